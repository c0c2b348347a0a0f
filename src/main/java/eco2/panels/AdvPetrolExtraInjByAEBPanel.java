/*
 * Builds a titled panel for choosing a petrol extra injection strategy, with a combo box of
 * predefined strategies and a Custom button beneath it. setControls adds the panel, the combo box
 * and the button to collections on Controls rather than assigning single fields, so several such
 * panels can be registered at once. It also registers the panel with visibleFeatures.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AdvPetrolExtraInjByAEBPanel extends JPanel implements InterfaceControls {
    
    private JButton customSettingsButton;
    private JComboBox<String> predefinedSettingsComboBox;
    private JLabel predefinedSettingsLabel;
    
    /** Creates new form AdvPetrolExtraInjByAEBPanel */
    public AdvPetrolExtraInjByAEBPanel() {
        initComponents();
    }
    
    @Override
    public void setControls(Controls ctrl) {
        // The panel itself is collected as well as its controls, so code holding Controls can
        // reach the whole panel.
        ctrl.misc.advExtraPetrolInjectionPanelByAEB.add(this);
        ctrl.comboBox.predefinedExtraPetrolSettings.add(predefinedSettingsComboBox);
        ctrl.button.advExtraInjByAEBCustomSettings.add(customSettingsButton);
        ctrl.visibleFeatures.addCmp(this, 33, true);
    }

    private void initComponents() {
        predefinedSettingsLabel = new JLabel();
        predefinedSettingsComboBox = new JComboBox<>();
        // No listener is attached in this class; the button's only link to other code is its
        // registration in setControls.
        customSettingsButton = new JButton();

        setBorder(new SecondaryTitledBorder("Petrol extra injection"));
        setName("");
        setLayout(new GridBagLayout());

        predefinedSettingsLabel.setText("Extra injection strategy");
        predefinedSettingsLabel.setName("advPredefinedSettingsLabel");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // Only the label column has weight, so it absorbs any extra panel width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(predefinedSettingsLabel, gridBagConstraints);

        // Entry indices run OFF 0, Valve seat protection 1, Weak reducer compensation 2, Custom 3.
        predefinedSettingsComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "OFF", "Valve seat protection", "Weak reducer compensation", "Custom" }));
        predefinedSettingsComboBox.setName("advPredefinedSettingsComboBox");
        predefinedSettingsComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(predefinedSettingsComboBox, gridBagConstraints);

        customSettingsButton.setText("Custom");
        customSettingsButton.setName("advCustomButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        // Placed below the combo box in column 1; with fill HORIZONTAL, both take that column's
        // width, which is the wider of their preferred widths.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(customSettingsButton, gridBagConstraints);

    }

}
