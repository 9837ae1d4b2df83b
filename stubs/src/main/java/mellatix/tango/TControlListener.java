/* Stand-in for the collaboration host's TControlListener interface. */
package mellatix.tango;

public interface TControlListener extends TMasterListener, TParticipantsListener {

    void audioRequested(boolean requested);
}
