/*
 * Shows one large button per tab of the main tab pane, laid out five per row. Each button is tied
 * to its tab's component, not its index. Property and container listeners on the tab pane call
 * updateButtons, which hides buttons whose tab has left the pane and copies the current titles
 * onto the rest. A click selects that tab, hides this panel and shows the tab pane, so both share
 * one area of the window.
 */
package eco2.panels;

import eg.sway.controls.SwayWelcomeButton;
import eg.sway.icons.welcome.AdvancedIcon;
import eg.sway.icons.welcome.CalibrationIcon;
import eg.sway.icons.welcome.ChanovrIcon;
import eg.sway.icons.welcome.GasIcon;
import eg.sway.icons.welcome.LoadTestIcon;
import eg.sway.icons.welcome.MapIcon;
import eg.sway.icons.welcome.ObdIcon;
import eg.sway.icons.welcome.OsciloIcon;
import eg.sway.icons.welcome.PetrolIcon;
import eg.sway.icons.welcome.ScanIcon;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Start page of the main window: a button per tab of the main tab pane. A click hides this page and shows the
 * tab pane at that tab. The buttons take the (translated) tab titles and hide while their tab is out of the
 * pane (expert mode).
 */
public class WelcomePanel extends JPanel {

    /**
     * Tab a goes to column a % COLUMNS and row a / COLUMNS. For example, the eighth tab (a = 7)
     * lands at column 2, row 1.
     */
    private static final int COLUMNS = 5;

    /**
     * The LinkedHashMap keeps the buttons in tab order and links each one to its tab component.
     * indexOfComponent then finds the tab again after others are removed or reordered.
     */
    private final Map<AbstractButton, Component> buttons = new LinkedHashMap<>();
    /**
     * Null until setTabbedPane. showTab and updateButtons use it, and only listeners registered
     * there can call them.
     */
    private JTabbedPane tabbedPane;

    public WelcomePanel() {
        initComponents();
    }

    /**
     * Builds a button for every tab now in pTabbedPane.
     */
    public void setTabbedPane(JTabbedPane pTabbedPane) {
        tabbedPane = pTabbedPane;
        // Only tabs present at this call get a button. A tab added later fires the container
        // listener, but no button is created for it. Each further call to this method adds another
        // set of buttons and listeners.
        for (int a = 0; a < tabbedPane.getTabCount(); a++) {
            final Component tab = tabbedPane.getComponentAt(a);
            SwayWelcomeButton button = new SwayWelcomeButton();
            // A tab whose name is not in getWelcomeIcon's switch gets a null icon, so its button
            // shows text only.
            button.setIcon(getWelcomeIcon(tab.getName()));
            button.setFocusable(false);
            button.setHorizontalTextPosition(SwingConstants.CENTER);
            button.setVerticalTextPosition(SwingConstants.BOTTOM);
            button.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    showTab(tab);
                }
            });
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = a % COLUMNS;
            gridBagConstraints.gridy = a / COLUMNS;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.insets = new Insets(10, 10, 10, 10);
            add(button, gridBagConstraints);
            buttons.put(button, tab);
        }
        // JTabbedPane fires indexForTitle from setTitleAt, so a title change reaches the button
        // text.
        tabbedPane.addPropertyChangeListener("indexForTitle", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateButtons();
            }
        });
        tabbedPane.addContainerListener(new ContainerAdapter() {
            @Override
            public void componentAdded(ContainerEvent evt) {
                updateButtons();
            }

            @Override
            public void componentRemoved(ContainerEvent evt) {
                updateButtons();
            }
        });
        // Buttons are created without text, so this first pass gives them their titles and hides
        // those whose tabs are already gone.
        updateButtons();
    }

    private void showTab(Component pTab) {
        int index = tabbedPane.indexOfComponent(pTab);
        // The index is -1 if the tab has left the pane. A disabled tab pane keeps its current
        // selection. In both cases the panels still swap, showing the tab pane as it is.
        if (index >= 0 && tabbedPane.isEnabled()) {
            tabbedPane.setSelectedIndex(index);
        }
        setVisible(false);
        tabbedPane.setVisible(true);
    }

    private void updateButtons() {
        for (Map.Entry<AbstractButton, Component> entry : buttons.entrySet()) {
            int index = tabbedPane.indexOfComponent(entry.getValue());
            // GridBagLayout skips invisible components, so a hidden button frees its space while
            // keeping its cell. A hidden button keeps the last title it was given.
            entry.getKey().setVisible(index >= 0);
            if (index >= 0) {
                entry.getKey().setText(tabbedPane.getTitleAt(index));
            }
        }
    }

    private static Icon getWelcomeIcon(String pTabName) {
        // String.valueOf turns a null name into "null", which reaches default; switching on the
        // null itself would throw NullPointerException.
        switch (String.valueOf(pTabName)) {
            case "tPetrolPanel": return new PetrolIcon();
            case "tGasPanel": return new GasIcon();
            case "tSwitchPanel": return new ChanovrIcon();
            case "tCalibrationPanel": return new CalibrationIcon();
            case "tMapTable": return new MapIcon();
            case "tAdvancedPanel": return new AdvancedIcon();
            case "tObdPanel": return new ObdIcon();
            case "tOscilloscopePanel": return new OsciloIcon();
            case "tInjectionOscPanel": return new ScanIcon();
            case "tLoadTestPanel": return new LoadTestIcon();
            default: return null;
        }
    }

    private void initComponents() {
        setName("welcomePanel");
        setOpaque(false);
        // The grid stays empty until setTabbedPane adds the buttons.
        setLayout(new GridBagLayout());
    }
}
