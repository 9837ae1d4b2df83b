/* Stand-in for the collaboration host's Message: a typed message. */
package mellatix.tango.messages;

public class Message {

    protected final int type;

    public Message(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
