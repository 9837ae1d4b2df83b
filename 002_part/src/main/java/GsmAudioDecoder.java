import com.ibm.media.codec.audio.gsm.GsmDecoder;

/**
 * Raw GSM 06.10 (33-byte frames, each starting with the nibble 0xD), decoded by JMF's GSM decoder
 * to 16-bit PCM and then to mu-law, ten frames (1600 samples) a chunk. A bad frame is silence.
 */
public class GsmAudioDecoder implements AudioDecoder {
  private GsmDecoder gsm = new GsmDecoder();
  private byte[] in;
  private byte[] out = new byte[1600];
  private byte[] pcm = new byte[320];

  public GsmAudioDecoder() {
    gsm.decoderInit();
  }

  public int accept(byte[] h, int n) {
    return n >= 66 && (h[0] & 0xf0) == 0xd0 && (h[33] & 0xf0) == 0xd0 ? 0 : -1;
  }

  public int getInputSize() { return 330; }

  public int getOutputSize() { return 1600; }

  public void putData(byte[] data) { in = data; }

  public void decode() {
    for (int f = 0; f < 10; f++) {
      boolean ok = (in[f * 33] & 0xf0) == 0xd0 && gsm.decodeFrame(in, f * 33, pcm, 0);
      for (int i = 0; i < 160; i++)
        out[f * 160 + i] = ok ? ulaw((short) ((pcm[2 * i] & 0xff) | pcm[2 * i + 1] << 8)) : (byte) 0xff;
    }
  }

  public byte[] getData() { return out; }

  static byte ulaw(int s) {
    int sign = (s >> 8) & 0x80;
    if (sign != 0) s = -s;
    if (s > 32635) s = 32635;
    s += 0x84;
    int e = 7;
    for (int m = 0x4000; (s & m) == 0 && e > 0; m >>= 1) e--;
    return (byte) ~(sign | (e << 4) | ((s >> (e + 3)) & 0x0f));
  }
}
