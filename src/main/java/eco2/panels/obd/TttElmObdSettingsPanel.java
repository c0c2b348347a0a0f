/*
 * Lays out the ELM settings tab, with two sub-panels in the left column and a device-info panel
 * and an ECU-choice panel in the right column. setControls gives Controls the five value labels
 * and the radio-button array, so other code fills them in; every value label starts as "-". The
 * radio buttons share one ButtonGroup, so at most one ECU is selected at a time.
 */
package eco2.panels.obd;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** Settings tab of TtElmObdTabbedPane: ELM327 connection, its identity and the ECU list. */
public class TttElmObdSettingsPanel extends JPanel implements InterfaceControls {

    public ElmObdConnectionPanel elmObdConnectionPanel1;
    public ElmObdProgParPanel elmObdProgParPanel1;
    public JPanel devicePanel, ecuPanel;
    public JLabel deviceIdValue, deviceDescValue, deviceIdentValue, battVoltValue, protocolValue;
    /**
     * There are five buttons: index 0 for no ECU and four for found ECUs.
     */
    public JRadioButton[] ecuRadioButtons = new JRadioButton[5];

    public TttElmObdSettingsPanel() {
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        ctrl.label.elmDeviceIdLabel = deviceIdValue;
        ctrl.label.elmDevDescLabel = deviceDescValue;
        ctrl.label.elmDevIdentLabel = deviceIdentValue;
        ctrl.label.elmBattVoltLabel = battVoltValue;
        ctrl.label.elmProtocolLabel = protocolValue;
        // index 0: no ECU, 1..4: the ECUs found (ObdBind sets their text and visibility)
        ctrl.button.elmEcusList = ecuRadioButtons;
    }

    private void initComponents() {
        elmObdConnectionPanel1 = new ElmObdConnectionPanel();
        elmObdProgParPanel1 = new ElmObdProgParPanel();
        devicePanel = new JPanel();
        ecuPanel = new JPanel();
        deviceIdValue = new JLabel("-");
        deviceDescValue = new JLabel("-");
        deviceIdentValue = new JLabel("-");
        battVoltValue = new JLabel("-");
        protocolValue = new JLabel("-");

        setName("tElmObdSettingsPanel");
        setLayout(new GridBagLayout());

        // adapter identity, battery voltage and protocol
        devicePanel.setBorder(new SecondaryTitledBorder("Device"));
        devicePanel.setName("elmDevicePanel");
        devicePanel.setOpaque(false);
        devicePanel.setLayout(new GridBagLayout());
        // texts, names and values are parallel arrays. names[i] names the caption, and names[i] +
        // "Value" names the value label, for example elmBattVoltLabel and elmBattVoltLabelValue.
        // The ctrl.label fields receive the value labels, not the captions.
        String[] texts = {"Version", "Description", "Identifier", "Battery [V]", "Protocol"};
        String[] names = {"elmDeviceIdLabel", "elmDevDescLabel", "elmDevIdentLabel", "elmBattVoltLabel", "elmProtocolLabel"};
        JLabel[] values = {deviceIdValue, deviceDescValue, deviceIdentValue, battVoltValue, protocolValue};
        for (int i = 0; i < values.length; i++) {
            JLabel label = new JLabel(texts[i]);
            label.setName(names[i]);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            gridBagConstraints.insets = new Insets(0, 3, 3, 10);
            devicePanel.add(label, gridBagConstraints);

            values[i].setName(names[i] + "Value");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            // Weight 1 on the value column gives all extra width to the values.
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(0, 0, 3, 3);
            devicePanel.add(values[i], gridBagConstraints);
        }

        // ECU choice
        ecuPanel.setBorder(new SecondaryTitledBorder("ECU address"));
        ecuPanel.setName("obdEcuAddressPanel");
        ecuPanel.setOpaque(false);
        ecuPanel.setLayout(new GridBagLayout());
        ButtonGroup ecuButtonGroup = new ButtonGroup();
        for (int i = 0; i < ecuRadioButtons.length; i++) {
            // Buttons 1-4 start with placeholder text "address 1" to "address 4". Only button 0
            // gets a name below, and Languages.translate returns early for unnamed components.
            ecuRadioButtons[i] = new JRadioButton(i == 0 ? "None" : "address " + i);
            // The panel background shows through the unfilled buttons.
            ecuRadioButtons[i].setContentAreaFilled(false);
            // Nothing is selected at first; the group only ensures at most one selection once a
            // button is chosen.
            ecuButtonGroup.add(ecuRadioButtons[i]);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            ecuPanel.add(ecuRadioButtons[i], gridBagConstraints);
        }
        ecuRadioButtons[0].setName("obdNoneEcuRadioButton");

        // connection and programmable parameters on the left, device and ECU choice on the right
        JPanel[] panels = {elmObdConnectionPanel1, elmObdProgParPanel1, devicePanel, ecuPanel};
        // Each entry is {gridx, gridy, gridheight}. On the left, the connection panel spans rows
        // 0-1 and prog par takes row 2. On the right, the device panel takes row 0 and the ECU
        // panel spans rows 1-2, so both columns cover three rows.
        int[][] cells = {{0, 0, 2}, {0, 2, 1}, {1, 0, 1}, {1, 1, 2}};
        for (int i = 0; i < panels.length; i++) {
            JPanel panel = panels[i];
            panel.setOpaque(false);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = cells[i][0];
            gridBagConstraints.gridy = cells[i][1];
            gridBagConstraints.gridheight = cells[i][2];
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(2, 2, 2, 2);
            add(panel, gridBagConstraints);
        }
    }
}
