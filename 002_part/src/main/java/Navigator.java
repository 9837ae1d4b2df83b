/*
 * Opens a window that lists a site map as a tree and hands chosen URLs back to the applet. The
 * constructor builds the page with its scrollbar, a status label and Open and Close buttons,
 * initialises the page, then starts run on a new thread. run reads the map from
 * parent.getSiteMap() line by line into page.addLine, then lays out and repaints the page.
 * handleEvent sends Open clicks and double clicks on the page to parent.putNewURL, shows an
 * entry's comment on selection and repaints after scrolling.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.StringTokenizer;

public class Navigator extends Frame implements Runnable {
    H263Applet parent;
    Page page;
    Scrollbar bar;
    Label status;
    Button go, cancel;
    String target = "_new";


    public Navigator(H263Applet parent){
        super("Sextant Navigator");

        int insets = 1;
        setBackground(Color.black);
        setLayout(new BorderLayout(insets, insets));

        Panel center = new Panel();
        center.setBackground(Color.white);
        center.setLayout(new BorderLayout());
        add("Center", center);

        bar = new Scrollbar(Scrollbar.VERTICAL);
        center.add("East", bar);

        page = new Page(bar);
        page.setFont(new Font("Helvetica", Font.BOLD, 14));
        center.add("Center", page);

        Panel bottom = new Panel();
        bottom.setBackground(Color.white);
        bottom.setLayout(new BorderLayout());
        add("South", bottom);

        status = new Label("Loading...");
        status.setForeground(Color.blue);
        status.setFont(new Font("Helvetica", Font.ITALIC, 12));
        bottom.add("Center", status);


        Panel buttons = new Panel();

        go = new Button("Open");
        go.setFont(new Font("Helvetica", Font.BOLD, 14));
        buttons.add("East", go);

        cancel = new Button("Close");
        cancel.setFont(new Font("Helvetica", Font.BOLD, 14));
        buttons.add(cancel);

        bottom.add("East", buttons);

        this.parent = parent;

        setTitle("File Open");
        page.init(parent);

        // Started last, after page.init, so addLine works on a prepared page.
        new Thread(this).start();
    }

    public void run(){
        try {
            URL url = parent.getSiteMap();

            InputStream stream = url.openStream();
            DataInputStream data = new DataInputStream(stream);

            String line;
            // Each line is path|title|comment; for " --docs/a.html | A | note" the two dashes give
            // depth 2 and "docs/a.html" is resolved against the document base. Too few fields, a
            // path made only of dashes, or a depth error from addLine throws and only that line is
            // skipped.
            while( (line = data.readLine()) != null ){
                StringTokenizer tokens = new StringTokenizer(line, "|");
                try {
                    String strPath = tokens.nextToken().trim();
                    String strTitle = tokens.nextToken().trim();
                    String strComment = tokens.nextToken().trim();
                    // leading dashes give the tree depth
                    int depth = 0;
                    while( strPath.charAt(depth) == '-' ) ++depth;
                    page.addLine( depth, new URL(parent.getDocumentBase(), strPath.substring(depth)), strTitle, strComment);
                } catch( Exception e ){
                    System.out.println("Misformatted line: " + line);
                }
            }
            data.close();
            status.setText("Loaded.");
            // Laid out once after all lines, so the scrollbar range covers the whole tree.
            page.layout();
            page.repaint();
        } catch( IOException e ){
            // A failure to open or read the map shows the exception in the status label; the page
            // is not laid out.
            status.setText(e.toString());
        }
    }

    public boolean handleEvent(Event e){
        if( e.id ==  Event.WINDOW_DESTROY && e.target == this ){
            hide();
        } else
        if( e.id ==  Event.ACTION_EVENT && e.target == go ){


            // Open uses the page's current selection and does nothing when nothing is selected.
            URL url = page.currentURL();
            if( url != null )
                parent.putNewURL(url);


        } else
        if( e.id ==  Event.LIST_SELECT && e.target == page ){
            status.setText( (String)e.arg );
        } else
        if( e.id ==  Event.ACTION_EVENT && e.target == page ){
            parent.putNewURL( (URL)e.arg );
        } else
        if( e.target == bar && e.id >= Event.SCROLL_LINE_UP && e.id <= Event.SCROLL_ABSOLUTE ){
            page.repaint();
        } else
        if( e.id ==  Event.ACTION_EVENT && e.target == cancel){
		    setVisible( false );
        }
        // Events are always passed on to the superclass after being handled here.
        return super.handleEvent(e);
    }

    public Dimension preferredSize(){
        return new Dimension(320, 240);
    }


}
