import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;

/** Reads a clip's audio from its URL, in chunks of the chosen decoder's input size. */
public class URLAudioProvider extends AudioProvider {
  private BufferedInputStream in;

  public URLAudioProvider(AudioIOStream stream, String url) throws IOException {
    super(stream);
    in = new BufferedInputStream(new URL(url).openStream());
  }

  /**
   * Takes the decoder only when it accepts the start of the stream, then skips the header; a
   * refused decoder leaves the stream unread.
   */
  public boolean setDecoder(AudioDecoder decoder) {
    try {
      byte[] head = new byte[128];
      in.mark(head.length);
      int n = in.readNBytes(head, 0, head.length);
      in.reset();
      int skip = decoder.accept(head, n);
      if (skip < 0) return false;
      in.skipNBytes(skip);
    } catch (IOException e) {
      return false;
    }
    this.decoder = decoder;
    inBuffer = new byte[decoder.getInputSize()];
    outBuffer = new byte[decoder.getOutputSize()];
    length = decoder.getOutputSize();
    decoderIsOK = true;
    shutdown = false;
    return true;
  }

  /** Fills inBuffer, padding a short last chunk with mu-law silence; false at the end. */
  protected boolean putAudio() {
    try {
      int n = in.readNBytes(inBuffer, 0, inBuffer.length);
      Arrays.fill(inBuffer, n, inBuffer.length, (byte) 0xff);
      return n > 0;
    } catch (IOException e) {
      return false;
    }
  }

  public void close() {
    try {
      in.close();
    } catch (IOException e) {
    }
  }

  public long getDuration() { return 0; }

  public boolean isDecoderOK() { return decoderIsOK; }
}
