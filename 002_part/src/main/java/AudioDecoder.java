/**
 * Turns chunks of coded audio into 8 kHz mu-law. accept() looks at the start of a stream and
 * returns how many header bytes to skip before the first chunk, or -1 when the format is not this
 * decoder's.
 */
public interface AudioDecoder {
  public int accept(byte[] head, int n);
  public int getInputSize();
  public int getOutputSize();
  public void putData(byte[] data);
  public void decode();
  public byte[] getData();
}
