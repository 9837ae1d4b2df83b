/*
 * Drives one or two WhiteBoard participants opened by the launcher. It draws strokes, typed text
 * and clears on one board's canvas on the event thread, then checks another board's painted image
 * for the expected ink. Helpers render a canvas's paint into an image and scan a rectangle for any
 * non-white pixel. waitFor repeats that check because the other board updates asynchronously.
 * close() destroys each applet before disposing its frame after every test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;

import mellatix.tango.Launcher;

public class WhiteBoardTest {

    private Frame[] frames;

    /**
     * The applet is the frame's first component, and the test reads its canvas field directly.
     */
    private DrawCanvas canvas(int participant) {
        return ((WhiteBoard) frames[participant].getComponent(0)).canvas;
    }

    /** The board's offscreen image, as its paint shows it unscrolled. */
    private static BufferedImage board(DrawCanvas c) throws Exception {
        // A new TYPE_INT_RGB image starts all black, so any pixel the paint leaves untouched
        // counts as inked.
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        EventQueue.invokeAndWait(() -> c.paint(image.getGraphics()));
        return image;
    }

    private static boolean inked(BufferedImage image, int x0, int y0, int x1, int y1) {
        // Both corners are inclusive. The mask drops the top byte that getRGB returns, so only
        // pure white 0xffffff counts as empty.
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                if ((image.getRGB(x, y) & 0xffffff) != 0xffffff) return true;
        return false;
    }

    private static boolean waitFor(DrawCanvas c, int x0, int y0, int x1, int y1, boolean ink) throws Exception {
        // Repaints and rescans every 50 ms until the rectangle matches the wanted state, and
        // returns false once 5 seconds pass so the caller's assertTrue fails.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50))
            if (inked(board(c), x0, y0, x1, y1) == ink) return true;
        return false;
    }

    @After
    public void close() {
        for (Frame f : frames) {
            ((Applet) f.getComponent(0)).destroy();
            f.dispose();
        }
    }

    @Test
    public void strokeTextAndClearReachTheOtherBoard() throws Exception {
        frames = Launcher.open("WhiteBoard", 2, new File("."), new HashMap<>());
        DrawCanvas a = canvas(0), b = canvas(1);
        // The old-style handlers get null for the Event and only the coordinates.
        EventQueue.invokeAndWait(() -> {
            a.mouseDown(null, 50, 50);
            a.mouseDrag(null, 150, 50);
            a.mouseUp(null, 150, 50);
        });
        // The band 60..140 by 48..52 lies inside the line from x 50 to 150 at y 50, away from its
        // ends.
        assertTrue("stroke", waitFor(b, 60, 48, 140, 52, true));

        // Press at (200,200), drag, release at (260,240), then type: the text stands at the press point.
        EventQueue.invokeAndWait(() -> {
            a.mouseDown(null, 200, 200);
            a.mouseDrag(null, 260, 240);
            a.mouseUp(null, 260, 240);
            Event key = new Event(a, Event.KEY_PRESS, null);
            a.keyDown(key, 'H');
            a.keyDown(key, 'i');
        });
        // The rectangle covers the 12 rows just above y 200 and the 17 columns from x 200, which
        // is where text placed at the press point shows.
        assertTrue("text at the press point", waitFor(b, 200, 188, 216, 199, true));
        // This same-sized rectangle at the release point is checked once, after the text has
        // already arrived.
        assertTrue("nothing at the release point", !inked(board(b), 260, 228, 276, 239));

        EventQueue.invokeAndWait(() -> a.clear());
        // 400 by 300 covers both the stroke and the text, so every mark must be gone.
        assertTrue("clear", waitFor(b, 0, 0, 400, 300, false));
    }

    @Test
    public void clearOnAFreshBoardClearsTheOthers() throws Exception {
        frames = Launcher.open("WhiteBoard", 2, new File("."), new HashMap<>());
        DrawCanvas a = canvas(0);
        EventQueue.invokeAndWait(() -> {
            // Draws straight onto a's offscreen image, so only a holds the square and nothing is
            // sent to b.
            a.getOffscreenGraphics().setColor(Color.black);
            a.getOffscreenGraphics().fillRect(10, 10, 50, 50);
        });
        EventQueue.invokeAndWait(() -> canvas(1).clear());
        assertTrue(waitFor(a, 10, 10, 59, 59, false));
    }

    @Test
    public void scrollRangeReachesTheBoardsEdge() throws Exception {
        frames = Launcher.open("WhiteBoard", 1, new File("."), new HashMap<>());
        DrawCanvas c = canvas(0);
        EventQueue.invokeAndWait(() -> {
            // AWT clamps a scrollbar value to its maximum less the visible amount, so MAX_VALUE
            // scrolls to the far end.
            c.hbar.setValue(Integer.MAX_VALUE);
            c.vbar.setValue(Integer.MAX_VALUE);
        });
        assertEquals(ScrollableCanvas.DEF_WIDTH, c.hbar.getValue() + c.getWidth());
        assertEquals(ScrollableCanvas.DEF_HEIGHT, c.vbar.getValue() + c.getHeight());
    }
}
