import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;

/**
 * Column of mode buttons. The selected button is shown white on gray, and its label picks the
 * canvas drawing mode.
 */
class ControlPanel extends Panel {

    private Button current;
    DrawCanvas canvas;

    // -------------------------------------------------------------------------
    //    ControlPanel()
    //
    //    Constructor; saves pointer to drawing canvas and calls setup routine
    // -------------------------------------------------------------------------

    public ControlPanel(DrawCanvas canvas) {
	this.canvas = canvas;
	widgets();
    }

    // -------------------------------------------------------------------------
    //    widgets
    //
    //    Creates and sets up the components for the panel
    // -------------------------------------------------------------------------

    private void widgets() {
	setLayout(new GridLayout(5, 1));
	Button draw = new Button("Draw");
	Button line = new Button("Line");
	Button circle = new Button("Circle");
	Button rect = new Button("Rect");
	Button erase = new Button("Erase");
	// Draw starts selected to match the canvas's initial DRAW mode, so highlight and mode agree
	// before any click.
	current = draw;
	add(draw);
	add(line);
	add(circle);
	add(rect);
	add(erase);

	// set the current button looks
	current.setBackground(Color.gray);
	current.setForeground(Color.white);

    }

    // -------------------------------------------------------------------------
    //    action()
    //
    //    Sets the mode for the drawing canvas depending on the target button.
    // -------------------------------------------------------------------------

    public boolean action(Event evt, Object arg) {
	if (evt.target instanceof Button) {
	    // update current button 
	    current.setBackground(Color.lightGray);
	    current.setForeground(Color.black);
	    // set new current button
	    current = (Button) evt.target;
	    current.setBackground(Color.gray);
	    current.setForeground(Color.white);
	    set_draw_mode();
	    return true;
	}
	// Non-button events return false so they propagate to the container.
	return false;
    }

    // -------------------------------------------------------------------------
    //   set_draw_mode()
    //
    //   Uses the label of the selected button to determine the mode.
    // -------------------------------------------------------------------------

    private void set_draw_mode() {
	// The mode comes from the button label, so labels must stay exactly as created in widgets().
	String label = current.getLabel();
	if (label == "Draw") canvas.setDrawMode();
	if (label == "Line") canvas.setLineMode();
	if (label == "Circle") canvas.setCircleMode();
	if (label == "Rect") canvas.setRectangleMode();
	if (label == "Erase") canvas.setEraseMode();
    }

}
