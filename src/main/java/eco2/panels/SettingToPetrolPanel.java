/*
 * Builds a Swing settings panel with a titled border and a GridBagLayout grid of nine rows, each a
 * text label in column 0 and a combo box in column 1. The six numeric rows also have a unit label
 * in column 2, and the three OFF/ON rows leave that column empty. The constructor runs
 * initComponents, which creates every component and adds the rows in gridy order 0 to 8.
 * setControls, from InterfaceControls, then hands the nine combo boxes to a shared Controls
 * object. It also registers some labels and combo boxes with that object's visibleFeatures and
 * unitTemperature helpers.
 */
package eco2.panels;

import eco2.InterfaceControls;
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
 * Keeps no state beyond its child components, which other code reaches only through the references
 * that setControls copies into Controls.
 */
public class SettingToPetrolPanel extends JPanel implements InterfaceControls {

    /**
     * Every field is assigned once in initComponents. Only the combo boxes, and the labels passed
     * to visibleFeatures or unitTemperature, become reachable from outside this panel.
     */
    private JComboBox toPetrolHideReturnComboBox;
    private JLabel toPetrolHideReturnLabel;
    private JComboBox toPetrolMaxEngineLoadComboBox;
    private JLabel toPetrolMaxEngineLoadLabel;
    private JLabel toPetrolMaxEngineLoadUnitLabel;
    private JComboBox toPetrolMaxLoadComboBox;
    private JLabel toPetrolMaxLoadLabel;
    private JLabel toPetrolMaxLoadUnitLabel;
    private JComboBox toPetrolMaxRpmComboBox;
    private JLabel toPetrolMaxRpmLabel;
    private JLabel toPetrolMaxRpmUnitLabel;
    private JComboBox toPetrolMinRpmComboBox;
    private JLabel toPetrolMinRpmLabel;
    private JLabel toPetrolMinRpmUnitLabel;
    private JComboBox toPetrolMinTempGasComboBox;
    private JLabel toPetrolMinTempGasLabel;
    private JLabel toPetrolMinTempGasUnitLabel;
    private JComboBox toPetrolPressErrorTimeComboBox;
    private JLabel toPetrolPressErrorTimeLabel;
    private JLabel toPetrolPressErrorTimeUnitLabel;
    private JComboBox toPetrolSequentialBackComboBox;
    private JComboBox toPetrolSequentialBackIfPressureErrorComboBox;
    private JLabel toPetrolSequentialBackIfPressureErrorLabel;
    private JLabel toPetrolSequentialBackLabel;

    /** Creates new form SettingToPetrolPanel */
    public SettingToPetrolPanel() {
        // Every field is null until this call returns, and setControls dereferences them, so this
        // must stay the first step of construction.
        initComponents();
    }

    /**
     * Stores each combo box into its own field of ctrl.comboBox, so other code can read or set the
     * values without holding this panel. These are plain assignments, so a later call with the
     * same ctrl, from this or another panel, replaces the references.
     */
    @Override
    public void setControls(Controls ctrl) {
        ctrl.comboBox.toPetrolMaxRpm = toPetrolMaxRpmComboBox;
        ctrl.comboBox.toPetrolMaxLoad = toPetrolMaxLoadComboBox;
        ctrl.comboBox.toPetrolMaxEngineLoad = toPetrolMaxEngineLoadComboBox;
        ctrl.comboBox.toPetrolPressErrorTime = toPetrolPressErrorTimeComboBox;
        ctrl.comboBox.toPetrolMinRpm = toPetrolMinRpmComboBox;
        ctrl.comboBox.toPetrolMinTempGas = toPetrolMinTempGasComboBox;
        ctrl.comboBox.toPetrolSequentialBack = toPetrolSequentialBackComboBox;
        ctrl.comboBox.toPetrolSequentialBackIfPressureError = toPetrolSequentialBackIfPressureErrorComboBox;
        ctrl.comboBox.toPetrolHideReturn = toPetrolHideReturnComboBox;

        // The label, combo box and unit label of the "Maximal engine load" row (gridy 2) are
        // registered one by one with identical arguments (34, true). visibleFeatures therefore
        // receives the whole row as a group, and a new component added to this row would need the
        // same call to be handled alike.
        ctrl.visibleFeatures.addCmp(toPetrolMaxEngineLoadLabel, 34, true);
        ctrl.visibleFeatures.addCmp(toPetrolMaxEngineLoadComboBox, 34, true);
        ctrl.visibleFeatures.addCmp(toPetrolMaxEngineLoadUnitLabel, 34, true);
        // The pressure-sensor-error row (gridy 7) is registered the same way with 31. It has no
        // unit label, so only its label and combo box are passed.
        ctrl.visibleFeatures.addCmp(toPetrolSequentialBackIfPressureErrorLabel, 31, true);
        ctrl.visibleFeatures.addCmp(toPetrolSequentialBackIfPressureErrorComboBox, 31, true);

        // Runs after initComponents has set the temperature combo's model and the "[°C]" unit
        // text. unitTemperature therefore receives the built model and the labelled component, not
        // empty ones.
        ctrl.unitTemperature.scaleComboBoxModel(toPetrolMinTempGasComboBox);
        ctrl.unitTemperature.addTextCmp(toPetrolMinTempGasUnitLabel);
    }

    /**
     * Creates all 24 components first, then configures the panel itself, then adds the rows top to
     * bottom. Each row repeats one pattern: a label with weightx 1.0 in column 0, a combo box with
     * ipadx 5 and a bottom inset of 3 in column 1, and, for numeric rows, a unit label in column
     * 2.
     */
    private void initComponents() {
        // Reassigned to a new instance before every add call, so no constraint such as weightx,
        // fill or ipadx leaks from one component to the next.
        GridBagConstraints gridBagConstraints;

        toPetrolMaxRpmLabel = new JLabel();
        toPetrolMaxRpmComboBox = new JComboBox();
        toPetrolMaxRpmUnitLabel = new JLabel();
        toPetrolMaxLoadLabel = new JLabel();
        toPetrolMaxLoadComboBox = new JComboBox();
        toPetrolMaxLoadUnitLabel = new JLabel();
        toPetrolMaxEngineLoadLabel = new JLabel();
        toPetrolMaxEngineLoadComboBox = new JComboBox();
        toPetrolMaxEngineLoadUnitLabel = new JLabel();
        toPetrolPressErrorTimeLabel = new JLabel();
        toPetrolPressErrorTimeComboBox = new JComboBox();
        toPetrolPressErrorTimeUnitLabel = new JLabel();
        toPetrolMinRpmLabel = new JLabel();
        toPetrolMinRpmComboBox = new JComboBox();
        toPetrolMinRpmUnitLabel = new JLabel();
        toPetrolMinTempGasLabel = new JLabel();
        toPetrolMinTempGasComboBox = new JComboBox();
        toPetrolMinTempGasUnitLabel = new JLabel();
        toPetrolSequentialBackLabel = new JLabel();
        toPetrolSequentialBackComboBox = new JComboBox();
        toPetrolSequentialBackIfPressureErrorLabel = new JLabel();
        toPetrolSequentialBackIfPressureErrorComboBox = new JComboBox();
        toPetrolHideReturnLabel = new JLabel();
        toPetrolHideReturnComboBox = new JComboBox();

        // The border title names the panel's purpose on screen. setName is applied to the panel,
        // the labels and the combo boxes, but never to the unit labels.
        setBorder(new SecondaryTitledBorder("To Petrol"));
        setName("toPetrolSwitchPanel");
        setLayout(new GridBagLayout());

        // Labels are the only components given weightx 1.0, so column 0 takes all extra horizontal
        // width when the panel grows. The combo and unit columns keep their preferred widths.
        toPetrolMaxRpmLabel.setText("Maximal RPM");
        toPetrolMaxRpmLabel.setName("toPetrolMaxRpmLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toPetrolMaxRpmLabel, gridBagConstraints);

        // ModelFactory builds this model from the "OFF" string and four numbers, so the list
        // contents come from that factory, not from this panel. ipadx 5 adds internal width beyond
        // the combo's minimum size. The bottom inset of 3 is what separates rows vertically,
        // because the labels use a bottom inset of 0.
        toPetrolMaxRpmComboBox.setModel(ModelFactory.makeComboBoxModel("OFF", 2000, 8000, 100, 0));
        toPetrolMaxRpmComboBox.setName("toPetrolMaxRpmComboBox");
        toPetrolMaxRpmComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(toPetrolMaxRpmComboBox, gridBagConstraints);

        // Unit labels use no fill and anchor LINE_START, so the text sits left-aligned directly
        // after the combo box instead of stretching across column 2.
        toPetrolMaxRpmUnitLabel.setText("[RPM]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toPetrolMaxRpmUnitLabel, gridBagConstraints);

        // gridy 1 places this row under the RPM row. gridy must stay unique per row, or two
        // components would share a cell.
        toPetrolMaxLoadLabel.setText("Maximal petrol injection time");
        toPetrolMaxLoadLabel.setName("toPetrolMaxLoadLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toPetrolMaxLoadLabel, gridBagConstraints);

        // Same factory call as the RPM row, with different numeric arguments. The "[ms]" unit
        // label below describes the values this combo shows.
        toPetrolMaxLoadComboBox.setModel(ModelFactory.makeComboBoxModel("OFF", 5, 50, 1, 0));
        toPetrolMaxLoadComboBox.setName("toPetrolMaxLoadComboBox");
        toPetrolMaxLoadComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(toPetrolMaxLoadComboBox, gridBagConstraints);

        toPetrolMaxLoadUnitLabel.setText("[ms]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toPetrolMaxLoadUnitLabel, gridBagConstraints);

        // The three components of this row are the ones later registered with visibleFeatures
        // under 34 in setControls.
        toPetrolMaxEngineLoadLabel.setText("Maximal engine load");
        toPetrolMaxEngineLoadLabel.setName("toPetrolMaxEngineLoadLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toPetrolMaxEngineLoadLabel, gridBagConstraints);

        // This model is also built with an "OFF" string, from the arguments 0, 100, 1 and 0,
        // paired with the "[%]" unit label.
        toPetrolMaxEngineLoadComboBox.setModel(ModelFactory.makeComboBoxModel("OFF", 0, 100, 1, 0));
        toPetrolMaxEngineLoadComboBox.setName("toPetrolMaxEngineLoadComboBox");
        toPetrolMaxEngineLoadComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(toPetrolMaxEngineLoadComboBox, gridBagConstraints);

        toPetrolMaxEngineLoadUnitLabel.setText("[%]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toPetrolMaxEngineLoadUnitLabel, gridBagConstraints);

        // Row gridy 3 holds the low-gas-pressure timing setting, with the seconds unit in column
        // 2.
        toPetrolPressErrorTimeLabel.setText("Low gas pressure time");
        toPetrolPressErrorTimeLabel.setName("toPetrolPressErrorTimeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toPetrolPressErrorTimeLabel, gridBagConstraints);

        // Unlike the other numeric rows, this call passes no "OFF" string and uses fractional
        // arguments (0.1, 10, 0.1) with a final 1 instead of 0. It resolves to a different
        // ModelFactory overload, and this combo gets no off entry from this panel.
        toPetrolPressErrorTimeComboBox.setModel(ModelFactory.makeComboBoxModel(0.1, 10, 0.1, 1));
        toPetrolPressErrorTimeComboBox.setName("toPetrolPressErrorTimeComboBox");
        toPetrolPressErrorTimeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(toPetrolPressErrorTimeComboBox, gridBagConstraints);

        toPetrolPressErrorTimeUnitLabel.setText("[s]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toPetrolPressErrorTimeUnitLabel, gridBagConstraints);

        // Row gridy 4 mirrors the maximal RPM row but with a lower range.
        toPetrolMinRpmLabel.setText("Minimal RPM");
        toPetrolMinRpmLabel.setName("toPetrolMinRpmLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toPetrolMinRpmLabel, gridBagConstraints);

        // The arguments 0, 2000, 50, 0 are passed with "OFF". The RPM unit label is shared in
        // wording with the gridy 0 row, but the two are separate JLabel instances.
        toPetrolMinRpmComboBox.setModel(ModelFactory.makeComboBoxModel("OFF", 0, 2000, 50, 0));
        toPetrolMinRpmComboBox.setName("toPetrolMinRpmComboBox");
        toPetrolMinRpmComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(toPetrolMinRpmComboBox, gridBagConstraints);

        toPetrolMinRpmUnitLabel.setText("[RPM]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toPetrolMinRpmUnitLabel, gridBagConstraints);

        // Row gridy 5 is the only numeric row whose combo and unit label are later handed to
        // unitTemperature.
        toPetrolMinTempGasLabel.setText("Minimal gas temperature");
        toPetrolMinTempGasLabel.setName("toPetrolMinTempGasLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toPetrolMinTempGasLabel, gridBagConstraints);

        // The model set here is the one setControls later passes to
        // unitTemperature.scaleComboBoxModel. Changing it here changes what that helper receives.
        toPetrolMinTempGasComboBox.setModel(ModelFactory.makeComboBoxModel("OFF", 1, 80, 1, 0));
        toPetrolMinTempGasComboBox.setName("toPetrolMinTempGasComboBox");
        toPetrolMinTempGasComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(toPetrolMinTempGasComboBox, gridBagConstraints);

        // This text is set before setControls runs, and this label is later given to
        // unitTemperature.addTextCmp.
        toPetrolMinTempGasUnitLabel.setText("[°C]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toPetrolMinTempGasUnitLabel, gridBagConstraints);

        // From gridy 6 down the rows are plain switches with no unit column.
        toPetrolSequentialBackLabel.setText("Sequential return to petrol");
        toPetrolSequentialBackLabel.setName("toPetrolSequentialBackLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toPetrolSequentialBackLabel, gridBagConstraints);

        // A fixed two-entry string model: index 0 is "OFF" and index 1 is "ON". No unit label is
        // added, so column 2 stays empty in this row.
        toPetrolSequentialBackComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        toPetrolSequentialBackComboBox.setName("toPetrolSequentialBackComboBox");
        toPetrolSequentialBackComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(toPetrolSequentialBackComboBox, gridBagConstraints);

        // This label and the combo box below are the two components registered with
        // visibleFeatures under 31.
        toPetrolSequentialBackIfPressureErrorLabel.setText("Return to petrol on pressure sensors error");
        toPetrolSequentialBackIfPressureErrorLabel.setName("toPetrolSequentialBackIfPressureErrorLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toPetrolSequentialBackIfPressureErrorLabel, gridBagConstraints);

        // Same OFF/ON model as the row above. A separate DefaultComboBoxModel instance is created,
        // so selections in the two combos stay independent.
        toPetrolSequentialBackIfPressureErrorComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        toPetrolSequentialBackIfPressureErrorComboBox.setName("toPetrolSequentialBackIfPressureErrorComboBox");
        toPetrolSequentialBackIfPressureErrorComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(toPetrolSequentialBackIfPressureErrorComboBox, gridBagConstraints);

        // Last row, gridy 8. Its label and combo box are not registered with visibleFeatures,
        // unlike the two rows handled in setControls.
        toPetrolHideReturnLabel.setText("Hide temporary return to petrol");
        toPetrolHideReturnLabel.setName("toPetrolHideReturnLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(toPetrolHideReturnLabel, gridBagConstraints);

        // Third OFF/ON combo, again with its own model instance. Its reference is published as
        // ctrl.comboBox.toPetrolHideReturn in setControls.
        toPetrolHideReturnComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        toPetrolHideReturnComboBox.setName("toPetrolHideReturnComboBox");
        toPetrolHideReturnComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(toPetrolHideReturnComboBox, gridBagConstraints);
    }

}
