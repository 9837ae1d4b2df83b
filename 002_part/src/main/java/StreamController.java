import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * The stream handed to the audio player: open() lets the audio through, shut() gives silence
 * without reading the audio (so the clock, and with it the video, stops), eof() ends the stream.
 */
public class StreamController extends InputStream {
  private AudioIOStream stream;
  private volatile boolean shut, eof;

  public StreamController(AudioIOStream stream) {
    this.stream = stream;
  }

  public int read() throws IOException {
    byte[] b = new byte[1];
    return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
  }

  public int read(byte[] b, int off, int len) throws IOException {
    if (eof) return -1;
    if (shut) {
      Arrays.fill(b, off, off + len, (byte) 0xff);  // mu-law silence
      return len;
    }
    return stream.read(b, off, len);
  }

  public void open() { shut = false; }

  public void shut() { shut = true; }

  public void eof() { eof = true; }
}
