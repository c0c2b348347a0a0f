/*
 * Non-modal service window that lays out read-only value labels, entry fields, combos and action
 * buttons in titled sections across three columns inside a scroll pane. initComponents builds each
 * section with the Forms helpers, mostly with row, so captions, values and an optional button line
 * up in three grid columns. It assigns every interactive component to a public field inside the
 * same expression. setControls then copies those fields into the label, button, comboBox, misc and
 * checkBox groups of Controls. The dialog adds no listeners and sets no values beyond the "-"
 * placeholders and the first combo items.
 */
package eco2.dialogs;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.components.GradientPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import static eco2.dialogs.Forms.*;

/**
 * Okno serwisowe: czasy pracy, informacje o ECU, przeglad, blokada ECU, dane instalacji, haslo, raport PDF
 * (obsluga w ServiceBind i PasswordBind)
 */
public class ServiceDialog extends JDialog implements InterfaceControls
{
	/**
	 * Gradient background holding the three columns; it is the scroll pane's view, not a direct
	 * child of the content pane.
	 */
	public GradientPanel tServicePanel;
	/**
	 * Lets the window be smaller than the columns, with scroll bars instead of clipping.
	 */
	public JScrollPane jScrollPane1;
	// czasy pracy, modyfikacje, ECU
	public JLabel petrolTimeValue, gasTimeValue, totalTimeValue, filterWorkingTimeValue, injectorWorkingTimeValue, injectorCyclesValue;
	public JLabel lastDateValue, lastPcIdValue, thisPcIdValue, ecuTypeValue, idNumberValue, serialNumberValue, firmwareVersionValue;
	public JButton filterWorkingTimeClearButton, injectorWorkingTimeClearButton;
	// przeglad, start awaryjny, blokada
	public JLabel nextInspectionValue, numberStartOnGasValue, timeleftLockValue, lockedLabel;
	public JComboBox inspectionComboBox, limitStartOnGasComboBox, setLockEcuTimeComboBox;
	public JButton setInspectionButton, numberStartOnGasClearButton, setLockEcuTimeButton, unlockButton;
	// dane instalacji
	public JTextField carModelTextField, carEngineTextField, carMileageTextField, carVinTextField, nozzlesTextField,
		autoServiceTextField, ownerTextField, contactTextField;
	public JTextArea otherTextArea;
	public JComboBox assemblyYearComboBox, assemblyMonthComboBox, assemblyDayComboBox, warrantyComboBox,
		creditYearComboBox, creditMonthComboBox, creditDayComboBox;
	public JButton assemblyTodayButton, creditClearButton, createPdfRaportButton;
	public JLabel warrantyDaysLeftValue, creditDaysLeftValue, todayIsValue;
	// haslo
	public JLabel passwordStateEnabledLabel, passwordStateDisabledLabel, passwordNewLabel, passwordConfirmLabel;
	public JPasswordField passwordNewField, passwordConfirmField;
	public JButton passwordSetButton, passwordClearButton, passwordSignInButton;
	public JCheckBox passwordPreviewProtectionCheckBox;
	
	/** Creates new form ServiceDialog */
	public ServiceDialog(Frame pParent)
	{
		// Non-modal, so the main window stays usable.
		super(pParent, false);
		initComponents();
	}
	
	/**
	 * Controls slot names do not always match the field names, e.g. injectorWorkingTimeValue goes
	 * to srvInjectorWorkingTimeSValue and createPdfRaportButton to createPdfRaportService, so
	 * trace by the Controls name. The password slots differ from the ones PasswordDialog fills, so
	 * both dialogs can be published to the same Controls without overwriting each other.
	 */
	public void setControls(Controls ctrl)
	{
		ctrl.label.srvPetrolTimeValue = petrolTimeValue;
		ctrl.label.srvGasTimeValue = gasTimeValue;
		ctrl.label.srvTotalTimeValue = totalTimeValue;
		ctrl.label.srvFilterWorkingTimeValue = filterWorkingTimeValue;
		ctrl.label.srvInjectorWorkingTimeSValue = injectorWorkingTimeValue;
		ctrl.label.srvInjectorCyclesValue = injectorCyclesValue;
		ctrl.button.srvFilterWorkingTimeClear = filterWorkingTimeClearButton;
		ctrl.button.srvInjectorWorkingTimeClear = injectorWorkingTimeClearButton;
		ctrl.label.srvLastDateValue = lastDateValue;
		ctrl.label.srvLastPcIdValue = lastPcIdValue;
		ctrl.label.srvThisPcIdValue = thisPcIdValue;
		ctrl.label.srvEcuTypeValue = ecuTypeValue;
		ctrl.label.srvIdNumberValue = idNumberValue;
		ctrl.label.srvSerialNumberValue = serialNumberValue;
		ctrl.label.srvFirmwareVersionValue = firmwareVersionValue;
		ctrl.label.srvNextInspectionValue = nextInspectionValue;
		ctrl.comboBox.srvInspection = inspectionComboBox;
		ctrl.button.srvSetInspection = setInspectionButton;
		ctrl.label.srvNumberStartOnGasValue = numberStartOnGasValue;
		ctrl.button.srvNumberStartOnGasClear = numberStartOnGasClearButton;
		ctrl.comboBox.srvLimitStartOnGas = limitStartOnGasComboBox;
		ctrl.label.srvTimeleftLockValue = timeleftLockValue;
		ctrl.comboBox.srvSetLockEcuTimeValue = setLockEcuTimeComboBox;
		ctrl.button.srvSetLockEcuTime = setLockEcuTimeButton;
		ctrl.label.srvLockedLabel = lockedLabel;
		ctrl.button.srvUnlock = unlockButton;
		ctrl.misc.srvCarModelTextField = carModelTextField;
		ctrl.misc.srvCarEngineTextField = carEngineTextField;
		ctrl.misc.srvCarMileageTextField = carMileageTextField;
		ctrl.misc.srvCarVinTextField = carVinTextField;
		ctrl.misc.srvNozzlesTextField = nozzlesTextField;
		ctrl.misc.srvAutoServiceTextField = autoServiceTextField;
		ctrl.misc.srvOwnerTextField = ownerTextField;
		ctrl.misc.srvContactTextField = contactTextField;
		ctrl.misc.srvOtherTextArea = otherTextArea;
		ctrl.comboBox.srvAssemblyYear = assemblyYearComboBox;
		ctrl.comboBox.srvAssemblyMonth = assemblyMonthComboBox;
		ctrl.comboBox.srvAssemblyDay = assemblyDayComboBox;
		ctrl.comboBox.srvWarranty = warrantyComboBox;
		ctrl.comboBox.srvCreditYear = creditYearComboBox;
		ctrl.comboBox.srvCreditMonth = creditMonthComboBox;
		ctrl.comboBox.srvCreditDay = creditDayComboBox;
		ctrl.button.srvAssemblyToday = assemblyTodayButton;
		ctrl.button.srvCreditClear = creditClearButton;
		ctrl.label.srvWarrantyDaysLeft = warrantyDaysLeftValue;
		ctrl.label.srvCreditDaysLeft = creditDaysLeftValue;
		ctrl.label.srvTodayIsValue = todayIsValue;
		ctrl.button.createPdfRaportService = createPdfRaportButton;
		ctrl.label.passwordStateEnabled = passwordStateEnabledLabel;
		ctrl.label.passwordStateDisabled = passwordStateDisabledLabel;
		ctrl.label.passwordNew = passwordNewLabel;
		ctrl.label.passwordConfirm = passwordConfirmLabel;
		ctrl.misc.passwordNew = passwordNewField;
		ctrl.misc.passwordConfirm = passwordConfirmField;
		ctrl.button.passwordSet = passwordSetButton;
		ctrl.button.passwordClear = passwordClearButton;
		ctrl.button.passwordSignIn = passwordSignInButton;
		ctrl.checkBox.passwordPreviewProtection = passwordPreviewProtectionCheckBox;
	}
	
	private void initComponents()
	{//GEN-BEGIN:initComponents
		tServicePanel = new GradientPanel();
		jScrollPane1 = new JScrollPane();
		// Three transparent GridBag columns; each gets its sections by gridy and a bottom filler
		// at the end.
		JPanel column1 = panel(), column2 = panel(), column3 = panel();
		
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Service");
		setName("serviceDialog");
		
		tServicePanel.setBeginColor(new Color(238, 241, 255));
		tServicePanel.setEndColor(new Color(131, 148, 192));
		tServicePanel.setName("tServicePanel");
		tServicePanel.setLayout(new GridBagLayout());
		
		// czasy pracy
		JPanel workingTimePanel = section("srvWorkingTimePanel", "Working times");
		// The assignment inside the call creates the value label and stores it in its public field
		// in one step; with a null third component it spans columns 1 and 2.
		row(workingTimePanel, 0, label("srvPetrolTimeLabel", "On petrol"), petrolTimeValue = value(), null);
		row(workingTimePanel, 1, label("srvGasTimeLabel", "On gas"), gasTimeValue = value(), null);
		row(workingTimePanel, 2, label("srvTotalTimeLabel", "Total"), totalTimeValue = value(), null);
		// The Reset button takes column 2 of this row, so the value keeps only column 1.
		row(workingTimePanel, 3, label("srvFilterWorkingTimeLabel", "Gas filter working time"), filterWorkingTimeValue = value(),
			filterWorkingTimeClearButton = button("srvFilterWorkingTimeClearButton", "Reset"));
		row(workingTimePanel, 4, label("srvInjectorWorkingTimeLabel", "Gas injector working time"), injectorWorkingTimeValue = value(),
			injectorWorkingTimeClearButton = button("srvInjectorWorkingTimeClearButton", "Reset"));
		row(workingTimePanel, 5, label("srvInjectorCyclesLabel", "Injector cycles on/off"), injectorCyclesValue = value(), null);
		put(column1, workingTimePanel, 0, 0, 1, true);
		
		// modyfikacje ustawien
		JPanel modificationsPanel = section("srvSettingsModificationsPanel", "Settings modifications");
		row(modificationsPanel, 0, label("srvLastDateLabel", "Last modification date"), lastDateValue = value(), null);
		row(modificationsPanel, 1, label("srvLastPcIdLabel", "Last modification service code"), lastPcIdValue = value(), null);
		row(modificationsPanel, 2, label("srvThisPcIdLabel", "Service code of this station"), thisPcIdValue = value(), null);
		put(column1, modificationsPanel, 0, 1, 1, true);
		
		// informacje o ECU
		JPanel ecuInfoPanel = section("srvEcuInfoPanel", "ECU informations");
		row(ecuInfoPanel, 0, label("srvEcuTypeLabel", "ECU type"), ecuTypeValue = value(), null);
		row(ecuInfoPanel, 1, label("srvIdNumberLabel", "ECU ID"), idNumberValue = value(), null);
		row(ecuInfoPanel, 2, label("srvSerialNumberLabel", "Serial number"), serialNumberValue = value(), null);
		row(ecuInfoPanel, 3, label("srvFirmwareVersionLabel", "Firmware version"), firmwareVersionValue = value(), null);
		put(column1, ecuInfoPanel, 0, 2, 1, true);
		
		// przeglad (km przeliczane przez ServiceBind na czas pracy)
		JPanel inspectionPanel = section("srvInspectionPanel", "Inspection");
		row(inspectionPanel, 0, label("srvNextInspectionLabel", "Timeleft for next inspection"), nextInspectionValue = value(), null);
		// numbers("---", 5000, 50000, 5000) yields 11 items, "---" then 5000, 10000 ... 50000;
		// index 0 is the placeholder and item k (k ≥ 1) is k * 5000.
		row(inspectionPanel, 1, label("srvInspectionLabel", "Inspection every [km]"),
			inspectionComboBox = combo("srvInspectionComboBox", numbers("---", 5000, 50000, 5000)),
			setInspectionButton = button("srvSetInspectionButton", "Set"));
		put(column2, inspectionPanel, 0, 0, 1, true);
		
		// awaryjny start na gazie
		JPanel startOnGasPanel = section("srvStartOnGasPanel", "Emergency start on gas");
		row(startOnGasPanel, 0, label("srvNumberStartOnGasLabel", "Number of starts on gas"), numberStartOnGasValue = value(),
			numberStartOnGasClearButton = button("srvNumberStartOnGasClearButton", "Clear"));
		row(startOnGasPanel, 1, label("srvLimitStartOnGasLabel", "Limit of starts on gas"),
			limitStartOnGasComboBox = combo("srvLimitStartOnGasComboBox", numbers("---", 0, 20, 1)), null);
		put(column2, startOnGasPanel, 0, 1, 1, true);
		
		// blokada ECU (godziny przeliczane przez ServiceBind na minuty)
		JPanel lockPanel = section("srvLockEcuPanel", "ECU lock");
		row(lockPanel, 0, label("srvTimeleftLockLabel", "Time left to lock"), timeleftLockValue = value(), null);
		row(lockPanel, 1, label("srvSetLockEcuTimeLabel", "Lock ECU after [h]"),
			setLockEcuTimeComboBox = combo("srvSetLockEcuTimeComboBox", "---", "1", "2", "5", "10", "20", "50", "100", "200", "500", "1000"),
			setLockEcuTimeButton = button("srvSetLockEcuTimeButton", "Set"));
		lockedLabel = label("srvLockedLabel", "ECU is locked");
		// Red like the password dialog's error text; it sits in the caption column with Unlock as
		// its value.
		lockedLabel.setForeground(new Color(204, 0, 0));
		row(lockPanel, 2, lockedLabel, unlockButton = button("srvUnlockButton", "Unlock"), null);
		put(column2, lockPanel, 0, 2, 1, true);
		
		// haslo
		JPanel passwordPanel = section("srvPasswordPanel", "Password");
		passwordStateEnabledLabel = label("passwordStateEnabled", "Password protection is enabled");
		passwordStateDisabledLabel = label("passwordStateDisabled", "Password protection is disabled");
		// Both state labels share one flow row spanning all three columns, and both start visible;
		// FlowLayout skips a hidden one, so the other then sits at the row's start.
		put(passwordPanel, line(passwordStateEnabledLabel, passwordStateDisabledLabel), 0, 0, 3, true);
		// Forms has no password factory, so the two password fields are built and named here.
		passwordNewField = new JPasswordField(10);
		passwordNewField.setName("passwordNewField");
		passwordConfirmField = new JPasswordField(10);
		passwordConfirmField.setName("passwordConfirmField");
		row(passwordPanel, 1, passwordNewLabel = label("passwordNewLabel", "New password"), passwordNewField, null);
		row(passwordPanel, 2, passwordConfirmLabel = label("passwordConfirmLabel", "Confirm password"), passwordConfirmField, null);
		passwordPreviewProtectionCheckBox = checkBox("passwordPreviewProtectionCheckBox", "Protect also the preview");
		// Spans all three columns, like the button line below.
		put(passwordPanel, passwordPreviewProtectionCheckBox, 0, 3, 3, true);
		put(passwordPanel, line(passwordSetButton = button("passwordSetButton", "Set password"),
			passwordClearButton = button("passwordClearButton", "Clear password"),
			passwordSignInButton = button("passwordSignInButton", "Sign in")), 0, 4, 3, true);
		put(column2, passwordPanel, 0, 3, 1, true);
		
		// dane instalacji
		JPanel installationPanel = section("srvInstallationPanel", "Installation data");
		// Free-text installation rows: each text field is 16 columns wide and sits in the value
		// column, spanning columns 1 and 2.
		row(installationPanel, 0, label("srvCarModelLabel", "Car model"), carModelTextField = text("srvCarModelTextField", 16), null);
		row(installationPanel, 1, label("srvCarEngineLabel", "Car engine"), carEngineTextField = text("srvCarEngineTextField", 16), null);
		row(installationPanel, 2, label("srvCarMileageLabel", "Car mileage"), carMileageTextField = text("srvCarMileageTextField", 16), null);
		row(installationPanel, 3, label("srvCarVinLabel", "Car VIN"), carVinTextField = text("srvCarVinTextField", 16), null);
		row(installationPanel, 4, label("srvNozzlesLabel", "Nozzles"), nozzlesTextField = text("srvNozzlesTextField", 16), null);
		row(installationPanel, 5, label("srvAutoServiceLabel", "Auto service"), autoServiceTextField = text("srvAutoServiceTextField", 16), null);
		row(installationPanel, 6, label("srvOwnerLabel", "Owner"), ownerTextField = text("srvOwnerTextField", 16), null);
		row(installationPanel, 7, label("srvContactLabel", "Contact"), contactTextField = text("srvContactTextField", 16), null);
		// Three rows by 16 columns with word wrap; inside the scroll pane added in its row, the
		// area keeps that size and longer text scrolls.
		otherTextArea = new JTextArea(3, 16);
		otherTextArea.setName("srvOtherTextArea");
		otherTextArea.setLineWrap(true);
		otherTextArea.setWrapStyleWord(true);
		row(installationPanel, 8, label("srvOtherLabel", "Other"), new JScrollPane(otherTextArea), null);
		row(installationPanel, 9, label("srvTodayIsLabel", "Today is"), todayIsValue = value(), null);
		// Shared arrays without a placeholder: 41 years (2000–2040), 12 months and 31 days; the
		// day list always has 31 entries whatever the month.
		String[] years = numbers(null, 2000, 2040, 1), months = numbers(null, 1, 12, 1), days = numbers(null, 1, 31, 1);
		// The date is one flow line of three combos in the value column, with the Today button in
		// column 2.
		row(installationPanel, 10, label("srvAssemblyLabel", "Assembly date"), line(
			assemblyYearComboBox = combo("srvAssemblyYearComboBox", years),
			assemblyMonthComboBox = combo("srvAssemblyMonthComboBox", months),
			assemblyDayComboBox = combo("srvAssemblyDayComboBox", days)),
			assemblyTodayButton = button("srvAssemblyTodayButton", "Today"));
		// Warranty months as a fixed list of 8 values starting at "0".
		row(installationPanel, 11, label("srvWarrantyLabel", "Warranty [months]"),
			warrantyComboBox = combo("srvWarrantyComboBox", "0", "6", "12", "18", "24", "36", "48", "60"), null);
		row(installationPanel, 12, label("srvWarrantyDaysLeftLabel", "Warranty days left"), warrantyDaysLeftValue = value(), null);
		// Same arrays and layout as the assembly date, with Clear in column 2.
		row(installationPanel, 13, label("srvCreditLabel", "Credit date"), line(
			creditYearComboBox = combo("srvCreditYearComboBox", years),
			creditMonthComboBox = combo("srvCreditMonthComboBox", months),
			creditDayComboBox = combo("srvCreditDayComboBox", days)),
			creditClearButton = button("srvCreditClearButton", "Clear"));
		row(installationPanel, 14, label("srvCreditDaysLeftLabel", "Credit days left"), creditDaysLeftValue = value(), null);
		put(column3, installationPanel, 0, 0, 1, true);
		
		createPdfRaportButton = button("createPdfRaportServiceButton", "Create PDF report");
		// Below the installation section at natural width rather than stretched.
		put(column3, createPdfRaportButton, 0, 1, 1, false);
		
		// Each column gets its own filler, so its sections stay at the top when the columns differ
		// in height.
		fillBottom(column1);
		fillBottom(column2);
		fillBottom(column3);
		// One constraints object serves all three adds because GridBagLayout keeps its own copy.
		// gridx is left RELATIVE, so column1, column2 and column3 land side by side in add order,
		// and fill BOTH with weighty 1 stretches each to the full height.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		tServicePanel.add(column1, gridBagConstraints);
		tServicePanel.add(column2, gridBagConstraints);
		tServicePanel.add(column3, gridBagConstraints);
		
		jScrollPane1.setViewportView(tServicePanel);
		// Unlike the other dialogs, the content pane keeps its default BorderLayout here, so the
		// scroll pane fills the whole window.
		getContentPane().add(jScrollPane1, BorderLayout.CENTER);
		
		// The initial window size is the preferred size of all three columns, passed on through
		// the scroll pane.
		pack();
	}//GEN-END:initComponents
	
}
