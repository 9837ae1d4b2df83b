/**
 * The clock is the milliseconds of audio the audio player has read. reset() starts it again at 0
 * and releases the waiters of the old stream; shutdown() releases every waiter for good.
 */
public class AVSynchronizer implements Synchronizer {
  private long audioMs;
  private int generation;
  private boolean shutdown;

  public synchronized void addTime(long ms) {
    audioMs += ms;
    notifyAll();
  }

  public synchronized void waitTill(long ms) {
    int g = generation;
    while (audioMs < ms && !shutdown && g == generation) {
      try {
        wait();
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  public synchronized void resync() {
    notifyAll();
  }

  public synchronized void reset() {
    audioMs = 0;
    generation++;
    notifyAll();
  }

  public synchronized void shutdown() {
    shutdown = true;
    notifyAll();
  }
}
