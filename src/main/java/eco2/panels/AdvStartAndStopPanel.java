/*
 * Builds a titled panel with a single OFF/ON combo box for the Start and Stop system and hands it
 * to Controls. setControls registers the panel with visibleFeatures and assigns the combo box to a
 * Controls field, replacing any earlier reference.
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

public class AdvStartAndStopPanel extends JPanel implements InterfaceControls {
    
    private JLabel startStopSystemEnableLabel;
    private JComboBox startStopSystemModeComboBox;
    
    /** Creates new form AdvStartAndStopPanel */
    public AdvStartAndStopPanel() {
        initComponents();
    }
    
    @Override
    public void setControls(Controls ctrl) {
        ctrl.visibleFeatures.addCmp(this, 14, true);
        ctrl.comboBox.advStartStopMode = startStopSystemModeComboBox;
    }

    private void initComponents() {
        startStopSystemEnableLabel = new JLabel();
        startStopSystemModeComboBox = new JComboBox();

        setBorder(new SecondaryTitledBorder("Start and Stop"));
        setLayout(new GridBagLayout());

        startStopSystemEnableLabel.setText("Start and Stop system");
        startStopSystemEnableLabel.setName("advStartStopSystemEnableLabel");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // Only the label column has weight, so the combo box in column 1 stays at its preferred
        // width plus ipadx.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(startStopSystemEnableLabel, gridBagConstraints);

        // Item order fixes the indices: OFF is 0 and ON is 1.
        startStopSystemModeComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        startStopSystemModeComboBox.setName("advStartStopSystemModeComboBox");
        startStopSystemModeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        // The panel has a single row, so the combo box gets no bottom spacing.
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(startStopSystemModeComboBox, gridBagConstraints);

    }

}
