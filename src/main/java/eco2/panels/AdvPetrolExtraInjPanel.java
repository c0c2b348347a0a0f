/*
 * Builds a titled Swing form for the petrol extra injection settings: an OFF/ON switch, three time
 * settings, an rpm threshold and a MAP threshold, each shown as a combo box. The constructor
 * builds and lays out every component through initComponents, filling the combo boxes from the
 * range and ms helpers. setControls must run on the finished panel. It publishes the panel and its
 * six combo boxes into the shared Controls object and registers the panel and the rpm/MAP rows
 * with ctrl.visibleFeatures. It also hands the MAP combo box and its unit label to
 * ctrl.unitPressure.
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

public class AdvPetrolExtraInjPanel extends JPanel implements InterfaceControls {
    
    /**
     * Seventeen components in six rows: each row has a label and a combo box, and every row except
     * the OFF/ON one also has a unit label.
     */
    private JComboBox activationTimeComboBox;
    private JLabel activationTimeLabel;
    private JLabel activationTimeUnitLabel;
    private JComboBox injTimeComboBox;
    private JLabel injTimeLabel;
    private JLabel injTimeUnitLabel;
    private JComboBox mapThresholdComboBox;
    private JLabel mapThresholdLabel;
    private JLabel mapThresholdUnitLabel;
    private JComboBox petrolExtraEnabledComboBox;
    private JLabel petrolExtraEnabledLabel;
    private JComboBox reducedGasTimeComboBox;
    private JLabel reducedGasTimeLabel;
    private JLabel reducedGasTimeUnitLabel;
    private JComboBox rpmThresholdComboBox;
    private JLabel rpmThresholdLabel;
    private JLabel rpmThresholdUnitLabel;
    
    /** Creates new form AdvPetrolExtraInjPanel */
    public AdvPetrolExtraInjPanel() {
        // The constructor always runs this, so every component field is non-null before
        // setControls or any other method can be called.
        initComponents();
    }
    
    @Override
    public void setControls(Controls ctrl) {
        // Registers this panel in ctrl.misc and copies the combo box references into
        // ctrl.comboBox, so other code reaches these components through the Controls object, not
        // through this class.
        ctrl.misc.advPetrolExtraPanel = this;
        // shares its grid cell with AdvPetrolExtraInjByAEBPanel, which the AEB feature shows instead
        ctrl.visibleFeatures.addCmp(this, 13, true);
        ctrl.visibleFeatures.addCmp(this, 33, false);
        // Each assignment sets an independent field, so their order does not matter; the combo
        // boxes already hold their item lists because the constructor ran first.
        ctrl.comboBox.advPetrolExtraEnabled = petrolExtraEnabledComboBox;
        ctrl.comboBox.advPetrolExtraReducedGasTime = reducedGasTimeComboBox;
        ctrl.comboBox.advPetrolExtraInjTime = injTimeComboBox;
        ctrl.comboBox.advPetrolExtraActivationTime = activationTimeComboBox;
        ctrl.comboBox.advPetrolExtraRpmThreshold = rpmThresholdComboBox;
        ctrl.comboBox.advPetrolExtraMapThreshold = mapThresholdComboBox;
        // The rpm and MAP rows are registered one component at a time under id 24 with true, apart
        // from the panel's own registrations; the OFF/ON row and the three time rows are not in
        // this list.
        for (JComponent c : new JComponent[] {
                rpmThresholdLabel, rpmThresholdComboBox, rpmThresholdUnitLabel, mapThresholdLabel, mapThresholdComboBox, mapThresholdUnitLabel }) ctrl.visibleFeatures.addCmp(c, 24, true);
        // At this point mapThresholdComboBox already holds the 251 items "0".."250" and the label
        // reads "[kPa]", both set in initComponents.
        ctrl.unitPressure.addTextCmp(mapThresholdUnitLabel);
        ctrl.unitPressure.scaleComboBoxModel(mapThresholdComboBox);
    }

    /**
     * Lays the panel out as a three-column grid. Column 0 holds the labels, which have weightx 1
     * and horizontal fill so they take any extra width. Column 1 holds the combo boxes, widened by
     * ipadx. Column 2 holds the unit labels at their preferred width. Row 0 (the OFF/ON switch)
     * leaves column 2 empty.
     */
    private void initComponents() {
        petrolExtraEnabledLabel = new JLabel();
        petrolExtraEnabledComboBox = new JComboBox();
        reducedGasTimeLabel = new JLabel();
        reducedGasTimeComboBox = new JComboBox();
        reducedGasTimeUnitLabel = new JLabel();
        injTimeLabel = new JLabel();
        injTimeComboBox = new JComboBox();
        injTimeUnitLabel = new JLabel();
        activationTimeLabel = new JLabel();
        activationTimeComboBox = new JComboBox();
        activationTimeUnitLabel = new JLabel();
        rpmThresholdLabel = new JLabel();
        rpmThresholdComboBox = new JComboBox();
        rpmThresholdUnitLabel = new JLabel();
        mapThresholdLabel = new JLabel();
        mapThresholdComboBox = new JComboBox();
        mapThresholdUnitLabel = new JLabel();

        // The GridBagLayout is installed before any add call, because the constraints passed to
        // add only reach the layout that is current at that moment.
        setBorder(new SecondaryTitledBorder("Petrol extra injection"));
        setName("advPetrolExtraPanel");
        setLayout(new GridBagLayout());

        petrolExtraEnabledLabel.setText("Petrol extra injection");
        petrolExtraEnabledLabel.setName("advPetrolExtraEnabledLabel");
        // Each component gets a fresh GridBagConstraints, so settings such as weightx or anchor
        // from one component never carry over to the next.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(petrolExtraEnabledLabel, gridBagConstraints);

        // Index 0 is "OFF" and index 1 is "ON".
        petrolExtraEnabledComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        petrolExtraEnabledComboBox.setName("advPetrolExtraEnabledComboBox");
        petrolExtraEnabledComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // ipadx makes the combo box 5 pixels wider than its preferred width, and the bottom inset
        // of 3 spaces the rows apart, since only the combo boxes have it.
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(petrolExtraEnabledComboBox, gridBagConstraints);

        reducedGasTimeLabel.setText("Gas injection time reduced by");
        reducedGasTimeLabel.setName("advPetrolExtraReducedGasTimeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(reducedGasTimeLabel, gridBagConstraints);

        // ms(500) yields 501 items from "0,00" to "5,00"; for example, index 125 reads "1,25".
        reducedGasTimeComboBox.setModel(new DefaultComboBoxModel(ms(500)));
        reducedGasTimeComboBox.setName("advPetrolExtraReducedGasTimeComboBox");
        reducedGasTimeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(reducedGasTimeComboBox, gridBagConstraints);

        // With no fill or weight, the unit label keeps its preferred width and sits at the start
        // of column 2.
        reducedGasTimeUnitLabel.setText("[ms]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(reducedGasTimeUnitLabel, gridBagConstraints);

        injTimeLabel.setText("Extra petrol injection time");
        injTimeLabel.setName("advPetrolExtraInjTimeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(injTimeLabel, gridBagConstraints);

        // Same 0..500 item list as the reduced gas time, built as a separate array for this combo
        // box.
        injTimeComboBox.setModel(new DefaultComboBoxModel(ms(500)));
        injTimeComboBox.setName("advPetrolExtraInjTimeComboBox");
        injTimeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(injTimeComboBox, gridBagConstraints);

        injTimeUnitLabel.setText("[ms]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(injTimeUnitLabel, gridBagConstraints);

        activationTimeLabel.setText("Activation above gas injection time");
        activationTimeLabel.setName("advPetrolExtraActivationTimeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(activationTimeLabel, gridBagConstraints);

        // ms(2500) yields 2501 items, the last being "25,00"; index 1000 reads "10,00".
        activationTimeComboBox.setModel(new DefaultComboBoxModel(ms(2500)));
        activationTimeComboBox.setName("advPetrolExtraActivationTimeComboBox");
        activationTimeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(activationTimeComboBox, gridBagConstraints);

        activationTimeUnitLabel.setText("[ms]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(activationTimeUnitLabel, gridBagConstraints);

        rpmThresholdLabel.setText("Activation above");
        rpmThresholdLabel.setName("advPetrolExtraRpmThresholdLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(rpmThresholdLabel, gridBagConstraints);

        // (8000 − 1000) / 100 + 1 = 71 items from "1000" to "8000"; index 5 reads "1500".
        rpmThresholdComboBox.setModel(new DefaultComboBoxModel(range(1000, 8000, 100)));
        rpmThresholdComboBox.setName("advPetrolExtraRpmThresholdComboBox");
        rpmThresholdComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(rpmThresholdComboBox, gridBagConstraints);

        rpmThresholdUnitLabel.setText("[rpm]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(rpmThresholdUnitLabel, gridBagConstraints);

        mapThresholdLabel.setText("Activation above MAP");
        mapThresholdLabel.setName("advPetrolExtraMapThresholdLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(mapThresholdLabel, gridBagConstraints);

        // (250 − 0) / 1 + 1 = 251 items, so index and value coincide: index 90 reads "90".
        mapThresholdComboBox.setModel(new DefaultComboBoxModel(range(0, 250, 1)));
        mapThresholdComboBox.setName("advPetrolExtraMapThresholdComboBox");
        mapThresholdComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(mapThresholdComboBox, gridBagConstraints);

        mapThresholdUnitLabel.setText("[kPa]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(mapThresholdUnitLabel, gridBagConstraints);

    }

    /** Combo items from..to by step. */
    private static String[] range(int from, int to, int step) {
        // The array length uses integer division, so a step that does not divide the span stops
        // below to: range(0, 10, 3) gives 4 items "0", "3", "6", "9". A step of 0 throws
        // ArithmeticException, and from > to gives an empty or negative size. Every call in this
        // class passes from < to and a positive step.
        String[] items = new String[(to - from) / step + 1];
        for (int i = 0; i < items.length; i++) items[i] = String.valueOf(from + i * step);
        return items;
    }

    /** Combo items for a time in 0.01 ms steps: index i is "i/100,i%100" [ms]. */
    private static String[] ms(int to) {
        // The to + 1 slots cover 0..to inclusive, so index i always holds the text for i
        // hundredths.
        String[] items = new String[to + 1];
        // i / 100 gives the whole part and %02d zero-pads the remainder after a literal comma: i =
        // 7 gives "0,07", and i = 250 gives "2,50".
        for (int i = 0; i <= to; i++) items[i] = String.format("%d,%02d", i / 100, i % 100);
        return items;
    }

}
