/** Reads a picture's header: the picture size (set for the first picture) and trd. */
public class gethdr {
  static final int[] WIDTH = {0, 128, 176, 352, 704, 1408, 0, 0};
  static final int[] HEIGHT = {0, 96, 144, 288, 576, 1152, 0, 0};

  /** Returns non-zero when a picture has been read, 0 at the end of the stream. */
  public static int getheader() {
    getbts s = getbts.state.get();
    if (!s.nextPicture()) return 0;
    byte[] p = s.pic;
    int tr = ((p[2] & 3) << 6) | ((p[3] & 0xff) >> 2);
    int sf = (p[4] >> 2) & 7;
    if (s.prevTr < 0) {
      s.width = globals.horizontal_size = WIDTH[sf];
      s.height = globals.vertical_size = HEIGHT[sf];
    }
    // temporal reference difference, modulo 256; 0 for the first picture
    globals.trd = s.prevTr < 0 ? 0 : (tr - s.prevTr) & 0xff;
    s.prevTr = tr;
    return 1;
  }
}
