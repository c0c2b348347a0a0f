/*
 * Extends the inherited readings layout for use under a map. The constructor lets the parent build
 * its components, then hides the RPM and power supply parts and appends two engine load rows to
 * the pressure panel. setControls binds these labels, the lambda display and four unit-scaled
 * fields to the read2 and lambda2 slots of a shared Controls object.
 */
package eco2.panels;

import eco2.controls.Controls;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** Readings under the map copies of the Ozgaz DiagramsDialog: the ReadingsOldPanel layout bound to the read2* copies. */
public class ReadingsDiagramPanel extends ReadingsOldPanel {

    /**
     * Created in initComponents rather than at declaration, so they are null until the constructor
     * has run.
     */
    public JLabel rEngineLoadLabel, rEngineLoadValue, rEngineLoadObdLabel, rEngineLoadObdValue;

    /**
     * initComponents reads inherited components such as r3Panel, rPressurePanel and rMafValue, so
     * it can only run after super() has built them.
     */
    public ReadingsDiagramPanel() {
        super();
        initComponents();
    }

    /**
     * Does not call super.setControls, so only the slots listed here are filled from this panel.
     * The pressure and temperature values are also added to the unit lists.
     */
    @Override
    public void setControls(Controls ctrl) {
        ctrl.label.read2GasPressure = rPressureGasValue;
        ctrl.label.read2MapPressure = rPressureMapValue;
        ctrl.label.read2Maf = rMafValue;
        ctrl.label.read2GasTemperature = rTemperatureGasValue;
        ctrl.label.read2ReducerTemperature = rTemperatureReducerValue;
        ctrl.label.read2EngineLoad = rEngineLoadValue;
        ctrl.label.read2EngineLoadOBD = rEngineLoadObdValue;
        ctrl.label.read2MapPressureLabel = rPressureMapLabel;
        ctrl.label.read2MafLabel = rMafLabel;
        ctrl.label.read2Lambda1 = lambdaProgressPanel1.lambda1Value;
        ctrl.label.read2Lambda2 = lambdaProgressPanel1.lambda2Value;
        ctrl.misc.lambda2Progress1 = lambdaProgressPanel1.lambda1ProgressBar;
        ctrl.misc.lambda2Progress2 = lambdaProgressPanel1.lambda2ProgressBar;
        ctrl.iface.lambda2 = lambdaProgressPanel1;
        ctrl.unitPressure.addTextCmp(rPressureGasValue);
        ctrl.unitPressure.addTextCmp(rPressureMapValue);
        ctrl.unitTemperature.addTextCmp(rTemperatureGasValue);
        ctrl.unitTemperature.addTextCmp(rTemperatureReducerValue);
    }

    private void initComponents() {
        // no RPM, power supply and injection times here
        r3Panel.setVisible(false);
        rPowerSupplyLabel.setVisible(false);
        rPowerSupplyValue.setVisible(false);

        rEngineLoadLabel = new JLabel("Load [%]");
        rEngineLoadLabel.setName("rEngineLoadLabel");
        rEngineLoadValue = new JLabel("0");
        rEngineLoadValue.setName("rEngineLoadValue");
        rEngineLoadObdLabel = new JLabel("Load OBD [%]");
        rEngineLoadObdLabel.setName("rEngineLoadObdLabel");
        rEngineLoadObdValue = new JLabel("0");
        rEngineLoadObdValue.setName("rEngineLoadObdValue");
        // Each row pairs a caption with its value. The loop places row i at gridy 3 + i, so load
        // lands in row 3 and load OBD in row 4.
        JLabel[][] rows = {{rEngineLoadLabel, rEngineLoadValue}, {rEngineLoadObdLabel, rEngineLoadObdValue}};
        for (int i = 0; i < rows.length; i++) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3 + i;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(0, 3, 0, 0);
            rPressurePanel.add(rows[i][0], gridBagConstraints);

            // Value labels copy font and colour from the MAF value, so the new rows match the
            // existing ones.
            rows[i][1].setFont(rMafValue.getFont());
            rows[i][1].setForeground(rMafValue.getForeground());
            rows[i][1].setHorizontalAlignment(SwingConstants.RIGHT);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            // Same cell as the caption. The EAST anchor against the caption's WEST anchor puts
            // both in one cell, with the caption on the left and the value on the right.
            gridBagConstraints.gridy = 3 + i;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(0, 0, 0, 3);
            rPressurePanel.add(rows[i][1], gridBagConstraints);
        }
    }
}
