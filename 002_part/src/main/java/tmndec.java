/*
 * Sets up the current thread's JMF H.263 decoder at the picture size in that thread's state, so
 * the first picture header must be read before this runs. The decoder is opened with its first
 * supported output format, and getpicture reuses the two Buffers created here.
 */
import com.ibm.media.codec.video.h263.JavaDecoder;

import java.awt.Dimension;

import javax.media.Buffer;
import javax.media.Format;
import javax.media.format.VideoFormat;

/** Sets up the decoding: JMF's pure-Java H.263 decoder, opened at the first picture's size. */
public class tmndec {
  public static void options() {
  }

  public static void initdecoder() {
    getbts s = getbts.state.get();
    VideoFormat format = new VideoFormat(VideoFormat.H263, new Dimension(s.width, s.height), Format.NOT_SPECIFIED,
        Format.byteArray, 10f);
    s.decoder = new JavaDecoder();
    s.decoder.setInputFormat(format);
    s.decoder.setOutputFormat(s.decoder.getSupportedOutputFormats(format)[0]);
    try {
      s.decoder.open();
    } catch (Exception e) {
      e.printStackTrace(System.err);
    }
    s.inBuf = new Buffer();
    s.inBuf.setFormat(format);
    s.outBuf = new Buffer();
  }
}
