/*
 * Builds a one-row toolbar of twelve icon buttons and three separators, then hands references to
 * them to a shared Controls object. The constructor creates and lays out every component through
 * initComponents and then hides the Rate button, so every field is set before any caller gets the
 * instance. setControls stores the panel and each button in ctrl's misc and button fields, and
 * registers the Corrections and Emulators buttons with ctrl.visibleExpertMode. The left-to-right
 * order of the buttons comes from each gridx value, not from the order of the add calls.
 */
package eco2.face.sgv;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.sway.controls.SToolBarButton;
import eg.sway.icons.toolbar.CorrectionsIcon;
import eg.sway.icons.toolbar.DebugIcon;
import eg.sway.icons.toolbar.EmulatorsIcon;
import eg.sway.icons.toolbar.ErrorsIcon;
import eg.sway.icons.toolbar.HelpIcon;
import eg.sway.icons.toolbar.NozzleIcon;
import eg.sway.icons.toolbar.ObdIcon;
import eg.sway.icons.toolbar.RateIcon;
import eg.sway.icons.toolbar.ServiceIcon;
import eg.sway.icons.toolbar.SupportIcon;
import eg.sway.icons.toolbar.ThemesIcon;
import eg.sway.icons.toolbar.WizzardIcon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JToolBar;

public class SwayToolBarPanel extends JPanel implements InterfaceControls{
    /**
     * Pixel size passed to every toolbar icon constructor, so changing it resizes all twelve icons
     * at once.
     */
    private static final int toolbar_icon_size = 34;
    /**
     * Stroke width shared by every icon, passed with the size to each icon constructor in
     * initComponents.
     */
    private static final float toolbar_icon_stroke_width = 1.2f;
    // GUI elements
    public SToolBarButton correctionsToolBarButton;
    /**
     * These fields are public and are assigned only in initComponents. setControls copies them
     * into ctrl, so replacing a field after that call would leave ctrl holding the old component.
     */
    public SToolBarButton debugToolBarButton;
    public SToolBarButton emulatorsToolBarButton;
    public SToolBarButton errorsToolBarButton;
    public SToolBarButton helpToolBarButton;
    /**
     * The separators sit in grid columns 4, 8 and 13, splitting the buttons into groups: 0–3, 5–7,
     * 9–12 and 14.
     */
    public JToolBar.Separator jSeparator1;
    public JToolBar.Separator jSeparator2;
    public JToolBar.Separator jSeparator3;
    public SToolBarButton nozzleToolBarButton;
    public SToolBarButton obdToolBarButton;
    public SToolBarButton rateToolBarButton;
    public SToolBarButton serviceToolBarButton;
    public SToolBarButton supportToolBarButton;
    public SToolBarButton themeToolBarButton;
    public SToolBarButton wizardToolBarButton;

    
    /**
     * initComponents must run first: until it does every button field is null, and the setVisible
     * call below would throw.
     */
    public SwayToolBarPanel() {
        initComponents();
        // The Rate button is hidden rather than left out, so setControls can still hand it to
        // ctrl.button.toolbarRate. GridBagLayout skips invisible components, so column 10 takes no
        // width and Theme sits right after Help.
        rateToolBarButton.setVisible(false);
    }

    /**
     * Exposes this panel and every button to ctrl so other code can reach them through it. It
     * relies on the constructor having built all components, which any instance has done.
     */
    @Override
    public void setControls(Controls ctrl) {
        // The panel itself is registered as well as each button. This lets holders of ctrl reach
        // the whole toolbar as well as single buttons.
        ctrl.misc.toolBarPanel = this;
        ctrl.button.toolbarWizard = wizardToolBarButton;
        ctrl.button.toolbarCorrections = correctionsToolBarButton;
        ctrl.button.toolbarObd = obdToolBarButton;
        ctrl.button.toolbarEmulators = emulatorsToolBarButton;
        ctrl.button.toolbarErros = errorsToolBarButton;
        ctrl.button.toolbarService = serviceToolBarButton;
        ctrl.button.toolbarNozzle = nozzleToolBarButton;
        ctrl.button.toolbarHelp = helpToolBarButton;
        ctrl.button.toolbarRate = rateToolBarButton;
        ctrl.button.toolbarTheme = themeToolBarButton;
        ctrl.button.toolbarSupport = supportToolBarButton;
        ctrl.button.toolbarDebug = debugToolBarButton;
        // visible in expert mode
        Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
        // One map with the single entry 36 → true is built once and passed for both buttons below.
        map.put(36, true);
        // Only Corrections and Emulators get a mask from visibleExpertMode; the other buttons are
        // registered with ctrl.button only.
        ctrl.visibleExpertMode.addCmpMask(correctionsToolBarButton, map, true);
        ctrl.visibleExpertMode.addCmpMask(emulatorsToolBarButton, map, true);
    }

    /**
     * Creates every component first, then installs GridBagLayout and adds each one with its own
     * constraints. Every component uses gridy 0, which gives a single row.
     */
    private void initComponents() {

        jSeparator2 = new JToolBar.Separator();
        jSeparator1 = new JToolBar.Separator();
        jSeparator3 = new JToolBar.Separator();
        wizardToolBarButton = new SToolBarButton();
        correctionsToolBarButton = new SToolBarButton();
        obdToolBarButton = new SToolBarButton();
        emulatorsToolBarButton = new SToolBarButton();
        errorsToolBarButton = new SToolBarButton();
        serviceToolBarButton = new SToolBarButton();
        nozzleToolBarButton = new SToolBarButton();
        helpToolBarButton = new SToolBarButton();
        themeToolBarButton = new SToolBarButton();
        rateToolBarButton = new SToolBarButton();
        supportToolBarButton = new SToolBarButton();
        debugToolBarButton = new SToolBarButton();

        setLayout(new GridBagLayout());

        // Each separator is 5 pixels wide and 10 tall. It keeps default insets and a WEST anchor,
        // unlike the buttons, which get padding and the default centre anchor.
        jSeparator2.setSeparatorSize(new java.awt.Dimension(5, 10));
        // A new GridBagConstraints object is made for each component. Reusing one would carry
        // settings such as the button insets into the next component that is added.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(jSeparator2, gridBagConstraints);

        jSeparator1.setSeparatorSize(new java.awt.Dimension(5, 10));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(jSeparator1, gridBagConstraints);

        jSeparator3.setSeparatorSize(new java.awt.Dimension(5, 10));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(jSeparator3, gridBagConstraints);

        // Each icon is drawn with the shared size and stroke constants. The text set next appears
        // beside the icon as the button label.
        wizardToolBarButton.setIcon(new WizzardIcon(toolbar_icon_size, toolbar_icon_stroke_width));
        wizardToolBarButton.setText("Wizard");
        wizardToolBarButton.setName("wizardToolbarButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Insets are top, left, bottom, right: each button gets 5 pixels below and 5 pixels to its
        // right, so neighbouring buttons are 5 pixels apart.
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(wizardToolBarButton, gridBagConstraints);

        correctionsToolBarButton.setIcon(new CorrectionsIcon(toolbar_icon_size, toolbar_icon_stroke_width));
        correctionsToolBarButton.setText("Corrections");
        correctionsToolBarButton.setName("correctionsToolbarButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(correctionsToolBarButton, gridBagConstraints);

        obdToolBarButton.setIcon(new ObdIcon(toolbar_icon_size, toolbar_icon_stroke_width));
        obdToolBarButton.setText("OBD");
        obdToolBarButton.setName("obdToolBarButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(obdToolBarButton, gridBagConstraints);

        emulatorsToolBarButton.setIcon(new EmulatorsIcon(toolbar_icon_size, toolbar_icon_stroke_width));
        emulatorsToolBarButton.setText("Emulators");
        emulatorsToolBarButton.setName("emulatorsToolBarButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(emulatorsToolBarButton, gridBagConstraints);

        errorsToolBarButton.setIcon(new ErrorsIcon(toolbar_icon_size, toolbar_icon_stroke_width));
        errorsToolBarButton.setText("Errors");
        errorsToolBarButton.setName("errorsToolbarButton");
        gridBagConstraints = new GridBagConstraints();
        // gridx 5 follows the first separator at column 4; Errors, Service and Nozzle fill columns
        // 5–7 before the separator at column 8.
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(errorsToolBarButton, gridBagConstraints);

        serviceToolBarButton.setIcon(new ServiceIcon(toolbar_icon_size, toolbar_icon_stroke_width));
        serviceToolBarButton.setText("Service");
        serviceToolBarButton.setName("serviceToolbarButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(serviceToolBarButton, gridBagConstraints);

        nozzleToolBarButton.setIcon(new NozzleIcon(toolbar_icon_size, toolbar_icon_stroke_width));
        nozzleToolBarButton.setText("Nozzle");
        nozzleToolBarButton.setName("injectorsToolbarButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(nozzleToolBarButton, gridBagConstraints);

        helpToolBarButton.setIcon(new HelpIcon(toolbar_icon_size, toolbar_icon_stroke_width));
        helpToolBarButton.setText("Help");
        helpToolBarButton.setName("helpToolbarButton");
        gridBagConstraints = new GridBagConstraints();
        // Help opens the group of columns 9–12, which ends at the third separator in column 13.
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(helpToolBarButton, gridBagConstraints);

        themeToolBarButton.setIcon(new ThemesIcon(toolbar_icon_size, toolbar_icon_stroke_width));
        themeToolBarButton.setText("Theme");
        themeToolBarButton.setName("themeToolbarButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(themeToolBarButton, gridBagConstraints);

        // Rate is added after Theme but placed at gridx 10, so it lies between Help (9) and Theme
        // (11). Only gridx decides the position.
        rateToolBarButton.setIcon(new RateIcon(toolbar_icon_size, toolbar_icon_stroke_width));
        rateToolBarButton.setText("Rate");
        rateToolBarButton.setName("rateToolbarButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(rateToolBarButton, gridBagConstraints);

        supportToolBarButton.setIcon(new SupportIcon(toolbar_icon_size, toolbar_icon_stroke_width));
        supportToolBarButton.setText("Support");
        supportToolBarButton.setName("supportToolbarButton");
        gridBagConstraints = new GridBagConstraints();
        // Support at column 12 is the last button before the third separator.
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(supportToolBarButton, gridBagConstraints);

        // Debug is the only button given explicit colours, white background and black text, and
        // the only one with no setName call.
        debugToolBarButton.setBackground(new Color(255, 255, 255));
        debugToolBarButton.setForeground(new Color(0, 0, 0));
        debugToolBarButton.setIcon(new DebugIcon(toolbar_icon_size, toolbar_icon_stroke_width));
        debugToolBarButton.setText("Debug");
        gridBagConstraints = new GridBagConstraints();
        // Column 14 follows the third separator, which puts Debug last on the toolbar.
        gridBagConstraints.gridx = 14;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(debugToolBarButton, gridBagConstraints);
    }

}
