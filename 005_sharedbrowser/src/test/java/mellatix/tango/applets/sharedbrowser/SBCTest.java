/*
 * Tests SBC by having Launcher open it for two or three participants in one JVM, then driving each
 * participant's shared window through its `win` JSObject and reading back its `location.href`. A
 * test changes one participant's page and polls with `await` until another participant's href
 * matches, because deliveries run on other threads. The `frames` field is shared between `open`
 * and the `@After` teardown, which closes every frame still displayable. Some tests bypass the
 * session: they call `receive`, `checkFrames` or `sendNewURL` directly, or send a type-31 message
 * by hand.
 */
package mellatix.tango.applets.sharedbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.BooleanSupplier;

import mellatix.tango.Launcher;
import mellatix.tango.TLListener;
import mellatix.tango.messages.AppEventMessage;
import netscape.javascript.JSObject;

import org.junit.After;
import org.junit.Test;

/** The shared browser's jobs, with SBC opened for each participant by the launcher. */
public class SBCTest {

    /**
     * Must match the "30,40,500,400" geometry that `open` passes, since `sharedWindows` results
     * are compared against it.
     */
    static final Rectangle GEOMETRY = new Rectangle(30, 40, 500, 400);
    static final File BASE = new File("005_sharedbrowser");

    /**
     * Starts empty, so teardown does nothing when `open` threw before assigning it.
     */
    private Frame[] frames = new Frame[0];

    private SBC[] open(int participants) throws Exception {
        Map<String, String> params = new TreeMap<>();
        params.put("geometry", "30,40,500,400");
        frames = Launcher.open(SBC.class.getName(), participants, BASE, params);
        SBC[] sbc = new SBC[participants];
        // Launcher adds the applet as its frame's only component, so component 0 is the SBC;
        // `sbc[0]` is user1, the first to join and so the master.
        for (int i = 0; i < participants; i++) sbc[i] = (SBC) frames[i].getComponent(0);
        return sbc;
    }

    static String page(String name) {
        // `File.toURI` ends with "/" only for an existing directory, so these URLs need
        // 005_sharedbrowser under the working directory.
        return BASE.getAbsoluteFile().toURI() + name;
    }

    static String href(SBC sbc) {
        return (String) ((JSObject) sbc.win.getMember("location")).getMember("href");
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 5 s, and fails only after a check of the condition comes
        // back false past the deadline.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The shown shared windows, by their bounds. */
    static List<Rectangle> sharedWindows() {
        List<Rectangle> bounds = new ArrayList<>();
        // Shared windows are the showing frames named "sbc"; with two participants, each opens its
        // own.
        for (Frame f : Frame.getFrames()) if (f.isShowing() && "sbc".equals(f.getName())) bounds.add(f.getBounds());
        return bounds;
    }

    static void close(Frame frame) throws Exception {
        // `invokeAndWait` makes Launcher's closing listener (stop, destroy, dispose) finish before
        // this returns.
        EventQueue.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
    }

    @After
    public void closeAll() throws Exception {
        // Frames already disposed are skipped, such as `frames[0]` in the takeover test.
        for (int i = frames.length - 1; i >= 0; i--) if (frames[i].isDisplayable()) close(frames[i]);
    }

    @Test
    public void eachParticipantOpensTheSharedWindowAtTheGeometry() throws Exception {
        SBC[] sbc = open(2);
        await(() -> sharedWindows().equals(List.of(GEOMETRY, GEOMETRY)));
        assertEquals(page("default.html"), href(sbc[0]));
        assertEquals(page("default.html"), href(sbc[1]));
    }

    /** Two page changes, as the master's answer to the joiner's first request may carry the first. */
    static void masterBrowses(SBC[] sbc) throws InterruptedException {
        for (String name : new String[] {"one.html", "two.html"}) {
            sbc[0].win.setMember("location", page(name));
            // Each page must reach the other participant before the next change is made.
            await(() -> href(sbc[1]).equals(page(name)));
        }
    }

    @Test
    public void theOtherWindowFollowsTheMastersPage() throws Exception {
        masterBrowses(open(2));
    }

    @Test
    public void theOtherWindowFollowsAPageWhoseAddressHasASpace() throws Exception {
        SBC[] sbc = open(2);
        sbc[0].win.setMember("location", page("my page.html"));
        // BrowserWindow reports href with spaces encoded as %20.
        await(() -> href(sbc[1]).equals(page("my%20page.html")));
    }

    @Test
    public void theMasterAnswersARequestForTheCurrentPage() throws Exception {
        SBC[] sbc = open(2);
        masterBrowses(sbc);
        sbc[1].win.setMember("location", page("one.html"));
        // The joiner first moves away to one.html and then sends byte 2, so only an answer from
        // the master can bring it back to two.html.
        sbc[1].secretAgent.send(new AppEventMessage(31, new byte[] {2}));
        await(() -> href(sbc[1]).equals(page("two.html")));
    }

    @Test
    public void scriptURLsAreRefused() throws Exception {
        SBC[] sbc = open(1);
        for (String url : new String[] {"javascript:close()", "Vb\tScript:close", "data:text/html,Hello"}) {
            // `receive` runs on the test thread, so the check can follow at once without `await`.
            sbc[0].receive(new AppEventMessage(31, ("\1 " + url).getBytes()));
            assertEquals(page("default.html"), href(sbc[0]));
        }
        // A file URL is taken, which shows the refusals above come from the URL and not from
        // `receive` ignoring every message.
        sbc[0].receive(new AppEventMessage(31, ("\1 " + page("one.html")).getBytes()));
        assertEquals(page("one.html"), href(sbc[0]));
    }

    /** A window or frame whose members are given by get (names, or the slot index). */
    static JSObject js(Function<Object, Object> get) {
        // Writes are ignored and `call`/`eval` give null; only reads are answered through `get`.
        return new JSObject() {
            public Object getMember(String name) { return get.apply(name); }
            public void setMember(String name, Object value) { }
            public Object getSlot(int index) { return get.apply(index); }
            public Object call(String methodName, Object[] args) { return null; }
            public Object eval(String script) { return null; }
        };
    }

    @Test
    public void aFrameWithoutANameIsNotSentAsTheMainPage() throws Exception {
        SBC[] sbc = open(2);
        List<String> heard = new CopyOnWriteArrayList<>();
        sbc[1].secretAgent.setTLListener(new TLListener() {
            // Keeps the data from byte 1 on, dropping the first byte.
            public void receive(AppEventMessage m) { heard.add(new String(m.getData(), 1, m.getData().length - 1)); }
            public void crossReceive(String session, byte[] data) { }
        });
        // A frame named "" whose other members all give an object whose members all give one.html.
        JSObject frame = js(k -> k.equals("name") ? "" : js(h -> page("one.html")));
        // Any member of the page gives an object whose "length" is 1.0 and whose every other
        // member or slot is that frame.
        JSObject page = js(k -> js(i -> i.equals("length") ? (Object) 1.0 : frame));
        new MonitorThread(sbc[0].win, sbc[0]).checkFrames(page);
        // The "end" message works as a marker: messages reach `sbc[1]` in send order, so anything
        // `checkFrames` sent would be heard before it.
        sbc[0].sendNewURL("end", page("two.html"));
        await(() -> heard.contains("end " + page("two.html")));
        assertTrue(heard.toString(), !heard.contains(" " + page("one.html")));
    }

    @Test
    public void aClosedSharedWindowReopensAtTheLastPage() throws Exception {
        SBC[] sbc = open(2);
        masterBrowses(sbc);
        JSObject closed = sbc[0].win;
        closed.call("close", null);
        // The wait needs a new `win` object as well as two shown windows at GEOMETRY again.
        await(() -> sbc[0].win != closed && sharedWindows().equals(List.of(GEOMETRY, GEOMETRY)));
        assertEquals(page("two.html"), href(sbc[0]));
    }

    @Test
    public void theNextParticipantTakesOverWhenTheMasterLeaves() throws Exception {
        SBC[] sbc = open(3);
        close(frames[0]);
        sbc[2].win.setMember("location", page("one.html"));
        sbc[2].secretAgent.send(new AppEventMessage(31, new byte[] {2}));
        // With user1 gone, `sbc[1]` is master and still on default.html, so that is the page
        // expected back.
        await(() -> href(sbc[2]).equals(page("default.html")));
        sbc[1].win.setMember("location", page("two.html"));
        await(() -> href(sbc[2]).equals(page("two.html")));
    }
}
