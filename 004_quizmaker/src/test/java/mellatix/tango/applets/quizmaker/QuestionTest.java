package mellatix.tango.applets.quizmaker;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

/** Each question type's write, isOk and grading rules, as the editor, the student and the Results tab use them. */
public class QuestionTest {

    @Test
    public void trueFalseKeepsItsLabelsAndGradesTheChosenButton() {
        TrueFalse q = new TrueFalse();
        q.create(new JPanel());
        q.trueInput.setText("Yes");
        q.falseInput.setText("No");
        q.falseFake.setSelected(true);
        q.write();
        assertEquals("Yes", q.getTrueText());
        assertFalse(q.getCorrectAnswer());
        q.display(new JPanel());
        assertFalse(q.isOk()); // nothing chosen
        q.trueButton.doClick();
        assertEquals(0, q.getPercentageOfCorrectness(), 0);
        q.falseButton.doClick();
        assertTrue(q.isOk());
        assertEquals(100, q.getPercentageOfCorrectness(), 0);
        q.write(); // a new write clears the student's choice
        assertFalse(q.isOk());
        // as read from the database, the editor shows what was stored
        TrueFalse stored = new TrueFalse();
        stored.setTrueText("Yes");
        stored.setFalseText("No");
        stored.setCorrectAnswer(false);
        stored.modify(new JPanel());
        stored.write();
        assertEquals("No", stored.falseButton.getText());
        assertFalse(stored.getCorrectAnswer());
    }

    @Test
    public void selectionHasOneCorrectOptionThroughEditsAndStoredRoundTrip() {
        Selection q = new Selection();
        q.create(new JPanel());
        q.addOption();
        ((JRadioButton) q.fakeButtons.get(2)).setSelected(true);
        q.updateOptions(new Vector(Arrays.asList("Option 1")));
        q.write();
        assertEquals(Arrays.asList("Option 2", "Option 3"), q.getOptions());
        assertEquals("Option 3", q.getCorrectAnswer());
        q.display(new JPanel());
        assertFalse(q.isOk());
        ((JRadioButton) q.buttons.get(0)).doClick();
        assertFalse(q.isOk());
        ((JRadioButton) q.buttons.get(1)).doClick();
        assertTrue(q.isOk());
        assertFalse(((JRadioButton) q.buttons.get(0)).isSelected()); // single choice
        assertEquals(100, q.getPercentageOfCorrectness(), 0);
        Selection stored = new Selection();
        stored.setOption("L2 Cache", 's');
        stored.setOption("Disk", 's');
        stored.setCorrectAnswer("Disk");
        stored.modify(new JPanel());
        stored.write();
        assertEquals(Arrays.asList("L2 Cache", "Disk"), stored.getOptions());
        assertEquals("Disk", stored.getCorrectAnswer());
    }

    @Test
    public void multipleChoiceIsRightOnlyForExactlyTheCorrectSetAndCanBeGradedTwice() {
        MultipleChoice q = new MultipleChoice();
        q.create(new JPanel());
        q.addOption();
        ((JCheckBox) q.fakeButtons.get(2)).setSelected(true);
        q.write();
        assertEquals(Arrays.asList("Option 1", "Option 3"), q.getCorrectAnswer());
        q.display(new JPanel());
        ((JCheckBox) q.buttons.get(0)).setSelected(true);
        assertFalse(q.isOk());
        ((JCheckBox) q.buttons.get(2)).setSelected(true);
        assertTrue(q.isOk());
        assertTrue(q.isOk()); // the Results tab asks isOk, then the percentage
        assertEquals(100, q.getPercentageOfCorrectness(), 0);
        ((JCheckBox) q.buttons.get(1)).setSelected(true);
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
        assertEquals(Arrays.asList("Paris is the capital of", "", "."), q.getNames());
        q.write();
        assertEquals(Arrays.asList("France"), q.getCorrectAnswer());
        assertEquals("Paris is the capital of", q.all.get(0));
        q.display(new JPanel());
        q.display(new JPanel()); // e.g. Display opened twice
        ((JTextField) q.textFields.get(0)).setText("Spain");
        assertEquals(0, q.getPercentageOfCorrectness(), 0);
        ((JTextField) q.textFields.get(0)).setText("France");
        assertTrue(q.isOk());
        assertEquals(100, q.getPercentageOfCorrectness(), 0);
    }

    @Test
    public void matchingIsRightInTheCorrectOrderAndADragSwapsOnceAfterARedisplay() {
        Matching q = new Matching();
        q.create(new JPanel());
        q.addPair();
        q.write();
        assertEquals(Arrays.asList("Match 1", "Match 2", "Match 3"), q.getCorrectAnswer());
        q.display(new JPanel());
        JPanel panel = new JPanel();
        q.display(panel);
        panel.setSize(600, 400);
        layOut(panel);
        Vector before = q.getAnswers();
        drag(q.answerPanel, (JLabel) q.answers.get(0), (JLabel) q.answers.get(1));
        assertEquals(Arrays.asList(before.get(1), before.get(0), before.get(2)), q.getAnswers());
        for (int i = 0; i < 3; i++)
            for (int j = i + 1; !q.getAnswers().get(i).equals(q.getCorrectAnswer().get(i)); j++)
                drag(q.answerPanel, (JLabel) q.answers.get(j), (JLabel) q.answers.get(i));
        assertTrue(q.isOk());
        assertEquals(100, q.getPercentageOfCorrectness(), 0);
        drag(q.answerPanel, (JLabel) q.answers.get(2), (JLabel) q.answers.get(0));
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
        assertEquals(Arrays.asList("Fruit", "Vegetable"), q.getCorrectAnswer());
        q.display(new JPanel());
        JPanel panel = new JPanel();
        q.display(panel);
        assertEquals(1, q.answerPanel.getMouseListeners().length);
        panel.setSize(600, 400);
        layOut(panel);
        assign(q, 0, 1);
        assign(q, 1, 1);
        assertFalse(q.isOk());
        assign(q, 0, 0);
        assertTrue(q.isOk());
        assertEquals(100, q.getPercentageOfCorrectness(), 0);
    }

    static void assign(Category q, int item, int category) {
        JLabel i = (JLabel) q.items.get(item), c = (JLabel) q.answers.get(category);
        mouse(i.getParent(), MouseEvent.MOUSE_CLICKED, i);
        mouse(q.answerPanel, MouseEvent.MOUSE_CLICKED, c);
    }

    static void drag(JComponent panel, JLabel from, JLabel to) {
        mouse(panel, MouseEvent.MOUSE_PRESSED, from);
        mouse(panel, MouseEvent.MOUSE_RELEASED, to);
    }

    static void mouse(java.awt.Component c, int id, JLabel at) {
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, at.getX() + 2, at.getY() + 2, 1, false));
    }

    static void layOut(java.awt.Container c) {
        c.doLayout();
        for (java.awt.Component k : c.getComponents())
            if (k instanceof java.awt.Container) layOut((java.awt.Container) k);
    }
}
