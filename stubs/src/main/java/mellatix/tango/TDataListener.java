/* Stand-in for the collaboration host's TDataListener interface. */
package mellatix.tango;

public interface TDataListener {

    void receive(byte[] data);
}
