/*
 * Drives the quiz maker applet through Launcher: one frame for the professor and, with two
 * participants, a second for a student in the same session. All Swing work runs on the event
 * thread via edt and edtGet. A dialog opened by a blocking click is answered by withDialog, whose
 * background thread waits for it and queues the reply. withMessage does the same for JOptionPane
 * messages and returns their text. Tests build quizzes and surveys with the question-type dialog
 * and status-bar tools, send them, answer as the student with synthetic button and mouse events,
 * and read the professor's results table.
 */
package mellatix.tango.applets.quizmaker;

import static org.junit.Assert.*;

import java.applet.*;
import java.awt.*;
import java.awt.event.*;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import javax.swing.*;

import mellatix.tango.Launcher;
import org.junit.*;
import org.junit.rules.Timeout;

/** The quiz maker's jobs, through the applet as the launcher opens it for a session. */
public class QuizMakerTest {
    /**
     * A dialog nobody answers would block invokeAndWait indefinitely; the timeout fails the test
     * instead.
     */
    @Rule
    public Timeout timeout = Timeout.seconds(60);
    /**
     * Default text of a newly inserted question; it replaces the " T " placeholders in expected
     * result rows.
     */
    static final String TEXT = "Write the text of your question here.";
    Frame[] frames;
    QuizMakerProfessor professor;
    MakeQuizPanel make;
    QuizMakerStudent student;

    /**
     * Frame 0 holds the professor's applet. Frame 1, the student's, exists only when participants
     * is above one.
     */
    void open(int participants) throws Exception {
        frames = Launcher.open(QuizMaker.class.getName(), participants, new File("."), new HashMap<>());
        professor = ((QuizMaker) frames[0].getComponent(0)).quizMakerProfessor;
        make = professor.makeQuizPanel;
        if (participants > 1) student = ((QuizMaker) frames[1].getComponent(0)).quizMakerStudent;
    }

    /**
     * Destroys each applet and disposes its frame on the event thread. Tests that already closed
     * their frame set frames empty so nothing is destroyed twice.
     */
    @After
    public void close() throws Exception {
        edt(() -> {
            for (Frame f : frames) {
                ((QuizMaker) f.getComponent(0)).destroy();
                f.dispose();
            }
        });
    }

    @Test
    public void professorMakesASurveyOfSixQuestionTypes() throws Exception {
        open(2);
        makeSurvey();
        edt(() -> make.last.doClick());
        edt(() -> make.previous.doClick()); // the selection: Ok was pressed in both dialogs before
        // Deletes the selection's first option, then closes the delete dialog with the window's
        // close button.
        dismiss(() -> make.statusBar.deleteRadio.doClick(), DeleteDialog.class, d -> {
            ((DeleteDialog) d).list.setSelectedIndex(0);
            ((DeleteDialog) d).delete.doClick();
        });
        // Closing the type dialog without Ok inserts nothing, so the survey still lists seven
        // types.
        dismiss(() -> make.insertQuestion.doClick(), QuestionTypeDialog.class, d -> {});
        edt(() -> {
            make.previous.doClick();
            // From the selection at index 5, two steps back reach the Category at index 3.
            make.previous.doClick();
        });
        Vector qs = make.getQuestions();
        assertEquals("TrueFalse MultipleChoice FillInTheBlank Category Matching Selection TrueFalse",
                qs.stream().map(q -> q.getClass().getSimpleName()).collect(Collectors.joining(" ")));
        assertEquals("[Option 2, Option 3, Option 4]", ((Selection) qs.get(5)).getInputNames().toString());
        // deleting the MC's Option 3 after the selection's Option 1 leaves the MC's Option 1
        assertEquals("[Option 1, Option 2]", ((MultipleChoice) qs.get(1)).getInputNames().toString());
        Category c = (Category) qs.get(3);
        // Cancel after Modify must drop the rename, so the categories below stay Fruit and
        // Vegetable.
        withDialog(() -> make.statusBar.modifyCategory.doClick(), CategoryDialog.class, d -> {
            ((CategoryDialog) d).category.setText("Meat");
            ((CategoryDialog) d).modify.doClick();
            ((CategoryDialog) d).cancel.doClick();
        });
        c.write();
        assertEquals("[Fruit, Vegetable] [Fruit, Vegetable]", c.getCategories() + " " + c.getCorrectAnswer());
        edt(() -> {
            make.last.doClick();
            // Deletes the trailing true/false, leaving six questions with the selection as the
            // current one.
            make.deleteQuestion.doClick();
        });
        assertNotNull(make.statusBar.newRadioOption.getParent()); // the tools of the selection now shown
        edt(() -> {
            make.first.doClick();
            make.next.doClick();
        });
        assertEquals(6, qs.size());
        // First then next lands on the second question's card.
        assertSame(make.panels.get(1), shownCard());
        edt(() -> professor.setListView());
        // Row 0, column 1 of the list view holds the first question's text.
        assertEquals("Where do you eat?", make.questionTable.getValueAt(0, 1));
        edt(() -> professor.setHeaderView());
        assertSame(make.quizDescriptionPanel, shownCard());
        edt(() -> {
            professor.setQuestionView();
            make.previous.doClick();
        });
        assertSame(make.panels.get(0), shownCard());
        withDialog(() -> make.displayQuiz.doClick(), DisplayQuizDialog.class, d -> d.setVisible(false));
        // delete the first question and insert one: the last still shows its own card
        edt(() -> {
            make.first.doClick();
            make.deleteQuestion.doClick();
            // After deleting the first question, previous must show the new first one.
            make.previous.doClick();
        });
        assertSame(make.panels.get(0), shownCard()); // the new first
        assertTrue(make.displayQuiz.isEnabled() && make.deleteQuestion.isEnabled());
        edt(() -> make.next.doClick());
        // Inserting after next brings the count back to six, so last shows card 5.
        insert(2);
        edt(() -> make.last.doClick());
        assertSame(make.panels.get(5), shownCard());
    }

    @Test
    public void studentAnswersEachTypeAndSubmitSendsTheSurveyBack() throws Exception {
        open(2);
        // Seven questions are made and the trailing true/false removed, leaving one of each type.
        makeSurvey();
        edt(() -> {
            make.last.doClick();
            make.deleteQuestion.doClick();
        });
        assertEquals("The survey was successfully sent to all participants in the session.",
                withMessage(() -> professor.sendQuiz(), JOptionPane.OK_OPTION));
        // Waits until the student has received the quiz, then takes its question vector.
        Vector qs = (Vector) waitFor(() -> student.getQuiz()).get("questions");
        assertEquals("Lunch survey", student.headerPanel.getDescription());
        // A click on the description panel starts the quiz at question 1 with the clock running.
        click(student.questionPanel.quizDescriptionPanel, 5, 5);
        assertEquals(1, student.getCurrentQuestionNumber());
        assertTrue(student.clock.timer.isRunning());
        // The first question's time is set to 5 minutes in makeSurvey, i.e. 300 s; above 290
        // leaves room for the seconds already passed.
        assertTrue(student.clock.getMinutes() * 60 + student.clock.getSeconds() > 290);
        edt(() -> ((TrueFalse) qs.get(0)).falseButton.doClick());
        next(2);
        edt(() -> ((AbstractButton) ((MultipleChoice) qs.get(1)).buttons.get(1)).doClick());
        next(3);
        edt(() -> ((JTextField) ((FillInTheBlank) qs.get(2)).textFields.get(0)).setText("at noon"));
        next(4);
        Category c = (Category) qs.get(3);
        JLabel item = (JLabel) c.items.get(1), veg = (JLabel) c.answers.get(1);
        click(item.getParent(), item.getX() + 2, item.getY() + 2);
        // Clicks item 2, then the Vegetable label, giving that item its category.
        click(c.answerPanel, veg.getX() + 2, veg.getY() + 2);
        // Jumps straight to the last question, number 6.
        edt(() -> student.controlPanel.bottomQuestion.doClick());
        assertEquals(6, student.getCurrentQuestionNumber());
        edt(() -> ((AbstractButton) ((Selection) qs.get(5)).buttons.get(2)).doClick());
        edt(() -> student.controlPanel.previousQuestion.doClick());
        Matching m = (Matching) qs.get(4);
        // For each position i, answers from i + 1 on are dragged onto position i until it holds
        // its correct answer. Positions before i are already right and are not touched.
        for (int i = 0; i < 3; i++) // drag the answers into the right order
            for (int j = i + 1; !m.getAnswers().get(i).equals(m.getCorrectAnswer().get(i)); j++) {
                JLabel from = (JLabel) m.answers.get(j), to = (JLabel) m.answers.get(i);
                mouse(m.answerPanel, MouseEvent.MOUSE_PRESSED, from.getX() + 2, from.getY() + 2);
                mouse(m.answerPanel, MouseEvent.MOUSE_RELEASED, to.getX() + 2, to.getY() + 2);
            }
        edt(() -> student.controlPanel.sendQuiz.doClick());
        assertEquals("The results from recently given quiz/survey have started to arrive.",
                withMessage(null, JOptionPane.OK_OPTION));
        assertFalse(student.clock.timer.isRunning());
        // One row per answer: number, text, answer and count. The matching question fills three
        // rows, so six questions give eight rows.
        String rows = "[1 Where do you eat? No 1, 2 T Option 2 1, 3 T at noon 1, 4 T Item 2: Vegetable 1, "
                + "5 T Item 1 - Match 1 1,   Item 2 - Match 2 1,   Item 3 - Match 3 1, 6 T Option 4 1]";
        assertEquals(rows.replace(" T ", " " + TEXT + " "), rows(professor.resultsPanel));
        edt(() -> student.controlPanel.sendQuiz.doClick()); // a second Submit sends nothing
        // Gives a second, unexpected result time to arrive before the row count is checked again.
        Thread.sleep(300);
        assertEquals(8, professor.resultsPanel.model.getRowCount());
    }

    @Test
    public void theClockRunningOutSendsTheQuizAndResultsScoreIt() throws Exception {
        open(2);
        edt(() -> {
            professor.newQuiz();
            make.quizDescriptionPanel.description.setText("Quiz 1");
            make.quizDescriptionPanel.lecture.setText("Lecture 3");
        });
        insert(0);
        insert(1);
        QuizMaker applet = (QuizMaker) frames[0].getComponent(0);
        // Sending happens with the applet inside a page's panel, and the applet goes back into the
        // frame afterwards.
        Panel page = new Panel(new BorderLayout()); // the applet in a page's panel, not right in a Frame
        edt(() -> {
            frames[0].add(page);
            page.add(applet);
        });
        withMessage(() -> professor.sendQuiz(), JOptionPane.OK_OPTION);
        edt(() -> {
            frames[0].remove(page);
            frames[0].add(applet);
        });
        Vector qs = (Vector) waitFor(() -> student.getQuiz()).get("questions");
        assertEquals("Lecture 3 user2", student.headerPanel.getLectureName() + " " + student.headerPanel.getName());
        // the question times stay at 0:00, so the clock runs out on its first tick, a second after the start
        edt(() -> {
            student.questionPanel.quizDescriptionPanel.dispatchEvent(
                    new MouseEvent(student.questionPanel.quizDescriptionPanel, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
            ((TrueFalse) qs.get(0)).trueButton.doClick(); // right
            ((AbstractButton) ((MultipleChoice) qs.get(1)).buttons.get(1)).doClick(); // wrong
        });
        // Waits for the results message sent when the clock runs out.
        withMessage(null, JOptionPane.OK_OPTION);
        // One right answer out of two scores 50%.
        assertEquals("[user2 right wrong 50%]", rows(professor.resultsPanel));
        assertEquals("Quiz 1 user2", professor.resultsPanel.quizHeader.getQuizNumber() + " "
                + professor.resultsPanel.quizHeader.getStudent());
    }

    @Test
    public void sendWithoutQuestionOrParticipantsAndExit() throws Exception {
        // With one participant the professor is alone in the session, so sending has nobody to
        // reach.
        open(1);
        edt(() -> professor.newSurvey());
        insert(0);
        edt(() -> make.deleteQuestion.doClick()); // the only one
        // With no questions left, the backward navigation buttons are disabled.
        assertFalse(make.first.isEnabled() || make.previous.isEnabled());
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
        // Exit must leave the session with no participants and close the frame.
        assertEquals(0, applet.agent.getParticipantsNames().length);
        waitFor(() -> frames[0].isDisplayable() ? null : "closed");
        edt(() -> applet.destroy()); // as the page's close did after Exit's own
        // Already destroyed and closed, so close() has nothing left to do.
        frames = new Frame[0];
    }

    @Test
    public void withoutAnAgentInitStopsAtTheStatus() throws Exception {
        frames = new Frame[0];
        QuizMaker applet = new QuizMaker(); // on a page without the host's session
        // The proxy serves as both AppletStub and AppletContext: getAppletContext returns the
        // proxy itself and every other call returns null. The test passes if init and destroy run
        // without throwing.
        applet.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AppletStub.class, AppletContext.class}, (p, m, a) -> m.getName().equals("getAppletContext") ? p : null));
        edt(() -> {
            applet.init();
            applet.destroy();
        });
    }

    /** New Survey: one question of each type and a second true/false, edited with the status-bar tools. */
    void makeSurvey() throws Exception {
        edt(() -> {
            professor.menu.survey.doClick();
            make.quizDescriptionPanel.description.setText("Lunch survey");
        });
        // Type indices follow the button order in insert; the final 0 adds a second true/false at
        // the end.
        for (int type : new int[] {0, 1, 2, 3, 4, 5, 0}) insert(type);
        Vector qs = make.getQuestions();
        TrueFalse tf = (TrueFalse) qs.get(0);
        edt(() -> {
            tf.textTextField.setText("Where do you eat?");
            tf.trueInput.setText("Yes");
            tf.falseInput.setText("No");
            tf.minComboBox.setSelectedItem("5");
            // Edits the first true/false, including a 5-minute time, then steps back to the
            // selection and adds two radio options.
            make.previous.doClick();
            make.statusBar.newRadioOption.doClick();
            make.statusBar.newRadioOption.doClick();
        });
        deleteOption(make.statusBar.deleteRadio, 0);
        edt(() -> {
            // First then next reaches the multiple-choice question, which gets one more checkbox
            // option before its row 2 is deleted.
            make.first.doClick();
            make.next.doClick();
            make.statusBar.newCheckboxOption.doClick();
        });
        deleteOption(make.statusBar.deleteCheckbox, 2);
        edt(() -> {
            // Moves to the fill-in question, adds a text part and a blank, and fills both inputs.
            make.next.doClick();
            make.statusBar.newText.doClick();
            make.statusBar.newBlank.doClick();
            ((JTextField) ((FillInTheBlank) qs.get(2)).inputAll.get(0)).setText("We eat");
            ((JTextField) ((FillInTheBlank) qs.get(2)).inputAll.get(1)).setText("at noon");
            // Moves to the Category question and adds two items before the two categories.
            make.next.doClick();
            make.statusBar.newItem.doClick();
            make.statusBar.newItem.doClick();
        });
        for (String name : new String[] {"Fruit", "Vegetable"})
            withDialog(() -> make.statusBar.newCategory.doClick(), AddCategoryDialog.class, d -> {
                ((AddCategoryDialog) d).category.setText(name);
                ((AddCategoryDialog) d).ok.doClick();
            });
        edt(() -> {
            ((JComboBox) ((Category) qs.get(3)).inputCategories.get(1)).setSelectedIndex(1);
            make.next.doClick();
            make.statusBar.newMatchingPair.doClick();
            make.previous.doClick();
        });
    }

    void insert(int type) throws Exception {
        // Clicks the type button at index type (true/false, multiple choice, fill-in, category,
        // matching, selection), then Ok inserts that question.
        withDialog(() -> make.insertQuestion.doClick(), QuestionTypeDialog.class, d -> {
            QuestionTypeDialog q = (QuestionTypeDialog) d;
            new AbstractButton[] {q.trueFalse, q.multipleChoice, q.fillInTheBlank, q.category, q.matching,
                q.selection}[type].doClick();
            q.ok.doClick();
        });
    }

    /** As withDialog, then closes the dialog with its window's close button. */
    static void dismiss(Runnable action, Class<?> type, Consumer<Dialog> steps) throws Exception {
        withDialog(action, type, d -> {
            steps.accept(d);
            // A WINDOW_CLOSING event closes the dialog as its window's close button would.
            d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
        });
    }

    void deleteOption(JButton tool, int row) throws Exception {
        // Selects the option row, deletes it, then confirms with Ok.
        withDialog(() -> tool.doClick(), DeleteDialog.class, d -> {
            ((DeleteDialog) d).list.setSelectedIndex(row);
            ((DeleteDialog) d).delete.doClick();
            ((DeleteDialog) d).ok.doClick();
        });
    }

    void next(int expected) throws Exception {
        // Clicks the student's Next and checks that it moved to the expected question number.
        edt(() -> student.controlPanel.nextQuestion.doClick());
        assertEquals(expected, student.getCurrentQuestionNumber());
    }

    static String rows(ResultsPanel r) throws Exception {
        // Reads the table on the event thread, joins each row's cells with spaces and returns the
        // row list's toString, e.g. "[a b, c d]".
        return edtGet(() -> r.model.getDataVector().stream()
                .map(row -> ((Vector<?>) row).stream().map(String::valueOf).collect(Collectors.joining(" ")))
                .collect(Collectors.toList()).toString());
    }

    Component shownCard() throws Exception {
        return edtGet(() -> {
            // The first visible child of the card panel is the shown card. Scroll panes are
            // unwrapped to their view so it can be compared with the entries in panels.
            for (Component c : make.makeQuestionPanel.getComponents())
                if (c.isVisible()) return c instanceof JScrollPane ? ((JScrollPane) c).getViewport().getView() : c;
            return null;
        });
    }

    void click(Component c, int x, int y) throws Exception {
        mouse(c, MouseEvent.MOUSE_CLICKED, x, y);
    }

    /**
     * Dispatches a synthetic event with click count 1 and no modifiers straight to c. Frame 1, the
     * student's, is validated first, so this needs a two-participant session.
     */
    void mouse(Component c, int id, int x, int y) throws Exception {
        edt(() -> {
            frames[1].validate();
            c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false));
        });
    }

    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    static <T> T edtGet(Callable<T> c) throws Exception {
        // The task runs on the event thread; get returns its value or rethrows its failure wrapped
        // in ExecutionException.
        FutureTask<T> f = new FutureTask<>(c);
        edt(f);
        return f.get();
    }

    static <T> T waitFor(Callable<T> c) throws Exception {
        // Polls c on the event thread every 20 ms until it returns non-null or 5 seconds pass,
        // then fails with "timed out" if still null.
        long end = System.currentTimeMillis() + 5000;
        T t;
        while ((t = edtGet(c)) == null && System.currentTimeMillis() < end) Thread.sleep(20);
        assertNotNull("timed out", t);
        return t;
    }

    /** Runs the action on the event thread and, once a dialog of the type shows (for Dialog: a JOptionPane's), replies there. */
    static void withDialog(Runnable action, Class<?> type, Consumer<Dialog> reply) throws Exception {
        // The waiter starts before the action, because running the action blocks in invokeAndWait
        // while a modal dialog shows. The reply is queued with invokeLater and runs inside that
        // dialog's event loop.
        new Thread(() -> {
            try {
                Dialog d = waitFor(() -> {
                    for (Window w : Window.getWindows())
                        if (w.isShowing() && type.isInstance(w) && (type != Dialog.class || pane(w) != null)) return (Dialog) w;
                    return null;
                });
                SwingUtilities.invokeLater(() -> reply.accept(d));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        // A null action just waits for a dialog that opens by itself.
        if (action != null) edt(action);
    }

    /** Runs the action (or waits), answers the message or question that pops up and returns its text. */
    static String withMessage(Runnable action, int answer) throws Exception {
        AtomicReference<String> text = new AtomicReference<>();
        withDialog(action, Dialog.class, d -> {
            // setValue answers the option pane with the given button; its message must be a
            // String.
            pane(d).setValue(answer);
            text.set((String) pane(d).getMessage());
        });
        // Returns once the reply has run and recorded the text.
        return waitFor(() -> text.get());
    }

    /**
     * Depth-first search for the first JOptionPane at or below c; returns null when there is none.
     */
    static JOptionPane pane(Component c) {
        if (c instanceof JOptionPane) return (JOptionPane) c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                if (pane(child) != null) return pane(child);
        return null;
    }
}
