package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * The professor's Results tab. For a quiz, one row per student who sent results: each
 * question's right or wrong and the quiz's percentage of correctness. For a survey, each
 * question with the answers given and how many times each was given.
 */
public class ResultsPanel extends JPanel {
	public static final int SURVEY = 0, QUIZ = 1;

	protected QuizMakerProfessor parent;
	protected int type = SURVEY;
	protected String student = "";
	protected Vector questions;
	/**
	 * Survey only: one Hashtable per question, from answer text to its count (Integer).
	 */
	protected Vector tallies = new Vector();
	protected JPanel headerPanel = new JPanel(new BorderLayout());
	protected QuizHeaderPanelProfessor quizHeader = new QuizHeaderPanelProfessor();
	protected JLabel surveyLabel = new JLabel();
	protected DefaultTableModel model = new DefaultTableModel() {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	public ResultsPanel(QuizMakerProfessor _p) {
		parent = _p;
		setLayout(new BorderLayout());
		add(headerPanel, BorderLayout.NORTH);
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		reset();
	}

	/**
	 * Adds one student's quiz row, or counts one respondent's survey answers.
	 */
	public void addResults(Quiz quiz) {
		Vector answered = (Vector) quiz.get("questions");
		if (type == QUIZ) {
			if (model.getColumnCount() == 0) {
				model.addColumn("Student");
				for (int i = 0; i < answered.size(); i++)
					model.addColumn(Integer.toString(i + 1));
				model.addColumn("%");
			}
			Vector row = new Vector();
			row.addElement(student);
			float total = 0;
			for (int i = 0; i < answered.size(); i++) {
				AbstractQuestion q = (AbstractQuestion) answered.elementAt(i);
				row.addElement(q.isOk() ? "right" : "wrong");
				total += q.getPercentageOfCorrectness();
			}
			row.addElement(Math.round(total / answered.size()) + "%");
			model.addRow(row);
		} else {
			if (questions == null)
				questions = answered;
			for (int i = 0; i < answered.size(); i++) {
				if (tallies.size() <= i)
					tallies.addElement(new Hashtable());
				Hashtable tally = (Hashtable) tallies.elementAt(i);
				Vector given = getAnswers((AbstractQuestion) answered.elementAt(i));
				for (int j = 0; j < given.size(); j++) {
					Integer count = (Integer) tally.get(given.elementAt(j));
					tally.put(given.elementAt(j), new Integer(count == null ? 1 : count.intValue() + 1));
				}
			}
			showTallies();
		}
	}

	/**
	 * The answers a respondent gave to one question, as texts: the chosen option(s), the typed
	 * blanks, the matched pairs or the categorized items; "(no answer)" when there is none.
	 */
	protected Vector getAnswers(AbstractQuestion q) {
		Vector given = new Vector();
		Vector buttons = new Vector();
		if (q instanceof TrueFalse) {
			buttons.addElement(((TrueFalse) q).trueButton);
			buttons.addElement(((TrueFalse) q).falseButton);
		} else if (q instanceof Selection)
			buttons = ((Selection) q).buttons;
		else if (q instanceof MultipleChoice)
			buttons = ((MultipleChoice) q).buttons;
		else if (q instanceof FillInTheBlank) {
			String text = "", typed = "";
			Vector blanks = ((FillInTheBlank) q).textFields;
			for (int i = 0; i < blanks.size(); i++) {
				text += (i > 0 ? " / " : "") + ((JTextField) blanks.elementAt(i)).getText();
				typed += ((JTextField) blanks.elementAt(i)).getText();
			}
			if (typed.trim().length() > 0)
				given.addElement(text);
		} else if (q instanceof Matching) {
			Vector items = ((Matching) q).getItems();
			Vector matches = ((Matching) q).getAnswers();
			for (int i = 0; i < items.size(); i++)
				given.addElement(items.elementAt(i) + " - " + matches.elementAt(i));
		} else if (q instanceof Category) {
			Vector items = ((Category) q).getItems();
			Vector categories = ((Category) q).userAnswers;
			for (int i = 0; i < items.size(); i++)
				if (!"".equals(categories.elementAt(i)))
					given.addElement(items.elementAt(i) + ": " + categories.elementAt(i));
		}
		for (int i = 0; i < buttons.size(); i++)
			if (((AbstractButton) buttons.elementAt(i)).isSelected())
				given.addElement(((AbstractButton) buttons.elementAt(i)).getText());
		if (given.size() == 0)
			given.addElement("(no answer)");
		return given;
	}

	/**
	 * Clears the results for a new quiz or survey.
	 */
	public void reset() {
		questions = null;
		student = "";
		tallies.removeAllElements();
		model.setRowCount(0);
		model.setColumnCount(0);
		headerPanel.removeAll();
		headerPanel.add(new JLabel(" No results yet."), BorderLayout.WEST);
		revalidate();
		repaint();
	}

	public void setQuestions(Vector _questions) {
		questions = _questions;
	}

	public void setQuizHeader(String description, String lectureName, String givenDate) {
		quizHeader.setHeader(description, lectureName, "", givenDate);
	}

	public void setStudent(String _student) {
		student = _student;
		quizHeader.setStudent(student);
	}

	public void setSurveyHeader(String description) {
		surveyLabel.setText(" Survey: " + description);
	}

	/**
	 * 1 for a quiz, 0 for a survey; shows the matching header.
	 */
	public void setType(int _type) {
		type = _type;
		headerPanel.removeAll();
		headerPanel.add(type == QUIZ ? quizHeader : surveyLabel, BorderLayout.WEST);
		revalidate();
		repaint();
	}

	/**
	 * Rebuilds the survey rows: each question, then each answer given with its count.
	 */
	protected void showTallies() {
		model.setRowCount(0);
		model.setColumnCount(0);
		model.addColumn("#");
		model.addColumn("Question");
		model.addColumn("Answer");
		model.addColumn("Count");
		for (int i = 0; i < tallies.size(); i++) {
			Hashtable tally = (Hashtable) tallies.elementAt(i);
			Vector answers = new Vector(tally.keySet());
			Collections.sort(answers);
			for (int j = 0; j < answers.size(); j++)
				model.addRow(new Object[] {j == 0 ? Integer.toString(i + 1) : "",
					j == 0 ? ((AbstractQuestion) questions.elementAt(i)).getText() : "",
					answers.elementAt(j), tally.get(answers.elementAt(j))});
		}
	}
}
