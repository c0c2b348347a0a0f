/*
 * Builds a titled Swing panel of pressure and temperature sensor settings and exposes its controls
 * through a shared Controls object. initComponents lays out a sensor type row, a nested panel of
 * custom pressure sensor coefficients that starts hidden, and two temperature sensor rows.
 * setControls stores ten combos and this panel in ctrl fields and registers the two alternative
 * type combos with ctrl.visibleFeatures. setLevelVisible shows the coefficient panel only for
 * level -1 and records the level for getLevelVisible. The two type combos share one grid cell, so
 * the layout relies on only one of them being visible at a time.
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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements control publishing and level-driven visibility for the sensor settings; every child
 * component is created once in initComponents.
 */
public class SettingSensorsPanel extends JPanel implements InterfaceControls, InterfaceVisible {

    private JComboBox pressCustomGasSensorOffsetComboBox;
    private JLabel pressCustomGasSensorOffsetLabel;
    private JComboBox pressCustomGasSensorScaleComboBox;
    private JLabel pressCustomGasSensorScaleLabel;
    private JComboBox pressCustomGasSensorSlopeComboBox;
    private JLabel pressCustomGasSensorSlopeLabel;
    private JComboBox pressCustomMapSensorOffsetComboBox;
    private JLabel pressCustomMapSensorOffsetLabel;
    private JComboBox pressCustomMapSensorScaleComboBox;
    private JLabel pressCustomMapSensorScaleLabel;
    private JComboBox pressCustomMapSensorSlopeComboBox;
    private JLabel pressCustomMapSensorSlopeLabel;
    private JPanel pressCustomPanel;
    private JComboBox pressSensorTypeComboBox;
    private JLabel pressSensorTypeLabel;
    private JComboBox pressV2SensorTypeComboBox;
    private JComboBox tempGasSensorTypeComboBox;
    private JLabel tempGasSensorTypeLabel;
    private JComboBox tempReducerSensorTypeComboBox;
    private JLabel tempReducerSensorTypeLabel;
    /**
     * Last level given to setLevelVisible. Its starting value 0 agrees with the coefficient panel
     * starting hidden, because 0 is not -1.
     */
    private int levelVisible = 0;

    /** Creates new form SettingSensorsPanel */
    public SettingSensorsPanel() {
        // Populates all component fields; setControls depends on them being non-null, so it has to
        // be called after construction.
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        // The assignments hand out direct references, so code working through ctrl reads and
        // changes the same combos that are shown here.
        ctrl.iface.pressSensorsPanel = this;
        ctrl.comboBox.pressSensorType = pressSensorTypeComboBox;
        ctrl.comboBox.pressV2SensorType = pressV2SensorTypeComboBox;
        ctrl.comboBox.pressCustomGasSensorSlope = pressCustomGasSensorSlopeComboBox;
        ctrl.comboBox.pressCustomGasSensorOffset = pressCustomGasSensorOffsetComboBox;
        ctrl.comboBox.pressCustomGasSensorScale = pressCustomGasSensorScaleComboBox;
        ctrl.comboBox.pressCustomMapSensorSlope = pressCustomMapSensorSlopeComboBox;
        ctrl.comboBox.pressCustomMapSensorOffset = pressCustomMapSensorOffsetComboBox;
        ctrl.comboBox.pressCustomMapSensorScale = pressCustomMapSensorScaleComboBox;
        ctrl.comboBox.tempReducerSensorType = tempReducerSensorTypeComboBox;
        ctrl.comboBox.tempGasSensorType = tempGasSensorTypeComboBox;

        // the V2 list starts with the custom sensor (-1)
        ctrl.visibleFeatures.addCmp(pressSensorTypeComboBox, 26, false);
        // Both type combos sit at grid cell (1, 0) and are registered under the same number with
        // opposite flags; if both were visible, GridBagLayout would draw them on top of each
        // other.
        ctrl.visibleFeatures.addCmp(pressV2SensorTypeComboBox, 26, true);
    }

    /** level: pressSensorType; -1 is the custom sensor */
    @Override
    public void setLevelVisible(int level) {
        levelVisible = level;
        // Any level other than -1 hides the panel, including 0, 1 and out-of-range values. A
        // hidden component is skipped by GridBagLayout, so row 1 collapses and the temperature
        // rows move up under the type row.
        pressCustomPanel.setVisible(level == -1);
    }

    @Override
    public int getLevelVisible() {
        // Returns the stored value without consulting the components.
        return levelVisible;
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        pressSensorTypeLabel = new JLabel();
        pressSensorTypeComboBox = new JComboBox();
        pressV2SensorTypeComboBox = new JComboBox();
        pressCustomPanel = new JPanel();
        pressCustomGasSensorSlopeLabel = new JLabel();
        pressCustomGasSensorSlopeComboBox = new JComboBox();
        pressCustomGasSensorOffsetLabel = new JLabel();
        pressCustomGasSensorOffsetComboBox = new JComboBox();
        pressCustomGasSensorScaleLabel = new JLabel();
        pressCustomGasSensorScaleComboBox = new JComboBox();
        pressCustomMapSensorSlopeLabel = new JLabel();
        pressCustomMapSensorSlopeComboBox = new JComboBox();
        pressCustomMapSensorOffsetLabel = new JLabel();
        pressCustomMapSensorOffsetComboBox = new JComboBox();
        pressCustomMapSensorScaleLabel = new JLabel();
        pressCustomMapSensorScaleComboBox = new JComboBox();
        tempReducerSensorTypeLabel = new JLabel();
        tempReducerSensorTypeComboBox = new JComboBox();
        tempGasSensorTypeLabel = new JLabel();
        tempGasSensorTypeComboBox = new JComboBox();

        setBorder(new SecondaryTitledBorder("Sensors"));
        setName("sensorsPanel");
        // The outer layout uses two columns: labels in column 0 have weightx 1.0 and take spare
        // width, and combos in column 1 are widened by ipadx 5. Rows 0 to 3 hold the sensor type,
        // the coefficient panel, reducer temperature and gas temperature.
        setLayout(new GridBagLayout());

        pressSensorTypeLabel.setText("Pressure sensor type");
        pressSensorTypeLabel.setName("pressSensorTypeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(pressSensorTypeLabel, gridBagConstraints);

        pressSensorTypeComboBox.setModel(new DefaultComboBoxModel(new String[] { "Standard", "High pressure" }));
        pressSensorTypeComboBox.setName("pressSensorTypeComboBox");
        pressSensorTypeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(pressSensorTypeComboBox, gridBagConstraints);

        // Custom is prepended, so each shared entry sits one index higher than in
        // pressSensorTypeComboBox: Standard is 0 there and 1 here, and High pressure is 1 there
        // and 2 here.
        pressV2SensorTypeComboBox.setModel(new DefaultComboBoxModel(new String[] { "Custom", "Standard", "High pressure" }));
        pressV2SensorTypeComboBox.setName("pressV2SensorTypeComboBox");
        pressV2SensorTypeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(pressV2SensorTypeComboBox, gridBagConstraints);

        // A titled border of its own separates the coefficient group from the rows around it
        // inside the outer titled panel.
        pressCustomPanel.setBorder(new SecondaryTitledBorder("Custom pressure sensor"));
        pressCustomPanel.setName("pressCustomPanel");
        pressCustomPanel.setOpaque(false);
        pressCustomPanel.setLayout(new GridBagLayout());
        // Starts hidden, consistent with levelVisible 0, until setLevelVisible(-1) shows it.
        pressCustomPanel.setVisible(false);

        pressCustomGasSensorSlopeLabel.setText("Gas sensor slope");
        pressCustomGasSensorSlopeLabel.setName("pressCustomGasSensorSlopeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        // The nested panel has its own GridBagLayout: gas slope, offset and scale in rows 0 to 2
        // and MAP slope, offset and scale in rows 3 to 5, each with a label in column 0 and a
        // combo in column 1.
        pressCustomPanel.add(pressCustomGasSensorSlopeLabel, gridBagConstraints);

        pressCustomGasSensorSlopeComboBox.setModel(ModelFactory.makeComboBoxModel(0, 500, 1, 0));
        pressCustomGasSensorSlopeComboBox.setName("pressCustomGasSensorSlopeComboBox");
        pressCustomGasSensorSlopeComboBox.setOpaque(false);
        // All six coefficient combos are editable, so the user can type a value that is not in the
        // list, and the selected item can then be text that matches none of the model's entries.
        pressCustomGasSensorSlopeComboBox.setEditable(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        pressCustomPanel.add(pressCustomGasSensorSlopeComboBox, gridBagConstraints);

        pressCustomGasSensorOffsetLabel.setText("Gas sensor offset");
        pressCustomGasSensorOffsetLabel.setName("pressCustomGasSensorOffsetLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        pressCustomPanel.add(pressCustomGasSensorOffsetLabel, gridBagConstraints);

        // The gas and MAP offset combos are built from identical ModelFactory arguments, as are
        // the two slope combos, so the two sensors start with matching lists.
        pressCustomGasSensorOffsetComboBox.setModel(ModelFactory.makeComboBoxModel(-2500, 2500, 10, 0));
        pressCustomGasSensorOffsetComboBox.setName("pressCustomGasSensorOffsetComboBox");
        pressCustomGasSensorOffsetComboBox.setOpaque(false);
        pressCustomGasSensorOffsetComboBox.setEditable(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        pressCustomPanel.add(pressCustomGasSensorOffsetComboBox, gridBagConstraints);

        pressCustomGasSensorScaleLabel.setText("Gas sensor scale");
        pressCustomGasSensorScaleLabel.setName("pressCustomGasSensorScaleLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        pressCustomPanel.add(pressCustomGasSensorScaleLabel, gridBagConstraints);

        // The scale choices are the strings 1, 10, 100 and 1000, each ten times the previous one,
        // so the selected item is a String rather than a number, and editing allows other text.
        pressCustomGasSensorScaleComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "10", "100", "1000" }));
        pressCustomGasSensorScaleComboBox.setName("pressCustomGasSensorScaleComboBox");
        pressCustomGasSensorScaleComboBox.setOpaque(false);
        pressCustomGasSensorScaleComboBox.setEditable(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        pressCustomPanel.add(pressCustomGasSensorScaleComboBox, gridBagConstraints);

        pressCustomMapSensorSlopeLabel.setText("MAP sensor slope");
        pressCustomMapSensorSlopeLabel.setName("pressCustomMapSensorSlopeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        pressCustomPanel.add(pressCustomMapSensorSlopeLabel, gridBagConstraints);

        pressCustomMapSensorSlopeComboBox.setModel(ModelFactory.makeComboBoxModel(0, 500, 1, 0));
        pressCustomMapSensorSlopeComboBox.setName("pressCustomMapSensorSlopeComboBox");
        pressCustomMapSensorSlopeComboBox.setOpaque(false);
        pressCustomMapSensorSlopeComboBox.setEditable(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        pressCustomPanel.add(pressCustomMapSensorSlopeComboBox, gridBagConstraints);

        pressCustomMapSensorOffsetLabel.setText("MAP sensor offset");
        pressCustomMapSensorOffsetLabel.setName("pressCustomMapSensorOffsetLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        pressCustomPanel.add(pressCustomMapSensorOffsetLabel, gridBagConstraints);

        pressCustomMapSensorOffsetComboBox.setModel(ModelFactory.makeComboBoxModel(-2500, 2500, 10, 0));
        pressCustomMapSensorOffsetComboBox.setName("pressCustomMapSensorOffsetComboBox");
        pressCustomMapSensorOffsetComboBox.setOpaque(false);
        pressCustomMapSensorOffsetComboBox.setEditable(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        pressCustomPanel.add(pressCustomMapSensorOffsetComboBox, gridBagConstraints);

        pressCustomMapSensorScaleLabel.setText("MAP sensor scale");
        pressCustomMapSensorScaleLabel.setName("pressCustomMapSensorScaleLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        pressCustomPanel.add(pressCustomMapSensorScaleLabel, gridBagConstraints);

        pressCustomMapSensorScaleComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "10", "100", "1000" }));
        pressCustomMapSensorScaleComboBox.setName("pressCustomMapSensorScaleComboBox");
        pressCustomMapSensorScaleComboBox.setOpaque(false);
        pressCustomMapSensorScaleComboBox.setEditable(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        pressCustomPanel.add(pressCustomMapSensorScaleComboBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        // The coefficient panel spans both outer columns at row 1 with no insets, because its
        // children already carry them; weightx 1.0 and horizontal fill let it widen with the outer
        // panel.
        add(pressCustomPanel, gridBagConstraints);

        tempReducerSensorTypeLabel.setText("Reducer temperature sensor");
        tempReducerSensorTypeLabel.setName("tempReducerSensorTypeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(tempReducerSensorTypeLabel, gridBagConstraints);

        // Both temperature combos list the same three resistances in the same order, so an index
        // names the same resistance in either one: index 1 is 2.2 kOhm in both.
        tempReducerSensorTypeComboBox.setModel(new DefaultComboBoxModel(new String[] { "4.7 kOhm", "2.2 kOhm", "1 kOhm" }));
        tempReducerSensorTypeComboBox.setName("tempReducerSensorTypeComboBox");
        tempReducerSensorTypeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(tempReducerSensorTypeComboBox, gridBagConstraints);

        tempGasSensorTypeLabel.setText("Gas temperature sensor");
        tempGasSensorTypeLabel.setName("tempGasSensorTypeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(tempGasSensorTypeLabel, gridBagConstraints);

        tempGasSensorTypeComboBox.setModel(new DefaultComboBoxModel(new String[] { "4.7 kOhm", "2.2 kOhm", "1 kOhm" }));
        tempGasSensorTypeComboBox.setName("tempGasSensorTypeComboBox");
        tempGasSensorTypeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(tempGasSensorTypeComboBox, gridBagConstraints);
    }

}
