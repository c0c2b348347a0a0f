/*
 * Builds a one-row Actuators Testing panel with a description label and a button. The panel hands
 * that button to a Controls object under one of two fields, chosen by its control id.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AdvActuatorsTestsPanel extends JPanel implements InterfaceControls {
    
    /**
     * Defaults to CTRL_DEFAULT, which makes setControls fill advActuatorsTests0. A parent must
     * call setControlId before setControls for the button to reach the other field.
     */
    private Controls.ControlId controlId = Controls.ControlId.CTRL_DEFAULT;
    private JButton actuatorsTestsButton;
    private JLabel actuatorsTestsLabel;
    
    /** Creates new form AdvActuatorsTestsPanel */
    public AdvActuatorsTestsPanel() {
        initComponents();
    }
    
    @Override
    public void setControls(Controls ctrl) {
        // The panel itself, not the button, is what gets registered with visibleFeatures under 38.
        ctrl.visibleFeatures.addCmp(this, 38, true);
        // Only CTRL_BAS selects advActuatorsTests1; every other id, including the default, falls
        // to advActuatorsTests0.
        if (controlId == Controls.ControlId.CTRL_BAS) {
            ctrl.button.advActuatorsTests1 = actuatorsTestsButton;
        } else {
            ctrl.button.advActuatorsTests0 = actuatorsTestsButton;
        }
    }

    public Controls.ControlId getControlId() {
        return controlId;
    }
    
    public void setControlId(Controls.ControlId ctrlId) {
        controlId = ctrlId;
    }

    private void initComponents() {
        actuatorsTestsLabel = new JLabel();
        actuatorsTestsButton = new JButton();

        setBorder(new SecondaryTitledBorder("Actuators Testing"));
        setName("advActuatorsTestsPanel");
        setLayout(new GridBagLayout());

        actuatorsTestsLabel.setText("Testing of injectors, valves and fuel pump");
        actuatorsTestsLabel.setName("advActuatorsTestsLabel");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // The label column takes all extra width, while the button, padded by ipadx 5, keeps its
        // preferred width at the right.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(actuatorsTestsLabel, gridBagConstraints);

        actuatorsTestsButton.setText("Actuators tests");
        actuatorsTestsButton.setName("advActuatorsTestsButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(actuatorsTestsButton, gridBagConstraints);

    }

}
