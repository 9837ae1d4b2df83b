package mellatix.tango.applets.quizmaker;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import mellatix.tango.Launcher;

/** The quiz maker's jobs, run through the applet as the launcher opens it for the session. */
public class QuizMakerTest {

    static final String TEXT = "Write the text of your question here.";
    Frame[] frames;
    QuizMakerProfessor professor;
    MakeQuizPanel make;
    QuizMakerStudent student;

    void open(int participants) throws Exception {
        frames = Launcher.open(QuizMaker.class.getName(), participants, new File("."), new HashMap<>());
        professor = ((QuizMaker) frames[0].getComponent(0)).quizMakerProfessor;
        make = professor.makeQuizPanel;
        if (participants > 1) student = ((QuizMaker) frames[1].getComponent(0)).quizMakerStudent;
    }

    @After
    public void close() throws Exception {
        edt(() -> {
            for (Frame f : frames) {
                ((QuizMaker) f.getComponent(0)).destroy();
                f.dispose();
            }
        });
    }

    // ---- jobs ----

    @Test
    public void professorMakesASurveyOfSixQuestionTypes() throws Exception {
        open(2);
        makeSurvey();
        Vector qs = make.getQuestions();
        assertEquals(Arrays.asList(TrueFalse.class, MultipleChoice.class, FillInTheBlank.class, Category.class,
                Matching.class, Selection.class, TrueFalse.class), classes(qs));
        // the status-bar edits reached their questions
        assertEquals(Arrays.asList("Option 1", "Option 2"), ((MultipleChoice) qs.get(1)).getInputNames());
        assertEquals(3, ((Selection) qs.get(5)).getInputNumber());
        // delete the last question, move around, switch views, open Display
        edt(() -> make.last.doClick());
        edt(() -> make.deleteQuestion.doClick());
        assertEquals(6, qs.size());
        assertEquals(6, make.currentQuestion);
        edt(() -> make.first.doClick());
        edt(() -> make.next.doClick());
        assertEquals(2, make.currentQuestion);
        assertSame(make.panels.get(1), shownCard());
        edt(() -> make.previous.doClick());
        assertEquals(1, make.currentQuestion);
        edt(() -> professor.setListView());
        assertEquals(6, make.questionTable.getRowCount());
        assertEquals("Where do you eat?", make.questionTable.getValueAt(0, 1));
        edt(() -> professor.setHeaderView());
        assertSame(make.quizDescriptionPanel, shownCard());
        edt(() -> professor.setQuestionView());
        assertSame(make.panels.get(0), shownCard());
        List<Integer> cards = new ArrayList<>();
        withDialog(() -> make.displayQuiz.doClick(), DisplayQuizDialog.class, d -> {
            DisplayQuizDialog dd = (DisplayQuizDialog) d;
            dd.last.doClick();
            cards.add(dd.currentQuestion);
            dd.setVisible(false);
        });
        assertEquals(Arrays.asList(6), cards);
    }

    @Test
    public void studentAnswersEachTypeAndSubmitSendsTheSurveyBack() throws Exception {
        open(2);
        makeSurvey();
        edt(() -> make.last.doClick());
        edt(() -> make.deleteQuestion.doClick());
        assertEquals("The survey was successfully sent to all participants in the session.",
                withMessage(() -> professor.sendQuiz(), JOptionPane.OK_OPTION));
        Quiz quiz = waitFor(() -> student.getQuiz());
        assertEquals("Lunch survey", student.headerPanel.getDescription());
        click(student.questionPanel.quizDescriptionPanel, 5, 5);
        assertEquals(1, (int) edtGet(() -> student.getCurrentQuestionNumber()));
        assertTrue(student.clock.timer.isRunning());
        assertTrue(student.clock.getMinutes() * 60 + student.clock.getSeconds() > 290);
        Vector qs = (Vector) quiz.get("questions");
        edt(() -> ((TrueFalse) qs.get(0)).falseButton.doClick());
        next(2);
        edt(() -> ((javax.swing.JCheckBox) ((MultipleChoice) qs.get(1)).buttons.get(1)).doClick());
        next(3);
        edt(() -> ((JTextField) ((FillInTheBlank) qs.get(2)).textFields.get(0)).setText("at noon"));
        next(4);
        Category c = (Category) qs.get(3);
        JLabel item = (JLabel) c.items.get(1);
        click(item.getParent(), item.getX() + 2, item.getY() + 2);
        JLabel veg = (JLabel) c.answers.get(1);
        click(c.answerPanel, veg.getX() + 2, veg.getY() + 2);
        edt(() -> student.controlPanel.bottomQuestion.doClick());
        assertEquals(6, (int) edtGet(() -> student.getCurrentQuestionNumber()));
        edt(() -> ((javax.swing.JRadioButton) ((Selection) qs.get(5)).buttons.get(2)).doClick());
        edt(() -> student.controlPanel.previousQuestion.doClick());
        Matching m = (Matching) qs.get(4);
        arrange(m);
        edt(() -> student.controlPanel.sendQuiz.doClick());
        assertEquals("The results from recently given quiz/survey have started to arrive.",
                waitForMessage(JOptionPane.OK_OPTION));
        assertFalse(student.clock.timer.isRunning());
        List<String> rows = edtGet(() -> rows(professor.resultsPanel));
        assertEquals(Arrays.asList("1 Where do you eat? No 1", "2 " + TEXT + " Option 2 1", "3 " + TEXT + " at noon 1",
                "4 " + TEXT + " Item 2: Vegetable 1", "5 " + TEXT + " Item 1 - Match 1 1", "  Item 2 - Match 2 1",
                "  Item 3 - Match 3 1", "6 " + TEXT + " Option 4 1"), rows);
        edt(() -> student.controlPanel.sendQuiz.doClick()); // a second Submit sends nothing
        Thread.sleep(300);
        assertEquals(8, (int) edtGet(() -> professor.resultsPanel.model.getRowCount()));
    }

    @Test
    public void theClockRunningOutSendsTheAnswers() throws Exception {
        open(2);
        edt(() -> professor.newSurvey());
        insert(0); // its time stays at the default 0:00, so the clock runs out on its first tick
        withMessage(() -> professor.sendQuiz(), JOptionPane.OK_OPTION);
        waitFor(() -> student.getQuiz());
        click(student.questionPanel.quizDescriptionPanel, 5, 5);
        waitForMessage(JOptionPane.OK_OPTION);
        assertEquals("1 " + TEXT + " (no answer) 1", edtGet(() -> rows(professor.resultsPanel)).get(0));
    }

    @Test
    public void resultsShowEachStudentsRightAndWrongAnswersAndPercentage() throws Exception {
        open(2);
        edt(() -> professor.newQuiz());
        edt(() -> {
            make.quizDescriptionPanel.description.setText("Quiz 1");
            make.quizDescriptionPanel.lecture.setText("Lecture 3");
            make.quizDescriptionPanel.course.setText("CS 101");
        });
        insert(0);
        insert(1);
        edt(() -> make.questions.forEach(q -> ((AbstractQuestion) q).minComboBox.setSelectedItem("5")));
        withMessage(() -> professor.sendQuiz(), JOptionPane.OK_OPTION);
        Quiz quiz = waitFor(() -> student.getQuiz());
        assertEquals("Lecture 3", student.headerPanel.getLectureName());
        assertEquals("user2", student.headerPanel.getName());
        click(student.questionPanel.quizDescriptionPanel, 5, 5);
        Vector qs = (Vector) quiz.get("questions");
        edt(() -> ((TrueFalse) qs.get(0)).trueButton.doClick()); // right
        edt(() -> ((javax.swing.JCheckBox) ((MultipleChoice) qs.get(1)).buttons.get(1)).doClick()); // wrong
        edt(() -> student.controlPanel.sendQuiz.doClick());
        waitForMessage(JOptionPane.OK_OPTION);
        assertEquals(Arrays.asList("user2 right wrong 50%"), edtGet(() -> rows(professor.resultsPanel)));
        assertEquals("Quiz 1", professor.resultsPanel.quizHeader.getQuizNumber());
        assertEquals("user2", professor.resultsPanel.quizHeader.getStudent());
    }

    @Test
    public void sendWithoutQuestionOrParticipantsAndExit() throws Exception {
        open(1);
        edt(() -> professor.newSurvey());
        assertEquals("Can't send quiz. It must have at least one question.",
                withMessage(() -> professor.sendQuiz(), JOptionPane.OK_OPTION));
        insert(0);
        assertEquals("The survey cannot be sent due lack of participants in the session. Discard survey?",
                withMessage(() -> professor.sendQuiz(), JOptionPane.NO_OPTION));
        assertTrue(make.sendQuiz.isEnabled());
        withMessage(() -> professor.sendQuiz(), JOptionPane.YES_OPTION);
        assertFalse(make.sendQuiz.isEnabled());
        QuizMaker applet = (QuizMaker) frames[0].getComponent(0);
        edt(() -> professor.menu.exit.doClick());
        assertEquals(0, applet.agent.getParticipantsNames().length);
        frames[0].dispose();
        frames = new Frame[0];
    }

    // ---- editor slips ----

    @Test
    public void deletesAndCategoryRenamesStayWithTheirOwnQuestion() throws Exception {
        open(1);
        makeSurvey();
        Vector qs = make.getQuestions();
        // the selection's Option 1 was deleted before; deleting MC's Option 3 must not take MC's Option 1 too
        assertEquals(Arrays.asList("Option 1", "Option 2"), ((MultipleChoice) qs.get(1)).getInputNames());
        // a cancelled rename leaves the categories; the question can still be answered right
        Category c = (Category) qs.get(3);
        withDialog(() -> make.statusBar.modifyCategory.doClick(), CategoryDialog.class, d -> {
            ((CategoryDialog) d).category.setText("Meat");
            ((CategoryDialog) d).modify.doClick();
            ((CategoryDialog) d).cancel.doClick();
        });
        assertEquals(Arrays.asList("Fruit", "Vegetable"), c.getCategories());
        c.write();
        assertEquals(Arrays.asList("Fruit", "Vegetable"), c.getCorrectAnswer());
        // delete the first question, insert one: every card still shows its own question
        edt(() -> make.first.doClick());
        edt(() -> make.deleteQuestion.doClick());
        edt(() -> make.next.doClick());
        insert(2);
        for (int i = 1; i <= qs.size(); i++) {
            int n = i;
            edt(() -> {
                make.currentQuestion = n;
                make.setQuestionView();
            });
            assertSame(make.panels.get(i - 1), shownCard());
        }
        assertEquals(qs.size(), make.panels.size());
    }

    // ---- helpers ----

    /** New Survey with one question of each type (and a second true/false), edited with the status-bar tools. */
    void makeSurvey() throws Exception {
        edt(() -> professor.menu.survey.doClick());
        edt(() -> make.quizDescriptionPanel.description.setText("Lunch survey"));
        for (int type : new int[] {0, 1, 2, 3, 4, 5, 0}) insert(type);
        Vector qs = make.getQuestions();
        edt(() -> {
            ((TrueFalse) qs.get(0)).textTextField.setText("Where do you eat?");
            ((TrueFalse) qs.get(0)).trueInput.setText("Yes");
            ((TrueFalse) qs.get(0)).falseInput.setText("No");
            ((TrueFalse) qs.get(0)).minComboBox.setSelectedItem("5");
            make.previous.doClick();
            make.statusBar.newRadioOption.doClick();
            make.statusBar.newRadioOption.doClick();
        });
        deleteOption(make.statusBar.deleteRadio, 0); // the selection's Option 1
        edt(() -> {
            make.first.doClick();
            make.next.doClick();
            make.statusBar.newCheckboxOption.doClick();
        });
        deleteOption(make.statusBar.deleteCheckbox, 2); // the multiple choice's Option 3
        edt(() -> {
            make.next.doClick();
            make.statusBar.newText.doClick();
            make.statusBar.newBlank.doClick();
            FillInTheBlank f = (FillInTheBlank) qs.get(2);
            ((JTextField) f.inputAll.get(0)).setText("We eat");
            ((JTextField) f.inputAll.get(1)).setText("at noon");
            make.next.doClick();
            make.statusBar.newItem.doClick();
            make.statusBar.newItem.doClick();
        });
        for (String name : new String[] {"Fruit", "Vegetable"}) {
            withDialog(() -> make.statusBar.newCategory.doClick(), AddCategoryDialog.class, d -> {
                ((AddCategoryDialog) d).category.setText(name);
                ((AddCategoryDialog) d).ok.doClick();
            });
        }
        edt(() -> {
            ((javax.swing.JComboBox) ((Category) qs.get(3)).inputCategories.get(1)).setSelectedIndex(1);
            make.next.doClick();
            make.statusBar.newMatchingPair.doClick();
            make.previous.doClick();
        });
    }

    void insert(int type) throws Exception {
        withDialog(() -> make.insertQuestion.doClick(), QuestionTypeDialog.class, d -> {
            QuestionTypeDialog q = (QuestionTypeDialog) d;
            Arrays.asList(q.trueFalse, q.multipleChoice, q.fillInTheBlank, q.category, q.matching, q.selection)
                    .get(type).doClick();
            q.ok.doClick();
        });
    }

    void deleteOption(JButton tool, int row) throws Exception {
        withDialog(() -> tool.doClick(), DeleteDialog.class, d -> {
            ((DeleteDialog) d).list.setSelectedIndex(row);
            ((DeleteDialog) d).delete.doClick();
            ((DeleteDialog) d).ok.doClick();
        });
    }

    void next(int expected) throws Exception {
        edt(() -> student.controlPanel.nextQuestion.doClick());
        assertEquals(expected, (int) edtGet(() -> student.getCurrentQuestionNumber()));
    }

    /** Drags the matching's answers, on the student's screen, into the right order. */
    void arrange(Matching m) throws Exception {
        edt(() -> frames[1].validate());
        for (int i = 0; i < m.answers.size(); i++) {
            for (int j = i + 1; !m.getAnswers().get(i).equals(m.getCorrectAnswer().get(i)); j++) {
                JLabel from = (JLabel) m.answers.get(j), to = (JLabel) m.answers.get(i);
                mouse(m.answerPanel, MouseEvent.MOUSE_PRESSED, from.getX() + 2, from.getY() + 2);
                mouse(m.answerPanel, MouseEvent.MOUSE_RELEASED, to.getX() + 2, to.getY() + 2);
            }
        }
    }

    static List<Class<?>> classes(Vector v) {
        List<Class<?>> l = new ArrayList<>();
        for (Object o : v) l.add(o.getClass());
        return l;
    }

    static List<String> rows(ResultsPanel r) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < r.model.getRowCount(); i++) {
            StringBuilder b = new StringBuilder();
            for (int j = 0; j < r.model.getColumnCount(); j++) b.append(j > 0 ? " " : "").append(r.model.getValueAt(i, j));
            rows.add(b.toString());
        }
        return rows;
    }

    Component shownCard() throws Exception {
        return edtGet(() -> {
            for (Component c : make.makeQuestionPanel.getComponents())
                if (c.isVisible()) return c instanceof JScrollPane ? ((JScrollPane) c).getViewport().getView() : c;
            return null;
        });
    }

    void click(Component c, int x, int y) throws Exception {
        edt(() -> frames[frames.length - 1].validate());
        mouse(c, MouseEvent.MOUSE_CLICKED, x, y);
    }

    static void mouse(Component c, int id, int x, int y) throws Exception {
        edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false)));
    }

    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    static <T> T edtGet(Callable<T> c) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        edt(() -> {
            try {
                result.set(c.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return result.get();
    }

    static <T> T waitFor(Callable<T> c) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        T t;
        while ((t = edtGet(c)) == null || Boolean.FALSE.equals(t)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        return t;
    }

    static Dialog showing(Class<?> type) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && type.isInstance(w) && (type != Dialog.class || pane(w) != null)) return (Dialog) w;
            return null;
        });
    }

    /** Runs the action on the event thread and, when a dialog of the type shows, replies to it there. */
    static void withDialog(Runnable action, Class<?> type, Consumer<Dialog> reply) throws Exception {
        List<Exception> failures = new ArrayList<>();
        Thread t = new Thread(() -> {
            try {
                Dialog d = showing(type);
                SwingUtilities.invokeLater(() -> reply.accept(d));
            } catch (Exception e) {
                failures.add(e);
            }
        });
        t.start();
        edt(action);
        t.join();
        assertEquals(new ArrayList<>(), failures);
    }

    /** Runs the action; answers the message or question it pops up and returns its text. */
    static String withMessage(Runnable action, int answer) throws Exception {
        AtomicReference<String> text = new AtomicReference<>();
        withDialog(action, Dialog.class, d -> text.set(answer(d, answer)));
        return text.get();
    }

    static String waitForMessage(int answer) throws Exception {
        Dialog d = showing(Dialog.class);
        return edtGet(() -> answer(d, answer));
    }

    static String answer(Dialog d, int answer) {
        JOptionPane p = pane(d);
        p.setValue(answer);
        return (String) p.getMessage();
    }

    static JOptionPane pane(Component c) {
        if (c instanceof JOptionPane) return (JOptionPane) c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                if (pane(child) != null) return pane(child);
        return null;
    }
}
