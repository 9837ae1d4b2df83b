/* Stand-in for the collaboration host's TFocusListener interface. */
package mellatix.tango;

public interface TFocusListener {

    void focusAssigned(boolean status);
}
