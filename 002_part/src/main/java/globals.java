import java.awt.image.ColorModel;

/** The decoder's shared values: the video source, the picture size and pixels, frame counts. */
public class globals {
  static ColorModel cmodel;
  static URLVideoProvider provider;
  static int[] tr_framenum = new int[1];
  static int times;
  static int horizontal_size, vertical_size;
  static int[] pix;
  static int trd;

  public void initGlobals() {
    tr_framenum = new int[1];
    times = 0;
    trd = 0;
  }
}
