/*
 * Draws a scrollable tree of entries on a canvas and turns mouse clicks into selection and
 * activation events. addLine builds linked Element nodes from lines given in order with a depth,
 * and layout sizes the scrollbar from the height of the rows currently visible. paint and
 * mouseDown walk the tree in the same order from a Point starting at x 10 and y 2 minus the scroll
 * value, advancing y one text row per visible entry, so a click lands on the row drawn at that
 * place. A new selection posts LIST_SELECT with the entry's comment; a double click posts
 * ACTION_EVENT with its URL.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Scrollbar;
import java.net.URL;
import java.util.Stack;

/* Page
  A list of titled elements
 */

public class Page extends Canvas {

    H263Applet parent;
    Scrollbar bar;
    Image doc, dir, open;

    Element root, selected;
    /**
     * Holds the newest element at each depth from 0 to treeDepth, so after each addLine it has
     * treeDepth + 1 entries.
     */
    Stack tree = new Stack();
    int treeDepth;


    /**
     * Image sizes and the text height and ascent, refreshed by getDimensions before each layout,
     * paint and click.
     */
    int docW, docH, dirW, dirH, openW, openH, textH, textA;


    public Page(Scrollbar bar){
        this.bar = bar;
    }

    public void init(H263Applet parent){
        this.parent = parent;

        doc = parent.getDocImage();
        // Starts loading each icon now so its size is likely known by the first paint; AWT reports
        // -1 for a size until then.
        prepareImage(doc, this);

        dir = parent.getDirImage();
        prepareImage(dir, this);

        open = parent.getOpenImage();
        prepareImage(open, this);
   }

    void getDimensions(){
        docW = doc.getWidth(this);
        docH = doc.getHeight(this);

        dirW = dir.getWidth(this);
        dirH = dir.getHeight(this);

        openW = open.getWidth(this);
        openH = open.getHeight(this);

        FontMetrics metrics = getFontMetrics( getFont() );
        textH = metrics.getHeight();
        textA = metrics.getAscent();
    }

    public void layout(){
        // Skipped until the canvas has a height and at least one line has been added.
        if( size().height > 0 && root != null ){

            getDimensions();

            int pos = bar.getValue();
            int h = root.getHeight() + 3;
	          // The maximum is the content height plus 3; the scrollbar takes the view height off
	          // it: rows totalling 300 px in a 240 px view give a range of 0 to 63.
	          bar.setValues( pos, size().height, 0, h );
            bar.setLineIncrement(textH);
            bar.setPageIncrement(size().height);
        }
    }

    /**
     * For depths 0, 1, 1, 0: the first becomes root, the second root's offspring, the third the
     * second's sibling, and the fourth pops back to become root's sibling. A non-zero first depth
     * or a jump of more than one level throws.
     */
    public void addLine( int depth, URL url, String title, String comment ){
        Element newEl = new Element(url, title, comment, this);

        if( root == null ){
            if( depth == 0 ){
                root = newEl;
                tree.push(newEl);
            } else {
                throw new RuntimeException("Initial depth non-zero.");
            }
        } else
        if( depth == treeDepth ){
            ((Element)tree.pop()).sibling = newEl;
            tree.push(newEl);
        } else
        if( depth > treeDepth ){
            if( depth > treeDepth + 1 ){
                throw new RuntimeException("Depth change error: " + title);
            } else {
                ((Element)tree.peek()).offspring = newEl;
                tree.push(newEl);
            }
        } else
        if( depth < treeDepth ){
            // Pops one entry per level climbed, leaving the last node at the new depth on top to
            // receive the sibling link.
            for( int i = depth; i < treeDepth; ++i ) tree.pop();
            ((Element)tree.pop()).sibling = newEl;
            tree.push(newEl);
        }
        treeDepth = depth;
    }


    public URL currentURL(){
        if( selected != null )
            return selected.url;
        else
            return null;
    }


    public void paint( Graphics g ){
        if( root != null ){
            getDimensions();
            Point pos = new Point(10, 2 - bar.getValue() );
            // The root starts at indent -1, so titles at that level are not drawn (only indent > 0
            // is); an opened child gets indent 19 and a grandchild 39.
            root.paint(g, -1, -bar.getValue(), pos);
        }
    }


    public boolean mouseDown( Event e, int x, int y ){
        if( root == null ) return super.mouseDown(e, x, y);
        boolean needPaint = false;
        getDimensions();
        Point pos = new Point(10, 2 - bar.getValue() );
        // After a hit, pos.y is the top of that row and pos.x stays at 10.
        Element el = root.locate(x, y, pos);
        // A click left of 10 + openW on an entry with children toggles it open and resizes the
        // scrollbar for the new height.
        if( el != null && el.offspring != null && x < pos.x + openW){
            el.open = !el.open;
            layout();
            needPaint = true;
        }
        if( selected != el ){
            if( selected != null ) selected.selected = false;
            selected = el;
            if( selected != null ) selected.selected = true;
            needPaint = true;

            // A click that hits no row clears the selection and posts an empty comment.
            String str = selected != null ? selected.comment : "";

            postEvent( new Event(this, Event.LIST_SELECT, str) );
        } else
        if( selected != null && e.clickCount == 2 && (selected.offspring == null || x >= pos.x + openW )){
            postEvent( new Event(this, Event.ACTION_EVENT, el.url) );
        }

        if( needPaint ) repaint();
        return super.mouseDown(e, x, y);
    }

}



class Element {

    URL url;
    String title, comment;

    Element parent, sibling, offspring;
    Page page;

    boolean open, selected;


    public Element(URL url, String title, String comment, Page page){
        this.url = url;
        this.title = title;
        this.comment = comment;
        this.page = page;
    }

    /**
     * Draws this row, advances the shared pos.y by one text row, then draws open children and then
     * later siblings, so rows stack in tree order. The icon is vertically centred on the text row.
     */
    public void paint(Graphics g, int indent, int offset, Point pos){

        if( indent > 0 ){
            if( selected )
                g.setColor(Color.blue);
            else
                g.setColor(Color.black);
            g.drawString(title, indent + 4, pos.y + page.textA);
        }
        if( offspring != null && indent > 0){
            Image icon = open ? page.open : page.dir;
            g.drawImage(icon, pos.x, pos.y + page.textH/2 - (open ? page.openH : page.dirH)/2, page);
        } else
            g.drawImage(page.doc, pos.x, pos.y + page.textH/2 - page.docH/2, page);
        pos.y += page.textH;
        if( page.parent.getInteractive() )
            page.parent.showStatus( "(" + pos.x + ", " + pos.y + ") " + title );

        if( offspring != null && open )
            offspring.paint(g, indent + 20, offset, pos);

        if( sibling != null )
            sibling.paint(g, indent, offset, pos);
    }

    /**
     * Walks in the same order as paint and advances pos.y the same way. In non-interactive mode
     * only the title text span is a hit; in interactive mode the row counts from x 10 to the
     * canvas width.
     */
    public Element locate( int x, int y, Point pos ){

        if( title != null ){
            if (!page.parent.getInteractive() ) {
              int w = page.getFontMetrics(page.getFont()).stringWidth(title);
              if( pos.y <= y && y <= pos.y + page.textH &&
                  pos.x + 4 <= x && x <= pos.x + 4 + w )
                  return this;
            } else {
              // the entire row width is selectable
              if( pos.y <= y && y <= pos.y + page.textH
                  && 10 <= x && x <= page.size().width) {
                  return this;
              }
            }

        }

        pos.y += page.textH;

        if( offspring != null && open ){
            Element e = offspring.locate(x, y, pos);
            if( e != null )
                return e;
        }

        if( sibling != null ) return sibling.locate(x, y, pos);

        return null;
    }

    /**
     * Counts this row, the open children and all following siblings: a root with two closed
     * siblings and a 16-pixel text height gives 48.
     */
    public int getHeight(){
        int h = page.textH;
        if( offspring != null && open )
            h += offspring.getHeight();

        if( sibling != null )
            h += sibling.getHeight();

        return h;
    }

}
