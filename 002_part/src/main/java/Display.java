import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/** the actual display for the decoded images
 */
public class Display extends Canvas {
  Image currentImage=null;
  /**
   * Image sizes are recorded only. Drawing always scales to the display size.
   */
  int imageWidth=176;
  int imageHeight=144;
  int displayWidth=176;
  int displayHeight=144;

  /** don't flicker
   */
  public void update(Graphics g) {
  };

  /** paint the image when there is no new one
   */
  public void paint(Graphics g) {
    // The image is stretched to fill the whole canvas at its current size.
    Dimension size=size();

    if (size!=null) {
      displayWidth=size.width;
      displayHeight=size.height;
    };
    if (currentImage!=null) {
      g.drawImage(currentImage,0,0,displayWidth,displayHeight,this);
    };
  };

  /** draw another image
   */
  public void draw(Image newImage) {
    currentImage=newImage;
    // These may be -1 while the image is still loading. They do not affect drawing.
    imageWidth=currentImage.getWidth(this);
    imageHeight=currentImage.getHeight(this);

    // getGraphics() is null until the canvas is displayable. The image then appears on the next
    // paint().
    Graphics g=getGraphics();

    if (g!=null) {
      g.drawImage(currentImage,0,0,displayWidth,displayHeight,this);
    };
  };
}
