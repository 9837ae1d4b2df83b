/* Stand-in for the collaboration host's TLAgentApplet: an applet's link for typed messages. */
package mellatix.tango;

import java.applet.Applet;

import mellatix.tango.messages.AppEventMessage;

/**
 * Drops messages until a TAgent exists; then reaches other agents' listeners.
 */
public class TLAgentApplet {

    final Applet applet;
    TAgent agent;
    private volatile TLListener listener;

    public TLAgentApplet(Applet applet) {
        this.applet = applet;
    }

    public void setTLListener(TLListener listener) {
        this.listener = listener;
    }

    public void send(AppEventMessage message) {
        if (agent == null) return;
        agent.session.broadcast(agent, other -> {
            TLListener l = other.tlApplet.listener;
            if (l != null) l.receive(message);
        });
    }
}
