/*
 * Builds the gas injector selection panel. Four injector lists are stacked in one grid cell, each
 * longer than the last, above a hidden block with opening time and PWM lists for a custom
 * injector. setControls hands the lists to Controls, registers the panel itself, and registers the
 * four lists for visibility by feature: the first with one feature number and the other three with
 * masks. setLevelVisible stores the chosen injector level and shows the custom block only for -1,
 * and getLevelVisible returns the stored value.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.InterfaceVisible;
import eco2.binder.ModelFactory;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SettingInjectorsPanel extends JPanel implements InterfaceControls, InterfaceVisible {

    private JComboBox injCustomOpenTimeComboBox;
    private JLabel injCustomOpenTimeLabel;
    private JLabel injCustomOpenTimeUnitLabel;
    private JPanel injCustomPanel;
    private JComboBox injCustomPwmComboBox;
    private JLabel injCustomPwmLabel;
    private JLabel injCustomPwmUnitLabel;
    private JComboBox injectorsTypeComboBox;
    private JLabel injectorsTypeLabel;
    /**
     * V2, V3 and V4 share the base list's grid cell. setControls registers them with different
     * feature masks.
     */
    private JComboBox injectorsTypeV2ComboBox;
    private JComboBox injectorsTypeV3ComboBox;
    private JComboBox injectorsTypeV4ComboBox;
    /**
     * Last value passed to setLevelVisible. It is 0 until the first call, which matches the custom
     * block starting hidden.
     */
    private int levelVisible = 0;

    /** Creates new form SettingInjectorsPanel */
    public SettingInjectorsPanel() {
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        // Registers the panel itself rather than a component, so its InterfaceVisible methods are
        // reachable through Controls.
        ctrl.iface.injTypePanel = this;
        ctrl.comboBox.injectorsType = injectorsTypeComboBox;
        ctrl.comboBox.injectorsTypeV2 = injectorsTypeV2ComboBox;
        ctrl.comboBox.injectorsTypeV3 = injectorsTypeV3ComboBox;
        ctrl.comboBox.injectorsTypeV4 = injectorsTypeV4ComboBox;
        ctrl.comboBox.injCustomOpenTime = injCustomOpenTimeComboBox;
        ctrl.comboBox.injCustomPwm = injCustomPwmComboBox;

        // V2..V4 start with "Custom" (-1); V3 and V4 add the newer injectors
        ctrl.visibleFeatures.addCmp(injectorsTypeComboBox, 1, false);
        // Map.of rejects duplicate keys and null keys or values at run time, so each feature
        // number may appear only once per mask. The masks differ in the flags for features 32 and
        // 49, and the V4 mask has no entry for 32.
        ctrl.visibleFeatures.addCmpMask(injectorsTypeV2ComboBox, Map.of(1, true, 32, false, 49, false), true);
        ctrl.visibleFeatures.addCmpMask(injectorsTypeV3ComboBox, Map.of(1, true, 32, true, 49, false), true);
        ctrl.visibleFeatures.addCmpMask(injectorsTypeV4ComboBox, Map.of(1, true, 49, true), true);
    }

    /** level: injectorsType; -1 is the custom injector */
    @Override
    public void setLevelVisible(int level) {
        // Any level other than -1, including 0, hides the custom block. For example,
        // setLevelVisible(3) hides it and getLevelVisible then returns 3.
        levelVisible = level;
        injCustomPanel.setVisible(level == -1);
    }

    @Override
    public int getLevelVisible() {
        // Returns the stored level unchanged. It does not read the block's current visibility.
        return levelVisible;
    }

    /**
     * The four injector lists go in cell (1, 0), and the custom block is added in row 1 below
     * them.
     */
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        injectorsTypeLabel = new JLabel();
        injectorsTypeComboBox = new JComboBox();
        injectorsTypeV2ComboBox = new JComboBox();
        injectorsTypeV3ComboBox = new JComboBox();
        injectorsTypeV4ComboBox = new JComboBox();
        injCustomPanel = new JPanel();
        injCustomOpenTimeLabel = new JLabel();
        injCustomOpenTimeComboBox = new JComboBox();
        injCustomOpenTimeUnitLabel = new JLabel();
        injCustomPwmLabel = new JLabel();
        injCustomPwmComboBox = new JComboBox();
        injCustomPwmUnitLabel = new JLabel();

        setBorder(new SecondaryTitledBorder("Gas injectors type"));
        setName("gasInjectorPanel");
        setLayout(new GridBagLayout());

        injectorsTypeLabel.setText("Gas injectors type");
        injectorsTypeLabel.setName("injectorsTypeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(injectorsTypeLabel, gridBagConstraints);

        // The base list has no Custom entry, so its indices sit one lower than in V2 to V4. For
        // example, Valtek 3 Ohm is index 0 here and index 1 in the other three lists.
        injectorsTypeComboBox.setModel(new DefaultComboBoxModel(new String[] { "Valtek 3 Ohm", "Valtek 2 Ohm", "Rail Horizon", "Hana", "Matrix", "Keihin", "OMVL", "BRC" }));
        injectorsTypeComboBox.setName("injectorsTypeComboBox");
        injectorsTypeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(injectorsTypeComboBox, gridBagConstraints);

        // Same cell (1, 0) as the base list, like V3 and V4. GridBagLayout overlaps them if more
        // than one is visible.
        injectorsTypeV2ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Custom", "Valtek 3 Ohm", "Valtek 2 Ohm", "Rail Horizon", "Hana", "Matrix", "Keihin", "OMVL", "BRC" }));
        injectorsTypeV2ComboBox.setName("injectorsTypeV2ComboBox");
        injectorsTypeV2ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(injectorsTypeV2ComboBox, gridBagConstraints);

        // V3 keeps all nine V2 entries at the same indices and appends two, giving indices 0 to
        // 10.
        injectorsTypeV3ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Custom", "Valtek 3 Ohm", "Valtek 2 Ohm", "Rail Horizon", "Hana", "Matrix", "Keihin", "OMVL", "BRC", "Barracuda", "Magic Jet" }));
        injectorsTypeV3ComboBox.setName("injectorsTypeV3ComboBox");
        injectorsTypeV3ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(injectorsTypeV3ComboBox, gridBagConstraints);

        // V4 keeps all eleven V3 entries and appends two more, for 13 entries at indices 0 to 12.
        injectorsTypeV4ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Custom", "Valtek 3 Ohm", "Valtek 2 Ohm", "Rail Horizon", "Hana", "Matrix", "Keihin", "OMVL", "BRC", "Barracuda", "Magic Jet", "Rail IG7", "Hana Red" }));
        injectorsTypeV4ComboBox.setName("injectorsTypeV4ComboBox");
        injectorsTypeV4ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(injectorsTypeV4ComboBox, gridBagConstraints);

        injCustomPanel.setOpaque(false);
        injCustomPanel.setLayout(new GridBagLayout());
        // Hidden at start. setLevelVisible is what toggles it.
        injCustomPanel.setVisible(false);

        injCustomOpenTimeLabel.setText("Opening time");
        injCustomOpenTimeLabel.setName("injCustomOpenTimeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        injCustomPanel.add(injCustomOpenTimeLabel, gridBagConstraints);

        // Model built by ModelFactory from 0, 5, 0.01, 2. The unit label beside it in column 2
        // reads [ms].
        injCustomOpenTimeComboBox.setModel(ModelFactory.makeComboBoxModel(0, 5, 0.01, 2));
        injCustomOpenTimeComboBox.setName("injCustomOpenTimeComboBox");
        injCustomOpenTimeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        injCustomPanel.add(injCustomOpenTimeComboBox, gridBagConstraints);

        injCustomOpenTimeUnitLabel.setText("[ms]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        injCustomPanel.add(injCustomOpenTimeUnitLabel, gridBagConstraints);

        injCustomPwmLabel.setText("PWM");
        injCustomPwmLabel.setName("injCustomPwmLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        injCustomPanel.add(injCustomPwmLabel, gridBagConstraints);

        // Model built by ModelFactory from 0, 100, 1, 0, with a [%] unit label in column 2.
        injCustomPwmComboBox.setModel(ModelFactory.makeComboBoxModel(0, 100, 1, 0));
        injCustomPwmComboBox.setName("injCustomPwmComboBox");
        injCustomPwmComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        injCustomPanel.add(injCustomPwmComboBox, gridBagConstraints);

        injCustomPwmUnitLabel.setText("[%]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        injCustomPanel.add(injCustomPwmUnitLabel, gridBagConstraints);

        // Row 1 of the main grid, spanning the caption and list columns. The block has its own
        // three-column grid for caption, list and unit.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(injCustomPanel, gridBagConstraints);
    }

}
