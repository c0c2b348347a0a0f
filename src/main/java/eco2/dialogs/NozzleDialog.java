/*
 * Suggests an injector nozzle diameter from the ECU settings and an engine power the user picks.
 * bind stores the MainProgram and registers one change listener on the cylinder count, working
 * pressure and settings bit word, plus action listeners on both power combos. It then runs
 * calculate once; every later change runs it again, reading the current values, showing them with
 * the result and repacking. The constructor only builds the layout, and calculate must not run
 * before bind because it dereferences mp.
 */
package eco2.dialogs;

import eco2.InterfaceCustomBind;
import eco2.MainProgram;
import eco2.binder.ModelFactory;

import eg.components.GradientPanel;
import eg.plaf.subway.SwayLookAndFeel;
import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Nozzle selection helper: the nozzle diameter of the gas injectors for the engine power, from the cylinder count,
 * fuel type (settings.bitSettings1 bit 14) and working gas pressure of the ECU. The rule is
 * d = k * sqrt(power per cylinder [kW]) * (reference pressure / working pressure)^(1/4), with the reference pressures
 * of the nozzle selection indicator (CalibrationBind: LPG 120 kPa, CNG 180 kPa).
 */
public class NozzleDialog extends JDialog implements InterfaceCustomBind {

    /**
     * Per-fuel multipliers of the diameter formula; calculate picks K_CNG when bit 14 is set,
     * otherwise K_LPG.
     */
    private static final float K_LPG = 0.47f;
    private static final float K_CNG = 0.62f;

    /**
     * Null until bind is called.
     */
    private MainProgram mp;

    public GradientPanel gradientPanel;
    private JLabel powerLabel;
    private JComboBox powerComboBox;
    private JComboBox powerUnitComboBox;
    private JLabel cylindersLabel;
    private JLabel cylindersValueLabel;
    private JLabel fuelLabel;
    private JLabel fuelValueLabel;
    private JLabel pressureLabel;
    private JLabel pressureValueLabel;
    private JLabel nozzleLabel;
    private JLabel nozzleValueLabel;
    private JLabel infoLabel;
    private JButton closeButton;

    /** Creates new form NozzleDialog */
    public NozzleDialog(Frame parent) {
        // Non-modal, so the main window stays usable while settings change.
        super(parent, false);
        initComponents();
    }

    @Override
    public void bind(MainProgram pMp) {
        mp = pMp;
        // One listener instance serves all three settings variables; it ignores which variable
        // changed and recomputes everything.
        VmListenerChange listener = new VmListenerChange() {
            @Override
            public void changeListener(VmVariable pVar) {
                calculate();
            }
        };
        mp.mem.settings.cylNumbers.addChangeListener(listener);
        mp.mem.settings.workGasPress.addChangeListener(listener);
        mp.mem.settings.bitSettings1.addChangeListener(listener);
        // Listeners are attached only here, so the setSelectedItem in initComponents cannot
        // trigger calculate while mp is still null.
        powerComboBox.addActionListener(e -> calculate());
        powerUnitComboBox.addActionListener(e -> calculate());
        // Fills the labels straight away instead of waiting for the first change.
        calculate();
    }

    private void calculate() {
        int cyls = mp.mem.settings.cylNumbers.getInt();
        int press = mp.mem.settings.workGasPress.getInt();
        boolean cng = mp.mem.settings.bitSettings1.getBit(14);
        cylindersValueLabel.setText(String.valueOf(cyls));
        fuelValueLabel.setText(cng ? "CNG" : "LPG");
        pressureValueLabel.setText(press + " kPa");
        // The selected item is cast to String and parsed, so the power model must hold numeric
        // strings.
        float power = Float.parseFloat((String) powerComboBox.getSelectedItem());
        // Index 1 is the second entry of the unit model, "HP"; 100 HP becomes 73.55 kW.
        if (powerUnitComboBox.getSelectedIndex() == 1) power *= 0.7355f; // HP -> kW
        // A zero or negative count or pressure would make power / cyls or the pressure term
        // infinite or NaN, so the result shows "-" instead.
        if (cyls <= 0 || press <= 0) {
            nozzleValueLabel.setText("-");
        } else {
            // Example: 100 kW, 4 cylinders, LPG at 120 kPa gives 0.47 * sqrt(25) * 1 = 2.35. The
            // same at 200 kPa multiplies by (120/200)^0.25 ≈ 0.880, about 2.07. Choosing 100 HP
            // instead gives 0.47 * sqrt(18.39) ≈ 2.02.
            double d = (cng ? K_CNG : K_LPG) * Math.sqrt(power / cyls) * Math.pow((cng ? 180.0 : 120.0) / press, 0.25);
            // Locale.US keeps a decimal point whatever the default locale is; two decimals are
            // shown.
            nozzleValueLabel.setText(String.format(Locale.US, "%.2f mm", d));
        }
        // Label texts change width, so the non-resizable dialog is resized to fit them.
        pack();
    }

    /**
     * Puts a caption in column 0, which takes all extra width, and its value in column 1 filled
     * horizontally; column 2 is used only by the unit combo on row 0.
     */
    private void addRow(JLabel pLabel, java.awt.Component pValue, int pY) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = pY;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 5, 3, 5);
        gradientPanel.add(pLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = pY;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(3, 5, 3, 5);
        gradientPanel.add(pValue, gridBagConstraints);
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        gradientPanel = new GradientPanel();
        powerLabel = new JLabel();
        powerComboBox = new JComboBox();
        powerUnitComboBox = new JComboBox();
        cylindersLabel = new JLabel();
        cylindersValueLabel = new JLabel();
        fuelLabel = new JLabel();
        fuelValueLabel = new JLabel();
        pressureLabel = new JLabel();
        pressureValueLabel = new JLabel();
        nozzleLabel = new JLabel();
        nozzleValueLabel = new JLabel();
        infoLabel = new JLabel();
        closeButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Nozzle selection");
        setName("nozzleDialog"); // NOI18N
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        gradientPanel.setBackground(SwayLookAndFeel.getSecondaryWindow());
        gradientPanel.setOpaque(true);
        gradientPanel.setLayout(new GridBagLayout());

        powerLabel.setText("Engine power");
        powerLabel.setName("nozzlePowerLabel"); // NOI18N
        powerComboBox.setModel(ModelFactory.makeComboBoxModel(10, 400, 1, 0));
        // JComboBox matches this against the model items with equals and leaves the selection
        // unchanged if none match, so "100" must be present as a String.
        powerComboBox.setSelectedItem("100");
        powerComboBox.setName("nozzlePowerComboBox"); // NOI18N
        addRow(powerLabel, powerComboBox, 0);

        // Order matters: calculate treats index 1 as horsepower.
        powerUnitComboBox.setModel(new DefaultComboBoxModel<>(new String[] {"kW", "HP"}));
        powerUnitComboBox.setName("nozzlePowerUnitComboBox"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(3, 0, 3, 5);
        gradientPanel.add(powerUnitComboBox, gridBagConstraints);

        cylindersLabel.setText("Number of cylinders");
        cylindersLabel.setName("cylinderNumbersLabel"); // NOI18N
        addRow(cylindersLabel, cylindersValueLabel, 1);

        fuelLabel.setText("Fuel type");
        fuelLabel.setName("fuelTypeLabel"); // NOI18N
        addRow(fuelLabel, fuelValueLabel, 2);

        pressureLabel.setText("Working gas pressure");
        pressureLabel.setName("workGasPressLabel"); // NOI18N
        addRow(pressureLabel, pressureValueLabel, 3);

        nozzleLabel.setFont(nozzleLabel.getFont().deriveFont(java.awt.Font.BOLD));
        nozzleLabel.setText("Nozzle diameter");
        nozzleLabel.setName("nozzleDiameterLabel"); // NOI18N
        // Style 1 is Font.BOLD; the result is shown larger than the inputs.
        nozzleValueLabel.setFont(new java.awt.Font("DejaVu Sans", 1, 17));
        addRow(nozzleLabel, nozzleValueLabel, 4);

        // The HTML body width makes the long text wrap at about 260 px instead of widening the
        // dialog.
        infoLabel.setText("<html><body style='width: 260px'>After autocalibration the nozzle selection indicator on the calibration tab shows whether the nozzles fit.</body></html>");
        infoLabel.setName("nozzleInfoLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        // Spans all three columns, under the result row.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gradientPanel.add(infoLabel, gridBagConstraints);

        closeButton.setText("Close");
        closeButton.setName("nozzleCloseButton"); // NOI18N
        // Same effect as closing the window, since the default close operation is
        // DISPOSE_ON_CLOSE.
        closeButton.addActionListener(e -> dispose());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gradientPanel.add(closeButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(gradientPanel, gridBagConstraints);

        pack();
    }
}
