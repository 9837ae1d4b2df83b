/*
 * Checks the quiz maker's database work against a local PostgreSQL server. Before each test every
 * quiz table is dropped, rebuilt from the schema script and seeded by running DBAccess.main with
 * standard output captured. The DBAccess singleton is then closed and cleared through reflection,
 * so each test gets its own instance. Some tests call DBAccess directly; others launch the applet
 * with database properties and drive its dialogs on the event thread, while a helper thread
 * presses dialog buttons. After each test the launched frames receive a window-closing event and
 * the singleton is reset again.
 */
package mellatix.tango.applets.quizmaker;

import static org.junit.Assert.*;

import java.awt.*;
import java.io.*;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.*;
import java.util.*;
import java.util.List;
import javax.swing.*;
import javax.swing.tree.*;

import mellatix.tango.Launcher;
import org.junit.*;

/** The database jobs against this machine's PostgreSQL (database test), tables made from 004_quizmaker/schema.sql. */
public class QuizMakerDBTest {
    /**
     * Driver, local test database URL and user, shared by the schema reset, the direct DBAccess
     * tests and the launcher properties built in professor.
     */
    static final String DRIVER = "org.postgresql.Driver", URL = "jdbc:postgresql://127.0.0.1:5432/test", USER = "postgres";
    /**
     * Author, course and lecture present in the seeded data; choose matches a lecture node only
     * when its parent is course C under the given author.
     */
    static final String A = "Alan Brook", C = "CPS615", L = "Introduction";
    /**
     * Empty until professor launches the applet, so close has nothing to dispatch in tests that
     * only use DBAccess.
     */
    Frame[] frames = new Frame[0];
    /**
     * Set by professor from the applet's own singleton, or directly by tests that build the
     * instance with getInstance and arguments.
     */
    DBAccess db;
    /**
     * Whatever DBAccess.main printed while seeding; job1 checks it for the seeded option lists.
     */
    String seeded;

    @Before
    public void cleanSchemaAndSeed() throws Exception {
        // This connection is used only to rebuild the schema and is closed by try-with-resources
        // before DBAccess opens its own.
        try (Connection c = DriverManager.getConnection(URL, USER, ""); Statement s = c.createStatement()) {
            // Every table is dropped first so the script always starts from nothing; "if exists"
            // keeps a run on an empty database from failing.
            for (String t : "authorTable courseTable authorCourse lectureTable questionTable quizTable quizQuestion q_trueFalse q_multipleChoice q_singleChoice q_fillin q_matching q_category".split(" "))
                s.executeUpdate("drop table if exists " + t);
            // The script runs one statement per chunk split on ";". Chunks holding only whitespace
            // or "--" comments are skipped.
            for (String sql : new String(Files.readAllBytes(new File("004_quizmaker/schema.sql").toPath())).split(";"))
                if (sql.replaceAll("--.*", "").trim().length() > 0) s.executeUpdate(sql);
        }
        // Standard output is swapped for a buffer so main's printout can be checked later. The
        // finally block restores it even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try { DBAccess.main(new String[] {DRIVER, URL, USER, ""}); } finally { System.setOut(out); }
        seeded = printed.toString();
        // Closes and clears any instance main left behind, so the test's first getInstance builds
        // a fresh one.
        resetDBAccess();
    }

    @After
    public void close() throws Exception {
        // The close event is dispatched on the event thread so each frame runs its own
        // window-closing handling.
        for (Frame f : frames) onEdt(() -> f.dispatchEvent(new java.awt.event.WindowEvent(f, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        resetDBAccess();
    }

    /**
     * Reaches the private static field "instance" by reflection, closes the instance it holds if
     * any, then nulls it so the next getInstance creates a new one.
     */
    static void resetDBAccess() throws Exception {
        Field f = DBAccess.class.getDeclaredField("instance");
        f.setAccessible(true);
        if (f.get(null) != null) ((DBAccess)f.get(null)).close();
        f.set(null, null);
    }

    /**
     * Launches one QuizMaker frame whose properties point the database at url, takes the singleton
     * the applet created and returns the professor view. It expects the applet to be the frame's
     * first component.
     */
    QuizMakerProfessor professor(String url) throws Exception {
        // Map.of is immutable, so the properties are copied into a HashMap before being handed to
        // the launcher.
        Map<String, String> p = new HashMap<>(Map.of("DBactive", "true", "DBdriver", DRIVER, "DBurl", url, "DBuser", USER, "DBpassword", ""));
        frames = Launcher.open(QuizMaker.class.getName(), 1, new File("."), p);
        db = DBAccess.getInstance();
        return ((QuizMaker)frames[0].getComponent(0)).quizMakerProfessor;
    }

    /**
     * invokeAndWait blocks until r finishes. A modal dialog opened inside r keeps it blocked until
     * that dialog closes.
     */
    static void onEdt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

    /** Runs r on the event thread, pressing the button with this text on every dialog that shows meanwhile. */
    static void pressing(String text, Runnable r) throws Exception {
        boolean[] done = {false};
        // The poller scans all windows every 100 ms off the event thread and queues the click with
        // invokeLater. A modal dialog opened by r runs its own event loop, which handles the
        // click.
        Thread t = new Thread(() -> {
            while (!done[0]) {
                for (Window w : Window.getWindows()) {
                    JButton b = w instanceof Dialog && w.isShowing() ? button(w, text) : null;
                    if (b != null) SwingUtilities.invokeLater(b::doClick);
                }
                try { Thread.sleep(100); } catch (InterruptedException e) { return; }
            }
        });
        t.start();
        // The finally block stops and joins the poller, so no late click reaches the next step
        // even when r throws.
        try { onEdt(r); } finally { done[0] = true; t.join(); }
    }

    /**
     * Depth-first search for the first JButton whose text equals text exactly, descending into
     * nested containers. Returns null when none matches.
     */
    static JButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            JButton b = k instanceof JButton && text.equals(((JButton)k).getText()) ? (JButton)k : k instanceof Container ? button((Container)k, text) : null;
            if (b != null) return b;
        }
        return null;
    }

    /**
     * Copies the model's elements in order into a Vector, so List.equals can compare them with an
     * expected List.of.
     */
    static List items(ListModel m) {
        List v = new Vector();
        for (int i = 0; i < m.getSize(); i++) v.add(m.getElementAt(i));
        return v;
    }

    /** Chooses the lecture (or author) in OpenQuizDialog's combo, then the quiz, and opens it; returns the quizzes listed. */
    static List open(QuizMakerProfessor prof, String author, String lecture, String quiz) throws Exception {
        // Filled inside the event-thread lambda and read once onEdt has returned.
        List listed = new Vector();
        onEdt(() -> {
            OpenQuizDialog d = new OpenQuizDialog(prof);
            listed.addAll(choose(d, author, lecture, quiz));
            // The dialog is never shown; its selections feed openQuiz directly. With quiz null the
            // call only lists the quizzes.
            if (quiz != null) prof.makeQuizPanel.openQuiz(d.getAuthor(), d.getCourse(), d.getLecture(), d.getQuiz());
        });
        return listed;
    }

    /**
     * With lecture null, selects the combo node whose text is the author. Otherwise it selects the
     * node named lecture whose parent and grandparent read "CPS615/<author>", so a same-named
     * lecture under another course or author is skipped. A later match overrides an earlier one.
     */
    static List choose(OpenQuizDialog d, String author, String lecture, String quiz) {
            for (int i = 0; i < d.lookinComboBox.getItemCount(); i++) {
                TreeNode n = (TreeNode)d.lookinComboBox.getItemAt(i);
                if (n.toString().equals(lecture == null ? author : lecture) && (lecture == null || (n.getParent() + "/" + n.getParent().getParent()).equals(C + "/" + author)))
                    d.lookinComboBox.setSelectedIndex(i);
            }
            // The false argument means the list is not scrolled to the selected quiz.
            d.quizList.setSelectedValue(quiz, false);
            return items(d.quizList.getModel());
    }

    /**
     * Returns the first question whose text matches exactly. Otherwise it fails with the missing
     * text in the message.
     */
    static AbstractQuestion q(List questions, String text) {
        for (Object q : questions) if (((AbstractQuestion)q).getText().equals(text)) return (AbstractQuestion)q;
        throw new AssertionError("missing " + text);
    }

    @Test
    public void job1SeedPrintsBackAndEachQuestionTypeIsStoredAndRead() throws Exception {
        assertTrue(seeded, seeded.contains(": [HPF, MPI, HPC++, PVM, Occam, C*]") && seeded.contains(": [Relatively easy to design and build, Can be scalable]"));
        // Built with explicit arguments here, since no applet has created the singleton.
        db = DBAccess.getInstance(DRIVER, URL, USER, "");
        assertTrue(db.open());
        assertTrue(((TrueFalse)db.getQuestion(A, "RMI uses Java Language as IDL language")).getCorrectAnswer());
        assertEquals(4, ((MultipleChoice)db.getQuestion(A, "What are the advantages of the Distributed Memory Machine?")).getOptions().size());
        assertEquals(List.of("document", "3D object", "database connection"), ((Matching)db.getQuestion(A, "Match the related word")).getCorrectAnswer());
        assertEquals("Disk", ((Selection)db.getQuestion(A, "Which has the most capacity?")).getCorrectAnswer());
        FillInTheBlank fb = new FillInTheBlank(); // made in its editor: text, blank, text
        fb.setText("Complete"); fb.setName("The "); fb.setBlank(); fb.setName(" is blue");
        fb.setCorrectAnswers(new Vector(List.of("sky")));
        // Called with a throwaway panel, as in the editor, before the question is stored.
        fb.modify(new JPanel());
        assertTrue(db.addQuestion(A, fb));
        FillInTheBlank back = (FillInTheBlank)db.getQuestion(A, "Complete");
        assertEquals(List.of("sky"), back.getCorrectAnswer());
        // Elements 0 and 2 are the text pieces on either side of the blank at index 1.
        assertEquals(List.of("The ", " is blue"), List.of(back.all.elementAt(0), back.all.elementAt(2)));
        // a Category opened from the database keeps its categories once each and can be answered
        Category c = (Category)db.getQuestion(A, "Parallel Language Matching");
        c.modify(new JPanel());
        assertEquals(List.of("Data Parallel Language", "Message Parallel Language"), c.getCategories());
        c.write();
        c.display(new JPanel());
        // Copies each of the six correct answers into the matching user answer, so isOk must
        // report the Category as answered right.
        for (int i = 0; i < 6; i++) c.userAnswers.setElementAt(c.getCorrectAnswer().elementAt(i), i);
        assertTrue(c.isOk());
    }

    @Test
    public void courseOfAnUnknownAuthorIsNotStoredAndItsNameStaysFree() throws Exception {
        db = DBAccess.getInstance(DRIVER, URL, USER, "");
        assertTrue(db.open());
        assertFalse(db.addCourse("Nobody", "CPS700"));
        // Adding the same course name for a real author succeeds, showing the failed attempt left
        // nothing behind.
        assertTrue(db.addCourse(A, "CPS700"));
        assertTrue(db.getCourseList(A).contains("CPS700"));
    }

    @Test
    public void job2NewQuizSavedOpenedRenamedAndSavedOverTheOld() throws Exception {
        QuizMakerProfessor prof = professor(URL);
        MakeQuizPanel mqp = prof.makeQuizPanel;
        QuizDescriptionPanelProfessor head = mqp.quizDescriptionPanel;
        onEdt(prof::newQuiz);
        // the pickers list the database; Ok takes the first author, their first course and its first lecture
        for (JButton b : new JButton[] {head.findAuthors, head.findCourses, head.findLectures}) pressing("Ok", b::doClick);
        // Each picker pressed Ok, so its list must mirror the database's authors and the chosen
        // author's courses.
        assertEquals(db.getAuthorList(), items(head.userDialog.list.getModel()));
        assertEquals(List.of("CPS615", "CPS616", "CPS714"), items(head.courseDialog.list.getModel()));
        assertEquals(List.of(A, C, L), List.of(head.author.getText(), head.course.getText(), head.lecture.getText()));
        TrueFalse tf = new TrueFalse(); tf.setText("Q tf"); tf.setCorrectAnswer(false);
        MultipleChoice mc = new MultipleChoice(); mc.setText("Q mc"); mc.setOption("one", 'a'); mc.setOption("two", 'a'); mc.addCorrectAnswer("two");
        FillInTheBlank fb = new FillInTheBlank(); fb.setText("Q fb"); fb.setName("Hello"); fb.setBlank(); fb.setCorrectAnswers(new Vector(List.of("world")));
        Category ca = new Category(); ca.setText("Q ca"); ca.setPair("cat", "animal"); ca.setPair("oak", "plant"); ca.setPair("dog", "animal");
        Matching ma = new Matching(); ma.setText("Q ma"); ma.setPair("HTML", "document"); ma.setPair("JDBC", "database");
        Selection se = new Selection(); se.setText("Q se"); se.setOption("red", 'a'); se.setOption("green", 'a'); se.setCorrectAnswer("green");
        onEdt(() -> {
            head.description.setText("Week 1");
            // One question of each of the six types is added on the event thread.
            for (AbstractQuestion q : new AbstractQuestion[] {tf, mc, fb, ca, ma, se}) mqp.setQuestion(q);
        });
        // closeQuiz asks whether to save; "Yes" stores the quiz, which the open below reads back.
        pressing("Yes", prof::closeQuiz);

        // The lecture now lists the seeded quiz and the new one.
        assertEquals(List.of("Quiz-Introduction", "Week 1"), open(prof, A, L, "Week 1"));
        assertTrue(head.author.getWidth() > 50); // the header built a second time keeps its layout
        List qs = mqp.questions;
        assertEquals(6, qs.size());
        assertFalse(((TrueFalse)q(qs, "Q tf")).getCorrectAnswer());
        assertEquals(List.of("two"), ((MultipleChoice)q(qs, "Q mc")).getCorrectAnswer());
        assertEquals(List.of("world"), ((FillInTheBlank)q(qs, "Q fb")).getCorrectAnswer());
        assertEquals(List.of("animal", "plant", "animal"), ((Category)q(qs, "Q ca")).getCorrectAnswer());
        assertEquals(List.of("document", "database"), ((Matching)q(qs, "Q ma")).getCorrectAnswer());
        assertEquals("green", ((Selection)q(qs, "Q se")).getCorrectAnswer());

        // renamed, and given a question whose text the author already has in another quiz
        onEdt(() -> {
            head.description.setText("Week 1 renamed");
            // This question comes from the database and its text already exists for the author in
            // another quiz. After saving, the reopened quiz holds seven questions and the
            // selection keeps its answer.
            mqp.setQuestion(db.getQuestion(A, "Which has the most capacity?"));
        });
        pressing("Yes", prof::closeQuiz);
        assertEquals(List.of("Quiz-Introduction", "Week 1 renamed"), db.getQuizList(A, C, L));
        open(prof, A, L, "Week 1 renamed");
        assertEquals(7, mqp.questions.size());
        assertEquals("Disk", ((Selection)q(mqp.questions, "Which has the most capacity?")).getCorrectAnswer());
        assertEquals(List.of(), open(prof, "test's", null, null)); // an author without courses
    }

    @Test
    public void openedQuizSwitchesOnItsMenusAndIsSavedWithoutItsDeletedQuestion() throws Exception {
        QuizMakerProfessor prof = professor(URL);
        ProfessorMenu m = prof.menu;
        // Quiz → Open shows a modal dialog, so the click on the event thread below blocks. This
        // thread waits for the dialog, then queues the choice and the Open click inside the
        // dialog's event loop.
        Thread t = new Thread(() -> { // Quiz → Open, the quiz chosen in the dialog when it shows
            Window shown = null;
            while (shown == null) {
                for (Window w : Window.getWindows()) if (w instanceof OpenQuizDialog && w.isShowing()) shown = w;
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
            OpenQuizDialog d = (OpenQuizDialog)shown;
            SwingUtilities.invokeLater(() -> { choose(d, A, L, "Quiz-Introduction"); d.open.doClick(); });
        });
        t.start();
        onEdt(m.openQuiz::doClick);
        t.join();
        // Opening a quiz must enable every quiz-level menu item.
        for (JMenuItem i : new JMenuItem[] {m.closeQuiz, m.sendQuiz, m.saveQuiz, m.headerView, m.questionView, m.listView}) assertTrue(i.isEnabled());
        onEdt(() -> {
            prof.makeQuizPanel.last.doClick();
            // Removes the last question; the save below keeps five of the seeded quiz's six.
            prof.makeQuizPanel.deleteQuestion.doClick();
        });
        pressing("Yes", prof::closeQuiz);
        assertEquals(5, db.getQuestionPerQuiz(A, C, L, "Quiz-Introduction").size());
    }

    @Test
    public void job3ExploreTreeExpandsLazilyAndNavigatorShowsEachLevel() throws Exception {
        QuizMakerProfessor prof = professor(URL);
        JTree tree = prof.browserPanel.getTree();
        QuizNavigatorPanel nav = prof.browserPanel.quizNavigatorPanel;
        TreeNode[] path = new TreeNode[5];
        path[0] = (TreeNode)tree.getModel().getRoot();
        // The root gets one child per author.
        assertEquals(db.getAuthorList().size(), path[0].getChildCount());
        String[] names = {A, C, L, "Quiz-Introduction"};
        // Child counts after expanding: three courses under the author, four lectures under course
        // C, one quiz under the lecture.
        int[] counts = {3, 4, 1};
        // The expected navigator list at each level; the question level is checked by its size of
        // six at the end.
        List[] shown = {List.of("CPS615", "CPS616", "CPS714"), db.getLectureList(A, C), List.of("Quiz-Introduction"), null};
        JList[] lists = {nav.courses, nav.lectures, nav.quizzes, nav.questions};
        onEdt(() -> prof.main.setSelectedComponent(prof.browserPanel));
        for (int i = 1; i < 5; i++) {
            int l = i;
            onEdt(() -> {
                // Expanding loads the children lazily. The child named names[l - 1] is then found
                // and selected, e.g. l = 1 selects the author and the navigator shows that
                // author's courses.
                tree.expandPath(new TreePath(((DefaultMutableTreeNode)path[l - 1]).getPath()));
                for (int k = 0; k < path[l - 1].getChildCount(); k++)
                    if (QuizTreePanel.name(path[l - 1].getChildAt(k)).equals(names[l - 1])) path[l] = path[l - 1].getChildAt(k);
                tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode)path[l]).getPath()));
            });
            // Checked from level 2 on: path[1] is the author, so counts[0] = 3 courses.
            if (l > 1) assertEquals(counts[l - 2], path[l - 1].getChildCount());
            assertTrue(lists[l - 1].isShowing());
            if (shown[l - 1] != null) assertEquals(shown[l - 1], items(lists[l - 1].getModel()));
        }
        assertEquals(6, nav.questions.getModel().getSize());
    }

    @Test
    public void job5WithoutAReachableDatabaseTheAppletStartsWithoutIt() throws Exception {
        // Port 1 refuses the connection, so the applet must start in its no-database mode.
        QuizMakerProfessor prof = professor("jdbc:postgresql://127.0.0.1:1/test");
        assertFalse(QuizMaker.isDBok());
        assertNull(prof.browserPanel);
        assertEquals(2, prof.main.getTabCount());
        // Quiz menus stay off without a database while Survey stays on.
        assertFalse(prof.menu.quiz.isEnabled() || prof.menu.openQuiz.isEnabled());
        assertTrue(prof.menu.survey.isEnabled());
    }

    @Test
    public void pickersEmptyTheirListsReEnableAndTakeTheChosenLecture() throws Exception {
        QuizMakerProfessor prof = professor(URL);
        // Adds a lecture named "CPS615" under course CPS616, which the last check picks.
        db.addLecture(A, "CPS616", "CPS615");
        onEdt(prof::newQuiz);
        QuizDescriptionPanelProfessor head = prof.makeQuizPanel.quizDescriptionPanel;
        CourseDialog cd = head.courseDialog;
        LectureDialog ld = head.lectureDialog;
        onEdt(() -> {
            cd.setUsers(db.getAuthorList());
            cd.setSelectedUser(A);
            // Switching to an author with no courses must empty the course list and its selection.
            cd.setSelectedUser("test's");
            ld.setUsers(db.getAuthorList());
        });
        assertEquals(0, cd.list.getModel().getSize());
        assertEquals("", cd.getSelection());
        // The lecture picker shows a message for an author with no courses; pressing "OK" closes
        // it.
        pressing("OK", () -> ld.setSelectedUser("test's")); // "No data available."
        assertFalse(ld.courseComboBox.isEnabled());
        assertEquals(0, ld.list.getModel().getSize());
        // Choosing another seeded author re-enables the combo and lists that author's lectures.
        onEdt(() -> ld.setSelectedUser("Dana Hill"));
        assertTrue(ld.courseComboBox.isEnabled() && ld.list.isEnabled());
        assertEquals(db.getLectureList("Dana Hill", "CPS640"), items(ld.list.getModel()));
        // a lecture named like the course in the field is still taken, with its own course
        onEdt(() -> head.setQuizInitialValues(A, "CPS615", L, ""));
        // The picker is modal and blocks findLectures' click in onEdt. Once shown, this listener
        // picks course CPS616 and its lecture "CPS615", then presses Ok.
        ld.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent e) { ld.courseComboBox.setSelectedItem("CPS616"); ld.list.setSelectedValue("CPS615", false); ld.ok.doClick(); }
        });
        onEdt(head.findLectures::doClick);
        // The course field takes the lecture's own course, not the "CPS615" it held before.
        assertEquals(List.of("CPS616", "CPS615"), List.of(head.course.getText(), head.lecture.getText()));
    }
}
