/*
 * Connects the TAP add-on module to the main program: it creates the TAP memory areas, a
 * connection manager and a read manager that hang off the main program's ones, and ties GUI
 * controls to TAP memory variables. bind is the entry point and must run first, because it sets
 * mp, mem, connectManager and readManager, which every other method uses. It then calls update,
 * settings, readings, service and oscilloscope to register their listeners and bindings. On
 * connect, the read manager fetches the settings, config, command and debug areas and then polls
 * the readings area; bindings and change listeners push values to labels and to the oscilloscope,
 * and buttons write values back. The firmware update goes through BootloaderService, with waiting
 * id 1001 shared between the upload progress bar and the finish handler.
 */
package eco2.modules.tap;

import eco2.InterfaceBind;
import eco2.InterfaceModule;
import eco2.MainProgram;

import eg.common.ActionDelayListener;
import eg.common.debug.Debug;
import eg.protocol.BootloaderService;
import eg.protocol.ConnectInterface;
import eg.protocol.ConnectNetManager;
import eg.protocol.ConnectWrongListener;
import eg.protocol.FinishListener;
import eg.protocol.HexReadFree;
import eg.protocol.ReadManager;
import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;
import eg.protocol.bind.BindComboBox;
import eg.protocol.bind.BindMethodString;
import eg.protocol.layers.AbstractRsLayer;
import eg.protocol.layers.RsJsscLayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/*
 * Moduł TAP
 */
public class ModuleTap implements InterfaceModule, InterfaceBind {

  /**
   * Set at the very start of bind, before the dialog check, so it is non-null even when the module
   * turns out not to exist.
   */
  private MainProgram mp;
  /**
   * The TAP-specific connection whose state gates setMemoryToLoad and the advanced-readings timer;
   * the firmware update path checks the main program's mp.connectManager instead.
   */
  private ConnectNetManager connectManager;
  private ReadManager readManager;

  /**
   * Created in update(); each confirmed upload gives it a new progress bar before calling upload.
   */
  private BootloaderService bootService;

  // Pamięci
  public MemoryTap mem;

  // Czy istnieje moduł
  public boolean exist = false;

  // Timer odczytu wewnętrznych komórek pamięci TAP
  private Timer serviceReadingsTimer;


  /*
   * Powiązuje moduł z programem głównym
   */
  @Override
  public void bind(MainProgram pMp) {
    // Pobierz obiekt kontrolera
    mp = pMp;
    // Without a TAP dialog, bind stops here: exist stays false, and mem, connectManager and
    // readManager stay null. setMemoryToLoad and the accessors therefore rely on bind having
    // passed this check.
    if (mp.ctrl.dialog.tap == null)
      return;

    // Moduł istnieje
    exist = true;
    // The window title depends only on SOFT_NR: 1 gives the "EG-Dynamic" title, and any other
    // value gives "TAP Dynamic".
    if (mp.softConst.SOFT_NR == 1)
      mp.ctrl.dialog.tap.setTitle("TAP EG-Dynamic");
    else
      mp.ctrl.dialog.tap.setTitle("TAP Dynamic");
    // The module is registered before mem and the managers are created, but all of them are filled
    // in later in this same call.
    mp.modules.add(this);

    // Utwórz pamięci
    mem = new MemoryTap(mp.egp);

    // Utwórz menadżer połączenia modułu
    connectManager = new ConnectNetManager(mp.connectManager, mem.tapConfig.devId, 1 << 4, mem.tapConfig.compNr, 6);
    // The manager above takes devId and compNr from the config memory, so mem must already exist;
    // the debug interface is attached only in debug mode.
    if (mp.args.debugMode) connectManager.setDebugInterface("tap.connectManager", mp.dc, Debug.LEVEL_DEBUG);
    // On an id mismatch, the TAP controls are hidden and both ids are shown; pReceive is the id
    // that came back and pExpect the one configured.
    connectManager.addWrongIdListener(new ConnectWrongListener() {
      @Override
      public void wrongListener(int pExpect, int pReceive) {
        // Zablokuj działania
        setVisibleComponents(false);
        // %02X pads to at least two upper-case hex digits; for example, a received id of 10 prints
        // as "id 0x0A".
        JOptionPane.showMessageDialog(null, String.format("%s: id 0x%02X\n%s: id 0x%02X",
          mp.lang.getValue("tap.unknownDevice.value", "TAP module - unknown device"), pReceive,
          mp.lang.getValue("expectedIdError.value", "Expected"), pExpect), getModuleShortName(), JOptionPane.WARNING_MESSAGE);
      }
    });
    // Obsługa niekompatybilnej wersji oprogramowania
    connectManager.addWrongCompatibilityListener(new ConnectWrongListener() {
      @Override
      public void wrongListener(int pExpect, int pReceive) {
        // Zablokuj działania
        setVisibleComponents(false);
        // Like the wrong-id case, a compatibility failure hides the TAP toolbar button and menu
        // items until a later successful connect shows them again.
        JOptionPane.showMessageDialog(null, mp.lang.getValue("tap.requestNewSoftware.value",
          "To connect TAP module you need new software."), getModuleShortName(), JOptionPane.WARNING_MESSAGE);
      }
    });
    // A successful connect makes all three TAP controls visible again, so their visibility follows
    // the outcome of the most recent connection attempt.
    connectManager.addConnectListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent ae) {
        // Pokaż wszystkie działania
        setVisibleComponents(true);
      }

    });
    // Zależność czy istnieje moduł od ecu
    mp.ctrl.visibleEcuType.addCmpFeature(mp.ctrl.button.toolbarTap, 2, true);
    // The toolbar button, the menu entry and the firmware-update menu item are each tied to ECU
    // feature 2, alongside the toolbar registration just above.
    mp.ctrl.visibleEcuType.addCmpFeature(mp.ctrl.button.menuTap, 2, true);
    mp.ctrl.visibleEcuType.addCmpFeature(mp.ctrl.button.menuUpdateTapFirmware, 2, true);

    // Whenever the ECU type changes and feature 2 is no longer present, an open TAP window is
    // disposed, so it cannot stay on screen for an ECU that lacks the module.
    mp.ctrl.visibleEcuType.addChangeListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Only the closing is handled here; showing and hiding the buttons for the feature is left
        // to addCmpFeature.
        if (!mp.ctrl.visibleEcuType.isEcuFeature(2)) {
          // Zamknij okno modułu
          if (mp.ctrl.dialog.tap.isShowing())
            mp.ctrl.dialog.tap.dispose();
        }
      }
    });

    // Zainicjuj odczyt TAP
    readManager = new ReadManager(connectManager);
    // Chains this read manager to the main program's read manager through addBlockReadManager.
    readManager.addBlockReadManager(mp.readManager);
    // Settings, config and command areas are read in full on connect; the debug area only over its
    // own address with the 0x3E argument, the same pair the advanced-readings timer uses.
    readManager.addConnectRead(mem.tapSettings.memory);
    readManager.addConnectRead(mem.tapConfig.memory);
    readManager.addConnectRead(mem.tapCmd.memory);
    // Do indywidualnego odczytu diagnostyki TAP
    readManager.addConnectRead(mem.tapDebug.memory, mem.tapDebug.memory.getAddress(), 0x3E);
    // Odczyt okresowy pomiarów
    readManager.addPeriodRead(300, mem.tapReadings.memory, 0x5A, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent ae) {
        // After each periodic read of the readings area, the whole memory is handed to the
        // oscilloscope; without a diagram, the periodic read still runs and only this hand-off is
        // skipped.
        if (mp.ctrl.misc.oscillDiagram != null) {
          mp.ctrl.misc.oscillDiagram.addData(mem.tapReadings.memory);
        }
      }
    });
    // Rozpoczęcie odczytu
    readManager.addConnectBeginListener(new ActionListener() {
      // Waiting id 1000 pairs this wait with the off(1000) calls in the end listener and the
      // disconnect listener, so either of them clears it.
      @Override
      public void actionPerformed(ActionEvent ae) {
        // Czekaj na zakończenie odczytu
        mp.waiting.on(1000, getModuleShortName() + " - " +
          mp.lang.getValue("waitReadSettings.value", "Read settings..."));
      }
    });
    // Błąd podłączenia lub zakończenie odczytu
    readManager.addConnectEndListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent ae) {
        // Zakończ czekanie
        mp.waiting.off(1000);
      }
    });
    // Przy rozłączeniu
    connectManager.addDisconnectListener(new ActionListener() {
      // A disconnect also ends the id-1000 wait, so a link lost during the initial read does not
      // leave the waiting indicator on.
      @Override
      public void actionPerformed(ActionEvent ae) {
        // Zakończ czekanie
        mp.waiting.off(1000);
      }
    });

    // Dodaj pamięci do obsługi
    mp.fileMemory.addMemory(mem.tapConfig.memory, 0);
    // All five TAP areas are registered with the file memory handler using the same 0 argument as
    // the config area above.
    mp.fileMemory.addMemory(mem.tapReadings.memory, 0);
    mp.fileMemory.addMemory(mem.tapSettings.memory, 0);
    mp.fileMemory.addMemory(mem.tapCmd.memory, 0);
    mp.fileMemory.addMemory(mem.tapDebug.memory, 0);

    // Only the settings area is tracked for change detection and undo; config, readings, command
    // and debug areas are not.
    mp.changeSettings.addMemory(mem.tapSettings.memory);
    mp.undoSettings.addMemory(mem.tapSettings.memory);

    // Moduły
    update();
    // These calls follow the creation of mem, connectManager and readManager, because the bindings
    // and listeners they register read those fields; update() runs first, just above.
    settings();
    readings();
    service();
    oscilloscope();
  }

  /*
   * Ustawia widoczność komponentów
   */
  private void setVisibleComponents(boolean pVisible) {
    // Each control is checked for null so that GUI variants without a given control still work;
    // the same three controls are handled by every listener that calls this method.
    if (mp.ctrl.button.toolbarTap != null)
      mp.ctrl.button.toolbarTap.setVisible(pVisible);
    if (mp.ctrl.button.menuTap != null)
      mp.ctrl.button.menuTap.setVisible(pVisible);
    if (mp.ctrl.button.menuUpdateTapFirmware != null)
      mp.ctrl.button.menuUpdateTapFirmware.setVisible(pVisible);
  }

  /*
   * Ustawia dostępność komponentów
   */
  private void setEnabledComponents(boolean pState) {
    // Unlike setVisibleComponents, this covers only the toolbar button and the TAP menu entry, not
    // the firmware-update item.
    if (mp.ctrl.button.toolbarTap != null)
      mp.ctrl.button.toolbarTap.setEnabled(pState);
    if (mp.ctrl.button.menuTap != null)
      mp.ctrl.button.menuTap.setEnabled(pState);
  }

  /*
   * Zwraca nazwę modułu
   */
  @Override
  public String getModuleShortName() {
    // Used as the title of the module's message dialogs and as the prefix of its waiting texts.
    return "TAP";
  }

  /*
   * Ustawia rozmiar nagłówka pamięci do wczytania dla tego modułu
   */
  @Override
  public void setMemoryToLoad() {
    // The connection state is read at each call, so the header size reflects whether TAP is
    // connected at the moment a file is loaded.
    if (connectManager.getConnectState()) {
      // Dla połączonego moduły wczytaj wszystkie obszary
      mp.fileMemory.setHeaderSize(mem.tapSettings.memory, -1);
    } else {
      // W trybie offline dopuszczaj wczytanie pojedynczych obszarów
      mp.fileMemory.setHeaderSize(mem.tapSettings.memory, 0);
    }
  }

  /*
   * Zwraca obiekt interface connect
   */
  @Override
  public ConnectInterface getConnectInterface() {
    // Returns null if bind stopped at the dialog check.
    return connectManager;
  }

  /*
   * Zwraca menadżer odczytu połączenia
   */
  @Override
  public ReadManager getReadManager() {
    // Returns null if bind stopped at the dialog check.
    return readManager;
  }

  /*
   * Komenda przywracająca ustawienia modułu tap
   */
  @Override
  public void sendRestoreSettingsCmd() {
    mp.tap.mem.tapCmd.cmd.setInt(66, true);
    mp.tap.mem.tapCmd.arg1.setInt(0x48AB2D8F, true);
    // Najpierw argument, potem komenda
    mp.tap.mem.tapCmd.arg1.write();
    mp.tap.mem.tapCmd.cmd.write();
  }

  /*
   * Aktualizacja moduł TAP
   */
  private void update() {
    // The serial layer stays null unless jssc mode is on, and BootloaderService receives it in
    // either case.
    AbstractRsLayer rsLayer = null;
    if (mp.args.jsscMode)
      rsLayer = new RsJsscLayer();
    // Utwórz serwis zapisywania
    bootService = new BootloaderService(mp.connectManager, 0x04100000, rsLayer, new FinishListener() {
      @Override
      public void finishListener(int pFinishState) {
        // Koniec czekania
        mp.waiting.off(1001);
        // The id-1001 wait ends for every finish code. Only code 0 schedules command 7 on the main
        // memory's cmd, through ActionDelayListener with a 2000 delay.
        if (pFinishState == 0) {
          // Resetuje dane
          new ActionDelayListener(2000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
              mp.mem.cmd.sendCommand(7);
            }
          }).performLater();
        }
        // Codes -1 to -7 and -9 each show one error dialog over the main window; any other code,
        // including 0, shows none.
        String title = getModuleShortName();
        // Błąd aktualizacji
        if (pFinishState == -1) {
          JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("fileNotFoundMessage.value", "File doesn't exist."), title, JOptionPane.ERROR_MESSAGE);
        }
        if (pFinishState == -2) {
          JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("fileError.value", "File error."), title, JOptionPane.ERROR_MESSAGE);
        }
        if (pFinishState == -3) {
          JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("serialPortIsntSelected.value", "Serial port isn't selected."), title, JOptionPane.ERROR_MESSAGE);
        }
        // Codes -4 to -7 differ only in their first line; all four add the same two lines asking
        // to turn off the ignition and run the update again.
        if (pFinishState == -4) {
          JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("bootloaderConnectError1.value", "Update connect error.") +"\n"+
            mp.lang.getValue("bootloaderPleaseTurnOffIgnition.value", "Please turn off ignition.") +"\n"+
            mp.lang.getValue("bootloaderConnectError2.value", "Run again update process, and then turn on ignition."), title, JOptionPane.ERROR_MESSAGE);
        }
        if (pFinishState == -5) {
          JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("bootloaderError.value", "Update error.") +"\n"+
            mp.lang.getValue("bootloaderPleaseTurnOffIgnition.value", "Please turn off ignition.") +"\n"+
            mp.lang.getValue("bootloaderConnectError2.value", "Run again update process, and then turn on ignition."), title, JOptionPane.ERROR_MESSAGE);
        }
        if (pFinishState == -6) {
          JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("bootloaderWriteError.value", "Update write error.") +"\n"+
            mp.lang.getValue("bootloaderPleaseTurnOffIgnition.value", "Please turn off ignition.") +"\n"+
            mp.lang.getValue("bootloaderConnectError2.value", "Run again update process, and then turn on ignition."), title, JOptionPane.ERROR_MESSAGE);
        }
        if (pFinishState == -7) {
          JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("bootloaderVerifyError.value", "Update verify error.") +"\n"+
            mp.lang.getValue("bootloaderPleaseTurnOffIgnition.value", "Please turn off ignition.") +"\n"+
            mp.lang.getValue("bootloaderConnectError2.value", "Run again update process, and then turn on ignition."), title, JOptionPane.ERROR_MESSAGE);
        }
        // Code -9 has its own message stating that the file does not match the ECU type.
        if (pFinishState == -9) {
          JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("bootloaderComEcuError.value", "File doesn't match to this ECU type."), title, JOptionPane.ERROR_MESSAGE);
        }
      }
    });
    // Fast update mode turns off verification and, in the click handler below, skips the
    // running-engine check.
    if (mp.args.fastUpdateMode)
      bootService.setVerify(false);
    // Uruchom bootloader
    if (mp.ctrl.button.menuUpdateTapFirmware != null) {
      mp.ctrl.button.menuUpdateTapFirmware.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          // The warning appears only when the main connection is up and rpm or petrolTime1 is
          // non-zero. It is informational: after it is closed, the file chooser still opens.
          if (!mp.args.fastUpdateMode) {
            // Sprawdź czy podłączono bez pracującego silnika
            if (mp.connectManager.getConnectState() && (mp.mem.readings.rpm.getInt() != 0 ||
              mp.mem.readings.petrolTime1.getInt() != 0)) {
              JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("bootloaderEngineOffRequest.value",
                "Update firmware process should be done when engine is turned off.") +"\n"+
                mp.lang.getValue("bootloaderIgnitionShouldBeOn.value", "Only ignition should be turned on."),
                mp.softConst.PROG_NAME_SHORT, JOptionPane.WARNING_MESSAGE);
            }
          }
          // Zapytaj o plik do uploadu
          if (mp.imgTapFileChoser.showOpenDialog(mp.ctrl.dialog.main) == JFileChooser.APPROVE_OPTION) {
            // Zapytaj o potwierdzenie
            String q = mp.lang.getValue("bootloaderConfirmQuestion.value", "Do you want upload firmware:") +" "+
              mp.imgTapFileChoser.getSelectedFile().getName();
            // firmVerStr is set only when the main connection is up; it is then both shown in the
            // question and used as the backup label.
            String firmVerStr = null;
            String fileFirmVer = null;
            // Any exception while reading the hex file leaves fileFirmVer null, so the question
            // simply omits the file version line.
            try {
              fileFirmVer = new HexReadFree(mp.imgTapFileChoser.getSelectedFile().getAbsolutePath()).getVer();
            } catch (Exception e) {
              // Nie odczytano
            }
            if (fileFirmVer != null)
              q += "\n"+ mp.lang.getValue("bootloaderFileVer.value", "Firmware version in file:") +" "+ fileFirmVer;
            if (mp.connectManager.getConnectState()) {
              // Jest podłączenie
              byte d[] = mp.tap.mem.tapConfig.version.getData();
              // Bytes are printed in reverse order as unsigned values; for example, data {3, 1, 2}
              // gives "2.1.3", and a byte 0xFF prints as 255, not -1.
              firmVerStr = String.format("%d.%d.%d", d[2] & 0xff, d[1] & 0xff, d[0] & 0xff);
              q += "\n"+ mp.lang.getValue("bootloaderFirmwareVer.value", "Firmware version in ECU:") +" "+ firmVerStr;
            }
            // Only YES continues; NO or closing the dialog ends the update with nothing written
            // and no backup made.
            if (JOptionPane.showConfirmDialog(mp.ctrl.dialog.main, q, getModuleShortName(), JOptionPane.YES_NO_OPTION) ==
              JOptionPane.YES_OPTION) {
              // Utwórz backup
              if (firmVerStr != null)
                mp.loadSave.saveBackupSettingsToFile(firmVerStr, "before_update_tap_firmware");
              // The upload body runs either at once or after the petrol changeover below; it takes
              // the file path from the chooser at the moment it runs.
              ActionListener listener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                  // Ustaw pasek postępu
                  bootService.setProgressBar(mp.waiting.onProgress(1001, getModuleShortName() +" - "+
                    mp.lang.getValue("waitUpdateFirmware.value", "Update firmware...")));
                  // Uses the same id 1001 that the finish listener later turns off.
                  mp.waiting.setOffAllDisabledId(1001); // nie zakłócaj postępu
                  // Czekaj podczas wykonywania
                  bootService.upload(mp.imgTapFileChoser.getSelectedFile().getAbsolutePath());
                }
              };
              // While connected with a non-zero mode, the listener is handed to changeoverToPetrol
              // instead of running now. Otherwise it runs at once with a null event, which the
              // listener does not read.
              if (mp.connectManager.getConnectState() && mp.mem.readings.mode.getInt() != 0) {
                // Przejdź na tryb benzynowy
                mp.loadSave.changeoverToPetrol(listener);
              } else {
                // Uruchom zapis
                listener.actionPerformed(null);
              }
            }
          }
        }
      });
    }
  }

  /*
   * Powiązuje ustawienia modułu TAP
   */
  private void settings() {
    // TPS
    new BindMethodString("setText", mp.ctrl.label.tapTpsActual, mem.tapReadings.tpsOrig).bindInt(1, 45);
    // The live tpsOrig value and the two stored TPS limits share the same (1, 45) binding
    // arguments.
    new BindMethodString("setText", mp.ctrl.label.tapTpsReleased, mem.tapSettings.tpsReleased).bindInt(1, 45);
    new BindMethodString("setText", mp.ctrl.label.tapTpsPressed, mem.tapSettings.tpsPressed).bindInt(1, 45);
    // Przyciski
    if (mp.ctrl.button.tapTpsReleased != null) {
      mp.ctrl.button.tapTpsReleased.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          // Ustawienie zwolnionej przepustnicy z aktualnego odczytu
          mem.tapSettings.tpsReleased.setInt(mem.tapReadings.tpsOrig.getInt(), true);
          // Copies the current tpsOrig reading into tpsReleased and writes it, so the stored value
          // is whatever reading was last received when the button is pressed.
          mem.tapSettings.tpsReleased.write();
        }
      });
    }
    if (mp.ctrl.button.tapTpsPressed != null) {
      mp.ctrl.button.tapTpsPressed.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          // Ustawienie wciśniętej przepustnicy z aktualnego odczytu
          mem.tapSettings.tpsPressed.setInt(mem.tapReadings.tpsOrig.getInt(), true);
          // Same calibration for the pressed position, taken from the same tpsOrig reading.
          mem.tapSettings.tpsPressed.write();
        }
      });
    }
    // The impulse-count labels for the inductive and both digital inputs share the (0, 500)
    // binding arguments.
    new BindMethodString("setText", mp.ctrl.label.tapImpInductive, mem.tapSettings.analog.qty).bindInt(0, 500);
    new BindMethodString("setText", mp.ctrl.label.tapImpDigital1, mem.tapSettings.digital1.qty).bindInt(0, 500);
    new BindMethodString("setText", mp.ctrl.label.tapImpDigital2, mem.tapSettings.digital2.qty).bindInt(0, 500);
    // Tryb pracy wyłączony
    new BindComboBox(mp.ctrl.comboBox.tapModeOff, mem.tapSettings.modeOff).bindIndex();
    // Wyłącz na górze TPS / dół TPS / górze RPM / dół RPM
    new BindComboBox(mp.ctrl.comboBox.tapTpsMax, mem.tapSettings.tpsUpOff).bindValue();
    new BindComboBox(mp.ctrl.comboBox.tapTpsMin, mem.tapSettings.tpsDownOff).bindValue();
    new BindComboBox(mp.ctrl.comboBox.tapRpmMax, mem.tapSettings.rpmUpOff).bindValue();
    new BindComboBox(mp.ctrl.comboBox.tapRpmMin, mem.tapSettings.rpmDownOff).bindValue();
    // Typ czujnika podciśnienia
    new BindComboBox(mp.ctrl.comboBox.tapPressSensor, mem.tapSettings.mapSensorType).bindIndex();
    // Siła przyśpieszenia
    new BindComboBox(mp.ctrl.comboBox.tapTpsAcceleration, mem.tapSettings.tpsAccForce).bindValue();
    // Czy przerywać zmianę biegów
    new BindComboBox(mp.ctrl.comboBox.tapRetardAllowed, mem.tapSettings.shiftMode).bindIndex();
    // Widoczność modułu testowego przyśpieszenia
    mem.tapConfig.compNr.addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        // The acceleration test panel is shown only for compNr of 6 or more; for example, 5 hides
        // it and 6 shows it. The check is repeated on every change of compNr.
        boolean visible = pVar.getInt() >= 6;
        mp.ctrl.misc.tapAccelerationTestPanel.setVisible(visible);
      }
    });
    // Ograniczenie pomiaru RPM
    new BindComboBox(mp.ctrl.comboBox.tapMesRpmMin, mp.tap.mem.tapSettings.mesRpmMin).bindValue();
    // These bindings reach the settings through mp.tap.mem rather than the mem field used
    // elsewhere in this method.
    new BindComboBox(mp.ctrl.comboBox.tapMesRpmMax, mp.tap.mem.tapSettings.mesRpmMax).bindValue();
    new BindMethodString("setText", mp.ctrl.label.tapMesAccRpmTime, mp.tap.mem.tapReadings.rpmAccTime).bindInt(2, 100);
    // Włączenie wejść
    new BindComboBox(mp.ctrl.comboBox.tapConnectionInductive, mem.tapSettings.analog.onOff).bindIndex();
    new BindComboBox(mp.ctrl.comboBox.tapConnectionDigital1, mem.tapSettings.digital1.onOff).bindIndex();
    new BindComboBox(mp.ctrl.comboBox.tapConnectionDigital2, mem.tapSettings.digital2.onOff).bindIndex();
    // Okno skanowania wejścia
    if (mp.ctrl.dialog.tapScan != null) {
      if (mp.ctrl.button.tapScanInductive != null) {
        mp.ctrl.button.tapScanInductive.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent ae) {
            // A scan opens only while that input's onOff is non-zero. The channel numbers passed
            // to openScan do not follow button order: inductive is 2, digital 1 is 0, and digital
            // 2 is 1.
            if (mem.tapSettings.analog.onOff.getInt() != 0)
              openScan(2);
          }
        });
      }
      if (mp.ctrl.button.tapScanDigital1 != null) {
        mp.ctrl.button.tapScanDigital1.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent ae) {
            if (mem.tapSettings.digital1.onOff.getInt() != 0)
              openScan(0);
          }
        });
      }
      if (mp.ctrl.button.tapScanDigital2 != null) {
        mp.ctrl.button.tapScanDigital2.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent ae) {
            if (mem.tapSettings.digital2.onOff.getInt() != 0)
              openScan(1);
          }
        });
      }
    }
  }

  /*
   * Otwórz okno dialogowe skanowania wejścia
   */
  private void openScan(int pNr) {
    // The caller already checked dialog.tapScan, so only the interface is checked here; the
    // channel is set before the dialog is shown next to the TAP window.
    if (mp.ctrl.iface.tapScan != null) {
      mp.ctrl.iface.tapScan.setValue(pNr);
      mp.ctrl.dialog.tapScan.setLocationRelativeTo(mp.ctrl.dialog.tap);
      mp.ctrl.dialog.tapScan.setVisible(true);
    }
  }

  /*
   * Powiązuje wskazania modułu TAP
   */
  private void readings() {
    // Stan przełączania i gazu
    new BindMethodString("setText", mp.ctrl.label.tapReadShifting, mem.tapReadings.state).bindBit(2, "ON", "OFF");
    // Bits 2 and 3 of the same state variable drive the shifting and gas labels as ON/OFF.
    new BindMethodString("setText", mp.ctrl.label.tapReadGas, mem.tapReadings.state).bindBit(3, "ON", "OFF");
    // Wartości pomiarów
    new BindMethodString("setText", mp.ctrl.label.tapReadAngle, mem.tapReadings.angle).bindInt(1);
    new BindMethodString("setText", mp.ctrl.label.tapReadRpm, mem.tapReadings.rpm).bindInt();
    new BindMethodString("setText", mp.ctrl.label.tapReadTps, mem.tapReadings.tpsScal).bindInt();
    // The pressure unit's integer scale and offset are multiplied by 1000 and cut to int when
    // readings() runs; for example, scaleInt 0.1 becomes 100, and 0.0125 becomes 12. A later
    // change of unit is not picked up by this binding.
    new BindMethodString("setText", mp.ctrl.label.tapReadMap, mem.tapReadings.map).bindInt(mp.ctrl.unitPressure.getUnit().dot,
      (int)(mp.ctrl.unitPressure.getUnit().scaleInt*1000f), (int)(mp.ctrl.unitPressure.getUnit().offsetInt*1000f));
    new BindMethodString("setText", mp.ctrl.label.tapReadHzInductive, mem.tapReadings.analog.impSek).bindInt();
    new BindMethodString("setText", mp.ctrl.label.tapReadHzDigital1, mem.tapReadings.digital1.impSek).bindInt();
    new BindMethodString("setText", mp.ctrl.label.tapReadHzDigital2, mem.tapReadings.digital2.impSek).bindInt();
    new BindMethodString("setText", mp.ctrl.label.tapReadPowerSupply, mem.tapReadings.vzas).bindInt(1);
    // Zmienne dodatkowe
    new BindMethodString("setText", mp.ctrl.label.tapReadDebug1, mem.tapReadings.debug1).bindInt(1);
    new BindMethodString("setText", mp.ctrl.label.tapReadDebug2, mem.tapReadings.debug2).bindInt(1);
    // Widoczne tylko w trybie debugowania
    if (mp.ctrl.label.tapReadDebug1 != null) {
      // The debug labels and their check boxes are shown only in debug mode, and oscilloscope()
      // adds the matching plots only in that mode too.
      mp.ctrl.label.tapReadDebug1.setVisible(mp.args.debugMode);
    }
    if (mp.ctrl.label.tapReadDebug2 != null) {
      mp.ctrl.label.tapReadDebug2.setVisible(mp.args.debugMode);
    }
    if (mp.ctrl.checkBox.tapReadDebug1 != null) {
      mp.ctrl.checkBox.tapReadDebug1.setVisible(mp.args.debugMode);
    }
    if (mp.ctrl.checkBox.tapReadDebug2 != null) {
      mp.ctrl.checkBox.tapReadDebug2.setVisible(mp.args.debugMode);
    }
  }

  /*
   * Usługi związane z modułem TAP
   */
  private void service() {
    // Informacja o wersji modułu
    if (mp.ctrl.label.tapInfoVersion != null) {
      // The version label is updated on every change of the config version, with the same
      // reversed-byte format as in update().
      mp.tap.mem.tapConfig.version.addChangeListener(new VmListenerChange() {
        @Override
        public void changeListener(VmVariable pVar) {
          byte v[] = pVar.getData();
          mp.ctrl.label.tapInfoVersion.setText(String.format("%d.%d.%d", v[2] & 0xff, v[1] & 0xff, v[0] & 0xff));
        }
      });
    }
    // Data kompilacji TAP
    if (mp.ctrl.label.tapInfoCompTime != null) {
      mp.tap.mem.tapConfig.compTime.addChangeListener(new VmListenerChange() {
        @Override
        public void changeListener(VmVariable pVar) {
          DateFormat form = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
          form.setTimeZone(TimeZone.getTimeZone("GMT"));
          // compTime is treated as seconds and widened to long before multiplying by 1000; without
          // the cast, an int value above 2147483 would overflow. The date is formatted in GMT and
          // suffixed " UTC".
          mp.ctrl.label.tapInfoCompTime.setText(form.format(new Date(((long)pVar.getInt())*1000)) +" UTC");
        }
      });
    }
    // The chip number is shown as hex through bindHexMsb.
    new BindMethodString("setText", mp.ctrl.label.tapInfoSerialNr, mp.tap.mem.tapConfig.chipNumber).bindHexMsb();

    // Zaawansowane wyświetlanie
    if (mp.ctrl.checkBox.tapAdvancedReadings != null &&
      mp.ctrl.misc.tapAdvancedReadingsPanel != null) {
      // Created only when both the check box and the panel exist, so whenever the check box
      // listener below can fire, the timer exists. The Swing timer fires every 300 ms on the event
      // thread.
      serviceReadingsTimer = new Timer(300, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          if (connectManager.getConnectState() &&
            mp.ctrl.checkBox.tapAdvancedReadings.isShowing() &&
            mp.ctrl.checkBox.tapAdvancedReadings.isSelected()) {
            // The debug area is read only while TAP is connected and the check box is both on
            // screen and selected; otherwise each tick does nothing.
            mp.tap.mem.tapDebug.memory.read(mp.tap.mem.tapDebug.memory.getAddress(), 0x3E);
          }
        }
      });
      // The panel starts hidden and the timer stopped; both follow the check box from its first
      // click.
      mp.ctrl.misc.tapAdvancedReadingsPanel.setVisible(false);
      mp.ctrl.checkBox.tapAdvancedReadings.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          mp.ctrl.misc.tapAdvancedReadingsPanel.setVisible(mp.ctrl.checkBox.tapAdvancedReadings.isSelected());
          if (mp.ctrl.checkBox.tapAdvancedReadings.isSelected()) {
            // Starting and stopping track the selection, so polling of the debug area runs only
            // while the advanced panel is shown.
            serviceReadingsTimer.start();
          } else {
            serviceReadingsTimer.stop();
          }
        }
      });
      // These labels show the debug area filled by the connect read and by the timer reads above.
      new BindMethodString("setText", mp.ctrl.label.tapAddTemperature, mp.tap.mem.tapDebug.temp).bindInt(1);
      new BindMethodString("setText", mp.ctrl.label.tapAddAnalogNoise, mp.tap.mem.tapDebug.analog.noise).bindInt();
      new BindMethodString("setText", mp.ctrl.label.tapAddAnalogDesync, mp.tap.mem.tapDebug.analog.desync).bindInt();
      new BindMethodString("setText", mp.ctrl.label.tapAddAnalogVpp, mp.tap.mem.tapDebug.analog.vpp).bindInt(1);
      new BindMethodString("setText", mp.ctrl.label.tapAddDigital1Noise, mp.tap.mem.tapDebug.digital1.noise).bindInt();
      new BindMethodString("setText", mp.ctrl.label.tapAddDigital1Desync, mp.tap.mem.tapDebug.digital1.desync).bindInt();
      new BindMethodString("setText", mp.ctrl.label.tapAddDigital2Noise, mp.tap.mem.tapDebug.digital2.noise).bindInt();
      new BindMethodString("setText", mp.ctrl.label.tapAddDigital2Desync, mp.tap.mem.tapDebug.digital2.desync).bindInt();
    }
  }

  /*
   * Oscyloskop dla modułu TAP
   */
  private void oscilloscope() {
    // Wskazania
    if (mp.ctrl.misc.oscillDiagram != null) {
      // Dodaj zmienną stanu skanowania
      mp.ctrl.misc.oscillDiagram.addZeroVar(mp.tap.mem.tapReadings.scanState);
      // Kąt
      mp.ctrl.misc.oscillDiagram.addPlot("tapAngle", mp.ctrl.misc.oscillDiagram.getAxisUnits(10),
        mp.ctrl.checkBox.tapReadAngle, mp.ctrl.label.tapReadAngle, mp.tap.mem.tapReadings.angle, 0.1f, 0);
      // Obroty silnika
      mp.ctrl.misc.oscillDiagram.addPlot("tapRpm", mp.ctrl.misc.oscillDiagram.getAxisUnits(0),
        mp.ctrl.checkBox.tapReadRpm, mp.ctrl.label.tapReadRpm, mp.tap.mem.tapReadings.rpm, 1.0f, 0);
      // Kąt przepustnicy
      mp.ctrl.misc.oscillDiagram.addPlot("tapTps", mp.ctrl.misc.oscillDiagram.getAxisUnits(8),
        mp.ctrl.checkBox.tapReadTps, mp.ctrl.label.tapReadTps, mp.tap.mem.tapReadings.tpsScal, 1.0f, 0);
      // Ciśnienie dolotu
      mp.ctrl.misc.oscillDiagram.addPlot("tapMap", mp.ctrl.misc.oscillDiagram.getAxisUnits(2),
        mp.ctrl.checkBox.tapReadMap, mp.ctrl.label.tapReadMap, mp.tap.mem.tapReadings.map,
        mp.ctrl.unitPressure.getUnit().scale, mp.ctrl.unitPressure.getUnit().offset);
      // The inductive and both digital frequency plots share axis units 15 and a plain factor of
      // 1.
      mp.ctrl.misc.oscillDiagram.addPlot("tapInductive", mp.ctrl.misc.oscillDiagram.getAxisUnits(15),
        mp.ctrl.checkBox.tapReadHzInductive, mp.ctrl.label.tapReadHzInductive, mp.tap.mem.tapReadings.analog.impSek, 1, 0);
      mp.ctrl.misc.oscillDiagram.addPlot("tapDigital1", mp.ctrl.misc.oscillDiagram.getAxisUnits(15),
        mp.ctrl.checkBox.tapReadHzDigital1, mp.ctrl.label.tapReadHzDigital1, mp.tap.mem.tapReadings.digital1.impSek, 1, 0);
      mp.ctrl.misc.oscillDiagram.addPlot("tapDigital2", mp.ctrl.misc.oscillDiagram.getAxisUnits(15),
      mp.ctrl.checkBox.tapReadHzDigital2, mp.ctrl.label.tapReadHzDigital2, mp.tap.mem.tapReadings.digital2.impSek, 1, 0);
      // Supply voltage uses a 0.1 factor like the angle plot, matching readings(), which binds
      // both with the argument 1, while rpm and TPS use 1.0 and no argument.
      mp.ctrl.misc.oscillDiagram.addPlot("tapPowerSupply", mp.ctrl.misc.oscillDiagram.getAxisUnits(7),
        mp.ctrl.checkBox.tapReadPowerSupply, mp.ctrl.label.tapReadPowerSupply, mp.tap.mem.tapReadings.vzas, 0.1f, 0);
      // Zmienne dodatkowe
      if (mp.args.debugMode) {
        // The two debug plots are added only in debug mode, so their check boxes and labels,
        // hidden otherwise, have no plot behind them outside it.
        mp.ctrl.misc.oscillDiagram.addPlot("tapDebug1", mp.ctrl.misc.oscillDiagram.getAxisUnits(16),
          mp.ctrl.checkBox.tapReadDebug1, mp.ctrl.label.tapReadDebug1, mp.tap.mem.tapReadings.debug1, 0.1f, 0);
        mp.ctrl.misc.oscillDiagram.addPlot("tapDebug2", mp.ctrl.misc.oscillDiagram.getAxisUnits(17),
          mp.ctrl.checkBox.tapReadDebug2, mp.ctrl.label.tapReadDebug2, mp.tap.mem.tapReadings.debug2, 0.1f, 0);
      }
    }
  }
}
