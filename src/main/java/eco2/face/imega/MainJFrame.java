/*
 * Builds the program's main window as a Swing frame and then hands its menu items, tabbed pane,
 * slider and diagrams to a shared Controls object. The constructor runs initComponents. That
 * method creates every component, nests them in GridBagLayout panels, adds ten tab pages and a
 * menu bar, and packs the frame. The constructor then hides the tabbed pane, so the welcome panel
 * in the same grid cell is what shows. A caller later passes a Controls instance to setControls,
 * which stores component references in its misc and button groups and registers some components
 * with visibility controllers for ECU version, expert mode and ECU type. The only behaviour
 * defined here moves keyboard focus to the calibration diagram when the calibration page is shown
 * or gains focus.
 */
package eco2.face.imega;

import eco2.InterfaceControls;
import eco2.controls.Controls;
import eco2.diagrams.CalibrationDiagram;
import eco2.diagrams.InjectionOscDiagram;
import eco2.panels.AdvActuatorsTestsPanel;
import eco2.panels.AdvBasicoMiscPanel;
import eco2.panels.AdvColdVagPanel;
import eco2.panels.AdvCorrectionsPanel;
import eco2.panels.AdvCutOffPanel;
import eco2.panels.AdvEmergencyPanel;
import eco2.panels.AdvEnrichmentsPanel;
import eco2.panels.AdvFuelPumpPanel;
import eco2.panels.AdvGasInjectorsPanel;
import eco2.panels.AdvHotStartPanel;
import eco2.panels.AdvLongSwitchFuncPanel;
import eco2.panels.AdvPetrolExtraInjByAEBPanel;
import eco2.panels.AdvPetrolExtraInjPanel;
import eco2.panels.AdvPetrolInjectorsPanel;
import eco2.panels.AdvPressureDroppingPanel;
import eco2.panels.AdvStartAndStopPanel;
import eco2.panels.CalibAdjustmentsPanel;
import eco2.panels.CalibAutocalibrationPanel;
import eco2.panels.CalibGasMapPanel;
import eco2.panels.CalibPetrolMapPanel;
import eco2.panels.ConditionsPanel;
import eco2.panels.CurrentEcuInfoMenu;
import eco2.panels.FuelDisablingPanel;
import eco2.panels.FuelOverlappingPanel;
import eco2.panels.InjectionOrderPanel;
import eco2.panels.InjectorsSwapPanel;
import eco2.panels.MapTablePanel;
import eco2.panels.NozzleSelectionIndicator;
import eco2.panels.OscillControlMainPanel;
import eco2.panels.SettingCarPanel;
import eco2.panels.SettingFuelLevelPanel;
import eco2.panels.SettingInjectorsPanel;
import eco2.panels.SettingPressurePanel;
import eco2.panels.SettingRpmPanel;
import eco2.panels.SettingSensorsPanel;
import eco2.panels.SettingToGasPanel;
import eco2.panels.SettingToPetrolPanel;
import eco2.panels.SwayActiveInjectorsPanel;
import eco2.panels.SwayReadingsPanel;
import eco2.panels.SwayStatusPanel;
import eco2.panels.SwaySwitchPanel;
import eco2.panels.SwayToolBarPanel;
import eco2.panels.TestLoadPanel;
import eco2.panels.ValvetronicPanel;
import eco2.panels.WelcomePanel;
import eco2.panels.adv.TtAdvancement;
import eco2.panels.obd.ObdFuelTrimSinglePanel;
import eco2.panels.obd.ObdStatusPanel;
import eco2.panels.obd.TObdPanel;

import eg.components.GradientPanel;
import eg.components.OscilloscopeDiagram;
import eg.sway.icons.tabs.AdvancedIcon;
import eg.sway.icons.tabs.CalibrationIcon;
import eg.sway.icons.tabs.ChangeoverIcon;
import eg.sway.icons.tabs.GasIcon;
import eg.sway.icons.tabs.LoadTestIcon;
import eg.sway.icons.tabs.MapIcon;
import eg.sway.icons.tabs.ObdIcon;
import eg.sway.icons.tabs.OsciloscopeIcon;
import eg.sway.icons.tabs.PetrolIcon;
import eg.sway.icons.tabs.ScanIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Main frame that exposes its components through setControls, its one InterfaceControls hook. All
 * component fields are public and assigned once, inside initComponents during construction.
 * Nothing in this class reassigns them afterwards. Fields that setControls hands out are shared by
 * reference, so renaming or replacing a component means updating both initComponents and
 * setControls.
 */
public class MainJFrame extends JFrame implements InterfaceControls {

	/**
	 * Fixed from the constructor argument and final, so it cannot change for the life of the
	 * frame.
	 */
	private final boolean debugMode;
	/**
	 * Passed to each of the ten tab icon constructors, so changing this one value resizes all tab
	 * icons together.
	 */
	private static final int TAB_PANE_ICON_SIZE = 20;

    /**
     * Each component field below is constructed at the top of initComponents and given a parent
     * further down in that method; none is null once the constructor has returned.
     */
    public JMenuItem aboutUsMenuItem;
    public AdvActuatorsTestsPanel advActuatorsTestsPanel1;
    public AdvBasicoMiscPanel advBasicoPanel1;
    public AdvColdVagPanel advColdVagPanel1;
    public AdvCorrectionsPanel advCorrectionsPanel;
    public AdvCutOffPanel advCutOffPanel;
    public AdvEmergencyPanel advEmergencyPanel;
    public AdvEnrichmentsPanel advEnrichmentsPanel;
    public AdvPetrolExtraInjByAEBPanel advExtraPetrolInjectionPanel;
    public AdvFuelPumpPanel advFuelPumpPanel1;
    public AdvGasInjectorsPanel advGasInjectorsPanel;
    public AdvHotStartPanel advHotStartPanel;
    public TtAdvancement advInjectorSequence1;
    public AdvLongSwitchFuncPanel advLongSwitchFuncPanel1;
    public JPanel advMiscLeftPanel;
    public JPanel advMiscRightPanel;
    public AdvPetrolExtraInjPanel advPetrolExtraInjPanel1;
    public AdvPetrolInjectorsPanel advPetrolInjectorsPanel;
    public AdvPressureDroppingPanel advPressureDroppingPanel1;
    public AdvStartAndStopPanel advStartAndStopPanel1;
    /**
     * Inner tab pane with a single Misc tab. It sits in the same grid cell of tAdvancedPanel as
     * advancedStandardPanel, and setControls registers both with the ECU-type visibility
     * controller using the same feature number with opposite flags.
     */
    public JTabbedPane advancedBasicoPanel;
    /**
     * Inner tab pane for the Advanced page, holding the Injectors, Corrections, Advancement. and
     * Other tabs in that order.
     */
    public JTabbedPane advancedStandardPanel;
    /**
     * A radio-button item rather than a plain item, so it carries a selected state; initComponents
     * starts it selected.
     */
    public JRadioButtonMenuItem autoconnectMenuItem;
    public CalibAdjustmentsPanel calibAdjustmentsPanel;
    public CalibAutocalibrationPanel calibAutocalibrationPanel;
    public CalibGasMapPanel calibGasMapPanel;
    public CalibPetrolMapPanel calibPetrolMapPanel;
    public CalibrationDiagram calibrationDiagram;
    public JPanel calibrationSetPanel;
    public ConditionsPanel conditionsPanel;
    public CurrentEcuInfoMenu currentEcuInfoMenu1;
    public JMenuItem correctionsMenuItem;
    public JMenuItem disconnectMenuItem;
    public JMenuItem documentationMenuItem;
    public JMenu editMenu;
    public JMenuItem emulatorsMenuItem;
    public JMenuItem errorsMenuItem;
    public JMenuItem exitMenuItem;
    public JMenu fileMenu;
    public FuelDisablingPanel fuelDisabling2;
    public FuelOverlappingPanel fuelOverlapping1;
    public SettingInjectorsPanel gasInjectorPanel;
    public JMenu helpMenu;
    public InjectionOrderPanel injectionOrderPanel1;
    public InjectionOscDiagram injectionOscDiagram;
    public SwayActiveInjectorsPanel injectorsActive2Panel1;
    public InjectorsSwapPanel injectorsSwapPanel1;
    public JPanel jPanel3;
    /**
     * Calibration scale slider: only the minimum is changed, and JSlider's default maximum is 100,
     * so its range is 20 to 100 and it starts at the top end, 100.
     */
    public JSlider jSlider1;
    public JMenu languageMenu;
    public JPanel leftPanel;
    public GradientPanel leftUpGradientPanel;
    public SettingFuelLevelPanel levelSensorPanel;
    public JMenuItem loadSettingsMenuItem;
    /**
     * Root of the scrollable content, holding leftPanel at cell (0,1) and rightPanel at cell
     * (1,1), and itself shown as the view of scrollPane.
     */
    public GradientPanel mainPanel;
    public MapTablePanel mapTableResizable1;
    public JMenuBar menuBar;
    public JMenuItem nozzleMenuItem;
    public NozzleSelectionIndicator nozzleSelectionIndicator1;
    public ObdFuelTrimSinglePanel obdFuelTrimPanel1;
    public ObdFuelTrimSinglePanel obdFuelTrimPanel2;
    public JMenuItem obdMenuItem;
    public ObdStatusPanel obdStatusPanel1;
    public JMenu optionsMenu;
    public OscillControlMainPanel oscillControlMainPanel1;
    public OscilloscopeDiagram oscilloscopeDiagram2;
    public JMenu portMenu;
    public JMenuItem preferencesMenuItem;
    public SettingPressurePanel pressureParametersPanel;
    public JMenuItem rateMenuItem;
    public SwayReadingsPanel readingsMainPanel_11;
    public JMenuItem remoteSupportMenuItem;
    public JMenuItem rendoMenuItem;
    public JMenuItem restoreSettingsMenuItem;
    public JPanel rightPanel;
    public JMenuItem saveSettingsMenuItem;
    public JScrollPane scrollPane;
    public SettingSensorsPanel sensorsPanel;
    public JMenuItem serviceMenuItem;
    public SettingCarPanel settingCarPanel;
    public SettingRpmPanel settingRpmPanel;
    public JMenuItem shortcutsMenuItem;
    public SwayStatusPanel statusPanel1;
    public SwaySwitchPanel switch2PngPanel1;
    public GradientPanel tAdvAdvancement;
    public GradientPanel tAdvBasMiscPanel;
    public GradientPanel tAdvCorrectionPanel;
    public GradientPanel tAdvInjectorsPanel;
    public GradientPanel tAdvMiscPanel;
    public GradientPanel tAdvancedPanel;
    public GradientPanel tCalibrationPanel;
    public GradientPanel tGasPanel;
    public GradientPanel tInjectionOscPanel;
    public GradientPanel tLoadTestPanel;
    public GradientPanel tObdSettingsPanel;
    public GradientPanel tOscilloscopePanel;
    public GradientPanel tPetrolPanel;
    public GradientPanel tSwitchPanel;
    /**
     * Main pane with ten tabs. The constructor hides it, it shares its leftPanel cell with
     * welcomePanel1, and it is passed both to welcomePanel1 and, through setControls, to
     * ctrl.misc.tabbedPanel.
     */
    public JTabbedPane tabbPanel;
    public JMenuItem tapMenuItem;
    public TestLoadPanel testLoadPanel1;
    public SettingToGasPanel toGasSwitchPanel;
    public SettingToPetrolPanel toPetrolSwitchPanel;
    public SwayToolBarPanel toolBarPanel1;
    public JMenuItem undoMenuItem;
    public JMenuItem updateMenuItem;
    public JMenuItem updateTapMenuItem;
    public ValvetronicPanel valvetronic1;
    public JMenuItem viewSettingsMenuItem;
    /**
     * Occupies leftPanel cell (0,2) together with tabbPanel, and receives a reference to tabbPanel
     * while the layout is built.
     */
    public WelcomePanel welcomePanel1;
    public JMenu windowMenu;
    public JMenuItem wizardMenuItem;
	
	
	/**
	 * Stores the flag, asks the root pane for frame-style decorations, builds the UI and hides the
	 * tab pane. The decoration style matters because initComponents also marks the frame
	 * undecorated. With the native border gone, a look and feel that supports root-pane
	 * decorations paints the title bar and borders itself.
	 */
	public MainJFrame(boolean debugMode) {
		this.debugMode = debugMode;
		getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
		initComponents();
		// Must follow initComponents, which creates tabbPanel. Once it is hidden, welcomePanel1 in
		// the same leftPanel cell is what the user sees until other code makes the tabs visible.
		tabbPanel.setVisible(false);
	}

	/**
	 * Publishes this frame's components into the caller's Controls and registers visibility rules.
	 * ctrl and its misc, button, visibleEcuVer, visibleExpertMode and visibleEcuType members are
	 * dereferenced directly. A null in any of them throws NullPointerException partway through,
	 * leaving the earlier assignments already made. Call it only after construction, which is
	 * always true for an instance, because the fields come from initComponents.
	 */
	@Override
	public void setControls(Controls ctrl) {
        // Plain reference assignments: ctrl ends up holding the same component objects this frame
        // displays, so anything done to them through ctrl acts on the visible window at once.
        ctrl.misc.tabbedPanel                                           = tabbPanel;
        ctrl.misc.calibrationScaleSlider                                = jSlider1;
        ctrl.misc.portMenu                                              = portMenu;
        ctrl.misc.languageMenu                                          = languageMenu;
        // No listeners are attached to menu items in this class, so these ctrl.button slots are
        // how other code reaches each item to give it behaviour.
        ctrl.button.menuAboutUs                                         = aboutUsMenuItem;
        ctrl.button.menuAutoconnect                                     = autoconnectMenuItem;
        ctrl.button.menuDisconnect                                      = disconnectMenuItem;
        ctrl.button.menuPreferences                                     = preferencesMenuItem;
        ctrl.button.menuDocumentation                                   = documentationMenuItem;
        ctrl.button.menuRemoteSupport                                   = remoteSupportMenuItem;
        ctrl.button.menuExit                                            = exitMenuItem;
        ctrl.button.menuLoadSettings                                    = loadSettingsMenuItem;
        ctrl.button.menuRestoreDeafault                                 = restoreSettingsMenuItem;
        ctrl.button.menuSaveSettings                                    = saveSettingsMenuItem;
        ctrl.button.menuUpdateFirmware                                  = updateMenuItem;
        ctrl.button.menuUpdateTapFirmware                               = updateTapMenuItem;
        ctrl.button.menuViewSettings                                    = viewSettingsMenuItem;
        ctrl.button.menuWizard                                          = wizardMenuItem;
        ctrl.button.menuCorrections                                     = correctionsMenuItem;
        ctrl.button.menuObd                                             = obdMenuItem;
        ctrl.button.menuEmulators                                       = emulatorsMenuItem;
        ctrl.button.menuTap                                             = tapMenuItem;
        ctrl.button.menuErrors                                          = errorsMenuItem;
        ctrl.button.menuService                                         = serviceMenuItem;
        ctrl.button.menuNozzle                                          = nozzleMenuItem;
        ctrl.button.menuShortCuts                                       = shortcutsMenuItem;
        ctrl.button.menuUndo                                            = undoMenuItem;
        ctrl.button.menuRendo                                           = rendoMenuItem;
        ctrl.button.menuRate                                            = rateMenuItem;
        // The diagrams and map table go to the misc group, so other code can read or draw into the
        // same instances that sit inside the Calibration, Map, Oscilloscope and Scan pages.
        ctrl.misc.oscillDiagram                                         = oscilloscopeDiagram2;
        ctrl.misc.calibrationDiagram                                    = calibrationDiagram;
        ctrl.misc.mapTablePanel                                         = mapTableResizable1;
        ctrl.misc.injectionDiagram                                      = injectionOscDiagram;
	    // ECU-version visibility rule for the OBD menu item; the number 4 and the flag true are
	    // passed through exactly as written.
	    ctrl.visibleEcuVer.addCmp(obdMenuItem,4,true);
	    // Expert-mode rules: five panels and two menu items are registered through addCmp with
	    // true. The Scan and Load Test tab pages go through addPanelOnTabbPane together with
	    // tabbPanel, so they are registered as tabs rather than as plain components.
	    ctrl.visibleExpertMode.addCmp(injectorsSwapPanel1, true					);
	    ctrl.visibleExpertMode.addCmp(advCutOffPanel, true							);
	    ctrl.visibleExpertMode.addCmp(advStartAndStopPanel1, true					);
	    ctrl.visibleExpertMode.addCmp(advEmergencyPanel, true						);
	    ctrl.visibleExpertMode.addCmp(advFuelPumpPanel1, true						);
	    ctrl.visibleExpertMode.addPanelOnTabbPane(tabbPanel, tInjectionOscPanel, true	);
	    ctrl.visibleExpertMode.addPanelOnTabbPane(tabbPanel, tLoadTestPanel, true		);
	    ctrl.visibleExpertMode.addCmp(correctionsMenuItem, true					);
	    ctrl.visibleExpertMode.addCmp(emulatorsMenuItem, true						);
	    // Both Advanced inner tab panes use feature number 7, with false for the standard pane and
	    // true for the basico pane. Because the two overlap in one grid cell of tAdvancedPanel,
	    // these rules decide which one the user sees.
	    ctrl.visibleEcuType.addCmpFeature(advancedStandardPanel, 7, false);
        ctrl.visibleEcuType.addCmpFeature(advancedBasicoPanel, 7, true);
        // The same two panes, plus the Advancement. inner tab page, are also stored as direct
        // references, so other code can reach them apart from the visibility rule.
        ctrl.misc.advAdvancedStandardPane 								= advancedStandardPanel;
        ctrl.misc.advAdvancedBasicoPane 								= advancedBasicoPanel;
        ctrl.misc.advAdvancemementPanel 								= tAdvAdvancement;
	}

	/**
	 * Creates every component, configures and nests it, builds the menu bar and finishes with
	 * pack(). Every component is constructed first and then configured top-down. Each tab page is
	 * filled before it is added to tabbPanel, so tab indexes follow the order of the addTab calls.
	 * Each placement gets a fresh GridBagConstraints, so no gridheight, weight or anchor from one
	 * child carries over to the next.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
        statusPanel1 = new SwayStatusPanel();
        currentEcuInfoMenu1 = new CurrentEcuInfoMenu();
        scrollPane = new JScrollPane();
        mainPanel = new GradientPanel();
        leftPanel = new JPanel();
        tabbPanel = new JTabbedPane();
        tPetrolPanel = new GradientPanel();
        settingCarPanel = new SettingCarPanel();
        settingRpmPanel = new SettingRpmPanel();
        valvetronic1 = new ValvetronicPanel();
        tGasPanel = new GradientPanel();
        gasInjectorPanel = new SettingInjectorsPanel();
        pressureParametersPanel = new SettingPressurePanel();
        sensorsPanel = new SettingSensorsPanel();
        injectorsSwapPanel1 = new InjectorsSwapPanel();
        levelSensorPanel = new SettingFuelLevelPanel();
        tSwitchPanel = new GradientPanel();
        toGasSwitchPanel = new SettingToGasPanel();
        toPetrolSwitchPanel = new SettingToPetrolPanel();
        fuelOverlapping1 = new FuelOverlappingPanel();
        fuelDisabling2 = new FuelDisablingPanel();
        tCalibrationPanel = new GradientPanel();
        calibrationSetPanel = new JPanel();
        calibPetrolMapPanel = new CalibPetrolMapPanel();
        calibGasMapPanel = new CalibGasMapPanel();
        calibAdjustmentsPanel = new CalibAdjustmentsPanel();
        calibrationDiagram = new CalibrationDiagram();
        jSlider1 = new JSlider();
        nozzleSelectionIndicator1 = new NozzleSelectionIndicator();
        calibAutocalibrationPanel = new CalibAutocalibrationPanel();
        mapTableResizable1 = new MapTablePanel();
        tAdvancedPanel = new GradientPanel();
        advancedStandardPanel = new JTabbedPane();
        tAdvInjectorsPanel = new GradientPanel();
        advGasInjectorsPanel = new AdvGasInjectorsPanel();
        advPetrolInjectorsPanel = new AdvPetrolInjectorsPanel();
        advPressureDroppingPanel1 = new AdvPressureDroppingPanel();
        tAdvCorrectionPanel = new GradientPanel();
        advCorrectionsPanel = new AdvCorrectionsPanel();
        advEnrichmentsPanel = new AdvEnrichmentsPanel();
        tAdvAdvancement = new GradientPanel();
        advInjectorSequence1 = new TtAdvancement();
        tAdvMiscPanel = new GradientPanel();
        advMiscLeftPanel = new JPanel();
        advCutOffPanel = new AdvCutOffPanel();
        advHotStartPanel = new AdvHotStartPanel();
        advEmergencyPanel = new AdvEmergencyPanel();
        advStartAndStopPanel1 = new AdvStartAndStopPanel();
        advMiscRightPanel = new JPanel();
        advPetrolExtraInjPanel1 = new AdvPetrolExtraInjPanel();
        advExtraPetrolInjectionPanel = new AdvPetrolExtraInjByAEBPanel();
        advLongSwitchFuncPanel1 = new AdvLongSwitchFuncPanel();
        advFuelPumpPanel1 = new AdvFuelPumpPanel();
        advActuatorsTestsPanel1 = new AdvActuatorsTestsPanel();
        advColdVagPanel1 = new AdvColdVagPanel();
        advancedBasicoPanel = new JTabbedPane();
        tAdvBasMiscPanel = new GradientPanel();
        advBasicoPanel1 = new AdvBasicoMiscPanel();
        tObdSettingsPanel = new TObdPanel();
        tOscilloscopePanel = new GradientPanel();
        oscillControlMainPanel1 = new OscillControlMainPanel();
        oscilloscopeDiagram2 = new OscilloscopeDiagram();
        tInjectionOscPanel = new GradientPanel();
        injectionOscDiagram = new InjectionOscDiagram();
        injectionOrderPanel1 = new InjectionOrderPanel();
        tLoadTestPanel = new GradientPanel();
        testLoadPanel1 = new TestLoadPanel();
        welcomePanel1 = new WelcomePanel();
        leftUpGradientPanel = new GradientPanel();
        switch2PngPanel1 = new SwaySwitchPanel();
        injectorsActive2Panel1 = new SwayActiveInjectorsPanel();
        toolBarPanel1 = new SwayToolBarPanel();
        rightPanel = new JPanel();
        conditionsPanel = new ConditionsPanel();
        readingsMainPanel_11 = new SwayReadingsPanel();
        jPanel3 = new JPanel();
        obdFuelTrimPanel1 = new ObdFuelTrimSinglePanel();
        obdFuelTrimPanel2 = new ObdFuelTrimSinglePanel();
        obdStatusPanel1 = new ObdStatusPanel();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        saveSettingsMenuItem = new JMenuItem();
        loadSettingsMenuItem = new JMenuItem();
        viewSettingsMenuItem = new JMenuItem();
        restoreSettingsMenuItem = new JMenuItem();
        updateMenuItem = new JMenuItem();
        updateTapMenuItem = new JMenuItem();
        exitMenuItem = new JMenuItem();
        editMenu = new JMenu();
        undoMenuItem = new JMenuItem();
        rendoMenuItem = new JMenuItem();
        portMenu = new JMenu();
        disconnectMenuItem = new JMenuItem();
        autoconnectMenuItem = new JRadioButtonMenuItem();
        languageMenu = new JMenu();
        windowMenu = new JMenu();
        wizardMenuItem = new JMenuItem();
        correctionsMenuItem = new JMenuItem();
        obdMenuItem = new JMenuItem();
        emulatorsMenuItem = new JMenuItem();
        tapMenuItem = new JMenuItem();
        errorsMenuItem = new JMenuItem();
        serviceMenuItem = new JMenuItem();
        nozzleMenuItem = new JMenuItem();
        optionsMenu = new JMenu();
        preferencesMenuItem = new JMenuItem();
        helpMenu = new JMenu();
        documentationMenuItem = new JMenuItem();
        shortcutsMenuItem = new JMenuItem();
        remoteSupportMenuItem = new JMenuItem();
        rateMenuItem = new JMenuItem();
        aboutUsMenuItem = new JMenuItem();

        // Closing the window calls System.exit, ending the whole JVM rather than just disposing
        // this frame.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setBackground(UIManager.getColor("window"));
        setName("mainFrame");
        // Must run before pack() makes the frame displayable, or Swing throws
        // IllegalComponentStateException. It pairs with the root-pane decoration style set in the
        // constructor.
        setUndecorated(true);
        // Because this size is set explicitly, the final pack() sizes the frame to 1024 by 740
        // rather than to what the children prefer.
        setPreferredSize(new Dimension(1024, 740));
        // The content pane holds a single child, the scroll pane, added near the end of this
        // method.
        getContentPane().setLayout(new GridBagLayout());

        // Gradient settings are passed as literal values; each tab page below repeats the same
        // begin colour of grey (128,128,128).
        mainPanel.setBeginColor(new Color(128, 128, 128));
        mainPanel.setDirection(3);
        mainPanel.setDualMode(true);
        mainPanel.setPreferredSize(new Dimension(1000, 680));
        mainPanel.setLayout(new GridBagLayout());

        leftPanel.setLayout(new GridBagLayout());

        // Tabs stay in one scrolling row instead of wrapping into several rows, so the tab strip
        // keeps a fixed height as the window narrows. The pane itself is not focusable, so
        // clicking a tab does not move keyboard focus onto the tab strip.
        tabbPanel.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabbPanel.setFocusable(false);

        // Petrol page: car settings and RPM signal sit side by side in row 0, and the constant-MAP
        // panel sits under car settings in row 1, leaving cell (1,1) empty.
        tPetrolPanel.setBeginColor(new Color(128, 128, 128));
        tPetrolPanel.setName("tPetrolPanel");
        tPetrolPanel.setLayout(new GridBagLayout());

        settingCarPanel.setBorder(BorderFactory.createTitledBorder("Car settings"));
        settingCarPanel.setOpaque(false);
        // This one constraints variable is pointed at a new object before every add. GridBagLayout
        // keeps its own copy at add time, and the fresh object keeps each placement independent.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        tPetrolPanel.add(settingCarPanel, gridBagConstraints);

        settingRpmPanel.setBorder(BorderFactory.createTitledBorder("RPM signal"));
        settingRpmPanel.setName("settingRpmPanel");
        settingRpmPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        tPetrolPanel.add(settingRpmPanel, gridBagConstraints);

        valvetronic1.setBorder(BorderFactory.createTitledBorder("Constant MAP value"));
        valvetronic1.setName("valvetronicPanel");
        valvetronic1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        tPetrolPanel.add(valvetronic1, gridBagConstraints);

        // Becomes tab index 0; the fourth argument is the tab's tooltip text.
        tabbPanel.addTab("Petrol", new PetrolIcon(TAB_PANE_ICON_SIZE), tPetrolPanel, "dsf");

        tGasPanel.setBeginColor(new Color(128, 128, 128));
        tGasPanel.setName("tGasPanel");
        // Gas page: the left column stacks injector type, injector order, pressure parameters and
        // sensors in rows 0 to 3, and the level sensor panel spans all four rows in column 1.
        // gridy, not add order, decides the row.
        tGasPanel.setLayout(new GridBagLayout());

        gasInjectorPanel.setBorder(BorderFactory.createTitledBorder("Gas injectors type"));
        gasInjectorPanel.setName("gasInjectorPanel");
        gasInjectorPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        tGasPanel.add(gasInjectorPanel, gridBagConstraints);

        pressureParametersPanel.setBorder(BorderFactory.createTitledBorder("Adaptation pressure parameters"));
        pressureParametersPanel.setName("pressureParametersPanel");
        pressureParametersPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        tGasPanel.add(pressureParametersPanel, gridBagConstraints);

        sensorsPanel.setBorder(BorderFactory.createTitledBorder("Sensors"));
        sensorsPanel.setName("sensorsPanel");
        sensorsPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        tGasPanel.add(sensorsPanel, gridBagConstraints);

        // Added after sensorsPanel but placed at gridy 1, so it shows between injector type and
        // pressure parameters. It is also under the expert-mode rule, and GridBagLayout skips
        // invisible components, so row 1 collapses when it is hidden.
        injectorsSwapPanel1.setBorder(BorderFactory.createTitledBorder("Gas injectors order"));
        injectorsSwapPanel1.setName("injectorsSwapPanel");
        injectorsSwapPanel1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        tGasPanel.add(injectorsSwapPanel1, gridBagConstraints);

        levelSensorPanel.setBorder(BorderFactory.createTitledBorder("Level sensor"));
        levelSensorPanel.setName("levelSensorPanel");
        levelSensorPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // gridheight 4 covers rows 0 to 3, so the panel's top lines up with the first left panel.
        // It is the only Gas component with weightx, so extra width goes to column 1.
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        tGasPanel.add(levelSensorPanel, gridBagConstraints);

        // Becomes tab index 1.
        tabbPanel.addTab("Gas", new GasIcon(TAB_PANE_ICON_SIZE), tGasPanel);

        tSwitchPanel.setBeginColor(new Color(128, 128, 128));
        tSwitchPanel.setName("tSwitchPanel");
        // Changeover page: To Gas above fuel overlapping in column 0; To Petrol and "Don't inject
        // petrol" in column 1.
        tSwitchPanel.setLayout(new GridBagLayout());

        toGasSwitchPanel.setBorder(BorderFactory.createTitledBorder("To Gas"));
        toGasSwitchPanel.setName("toGasSwitchPanel");
        toGasSwitchPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        tSwitchPanel.add(toGasSwitchPanel, gridBagConstraints);

        toPetrolSwitchPanel.setBorder(BorderFactory.createTitledBorder("To Petrol"));
        toPetrolSwitchPanel.setName("toPetrolSwitchPanel");
        toPetrolSwitchPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // RELATIVE makes this panel reach down to the next-to-last row of its column.
        // fuelDisabling2 at gridy 2 is the last one, so this panel covers rows 0 and 1, beside To
        // Gas and fuel overlapping.
        gridBagConstraints.gridheight = GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        tSwitchPanel.add(toPetrolSwitchPanel, gridBagConstraints);

        fuelOverlapping1.setBorder(BorderFactory.createTitledBorder("Fuel overlapping"));
        fuelOverlapping1.setName("overlappingPanel");
        fuelOverlapping1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        tSwitchPanel.add(fuelOverlapping1, gridBagConstraints);

        fuelDisabling2.setBorder(BorderFactory.createTitledBorder("Don't inject petrol"));
        fuelDisabling2.setName("fuelDisablingPanel");
        fuelDisabling2.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        // The only column-1 component on row 2, so it sits below To Petrol and ends the column.
        tSwitchPanel.add(fuelDisabling2, gridBagConstraints);

        // Becomes tab index 2.
        tabbPanel.addTab("Changeover", new ChangeoverIcon(TAB_PANE_ICON_SIZE), tSwitchPanel);

        tCalibrationPanel.setBeginColor(new Color(128, 128, 128));
        tCalibrationPanel.setName("tCalibrationPanel");
        // Both listeners forward to calibrationDiagram, so keys pressed on this page reach the
        // diagram rather than the page itself.
        tCalibrationPanel.addFocusListener(new FocusAdapter() {
            @Override
			public void focusGained(FocusEvent evt) {
                FocusHandler(evt);
            }
        });
        // JTabbedPane makes a tab's component visible when that tab is selected, which fires
        // componentShown. This covers switching to the tab, while the focus listener covers the
        // page itself gaining focus.
        tCalibrationPanel.addComponentListener(new ComponentAdapter() {
            @Override
			public void componentShown(ComponentEvent evt) {
                ShownHandler(evt);
            }
        });
        tCalibrationPanel.setLayout(new GridBagLayout());

        calibrationSetPanel.setOpaque(false);
        // A fixed preferred width of 180 keeps the map and adjustment column narrow next to the
        // diagram; the height is 738.
        calibrationSetPanel.setPreferredSize(new Dimension(180, 738));
        calibrationSetPanel.setLayout(new GridBagLayout());

        calibPetrolMapPanel.setBorder(BorderFactory.createTitledBorder("Petrol map"));
        calibPetrolMapPanel.setName("calibPetrolMapPanel");
        calibPetrolMapPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Rows start at 1 inside this column, and row 0 is empty; GridBagLayout gives an empty row
        // no height, so the petrol map sits at the top.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        calibrationSetPanel.add(calibPetrolMapPanel, gridBagConstraints);

        calibGasMapPanel.setBorder(BorderFactory.createTitledBorder("Gas map"));
        calibGasMapPanel.setName("calibGasMapPanel");
        calibGasMapPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        calibrationSetPanel.add(calibGasMapPanel, gridBagConstraints);

        calibAdjustmentsPanel.setBorder(BorderFactory.createTitledBorder("Adjustments"));
        calibAdjustmentsPanel.setName("calibAdjustmentsPanel");
        calibAdjustmentsPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        calibrationSetPanel.add(calibAdjustmentsPanel, gridBagConstraints);

        // The right column spans rows 0 to 2, beside autocalibration, the diagram and the slider,
        // but not beside the nozzle indicator in row 3.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        tCalibrationPanel.add(calibrationSetPanel, gridBagConstraints);

        // The diagram is the only component on this page with weighty, so it takes all spare
        // height, and through weightx it also shares the spare width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        tCalibrationPanel.add(calibrationDiagram, gridBagConstraints);

        // Only the minimum and the value are set. With JSlider's default maximum of 100, the
        // slider runs from 20 to 100 and starts at 100.
        jSlider1.setMinimum(20);
        jSlider1.setValue(100);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        tCalibrationPanel.add(jSlider1, gridBagConstraints);

        // Default constraints: the indicator is centred in row 3 with no fill.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        tCalibrationPanel.add(nozzleSelectionIndicator1, gridBagConstraints);

        calibAutocalibrationPanel.setBorder(BorderFactory.createTitledBorder("Autocalibration"));
        calibAutocalibrationPanel.setName("calibAutocalibrationPanel");
        calibAutocalibrationPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        tCalibrationPanel.add(calibAutocalibrationPanel, gridBagConstraints);

        // Becomes tab index 3, the tab chosen by setSelectedIndex further down.
        tabbPanel.addTab("Calibration", new CalibrationIcon(TAB_PANE_ICON_SIZE), tCalibrationPanel);

        mapTableResizable1.setName("tMapTable");
        // The table panel itself is the page, with no wrapper, and becomes tab index 4.
        tabbPanel.addTab("Map", new MapIcon(TAB_PANE_ICON_SIZE), mapTableResizable1);

        tAdvancedPanel.setBeginColor(new Color(128, 128, 128));
        tAdvancedPanel.setName("tAdvancedPanel");
        // The Advanced page holds two overlapping inner tab panes in cell (0,0): the standard one
        // with four tabs and the basico one with one tab.
        tAdvancedPanel.setLayout(new GridBagLayout());

        advancedStandardPanel.setName("advancedStandardPanel");

        tAdvInjectorsPanel.setBeginColor(new Color(128, 128, 128));
        tAdvInjectorsPanel.setName("tAdvInjectorsPanel");
        // Injectors tab uses rows 0, 1 and 3. Row 2 has no component, so it takes no space, and
        // pressure dropping sits directly under the petrol injectors.
        tAdvInjectorsPanel.setLayout(new GridBagLayout());

        advGasInjectorsPanel.setBorder(BorderFactory.createTitledBorder("Gas injectors"));
        advGasInjectorsPanel.setName("advGasInjectorsPanel");
        advGasInjectorsPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        tAdvInjectorsPanel.add(advGasInjectorsPanel, gridBagConstraints);

        advPetrolInjectorsPanel.setBorder(BorderFactory.createTitledBorder("Petrol injectors"));
        advPetrolInjectorsPanel.setName("advPetrolInjectorsPanel");
        advPetrolInjectorsPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        tAdvInjectorsPanel.add(advPetrolInjectorsPanel, gridBagConstraints);

        advPressureDroppingPanel1.setBorder(BorderFactory.createTitledBorder("Pressure dropping"));
        advPressureDroppingPanel1.setName("advPressureDroppingPanel");
        advPressureDroppingPanel1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        tAdvInjectorsPanel.add(advPressureDroppingPanel1, gridBagConstraints);

        // First inner tab of advancedStandardPanel; none of the inner tabs gets an icon.
        advancedStandardPanel.addTab("Injectors", tAdvInjectorsPanel);

        tAdvCorrectionPanel.setBeginColor(new Color(128, 128, 128));
        tAdvCorrectionPanel.setName("tAdvCorrectionPanel");
        tAdvCorrectionPanel.setLayout(new GridBagLayout());

        advCorrectionsPanel.setBorder(BorderFactory.createTitledBorder("Corrections"));
        advCorrectionsPanel.setName("advCorrectionsPanel");
        advCorrectionsPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        tAdvCorrectionPanel.add(advCorrectionsPanel, gridBagConstraints);

        advEnrichmentsPanel.setBorder(BorderFactory.createTitledBorder("Enrichments"));
        advEnrichmentsPanel.setName("advEnrichmentsPanel");
        advEnrichmentsPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        tAdvCorrectionPanel.add(advEnrichmentsPanel, gridBagConstraints);

        advancedStandardPanel.addTab("Corrections", tAdvCorrectionPanel);

        tAdvAdvancement.setBeginColor(new Color(128, 128, 128));
        tAdvAdvancement.setName("tAdvAdvancmentPanel");
        // Holds only the advancement panel at cell (0,0), filling in both directions; the page has
        // no weights.
        tAdvAdvancement.setLayout(new GridBagLayout());

        advInjectorSequence1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        tAdvAdvancement.add(advInjectorSequence1, gridBagConstraints);

        advancedStandardPanel.addTab("Advancement.", tAdvAdvancement);

        tAdvMiscPanel.setBeginColor(new Color(128, 128, 128));
        tAdvMiscPanel.setName("tAdvMiscPanel");
        // Other tab: two column panels side by side, left at gridx 0 and right at gridx 1, each
        // anchored NORTH so the shorter column stays at the top.
        tAdvMiscPanel.setLayout(new GridBagLayout());

        advMiscLeftPanel.setOpaque(false);
        // Four panels stacked in rows 0 to 3, each with weightx and horizontal fill, so they
        // stretch to the width of the widest one.
        advMiscLeftPanel.setLayout(new GridBagLayout());

        advCutOffPanel.setBorder(BorderFactory.createTitledBorder("Cut-off"));
        advCutOffPanel.setName("advCutOffPanel");
        // Cut-off is under the expert-mode rule, like emergency start and start and stop below it;
        // hidden panels are skipped by the layout and their rows collapse.
        advCutOffPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        advMiscLeftPanel.add(advCutOffPanel, gridBagConstraints);

        advHotStartPanel.setBorder(BorderFactory.createTitledBorder("Hot start"));
        advHotStartPanel.setName("advHotStartPanel");
        advHotStartPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        advMiscLeftPanel.add(advHotStartPanel, gridBagConstraints);

        advEmergencyPanel.setBorder(BorderFactory.createTitledBorder("Emergency start"));
        advEmergencyPanel.setName("advEmergencyPanel");
        advEmergencyPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        advMiscLeftPanel.add(advEmergencyPanel, gridBagConstraints);

        advStartAndStopPanel1.setBorder(BorderFactory.createTitledBorder("Start and Stop"));
        advStartAndStopPanel1.setName("advStartStopPanel");
        advStartAndStopPanel1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        advMiscLeftPanel.add(advStartAndStopPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        tAdvMiscPanel.add(advMiscLeftPanel, gridBagConstraints);

        advMiscRightPanel.setOpaque(false);
        // Inside this panel every child uses gridx 1 and column 0 stays empty; an empty column has
        // zero width, so the children sit at the panel's left edge.
        advMiscRightPanel.setLayout(new GridBagLayout());

        advPetrolExtraInjPanel1.setBorder(BorderFactory.createTitledBorder("Petrol extra injection"));
        advPetrolExtraInjPanel1.setName("advPetrolExtraPanel");
        advPetrolExtraInjPanel1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        advMiscRightPanel.add(advPetrolExtraInjPanel1, gridBagConstraints);

        advExtraPetrolInjectionPanel.setBorder(BorderFactory.createTitledBorder("Petrol extra injection"));
        // Takes the same cell (1,0) and the same border title as advPetrolExtraInjPanel1, so both
        // occupy one spot. Which one shows depends on their visibility, and nothing in this method
        // changes it.
        advExtraPetrolInjectionPanel.setName("advPetrolExtraAEBPanel");
        advExtraPetrolInjectionPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        advMiscRightPanel.add(advExtraPetrolInjectionPanel, gridBagConstraints);

        advLongSwitchFuncPanel1.setBorder(BorderFactory.createTitledBorder("Switch function"));
        advLongSwitchFuncPanel1.setName("advSwitchFuncPanel");
        advLongSwitchFuncPanel1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        advMiscRightPanel.add(advLongSwitchFuncPanel1, gridBagConstraints);

        // Fuel pump is registered for the expert-mode rule in setControls as well.
        advFuelPumpPanel1.setBorder(BorderFactory.createTitledBorder("Fuel pump"));
        advFuelPumpPanel1.setName("advFuelPumpPanel");
        advFuelPumpPanel1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        advMiscRightPanel.add(advFuelPumpPanel1, gridBagConstraints);

        advActuatorsTestsPanel1.setBorder(BorderFactory.createTitledBorder("Actuators Testing"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        advMiscRightPanel.add(advActuatorsTestsPanel1, gridBagConstraints);

        // Placed last, in row 4, with no border set here.
        advColdVagPanel1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        advMiscRightPanel.add(advColdVagPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        tAdvMiscPanel.add(advMiscRightPanel, gridBagConstraints);

        advancedStandardPanel.addTab("Other", tAdvMiscPanel);

        // The standard pane fills cell (0,0) in both directions with full weight, and the basico
        // pane below is added to that same cell with the same constraints.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        tAdvancedPanel.add(advancedStandardPanel, gridBagConstraints);

        advancedBasicoPanel.setName("advancedBasicoPanel");

        tAdvBasMiscPanel.setBeginColor(new Color(128, 128, 128));
        tAdvBasMiscPanel.setLayout(new GridBagLayout());

        advBasicoPanel1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        tAdvBasMiscPanel.add(advBasicoPanel1, gridBagConstraints);

        // The only tab of advancedBasicoPanel.
        advancedBasicoPanel.addTab("Misc", tAdvBasMiscPanel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        tAdvancedPanel.add(advancedBasicoPanel, gridBagConstraints);

        // Becomes tab index 5.
        tabbPanel.addTab("Advanced", new AdvancedIcon(TAB_PANE_ICON_SIZE), tAdvancedPanel);

        // The object is a TObdPanel held in a GradientPanel field, so TObdPanel must extend
        // GradientPanel. No layout or children are set here; the page keeps what its own
        // constructor builds. It becomes tab index 6.
        tObdSettingsPanel.setBeginColor(new Color(128, 128, 128));
        tObdSettingsPanel.setName("tObdPanel");
        tabbPanel.addTab("OBD", new ObdIcon(TAB_PANE_ICON_SIZE), tObdSettingsPanel);

        tOscilloscopePanel.setBeginColor(new Color(128, 128, 128));
        tOscilloscopePanel.setName("tOscilloscopePanel");
        // Oscilloscope page: the diagram in row 0 takes all spare space, and the control panel in
        // row 1 only stretches horizontally.
        tOscilloscopePanel.setLayout(new GridBagLayout());

        oscillControlMainPanel1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        tOscilloscopePanel.add(oscillControlMainPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        tOscilloscopePanel.add(oscilloscopeDiagram2, gridBagConstraints);

        // Becomes tab index 7.
        tabbPanel.addTab("Oscilloscope", new OsciloscopeIcon(TAB_PANE_ICON_SIZE), tOscilloscopePanel);

        tInjectionOscPanel.setBeginColor(new Color(128, 128, 128));
        tInjectionOscPanel.setName("tInjectionOscPanel");
        // Scan page: the injection diagram sits at (1,0) and takes all spare space, the injection
        // order panel sits under it at (1,1), and column 0 stays empty. This page is registered
        // for the expert-mode rule as a tab.
        tInjectionOscPanel.setLayout(new GridBagLayout());

        // Level value passed through exactly as written.
        injectionOscDiagram.setLevelVisible(4);
        injectionOscDiagram.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        tInjectionOscPanel.add(injectionOscDiagram, gridBagConstraints);

        injectionOrderPanel1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        tInjectionOscPanel.add(injectionOrderPanel1, gridBagConstraints);

        // Becomes tab index 8.
        tabbPanel.addTab("Scan", new ScanIcon(TAB_PANE_ICON_SIZE), tInjectionOscPanel);

        tLoadTestPanel.setBeginColor(new Color(128, 128, 128));
        tLoadTestPanel.setName("tLoadTestPanel");
        // BorderLayout with the test panel in CENTER, so the panel fills the whole page.
        tLoadTestPanel.setLayout(new BorderLayout());

        testLoadPanel1.setOpaque(false);
        tLoadTestPanel.add(testLoadPanel1, BorderLayout.CENTER);

        // Becomes tab index 9, the last tab; like Scan, it is registered for the expert-mode rule
        // as a tab.
        tabbPanel.addTab("Load Test", new LoadTestIcon(TAB_PANE_ICON_SIZE), tLoadTestPanel);

        // Index 3 is Calibration, because tabs were added as Petrol 0, Gas 1, Changeover 2 and
        // Calibration 3. Inserting or reordering a tab ahead of it changes which page opens first.
        tabbPanel.setSelectedIndex(3);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // leftPanel rows: the toolbar in row 0, the switch and injector strip in row 1, and the
        // tab pane or welcome panel in row 2, which alone gets vertical weight.
        leftPanel.add(tabbPanel, gridBagConstraints);

        // welcomePanel1 gets a reference to the tab pane before it is placed in the same cell
        // (0,2), with identical fill and weights, so the two overlap exactly.
        welcomePanel1.setTabbedPane(tabbPanel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        leftPanel.add(welcomePanel1, gridBagConstraints);

        leftUpGradientPanel.setBeginColor(new Color(128, 128, 128));
        // Gradient painting is turned off for this strip, and its preferred size is 400 by 150.
        leftUpGradientPanel.setEnabledGradient(false);
        leftUpGradientPanel.setPreferredSize(new Dimension(400, 150));
        leftUpGradientPanel.setLayout(new GridBagLayout());

        switch2PngPanel1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The switch panel stretches only vertically in cell (0,0).
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        leftUpGradientPanel.add(switch2PngPanel1, gridBagConstraints);

        injectorsActive2Panel1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        injectorsActive2Panel1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // weightx with a WEST anchor makes column 1 take the extra width while keeping the
        // active-injectors panel next to the switch panel instead of centring it.
        gridBagConstraints.weightx = 1.0;
        leftUpGradientPanel.add(injectorsActive2Panel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        leftPanel.add(leftUpGradientPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Default fill with a WEST anchor keeps the toolbar at its preferred size, pinned left in
        // row 0.
        leftPanel.add(toolBarPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Only leftPanel carries weights in mainPanel, so all spare space goes to the left side.
        // rightPanel at (1,1) only fills vertically.
        mainPanel.add(leftPanel, gridBagConstraints);

        rightPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        rightPanel.setOpaque(false);
        // Right column uses rows 2, 4, 5 and 7: conditions, readings, the two fuel-trim banks and
        // the OBD status panel. The unused rows between them take no space.
        rightPanel.setLayout(new GridBagLayout());

        conditionsPanel.setBorder(BorderFactory.createTitledBorder("Conditions"));
        conditionsPanel.setMinimumSize(new Dimension(32, 85));
        conditionsPanel.setName("conditionsPanel");
        // The only right-column child with weighty, so it absorbs the spare height. Its minimum of
        // 32 by 85 lets it shrink in width while keeping 85 pixels of height.
        conditionsPanel.setPreferredSize(new Dimension(240, 85));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        rightPanel.add(conditionsPanel, gridBagConstraints);

        readingsMainPanel_11.setBorder(BorderFactory.createTitledBorder("Readings"));
        // The fixed 263-pixel width holds the right column's width. Height can range from 380 to
        // 470 pixels, with a preferred height of 470.
        readingsMainPanel_11.setMaximumSize(new Dimension(263, 470));
        readingsMainPanel_11.setMinimumSize(new Dimension(263, 380));
        readingsMainPanel_11.setName("rReadingsPanel");
        readingsMainPanel_11.setPreferredSize(new Dimension(263, 470));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        rightPanel.add(readingsMainPanel_11, gridBagConstraints);

        jPanel3.setOpaque(false);
        // Holds the two fuel-trim panels side by side with equal weightx, so they split the row's
        // width evenly.
        jPanel3.setLayout(new GridBagLayout());

        obdFuelTrimPanel1.setBorder(BorderFactory.createTitledBorder("Bank 1"));
        obdFuelTrimPanel1.setName("obdReadBank1Panel");
        obdFuelTrimPanel1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(obdFuelTrimPanel1, gridBagConstraints);

        obdFuelTrimPanel2.setBorder(BorderFactory.createTitledBorder("Bank 2"));
        // Only the second panel gets setBankNr here; the first keeps whatever bank its constructor
        // sets.
        obdFuelTrimPanel2.setBankNr(2);
        obdFuelTrimPanel2.setName("obdReadBank2Panel");
        obdFuelTrimPanel2.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(obdFuelTrimPanel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        rightPanel.add(jPanel3, gridBagConstraints);

        obdStatusPanel1.setBorder(BorderFactory.createTitledBorder("OBD status"));
        obdStatusPanel1.setName("obdStatusPanel");
        obdStatusPanel1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        // Row 7 is the bottom of the right column; row 6 is empty.
        rightPanel.add(obdStatusPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        mainPanel.add(rightPanel, gridBagConstraints);

        // The viewport shows mainPanel, so if the window becomes smaller than mainPanel needs, the
        // scroll pane can scroll rather than clipping it.
        scrollPane.setViewportView(mainPanel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Fill BOTH with full weights lets the scroll pane take the whole content pane, minus a
        // 5-pixel margin on every side.
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(scrollPane, gridBagConstraints);

        // Menus appear in the order they are added to menuBar: File, Edit, Port, Language, Window,
        // Options, Help.
        fileMenu.setText("File");
        fileMenu.setName("fileMenu");

        saveSettingsMenuItem.setText("Save settings");
        saveSettingsMenuItem.setName("saveSettingsMenuItem");
        fileMenu.add(saveSettingsMenuItem);

        loadSettingsMenuItem.setText("Load settings");
        loadSettingsMenuItem.setName("loadSettingsMenuItem");
        fileMenu.add(loadSettingsMenuItem);

        viewSettingsMenuItem.setText("View settings");
        viewSettingsMenuItem.setName("viewSettingsMenuItem");
        fileMenu.add(viewSettingsMenuItem);

        restoreSettingsMenuItem.setText("Restore to default");
        restoreSettingsMenuItem.setName("restoreSettingsMenuItem");
        fileMenu.add(restoreSettingsMenuItem);

        updateMenuItem.setText("Update firmware");
        updateMenuItem.setName("updateMenuItem");
        fileMenu.add(updateMenuItem);

        updateTapMenuItem.setText("TAP - Update firmware");
        updateTapMenuItem.setName("tap.updateMenuItem");
        fileMenu.add(updateTapMenuItem);

        // Ctrl+Q triggers the Exit item; what that does is left to whatever other code attaches
        // through ctrl.button.menuExit.
        exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
        exitMenuItem.setText("Exit");
        exitMenuItem.setName("exitMenuItem");
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        editMenu.setText("Edit");
        editMenu.setName("editMenu");

        undoMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
        undoMenuItem.setText("Undo");
        undoMenuItem.setName("undoMenuItem");
        editMenu.add(undoMenuItem);

        // Shares the Z key with Undo and differs only by Shift, so Ctrl+Z and Ctrl+Shift+Z reach
        // different items.
        rendoMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        rendoMenuItem.setText("Rendo");
        rendoMenuItem.setName("rendoMenuItem");
        editMenu.add(rendoMenuItem);

        menuBar.add(editMenu);

        portMenu.setText("Port");
        portMenu.setName("portMenu");

        disconnectMenuItem.setText("Disconnect");
        disconnectMenuItem.setName("disconnectMenuItem");
        portMenu.add(disconnectMenuItem);

        // F5 with no modifier; the item starts selected.
        autoconnectMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        autoconnectMenuItem.setSelected(true);
        autoconnectMenuItem.setText("Autoconnect");
        autoconnectMenuItem.setName("autoconnectMenuItem");
        portMenu.add(autoconnectMenuItem);

        menuBar.add(portMenu);

        // Added with no items here; the menu is handed to ctrl.misc.languageMenu, as portMenu is,
        // for other code to fill.
        languageMenu.setText("Language");
        languageMenu.setName("languageMenu");
        menuBar.add(languageMenu);

        windowMenu.setText("Window");
        windowMenu.setName("windowMenu");

        wizardMenuItem.setText("Wizard");
        wizardMenuItem.setName("wizardToolbarButton");
        windowMenu.add(wizardMenuItem);

        correctionsMenuItem.setText("Corrections");
        correctionsMenuItem.setName("correctionsToolbarButton");
        windowMenu.add(correctionsMenuItem);

        obdMenuItem.setText("OBD");
        obdMenuItem.setName("obdToolBarButton");
        windowMenu.add(obdMenuItem);

        // Registered for the expert-mode rule in setControls, as the Corrections item above is.
        emulatorsMenuItem.setText("Emulators");
        emulatorsMenuItem.setName("emulatorsToolBarButton");

        windowMenu.add(emulatorsMenuItem);
        
                // Added between Emulators and Errors, so it is the fifth item of the Window menu.
                tapMenuItem.setText("TAP");
                tapMenuItem.setName("tap.toolBarButtonOpen");
                              
                windowMenu.add(tapMenuItem);

        errorsMenuItem.setText("Errors");
        errorsMenuItem.setName("errorsToolbarButton");
        windowMenu.add(errorsMenuItem);

        serviceMenuItem.setText("Service");
        serviceMenuItem.setName("serviceToolbarButton");
        windowMenu.add(serviceMenuItem);

        nozzleMenuItem.setText("Nozzle");
        nozzleMenuItem.setName("injectorsToolbarButton");
        windowMenu.add(nozzleMenuItem);

        menuBar.add(windowMenu);

        optionsMenu.setText("Options");
        optionsMenu.setName("optionsMenu");

        preferencesMenuItem.setText("Preferences...");
        preferencesMenuItem.setName("preferencesMenuItem");
        optionsMenu.add(preferencesMenuItem);

        menuBar.add(optionsMenu);

        helpMenu.setText("Help");
        helpMenu.setName("helpMenu");

        // F1 and F2, below, need no modifier because they do not clash with text entry.
        documentationMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        documentationMenuItem.setText("Documentation");
        documentationMenuItem.setName("documentationMenuItem");
        helpMenu.add(documentationMenuItem);

        shortcutsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
        shortcutsMenuItem.setText("Shortcuts");
        shortcutsMenuItem.setName("shortcutsMenuItems");
        helpMenu.add(shortcutsMenuItem);

        remoteSupportMenuItem.setText("Remote support");
        remoteSupportMenuItem.setName("remoteSupportMenuItem");
        helpMenu.add(remoteSupportMenuItem);

        rateMenuItem.setText("Rate software");
        rateMenuItem.setName("rateMenuItem");
        helpMenu.add(rateMenuItem);

        aboutUsMenuItem.setText("About us");
        aboutUsMenuItem.setName("aboutUsMenuItem");
        helpMenu.add(aboutUsMenuItem);

        menuBar.add(helpMenu);
        // Horizontal glue takes all spare menu bar width, pushing the ECU info menu and the status
        // panel to the right end.
        menuBar.add(Box.createHorizontalGlue());

        menuBar.add(currentEcuInfoMenu1);

        menuBar.add(statusPanel1);

        // The menu bar goes on the root pane outside the content pane, so the 5-pixel insets
        // around the scroll pane do not apply to it.
        setJMenuBar(menuBar);

        // Lays out the frame at its explicit 1024 by 740 preferred size and makes it displayable;
        // after this, setUndecorated can no longer be called.
        pack();
	}//GEN-END:initComponents

    /**
     * Runs when the calibration page becomes visible and ignores the event. requestFocus only
     * takes effect if the diagram is displayable, visible and focusable at that moment.
     */
    private void ShownHandler(ComponentEvent evt) {//GEN-FIRST:event_ShownHandler
        calibrationDiagram.requestFocus();
    }//GEN-LAST:event_ShownHandler

    /**
     * Passes focus from the page straight on to the diagram and ignores the event. It does the
     * same work as ShownHandler, so each of the two listeners gets the diagram focus in its own
     * case.
     */
    private void FocusHandler(FocusEvent evt) {//GEN-FIRST:event_FocusHandler
        calibrationDiagram.requestFocus();
    }//GEN-LAST:event_FocusHandler
	
	

}
