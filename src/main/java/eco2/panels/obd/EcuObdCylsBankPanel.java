/*
 * Shows eight rows, each with a cylinder caption and a two-item bank combo, and limits them by two
 * counts: how many rows are visible and how many are enabled. The counts arrive through the
 * InterfaceVisible and InterfaceEnabled setters, which the panel exposes by registering itself in
 * ctrl.iface. Each setter stores its count and reapplies both counts to every row. The initial
 * counts of 8 leave all rows visible and enabled.
 */
package eco2.panels.obd;

import eco2.InterfaceControls;
import eco2.InterfaceEnabled;
import eco2.InterfaceVisible;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Bank of each cylinder (bit i of obdSettings.banks: 0 = bank 1, 1 = bank 2). */
public class EcuObdCylsBankPanel extends JPanel implements InterfaceControls, InterfaceVisible, InterfaceEnabled {

    /**
     * The loops run to bankComboBoxes.length, so both arrays must keep the same length.
     */
    public JLabel[] cylLabels = new JLabel[8];
    public JComboBox[] bankComboBoxes = new JComboBox[8];
    /**
     * Counts are not range-checked. Anything above 8 acts like 8, and 0 or a negative count hides
     * or disables every row.
     */
    private int cylsEcu = 8;
    private int cylsCar = 8;

    public EcuObdCylsBankPanel() {
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        // The panel is registered under two feature numbers, 7 and 15.
        ctrl.visibleFeatures.addCmp(this, 7, true);
        ctrl.visibleFeatures.addCmp(this, 15, true);
        ctrl.iface.obdSettinsVisible = this;
        ctrl.iface.obdSettinsEnabled = this;
        ctrl.comboBox.obdCylBank = bankComboBoxes;
    }

    @Override
    public void setLevelVisible(int level) {
        cylsEcu = level;
        updateCylinders();
    }

    @Override
    public int getLevelVisible() {
        return cylsEcu;
    }

    @Override
    public void setLevelEnabled(int level) {
        cylsCar = level;
        updateCylinders();
    }

    @Override
    public int getLevelEnabled() {
        return cylsCar;
    }

    /** Rows up to the ECU cylinders are shown, rows up to the car cylinders are enabled. */
    private void updateCylinders() {
        // Both conditions are recomputed on each call, so the order of the two setters does not
        // matter. With cylsEcu 6 and cylsCar 4, rows 0-5 are shown, rows 4-5 are shown but
        // disabled, and rows 6-7 are hidden.
        for (int i = 0; i < bankComboBoxes.length; i++) {
            cylLabels[i].setVisible(i < cylsEcu);
            bankComboBoxes[i].setVisible(i < cylsEcu);
            cylLabels[i].setEnabled(i < cylsCar);
            bankComboBoxes[i].setEnabled(i < cylsCar);
        }
    }

    private void initComponents() {
        setBorder(new SecondaryTitledBorder("Banks"));
        setName("obdCylsBankPanel");
        setLayout(new GridBagLayout());

        for (int i = 0; i < bankComboBoxes.length; i++) {
            cylLabels[i] = new JLabel("Cylinder " + (i + 1));
            cylLabels[i].setName("obdCyl" + (i + 1) + "Label");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            gridBagConstraints.insets = new Insets(0, 3, 3, 5);
            add(cylLabels[i], gridBagConstraints);

            // Index 0 is "Bank 1" and index 1 is "Bank 2".
            bankComboBoxes[i] = new JComboBox(new DefaultComboBoxModel(new String[] {"Bank 1", "Bank 2"}));
            bankComboBoxes[i].setName("obdCylBank" + (i + 1) + "ComboBox");
            bankComboBoxes[i].setOpaque(false);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = i;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(0, 0, 3, 3);
            add(bankComboBoxes[i], gridBagConstraints);
        }
    }
}
