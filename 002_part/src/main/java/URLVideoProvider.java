import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads a clip from its URL on its own thread into a bounded buffer, from which the decoder reads
 * byte by byte; read() blocks while the buffer is empty and returns -1 at the end or after
 * shutdown().
 */
public class URLVideoProvider implements Runnable {
  private InputStream in;
  private byte[] buf;
  private int head, count;
  private boolean eof, shutdown;

  public URLVideoProvider(int bufSize, String url) throws IOException {
    in = new URL(url).openStream();
    buf = new byte[bufSize];
  }

  public void run() {
    byte[] b = new byte[4096];
    try {
      int n;
      while ((n = in.read(b)) > 0 && put(b, n)) ;
    } catch (IOException e) {
      if (!shutdown) e.printStackTrace(System.err);
    }
    synchronized (this) {
      eof = true;
      notifyAll();
    }
  }

  private synchronized boolean put(byte[] b, int n) {
    for (int i = 0; i < n; i++) {
      while (count == buf.length && !shutdown) {
        try {
          wait();
        } catch (InterruptedException e) {
          return false;
        }
      }
      if (shutdown) return false;
      buf[(head + count++) % buf.length] = b[i];
    }
    notifyAll();
    return true;
  }

  public synchronized int read() {
    while (count == 0 && !eof && !shutdown) {
      try {
        wait();
      } catch (InterruptedException e) {
        return -1;
      }
    }
    if (count == 0 || shutdown) return -1;
    int c = buf[head] & 0xff;
    head = (head + 1) % buf.length;
    if (count-- == buf.length) notifyAll();
    return c;
  }

  public synchronized void shutdown() {
    shutdown = true;
    notifyAll();
  }

  public void close() {
    try {
      in.close();
    } catch (IOException e) {
    }
  }
}
