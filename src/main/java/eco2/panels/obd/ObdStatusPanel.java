/*
 * Holds the ECU status panel and the ELM status panel in the same grid cell and swaps which one is
 * visible whenever the ELM communicator status changes. The ELM panel is hidden at construction.
 * The listener is registered only in setControls, and it reads mp, which bind sets. bind must
 * therefore run before any status change arrives with a non-connected status, or the listener will
 * dereference a null mp.
 */
package eco2.panels.obd;

import eco2.InterfaceControls;
import eco2.InterfaceCustomBind;
import eco2.MainProgram;
import eco2.controls.Controls;

import eg.elm.ElmCommunicator;
import eg.elm.ElmCommunicatorStatus;
import eg.elm.ElmCommunicatorStatusListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class ObdStatusPanel extends JPanel implements InterfaceControls, InterfaceCustomBind {

    /**
     * Null until bind is called; the status listener reads the configuration through it.
     */
    private MainProgram mp;

    public ObdStatusPanel() {
        initComponents();

        obdStatusElmPanel.setVisible(false);
    }

    @Override
    public void setControls(Controls ctrl) {
        ElmCommunicator.getElmCommunicator().addStatusChangeListener(new ElmCommunicatorStatusListener() {

            @Override
            public void statusChanged(ElmCommunicatorStatus status) {
                // Any status declared after DISCONNECTED counts as an ELM connection attempt, so
                // the ELM panel replaces the ECU panel.
                if (status.ordinal() > ElmCommunicatorStatus.DISCONNECTED.ordinal()) {
                    obdStatusEcuPanel.setVisible(false);
                    obdStatusElmPanel.setVisible(true);
                } else {
                    // Shifting the ECU version right by 4 keeps only its upper bits. For example,
                    // 0x12 >> 4 = 1 shows the ECU panel, while 0x0F >> 4 = 0 leaves the ECU
                    // panel's visibility unchanged.
                    if (mp.mem.config.ecuVersion.getInt() >> 4 > 0) {
                        obdStatusEcuPanel.setVisible(true);
                    }
                    obdStatusElmPanel.setVisible(false);
                }
            }
        });
    }

    private void initComponents() {
        obdStatusEcuPanel = new ObdStatusEcuPanel();
        obdStatusElmPanel = new ObdStatusElmPanel();

        setLayout(new GridBagLayout());

        obdStatusEcuPanel.setOpaque(false);
        // Both child panels use the same cell with fill BOTH, so they overlap completely and
        // visibility alone selects between them.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(obdStatusEcuPanel, gridBagConstraints);

        obdStatusElmPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(obdStatusElmPanel, gridBagConstraints);
    }

    @Override
    public void bind(MainProgram mainProgram) {
        mp = mainProgram;
    }
    private ObdStatusEcuPanel obdStatusEcuPanel;
    private ObdStatusElmPanel obdStatusElmPanel;
}
