/*
 * Swing panel that sets four level-sensor thresholds on sliders from 0 to 255 and shows which of
 * them a live fuel reading has passed. The selected sensor-type index drives the logic. Its parity
 * decides whether thresholds rise or fall from slider 1 to slider 4, and its value picks a column
 * of a static default table. Handlers that rewrite all sliders first raise a skip flag for each
 * slider, so that slider's change listener skips its ordering clamp once, while user drags are
 * clamped against the neighbouring sliders. setLevelFuel stores the reading and sets the
 * indicators, and the Set max and Set min buttons read that stored reading back through
 * getLevelFuel.
 */
package eco2.face.vikars;

import eco2.InterfaceControls;
import eco2.InterfaceFuelLevel;
import eco2.controls.Controls;

import eg.common.ActionDelayListener;
import eg.plaf.subway.SwayLookAndFeel;
import eg.sway.border.SecondaryTitledBorder;
import eg.sway.controls.SwayLevelIndicator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One instance serves two roles: setControls registers it with Controls, and setLevelFuel then
 * feeds it readings; the constructor must call initComponents before wiring any handler.
 */
@SuppressWarnings("serial")
public class SettingFuelLevelPanel extends JPanel implements InterfaceControls, InterfaceFuelLevel {

    /**
     * Holds one skip flag per slider, indexed like levelSlider (index 0 is slider 1). A handler
     * sets a flag just before a programmatic setValue; the matching change listener clears it on
     * its next change event and returns without clamping, so a batch of writes is not undone by
     * checks against sliders that still hold old values.
     */
    private final boolean[] disableGasLevelRestrict = new boolean[]{false, false, false, false};
    /**
     * Shared handler that loads defaults from levelDefault into all four sliders. The combo box,
     * the Default button and setDefaultLevels all reach it through this wrapper.
     */
    private ActionDelayListener defaultGasSensorLevelListener;
    /**
     * Holds the four threshold sliders in the order slider 1 to slider 4, so loops over 0..3 line
     * up with disableGasLevelRestrict and with the rows of the default tables.
     */
    private javax.swing.JSlider[] levelSlider;
    /**
     * Last reading passed to setLevelFuel, starting at 0. It is the anchor value for the Set max
     * and Set min buttons.
     */
    private int fuelLevel;
    private java.awt.Color offColor;
    private java.awt.Color levelColor;
    private java.awt.Color reserveColor;
    /**
     * Each table has four rows, one per slider starting with slider 1, and six columns, one per
     * sensor-type index in the combo box. Every even column rises down the rows and every odd
     * column falls, matching the order the slider listeners enforce for that parity; for example,
     * column 1 gives 110, 80, 50, 20.
     */
    private static final int[][] LPG_LEVEL_DEFAULT = {{20, 110, 10, 200, 75, 110}, {50, 80, 50, 150, 90, 90}, {80, 50, 100, 100, 105, 70}, {110, 20, 160, 50, 120, 50}};
    private static final int[][] CNG_LEVEL_DEFAULT = {{20, 110, 10, 200, 70, 220}, {50, 80, 50, 150, 120, 170}, {80, 50, 100, 100, 170, 120}, {110, 20, 160, 50, 220, 70}};
    /**
     * This field is static, so the table chosen by setFuelType applies to every instance of this
     * panel. It starts on the LPG table.
     */
    private static int[][] levelDefault = LPG_LEVEL_DEFAULT;

    public SettingFuelLevelPanel() {
        initComponents();
        fuelLevel = 0;
        // The array is built only after initComponents, because the slider fields are still null
        // before it runs.
        levelSlider = new javax.swing.JSlider[]{levelSensor1Slider, levelSensor2Slider, levelSensor3Slider, levelSensor4Slider};
        // updateUI has already run once from the JPanel constructor, so this line overwrites the
        // look-and-feel gray it stored with a fixed colour.
        offColor = new java.awt.Color(50, 50, 50);
        levelColor = new java.awt.Color(0, 255, 0);
        reserveColor = new java.awt.Color(255, 0, 0);
        // The wrapper is built with 300 and the handler below. Callers choose the immediate path
        // (performNow) or the deferred path (performLater).
        defaultGasSensorLevelListener = new ActionDelayListener(300, new ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                // The selected index is the table column; for example, index 0 on the LPG table
                // gives sliders 1 to 4 the values 20, 50, 80 and 110.
                int sensorType = levelSensorTypeComboBox.getSelectedIndex();
                for (int i = 0; i < 4; i++) {
                    // The flag is raised before setValue so the ordering listener does not clamp
                    // against a neighbour that still holds the old type's value. When switching
                    // from index 0 to index 1, slider 3 is set to 50 while slider 4 still holds
                    // 110, and the odd-type check would otherwise raise slider 3 to 110.
                    disableGasLevelRestrict[i] = true;
                    levelSlider[i].setValue(levelDefault[i][sensorType]);
                }
            }
        });
        // Selecting a sensor type loads that type's defaults through the wrapper rather than by
        // calling the handler directly.
        levelSensorTypeComboBox.addActionListener(defaultGasSensorLevelListener);
        levelSensorDefaultButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                // Runs the defaults handler at once through performNow instead of the wrapper's
                // other path.
                defaultGasSensorLevelListener.performNow();
            }
        });
        levelSensorSetMaxButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                // Moves the top threshold, slider 4, close to the stored reading and spaces
                // sliders 2 and 3 between it and slider 1, which keeps its value unless it must
                // collapse. An even sensor-type index means thresholds rise from slider 1 to
                // slider 4.
                boolean positive = false;
                if (levelSensorTypeComboBox.getSelectedIndex() % 2 == 0) {
                    positive = true;
                }
                int[] val = new int[4];
                int i;
                for (i = 0; i < 4; i++) {
                    val[i] = levelSlider[i].getValue();
                }
                // Slider 4's current value is replaced by the last reading; the loop above reads
                // sliders 1 to 3 so that slider 1 can be kept.
                val[3] = getLevelFuel();
                if (positive) {
                    // Worked example for an even type: a reading of 120 gives 115. With slider 1
                    // at 20 the step is (115 - 20) / 4 = 23, so slider 4 becomes 92, slider 3
                    // becomes 69 and slider 2 becomes 46, leaving 20, 46, 69, 92.
                    val[3] -= 5;
                    if (val[3] < 0) {
                        val[3] = 0;
                    }
                    // If slider 1 is already at or above the target, all four sliders collapse to
                    // the target, which still satisfies the rising order.
                    if (val[0] >= val[3]) {
                        val[0] = val[3];
                        val[1] = val[3];
                        val[2] = val[3];
                    } else {
                        // The step divides the span by 4, and slider 4 itself is lowered by one
                        // step, so slider 4 ends up below the reading-based target rather than on
                        // it.
                        int delta = (val[3] - val[0]) / 4;
                        val[3] -= delta;
                        if (val[3] < 0) {
                            val[3] = 0;
                        }
                        val[2] = val[3] - delta;
                        val[1] = val[2] - delta;
                    }
                } else {
                    // Odd types mirror this: the target is 5 above the reading, capped at the
                    // slider maximum of 255. For example, a reading of 200 gives 205; with slider
                    // 1 at 230 the step is (230 - 205) / 4 = 6, so slider 4 becomes 211, slider 3
                    // becomes 217 and slider 2 becomes 223.
                    val[3] += 5;
                    if (val[3] > 255) {
                        val[3] = 255;
                    }
                    if (val[0] <= val[3]) {
                        val[0] = val[3];
                        val[1] = val[3];
                        val[2] = val[3];
                    } else {
                        int delta = (val[0] - val[3]) / 4;
                        val[3] += delta;
                        if (val[3] > 255) {
                            val[3] = 255;
                        }
                        val[2] = val[3] + delta;
                        val[1] = val[2] + delta;
                    }
                }
                // All four values are written with their skip flags raised, so the listeners
                // accept the computed set even while the sliders pass through orders the listeners
                // would otherwise reject.
                for (i = 0; i < 4; i++) {
                    disableGasLevelRestrict[i] = true;
                    levelSlider[i].setValue(val[i]);
                }
            }
        });
        levelSensorSetMinButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                // Mirror of Set max: slider 1 moves next to the reading, and sliders 2 and 3 are
                // spaced evenly toward slider 4, which keeps its value unless it must collapse.
                boolean positive = false;
                if (levelSensorTypeComboBox.getSelectedIndex() % 2 == 0) {
                    positive = true;
                }
                int[] val = new int[4];
                int i;
                for (i = 0; i < 4; i++) {
                    val[i] = levelSlider[i].getValue();
                }
                val[0] = getLevelFuel();
                if (positive) {
                    // Even-type example: a reading of 30 gives 35. With slider 4 at 200 the step
                    // is (200 - 35) / 3 = 55, giving 35, 90, 145, 200. Dividing by 3 gives three
                    // gaps between the new slider 1 and the kept slider 4; integer division leaves
                    // any remainder in the last gap.
                    val[0] += 5;
                    if (val[0] > 255) {
                        val[0] = 255;
                    }
                    // If the target reaches or passes slider 4, sliders 2 to 4 are all set to the
                    // target.
                    if (val[0] >= val[3]) {
                        val[1] = val[0];
                        val[2] = val[0];
                        val[3] = val[0];
                    } else {
                        int delta = (val[3] - val[0]) / 3;
                        val[1] = val[0] + delta;
                        val[2] = val[1] + delta;
                    }
                } else {
                    // Odd types subtract 5 instead, with a floor of 0, and space the middle
                    // sliders downward from slider 1.
                    val[0] -= 5;
                    if (val[0] < 0) {
                        val[0] = 0;
                    }
                    if (val[0] <= val[3]) {
                        val[1] = val[0];
                        val[2] = val[0];
                        val[3] = val[0];
                    } else {
                        int delta = (val[0] - val[3]) / 3;
                        val[1] = val[0] - delta;
                        val[2] = val[1] - delta;
                    }
                }
                for (i = 0; i < 4; i++) {
                    disableGasLevelRestrict[i] = true;
                    levelSlider[i].setValue(val[i]);
                }
            }
        });
        // Slider 4 is checked only against slider 3. For an even type it may not fall below slider
        // 3, and for an odd type it may not rise above it; a drag that breaks this is snapped to
        // slider 3's value.
        levelSensor4Slider.addChangeListener(new ChangeListener() {

            // Set while this listener changes its own slider, so the change event fired by that
            // nested setValue returns at once instead of being checked again.
            private boolean out = false;

            @Override
            public void stateChanged(ChangeEvent ce) {
                // Consumes the one-shot skip raised by a handler that is writing all the sliders.
                if (disableGasLevelRestrict[3]) {
                    disableGasLevelRestrict[3] = false;
                    return;
                }
                if (out) {
                    return;
                }
                // The type index is read on every event, so changing the combo box switches the
                // ordering direction for later drags at once.
                if ((levelSensorTypeComboBox.getSelectedIndex() % 2 == 0 && levelSensor4Slider.getValue() < levelSensor3Slider.getValue())
                        || (levelSensorTypeComboBox.getSelectedIndex() % 2 == 1 && levelSensor4Slider.getValue() > levelSensor3Slider.getValue())) {
                    out = true;
                    levelSensor4Slider.setValue(levelSensor3Slider.getValue());
                    // Resetting out and refreshing the UI are deferred to a later turn of the
                    // event queue. updateUI reinstalls the slider's UI delegate from the current
                    // look and feel.
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            levelSensor4Slider.updateUI();
                            out = false;
                        }
                    });
                }
            }
        });
        // The middle sliders are bounded on both sides. Both checks run in order, and the second
        // sees any value the first has already snapped. For example, for an even type with slider
        // 2 at 50 and slider 4 at 110, dragging slider 3 to 120 fails only the upper check and is
        // set to 110.
        levelSensor3Slider.addChangeListener(new ChangeListener() {

            private boolean out = false;

            @Override
            public void stateChanged(ChangeEvent ce) {
                if (disableGasLevelRestrict[2]) {
                    disableGasLevelRestrict[2] = false;
                    return;
                }
                if (out) {
                    return;
                }
                // Lower-side check against slider 2, with the comparison flipped for odd types.
                if ((levelSensorTypeComboBox.getSelectedIndex() % 2 == 0 && levelSensor3Slider.getValue() < levelSensor2Slider.getValue())
                        || (levelSensorTypeComboBox.getSelectedIndex() % 2 == 1 && levelSensor3Slider.getValue() > levelSensor2Slider.getValue())) {
                    out = true;
                    levelSensor3Slider.setValue(levelSensor2Slider.getValue());
                }
                // Upper-side check against slider 4, using the value that the check above may just
                // have set.
                if ((levelSensorTypeComboBox.getSelectedIndex() % 2 == 0 && levelSensor3Slider.getValue() > levelSensor4Slider.getValue())
                        || (levelSensorTypeComboBox.getSelectedIndex() % 2 == 1 && levelSensor3Slider.getValue() < levelSensor4Slider.getValue())) {
                    out = true;
                    levelSensor3Slider.setValue(levelSensor4Slider.getValue());
                }
                // The deferred reset is scheduled only when at least one of the two checks fired.
                if (out) {
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            levelSensor3Slider.updateUI();
                            out = false;
                        }
                    });
                }
            }
        });
        // Slider 2 follows the same two-sided rule, bounded by slider 1 and slider 3.
        levelSensor2Slider.addChangeListener(new ChangeListener() {

            private boolean out = false;

            @Override
            public void stateChanged(ChangeEvent ce) {
                if (disableGasLevelRestrict[1]) {
                    disableGasLevelRestrict[1] = false;
                    return;
                }
                if (out) {
                    return;
                }
                if ((levelSensorTypeComboBox.getSelectedIndex() % 2 == 0 && levelSensor2Slider.getValue() < levelSensor1Slider.getValue())
                        || (levelSensorTypeComboBox.getSelectedIndex() % 2 == 1 && levelSensor2Slider.getValue() > levelSensor1Slider.getValue())) {
                    out = true;
                    levelSensor2Slider.setValue(levelSensor1Slider.getValue());
                }
                if ((levelSensorTypeComboBox.getSelectedIndex() % 2 == 0 && levelSensor2Slider.getValue() > levelSensor3Slider.getValue())
                        || (levelSensorTypeComboBox.getSelectedIndex() % 2 == 1 && levelSensor2Slider.getValue() < levelSensor3Slider.getValue())) {
                    out = true;
                    levelSensor2Slider.setValue(levelSensor3Slider.getValue());
                }
                if (out) {
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            levelSensor2Slider.updateUI();
                            out = false;
                        }
                    });
                }
            }
        });
        // Slider 1 is checked only against slider 2. For an even type it may not exceed slider 2,
        // and for an odd type it may not fall below it.
        levelSensor1Slider.addChangeListener(new ChangeListener() {

            private boolean out = false;

            @Override
            public void stateChanged(ChangeEvent ce) {
                if (disableGasLevelRestrict[0]) {
                    disableGasLevelRestrict[0] = false;
                    return;
                }
                if (out) {
                    return;
                }
                if ((levelSensorTypeComboBox.getSelectedIndex() % 2 == 0 && levelSensor1Slider.getValue() > levelSensor2Slider.getValue())
                        || (levelSensorTypeComboBox.getSelectedIndex() % 2 == 1 && levelSensor1Slider.getValue() < levelSensor2Slider.getValue())) {
                    out = true;
                    levelSensor1Slider.setValue(levelSensor2Slider.getValue());
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            levelSensor1Slider.updateUI();
                            out = false;
                        }
                    });
                }
            }
        });
    }

    /**
     * Plain colour accessors. The off colour stored here is replaced by the look-and-feel gray on
     * the next updateUI.
     */
    public void setColorOff(java.awt.Color pColor) {
        offColor = pColor;
    }

    public java.awt.Color getColorOff() {
        return offColor;
    }

    public void setColorLevel(java.awt.Color pColor) {
        levelColor = pColor;
    }

    public java.awt.Color getColorLevel() {
        return levelColor;
    }

    public void setColorReserve(java.awt.Color pColor) {
        reserveColor = pColor;
    }

    public java.awt.Color getColorReserve() {
        return reserveColor;
    }

    /**
     * Registers this panel as the fuel-level handler and exposes its combo box, large value label,
     * sliders, value text fields and buttons through the shared Controls object, so code outside
     * this class can reach them directly.
     */
    @Override
    public void setControls(Controls ctrl) {
        ctrl.iface.levelFuel = this;
        ctrl.comboBox.levelSensorType = levelSensorTypeComboBox;
        ctrl.label.levelValue = levelSensorValue;
        ctrl.misc.levelSensor1Slider = levelSensor1Slider;
        ctrl.misc.levelSensor2Slider = levelSensor2Slider;
        ctrl.misc.levelSensor3Slider = levelSensor3Slider;
        ctrl.misc.levelSensor4Slider = levelSensor4Slider;
        ctrl.misc.levelSensor1TextField = levelSensor1Value;
        ctrl.misc.levelSensor2TextField = levelSensor2Value;
        ctrl.misc.levelSensor3TextField = levelSensor3Value;
        ctrl.misc.levelSensor4TextField = levelSensor4Value;
        ctrl.button.levelSensorDefault = levelSensorDefaultButton;
        ctrl.button.levelSensorSetMax = levelSensorSetMaxButton;
        ctrl.button.levelSensorSetMin = levelSensorSetMinButton;
    }

    /**
     * Stores the reading for the Set max and Set min buttons and sets each indicator by comparing
     * the reading with the current slider values. The direction of the comparison comes from the
     * parity of the sensor-type index.
     */
    @Override
    public void setLevelFuel(int pLevel) {
        fuelLevel = pLevel;
        // Even type: a threshold counts as passed when the reading is strictly above it, and
        // reserve shows when the reading is at or below slider 1. With sliders at 20, 50, 80, 110,
        // a reading of 60 enables indicators 1 and 2 and disables 3, 4 and reserve; a reading of
        // 20 shows only reserve.
        if (levelSensorTypeComboBox.getSelectedIndex() % 2 == 0) {
            if (fuelLevel <= levelSensor1Slider.getValue()) {
                swayReserveIndicator5.setIndicatorState(SwayLevelIndicator.IndicatorState.RESERVE);
            } else {
                swayReserveIndicator5.setIndicatorState(SwayLevelIndicator.IndicatorState.DISABLED);
            }
            if (fuelLevel > levelSensor1Slider.getValue()) {
                swayLevelIndicator1.setIndicatorState(SwayLevelIndicator.IndicatorState.ENABLED);
            } else {
                swayLevelIndicator1.setIndicatorState(SwayLevelIndicator.IndicatorState.DISABLED);
            }
            if (fuelLevel > levelSensor2Slider.getValue()) {
                swayLevelIndicator2.setIndicatorState(SwayLevelIndicator.IndicatorState.ENABLED);
            } else {
                swayLevelIndicator2.setIndicatorState(SwayLevelIndicator.IndicatorState.DISABLED);
            }
            if (fuelLevel > levelSensor3Slider.getValue()) {
                swayLevelIndicator3.setIndicatorState(SwayLevelIndicator.IndicatorState.ENABLED);
            } else {
                swayLevelIndicator3.setIndicatorState(SwayLevelIndicator.IndicatorState.DISABLED);
            }
            if (fuelLevel > levelSensor4Slider.getValue()) {
                swayLevelIndicator4.setIndicatorState(SwayLevelIndicator.IndicatorState.ENABLED);
            } else {
                swayLevelIndicator4.setIndicatorState(SwayLevelIndicator.IndicatorState.DISABLED);
            }
        } else {
            // Odd type flips each test: a reading below a threshold counts as passed, and reserve
            // shows at or above slider 1. In both branches exactly one of reserve and indicator 1
            // is in a non-disabled state.
            if (fuelLevel >= levelSensor1Slider.getValue()) {
                swayReserveIndicator5.setIndicatorState(SwayLevelIndicator.IndicatorState.RESERVE);
            } else {
                swayReserveIndicator5.setIndicatorState(SwayLevelIndicator.IndicatorState.DISABLED);
            }
            if (fuelLevel < levelSensor1Slider.getValue()) {
                swayLevelIndicator1.setIndicatorState(SwayLevelIndicator.IndicatorState.ENABLED);
            } else {
                swayLevelIndicator1.setIndicatorState(SwayLevelIndicator.IndicatorState.DISABLED);
            }
            if (fuelLevel < levelSensor2Slider.getValue()) {
                swayLevelIndicator2.setIndicatorState(SwayLevelIndicator.IndicatorState.ENABLED);
            } else {
                swayLevelIndicator2.setIndicatorState(SwayLevelIndicator.IndicatorState.DISABLED);
            }
            if (fuelLevel < levelSensor3Slider.getValue()) {
                swayLevelIndicator3.setIndicatorState(SwayLevelIndicator.IndicatorState.ENABLED);
            } else {
                swayLevelIndicator3.setIndicatorState(SwayLevelIndicator.IndicatorState.DISABLED);
            }
            if (fuelLevel < levelSensor4Slider.getValue()) {
                swayLevelIndicator4.setIndicatorState(SwayLevelIndicator.IndicatorState.ENABLED);
            } else {
                swayLevelIndicator4.setIndicatorState(SwayLevelIndicator.IndicatorState.DISABLED);
            }
        }
    }

    /**
     * Returns the last value given to setLevelFuel, or 0 if it has not been called.
     */
    @Override
    public int getLevelFuel() {
        return this.fuelLevel;
    }

    /**
     * Loads the defaults through the wrapper's performLater path, unlike the Default button, which
     * uses performNow.
     */
    @Override
    public void setDefaultLevels() {
        defaultGasSensorLevelListener.performLater();
    }

    /**
     * Returns true when the CNG table is selected. A reference comparison is enough because only
     * the two constant tables are ever assigned to levelDefault.
     */
    @Override
    public boolean getFuelType() {
        return (levelDefault == CNG_LEVEL_DEFAULT);
    }

    /**
     * Switches the shared default table for every instance but moves no slider; the new values
     * appear on the next defaults load.
     */
    @Override
    public void setFuelType(boolean fuelType) {
        levelDefault = fuelType ? CNG_LEVEL_DEFAULT : LPG_LEVEL_DEFAULT;
    }

    /**
     * Swing calls this on look-and-feel changes and once from the JPanel constructor, before this
     * class's constructor body runs, which then overwrites offColor.
     */
    @Override
    public void updateUI() {
        offColor = SwayLookAndFeel.getControlGray();
        super.updateUI();
    }

    /**
     * Replaces only the visible labels of the sensor types. The count must equal the current model
     * size, six after initComponents, because the selected index is used as a default-table column
     * and its parity as the ordering direction. The new DefaultComboBoxModel starts with its first
     * entry selected.
     */
    public void setFuelTypeComboboxModel(String[] sensorTypes) {
        if (sensorTypes.length != levelSensorTypeComboBox.getModel().getSize()) {
            throw new UnsupportedOperationException("Ilość typów czujników nie zgadza się z ilością domyślną");
        }
        levelSensorTypeComboBox.setModel(new DefaultComboBoxModel<>(sensorTypes));
    }

    /**
     * Builds the grid layout. Column 0 holds the type selector in row 0 and sliders 4 down to 1 in
     * rows 1 to 4. Column 1 holds the matching indicators, with the reserve indicator in row 5.
     * Column 2 holds the value fields, and row 6 holds the button strip across three columns.
     */
    private void initComponents() {

        sensorTypePanel = new JPanel();
        levelSensorTypeLabel = new JLabel();
        levelSensorTypeComboBox = new JComboBox<>();
        levelSensor4Slider = new JSlider();
        levelSensor3Slider = new JSlider();
        levelSensor2Slider = new JSlider();
        levelSensor1Slider = new JSlider();
        swayLevelIndicator1 = new SwayLevelIndicator();
        levelSensor4Value = new JTextField();
        levelSensor3Value = new JTextField();
        levelSensor2Value = new JTextField();
        levelSensor1Value = new JTextField();
        levelSensorReserveLabel = new JLabel();
        levelSensorValue = new JLabel();
        jPanel4 = new JPanel();
        levelSensorSetMaxButton = new JButton();
        levelSensorDefaultButton = new JButton();
        levelSensorSetMinButton = new JButton();
        swayReserveIndicator5 = new SwayLevelIndicator();
        swayLevelIndicator4 = new SwayLevelIndicator();
        swayLevelIndicator3 = new SwayLevelIndicator();
        swayLevelIndicator2 = new SwayLevelIndicator();

        setBorder(new SecondaryTitledBorder("Level sensor"));
        setLayout(new GridBagLayout());

        sensorTypePanel.setOpaque(false);
        sensorTypePanel.setLayout(new GridBagLayout());

        levelSensorTypeLabel.setText("Sensor Type");
        levelSensorTypeLabel.setName("levelSensorTypeLabel");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 0, 3, 5);
        sensorTypePanel.add(levelSensorTypeLabel, gridBagConstraints);

        // Six entries, matching the six columns of both default tables. The handlers use only the
        // selected index, never the text.
        levelSensorTypeComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"0-90 Ohm", "110-0 Ohm", "0-50 kOhm", "50-0 kOhm", "0-5V Hall", "5-0V Hall"}));
        levelSensorTypeComboBox.setName("levelSensorTypeComboBox");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(3, 0, 3, 3);
        sensorTypePanel.add(levelSensorTypeComboBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(sensorTypePanel, gridBagConstraints);

        // All sliders share the range 0..255 that the clamps in the Set max and Set min handlers
        // assume, and all start at 0. No listeners are attached yet, so these initial values
        // trigger no ordering checks.
        levelSensor4Slider.setMaximum(255);
        levelSensor4Slider.setValue(0);
        levelSensor4Slider.setMinimumSize(new java.awt.Dimension(300, 39));
        levelSensor4Slider.setName("levelSensor4Slider");
        levelSensor4Slider.setOpaque(false);
        levelSensor4Slider.setPreferredSize(new java.awt.Dimension(300, 39));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 3, 0, 3);
        add(levelSensor4Slider, gridBagConstraints);

        levelSensor3Slider.setMaximum(255);
        levelSensor3Slider.setValue(0);
        levelSensor3Slider.setMinimumSize(new java.awt.Dimension(300, 39));
        levelSensor3Slider.setName("levelSensor3Slider");
        levelSensor3Slider.setOpaque(false);
        levelSensor3Slider.setPreferredSize(new java.awt.Dimension(300, 39));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 3, 0, 3);
        add(levelSensor3Slider, gridBagConstraints);

        levelSensor2Slider.setMaximum(255);
        levelSensor2Slider.setValue(0);
        levelSensor2Slider.setMinimumSize(new java.awt.Dimension(300, 39));
        levelSensor2Slider.setName("levelSensor2Slider");
        levelSensor2Slider.setOpaque(false);
        levelSensor2Slider.setPreferredSize(new java.awt.Dimension(300, 39));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 3, 0, 3);
        add(levelSensor2Slider, gridBagConstraints);

        levelSensor1Slider.setMaximum(255);
        levelSensor1Slider.setValue(0);
        levelSensor1Slider.setMinimumSize(new java.awt.Dimension(300, 39));
        levelSensor1Slider.setName("levelSensor1Slider");
        levelSensor1Slider.setOpaque(false);
        levelSensor1Slider.setPreferredSize(new java.awt.Dimension(300, 39));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 3, 5, 3);
        add(levelSensor1Slider, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        add(swayLevelIndicator1, gridBagConstraints);

        levelSensor4Value.setEditable(false);
        levelSensor4Value.setColumns(3);
        levelSensor4Value.setHorizontalAlignment(JTextField.CENTER);
        levelSensor4Value.setText("0");
        levelSensor4Value.setMinimumSize(new java.awt.Dimension(37, 18));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(levelSensor4Value, gridBagConstraints);

        levelSensor3Value.setEditable(false);
        levelSensor3Value.setColumns(3);
        levelSensor3Value.setHorizontalAlignment(JTextField.CENTER);
        levelSensor3Value.setText("0");
        levelSensor3Value.setMinimumSize(new java.awt.Dimension(37, 18));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(levelSensor3Value, gridBagConstraints);

        levelSensor2Value.setEditable(false);
        levelSensor2Value.setColumns(3);
        levelSensor2Value.setHorizontalAlignment(JTextField.CENTER);
        levelSensor2Value.setText("0");
        levelSensor2Value.setMinimumSize(new java.awt.Dimension(37, 18));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(levelSensor2Value, gridBagConstraints);

        levelSensor1Value.setEditable(false);
        levelSensor1Value.setColumns(3);
        levelSensor1Value.setHorizontalAlignment(JTextField.CENTER);
        levelSensor1Value.setText("0");
        levelSensor1Value.setMinimumSize(new java.awt.Dimension(37, 18));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(levelSensor1Value, gridBagConstraints);

        levelSensorReserveLabel.setText("Reserve");
        levelSensorReserveLabel.setName("levelSensorReserveLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 0, 0, 15);
        add(levelSensorReserveLabel, gridBagConstraints);

        // In this class the large value label's text is set only here; other code reaches the
        // label through setControls.
        levelSensorValue.setFont(levelSensorValue.getFont().deriveFont(22f));
        levelSensorValue.setForeground(SwayLookAndFeel.getPrimaryWindow());
        levelSensorValue.setText("0");
        levelSensorValue.setName("levelSensorValue");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(3, 0, 3, 5);
        add(levelSensorValue, gridBagConstraints);

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new GridBagLayout());

        levelSensorSetMaxButton.setText("Set max");
        levelSensorSetMaxButton.setMaximumSize(new java.awt.Dimension(200, 60));
        levelSensorSetMaxButton.setName("levelSensorSetMaxButton");
        // Each button gets a property listener so that a later setText with a long multi-word
        // label is rewrapped. The initial texts are set before the listener is attached, and they
        // are short enough not to be wrapped anyway.
        levelSensorSetMaxButton.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                buttonPropertyChange(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        jPanel4.add(levelSensorSetMaxButton, gridBagConstraints);

        levelSensorDefaultButton.setText("Default");
        levelSensorDefaultButton.setMaximumSize(new java.awt.Dimension(200, 60));
        levelSensorDefaultButton.setName("levelSensorDefaultButton");
        levelSensorDefaultButton.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                buttonPropertyChange(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        jPanel4.add(levelSensorDefaultButton, gridBagConstraints);

        levelSensorSetMinButton.setText("Set min");
        levelSensorSetMinButton.setMaximumSize(new java.awt.Dimension(200, 60));
        levelSensorSetMinButton.setName("levelSensorSetMinButton");
        levelSensorSetMinButton.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                buttonPropertyChange(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        jPanel4.add(levelSensorSetMinButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(15, 5, 2, 5);
        add(jPanel4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        add(swayReserveIndicator5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        add(swayLevelIndicator4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        add(swayLevelIndicator3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        add(swayLevelIndicator2, gridBagConstraints);
    }

    /**
     * Rewrites a long multi-word button label as centred HTML with one word per line, joining each
     * single-letter word to the word after it.
     */
    private void buttonPropertyChange(java.beans.PropertyChangeEvent evt) {
        Object source = evt.getSource();
        String propertyName = evt.getPropertyName();
        if (propertyName.equals("text") && source instanceof JButton) {
            JButton b = (JButton) source;
            String newText = (String) evt.getNewValue();
            // Only labels longer than nine characters are wrapped, so "Set max" (7) is left as is.
            // Single-word labels, and labels whose first word contains <html>, are skipped, which
            // also keeps already wrapped text from being wrapped again.
            if (newText.length() > 9) {
                String[] words = newText.split(" ");
                if (words.length > 1 && !words[0].contains("<html>")) {
                    StringBuilder sb = new StringBuilder("<html><center>");
                    for (int i = 0; i < words.length; i++) {
                        // Example: "A long label" splits into A, long, label. A is joined into "A
                        // long", so the result is <html><center>A long<br>label</center></html>. A
                        // one-letter last word is still appended on its own line.
                        if (words[i].length() == 1 && i < words.length - 1) {
                            words[i + 1] = words[i] + " " + words[i + 1];
                        } else {
                            sb.append(words[i]);
                            if (i != words.length - 1) {
                                sb.append("<br>");
                            }
                        }
                    }
                    sb.append("</center></html>");
                    // Before setText, listeners whose class name contains this class's name are
                    // detached, so the nested text change does not come back here. Only the last
                    // match is kept for re-adding.
                    PropertyChangeListener[] pcls = b.getPropertyChangeListeners();
                    PropertyChangeListener tmpPcl = null;
                    for (PropertyChangeListener pcl : pcls) {
                        if (pcl.getClass().getName().contains(this.getClass().getName())) {
                            tmpPcl = pcl;
                            b.removePropertyChangeListener(tmpPcl);
                        }
                    }
                    // This setText fires a text property change, but the detached listener does
                    // not receive it.
                    b.setText(sb.toString());
                    if (tmpPcl != null) {
                        b.addPropertyChangeListener(tmpPcl);
                    }
                }
            }
        }
    }
    /**
     * These widgets are created by initComponents and stay null until it runs; setControls exposes
     * most of them.
     */
    private JPanel jPanel4;
    private JSlider levelSensor1Slider;
    private JTextField levelSensor1Value;
    private JSlider levelSensor2Slider;
    private JTextField levelSensor2Value;
    private JSlider levelSensor3Slider;
    private JTextField levelSensor3Value;
    private JSlider levelSensor4Slider;
    private JTextField levelSensor4Value;
    private JButton levelSensorDefaultButton;
    private JLabel levelSensorReserveLabel;
    private JButton levelSensorSetMaxButton;
    private JButton levelSensorSetMinButton;
    /**
     * Declared without a type argument; the panel reads only its selected index and model size.
     */
    private JComboBox levelSensorTypeComboBox;
    private JLabel levelSensorTypeLabel;
    private JLabel levelSensorValue;
    private JPanel sensorTypePanel;
    private SwayLevelIndicator swayLevelIndicator1;
    private SwayLevelIndicator swayLevelIndicator2;
    private SwayLevelIndicator swayLevelIndicator3;
    private SwayLevelIndicator swayLevelIndicator4;
    private SwayLevelIndicator swayReserveIndicator5;

}
