/*
 * Splits the browser view into a quiz tree on the left and a navigator panel on the right, and
 * forwards navigation requests to the navigator. Each changeTo method first selects a named
 * navigator view and then passes the path chosen so far: user, then course, then lecture.
 * displayQuiz selects the questions view and hands the full four-part path to the navigator. Both
 * child panels receive this panel and the professor object, so they can call back into it.
 */
package mellatix.tango.applets.quizmaker;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTree;

public class BrowserPanel extends JPanel {
    protected QuizMakerProfessor parent;
    protected QuizNavigatorPanel quizNavigatorPanel;
    protected QuizTreePanel quizTreePanel;

    // Constructor
    public BrowserPanel(QuizMakerProfessor _p) {
        parent = _p;
        quizTreePanel = new QuizTreePanel(parent, this);
        // A minimum width of 0 lets the split divider move all the way to either side; the height
        // comes from the professor object's size.
        quizTreePanel.setMinimumSize(new Dimension(0, parent.size().height));
        quizNavigatorPanel = new QuizNavigatorPanel(parent, this);
        quizNavigatorPanel.setMinimumSize(new Dimension(0, parent.size().height));

        // Creating splitPane.
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, quizTreePanel, quizNavigatorPanel);

        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);
    }

    // Public services.

    public void changeToCourses(String user) {
        quizNavigatorPanel.setPanel("coursesPerUserPanel");
        // The view is switched before the parameters are set, and the other changeTo methods keep
        // the same order.
        setParams(user);
    }

    public void changeToLectures(String user, String course) {
        quizNavigatorPanel.setPanel("lecturesPerCoursePanel");
        setParams(user, course);
    }

    public void changeToQuizzes(String user, String course, String lecture) {
        quizNavigatorPanel.setPanel("quizzesPerLecturePanel");
        setParams(user, course, lecture);
    }

    public void displayQuiz(String user, String course, String lecture, String quiz) {
        quizNavigatorPanel.setPanel("questionsPerQuizPanel");
        // Unlike the changeTo methods, the quiz name goes straight to the navigator's displayQuiz
        // and not through setParams.
        quizNavigatorPanel.displayQuiz(user, course, lecture, quiz);
    }

    public JTree getTree() {
        return quizTreePanel.getTree();
    }

    /**
     * panelName is passed unchanged to the navigator, which decides which names it accepts.
     */
    public void setPanel(String panelName) {
        quizNavigatorPanel.setPanel(panelName);
    }

    public void setParams(String user) {
        quizNavigatorPanel.setParams(user);
    }

    public void setParams(String user, String course) {
        quizNavigatorPanel.setParams(user, course);
    }

    public void setParams(String user, String course, String lecture) {
        quizNavigatorPanel.setParams(user, course, lecture);
    }
}
