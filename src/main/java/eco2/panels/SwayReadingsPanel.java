/*
 * Builds a fixed-width panel of ReadingButton toggles, one per engine reading, laid out in a flow
 * panel above a SwayLambdaOscPanel that is fed the two lambda buttons. The constructor builds the
 * components and names each button's value label. setControls must run after that: it stores each
 * value label and each button in the shared Controls object, so other code can write readings into
 * the labels and check which readings are selected. It also registers buttons for feature-based
 * visibility, unit text and ECU-type changes. getMinimumSize and getPreferredSize derive the
 * height from how many buttons are visible, three per row.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.sway.controls.ReadingButton;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class SwayReadingsPanel extends JPanel implements InterfaceControls {
    /**
     * Set by setControls and read later by the ECU-type listener; it stays null until setControls
     * runs.
     */
    private Controls ct;

    /**
     * initComponents must run first, because every button field is null until it does.
     */
    public SwayReadingsPanel() {
        initComponents();
        // The name goes on the value label inside each button, not on the button itself, which
        // gets its own name in initComponents.
        oscFuelPetrolRButton.getValueLabel().setName("offLabel"); // NOI18N
        oscFuelGasRButton.getValueLabel().setName("offLabel"); // NOI18N
        oscRpmRButton.getValueLabel().setName("rRpmValue"); // NOI18N
        oscGasPressRButton.getValueLabel().setName("rPressureGasValue"); // NOI18N
        oscMapPressRButton.getValueLabel().setName("rPressureMapValue"); // NOI18N
        oscEngineLoadObdRButton.getValueLabel().setName("rPressureMapValue"); // NOI18N
        oscMafRButton.getValueLabel().setName("rMafValue"); // NOI18N
        oscTempRedRButton.getValueLabel().setName("rTemperatureReducerValue"); // NOI18N
        oscTempGasRButton.getValueLabel().setName("rTemperatureGasValue"); // NOI18N
        oscTimePetrolRButton.getValueLabel().setName("rPetrolTimeValue"); // NOI18N
        oscTimeGasRButton.getValueLabel().setName("rGasTimeValue"); // NOI18N
        oscEngineLoadRButton.getValueLabel().setName("rEngineLoadComboBox"); // NOI18N
        oscPowerSupplyRButton.getValueLabel().setName("rPowerSupplyValue"); // NOI18N
        oscExtraPetrolRButton.getValueLabel().setName("rAdditPetrInjValue"); // NOI18N
        oscPetrolTimeEquivRButton.getValueLabel().setName("rAdditPetrInjValue");
        oscLabmda1RButton.getValueLabel().setName("rLambda1Value");
        oscLambda2RButton.getValueLabel().setName("rLambda2Value");
        // The custom button starts hidden, so getMinimumSize leaves it out of the row count until
        // some other code shows it.
        oscCustomRButton1.setVisible(false);
    }

    @Override
    public void setControls(final Controls ctrl) {
        // Kept so the ECU-type listener below can reach visibleEcuType after this method returns.
        this.ct = ctrl;

        // Each value label is published to a field of ctrl.label, which lets code outside this
        // panel set the displayed reading without knowing about this panel.
        ctrl.label.readGasPressure = oscGasPressRButton.getValueLabel();
        ctrl.label.readMapPressure = oscMapPressRButton.getValueLabel();
        ctrl.label.readMaf = oscMafRButton.getValueLabel();
        ctrl.label.readGasTemperature = oscTempGasRButton.getValueLabel();
        ctrl.label.readReducerTemperature = oscTempRedRButton.getValueLabel();
        ctrl.label.readPowerSupply = oscPowerSupplyRButton.getValueLabel();
        ctrl.label.readPetrolMainTime = oscTimePetrolRButton.getValueLabel();
        ctrl.label.readGasMainTime = oscTimeGasRButton.getValueLabel();
        ctrl.label.readRpm = oscRpmRButton.getValueLabel();
        ctrl.label.readLambda1 = oscLabmda1RButton.getValueLabel();
        ctrl.label.readLambda2 = oscLambda2RButton.getValueLabel();
        ctrl.label.readFuelPetrol = oscFuelPetrolRButton.getValueLabel();
        ctrl.label.readFuelGas = oscFuelGasRButton.getValueLabel();
        ctrl.label.readEngineLoad = oscEngineLoadRButton.getValueLabel();
        ctrl.label.readEngineLoadOBD = oscEngineLoadObdRButton.getValueLabel();
        ctrl.label.readExtraPetrolAddTime = oscExtraPetrolRButton.getValueLabel();
        ctrl.label.readExtraPetrolTimeToGas = oscPetrolTimeEquivRButton.getValueLabel();
        ctrl.label.readCustom = oscCustomRButton1.getValueLabel();
        // The buttons themselves are published as check boxes, so their selection state, rather
        // than their labels, is what the oscCheckBox fields expose.
        ctrl.checkBox.oscGasInjection = oscTimeGasRButton;
        ctrl.checkBox.oscGasPressure = oscGasPressRButton;
        ctrl.checkBox.oscGasTemperature = oscTempGasRButton;
        ctrl.checkBox.oscMapPressure = oscMapPressRButton;
        ctrl.checkBox.oscMaf = oscMafRButton;
        ctrl.checkBox.oscPetrolIntection = oscTimePetrolRButton;
        ctrl.checkBox.oscPowerSupply = oscPowerSupplyRButton;
        ctrl.checkBox.oscReducerTemperature = oscTempRedRButton;
        ctrl.checkBox.oscRpm = oscRpmRButton;
        ctrl.checkBox.oscLambda1 = oscLabmda1RButton;
        ctrl.checkBox.oscLambda2 = oscLambda2RButton;
        ctrl.checkBox.oscExtraPetrolAddTime = oscExtraPetrolRButton;
        ctrl.checkBox.oscExtraPetrolTimeToGas = oscPetrolTimeEquivRButton;
        ctrl.checkBox.oscFuelPetrol = oscFuelPetrolRButton;
        ctrl.checkBox.oscFuelGas = oscFuelGasRButton;
        ctrl.checkBox.oscEngineLoad = oscEngineLoadRButton;
        ctrl.checkBox.oscEngineLoadOBD = oscEngineLoadObdRButton;
        ctrl.checkBox.oscCustom = oscCustomRButton1;
        // The lambda oscilloscope panel is published to the shared controls along with the two
        // lambda buttons it was built with.
        ctrl.iface.lambda1 = this.lambdaOscPanel1;


        // Three buttons are registered with visibleFeatures, with 34 or 37 and true passed as
        // given; how the visibility is decided is left to visibleFeatures.
        ctrl.visibleFeatures.addCmp(oscEngineLoadRButton, 34, true);
        ctrl.visibleFeatures.addCmp(oscExtraPetrolRButton, 37, true);
        ctrl.visibleFeatures.addCmp(oscPetrolTimeEquivRButton, 37, true);

        // The two extra-petrol buttons are registered a second time, with visibleBitSettings4 and
        // mask 0x01, so two separate visibility sources act on them.
        ctrl.visibleBitSettings4.addCmp(oscExtraPetrolRButton, 0x01, true);
        ctrl.visibleBitSettings4.addCmp(oscPetrolTimeEquivRButton, 0x01, true);

        // Each of these five buttons gets its own listener with its own saved state. The saver
        // reacts to any setVisible call on a button, from whichever code makes it.
        createCheckboxStateSaver(oscExtraPetrolRButton);
        createCheckboxStateSaver(oscPetrolTimeEquivRButton);
        createCheckboxStateSaver(oscMapPressRButton);
        createCheckboxStateSaver(oscMafRButton);
        createCheckboxStateSaver(oscEngineLoadObdRButton);

        // The listener is called whenever visibleEcuType reports a change. It checks bit 8 of
        // getEcuFeature() for lambda 1 and bit 1 for lambda 2. A set bit leaves the button as it
        // is.
        ctrl.visibleEcuType.addChangeListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Deselect lambda readings that the current ECU type does not provide
                if (((SwayReadingsPanel.this.ct.visibleEcuType.getEcuFeature() & 8) == 0) && oscLabmda1RButton.isSelected()) {
                    // doClick toggles the button through a simulated press, so the button's action
                    // listeners run just as for a user click, unlike a plain setSelected(false).
                    // It is only called while the button is selected, so it always turns the
                    // button off and never on.
                    oscLabmda1RButton.doClick();
                }
                if (((SwayReadingsPanel.this.ct.visibleEcuType.getEcuFeature() & 1) == 0) && oscLambda2RButton.isSelected()) {
                    oscLambda2RButton.doClick();
                }
            }
        });

        // Both the pressure buttons and their value labels are registered with unitPressure, so
        // their text is tied to the current pressure unit.
        ctrl.unitPressure.addTextCmp(oscGasPressRButton);
        ctrl.unitPressure.addTextCmp(oscMapPressRButton);
        ctrl.unitPressure.addTextCmp(oscGasPressRButton.getValueLabel());
        ctrl.unitPressure.addTextCmp(oscMapPressRButton.getValueLabel());

        // The same pairing of buttons and value labels is used for the two temperature readings
        // with unitTemperature.
        ctrl.unitTemperature.addTextCmp(oscTempRedRButton);
        ctrl.unitTemperature.addTextCmp(oscTempGasRButton);
        ctrl.unitTemperature.addTextCmp(oscTempRedRButton.getValueLabel());
        ctrl.unitTemperature.addTextCmp(oscTempGasRButton.getValueLabel());
    }

    /**
     * On hide, the box's selection is remembered and then cleared, so a hidden reading is not left
     * selected. On show, the remembered value is put back. isStateSaved keeps a show that comes
     * before any hide from forcing the box off. Example: selected, then hidden, gives false while
     * hidden; shown again gives true.
     */
    private void createCheckboxStateSaver(final JCheckBox checkBox) {
        checkBox.addComponentListener(new ComponentAdapter() {
            private boolean isStateSaved = false;
            private boolean savedState = false;

            @Override
            public void componentHidden(ComponentEvent e) {
                super.componentHidden(e);
                savedState = checkBox.isSelected();
                isStateSaved = true;
                // setSelected changes the model state without firing action listeners, unlike the
                // doClick calls in the ECU listener.
                checkBox.setSelected(false);
            }

            @Override
            public void componentShown(ComponentEvent e) {
                super.componentShown(e);
                // If the component is shown without having been hidden first, its current
                // selection is left alone.
                if (isStateSaved) {
                    checkBox.setSelected(savedState);
                }
            }
        });
    }

    @Override
    public Dimension getMinimumSize() {
        int width = 204;
        int height = 0;
        int rowCount = 0;
        int visibleCount = 0;
        // Every child of buttonsPanel is counted, so a button hidden by visibleFeatures or by the
        // saver shrinks the height.
        for (Component c : buttonsPanel.getComponents()) {
            visibleCount += c.isVisible() ? 1 : 0;
        }
        rowCount = visibleCount / 3;
        // A partly filled last row still needs a full row height, so any remainder rounds the row
        // count up.
        if ((visibleCount % 3) > 0) {
            rowCount++;
        }
        height = rowCount * 73 + 5 + (int) lambdaOscPanel1.getPreferredSize().getHeight();
        return new Dimension(width, height);
    }

    @Override
    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

    @Override
    public void setComponentOrientation(ComponentOrientation orientation) {
        super.setComponentOrientation(orientation);
        FlowLayout fl = (FlowLayout) buttonsPanel.getLayout();

        if (orientation.isLeftToRight()) {
            fl.setAlignment(FlowLayout.LEFT);
        } else {
            fl.setAlignment(FlowLayout.RIGHT);
        }
    }

    /**
     * Creates every button before the lambda panel, then adds them to buttonsPanel. The order of
     * the add calls is the order in which the buttons flow, left to right and row by row.
     */
    private void initComponents() {
        buttonsPanel = new JPanel();
        oscFuelPetrolRButton = new ReadingButton();
        oscFuelGasRButton = new ReadingButton();
        oscRpmRButton = new ReadingButton();
        oscTimePetrolRButton = new ReadingButton();
        oscTimeGasRButton = new ReadingButton();
        oscPowerSupplyRButton = new ReadingButton();
        oscMapPressRButton = new ReadingButton();
        oscMafRButton = new ReadingButton();
        oscEngineLoadObdRButton = new ReadingButton();
        oscGasPressRButton = new ReadingButton();
        oscEngineLoadRButton = new ReadingButton();
        oscTempRedRButton = new ReadingButton();
        oscTempGasRButton = new ReadingButton();
        oscExtraPetrolRButton = new ReadingButton();
        oscPetrolTimeEquivRButton = new ReadingButton();
        oscLabmda1RButton = new ReadingButton();
        oscLambda2RButton = new ReadingButton();
        oscCustomRButton1 = new ReadingButton();
        // Built after both lambda buttons exist, because it receives those two instances in its
        // constructor.
        lambdaOscPanel1 = new SwayLambdaOscPanel(oscLabmda1RButton, oscLambda2RButton);

        // The fixed size of 204 by 506 matches what getMinimumSize computes when 17 buttons are
        // visible with the 63-pixel lambda panel.
        setMaximumSize(new Dimension(204, 506));
        setMinimumSize(new Dimension(204, 506));
        setPreferredSize(new Dimension(204, 506));
        setLayout(new GridBagLayout());

        buttonsPanel.setMinimumSize(new Dimension(204, 450));
        buttonsPanel.setOpaque(false);
        buttonsPanel.setPreferredSize(new Dimension(204, 450));
        // This FlowLayout is the one setComponentOrientation later casts to and re-aligns.
        buttonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        oscFuelPetrolRButton.setText("Petrol"); // NOI18N
        oscFuelPetrolRButton.setMargin(new Insets(0, 0, 0, 0));
        oscFuelPetrolRButton.setName("petrolLabel"); // NOI18N
        oscFuelPetrolRButton.setOpaque(false);
        buttonsPanel.add(oscFuelPetrolRButton);

        oscFuelGasRButton.setText("Gas"); // NOI18N
        oscFuelGasRButton.setMargin(new Insets(0, 0, 0, 0));
        oscFuelGasRButton.setName("gasLabel"); // NOI18N
        oscFuelGasRButton.setOpaque(false);
        buttonsPanel.add(oscFuelGasRButton);

        oscRpmRButton.setText("RPM"); // NOI18N
        oscRpmRButton.setMargin(new Insets(0, 0, 0, 0));
        oscRpmRButton.setName("oscRpmCheckBox"); // NOI18N
        oscRpmRButton.setOpaque(false);
        buttonsPanel.add(oscRpmRButton);

        oscTimePetrolRButton.setText("Petrol time [ms]"); // NOI18N
        oscTimePetrolRButton.setMargin(new Insets(0, 0, 0, 0));
        oscTimePetrolRButton.setName("oscPetrolTimeCheckBox"); // NOI18N
        oscTimePetrolRButton.setOpaque(false);
        buttonsPanel.add(oscTimePetrolRButton);

        oscTimeGasRButton.setText("Gas time [ms]"); // NOI18N
        oscTimeGasRButton.setMargin(new Insets(0, 0, 0, 0));
        oscTimeGasRButton.setName("oscGasTimeCheckBox"); // NOI18N
        oscTimeGasRButton.setOpaque(false);
        buttonsPanel.add(oscTimeGasRButton);

        oscPowerSupplyRButton.setText("Power supply [V]"); // NOI18N
        oscPowerSupplyRButton.setMargin(new Insets(0, 0, 0, 0));
        oscPowerSupplyRButton.setName("oscPowerSupply"); // NOI18N
        oscPowerSupplyRButton.setOpaque(false);
        buttonsPanel.add(oscPowerSupplyRButton);

        oscMapPressRButton.setText("Map pres. [kPa]"); // NOI18N
        oscMapPressRButton.setMargin(new Insets(0, 0, 0, 0));
        oscMapPressRButton.setName("oscMapPressCheckBox"); // NOI18N
        oscMapPressRButton.setOpaque(false);
        buttonsPanel.add(oscMapPressRButton);

        oscMafRButton.setText("MAF [gsu]"); // NOI18N
        oscMafRButton.setMargin(new Insets(0, 0, 0, 0));
        oscMafRButton.setName("oscMafCheckBox"); // NOI18N
        oscMafRButton.setOpaque(false);
        buttonsPanel.add(oscMafRButton);

        oscEngineLoadObdRButton.setText("Engine load from OBD [%]"); // NOI18N
        oscEngineLoadObdRButton.setMargin(new Insets(0, 0, 0, 0));
        oscEngineLoadObdRButton.setName("oscEngineLoadOBD"); // NOI18N
        oscEngineLoadObdRButton.setOpaque(false);
        buttonsPanel.add(oscEngineLoadObdRButton);

        oscGasPressRButton.setText("Gas pres.[kpa]"); // NOI18N
        oscGasPressRButton.setMargin(new Insets(0, 0, 0, 0));
        oscGasPressRButton.setName("oscGasPressCheckBox"); // NOI18N
        oscGasPressRButton.setOpaque(false);
        buttonsPanel.add(oscGasPressRButton);

        oscEngineLoadRButton.setText("Engine load [%]"); // NOI18N
        oscEngineLoadRButton.setMargin(new Insets(0, 0, 0, 0));
        oscEngineLoadRButton.setName("oscEngineLoad"); // NOI18N
        oscEngineLoadRButton.setOpaque(false);
        buttonsPanel.add(oscEngineLoadRButton);

        oscTempRedRButton.setText("Reducer temp. [C]"); // NOI18N
        oscTempRedRButton.setMargin(new Insets(0, 0, 0, 0));
        oscTempRedRButton.setName("oscRedTempCheckBox"); // NOI18N
        oscTempRedRButton.setOpaque(false);
        buttonsPanel.add(oscTempRedRButton);

        oscTempGasRButton.setText("Gas temp. [C]"); // NOI18N
        oscTempGasRButton.setMargin(new Insets(0, 0, 0, 0));
        oscTempGasRButton.setName("oscGasTempCheckBox"); // NOI18N
        oscTempGasRButton.setOpaque(false);
        buttonsPanel.add(oscTempGasRButton);

        oscExtraPetrolRButton.setText("Extra Petrol Inj [ms]"); // NOI18N
        oscExtraPetrolRButton.setMargin(new Insets(0, 0, 0, 0));
        oscExtraPetrolRButton.setName("oscExtraPetrolInjection"); // NOI18N
        oscExtraPetrolRButton.setOpaque(false);
        buttonsPanel.add(oscExtraPetrolRButton);

        oscPetrolTimeEquivRButton.setText("Petrol Time Equiv. [ms]"); // NOI18N
        oscPetrolTimeEquivRButton.setMargin(new Insets(0, 0, 0, 0));
        oscPetrolTimeEquivRButton.setName("oscExtraPetrolTimeToGas"); // NOI18N
        oscPetrolTimeEquivRButton.setOpaque(false);
        buttonsPanel.add(oscPetrolTimeEquivRButton);

        oscLabmda1RButton.setText("Lambda 1 [V]"); // NOI18N
        oscLabmda1RButton.setMargin(new Insets(0, 0, 0, 0));
        oscLabmda1RButton.setName("oscLambda1CheckBox"); // NOI18N
        oscLabmda1RButton.setOpaque(false);
        buttonsPanel.add(oscLabmda1RButton);

        oscLambda2RButton.setText("Lambda 2 [V]"); // NOI18N
        oscLambda2RButton.setMargin(new Insets(0, 0, 0, 0));
        oscLambda2RButton.setName("oscLambda2CheckBox"); // NOI18N
        oscLambda2RButton.setOpaque(false);
        buttonsPanel.add(oscLambda2RButton);

        oscCustomRButton1.setText("Custom");
        oscCustomRButton1.setMargin(new Insets(0, 0, 0, 0));
        // The custom button gets an empty name, unlike the others, and is hidden by the
        // constructor.
        oscCustomRButton1.setName(""); // NOI18N
        oscCustomRButton1.setOpaque(false);
        buttonsPanel.add(oscCustomRButton1);

        // Row 0 holds the buttons and takes all extra vertical space (weighty 1.0), so the lambda
        // panel below keeps its own height.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        add(buttonsPanel, gridBagConstraints);

        lambdaOscPanel1.setMaximumSize(new Dimension(1000, 100));
        lambdaOscPanel1.setMinimumSize(new Dimension(199, 63));
        // The oscilloscope area is set to 40 within the lambda panel's 63-pixel preferred height.
        lambdaOscPanel1.setOscHeight(40);
        lambdaOscPanel1.setPreferredSize(new Dimension(199, 63));

        // Row 1 holds the lambda panel and stretches it across the width (weightx 1.0). The insets
        // give 5 pixels on the top and left only.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(lambdaOscPanel1, gridBagConstraints);
    }

    /**
     * The fields are public, so code outside this panel can reach the buttons directly, as well as
     * through the Controls references set in setControls.
     */
    public JPanel buttonsPanel;
    public SwayLambdaOscPanel lambdaOscPanel1;
    public ReadingButton oscCustomRButton1;
    public ReadingButton oscEngineLoadObdRButton;
    public ReadingButton oscEngineLoadRButton;
    public ReadingButton oscExtraPetrolRButton;
    public ReadingButton oscFuelGasRButton;
    public ReadingButton oscFuelPetrolRButton;
    public ReadingButton oscGasPressRButton;
    public ReadingButton oscLabmda1RButton;
    public ReadingButton oscLambda2RButton;
    public ReadingButton oscMafRButton;
    public ReadingButton oscMapPressRButton;
    public ReadingButton oscPetrolTimeEquivRButton;
    public ReadingButton oscPowerSupplyRButton;
    public ReadingButton oscRpmRButton;
    public ReadingButton oscTempGasRButton;
    public ReadingButton oscTempRedRButton;
    public ReadingButton oscTimeGasRButton;
    public ReadingButton oscTimePetrolRButton;
}
