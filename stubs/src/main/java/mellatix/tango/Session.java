/*
 * Stand-in for the collaboration host's session: the launcher's participants in one JVM. The first
 * agent to join is master; messages reach every other agent, in send order, on its own delivery thread,
 * once the launcher has run that agent's applet's init and start.
 */
package mellatix.tango;

import java.applet.Applet;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

public class Session {

    private static final Map<Applet, Session> sessions = new WeakHashMap<>();
    private static final Map<Applet, String> names = new WeakHashMap<>();
    private static final Map<Applet, CountDownLatch> started = new WeakHashMap<>();

    final Rectangle geometry;
    private final List<TAgent> agents = new ArrayList<>();

    public Session(Rectangle geometry) {
        this.geometry = geometry;
    }

    /** Gives the applet a seat in this session under the user name; its agent joins when created. */
    public void seat(Applet applet, String userName) {
        synchronized (Session.class) {
            sessions.put(applet, this);
            names.put(applet, userName);
            started.put(applet, new CountDownLatch(1));
        }
    }

    /** The applet's init and start have run: its agent's deliveries, held until now, begin. */
    public void started(Applet applet) {
        startedOf(applet).countDown();
    }

    static synchronized Session of(Applet applet) {
        return sessions.get(applet);
    }

    static synchronized String nameOf(Applet applet) {
        return names.get(applet);
    }

    static synchronized CountDownLatch startedOf(Applet applet) {
        return started.get(applet);
    }

    synchronized void join(TAgent agent) {
        for (TAgent other : agents) {
            other.post(() -> other.participantJoined(agent.userName));
        }
        agents.add(agent);
    }

    synchronized void leave(TAgent agent) {
        int index = agents.indexOf(agent);
        if (index < 0) return;
        agents.remove(index);
        agent.close();
        for (TAgent other : agents) {
            other.post(() -> other.participantLeft(agent.userName));
        }
        if (index == 0 && !agents.isEmpty()) {
            TAgent master = agents.get(0);
            for (TAgent other : agents) {
                other.post(() -> other.masterChanged(other == master, master.userName));
            }
        }
    }

    synchronized TAgent master() {
        return agents.isEmpty() ? null : agents.get(0);
    }

    synchronized String[] names() {
        String[] result = new String[agents.size()];
        for (int i = 0; i < result.length; i++) result[i] = agents.get(i).userName;
        return result;
    }

    /** Hands the delivery to every agent but the sender. */
    synchronized void broadcast(TAgent sender, Consumer<TAgent> delivery) {
        for (TAgent other : agents) {
            if (other != sender) other.post(() -> delivery.accept(other));
        }
    }
}
