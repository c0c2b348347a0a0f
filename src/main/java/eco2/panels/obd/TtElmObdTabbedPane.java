/*
 * Tabbed pane for the ELM side with a Settings tab and a Trouble Codes tab. The Trouble Codes tab
 * is enabled only while the communicator reports OBD_CONNECTED. Any other status disables it
 * again.
 */
package eco2.panels.obd;

import eg.elm.ElmCommunicator;
import eg.elm.ElmCommunicatorStatus;
import eg.elm.ElmCommunicatorStatusListener;

import javax.swing.JTabbedPane;

public class TtElmObdTabbedPane extends JTabbedPane {

    public TtElmObdTabbedPane() {
        initComponents();

        addTab("Settings", tttElmObdSettingsPanel);
        addTab("Trouble Codes", tttElmObdErrorPanel);
        // Index 1 is Trouble Codes, given the addTab order above. It starts disabled because no
        // status has been received yet.
        setEnabledAt(1, false);

        ElmCommunicator.getElmCommunicator().addStatusChangeListener(new ElmCommunicatorStatusListener() {

            @Override
            public void statusChanged(ElmCommunicatorStatus status) {
                // Recomputed on every status change, so dropping back from OBD_CONNECTED to any
                // other status disables the tab again.
                setEnabledAt(1, status == ElmCommunicatorStatus.OBD_CONNECTED);
            }
        });
    }

    private void initComponents() {
        tttElmObdSettingsPanel = new TttElmObdSettingsPanel();
        tttElmObdErrorPanel = new TttElmObdErrorPanel();

        tttElmObdSettingsPanel.setOpaque(false);
        tttElmObdErrorPanel.setOpaque(false);

        setOpaque(true);
    }
    private TttElmObdErrorPanel tttElmObdErrorPanel;
    private TttElmObdSettingsPanel tttElmObdSettingsPanel;
}
