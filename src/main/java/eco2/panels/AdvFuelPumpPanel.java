/*
 * Builds a titled Swing panel of three label-and-combo rows for fuel pump settings: pump state, a
 * delay in whole seconds and an on/off advanced mode. The constructor lays out every component
 * once. setControls then hands the panel and its three combo boxes to the shared Controls object.
 * setLevelVisible shows or hides the delay and advanced rows and records the level so
 * getLevelVisible can report it back.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.InterfaceVisible;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AdvFuelPumpPanel extends JPanel implements InterfaceControls, InterfaceVisible {
    
    private JComboBox fuelPumpAdvancedComboBox;
    private JLabel fuelPumpAdvancedLabel;
    private JComboBox fuelPumpDelayComboBox;
    private JLabel fuelPumpDelayLabel;
    private JLabel fuelPumpDelayUnitLabel;
    private JComboBox fuelPumpStateComboBox;
    private JLabel fuelPumpStateLabel;
    /**
     * Holds the last value given to setLevelVisible. It stays 0 until that method is first called,
     * even though every row is visible after construction.
     */
    private int levelVisible;
    
    /** Creates new form AdvFuelPumpPanel */
    public AdvFuelPumpPanel() {
        initComponents();
    }
    
    @Override
    public void setControls(Controls ctrl) {
        // Publishes the panel itself, then the three combo boxes, through fields of ctrl. The
        // combo fields are already set here because the constructor ran initComponents.
        ctrl.iface.advFuelPumpPanel = this;
        // Registers the whole panel with visibleFeatures under number 22 with flag true. This is
        // separate from the per-row visibility that setLevelVisible sets.
        ctrl.visibleFeatures.addCmp(this, 22, true);
        ctrl.comboBox.advFuelPompState = fuelPumpStateComboBox;
        ctrl.comboBox.advFuelPompDelay = fuelPumpDelayComboBox;
        ctrl.comboBox.advFuelPumpAdvanced = fuelPumpAdvancedComboBox;
    }

    /**
     * Level from SettingsBind: 1 - pump ON/OFF (no delay), 0 - delay, 2 - delay and advanced mode.
     */
    @Override
    public void setLevelVisible(int level) {
        // Each row is switched by a plain comparison, so any value other than 1 or 2 acts like 0.
        // Level 0 or 5 shows the delay row and hides the advanced row, level 1 shows only the
        // state row, and level 2 shows all three rows.
        levelVisible = level;
        fuelPumpDelayLabel.setVisible(level != 1);
        fuelPumpDelayComboBox.setVisible(level != 1);
        fuelPumpDelayUnitLabel.setVisible(level != 1);
        fuelPumpAdvancedLabel.setVisible(level == 2);
        fuelPumpAdvancedComboBox.setVisible(level == 2);
    }

    @Override
    public int getLevelVisible() {
        return levelVisible;
    }

    /**
     * Creates every component first, then adds them row by row to a GridBagLayout. Column 0 holds
     * labels, column 1 holds combos and column 2 holds the unit text.
     */
    private void initComponents() {
        fuelPumpStateLabel = new JLabel();
        fuelPumpStateComboBox = new JComboBox();
        fuelPumpDelayLabel = new JLabel();
        fuelPumpDelayComboBox = new JComboBox();
        fuelPumpDelayUnitLabel = new JLabel();
        fuelPumpAdvancedLabel = new JLabel();
        fuelPumpAdvancedComboBox = new JComboBox();

        setBorder(new SecondaryTitledBorder("Fuel pump"));
        setName("advFuelPumpPanel");
        setLayout(new GridBagLayout());

        fuelPumpStateLabel.setText("Fuel pump");
        fuelPumpStateLabel.setName("advFuelPumpStateLabel");
        // A fresh GridBagConstraints is made for each component, so fill, weightx or ipadx set for
        // one cell never carries into the next. weightx 1.0 on the label column lets it take all
        // extra width.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(fuelPumpStateLabel, gridBagConstraints);

        // Item order gives index 0 "ON", 1 "OFF" and 2 "Delay". ON comes first here, while the
        // advanced combo lists OFF first.
        fuelPumpStateComboBox.setModel(new DefaultComboBoxModel(new String[] { "ON", "OFF", "Delay" }));
        fuelPumpStateComboBox.setName("advFuelPumpStateComboBox");
        fuelPumpStateComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // ipadx adds 5 pixels to the combo's width, and the bottom inset of 3 makes the gap
        // between rows; labels use a bottom inset of 0.
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(fuelPumpStateComboBox, gridBagConstraints);

        fuelPumpDelayLabel.setText("Fuel pump delay");
        fuelPumpDelayLabel.setName("advFuelPumpDelayLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(fuelPumpDelayLabel, gridBagConstraints);

        // range(0, 60, 1) gives 61 items, "0" to "60", so the selected index equals the delay in
        // seconds.
        fuelPumpDelayComboBox.setModel(new DefaultComboBoxModel(range(0, 60, 1)));
        fuelPumpDelayComboBox.setName("advFuelPumpDelayComboBox");
        fuelPumpDelayComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(fuelPumpDelayComboBox, gridBagConstraints);

        fuelPumpDelayUnitLabel.setText("[s]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(fuelPumpDelayUnitLabel, gridBagConstraints);

        fuelPumpAdvancedLabel.setText("Advanced mode");
        fuelPumpAdvancedLabel.setName("advFuelPumpAdvancedLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(fuelPumpAdvancedLabel, gridBagConstraints);

        fuelPumpAdvancedComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        fuelPumpAdvancedComboBox.setName("advFuelPumpAdvancedComboBox");
        fuelPumpAdvancedComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(fuelPumpAdvancedComboBox, gridBagConstraints);

    }

    /** Combo items from..to by step. */
    private static String[] range(int from, int to, int step) {
        // The item count is (to - from) / step + 1 with integer division, so the last item never
        // passes to. range(0, 60, 1) has 61 items, while range(0, 7, 5) would have 2: "0" and "5".
        // A step of 0 throws ArithmeticException.
        String[] items = new String[(to - from) / step + 1];
        for (int i = 0; i < items.length; i++) items[i] = String.valueOf(from + i * step);
        return items;
    }

}
