/*
 * Connects the device memory variables in mp.mem to the calibration screen, its dialogs and device
 * commands; bind is called once with the main program and stores it for all listeners. The first
 * part registers listeners that reload map sectors, react to multiplier and autocalibration status
 * bits, show warnings or timed questions, and answer with commands 9 or 10. If a calibration
 * diagram exists, the rest binds the widgets and rebuilds the petrol and gas plots through delayed
 * listeners. It also keeps the multiplier curve and its stored bytes in step both ways, saving
 * through a 300-tick polling timer, and recomputes a nozzle selection indicator. calibProgressBar
 * and readTimerCorrectionAutocalib are shared between the autocalibration start/stop listener and
 * the progress and timer code.
 */
package eco2.binder;

import eco2.Const;
import eco2.InterfaceBind;
import eco2.MainProgram;
import eco2.diagrams.MapX;

import eg.chart.PlotArea;
import eg.chart.PlotType;
import eg.chart.Point;
import eg.common.ActionDelayListener;
import eg.misc.CloneButtonClick;
import eg.misc.CloneCheckBoxSelect;
import eg.misc.CloneLabelText;
import eg.protocol.VmListenerChange;
import eg.protocol.VmListenerChangeBit;
import eg.protocol.VmVariable;
import eg.protocol.bind.BindCheckBox;
import eg.protocol.bind.BindComboBox;
import eg.protocol.bind.BindMethodString;
import eg.protocol.bind.BindSlider;
import eg.protocol.bind.BindVariable;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Holds no state of its own beyond mp and the delay listeners, progress bar and timer set up in
 * bind, so bind must run before any listener here can fire.
 */
public class CalibrationBind implements InterfaceBind {
  //data
  private MainProgram mp;
  
  //gui
  private ActionDelayListener petrolMapDelayCalculate;
  /**
   * Delay listeners that merge bursts of sector changes into one rebuild of the drawn petrol or
   * gas map, instead of one rebuild per changed sector.
   */
  private ActionDelayListener gasMapDelayCalculate;
  /**
   * Delay listeners that redraw the plus/minus fill bands around the internal maps after sector
   * data or internal plots change.
   */
  private ActionDelayListener petrolLevelMapListener;
  private ActionDelayListener gasLevelMapListener;
  /**
   * Non-null only between the rising and falling edge of calBitState bit 0; the calProgress
   * listener checks it before writing progress values.
   */
  private JProgressBar calibProgressBar = null;
  /**
   * Created later in bind but used by the calBitState bit 0 listener, so that bit must not change
   * before bind has finished.
   */
  private Timer readTimerCorrectionAutocalib;
  
  //public methods
  @Override
  public void bind(MainProgram pMp) {
    // Stored first because every anonymous listener below reads mp when it fires, not when it is
    // created.
    mp = pMp;
    
    //load maps
    mp.mem.readings.petrolMapChange.addChangeListener(new VmListenerChange(){
      @Override
      public void changeListener(VmVariable pVar) {
        // The changed value is the sector number; sectors at or above MAP_SECTORS_NUM are not
        // read, but the register block below is still read.
        int sector = pVar.getShort();
        if (sector < Const.MAP_SECTORS_NUM) {
          mp.mem.maps.petrolMap[sector].read();
        }        
        //get registers for register mode
        if (mp.mem.config.firmFeatures.getBit(3)) {
          // With firmware feature bit 3 set, one block read of 128 starting at the address of the
          // first petrol time register refreshes the registers that the internal petrol plot is
          // built from.
          mp.mem.maps.memory.read(mp.mem.maps.petrolMapTime[0].getAddress(), 128, -20);
        }
      }});
    mp.mem.readings.gasMapChange.addChangeListener(new VmListenerChange(){
      @Override
      public void changeListener(VmVariable pVar) {
        // Same as the petrol handler, but for gas sectors and the gas time registers.
        int sector = pVar.getShort();
        if (sector < Const.MAP_SECTORS_NUM) {
          mp.mem.maps.gasMap[sector].read();
        }
        //get registers for register mode
        if (mp.mem.config.firmFeatures.getBit(3)) {
          mp.mem.maps.memory.read(mp.mem.maps.gasMapTime[0].getAddress(), 128, -20);
        }
      }});
    
    //multiplier calculation end flag
    mp.mem.readings.conditions3.addChangeBitListener(5, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        // Acts on the falling edge of bit 5 only, reading back both the multiplier and its
        // reference copy before finishing.
        if (pVar.getBit(pBitNr) == false) {
          mp.mem.settings.multiplier.read();
          mp.mem.settings.multiplierRef.read();
          // The end dialog is shown only when waiting.off(11) returns true, i.e. for the wait id
          // the calculate-multiplier button passes to waiting.on.
          if (mp.waiting.off(11)) {
            endMultiplierCalculation();
          }
        }
      }
    });
    
    //multiplier calculation status flag
    mp.mem.readings.conditions3.addChangeBitListener(10, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        // The diagram is optional, so status bit 10 is only mirrored when it exists.
        if (mp.ctrl.misc.calibrationDiagram != null) {
          mp.ctrl.misc.calibrationDiagram.setBInMulCalculating(pVar.getBit(pBitNr));
        }
      }
    });
    
    //simul mul ready
    mp.mem.readings.flags1.addChangeBitListener(0, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        // Any change of flags1 bit 0, in either direction, triggers a read of the simulated
        // multiplier.
        mp.mem.scan.multiplierSimulate.read();
      }
    });
    
    //buildIn mul ready
    mp.mem.readings.flags1.addChangeBitListener(1, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        // Any change of flags1 bit 1 triggers a read of the built-in multiplier, which its own
        // change listener then plots.
        mp.mem.settings.multiplierBuildIn.read();
      }
    });
    
    //autoadaptation init state
    new BindVariable(mp.mem.settings.autoAdapMaxChange).addBindChange(mp.mem.settings.multiplierRef);
    
    //petrol map counter
    mp.mem.readings.petrolMapCounter.addChangeListener(new VmListenerChange(){
      @Override
      public void changeListener(VmVariable pVar) {
        // The counter reading is copied into petrolPoints, which is shown on the petrol level
        // label further down.
        mp.mem.maps.petrolPoints.setInt(pVar.getInt(), true);
      }});
    
    //gas map counter
    mp.mem.readings.gasMapCounter.addChangeListener(new VmListenerChange(){
      @Override
      public void changeListener(VmVariable pVar) {
        // Same as the petrol counter, for gasPoints and the gas level label.
        mp.mem.maps.gasPoints.setInt(pVar.getInt(), true);
      }});
    
    //on correction flag
    mp.mem.readings.calBitState.addChangeBitListener(0, new VmListenerChangeBit(){
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        // Bit 0 set marks autocalibration as running; clearing it undoes the progress dialog and
        // timer started here.
        if (pVar.getBit(pBitNr) == true) { //on
          //start correction feedback reading
          readTimerCorrectionAutocalib.start();
          
          //progress
          Component centerCmp = mp.ctrl.dialog.main;
          // The progress dialog is centred on the calibration diagram when one exists, otherwise
          // on the main dialog.
          if (mp.ctrl.misc.calibrationDiagram != null) {
            centerCmp = mp.ctrl.misc.calibrationDiagram;
          }
          // Progress uses wait id 10; the listener passed here sends command 10, the same command
          // the warning handlers send and the one written when a question is answered no, while
          // the start button sends 9.
          calibProgressBar = mp.waiting.onProgress(10, mp.lang.getValue("waitAutocalibration.value", "Autocalibration..."), centerCmp, new ActionListener(){
              @Override
              public void actionPerformed(ActionEvent ae) {
                mp.mem.cmd.sendCommand(10);
              }});
          // A 0 to 100 range lets calProgress values be written to the bar unchanged.
          calibProgressBar.setMaximum(100);
          calibProgressBar.setMinimum(0);
          
          //switch to calibration diagram
          int zOrder = -1;
          // Walks up the parent chain until a container is a tab of tabbedPanel; indexOfComponent
          // gives -1 for non-tabs, and the loop also stops at null, leaving zOrder at -1.
          if (mp.ctrl.misc.calibrationDiagram != null) {
            Container cont = mp.ctrl.misc.calibrationDiagram.getParent();
            while (cont != null && (zOrder = mp.ctrl.misc.tabbedPanel.indexOfComponent(cont)) == -1) {
              cont = cont.getParent();
            }
          }
          // No tab switch happens when the diagram is missing or not inside any tab.
          if (zOrder != -1) {
            mp.ctrl.misc.tabbedPanel.setSelectedIndex(zOrder);
          }
          
        } else { //off
          //progress
          calibProgressBar = null;
          // Clearing the field first makes late calProgress updates a no-op once wait 10 is
          // closed.
          mp.waiting.off(10);
          
          //stop correction feedback reading
          readTimerCorrectionAutocalib.stop();
          
          //read additive correction value in scan mode state    
          if (mp.connectManager.getConnectState())
          mp.readManager.runConnectTasks();
        }
      }
    });
    
    //disconnect in calibration
    mp.connectManager.addDisconnectListener(new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent ae) {
        // Runs only if bit 0 was set when the link dropped; 1 sets only bit 0 and 1024 sets only
        // bit 10, so the final local value has bit 0 clear and bit 10 set.
        if (mp.mem.readings.calBitState.getBit(0)) {
          mp.mem.readings.calBitState.setInt(1, false);
          mp.mem.readings.calBitState.setInt(1024, false);
        }
      }});
    
    //reading timers
    readTimerCorrectionAutocalib = new Timer(1000, new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent ae) {
        // While connected it reads the additive correction and cylWorking once per second;
        // disconnected ticks do nothing.
        if (mp.connectManager.getConnectState()){
          mp.mem.settings.additiveCorrection1.read();
          mp.mem.settings.cylWorking.read();
        }
      }});
    // Repeating, but kept stopped until calBitState bit 0 rises.
    readTimerCorrectionAutocalib.setRepeats(true);
    readTimerCorrectionAutocalib.stop();
    
    //event during calibration
    mp.mem.readings.calProgress.addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        // Ignores progress values that arrive outside a running autocalibration.
        if (calibProgressBar != null) {
          calibProgressBar.setValue(pVar.getInt());
        }
      }});
    mp.mem.readings.calBitState.addChangeBitListener(1, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        // Each warning bit below reacts to its rising edge only: it shows a message, then sends
        // command 10.
        if (pVar.getBit(pBitNr)) {
          JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("autocalibLowTemp1.value", "Reducer temperature is too low.")+"\n"+mp.lang.getValue("autocalibLowTemp2.value", "Please run autocalibration after warming up the engine."), mp.softConst.PROG_NAME_SHORT, JOptionPane.WARNING_MESSAGE);
          // Sent after the modal message closes, so the device gets the command only once the user
          // has acknowledged it.
          mp.mem.cmd.sendCommand(10);
        }
      }});
    mp.mem.readings.calBitState.addChangeBitListener(2, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        if (pVar.getBit(pBitNr)) {
          JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("autocalibLowRpm.value", "RPM engine is too low."), mp.softConst.PROG_NAME_SHORT, JOptionPane.WARNING_MESSAGE);
          mp.mem.cmd.sendCommand(10);
        }
      }});    
    mp.mem.readings.calBitState.addChangeBitListener(3, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        if (pVar.getBit(pBitNr)) {
          JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("autocalibHighRpm.value", "RPM engine is too high."), mp.softConst.PROG_NAME_SHORT, JOptionPane.WARNING_MESSAGE);
          mp.mem.cmd.sendCommand(10);
        }
      }});
    mp.mem.readings.calBitState.addChangeBitListener(10, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        if (pVar.getBit(pBitNr)) {
          // The timed question returns NO_OPTION only for an explicit No; Yes, a closed window and
          // a 25-step timeout all take the command 9 branch.
          if (new CalibQuestionWaitDialog(mp.ctrl.dialog.main, mp.softConst.PROG_NAME_SHORT, mp.lang.getValue("autocalibDetectIncreasedRpm.value", "Detected increased RPM.")+"\n"+mp.lang.getValue("autocalibWarningIncreasedRpm.value", "If you continue, idle time injection will not be saved.")+"\n"+mp.lang.getValue("autocalibContinue.value", "Do you want to continue autocalibration.")).show(25) != JOptionPane.NO_OPTION) {
            mp.mem.cmd.command.setInt(9, false);
          } else {
            mp.mem.cmd.command.setInt(10, true);
          }
          // One write sends whichever command value was set in either branch.
          mp.mem.cmd.command.write();
        }
      }});
    mp.mem.readings.calBitState.addChangeBitListener(4, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        if (pVar.getBit(pBitNr)) {
          // Same timed question pattern as bit 10, for a precalculated correction that is too
          // high.
          if (new CalibQuestionWaitDialog(mp.ctrl.dialog.main, mp.softConst.PROG_NAME_SHORT, mp.lang.getValue("autocalibPreHighCorr.value", "Precalculated correction is too high.")+"\n"+mp.lang.getValue("autocalibContinue.value", "Do You want to continue autocalibration.")).show(25)!= JOptionPane.NO_OPTION) {
            mp.mem.cmd.command.setInt(9, false);
          } else {
            mp.mem.cmd.command.setInt(10, true);
          }
          mp.mem.cmd.command.write();
        }
      }});    
    mp.mem.readings.calBitState.addChangeBitListener(5, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        if (pVar.getBit(pBitNr)) {
          // Same timed question pattern, for a precalculated correction that is too low.
          if (new CalibQuestionWaitDialog(mp.ctrl.dialog.main, mp.softConst.PROG_NAME_SHORT, mp.lang.getValue("autocalibPreLowCorr.value", "Precalculated correction is too low.")+"\n"+mp.lang.getValue("autocalibContinue.value", "Do You want to continue autocalibration.")).show(25) != JOptionPane.NO_OPTION) {
            mp.mem.cmd.command.setInt(9, false);
          } else {
            mp.mem.cmd.command.setInt(10, true);
          }
          mp.mem.cmd.command.write();
        }
      }});
    mp.mem.readings.calBitState.addChangeBitListener(6, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        if (pVar.getBit(pBitNr)) {
          // Bits 6 and 7 report a calculated correction outside its range; both show advice and
          // send command 10.
          JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("autocalibEndHighCorr.value", "Calculated correction is to high. It is recommended to increase the injection nozzles size."), mp.softConst.PROG_NAME_SHORT, JOptionPane.WARNING_MESSAGE);
          mp.mem.cmd.sendCommand(10);
        }
      }});
    mp.mem.readings.calBitState.addChangeBitListener(7, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        if (pVar.getBit(pBitNr)) {
          JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("autocalibEndLowCorr.value", "Calculated correction is to low. It is recommended to reduce the injection nozzles size."), mp.softConst.PROG_NAME_SHORT, JOptionPane.WARNING_MESSAGE);
          mp.mem.cmd.sendCommand(10);
        }
      }});
    mp.mem.readings.calBitState.addChangeBitListener(8, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        if (pVar.getBit(pBitNr)) {
          // Here command 10 is sent before the message, unlike the warning handlers, so the device
          // gets it while the dialog is still open.
          mp.mem.cmd.sendCommand(10);
          JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("autocalibFinishOk.value", "Autocalibration has been finished."), mp.softConst.PROG_NAME_SHORT, JOptionPane.INFORMATION_MESSAGE);
          // The follow-up runs later through ActionDelayListener with 500, after the finish
          // message has been closed.
          new ActionDelayListener(500, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
              // While the wizard is showing, the gas map is erased without asking and the petrol
              // map advice is skipped.
              if (mp.ctrl.dialog.wizard != null && mp.ctrl.dialog.wizard.isShowing()) {
                mp.mem.eraseGasMap();
              } else {
                if (JOptionPane.showConfirmDialog(mp.ctrl.dialog.main, mp.lang.getValue("modificationCorrectionQuestion.value", "Attention! After Each modification of correction it is recommended to erase Gas map.")+"\n"+mp.lang.getValue("eraseGasMapQuestion.value", "Do You want to erase gas map?"), mp.softConst.PROG_NAME_SHORT, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                  mp.mem.eraseGasMap();
                }
                JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("autocalibPetrolMapSugestion.value", "Attention! If petrol map hasn't been collected in full range of injection opening time yet, please erase it."), mp.softConst.PROG_NAME_SHORT, JOptionPane.INFORMATION_MESSAGE);
              }
            }
          }).performLater();
        }
      }});
    mp.mem.readings.calBitState.addChangeBitListener(9, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        if (pVar.getBit(pBitNr)) {
          // Error finish: message first, then command 10.
          JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("autocalibFinishErr.value", "Autocalibration error."), mp.softConst.PROG_NAME_SHORT, JOptionPane.WARNING_MESSAGE);
          mp.mem.cmd.sendCommand(10);
        }
      }});
    
    //if calibration not exists, return
    if (mp.ctrl.misc.calibrationDiagram == null) {
      // Everything below needs the diagram; without it the device listeners above stay active but
      // no calibration widgets are bound.
      return;
    }
        
    //units
    mp.ctrl.misc.calibrationDiagram.setPressureUnits(mp.ctrl.unitPressure);
    
    //display mode
    mp.ctrl.misc.calibrationDiagram.setDisplayMode(1);
    
    //labels correction and idle injection time
    BindMethodString mth;
    // Both labels follow their variables through setText, with the formatting set by bindInt(2).
    mth = new BindMethodString("setText", mp.ctrl.label.calibCorrection, mp.mem.settings.additiveCorrection1);
    mth.bindInt(2);
    mth = new BindMethodString("setText", mp.ctrl.label.calibIdleInjectionTime, mp.mem.settings.idleInjectionTime);
    mth.bindInt(2);

    //correction
    new BindComboBox(mp.ctrl.comboBox.calibCorrection, mp.mem.settings.additiveCorrection1, false, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Bit 0 clear in bitSettings1 is labelled separate correction; choosing a correction then
        // offers to switch to one correction for all cylinders.
        if (mp.mem.settings.bitSettings1.getBit(0) == false) { //separate correction
          if (JOptionPane.showConfirmDialog(mp.ctrl.dialog.main, mp.lang.getValue("correctionCommonTurnOn.value", "Do you want use the same correction for all cylinders?"), mp.softConst.PROG_NAME_SHORT, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // The bit is set locally first, then written to the device.
            mp.mem.settings.bitSettings1.setBit(0, true, true);
            mp.mem.settings.bitSettings1.write();
          }
        }
      }}).bindIndex(300);
    
    //idleInjectionTime
    new BindComboBox(mp.ctrl.comboBox.calibIdleInjectionTime, mp.mem.settings.idleInjectionTime).bindIndex();
    
    //zero delay
    new BindComboBox(mp.ctrl.comboBox.calibZeroDelay, mp.mem.settings.bitSettings1).bindBit(6);
    
    //start autocalibration
    if (mp.ctrl.button.calibStartAutocalibration != null) {
      // Asks for confirmation that the car is on idle, then whether to erase the multiplier before
      // starting.
      mp.ctrl.button.calibStartAutocalibration.addActionListener(new ActionListener() { 
        @Override
        public void actionPerformed(ActionEvent ae) {
          int retOption = JOptionPane.showConfirmDialog(mp.ctrl.dialog.main, mp.lang.getValue("autocalibIdle.value", "Autocalibration should be performed when car in on idle."), mp.softConst.PROG_NAME_SHORT, JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
          if (retOption == JOptionPane.OK_OPTION) { //OK_OPTION
            //erase multiplier
            retOption = JOptionPane.showConfirmDialog(mp.ctrl.dialog.main, mp.lang.getValue("autocalibEraseMultiplier.value", "Do you want erase multiplier before starting autocalibration?"), mp.softConst.PROG_NAME_SHORT, JOptionPane.YES_NO_OPTION);
            // Yes resets each plotted multiplier point to 1.0 before starting.
            if (retOption == JOptionPane.YES_OPTION) {
              for (int a=0; a < mp.ctrl.misc.calibrationDiagram.multiplier.point.size(); a++) {
                mp.ctrl.misc.calibrationDiagram.multiplier.point.get(a).y = 1;
              }
              mp.ctrl.misc.calibrationDiagram.refresh();
            }    
            //start autocalibration
            if (retOption != JOptionPane.CLOSED_OPTION) {
              mp.mem.cmd.sendCommand(9);
            }
          } //OK_OPTION
        }
      });
    }
    
    //petrolPoints/gasPoints
    BindMethodString bindPetrolPoint = new BindMethodString("setText", mp.ctrl.label.calibPetrolLevel, mp.mem.maps.petrolPoints);
    bindPetrolPoint.bindInt(0, 196);
    BindMethodString bindGasPoints = new BindMethodString("setText", mp.ctrl.label.calibGasLevel, mp.mem.maps.gasPoints);
    // Both level labels use the same bindInt(0, 196) formatting, for petrolPoints and gasPoints.
    bindGasPoints.bindInt(0, 196);
    
    
    //continous mode
    new BindCheckBox(mp.ctrl.checkBox.calibPetrolContinousMode, mp.mem.settings.bitSettings2).bindBit(5);
    // Bits 5 and 6 of bitSettings2 are petrol and gas continuous mode; the autoadaptation checkbox
    // below requires both.
    new BindCheckBox(mp.ctrl.checkBox.calibGasContinousMode, mp.mem.settings.bitSettings2).bindBit(6);
    
    //error erase blockade
    new BindCheckBox(mp.ctrl.checkBox.calibPetrolBlockadeErase, mp.mem.settings.bitSettings1).bindBit(2);
    // While bitSettings1 bit 2 is set, both petrol map erase buttons are disabled; each button is
    // checked for null separately.
    mp.mem.settings.bitSettings1.addChangeBitListener(2, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        if (mp.ctrl.button.calibErasePetrolMap != null) {
          mp.ctrl.button.calibErasePetrolMap.setEnabled(!pVar.getBit(pBitNr));
        }
        if (mp.ctrl.button.calib2ErasePetrolMap != null) {
          mp.ctrl.button.calib2ErasePetrolMap.setEnabled(!pVar.getBit(pBitNr));
        }
      }});
    // Runs the bitSettings1 change listeners now and again after each password unlock, so the
    // erase button states are applied again.
    mp.mem.settings.bitSettings1.runChangeListeners(4);
    mp.passwordProtection.addUnockListener(new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent e) {
        mp.mem.settings.bitSettings1.runChangeListeners(4);
      }});
    
    //erase maps
    if (mp.ctrl.button.calibErasePetrolMap != null) {
      // Each erase button is wired only if it exists; the second-panel buttons forward their
      // clicks here further down.
      mp.ctrl.button.calibErasePetrolMap.addActionListener(new ActionListener(){
        @Override
        public void actionPerformed(ActionEvent ae) {
          mp.mem.erasePetrolMap();
        }});
    }
    if (mp.ctrl.button.calibEraseGasMap != null) {
      mp.ctrl.button.calibEraseGasMap.addActionListener(new ActionListener(){
        @Override
        public void actionPerformed(ActionEvent ae) {
          mp.mem.eraseGasMap();
        }});
    }
    
    //maps changer
    petrolMapDelayCalculate = new ActionDelayListener(300, new MapsDelayListener(mp.mem.maps.petrolMap, mp.ctrl.misc.calibrationDiagram.petrolMap));
    // Each map rebuild is delayed by 300, so a burst of sector changes leads to one rebuild.
    gasMapDelayCalculate = new ActionDelayListener(300, new MapsDelayListener(mp.mem.maps.gasMap, mp.ctrl.misc.calibrationDiagram.gasMap));
    // Each petrol sector variable schedules the same delayed rebuild; performLater can be called
    // many times before it runs.
    for (int a=0; a < mp.mem.maps.petrolMap.length; a++) {
      mp.mem.maps.petrolMap[a].addChangeListener(new VmListenerChange() {
        @Override
        public void changeListener(VmVariable pVar) {
          petrolMapDelayCalculate.performLater();
        }});
    }
    for (int a=0; a < mp.mem.maps.gasMap.length; a++) {
      mp.mem.maps.gasMap[a].addChangeListener(new VmListenerChange() {
        @Override
        public void changeListener(VmVariable pVar) {
          gasMapDelayCalculate.performLater();
        }});
    }
    
    //maps level listener
    petrolLevelMapListener = new ActionDelayListener(100, new MapLevelListener(mp.mem.maps.petrolMap, mp.ctrl.misc.calibrationDiagram.internalPetrolMap, mp.ctrl.misc.calibrationDiagram.petrolLevelPlus, mp.ctrl.misc.calibrationDiagram.petrolLevelMinus, mp.ctrl.misc.calibrationDiagram.petrolLevelArea));
    // The level bands use a shorter delay of 100 and are fed by the same sector variables as the
    // map rebuild.
    gasLevelMapListener = new ActionDelayListener(100, new MapLevelListener(mp.mem.maps.gasMap, mp.ctrl.misc.calibrationDiagram.internalGasMap, mp.ctrl.misc.calibrationDiagram.gasLevelPlus, mp.ctrl.misc.calibrationDiagram.gasLevelMinus, mp.ctrl.misc.calibrationDiagram.gasLevelArea));
    // Sector changes reschedule the level bands too, since the filled-record count per sector sets
    // their width.
    for (int a=0; a < mp.mem.maps.petrolMap.length; a++) {
      mp.mem.maps.petrolMap[a].addChangeListener(new VmListenerChange() {
        @Override
        public void changeListener(VmVariable pVar) {
          petrolLevelMapListener.performLater();
        }});
    }
    for (int a=0; a < mp.mem.maps.gasMap.length; a++) {
      mp.mem.maps.gasMap[a].addChangeListener(new VmListenerChange() {
        @Override
        public void changeListener(VmVariable pVar) {
          gasLevelMapListener.performLater();
        }});
    }
    
    //maps internal
    new MapInternalListener(mp.ctrl.misc.calibrationDiagram.internalPetrolMap, mp.mem.maps.petrolMapTime, mp.mem.maps.petrolMapPress, petrolLevelMapListener).bind();
    // The internal plots are rebuilt from the time/pressure register arrays, and each rebuild then
    // refreshes its level band.
    new MapInternalListener(mp.ctrl.misc.calibrationDiagram.internalGasMap, mp.mem.maps.gasMapTime, mp.mem.maps.gasMapPress, gasLevelMapListener).bind();
    
    //display mode listener
    mp.mem.config.firmFeatures.addChangeBitListener(3, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        // Feature bit 3 set selects display mode 1, the mode the calculate button needs for
        // firmware calculation; clear selects mode 0.
        if (pVar.getBit(pBitNr)) {
          mp.ctrl.misc.calibrationDiagram.setDisplayMode(1);
        } else {
          mp.ctrl.misc.calibrationDiagram.setDisplayMode(0);
        }
      }});
    
    //autoadaptation period
    new BindComboBox(mp.ctrl.comboBox.calibAutoAdapPeriod, mp.mem.settings.autoAdapPeriod).bindValue();
    
    //autoadaptaion maxChange
    new BindComboBox(mp.ctrl.comboBox.calibAutoAdapMaxChange, mp.mem.settings.autoAdapMaxChange).bindIndex(-1);
    
    //autoadaptation
    new BindCheckBox(mp.ctrl.checkBox.calibAutoadaptation, mp.mem.settings.bitSettings3).bindBit(4);
    // Autoadaptation bit 4 of bitSettings3 controls whether the reference area is drawn.
    mp.mem.settings.bitSettings3.addChangeBitListener(4, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        mp.ctrl.misc.calibrationDiagram.refArea.visible = pVar.getBit(pBitNr);
        mp.ctrl.misc.calibrationDiagram.refresh();
      }});
    // Turning autoadaptation on requires both continuous modes; if the user declines, the checkbox
    // is reverted and the reference is not initialised.
    if (mp.ctrl.checkBox.calibAutoadaptation != null) {  
      mp.ctrl.checkBox.calibAutoadaptation.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          if (mp.ctrl.checkBox.calibAutoadaptation.isSelected()) {
            // True when either continuous mode is off, so enabling autoadaptation asks to turn
            // both on.
            if ((mp.mem.settings.bitSettings2.getBit(5) == false) || (mp.mem.settings.bitSettings2.getBit(6) == false)) {
              if (JOptionPane.showConfirmDialog(mp.ctrl.dialog.main, mp.lang.getValue("autoadaptWorkProperly.value", "To make the autoadaptation work properly is required to enable continuous mode for collecting petrol and gas map.")+"\n"+mp.lang.getValue("autoadaptEnable.value", "Do you want enable continous mode and autoadaptation?"), "", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                mp.mem.settings.bitSettings2.setBit(5, true, true);
                mp.mem.settings.bitSettings2.setBit(6, true, true);
                mp.mem.settings.bitSettings2.write();
              } else {
                // doClick unticks the box and fires this listener again; that nested call sees it
                // unselected and does nothing.
                mp.ctrl.checkBox.calibAutoadaptation.doClick();
                return;
              }
            }
            //init state
            mp.mem.settings.multiplierRef.setData(mp.mem.settings.multiplier.getData(), true);
            // The reference copy starts equal to the current multiplier and is written to the
            // device, which recentres the reference band.
            mp.mem.settings.multiplierRef.write();
          }
        }});
    }
    // Unticking petrol continuous mode while autoadaptation is on asks the user: OK also turns
    // autoadaptation off, Cancel ticks continuous mode again.
    if ((mp.ctrl.checkBox.calibPetrolContinousMode != null) && (mp.ctrl.checkBox.calibAutoadaptation != null)) {  
      mp.ctrl.checkBox.calibPetrolContinousMode.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          if (mp.ctrl.checkBox.calibPetrolContinousMode.isSelected() == false) {
            if (mp.ctrl.checkBox.calibAutoadaptation.isSelected()) {
              if (JOptionPane.showConfirmDialog(mp.ctrl.dialog.main, mp.lang.getValue("autoadaptWorkProperly.value", "To make the autoadaptation work properly is required to enable continuous mode for collecting petrol and gas map.")+"\n"+mp.lang.getValue("autoadaptDisable.value", "Do you want disable continous mode and autoadaptation?"), "", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                mp.ctrl.checkBox.calibAutoadaptation.doClick();
              } else {
                mp.ctrl.checkBox.calibPetrolContinousMode.doClick();
              }
            }
          }
        }});
    }
    // Same rule for gas continuous mode.
    if ((mp.ctrl.checkBox.calibGasContinousMode != null) && (mp.ctrl.checkBox.calibAutoadaptation != null)) {  
      mp.ctrl.checkBox.calibGasContinousMode.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          if (mp.ctrl.checkBox.calibGasContinousMode.isSelected() == false) {
            if (mp.ctrl.checkBox.calibAutoadaptation.isSelected()) {
              if (JOptionPane.showConfirmDialog(mp.ctrl.dialog.main, mp.lang.getValue("autoadaptWorkProperly.value", "To make the autoadaptation work properly is required to enable continuous mode for collecting petrol and gas map.")+"\n"+mp.lang.getValue("autoadaptDisable.value", "Do you want disable continous mode and autoadaptation?"), "", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                mp.ctrl.checkBox.calibAutoadaptation.doClick();
              } else {
                mp.ctrl.checkBox.calibGasContinousMode.doClick();
              }
            }
          }
        }});
    }
    // Draws the reference band as byte/100 plus and minus autoAdapMaxChange/100; e.g. byte 120
    // with maxChange 10 gives 1.30 and 1.10.
    mp.mem.settings.multiplierRef.addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        byte mul[] = pVar.getData();
        float range = mp.mem.settings.autoAdapMaxChange.getInt()/100f;
        // Bounded by both the multiplier point count and the byte count; refPlus and refMinus must
        // hold at least as many points as the multiplier plot.
        for(int a=0; (a<mp.ctrl.misc.calibrationDiagram.multiplier.point.size())&&(a<mul.length); a++) {
          mp.ctrl.misc.calibrationDiagram.refPlus.point.get(a).y = ((mul[a]&0xff)/100f)+range;
          mp.ctrl.misc.calibrationDiagram.refMinus.point.get(a).y = ((mul[a]&0xff)/100f)-range;
        }
        mp.ctrl.misc.calibrationDiagram.refresh();
      }});
        
    //buttons multiplier
    if (mp.ctrl.button.calibCalculateMultiplier != null) {  
      mp.ctrl.button.calibCalculateMultiplier.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          // Firmware calculation needs a connection, display mode 1 and feature bit 3; it ends via
          // conditions3 bit 5 falling, while PC calculation ends at once.
          if ((mp.connectManager.getConnectState()) && (mp.ctrl.misc.calibrationDiagram.getDisplayMode() == 1) && (mp.mem.config.firmFeatures.getBit(3))) { //firmware calculation
            mp.waiting.on(11, mp.lang.getValue("waitCalculation.value", "Calculation..."));
            mp.mem.cmd.sendCommand(27);
          } else { //PC calculation
            mp.ctrl.misc.calibrationDiagram.calculateMultiplier();
            endMultiplierCalculation();
          }
        }});
    }
    if (mp.ctrl.button.calibEraseMultiplier != null) {  
      mp.ctrl.button.calibEraseMultiplier.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          // Only the plotted points are reset to 1.0 here, before the gas map erase question.
          for (int a=0; a < mp.ctrl.misc.calibrationDiagram.multiplier.point.size(); a++) {
            mp.ctrl.misc.calibrationDiagram.multiplier.point.get(a).y = 1;
          }
          mp.ctrl.misc.calibrationDiagram.refresh();
          if (JOptionPane.showConfirmDialog(mp.ctrl.dialog.main, mp.lang.getValue("modificationMultiplierQuestion.value", "Attention! After Each modification of multiplier line it is recommended to erase Gas map.")+"\n"+mp.lang.getValue("eraseGasMapQuestion.value", "Do You want to erase gas map?"), "", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            mp.mem.eraseGasMap();
          }
        }});
    }
    
    //multiplier load/save
    Timer timer = new Timer(300, new ActionListener() {
      // Kept in the anonymous listener so each tick can compare with the previous one.
      boolean lastChange = false;
      @Override
      public void actionPerformed(ActionEvent ae) {
        boolean change = mp.ctrl.misc.calibrationDiagram.multiplier.isChange();
        // Saves once, on the tick where isChange goes from true to false, not on each tick while
        // it reports a change.
        if (lastChange == true && change == false) {
          //save multiplier
          byte mul[] = new byte[mp.ctrl.misc.calibrationDiagram.multiplier.point.size()];
          for (int a=0; a<mul.length; a++) {
            // Each y is scaled by 100 and rounded half up, e.g. 1.234 gives 123 and 1.5 gives 150
            // (a negative signed byte, read back as 150 through &0xff); byteValue keeps the low 8
            // bits, so only 0 to 2.55 round-trips.
            mul[a] = new BigDecimal(mp.ctrl.misc.calibrationDiagram.multiplier.point.get(a).y*100).setScale(0,BigDecimal.ROUND_HALF_UP).byteValue();
          }
          // The reference copy is set to the same bytes so the autoadaptation band recentres on
          // the saved curve.
          mp.mem.settings.multiplier.setData(mul, true);
          mp.mem.settings.multiplierRef.setData(mp.mem.settings.multiplier.getData(), true);
          
          //write multiplier
          mp.mem.settings.multiplier.write();
          // Both variables are written, multiplier first.
          mp.mem.settings.multiplierRef.write();
        }
        // Updated on each tick, whether or not a save happened.
        lastChange = change;
      }});
    timer.setRepeats(true);
    // The timer is not stopped anywhere in this class, so it polls as long as the program runs.
    timer.start();
    
    //multiplier change
    mp.mem.settings.multiplier.addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        byte mul[] = pVar.getData();
        for(int a=0; (a<mp.ctrl.misc.calibrationDiagram.multiplier.point.size())&&(a<mul.length); a++) {
          // Bytes are unsigned hundredths, e.g. 0x96 = 150 gives 1.50; point 0 of each simulator
          // segment takes the same value.
          mp.ctrl.misc.calibrationDiagram.multiplier.point.get(a).y = (mul[a]&0xff)/100f;
          if (a < mp.ctrl.misc.calibrationDiagram.simulMul.length) {
            mp.ctrl.misc.calibrationDiagram.simulMul[a].point.get(0).y = (mul[a]&0xff)/100f;          
          }
        }
        // The result is discarded; the call is made for its effect on the change state that the
        // polling timer reads.
        mp.ctrl.misc.calibrationDiagram.multiplier.isChange();
        mp.ctrl.misc.calibrationDiagram.refresh();
      }});
    
    
    //multiplier build in change
    mp.mem.settings.multiplierBuildIn.addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        byte mul[] = pVar.getData();
        for(int a=0; (a<mp.ctrl.misc.calibrationDiagram.multiplierBuildInPlot.point.size())&&(a<mul.length); a++) {
          // The built-in multiplier uses the same hundredths scale on its own plot, bounded by
          // both lengths.
          mp.ctrl.misc.calibrationDiagram.multiplierBuildInPlot.point.get(a).y = (mul[a]&0xff)/100f;
        }
        mp.ctrl.misc.calibrationDiagram.refresh();
      }});
    
    //multiplier simulator change
    mp.mem.scan.multiplierSimulate.addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        byte mul[] = pVar.getData();
        for(int a=0; (a<mp.ctrl.misc.calibrationDiagram.simulMul.length)&&(a<mul.length); a++) {
          // Point 1 of each simulator segment holds the simulated value, point 0 the stored
          // multiplier, so each segment spans the two.
          mp.ctrl.misc.calibrationDiagram.simulMul[a].point.get(1).y = (mul[a]&0xff)/100f;
        }
        mp.ctrl.misc.calibrationDiagram.refresh();
      }});
    
    //turbo mode
    mp.mem.settings.bitSettings2.addChangeBitListener(0, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        // Turbo mode follows bitSettings2 bit 0 and uses refreshLater rather than an immediate
        // refresh.
        mp.ctrl.misc.calibrationDiagram.setTurboMode(pVar.getBit(pBitNr));
        mp.ctrl.misc.calibrationDiagram.refreshLater();
      }});
    
    //valvetronic
    mp.mem.settings.bitSettings3.addChangeBitListener(14, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        // Valvetronic mode follows bitSettings3 bit 14, and its load source type comes from its
        // own variable.
        mp.ctrl.misc.calibrationDiagram.setValvetronicMode(pVar.getBit(pBitNr));
        mp.ctrl.misc.calibrationDiagram.refreshLater();
      }});
    mp.mem.settings.valvetronicLoadSourceType.addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        mp.ctrl.misc.calibrationDiagram.setValvetronicSource(pVar.getInt());
        mp.ctrl.misc.calibrationDiagram.refreshLater();
      }});
    
    //idle injection time change
    mp.mem.settings.idleInjectionTime.addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        // The stored value is in hundredths, e.g. 250 gives a minimum time of 2.5 on the diagram.
        mp.ctrl.misc.calibrationDiagram.setMinTime(pVar.getInt()/100f);
        mp.ctrl.misc.calibrationDiagram.refresh();
      }});
    
    //second panel
    if (mp.ctrl.misc.calibration2Panel != null) {
      // The second panel joins the diagram only if it exists; its controls are mirrored from the
      // first panel below.
      mp.ctrl.misc.calibrationDiagram.addPanel(mp.ctrl.misc.calibration2Panel);
    }
    // Second-panel erase buttons and checkboxes forward to the primary ones, so the confirmations
    // and bit bindings above apply to them too.
    new CloneButtonClick(mp.ctrl.button.calib2EraseGasMap).clone(mp.ctrl.button.calibEraseGasMap);
    new CloneButtonClick(mp.ctrl.button.calib2ErasePetrolMap).clone(mp.ctrl.button.calibErasePetrolMap);
    new CloneCheckBoxSelect(mp.ctrl.checkBox.calib2PetrolBlockadeErase).cloneClick(mp.ctrl.checkBox.calibPetrolBlockadeErase);
    new CloneCheckBoxSelect(mp.ctrl.checkBox.calib2PetrolContinousMode).cloneClick(mp.ctrl.checkBox.calibPetrolContinousMode);
    new CloneCheckBoxSelect(mp.ctrl.checkBox.calib2GasContinousMode).cloneClick(mp.ctrl.checkBox.calibGasContinousMode);
    // Injection time and level labels are copied between the two panels, level text from the
    // primary labels to the second ones.
    new CloneLabelText(mp.ctrl.label.calibPetrolInjectionTime).clone(mp.ctrl.label.calib2PetrolInjectionTime);
    new CloneLabelText(mp.ctrl.label.calibPetrolLevel).clone(mp.ctrl.label.calib2PetrolLevel);
    new CloneLabelText(mp.ctrl.label.calibGasInjectionTime).clone(mp.ctrl.label.calib2GasInjectionTime);
    new CloneLabelText(mp.ctrl.label.calibGasLevel).clone(mp.ctrl.label.calib2GasLevel);
    
    //scale slider
    mp.mem.settings.scaleMultiplier.addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        // The diagram time scale follows scaleMultiplier directly.
        mp.ctrl.misc.calibrationDiagram.setTimeScale(pVar.getInt());
      }});
    new BindSlider(mp.ctrl.misc.calibrationScaleSlider, mp.mem.settings.scaleMultiplier).bind();
    // Both sliders are bound to one variable, so moving one moves the other through it.
    new BindSlider(mp.ctrl.misc.calibrationScaleSlider2, mp.mem.settings.scaleMultiplier).bind();
    
    //nozzle selection indicator calculation
    NozzleSelectionIndicatorListener nozzleSelIndListener = new NozzleSelectionIndicatorListener();
    // Corrections, idle time and working pressure trigger recalculation with the fuel type already
    // known.
    mp.mem.settings.additiveCorrection1.addChangeListener(nozzleSelIndListener);
    mp.mem.settings.idleInjectionTime.addChangeListener(nozzleSelIndListener);
    mp.mem.settings.workGasPress.addChangeListener(nozzleSelIndListener);
    // Only bitSettings1 bit 14 sets the fuel type, which stays false until that bit listener
    // fires.
    mp.mem.settings.bitSettings1.addChangeBitListener(14, nozzleSelIndListener);
  }

  
  //private methods
  
  private void endMultiplierCalculation() {
    // Shared by the device path and the PC path; it refreshes the diagram if present, then offers
    // a gas map erase.
    if (mp.ctrl.misc.calibrationDiagram != null) {
      mp.ctrl.misc.calibrationDiagram.refresh();
    }
    if (JOptionPane.showConfirmDialog(mp.ctrl.dialog.main, mp.lang.getValue("modificationMultiplierQuestion.value", "Attention! After Each modification of multiplier line it is recommended to erase Gas map.")+"\n"+mp.lang.getValue("eraseGasMapQuestion.value", "Do You want to erase gas map?"), "", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
      mp.mem.eraseGasMap();
    }
  }
  
  
  //inner classes
  
  private class CalibQuestionWaitDialog {
    /**
     * A modal yes/no question with a countdown in its title that closes itself when the count
     * reaches zero.
     */
    private String title;
    private JOptionPane panel;
    private JDialog dialog;
    private Timer timer;
    private int countDown;
    
    /**
     * createDialog builds a modal dialog parented on the main dialog; the one-second timer counts
     * down, retitles it and disposes it at zero.
     */
    public CalibQuestionWaitDialog(Component pParentComponenet, String pTitle, String pMessage) {
      title = pTitle;
      panel = new JOptionPane(pMessage, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
      dialog = panel.createDialog(mp.ctrl.dialog.main, title);
      panel.selectInitialValue();
      
      //initialize timer
      timer = new Timer(1000, new ActionListener(){
        @Override
        public void actionPerformed(ActionEvent e) {
          countDown--;
          // E.g. title "Name" with 24 left shows "Name (24s)".
          dialog.setTitle(String.format("%s (%ds)", title, countDown));
          // At zero the dialog is disposed, which lets the blocked setVisible call in show return.
          if (countDown == 0) {
            dialog.dispose();
            timer.stop();
          }
        }});
    }
    
    /**
     * setVisible blocks until the modal dialog closes; a count of zero means timeout and gives
     * CLOSED_OPTION, a null value (window closed) gives CANCEL_OPTION, otherwise Yes or No.
     */
    public int show(int pTimeout) {
      //run timer
      countDown = pTimeout;
      dialog.setTitle(String.format("%s (%ds)", title, countDown));
      // Started before setVisible because that call blocks until the dialog closes.
      timer.start();
      
      //show
      dialog.setVisible(true);
      
      //close timer
      timer.stop();
      
      //return result
      if (countDown == 0) {
        return JOptionPane.CLOSED_OPTION;
      }
      Object ret = panel.getValue();
      if (ret == null) {
        return JOptionPane.CANCEL_OPTION;
      } else if (((Integer)panel.getValue()).intValue() == JOptionPane.YES_OPTION) {
        return JOptionPane.YES_OPTION;
      }
      return JOptionPane.NO_OPTION;
    }
  }
  
  /**
   * Rebuilds a drawn map from sector bytes: each sector holds 15 four-byte records with
   * little-endian time then pressure, so each buffer needs at least 60 bytes.
   */
  private class MapsDelayListener implements ActionListener {
    private VmVariable[] varMap;
    private MapX mapa;
    
    MapsDelayListener(VmVariable[] pVarMap, MapX pMap) {
      varMap = pVarMap;
      mapa = pMap;
    }
    
    @Override
    public void actionPerformed(ActionEvent ae) {
      //collect points from map
      mapa.points.clear();
      for (int a=0; a<varMap.length; a++) {
        byte buff[] = varMap[a].getData();
        for (int b=0; b<15; b++) {
          // E.g. bytes F4 01 64 00 give time 500 (5.00 once divided by 100) and pressure 100.
          int time = (buff[b*4+1]&0xff)<<8 |(buff[b*4+0]&0xff);
          int press = (buff[b*4+3]&0xff)<<8 |(buff[b*4+2]&0xff);
          // Records with zero time or zero pressure are skipped as empty.
          if (time != 0 && press != 0) {
            mapa.points.add(new Point(time/100f, press));
          }
        }
      }
      
      //recalculate
      mapa.recalculate();
      
      //update diagram
      mp.ctrl.misc.calibrationDiagram.refresh();
    }   
  }
  
  /**
   * Draws a band around an internal map whose half-width shrinks as a sector fills: (10 − filled
   * records) × 3, so an empty sector gives 30 and a full one 0.
   */
  private class MapLevelListener implements ActionListener {
    VmVariable sectors[];
    PlotType map;
    PlotType plus;
    PlotType minus;
    PlotArea area;
    
    MapLevelListener(VmVariable pSectors[], PlotType pMap, PlotType pPlus, PlotType pMin, PlotArea pArea) {
      sectors = pSectors;
      map = pMap;
      plus = pPlus;
      minus = pMin;
      area = pArea;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
      plus.point.clear();
      minus.point.clear();
      for (int a=0; a<sectors.length; a++) {
        // Sector a is centred at x = a + 1.5; sectors outside the map's x range are skipped.
        float x = a+1.5f;
        if (map.isXInside(x)) {
          byte data[] = sectors[a].getData();
          //count filled points up to the first empty one
          int points;
          // Counts records until the first all-zero one, at most 10, e.g. four filled records give
          // delta 18.
          for (points=0; points<10; points++) {
            if (data[points*4+0] == 0 && data[points*4+1] == 0 && data[points*4+2] == 0 && data[points*4+3] == 0) {
              break;
            }
          }
          float delta = (10-points)*3f;
          // The first band point moves left by 0.5 and the last (next centre outside the map)
          // moves right by 0.5, so the band reaches the sector edges.
          if (plus.point.isEmpty()) {
            x -= 0.5;
          } else if (!map.isXInside(x+1)) {
            x += 0.5;
          }
          // E.g. sector 0: x = 1.5 becomes 1.0; with y = map.getY(1.0) and delta 18 the points are
          // y+18 and y−18.
          float y = map.getY(x);
          plus.point.add(new Point(x, (y+delta)));
          minus.point.add(new Point(x, (y-delta)));
        }
      }
      mp.ctrl.misc.calibrationDiagram.refresh();
    }
  }
  
  /**
   * Builds an internal plot from parallel time and pressure registers; pressVar must be at least
   * as long as timeVar.
   */
  private class MapInternalListener implements VmListenerChange {
    private ActionDelayListener calcLater;
    private ActionListener listener;
    private PlotType plot;
    private VmVariable timeVar[];
    private VmVariable pressVar[];
    
    MapInternalListener(PlotType pPlot, VmVariable pTimeVar[], VmVariable pPressVar[], ActionListener pListener) {
      plot = pPlot;
      timeVar = pTimeVar;
      pressVar = pPressVar;
      listener = pListener;
      
      // The rebuild runs 100 after the last change, skips pairs with a zero time or pressure, then
      // triggers the level listener with a null event.
      calcLater = new ActionDelayListener(100, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          plot.point.clear();
          for(int a=0; a<timeVar.length; a++) {
            int t = timeVar[a].getInt();
            int p = pressVar[a].getInt();
            if (t != 0 && p != 0) {
              // Time registers are in hundredths, e.g. 350 plots at 3.5.
              plot.point.add(new Point(t/100f, p));
            }
          }
          mp.ctrl.misc.calibrationDiagram.refresh();
          listener.actionPerformed(null);
        }});
    }
    
    /**
     * The same listener is registered on both register arrays, so a change in either schedules one
     * rebuild.
     */
    void bind() {
      for(int a=0; a<timeVar.length; a++) {
        timeVar[a].addChangeListener(this);
        pressVar[a].addChangeListener(this);
      }
    }
    
    @Override
    public void changeListener(VmVariable pVar) {
      calcLater.performLater();
    }    
  }
  
  /**
   * Computes the nozzle selection indicator from correction, idle time and work pressure; fuelType
   * picks the pressure base 180 or 120 and the offset 1.8 or 1.5.
   */
  private class NozzleSelectionIndicatorListener implements VmListenerChange, VmListenerChangeBit {
    private boolean fuelType = false;

    @Override
    public void changeListener(VmVariable pVar) {
      performCalculations();
    }

    @Override
    public void changeBitListener(VmVariable pVar, int pBitNr) {
      fuelType = pVar.getBit(pBitNr);
      performCalculations();
    }
    
    private void performCalculations() {
      // E.g. fuelType false, idle 300, correction 30, pressure 120: 1.5 − 330/300 + 0 = 0.4,
      // stored as 40.
      float corr = mp.mem.settings.additiveCorrection1.getInt();
      float idleTime = mp.mem.settings.idleInjectionTime.getInt(); 
      float workPress = mp.mem.settings.workGasPress.getInt();      
      // With idle time 0 the previous indicator value is left unchanged.
      if (idleTime == 0) {
        return; //avoid division by zero
      }
      float nsi = 0.0f;
      if (fuelType) {
        // E.g. idle 300, correction 30, pressure 90: 1.8 − 1.1 + 0.5 × 0.5 = 0.95, stored as 95.
        nsi = 1.8f - (idleTime+corr)/idleTime + (1.0f - workPress/180.0f) * 0.5f;
      } else {
        nsi = 1.5f - (idleTime+corr)/idleTime + (1.0f - workPress/120.0f) * 0.5f;
      }
      mp.ctrl.iface.nozzleSelectionIndicatorValue.setValue(Math.round(nsi*100.0f));
    }
  }
  
}
