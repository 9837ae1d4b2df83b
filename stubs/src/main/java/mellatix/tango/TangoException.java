/* Stand-in for the collaboration host's TangoException: thrown when an applet has no session to join. */
package mellatix.tango;

public class TangoException extends Exception {

    public TangoException(String message) {
        super(message);
    }
}
