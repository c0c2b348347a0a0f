/*
 * Connects the program's Swing controls to the device variables, commands and services held by the
 * MainProgram that bind receives. bind stores that program object and then runs a fixed series of
 * setup helpers: exit and help, preferences and toolbar, usage statistics, load test, live
 * readings, injectors and advancement, the 3D map, switch buttons, language choice and
 * dialog-opening buttons. After setup, the work happens in callbacks. UI events write VmVariables
 * or send numbered commands, and change, bit-change and read-end listeners push device values back
 * into labels, diagrams and panels. State is shared between these callbacks: testRuning links the
 * load-test start buttons to the status bits, and the static waitReadVar, timer and
 * injAdvancementEnabled link the advancement scan, the cycles calculation and the sequence
 * listeners.
 */
package eco2.binder;

import eco2.InterfaceBind;
import eco2.InterfaceOpenWindow;
import eco2.MainProgram;
import eco2.RemoteSupport;
import eco2.dialogs.AboutUsDialog;
import eco2.visibility.VisibleExpertMode;

import eg.common.ActionDelayListener;
import eg.elm.ElmLogger;
import eg.misc.CloneLabelText;
import eg.protocol.VmListenerChange;
import eg.protocol.VmListenerChangeBit;
import eg.protocol.VmListenerEnd;
import eg.protocol.VmVariable;
import eg.protocol.bind.BindCheckBox;
import eg.protocol.bind.BindComboBox;
import eg.protocol.bind.BindMethodString;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Every listener created here reads the MainProgram through mp, so bind must run before
 * showPromptSaveSettingsToFile or showPromptSaveChartOscilloscopeToFile is called.
 */
public class MiscBind implements InterfaceBind {
	private MainProgram mp;
	/**
	 * Static flag that, together with connectDetectedFlag, gates the oscilloscope chart prompt. No
	 * code in this class assigns it.
	 */
	public static Boolean runRecordOscilloscopeFlag = false;
	/**
	 * Static flag read by both save prompts. The settings prompt also accepts debug mode in its
	 * place, but the chart prompt requires this flag itself.
	 */
	public static Boolean connectDetectedFlag = false;
	/**
	 * Holds the most recently scheduled read task of the injector-order scan or the advancement
	 * calculation, so the matching polling task can cancel it. Starting another run replaces the
	 * reference.
	 */
	private static Timer timer;
	/**
	 * Set to true just before a delayed read task is scheduled and cleared when that task ends.
	 * Polling tasks watch it to close their waiting indicator.
	 */
	private static boolean waitReadVar;
	/**
	 * Set by the cycles-count listener: false for index 0 or an index above 7, true when one of
	 * the calculation commands was sent. It is compared with the previous state of bitSettings4
	 * bit 12.
	 */
	private static boolean enableAft;
	/**
	 * While true, InjPetrolSequenceListener forwards each sequence byte to the advancement matrix.
	 * The cycles calculation and a set bit 12 turn it on; a cleared bit 12 turns it off.
	 */
	private static boolean injAdvancementEnabled;	
	/**
	 * A single instance, registered on bitSettings4 bit 12 inside injectors.
	 */
	private AdvancementBitChangeListener advancementBitChangeListener = new AdvancementBitChangeListener();
	
	@Override
	public void bind(MainProgram pMp) {
		// Stored first because every helper below reads it when it is called.
		mp = pMp;
		// The helpers only attach listeners and bindings, so nothing reaches the device until the
		// user or the connection fires an event.
		misc();
		preferences();
		statistics();
		testLoad();
		readings();
		injectors();
		switchControl();
		map3D();
		language();
		toolBarAndWindow();
	}
	
	/**
	 * Shows the prompt only when three things hold: the save-settings preference is ticked, a
	 * connection was detected or debug mode is on, and at least one memory block changed. A change
	 * is any difference between the current write timestamp of settings, config or maps and the
	 * timestamp stored in mp.
	 */
	public void showPromptSaveSettingsToFile(){
		Boolean _modifySettingsConfigMaps = false;
		long _timeStampSettings = mp.mem.settings.memory.getWriteTimeStamp();
		long _timeStampConfig = mp.mem.config.memory.getWriteTimeStamp();
		long _timeStampMaps = mp.mem.maps.memory.getWriteTimeStamp();
		// Any single mismatch is enough; for example, unchanged settings and config with a changed
		// maps stamp still count as modified.
		if((mp.timeStampSettings != _timeStampSettings) || (mp.timeStampConfig != _timeStampConfig) ||
				(mp.timeStampMaps != _timeStampMaps)){
			_modifySettingsConfigMaps = true;
		}
		// JOptionPane stacks the entries of an Object[] message, so this checkbox appears under
		// the question text inside the same dialog.
		JCheckBox dontShow = new JCheckBox(mp.lang.getValue("prefSaveSettingsOscilloscopeDontShow.text",
						"Don't show again"));
		if(mp.ctrl.checkBox.prefSaveSettings.isSelected() &&
		(connectDetectedFlag || mp.args.debugMode)&& _modifySettingsConfigMaps){
			//prompt to save settings when connected or in debug mode
			if(JOptionPane.showConfirmDialog(mp.ctrl.dialog.main,
			new Object[]{
			mp.lang.getValue("prefSaveSettingsQuestion.text", "Save all settings to file?"), dontShow},
			mp.lang.getValue("prefSaveSettings.text", "Save settings"),
			JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION){
				// Saves by calling the load/save listener directly with a synthetic event whose
				// source is this binder and whose command is null.
				mp.loadSave.saveListener.actionPerformed(new ActionEvent(this,
				ActionEvent.ACTION_PERFORMED, null));
			}
			// Checked after either answer, so "don't show again" takes effect even when the user
			// declines to save.
			if(dontShow.isSelected()){
				mp.ctrl.checkBox.prefSaveSettings.setSelected(false);
				// Stored as "0" and saved at once, so the preference stays off after a restart.
				mp.configSettings.setValue("saveSettings", "0");
				mp.configSettings.save();
			}
		}
	}
	
	/**
	 * Prompts only when the save preference is ticked, an oscilloscope diagram exists, a
	 * connection was detected and recording is flagged. Unlike the settings prompt, it does not
	 * check whether anything changed.
	 */
	public void showPromptSaveChartOscilloscopeToFile(){	
		JCheckBox dontShow = new JCheckBox(mp.lang.getValue("prefSaveSettingsOscilloscopeDontShow.text",
		"Don't show again"));
		if(mp.ctrl.checkBox.prefSaveOscilloscope.isSelected() &&
		mp.ctrl.misc.oscillDiagram != null && connectDetectedFlag && runRecordOscilloscopeFlag){
			// On Yes, the chart is saved by running whatever listeners the oscilloscope save
			// button carries, as if it had been pressed.
			if(JOptionPane.showConfirmDialog(mp.ctrl.dialog.main,
			new Object[]{mp.lang.getValue("prefSaveChartOscilloscopeQuestion.text",
			"Save chart oscilloscope to file?"), dontShow},
			mp.lang.getValue("prefSaveChartOscilloscope.text", "Save oscilloscope chart"),
			JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION){
				// znajdz i wywołaj listener od przycisku zapisu pliku
				ActionListener[] oscSaveActionListener=mp.ctrl.button.oscSave.getActionListeners();
				// Each registered listener receives its own synthetic event. If the button has no
				// listeners, nothing is saved.
				for (ActionListener al : oscSaveActionListener) {
					al.actionPerformed(new ActionEvent(this,
					ActionEvent.ACTION_PERFORMED, null));
				}
			}
			// As in the settings prompt, the opt-out applies whichever answer was given.
			if(dontShow.isSelected()){
				mp.ctrl.checkBox.prefSaveOscilloscope.setSelected(false);
				mp.configSettings.setValue("saveOscilloscope", "0");
				mp.configSettings.save();
			}
		}
	}

	/**
	 * Wiązanie przycisku zamykania programu otwarcia plików pomocy
	 */
	private void misc(){
		// The two prompts run before disconnecting and before the main dialog, their parent, is
		// disposed. Statistics are closed next, and System.exit ends the process after the log
		// line.
		if(mp.ctrl.button.menuExit != null){
			mp.ctrl.button.menuExit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {				
					showPromptSaveSettingsToFile();
					showPromptSaveChartOscilloscopeToFile();
					mp.connectManager.disconnect();
					mp.uuStat.onClose();
					mp.ctrl.dialog.main.dispose();
					ElmLogger.getLogger().info("Program closed properly");
					System.exit(0);
				}
			});
		}
		// One listener is shared by the documentation menu item and the toolbar help button. It
		// opens the docs folder, relative to the working directory, in the platform file manager.
		ActionListener docOpenListener = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try{
					// The exact os.name value "Linux" selects the first command; every other
					// system gets the Windows-style command. Any failure to launch is swallowed,
					// and the user sees nothing.
					if(System.getProperty("os.name").equals("Linux"))
						Runtime.getRuntime().exec("nautilus ./docs");
					else
						Runtime.getRuntime().exec("explorer .\\docs");
				}catch(Exception e){}
			}
		};
		if(mp.ctrl.button.menuDocumentation != null)
			mp.ctrl.button.menuDocumentation.addActionListener(docOpenListener);
		if(mp.ctrl.button.toolbarHelp != null)
			mp.ctrl.button.toolbarHelp.addActionListener(docOpenListener);
		// Remote support is bound only for builds outside this SOFT_NR and name check. For builds
		// inside it, toolBarAndWindow binds the same two buttons to the about dialog instead.
		if(mp.softConst.SOFT_NR != 2 && mp.softConst.SOFT_NR != 4 && !mp.softConst.SOFT_NAME.equals("softYota")){
			if(mp.ctrl.button.toolbarSupport != null)
				mp.ctrl.button.toolbarSupport.addActionListener( new ActionListener() {				
					@Override
					public void actionPerformed(ActionEvent e) {
						// A new RemoteSupport is created on each click, so no state carries over
						// between sessions.
						RemoteSupport remoteSupport = new RemoteSupport(mp);
						remoteSupport.runRemoteSupport();						
					}
				});
			if(mp.ctrl.button.menuRemoteSupport != null) {
				mp.ctrl.button.menuRemoteSupport.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent ae) {
						RemoteSupport remoteSupport = new RemoteSupport(mp);
						remoteSupport.runRemoteSupport();
					}
				});
			}
		}			
		// Cycles the colour preference to the next entry and wraps at the end; for example, with 3
		// entries selection 2 becomes (2+1)%3 = 0.
		if(mp.ctrl.button.toolbarTheme != null)
			mp.ctrl.button.toolbarTheme.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					if(mp.ctrl.comboBox.prefColor != null){
						int itemCount = mp.ctrl.comboBox.prefColor.getItemCount();
						int index = mp.ctrl.comboBox.prefColor.getSelectedIndex() + 1;
						index %= itemCount;
						mp.ctrl.comboBox.prefColor.setSelectedIndex(index);
					}
				}
			});
		// Global key shortcuts: ` sends a command, F4 starts the injection scan,
		// F5 runs auto connect
		KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// The dispatcher sees every key event in the application before the focused component
		// does. Returning false lets normal delivery continue, so these shortcuts do not consume
		// keys.
		focusManager.addKeyEventDispatcher(new KeyEventDispatcher() {
			public boolean dispatchKeyEvent(KeyEvent ke) {
				if(ke.getID() == KeyEvent.KEY_PRESSED){
					// Acts only while connected, and sends the command after a 200 ms delay
					// instead of inside the key event.
					if(ke.getKeyChar() == '`' && mp.connectManager.getConnectState()){
						new ActionDelayListener(200, new ActionListener(){
							public void actionPerformed(ActionEvent ae){
								mp.mem.cmd.sendCommand(32);
							}
						}).performLater();
					}
					// F4 key connect to start scan
					if(ke.getKeyCode() == KeyEvent.VK_F4 && mp.ctrl.misc.injectionDiagram != null &&
					mp.ctrl.button.scanStartButton != null && mp.connectManager.getConnectState()){
						// Walks up from the injection diagram's parent until a container is found
						// that is a tab of tabbedPanel. It then selects that tab and clicks the
						// scan button.
						int tabbIndex = -1;
						Container cont = mp.ctrl.misc.injectionDiagram.getParent();
						// indexOfComponent gives -1 for containers that are not tabs, so the loop
						// keeps climbing. If it reaches the top without a match, cont becomes
						// null, tabbIndex stays -1 and nothing is clicked.
						while (cont != null && (tabbIndex = mp.ctrl.misc.tabbedPanel.indexOfComponent(cont)) == -1) {
							cont = cont.getParent();
						}
						if(tabbIndex >= 0){
							mp.ctrl.misc.tabbedPanel.setSelectedIndex(tabbIndex);
							mp.ctrl.button.scanStartButton.doClick();
						}
					}
					// Auto connect runs on F5 whatever the current connection state.
					if (ke.getKeyCode() == KeyEvent.VK_F5) {
						mp.connectManager.runAutoConnect();
					}
				}
				return false;
			}
		});
		// Re-applies the tab prefixes and shortcuts after every language reload.
		mp.lang.addReloadListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				VisibleExpertMode.addPrefixAndShortcutsToTabbPane(mp.ctrl.misc.tabbedPanel);
			}
		});
	}
	
	/**
	 * The four lists run in parallel: index i in each refers to the same toolbar button. The text,
	 * name and icon are the originals captured at startup, so they can be restored after being
	 * hidden.
	 */
	private ArrayList <AbstractButton>toolBarButtons;
	private ArrayList <String>toolBarLabels;
	private ArrayList <String>toolBarNames;
	private ArrayList <Icon>toolBarIcons;
	
	/**
	 * Dodaje przyciski do listy przycisków na pasku narzędzi
	 * @param pCont Panel pasek narzędzi
	 */
	private void addButtons(Container pCont){
		Component cmp[] = pCont.getComponents();
		for(int a=0; a<cmp.length; a++){
			if(AbstractButton.class.isInstance(cmp[a])){
				toolBarButtons.add((AbstractButton)cmp[a]);
				toolBarLabels.add(((AbstractButton)cmp[a]).getText());
				toolBarNames.add(((AbstractButton)cmp[a]).getName());
				toolBarIcons.add(((AbstractButton)cmp[a]).getIcon());
			}
			if(Container.class.isInstance(cmp[a]))
				addButtons((Container)cmp[a]);
		}
	}
	
	/**
	 * The current user settings directory. It starts from the config entry or from
	 * settingsMainDir, is the directory the chooser opens in, and is replaced when a new directory
	 * is approved.
	 */
	private String userPrefDir;

	/**
	 * Wiązanie preferences
	 */
	private void preferences(){
		// Centres the preferences dialog on the main dialog each time it opens.
		if(mp.ctrl.button.menuPreferences != null)
			mp.ctrl.button.menuPreferences.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					mp.ctrl.dialog.preferences.setLocationRelativeTo(mp.ctrl.dialog.main);
					mp.ctrl.dialog.preferences.setVisible(true);
				}
			});
		// The toolbar buttons are captured once here. Buttons added to the toolbar later are not
		// in the lists and ignore the label and icon preferences.
		if(mp.ctrl.misc.toolBarPanel != null){
			toolBarButtons = new ArrayList<AbstractButton>();
			toolBarLabels = new ArrayList<String>();
			toolBarNames = new ArrayList<String>();
			toolBarIcons = new ArrayList<Icon>();
			addButtons(mp.ctrl.misc.toolBarPanel);
			if(mp.ctrl.checkBox.prefVisibleLabels != null){
				mp.ctrl.checkBox.prefVisibleLabels.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent ae){
						// Showing labels restores each button's name and sets its text from the
						// language key built from that name plus ".text", using the captured text
						// as the fallback.
						if(mp.ctrl.checkBox.prefVisibleLabels.isSelected()){
							for(int a=0; a< toolBarButtons.size(); a++){
								toolBarButtons.get(a).setName(toolBarNames.get(a));
								toolBarButtons.get(a).setText(mp.lang.getValue(
										toolBarNames.get(a)+".text",
										toolBarLabels.get(a)));
							}
						mp.ctrl.misc.toolBarPanel.setVisible(true);
						}else{
							// Hiding labels clears the text and also the component name. The name
							// is put back from toolBarNames when labels are shown again.
							for(int a=0; a< toolBarButtons.size(); a++){
								toolBarButtons.get(a).setText("");
								toolBarButtons.get(a).setName(null);
							}
							// The whole toolbar is hidden only when labels and icons are both
							// switched off.
							if(!mp.ctrl.checkBox.prefVisibleIcons.isSelected())
								mp.ctrl.misc.toolBarPanel.setVisible(false);
						}
					}
				});
			}
			if(mp.ctrl.checkBox.prefVisibleIcons != null){
				mp.ctrl.checkBox.prefVisibleIcons.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent ae){
						// Icons are restored from the snapshot, so an icon set on a button after
						// startup is replaced by the captured one.
						if(mp.ctrl.checkBox.prefVisibleIcons.isSelected()){
							for(int a=0; a< toolBarButtons.size(); a++)
								toolBarButtons.get(a).setIcon(toolBarIcons.get(a));
						mp.ctrl.misc.toolBarPanel.setVisible(true);
						}else{
							for(int a=0; a< toolBarButtons.size(); a++)
								toolBarButtons.get(a).setIcon(null);
							if(!mp.ctrl.checkBox.prefVisibleLabels.isSelected())
								mp.ctrl.misc.toolBarPanel.setVisible(false);
						}
					}
				});
			}
		}
		// Each checkbox is paired with a config key through configSettings. The same pattern
		// persists the load-test checkboxes later on.
		mp.configSettings.addCheckBox(mp.ctrl.checkBox.prefAutoConnect, "autoconnect");
		mp.configSettings.addCheckBox(mp.ctrl.checkBox.prefAskAtStart, "checkOnStartV2");
		mp.configSettings.addCheckBox(mp.ctrl.checkBox.prefAutoUpdates, "checkForUpdates");
		mp.configSettings.addCheckBox(mp.ctrl.checkBox.prefOscAutoStart, "autoStartOscilloscope");
		mp.configSettings.addCheckBox(mp.ctrl.checkBox.prefVisibleIcons, "visibleToolbarIcons");
		mp.configSettings.addCheckBox(mp.ctrl.checkBox.prefVisibleLabels, "visibleToolbarLabels");
		mp.configSettings.addCheckBox(mp.ctrl.checkBox.prefExpertMode, "expertMode");
		mp.configSettings.addCheckBox(mp.ctrl.checkBox.prefStatistics, "statistics");
		mp.configSettings.addCheckBox(mp.ctrl.checkBox.prefSaveSettings, "saveSettings");
		mp.configSettings.addCheckBox(mp.ctrl.checkBox.prefSaveOscilloscope, "saveOscilloscope");
		mp.configSettings.addCheckBox(mp.ctrl.checkBox.prefAskRunWizard,"askRunWizard");
		mp.configSettings.addCheckBox(mp.ctrl.checkBox.prefCheckFirmVerConnECU,"checkVersionAtECUConnect");
		mp.configSettings.addCheckBox(mp.ctrl.checkBox.calibAdjustmentAssistant, "calibAdjustmentAssistant");
		// Seeded with the current bitSettings3 bit 5. After that, both changes of that bit and
		// toggles of expert mode update the built-in chart visibility.
		BuildInCharVisibilityListener bicl = new BuildInCharVisibilityListener(
			mp.mem.settings.bitSettings3.getBit(5));
		mp.mem.settings.bitSettings3.addChangeBitListener(5, bicl);
		if(mp.ctrl.checkBox.prefExpertMode != null){
			mp.ctrl.checkBox.prefExpertMode.addActionListener(bicl);
		}
		// Shows the waiting indicator and then runs two separate timer tasks on background Timer
		// threads. The language-pack download starts at 500 ms and the update check at 2000 ms.
		if(mp.ctrl.button.prefCheckUpdatesNow != null){
			mp.ctrl.button.prefCheckUpdatesNow.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					mp.waiting.on(4926740, mp.lang.getValue("waitWait.value", "Wait..."));
					new Timer().schedule(new TimerTask() {
						public void run() {
							mp.langPackUpdate.runDownloadLanguagePackage();
						}
					}, 500);
					new Timer().schedule(new TimerTask() {
						public void run() {
							// A result of 0 reports an up-to-date version and -1 a server error.
							// Any other value shows nothing here. The waiting indicator is turned
							// off before either message.
							int retVal = mp.updateSoftwareDialog.checkForUpdate();
							mp.waiting.off(4926740);
							if(retVal == 0)							
								JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
								mp.lang.getValue("prefLatestVersion.value", "You have actual software version."),
								mp.softConst.PROG_NAME_SHORT, JOptionPane.INFORMATION_MESSAGE);
							if(retVal == -1)
									JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
									mp.lang.getValue("prefConnectionError.value", "Server connection error."),
									mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE);
						}
					}, 2000);
				}
			});
		}
		// The stored value is read before the checkbox is registered, and the connection manager
		// starts with socket use on only when it equals "1".
		boolean socketEnabled = mp.configSettings.getValue("socketEnabled").equals("1");
		mp.configSettings.addCheckBox(mp.ctrl.checkBox.prefWifiEnabled, "socketEnabled");
		mp.connectManager.setSocketEnabled(socketEnabled);
		if(mp.ctrl.checkBox.prefWifiEnabled != null)
			mp.ctrl.checkBox.prefWifiEnabled.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Toggling the checkbox switches socket use in the connection manager and
					// enables the address field to match.
					boolean enabled = mp.ctrl.checkBox.prefWifiEnabled.isSelected();
					mp.connectManager.setSocketEnabled(enabled);
					if(mp.ctrl.misc.prefWifiTextField != null)
						mp.ctrl.misc.prefWifiTextField.setEnabled(enabled);
				}
			});
		if(mp.ctrl.misc.prefWifiTextField != null){
			mp.ctrl.misc.prefWifiTextField.setEnabled(socketEnabled);
			mp.ctrl.misc.prefWifiTextField.setText(mp.configSettings.getValue("socketIpPort"));
			// Remembers the field text when focus arrives. When focus leaves, it updates the
			// connection manager and config only if the text differs, so moving through the field
			// without editing writes nothing.
			mp.ctrl.misc.prefWifiTextField.addFocusListener(new FocusListener(){
				private String lastText = "";
				public void focusGained(FocusEvent e){
					lastText = mp.ctrl.misc.prefWifiTextField.getText();
				}
				public void focusLost(FocusEvent e){
					String text = mp.ctrl.misc.prefWifiTextField.getText();
					if(!lastText.equals(text)){
						mp.connectManager.setSocketIpPort(text);
						mp.configSettings.setValue("socketIpPort", text);
						mp.configSettings.saveLater();
					}
				}
			});
		}
		// A non-empty stored directory is applied to the file choosers. Otherwise the display
		// falls back to settingsMainDir and fileChoserInit is not called.
		userPrefDir = mp.configSettings.getValue("userSettingsDirectory");
		if(userPrefDir != null && !userPrefDir.isEmpty()){
			mp.fileChoserInit(userPrefDir);
		}else{
			userPrefDir = mp.settingsMainDir;
		}
		if(mp.ctrl.misc.prefUserDirTextField != null)
			mp.ctrl.misc.prefUserDirTextField.setText(userPrefDir);
		if(mp.ctrl.button.prefUserDirSetButton != null){
			mp.ctrl.button.prefUserDirSetButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					// Opens in the current directory and accepts directories only. On approval,
					// the path is shown, applied to the file choosers and stored with a deferred
					// save.
					JFileChooser chooser = new JFileChooser(userPrefDir);
					chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					if(chooser.showDialog(null, null) == JFileChooser.APPROVE_OPTION){
						userPrefDir = chooser.getSelectedFile().getAbsolutePath();
						if(mp.ctrl.misc.prefUserDirTextField != null)
							mp.ctrl.misc.prefUserDirTextField.setText(userPrefDir);
						mp.fileChoserInit(userPrefDir);
						mp.configSettings.setValue("userSettingsDirectory", userPrefDir);
						mp.configSettings.saveLater();
					}
				}
			});
		}
	}
	
	/**
	 * Wiązanie statistics
	 */
	private void statistics(){		
		// Statistics collection follows the stored "statistics" value. Time counting stays off
		// until a connection is made.
		mp.uuStat.setEnabled(mp.configSettings.getValue("statistics").equals("1"));
		mp.uuStat.setCountTimeEnabled(false);
		// Registers the report ids used below. The range 100 to 115 receives the ECU identifier
		// counts.
		mp.uuStat.addReport(3);
		mp.uuStat.addReport(4);
		mp.uuStat.addReport(100);
		mp.uuStat.addReport(101);
		mp.uuStat.addReport(102);
		mp.uuStat.addReport(103);
		mp.uuStat.addReport(104);
		mp.uuStat.addReport(105);
		mp.uuStat.addReport(106);
		mp.uuStat.addReport(107);
		mp.uuStat.addReport(108);
		mp.uuStat.addReport(109);
		mp.uuStat.addReport(110);
		mp.uuStat.addReport(111);
		mp.uuStat.addReport(112);
		mp.uuStat.addReport(113);
		mp.uuStat.addReport(114);
		mp.uuStat.addReport(115);
		// On every connect, time counting starts, report 4 is incremented, the report 3 timer
		// starts and a one-shot read listener is attached to ecuVersion.
		mp.connectManager.addConnectListener(new ActionListener(){
			VmListenerEnd readEcuIdListener = new VmListenerEnd(){
				public void endListener(VmVariable pVar, boolean pSuccess){
					if(pSuccess){
						// Takes bits 12 to 15 of the version value; for example, 0x3A05 gives 3,
						// which increments report 103.
						int val = (pVar.getInt() >> 12) & 0xF;
						mp.uuStat.incValue(100 + val);
					}
					// The listener removes itself after its first read, successful or not, so each
					// connection is counted at most once. The connect listener attaches it again
					// on the next connect.
					pVar.removeReadListener(readEcuIdListener);
				}
			};
			public void actionPerformed(ActionEvent e){
				mp.uuStat.setCountTimeEnabled(true);
				mp.uuStat.incValue(4);
				mp.uuStat.setTimeEnabled(3, true);
				mp.mem.config.ecuVersion.addReadListener(readEcuIdListener);
			}
		});
		// Disconnecting pauses time counting and the report 3 timer without resetting any counts.
		mp.connectManager.addDisconnectListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				mp.uuStat.setCountTimeEnabled(false);
				mp.uuStat.setTimeEnabled(3, false);
			}
		});
		// Each listed button increments its report id when its action fires; the preferences menu
		// uses id 81.
		mp.uuStat.addReportOnActionListener(5, mp.ctrl.button.menuSaveSettings);
		mp.uuStat.addReportOnActionListener(6, mp.ctrl.button.menuLoadSettings);
		mp.uuStat.addReportOnActionListener(7, mp.ctrl.button.menuViewSettings);
		mp.uuStat.addReportOnActionListener(8, mp.ctrl.button.menuUpdateFirmware);
		mp.uuStat.addReportOnActionListener(9, mp.ctrl.button.menuExit);
		mp.uuStat.addReportOnActionListener(10, mp.ctrl.button.menuUndo);
		mp.uuStat.addReportOnActionListener(11, mp.ctrl.button.menuRendo);
		mp.uuStat.addReportOnActionListener(12, mp.ctrl.button.menuDisconnect);
		mp.uuStat.addReportOnActionListener(13, mp.ctrl.button.menuAutoconnect);
		mp.uuStat.addReportOnActionListener(14, mp.ctrl.button.menuDocumentation);
		mp.uuStat.addReportOnActionListener(81, mp.ctrl.button.menuPreferences);
		mp.uuStat.addReportOnActionListener(15, mp.ctrl.button.oscStart);
		mp.uuStat.addReportOnActionListener(16, mp.ctrl.button.oscPreview);
		mp.uuStat.addReportOnActionListener(17, mp.ctrl.button.oscReplay);
		mp.uuStat.addReportOnActionListener(18, mp.ctrl.button.oscStop);
		mp.uuStat.addReportOnActionListener(19, mp.ctrl.button.oscNew);
		mp.uuStat.addReportOnActionListener(20, mp.ctrl.button.oscOpen);
		mp.uuStat.addReportOnActionListener(21, mp.ctrl.button.oscSave);
		// These reports measure how long each dialog is visible, relative to the main dialog.
		mp.uuStat.addReportVisibleTime(24, mp.ctrl.dialog.main, mp.ctrl.dialog.diagrams);
		mp.uuStat.addReportVisibleTime(25, mp.ctrl.dialog.main, mp.ctrl.dialog.obd);
		mp.uuStat.addReportVisibleTime(26, mp.ctrl.dialog.main, mp.ctrl.dialog.emulators);
		mp.uuStat.addReportVisibleTime(27, mp.ctrl.dialog.main, mp.ctrl.dialog.errors);
		mp.uuStat.addReportVisibleTime(28, mp.ctrl.dialog.main, mp.ctrl.dialog.service);
		mp.uuStat.addReportVisibleTime(30, mp.ctrl.dialog.main, mp.ctrl.dialog.rate);
		mp.uuStat.addReportVisibleTime(31, mp.ctrl.dialog.main, mp.ctrl.dialog.tap);
		mp.uuStat.addReportVisibleTime(35, mp.ctrl.dialog.main, mp.ctrl.dialog.carTestData);
		mp.uuStat.addReportVisibleTime(36, mp.ctrl.dialog.main, mp.ctrl.dialog.tapScan);
		mp.uuStat.addReportVisibleTime(37, mp.ctrl.dialog.main, mp.ctrl.dialog.preferences);
		if(mp.ctrl.misc.tabbedPanel != null){
			// The first 20 main tabs map to ids 50 to 69 and the first 10 tap tabs to ids 70 to
			// 79. Tabs beyond those limits are not measured.
			for(int a=0; a<mp.ctrl.misc.tabbedPanel.getTabCount() && a< 20; a++)
				mp.uuStat.addReportVisibleTime(50+a, mp.ctrl.dialog.main, mp.ctrl.misc.tabbedPanel.getComponentAt(a));
		}
		if(mp.ctrl.misc.tapTabbedPanel != null){
			for(int a=0; a<mp.ctrl.misc.tapTabbedPanel.getTabCount() && a< 10; a++)
				mp.uuStat.addReportVisibleTime(70+a, mp.ctrl.dialog.tap, mp.ctrl.misc.tapTabbedPanel.getComponentAt(a));
		}
		// Report 82 times how long expert mode is visible. Its timer follows every visibility
		// change.
		mp.uuStat.addReport(82);
		mp.ctrl.visibleExpertMode.addChangeListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				mp.uuStat.setTimeEnabled(82, mp.ctrl.visibleExpertMode.isVisible());
			}
		});
		mp.uuStat.addReportOnActionListener(83, mp.ctrl.button.rpmAutodetect);
		mp.uuStat.addReportOnActionListener(84, mp.ctrl.button.levelSensorSetMin);
		mp.uuStat.addReportOnActionListener(85, mp.ctrl.button.levelSensorSetMax);
		mp.uuStat.addReportOnActionListener(86, mp.ctrl.button.levelSensorDefault);
		mp.uuStat.addReportOnActionListener(87, mp.ctrl.button.calibStartAutocalibration);
		mp.uuStat.addReportOnActionListener(88, mp.ctrl.button.calibErasePetrolMap);
		mp.uuStat.addReportOnActionListener(89, mp.ctrl.button.calibEraseGasMap);
		mp.uuStat.addReportOnActionListener(90, mp.ctrl.button.calibCalculateMultiplier);
		mp.uuStat.addReportOnActionListener(91, mp.ctrl.button.calibEraseMultiplier);
	}

	/**
	 * Wiązanie testLoad
	 */
	private void testLoad(){
		// Weight and reference speed are bound through bindIndex with arguments -1 and -20. The
		// other fields use bindValue.
		new BindComboBox(mp.ctrl.comboBox.testCarWeight, mp.mem.settings.carWeight).bindIndex(-1);
		new BindComboBox(mp.ctrl.comboBox.testCarWidth, mp.mem.settings.carWidth).bindValue();
		new BindComboBox(mp.ctrl.comboBox.testCarHeight, mp.mem.settings.carHeight).bindValue();
		new BindComboBox(mp.ctrl.comboBox.testCarTireSize, mp.mem.settings.carTireSize).bindValue();
		new BindComboBox(mp.ctrl.comboBox.testCarTireWidth, mp.mem.settings.carTireWidth).bindValue();
		new BindComboBox(mp.ctrl.comboBox.testCarTireProfile, mp.mem.settings.carTireProfile).bindValue();
		new BindComboBox(mp.ctrl.comboBox.testCarRefSpeed, mp.mem.settings.carRefSpeed).bindIndex(-20);
		new BindComboBox(mp.ctrl.comboBox.testCarRefRpm, mp.mem.settings.carRefRpm).bindValue();
		new BindComboBox(mp.ctrl.comboBox.testStartRpmTrigger, mp.mem.settings.startTestRpmTrigger).bindValue();
		new BindComboBox(mp.ctrl.comboBox.testStopRpmTrigger, mp.mem.settings.stopTestRpmTrigger).bindValue();
		// Each start button sends its own command, 21, 22 or 23, after the user confirms the
		// instructions.
		new StartTestLoadListener(21).bindToButton(mp.ctrl.button.testStart1);
		new StartTestLoadListener(22).bindToButton(mp.ctrl.button.testStart2);
		new StartTestLoadListener(23).bindToButton(mp.ctrl.button.testStart3);
		if(mp.ctrl.dialog.carTestData != null && mp.ctrl.button.testCarData != null)
			mp.ctrl.button.testCarData.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					mp.ctrl.dialog.carTestData.setLocationRelativeTo(mp.ctrl.dialog.main);
					mp.ctrl.dialog.carTestData.setVisible(true);
				}
			});
		// Status bits 1 to 3 signal that tests 1 to 3 have finished. When a bit becomes set, the
		// matching test map is read and the running flag is cleared.
		mp.mem.readings.testStatus.addChangeBitListener(1, new VmListenerChangeBit(){
			public void changeBitListener(VmVariable pVar, int pBitNr){
				if(pVar.getBit(pBitNr)){
					mp.mem.maps.testMap1.read();
					testRuning = false;
				}
			}
		});
		mp.mem.readings.testStatus.addChangeBitListener(2, new VmListenerChangeBit(){
			public void changeBitListener(VmVariable pVar, int pBitNr){
				if(pVar.getBit(pBitNr)){
					mp.mem.maps.testMap2.read();
					testRuning = false;
				}
			}
		});
		mp.mem.readings.testStatus.addChangeBitListener(3, new VmListenerChangeBit(){
			public void changeBitListener(VmVariable pVar, int pBitNr){
				if(pVar.getBit(pBitNr)){
					mp.mem.maps.testMap3.read();
					testRuning = false;
				}
			}
		});
		// Bits 4 to 7 are error bits. The message appears only while testRuning is true, and the
		// flag is cleared at once, so one failed test shows one message. Errors after a finished
		// test are silent.
		mp.mem.readings.testStatus.addChangeBitListener(4, new VmListenerChangeBit(){
			public void changeBitListener(VmVariable pVar, int pBitNr){
				if(pVar.getBit(pBitNr) && testRuning){
					testRuning = false;
					JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
					mp.lang.getValue("testLoadFinishErr.value", "Test load finish error."),
					mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		mp.mem.readings.testStatus.addChangeBitListener(5, new VmListenerChangeBit(){
			public void changeBitListener(VmVariable pVar, int pBitNr){
				if(pVar.getBit(pBitNr) && testRuning){
					testRuning = false;
					JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
					mp.lang.getValue("testLoadStartErr.value", "Start test load error."),
					mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		mp.mem.readings.testStatus.addChangeBitListener(6, new VmListenerChangeBit(){
			public void changeBitListener(VmVariable pVar, int pBitNr){
				if(pVar.getBit(pBitNr) && testRuning){
					testRuning = false;
					JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
					mp.lang.getValue("testLoadParamErr.value", "Test load parameter error."),
					mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		mp.mem.readings.testStatus.addChangeBitListener(7, new VmListenerChangeBit(){
			public void changeBitListener(VmVariable pVar, int pBitNr){
				if(pVar.getBit(pBitNr)&& testRuning){
					testRuning = false;
					JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
					mp.lang.getValue("testLoadDataErr.value", "Test load data error."),
					mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		// Without a test diagram, the method stops here, skipping the curve, progress, cursor and
		// visibility bindings and the persistence of the five test checkboxes.
		if(mp.ctrl.misc.testDiagram == null) return;
		// Test maps 1 to 3 feed diagram curves 0 to 2.
		mp.mem.maps.testMap1.addChangeListener(new VmListenerChange(){
			public void changeListener(VmVariable pVar){
				mp.ctrl.misc.testDiagram.nr.get(0).setData(pVar.getData());
			}
		});
		mp.mem.maps.testMap2.addChangeListener(new VmListenerChange(){
			public void changeListener(VmVariable pVar){
				mp.ctrl.misc.testDiagram.nr.get(1).setData(pVar.getData());
			}
		});
		mp.mem.maps.testMap3.addChangeListener(new VmListenerChange(){
			public void changeListener(VmVariable pVar){
				mp.ctrl.misc.testDiagram.nr.get(2).setData(pVar.getData());
			}
		});
		// When bit 0 is set, a progress bar with waiting id 60 opens, and its cancel action sends
		// command 24. When the bit clears, the bar reference is dropped and the indicator closes.
		mp.mem.readings.testStatus.addChangeBitListener(0, new VmListenerChangeBit(){
			public void changeBitListener(VmVariable pVar, int pBitNr){
				if(pVar.getBit(pBitNr)){
					testProgressBar = mp.waiting.onProgress(60,
							mp.lang.getValue("waitTestLoad.value", "Load test..."),
							mp.ctrl.misc.testDiagram,
							new ActionListener(){
								public void actionPerformed(ActionEvent ae){
									mp.mem.cmd.sendCommand(24);
								}
							});
				}else{
					testProgressBar = null;
					mp.waiting.off(60);
				}
			}
		});
		// Progress values are ignored while no test bar is open.
		mp.mem.readings.testProgress.addChangeListener(new VmListenerChange(){
			public void changeListener(VmVariable pVar){
				if(testProgressBar != null)
					testProgressBar.setValue(pVar.getInt());
			}
		});
		// Each time the diagram cursor moves, the rpm label and the six power and torque labels
		// are refreshed.
		mp.ctrl.misc.testDiagram.cursor.addActionListener(new ActionListener(){
			//zawiera wskaznik na labels z wartościami
			private JLabel label[][] = {
				{mp.ctrl.label.testCursorPower1,
				mp.ctrl.label.testCursorPower2,
				mp.ctrl.label.testCursorPower3},
				{mp.ctrl.label.testCursorTorque1,
				mp.ctrl.label.testCursorTorque2,
				mp.ctrl.label.testCursorTorque3}
			};
			//zawiera miejsca po przecinku dla powewr i torque
			private int round[] = {1, 1};
			// The cursor position is cast to int, so it is truncated, not rounded; 3499.8 shows as
			// 3499.
			public void actionPerformed(ActionEvent ae){
				mp.ctrl.label.testCursorRpm.setText(
				String.valueOf((int) mp.ctrl.misc.testDiagram.cursor.getLocation()));
				// Outer index a picks the line (0 power, 1 torque) and inner index b picks the
				// test curve. Each value is rounded half up to one decimal; for example, 87.26
				// shows as 87.3.
				for(int a=0; a<label.length; a++)
					for(int b=0; b<label[a].length; b++)
						label[a][b].setText(
						new BigDecimal(mp.ctrl.misc.testDiagram.nr.get(b).line.get(a).
						getCursor()).setScale(round[a], BigDecimal.ROUND_HALF_UP).toString());
			}
		});
		// Visibility listeners go on before the checkboxes are registered with configSettings.
		new VisibleTestAndLineListener().addListeners();
		mp.configSettings.addCheckBox(mp.ctrl.checkBox.testVisiblePower, "testLoadPowerCheckBox");
		mp.configSettings.addCheckBox(mp.ctrl.checkBox.testVisibleTorque, "testLoadTorqueCheckBox");
		mp.configSettings.addCheckBox(mp.ctrl.checkBox.testVisible1, "testLoadVisible1CheckBox");
		mp.configSettings.addCheckBox(mp.ctrl.checkBox.testVisible2, "testLoadVisible2CheckBox");
		mp.configSettings.addCheckBox(mp.ctrl.checkBox.testVisible3, "testLoadVisible3CheckBox");				
	}
	/**
	 * Set only after the user confirms a start, and cleared by a completion bit or the first error
	 * bit.
	 */
	private boolean testRuning;
	/**
	 * Non-null only between the set and clear of status bit 0.
	 */
	private JProgressBar testProgressBar;
	/**
	 * Sends its command only after the user presses OK in the confirmation. The message joins five
	 * translated lines with newlines and falls back to the built-in Polish text.
	 */
	private class StartTestLoadListener implements ActionListener{
		private int cmd;
		/**
		 * Listener starts test load.
		 * @param pCmd Command from Vm interface.
		 */
		StartTestLoadListener(int pCmd){
			cmd = pCmd;
		}
		public void actionPerformed(ActionEvent e){
			if(JOptionPane.showConfirmDialog(mp.ctrl.dialog.main,
				mp.lang.getValue("testLoadInfo.value.1","Test obciążenia należy wykonać na biegu, pod obciążeniem.")+
				"\n" + mp.lang.getValue("testLoadInfo.value.2","Przed startem auto powinno jechać z obrotami poniżej ustawionych obrotów startu.")+
				"\n" + mp.lang.getValue("testLoadInfo.value.3","Nastepnie należy wcisnąć pedał przyśpieszenia do oporu i rozpędzić auto aż obroty przekroczą ustawione obroty końca testu.")+
				"\n" + mp.lang.getValue("testLoadInfo.value.4","Podczas testu obroty nie mogą się zmniejszać gdyż spowoduje to błąd testu.")+
				"\n" + mp.lang.getValue("testLoadInfo.value.5","Przed wykonaniem testu zaleca się spradzić czy sygnał obrotów jest czytany prawidłowo (najlepiej za pomocą oscyloskopu)."),
				mp.softConst.PROG_NAME_SHORT, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION){
				// The flag is set before the command is sent, so a status bit that arrives quickly
				// already sees a running test.
				testRuning = true;
				mp.mem.cmd.sendCommand(cmd);
			}
		}
		/**
		 * Skips a null button, so a missing start button is ignored.
		 */
		void bindToButton(AbstractButton pButton){
			if(pButton != null) pButton.addActionListener(this);
		}
	}
	/**
	 * A curve line is shown only when both its test checkbox and its line checkbox are ticked. For
	 * example, test 2 on with torque off hides nr.get(1).line.get(1).
	 */
	private class VisibleTestAndLineListener implements ActionListener{
		private JCheckBox testCheckBox[] = {
			mp.ctrl.checkBox.testVisible1,
			mp.ctrl.checkBox.testVisible2,
			mp.ctrl.checkBox.testVisible3
		};
		private JCheckBox lineCheckBox[] = {
			mp.ctrl.checkBox.testVisiblePower,
			mp.ctrl.checkBox.testVisibleTorque
		};
		/**
		 * Every checkbox event recomputes all six lines, so the order of clicks does not matter.
		 */
		public void actionPerformed(ActionEvent ae){
			for(int a=0; a<testCheckBox.length; a++)
				for(int b=0; b<lineCheckBox.length; b++)
					mp.ctrl.misc.testDiagram.nr.get(a).line.get(b).setVisible(
							testCheckBox[a].isSelected() && lineCheckBox[b].isSelected());
		}
		/**
		 * The same listener instance is added to all five checkboxes.
		 */
		void addListeners(){
			for(int a=0; a<testCheckBox.length; a++)
				testCheckBox[a].addActionListener(this);
			for(int a=0; a<lineCheckBox.length; a++)
				lineCheckBox[a].addActionListener(this);
		}
	}
	
	/**
	 * Wiązanie Readings
	 */
	private void readings(){
		// temperature
		new BindMethodString("setText", mp.ctrl.label.readReducerTemperature,
				mp.mem.readings.tempReducer).bindInt(
						mp.ctrl.unitTemperature.getUnit().dot,
						(int)(mp.ctrl.unitTemperature.getUnit().scaleInt * 1000F),
						(int)(mp.ctrl.unitTemperature.getUnit().offsetInt * 1000F)
						);
		// Each temperature and pressure label is formatted by bindInt from the unit's dot count
		// and from its scale and offset multiplied by 1000 and truncated to int; for example, a
		// scale of 0.5 becomes 500. The units are read once, here.
		new BindMethodString("setText", mp.ctrl.label.readGasTemperature,
				mp.mem.readings.tempGas).bindInt(
						mp.ctrl.unitTemperature.getUnit().dot,
						(int)(mp.ctrl.unitTemperature.getUnit().scaleInt * 1000F),
						(int)(mp.ctrl.unitTemperature.getUnit().offsetInt * 1000F)
						);
		// pressure
		new BindMethodString("setText", mp.ctrl.label.readMapPressure,
				mp.mem.readings.pressMap).bindInt(
						mp.ctrl.unitPressure.getUnit().dot,
						(int)(mp.ctrl.unitPressure.getUnit().scaleInt * 1000F),
						(int)(mp.ctrl.unitPressure.getUnit().offsetInt * 1000F)
						);
		// maf
		new BindMethodString("setText", mp.ctrl.label.readMaf,
				mp.mem.readings.pressMap).bindInt(2, 1000, 0);
		// Bound with the default bindInt arguments.
		new BindMethodString("setText", mp.ctrl.label.readEngineLoadOBD,
				mp.mem.readings.pressMap).bindInt();
		
		new BindMethodString("setText", mp.ctrl.label.readEngineLoad,
				mp.mem.readings.engineLoad).bindInt();
		new BindMethodString("setText", mp.ctrl.label.readGasPressure,
				mp.mem.readings.pressGas).bindInt(
						mp.ctrl.unitPressure.getUnit().dot,
						(int)(mp.ctrl.unitPressure.getUnit().scaleInt * 1000F),
						(int)(mp.ctrl.unitPressure.getUnit().offsetInt * 1000F)
						);

		// Rpm is shown as a plain integer.
		mp.mem.readings.rpm.addChangeListener(new BindLabelInt(mp.ctrl.label.readRpm));
		// Voltage is shown with one decimal.
		mp.mem.readings.voltage.addChangeListener(new BindLabelInt1Dot(mp.ctrl.label.readPowerSupply));
		// Reads mode, the inverted conditions1 bit 6 and conditions4 bit 8 every time, and is
		// registered on all three variables, so a change in any of them redraws all three fuel
		// labels.
		VmListenerChange listener = new VmListenerChange(){
			public void changeListener(VmVariable pVar){
				int mode = mp.mem.readings.mode.getInt();
				boolean rpm = !mp.mem.readings.conditions1.getBit(6);
				boolean extraPetrol = mp.mem.readings.conditions4.getBit(8);
				if(mp.ctrl.label.readFuel != null){
					// Modes 6 and 12 show Gas; every other mode shows Petrol.
					if(mode == 6 || mode == 12)
						mp.ctrl.label.readFuel.setText(mp.lang.getValue("misc.gas.value","Gas"));
					else
						mp.ctrl.label.readFuel.setText(mp.lang.getValue("misc.petrol.value","Petrol"));
				}
				if(mp.ctrl.label.readFuelPetrol != null){
					// Petrol shows ON when conditions1 bit 6 is clear and either bit 8 is set or
					// the mode is not a gas mode. For example, mode 6 with bit 8 set gives ON.
					if(rpm && (extraPetrol || (mode != 6 && mode != 12)))
						mp.ctrl.label.readFuelPetrol.setText(mp.lang.getValue("misc.on.value","ON"));
					else
						mp.ctrl.label.readFuelPetrol.setText(mp.lang.getValue("misc.off.value","OFF"));
				}
				if(mp.ctrl.label.readFuelGas != null){
					// Gas shows ON for modes 5, 6, 8, 9 and 12.
					if(mode == 5 || mode == 6 || mode == 12
							|| mode == 9 || mode == 8
							|| mode == 9)
						mp.ctrl.label.readFuelGas.setText(mp.lang.getValue("misc.on.value","ON"));
					else
						mp.ctrl.label.readFuelGas.setText(mp.lang.getValue("misc.off.value","OFF"));
				}
			}
		};
		mp.mem.readings.mode.addChangeListener(listener);
		mp.mem.readings.conditions1.addChangeListener(listener);
		mp.mem.readings.conditions4.addChangeListener(listener);
		// After a language reload, the mode listeners are run again so the ON, OFF, Gas and Petrol
		// texts are rewritten in the new language.
		mp.lang.addReloadListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				mp.mem.readings.mode.runChangeListeners(-1);
			}
		});
		// Copies each label's text to its second-page counterpart.
		new CloneLabelText(mp.ctrl.label.readGasPressure).clone(mp.ctrl.label.read2GasPressure);
		new CloneLabelText(mp.ctrl.label.readMapPressure).clone(mp.ctrl.label.read2MapPressure);
		new CloneLabelText(mp.ctrl.label.readMaf).clone(mp.ctrl.label.read2Maf);
		new CloneLabelText(mp.ctrl.label.readEngineLoad).clone(mp.ctrl.label.read2EngineLoad);
		new CloneLabelText(mp.ctrl.label.readEngineLoadOBD).clone(mp.ctrl.label.read2EngineLoadOBD);
		new CloneLabelText(mp.ctrl.label.readGasTemperature).clone(mp.ctrl.label.read2GasTemperature);
		new CloneLabelText(mp.ctrl.label.readReducerTemperature).clone(mp.ctrl.label.read2ReducerTemperature);
		
		// Each successful read forwards the value and its read timestamp to the oscilloscope of
		// both lambda panels. Failed reads are dropped.
		mp.mem.readings.lambda1.addReadListener(new VmListenerEnd() {			
			public void endListener(VmVariable pVar, boolean pSuccess) {
				if(pSuccess){
					if(mp.ctrl.iface.lambda1 != null)
						mp.ctrl.iface.lambda1.oscLambda1(pVar.getInt(), pVar.getReadTimeStamp());
					if(mp.ctrl.iface.lambda2 != null)
						mp.ctrl.iface.lambda2.oscLambda1(pVar.getInt(), pVar.getReadTimeStamp());					
				}				
			}
		});

		mp.mem.readings.lambda2.addReadListener(new VmListenerEnd() {			
			public void endListener(VmVariable pVar, boolean pSuccess) {
				if(pSuccess){
					if(mp.ctrl.iface.lambda1 != null)
						mp.ctrl.iface.lambda1.oscLambda2(pVar.getInt(), pVar.getReadTimeStamp());
					if(mp.ctrl.iface.lambda2 != null)
						mp.ctrl.iface.lambda2.oscLambda2(pVar.getInt(), pVar.getReadTimeStamp());					
				}				
			}
		});
		
		// Separately from the timed oscilloscope feed, value changes update the displayed lambda
		// readings on both panels.
		mp.mem.readings.lambda1.addChangeListener(new VmListenerChange() {			
			public void changeListener(VmVariable pVar) {
				if(mp.ctrl.iface.lambda1 != null)
					mp.ctrl.iface.lambda1.setLambda1(pVar.getInt());
				if(mp.ctrl.iface.lambda2 != null)
					mp.ctrl.iface.lambda2.setLambda1(pVar.getInt());
			}
		});
		mp.mem.readings.lambda2.addChangeListener(new VmListenerChange() {			
			public void changeListener(VmVariable pVar) {
				if(mp.ctrl.iface.lambda1 != null)
					mp.ctrl.iface.lambda1.setLambda2(pVar.getInt());
				if(mp.ctrl.iface.lambda2 != null)
					mp.ctrl.iface.lambda2.setLambda2(pVar.getInt());
			}
		});
		// The lambda panels get run state 1 on connect and 0 on disconnect.
		mp.connectManager.addConnectListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				if(mp.ctrl.iface.lambda1 != null)
					mp.ctrl.iface.lambda1.setRunState(1);
				if(mp.ctrl.iface.lambda2 != null)
					mp.ctrl.iface.lambda2.setRunState(1);
			}
		});
		mp.connectManager.addDisconnectListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				if(mp.ctrl.iface.lambda1 != null)
					mp.ctrl.iface.lambda1.setRunState(0);
				if(mp.ctrl.iface.lambda2 != null)
					mp.ctrl.iface.lambda2.setRunState(0);
			}
		});
		// Gauges are bound only if they exist when this runs; each if governs just the
		// addChangeListener call that follows it.
		if(mp.ctrl.iface.tempReducer != null)
		mp.mem.readings.tempReducer.addChangeListener(new VmListenerChange(){
			public void changeListener(VmVariable pVar){
				mp.ctrl.iface.tempReducer.setValue(pVar.getInt());
			}
		});
		if(mp.ctrl.iface.tempGas != null)
		mp.mem.readings.tempGas.addChangeListener(new VmListenerChange(){
			public void changeListener(VmVariable pVar){
				mp.ctrl.iface.tempGas.setValue(pVar.getInt());
			}
		});
		if(mp.ctrl.iface.tachoRpm != null)
		mp.mem.readings.rpm.addChangeListener(new VmListenerChange(){
			public void changeListener(VmVariable pVar){
				mp.ctrl.iface.tachoRpm.setValue(pVar.getInt());
			}
		});
		if(mp.ctrl.iface.pressGas != null)
		mp.mem.readings.pressGas.addChangeListener(new VmListenerChange(){
			public void changeListener(VmVariable pVar){
				mp.ctrl.iface.pressGas.setValue(pVar.getInt());
			}
		});
		if(mp.ctrl.iface.pressMap != null)
		mp.mem.readings.pressMap.addChangeListener(new VmListenerChange(){
			public void changeListener(VmVariable pVar){
				mp.ctrl.iface.pressMap.setValue(pVar.getInt());
			}
		});
	}
	/**
	 * Shows the raw integer and ignores updates when no label exists.
	 */
	private class BindLabelInt implements VmListenerChange{
		private JLabel label;
		BindLabelInt(JLabel pLabel){
			label = pLabel;
		}
		public void changeListener(VmVariable pVar){
			if(label != null)
				label.setText(String.valueOf(pVar.getInt()));
		}
	}
	/**
	 * Shows the value divided by 100 with one decimal.
	 */
	private class BindLabelInt1Dot implements VmListenerChange{
		private JLabel label;
		BindLabelInt1Dot(JLabel pLabel){
			label = pLabel;
		}
		public void changeListener(VmVariable pVar){
			int value = pVar.getInt();
			if(label != null){
				// Rounds to the nearest tenth first; for example, 12345 becomes round(1234.5) =
				// 1235 and displays as "123.5".
				value = Math.round(value / 10F);
				label.setText(String.format("%d.%01d", value / 10, value % 10));
			}
			
		}
	}
	/**
	 * Splits the value into whole and hundredths; for example, 1234 shows as "12.34" and 5 as
	 * "0.05".
	 */
	private class BindLabelInt2Dot implements VmListenerChange{
		private JLabel label;
		BindLabelInt2Dot(JLabel pLabel){
			label = pLabel;
		}
		public void changeListener(VmVariable pVar){
			int value = pVar.getInt();
			if(label != null)
				label.setText(String.format("%d.%02d", value / 100, value % 100));
			
		}
	}

	/**
	 * Set to true when a scan is started from the scan button.
	 */
	private boolean scanButtonClicked = false;
	
	/**
	 * Wiązanie Injectors
	 */
	private void injectors(){
		// Shown after a V2 to V4 injector combo action when the stored injectorsType reads -1.
		ActionListener linj = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				if(mp.mem.settings.injectorsType.getInt() == -1){
					JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
							mp.lang.getValue("customInjWarningMessage.value",
									"If you use the wrong settings, the injectors may will be damaged."),
									mp.softConst.PROG_NAME_SHORT, JOptionPane.WARNING_MESSAGE);
				}
			}
		};
		// The first combo uses plain bindIndex. The V2 to V4 combos bind the same variable with
		// bindIndex(1), pass false and attach the warning listener.
		new BindComboBox(mp.ctrl.comboBox.injectorsType, mp.mem.settings.injectorsType).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.injectorsTypeV2, mp.mem.settings.injectorsType, false, linj).bindIndex(1);
		new BindComboBox(mp.ctrl.comboBox.injectorsTypeV3, mp.mem.settings.injectorsType, false, linj).bindIndex(1);
		new BindComboBox(mp.ctrl.comboBox.injectorsTypeV4, mp.mem.settings.injectorsType, false, linj).bindIndex(1);
		new BindComboBox(mp.ctrl.comboBox.injCustomOpenTime, mp.mem.settings.injCustomOpenTime).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.injCustomPwm, mp.mem.settings.injCustomPwm).bindIndex();
		mp.mem.settings.injectorsType.addChangeListener(new VmListenerChange(){
			public void changeListener(VmVariable pVar){
				if(mp.ctrl.iface.injTypePanel != null)
					mp.ctrl.iface.injTypePanel.setLevelVisible(pVar.getInt());
			}
		});
		// Runs the listeners once now so the panel matches the current value before any device
		// update.
		mp.mem.settings.injectorsType.runChangeListeners(65535);
		
		// The order mode is bitSettings2 bit 13. The order calculation and the conflict check
		// below also set and clear that bit.
		new BindComboBox(mp.ctrl.comboBox.injOrderMode ,mp.mem.settings.bitSettings2).
				bindBit(13);
		new BindComboBox(mp.ctrl.comboBox.injOrder1, mp.mem.settings.injOrder1).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.injOrder2, mp.mem.settings.injOrder2).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.injOrder3, mp.mem.settings.injOrder3).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.injOrder4, mp.mem.settings.injOrder4).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.injOrder5, mp.mem.settings.injOrder5).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.injOrder6, mp.mem.settings.injOrder6).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.injOrder7, mp.mem.settings.injOrder7).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.injOrder8, mp.mem.settings.injOrder8).bindIndex();

        // The swap mode is bitSettings3 bit 2.
        new BindComboBox(mp.ctrl.comboBox.injSwapMode, mp.mem.settings.bitSettings3).bindBit(2);
        new BindComboBox(mp.ctrl.comboBox.injSwap1, mp.mem.settings.injSwap1).bindIndex();
        new BindComboBox(mp.ctrl.comboBox.injSwap2, mp.mem.settings.injSwap2).bindIndex();
        new BindComboBox(mp.ctrl.comboBox.injSwap3, mp.mem.settings.injSwap3).bindIndex();
        new BindComboBox(mp.ctrl.comboBox.injSwap4, mp.mem.settings.injSwap4).bindIndex();
        new BindComboBox(mp.ctrl.comboBox.injSwap5, mp.mem.settings.injSwap5).bindIndex();
        new BindComboBox(mp.ctrl.comboBox.injSwap6, mp.mem.settings.injSwap6).bindIndex();
        new BindComboBox(mp.ctrl.comboBox.injSwap7, mp.mem.settings.injSwap7).bindIndex();
        new BindComboBox(mp.ctrl.comboBox.injSwap8, mp.mem.settings.injSwap8).bindIndex();

        // Advanced
        new BindComboBox(mp.ctrl.comboBox.advGasInjOrdConsiderIgnore, mp.mem.settings.bitSettings4).bindBit(11);
        new BindComboBox(mp.ctrl.comboBox.advGasInjOrdActivThreshold,
                mp.mem.settings.changeInjOrderActivationRPM).bindIndex(100, 0);
		// The low four bits of ecuVersion set how many cylinder rows are visible; for example,
		// 0x3A05 shows 5 rows in each panel present.
		mp.mem.config.ecuVersion.addChangeListener(new VmListenerChange(){
			public void changeListener(VmVariable pVar){
				int cyls = pVar.getInt() & 0x0F;
				if(mp.ctrl.iface.injectorsActiveVisible != null)
					mp.ctrl.iface.injectorsActiveVisible.setLevelVisible(cyls);
				if(mp.ctrl.iface.injectionPetrolVisible != null)
					mp.ctrl.iface.injectionPetrolVisible.setLevelVisible(cyls);
				if(mp.ctrl.misc.injectionDiagram != null)
					mp.ctrl.misc.injectionDiagram.setLevelVisible(cyls);
				if(mp.ctrl.iface.injectorsOrderVisible != null){
					mp.ctrl.iface.injectorsOrderVisible.setLevelVisible(cyls);
				}
				if(mp.ctrl.iface.emulatorsVisible != null){
					mp.ctrl.iface.emulatorsVisible.setLevelVisible(cyls);
				}
				if(mp.ctrl.iface.injectorsSwapVisible != null){
					mp.ctrl.iface.injectorsSwapVisible.setLevelVisible(cyls);

					// od razu pokazuj wartości
					for(int a=0; a<mp.mem.settings.injSwap.length; a++)
    					mp.mem.settings.injSwap[a].runChangeListeners(-1);
				}
				if(mp.ctrl.iface.obdSettinsVisible != null)
    				mp.ctrl.iface.obdSettinsVisible.setLevelVisible(cyls);

				if(mp.ctrl.iface.advAdvanceVisible != null)
					mp.ctrl.iface.advAdvanceVisible.setLevelVisible(cyls);
			}
		});
		// cylNumbers sets how many rows are enabled. The advancement panel also refreshes its
		// matrix from each sequence variable, but only while connected.
		mp.mem.settings.cylNumbers.addChangeListener(new VmListenerChange(){
			public void changeListener(VmVariable pVar){
				int cyls = pVar.getInt();
				if(mp.ctrl.iface.injectorsActiveEnabled != null)
					mp.ctrl.iface.injectorsActiveEnabled.setLevelEnabled(cyls);
				if(mp.ctrl.iface.injectionPetrolEnabled != null)
					mp.ctrl.iface.injectionPetrolEnabled.setLevelEnabled(cyls);				
				if(mp.ctrl.iface.injectorsOrderEnabled != null)
					mp.ctrl.iface.injectorsOrderEnabled.setLevelEnabled(cyls);
				if(mp.ctrl.iface.emulatorsEnabled != null)
					mp.ctrl.iface.emulatorsEnabled.setLevelEnabled(cyls);
				if(mp.ctrl.iface.injectorsSwapEnabled != null)
					mp.ctrl.iface.injectorsSwapEnabled.setLevelEnabled(cyls);
				if(mp.ctrl.iface.obdSettinsEnabled != null)
					mp.ctrl.iface.obdSettinsEnabled.setLevelEnabled(cyls);
				if(mp.ctrl.iface.advAdvanceEnabled != null){
					mp.ctrl.iface.advAdvanceEnabled.setLevelEnabled(cyls);
					int i=0;
					if(mp.connectManager.getConnectState()) {
						for (VmVariable variable : mp.mem.settings.injPetrolSequence) {
							variable.read();
							// Index i follows the array order of injPetrolSequence.
							mp.ctrl.misc.advInjectorSequence.setInjectorByte(i, variable.getInt());
							i++;
						}
					}
				}
			}
		});
		// One listener per sequence index, so updates land on the matrix row with the same number.
		for(int a = 0; a < mp.mem.settings.injPetrolSequence.length; a++) {
			mp.mem.settings.injPetrolSequence[a].addChangeListener(new InjPetrolSequenceListener(a));
		}
		mp.passwordProtection.addUnockListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				// Unlocking re-runs the cylNumbers listeners so the enable levels apply again.
				mp.mem.settings.cylNumbers.runChangeListeners(65535);
			}
		});
		if(mp.ctrl.checkBox.activeInjector != null){
			for(int a=0; a<mp.ctrl.checkBox.activeInjector.length; a++){
				// Checkbox a is bound to bit a of cylWorking.
				new BindCheckBox(mp.ctrl.checkBox.activeInjector[a],
					mp.mem.settings.cylWorking).bindBit(a);
			}
		}
		mp.mem.readings.injTestState.addChangeListener(new VmListenerChange(){
			public void changeListener(VmVariable pVar){
				if(mp.ctrl.iface.injectorsActiveState != null)
					mp.ctrl.iface.injectorsActiveState.setStateTest(pVar.getInt());
			}
		});
		mp.mem.readings.injEmuState.addChangeListener(new VmListenerChange(){
			public void changeListener(VmVariable pVar){
				if(mp.ctrl.iface.injectorsActiveState != null)
					mp.ctrl.iface.injectorsActiveState.setStateEmulator(pVar.getInt());
			}
		});
		// Changes to the scan buffer and pointer are grouped through a 100 ms delayed action. A
		// pointer of 0 clears the diagram; any other value redraws it from the buffer.
		if(mp.ctrl.misc.injectionDiagram != null){
			mp.ctrl.misc.injectionDiagram.setScaleSlider(mp.ctrl.misc.injectionScaleDiagram);
			VmListenerChange scanChangeListener = new VmListenerChange(){
				private ActionDelayListener delayListener = new ActionDelayListener(100,
						new ActionListener(){
							public void actionPerformed(ActionEvent ae){
								if(mp.mem.scan.pointer.getInt() != 0)
									mp.ctrl.misc.injectionDiagram.setData(mp.mem.scan.buff.getData());
									else
										mp.ctrl.misc.injectionDiagram.clear();
							}
						});
				public void changeListener(VmVariable pVar){
					delayListener.performLater();
				}
			};
			mp.mem.scan.buff.addChangeListener(scanChangeListener);
			mp.mem.scan.pointer.addChangeListener(scanChangeListener);
			mp.mem.scan.buff.addReadListener(new VmListenerEnd(){
				public void endListener(VmVariable pVar, boolean pSuccess){
					// The scan waiting indicator closes when the buffer read ends, whether it
					// succeeded or failed.
					mp.waiting.off(40);
				}
			});
		}
		if(mp.ctrl.button.scanStartButton != null){
			mp.ctrl.button.scanStartButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					// A new scan starts only while connected and while no scan waiting indicator
					// (id 40) is open, so scans cannot overlap.
					if(mp.connectManager.getConnectState() && !mp.waiting.isOn(40)){
						scanButtonClicked=true;
						// Clears the local buffer and pointer and then writes command 17. After
						// args.scanTime ms the whole scan memory is read, and the buffer read
						// listener closes the indicator.
						mp.mem.scan.buff.clear(false);
						mp.mem.scan.pointer.clear(true);
						mp.waiting.on(40, mp.lang.getValue("waitScanning.value", "Scanning..."));
						mp.mem.cmd.command.setInt(17, true);
						mp.mem.cmd.command.write();
						new ActionDelayListener(mp.args.scanTime, new ActionListener(){
							public void actionPerformed(ActionEvent ae){
								mp.mem.scan.memory.read();
							}
						}).performLater();
					}
				}
			});
		}
		// The calculate button sends command 25.
		mp.mem.cmd.bindButtonToCommand(mp.ctrl.button.scanCalculateButton, 25);
		mp.mem.readings.rpmBitState.addChangeBitListener(8, new VmListenerChangeBit(){
			public void changeBitListener(VmVariable pVar, int pBitNr){
				// Bit 8 set means calculation is in progress. When it clears, bit 9 tells failure
				// from success, and the waiting indicator 41 is closed in both cases.
				if(pVar.getBit(pBitNr)){
					mp.waiting.on(41, mp.lang.getValue("waitCalculation.value", "Calculation..."));
				} else{
					if(mp.mem.readings.rpmBitState.getBit(9)){
						JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
							mp.lang.getValue("calcOrderInjError.value", "Caclulate error"),
							mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE);
					}else{
						// On success, re-reads 8 values starting at the injOrder1 address, so the
						// order combos show the calculated order.
						mp.mem.settings.memory.read(mp.mem.settings.injOrder1.getAddress(), 8);
						// Offers to switch order mode on only when it is off and neither
						// conflicting setting is active: no minimum petrol injection time and
						// bitSettings1 bit 11 clear.
						if(!mp.mem.settings.bitSettings2.getBit(13)
								&& mp.mem.settings.minPetrolInjectionTime.getInt() == 0
								&& !mp.mem.settings.bitSettings1.getBit(11)){
							if(JOptionPane.showConfirmDialog(mp.ctrl.dialog.main,
								mp.lang.getValue("orderSequenceInjTurnOn.value",
								"Do you want turn on function order sequence injection?"),
								mp.softConst.PROG_NAME_SHORT, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION){
								mp.mem.settings.bitSettings2.setBit(13, true, true);
								mp.mem.settings.bitSettings2.write();
							}
						}
					}
					mp.waiting.off(41);
				}
			}
		});
		if(mp.ctrl.comboBox.injOrderMode != null){
			mp.ctrl.comboBox.injOrderMode.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					// Either conflicting setting blocks order mode. The warning is queued with
					// invokeLater so the combo's own event finishes first.
					if(mp.mem.settings.minPetrolInjectionTime.getInt() != 0
							|| mp.mem.settings.bitSettings1.getBit(11)){
						SwingUtilities.invokeLater(new Runnable(){
							public void run(){
								JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
									mp.lang.getValue("injOrderConflictSettings1.value",
								"First you need to disable the petrol injection full opening mode and "
								+ "ignore the short injection time."),
								mp.softConst.PROG_NAME_SHORT, JOptionPane.WARNING_MESSAGE);
							}
						});
						// After 500 ms, bit 13 is cleared and written, which turns order mode back
						// off.
						new ActionDelayListener(500, new ActionListener(){
							public void actionPerformed(ActionEvent ae){
								mp.mem.settings.bitSettings2.setBit(13, false, true);
								mp.mem.settings.bitSettings2.write();
							}
						}).performLater();
					}
				}
			});
		}

		if(mp.ctrl.button.advAdvancementScanInjectorOrder != null){
			mp.ctrl.button.advAdvancementScanInjectorOrder.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){

					// A zero rpm reading stops the scan with a message, and no command is sent.
					if(mp.mem.readings.rpm.getInt() == 0){
						JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
								mp.lang.getValue("fx.noRpmCond.text","No rpm"),
								mp.softConst.PROG_NAME_SHORT, JOptionPane.INFORMATION_MESSAGE);
					}else{
						// Shows an indeterminate bar (id 224), sends command 49 and after 900 ms
						// reads the first cylNumbers sequence variables, then clears waitReadVar.
						JProgressBar progressBar = mp.waiting.onProgress(224,
								mp.lang.getValue("waitScanning.value",
										"Scanning injectors order..."), mp.ctrl.dialog.main);
						progressBar.setIndeterminate(true);
						mp.mem.cmd.sendCommand(49);
						waitReadVar=true;
						timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								for(int i = 0; i < mp.mem.settings.cylNumbers.getInt(); i++){
								mp.mem.settings.injPetrolSequence[i].read(0, true);
								}
								waitReadVar = false;
							}
						}, 900);
						// Polls every 900 ms from 1000 ms. It closes the bar and cancels both
						// tasks once the read has finished, or after 600 ticks (1000 + 600 × 900 =
						// 541000 ms, about 9 minutes).
						new Timer().scheduleAtFixedRate(new TimerTask() {
							int i=0;
							public void run() {
								i++;
								if(!waitReadVar) {
									mp.waiting.off(224);
									cancel();
									timer.cancel();
								}
								if(i > 600){
									timer.cancel();
									cancel();
									mp.waiting.off(224);
								}
							}
						},1000,900);
					}
				}
			});
		}
		// The bank and order combos for each cylinder bind the same sequence variable with
		// different bindIndexToBits arguments.
		new BindComboBox(mp.ctrl.comboBox.advAdvcmntInjBank1, mp.mem.settings.injPetrolSequence[0]).bindIndexToBits(6,2);
		new BindComboBox(mp.ctrl.comboBox.advAdvcmntInjBank2, mp.mem.settings.injPetrolSequence[1]).bindIndexToBits(6,2);
		new BindComboBox(mp.ctrl.comboBox.advAdvcmntInjBank3, mp.mem.settings.injPetrolSequence[2]).bindIndexToBits(6,2);
		new BindComboBox(mp.ctrl.comboBox.advAdvcmntInjBank4, mp.mem.settings.injPetrolSequence[3]).bindIndexToBits(6,2);
		new BindComboBox(mp.ctrl.comboBox.advAdvcmntInjBank5, mp.mem.settings.injPetrolSequence[4]).bindIndexToBits(6,2);
		new BindComboBox(mp.ctrl.comboBox.advAdvcmntInjBank6, mp.mem.settings.injPetrolSequence[5]).bindIndexToBits(6,2);
		new BindComboBox(mp.ctrl.comboBox.advAdvcmntInjBank7, mp.mem.settings.injPetrolSequence[6]).bindIndexToBits(6,2);
		new BindComboBox(mp.ctrl.comboBox.advAdvcmntInjBank8, mp.mem.settings.injPetrolSequence[7]).bindIndexToBits(6,2);

		new BindComboBox(mp.ctrl.comboBox.advAdvcmntInjOrder1, mp.mem.settings.injPetrolSequence[0]).bindIndexToBits(0,3);
		new BindComboBox(mp.ctrl.comboBox.advAdvcmntInjOrder2, mp.mem.settings.injPetrolSequence[1]).bindIndexToBits(0,3);
		new BindComboBox(mp.ctrl.comboBox.advAdvcmntInjOrder3, mp.mem.settings.injPetrolSequence[2]).bindIndexToBits(0,3);
		new BindComboBox(mp.ctrl.comboBox.advAdvcmntInjOrder4, mp.mem.settings.injPetrolSequence[3]).bindIndexToBits(0,3);
		new BindComboBox(mp.ctrl.comboBox.advAdvcmntInjOrder5, mp.mem.settings.injPetrolSequence[4]).bindIndexToBits(0,3);
		new BindComboBox(mp.ctrl.comboBox.advAdvcmntInjOrder6, mp.mem.settings.injPetrolSequence[5]).bindIndexToBits(0,3);
		new BindComboBox(mp.ctrl.comboBox.advAdvcmntInjOrder7, mp.mem.settings.injPetrolSequence[6]).bindIndexToBits(0,3);
		new BindComboBox(mp.ctrl.comboBox.advAdvcmntInjOrder8, mp.mem.settings.injPetrolSequence[7]).bindIndexToBits(0,3);
		new BindComboBox(mp.ctrl.comboBox.advAdvancementCyclesCountComB, mp.mem.settings.injPetrolAdvCycles).bindIndex();

		// Changing the cycles count runs the listener at once in mode 0. In any other mode it
		// first shows a changeover indicator, writes command 14 and runs the listener 1000 ms
		// later.
		if(mp.ctrl.comboBox.advAdvancementCyclesCountComB != null){
			mp.ctrl.comboBox.advAdvancementCyclesCountComB.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					ActionListener listener = new ActionListener(){
						public void actionPerformed(ActionEvent e){
							// Does nothing while disconnected.
							if(mp.connectManager.getConnectState()){
								enableAft = true;
								// The current bit 12 is captured before any command is sent, so it
								// can be compared with enableAft afterwards.
								boolean enabledBef = mp.mem.settings.bitSettings4.getBit(12);
								// Indices 1 to 7 send commands 50 to 56, that is index + 49; for
								// example, index 3 sends 52. Index 0 only turns advancement off,
								// and any other index returns without changes.
								switch(mp.ctrl.comboBox.advAdvancementCyclesCountComB.getSelectedIndex()) {
									case 0:
										enableAft = false;
										break;
									case 1:
										mp.mem.cmd.sendCommand(50);
										break;
									case 2:
										mp.mem.cmd.sendCommand(51);
										break;
									case 3:
										mp.mem.cmd.sendCommand(52);
										break;
									case 4:
										mp.mem.cmd.sendCommand(53);
										break;
									case 5:
										mp.mem.cmd.sendCommand(54);
										break;
									case 6:
										mp.mem.cmd.sendCommand(55);
										break;
									case 7:
										mp.mem.cmd.sendCommand(56);
										break;
									default:
										enableAft = false;
										return;
								}
								if(enableAft) {
									// Blanks matrix rows 0 to 7 with -1, then reads the enabled
									// number of sequence variables after 1200 ms.
									JProgressBar progressBar = mp.waiting.onProgress(228,
											mp.lang.getValue("waitCalculation.value",
													"Calculating advancement..."), mp.ctrl.dialog.main);
									progressBar.setIndeterminate(true);
									for (int i = 0; i < 8; i++) {
										mp.ctrl.misc.advInjectorSequence.updateMatrixRowByte(i, -1);
									}
									waitReadVar = true;
									timer = new Timer();
									timer.schedule(new TimerTask() {
										@Override
										public synchronized void run() {
											injAdvancementEnabled = true;
											// The array size comes from the enabled level of
											// advAdvanceEnabled, so only active cylinders are
											// read.
											int[] vmVars = new int[mp.ctrl.iface.advAdvanceEnabled.getLevelEnabled()];
											int i = 0;
											for (i = 0; i < vmVars.length; i++) {
												VmVariable variable;
												variable = mp.mem.settings.injPetrolSequence[i];
												variable.read(0, true);
												vmVars[i] = variable.getInt();
											}
											// Here enableAft is true, so a mismatch means bit 12
											// was clear. The bit is then set, written and read
											// back.
											if(enabledBef != enableAft){
												mp.mem.settings.bitSettings4.setBit(12, true, true);
												mp.mem.settings.bitSettings4.write(100, true, true);
												mp.mem.settings.bitSettings4.read();
											}
											waitReadVar = false;
										}
									}, 1200);
									// Polls every 1200 ms from 1000 ms and gives up after 60 ticks
									// (1000 + 60 × 1200 = 73000 ms).
									new Timer().scheduleAtFixedRate(new TimerTask() {
										int i = 0;

										@Override
										public void run() {
											i++;
											if (!waitReadVar) {
												mp.waiting.off(228);
												timer.cancel();
												cancel();
											}
											if(i > 60){
												timer.cancel();
												cancel();
												mp.waiting.off(228);
											}
										}
									}, 1000, 1200);
								} else {
									// Turning advancement off clears bit 12 only if it was set,
									// then writes it and reads it back.
									if(enabledBef != enableAft){
										mp.mem.settings.bitSettings4.setBit(12, false, true);
										mp.mem.settings.bitSettings4.write();
										mp.mem.settings.bitSettings4.read();
									}
								}
							}
						}
					};
					if(mp.mem.readings.mode.getInt() == 0) {
						listener.actionPerformed(null);
					} else {
						mp.waiting.on(34, mp.lang.getValue("waitChangeoverToPetrol.value",
								"Changeover to petrol..."), 1000);
						mp.mem.cmd.command.setInt(14, true);
						mp.mem.cmd.command.write();
						new ActionDelayListener(1000, listener).performLater();
					}
				}
			});
		}
		// Bit 12 changes drive the matrix through advancementBitChangeListener.
		mp.mem.settings.bitSettings4.addChangeBitListener(12, advancementBitChangeListener);
		mp.ctrl.visibleEcuType.addChangeListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				boolean enabled=false;
				// firmFeatures bit 46 decides whether the advancement tab is enabled after it
				// moves.
				if(mp.mem.config.firmFeatures.getBit(46)){
					enabled=true;
				}
				// ECU feature 7 moves the advancement panel into the basic pane at tab 1;
				// otherwise it goes into the standard pane at tab 2. The panel moves only from the
				// other pane, so repeated events do not re-add it.
				if(mp.ctrl.visibleEcuType.isEcuFeature(7)){
					if(mp.ctrl.misc.advAdvancedStandardPane != null && mp.ctrl.misc.advAdvancemementPanel.getParent() == mp.ctrl.misc.advAdvancedStandardPane){
						mp.ctrl.misc.advAdvancedStandardPane.remove(mp.ctrl.misc.advAdvancemementPanel);
						mp.ctrl.misc.advAdvancedBasicoPane.add(mp.ctrl.misc.advAdvancemementPanel,1);
						mp.ctrl.misc.advAdvancedBasicoPane.setEnabledAt(1,enabled);
					}
				} else {
					if(mp.ctrl.misc.advAdvancedBasicoPane != null && mp.ctrl.misc.advAdvancemementPanel.getParent() == mp.ctrl.misc.advAdvancedBasicoPane){
						mp.ctrl.misc.advAdvancedBasicoPane.remove(mp.ctrl.misc.advAdvancemementPanel);						
						mp.ctrl.misc.advAdvancedStandardPane.add(mp.ctrl.misc.advAdvancemementPanel,2);
						mp.ctrl.misc.advAdvancedStandardPane.setEnabledAt(2, enabled);
					}
				}
				// Reloads the tabbed panel's language so the moved tab gets its translated title.
				mp.lang.reloadContainer(mp.ctrl.misc.tabbedPanel);
			}
		});
	}

	/**
	 * Wiązanie 3D Map
	 */
	private void map3D(){
		// Builds a six-item popup. The component names match the language keys without ".text".
		// Item listeners and the popup are attached only when the map table exists.
		JPopupMenu mapPopupMenu = new JPopupMenu();
		JMenuItem mapMenuItem1 = new JMenuItem(mp.lang.getValue("menuMapClear.text", "Clear"));
		mapMenuItem1.setName("menuMapClear");
		JMenuItem mapMenuItem2 = new JMenuItem(mp.lang.getValue("menuMapInc1p.text", "Increase 1%"));
		mapMenuItem2.setName("menuMapInc1p");
		JMenuItem mapMenuItem3 = new JMenuItem(mp.lang.getValue("menuMapInc5p.text", "Increase 5%"));
		mapMenuItem3.setName("menuMapInc5p");
		JMenuItem mapMenuItem4 = new JMenuItem(mp.lang.getValue("menuMapDec1p.text", "Decrease 1%"));
		mapMenuItem4.setName("menuMapDec1p");
		JMenuItem mapMenuItem5 = new JMenuItem(mp.lang.getValue("menuMapDec5p.text", "Decrease 5%"));
		mapMenuItem5.setName("menuMapDec5p");
		JMenuItem mapMenuItem6 = new JMenuItem(mp.lang.getValue("menuMapSetValue.text", "Set value..."));
		mapMenuItem6.setName("menuMapSetValue");
		mapPopupMenu.add(mapMenuItem1);
		mapPopupMenu.add(mapMenuItem2);
		mapPopupMenu.add(mapMenuItem3);
		mapPopupMenu.add(mapMenuItem4);
		mapPopupMenu.add(mapMenuItem5);
		mapPopupMenu.add(mapMenuItem6);
		if(mp.ctrl.misc.mapTableRes != null){
			// send 3D map data from jDiagram to VM data
			mp.ctrl.misc.mapTableRes.addChangeUserListener(new ActionDelayListener(500, new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					byte[] data = new byte[mp.mem.settings.map3D.getSize()];
					int x, y, i;
					i=0;
					// Cells are stored column by column: 15 outer x steps of 25 y steps each, so
					// index = x × 25 + y. For example, x = 2, y = 3 lands at 53.
					for(x=0; x<15; x++)
						for(y=0; y<25; y++){
							data[i] = (byte)mp.ctrl.misc.mapTableRes.getValue(y, x);
							i++;
						}
					mp.mem.settings.map3D.setData(data, false);
					mp.mem.settings.map3D.write();
				}
			}));
			// Device changes fill the table in the same order used when writing, so both
			// directions agree on the layout.
			mp.mem.settings.map3D.addChangeListener(new VmListenerChange(){
				public void changeListener(VmVariable pVar){
					byte[] data = pVar.getData();
					int x, y, i;
					i=0;
					for(x=0; x<15; x++)
						for(y=0; y<25; y++){
							// Each stored byte is passed back as a signed value.
							mp.ctrl.misc.mapTableRes.setValue(y, x, data[i]);
							i++;
						}
					mp.ctrl.misc.mapTableRes.repaint();
				}
			});
			// send change axis from user to VM
			mp.ctrl.misc.mapTableRes.addChangeAxisListener(new ActionDelayListener(500, new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					int a;
					for(a=0; a<mp.mem.settings.mapRows.length; a++){
						// Table axis positions start at 1, so array index a maps to position a +
						// 1.
						int v = (int)(mp.ctrl.misc.mapTableRes.getRowValue(a+1) * 100F);
						if(v != mp.mem.settings.mapRows[a].getInt()){
							mp.mem.settings.mapRows[a].setInt(v, true);
							mp.mem.settings.mapRows[a].write();
						}
					}
					for(a=0; a<mp.mem.settings.mapCols.length; a++){
						int v = (int)(mp.ctrl.misc.mapTableRes.getColValue(a+1));
						if(v != mp.mem.settings.mapCols[a].getInt()){
							mp.mem.settings.mapCols[a].setInt(v, true);
							mp.mem.settings.mapCols[a].write();
						}
					}
				}
			}));
			// send change axis from vm to user
			for(int a=0; a<mp.mem.settings.mapRows.length; a++)
				mp.mem.settings.mapRows[a].addChangeListener(new MapRowAxisListener(a+1));
			// Columns are preset locally to 1000 + a × 500 (1000, 1500, 2000, ...) before any
			// device values arrive.
			for(int a=0; a<mp.mem.settings.mapCols.length; a++){
				mp.mem.settings.mapCols[a].addChangeListener(new MapColAxisListener(a+1));
				mp.mem.settings.mapCols[a].setInt(1000 + a * 500, true);
			}
				
			// firmFeatures bit 2 decides whether the axis values can be edited in the table.
			mp.mem.config.firmFeatures.addChangeBitListener(2,
				new VmListenerChangeBit(){
					public void changeBitListener(VmVariable pVar, int pBitNr){
						mp.ctrl.misc.mapTableRes.setEnableAxisRes(pVar.getBit(pBitNr));
					}
				});
			mapMenuItem1.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					// Clear sets the selection to 0 as an absolute value. The increase and
					// decrease items pass true, which adds their step to the selection.
					mp.ctrl.misc.mapTableRes.setSelectedValue(0, false);
				}
			});
			mapMenuItem2.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					mp.ctrl.misc.mapTableRes.setSelectedValue(1, true);
				}
			});
			mapMenuItem3.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					mp.ctrl.misc.mapTableRes.setSelectedValue(5, true);
				}
			});
			mapMenuItem4.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					mp.ctrl.misc.mapTableRes.setSelectedValue(-1, true);
				}
			});
			mapMenuItem5.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					mp.ctrl.misc.mapTableRes.setSelectedValue(-5, true);
				}
			});
			mapMenuItem6.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					// Offers the 101 values from 50 down to -50, with "0" preselected. Cancel
					// returns null and changes nothing.
					String list[] = new String[101];
					for(int i=0; i<101; i++)
						list[i] = String.valueOf(50 - i);
					Object res = JOptionPane.showInputDialog(mp.ctrl.misc.mapTableRes,
						mp.lang.getValue("menuMapSetValueMessage.value", "Set map correction value [%]:"),
						mp.lang.getValue("menuMapSetValue.text", "Set value..."),
						JOptionPane.QUESTION_MESSAGE,
						null, list, "0");
					if(res != null){
						try{
						int val = Integer.parseInt((String)res);
						mp.ctrl.misc.mapTableRes.setSelectedValue(val, false);
						}catch(Exception ex){}
					}
				}
			});
			mp.ctrl.misc.mapTableRes.setComponentPopupMenu(mapPopupMenu);			
		}
	}
	/**
	 * A zero row value is replaced with the default 200 + nr × 100; for example, nr 3 gives 500.
	 * Any other value is shown divided by 100, so 250 shows as 2.5.
	 */
	private class MapRowAxisListener implements VmListenerChange{
		private int nr;
		MapRowAxisListener(int pAxisNr) {
			nr=pAxisNr;
		}
		public void changeListener(VmVariable pVar) {
			if(pVar.getInt() == 0)
				pVar.setInt(200 + nr * 100, true);
			else{
				mp.ctrl.misc.mapTableRes.setRowValue(nr, pVar.getInt() / 100F);
				mp.ctrl.misc.mapTableRes.repaintLater();
			}
		}
	}

	/**
	 * Forwards sequence changes to the matrix row num only while advancement is enabled and the
	 * connection is up.
	 */
	private class InjPetrolSequenceListener implements VmListenerChange {
		private final int num;

		public InjPetrolSequenceListener(int num) {
			this.num = num;
		}

		@Override
		public void changeListener(VmVariable pVar) {
			if(injAdvancementEnabled){
				if(mp.connectManager.getConnectState()) {
					mp.ctrl.misc.advInjectorSequence.updateMatrixRowByte(num, pVar.getInt());
				}
			}
		}
	}

	/**
	 * Does nothing without the advancement panel. When bit 12 is set, the flag is raised and a
	 * task reads every enabled sequence variable before filling the matrix rows. When it clears,
	 * the flag drops and rows 0 to 7 are blanked with -1.
	 */
	private class  AdvancementBitChangeListener implements VmListenerChangeBit {
		@Override
		public void changeBitListener(VmVariable pVar, int pBitNr) {
			if(mp.ctrl.misc.advAdvancemementPanel != null) {
				if(pVar.getBit(pBitNr)) {
					injAdvancementEnabled = true;
					// Scheduled with zero delay on a Timer thread, so the reads do not block the
					// caller. cancel() ends the task after its single run.
					new Timer().schedule(new TimerTask() {
						@Override
						public synchronized void run() {
							int[] vmVars = new int[mp.ctrl.iface.advAdvanceEnabled.getLevelEnabled()];
							int i;
							for(i=0; i < vmVars.length; i++) {
								VmVariable variable;
								variable = mp.mem.settings.injPetrolSequence[i];
								variable.read(1000, true);
								vmVars[i] = variable.getInt();
							}
							for(i=0; i < vmVars.length; i++) {
								mp.ctrl.misc.advInjectorSequence.updateMatrixRowByte(i, vmVars[i]);
							}
							cancel();
						}
					}, 0);
				} else {
					injAdvancementEnabled = false;
					for(int i=0; i < 8; i++) {
						mp.ctrl.misc.advInjectorSequence.updateMatrixRowByte(i, -1);
					}
				}
			}
		}
	}

	/**
	 * A zero column value is replaced with 500 + nr × 500, which equals the preset 1000 + (nr − 1)
	 * × 500; for example, nr 1 gives 1000. Any other value is shown unscaled.
	 */
	private class MapColAxisListener implements VmListenerChange{
		private int nr;
		MapColAxisListener(int pAxisNr) {
			nr=pAxisNr;
		}
		public void changeListener(VmVariable pVar) {
			if(pVar.getInt() == 0)
				pVar.setInt(500 + nr * 500, true);
			else{
				mp.ctrl.misc.mapTableRes.setColValue(nr, pVar.getInt());
				mp.ctrl.misc.mapTableRes.repaintLater();
			}
		}
	}
	
	/**
	 * Wiązanie Switch Control
	 */
	private void switchControl(){
		// Both switch panels show the same device switch state.
		mp.mem.readings.switchState.addChangeListener(new VmListenerChange(){
			public void changeListener(VmVariable pVar){
				if(mp.ctrl.iface.switchStateControls != null)
					mp.ctrl.iface.switchStateControls.setSwitchState(pVar.getInt());
				if(mp.ctrl.iface.switch2StateControls != null)
					mp.ctrl.iface.switch2StateControls.setSwitchState(pVar.getInt());				
			}
		});
		// The switch type is forwarded to the RGB switch control when it exists.
		mp.mem.settings.switchType.addChangeListener(new VmListenerChange(){
			public void changeListener(VmVariable pVar){
				if(mp.ctrl.iface.switchRGBControl != null)
					mp.ctrl.iface.switchRGBControl.setSwitchType(pVar.getInt());
			}
		});
		mp.connectManager.addDisconnectListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				// On disconnect, the local switch state is reset to 0 so the controls stop showing
				// the last device state.
				mp.mem.readings.switchState.setInt(0, true);
			}
		});
		// Each button pair sends the same command: off 1, on 2, auto 3, and command 16 for the
		// switch button.
		mp.mem.cmd.bindButtonToCommand(mp.ctrl.button.switchOff, 1);
		mp.mem.cmd.bindButtonToCommand(mp.ctrl.button.switch2Off, 1);
		mp.mem.cmd.bindButtonToCommand(mp.ctrl.button.switchAuto, 3);
		mp.mem.cmd.bindButtonToCommand(mp.ctrl.button.switch2Auto, 3);
		mp.mem.cmd.bindButtonToCommand(mp.ctrl.button.switchOn, 2);
		mp.mem.cmd.bindButtonToCommand(mp.ctrl.button.switch2On, 2);
		mp.mem.cmd.bindButtonToCommand(mp.ctrl.button.switchButton, 16);
		mp.mem.cmd.bindButtonToCommand(mp.ctrl.button.switch2Button, 16);
	}

	/**
	 * Language
	 */
	private void language(){
		// OK, Enter in the list and a double click all reload the language and close the dialog.
		// Cancel only closes it.
		if(mp.ctrl.button.languageOk != null)
			mp.ctrl.button.languageOk.addActionListener(new ActionListener(){
				public  void actionPerformed(ActionEvent ae){
					mp.lang.reload();
					if(mp.ctrl.dialog.languages != null)
						mp.ctrl.dialog.languages.dispose();
				}
			});
		if(mp.ctrl.button.languageCancel != null)
			mp.ctrl.button.languageCancel.addActionListener(new ActionListener(){
				public  void actionPerformed(ActionEvent ae){
					if(mp.ctrl.dialog.languages != null)
						mp.ctrl.dialog.languages.dispose();
				}
			});
		if(mp.ctrl.misc.languageList != null){
			mp.ctrl.misc.languageList.addKeyListener(new KeyAdapter(){
				public void keyPressed(KeyEvent e){
					if(e.getKeyCode() == KeyEvent.VK_ENTER){
						mp.lang.reload();
						if(mp.ctrl.dialog.languages != null)
							mp.ctrl.dialog.languages.dispose();
					}
				}
			});
			mp.ctrl.misc.languageList.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					// Counts only a double click with the primary button.
					if(e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2){
						mp.lang.reload();
						if(mp.ctrl.dialog.languages != null)
							mp.ctrl.dialog.languages.dispose();
					}
				}				
			});
		}
	}

	/**
	 * Bind toolbar and add listeners dialogs open
	 */
	private void toolBarAndWindow(){
		// Toolbar and menu entries each get their own listener for the same dialog. bind skips a
		// missing dialog or a missing button.
		new OpenDialogListener(mp.ctrl.dialog.diagrams).bind(mp.ctrl.button.toolbarDiagrams);
		new OpenDialogListener(mp.ctrl.dialog.diagrams).bind(mp.ctrl.button.menuDiagrams);
		new OpenDialogListener(mp.ctrl.dialog.emulators).bind(mp.ctrl.button.toolbarEmulators);
		new OpenDialogListener(mp.ctrl.dialog.emulators).bind(mp.ctrl.button.menuEmulators);
		new OpenDialogListener(mp.ctrl.dialog.obd).bind(mp.ctrl.button.toolbarObd);
		new OpenDialogListener(mp.ctrl.dialog.obd).bind(mp.ctrl.button.menuObd);
		new OpenDialogListener(mp.ctrl.dialog.tap).bind(mp.ctrl.button.toolbarTap);
		new OpenDialogListener(mp.ctrl.dialog.tap).bind(mp.ctrl.button.menuTap);
		new OpenDialogListener(mp.ctrl.dialog.errors).bind(mp.ctrl.button.toolbarErros);
		new OpenDialogListener(mp.ctrl.dialog.errors).bind(mp.ctrl.button.menuErrors);
		new OpenDialogListener(mp.ctrl.dialog.languages).bind(mp.ctrl.button.toolbarLanguages);
		new OpenDialogListener(mp.ctrl.dialog.loadSave).bind(mp.ctrl.button.toolbarLoadSave);
		new OpenDialogListener(mp.ctrl.dialog.service).bind(mp.ctrl.button.toolbarService);
		new OpenDialogListener(mp.ctrl.dialog.service).bind(mp.ctrl.button.menuService);
		new OpenWindowListener(mp.ctrl.iface.wizardWindow).bind(mp.ctrl.button.toolbarWizard);
		new OpenWindowListener(mp.ctrl.iface.wizardWindow).bind(mp.ctrl.button.menuWizard);
		new OpenWindowListener(mp.ctrl.iface.correctionWindow).bind(mp.ctrl.button.toolbarCorrections);
		new OpenWindowListener(mp.ctrl.iface.correctionWindow).bind(mp.ctrl.button.menuCorrections);
		new OpenWindowListener(mp.ctrl.iface.debugWindow).bind(mp.ctrl.button.toolbarDebug);
		new OpenWindowListener(mp.ctrl.iface.nozzleWindow).bind(mp.ctrl.button.toolbarNozzle);
		new OpenWindowListener(mp.ctrl.iface.nozzleWindow).bind(mp.ctrl.button.menuNozzle);
		new OpenWindowListener(mp.ctrl.iface.shortcutsWindow).bind(mp.ctrl.button.menuShortCuts);
		new OpenWindowListener(mp.ctrl.iface.actuatorsTestsWindow).bind(mp.ctrl.button.advActuatorsTests0);
		new OpenWindowListener(mp.ctrl.iface.actuatorsTestsWindow).bind(mp.ctrl.button.advActuatorsTests1);
		// The about dialog is created on its first open and cached in ctrl.dialog.aboutUs. Its
		// language registration and its visibility report 34 therefore happen only once.
		InterfaceOpenWindow faceOpenAboutUs = new InterfaceOpenWindow() {			
			@Override
			public void openWindow(MainProgram pMp) {
				if(pMp.ctrl.dialog.aboutUs == null){
					AboutUsDialog aboutUs = new AboutUsDialog(pMp.ctrl.dialog.main);
					aboutUs.setLogo(pMp.softConst.ABOUTUS_LOGO);
					aboutUs.setHtmlText(pMp.softConst.ABOUTUS_HTML);
					pMp.ctrl.dialog.aboutUs = aboutUs;
					// dodaj o language file
					pMp.lang.addContainer(aboutUs, false);
					// Wymuś od razu odczyt
					pMp.lang.reloadContainer(aboutUs);
					pMp.uuStat.addReportVisibleTime(34, mp.ctrl.dialog.main, aboutUs);
				}
				pMp.ctrl.dialog.aboutUs.setLocationRelativeTo(pMp.ctrl.dialog.main);
				pMp.ctrl.dialog.aboutUs.setVisible(true);
			}
		};
		new OpenWindowListener(faceOpenAboutUs).bind(mp.ctrl.button.menuAboutUs);
		// These builds skip remote support in misc, so their support buttons open the about dialog
		// instead.
		if(mp.softConst.SOFT_NR == 2 || mp.softConst.SOFT_NR == 4 || mp.softConst.SOFT_NAME.equals("softYota")){
			new OpenWindowListener(faceOpenAboutUs).bind(mp.ctrl.button.toolbarSupport);
			new OpenWindowListener(faceOpenAboutUs).bind(mp.ctrl.button.menuRemoteSupport);
		}
	}
	/**
	 * Centres the given dialog on the main dialog every time it is shown.
	 */
	private class OpenDialogListener implements ActionListener{
		private JDialog dialog;
		OpenDialogListener(JDialog pDialog){
			dialog = pDialog;
		}
		void bind(AbstractButton pButton){
			if(dialog == null || pButton == null) return;
			pButton.addActionListener(this);
		}
		public void actionPerformed(ActionEvent ae){
			dialog.setLocationRelativeTo(mp.ctrl.dialog.main);
			dialog.setVisible(true);
		}
	}
	/**
	 * Passes the MainProgram to the window's openWindow, leaving creation and display to that
	 * implementation.
	 */
	private class OpenWindowListener implements ActionListener{
		private InterfaceOpenWindow openInterface;
		OpenWindowListener(InterfaceOpenWindow pOpenInterface){
			openInterface = pOpenInterface;
		}
		void bind(AbstractButton pButton){
			if(openInterface == null || pButton == null) return;
			pButton.addActionListener(this);
		}
		public void actionPerformed(ActionEvent ae){
			openInterface.openWindow(mp);
		}
	}

	/**
	 * Shows the built-in characteristic only when both the cached bitSettings3 bit 5 and the
	 * expert mode checkbox are on. Bit changes update the cache, while checkbox events use the
	 * cached value.
	 */
	private class BuildInCharVisibilityListener implements VmListenerChangeBit, ActionListener {
		private boolean buildInCharBitEnabled;

		public BuildInCharVisibilityListener(boolean buildInCharBitEnabled) {
			this.buildInCharBitEnabled = buildInCharBitEnabled;
		}

		public void changeBitListener(VmVariable pVar, int pBitNr){
			buildInCharBitEnabled = pVar.getBit(pBitNr);
			switchVisibilityCharts(buildInCharBitEnabled && mp.ctrl.checkBox.prefExpertMode.isSelected());
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			switchVisibilityCharts(mp.ctrl.checkBox.prefExpertMode.isSelected() && buildInCharBitEnabled);
		}

		/**
		 * One flag controls both the calibration diagram's built-in characteristic and the
		 * fast-adaptation condition.
		 */
		private void switchVisibilityCharts(boolean visibility){
			mp.ctrl.misc.calibrationDiagram.setBuildInCharVisible(visibility);
			mp.ctrl.misc.conditionsPanel.enableFastAdaptationCondition(visibility);
		}
	}

}
