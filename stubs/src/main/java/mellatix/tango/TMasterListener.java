/* Stand-in for the collaboration host's TMasterListener interface. */
package mellatix.tango;

public interface TMasterListener {

    void masterChanged(boolean isMaster, String masterName);
}
