/*
 * Builds the calibration "Adjustments" form: two action buttons, an adjustment-assistant checkbox
 * and a nested autoadaptation group with a checkbox, a max-change combo box and a period combo
 * box. The constructor creates and lays out everything through initComponents. setControls then
 * publishes the two buttons, two checkboxes and two combo boxes into the shared Controls object.
 * It also registers the nested group as one unit with ctrl.visibleFeatures. The outer panel is a
 * single column, and the nested group has its own three-column grid.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.binder.ModelFactory;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CalibAdjustmentsPanel extends JPanel implements InterfaceControls {

    /**
     * Nested container for the autoadaptation controls, so the group can be registered and laid
     * out as a single component in the outer column.
     */
    private JPanel autoadaptationPanel;
    private JCheckBox calibAdjustmentAssistantCheckBox;
    private JComboBox calibAutoAdapMaxChangeComboBox;
    private JLabel calibAutoAdapMaxChangeLabel;
    private JLabel calibAutoAdapMaxChangeUnitLabel;
    private JComboBox calibAutoAdapPeriodComboBox;
    private JLabel calibAutoAdapPeriodLabel;
    private JLabel calibAutoAdapPeriodUnitLabel;
    private JCheckBox calibAutoadaptationCheckBox;
    private JButton calibCalculateMultiplierButton;
    private JButton calibEraseMultiplierButton;

    /** Creates new form CalibAdjustmentsPanel */
    public CalibAdjustmentsPanel() {
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        // Each field is assigned independently, so the order does not matter; all six components
        // exist because the constructor ran initComponents.
        ctrl.button.calibCalculateMultiplier = calibCalculateMultiplierButton;
        ctrl.button.calibEraseMultiplier = calibEraseMultiplierButton;
        ctrl.checkBox.calibAdjustmentAssistant = calibAdjustmentAssistantCheckBox;
        ctrl.checkBox.calibAutoadaptation = calibAutoadaptationCheckBox;
        ctrl.comboBox.calibAutoAdapMaxChange = calibAutoAdapMaxChangeComboBox;
        ctrl.comboBox.calibAutoAdapPeriod = calibAutoAdapPeriodComboBox;

        // Only the nested panel is registered, under id 3 with true, not its children one by one;
        // the two buttons and the assistant checkbox sit outside it and are not registered here.
        ctrl.visibleFeatures.addCmp(autoadaptationPanel, 3, true);
    }

    private void initComponents() {
        // This one variable is reassigned to a new GridBagConstraints before each add, so no
        // settings leak from one component to the next.
        GridBagConstraints gridBagConstraints;

        calibCalculateMultiplierButton = new JButton();
        calibEraseMultiplierButton = new JButton();
        calibAdjustmentAssistantCheckBox = new JCheckBox();
        autoadaptationPanel = new JPanel();
        calibAutoadaptationCheckBox = new JCheckBox();
        calibAutoAdapMaxChangeLabel = new JLabel();
        calibAutoAdapMaxChangeComboBox = new JComboBox();
        calibAutoAdapMaxChangeUnitLabel = new JLabel();
        calibAutoAdapPeriodLabel = new JLabel();
        calibAutoAdapPeriodComboBox = new JComboBox();
        calibAutoAdapPeriodUnitLabel = new JLabel();

        setBorder(new SecondaryTitledBorder("Adjustments"));
        setName("calibAdjustmentsPanel");
        setLayout(new GridBagLayout());

        // Both buttons fill the full column width (fill HORIZONTAL, weightx 1), so they line up at
        // equal width in rows 0 and 1.
        calibCalculateMultiplierButton.setText("Calculate multiplier");
        calibCalculateMultiplierButton.setName("calibCalculateMultiplierButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        add(calibCalculateMultiplierButton, gridBagConstraints);

        calibEraseMultiplierButton.setText("Erase multiplier");
        calibEraseMultiplierButton.setName("calibEraseMultiplierButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        add(calibEraseMultiplierButton, gridBagConstraints);

        calibAdjustmentAssistantCheckBox.setText("Adjustment assistant");
        // With setContentAreaFilled(false) the checkbox does not paint its own background, so the
        // panel behind it shows through.
        calibAdjustmentAssistantCheckBox.setContentAreaFilled(false);
        calibAdjustmentAssistantCheckBox.setName("calibAdjustmentAssistantCheckBox");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        // The checkbox has no fill and is anchored LINE_START, so it stays at its preferred width
        // at the left of row 2.
        add(calibAdjustmentAssistantCheckBox, gridBagConstraints);

        // The nested panel is non-opaque so the outer panel's background shows through. It has its
        // own GridBagLayout, so its three columns align among themselves independently of the
        // outer single column.
        autoadaptationPanel.setOpaque(false);
        autoadaptationPanel.setLayout(new GridBagLayout());

        calibAutoadaptationCheckBox.setText("Autoadaptation");
        calibAutoadaptationCheckBox.setContentAreaFilled(false);
        calibAutoadaptationCheckBox.setName("calibAutoadaptationCheckBox");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // A gridwidth of 3 lets the checkbox span the label, combo box and unit columns of the
        // rows below it.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        autoadaptationPanel.add(calibAutoadaptationCheckBox, gridBagConstraints);

        calibAutoAdapMaxChangeLabel.setText("Max. change");
        calibAutoAdapMaxChangeLabel.setName("calibAutoAdapMaxChangeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        autoadaptationPanel.add(calibAutoAdapMaxChangeLabel, gridBagConstraints);

        // This model comes from ModelFactory rather than from a literal list as in the period
        // combo box below.
        calibAutoAdapMaxChangeComboBox.setModel(ModelFactory.makeComboBoxModel(1, 30, 1, 0));
        calibAutoAdapMaxChangeComboBox.setName("calibAutoAdapMaxChangeComboBox");
        calibAutoAdapMaxChangeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        autoadaptationPanel.add(calibAutoAdapMaxChangeComboBox, gridBagConstraints);

        calibAutoAdapMaxChangeUnitLabel.setText("[%]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        autoadaptationPanel.add(calibAutoAdapMaxChangeUnitLabel, gridBagConstraints);

        calibAutoAdapPeriodLabel.setText("Period");
        calibAutoAdapPeriodLabel.setName("calibAutoAdapPeriodLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        autoadaptationPanel.add(calibAutoAdapPeriodLabel, gridBagConstraints);

        // Ten fixed, unevenly spaced entries, so the index is not the value: index 3 reads "5" and
        // index 9 reads "60".
        calibAutoAdapPeriodComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "5", "10", "15", "20", "30", "45", "60" }));
        calibAutoAdapPeriodComboBox.setName("calibAutoAdapPeriodComboBox");
        calibAutoAdapPeriodComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        autoadaptationPanel.add(calibAutoAdapPeriodComboBox, gridBagConstraints);

        calibAutoAdapPeriodUnitLabel.setText("[min]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        autoadaptationPanel.add(calibAutoAdapPeriodUnitLabel, gridBagConstraints);

        // The nested group takes row 3 of the outer column and stretches to its full width, so its
        // label column can absorb the extra space.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(autoadaptationPanel, gridBagConstraints);
    }

}
