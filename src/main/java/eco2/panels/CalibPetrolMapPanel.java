/*
 * Builds a Swing panel for a petrol map: a top row with a red time reading in ms and a points
 * reading in %, then a continuous-mode check box, an Erase button and an erase-lock check box, all
 * on a GridBagLayout. setControls hands references to these widgets to a shared Controls object so
 * other code can update or read them there. Which group of Controls fields receives them depends
 * on nr, so setControlsNr must be called before setControls for the second group to be used.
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

public class CalibPetrolMapPanel extends JPanel  implements InterfaceControls  {
    /** Creates new form CalibPetrolMapPanel */
    public CalibPetrolMapPanel() {
        initComponents();
    }

    /**
     * Selects the group of Controls fields that setControls fills. It defaults to 0, which is the
     * first group, and only 0 and 1 are acted on.
     */
    private int nr = 0;

    /**
     * Has no effect on widgets already registered. Changing nr after setControls does not move
     * them to the other group.
     */
    public void setControlsNr(int pNr) {nr = pNr;}

    public int  getControlsNr() {return nr;}

    @Override
    public void setControls(Controls ctrl) {
        // Registers the five widgets in the first set of Controls fields. The unit labels "ms" and
        // "%" are never registered.
        if (nr == 0) {
            ctrl.label.calibPetrolInjectionTime = calibTimeValue;
            ctrl.label.calibPetrolLevel = calibPointsValue;
            ctrl.button.calibErasePetrolMap = calibEraseMapButton;
            ctrl.checkBox.calibPetrolContinousMode = calibContinuosCheckBox;
            ctrl.checkBox.calibPetrolBlockadeErase = calibEraseBlocadeCheckBox;
        }
        // Registers the same five widgets in the "calib2" fields. For any nr other than 0 or 1,
        // ctrl is left unchanged.
        if (nr == 1) {
            ctrl.label.calib2PetrolInjectionTime = calibTimeValue;
            ctrl.label.calib2PetrolLevel = calibPointsValue;
            ctrl.button.calib2ErasePetrolMap = calibEraseMapButton;
            ctrl.checkBox.calib2PetrolContinousMode = calibContinuosCheckBox;
            ctrl.checkBox.calib2PetrolBlockadeErase = calibEraseBlocadeCheckBox;
        }
    }

    /**
     * Grid layout: row 0 holds the time value (column 0), "ms" (1), the points value (2) and "%"
     * (3). Rows 1 to 3 hold the continuous check box, the Erase button and the lock check box,
     * each spanning all four columns. The gridx and gridy values, not the order of add calls, fix
     * where each widget sits.
     */
    private void initComponents() {
        calibEraseMapButton = new JButton();
        calibEraseBlocadeCheckBox = new JCheckBox();
        calibContinuosCheckBox = new JCheckBox();
        calibTimeValue = new JLabel();
        calibPointsValue = new JLabel();
        calibProcLabel = new JLabel();
        calibMsLabel = new JLabel();

        setBorder(new SecondaryTitledBorder("Petrol map"));
        setLayout(new GridBagLayout());

        calibEraseMapButton.setText("Erase");
        calibEraseMapButton.setName("calibEraseMapButton");
        // A fresh constraints object is made for each widget. This keeps settings such as fill or
        // insets from one widget from carrying over to the next.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // With weightx 1.0 and HORIZONTAL fill, the button stretches across the panel's full
        // width.
        gridBagConstraints.weightx = 1.0;
        add(calibEraseMapButton, gridBagConstraints);

        calibEraseBlocadeCheckBox.setText("Erase button lock");
        calibEraseBlocadeCheckBox.setContentAreaFilled(false);
        calibEraseBlocadeCheckBox.setName("calibEraseBlocadeCheckBox");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        add(calibEraseBlocadeCheckBox, gridBagConstraints);

        calibContinuosCheckBox.setText("Continuos mode");
        calibContinuosCheckBox.setContentAreaFilled(false);
        calibContinuosCheckBox.setName("calibContinuosCheckBox");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        add(calibContinuosCheckBox, gridBagConstraints);

        calibTimeValue.setFont(calibTimeValue.getFont().deriveFont(16f));
        calibTimeValue.setForeground(Color.red);
        calibTimeValue.setHorizontalAlignment(SwingConstants.RIGHT);
        calibTimeValue.setText("0.00");
        // Fixing the minimum and preferred size at 50 by 17 keeps the layout steady when the text
        // width changes, for example from "0.00" to "12.34".
        calibTimeValue.setMinimumSize(new Dimension(50, 17));
        calibTimeValue.setPreferredSize(new Dimension(50, 17));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        // Both value labels take weightx 0.5, so extra width is split between them and the unit
        // labels get none. The values are right-aligned and the units left-aligned, so each unit
        // stays right beside its number.
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(5, 0, 0, 2);
        add(calibTimeValue, gridBagConstraints);

        calibPointsValue.setFont(calibPointsValue.getFont().deriveFont(16f));
        calibPointsValue.setForeground(Color.red);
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
        gridBagConstraints.insets = new Insets(5, 0, 0, 2);
        add(calibPointsValue, gridBagConstraints);

        calibProcLabel.setFont(calibProcLabel.getFont().deriveFont(16f));
        calibProcLabel.setForeground(Color.red);
        calibProcLabel.setText("%");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 0, 0, 2);
        add(calibProcLabel, gridBagConstraints);

        calibMsLabel.setFont(calibMsLabel.getFont().deriveFont(16f));
        calibMsLabel.setForeground(Color.red);
        calibMsLabel.setText("ms");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        add(calibMsLabel, gridBagConstraints);

    }


    /**
     * These are public so setControls and outside code can reach the widgets directly. They are
     * created in initComponents and stay null until the constructor has run it.
     */
    public JButton calibEraseMapButton;
    public JCheckBox calibEraseBlocadeCheckBox;
    public JCheckBox calibContinuosCheckBox;
    public JLabel calibTimeValue;
    public JLabel calibPointsValue;
    public JLabel calibProcLabel;
    public JLabel calibMsLabel;

}
