/*
 * Builds the autocalibration section. A start button spans two rows on the left. Beside it sit the
 * correction and idle injection time settings, each as a caption, a choice list, a blue value
 * label and a unit. Below them is an OFF/ON choice for simultaneous changeover of all cylinders.
 * The constructor creates and places every component through initComponents, so the fields are set
 * before setControls can run. setControls then hands the button, the three combo boxes and the two
 * value labels to the shared Controls object. The panel adds no listeners or bindings of its own,
 * so whatever reads those Controls fields decides what the widgets do.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.binder.ModelFactory;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Implements only InterfaceControls, so nothing here is bound to memory variables; every widget is
 * reached through the Controls slots filled in setControls.
 */
public class CalibAutocalibrationPanel extends JPanel implements InterfaceControls {

    private JComboBox calibCorrectionComboBox;
    private JLabel calibCorrectionLabel;
    private JLabel calibCorrectionUnitLabel;
    /**
     * The two value labels are the only labels handed out through Controls; the caption labels and
     * unit labels stay private to the panel.
     */
    private JLabel calibCorrectionValue;
    private JComboBox calibIdleInjectionTimeComboBox;
    private JLabel calibIdleInjectionTimeLabel;
    private JLabel calibIdleInjectionTimeUnitLabel;
    private JLabel calibIdleInjectionTimeValue;
    private JButton calibStartAutocalibrationButton;
    private JLabel calibZeroDelayAutocalLabel;
    private JComboBox calibZeroDelayComboBox;

    /** Creates new form CalibAutocalibrationPanel */
    public CalibAutocalibrationPanel() {
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        // Each assignment overwrites one slot of the shared Controls object, so if two panels
        // wrote the same slot, the one whose setControls ran last would win. The zero-delay
        // caption is not published, so Controls users cannot reach it.
        ctrl.button.calibStartAutocalibration = calibStartAutocalibrationButton;
        ctrl.comboBox.calibCorrection = calibCorrectionComboBox;
        ctrl.label.calibCorrection = calibCorrectionValue;
        ctrl.comboBox.calibIdleInjectionTime = calibIdleInjectionTimeComboBox;
        ctrl.label.calibIdleInjectionTime = calibIdleInjectionTimeValue;
        ctrl.comboBox.calibZeroDelay = calibZeroDelayComboBox;
    }

    /**
     * All components are created first and then configured and added in grid order. Each add gets
     * a fresh GridBagConstraints, so no setting from the previous component carries over to the
     * next.
     */
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        calibStartAutocalibrationButton = new JButton();
        calibCorrectionLabel = new JLabel();
        calibCorrectionComboBox = new JComboBox();
        calibCorrectionValue = new JLabel();
        calibCorrectionUnitLabel = new JLabel();
        calibIdleInjectionTimeLabel = new JLabel();
        calibIdleInjectionTimeComboBox = new JComboBox();
        calibIdleInjectionTimeValue = new JLabel();
        calibIdleInjectionTimeUnitLabel = new JLabel();
        calibZeroDelayAutocalLabel = new JLabel();
        calibZeroDelayComboBox = new JComboBox();

        setBorder(new SecondaryTitledBorder("Autocalibration"));
        setName("calibAutocalibrationPanel");
        setLayout(new GridBagLayout());

        calibStartAutocalibrationButton.setText("Start autocalibration");
        calibStartAutocalibrationButton.setName("calibStartAutocalibrationButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Spanning rows 0 and 1 with fill BOTH makes the button as tall as both setting rows
        // together.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        add(calibStartAutocalibrationButton, gridBagConstraints);

        calibCorrectionLabel.setText("Correction");
        calibCorrectionLabel.setName("calibCorrectionLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // Captions carry weightx 1.0, so spare panel width goes to the caption columns (1 and 5,
        // plus the row-1 caption over 1 to 5), while the boxes and values keep their preferred
        // widths.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(calibCorrectionLabel, gridBagConstraints);

        // ModelFactory builds the choices from these four arguments. CorrectionsAdditivePanel
        // passes the same four for every per-cylinder box, so changing them here alone makes the
        // two lists differ.
        calibCorrectionComboBox.setModel(ModelFactory.makeComboBoxModel(-3, 3, 0.01, 2));
        calibCorrectionComboBox.setName("calibCorrectionComboBox");
        calibCorrectionComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // ipadx 5 makes the box at least 5 pixels wider than its minimum width. The bottom inset
        // of 3 is used for the combo boxes only, not for the labels.
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(calibCorrectionComboBox, gridBagConstraints);

        calibCorrectionValue.setText("0.00");
        calibCorrectionValue.setName("calibCorrectionValue");
        calibCorrectionValue.setForeground(Color.blue);
        calibCorrectionValue.setHorizontalAlignment(SwingConstants.RIGHT);
        // A fixed 45 by 17 preferred size keeps this column the same width whatever text is later
        // written into the label; "0.00" is only the text shown until then.
        calibCorrectionValue.setPreferredSize(new Dimension(45, 17));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(calibCorrectionValue, gridBagConstraints);

        calibCorrectionUnitLabel.setText("[ms]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(calibCorrectionUnitLabel, gridBagConstraints);

        calibIdleInjectionTimeLabel.setText("Idle injection time");
        calibIdleInjectionTimeLabel.setName("calibIdleInjectionTimeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(calibIdleInjectionTimeLabel, gridBagConstraints);

        // Same last two arguments as the correction box, but the first pair is 0 and 10 instead of
        // -3 and 3.
        calibIdleInjectionTimeComboBox.setModel(ModelFactory.makeComboBoxModel(0, 10, 0.01, 2));
        calibIdleInjectionTimeComboBox.setName("calibIdleInjectionTimeComboBox");
        calibIdleInjectionTimeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(calibIdleInjectionTimeComboBox, gridBagConstraints);

        calibIdleInjectionTimeValue.setText("0.00");
        calibIdleInjectionTimeValue.setName("calibIdleInjectionTimeValue");
        calibIdleInjectionTimeValue.setForeground(Color.blue);
        calibIdleInjectionTimeValue.setHorizontalAlignment(SwingConstants.RIGHT);
        calibIdleInjectionTimeValue.setPreferredSize(new Dimension(45, 17));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(calibIdleInjectionTimeValue, gridBagConstraints);

        calibIdleInjectionTimeUnitLabel.setText("[ms]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(calibIdleInjectionTimeUnitLabel, gridBagConstraints);

        calibZeroDelayAutocalLabel.setText("Simultaneous changeover all cylinders during autocalibration");
        calibZeroDelayAutocalLabel.setName("calibZeroDelayAutocalLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // gridwidth 5 stretches the long caption over columns 1 to 5, so its combo box can sit at
        // column 6, directly under the idle injection time box.
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(calibZeroDelayAutocalLabel, gridBagConstraints);

        // The selected index is 0 for OFF and 1 for ON, following this array's order.
        calibZeroDelayComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        calibZeroDelayComboBox.setName("calibZeroDelayComboBox");
        calibZeroDelayComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(calibZeroDelayComboBox, gridBagConstraints);
    }

}
