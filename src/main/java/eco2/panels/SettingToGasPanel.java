/*
 * Builds a titled Swing panel of settings for the changeover to gas, with a nested switch panel,
 * and publishes its controls through a shared Controls object. initComponents lays out seven rows
 * of label, combo and an optional unit label, then places the switch panel in row 7. setControls
 * stores the combos, the colour button and this panel in ctrl, registers feature-dependent
 * components with ctrl.visibleFeatures, and passes the temperature combo and its unit label to
 * ctrl.unitTemperature. setSwitchColor paints the colour swatch and setSwitchType enables or
 * disables the colour and brightness controls; neither keeps any state of its own.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.InterfaceSwitchColor;
import eco2.binder.ModelFactory;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements control publishing and the switch colour and type callbacks; its only state is its
 * components, which initComponents creates once.
 */
public class SettingToGasPanel extends JPanel implements InterfaceControls, InterfaceSwitchColor {

    private JComboBox rgbSwitchBrightnessComboBox;
    private JLabel rgbSwitchBrightnessLabel;
    private JComboBox rgbSwitchBuzzerFrequencyComboBox;
    private JLabel rgbSwitchBuzzerFrequencyLabel;
    private JLabel rgbSwitchBuzzerFrequencyUnitLabel;
    private JButton rgbSwitchColorButton;
    private JLabel rgbSwitchColorLabel;
    /**
     * A label with no text, used only as a colour swatch whose background setSwitchColor replaces.
     */
    private JLabel rgbSwitchColorValue;
    /**
     * The nested switch panel, registered with ctrl.visibleFeatures as one unit rather than
     * control by control.
     */
    private JPanel rgbSwitchPanel;
    private JComboBox switchTypeComboBox;
    private JLabel switchTypeLabel;
    private JComboBox toGasDelayCylComboBox;
    private JLabel toGasDelayCylLabel;
    private JLabel toGasDelayCylUnitLabel;
    private JComboBox toGasRpmComboBox;
    private JLabel toGasRpmLabel;
    private JLabel toGasRpmUnitLabel;
    private JComboBox toGasShowTimeToChangeoverComboBox;
    private JLabel toGasShowTimeToChangeoverLabel;
    private JComboBox toGasSoundSignalingComboBox;
    private JLabel toGasSoundSignalingLabel;
    private JComboBox toGasTempComboBox;
    private JLabel toGasTempLabel;
    private JLabel toGasTempUnitLabel;
    private JComboBox toGasTimeColdComboBox;
    private JLabel toGasTimeColdLabel;
    private JLabel toGasTimeColdUnitLabel;
    private JComboBox toGasTimeHotComboBox;
    private JLabel toGasTimeHotLabel;
    private JLabel toGasTimeHotUnitLabel;

    /** Creates new form SettingToGasPanel */
    public SettingToGasPanel() {
        // Creates every component field; setControls and both switch callbacks dereference those
        // fields, so none of them can run before this.
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        // Direct references go into ctrl, so code that reads or changes these ctrl.comboBox
        // entries acts on the combos shown in this panel.
        ctrl.comboBox.toGasTemp = toGasTempComboBox;
        ctrl.comboBox.toGasRpm = toGasRpmComboBox;
        ctrl.comboBox.toGasTimeCold = toGasTimeColdComboBox;
        ctrl.comboBox.toGasTimeHot = toGasTimeHotComboBox;
        ctrl.comboBox.toGasDelayCyl = toGasDelayCylComboBox;
        ctrl.comboBox.toGasSoundSignaling = toGasSoundSignalingComboBox;
        ctrl.comboBox.toGasShowTimeToChangeover = toGasShowTimeToChangeoverComboBox;
        // changeover switch settings
        ctrl.comboBox.switchType = switchTypeComboBox;
        ctrl.comboBox.rgbSwitchBrightness = rgbSwitchBrightnessComboBox;
        ctrl.comboBox.rgbSwitchBuzzerFrequency = rgbSwitchBuzzerFrequencyComboBox;
        ctrl.button.rgbSwitchColor = rgbSwitchColorButton;
        // Stores this panel as the switch colour target, so holders of ctrl can reach
        // setSwitchColor and setSwitchType through it.
        ctrl.iface.settingSwitchColorControl = this;

        // Each label is registered together with its combo under the same number, so a setting row
        // is treated as one unit; the switch panel is registered whole under its own number.
        ctrl.visibleFeatures.addCmp(toGasSoundSignalingLabel, 8, true);
        ctrl.visibleFeatures.addCmp(toGasSoundSignalingComboBox, 8, true);
        ctrl.visibleFeatures.addCmp(toGasShowTimeToChangeoverLabel, 42, true);
        ctrl.visibleFeatures.addCmp(toGasShowTimeToChangeoverComboBox, 42, true);
        ctrl.visibleFeatures.addCmp(rgbSwitchPanel, 47, true);

        // The model handed over here is the one initComponents installed, so this call must follow
        // construction; the unit label created alongside it goes to the same ctrl.unitTemperature
        // object.
        ctrl.unitTemperature.scaleComboBoxModel(toGasTempComboBox);
        ctrl.unitTemperature.addTextCmp(toGasTempUnitLabel);
    }

    @Override
    public void setSwitchColor(int rgb) {
        // new Color(int) takes red from bits 16 to 23, green from bits 8 to 15 and blue from bits
        // 0 to 7 and ignores the top byte, so the colour is always opaque. For example, 0x00FF00
        // paints the swatch pure green. The background is visible only because initComponents made
        // the swatch opaque.
        rgbSwitchColorValue.setBackground(new Color(rgb));
    }

    /** type: 0 standard switch, 1 RGB switch (colour and brightness apply to it only) */
    @Override
    public void setSwitchType(int type) {
        // Only type 1 enables the two controls; 0 or any other value disables both. The buzzer
        // frequency combo, the switch type combo and the swatch keep their state.
        rgbSwitchColorButton.setEnabled(type == 1);
        rgbSwitchBrightnessComboBox.setEnabled(type == 1);
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        toGasTempLabel = new JLabel();
        toGasTempComboBox = new JComboBox();
        toGasTempUnitLabel = new JLabel();
        toGasRpmLabel = new JLabel();
        toGasRpmComboBox = new JComboBox();
        toGasRpmUnitLabel = new JLabel();
        toGasTimeColdLabel = new JLabel();
        toGasTimeColdComboBox = new JComboBox();
        toGasTimeColdUnitLabel = new JLabel();
        toGasTimeHotLabel = new JLabel();
        toGasTimeHotComboBox = new JComboBox();
        toGasTimeHotUnitLabel = new JLabel();
        toGasDelayCylLabel = new JLabel();
        toGasDelayCylComboBox = new JComboBox();
        toGasDelayCylUnitLabel = new JLabel();
        toGasSoundSignalingLabel = new JLabel();
        toGasSoundSignalingComboBox = new JComboBox();
        toGasShowTimeToChangeoverLabel = new JLabel();
        toGasShowTimeToChangeoverComboBox = new JComboBox();
        rgbSwitchPanel = new JPanel();
        switchTypeLabel = new JLabel();
        switchTypeComboBox = new JComboBox();
        rgbSwitchColorLabel = new JLabel();
        rgbSwitchColorButton = new JButton();
        rgbSwitchColorValue = new JLabel();
        rgbSwitchBrightnessLabel = new JLabel();
        rgbSwitchBrightnessComboBox = new JComboBox();
        rgbSwitchBuzzerFrequencyLabel = new JLabel();
        rgbSwitchBuzzerFrequencyComboBox = new JComboBox();
        rgbSwitchBuzzerFrequencyUnitLabel = new JLabel();

        setBorder(new SecondaryTitledBorder("To Gas"));
        setName("toGasSwitchPanel");
        // The outer layout uses three columns: labels in column 0 carry weightx 1.0 and take the
        // spare width, combos in column 1 are widened by ipadx 5, and unit labels in column 2 sit
        // at the line start beside them.
        setLayout(new GridBagLayout());

        toGasTempLabel.setText("Reducer temperature");
        toGasTempLabel.setName("toGasTempLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toGasTempLabel, gridBagConstraints);

        // This is the model that setControls later passes to
        // ctrl.unitTemperature.scaleComboBoxModel.
        toGasTempComboBox.setModel(ModelFactory.makeComboBoxModel(0, 90, 1, 0));
        toGasTempComboBox.setName("toGasTempComboBox");
        toGasTempComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(toGasTempComboBox, gridBagConstraints);

        // Unlike the other components, unit labels get no name. This one is also passed to
        // ctrl.unitTemperature.addTextCmp in setControls.
        toGasTempUnitLabel.setText("[°C]");
        // Unit labels have no fill and no weight, so they keep their preferred width in column 2.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toGasTempUnitLabel, gridBagConstraints);

        toGasRpmLabel.setText("Changeover RPM");
        toGasRpmLabel.setName("toGasRpmLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toGasRpmLabel, gridBagConstraints);

        toGasRpmComboBox.setModel(ModelFactory.makeComboBoxModel(0, 4000, 100, 0));
        toGasRpmComboBox.setName("toGasRpmComboBox");
        toGasRpmComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(toGasRpmComboBox, gridBagConstraints);

        toGasRpmUnitLabel.setText("[RPM]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toGasRpmUnitLabel, gridBagConstraints);

        toGasTimeColdLabel.setText("Changeover delay (cold engine)");
        toGasTimeColdLabel.setName("toGasTimeColdLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toGasTimeColdLabel, gridBagConstraints);

        toGasTimeColdComboBox.setModel(ModelFactory.makeComboBoxModel(0, 300, 5, 0));
        toGasTimeColdComboBox.setName("toGasTimeColdComboBox");
        toGasTimeColdComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(toGasTimeColdComboBox, gridBagConstraints);

        toGasTimeColdUnitLabel.setText("[s]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toGasTimeColdUnitLabel, gridBagConstraints);

        toGasTimeHotLabel.setText("Changeover delay (hot engine)");
        toGasTimeHotLabel.setName("toGasTimeHotLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toGasTimeHotLabel, gridBagConstraints);

        toGasTimeHotComboBox.setModel(ModelFactory.makeComboBoxModel(0, 60, 1, 0));
        toGasTimeHotComboBox.setName("toGasTimeHotComboBox");
        toGasTimeHotComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(toGasTimeHotComboBox, gridBagConstraints);

        toGasTimeHotUnitLabel.setText("[s]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toGasTimeHotUnitLabel, gridBagConstraints);

        toGasDelayCylLabel.setText("Changeover delay per cylinder");
        toGasDelayCylLabel.setName("toGasDelayCylLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toGasDelayCylLabel, gridBagConstraints);

        toGasDelayCylComboBox.setModel(ModelFactory.makeComboBoxModel(0, 5, 0.1, 1));
        toGasDelayCylComboBox.setName("toGasDelayCylComboBox");
        toGasDelayCylComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(toGasDelayCylComboBox, gridBagConstraints);

        toGasDelayCylUnitLabel.setText("[s]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toGasDelayCylUnitLabel, gridBagConstraints);

        toGasSoundSignalingLabel.setText("Sound signaling");
        toGasSoundSignalingLabel.setName("toGasSoundSignalingLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toGasSoundSignalingLabel, gridBagConstraints);

        // The OFF and ON entries in this combo and in the show-time combo are in the same order,
        // so index 0 is OFF and index 1 is ON in both.
        toGasSoundSignalingComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        toGasSoundSignalingComboBox.setName("toGasSoundSignalingComboBox");
        toGasSoundSignalingComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(toGasSoundSignalingComboBox, gridBagConstraints);

        // The last two setting rows have no unit label, so column 2 stays empty in rows 5 and 6.
        toGasShowTimeToChangeoverLabel.setText("Show time to changeover");
        toGasShowTimeToChangeoverLabel.setName("toGasShowTimeToChangeoverLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toGasShowTimeToChangeoverLabel, gridBagConstraints);

        toGasShowTimeToChangeoverComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        toGasShowTimeToChangeoverComboBox.setName("toGasShowTimeToChangeoverComboBox");
        toGasShowTimeToChangeoverComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(toGasShowTimeToChangeoverComboBox, gridBagConstraints);

        // The switch panel has its own GridBagLayout: type, colour, brightness and buzzer
        // frequency fill rows 0 to 3 in the same three-column arrangement as the outer panel.
        rgbSwitchPanel.setBorder(new SecondaryTitledBorder("Switch"));
        rgbSwitchPanel.setName("rgbSwitchPanel");
        rgbSwitchPanel.setOpaque(false);
        rgbSwitchPanel.setLayout(new GridBagLayout());

        switchTypeLabel.setText("Switch type");
        switchTypeLabel.setName("switchTypeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        rgbSwitchPanel.add(switchTypeLabel, gridBagConstraints);

        // The entry order fits setSwitchType, which enables the RGB controls only for 1: choosing
        // RGB selects index 1.
        switchTypeComboBox.setModel(new DefaultComboBoxModel(new String[] { "Standard", "RGB" }));
        switchTypeComboBox.setName("switchTypeComboBox");
        switchTypeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        rgbSwitchPanel.add(switchTypeComboBox, gridBagConstraints);

        rgbSwitchColorLabel.setText("Switch color");
        rgbSwitchColorLabel.setName("rgbSwitchColorLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        rgbSwitchPanel.add(rgbSwitchColorLabel, gridBagConstraints);

        rgbSwitchColorButton.setText("Choose...");
        rgbSwitchColorButton.setName("rgbSwitchColorButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The colour button gets 2 px insets on all sides and no ipadx, unlike the combos; the
        // swatch sits next to it in column 2.
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        rgbSwitchPanel.add(rgbSwitchColorButton, gridBagConstraints);

        // The white background, gray line border and fixed 24 by 16 preferred size make the label
        // a colour swatch. Without setOpaque(true), a JLabel paints no background, and
        // setSwitchColor would have no visible effect.
        rgbSwitchColorValue.setBackground(Color.white);
        rgbSwitchColorValue.setBorder(BorderFactory.createLineBorder(Color.gray));
        rgbSwitchColorValue.setOpaque(true);
        rgbSwitchColorValue.setPreferredSize(new Dimension(24, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        // LINE_END keeps the swatch at the trailing edge of column 2, in line with the unit labels
        // of the other rows.
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        rgbSwitchPanel.add(rgbSwitchColorValue, gridBagConstraints);

        rgbSwitchBrightnessLabel.setText("Switch brightness");
        rgbSwitchBrightnessLabel.setName("rgbSwitchBrightnessLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        rgbSwitchPanel.add(rgbSwitchBrightnessLabel, gridBagConstraints);

        // Eleven entries in 10 % steps, so index i reads i × 10 %: index 0 is 0 %, index 7 is 70 %
        // and index 10 is 100 %.
        rgbSwitchBrightnessComboBox.setModel(new DefaultComboBoxModel(new String[] { "0 %", "10 %", "20 %", "30 %", "40 %", "50 %", "60 %", "70 %", "80 %", "90 %", "100 %" }));
        rgbSwitchBrightnessComboBox.setName("rgbSwitchBrightnessComboBox");
        rgbSwitchBrightnessComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        rgbSwitchPanel.add(rgbSwitchBrightnessComboBox, gridBagConstraints);

        rgbSwitchBuzzerFrequencyLabel.setText("Buzzer frequency");
        rgbSwitchBuzzerFrequencyLabel.setName("rgbSwitchBuzzerFrequencyLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        rgbSwitchPanel.add(rgbSwitchBuzzerFrequencyLabel, gridBagConstraints);

        rgbSwitchBuzzerFrequencyComboBox.setModel(ModelFactory.makeComboBoxModel(1000, 5000, 250, 0));
        rgbSwitchBuzzerFrequencyComboBox.setName("rgbSwitchBuzzerFrequencyComboBox");
        rgbSwitchBuzzerFrequencyComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        rgbSwitchPanel.add(rgbSwitchBuzzerFrequencyComboBox, gridBagConstraints);

        // The only unit label inside the switch panel; it fills column 2 of row 3, beside the
        // frequency combo.
        rgbSwitchBuzzerFrequencyUnitLabel.setText("[Hz]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        rgbSwitchPanel.add(rgbSwitchBuzzerFrequencyUnitLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        // gridwidth 3 makes the switch panel span all three outer columns below the last setting
        // row, and horizontal fill with weightx 1.0 lets it widen with the outer panel.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(rgbSwitchPanel, gridBagConstraints);
    }

}
