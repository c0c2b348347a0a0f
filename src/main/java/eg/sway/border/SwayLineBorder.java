/*
 * A non-opaque border that fills a rounded rectangle with the look and feel's secondary control
 * colour and then outlines it in the colour given to the constructor. The corner arc is 10, and
 * the insets are 3 on every side.
 */
package eg.sway.border;

import eg.plaf.subway.SwayLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

public class SwayLineBorder extends AbstractBorder {
  protected int arc = 10;
  protected Color borderColor;
  protected Color background;

  public SwayLineBorder(Color color) {
    borderColor = color;
    background = Color.BLUE;
  }

  /**
   * Paints only when arc is positive and the graphics is a Graphics2D. The shape is drawn from the
   * graphics origin, and the original colour is restored afterward.
   */
  public void paintBorder(Component c, Graphics g, int x, int y, int width,
      int height) {
    if (arc > 0 && g instanceof Graphics2D) {
      Graphics2D g2d = (Graphics2D)g;
      g2d.setRenderingHint(
          RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON
      );

      Color oldColor = g2d.getColor();
      g2d.setColor(borderColor);
      g2d.setColor(SwayLookAndFeel.getSecondaryControl());
      // Width and height minus 1 keep the outline stroke inside the component's bounds.
      g2d.fillRoundRect(0, 0, width - 1, height - 1, arc, arc);
      g2d.setColor(borderColor);
      g2d.drawRoundRect(0, 0, width - 1, height - 1, arc, arc);
      g2d.setColor(oldColor);
    }
  }

  public Insets getBorderInsets(Component c, Insets insets) {
    insets.set(3, 3, 3, 3);
    return insets;
  }

  /**
   * AbstractBorder's version creates a new Insets and passes it to the two-argument method, so
   * this also returns 3 on each side.
   */
  public Insets getBorderInsets(Component c) {
    return super.getBorderInsets(c);
  }

  public boolean isBorderOpaque() {
      return false;
  }
}
