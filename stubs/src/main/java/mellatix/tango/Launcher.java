/*
 * Stand-in for the browser and the collaboration host: opens an applet for N participants in one JVM,
 * each in its own Frame, with an AppletStub, an AppletContext and a seat in one Session.
 * Usage: Launcher AppletClass [--participants N] [--base DIR] [name=value ...]
 */
package mellatix.tango;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class Launcher {

    private static int open;

    public static void main(String[] args) throws Exception {
        int participants = 1;
        File base = new File(".");
        Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("--participants")) participants = Integer.parseInt(args[++i]);
            else if (args[i].equals("--base")) base = new File(args[++i]);
            else params.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
        }
        Frame[] frames = open(args[0], participants, base, params);
        for (Frame f : frames) {
            f.addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    if (--open == 0) System.exit(0);
                }
            });
        }
        open = frames.length;
    }

    /**
     * Opens the applet for each participant, user1 first (the master), and returns their frames. As in a
     * browser, the applet has its peer but no layout yet when init runs. The
     * parameter geometry=x,y,width,height sets the shared window's rectangle; width and height the frame's size;
     * isolate=true gives each participant after the first its own copy of the applet's package (see ownLoader).
     */
    public static Frame[] open(String className, int participants, File base, Map<String, String> params) throws Exception {
        String[] g = params.getOrDefault("geometry", "100,100,640,480").split(",");
        Session session = new Session(new Rectangle(Integer.parseInt(g[0].trim()), Integer.parseInt(g[1].trim()),
                Integer.parseInt(g[2].trim()), Integer.parseInt(g[3].trim())));
        URL documentBase = base.getAbsoluteFile().toURI().toURL();
        String page = "tango_" + className.substring(className.lastIndexOf('.') + 1).toLowerCase() + "_";
        Frame[] frames = new Frame[participants];
        for (int k = 1; k <= participants; k++) {
            Class<?> c = Class.forName(className);
            if (k > 1 && Boolean.parseBoolean(params.get("isolate"))) c = Class.forName(className, true, ownLoader(c));
            Applet applet = (Applet) c.getDeclaredConstructor().newInstance();
            Frame frame = new Frame(className + " - user" + k);
            frame.setName(page + k);
            frame.add("Center", applet);
            applet.setStub(new Stub(applet, documentBase, params));
            session.seat(applet, "user" + k);
            int width = Integer.parseInt(params.getOrDefault("width", "640"));
            frame.setBounds(20 + (k - 1) * (width + 20), 20, width, Integer.parseInt(params.getOrDefault("height", "480")));
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    try {
                        applet.stop();
                        applet.destroy();
                    } finally {
                        frame.dispose();
                    }
                }
            });
            frame.addNotify();
            applet.init();
            applet.start();
            session.started(applet);
            frame.setVisible(true);
            frames[k - 1] = frame;
        }
        return frames;
    }

    /**
     * With isolate=true every participant after the first loads the applet's own package anew, as its own
     * browser would, so that the applet's static fields are not shared; the host stand-ins stay shared.
     */
    static ClassLoader ownLoader(Class<?> c) {
        String pkg = c.getPackageName();
        return new URLClassLoader(new URL[] { c.getProtectionDomain().getCodeSource().getLocation() }, c.getClassLoader()) {
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> k = findLoadedClass(name);
                    if (k == null && name.substring(0, Math.max(0, name.lastIndexOf('.'))).equals(pkg)) {
                        try {
                            k = findClass(name);
                        } catch (ClassNotFoundException e) {
                            k = null;
                        }
                    }
                    return k != null ? k : super.loadClass(name, resolve);
                }
            }
        };
    }

    /** The page's stub and context: document base, parameters, images and the status line. */
    static class Stub implements AppletStub, AppletContext {

        private final Applet applet;
        private final URL base;
        private final Map<String, String> params;

        Stub(Applet applet, URL base, Map<String, String> params) {
            this.applet = applet;
            this.base = base;
            this.params = params;
        }

        public boolean isActive() { return true; }

        public URL getDocumentBase() { return base; }

        public URL getCodeBase() { return base; }

        public String getParameter(String name) { return params.get(name); }

        public AppletContext getAppletContext() { return this; }

        public void appletResize(int width, int height) { }

        public AudioClip getAudioClip(URL url) { return null; }

        public Image getImage(URL url) { return Toolkit.getDefaultToolkit().createImage(url); }

        public Applet getApplet(String name) { return null; }

        public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }

        public void showDocument(URL url) { }

        public void showDocument(URL url, String target) { }

        public void showStatus(String status) { System.out.println(status); }

        public void setStream(String key, InputStream stream) { }

        public InputStream getStream(String key) { return null; }

        public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
    }
}
