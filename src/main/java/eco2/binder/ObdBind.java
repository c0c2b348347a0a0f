/*
 * Connects the gas-controller memory model and the ELM/OBD readings to the Swing controls of the
 * OBD screens. It does this once, when bind is called: change listeners on VmVariables keep
 * labels, icons, tabs and combo boxes in step with device memory, and button listeners send OBD
 * commands and start waits. It registers periodic reads that feed the oscilloscope diagram, adds
 * plots for OBD and ELM values, and applies the mutual rules between the DTC auto-erase bits. The
 * fields hold state that several listeners share across calls, such as the protocol search timer
 * and progress bar and the pending ECU-search flag. It ends by seeding starting values and firing
 * listeners so the widgets show a consistent state before any device data arrives.
 */
package eco2.binder;

import eco2.InterfaceBind;
import eco2.MainProgram;

import eg.chart.AxisBasic;
import eg.common.ActionDelayListener;
import eg.common.BooleanInterface;
import eg.common.debug.Debug;
import eg.elm.ElmCommunicator;
import eg.elm.ElmCommunicatorStatus;
import eg.elm.ElmCommunicatorStatusListener;
import eg.elm.obd.DataParameter;
import eg.elm.obd.ElmReadingPid;
import eg.elm.readings.ElmReading;
import eg.elm.utils.Unit;
import eg.misc.Units;
import eg.protocol.VmListenerChange;
import eg.protocol.VmListenerChangeBit;
import eg.protocol.VmVariable;
import eg.protocol.bind.BindCheckBox;
import eg.protocol.bind.BindComboBox;
import eg.protocol.bind.BindMethodActionListener;
import eg.protocol.bind.BindMethodString;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Stateful binder: one instance should be bound once, because every bind call adds another full
 * set of listeners to the shared memory variables and widgets.
 */
public class ObdBind implements InterfaceBind {
  /**
   * Program context captured by bind; all anonymous listeners read controls and memory through it
   * when they fire, not at bind time.
   */
  private MainProgram mp;
  /**
   * Tab index in tabbedObdPanel of the tab holding the protocol combo box, recomputed on each
   * change of ecuVersion bit 4; -1 when no such tab is found.
   */
  private int zOrder;
  private int zOrder2;
  /**
   * Polls the protocol and connection type during a protocol search. It is created later in bind
   * than the button listener that starts it, which works because that listener runs only after
   * bind returns.
   */
  private Timer searchProtocolTimer;
  /**
   * Progress bar of the running protocol search; non-null only between the Find Protocol click and
   * the clearing of bitReadings bit 4, and the protocol listener updates it only while it is set.
   */
  private JProgressBar searchProtocolProgress;
  /**
   * Set by the Find ECU click and cleared on the next change of bitReadings bit 6, so only a
   * search started from this screen shows the waiting message.
   */
  private boolean searchingCmdEcus;

  /**
   * Wires everything in one pass. Order matters in places: the tab-enabling listeners run before
   * later bindings, the protocol timer must exist before its button can be clicked, and the
   * initial values at the end fire listeners that all must already be registered.
   */
  @Override
  public void bind(MainProgram pMp) {
    mp=pMp;
    mp.mem.elmSettings.versionId.getVmVariable().addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        // The raw bytes become text with the platform default charset; the same conversion is used
        // for the device description, identifier and protocol labels.
        mp.ctrl.label.elmDeviceIdLabel.setText(new String(pVar.getData()));
      }
    });  
    mp.mem.elmSettings.deviceDesc.getVmVariable().addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        mp.ctrl.label.elmDevDescLabel.setText(new String(pVar.getData()));
      }
    });  
    mp.mem.elmSettings.deviceIdent.getVmVariable().addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        mp.ctrl.label.elmDevIdentLabel.setText(new String(pVar.getData()));
      }
    });  
    mp.mem.elmSettings.battVoltage.getVmVariable().addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        // The raw value is in tenths of a volt: 124 becomes 12.4 and is shown with one decimal, as
        // "12.4".
        mp.ctrl.label.elmBattVoltLabel.setText(String.format("%.1f", pVar.getInt() / 10.f));
      }
    });  
    mp.mem.elmSettings.protocolDesc.getVmVariable().addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        mp.ctrl.label.elmProtocolLabel.setText(new String(pVar.getData()));
      }
    });
    
    // Without the protocol combo box only the ELM info labels above are bound; everything else in
    // this method, including the periodic reads and initial values, is skipped.
    if (mp.ctrl.comboBox.obdProtocolType == null) {
      return;
    }
    
    // Registers the OBD settings block to be read by the read manager on connect, so later
    // listeners can rely on it being loaded after a connection.
    mp.readManager.addConnectRead(mp.mem.obdSettings.memory);
    
    // Adds the five OBD/ELM blocks to the file memory; the settings block uses -1 as second
    // argument and the others 0.
    mp.fileMemory.addMemory(mp.mem.obdSettings.memory, -1);
    mp.fileMemory.addMemory(mp.mem.obdReadings.memory, 0);
    mp.fileMemory.addMemory(mp.mem.obdCmd.memory, 0);
    mp.fileMemory.addMemory(mp.mem.elmSettings.memory, 0);
    mp.fileMemory.addMemory(mp.mem.elmReadings.memory, 0);
    
    // Bit 4 of ecuVersion switches the whole OBD feature on or off: the OBD tab, the periodic
    // readings read and the header size of the settings block in saved files all follow it.
    mp.mem.config.ecuVersion.addChangeBitListener(4, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        Container cont=mp.ctrl.comboBox.obdProtocolType.getParent();
        zOrder=-1;
        // Walks up from the protocol combo box through its parents until one of them is a tab of
        // tabbedObdPanel; zOrder ends as that tab's index, or -1 if the top of the hierarchy is
        // reached first.
        while (cont!=null && (zOrder=mp.ctrl.misc.tabbedObdPanel.indexOfComponent(cont))==-1) {
          cont=cont.getParent();
        }
        if (pVar.getBit(pBitNr)) {
          if (zOrder!=-1 && mp.ctrl.misc.tabbedObdPanel!=null) {
            mp.ctrl.misc.tabbedObdPanel.setEnabledAt(zOrder, true);
          }
          // Reads the first 0x80 bytes of the OBD readings block with a period of 500 and passes
          // the block to the oscilloscope after each read; the removal below must use the same
          // memory, address and length.
          mp.readManager.addPeriodRead(500, mp.mem.obdReadings.memory, 
              mp.mem.obdReadings.memory.getAddress(), 0x80, 100, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
              if (mp.ctrl.misc.oscillDiagram!=null) {
                mp.ctrl.misc.oscillDiagram.addData(mp.mem.obdReadings.memory);
              }
            }
          });
          // With the feature on the settings block gets header size -1 in the file memory, with it
          // off header size 0.
          mp.fileMemory.setHeaderSize(mp.mem.obdSettings.memory, -1);
        }
        else {
          if (zOrder!=-1 && mp.ctrl.misc.tabbedObdPanel!=null) {
            mp.ctrl.misc.tabbedObdPanel.setEnabledAt(zOrder, false);
            // Moving the selection away from the disabled tab: with 3 tabs and tab 2 selected,
            // (2+1)%3 selects tab 0.
            if (mp.ctrl.misc.tabbedObdPanel.getSelectedIndex()==zOrder) {
              mp.ctrl.misc.tabbedObdPanel.setSelectedIndex((mp.ctrl.misc.tabbedObdPanel.getSelectedIndex()+1)%mp.ctrl.misc.tabbedObdPanel.getTabCount());
            }
          }
          mp.readManager.removePeriodRead(mp.mem.obdReadings.memory, 
              mp.mem.obdReadings.memory.getAddress(), 0x80);
          mp.fileMemory.setHeaderSize(mp.mem.obdSettings.memory, 0);
        }
      }
    });

    // Reads the whole ELM readings block with a period of 250, regardless of bit 4, and forwards
    // it to the oscilloscope.
    mp.readManager.addPeriodRead(250, mp.mem.elmReadings.memory, 
        mp.mem.elmReadings.memory.getAddress(), mp.mem.elmReadings.memory.getSize(), 
        100, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent ae) {
        if (mp.ctrl.misc.oscillDiagram!=null) {
          byte[] data=mp.mem.elmReadings.memory.getData(
              mp.mem.elmReadings.memory.getAddress(), mp.mem.elmReadings.memory.getSize());
          // A block of only zero bytes is skipped, so the diagram gets no samples before the ELM
          // side has produced any data.
          boolean add=false;
          for (byte b:data) {
            if (b!=0) {
              add=true;
              break;
            }
          }
          if (add) {
            mp.debug(Debug.LEVEL_DEBUG, "ObdBind.periodRead", 
                "ElmReadings to Oscil: %s", Arrays.toString(data));
            // Stamps the block with the current time before addData so the diagram places the
            // sample at the moment it was accepted.
            mp.mem.elmReadings.memory.setReadTimeStamp(System.currentTimeMillis());
            mp.ctrl.misc.oscillDiagram.addData(mp.mem.elmReadings.memory);
          }
        }
      }
    });
    
    // wizard obd connection
    if (mp.ctrl.button.obdWizardConnection!=null && mp.ctrl.iface.wizardObdWindow!=null) {
      mp.ctrl.button.obdWizardConnection.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          mp.ctrl.iface.wizardObdWindow.openWindow(mp);
        }
      });
    }
    
    // обработчик ComboBox выбора блока
    if (mp.ctrl.comboBox.obdCylBank!=null) {
      for (int idx=0; idx<mp.ctrl.comboBox.obdCylBank.length; idx++) {
        // Each cylinder bank combo box drives its own bit of the banks variable: box 0 bit 0, box
        // 1 bit 1, and so on.
        new BindComboBox(mp.ctrl.comboBox.obdCylBank[idx], mp.mem.obdSettings.banks).bindBit(idx);
      }
    }
    
    // обработчик кнопки поиска ЭБУ
    if (mp.ctrl.button.obdFindEcu!=null) {
      mp.ctrl.button.obdFindEcu.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          // Only while connected: sends command 3, resets the selected ECU to -1 (none) and marks
          // that the next bit-6 change belongs to this search.
          if (mp.connectManager.getConnectState()) {
            mp.mem.obdCmd.sendCommand(3);
            mp.mem.obdSettings.ecuIndex.setInt(-1, true);
            searchingCmdEcus=true;
          }
        }
      });
    }
    
    // убираем ожидающую надпись "Search ..." при окончании
    mp.mem.obdReadings.bitReadings.addChangeBitListener(6, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        // Bit 6 of bitReadings going low ends the search: the waiting message is removed only if
        // it is on, and the settings block is then reread to get the found ECUs.
        if (!pVar.getBit(pBitNr)) {
          if (mp.waiting.isOn(3957209)) {
            mp.waiting.off(3957209);
            mp.mem.obdSettings.memory.read();
          }
        }
        else {
          if (searchingCmdEcus) {
            mp.waiting.on(3957209, 
                mp.lang.getValue("waitSearching.value", "Searching..."));
          }
        }
        // Cleared on every bit-6 change, set or not, so the flag never outlives one change.
        searchingCmdEcus=false;
      }
    });
    
    // кнопки списка ЭБУ
    if (mp.ctrl.button.obdEcusList!=null) {
      // Button 0 of the list is skipped: ECU idx is shown on button idx+1, so button 0 stands for
      // "no ECU" (index -1). The loop stops at the shortest of the button, address and PID arrays.
      for (int idx=0; idx+1<mp.ctrl.button.obdEcusList.length && idx<mp.mem.obdSettings.ecuAddress.length &&
          idx<mp.mem.obdSettings.ecuPids.length; idx++) {
        new BindObdAddressEcu(mp.ctrl.button.obdEcusList[idx+1], 
            mp.mem.obdSettings.ecuAddress[idx], mp.mem.obdSettings.ecuPids[idx]).bind();
      }
    }
    if (mp.ctrl.button.elmEcusList!=null) {
      for (int idx=0; idx+1<mp.ctrl.button.elmEcusList.length && idx<mp.mem.elmSettings.ecuAddress.length &&
          idx<mp.mem.elmSettings.ecuPids.length; idx++) {
        new BindElmAddressEcu(mp.ctrl.button.elmEcusList[idx+1], 
            mp.mem.elmSettings.ecuAddress[idx], mp.mem.elmSettings.ecuPids[idx]).bind();
      }
    }
    mp.mem.obdSettings.ecuIndex.addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        // Maps the ECU index to a button: index -1 selects button 0, index 0 selects button 1; an
        // index with no button leaves the selection as it is.
        int val=pVar.getInt()+1;
        if (mp.ctrl.button.obdEcusList!=null && mp.ctrl.button.obdEcusList.length>val) {
          mp.ctrl.button.obdEcusList[val].setSelected(true);
        }
      }
    });
    if (mp.ctrl.button.obdEcusList!=null) {
      for (int idx=0; idx<mp.ctrl.button.obdEcusList.length; idx++) {
        // Each button writes its own index minus one to ecuIndex when pressed, the inverse of the
        // mapping in the listener above; the ELM list below works the same way.
        new BindMethodActionListener("addActionListener", mp.ctrl.button.obdEcusList[idx], 
            mp.mem.obdSettings.ecuIndex).bindValue(idx-1);
      }
    }
    mp.mem.elmSettings.ecuIndex.addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        int val=pVar.getInt()+1;
        if (mp.ctrl.button.elmEcusList!=null && mp.ctrl.button.elmEcusList.length>val) {
          mp.ctrl.button.elmEcusList[val].setSelected(true);
        }
      }
    });
    if (mp.ctrl.button.elmEcusList!=null) {
      for (int idx=0; idx<mp.ctrl.button.elmEcusList.length; idx++) {
        new BindMethodActionListener("addActionListener", mp.ctrl.button.elmEcusList[idx], 
            mp.mem.elmSettings.ecuIndex).bindValue(idx-1);
      }
    }
    
    // обработчик кнопки поиска протокола
    if (mp.ctrl.button.obdFindProtocol!=null) {
      mp.ctrl.button.obdFindProtocol.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          if (mp.connectManager.getConnectState()) {
            // Starts a protocol search only while connected: sends command 5, opens a progress
            // wait and starts the polling timer that the bit-4 listener stops.
            mp.mem.obdCmd.sendCommand(5);
            // progress indicator
            searchProtocolProgress=mp.waiting.onProgress(8987302, 
                mp.lang.getValue("waitSearching.value", "Searching..."));
            // The progress range defaults to 10 and, when the protocol combo exists, becomes its
            // item count plus one; with 8 protocols the bar runs from 0 to 9.
            searchProtocolProgress.setMaximum(10);
            if (mp.ctrl.comboBox.obdProtocolType!=null) {
              searchProtocolProgress.setMaximum(mp.ctrl.comboBox.obdProtocolType.getItemCount()+1);
            }
            searchProtocolTimer.start();
          }
        }
      });
    }
    // Every 300 the timer rereads protocol and connectionType, whose change listeners then move
    // the progress bar and update the connection combo.
    searchProtocolTimer=new Timer(300, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent ae) {
        mp.mem.obdSettings.protocol.read(); 
        mp.mem.obdSettings.connectionType.read();
      }
    });
    mp.mem.obdSettings.protocol.addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        if (searchProtocolProgress!=null) {
          // The device value 2 and 3 are swapped before being shown, so value 3 puts the bar at
          // step 2 and value 2 at step 3; all other values are used as they are.
          int val=pVar.getInt();
          if (val==3) {
            val=2;
          }
          else if (val==2) {
            val=3;
          }
          searchProtocolProgress.setValue(val);
        }
      }
    });
    // убираем PROGRESS при окончании
    mp.mem.obdReadings.bitReadings.addChangeBitListener(4, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        // Bit 4 of bitReadings going low ends the protocol search: polling stops, the progress
        // reference is dropped and the settings block is reread.
        if (!pVar.getBit(pBitNr)) {
          searchProtocolProgress=null;
          searchProtocolTimer.stop();
          mp.mem.obdSettings.memory.read();
          // чтобы не заскочить кода ещё не произошло чтение памяти
          new ActionDelayListener(500, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
              if (mp.waiting.isOn(8987302)) {
                mp.waiting.off(8987302);
                // The result dialog appears only if the search wait is still on, i.e. the search
                // came from the button; bit 5 set then means failure, otherwise the selected
                // protocol is appended to the success message.
                if (mp.mem.obdReadings.bitReadings.getBit(5)) {
                  JOptionPane.showMessageDialog(mp.ctrl.dialog.main, 
                      mp.lang.getValue("obdSearchError.value", 
                          "Searching finished unsuccessful."), 
                          mp.softConst.PROG_NAME_SHORT, 
                          JOptionPane.ERROR_MESSAGE);
                }
                else {
                  String strMessage=mp.lang.getValue("obdSearchOk.value", 
                      "Search completed OK.");
                  if (mp.ctrl.comboBox.obdProtocolType!=null) {
                    strMessage+="\n"+(String) mp.ctrl.comboBox.obdProtocolType.getSelectedItem();
                  }
                  JOptionPane.showMessageDialog(mp.ctrl.dialog.main, strMessage, 
                      mp.softConst.PROG_NAME_SHORT, JOptionPane.INFORMATION_MESSAGE);
                }
              }
            }
          }).performLater();
        }
      }
    });
    
    // обработчик изменения протокола
    if (mp.ctrl.comboBox.obdProtocolType!=null) {
      // A new protocol invalidates the found ECUs, so the selection is set to -1 and all four ECU
      // addresses to 0, each value set locally and then written to the device.
      mp.ctrl.comboBox.obdProtocolType.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          // очищаем список ЭБУ
          mp.mem.obdSettings.ecuIndex.setInt(-1, true);
          mp.mem.obdSettings.ecuIndex.write();
          mp.mem.obdSettings.ecuAddress4.setInt(0, true);
          mp.mem.obdSettings.ecuAddress3.setInt(0, true);
          mp.mem.obdSettings.ecuAddress2.setInt(0, true);
          mp.mem.obdSettings.ecuAddress1.setInt(0, true);
          mp.mem.obdSettings.ecuAddress4.write();
          mp.mem.obdSettings.ecuAddress3.write();
          mp.mem.obdSettings.ecuAddress2.write();
          mp.mem.obdSettings.ecuAddress1.write();
        }
      });
    }
    
    // device On/Off
    new BindComboBox(mp.ctrl.comboBox.obdConnectionOnOff, mp.mem.obdSettings.connectionType).
      bindIndex();
    
    // обработчик изменения деивас кнекшен
    if (mp.ctrl.comboBox.obdConnectionOnOff!=null) {
      mp.ctrl.comboBox.obdConnectionOnOff.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          // Index 1 of the connection combo triggers only a warning; the value itself is stored
          // through the BindComboBox bound just above.
          int selectedIndex=mp.ctrl.comboBox.obdConnectionOnOff.getSelectedIndex();
          if (selectedIndex==1) {
            // warning
            String message="<html><body style='width: 600px' ><p>"+
                mp.lang.getValue("obdConnectionOnWarning1.value",
                    "Attention! In case of any problems with estabilishing " +
                    "connection with external OBD scanner, it is recommended to select AUTO mode instead ON mode")+
                    ".</p><p>"+
                    mp.lang.getValue("obdConnectionOnWarning2.value",
                        "After manual switchover  to gasoline and turning off engine, " +
                        "the gas ECU will release OBD line and enable OBD scanner connection")+
                        ".</p><p>"+
                        mp.lang.getValue("obdConnectionOnWarning3.value",
                            "Vehicle end-user should be informed about that fact")+
                            ".</p></body></html>";
            JOptionPane.showMessageDialog(mp.ctrl.dialog.main, 
                message, 
                mp.softConst.PROG_NAME_SHORT, 
                JOptionPane.WARNING_MESSAGE);
          }
        }
      });
    }
    mp.mem.obdSettings.connectionType.addChangeListener(new VmListenerChange() {
      @SuppressWarnings("static-access")
      @Override
      public void changeListener(VmVariable pVar) {
        // Tab 1 of both OBD panels is usable only with connection type 0; any other type also
        // disconnects the ELM communicator unless it is already disconnected and leaves tab 1 if
        // it is selected.
        int conn=pVar.getInt();
        // ogranicheniya
        mp.ctrl.misc.tabbedObdPanel.setEnabledAt(1, conn==0);
        mp.ctrl.misc.tabbedObdReadingsPanel.setEnabledAt(1, conn==0);
        if (conn!=0) {
          ElmCommunicator communicator=
              ElmCommunicator.getElmCommunicator();
          if (communicator.getConnectionStatus()!=ElmCommunicatorStatus.DISCONNECTED) {
            communicator.runDisconnect();
          }
          if (mp.ctrl.misc.tabbedObdPanel.getSelectedIndex()==1) {
            mp.ctrl.misc.tabbedObdPanel.setSelectedIndex(0);
            mp.ctrl.misc.tabbedObdReadingsPanel.setSelectedIndex(0);
          }
        }
      }
    });
    
    ElmCommunicator.getElmCommunicator().addStatusChangeListener(
        new ElmCommunicatorStatusListener() {
      @SuppressWarnings("static-access")
      @Override
      public void statusChanged(ElmCommunicatorStatus status) {
        // Relies on the declaration order of ElmCommunicatorStatus: every status declared after
        // ELM_CONNECTED forces readings tab 1 and disables tab 0, every other status enables tab 0
        // again.
        if(status.ordinal()>ElmCommunicatorStatus.ELM_CONNECTED.ordinal()) {
          mp.ctrl.misc.tabbedObdReadingsPanel.setSelectedIndex(1);
          mp.ctrl.misc.tabbedObdReadingsPanel.setEnabledAt(0, false);            
        }
        else {
          mp.ctrl.misc.tabbedObdReadingsPanel.setEnabledAt(0, true); 
        }
      }
    });
    
    //protocol type
    new BindComboBox(mp.ctrl.comboBox.obdProtocolType, mp.mem.obdSettings.protocol).
      bindIndex(-1);
    
    // addressing
    new BindComboBox(mp.ctrl.comboBox.obdAddressingType, mp.mem.obdSettings.bitSettings).
      bindBit(4);
    
    // korrekciya zapravki
    new BindComboBox(mp.ctrl.comboBox.obdCorrectionOnOff, mp.mem.obdSettings.bitSettings).
      bindBit(1);
    
    // korrekciya corr type
    new BindComboBox(mp.ctrl.comboBox.obdCorrectionType, mp.mem.obdSettings.corrType).
      bindIndex();
    
    // korrekciya speed
    new BindComboBox(mp.ctrl.comboBox.obdCorrectionSpeed, mp.mem.obdSettings.bitSettings).
      bindBit(6);

    // idle RPM
    new BindComboBox(mp.ctrl.comboBox.obdIdleRpm, mp.mem.obdSettings.idleRpm).
      bindValue();
    
    // correction 1
    new BindComboBox(mp.ctrl.comboBox.obdMaxCorrection1, mp.mem.obdSettings.maxCorrectionBank1, 
        false, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // if Expert mode not visible, alternate value idle
        if (!mp.ctrl.visibleExpertMode.isVisible()) {
          // With expert mode hidden the idle value follows the main value: choosing a maximum
          // correction for bank 1 also sets and writes the idle one. The three blocks below do the
          // same for bank 2 and for the neutral points.
          mp.mem.obdSettings.maxCorrectionIdleBank1.
            setInt(mp.mem.obdSettings.maxCorrectionBank1.getInt(), true);
          mp.mem.obdSettings.maxCorrectionIdleBank1.write();
        }
      }}).bindValue();
    
    // correction 2
    new BindComboBox(mp.ctrl.comboBox.obdMaxCorrection2, mp.mem.obdSettings.maxCorrectionBank2, 
        false, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // if Expert mode not visible, alternate value idle 
        if (!mp.ctrl.visibleExpertMode.isVisible()) {
          mp.mem.obdSettings.maxCorrectionIdleBank2.
            setInt(mp.mem.obdSettings.maxCorrectionBank2.getInt(), true);
          mp.mem.obdSettings.maxCorrectionIdleBank2.write();
        }
      }}).bindValue();
    
    // correction idle 1
    new BindComboBox(mp.ctrl.comboBox.obdMaxCorrectionIdle1, mp.mem.obdSettings.
          maxCorrectionIdleBank1).bindValue();
    
    // correction idle 2
    new BindComboBox(mp.ctrl.comboBox.obdMaxCorrectionIdle2, mp.mem.obdSettings.
        maxCorrectionIdleBank2).bindValue();
    
    // neutral point 1
    new BindComboBox(mp.ctrl.comboBox.obdNeutralPoint1, mp.mem.obdSettings.neutralPointBank1, 
        false, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // if Expert mode not visible, alternate value idle  
        if (!mp.ctrl.visibleExpertMode.isVisible()) {
          mp.mem.obdSettings.neutralPointIdleBank1.
            setInt(mp.mem.obdSettings.neutralPointBank1.getInt(), true);
          mp.mem.obdSettings.neutralPointIdleBank1.write();
        }
      }}).bindValue();
    
    // neutral point 2
    new BindComboBox(mp.ctrl.comboBox.obdNeutralPoint2, mp.mem.obdSettings.neutralPointBank2, 
        false, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // if Expert mode not visible, alternate value idle 
        if (!mp.ctrl.visibleExpertMode.isVisible()) {
          mp.mem.obdSettings.neutralPointIdleBank2.
            setInt(mp.mem.obdSettings.neutralPointBank2.getInt(), true);
          mp.mem.obdSettings.neutralPointIdleBank2.write();
        }
      }}).bindValue();
    
    // neutral point idle 1
    new BindComboBox(mp.ctrl.comboBox.obdNeutralPointIdle1, mp.mem.obdSettings.
          neutralPointIdleBank1).bindValue();
    
    // neutral point idle 2
    new BindComboBox(mp.ctrl.comboBox.obdNeutralPointIdle2, mp.mem.obdSettings.
        neutralPointIdleBank2).bindValue();
    
    // obd status
    mp.mem.obdReadings.bitReadings.addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        // Bits 3, 0 and 2 of bitReadings give initializing, initialized and connected; they are
        // ranked connected, initialized, initializing, disconnected, so of each group of four
        // labels exactly one becomes visible.
        boolean initializing=pVar.getBit(3);
        boolean initialized=pVar.getBit(0);
        boolean connected=pVar.getBit(2);
        if (mp.ctrl.label.obdIconStatusConnected!=null) {
          mp.ctrl.label.obdIconStatusConnected.setVisible(connected);
        }
        if (mp.ctrl.label.obdIconStatusInitialized!=null) {
          mp.ctrl.label.obdIconStatusInitialized.setVisible(!connected && initialized);
        }
        if (mp.ctrl.label.obdIconStatusInitializing!=null) {
          mp.ctrl.label.obdIconStatusInitializing.setVisible(!connected && !initialized && initializing);
        }
        if (mp.ctrl.label.obdIconStatusDisconnected!=null) {
          mp.ctrl.label.obdIconStatusDisconnected.setVisible(!connected && !initialized && !initializing);
        }
        if (mp.ctrl.label.obdStatusConnected!=null) {
          mp.ctrl.label.obdStatusConnected.setVisible(connected);
        }
        if (mp.ctrl.label.obdStatusInitialized!=null) {
          mp.ctrl.label.obdStatusInitialized.setVisible(!connected && initialized);
        }
        if (mp.ctrl.label.obdStatusInitializing!=null) {
          mp.ctrl.label.obdStatusInitializing.setVisible(!connected && !initialized && initializing);
        }
        if (mp.ctrl.label.obdStatusDisconnected!=null) {
          mp.ctrl.label.obdStatusDisconnected.setVisible(!connected && !initialized && !initializing);
        }
        // enable and disable "Find ECU"
        if (mp.ctrl.button.obdFindEcu!=null) {
          // Find ECU is usable only when the device reports connected or initialized.
          mp.ctrl.button.obdFindEcu.setEnabled(connected || initialized);
        }
      }
    });
    // выключить показание Connect и Realtime при разъединении
    mp.connectManager.addDisconnectListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent ae) {
        // Clearing mask 0xd removes bits 0, 2 and 3 (0x1, 0x4, 0x8): initialized, connected and
        // initializing. A value of 0x5 becomes 0x0; other bits are kept.
        int var=mp.mem.obdReadings.bitReadings.getInt();
        var=var&~0xd;
        mp.mem.obdReadings.bitReadings.setInt(var, true);
      }
    });
    
    // error exists
    VmListenerChange errorsExistListener=new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        // Stored codes take precedence: with 2 pending and 1 stored only the stored icon shows,
        // with 2 pending and 0 stored only the pending icon. The same listener serves both
        // counters, so it rereads both instead of using pVar.
        boolean pending=mp.mem.obdReadings.pendingCount.getInt()!=0;
        boolean stored=mp.mem.obdReadings.storedCount.getInt()!=0;
        if (mp.ctrl.label.obdIconStatusCheckEngineStored!=null) {
          mp.ctrl.label.obdIconStatusCheckEngineStored.setVisible(stored);
        }
        if (mp.ctrl.label.obdIconStatusCheckEnginePending!=null) {
          mp.ctrl.label.obdIconStatusCheckEnginePending.setVisible(pending && !stored);
        }
      }
    };
    mp.mem.obdReadings.pendingCount.addChangeListener(errorsExistListener);
    mp.mem.obdReadings.storedCount.addChangeListener(errorsExistListener);
    
    // error exists ELM
    VmListenerChange elmErrorsExistListener=new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        // Same rule as the OBD counters above, applied to the ELM pending and stored code counts.
        boolean pending=mp.mem.elmReadings.pendingTCs.getVmVariable().getInt()!=0;
        boolean stored=mp.mem.elmReadings.storedTCs.getVmVariable().getInt()!=0;
        if (mp.ctrl.label.elmIconStatusCheckEngineStored!=null) {
          mp.ctrl.label.elmIconStatusCheckEngineStored.setVisible(stored);
        }
        if (mp.ctrl.label.elmIconStatusCheckEnginePending!=null) {
          mp.ctrl.label.elmIconStatusCheckEnginePending.setVisible(pending && !stored);
        }
      }
    };
    mp.mem.elmReadings.pendingTCs.getVmVariable().addChangeListener(elmErrorsExistListener);
    mp.mem.elmReadings.storedTCs.getVmVariable().addChangeListener(elmErrorsExistListener);

    // adress available
    VmListenerChange availableListener=new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        // The PID mask of the selected ECU decides which readings are shown; with no ECU selected
        // (index -1) the mask is 0. Registered on the index and on every ECU's mask, so either
        // change refreshes it.
        int availablePids=0;
        int index=mp.mem.obdSettings.ecuIndex.getInt();
        if (index>=0) {
          availablePids=mp.mem.obdSettings.ecuPids[index].getInt();
        }
        mp.ctrl.iface.obdReadingsVisible.setLevelVisible(availablePids);
      }
    };
    mp.mem.obdSettings.ecuIndex.addChangeListener(availableListener);
    for (int idx=0; idx<mp.mem.obdSettings.ecuPids.length; idx++) {
      mp.mem.obdSettings.ecuPids[idx].addChangeListener(availableListener);
    }
    VmListenerChange elmAvailableListener=new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        // The ELM side keeps three PID words per ECU; with no ECU selected all three stay 0.
        int[] availablePids={0, 0, 0};
        int index=mp.mem.elmSettings.ecuIndex.getInt();
        if (index>=0) {
          for (int i=0; i<3; i++) {
            availablePids[i]=mp.mem.elmSettings.ecuPids[index][i].getInt();
          }
        }
        mp.ctrl.iface.elmObdReadingsAvailable.setLevelAvailable(availablePids);
      }
    };
    mp.mem.elmSettings.ecuIndex.addChangeListener(elmAvailableListener);
    for (VmVariable[] pidsRow:mp.mem.elmSettings.ecuPids) {
      for (VmVariable pid:pidsRow) {
        pid.addChangeListener(elmAvailableListener);
      }
    }

    // readings OBD
    for (int idx=0; idx<mp.mem.obdReadings.readings.length &&
                    idx<mp.ctrl.checkBox.obdToReadings.length; idx++) {
      // Each OBD reading checkbox drives one bit of the parameters word: checkbox idx is bit idx.
      new BindCheckBox(mp.ctrl.checkBox.obdToReadings[idx], 
          mp.mem.obdSettings.parameters).bindBit(idx);
    }
    
    // readings ELM
    for (int i=0; i<mp.mem.elmSettings.parameters.length; i++) {
      // Each ELM parameters word covers 31 checkboxes: checkbox i*31+j is bit j of word i, so
      // checkbox 40 is bit 9 of word 1; bit 31 of each word has no checkbox.
      for (int j=0; j<31; j++) {
        new BindCheckBox(mp.ctrl.checkBox.elmObdToReadings[i*31+j], 
            mp.mem.elmSettings.parameters[i]).bindBit(j);
      }
    }
    // save visible to properties file
    for (int i=0; i<mp.ctrl.checkBox.elmObdToReadings.length; i++) {
      // Each ELM checkbox is stored in the configuration under readElm.pid plus its index, e.g.
      // readElm.pid40.
      mp.configSettings.addCheckBox(mp.ctrl.checkBox.elmObdToReadings[i], 
          "readElm.pid"+i);
    }
    
    // parameters changed - refresh readings
    mp.mem.obdSettings.parameters.addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        // Refires every reading listener so the labels switch between a value and "-" when a
        // checkbox changes, then refires the ECU index listeners to recompute the shown readings.
        for (int idx=0; idx<mp.mem.obdReadings.readings.length; idx++) {
          mp.mem.obdReadings.readings[idx].runChangeListeners(0xffff);
        }
        mp.mem.obdSettings.ecuIndex.runChangeListeners(-1);
      }
    });
    
    // values dispalying
    int[] readingsMode={-1, 0, 0, 1, 1, 1, 1, 0, 0, 0, 0, 1, 0, 2, 0, 3, 
        3, 3, 3, 10, 3, 2, 0, 0, 0, 0, 3, 2};
    // Parallel to readingsMode: entry idx gives the display units for reading idx, null meaning
    // the raw value with readingsMode's decimal places. Both arrays must keep the same length and
    // order as the readings.
    Units[] readingsUnit={null, null, mp.ctrl.unitTemperature, null, 
        null, null, null, mp.ctrl.unitPressure,
        mp.ctrl.unitPressure, null, mp.ctrl.unitSpeed, null,
        mp.ctrl.unitTemperature, null, null, null, 
        null, null, null, mp.ctrl.unitPressure, 
        null, null, mp.ctrl.unitTemperature, 
        mp.ctrl.unitTemperature, mp.ctrl.unitTemperature, 
        mp.ctrl.unitTemperature, null, null};
    // The loop stops at the shortest of the checkbox, label, readings and mode arrays, so extra
    // entries in any of them are never bound.
    for (int idx=0; 
         idx<mp.ctrl.checkBox.obdToReadings.length && 
         idx<mp.ctrl.label.obdValues.length && 
         idx<mp.mem.obdReadings.readings.length && 
         idx<readingsMode.length; idx++) {
      new BindObdReadings(mp.ctrl.checkBox.obdToReadings[idx], 
          mp.ctrl.label.obdValues[idx], 
          mp.mem.obdReadings.readings[idx]).bind(readingsMode[idx], 
              readingsUnit[idx]);
    }
    
    // These bind the detail labels to separate variables while reusing the enable checkbox of the
    // matching reading index, so they show "-" when that reading is off.
    new BindObdReadings(mp.ctrl.checkBox.obdToReadings[21], 
        mp.ctrl.label.obdReadAFRB1, mp.mem.obdReadings.afr1).bind(2, null);
    new BindObdReadings(mp.ctrl.checkBox.obdToReadings[27], 
        mp.ctrl.label.obdReadAFRB2, mp.mem.obdReadings.afr2).bind(2, null);
    new BindObdReadings(mp.ctrl.checkBox.obdToReadings[3], 
        mp.ctrl.label.obdReadStftB1, mp.mem.obdReadings.stft1).bind(1, null);
    new BindObdReadings(mp.ctrl.checkBox.obdToReadings[4], 
        mp.ctrl.label.obdReadLtftB1, mp.mem.obdReadings.ltft1).bind(1, null);
    new BindObdReadings(mp.ctrl.checkBox.obdToReadings[15], 
        mp.ctrl.label.obdReadOxy1B1, mp.mem.obdReadings.oxb1s1).bind(3, null);
    new BindObdReadings(mp.ctrl.checkBox.obdToReadings[16], // oxy 2
        mp.ctrl.label.obdReadOxy2B1, mp.mem.obdReadings.oxb1s2).bind(3, null);
    new BindObdReadings(mp.ctrl.checkBox.obdToReadings[5], 
        mp.ctrl.label.obdReadStftB2, mp.mem.obdReadings.stft2).bind(1, null);
    new BindObdReadings(mp.ctrl.checkBox.obdToReadings[6], 
        mp.ctrl.label.obdReadLtftB2, mp.mem.obdReadings.ltft2).bind(1, null);
    new BindObdReadings(mp.ctrl.checkBox.obdToReadings[17], // oxy 1
        mp.ctrl.label.obdReadOxy1B2, mp.mem.obdReadings.oxb2s1).bind(3, null);
    new BindObdReadings(mp.ctrl.checkBox.obdToReadings[18], // oxy 2
        mp.ctrl.label.obdReadOxy2B2, mp.mem.obdReadings.oxb2s2).bind(3, null);
    new BindObdReadings(mp.ctrl.checkBox.obdToReadings[0], 
        mp.ctrl.label.obdReadLoopStatus, mp.mem.obdReadings.systemStatus).bind(-1, null);

    // The two correction labels are bound to their own readings variables with bindInt(1).
    new BindMethodString("setText", mp.ctrl.label.obdReadCorrB1, 
        mp.mem.readings.obdCorrBank1).bindInt(1);
    new BindMethodString("setText", mp.ctrl.label.obdReadCorrB2, 
        mp.mem.readings.obdCorrBank2).bindInt(1);
    
    // ELM readings
    int visIndex=0;
    int index=0;
    // visIndex counts only readings with a unit and selects their oscilloscope label; index counts
    // every reading and selects the plain value label. The checkbox is found by the reading's
    // position in READABLE_PARAMETERS.
    for(ElmReadingPid reading:mp.mem.elmReadings.readableParameters) {
      Unit unit=reading.getUnit();
      if(unit!=null) {
        new BindObdReadings(mp.ctrl.checkBox.elmObdToReadings[
            DataParameter.READABLE_PARAMETERS.indexOf(reading.dataParameter)], 
            mp.ctrl.label.elmObdOscValues[visIndex],
            reading.getVmVariable()).bind(unit.decimalPlaces, reading.getEgMiscUnits());
        // Readings with a unit use the numeric formatter with the unit's decimal places; the
        // others, in the else branch, show the reading's own formatted text.
        visIndex++;
      }
      else {
        new BindElmReadings(mp.ctrl.checkBox.elmObdToReadings[
            DataParameter.READABLE_PARAMETERS.indexOf(reading.dataParameter)], 
            mp.ctrl.label.elmObdValues[index],reading).bind();
      }
      index++;
    }

    
    // sostoyanie loop
    mp.mem.obdReadings.systemStatus.addChangeListener(
        new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        // Same bit tests as the status text in BindObdReadings: open loop for any of 0x01, 0x04,
        // 0x08, closed loop for 0x02 or 0x10. With 0x12 only the closed-loop icon shows; both
        // icons stay hidden while reading 0 is switched off.
        int val=pVar.getInt() & 0xff;
        boolean openLoop=(val&0x0d) != 0;  // 0x01 | 0x04 | 0x08
        boolean closeLoop=(val&0x12) != 0; // 0x02 | 0x10
        boolean reading=false;
        if (mp.ctrl.checkBox.obdToReadings[0]!=null) {
          if (mp.ctrl.checkBox.obdToReadings[0].isSelected()) {
            reading=true;
          }
        }
        if (mp.ctrl.label.obdIconStatusLoopClose!=null) {
          mp.ctrl.label.obdIconStatusLoopClose.setVisible(reading && closeLoop);
        }
        if (mp.ctrl.label.obdIconStatusLoopOpen!=null) {
          mp.ctrl.label.obdIconStatusLoopOpen.setVisible(reading && openLoop);
        }
      }
    });
    
    // ocsillDiagram
    int[] oscUnitsNr={8,
                      4,
                      9, // OXY 1
                      9, // OXY 2
                      9, // OXY 1
                      9, // OXY 2
                      3, // pressure
                      2,
                      0, // pot2
                      11, // speed
                      10,
                      4,
                      12,
                      8,
                      6, // OXY voltage
                      6, // OXY voltage
                      6, // OXY voltage
                      6, // OXY voltage
                      3,
                      6, // INJ switch
                      14,
                      5,
                      5,
                      5,
                      5,
                      6,
                      14,
                      };
    // Scale and offset for plot idx; the unit-dependent entries are read once here, at bind time,
    // so later unit changes do not reach them. These arrays and oscUnitsNr must have equal length
    // and matching order.
    float[] oscScale={1f,
                      mp.ctrl.unitTemperature.getUnit().scale, // temperature
                      0.1f, // OXY 1
                      0.1f, // OXY 2
                      0.1f, // OXY 1
                      0.1f, // OXY 2
                      mp.ctrl.unitPressure.getUnit().scale, // pressure
                      mp.ctrl.unitPressure.getUnit().scale, // MAP
                      1f, // pot2
                      mp.ctrl.unitSpeed.getUnit().scale, // speed
                      0.1f, // advance
                      mp.ctrl.unitTemperature.getUnit().scale, // temperature 2
                      0.01f, // injector pulse
                      1f, // duty gas
                      0.001f, // power
                      0.001f,
                      0.001f,
                      0.001f,
                      mp.ctrl.unitPressure.getUnit().scale, // MAP sensor
                      0.001f, // INJ switch
                      0.01f,
                      mp.ctrl.unitTemperature.getUnit().scale, // air_temp_bank1
                      mp.ctrl.unitTemperature.getUnit().scale, // air_temp_bank2
                      mp.ctrl.unitTemperature.getUnit().scale, // water_temp_bank1
                      mp.ctrl.unitTemperature.getUnit().scale, // water_temp_bank2
                      0.001f,
                      0.01f,
                      }; 
    float[] oscOffset={0f, 
                         mp.ctrl.unitTemperature.getUnit().offset, // temperature 1
                         0f, // OXY 1
                         0f, // OXY 2
                         0f, // OXY 1
                         0f, // OXY 2
                         mp.ctrl.unitPressure.getUnit().offset, // pressure
                         mp.ctrl.unitPressure.getUnit().offset, // MAP
                         0f, // pot2
                         mp.ctrl.unitSpeed.getUnit().offset, // speed
                         0f, // advance
                         mp.ctrl.unitTemperature.getUnit().offset, // temperature 2
                         0f,
                         0f,
                         0f,
                         0f,
                         0f,
                         0f,
                         mp.ctrl.unitPressure.getUnit().offset, // MAP sensor
                         0f, // INJ switch
                         0f,
                         mp.ctrl.unitTemperature.getUnit().offset, // air_temp_bank1
                         mp.ctrl.unitTemperature.getUnit().offset, // air_temp_bank2
                         mp.ctrl.unitTemperature.getUnit().offset, // water_temp_bank1
                         mp.ctrl.unitTemperature.getUnit().offset, // water_temp_bank2
                         0f,
                         0f,
                         };
    if (mp.ctrl.misc.oscillDiagram!=null) {
      // Plot idx is named obd(idx+1) and uses reading, label and visibility checkbox idx+1; slot 0
      // of those arrays belongs to the status area added below. Plot 0 is "obd1" fed by
      // readings[1].
      for (int idx=0; idx<oscUnitsNr.length; idx++) {
        mp.ctrl.misc.oscillDiagram.addPlot("obd"+String.valueOf(idx+1), 
            mp.ctrl.misc.oscillDiagram.getAxisUnits(oscUnitsNr[idx]), 
            mp.ctrl.checkBox.obdOscVisible[idx+1],
            mp.ctrl.label.obdValues[idx+1], 
            mp.mem.obdReadings.readings[idx+1], 
            oscScale[idx], oscOffset[idx]);
      }
      // The loop status is shown as an area rather than a plot, using the systemStatus variable
      // and visibility checkbox 0.
      mp.ctrl.misc.oscillDiagram.addArea("obd0", 
          new AxisBasic(3, -8f, 2f, 1f),
          mp.ctrl.checkBox.obdOscVisible[0],
          mp.ctrl.label.obdValues[0], 
          mp.mem.obdReadings.systemStatus, new BooleanInterface() {
        @Override
        public boolean booleanMethod(Object pObject) {
          // True when neither closed-loop bit 0x02 nor 0x10 is set: 0x04 gives true, 0x12 gives
          // false.
          int val=((Integer) pObject).intValue();
          return (val&0x12)==0;
        }
      });
      
      // ELM2
      int i=0;
      // Walks every ELM reading of every readable parameter; readings without a unit get no plot,
      // so i counts only plotted readings and indexes the ELM visibility checkboxes and labels.
      for(DataParameter dp:DataParameter.READABLE_PARAMETERS.values()) {
        for(ElmReadingPid er:ElmReadingPid.getElmDataReadingsForParameter(dp)) {
          if(er.getUnit()==null) {
            continue;
          }
          Unit unit=er.getUnit();
          if(unit==null) {
            break;
          }
          
          int axisUnit;
          float multiplier;
          float offset;
          
          // Picks axis, multiplier and offset from the unit: pressure and speed use the user's
          // unit conversion, percent values 0.1, volts 0.001; any unit not listed falls back to
          // axis 0 with factor 1 and offset 0.
          switch (unit) {
          case KILOPASCAL:
            axisUnit=2;
            multiplier=mp.ctrl.unitPressure.getUnit().scale;
            offset=mp.ctrl.unitPressure.getUnit().offset;
            break;
          case RPM:
            axisUnit=0;
            multiplier=1f;
            offset=0f;
            break;
          case PERCENT:
            axisUnit=8;
            multiplier=0.1f;
            offset=0f;
            break;
          case PERCENT_SIG:
            axisUnit=9;
            multiplier=0.1f;
            offset=0f;
            break;
          case CELCIUS_DEG:
            axisUnit=4;
            multiplier=1f;
            offset=0f;
            break;
          case KM_PER_HOUR:
            axisUnit=11;
            multiplier=mp.ctrl.unitSpeed.getUnit().scale;
            offset=mp.ctrl.unitSpeed.getUnit().offset;
            break;
          case GRAMS_PER_SEC:
            axisUnit=12;
            multiplier=1f;
            offset=0f;
            break;
          case DEG_BEF_TDC:
            axisUnit=10;
            multiplier=1f;
            offset=0f;
            break;
          case VOLT:
            axisUnit=6;
            multiplier=0.001f;
            offset=0f;
            break;
          case MILIAMPERE:
            axisUnit=14;
            multiplier=1f;
            offset=0f;
            break;
          default:
            axisUnit=0;
            multiplier=1f;
            offset=0f;
            break;
          }
          
          // Names run elm0, elm1, … and wrap around after 116 because of the modulo.
          mp.ctrl.misc.oscillDiagram.addPlot("elm"+String.valueOf(i%116),
              mp.ctrl.misc.oscillDiagram.getAxisUnits(axisUnit),
              mp.ctrl.checkBox.elmObdOscVisible[i],
              mp.ctrl.label.elmObdOscValues[i],
              er.getVmVariable(),
              multiplier, offset);
          
          i++;
        }
      }
      
      
    }
    
    // automatic errros erase
    new BindCheckBox(mp.ctrl.checkBox.obdAutoEraseAll, mp.mem.obdSettings.bitSettings).bindBit(5);
    // Bit 5 of bitSettings is auto erase of all codes; the combo box stores the index of the
    // maximum number of deletions.
    new BindComboBox(mp.ctrl.comboBox.obdMaxNumDtcDeletions, mp.mem.obdSettings.maxDtcDel).bindIndex();
    // counter
    if (mp.ctrl.button.obdClearDtcCounter!=null) {
      mp.ctrl.button.obdClearDtcCounter.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          // Resets the deletion counter locally and on the device; its change listener below
          // updates the label.
          mp.mem.obdSettings.counterDtcDel.setInt(0, true);
          mp.mem.obdSettings.counterDtcDel.write();
        }
      });
    }
    mp.mem.obdSettings.counterDtcDel.addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        Integer tmp=Integer.valueOf(pVar.getInt());
        mp.ctrl.label.obdCounterDtcDel2.setText(tmp.toString());
      }
    });
    // бит 30 прошивки: бит 2 привязан к выборочной очистке DTC, иначе к очистке FT
    mp.mem.config.firmFeatures.addChangeBitListener(30, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        // firmFeatures bit 30 decides which checkbox controls bitSettings bit 2: the selected-DTC
        // checkbox when set, the fuel trim checkbox otherwise. A binding is added on each change
        // of that bit.
        if (pVar.getBit(pBitNr)) {
          if (mp.ctrl.checkBox.obdAutoEraseAll!=null) {
            mp.ctrl.checkBox.obdAutoEraseAll.setEnabled(true);
          }
          new BindCheckBox(mp.ctrl.checkBox.obdAutoEraseSelectedDtc, mp.mem.obdSettings.bitSettings).
            bindBit(2);
        }
        else {
          new BindCheckBox(mp.ctrl.checkBox.obdAutoEraseFuelTrim, mp.mem.obdSettings.bitSettings).
            bindBit(2);
        }
      }
    });
    
    // нельзя одновременно выбирать очистку всез кодов и автоочистку FT
    mp.mem.obdSettings.bitSettings.addChangeBitListener(2, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        // ограничения нового интерфейса
        if (mp.mem.config.firmFeatures.getBit(30)) {
          // если бит 2 вкл - выключить очистку всех кодов
          if (pVar.getBit(pBitNr)) {
            // With bit 30, turning bit 2 on clears bit 5 and writes, so selected-code erasing and
            // erasing all codes cannot both be on; the DTC list button is usable only while bit 2
            // is on.
            mp.mem.obdSettings.bitSettings.setBit(5, false, true);
            mp.mem.obdSettings.bitSettings.write();
            mp.ctrl.button.obdDtcList.setEnabled(true);
          }
          else {
            mp.ctrl.button.obdDtcList.setEnabled(false);
          }
        }
        // старый интерфейс
        else {
          // если выкл - обесточить чекбокс очистки всех кодов
          if (mp.ctrl.checkBox.obdAutoEraseAll!=null) {
            mp.ctrl.checkBox.obdAutoEraseAll.setEnabled(pVar.getBit(pBitNr));
          }
          // если очистка выкл - выключить очистку всех кодов тоже
          if (!pVar.getBit(pBitNr) && mp.mem.obdSettings.bitSettings.getBit(5)) {
            // Without bit 30, switching bit 2 off also switches off bit 5 if it is on, so erasing
            // all codes cannot remain on without bit 2.
            mp.mem.obdSettings.bitSettings.setBit(5, false, true);
            mp.mem.obdSettings.bitSettings.write();
          }
        }
      }
    });
    // очистка всех кодов - выборочную очистку дизаблим
    mp.mem.obdSettings.bitSettings.addChangeBitListener(5, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        // ограничения нового интерфейса
        if (mp.mem.config.firmFeatures.getBit(30)) {
          // With bit 30, erasing all codes (bit 5) disables the selected-DTC checkbox and clears
          // bit 2, the mirror of the bit-2 rule above.
          if (pVar.getBit(pBitNr)) {
            mp.ctrl.checkBox.obdAutoEraseSelectedDtc.setEnabled(false);
            mp.mem.obdSettings.bitSettings.setBit(2, false, true);
            mp.mem.obdSettings.bitSettings.write();
          }
          else {
            // чтобы не поднималось в любуом слцчае - нужна еще проверка на бит 7
            if (!mp.mem.obdSettings.bitSettings.getBit(7)) {
              // The selected-DTC checkbox is re-enabled only when bit 7 is off, so clearing bit 5
              // does not undo the lock that bit 7 imposes.
              mp.ctrl.checkBox.obdAutoEraseSelectedDtc.setEnabled(true);
            }
          }
        }
      }
    });
    // красная кнока - отрубить оба вышеперечисленных с ределом
    new BindCheckBox(mp.ctrl.checkBox.obdAutoEraseAftIgn, mp.mem.obdSettings.bitSettings).
      bindBit(7);
    mp.mem.obdSettings.bitSettings.addChangeBitListener(7, new VmListenerChangeBit() {
      @Override
      public void changeBitListener(VmVariable pVar, int pBitNr) {
        // ограничения нового интерфейса
        if (mp.mem.config.firmFeatures.getBit(30)) {
          // With bit 30, bit 7 wins over both other options: it disables both checkboxes and
          // clears bits 2 and 5 in one write.
          if (pVar.getBit(pBitNr)) {
            mp.ctrl.checkBox.obdAutoEraseSelectedDtc.setEnabled(false);
            mp.ctrl.checkBox.obdAutoEraseAll.setEnabled(false);
            mp.mem.obdSettings.bitSettings.setBit(2, false, true);
            mp.mem.obdSettings.bitSettings.setBit(5, false, true);
            mp.mem.obdSettings.bitSettings.write();
          }
          else {
            mp.ctrl.checkBox.obdAutoEraseSelectedDtc.setEnabled(true);
            mp.ctrl.checkBox.obdAutoEraseAll.setEnabled(true);
          }
        }
      }
    });
    // warn about possible engine damage
    if (mp.ctrl.checkBox.obdAutoEraseFuelTrim!=null) {
      // Each of the four auto-erase checkboxes shows the same warning, only when it becomes
      // selected; unselecting shows nothing.
      mp.ctrl.checkBox.obdAutoEraseFuelTrim.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          if (mp.ctrl.checkBox.obdAutoEraseFuelTrim.isSelected()) {
            JOptionPane.showMessageDialog(mp.ctrl.dialog.main, 
                mp.lang.getValue("obdDamageEngine.value", 
                    "Enabling this option may cause engine damage.")+
                    "\n"+
                    mp.lang.getValue("obdOwnRisk.value", 
                        "Turn this option on at your own risk."), 
                        mp.softConst.PROG_NAME_SHORT, 
                        JOptionPane.WARNING_MESSAGE);
          }
        }
      });
    }
    if (mp.ctrl.checkBox.obdAutoEraseAll!=null) {
      mp.ctrl.checkBox.obdAutoEraseAll.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          if (mp.ctrl.checkBox.obdAutoEraseAll.isSelected()) {
            JOptionPane.showMessageDialog(mp.ctrl.dialog.main, 
                mp.lang.getValue("obdDamageEngine.value", 
                    "Enabling this option may cause engine damage.")+
                    "\n"+
                    mp.lang.getValue("obdOwnRisk.value", 
                        "Turn this option on at your own risk."), 
                        mp.softConst.PROG_NAME_SHORT, 
                        JOptionPane.WARNING_MESSAGE);
          }
        }
      });
    }
    if (mp.ctrl.checkBox.obdAutoEraseAftIgn!=null) {
      mp.ctrl.checkBox.obdAutoEraseAftIgn.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          if (mp.ctrl.checkBox.obdAutoEraseAftIgn.isSelected()) {
            JOptionPane.showMessageDialog(mp.ctrl.dialog.main, 
                mp.lang.getValue("obdDamageEngine.value", 
                    "Enabling this option may cause engine damage.")+
                    "\n"+
                    mp.lang.getValue("obdOwnRisk.value", 
                        "Turn this option on at your own risk."), 
                        mp.softConst.PROG_NAME_SHORT, 
                        JOptionPane.WARNING_MESSAGE);
          }
        }
      });
    }
    if (mp.ctrl.checkBox.obdAutoEraseSelectedDtc!=null &&
        mp.ctrl.iface.obdAutoDeleteDtcWindow!=null) {
      mp.ctrl.checkBox.obdAutoEraseSelectedDtc.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          if (mp.ctrl.checkBox.obdAutoEraseSelectedDtc.isSelected()) {
            JOptionPane.showMessageDialog(mp.ctrl.dialog.main, 
                mp.lang.getValue("obdDamageEngine.value", 
                    "Enabling this option may cause engine damage.")+
                    "\n"+
                    mp.lang.getValue("obdOwnRisk.value", 
                        "Turn this option on at your own risk."), 
                        mp.softConst.PROG_NAME_SHORT, 
                        JOptionPane.WARNING_MESSAGE);
            // проверка на то фто список пустой и если да то автоматом открыть селект DTC
            boolean emptyFlag=true;
            // The table counts as empty only if every entry is 0; one non-zero entry anywhere
            // makes it non-empty.
            for (VmVariable vmVar:mp.mem.obdSettings.obdDtcTable) {
              if (vmVar.getInt()!=0) {
                emptyFlag=false;
              }
            }
            // For an empty table the selection window opens at once and every table entry's
            // listeners are fired so the window shows the current contents.
            if (emptyFlag) {
              mp.ctrl.iface.obdAutoDeleteDtcWindow.openWindow(mp);
              for (VmVariable vmVar:mp.mem.obdSettings.obdDtcTable) {
                vmVar.runChangeListeners(-1);
              }
            }
          }
        }
      });
    }
    if (mp.ctrl.button.obdDtcList!=null &&
        mp.ctrl.iface.obdAutoDeleteDtcWindow!=null) {
      mp.ctrl.button.obdDtcList.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          mp.ctrl.iface.obdAutoDeleteDtcWindow.openWindow(mp);
          for (VmVariable vmVar:mp.mem.obdSettings.obdDtcTable) {
            vmVar.runChangeListeners(-1);
          }
        }
      });
    }
    // manual DTC reading panel
    if (mp.ctrl.button.obdReadDtc!=null) {
      mp.ctrl.button.obdReadDtc.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          // Command 1 reads the DTCs; the waiting message uses its own key, with 3000 passed to
          // waiting.on.
          mp.mem.obdCmd.sendCommand(1);
          mp.waiting.on(38465289, 
              mp.lang.getValue("waitReading.value", "Reading..."), 3000);
        }
      });
    }
    // manual DTC erasing panel
    if (mp.ctrl.button.obdClearDtc!=null) {
      mp.ctrl.button.obdClearDtc.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          // The erase command 2 is sent only after the user confirms with OK; cancelling or
          // closing the dialog sends nothing.
          if (JOptionPane.showConfirmDialog(mp.ctrl.dialog.main, 
              mp.lang.getValue("obdClearDtcErrorTurnOff.value", 
                  "Clear DTC error should be performed on the engine off."), 
                  mp.softConst.PROG_NAME_SHORT, 
                  JOptionPane.OK_CANCEL_OPTION)==JOptionPane.OK_OPTION) {
            mp.mem.obdCmd.sendCommand(2);
            mp.waiting.on(38465281, 
                mp.lang.getValue("waitErasing.value", "Erasing..."), 
                3000, new ActionListener() {
                  @Override
                  public void actionPerformed(ActionEvent ae) {
                    JOptionPane.showMessageDialog(mp.ctrl.dialog.main, 
                        mp.lang.getValue("obdErasCmdSend.value", 
                            "Erase command is sent."), 
                            mp.softConst.PROG_NAME_SHORT, 
                            JOptionPane.INFORMATION_MESSAGE);
                  }
            });
          }
        }
      });
    }
    // manual errors reading
    mp.mem.obdReadings.pendingCount.addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        // A new pending count rereads the whole pending-code table in one request: from the first
        // entry's address for length times the first entry's size bytes, so the entries must be
        // contiguous and all of the same size. The stored-code table below is read the same way.
        mp.mem.obdReadings.memory.read(
            mp.mem.obdReadings.pendingErrors[0].getAddress(), 
            mp.mem.obdReadings.pendingErrors.length*mp.mem.obdReadings.
            pendingErrors[0].getSize());
      }
    });
    mp.mem.obdReadings.storedCount.addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        mp.mem.obdReadings.memory.read(
            mp.mem.obdReadings.storedErrors[0].getAddress(), 
            mp.mem.obdReadings.storedErrors.length*mp.mem.obdReadings.
            storedErrors[0].getSize());
      }
    });
    // Each pending-code label gets its own decoder listener, up to the shorter of the label and
    // variable arrays; stored codes below likewise.
    if (mp.ctrl.label.obdPendingError!=null) {
      for (int idx=0; idx<mp.ctrl.label.obdPendingError.length &&
          idx<mp.mem.obdReadings.pendingErrors.length; idx++) {
        mp.mem.obdReadings.pendingErrors[idx].addChangeListener(new 
            ObdErrorListaner(mp.ctrl.label.obdPendingError[idx]));
      }
    }
    if (mp.ctrl.label.obdStoredError!=null) {
      for (int idx=0; idx<mp.ctrl.label.obdStoredError.length &&
          idx<mp.mem.obdReadings.storedErrors.length; idx++) {
        mp.mem.obdReadings.storedErrors[idx].addChangeListener(new 
            ObdErrorListaner(mp.ctrl.label.obdStoredError[idx]));
      }
    }
    // The count labels show the plain number of pending and stored codes; the same is done for the
    // ELM counts after this.
    mp.mem.obdReadings.pendingCount.addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        if (mp.ctrl.label.obdPendingCount!=null) {
          mp.ctrl.label.obdPendingCount.setText(String.valueOf(
              mp.mem.obdReadings.pendingCount.getInt()));
        }
      }
    });
    mp.mem.obdReadings.storedCount.addChangeListener(new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        if (mp.ctrl.label.obdStoredCount!=null) {
          mp.ctrl.label.obdStoredCount.setText(String.valueOf(
              mp.mem.obdReadings.storedCount.getInt()));
        }
      }
    });
    mp.mem.elmReadings.pendingTCs.getVmVariable().addChangeListener(
        new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        if (mp.ctrl.label.elmPendingCount!=null) {
          mp.ctrl.label.elmPendingCount.setText(String.valueOf(
              mp.mem.elmReadings.pendingTCs.getVmVariable().getInt()));
        }
      }
    });
    mp.mem.elmReadings.storedTCs.getVmVariable().addChangeListener(
        new VmListenerChange() {
      @Override
      public void changeListener(VmVariable pVar) {
        if (mp.ctrl.label.elmStoredCount!=null) {
          mp.ctrl.label.elmStoredCount.setText(String.valueOf(
              mp.mem.elmReadings.storedTCs.getVmVariable().getInt()));
        }
      }
    });
    
    // refresh after unlock
    mp.passwordProtection.addUnockListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent ae) {
        // After an unlock, refiring the status and settings listeners reapplies the enabling rules
        // and status labels that depend on these bits.
        mp.mem.obdReadings.bitReadings.runChangeListeners(-1);
        mp.mem.obdSettings.bitSettings.runChangeListeners(-1);
      }
    });
    
    // initial values
    mp.mem.obdSettings.ecuAddress1.setInt(0x7e0, true);
    mp.mem.obdSettings.ecuPids1.setInt(-1, true);
    // Fires the ECU index listeners after the first ECU's address and PID mask are set, so the ECU
    // buttons and reading visibility reflect these values.
    mp.mem.obdSettings.ecuIndex.runChangeListeners(-1);
    mp.mem.obdSettings.parameters.setInt(-1, true);
    mp.mem.obdSettings.bitSettings.runChangeListeners(-1);
    // Starting display values: bit 2 set shows the connected state, a stored count of 1 shows the
    // stored-code icon, and status 0x12 shows closed loop.
    mp.mem.obdReadings.bitReadings.setInt(2, true);
    mp.mem.obdReadings.storedCount.setInt(1, true);
    mp.mem.obdReadings.systemStatus.setInt(0x012, true);

    // The same seeding for the ELM side, followed by firing its ECU index and settings listeners.
    mp.mem.elmSettings.ecu1Address.setInt(0x7e0, true);
    mp.mem.elmSettings.ecu1Pids1.setInt(0xbfffffff, true);
    mp.mem.elmSettings.ecu1Pids2.setInt(0xffffffff, true);
    mp.mem.elmSettings.ecu1Pids3.setInt(0xffffffff, true);
    mp.mem.elmSettings.ecuIndex.runChangeListeners(-1);
    mp.mem.elmSettings.bitSettings.runChangeListeners(-1);
  }
  
  // DTC errors listaner
  private class ObdErrorListaner implements VmListenerChange {
    /**
     * Decodes one 16-bit code variable into text for one label; 0 hides the label.
     */
    private JLabel label;
    /**
     * The label starts hidden until a non-zero code arrives.
     */
    ObdErrorListaner(JLabel pLabel) {
      label=pLabel;
      label.setVisible(false);
    }
    @Override
    public void changeListener(VmVariable pVar) {
      // A 0 value means no code; any other value is shown with its letter, digits and an optional
      // translated description.
      int data=pVar.getInt();
      String code="P";
      if (data==0) {
        label.setVisible(false);
      }
      else {
        // Bits 6-7 give the letter P, C, B or U. Example 0x3401: bits 6-7 are 0 (P), bits 4-5 are
        // 0, low nibble 1, bits 12-15 are 3, bits 8-11 are 4, so the text is "P0134".
        int d=(data>>6)&0x3; // Character of DTC
        if (d==0) code="P";
        if (d==1) code="C";
        if (d==2) code="B";
        if (d==3) code="U";
        // emperical
        code=String.format("%s%d%X%X%X", code, 
            (data>>4)&0x3, 
            (data)&0xf,    
            (data>>12)&0xf,
            (data>>8)&0xf);
        // A description is looked up under dtc plus the code, e.g. dtcP0134.value; an empty result
        // leaves only the code.
        String desc=mp.lang.getValue("dtc"+code+".value", "");
        if (desc!=null && desc.length()>0) {
          code=code+" - "+desc;
        }
        label.setText(code);
        label.setVisible(true);
      }
    }
  }

  // class for display obd readings
  private class BindObdReadings {
    /**
     * Binds one reading variable to one label, formatted by mode; the checkbox, when present,
     * decides whether the value or "-" is shown.
     */
    private JCheckBox checkBox;
    private JLabel label;
    private VmVariable var;
    private int mode;
    private Units units;
    BindObdReadings(JCheckBox pCheckBox, JLabel pLabel, VmVariable pVar) {
      checkBox=pCheckBox;
      label=pLabel;
      var=pVar;
      mode=0;
      units=null;
    }
    /**
     * Mode 0 to 7 shows an integer with that many decimal places, mode 10 multiplies by ten
     * without a dot, and mode -1 shows loop status text. Any other mode adds no listener. With
     * neither checkbox nor label nothing is bound.
     */
    void bind(int pMode, Units pUnits) {
      if (checkBox==null && label==null) return;
      mode=pMode;
      units=pUnits;
      // changeListener for some modes
      if ((mode>=0 && mode<=7) || mode==10) {
        // The listener reads mode and units from the fields, which bind set before registering it.
        var.addChangeListener(new VmListenerChange() {
          @Override
          public void changeListener(VmVariable pVar) {
            int val=pVar.getInt();
            // Mode 10 example: raw 25 becomes 250 with no decimal point.
            int dotPos=mode;
            if (mode==10) {
              val*=10;
              dotPos=0;
            }
            // Units replace the mode's decimal places: the value is scaled with scaleInt plus
            // offsetInt, cast to int, and the unit's dot count is used.
            if (units!=null) {
              val=(int)(val*units.getUnit().scaleInt+units.getUnit().offsetInt);
              dotPos=units.getUnit().dot;
            }
            String s=String.valueOf(val);
            // Pads with leading zeros so at least one digit stays before the point: mode 2 with 7
            // gives "007", then "0.07"; with 123 gives "1.23".
            if (dotPos>0) {
              if (val>=0) {
                while (s.length()<dotPos+1) s="0"+s;
              }
              else {
                // Negative values are padded without the sign, which is added back afterwards:
                // mode 1 with -5 gives "05", then "-05", then "-0.5".
                s=s.substring(1, s.length());
                while (s.length()<dotPos+1) s="0"+s;
                s="-"+s;
              }
              s=s.substring(0, s.length()-dotPos)+"."+s.substring(s.length()-dotPos, s.length());
            }
            // The value is formatted even when the reading is switched off; the unchecked checkbox
            // only replaces the text with "-".
            if (checkBox!=null && !checkBox.isSelected()) {
              s="-";
            }
            if (label!=null) {
              label.setText(s);
            }
          }
        });
      }
      // The label name is set along with the text, so each state also has an identifying name; an
      // unchecked reading clears both.
      if (mode==-1) {
        var.addChangeListener(new VmListenerChange() {
          @Override 
          public void changeListener(VmVariable pVar) {
            if (label==null) return;
            int val=pVar.getInt() & 0xff;
            label.setText(mp.lang.getValue("obdReadSystemStatusUnknown.text", "Unknown"));
            label.setName("obdReadSystemStatusUnknown");
            // Unknown is the default; open loop replaces it for 0x01, 0x04 or 0x08, and closed
            // loop is tested last, so a value with both kinds of bits, such as 0x06, shows closed
            // loop.
            if ((val&0x0d) != 0) {
              label.setText(mp.lang.getValue("obdReadSystemStatusOpenLoop.text", "Open loop"));
              label.setName("obdReadSystemStatusOpenLoop");
            }
            if ((val&0x12) != 0) {
              label.setText(mp.lang.getValue("obdReadSystemStatusClosedLoop.text", "Closed loop"));
              label.setName("obdReadSystemStatusClosedLoop");
            }
            if (checkBox!=null && !checkBox.isSelected()) {
              label.setText("-");
              label.setName("");
            }
          }
        });
      }
    }
  }
  /**
   * Binds an ELM reading that has no numeric unit; its label shows the reading's own formatted
   * value on every change.
   */
  private class BindElmReadings {
    private JCheckBox checkBox;
    private JLabel label;
    private VmVariable var;
    private final ElmReading reading;
    BindElmReadings(JCheckBox pCheckBox, JLabel pLabel, ElmReading pReading) {
      checkBox=pCheckBox;
      label=pLabel;
      var=pReading.getVmVariable();
      reading=pReading;
    }
    /**
     * Does nothing when both checkbox and label are null; the checkbox is kept but not consulted
     * by the listener.
     */
    void bind() {
      if (checkBox==null && label==null) return;
      var.addChangeListener(new VmListenerChange() {
        @Override
        public void changeListener(VmVariable pVar) {
          if (label==null) return;
          label.setText(reading.getFormattedValue());
        }
      });
    }
  }
  
  // ECU address buttons
  private class BindObdAddressEcu {
    /**
     * Shows one found OBD ECU on a button as its address and the number of PIDs it supports.
     */
    private AbstractButton button;
    private VmVariable address;
    private VmVariable pidsAvailable;
    BindObdAddressEcu(AbstractButton pButton, VmVariable pAddress, VmVariable pPidsAvailable) {
      button=pButton;
      address=pAddress;
      pidsAvailable=pPidsAvailable;
    }
    /**
     * A button with both address and PID mask 0 is hidden, so empty slots in the ECU list
     * disappear.
     */
    void bind() {
      if (button!=null) {
        VmListenerChange listener=new VmListenerChange() {
          @Override
          public void changeListener(VmVariable pVar) {
            if (address.getInt()==0 &&
                pidsAvailable.getInt()==0) {
              button.setVisible(false);
            }
            else {
              button.setVisible(true);
            }
            // Counts every set bit of the 32-bit mask: address 0x10 with mask 0x7 gives "0x10
            // (3)", and mask -1 counts 32.
            int p=pidsAvailable.getInt(); 
            int pidsQty=0;
            for (int bit=0; bit<32; bit++) {
              if ((p&(1<<bit))!=0) {
                pidsQty++;
              }
            }
            button.setText(String.format("0x%X (%d)", address.getInt(), pidsQty));
          } 
        };
        address.addChangeListener(listener);
        pidsAvailable.addChangeListener(listener);
        // Called once by hand so the button reflects the current values before any change arrives;
        // pVar is not used, so null is accepted.
        listener.changeListener(null);
      }
    }
  }
  /**
   * ELM form of the ECU button: the PID count is summed over all words of the ECU's PID array.
   */
  private class BindElmAddressEcu {
    private AbstractButton button;
    private VmVariable address;
    private VmVariable[] pidsAvailable;
    BindElmAddressEcu(AbstractButton pButton, VmVariable pAddress, VmVariable[] pPidsAvailable) {
      button=pButton;
      address=pAddress;
      pidsAvailable=pPidsAvailable;
    }
    void bind() {
      if (button!=null) {
        VmListenerChange listener=new VmListenerChange() {
          @Override
          public void changeListener(VmVariable pVar) {
            int pCount=0;
            for (int i=0; i<pidsAvailable.length; i++) {
              int ps=pidsAvailable[i].getInt();
              // Bit 0 of each word is not counted, so each word adds at most 31; three words of
              // 0xffffffff give 93.
              for (int j=1; j<32; j++) {
                pCount+=(ps&(1<<j))!=0 ? 1:0;
              }
            }
            button.setVisible(address.getInt()!=0 || pCount!=0);
            button.setText(String.format("0x%X (%d)", address.getInt(), pCount));
          } 
        };
        address.addChangeListener(listener);
        for (VmVariable vmVar:pidsAvailable) {
          vmVar.addChangeListener(listener);
        }
        // Same initial refresh as the OBD button; the button stays visible if either the address
        // or the count is non-zero.
        listener.changeListener(null);
      }
    }
  }

}
