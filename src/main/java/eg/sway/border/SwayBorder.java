/*
 * Paints a border by filling, not stroking, a rounded rectangle over the whole border area in one
 * colour. A truncated border keeps only the left corners rounded and gives the right edge straight
 * square corners. The colour comes from the constructor or, when that is null, from the UIManager
 * key "controlLtHighlight", with red as the last fallback. Insets come unchanged from
 * EtchedBorder.
 */
package eg.sway.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

public class SwayBorder extends EtchedBorder {
  private boolean truncated;
  /**
   * Radius of each corner curve. The short constructors use 4.
   */
  private int arc;
  private Color borderColor;

  public SwayBorder() {
    this(false, 4, null);
  }

  public SwayBorder(boolean truncated) {
    this(truncated, 4, null);
  }

  public SwayBorder(boolean truncated, Color borderColor) {
    this(truncated, 4, borderColor);
  }

  public SwayBorder(boolean truncated, int arc, Color borderColor) {
    this.truncated = truncated;
    this.arc = arc;
    if (borderColor != null) {
      this.borderColor = borderColor;
    } else {
      this.borderColor = UIManager.getColor("controlLtHighlight");
      this.borderColor = this.borderColor != null ? this.borderColor : Color.RED;
    }
  }

  /**
   * Translates to (x, y) so the path can use coordinates from 0 to width and height, then
   * translates back at the end. The graphics is cast to Graphics2D without a check.
   */
  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int width,
      int height) {
    int w = width;
    int h = height;

    g.translate(x, y);

    Graphics2D g2d = (Graphics2D)g;
    g2d.setRenderingHint(
        RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON
    );

    GeneralPath shape = new GeneralPath();

    // Only the right side differs between modes. The bottom-left and top-left curves that follow
    // are shared.
    if (truncated) {
      shape.moveTo(w, 0.0f);
      shape.lineTo(w, h);
    } else {
      shape.moveTo(w - arc, 0f);
      shape.quadTo(w, 0f, w, arc);
      shape.lineTo(w, h - arc);
      shape.quadTo(w, h, w - arc, h);
    }
    shape.lineTo(arc, h);
    shape.quadTo(0f, h, 0f, h - arc);
    shape.lineTo(0f, arc);
    shape.quadTo(0f, 0f, arc, 0f);
    shape.closePath();
    g2d.setColor(borderColor);
    g2d.fill(shape);

    g.translate(-x, -y);
  }
}
