/** Offers the audio decoders one after the other, null when none is left; reset() starts again. */
public class DecoderFactory {
  private int next;

  public AudioDecoder getNextDecoder() {
    switch (next++) {
      case 0: return new AuDecoder();
      case 1: return new GsmAudioDecoder();
      default: return null;
    }
  }

  public void reset() {
    next = 0;
  }
}
