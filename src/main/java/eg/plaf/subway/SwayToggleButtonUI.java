/*
 * Paints toggle buttons as filled rounded rectangles whose color follows the button model:
 * pressed, rolled over or selected, normal, or disabled. installDefaults loads the disabled colors
 * once per install and marks the button opaque, which update requires before it paints the
 * background. paintText then uses either the foreground or the disabled text color.
 */
package eg.plaf.subway;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicToggleButtonUI;

/**
 * ButtonUI delegate for JToggleButton.
 */
public class SwayToggleButtonUI extends BasicToggleButtonUI {

  private static final int arc = 10;

  /**
   * Both colors are read from UIManager once, when this delegate is built, so later changes to
   * these keys do not reach an existing instance.
   */
  private final Color clickColor = UIManager.getColor("controlHighlight");
  private final Color hoverColor = UIManager.getColor("controlLtHighlight");
    
  protected Color inactiveText;
  protected Color inactiveControl;

  private boolean defaults_initialized = false;

  public static ComponentUI createUI(JComponent c) {
    return new SwayToggleButtonUI();
  }

  /**
   * Installs the defaults for the button, including the colors used
   * when it is disabled.
   */
  protected void installDefaults(AbstractButton b) {
    LookAndFeel.installProperty(b, "contentAreaFilled", Boolean.FALSE);
    super.installDefaults(b);
    // The flag limits the lookup to once per install, using the property prefix plus
    // "inactiveText" or "inactiveControl" as keys. uninstallDefaults clears the flag, so the next
    // install reads the keys again.
    if (!defaults_initialized) {
      inactiveText = UIManager.getColor(getPropertyPrefix() 
          + "inactiveText");
      inactiveControl = UIManager.getColor(getPropertyPrefix() 
          + "inactiveControl");
      defaults_initialized = true;
    }
    // This is set after super.installDefaults so that it is the value left in place. update paints
    // the background only for an opaque button.
    LookAndFeel.installProperty(b, "opaque", Boolean.TRUE);
  }

  protected void uninstallDefaults(AbstractButton b) {
    super.uninstallDefaults(b);
    defaults_initialized = false;
  }

  public Color getInactiveText() {
    return inactiveText;
  }

  public Color getInactiveControl() {
    return inactiveControl;
  }

  @Override
  public void update(Graphics g, JComponent c) {
    // The whole bounds are filled with the background first, so the area outside the rounded
    // corners, and the top row and left column that the rectangle starts past, show the
    // background.
    if (c.isOpaque()) {
      g.setColor(c.getBackground());
      g.fillRect(0, 0, c.getWidth(), c.getHeight());
      Color previousColor = g.getColor();
      AbstractButton b = (AbstractButton) c;
      ButtonModel model = b.getModel();
      if (model.isEnabled()) {
        // A click color needs the button to be both armed and pressed. A press that is dragged off
        // the button stays pressed but not armed, so it falls through to the rollover, selected or
        // plain case.
        if (model.isArmed() && model.isPressed()) {
          g.setColor(clickColor);
        }
        else if (model.isRollover() || model.isSelected()) {
          g.setColor(hoverColor);
        }
        else {
          g.setColor(c.getBackground());
        }
      }
      else {
        g.setColor(getInactiveControl());
      }
      // The antialiasing hint stays set on g, so the text that paint draws below is antialiased as
      // well.
      if (g instanceof Graphics2D) {
        ((Graphics2D) g).setRenderingHint(
            RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
        ((Graphics2D) g).fillRoundRect(1, 1, c.getWidth() - 1,
            c.getHeight() - 1, arc, arc);
      }
      else {
        g.fillRoundRect(1, 1, c.getWidth() - 1, c.getHeight() - 1, arc, arc);
      }
      g.setColor(previousColor);
    }
    paint(g, c);
  }

  /**
   * Paints the text, using the inactive text color when disabled.
   */
  protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, 
      String text) {
    ButtonModel model = b.getModel();
    FontMetrics fm = g.getFontMetrics();
    int ascent = fm.getAscent();
    if (model.isEnabled()) {
      g.setColor(b.getForeground());
    }
    else {
      g.setColor(getInactiveText());
    }
    // The baseline is the top of textRect plus the font ascent. The text shift offset is added to
    // both coordinates, moving the text equally right and down whenever a shift has been set.
    g.drawString(text, textRect.x + getTextShiftOffset(), 
        textRect.y + ascent + getTextShiftOffset());
  }

  @Override
  protected BasicButtonListener createButtonListener(AbstractButton b) {
    return new SwayButtonListener(b);
  }
}
