/*
 * Builds a toolbar of eleven icon buttons inside a panel and hands those buttons to a shared
 * Controls object. The constructor runs initComponents, which creates every button, loads its icon
 * from the classpath and adds it to one JToolBar filling the panel. setControls then stores the
 * panel and each button in fields of ctrl.misc and ctrl.button, where other code can reach them
 * and attach behaviour. It also passes some buttons, with numeric keys, to the visibleEcuVer and
 * visibleExpertMode helpers on ctrl.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements InterfaceControls so that code holding a Controls object can wire this panel through
 * setControls, the same way as other panels.
 */
public class ToolBarPanel extends javax.swing.JPanel implements InterfaceControls {

    /**
     * All child components are built here, so every button field is non-null before setControls
     * can be called on the instance.
     */
    public ToolBarPanel() {
        initComponents();
    }
    
    @Override
    public void setControls(Controls ctrl) {
        // The panel goes into ctrl.misc and each button into its own ctrl.button field. The field
        // names there do not always match the button names: toolbarNozzle receives
        // injectorsToolbarButton and toolbarSupport receives remoteSupportButton, so search by
        // those names when tracing a button.
        ctrl.misc.toolBarPanel = this;
        ctrl.button.toolbarWizard = wizardToolbarButton;
        ctrl.button.toolbarCorrections = correctionsToolbarButton;
        ctrl.button.toolbarObd = obdToolBarButton;
        ctrl.button.toolbarEmulators = emulatorsToolBarButton;
        ctrl.button.toolbarTap = tapToolBarButton;
        ctrl.button.toolbarErros = errorsToolbarButton;
        ctrl.button.toolbarService = serviceToolbarButton;
        ctrl.button.toolbarNozzle = injectorsToolbarButton;
        ctrl.button.toolbarHelp = helpToolbarButton;
        ctrl.button.toolbarRate = rateToolbarButton;
        ctrl.button.toolbarSupport = remoteSupportButton;

        // Hands the OBD button to ctrl.visibleEcuVer with the key 4 and the flag true; no other
        // toolbar button goes through that helper.
        ctrl.visibleEcuVer.addCmp(obdToolBarButton, 4, true);
                
        // A single map holding 36 -> true is built once, and the same instance is passed for both
        // buttons below, so both are registered with an identical mask.
        final Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
        map.put(36, true);
        ctrl.visibleExpertMode.addCmpMask(correctionsToolbarButton, map, true);
        ctrl.visibleExpertMode.addCmpMask(emulatorsToolBarButton, map, true);
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates the toolbar, eleven buttons and two separators. The add calls below set the
        // on-screen order: five buttons, a separator, three buttons, a separator, then three
        // buttons.
        jToolBar1 = new javax.swing.JToolBar();
        wizardToolbarButton = new javax.swing.JButton();
        correctionsToolbarButton = new javax.swing.JButton();
        obdToolBarButton = new javax.swing.JButton();
        emulatorsToolBarButton = new javax.swing.JButton();
        tapToolBarButton = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        errorsToolbarButton = new javax.swing.JButton();
        serviceToolbarButton = new javax.swing.JButton();
        injectorsToolbarButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        helpToolbarButton = new javax.swing.JButton();
        rateToolbarButton = new javax.swing.JButton();
        remoteSupportButton = new javax.swing.JButton();

        // With BorderLayout and the toolbar added at CENTER, the toolbar takes the whole area of
        // the panel.
        setLayout(new java.awt.BorderLayout());

        // In rollover mode a button's border is drawn only while the mouse is over it.
        jToolBar1.setRollover(true);

        // getResource looks the image up on the classpath. If the file is missing it returns null,
        // the ImageIcon constructor then throws, and construction of the whole panel fails. Every
        // button below loads its icon the same way.
        wizardToolbarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/wizard_35x35.png"))); // NOI18N
        wizardToolbarButton.setText("Wizard");
        // Not focusable, so clicking a toolbar button leaves keyboard focus where it was.
        wizardToolbarButton.setFocusable(false);
        // Centre horizontal and bottom vertical text positions put the caption under the icon;
        // every button below repeats this setup.
        wizardToolbarButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        // For most buttons the component name equals the field name, and code that finds
        // components by name must use these exact strings.
        wizardToolbarButton.setName("wizardToolbarButton"); // NOI18N
        wizardToolbarButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(wizardToolbarButton);

        correctionsToolbarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/korekcje_35x35.png"))); // NOI18N
        correctionsToolbarButton.setText("Corrections");
        correctionsToolbarButton.setFocusable(false);
        correctionsToolbarButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        correctionsToolbarButton.setName("correctionsToolbarButton"); // NOI18N
        correctionsToolbarButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(correctionsToolbarButton);

        obdToolBarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/obd_35x35.png"))); // NOI18N
        obdToolBarButton.setText("OBD");
        obdToolBarButton.setFocusable(false);
        obdToolBarButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        obdToolBarButton.setName("obdToolBarButton"); // NOI18N
        obdToolBarButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(obdToolBarButton);

        emulatorsToolBarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/emulator_35x35.png"))); // NOI18N
        emulatorsToolBarButton.setText("Emulators");
        emulatorsToolBarButton.setFocusable(false);
        emulatorsToolBarButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        emulatorsToolBarButton.setName("emulatorsToolBarButton"); // NOI18N
        emulatorsToolBarButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(emulatorsToolBarButton);

        tapToolBarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/tap_35x35.png"))); // NOI18N
        tapToolBarButton.setText("TAP");
        tapToolBarButton.setFocusable(false);
        tapToolBarButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        // This name does not follow the field name, so a lookup by name must use exactly this
        // string.
        tapToolBarButton.setName("tap.toolBarButtonOpen"); /// NOI18N
        tapToolBarButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(tapToolBarButton);
        // Ends the first group of five buttons.
        jToolBar1.add(jSeparator2);

        errorsToolbarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/errors_35x35.png"))); // NOI18N
        errorsToolbarButton.setText("Errors");
        errorsToolbarButton.setFocusable(false);
        errorsToolbarButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        errorsToolbarButton.setName("errorsToolbarButton"); // NOI18N
        errorsToolbarButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(errorsToolbarButton);

        serviceToolbarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/info_35x35.png"))); // NOI18N
        serviceToolbarButton.setText("Service");
        serviceToolbarButton.setFocusable(false);
        serviceToolbarButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        serviceToolbarButton.setName("serviceToolbarButton"); // NOI18N
        serviceToolbarButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(serviceToolbarButton);

        injectorsToolbarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/wtryskiwacz_35x35.png"))); // NOI18N
        injectorsToolbarButton.setText("Nozzle");
        injectorsToolbarButton.setFocusable(false);
        injectorsToolbarButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        injectorsToolbarButton.setName("injectorsToolbarButton"); // NOI18N
        injectorsToolbarButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(injectorsToolbarButton);
        // Separates the three middle buttons from the last three.
        jToolBar1.add(jSeparator1);

        helpToolbarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/help_35x35.png"))); // NOI18N
        helpToolbarButton.setText("Help");
        helpToolbarButton.setFocusable(false);
        helpToolbarButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        helpToolbarButton.setName("helpToolbarButton"); // NOI18N
        helpToolbarButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(helpToolbarButton);

        rateToolbarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/star_35x35.png"))); // NOI18N
        rateToolbarButton.setText("Rate");
        rateToolbarButton.setFocusable(false);
        rateToolbarButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        rateToolbarButton.setName("rateToolbarButton"); // NOI18N
        rateToolbarButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(rateToolbarButton);

        remoteSupportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/remoteSupport_35x35.png"))); // NOI18N
        remoteSupportButton.setText("Support");
        remoteSupportButton.setFocusable(false);
        remoteSupportButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        // The name uses support rather than the field name remoteSupportButton.
        remoteSupportButton.setName("supportToolbarButton"); // NOI18N
        remoteSupportButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(remoteSupportButton);

        add(jToolBar1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JButton correctionsToolbarButton;
    public javax.swing.JButton emulatorsToolBarButton;
    public javax.swing.JButton errorsToolbarButton;
    public javax.swing.JButton helpToolbarButton;
    public javax.swing.JButton injectorsToolbarButton;
    /**
     * The separators and the toolbar are public like the buttons, but setControls passes only the
     * panel and the buttons to ctrl.
     */
    public javax.swing.JToolBar.Separator jSeparator1;
    public javax.swing.JToolBar.Separator jSeparator2;
    public javax.swing.JToolBar jToolBar1;
    public javax.swing.JButton obdToolBarButton;
    public javax.swing.JButton rateToolbarButton;
    public javax.swing.JButton remoteSupportButton;
    public javax.swing.JButton serviceToolbarButton;
    public javax.swing.JButton tapToolBarButton;
    public javax.swing.JButton wizardToolbarButton;
    // End of variables declaration//GEN-END:variables
}
