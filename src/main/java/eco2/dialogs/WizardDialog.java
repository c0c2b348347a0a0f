/*
 * Runs a six-step installation wizard whose pages sit in one CardLayout panel, with Back, Next and
 * Finish buttons and a "Step n / 6" label. The constructor only builds the widgets and shows the
 * first page; bind(pMp) connects each combo box to a mem.settings variable through BindComboBox
 * and registers listeners on settings, readings and firmware values. Several settings have more
 * than one combo box variant bound to the same variable. updateVersions shows exactly one variant
 * per setting, based on mem.config.firmFeatures and the visible ECU type. updateVersions does
 * nothing until bind has stored mp. Each time the dialog is shown again it returns to page 0 and
 * refreshes those variants.
 */
package eco2.dialogs;

import eco2.InterfaceCustomBind;
import eco2.MainProgram;
import eco2.binder.ModelFactory;

import eg.components.GradientPanel;
import eg.plaf.subway.SwayLookAndFeel;
import eg.protocol.VmListenerChange;
import eg.protocol.VmListenerChangeBit;
import eg.protocol.VmVariable;
import eg.protocol.bind.BindComboBox;
import eg.protocol.bind.BindMethodString;
import eg.sway.border.SecondaryTitledBorder;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Installation wizard: car, RPM signal, gas injectors, sensors and changeover settings, then autocalibration.
 * It is created lazily (after the binders ran), so it binds its own combo boxes to mem.settings with the same
 * models and value mappings as the settings tab panels and SettingsBind/MiscBind.
 */
public class WizardDialog extends JDialog implements InterfaceCustomBind {

    /**
     * Card names in step order: showPage indexes this array, and its length gives the step count
     * and limits the Next button.
     */
    private static final String[] PAGE_NAMES = {"car", "rpm", "injectors", "sensors", "changeover", "autocalibration"};
    /**
     * Base injector list. The V2 to V4 variants add "Custom" at index 0 in front of it and extra
     * names after it, and the code treats injectorsType -1 as custom.
     */
    private static final String[] INJECTORS = {"Valtek 3 Ohm", "Valtek 2 Ohm", "Rail Horizon", "Hana", "Matrix", "Keihin", "OMVL", "BRC"};
    /**
     * One array serves both temperature sensor combo boxes, so they offer the same entries at the
     * same indices.
     */
    private static final String[] TEMP_SENSORS = {"4.7 kOhm", "2.2 kOhm", "1 kOhm"};

    /**
     * null until bind runs; updateVersions checks it because the componentShown listener can call
     * it before that.
     */
    private MainProgram mp;
    /**
     * Index of the visible card, 0 to 5; it changes only inside showPage.
     */
    private int page;

    public GradientPanel gradientPanel1;
    private JLabel stepLabel;
    private JPanel pagesPanel;
    private JPanel carPage;
    private JPanel rpmPage;
    private JPanel injectorsPage;
    private JPanel sensorsPage;
    private JPanel changeoverPage;
    private JPanel autocalibrationPage;
    private JComboBox fuelTypeComboBox;
    private JComboBox cylinderNumbersComboBox;
    private JComboBox engineTypeComboBox;
    private JComboBox rpmSourceComboBox;
    private JComboBox rpmSourceTapComboBox;
    private JComboBox rpmDivisorComboBox;
    private JLabel rpmDivisorLabel;
    private JComboBox rpmThresholdComboBox;
    private JLabel rpmThresholdLabel;
    private JLabel rpmValueLabel;
    private JButton rpmAutodetectButton;
    private JComboBox injectorsTypeComboBox;
    private JComboBox injectorsTypeV2ComboBox;
    private JComboBox injectorsTypeV3ComboBox;
    private JComboBox injectorsTypeV4ComboBox;
    private JLabel injCustomOpenTimeLabel;
    private JComboBox injCustomOpenTimeComboBox;
    private JLabel injCustomPwmLabel;
    private JComboBox injCustomPwmComboBox;
    private JComboBox workGasPressComboBox;
    private JComboBox workGasPressV2ComboBox;
    private JLabel workGasPressUnitLabel;
    private JComboBox pressSensorTypeComboBox;
    private JComboBox pressV2SensorTypeComboBox;
    private JComboBox tempReducerSensorTypeComboBox;
    private JComboBox tempGasSensorTypeComboBox;
    private JComboBox toGasTempComboBox;
    private JLabel toGasTempUnitLabel;
    private JComboBox toGasRpmComboBox;
    private JComboBox toGasTimeColdComboBox;
    private JComboBox toGasTimeHotComboBox;
    private JComboBox toGasDelayCylComboBox;
    private JLabel autocalibrationInfoLabel;
    private JButton startAutocalibrationButton;
    private JProgressBar autocalibrationProgressBar;
    private JButton backButton;
    private JButton nextButton;
    private JButton finishButton;

    /** Creates new form WizardDialog */
    public WizardDialog(Frame parent) {
        // Non-modal, so the main window stays usable while the wizard is open.
        super(parent, false);
        initComponents();
        // The first card is set once here; the listener below sets it again on every later show,
        // so a reopened wizard starts at step 1.
        showPage(0);
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                showPage(0);
                // Re-applies the variant visibility on each show; before bind it returns at once.
                updateVersions();
            }
        });
    }

    @Override
    public void bind(MainProgram pMp) {
        // Must be set first: every listener below and updateVersions read mp.
        mp = pMp;

        // car (SettingsBind.carSettings)
        mp.mem.settings.bitSettings1.addChangeBitListener(14, new VmListenerChangeBit() {
            @Override
            public void changeBitListener(VmVariable pVar, int pBitNr) {
                setIndexSilently(fuelTypeComboBox, pVar.getBit(pBitNr) ? 1 : 0);
            }
        }, true);
        // A user change does not write directly: the bit is set and written only inside the
        // callback passed to mp.loadSave.changeoverToPetrol, with any index other than 0 meaning
        // set.
        fuelTypeComboBox.addActionListener(e -> mp.loadSave.changeoverToPetrol(ev -> {
            mp.mem.settings.bitSettings1.setBit(14, fuelTypeComboBox.getSelectedIndex() != 0, true);
            mp.mem.settings.bitSettings1.write();
        }));
        new BindComboBox(cylinderNumbersComboBox, mp.mem.settings.cylNumbers, false, e -> {
            // The selected item is a number string. The shift keeps that many low bits: 4 gives
            // 0xFF >> 4 = 0x0F, 6 gives 0x3F, and 8 gives 0xFF, since the list only holds 2 to 8.
            int cyl = Integer.valueOf((String) cylinderNumbersComboBox.getSelectedItem());
            mp.mem.settings.cylWorking.setInt(0xFF >> (8 - cyl), true); // the lowest 'cyl' bits
            mp.mem.settings.cylWorking.write();
        }).bindValue();
        mp.mem.config.ecuVersion.addChangeListener(new VmListenerChange() {
            @Override
            public void changeListener(VmVariable pVar) {
                // The low nibble of ecuVersion sets the highest cylinder count offered, clamped to
                // 2 to 8. For example 0x36 gives 6 (list 2 to 6), 0x01 gives 2, and 0x0F gives 8.
                int cyls = Math.max(2, Math.min(8, pVar.getInt() & 0x0F));
                int selIndex = cylinderNumbersComboBox.getSelectedIndex();
                // Action listeners are detached while the model is swapped, so neither setModel
                // nor the restored selection triggers the bind callback that rewrites cylWorking.
                ActionListener[] listeners = removeListeners(cylinderNumbersComboBox);
                cylinderNumbersComboBox.setModel(ModelFactory.makeComboBoxModel(2, cyls, 1, 0));
                // The old position is kept only if the new list is long enough. Index 6 (8
                // cylinders) with a new list of 2 to 4 is not restored.
                if (selIndex < cylinderNumbersComboBox.getItemCount()) cylinderNumbersComboBox.setSelectedIndex(selIndex);
                addListeners(cylinderNumbersComboBox, listeners);
            }
        });
        // The engine type is bit 0 of bitSettings2, with index 0 for 4-stroke and index 1 for
        // 2-stroke.
        new BindComboBox(engineTypeComboBox, mp.mem.settings.bitSettings2).bindBit(0);

        // RPM (SettingsBind.rpm)
        new BindComboBox(rpmSourceComboBox, mp.mem.settings.rpmSignalType).bindIndex();
        new BindComboBox(rpmSourceTapComboBox, mp.mem.settings.rpmSignalType).bindIndex();
        new BindComboBox(rpmDivisorComboBox, mp.mem.settings.rpmDivisor).bindIndex();
        new BindComboBox(rpmThresholdComboBox, mp.mem.settings.rpmSignalLevel).bindIndex();
        mp.mem.settings.rpmSignalType.addChangeListener(new VmListenerChange() {
            @Override
            public void changeListener(VmVariable pVar) {
                boolean standard = pVar.getInt() == 0; // divisor and level belong to the standard RPM signal
                // These four components are shown or hidden together, and GridBagLayout leaves no
                // space for the hidden ones.
                rpmDivisorLabel.setVisible(standard);
                rpmDivisorComboBox.setVisible(standard);
                rpmThresholdLabel.setVisible(standard);
                rpmThresholdComboBox.setVisible(standard);
            }
        }, true);
        // Shows the live RPM reading as text in the label on the RPM page.
        new BindMethodString("setText", rpmValueLabel, mp.mem.readings.rpm).bindInt();
        // SettingsBind's rpmBitState listener reads the result and ends the waiting
        rpmAutodetectButton.addActionListener(e -> {
            // Does nothing while disconnected. When connected, the idle hint is shown first, then
            // the waiting indicator starts with a 60 limit, and only then is command 13 sent.
            if (mp.connectManager.getConnectState()) {
                JOptionPane.showMessageDialog(this, mp.lang.getValue("autodetectionIdle.value",
                        "Autodetection should be performed when car in on idle."), mp.softConst.PROG_NAME_SHORT, JOptionPane.INFORMATION_MESSAGE);
                mp.waiting.on(60, mp.lang.getValue("waitAutodetection.value", "Autodetection..."));
                mp.mem.cmd.sendCommand(13);
            }
        });

        // injectors (MiscBind.injectors), working pressure (SettingsBind.misc)
        ActionListener customWarning = e -> {
            if (mp.mem.settings.injectorsType.getInt() == -1) {
                JOptionPane.showMessageDialog(this, mp.lang.getValue("customInjWarningMessage.value",
                        "If you use the wrong settings, the injectors may will be damaged."), mp.softConst.PROG_NAME_SHORT, JOptionPane.WARNING_MESSAGE);
            }
        };
        // The base list has no Custom entry, so it is bound without an offset and without the
        // warning.
        new BindComboBox(injectorsTypeComboBox, mp.mem.settings.injectorsType).bindIndex();
        new BindComboBox(injectorsTypeV2ComboBox, mp.mem.settings.injectorsType, false, customWarning).bindIndex(1);
        new BindComboBox(injectorsTypeV3ComboBox, mp.mem.settings.injectorsType, false, customWarning).bindIndex(1);
        new BindComboBox(injectorsTypeV4ComboBox, mp.mem.settings.injectorsType, false, customWarning).bindIndex(1);
        new BindComboBox(injCustomOpenTimeComboBox, mp.mem.settings.injCustomOpenTime).bindIndex();
        new BindComboBox(injCustomPwmComboBox, mp.mem.settings.injCustomPwm).bindIndex();
        mp.mem.settings.injectorsType.addChangeListener(new VmListenerChange() {
            @Override
            public void changeListener(VmVariable pVar) {
                // Only the custom type (-1) shows the opening time and PWM rows. pack then resizes
                // the dialog because rows appear or disappear.
                boolean custom = pVar.getInt() == -1;
                injCustomOpenTimeLabel.setVisible(custom);
                injCustomOpenTimeComboBox.setVisible(custom);
                injCustomPwmLabel.setVisible(custom);
                injCustomPwmComboBox.setVisible(custom);
                pack();
            }
        }, true);
        // Both pressure lists and the unit label are registered with the pressure unit before they
        // are bound.
        mp.ctrl.unitPressure.scaleComboBoxModel(workGasPressComboBox);
        mp.ctrl.unitPressure.scaleComboBoxModel(workGasPressV2ComboBox);
        mp.ctrl.unitPressure.addTextCmp(workGasPressUnitLabel);
        // Both pressure lists start at 50, the same figure as the -50 passed here. The V2 list
        // runs to 450 instead of 250.
        new BindComboBox(workGasPressComboBox, mp.mem.settings.workGasPress).bindIndex(-50);
        new BindComboBox(workGasPressV2ComboBox, mp.mem.settings.workGasPress).bindIndex(-50);

        // sensors (SettingsBind.misc)
        new BindComboBox(pressSensorTypeComboBox, mp.mem.settings.pressSensorType).bindIndex();
        // Like the injector variants, the V2 sensor list has "Custom" at index 0 ahead of the two
        // standard entries, and is bound with offset 1.
        new BindComboBox(pressV2SensorTypeComboBox, mp.mem.settings.pressSensorType).bindIndex(1);
        new BindComboBox(tempReducerSensorTypeComboBox, mp.mem.settings.tempReducerSensorType).bindIndex();
        new BindComboBox(tempGasSensorTypeComboBox, mp.mem.settings.tempGasSensorType).bindIndex();

        // changeover (SettingsBind.misc)
        mp.ctrl.unitTemperature.scaleComboBoxModel(toGasTempComboBox);
        mp.ctrl.unitTemperature.addTextCmp(toGasTempUnitLabel);
        new BindComboBox(toGasTempComboBox, mp.mem.settings.minReducerTemp).bindIndex();
        // The RPM threshold and the cold delay are bound with bindValue, while the temperature,
        // hot delay and per-cylinder delay lists are bound with bindIndex.
        new BindComboBox(toGasRpmComboBox, mp.mem.settings.minFirstRPM).bindValue();
        new BindComboBox(toGasTimeColdComboBox, mp.mem.settings.changeoverTimeCold).bindValue();
        new BindComboBox(toGasTimeHotComboBox, mp.mem.settings.changeoverTimeHot).bindIndex();
        new BindComboBox(toGasDelayCylComboBox, mp.mem.settings.changeoverTimePerCyl).bindIndex();

        // autocalibration (CMD 9; CalibrationBind follows it and erases the gas map at the end while the wizard shows)
        startAutocalibrationButton.addActionListener(e -> {
            // The command is sent only when connected and the user confirms with OK; Cancel or a
            // closed dialog sends nothing.
            if (mp.connectManager.getConnectState() && JOptionPane.showConfirmDialog(this, mp.lang.getValue("autocalibIdle.value",
                    "Autocalibration should be performed when car in on idle."), mp.softConst.PROG_NAME_SHORT,
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE) == JOptionPane.OK_OPTION) {
                mp.mem.cmd.sendCommand(9);
            }
        });
        mp.mem.readings.calProgress.addChangeListener(new VmListenerChange() {
            @Override
            public void changeListener(VmVariable pVar) {
                // The bar's range is 0 to 100, set in initComponents, and JProgressBar clamps any
                // value outside that range.
                autocalibrationProgressBar.setValue(pVar.getInt());
            }
        });
        mp.mem.readings.calBitState.addChangeBitListener(0, new VmListenerChangeBit() {
            @Override
            public void changeBitListener(VmVariable pVar, int pBitNr) {
                // While bit 0 of calBitState is set, the progress bar is shown and the start
                // button is disabled, so a second command 9 cannot be sent from here during a run.
                autocalibrationProgressBar.setVisible(pVar.getBit(pBitNr));
                startAutocalibrationButton.setEnabled(!pVar.getBit(pBitNr));
                pack();
            }
        }, true);

        // lists that depend on the firmware features / ECU type (as the settings tab panels)
        mp.mem.config.firmFeatures.addChangeListener(new VmListenerChange() {
            @Override
            public void changeListener(VmVariable pVar) {
                updateVersions();
            }
        });
        mp.ctrl.visibleEcuType.addChangeListener(e -> updateVersions());
        updateVersions();
    }

    /** Shows the combo box variant the ECU supports (feature bits as the visibleFeatures of the settings tab panels). */
    private void updateVersions() {
        // Before bind there is nothing to read.
        if (mp == null) return;
        VmVariable f = mp.mem.config.firmFeatures;
        // Bit 1 chooses between the base list and the newer lists, and among the newer ones bit 49
        // takes precedence over bit 32. Bits 1, 32 and 49 set gives V4; 1 and 32 gives V3; 1 alone
        // gives V2; no bit 1 gives the base list. Exactly one is visible in every case.
        boolean f1 = f.getBit(1);
        injectorsTypeComboBox.setVisible(!f1);
        injectorsTypeV2ComboBox.setVisible(f1 && !f.getBit(32) && !f.getBit(49));
        injectorsTypeV3ComboBox.setVisible(f1 && f.getBit(32) && !f.getBit(49));
        injectorsTypeV4ComboBox.setVisible(f1 && f.getBit(49));
        // Bit 26 selects the sensor list with Custom, and bit 27 selects the wider 50 to 450
        // pressure range.
        pressSensorTypeComboBox.setVisible(!f.getBit(26));
        pressV2SensorTypeComboBox.setVisible(f.getBit(26));
        workGasPressComboBox.setVisible(!f.getBit(27));
        workGasPressV2ComboBox.setVisible(f.getBit(27));
        // ECU feature 2 swaps in the source list that also offers TAP.
        boolean tap = mp.ctrl.visibleEcuType.isEcuFeature(2);
        rpmSourceComboBox.setVisible(!tap);
        rpmSourceTapComboBox.setVisible(tap);
        // pack is needed because the variants differ in width and in entries.
        pack();
    }

    /**
     * No bounds check here: Back and Next are disabled at the ends, so page stays within 0 to 5.
     * Page 5 shows "Step 6 / 6" with Next disabled; Finish stays enabled on every page.
     */
    private void showPage(int pPage) {
        page = pPage;
        ((CardLayout) pagesPanel.getLayout()).show(pagesPanel, PAGE_NAMES[page]);
        stepLabel.setText("Step " + (page + 1) + " / " + PAGE_NAMES.length);
        backButton.setEnabled(page > 0);
        nextButton.setEnabled(page < PAGE_NAMES.length - 1);
    }

    /**
     * Returns the detached listeners so that the caller can reattach the same objects in the same
     * order.
     */
    private static ActionListener[] removeListeners(JComboBox pCombo) {
        ActionListener[] listeners = pCombo.getActionListeners();
        for (ActionListener l : listeners) pCombo.removeActionListener(l);
        return listeners;
    }

    private static void addListeners(JComboBox pCombo, ActionListener[] pListeners) {
        for (ActionListener l : pListeners) pCombo.addActionListener(l);
    }

    /**
     * Only action listeners are detached; item listeners on the combo box still receive the
     * selection change.
     */
    private static void setIndexSilently(JComboBox pCombo, int pIndex) {
        ActionListener[] listeners = removeListeners(pCombo);
        pCombo.setSelectedIndex(pIndex);
        addListeners(pCombo, listeners);
    }

    /**
     * A transparent titled page, so the gradient behind it shows through. It uses GridBagLayout
     * for addRow.
     */
    private static JPanel page(String pName, String pTitle) {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new SecondaryTitledBorder(pTitle));
        panel.setName(pName);
        panel.setOpaque(false);
        return panel;
    }

    private static JLabel label(String pName, String pText) {
        JLabel label = new JLabel(pText);
        label.setName(pName);
        return label;
    }

    /**
     * Non-opaque for the same reason as the pages.
     */
    private static JComboBox combo(String pName, ComboBoxModel pModel) {
        JComboBox combo = new JComboBox(pModel);
        combo.setName(pName);
        combo.setOpaque(false);
        return combo;
    }

    /**
     * Builds a new array of the optional first entry, then the items, then the extras.
     * with("Custom", INJECTORS, "Barracuda", "Magic Jet") gives 1 + 8 + 2 = 11 entries with Custom
     * at index 0, and with(null, sources, "TAP") gives 4 entries.
     */
    private static String[] with(String pFirst, String[] pItems, String... pMore) {
        String[] items = new String[pItems.length + pMore.length + (pFirst == null ? 0 : 1)];
        int i = 0;
        if (pFirst != null) items[i++] = pFirst;
        for (String s : pItems) items[i++] = s;
        for (String s : pMore) items[i++] = s;
        return items;
    }

    /** One page row: label, the combo box variants in one cell, optional unit label. */
    private static void addRow(JPanel pPage, int pY, JLabel pLabel, JLabel pUnit, Component... pCmps) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = pY;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        pPage.add(pLabel, gridBagConstraints);
        // All variants go into the same cell (column 1, same row). GridBagLayout skips invisible
        // components, so only the variant made visible takes up space.
        for (Component c : pCmps) {
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = pY;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(2, 4, 2, 4);
            pPage.add(c, gridBagConstraints);
        }
        // Units go in column 2. They sit flush against the combo box because their left inset is
        // 0.
        if (pUnit != null) {
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = pY;
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            gridBagConstraints.insets = new Insets(2, 0, 2, 4);
            pPage.add(pUnit, gridBagConstraints);
        }
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        gradientPanel1 = new GradientPanel();
        stepLabel = new JLabel();
        pagesPanel = new JPanel();
        backButton = new JButton();
        nextButton = new JButton();
        finishButton = new JButton();

        // Closing the window and pressing Finish both dispose the dialog; it returns to step 1 if
        // shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configuration wizard");
        setName("wizardDialog"); // NOI18N
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        gradientPanel1.setBackground(SwayLookAndFeel.getSecondaryWindow());
        gradientPanel1.setOpaque(true);
        gradientPanel1.setLayout(new GridBagLayout());

        pagesPanel.setOpaque(false);
        pagesPanel.setLayout(new CardLayout());

        // 1. car
        carPage = page("wizardCarPanel", "Car");
        fuelTypeComboBox = combo("fuelTypeComboBox", new DefaultComboBoxModel(new String[] {"LPG", "CNG"}));
        addRow(carPage, 0, label("fuelTypeLabel", "Fuel type"), null, fuelTypeComboBox);
        // Initial 2 to 8 list; the ecuVersion listener in bind replaces the model later.
        cylinderNumbersComboBox = combo("cylinderNumbersComboBox", ModelFactory.makeComboBoxModel(2, 8, 1, 0));
        addRow(carPage, 1, label("cylinderNumbersLabel", "Number of cylinders"), null, cylinderNumbersComboBox);
        engineTypeComboBox = combo("engineTypeComboBox", new DefaultComboBoxModel(new String[] {"4-stroke", "2-stroke"}));
        addRow(carPage, 2, label("engineTypeLabel", "Engine type"), null, engineTypeComboBox);
        pagesPanel.add(carPage, PAGE_NAMES[0]);

        // 2. RPM
        rpmPage = page("wizardRpmPanel", "RPM signal");
        String[] sources = {"Standard", "Petrol injectors", "OBD"};
        rpmSourceComboBox = combo("rpmSourceComboBox", new DefaultComboBoxModel(sources));
        // The TAP variant reuses the three standard sources and appends TAP, so indices 0 to 2
        // match the standard list.
        rpmSourceTapComboBox = combo("rpmSourceTapComboBox", new DefaultComboBoxModel(with(null, sources, "TAP")));
        addRow(rpmPage, 0, label("rpmSourceLabel", "RPM signal source"), null, rpmSourceComboBox, rpmSourceTapComboBox);
        rpmDivisorLabel = label("rpmDivisorLabel", "Divisor");
        rpmDivisorComboBox = combo("rpmDivisorComboBox", ModelFactory.makeComboBoxModel(0.5, 8, 0.5, 1));
        addRow(rpmPage, 1, rpmDivisorLabel, null, rpmDivisorComboBox);
        rpmThresholdLabel = label("rpmThresholdLabel", "Signal level");
        rpmThresholdComboBox = combo("rpmThresholdComboBox", new DefaultComboBoxModel(new String[] {"Low", "Medium", "High"}));
        addRow(rpmPage, 2, rpmThresholdLabel, null, rpmThresholdComboBox);
        // Shows "0" until the first RPM reading arrives after bind.
        rpmValueLabel = new JLabel("0");
        addRow(rpmPage, 3, label("wizardRpmLabel", "RPM"), null, rpmValueLabel);
        rpmAutodetectButton = new JButton("Autodetect");
        rpmAutodetectButton.setName("rpmAutodetectButton"); // NOI18N
        addRow(rpmPage, 4, label("wizardRpmAutodetectLabel", "<html>Check that the RPM follows the engine; autodetection at idle sets the signal.</html>"), null, rpmAutodetectButton);
        pagesPanel.add(rpmPage, PAGE_NAMES[1]);

        // 3. injectors
        injectorsPage = page("wizardInjectorsPanel", "Gas injectors");
        injectorsTypeComboBox = combo("injectorsTypeComboBox", new DefaultComboBoxModel(INJECTORS));
        injectorsTypeV2ComboBox = combo("injectorsTypeV2ComboBox", new DefaultComboBoxModel(with("Custom", INJECTORS)));
        injectorsTypeV3ComboBox = combo("injectorsTypeV3ComboBox", new DefaultComboBoxModel(with("Custom", INJECTORS, "Barracuda", "Magic Jet")));
        injectorsTypeV4ComboBox = combo("injectorsTypeV4ComboBox", new DefaultComboBoxModel(with("Custom", INJECTORS, "Barracuda", "Magic Jet", "Rail IG7", "Hana Red")));
        addRow(injectorsPage, 0, label("injectorsTypeLabel", "Gas injectors type"), null,
                injectorsTypeComboBox, injectorsTypeV2ComboBox, injectorsTypeV3ComboBox, injectorsTypeV4ComboBox);
        injCustomOpenTimeLabel = label("injCustomOpenTimeLabel", "Opening time");
        injCustomOpenTimeComboBox = combo("injCustomOpenTimeComboBox", ModelFactory.makeComboBoxModel(0, 5, 0.01, 2));
        addRow(injectorsPage, 1, injCustomOpenTimeLabel, new JLabel("[ms]"), injCustomOpenTimeComboBox);
        injCustomPwmLabel = label("injCustomPwmLabel", "PWM");
        injCustomPwmComboBox = combo("injCustomPwmComboBox", ModelFactory.makeComboBoxModel(0, 100, 1, 0));
        addRow(injectorsPage, 2, injCustomPwmLabel, new JLabel("[%]"), injCustomPwmComboBox);
        workGasPressComboBox = combo("workGasPressComboBox", ModelFactory.makeComboBoxModel(50, 250, 1, 0));
        workGasPressV2ComboBox = combo("workGasPressV2ComboBox", ModelFactory.makeComboBoxModel(50, 450, 1, 0));
        workGasPressUnitLabel = new JLabel("[kPa]");
        addRow(injectorsPage, 3, label("workGasPressLabel", "Working gas pressure"), workGasPressUnitLabel,
                workGasPressComboBox, workGasPressV2ComboBox);
        pagesPanel.add(injectorsPage, PAGE_NAMES[2]);

        // 4. sensors
        sensorsPage = page("wizardSensorsPanel", "Sensors");
        String[] pressSensors = {"Standard", "High pressure"};
        pressSensorTypeComboBox = combo("pressSensorTypeComboBox", new DefaultComboBoxModel(pressSensors));
        pressV2SensorTypeComboBox = combo("pressV2SensorTypeComboBox", new DefaultComboBoxModel(with("Custom", pressSensors)));
        addRow(sensorsPage, 0, label("pressSensorTypeLabel", "Pressure sensor type"), null, pressSensorTypeComboBox, pressV2SensorTypeComboBox);
        tempReducerSensorTypeComboBox = combo("tempReducerSensorTypeComboBox", new DefaultComboBoxModel(TEMP_SENSORS));
        addRow(sensorsPage, 1, label("tempReducerSensorTypeLabel", "Reducer temperature sensor"), null, tempReducerSensorTypeComboBox);
        tempGasSensorTypeComboBox = combo("tempGasSensorTypeComboBox", new DefaultComboBoxModel(TEMP_SENSORS));
        addRow(sensorsPage, 2, label("tempGasSensorTypeLabel", "Gas temperature sensor"), null, tempGasSensorTypeComboBox);
        pagesPanel.add(sensorsPage, PAGE_NAMES[3]);

        // 5. changeover
        changeoverPage = page("wizardChangeoverPanel", "Changeover to gas");
        toGasTempComboBox = combo("toGasTempComboBox", ModelFactory.makeComboBoxModel(0, 90, 1, 0));
        toGasTempUnitLabel = new JLabel("[°C]");
        addRow(changeoverPage, 0, label("toGasTempLabel", "Reducer temperature"), toGasTempUnitLabel, toGasTempComboBox);
        toGasRpmComboBox = combo("toGasRpmComboBox", ModelFactory.makeComboBoxModel(0, 4000, 100, 0));
        addRow(changeoverPage, 1, label("toGasRpmLabel", "Changeover RPM"), new JLabel("[RPM]"), toGasRpmComboBox);
        toGasTimeColdComboBox = combo("toGasTimeColdComboBox", ModelFactory.makeComboBoxModel(0, 300, 5, 0));
        addRow(changeoverPage, 2, label("toGasTimeColdLabel", "Changeover delay (cold engine)"), new JLabel("[s]"), toGasTimeColdComboBox);
        toGasTimeHotComboBox = combo("toGasTimeHotComboBox", ModelFactory.makeComboBoxModel(0, 60, 1, 0));
        addRow(changeoverPage, 3, label("toGasTimeHotLabel", "Changeover delay (hot engine)"), new JLabel("[s]"), toGasTimeHotComboBox);
        toGasDelayCylComboBox = combo("toGasDelayCylComboBox", ModelFactory.makeComboBoxModel(0, 5, 0.1, 1));
        addRow(changeoverPage, 4, label("toGasDelayCylLabel", "Changeover delay per cylinder"), new JLabel("[s]"), toGasDelayCylComboBox);
        pagesPanel.add(changeoverPage, PAGE_NAMES[4]);

        // 6. autocalibration
        autocalibrationPage = page("wizardAutocalibrationPanel", "Autocalibration");
        autocalibrationInfoLabel = label("wizardAutocalibrationInfoLabel",
                "<html>Warm up the engine, switch to gas and let the engine idle.<br>Then start the autocalibration.</html>");
        startAutocalibrationButton = new JButton("Start autocalibration");
        startAutocalibrationButton.setName("calibStartAutocalibrationButton"); // NOI18N
        addRow(autocalibrationPage, 0, autocalibrationInfoLabel, null, startAutocalibrationButton);
        // Hidden until bit 0 of calBitState is set, as handled in bind.
        autocalibrationProgressBar = new JProgressBar(0, 100);
        autocalibrationProgressBar.setStringPainted(true);
        autocalibrationProgressBar.setVisible(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Spans both columns under the info label and the button, and is stretched to full width.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 4, 2, 4);
        autocalibrationPage.add(autocalibrationProgressBar, gridBagConstraints);
        pagesPanel.add(autocalibrationPage, PAGE_NAMES[5]);

        stepLabel.setFont(stepLabel.getFont().deriveFont(java.awt.Font.BOLD));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The step label spans all four columns above the pages.
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        gradientPanel1.add(stepLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gradientPanel1.add(pagesPanel, gridBagConstraints);

        backButton.setText("< Back");
        backButton.setName("wizardBackButton"); // NOI18N
        backButton.addActionListener(e -> showPage(page - 1));
        nextButton.setText("Next >");
        nextButton.setName("wizardNextButton"); // NOI18N
        nextButton.addActionListener(e -> showPage(page + 1));
        finishButton.setText("Finish");
        finishButton.setName("wizardFinishButton"); // NOI18N
        finishButton.addActionListener(e -> dispose());
        // The buttons take columns 1 to 3 of the last row. Back gets all the extra width and is
        // anchored east, so the three buttons sit together at the right.
        JButton[] buttons = {backButton, nextButton, finishButton};
        for (int i = 0; i < buttons.length; i++) {
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = i + 1;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.weightx = i == 0 ? 1.0 : 0.0;
            gridBagConstraints.insets = new Insets(0, 5, 5, 5);
            gradientPanel1.add(buttons[i], gridBagConstraints);
        }

        // The gradient panel fills the whole content pane.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(gradientPanel1, gridBagConstraints);

        pack();
    }
}
