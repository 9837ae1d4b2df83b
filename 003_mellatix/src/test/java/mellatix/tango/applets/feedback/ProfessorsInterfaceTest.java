/*
 * Runs the professor's applet in the launcher's frames: frame 0 is the professor, and the agents
 * of the other frames stand in for students, sending raiseHand and help messages and recording the
 * professor's replies in heard. Tests act through synthetic mouse clicks on the roster table. They
 * wait for the roster and heard by polling on the Swing event thread, because joins, leaves and
 * messages reach the roster through invokeLater.
 */
package mellatix.tango.applets.feedback;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import mellatix.tango.Launcher;
import mellatix.tango.TAgent;

/** The professor's applet as the launcher opens it; the other participants' agents play the students. */
public class ProfessorsInterfaceTest {

    private Frame[] frames;
    private ClassPanel roster;
    /**
     * Written by agent listener threads while the test thread reads it.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    private void open(int participants) throws Exception {
        frames = Launcher.open(ProfessorsInterface.class.getName(), participants, new File("."), new HashMap<>());
        roster = ((ProfessorsInterface) frames[0].getComponent(0)).classPanel;
        // Only participants 2 and up listen; the wait then requires every one of them to be a
        // roster row.
        for (int k = 2; k <= participants; k++) student(k).addTDataListener(d -> heard.add(new String(d)));
        waitFor(() -> roster.model.getRowCount() == participants - 1);
    }

    private TAgent student(int k) {
        return ((ProfessorsInterface) frames[k - 1].getComponent(0)).agent;
    }

    /**
     * Closes the window as a user would; the tests expect the roster to lose that participant.
     */
    private void close(Frame frame) {
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
    }

    @After
    public void closeAll() {
        // Skips frames a test has already closed.
        if (frames != null) for (Frame f : frames) if (f.isDisplayable()) close(f);
    }

    private void waitFor(BooleanSupplier condition) throws Exception {
        boolean[] ok = {false};
        // Polls every 20 ms for up to 5 s; the flag is an array so the lambda run on the event
        // thread can set it.
        for (long end = System.currentTimeMillis() + 5000; !ok[0] && System.currentTimeMillis() < end; Thread.sleep(20)) {
            SwingUtilities.invokeAndWait(() -> ok[0] = condition.getAsBoolean());
        }
        assertTrue("timed out", ok[0]);
    }

    /** Clicks the cell as a user does: a double-click comes as a first click, then a second. */
    private void click(int row, int column, int clicks, int modifiers) throws Exception {
        // Runs on the event thread so the roster handles each click before the test asserts; a
        // double-click is sent as click counts 1 then 2, and any modifier marks the event as a
        // popup trigger.
        SwingUtilities.invokeAndWait(() -> {
            JTable table = roster.studentsTable;
            Rectangle r = table.getCellRect(row, column, true);
            for (int c = 1; c <= clicks; c++) {
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                        modifiers, r.x + 5, r.y + 5, c, modifiers != 0));
            }
        });
    }

    private Object cell(int row, int column) {
        return roster.model.getValueAt(row, column);
    }

    @Test
    public void secondParticipantJoinsTheRosterAndGoesWhenItLeaves() throws Exception {
        open(2);
        assertEquals("user2", cell(0, ClassPanel.USERNAME_COLUMN));
        close(frames[1]);
        waitFor(() -> roster.model.getRowCount() == 0);
    }

    @Test
    public void raisedHandIsServedThenPutDown() throws Exception {
        open(2);
        student(2).send("raiseHand user2".getBytes());
        // Icons are compared by identity with the roster's own instances.
        waitFor(() -> cell(0, ClassPanel.QUESTION_COLUMN) == roster.questionIcon);
        click(0, ClassPanel.QUESTION_COLUMN, 1, 0);
        assertSame(roster.beingServedIcon, cell(0, ClassPanel.QUESTION_COLUMN));
        click(0, ClassPanel.QUESTION_COLUMN, 1, 0);
        // A second click on the served hand puts it down and tells the student.
        assertNotSame(roster.beingServedIcon, cell(0, ClassPanel.QUESTION_COLUMN));
        waitFor(() -> heard.equals(List.of("putHandDown user2")));
    }

    @Test
    public void helpInquiryPopsUpOnMetaClickAndIsHandledOnClick() throws Exception {
        open(2);
        student(2).send("help user2 How do I share my screen?".getBytes());
        waitFor(() -> cell(0, ClassPanel.HELP_COLUMN) == roster.helpIcon);
        click(0, ClassPanel.HELP_COLUMN, 1, InputEvent.META_DOWN_MASK);
        assertTrue(roster.message.isVisible());
        assertEquals("How do I share my screen?", roster.messageItem.getText());
        assertSame(roster.helpIcon, cell(0, ClassPanel.HELP_COLUMN));
        roster.message.setVisible(false);
        click(0, ClassPanel.HELP_COLUMN, 1, 0);
        assertNotSame(roster.helpIcon, cell(0, ClassPanel.HELP_COLUMN));
        waitFor(() -> heard.equals(List.of("wasHelped user2")));
    }

    @Test
    public void doubleClicksMoveTheFloorAndTakeItBack() throws Exception {
        open(3);
        // Rows are looked up by name rather than assumed from join order.
        int user2 = roster.getRowOfStudent("user2"), user3 = roster.getRowOfStudent("user3");
        click(user2, ClassPanel.USERNAME_COLUMN, 2, 0);
        assertEquals(Boolean.TRUE, cell(user2, ClassPanel.FLOOR_COLUMN));
        waitFor(() -> heard.contains("grantRightToTalk user2"));
        click(user3, ClassPanel.USERNAME_COLUMN, 2, 0);
        assertEquals(Boolean.FALSE, cell(user2, ClassPanel.FLOOR_COLUMN));
        assertEquals("user3", roster.whoHasFloorControl());
        // Giving user3 the floor also cuts user2's audio and video.
        waitFor(() -> heard.contains("grantRightToTalk user3") && heard.contains("turnOffAudioAndVideo user2"));
        // A double-click on the holder takes the floor back, leaving no holder.
        click(user3, ClassPanel.USERNAME_COLUMN, 2, 0);
        assertEquals(Boolean.FALSE, cell(user3, ClassPanel.FLOOR_COLUMN));
        assertEquals("", roster.whoHasFloorControl());
        waitFor(() -> heard.contains("getFloorBack user3"));
    }

    @Test
    public void aServedStudentHoldsTheFloorUntilAnotherIsGivenIt() throws Exception {
        open(3);
        // Being served counts as holding the floor.
        SwingUtilities.invokeAndWait(() -> roster.setBeingServed("user2"));
        assertEquals("user2", roster.whoHasFloorControl());
        click(roster.getRowOfStudent("user3"), ClassPanel.USERNAME_COLUMN, 2, 0);
        assertEquals(Boolean.FALSE, cell(roster.getRowOfStudent("user2"), ClassPanel.FLOOR_COLUMN));
        waitFor(() -> heard.contains("turnOffAudioAndVideo user2"));
    }

    @Test
    public void theFloorFollowsItsRowAndGoesWithItsHolderWhenStudentsLeave() throws Exception {
        open(4);
        click(roster.getRowOfStudent("user4"), ClassPanel.USERNAME_COLUMN, 2, 0);
        close(frames[1]);
        // user2's row goes, yet the floor stays with user4 in its shifted row; when user4 leaves,
        // no one holds it.
        waitFor(() -> roster.model.getRowCount() == 2 && roster.whoHasFloorControl().equals("user4"));
        close(frames[3]);
        waitFor(() -> roster.model.getRowCount() == 1 && roster.whoHasFloorControl().equals(""));
    }
}
