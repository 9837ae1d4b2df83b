/*
 * Shows one description card at a time by name through a CardLayout. addDescription builds each
 * card with writePanel and registers it under a name, and show switches to the card with that
 * name. The card size is taken from the parent's size at the moment the card is built.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ProfessorDescriptionPanel extends JPanel {
	protected QuizMakerProfessor parent;

	public ProfessorDescriptionPanel(QuizMakerProfessor _p) {
		parent = _p;
		// cardManager is not null here: field initializers run before the constructor body,
		// wherever the field is written in the class.
		this.setLayout(cardManager);
	}
	
	public void addDescription(String name, String title, String text) {
		JPanel panel = new JPanel();
		writePanel(panel, title, text);
		this.add(panel, name);
	}
	
	public void show(String name) {
		cardManager.show(this, name);
	}

	/**
	 * The preferred size is one fifth of the parent's width and its height minus 60, read at call
	 * time. For example, an 800x600 parent gives 160x540.
	 */
	protected void writePanel(JPanel panel, String title, String description) {
		JPanel textPanel = new JPanel();
		FlowLayout flTextPanel = new FlowLayout(FlowLayout.LEFT);
		flTextPanel.setHgap(3);
		flTextPanel.setVgap(3);
		textPanel.setLayout(flTextPanel);
		textPanel.setPreferredSize(new Dimension(parent.getSize().width / 5, parent.getSize().height - 60));
		textPanel.setBackground(new Color(102, 102, 153));

		JLabel titleLabel = new JLabel(title);
		titleLabel.setForeground(new Color(204, 204, 204));
		textPanel.add(titleLabel);

		// Each whitespace-separated word becomes its own label, so the left-aligned FlowLayout
		// wraps the text between words.
		StringTokenizer st = new StringTokenizer(description);
		while (st.hasMoreTokens()) {
			JLabel word = new JLabel(st.nextToken());
			word.setFont(new Font(word.getFont().getName(), Font.PLAIN, word.getFont().getSize()));
			word.setForeground(new Color(204, 204, 204));
			textPanel.add(word);
		}

		panel.setLayout(new BorderLayout());
		panel.add(textPanel, BorderLayout.CENTER);
	}

	protected CardLayout cardManager = new CardLayout();
	protected ImageIcon hiddenImage;
}
