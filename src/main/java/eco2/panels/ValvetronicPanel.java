/*
 * Panel with two combo boxes: one chooses OFF or ON for a constant MAP value, and the other
 * chooses Air flow or Engine load as the load source. The combo fields are private, so setControls
 * is the only path by which other code reaches them. It stores both boxes in ctrl.comboBox and
 * registers the panel and parts of it with the visibleExpertMode, visibleFeatures and
 * visibleEcuVer helpers.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.controls.Controls;

public class ValvetronicPanel extends javax.swing.JPanel implements InterfaceControls {

    public ValvetronicPanel() {
        initComponents();
    }
    
    @Override
    public void setControls(final Controls ctrl) {
        // The boxes are stored as valvetronic and sourceEngineLoad, and code outside this class
        // reads the selections through those fields.
        ctrl.comboBox.valvetronic = valvetronicComboBox;
        ctrl.comboBox.sourceEngineLoad = loadSourceComboBox;
        ctrl.visibleExpertMode.addCmp(this, true);
        // The whole panel is registered with key 20, while the load source label and combo are
        // also registered on their own with key 34, so the second row is tied to a different key
        // than the panel.
        ctrl.visibleFeatures.addCmp(this, 20, true);
        ctrl.visibleFeatures.addCmp(loadSourceComboBox, 34, true);
        ctrl.visibleFeatures.addCmp(loadSourceLabel, 34, true);
        ctrl.visibleEcuVer.addCmp(this, 4, true);
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        valvetronicLabel = new javax.swing.JLabel();
        loadSourceLabel = new javax.swing.JLabel();
        valvetronicComboBox = new javax.swing.JComboBox<>();
        loadSourceComboBox = new javax.swing.JComboBox<>();

        // The border title repeats the text of the first label.
        setBorder(new eg.sway.border.SecondaryTitledBorder("Constant MAP value"));
        setLayout(new java.awt.GridBagLayout());

        valvetronicLabel.setText("Constant MAP value");
        valvetronicLabel.setName("valvetronicLabel"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        // Only this label has weightx 1, which gives column 0 all the extra width and pushes the
        // combos to the right edge.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 2);
        add(valvetronicLabel, gridBagConstraints);

        loadSourceLabel.setText("Source engine load from OBD");
        loadSourceLabel.setToolTipText("");
        loadSourceLabel.setName("valvetronicSourceEngineLoadLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 2);
        add(loadSourceLabel, gridBagConstraints);

        // Item order fixes the indices, with OFF at 0 and ON at 1, so reordering changes what a
        // given selected index means.
        valvetronicComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "OFF", "ON" }));
        valvetronicComboBox.setName("valvetronicComboBox"); // NOI18N
        valvetronicComboBox.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // ipadx 5 adds internal width to this combo only; the load source combo has none.
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 3, 2);
        add(valvetronicComboBox, gridBagConstraints);

        // Air flow is index 0 and Engine load is index 1.
        loadSourceComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Air flow", "Engine load" }));
        loadSourceComboBox.setName("valvetronicSourceEngineLoadComboBox"); // NOI18N
        loadSourceComboBox.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 3, 2);
        add(loadSourceComboBox, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox<String> loadSourceComboBox;
    private javax.swing.JLabel loadSourceLabel;
    private javax.swing.JComboBox valvetronicComboBox;
    private javax.swing.JLabel valvetronicLabel;
    // End of variables declaration//GEN-END:variables
}
