/*
 * Builds a titled gas map calibration panel: a top row showing an injection time in ms and a level
 * in percent, a continuous mode check box, and an Erase button. One panel class serves two
 * calibration sets. setControlsNr picks the set, and setControls then assigns the components to
 * the first set's Controls fields for nr 0 or to the second set's for nr 1. Callers must set the
 * number before setControls, because the choice is read during that call; any other number
 * registers nothing.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CalibGasMapPanel extends JPanel implements InterfaceControls {
    
    /** Creates new form CalibGasMapPanel */
    public CalibGasMapPanel() {
        initComponents();
    }
    
    /**
     * Defaults to 0. Instance field initializers run before the constructor body, so nr is already
     * 0 while initComponents runs, even though it is declared after the constructor.
     */
    private int nr = 0;
    
    /**
     * These fields are public, so outside code can reach the components directly as well as
     * through Controls.
     */
    public JCheckBox calibContinuosCheckBox;
    public JButton calibEraseMapButton;
    public JLabel calibMsLabel;
    public JLabel calibPointsValue;
    public JLabel calibProcLabel;
    public JLabel calibTimeValue;
    
    public void setControlsNr(int newNr) {
        nr = newNr;
    }
    
    public int getControlsNr() {
        return nr;
    }
    
    @Override
    public void setControls(Controls ctrl) {
        // Only 0 and 1 are handled; a negative value or one above 1 leaves Controls unchanged.
        if (nr == 0) {
            ctrl.label.calibGasInjectionTime = calibTimeValue;
            ctrl.label.calibGasLevel = calibPointsValue;
            ctrl.button.calibEraseGasMap = calibEraseMapButton;
            ctrl.checkBox.calibGasContinousMode = calibContinuosCheckBox;
        }
        if (nr == 1) {
            ctrl.label.calib2GasInjectionTime = calibTimeValue;
            ctrl.label.calib2GasLevel = calibPointsValue;
            ctrl.button.calib2EraseGasMap = calibEraseMapButton;
            ctrl.checkBox.calib2GasContinousMode = calibContinuosCheckBox;
        }
    }

    private void initComponents() {
        calibEraseMapButton = new JButton();
        calibContinuosCheckBox = new JCheckBox();
        calibTimeValue = new JLabel();
        calibPointsValue = new JLabel();
        calibProcLabel = new JLabel();
        calibMsLabel = new JLabel();

        setBorder(new SecondaryTitledBorder("Gas map"));
        setLayout(new GridBagLayout());

        calibEraseMapButton.setText("Erase");
        calibEraseMapButton.setName("calibEraseMapButton");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // Spans all four columns of row 0, and fill HORIZONTAL stretches the button across the
        // panel.
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(calibEraseMapButton, gridBagConstraints);

        calibContinuosCheckBox.setText("Continuos mode");
        // The content area is not filled, so the panel background shows behind the check box.
        calibContinuosCheckBox.setContentAreaFilled(false);
        calibContinuosCheckBox.setName("calibContinuosCheckBox");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        add(calibContinuosCheckBox, gridBagConstraints);

        // deriveFont(16f) keeps the label's font family and style and only changes its size to 16
        // points.
        calibTimeValue.setFont(calibTimeValue.getFont().deriveFont(16.0F));
        calibTimeValue.setForeground(Color.blue);
        calibTimeValue.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder text, shown until other code changes it.
        calibTimeValue.setText("0.00");
        // Fixed minimum and preferred sizes keep the column width constant as the displayed value
        // changes, so the layout does not shift.
        calibTimeValue.setMinimumSize(new Dimension(50, 17));
        calibTimeValue.setPreferredSize(new Dimension(50, 17));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        // The two value labels split extra width 0.5 each and sit right-aligned against their unit
        // labels in columns 1 and 3.
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(5, 0, 0, 2);
        add(calibTimeValue, gridBagConstraints);

        calibPointsValue.setFont(calibPointsValue.getFont().deriveFont(16.0F));
        calibPointsValue.setForeground(Color.blue);
        calibPointsValue.setHorizontalAlignment(SwingConstants.RIGHT);
        calibPointsValue.setText("0");
        calibPointsValue.setMinimumSize(new Dimension(35, 17));
        calibPointsValue.setName("calibPointsValue");
        calibPointsValue.setPreferredSize(new Dimension(35, 17));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        add(calibPointsValue, gridBagConstraints);

        calibProcLabel.setFont(calibProcLabel.getFont().deriveFont(16.0F));
        calibProcLabel.setForeground(Color.blue);
        calibProcLabel.setText("%");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 0, 0, 2);
        add(calibProcLabel, gridBagConstraints);

        calibMsLabel.setFont(calibMsLabel.getFont().deriveFont(16.0F));
        calibMsLabel.setForeground(Color.blue);
        calibMsLabel.setText("ms");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        add(calibMsLabel, gridBagConstraints);

    }

}
