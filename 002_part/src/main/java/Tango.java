import java.awt.Image;

/**
 * The link between a player and the session: Play, Stop and Rewind tell the other participants
 * (only a master sends), and the button images come from the applet's configuration.
 */
public interface Tango {
  public int Play();
  public int Stop();
  public int Rewind();
  public boolean isMaster();
  public Image getPlayImage();
  public Image getStopImage();
  public Image getResetImage();
}
