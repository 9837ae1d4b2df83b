/*
 * Applet that lays out a drawing canvas with font, control and color panels, a fill-mode checkbox
 * and a Clear button, and links the canvas to a Tango agent. Byte arrays the agent delivers are
 * handed to the canvas, and send passes outgoing ones to the agent. action routes the Clear button
 * and the checkbox to the canvas.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;

import mellatix.tango.TAgent;
import mellatix.tango.TDataListener;
import mellatix.tango.TLAgentApplet;
import mellatix.tango.TangoException;

public class WhiteBoard extends Applet implements TDataListener {

    Panel values = new Panel();
    Panel controls = new Panel();
    DrawCanvas canvas = new DrawCanvas(this);
    FontSelector fontSelector = new FontSelector(canvas);
    ControlPanel controlPanel = new ControlPanel(canvas);
    ColorPicker colorPicker = new ColorPicker(canvas);

    /**
     * Stays null when the program runs through main, which never calls init, or when agent
     * creation throws; send then drops its data.
     */
    private TAgent agent;

    public WhiteBoard() {
	widgets();
    }

    public void init() {
	super.init();
	// The constructor has built them already; a second build would leave the first set orphaned.
	if (getComponentCount() == 0) widgets();
	try {
	    agent = new TAgent(new TLAgentApplet(this));
	    agent.addTDataListener(this);
	} catch (TangoException e) { e.printStackTrace(); }
    }

    public void destroy() {
	if (agent!=null) agent.exit();
    }

    public void receive (byte [] b) {
	canvas.receive(b);
    }

    public void send(byte [] b) {
	if (agent!=null) agent.send(b);
    }

    private void widgets() {
	controls.setLayout(new BorderLayout(0,0));
	controls.add("Center",controlPanel);
	controls.add("South",colorPicker);

	setLayout(new BorderLayout(10,10));
	canvas.setBackground(Color.white);
	add("Center",canvas);
	Panel selector = new Panel();
	selector.setLayout(new BorderLayout(5,5));
	Panel b = new Panel();
	b.setLayout(new BorderLayout());
	b.add("West",new Checkbox("Fill mode"));
	b.add("East",new Button("Clear"));
	selector.add("West",fontSelector);
	selector.add("East",b);

	add("South", selector);
	add("West",controls);
    }

    /**
     * Clear is matched by its label. Any other Checkbox event sets the canvas fill mode from that
     * box's state, and unhandled events return false so they propagate.
     */
    public boolean action(Event evt, Object arg) {
	if(arg.equals("Clear")) {
	    canvas.clear();
	    return true;
	} else if (evt.target instanceof Checkbox) {
	    Checkbox checkbox = (Checkbox)evt.target;
	    boolean status = checkbox.getState();
	    canvas.setFillmode(status);
	    return true;
	}
	return false;
    }

    public static void main(String[] argv) {
	Frame f = new Frame();
	WhiteBoard wb = new WhiteBoard();
	f.add("Center",wb);
	f.setTitle("WhiteBoard");
	f.resize(550,450);
	f.show();
    }
}
