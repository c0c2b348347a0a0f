/*
 * Lays the page out as two top-aligned columns. The left column stacks the gas injectors, petrol
 * injectors, pressure dropping and corrections panels; the right stacks enrichments, the switch
 * function row, emergency, cold VAG and actuators tests. The constructor builds every child in
 * initComponents and only then sets their control ids, since the children do not exist before that
 * call. setControls wires only the three combo boxes and the visibility of the switch row and the
 * two long-press boxes. It does not call setControls on the child panels, which must be reached on
 * their own.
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

/**
 * The Misc page of the Advanced tab for Basico ECUs: the advanced panels given Controls.ControlId.CTRL_BAS,
 * so that they fill the Basico variants of the Controls fields, plus the petrol injector and switch rows.
 */
public class AdvBasicoMiscPanel extends JPanel implements InterfaceControls {
    
    private AdvActuatorsTestsPanel actuatorsTestsPanel;
    private AdvColdVagPanel coldVagPanel;
    private AdvCorrectionsPanel correctionsPanel;
    private AdvEmergencyPanel emergencyPanel;
    private AdvEnrichmentsPanel enrichmentsPanel;
    private AdvGasInjectorsPanel gasInjectorsPanel;
    private JComboBox ignoringPreInjectionTimeComboBox;
    private JLabel ignoringPreInjectionTimeLabel;
    private JPanel leftPanel;
    /**
     * Three-item variant of the long-press choice; longPressComboBox2 is the four-item variant,
     * with the same first three entries in the same order.
     */
    private JComboBox longPressComboBox;
    private JComboBox longPressComboBox2;
    private JLabel longPressLabel;
    private JLabel millisecondsLabel;
    private JPanel petrolInjectorsPanel;
    private AdvPressureDroppingPanel pressureDroppingPanel;
    private JPanel rightPanel;
    private JPanel switchFuncPanel;
    
    /** Creates new form AdvBasicoMiscPanel */
    public AdvBasicoMiscPanel() {
        // Must run first, because the setControlId calls below dereference child fields that
        // initComponents assigns; swapping the order would throw NullPointerException.
        initComponents();
        // before MainProgram.loadControls reaches the children
        gasInjectorsPanel.setControlId(Controls.ControlId.CTRL_BAS);
        // Each of the seven advanced child panels gets CTRL_BAS. A child left out keeps whatever
        // id it was constructed with; for AdvActuatorsTestsPanel that is CTRL_DEFAULT, which sends
        // its button to advActuatorsTests0.
        pressureDroppingPanel.setControlId(Controls.ControlId.CTRL_BAS);
        correctionsPanel.setControlId(Controls.ControlId.CTRL_BAS);
        enrichmentsPanel.setControlId(Controls.ControlId.CTRL_BAS);
        emergencyPanel.setControlId(Controls.ControlId.CTRL_BAS);
        coldVagPanel.setControlId(Controls.ControlId.CTRL_BAS);
        actuatorsTestsPanel.setControlId(Controls.ControlId.CTRL_BAS);
    }
    
    @Override
    public void setControls(Controls ctrl) {
        // Stores the panel's own combo boxes, not copies, in the adv2 Controls fields, so code
        // reading those fields acts on these exact components.
        ctrl.comboBox.adv2IgnoringPreInjectionTime = ignoringPreInjectionTimeComboBox;
        ctrl.comboBox.adv2LongPressFunction = longPressComboBox;
        ctrl.comboBox.adv2LongPressFunction2 = longPressComboBox2;
        // The switch row is registered as a whole under 4, apart from the two boxes inside it,
        // which are registered under 43 with opposite boolean flags.
        ctrl.visibleFeatures.addCmp(switchFuncPanel, 4, true);
        // both combo boxes share one grid cell; feature visibility shows only one of them
        ctrl.visibleFeatures.addCmp(longPressComboBox, 43, false);
        // Each box also has its own Controls field above, so each keeps its own selection.
        ctrl.visibleFeatures.addCmp(longPressComboBox2, 43, true);
    }

    /**
     * Creates every component before configuring any, then fills each column top to bottom by
     * gridy and adds each column to this panel last.
     */
    private void initComponents() {
        leftPanel = new JPanel();
        gasInjectorsPanel = new AdvGasInjectorsPanel();
        petrolInjectorsPanel = new JPanel();
        ignoringPreInjectionTimeLabel = new JLabel();
        ignoringPreInjectionTimeComboBox = new JComboBox();
        millisecondsLabel = new JLabel();
        pressureDroppingPanel = new AdvPressureDroppingPanel();
        correctionsPanel = new AdvCorrectionsPanel();
        rightPanel = new JPanel();
        enrichmentsPanel = new AdvEnrichmentsPanel();
        switchFuncPanel = new JPanel();
        longPressLabel = new JLabel();
        longPressComboBox = new JComboBox();
        longPressComboBox2 = new JComboBox();
        emergencyPanel = new AdvEmergencyPanel();
        coldVagPanel = new AdvColdVagPanel();
        actuatorsTestsPanel = new AdvActuatorsTestsPanel();

        setName("advBasicoMiscPanel");
        setLayout(new GridBagLayout());

        // Turning opaque off on each nested panel lets this panel's background paint through,
        // instead of each child painting its own.
        leftPanel.setOpaque(false);
        leftPanel.setLayout(new GridBagLayout());

        gasInjectorsPanel.setOpaque(false);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        // Each child in a column uses weightx 1 with horizontal fill, so all rows stretch to the
        // column's width and line up on both edges.
        leftPanel.add(gasInjectorsPanel, gridBagConstraints);

        petrolInjectorsPanel.setBorder(new SecondaryTitledBorder("Petrol injectors"));
        petrolInjectorsPanel.setName("advPetrolInjectorsPanel");
        petrolInjectorsPanel.setOpaque(false);
        petrolInjectorsPanel.setLayout(new GridBagLayout());

        ignoringPreInjectionTimeLabel.setText("Ignoring the petrol opening signal below");
        ignoringPreInjectionTimeLabel.setName("advIgnoringPreInjectionTimeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        petrolInjectorsPanel.add(ignoringPreInjectionTimeLabel, gridBagConstraints);

        // minPetrolInjectionTime by index, 0.01 ms steps as in AdvPetrolInjectorsPanel
        String[] times = new String[201];
        // The text is built from i / 100 and i % 100 with two digits after a literal comma. For
        // example, i = 0 gives 0,00, i = 5 gives 0,05, i = 125 gives 1,25, and i = 200, the last
        // of the 201 entries, gives 2,00.
        for (int i = 0; i < times.length; i++) times[i] = String.format("%d,%02d", i / 100, i % 100);
        ignoringPreInjectionTimeComboBox.setModel(new DefaultComboBoxModel(times));
        ignoringPreInjectionTimeComboBox.setName("advIgnoringPreInjectionTimeComboBox");
        ignoringPreInjectionTimeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        // ipadx 5 widens the box beyond its preferred width. weightx stays 0 here, so the label
        // column, not the box, absorbs extra space.
        petrolInjectorsPanel.add(ignoringPreInjectionTimeComboBox, gridBagConstraints);

        millisecondsLabel.setText("[ms]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        // The unit label sits in column 2 without fill, so it keeps its text width right after the
        // box.
        petrolInjectorsPanel.add(millisecondsLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        leftPanel.add(petrolInjectorsPanel, gridBagConstraints);

        pressureDroppingPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        leftPanel.add(pressureDroppingPanel, gridBagConstraints);

        correctionsPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        leftPanel.add(correctionsPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Both columns get weightx 1 and weighty 1 with a NORTH anchor and horizontal fill. They
        // split spare width evenly, and since fill does not cover the vertical, each sits at the
        // top of its cell when the page is taller than its content.
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(leftPanel, gridBagConstraints);

        rightPanel.setOpaque(false);
        rightPanel.setLayout(new GridBagLayout());

        enrichmentsPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        rightPanel.add(enrichmentsPanel, gridBagConstraints);

        switchFuncPanel.setBorder(new SecondaryTitledBorder("Switch function"));
        switchFuncPanel.setName("advSwitchFuncPanel");
        switchFuncPanel.setOpaque(false);
        switchFuncPanel.setLayout(new GridBagLayout());

        longPressLabel.setText("Long pressing switch function");
        longPressLabel.setName("advLongPressLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        switchFuncPanel.add(longPressLabel, gridBagConstraints);

        // Item order defines the selected index: 0 none, 1 calculate multiplier, 2 system tuning.
        longPressComboBox.setModel(new DefaultComboBoxModel(new String[] { "none", "calculate multiplier", "system tuning" }));
        longPressComboBox.setName("advLongPressComboBox");
        longPressComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        switchFuncPanel.add(longPressComboBox, gridBagConstraints);

        // Keeps the same first three items in the same order as longPressComboBox and adds gas
        // level tuning as index 3, so indices 0 to 2 mean the same in either box.
        longPressComboBox2.setModel(new DefaultComboBoxModel(new String[] { "none", "calculate multiplier", "system tuning", "gas level tuning" }));
        longPressComboBox2.setName("advLongPressComboBox");
        longPressComboBox2.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        // Uses the same constraints as longPressComboBox, so both occupy column 1 of row 0 and are
        // laid out over each other.
        switchFuncPanel.add(longPressComboBox2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        rightPanel.add(switchFuncPanel, gridBagConstraints);

        emergencyPanel.setName("advEmergencyPanel");
        emergencyPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        rightPanel.add(emergencyPanel, gridBagConstraints);

        coldVagPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        rightPanel.add(coldVagPanel, gridBagConstraints);

        actuatorsTestsPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        // Last row of the right column, at gridy 4; the left column stops at gridy 3, so the right
        // column is one row longer.
        rightPanel.add(actuatorsTestsPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Added after the left column; gridx, not the order of the add calls, decides which side
        // each column takes.
        add(rightPanel, gridBagConstraints);
    }

}
