import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Whiteboard canvas. Each local stroke is drawn twice: into the offscreen image g at window
 * coordinates plus xoff, voff, and onscreen into gs at window coordinates. It is also sent to the
 * parent as a byte message so other boards replay it through receive().
 */
class DrawCanvas extends ScrollableCanvas {

    static final boolean DEBUG = false;

    // ASCII char constants

    static final char BACKSPACE = 8;
    static final char RETURN = 10;

    // drawing mode constants

    static final int   XOR = 1;
    static final int   PAINT = 2;
    static final int   CLEAR = 3;
    static final int   TEXT = 4;

    // message constants

    static final byte  DRAW = 1;
    static final byte  LINE = 2;
    static final byte  CIRCLE = 3;
    static final byte  RECT = 4;
    static final byte  ERASE = 5;

    // initialise instance variables

    private	int	currentMode;
    private	Font	currentFont;
    private	Color	currentColor;
    /**
     * XOR while dragging, so redrawing the previous shape erases it. PAINT is used only for the
     * final pass from mouseUp.
     */
    private	int	painting_mode;			// xor or paint?
    private	boolean	currentFill = false;		// true = fill the rect

    private	ColorPicker	colorPicker;		// pointer to colorpicker

    /**
     * last_x, last_y hold the previous drag point. first_x, first_y hold the press point, which is
     * also the text baseline origin.
     */
    private	int	last_x;				// the last mouse_x position
    private	int	last_y;				// the last mouse_y position
    private	int	first_x;			// start of mouseDrag
    private	int	first_y;			// start of mouseDrag

    private	int     xpos;				// for drawing shapes
    private 	int	ypos;				// for drawing shapes
    private	int	width;				// for drawing shapes
    private	int	height;				// for drawing shapes

    private	String	textString="";		// the text string

    /**
     * Both are null until the first mouseDown. keyDown and mouseDrag assume mouseDown has run.
     */
    private     Graphics g;				// offscreen graphics context
    private     Graphics gs;				// onscreen graphics context

    private	WhiteBoard	parent;			// reference to the parent


    // -------------------------------------------------------------------------
    //    DrawCanvas()
    //
    //    The constructor; sets up the drawing canvas; the parent frame is supplied
    //    on construction.
    // -------------------------------------------------------------------------

    DrawCanvas(WhiteBoard app) {

	parent = app;
	currentMode = DRAW;
	currentFont = new Font("Helvetica", Font.PLAIN, 14);
	currentColor = Color.black;
	currentFill = false;

	painting_mode = XOR;
    }

    // -------------------------------------------------------------------------
    //    keyDown()
    //
    //    Handles key press events
    // -------------------------------------------------------------------------

    public boolean keyDown(Event evt, int key) {

	// RETURN starts a new line by moving the baseline down by font size plus 2, e.g. a 14 point
	// font moves it 16 pixels. Receivers get CLEAR as text_mode, which is neither erase nor
	// overdraw, and draw the now empty string.
	if (key == RETURN) {
	    textString = "";
	    first_y += g.getFont().getSize()+2;
	    last_y += g.getFont().getSize()+2;
	    int text_mode=CLEAR;
	    sendData (TEXT, text_mode, textString, currentColor, currentFont, xoff, voff, last_x, last_y, first_x, first_y);
	}

	else if (key == BACKSPACE) {
	    // Backspace overdraws the whole string in the background colour. The shortened string is
	    // then redrawn at the end of the method.
	    Color c = g.getColor();

	    g.setColor(getBackground());
	    g.drawString(textString, first_x+xoff, first_y+voff);
	    g.setColor(c);
	    gs.setColor(getBackground());
	    gs.drawString(textString, first_x, first_y);
	    gs.setColor(c);
	    // XOR here is the erase signal for tkeyDown, not a Graphics mode. The receiver erases and
	    // trims its own copy, so the untrimmed string is sent before trimming.
	    int text_mode=XOR;
	    sendData (TEXT, text_mode, textString, currentColor, currentFont, xoff, voff, last_x, last_y, first_x, first_y);
	    
	    // delete the last character
	    int l = textString.length();
	    // A string of one character or none becomes empty.
	    textString = l > 1 ? textString.substring(0, l-1) : "";
	}

	// Arrow, function and lock keys (KEY_ACTION), keys with no character and control keys type
	// nothing.
	else if (evt.id != Event.KEY_ACTION && Character.isDefined((char) key) && !Character.isISOControl((char) key)) {

	    textString = textString + (char) key; 

	    Color c = g.getColor();

	    // Any line from the press point to the last drag point is overdrawn in the background
	    // colour before the text is drawn.
	    g.setColor(getBackground());
	    g.drawLine(first_x+xoff, first_y+voff, last_x+xoff, last_y+voff);
	    g.setColor(c);
	    gs.setColor(getBackground());
	    gs.drawLine(first_x, first_y, last_x, last_y);
	    gs.setColor(c);
	    // PAINT tells the receiver to blank the same line before drawing.
	    int text_mode=PAINT;
	    sendData (TEXT, text_mode, textString, currentColor, currentFont, xoff, voff, last_x, last_y, first_x, first_y);
	}
	// Every branch ends by drawing the current string at the baseline in both contexts.
	g.drawString(textString, first_x+xoff, first_y+voff);
	gs.drawString(textString, first_x, first_y);
	repaint();
	return true;
    }

    // -------------------------------------------------------------------------
    //    tkeyDown()
    //
    //    Handles key press events received from another board
    // -------------------------------------------------------------------------

    public void tkeyDown(int text_mode, String ttextstring, Color tcolor, Font tfont, int txoff, int tvoff, int tlast_x, int tlast_y, int tfirst_x, int tfirst_y) {
								
	// Text may arrive before any local mouseDown, so the offscreen context is created lazily. Only
	// g is drawn to here.
	if (g == null) {
	    g = getOffscreenGraphics();
	    g.setColor(currentColor);
	    g.setFont(currentFont);
	}


	if (text_mode == XOR) {

	    if (tfont != currentFont)
		g.setFont(tfont);

	    //  - if the backspace character was received ->
	    //    remove the text and set one position to the left
	    //    when the text is displayed

	    g.setColor(getBackground());
	    // The received string is the untrimmed one. It is erased at full length, then trimmed, so
	    // the draw below shows the shortened text.
	    g.drawString(ttextstring, tfirst_x+txoff, tfirst_y+tvoff);

	    // delete the last character
	    int l = ttextstring.length();
	    ttextstring= l > 1 ? ttextstring.substring(0, l-1) : ""; 

	}


	else if (text_mode == PAINT) {	

	    // - otherwise draw a line over the existing
	    //   string at the 1st char position

	    g.setColor(getBackground());
	    g.drawLine(tfirst_x+txoff, tfirst_y+tvoff, tlast_x+txoff, tlast_y+tvoff);
	}
		
	// set the 'text' color, font if different from current and draw

	if (tcolor != currentColor) { g.setColor(tcolor); }
	if (tfont != currentFont) { g.setFont(tfont);}

	g.drawString(ttextstring, tfirst_x+txoff, tfirst_y+tvoff);

	// set the current color & font

	if (tcolor != currentColor) { g.setColor(currentColor); }
	if (tfont != currentFont) { g.setFont(currentFont); }
	repaint();
    }

    // -------------------------------------------------------------------------
    //    mouseDown()
    //
    //    Handles mouse down events: sets the initial starting position for drawing
    // -------------------------------------------------------------------------

    public boolean mouseDown(Event e, int x, int y) {
	// The press point is the start of shapes and freehand strokes and the text baseline.
	// textString is reset so typing starts fresh at each click.
	last_x = x;
	last_y = y;		
	first_x = x;		// save the position
	first_y = y;		// save the position

	// get focus, set text and create graphics contexts
	requestFocus();
	textString = "";
	// A new offscreen context is taken on every press, but the onscreen context is created only
	// once.
	g = getOffscreenGraphics();
	g.setColor(currentColor);
	g.setFont(currentFont);
	if (gs == null) gs = getGraphics();
	gs.setColor(currentColor);
	gs.setFont(currentFont);

	return true;
    }

    // -------------------------------------------------------------------------
    //    mouseDrag()
    //
    //    Performs drawing of the drawing when the mouse is being dragged
    // -------------------------------------------------------------------------

    public boolean mouseDrag(Event e, int x, int y) {

	// set the drawing mode to paint or XOR; gets mouseUp event
	if (painting_mode == XOR) {
	    g.setXORMode(getBackground());
	    gs.setXORMode(getBackground());
	}
	else {
	    g.setPaintMode();
	    gs.setPaintMode();
	}

	switch (currentMode) 
	    {
		// draw
	    case DRAW:
		// Freehand segments always use paint mode and the current colour, joining the previous
		// point to this one. They are never erased by a later event.
		g.setPaintMode();
		g.setColor(currentColor);
		g.drawLine(last_x+xoff, last_y+voff, x+xoff, y+voff);
		gs.setPaintMode();
		gs.setColor(currentColor);
		gs.drawLine(last_x, last_y, x, y);
		break;

	    case LINE:	
		// erase the previous line
		// draw lines from first_x,first_y -> last-x,last_y;
		//               first_x,first_y -> x,y

		g.drawLine(first_x+xoff, first_y+voff, last_x+xoff, last_y+voff);
		g.drawLine(first_x+xoff, first_y+voff, x+xoff, y+voff);
		gs.drawLine(first_x, first_y, last_x, last_y);
		gs.drawLine(first_x, first_y, x, y);

		break;

		// draw circle/oval

	    case CIRCLE:	
	    
		// calculate the differences between mouse_x & first_x
		// and mouse_y & first_y

		width = Math.abs(last_x - first_x);
		height = Math.abs(last_y - first_y);
		xpos = first_x - width;
		ypos = first_y - height;

		// circle is drawn from the top left of the bounding rect

		if (currentFill == false) {
		    // The old oval is drawn first, which erases it under XOR, then the oval for the new
		    // point.
		    g.drawOval(xpos+xoff, ypos+voff, width*2, height*2);
		    gs.drawOval(xpos, ypos, width*2, height*2);
		}
		else {
		    g.fillOval(xpos+xoff, ypos+voff, width*2, height*2);
		    gs.fillOval(xpos, ypos, width*2, height*2);
		}
		
		width = Math.abs(x - first_x);
		height = Math.abs(y - first_y);
		xpos = first_x - width;
		ypos = first_y - height;

		// method of drawing depends on the fillobject mode

		if (currentFill == false) {
		    g.drawOval(xpos+xoff, ypos+voff, width*2, height*2);
		    gs.drawOval(xpos, ypos, width*2, height*2);
		}
		else {
		    g.fillOval(xpos+xoff, ypos+voff, width*2, height*2);
		    gs.fillOval(xpos, ypos, width*2, height*2);
		}

		break;

	    // draw rectangle

	    case RECT:	

		// difference; handle negative values

		width = last_x - first_x;
		height = last_y - first_y;

		// rect is drawn from the top left corner of the bounding
		// rectangle; this is complicated when the height or width is
		// negative so we always draw from the top

		xpos = width < 0 ? first_x + width : first_x;
		ypos = height < 0 ? first_y + height : first_y;

		// method of drawing depends on the fillobject mode

		if (currentFill == false) {
		    g.drawRect(xpos+xoff, ypos+voff, Math.abs(width), Math.abs(height));
		    gs.drawRect(xpos, ypos, Math.abs(width), Math.abs(height));
		}
		else {
		    g.fillRect(xpos+xoff, ypos+voff, Math.abs(width), Math.abs(height));
		    gs.fillRect(xpos, ypos, Math.abs(width), Math.abs(height));
		}
		
		width = x - first_x;
		height = y - first_y;
		xpos = width < 0 ? first_x + width : first_x;
		ypos = height < 0 ? first_y + height : first_y;

		if (currentFill == false) {
		    g.drawRect(xpos+xoff, ypos+voff, Math.abs(width), Math.abs(height));
		    gs.drawRect(xpos, ypos, Math.abs(width), Math.abs(height));
		}
		else {
		    g.fillRect(xpos+xoff, ypos+voff, Math.abs(width), Math.abs(height));
		    gs.fillRect(xpos, ypos, Math.abs(width), Math.abs(height));
		}


		break;

	    case ERASE:
		// if erase mode -> add a circle of radius 8 at the current point

		Color c = g.getColor();

		// A 16 by 16 round rect with 16 pixel arcs is a filled circle of radius 8 centred on the
		// pointer. Paint mode is forced because XOR with the background would not clear. The
		// colour is saved and restored around it.
		g.setPaintMode();
		g.setColor(this.getBackground());
		g.fillRoundRect(x-8+xoff, y-8+voff, 16, 16, 16, 16);
		g.setColor(c);
		gs.setPaintMode();
		gs.setColor(this.getBackground());
		gs.fillRoundRect(x-8, y-8, 16, 16, 16, 16);
		gs.setColor(c);
		break;

	    default:;
	    }

	repaint();
	// a negative mode tells the receiver to fill the shape
	int tcurrentMode=currentMode;
	if (currentFill == true) {
	    tcurrentMode=-tcurrentMode;
	}
	// The argument order x, y, last, first matches the order in which receive() reads the fields.
	sendData(painting_mode, tcurrentMode, currentColor, xoff, voff, x, y, last_x, last_y, first_x, first_y);

	// set the values for the next XOR operation
	last_x = x;
	last_y = y;
	return true;
    }

    // -------------------------------------------------------------------------
    //    mouseUp()
    //
    //    Handles mouse up events: calls mouseDrag with paint mode set on exit
    // -------------------------------------------------------------------------

    public boolean mouseUp(Event e, int x, int y) {
	// One extra mouseDrag pass in PAINT mode makes the final shape permanent. XOR is restored for
	// the next drag.
	painting_mode = PAINT;
	mouseDrag(e, x, y);
	painting_mode = XOR;
	return true;
    }

    // -------------------------------------------------------------------------
    //    update()
    //
    //    Calls the paint() method
    // -------------------------------------------------------------------------

    public void update(Graphics gg) {
	// Calls paint directly, skipping the default update, which fills the area with the background
	// first.
	paint(gg);
    }

    // -------------------------------------------------------------------------
    //    setDrawMode()
    //
    //    Sets currentMode to drawing mode
    // -------------------------------------------------------------------------

    public void setDrawMode() {
	currentMode = DRAW;
    }

    // -------------------------------------------------------------------------
    //    setLineMode()
    //
    //    Sets currentMode to line mode
    // -------------------------------------------------------------------------

    public void setLineMode() {
	currentMode = LINE;
    }

    // -------------------------------------------------------------------------
    //    setCircleMode()
    //
    //    Sets currentMode to circle mode
    // -------------------------------------------------------------------------

    public void setCircleMode() {
	currentMode = CIRCLE;
    }

    // -------------------------------------------------------------------------
    //    setRectangleMode()
    //
    //    Sets currentMode to rectangle mode
    // -------------------------------------------------------------------------

    public void setRectangleMode() {
	currentMode = RECT;
    }

    // -------------------------------------------------------------------------
    //    setEraseMode()
    //
    //    Sets currentMode to erase mode
    // -------------------------------------------------------------------------

    public void setEraseMode() {
	currentMode = ERASE;
    }

    // -------------------------------------------------------------------------
    //    getMode()
    //
    //    Gets the current mode
    // -------------------------------------------------------------------------

    public int getMode() {
	return currentMode;
    }

    // -------------------------------------------------------------------------
    //    setFont(Font)
    //
    //    Sets the current font
    // -------------------------------------------------------------------------

    public void setFont(Font font) {
	currentFont = font;
    }

    // -------------------------------------------------------------------------
    //    getCurrentFont()
    //
    //    Returns the current font
    // -------------------------------------------------------------------------

    public Font getCurrentFont() {
	return currentFont;
    }

    // -------------------------------------------------------------------------
    //    setColor(Color)
    //
    //    Sets the current color
    // -------------------------------------------------------------------------

    public void setColor(Color color) {
	currentColor = color;
    }

    // -------------------------------------------------------------------------
    //    getCurrentColor()
    //
    //    Returns the current color
    // -------------------------------------------------------------------------

    public Color getCurrentColor() {
	return currentColor;
    }

    // -------------------------------------------------------------------------
    //    setFillMode()
    //
    //    Sets the fillmode to the specified value. If true, then shapes are
    //    drawn filled.
    // -------------------------------------------------------------------------

    public void setFillmode(boolean status) {
	currentFill = status;
    }

    // -------------------------------------------------------------------------
    //    receive()
    //
    //    When called, this method decodes the message and initiates the
    //    required action.
    // -------------------------------------------------------------------------

    void receive(byte[] data) {

	// initialise
	int tpainting_mode;
	int	tcurrentMode;
	String		ttextstring; 
	Color	tc;		// the color
	boolean fillmode=false;	// fillmode; outline or filled shapes
	Font	tfont;
	int	txoff;	// drawing offset absolute coordinates 
	int	tvoff;
	int	tx;	// x & y coordinates
	int	ty;
	int	tlast_x;	// last & locations passed
	int	tlast_y;
	int	tfirst_x;	// first location passed
	int	tfirst_y;

	// allocate the byte array input stream
	ByteArrayInputStream BI = new ByteArrayInputStream(data);
	DataInputStream in =  new DataInputStream(BI);

	try {

	    // read the values from the stream
	    tpainting_mode = in.readInt();	// get the painting mode first

	    if (tpainting_mode == CLEAR)
		super.clear();			// call supers clear
	    else {	

		// not a clear -> draw or text
		if (tpainting_mode == TEXT) {

		    tcurrentMode = in.readInt();
		    ttextstring = in.readUTF();

		    // The colour is rebuilt from getRGB. Color(int) takes only the RGB bits, so alpha is
		    // not carried.
		    tc = new Color(in.readInt());
		    // Arguments are evaluated left to right, which matches the write order of name, style
		    // and size.
		    tfont = new Font(in.readUTF(), in.readInt(), in.readInt()); 
		    txoff = in.readInt();
		    tvoff = in.readInt();
		    tlast_x = in.readInt();
		    tlast_y = in.readInt();
		    tfirst_x = in.readInt();
		    tfirst_y = in.readInt();
		    tkeyDown( tcurrentMode, ttextstring, tc, tfont, txoff, tvoff, tlast_x, tlast_y, tfirst_x, tfirst_y);
						
		} else { 

		    // normal data (not clear nor text) -> read

		    tcurrentMode = in.readInt();

		    // A negative mode means a filled shape, and the sign is removed before dispatch.
		    if (tcurrentMode < 0) {
			tcurrentMode = -tcurrentMode;
			fillmode = true;
		    }
		    tc = new Color(in.readInt());
		    txoff = in.readInt();
		    tvoff = in.readInt();
		    tx = in.readInt();
		    ty = in.readInt();
		    tlast_x = in.readInt();
		    tlast_y = in.readInt();
		    tfirst_x = in.readInt();
		    tfirst_y = in.readInt();
		    tmouseDrag(tpainting_mode, tcurrentMode, tc, txoff, tvoff, tx, ty, tlast_x, tlast_y, tfirst_x, tfirst_y, fillmode);
		}
	    }
	}

	catch (java.io.IOException e) {
	    System.out.println("error in msg sending");
	}
    }

    // overloaded sendData methods : data for drawing, data for text
    // manipulation and a single mode value (clear)

    // -------------------------------------------------------------------------
    //    sendData()
    //
    //    When called, this sends the parameters passed to the parent
    //    for drawing operations.
    // -------------------------------------------------------------------------

    public void sendData(int tpainting_mode, int tcurrentMode, Color tc, int txoff, int tvoff, int tx, int ty, int tlast_x, int tlast_y, int tfirst_x, int tfirst_y)  
    {
	// Drawing message of 11 ints, i.e. 44 bytes, in the order receive() reads them.
	ByteArrayOutputStream out= new ByteArrayOutputStream();
	DataOutputStream D = new DataOutputStream(out);

	try {
	    // write the parameters to the stream
	    D.writeInt(tpainting_mode);

	    D.writeInt(tcurrentMode);
	    D.writeInt(tc.getRGB());
	    D.writeInt(txoff);
	    D.writeInt(tvoff);
	    D.writeInt(tx);
	    D.writeInt(ty);
	    D.writeInt(tlast_x);
	    D.writeInt(tlast_y);
	    D.writeInt(tfirst_x);
	    D.writeInt(tfirst_y);

	    // turn into a byteArray & send
	    byte[] buffer = out.toByteArray();
	    parent.send(buffer);
	}
	catch (java.io.IOException e) {}

    }

    // -------------------------------------------------------------------------
    //    sendData()
    //
    //    When called, this sends the parameters passed to the parent
    //    for text manipulation.
    // -------------------------------------------------------------------------

    public void sendData(int tpainting_mode, int text_mode, String ttextstring, Color tc, Font tfont, int txoff, int tvoff, int tlast_x, int tlast_y, int tfirst_x, int tfirst_y)  
    {
	ByteArrayOutputStream out= new ByteArrayOutputStream();
	DataOutputStream D = new DataOutputStream(out);

	try {
	    // write the parameters to the stream
	    D.writeInt(tpainting_mode);
	    D.writeInt(text_mode);
	    // writeUTF writes a 2-byte length prefix. A string that encodes to more than 65535 bytes
	    // throws, and the message is not sent.
	    D.writeUTF(ttextstring);
	    D.writeInt(tc.getRGB());
	    D.writeUTF(tfont.getName());
	    D.writeInt(tfont.getStyle());
	    D.writeInt(tfont.getSize());

	    D.writeInt(txoff);
	    D.writeInt(tvoff);
	    D.writeInt(tlast_x);
	    D.writeInt(tlast_y);
	    D.writeInt(tfirst_x);
	    D.writeInt(tfirst_y);

	    // turn into a byteArray & send
	    byte[] buffer = out.toByteArray();
	    parent.send(buffer);
	}
	catch (java.io.IOException e) {}

    }

    // -------------------------------------------------------------------------
    //    sendData()
    //
    //    When called, this sends only the painting mode passed to the parent,
    //    e.g. a clear request
    // -------------------------------------------------------------------------

    public void sendData(int tpainting_mode)  
    {
	// A 4-byte message holding only the mode. Receivers treat CLEAR as a clear.
	ByteArrayOutputStream out= new ByteArrayOutputStream();
	DataOutputStream D = new DataOutputStream(out);

	try {
	    // write the parameters to the stream
	    D.writeInt(tpainting_mode);

	    // turn into a byteArray & send
	    byte[] buffer = out.toByteArray();
	    parent.send(buffer);
	}
	catch (java.io.IOException e) {}

    }

    // -------------------------------------------------------------------------
    //    tmouseDrag()
    //
    //    Performs drawing received from another board into the offscreen
    //    image
    // -------------------------------------------------------------------------

    public void tmouseDrag(int tpainting_mode, int tcurrentMode, Color tc, int txoff, int tvoff, int tx, int ty, int tlast_x, int tlast_y, int tfirst_x, int tfirst_y, boolean tfillmode) {

	// Remote drawing goes only into the offscreen image and becomes visible through repaint().
	if (g == null || gs == null) {
	    g=getOffscreenGraphics();
	    g.setColor(currentColor);
	    g.setFont(currentFont);
	}
	// set the drawing mode to paint or XOR; gets mouseUp event
	if (tpainting_mode == XOR) {
	    // Uses the same XOR or PAINT mode as the sender, so the sender's rubber-band shapes cancel
	    // out here too.
	    g.setXORMode(getBackground());
	}
	else {
	    g.setPaintMode();
	}
						
	// set the 'paint' color for drawing					
	if (tc != currentColor) { g.setColor(tc); }						
	// set the drawing mode
						
	switch (tcurrentMode) 
	    {
		// draw
	    case DRAW:
		g.setPaintMode();
		g.drawLine(tlast_x+txoff, tlast_y+tvoff, tx+txoff, ty+tvoff);
		break;

	    case LINE:	
		// erase the previous line
		// draw lines from first_x,first_y -> last-x,last_y;
		//               first_x,first_y -> x,y

		g.drawLine(tfirst_x+txoff, tfirst_y+tvoff, tlast_x+txoff, tlast_y+tvoff);
		g.drawLine(tfirst_x+txoff, tfirst_y+tvoff, tx+txoff, ty+tvoff);

		break;

		// draw circle/oval

	    case CIRCLE:	

		int	twidth;				// drawing width
		int	theight;			// drawing height
		int     txpos;				// x pos drawing from
		int 	typos;				// y pos drawing from
										
		// calculate the differences between mouse_x & first_x
		// and mouse_y & first_y

		twidth = Math.abs(tlast_x - tfirst_x);
		theight = Math.abs(tlast_y - tfirst_y);
		txpos = tfirst_x - twidth;
		typos = tfirst_y - theight;

		// circle is drawn from the top left of the bounding rect

		if (tfillmode == false) {
		    g.drawOval(txpos+txoff, typos+tvoff, twidth*2, theight*2);
		}
		else {
		    g.fillOval(txpos+txoff, typos+tvoff, twidth*2, theight*2);
		}
										
		twidth = Math.abs(tx - tfirst_x);
		theight = Math.abs(ty - tfirst_y);
		txpos = tfirst_x - twidth;
		typos = tfirst_y - theight;

		// method of drawing depends on the fillobject mode
		if (tfillmode == false) {
		    g.drawOval(txpos+txoff, typos+tvoff, twidth*2, theight*2);
		}
		else {
		    g.fillOval(txpos+txoff, typos+tvoff, twidth*2, theight*2);
		}
		break;
										
		// draw rectangle

	    case RECT:	

		int	twidth2;				// the drawing width
		int	theight2;			// the drawing height
										
		// difference; handle negative values

		twidth2 = tlast_x - tfirst_x;
		theight2 = tlast_y - tfirst_y;

		// rect is drawn from the top left corner of the bounding
		// rectangle; this is complicated when the height or width is
		// negative so we always draw from the top

		int     txpos2 = twidth2 < 0 ? tfirst_x + twidth2 : tfirst_x;
		int     typos2 = theight2 < 0 ? tfirst_y + theight2 : tfirst_y;

		// method of drawing depends on the fillobject mode

		if (tfillmode == false) {
		    g.drawRect(txpos2+txoff, typos2+tvoff, Math.abs(twidth2), Math.abs(theight2));
		}
		else {
		    g.fillRect(txpos2+txoff, typos2+tvoff, Math.abs(twidth2), Math.abs(theight2));
		}
										
		twidth2 = tx - tfirst_x;
		theight2 = ty - tfirst_y;
		txpos2 = twidth2 < 0 ? tfirst_x + twidth2 : tfirst_x;
		typos2 = theight2 < 0 ? tfirst_y + theight2 : tfirst_y;

		if (tfillmode == false) {
		    g.drawRect(txpos2+txoff, typos2+tvoff, Math.abs(twidth2), Math.abs(theight2));
		}
		else {
		    g.fillRect(txpos2+txoff, typos2+tvoff, Math.abs(twidth2), Math.abs(theight2));
		}

		break;

	    case ERASE:
		// if erase mode -> add a circle of radius 8 at the current point

		g.setPaintMode();
		g.setColor(this.getBackground());
		g.fillRoundRect(tx-8+txoff, ty-8+tvoff, 16, 16, 16, 16);
		break;

	    default:;
	    }
						
	// restore the color to original

	if (tc != currentColor) { g.setColor(currentColor);}						

	repaint();

    }

    // -------------------------------------------------------------------------
    //    clear()
    //
    //    Override of supers clear(): clears the drawing area and sends the
    //    clear request on
    // -------------------------------------------------------------------------

    public void clear() {
	// Clears locally, then sends. Receivers call super.clear() directly, so a clear is not sent
	// back again.
	super.clear();				// call super clear; clears drawing area
	sendData(CLEAR);
    }

}
