/*
 * Collects the non-label Swing components and the application's own diagram, map-table and panel
 * components as public fields, so other classes can reach them directly. Only oscColoringCheckBox,
 * which starts as false, and the final panel list are initialised here. Every other field stays
 * null until outside code assigns it, and updateRef is empty, so refreshing references does
 * nothing for this holder.
 */
package eco2.controls;

import eco2.diagrams.CalibrationDiagram;
import eco2.diagrams.InjectionOscDiagram;
import eco2.diagrams.TestDiagram;
import eco2.panels.ConditionsPanel;
import eco2.panels.MapTablePanel;
import eco2.panels.adv.TtAdvancement;

import eg.components.MapTableResizable;
import eg.components.OscilloscopeDiagram;

import java.util.ArrayList;

import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Class for other kind of swing components
 */
public class ControlsMisc implements InterfaceUpdateRef{
	/** Kolorowanie na oscylogramie zaznaczonych pól. */
	public boolean oscColoringCheckBox = false;
	/**
	 * Language choice can be reached both as a list and as a menu, and nothing here links the two,
	 * so code that updates one must update the other itself.
	 */
	public JList languageList;
	public JMenu languageMenu;
	public JMenu portMenu;
	public JPanel toolBarPanel;
	public JTabbedPane tabbedPanel;
    /** zakładki dla obd */
	public JTabbedPane tabbedObdPanel, tabbedObdReadingsPanel;

	// <editor-fold defaultstate="collapsed" desc="diagrams">
        public OscilloscopeDiagram oscillDiagram;
	/**
	 * Components from eco2.diagrams, eco2.panels and eg.components are held by their concrete
	 * types, so callers can use their own methods without casts.
	 */
	public CalibrationDiagram calibrationDiagram;
	public ConditionsPanel conditionsPanel;
	public JPanel calibration2Panel;
	public MapTableResizable mapTableRes;
	public MapTablePanel mapTablePanel;
	public InjectionOscDiagram injectionDiagram;
	public TestDiagram testDiagram;
	public JPanel testDiagramLegend;		
	// </editor-fold>
	//<editor-fold defaultstate="collapsed" desc="JPasswordField">
	public JPasswordField passwordNew, passwordConfirm, passwordInput;
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="progress bar">
	public JProgressBar lambdaProgress1, lambdaProgress2, lambda2Progress1, lambda2Progress2;
	//</editor-fold>
        
	//calibration
	public JSlider calibrationScaleSlider, calibrationScaleSlider2;
     //slider
	public JSlider levelSensor1Slider, levelSensor2Slider, levelSensor3Slider, levelSensor4Slider;
     //text fields
	public JTextField levelSensor1TextField, levelSensor2TextField, levelSensor3TextField, levelSensor4TextField, advWorkingGasTempTextField;
	/**
	 * Despite its name, this field is a JSlider and not a diagram.
	 */
	public JSlider injectionScaleDiagram;
	//<editor-fold defaultstate="collapsed" desc="service header textFields">
	public JTextField srvCarModelTextField, srvCarEngineTextField, srvCarMileageTextField, srvCarVinTextField, srvNozzlesTextField, srvAutoServiceTextField, srvOwnerTextField, srvContactTextField;
	/**
	 * Free-form notes use a JTextArea, unlike the single-line service text fields above.
	 */
	public JTextArea srvOtherTextArea;
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="preferences textfield">
	public JTextField prefWifiTextField, prefUserDirTextField;
	//</editor-fold>

	public JPanel advPetrolExtraPanel;
    /** lista paneli dla AEB x */
    public final ArrayList<JPanel> advExtraPetrolInjectionPanelByAEB = new ArrayList<>();

	public JPanel advPressureDroppingPanel;

	//<editor-fold defaultstate="collapsed" desc="TAP panels">
	public JPanel tapAdvancedReadingsPanel, tapAccelerationTestPanel;
	public JTabbedPane tapTabbedPanel;	
	//</editor-fold>

	public TtAdvancement advInjectorSequence;
	/**
	 * Separate tabbed panes are kept for the standard and Basico advanced views, and both stay
	 * null unless they are assigned.
	 */
	public JTabbedPane advAdvancedStandardPane;
	public JTabbedPane advAdvancedBasicoPane;
	public JPanel advAdvancemementPanel;
    //settings custom lambda
	public JPanel settCustLamPanel;
	public JTextField settCustLamX0TF, settCustLamY0TF, settCustLamX1TF, settCustLamY1TF;

    /**
     * Unlike ControlsDialog, no derived array is built from these fields, so there is nothing to
     * refresh.
     */
    @Override
    public void updateRef(){
    }
}
