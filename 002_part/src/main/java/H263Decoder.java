public class H263Decoder implements Runnable {
  VideoPlayer player;
  H263Player ui;

  private int oldRefDiff;
  private int refDiff;

  private volatile boolean shutdown;

  public H263Decoder(VideoPlayer player, H263Player ui) {
    this.player=player;
    this.ui=ui;
    // refDiff starts at 3, so the rate is first set when the stream's trd differs from 3.
    refDiff=3;
    oldRefDiff=0;
  }  // End of H263Decoder constructor


  public void run() {
    System.out.println("H263Decoder.run()");

    // A one-element array so that getpicture() can update the frame number.
    int[] framenum=new int[1];

    tmndec.options();

    boolean firstFrame=true;

    shutdown = false;

    getbts.initbits();

    // Set frame number
    globals.tr_framenum[0]=0;
    framenum[0]=0;

    // A header is read before shutdown is checked, so stopping takes effect after the current
    // header.
    while (gethdr.getheader()!=0 && !shutdown) {

      globals.times++;

      // Decoder, display and player are set up on the first header, once the picture size is
      // known.
      if (firstFrame) {
        // initialize decoder
        tmndec.initdecoder();
        firstFrame=false;

        dither.init_display();

        // the crop offset is always 0 for applets
        player.initialize(globals.horizontal_size, globals.vertical_size, globals.cmodel, globals.pix, 0, globals.horizontal_size);
        ui.setSize(globals.horizontal_size,globals.vertical_size);
      };

      getpic.getpicture(framenum);
      framenum[0]++;
      globals.tr_framenum[0]++;

      player.dataReady();

      // asynchronous frame rate reduction
      oldRefDiff=refDiff;
      refDiff=globals.trd;

      // did something happen?
      if (refDiff!=oldRefDiff && refDiff!=0) {
        // The rate is 30 divided by the temporal reference difference, in integers. For example,
        // trd 2 gives 15 and trd 4 gives 7. It is changed only when trd is nonzero and has
        // changed.
        player.setFrameRate(30/refDiff);
      };
    };
    // Called however the loop ends, including on shutdown.
    player.eof();
    System.out.println("H263Decoder: "+globals.times+" frames decoded");
  }  // End of run()

  public void shutdown() {
    shutdown = true;
  }  // End of shutdown()

}  // End of class H263Decoder
