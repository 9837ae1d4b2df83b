package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

/**
 * Panel for the quiz or survey description. Call setDescriptionType before use, since the
 * constructor adds no components.
 */
public class QuizDescriptionPanelProfessor extends JPanel {

	// we have two kinds of descriptions: for quizes and for surveys
	public static final int QUIZ	= 0;
	public static final int SURVEY	= 1;

	// our layout manages
	private	GridBagConstraints gbConstraints	= new GridBagConstraints();
	/**
	 * One constraints object is reused for every cell. GridBagLayout.setConstraints stores a copy,
	 * so fill and anchor carry over to later addComponent calls until they are changed.
	 */
	private GridBagLayout gbLayout				= new GridBagLayout();

	protected QuizMakerProfessor parent;
	protected DBAccess dbaccess = DBAccess.getInstance();

	protected JTextField author     = new JTextField(15);
	protected JTextField course     = new JTextField(15);
	protected JTextField lecture    = new JTextField(15);
	protected JTextArea description = new JTextArea(2,15);

	// buttons are only enabled for a QUIZ
	protected JButton findAuthors;
	protected JButton findCourses;
	protected JButton findLectures;

	protected UserDialog userDialog;
	protected CourseDialog courseDialog;
	protected LectureDialog lectureDialog;

	// identifies this panel as QUIZ or SURVEY
	protected int type;

	/**
	 * Builds no components here. The fields, buttons and dialogs are placed or created only by
	 * setDescriptionType.
	 */
	public QuizDescriptionPanelProfessor(QuizMakerProfessor _p) {
		super();

		// save reference to parent
		parent = _p;

		// a beatiful border
		setBorder( new EtchedBorder() );
	} 				

	//**************************************************************
	// aux. functions
	protected void addComponent(JPanel p, JComponent c,
			int row, int column, int width, int height,
			Insets insets) {

		// Row and column are passed in that order but stored as gridy and gridx. For example,
		// (panel, c, 3, 1, ...) puts c in column 1, row 3.
		gbConstraints.gridx			= column;
		gbConstraints.gridy			= row;
		gbConstraints.gridwidth		= width;
		gbConstraints.gridheight	= height;
		gbConstraints.insets		= insets;

		// added first: adding moves a field out of the previous panel, whose shared layout then drops its constraints
		p.add( c );
		gbLayout.setConstraints( c, gbConstraints );
	}

	/**
	 * Each call creates new dialogs, buttons and listeners, and empties all four fields, so a type
	 * switch loses any text entered. The previous dialogs are disposed.
	 */
	protected void createQuizDescription() {

		// create dialogs
		if (userDialog != null) {
			userDialog.dispose();
			courseDialog.dispose();
			lectureDialog.dispose();
		}
		userDialog		= new UserDialog(parent);
		courseDialog	= new CourseDialog(parent);
		lectureDialog	= new LectureDialog(parent);

		// create buttons
		findAuthors		= new JButton(QuizMaker.getImage("images/20x17/listUsers.gif"));
		findAuthors.setMargin(new Insets(0,0,0,0));
		// The author list is fetched again on every click, so the dialog shows current data.
		findAuthors.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				userDialog.setData(dbaccess.getAuthorList());
				userDialog.setSelection(author.getText());
				userDialog.setVisible(true);
				if (userDialog.wasPressed() == UserDialog.OK) {
					// Only a different author clears course and lecture, since those belong to the
					// old author. Choosing the same author again keeps them.
					if (! userDialog.getSelection().equals(author.getText())) {
						author.setText(userDialog.getSelection());
						// delete any previous entries in course and lecture
						course.setText("");
						lecture.setText("");
					}
				}
			}
		});

		findCourses	= new JButton(QuizMaker.getImage("images/20x17/listCourses.gif"));
		findCourses.setMargin(new Insets(0,0,0,0));
		findCourses.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// set the list of users into the dialog
				courseDialog.setUsers(dbaccess.getAuthorList());
				// do the rest automatically
				courseDialog.setSelectedUser(author.getText());
				// then show the dialog
				courseDialog.setVisible(true);
				// get the selected course, if we don't press cancel
				if (courseDialog.wasPressed() == CourseDialog.OK) {
					// The course dialog can switch to another user, so the author field follows
					// the dialog's user.
					if (! courseDialog.getSelection().equals(course.getText())) {
						course.setText(courseDialog.getSelection());
						// this one could have changed
						author.setText(courseDialog.getSelectedUser());
						// delete any previous entries in lecture
						lecture.setText("");
					}
				}
			}
		});

		findLectures	= new JButton(QuizMaker.getImage("images/20x17/listLectures.gif"));
		findLectures.setMargin(new Insets(0,0,0,0));
		findLectures.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// set the list of users into the dialog
				lectureDialog.setUsers(dbaccess.getAuthorList());
				// do the rest automatically
				lectureDialog.setSelectedUser(author.getText());
				// then show the dialog
				lectureDialog.setVisible(true);
				// get the selected lecture, if we don't press cancel
				if (lectureDialog.wasPressed() == LectureDialog.OK) {
					if (! lectureDialog.getSelection().equals(lecture.getText())) {
						lecture.setText(lectureDialog.getSelection());
						// these could have changed
						course.setText(lectureDialog.getSelectedCourse());
						author.setText(lectureDialog.getSelectedUser());
					}
				}
			}
		});

		// Clears any text left from an earlier quiz shown in this panel.
		author.setText("");
		course.setText("");
		lecture.setText("");
		description.setText("");

		JPanel panel = new JPanel(gbLayout);
		gbConstraints.fill = GridBagConstraints.NONE;
		gbConstraints.anchor = GridBagConstraints.EAST;

		addComponent(panel, new JLabel("Author:"),			0, 0, 1, 1, new Insets(10, 5, 5, 5));
		addComponent(panel, new JLabel("Course:"),			1, 0, 1, 1, new Insets(2, 5, 5, 5));
		addComponent(panel, new JLabel("Lecture:"),			2, 0, 1, 1, new Insets(2, 5, 5, 5));
		addComponent(panel, new JLabel("Description:"),		3, 0, 1, 1, new Insets(2, 5, 5, 5));

		gbConstraints.anchor = GridBagConstraints.WEST;
		addComponent(panel, author,						0, 1, 1, 1, new Insets(10, 0, 0, 3));
		addComponent(panel, course,						1, 1, 1, 1, new Insets(2, 0, 0, 3));
		addComponent(panel, lecture,					2, 1, 1, 1, new Insets(2, 0, 0, 3));
		// The description area spans two rows, so it can grow below the last button without
		// shifting the labels above it.
		addComponent(panel, description,				3, 1, 1, 2, new Insets(2, 0, 0, 3));

		addComponent(panel, findAuthors,				0, 2, 1, 1, new Insets(10, 0, 0, 3));
		addComponent(panel, findCourses,				1, 2, 1, 1, new Insets(2, 0, 0, 3));
		addComponent(panel, findLectures,				2, 2, 1, 1, new Insets(2, 0, 0, 3));

		setLayout(new BorderLayout());
		add(panel, BorderLayout.NORTH);
	}

	/**
	 * Only the description is shown. Author, course and lecture are not cleared and keep their old
	 * text, which the getters still return.
	 */
	protected void createSurveyDescription() {
		
		description.setText("");

		JPanel panel = new JPanel(gbLayout);
		gbConstraints.fill = GridBagConstraints.NONE;
		gbConstraints.anchor = GridBagConstraints.EAST;

		// Row 3 is used although it is the only row. GridBagLayout skips empty rows, so it still
		// appears at the top.
		addComponent(panel, new JLabel("Description:"),		3, 0, 1, 1, new Insets(10, 5, 5, 5));

		gbConstraints.anchor = GridBagConstraints.WEST;
		addComponent(panel, description,				3, 1, 1, 2, new Insets(10, 0, 0, 3));

		setLayout(new BorderLayout());
		add(panel, BorderLayout.NORTH);
	}

	// return the actual values of the quiz description from the GUI
	public String getAuthorName() {
		// For a SURVEY this field is not on screen, so the value may be stale or empty.
		return author.getText();
	}

	public String getCourseName() {
		return course.getText();
	}

	public String getDescription() {
		return description.getText();
	}

	public String getLectureName() {
		return lecture.getText();
	}

	/**
	 * Any int other than QUIZ, including invalid ones, builds the survey layout.
	 */
	public void setDescriptionType(int _type) {
		// remember the type
		type = _type;

		// recreate the GUI into this pane
		removeAll();

		// based on the type we create different kind of components
		if (type == QUIZ)
			createQuizDescription();
		else
			createSurveyDescription();

		// Components are swapped while the panel may already be showing, so the layout has to be
		// recomputed.
		validate();
	}

	// we must only enable the three JTextFields and the three JButtons
	// even if maybe more buttons are present
	public void setEnabledButtons(boolean flag) {

		// only if we have a QUIZ we have buttons here
		if (type == QUIZ) {
			// The type field defaults to 0, which equals QUIZ. So the buttons must have been
			// created by createQuizDescription before this is called. For a SURVEY the call
			// changes nothing, not even the description.
			author.setEditable(flag);
			course.setEditable(flag);
			lecture.setEditable(flag);
			findAuthors.setEnabled(flag);
			findCourses.setEnabled(flag);
			findLectures.setEnabled(flag);
		}
	}

	// sets the content of the QuizDescription panel
	public void setQuizInitialValues(String _author, String _course,
								String _lecture, String _description) {

		// Overwrites all four fields without the clearing the find buttons do, so course and
		// lecture may name another author.
		author.setText(_author);
		course.setText(_course);
		lecture.setText(_lecture);
		description.setText(_description);
	}
}
