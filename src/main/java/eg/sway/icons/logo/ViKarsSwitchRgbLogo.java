/*
 * Paints a round logo as a Swing icon. The vector outline is drawn once into a cached ARGB image,
 * and each later paint call copies that image. The outline is defined in a 39-unit coordinate
 * space, scaled to the requested pixel size and filled with the colour given at construction.
 */
package eg.sway.icons.logo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class ViKarsSwitchRgbLogo implements Icon {

  private int size;
  private Color color;
  
  /**
   * Built lazily on the first paint and reused afterwards. No setters for size or color are shown,
   * so the cached pixels stay valid for the icon's lifetime.
   */
  private BufferedImage image;
  
  public ViKarsSwitchRgbLogo() {
    this(39, Color.BLACK);
  }
  
  public ViKarsSwitchRgbLogo(int size, Color color) {
    this.size = size;
    this.color = color;
  }

  @Override
  public int getIconHeight() {
    return size;
  }

  @Override
  public int getIconWidth() {
    return size;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    if(image == null){
      image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
      // Maps the 39-unit design space onto the icon. For example, size 78 gives 2.0, so the start
      // point (19.4, 3.3) lands at pixel (38.8, 6.6).
      double coef = size / 39D;
      Graphics2D g2d = image.createGraphics();
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.scale(coef, coef);
      paint(g2d, color);
      g2d.dispose();
    }
    g.drawImage(image, x, y, null);
  }

  private static void paint(Graphics2D g, Color color) {
    
    // Two closed subpaths: an outer round outline and an inner outline whose points run in the
    // opposite direction. Under GeneralPath's default non-zero winding rule, the inner region is
    // therefore left unfilled.
    Shape shape = new GeneralPath();
    ((GeneralPath)shape).moveTo(19.4, 3.3);
    ((GeneralPath)shape).curveTo(10.5, 3.3, 3.31, 10.3, 3.31, 19.5);
    ((GeneralPath)shape).curveTo(3.31, 28.5, 10.5, 35.5, 19.4, 35.5);
    ((GeneralPath)shape).curveTo(28.4, 35.5, 35.6, 28.5, 35.6, 19.5);
    ((GeneralPath)shape).curveTo(35.6, 10.3, 28.4, 3.3, 19.4, 3.3);
    ((GeneralPath)shape).closePath();
    ((GeneralPath)shape).moveTo(19.4, 6.34);
    ((GeneralPath)shape).curveTo(21.9, 6.34, 24.2, 7.57, 25.1, 9.71);
    ((GeneralPath)shape).lineTo(21.7, 9.71);
    ((GeneralPath)shape).lineTo(21.7, 29.2);
    ((GeneralPath)shape).lineTo(25.1, 29.2);
    ((GeneralPath)shape).curveTo(24.2, 31.2, 21.9, 32.5, 19.4, 32.5);
    ((GeneralPath)shape).curveTo(16.9, 32.5, 14.8, 31.2, 13.9, 29.2);
    ((GeneralPath)shape).lineTo(17.1, 29.2);
    ((GeneralPath)shape).lineTo(17.1, 9.71);
    ((GeneralPath)shape).lineTo(13.9, 9.71);
    ((GeneralPath)shape).curveTo(14.8, 7.57, 16.9, 6.34, 19.4, 6.34);
    ((GeneralPath)shape).closePath();
    
    g.setPaint(color);
    g.fill(shape);
  }

}
