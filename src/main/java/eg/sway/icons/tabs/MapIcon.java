/*
 * Paints a fixed outline as a square Swing icon in the color the caller's Graphics holds.
 * paintIcon looks the color up in a per-instance map of rendered images. On a miss it builds a
 * transparent ARGB image, scales from the 22-unit design space to size, strokes the path through
 * paint and stores the image, so repeated paints in one color reuse it.
 */
package eg.sway.icons.tabs;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.swing.Icon;

public class MapIcon implements Icon {

  /**
   * Used for both width and height and only set by the constructors, which keeps every cached
   * image the right size.
   */
  private int size;
  // rendered images, keyed by the RGB value of the drawing color
  private HashMap<Integer, BufferedImage> images = new HashMap<Integer, BufferedImage>();

  /**
   * 22 equals the design box of the coordinates, so no scaling takes place.
   */
  public MapIcon() {
    this(22);
  }

  public MapIcon(int size) {
    this.size = size;
  }

  public int getIconHeight() {
    return size;
  }

  public int getIconWidth() {
    return size;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    // getRGB includes alpha, so a translucent and an opaque version of the same hue are cached
    // separately.
    int rgbKey = g.getColor().getRGB();
    BufferedImage image = images.get(rgbKey);
    if (image == null) {
      // The image starts fully transparent, so only the stroked lines show when it is drawn.
      image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
      // For example size 33 gives coef 1.5, so the point 21.32 maps to about 32 pixels, near the
      // right edge, and the stroke becomes 1.8 pixels wide.
      double coef = this.size / 22d;
      Graphics2D g2d = image.createGraphics();
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.scale(coef, coef);
      paint(g2d, g.getColor());
      g2d.dispose();
      images.put(rgbKey, image);
    }
    // A null observer is enough because a BufferedImage is already loaded.
    g.drawImage(image, x, y, null);
  }

  private static void paint(Graphics2D g, Color c) {
    // Builds two open subpaths and strokes them in c; g arrives already scaled, so coordinates
    // stay in 22-unit space.
    Shape shape = new GeneralPath();
((GeneralPath) shape).moveTo(4.6, 19.1);
((GeneralPath) shape).lineTo(5.5, 18.823214);
((GeneralPath) shape).curveTo(6.2, 18.6, 6.8, 19.5, 6.2, 20.1);
((GeneralPath) shape).curveTo(6.123224, 20.15921, 6.0072823, 20.225319, 5.8801785, 20.257254);
((GeneralPath) shape).lineTo(2.5618765, 21.125526);
((GeneralPath) shape).curveTo(2.3047192, 21.199326, 2.030361, 21.185875, 1.7816553, 21.087276);
((GeneralPath) shape).curveTo(1.2366804, 20.863297, 0.94436795, 20.268013, 1.100352, 19.699827);
((GeneralPath) shape).lineTo(2.007434, 16.391127);
((GeneralPath) shape).curveTo(2.1050665, 15.998602, 2.491304, 15.74984, 2.889062, 15.823299);
((GeneralPath) shape).curveTo(3.3089285, 15.910969, 3.5653322, 16.33748, 3.4458077, 16.749413);
((GeneralPath) shape).lineTo(2.902672, 18.736485);
((GeneralPath) shape).curveTo(2.8375287, 18.945612, 3.1023772, 19.096857, 3.2493858, 18.934479);
((GeneralPath) shape).lineTo(8.00808, 13.873683);
((GeneralPath) shape).curveTo(8.393725, 13.45027, 8.5, 13.134878, 8.5, 12.5);
((GeneralPath) shape).lineTo(8.5, 3.5);
((GeneralPath) shape).curveTo(8.502456, 3.2936385, 8.774371, 3.2205029, 8.880014, 3.3977892);
((GeneralPath) shape).lineTo(9.899502, 5.187789);
((GeneralPath) shape).curveTo(10.108105, 5.5609484, 10.588153, 5.68096, 10.947819, 5.449868);
((GeneralPath) shape).curveTo(11.280421, 5.219108, 11.377735, 4.7703166, 11.170586, 4.4225183);
((GeneralPath) shape).lineTo(9.472313, 1.4269546);
((GeneralPath) shape).curveTo(9.180305, 0.9142547, 8.551979, 0.69956726, 8.007292, 0.9263837);
((GeneralPath) shape).curveTo(7.762049, 1.0329823, 7.5585713, 1.217125, 7.428097, 1.4505417);
((GeneralPath) shape).lineTo(5.6931334, 4.4198976);
((GeneralPath) shape).curveTo(5.1432195, 5.2851467, 6.4859123, 6.0720525, 6.9720793, 5.1694436);
((GeneralPath) shape).lineTo(7.4962373, 4.2521667);
((GeneralPath) shape).moveTo(10.5, 13.5);
((GeneralPath) shape).lineTo(18.764322, 13.5);
((GeneralPath) shape).curveTo(18.97444, 13.499435, 19.047092, 13.220294, 18.863913, 13.117365);
((GeneralPath) shape).lineTo(17.073914, 12.0978775);
((GeneralPath) shape).curveTo(16.699356, 11.890347, 16.579004, 11.408939, 16.811834, 11.0495615);
((GeneralPath) shape).curveTo(17.040863, 10.716164, 17.489792, 10.61857, 17.836563, 10.826795);
((GeneralPath) shape).lineTo(20.821644, 12.522446);
((GeneralPath) shape).curveTo(21.332996, 12.814274, 21.54748, 13.44088, 21.322214, 13.984847);
((GeneralPath) shape).curveTo(21.21464, 14.2, 21.030748, 14.432659, 20.798056, 14.564042);
((GeneralPath) shape).lineTo(17.8, 16.3);
((GeneralPath) shape).curveTo(17.7, 16.4, 17.6, 16.4, 17.5, 16.4);
((GeneralPath) shape).curveTo(16.7, 16.4, 16.4, 15.4, 17.1, 15.0);
((GeneralPath) shape).lineTo(17.9, 14.5);
    g.setPaint(c);
    // Unlike the round joins of the other icons here, JOIN_MITER draws sharp corners pointed; only
    // a corner whose miter would exceed 10 times the 1.2 width is cut to a bevel.
    g.setStroke(new BasicStroke(1.2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10f));

    g.draw(shape);
  }

}
