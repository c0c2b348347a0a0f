/*
 * Draws a fixed outline as a square Swing icon whose side is size, in whatever color the caller's
 * Graphics holds when paintIcon runs. paintIcon keys a per-instance cache of off-screen images by
 * that color. On a miss it creates a transparent image, scales the 22-unit path space to the icon
 * size, has paint stroke the outline and stores the result. Later calls with the same color only
 * copy the stored image.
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

public class GasIcon implements Icon {

  /**
   * Pixel side for both width and height, set only by the constructors, so cached images never
   * need resizing; zero or negative values make the BufferedImage constructor in paintIcon throw
   * IllegalArgumentException.
   */
  private int size;
  // rendered images, keyed by the RGB value of the drawing color
  private HashMap<Integer, BufferedImage> images = new HashMap<Integer, BufferedImage>();

  /**
   * 22 matches the unit box the path coordinates are written in, so the scale factor is exactly 1.
   */
  public GasIcon() {
    this(22);
  }

  public GasIcon(int size) {
    this.size = size;
  }

  public int getIconHeight() {
    return size;
  }

  public int getIconWidth() {
    return size;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    // getRGB packs alpha with red, green and blue, so colors differing only in transparency get
    // separate cache entries.
    int rgbKey = g.getColor().getRGB();
    BufferedImage image = images.get(rgbKey);
    if (image == null) {
      // A new TYPE_INT_ARGB image is fully transparent, so only the stroked outline covers the
      // component.
      image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
      // For example size 44 gives coef 2.0, so x 20.37 lands near pixel 40.7 and the 1.2 stroke
      // becomes 2.4 pixels wide; size 16 gives about 0.727.
      double coef = this.size / 22d;
      Graphics2D g2d = image.createGraphics();
      // Antialiasing must be set before drawing, because the cached image keeps the quality it was
      // first rendered with.
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.scale(coef, coef);
      paint(g2d, g.getColor());
      g2d.dispose();
      images.put(rgbKey, image);
    }
    g.drawImage(image, x, y, null);
  }

  /**
   * Strokes, never fills, the outline in color c on an already scaled g, so every coordinate is in
   * the 22-unit space.
   */
  private static void paint(Graphics2D g, Color c) {
    Shape shape = new GeneralPath();
// Only the first subpath ends in closePath so its ends join; the later ones stay open and get
// round caps at their free ends.
shape = new GeneralPath();
((GeneralPath) shape).moveTo(5.47, 7.81);
((GeneralPath) shape).curveTo(5.08, 8.38, 4.77, 9.01, 4.58, 9.68);
((GeneralPath) shape).curveTo(4.48, 9.966001, 4.68, 10.27, 4.91, 10.41);
((GeneralPath) shape).curveTo(5.7, 10.82, 5.7, 11.95, 4.91, 12.36);
((GeneralPath) shape).curveTo(4.6499996, 12.5, 4.5099998, 12.79, 4.58, 13.08);
((GeneralPath) shape).curveTo(4.77, 13.75, 5.0699997, 14.38, 5.47, 14.95);
((GeneralPath) shape).lineTo(5.37, 15.05);
((GeneralPath) shape).curveTo(4.92, 15.4800005, 4.92, 16.2, 5.37, 16.630001);
((GeneralPath) shape).curveTo(5.7999997, 17.04, 6.48, 17.04, 6.91, 16.630001);
((GeneralPath) shape).lineTo(7.0099998, 16.53);
((GeneralPath) shape).curveTo(7.7599998, 17.060001, 8.62, 17.41, 9.5199995, 17.560001);
((GeneralPath) shape).lineTo(9.5199995, 17.660002);
((GeneralPath) shape).curveTo(9.29, 18.940002, 11.94, 18.940002, 11.709999, 17.660002);
((GeneralPath) shape).lineTo(11.709999, 17.560001);
((GeneralPath) shape).curveTo(12.609999, 17.410002, 13.469999, 17.060001, 14.219999, 16.53);
((GeneralPath) shape).curveTo(14.219999, 16.53, 14.219999, 16.630001, 14.32, 16.630001);
((GeneralPath) shape).curveTo(15.379999, 17.670002, 16.97, 16.11, 15.94, 15.030001);
((GeneralPath) shape).lineTo(15.78, 14.93);
((GeneralPath) shape).curveTo(17.27, 12.780001, 17.27, 9.93, 15.78, 7.7900004);
((GeneralPath) shape).lineTo(15.94, 7.6900005);
((GeneralPath) shape).curveTo(16.89, 6.61, 15.35, 5.15, 14.32, 6.15);
((GeneralPath) shape).lineTo(14.219999, 6.25);
((GeneralPath) shape).curveTo(13.5, 5.73, 12.67, 5.37, 11.79, 5.2);
((GeneralPath) shape).lineTo(11.79, 5.1);
((GeneralPath) shape).curveTo(11.79, 4.79, 11.63, 4.5, 11.39, 4.3);
((GeneralPath) shape).curveTo(10.68, 3.66, 9.55, 4.15, 9.53, 5.1);
((GeneralPath) shape).lineTo(9.53, 5.2);
((GeneralPath) shape).curveTo(8.63, 5.36, 7.77, 5.72, 7.02, 6.25);
((GeneralPath) shape).lineTo(6.92, 6.15);
((GeneralPath) shape).curveTo(6.49, 5.74, 5.81, 5.74, 5.38, 6.15);
((GeneralPath) shape).curveTo(4.96, 6.58, 4.96, 7.26, 5.38, 7.69);
((GeneralPath) shape).closePath();
((GeneralPath) shape).moveTo(9.52, 3.61);
((GeneralPath) shape).lineTo(9.52, 2.55);
((GeneralPath) shape).curveTo(9.52, 1.97, 9.05, 1.49, 8.47, 1.5);
((GeneralPath) shape).lineTo(4.5, 1.5);
((GeneralPath) shape).curveTo(4.32, 1.5, 4.18, 1.64, 4.18, 1.82);
((GeneralPath) shape).lineTo(4.18, 3.2800002);
((GeneralPath) shape).curveTo(4.18, 3.4600003, 4.3199997, 3.6100001, 4.5, 3.6100001);
((GeneralPath) shape).lineTo(6.36, 3.6100001);
((GeneralPath) shape).curveTo(6.94, 3.6100001, 7.42, 4.08, 7.41, 4.66);
((GeneralPath) shape).lineTo(7.41, 5.06);
((GeneralPath) shape).moveTo(13.809999, 5.06);
((GeneralPath) shape).lineTo(13.809999, 4.66);
((GeneralPath) shape).curveTo(13.809999, 4.1099997, 14.23, 3.6399999, 14.78, 3.61);
((GeneralPath) shape).lineTo(16.65, 3.61);
((GeneralPath) shape).curveTo(16.83, 3.61, 16.98, 3.4599998, 16.97, 3.28);
((GeneralPath) shape).lineTo(16.97, 1.82);
((GeneralPath) shape).curveTo(16.97, 1.64, 16.83, 1.5, 16.65, 1.5);
((GeneralPath) shape).lineTo(12.759999, 1.5);
((GeneralPath) shape).curveTo(12.179999, 1.5, 11.699999, 1.97, 11.709999, 2.55);
((GeneralPath) shape).lineTo(11.709999, 3.61);
((GeneralPath) shape).moveTo(17.619999, 12.44);
((GeneralPath) shape).curveTo(18.05, 12.57, 18.339998, 12.959999, 18.349998, 13.41);
((GeneralPath) shape).lineTo(18.349998, 15.2699995);
((GeneralPath) shape).curveTo(18.349998, 15.419999, 18.449999, 15.559999, 18.589998, 15.589999);
((GeneralPath) shape).lineTo(20.05, 15.589999);
((GeneralPath) shape).curveTo(20.23, 15.589999, 20.369999, 15.449999, 20.369999, 15.2699995);
((GeneralPath) shape).lineTo(20.369999, 11.3);
((GeneralPath) shape).curveTo(20.369999, 10.72, 19.9, 10.24, 19.32, 10.25);
((GeneralPath) shape).lineTo(17.619999, 10.25);
((GeneralPath) shape).moveTo(4.34, 7.65);
((GeneralPath) shape).curveTo(4.09, 7.75, 3.84, 7.79, 3.61, 7.9);
((GeneralPath) shape).curveTo(2.99, 7.01, 1.59, 7.45, 1.59, 8.54);
((GeneralPath) shape).curveTo(1.59, 8.88, 1.72, 9.21, 1.98, 9.43);
((GeneralPath) shape).curveTo(1.27, 10.64, 1.27, 12.13, 1.98, 13.33);
((GeneralPath) shape).curveTo(1.72, 13.55, 1.58, 13.88, 1.59, 14.22);
((GeneralPath) shape).curveTo(1.59, 15.31, 2.98, 15.76, 3.6100001, 14.87);
((GeneralPath) shape).curveTo(3.8400002, 14.97, 4.09, 15.05, 4.34, 15.11);
    g.setPaint(c);
    // With JOIN_ROUND the miter limit of 4 has no effect; the 1.2 width is in path units and
    // scales with coef.
    g.setStroke(new BasicStroke(1.2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 4f));

    g.draw(shape);
    g.draw(shape);
  }

}
