/*
 * Builds a titled Swing panel for choosing how OBD addresses an ECU and which one. It holds an
 * addressing-type combo box (Logical or Physical), a Find ECUs button and a column of five
 * mutually exclusive radio buttons. The constructor lays everything out once through
 * initComponents, so the fields are ready before any call to setControls. setControls then hands
 * the combo box, the button and the radio buttons, as an ordered array, to the shared Controls
 * object, and registers the panel and its type widgets with visibleFeatures. No listeners are
 * attached here, so any reaction to clicks has to be added through those references.
 */
package eco2.panels.obd;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class EcuObdAddressPanel extends JPanel implements InterfaceControls {

    /**
     * Makes the five radio buttons mutually exclusive, so at most one address is selected at a
     * time.
     */
    private ButtonGroup addressButtonGroup;
    private JPanel addressesPanel;
    private JRadioButton address1RadioButton;
    private JRadioButton address2RadioButton;
    private JRadioButton address3RadioButton;
    private JRadioButton address4RadioButton;
    private JButton findEcuButton;
    private JRadioButton noneRadioButton;
    private JComboBox typeComboBox;
    private JLabel typeNameLabel;

    public EcuObdAddressPanel() {
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        // Registers the whole panel with the value 7 and the addressing-type label and combo box
        // with 6; each call passes true unchanged as the third argument.
        ctrl.visibleFeatures.addCmp(this, 7, true);
        ctrl.visibleFeatures.addCmp(typeComboBox, 6, true);
        ctrl.visibleFeatures.addCmp(typeNameLabel, 6, true);

        ctrl.comboBox.obdAddressingType = typeComboBox;

        ctrl.button.obdFindEcu = findEcuButton;
        // Array order is the index other code sees: 0 is None and 1 to 4 are address 1 to address
        // 4, so reordering this literal changes which button an index refers to.
        ctrl.button.obdEcusList = new JRadioButton[] {noneRadioButton, address1RadioButton, address2RadioButton,
                                                      address3RadioButton, address4RadioButton};
    }

    private void initComponents() {
        addressButtonGroup = new ButtonGroup();
        findEcuButton = new JButton();
        typeNameLabel = new JLabel();
        typeComboBox = new JComboBox<>();
        addressesPanel = new JPanel();
        noneRadioButton = new JRadioButton();
        address1RadioButton = new JRadioButton();
        address2RadioButton = new JRadioButton();
        address3RadioButton = new JRadioButton();
        address4RadioButton = new JRadioButton();

        setBorder(new SecondaryTitledBorder("ECU address"));
        setName("obdEcuAddressPanel"); // NOI18N
        setLayout(new GridBagLayout());

        findEcuButton.setText("Find ECUs");
        findEcuButton.setName("obdFindEcuButton"); // NOI18N
        // Grid position, not add order, decides placement: the button is added first but sits in
        // row 1, spanning both columns beneath the label and combo box of row 0.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        add(findEcuButton, gridBagConstraints);

        typeNameLabel.setText("Type of addressing:");
        typeNameLabel.setName("obdAddressingLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // ipadx adds 50 pixels to the label's minimum width, which keeps the label column wider
        // than the combo box's padding of 5.
        gridBagConstraints.ipadx = 50;
        gridBagConstraints.insets = new Insets(1, 2, 1, 1);
        add(typeNameLabel, gridBagConstraints);

        // DefaultComboBoxModel selects its first entry, so the panel starts on Logical at index 0,
        // with Physical at index 1.
        typeComboBox.setModel(new DefaultComboBoxModel<>(new String[] {"Logical", "Physical"}));
        typeComboBox.setName("obdAddressingTypeComboBox"); // NOI18N
        typeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(1, 1, 1, 2);
        add(typeComboBox, gridBagConstraints);

        addressesPanel.setOpaque(false);
        // PAGE_AXIS stacks the radio buttons top to bottom in the order they are added below,
        // which matches the array order used in setControls.
        addressesPanel.setLayout(new BoxLayout(addressesPanel, BoxLayout.PAGE_AXIS));

        addressButtonGroup.add(noneRadioButton);
        noneRadioButton.setText("None");
        noneRadioButton.setContentAreaFilled(false);
        noneRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
        noneRadioButton.setName("obdNoneEcuRadioButton"); // NOI18N
        addressesPanel.add(noneRadioButton);

        addressButtonGroup.add(address1RadioButton);
        // Address 1 starts selected; the button group clears it as soon as any other button is
        // chosen.
        address1RadioButton.setSelected(true);
        address1RadioButton.setText("address 1");
        address1RadioButton.setContentAreaFilled(false);
        address1RadioButton.setHorizontalAlignment(SwingConstants.CENTER);
        addressesPanel.add(address1RadioButton);

        addressButtonGroup.add(address2RadioButton);
        address2RadioButton.setText("address 2");
        address2RadioButton.setContentAreaFilled(false);
        address2RadioButton.setHorizontalAlignment(SwingConstants.CENTER);
        addressesPanel.add(address2RadioButton);

        addressButtonGroup.add(address3RadioButton);
        address3RadioButton.setText("address 3");
        address3RadioButton.setContentAreaFilled(false);
        address3RadioButton.setHorizontalAlignment(SwingConstants.CENTER);
        addressesPanel.add(address3RadioButton);

        addressButtonGroup.add(address4RadioButton);
        address4RadioButton.setText("address 4");
        address4RadioButton.setContentAreaFilled(false);
        address4RadioButton.setHorizontalAlignment(SwingConstants.CENTER);
        addressesPanel.add(address4RadioButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        // The address column spans both grid columns and rows 2 to 6; with no fill or weight set,
        // it keeps its preferred size and is centred in that area.
        gridBagConstraints.gridheight = 5;
        add(addressesPanel, gridBagConstraints);
    }
}
