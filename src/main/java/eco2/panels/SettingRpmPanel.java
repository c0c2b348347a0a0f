/*
 * Builds a titled Swing panel of RPM signal settings and hands its controls to a shared Controls
 * object. The constructor creates and lays out every component once. setControls then stores the
 * source, filter, divisor, threshold, edit and autodetect components in ctrl fields and registers
 * the two source combos and the nested signal panel with ctrl.visibleEcuType. setLevelVisible
 * shows or hides the divisor, signal level and Edit controls inside that nested panel, and records
 * the level for getLevelVisible. The two alternative source combos occupy one grid cell, so the
 * layout relies on only one of them being visible at a time.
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

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements InterfaceControls for publishing components and InterfaceVisible for level-driven
 * visibility; all child components are created in initComponents and never replaced afterwards.
 */
public class SettingRpmPanel extends JPanel implements InterfaceControls, InterfaceVisible {

    private JButton rpmAutodetectButton;
    private JComboBox rpmDivisorComboBox;
    private JLabel rpmDivisorLabel;
    private JCheckBox rpmEditableCheckBox;
    private JComboBox rpmFiltrComboBox;
    private JLabel rpmFiltrLabel;
    private JPanel rpmSignalPanel;
    private JComboBox rpmSourceComboBox;
    private JLabel rpmSourceLabel;
    private JComboBox rpmSourceTapComboBox;
    private JComboBox rpmThresholdComboBox;
    private JLabel rpmThresholdLabel;
    /**
     * Last level passed to setLevelVisible. The initial 0 matches the state after construction,
     * where the divisor, signal level and Edit controls are all visible.
     */
    private int levelVisible = 0;

    /** Creates new form SettingRpmPanel */
    public SettingRpmPanel() {
        // Fills every component field; setControls must run after this, or it would publish null
        // components into ctrl.
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        // Each assignment gives ctrl a direct reference to a component shown here, so changes made
        // through ctrl act on this panel; because the fields are only set in initComponents, a
        // repeated call stores the same objects.
        ctrl.iface.rpmPanel = this;
        ctrl.comboBox.rpmSource = rpmSourceComboBox;
        ctrl.comboBox.rpmSourceTap = rpmSourceTapComboBox;
        ctrl.comboBox.rpmFiltr = rpmFiltrComboBox;
        ctrl.comboBox.rpmDivisor = rpmDivisorComboBox;
        ctrl.comboBox.rpmThreshold = rpmThresholdComboBox;
        ctrl.checkBox.rpmEditable = rpmEditableCheckBox;
        ctrl.button.rpmAutodetect = rpmAutodetectButton;

        // ECUs with TAP can take the RPM from it; the standard signal needs an RPM input
        ctrl.visibleEcuType.addCmpFeature(rpmSourceComboBox, 2, false);
        // Both source combos are placed at grid cell (1, 0) and registered under the same number
        // with opposite flags; if both were visible, GridBagLayout would draw them over each
        // other.
        ctrl.visibleEcuType.addCmpFeature(rpmSourceTapComboBox, 2, true);
        // The whole nested signal panel is registered as one unit, independently of
        // setLevelVisible, which only toggles the components inside it.
        ctrl.visibleEcuType.addCmpFeature(rpmSignalPanel, 5, true);
    }

    /** level: rpmSignalType; divisor and signal level belong to the standard RPM signal (0) only */
    @Override
    public void setLevelVisible(int level) {
        levelVisible = level;
        // Only level 0 counts as standard; any other value, including negative ones, hides all
        // five components. Example: level 1 hides the divisor row, the signal level row and the
        // Edit check box, while the source and filter rows and the autodetect button stay as they
        // are.
        boolean standard = level == 0;
        rpmDivisorLabel.setVisible(standard);
        rpmDivisorComboBox.setVisible(standard);
        rpmThresholdLabel.setVisible(standard);
        rpmThresholdComboBox.setVisible(standard);
        rpmEditableCheckBox.setVisible(standard);
    }

    @Override
    public int getLevelVisible() {
        // Returns the stored level, not anything read back from the components' visibility.
        return levelVisible;
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        rpmSourceLabel = new JLabel();
        rpmSourceComboBox = new JComboBox();
        rpmSourceTapComboBox = new JComboBox();
        rpmFiltrLabel = new JLabel();
        rpmFiltrComboBox = new JComboBox();
        rpmSignalPanel = new JPanel();
        rpmDivisorLabel = new JLabel();
        rpmDivisorComboBox = new JComboBox();
        rpmThresholdLabel = new JLabel();
        rpmThresholdComboBox = new JComboBox();
        rpmEditableCheckBox = new JCheckBox();
        rpmAutodetectButton = new JButton();

        // The outer GridBagLayout has two columns: labels in column 0 carry weightx 1.0 and take
        // all spare width, and value controls in column 1 get 5 extra pixels of width through
        // ipadx.
        setBorder(new SecondaryTitledBorder("RPM signal"));
        setName("settingRpmPanel");
        setLayout(new GridBagLayout());

        rpmSourceLabel.setText("RPM signal source");
        rpmSourceLabel.setName("rpmSourceLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(rpmSourceLabel, gridBagConstraints);

        rpmSourceComboBox.setModel(new DefaultComboBoxModel(new String[] { "Standard", "Petrol injectors", "OBD" }));
        rpmSourceComboBox.setName("rpmSourceComboBox");
        rpmSourceComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        // Insets run top, left, bottom, right: labels get 2 px on each side, while combos use (0,
        // 2, 3, 2) to leave a 3 px gap below each row.
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(rpmSourceComboBox, gridBagConstraints);

        // Holds the same entries as rpmSourceComboBox with TAP appended at index 3, so indices 0
        // to 2 name the same source in both lists.
        rpmSourceTapComboBox.setModel(new DefaultComboBoxModel(new String[] { "Standard", "Petrol injectors", "OBD", "TAP" }));
        rpmSourceTapComboBox.setName("rpmSourceTapComboBox");
        rpmSourceTapComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(rpmSourceTapComboBox, gridBagConstraints);

        rpmFiltrLabel.setText("RPM filter");
        rpmFiltrLabel.setName("rpmFiltrLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(rpmFiltrLabel, gridBagConstraints);

        rpmFiltrComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        rpmFiltrComboBox.setName("rpmFiltrComboBox");
        rpmFiltrComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(rpmFiltrComboBox, gridBagConstraints);

        rpmSignalPanel.setOpaque(false);
        // The nested panel is not opaque, so the outer panel's background shows through. It has
        // its own GridBagLayout, whose rows start again at 0.
        rpmSignalPanel.setLayout(new GridBagLayout());

        rpmDivisorLabel.setText("Divisor");
        rpmDivisorLabel.setName("rpmDivisorLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        rpmSignalPanel.add(rpmDivisorLabel, gridBagConstraints);

        rpmDivisorComboBox.setModel(ModelFactory.makeComboBoxModel(0.5, 8, 0.5, 1));
        rpmDivisorComboBox.setName("rpmDivisorComboBox");
        rpmDivisorComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        rpmSignalPanel.add(rpmDivisorComboBox, gridBagConstraints);

        rpmThresholdLabel.setText("Signal level");
        rpmThresholdLabel.setName("rpmThresholdLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        rpmSignalPanel.add(rpmThresholdLabel, gridBagConstraints);

        rpmThresholdComboBox.setModel(new DefaultComboBoxModel(new String[] { "Low", "Medium", "High" }));
        rpmThresholdComboBox.setName("rpmThresholdComboBox");
        rpmThresholdComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        rpmSignalPanel.add(rpmThresholdComboBox, gridBagConstraints);

        rpmEditableCheckBox.setText("Edit");
        // With its content area unfilled, the check box paints no background, matching the
        // non-opaque combos and nested panel around it.
        rpmEditableCheckBox.setContentAreaFilled(false);
        rpmEditableCheckBox.setName("rpmEditableCheckBox");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // gridwidth 2 lets the Edit check box span both columns of the nested panel at the line
        // start.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        rpmSignalPanel.add(rpmEditableCheckBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        // The nested panel spans both outer columns at row 2 with no insets of its own, because
        // its children already carry insets; weightx 1.0 and horizontal fill let it widen with the
        // outer panel.
        add(rpmSignalPanel, gridBagConstraints);

        rpmAutodetectButton.setText("Autodetect");
        rpmAutodetectButton.setName("rpmAutodetectButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        // The button fills the full width of row 3, below the signal panel, with 2 px on every
        // side.
        add(rpmAutodetectButton, gridBagConstraints);
    }

}
