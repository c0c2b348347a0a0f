/*
 * Supplies a menu bar delegate whose constructor and installDefaults only defer to BasicMenuBarUI,
 * and createUI hands each component a fresh instance.
 */
package eg.plaf.subway;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuBarUI;

/**
 * Menu bar Sway Look and Feel.
 * 
 */
public class SwayMenuBarUI extends BasicMenuBarUI {

  public SwayMenuBarUI() {
    super();
  }

  public static ComponentUI createUI(JComponent x) {
    return new SwayMenuBarUI();
  }

  protected void installDefaults() {
    super.installDefaults();
  }

}
