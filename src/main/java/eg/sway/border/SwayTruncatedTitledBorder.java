/*
 * Paints a titled background panel with square corners on the right and a rounded bottom-left
 * corner. The fill uses the look and feel's secondary container colour, with a notch cut at the
 * top left where the title label goes. paintBorder fills the outline on a graphics copy, then
 * paints one shared label in primary text colour over the notch. Insets are fixed, whatever the
 * title or font.
 */
package eg.sway.border;

import eg.plaf.subway.SwayLookAndFeel;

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

public class SwayTruncatedTitledBorder extends TitledBorder {

  private final JLabel label;
  private final int ARC = 5;
  private static final int VER_SPACING = 1;
  private static final int HOR_SPACING = 3;

  /**
   * Without a title, paintBorder returns at once and nothing is drawn.
   */
  public SwayTruncatedTitledBorder() {
    this(null);
  }

  public SwayTruncatedTitledBorder(String title) {
    super(title);
    label = new JLabel();
    label.setOpaque(false);
    label.putClientProperty("html", null);
  }

  /**
   * Uses the UIManager font under "TruncatedTitledBorder.font" and falls back to plain 11-point
   * Dialog.
   */
  @Override
  protected Font getFont(Component c) {
    Font font = UIManager.getFont("TruncatedTitledBorder.font");
    if (font != null) {
      return font;
    }
    return new Font("Dialog", Font.PLAIN, 11);
  }

  private JLabel getLabel(Component c) {
    label.setText(getTitle());
    label.setFont(getFont(c));
    label.setForeground(SwayLookAndFeel.getPrimaryText());
    label.setEnabled(c.isEnabled());
    return label;
  }

  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int width,
      int height) {
    String title = getTitle();
    if ((title == null) || title.isEmpty()) {
      return;
    }

    JLabel label = getLabel(c);
    Dimension labelSize = label.getPreferredSize();
    int labelY = y + VER_SPACING;
    int labelH = labelSize.height;
    int labelX = HOR_SPACING;
    // The label width is capped at the border width minus 3 pixels on each side, and at the
    // label's preferred width.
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

      // The fill starts at y = drop (label height + 2) left of x = fall (label width + 6) and at y
      // = 0 to the right of it. From there it runs straight to the right edge and down to the
      // bottom right. Only the bottom-left corner is curved.
      GeneralPath shape = new GeneralPath();
      final int drop = labelH + 2;
      final int fall = labelW + 6;

      shape.moveTo(0f, drop + ARC);
      shape.quadTo(0f, drop, ARC, drop);
      shape.lineTo(fall - ARC, drop);
      shape.quadTo(fall, drop, fall, drop - ARC);
      shape.lineTo(fall, ARC);
      shape.quadTo(fall, 0f, fall + ARC, 0f);
      shape.lineTo(width, 0f);
      shape.lineTo(width, height);
      shape.lineTo(ARC, height);
      shape.quadTo(0f, height, 0f, height - ARC);
      shape.closePath();

      g2d.setPaint(SwayLookAndFeel.getSecondaryContainer());
      g2d.fill(shape);
    }

    g2.dispose();

    g.translate(labelX, labelY);
    label.setForeground(SwayLookAndFeel.getPrimaryText());
    label.setSize(labelW, labelH);
    label.paint(g);
    g.translate(-labelX, -labelY);
  }

  @Override
  public Insets getBorderInsets(Component c, Insets insets) {
    // A 15-pixel top and 3 pixels on the other sides, set directly rather than derived from the
    // title's size.
    insets.top = 15;
    insets.left = 3;
    insets.bottom = 3;
    insets.right = 3;
    return insets;
  }
}
