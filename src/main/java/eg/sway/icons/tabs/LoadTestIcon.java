/*
 * Draws a fixed outline as a square Swing icon in the color held by the caller's Graphics. Each
 * instance caches one transparent image per color, rendered once with the path scaled from 22
 * units to size and then reused.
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

public class LoadTestIcon implements Icon {

  /**
   * Side length in pixels, fixed at construction.
   */
  private int size;
  // rendered images, keyed by the RGB value of the drawing color
  private HashMap<Integer, BufferedImage> images = new HashMap<Integer, BufferedImage>();

  public LoadTestIcon() {
    this(22);
  }

  public LoadTestIcon(int size) {
    this.size = size;
  }

  public int getIconHeight() {
    return size;
  }

  public int getIconWidth() {
    return size;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    // The key includes alpha, so semi-transparent variants of one color are cached separately.
    int rgbKey = g.getColor().getRGB();
    BufferedImage image = images.get(rgbKey);
    if (image == null) {
      image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
      // For example size 11 gives coef 0.5, halving every coordinate and the stroke width.
      double coef = this.size / 22d;
      Graphics2D g2d = image.createGraphics();
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.scale(coef, coef);
      paint(g2d, g.getColor());
      g2d.dispose();
      images.put(rgbKey, image);
    }
    g.drawImage(image, x, y, null);
  }

  /**
   * Builds two subpaths, neither closed, so each free end gets a round cap; the outline is
   * stroked, not filled.
   */
  private static void paint(Graphics2D g, Color c) {
    Shape shape = new GeneralPath();
((GeneralPath) shape).moveTo(17.970957, 12.772891);
((GeneralPath) shape).curveTo(16.67197, 16.016245, 13.501722, 18.306843, 9.7969265, 18.306843);
((GeneralPath) shape).curveTo(4.9352655, 18.306843, 0.9941101, 14.362361, 0.9941101, 9.496596);
((GeneralPath) shape).curveTo(0.9941101, 4.630832, 4.935265, 0.6863508, 9.7969265, 0.6863508);
((GeneralPath) shape).curveTo(12.946846, 0.6863508, 15.710348, 2.3421948, 17.265863, 4.8316197);
((GeneralPath) shape).curveTo(17.345644, 5.0044317, 17.365433, 5.2156916, 17.268463, 5.279476);
((GeneralPath) shape).lineTo(11.120201, 9.993666);
((GeneralPath) shape).curveTo(11.085721, 10.300936, 10.461665, 11.019374, 9.796923, 10.96997);
((GeneralPath) shape).curveTo(8.98544, 10.90966, 8.32355, 10.310318, 8.32355, 9.496597);
((GeneralPath) shape).curveTo(8.32355, 8.682876, 8.983202, 8.023225, 9.796924, 8.023224);
((GeneralPath) shape).lineTo(14.538, 5.89423);
((GeneralPath) shape).moveTo(1.352175, 11.870168);
((GeneralPath) shape).curveTo(1.234674, 11.366289, 1.225116, 10.810898, 1.198131, 10.344826);
((GeneralPath) shape).curveTo(1.198131, 6.175429, 4.55962, 2.795464, 8.725501, 2.795464);
((GeneralPath) shape).curveTo(10.537122, 2.795464, 12.199576, 3.434657, 13.5, 4.5);
    g.setPaint(c);
    // Under JOIN_ROUND the miter limit of 10 does not change the output.
    g.setStroke(new BasicStroke(1.2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10f));

    g.draw(shape);
  }

}
