/*
 * Lays out a titled panel for the long-press switch function and the manual switchover lock, then
 * hands its combo boxes to the shared Controls. Two long-press combo boxes, with three and four
 * options, are added at the same grid position, and each is registered with visibleFeatures under
 * the same number but opposite flags. The lock combo box and its label share another number, so
 * they are registered as a pair. setControls assigns the combo boxes directly to Controls fields,
 * so a later call from another instance replaces these references.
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

public class AdvLongSwitchFuncPanel extends JPanel implements InterfaceControls {
    
    private JLabel buttonPerformLabel;
    private JComboBox longPressComboBox;
    private JComboBox longPressComboBox2;
    private JLabel longPressLabel;
    private JComboBox lockSwitchButton;
    
    /** Creates new form AdvLongSwitchFuncPanel */
    public AdvLongSwitchFuncPanel() {
        initComponents();
    }
    
    @Override
    public void setControls(Controls ctrl) {
        // The whole panel is registered with visibleFeatures as well, separately from the
        // individual components below.
        ctrl.visibleFeatures.addCmp(this, 4, true);
        ctrl.comboBox.advLongPressFunction = longPressComboBox;
        ctrl.comboBox.advLongPressFunction2 = longPressComboBox2;
        // both combo boxes share one grid cell; feature visibility shows only one of them
        ctrl.visibleFeatures.addCmp(longPressComboBox, 43, false);
        ctrl.visibleFeatures.addCmp(longPressComboBox2, 43, true);
        ctrl.visibleFeatures.addCmp(lockSwitchButton, 28, true);
        ctrl.visibleFeatures.addCmp(buttonPerformLabel, 28, true);
        ctrl.comboBox.advLockSwitchButton = lockSwitchButton;
    }

    private void initComponents() {
        longPressComboBox = new JComboBox();
        longPressComboBox2 = new JComboBox();
        buttonPerformLabel = new JLabel();
        longPressLabel = new JLabel();
        lockSwitchButton = new JComboBox();

        setBorder(new SecondaryTitledBorder("Switch function"));
        setLayout(new GridBagLayout());

        longPressComboBox.setModel(new DefaultComboBoxModel(new String[] { "none", "calculate multiplier", "system tuning" }));
        longPressComboBox.setName("advLongPressComboBox");
        longPressComboBox.setOpaque(false);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        // A bottom inset of 3 on the combo boxes spaces the rows apart, while the labels use 0
        // below.
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(longPressComboBox, gridBagConstraints);

        // The first three entries match the three-option box in text and order, so indices 0 to 2
        // mean the same choice in both; only index 3 is extra.
        longPressComboBox2.setModel(new DefaultComboBoxModel(new String[] { "none", "calculate multiplier", "system tuning", "gas level tuning" }));
        longPressComboBox2.setName("advLongPressComboBox");
        longPressComboBox2.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(longPressComboBox2, gridBagConstraints);

        // Text for the lockSwitchButton combo box beside it in row 1; setControls registers the
        // two with the same number.
        buttonPerformLabel.setText("Don't allow to switchover manually");
        buttonPerformLabel.setName("advButtonPerformLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // weightx 1 on the label column gives it all extra width, keeping the combo box column at
        // its preferred width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(buttonPerformLabel, gridBagConstraints);

        longPressLabel.setText("Long pressing switch function");
        longPressLabel.setName("advLongPressLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(longPressLabel, gridBagConstraints);

        // OFF is index 0 and ON is index 1; despite its name, lockSwitchButton is a combo box.
        lockSwitchButton.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        lockSwitchButton.setName("advButtonPerformComboBox");
        lockSwitchButton.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(lockSwitchButton, gridBagConstraints);

    }

}
