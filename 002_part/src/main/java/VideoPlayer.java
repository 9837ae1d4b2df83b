/*
 * Paces decoded frames onto a Display through a one-frame handshake between a producer thread and
 * this runnable. The producer calls initialize with the shared pixel buffer, then calls dataReady
 * after filling each frame. dataReady waits until the previous frame has been drawn, marks the
 * frame ready and, on first use, builds the image source and image. run waits on the Synchronizer
 * for each due time, and draw waits for a ready frame, flushes the image so it rereads the buffer,
 * shows it and clears ready. eof and shutdown end the loop and wake both waiting sides.
 */
import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;

/**
 * <code>VideoPlayer</code> plays video frames.
 **/
public class VideoPlayer implements Runnable {
  private Display display;
  private Image currentImage;
  private int imageWidth;
  private int imageHeight;
  private int imageBuffer[];
  private int imageOffset;
  private int imageScan;
  private ColorModel imageColorModel;
  private MemoryImageSource imageSource;
  private boolean eof, shutdown;
  private boolean ready;
  private long startTime;
  private double currentDueTime;
  private double frameRate;
  private Synchronizer synchro;
  private boolean changeSynchroFlag;
  /**
   * Construct a VideoPlayer.
   */
  public VideoPlayer (Display display, double frameRate, Synchronizer synchro) {
    this.display = display;
    // Until initialize is called, the image size is taken from the display.
    Dimension dim = this.display.size();
    this.imageWidth = dim.width;
    this.imageHeight = dim.height;
    this.imageSource = null;
    this.eof = false;
    this.shutdown = false;
    this.ready = false;
    this.frameRate = frameRate;
    this.synchro = synchro;
    this.changeSynchroFlag = false;
  }

  /**
   * Initialize VideoPlayer
   */
  public void initialize (
    int iw, int ih,
    ColorModel cm,
    int pix[], int off, int scan){
    System.out.println("VideoPlayer.initialize( "+iw+", "+ih+", "+cm+", "+pix+", "+off+", "+scan+" )");
    this.imageWidth = iw;
    this.imageHeight = ih;
    this.imageColorModel = cm;
    this.imageBuffer = pix;
    this.imageOffset = off;
    this.imageScan = scan;
    this.display.setSize(iw, ih);

  } // initialize()

  public void setFrameRate( double rate ){
    // Zero is refused because run divides by the rate; at 10 fps frames are due every 100 ms.
    if( rate == 0.0 ){
      System.err.println("VideoPlayer: illegal frame rate. Ignored.");
    } else {
      frameRate = rate;
    }
  } // setFrameRate()

  public void setSynchronizer( Synchronizer synchro ){
    changeSynchroFlag = true;
    // The old synchronizer is shut down before being replaced.
    this.synchro.shutdown();
    this.synchro = synchro;
  } // setSynchronizer()

  /**
   * Mark the end of the stream.
   */
  public synchronized void eof() {
    eof = true;
    this.notifyAll();
  }

  /**
   * Shutdown this thread.
   */
  public void shutdown() {
    synchronized( this ) {
      this.shutdown = true;
      this.notifyAll();
    }
  }

  /**
   * Run the VideoPlayer.
   */
  public void run() {
    System.out.println("VideoPlayer.run()");
    // The first frame is due at 3000 / frameRate ms (300 ms at 10 fps), then at 400, 500 and so
    // on.
    this.currentDueTime = 3000 / this.frameRate;
    // After eof the loop continues while a frame is still ready, so the last decoded frame is
    // shown.
    while( (!this.eof || this.ready) && !this.shutdown ) {
      this.synchro.waitTill((long) this.currentDueTime);
      this.currentDueTime += 1000.0 / this.frameRate;
      this.draw();
    }
    System.out.println("VideoPlayer: EOF");
  }

  /**
   * Signal that the ColorModel, image data are valid.
   */
  public synchronized void dataReady () {
    // Blocks the producer until draw has consumed the previous frame, so only one frame is ever
    // pending.
    while( this.ready && !this.shutdown ) {
      try { this.wait(); }
      catch (Exception e) {
        System.err.println("VideoPlayer: exception in dataReady()");
        e.printStackTrace(System.err);
      }
    }
    this.ready = true;
    // The image source and image are built only once, around the shared buffer; later frames reuse
    // them.
    if (this.imageSource == null) {
      this.imageSource = new MemoryImageSource(
        this.imageWidth, this.imageHeight, this.imageColorModel,
        this.imageBuffer, this.imageOffset, this.imageScan);
      this.currentImage = this.display.createImage(this.imageSource);
      this.display.draw(this.currentImage);
    }
    this.notifyAll();
  }

  /**
   * Draw in the Display window.
   */
  private synchronized void draw () {
    while( !this.ready && !this.shutdown && !this.eof ) {
      try { this.wait(); }
      catch (Exception e) {
        System.err.println("VideoPlayer: exception in dataReady()");
        e.printStackTrace(System.err);
      }
    }
    // No frame came before the end of stream or shutdown: there is nothing new to draw.
    if( !this.ready ) return;
    synchronized( this.imageSource ) {
      // Flushing discards the image's cached pixels so the next draw reads the buffer as it is
      // now, done while holding the image source's monitor.
      this.currentImage.flush();
    }
    this.display.draw(this.currentImage);
    this.ready = false;
    // Wakes a producer waiting in dataReady to hand over the next frame.
    this.notifyAll();
  }

}
