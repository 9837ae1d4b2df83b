/*
 * Stand-in for a browser's top-level window as LiveConnect shows it: either the page holding an applet
 * (the launcher's Frame for one participant) or a window that page opened by name, which shows an HTML
 * page and follows its links. Each participant's page has its own set of named windows, as each
 * participant has a browser of their own.
 */
package netscape.javascript;

import java.applet.Applet;
import java.awt.AWTException;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

class BrowserWindow extends JSObject {

    private static final Map<Frame, BrowserWindow> pages = new HashMap<>();

    private final Frame frame;
    private final JEditorPane pane;
    private final Map<String, BrowserWindow> named;
    private volatile String href;
    private volatile boolean closed;

    static synchronized BrowserWindow of(Applet applet) {
        Component c = applet;
        while (c != null && !(c instanceof Frame)) c = c.getParent();
        if (c == null) throw new IllegalStateException("no browser window");
        return pages.computeIfAbsent((Frame) c, f -> new BrowserWindow(f, null, new HashMap<>(), String.valueOf(applet.getDocumentBase())));
    }

    private BrowserWindow(Frame frame, JEditorPane pane, Map<String, BrowserWindow> named, String href) {
        this.frame = frame;
        this.pane = pane;
        this.named = named;
        this.href = href;
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                closed = true;
            }
        });
    }

    /** A new top-level window named name, showing url; a clicked link loads its target. */
    private static BrowserWindow window(String url, String name, Map<String, BrowserWindow> named) {
        JFrame frame = new JFrame(name);
        frame.setName(name);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        JEditorPane pane = new JEditorPane();
        pane.setEditable(false);
        frame.add(new JScrollPane(pane));
        frame.setSize(640, 480);
        BrowserWindow w = new BrowserWindow(frame, pane, named, url);
        pane.addHyperlinkListener(e -> {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) w.load(e.getURL().toString());
        });
        w.load(url);
        frame.setVisible(true);
        try {
            new Robot().waitForIdle(); // the showing settles first, so that a moveTo that follows is not undone
        } catch (AWTException e) { }
        return w;
    }

    private void load(String url) {
        href = url.replace(" ", "%20"); // as a browser's location.href, encoded
        if (pane == null) return;
        frame.setTitle(frame.getName() + " - " + url);
        SwingUtilities.invokeLater(() -> {
            try {
                pane.setPage(url);
            } catch (IOException e) {
                pane.setText("Cannot load " + url + ": " + e);
            }
        });
    }

    private void close() {
        closed = true;
        if (pane == null) Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        else frame.dispose();
    }

    public Object getMember(String name) {
        switch (name) {
            case "name": return frame.getName();
            case "location": return new Location(href);
            case "frames": case "top": return this; // as in a browser, window.frames is the window itself
            case "length": return Double.valueOf(0); // no frames in these pages
            case "closed": return Boolean.valueOf(closed);
            default: return null;
        }
    }

    public void setMember(String name, Object value) {
        if (name.equals("location")) load(String.valueOf(value));
    }

    public Object getSlot(int index) {
        return null;
    }

    public Object call(String methodName, Object[] args) {
        switch (methodName) {
            case "open":
                synchronized (named) {
                    BrowserWindow w = named.get((String) args[1]);
                    if (w != null && !w.closed) w.load((String) args[0]);
                    else named.put((String) args[1], w = window((String) args[0], (String) args[1], named));
                    return w;
                }
            case "moveTo": frame.setLocation(((Number) args[0]).intValue(), ((Number) args[1]).intValue()); break;
            case "resizeTo": frame.setSize(((Number) args[0]).intValue(), ((Number) args[1]).intValue()); break;
            case "focus": frame.toFront(); break;
            case "close": close(); break;
        }
        return null;
    }

    public Object eval(String script) {
        if (script.equals("close();")) close();
        return null;
    }

    /** A window's location: its href. */
    static class Location extends JSObject {

        private final String href;

        Location(String href) {
            this.href = href;
        }

        public Object getMember(String name) {
            return name.equals("href") ? href : null;
        }

        public void setMember(String name, Object value) { }

        public Object getSlot(int index) { return null; }

        public Object call(String methodName, Object[] args) { return null; }

        public Object eval(String script) { return null; }
    }
}
