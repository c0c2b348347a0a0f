/*
 * Builds the petrol-disabling section: an OFF/ON choice and a choice of engine cycle count, each
 * with a caption, in a two-column GridBag grid under a titled border. The constructor creates and
 * places the four components, and setControls then publishes only the two combo boxes to the
 * shared Controls object, keeping the captions private. The panel adds no listeners or bindings,
 * so the effect of each box depends entirely on whoever reads those Controls fields.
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
 * Implements only InterfaceControls, so the panel's sole link to the rest of the program is the
 * two Controls slots filled in setControls.
 */
public class FuelDisablingPanel extends JPanel implements InterfaceControls {

    private JComboBox cyclesDisablingComboBox;
    private JLabel cyclesDisablingLabel;
    private JComboBox fuelDisablingOnOffComboBox;
    private JLabel fuelDisablingOnOffLabel;

    /** Creates new form FuelDisablingPanel */
    public FuelDisablingPanel() {
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        // Plain assignments into shared slots: a later setControls call from another panel writing
        // the same fields would replace these boxes.
        ctrl.comboBox.fuelDisablingOnOff = fuelDisablingOnOffComboBox;
        ctrl.comboBox.cyclesDisabling = cyclesDisablingComboBox;
    }

    private void initComponents() {
        // One constraints variable is reused, but each component gets a freshly created
        // GridBagConstraints, so no setting leaks from one add to the next.
        GridBagConstraints gridBagConstraints;

        fuelDisablingOnOffLabel = new JLabel();
        fuelDisablingOnOffComboBox = new JComboBox();
        cyclesDisablingLabel = new JLabel();
        cyclesDisablingComboBox = new JComboBox();

        setBorder(new SecondaryTitledBorder("Don't inject petrol"));
        setName("fuelDisablingPanel");
        setLayout(new GridBagLayout());

        fuelDisablingOnOffLabel.setText("Don't inject petrol");
        fuelDisablingOnOffLabel.setName("fuelDisablingOnOffLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Captions in column 0 carry weightx 1.0 and take all spare width, so the boxes in column
        // 1 keep their preferred widths.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(fuelDisablingOnOffLabel, gridBagConstraints);

        // The selected index is 0 for OFF and 1 for ON, following this array's order.
        fuelDisablingOnOffComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        fuelDisablingOnOffComboBox.setName("fuelDisablingOnOffComboBox");
        fuelDisablingOnOffComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // ipadx 5 makes the box at least 5 pixels wider than its minimum, and the bottom inset of
        // 3 is used for the boxes only, not for the captions.
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(fuelDisablingOnOffComboBox, gridBagConstraints);

        cyclesDisablingLabel.setText("Number of engine cycles");
        cyclesDisablingLabel.setName("cyclesDisablingLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(cyclesDisablingLabel, gridBagConstraints);

        // Same four arguments as the overlapping cycles box in FuelOverlappingPanel, so both cycle
        // lists are built the same way.
        cyclesDisablingComboBox.setModel(ModelFactory.makeComboBoxModel(0, 30, 1, 0));
        cyclesDisablingComboBox.setName("cyclesDisablingComboBox");
        cyclesDisablingComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(cyclesDisablingComboBox, gridBagConstraints);
    }

}
