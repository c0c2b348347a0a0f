/*
 * Builds the "Corrections" grid of combo boxes for fuel-trim settings and, through setControls,
 * hands each combo box to the shared Controls object. initComponents creates the combos first and
 * then lays out nine label rows. The top four rows hold one combo that spans both value columns,
 * and the other rows hold one combo per bank. setControls must run after construction because it
 * reads the fields that initComponents fills. It also registers the panel, the speed row, the
 * bank-2 column and the idle rows with the visibility groups.
 */
package eco2.panels.obd;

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

/** OBD fuel-trim correction settings (obdSettings: bitSettings bits 1 and 6, corrType, idleRpm, per-bank limits). */
public class EcuObdCorrectionPanel extends JPanel implements InterfaceControls {

    /**
     * All twelve are created in initComponents, and setControls passes these same instances to
     * ctrl.comboBox. A box replaced after setControls would leave Controls holding the old one.
     */
    public JComboBox onOffComboBox, typeComboBox, speedComboBox, idleRpmComboBox;
    public JComboBox maxCorrection1ComboBox, maxCorrection2ComboBox, maxCorrectionIdle1ComboBox, maxCorrectionIdle2ComboBox;
    public JComboBox neutralPoint1ComboBox, neutralPoint2ComboBox, neutralPointIdle1ComboBox, neutralPointIdle2ComboBox;
    /**
     * These are kept as fields only so setControls can register them for visibility. Three of them
     * are taken from the generated label array by row index.
     */
    public JLabel speedLabel, bank2Label, maxCorrectionIdleLabel, neutralPointIdleLabel;

    public EcuObdCorrectionPanel() {
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        // Registers the whole panel under feature number 7, the number the settings tab's comment
        // ties to the OBD model.
        ctrl.visibleFeatures.addCmp(this, 7, true);
        ctrl.comboBox.obdCorrectionOnOff = onOffComboBox;
        ctrl.comboBox.obdCorrectionType = typeComboBox;
        ctrl.comboBox.obdCorrectionSpeed = speedComboBox;
        ctrl.comboBox.obdIdleRpm = idleRpmComboBox;
        ctrl.comboBox.obdMaxCorrection1 = maxCorrection1ComboBox;
        ctrl.comboBox.obdMaxCorrection2 = maxCorrection2ComboBox;
        ctrl.comboBox.obdMaxCorrectionIdle1 = maxCorrectionIdle1ComboBox;
        ctrl.comboBox.obdMaxCorrectionIdle2 = maxCorrectionIdle2ComboBox;
        ctrl.comboBox.obdNeutralPoint1 = neutralPoint1ComboBox;
        ctrl.comboBox.obdNeutralPoint2 = neutralPoint2ComboBox;
        ctrl.comboBox.obdNeutralPointIdle1 = neutralPointIdle1ComboBox;
        ctrl.comboBox.obdNeutralPointIdle2 = neutralPointIdle2ComboBox;
        // The speed label and its combo are registered together under 19, so the row hides as one
        // unit rather than leaving a bare caption.
        ctrl.visibleFeatures.addCmp(speedLabel, 19, true);
        ctrl.visibleFeatures.addCmp(speedComboBox, 19, true);
        // Only the bank-2 column is tied to feature 15, while bank 1 stays whenever the panel is
        // shown.
        JComboBox[] bank2 = {maxCorrection2ComboBox, maxCorrectionIdle2ComboBox, neutralPoint2ComboBox, neutralPointIdle2ComboBox};
        ctrl.visibleFeatures.addCmp(bank2Label, 15, true);
        for (JComboBox c : bank2) {
            ctrl.visibleFeatures.addCmp(c, 15, true);
        }
        // the idle values follow the normal ones outside expert mode (ObdBind)
        java.awt.Component[] idle = {maxCorrectionIdleLabel, maxCorrectionIdle1ComboBox, maxCorrectionIdle2ComboBox,
            neutralPointIdleLabel, neutralPointIdle1ComboBox, neutralPointIdle2ComboBox};
        for (java.awt.Component c : idle) {
            // The captions are included so that each idle row, label and both combos, follows
            // expert mode together.
            ctrl.visibleExpertMode.addCmp(c, true);
        }
    }

    private void initComponents() {
        // The item order fixes the indexes: OFF is 0 and ON is 1. For the type combo, "Short +
        // long term" is index 2.
        onOffComboBox = new JComboBox(new DefaultComboBoxModel(new String[] {"OFF", "ON"}));
        typeComboBox = new JComboBox(new DefaultComboBoxModel(new String[] {"Short term", "Long term", "Short + long term"}));
        speedComboBox = new JComboBox(new DefaultComboBoxModel(new String[] {"Normal", "Fast"}));
        idleRpmComboBox = new JComboBox(ModelFactory.makeComboBoxModel(500, 2000, 50, 0));
        maxCorrection1ComboBox = new JComboBox(ModelFactory.makeComboBoxModel(0, 50, 1, 0));
        maxCorrection2ComboBox = new JComboBox(ModelFactory.makeComboBoxModel(0, 50, 1, 0));
        maxCorrectionIdle1ComboBox = new JComboBox(ModelFactory.makeComboBoxModel(0, 50, 1, 0));
        maxCorrectionIdle2ComboBox = new JComboBox(ModelFactory.makeComboBoxModel(0, 50, 1, 0));
        neutralPoint1ComboBox = new JComboBox(ModelFactory.makeComboBoxModel(-25, 25, 1, 0));
        neutralPoint2ComboBox = new JComboBox(ModelFactory.makeComboBoxModel(-25, 25, 1, 0));
        neutralPointIdle1ComboBox = new JComboBox(ModelFactory.makeComboBoxModel(-25, 25, 1, 0));
        neutralPointIdle2ComboBox = new JComboBox(ModelFactory.makeComboBoxModel(-25, 25, 1, 0));

        setBorder(new SecondaryTitledBorder("Corrections"));
        setName("obdCorrectionPanel");
        setLayout(new GridBagLayout());

        // rows: label, bank 1 combo, bank 2 combo (null: one combo over both columns)
        String[] texts = {"Correction", "Correction type", "Correction speed", "Idle RPM", "",
            "Max. correction [%]", "Max. correction idle [%]", "Neutral point [%]", "Neutral point idle [%]"};
        // names[i] yields the label name names[i] + "Label" and the combo names. Languages looks
        // texts up by component name, so renaming these changes which keys apply wherever this
        // panel is translated.
        String[] names = {"obdCorrectionOnOff", "obdCorrectionType", "obdCorrectionSpeed", "obdIdleRpm", "obdBank",
            "obdMaxCorrection", "obdMaxCorrectionIdle", "obdNeutralPoint", "obdNeutralPointIdle"};
        // Row 4 has an empty caption named "obdBankLabel". Its value columns carry these two
        // headers above the per-bank rows.
        JLabel bank1Label = new JLabel("Bank 1");
        bank1Label.setName("obdBank1Label");
        bank2Label = new JLabel("Bank 2");
        bank2Label.setName("obdBank2Label");
        // Each row is {bank-1 cell, bank-2 cell}. The array must have as many rows as texts
        // (nine), or the loop throws ArrayIndexOutOfBoundsException.
        java.awt.Component[][] cells = {{onOffComboBox, null}, {typeComboBox, null}, {speedComboBox, null},
            {idleRpmComboBox, null}, {bank1Label, bank2Label}, {maxCorrection1ComboBox, maxCorrection2ComboBox},
            {maxCorrectionIdle1ComboBox, maxCorrectionIdle2ComboBox}, {neutralPoint1ComboBox, neutralPoint2ComboBox},
            {neutralPointIdle1ComboBox, neutralPointIdle2ComboBox}};
        JLabel[] labels = new JLabel[texts.length];
        for (int i = 0; i < texts.length; i++) {
            labels[i] = new JLabel(texts[i]);
            labels[i].setName(names[i] + "Label");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            gridBagConstraints.insets = new Insets(0, 3, 3, 5);
            add(labels[i], gridBagConstraints);
            for (int j = 0; j < 2; j++) {
                // A null second cell is skipped, and the first cell is widened to span both
                // columns instead (see gridwidth below).
                if (cells[i][j] == null) {
                    continue;
                }
                // Only combos are renamed; the Bank labels keep the names set above. A split row
                // gets suffixes 1 and 2, for example "obdMaxCorrection1ComboBox", while a spanning
                // row gets none, for example "obdCorrectionOnOffComboBox".
                if (cells[i][j] instanceof JComboBox) {
                    cells[i][j].setName(names[i] + (cells[i][1] == null ? "" : String.valueOf(j + 1)) + "ComboBox");
                    ((JComboBox) cells[i][j]).setOpaque(false);
                }
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1 + j;
                gridBagConstraints.gridy = i;
                // Width 2 covers both value columns when the row has a single combo.
                gridBagConstraints.gridwidth = cells[i][1] == null ? 2 : 1;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                // Equal weights split extra width evenly between the two bank columns. The caption
                // column has weight 0 and keeps its preferred width.
                gridBagConstraints.weightx = 0.5;
                gridBagConstraints.insets = new Insets(0, 0, 3, 3);
                add(cells[i][j], gridBagConstraints);
            }
        }
        // These indexes follow the order of texts: 2 is "Correction speed", 6 is the idle max
        // correction and 8 is the idle neutral point. Reordering texts requires updating them.
        speedLabel = labels[2];
        maxCorrectionIdleLabel = labels[6];
        neutralPointIdleLabel = labels[8];
    }
}
