/*
 * Builds a titled Swing form for petrol pressure dropping: an OFF/ON switch, a cycle count from 1
 * to 20 and a factor from 0 to 100 percent, each as a combo box. The constructor lays everything
 * out through initComponents. setControls then publishes the three combo boxes into the shared
 * Controls object. The controlId field picks which set of fields it fills: a CTRL_BAS panel fills
 * the fields suffixed 1, and any other panel fills the plain fields and registers itself in
 * ctrl.misc. setControlId therefore has to be called before setControls, which lets two instances
 * share one Controls object without overwriting each other.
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

public class AdvPressureDroppingPanel extends JPanel implements InterfaceControls {
    
    /**
     * Starts as CTRL_DEFAULT, so a panel that is never given another id publishes into the plain,
     * unsuffixed fields.
     */
    private Controls.ControlId controlId = Controls.ControlId.CTRL_DEFAULT;
    private JComboBox droppingCyclesComboBox;
    private JLabel droppingCyclesLabel;
    private JComboBox droppingFactorComboBox;
    private JLabel droppingFactorLabel;
    private JLabel percentLabel;
    private JComboBox pressureDroppingComboBox;
    private JLabel pressureDroppingLabel;
    
    /** Creates new form AdvPressureDroppingPanel */
    public AdvPressureDroppingPanel() {
        initComponents();
    }
    
    @Override
    public void setControls(Controls ctrl) {
        // Compares against CTRL_BAS only, so every other id, including CTRL_DEFAULT, takes the
        // else branch.
        if (controlId == Controls.ControlId.CTRL_BAS) {
            ctrl.comboBox.pressureDroppingOnOff1 = pressureDroppingComboBox;
            ctrl.comboBox.pressureDroppingCycles1 = droppingCyclesComboBox;
            ctrl.comboBox.factorDropping1 = droppingFactorComboBox;
        } else {
            // Only the non-BAS instance stores itself in ctrl.misc; a CTRL_BAS panel publishes its
            // combo boxes and nothing else.
            ctrl.misc.advPressureDroppingPanel = this;
            ctrl.comboBox.pressureDroppingOnOff = pressureDroppingComboBox;
            ctrl.comboBox.pressureDroppingCycles = droppingCyclesComboBox;
            ctrl.comboBox.factorDropping = droppingFactorComboBox;
        }
    }

    public Controls.ControlId getControlId() {
        return controlId;
    }
    
    /**
     * The new id only affects later setControls calls; combo boxes already published into
     * ctrl.comboBox stay in the fields chosen earlier.
     */
    public void setControlId(Controls.ControlId ctrlId) {
        controlId = ctrlId;
    }

    /**
     * Three rows in a three-column grid. Labels in column 0 take the spare width, combo boxes sit
     * in column 1, and only the factor row has a unit label in column 2.
     */
    private void initComponents() {
        pressureDroppingLabel = new JLabel();
        pressureDroppingComboBox = new JComboBox();
        droppingCyclesLabel = new JLabel();
        droppingCyclesComboBox = new JComboBox();
        droppingFactorLabel = new JLabel();
        droppingFactorComboBox = new JComboBox();
        percentLabel = new JLabel();

        setBorder(new SecondaryTitledBorder("Pressure dropping"));
        setName("advPressureDroppingPanel");
        setLayout(new GridBagLayout());

        pressureDroppingLabel.setText("Petrol pressure dropping");
        pressureDroppingLabel.setName("advPressureDroppingLabel");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(pressureDroppingLabel, gridBagConstraints);

        // Index 0 is "OFF" and index 1 is "ON".
        pressureDroppingComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        pressureDroppingComboBox.setName("advPressureDroppingComboBox");
        pressureDroppingComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(pressureDroppingComboBox, gridBagConstraints);

        droppingCyclesLabel.setText("Dropping cycles");
        droppingCyclesLabel.setName("advPressureDroppingCyclesLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(droppingCyclesLabel, gridBagConstraints);

        // range(1, 20, 1) yields 20 items, so the index is one less than the value: index 0 reads
        // "1" and index 19 reads "20".
        droppingCyclesComboBox.setModel(new DefaultComboBoxModel(range(1, 20, 1)));
        droppingCyclesComboBox.setName("advPressureDroppingCyclesComboBox");
        droppingCyclesComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(droppingCyclesComboBox, gridBagConstraints);

        droppingFactorLabel.setText("Dropping factor");
        droppingFactorLabel.setName("advFactorDroppingLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(droppingFactorLabel, gridBagConstraints);

        // 101 items from "0" to "100", so the index equals the percentage shown.
        droppingFactorComboBox.setModel(new DefaultComboBoxModel(range(0, 100, 1)));
        droppingFactorComboBox.setName("advFactorDroppingComboBox");
        droppingFactorComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(droppingFactorComboBox, gridBagConstraints);

        percentLabel.setText("[%]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(percentLabel, gridBagConstraints);

    }

    /** Combo items from..to by step. */
    private static String[] range(int from, int to, int step) {
        // Length is (to − from) / step + 1 with integer division, the same arithmetic as the
        // helper in AdvPetrolExtraInjPanel; for example, (20 − 1) / 1 + 1 = 20.
        String[] items = new String[(to - from) / step + 1];
        for (int i = 0; i < items.length; i++) items[i] = String.valueOf(from + i * step);
        return items;
    }

}
