package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 *This class represents a question of type "Fill in the Blank".
 */


public class FillInTheBlank extends AbstractQuestion{
    /**
     * The question content in order: a String for each text piece and an empty JTextField for each
     * blank. The i-th blank pairs with the i-th entry of correctAnswers.
     */
    protected Vector all = new Vector();
    protected Vector textFields = new Vector();
    protected Vector correctAnswers = new Vector();
    /**
     * Editor fields in display order. Text and blanks are told apart only by foreground colour:
     * black means text, anything else means blank.
     */
    protected Vector inputAll = new Vector();
    protected JPanel textPanel = new JPanel();
    protected JPanel fillInPanel = new JPanel();
    /**
     * These counters are used only for the default labels. Three calls to addBlank(panel) give
     * "Answer 1", "Answer 2" and "Answer 3".
     */
    protected int textCounter = 0;
    protected int blankCounter = 0;

    public FillInTheBlank() {
	super();
	super.setText("Fill in the blanks.");
    }
    /**
     * Adds a blank space at the end of input field
     */
    public void addBlank(JPanel panel) {
	JTextField blank = new JTextField(8);
	inputAll.addElement(blank);
	blankCounter++;
	// This colour must stay non-black, otherwise write() stores this blank as text.
	blank.setForeground(new Color(102, 102, 153));
	blank.setText("Answer " + blankCounter);
	reorder(panel);
    }
    /**
     * Adds a blank space with an answer at the end of input field.
     */
    public void addBlank(JPanel panel, String answer) {
	JTextField blank = new JTextField(8);
	inputAll.addElement(blank);
	// The counter still advances, so later default blanks do not repeat a number.
	blankCounter++;
	blank.setForeground(new Color(102, 102, 153));
	blank.setText(answer);
	reorder(panel);
    }
    /**
     * Adds a correct answer string.
     * @param correctAnswer the correct answer to be added
     */
    public void addCorrectAnswer(String correctAnswer) {
	// Duplicates are skipped here, while write() keeps one entry per blank even if two blanks
	// share an answer.
	if (!isAnAnswer(correctAnswer, correctAnswers))
	    correctAnswers.addElement(correctAnswer);
    }
    /**
     * Adds a text field at the end of input field
     */
    public void addText(JPanel panel) {
	JTextField text = new JTextField(10);
	inputAll.addElement(text);
	textCounter++;
	// Black foreground marks this field as text for write() and getNames().
	text.setForeground(Color.black);
	text.setBackground(Color.lightGray);
	text.setText("Text " + Integer.toString(textCounter));
	text.setFont(new Font(text.getFont().getName(), Font.BOLD, text.getFont().getSize()));
	reorder(panel);
    }
    /**
     * Adds a text field with some string at the end of input field.
     */
    public void addText(JPanel panel, String word) {
	JTextField text = new JTextField(10);
	inputAll.addElement(text);
	textCounter++;
	text.setForeground(Color.black);
	text.setBackground(Color.lightGray);
	text.setText(word);
	text.setFont(new Font(text.getFont().getName(), Font.BOLD, text.getFont().getSize()));
	reorder(panel);
    }
    /**
     * Builds the editor for a new question.
     * @param panel the target panel to which the widget is added
     */
    public void create(JPanel panel) {
	initForCreation();
	super.create(textPanel);
	panel.setBorder(new EmptyBorder(10, 10, 10, 20));
	panel.setLayout(new BorderLayout());
	panel.add(BorderLayout.NORTH, textPanel);
	panel.add(BorderLayout.CENTER, fillInPanel);
    }
    /**
     * Displays this question for answering.
     * @param panel the target panel to which the widget is added
     */
    public void display(JPanel panel) {
	// These locals hide the editor panels, so displaying for answering leaves the editor's
	// components untouched.
	JPanel textPanel = new JPanel();
	textPanel.setBorder(new EmptyBorder(10, 10, 0, 0));
	super.display(textPanel);
	JPanel fillInPanel = new JPanel();
	fillInPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	fillInPanel.setBorder(new EmptyBorder(0, 10, 0, 0));
	fillInPanel.setPreferredSize(panel.getPreferredSize());
	textFields.removeAllElements();
	for (int i = 0; i < all.size(); i++) {
	    if (all.elementAt(i) instanceof String) {
		// One label per word lets the FlowLayout wrap the sentence between words.
		StringTokenizer st = new StringTokenizer((String)all.elementAt(i));
							 
		while (st.hasMoreTokens()) {
		    JLabel word = new JLabel(st.nextToken());
		    word.setForeground(Color.black);
		    fillInPanel.add(word);
		}
	    }
	    else {
		JTextField blank = (JTextField)all.elementAt(i);
		fillInPanel.add(blank);
		// isOk() compares these fields with correctAnswers by position.
		textFields.addElement(blank);
	    }
	}
	panel.setLayout(new BorderLayout());
	panel.add(BorderLayout.NORTH, textPanel);
	panel.add(BorderLayout.CENTER, fillInPanel);
    }
    /**
     * The getter for CorrectAnswers
     */
    public Vector getCorrectAnswer() {
	return correctAnswers;
    }
    /**
     * Returns a list of all words and empty fields filled by user
     */
    public Vector getNames() {
	Vector names = new Vector();
	for (int i = 0; i < inputAll.size(); i++) {
	    // Blanks yield "", so the result stays index-aligned with the editor fields.
	    if (((JTextField)inputAll.elementAt(i)).getForeground().equals(Color.black))
		names.addElement(((JTextField)inputAll.elementAt(i)).getText());
	    else names.addElement("");
	}
	return names;
    }
    /**
     * All or nothing: 100 or 0, with no partial credit.
     */
    public float getPercentageOfCorrectness() {
	return (isOk() ? 100 : 0);
    }
    /**
     * Destroys every information about the question to create a new one.
     */
    protected void initForCreation() {
	// all and correctAnswers are kept, so modify() can rebuild the editor from them.
	inputAll.removeAllElements();
	textPanel.removeAll();
	fillInPanel.removeAll();
	textCounter = 0;
	blankCounter = 0;
    }
     /**
     * Returns true if the answer is in the list of answers.
     */
    private boolean isAnAnswer(String answer, Vector answers) {
	boolean found = false;
	for (int i = 0; i < answers.size() && !found; i++) {
	    if (((String)answers.elementAt(i)).equals(answer))
		found = true;
	}
	return found;
    }
    /**
     * Returns true if the user correctly answers the question.
     */
    public boolean isOk() {
	// The comparison is exact and case-sensitive, and each blank must match the answer at its own
	// position.
	if (correctAnswers.size() != textFields.size())
	    return false;
	else {
	    boolean correct = true;
	    int i;
	    for (i = 0; i < correctAnswers.size() && correct; i++) {
		if (!((String)correctAnswers.elementAt(i)).equals(((JTextField)textFields.elementAt(i)).getText()))
		    correct = false;
	    }
	    // A question without blanks is never correct.
	    if (i == 0)
		return false;
	    return correct;
	}
    }
    /**
     * Builds the editor filled with the content of this question.
     *
     * @param panel - the target panel to which the widget is added
     */
    public void modify(JPanel panel) {
	initForCreation();
	super.modify(textPanel);
	panel.setBorder(new EmptyBorder(10, 10, 10, 20));
	panel.setLayout(new BorderLayout());
	panel.add(BorderLayout.NORTH, textPanel);
	panel.add(BorderLayout.CENTER, fillInPanel);
	int j = 0;
	for (int i = 0; i < all.size(); i++) {
	    if (all.elementAt(i) instanceof String) {
		addText(fillInPanel, (String)all.elementAt(i));
	    }
	    else {
		// Each blank consumes the next correct answer. correctAnswers needs at least as many
		// entries as all has blanks, otherwise elementAt throws.
		addBlank(fillInPanel, (String)correctAnswers.elementAt(j++));
	    }
	}
    }
    /**
     * Removes an answer from the list of answers.
     */
    public void removeCorrectAnswer(String correctAnswer) {
	// Only the first equal entry is removed.
	boolean removed = false;
	for (int i = 0; i < correctAnswers.size() && !removed; i++) {
	    if (((String)correctAnswers.elementAt(i)).equals(correctAnswer)) {
		correctAnswers.removeElementAt(i);
		removed = true;
	    }
	}
    }
    /**
     * Display original order.
     */
    protected void reorder(JPanel panel) {
	fillInPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	fillInPanel.setBorder(new EmptyBorder(5, 0, 0, 0));
	// The panel argument supplies only the preferred size; components always go to fillInPanel.
	fillInPanel.setPreferredSize(panel.getPreferredSize());
	// Re-adding a component already in fillInPanel moves it to the end. The panel therefore ends
	// in inputAll order without duplicates.
	for (int i = 0; i < inputAll.size(); i++) {
	    fillInPanel.add((JTextField)inputAll.elementAt(i));
	}
    }
    /**
     * Adds an empty blank to the question.
     */
    public void setBlank() {
	all.addElement(new JTextField(8));
    }
    /**
     * The setter for CorrectAnswers
     */
    public void setCorrectAnswers(Vector _correctAnswers) {
	// Keeps the caller's Vector itself, so later changes to it change this question's answers.
	correctAnswers = _correctAnswers;
    }
    /**
     * Adds a piece of text to the question.
     */
    public void setName(String text) {
	all.addElement(text);
    }
    /**
     * Stores the entered words and blanks, collecting the blanks' texts as correct answers.
     */
    public boolean write() {
	super.write();
	// Content is rebuilt from the editor fields. Previous entries and the fields collected by
	// display() are dropped.
	all.removeAllElements();
	correctAnswers.removeAllElements();
	textFields.removeAllElements();
	for (int i = 0; i < inputAll.size(); i++) {
	    if (((JTextField)inputAll.elementAt(i)).getForeground().equals(Color.black)) {
		all.addElement(((JTextField)inputAll.elementAt(i)).getText());
	    }
	    else {
		// A fresh empty field is stored so the answer typed in the editor is not shown to the
		// person answering.
		all.addElement(new JTextField(8));
		correctAnswers.addElement(((JTextField)inputAll.elementAt(i)).getText());
	    }
	}
	// Always reports success.
	return true;
    }
}
