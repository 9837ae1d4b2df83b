/*
 * Shows a fixed-size offscreen image through a panel with a horizontal scrollbar along the bottom
 * and a vertical one on the right. Callers draw into the image obtained from getOffscreenGraphics.
 * paint copies that image shifted by the scrollbar values, scroll events trigger an immediate
 * repaint, and reshape rescales both scrollbar ranges to the panel's new size.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;

class ScrollableCanvas extends Panel {
    static final boolean DEBUG = false;
    int width, height;
    static final int DEF_WIDTH = 1280;
    static final int DEF_HEIGHT = 1024;
 
    /**
     * Created lazily at the logical width and height; until it exists, paint draws nothing.
     */
    private Image offscreen;
    private Graphics g;
    public Scrollbar hbar, vbar;
    protected int xoff, voff;
 
    ScrollableCanvas() { this(DEF_WIDTH,DEF_HEIGHT); }
 
   ScrollableCanvas(int width, int height) {
 	this.width=width; this.height=height;
 
 	hbar = new Scrollbar(Scrollbar.HORIZONTAL);
 	vbar = new Scrollbar(Scrollbar.VERTICAL);
 
 	hbar.setBackground(Color.lightGray);
 	vbar.setBackground(Color.lightGray);
 
 	hbar.setValue(0); xoff=0;
 	vbar.setValue(0); voff=0;
 
 	setLayout(new BorderLayout());
 	add("South",hbar);
 	add("East",vbar);
    }
 
    /**
     * Later calls return the same Graphics, so callers should not dispose it.
     */
    public Graphics getOffscreenGraphics() {
    	if(offscreen==null) { 
     		offscreen=createImage(width,height);
     		g=offscreen.getGraphics();
	}
	return g;
    }
 
    // 
    // Catch all scroll bar events so we can paint the region it reveals.
    //
    public boolean handleEvent(Event evt) {
 	switch (evt.id) {
 	case Event.SCROLL_LINE_UP:
 	case Event.SCROLL_LINE_DOWN:
 	case Event.SCROLL_PAGE_UP:
 	case Event.SCROLL_PAGE_DOWN:
 	case Event.SCROLL_ABSOLUTE:
 	    xoff =  hbar.getValue();
 	    voff =    vbar.getValue();
 	    // Paints synchronously with a fresh context rather than waiting for a repaint, then
 	    // releases that context; the event still goes on to the superclass.
 	    Graphics sg = super.getGraphics();
 	    paint(sg);
 	    sg.dispose();
 	}
 	return super.handleEvent(evt);
    }
 
    // Override superclass paint
    public void paint(Graphics g) {
 
 	if(offscreen!=null) {
 
  	    int horz = hbar.getValue();
  	    int vert = vbar.getValue();
 
  	    g.drawImage(offscreen,-horz,-vert,this);
 	}
    }
 
 
    // override superclass reshape
    public synchronized void reshape(int x, int y, int w, int h) {
 
 	super.reshape(x,y,w,h); // change screen size
 	float fract;
 
 	    // The visible amount is w*w/width: with width 1280 and w 640, fract is 2, the thumb is
 	    // 320, the maximum is 960 and the page step is 160.
 	    fract = (float)width/w;
 	    hbar.setValues(hbar.getValue(),(int)(w/fract),0,width-w+(int)(w/fract)); 
 	    hbar.setPageIncrement((int)(w/fract)/2);
 
 	    fract = (float)height/h;
 	    vbar.setValues(vbar.getValue(),(int)(h/fract),0,height-h+(int)(h/fract));
 	    vbar.setPageIncrement((int)(h/fract)/2);
    }
 
    public void clear() {
 	
 	getOffscreenGraphics().clearRect(0,0,width,height);
 	Graphics sg = super.getGraphics();
 	paint(sg);
 	sg.dispose();
    }

}
