/*
 * Builds an eight-row form for the car data of the load test, each row a label in column 0 and a
 * combo box in column 1, with the choices supplied by ModelFactory. The combo boxes are kept in
 * public fields and handed to the shared Controls by setControls, which relies on the constructor
 * having built them.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.binder.ModelFactory;
import eco2.controls.Controls;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Car data of the load test (CarTestDataDialog). */
public class TestCarDataPanel extends JPanel implements InterfaceControls {

    /**
     * Filled at the end of initComponents from the row array, so each field is the combo box of
     * the row whose name it matches.
     */
    public JComboBox carWeightComboBox, carWidthComboBox, carHeightComboBox, carTireSizeComboBox,
            carTireWidthComboBox, carTireProfileComboBox, carRefSpeedComboBox, carRefRpmComboBox;

    public TestCarDataPanel() {
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        ctrl.comboBox.testCarWeight = carWeightComboBox;
        ctrl.comboBox.testCarWidth = carWidthComboBox;
        ctrl.comboBox.testCarHeight = carHeightComboBox;
        ctrl.comboBox.testCarTireSize = carTireSizeComboBox;
        ctrl.comboBox.testCarTireWidth = carTireWidthComboBox;
        ctrl.comboBox.testCarTireProfile = carTireProfileComboBox;
        ctrl.comboBox.testCarRefSpeed = carRefSpeedComboBox;
        ctrl.comboBox.testCarRefRpm = carRefRpmComboBox;
    }

    private void initComponents() {
        // weight: index+1 in 10 kg steps; ref. speed: index+20 km/h; the others are values
        String[] names = {"testCarWeight", "testCarWidth", "testCarHeight", "testCarTireSize",
            "testCarTireWidth", "testCarTireProfile", "testCarRefSpeed", "testCarRefRpm"};
        String[] texts = {"Weight [kg]", "Width [cm]", "Height [cm]", "Rim size [inch]",
            "Tire width [mm]", "Tire profile [%]", "Reference speed [km/h]", "Reference RPM"};
        ComboBoxModel[] models = {ModelFactory.makeComboBoxModel(10, 4000, 10, 0),
            ModelFactory.makeComboBoxModel(100, 250, 1, 0), ModelFactory.makeComboBoxModel(100, 250, 1, 0),
            ModelFactory.makeComboBoxModel(10, 24, 1, 0), ModelFactory.makeComboBoxModel(125, 355, 10, 0),
            ModelFactory.makeComboBoxModel(25, 85, 5, 0), ModelFactory.makeComboBoxModel(20, 200, 1, 0),
            ModelFactory.makeComboBoxModel(500, 6000, 50, 0)};
        JComboBox[] combos = new JComboBox[names.length];

        setName("testCarDataPanel");
        setLayout(new GridBagLayout());

        for (int i = 0; i < names.length; i++) {
            JLabel label = new JLabel(texts[i]);
            // Component names come from the row name; for example, row 0 gives testCarWeightLabel
            // and testCarWeightComboBox.
            label.setName(names[i] + "Label");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            // Only the label column has weightx, so extra width goes to the label column and the
            // combo boxes keep their preferred width.
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(2, 4, 2, 4);
            add(label, gridBagConstraints);

            combos[i] = new JComboBox(models[i]);
            combos[i].setName(names[i] + "ComboBox");
            combos[i].setOpaque(false);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = i;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(2, 4, 2, 4);
            add(combos[i], gridBagConstraints);
        }
        // These indices follow the order of names. Reordering the rows needs the same change here,
        // or a field would point at another row's combo box.
        carWeightComboBox = combos[0];
        carWidthComboBox = combos[1];
        carHeightComboBox = combos[2];
        carTireSizeComboBox = combos[3];
        carTireWidthComboBox = combos[4];
        carTireProfileComboBox = combos[5];
        carRefSpeedComboBox = combos[6];
        carRefRpmComboBox = combos[7];
    }
}
