/*
 * Builds the Corrections panel: six GridBagLayout rows pairing working pressure, reducer
 * temperature and gas temperature each with a percent correction and a Diagram button. Some cells
 * hold two components on top of each other: two working pressure combo boxes in row 0, and a gas
 * temperature combo box plus a read-only text field in row 4. setControls either registers these
 * stacked components with ctrl visibility lists or hides them directly. It also stores the combo
 * boxes and buttons in ctrl: in the adv2 fields for CTRL_BAS, where the reducer temperature rows
 * are hidden, and in the adv fields otherwise. After that branch, both ids attach the unit labels
 * and the working-value models to ctrl.unitPressure and ctrl.unitTemperature. Because setControls
 * reads controlId, setControlId has to be called first.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AdvCorrectionsPanel extends JPanel implements InterfaceControls {
    
    /**
     * Selects the adv2 or adv field set in setControls. The default, CTRL_DEFAULT, selects the adv
     * set.
     */
    private Controls.ControlId controlId = Controls.ControlId.CTRL_DEFAULT;
    private JComboBox correctionGasTempComboBox;
    private JLabel correctionGasTempLabel;
    private JComboBox correctionPressureComboBox;
    private JLabel correctionPressureLabel;
    private JComboBox correctionReducerTempComboBox;
    private JLabel correctionReducerTempLabel;
    private JButton diagramCorrGasPressButton;
    private JButton diagramCorrGasTempButton;
    private JButton diagramCorrRedTempButton;
    private JLabel gasTempPercentLabel;
    private JLabel gasTempUnitLabel;
    private JLabel pressurePercentLabel;
    private JLabel pressureUnitLabel;
    private JLabel reducerPercentLabel;
    private JLabel reducerTempUnitLabel;
    private JComboBox workingGasTempComboBox;
    private JLabel workingGasTempLabel;
    private JTextField workingGasTempTextField;
    private JComboBox workingPressureComboBox;
    private JLabel workingPressureLabel;
    private JComboBox workingPressureV2ComboBox;
    private JComboBox workingReducerTempComboBox;
    private JLabel workingReducerTempLabel;
    
    /** Creates new form AdvCorrectionsPanel */
    public AdvCorrectionsPanel() {
        initComponents();
    }
    
    @Override
    public void setControls(Controls ctrl) {
        // CTRL_BAS stores five combo boxes and two buttons. The two reducer temperature combo
        // boxes, their Diagram button and the gas temperature text field get no ctrl field in this
        // branch.
        if (controlId == Controls.ControlId.CTRL_BAS) {
            // Basico ECU: gas pressure and gas temperature only
            ctrl.comboBox.adv2WorkingPressure = workingPressureComboBox;
            ctrl.comboBox.adv2WorkingPressureV2 = workingPressureV2ComboBox;
            ctrl.comboBox.adv2CorrectionPressure = correctionPressureComboBox;
            ctrl.comboBox.adv2WorkingGasTemp = workingGasTempComboBox;
            ctrl.comboBox.adv2CorrectionGasTemp = correctionGasTempComboBox;
            ctrl.button.diagram2CorrGasPress = diagramCorrGasPressButton;
            ctrl.button.diagram2CorrGasTemp = diagramCorrGasTempButton;
            // Hides eight components: both reducer temperature rows (captions, combo boxes, unit
            // and percent labels, button) and the gas temperature text field. That leaves the gas
            // temperature combo box alone in its shared cell. The text field is hidden by
            // setVisible directly and is not registered with ctrl.visibleExpertMode in this
            // branch.
            for (JComponent c : new JComponent[] { workingReducerTempLabel, workingReducerTempComboBox, reducerTempUnitLabel,
                    correctionReducerTempLabel, correctionReducerTempComboBox, reducerPercentLabel, diagramCorrRedTempButton,
                    workingGasTempTextField }) c.setVisible(false);
        } else {
            // The non-BAS branch stores seven combo boxes, the text field and all three buttons,
            // so every input component is reachable through ctrl.
            ctrl.comboBox.advWorkingPressure = workingPressureComboBox;
            ctrl.comboBox.advWorkingPressureV2 = workingPressureV2ComboBox;
            ctrl.comboBox.advCorrectionPressure = correctionPressureComboBox;
            ctrl.comboBox.advWorkingReducerTemp = workingReducerTempComboBox;
            ctrl.comboBox.advCorrectionReducerTemp = correctionReducerTempComboBox;
            ctrl.comboBox.advWorkingGasTemp = workingGasTempComboBox;
            ctrl.comboBox.advCorrectionGasTemp = correctionGasTempComboBox;
            ctrl.misc.advWorkingGasTempTextField = workingGasTempTextField;
            ctrl.button.diagramCorrGasPress = diagramCorrGasPressButton;
            ctrl.button.diagramCorrGasTemp = diagramCorrGasTempButton;
            ctrl.button.diagramCorrRedTemp = diagramCorrRedTempButton;
            // the gas temperature measured at autocalibration is editable in expert mode only
            ctrl.visibleExpertMode.addCmp(workingGasTempComboBox, true);
            // The combo box and this read-only text field occupy the same cell, column 1 of row 4,
            // and are registered with opposite flags.
            ctrl.visibleExpertMode.addCmp(workingGasTempTextField, false);
        }
        // both working pressure combo boxes share one grid cell; the high pressure sensor shows the second one
        ctrl.visibleFeatures.addCmp(workingPressureComboBox, 27, false);
        ctrl.visibleFeatures.addCmp(workingPressureV2ComboBox, 27, true);
        // The unit labels are registered as text components, and the working-value combo boxes
        // have their models scaled. The three correction combo boxes and their [%] labels are left
        // out of both, so percentages are never converted.
        ctrl.unitPressure.addTextCmp(pressureUnitLabel);
        // Both pressure models are scaled whichever one is visible. Under CTRL_BAS the reducer
        // temperature model is also scaled even though its row has just been hidden.
        ctrl.unitPressure.scaleComboBoxModel(workingPressureComboBox);
        ctrl.unitPressure.scaleComboBoxModel(workingPressureV2ComboBox);
        ctrl.unitTemperature.addTextCmp(reducerTempUnitLabel);
        ctrl.unitTemperature.addTextCmp(gasTempUnitLabel);
        ctrl.unitTemperature.scaleComboBoxModel(workingReducerTempComboBox);
        ctrl.unitTemperature.scaleComboBoxModel(workingGasTempComboBox);
    }

    public Controls.ControlId getControlId() {
        return controlId;
    }
    
    public void setControlId(Controls.ControlId ctrlId) {
        controlId = ctrlId;
    }

    /**
     * Creates all 23 components before adding any. Column 0 holds captions, column 1 values,
     * column 2 the unit or percent label and column 3 the Diagram buttons. Rows 0 to 5 alternate a
     * working value with its correction.
     */
    private void initComponents() {
        workingPressureLabel = new JLabel();
        workingPressureComboBox = new JComboBox();
        workingPressureV2ComboBox = new JComboBox();
        pressureUnitLabel = new JLabel();
        correctionPressureLabel = new JLabel();
        correctionPressureComboBox = new JComboBox();
        pressurePercentLabel = new JLabel();
        diagramCorrGasPressButton = new JButton();
        workingReducerTempLabel = new JLabel();
        workingReducerTempComboBox = new JComboBox();
        reducerTempUnitLabel = new JLabel();
        correctionReducerTempLabel = new JLabel();
        correctionReducerTempComboBox = new JComboBox();
        reducerPercentLabel = new JLabel();
        diagramCorrRedTempButton = new JButton();
        workingGasTempLabel = new JLabel();
        workingGasTempComboBox = new JComboBox();
        workingGasTempTextField = new JTextField();
        gasTempUnitLabel = new JLabel();
        correctionGasTempLabel = new JLabel();
        correctionGasTempComboBox = new JComboBox();
        gasTempPercentLabel = new JLabel();
        diagramCorrGasTempButton = new JButton();

        setBorder(new SecondaryTitledBorder("Corrections"));
        setName("advCorrectionsPanel");
        setLayout(new GridBagLayout());

        workingPressureLabel.setText("Working pressure");
        workingPressureLabel.setName("advWorkingPressureLabel");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // Only caption cells carry weightx 1.0, so extra width goes to column 0 while value, unit
        // and button columns keep their preferred size.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(workingPressureLabel, gridBagConstraints);

        // range(50, 400, 1) gives 350 + 1 = 351 items, "50" to "400", built in the unit first
        // shown by the label, [kPa].
        workingPressureComboBox.setModel(new DefaultComboBoxModel(range(50, 400, 1)));
        workingPressureComboBox.setName("advWorkingPressureComboBox");
        workingPressureComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(workingPressureComboBox, gridBagConstraints);

        // Uses the same gridx and gridy as the combo box above, so GridBagLayout puts both in row
        // 0, column 1, one over the other. range(50, 3000, 1) gives 2950 + 1 = 2951 items with the
        // same lower end.
        workingPressureV2ComboBox.setModel(new DefaultComboBoxModel(range(50, 3000, 1)));
        workingPressureV2ComboBox.setName("advWorkingPressureComboBox");
        workingPressureV2ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(workingPressureV2ComboBox, gridBagConstraints);

        // Starts as [kPa]; setControls later registers this label with ctrl.unitPressure.
        pressureUnitLabel.setText("[kPa]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(pressureUnitLabel, gridBagConstraints);

        correctionPressureLabel.setText("Gas pressure correction");
        correctionPressureLabel.setName("advCorrectionPressureLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(correctionPressureLabel, gridBagConstraints);

        // range(0, 200, 10) gives 200 / 10 + 1 = 21 items: 0, 10, up to 200 percent. The other two
        // correction combo boxes use the same list.
        correctionPressureComboBox.setModel(new DefaultComboBoxModel(range(0, 200, 10)));
        correctionPressureComboBox.setName("advCorrectionPressureComboBox");
        correctionPressureComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(correctionPressureComboBox, gridBagConstraints);

        pressurePercentLabel.setText("[%]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(pressurePercentLabel, gridBagConstraints);

        // Diagram buttons appear only on the correction rows 1, 3 and 5, in column 3. No listener
        // is attached here; setControls passes them to ctrl.button.
        diagramCorrGasPressButton.setText("Diagram");
        diagramCorrGasPressButton.setName("advDiagramCorrGasPressButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(diagramCorrGasPressButton, gridBagConstraints);

        workingReducerTempLabel.setText("Working reducer temperature");
        workingReducerTempLabel.setName("advWorkingReducerTempLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(workingReducerTempLabel, gridBagConstraints);

        // 151 items, 0 to 150, written in degrees Celsius like the unit label below, before any
        // scaling in setControls.
        workingReducerTempComboBox.setModel(new DefaultComboBoxModel(range(0, 150, 1)));
        workingReducerTempComboBox.setName("advWorkingReducerTempComboBox");
        workingReducerTempComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(workingReducerTempComboBox, gridBagConstraints);

        reducerTempUnitLabel.setText("[\u00b0C]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(reducerTempUnitLabel, gridBagConstraints);

        correctionReducerTempLabel.setText("Reducer temperature correction");
        correctionReducerTempLabel.setName("advCorrectionReducerTempLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(correctionReducerTempLabel, gridBagConstraints);

        correctionReducerTempComboBox.setModel(new DefaultComboBoxModel(range(0, 200, 10)));
        correctionReducerTempComboBox.setName("advCorrectionReducerTempComboBox");
        correctionReducerTempComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(correctionReducerTempComboBox, gridBagConstraints);

        reducerPercentLabel.setText("[%]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(reducerPercentLabel, gridBagConstraints);

        diagramCorrRedTempButton.setText("Diagram");
        diagramCorrRedTempButton.setName("advDiagramCorrRedTempButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(diagramCorrRedTempButton, gridBagConstraints);

        workingGasTempLabel.setText("Working gas temperature");
        workingGasTempLabel.setName("advWorkingGasTempLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(workingGasTempLabel, gridBagConstraints);

        // 101 items, 0 to 100. Its cell is shared with the text field added next.
        workingGasTempComboBox.setModel(new DefaultComboBoxModel(range(0, 100, 1)));
        workingGasTempComboBox.setName("advWorkingGasTempComboBox");
        workingGasTempComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(workingGasTempComboBox, gridBagConstraints);

        // Has no initial text and cannot be edited. It is added after the combo box but at the
        // same column 1, row 4.
        workingGasTempTextField.setName("advWorkingGasTempTextField");
        workingGasTempTextField.setEditable(false);
        workingGasTempTextField.setHorizontalAlignment(JTextField.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(workingGasTempTextField, gridBagConstraints);

        gasTempUnitLabel.setText("[\u00b0C]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(gasTempUnitLabel, gridBagConstraints);

        correctionGasTempLabel.setText("Gas temperature correction");
        correctionGasTempLabel.setName("advCorrectionGasTempLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(correctionGasTempLabel, gridBagConstraints);

        // The same 21-item percent list as the pressure and reducer corrections.
        correctionGasTempComboBox.setModel(new DefaultComboBoxModel(range(0, 200, 10)));
        correctionGasTempComboBox.setName("advCorrectionGasTempComboBox");
        correctionGasTempComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(correctionGasTempComboBox, gridBagConstraints);

        gasTempPercentLabel.setText("[%]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(gasTempPercentLabel, gridBagConstraints);

        // Row 5 is the last row, so this button ends the grid at column 3.
        diagramCorrGasTempButton.setText("Diagram");
        diagramCorrGasTempButton.setName("advDiagramCorrGasTempButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(diagramCorrGasTempButton, gridBagConstraints);

    }

    /** Combo items from..to by step. */
    private static String[] range(int from, int to, int step) {
        // The length is (to - from) / step + 1 with integer division, e.g. range(50, 3000, 1)
        // gives 2950 + 1 = 2951. A span that is not a multiple of step stops below to. A step of 0
        // throws ArithmeticException.
        String[] items = new String[(to - from) / step + 1];
        // Each item is from + i * step as a decimal string, so all the models built here hold
        // Strings.
        for (int i = 0; i < items.length; i++) items[i] = String.valueOf(from + i * step);
        return items;
    }

}
