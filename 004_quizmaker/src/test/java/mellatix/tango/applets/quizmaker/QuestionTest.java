/*
 * JUnit tests that drive each question type as the editor and the student do. Each builds the
 * editor with create, changes rows through the protected fields, calls write, then chooses answers
 * and checks isOk and getPercentageOfCorrectness. Drag and click answers are sent as synthetic
 * mouse events, which need the displayed labels to have real bounds. For that, layOut sizes and
 * lays out a panel before mouse sends events at a label's position.
 */
package mellatix.tango.applets.quizmaker;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;
import javax.swing.*;

import org.junit.Test;

/** Each question type's write, isOk and grading rules, as the editor, the student and the Results tab use them. */
public class QuestionTest {

    @Test
    public void trueFalseGradesTheChosenButton() {
        TrueFalse q = new TrueFalse();
        q.create(new JPanel());
        // Marks the false row correct, so after write correctAnswer is false.
        q.falseFake.setSelected(true);
        q.write();
        assertFalse(q.isOk()); // nothing chosen
        q.trueButton.doClick();
        assertEquals(0, q.getPercentageOfCorrectness(), 0);
        q.falseButton.doClick();
        assertEquals(100, q.getPercentageOfCorrectness(), 0);
    }

    @Test
    public void selectionHasOneCorrectOptionThroughEdits() {
        Selection q = new Selection();
        q.create(new JPanel());
        q.addOption();
        ((JRadioButton) q.fakeButtons.get(2)).setSelected(true);
        q.updateOptions(new Vector(Arrays.asList("Option 1")));
        q.write();
        assertEquals("[Option 2, Option 3] Option 3", q.getOptions() + " " + q.getCorrectAnswer());
        assertFalse(q.isOk());
        ((JRadioButton) q.buttons.get(0)).doClick();
        assertFalse(q.isOk());
        ((JRadioButton) q.buttons.get(1)).doClick();
        assertFalse(((JRadioButton) q.buttons.get(0)).isSelected());
        assertEquals(100, q.getPercentageOfCorrectness(), 0);
    }

    @Test
    public void multipleChoiceIsRightOnlyForExactlyTheCorrectSet() {
        MultipleChoice q = new MultipleChoice();
        q.create(new JPanel());
        q.addOption();
        ((JCheckBox) q.fakeButtons.get(2)).setSelected(true);
        q.write();
        // Each assertion runs before that pass's box is checked, so the selected set it sees grows
        // by one box per pass.
        for (int i : new int[] {0, 2, 1}) {
            assertEquals(i == 1, q.isOk()); // {} and {1} are wrong, {1,3} right, {1,2,3} wrong
            ((JCheckBox) q.buttons.get(i)).setSelected(true);
        }
        assertFalse(q.isOk());
    }

    @Test
    public void fillInTheBlankTellsTextFromBlanksAndScoresAfterARedisplay() {
        FillInTheBlank q = new FillInTheBlank();
        JPanel panel = new JPanel();
        q.create(panel);
        q.addText(panel);
        q.addBlank(panel);
        q.addText(panel);
        ((JTextField) q.inputAll.get(0)).setText("Paris is the capital of");
        ((JTextField) q.inputAll.get(1)).setText("France");
        ((JTextField) q.inputAll.get(2)).setText(".");
        // The blank at index 1 is named as an empty string between the two texts.
        assertEquals("[Paris is the capital of, , .]", q.getNames().toString());
        q.write();
        assertEquals("[France] Paris is the capital of", q.getCorrectAnswer() + " " + q.all.get(0));
        q.display(new JPanel());
        q.display(new JPanel()); // e.g. Display opened twice
        ((JTextField) q.textFields.get(0)).setText("Spain");
        assertEquals(0, q.getPercentageOfCorrectness(), 0);
        ((JTextField) q.textFields.get(0)).setText("France");
        assertEquals(100, q.getPercentageOfCorrectness(), 0);
    }

    @Test
    public void resultsTakeBlanksLeftEmptyForNoAnswer() {
        FillInTheBlank q = new FillInTheBlank();
        JPanel panel = new JPanel();
        q.create(panel);
        q.addBlank(panel);
        q.addBlank(panel);
        q.write();
        q.display(new JPanel());
        // Both blanks are empty, so the typed text trims to nothing and getAnswers gives only the
        // no-answer marker.
        assertEquals(Arrays.asList("(no answer)"), new ResultsPanel(null).getAnswers(q));
        ((JTextField) q.textFields.get(1)).setText("x");
        // An empty first blank still keeps its place: "" + " / " + "x" gives " / x".
        assertEquals(Arrays.asList(" / x"), new ResultsPanel(null).getAnswers(q));
    }

    @Test
    public void matchingIsRightInTheCorrectOrderAndADragSwapsOnceAfterARedisplay() {
        Matching q = new Matching();
        q.create(new JPanel());
        q.addPair();
        q.write();
        q.display(new JPanel());
        layOut(q);
        Vector before = q.getAnswers();
        // Dropping answer 0 onto answer 1 swaps just those two; the third answer stays put.
        drag(q, 0, 1);
        assertEquals(Arrays.asList(before.get(1), before.get(0), before.get(2)), q.getAnswers());
        // For each position i, drags later answers onto it until it holds Match i+1, which sorts
        // the matches into the correct order.
        for (int i = 0; i < 3; i++)
            for (int j = i + 1; !q.getAnswers().get(i).equals("Match " + (i + 1)); j++) drag(q, j, i);
        assertEquals(100, q.getPercentageOfCorrectness(), 0);
        drag(q, 2, 0);
        assertFalse(q.isOk());
    }

    @Test
    public void categoryIsRightWhenEachItemHasItsCategoryAndARedisplayKeepsOneListener() {
        Category q = new Category();
        JPanel editor = new JPanel();
        q.create(editor);
        q.addItem(editor);
        q.addItem(editor);
        q.addCategory("Fruit");
        q.addCategory("Vegetable");
        ((JComboBox) q.inputCategories.get(1)).setSelectedIndex(1);
        q.write();
        assertEquals("[Fruit, Vegetable]", q.getCorrectAnswer().toString());
        q.display(new JPanel());
        layOut(q);
        // After two displays (one here, one inside layOut) the answer panel still has a single
        // mouse listener.
        assertEquals(1, q.answerPanel.getMouseListeners().length);
        assign(q, 0, 1);
        assign(q, 1, 1);
        assertFalse(q.isOk());
        assign(q, 0, 0);
        assertEquals(100, q.getPercentageOfCorrectness(), 0);
    }

    /** Displays the question again in a laid-out panel. */
    static void layOut(AbstractQuestion q) {
        JPanel panel = new JPanel();
        q.display(panel);
        // The panel is never shown, so a size is set and the tree laid out by hand; otherwise
        // every label would sit at 0,0 with no size.
        panel.setSize(600, 400);
        layOut(panel);
    }

    static void layOut(Container c) {
        c.doLayout();
        for (Component k : c.getComponents())
            if (k instanceof Container) layOut((Container) k);
    }

    static void assign(Category q, int item, int category) {
        JLabel i = (JLabel) q.items.get(item);
        // An item is clicked on its own parent panel, then the category is clicked on answerPanel.
        mouse(i.getParent(), MouseEvent.MOUSE_CLICKED, i);
        mouse(q.answerPanel, MouseEvent.MOUSE_CLICKED, (JLabel) q.answers.get(category));
    }

    static void drag(Matching q, int from, int to) {
        // Press on one answer label and release on another, both dispatched to answerPanel.
        mouse(q.answerPanel, MouseEvent.MOUSE_PRESSED, (JLabel) q.answers.get(from));
        mouse(q.answerPanel, MouseEvent.MOUSE_RELEASED, (JLabel) q.answers.get(to));
    }

    static void mouse(Component c, int id, JLabel at) {
        // Points 2 pixels inside the label's top-left corner, in its parent's coordinates, so c
        // must be that parent; the click count is 1 and it is not a popup trigger.
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, at.getX() + 2, at.getY() + 2, 1, false));
    }
}
