/*
 * Builds the adaptation pressure panel, with rows for minimal and working gas pressure. Each row
 * has a caption, two alternative lists in the same cell and one unit label. setControls hands the
 * four lists to Controls and registers the base and V2 lists under feature 27 with opposite flags.
 * It also registers all four models and both unit labels with the pressure unit object.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.binder.ModelFactory;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SettingPressurePanel extends JPanel implements InterfaceControls {

    private JComboBox minGasPressComboBox;
    private JLabel minGasPressLabel;
    private JLabel minGasPressUnitLabel;
    private JComboBox minGasPressV2ComboBox;
    private JComboBox workGasPressComboBox;
    private JLabel workGasPressLabel;
    private JLabel workGasPressUnitLabel;
    private JComboBox workGasPressV2ComboBox;

    /** Creates new form SettingPressurePanel */
    public SettingPressurePanel() {
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        // Base and V2 lists are stored in separate Controls slots rather than one shared slot.
        ctrl.comboBox.minGasPress = minGasPressComboBox;
        ctrl.comboBox.minGasPressV2 = minGasPressV2ComboBox;
        ctrl.comboBox.workGasPress = workGasPressComboBox;
        ctrl.comboBox.workGasPressV2 = workGasPressV2ComboBox;

        // the V2 lists cover the high pressure sensor
        ctrl.visibleFeatures.addCmp(minGasPressComboBox, 27, false);
        ctrl.visibleFeatures.addCmp(workGasPressComboBox, 27, false);
        // Feature 27 with flag true for the V2 lists, against false for the base lists above,
        // gives one flag to each member of every pair sharing a cell.
        ctrl.visibleFeatures.addCmp(minGasPressV2ComboBox, 27, true);
        ctrl.visibleFeatures.addCmp(workGasPressV2ComboBox, 27, true);

        // All four models are handed to the pressure unit object, including the pair currently
        // hidden, after initComponents has filled them. The unit labels, which start as [kPa], are
        // registered next.
        ctrl.unitPressure.scaleComboBoxModel(minGasPressComboBox);
        ctrl.unitPressure.scaleComboBoxModel(minGasPressV2ComboBox);
        ctrl.unitPressure.scaleComboBoxModel(workGasPressComboBox);
        ctrl.unitPressure.scaleComboBoxModel(workGasPressV2ComboBox);
        ctrl.unitPressure.addTextCmp(minGasPressUnitLabel);
        ctrl.unitPressure.addTextCmp(workGasPressUnitLabel);
    }

    /**
     * Each row puts the caption in column 0, the list pair in column 1 and the unit label in
     * column 2, so one unit label serves both lists of a pair.
     */
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        minGasPressLabel = new JLabel();
        minGasPressComboBox = new JComboBox();
        minGasPressUnitLabel = new JLabel();
        minGasPressV2ComboBox = new JComboBox();
        workGasPressLabel = new JLabel();
        workGasPressComboBox = new JComboBox();
        workGasPressUnitLabel = new JLabel();
        workGasPressV2ComboBox = new JComboBox();

        setBorder(new SecondaryTitledBorder("Adaptation pressure parameters"));
        setName("pressureParametersPanel");
        setLayout(new GridBagLayout());

        minGasPressLabel.setText("Minimal gas pressure");
        minGasPressLabel.setName("minGasPressLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(minGasPressLabel, gridBagConstraints);

        // Built by ModelFactory from 0, 200, 1, 0. The V2 list below differs only in the second
        // argument, which is 400.
        minGasPressComboBox.setModel(ModelFactory.makeComboBoxModel(0, 200, 1, 0));
        minGasPressComboBox.setName("minGasPressComboBox");
        minGasPressComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(minGasPressComboBox, gridBagConstraints);

        // Initial unit text. setControls registers this label with the pressure unit object.
        minGasPressUnitLabel.setText("[kPa]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(minGasPressUnitLabel, gridBagConstraints);

        minGasPressV2ComboBox.setModel(ModelFactory.makeComboBoxModel(0, 400, 1, 0));
        minGasPressV2ComboBox.setName("minGasPressV2ComboBox");
        minGasPressV2ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        // Added to the same cell (1, 0) after the base list. GridBagLayout overlaps them if both
        // are visible.
        add(minGasPressV2ComboBox, gridBagConstraints);

        workGasPressLabel.setText("Working gas pressure");
        workGasPressLabel.setName("workGasPressLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(workGasPressLabel, gridBagConstraints);

        // The working pressure models take 50 as their first argument rather than 0, with 250 here
        // and 450 for V2.
        workGasPressComboBox.setModel(ModelFactory.makeComboBoxModel(50, 250, 1, 0));
        workGasPressComboBox.setName("workGasPressComboBox");
        workGasPressComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(workGasPressComboBox, gridBagConstraints);

        workGasPressUnitLabel.setText("[kPa]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(workGasPressUnitLabel, gridBagConstraints);

        workGasPressV2ComboBox.setModel(ModelFactory.makeComboBoxModel(50, 450, 1, 0));
        workGasPressV2ComboBox.setName("workGasPressV2ComboBox");
        workGasPressV2ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        // Shares cell (1, 1) with workGasPressComboBox, as the V2 minimal pressure list does in
        // row 0.
        add(workGasPressV2ComboBox, gridBagConstraints);
    }

}
