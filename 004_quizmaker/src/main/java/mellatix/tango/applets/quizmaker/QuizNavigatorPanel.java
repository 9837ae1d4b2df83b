/*
 * Shows, in one CardLayout slot, the contents of whatever the Explore tree has selected. That is
 * either a blank card or one of four label-and-list cards: an author's courses, a course's
 * lectures, a lecture's quizzes or a quiz's questions. The setParams overloads and displayQuiz
 * only refill a card's label and list from the shared DBAccess. The visible card is chosen
 * separately through setPanel, so a caller fills a card and then shows it by name.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.CardLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

/**
 * The right side of the Explore tab: one card per level, listing an author's courses, a
 * course's lectures, a lecture's quizzes or a quiz's questions, as the tree selection says.
 */
public class QuizNavigatorPanel extends JPanel {

  protected QuizMakerProfessor parent;
  protected BrowserPanel browserPanel;
  protected DBAccess dbaccess = DBAccess.getInstance();

  protected CardLayout cardManager = new CardLayout();
  protected JLabel coursesLabel = new JLabel();
  protected JLabel lecturesLabel = new JLabel();
  protected JLabel quizzesLabel = new JLabel();
  protected JLabel questionsLabel = new JLabel();
  protected JList courses = new JList();
  protected JList lectures = new JList();
  protected JList quizzes = new JList();
  protected JList questions = new JList();

  public QuizNavigatorPanel(QuizMakerProfessor _p, BrowserPanel _b) {
    parent = _p;
    browserPanel = _b;
    setLayout(cardManager);
    // Added first, so CardLayout shows this blank card until setPanel names another.
    add(new JPanel(), "empty");
    // These card names are the strings setPanel accepts; CardLayout.show ignores a name with no
    // card and leaves the current card in view.
    addCard("coursesPerUserPanel", coursesLabel, courses, new EducationalObjectListRenderer(EducationalObjectListRenderer.COURSE));
    addCard("lecturesPerCoursePanel", lecturesLabel, lectures, new EducationalObjectListRenderer(EducationalObjectListRenderer.LECTURE));
    addCard("quizzesPerLecturePanel", quizzesLabel, quizzes, new EducationalObjectListRenderer(EducationalObjectListRenderer.QUIZ));
    addCard("questionsPerQuizPanel", questionsLabel, questions, new EnumerateQuestionRenderer());
  }

  /**
   * Every list card has the same shape: its label fixed at the top, and its list in a scroll pane
   * filling the rest.
   */
  protected void addCard(String name, JLabel label, JList list, ListCellRenderer renderer) {
    list.setCellRenderer(renderer);
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBorder(new EmptyBorder(5, 5, 5, 5));
    panel.add(label, BorderLayout.NORTH);
    panel.add(new JScrollPane(list), BorderLayout.CENTER);
    add(panel, name);
  }

  public void setPanel(String panelName) {
    cardManager.show(this, panelName);
  }

  /**
   * Each call replaces the whole list, so the previous author's courses are gone; the card itself
   * is not switched here.
   */
  public void setParams(String user) {
    coursesLabel.setText("Courses of " + user + ":");
    courses.setListData(dbaccess.getCourseList(user));
  }

  public void setParams(String user, String course) {
    lecturesLabel.setText("Lectures of " + course + " (" + user + "):");
    lectures.setListData(dbaccess.getLectureList(user, course));
  }

  public void setParams(String user, String course, String lecture) {
    quizzesLabel.setText("Quizzes of " + lecture + " (" + course + ", " + user + "):");
    quizzes.setListData(dbaccess.getQuizList(user, course, lecture));
  }

  /**
   * Fills the questions card with the same label-then-list pattern as the setParams overloads, one
   * level deeper.
   */
  public void displayQuiz(String user, String course, String lecture, String quiz) {
    questionsLabel.setText("Questions of " + quiz + " (" + lecture + ", " + course + ", " + user + "):");
    questions.setListData(dbaccess.getQuestionPerQuiz(user, course, lecture, quiz));
  }
}
