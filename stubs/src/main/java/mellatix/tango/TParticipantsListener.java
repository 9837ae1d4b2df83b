/* Stand-in for the collaboration host's TParticipantsListener interface. */
package mellatix.tango;

public interface TParticipantsListener {

    void participantJoined(String name);

    void participantLeft(String name);
}
