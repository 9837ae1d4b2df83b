/* Stand-in for the collaboration host's Const: no applet runs inside Netscape or MSIE here. */
package mellatix.tango.consts;

public class Const {

    public static boolean inNetscape() {
        return false;
    }

    public static boolean inMSIE() {
        return false;
    }
}
