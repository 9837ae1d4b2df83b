package mellatix.tango.applets.quizmaker;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

//
// QuizHeaderPanelProfessor
//
// This is the panel which is on top of the QuizMakerProfessor
// It contains informations about the quiz and that etc..

public class QuizHeaderPanelProfessor extends JPanel {

	// our layout manages
	private GridBagConstraints gbConstraints = new GridBagConstraints();
	/**
	 * Both the label panel and the value panel use this one layout. Constraints are kept per
	 * component, so matching rows line up only because both get the same row numbers.
	 */
	private GridBagLayout gbLayout = new GridBagLayout();

	// subcomponents
	protected JLabel quizNumberLabel	= new JLabel();
	protected JLabel subjectLabel		= new JLabel();
	protected JLabel studentLabel		= new JLabel();
	protected JLabel dateLabel			= new JLabel();

	/**
	 * Descriptor labels on the left with their values to the right, in a left-aligned flow.
	 */
	public QuizHeaderPanelProfessor() {
		super();

		// make the labels plain
		quizNumberLabel.setFont(new Font(getFont().getName(), Font.PLAIN, getFont().getSize() ) );
		// Plain style at the panel's own font name and size, so values differ from the default
		// label style.
		subjectLabel.setFont(new Font(getFont().getName(), Font.PLAIN, getFont().getSize() ) );
		studentLabel.setFont(new Font(getFont().getName(), Font.PLAIN, getFont().getSize() ) );
		dateLabel.setFont(new Font(getFont().getName(), Font.PLAIN, getFont().getSize() ) );

		// add subcomponents

		// create the left panel which contains all the label descriptors
		JPanel labelPanel = new JPanel();
		labelPanel.setLayout( gbLayout );

		gbConstraints.fill = GridBagConstraints.NONE;
		gbConstraints.anchor = GridBagConstraints.WEST;

		addComponent( labelPanel, new JLabel("Quiz Number:"),			0, 0, 1, 1, new Insets(2, 2, 0, 5) );
		addComponent( labelPanel, new JLabel("Subject:"),				1, 0, 1, 1, new Insets(2, 2, 0, 5) );
		addComponent( labelPanel, new JLabel("Taken by Student:"),		2, 0, 1, 1, new Insets(2, 2, 0, 5) );
		addComponent( labelPanel, new JLabel("On:"),					3, 0, 1, 1, new Insets(2, 2, 0, 5) );

		// create the middle panel which contains the values
		JPanel attributePanel = new JPanel();
		attributePanel.setLayout( gbLayout );
		addComponent( attributePanel, quizNumberLabel,		0, 0, 1, 1, new Insets(2,0,0,0) );
		addComponent( attributePanel, subjectLabel,			1, 0, 1, 1, new Insets(2,0,0,0) );
		addComponent( attributePanel, studentLabel,			2, 0, 1, 1, new Insets(2,0,0,0) );
		addComponent( attributePanel, dateLabel,			3, 0, 1, 1, new Insets(2,0,0,0) );

		// add panels to the exterior panel
		FlowLayout fl = new FlowLayout();
		fl.setAlignment(FlowLayout.LEFT);
		setLayout(fl);
		add( labelPanel );
		add( attributePanel );
	}

	//***************************************************************
	// auxiliary functions
	// (only saves some typing and is more readable ;-)
	// the insets are not applied
	public void addComponent(JPanel p, JComponent c,
			int row, int column, int width, int height,
			Insets insets) {

		// Row maps to gridy and column to gridx. Insets stay whatever the shared constraints
		// object holds, which here is never set.
		gbConstraints.gridx			= column;
		gbConstraints.gridy			= row;
		gbConstraints.gridwidth		= width;
		gbConstraints.gridheight	= height;

		gbLayout.setConstraints( c, gbConstraints );
		p.add( c );
	}
    //***************************************************************
    // accessor functions

	public String getDate() {
		return dateLabel.getText();
	}

	public String getQuizNumber() {
		return quizNumberLabel.getText();
	}

	public String getStudent() {
		return studentLabel.getText();
	}

	public String getSubject() {
		return subjectLabel.getText();
	}

	// set the content of this panel
	public void setDate(String _date) {
		dateLabel.setText(_date);
	}

	/**
	 * Sets all four values in one call. Each may also be set on its own with the setters below.
	 */
	public void setHeader(String _number, String _subject, String _student, String _date) {
		quizNumberLabel.setText( _number );
		subjectLabel.setText( _subject );
		studentLabel.setText( _student );
		dateLabel.setText( _date );
	}

	public void setQuizNumber(String _number) {
		quizNumberLabel.setText( _number );
	}

	public void setStudent(String _student) {
		studentLabel.setText( _student );
	}

	public void setSubject(String _subject) {
		subjectLabel.setText( _subject );
	}
}
