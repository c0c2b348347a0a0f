/*
 * Builds a titled Swing panel of five label-and-combo rows for hot start settings: two on/off
 * switches, a hot engine temperature, an enrichment level in percent, and a maximal reducer
 * temperature that can also be set to OFF. The constructor lays out all components in a
 * GridBagLayout. setControls only assigns the five combo boxes to fields of the shared Controls
 * object. It registers nothing for visibility and hides nothing.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AdvHotStartPanel extends JPanel implements InterfaceControls {
    
    private JComboBox hotEngineTemperatureComboBox;
    private JLabel hotEngineTemperatureLabel;
    private JComboBox hotStartEnrichmentComboBox;
    private JLabel hotStartEnrichmentLabel;
    private JComboBox hotStartEnrichmentLevelComboBox;
    private JLabel hotStartEnrichmentLevelLabel;
    private JComboBox hotStartModeComboBox;
    private JLabel hotStartModeLabel;
    private JLabel hotTempUnitLabel;
    private JLabel levelUnitLabel;
    private JComboBox maxTempReducerComboBox;
    private JLabel maxTempReducerLabel;
    private JLabel maxTempUnitLabel;
    
    /** Creates new form AdvHotStartPanel */
    public AdvHotStartPanel() {
        initComponents();
    }
    
    @Override
    public void setControls(Controls ctrl) {
        // All five combos are handed to ctrl.comboBox. The panel is not registered with
        // visibleFeatures, so this method leaves every row's visibility unchanged.
        ctrl.comboBox.advHotStartMode = hotStartModeComboBox;
        ctrl.comboBox.advHotStartEnrichment = hotStartEnrichmentComboBox;
        ctrl.comboBox.advHotEngineTemperature = hotEngineTemperatureComboBox;
        ctrl.comboBox.advHotStartEnrichmentLevel = hotStartEnrichmentLevelComboBox;
        ctrl.comboBox.advMaxTempReducer = maxTempReducerComboBox;
        // the temperatures are bound by value, so their items stay in degrees Celsius
    }

    /**
     * Creates all components, then adds them in rows 0 to 4 of a GridBagLayout. Labels sit in
     * column 0 with weightx 1.0 to absorb extra width. Combos sit in column 1 with 5 pixels of
     * ipadx and a 3 pixel bottom inset. Unit labels sit in column 2.
     */
    private void initComponents() {
        hotStartModeLabel = new JLabel();
        hotStartModeComboBox = new JComboBox();
        hotStartEnrichmentLabel = new JLabel();
        hotStartEnrichmentComboBox = new JComboBox();
        hotEngineTemperatureLabel = new JLabel();
        hotEngineTemperatureComboBox = new JComboBox();
        hotTempUnitLabel = new JLabel();
        hotStartEnrichmentLevelLabel = new JLabel();
        hotStartEnrichmentLevelComboBox = new JComboBox();
        levelUnitLabel = new JLabel();
        maxTempReducerLabel = new JLabel();
        maxTempReducerComboBox = new JComboBox();
        maxTempUnitLabel = new JLabel();

        setBorder(new SecondaryTitledBorder("Hot start"));
        setName("advHotStartPanel");
        setLayout(new GridBagLayout());

        hotStartModeLabel.setText("Hot start");
        hotStartModeLabel.setName("advHotStartModeLabel");
        // A new GridBagConstraints for each component keeps each cell's fill, anchor and weights
        // independent. Reusing one object without resetting it would carry the label's weightx 1.0
        // into the next combo.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(hotStartModeLabel, gridBagConstraints);

        hotStartModeComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        hotStartModeComboBox.setName("advHotStartModeComboBox");
        hotStartModeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(hotStartModeComboBox, gridBagConstraints);

        hotStartEnrichmentLabel.setText("Hot start enrichment");
        hotStartEnrichmentLabel.setName("advHotStartEnrichmentLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(hotStartEnrichmentLabel, gridBagConstraints);

        hotStartEnrichmentComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        hotStartEnrichmentComboBox.setName("advHotStartEnrichmentComboBox");
        hotStartEnrichmentComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(hotStartEnrichmentComboBox, gridBagConstraints);

        hotEngineTemperatureLabel.setText("Hot engine temperature");
        hotEngineTemperatureLabel.setName("advHotEngineTemperatureLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(hotEngineTemperatureLabel, gridBagConstraints);

        // range(40, 120, 1) gives 81 items, "40" to "120", so index i stands for i + 40 degrees
        // Celsius; index 0 is "40" and index 50 is "90".
        hotEngineTemperatureComboBox.setModel(new DefaultComboBoxModel(range(40, 120, 1)));
        hotEngineTemperatureComboBox.setName("advHotEngineTemperatureComboBox");
        hotEngineTemperatureComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(hotEngineTemperatureComboBox, gridBagConstraints);

        hotTempUnitLabel.setText("[\u00b0C]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(hotTempUnitLabel, gridBagConstraints);

        hotStartEnrichmentLevelLabel.setText("Hot start enrichment level");
        hotStartEnrichmentLevelLabel.setName("advHotStartEnrichmentLevelLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(hotStartEnrichmentLevelLabel, gridBagConstraints);

        // range(0, 100, 1) gives 101 items, so the selected index equals the percent shown.
        hotStartEnrichmentLevelComboBox.setModel(new DefaultComboBoxModel(range(0, 100, 1)));
        hotStartEnrichmentLevelComboBox.setName("advHotStartEnrichmentLevelComboBox");
        hotStartEnrichmentLevelComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(hotStartEnrichmentLevelComboBox, gridBagConstraints);

        levelUnitLabel.setText("[%]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(levelUnitLabel, gridBagConstraints);

        maxTempReducerLabel.setText("Maximal reducer temperature");
        maxTempReducerLabel.setName("advMaxTempReducerLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(maxTempReducerLabel, gridBagConstraints);

        // off(range(50, 150, 1)) gives 102 items: "OFF" at index 0, then "50" at index 1 up to
        // "150" at index 101. Index i for i >= 1 is i + 49 degrees.
        maxTempReducerComboBox.setModel(new DefaultComboBoxModel(off(range(50, 150, 1))));
        maxTempReducerComboBox.setName("advMaxTempReducerComboBox");
        maxTempReducerComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(maxTempReducerComboBox, gridBagConstraints);

        maxTempUnitLabel.setText("[\u00b0C]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(maxTempUnitLabel, gridBagConstraints);

    }

    /** Combo items from..to by step. */
    private static String[] range(int from, int to, int step) {
        // The array length is (to - from) / step + 1 with integer division, so range(40, 120, 1)
        // gives 81 items. When to - from is not a multiple of step, the last item stops below to.
        // A step of 0 throws ArithmeticException.
        String[] items = new String[(to - from) / step + 1];
        for (int i = 0; i < items.length; i++) items[i] = String.valueOf(from + i * step);
        return items;
    }

    /** "OFF" followed by the given items (the binder's special index 0). */
    private static String[] off(String[] values) {
        // Builds a new array one longer than values, puts "OFF" first and copies values after it,
        // so each original index k moves to k + 1. The values array itself is not modified.
        String[] items = new String[values.length + 1];
        items[0] = "OFF";
        System.arraycopy(values, 0, items, 1, values.length);
        return items;
    }

}
