/* Stand-in for the collaboration host's TLListener interface. */
package mellatix.tango;

import mellatix.tango.messages.AppEventMessage;

public interface TLListener {

    void receive(AppEventMessage message);

    void crossReceive(String senderSessionName, byte[] data);
}
