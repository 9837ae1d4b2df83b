/* Stand-in for the collaboration host's TAgent: an applet's member of the launcher's in-process Session. */
package mellatix.tango;

import java.awt.Rectangle;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Joins the applet's Session when built and runs each delivery on its own daemon inbox thread,
 * which first waits on the applet's started latch. Deliveries therefore run in post order, and
 * only after the launcher has run init and start. `exit` leaves the session and shuts down the
 * inbox.
 */
public class TAgent {

    final Session session;
    final String userName;
    final TLAgentApplet tlApplet;
    private final CountDownLatch started;
    private final ExecutorService inbox = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "TAgent inbox");
        t.setDaemon(true);
        return t;
    });

    private final List<TDataListener> dataListeners = new CopyOnWriteArrayList<>();
    private final List<TMasterListener> masterListeners = new CopyOnWriteArrayList<>();
    private final List<TParticipantsListener> participantsListeners = new CopyOnWriteArrayList<>();
    private final List<TControlListener> controlListeners = new CopyOnWriteArrayList<>();
    private final List<TFocusListener> focusListeners = new CopyOnWriteArrayList<>();

    public TAgent(TLAgentApplet tlApplet) throws TangoException {
        session = Session.of(tlApplet.applet);
        if (session == null) throw new TangoException("no session: the applet was not started by the launcher");
        userName = Session.nameOf(tlApplet.applet);
        started = Session.startedOf(tlApplet.applet);
        this.tlApplet = tlApplet;
        tlApplet.agent = this;
        session.join(this);
    }

    public void addTDataListener(TDataListener l) { dataListeners.add(l); }

    public void addTMasterListener(TMasterListener l) { masterListeners.add(l); }

    public void addTParticipantsListener(TParticipantsListener l) { participantsListeners.add(l); }

    public void addTControlListener(TControlListener l) { controlListeners.add(l); }

    public void addTFocusListener(TFocusListener l) { focusListeners.add(l); }

    public void send(byte[] data) {
        session.broadcast(this, other -> {
            for (TDataListener l : other.dataListeners) l.receive(data.clone());
        });
    }

    public boolean isMaster() {
        return session.master() == this;
    }

    public void exit() {
        session.leave(this);
    }

    public Rectangle getGeometry() {
        return new Rectangle(session.geometry);
    }

    public String getUserName() {
        return userName;
    }

    public String[] getParticipantsNames() {
        return session.names();
    }

    void post(Runnable delivery) {
        inbox.execute(() -> {
            try {
                started.await();
                delivery.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
    }

    void close() {
        inbox.shutdown();
    }

    void participantJoined(String name) {
        for (TParticipantsListener l : participantsListeners) l.participantJoined(name);
        for (TControlListener l : controlListeners) l.participantJoined(name);
    }

    void participantLeft(String name) {
        for (TParticipantsListener l : participantsListeners) l.participantLeft(name);
        for (TControlListener l : controlListeners) l.participantLeft(name);
    }

    void masterChanged(boolean isMaster, String masterName) {
        for (TMasterListener l : masterListeners) l.masterChanged(isMaster, masterName);
        for (TControlListener l : controlListeners) l.masterChanged(isMaster, masterName);
    }
}
