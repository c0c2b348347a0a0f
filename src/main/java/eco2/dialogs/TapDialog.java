/*
 * Builds the non-modal TAP window as six tabs: settings, corrections map, preview, acceleration
 * test, readings and module info. The settings, test, readings and info pages are gradient panels
 * filled through the statically imported Forms helpers, which create and place each label, combo
 * box, value label, button and checkbox. Every field is assigned inside those helper calls while
 * initComponents runs, so all fields are set once the constructor returns. setControls then copies
 * each widget reference into the matching slot of a shared Controls object, and other code reads
 * and updates the dialog through that object rather than through this class.
 */
package eco2.dialogs;

import eco2.InterfaceControls;
import eco2.controls.Controls;
import eco2.modules.tap.PanelTapCondition;
import eco2.modules.tap.PanelTapMap;
import eco2.modules.tap.PanelTapPreview;

import eg.components.GradientPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import static eco2.dialogs.Forms.*;

/**
 * Okno modulu TAP (obsluga w ModuleTap, tytul ustawia ModuleTap)
 */
public class TapDialog extends JDialog implements InterfaceControls
{
	/**
	 * Tabs are added in a fixed order (Settings, Corrections, Preview, Acceleration test,
	 * Readings, Info), so any code that selects a tab by index depends on that order.
	 */
	public JTabbedPane tapTabbedPane;
	public GradientPanel tapSettingsPanel1;
	public PanelTapMap tapMapPanel1;
	public PanelTapPreview tapPreviewPanel1;
	/**
	 * Three of the six tab pages come from page(); the other three tabs are the map, preview and
	 * settings panels.
	 */
	public GradientPanel tapAccelerationPage, tapReadingsPage, tapInfoPage;
	public PanelTapCondition tapConditionPanel1;
	/**
	 * These two panels are kept as fields so that setControls can pass them to ctrl.misc, where
	 * other code can show or hide them.
	 */
	public JPanel tapAccelerationTestPanel, tapAdvancedReadingsPanel;
	// ustawienia
	public JComboBox modeOffComboBox, pressSensorComboBox, retardAllowedComboBox, tpsAccelerationComboBox,
		tpsMinComboBox, tpsMaxComboBox, rpmMinComboBox, rpmMaxComboBox,
		connectionInductiveComboBox, connectionDigital1ComboBox, connectionDigital2ComboBox;
	/**
	 * Value labels start empty; their text is filled through the Controls slots they are copied
	 * into.
	 */
	public JLabel tpsActualValue, tpsReleasedValue, tpsPressedValue, impInductiveValue, impDigital1Value, impDigital2Value;
	public JButton tpsReleasedButton, tpsPressedButton, scanInductiveButton, scanDigital1Button, scanDigital2Button;
	// test przyspieszenia
	public JComboBox mesRpmMinComboBox, mesRpmMaxComboBox;
	public JLabel mesAccRpmTimeValue;
	// odczyty (etykieta wartosci + widocznosc na oscyloskopie)
	public JLabel readShiftingValue, readGasValue, readAngleValue, readRpmValue, readTpsValue, readMapValue, readHzInductiveValue,
		readHzDigital1Value, readHzDigital2Value, readPowerSupplyValue, readDebug1Value, readDebug2Value;
	/**
	 * Each of these checkboxes stands in front of one readings value label on the same row.
	 */
	public JCheckBox readAngleCheckBox, readRpmCheckBox, readTpsCheckBox, readMapCheckBox, readHzInductiveCheckBox,
		readHzDigital1CheckBox, readHzDigital2CheckBox, readPowerSupplyCheckBox, readDebug1CheckBox, readDebug2CheckBox;
	// informacje i odczyty zaawansowane
	public JLabel infoVersionValue, infoCompTimeValue, infoSerialNrValue, addTemperatureValue, addAnalogNoiseValue,
		addAnalogDesyncValue, addAnalogVppValue, addDigital1NoiseValue, addDigital1DesyncValue, addDigital2NoiseValue,
		addDigital2DesyncValue;
	public JCheckBox advancedReadingsCheckBox;
	
	/** Creates new form TapDialog */
	public TapDialog(Frame pParent)
	{
		// false makes the dialog non-modal, so the main window stays usable while it is open.
		super(pParent, false);
		initComponents();
	}
	
	/**
	 * Copies references only, no values, so anything done through ctrl acts on these widgets. If a
	 * field here were later replaced with a new component, ctrl would still point at the old one.
	 * The fields are grouped into the misc, comboBox, label, button and checkBox slots by widget
	 * type.
	 */
	public void setControls(Controls ctrl)
	{
		// The tabbed pane goes into the slot named tapTabbedPanel, which is spelled differently
		// from the field.
		ctrl.misc.tapTabbedPanel = tapTabbedPane;
		ctrl.misc.tapAccelerationTestPanel = tapAccelerationTestPanel;
		ctrl.misc.tapAdvancedReadingsPanel = tapAdvancedReadingsPanel;
		ctrl.comboBox.tapModeOff = modeOffComboBox;
		ctrl.comboBox.tapPressSensor = pressSensorComboBox;
		ctrl.comboBox.tapRetardAllowed = retardAllowedComboBox;
		ctrl.comboBox.tapTpsAcceleration = tpsAccelerationComboBox;
		ctrl.comboBox.tapTpsMin = tpsMinComboBox;
		ctrl.comboBox.tapTpsMax = tpsMaxComboBox;
		ctrl.comboBox.tapRpmMin = rpmMinComboBox;
		ctrl.comboBox.tapRpmMax = rpmMaxComboBox;
		ctrl.comboBox.tapConnectionInductive = connectionInductiveComboBox;
		ctrl.comboBox.tapConnectionDigital1 = connectionDigital1ComboBox;
		ctrl.comboBox.tapConnectionDigital2 = connectionDigital2ComboBox;
		ctrl.label.tapTpsActual = tpsActualValue;
		ctrl.label.tapTpsReleased = tpsReleasedValue;
		ctrl.label.tapTpsPressed = tpsPressedValue;
		ctrl.button.tapTpsReleased = tpsReleasedButton;
		ctrl.button.tapTpsPressed = tpsPressedButton;
		ctrl.label.tapImpInductive = impInductiveValue;
		ctrl.label.tapImpDigital1 = impDigital1Value;
		ctrl.label.tapImpDigital2 = impDigital2Value;
		ctrl.button.tapScanInductive = scanInductiveButton;
		ctrl.button.tapScanDigital1 = scanDigital1Button;
		ctrl.button.tapScanDigital2 = scanDigital2Button;
		// The acceleration test fields are passed as well, even though their panel may be hidden
		// elsewhere.
		ctrl.comboBox.tapMesRpmMin = mesRpmMinComboBox;
		ctrl.comboBox.tapMesRpmMax = mesRpmMaxComboBox;
		ctrl.label.tapMesAccRpmTime = mesAccRpmTimeValue;
		ctrl.label.tapReadShifting = readShiftingValue;
		ctrl.label.tapReadGas = readGasValue;
		ctrl.label.tapReadAngle = readAngleValue;
		ctrl.label.tapReadRpm = readRpmValue;
		ctrl.label.tapReadTps = readTpsValue;
		ctrl.label.tapReadMap = readMapValue;
		ctrl.label.tapReadHzInductive = readHzInductiveValue;
		ctrl.label.tapReadHzDigital1 = readHzDigital1Value;
		ctrl.label.tapReadHzDigital2 = readHzDigital2Value;
		ctrl.label.tapReadPowerSupply = readPowerSupplyValue;
		ctrl.label.tapReadDebug1 = readDebug1Value;
		ctrl.label.tapReadDebug2 = readDebug2Value;
		// The readings checkboxes are paired with the value labels above by matching names, for
		// example tapReadRpm in both the label and checkBox groups.
		ctrl.checkBox.tapReadAngle = readAngleCheckBox;
		ctrl.checkBox.tapReadRpm = readRpmCheckBox;
		ctrl.checkBox.tapReadTps = readTpsCheckBox;
		ctrl.checkBox.tapReadMap = readMapCheckBox;
		ctrl.checkBox.tapReadHzInductive = readHzInductiveCheckBox;
		ctrl.checkBox.tapReadHzDigital1 = readHzDigital1CheckBox;
		ctrl.checkBox.tapReadHzDigital2 = readHzDigital2CheckBox;
		ctrl.checkBox.tapReadPowerSupply = readPowerSupplyCheckBox;
		ctrl.checkBox.tapReadDebug1 = readDebug1CheckBox;
		ctrl.checkBox.tapReadDebug2 = readDebug2CheckBox;
		ctrl.label.tapInfoVersion = infoVersionValue;
		ctrl.label.tapInfoCompTime = infoCompTimeValue;
		ctrl.label.tapInfoSerialNr = infoSerialNrValue;
		// The checkbox sits on the info page, while the values it relates to are in
		// tapAdvancedReadingsPanel, passed through ctrl.misc.
		ctrl.checkBox.tapAdvancedReadings = advancedReadingsCheckBox;
		ctrl.label.tapAddTemperature = addTemperatureValue;
		ctrl.label.tapAddAnalogNoise = addAnalogNoiseValue;
		ctrl.label.tapAddAnalogDesync = addAnalogDesyncValue;
		ctrl.label.tapAddAnalogVpp = addAnalogVppValue;
		ctrl.label.tapAddDigital1Noise = addDigital1NoiseValue;
		ctrl.label.tapAddDigital1Desync = addDigital1DesyncValue;
		ctrl.label.tapAddDigital2Noise = addDigital2NoiseValue;
		ctrl.label.tapAddDigital2Desync = addDigital2DesyncValue;
	}
	
	/**
	 * Each call returns a new gradient page that runs from a light to a darker blue-grey. It uses
	 * GridBagLayout because the Forms placement helpers position children by grid column and row.
	 */
	private static GradientPanel page(String pName)
	{
		GradientPanel p = new GradientPanel();
		p.setBeginColor(new Color(238, 241, 255));
		p.setEndColor(new Color(131, 148, 192));
		p.setName(pName);
		p.setLayout(new java.awt.GridBagLayout());
		return p;
	}
	
	/**
	 * Pages are filled in tab order. Each section panel is built row by row and then placed on its
	 * page by column and row, and fillBottom is called once per page after its last section.
	 */
	private void initComponents()
	{//GEN-BEGIN:initComponents
		tapTabbedPane = new JTabbedPane();
		tapSettingsPanel1 = page("tap.settingsPanel");
		tapMapPanel1 = new PanelTapMap();
		tapPreviewPanel1 = new PanelTapPreview();
		tapAccelerationPage = page("tap.accelerationPage");
		tapReadingsPage = page("tap.readingsPanel");
		tapInfoPage = page("tap.infoPanel");
		tapConditionPanel1 = new PanelTapCondition();
		
		// Closing only disposes the dialog, so the component references held in ctrl stay valid
		// and the same dialog can be shown again.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("TAP");
		
		// ustawienia
		JPanel generalPanel = section("tap.generalPanel", "General");
		// The last argument of row is the optional trailing component; null leaves that cell
		// empty, and only the two TPS "Set" rows pass a button.
		row(generalPanel, 0, label("tap.modeOffLabel", "Work mode"),
			modeOffComboBox = combo("tap.modeOffComboBox", "OFF", "ON"), null);
		row(generalPanel, 1, label("tap.pressSensorLabel", "MAP sensor"),
			pressSensorComboBox = combo("tap.pressSensorComboBox", "Internal", "External"), null);
		row(generalPanel, 2, label("tap.retardAllowedLabel", "Interrupt on gear shifting"),
			retardAllowedComboBox = combo("tap.retardAllowedComboBox", "NO", "YES"), null);
		row(generalPanel, 3, label("tap.tpsAccelerationLabel", "Acceleration force"),
			tpsAccelerationComboBox = combo("tap.tpsAccelerationComboBox", numbers(null, 0, 20, 1)), null);
		// Sections on the settings page: column 0 holds General, TPS and RPM in rows 0 to 2, and
		// column 1 row 0 holds Inputs.
		put(tapSettingsPanel1, generalPanel, 0, 0, 1, true);
		
		JPanel tpsPanel = section("tap.tpsPanel", "Throttle position [%]");
		row(tpsPanel, 0, label("tap.tpsActualLabel", "Actual"), tpsActualValue = value(), null);
		row(tpsPanel, 1, label("tap.tpsReleasedLabel", "Released"), tpsReleasedValue = value(),
			tpsReleasedButton = button("tap.tpsReleasedButton", "Set"));
		row(tpsPanel, 2, label("tap.tpsPressedLabel", "Pressed"), tpsPressedValue = value(),
			tpsPressedButton = button("tap.tpsPressedButton", "Set"));
		// The lower and upper TPS limits use identical lists, so nothing in this dialog keeps the
		// lower value below the upper one.
		row(tpsPanel, 3, label("tap.tpsMinLabel", "Off below"), tpsMinComboBox = combo("tap.tpsMinComboBox", numbers(null, 0, 100, 1)), null);
		row(tpsPanel, 4, label("tap.tpsMaxLabel", "Off above"), tpsMaxComboBox = combo("tap.tpsMaxComboBox", numbers(null, 0, 100, 1)), null);
		put(tapSettingsPanel1, tpsPanel, 0, 1, 1, true);
		
		JPanel rpmPanel = section("tap.rpmPanel", "Engine speed [RPM]");
		// Like the TPS limits, the RPM limits share identical lists and are not checked against
		// each other here.
		row(rpmPanel, 0, label("tap.rpmMinLabel", "Off below"), rpmMinComboBox = combo("tap.rpmMinComboBox", numbers(null, 0, 8000, 100)), null);
		row(rpmPanel, 1, label("tap.rpmMaxLabel", "Off above"), rpmMaxComboBox = combo("tap.rpmMaxComboBox", numbers(null, 0, 8000, 100)), null);
		put(tapSettingsPanel1, rpmPanel, 0, 2, 1, true);
		
		// wejscia: indeks 0 = wylaczone (TapScanDialog: indeks 1 wymaga podania RPM)
		JPanel inputsPanel = section("tap.inputsPanel", "Inputs");
		// One array serves all three connection combo boxes, so the entries and their indices are
		// identical on every input.
		String[] connection = { "OFF", "Crankshaft", "Camshaft" };
		// The inputs section is a small table: row 0 holds headers in columns 1 and 2 only; rows 1
		// to 3 hold the input name, connection combo box, pulse value label and Scan button in
		// columns 0 to 3.
		put(inputsPanel, label("tap.inputConnectionLabel", "Connection"), 1, 0, 1, false);
		put(inputsPanel, label("tap.inputPulsesLabel", "Pulses"), 2, 0, 1, false);
		put(inputsPanel, label("tap.inputInductiveLabel", "Inductive"), 0, 1, 1, true);
		put(inputsPanel, connectionInductiveComboBox = combo("tap.connectionInductiveComboBox", connection), 1, 1, 1, false);
		put(inputsPanel, impInductiveValue = value(), 2, 1, 1, false);
		put(inputsPanel, scanInductiveButton = button("tap.scanInductiveButton", "Scan"), 3, 1, 1, false);
		put(inputsPanel, label("tap.inputDigital1Label", "Digital 1"), 0, 2, 1, true);
		put(inputsPanel, connectionDigital1ComboBox = combo("tap.connectionDigital1ComboBox", connection), 1, 2, 1, false);
		put(inputsPanel, impDigital1Value = value(), 2, 2, 1, false);
		put(inputsPanel, scanDigital1Button = button("tap.scanDigital1Button", "Scan"), 3, 2, 1, false);
		put(inputsPanel, label("tap.inputDigital2Label", "Digital 2"), 0, 3, 1, true);
		put(inputsPanel, connectionDigital2ComboBox = combo("tap.connectionDigital2ComboBox", connection), 1, 3, 1, false);
		put(inputsPanel, impDigital2Value = value(), 2, 3, 1, false);
		put(inputsPanel, scanDigital2Button = button("tap.scanDigital2Button", "Scan"), 3, 3, 1, false);
		// Placed in column 1, row 0, next to the General section.
		put(tapSettingsPanel1, inputsPanel, 1, 0, 1, true);
		fillBottom(tapSettingsPanel1);
		
		// test przyspieszenia (widoczny dla TAP compNr >= 6)
		tapAccelerationTestPanel = section("tap.accelerationTestPanel", "Acceleration test");
		row(tapAccelerationTestPanel, 0, label("tap.mesRpmMinLabel", "From [RPM]"),
			mesRpmMinComboBox = combo("tap.mesRpmMinComboBox", numbers(null, 0, 8000, 100)), null);
		row(tapAccelerationTestPanel, 1, label("tap.mesRpmMaxLabel", "To [RPM]"),
			mesRpmMaxComboBox = combo("tap.mesRpmMaxComboBox", numbers(null, 0, 8000, 100)), null);
		row(tapAccelerationTestPanel, 2, label("tap.mesAccRpmTimeLabel", "Acceleration time [s]"), mesAccRpmTimeValue = value(), null);
		put(tapAccelerationPage, tapAccelerationTestPanel, 0, 0, 1, true);
		fillBottom(tapAccelerationPage);
		
		// odczyty
		JPanel readingsPanel = section("tap.readingsValuesPanel", "Readings");
		row(readingsPanel, 0, label("tap.readShiftingLabel", "Gear shifting"), readShiftingValue = value(), null);
		row(readingsPanel, 1, label("tap.readGasLabel", "Gas"), readGasValue = value(), null);
		// From this row on, a checkbox takes the label column in place of a plain label; the first
		// two readings have no checkbox.
		row(readingsPanel, 2, readAngleCheckBox = checkBox("tap.readAngleCheckBox", "Angle [deg]"), readAngleValue = value(), null);
		row(readingsPanel, 3, readRpmCheckBox = checkBox("tap.readRpmCheckBox", "RPM"), readRpmValue = value(), null);
		row(readingsPanel, 4, readTpsCheckBox = checkBox("tap.readTpsCheckBox", "TPS [%]"), readTpsValue = value(), null);
		row(readingsPanel, 5, readMapCheckBox = checkBox("tap.readMapCheckBox", "MAP"), readMapValue = value(), null);
		row(readingsPanel, 6, readHzInductiveCheckBox = checkBox("tap.readHzInductiveCheckBox", "Inductive [Hz]"), readHzInductiveValue = value(), null);
		row(readingsPanel, 7, readHzDigital1CheckBox = checkBox("tap.readHzDigital1CheckBox", "Digital 1 [Hz]"), readHzDigital1Value = value(), null);
		row(readingsPanel, 8, readHzDigital2CheckBox = checkBox("tap.readHzDigital2CheckBox", "Digital 2 [Hz]"), readHzDigital2Value = value(), null);
		row(readingsPanel, 9, readPowerSupplyCheckBox = checkBox("tap.readPowerSupplyCheckBox", "Power supply [V]"), readPowerSupplyValue = value(), null);
		row(readingsPanel, 10, readDebug1CheckBox = checkBox("tap.readDebug1CheckBox", "Debug 1"), readDebug1Value = value(), null);
		row(readingsPanel, 11, readDebug2CheckBox = checkBox("tap.readDebug2CheckBox", "Debug 2"), readDebug2Value = value(), null);
		put(tapReadingsPage, readingsPanel, 0, 0, 1, true);
		// Non-opaque, so the gradient of the readings page shows through the condition panel
		// placed beside the readings section.
		tapConditionPanel1.setOpaque(false);
		put(tapReadingsPage, tapConditionPanel1, 1, 0, 1, true);
		fillBottom(tapReadingsPage);
		
		// informacje
		JPanel infoPanel = section("tap.infoValuesPanel", "Module");
		row(infoPanel, 0, label("tap.infoVersionLabel", "Firmware version"), infoVersionValue = value(), null);
		row(infoPanel, 1, label("tap.infoCompTimeLabel", "Compilation time"), infoCompTimeValue = value(), null);
		row(infoPanel, 2, label("tap.infoSerialNrLabel", "Serial number"), infoSerialNrValue = value(), null);
		// The empty JLabel fills the value column, so this row has the same shape as the info rows
		// above it.
		row(infoPanel, 3, advancedReadingsCheckBox = checkBox("tap.advancedReadingsCheckBox", "Advanced readings"), new JLabel(), null);
		put(tapInfoPage, infoPanel, 0, 0, 1, true);
		// A separate section below the info section, handed to ctrl.misc so it can be handled
		// apart from the basic info.
		tapAdvancedReadingsPanel = section("tap.advancedReadingsPanel", "Advanced readings");
		row(tapAdvancedReadingsPanel, 0, label("tap.addTemperatureLabel", "Temperature [C]"), addTemperatureValue = value(), null);
		row(tapAdvancedReadingsPanel, 1, label("tap.addAnalogNoiseLabel", "Inductive noise"), addAnalogNoiseValue = value(), null);
		row(tapAdvancedReadingsPanel, 2, label("tap.addAnalogDesyncLabel", "Inductive desync"), addAnalogDesyncValue = value(), null);
		row(tapAdvancedReadingsPanel, 3, label("tap.addAnalogVppLabel", "Inductive Vpp [V]"), addAnalogVppValue = value(), null);
		row(tapAdvancedReadingsPanel, 4, label("tap.addDigital1NoiseLabel", "Digital 1 noise"), addDigital1NoiseValue = value(), null);
		row(tapAdvancedReadingsPanel, 5, label("tap.addDigital1DesyncLabel", "Digital 1 desync"), addDigital1DesyncValue = value(), null);
		row(tapAdvancedReadingsPanel, 6, label("tap.addDigital2NoiseLabel", "Digital 2 noise"), addDigital2NoiseValue = value(), null);
		row(tapAdvancedReadingsPanel, 7, label("tap.addDigital2DesyncLabel", "Digital 2 desync"), addDigital2DesyncValue = value(), null);
		put(tapInfoPage, tapAdvancedReadingsPanel, 0, 1, 1, true);
		fillBottom(tapInfoPage);
		
		// The panels that did not come from page() get their names here, before they are added as
		// tabs.
		tapMapPanel1.setName("tap.mapPanel");
		tapPreviewPanel1.setName("tap.previewPanel");
		tapTabbedPane.setName("tapTabbedPane");
		tapTabbedPane.addTab("Settings", tapSettingsPanel1);
		tapTabbedPane.addTab("Corrections", tapMapPanel1);
		tapTabbedPane.addTab("Preview", tapPreviewPanel1);
		tapTabbedPane.addTab("Acceleration test", tapAccelerationPage);
		tapTabbedPane.addTab("Readings", tapReadingsPage);
		tapTabbedPane.addTab("Info", tapInfoPage);
		// The tabbed pane fills the centre of the dialog's content pane.
		getContentPane().add(tapTabbedPane, BorderLayout.CENTER);
		
		// Sizes the dialog to the preferred size of the tabs, which is set by the largest page.
		pack();
	}//GEN-END:initComponents
	
}
