package mellatix.tango.applets.feedback;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;

import mellatix.tango.TAgent;
import mellatix.tango.TDataListener;
import mellatix.tango.TLAgentApplet;
import mellatix.tango.TParticipantsListener;
import mellatix.tango.TangoException;

/**
 * The professor's feedback applet: a ClassPanel roster of the participants who join the session.
 * Messages, both ways, are plain text, one per send: the command word, the student's name, then
 * any inquiry. Students send "raiseHand user2" and "help user2 How do I ...?"; the professor sends
 * grantRightToTalk, getFloorBack, putHandDown, wasHelped and turnOffAudioAndVideo, each followed by
 * the student's name.
 */
public class ProfessorsInterface extends JApplet implements TDataListener, TParticipantsListener {

    ClassPanel classPanel;
    public TAgent agent;

    public void init() {
	classPanel = new ClassPanel(this);
	getContentPane().add("Center", classPanel);
	try {
	    agent = new TAgent(new TLAgentApplet(this));
	    agent.addTDataListener(this);
	    agent.addTParticipantsListener(this);
	} catch (TangoException e) {
	    showStatus("Feedback applet: " + e.getMessage());
	}
    }

    public void destroy() {
	if (agent != null) agent.exit();
    }

    public void participantJoined(final String participant) {
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() { classPanel.addStudent(participant); }
	});
    }

    public void participantLeft(final String participant) {
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() { classPanel.removeStudent(participant); }
	});
    }

    /** A student's message: raiseHand or help; other commands are not for the professor. */
    public void receive(byte[] data) {
	final String[] message = new String(data).split(" ", 3);
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		if (message[0].equals("raiseHand")) classPanel.raiseHand(message[1]);
		else if (message[0].equals("help")) classPanel.help(message[1], message.length > 2 ? message[2] : "");
	    }
	});
    }

    private void tell(String command, String username) {
	agent.send((command + " " + username).getBytes());
    }

    public void grantRightToTalk(String username) { tell("grantRightToTalk", username); }

    public void getFloorBack(String username) { tell("getFloorBack", username); }

    public void putHandDown(String username) { tell("putHandDown", username); }

    public void wasHelped(String username) { tell("wasHelped", username); }

    public void turnOffAudioAndVideo(String username) { tell("turnOffAudioAndVideo", username); }
}
