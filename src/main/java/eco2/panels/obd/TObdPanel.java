/*
 * Top-level OBD view with two tabs: ECU at index 0 and ELM 327 at index 1. A communicator listener
 * enables the ECU tab only while the ELM status is at or before DISCONNECTED in enum order.
 * setControls exposes the tabbed pane to the shared Controls object.
 */
package eco2.panels.obd;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.components.GradientPanel;
import eg.elm.ElmCommunicator;
import eg.elm.ElmCommunicatorStatus;
import eg.elm.ElmCommunicatorStatusListener;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

public class TObdPanel extends GradientPanel implements InterfaceControls {

    @Override
    public void setControls(Controls ctrl) {
        ctrl.misc.tabbedObdPanel = tabbedPane;
    }

    public TObdPanel() {
        initComponents();

        ElmCommunicator.getElmCommunicator().addStatusChangeListener(new ElmCommunicatorStatusListener() {

            @Override
            public void statusChanged(ElmCommunicatorStatus status) {
                // Index 0 is the ECU tab because it is added first in initComponents. Any status
                // declared after DISCONNECTED disables that tab.
                tabbedPane.setEnabledAt(0, status.ordinal() <= ElmCommunicatorStatus.DISCONNECTED.ordinal());
            }
        });
    }

    private void initComponents() {
        tabbedPane = new JTabbedPane();
        ttEcuObdTabbedPane = new TtEcuObdTabbedPane();
        ttElmObdTabbedPane = new TtElmObdTabbedPane();

        setLayout(new BorderLayout());

        ttEcuObdTabbedPane.setOpaque(false);
        // The order of these addTab calls fixes the tab indices that the status listener relies
        // on.
        tabbedPane.addTab("ECU", ttEcuObdTabbedPane);

        ttElmObdTabbedPane.setOpaque(false);
        tabbedPane.addTab("ELM 327", ttElmObdTabbedPane);

        add(tabbedPane, BorderLayout.CENTER);
    }
    private JTabbedPane tabbedPane;
    private TtEcuObdTabbedPane ttEcuObdTabbedPane;
    private TtElmObdTabbedPane ttElmObdTabbedPane;
}
