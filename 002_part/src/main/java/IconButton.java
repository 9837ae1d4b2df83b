/*
 * Builds a canvas-based button whose constructor blocks on a MediaTracker until the image has
 * loaded. It throws IOException for a null image, an interrupted wait or a load error, so the
 * image's size is known by the time the button is sized or painted. enableEvents routes mouse
 * events to processMouseEvent, which turns a click on an enabled button into an ActionEvent
 * carrying the set command.
 */
import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.IOException;

/** A button that shows an image and fires its action command when clicked while enabled. */
public class IconButton extends Canvas {
  private Image image;
  private String command;
  private ActionListener listeners;

  public IconButton(Image image) throws IOException {
    if (image == null) throw new IOException("No image.");
    MediaTracker tracker = new MediaTracker(this);
    tracker.addImage(image, 0);
    try {
      tracker.waitForID(0);
    } catch (InterruptedException e) {
      throw new IOException(e.toString());
    }
    if (tracker.isErrorID(0)) throw new IOException("Cannot load image.");
    this.image = image;
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  public void setActionCommand(String command) { this.command = command; }

  public void addActionListener(ActionListener l) { listeners = AWTEventMulticaster.add(listeners, l); }

  public void setEnabled(boolean b) {
    super.setEnabled(b);
    repaint();
  }

  public Dimension getPreferredSize() {
    // Adds 6 pixels, 3 on each side, so the image sits inside the 3D border.
    return new Dimension(image.getWidth(this) + 6, image.getHeight(this) + 6);
  }

  public void paint(Graphics g) {
    Dimension d = getSize();
    g.drawImage(image, (d.width - image.getWidth(this)) / 2, (d.height - image.getHeight(this)) / 2, this);
    g.setColor(Color.lightGray);
    g.draw3DRect(0, 0, d.width - 1, d.height - 1, isEnabled());
    if (!isEnabled()) {
      // Half-transparent grey over the inside of the border dims the image while the button is
      // disabled.
      g.setColor(new Color(96, 96, 96, 128));
      g.fillRect(1, 1, d.width - 2, d.height - 2);
    }
  }

  protected void processMouseEvent(MouseEvent e) {
    if (e.getID() == MouseEvent.MOUSE_CLICKED && isEnabled() && listeners != null)
      listeners.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
    // The call to super still runs for every event, so any registered MouseListeners are still
    // notified.
    super.processMouseEvent(e);
  }
}
