/*
 * A button border that outlines the component with a rounded rectangle. The outline uses the
 * component's foreground colour when enabled and the shadow colour when disabled. The other three
 * colours are stored in protected fields but are not used by the painting shown. Being a
 * UIResource, it can be swapped out when the look and feel changes.
 */
package eg.sway.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

public class SwayButtonBorder extends AbstractBorder implements UIResource{
  protected Color shadow;
  protected Color darkShadow;
  protected Color highlight;
  protected Color lightHighlight;

  public SwayButtonBorder(Color shadow, Color darkShadow, Color highlight,
      Color lightHighlight) {
    this.shadow = shadow;
    this.darkShadow = darkShadow;
    this.highlight = highlight;
    this.lightHighlight = lightHighlight;
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int width,
      int height) {
    // Components that are not buttons are always painted as enabled. For buttons, the model's
    // enabled state decides.
    boolean isEnabled = true;

    Graphics2D g2d = (Graphics2D) g;
    g2d.setRenderingHint(
        RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON
    );

    if (c instanceof AbstractButton) {
      AbstractButton b = (AbstractButton) c;
      ButtonModel model = b.getModel();
      isEnabled = model.isEnabled();
    }

    // The colour and the translation are both restored before returning, so the caller's graphics
    // is left as it was.
    Color oldColor = g2d.getColor();
    g2d.translate(x, y);
    if (isEnabled) {
      g2d.setColor(c.getForeground());
    } else {
      g2d.setColor(shadow);
    }
    // origin is already translated to (x, y)
    g2d.drawRoundRect(0, 0, width - 1, height - 1, 10, 10);
    g2d.translate(-x, -y);
    g2d.setColor(oldColor);
  }

  /**
   * Fixed insets: 2 at the top, 3 on the left, 3 at the bottom and 3 on the right, regardless of
   * the component.
   */
  public Insets getBorderInsets(Component c, Insets insets) {
    insets.set(2, 3, 3, 3);
    return insets;
  }
}
