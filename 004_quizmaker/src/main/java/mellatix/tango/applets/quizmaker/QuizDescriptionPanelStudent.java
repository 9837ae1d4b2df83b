package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**
 * Card "0" of the student's QuestionPanel: says what arrived and how long it lasts. Any click on
 * it starts the quiz (StartQuizListener).
 */
public class QuizDescriptionPanelStudent extends JPanel {
	QuizMakerStudent parent;

	public QuizDescriptionPanelStudent(QuizMakerStudent _p) {
		parent = _p;
		Quiz quiz = parent.getQuiz();
		String text = "Waiting for a quiz or survey.";
		if (quiz != null)
			text = "<html><center>The " + quiz.get("type") + " has "
				+ ((Vector) quiz.get("questions")).size() + " questions and lasts "
				+ quiz.get("minutes") + " min. " + quiz.get("seconds") + " sec.<br><br>"
				+ "Click here to start.</center></html>";
		setBorder(new EtchedBorder());
		setLayout(new BorderLayout());
		add(new JLabel(text, SwingConstants.CENTER), BorderLayout.CENTER);
		addMouseListener(new StartQuizListener(this));
	}
}
