import com.ibm.media.codec.video.h263.JavaDecoder;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.media.Buffer;

/**
 * Reads the H.263 stream picture by picture. Each decoding thread keeps its own state, bound by
 * initbits() to the video provider current at that moment, so that a decoder left over from before
 * a Rewind never takes pictures of the new stream.
 */
public class getbts {
  static final ThreadLocal<getbts> state = new ThreadLocal<getbts>();

  URLVideoProvider in;
  int pending = -1;     // the third byte of the next picture's start code, once seen
  byte[] pic;           // the current picture from its start code, with 8 spare bytes for the
                        // end code JMF's decoder writes after it
  int picLen;
  int prevTr = -1;
  int width, height;
  JavaDecoder decoder;
  Buffer inBuf, outBuf;
  int[] pix;

  public static void initbits() {
    getbts s = new getbts();
    s.in = globals.provider;
    state.set(s);
  }

  /**
   * Reads the next picture: the bytes from its picture start code (00 00 100000xx, byte aligned)
   * up to the next one or the end. False at the end of the stream.
   */
  boolean nextPicture() {
    ByteArrayOutputStream b = new ByteArrayOutputStream(8192);
    int zeros = 0, c;
    if (pending < 0) {
      while (true) {
        if ((c = in.read()) < 0) return false;
        if (zeros >= 2 && (c & 0xfc) == 0x80) break;
        zeros = c == 0 ? zeros + 1 : 0;
      }
      pending = c;
    }
    b.write(0); b.write(0); b.write(pending);
    pending = -1;
    zeros = 0;
    while ((c = in.read()) >= 0) {
      if (zeros >= 2 && (c & 0xfc) == 0x80) {
        pending = c;
        break;
      }
      b.write(c);
      zeros = c == 0 ? zeros + 1 : 0;
    }
    byte[] all = b.toByteArray();
    picLen = pending >= 0 ? all.length - 2 : all.length;
    pic = Arrays.copyOf(all, picLen + 8);
    return picLen > 5;
  }
}
