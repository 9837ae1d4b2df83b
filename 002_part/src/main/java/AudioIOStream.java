import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

//
// A class which handles data read/write for audio.  It reads data when
// asked to via read() and reads from the buffer if data is present and
// stores new data into the buffer when asked to by write().
//
public class AudioIOStream extends InputStream {
  /**
   * in is the buffer the reader drains, back is a full buffer staged for it, and out collects
   * writes until they are moved into back or in.
   */
  private ByteArrayInputStream in;
  private ByteArrayInputStream back;
  private ByteArrayOutputStream out = new ByteArrayOutputStream(8000);
  /**
   * True while no staged buffer is waiting, so the next write() moves out into back at once.
   */
  private boolean        empty;
  private boolean        eof;
  private volatile boolean eos;
  private boolean        shutdown;
  private Synchronizer   synchro;


  //
  // The constructor saves the Synchronizer.  The Synchronizer will record
  // the amount of audio data read and be able to use that information to
  // determine if video frames are being given to the video player soon
  // enough
  //
  public  AudioIOStream(Synchronizer synchro) {
    in     = null;
    back   = null;
    empty  = true;
    eof    = false;
    eos    = false;
    shutdown = false;
    this.synchro     = synchro;
  }


  //
  // This method reads the next byte of data from this input stream. The
  // value byte is returned as an int in the range 0 to 255. If no byte is
  // available because the end of the stream has been reached, the value -1 is
  // returned. This method blocks until input data is available, the end of the
  // stream is detected, or an exception is thrown.
  //
  public synchronized int read() throws IOException {
    // The order matters: use back first, then wait if nothing is buffered, and only then read from
    // out directly.
    while(in == null || in.available() == 0) {
      //
      // The current buffer is used up; take the back buffer if it has data
      //
      if(back != null && back.available() != 0) {
        in    = back;
        back  = null;
        empty = true;
        notifyAll();
        continue;
      }
      if(out.size() == 0) {
        // The end of stream is reported only when eof is set and every buffer is drained.
        if(eof) {
          eos = true;
          notifyAll();  // tell anyone in waitForEOS() that we're done
          return -1;
        }
        // Wakes a writer that may be blocked on the 128K limit before this reader waits.
        notifyAll(); 
        try {
          wait();
        } catch (Exception e) {
          System.err.println("AudioIOStream: exception in read()");
          e.printStackTrace(System.err);
        }
        continue;
      }
      //
      // No buffer is left; use what's accumulated in out directly
      //
      emergencyFill();
      break;
    } // End of while(in == null || in.available() == 0)

    // A single-byte read adds no time to the Synchronizer.
    this.synchro.addTime(0);
    return in.read();
  }  // End of read()


  //
  // This method reads up to len bytes of data from the input stream into an
  // array of bytes.  It returns the total number of bytes read into the array.
  // This is smaller than the number requested if fewer bytes are actually 
  // read. The number of bytes actually read is returned as an integer.  This
  // method blocks until input data is available, end of file is detected, or
  // an exception is thrown.
  //
  public synchronized int read(byte[] b, int off, int len) throws IOException {
    while(in == null || in.available() == 0) {
      //
      // The current buffer is used up; take the back buffer if it has data
      //
      if(back != null && back.available() != 0) {
        in    = back;
        back  = null;
        empty = true;
        notifyAll();
        continue;
      }
      if(out.size() == 0) {
        if(eof) {
          eos = true;
          notifyAll();  // tell anyone just in waitForEOS() that we're finished
          return -1;
        }
        notifyAll(); 
        try {
          wait();
        } catch (Exception e) {
          System.err.println("AudioIOStream: exception in read()");
          e.printStackTrace(System.err);
        }
        continue;
      }
      //
      // No buffer is left; use what's accumulated in out directly
      //
      emergencyFill();
      break;
    } // End of while(in == null || in.available() == 0)

    // Time is in milliseconds at 8000 bytes per second, taken from the bytes read. For example,
    // 1600 bytes add 200.
    int n = in.read(b, off, len);
    this.synchro.addTime((1000 * n) / 8000);
    return n;
  }  // End of read()


  //
  // Creates a new buffer for back from the current data held in 'out.'
  //
  private void fill() {
    // The buffer is copied before out is reset, so back keeps its own bytes.
    back  = new ByteArrayInputStream(out.toByteArray());
    empty = false;
    out.reset();
    notifyAll();
  }  // End of fill()


  private void emergencyFill() {
    in    = new ByteArrayInputStream(out.toByteArray());
    out.reset();
    notifyAll();
  }  // End of emergencyFill()


  //
  // Write len bytes of data to this output stream.  If out is > 128K in size,
  // it waits until it is shrunk to < 128K.  If back is empty, out is used
  // to fill it up.
  //
  public synchronized void write(byte b[], int len) {
    // 131072 is 128K. The writer blocks while out is larger than this, but shutdown() lets it
    // through.
    while(out.size() > 131072 && !shutdown) {
       try {
         wait();
       } catch (InterruptedException e) {
         System.err.println("AudioIOStream: Caught InterruptedException: "+e.getMessage());
       }
       // Once the reader has taken back, out can be staged right away, so the write goes ahead
       // even though out is still large.
       if (empty) break;
    }
    out.write(b, 0, len);
    if (empty) {  // the back is empty, so use it!
      fill();
      notifyAll();
    }
  }  // End of write()


  public synchronized void setEOF() {
    eof = true;
    notifyAll();
  }  // End of setEOF


  public synchronized void shutdown() {
    shutdown = true;
    notifyAll();
  }  // End of shutdown()


  //
  // Waits until EOS is set
  //
  public synchronized void waitForEOS() {
    // Loops because the stream calls notify() for many reasons, not only for the end of stream.
    while (!eos) {
       try {
         wait();
       } catch (InterruptedException e) {
         System.err.println("AudioIOStream: Caught InterruptedException: "+
                            e.getMessage());
       }
    }
  } // End of waitForEOS();


  /**
   * Reads the flag without the lock. waitForEOS() is the blocking form.
   */
  public boolean getEOS() {
    return(this.eos);
  }  // End of getEOS()


  public synchronized void setSynchronizer(Synchronizer synchro) {
    this.synchro = synchro;
  } // End of setSynchronizer()

}  // End of class AudioIOStream
