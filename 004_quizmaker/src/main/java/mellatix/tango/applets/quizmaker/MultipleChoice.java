/*
 * Supports authoring and answering a select-all-that-apply question. In editing mode, create or
 * modify fills parallel vectors (fakeButtons checkboxes and inputs text fields, where each index
 * is one row) and lays them out. After that, addOption and updateOptions change the rows and
 * rebuild the layout. write turns the rows into the answer checkboxes in buttons and records the
 * checked row texts in correctAnswers. display shows those checkboxes, and isOk grades by
 * comparing the selected labels with correctAnswers as sets. One GridBagConstraints object is
 * shared by every addComponent call, so fill and anchor carry over from call to call.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MultipleChoice extends AbstractQuestion {
	protected GridBagConstraints gbConstraints = new GridBagConstraints();
	protected GridBagLayout gbLayout = new GridBagLayout();
	protected Vector buttons = new Vector();
	protected Vector correctAnswers = new Vector();
	protected Vector answers = new Vector();
	protected JPanel textPanel = new JPanel();
	protected JPanel optionPanel = new JPanel();
	protected Vector inputs = new Vector();
	protected Vector fakeButtons = new Vector();
	protected JPanel northPanel = new JPanel();
	protected int optionCounter = 0;

	public MultipleChoice() {
		super.setText("Select all options that apply.");
	}

	/**
	 * Places c at the given grid cell of panel, keeping whatever fill and anchor the caller set
	 * last on gbConstraints.
	 */
	protected void addComponent(JComponent c, int row, int column, int width, int height, Insets insets, JPanel panel) {
		gbConstraints.gridx = column;
		gbConstraints.gridy = row;
		gbConstraints.gridwidth = width;
		gbConstraints.gridheight = height;
		gbConstraints.insets = insets;
		gbLayout.setConstraints(c, gbConstraints);
		panel.add(c);
	}

	/**
	 * Duplicates are skipped, so each correct label is stored once.
	 */
	public void addCorrectAnswer(String correctAnswer) {
		if (!isAnAnswer(correctAnswer, correctAnswers))
			correctAnswers.addElement(correctAnswer);
	}

	/**
	 * Adds an editor row labelled "Option n". The first row ever added is pre-checked.
	 * optionCounter never goes down on deletion, so after adding rows 1 and 2 and deleting row 2,
	 * the next row is "Option 3".
	 */
	protected void addFakeButton() {
		JCheckBox button = new JCheckBox();
		fakeButtons.addElement(button);
		JTextField tf = new JTextField(15);
		inputs.addElement(tf);
		optionCounter++;
		tf.setText("Option " + optionCounter);
		if (inputs.size() == 1)
			button.setSelected(true);
	}

	/**
	 * Adds an editor row with the given text. The row starts checked only when that text is
	 * already in correctAnswers, which restores the saved choices.
	 */
	protected void addFakeButton(String text) {
		JCheckBox button = new JCheckBox();
		fakeButtons.addElement(button);
		JTextField tf = new JTextField(15);
		inputs.addElement(tf);
		optionCounter++;
		tf.setText(text);
		button.setSelected(isAnAnswer(text, correctAnswers));
	}

	public void addOption() {
		addFakeButton();
		buildCreationInterface();
	}

	/**
	 * Clears and re-adds every editor component. The question text spans both columns of row 0,
	 * and row i+1 holds checkbox i in column 0 and field i in column 1.
	 */
	protected void buildCreationInterface() {
		optionPanel.removeAll();
		gbConstraints.anchor = GridBagConstraints.WEST;
		optionPanel.setLayout(gbLayout);
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		addComponent(textPanel, 0, 0, 2, 1, new Insets(10, 10, 10, 5), optionPanel);
		gbConstraints.fill = GridBagConstraints.NONE;
		for (int i = 0; i < fakeButtons.size(); i++) {
			addComponent((JCheckBox) fakeButtons.elementAt(i), i + 1, 0, 1, 1, new Insets(0, 10, 5, 3), optionPanel);
			addComponent((JTextField) inputs.elementAt(i), i + 1, 1, 1, 1, new Insets(0, 0, 5, 3), optionPanel);
		}
	}

	/**
	 * Resets the editor and starts it with two default rows, the first one checked.
	 */
	public void create(JPanel panel) {
		initForCreation();
		super.create(textPanel);
		addFakeButton();
		addFakeButton();
		gbConstraints.anchor = GridBagConstraints.WEST;
		optionPanel.setLayout(gbLayout);
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		addComponent(textPanel, 0, 0, 2, 1, new Insets(10, 10, 10, 5), optionPanel);
		gbConstraints.fill = GridBagConstraints.NONE;
		for (int i = 0; i < fakeButtons.size(); i++) {
			addComponent((JCheckBox) fakeButtons.elementAt(i), i + 1, 0, 1, 1, new Insets(0, 10, 5, 3), optionPanel);
			addComponent((JTextField) inputs.elementAt(i), i + 1, 1, 1, 1, new Insets(0, 0, 5, 3), optionPanel);
		}
		northPanel.setLayout(new BorderLayout());
		northPanel.add("West", optionPanel);
		panel.setLayout(new BorderLayout());
		panel.add("North", northPanel);
	}

	protected void createButton(String text) {
		JCheckBox button = new JCheckBox(text);
		buttons.addElement(button);
	}

	protected void createButton(String text, char mnemonic) {
		JCheckBox button = new JCheckBox(text);
		button.setMnemonic(mnemonic);
		buttons.addElement(button);
	}

	/**
	 * Uses fresh local panels in place of the same-named fields, so the editor components are left
	 * untouched.
	 */
	public void display(JPanel panel) {
		JPanel textPanel = new JPanel();
		super.display(textPanel);
		JPanel optionPanel = new JPanel();
		optionPanel.setLayout(new GridLayout(buttons.size(), 1));
		for (int i = 0; i < buttons.size(); i++)
			optionPanel.add((JCheckBox) buttons.elementAt(i));
		gbConstraints.fill = GridBagConstraints.NONE;
		gbConstraints.anchor = GridBagConstraints.WEST;
		JPanel infoPanel = new JPanel();
		infoPanel.setLayout(gbLayout);
		addComponent(textPanel, 0, 0, 1, 1, new Insets(10, 10, 10, 5), infoPanel);
		addComponent(optionPanel, 1, 0, 1, 1, new Insets(0, 15, 10, 5), infoPanel);
		JPanel northPanel = new JPanel();
		northPanel.setLayout(new BorderLayout());
		northPanel.add("West", infoPanel);
		panel.setLayout(new BorderLayout());
		panel.add("North", northPanel);
	}

	public Vector getAnswers() {
		return answers;
	}

	public Vector getCorrectAnswer() {
		return correctAnswers;
	}

	public Vector getInputNames() {
		Vector names = new Vector();
		for (int i = 0; i < inputs.size(); i++)
			names.addElement(((JTextField) inputs.elementAt(i)).getText());
		return names;
	}

	public int getInputNumber() {
		return inputs.size();
	}

	public Vector getOptions() {
		Vector names = new Vector();
		for (int i = 0; i < buttons.size(); i++)
			names.addElement(((JCheckBox) buttons.elementAt(i)).getText());
		return names;
	}

	/**
	 * Scoring is all or nothing: 100 when isOk is true, otherwise 0.
	 */
	public float getPercentageOfCorrectness() {
		return (isOk() ? 100 : 0);
	}

	protected void initForCreation() {
		fakeButtons.removeAllElements();
		inputs.removeAllElements();
		textPanel.removeAll();
		optionPanel.removeAll();
		northPanel.removeAll();
		optionCounter = 0;
	}

	/**
	 * Compares each element with equals and stops at the first match.
	 */
	private boolean isAnAnswer(String answer, Vector answers) {
		boolean found = false;
		for (int i = 0; i < answers.size() && !found; i++)
			if (((String) answers.elementAt(i)).equals(answer))
				found = true;
		return found;
	}

	/**
	 * Rebuilds answers from the selected checkboxes, so calling it changes answers.
	 */
	public boolean isOk() {
		answers.removeAllElements();
		for (int i = 0; i < buttons.size(); i++)
			if (((JCheckBox) buttons.elementAt(i)).isSelected()) {
				answers.addElement(((JCheckBox) buttons.elementAt(i)).getText());
			}
		// A size mismatch fails fast. For example, correct [A, B] with only A selected gives sizes
		// 2 and 1, so the result is false.
		if (correctAnswers.size() != answers.size())
			return false;
		else {
			boolean correct = true;
			int i;
			for (i = 0; i < correctAnswers.size() && correct; i++)
				if (!isAnAnswer((String) correctAnswers.elementAt(i), answers)) {
					correct = false;
				}
			// i is 0 only when correctAnswers is empty, so a question without correct answers
			// always grades false, even if nothing is selected.
			return (i == 0 ? false : correct);
		}
	}

	/**
	 * Rebuilds the editor rows from the current answer checkbox labels.
	 */
	public void modify(JPanel panel) {
		initForCreation();
		super.modify(textPanel);
		for (int i = 0; i < buttons.size(); i++)
			addFakeButton(((JCheckBox) buttons.elementAt(i)).getText());
		gbConstraints.anchor = GridBagConstraints.WEST;
		optionPanel.setLayout(gbLayout);
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		addComponent(textPanel, 0, 0, 2, 1, new Insets(10, 10, 10, 5), optionPanel);
		gbConstraints.fill = GridBagConstraints.NONE;
		for (int i = 0; i < fakeButtons.size(); i++) {
			addComponent((JCheckBox) fakeButtons.elementAt(i), i + 1, 0, 1, 1, new Insets(0, 10, 5, 3), optionPanel);
			addComponent((JTextField) inputs.elementAt(i), i + 1, 1, 1, 1, new Insets(0, 0, 5, 3), optionPanel);
		}
		northPanel.setLayout(new BorderLayout());
		northPanel.add("West", optionPanel);
		panel.setLayout(new BorderLayout());
		panel.add("North", northPanel);
	}

	/**
	 * Removes only the first matching entry.
	 */
	protected void removeAnswer(String answer) {
		boolean removed = false;
		for (int i = 0; i < answers.size() && !removed; i++)
			if (((String) answers.elementAt(i)).equals(answer)) {
				answers.removeElementAt(i);
				removed = true;
			}
	}

	public void removeCorrectAnswer(String correctAnswer) {
		boolean removed = false;
		for (int i = 0; i < correctAnswers.size() && !removed; i++)
			if (((String) correctAnswers.elementAt(i)).equals(correctAnswer)) {
				correctAnswers.removeElementAt(i);
				removed = true;
			}
	}

	/**
	 * Keeps the caller's Vector itself, so a later write, which clears and refills correctAnswers,
	 * also changes that Vector.
	 */
	public void setCorrectAnswers(Vector _correctAnswers) {
		correctAnswers = _correctAnswers;
	}

	public void setOption(String option) {
		createButton(option);
	}

	public void setOption(String option, char mnemonic) {
		createButton(option, mnemonic);
	}

	/**
	 * For each deleted name, removes the first row whose text matches. The same index is removed
	 * from both vectors so they stay aligned.
	 */
	public void updateOptions(Vector deleted) {
		for (int i = 0; i < deleted.size(); i++) {
			boolean found = false;
			int j = 0;
			while (!found && j < inputs.size())
				if (((JTextField) inputs.elementAt(j)).getText().equals(deleted.elementAt(i))) {
					inputs.removeElementAt(j);
					fakeButtons.removeElementAt(j);
					found = true;
				} else
					j++;
		}
		buildCreationInterface();
	}

	/**
	 * The result of super.write() is ignored, and true is always returned. For example, rows "A"
	 * (checked) and "B" give buttons A and B and correctAnswers [A].
	 */
	public boolean write() {
		super.write();
		answers.removeAllElements();
		buttons.removeAllElements();
		correctAnswers.removeAllElements();
		for (int i = 0; i < inputs.size(); i++) {
			createButton(((JTextField) inputs.elementAt(i)).getText());
			if (((JCheckBox) fakeButtons.elementAt(i)).isSelected())
				correctAnswers.addElement(((JTextField) inputs.elementAt(i)).getText());
		}
		return true;
	}

}
