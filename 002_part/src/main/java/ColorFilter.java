import java.awt.image.RGBImageFilter;

/** a simple image filter for ARGB color models
 */
class ColorFilter extends RGBImageFilter {

  public ColorFilter() {
    // filterRGB ignores x and y, so palette entries can be filtered instead of each pixel.
    canFilterIndexColorModel=true; // picking up the colormodel
  };

  /** Filters one pixel of the image.
   */
  public int filterRGB(int x, int y, int rgb) {

    // Keeps the RGB and forces alpha to 0x7f, for example 0xff123456 becomes 0x7f123456.
    return (rgb&0x00ffffff) + 0x7f000000;
  };
}
