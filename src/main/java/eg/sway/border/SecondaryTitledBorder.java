/*
 * Paints a titled panel background. A rounded rectangle is filled in the look and feel's secondary
 * container colour, with a notch cut from its top-left corner where the title label sits.
 * paintBorder gets a label from getLabel, which refreshes one shared JLabel from the title, font,
 * tertiary text colour and enabled state. It fills the outline on a copy of the graphics, then
 * paints the label over the notch. getBorderInsets adds the corner radius to the insets
 * TitledBorder computes, so content clears the rounded top.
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

public class SecondaryTitledBorder extends TitledBorder {

  /**
   * One label is reused for every paint, so each paint reconfigures it rather than creating a new
   * one.
   */
  private final JLabel label;
  private final int ARC = 5;
  private static final int VER_SPACING = 1;
  private static final int HOR_SPACING = 3;

  public SecondaryTitledBorder(String title) {
    super(title);
    this.label = new JLabel();
    this.label.setOpaque(false);
    this.label.putClientProperty("html", null);
  }

  /**
   * Uses the UIManager font under "RoundTitledBorder.font" and falls back to plain 11-point Dialog
   * when that key is absent.
   */
  @Override
  protected Font getFont(Component c) {
    Font font = UIManager.getFont("RoundTitledBorder.font");
    if (font != null) {
      return font;
    }
    return new Font("Dialog", Font.PLAIN, 11);
  }

  private JLabel getLabel(Component c) {
    label.setText(getTitle());
    label.setFont(getFont(c));
    label.setForeground(SwayLookAndFeel.getTertiaryText());
    label.setEnabled(c.isEnabled());
    return label;
  }

  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int width,
      int height) {
    String title = getTitle();
    // With no title, only the wrapped border is painted, if there is one. No background is filled.
    if ((title == null) || title.isEmpty()) {
      if (border != null) {
        border.paintBorder(c, g, x, y, width, height);
      }
      return;
    }

    JLabel label = getLabel(c);
    Dimension labelSize = label.getPreferredSize();
    int labelY = y + VER_SPACING;
    int labelH = labelSize.height;
    int labelX = HOR_SPACING;
    // The label is at most its preferred width and at most the border width minus 3 pixels on each
    // side. With width 100 and a preferred width of 40, labelW is 40.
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

      // The outline runs clockwise from the left edge. drop is the label height plus 2 and fall is
      // the label width plus 6. With labelH 14 and labelW 40, the fill starts at y=16 for x below
      // 46 and at y=0 from x 46 onward, so the label area stays unfilled.
      GeneralPath shape = new GeneralPath();
      final int drop = labelH + 2;
      final int fall = labelW + 6;

      if (title.equals("")) {
        shape.moveTo(0f, ARC);
        shape.quadTo(0f, 0f, ARC, ARC);
      } else {
        shape.moveTo(0f, drop + ARC);
        shape.quadTo(0f, drop, ARC, drop);
        shape.lineTo(fall - ARC, drop);
        shape.quadTo(fall, drop, fall, drop - ARC);
        shape.lineTo(fall, ARC);
        shape.quadTo(fall, 0f, fall + ARC, 0f);
      }
      shape.lineTo(width - ARC, 0f);
      shape.quadTo(width, 0f, width, ARC);
      shape.lineTo(width, height - ARC);
      shape.quadTo(width, height, width - ARC, height);
      shape.lineTo(ARC, height);
      shape.quadTo(0f, height, 0f, height - ARC);
      shape.closePath();

      g2d.setPaint(SwayLookAndFeel.getSecondaryContainer());
      g2d.fill(shape);
    }

    // Only the copy was given antialiasing, so disposing it leaves the caller's graphics settings
    // as they were.
    g2.dispose();

    // Shifts the origin so the label paints at its own (0, 0), then shifts back so the caller's
    // graphics end up unchanged.
    g.translate(labelX, labelY);
    label.setSize(labelW, labelH);
    label.paint(g);
    g.translate(-labelX, -labelY);
  }

  @Override
  public Insets getBorderInsets(Component c, Insets insets) {
    super.getBorderInsets(c, insets);
    insets.top += ARC;
    return insets;
  }
}
