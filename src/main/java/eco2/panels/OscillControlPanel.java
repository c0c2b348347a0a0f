/*
 * Rearranges the inherited oscilloscope buttons into a two-column grid with the axis selector
 * beneath, then appends thirteen channel check boxes one per row, plus two value labels beside the
 * last two boxes. setControls passes registration on to the parent first and then publishes the
 * check boxes and labels to the shared Controls. Two listeners tie the custom value label's
 * visibility and its presence in the panel to its check box.
 */
package eco2.panels;

import eco2.controls.Controls;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/** Oscilloscope controls of the Ozgaz face: the main control buttons in a column plus the channel check boxes. */
public class OscillControlPanel extends OscillControlMainPanel {

    /**
     * These fields are public so callers can reach them directly; setControls also copies every
     * one into ctrl.checkBox or ctrl.label.
     */
    public JCheckBox oscRpmCheckBox, oscGasPressCheckBox, oscMapPressCheckBox, oscMafCheckBox, oscLambda1CheckBox,
            oscLambda2CheckBox, oscPetrolTimeCheckBox, oscGasTimeCheckBox, oscGasTempCheckBox, oscRedTempCheckBox,
            oscPowerSupplyCheckBox, oscFuelCheckBox, oscCustomCheckBox;
    public JLabel fuelValue, customValue;

    public OscillControlPanel() {
        // The superclass builds its buttons first, and initComponents then rearranges what it
        // added, so these two calls cannot swap order.
        super();
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        super.setControls(ctrl);
        ctrl.checkBox.oscRpm = oscRpmCheckBox;
        ctrl.checkBox.oscGasPressure = oscGasPressCheckBox;
        ctrl.checkBox.oscMapPressure = oscMapPressCheckBox;
        ctrl.checkBox.oscMaf = oscMafCheckBox;
        ctrl.checkBox.oscLambda1 = oscLambda1CheckBox;
        ctrl.checkBox.oscLambda2 = oscLambda2CheckBox;
        ctrl.checkBox.oscPetrolIntection = oscPetrolTimeCheckBox;
        ctrl.checkBox.oscGasInjection = oscGasTimeCheckBox;
        ctrl.checkBox.oscGasTemperature = oscGasTempCheckBox;
        ctrl.checkBox.oscReducerTemperature = oscRedTempCheckBox;
        ctrl.checkBox.oscPowerSupply = oscPowerSupplyCheckBox;
        ctrl.checkBox.oscFuel = oscFuelCheckBox;
        ctrl.checkBox.oscCustom = oscCustomCheckBox;
        ctrl.label.readFuel = fuelValue;
        ctrl.label.readCustom = customValue;
        // Only the pressure and temperature boxes, whose texts carry [kPa] or [C], are handed to
        // the unit objects.
        ctrl.unitPressure.addTextCmp(oscGasPressCheckBox);
        ctrl.unitPressure.addTextCmp(oscMapPressCheckBox);
        ctrl.unitTemperature.addTextCmp(oscGasTempCheckBox);
        ctrl.unitTemperature.addTextCmp(oscRedTempCheckBox);
    }

    private void initComponents() {
        fuelValue = new JLabel("Petrol");
        customValue = new JLabel("0.0");

        // the buttons of OscillControlMainPanel (one row, gridx 0..7) go into two columns, the axis selector under them
        GridBagLayout layout = (GridBagLayout) getLayout();
        // The cast assumes the superclass uses GridBagLayout and would throw ClassCastException
        // otherwise. filler1 is removed first so the loop does not reposition it.
        remove(filler1);
        for (Component c : getComponents()) {
            // getConstraints returns a copy, so the edited constraints take effect only through
            // the setConstraints call below.
            GridBagConstraints g = layout.getConstraints(c);
            if (c == oscAxisComboBox) {
                g.gridx = 0;
                g.gridy = 4;
                g.gridwidth = 2;
            } else {
                // gridy must be computed before gridx is overwritten. For example, old gridx 5
                // gives row 2 and column 1, and old gridx 6 gives row 3 and column 0.
                g.gridy = g.gridx / 2;
                g.gridx = g.gridx % 2;
                g.insets = new Insets(0, 0, 3, 3);
            }
            layout.setConstraints(c, g);
        }

        // texts and names must keep the same length and order, since index i feeds a single check
        // box and the field assignments below rely on those indices.
        String[] texts = {"RPM", "Gas pres. [kPa]", "Map pres. [kPa]", "MAF [gsu]", "Lambda 1 [V]", "Lambda 2 [V]",
            "Petrol time [ms]", "Gas time [ms]", "Gas temp. [C]", "Reducer temp. [C]", "Power supply [V]", "Fuel", "Custom"};
        String[] names = {"oscRpmCheckBox", "oscGasPressCheckBox", "oscMapPressCheckBox", "oscMafCheckBox",
            "oscLambda1CheckBox", "oscLambda2CheckBox", "oscPetrolTimeCheckBox", "oscGasTimeCheckBox",
            "oscGasTempCheckBox", "oscRedTempCheckBox", "oscPowerSupply", "oscFuelCheckBox", "oscCustomCheckBox"};
        JCheckBox[] checks = new JCheckBox[texts.length];
        for (int i = 0; i < checks.length; i++) {
            checks[i] = new JCheckBox(texts[i]);
            checks[i].setName(names[i]);
            checks[i].setOpaque(false);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            // Rows start at 5, below the axis selector at row 4, so the thirteen boxes fill rows 5
            // to 17.
            gridBagConstraints.gridy = 5 + i;
            // The last two boxes, Fuel (i = 11, row 16) and Custom (i = 12, row 17), take one
            // column so that fuelValue and customValue fit into column 1 of those rows.
            gridBagConstraints.gridwidth = i < 11 ? 2 : 1;
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            add(checks[i], gridBagConstraints);
        }
        oscRpmCheckBox = checks[0];
        oscGasPressCheckBox = checks[1];
        oscMapPressCheckBox = checks[2];
        oscMafCheckBox = checks[3];
        oscLambda1CheckBox = checks[4];
        oscLambda2CheckBox = checks[5];
        oscPetrolTimeCheckBox = checks[6];
        oscGasTimeCheckBox = checks[7];
        oscGasTempCheckBox = checks[8];
        oscRedTempCheckBox = checks[9];
        oscPowerSupplyCheckBox = checks[10];
        oscFuelCheckBox = checks[11];
        oscCustomCheckBox = checks[12];

        fuelValue.setName("rFuelValue");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        add(fuelValue, gridBagConstraints);

        customValue.setName("rCustomValue");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 17;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        add(customValue, gridBagConstraints);

        // the custom value follows its check box (hidden by the lambda type, removed outside debug mode)
        oscCustomCheckBox.addComponentListener(new ComponentAdapter() {
            // componentShown and componentHidden fire on the check box's own setVisible changes,
            // so the label tracks those changes.
            @Override
            public void componentShown(ComponentEvent e) {
                customValue.setVisible(true);
            }

            @Override
            public void componentHidden(ComponentEvent e) {
                customValue.setVisible(false);
            }
        });
        oscCustomCheckBox.addHierarchyListener(new HierarchyListener() {
            @Override
            public void hierarchyChanged(HierarchyEvent e) {
                // hierarchyChanged fires for many kinds of hierarchy change. Only a null parent,
                // meaning the box was taken out of its container, causes the label to be removed.
                if (oscCustomCheckBox.getParent() == null) {
                    remove(customValue);
                }
            }
        });
    }
}
