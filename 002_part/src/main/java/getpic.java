/** Decodes the current picture into the pixels; a picture the decoder cannot take is skipped. */
public class getpic {
  public static void getpicture(int[] framenum) {
    getbts s = getbts.state.get();
    s.inBuf.setData(s.pic);
    s.inBuf.setOffset(0);
    s.inBuf.setLength(s.picLen);
    s.outBuf.setData(s.pix);
    try {
      s.decoder.process(s.inBuf, s.outBuf);
    } catch (RuntimeException e) {
      System.err.println("getpic: picture " + framenum[0] + " skipped: " + e);
    }
  }
}
