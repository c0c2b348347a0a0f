/*
 * Builds the titled Connection panel for an OBD link. It contains a connection-mode combo box, a
 * protocol combo box, Find protocol and Connection wizard buttons, and a status area. The status
 * area holds four coloured labels: CONNECTED, INITIALIZING, INITIALIZED and DISCONNECTED. The
 * constructor runs initComponents once to create and lay out every widget. setControls then
 * publishes the labels, combo boxes and buttons through the shared Controls object and registers
 * the panel, the Status caption and the status area with visibleFeatures. No listeners are
 * attached and no label is hidden here, so showing the right status and reacting to input rely on
 * the exported references.
 */
package eco2.panels.obd;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class EcuObdControlPanel extends JPanel implements InterfaceControls {

    private JButton findProtocolButton;
    private JComboBox connectionComboBox;
    private JLabel connectionLabel;
    private JComboBox protocolComboBox;
    private JLabel protocolLabel;
    private JPanel statusPanel;
    private JLabel obdConnectedLabel;
    private JLabel obdInitializedLabel;
    private JLabel obdDisconnectedLabel;
    private JLabel obdInitializingLabel;
    private JLabel obdStatusLabel;
    private JButton wizardConnectionButton;

    public EcuObdControlPanel() {
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        // Registers the whole panel with the value 7 and the Status caption plus the status area
        // with 6, so the caption and its labels are registered as one pair; each call passes true
        // unchanged.
        ctrl.visibleFeatures.addCmp(this, 7, true);
        ctrl.visibleFeatures.addCmp(obdStatusLabel, 6, true);
        ctrl.visibleFeatures.addCmp(statusPanel, 6, true);

        // Each status label is exported separately so that other code can choose which of the four
        // is shown; this class leaves all four visible.
        ctrl.label.obdStatusConnected = obdConnectedLabel;
        ctrl.label.obdStatusInitializing = obdInitializingLabel;
        ctrl.label.obdStatusInitialized = obdInitializedLabel;
        ctrl.label.obdStatusDisconnected = obdDisconnectedLabel;

        // Only the combo boxes are handed over, not their models, so the item lists built in
        // initComponents travel with them.
        ctrl.comboBox.obdConnectionOnOff = connectionComboBox;
        ctrl.comboBox.obdProtocolType = protocolComboBox;

        ctrl.button.obdFindProtocol = findProtocolButton;
        ctrl.button.obdWizardConnection = wizardConnectionButton;
    }

    /**
     * The outer grid has two columns, with captions in column 0 and inputs in column 1. Rows run 0
     * wizard button, 1 status, 2 connection, 3 protocol and 4 find-protocol button, independent of
     * the order in which the widgets are added.
     */
    private void initComponents() {
        connectionLabel = new JLabel();
        protocolLabel = new JLabel();
        connectionComboBox = new JComboBox<>();
        protocolComboBox = new JComboBox<>();
        obdStatusLabel = new JLabel();
        statusPanel = new JPanel();
        obdConnectedLabel = new JLabel();
        obdInitializingLabel = new JLabel();
        obdInitializedLabel = new JLabel();
        obdDisconnectedLabel = new JLabel();
        findProtocolButton = new JButton();
        wizardConnectionButton = new JButton();

        setBorder(new SecondaryTitledBorder("Connection"));
        setName("obdConnectionPanel"); // NOI18N
        setLayout(new GridBagLayout());

        connectionLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        connectionLabel.setText("OBD connection");
        connectionLabel.setName("obdConnectionLabel"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        // Both columns carry weightx 1.0, so any extra width is split evenly between the caption
        // column and the input column.
        gridBagConstraints.weightx = 1.0;
        // The right inset of 5 keeps the trailing-aligned caption text off the combo box beside
        // it.
        gridBagConstraints.insets = new Insets(0, 3, 3, 5);
        add(connectionLabel, gridBagConstraints);

        protocolLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        protocolLabel.setText("Protocol");
        protocolLabel.setName("obdProtocolLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 3, 3, 5);
        add(protocolLabel, gridBagConstraints);

        // The model selects its first entry, so the connection mode starts at OFF (index 0),
        // followed by ON at 1 and AUTO at 2.
        connectionComboBox.setModel(new DefaultComboBoxModel<>(new String[] {"OFF", "ON", "AUTO"}));
        connectionComboBox.setName("obdConnectionComboBox"); // NOI18N
        connectionComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 3, 3);
        add(connectionComboBox, gridBagConstraints);

        // This model also starts on its first entry, CAN 250k 11b at index 0; the seven entries
        // run to ISO 9141 at index 6, so code that reads indexes depends on this order.
        protocolComboBox.setModel(new DefaultComboBoxModel<>(new String[] {"CAN 250k 11b", "CAN 250k 29b", "CAN 500k 11b", "CAN 500k 29b", "KWP 2000 SLOW", "KWP 2000 FAST", "ISO 9141"}));
        protocolComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 3, 3);
        add(protocolComboBox, gridBagConstraints);

        obdStatusLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        obdStatusLabel.setText("Status");
        obdStatusLabel.setName("obdStatusLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 3, 3, 5);
        add(obdStatusLabel, gridBagConstraints);

        statusPanel.setOpaque(false);
        statusPanel.setLayout(new GridBagLayout());

        // The new font keeps the current style, adds bold through the bitwise OR and grows by 3
        // points; for example, a 12-point plain font becomes 15-point bold. The same rule is
        // applied to all four status labels.
        obdConnectedLabel.setFont(obdConnectedLabel.getFont().deriveFont(obdConnectedLabel.getFont().getStyle() | Font.BOLD, obdConnectedLabel.getFont().getSize() + 3));
        obdConnectedLabel.setText("CONNECTED");
        obdConnectedLabel.setName("connectToolbarLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        // All four status labels share cell (1, 0) of statusPanel, so they are drawn in the same
        // spot on top of each other; which one the user sees depends on their visibility.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 2, 2, 4);
        statusPanel.add(obdConnectedLabel, gridBagConstraints);

        obdInitializingLabel.setFont(obdInitializingLabel.getFont().deriveFont(obdInitializingLabel.getFont().getStyle() | Font.BOLD, obdInitializingLabel.getFont().getSize() + 3));
        // Each state has its own colour: INITIALIZING is blue, INITIALIZED is a dark yellow (214,
        // 168, 0), DISCONNECTED is red, and CONNECTED keeps the look-and-feel's default
        // foreground.
        obdInitializingLabel.setForeground(Color.blue);
        obdInitializingLabel.setText("INITIALIZING");
        obdInitializingLabel.setName("obdInitializingLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 2, 2, 4);
        statusPanel.add(obdInitializingLabel, gridBagConstraints);

        obdInitializedLabel.setFont(obdInitializedLabel.getFont().deriveFont(obdInitializedLabel.getFont().getStyle() | Font.BOLD, obdInitializedLabel.getFont().getSize() + 3));
        obdInitializedLabel.setForeground(new Color(214, 168, 0));
        obdInitializedLabel.setText("INITIALIZED");
        obdInitializedLabel.setName("obdInitializedLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 2, 2, 4);
        statusPanel.add(obdInitializedLabel, gridBagConstraints);

        obdDisconnectedLabel.setFont(obdDisconnectedLabel.getFont().deriveFont(obdDisconnectedLabel.getFont().getStyle() | Font.BOLD, obdDisconnectedLabel.getFont().getSize() + 3));
        obdDisconnectedLabel.setForeground(Color.red);
        obdDisconnectedLabel.setText("DISCONNECTED");
        obdDisconnectedLabel.setName("disconnectToolbarLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 2, 2, 4);
        statusPanel.add(obdDisconnectedLabel, gridBagConstraints);

        // The status area goes in column 1 of row 1, beside the Status caption. Its horizontal
        // fill together with the labels' weightx keeps them left-aligned in the input column.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 3, 3);
        add(statusPanel, gridBagConstraints);

        findProtocolButton.setText("Find protocol");
        findProtocolButton.setName("obdFindProtocolButton"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 4 puts the Find protocol button at the bottom, spanning both columns under the
        // protocol selector.
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 3, 3, 3);
        add(findProtocolButton, gridBagConstraints);

        wizardConnectionButton.setText("Connection wizard");
        wizardConnectionButton.setName("obdWizardConnectionButton"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 0 puts the Connection wizard button at the top, spanning both columns above the
        // status row.
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 3, 3, 3);
        add(wizardConnectionButton, gridBagConstraints);
    }
}
