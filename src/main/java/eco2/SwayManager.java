/*
 * Keeps one application-wide manager for the Sway look and feel. The first call to
 * getLookAndFeelManager creates it, writes optional theme overrides into the ColorScheme constants
 * and installs the look and feel. Containers and components registered through the add methods are
 * kept in lists, and setColorScheme switches the current theme and refreshes every registered
 * entry that is not null.
 */
package eco2;

import eg.plaf.subway.SwayLookAndFeel;
import eg.plaf.subway.SwayTheme;
import eg.plaf.subway.SwayThemeBlue;
import eg.plaf.subway.SwayThemeGray;
import eg.plaf.subway.SwayThemeGreen;
import eg.plaf.subway.SwayThemeRed;
import eg.plaf.subway.SwayThemeViolet;
import eg.plaf.subway.SwayThemeWhite;
import eg.plaf.subway.SwayThemeYellow;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 *
 * obsługuje globalnie zmiane tematu  colorSheme
 */
public class SwayManager {

    /**
     * Each constant holds the theme applied when it is selected; because enum constants are
     * shared, a replaced theme holds for the whole JVM.
     */
    public static enum ColorScheme {
        //wartosci musza korespondowac z konstruktorami odpowiednich Sway*
        SCHEME_WHITE(new SwayThemeWhite()),
        SCHEME_YELLOW(new SwayThemeYellow()),
        SCHEME_GREEN(new SwayThemeGreen()),
        SCHEME_BLUE(new SwayThemeBlue()),
        SCHEME_RED(new SwayThemeRed()),
        SCHEME_VIOLET(new SwayThemeViolet()),
        SCHEME_GRAY(new SwayThemeGray());
        private SwayTheme theme;

        private ColorScheme(SwayTheme theme) {
            this.theme = theme;
        }

        private void setSchemeTheme(SwayTheme theme) {
            this.theme = theme;
        }
    };
    private final MainProgram mp;
    private List<Component> compList = new ArrayList<>();
    private List<Container> containers = new ArrayList<>();
    private static SwayManager manager;
    private SwayLookAndFeel swayLaf = new SwayLookAndFeel();

    private SwayManager(MainProgram mp) {
        super();
        this.mp = mp;
    }
    /**
     * Overrides are written into the enum constants themselves, so every later setColorScheme call
     * with that scheme uses the replacement theme.
     */
    private SwayManager(Map<ColorScheme, SwayTheme> schemeMap, MainProgram mp) {
        this(mp);
        if (schemeMap != null) {
            for (ColorScheme cs : schemeMap.keySet()) {
                cs.setSchemeTheme(schemeMap.get(cs));
            }
        }
    }

    /**
     * Only the first call builds the instance and uses its arguments; later calls return the
     * existing manager and ignore the map and program passed in.
     */
    public static SwayManager getLookAndFeelManager(Map<ColorScheme, SwayTheme> schemeMap, MainProgram mp) {
        if (manager == null) {
            manager = new SwayManager(schemeMap, mp);
            try {
                UIManager.setLookAndFeel(manager.swayLaf);
                // New dialogs then draw their frame decorations through the look and feel.
                JDialog.setDefaultLookAndFeelDecorated(true);
            } catch (UnsupportedLookAndFeelException ex) {
                System.err.println(ex);
            }
        }
        return manager;
    }

    public void addComponent(Component component) {
        compList.add(component);
    }

    public void addContainer(Container container) {
        containers.add(container);
    }

    void addContainers(Container[] containers) {
        for (Container c : containers) {
            this.containers.add(c);
        }
    }

    public void setColorScheme(ColorScheme scheme) {
        SwayLookAndFeel.setCurrentTheme(scheme.theme);
        try {
            // A fresh instance is installed so that UIManager reloads its defaults from the theme
            // just set; updateComponentTreeUI then applies them to each registered tree.
            UIManager.setLookAndFeel(new SwayLookAndFeel());
        } catch (UnsupportedLookAndFeelException ex) {
            System.err.println();
        }
        for (Container c : containers) {
            if (c != null) {
                SwingUtilities.updateComponentTreeUI(c);
            }
        }
        for (Component c : compList) {
            if (c != null) {
                SwingUtilities.updateComponentTreeUI(c);
            }
        }

    }

}
