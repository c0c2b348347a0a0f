/*
 * Builds the fuel overlapping section: an OFF/ON switch and an engine cycle count, each beside a
 * caption, in a two-column GridBag grid under a titled border. Construction runs initComponents,
 * which creates, configures and adds the four components. setControls afterwards gives the shared
 * Controls object the two combo boxes, while both captions stay private. The panel registers no
 * listeners or bindings, so what a selection does is up to the code that reads those Controls
 * fields.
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
 * Implements only InterfaceControls, so the two combo boxes published in setControls are the only
 * parts other code can reach.
 */
public class FuelOverlappingPanel extends JPanel implements InterfaceControls {

    private JComboBox fuelOverlappingOnOffComboBox;
    private JLabel fuelOverlappingOnOffLabel;
    private JComboBox overlappingCyclesComboBox;
    private JLabel overlappingCyclesLabel;

    /** Creates new form FuelOverlappingPanel */
    public FuelOverlappingPanel() {
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        // Each line overwrites one Controls slot, so whichever panel calls setControls last owns
        // these fields.
        ctrl.comboBox.fuelOverlappingOnOff = fuelOverlappingOnOffComboBox;
        ctrl.comboBox.overlappingCycles = overlappingCyclesComboBox;
    }

    private void initComponents() {
        // Reused variable, but every add below gets a newly created GridBagConstraints, so no
        // value from a previous component is carried over.
        GridBagConstraints gridBagConstraints;

        fuelOverlappingOnOffLabel = new JLabel();
        fuelOverlappingOnOffComboBox = new JComboBox();
        overlappingCyclesLabel = new JLabel();
        overlappingCyclesComboBox = new JComboBox();

        setBorder(new SecondaryTitledBorder("Fuel overlapping"));
        setName("overlappingPanel");
        setLayout(new GridBagLayout());

        fuelOverlappingOnOffLabel.setText("Fuel overlapping");
        fuelOverlappingOnOffLabel.setName("fuelOverlappingOnOffLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // With weightx 1.0 on the captions of column 0, extra width goes to the captions and the
        // column 1 boxes stay at their preferred width.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(fuelOverlappingOnOffLabel, gridBagConstraints);

        // The selected index is 0 for OFF and 1 for ON, matching this array's order.
        fuelOverlappingOnOffComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        fuelOverlappingOnOffComboBox.setName("fuelOverlappingOnOffComboBox");
        fuelOverlappingOnOffComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // ipadx adds 5 pixels to the box's minimum width. The bottom inset of 3 appears only on
        // the boxes, so they sit slightly higher than their captions.
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(fuelOverlappingOnOffComboBox, gridBagConstraints);

        overlappingCyclesLabel.setText("Number of engine cycles");
        overlappingCyclesLabel.setName("overlappingCyclesLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(overlappingCyclesLabel, gridBagConstraints);

        // Matches the cycles box in FuelDisablingPanel argument for argument, so both panels offer
        // the same cycle choices.
        overlappingCyclesComboBox.setModel(ModelFactory.makeComboBoxModel(0, 30, 1, 0));
        overlappingCyclesComboBox.setName("overlappingCyclesComboBox");
        overlappingCyclesComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(overlappingCyclesComboBox, gridBagConstraints);
    }

}
