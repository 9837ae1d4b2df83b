/*
 * Single-choice question with two states: an editor of option rows and the student's radio
 * buttons. Editing keeps inputs (text fields) and fakeButtons (radio buttons in fakeGroup) in step
 * by index, so every add or delete touches both at the same position. write() turns those rows
 * into the buttons vector and records the selected row's text as correctAnswer. display() shows
 * only buttons, so an edit reaches the student only after write(). modify() rebuilds the rows from
 * buttons.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * A single choice question. Like MultipleChoice, editing keeps two parallel vectors, inputs and
 * fakeButtons, where index i is one option row; the radio button marks the one correct option.
 * The student-facing radio buttons live in buttons, which only write() and setOption build.
 */
public class Selection extends AbstractQuestion {
	/**
	 * Shared by every addComponent call; callers set fill and anchor on it first, and each call
	 * overwrites position, size and insets.
	 */
	protected GridBagConstraints gbConstraints = new GridBagConstraints();
	protected GridBagLayout gbLayout = new GridBagLayout();
	protected Vector buttons = new Vector();
	protected ButtonGroup group = new ButtonGroup();
	protected String correctAnswer;
	protected JPanel textPanel = new JPanel();
	protected JPanel optionPanel = new JPanel();
	protected Vector inputs = new Vector();
	protected Vector fakeButtons = new Vector();
	protected ButtonGroup fakeGroup = new ButtonGroup();
	protected JPanel northPanel = new JPanel();
	/**
	 * Counts rows made since the last initForCreation and never goes down on deletion: after
	 * create gives Option 1 and Option 2, deleting Option 1 and adding a row yields Option 3, not
	 * a second Option 2.
	 */
	protected int optionCounter = 0;

	public Selection() {
		super.setText("Select the one option that applies.");
	}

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
	 * The first row starts selected, so a new question begins with a correct option.
	 */
	protected void addFakeButton(String text) {
		JRadioButton button = new JRadioButton();
		fakeButtons.addElement(button);
		fakeGroup.add(button);
		JTextField tf = new JTextField(15);
		inputs.addElement(tf);
		optionCounter++;
		tf.setText(text == null ? "Option " + optionCounter : text);
		// A new row (null text) is selected only when it is the first row; a row rebuilt by modify
		// is selected when its text equals correctAnswer, and fakeGroup keeps at most one
		// selected.
		button.setSelected(text == null ? inputs.size() == 1 : text.equals(correctAnswer));
	}

	public void addOption() {
		addFakeButton(null);
		buildCreationInterface();
	}

	protected void buildCreationInterface() {
		optionPanel.removeAll();
		gbConstraints.anchor = GridBagConstraints.WEST;
		optionPanel.setLayout(gbLayout);
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		// Row 0 holds the question text across both columns; option row i goes to grid row i + 1.
		addComponent(textPanel, 0, 0, 2, 1, new Insets(10, 10, 10, 5), optionPanel);
		gbConstraints.fill = GridBagConstraints.NONE;
		for (int i = 0; i < fakeButtons.size(); i++) {
			addComponent((JRadioButton) fakeButtons.elementAt(i), i + 1, 0, 1, 1, new Insets(0, 10, 5, 3), optionPanel);
			addComponent((JTextField) inputs.elementAt(i), i + 1, 1, 1, 1, new Insets(0, 0, 5, 3), optionPanel);
		}
	}

	/**
	 * Starts with two rows, "Option 1" selected and "Option 2".
	 */
	public void create(JPanel panel) {
		initForCreation();
		super.create(textPanel);
		addFakeButton(null);
		addFakeButton(null);
		layoutEditor(panel);
	}

	protected void createButton(String text) {
		JRadioButton button = new JRadioButton(text);
		buttons.addElement(button);
		group.add(button);
	}

	public void display(JPanel panel) {
		// Fresh local panels shadow the editor's fields of the same names, so displaying leaves
		// the editor's layout as it was.
		JPanel textPanel = new JPanel();
		super.display(textPanel);
		JPanel optionPanel = new JPanel();
		optionPanel.setLayout(new GridLayout(buttons.size(), 1));
		for (int i = 0; i < buttons.size(); i++)
			optionPanel.add((JRadioButton) buttons.elementAt(i));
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

	public String getCorrectAnswer() {
		return correctAnswer;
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
			names.addElement(((JRadioButton) buttons.elementAt(i)).getText());
		return names;
	}

	public float getPercentageOfCorrectness() {
		return (isOk() ? 100 : 0);
	}

	protected void initForCreation() {
		fakeButtons.removeAllElements();
		inputs.removeAllElements();
		// A new group, so the cleared rows no longer take part in the selection of the rows made
		// next.
		fakeGroup = new ButtonGroup();
		textPanel.removeAll();
		optionPanel.removeAll();
		northPanel.removeAll();
		optionCounter = 0;
	}

	/**
	 * Right when the selected option's text is the correct answer; no selection is wrong.
	 */
	public boolean isOk() {
		for (int i = 0; i < buttons.size(); i++)
			if (((JRadioButton) buttons.elementAt(i)).isSelected())
				return ((JRadioButton) buttons.elementAt(i)).getText().equals(correctAnswer);
		return false;
	}

	protected void layoutEditor(JPanel panel) {
		buildCreationInterface();
		northPanel.setLayout(new BorderLayout());
		northPanel.add("West", optionPanel);
		panel.setLayout(new BorderLayout());
		panel.add("North", northPanel);
	}

	/**
	 * Rebuilds editing rows from the current buttons and selects the correct answer's row.
	 */
	public void modify(JPanel panel) {
		// Rows come from the written buttons, so editor rows not yet written are discarded.
		initForCreation();
		super.modify(textPanel);
		for (int i = 0; i < buttons.size(); i++)
			addFakeButton(((JRadioButton) buttons.elementAt(i)).getText());
		layoutEditor(panel);
	}

	public void setCorrectAnswer(String _correctAnswer) {
		correctAnswer = _correctAnswer;
	}

	public void setOption(String option, char mnemonic) {
		createButton(option);
		((JRadioButton) buttons.lastElement()).setMnemonic(mnemonic);
	}

	/**
	 * Each deleted name removes only the first row whose text matches; unmatched names are
	 * ignored.
	 */
	public void updateOptions(Vector deleted) {
		for (int i = 0; i < deleted.size(); i++) {
			boolean found = false;
			int j = 0;
			while (!found && j < inputs.size())
				if (((JTextField) inputs.elementAt(j)).getText().equals(deleted.elementAt(i))) {
					inputs.removeElementAt(j);
					fakeGroup.remove((JRadioButton) fakeButtons.elementAt(j));
					fakeButtons.removeElementAt(j);
					found = true;
				} else
					j++;
		}
		buildCreationInterface();
	}

	/**
	 * Rebuilds the student's radio buttons from the rows; the selected row's text becomes the
	 * correct answer (none selected leaves it null).
	 */
	public boolean write() {
		super.write();
		buttons.removeAllElements();
		// A new group, so the dropped student buttons no longer share a selection with the ones
		// built next.
		group = new ButtonGroup();
		correctAnswer = null;
		for (int i = 0; i < inputs.size(); i++) {
			createButton(((JTextField) inputs.elementAt(i)).getText());
			// Only one fake button can be selected at a time, so at most one row's text becomes
			// correctAnswer.
			if (((JRadioButton) fakeButtons.elementAt(i)).isSelected())
				correctAnswer = ((JTextField) inputs.elementAt(i)).getText();
		}
		return true;
	}
}
