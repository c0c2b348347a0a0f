/*
 * Supplies the "Standard" window set for the GEN1 program. `init` builds the main frame and the
 * fixed dialogs, reporting launch progress from 35 to 60. `definedWindows` then publishes them
 * into `ControlsDialog`. Next, `definedBlockOnWaitingDialogs` and
 * `definedBlockOnProtectionObjects` register them with the waiting blockade and the password
 * protection. `definedBlockOnWaitingDialogs` reads the fields that `definedWindows` filled in.
 * `finishInit` installs callbacks that create the remaining dialogs lazily on first open, cache
 * them in `ctrl.dialog`, and re-show the cached instance on later calls.
 */
package eco2.face.gen1;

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

public class FaceGen1 implements InterfaceFace {

	@Override
	public void init(final Arguments pArgs, final LaunchFrame pLaunchFrame) {
		// Every other dialog here is parented to this frame, so it must be built first.
		this.mainFrame = new MainJFrame(pArgs.debugMode);
		pLaunchFrame.setProgress(35);
		this.serviceDialog = new ServiceDialog(this.mainFrame);
		this.errorsDialog = new ErrorsDialog(this.mainFrame);
		pLaunchFrame.setProgress(50);
		this.carTestDataDialog = new CarTestDataDialog(this.mainFrame);
		pLaunchFrame.setProgress(53);
		this.preferencesDialog = new PreferencesDialog(this.mainFrame);
		this.emulatorsDialog = new EmulatorsDialog(this.mainFrame);
		this.obdReadingsDialog = new ObdReadingsDialog(this.mainFrame);
		this.tapDialog = new TapDialog(this.mainFrame);
		pLaunchFrame.setProgress(58);
		// Owned by the tap dialog rather than the main frame.
		this.tapScanDialog = new TapScanDialog(this.tapDialog);
		this.passwordDialog = new PasswordDialog(this.mainFrame);
		this.rateDialog = new RateDialog(this.mainFrame);
		pLaunchFrame.setProgress(60);
	}

	@Override
	public void definedWindows(final ControlsDialog ctrlDialog) {
		ctrlDialog.main = this.mainFrame;
		ctrlDialog.service = this.serviceDialog;
		ctrlDialog.errors = this.errorsDialog;
		ctrlDialog.carTestData = this.carTestDataDialog;
		ctrlDialog.preferences = this.preferencesDialog;
		ctrlDialog.emulators = this.emulatorsDialog;
		ctrlDialog.obd = this.obdReadingsDialog;
		ctrlDialog.tap = this.tapDialog;
		ctrlDialog.tapScan = this.tapScanDialog;
		ctrlDialog.password = this.passwordDialog;
		ctrlDialog.rate = this.rateDialog;
	}

	@Override
	public void definedBlockOnWaitingDialogs(final WaiterInterface pWait, final Controls ctrl) {
		pWait.addBlockade(ctrl.dialog.service);
		pWait.addBlockade(ctrl.dialog.errors);
		pWait.addBlockade(ctrl.dialog.diagrams);
		pWait.addBlockade(ctrl.dialog.carTestData);
		pWait.addBlockade(ctrl.dialog.emulators);
		pWait.addBlockade(ctrl.dialog.obd);
		pWait.addBlockade(ctrl.dialog.tap);
		pWait.addBlockade(ctrl.dialog.tapScan);
	}

	@Override
	public void definedGradientPanels(final GradientFunc pGradient) {
		// możesz zdefiniować panele które mają gradienty nie mają przypisanego
		// koloru
	}

	@Override
	public void definedBlockOnProtectionObjects(final PasswordBind pPassword) {
		pPassword.addContainer(this.mainFrame.injectorsActive2Panel1);
		pPassword.addContainer(this.mainFrame.tabbPanel);
		pPassword.addContainer(this.errorsDialog);
		pPassword.addContainer(this.carTestDataDialog);
		pPassword.addContainer(this.serviceDialog);
		pPassword.addContainer(this.emulatorsDialog);
		pPassword.addContainer(this.obdReadingsDialog);
		pPassword.addContainer(this.tapDialog.tapSettingsPanel1);
		pPassword.addComponent(this.mainFrame.mapTableResizable1);
		pPassword.addComponent(this.mainFrame.saveSettingsMenuItem);
		pPassword.addComponent(this.mainFrame.loadSettingsMenuItem);
		pPassword.addComponent(this.mainFrame.viewSettingsMenuItem);

		pPassword.addComponent(this.mainFrame.restoreSettingsMenuItem);
		pPassword.addComponent(this.mainFrame.updateMenuItem);
		pPassword.addComponent(this.mainFrame.updateTapMenuItem);
		pPassword.addComponent(this.mainFrame.calibrationDiagram);
		pPassword.addComponent(this.tapDialog.tapMapPanel1);
		pPassword.addPreviewComponent(this.mainFrame.toolBarPanel1.wizardToolBarButton);
		pPassword.addPreviewComponent(this.mainFrame.toolBarPanel1.correctionsToolBarButton);
		pPassword.addPreviewComponent(this.mainFrame.toolBarPanel1.tapToolBarButton);
		pPassword.addPreviewComponent(this.mainFrame.wizardMenuItem);
		pPassword.addPreviewComponent(this.mainFrame.correctionsMenuItem);
		pPassword.addPreviewComponent(this.mainFrame.tapMenuItem);

		// The 7 is passed as given; its meaning lies inside `PasswordBind`.
		pPassword.setPreviewTabbedPanel(this.mainFrame.tabbPanel, 7);
		pPassword.addPreviewCloseDialog(this.tapDialog);

	}

	@Override
	public void finishInit(final Controls ctrl) {
		ctrl.iface.wizardWindow = new InterfaceOpenWindow() {

			@Override
			public void openWindow(final MainProgram pMp) {
				if (pMp.ctrl.dialog.wizard == null) {
					final WizardDialog wizardDialog = new WizardDialog(pMp.ctrl.dialog.main);

					pMp.passwordProtection.addPreviewCloseDialog(wizardDialog);
					// Storing the instance here makes later opens skip construction and
					// registration, so the dialog is registered only once.
					pMp.ctrl.dialog.wizard = wizardDialog;

					pMp.loadCustomBind(wizardDialog);

					pMp.lang.addContainer(wizardDialog, false);
					// Applies the current language to this dialog only, right after registering
					// it.
					pMp.lang.reloadContainer(wizardDialog);

					pMp.uuStat.addReportVisibleTime(22, FaceGen1.this.mainFrame, wizardDialog);
				}
				pMp.ctrl.dialog.wizard.setLocationRelativeTo(pMp.ctrl.dialog.main);
				pMp.ctrl.dialog.wizard.setVisible(true);
			}

		};

		ctrl.iface.correctionWindow = new InterfaceOpenWindow() {

			@Override
			public void openWindow(final MainProgram pMp) {
				if (pMp.ctrl.dialog.corrections == null) {

					final CorrectionsDialog correctionsDialog = new CorrectionsDialog(pMp.ctrl.dialog.main);

					pMp.passwordProtection.addPreviewCloseDialog(correctionsDialog);
					pMp.ctrl.dialog.corrections = correctionsDialog;

					pMp.loadCustomBind(correctionsDialog);
					pMp.gradient.addPanelAndSetColor(correctionsDialog.gradientPanel);

					pMp.lang.addContainer(correctionsDialog, false);
					pMp.lang.reloadContainer(correctionsDialog);

					pMp.uuStat.addReportVisibleTime(23, FaceGen1.this.mainFrame, correctionsDialog);
				}

				pMp.ctrl.dialog.corrections.setLocationRelativeTo(pMp.ctrl.dialog.main);
				pMp.ctrl.dialog.corrections.setVisible(true);
			}

		};

		ctrl.iface.debugWindow = new InterfaceOpenWindow() {

			@Override
			public void openWindow(final MainProgram pMp) {
				if (pMp.ctrl.dialog.debug == null) {
					final DebugDialog debugDialog = new DebugDialog(pMp.ctrl.dialog.main);

					pMp.passwordProtection.addPreviewCloseDialog(debugDialog);
					pMp.ctrl.dialog.debug = debugDialog;

					pMp.loadCustomBind(debugDialog);

					pMp.uuStat.addReportVisibleTime(39, FaceGen1.this.mainFrame, debugDialog);
				}

				pMp.ctrl.dialog.debug.setLocationRelativeTo(pMp.ctrl.dialog.main);
				pMp.ctrl.dialog.debug.setVisible(true);
			}

		};

		ctrl.iface.wizardObdWindow = new InterfaceOpenWindow() {

			@Override
			public void openWindow(final MainProgram pMp) {
				if (pMp.ctrl.dialog.wizardObd == null) {
					final WizardObdDialog wizardObdDialog = new WizardObdDialog(pMp.ctrl.dialog.main);
					pMp.passwordProtection.addPreviewCloseDialog(wizardObdDialog);
					pMp.ctrl.dialog.wizardObd = wizardObdDialog;

					pMp.loadCustomBind(wizardObdDialog);

					pMp.lang.addContainer(wizardObdDialog, false);
					// Unlike the wizard, this reloads every registered language container, not
					// just the new dialog.
					pMp.lang.reload();

					pMp.uuStat.addReportVisibleTime(32, FaceGen1.this.mainFrame, wizardObdDialog);
				}

				pMp.ctrl.dialog.wizardObd.setLocationRelativeTo(pMp.ctrl.dialog.main);
				pMp.ctrl.dialog.wizardObd.setVisible(true);
			}

		};

		ctrl.iface.obdAutoDeleteDtcWindow = new InterfaceOpenWindow() {

			@Override
			public void openWindow(final MainProgram pMp) {
				if (pMp.ctrl.dialog.obdAutoDeleteDTC == null) {
					final ObdAutoDeleteDTCDialog obdAutoDeleteDtcDialog = new ObdAutoDeleteDTCDialog(pMp.ctrl.dialog.main);
					pMp.passwordProtection.addPreviewCloseDialog(obdAutoDeleteDtcDialog);
					pMp.ctrl.dialog.obdAutoDeleteDTC = obdAutoDeleteDtcDialog;

					// Binds directly via the dialog's own `bind` instead of `loadCustomBind`.
					obdAutoDeleteDtcDialog.bind(pMp);

					pMp.gradient.addPanelAndSetColor(obdAutoDeleteDtcDialog.gradientPanel1);

					pMp.lang.addContainer(obdAutoDeleteDtcDialog, false);
					pMp.lang.reload();
				}

				// The icon is reloaded and `pack` recomputes the size on every open, not only at
				// creation.
				pMp.ctrl.dialog.obdAutoDeleteDTC.setIconImage(new ImageIcon(this.getClass().getResource(pMp.softConst.ICON_FILE)).getImage());
				pMp.ctrl.dialog.obdAutoDeleteDTC.setLocationRelativeTo(pMp.ctrl.dialog.main);
				pMp.ctrl.dialog.obdAutoDeleteDTC.pack();
				pMp.ctrl.dialog.obdAutoDeleteDTC.setVisible(true);
			}

		};

		ctrl.iface.advExtraPetrolInjectionWindow = new InterfaceOpenWindow() {

			@Override
			public void openWindow(final MainProgram pMp) {
				if (pMp.ctrl.dialog.extraPetrolInjection == null) {
					final ExtraPetrolInjectionDialog extraPetrolInjectionDialog = new ExtraPetrolInjectionDialog(pMp.ctrl.dialog.main);
					pMp.passwordProtection.addPreviewCloseDialog(extraPetrolInjectionDialog);
					pMp.ctrl.dialog.extraPetrolInjection = extraPetrolInjectionDialog;

					extraPetrolInjectionDialog.bind(pMp);

					pMp.gradient.addPanelAndSetColor(extraPetrolInjectionDialog.gradientPanel1);

					pMp.lang.addContainer(extraPetrolInjectionDialog, false);
					pMp.lang.reloadContainer(extraPetrolInjectionDialog);
				}

				pMp.ctrl.dialog.extraPetrolInjection.setIconImage(new ImageIcon(this.getClass().getResource(pMp.softConst.ICON_FILE)).getImage());
				pMp.ctrl.dialog.extraPetrolInjection.setLocationRelativeTo(pMp.ctrl.dialog.main);
				pMp.ctrl.dialog.extraPetrolInjection.pack();
				pMp.ctrl.dialog.extraPetrolInjection.setVisible(true);
			}

		};

		ctrl.iface.actuatorsTestsWindow = new InterfaceOpenWindow() {

			@Override
			public void openWindow(final MainProgram pMp) {
				// Reads RPM before anything else. A value above zero shows the RPM-detected
				// message and opens nothing. At zero the dialog opens only while the connection
				// manager reports connected; otherwise the call does nothing.
				pMp.mem.readings.rpm.read(0, true);
				final int rpmVal = pMp.mem.readings.rpm.getInt();

				if (rpmVal > 0) {
					ActuatorsTestsDialog.showRpmDetectedMessageDialog(pMp);
				} else {
					if (pMp.connectManager.getConnectState()) {
						if (pMp.ctrl.dialog.actuatorsTests == null) {
							final ActuatorsTestsDialog actuatorsTestsDialog = new ActuatorsTestsDialog(pMp.ctrl.dialog.main);
							pMp.passwordProtection.addPreviewCloseDialog(actuatorsTestsDialog);
							pMp.ctrl.dialog.actuatorsTests = actuatorsTestsDialog;

							pMp.loadCustomBind(actuatorsTestsDialog);
							pMp.gradient.addPanelAndSetColor(actuatorsTestsDialog.gradientPanel1);

							pMp.lang.addContainer(actuatorsTestsDialog, false);
							pMp.lang.reloadContainer(actuatorsTestsDialog);
						}

						pMp.ctrl.dialog.actuatorsTests.setIconImage(new ImageIcon(this.getClass().getResource(pMp.softConst.ICON_FILE)).getImage());
						pMp.ctrl.dialog.actuatorsTests.setLocationRelativeTo(pMp.ctrl.dialog.main);
						pMp.ctrl.dialog.actuatorsTests.pack();
						pMp.ctrl.dialog.actuatorsTests.setVisible(true);
					}
				}
			}

		};

		ctrl.iface.nozzleWindow = new InterfaceOpenWindow() {

			@Override
			public void openWindow(final MainProgram pMp) {
				if (pMp.ctrl.dialog.nozzle == null) {
					// Unlike the dialogs above, nozzle and shortcuts are not added to the password
					// preview-close list.
					final NozzleDialog nozzle = new NozzleDialog(pMp.ctrl.dialog.main);
					pMp.ctrl.dialog.nozzle = nozzle;

					pMp.loadCustomBind(nozzle);

					pMp.gradient.addPanelAndSetColor(nozzle.gradientPanel);

					pMp.lang.addContainer(nozzle, false);
					pMp.lang.reloadContainer(nozzle);

					pMp.uuStat.addReportVisibleTime(29, FaceGen1.this.mainFrame, nozzle);
				}

				pMp.ctrl.dialog.nozzle.setLocationRelativeTo(pMp.ctrl.dialog.main);
				pMp.ctrl.dialog.nozzle.setVisible(true);
			}

		};

		ctrl.iface.shortcutsWindow = new InterfaceOpenWindow() {

			@Override
			public void openWindow(final MainProgram pMp) {
				if (pMp.ctrl.dialog.shortcuts == null) {
					final HelpShortCutsDialog shortcuts = new HelpShortCutsDialog(pMp.ctrl.dialog.main);
					pMp.ctrl.dialog.shortcuts = shortcuts;

					pMp.lang.addContainer(shortcuts, false);
					pMp.lang.reloadContainer(shortcuts);
					pMp.uuStat.addReportVisibleTime(33, FaceGen1.this.mainFrame, shortcuts);
				}

				pMp.ctrl.dialog.shortcuts.setLocationRelativeTo(pMp.ctrl.dialog.main);
				pMp.ctrl.dialog.shortcuts.setVisible(true);
			}

		};
	}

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

}
