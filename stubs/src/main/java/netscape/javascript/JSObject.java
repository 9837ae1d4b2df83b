/* Stand-in for LiveConnect's JSObject: the browser window an applet scripts. */
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject {

    /** The window of the page holding the applet: the launcher's Frame for that participant. */
    public static JSObject getWindow(Applet applet) {
        return BrowserWindow.of(applet);
    }

    public abstract Object getMember(String name);

    public abstract void setMember(String name, Object value);

    public abstract Object getSlot(int index);

    public abstract Object call(String methodName, Object[] args);

    public abstract Object eval(String script);
}
