/*
 * Builds the car settings form: a two-column grid of captions and drop-down lists for fuel,
 * cylinders, engine stroke, petrol injection type and polarity, map type and lambda sensor. Below
 * them is a hidden block of four text fields and a button for a custom lambda sensor. The
 * constructor lays everything out. setControls must then be called to hand each list, field and
 * the button to the shared Controls object and to register the map type and lambda components with
 * its feature and ECU type visibility lists. Two lambda lists occupy the same grid cell and differ
 * only by a trailing "Custom" entry.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.binder.ModelFactory;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SettingCarPanel extends JPanel implements InterfaceControls {

    private JComboBox cylinderNumbersComboBox;
    private JLabel cylinderNumbersLabel;
    private JComboBox engineTypeComboBox;
    private JLabel engineTypeLabel;
    private JComboBox fuelTypeComboBox;
    private JLabel fuelTypeLabel;
    private JComboBox lambdaTypeComboBox;
    private JLabel lambdaTypeLabel;
    /**
     * Alternative to lambdaTypeComboBox, placed in the same grid cell. Both stay in the panel and
     * both are registered in setControls.
     */
    private JComboBox lambdaTypeV2ComboBox;
    private JComboBox petrolInjectionPolarityComboBox;
    private JLabel petrolInjectionPolarityLabel;
    private JComboBox petrolInjectionTypeComboBox;
    private JLabel petrolInjectionTypeLabel;
    /**
     * The settCust components sit inside settCustLamPanel, not directly in this panel, so they are
     * shown or hidden together with that block.
     */
    private JButton settCustLamButton;
    private JPanel settCustLamPanel;
    private JTextField settCustLamX0TF;
    private JTextField settCustLamX1TF;
    private JLabel settCustLamXLabel;
    private JTextField settCustLamY0TF;
    private JTextField settCustLamY1TF;
    private JLabel settCustLamYLabel;
    private JComboBox type3DmapComboBox;
    private JLabel type3DmapLabel;

    /** Creates new form SettingCarPanel */
    public SettingCarPanel() {
        // Builds and lays out every child. No visibility is decided here except for the custom
        // lambda block, which starts hidden.
        initComponents();
    }

    /**
     * Hands references to the live components, not copies, to Controls, so anything done through
     * Controls acts on this form directly. The custom lambda block and its button go to ctrl.misc
     * and ctrl.button, so showing the block is left to code holding Controls.
     */
    @Override
    public void setControls(Controls ctrl) {
        ctrl.comboBox.fuelType = fuelTypeComboBox;
        ctrl.comboBox.cylinderNumbers = cylinderNumbersComboBox;
        ctrl.comboBox.engineType = engineTypeComboBox;
        ctrl.comboBox.petrolInjectionType = petrolInjectionTypeComboBox;
        ctrl.comboBox.petrolInjectionPolarity = petrolInjectionPolarityComboBox;
        ctrl.comboBox.type3Dmap = type3DmapComboBox;
        ctrl.comboBox.lambdaType = lambdaTypeComboBox;
        ctrl.comboBox.lambdaTypeV2 = lambdaTypeV2ComboBox;
        ctrl.misc.settCustLamPanel = settCustLamPanel;
        ctrl.misc.settCustLamX0TF = settCustLamX0TF;
        ctrl.misc.settCustLamY0TF = settCustLamY0TF;
        ctrl.misc.settCustLamX1TF = settCustLamX1TF;
        ctrl.misc.settCustLamY1TF = settCustLamY1TF;
        ctrl.button.settCustLam = settCustLamButton;

        // Caption and list for the map type are registered together under the same feature number
        // and flag, so both get the same rule.
        ctrl.visibleFeatures.addCmp(type3DmapLabel, 2, true);
        ctrl.visibleFeatures.addCmp(type3DmapComboBox, 2, true);
        // the V2 list adds the custom lambda sensor (type 4)
        ctrl.visibleFeatures.addCmp(lambdaTypeComboBox, 50, false);
        // Same feature number as the line above but the opposite flag, matching the pair of boxes
        // that share grid cell (1, 6).
        ctrl.visibleFeatures.addCmp(lambdaTypeV2ComboBox, 50, true);
        // The caption and both lambda lists are also registered with the ECU type list under
        // feature 3. Each lambda box is therefore tracked by two lists at once, while the caption
        // is only in this one.
        ctrl.visibleEcuType.addCmpFeature(lambdaTypeLabel, 3, true);
        ctrl.visibleEcuType.addCmpFeature(lambdaTypeComboBox, 3, true);
        ctrl.visibleEcuType.addCmpFeature(lambdaTypeV2ComboBox, 3, true);
    }

    /**
     * Creates every component first, then sets each one's text, name and model and adds it with
     * its own constraints. The GridBagConstraints object is recreated before each add so that
     * fields set for one component, such as ipadx or gridwidth, do not carry over to the next.
     */
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        fuelTypeLabel = new JLabel();
        fuelTypeComboBox = new JComboBox();
        cylinderNumbersLabel = new JLabel();
        cylinderNumbersComboBox = new JComboBox();
        engineTypeLabel = new JLabel();
        engineTypeComboBox = new JComboBox();
        petrolInjectionTypeLabel = new JLabel();
        petrolInjectionTypeComboBox = new JComboBox();
        petrolInjectionPolarityLabel = new JLabel();
        petrolInjectionPolarityComboBox = new JComboBox();
        type3DmapLabel = new JLabel();
        type3DmapComboBox = new JComboBox();
        lambdaTypeLabel = new JLabel();
        lambdaTypeComboBox = new JComboBox();
        lambdaTypeV2ComboBox = new JComboBox();
        settCustLamPanel = new JPanel();
        settCustLamXLabel = new JLabel();
        settCustLamX0TF = new JTextField();
        settCustLamX1TF = new JTextField();
        settCustLamYLabel = new JLabel();
        settCustLamY0TF = new JTextField();
        settCustLamY1TF = new JTextField();
        settCustLamButton = new JButton();

        // The main grid has rows 0 to 7: seven caption and list rows, then the custom lambda
        // block.
        setBorder(new SecondaryTitledBorder("Car settings"));
        setName("settingCarPanel");
        setLayout(new GridBagLayout());

        fuelTypeLabel.setText("Fuel type");
        fuelTypeLabel.setName("fuelTypeLabel");
        // Captions sit in column 0 with weightx 1.0, so any extra width goes to the caption column
        // and the lists keep their preferred width plus ipadx 5.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(fuelTypeLabel, gridBagConstraints);

        // Two entries, so valid selected indices are 0 and 1.
        fuelTypeComboBox.setModel(new DefaultComboBoxModel(new String[] { "LPG", "CNG" }));
        fuelTypeComboBox.setName("fuelTypeComboBox");
        fuelTypeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        // Only the list side gets a bottom inset of 3, which spaces consecutive rows apart.
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(fuelTypeComboBox, gridBagConstraints);

        cylinderNumbersLabel.setText("Number of cylinders");
        cylinderNumbersLabel.setName("cylinderNumbersLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(cylinderNumbersLabel, gridBagConstraints);

        // Entries come from ModelFactory with arguments 2, 8, 1, 0, unlike the fixed string lists
        // of the other rows.
        cylinderNumbersComboBox.setModel(ModelFactory.makeComboBoxModel(2, 8, 1, 0));
        cylinderNumbersComboBox.setName("cylinderNumbersComboBox");
        cylinderNumbersComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(cylinderNumbersComboBox, gridBagConstraints);

        engineTypeLabel.setText("Engine type");
        engineTypeLabel.setName("engineTypeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(engineTypeLabel, gridBagConstraints);

        engineTypeComboBox.setModel(new DefaultComboBoxModel(new String[] { "4-stroke", "2-stroke" }));
        engineTypeComboBox.setName("engineTypeComboBox");
        engineTypeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(engineTypeComboBox, gridBagConstraints);

        petrolInjectionTypeLabel.setText("Petrol injection type");
        petrolInjectionTypeLabel.setName("petrolInjectionTypeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(petrolInjectionTypeLabel, gridBagConstraints);

        // Three entries, indices 0 to 2, in this fixed order.
        petrolInjectionTypeComboBox.setModel(new DefaultComboBoxModel(new String[] { "Sequential", "Semi-sequential", "Full group" }));
        petrolInjectionTypeComboBox.setName("petrolInjectionTypeComboBox");
        petrolInjectionTypeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(petrolInjectionTypeComboBox, gridBagConstraints);

        petrolInjectionPolarityLabel.setText("Petrol injectors polarity");
        petrolInjectionPolarityLabel.setName("petrolInjectionPolarityLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(petrolInjectionPolarityLabel, gridBagConstraints);

        petrolInjectionPolarityComboBox.setModel(new DefaultComboBoxModel(new String[] { "Standard", "Reversed" }));
        petrolInjectionPolarityComboBox.setName("petrolInjectionPolarityComboBox");
        petrolInjectionPolarityComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(petrolInjectionPolarityComboBox, gridBagConstraints);

        type3DmapLabel.setText("Map type");
        type3DmapLabel.setName("type3DmapLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(type3DmapLabel, gridBagConstraints);

        type3DmapComboBox.setModel(new DefaultComboBoxModel(new String[] { "Injection time", "MAP pressure" }));
        type3DmapComboBox.setName("type3DmapComboBox");
        type3DmapComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(type3DmapComboBox, gridBagConstraints);

        lambdaTypeLabel.setText("Lambda sensor type");
        lambdaTypeLabel.setName("lambdaTypeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(lambdaTypeLabel, gridBagConstraints);

        // The four entries here match the first four of lambdaTypeV2ComboBox position by position,
        // so a selected index from 0 to 3 names the same sensor in either list.
        lambdaTypeComboBox.setModel(new DefaultComboBoxModel(new String[] { "0-1 V", "0.8-1.6 V", "0-5 V", "5-0 V" }));
        lambdaTypeComboBox.setName("lambdaTypeComboBox");
        lambdaTypeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(lambdaTypeComboBox, gridBagConstraints);

        lambdaTypeV2ComboBox.setModel(new DefaultComboBoxModel(new String[] { "0-1 V", "0.8-1.6 V", "0-5 V", "5-0 V", "Custom" }));
        lambdaTypeV2ComboBox.setName("lambdaTypeV2ComboBox");
        lambdaTypeV2ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        // Same cell (1, 6) as lambdaTypeComboBox. GridBagLayout overlaps the two if both are
        // visible at once.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(lambdaTypeV2ComboBox, gridBagConstraints);

        // Starts hidden, and nothing in this class shows it. The reference passed to ctrl.misc in
        // setControls is the way to change that.
        settCustLamPanel.setBorder(new SecondaryTitledBorder("Custom lambda sensor"));
        settCustLamPanel.setName("settCustLamPanel");
        settCustLamPanel.setOpaque(false);
        settCustLamPanel.setLayout(new GridBagLayout());
        settCustLamPanel.setVisible(false);

        settCustLamXLabel.setText("Voltage [V]");
        settCustLamXLabel.setName("settCustLamXLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        settCustLamPanel.add(settCustLamXLabel, gridBagConstraints);

        // Column 1 holds the X0 and Y0 fields and column 2 the X1 and Y1 fields. Each column
        // therefore pairs one voltage with one value, with defaults of 0.00 and 5.00 for voltage
        // and 0.00 for both values.
        settCustLamX0TF.setText("0.00");
        settCustLamX0TF.setName("settCustLamX0TF");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The caption weight of 1.0 and the field weights of 0.5 split spare width 2:1:1. For
        // example, with 100 px extra the caption column gets 50 px and each field 25 px.
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        settCustLamPanel.add(settCustLamX0TF, gridBagConstraints);

        settCustLamX1TF.setText("5.00");
        settCustLamX1TF.setName("settCustLamX1TF");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        settCustLamPanel.add(settCustLamX1TF, gridBagConstraints);

        settCustLamYLabel.setText("Value");
        settCustLamYLabel.setName("settCustLamYLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        settCustLamPanel.add(settCustLamYLabel, gridBagConstraints);

        settCustLamY0TF.setText("0.00");
        settCustLamY0TF.setName("settCustLamY0TF");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        settCustLamPanel.add(settCustLamY0TF, gridBagConstraints);

        settCustLamY1TF.setText("0.00");
        settCustLamY1TF.setName("settCustLamY1TF");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        settCustLamPanel.add(settCustLamY1TF, gridBagConstraints);

        settCustLamButton.setText("Set");
        settCustLamButton.setName("settCustLamButton");
        // The button starts at column 1 and spans two columns, so it lines up under both field
        // columns and leaves column 0 of row 2 empty.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        settCustLamPanel.add(settCustLamButton, gridBagConstraints);

        // The block goes in row 7, below the lambda row, spanning both main columns and filling
        // the width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(settCustLamPanel, gridBagConstraints);
    }

}
