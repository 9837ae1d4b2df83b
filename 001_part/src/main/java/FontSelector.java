import java.awt.Choice;
import java.awt.Event;
import java.awt.Font;
import java.awt.Panel;

/**
 * Three choice boxes for face, size and style. Any change rebuilds one Font from all three and
 * passes it to the canvas.
 */
class FontSelector extends Panel {

    Choice fontSelector = new Choice(),
    sizeSelector = new Choice(),
    styleSelector = new Choice();

    DrawCanvas canvas;

    // -------------------------------------------------------------------------
    //    FontSelector()
    //
    //    Constructor; saves pointer to drawing canvas and calls setup routine
    // -------------------------------------------------------------------------

    public FontSelector(DrawCanvas canvas) {
	this.canvas = canvas;
	widgets();
    }

    // -------------------------------------------------------------------------
    //    widgets()
    //
    //    Creates and sets up the components for the panel
    // -------------------------------------------------------------------------

    private void widgets() {

	// set up the font widgets
    	
	// font
	fontSelector.addItem("Helvetica");
	// These names are passed unchanged to the Font constructor.
	fontSelector.addItem("TimesRoman");
	fontSelector.addItem("Courier");
	fontSelector.addItem("Dialog");
	fontSelector.addItem("DialogInput");
    	
	// size
	sizeSelector.addItem("8");
	sizeSelector.addItem("10");
	sizeSelector.addItem("12");
	sizeSelector.addItem("14");
	sizeSelector.addItem("18");
	sizeSelector.addItem("24");
	sizeSelector.addItem("36");
	sizeSelector.addItem("48");
	sizeSelector.addItem("72");
	// 14 is preselected, and face and style default to their first items. Together they match the
	// canvas's initial Helvetica plain 14.
	sizeSelector.select("14");
    	
	// style
	styleSelector.addItem("Plain");
	styleSelector.addItem("Bold");
	styleSelector.addItem("Italic");
	styleSelector.addItem("BoldItalic");

	// add the components to the panel
	add(fontSelector);
	add(sizeSelector);
	add(styleSelector);
    }

    // -------------------------------------------------------------------------
    //    action()
    //
    //    Updates the canvas font when one of the choice boxes changes.
    // -------------------------------------------------------------------------

    public boolean action(Event evt, Object arg) {
	if (evt.target instanceof Choice) {
	    set_current_font();
	}
	// Returns true for every action, so no action event passes beyond this panel.
	return true;
    }

    // -------------------------------------------------------------------------
    //    set_current_font()
    //
    //    Sets the current font; method determines font, size and style from
    //    the style choice boxes and creates a new font which is passed to the
    //    drawing canvas
    // -------------------------------------------------------------------------

    private void set_current_font() {

	// Every size item is a plain integer, so parseInt always gets a number here.
	int size = Integer.parseInt(sizeSelector.getSelectedItem());
	String selected = styleSelector.getSelectedItem();
	int style;
	// Labels are matched against the text added in widgets(). Anything else falls through to BOLD
	// + ITALIC, which is both flags together since each is a separate bit.
	if (selected == "Plain") style = Font.PLAIN;
	else if (selected == "Bold") style = Font.BOLD;
	else if (selected == "Italic") style = Font.ITALIC;
	else style = Font.BOLD + Font.ITALIC;

	// now create the font and pass it to the current canvas
	canvas.setFont(new Font(
				fontSelector.getSelectedItem(),
				style,
				size));

    }

}
