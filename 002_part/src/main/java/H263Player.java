/*
 * Builds a frame that shows decoded H.263 video above a row of Play, Stop and Rewind buttons, and
 * runs the audio and video pipeline through a small state machine. The constructor opens the audio
 * source, tries decoders from the factory until the provider accepts one, opens the video source,
 * and starts the video provider, decoder and audio provider threads; the player thread waits for
 * the first Play. Play moves READY or STOPPED to PLAYING, Stop moves PLAYING to STOPPED, and
 * Rewind moves STOPPED to READY by shutting down and rebuilding the player, decoder, streams and
 * providers. Most pipeline objects sit in static fields shared by every instance, and the three
 * handlers are synchronized on the frame. Button clicks and the Player interface methods reach the
 * same handlers, which first notify the Tango link.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.DirectColorModel;
import java.io.IOException;

import sun.audio.AudioPlayer;

/** H263Player class
 *
 *  Plays an H.263 video stream together with an audio stream, assuming a
 *  frame rate of 10 fps.
 **/
class H263Player extends Frame implements Player, ActionListener, WindowListener {
  static globals mainglobals;
  /**
   * The player thread is created here but only started by a Play from READY; because a Thread can
   * be started once, Rewind makes a new one.
   */
  static Thread audioProviderThread, videoProviderThread, decoderThread, playerThread;
  static H263Player ui;
  private Panel panelButtons;
  private Display panelDisplay;
  private IconButton buttonPlay, buttonStop, buttonRewind;
  /**
   * Read by isMaster and rewritten by setMaster; the click handlers ask the Tango link directly
   * instead.
   */
  private boolean master;
  static VideoPlayer player;
  static H263Decoder videoDecoder;
  static AudioDecoder audioDecoder;
  static AudioIOStream stream;
  static StreamController controller;
  static AudioProvider provider;
  static Synchronizer synchro;
  Tango tangoLink;
  /**
   * Holds one of the Player constants; being static it starts at 0 (NEW), and it only becomes
   * READY when the constructor reaches its end, so an early return leaves it unchanged.
   */
  static int state;	// current play state
  static String audioName, videoName;
  static DecoderFactory factory;

  public H263Player (String name, int imageWidth, int imageHeight, String videoURL, String audioURL, Tango link) {
    super (name);
    this.setLayout (new BorderLayout(0,0));
    this.addNotify();
    // Goes through the overridden setSize below, so a 176x144 image gives a 182x214 frame.
    setSize (imageWidth, imageHeight);

    // set up decoder's display
    panelDisplay = new Display();
    add("Center", panelDisplay);

    // set up button panel
    panelButtons = new Panel();
    // Five equal cells hold a blank label, Play, Stop, Rewind and another blank label, centring
    // the three buttons.
    panelButtons.setLayout (new GridLayout(1,5,0,0));
    tangoLink = link;
    if( !tangoLink.isMaster() ) master = false;
    else master = true;

    // add buttons
    panelButtons.setBackground(Color.lightGray);
    panelButtons.add( new Label() );
    // Each button has its own try, so a missing image only leaves that button field null and the
    // rest of the frame is still built.
    try {
      buttonPlay = new IconButton( tangoLink.getPlayImage() );
      buttonPlay.setActionCommand("play");
      buttonPlay.addActionListener(this);
      panelButtons.add( buttonPlay);
      // Only the master may press Play at first; Stop and Rewind stay disabled until something is
      // playing or stopped.
      buttonPlay.setEnabled(master);
    } catch (IOException e) {
      String message = "Cannot create Play button. "+e.getMessage();
      new ErrorWindow(message).setVisible(true);
    }
    try {
      buttonStop = new IconButton( tangoLink.getStopImage() );
      buttonStop.setActionCommand("stop");
      buttonStop.addActionListener(this);
      panelButtons.add( buttonStop );
      buttonStop.setEnabled(false);
    } catch (IOException e) {
      String message = "Cannot create Stop button. "+e.getMessage();
      new ErrorWindow(message).setVisible(true);
    }
    try {
      buttonRewind = new IconButton( tangoLink.getResetImage() );
      buttonRewind.setActionCommand("rewind");
      buttonRewind.addActionListener(this);
      panelButtons.add( buttonRewind );
      buttonRewind.setEnabled(false);
    } catch (IOException e) {
      String message = "Cannot create Rewind button. "+e.getMessage();
      new ErrorWindow(message).setVisible(true);
    }
    panelButtons.add( new Label() );

    this.add ("South", panelButtons);
    this.addWindowListener(this);

    videoName = videoURL;
    audioName = audioURL;


    // set global variables
    mainglobals = new globals();
    mainglobals.initGlobals();

    // create the component color model
    globals.cmodel = new DirectColorModel (24, 0xff, 0xff00, 0xff0000);

    // create synchronizer, stream, and controller
    synchro = new AVSynchronizer();
    // The same synchronizer is handed to the audio stream here and to the VideoPlayer below, so
    // both sides time themselves against one object.
    stream = new AudioIOStream( synchro );
    controller = new StreamController( stream );

    // create decoder factory
    factory = new DecoderFactory();

    // create audio provider
    try {
      provider = new URLAudioProvider( stream, audioName );
    } catch( Exception e ) {
      String message = "Cannot open audio. "+e.getMessage();
      new ErrorWindow(message).setVisible(true);
      // Returning here leaves every later field and thread unset and state not READY.
      return;
    }

    // find a decoder that accepts the audio stream
    while ( true ) {
      // Asks for decoders in turn until the provider accepts one; a null means none is left, and
      // the constructor stops before the video is opened or any thread started.
      audioDecoder = factory.getNextDecoder();
      if (audioDecoder == null) {
        System.out.println("UNKNOWN AUDIO FORMAT");
        return;
      }
      if (provider.setDecoder (audioDecoder)) break;
    }

    // open the video stream
    try {
      globals.provider = new URLVideoProvider (524288, videoName);
    } catch( Exception e ) {
      String message = "Cannot open video. "+e.getMessage();
      new ErrorWindow(message).setVisible(true);
      return;
    }

    // set up the video threads
    ui = this;
    // Paced at 10 frames per second, as the class comment assumes.
    player = new VideoPlayer( panelDisplay, 10.0, synchro);
    videoDecoder = new H263Decoder( player, ui );
    videoProviderThread = new Thread( globals.provider, "VideoProvider" );
    decoderThread = new Thread( videoDecoder, "decoder" );
    playerThread = new Thread( player, "player" );

    // set up the audio provider thread
    audioProviderThread = new Thread( provider, "AudioProvider" );

    // start the threads
    videoProviderThread.start();
    decoderThread.start();
    audioProviderThread.start();

    // set initial playstate
    state = READY;
  }

  public synchronized void setVisible (boolean showFrame) {
    if (showFrame) {
      setLocation (50,50);
      super.setVisible (true);
    } else {
      super.setVisible (false);
    }
  }

  /**
   * Notifies the link whatever the state, then acts only from READY or STOPPED, so a Play while
   * PLAYING just repeats the link call. Button states change only when the link reports master.
   */
  synchronized void buttonPlayClicked() {
    tangoLink.Play(); 		// let the other clients know we are playing
    if( state == READY ) {
      // Hands the controller stream to the shared sun.audio player, which starts audio output.
      AudioPlayer.player.start( controller );
      playerThread.start();
      if( tangoLink.isMaster() ) {
        buttonPlay.setEnabled(false);
        buttonStop.setEnabled(true);
        buttonRewind.setEnabled(false);
      }
      state = PLAYING;
      System.out.println("Player: PLAYING");
    }
    // Checked after the READY branch has already set PLAYING, so one call runs at most one branch.
    if( state == STOPPED ) {
      controller.open();
      synchro.resync();
      if( tangoLink.isMaster() ) {
        buttonPlay.setEnabled(false);
        buttonStop.setEnabled(true);
        buttonRewind.setEnabled(false);
      }
      state = PLAYING;
      System.out.println("Player: PLAYING");
    }
  }

  synchronized void buttonStopClicked() {
    tangoLink.Stop();		// let the other clients know we are stopping
    if( state == PLAYING ) {
      // Only the controller is shut; the provider, decoder and player threads keep running so Play
      // can resume from STOPPED.
      controller.shut();
      if( tangoLink.isMaster() ) {
        buttonPlay.setEnabled(true);
        buttonStop.setEnabled(false);
        buttonRewind.setEnabled(true);
      }
      state = STOPPED;
      System.out.println("Player: STOPPED");
    }
  }

  /**
   * Valid only from STOPPED. The steps keep a dependency order: the new decoder is built around
   * the new player, and the new audio stream and controller exist before the new audio provider
   * that writes into that stream.
   */
  synchronized void buttonRewindClicked() {
    tangoLink.Rewind();		// let the other clients know we are rewinding
    if( state == STOPPED ) {
      // shutdown the threads
      controller.eof();
      synchro.reset();
      player.shutdown();
      player = new VideoPlayer( panelDisplay, 10.0, synchro);
      videoDecoder.shutdown();
      videoDecoder = new H263Decoder( player, ui );

      // new audio and control streams
      stream.shutdown();
      stream = new AudioIOStream( synchro );
      controller = new StreamController( stream );

      // new video and audio providers
      globals.provider.shutdown();
      globals.provider.close();
      provider.shutdown();
      provider.close();
      // Reset before the decoder search below is repeated for the reopened audio source.
      factory.reset();
      try {
        globals.provider = new URLVideoProvider (524288, videoName);
      } catch( Exception e ) {
        String message = "Cannot open video. "+e.getMessage();
        new ErrorWindow(message).setVisible(true);
        // A failed reopen returns with state still STOPPED and the old pipeline already shut down.
        return;
      }

      try {
        provider = new URLAudioProvider( stream, audioName );
      } catch( Exception e ) {
        String message = "Cannot open audio. "+e.getMessage();
        new ErrorWindow(message).setVisible(true);
        return;
      }

      // find a decoder that accepts the audio stream
      while ( true ) {
        audioDecoder = factory.getNextDecoder();
        if (audioDecoder == null) {
          System.out.println("UNKNOWN AUDIO FORMAT");
          return;
        }
        if (provider.setDecoder (audioDecoder)) break;
      }


      // new player threads
      videoProviderThread = new Thread (globals.provider, "provider");
      decoderThread = new Thread (videoDecoder, "decoder");
      playerThread = new Thread (player, "player");

      videoProviderThread.start();
      decoderThread.start();

      // new audio provider thread
      audioProviderThread = new Thread( provider, "AudioProvider" );
      audioProviderThread.start();



      if( tangoLink.isMaster() ) {
        buttonPlay.setEnabled(true);
        buttonStop.setEnabled(false);
        buttonRewind.setEnabled(false);
      }
      state = READY;
      System.out.println("Player: READY");
    }
  }


  /**
   * Every frame size request is grown by 6 pixels in width and 70 in height, e.g. 320x240 becomes
   * 326x310, then the layout is redone.
   */
  public void setSize( int imageWidth, int imageHeight) {
    System.out.println("H263Player: setSize( "+imageWidth+", "+imageHeight+" )");
    super.setSize( imageWidth + 6, imageHeight + 70 );
    validate();
  }


  public void paint( Graphics g) {
  }

  /**
   * Ends the audio first, then shuts down each pipeline part that exists; the null checks cover
   * parts a failed constructor never created. Reached from windowClosing.
   */
  public void exit(){
    System.out.println("H263Player.exit()");
    if( controller != null ) controller.eof();
    if( player != null ) player.shutdown();
    if( synchro != null ) synchro.shutdown();
    if( videoDecoder != null ) videoDecoder.shutdown();
    if( globals.provider != null ) globals.provider.shutdown();
    if( provider != null ) provider.shutdown();
    if( stream != null ) stream.shutdown();
    this.setVisible(false);
    this.dispose();
  }

  /**
   * The interface methods reuse the click handlers, so remote commands pass the same state checks;
   * each returns OK even when the state allowed no action.
   */
  public int Play() {
    buttonPlayClicked();
    return OK;
  }

  public int Stop() {
    buttonStopClicked();
    return OK;
  }

  public int Rewind() {
    buttonRewindClicked();
    return OK;
  }

  /**
   * Does not move the stream; always answers OK.
   */
  public int Seek( long position ) {
    return OK;
  }

  public int queryStatus() {
    return state;
  }

  public boolean isMaster() {
    return master;
  }

  public void setMaster( boolean m ) {
    System.out.println("H263Player.setMaster( "+m+" )");
    master = m;
    // When promoted, buttons follow the state: Play in READY and STOPPED, Stop in PLAYING, Rewind
    // in STOPPED, nothing in NEW. When demoted, all are disabled.
    if( m ) {
      switch( state ) {
        case NEW:
        System.out.println("State: NEW");
        buttonPlay.setEnabled(false);
        buttonStop.setEnabled(false);
        buttonRewind.setEnabled(false);
        break;
        case READY:
        System.out.println("State: READY");
        buttonPlay.setEnabled(true);
        buttonStop.setEnabled(false);
        buttonRewind.setEnabled(false);
        break;
        case PLAYING:
        System.out.println("State: PLAYING");
        buttonPlay.setEnabled(false);
        buttonStop.setEnabled(true);
        buttonRewind.setEnabled(false);
        break;
        case STOPPED:
        System.out.println("State: STOPPED");
        buttonPlay.setEnabled(true);
        buttonStop.setEnabled(false);
        buttonRewind.setEnabled(true);
        break;
        default:
        System.err.println("H263Player.setEnabled() INVALID PLAYER STATE");
        break;
      }
    } else {
      buttonPlay.setEnabled(false);
      buttonStop.setEnabled(false);
      buttonRewind.setEnabled(false);
    }
  }

  public void actionPerformed( ActionEvent e ) {
    String s = e.getActionCommand();
    // Commands are the strings set on the buttons in the constructor; any other command is
    // ignored.
    if( s.equals("play") ) {
      System.out.println("PLAY");
      buttonPlayClicked();
    }
    else if( s.equals("stop") ) {
      System.out.println("STOP");
      buttonStopClicked();
    }
    else if( s.equals("rewind") ) {
      System.out.println("REWIND");
      buttonRewindClicked();
    }
  }

  public void    windowActivated(WindowEvent e){}
  public void    windowClosed(WindowEvent e){}
  public void    windowClosing(WindowEvent e){ exit(); }
  public void    windowDeactivated(WindowEvent e){}
  public void    windowDeiconified(WindowEvent e){}
  public void    windowIconified(WindowEvent e){}
  public void    windowOpened(WindowEvent e){}
} // class H263Player
