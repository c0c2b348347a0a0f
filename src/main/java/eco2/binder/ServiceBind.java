/*
 * Connects the service screen to the ECU configuration variables in mp.mem. bind stores the
 * MainProgram, then runs one setup method per screen section. Each section adds change listeners
 * that format variable values into labels, and action listeners that set a variable or the command
 * variable, write it to the device and sometimes re-read it after a delay. Control references are
 * null-checked before most bindings, so a layout without that control skips the binding. Two inner
 * listeners recompute warranty and credit days left, and the PDF report buttons build their files
 * on background threads.
 */
package eco2.binder;

import eco2.Const;
import eco2.InterfaceBind;
import eco2.MainProgram;
import eco2.pdfpages.DynoPagePdf;
import eco2.pdfpages.ServicePagePdf;

import eg.common.ActionDelayListener;
import eg.misc.LimitTextField;
import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;
import eg.protocol.bind.BindComboBox;
import eg.protocol.bind.BindMethodString;
import eg.protocol.bind.BindTextComponent;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Stateless apart from the MainProgram reference. It does all its work once, in bind, by attaching
 * listeners that stay registered on the variables and controls.
 */
public class ServiceBind implements InterfaceBind{

    /**
     * Set by bind and read by every listener created here. Listeners fire only after bind has run,
     * so they never see it unset.
     */
    private MainProgram mp;

    /**
     * Must be called with a MainProgram whose ctrl and mem trees are already built, because every
     * setup method dereferences them at once.
     */
    @Override
    public void bind(MainProgram pMp) {
        mp = pMp;
        
        // Each setup method registers its own listeners independently. The order only decides the
        // order in which listeners are added to variables that more than one section watches.
        workingTime();
        settingsModification();
        ecuInfo();
        inspection();
        emergencyStartGas();
        ecuLock();
        instalationData();
        createPdfRaport();
    }

    /**
     * Binds the engine time counters (gas, petrol, total), the gas filter timer and the injector
     * timer and cycle counter, plus the two reset buttons.
     */
    private void workingTime(){
        
        // A single listener instance is registered on both the total and gas time variables.
        // Whichever one changes, it re-reads both, so all three labels stay consistent.
        DisplayWorkingTime dwt = new DisplayWorkingTime();
        mp.mem.config.allWorkingTime.addChangeListener(dwt);
        mp.mem.config.gasWorkingTime.addChangeListener(dwt);
        
        if (mp.ctrl.label.srvFilterWorkingTimeValue != null){
            // filterWorkingTime is shown as minutes split into hours and minutes, e.g. 125 becomes
            // 125/60 = 2 and 125%60 = 5, giving "2h 05m".
            mp.mem.config.filterWorkingTime.addChangeListener(new VmListenerChange() {
                public void changeListener(VmVariable pVar) {
                    int val = pVar.getInt();
                    mp.ctrl.label.srvFilterWorkingTimeValue.setText(String.format("%dh %02dm",val/60,val%60));
                }
            });
        }
        
        if (mp.ctrl.button.srvFilterWorkingTimeClear != null){
            mp.ctrl.button.srvFilterWorkingTimeClear.addActionListener(new ActionListener() {
            
                public void actionPerformed(ActionEvent ae) {
                    // The reset is offered only while connected. When disconnected the button does
                    // nothing, without a message.
                    if (mp.connectManager.getConnectState()){
                        if (JOptionPane.showConfirmDialog(
                                mp.ctrl.dialog.main,
                                mp.lang.getValue("timeWorkingResetFilter.value","Reset time working only after change gas filter.")+"\n"+
                                mp.lang.getValue("timeWorkingResetQuestion.value","Do you want reset time working?"),
                                mp.softConst.PROG_NAME_SHORT,
                                JOptionPane.OK_CANCEL_OPTION)
                            == JOptionPane.OK_OPTION){

                            // command 18: reset the gas filter working time
                            mp.mem.cmd.command.setInt(18,true);
                            // The command takes effect only when written to the device. setInt
                            // alone changes the local copy.
                            mp.mem.cmd.command.write();
                            // Marks the settings as changed so the rest of the program knows the
                            // device configuration was altered.
                            mp.changeSettings.notifySettingsModification();
                            // The re-read is delayed 500 ms to give the device time to apply the
                            // command, so the label then shows the reset value instead of the
                            // stale one.
                            new ActionDelayListener(500,new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                    mp.mem.config.filterWorkingTime.read();
                                }
                            }).performLater();
                        }
                    }
                }
            });
        }
        // Drives the cycles label's setText from injectorCycles through BindMethodString. The
        // label is refreshed whenever the variable changes.
        new BindMethodString("setText", mp.ctrl.label.srvInjectorCyclesValue, mp.mem.config.injectorCycles).bindInt();
        
        if (mp.ctrl.label.srvInjectorWorkingTimeSValue != null){
            mp.mem.config.injectorWorkingTimeS.addChangeListener(new VmListenerChange() {
                public void changeListener(VmVariable pVar) {
                    int val = pVar.getInt();
                    // The injector time is held in seconds. For example, 3725 gives 3725/3600 = 1
                    // hour, (3725%3600)/60 = 2 minutes and 3725%60 = 5 seconds, shown as "1h 02m
                    // 05s".
                    mp.ctrl.label.srvInjectorWorkingTimeSValue.setText(String.format("%dh %02dm %02ds",val/3600,(val%3600)/60,val%60));
                }
            });
        }
        
        if (mp.ctrl.button.srvInjectorWorkingTimeClear != null){
            mp.ctrl.button.srvInjectorWorkingTimeClear.addActionListener(new ActionListener() {
            
                public void actionPerformed(ActionEvent ae) {
                    if (mp.connectManager.getConnectState()){
                        if (JOptionPane.showConfirmDialog(
                                mp.ctrl.dialog.main,
                                mp.lang.getValue("timeWorkingResetInjector.value","Reset time working only after change gas injectors.")+"\n"+
                                mp.lang.getValue("timeWorkingResetQuestion.value","Do you want reset time working?"),
                                mp.softConst.PROG_NAME_SHORT,
                                JOptionPane.OK_CANCEL_OPTION)
                            == JOptionPane.OK_OPTION){

                            // command 19: reset the gas injector working time
                            mp.mem.cmd.command.setInt(19,true);
                            mp.mem.cmd.command.write();
                            mp.changeSettings.notifySettingsModification();
                            new ActionDelayListener(500,new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                    // Both the time and the cycle count are re-read, because the
                                    // same reset command affects both counters shown for the
                                    // injectors.
                                    mp.mem.config.injectorWorkingTimeS.read();
                                    mp.mem.config.injectorCycles.read();
                                }
                            }).performLater();
                        }
                    }
                }
            });
        }

        
        
    }
    
    /**
     * Adds handlers for the service and dyno report buttons. Each builds its PDF page object,
     * saves it in the reports directory under the settings directory, and opens the folder and the
     * file.
     */
    private void createPdfRaport(){
        if (mp.ctrl.button.createPdfRaportService != null){
            mp.ctrl.button.createPdfRaportService.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The PDF is generated on a new thread so the button handler returns at once
                    // and the GUI stays responsive while the file is written.
                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            String path = mp.settingsMainDir+"/"+Const.RAPORTS_DIR;
                            ServicePagePdf page = new ServicePagePdf(mp);
                            
                            // The timestamp comes from the page's own generation date, formatted
                            // down to the second. Two reports made in different seconds therefore
                            // get different file names.
                            String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(page.getGenerationDate());
                            
                            String name = path+"/service_"+date+".pdf";
                            // createPdf returns false on failure. Only a true result leads to
                            // opening the folder and the file; false shows the save error dialog.
                            if (page.createPdf(name)){
                                
                                try {
                                    
                                    // On Linux the folder is opened by running an external file
                                    // manager command. On other systems it goes through
                                    // java.awt.Desktop when the platform supports it.
                                    if (System.getProperty("os.name").equals("Linux")){
                                        Runtime.getRuntime().exec("nautilus "+path);
                                    }else{
                                        if (Desktop.isDesktopSupported()) {
                                            try {
                                                Desktop.getDesktop().open(new File(path));
                                            } catch (IOException ex) {
                                                Logger.getLogger(ServiceBind.class.getName()).log(Level.SEVERE, null, ex);
                                            }
                                        }
                                    }
                                } catch (IOException ex) {
                                    Logger.getLogger(ServiceBind.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                
                                // After the folder, the new PDF itself is opened with the system's
                                // default viewer. An IOException is only logged.
                                if (Desktop.isDesktopSupported()) {
                                    try {
                                        Desktop.getDesktop().open(new File(name));
                                    } catch (IOException ex) {
                                        Logger.getLogger(ServiceBind.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                                
                            }else{
                                JOptionPane.showMessageDialog(
                                    mp.ctrl.dialog.main,
                                    mp.lang.getValue("fileSaveError.value","Save error."),
                                    mp.softConst.PROG_NAME_SHORT,
                                    JOptionPane.ERROR_MESSAGE);
                            }
                            
                        }
                    });
                    t.start();
                    
                    
                }});
        }
        // Same flow as the service report, but builds a DynoPagePdf and prefixes the file name
        // with "dyno_".
        if (mp.ctrl.button.createPdfRaportDyno != null){
            mp.ctrl.button.createPdfRaportDyno.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            String path = mp.settingsMainDir+"/"+Const.RAPORTS_DIR;
                            DynoPagePdf page = new DynoPagePdf(mp);
                            
                            String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(page.getGenerationDate());
                            
                            String name = path+"/dyno_"+date+".pdf";
                            if (page.createPdf(name)){
                                
                                try {
                                    
                                    if (System.getProperty("os.name").equals("Linux")){
                                        Runtime.getRuntime().exec("nautilus "+path);
                                    }else{
                                        if (Desktop.isDesktopSupported()) {
                                            try {
                                                Desktop.getDesktop().open(new File(path));
                                            } catch (IOException ex) {
                                                Logger.getLogger(ServiceBind.class.getName()).log(Level.SEVERE, null, ex);
                                            }
                                        }
                                    }
                                } catch (IOException ex) {
                                    Logger.getLogger(ServiceBind.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                
                                if (Desktop.isDesktopSupported()) {
                                    try {
                                        Desktop.getDesktop().open(new File(name));
                                    } catch (IOException ex) {
                                        Logger.getLogger(ServiceBind.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                                
                            }else{
                                JOptionPane.showMessageDialog(
                                    mp.ctrl.dialog.main,
                                    mp.lang.getValue("fileSaveError.value","Save error."),
                                    mp.softConst.PROG_NAME_SHORT,
                                    JOptionPane.ERROR_MESSAGE);
                            }
                            
                        }
                    });
                    t.start();
                    
                    
                }});
        }
    }
    
    /**
     * Recomputes all three time labels from the two stored counters. Petrol time is not stored but
     * derived as total minus gas.
     */
    private class DisplayWorkingTime implements VmListenerChange{
        public void changeListener(VmVariable pVar) {
            int gas = mp.mem.config.gasWorkingTime.getInt();
            int total = mp.mem.config.allWorkingTime.getInt();
            // For example, a total of 600 minutes and gas of 450 give petrol = 150, shown as "2h
            // 30m".
            int petrol = total - gas;
            if (mp.ctrl.label.srvGasTimeValue != null){
                mp.ctrl.label.srvGasTimeValue.setText(String.format("%dh %02dm",gas/60,gas%60));
            }
            if (mp.ctrl.label.srvPetrolTimeValue != null){
                mp.ctrl.label.srvPetrolTimeValue.setText(String.format("%dh %02dm",petrol/60,petrol%60));
            }
            if (mp.ctrl.label.srvTotalTimeValue != null){
                mp.ctrl.label.srvTotalTimeValue.setText(String.format("%dh %02dm",total/60,total%60));
            }
        }
    }
    
    /**
     * Shows this computer's id, the id of the last computer that changed the settings, and the
     * date of the last change.
     */
    private void settingsModification(){
        if (mp.ctrl.label.srvThisPcIdValue != null){
            // Set once at bind time, because pcIdString belongs to the program and does not come
            // from a device variable.
            mp.ctrl.label.srvThisPcIdValue.setText(mp.pcIdString);
        }
        // Drives the last-PC-id label's setText from lastPCIdNumber through BindMethodString,
        // using its hex formatting with argument 2.
        new BindMethodString("setText", mp.ctrl.label.srvLastPcIdValue, mp.mem.config.lastPCIdNumber).bindHexMsb(2);
        
        if (mp.ctrl.label.srvLastDateValue != null){
            mp.mem.config.lastModifyTime.addChangeListener(new VmListenerChange() {
                public void changeListener(VmVariable pVar) {
                    // The value is widened to long before the multiplication by 1000 on the next
                    // lines. A seconds count around two billion multiplied as int would overflow.
                    long czas = pVar.getInt();
                    DateFormat form = DateFormat.getDateInstance( DateFormat.MEDIUM );
                    form.setTimeZone(TimeZone.getTimeZone("GMT"));
                    // The stored value is seconds since the epoch and Date needs milliseconds. For
                    // example, 86400 becomes 86,400,000 ms, which is one day after the epoch,
                    // formatted in GMT.
                    Date dat = new Date(czas*1000);
                    mp.ctrl.label.srvLastDateValue.setText(form.format(dat));
                }
            });
        }
    }
    
    /**
     * Decodes the ECU type text, serial number, id number and firmware version from configuration
     * variables into the service and menu labels.
     */
    private void ecuInfo(){
        
        if (mp.ctrl.label.srvEcuTypeValue != null){
            // The type text depends on both ecuVersion and softType. This one listener is
            // therefore registered on both, and reads both values each time.
            VmListenerChange ecuTypeOrSoftTypeChangeListener = new VmListenerChange() {

                public void changeListener(VmVariable pVar) {

                    int eVer = mp.mem.config.ecuVersion.getInt();
                    int sType = mp.mem.config.softType.getInt();
                    // upper nibble selects the device family, lowest nibble holds the cylinder count
                    int val = eVer & 0xF000;
                    // For example, eVer 0x2004 gives family 0x2000 and a cylinder count of "4".
                    String cylCount = String.valueOf(eVer & 0x000F);
                    String ecuTypeText = null;
                    // Each family selects a row of DEV_NAMES. softType selects the column within
                    // that row. Only some variants append "-" and the cylinder count.
                    switch(val){
                        case 0x0000:
                            ecuTypeText=mp.softConst.DEV_NAMES[0][0];
                            break;
                        case 0x1000:
                            ecuTypeText=mp.softConst.DEV_NAMES[1][0];
                            break;
                        case 0x2000:
                            // With family 0x2000 and sType 4, eVer 0x2004 yields DEV_NAMES[2][1] +
                            // "-4". Any other sType yields DEV_NAMES[2][0] with no count.
                            if(sType == 4){
                                ecuTypeText=mp.softConst.DEV_NAMES[2][1]+"-"+cylCount;
                            }else{
                                ecuTypeText=mp.softConst.DEV_NAMES[2][0];
                            }
                            break;
                        // Family 0x3000 is the only one with three variants: sType 4 picks column
                        // 2, sType 3 picks column 1 plus the cylinder count, and anything else
                        // picks column 0.
                        case 0x3000:
                            if(sType == 4){
                                ecuTypeText=mp.softConst.DEV_NAMES[3][2];
                            }else if(sType == 3){
                                ecuTypeText=mp.softConst.DEV_NAMES[3][1]+"-"+cylCount;
                            }else{
                                ecuTypeText=mp.softConst.DEV_NAMES[3][0];
                            }
                            break;
                        case 0x4000:
                            if(sType == 4){
                                ecuTypeText=mp.softConst.DEV_NAMES[4][1]+"-"+cylCount;
                            }else{
                                ecuTypeText=mp.softConst.DEV_NAMES[4][0]+"-"+cylCount;
                            }
                            break;
                        case 0x5000:
                            ecuTypeText=mp.softConst.DEV_NAMES[5][0];
                            break;
                        case 0x6000:
                            if(sType == 4){
                                ecuTypeText=mp.softConst.DEV_NAMES[6][1]+"-"+cylCount;
                            }else{
                                ecuTypeText=mp.softConst.DEV_NAMES[6][0];
                            }
                            break;
                        case 0x7000:
                            ecuTypeText=mp.softConst.DEV_NAMES[7][0]+"-"+cylCount;
                            break;
                        case 0x8000:
                            ecuTypeText=mp.softConst.DEV_NAMES[8][0];
                            break;
                        // A family value above 0x8000 falls here and is shown literally as
                        // "UNKNOWN".
                        default:
                            ecuTypeText="UNKNOWN";
                            break;
                    }

                    // The same text goes to the service label and to the menu label.
                    mp.ctrl.label.srvEcuTypeValue.setText(ecuTypeText);
                    mp.ctrl.label.menuEcuTypeValue.setText(ecuTypeText);
                }
            };
            mp.mem.config.ecuVersion.addChangeListener(ecuTypeOrSoftTypeChangeListener);
            mp.mem.config.softType.addChangeListener(ecuTypeOrSoftTypeChangeListener);
        }
        
        if (mp.ctrl.label.srvSerialNumberValue != null){
            mp.mem.config.serialNumber.addChangeListener(new VmListenerChange() {
                public void changeListener(VmVariable pVar) {
                    byte[] sn = pVar.getData();
                    // The four serial bytes form two unsigned big-endian 16-bit numbers. For
                    // example, bytes 0x00 0x0C 0x01 0x00 give 12 and 256, shown as "0012-00256".
                    mp.ctrl.label.srvSerialNumberValue.setText(String.format("%04d-%05d",((sn[0]&0xFF)<<8) | (sn[1]&0xFF),((sn[2]&0xFF)<<8) | (sn[3]&0xFF)));
                }
            });
        }
        
        // Drives the id-number label's setText from the same ecuVersion variable that the type
        // decoder uses, through BindMethodString's hex formatting.
        new BindMethodString("setText", mp.ctrl.label.srvIdNumberValue, mp.mem.config.ecuVersion).bindHexMsb();
        
        if (mp.ctrl.label.srvFirmwareVersionValue != null){
            mp.mem.config.firmwareVersion.addChangeListener(new VmListenerChange() {
                public void changeListener(VmVariable pVar) {
                    byte[] d = pVar.getData();
                    // Bytes are signed in Java, so a negative value has 256 added to get the
                    // unsigned 0 to 255 value. For example, -56 becomes 200.
                    int l = d[0];
                    if (l<0) l+=256;
                    int h = d[1];
                    if (h<0) h+=256;
                    // Byte 1 is the major part and byte 0 the minor part. For example, d[0] = 5
                    // and d[1] = 2 give "2.05".
                    String firmVer = String.format("%d.%02d",h,l);
                    mp.ctrl.label.srvFirmwareVersionValue.setText(firmVer);
                    mp.ctrl.label.menuFirmwareVersionValue.setText(firmVer);
                    // Once a firmware version has been received, the menu's ECU info button is
                    // made visible. It stays visible afterwards, because nothing here hides it
                    // again.
                    if (mp.ctrl.button.menuEcuInfo != null) if (!mp.ctrl.button.menuEcuInfo.isVisible()) mp.ctrl.button.menuEcuInfo.setVisible(true);
                }
            });
                   
        }
    }
    
    /**
     * Shows the time left to the next inspection and lets the user set a new interval from a combo
     * box, or disable it by choosing the first entry.
     */
    private void inspection(){

        if (mp.ctrl.label.srvNextInspectionValue != null){
            mp.mem.config.serviceTime.addChangeListener(new VmListenerChange() {
                public void changeListener(VmVariable pVar) {
                    int val = pVar.getInt();
                    // -1 is the value written when the first combo entry is chosen. It is shown as
                    // dashes instead of a time.
                    if (val == -1){
                        mp.ctrl.label.srvNextInspectionValue.setText("--------");
                    }else{
                        mp.ctrl.label.srvNextInspectionValue.setText(String.format("%dh %02dm",val/60,val%60));
                    }
                }
            });
        }

        if ((mp.ctrl.button.srvSetInspection != null) && (mp.ctrl.comboBox.srvInspection != null)){
            mp.ctrl.button.srvSetInspection.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // The notice appears whenever a non-first entry is chosen, even when no device
                    // is connected and so nothing is written.
                    if (mp.ctrl.comboBox.srvInspection.getSelectedIndex() != 0){
                        JOptionPane.showMessageDialog(
                               mp.ctrl.dialog.main,
                               mp.lang.getValue(
                                   "changeFutureFeature.value",
                                   "If you activate this function, report this fact to the user of the car."),
                               mp.softConst.PROG_NAME_SHORT,
                               JOptionPane.INFORMATION_MESSAGE);
                    }
                    if (mp.connectManager.getConnectState()){
                        VmVariable serviceTime = mp.mem.config.serviceTime;
                        if (mp.ctrl.comboBox.srvInspection.getSelectedIndex() == 0){
                            // Index 0 disables the inspection by storing -1, which the label
                            // listener above renders as dashes.
                            serviceTime.setInt(-1,true);
                        }else{
                            // The selected item's text is parsed as an integer and scaled by 6/5
                            // using integer arithmetic, multiplying before dividing. For example,
                            // "100" gives 120 and "7" gives 42/5 = 8.
                            serviceTime.setInt((Integer.valueOf((String)mp.ctrl.comboBox.srvInspection.getSelectedItem()))*6/5,true);
                        }
                        serviceTime.write();
                    }

                }});
        }        
    }
    
    
    /**
     * Shows and clears the counter of gas starts and binds the combo box that limits it to
     * gasStartMax.
     */
    private void emergencyStartGas(){
        
        new BindMethodString("setText", mp.ctrl.label.srvNumberStartOnGasValue, mp.mem.config.gasStartCounter).bindInt();
        
        if (mp.ctrl.button.srvNumberStartOnGasClear != null){
            mp.ctrl.button.srvNumberStartOnGasClear.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // command 15: clear the gas start counter
                    mp.mem.cmd.command.setInt(15,true);
                    mp.mem.cmd.command.write();
                    // The local counter is zeroed right after the command is sent, so the label
                    // shows 0 without waiting for a re-read. Unlike the time resets, this button
                    // has no connection check and no confirmation dialog.
                    mp.mem.config.gasStartCounter.setInt(0, true);
                    mp.changeSettings.notifySettingsModification();
                }
            });
        }
        // Links the combo box selection to gasStartMax through BindComboBox's index binding, with
        // argument 1.
        new BindComboBox(mp.ctrl.comboBox.srvLimitStartOnGas, mp.mem.config.gasStartMax).bindIndex(1);

    }

    /**
     * Shows the time left until the ECU locks, lets the user set or cancel that time, and shows an
     * unlock button and label only while the ECU reports the locked mode.
     */
    private void ecuLock(){
        if (mp.ctrl.label.srvTimeleftLockValue != null){
            mp.mem.config.timeToLock.addChangeListener(new VmListenerChange() {
                public void changeListener(VmVariable pVar) {
                    int val = pVar.getInt();
                    // Like the inspection timer, -1 means no lock is set and is displayed as
                    // dashes. Other values are minutes.
                    if (val == -1){
                        mp.ctrl.label.srvTimeleftLockValue.setText("--------");
                    }else{
                        mp.ctrl.label.srvTimeleftLockValue.setText(String.format("%dh %02dm",val/60,val%60));
                    }
                }
            });
        }

        if ((mp.ctrl.button.srvSetLockEcuTime != null) && (mp.ctrl.comboBox.srvSetLockEcuTimeValue != null)){
            mp.ctrl.button.srvSetLockEcuTime.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    if (mp.ctrl.comboBox.srvSetLockEcuTimeValue.getSelectedIndex() != 0){
                        JOptionPane.showMessageDialog(
                               mp.ctrl.dialog.main,
                               mp.lang.getValue(
                                   "changeFutureFeature.value",
                                   "If you activate this function, report this fact to the user of the car."),
                               mp.softConst.PROG_NAME_SHORT,
                               JOptionPane.INFORMATION_MESSAGE);
                    }
                    if (mp.connectManager.getConnectState()){
                        VmVariable lockTime = mp.mem.config.timeToLock;
                        // Choosing the first entry cancels the lock. If the ECU is already locked
                        // (mode 13), command 1 is sent 500 ms later, after the cancelled lock time
                        // has been written.
                        if (mp.ctrl.comboBox.srvSetLockEcuTimeValue.getSelectedIndex() == 0){
                            lockTime.setInt(-1,true);
                            // mode 13 means the ECU is currently locked
                            if (mp.mem.readings.mode.getInt() == 13){
                                new ActionDelayListener(500, new ActionListener() {
                                    public void actionPerformed(ActionEvent e) {
                                        mp.mem.cmd.command.setInt(1,true);
                                        mp.mem.cmd.command.write();
                                    }
                                }).performLater();
                            }
                        }else{
                            // Combo entries are in hours and the variable is in minutes. For
                            // example, "10" gives 600, which the label listener shows as "10h
                            // 00m".
                            lockTime.setInt((Integer.valueOf((String)mp.ctrl.comboBox.srvSetLockEcuTimeValue.getSelectedItem()))*60,true);
                        }
                        lockTime.write();
                    }

                }});
        }
        
        // Unlock reuses the set-lock path: it selects the first combo entry and clicks that
        // button, so the cancel-and-command sequence above runs, including its connection check.
        if ((mp.ctrl.button.srvUnlock != null) && (mp.ctrl.button.srvSetLockEcuTime != null) && (mp.ctrl.comboBox.srvSetLockEcuTimeValue != null)){
            mp.ctrl.button.srvUnlock.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    mp.ctrl.comboBox.srvSetLockEcuTimeValue.setSelectedIndex(0);
                    mp.ctrl.button.srvSetLockEcuTime.doClick();
                }});
        }
        
        if ((mp.ctrl.button.srvUnlock != null) && (mp.ctrl.label.srvLockedLabel != null)){
            // Both controls start hidden and are shown only when the mode listener sees 13. They
            // follow every later mode change.
            mp.ctrl.label.srvLockedLabel.setVisible(false);
            mp.ctrl.button.srvUnlock.setVisible(false);
            mp.mem.readings.mode.addChangeListener(new VmListenerChange() {
                public void changeListener(VmVariable pVar) {
                    if (pVar.getInt() == 13){
                        mp.ctrl.label.srvLockedLabel.setVisible(true);
                        mp.ctrl.button.srvUnlock.setVisible(true);
                    }else{
                        mp.ctrl.label.srvLockedLabel.setVisible(false);
                        mp.ctrl.button.srvUnlock.setVisible(false);
                    }
                }
            });
        }
        
    }
    
    /**
     * Binds the installation record fields: the car and owner text fields, the assembly, warranty
     * and credit dates, and the derived days-left labels.
     */
    private void instalationData(){
        // LimitTextField caps the length of each field: 32 characters for most text, 8 for mileage
        // and nozzles, and 128 for the free-text area.
        new LimitTextField(mp.ctrl.misc.srvCarModelTextField).setLimit(32);
        new LimitTextField(mp.ctrl.misc.srvCarEngineTextField).setLimit(32);
        new LimitTextField(mp.ctrl.misc.srvCarMileageTextField).setLimit(8);
        new LimitTextField(mp.ctrl.misc.srvCarVinTextField).setLimit(32);
        new LimitTextField(mp.ctrl.misc.srvNozzlesTextField).setLimit(8);
        new LimitTextField(mp.ctrl.misc.srvAutoServiceTextField).setLimit(32);
        new LimitTextField(mp.ctrl.misc.srvOwnerTextField).setLimit(32);
        new LimitTextField(mp.ctrl.misc.srvContactTextField).setLimit(32);
        new LimitTextField(mp.ctrl.misc.srvOtherTextArea).setLimit(128);
        // bindTextUnfocus connects each text component to its configuration variable through
        // BindTextComponent.
        new BindTextComponent(mp.ctrl.misc.srvCarModelTextField, mp.mem.config.carModel).bindTextUnfocus();
        new BindTextComponent(mp.ctrl.misc.srvCarEngineTextField, mp.mem.config.carEngine).bindTextUnfocus();
        new BindTextComponent(mp.ctrl.misc.srvCarMileageTextField, mp.mem.config.mileage).bindTextUnfocus();
        new BindTextComponent(mp.ctrl.misc.srvCarVinTextField, mp.mem.config.carVin).bindTextUnfocus();
        new BindTextComponent(mp.ctrl.misc.srvNozzlesTextField, mp.mem.config.nozzles).bindTextUnfocus();
        new BindTextComponent(mp.ctrl.misc.srvAutoServiceTextField, mp.mem.config.autoservice).bindTextUnfocus();
        new BindTextComponent(mp.ctrl.misc.srvOwnerTextField, mp.mem.config.owner).bindTextUnfocus();
        new BindTextComponent(mp.ctrl.misc.srvContactTextField, mp.mem.config.contact).bindTextUnfocus();
        new BindTextComponent(mp.ctrl.misc.srvOtherTextArea, mp.mem.config.other).bindTextUnfocus();

        // The date and warranty combo boxes are bound by value through BindComboBox. Each change
        // to these variables also drives the days-left listeners registered below.
        new BindComboBox(mp.ctrl.comboBox.srvAssemblyYear, mp.mem.config.assemblyDateYear).bindValue();
        new BindComboBox(mp.ctrl.comboBox.srvAssemblyMonth, mp.mem.config.assemblyDateMonth).bindValue();
        new BindComboBox(mp.ctrl.comboBox.srvAssemblyDay, mp.mem.config.assemblyDateDay).bindValue();
        new BindComboBox(mp.ctrl.comboBox.srvWarranty, mp.mem.config.warrantyMonths).bindValue();

        new BindComboBox(mp.ctrl.comboBox.srvCreditYear, mp.mem.config.creditDateYear).bindValue();
        new BindComboBox(mp.ctrl.comboBox.srvCreditMonth, mp.mem.config.creditDateMonth).bindValue();
        new BindComboBox(mp.ctrl.comboBox.srvCreditDay, mp.mem.config.creditDateDay).bindValue();

        if (mp.ctrl.button.srvAssemblyToday != null){
            mp.ctrl.button.srvAssemblyToday.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // Like the other write actions, this does nothing while disconnected.
                    if (mp.connectManager.getConnectState()){
                        Calendar assemlbyCalendar = Calendar.getInstance();
                        assemlbyCalendar.setTime(new Date(System.currentTimeMillis()));

                        mp.mem.config.assemblyDateYear.setInt(assemlbyCalendar.get(Calendar.YEAR), true);
                        // Calendar.MONTH is zero-based, so 1 is added to store months as 1 to 12.
                        // The two day-left calculators subtract it again.
                        mp.mem.config.assemblyDateMonth.setInt(assemlbyCalendar.get(Calendar.MONTH)+1, true);
                        mp.mem.config.assemblyDateDay.setInt(assemlbyCalendar.get(Calendar.DATE), true);

                        // The three variables are set locally first, then written one after
                        // another.
                        mp.mem.config.assemblyDateYear.write();
                        mp.mem.config.assemblyDateMonth.write();
                        mp.mem.config.assemblyDateDay.write();


                    }
                }
            });
        }

        // One warranty listener watches all four inputs. It is then called once with null so its
        // label is filled before any variable changes. The null is safe because it never reads
        // pVar.
        WarrantyDaysLeftCalc warrantyListener = new WarrantyDaysLeftCalc();
        mp.mem.config.assemblyDateYear.addChangeListener(warrantyListener);
        mp.mem.config.assemblyDateMonth.addChangeListener(warrantyListener);
        mp.mem.config.assemblyDateDay.addChangeListener(warrantyListener);
        mp.mem.config.warrantyMonths.addChangeListener(warrantyListener);
        warrantyListener.changeListener(null);

        // The credit listener also watches the assembly date variables, even though its
        // calculation reads only the three credit date variables.
        CreditDaysLeftCalc creditListener = new CreditDaysLeftCalc();
        mp.mem.config.assemblyDateYear.addChangeListener(creditListener);
        mp.mem.config.assemblyDateMonth.addChangeListener(creditListener);
        mp.mem.config.assemblyDateDay.addChangeListener(creditListener);
        mp.mem.config.creditDateYear.addChangeListener(creditListener);
        mp.mem.config.creditDateMonth.addChangeListener(creditListener);
        mp.mem.config.creditDateDay.addChangeListener(creditListener);
        creditListener.changeListener(null);
        
        if (mp.ctrl.button.srvCreditClear != null){
            mp.ctrl.button.srvCreditClear.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // Each credit date component is cleared locally and then written before the
                    // next one. Every clear fires the credit listener, which recomputes from
                    // whatever the other components hold at that moment.
                    mp.mem.config.creditDateYear.clear(true);
                    mp.mem.config.creditDateYear.write();
                    mp.mem.config.creditDateMonth.clear(true);
                    mp.mem.config.creditDateMonth.write();
                    mp.mem.config.creditDateDay.clear(true);
                    mp.mem.config.creditDateDay.write();
                }});
        }

        // The today label is filled once at bind time. It does not advance if the program stays
        // open past midnight.
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(new Date(System.currentTimeMillis()));

        if (mp.ctrl.label.srvTodayIsValue != null){
            mp.ctrl.label.srvTodayIsValue.setText(String.format("%d-%02d-%02d",  
                todayCalendar.get(Calendar.YEAR),  
                todayCalendar.get(Calendar.MONTH)+1,  
                todayCalendar.get(Calendar.DATE)));
        }

    }

    /**
     * Computes the days from today to the warranty end date, which is the assembly date plus the
     * warranty months, and shows "---" once that date has passed.
     */
    private class WarrantyDaysLeftCalc implements VmListenerChange{

        public void changeListener(VmVariable pVar){
            Calendar todayCalendar = Calendar.getInstance();
            Calendar assemblyCalendar = Calendar.getInstance();
            todayCalendar.setTime(new Date(System.currentTimeMillis()));
            // Both calendars get the same fixed clock time and zeroed smaller fields. Their
            // millisecond difference therefore divides into a count of days without leftover time
            // of day.
            todayCalendar.set(Calendar.HOUR, 3);
            todayCalendar.set(Calendar.MINUTE, 0);
            todayCalendar.set(Calendar.SECOND, 0);
            todayCalendar.set(Calendar.MILLISECOND, 0);

            int v = mp.mem.config.assemblyDateYear.getInt();
            assemblyCalendar.set(Calendar.YEAR, v);
            // The warranty months are added to the zero-based month index, and the lenient
            // Calendar rolls overflow into years. For example, month 11 with 24 warranty months
            // gives index 34, which is November two years later.
            v = (mp.mem.config.assemblyDateMonth.getInt()-1)+mp.mem.config.warrantyMonths.getInt();
            // A month value of 0 or below with no warranty would give a negative index. It is
            // clamped to 0, which is January of the stored year.
            if (v<0) v=0;
            assemblyCalendar.set(Calendar.MONTH, v);
            assemblyCalendar.set(Calendar.DATE, mp.mem.config.assemblyDateDay.getInt());
            assemblyCalendar.set(Calendar.HOUR, 3);
            assemblyCalendar.set(Calendar.MINUTE, 0);
            assemblyCalendar.set(Calendar.SECOND, 0);
            assemblyCalendar.set(Calendar.MILLISECOND, 0);

            // 86,400,000 ms per day. For example, an end date 2.5 days ahead truncates to 2.
            long daysLeft = (assemblyCalendar.getTimeInMillis()-todayCalendar.getTimeInMillis())/(1000*60*60*24);
            if (mp.ctrl.label.srvWarrantyDaysLeft != null){
                // Negative results mean the end date has passed and are shown as "---" instead of
                // a count.
                if (daysLeft >= 0){
                    mp.ctrl.label.srvWarrantyDaysLeft.setText(String.format("%d",daysLeft));
                }else{
                    mp.ctrl.label.srvWarrantyDaysLeft.setText("---");
                }
            }

        }
    }
    /**
     * Same day count as the warranty calculator, but measured to the stored credit date itself,
     * with no months added.
     */
    private class CreditDaysLeftCalc implements VmListenerChange{

        public void changeListener(VmVariable pVar){
            Calendar todayCalendar = Calendar.getInstance();
            Calendar creditCalendar = Calendar.getInstance();
            todayCalendar.setTime(new Date(System.currentTimeMillis()));
            todayCalendar.set(Calendar.HOUR, 3);
            todayCalendar.set(Calendar.MINUTE, 0);
            todayCalendar.set(Calendar.SECOND, 0);
            todayCalendar.set(Calendar.MILLISECOND, 0);

            int v = mp.mem.config.creditDateYear.getInt();
            creditCalendar.set(Calendar.YEAR, v);
            // The stored month 1 to 12 becomes Calendar's 0 to 11. A cleared or zero month is
            // clamped to 0.
            v = (mp.mem.config.creditDateMonth.getInt()-1);
            if (v<0) v=0;
            creditCalendar.set(Calendar.MONTH, v);
            creditCalendar.set(Calendar.DATE, mp.mem.config.creditDateDay.getInt());
            creditCalendar.set(Calendar.HOUR, 3);
            creditCalendar.set(Calendar.MINUTE, 0);
            creditCalendar.set(Calendar.SECOND, 0);
            creditCalendar.set(Calendar.MILLISECOND, 0);

            // The same fixed clock time and the 86,400,000 ms divisor as in the warranty
            // calculation give whole days.
            long daysLeft = (creditCalendar.getTimeInMillis()-todayCalendar.getTimeInMillis())/(1000*60*60*24);
            if (mp.ctrl.label.srvCreditDaysLeft != null){
                if (daysLeft >= 0){
                    mp.ctrl.label.srvCreditDaysLeft.setText(String.format("%d",daysLeft));
                }else{
                    mp.ctrl.label.srvCreditDaysLeft.setText("---");
                }
            }

        }
    }
}
