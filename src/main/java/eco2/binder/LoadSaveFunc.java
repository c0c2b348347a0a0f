/*
 * Wires the program's settings and firmware actions to their buttons and menu entries: firmware
 * upload through a bootloader service, restoring defaults, loading a settings file into the
 * device, saving device settings to a file, and viewing a file offline. bind must run first,
 * because it stores the MainProgram reference that every listener and public method reads, builds
 * the bootloader service and registers all listeners. Actions that write to a connected device go
 * through DoChengeoverToPetrol, which runs the given listener at once when the readings mode is 0,
 * or else sends a command and runs it after 1000 ms. Waiting indicators are switched on and off by
 * numeric ids shared between start and finish callbacks. Manual saves and automatic backups both
 * go through saveSettingsToFile, which blanks the password in memory while the file is written.
 */
package eco2.binder;

import eco2.Const;
import eco2.InterfaceBind;
import eco2.MainProgram;
import eco2.memory.MemConfig;

import eg.common.ActionDelayListener;
import eg.protocol.BootloaderService;
import eg.protocol.EgProtocol;
import eg.protocol.FileMemory;
import eg.protocol.FinishListener;
import eg.protocol.HexReadFree;
import eg.protocol.layers.AbstractRsLayer;
import eg.protocol.layers.RsJsscLayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * All state is assigned in bind, so the public listener fields below stay null until bind has run.
 */
public class LoadSaveFunc implements InterfaceBind {
    // <editor-fold defaultstate="collapsed" desc="Variables">
    private MainProgram mp;
    /**
     * Created once in bind and used later by the deferred upload inside updateListener.
     */
    private BootloaderService bootService;
    /**
     * Main window title as it was at bind time, before any file name is appended; it is restored
     * on each connect event and used as the prefix of the preview title.
     */
    private String mainTitle;
    /**
     * Run in insertion order with a null event after each successful offline view; a listener
     * added twice runs twice.
     */
    private final ArrayList<ActionListener> previewListenerList = new ArrayList<ActionListener>();

    //Actions
    public ActionListener updateListener;
    /**
     * Public so other code can trigger the same actions; each field is attached only to those
     * dialog and menu buttons that exist.
     */
    public ActionListener restoreListener;
    public ActionListener loadListener;
    public ActionListener saveListener;
    public ActionListener viewListener;
    //</editor-fold>

    @Override
    public void bind(MainProgram pMp) {
        // Stored before any listener is built, because every listener below reads mp only when it
        // fires.
        mp = pMp;

        // Indicator id 30 spans a whole file load; a second begin/end pair registered further down
        // pauses module reads over the same span.
        mp.fileMemory.addLoadBeginListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                mp.waiting.on(30, mp.lang.getValue("waitLoadSettings.value", "Load settings..."));
            }
        });
        mp.fileMemory.addLoadEndListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                mp.waiting.off(30);
            }
        });

        // Stays null unless jssc mode is set and is passed as it is to the bootloader service.
        AbstractRsLayer rsLayer = null;
        if (mp.args.jsscMode) {
            rsLayer = new RsJsscLayer();
        }
        // The finish callback always clears indicator 31, which the upload turned on, and then
        // shows one error dialog for each listed negative state; any state not listed below,
        // including 0, closes the indicator without a message.
        bootService = new BootloaderService(mp.connectManager, 51380224, rsLayer, new FinishListener() {
            @Override
            public void finishListener(int pFinishState) {
                mp.waiting.off(31);
                String title = mp.softConst.PROG_NAME_SHORT;
                if (pFinishState == -1) JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("fileNotFoundMessage.value", "File doesn't exist."), title, JOptionPane.ERROR_MESSAGE);
                if (pFinishState == -2) JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("fileError.value", "File error."), title, JOptionPane.ERROR_MESSAGE);
                if (pFinishState == -3) JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("serialPortIsntSelected.value", "Serial port isn't selected."), title, JOptionPane.ERROR_MESSAGE);
                // For state -4 the four message lines are joined with newlines into one dialog,
                // which also points the user to the documentation folder.
                if (pFinishState == -4) JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("bootloaderConnectError1.value", "Update connect error.") + "\n"
                        + mp.lang.getValue("bootloaderPleaseTurnOffIgnition.value", "Please turn off ignition.") + "\n"
                        + mp.lang.getValue("bootloaderConnectError2.value", "Run again update process, and then turn on ignition.") + "\n"
                        + mp.lang.getValue("bootloaderConnectError3.value", "Please fefer to last page of end-user documentation for more details (press F1 to open \"docs\" folder)."), title, JOptionPane.ERROR_MESSAGE);
                if (pFinishState == -5) JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("bootloaderError.value", "Update error.") + "\n"
                        + mp.lang.getValue("bootloaderPleaseTurnOffIgnition.value", "Please turn off ignition.") + "\n"
                        + mp.lang.getValue("bootloaderConnectError2.value", "Run again update process, and then turn on ignition."), title, JOptionPane.ERROR_MESSAGE);
                if (pFinishState == -6) JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("bootloaderWriteError.value", "Update write error.") + "\n"
                        + mp.lang.getValue("bootloaderPleaseTurnOffIgnition.value", "Please turn off ignition.") + "\n"
                        + mp.lang.getValue("bootloaderConnectError2.value", "Run again update process, and then turn on ignition."), title, JOptionPane.ERROR_MESSAGE);
                if (pFinishState == -7) JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("bootloaderVerifyError.value", "Update verify error.") + "\n"
                        + mp.lang.getValue("bootloaderPleaseTurnOffIgnition.value", "Please turn off ignition.") + "\n"
                        + mp.lang.getValue("bootloaderConnectError2.value", "Run again update process, and then turn on ignition."), title, JOptionPane.ERROR_MESSAGE);
                if (pFinishState == -9) JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("bootloaderComEcuError.value", "File doesn't match to this ECU type."), title, JOptionPane.ERROR_MESSAGE);
            }
        });
        // Both ECU file check settings are applied here, once, before any upload can start.
        bootService.setCompEcuFileCheck(true);
        bootService.setCompEcuFileDefault(2);
        // The listener registered under key 2 tells the user that default settings will be
        // restored.
        bootService.addWriteMemoryListener(2, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
                        mp.lang.getValue("bootloaderReastoreDefault.value", "Default settings will be restored."),
                        mp.softConst.PROG_NAME_SHORT, JOptionPane.INFORMATION_MESSAGE);
            }
        });
        // Fast update mode turns verification off and sets a baud rate change to 115200; the same
        // flag also suppresses the engine-running warning in updateListener.
        if (mp.args.fastUpdateMode) {
            bootService.setVerify(false);
            bootService.setChangeBaudRate(115200);
        }

        // Aktualizacja oprogramowania
        updateListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Closes the load/save dialog, if open, before any chooser or confirmation is
                // shown; every action in bind starts the same way.
                if (mp.ctrl.dialog.loadSave != null) mp.ctrl.dialog.loadSave.dispose();
                // Warning only, the update still continues: it appears when not in fast mode,
                // connected, the top nibble of ecuVersion is neither 3 nor 6, and rpm or
                // petrolTime1 is nonzero. Example: ecuVersion 0x3A12 & 0xf000 gives 0x3000, so no
                // warning is shown even with the engine running.
                if (!mp.args.fastUpdateMode && mp.connectManager.getConnectState() &&
                    (mp.mem.config.ecuVersion.getInt() & 0xf000) != 0x3000 && (mp.mem.config.ecuVersion.getInt() & 0xf000) != 0x6000 && (mp.mem.readings.rpm.getInt() != 0 || mp.mem.readings.petrolTime1.getInt() != 0)) {
                    JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
                            mp.lang.getValue("bootloaderEngineOffRequest.value", "Update firmware process should be done when engine is turned off.") + "\n" +
                            mp.lang.getValue("bootloaderIgnitionShouldBeOn.value", "Only ignition should be turned on."),
                            mp.softConst.PROG_NAME_SHORT, JOptionPane.WARNING_MESSAGE);
                }
                // The chosen file is read again later by the deferred upload, so the chooser's
                // selection must still hold when listenerek runs.
                if (mp.imgFileChoser.showOpenDialog(mp.ctrl.dialog.main) == JFileChooser.APPROVE_OPTION) {
                    String firmVerStr = null;
                    String fileFirmVer = null;
                    String question = mp.lang.getValue("bootloaderConfirmQuestion.value", "Do you want upload firmware:")
                            + " " + mp.imgFileChoser.getSelectedFile().getName();
                    // Any exception while reading the file version leaves fileFirmVer null, and
                    // the file version line is then left out of the question.
                    try {
                        fileFirmVer = new HexReadFree(mp.imgFileChoser.getSelectedFile().getAbsolutePath()).getVer();
                    } catch (Exception e) {}
                    if (fileFirmVer != null) {
                        question += "\n" + mp.lang.getValue("bootloaderFileVer.value", "Firmware version in file:") + " " + fileFirmVer;
                    }
                    // The ECU version is only read when connected; otherwise firmVerStr stays
                    // null, which also skips the backup below.
                    if (mp.connectManager.getConnectState()) {
                        firmVerStr = getFirmwareVersion();
                        question += "\n" + mp.lang.getValue("bootloaderFirmwareVer.value", "Firmware version in ECU:") + " " + firmVerStr;
                    }
                    if (JOptionPane.showConfirmDialog(mp.ctrl.dialog.main, question, mp.softConst.PROG_NAME_SHORT, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        // A backup of the current settings, named with the ECU firmware version,
                        // is written before the upload starts.
                        if(firmVerStr != null) {
                            saveBackupSettingsToFile(firmVerStr, "before_update_gas_firmware");
                        }
                        // Sets the ignition instructions used by the bootloader service, opens
                        // progress indicator 31 and starts the upload; indicator 31 is closed only
                        // by the finish callback built above.
                        ActionListener listenerek = new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent ae) {
                                 bootService.turnOnIgnitionText = "<html><head><style>ol {margin-left:25px; margin-right:25px;} ul {margin-left:10px; }</style><head><body><ol><li>" +
                                        mp.lang.getValue("bootloaderTurnOnIgnition0.value", "If you update the firmware in BASICO24 / BASICO 32 ECU") + ":<ul><li>" +
                                        mp.lang.getValue("bootloaderTurnOnIgnition1.value", "turn on the engine.") + ",</li><li>" +
                                        mp.lang.getValue("bootloaderTurnOnIgnition2.value", "wait until update progress will reach 15%.") + ",</li><li>" +
                                        mp.lang.getValue("bootloaderTurnOnIgnition3.value", "turn off the engine") + ",</li><li>" +
                                        mp.lang.getValue("bootloaderTurnOnIgnition4.value", "wait until the update progress will reach 100%") + ".</li></ul>" +
                                        "</li><li>" + mp.lang.getValue("bootloaderTurnOnIgnition5.value", "If you update firmware in AVANCE32 / AVANCE48 / SUPERIOR48 ECU") + ":<ul><li>" +
                                        mp.lang.getValue("bootloaderTurnOnIgnition6.value", "turn on the ignition only (The engine should be turned off)") + ",</li><li>" +
                                        mp.lang.getValue("bootloaderTurnOnIgnition4.value", "wait until the update progress will reach 100%") + ".</li></ul>" +
                                        "</li></ol></body></html>";
                                bootService.setProgressBar(mp.waiting.onProgress(31, mp.lang.getValue("waitUpdateFirmware.value", "Update firmware...")));
                                // Called after the progress indicator for id 31 is opened and
                                // before the upload starts.
                                mp.waiting.setOffAllDisabledId(31);
                                bootService.upload(mp.imgFileChoser.getSelectedFile().getAbsolutePath());
                            }
                        };
                        // When connected the upload waits for the petrol changeover; offline it
                        // starts at once with a null event.
                        if (mp.connectManager.getConnectState()) {
                            new DoChengeoverToPetrol(listenerek).performWhenChangeover();
                        } else {
                            listenerek.actionPerformed(null);
                        }
                    }
                }
            }
        };
        // Buttons that are null are skipped; the same listener serves the dialog and the menu
        // entry.
        if (mp.ctrl.button.dialogUpdateFirmware != null) mp.ctrl.button.dialogUpdateFirmware.addActionListener(updateListener);
        if (mp.ctrl.button.menuUpdateFirmware != null) mp.ctrl.button.menuUpdateFirmware.addActionListener(updateListener);

        // Przywracanie ustawien domyslnych
        restoreListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (mp.ctrl.dialog.loadSave != null) mp.ctrl.dialog.loadSave.dispose();
                // Restoring defaults is only offered while connected; offline the action does
                // nothing after closing the dialog.
                if (mp.connectManager.getConnectState()) {
                    if (JOptionPane.showConfirmDialog(
                            mp.ctrl.dialog.main, mp.lang.getValue("restoreDefaultSettings.value", "Restore default settings?"),
                            mp.softConst.PROG_NAME_SHORT, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {

                        // The connection is read again after the modal confirmation, which can
                        // stay open for any length of time.
                        if (mp.connectManager.getConnectState()) {
                            // The backup is written before the restore command, so the previous
                            // settings stay on disk.
                            saveBackupSettingsToFile(getFirmwareVersion(), "before_restore_to_default");
                            new DoChengeoverToPetrol(new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent ae) {
                                    // Periodic reads on the main link and on every module are
                                    // stopped before the restore; only modules whose own link is
                                    // connected get the restore command.
                                    mp.readManager.setPeriodEnabled(false);
                                    for (int i = 0; i < mp.modules.size(); i ++) {
                                        mp.modules.get(i).getReadManager().setPeriodEnabled(false);
                                        if (mp.modules.get(i).getConnectInterface().getConnectState()) mp.modules.get(i).sendRestoreSettingsCmd();
                                    }
                                    mp.mem.cmd.command.setInt(6, true); // restore default
                                    // write sends the command value set on the line above to the
                                    // device.
                                    mp.mem.cmd.command.write();
                                    // After 3000 ms this clears indicator 32, reports the settings
                                    // change and re-enables periodic reads on the main link and on
                                    // every module, while connect tasks are rerun only on the main
                                    // link and on connected modules.
                                    new ActionDelayListener(3000, new ActionListener() {
                                        @Override
                                        public void actionPerformed(ActionEvent ae) {
                                            mp.waiting.off(32);
                                            mp.changeSettings.notifySettingsModification();
                                            mp.readManager.runConnectTasks();
                                            mp.readManager.setPeriodEnabled(true);
                                            for (int i = 0; i < mp.modules.size(); i ++) {
                                                mp.modules.get(i).getReadManager().setPeriodEnabled(true);
                                                if (mp.modules.get(i).getConnectInterface().getConnectState()) mp.modules.get(i).getReadManager().runConnectTasks();
                                            }
                                        }
                                    }).performLater();
                                    // Indicator 32 is turned on after the delayed action is
                                    // scheduled; the off call inside that action relies on it
                                    // firing after this line.
                                    mp.waiting.on(32,
                                            mp.lang.getValue("waitRestoreSettings.value", "Restore settings..."));
                                }
                            }).performWhenChangeover();
                        }
                    }
                }
            }
        };
        if (mp.ctrl.button.dialogRestoreDeafault != null) mp.ctrl.button.dialogRestoreDeafault.addActionListener(restoreListener);
        if (mp.ctrl.button.menuRestoreDeafault != null) mp.ctrl.button.menuRestoreDeafault.addActionListener(restoreListener);

        // Wczytaj ustawienia z pliku
        loadListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (mp.ctrl.dialog.loadSave != null) mp.ctrl.dialog.loadSave.dispose();
                // Loading is only offered while connected; the choice of file and of maps is made
                // before the changeover.
                if (mp.connectManager.getConnectState()) {
                    if (mp.setFileChoser.showOpenDialog(mp.ctrl.dialog.main) == JFileChooser.APPROVE_OPTION) {

                        // The answer sets the header size for the maps memory in fileMemory, which
                        // decides whether maps are taken from the file as well.
                        if (JOptionPane.showConfirmDialog(mp.ctrl.dialog.main, mp.lang.getValue("loadMapsSettings.value", "Do you want also load petrol and gas maps?"),
                                mp.softConst.PROG_NAME_SHORT, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                            mp.fileMemory.setHeaderSize(mp.mem.maps.memory, -1); // Czytaj takze mapy
                        } else {
                            mp.fileMemory.setHeaderSize(mp.mem.maps.memory, 0); // Nie czytaj map
                        }
                        // Each module prepares its own memory for the coming load after the maps
                        // choice is set.
                        for (int i = 0; i < mp.modules.size(); i ++) {
                            mp.modules.get(i).setMemoryToLoad();
                        }

                        if (mp.connectManager.getConnectState()) {
                            new DoChengeoverToPetrol(new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent ae) {
                                    // The connection is read again here, because after a
                                    // changeover this code runs 1000 ms after the click.
                                    if (!mp.connectManager.getConnectState()) {
                                        JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("disconnectError.value", "No connection."),
                                                mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE);
                                    } else {
                                        // && binds tighter than ||, so the first branch is taken
                                        // when debug and allId mode are both set, or when
                                        // SETTINGS_HEADER is empty; otherwise the key is
                                        // SETTINGS_HEADER followed by the hex MSB of ecuVersion.
                                        if (mp.args.debugMode && mp.args.allIdMode || mp.softConst.SETTINGS_HEADER.equals("")) {
                                            mp.fileMemory.setFileKey("");
                                        } else {
                                            mp.fileMemory.setFileKey(mp.softConst.SETTINGS_HEADER + mp.mem.config.ecuVersion.getHexMsb());
                                        }
                                        String fileName = mp.setFileChoser.getSelectedFile().getAbsolutePath();
                                        // The settings extension is added when missing; a choice
                                        // of "car1" is loaded as "car1." followed by SETTINGS_EXT.
                                        if (!fileName.endsWith("." + Const.SETTINGS_EXT)) fileName = fileName + "." + Const.SETTINGS_EXT;
                                        // Result -1 shows a file error, 1 a missing file and 2 a
                                        // mismatch; any other value shows no message here.
                                        int result = mp.fileMemory.loadFromFileToDevice(fileName);
                                        if (result == -1) {
                                            JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("fileError.value", "File error."),
                                                    mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE);
                                        }
                                        if (result == 1) {
                                            JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("fileNotFoundMessage.value", "File doesn't exist."),
                                                    mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE);
                                        }
                                        if (result == 2) {
                                            // On a mismatch the file's own config is read into a
                                            // separate MemConfig over a fresh protocol with 64 *
                                            // 1024 = 65536 bytes at the config address, so the
                                            // device's config memory is left as it is.
                                            MemConfig configView = new MemConfig(new EgProtocol(9600, 300, 1).addMemory(mp.mem.config.memory.getAddress(), 64 * 1024, true));
                                            // This FileMemory is built with null arguments and is
                                            // only used to read the file into the view memory.
                                            FileMemory fileMemoryView = new FileMemory(null, null, null);
                                            fileMemoryView.addMemory(configView.memory, 0);
                                            // The view memory is cleared first, so fields the file
                                            // does not hold are not left over from earlier
                                            // contents.
                                            configView.memory.clear(true);
                                            fileMemoryView.loadFromFileToSoftware(fileName);
                                            // Firmware is printed as byte 1 dot byte 0 padded to
                                            // two digits; bytes {0x05, 0x02} print as 2.05. The
                                            // device line shows the expected file key, the file
                                            // line the key read from the file.
                                            JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("loadSettingsFileNotCompatible.value", "File settings doesn't match to device software.") + "\n" +
                                                    String.format("Device - ECU ID: %s, firmware: %d.%02d (%s)\n", mp.mem.config.ecuVersion.getHexMsb(), mp.mem.config.firmwareVersion.getByte(1) & 0xFF, mp.mem.config.firmwareVersion.getByte(0) & 0xFF, mp.fileMemory.getFileKey()) +
                                                    String.format("File - ECU ID: %s, firmware: %d.%02d (%s)\n", configView.ecuVersion.getHexMsb(), configView.firmwareVersion.getByte(1) & 0xFF, configView.firmwareVersion.getByte(0) & 0xFF, mp.fileMemory.getReadKey()),
                                                    mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE);
                                        }
                                    }

                                }
                            }).performWhenChangeover();
                        }
                    }

                }
            }
        };
        if (mp.ctrl.button.dialogLoadSettings != null) mp.ctrl.button.dialogLoadSettings.addActionListener(loadListener);
        if (mp.ctrl.button.menuLoadSettings != null) mp.ctrl.button.menuLoadSettings.addActionListener(loadListener);
        // Module periodic reads pause for the whole span of any file load and resume when it ends,
        // in addition to the indicator 30 pair above.
        mp.fileMemory.addLoadBeginListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                for (int i = 0; i < mp.modules.size(); i ++) {
                    mp.modules.get(i).getReadManager().setPeriodEnabled(false);
                }
            }
        });
        mp.fileMemory.addLoadEndListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                for (int i = 0; i < mp.modules.size(); i ++) {
                    mp.modules.get(i).getReadManager().setPeriodEnabled(true);
                }
            }
        });

        // Zapisz ustawienia
        saveListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (mp.ctrl.dialog.loadSave != null) mp.ctrl.dialog.loadSave.dispose();

                // Saving is also allowed offline when debug mode is set.
                if (mp.connectManager.getConnectState() || mp.args.debugMode) {
                    if (mp.setFileChoser.showSaveDialog(mp.ctrl.dialog.main) == JFileChooser.APPROVE_OPTION) {
                        String fileName = mp.setFileChoser.getSelectedFile().getAbsolutePath();
                        if (!fileName.endsWith("." + Const.SETTINGS_EXT)) fileName = fileName + "." + Const.SETTINGS_EXT;

                        // The overwrite question is only asked when the file already exists; a No
                        // answer ends the action.
                        if (!(new File(fileName).exists()) || JOptionPane.showConfirmDialog(mp.ctrl.dialog.main,
                                mp.lang.getValue("fileExist.value", "File already exists.") + "\n" + mp.lang.getValue("fileReplaceIt.value", "Do you want to replace it?"),
                                mp.softConst.PROG_NAME_SHORT, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

                            // The connection is read again after the dialogs, with the same
                            // debug-mode exception as above.
                            if (!mp.connectManager.getConnectState() && !mp.args.debugMode) {
                                JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("disconnectError.value", "No connection."),
                                        mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE);
                            } else {
                                saveSettingsToFile(fileName);
                                // The write time stamps of the settings, config and maps memories
                                // are recorded right after the save.
                                mp.timeStampSettings = mp.mem.settings.memory.getWriteTimeStamp();
                                mp.timeStampConfig = mp.mem.config.memory.getWriteTimeStamp();
                                mp.timeStampMaps = mp.mem.maps.memory.getWriteTimeStamp();
                            }
                        }
                    }
                }
            }
        };
        if (mp.ctrl.button.dialogSaveSettings != null) mp.ctrl.button.dialogSaveSettings.addActionListener(saveListener);
        if (mp.ctrl.button.menuSaveSettings != null) mp.ctrl.button.menuSaveSettings.addActionListener(saveListener);

        // Tytul okna
        mainTitle = mp.ctrl.dialog.main.getTitle();
        // Every connect event resets the title, dropping the file name that viewSettings appended.
        mp.connectManager.addConnectListener(new ActionListener() { // Zmiana tytulu glownego okna
            @Override
            public void actionPerformed(ActionEvent e) {
                mp.ctrl.dialog.main.setTitle(mainTitle);
            }
        });

        // Wczytanie ustawien do podgladu (offline)
        viewListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (mp.ctrl.dialog.loadSave != null) mp.ctrl.dialog.loadSave.dispose();
                if (mp.setFileChoser.showOpenDialog(mp.ctrl.dialog.main) == JFileChooser.APPROVE_OPTION) {
                    viewSettings(mp.setFileChoser.getSelectedFile().getAbsolutePath());
                }
            }
        };
        if (mp.ctrl.button.menuViewSettings != null) mp.ctrl.button.menuViewSettings.addActionListener(viewListener);
    }

    /** Wczytanie ustawien z pliku do podgladu (offline): View settings and a settings file dropped onto the window */
    public void viewSettings(String fileName) {
        // The connection is dropped before the file is loaded into software memory; the next
        // connect event restores the plain title.
        mp.connectManager.disconnect();
        if (!fileName.endsWith("." + Const.SETTINGS_EXT)) fileName = fileName + "." + Const.SETTINGS_EXT;

        // Return 0 means loaded, 2 a header mismatch, 1 a missing file and -1 a file error; only 0
        // changes the title and runs preview listeners.
        int ret = mp.fileMemory.loadFromFileToSoftware(fileName, mp.softConst.SETTINGS_HEADER);
        if (ret == 2) {
            JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("loadWrongSettingsFile.value", "File settings doesn't match to software."),
                    mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE);
        }
        if (ret == 1) {
            JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("fileNotFoundMessage.value", "File doesn't exist."),
                    mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE);
        }
        if (ret == -1) {
            JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("fileError.value", "File error."),
                    mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE);
        }
        if (ret == 0) {
            // The title shows the full path, including any extension added above.
            mp.ctrl.dialog.main.setTitle(mainTitle + " (" + fileName + ")");
            for (int i = 0; i < previewListenerList.size(); i ++ ) {
                previewListenerList.get(i).actionPerformed(null);
            }
        }
    }

    /**
     * Listeners added here are run by viewSettings after each successful load.
     */
    public void addPreviewListener(ActionListener pListener) {
        previewListenerList.add(pListener);
    }

    /**
     * Public entry to the same changeover wrapper used by the actions in bind.
     */
    public void changeoverToPetrol(ActionListener pListener) {
        new DoChengeoverToPetrol(pListener).performWhenChangeover();
    }
    /**
     * Expects at least two bytes, minor version first; each signed byte is raised to 0..255, so
     * {5, 2} gives "2.05" and a byte of -6 reads as 250.
     */
    public String getFirmwareVersion() {
        byte[] data = mp.mem.config.firmwareVersion.getData();
        int low = data[0];
        if (low < 0) low += 256;
        int high = data[1];
        if (high < 0) high += 256;
        return String.format("%d.%02d", high, low);
    }

    /**
     * Builds settingsMainDir/SETTINGS_BACKUP_DIR/ followed by a local time stamp as year, month,
     * day, underscore, hour, minute, second, then _ver-<version>_<description> and the settings
     * extension; Calendar months start at 0, hence the +1.
     */
    public void saveBackupSettingsToFile(String pVersion, String pDescription) {
            String fileName = mp.settingsMainDir + "/" + Const.SETTINGS_BACKUP_DIR;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis()));
            fileName += String.format("/%d%02d%02d_%02d%02d%02d_ver-%s_%s.%s", calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), pVersion, pDescription, Const.SETTINGS_EXT);
            // The dialog below names the backup file to the user once the save has been attempted.
            saveSettingsToFile(fileName);
            JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("backupSettingsSaved.value", "Backup setting is saved in the file:") +
                    "\n" + fileName, mp.softConst.PROG_NAME_SHORT, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Writes all memories held by fileMemory to pFileName with the password bytes blanked in
     * memory and put back afterwards; a nonzero save result shows an error, zero shows indicator
     * 33 with 1000 passed as its time value.
     */
    private void saveSettingsToFile (String pFileName) {
        // A copy of the password bytes is taken before clearing, so setData below can put them
        // back.
        byte[] passwordData = mp.mem.config.password.getData(); // Ukryj haslo w pliku
        mp.mem.config.password.clear(false);
        // Info text holds whole seconds since the epoch cast to int, the program version and the
        // system user name, separated by semicolons.
        mp.fileMemory.setInfoText("" + ((int)(System.currentTimeMillis() / 1000L)) + ";" + Const.PROG_VER + ";" + System.getProperty("user.name"));
        // Unlike loading, saving always sets the key to SETTINGS_HEADER plus the hex MSB of
        // ecuVersion, whatever the debug flags.
        mp.fileMemory.setFileKey(mp.softConst.SETTINGS_HEADER + mp.mem.config.ecuVersion.getHexMsb());
        if (mp.fileMemory.saveToFile(pFileName) != 0) {
             JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("fileSaveError.value", "Save error."), "", JOptionPane.ERROR_MESSAGE);
        } else {
            mp.waiting.on(33, mp.lang.getValue("waitSaveSettings.value", "Save settings..."), 1000);
        }
        mp.mem.config.password.setData(passwordData, false); // Przywroc haslo
    }

    /**
     * Wraps a listener that must run only once the device is on petrol; each instance is used for
     * one action.
     */
    private class DoChengeoverToPetrol {
        ActionListener listener;

        DoChengeoverToPetrol(ActionListener pListener) {
            listener = pListener;
        }

        void performWhenChangeover() {
            // With mode already 0 the listener runs at once, on the calling thread, with a null
            // event.
            if (mp.mem.readings.mode.getInt() == 0) {// Jezeli jest na petrolu
                listener.actionPerformed(null);
            } else {
                // Otherwise indicator 34 is shown, command value 14 is written, and the listener
                // runs after 1000 ms without reading the mode again.
                mp.waiting.on(34, mp.lang.getValue("waitChangeoverToPetrol.value", "Changeover to petrol..."), 1000);
                mp.mem.cmd.command.setInt(14, true);
                mp.mem.cmd.command.write();
                new ActionDelayListener(1000, listener).performLater();
            }

        }
    }
}
