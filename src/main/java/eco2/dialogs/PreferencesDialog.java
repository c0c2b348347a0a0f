/*
 * Non-modal preferences window assembled with the Forms helpers. Seven titled sections are filled
 * with check boxes, combos, text fields and buttons, stacked into a left and a right column, and
 * the two columns are placed side by side on a gradient panel. setControls then publishes every
 * control into the matching Controls group. The dialog attaches no listeners and loads no values;
 * apart from the two toolbar check boxes, each control starts unselected, empty or at its first
 * item.
 */
package eco2.dialogs;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.components.GradientPanel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

import static eco2.dialogs.Forms.*;

/**
 * Preferencje programu (zapisywane w ConfigSettings przez MiscBind, Units, GradientFunc)
 */
public class PreferencesDialog extends JDialog implements InterfaceControls
{
	public GradientPanel gradientPanel1;
	/**
	 * Public so setControls can hand them to Controls.
	 */
	public JCheckBox autoConnectCheckBox, askAtStartCheckBox, askRunWizardCheckBox, checkFirmVerCheckBox, expertModeCheckBox,
		statisticsCheckBox, autoUpdatesCheckBox, visibleIconsCheckBox, visibleLabelsCheckBox, oscAutoStartCheckBox,
		saveSettingsCheckBox, saveOscilloscopeCheckBox, wifiEnabledCheckBox;
	public JComboBox pressUnitComboBox, tempUnitComboBox, speedUnitComboBox, colorComboBox;
	public JTextField wifiTextField, userDirTextField;
	public JButton checkUpdatesNowButton, userDirSetButton;
	
	/** Creates new form PreferencesDialog */
	public PreferencesDialog(Frame pParent)
	{
		super(pParent, false);
		initComponents();
	}
	
	/**
	 * Only copies references into Controls; nothing here reads or changes the state of the
	 * controls.
	 */
	public void setControls(Controls ctrl)
	{
		ctrl.checkBox.prefAutoConnect = autoConnectCheckBox;
		ctrl.checkBox.prefAskAtStart = askAtStartCheckBox;
		ctrl.checkBox.prefAskRunWizard = askRunWizardCheckBox;
		ctrl.checkBox.prefCheckFirmVerConnECU = checkFirmVerCheckBox;
		ctrl.checkBox.prefExpertMode = expertModeCheckBox;
		ctrl.checkBox.prefStatistics = statisticsCheckBox;
		ctrl.checkBox.prefAutoUpdates = autoUpdatesCheckBox;
		ctrl.checkBox.prefVisibleIcons = visibleIconsCheckBox;
		ctrl.checkBox.prefVisibleLabels = visibleLabelsCheckBox;
		ctrl.checkBox.prefOscAutoStart = oscAutoStartCheckBox;
		ctrl.checkBox.prefSaveSettings = saveSettingsCheckBox;
		ctrl.checkBox.prefSaveOscilloscope = saveOscilloscopeCheckBox;
		ctrl.checkBox.prefWifiEnabled = wifiEnabledCheckBox;
		ctrl.comboBox.prefPressUnit = pressUnitComboBox;
		ctrl.comboBox.prefTempUnit = tempUnitComboBox;
		ctrl.comboBox.prefSpeedUnit = speedUnitComboBox;
		ctrl.comboBox.prefColor = colorComboBox;
		ctrl.misc.prefWifiTextField = wifiTextField;
		ctrl.misc.prefUserDirTextField = userDirTextField;
		ctrl.button.prefCheckUpdatesNow = checkUpdatesNowButton;
		ctrl.button.prefUserDirSetButton = userDirSetButton;
	}
	
	private void initComponents()
	{//GEN-BEGIN:initComponents
		gradientPanel1 = new GradientPanel();
		// Each section is a transparent GridBag panel with its own titled border; its contents are
		// placed with put below.
		JPanel generalPanel = section("prefGeneralPanel", "General");
		JPanel updatesPanel = section("prefUpdatesPanel", "Updates");
		JPanel toolbarPanel = section("prefToolbarPanel", "Toolbar");
		JPanel exitPanel = section("prefExitPanel", "On exit");
		JPanel unitsPanel = section("prefUnitsPanel", "Units");
		JPanel connectionPanel = section("prefConnectionPanel", "Wi-Fi connection");
		JPanel userDirPanel = section("prefUserDirPanel", "User folder");
		
		autoConnectCheckBox = checkBox("prefAutoConnectCheckBox", "Connect automatically at start");
		askAtStartCheckBox = checkBox("prefAskAtStartCheckBox", "Ask at start");
		askRunWizardCheckBox = checkBox("prefAskRunWizardCheckBox", "Ask to run the wizard at start");
		checkFirmVerCheckBox = checkBox("prefCheckFirmVerConnECUCheckBox", "Check firmware version on ECU connection");
		expertModeCheckBox = checkBox("prefExpertModeCheckBox", "Expert mode");
		statisticsCheckBox = checkBox("prefStatisticsCheckBox", "Send usage statistics");
		oscAutoStartCheckBox = checkBox("prefOscAutoStartCheckBox", "Start oscilloscope automatically");
		autoUpdatesCheckBox = checkBox("prefAutoUpdatesCheckBox", "Check for updates automatically");
		checkUpdatesNowButton = button("prefCheckUpdatesNowButton", "Check now");
		visibleIconsCheckBox = checkBox("prefVisibleIconsCheckBox", "Show icons");
		visibleLabelsCheckBox = checkBox("prefVisibleLabelsCheckBox", "Show labels");
		// Both toolbar options start selected; all other check boxes start cleared.
		visibleIconsCheckBox.setSelected(true);                         // as the toolbar starts
		visibleLabelsCheckBox.setSelected(true);
		saveSettingsCheckBox = checkBox("prefSaveSettingsCheckBox", "Ask to save settings to file");
		saveOscilloscopeCheckBox = checkBox("prefSaveOscilloscopeCheckBox", "Ask to save oscilloscope chart");
		// Called with no items, so these three combos start with an empty model.
		pressUnitComboBox = combo("prefPressUnitComboBox");
		tempUnitComboBox = combo("prefTempUnitComboBox");
		speedUnitComboBox = combo("prefSpeedUnitComboBox");
		// kolejnosc jak SwayManager.ColorScheme
		colorComboBox = combo("prefColorComboBox", "White", "Yellow", "Green", "Blue", "Red", "Violet", "Gray");
		wifiEnabledCheckBox = checkBox("prefWifiEnabledCheckBox", "Wi-Fi enabled");
		// Sixteen and 24 columns set only the preferred widths; both fields are later placed with
		// fill, so they can grow.
		wifiTextField = text("prefWifiTextField", 16);
		userDirTextField = text("prefUserDirTextField", 24);
		// Read-only for the user; only code can change the shown path.
		userDirTextField.setEditable(false);
		userDirSetButton = button("prefUserDirSetButton", "Change...");
		
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Preferences");
		setName("preferencesDialog");
		getContentPane().setLayout(new GridBagLayout());
		
		gradientPanel1.setBeginColor(new Color(238, 241, 255));
		gradientPanel1.setEndColor(new Color(131, 148, 192));
		gradientPanel1.setName("preferencesPanel");
		gradientPanel1.setLayout(new GridBagLayout());
		
		// One check box per grid row in column 0, each filling the section's width.
		put(generalPanel, autoConnectCheckBox, 0, 0, 1, true);
		put(generalPanel, askAtStartCheckBox, 0, 1, 1, true);
		put(generalPanel, askRunWizardCheckBox, 0, 2, 1, true);
		put(generalPanel, checkFirmVerCheckBox, 0, 3, 1, true);
		put(generalPanel, expertModeCheckBox, 0, 4, 1, true);
		put(generalPanel, statisticsCheckBox, 0, 5, 1, true);
		put(generalPanel, oscAutoStartCheckBox, 0, 6, 1, true);
		
		put(updatesPanel, autoUpdatesCheckBox, 0, 0, 1, true);
		// The Check now button sits in column 1 of the same row, at its natural width.
		put(updatesPanel, checkUpdatesNowButton, 1, 0, 1, false);
		
		put(toolbarPanel, visibleIconsCheckBox, 0, 0, 1, true);
		put(toolbarPanel, visibleLabelsCheckBox, 0, 1, 1, true);
		
		put(exitPanel, saveSettingsCheckBox, 0, 0, 1, true);
		put(exitPanel, saveOscilloscopeCheckBox, 0, 1, 1, true);
		
		// Unit rows put the caption label in column 0, taking the extra width, and the combo in
		// column 1 at preferred width.
		put(unitsPanel, label("prefPressUnitLabel", "Pressure"), 0, 0, 1, true);
		put(unitsPanel, pressUnitComboBox, 1, 0, 1, false);
		put(unitsPanel, label("prefTempUnitLabel", "Temperature"), 0, 1, 1, true);
		put(unitsPanel, tempUnitComboBox, 1, 1, 1, false);
		put(unitsPanel, label("prefSpeedUnitLabel", "Speed"), 0, 2, 1, true);
		put(unitsPanel, speedUnitComboBox, 1, 2, 1, false);
		put(unitsPanel, label("prefColorLabel", "Colour scheme"), 0, 3, 1, true);
		put(unitsPanel, colorComboBox, 1, 3, 1, false);
		
		// Spans both columns of the section so it lines up above the address row.
		put(connectionPanel, wifiEnabledCheckBox, 0, 0, 2, true);
		// Here the pattern is reversed: the label keeps its size and the address field takes the
		// extra width.
		put(connectionPanel, label("prefWifiAddressLabel", "Address (IP:port)"), 0, 1, 1, false);
		put(connectionPanel, wifiTextField, 1, 1, 1, true);
		
		put(userDirPanel, userDirTextField, 0, 0, 1, true);
		put(userDirPanel, userDirSetButton, 1, 0, 1, false);
		
		// Two transparent GridBag columns; the sections stack by gridy inside each.
		JPanel leftColumn = panel(), rightColumn = panel();
		put(leftColumn, generalPanel, 0, 0, 1, true);
		put(leftColumn, updatesPanel, 0, 1, 1, true);
		put(leftColumn, toolbarPanel, 0, 2, 1, true);
		put(leftColumn, exitPanel, 0, 3, 1, true);
		put(rightColumn, unitsPanel, 0, 0, 1, true);
		put(rightColumn, connectionPanel, 0, 1, 1, true);
		put(rightColumn, userDirPanel, 0, 2, 1, true);
		// Weighted filler under the right column's last section.
		fillBottom(rightColumn);
		// Both columns fill horizontally with weightx 1, so spare width is split evenly; each
		// column is anchored at the top-left of its cell.
		put(gradientPanel1, leftColumn, 0, 0, 1, true);
		put(gradientPanel1, rightColumn, 1, 0, 1, true);
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		// Filling the content pane keeps the gradient behind the whole window when the resizable
		// dialog is enlarged.
		getContentPane().add(gradientPanel1, gridBagConstraints);
		
		pack();
	}//GEN-END:initComponents
	
}
