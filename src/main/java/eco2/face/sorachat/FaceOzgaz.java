/*
 * Builds the OZ-GAZ main window and its dialogs, then hands them to the rest of the program
 * through a series of callbacks. init creates the frame and seven dialogs while it advances the
 * launch progress bar, and definedWindows stores them in ControlsDialog. The other defined*
 * methods register the same objects with the waiting blocker, the gradient painter and password
 * protection. finishInit installs openers that build the corrections and nozzle dialogs only when
 * they are first requested. init must run before every other method, since each one dereferences
 * the fields it sets.
 */
package eco2.face.sorachat;

import eco2.dialogs.CorrectionsDialog;
import eco2.dialogs.ErrorsDialog;
import eco2.dialogs.LanguagesDialog;
import eco2.dialogs.LoadSaveDialog;
import eco2.dialogs.NozzleDialog;
import eco2.dialogs.PasswordDialog;
import eco2.dialogs.PreferencesDialog;
import eco2.dialogs.ServiceDialog;

public class FaceOzgaz implements eco2.InterfaceFace{
    /**
     * Owner of every dialog created here and in the lazy openers.
     */
    private MainJFrame mainFrame;
    
    private LanguagesDialog languagesDialog;
    private LoadSaveDialog loadSaveDialog;
    private ServiceDialog serviceDialog;
    private ErrorsDialog errorsDialog;
    private DiagramsDialog diagramsDialog;
    private PreferencesDialog preferencesDialog;
    private PasswordDialog passwordDialog;
    
    
    /**
     * Progress rises from 35 to 60 in four steps as the windows are created.
     */
    public void init(eco2.Arguments pArgs, eg.components.LaunchFrame pLaunchFrame) {
        mainFrame = new MainJFrame(pArgs.debugMode);
        pLaunchFrame.setProgress(35);
        languagesDialog = new LanguagesDialog(mainFrame);
        loadSaveDialog = new LoadSaveDialog(mainFrame);
        pLaunchFrame.setProgress(40);
        serviceDialog = new ServiceDialog(mainFrame);
        errorsDialog = new ErrorsDialog(mainFrame);
        pLaunchFrame.setProgress(50);
        diagramsDialog = new DiagramsDialog(mainFrame);
        preferencesDialog = new PreferencesDialog(mainFrame);
        passwordDialog = new PasswordDialog(mainFrame); // without it PasswordBind locks a protected ECU for good
        pLaunchFrame.setProgress(60);
    }

    /**
     * Copies references only; corrections and nozzle are not set here but by the openers in
     * finishInit.
     */
    public void definedWindows(eco2.controls.ControlsDialog ctrlDialog) {
        ctrlDialog.main = mainFrame;
        ctrlDialog.languages = languagesDialog;
        ctrlDialog.loadSave = loadSaveDialog;
        ctrlDialog.service = serviceDialog;
        ctrlDialog.errors = errorsDialog;
        ctrlDialog.diagrams = diagramsDialog;
        ctrlDialog.preferences = preferencesDialog;
        ctrlDialog.password = passwordDialog;
    }

    /**
     * Reads the dialogs back from ctrl.dialog rather than from the fields, so it sees whatever
     * definedWindows and the openers have stored there when it runs.
     */
    public void definedBlockOnWaitingDialogs(eg.components.WaiterInterface pWait, eco2.controls.Controls ctrl) {
        pWait.addBlockade(ctrl.dialog.languages);
        pWait.addBlockade(ctrl.dialog.loadSave);
        pWait.addBlockade(ctrl.dialog.service);
        pWait.addBlockade(ctrl.dialog.errors);
        pWait.addBlockade(ctrl.dialog.corrections);
        pWait.addBlockade(ctrl.dialog.diagrams);
    }

    /**
     * Registers the main frame's tab panels and the gradient panels of five dialogs; the languages
     * and password dialogs are not added.
     */
    public void definedGradientPanels(eco2.binder.GradientFunc pGradient) {
        pGradient.addPanel(mainFrame.mainPanel);
        pGradient.addPanel(mainFrame.tPetrolPanel);
        pGradient.addPanel(mainFrame.tGasPanel);
        pGradient.addPanel(mainFrame.tSwitchPanel);
        pGradient.addPanel(mainFrame.tCalibrationPanel);
        pGradient.addPanel(mainFrame.tOscilloscopePanel);
        pGradient.addPanel(mainFrame.tAdvancedPanel);
        pGradient.addPanel(diagramsDialog.tCalibrationPanel);
        pGradient.addPanel(loadSaveDialog.gradientPanel1);
        pGradient.addPanel(errorsDialog.gradientPanel);
        pGradient.addPanel(serviceDialog.tServicePanel);
        pGradient.addPanel(preferencesDialog.gradientPanel1);
    }

    /**
     * Whole dialogs and panels go in as containers and single menu items or widgets as components;
     * the toolbar buttons, one tab and two dialogs get the separate preview registrations.
     */
    public void definedBlockOnProtectionObjects(eco2.binder.PasswordBind pPassword) {
        pPassword.addContainer(mainFrame.activeInjectorsPanel);
        pPassword.addContainer(mainFrame.tabbPanel);
        pPassword.addContainer(loadSaveDialog);
        pPassword.addContainer(errorsDialog);
        pPassword.addContainer(diagramsDialog);
        pPassword.addContainer(serviceDialog);
        pPassword.addComponent(mainFrame.mapTableResizable1);
        pPassword.addComponent(mainFrame.saveSettingsMenuItem);
        pPassword.addComponent(mainFrame.loadSettingsMenuItem);
        pPassword.addComponent(mainFrame.restoreSettingsMenuItem);
        pPassword.addComponent(mainFrame.updateMenuItem);
        pPassword.addComponent(mainFrame.calibrationDiagram);
        pPassword.addPreviewComponent(mainFrame.toolBarPanel1.correctionsToolbarButton);
        pPassword.addPreviewComponent(mainFrame.toolBarPanel1.diagramsToolbarButton);
        pPassword.addPreviewComponent(mainFrame.toolBarPanel1.loadSaveToolbarButton);
        // Index 4 is the fifth tab of tabbPanel.
        pPassword.setPreviewTabbedPanel(mainFrame.tabbPanel, 4);
        pPassword.addPreviewCloseDialog(diagramsDialog);
        pPassword.addPreviewCloseDialog(loadSaveDialog);
    }

    /**
     * Each opener creates its dialog on the first call, registers it with the program's helpers
     * and stores it in ctrl.dialog, so later calls skip creation and only re-show it.
     */
    public void finishInit(final eco2.controls.Controls ctrl) {
        ctrl.iface.correctionWindow = new eco2.InterfaceOpenWindow(){
            public void openWindow(eco2.MainProgram pMp) {
                // Null means the dialog has never been opened; the reference set below makes this
                // branch run once.
                if (pMp.ctrl.dialog.corrections == null){
                    CorrectionsDialog correctionsDialog = new CorrectionsDialog(pMp.ctrl.dialog.main);
                    // Only the corrections dialog gets this registration; the nozzle opener below
                    // has no password step.
                    pMp.passwordProtection.addPreviewCloseDialog(correctionsDialog);
                    pMp.ctrl.dialog.corrections = correctionsDialog;
                    pMp.loadCustomBind(correctionsDialog);
                    pMp.gradient.addPanelAndSetColor(correctionsDialog.gradientPanel);
                    pMp.lang.addContainer(correctionsDialog, false);
                    pMp.lang.reloadContainer(correctionsDialog);
                    // 23: usage statistics id of the corrections window
                    pMp.uuStat.addReportVisibleTime(23, mainFrame, correctionsDialog);
                }
                // Runs on every open, so the dialog is re-centred over the main window even if it
                // was moved before.
                pMp.ctrl.dialog.corrections.setLocationRelativeTo(pMp.ctrl.dialog.main);
                pMp.ctrl.dialog.corrections.setVisible(true);            
            }
        };
        ctrl.iface.nozzleWindow = new eco2.InterfaceOpenWindow(){
            public void openWindow(eco2.MainProgram pMp) {
                if (pMp.ctrl.dialog.nozzle == null){
                    NozzleDialog nozzle = new NozzleDialog(pMp.ctrl.dialog.main);
                    pMp.ctrl.dialog.nozzle = nozzle;
                    pMp.loadCustomBind(nozzle);
                    pMp.gradient.addPanelAndSetColor(nozzle.gradientPanel);
                    pMp.lang.addContainer(nozzle, false);
                    pMp.lang.reloadContainer(nozzle);
                    // 29: usage statistics id of the nozzle window
                    pMp.uuStat.addReportVisibleTime(29, mainFrame, nozzle);
                }
                // Same as the corrections opener: re-centred on the main window and shown on each
                // call.
                pMp.ctrl.dialog.nozzle.setLocationRelativeTo(pMp.ctrl.dialog.main);
                pMp.ctrl.dialog.nozzle.setVisible(true);
            }
        };
    }
}
