/*
 * Tabbed pane with two tabs, Settings and Trouble Codes, for the ECU side. The child panels are
 * made transparent, and the pane itself is made opaque.
 */
package eco2.panels.obd;

import javax.swing.JTabbedPane;

public class TtEcuObdTabbedPane extends JTabbedPane {

    public TtEcuObdTabbedPane() {
        initComponents();

        // The tabs are added only after initComponents, because that method creates the panels;
        // adding them earlier would pass null components.
        addTab("Settings", tttEcuObdSettingsPanel);
        addTab("Trouble Codes", tttEcuObdErrorPanel);
    }

    private void initComponents() {
        tttEcuObdSettingsPanel = new TttEcuObdSettingsPanel();
        tttEcuObdErrorPanel = new TttEcuObdErrorPanel();

        tttEcuObdSettingsPanel.setOpaque(false);
        tttEcuObdErrorPanel.setOpaque(false);

        setOpaque(true);
    }
    private TttEcuObdErrorPanel tttEcuObdErrorPanel;
    private TttEcuObdSettingsPanel tttEcuObdSettingsPanel;
}
