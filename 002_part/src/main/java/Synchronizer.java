/**
 * Keeps the video in step with the audio: the clock is the audio handed to the player (addTime),
 * and waitTill blocks the video until the clock reaches a frame's due time.
 */
public interface Synchronizer {
  public void addTime(long ms);
  public void waitTill(long ms);
  public void resync();
  public void reset();
  public void shutdown();
}
