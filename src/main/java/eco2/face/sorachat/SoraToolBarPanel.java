/*
 * Builds a horizontal toolbar of eight icon buttons split into three groups by two separators, and
 * hands the button references to a shared `Controls` object. The constructor runs
 * `initComponents`, which creates, styles and adds every component, so all fields are set before
 * `setControls` can be called. No listeners are attached here; the buttons only get behaviour from
 * code that reads them out of `Controls` after `setControls` has run.
 */
package eco2.face.sorachat;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import javax.swing.JPanel;

public class SoraToolBarPanel extends JPanel implements InterfaceControls {

    /**
     * Every component field is public and assigned exactly once, inside `initComponents`;
     * `setControls` publishes eight of the buttons, while the toolbar and separators stay
     * reachable only through these fields.
     */
    public javax.swing.JButton correctionsToolbarButton;
    public javax.swing.JButton diagramsToolbarButton;
    public javax.swing.JButton errorsToolbarButton;
    public javax.swing.JButton helpToolbarButton;
    public javax.swing.JButton injectorsToolbarButton;
    public javax.swing.JToolBar.Separator jSeparator1;
    public javax.swing.JToolBar.Separator jSeparator2;
    public javax.swing.JToolBar jToolBar1;
    public javax.swing.JButton languageToolbarButton;
    public javax.swing.JButton loadSaveToolbarButton;
    public javax.swing.JButton serviceToolbarButton;

    /**
     * Building the components in the constructor guarantees that `setControls` never copies a null
     * button into `Controls`.
     */
    public SoraToolBarPanel() {
        initComponents();
    }

    /* (non-Javadoc)
     * @see eco2.InterfaceControls#setControls(eco2.controls.Controls)
     */
    @Override
    public void setControls(Controls ctrl) {
        // Each call overwrites these `Controls` slots, so calling it for a second panel instance
        // would redirect them to the newer buttons. The panel itself is stored too, alongside the
        // buttons.
        ctrl.misc.toolBarPanel = this;
        ctrl.button.toolbarCorrections = correctionsToolbarButton;
        ctrl.button.toolbarDiagrams = diagramsToolbarButton;
        // The `Controls` slot names do not all mirror the field names: errorsToolbarButton goes to
        // toolbarErros and injectorsToolbarButton, labelled "Nozzle", goes to toolbarNozzle.
        ctrl.button.toolbarErros = errorsToolbarButton;
        ctrl.button.toolbarService = serviceToolbarButton;
        ctrl.button.toolbarLoadSave = loadSaveToolbarButton;
        ctrl.button.toolbarLanguages = languageToolbarButton;
        ctrl.button.toolbarNozzle = injectorsToolbarButton;
        ctrl.button.toolbarHelp = helpToolbarButton;
    }

    /**
     * Creation order here does not decide the on-screen order; the sequence of `jToolBar1.add`
     * calls does: Corrections, Diagrams, separator, Errors, Service, Load/Save, Language, Nozzle,
     * separator, Help.
     */
    private void initComponents() {
        jToolBar1 = new javax.swing.JToolBar();
        correctionsToolbarButton = new javax.swing.JButton();
        diagramsToolbarButton = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        errorsToolbarButton = new javax.swing.JButton();
        serviceToolbarButton = new javax.swing.JButton();
        loadSaveToolbarButton = new javax.swing.JButton();
        languageToolbarButton = new javax.swing.JButton();
        injectorsToolbarButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        helpToolbarButton = new javax.swing.JButton();

        // With `BorderLayout` and the toolbar added at CENTER, the toolbar takes the whole area of
        // the panel.
        setLayout(new java.awt.BorderLayout());

        // Rollover mode lets the look and feel draw a button's border only while the mouse is over
        // it.
        jToolBar1.setRollover(true);

        // `getResource` returns null when the image is not on the classpath, and `ImageIcon` then
        // throws, so a missing icon aborts construction of the whole panel.
        correctionsToolbarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/korekcje_35x35.png"))); // NOI18N
        correctionsToolbarButton.setText("Corrections");
        // Non-focusable buttons leave keyboard focus where it was when clicked, the usual setting
        // for toolbar buttons.
        correctionsToolbarButton.setFocusable(false);
        // Centred horizontal text plus bottom vertical position puts each label under its icon;
        // every button below repeats this same styling.
        correctionsToolbarButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        // The component name is independent of the visible text, so it stays stable if the label
        // is later translated.
        correctionsToolbarButton.setName("correctionsToolbarButton");
        correctionsToolbarButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(correctionsToolbarButton);

        diagramsToolbarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/diagrams_35x35.png"))); // NOI18N
        diagramsToolbarButton.setText("Diagrams");
        diagramsToolbarButton.setFocusable(false);
        diagramsToolbarButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        diagramsToolbarButton.setName("diagramsToolbarButton");
        diagramsToolbarButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(diagramsToolbarButton);
        // This separator closes the first group of two buttons.
        jToolBar1.add(jSeparator2);

        errorsToolbarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/errors_35x35.png"))); // NOI18N
        errorsToolbarButton.setText("Errors");
        errorsToolbarButton.setFocusable(false);
        errorsToolbarButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        errorsToolbarButton.setName("errorsToolbarButton");
        errorsToolbarButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(errorsToolbarButton);

        serviceToolbarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/info_35x35.png"))); // NOI18N
        serviceToolbarButton.setText("Service");
        serviceToolbarButton.setFocusable(false);
        serviceToolbarButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        serviceToolbarButton.setName("serviceToolbarButton");
        serviceToolbarButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(serviceToolbarButton);

        loadSaveToolbarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/save_35x35.png"))); // NOI18N
        loadSaveToolbarButton.setText("Load/Save");
        loadSaveToolbarButton.setFocusable(false);
        loadSaveToolbarButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        loadSaveToolbarButton.setName("loadSaveToolbarButton");
        loadSaveToolbarButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(loadSaveToolbarButton);

        languageToolbarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/earth_35x35.png"))); // NOI18N
        languageToolbarButton.setText("Language");
        languageToolbarButton.setFocusable(false);
        languageToolbarButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        languageToolbarButton.setName("languageToolbarButton");
        languageToolbarButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(languageToolbarButton);

        injectorsToolbarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/wtryskiwacz_35x35.png"))); // NOI18N
        injectorsToolbarButton.setText("Nozzle");
        injectorsToolbarButton.setFocusable(false);
        injectorsToolbarButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        injectorsToolbarButton.setName("injectorsToolbarButton");
        injectorsToolbarButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(injectorsToolbarButton);
        // This separator sets Help apart from the five buttons before it.
        jToolBar1.add(jSeparator1);

        helpToolbarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/help_35x35.png"))); // NOI18N
        helpToolbarButton.setText("Help");
        helpToolbarButton.setFocusable(false);
        helpToolbarButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        helpToolbarButton.setName("helpToolbarButton");
        helpToolbarButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(helpToolbarButton);

        // The panel holds only the toolbar, so its preferred size is the toolbar's.
        add(jToolBar1, java.awt.BorderLayout.CENTER);
    }

}
