package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The student's side: the header, the question cards (card "0" describes the quiz), the clock
 * and the control panel. A click on the description starts the quiz and the clock; Submit or the
 * clock's time-out sends the answered quiz back once through QuizMaker.sendQuizResults.
 */
public class QuizMakerStudent extends JPanel {
	protected QuizMaker parent;
	protected Quiz quiz;
	protected QuizHeaderPanelStudent headerPanel;
	protected QuestionPanel questionPanel;
	protected Clock clock;
	protected ControlPanel controlPanel;
	/**
	 * 1-based; 0 while the description is shown.
	 */
	protected int currentQuestion = 0;
	protected boolean started = false;
	protected boolean sent = false;

	public QuizMakerStudent(QuizMaker _parent) {
		parent = _parent;
		build();
		controlPanel.setMessage("Waiting for a quiz or survey.");
	}

	/**
	 * Makes fresh panels: setGUI and addQuestions only ever add to theirs.
	 */
	protected void build() {
		if (clock != null)
			clock.stop();
		removeAll();
		headerPanel = new QuizHeaderPanelStudent(this);
		questionPanel = new QuestionPanel(this);
		clock = new Clock(this);
		controlPanel = new ControlPanel(this);
		JPanel southPanel = new JPanel(new BorderLayout(2, 0));
		southPanel.add(clock, BorderLayout.WEST);
		southPanel.add(controlPanel, BorderLayout.CENTER);
		setLayout(new BorderLayout());
		add(headerPanel, BorderLayout.NORTH);
		add(questionPanel, BorderLayout.CENTER);
		add(southPanel, BorderLayout.SOUTH);
	}

	public void bottomQuestion() {
		showQuestion(quiz.getNumberOfQuestions());
	}

	public int getCurrentQuestionNumber() {
		return currentQuestion;
	}

	public Quiz getQuiz() {
		return quiz;
	}

	public void nextQuestion() {
		showQuestion(currentQuestion + 1);
	}

	public void previousQuestion() {
		showQuestion(currentQuestion - 1);
	}

	/**
	 * Sends the answers back, once.
	 */
	public void sendQuiz() {
		if (!started || sent)
			return;
		clock.stop();
		sent = parent.sendQuizResults(quiz);
		controlPanel.setMessage(sent ? "Your answers were sent." : "Your answers could not be sent.");
	}

	/**
	 * Shows a received quiz or survey: the header and the description card.
	 */
	public void setQuiz(Quiz _quiz) {
		quiz = _quiz;
		currentQuestion = 0;
		started = false;
		sent = false;
		build();
		String type = (String) quiz.get("type");
		headerPanel.setGUI(type.equals("quiz"));
		headerPanel.setName(parent.getUsername());
		if (type.equals("quiz")) {
			headerPanel.setLectureName((String) quiz.get("lectureName"));
			headerPanel.setCourseName((String) quiz.get("courseName"));
		} else
			headerPanel.setDescription((String) quiz.get("description"));
		questionPanel.addQuestions((Vector) quiz.get("questions"));
		questionPanel.show("0");
		controlPanel.setMessage("A " + type + " arrived. Click on its description to start.");
		revalidate();
		repaint();
	}

	/**
	 * Keeps n within 1..number of questions and shows that question.
	 */
	protected void showQuestion(int n) {
		currentQuestion = Math.max(1, Math.min(n, quiz.getNumberOfQuestions()));
		questionPanel.show(Integer.toString(currentQuestion));
		controlPanel.setMessage("Question " + currentQuestion + " of " + quiz.getNumberOfQuestions());
	}

	/**
	 * Shows the first question and starts the clock with the quiz's total time; later clicks are
	 * ignored.
	 */
	public void startQuiz() {
		if (quiz == null || started)
			return;
		started = true;
		showQuestion(1);
		clock.setTime(((Integer) quiz.get("minutes")).intValue(), ((Integer) quiz.get("seconds")).intValue());
		controlPanel.enableDisableButtons();
	}

	public void stopQuiz() {
		clock.stop();
	}

	public void timeOutQuiz() {
		sendQuiz();
		if (sent)
			controlPanel.setMessage("Time is up. Your answers were sent.");
	}

	public void topQuestion() {
		showQuestion(1);
	}
}
