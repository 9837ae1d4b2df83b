/*
 * True/false question that keeps an editor pair and a student pair of radio buttons.
 * buildCreationInterface fills the editor from the stored texts and correctAnswer, so the editor
 * always opens on the last written values. write() copies the edits back and relabels the student
 * buttons. display() places those same two button instances, whose selection isOk reads.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * A true/false question. The editor has two rows, a radio button marking the correct one and a
 * text field with its label ("True"/"False", or e.g. "Yes"/"No"). write() copies them into
 * trueText, falseText and correctAnswer and resets the student's two radio buttons.
 */
public class TrueFalse extends AbstractQuestion {
	protected GridBagConstraints gbConstraints = new GridBagConstraints();
	protected GridBagLayout gbLayout = new GridBagLayout();
	protected String trueText = "True";
	protected String falseText = "False";
	protected boolean correctAnswer = true;
	/**
	 * The buttons take their first labels from these defaults; later labels come through
	 * setTrueText and setFalseText, which relabel them.
	 */
	protected JRadioButton trueButton = new JRadioButton(trueText);
	protected JRadioButton falseButton = new JRadioButton(falseText);
	protected ButtonGroup group = new ButtonGroup();
	protected JTextField trueInput = new JTextField(15);
	protected JTextField falseInput = new JTextField(15);
	protected JRadioButton trueFake = new JRadioButton();
	protected JRadioButton falseFake = new JRadioButton();
	protected JPanel textPanel = new JPanel();
	protected JPanel optionPanel = new JPanel();
	protected JPanel northPanel = new JPanel();

	public TrueFalse() {
		super.setText("Is the following statement true?");
		group.add(trueButton);
		group.add(falseButton);
		// The group is only a local, but each fake button's model keeps a reference to it, so the
		// two stay exclusive after the constructor returns.
		ButtonGroup fakeGroup = new ButtonGroup();
		fakeGroup.add(trueFake);
		fakeGroup.add(falseFake);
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
	 * Lays out the editor from trueText, falseText and correctAnswer.
	 */
	protected void buildCreationInterface(JPanel panel) {
		// Reloads the fields from the stored values, so reopening the editor discards text that
		// was typed but not written.
		trueInput.setText(trueText);
		falseInput.setText(falseText);
		trueFake.setSelected(correctAnswer);
		falseFake.setSelected(!correctAnswer);
		optionPanel.removeAll();
		northPanel.removeAll();
		gbConstraints.anchor = GridBagConstraints.WEST;
		optionPanel.setLayout(gbLayout);
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		addComponent(textPanel, 0, 0, 2, 1, new Insets(10, 10, 10, 5), optionPanel);
		gbConstraints.fill = GridBagConstraints.NONE;
		addComponent(trueFake, 1, 0, 1, 1, new Insets(0, 10, 5, 3), optionPanel);
		addComponent(trueInput, 1, 1, 1, 1, new Insets(0, 0, 5, 3), optionPanel);
		addComponent(falseFake, 2, 0, 1, 1, new Insets(0, 10, 5, 3), optionPanel);
		addComponent(falseInput, 2, 1, 1, 1, new Insets(0, 0, 5, 3), optionPanel);
		northPanel.setLayout(new BorderLayout());
		northPanel.add("West", optionPanel);
		panel.setLayout(new BorderLayout());
		panel.add("North", northPanel);
	}

	public void create(JPanel panel) {
		textPanel.removeAll();
		super.create(textPanel);
		buildCreationInterface(panel);
	}

	public void display(JPanel panel) {
		JPanel textPanel = new JPanel();
		super.display(textPanel);
		JPanel optionPanel = new JPanel();
		optionPanel.setLayout(new GridLayout(2, 1));
		// The same two button instances are added on each call; Swing moves a component out of its
		// previous parent on add, so only the latest displayed panel holds them.
		optionPanel.add(trueButton);
		optionPanel.add(falseButton);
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

	public boolean getCorrectAnswer() {
		return correctAnswer;
	}

	public float getPercentageOfCorrectness() {
		return (isOk() ? 100 : 0);
	}

	public String getTrueText() {
		return trueText;
	}

	/**
	 * Right when the button for the correct answer is the one selected; no selection is wrong.
	 */
	public boolean isOk() {
		// With correctAnswer false, only a selected falseButton counts: choosing falseButton gives
		// 100 and trueButton gives 0.
		return (correctAnswer ? trueButton : falseButton).isSelected();
	}

	public void modify(JPanel panel) {
		textPanel.removeAll();
		super.modify(textPanel);
		buildCreationInterface(panel);
	}

	public void setCorrectAnswer(boolean _correctAnswer) {
		correctAnswer = _correctAnswer;
	}

	public void setFalseText(String _falseText) {
		falseText = _falseText;
		falseButton.setText(falseText);
	}

	public void setTrueText(String _trueText) {
		trueText = _trueText;
		trueButton.setText(trueText);
	}

	public boolean write() {
		super.write();
		setTrueText(trueInput.getText());
		setFalseText(falseInput.getText());
		// The true row's fake button decides: selecting the false row in the editor makes
		// correctAnswer false.
		correctAnswer = trueFake.isSelected();
		// Clearing here means a freshly written question shows, and grades, as unanswered until a
		// button is chosen.
		group.clearSelection();
		return true;
	}
}
