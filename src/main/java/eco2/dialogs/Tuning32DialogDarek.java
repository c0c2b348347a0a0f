/*
 * Runs an ordered bench test of a connected controller. bind builds a list of ActionListener
 * steps, and the Start button resets state and calls nextTest; each step either advances with
 * nextTest or stops the run with finishTest. Steps that wait on the operator or the device attach
 * one-shot listeners to msgPanel, the scan buffer or the file loader, and the chain resumes from
 * those listeners. Timed measurements run as SimTestUnit groups, ticked by a 100 ms Swing timer. A
 * step starts a group and moves on at once, and a later step parks the chain until that group
 * stops.
 */
package eco2.dialogs;

import eco2.Const;
import eco2.InterfaceCustomBind;
import eco2.MainProgram;

import eg.common.ActionDelayListener;
import eg.misc.ConfigSettings;
import eg.protocol.VmListenerEnd;
import eg.protocol.VmVariable;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.Timer;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The constructor only builds widgets. Everything test-related, including the Start handler, is
 * created in bind, so the dialog cannot run a test before bind has run in debug mode.
 */
public class Tuning32DialogDarek extends javax.swing.JDialog implements InterfaceCustomBind {
	/**
	 * Program context stored by bind. Every step reads device memory, sends commands and reads
	 * connection state through it.
	 */
	private MainProgram mp;
	/**
	 * Persists the expected-value combos (by index) and the text fields under fixed keys, so the
	 * same limits come back on the next bind.
	 */
	private ConfigSettings testSettings;
	private JFileChooser fc;
	/**
	 * Index of the running step in testList. Start sets it to -1 so the first nextTest lands on 0.
	 * finishTest sets it to -100, which nextTest refuses to advance, so timers or listeners firing
	 * after a stop cannot restart the chain.
	 */
	private int testNr;
	/**
	 * Steps run strictly in list order. Each one must call nextTest or finishTest, or leave that
	 * to a callback it registers, otherwise the run stalls.
	 */
	private ArrayList<ActionListener> testList = new ArrayList<ActionListener>();
	/**
	 * Open only between the serial-number step and the final report. While it is null,
	 * writeLogFile drops lines, so a failure in the connection step is shown but not logged.
	 */
	private BufferedWriter logFile;
	/**
	 * True once the test settings file was sent to the device. It makes finishTest run the restore
	 * command sequence before reporting.
	 */
	private boolean settingsLoaded = false;
	private SimTestManager simTestManager;
	/**
	 * Keeps the outcome text across the delayed restore sequence, because the final finishTest
	 * call comes from a connect listener long after the original argument is gone.
	 */
	private String finishMessageString;

	/**
	 * The second super argument is false, so the dialog is non-modal and the main window stays
	 * usable while a test runs.
	 */
	public Tuning32DialogDarek(java.awt.Frame parent) {
		super(parent,false);
		initComponents();
		// Message controls stay hidden until a step shows a prompt.
		msgPanel.hideMessageElements();
	}

	/**
	 * Outside debug mode this returns right after storing mp. The timer, the settings, the combo
	 * contents and every button handler are then left unset, so the dialog can be shown but never
	 * started.
	 */
	public void bind(MainProgram pMp) {
		mp = pMp;
		if(!mp.args.debugMode){
			return;
		}
		// The SimTestManager constructor starts its timer here, so ticking begins at bind, even
		// though no group runs yet.
		simTestManager = new SimTestManager();
		mp.waiting.addBlockade(this);
		// The combos and text fields registered below are saved to and restored from this settings
		// file by their string keys.
		testSettings = new ConfigSettings("props/config_test_32", mp.settingsMainDir+"/"+Const.SETTINGS_DATA_DIR+"/test_settings_32.cfg");
		//init of test comboboxes
		comboInit(supplyCurrVal1Combo,0,200,1,2);
		// comboInit(combo, begin, end, step, dot) makes index i show (begin+i*step)/10^dot. For
		// example, supplyCurrVal1Combo index 120 shows "1.20". Steps later multiply the selected
		// index by their scaledIndex, which has to equal step*10^(dotPos-dot) for the shown and
		// compared values to agree.
		comboInit(supplyCurrDevCombo,0,20,1,2);
		comboInit(supplyVoltVal1Combo,0,200,1,1);
		comboInit(supplyVoltDevCombo,0,200,1,2);
		// Step 10 with no decimals: index 150 shows "1500", and the RPM SimTest uses scaledIndex
		// 10, so its reference is also 1500.
		comboInit(rpmVal1Combo,0,6000,10,0);
		comboInit(rpmVal2Combo,0,6000,10,0);
		comboInit(rpmVal3Combo,0,6000,10,0);
		// Deviation combos are read as a bare index without scaling. Each one therefore uses step
		// 1 and the decimals of the test that reads it: rpmDevCombo index 5 means 5, and
		// lambdaDevCombo index 5 means 0.05.
		comboInit(rpmDevCombo,0,30,1,0);
		comboInit(pressGasVal1Combo,0,400,1,0);
		comboInit(pressGasVal2Combo,0,400,1,0);
		comboInit(pressGasVal3Combo,0,400,1,0);
		comboInit(pressGasVal4Combo,0,400,1,0);
		comboInit(pressGasDevCombo,0,20,1,0);
		comboInit(pressMapVal1Combo,0,400,1,0);
		comboInit(pressMapVal2Combo,0,400,1,0);
		comboInit(pressMapDevCombo,0,20,1,0);
		comboInit(tempRedVal1Combo,0,200,1,0);
		comboInit(tempRedVal2Combo,0,200,1,0);
		comboInit(tempRedVal3Combo,0,200,1,0);
		comboInit(tempRedDevCombo,0,20,1,0);
		comboInit(tempGasVal1Combo,0,200,1,0);
		comboInit(tempGasVal2Combo,0,200,1,0);
		comboInit(tempGasVal3Combo,0,200,1,0);
		comboInit(tempGasDevCombo,0,20,1,0);
		comboInit(lambdaVal1Combo,0,500,1,2);
		comboInit(lambdaVal2Combo,0,500,1,2);
		comboInit(lambdaVal3Combo,0,500,1,2);
		comboInit(lambdaDevCombo,0,20,1,2);
		comboInit(petrolInjVal1Combo,0,500,1,1);
		comboInit(petrolInjDevCombo,0,50,1,2);
		// Step 5 with two decimals: index 20 shows "1.00". The valve ManualTest multiplies by its
		// scaledIndex of 5, giving the same 100 hundredths.
		comboInit(valveCurrVal1Combo,0,1000,5,2);
		comboInit(valveCurrDevCombo,0,200,1,2);
		comboInit(supplyGasCurrVal1Combo,0,1000,5,2);
		comboInit(supplyGasCurrDevCombo,0,200,1,2);
		comboInit(supplyGasVoltVal1Combo,0,200,1,1);
		comboInit(supplyGasVoltDevCombo,0,200,1,2);
		// One decimal shown, but the gas injection SingleTests use scaledIndex 10 and dotPos 2:
		// index 25 shows "2.5" and becomes the reference 250, logged as "2.50".
		comboInit(gasInjVal1Combo,0,500,1,1);
		comboInit(gasInjDevCombo,0,50,1,2);
		//binding combobox to save test settings
		testSettings.addComboBoxIndex(supplyCurrVal1Combo,"supplyCurrVal1Combo");	
		// Indexes, not texts, are stored. Changing a range in comboInit therefore shifts what a
		// previously saved index means.
		testSettings.addComboBoxIndex(supplyCurrDevCombo,"supplyCurrDevCombo");	
		testSettings.addComboBoxIndex(supplyVoltVal1Combo,"supplyVoltVal1Combo");	
		testSettings.addComboBoxIndex(supplyVoltDevCombo,"supplyVoltDevCombo");	
		testSettings.addComboBoxIndex(rpmVal1Combo,"rpmVal1Combo");	
		testSettings.addComboBoxIndex(rpmVal2Combo,"rpmVal2Combo");	
		testSettings.addComboBoxIndex(rpmVal3Combo,"rpmVal3Combo");	
		testSettings.addComboBoxIndex(rpmDevCombo,"rpmDevCombo");	
		testSettings.addComboBoxIndex(pressGasVal1Combo,"pressGasVal1Combo");	
		testSettings.addComboBoxIndex(pressGasVal2Combo,"pressGasVal2Combo");	
		testSettings.addComboBoxIndex(pressGasVal3Combo,"pressGasVal3Combo");	
		testSettings.addComboBoxIndex(pressGasVal4Combo,"pressGasVal4Combo");	
		testSettings.addComboBoxIndex(pressGasDevCombo,"pressGasDevCombo");	
		testSettings.addComboBoxIndex(pressMapVal1Combo,"pressMapVal1Combo");	
		testSettings.addComboBoxIndex(pressMapVal2Combo,"pressMapVal2Combo");	
		testSettings.addComboBoxIndex(pressMapDevCombo,"pressMapDevCombo");	
		testSettings.addComboBoxIndex(tempRedVal1Combo,"tempRedVal1Combo");	
		testSettings.addComboBoxIndex(tempRedVal2Combo,"tempRedVal2Combo");	
		testSettings.addComboBoxIndex(tempRedVal3Combo,"tempRedVal3Combo");	
		testSettings.addComboBoxIndex(tempRedDevCombo,"tempRedDevCombo");	
		testSettings.addComboBoxIndex(tempGasVal1Combo,"tempGasVal1Combo");	
		testSettings.addComboBoxIndex(tempGasVal2Combo,"tempGasVal2Combo");	
		testSettings.addComboBoxIndex(tempGasVal3Combo,"tempGasVal3Combo");	
		testSettings.addComboBoxIndex(tempGasDevCombo,"tempGasDevCombo");	
		testSettings.addComboBoxIndex(lambdaVal1Combo,"lambdaVal1Combo");	
		testSettings.addComboBoxIndex(lambdaVal2Combo,"lambdaVal2Combo");	
		testSettings.addComboBoxIndex(lambdaVal3Combo,"lambdaVal3Combo");	
		testSettings.addComboBoxIndex(lambdaDevCombo,"lambdaDevCombo");	
		testSettings.addComboBoxIndex(petrolInjVal1Combo,"petrolInjVal1Combo");	
		testSettings.addComboBoxIndex(petrolInjDevCombo,"petrolInjDevCombo");	
		// Stored as plain text. The ECU ID and firmware steps compare these fields verbatim
		// against strings formatted from the device.
		testSettings.addTextField(ecuIdTextField,"ecuId");
		testSettings.addTextField(firmVerTextField,"firmwareVer");
		testSettings.addComboBoxIndex(supplyGasVoltVal1Combo,"supplyGasVoltVal1Combo");
		testSettings.addComboBoxIndex(supplyGasVoltDevCombo,"supplyGasVoltDevCombo");
		testSettings.addComboBoxIndex(supplyGasCurrVal1Combo,"supplyGasCurrVal1Combo");
		testSettings.addComboBoxIndex(supplyGasCurrDevCombo,"supplyGasCurrDevCombo");
		testSettings.addComboBoxIndex(valveCurrVal1Combo,"valveCurrVal1Combo");
		testSettings.addComboBoxIndex(valveCurrDevCombo,"valveCurrDevCombo");
		testSettings.addComboBoxIndex(gasInjVal1Combo,"gasInjVal1Combo");
		testSettings.addComboBoxIndex(gasInjDevCombo,"gasInjDevCombo");
		
		// Sizes the dialog after the combos are filled, so their preferred widths reflect their
		// items.
		pack();
		
		// init JFileChooser
		fc = new JFileChooser(mp.settingsMainDir);
        // The chooser starts in the settings main directory and lists only files with the settings
        // extension.
        fc.setFileFilter(new FileNameExtensionFilter("Plik ustawien",Const.SETTINGS_EXT));
        openButton.addActionListener(new  ActionListener(){
			public void actionPerformed(ActionEvent ae) {
                    // The chosen path goes both into the text field and into the stored settings
                    // under the key the field is bound to, and the save is deferred through
                    // saveLater.
                    if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                    	settingsFileNameTextField.setText(fc.getSelectedFile().getAbsolutePath());
                    	testSettings.setValue("settingsFileName", fc.getSelectedFile().getAbsolutePath());
                        testSettings.saveLater();
                    }
			}
        });
        
        testSettings.addTextField(settingsFileNameTextField, "settingsFileName");
		// Runs after the last registration, the settings file-name field included.
		testSettings.setComponentsState();
		
		// Start disables itself until finishTest re-enables it, clears the previous run's log
		// labels and the status colour, and updateUI repaints the emptied log panel.
		startButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				statusPanel.setBackground(Color.WHITE);
				startButton.setEnabled(false);
				logPanel.removeAll();
				logPanel.updateUI();
				// With -1, the increment in nextTest selects step 0.
				testNr = -1;
				nextTest();
			}
		});
		
		// tests (action listeners) delared below
		// if you want to add any test, simply add it to list at appropriate place
		
		testList.add(new ActionListener(){ public void actionPerformed(ActionEvent ae){
			// Fails fast without a connection. The log file is not open yet, so this outcome is
			// shown but not written to any file.
			if(!mp.connectManager.getConnectState()){
				finishTest("Brak połączenia");
			} else {
				nextTest();
			}
		}});
		
		testList.add(new ActionListener(){ public void actionPerformed(ActionEvent ae){
			// The first two serial bytes form a big-endian number printed with four digits, and
			// the next two one printed with five. For example, bytes {0x01,0x02,0x00,0x2A} give
			// "0258-00042". The four-digit part also names the log file, so every unit sharing it
			// appends to the same file.
			byte[] sn = mp.mem.config.serialNumber.getData();
			String number = String.format("%04d-%05d",(((sn[0]&0xFF)<<8)|(sn[1]&0xFF)),(((sn[2]&0xFF)<<8)|(sn[3]&0xFF)));
			String weekNumber = String.format("%04d",(((sn[0]&0xFF)<<8)|(sn[1]&0xFF)));
			// The answer handlers are wired below, after the log file is opened. Button events are
			// handled only after this method returns on the event thread, so they are still
			// attached in time.
			msgPanel.yesNoMessage("Czy numer seryjny to:",number);
			
			// open log file
			new File(mp.settingsMainDir+"/"+Const.SETTINGS_DATA_DIR+"/testlog").mkdir();
			try {
				// Append mode keeps earlier runs in the same file. If opening fails, the exception
				// is printed and logFile stays null, so every later line of this run is dropped.
				logFile = new BufferedWriter(new FileWriter(mp.settingsMainDir+"/"+Const.SETTINGS_DATA_DIR+"/testlog/"+weekNumber+".txt", true));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A line starting with '=' is written to the file but not added to logPanel, so this
			// separator marks runs only in the file.
			writeLogFile("================================================================================");
			writeLogFile(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(new Date())+" Oscar 32");
			writeLogFile("Numer seryjny: "+number);
			// end of writing log file
			
			msgPanel.yesButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent ae){
				nextTest();
			}});
			msgPanel.noButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent ae){
				finishTest("Niezgodny numer seryjny");
			}});
		}});
		
		testList.add(new ActionListener(){ public void actionPerformed(ActionEvent ae){
			//Parsing ECU ID
			int ecuId = mp.mem.config.ecuVersion.getInt();
			// Formatted as four uppercase hex digits: 0x1A2 gives "01A2". The field must match
			// exactly, including case and leading zeros.
			String ecuIdHex = String.format("%04X", ecuId);
			writeLogFile("ECU ID: "+ecuIdHex+" ("+ecuIdTextField.getText()+")");
			if(ecuIdTextField.getText().equals(ecuIdHex)){
				nextTest();
			} else {
				finishTest("Niezgodny numer ECU ID");
			}
		}});
		testList.add(new ActionListener(){ public void actionPerformed(ActionEvent ae){
			//Parsing firmware version
			int ver = mp.mem.config.firmwareVersion.getInt();
			// The high byte is printed as is, then a dot, then the low byte with two digits:
			// 0x0312 gives "3.18".
			String firmVer = String.format("%d.%02d",(ver>>8)&0xFF,ver&0xFF);
			writeLogFile("Firmware version: "+firmVer+" ("+firmVerTextField.getText()+")");
			if(firmVerTextField.getText().equals(firmVer)){
				nextTest();
			} else {
				finishTest("Niezgodna wersja firmwaru");
			}
		}});
		
		testList.add(new ActionListener(){ public void actionPerformed(ActionEvent ae){
			// The end listener is registered before the load starts, so an early completion is not
			// missed. It removes itself, so a later load does not push the chain forward again.
			mp.fileMemory.addLoadEndListener(new ActionListener(){ public void actionPerformed(ActionEvent ae){
				msgPanel.hideMessageElements();
				mp.fileMemory.removeLoadEndListener(this);
				nextTest();
			}});
			msgPanel.showMessage("Ładowanie ustawień testowych");
			mp.fileMemory.setFileKey("");
			// Return codes -1, 1 and 2 stop the run with matching texts. Any other value means the
			// load is under way, and the chain continues from the end listener rather than here.
			int r = mp.fileMemory.loadFromFileToDevice(settingsFileNameTextField.getText());
			if(r==-1){
				finishTest("Błąd pliku ustawień");
			} else if(r==1){
				finishTest("Plik ustawień nie istnieje");
			} else if(r==2){
				finishTest("Pliku ustawień nie pasuje do urządzenia");
			} else {
				// Marks that the device now holds test settings, so finishTest will run the
				// restore sequence.
				settingsLoaded = true;
			}
		}});
		
		// simTest 1 - silnik spalinowy emulator
		simTestManager.add(new SimTestUnit(300,1,new SimTest("RPM",20000,5,10,0,mp.mem.readings.rpm,rpmDevCombo,new JComboBox[] {rpmVal1Combo,rpmVal2Combo,rpmVal3Combo})));
		// SimTestUnit takes (period ms, group, listener). SimTest takes (name, timeout ms,
		// stability delta, scaledIndex, dotPos, variable, deviation combo, reference combos). It
		// fills one measured value per reference combo.
		simTestManager.add(new SimTestUnit(1000,1,new SimTest("Ciśnienie gazu",20000,3,1,0,mp.mem.readings.pressGas,pressGasDevCombo,new JComboBox[] {pressGasVal1Combo,pressGasVal2Combo,pressGasVal3Combo,pressGasVal4Combo})));
		simTestManager.add(new SimTestUnit(2000,1,new SimTest("Ciśnienie MAP",20000,3,1,0,mp.mem.readings.pressMap,pressMapDevCombo,new JComboBox[] {pressMapVal1Combo,pressMapVal2Combo})));
		simTestManager.add(new SimTestUnit(600,1,new SimTest("Temperatura reduktora",12000,3,1,0,mp.mem.readings.tempReducer,tempRedDevCombo,new JComboBox[] {tempRedVal1Combo,tempRedVal2Combo,tempRedVal3Combo})));
		simTestManager.add(new SimTestUnit(600,1,new SimTest("Temperatura gazu",12000,3,1,0,mp.mem.readings.tempGas,tempGasDevCombo,new JComboBox[] {tempGasVal1Combo,tempGasVal2Combo,tempGasVal3Combo})));
		simTestManager.add(new SimTestUnit(300,1,new SimTest("Lambda",10000,3,1,2,mp.mem.readings.lambda1,lambdaDevCombo,new JComboBox[] {lambdaVal1Combo,lambdaVal2Combo,lambdaVal3Combo})));
		// Starts every group 1 unit and advances at once. These measurements run on the timer
		// while the following steps proceed, and a later step waits for them.
		testList.add(new ActionListener(){ public void actionPerformed(ActionEvent ae){
			simTestManager.runGroup(1);
			nextTest();
		}});
		
		// OBD test
		simTestManager.add(new SimTestUnit(300,2,new SimTestListener(){ public void actionPerfomed(SimTestUnit pSimTestUnit) {
			// The first call (runTime 0) writes protocol 7 and connection type 1 to the device.
			// Success needs bit 0 of the OBD bit readings, and it ends this unit only.
			if(pSimTestUnit.runTime==0){
				mp.mem.obdSettings.protocol.setInt(7, true);
				mp.mem.obdSettings.connectionType.setInt(1, true);
				mp.mem.obdSettings.protocol.write();
				mp.mem.obdSettings.connectionType.write();
			}
			// With a 300 ms period, runTime takes 0, 300, …, 1800, then 2100, so the bit is first
			// checked at 2100 ms.
			if(pSimTestUnit.runTime>2000 && mp.mem.obdReadings.bitReadings.getBit(0)){
				writeLogFile("OBD ISO 9141 - OK");
				pSimTestUnit.runState = false;
			}
			// runTime grows only while the unit runs, so exceeding 20000 means no success so far.
			// finishTest then stops every unit, this one included.
			if(pSimTestUnit.runTime>20000){
				finishTest("Błąd - OBD ISO 9141");
			}
		}}));
		// Group 2 starts only after the operator confirms the emulator setting. The chain then
		// moves on while the unit runs, and a later step waits for it.
		testList.add(new ActionListener(){ public void actionPerformed(ActionEvent ae){
			msgPanel.yesNoMessage("Ustaw na emulatorze OBD protokół nr 3");
			msgPanel.yesButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent ae){
				simTestManager.runGroup(2);
				nextTest();
			}});
			msgPanel.noButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent ae){
				finishTest("Błąd - OBD ISO 9141 (nie ustawiony protokół)");
			}});
		}});
		
		// emulatory inaktywne - koniec testów na benzynie
		testList.add(new ActionListener(){ public void actionPerformed(ActionEvent ae){
			// The operator confirms the emulator LEDs. A no answer stops the run before any supply
			// or injection measurement.
			msgPanel.yesNoMessage("Czy wszystkie diody od emulatorów się swiecą?");
			msgPanel.yesButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent ae){
				writeLogFile("Emulatory nieaktywne - OK");
				nextTest();
			}});
			msgPanel.noButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent ae){
				finishTest("Emulatory - błąd");
			}});
		}});
		
		// simple tests
		testList.add(new ManualTest("Prąd zasilania",1,2,supplyCurrDevCombo,supplyCurrVal1Combo));
		// A SingleTest samples its variable once, when the step runs. All four petrol injector
		// steps share one reference combo and one deviation combo.
		testList.add(new SingleTest("Napięcie zasilania",10,2,mp.mem.readings.voltage,supplyVoltDevCombo,supplyVoltVal1Combo));
		testList.add(new SingleTest("Czas wtrysku benzyny 1",10,2,mp.mem.readings.petrolTime1,petrolInjDevCombo,petrolInjVal1Combo));
		testList.add(new SingleTest("Czas wtrysku benzyny 2",10,2,mp.mem.readings.petrolTime2,petrolInjDevCombo,petrolInjVal1Combo));
		testList.add(new SingleTest("Czas wtrysku benzyny 3",10,2,mp.mem.readings.petrolTime3,petrolInjDevCombo,petrolInjVal1Combo));
		testList.add(new SingleTest("Czas wtrysku benzyny 4",10,2,mp.mem.readings.petrolTime4,petrolInjDevCombo,petrolInjVal1Combo));
		
		// scan petrol
		testList.add(new ActionListener(){ public void actionPerformed(ActionEvent ae){
			// Attached before the scan is started, and removes itself first, so it handles exactly
			// one buffer read. A later scan, such as the gas scan, cannot re-enter this step.
			mp.mem.scan.buff.addReadListener(new VmListenerEnd(){ public void endListener(VmVariable pVar, boolean pSuccess){
				mp.mem.scan.buff.removeReadListener(this);
				int edges;
				boolean err = false;
				StringBuilder s = new StringBuilder();
				// Each of the four cylinders must show 3 or 4 level changes in the petrol half of
				// the buffer. The counts are logged in the form "3; 4; 3; 3; ".
				for(int i=0; i<4; i++){
					edges = checkEdges(i, false);
					if(edges!=3 && edges!=4) err = true;
					s.append(String.valueOf(edges));
					s.append("; ");
				}	
				writeLogFile("Skanowanie wtryskow na benzynie: "+s.toString());
				if(err){
					finishTest("Błąd skanowania na benzynie");
				} else {
					nextTest();
				}
			}});
			msgPanel.showMessage("Skanowanie wtrysków.");
			// Starts the scan through the main control's button, the same path as a user click.
			mp.ctrl.button.scanStartButton.doClick();
		}});
		
		// wait for the simulation tests (group 1)
		testList.add(new ActionListener(){ public void actionPerformed(ActionEvent ae){
			// No nextTest here. The timer shows a wait message and calls nextTest once no group 1
			// unit is still running.
			simTestManager.waitGroupNumber = 1;
		}});
		
		// wait for the OBD ISO 9141 test (group 2)
		testList.add(new ActionListener(){ public void actionPerformed(ActionEvent ae){
			// Same as the group 1 wait. If the OBD unit already succeeded, the next tick resumes
			// the chain right away.
			simTestManager.waitGroupNumber = 2;
		}});
		
		// CAN test
		simTestManager.add(new SimTestUnit(300,10,new SimTestListener(){ public void actionPerfomed(SimTestUnit pSimTestUnit) {
			// Same scheme as the OBD unit, with protocol 3 in group 10. Group 10 is waited for
			// only in the last step, so it overlaps the whole gas section.
			if(pSimTestUnit.runTime==0){
				mp.mem.obdSettings.protocol.setInt(3, true);
				mp.mem.obdSettings.connectionType.setInt(1, true);
				mp.mem.obdSettings.protocol.write();
				mp.mem.obdSettings.connectionType.write();
			}
			if(pSimTestUnit.runTime>2000 && mp.mem.obdReadings.bitReadings.getBit(0)){
				writeLogFile("OBD CAN 500/11b - OK");
				pSimTestUnit.runState = false;
			}
			if(pSimTestUnit.runTime>20000){
				finishTest("Błąd - OBD CAN 500/11b");
			}
		}}));
		// After confirmation, group 10 starts and the chain moves straight on to the gas switch
		// step.
		testList.add(new ActionListener(){ public void actionPerformed(ActionEvent ae){
			msgPanel.yesNoMessage("Ustaw na emulatorze OBD protokół nr 6");
			msgPanel.yesButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent ae){
				simTestManager.runGroup(10);
				nextTest();
			}});
			msgPanel.noButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent ae){
				finishTest("Błąd - OBD CAN 500/11b (nie ustawiony protokół)");
			}});
		}});
		
		// switch to gas test
		testList.add(new ActionListener(){ int counter; ActionDelayListener checkLater;
			// counter and checkLater are fields of this one step object, which is reused on every
			// run, so counter is reset on each run below.
			public void actionPerformed(ActionEvent ae){
				// The RPM signal level is written before the operator is asked to raise the supply
				// current and press the switch.
				mp.mem.settings.rpmSignalLevel.setInt(2, true);
				mp.mem.settings.rpmSignalLevel.write();
				msgPanel.cancelMessage("Zwiększ prąd zasilacza na maksa.");
				msgPanel.visibleMsg2("Wciśnij przycisk na switch-u.");
				// Cancel first stops the pending poll, so no later poll can call nextTest or
				// finishTest after the manual stop.
				msgPanel.cancelButton.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent ae){
					checkLater.performCancel();
					finishTest("Ręczne anulowanie");
				}});
				counter = 0;
				// Polls the mode reading every 500 ms. Mode 6 advances, mode 11 fails, and
				// otherwise the poll reschedules itself. Only polls with a nonzero mode count, so
				// while the mode stays 0 it polls until cancelled. After 21 nonzero polls, about
				// 10.5 s, it fails as too slow.
				checkLater = new ActionDelayListener(500, new ActionListener(){ public void actionPerformed(ActionEvent ae){
					int stat = mp.mem.readings.mode.getInt();
					if(stat!=0) {
						msgPanel.cancelMessage("Oczekiwanie na przelaczenie");
						counter++;
					}
					if(stat==6){
						nextTest();
					} else if(stat==11){
						finishTest("Błąd przełączenia na gaz");
					} else if(counter>20){
						finishTest("Za długi czas przełączania");
					} else {
						checkLater.performLater();
					}
				}});
				// Schedules the first poll; each later one is scheduled by the poll before it.
				checkLater.performLater();
			}
		});
		
		// start gas tests
		testList.add(new SingleTest("Napięcie zasilania na gazie",10,2,mp.mem.readings.voltage,supplyGasVoltDevCombo,supplyGasVoltVal1Combo));
		testList.add(new ManualTest("Prąd zasilania na gazie",5,2,supplyGasCurrDevCombo,supplyGasCurrVal1Combo));
		testList.add(new SingleTest("Czas wtrysku gazu 1",10,2,mp.mem.readings.gasTime1,gasInjDevCombo,gasInjVal1Combo));
		testList.add(new SingleTest("Czas wtrysku gazu 2",10,2,mp.mem.readings.gasTime2,gasInjDevCombo,gasInjVal1Combo));
		testList.add(new SingleTest("Czas wtrysku gazu 3",10,2,mp.mem.readings.gasTime3,gasInjDevCombo,gasInjVal1Combo));
		testList.add(new SingleTest("Czas wtrysku gazu 4",10,2,mp.mem.readings.gasTime4,gasInjDevCombo,gasInjVal1Combo));
		
		// injector test circuit check, then scan gas
		testList.add(new ActionListener(){ public void actionPerformed(ActionEvent ae){
			// Fails when any bit is set in both states at once. For example, 0x05 & 0x04 = 0x04
			// fails, while 0x05 & 0x0A = 0 passes.
			if((mp.mem.readings.injEmuState.getInt()&mp.mem.readings.injTestState.getInt())!=0){
				finishTest("Błąd obwodu testowania wtryskiwaczy lub odpiety wtryskiwacz.");
			} else {
				writeLogFile("Testowanie wtryskiwaczy - OK");
				nextTest();
			}
		}});
		testList.add(new ActionListener(){ public void actionPerformed(ActionEvent ae){
			// Each cylinder needs 3 or 4 changes in both the petrol and the gas half of one scan.
			// The counts are logged as "(petrol/gas); ".
			mp.mem.scan.buff.addReadListener(new VmListenerEnd(){ public void endListener(VmVariable pVar, boolean pSuccess){
				mp.mem.scan.buff.removeReadListener(this);
				int petrolEdges, gasEdges;
				boolean err = false;
				StringBuilder s = new StringBuilder();
				for(int i=0; i<4; i++){
					petrolEdges = checkEdges(i, false);
					gasEdges = checkEdges(i, true);
					if((petrolEdges!=3 && petrolEdges!=4)||(gasEdges!=3 && gasEdges!=4))
						err = true;
					s.append(String.format("(%d/%d); ",petrolEdges,gasEdges));
				}	
				writeLogFile("Skanowanie wtryskow na gazie: "+s.toString());
				if(err){
					finishTest("Błąd skanowania na gazie");
				} else {
					nextTest();
				}
			}});
			msgPanel.showMessage("Skanowanie wtrysków.");
			mp.ctrl.button.scanStartButton.doClick();
		}});
		
		// cylinder tests, one cylinder working at a time
		testList.add(new ActionListener(){ int cyl; int cylNr;
			public void actionPerformed(ActionEvent ae){
				// The cylinder count comes from the main window's cylinder combo, parsed as an
				// integer.
				cyl = Integer.valueOf((String) mp.ctrl.comboBox.cylinderNumbers.getSelectedItem());
				cylNr = 0;
				checkCylinder();
			}
			// Walks cylinders 0 to cyl-1 by recursion through the yes handler rather than through
			// nextTest, so it must clear msgPanel listeners itself each round. For cyl 4 it asks
			// about cylinder 1 with cylWorking unchanged, then writes 0x02, 0x04 and 0x08, and
			// finally 0x0F before advancing.
			void checkCylinder(){
				if(cylNr>=cyl){
					// (1<<cyl)-1 sets the lowest cyl bits, for example 0x0F for 4 cylinders, so
					// every cylinder works again after the walk.
					mp.mem.settings.cylWorking.setByte((1<<cyl)-1, 0, true);
					mp.mem.settings.cylWorking.write();
					nextTest();
					return;
				}
				// The first cylinder is asked about without writing a mask; from the second on,
				// only that cylinder's bit is set.
				if(cylNr!=0){
					mp.mem.settings.cylWorking.setByte(1<<cylNr, 0, true);
					mp.mem.settings.cylWorking.write();
				}
				msgPanel.removeAllListeners();
				// dotString with 0 decimals prints the cylinder number plainly, counting from 1.
				msgPanel.yesNoMessage("Czy dioda "+dotString(cylNr+1,0)+" jest zgaszona?");
				msgPanel.yesButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent ae){
					writeLogFile("Emulatory nieaktywne - OK");
					cylNr++;
					checkCylinder();
				}});
				msgPanel.noButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent ae){
					finishTest("Emulatory - błąd");
				}});
			}
		});
		testList.add(new ActionListener(){ public void actionPerformed(ActionEvent ae){
			// Sets bit 0 of cylWorking and writes it to the device before the valve current check.
			mp.mem.settings.cylWorking.setBit(0,true, true);
			mp.mem.settings.cylWorking.write();			
			nextTest();
		}});		
		// valwe test
		testList.add(new ManualTest("Prąd zasilania (elektrozaworu)",5,2,valveCurrDevCombo,valveCurrVal1Combo));
		
		// wait for the OBD CAN test (group 10)
		testList.add(new ActionListener(){ public void actionPerformed(ActionEvent ae){
			// Last step. Once group 10 stops, the timer's nextTest runs past the end of the list,
			// and finishTest is called with no message, which reports success.
			simTestManager.waitGroupNumber = 10;
		}});
	}
	
	/**
	 * Asks the operator to type a reading and fires when Enter is pressed in the message text
	 * field. The reading is converted to an integer with dotPos decimals and passes when it is
	 * within ±deviation of the reference.
	 */
	private class ManualTest  implements ActionListener {
		private String name; private int scaledIndex; private int dotPos;
		private JComboBox comboDev; private JComboBox comboRef;
		ManualTest(String pName, int pScaledIndex, int pDotPos, JComboBox pDev, JComboBox pRef){
			name = pName;
			scaledIndex = pScaledIndex;
			dotPos = pDotPos;
			comboDev = pDev;
			comboRef = pRef;
		}
		public void actionPerformed(ActionEvent ae){
			msgPanel.textMessage("Podaj "+name);
			msgPanel.msgTextField.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent ae){
				// The reference is the combo index times scaledIndex. For example, supply current
				// index 120 × 1 is 120 hundredths.
				int ref = comboRef.getSelectedIndex()*scaledIndex;
				int dev = comboDev.getSelectedIndex();
				try{
					// A comma is accepted as the decimal separator.
					float valF  = Float.valueOf(msgPanel.msgTextField.getText().replace(',','.'));
					// Adding 0.005 before the truncating cast rounds to two decimals: "1,23"
					// becomes 1.235, times 100 gives 123.5, stored as 123. Without it, a value
					// whose float form lies just below the decimal, such as 0.29, could truncate
					// one unit low.
					valF+=0.005f;
					for(int i=0; i<dotPos; i++)
						valF*=10;
					int val = (int) valF;
					writeLogFile(name+": "+dotString(val,dotPos)+" ("+dotString(ref,dotPos)+") [+/-"+dotString(dev,dotPos)+"]");
					// The tolerance is inclusive on both sides. With ref 120 and dev 5, 125 passes
					// and 126 fails.
					if(val-ref<=dev && ref-val<=dev){
						nextTest();
					} else {
						finishTest("Błąd - "+name);
					}
				}catch(Exception e){
					msgPanel.textMessage("Jeszcze raz "+name);
				}
			}});
		}
	}
	
	/**
	 * Like ManualTest, but the value is read from a device variable, so no operator input is
	 * needed.
	 */
	private class SingleTest  implements ActionListener {
		private String name; private int scaledIndex; private int dotPos;
		private VmVariable vmVar;
		private JComboBox comboDev;	private JComboBox comboRef;
		SingleTest(String pName, int pScaledIndex, int pDotPos, VmVariable pVar, JComboBox pDev, JComboBox pRef){
			name = pName;
			scaledIndex = pScaledIndex;
			dotPos = pDotPos;
			vmVar = pVar;
			comboDev = pDev;
			comboRef = pRef;
		}
		public void actionPerformed(ActionEvent ae){
			// Example: a voltage of 1212 against supplyVoltVal1Combo index 120 × 10 = 1200 and dev
			// index 20 differs by 12 ≤ 20, so it passes, logged as "12.12 (12.00) [+/-0.20]".
			int val = vmVar.getInt();
			int ref = comboRef.getSelectedIndex()*scaledIndex;
			int dev = comboDev.getSelectedIndex();
			writeLogFile(name+": "+dotString(val,dotPos)+" ("+dotString(ref,dotPos)+") [+/-"+dotString(dev,dotPos)+"]");
			if(val-ref<=dev && ref-val<=dev){
				nextTest();
			} else {
				finishTest("Błąd - "+name);
			}
		}
	}
	/**
	 * Collects one value per reference combo from a changing signal. A reading counts as stable
	 * when it differs from the previous one by less than deltaSame. Each stable stretch fills one
	 * slot, and a jump after a stable stretch moves on to the next slot.
	 */
	private class SimTest implements SimTestListener {
		private String name; private int endTime; private int deltaSame; private int scaledIndex; private int dotPos;
		private VmVariable vmVar;
		private JComboBox comboDev; private JComboBox[] comboRef; private int len; private long lastReadTime; private int lastValue;
		/**
		 * mesIndex is the slot being filled; mesOk tells whether that slot already holds a stable
		 * value.
		 */
		private int[] val; private int[] ref; private int refDev; private int mesIndex; private boolean mesOk;
		SimTest(String pName, int pEndTime, int pDeltaSame, int pScaledIndex, int pDotPos, VmVariable pVar, JComboBox pDev, JComboBox[] pRef){
			name = pName;
			endTime = pEndTime;
			deltaSame = pDeltaSame;
			scaledIndex = pScaledIndex;
			dotPos = pDotPos;
			vmVar = pVar;
			comboDev = pDev;
			comboRef = pRef;
			len = comboRef.length;
			val = new int[len]; ref = new int[len];
		}
		public void actionPerfomed(SimTestUnit pSimTestUnit){
			long readTime = vmVar.getReadTimeStamp();
			int value = vmVar.getInt();
			// On the first call of each run, the references and deviation are re-read from the
			// combos, so edits between runs take effect.
			if(pSimTestUnit.runTime==0){
				mesIndex = 0;
				mesOk = false;
				for(int i=0; i<len; i++){
					val[i] = 0;
					ref[i] = comboRef[i].getSelectedIndex()*scaledIndex;
				}
				refDev = comboDev.getSelectedIndex();
			} else {
				// Calls without a new read timestamp are skipped, so one reading seen twice is not
				// counted as stable.
				if(lastReadTime!=readTime){
					// The comparison is strict: with deltaSame 5, a change of 4 is stable and a
					// change of 5 is a jump.
					if(lastValue-value<deltaSame && value-lastValue<deltaSame){
						mesOk = true;
						// The slot is overwritten on each stable reading, so it keeps the latest
						// value of the stretch.
						val[mesIndex] = value;
						// As soon as the last slot gets a stable value, the values are sorted
						// ascending and compared pairwise with the references in combo order. For
						// example, RPM readings 800, 802, 1500, 1503, 3000, 3002 give {802, 1503,
						// 3002}.
						if(mesIndex>=len-1){
							for(int i=0; i<len-1; i++){ // BUBBLE SORT
								for(int j=0; j<len-1; j++){
									if(val[j]>val[j+1]){
										int v = val[j];val[j] = val[j+1]; val[j+1] = v;
									}
								}
							}
							boolean ok = true;
							for(int i=0; i<len; i++){
								if(val[i]-ref[i]>refDev || ref[i]-val[i]>refDev) ok = false;
							}
							logging();
							// The unit stops once all slots are filled, pass or fail. Only a fail
							// ends the whole run.
							pSimTestUnit.runState = false;
							if(!ok) finishTest("Błąd - "+name);
						}
					} else {
						// Only the first jump after a stable stretch advances the slot. Further
						// jumps find mesOk false, so a noisy signal does not skip slots.
						if(mesOk) mesIndex++;
						mesOk = false;
					}
				}
			}
			// The timeout logs what was collected, with unfilled slots showing the zeros set at
			// start. With a 300 ms period and 20000 ms timeout, this fires at runTime 20100.
			if(pSimTestUnit.runTime>endTime){
				logging();
				finishTest("Błąd - "+name);
			}
			// Saved on every call, the first included, so the next call compares against the
			// latest reading.
			lastReadTime = readTime;
			lastValue = value;
		}
		/**
		 * Produces one line such as "RPM: 802 (800); 1503 (1500); 3002 (3000); [+/-10]".
		 */
		void logging(){
			StringBuilder str = new StringBuilder(name);
			str.append(": ");
			for(int i=0; i<len; i++){
				str.append(dotString(val[i],dotPos));str.append(" (");str.append(dotString(ref[i],dotPos));str.append("); ");
			}
			str.append("[+/-");str.append(dotString(refDev,dotPos));str.append("]");
			writeLogFile(str.toString());
		}
	}
	// check edges on scanned signal
	private int checkEdges(int pCylNr, boolean pGas){
		int retVal = 0;
		byte[] buff = mp.mem.scan.buff.getData();
		int shift = 0;
		if(pGas) shift = 1000;
		// One bit per cylinder: cylinder 2 uses mask 0x04.
		byte mask = (byte) (1<<pCylNr);
		byte lastData = buff[shift];
		for(int i=0; i<1000; i++){
			if((lastData&mask)!=(buff[i+shift]&mask)) retVal++;
			lastData = buff[i+shift];
		}
		return retVal;
	}
	/**
	 * Clears every msgPanel listener first, so handlers wired by the previous step cannot fire
	 * again, then runs the next step directly. Past the last step it reports success. Once
	 * finishTest has set -100, it only clears listeners.
	 */
	private void nextTest(){
		msgPanel.removeAllListeners();
		if(testNr!=-100){
			testNr++;
			if(testNr<testList.size()){
				testList.get(testNr).actionPerformed(null);
			} else {
				finishTest("");
			}
		}
	}
	private void finishTest(String pMessage){
		finishMessageString = pMessage;
		// Locks nextTest and stops every SimTest unit, so nothing still running can advance or
		// fail the run again.
		testNr = -100;
		simTestManager.finishAllGroups();
		if(settingsLoaded){
			msgPanel.showMessage("Przelaczanie na benzyne");
			// Sends command 14, then command 7 one second later, then command 6 another 2.5 s
			// later with periodic reads paused. After 3 s more it reconnects. When the connection
			// tasks end, finishTest runs again with the saved message.
			mp.mem.cmd.sendCommand(14);
			new ActionDelayListener(1000, new ActionListener(){public void actionPerformed(ActionEvent ae){
				msgPanel.showMessage("Kasowanie błędów");
				mp.mem.cmd.sendCommand(7);
				new ActionDelayListener(2500, new ActionListener(){public void actionPerformed(ActionEvent ae){
					msgPanel.showMessage("Przywracanie ustawień fabrycznych");
					mp.readManager.setPeriodEnabled(false);
					mp.mem.cmd.sendCommand(6);
					new ActionDelayListener(3000, new ActionListener(){public void actionPerformed(ActionEvent ae){
						mp.readManager.runConnectTasks();
						mp.readManager.setPeriodEnabled(true);
						mp.readManager.addConnectEndListener(new ActionListener(){public void actionPerformed(ActionEvent ae){
							mp.readManager.removeConnectEndListener(this);
							finishTest(finishMessageString);
						}});
					}}).performLater();
				}}).performLater();
			}}).performLater();
			// Cleared right away, before any delay fires, so the repeated call takes the reporting
			// branch instead of restarting the sequence.
			settingsLoaded = false;
		} else {
			msgPanel.hideMessageElements();
			// A call with no message, as nextTest makes after the last step, is success: green,
			// "Gotowe" plus a power-off prompt. Any other text is shown in red as the failure
			// reason.
			if(pMessage.equals("")){
				statusPanel.setBackground(Color.GREEN);
				pMessage = "Gotowe";
				msgPanel.visibleMsg2("Wyłącz zasilanie.");
			} else {
				statusPanel.setBackground(Color.RED);
			}
			msgPanel.visibleMsg1(pMessage);
			// The outcome is written before the file is closed, so it ends each run's entry.
			writeLogFile(pMessage);
			startButton.setEnabled(true);
			// Closing and nulling the file means lines from callbacks after the run are dropped.
			if(logFile!=null) {
				try{
					logFile.close();
				} catch (Exception e){
					e.printStackTrace();
				}
				logFile = null;
			}
			startButton.requestFocus();
		}
	}
	/**
	 * Each line becomes a label in logPanel and a line in the file. Exceptions are printed, not
	 * rethrown, so a logging problem never stops the test chain.
	 */
	private void writeLogFile(String pString){
		if(logFile!=null){//to ensure, that logFile is open
			try{
				if(pString.charAt(0)!='='){
					JLabel l = new JLabel(pString);
					logPanel.add(l);
				}
				logFile.write(pString);
				logFile.newLine();
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds the display strings for one combo. The float value is rounded HALF_UP to pDot places
	 * through BigDecimal, which hides float error: 5/100f is not exactly 0.05, yet it shows
	 * "0.05".
	 */
	private void comboInit(JComboBox pCombo, int pBegin, int pEnd, int pStep, int pDot){
		float v; float divider = 1.0f; DefaultComboBoxModel model = new DefaultComboBoxModel();
		// divider is 10^pDot, for example 100 for two decimals.
		for(int j=0; j<pDot; j++) divider*=10;
		for(int i=pBegin; i<=pEnd; i+=pStep){
			v = i/divider; 
			model.addElement(new BigDecimal(v).setScale(pDot, BigDecimal.ROUND_HALF_UP).toString());
		}
		pCombo.setModel(model);
	}
	/**
	 * Inserts a decimal point pDotPos digits from the right, padding with zeros. For example,
	 * (1234,2) gives "12.34", (5,2) gives "0.05" and (7,0) gives "7".
	 */
	String dotString(int pVal, int pDotPos){
		String s = String.valueOf(pVal);
		if(pDotPos>0){
			if(pVal>=0){ while(s.length()<pDotPos+1) s = "0"+s;
			}else{
				// For a negative value the digits are padded without the sign and the sign is put
				// back: (-5,2) gives "-0.05".
				s = s.substring(1,s.length()); while(s.length()<pDotPos+1) s = "0"+s; s = "-"+s;
			}
			s = s.substring(0,s.length()-pDotPos)+"."+s.substring(s.length()-pDotPos,s.length());
		}
		return s;
	}
	
	/**
	 * period has to be a multiple of the 100 ms tick, because a unit fires only when the manager's
	 * total time divides by it. runTime is the time this unit has run since run(). runState false
	 * means idle or finished.
	 */
	private class SimTestUnit {
		int group; int period; int runTime; SimTestListener listener; boolean runState;
		SimTestUnit(int pPeriod, int pGroup, SimTestListener pListener){
			period = pPeriod; group = pGroup; listener = pListener;
			runState = false; runTime = 0;
		}
		void run(){
			// Restarts the unit's clock, so a SimTest sees runTime 0 again and re-reads its
			// combos.
			runState = true; runTime = 0;
		}
	}
	/**
	 * Called on each due tick with its unit. Setting runState false ends the unit.
	 */
	private interface SimTestListener {
		void actionPerfomed(SimTestUnit pSimTestUnit);
	}
	/**
	 * Owns every unit and a single timer. waitGroupNumber 0 means no step is waiting; otherwise
	 * the timer resumes the chain once that group has no running unit.
	 */
	private class SimTestManager {
		private ArrayList<SimTestUnit> unitList = new ArrayList<SimTestUnit>();
		private int waitGroupNumber=0;
		SimTestManager(){
			// The Timer is not stored, so nothing shown stops it, and it ticks every 100 ms for
			// the dialog's lifetime. time runs across runs, so a unit's first call lands on the
			// next multiple of its period rather than after a fixed delay.
			new Timer(100, new ActionListener(){ private int time = 0;
				public void actionPerformed(ActionEvent ae) {
					boolean finishGroup = true;
					time+=100;
					if(waitGroupNumber!=0){
						msgPanel.showMessage("Czekaj... ("+waitGroupNumber+")");
					}
					for(int i=0; i<unitList.size(); i++){
						SimTestUnit test = unitList.get(i);
						// A unit fires when due, and runTime is raised after the call, so the
						// listener sees 0 on its first call.
						if(test.runState && time%test.period==0){
							test.listener.actionPerfomed(test);
							test.runTime+=test.period;
						}
						// Any unit of the awaited group still running keeps the chain parked for
						// this tick.
						if(test.group==waitGroupNumber && test.runState){
							finishGroup = false;
						}
					}
					// If finishTest stopped every unit meanwhile, the group counts as done.
					// waitGroupNumber is reset, and the nextTest call does nothing because testNr
					// is -100.
					if(waitGroupNumber!=0 && finishGroup){
						waitGroupNumber = 0;
						nextTest();
					}
				}
			}).start();
		}
		void add(SimTestUnit pSimTestUnit){ unitList.add(pSimTestUnit); }
		/**
		 * Starts or restarts every unit of the group; a group with no units just stays idle.
		 */
		void runGroup(int pGroup){
			for(int i=0; i<unitList.size(); i++){
				if(unitList.get(i).group==pGroup)
					unitList.get(i).run();
			}
		}
		/**
		 * Stops every unit in every group; runTime is left as is until the next run().
		 */
		void finishAllGroups(){
			for(int i=0; i<unitList.size(); i++){
				unitList.get(i).runState=false;
			}
		}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">                          
	private void initComponents() {
		java.awt.GridBagConstraints gridBagConstraints;

		// Builds four tabs. The testing tab holds the status row with Start, the message panel and
		// the scrolling log. The misc tab holds the settings file and the expected ECU ID and
		// firmware. The petrol and gas tabs hold grids of reference and deviation combos.
		jTabbedPane1 = new javax.swing.JTabbedPane();
		testPanel = new javax.swing.JPanel();
		statusPanel = new javax.swing.JPanel();
		startButton = new javax.swing.JButton();
		jScrollPane1 = new javax.swing.JScrollPane();
		logPanel = new javax.swing.JPanel();
		msgPanel = new eco2.panels.TuningMsgPanel();
		jPanel3 = new javax.swing.JPanel();
		jPanel14 = new javax.swing.JPanel();
		settingsFileNameTextField = new javax.swing.JTextField();
		openButton = new javax.swing.JButton();
		jPanel6 = new javax.swing.JPanel();
		jLabel5 = new javax.swing.JLabel();
		ecuIdTextField = new javax.swing.JTextField();
		jLabel61 = new javax.swing.JLabel();
		firmVerTextField = new javax.swing.JTextField();
		jPanel4 = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		rpmVal1Combo = new javax.swing.JComboBox();
		rpmVal2Combo = new javax.swing.JComboBox();
		rpmVal3Combo = new javax.swing.JComboBox();
		rpmDevCombo = new javax.swing.JComboBox();
		jLabel2 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		jLabel4 = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		jLabel7 = new javax.swing.JLabel();
		jLabel9 = new javax.swing.JLabel();
		lambdaVal1Combo = new javax.swing.JComboBox();
		lambdaVal2Combo = new javax.swing.JComboBox();
		lambdaVal3Combo = new javax.swing.JComboBox();
		lambdaDevCombo = new javax.swing.JComboBox();
		jLabel10 = new javax.swing.JLabel();
		jLabel11 = new javax.swing.JLabel();
		pressGasVal1Combo = new javax.swing.JComboBox();
		pressGasVal2Combo = new javax.swing.JComboBox();
		pressGasVal3Combo = new javax.swing.JComboBox();
		pressGasDevCombo = new javax.swing.JComboBox();
		jLabel12 = new javax.swing.JLabel();
		jLabel13 = new javax.swing.JLabel();
		pressMapVal1Combo = new javax.swing.JComboBox();
		pressMapVal2Combo = new javax.swing.JComboBox();
		pressMapDevCombo = new javax.swing.JComboBox();
		jLabel14 = new javax.swing.JLabel();
		jLabel15 = new javax.swing.JLabel();
		pressGasVal4Combo = new javax.swing.JComboBox();
		jLabel16 = new javax.swing.JLabel();
		tempRedVal1Combo = new javax.swing.JComboBox();
		tempRedVal2Combo = new javax.swing.JComboBox();
		tempRedVal3Combo = new javax.swing.JComboBox();
		tempRedDevCombo = new javax.swing.JComboBox();
		jLabel17 = new javax.swing.JLabel();
		jLabel18 = new javax.swing.JLabel();
		tempGasVal1Combo = new javax.swing.JComboBox();
		tempGasVal2Combo = new javax.swing.JComboBox();
		tempGasVal3Combo = new javax.swing.JComboBox();
		tempGasDevCombo = new javax.swing.JComboBox();
		jLabel19 = new javax.swing.JLabel();
		jLabel20 = new javax.swing.JLabel();
		supplyVoltVal1Combo = new javax.swing.JComboBox();
		supplyVoltDevCombo = new javax.swing.JComboBox();
		jLabel21 = new javax.swing.JLabel();
		petrolInjVal1Combo = new javax.swing.JComboBox();
		petrolInjDevCombo = new javax.swing.JComboBox();
		jLabel22 = new javax.swing.JLabel();
		jLabel23 = new javax.swing.JLabel();
		supplyCurrVal1Combo = new javax.swing.JComboBox();
		supplyCurrDevCombo = new javax.swing.JComboBox();
		jLabel48 = new javax.swing.JLabel();
		jLabel49 = new javax.swing.JLabel();
		jPanel5 = new javax.swing.JPanel();
		jLabel25 = new javax.swing.JLabel();
		jLabel26 = new javax.swing.JLabel();
		jLabel27 = new javax.swing.JLabel();
		jLabel28 = new javax.swing.JLabel();
		jLabel35 = new javax.swing.JLabel();
		jLabel40 = new javax.swing.JLabel();
		supplyGasVoltVal1Combo = new javax.swing.JComboBox();
		supplyGasVoltDevCombo = new javax.swing.JComboBox();
		jLabel41 = new javax.swing.JLabel();
		gasInjVal1Combo = new javax.swing.JComboBox();
		gasInjDevCombo = new javax.swing.JComboBox();
		jLabel42 = new javax.swing.JLabel();
		jLabel43 = new javax.swing.JLabel();
		valveCurrVal1Combo = new javax.swing.JComboBox();
		valveCurrDevCombo = new javax.swing.JComboBox();
		jLabel44 = new javax.swing.JLabel();
		supplyGasCurrVal1Combo = new javax.swing.JComboBox();
		supplyGasCurrDevCombo = new javax.swing.JComboBox();
		jLabel45 = new javax.swing.JLabel();
		jLabel46 = new javax.swing.JLabel();
		jLabel47 = new javax.swing.JLabel();

		// Closing disposes the dialog.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Testowanie sterownika Oscar 32");

		testPanel.setLayout(new java.awt.GridBagLayout());

		statusPanel.setBackground(java.awt.Color.white);
		statusPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		statusPanel.setLayout(new java.awt.GridBagLayout());

		startButton.setText("Start");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 20;
		gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
		statusPanel.add(startButton, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		testPanel.add(statusPanel, gridBagConstraints);

		jScrollPane1.setMinimumSize(new java.awt.Dimension(100, 200));
		jScrollPane1.setPreferredSize(new java.awt.Dimension(100, 200));

		logPanel.setBackground(java.awt.Color.white);
		logPanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
		// Vertical BoxLayout stacks the labels added by writeLogFile top to bottom; the scroll
		// pane shows them beyond its 200 px height.
		logPanel.setLayout(new javax.swing.BoxLayout(logPanel, javax.swing.BoxLayout.PAGE_AXIS));
		jScrollPane1.setViewportView(logPanel);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		testPanel.add(jScrollPane1, gridBagConstraints);

		msgPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		msgPanel.setMinimumSize(new java.awt.Dimension(300, 120));
		msgPanel.setPreferredSize(new java.awt.Dimension(300, 120));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		testPanel.add(msgPanel, gridBagConstraints);

		jTabbedPane1.addTab("Testowanie", testPanel);

		jPanel3.setLayout(new java.awt.GridBagLayout());

		jPanel14.setBorder(javax.swing.BorderFactory.createTitledBorder("Plik ustawien testowych"));
		jPanel14.setLayout(new java.awt.GridBagLayout());

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
		jPanel14.add(settingsFileNameTextField, gridBagConstraints);

		openButton.setText("Otworz...");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
		jPanel14.add(openButton, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		jPanel3.add(jPanel14, gridBagConstraints);

		jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder("Parametry sterownika"));
		jPanel6.setLayout(new java.awt.GridBagLayout());

		jLabel5.setText("ECU ID");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
		gridBagConstraints.insets = new java.awt.Insets(0, 1, 0, 1);
		jPanel6.add(jLabel5, gridBagConstraints);

		ecuIdTextField.setColumns(5);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(0, 1, 0, 1);
		jPanel6.add(ecuIdTextField, gridBagConstraints);

		jLabel61.setText("Wersja firmwaru");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
		gridBagConstraints.insets = new java.awt.Insets(0, 1, 0, 1);
		jPanel6.add(jLabel61, gridBagConstraints);

		firmVerTextField.setColumns(5);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(0, 1, 0, 1);
		jPanel6.add(firmVerTextField, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 1;
		gridBagConstraints.weightx = 1.0;
		jPanel3.add(jPanel6, gridBagConstraints);

		jTabbedPane1.addTab("Rozne", jPanel3);

		jPanel4.setLayout(new java.awt.GridBagLayout());

		jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel1.setText("RPM");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// Petrol grid columns: 0 label, 1 to 4 reference values, 5 deviation, 6 "+/-". Rows by
		// gridy: current 2, voltage 3, RPM 4, gas pressure 6, MAP 7, reducer and gas temperature 8
		// and 9, lambda 10, petrol injection 11.
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		jPanel4.add(jLabel1, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(rpmVal1Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(rpmVal2Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(rpmVal3Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(rpmDevCombo, gridBagConstraints);

		jLabel2.setText("+/-");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 4;
		jPanel4.add(jLabel2, gridBagConstraints);

		jLabel3.setText("Wartość 1");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		jPanel4.add(jLabel3, gridBagConstraints);

		jLabel4.setText("Wartość 2");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		jPanel4.add(jLabel4, gridBagConstraints);

		jLabel6.setText("Wartość 3");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		jPanel4.add(jLabel6, gridBagConstraints);

		jLabel7.setText("Odchyłka");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 1;
		jPanel4.add(jLabel7, gridBagConstraints);

		jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel9.setText("Lambda");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 10;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		jPanel4.add(jLabel9, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 10;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(lambdaVal1Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 10;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(lambdaVal2Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 10;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(lambdaVal3Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 10;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(lambdaDevCombo, gridBagConstraints);

		jLabel10.setText("+/-");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 10;
		jPanel4.add(jLabel10, gridBagConstraints);

		jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel11.setText("Ciśnienie gazu");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		jPanel4.add(jLabel11, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(pressGasVal1Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(pressGasVal2Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(pressGasVal3Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(pressGasDevCombo, gridBagConstraints);

		jLabel12.setText("+/-");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 6;
		jPanel4.add(jLabel12, gridBagConstraints);

		jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel13.setText("Ciśnienie MAP");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		jPanel4.add(jLabel13, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(pressMapVal1Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(pressMapVal2Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(pressMapDevCombo, gridBagConstraints);

		jLabel14.setText("+/-");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 7;
		jPanel4.add(jLabel14, gridBagConstraints);

		jLabel15.setText("Wartość 4");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 1;
		jPanel4.add(jLabel15, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(pressGasVal4Combo, gridBagConstraints);

		jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel16.setText("Temperatura reduktora");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		jPanel4.add(jLabel16, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(tempRedVal1Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(tempRedVal2Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(tempRedVal3Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(tempRedDevCombo, gridBagConstraints);

		jLabel17.setText("+/-");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 8;
		jPanel4.add(jLabel17, gridBagConstraints);

		jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel18.setText("Temperatura gazu");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		jPanel4.add(jLabel18, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(tempGasVal1Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(tempGasVal2Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(tempGasVal3Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(tempGasDevCombo, gridBagConstraints);

		jLabel19.setText("+/-");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 9;
		jPanel4.add(jLabel19, gridBagConstraints);

		jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel20.setText("Napięcie zasilania");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		jPanel4.add(jLabel20, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(supplyVoltVal1Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(supplyVoltDevCombo, gridBagConstraints);

		jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel21.setText("Czas wtrysku benzynowego");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 11;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		jPanel4.add(jLabel21, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 11;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(petrolInjVal1Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 11;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(petrolInjDevCombo, gridBagConstraints);

		jLabel22.setText("+/-");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 11;
		jPanel4.add(jLabel22, gridBagConstraints);

		jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel23.setText("Prąd zasilania");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		jPanel4.add(jLabel23, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(supplyCurrVal1Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel4.add(supplyCurrDevCombo, gridBagConstraints);

		// This "+/-" label sits in the voltage row (3), and the next one in the current row (2).
		jLabel48.setText("+/-");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 3;
		jPanel4.add(jLabel48, gridBagConstraints);

		jLabel49.setText("+/-");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 2;
		jPanel4.add(jLabel49, gridBagConstraints);

		jTabbedPane1.addTab("Na benzynie", jPanel4);

		jPanel5.setLayout(new java.awt.GridBagLayout());

		jLabel25.setText("Wartość 1");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		jPanel5.add(jLabel25, gridBagConstraints);

		jLabel26.setText("Wartość 2");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		jPanel5.add(jLabel26, gridBagConstraints);

		jLabel27.setText("Wartość 3");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		jPanel5.add(jLabel27, gridBagConstraints);

		jLabel28.setText("Odchyłka");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 1;
		jPanel5.add(jLabel28, gridBagConstraints);

		jLabel35.setText("Wartość 4");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 1;
		jPanel5.add(jLabel35, gridBagConstraints);

		jLabel40.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel40.setText("Napięcie zasilania");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		jPanel5.add(jLabel40, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		// Gas grid rows by gridy: voltage 2, supply current 3, valve current 7, gas injection 12.
		jPanel5.add(supplyGasVoltVal1Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel5.add(supplyGasVoltDevCombo, gridBagConstraints);

		jLabel41.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel41.setText("Czas wtrysku gazu");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 12;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		jPanel5.add(jLabel41, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 12;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel5.add(gasInjVal1Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 12;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel5.add(gasInjDevCombo, gridBagConstraints);

		jLabel42.setText("+/-");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 12;
		jPanel5.add(jLabel42, gridBagConstraints);

		jLabel43.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel43.setText("Prąd zasilania");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		jPanel5.add(jLabel43, gridBagConstraints);

		// Forwards selection changes to a handler with an empty body.
		valveCurrVal1Combo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				valveCurrVal1ComboActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel5.add(valveCurrVal1Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel5.add(valveCurrDevCombo, gridBagConstraints);

		jLabel44.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel44.setText("Prąd elektrozaworu");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		jPanel5.add(jLabel44, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel5.add(supplyGasCurrVal1Combo, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		jPanel5.add(supplyGasCurrDevCombo, gridBagConstraints);

		jLabel45.setText("+/-");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 3;
		jPanel5.add(jLabel45, gridBagConstraints);

		jLabel46.setText("+/-");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 2;
		jPanel5.add(jLabel46, gridBagConstraints);

		jLabel47.setText("+/-");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 7;
		jPanel5.add(jLabel47, gridBagConstraints);

		jTabbedPane1.addTab("Na gazie", jPanel5);

		getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

		pack();
	}// </editor-fold>                        

	/**
	 * Empty body, so selecting a valve current value triggers nothing beyond the settings binding.
	 */
	private void valveCurrVal1ComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_valveCurrVal1ComboActionPerformed
	}//GEN-LAST:event_valveCurrVal1ComboActionPerformed

	// Variables declaration//GEN-BEGIN:variables
	private javax.swing.JTextField ecuIdTextField;
	/**
	 * Expected firmware text, compared verbatim with the version formatted from the device.
	 */
	private javax.swing.JTextField firmVerTextField;
	private javax.swing.JComboBox gasInjDevCombo;
	private javax.swing.JComboBox gasInjVal1Combo;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel12;
	private javax.swing.JLabel jLabel13;
	private javax.swing.JLabel jLabel14;
	private javax.swing.JLabel jLabel15;
	private javax.swing.JLabel jLabel16;
	private javax.swing.JLabel jLabel17;
	private javax.swing.JLabel jLabel18;
	private javax.swing.JLabel jLabel19;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel20;
	private javax.swing.JLabel jLabel21;
	private javax.swing.JLabel jLabel22;
	private javax.swing.JLabel jLabel23;
	private javax.swing.JLabel jLabel25;
	private javax.swing.JLabel jLabel26;
	private javax.swing.JLabel jLabel27;
	private javax.swing.JLabel jLabel28;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel35;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel40;
	private javax.swing.JLabel jLabel41;
	private javax.swing.JLabel jLabel42;
	private javax.swing.JLabel jLabel43;
	private javax.swing.JLabel jLabel44;
	private javax.swing.JLabel jLabel45;
	private javax.swing.JLabel jLabel46;
	private javax.swing.JLabel jLabel47;
	private javax.swing.JLabel jLabel48;
	private javax.swing.JLabel jLabel49;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel61;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JPanel jPanel14;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JPanel jPanel5;
	private javax.swing.JPanel jPanel6;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JTabbedPane jTabbedPane1;
	private javax.swing.JComboBox lambdaDevCombo;
	private javax.swing.JComboBox lambdaVal1Combo;
	private javax.swing.JComboBox lambdaVal2Combo;
	private javax.swing.JComboBox lambdaVal3Combo;
	/**
	 * Receives one label per logged line; Start empties it before each run.
	 */
	private javax.swing.JPanel logPanel;
	/**
	 * Shared by every step for prompts and yes/no, cancel and text input. nextTest clears its
	 * listeners before each step.
	 */
	private eco2.panels.TuningMsgPanel msgPanel;
	private javax.swing.JButton openButton;
	private javax.swing.JComboBox petrolInjDevCombo;
	private javax.swing.JComboBox petrolInjVal1Combo;
	private javax.swing.JComboBox pressGasDevCombo;
	private javax.swing.JComboBox pressGasVal1Combo;
	private javax.swing.JComboBox pressGasVal2Combo;
	private javax.swing.JComboBox pressGasVal3Combo;
	private javax.swing.JComboBox pressGasVal4Combo;
	private javax.swing.JComboBox pressMapDevCombo;
	private javax.swing.JComboBox pressMapVal1Combo;
	private javax.swing.JComboBox pressMapVal2Combo;
	private javax.swing.JComboBox rpmDevCombo;
	private javax.swing.JComboBox rpmVal1Combo;
	private javax.swing.JComboBox rpmVal2Combo;
	private javax.swing.JComboBox rpmVal3Combo;
	/**
	 * Path read by the settings-load step and filled by the open button.
	 */
	private javax.swing.JTextField settingsFileNameTextField;
	/**
	 * Disabled while a run is in progress and re-enabled and focused by the final report.
	 */
	private javax.swing.JButton startButton;
	/**
	 * White while running, then green or red for the outcome.
	 */
	private javax.swing.JPanel statusPanel;
	private javax.swing.JComboBox supplyCurrDevCombo;
	private javax.swing.JComboBox supplyCurrVal1Combo;
	private javax.swing.JComboBox supplyGasCurrDevCombo;
	private javax.swing.JComboBox supplyGasCurrVal1Combo;
	private javax.swing.JComboBox supplyGasVoltDevCombo;
	private javax.swing.JComboBox supplyGasVoltVal1Combo;
	private javax.swing.JComboBox supplyVoltDevCombo;
	private javax.swing.JComboBox supplyVoltVal1Combo;
	private javax.swing.JComboBox tempGasDevCombo;
	private javax.swing.JComboBox tempGasVal1Combo;
	private javax.swing.JComboBox tempGasVal2Combo;
	private javax.swing.JComboBox tempGasVal3Combo;
	private javax.swing.JComboBox tempRedDevCombo;
	private javax.swing.JComboBox tempRedVal1Combo;
	private javax.swing.JComboBox tempRedVal2Combo;
	private javax.swing.JComboBox tempRedVal3Combo;
	private javax.swing.JPanel testPanel;
	private javax.swing.JComboBox valveCurrDevCombo;
	private javax.swing.JComboBox valveCurrVal1Combo;
	// End of variables declaration//GEN-END:variables

}
