/*
 * Non-modal dialog laid out as a four-column grid: labels in column 0 and the low, medium and high
 * RPM bands in columns 1 to 3. Its rows hold the headers, the band limits, the activation times
 * and the extra injection times. initComponents gives each combo box a ModelFactory list. bind,
 * called separately after construction, publishes the eight boxes in mp.ctrl.comboBox and ties
 * each to its settings variable through BindComboBox: by value for the two RPM limits and by index
 * for the six times. Only the low and high limits can be chosen.
 */
package eco2.dialogs;

import eco2.MainProgram;
import eco2.binder.ModelFactory;

import eg.components.GradientPanel;
import eg.plaf.subway.SwayLookAndFeel;
import eg.protocol.bind.BindComboBox;
import eg.sway.border.SecondaryTitledBorder;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Custom settings of the extra petrol injection by AEB: three RPM bands (below settings.rpmLow, between, above
 * settings.rpmHigh), each with a petrol injection time that activates it (1/100 ms, -1 = band off) and the extra
 * injection time added in it (1/100 ms).
 */
public class ExtraPetrolInjectionDialog extends JDialog {

    /**
     * Public; the one component of this dialog reachable from outside.
     */
    public GradientPanel gradientPanel1;
    private JPanel bandsPanel;
    private JLabel lowHeaderLabel;
    private JLabel medHeaderLabel;
    private JLabel highHeaderLabel;
    private JLabel rpmLabel;
    private JComboBox rpmActivationLowComboBox;
    private JLabel rpmMedLabel;
    private JComboBox rpmActivationHighComboBox;
    private JLabel activationLabel;
    private JComboBox petrolTimeActivationLowComboBox;
    private JComboBox petrolTimeActivationMedComboBox;
    private JComboBox petrolTimeActivationHighComboBox;
    private JLabel injectionLabel;
    private JComboBox petrolInjectionLowComboBox;
    private JComboBox petrolInjectionMedComboBox;
    private JComboBox petrolInjectionHighComboBox;
    private JButton closeButton;

    /** Creates new form ExtraPetrolInjectionDialog */
    public ExtraPetrolInjectionDialog(Frame parent) {
        super(parent, false);
        // The boxes are created unbound and are tied to the settings only when bind is called.
        initComponents();
    }

    /** Binds the band combo boxes to the ECU settings (the dialog is created after the binders ran). */
    public void bind(MainProgram mp) {
        // The boxes are published in mp.ctrl.comboBox first because the BindComboBox calls below
        // are given these same fields; other code reading those fields then reaches this dialog's
        // boxes.
        mp.ctrl.comboBox.rpmActivationLow = rpmActivationLowComboBox;
        mp.ctrl.comboBox.rpmActivationHigh = rpmActivationHighComboBox;
        mp.ctrl.comboBox.petrolTimeActivationLow = petrolTimeActivationLowComboBox;
        mp.ctrl.comboBox.petrolTimeActivationMed = petrolTimeActivationMedComboBox;
        mp.ctrl.comboBox.petrolTimeActivationHigh = petrolTimeActivationHighComboBox;
        mp.ctrl.comboBox.petrolInjectionLow = petrolInjectionLowComboBox;
        mp.ctrl.comboBox.petrolInjectionMed = petrolInjectionMedComboBox;
        mp.ctrl.comboBox.petrolInjectionHigh = petrolInjectionHighComboBox;

        // The RPM limits are bound by the selected value, taken from the 1000 to 8000 lists built
        // in initComponents.
        new BindComboBox(mp.ctrl.comboBox.rpmActivationLow, mp.mem.settings.rpmLow).bindValue();
        new BindComboBox(mp.ctrl.comboBox.rpmActivationHigh, mp.mem.settings.rpmHigh).bindValue();
        // items "OFF", "0.0", "0.1"... ms: index 0 = -1, else (index - 1) * 10
        new BindComboBox(mp.ctrl.comboBox.petrolTimeActivationLow, mp.mem.settings.activationTimeLow).bindIndex(10, 1, 0);
        // Same mapping as the line above: selecting "0.5", index 6, stores (6 - 1) * 10 = 50, that
        // is 0.5 ms in 1/100 ms; "OFF" stores -1.
        new BindComboBox(mp.ctrl.comboBox.petrolTimeActivationMed, mp.mem.settings.activationTimeMid).bindIndex(10, 1, 0);
        new BindComboBox(mp.ctrl.comboBox.petrolTimeActivationHigh, mp.mem.settings.activationTimeHigh).bindIndex(10, 1, 0);
        // These lists have no "OFF" item, and bindIndex is called without the extra argument the
        // activation boxes pass.
        new BindComboBox(mp.ctrl.comboBox.petrolInjectionLow, mp.mem.settings.extraTimeLow).bindIndex(10, 0);
        new BindComboBox(mp.ctrl.comboBox.petrolInjectionMed, mp.mem.settings.extraTimeMid).bindIndex(10, 0);
        new BindComboBox(mp.ctrl.comboBox.petrolInjectionHigh, mp.mem.settings.extraTimeHigh).bindIndex(10, 0);
    }

    /**
     * Places one cell of the bands grid; every cell fills its column horizontally, with 2 px
     * vertical and 4 px horizontal insets.
     */
    private void addCell(java.awt.Component pCmp, int pX, int pY) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = pX;
        gridBagConstraints.gridy = pY;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Only column 0 gets weight, so the label column takes any extra width and the three band
        // columns keep their preferred widths.
        gridBagConstraints.weightx = pX == 0 ? 1.0 : 0.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        bandsPanel.add(pCmp, gridBagConstraints);
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        gradientPanel1 = new GradientPanel();
        bandsPanel = new JPanel();
        lowHeaderLabel = new JLabel();
        medHeaderLabel = new JLabel();
        highHeaderLabel = new JLabel();
        rpmLabel = new JLabel();
        rpmActivationLowComboBox = new JComboBox();
        rpmMedLabel = new JLabel();
        rpmActivationHighComboBox = new JComboBox();
        activationLabel = new JLabel();
        petrolTimeActivationLowComboBox = new JComboBox();
        petrolTimeActivationMedComboBox = new JComboBox();
        petrolTimeActivationHighComboBox = new JComboBox();
        injectionLabel = new JLabel();
        petrolInjectionLowComboBox = new JComboBox();
        petrolInjectionMedComboBox = new JComboBox();
        petrolInjectionHighComboBox = new JComboBox();
        closeButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Extra petrol injection");
        setName("extraPetrolInjectionDialog"); // NOI18N
        // Not resizable; the size comes from pack at the end of initComponents.
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        gradientPanel1.setBackground(SwayLookAndFeel.getSecondaryWindow());
        gradientPanel1.setOpaque(true);
        gradientPanel1.setLayout(new GridBagLayout());

        // The titled border surrounds the grid only; the Close button sits outside it.
        bandsPanel.setBorder(new SecondaryTitledBorder("Custom settings"));
        bandsPanel.setName("epiCustomSettingsPanel"); // NOI18N
        bandsPanel.setOpaque(false);
        bandsPanel.setLayout(new GridBagLayout());

        lowHeaderLabel.setHorizontalAlignment(SwingConstants.CENTER);
        lowHeaderLabel.setText("Low RPM");
        lowHeaderLabel.setName("epiLowRpmLabel"); // NOI18N
        // Headers start at column 1, leaving row 0 column 0 empty above the labels.
        addCell(lowHeaderLabel, 1, 0);

        medHeaderLabel.setHorizontalAlignment(SwingConstants.CENTER);
        medHeaderLabel.setText("Medium RPM");
        medHeaderLabel.setName("epiMedRpmLabel"); // NOI18N
        addCell(medHeaderLabel, 2, 0);

        highHeaderLabel.setHorizontalAlignment(SwingConstants.CENTER);
        highHeaderLabel.setText("High RPM");
        highHeaderLabel.setName("epiHighRpmLabel"); // NOI18N
        addCell(highHeaderLabel, 3, 0);

        rpmLabel.setText("Band limits [RPM]");
        rpmLabel.setName("epiRpmLimitsLabel"); // NOI18N
        addCell(rpmLabel, 0, 1);

        rpmActivationLowComboBox.setModel(ModelFactory.makeComboBoxModel(1000, 8000, 100, 0));
        rpmActivationLowComboBox.setName("rpmActivationLowComboBox"); // NOI18N
        addCell(rpmActivationLowComboBox, 1, 1);

        rpmMedLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Row 1 column 2 holds text, not a combo box: the medium band has no limits of its own and
        // lies between the low and high limits.
        rpmMedLabel.setText("<  RPM  <");
        addCell(rpmMedLabel, 2, 1);

        // The high limit uses the same list as the low limit.
        rpmActivationHighComboBox.setModel(ModelFactory.makeComboBoxModel(1000, 8000, 100, 0));
        rpmActivationHighComboBox.setName("rpmActivationHighComboBox"); // NOI18N
        addCell(rpmActivationHighComboBox, 3, 1);

        activationLabel.setText("Activation petrol time [ms]");
        activationLabel.setName("epiActivationTimeLabel"); // NOI18N
        addCell(activationLabel, 0, 2);

        // The list opens with "OFF", which lets index 0 stand for a switched-off band.
        petrolTimeActivationLowComboBox.setModel(ModelFactory.makeComboBoxModel("OFF", 0, 25, 0.1, 1));
        petrolTimeActivationLowComboBox.setName("petrolTimeActivationLowComboBox"); // NOI18N
        addCell(petrolTimeActivationLowComboBox, 1, 2);

        // Same list as the low band, so the same index mapping applies.
        petrolTimeActivationMedComboBox.setModel(ModelFactory.makeComboBoxModel("OFF", 0, 25, 0.1, 1));
        petrolTimeActivationMedComboBox.setName("petrolTimeActivationMedComboBox"); // NOI18N
        addCell(petrolTimeActivationMedComboBox, 2, 2);

        petrolTimeActivationHighComboBox.setModel(ModelFactory.makeComboBoxModel("OFF", 0, 25, 0.1, 1));
        petrolTimeActivationHighComboBox.setName("petrolTimeActivationHighComboBox"); // NOI18N
        addCell(petrolTimeActivationHighComboBox, 3, 2);

        injectionLabel.setText("Extra petrol injection [ms]");
        injectionLabel.setName("epiExtraTimeLabel"); // NOI18N
        addCell(injectionLabel, 0, 3);

        // The extra-time lists start at 0 with no switch-off entry; a band is turned off through
        // its activation time.
        petrolInjectionLowComboBox.setModel(ModelFactory.makeComboBoxModel(0, 10, 0.1, 1));
        petrolInjectionLowComboBox.setName("petrolInjectionLowComboBox"); // NOI18N
        addCell(petrolInjectionLowComboBox, 1, 3);

        petrolInjectionMedComboBox.setModel(ModelFactory.makeComboBoxModel(0, 10, 0.1, 1));
        petrolInjectionMedComboBox.setName("petrolInjectionMedComboBox"); // NOI18N
        addCell(petrolInjectionMedComboBox, 2, 3);

        petrolInjectionHighComboBox.setModel(ModelFactory.makeComboBoxModel(0, 10, 0.1, 1));
        petrolInjectionHighComboBox.setName("petrolInjectionHighComboBox"); // NOI18N
        addCell(petrolInjectionHighComboBox, 3, 3);

        // bandsPanel takes all extra space in row 0 of the gradient panel.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gradientPanel1.add(bandsPanel, gridBagConstraints);

        closeButton.setText("Close");
        closeButton.setName("epiCloseButton"); // NOI18N
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Close only disposes the dialog; with DISPOSE_ON_CLOSE the window button does the
                // same.
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Close is anchored right under the grid, with no top inset.
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        gradientPanel1.add(closeButton, gridBagConstraints);

        // The gradient panel fills the whole content pane.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(gradientPanel1, gridBagConstraints);

        // pack sizes the dialog from the preferred sizes of the grid, the combo boxes included.
        pack();
    }
}
