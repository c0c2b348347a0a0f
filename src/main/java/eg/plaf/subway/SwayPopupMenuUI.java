/*
 * Gives popup menus a delegate that, when SwayUtils reports Windows, listens to the popup's
 * "visible" property and revalidates and repaints the popup each time it becomes visible.
 * installListeners adds this listener after the basic ones, creating it lazily and keeping it in a
 * field so that uninstallListeners removes the same instance. On other systems no extra listener
 * is added, and the delegate otherwise behaves like BasicPopupMenuUI.
 */
package eg.plaf.subway;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPopupMenuUI;

/**
 * Popup menu Sway Look and Feel.
 */
public class SwayPopupMenuUI extends BasicPopupMenuUI {

  private static final String VISIBLE_PROPERTY = "visible";

  public static ComponentUI createUI(JComponent x) {
    return new SwayPopupMenuUI();
  }

  public void installUI(JComponent c) {
    super.installUI(c);
  }

  private PropertyChangeListener visiblePropertyListener = null;

  protected void installListeners() {
    super.installListeners();

    if (SwayUtils.isWindowsOS()) {
      if (visiblePropertyListener == null) {
        visiblePropertyListener = new SwayVisibleChangeListener();
      }
      popupMenu.addPropertyChangeListener(VISIBLE_PROPERTY, visiblePropertyListener);
    }
  }

  protected void uninstallListeners() {
    super.uninstallListeners();
    if (visiblePropertyListener != null) {
      popupMenu.removePropertyChangeListener(VISIBLE_PROPERTY, visiblePropertyListener);
    }
  }

  /**
   * Revalidates and repaints the popup menu whenever it becomes visible.
   */
  private class SwayVisibleChangeListener implements PropertyChangeListener {
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      Object source = evt.getSource();
      Object newValue = evt.getNewValue();
      // The instanceof test also skips null values, and only a change to true triggers the
      // refresh, so hiding the popup does nothing here.
      if (newValue instanceof Boolean) {
        boolean visible = (Boolean) newValue;
        if (visible && source instanceof JPopupMenu) {
          JPopupMenu popMenu = (JPopupMenu) source;
          popMenu.revalidate();
          popMenu.repaint();
        }
      }
    }
  }
}
