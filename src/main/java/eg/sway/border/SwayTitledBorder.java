/*
 * Paints a titled background panel. A rounded rectangle is filled in a chosen background colour,
 * with a notch cut from its top-left corner for the title label. If the border is truncated, the
 * right corners are square. All constructors funnel into the five-argument one. When only
 * truncated is given, truncated picks the UIManager colour "controlLtHighlight" and the default
 * picks "menu". paintBorder fills the outline on a graphics copy and then paints one shared label,
 * refreshed by getLabel, over the notch. setTitle reloads the title font before storing the title.
 */
package eg.sway.border;

import eg.plaf.subway.SwayUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class SwayTitledBorder extends TitledBorder {
  private final JLabel label;
  private boolean truncated = false;
  private Color background;
  private final int ARC = 4;
  private static final int VER_SPACING = 1;
  private static final int HOR_SPACING = 3;

  public SwayTitledBorder() {
    this(null, null, null, false);
  }

  public SwayTitledBorder(boolean truncated) {
    this(null, null, null, truncated);
  }

  public SwayTitledBorder(String title) {
    this(title, null, null, false);
  }

  public SwayTitledBorder(String title, Color titleColor) {
    this(title, null, titleColor, false);
  }

  public SwayTitledBorder(String title, Color titleColor, boolean truncated) {
    this(title, null, titleColor, truncated);
  }

  public SwayTitledBorder(String title, Font titleFont, Color titleColor,
      boolean truncated) {
    this(title,
        titleFont,
        titleColor,
        truncated ? UIManager.getColor("controlLtHighlight") : UIManager.getColor("menu"),
        truncated);
  }

  /**
   * No wrapped border is passed to TitledBorder, so nothing but this class's fill and label is
   * painted.
   */
  public SwayTitledBorder(String title, Font titleFont, Color titleColor,
      Color background, boolean truncated) {
    super(null, title, TitledBorder.LEADING, TitledBorder.DEFAULT_POSITION,
        titleFont, titleColor);
    this.label = new JLabel();
    this.label.setOpaque(false);
    this.label.putClientProperty("html", null);
    this.truncated = truncated;
    this.background = background;
  }

  /**
   * Title colour precedence: the explicit title colour, then the UIManager key
   * "SwayTitledBorder.titleColor", then the component's foreground, and null when there is no
   * component.
   */
  private Color getColor(Component c) {
    Color color = getTitleColor();
    if (color != null) {
      return color;
    }

    color = UIManager.getColor("SwayTitledBorder.titleColor");
    if (color != null) {
      return color;
    }
    return c != null ? c.getForeground() : null;
  }

  /**
   * Every paint rewrites the shared label's text, font, colour and enabled state from the current
   * border and component.
   */
  private JLabel getLabel(Component c) {
    label.setText(getTitle());
    label.setFont(getFont(c));
    label.setForeground(getColor(c));
    label.setEnabled(c.isEnabled());
    return label;
  }

  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int width,
      int height) {
    String title = getTitle();
    // A null or empty title paints nothing at all, not even the background.
    if ((title == null) || title.isEmpty()) {
      return;
    }

    JLabel label = getLabel(c);
    Dimension labelSize = label.getPreferredSize();
    int labelY = y + VER_SPACING;
    int labelH = labelSize.height;
    int labelX = HOR_SPACING;
    // The label width is its preferred width, capped at the border width minus 3 pixels on each
    // side.
    int labelW = width - 2 * HOR_SPACING;
    if (labelW > labelSize.width) {
      labelW = labelSize.width;
    }

    Graphics g2 = g.create();
    if (g2 instanceof Graphics2D) {
      Graphics2D g2d = (Graphics2D)g2;
      g2d.setRenderingHint(
          RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON
      );

      // drop (label height + 2) is how far down the fill starts left of fall (label width + 6).
      // With labelH 14 and labelW 50, the region x < 56, y < 16 stays unfilled behind the label.
      GeneralPath shape = new GeneralPath();
      final int drop = labelH + 2;
      final int fall = labelW + 6;

      shape.moveTo(0f, drop + ARC);
      shape.quadTo(0f, drop, ARC, drop);
      shape.lineTo(fall - ARC, drop);
      shape.quadTo(fall, drop, fall, drop - ARC);
      shape.lineTo(fall, ARC);
      shape.quadTo(fall, 0f, fall + ARC, 0f);
      // Truncated draws straight lines to the right corners. Otherwise both right corners get
      // ARC-sized curves.
      if (truncated) {
        shape.lineTo(width, 0f);
        shape.lineTo(width, height);
      } else {
        shape.lineTo(width - ARC, 0f);
        shape.quadTo(width, 0f, width, ARC);
        shape.lineTo(width, height - ARC);
        shape.quadTo(width, height, width - ARC, height);
      }
      shape.lineTo(ARC, height);
      shape.quadTo(0f, height, 0f, height - ARC);
      shape.closePath();

      g2d.setPaint(background);
      g2d.fill(shape);
    }

    // The antialiasing hint was set only on the copy, so disposing it leaves the caller's graphics
    // untouched.
    g2.dispose();

    g.translate(labelX, labelY);
    label.setSize(labelW, labelH);
    label.paint(g);
    g.translate(-labelX, -labelY);
  }

  @Override
  public Insets getBorderInsets(Component c, Insets insets) {
    super.getBorderInsets(c, insets);
    // Adds 5 pixels to the top inset that TitledBorder computes, to clear the rounded top edge.
    insets.top += ARC + 1;
    return insets;
  }

  public Color getBackground() {
    return background;
  }

  public void setBackground(Color background) {
    this.background = background;
  }

  /**
   * The font is replaced before the title is stored. It comes from SwayUtils.reloadFont, given the
   * current title font and whether containsUnsuportedChars flags the new title.
   */
  public void setTitle(String title) {
    setTitleFont(SwayUtils.reloadFont(titleFont,
        SwayUtils.containsUnsuportedChars(title)));
    super.setTitle(title);
  }

}
