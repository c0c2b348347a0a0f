/*
 * Builds and wires the windows of the Imega variant of the interface through the InterfaceFace
 * callbacks. init creates the main frame and the dialogs needed from startup, raising the launch
 * frame's progress as it goes. The later callbacks hand those same instances to ControlsDialog, to
 * the waiter's blockade list and to password protection, so init must run before any of them.
 * finishInit installs window openers on ctrl.iface; each builds its dialog on first use, stores it
 * in ctrl.dialog, and on every call centres it on the main frame and shows it.
 */
package eco2.face.imega;

import eco2.Arguments;
import eco2.InterfaceFace;
import eco2.InterfaceOpenWindow;
import eco2.MainProgram;
import eco2.binder.GradientFunc;
import eco2.binder.PasswordBind;
import eco2.controls.Controls;
import eco2.controls.ControlsDialog;
import eco2.dialogs.ActuatorsTestsDialog;
import eco2.dialogs.CarTestDataDialog;
import eco2.dialogs.CorrectionsDialog;
import eco2.dialogs.DebugDialog;
import eco2.dialogs.EmulatorsDialog;
import eco2.dialogs.ErrorsDialog;
import eco2.dialogs.ExtraPetrolInjectionDialog;
import eco2.dialogs.HelpShortCutsDialog;
import eco2.dialogs.NozzleDialog;
import eco2.dialogs.ObdAutoDeleteDTCDialog;
import eco2.dialogs.ObdReadingsDialog;
import eco2.dialogs.PasswordDialog;
import eco2.dialogs.PreferencesDialog;
import eco2.dialogs.RateDialog;
import eco2.dialogs.ServiceDialog;
import eco2.dialogs.TapDialog;
import eco2.dialogs.TapScanDialog;
import eco2.dialogs.WizardDialog;
import eco2.dialogs.WizardObdDialog;

import eg.components.LaunchFrame;
import eg.components.WaiterInterface;

import javax.swing.ImageIcon;

/**
 * Face used by ImegaSoftConst under the name "Standard"; it keeps the eagerly created windows so
 * the other callbacks can pass them on.
 */
public class FaceImega implements InterfaceFace {

	/**
	 * These fields stay null until init runs; definedWindows and definedBlockOnProtectionObjects
	 * read them directly and depend on that call.
	 */
	private MainJFrame mainFrame;
	private ServiceDialog serviceDialog;
	private ErrorsDialog errorsDialog;

	private CarTestDataDialog carTestDataDialog;

	private PreferencesDialog preferencesDialog;
	private EmulatorsDialog emulatorsDialog;
	private ObdReadingsDialog obdReadingsDialog;
	private TapDialog tapDialog;
	private TapScanDialog tapScanDialog;
	private PasswordDialog passwordDialog;
	private RateDialog rateDialog;
	
	/**
	 * Creates the main frame first because every dialog here takes it, or a dialog parented to it,
	 * as owner. Progress is only pushed forward between groups of constructions.
	 */
	@Override public void init(Arguments pArgs, LaunchFrame pLaunchFrame) {
		// The frame is built with the debug flag from the parsed arguments.
		mainFrame = new MainJFrame(pArgs.debugMode);
		pLaunchFrame.setProgress(35);
		
		serviceDialog = new ServiceDialog(mainFrame);
		errorsDialog = new ErrorsDialog(mainFrame);
		pLaunchFrame.setProgress(50);
		
		carTestDataDialog = new CarTestDataDialog(mainFrame);
		pLaunchFrame.setProgress(53);

		preferencesDialog = new PreferencesDialog(mainFrame);
		emulatorsDialog = new EmulatorsDialog(mainFrame);
		obdReadingsDialog = new ObdReadingsDialog(mainFrame);
		tapDialog = new TapDialog(mainFrame);
		pLaunchFrame.setProgress(58);
		
		// The scan dialog is owned by the tap dialog, not the main frame, so tapDialog must
		// already exist at this point.
		tapScanDialog = new TapScanDialog(tapDialog);
		passwordDialog = new PasswordDialog(mainFrame);
		rateDialog = new RateDialog(mainFrame);
		pLaunchFrame.setProgress(60);
	}
	
	/**
	 * Publishes the startup windows into the shared ControlsDialog so the rest of the program
	 * reaches them through ctrl.dialog. Run before init, it would copy nulls.
	 */
	@Override public void definedWindows(ControlsDialog ctrlDialog) {
		ctrlDialog.main = mainFrame;
		ctrlDialog.service = serviceDialog;
		ctrlDialog.errors = errorsDialog;
		ctrlDialog.carTestData = carTestDataDialog;
		ctrlDialog.preferences = preferencesDialog;
		ctrlDialog.emulators = emulatorsDialog;
		ctrlDialog.obd = obdReadingsDialog;
		ctrlDialog.tap = tapDialog;
		ctrlDialog.tapScan = tapScanDialog;
		ctrlDialog.password = passwordDialog;
		ctrlDialog.rate = rateDialog;
	}
	
	/**
	 * Reads the windows back from ctrl.dialog rather than from this object's fields, so
	 * definedWindows must already have filled them in.
	 */
	@Override public void definedBlockOnWaitingDialogs(WaiterInterface pWait, Controls ctrl) {
		pWait.addBlockade(ctrl.dialog.service);
		pWait.addBlockade(ctrl.dialog.errors);
		pWait.addBlockade(ctrl.dialog.diagrams);
		pWait.addBlockade(ctrl.dialog.carTestData);
		pWait.addBlockade(ctrl.dialog.emulators);
		pWait.addBlockade(ctrl.dialog.obd);
		pWait.addBlockade(ctrl.dialog.tap);
		pWait.addBlockade(ctrl.dialog.tapScan);
	}
	
	/**
	 * This face registers no gradient panels at startup; the lazily built dialogs in finishInit
	 * add theirs when first opened.
	 */
	@Override public void definedGradientPanels(GradientFunc pGradient) {
	}
	
	/**
	 * Registers parts of the interface with PasswordBind in three kinds: whole containers, single
	 * components and preview components. What each kind allows is decided inside PasswordBind.
	 */
	@Override public void definedBlockOnProtectionObjects(PasswordBind pPassword) {
		pPassword.addContainer(mainFrame.injectorsActive2Panel1);
		pPassword.addContainer(mainFrame.tabbPanel);
		pPassword.addContainer(errorsDialog);
		pPassword.addContainer(carTestDataDialog);
		pPassword.addContainer(serviceDialog);
		pPassword.addContainer(emulatorsDialog);
		pPassword.addContainer(obdReadingsDialog);
		// Only the settings panel of the tap dialog is added as a container; its map panel is
		// added below as a single component.
		pPassword.addContainer(tapDialog.tapSettingsPanel1);
		
		pPassword.addComponent(mainFrame.mapTableResizable1);
		pPassword.addComponent(mainFrame.saveSettingsMenuItem);
		pPassword.addComponent(mainFrame.loadSettingsMenuItem);
		pPassword.addComponent(mainFrame.viewSettingsMenuItem);
		pPassword.addComponent(mainFrame.restoreSettingsMenuItem);
		pPassword.addComponent(mainFrame.updateMenuItem);
		pPassword.addComponent(mainFrame.updateTapMenuItem);
		pPassword.addComponent(mainFrame.calibrationDiagram);
		pPassword.addComponent(tapDialog.tapMapPanel1);
		
		pPassword.addPreviewComponent(mainFrame.toolBarPanel1.wizardToolBarButton);
		pPassword.addPreviewComponent(mainFrame.toolBarPanel1.correctionsToolBarButton);
		pPassword.addPreviewComponent(mainFrame.toolBarPanel1.tapToolBarButton);
		
		pPassword.addPreviewComponent(mainFrame.wizardMenuItem);
		pPassword.addPreviewComponent(mainFrame.correctionsMenuItem);
		pPassword.addPreviewComponent(mainFrame.tapMenuItem);
		
		// The tabbed panel is passed with the index 7 exactly as given.
		pPassword.setPreviewTabbedPanel(mainFrame.tabbPanel, 7);
		
		// The tap dialog, already created at startup, is registered for closing here; the lazily
		// built dialogs register themselves when first opened.
		pPassword.addPreviewCloseDialog(tapDialog);
	}
	
	/**
	 * Each opener below is stored on ctrl.iface and receives the MainProgram when called, reading
	 * and writing its dialog slot in pMp.ctrl.dialog.
	 */
	@Override public void finishInit(final Controls ctrl) {
		ctrl.iface.wizardWindow = new InterfaceOpenWindow() {
			@Override public void openWindow(MainProgram pMp) {
				// A null slot means the dialog was never opened. It is built and set up once, and
				// later calls only reposition and show the same instance.
				if (pMp.ctrl.dialog.wizard == null) {
					WizardDialog wizardDialog = new WizardDialog(pMp.ctrl.dialog.main);
					
					pMp.passwordProtection.addPreviewCloseDialog(wizardDialog);
					pMp.ctrl.dialog.wizard = wizardDialog;
					pMp.loadCustomBind(wizardDialog);
					pMp.lang.addContainer(wizardDialog, false);
					pMp.lang.reloadContainer(wizardDialog);
					// Uses this face's mainFrame field, which definedWindows also placed in
					// ctrl.dialog.main.
					pMp.uuStat.addReportVisibleTime(22, mainFrame, wizardDialog);
				}
				
				pMp.ctrl.dialog.wizard.setLocationRelativeTo(pMp.ctrl.dialog.main);
				pMp.ctrl.dialog.wizard.setVisible(true);
			}
		};

		ctrl.iface.correctionWindow = new InterfaceOpenWindow() {
			@Override public void openWindow(MainProgram pMp) {
				if (pMp.ctrl.dialog.corrections == null) {
					CorrectionsDialog correctionsDialog = new CorrectionsDialog(pMp.ctrl.dialog.main);

					pMp.passwordProtection.addPreviewCloseDialog(correctionsDialog);
					pMp.ctrl.dialog.corrections = correctionsDialog;
					pMp.loadCustomBind(correctionsDialog);
					pMp.gradient.addPanelAndSetColor(correctionsDialog.gradientPanel);
					pMp.lang.addContainer(correctionsDialog, false);
					pMp.lang.reloadContainer(correctionsDialog);
					pMp.uuStat.addReportVisibleTime(23, mainFrame, correctionsDialog);
				}
				
				pMp.ctrl.dialog.corrections.setLocationRelativeTo(pMp.ctrl.dialog.main);
				pMp.ctrl.dialog.corrections.setVisible(true);
			}
		};
		
		// Unlike the wizard, the debug dialog is not added to the language containers or the
		// gradient.
		ctrl.iface.debugWindow = new InterfaceOpenWindow() {
			@Override public void openWindow(MainProgram pMp) {
				if (pMp.ctrl.dialog.debug == null) {
					DebugDialog debugDialog = new DebugDialog(pMp.ctrl.dialog.main);
					
					pMp.passwordProtection.addPreviewCloseDialog(debugDialog);
					pMp.ctrl.dialog.debug = debugDialog;
					pMp.loadCustomBind(debugDialog);
					pMp.uuStat.addReportVisibleTime(39, mainFrame, debugDialog);
				}

				pMp.ctrl.dialog.debug.setLocationRelativeTo(pMp.ctrl.dialog.main);
				pMp.ctrl.dialog.debug.setVisible(true);
			}
		};

		ctrl.iface.wizardObdWindow = new InterfaceOpenWindow() {
			@Override public void openWindow(MainProgram pMp) {
				if (pMp.ctrl.dialog.wizardObd == null) {
					WizardObdDialog wizardObdDialog = new WizardObdDialog(pMp.ctrl.dialog.main);
					
					pMp.passwordProtection.addPreviewCloseDialog(wizardObdDialog);
					pMp.ctrl.dialog.wizardObd = wizardObdDialog;
					pMp.loadCustomBind(wizardObdDialog);
					pMp.lang.addContainer(wizardObdDialog, false);
					// Calls reload() with no argument, where the other openers call
					// reloadContainer on the new dialog.
					pMp.lang.reload();
					pMp.uuStat.addReportVisibleTime(32, mainFrame, wizardObdDialog);
				}

				pMp.ctrl.dialog.wizardObd.setLocationRelativeTo(pMp.ctrl.dialog.main);
				pMp.ctrl.dialog.wizardObd.setVisible(true);
			}
		};
		
		ctrl.iface.obdAutoDeleteDtcWindow = new InterfaceOpenWindow() {
			@Override public void openWindow(MainProgram pMp) {
				if (pMp.ctrl.dialog.obdAutoDeleteDTC == null) {
					ObdAutoDeleteDTCDialog obdAutoDeleteDtcDialog = new ObdAutoDeleteDTCDialog(pMp.ctrl.dialog.main);

					pMp.passwordProtection.addPreviewCloseDialog(obdAutoDeleteDtcDialog);
					pMp.ctrl.dialog.obdAutoDeleteDTC = obdAutoDeleteDtcDialog;
					// This dialog is bound through its own bind method instead of
					// pMp.loadCustomBind.
					obdAutoDeleteDtcDialog.bind(pMp);
					pMp.gradient.addPanelAndSetColor(obdAutoDeleteDtcDialog.gradientPanel1);
					pMp.lang.addContainer(obdAutoDeleteDtcDialog, false);
					pMp.lang.reload();
				}
				
				// The icon is loaded from the resource path in softConst and packing is repeated
				// on every open, not only when the dialog is first built.
				pMp.ctrl.dialog.obdAutoDeleteDTC.setIconImage(new ImageIcon(getClass().getResource(pMp.softConst.ICON_FILE)).getImage());
				pMp.ctrl.dialog.obdAutoDeleteDTC.setLocationRelativeTo(pMp.ctrl.dialog.main);
				pMp.ctrl.dialog.obdAutoDeleteDTC.pack();
				pMp.ctrl.dialog.obdAutoDeleteDTC.setVisible(true);
			}
		};
		
		ctrl.iface.advExtraPetrolInjectionWindow = new InterfaceOpenWindow() {
			@Override public void openWindow(MainProgram pMp) {
				if (pMp.ctrl.dialog.extraPetrolInjection == null) {
					ExtraPetrolInjectionDialog extraPetrolInjectionDialog = new ExtraPetrolInjectionDialog(pMp.ctrl.dialog.main);

					pMp.passwordProtection.addPreviewCloseDialog(extraPetrolInjectionDialog);
					pMp.ctrl.dialog.extraPetrolInjection = extraPetrolInjectionDialog;
					extraPetrolInjectionDialog.bind(pMp);
					pMp.gradient.addPanelAndSetColor(extraPetrolInjectionDialog.gradientPanel1);
					pMp.lang.addContainer(extraPetrolInjectionDialog, false);
					pMp.lang.reloadContainer(extraPetrolInjectionDialog);
				}
				
				pMp.ctrl.dialog.extraPetrolInjection.setIconImage(new ImageIcon(getClass().getResource(pMp.softConst.ICON_FILE)).getImage());
				pMp.ctrl.dialog.extraPetrolInjection.setLocationRelativeTo(pMp.ctrl.dialog.main);
				pMp.ctrl.dialog.extraPetrolInjection.pack();
				pMp.ctrl.dialog.extraPetrolInjection.setVisible(true);
			}
		};
		
		ctrl.iface.actuatorsTestsWindow = new InterfaceOpenWindow() {
			@Override public void openWindow(MainProgram pMp) {
				// Reads the engine speed fresh before deciding, so the choice rests on the current
				// value rather than a cached one.
				pMp.mem.readings.rpm.read(0, true);
				int rpmVal = pMp.mem.readings.rpm.getInt();
				// Three outcomes: an rpm of 800 shows the warning and opens nothing; 0 with a live
				// connection opens the dialog; 0 with no connection does nothing at all.
				if (rpmVal > 0) {
					ActuatorsTestsDialog.showRpmDetectedMessageDialog(pMp);
				}
				else if (pMp.connectManager.getConnectState()) {
					if (pMp.ctrl.dialog.actuatorsTests == null) {
						ActuatorsTestsDialog actuatorsTestsDialog = new ActuatorsTestsDialog(pMp.ctrl.dialog.main);

						pMp.passwordProtection.addPreviewCloseDialog(actuatorsTestsDialog);
						pMp.ctrl.dialog.actuatorsTests = actuatorsTestsDialog;
						actuatorsTestsDialog.bind(pMp);
						pMp.gradient.addPanelAndSetColor(actuatorsTestsDialog.gradientPanel1);
						pMp.lang.addContainer(actuatorsTestsDialog, false);
						pMp.lang.reloadContainer(actuatorsTestsDialog);
					}
					
					pMp.ctrl.dialog.actuatorsTests.setIconImage(new ImageIcon(getClass().getResource(pMp.softConst.ICON_FILE)).getImage());
					pMp.ctrl.dialog.actuatorsTests.setLocationRelativeTo(pMp.ctrl.dialog.main);
					pMp.ctrl.dialog.actuatorsTests.pack();
					pMp.ctrl.dialog.actuatorsTests.setVisible(true);
				}
			}
		};
		
		// The nozzle and shortcuts openers do not call addPreviewCloseDialog for their dialogs.
		ctrl.iface.nozzleWindow = new InterfaceOpenWindow() {
			@Override public void openWindow(MainProgram pMp) {
				if (pMp.ctrl.dialog.nozzle == null) {
					NozzleDialog nozzle = new NozzleDialog(pMp.ctrl.dialog.main);

					pMp.ctrl.dialog.nozzle = nozzle;
					pMp.loadCustomBind(nozzle);
					pMp.gradient.addPanelAndSetColor(nozzle.gradientPanel);
					pMp.lang.addContainer(nozzle, false);
					pMp.lang.reloadContainer(nozzle);
					pMp.uuStat.addReportVisibleTime(29, mainFrame, nozzle);
				}
				
				pMp.ctrl.dialog.nozzle.setLocationRelativeTo(pMp.ctrl.dialog.main);
				pMp.ctrl.dialog.nozzle.setVisible(true);
			}
		};
		
		// The shortcuts dialog gets only language setup and visibility reporting; it has no custom
		// bind or gradient panel.
		ctrl.iface.shortcutsWindow = new InterfaceOpenWindow() {
			@Override public void openWindow(MainProgram pMp) {
				if (pMp.ctrl.dialog.shortcuts == null) {
					HelpShortCutsDialog shortcuts = new HelpShortCutsDialog(pMp.ctrl.dialog.main);

					pMp.ctrl.dialog.shortcuts = shortcuts;
					pMp.lang.addContainer(shortcuts, false);
					pMp.lang.reloadContainer(shortcuts);
					pMp.uuStat.addReportVisibleTime(33, mainFrame, shortcuts);
				}
				
				pMp.ctrl.dialog.shortcuts.setLocationRelativeTo(pMp.ctrl.dialog.main);
				pMp.ctrl.dialog.shortcuts.setVisible(true);
			}
		};
	}

}
