/*
 * Connects the Swing settings controls to the device settings held under mp.mem. bind stores the
 * MainProgram and then runs six helpers that create BindComboBox, BindSlider and BindMethodString
 * links. The helpers also add listeners in both directions: Swing action listeners write values
 * into mp.mem.settings, and VmVariable change listeners push stored values back into the controls.
 * When a value comes from memory, the code often detaches a combo box's action listeners, sets its
 * index and reattaches them, so the update is not handled as a user choice. Some user changes are
 * wrapped in DoChengeoverToPetrol, which sends command 14 first when readings.mode is non-zero.
 * Follow-up work is deferred through ActionDelayListener.
 */
package eco2.binder;

import eco2.Eco2Utils;
import eco2.InterfaceBind;
import eco2.MainProgram;
import eco2.dialogs.CorrectionDiagramDialog;

import eg.common.ActionDelayListener;
import eg.protocol.VmListenerChange;
import eg.protocol.VmListenerChangeBit;
import eg.protocol.VmListenerEnd;
import eg.protocol.VmVariable;
import eg.protocol.bind.BindComboBox;
import eg.protocol.bind.BindMethodString;
import eg.protocol.bind.BindSlider;
import eg.protocol.bind.BindVariable;
import eg.sway.colorchooser.SwayColorChooser;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class SettingsBind implements InterfaceBind {
	
	

	/**
	 * Set once in bind and read by every helper and listener in this class when it runs, so none
	 * of them can work before bind has stored it.
	 */
	private MainProgram mp;
	
	/**
	 * Applies a preset chosen in one predefinedExtraPetrolSettings combo. The selected index goes
	 * straight to setExtraPetrolParameters, so index 3 also opens the custom extra-injection
	 * window. changeExtraPetrolCombobox detaches and reattaches this listener when it syncs the
	 * combo from memory.
	 */
	class MyActionListener implements ActionListener{
		private JComboBox myComboBox;

		public MyActionListener(JComboBox _myComboBox) {
			myComboBox = _myComboBox;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// A selection of -1 (nothing chosen) falls through to the default branch of
			// setExtraPetrolParameters and writes nothing.
			setExtraPetrolParameters(myComboBox.getSelectedIndex()); 
		}
		
		public void bind(){
			myComboBox.addActionListener(this);
		}
		
	}
	
	
	/**
	 * Handles a change on a built-in characteristic combo. It first queues an information message,
	 * then runs a changeover through DoChengeoverToPetrol. When that callback fires, an
	 * ActionDelayListener with 200 writes bitSettings3 bit 5: clear for index 0 and set for any
	 * other index.
	 */
	private class AdvBuildInCharListener implements ActionListener{
		private JComboBox jComboBox;

		public AdvBuildInCharListener(JComboBox jComboBox) {
			this.jComboBox = jComboBox;
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			// invokeLater shows the message after the current event has finished, so the
			// changeover request below is issued before the modal dialog blocks anything.
			SwingUtilities.invokeLater(new Runnable(){ public void run(){

				JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
						mp.lang.getValue("autocalibLowTemp2.value","Please run autocalibration after warming up the engine."),
						mp.softConst.PROG_NAME_SHORT,JOptionPane.INFORMATION_MESSAGE);
			
			}});
	
			// performWhenChangeover calls the callback at once when readings.mode is 0. Otherwise
			// it calls it after command 14 and its delay, so the bit write always comes after that
			// path.
			new DoChengeoverToPetrol(new ActionListener(){ public void actionPerformed(ActionEvent e){
				
				ActionDelayListener ad = new ActionDelayListener(200, new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						Boolean itemSelectedFlag;
						if(jComboBox.getSelectedIndex()==0) {
							itemSelectedFlag = false;
						}
						else {
							itemSelectedFlag = true; 
						}
						// Bit 5 is shared by advBuildInCharacter, advBuildInCharacterBas and
						// advBuildInCharacterBasSgv. The change-bit listeners registered in misc
						// copy the new value back into whichever of those combos exist.
						mp.mem.settings.bitSettings3.setBit(5, itemSelectedFlag, true);
						mp.mem.settings.bitSettings3.write();	
					}});
				ad.performLater();

			}}).performWhenChangeover();
		}
	}
	
	/**
	 * Stores pMp and wires each settings area in turn. Most of the helpers only register bindings
	 * and listeners, but a few steps act at once: misc fires the pressure-type listeners,
	 * switchType sets switchType to 1, and rpm disables the divisor and threshold combos.
	 */
	@Override
	public void bind(MainProgram pMp) {
		mp = pMp;		
		
		misc();
		switchType();
		levelSensor();
		rpm();
		carSettings();
		lambda();
	}
	
	
	/**
	 * Writes a whole extra-injection preset: the two rpm limits, three activation times and three
	 * extra times, then bitSettings4 bit 5 from _extra and bit 1 from _enable. Each variable gets
	 * setInt followed by its own write(), so the values go out one by one in this order.
	 * bitSettings4 is written twice, once for each bit.
	 */
	private void setExtraInjectionPetrolByAebSettings(int _rpmLow,int _rpmHigh,int _activLow,
			int _activMed,int _activHigh,int _injLow,int _injMed,int _injHigh,boolean _extra,boolean _enable){
		
		mp.mem.settings.rpmLow.setInt(_rpmLow, true);
		mp.mem.settings.rpmLow.write();
		
		mp.mem.settings.rpmHigh.setInt(_rpmHigh, true);
		mp.mem.settings.rpmHigh.write();
		
		mp.mem.settings.activationTimeLow.setInt(_activLow, true);
		mp.mem.settings.activationTimeLow.write();
		
		mp.mem.settings.activationTimeMid.setInt(_activMed, true);
		mp.mem.settings.activationTimeMid.write();
		
		mp.mem.settings.activationTimeHigh.setInt(_activHigh, true);
		mp.mem.settings.activationTimeHigh.write();
		
		mp.mem.settings.extraTimeLow.setInt(_injLow, true);
		mp.mem.settings.extraTimeLow.write();
		
		mp.mem.settings.extraTimeMid.setInt(_injMed, true);
		mp.mem.settings.extraTimeMid.write();
		
		mp.mem.settings.extraTimeHigh.setInt(_injHigh, true);
		mp.mem.settings.extraTimeHigh.write();
		
		mp.mem.settings.bitSettings4.setBit(5, _extra, true);	
		mp.mem.settings.bitSettings4.write();
		
		mp.mem.settings.bitSettings4.setBit(1, _enable, true);	
		mp.mem.settings.bitSettings4.write();
	}
	
	/**
	 * Maps a preset index to stored values. Indexes 1 and 2 write the same numbers and differ only
	 * in bit 5. Index 3 writes 300 instead of 350 for the mid and high extra times and then opens
	 * the custom window. Index 0 clears bit 1 with -1 activation times and 0 extra times. Any
	 * other index, including -1, writes nothing.
	 */
	private void setExtraPetrolParameters(int _i){
		switch (_i) {
		case 0:
			setExtraInjectionPetrolByAebSettings(3500, 4500, -1, -1, -1, 0, 0, 0, false, false);
			break;
			
		case 1:
			setExtraInjectionPetrolByAebSettings(3500, 4500, -1, 800, 800, 0, 350, 350, false, true);
			break;
			
		case 2:
			setExtraInjectionPetrolByAebSettings(3500, 4500, -1, 800, 800, 0, 350, 350, true, true);
			break;
			
		case 3:
			setExtraInjectionPetrolByAebSettings(3500, 4500, -1, 800, 800, 0, 300, 300, false, true);
			// The window is opened only when its dialog has never been created or is hidden, so a
			// dialog that is already visible is not opened a second time.
			if(mp.ctrl.dialog.extraPetrolInjection==null){
				mp.ctrl.iface.advExtraPetrolInjectionWindow.openWindow(mp);
			}else{
				if(!mp.ctrl.dialog.extraPetrolInjection.isVisible()){
					mp.ctrl.iface.advExtraPetrolInjectionWindow.openWindow(mp);
				}
			}		
			break;

		default:
			break;
		}
	}
	
	/**
	 * Inverse of setExtraPetrolParameters; it picks the combo index from memory. With bit 1 clear
	 * it returns 0 whatever the other values are. With bit 1 set, the index-1 numbers with bit 5
	 * clear give 1, the same numbers with bit 5 set give 2, and anything else gives 3. Example:
	 * after preset 3, extraTimeMid reads 300, neither test matches, and 3 comes back.
	 */
	private int getExtraPetrolParameters(){
		if(!mp.mem.settings.bitSettings4.getBit(1)){
			return 0;
		}else{
			if(mp.mem.settings.bitSettings4.getBit(1)
					&& mp.mem.settings.rpmLow.getInt()==3500
					&& mp.mem.settings.rpmHigh.getInt()==4500
					&& mp.mem.settings.activationTimeLow.getInt()==-1
					&& mp.mem.settings.activationTimeMid.getInt()==800
					&& mp.mem.settings.activationTimeHigh.getInt()==800
					&& mp.mem.settings.extraTimeLow.getInt()==0
					&& mp.mem.settings.extraTimeMid.getInt()==350
					&& mp.mem.settings.extraTimeHigh.getInt()==350
					&& !mp.mem.settings.bitSettings4.getBit(5)){
				return 1;
			}
			else{
				if(mp.mem.settings.bitSettings4.getBit(1)
						&& mp.mem.settings.rpmLow.getInt()==3500
						&& mp.mem.settings.rpmHigh.getInt()==4500
						&& mp.mem.settings.activationTimeLow.getInt()==-1
						&& mp.mem.settings.activationTimeMid.getInt()==800
						&& mp.mem.settings.activationTimeHigh.getInt()==800
						&& mp.mem.settings.extraTimeLow.getInt()==0
						&& mp.mem.settings.extraTimeMid.getInt()==350
						&& mp.mem.settings.extraTimeHigh.getInt()==350
						&& mp.mem.settings.bitSettings4.getBit(5)){
					return 2;
				}
			}
			return 3;
		}
	
	}
	
	/**
	 * Shows the preset derived from memory in every predefined combo. Action listeners are lifted
	 * off first because setSelectedIndex can fire an ActionEvent. Without that, MyActionListener
	 * would write the preset again, and index 3 would reopen the custom window on every memory
	 * change.
	 */
	private void changeExtraPetrolCombobox(){
		
		
		if(mp.ctrl.comboBox.predefinedExtraPetrolSettings!=null){
			for (JComboBox predefinedSettings : mp.ctrl.comboBox.predefinedExtraPetrolSettings) {		
					ActionListener[] al =  predefinedSettings.getActionListeners();
					for (ActionListener l : al) {
						predefinedSettings.removeActionListener(l);
					}
					predefinedSettings.setSelectedIndex(getExtraPetrolParameters());
					for (ActionListener l : al) {
						predefinedSettings.addActionListener(l);
					}
			}
		}
	}
	

	
	/**
	 * Wires the sensor, changeover, petrol, advanced, signal, fuel-pump, visual and cold-start
	 * controls. Many variables and bits are bound to more than one combo here; workGasPress, for
	 * example, to several, so one stored value is shown in each of them.
	 */
	private void misc() {
		
		new BindComboBox(mp.ctrl.comboBox.pressSensorType, mp.mem.settings.pressSensorType).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.tempReducerSensorType, mp.mem.settings.tempReducerSensorType).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.tempGasSensorType, mp.mem.settings.tempGasSensorType).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.pressV2SensorType, mp.mem.settings.pressSensorType).bindIndex(1);
		new BindComboBox(mp.ctrl.comboBox.pressCustomGasSensorSlope, mp.mem.settings.slopeGasPress).bindValue();
		new BindComboBox(mp.ctrl.comboBox.pressCustomGasSensorOffset, mp.mem.settings.offsetGasPress).bindValue();
		new BindComboBox(mp.ctrl.comboBox.pressCustomGasSensorScale, mp.mem.settings.scaleGasPress).bindValue();
		new BindComboBox(mp.ctrl.comboBox.pressCustomMapSensorSlope, mp.mem.settings.slopeMapPress).bindValue();
		new BindComboBox(mp.ctrl.comboBox.pressCustomMapSensorOffset, mp.mem.settings.offsetMapPress).bindValue();
		new BindComboBox(mp.ctrl.comboBox.pressCustomMapSensorScale, mp.mem.settings.scaleMapPress).bindValue();
		
		// Sets the pressure-sensor panel level from the stored type, then forces level 0 when
		// firmFeatures bit 26 is clear. Without that bit the panel therefore stays at level 0
		// whatever type is stored.
		mp.mem.settings.pressSensorType.addChangeListener(new VmListenerChange() {
			@Override
			public void changeListener(VmVariable pVar) {
				if(mp.ctrl.iface.pressSensorsPanel!=null){
					mp.ctrl.iface.pressSensorsPanel.setLevelVisible(pVar.getInt());
				}
				if(mp.ctrl.iface.pressSensorsPanel!=null){
					if(!mp.mem.config.firmFeatures.getBit(26)){
						mp.ctrl.iface.pressSensorsPanel.setLevelVisible(0);
					}
				}	
				
			}
		});
		
		// Applies the same two-step rule when bit 26 itself changes, so the panel follows
		// whichever of the two values arrives last.
		mp.mem.config.firmFeatures.addChangeBitListener(26, new VmListenerChangeBit() {
			@Override
			public void changeBitListener(VmVariable pVar, int bit) {
				if(mp.ctrl.iface.pressSensorsPanel!=null){
					mp.ctrl.iface.pressSensorsPanel.setLevelVisible(mp.mem.settings.pressSensorType.getInt());
				}
				if(mp.ctrl.iface.pressSensorsPanel!=null){
					if(!mp.mem.config.firmFeatures.getBit(26)){
						mp.ctrl.iface.pressSensorsPanel.setLevelVisible(0);
					}
				}				
				
			}
		});
		
		
		
		// Fires the pressure-type listeners once now, so the panel matches the current values
		// before any change arrives from the device.
		mp.mem.settings.pressSensorType.runChangeListeners(0xFFFF);

			
		new BindComboBox(mp.ctrl.comboBox.minGasPress, mp.mem.settings.minGasPress).bindIndex();
		// workGasPress is bound with -50 here and in the advanced combos. visualWorkingPressure
		// binds the same variable with bindValue instead.
		new BindComboBox(mp.ctrl.comboBox.workGasPress, mp.mem.settings.workGasPress).bindIndex(-50);
		new BindComboBox(mp.ctrl.comboBox.minGasPressV2, mp.mem.settings.minGasPress).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.workGasPressV2, mp.mem.settings.workGasPress).bindIndex(-50);
		new BindComboBox(mp.ctrl.comboBox.toGasTemp, mp.mem.settings.minReducerTemp).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.toGasRpm, mp.mem.settings.minFirstRPM).bindValue();

		new BindComboBox(mp.ctrl.comboBox.toGasTimeCold, mp.mem.settings.changeoverTimeCold).bindValue();
		new BindComboBox(mp.ctrl.comboBox.toGasTimeHot, mp.mem.settings.changeoverTimeHot).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.toGasDelayCyl, mp.mem.settings.changeoverTimePerCyl).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.toGasSoundSignaling, mp.mem.settings.bitSettings3).bindBit(6);
		new BindComboBox(mp.ctrl.comboBox.toGasShowTimeToChangeover, mp.mem.settings.bitSettings4).bindBit(9);
		
		// petrol
		new BindComboBox(mp.ctrl.comboBox.toPetrolMaxRpm, mp.mem.settings.maxRPM).bindValue(0);
		new BindComboBox(mp.ctrl.comboBox.toPetrolMaxLoad, mp.mem.settings.maxLoad).bindValue(0);
		new BindComboBox(mp.ctrl.comboBox.toPetrolMaxEngineLoad, mp.mem.settings.maxEngineLoad).bindIndex(1);
		new BindComboBox(mp.ctrl.comboBox.toPetrolPressErrorTime, mp.mem.settings.gasPressErrorTime).bindIndex(-1);
		new BindComboBox(mp.ctrl.comboBox.toPetrolMinRpm, mp.mem.settings.minRpm).bindValue(0); 
		new BindComboBox(mp.ctrl.comboBox.toPetrolMinTempGas, mp.mem.settings.minGasTemp).bindIndex(1, 0, 0); 
		
		new BindComboBox(mp.ctrl.comboBox.toPetrolSequentialBack, mp.mem.settings.bitSettings2).bindBit(10);
		new BindComboBox(mp.ctrl.comboBox.toPetrolHideReturn, mp.mem.settings.bitSettings3).bindBit(0);
		new BindComboBox(mp.ctrl.comboBox.toPetrolSequentialBackIfPressureError, mp.mem.settings.bitSettings4).bindBit(0);
		
		// Any action on the max-engine-load combo queues the reminder about erasing the petrol
		// map, whatever value was chosen. The reminder is only informational and reverts nothing.
		if(mp.ctrl.comboBox.toPetrolMaxEngineLoad!=null){
			mp.ctrl.comboBox.toPetrolMaxEngineLoad.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent ae){
				
				SwingUtilities.invokeLater(new Runnable(){ public void run(){
					
					JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
							mp.lang.getValue("autocalibPetrolMapSugestion.value",
									"Attention! If petrol map hasn't been collected in full range of injection opening time yet, please erase it."),
							mp.softConst.PROG_NAME_SHORT,JOptionPane.INFORMATION_MESSAGE);
				
				}});
				
			}});
		}
		
		// advanced
		new BindComboBox(mp.ctrl.comboBox.advEnabledWarmingUp, mp.mem.settings.bitSettings1).bindBit(12);
		new BindComboBox(mp.ctrl.comboBox.advEnabledWarmingUpBas, mp.mem.settings.bitSettings1).bindBit(12);
		new BindComboBox(mp.ctrl.comboBox.advEnabledWarmingUpBasSgv, mp.mem.settings.bitSettings1).bindBit(12);
		new BindComboBox(mp.ctrl.comboBox.advWarmingUpTime, mp.mem.settings.injectorsWarmingUptime).bindValue();
		new BindComboBox(mp.ctrl.comboBox.advWarmingUpTime2, mp.mem.settings.basInjrsWarmUpTime).bindValue();
		new BindComboBox(mp.ctrl.comboBox.advWarmingUpTimeBas, mp.mem.settings.basInjrsWarmUpTime).bindValue();
		new BindComboBox(mp.ctrl.comboBox.advWarmingUpTimeBasSgv, mp.mem.settings.basInjrsWarmUpTime).bindValue();
		new BindComboBox(mp.ctrl.comboBox.advInjectorsTesting, mp.mem.settings.bitSettings1).bindBit(8);
		new BindComboBox(mp.ctrl.comboBox.advMinGasInjTime, mp.mem.settings.minGasInjectionTime).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.advMaxGasInjTime, mp.mem.settings.maxGasInjTime).bindIndex(100, -19, 0);
		new BindComboBox(mp.ctrl.comboBox.advRememberGasInjState, mp.mem.settings.bitSettings3).bindBit(1);
		new BindComboBox(mp.ctrl.comboBox.advRememberGasInjStateBas, mp.mem.settings.bitSettings3).bindBit(1);
		new BindComboBox(mp.ctrl.comboBox.advRememberGasInjStateBasSgv, mp.mem.settings.bitSettings3).bindBit(1);
		
		new BindComboBox(mp.ctrl.comboBox.advShortenTimes, mp.mem.settings.bitSettings4).bindBit(6);
		// Each built-in characteristic combo gets two listeners: the changeover listener, and a
		// bitSettings3 bit 5 listener that copies the bit back (set gives index 1, clear gives 0).
		// The copy runs with the combo's action listeners detached, so a value read from the
		// device does not start another changeover.
		if(mp.ctrl.comboBox.advBuildInCharacter!=null){
			mp.ctrl.comboBox.advBuildInCharacter.addActionListener(new AdvBuildInCharListener(mp.ctrl.comboBox.advBuildInCharacter));
			mp.mem.settings.bitSettings3.addChangeBitListener(5, new VmListenerChangeBit() {				
				@Override
				public void changeBitListener(VmVariable pVar, int bit) {
					ActionListener[] al =  mp.ctrl.comboBox.advBuildInCharacter.getActionListeners();
					for (ActionListener x : al) {
						mp.ctrl.comboBox.advBuildInCharacter.removeActionListener(x);
					}
					mp.ctrl.comboBox.advBuildInCharacter.setSelectedIndex(pVar.getBit(bit)?1:0);
					for (ActionListener i : al) {
						mp.ctrl.comboBox.advBuildInCharacter.addActionListener(i);
					}
				}
			});
		}
		// Same pairing for the Bas combo. All three bit-5 listeners watch one bit, so a change
		// that reaches memory is shown in every combo that exists.
		if(mp.ctrl.comboBox.advBuildInCharacterBas!=null){
			mp.ctrl.comboBox.advBuildInCharacterBas.addActionListener(new AdvBuildInCharListener(mp.ctrl.comboBox.advBuildInCharacterBas));
			mp.mem.settings.bitSettings3.addChangeBitListener(5, new VmListenerChangeBit() {				
				@Override
				public void changeBitListener(VmVariable pVar, int bit) {
					ActionListener[] al =  mp.ctrl.comboBox.advBuildInCharacterBas.getActionListeners();
					for (ActionListener x : al) {
						mp.ctrl.comboBox.advBuildInCharacterBas.removeActionListener(x);
					}
					mp.ctrl.comboBox.advBuildInCharacterBas.setSelectedIndex(pVar.getBit(bit)?1:0);
					for (ActionListener i : al) {
						mp.ctrl.comboBox.advBuildInCharacterBas.addActionListener(i);
					}
				}
			});
		}
		// Same pairing for the BasSgv combo.
		if(mp.ctrl.comboBox.advBuildInCharacterBasSgv!=null){
			mp.ctrl.comboBox.advBuildInCharacterBasSgv.addActionListener(new AdvBuildInCharListener(mp.ctrl.comboBox.advBuildInCharacterBasSgv));
			mp.mem.settings.bitSettings3.addChangeBitListener(5, new VmListenerChangeBit() {				
				@Override
				public void changeBitListener(VmVariable pVar, int bit) {
					ActionListener[] al =  mp.ctrl.comboBox.advBuildInCharacterBasSgv.getActionListeners();
					for (ActionListener x : al) {
						mp.ctrl.comboBox.advBuildInCharacterBasSgv.removeActionListener(x);
					}
					mp.ctrl.comboBox.advBuildInCharacterBasSgv.setSelectedIndex(pVar.getBit(bit)?1:0);
					for (ActionListener i : al) {
						mp.ctrl.comboBox.advBuildInCharacterBasSgv.addActionListener(i);
					}
				}
			});
		}
		new BindComboBox(mp.ctrl.comboBox.fuelOverlappingOnOff, mp.mem.settings.bitSettings4).bindBit(2);
		new BindComboBox(mp.ctrl.comboBox.overlappingCycles, mp.mem.settings.changeoverFuelOverlappingCycles).bindValue();
		
		new BindComboBox(mp.ctrl.comboBox.fuelDisablingOnOff, mp.mem.settings.bitSettings4).bindBit(3);
		new BindComboBox(mp.ctrl.comboBox.cyclesDisabling, mp.mem.settings.changeoverFuelDisableCycles).bindValue();
		
		new BindComboBox(mp.ctrl.comboBox.pressureDroppingOnOff, mp.mem.settings.bitSettings4).bindBit(4);
		new BindComboBox(mp.ctrl.comboBox.pressureDroppingCycles, mp.mem.settings.petrolFuelPressureDropCycles).bindIndex(-1);
		new BindComboBox(mp.ctrl.comboBox.factorDropping, mp.mem.settings.petrolFuelPressureDropFactor).bindValue();
		
		new BindComboBox(mp.ctrl.comboBox.pressureDroppingOnOff1,mp.mem.settings.bitSettings4).bindBit(4);
		new BindComboBox(mp.ctrl.comboBox.pressureDroppingCycles1, mp.mem.settings.petrolFuelPressureDropCycles).bindIndex(-1);
		new BindComboBox(mp.ctrl.comboBox.factorDropping1, mp.mem.settings.petrolFuelPressureDropFactor).bindValue();
		
		new BindComboBox(mp.ctrl.comboBox.advIgnoringPreInjectionTime, mp.mem.settings.minPetrolInjectionTime).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.adv2IgnoringPreInjectionTime, mp.mem.settings.minPetrolInjectionTime).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.advPetrolFullOpenMode, mp.mem.settings.bitSettings1).bindBit(11);
		
		// With bitSettings2 bit 13 set, this choice is undone. A warning is queued, and after a
		// delay argument of 500 minPetrolInjectionTime is set back to 0 and written. The listener
		// does not stop the selection itself; it only reverts the stored value afterwards.
		if(mp.ctrl.comboBox.advIgnoringPreInjectionTime!=null){
			mp.ctrl.comboBox.advIgnoringPreInjectionTime.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent ae){
				if(mp.mem.settings.bitSettings2.getBit(13)){
					SwingUtilities.invokeLater(new Runnable(){ public void run(){	
							JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
								mp.lang.getValue("injOrderConflictSettings2.value","First you need to disable injection order sequence."),
								mp.softConst.PROG_NAME_SHORT,JOptionPane.WARNING_MESSAGE);	
					}});
					ActionDelayListener delay = new ActionDelayListener(500, new ActionListener(){ public void actionPerformed(ActionEvent ae){
						mp.mem.settings.minPetrolInjectionTime.setInt(0, true);
						mp.mem.settings.minPetrolInjectionTime.write();
					}});
					delay.performLater();
				}
			}});
		}
		
		// Same guard for full-open mode: with bitSettings2 bit 13 set, bitSettings1 bit 11 is
		// cleared and written after the delay.
		if(mp.ctrl.comboBox.advPetrolFullOpenMode!=null){
			mp.ctrl.comboBox.advPetrolFullOpenMode.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent ae){
				if(mp.mem.settings.bitSettings2.getBit(13)){
					SwingUtilities.invokeLater(new Runnable(){ public void run(){	
							JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
								mp.lang.getValue("injOrderConflictSettings2.value","First you need to disable injection order sequence."),
								mp.softConst.PROG_NAME_SHORT,JOptionPane.WARNING_MESSAGE);	
					}});
					ActionDelayListener delay = new ActionDelayListener(500, new ActionListener(){ public void actionPerformed(ActionEvent ae){
						mp.mem.settings.bitSettings1.setBit(11,false, true);
						mp.mem.settings.bitSettings1.write();
					}});
					delay.performLater();
				}
			}});
		}
		
		
		new BindComboBox(mp.ctrl.comboBox.advWorkingPressure, mp.mem.settings.workGasPress).bindIndex(-50);
		new BindComboBox(mp.ctrl.comboBox.advWorkingPressureV2, mp.mem.settings.workGasPress).bindIndex(-50);
		new BindComboBox(mp.ctrl.comboBox.advCorrectionPressure, mp.mem.settings.gasPressCorrection).bindIndex();
		
		new BindComboBox(mp.ctrl.comboBox.adv2WorkingPressure, mp.mem.settings.workGasPress).bindIndex(-50);
		new BindComboBox(mp.ctrl.comboBox.adv2WorkingPressureV2, mp.mem.settings.workGasPress).bindIndex(-50);
		new BindComboBox(mp.ctrl.comboBox.adv2CorrectionPressure, mp.mem.settings.gasPressCorrection).bindIndex();
		
		new BindComboBox(mp.ctrl.comboBox.advWorkingReducerTemp, mp.mem.settings.reducerTempWork).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.advCorrectionReducerTemp, mp.mem.settings.reducerTempCorrection).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.advWorkingGasTemp, mp.mem.settings.gasTempAutocalib).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.advCorrectionGasTemp, mp.mem.settings.gasTempCorrection).bindIndex();
		
		new BindComboBox(mp.ctrl.comboBox.adv2WorkingGasTemp, mp.mem.settings.gasTempAutocalib).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.adv2CorrectionGasTemp, mp.mem.settings.gasTempCorrection).bindIndex();		
		
		new BindMethodString("setText", mp.ctrl.misc.advWorkingGasTempTextField, mp.mem.settings.gasTempAutocalib).bindInt();
		
		// One dialog per listener, created on first use and then reused. This listener object is
		// attached to every gas-pressure combo and button below, so all of them open the same
		// dialog. The pressGas change listener is added only inside the null check, so repeated
		// use does not stack cursor listeners.
		ActionListener diagramCorrGasPressListener = new ActionListener(){ CorrectionDiagramDialog dialog;
			@Override
			public void actionPerformed(ActionEvent e) {				
				if(dialog==null){
					dialog = new CorrectionDiagramDialog(mp.ctrl.dialog.main, 0,
							mp.mem.settings.workGasPress, mp.mem.settings.gasPressCorrection);
					dialog.setTitle("Gas pressure correction");
					dialog.setName("diagramCorrGasPress");					
					mp.mem.readings.pressGas.addChangeListener(new VmListenerChange(){
						@Override
						public void changeListener(VmVariable vv) {
							dialog.setCursorLocation(vv.getInt());
						}
					});
					// Registers the dialog for translation and applies the current language to it
					// at once, because it is created on demand rather than with the other
					// containers.
					mp.lang.addContainer(dialog, false);
					mp.lang.reloadContainer(dialog);
				}
				// Only a hidden dialog is repositioned and shown; acting again while it is open
				// does nothing. The cursor starts at the current reading. The queued step brings
				// the main window to the front and returns focus to the control that was used, so
				// the user can keep editing it.
				if(!dialog.isVisible()){
					dialog.setCursorLocation(mp.mem.readings.pressGas.getInt());
					dialog.setVisible(true);
					SwingUtilities.invokeLater(new Runnable(){ public void run(){
						mp.ctrl.dialog.main.toFront();
						mp.ctrl.dialog.main.requestFocus();
						((JComponent)e.getSource()).requestFocusInWindow();
					}});
				}
				
			}
		}; 
		
		// Gas temperature counterpart. It is built with 1 and the
		// gasTempAutocalib/gasTempCorrection pair, and its cursor follows readings.tempGas.
		ActionListener diagramCorrGasTempListener = new ActionListener(){ CorrectionDiagramDialog dialog;
			@Override
			public void actionPerformed(ActionEvent e) {				
				if(dialog==null){
					dialog = new CorrectionDiagramDialog(mp.ctrl.dialog.main, 1, 
							mp.mem.settings.gasTempAutocalib, mp.mem.settings.gasTempCorrection);
					dialog.setTitle("Gas temperature correction");
					dialog.setName("diagramCorrGasTemp");					
					mp.mem.readings.tempGas.addChangeListener(new VmListenerChange(){
						@Override
						public void changeListener(VmVariable vv) {
							dialog.setCursorLocation(vv.getInt());
						}
					});
					mp.lang.addContainer(dialog, false);
					mp.lang.reloadContainer(dialog);
				}
				if(!dialog.isVisible()){
					dialog.setCursorLocation(mp.mem.readings.tempGas.getInt());
					dialog.setVisible(true);
					SwingUtilities.invokeLater(new Runnable(){ public void run(){
						mp.ctrl.dialog.main.toFront();
						mp.ctrl.dialog.main.requestFocus();
						((JComponent)e.getSource()).requestFocusInWindow();
					}});
				}
				
			}
		};
		
		// Reducer temperature counterpart. It is built with 2 and the
		// reducerTempWork/reducerTempCorrection pair, and its cursor follows readings.tempReducer.
		ActionListener diagramCorrRedTempListener = new ActionListener(){ CorrectionDiagramDialog dialog;
			@Override
			public void actionPerformed(ActionEvent e) {				
				if(dialog==null){
					dialog = new CorrectionDiagramDialog(mp.ctrl.dialog.main, 2,
							mp.mem.settings.reducerTempWork, mp.mem.settings.reducerTempCorrection);
					dialog.setTitle("Reducer temperature correction");
					dialog.setName("diagramCorrRedTemp");					
					mp.mem.readings.tempReducer.addChangeListener(new VmListenerChange(){
						@Override
						public void changeListener(VmVariable vv) {
							dialog.setCursorLocation(vv.getInt());
						}
					});
					mp.lang.addContainer(dialog, false);
					mp.lang.reloadContainer(dialog);
				}
				if(!dialog.isVisible()){
					dialog.setCursorLocation(mp.mem.readings.tempReducer.getInt());
					dialog.setVisible(true);
					SwingUtilities.invokeLater(new Runnable(){ public void run(){
						mp.ctrl.dialog.main.toFront();
						mp.ctrl.dialog.main.requestFocus();
						((JComponent)e.getSource()).requestFocusInWindow();
					}});
				}
				
			}
		};
		
		// The three listeners are shared: working-value combos, correction combos and diagram
		// buttons for one quantity all open the same dialog. Controls that are null are skipped.
		if(mp.ctrl.comboBox.workGasPress!=null)   mp.ctrl.comboBox.workGasPress.addActionListener(diagramCorrGasPressListener);
		if(mp.ctrl.comboBox.workGasPressV2!=null)   mp.ctrl.comboBox.workGasPressV2.addActionListener(diagramCorrGasPressListener);
		if(mp.ctrl.comboBox.advCorrectionPressure!=null)   mp.ctrl.comboBox.advCorrectionPressure.addActionListener(diagramCorrGasPressListener);
		if(mp.ctrl.comboBox.adv2CorrectionPressure!=null)   mp.ctrl.comboBox.adv2CorrectionPressure.addActionListener(diagramCorrGasPressListener);
		if(mp.ctrl.comboBox.advCorrectionGasTemp!=null)   mp.ctrl.comboBox.advCorrectionGasTemp.addActionListener(diagramCorrGasTempListener);
		if(mp.ctrl.comboBox.adv2CorrectionGasTemp!=null)   mp.ctrl.comboBox.adv2CorrectionGasTemp.addActionListener(diagramCorrGasTempListener);
		if(mp.ctrl.comboBox.advCorrectionReducerTemp!=null)   mp.ctrl.comboBox.advCorrectionReducerTemp.addActionListener(diagramCorrRedTempListener);

		if(mp.ctrl.comboBox.advWorkingPressure!=null)   mp.ctrl.comboBox.advWorkingPressure.addActionListener(diagramCorrGasPressListener);
		if(mp.ctrl.comboBox.advWorkingPressureV2!=null)   mp.ctrl.comboBox.advWorkingPressureV2.addActionListener(diagramCorrGasPressListener);
		
		if(mp.ctrl.comboBox.adv2WorkingPressure!=null)   mp.ctrl.comboBox.adv2WorkingPressure.addActionListener(diagramCorrGasPressListener);
		if(mp.ctrl.comboBox.adv2WorkingPressureV2!=null)   mp.ctrl.comboBox.adv2WorkingPressureV2.addActionListener(diagramCorrGasPressListener);
		 
		if(mp.ctrl.comboBox.advWorkingReducerTemp!=null)   mp.ctrl.comboBox.advWorkingReducerTemp.addActionListener(diagramCorrRedTempListener);
		
		if(mp.ctrl.comboBox.advWorkingGasTemp!=null)   mp.ctrl.comboBox.advWorkingGasTemp.addActionListener(diagramCorrGasTempListener);
		if(mp.ctrl.comboBox.adv2WorkingGasTemp!=null)   mp.ctrl.comboBox.adv2WorkingGasTemp.addActionListener(diagramCorrGasTempListener);
		
		if(mp.ctrl.button.diagramCorrGasPress!=null)   mp.ctrl.button.diagramCorrGasPress.addActionListener(diagramCorrGasPressListener);
		if(mp.ctrl.button.diagram2CorrGasPress!=null)   mp.ctrl.button.diagram2CorrGasPress.addActionListener(diagramCorrGasPressListener);
		
		if(mp.ctrl.button.diagramCorrGasTemp!=null)   mp.ctrl.button.diagramCorrGasTemp.addActionListener(diagramCorrGasTempListener);
		if(mp.ctrl.button.diagram2CorrGasTemp!=null)   mp.ctrl.button.diagram2CorrGasTemp.addActionListener(diagramCorrGasTempListener);
		
		if(mp.ctrl.button.diagramCorrRedTemp!=null)   mp.ctrl.button.diagramCorrRedTemp.addActionListener(diagramCorrRedTempListener);
		
		new BindComboBox(mp.ctrl.comboBox.advFirstEnrichment, mp.mem.settings.bitSettings1).bindBit(10);
		new BindComboBox(mp.ctrl.comboBox.advFirstEnrichmentLevel, mp.mem.settings.enrichmentLevel).bindValue();
		new BindComboBox(mp.ctrl.comboBox.advFirstEnrichmentTime, mp.mem.settings.enrichmentTime).bindValue();
		
		new BindComboBox(mp.ctrl.comboBox.adv2FirstEnrichment, mp.mem.settings.bitSettings1).bindBit(10);
		new BindComboBox(mp.ctrl.comboBox.adv2FirstEnrichmentLevel, mp.mem.settings.enrichmentLevel).bindValue();
		new BindComboBox(mp.ctrl.comboBox.adv2FirstEnrichmentTime, mp.mem.settings.enrichmentTime).bindValue();
		
		new BindComboBox(mp.ctrl.comboBox.advEmergencyEnrichment, mp.mem.settings.bitSettings2).bindBit(11);
		new BindComboBox(mp.ctrl.comboBox.advEmergencyEnrichmentLevel, mp.mem.settings.emergEnrichLevel).bindValue();
		new BindComboBox(mp.ctrl.comboBox.advEmergencyEnrichmentTime, mp.mem.settings.emergEnrichTime).bindValue();
		
		new BindComboBox(mp.ctrl.comboBox.advAccelerationEnrichmentMode, mp.mem.settings.bitSettings2).bindBit(7);
		new BindComboBox(mp.ctrl.comboBox.advAccelerationEnrichmentValue, mp.mem.settings.accelerationEnrichment).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.advAccelerationEnrichmentValue_v2, mp.mem.settings.accelerationEnrichment).bindIndex(30);
		
		new BindComboBox(mp.ctrl.comboBox.advMazdaImpoverishmentMode, mp.mem.settings.bitSettings2).bindBit(8);
		new BindComboBox(mp.ctrl.comboBox.advMazdaImpoverishmentValue, mp.mem.settings.mazdaCorrection).bindValue();
		new BindComboBox(mp.ctrl.comboBox.advMazdaImpoverishmentRpm, mp.mem.settings.mazdaRpm).bindValue(0);
		new BindComboBox(mp.ctrl.comboBox.advMazdaImpoverishmentMap, mp.mem.settings.mazdaMap).bindIndex(1, -19, 0);
		
		new BindComboBox(mp.ctrl.comboBox.advEnabledCutOff, mp.mem.settings.bitSettings1).bindBit(9);
		new BindComboBox(mp.ctrl.comboBox.advCutOffPressure, mp.mem.settings.cutOffPress).bindIndex(5, -24);
		new BindComboBox(mp.ctrl.comboBox.advCutOffPressureV2, mp.mem.settings.cutOffPress).bindIndex(5, -24);
		new BindComboBox(mp.ctrl.comboBox.advCutOffReturnToGas, mp.mem.settings.cutOffBackTime).bindIndex(5, -1);
		new BindComboBox(mp.ctrl.comboBox.advCutOffLeaningCycle, mp.mem.settings.cutOffLeaningCycle).bindValue();
		new BindComboBox(mp.ctrl.comboBox.advCutOffLeaningRange, mp.mem.settings.cutOffLeaningRange).bindValue();
		
		new BindComboBox(mp.ctrl.comboBox.advHotStartMode, mp.mem.settings.bitSettings1).bindBit(15);
		new BindComboBox(mp.ctrl.comboBox.advHotStartEnrichment, mp.mem.settings.bitSettings2).bindBit(14);
		new BindComboBox(mp.ctrl.comboBox.advHotEngineTemperature, mp.mem.settings.hotTemp).bindValue();
		new BindComboBox(mp.ctrl.comboBox.advHotStartEnrichmentLevel, mp.mem.settings.hotStartEnrichLevel).bindValue();
		
		new BindComboBox(mp.ctrl.comboBox.advStartStopMode, mp.mem.settings.bitSettings2).bindBit(12);
		// One listener on both combos, so the warning appears whichever combo is changed. It fires
		// when advStartStopMode and rpmSource are both at index 1. It is attached only when both
		// combos exist.
		if(mp.ctrl.comboBox.advStartStopMode!=null && mp.ctrl.comboBox.rpmSource!=null){
			ActionListener listener = new ActionListener(){ public void actionPerformed(ActionEvent ae){
				if(mp.ctrl.comboBox.advStartStopMode.getSelectedIndex()==1){
					if(mp.ctrl.comboBox.rpmSource.getSelectedIndex()==1){
						SwingUtilities.invokeLater(new Runnable(){ public void run(){
							JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
								mp.lang.getValue("startStopConflictSettings.value","If you have enabled the \"Start and Stop\" function, you should not select rpm source from the injectors."),
								mp.softConst.PROG_NAME_SHORT,JOptionPane.WARNING_MESSAGE);
						}});
					}
				}
			}};
			mp.ctrl.comboBox.advStartStopMode.addActionListener(listener);
			mp.ctrl.comboBox.rpmSource.addActionListener(listener);
		}
		
		
		
		new BindComboBox(mp.ctrl.comboBox.advMaxTempReducer, mp.mem.settings.maxReducerTemp).bindValue(0);
		
		// advAutostartOnGas is a map of combo boxes, and every combo in it is bound to
		// bitSettings2 bit 15.
		for(JComboBox cb : mp.ctrl.comboBox.advAutostartOnGas.values()){
			new BindComboBox(cb, mp.mem.settings.bitSettings2).bindBit(15);
		}
		
		new BindComboBox(mp.ctrl.comboBox.advPetrolExtraEnabled, mp.mem.settings.bitSettings3).bindBit(3);
		new BindComboBox(mp.ctrl.comboBox.advPetrolExtraReducedGasTime, mp.mem.settings.petrolExtraReducedGasTime).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.advPetrolExtraInjTime, mp.mem.settings.petrolExtraInjTime).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.advPetrolExtraActivationTime, mp.mem.settings.petrolExtraActivationTime).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.advPetrolExtraRpmThreshold, mp.mem.settings.petrolExtraRpmThreshold).bindValue();
		new BindComboBox(mp.ctrl.comboBox.advPetrolExtraMapThreshold, mp.mem.settings.petrolExtraMapThreshold).bindIndex();

		// Each custom-settings button opens the extra-injection window under the same rule as
		// preset index 3: only when that dialog is null or hidden.
		if( mp.ctrl.button.advExtraInjByAEBCustomSettings!=null
				&& mp.ctrl.iface.advExtraPetrolInjectionWindow!=null){
			for (AbstractButton extraCustomSettings : mp.ctrl.button.advExtraInjByAEBCustomSettings) {
				extraCustomSettings.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {	
					if(mp.ctrl.dialog.extraPetrolInjection==null){
						mp.ctrl.iface.advExtraPetrolInjectionWindow.openWindow(mp);
					}else{
						if(!mp.ctrl.dialog.extraPetrolInjection.isVisible()){
							mp.ctrl.iface.advExtraPetrolInjectionWindow.openWindow(mp);
						}
					}		
				}});
			}
		}

		// Each predefined-preset combo writes presets through MyActionListener; the listeners
		// below handle the reverse direction.
		if(mp.ctrl.comboBox.predefinedExtraPetrolSettings!=null){
			for (JComboBox predefinedSettings : mp.ctrl.comboBox.predefinedExtraPetrolSettings) {
				new MyActionListener(predefinedSettings).bind();
			}
		
		}
		
		// Both adapters re-derive the preset index. bl covers bits 1 and 5 of bitSettings4, and cl
		// covers the eight numeric variables; together these are the inputs that
		// getExtraPetrolParameters compares.
		VmListenerChangeBit bl = new VmListenerChangeBit() {
			@Override
			public void changeBitListener(VmVariable vv, int i) {
				changeExtraPetrolCombobox();	
			}
		};
		
		VmListenerChange cl = new VmListenerChange() {
			@Override
			public void changeListener(VmVariable vv) {
				changeExtraPetrolCombobox();	
			}
		};
		
		// Registered only when preset combos exist, since changeExtraPetrolCombobox has nothing to
		// update otherwise.
		if(mp.ctrl.comboBox.predefinedExtraPetrolSettings!=null){
			mp.mem.settings.bitSettings4.addChangeBitListener(1, bl);
			mp.mem.settings.bitSettings4.addChangeBitListener(5, bl);
			
			mp.mem.settings.rpmLow.addChangeListener(cl);
			mp.mem.settings.rpmHigh.addChangeListener(cl);
			
					
			mp.mem.settings.activationTimeLow.addChangeListener(cl);
			mp.mem.settings.activationTimeMid.addChangeListener(cl);
			mp.mem.settings.activationTimeHigh.addChangeListener(cl);
			
			
			mp.mem.settings.extraTimeLow.addChangeListener(cl);
			mp.mem.settings.extraTimeMid.addChangeListener(cl);
			mp.mem.settings.extraTimeHigh.addChangeListener(cl);
		}

		
		// signals
		new BindComboBox(mp.ctrl.comboBox.advLongPressFunction, mp.mem.settings.longSwitchFunction).bindIndex(); 	
		new BindComboBox(mp.ctrl.comboBox.advLongPressFunction2, mp.mem.settings.longSwitchFunction).bindIndex(); 	
		
		new BindComboBox(mp.ctrl.comboBox.adv2LongPressFunction, mp.mem.settings.longSwitchFunction).bindIndex(); 	
		new BindComboBox(mp.ctrl.comboBox.adv2LongPressFunction2, mp.mem.settings.longSwitchFunction).bindIndex();
		
		new BindComboBox(mp.ctrl.comboBox.advLockSwitchButton, mp.mem.settings.bitSettings3).bindBit(15);
		
		

		// fuel pomp
		new BindComboBox(mp.ctrl.comboBox.advFuelPumpAdvanced, mp.mem.settings.bitSettings4).bindBit(7);

		// fuelPumpDelay holds two controls in one value. -2 and -1 select state indexes 0 and 1. A
		// value of 0 or more selects state index 2 and uses that number as the delay index.
		if(mp.ctrl.comboBox.advFuelPompState!=null && mp.ctrl.comboBox.advFuelPompDelay!=null){
			mp.mem.settings.fuelPumpDelay.addChangeListener(new VmListenerChange() {				
				@Override
				public void changeListener(VmVariable pVar) {			
					// Copies fuelPumpDelay into both combos with their listeners detached. The
					// state index is value+2 capped at 2: -2 gives 0, -1 gives 1, and 5 gives 7,
					// which is capped to 2. The delay index is the value floored at 0, so a
					// negative state puts the delay combo at 0.
					ActionListener list[] = mp.ctrl.comboBox.advFuelPompState.getActionListeners();
					int a;
					for(a=0;a<list.length;a++){mp.ctrl.comboBox.advFuelPompState.removeActionListener(list[a]);}
					int val = pVar.getInt()+2;
					if(val>2){val = 2;}
					// setSelectedIndex throws IllegalArgumentException for an index the combo
					// lacks. Here that leaves the state combo with no selection (-1), and below it
					// falls back to delay index 0.
					try{mp.ctrl.comboBox.advFuelPompState.setSelectedIndex(val);
					}catch(IllegalArgumentException e){mp.ctrl.comboBox.advFuelPompState.setSelectedIndex(-1);}
					for(a=0;a<list.length;a++){mp.ctrl.comboBox.advFuelPompState.addActionListener(list[a]);}
					
					list = mp.ctrl.comboBox.advFuelPompDelay.getActionListeners();
					for(a=0;a<list.length;a++){mp.ctrl.comboBox.advFuelPompDelay.removeActionListener(list[a]);}					
					val = pVar.getInt();
					if(val<0){val = 0;}
					try{mp.ctrl.comboBox.advFuelPompDelay.setSelectedIndex(val);
					}catch(IllegalArgumentException e){mp.ctrl.comboBox.advFuelPompDelay.setSelectedIndex(0);}
					for(a=0;a<list.length;a++){mp.ctrl.comboBox.advFuelPompDelay.addActionListener(list[a]);}
				}
			},true);
			// Writes back the state: index 0 stores -2, index 1 stores -1, and any other index
			// stores the delay combo's current index, so choosing the delay state restores the
			// chosen delay.
			mp.ctrl.comboBox.advFuelPompState.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){
				int val;
				if(mp.ctrl.comboBox.advFuelPompState.getSelectedIndex()==0){
					val = -2;
				}else{
					if(mp.ctrl.comboBox.advFuelPompState.getSelectedIndex()==1){
						val = -1;
					}else{
						val = mp.ctrl.comboBox.advFuelPompDelay.getSelectedIndex();
					}
				}
				mp.mem.settings.fuelPumpDelay.setInt(val, true);	
				mp.mem.settings.fuelPumpDelay.write();					
			}});
			// A delay pick stores its index directly as fuelPumpDelay, which the change listener
			// above maps to state index 2. It passes through ActionDelayListener with 300.
			mp.ctrl.comboBox.advFuelPompDelay.addActionListener(new ActionDelayListener(300, new ActionListener(){ public void actionPerformed(ActionEvent e){
				mp.mem.settings.fuelPumpDelay.setInt(mp.ctrl.comboBox.advFuelPompDelay.getSelectedIndex(), true);	
				mp.mem.settings.fuelPumpDelay.write();		
			}}));
		}
		
		// The panel level is 1 for a negative value. Otherwise it is 2 when firmFeatures bit 39 is
		// set and 0 when that bit is clear.
		if(mp.ctrl.iface.advFuelPumpPanel!=null){
			mp.mem.settings.fuelPumpDelay.addChangeListener(new VmListenerChange() {
				@Override
				public void changeListener(VmVariable pVar) {
					if(pVar.getInt()<0){
						mp.ctrl.iface.advFuelPumpPanel.setLevelVisible(1);
					}else{
						if(!mp.mem.config.firmFeatures.getBit(39)){
							mp.ctrl.iface.advFuelPumpPanel.setLevelVisible(0);
						}else{
							mp.ctrl.iface.advFuelPumpPanel.setLevelVisible(2);	
						}
					}				
				}
			},true);
		}
		
		//visual
		new BindComboBox(mp.ctrl.comboBox.visualWorkingPressure, mp.mem.settings.workGasPress).bindValue();		
		new BindComboBox(mp.ctrl.comboBox.visualAdditiveCorrection, mp.mem.settings.additiveCorrection1).bindIndex(300);
		
		// cold vag
		new BindComboBox(mp.ctrl.comboBox.advColdVagEnable ,mp.mem.settings.bitSettings4).bindBit(8);
		new BindComboBox(mp.ctrl.comboBox.advColdVagMaxTime ,mp.mem.settings.coldVagMaxTime).bindIndex(100, -10);
		new BindComboBox(mp.ctrl.comboBox.advColdVagMaxTemp ,mp.mem.settings.coldVagMaxTemp).bindValue();
		new BindComboBox(mp.ctrl.comboBox.advColdVagMaxRpm ,mp.mem.settings.coldVagMaxRpm).bindValue();
		
		new BindComboBox(mp.ctrl.comboBox.advColdVagEnable1 ,mp.mem.settings.bitSettings4).bindBit(8);
		new BindComboBox(mp.ctrl.comboBox.advColdVagMaxTime1 ,mp.mem.settings.coldVagMaxTime).bindIndex(100, -10);
		new BindComboBox(mp.ctrl.comboBox.advColdVagMaxTemp1 ,mp.mem.settings.coldVagMaxTemp).bindValue();
		new BindComboBox(mp.ctrl.comboBox.advColdVagMaxRpm1 ,mp.mem.settings.coldVagMaxRpm).bindValue();
	}
	
	
	
	/**
	 * Binds switch type, brightness and buzzer frequency, and wires the colour picker. The stored
	 * colour goes through Eco2Utils.RGB16toRGB before it is shown and through RGBtoRGB16 before it
	 * is written.
	 */
	private void switchType() {		
		new BindComboBox(mp.ctrl.comboBox.switchType, mp.mem.settings.switchType).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.rgbSwitchBrightness, mp.mem.settings.switchBrightness).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.rgbSwitchBuzzerFrequency, mp.mem.settings.switchFrequency).bindValue();
		if(mp.ctrl.button.rgbSwitchColor!=null){
			mp.ctrl.button.rgbSwitchColor.addActionListener(new ActionListener() { 
				@Override
				public void actionPerformed(ActionEvent e) {
					int oldRGB = Eco2Utils.RGB16toRGB(mp.mem.settings.switchColor.getInt());
					Color previousColor = new Color(oldRGB);
					Color newColor = SwayColorChooser.showRGBColorChooser(mp.ctrl.dialog.main, "Color Chooser", previousColor);
					// Nothing is written when the chooser returns null.
					if(newColor!=null){
						int value = Eco2Utils.RGBtoRGB16(newColor.getRGB());
						mp.mem.settings.switchColor.setInt(value, true);
						mp.mem.settings.switchColor.write();
					}				
				}
			});
		}
		
		// Pushes each colour change to both colour controls, and checks each one for null
		// separately.
		if(mp.ctrl.iface.settingSwitchColorControl!=null){
			mp.mem.settings.switchColor.addChangeListener(new VmListenerChange() {
				
				@Override
				public void changeListener(VmVariable pVar) {
					int rgb = Eco2Utils.RGB16toRGB(pVar.getInt());
					if(mp.ctrl.iface.settingSwitchColorControl!=null){
						mp.ctrl.iface.settingSwitchColorControl.setSwitchColor(rgb);
					}
					if(mp.ctrl.iface.switchRGBControl!=null){
						mp.ctrl.iface.switchRGBControl.setSwitchColor(rgb);
					}
				}
			});
		}
		
		
		
		// Once the binding is set up, switchType is set to 1 with setInt; no write() follows in
		// this method.
		mp.mem.settings.switchType.setInt(1, true);			
	}
	
	private void levelSensor(){
		
		
		
		// One ActionDelayListener with 100 is shared by all four sliders. When it fires, it sets
		// command 20 and writes it.
		final ActionDelayListener levelSliderUpdateCmd = new ActionDelayListener(100,
			new ActionListener(){ public void actionPerformed(ActionEvent ae){
			mp.mem.cmd.command.setInt(20, true);
			mp.mem.cmd.command.write();	
		}});
		
		if(mp.ctrl.iface.levelFuel!=null){
			mp.mem.readings.gasLevel.addChangeListener(new VmListenerChange() {			
				@Override
				public void changeListener(VmVariable pVar) {
					mp.ctrl.iface.levelFuel.setLevelFuel(pVar.getInt());
				}
			});
			// bitSettings1 bit 14 sets the level display's fuel type. The fuelType combo in
			// carSettings writes the same bit.
			mp.mem.settings.bitSettings1.addChangeBitListener(14, new VmListenerChangeBit() {
				@Override
				public void changeBitListener(VmVariable vv, int i) {
					mp.ctrl.iface.levelFuel.setFuelType(vv.getBit(i));
				}
			});
		}
		new BindComboBox(mp.ctrl.comboBox.levelSensorType, mp.mem.settings.gasLevelSensorType).bindIndex();
		
		
		new BindSlider(mp.ctrl.misc.levelSensor1Slider, mp.mem.settings.diodeLimit1).bind(levelSliderUpdateCmd);
		new BindSlider(mp.ctrl.misc.levelSensor2Slider, mp.mem.settings.diodeLimit2).bind(levelSliderUpdateCmd);
		new BindSlider(mp.ctrl.misc.levelSensor3Slider, mp.mem.settings.diodeLimit3).bind(levelSliderUpdateCmd);
		new BindSlider(mp.ctrl.misc.levelSensor4Slider, mp.mem.settings.diodeLimit4).bind(levelSliderUpdateCmd);
		
		
		
		
		// The text fields show the four diode limits as integers, and levelValue shows the current
		// gasLevel reading.
		new BindMethodString("setText", mp.ctrl.misc.levelSensor1TextField, mp.mem.settings.diodeLimit1).bindInt();
		new BindMethodString("setText", mp.ctrl.misc.levelSensor2TextField, mp.mem.settings.diodeLimit2).bindInt();		
		new BindMethodString("setText", mp.ctrl.misc.levelSensor3TextField, mp.mem.settings.diodeLimit3).bindInt();
		new BindMethodString("setText", mp.ctrl.misc.levelSensor4TextField, mp.mem.settings.diodeLimit4).bindInt();		
		new BindMethodString("setText", mp.ctrl.label.levelValue, mp.mem.readings.gasLevel).bindInt();
		
		new BindVariable(mp.mem.settings.diodeLimit1).addBindChange(mp.mem.readings.gasLevel);
		new BindVariable(mp.mem.settings.diodeLimit2).addBindChange(mp.mem.readings.gasLevel);
		new BindVariable(mp.mem.settings.diodeLimit3).addBindChange(mp.mem.readings.gasLevel);
		new BindVariable(mp.mem.settings.diodeLimit4).addBindChange(mp.mem.readings.gasLevel);
	}
	
	/**
	 * Warns when an rpm-source combo is set to index 2 while obdSettings.parameters bit 9 is
	 * clear. The selection is kept; only an information message is queued. bind skips a null
	 * combo, and actionPerformed guards against null again.
	 */
	public class BindRpmSourceFromObdInfo implements ActionListener{
		
		private JComboBox comboBox;

		public BindRpmSourceFromObdInfo(JComboBox pComboBox) {
			comboBox = pComboBox;
		}
		
		public void bind(){
			if(comboBox!=null) comboBox.addActionListener(this);
		}
		
		public void actionPerformed(ActionEvent e) {
			if(comboBox!=null && comboBox.getSelectedIndex()==2){
				if(!mp.mem.obdSettings.parameters.getBit(9)){
					SwingUtilities.invokeLater(new Runnable(){ public void run(){
						JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
								mp.lang.getValue("rpmSourceObdInfo.value","To use RPM signal from OBD, you need to connect the OBD end select the RPM to read."),
								mp.softConst.PROG_NAME_SHORT,JOptionPane.INFORMATION_MESSAGE);
					}});
				}
			}
		}
	}
	
	private void rpm(){
		new BindComboBox(mp.ctrl.comboBox.rpmDivisor, mp.mem.settings.rpmDivisor).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.rpmThreshold, mp.mem.settings.rpmSignalLevel).bindIndex();
		// rpmSource and rpmSourceTap both bind rpmSignalType, and each one gets its own OBD
		// warning below.
		new BindComboBox(mp.ctrl.comboBox.rpmSource, mp.mem.settings.rpmSignalType).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.rpmSourceTap, mp.mem.settings.rpmSignalType).bindIndex();		
		new BindComboBox(mp.ctrl.comboBox.rpmFiltr, mp.mem.settings.bitSettings2).bindBit(9);
		new BindRpmSourceFromObdInfo(mp.ctrl.comboBox.rpmSource).bind();
		new BindRpmSourceFromObdInfo(mp.ctrl.comboBox.rpmSourceTap).bind();
		
		// The divisor and threshold combos start disabled: the checkbox is cleared, and the
		// listener is called directly with a null event, which it ignores. The listener also runs
		// on password unlock and then re-applies the checkbox state.
		if(mp.ctrl.checkBox.rpmEditable!=null){
			ActionListener listener = new ActionListener(){ public void actionPerformed(ActionEvent ae) {
				if(mp.ctrl.comboBox.rpmDivisor!=null) mp.ctrl.comboBox.rpmDivisor.setEnabled(mp.ctrl.checkBox.rpmEditable.isSelected());
				if(mp.ctrl.comboBox.rpmThreshold!=null) mp.ctrl.comboBox.rpmThreshold.setEnabled(mp.ctrl.checkBox.rpmEditable.isSelected());
			}};
			mp.ctrl.checkBox.rpmEditable.setSelected(false);
			listener.actionPerformed(null);
			mp.ctrl.checkBox.rpmEditable.addActionListener(listener);
			mp.passwordProtection.addUnockListener(listener);
			
		}
		
		// The rpm panel level follows the integer value of rpmSignalType directly.
		if(mp.ctrl.iface.rpmPanel!=null){
			mp.mem.settings.rpmSignalType.addChangeListener(new VmListenerChange() {
				@Override
				public void changeListener(VmVariable pVar) {
					mp.ctrl.iface.rpmPanel.setLevelVisible(pVar.getInt());
				}
			});
		}
		
		// Autodetection runs only while connected. The modal message blocks until it is dismissed;
		// then waiting indicator 60 is shown and command 13 is sent. The indicator is turned off
		// in the rpmBitState listener, not here.
		if(mp.ctrl.button.rpmAutodetect!=null){
			mp.ctrl.button.rpmAutodetect.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent ae) {
				if(mp.connectManager.getConnectState()){
					JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
							mp.lang.getValue("autodetectionIdle.value","Autodetection should be performed when car in on idle."),
							mp.softConst.PROG_NAME_SHORT,JOptionPane.INFORMATION_MESSAGE);
					
					mp.waiting.on(60, mp.lang.getValue("waitAutodetection.value","Autodetection..."));
					mp.mem.cmd.sendCommand(13);
				}
			}});
		}
		
		// bit 0 cleared: autodetection finished; bit 2 = temperature error, bit 1 = detection error
		mp.mem.readings.rpmBitState.addChangeBitListener(0, new VmListenerChangeBit() {
			public void changeBitListener(VmVariable pVar, int pBitNr) {
				// Acts only when bit 0 is clear. It re-reads the five settings first and then
				// reports the result. Bit 2 is tested before bit 1, so with both set only the
				// temperature message appears.
				if(!pVar.getBit(pBitNr)){
					mp.mem.settings.rpmDivisor.read();
					mp.mem.settings.rpmSignalLevel.read();
					mp.mem.settings.rpmSignalType.read();
					mp.mem.settings.idleRpm.read();
					mp.mem.settings.bitSettings2.read();
					mp.waiting.off(60);
					if(pVar.getBit(2)){
						JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
								mp.lang.getValue("autodetectionTempErr.value","Engine temperature is too low."),
								mp.softConst.PROG_NAME_SHORT,JOptionPane.ERROR_MESSAGE);
					}else if(pVar.getBit(1)){
						JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
								mp.lang.getValue("autodetectionRpmErr.value","Autodetection error."),
								mp.softConst.PROG_NAME_SHORT,JOptionPane.ERROR_MESSAGE);
					}else{
						JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
								mp.lang.getValue("autodetectionRpmOk.value","Autodetection has been finished."),
								mp.softConst.PROG_NAME_SHORT,JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
		});
	}

	/**
	 * Runs a callback once readings.mode allows it. With mode 0 the listener is called at once
	 * with a null event. Otherwise waiting indicator 34 is shown, command 14 is written, and the
	 * listener runs through ActionDelayListener with 1000. Callbacks passed here must therefore
	 * accept a null ActionEvent.
	 */
	private class DoChengeoverToPetrol{
		
		ActionListener listener; 
		
		 DoChengeoverToPetrol(ActionListener listener){
			this.listener = listener;
		}

		void performWhenChangeover(){
			ActionDelayListener ad;

			if(mp.mem.readings.mode.getInt()==0){
				listener.actionPerformed(null);
			}else{
				mp.waiting.on(34,
						mp.lang.getValue("waitChangeoverToPetrol.value","Changeover to petrol..."),
						1000);
				mp.mem.cmd.command.setInt(14, true);
				mp.mem.cmd.command.write();
				ad = new ActionDelayListener(1000, listener);	
				ad.performLater();
			}
		}
		
	}
	
	/**
	 * Refreshes the mapTableRes table from map3dType and map3D. Type 0 sets a ms caption with 0.1
	 * steps and one decimal; type 1 sets a kPa caption with step 1 and no decimals. Each case also
	 * sets the row-model entry at index mapRows.length+1 to 27 or 250. Any other type leaves
	 * caption and row model as they were.
	 */
	private void updateMapModel(){
		
		if(mp.ctrl.misc.mapTableRes!=null){
			
			if(mp.mem.settings.map3dType.getInt()==0x00){
				mp.ctrl.misc.mapTableRes.setRowCaption("ms");
				mp.ctrl.misc.mapTableRes.setRowStep(0.1f);
				mp.ctrl.misc.mapTableRes.setRowDotPos(1);
				float[] model = mp.ctrl.misc.mapTableRes.getRowModel();
				model[mp.mem.settings.mapRows.length +1] =27;
				mp.ctrl.misc.mapTableRes.setRowModel(model);
			}					
			if(mp.mem.settings.map3dType.getInt()==0x01){
				mp.ctrl.misc.mapTableRes.setRowCaption("kPa");
				mp.ctrl.misc.mapTableRes.setRowStep(1);
				mp.ctrl.misc.mapTableRes.setRowDotPos(0);
				float[] model = mp.ctrl.misc.mapTableRes.getRowModel();
				model[mp.mem.settings.mapRows.length +1] = 250;
				mp.ctrl.misc.mapTableRes.setRowModel(model);
			}
			// Copies 375 bytes as 15 columns of 25 rows. data[i] goes to row y, column x with i =
			// x*25+y, so data[26] lands at row 1, column 1.
			int i = 0;
			byte[] data = mp.mem.settings.map3D.getData();
			for(int x=0;x<15;x++){
				for(int y=0;y<25;y++){
					mp.ctrl.misc.mapTableRes.setValue(y,x, data[i]);
					i++;
				}
			}
			mp.ctrl.misc.mapTableRes.repaint();
		}
	}
	
	private void carSettings(){
		new BindComboBox(mp.ctrl.comboBox.engineType, mp.mem.settings.bitSettings2).bindBit(0);
		new BindComboBox(mp.ctrl.comboBox.valvetronic, mp.mem.settings.bitSettings3).bindBit(14);
		// Runs after a user change of petrolInjectionType. prevType starts at the value read at
		// construction. The two listeners in the instance initializer refresh it after each
		// successful read or write of injectionType.
		ActionListener info = new ActionListener(){
			
			int prevType = mp.mem.settings.injectionType.getInt();
			{
				mp.mem.settings.injectionType.addWriteListener(new VmListenerEnd() {
					
					@Override
					public void endListener(VmVariable pVar, boolean pSuccess) {
						if(pSuccess) prevType = mp.mem.settings.injectionType.getInt();
					}
				});
				
				mp.mem.settings.injectionType.addReadListener(new VmListenerEnd() {
					
					@Override
					public void endListener(VmVariable pVar, boolean pSuccess) {
						if(pSuccess) prevType = mp.mem.settings.injectionType.getInt();
					}
				});
			}
						
			public void actionPerformed(ActionEvent ae){
				
				// After the changeover and a delay argument of 300, suggests companion settings
				// when the type switches between 0 and 2.
				new DoChengeoverToPetrol(new ActionListener(){ public void actionPerformed(ActionEvent e){
					new ActionDelayListener(300, new ActionListener(){
						
						// currType and the message are fixed when this inner listener is
						// constructed inside the changeover callback, not when its delay ends.
						// From 0 to 2 it proposes bitSettings1 bit 6 on and a per-cylinder delay
						// of 0. From 2 to 0 it proposes bit 6 off and 5, shown as 0.5. Any other
						// pair leaves message null.
						final int currType = mp.mem.settings.injectionType.getInt();
						final int changTimePerCyl;
						final boolean changDurAutocal;
						final String[] message;

						{
							if(prevType == 0x00 && currType==0x02){								
								message = new String[3];
								message[0] = mp.lang.getValue("parameterChangeWarningMessage.value","The following parameters will be changed")+":";
								message[1] = mp.lang.getValue("calibZeroDelayAutocalLabel.text","Simultaneous changeover all cylinders during autocalibration")
										+": ON";
								message[2] = mp.lang.getValue("toGasDelayCylLabel.text","Changeover delay per cylinder ")+": 0.0";
								changDurAutocal = true;
								changTimePerCyl = 0;
							}
							else if(prevType == 0x02 && currType==0x00){
								message = new String[3];
								message[0] = mp.lang.getValue("parameterChangeWarningMessage.value","Do you want set the following parameters for the chosen type of petrol injection?");
								message[1] = mp.lang.getValue("calibZeroDelayAutocalLabel.text","Simultaneous changeover all cylinders during autocalibration")+
										": OFF";
								message[2] = mp.lang.getValue("toGasDelayCylLabel.text","Changeover delay per cylinder ")+": 0.5";
								changDurAutocal = false;
								changTimePerCyl = 5;
							}
							else{
								message = null;
								changDurAutocal = false;
								changTimePerCyl = 00;
							}
						}
						
						// Returns false without asking when no type pair matched. Otherwise it
						// returns true only for OK, so closing the dialog counts as a refusal.
						private boolean showMessage(){
							if(message==null) return false;
							return JOptionPane.showConfirmDialog(mp.ctrl.dialog.main,
									message,
									mp.softConst.PROG_NAME_SHORT,JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
						}
						
						public void actionPerformed(ActionEvent ae){
							// The connection is checked before asking and again after the modal
							// dialog returns. On OK, loadSave.changeoverToPetrol runs the
							// callback, which pauses periodic reads, writes the two settings, and
							// after 2000 turns the indicator off, runs runConnectTasks and resumes
							// periodic reads.
							if(	mp.connectManager.getConnectState()){
								if(showMessage()){
									if(mp.connectManager.getConnectState()){
										mp.loadSave.changeoverToPetrol(new ActionListener(){ public void actionPerformed(ActionEvent e){
											mp.readManager.setPeriodEnabled(false);
											mp.mem.settings.bitSettings1.setBit(6, changDurAutocal, true);
											mp.mem.settings.bitSettings1.write();
											mp.mem.settings.changeoverTimePerCyl.setInt(changTimePerCyl, true);
											mp.mem.settings.changeoverTimePerCyl.write();
											// The step that turns off indicator 4289234 is
											// scheduled just before the indicator is turned on;
											// both use the same id, so they pair up.
											new ActionDelayListener(2000, new ActionListener(){public void actionPerformed(ActionEvent ae){
												mp.waiting.off(4289234);
												mp.readManager.runConnectTasks();
												mp.readManager.setPeriodEnabled(true);
											}}).performLater();
											mp.waiting.on(4289234, mp.lang.getValue("waitWait.value","Wait..."));
										}});
									}
								}
							}
						}
					}).performLater();									
				}}).performWhenChangeover();
			}
		};
		new BindComboBox(mp.ctrl.comboBox.petrolInjectionType, mp.mem.settings.injectionType, false, info).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.petrolInjectionPolarity, mp.mem.settings.bitSettings1).bindBit(4);
		new BindComboBox(mp.ctrl.comboBox.sourceEngineLoad, mp.mem.settings.valvetronicLoadSourceType).bindIndex();
		
		// Shows map3dType in type3Dmap with its listeners detached, so a value read from memory
		// does not trigger the reset prompt. The table model is refreshed on every change.
		mp.mem.settings.map3dType.addChangeListener(new VmListenerChange() {	
			@Override
			public void changeListener(VmVariable vv) {
				if(mp.ctrl.comboBox.type3Dmap!=null){
					ActionListener[] al =  mp.ctrl.comboBox.type3Dmap.getActionListeners();
					for (ActionListener l : al) {
						mp.ctrl.comboBox.type3Dmap.removeActionListener(l);
					}
					mp.ctrl.comboBox.type3Dmap.setSelectedIndex(vv.getInt());
					for (ActionListener l : al) {
						mp.ctrl.comboBox.type3Dmap.addActionListener(l);
					}
				}
				updateMapModel();
			}
		},true);
		if(mp.ctrl.comboBox.type3Dmap!=null){
			
			// A user change asks whether to reset all map settings. OK writes new row breakpoints
			// for the chosen type, a zero-filled map3D of its current size and the new type, then
			// refreshes the table. Cancel silently puts the combo back to the stored type. The
			// prompt is queued with invokeLater, so it runs after the current event.
			mp.ctrl.comboBox.type3Dmap.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){
				
			SwingUtilities.invokeLater(new Runnable(){ public void run(){
				
				int choice = JOptionPane.showConfirmDialog(mp.ctrl.dialog.main,
						mp.lang.getValue("map3Dtype.text","Reset all map settings?"),mp.lang.getValue("map3DtypeTitle.text","Reset map settings"),
						JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
				if(choice==JOptionPane.OK_OPTION){

					// Type 0 rows are 300+a*100 and type 1 rows are 1000+a*1000. With three rows,
					// type 0 gives 300, 400, 500 and type 1 gives 1000, 2000, 3000.
					if(mp.ctrl.comboBox.type3Dmap.getSelectedIndex()==0x0){
						for(int a=0;a<mp.mem.settings.mapRows.length;a++) {
							mp.mem.settings.mapRows[a].setInt(300+a*100, true);
							mp.mem.settings.mapRows[a].write();
						}
					}					
					if(mp.ctrl.comboBox.type3Dmap.getSelectedIndex()==0x1){
						for(int a=0;a<mp.mem.settings.mapRows.length;a++) {
							mp.mem.settings.mapRows[a].setInt(1000+a*1000, true);
							mp.mem.settings.mapRows[a].write();
						}
					}
					// A new byte array is zero-filled in Java, so this clears every map cell
					// before the new type is stored.
					mp.mem.settings.map3D.setData(new byte[mp.mem.settings.map3D.getSize()], true);
					mp.mem.settings.map3D.write();
					mp.mem.settings.map3dType.setInt(mp.ctrl.comboBox.type3Dmap.getSelectedIndex(), true);
					mp.mem.settings.map3dType.write();
					updateMapModel();
				}else{
					ActionListener[] al =  mp.ctrl.comboBox.type3Dmap.getActionListeners();
					for (ActionListener l : al) {
						mp.ctrl.comboBox.type3Dmap.removeActionListener(l);
					}
					mp.ctrl.comboBox.type3Dmap.setSelectedIndex(mp.mem.settings.map3dType.getInt());
					for (ActionListener l : al) {
						mp.ctrl.comboBox.type3Dmap.addActionListener(l);
					}
				}
				
			}});
			}});
			
		}
		
		
		// After any change of load source, OK on the prompt clicks the two erase buttons
		// programmatically, so their own handlers do the erasing. Cancel erases nothing.
		if(mp.ctrl.comboBox.sourceEngineLoad!=null){
			mp.ctrl.comboBox.sourceEngineLoad.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){
	
			SwingUtilities.invokeLater(new Runnable(){ public void run(){
				
				int choice = JOptionPane.showConfirmDialog(mp.ctrl.dialog.main,
						mp.lang.getValue("sourceEngineLoad.text","Erase petrol and gas map?"),
						mp.lang.getValue("sourceEngineLoadTitle.text","Erase petrol and gas map"),
						JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
				if(choice==JOptionPane.OK_OPTION){					
					mp.ctrl.button.calibErasePetrolMap.doClick();
					mp.ctrl.button.calibEraseGasMap.doClick();
				}
				
			}});
			}});
			
		}
		
		// Selecting index 1 while obdSettings.parameters bit 13 is clear queues an information
		// message. The selection itself is kept.
		if(mp.ctrl.comboBox.valvetronic!=null){
			mp.ctrl.comboBox.valvetronic.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){
				if(mp.ctrl.comboBox.valvetronic.getSelectedIndex()==1){
					if(!mp.mem.obdSettings.parameters.getBit(13)){
						SwingUtilities.invokeLater(new Runnable(){ public void run(){
							JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
								mp.lang.getValue("valvetronicMafObdInfo.value","To use the valvetronic function, you need to connect the OBD and select the MAF to read."),
								mp.softConst.PROG_NAME_SHORT,JOptionPane.INFORMATION_MESSAGE);	
						}});
					}
				}
			}});
		}
		// Copies bitSettings1 bit 14 into fuelType (set gives 1, clear gives 0) with listeners
		// detached, so a value read from memory does not start the changeover path below.
		mp.mem.settings.bitSettings1.addChangeBitListener(14, new VmListenerChangeBit() {		
			@Override
			public void changeBitListener(VmVariable vv, int i) {
				if(mp.ctrl.comboBox.fuelType!=null){
					ActionListener[] al =  mp.ctrl.comboBox.fuelType.getActionListeners();
					for (ActionListener a : al) {
						mp.ctrl.comboBox.fuelType.removeActionListener(a);
					}
					mp.ctrl.comboBox.fuelType.setSelectedIndex(vv.getBit(i)?1:0);
					for (ActionListener a : al) {
						mp.ctrl.comboBox.fuelType.addActionListener(a);
					}
				}			
			}
		});
		// A user change runs a changeover, sets bit 14 for any index other than 0 and writes it.
		// After 300, if the connection is up and firmFeatures bit 16 is set, the user is offered
		// defaults. OK pauses periodic reads, sends command 34 and resumes after 2000, pairing
		// indicator 8349157 the same way as the injection-type path.
		if(mp.ctrl.comboBox.fuelType!=null){
			mp.ctrl.comboBox.fuelType.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent ae){				
				new DoChengeoverToPetrol(new ActionListener(){ public void actionPerformed(ActionEvent e){
					
					mp.mem.settings.bitSettings1.setBit(14,
							mp.ctrl.comboBox.fuelType.getSelectedIndex()!=0, true);
					mp.mem.settings.bitSettings1.write();
					
					new ActionDelayListener(300, new ActionListener(){ public void actionPerformed(ActionEvent ae){
						if(	mp.connectManager.getConnectState()){
							if(mp.mem.config.firmFeatures.getBit(16)){
								if(JOptionPane.showConfirmDialog(mp.ctrl.dialog.main,
										mp.lang.getValue("restoreFuelSettins.value","Do you want set the default parameters for the chosen type of fuel?"),
										mp.softConst.PROG_NAME_SHORT,JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION){
									if(	mp.connectManager.getConnectState()){
										mp.loadSave.changeoverToPetrol(new ActionListener(){ public void actionPerformed(ActionEvent e){
											mp.readManager.setPeriodEnabled(false);
											mp.mem.cmd.sendCommand(34);
											new ActionDelayListener(2000, new ActionListener(){public void actionPerformed(ActionEvent ae){
												mp.waiting.off(8349157);
												mp.readManager.runConnectTasks();
												mp.readManager.setPeriodEnabled(true);
											}}).performLater();
											mp.waiting.on(8349157, mp.lang.getValue("waitWait.value","Wait..."));
										}});
									}
								}
							}
						}
					}}).performLater();
	
				}}).performWhenChangeover();
				
				
			}});
		}
		
		new BindComboBox(mp.ctrl.comboBox.cylinderNumbers, mp.mem.settings.cylNumbers, false, new ActionListener(){ public void actionPerformed(ActionEvent ae){
				// cyl is parsed from the item text, so the model must hold digit strings, as the
				// ecuVersion listener builds it. Examples: 4 cylinders give 0xFF>>4 = 0x0F, 6 give
				// 0x3F, 8 give 0xFF.
				int cyl = Integer.valueOf((String)mp.ctrl.comboBox.cylinderNumbers.getSelectedItem());
				// mask with the lowest 'cyl' bits set
				int val = 0xFF >> (8-cyl);
				mp.mem.settings.cylWorking.setInt(val, true);
				mp.mem.settings.cylWorking.write();
		}}).bindValue();
		if(mp.ctrl.comboBox.cylinderNumbers!=null){
			mp.mem.config.ecuVersion.addChangeListener(new VmListenerChange() {
				@Override
				public void changeListener(VmVariable pVar) {
					// The low four bits of ecuVersion set the highest cylinder count, clamped to
					// 2..8. 0x36 gives 6, so the list becomes 2 to 6; 0x0A (10) is cut to 8, and
					// 0x01 is raised to 2, leaving only "2".
					int cyls = pVar.getInt() & 0x0F;
					if(cyls > 8 ) cyls = 8;
					if(cyls < 2 ) cyls = 2;
					DefaultComboBoxModel model = new DefaultComboBoxModel();
					ActionListener[] listeners = mp.ctrl.comboBox.cylinderNumbers.getActionListeners();
					int a;
					for (a = 0; a < listeners.length; a++) {
						mp.ctrl.comboBox.cylinderNumbers.removeActionListener(listeners[a]);
					}
					// The previous index is reapplied to the new model. If it is past the end, the
					// exception is swallowed and the combo keeps the first entry, which
					// DefaultComboBoxModel selects when it is filled. Listeners stay detached
					// throughout, so the rebuild writes nothing.
					int selIndex = mp.ctrl.comboBox.cylinderNumbers.getSelectedIndex(); 
					model.addElement("2");
					for(int b = 3;b <= cyls ;b++)
						model.addElement(String.valueOf(b));					
					mp.ctrl.comboBox.cylinderNumbers.setModel(model);
					try{
						mp.ctrl.comboBox.cylinderNumbers.setSelectedIndex(selIndex);
					}catch(Exception e){
					}
					for (a = 0; a < listeners.length; a++) {
						mp.ctrl.comboBox.cylinderNumbers.addActionListener(listeners[a]);
					}
					
				}
			});
		}
	}


	/**
	 * Nothing in this method is wired when lambdaType is null, including lambdaTypeV2 and the
	 * custom calibration controls.
	 */
	private void lambda(){
		if(mp.ctrl.comboBox.lambdaType==null) return;
		new BindComboBox(mp.ctrl.comboBox.lambdaType, mp.mem.settings.lambdaSensorType).bindIndex();
		new BindComboBox(mp.ctrl.comboBox.lambdaTypeV2, mp.mem.settings.lambdaSensorType).bindIndex();
		
		mp.mem.settings.lambdaSensorType.addChangeListener(new VmListenerChange() {	
			@Override
			public void changeListener(VmVariable pVar) {
				// Maps the sensor type to the lean and rich marks on both lambda displays. Type 0
				// gives 0/100 and 1 gives 80/160. Types 2 and 4 and any unlisted type give 0/500,
				// and type 3 gives lean 500, rich 0.
				int min = 0; int max = 100;
			    int c = pVar.getInt();
				switch(c){
				case 0: min = 0  ; max = 100; break;
				case 1: min = 80 ; max = 160; break;
				case 2: min = 0  ; max = 500; break;
				case 3: min = 500; max = 0;   break;
				case 4: min = 0  ; max = 500; break;
				default: min = 0  ; max = 500; break;
				}		
				// type 4 is the custom sensor
				mp.ctrl.misc.settCustLamPanel.setVisible(c==4);
				mp.ctrl.checkBox.oscCustom.setVisible(c==4);
				if(mp.ctrl.iface.lambda1!=null){
					mp.ctrl.iface.lambda1.setLean(min);
					mp.ctrl.iface.lambda1.setRich(max);	
				}
				if(mp.ctrl.iface.lambda2!=null){
					mp.ctrl.iface.lambda2.setLean(min);
					mp.ctrl.iface.lambda2.setRich(max);	
				}
			}
		});
		{
		// The custom two-point calibration is wired only when mp.args.debugMode is set.
		if(mp.args.debugMode){
			VmListenerChange pointsListener = new VmListenerChange() { 
				// Slope and offset for the readCustom label. These starting values apply until the
				// first recalculation replaces them; until then a raw 100 shows 100*0.03+7.35 =
				// 10.35.
				private float mult = 0.03f;
				private float offs = 7.35f;
				
				{
					// The lambda1 listener reads mult and offs on every reading, so it picks up
					// each recalculation without being re-registered.
					if(mp.ctrl.label.readCustom!=null){
						mp.mem.readings.lambda1.addChangeListener(new VmListenerChange() {						
							@Override
							public void changeListener(VmVariable pVar) {
								mp.ctrl.label.readCustom.setText(String.format("%.1f", ((float)pVar.getInt()*mult+offs)));
							}
						});
					}
				}
				
				@Override
				public void changeListener(VmVariable pVar) {
					// The stored points are hundredths: a stored 50 becomes 0.50 here, and 0 stays
					// 0.
					int ix0 = mp.mem.settings.custLamdaTypeX0.getInt();
					int iy0 = mp.mem.settings.custLamdaTypeY0.getInt();
					int ix1 = mp.mem.settings.custLamdaTypeX1.getInt();
					int iy1 = mp.mem.settings.custLamdaTypeY1.getInt();
					float x0 = ix0==0?0f:(float)ix0/100.f;
					float y0 = iy0==0?0f:(float)iy0/100.f;
					float x1 = ix1==0?0f:(float)ix1/100.f;
					float y1 = iy1==0?0f:(float)iy1/100.f;
					
					float multipl,begin,end;
					
					// Equal x values would divide by zero. In that case slope 1 and a fixed 0..10
					// axis are used, and offs keeps its previous value. Otherwise the line through
					// both points is extended to x = 5, and the axis runs between its values at 0
					// and 5, lower first. Example: (0.50, 10) and (4.50, 20) give slope 2.5, offs
					// 8.75 and end 21.25.
					if((x1-x0) == 0){
						multipl = 1;
										
						begin = 0.0f;
						end = 10.0f;
						
					}else{
						multipl = (x1-x0) == 0 ? 1.f : (y1-y0)/(x1-x0);
						offs = y0 - multipl * x0;
						end = multipl*5+offs;
						if(end>offs){
							begin = offs;
						}else{
							begin = end;
							end = offs;
						}
					}
					
					// mult is the slope divided by 100. With slope 2.5 it is 0.025, and a raw
					// reading of 100 shows 100*0.025+8.75 = 11.25.
					mult = multipl / 100.f;
					mp.ctrl.misc.oscillDiagram.setPlotScaling("custom", mult, offs);
					mp.ctrl.misc.oscillDiagram.setAxisRange("custom", begin, end);
					
					// The fields are formatted with the default locale, matching the
					// default-locale DecimalFormat that the save handler parses them with.
					Locale locale = Locale.getDefault();
						
					mp.ctrl.misc.settCustLamX0TF.setText(String.format(locale,"%.2f",x0));
					mp.ctrl.misc.settCustLamY0TF.setText(String.format(locale,"%.2f",y0));
					mp.ctrl.misc.settCustLamX1TF.setText(String.format(locale,"%.2f",x1));
					mp.ctrl.misc.settCustLamY1TF.setText(String.format(locale,"%.2f",y1));
					mp.ctrl.label.readCustom.setText(String.format("%.1f",((float)mp.mem.readings.lambda1.getInt()*mult+offs))); 
				}
			};
			mp.mem.settings.custLamdaTypeX0.addChangeListener(pointsListener);
			mp.mem.settings.custLamdaTypeY0.addChangeListener(pointsListener);
			mp.mem.settings.custLamdaTypeX1.addChangeListener(pointsListener);
			mp.mem.settings.custLamdaTypeY1.addChangeListener(pointsListener);
			if(mp.ctrl.button.settCustLam!=null){
				// Parses the four fields, multiplies by 100 and truncates, so "1.239" becomes 123.
				// Before writing anything it rejects equal x values, x outside 0..500 (0 to 5.00)
				// and y outside ±30000 (±300.00), so a bad entry leaves all four stored points
				// unchanged. Any exception, including a parse error, is shown with its message in
				// an error dialog.
				mp.ctrl.button.settCustLam.addActionListener(new ActionListener() { 
					@Override
					public void actionPerformed(ActionEvent e) {
						try{
							
							NumberFormat nf = new DecimalFormat();
							int x0 = (int)(nf.parse(mp.ctrl.misc.settCustLamX0TF.getText()).floatValue() * 100f);
							int y0 = (int)(nf.parse(mp.ctrl.misc.settCustLamY0TF.getText()).floatValue() * 100f);
							int x1 = (int)(nf.parse(mp.ctrl.misc.settCustLamX1TF.getText()).floatValue() * 100f);
							int y1 = (int)(nf.parse(mp.ctrl.misc.settCustLamY1TF.getText()).floatValue() * 100f);
							
							if ((x1-x0) == 0) throw new Exception("Voltage values should be different ");
							
							if(x0<0 || x0>  500|| x1<0 || x1>  500) throw new Exception("Voltage values shoud be within range 0 to 5");
							
							if(y0<-30000 || y0>  30000|| y1<-30000 || y1>  30000) throw new Exception("Input data range is incorrect ");
							
							mp.mem.settings.custLamdaTypeX0.setInt(x0, true);
							mp.mem.settings.custLamdaTypeX0.write();
							
							mp.mem.settings.custLamdaTypeY0.setInt(y0, true);
							mp.mem.settings.custLamdaTypeY0.write();
							
							mp.mem.settings.custLamdaTypeX1.setInt(x1, true);
							mp.mem.settings.custLamdaTypeX1.write();
							
							mp.mem.settings.custLamdaTypeY1.setInt(y1, true);
							mp.mem.settings.custLamdaTypeY1.write();
							
							// Recomputes at once from the values just set. The listener ignores
							// its argument, so null is passed.
							pointsListener.changeListener(null);
							
						}catch (Exception ex){
							JOptionPane.showMessageDialog(mp.ctrl.dialog.main, ex.getMessage(),"Input data error",JOptionPane.ERROR_MESSAGE);
						}							
					}
				});
			}
		}
		}
	}
}
