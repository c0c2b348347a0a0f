/*
 * Shows ELM adapter state as three fixed-size icon slots: connection state, fuel-system loop state
 * and check-engine state. Each slot stacks several labels in the same grid cell, and listeners
 * toggle their visibility so that normally one icon per slot shows. The constructor builds the
 * labels first, then registers one listener on the ELM communicator singleton and one on each of
 * two PID readings. Each listener writes only to its own slot's labels. setControls publishes all
 * eight labels into the shared Controls object so other code can reach them.
 */
package eco2.panels.obd;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.elm.ElmCommunicator;
import eg.elm.ElmCommunicatorStatus;
import eg.elm.ElmCommunicatorStatusListener;
import eg.elm.obd.DataParameter;
import eg.elm.obd.DataValue;
import eg.elm.obd.ElmReadingPid;
import eg.elm.readings.ElmReading;
import eg.elm.readings.ElmReadingListener;
import eg.plaf.subway.SwayLookAndFeel;
import eg.sway.border.SwayBorders;
import eg.sway.icons.obdstatus.CheckEnginePendingIcon;
import eg.sway.icons.obdstatus.CheckEngineStoredIcon;
import eg.sway.icons.obdstatus.LoopCloseIcon;
import eg.sway.icons.obdstatus.LoopOpenIcon;
import eg.sway.icons.obdstatus.ObdIcon;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ObdStatusElmPanel extends JPanel implements InterfaceControls {

    public ObdStatusElmPanel() {
        // Must run before the listeners are registered, because every listener dereferences the
        // label fields, which stay null until this call assigns them.
        initComponents();

        ElmCommunicator.getElmCommunicator().addStatusChangeListener(new ElmCommunicatorStatusListener() {

            @Override
            public void statusChanged(ElmCommunicatorStatus status) {
                // All four connection labels are recomputed on every status change. The first test
                // depends on the enum's declaration order: any status declared before
                // OBD_INITIALIZING shows the disconnected icon, while the other three each match
                // one exact status.
                disconnectedLabel.setVisible(status.ordinal() < ElmCommunicatorStatus.OBD_INITIALIZING.ordinal());
                initializingLabel.setVisible(status == ElmCommunicatorStatus.OBD_INITIALIZING);
                initializedLabel.setVisible(status == ElmCommunicatorStatus.OBD_INITIALIZED);
                connectedLabel.setVisible(status == ElmCommunicatorStatus.OBD_CONNECTED);
            }
        });

        // Both loop icons start hidden, so the slot stays empty until the first fuel-system
        // reading arrives.
        loopCloseLabel.setVisible(false);
        loopOpenLabel.setVisible(false);

        ElmReadingPid.getElmDataReading(DataParameter.FUEL_SYSTEM_STATUS, DataValue.ENCODED_FUEL_SYS_STAT_1).addReadingListener(new ElmReadingListener() {

            @Override
            public void valueChanged(ElmReading reading) {
                // A value that is not an Integer, including null, is ignored, so the loop icons
                // keep whatever state they had.
                if (reading.getValue() instanceof Integer) {
                    int stat = (Integer) reading.getValue();

                    // Codes 1, 3 and 4 show the open-loop icon and codes 2 and 5 show the
                    // closed-loop icon. For example, stat = 0x02 makes loopCloseLabel visible and
                    // hides loopOpenLabel. Any other code, such as 0 or 6, hides both icons.
                    loopOpenLabel.setVisible(stat == 0x01 || stat == 0x03 || stat == 0x04);
                    loopCloseLabel.setVisible(stat == 0x02 || stat == 0x05);
                }
            }
        });

        // Both check-engine icons start hidden. In this class only the stored icon is driven by a
        // reading below; the pending label is changed only through the reference published in
        // setControls.
        checkEnginePendingLabel.setVisible(false);
        checkEngineStoredLabel.setVisible(false);

        // Reads the MIL item of the monitor-status parameter and expects a Boolean value.
        ElmReadingPid milStatus = ElmReadingPid.getElmDataReading(DataParameter.MONITOR_STATUS, DataValue.MIL);

        milStatus.addReadingListener(new ElmReadingListener() {

            @Override
            public void valueChanged(ElmReading reading) {
                // A value that is not a Boolean is ignored, so the stored-code icon keeps its last
                // state.
                if (reading.getValue() instanceof Boolean) {
                    checkEngineStoredLabel.setVisible((Boolean) reading.getValue());
                }
            }
        });
    }

    /**
     * Hands out the live label instances rather than copies, so visibility set by other code and
     * by the listeners above acts on the same components.
     */
    @Override
    public void setControls(Controls ctrl) {
        ctrl.label.elmIconStatusConnected = connectedLabel;
        ctrl.label.elmIconStatusInitializing = initializingLabel;
        ctrl.label.elmIconStatusInitialized = initializedLabel;
        ctrl.label.elmIconStatusDisconnected = disconnectedLabel;

        ctrl.label.elmIconStatusLoopOpen = loopOpenLabel;
        ctrl.label.elmIconStatusLoopClose = loopCloseLabel;

        ctrl.label.elmIconStatusCheckEnginePending = checkEnginePendingLabel;
        ctrl.label.elmIconStatusCheckEngineStored = checkEngineStoredLabel;
    }

    /**
     * Builds three transparent sub-panels and places them in columns 0, 1 and 2 of this panel's
     * GridBagLayout. Inside each sub-panel, every label uses gridx = 0 and gridy = 0, so the
     * labels overlap and only their visibility decides which icon shows.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        disconnectedLabel = new JLabel();
        initializingLabel = new JLabel();
        initializedLabel = new JLabel();
        connectedLabel = new JLabel();
        jPanel2 = new JPanel();
        loopCloseLabel = new JLabel();
        loopOpenLabel = new JLabel();
        jPanel3 = new JPanel();
        checkEngineStoredLabel = new JLabel();
        checkEnginePendingLabel = new JLabel();

        setBorder(SwayBorders.getTruncatedBorder());
        setLayout(new GridBagLayout());

        // Minimum and preferred sizes are both 48x26, so the slot keeps its width when every label
        // in it is hidden.
        jPanel1.setMinimumSize(new Dimension(48, 26));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(48, 26));
        jPanel1.setLayout(new GridBagLayout());

        disconnectedLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // The four connection icons differ only by colour: red for disconnected, blue for
        // initializing, yellow for initialized and green for connected.
        disconnectedLabel.setIcon(new ObdIcon(SwayLookAndFeel.getControlRed()));
        disconnectedLabel.setName("obdStatusDisconnected"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel1.add(disconnectedLabel, gridBagConstraints);

        initializingLabel.setIcon(new ObdIcon(SwayLookAndFeel.getControlBlue()));
        initializingLabel.setName("obdStatusInitializing"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel1.add(initializingLabel, gridBagConstraints);

        initializedLabel.setIcon(new ObdIcon(SwayLookAndFeel.getControlYellow()));
        initializedLabel.setName("obdStatusInitialized"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel1.add(initializedLabel, gridBagConstraints);

        connectedLabel.setIcon(new ObdIcon(SwayLookAndFeel.getControlGreen()));
        connectedLabel.setName("obdStatusConnected"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel1.add(connectedLabel, gridBagConstraints);

        // Columns 0 and 1 get a 5-pixel right inset as a gap between slots. Column 2 has no inset
        // because it is the last slot.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        add(jPanel1, gridBagConstraints);

        jPanel2.setMinimumSize(new Dimension(48, 26));
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(48, 26));
        jPanel2.setLayout(new GridBagLayout());

        loopCloseLabel.setHorizontalAlignment(SwingConstants.CENTER);
        loopCloseLabel.setIcon(new LoopCloseIcon());
        loopCloseLabel.setName("obdStatusLoopClose"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel2.add(loopCloseLabel, gridBagConstraints);

        loopOpenLabel.setIcon(new LoopOpenIcon());
        loopOpenLabel.setName("obdStatusLoopOpen"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel2.add(loopOpenLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        add(jPanel2, gridBagConstraints);

        jPanel3.setMinimumSize(new Dimension(48, 26));
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new Dimension(48, 26));
        jPanel3.setLayout(new GridBagLayout());

        checkEngineStoredLabel.setHorizontalAlignment(SwingConstants.CENTER);
        checkEngineStoredLabel.setIcon(new CheckEngineStoredIcon());
        checkEngineStoredLabel.setName("obdStatusCheckEngineStored"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel3.add(checkEngineStoredLabel, gridBagConstraints);

        checkEnginePendingLabel.setHorizontalAlignment(SwingConstants.CENTER);
        checkEnginePendingLabel.setIcon(new CheckEnginePendingIcon());
        checkEnginePendingLabel.setName("obdStatusCheckEnginePending"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel3.add(checkEnginePendingLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanel3, gridBagConstraints);
    }
    /**
     * Assigned only in initComponents; the listeners capture these fields, not local copies.
     */
    private JLabel checkEnginePendingLabel;
    private JLabel checkEngineStoredLabel;
    private JLabel connectedLabel;
    private JLabel disconnectedLabel;
    private JLabel initializedLabel;
    private JLabel initializingLabel;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JLabel loopCloseLabel;
    private JLabel loopOpenLabel;
}
