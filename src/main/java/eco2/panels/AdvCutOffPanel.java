/*
 * Builds the Cut-off panel on a GridBagLayout with one row per setting: an OFF/ON switch, a
 * cut-off pressure, a return-to-gas delay, a leaning cycle count and a leaning range. Each row is
 * a caption, a combo box and usually a unit label. Two pressure combo boxes with different upper
 * limits share row 1, column 1. setControls registers the whole panel and both pressure combo
 * boxes with ctrl.visibleFeatures, stores all six combo boxes in fixed ctrl.comboBox fields, and
 * attaches the pressure unit label and both pressure models to ctrl.unitPressure. There is no
 * control id, so the same fields are always written. The delay list comes from tenths as
 * comma-decimal strings, and every other numeric list comes from range.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AdvCutOffPanel extends JPanel implements InterfaceControls {
    
    private JComboBox cutOffPressureComboBox;
    private JLabel cutOffPressureLabel;
    private JComboBox cutOffPressureV2ComboBox;
    private JComboBox enabledCutOffComboBox;
    private JLabel enabledCutOffLabel;
    private JComboBox leaningCycleComboBox;
    private JLabel leaningCycleLabel;
    private JComboBox leaningRangeComboBox;
    private JLabel leaningRangeLabel;
    private JLabel leaningRangeUnitLabel;
    private JLabel pressureUnitLabel;
    private JComboBox returnToGasComboBox;
    private JLabel returnToGasLabel;
    private JLabel returnToGasUnitLabel;
    
    /** Creates new form AdvCutOffPanel */
    public AdvCutOffPanel() {
        initComponents();
    }
    
    @Override
    public void setControls(Controls ctrl) {
        // Registers the panel itself with 12 and true, separately from the two combo box
        // registrations with 27 below.
        ctrl.visibleFeatures.addCmp(this, 12, true);
        // With no control id, a second AdvCutOffPanel given the same Controls would replace these
        // six references.
        ctrl.comboBox.advEnabledCutOff = enabledCutOffComboBox;
        ctrl.comboBox.advCutOffPressure = cutOffPressureComboBox;
        ctrl.comboBox.advCutOffPressureV2 = cutOffPressureV2ComboBox;
        ctrl.comboBox.advCutOffReturnToGas = returnToGasComboBox;
        ctrl.comboBox.advCutOffLeaningCycle = leaningCycleComboBox;
        ctrl.comboBox.advCutOffLeaningRange = leaningRangeComboBox;
        // both pressure combo boxes share one grid cell; the high pressure sensor shows the second one
        ctrl.visibleFeatures.addCmp(cutOffPressureComboBox, 27, false);
        ctrl.visibleFeatures.addCmp(cutOffPressureV2ComboBox, 27, true);
        // Only the pressure row takes part in unit conversion; the seconds, cycles and percent
        // rows keep their items as built.
        ctrl.unitPressure.addTextCmp(pressureUnitLabel);
        ctrl.unitPressure.scaleComboBoxModel(cutOffPressureComboBox);
        ctrl.unitPressure.scaleComboBoxModel(cutOffPressureV2ComboBox);
    }

    /**
     * Creates all 14 components, then the border, name and layout, then adds rows 0 to 4. The
     * switch and leaning cycle rows have no unit label, so column 2 stays empty there.
     */
    private void initComponents() {
        enabledCutOffLabel = new JLabel();
        enabledCutOffComboBox = new JComboBox();
        cutOffPressureLabel = new JLabel();
        cutOffPressureComboBox = new JComboBox();
        cutOffPressureV2ComboBox = new JComboBox();
        pressureUnitLabel = new JLabel();
        returnToGasLabel = new JLabel();
        returnToGasComboBox = new JComboBox();
        returnToGasUnitLabel = new JLabel();
        leaningCycleLabel = new JLabel();
        leaningCycleComboBox = new JComboBox();
        leaningRangeLabel = new JLabel();
        leaningRangeComboBox = new JComboBox();
        leaningRangeUnitLabel = new JLabel();

        setBorder(new SecondaryTitledBorder("Cut-off"));
        setName("advCutOffPanel");
        setLayout(new GridBagLayout());

        enabledCutOffLabel.setText("Cut-off");
        enabledCutOffLabel.setName("advEnabledCutOffLabel");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // weightx 1.0 is set only on caption cells, so they take any extra width and the combo and
        // unit columns keep their preferred width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(enabledCutOffLabel, gridBagConstraints);

        enabledCutOffComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        enabledCutOffComboBox.setName("advEnabledCutOffComboBox");
        enabledCutOffComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(enabledCutOffComboBox, gridBagConstraints);

        cutOffPressureLabel.setText("Cut-off pressure");
        cutOffPressureLabel.setName("advCutOffPressureLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(cutOffPressureLabel, gridBagConstraints);

        // (400 - 120) / 5 + 1 = 57 items, "120" to "400", listed in the [kPa] unit the label
        // starts with.
        cutOffPressureComboBox.setModel(new DefaultComboBoxModel(range(120, 400, 5)));
        cutOffPressureComboBox.setName("advCutOffPressureComboBox");
        cutOffPressureComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(cutOffPressureComboBox, gridBagConstraints);

        // Same cell as the combo box above, so the two lie on top of each other. (3000 - 120) / 5
        // + 1 = 577 items, with the same start and step.
        cutOffPressureV2ComboBox.setModel(new DefaultComboBoxModel(range(120, 3000, 5)));
        cutOffPressureV2ComboBox.setName("advCutOffPressureComboBox");
        cutOffPressureV2ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(cutOffPressureV2ComboBox, gridBagConstraints);

        pressureUnitLabel.setText("[kPa]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(pressureUnitLabel, gridBagConstraints);

        returnToGasLabel.setText("Return to gas after");
        returnToGasLabel.setName("advCutOffReturnToGasLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(returnToGasLabel, gridBagConstraints);

        // tenths(5, 100, 5) gives 95 / 5 + 1 = 20 items, "0,5" to "10,0", in half-second steps.
        returnToGasComboBox.setModel(new DefaultComboBoxModel(tenths(5, 100, 5)));
        returnToGasComboBox.setName("advCutOffReturnToGasComboBox");
        returnToGasComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(returnToGasComboBox, gridBagConstraints);

        returnToGasUnitLabel.setText("[s]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(returnToGasUnitLabel, gridBagConstraints);

        leaningCycleLabel.setText("Leaning cycles");
        leaningCycleLabel.setName("advCutOffLeaningCycleLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(leaningCycleLabel, gridBagConstraints);

        // 51 items, 0 to 50. No unit label is added for this row.
        leaningCycleComboBox.setModel(new DefaultComboBoxModel(range(0, 50, 1)));
        leaningCycleComboBox.setName("advCutOffLeaningCycleComboBox");
        leaningCycleComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(leaningCycleComboBox, gridBagConstraints);

        leaningRangeLabel.setText("Leaning range");
        leaningRangeLabel.setName("advCutOffLeaningRangeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(leaningRangeLabel, gridBagConstraints);

        // 101 items, 0 to 100, matched by the [%] label below.
        leaningRangeComboBox.setModel(new DefaultComboBoxModel(range(0, 100, 1)));
        leaningRangeComboBox.setName("advCutOffLeaningRangeComboBox");
        leaningRangeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(leaningRangeComboBox, gridBagConstraints);

        leaningRangeUnitLabel.setText("[%]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(leaningRangeUnitLabel, gridBagConstraints);

    }

    /** Combo items from..to by step. */
    private static String[] range(int from, int to, int step) {
        // Counts both ends: (to - from) / step + 1 with integer division, e.g. (3000 - 120) / 5 +
        // 1 = 577. A step of 0 throws ArithmeticException.
        String[] items = new String[(to - from) / step + 1];
        for (int i = 0; i < items.length; i++) items[i] = String.valueOf(from + i * step);
        return items;
    }

    /** Combo items for a value in 0.1 steps, from..to by step (raw values). */
    private static String[] tenths(int from, int to, int step) {
        // Uses the same item count as range, with the same behavior for a zero step.
        String[] items = new String[(to - from) / step + 1];
        // Splits each raw value v into v / 10 and v % 10 joined by a comma: 5 gives "0,5", 35
        // gives "3,5", 100 gives "10,0". The fraction is always one digit, and the comma is fixed
        // in the string rather than taken from the locale.
        for (int i = 0; i < items.length; i++) items[i] = (from + i * step) / 10 + "," + (from + i * step) % 10;
        return items;
    }

}
