/*
 * Builds the application's main window without wiring any behaviour to it. The constructor applies
 * the system look and feel and then calls initComponents. That method creates every widget and
 * nests them inside a scrollable gradient background: a toolbar cell, a tabbed settings area
 * topped by an injector and switch strip, a readings column on the right, and a menu bar.
 * setControls must be called after construction. It copies references to the tab pane, calibration
 * slider, port menu, diagrams, map table and each menu item into a Controls object. It also
 * registers two Advanced-tab panels with that object's expert-mode visibility group.
 */
package eco2.face.sorachat;

import eco2.InterfaceControls;
import eco2.controls.Controls;
import eco2.diagrams.CalibrationDiagram;
import eco2.panels.AdvCorrectionsPanel;
import eco2.panels.AdvCutOffPanel;
import eco2.panels.AdvEnrichmentsPanel;
import eco2.panels.AdvGasInjectorsPanel;
import eco2.panels.AdvPetrolInjectorsPanel;
import eco2.panels.CalibAdjustmentsPanel;
import eco2.panels.CalibAutocalibrationPanel;
import eco2.panels.CalibGasMapPanel;
import eco2.panels.CalibPetrolMapPanel;
import eco2.panels.ConditionsPanel;
import eco2.panels.CurrentEcuInfoMenu;
import eco2.panels.Debug1Panel;
import eco2.panels.InjectionTimePanel;
import eco2.panels.InjectorsActivePanel;
import eco2.panels.MapTablePanel;
import eco2.panels.NozzleSelectionIndicator;
import eco2.panels.OscillControlPanel;
import eco2.panels.ReadingsOldPanel;
import eco2.panels.SettingCarPanel;
import eco2.panels.SettingFuelLevelPanel;
import eco2.panels.SettingInjectorsPanel;
import eco2.panels.SettingPressurePanel;
import eco2.panels.SettingRpmPanel;
import eco2.panels.SettingSensorsPanel;
import eco2.panels.SettingToGasPanel;
import eco2.panels.SettingToPetrolPanel;
import eco2.panels.SwayStatusPanel;
import eco2.panels.SwitchPanel;

import eg.components.GradientPanel;
import eg.components.OscilloscopeDiagram;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

class MainJFrame extends JFrame implements InterfaceControls {

    /**
     * Set once from the constructor argument and fixed for the life of the frame.
     */
    private final boolean debugMode;    //Global var for debug form
    
    //Components declaration
    public AdvCorrectionsPanel advCorrectionsPanel1;
    public AdvCutOffPanel advCutOffPanel;
    public AdvEnrichmentsPanel advEnrichmentsPanel1;
    public AdvGasInjectorsPanel advGasInjectorsPanel1;
    public AdvPetrolInjectorsPanel advPetrolInjectorsPanel;
    public CalibAdjustmentsPanel calibAdjustmentsPanel;
    public CalibAutocalibrationPanel calibAutocalibrationPanel;
    public CalibGasMapPanel calibGasMapPanel2;
    public CalibPetrolMapPanel calibPetrolMapPanel2;
    /**
     * Sits in the weighted cell of the Calibration tab, so it takes that tab's spare space.
     * setControls passes it to Controls as misc.calibrationDiagram.
     */
    public CalibrationDiagram calibrationDiagram;
    public JPanel calibrationSetPanel;
    public ConditionsPanel conditionsPanel;
    public CurrentEcuInfoMenu currentEcuInfoMenu1;
    public Debug1Panel debug1Panel;
    public SettingInjectorsPanel gasInjectorPanel;
    public JPanel jPanel1;
    public JPanel jPanel2;
    public JPanel jPanel3;
    /**
     * Its range runs from 20 up to JSlider's default maximum of 100. It starts at 100, the top of
     * that range. setControls hands it over as misc.calibrationScaleSlider.
     */
    public JSlider jSlider1;
    public JPanel leftPanel;
    public GradientPanel leftUpGradientPanel;
    public SettingFuelLevelPanel levelSensorPanel;
    /**
     * Added directly as the "Map" tab with no wrapper panel. It is also handed to Controls as
     * misc.mapTablePanel.
     */
    public MapTablePanel mapTableResizable1;
    public NozzleSelectionIndicator nozzleSelectionIndicator1;
    public SettingPressurePanel pressureParametersPanel;
    public JPanel rightPanel;
    /**
     * Root of all window content, placed inside scrollPane. Its preferred size of 1000x680 makes
     * scroll bars appear once the frame is shrunk below that.
     */
    public GradientPanel mainPanel;
    public JScrollPane scrollPane;
    public SettingSensorsPanel sensorsPanel;
    public SettingCarPanel settingCarPanel;
    public SettingRpmPanel settingRpmPanel;
    public GradientPanel tAdvancedPanel;
    public GradientPanel tCalibrationPanel;
    public GradientPanel tGasPanel;
    public GradientPanel tOscilloscopePanel;
    public GradientPanel tPetrolPanel;
    public GradientPanel tSwitchPanel;
    /**
     * Holds eight tabs, indexed in the order they are added: Petrol Panel 0, Gas Panel 1,
     * Changeover 2, Calibration 3, Oscilloscope 4, Map 5, Advanced 6, Debug 7. Code that selects
     * tabs by index depends on that order in initComponents.
     */
    public JTabbedPane tabbPanel;
    public SettingToGasPanel toGasSwitchPanel;
    public SettingToPetrolPanel toPetrolSwitchPanel;
    //Menu components declaration

    public JMenuItem aboutUsMenuItem;
    /**
     * A radio-button item that starts selected and is bound to F5. Its selection state therefore
     * persists between menu openings.
     */
    public JRadioButtonMenuItem autoconnectMenuItem;
    public JMenuItem disconnectMenuItem;
    public JMenuItem documentationMenuItem;
    public JMenu editMenu;
    public JMenuItem exitMenuItem;
    public JMenu fileMenu;
    public JMenu helpMenu;
    public JMenuItem loadSettingsMenuItem;
    public JMenuBar menuBar;
    public JMenu optionsMenu;
    public JMenuItem preferencesMenuItem;
    /**
     * At build time it holds only Disconnect and Autoconnect. The menu itself is handed to
     * Controls as misc.portMenu, so other code can change its entries.
     */
    public JMenu portMenu;
    public JMenuItem rendoMenuItem;
    public JMenuItem restoreSettingsMenuItem;
    public JMenuItem saveSettingsMenuItem;
    public JMenuItem updateMenuItem;
    public JMenuItem undoMenuItem;
    
    
    public SwitchPanel switchPanel;
    public SwayStatusPanel statusPanel1;
    /**
     * Occupies the top-left cell of mainPanel, directly above leftPanel rather than across both
     * columns.
     */
    public SoraToolBarPanel toolBarPanel1;
    public InjectorsActivePanel activeInjectorsPanel;   //Active injectors panel
    public InjectionTimePanel petrolTimePanel;  //Petrol injection time panel
    public OscillControlPanel oscillControlPanel;
    /**
     * Fills the Oscilloscope tab with full weight. setControls passes it as misc.oscillDiagram.
     */
    public OscilloscopeDiagram oscilloscopeDiagram2;
    public ReadingsOldPanel readingsMainPanel1;

    /**
     * Creates new form MainJFrame
     */
    public MainJFrame(boolean debugMode) {
        // The flag must be assigned here because the field is final.
        this.debugMode = debugMode;
        // The look and feel is set before any component exists, so every widget built in
        // initComponents picks it up. Any failure is swallowed and the frame falls back to the
        // default look and feel.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
        }

        //Components initialize
        initComponents();
    }

    /**
     * Copies component references into the Controls object so that other code can attach listeners
     * and drive the UI. The fields are filled by the constructor, so this must run after
     * construction. Each call overwrites whatever references ctrl held before.
     */
    @Override
    public void setControls(Controls ctrl) {
        ctrl.misc.oscillDiagram =oscilloscopeDiagram2;

        
       ctrl.misc.tabbedPanel = tabbPanel;
       ctrl.misc.calibrationScaleSlider = jSlider1;
       ctrl.misc.portMenu = portMenu;
       ctrl.button.menuAboutUs = aboutUsMenuItem;
       ctrl.button.menuAutoconnect = autoconnectMenuItem;
       ctrl.button.menuDisconnect = disconnectMenuItem;
       ctrl.button.menuPreferences = preferencesMenuItem;
       ctrl.button.menuDocumentation = documentationMenuItem;
       ctrl.button.menuExit = exitMenuItem;
       ctrl.button.menuLoadSettings = loadSettingsMenuItem;
       ctrl.button.menuRestoreDeafault = restoreSettingsMenuItem;
       ctrl.button.menuSaveSettings = saveSettingsMenuItem;
       ctrl.button.menuUpdateFirmware = updateMenuItem;
       ctrl.button.menuUndo = undoMenuItem;
       ctrl.button.menuRendo = rendoMenuItem;
       ctrl.misc.calibrationDiagram = calibrationDiagram;
       ctrl.misc.mapTablePanel = mapTableResizable1;
       
       
       // Only the Cut-off panel and the Advanced gas injectors panel are registered with
       // visibleExpertMode. The other Advanced-tab panels are left out of that group.
       ctrl.visibleExpertMode.addCmp(advCutOffPanel, true);
       ctrl.visibleExpertMode.addCmp(advGasInjectorsPanel1, true);
    }
    
    
    /**
     * Runs in three phases: instantiate every component, configure and nest the panels tab by tab,
     * then build the menu bar and pack. Children are added to each tab page before the page is
     * added to tabbPanel. Tab order follows the addTab call order.
     */
    private void initComponents() {

        statusPanel1 = new SwayStatusPanel();
        currentEcuInfoMenu1 = new CurrentEcuInfoMenu();
        scrollPane = new JScrollPane();
        mainPanel = new GradientPanel();
        leftPanel = new JPanel();
        tabbPanel = new JTabbedPane();
        tPetrolPanel = new GradientPanel();
        settingCarPanel = new SettingCarPanel();
        settingRpmPanel = new SettingRpmPanel();
        tGasPanel = new GradientPanel();
        gasInjectorPanel = new SettingInjectorsPanel();
        pressureParametersPanel = new SettingPressurePanel();
        sensorsPanel = new SettingSensorsPanel();
        levelSensorPanel = new SettingFuelLevelPanel();
        tSwitchPanel = new GradientPanel();
        toGasSwitchPanel = new SettingToGasPanel();
        toPetrolSwitchPanel = new SettingToPetrolPanel();
        tCalibrationPanel = new GradientPanel();
        calibrationSetPanel = new JPanel();
        calibAdjustmentsPanel = new CalibAdjustmentsPanel();
        calibPetrolMapPanel2 = new CalibPetrolMapPanel();
        calibGasMapPanel2 = new CalibGasMapPanel();
        calibrationDiagram = new CalibrationDiagram();
        jSlider1 = new JSlider();
        nozzleSelectionIndicator1 = new NozzleSelectionIndicator();
        calibAutocalibrationPanel = new CalibAutocalibrationPanel();
        tOscilloscopePanel = new GradientPanel();
        oscillControlPanel = new OscillControlPanel();
        oscilloscopeDiagram2 = new OscilloscopeDiagram();
        mapTableResizable1 = new MapTablePanel();
        tAdvancedPanel = new GradientPanel();
        jPanel1 = new JPanel();
        advPetrolInjectorsPanel = new AdvPetrolInjectorsPanel();
        advGasInjectorsPanel1 = new AdvGasInjectorsPanel();
        advCorrectionsPanel1 = new AdvCorrectionsPanel();
        jPanel2 = new JPanel();
        advCutOffPanel = new AdvCutOffPanel();
        jPanel3 = new JPanel();
        advEnrichmentsPanel1 = new AdvEnrichmentsPanel();
        debug1Panel = new Debug1Panel();
        leftUpGradientPanel = new GradientPanel();
        activeInjectorsPanel = new InjectorsActivePanel();
        switchPanel = new SwitchPanel();
        rightPanel = new JPanel();
        conditionsPanel = new ConditionsPanel();
        petrolTimePanel = new InjectionTimePanel();
        readingsMainPanel1 = new ReadingsOldPanel();
        toolBarPanel1 = new SoraToolBarPanel();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        saveSettingsMenuItem = new JMenuItem();
        loadSettingsMenuItem = new JMenuItem();
        restoreSettingsMenuItem = new JMenuItem();
        updateMenuItem = new JMenuItem();
        exitMenuItem = new JMenuItem();
        editMenu = new JMenu();
        undoMenuItem = new JMenuItem();
        rendoMenuItem = new JMenuItem();
        portMenu = new JMenu();
        disconnectMenuItem = new JMenuItem();
        autoconnectMenuItem = new JRadioButtonMenuItem();
        optionsMenu = new JMenu();
        preferencesMenuItem = new JMenuItem();
        helpMenu = new JMenu();
        aboutUsMenuItem = new JMenuItem();
        documentationMenuItem = new JMenuItem();

        // Closing the frame ends the whole JVM, not just this window.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setName("mainFrame");

        // The same begin and end colours are reused on every tab page, so the tabs blend with the
        // background.
        mainPanel .setBeginColor(new Color(238, 241, 255));
        mainPanel .setDirection(3);
        mainPanel .setDualMode(true);
        mainPanel .setEndColor(new Color(131, 148, 192));
        mainPanel .setPreferredSize(new Dimension(1000, 680));
        mainPanel .setLayout(new GridBagLayout());

        leftPanel.setOpaque(false);
        leftPanel.setLayout(new BorderLayout());

        // Keeps tab clicks from taking keyboard focus away from the fields inside the pages.
        tabbPanel.setFocusable(false);

        tPetrolPanel .setBeginColor(new Color(238, 241, 255));
        tPetrolPanel .setEndColor(new Color(131, 148, 192));
        tPetrolPanel .setName("tPetrolPanel");
        tPetrolPanel .setLayout(new GridBagLayout());

        settingCarPanel.setBorder(BorderFactory.createTitledBorder("Car settings"));
        settingCarPanel.setOpaque(false);

        // A fresh GridBagConstraints is made before each add. This resets every field to its
        // default, so a fill, weight or span set for one component cannot carry over to the next.
        var gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Both petrol panels sit in row 0 and are anchored to the top. With no weights set,
        // GridBagLayout centres the two-cell block inside the tab.
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
        tPetrolPanel .add(settingCarPanel, gridBagConstraints);

        settingRpmPanel.setBorder(BorderFactory.createTitledBorder("RPM signal"));
        settingRpmPanel.setName("settingRpmPanel");
        settingRpmPanel.setOpaque(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
        tPetrolPanel .add(settingRpmPanel, gridBagConstraints);

        tabbPanel.addTab("Petrol Panel", tPetrolPanel );

        tGasPanel .setBeginColor(new Color(238, 241, 255));
        tGasPanel .setEndColor(new Color(131, 148, 192));
        tGasPanel .setName("tGasPanel");
        tGasPanel .setLayout(new GridBagLayout());

        gasInjectorPanel.setBorder(BorderFactory.createTitledBorder("Gas injectors type"));
        gasInjectorPanel.setName("gasInjectorPanel");
        gasInjectorPanel.setOpaque(false);

        // The gas column is filled by grid position, not add order: injectors in row 0, sensors in
        // row 1, pressure in row 2.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        tGasPanel .add(gasInjectorPanel, gridBagConstraints);

        pressureParametersPanel.setBorder(BorderFactory.createTitledBorder("Adaptation pressure parameters"));
        pressureParametersPanel.setName("pressureParametersPanel");
        pressureParametersPanel.setOpaque(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        tGasPanel .add(pressureParametersPanel, gridBagConstraints);

        sensorsPanel.setBorder(BorderFactory.createTitledBorder("Sensors"));
        sensorsPanel.setName("sensorsPanel");
        sensorsPanel.setOpaque(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        tGasPanel .add(sensorsPanel, gridBagConstraints);

        levelSensorPanel.setBorder(BorderFactory.createTitledBorder("Level sensor"));
        levelSensorPanel.setName("levelSensorPanel");
        levelSensorPanel.setOpaque(false);

        // Spans all three rows of column 1. weightx 1.0 makes this column take all the extra
        // width, so column 0 keeps its preferred width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        tGasPanel .add(levelSensorPanel, gridBagConstraints);

        tabbPanel.addTab("Gas Panel", tGasPanel );

        tSwitchPanel .setBeginColor(new Color(238, 241, 255));
        tSwitchPanel .setEndColor(new Color(131, 148, 192));
        tSwitchPanel .setName("tSwitchPanel");
        tSwitchPanel .setLayout(new GridBagLayout());

        toGasSwitchPanel.setBorder(BorderFactory.createTitledBorder("To Gas"));
        toGasSwitchPanel.setName("toGasSwitchPanel");
        toGasSwitchPanel.setOpaque(false);

        // The two changeover panels stack in rows 0 and 1 of a single column.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        tSwitchPanel .add(toGasSwitchPanel, gridBagConstraints);

        toPetrolSwitchPanel.setBorder(BorderFactory.createTitledBorder("To Petrol"));
        toPetrolSwitchPanel.setName("toPetrolSwitchPanel");
        toPetrolSwitchPanel.setOpaque(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        tSwitchPanel .add(toPetrolSwitchPanel, gridBagConstraints);

        tabbPanel.addTab("Changeover", tSwitchPanel );

        tCalibrationPanel .setBeginColor(new Color(238, 241, 255));
        tCalibrationPanel .setEndColor(new Color(131, 148, 192));
        tCalibrationPanel .setName("tCalibrationPanel");
        tCalibrationPanel .setLayout(new GridBagLayout());

        // Its preferred size of 180x738 fixes the width of the right-hand calibration column.
        calibrationSetPanel.setOpaque(false);
        calibrationSetPanel.setPreferredSize(new Dimension(180, 738));
        calibrationSetPanel.setLayout(new GridBagLayout());

        calibAdjustmentsPanel.setBorder(BorderFactory.createTitledBorder("Adjustments"));
        calibAdjustmentsPanel.setName("calibAdjustmentsPanel");
        calibAdjustmentsPanel.setOpaque(false);

        // Inside calibrationSetPanel, row 0 stays empty. Petrol map is row 1, gas map row 2,
        // adjustments row 3.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        calibrationSetPanel.add(calibAdjustmentsPanel, gridBagConstraints);

        calibPetrolMapPanel2.setBorder(BorderFactory.createTitledBorder("Petrol map"));
        calibPetrolMapPanel2.setName("calibPetrolMapPanel");
        calibPetrolMapPanel2.setOpaque(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        calibrationSetPanel.add(calibPetrolMapPanel2, gridBagConstraints);

        calibGasMapPanel2.setBorder(BorderFactory.createTitledBorder("Gas map"));
        calibGasMapPanel2.setName("calibGasMapPanel");
        calibGasMapPanel2.setOpaque(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        calibrationSetPanel.add(calibGasMapPanel2, gridBagConstraints);

        // Spans rows 0 and 1 of column 1, beside the autocalibration panel and the diagram. It
        // does not extend beside the slider or the indicator rows.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        tCalibrationPanel .add(calibrationSetPanel, gridBagConstraints);

        // The diagram is the only cell in this tab with weighty, so it takes all vertical slack.
        // The slider below and the indicator keep their preferred heights.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        tCalibrationPanel .add(calibrationDiagram, gridBagConstraints);

        // The minimum is set before the value, and 100 is already the default maximum. Setting the
        // value to 100 therefore lands at the top of the 20..100 range.
        jSlider1.setMinimum(20);
        jSlider1.setValue(100);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        tCalibrationPanel .add(jSlider1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        tCalibrationPanel .add(nozzleSelectionIndicator1, gridBagConstraints);

        calibAutocalibrationPanel.setBorder(BorderFactory.createTitledBorder("Autocalibration"));
        calibAutocalibrationPanel.setName("calibAutocalibrationPanel");
        calibAutocalibrationPanel.setOpaque(false);

        // Row 0 of column 0 holds the autocalibration panel above the diagram. Column 0 ends up
        // with autocalibration, diagram, slider and indicator, in rows 0 to 3.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        tCalibrationPanel .add(calibAutocalibrationPanel, gridBagConstraints);

        tabbPanel.addTab("Calibration", tCalibrationPanel );

        tOscilloscopePanel .setBeginColor(new Color(238, 241, 255));
        tOscilloscopePanel .setEndColor(new Color(131, 148, 192));
        tOscilloscopePanel .setName("tOscilloscopePanel");
        tOscilloscopePanel .setLayout(new GridBagLayout());

        oscillControlPanel.setOpaque(false);

        // The oscilloscope controls take column 1 at their preferred size. The diagram in column 0
        // carries both weights and absorbs the rest of the tab.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        tOscilloscopePanel .add(oscillControlPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        tOscilloscopePanel .add(oscilloscopeDiagram2, gridBagConstraints);

        tabbPanel.addTab("Oscilloscope", tOscilloscopePanel );

        // The map table is named and added as a tab directly, unlike the other settings tabs,
        // which are wrapped in a GradientPanel.
        mapTableResizable1.setName("tMapTable"); 
        tabbPanel.addTab("Map", mapTableResizable1);

        tAdvancedPanel .setBeginColor(new Color(238, 241, 255));
        tAdvancedPanel .setEndColor(new Color(131, 148, 192));
        tAdvancedPanel .setName("tAdvancedPanel");
        tAdvancedPanel .setLayout(new GridBagLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new GridBagLayout());

        advPetrolInjectorsPanel.setBorder(BorderFactory.createTitledBorder("Petrol injectors"));
        advPetrolInjectorsPanel.setName("advPetrolInjectorsPanel");
        advPetrolInjectorsPanel.setOpaque(false);

        // jPanel1 stacks the gas injectors in row 0, petrol injectors in row 1 and corrections in
        // row 2, regardless of the order in which they are added.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(advPetrolInjectorsPanel, gridBagConstraints);

        advGasInjectorsPanel1.setBorder(BorderFactory.createTitledBorder("Gas injectors"));
        advGasInjectorsPanel1.setName("advGasInjectorsPanel");
        advGasInjectorsPanel1.setOpaque(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(advGasInjectorsPanel1, gridBagConstraints);

        advCorrectionsPanel1.setBorder(BorderFactory.createTitledBorder("Corrections"));
        advCorrectionsPanel1.setName("advCorrectionsPanel");
        advCorrectionsPanel1.setOpaque(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(advCorrectionsPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        tAdvancedPanel .add(jPanel1, gridBagConstraints);

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new GridBagLayout());

        advCutOffPanel.setBorder(BorderFactory.createTitledBorder("Cut-off"));
        advCutOffPanel.setName("advCutOffPanel");
        advCutOffPanel.setOpaque(false);

        // No gridx or gridy is set, so GridBagLayout places this first relative component at cell
        // (0,0) of jPanel2.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel2.add(advCutOffPanel, gridBagConstraints);

        // jPanel3 is an empty, transparent panel with no layout manager. It is placed below the
        // cut-off panel with weighty 1.0, so it absorbs jPanel2's spare height and the cut-off
        // panel stays at the top.
        jPanel3.setOpaque(false);
        jPanel3.setLayout(null);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(jPanel3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        tAdvancedPanel .add(jPanel2, gridBagConstraints);

        advEnrichmentsPanel1.setBorder(BorderFactory.createTitledBorder("Enrichments"));
        advEnrichmentsPanel1.setName("advEnrichmentsPanel");
        advEnrichmentsPanel1.setOpaque(false);

        // Enrichments spans both columns of the Advanced tab, under jPanel1 and jPanel2.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        tAdvancedPanel .add(advEnrichmentsPanel1, gridBagConstraints);

        tabbPanel.addTab("Advanced", tAdvancedPanel );

        // The debug panel is added as the last tab without a gradient wrapper.
        tabbPanel.addTab("Debug", debug1Panel);

        // In leftPanel's BorderLayout, the tabs take the centre and grow with the window. The
        // strip built below sits at PAGE_START.
        leftPanel.add(tabbPanel, BorderLayout.CENTER);

        // The gradient is switched off, so the end colour set next is not painted as a gradient.
        // The preferred size of 400x150 fixes the strip's height.
        leftUpGradientPanel.setEnabledGradient(false);
        leftUpGradientPanel.setEndColor(new Color(103, 124, 254));
        leftUpGradientPanel.setPreferredSize(new Dimension(400, 150));
        leftUpGradientPanel.setLayout(new BorderLayout());

        activeInjectorsPanel.setBorder(BorderFactory.createTitledBorder("Active injectors"));
        activeInjectorsPanel.setLevelEnabled(4);
        activeInjectorsPanel.setLevelVisible(4);
        activeInjectorsPanel.setName("activeInjectorsPanel");
        activeInjectorsPanel.setOpaque(false);
        leftUpGradientPanel.add(activeInjectorsPanel, BorderLayout.CENTER);

        switchPanel.setBorder(BorderFactory.createTitledBorder("Switch"));
        switchPanel.setName("switchPanel");
        switchPanel.setOpaque(false);
        // The switch panel sits at the strip's west edge at its preferred width. The
        // active-injectors panel in the centre takes the remaining width.
        leftUpGradientPanel.add(switchPanel, BorderLayout.WEST);

        leftPanel.add(leftUpGradientPanel, BorderLayout.PAGE_START);

        // leftPanel sits below the toolbar row and carries both weights. It therefore receives all
        // the spare space in mainPanel.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mainPanel .add(leftPanel, gridBagConstraints);

        // rightPanel uses rows 0, 1 and 4. GridBagLayout gives the empty rows 2 and 3 no height,
        // so the injection-time panel sits directly under the readings.
        rightPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        rightPanel.setOpaque(false);
        rightPanel.setLayout(new GridBagLayout());

        conditionsPanel.setBorder(BorderFactory.createTitledBorder("Conditions"));
        conditionsPanel.setName("conditionsPanel");

        // Conditions is the only weighted cell in rightPanel, so it stretches to fill the column's
        // height.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        rightPanel.add(conditionsPanel, gridBagConstraints);

        petrolTimePanel.setBorder(BorderFactory.createTitledBorder("Petrol injection time"));
        petrolTimePanel.setLevelEnabled(4);
        petrolTimePanel.setLevelVisible(4);
        petrolTimePanel.setName("petrolTimePanel");
        petrolTimePanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        rightPanel.add(petrolTimePanel, gridBagConstraints);

        readingsMainPanel1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        rightPanel.add(readingsMainPanel1, gridBagConstraints);

        // With vertical fill and no weightx, the right column keeps its preferred width when the
        // window widens. All extra width goes to leftPanel.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        mainPanel .add(rightPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        mainPanel .add(toolBarPanel1, gridBagConstraints);

        // The scroll pane wraps mainPanel and fills the centre of the content pane.
        scrollPane.setViewportView(mainPanel );
        
        getContentPane().add(scrollPane, BorderLayout.CENTER);

        fileMenu.setText("File");
        fileMenu.setName("fileMenu");

        saveSettingsMenuItem.setText("Save settings");
        saveSettingsMenuItem.setName("saveSettingsMenuItem");
        fileMenu.add(saveSettingsMenuItem);

        loadSettingsMenuItem.setText("Load settings");
        loadSettingsMenuItem.setName("loadSettingsMenuItem");
        fileMenu.add(loadSettingsMenuItem);

        restoreSettingsMenuItem.setText("Restore to default");
        restoreSettingsMenuItem.setName("restoreSettingsMenuItem");
        fileMenu.add(restoreSettingsMenuItem);

        updateMenuItem.setText("Update firmware");
        updateMenuItem.setName("updateMenuItem");
        fileMenu.add(updateMenuItem);

        // Ctrl+Q triggers Exit.
        exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
        exitMenuItem.setText("Exit");
        exitMenuItem.setName("exitMenuItem");
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        editMenu.setText("Edit");
        editMenu.setName("editMenu");

        // Undo uses Ctrl+Z, and the item after it uses Ctrl+Shift+Z. The two differ only by the
        // Shift modifier.
        undoMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
        undoMenuItem.setText("Undo");
        undoMenuItem.setName("undoMenuItem");
        editMenu.add(undoMenuItem);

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

        // F5 is bound with no modifier, so the key alone toggles the item.
        autoconnectMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        autoconnectMenuItem.setSelected(true);
        autoconnectMenuItem.setText("Autoconnect");
        autoconnectMenuItem.setName("autoconnectMenuItem");
        portMenu.add(autoconnectMenuItem);

        menuBar.add(portMenu);

        optionsMenu.setText("Options");
        optionsMenu.setName("optionsMenu");

        preferencesMenuItem.setText("Preferences...");
        preferencesMenuItem.setName("preferencesMenuItem");
        optionsMenu.add(preferencesMenuItem);

        menuBar.add(optionsMenu);

        helpMenu.setText("Help");
        helpMenu.setName("helpMenu");

        aboutUsMenuItem.setText("About us");
        aboutUsMenuItem.setName("aboutUsMenuItem");
        helpMenu.add(aboutUsMenuItem);

        // F1 is bound to Documentation with no modifier.
        documentationMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        documentationMenuItem.setText("Documentation");
        documentationMenuItem.setName("documentationMenuItem");
        helpMenu.add(documentationMenuItem);

        menuBar.add(helpMenu);
        // The glue takes the free width of the menu bar. This pushes the ECU info menu and the
        // status panel to its right end.
        menuBar.add(Box.createHorizontalGlue());

        menuBar.add(currentEcuInfoMenu1);

        menuBar.add(statusPanel1);

        // The menu bar is installed before pack, so its height is counted in the frame's computed
        // size.
        setJMenuBar(menuBar);

        // pack sizes the frame to its preferred size, which includes the 1000x680 preferred size
        // of mainPanel plus the scroll pane and menu bar. It must stay the last step so that every
        // component above is included.
        pack();
    }

}
