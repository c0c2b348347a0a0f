/*
 * Builds a bordered Swing panel with four rows: an OFF/ON switch, then maximal time, temperature
 * and RPM choices, each a caption, a combo box and a unit label on a GridBagLayout. The
 * constructor only creates and places the components. setControls then links the panel to the
 * shared Controls object: it registers the whole panel with ctrl.visibleFeatures and stores the
 * four combo boxes in ctrl.comboBox. For CTRL_BAS it uses the fields ending in 1, and for any
 * other id the unsuffixed fields. setControls reads controlId, so setControlId must run before it.
 * The numeric items are decimal strings built by range.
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

public class AdvColdVagPanel extends JPanel implements InterfaceControls {
    
    /**
     * Chooses which ctrl.comboBox fields setControls fills. It starts as CTRL_DEFAULT, so a panel
     * whose id is never set fills the unsuffixed fields.
     */
    private Controls.ControlId controlId = Controls.ControlId.CTRL_DEFAULT;
    private JComboBox coldVagEnableComboBox;
    private JLabel coldVagEnableLabel;
    private JComboBox coldVagMaxRpmComboBox;
    private JLabel coldVagMaxRpmLabel;
    private JLabel coldVagMaxRpmUnitLabel;
    private JComboBox coldVagMaxTempComboBox;
    private JLabel coldVagMaxTempLabel;
    private JLabel coldVagMaxTempUnitLabel;
    private JComboBox coldVagMaxTimeComboBox;
    private JLabel coldVagMaxTimeLabel;
    private JLabel coldVagMaxTimeUnitLabel;
    
    /** Creates new form AdvColdVagPanel */
    public AdvColdVagPanel() {
        initComponents();
    }
    
    @Override
    public void setControls(Controls ctrl) {
        // Registers the panel as a whole rather than each row, so all four settings share one
        // visibility entry. The values 41 and true are passed for either control id.
        ctrl.visibleFeatures.addCmp(this, 41, true);
        // Only CTRL_BAS selects the fields ending in 1, and every other id falls to the else
        // branch. Two panels with different ids can therefore fill both field sets of one Controls
        // without overwriting each other.
        if (controlId == Controls.ControlId.CTRL_BAS) {
            ctrl.comboBox.advColdVagEnable1 = coldVagEnableComboBox;
            ctrl.comboBox.advColdVagMaxTime1 = coldVagMaxTimeComboBox;
            ctrl.comboBox.advColdVagMaxTemp1 = coldVagMaxTempComboBox;
            ctrl.comboBox.advColdVagMaxRpm1 = coldVagMaxRpmComboBox;
        } else {
            ctrl.comboBox.advColdVagEnable = coldVagEnableComboBox;
            ctrl.comboBox.advColdVagMaxTime = coldVagMaxTimeComboBox;
            ctrl.comboBox.advColdVagMaxTemp = coldVagMaxTempComboBox;
            ctrl.comboBox.advColdVagMaxRpm = coldVagMaxRpmComboBox;
        }
        // the temperature is bound by value, so its items stay in degrees Celsius
    }

    public Controls.ControlId getControlId() {
        return controlId;
    }
    
    public void setControlId(Controls.ControlId ctrlId) {
        controlId = ctrlId;
    }

    /**
     * Creates all eleven components first, then sets the border, name and layout, then adds rows 0
     * to 3. In each row, column 0 holds the caption, column 1 the combo box and column 2 the unit
     * label; the switch row has no unit label.
     */
    private void initComponents() {
        coldVagEnableLabel = new JLabel();
        coldVagEnableComboBox = new JComboBox();
        coldVagMaxTimeLabel = new JLabel();
        coldVagMaxTimeComboBox = new JComboBox();
        coldVagMaxTimeUnitLabel = new JLabel();
        coldVagMaxTempLabel = new JLabel();
        coldVagMaxTempComboBox = new JComboBox();
        coldVagMaxTempUnitLabel = new JLabel();
        coldVagMaxRpmLabel = new JLabel();
        coldVagMaxRpmComboBox = new JComboBox();
        coldVagMaxRpmUnitLabel = new JLabel();

        setBorder(new SecondaryTitledBorder("Cold VAG"));
        setName("advColdVagPanel");
        setLayout(new GridBagLayout());

        coldVagEnableLabel.setText("Cold VAG");
        coldVagEnableLabel.setName("advColdVagEnableLabel");
        // Only caption cells get weightx 1.0, so any extra panel width goes to column 0 and the
        // combo and unit columns keep their preferred width.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(coldVagEnableLabel, gridBagConstraints);

        // The switch list is fixed: OFF at index 0 and ON at index 1.
        coldVagEnableComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        coldVagEnableComboBox.setName("advColdVagEnableComboBox");
        coldVagEnableComboBox.setOpaque(false);
        // Each cell gets a new GridBagConstraints, so settings such as weightx or anchor from the
        // previous cell do not carry over. Combo cells add 5 pixels of internal width and a 3
        // pixel bottom gap.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(coldVagEnableComboBox, gridBagConstraints);

        coldVagMaxTimeLabel.setText("Maximal time");
        coldVagMaxTimeLabel.setName("advColdVagMaxTimeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(coldVagMaxTimeLabel, gridBagConstraints);

        // (20000 - 1000) / 100 + 1 = 191 items, from "1000" to "20000" in steps of 100.
        coldVagMaxTimeComboBox.setModel(new DefaultComboBoxModel(range(1000, 20000, 100)));
        coldVagMaxTimeComboBox.setName("advColdVagMaxTimeComboBox");
        coldVagMaxTimeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(coldVagMaxTimeComboBox, gridBagConstraints);

        coldVagMaxTimeUnitLabel.setText("[ms]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(coldVagMaxTimeUnitLabel, gridBagConstraints);

        coldVagMaxTempLabel.setText("Maximal temperature");
        coldVagMaxTempLabel.setName("advColdVagMaxTempLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(coldVagMaxTempLabel, gridBagConstraints);

        // 101 items, from "0" to "100", one per degree.
        coldVagMaxTempComboBox.setModel(new DefaultComboBoxModel(range(0, 100, 1)));
        coldVagMaxTempComboBox.setName("advColdVagMaxTempComboBox");
        coldVagMaxTempComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(coldVagMaxTempComboBox, gridBagConstraints);

        coldVagMaxTempUnitLabel.setText("[\u00b0C]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(coldVagMaxTempUnitLabel, gridBagConstraints);

        coldVagMaxRpmLabel.setText("Maximal RPM");
        coldVagMaxRpmLabel.setName("advColdVagMaxRpmLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(coldVagMaxRpmLabel, gridBagConstraints);

        // (6000 - 0) / 100 + 1 = 61 items: "0", "100", up to "6000".
        coldVagMaxRpmComboBox.setModel(new DefaultComboBoxModel(range(0, 6000, 100)));
        coldVagMaxRpmComboBox.setName("advColdVagMaxRpmComboBox");
        coldVagMaxRpmComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(coldVagMaxRpmComboBox, gridBagConstraints);

        coldVagMaxRpmUnitLabel.setText("[rpm]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(coldVagMaxRpmUnitLabel, gridBagConstraints);

    }

    /** Combo items from..to by step. */
    private static String[] range(int from, int to, int step) {
        // The count includes both ends and uses integer division. When the span is not a multiple
        // of step, the last item stays below to: range(0, 10, 3) gives 0, 3, 6, 9. A step of 0
        // throws ArithmeticException. range(10, 0, 1) computes -10 + 1 = -9 and throws
        // NegativeArraySizeException.
        String[] items = new String[(to - from) / step + 1];
        // Items are the decimal strings of from + i * step, so the model holds Strings, not
        // numbers.
        for (int i = 0; i < items.length; i++) items[i] = String.valueOf(from + i * step);
        return items;
    }

}
