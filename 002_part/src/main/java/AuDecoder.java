/** Sun .au audio, 8 kHz mono mu-law: the data after the header's data offset passes through. */
public class AuDecoder implements AudioDecoder {
  private byte[] data;

  public int accept(byte[] h, int n) {
    if (n < 24 || word(h, 0) != 0x2e736e64 || word(h, 12) != 1 || word(h, 16) != 8000 || word(h, 20) != 1)
      return -1;
    return word(h, 4);
  }

  private static int word(byte[] h, int i) {
    return (h[i] & 0xff) << 24 | (h[i + 1] & 0xff) << 16 | (h[i + 2] & 0xff) << 8 | (h[i + 3] & 0xff);
  }

  public int getInputSize() { return 800; }

  public int getOutputSize() { return 800; }

  public void putData(byte[] data) { this.data = data; }

  public void decode() { }

  public byte[] getData() { return data; }
}
