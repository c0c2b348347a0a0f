/*
 * Builds a horizontal Swing tool bar of ten icon-and-label buttons, split into three groups by two
 * separators, and hands those buttons to a shared Controls registry. The constructor creates and
 * lays out every component through initComponents, so all public fields are non-null before
 * anything else runs. setControls then stores this panel and each button in the Controls object
 * and registers three buttons with visibility groups. It must therefore be called after
 * construction, and it needs the registry's misc, button, visibleEcuVer and visibleExpertMode
 * members to be present. No button actions are attached here.
 */
package eco2.face.sgv;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Implements InterfaceControls so the owning code can pass in the shared Controls object through
 * setControls once the panel exists.
 */
public class ToolBarPanel extends JPanel implements InterfaceControls {

    /**
     * Fields are public, so other code can reach the components directly as well as through the
     * Controls slots filled in setControls.
     */
    public JButton correctionsToolbarButton;
    public JButton emulatorsToolBarButton;
    public JButton errorsToolbarButton;
    public JButton helpToolbarButton;
    public JButton injectorsToolbarButton;
    public JToolBar.Separator jSeparator1;
    public JToolBar.Separator jSeparator2;
    public JToolBar jToolBar1;
    public JButton obdToolBarButton;
    public JButton rateToolbarButton;
    public JButton remoteSupportButton;
    public JButton serviceToolbarButton;
    public JButton wizardToolbarButton;

    /**
     * Every component is built here, so the fields are ready before setControls reads them.
     */
    public ToolBarPanel() {
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        // Stores the panel itself so other code can reach the whole tool bar through ctrl.misc.
        ctrl.misc.toolBarPanel = this;

        // Each button goes into a Controls.button slot whose name can differ from the field, for
        // example injectorsToolbarButton goes into toolbarNozzle.
        ctrl.button.toolbarWizard = wizardToolbarButton;
        ctrl.button.toolbarCorrections = correctionsToolbarButton;
        ctrl.button.toolbarObd = obdToolBarButton;
        ctrl.button.toolbarEmulators = emulatorsToolBarButton;
        ctrl.button.toolbarErros = errorsToolbarButton;
        ctrl.button.toolbarService = serviceToolbarButton;
        ctrl.button.toolbarNozzle = injectorsToolbarButton;
        ctrl.button.toolbarHelp = helpToolbarButton;
        ctrl.button.toolbarRate = rateToolbarButton;
        ctrl.button.toolbarSupport = remoteSupportButton;

        // Registers the OBD button with the visibleEcuVer group under the value 4 with flag true.
        // Its visibility is then driven by that group rather than by this class.
        ctrl.visibleEcuVer.addCmp(obdToolBarButton, 4, true);

        // Builds a single-entry mask (36 mapped to true). The same map is passed for both buttons
        // below, so both follow one expert-mode rule.
        Map<Integer, Boolean> map = new HashMap<>();
        map.put(36, true);
        ctrl.visibleExpertMode.addCmpMask(correctionsToolbarButton, map, true);
        ctrl.visibleExpertMode.addCmpMask(emulatorsToolBarButton, map, true);
    }

    /**
     * Creates all components first, then configures them, then adds them. The add order is the
     * on-screen order: Wizard, Corrections, OBD, Emulators | Errors, Service, Nozzle | Help, Rate,
     * Support.
     */
    private void initComponents() {

        jToolBar1 = new JToolBar();
        wizardToolbarButton = new JButton();
        correctionsToolbarButton = new JButton();
        obdToolBarButton = new JButton();
        emulatorsToolBarButton = new JButton();
        jSeparator2 = new JToolBar.Separator();
        errorsToolbarButton = new JButton();
        serviceToolbarButton = new JButton();
        injectorsToolbarButton = new JButton();
        jSeparator1 = new JToolBar.Separator();
        helpToolbarButton = new JButton();
        rateToolbarButton = new JButton();
        remoteSupportButton = new JButton();

        // With BorderLayout and the tool bar in CENTER, the bar stretches to the panel's full
        // width.
        setLayout(new BorderLayout());

        jToolBar1.setRollover(true);

        // The icon is loaded from the classpath. If the image is missing, getResource returns null
        // and the ImageIcon constructor fails, which aborts building the panel. Every button
        // follows the same steps: it is non-focusable so a click does not take keyboard focus, and
        // its label is centred below the icon.
        wizardToolbarButton.setIcon(new ImageIcon(getClass().getResource("/images/wizard_35x35.png"))); // NOI18N
        wizardToolbarButton.setText("Wizard");
        wizardToolbarButton.setFocusable(false);
        wizardToolbarButton.setHorizontalTextPosition(SwingConstants.CENTER);
        // The component name set here can be used to look the button up by name.
        wizardToolbarButton.setName("wizardToolbarButton");
        wizardToolbarButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(wizardToolbarButton);

        correctionsToolbarButton.setIcon(new ImageIcon(getClass().getResource("/images/korekcje_35x35.png"))); // NOI18N
        correctionsToolbarButton.setText("Corrections");
        correctionsToolbarButton.setFocusable(false);
        correctionsToolbarButton.setHorizontalTextPosition(SwingConstants.CENTER);
        correctionsToolbarButton.setName("correctionsToolbarButton");
        correctionsToolbarButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(correctionsToolbarButton);

        obdToolBarButton.setIcon(new ImageIcon(getClass().getResource("/images/obd_35x35.png"))); // NOI18N
        obdToolBarButton.setText("OBD");
        obdToolBarButton.setFocusable(false);
        obdToolBarButton.setHorizontalTextPosition(SwingConstants.CENTER);
        obdToolBarButton.setName("obdToolBarButton");
        obdToolBarButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(obdToolBarButton);

        emulatorsToolBarButton.setIcon(new ImageIcon(getClass().getResource("/images/emulator_35x35.png"))); // NOI18N
        emulatorsToolBarButton.setText("Emulators");
        emulatorsToolBarButton.setFocusable(false);
        emulatorsToolBarButton.setHorizontalTextPosition(SwingConstants.CENTER);
        emulatorsToolBarButton.setName("emulatorsToolBarButton");
        emulatorsToolBarButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(emulatorsToolBarButton);

        jToolBar1.add(jSeparator2);

        errorsToolbarButton.setIcon(new ImageIcon(getClass().getResource("/images/errors_35x35.png"))); // NOI18N
        errorsToolbarButton.setText("Errors");
        errorsToolbarButton.setFocusable(false);
        errorsToolbarButton.setHorizontalTextPosition(SwingConstants.CENTER);
        errorsToolbarButton.setName("errorsToolbarButton");
        errorsToolbarButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(errorsToolbarButton);

        serviceToolbarButton.setIcon(new ImageIcon(getClass().getResource("/images/info_35x35.png"))); // NOI18N
        serviceToolbarButton.setText("Service");
        serviceToolbarButton.setFocusable(false);
        serviceToolbarButton.setHorizontalTextPosition(SwingConstants.CENTER);
        serviceToolbarButton.setName("serviceToolbarButton");
        serviceToolbarButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(serviceToolbarButton);

        injectorsToolbarButton.setIcon(new ImageIcon(getClass().getResource("/images/wtryskiwacz_35x35.png"))); // NOI18N
        injectorsToolbarButton.setText("Nozzle");
        injectorsToolbarButton.setFocusable(false);
        injectorsToolbarButton.setHorizontalTextPosition(SwingConstants.CENTER);
        injectorsToolbarButton.setName("injectorsToolbarButton");
        injectorsToolbarButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(injectorsToolbarButton);

        jToolBar1.add(jSeparator1);

        helpToolbarButton.setIcon(new ImageIcon(getClass().getResource("/images/help_35x35.png"))); // NOI18N
        helpToolbarButton.setText("Help");
        helpToolbarButton.setFocusable(false);
        helpToolbarButton.setHorizontalTextPosition(SwingConstants.CENTER);
        helpToolbarButton.setName("helpToolbarButton");
        helpToolbarButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(helpToolbarButton);

        rateToolbarButton.setIcon(new ImageIcon(getClass().getResource("/images/star_35x35.png"))); // NOI18N
        rateToolbarButton.setText("Rate");
        rateToolbarButton.setFocusable(false);
        rateToolbarButton.setHorizontalTextPosition(SwingConstants.CENTER);
        rateToolbarButton.setName("rateToolbarButton");
        rateToolbarButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(rateToolbarButton);

        remoteSupportButton.setIcon(new ImageIcon(getClass().getResource("/images/remoteSupport_35x35.png"))); // NOI18N
        remoteSupportButton.setText("Support");
        remoteSupportButton.setFocusable(false);
        remoteSupportButton.setHorizontalTextPosition(SwingConstants.CENTER);
        // This name is "supportToolbarButton", not the field name, so any lookup by name must use
        // this string.
        remoteSupportButton.setName("supportToolbarButton");
        remoteSupportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(remoteSupportButton);

        // Adding the tool bar last puts the fully populated bar into the panel in one step.
        add(jToolBar1, BorderLayout.CENTER);
    }

}
