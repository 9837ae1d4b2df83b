/**
 * Allocates the picture's pixels. JMF's decoder writes RGB with red in the low byte, the layout of
 * the DirectColorModel that H263Player sets, so nothing is converted.
 */
public class dither {
  public static void init_display() {
    getbts s = getbts.state.get();
    globals.pix = s.pix = new int[s.width * s.height];
  }
}
