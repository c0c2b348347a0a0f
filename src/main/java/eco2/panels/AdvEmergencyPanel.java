/*
 * Builds a small titled panel with one OFF/ON combo box for autostart on gas, and registers that
 * combo box with the shared Controls under this panel's control id. getInstance creates one shared
 * panel lazily, but the public constructor still allows separate instances. Callers that need a
 * non-default control id must set it before setControls, because the map entry is keyed by the id
 * held at that moment.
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

public class AdvEmergencyPanel extends JPanel implements InterfaceControls {
    
    private static AdvEmergencyPanel instance = null;
    private Controls.ControlId controlId = Controls.ControlId.CTRL_DEFAULT;
    private JComboBox autostartOnGasComboBox;
    private JLabel autostartOnGasLabel;
    
    /** Creates new form AdvEmergencyPanel */
    public AdvEmergencyPanel() {
        initComponents();
    }
    
    /**
     * Creates the shared panel on the first call and returns that same object afterwards; panels
     * built directly with the constructor are not this object.
     */
    public static AdvEmergencyPanel getInstance() {
        if (instance == null) instance = new AdvEmergencyPanel();
        return instance;
    }
    
    @Override
    public void setControls(Controls ctrl) {
        // Keyed by the current controlId; changing the id afterwards leaves this entry under the
        // old key.
        ctrl.comboBox.advAutostartOnGas.put(controlId, autostartOnGasComboBox);
    }

    public Controls.ControlId getControlId() {
        return controlId;
    }
    
    public void setControlId(Controls.ControlId ctrlId) {
        controlId = ctrlId;
    }

    private void initComponents() {
        autostartOnGasLabel = new JLabel();
        autostartOnGasComboBox = new JComboBox();

        setBorder(new SecondaryTitledBorder("Emergency start"));
        setLayout(new GridBagLayout());

        autostartOnGasLabel.setText("Remember start on gas");
        autostartOnGasLabel.setName("advRememberStartOnGasLabel");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // Only the label column has weight, so it takes all extra width and the combo box column
        // stays at its preferred width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(autostartOnGasLabel, gridBagConstraints);

        // Item order fixes the model indices: OFF is 0 and ON is 1.
        autostartOnGasComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        autostartOnGasComboBox.setName("advAutostartOnGasComboBox");
        autostartOnGasComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(autostartOnGasComboBox, gridBagConstraints);

    }

}
