package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * This dialog allows the user to select from
 * the different question types.
 */
//----------------------------------------------------------------------
public class QuestionTypeDialog extends JDialog
{
	/**
	 * Indicates that the Ok button was pressed
	 */
	public final static int OK = 0;

	/**
	 * Indicates that the Cancel button was pressed
	 */
	public final static int CANCEL = 1;

	/**
	 * True/False Question Type
	 */
	protected JRadioButton trueFalse;

	/**
	 * Selection Question Type
	 */
	protected JRadioButton selection;

	/**
	 * MultipleChoice Question Type
	 */
	protected JRadioButton multipleChoice;

	/**
	 * Fill In the Blank Question Type
	 */
	protected JRadioButton fillInTheBlank;

	/**
	 * Matching Question Type
	 */
	protected JRadioButton matching;

	/**
	 * Category Question Type
	 */
	protected JRadioButton category;

	/**
	 * The currently selected question type
	 */
	protected int questionType;

	/**
	 * The JButton associated with dismissing the dialog with changes
	 */
	protected JButton ok = new JButton("Ok");

	/**
	 * The JButton associated with dismissing the dialog with no changes
	 */
	protected JButton cancel = new JButton("Cancel");

	/**
	 * Indicates whether the dialog was dismissed with changes or no
	 * changes	
	 */
	protected int wasPressed = -1;

	/**
	 * Constructor
	 */
	//----------------------------------------------------------------------
	public QuestionTypeDialog(QuizMakerProfessor _p)
	{
		// Modal to the professor's frame, so setVisible(true) blocks the caller until the dialog
		// is hidden.
		super(_p.getFrame(), true);
		setTitle("New Question");
		// The size is set before centering because getCenteredPosition works from the current
		// bounds.
		setSize(240, 240);
		setResizable(false);
		setLocation(QuizMaker.getCenteredPosition(getBounds()));
		AbstractAction action = new AbstractAction()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The cast holds because this action is registered only on the six type
					// buttons.
					JRadioButton b = (JRadioButton)e.getSource();
					if (b == trueFalse)
					{
						// Codes do not follow the grid order: trueFalse 0, multipleChoice 1,
						// fillInTheBlank 2, category 3, matching 4, selection 5. Callers read them
						// through getQuestionType, so changing a value changes the reported type.
						questionType = MakeQuestionStatusBar.TRUEFALSE;
					}
					else if (b == selection)
					{
						questionType = MakeQuestionStatusBar.SELECTION;
					}
					else if (b == multipleChoice)
					{
						questionType = MakeQuestionStatusBar.MULTIPLECHOICE;
					}
					else if (b == fillInTheBlank)
					{
						questionType = MakeQuestionStatusBar.FILLINTHEBLANK;
					}
					else if (b == matching)
					{
						questionType = MakeQuestionStatusBar.MATCHING;
					}
					else if (b == category)
					{
						questionType = MakeQuestionStatusBar.CATEGORY;
					}
				}
			};
		// Starts selected to match the initial questionType of 0, so Ok without a click reports
		// True/False.
		trueFalse = new JRadioButton(QuizMaker.getImage("images/questionType/trueFalse.gif"),
			true);
		trueFalse.setSelectedIcon(QuizMaker.getImage(
			"images/questionType/trueFalseSelected.gif"));
		trueFalse.setToolTipText("True/False");
		trueFalse.setBorderPainted(false);
		trueFalse.setBackground(Color.white);
		trueFalse.setMargin(new Insets(0, 0, 0, 0));
		trueFalse.addActionListener(action);
		selection = new JRadioButton(QuizMaker.getImage("images/questionType/selection.gif"),
			false);
		selection.setSelectedIcon(QuizMaker.getImage(
			"images/questionType/selectionSelected.gif"));
		selection.setToolTipText("Selection");
		selection.setBorderPainted(false);
		selection.setBackground(Color.white);
		selection.setMargin(new Insets(0, 0, 0, 0));
		selection.addActionListener(action);
		multipleChoice = new JRadioButton(QuizMaker.getImage("images/questionType/multipleChoice.gif"),
			false);
		multipleChoice.setSelectedIcon(QuizMaker.getImage(
			"images/questionType/multipleChoiceSelected.gif"));
		multipleChoice.setToolTipText("Multiple Choice");
		multipleChoice.setBorderPainted(false);
		multipleChoice.setBackground(Color.white);
		multipleChoice.setMargin(new Insets(0, 0, 0, 0));
		multipleChoice.addActionListener(action);
		fillInTheBlank = new JRadioButton(QuizMaker.getImage("images/questionType/fillInTheBlank.gif"),
			false);
		fillInTheBlank.setSelectedIcon(QuizMaker.getImage(
			"images/questionType/fillIntheBlankSelected.gif"));
		fillInTheBlank.setToolTipText("Fill in the blank");
		fillInTheBlank.setBorderPainted(false);
		fillInTheBlank.setBackground(Color.white);
		fillInTheBlank.setMargin(new Insets(0, 0, 0, 0));
		fillInTheBlank.addActionListener(action);
		matching = new JRadioButton(QuizMaker.getImage("images/questionType/matching.gif"),
			false);
		matching.setSelectedIcon(QuizMaker.getImage(
			"images/questionType/matchingSelected.gif"));
		matching.setToolTipText("Matching");
		matching.setBorderPainted(false);
		matching.setBackground(Color.white);
		matching.setMargin(new Insets(0, 0, 0, 0));
		matching.addActionListener(action);
		category = new JRadioButton(QuizMaker.getImage("images/questionType/category.gif"),
			false);
		category.setSelectedIcon(QuizMaker.getImage(
			"images/questionType/categorySelected.gif"));
		category.setToolTipText("Category");
		category.setBorderPainted(false);
		category.setBackground(Color.white);
		category.setMargin(new Insets(0, 0, 0, 0));
		category.addActionListener(action);
		// The group keeps exactly one type selected; the action fires only on a click, so
		// questionType tracks the last clicked button.
		ButtonGroup group = new ButtonGroup();
		group.add(trueFalse);
		group.add(selection);
		group.add(multipleChoice);
		group.add(fillInTheBlank);
		group.add(matching);
		group.add(category);
		JPanel typePanel = new JPanel();
		// Two rows of three; the buttons fill row by row in the order added below.
		typePanel.setLayout(new GridLayout(2,3));
		typePanel.setBorder(new EmptyBorder(0,5,0,0));
		typePanel.setBackground(Color.white);
		typePanel.add(trueFalse);
		typePanel.add(selection);
		typePanel.add(multipleChoice);
		typePanel.add(fillInTheBlank);
		typePanel.add(matching);
		typePanel.add(category);
		JScrollPane sp = new JScrollPane(typePanel);
		AbstractAction closingAction = new AbstractAction()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Both buttons share this action; any source other than ok counts as CANCEL.
					setVisible(false);
					JButton b = (JButton)e.getSource();
					wasPressed = (b == ok) ? OK : CANCEL;
				}
			};
		ok.addActionListener(closingAction);
		cancel.addActionListener(closingAction);
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 10));
		JPanel okCancelPanel = new JPanel();
		okCancelPanel.setLayout(new GridLayout(1, 2, 5, 5));
		okCancelPanel.add(ok);
		okCancelPanel.add(cancel);
		buttonPanel.add(okCancelPanel);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(sp, "Center");
		getContentPane().add(buttonPanel, "South");
	}

	/**
	 * @return  Returns the type of question type
	 *  that was selected.
	 */
	//----------------------------------------------------------------------
	public int getQuestionType()
	{
		// Nothing in this class resets questionType, so a reused dialog reports the last choice
		// until another button is clicked.
		return questionType;
	}

	/**
	 * Centers the dialog on screen, then sets its visibility.
	 *
	 * @param   status  The new status of the dialog
	 */
	//----------------------------------------------------------------------
	public void setVisible(boolean status)
	{
		// Re-centered on every show or hide, so placement follows any change to the dialog's size.
		setLocation(QuizMaker.getCenteredPosition(getBounds()));
		if (status) wasPressed = -1; // a use before may have left OK
		super.setVisible(status);
	}

	/**
	 * @return  The current state of the dialog related to whether
	 *  OK or CANCEL was pressed.  If OK was pressed then the
	 *	dialog may have new values or no new values.
	 */
	//----------------------------------------------------------------------
	public int wasPressed()
	{
		// Stays -1 until Ok or Cancel is pressed, e.g. if the window is closed from its frame
		// first; like questionType, it is not reset between shows.
		return wasPressed;
	}
}
