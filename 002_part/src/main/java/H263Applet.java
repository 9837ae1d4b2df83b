import java.applet.Applet;
import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import mellatix.tango.TAgent;
import mellatix.tango.TDataListener;
import mellatix.tango.TLAgentApplet;
import mellatix.tango.TMasterListener;
import mellatix.tango.TParticipantsListener;
import mellatix.tango.TangoException;

/**
 * One applet per participant. The master chooses the clip and drives playback, and the others
 * follow byte commands received through the agent.
 */
public class H263Applet 
  extends    Applet
  implements Tango, TMasterListener, TParticipantsListener, TDataListener, ActionListener {

  private H263Player frame;
  private TextField textField;
  private Button    buttonBrowse;
  private String    videoName;
  private String    audioName;
  private Navigator nav;
  private URL       siteMap;
  private Image     doc, dir, open, play, stop, reset;
  /**
   * The applet acts as master until the agent says otherwise. Without an agent it stays master.
   */
  private boolean   master = true;
  /**
   * True once a clip has been loaded here. The master only announces an address when this is set.
   */
  private boolean   address = false;
  private TAgent    agent;

  public void init() {
    System.out.println("TangoVideo "+Version.getFullVersion());
    // Set up screen
    setLayout(new GridLayout(2,1));
    this.addNotify();
    textField = new TextField();  add(textField);
    buttonBrowse = new Button("Browse >>");
    buttonBrowse.setActionCommand("browse");
    add(buttonBrowse);
    textField.addActionListener(this);
    buttonBrowse.addActionListener(this);

    // Connect to Tango
    try {
      // agent stays null if connecting fails. Sends from user actions test for null, while sends
      // inside agent callbacks can assume an agent.
      agent = new TAgent (new TLAgentApplet(this));
    } catch (TangoException e) {
      System.err.println("H263Applet.init() exception. "+e.getMessage());
      new ErrorWindow("Cannot connect to Tango.").setVisible(true);
    }
    if (agent!=null) {
      agent.addTMasterListener(this);
      agent.addTParticipantsListener(this);
      agent.addTDataListener(this);
    }

  }   // End of init()


  public void start() {
    BufferedReader bis=null;

    if (agent!=null) {               // Check to see if we are MASTER
      if (agent.isMaster()) {
        master = true;  address = false;
        System.out.println("I am MASTER");
      } else {
        master = false;  address = false;
        buttonBrowse.setEnabled(false);
        textField.setEnabled(false);
      }
    }

    // Read in configuration file to init images
    try {
      // video.cfg is resolved against the page's document base.
      URL configURL = new URL(getDocumentBase(), "video.cfg");
      InputStream configIS = configURL.openStream();
      bis = new BufferedReader(new InputStreamReader(configIS));
    } catch (Exception e) {
      ErrorWindow ew = new ErrorWindow("Cannot open configuration file.");
      ew.setVisible(true);
      e.printStackTrace(System.err);
    }
    // Any exception ends reading of the whole file, including when the file could not be opened.
    // Settings already read are kept.
    try {
      String line = null;
      while ((line=bis.readLine())!=null) {
        // Each line is "tag data", split at the first space. A line without a space throws and
        // stops reading.
        String tag  =line.trim().substring(0, line.trim().indexOf(' ')).trim();
        String data =line.trim().substring(line.trim().indexOf(' ')).trim();
        if (tag.equals("defaultURL")) {
          System.out.println("Default URL: "+data);
          // "none" disables the default clip. Only the master loads it, so participants wait for
          // the address it sends.
          if (!data.equals("none") && master==true) {
            try {
              URL videoURL = new URL(getDocumentBase(), data);
              textField.setText(videoURL.toString());
              urlEntered();  // turns on frame
            } catch (MalformedURLException mue) {
              ErrorWindow ew = new ErrorWindow("Unable to show default clip");
              ew.setVisible(true);             
            }
          };
        } else if (tag.compareTo("siteMap")==0) {
          System.out.println("Site Map: "+data);
          try {
            siteMap = new URL(getDocumentBase(), data);
          } catch (Exception e) {
            e.printStackTrace(System.err);
          }
        } else if (tag.compareTo("doc")==0) {
          System.out.println("Document Image: "+data);
          // getImage returns at once. Images load lazily when drawn.
          doc = getImage(getDocumentBase(), data);
        } else if (tag.compareTo("open")==0) {
          System.out.println("Open Directory Image: "+data);
          open = getImage(getDocumentBase(), data);
        } else if (tag.compareTo("dir")==0) {
          System.out.println("Directory Image: "+data);
          dir = getImage(getDocumentBase(), data);
        } else if (tag.equals("play")) {
          System.out.println("Play button image: "+data);
          play = getImage(getDocumentBase(), data);
        } else if (tag.equals("stop")) {
          System.out.println("Stop button image: "+data);
          stop = getImage(getDocumentBase(), data);
        } else if (tag.equals("reset")) {
          System.out.println("Reset button image: "+data);
          reset = getImage(getDocumentBase(), data);
        } else {
          System.err.println("Unknown tag: "+tag+" data: "+data);
        }
      };
    } catch (Exception e) {
      e.printStackTrace(System.err); 
    }
    try {
      bis.close();
    } catch (Exception e) {
      e.printStackTrace(System.err);
    }

  }  // End of start()


  /**
   * Windows are only hidden here. destroy() is what shuts the player down.
   */
  public void stop() {
    if (frame!=null) frame.setVisible(false);
    if (nav!=null) nav.setVisible(false);
  }  // End of stop()


  public void destroy() {
    if (frame!=null) frame.exit();
    if (agent!=null) {
      agent.exit();
    }
  }  // End of destroy()


  // --- Supporting methods-------------------------------------------------

  //
  // This is called when a new URL is entered in
  //
  void urlEntered() {
    // Marked before broadcasting so that later joiners are sent this address.
    address = true;
    // Send out new address to participants
    if (master) {
      String url = textField.getText();
      System.out.println("sending new address to participants...");
      // Message layout: type byte 105 followed by the URL bytes in the default charset. receive()
      // decodes them with the same default.
      byte[] ub = url.getBytes();
      byte[] b = new byte[ub.length+1];
      b[0] = 105;  // NEWADDRESS
      System.arraycopy(ub, 0, b, 1, ub.length);
      if (agent!=null) agent.send(b);
    }

    videoName = textField.getText();
    // Audio is fetched from the video URL with ".aud" appended, for example "clip.263" becomes
    // "clip.263.aud".
    audioName = videoName + ".aud";

    System.out.println("Video: "+videoName);
    System.out.println("Audio: "+audioName);

    // Dispose of last frame if it exists
    if (frame!=null) {
      // The old player is stopped and closed before a new one is made, so only one plays at a
      // time.
      frame.Stop();
      frame.exit();
      frame = null;
    }       

    // Starts at 176x144. The decoder resizes the frame once the first header gives the real size.
    frame = new H263Player("H.263 Player", 176, 144, videoName,
                           audioName, this);
    frame.setVisible(true);
  }  // End of urlEntered()


  //
  // This method is called if/when the user selects a file from the Navigator
  //
  public void putNewURL(URL url) {
    textField.setText(url.toString());
    nav.setVisible(false);
    urlEntered();
  }  // End of putNewURL()


  //
  // Supporting methods to return images and their sizes
  //
  public URL   getSiteMap()   { return siteMap; }
  public Image getDocImage()  { return doc;     }
  public Image getDirImage()  { return dir;     }
  public Image getOpenImage() { return open;    }
  public Image getPlayImage() { return play;    }
  public Image getStopImage() { return stop;    }
  public Image getResetImage(){ return reset;   }

  /**
   * Applet parameter interactive: true makes the whole row of the navigator clickable and shows
   * each painted row in the status line. False when absent.
   */
  public boolean getInteractive() {
    return Boolean.valueOf(getParameter("interactive")).booleanValue();
  }


  /**
   * Only the master broadcasts. The return value is always 999.
   */
  public int Play() { 
     System.out.println("Play()");
     if (master) {
       byte[] b = new byte[1];  b[0] = 100;  // PLAY
       if (agent!=null) agent.send(b);
     }
     return Player.OK;
  }  // End of Play()


  public int Stop() { 
     System.out.println("Stop()");
     if (master) {
       byte[] b = new byte[1];  b[0] = 101;  // STOP
       if (agent!=null) agent.send(b);
     }
     return Player.OK;
  }  // End of Stop()


  public int Rewind() { 
     System.out.println("Rewind()");
     if (master) {
       byte[] b = new byte[1];  b[0] = 102;  // REWIND
       if (agent!=null) agent.send(b);
     }
     return Player.OK;
  }  // End of rewind()


  /**
   * Nothing is sent for a seek, and receivers do nothing on SEEK.
   */
  public int Seek(long newTime) { 
    System.out.println("Seek( "+newTime+" )");
    return Player.OK;  
  }  // End of Seek()


  public boolean isMaster() {
    return master;
  }  // End of isMaster()


  // ----------- Tango Event Listeners ------------------------------------

  public void receive(byte[] data) {
    // NOTE: The first byte of data gives the type, the rest is the data
    switch (data[0]) {
      // Codes 100 to 106 are the type bytes sent by this class.
      case 100:  // PLAY
           System.out.println("PLAY command received.");
           frame.Play();
           break;
      case 101:  // STOP
           System.out.println("STOP command received.");
           frame.Stop();
           break;
      case 102:  // REWIND
           System.out.println("REWIND command received.");
           frame.Rewind();
           break;
      case 106:  // SEEK
           System.out.println("SEEK command received.");
           break;
      case 105:  // NEWADDRESS
           System.out.println("NEWADDRESS message received.");
           // NEWADDRESS is applied even when a clip is already loaded, because the master changed
           // it.
           byte[] nb = new byte[data.length-1];
           System.arraycopy(data, 1, nb, 0, (data.length-1) );
           videoName = new String(nb);
           audioName = videoName + ".aud";

           textField.setText(videoName);
           urlEntered();
           break;
      // Same reply as participantJoined(): the master resends the address and, if playing (status
      // 2), PLAY.
      case 103:  // JOINED
           System.out.println("JOINED message received.");
           if (master) {
             if (address) {
               byte[] ub = videoName.getBytes();
               byte[] b = new byte[ub.length+1];
               b[0] = 104;  // ADDRESS
               System.arraycopy(ub, 0, b, 1, ub.length);
               agent.send(b);
             }
             if (frame!=null && frame.queryStatus()==Player.PLAYING) {  // playing
               byte[] b = new byte[1];
               b[0] = 100;  // PLAY
               agent.send(b);
             } 
           }
           break;
      case 104:  // ADDRESS
           System.out.println("ADDRESS message received.");
           // ADDRESS is applied only when no clip is loaded yet, so the master's replies to a
           // joiner do not reload clips elsewhere.
           if (!address) {
             // A payload of fewer than two bytes is taken as no URL.
             if (data.length<3) {
               videoName = "";  audioName="";
               textField.setText("No URL");
               break;
             }
             byte[] b = new byte[data.length-1];
             System.arraycopy(data, 1, b, 0, (data.length-1) );
             videoName = new String(b);
             textField.setText(videoName);
             urlEntered();
           }
           break;
      }

  }  // End of receive()


  /**
   * The parameter master says whether this applet is the new master. It shadows the field.
   */
  public void masterChanged(boolean master, String newMaster) {
    // Called whenever a new Tango master is elected or reelected
    if (master) {  // if our master...
      System.out.println("I am MASTER");
      this.master = true;
      buttonBrowse.setEnabled(true);
      textField.setEnabled(true);
      if (frame!=null) frame.setMaster(true);
    } else {
      System.out.println(newMaster+" is MASTER");
      this.master = false;
      buttonBrowse.setEnabled(false);
      textField.setEnabled(false);
      if (frame!=null) frame.setMaster(false);
    }
  }  // End of masterChanged()


  public void participantJoined(String newParticipant) {
    // called every time a new participant joins the tango session
    System.out.println("New participant "+newParticipant+" joined.");
    if (master) {
      if (address) {
        byte[] ub = videoName.getBytes();
        byte[] b = new byte[ub.length+1];
        b[0] = 104;  // ADDRESS
        System.arraycopy(ub, 0, b, 1, ub.length);
        agent.send(b);
      }
      if (frame!=null && frame.queryStatus()==Player.PLAYING) {  // playing
        byte[] b = new byte[1];
        b[0] = 100;  // PLAY
        agent.send(b);
      } 
    }
  }  // End of participantJoined


  public void participantLeft(String oldParticipant) {
    //called everytime a participant leaves the tango session
  }  // End participantLeft 


  //
  // To take care of actions
public void actionPerformed(ActionEvent e) {
  // A text field's action command is its text, so pressing Enter on any text other than "browse"
  // loads the URL.
  if (e.getActionCommand().compareTo("browse")==0) {
    // The navigator is built once and reused.
    if (nav==null) {
      showStatus("Loading...");
      nav = new Navigator(this);
      nav.pack();
    }
    nav.setVisible(true);
  } else {
    urlEntered();
  }
} // End of actionPerformed


  //
  // This should be called if an error is caught anywhere
  //
  public static void showErrorWindow(String message) {
    ErrorWindow ew = new ErrorWindow(message);
    ew.setVisible(true);
  }  // End of showErrorWindow

}  // End of class H263Applet
