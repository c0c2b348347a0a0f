/*
 * Builds a Swing panel of enrichment settings laid out as a three-column grid of caption,
 * drop-down and unit label, then hands its drop-downs to a shared Controls object. The constructor
 * creates and places every component once through initComponents, filling the drop-down models
 * with numeric strings from range and, for two threshold drop-downs, with an extra leading "OFF"
 * entry from off. A caller stores a control id with setControlId and then calls setControls, which
 * reads that id to pick one of two paths. For CTRL_BAS it publishes only the three
 * first-enrichment boxes and hides every other row; for any other id it publishes all thirteen
 * boxes, registers rows with visibleFeatures and links the MAP row to unitPressure.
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
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * setControls is the InterfaceControls hook; everything else here only builds the grid or stores
 * the id that setControls branches on.
 */
public class AdvEnrichmentsPanel extends JPanel implements InterfaceControls {
    
    /**
     * Read only by setControls, so setControlId must be called before it to take effect; left at
     * CTRL_DEFAULT, setControls takes the full path because only CTRL_BAS selects the reduced one.
     */
    private Controls.ControlId controlId = Controls.ControlId.CTRL_DEFAULT;
    /**
     * The thirty-three component fields below are all assigned in initComponents, which the
     * constructor runs, so none is null by the time setControls reads them; labels are kept as
     * fields so setControls can hide them or register them alongside their combo boxes.
     */
    private JComboBox accelerationEnrichmentComboBox;
    private JLabel accelerationEnrichmentLabel;
    private JLabel accelerationUnitLabel;
    private JComboBox accelerationValueComboBox;
    private JLabel accelerationValueLabel;
    private JComboBox accelerationValueV2ComboBox;
    private JComboBox emergencyEnrichmentComboBox;
    private JLabel emergencyEnrichmentLabel;
    private JComboBox emergencyEnrichmentLevelComboBox;
    private JLabel emergencyEnrichmentLevelLabel;
    private JComboBox emergencyEnrichmentTimeComboBox;
    private JLabel emergencyEnrichmentTimeLabel;
    private JLabel emergencyLevelUnitLabel;
    private JLabel emergencyTimeUnitLabel;
    private JComboBox firstEnrichmentComboBox;
    private JLabel firstEnrichmentLabel;
    private JComboBox firstEnrichmentLevelComboBox;
    private JLabel firstEnrichmentLevelLabel;
    private JComboBox firstEnrichmentTimeComboBox;
    private JLabel firstEnrichmentTimeLabel;
    private JLabel firstLevelUnitLabel;
    private JLabel firstTimeUnitLabel;
    private JComboBox mazdaMapComboBox;
    private JLabel mazdaMapLabel;
    private JLabel mazdaMapUnitLabel;
    private JComboBox mazdaModeComboBox;
    private JLabel mazdaModeLabel;
    private JComboBox mazdaRpmComboBox;
    private JLabel mazdaRpmLabel;
    private JLabel mazdaRpmUnitLabel;
    private JComboBox mazdaValueComboBox;
    private JLabel mazdaValueLabel;
    private JLabel mazdaValueUnitLabel;
    
    /** Creates new form AdvEnrichmentsPanel */
    public AdvEnrichmentsPanel() {
        // Building the components here, not lazily, is what lets setControls assume every field is
        // already created and added to the layout.
        initComponents();
    }
    
    /**
     * Two exclusive paths: the CTRL_BAS path writes only the adv2 slots and returns early, while
     * the other path writes only the adv slots, so a given Controls object receives one set or the
     * other from this panel, never both.
     */
    @Override
    public void setControls(Controls ctrl) {
        // Compared against the stored id, not a parameter, so the branch taken depends on the last
        // setControlId call before this one.
        if (controlId == Controls.ControlId.CTRL_BAS) {
            // Basico ECU: first enrichment only
            ctrl.comboBox.adv2FirstEnrichment = firstEnrichmentComboBox;
            ctrl.comboBox.adv2FirstEnrichmentLevel = firstEnrichmentLevelComboBox;
            ctrl.comboBox.adv2FirstEnrichmentTime = firstEnrichmentTimeComboBox;
            // Hides twenty-five components: every emergency, acceleration and impoverishment row
            // including both acceleration value boxes. The eight first-enrichment components are
            // not in the list and stay visible. Nothing in this class calls setVisible(true)
            // again, so a later call on the full path does not bring these rows back.
            for (JComponent c : new JComponent[] { emergencyEnrichmentLabel, emergencyEnrichmentComboBox,
                    emergencyEnrichmentLevelLabel, emergencyEnrichmentLevelComboBox, emergencyLevelUnitLabel,
                    emergencyEnrichmentTimeLabel, emergencyEnrichmentTimeComboBox, emergencyTimeUnitLabel,
                    accelerationEnrichmentLabel, accelerationEnrichmentComboBox, accelerationValueLabel,
                    accelerationValueComboBox, accelerationValueV2ComboBox, accelerationUnitLabel, mazdaModeLabel,
                    mazdaModeComboBox, mazdaValueLabel, mazdaValueComboBox, mazdaValueUnitLabel, mazdaRpmLabel,
                    mazdaRpmComboBox, mazdaRpmUnitLabel, mazdaMapLabel, mazdaMapComboBox, mazdaMapUnitLabel }) c.setVisible(false);
            // Returning here skips the visibleFeatures registration and the unitPressure link
            // below, so on this path the MAP row unit text and combo model stay exactly as
            // initComponents built them.
            return;
        }
        // Each assignment stores the panel's own combo box instance in a Controls slot, so later
        // reads or writes through those slots act directly on these widgets.
        ctrl.comboBox.advFirstEnrichment = firstEnrichmentComboBox;
        ctrl.comboBox.advFirstEnrichmentLevel = firstEnrichmentLevelComboBox;
        ctrl.comboBox.advFirstEnrichmentTime = firstEnrichmentTimeComboBox;
        ctrl.comboBox.advEmergencyEnrichment = emergencyEnrichmentComboBox;
        ctrl.comboBox.advEmergencyEnrichmentLevel = emergencyEnrichmentLevelComboBox;
        ctrl.comboBox.advEmergencyEnrichmentTime = emergencyEnrichmentTimeComboBox;
        ctrl.comboBox.advAccelerationEnrichmentMode = accelerationEnrichmentComboBox;
        ctrl.comboBox.advAccelerationEnrichmentValue = accelerationValueComboBox;
        ctrl.comboBox.advAccelerationEnrichmentValue_v2 = accelerationValueV2ComboBox;
        ctrl.comboBox.advMazdaImpoverishmentMode = mazdaModeComboBox;
        ctrl.comboBox.advMazdaImpoverishmentValue = mazdaValueComboBox;
        ctrl.comboBox.advMazdaImpoverishmentRpm = mazdaRpmComboBox;
        ctrl.comboBox.advMazdaImpoverishmentMap = mazdaMapComboBox;
        // Registers twelve components with the same key and flag. The first-enrichment rows are
        // not registered on this path, and the two acceleration value combo boxes are left out
        // here because they get their own calls with a different key just below.
        for (JComponent c : new JComponent[] {
                emergencyEnrichmentLabel, emergencyEnrichmentComboBox, emergencyEnrichmentLevelLabel, emergencyEnrichmentLevelComboBox, emergencyLevelUnitLabel, emergencyEnrichmentTimeLabel, emergencyEnrichmentTimeComboBox, emergencyTimeUnitLabel, accelerationEnrichmentLabel, accelerationEnrichmentComboBox, accelerationValueLabel, accelerationUnitLabel }) ctrl.visibleFeatures.addCmp(c, 11, true);
        // both acceleration value combo boxes share one grid cell; the second one allows leaning
        ctrl.visibleFeatures.addCmp(accelerationValueComboBox, 29, false);
        // Same key as the call above but the opposite flag; edit the two calls together, since
        // they describe boxes that sit in the same grid cell.
        ctrl.visibleFeatures.addCmp(accelerationValueV2ComboBox, 29, true);
        // Registers all eleven components of the impoverishment rows (mode, value, rpm and MAP,
        // each with caption, box and unit where present) under one key.
        for (JComponent c : new JComponent[] {
                mazdaModeLabel, mazdaModeComboBox, mazdaValueLabel, mazdaValueComboBox, mazdaValueUnitLabel, mazdaRpmLabel, mazdaRpmComboBox, mazdaRpmUnitLabel, mazdaMapLabel, mazdaMapComboBox, mazdaMapUnitLabel }) ctrl.visibleFeatures.addCmp(c, 17, true);
        // Only the MAP row is linked to unitPressure; the rpm row keeps its "[rpm]" text and its
        // model unchanged. The model passed to scaleComboBoxModel is the 232-entry one from
        // off(range(20, 250, 1)): "OFF" at index 0, then "20" at index 1 up to "250" at index 231.
        ctrl.unitPressure.addTextCmp(mazdaMapUnitLabel);
        ctrl.unitPressure.scaleComboBoxModel(mazdaMapComboBox);
    }

    /**
     * Returns whatever was last stored, CTRL_DEFAULT if setControlId was never called.
     */
    public Controls.ControlId getControlId() {
        return controlId;
    }
    
    public void setControlId(Controls.ControlId ctrlId) {
        // Only stores the id; it does not rerun setControls, so changing it after setControls has
        // run has no effect on already published slots or hidden rows.
        controlId = ctrlId;
    }

    /**
     * Creates all components first, then adds them row by row to a GridBagLayout: column 0 holds
     * the caption, column 1 the combo box, column 2 the unit label, across rows 0 to 11. Each
     * component gets a fresh GridBagConstraints so no setting leaks from the previous one.
     */
    private void initComponents() {
        firstEnrichmentLabel = new JLabel();
        firstEnrichmentComboBox = new JComboBox();
        firstEnrichmentLevelLabel = new JLabel();
        firstEnrichmentLevelComboBox = new JComboBox();
        firstLevelUnitLabel = new JLabel();
        firstEnrichmentTimeLabel = new JLabel();
        firstEnrichmentTimeComboBox = new JComboBox();
        firstTimeUnitLabel = new JLabel();
        emergencyEnrichmentLabel = new JLabel();
        emergencyEnrichmentComboBox = new JComboBox();
        emergencyEnrichmentLevelLabel = new JLabel();
        emergencyEnrichmentLevelComboBox = new JComboBox();
        emergencyLevelUnitLabel = new JLabel();
        emergencyEnrichmentTimeLabel = new JLabel();
        emergencyEnrichmentTimeComboBox = new JComboBox();
        emergencyTimeUnitLabel = new JLabel();
        accelerationEnrichmentLabel = new JLabel();
        accelerationEnrichmentComboBox = new JComboBox();
        accelerationValueLabel = new JLabel();
        accelerationValueComboBox = new JComboBox();
        accelerationValueV2ComboBox = new JComboBox();
        accelerationUnitLabel = new JLabel();
        mazdaModeLabel = new JLabel();
        mazdaModeComboBox = new JComboBox();
        mazdaValueLabel = new JLabel();
        mazdaValueComboBox = new JComboBox();
        mazdaValueUnitLabel = new JLabel();
        mazdaRpmLabel = new JLabel();
        mazdaRpmComboBox = new JComboBox();
        mazdaRpmUnitLabel = new JLabel();
        mazdaMapLabel = new JLabel();
        mazdaMapComboBox = new JComboBox();
        mazdaMapUnitLabel = new JLabel();

        // The panel's name and each component's setName give string identifiers that survive even
        // when components are hidden; the border supplies the group title.
        setBorder(new SecondaryTitledBorder("Enrichments"));
        setName("advEnrichmentsPanel");
        setLayout(new GridBagLayout());

        firstEnrichmentLabel.setText("First enrichment");
        firstEnrichmentLabel.setName("advFirstEnrichmentLabel");
        // Caption constraints: weightx 1.0 on column 0 makes the caption column take all extra
        // horizontal space, keeping the combo and unit columns at their preferred widths;
        // LINE_START keeps the text left-aligned in left-to-right layouts.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(firstEnrichmentLabel, gridBagConstraints);

        // The four on/off boxes use this two-item model, so index 0 is "OFF" and index 1 is "ON";
        // code reading them by index depends on that order.
        firstEnrichmentComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        firstEnrichmentComboBox.setName("advFirstEnrichmentComboBox");
        firstEnrichmentComboBox.setOpaque(false);
        // Combo constraints: ipadx 5 widens each box beyond its preferred size, and the 3-pixel
        // bottom inset, absent from captions and unit labels, spaces the rows apart.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(firstEnrichmentComboBox, gridBagConstraints);

        firstEnrichmentLevelLabel.setText("First enrichment level");
        firstEnrichmentLevelLabel.setName("advFirstEnrichmentLevelLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(firstEnrichmentLevelLabel, gridBagConstraints);

        // range(0, 100, 1) yields 101 entries, "0" at index 0 through "100" at index 100, so the
        // selected index equals the numeric value.
        firstEnrichmentLevelComboBox.setModel(new DefaultComboBoxModel(range(0, 100, 1)));
        firstEnrichmentLevelComboBox.setName("advFirstEnrichmentLevelComboBox");
        firstEnrichmentLevelComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(firstEnrichmentLevelComboBox, gridBagConstraints);

        // Unit labels get no fill and no weight, so column 2 is only as wide as its widest text;
        // rows with an on/off box have no unit label.
        firstLevelUnitLabel.setText("[%]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(firstLevelUnitLabel, gridBagConstraints);

        firstEnrichmentTimeLabel.setText("First enrichment time");
        firstEnrichmentTimeLabel.setName("advFirstEnrichmentTimeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(firstEnrichmentTimeLabel, gridBagConstraints);

        // range(0, 60, 1) yields 61 entries, "0" through "60"; index again equals value.
        firstEnrichmentTimeComboBox.setModel(new DefaultComboBoxModel(range(0, 60, 1)));
        firstEnrichmentTimeComboBox.setName("advFirstEnrichmentTimeComboBox");
        firstEnrichmentTimeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(firstEnrichmentTimeComboBox, gridBagConstraints);

        firstTimeUnitLabel.setText("[s]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(firstTimeUnitLabel, gridBagConstraints);

        // Rows 3 to 5 repeat the first-enrichment pattern for the emergency settings with
        // identical models and constraints.
        emergencyEnrichmentLabel.setText("Emergency enrichment");
        emergencyEnrichmentLabel.setName("advEmergencyEnrichmentLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(emergencyEnrichmentLabel, gridBagConstraints);

        emergencyEnrichmentComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        emergencyEnrichmentComboBox.setName("advEmergencyEnrichmentComboBox");
        emergencyEnrichmentComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(emergencyEnrichmentComboBox, gridBagConstraints);

        emergencyEnrichmentLevelLabel.setText("Emergency enrichment level");
        emergencyEnrichmentLevelLabel.setName("advEmergencyEnrichmentLevelLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(emergencyEnrichmentLevelLabel, gridBagConstraints);

        // Same 101-entry model as the first enrichment level.
        emergencyEnrichmentLevelComboBox.setModel(new DefaultComboBoxModel(range(0, 100, 1)));
        emergencyEnrichmentLevelComboBox.setName("advEmergencyEnrichmentLevelComboBox");
        emergencyEnrichmentLevelComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(emergencyEnrichmentLevelComboBox, gridBagConstraints);

        emergencyLevelUnitLabel.setText("[%]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(emergencyLevelUnitLabel, gridBagConstraints);

        emergencyEnrichmentTimeLabel.setText("Emergency enrichment time");
        emergencyEnrichmentTimeLabel.setName("advEmergencyEnrichmentTimeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(emergencyEnrichmentTimeLabel, gridBagConstraints);

        // Same 61-entry model as the first enrichment time.
        emergencyEnrichmentTimeComboBox.setModel(new DefaultComboBoxModel(range(0, 60, 1)));
        emergencyEnrichmentTimeComboBox.setName("advEmergencyEnrichmentTimeComboBox");
        emergencyEnrichmentTimeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(emergencyEnrichmentTimeComboBox, gridBagConstraints);

        emergencyTimeUnitLabel.setText("[s]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(emergencyTimeUnitLabel, gridBagConstraints);

        // Rows 6 and 7 hold the acceleration settings; row 7 carries two combo boxes in column 1.
        accelerationEnrichmentLabel.setText("Acceleration enrichment");
        accelerationEnrichmentLabel.setName("advAccelerationEnrichmentLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(accelerationEnrichmentLabel, gridBagConstraints);

        accelerationEnrichmentComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        accelerationEnrichmentComboBox.setName("advAccelerationEnrichmentComboBox");
        accelerationEnrichmentComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(accelerationEnrichmentComboBox, gridBagConstraints);

        accelerationValueLabel.setText("Acceleration enrichment value");
        accelerationValueLabel.setName("advAccelerationEnrichmentValueLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(accelerationValueLabel, gridBagConstraints);

        // range(0, 30, 1) yields 31 entries, "0" through "30", index equal to value.
        accelerationValueComboBox.setModel(new DefaultComboBoxModel(range(0, 30, 1)));
        accelerationValueComboBox.setName("advAccelerationEnrichmentValueComboBox");
        accelerationValueComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(accelerationValueComboBox, gridBagConstraints);

        // range(-30, 30, 1) yields 61 entries: index 0 is "-30", index 30 is "0", index 60 is
        // "30", so here the value is index minus 30, unlike the box above.
        accelerationValueV2ComboBox.setModel(new DefaultComboBoxModel(range(-30, 30, 1)));
        accelerationValueV2ComboBox.setName("advAccelerationEnrichmentValueComboBox");
        accelerationValueV2ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(accelerationValueV2ComboBox, gridBagConstraints);

        // One unit label serves both value boxes of row 7.
        accelerationUnitLabel.setText("[%]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(accelerationUnitLabel, gridBagConstraints);

        // Rows 8 to 11 hold the impoverishment settings, the group setControls registers under its
        // own key and hides on the CTRL_BAS path.
        mazdaModeLabel.setText("Mazda impoverishment");
        mazdaModeLabel.setName("advMazdaImpoverishmentLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(mazdaModeLabel, gridBagConstraints);

        mazdaModeComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        mazdaModeComboBox.setName("advMazdaImpoverishmentComboBox");
        mazdaModeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(mazdaModeComboBox, gridBagConstraints);

        mazdaValueLabel.setText("Impoverishment value");
        mazdaValueLabel.setName("advMazdaImpoverishmentValueLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(mazdaValueLabel, gridBagConstraints);

        // Same 101-entry percentage model as the enrichment levels.
        mazdaValueComboBox.setModel(new DefaultComboBoxModel(range(0, 100, 1)));
        mazdaValueComboBox.setName("advMazdaImpoverishmentValueComboBox");
        mazdaValueComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(mazdaValueComboBox, gridBagConstraints);

        mazdaValueUnitLabel.setText("[%]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(mazdaValueUnitLabel, gridBagConstraints);

        mazdaRpmLabel.setText("Impoverishment above");
        mazdaRpmLabel.setName("advMazdaImpoverishmentRpmLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(mazdaRpmLabel, gridBagConstraints);

        // off(range(500, 8000, 100)) gives 77 entries: "OFF" at index 0, "500" at index 1, "600"
        // at index 2, up to "8000" at index 76; the value is 400 + 100 × index for index ≥ 1.
        mazdaRpmComboBox.setModel(new DefaultComboBoxModel(off(range(500, 8000, 100))));
        mazdaRpmComboBox.setName("advMazdaImpoverishmentRpmComboBox");
        mazdaRpmComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(mazdaRpmComboBox, gridBagConstraints);

        mazdaRpmUnitLabel.setText("[rpm]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(mazdaRpmUnitLabel, gridBagConstraints);

        mazdaMapLabel.setText("Impoverishment above MAP");
        mazdaMapLabel.setName("advMazdaImpoverishmentMapLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(mazdaMapLabel, gridBagConstraints);

        // off(range(20, 250, 1)) gives 232 entries, "OFF" then "20" at index 1 to "250" at index
        // 231, so the value is index + 19 for index ≥ 1; setControls later hands this model to
        // unitPressure on the full path.
        mazdaMapComboBox.setModel(new DefaultComboBoxModel(off(range(20, 250, 1))));
        mazdaMapComboBox.setName("advMazdaImpoverishmentMapComboBox");
        mazdaMapComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(mazdaMapComboBox, gridBagConstraints);

        // Initial unit text; on the full path setControls registers this label with unitPressure,
        // so it may not stay "[kPa]".
        mazdaMapUnitLabel.setText("[kPa]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(mazdaMapUnitLabel, gridBagConstraints);

    }

    /** Combo items from..to by step. */
    private static String[] range(int from, int to, int step) {
        // The count (to − from) / step + 1 makes both ends inclusive when step divides the span:
        // range(500, 8000, 100) gives 7500 / 100 + 1 = 76. Integer division truncates otherwise,
        // so range(0, 10, 3) gives 4 items "0", "3", "6", "9" and never reaches 10. A step of 0
        // throws ArithmeticException, and to below from, as in range(10, 0, 1) giving −10 + 1 =
        // −9, throws NegativeArraySizeException.
        String[] items = new String[(to - from) / step + 1];
        // Each item is computed from the start value rather than accumulated, so index i always
        // maps to from + i × step: for range(-30, 30, 1), index 45 gives "15".
        for (int i = 0; i < items.length; i++) items[i] = String.valueOf(from + i * step);
        return items;
    }

    /** "OFF" followed by the given items (the binder's special index 0). */
    private static String[] off(String[] values) {
        // One slot longer than the input so "OFF" can sit at index 0; arraycopy then shifts every
        // input item up by one, so an item at input index k ends at index k + 1, and an empty
        // input yields just { "OFF" }.
        String[] items = new String[values.length + 1];
        items[0] = "OFF";
        System.arraycopy(values, 0, items, 1, values.length);
        return items;
    }

}
