package eg.plaf.subway;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRadioButtonUI;

/**
 * Radio button Sway Look and Feel.
 * 
 */
public class SwayRadioButtonUI extends BasicRadioButtonUI {
  protected Color background;
  protected Color foreground;
  protected Color inactiveText;
  private boolean defaults_initialized = false;

  public static ComponentUI createUI(JComponent c) {
    return new SwayRadioButtonUI();
  }

  protected void installDefaults(AbstractButton b) {
    super.installDefaults(b);
    // Colors are read once per install; uninstallDefaults clears the flag so a reinstall under
    // another look and feel reads them again.
    if (!defaults_initialized) {
      background = UIManager.getColor(getPropertyPrefix() + "background");
      foreground = UIManager.getColor(getPropertyPrefix() + "foreground");
      inactiveText = UIManager.getColor(getPropertyPrefix() + "inactiveText");
      defaults_initialized = true;
    }
    // installProperty leaves opacity alone if the client already set it explicitly.
    LookAndFeel.installProperty(b, "opaque", Boolean.FALSE);
  }

  protected void uninstallDefaults(AbstractButton b) {
    super.uninstallDefaults(b);
    defaults_initialized = false;
  }

  public Color getInactiveText() {
    return inactiveText;
  }

  /**
   * Renders the text of the current button.
   * 
   * @param g Graphics to paint to
   * @param b current button to render
   * @param textRect bounding rectangle to render the text
   * @param text String to render
   */
  protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
    ButtonModel model = b.getModel();
    FontMetrics fm = g.getFontMetrics();
    int ascent = fm.getAscent();

    if (model.isEnabled()) {
      g.setColor(b.getForeground());
    } else {
      g.setColor(getInactiveText());
    }
    // drawString takes a baseline, so ascent is added to the top of textRect: y 4 and ascent 12
    // draw at 16. The shift offset moves the text on both axes alike.
    g.drawString(text, textRect.x + getTextShiftOffset(), textRect.y + ascent + getTextShiftOffset());
  }
}
