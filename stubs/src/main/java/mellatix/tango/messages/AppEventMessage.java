/* Stand-in for the collaboration host's AppEventMessage: a typed message carrying an applet's bytes. */
package mellatix.tango.messages;

public class AppEventMessage extends Message {

    private final byte[] data;

    public AppEventMessage(int type, byte[] data) {
        super(type);
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
