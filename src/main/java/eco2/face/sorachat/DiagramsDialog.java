/*
 * Non-modal dialog that shows the petrol map, gas map and readings diagram panels in a right-hand
 * column, and an empty left panel with a slider under it, all on one gradient background inside a
 * scroll pane. The constructor builds every component through initComponents. setControls then
 * exposes the left panel and the slider through ctrl.misc, so it only works after construction has
 * finished. The public fields let FaceOzgaz reach the gradient background and register the whole
 * dialog with its helpers.
 */
package eco2.face.sorachat;

class DiagramsDialog extends javax.swing.JDialog implements eco2.InterfaceControls{
    
    /**
     * Creates new form DiagramsDialog
     */
    public DiagramsDialog(java.awt.Frame pParent) {
        // False makes the dialog modeless, so the main frame stays usable while it is open.
        super(pParent, false);
        // Every field is assigned here, so setControls would store nulls if it ran before this
        // call.
        initComponents();
    }

    /**
     * Publishes the left panel and slider through the shared controls object; this dialog does not
     * fill the panel or react to the slider itself.
     */
    public void setControls(eco2.controls.Controls ctrl) {
        ctrl.misc.calibration2Panel = calibLeftPanel;
        ctrl.misc.calibrationScaleSlider2 = jSlider1;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane1 = new javax.swing.JScrollPane();
        tCalibrationPanel = new eg.components.GradientPanel();
        calibRightPanel = new javax.swing.JPanel();
        readingsDiagramPanel1 = new eco2.panels.ReadingsDiagramPanel();
        calibPetrolMapPanel2 = new eco2.panels.CalibPetrolMapPanel();
        calibGasMapPanel2 = new eco2.panels.CalibGasMapPanel();
        calibLeftPanel = new javax.swing.JPanel();
        jSlider1 = new javax.swing.JSlider();

        // Closing disposes the window rather than hiding it; a later setVisible(true) on the same
        // instance shows it again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Diagrams");
        setName("diagramsDialog"); // NOI18N
        tCalibrationPanel.setBeginColor(new java.awt.Color(238, 241, 255));
        tCalibrationPanel.setDualMode(true);
        tCalibrationPanel.setEndColor(new java.awt.Color(173, 185, 217));
        tCalibrationPanel.setName("tCalibrationPanel"); // NOI18N
        // This 750x500 size drives pack() below; when the dialog is made smaller, the scroll pane
        // adds scroll bars instead of squeezing the panels.
        tCalibrationPanel.setPreferredSize(new java.awt.Dimension(750, 500));
        // Two-column grid: column 0 holds the left panel (row 0) and the slider (row 1); column 1
        // holds the right column spanning both rows.
        tCalibrationPanel.setLayout(new java.awt.GridBagLayout());

        calibRightPanel.setOpaque(false);
        calibRightPanel.setLayout(new java.awt.GridBagLayout());

        // Non-opaque children let the gradient of tCalibrationPanel show through.
        readingsDiagramPanel1.setOpaque(false);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 2 puts the readings diagram under the two maps in rows 0 and 1; rows follow gridy,
        // not the order of the add calls.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        calibRightPanel.add(readingsDiagramPanel1, gridBagConstraints);

        calibPetrolMapPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Petrol map"));
        calibPetrolMapPanel2.setControlsNr(1);
        calibPetrolMapPanel2.setName("calibPetrolMapPanel"); // NOI18N
        calibPetrolMapPanel2.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        calibRightPanel.add(calibPetrolMapPanel2, gridBagConstraints);

        calibGasMapPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Gas map"));
        calibGasMapPanel2.setControlsNr(1);
        calibGasMapPanel2.setName("calibGasMapPanel"); // NOI18N
        calibGasMapPanel2.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        calibRightPanel.add(calibGasMapPanel2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Spanning two rows lines the right column up against both the left panel and the slider;
        // with no weight it keeps its preferred width.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        tCalibrationPanel.add(calibRightPanel, gridBagConstraints);

        calibLeftPanel.setBackground(new java.awt.Color(254, 254, 254));
        calibLeftPanel.setLayout(new java.awt.BorderLayout());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // Weights of 1.0 give all extra width and height to the left panel when the dialog grows.
        gridBagConstraints.weighty = 1.0;
        tCalibrationPanel.add(calibLeftPanel, gridBagConstraints);

        // The maximum stays at the JSlider default of 100, so the range is 20..100 and the slider
        // starts at its top end.
        jSlider1.setMinimum(20);
        jSlider1.setValue(100);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // Only horizontal weight, so the slider stretches in width but keeps its own height.
        gridBagConstraints.weightx = 1.0;
        tCalibrationPanel.add(jSlider1, gridBagConstraints);

        jScrollPane1.setViewportView(tCalibrationPanel);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        // Sizes the dialog to the preferred sizes above plus the scroll pane and window borders.
        pack();
    }//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public eco2.panels.CalibGasMapPanel calibGasMapPanel2;
    /**
     * Empty BorderLayout panel whose content is supplied by whatever code reads
     * ctrl.misc.calibration2Panel.
     */
    public javax.swing.JPanel calibLeftPanel;
    public eco2.panels.CalibPetrolMapPanel calibPetrolMapPanel2;
    public javax.swing.JPanel calibRightPanel;
    public javax.swing.JScrollPane jScrollPane1;
    public javax.swing.JSlider jSlider1;
    public eco2.panels.ReadingsDiagramPanel readingsDiagramPanel1;
    /**
     * FaceOzgaz registers this panel with the gradient helper, which paints its colours.
     */
    public eg.components.GradientPanel tCalibrationPanel;
    // End of variables declaration//GEN-END:variables
    
}
