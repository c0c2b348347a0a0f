/*
 * Paints toolbar buttons as fixed 60 by 55 rounded tiles, with the icon at the top left and one
 * line of text along the bottom, clipped with an ellipsis to fit. paint picks the tile color from
 * the button model, has layout fill the shared static rectangles, and then draws the icon and text
 * into them. In the pressed and rollover states, it switches the foreground to the tertiary text
 * color for the length of the paint and restores it at the end. Colors are read from UIManager
 * under the ToolBarButton. prefix on every paint.
 */
package eg.plaf.subway;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Delegate that paints the background for the buttons in toolbar.
 */
public class SwayToolBarButtonUI extends BasicButtonUI {

  /**
   * These are static, so every toolbar button shares them. layout overwrites them on each paint
   * and paint reads them straight afterwards, so their values are meaningful only within a single
   * paint call.
   */
  private static Rectangle viewRect = new Rectangle();
  private static Rectangle textRect = new Rectangle();
  private static Rectangle iconRect = new Rectangle();

  /**
   * This value serves both as the corner arc size and as the default margin on every side.
   */
  private int arc = 10;

  protected Color pressedColor;
  protected Color rolloverColor;
  protected Color inactiveContolColor;
  protected Color tertiaryTextColor;

  private static final String propertyPrefix = "ToolBarButton.";

  public static ComponentUI createUI(JComponent c) {
    return new SwayToolBarButtonUI();
  }

  @Override
  protected String getPropertyPrefix() {
    return propertyPrefix;
  }

  @Override
  protected void installDefaults(AbstractButton b) {
    String pp = getPropertyPrefix();
    // super.installDefaults is not called, so only the properties set here get installed.
    // UIManager.getInt gives 0 when the key is missing.
    defaultTextShiftOffset = UIManager.getInt(pp + "textShiftOffset");
    LookAndFeel.installProperty(b, "contentAreaFilled", Boolean.FALSE);
    LookAndFeel.installProperty(b, "opaque", Boolean.FALSE);
    // A margin that the application has set is kept. Only a missing margin, or one installed by a
    // look and feel, is replaced.
    if ((b.getMargin() == null) || (b.getMargin() instanceof UIResource)) {
      b.setMargin(new Insets(arc, arc, arc, arc));
    }
    LookAndFeel.installColorsAndFont(b, pp + "background", pp + "foreground", 
        pp + "font");
    LookAndFeel.installBorder(b, pp + "border");
    LookAndFeel.installProperty(b, "rolloverEnabled", Boolean.TRUE);
  }

  /**
   * Like the three getters below, this reads its source again on every call, so a theme change
   * appears on the next paint. The field only keeps the last value read.
   */
  protected Color getPressedColor() {
    pressedColor = UIManager.getColor(getPropertyPrefix() + "light"); 
    return pressedColor;
  }

  protected Color getRolloverColor() {
    rolloverColor = UIManager.getColor(getPropertyPrefix() + "highlight"); 
    return rolloverColor;
  }

  protected Color getInactiveContolColor() {
    inactiveContolColor = UIManager.getColor(getPropertyPrefix() + "inactiveControl"); 
    return inactiveContolColor;
  }

  protected Color getTertiaryTextColor() {
    tertiaryTextColor = SwayLookAndFeel.getTertiaryText(); 
    return tertiaryTextColor;
  }

  @Override
  public void paint(Graphics g, JComponent c) {
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
        RenderingHints.VALUE_ANTIALIAS_ON);
    AbstractButton b = (AbstractButton) c;
    ButtonModel model = b.getModel();
    Color rectColor = null;
    Color prevForeground = c.getForeground();
    if (model.isEnabled()) {
      if (model.isArmed() && model.isPressed()) {
        rectColor = getPressedColor();
        // The basic paintText draws with the button's foreground, so swapping it here changes the
        // text color. The original foreground is restored after the text has been drawn.
        c.setForeground(getTertiaryTextColor());
      }
      else if (model.isRollover()) {
        rectColor = getRolloverColor();
        c.setForeground(getTertiaryTextColor());
      }
      else {
        rectColor = b.getBackground();
      }
    }
    else {
      // A disabled button keeps its own foreground; only the tile color changes.
      rectColor = getInactiveContolColor();
    }
    g2.setColor(rectColor);
    // The tile covers the full bounds starting at (0,0). Because the button is not opaque, the
    // corners outside the arcs show whatever lies behind it.
    g2.fillRoundRect(0, 0, c.getWidth(), c.getHeight(), arc, arc);
    String text = layout(b, b.getFontMetrics(b.getFont()), b.getWidth(),
        b.getHeight());
    if (b.getIcon() != null) {
      paintIcon(g, c, iconRect);
    }
    if ((text != null) && !text.equals("")) {
      paintText(g, b, textRect, text);
    }
    c.setForeground(prevForeground);
  }

  @Override
  public Dimension getMaximumSize(JComponent c) {
    return getPreferredSize(c);
  }

  @Override
  public Dimension getPreferredSize(JComponent c) {
    // The size is fixed, and the minimum and maximum sizes return the same value, so a layout
    // manager can neither stretch nor shrink the button.
    return new Dimension(60, 55);
  }

  @Override
  public Dimension getMinimumSize(JComponent c) {
    return getPreferredSize(c);
  }

  /**
   * Lays out the icon at the top left and the text at the bottom of the
   * button, and returns the text clipped to the available width.
   */
  private String layout(AbstractButton b, FontMetrics fontMetrics, 
      int width, int height) {

    int pad = 3;

    viewRect.y = pad;
    viewRect.x = pad;
    viewRect.width = width - 2 * pad;
    viewRect.height = height - 2 * pad;
    int iconSize;
    // A 30-pixel square is reserved even when there is no icon. With an icon, both sides of
    // iconRect take the icon's height.
    if (b.getIcon() != null) {
      iconSize = b.getIcon().getIconHeight();
    }
    else {
      iconSize = 30;
    }

    iconRect.x = textRect.x = pad;
    iconRect.y = pad;
    iconRect.width = iconRect.height = iconSize;

    if (b.getText() == null) {
      return null;
    }
    Rectangle2D bounds = fontMetrics.getStringBounds(b.getText(), 
        b.getGraphics());
    // This puts the text box at the bottom. For example, with height 55, string height 15, descent
    // 3 and pad 3, y = 55 - 15 - 3 - 3 = 34.
    textRect.y = height - (int) bounds.getHeight() - fontMetrics.getDescent()
        - pad;
    // For a 60-pixel-wide button, textRect is 54 wide: the width left after the 3-pixel pad on
    // each side.
    textRect.width = (int) viewRect.getWidth();
    textRect.height = (int) bounds.getHeight();
    // clipString first replaces the last three characters with "..." and then removes one more
    // character per pass. For example, "Settings" becomes "Setti..." and then "Sett...",
    // continuing until it fits or is shorter than four characters, at which point it becomes
    // "...".
    return SwayUtils.clipString(b.getText(), fontMetrics, b.getGraphics(), 
        textRect);
  }

  @Override
  protected BasicButtonListener createButtonListener(AbstractButton b) {
    return new SwayButtonListener(b);
  }

}
