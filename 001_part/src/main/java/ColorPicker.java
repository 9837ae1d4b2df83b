import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;

/**
 * Panel with a 4 by 3 grid of colour swatches above one indicator canvas. Clicking a swatch makes
 * its background colour the drawing colour of the shared canvas.
 */
class ColorPicker extends Panel implements Runnable {

    Canvas colorIndicator;			// color indicator widget
    DrawCanvas canvas;				// drawing canvas widget
    Thread adjusterThread;			// color adjuster thread

    // -------------------------------------------------------------------------
    //    ColorPicker()
    //
    //    Constructor; saves pointer to drawing canvas and calls setup routine
    // -------------------------------------------------------------------------

    public ColorPicker(DrawCanvas canvas) {
	this.canvas = canvas;
	widgets();
    }

    // -------------------------------------------------------------------------
    //    widgets()
    //
    //    Sets up the components of the panel
    // -------------------------------------------------------------------------

    private void widgets() {
	Panel color_panel = new Panel();
	colorIndicator = new Canvas();
	// Twelve swatches fill the 4 by 3 grid exactly. Each swatch's own background is its colour, so
	// no separate colour table is kept.
	Canvas[] colors = new Canvas[12];

	// setup layout managers
	setLayout(new GridLayout(2, 1));
	color_panel.setLayout(new GridLayout(4, 3, 2, 2));

	// setup color indicator components
	colorIndicator.setBackground(Color.black);
	// setup some colours
	for (int i=0; i < 12; i++) {
	    colors[i] = new Canvas();
	    color_panel.add(colors[i]);
	}
	// The grid is filled row by row in index order, so the index decides the position. For
	// example, colors[11] (magenta) sits bottom right whatever the order of these calls.
	colors[0].setBackground(Color.black);
	colors[1].setBackground(Color.blue);
	colors[2].setBackground(Color.red);
	colors[3].setBackground(Color.darkGray);
	colors[4].setBackground(Color.cyan);
	colors[11].setBackground(Color.magenta);
	colors[5].setBackground(Color.gray);
	colors[6].setBackground(Color.green);
	colors[7].setBackground(Color.orange);
	colors[8].setBackground(Color.lightGray);
	colors[9].setBackground(Color.yellow);
	colors[10].setBackground(Color.pink);

	// add components
	add(color_panel);
	add(colorIndicator);
    }

    // -------------------------------------------------------------------------
    //    preferredSize()
    //
    //    Returns preferred size
    // -------------------------------------------------------------------------

    public Dimension preferredSize() {
	return new Dimension(40, 120);
    }

    // -------------------------------------------------------------------------
    //    run()
    //
    //    Implements Runnable.run to set the background with a color
    // -------------------------------------------------------------------------

    public void run() {
	Color c = null;
	// check for valid color
	if (c != null) setColor(c);
	adjusterThread = null;
    }

    // -------------------------------------------------------------------------
    //    mouseUp()
    //
    //    Sets the canvas drawing color to that of the color selected. That is,
    //    the background color of each of the components in the color selector.
    // -------------------------------------------------------------------------

    public boolean mouseUp(Event evt, int x, int y) {
	// The indicator is also a Canvas, so it is excluded before the instanceof test. Otherwise
	// clicking it would re-select the colour it already shows.
	if (evt.target == colorIndicator) return true;
	// Any other Canvas that reaches here is a swatch, and its background is the colour picked.
	if (evt.target instanceof Canvas) {
	    Color c = ((Canvas) evt.target).getBackground();
	    setColor(c);
	    return true;
	}
	// False lets the event pass on to the containing component.
	return false;
    }

    // -------------------------------------------------------------------------
    //    setColor()
    //
    //    Sets the color indicator and the drawing canvas color
    // -------------------------------------------------------------------------

    public void setColor(Color c) {
	// Indicator and canvas are updated together so the indicator always shows the current drawing
	// colour.
	colorIndicator.setBackground(c);
	canvas.setColor(c);
    }

}
