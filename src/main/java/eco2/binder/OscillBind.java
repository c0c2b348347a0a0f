/*
 * Sets up the oscilloscope chart and connects it to the rest of the program. It registers value
 * axes, shaded areas, plot lines, zero variables and memory write monitors. It then adds listeners
 * to the stop, start, preview, replay, new, open, save and marker buttons, and to connect and
 * disconnect events. The state field holds 0 for stopped, 1 for recording, 2 for preview, 3 for
 * replay and -1 for waiting. That value decides which button is selected and which tab icon
 * blinks. Preview and replay drop the live connection and remember its port, and ELM port and baud
 * rate, so that a later Start can reconnect. bind must run before anything else, because every
 * other member reads mp.
 */
package eco2.binder;

import eco2.Const;
import eco2.InterfaceBind;
import eco2.MainProgram;

import eg.chart.AxisBasic;
import eg.common.BooleanInterface;
import eg.elm.ElmCommunicator;
import eg.elm.ElmCommunicatorStatus;
import eg.elm.conn.BaudRate;
import eg.elm.conn.PortIdentifier;
import eg.protocol.VmVariable;
import eg.sway.icons.tabs.OsciloscopeIcon;
import eg.sway.icons.tabs.OsciloscopePlay;
import eg.sway.icons.tabs.OsciloscopePrev;
import eg.sway.icons.tabs.OsciloscopeRec;
import eg.sway.icons.welcome.OsciloIcon;
import eg.sway.icons.welcome.OsciloRecIcon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.TimerTask;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * One instance binds one MainProgram. The only public entry point is bind, and every other action
 * happens later in listeners that bind registers.
 */
public class OscillBind implements InterfaceBind
{
  /**
   * Set at the start of bind. Every listener and setState reach the controls, memory and
   * connection manager through it, so none of them can run before bind.
   */
  private MainProgram mp;

  /**
   * Z-order of the chart's parent inside the tabbed panel, computed once in bind. It is used as
   * the tab index for every setIconAt call.
   */
  private int         tabbIndex;
  /**
   * 0 stopped, 1 recording, 2 preview, 3 replay, -1 waiting for a connection so recording can
   * start by itself. Only setState writes it, and it is read by the blink timer and the connect
   * and disconnect listeners.
   */
  private int         state;
  /**
   * Swing timer that blinks the tab icon every 500 ms. It is null when bind returns early because
   * there is no chart.
   */
  private Timer       timer;

  /**
   * Port of the live connection, saved by preview or replay before they disconnect. Start uses it
   * to reconnect and then clears it. While it is non-null, the auto-start connect listener does
   * nothing.
   */
  private String        previousConnectPortName = null;
  /**
   * Saved only when the ELM communicator reported OBD_CONNECTED at preview time. It is restored
   * together with the baud rate by Start, which then nulls both.
   */
  private PortIdentifier previousElmPortName      = null;
  private BaudRate      previousElmBaudRate       = null;
  /**
   * Set by the polling task once the connection manager reports connected, and read by the waiting
   * task started in the same Start click. Both tasks run on background timer threads.
   */
  private static boolean recordConnected = false;
  

  /**
   * Tab icons, one per positive state (record, preview, play), plus the default icon shown between
   * blinks and after stop.
   */
  private static final Icon tabRecIcon     = new OsciloscopeRec();
  private static final Icon tabPrevIcon    = new OsciloscopePrev();
  private static final Icon tabPlayIcon    = new OsciloscopePlay();
  private static final Icon tabDefaultIcon = new OsciloscopeIcon(20);
  
  private static final Icon welcDefaultIcon = new OsciloIcon();
  private static final Icon welcRecIcon     = new OsciloRecIcon();

  
  /**
   * Configures the chart and registers all listeners. It does nothing when there is no chart. Axes
   * are registered first because plots refer to them by position through getAxisUnits.
   */
  public void bind(MainProgram pMp)
  {
    mp = pMp;
    
    // With no chart, no listener is added and timer stays null, so no button here will react.
    if (mp.ctrl.misc.oscillDiagram==null) return; 
    
    mp.ctrl.misc.oscillDiagram.setFileKey(mp.softConst.OSCILLOSCOPE_HEADER);
    mp.ctrl.misc.oscillDiagram.setAxisSelector(mp.ctrl.comboBox.oscAxisSelector);
    
    mp.ctrl.misc.oscillDiagram.setConfigSettings(mp.configSettings);
    
    mp.ctrl.misc.oscillDiagram.setLangModule(mp.lang);    
    mp.ctrl.misc.oscillDiagram.setColoringCheckBox(mp.ctrl.misc.oscColoringCheckBox);
    
    // Oś [0]
    mp.ctrl.misc.oscillDiagram.addAxis("RPM",0,8000); 
    // Oś [1]
    mp.ctrl.misc.oscillDiagram.addAxis("ms",0,25); 
    // Oś [2]
    mp.ctrl.misc.oscillDiagram.addAxis(mp.ctrl.unitPressure.getUnit().name+String.format("[0..%d]", (int)mp.ctrl.unitPressure.recalcValue(300)),0,mp.ctrl.unitPressure.recalcValue(300)); 
    // Oś [3]
    mp.ctrl.misc.oscillDiagram.addAxis(mp.ctrl.unitPressure.getUnit().name+String.format("[0..%d]", (int)mp.ctrl.unitPressure.recalcValue(1000)),0,mp.ctrl.unitPressure.recalcValue(1000));
    // Oś [4]
    mp.ctrl.misc.oscillDiagram.addAxis(mp.ctrl.unitTemperature.getUnit().name+String.format("[%d..%d]", (int)mp.ctrl.unitTemperature.recalcValue(0),  (int)mp.ctrl.unitTemperature.recalcValue(100)), mp.ctrl.unitTemperature.recalcValue(0),  mp.ctrl.unitTemperature.recalcValue(100)); 
    // Oś [5]
    mp.ctrl.misc.oscillDiagram.addAxis(mp.ctrl.unitTemperature.getUnit().name+String.format("[%d..%d]", (int)mp.ctrl.unitTemperature.recalcValue(0), (int)mp.ctrl.unitTemperature.recalcValue(1000)),mp.ctrl.unitTemperature.recalcValue(0), mp.ctrl.unitTemperature.recalcValue(1000));  
    // Oś [6]
    mp.ctrl.misc.oscillDiagram.addAxis("V[0..5]",      0,	5);     
    // Oś [7]
    mp.ctrl.misc.oscillDiagram.addAxis("V[0..20]",     0,   20);
    // Oś [8]
    mp.ctrl.misc.oscillDiagram.addAxis("%[0..200]",    0,	 200);  
    // Oś [9]
    mp.ctrl.misc.oscillDiagram.addAxis("%[-50..50]",  -50,	 50);    
    // Oś [10]
    mp.ctrl.misc.oscillDiagram.addAxis("deg",         -40,   40);
    // Oś [11]
    mp.ctrl.misc.oscillDiagram.addAxis("km/h",	        0,	 150);   
    // Oś [12]
    mp.ctrl.misc.oscillDiagram.addAxis("g/s",           0,	 150);   
    // Oś [13]
    mp.ctrl.misc.oscillDiagram.addAxis("gsu",	        0,	 2);    
    // Oś [14]
    mp.ctrl.misc.oscillDiagram.addAxis("mA",	       -3,	 3);      
    // Oś [15]
    mp.ctrl.misc.oscillDiagram.addAxis("Hz",            0,	 8000);      
    
   
    // In debug mode three extra axes follow the sixteen above, so they take indexes 16, 17 and 18.
    // The custom plot below asks for index 18 and is added only in that same mode, so the index
    // exists whenever it is used.
    if (mp.args.debugMode)
    {
      mp.ctrl.misc.oscillDiagram.addAxis("debug_1",-40,40);
      mp.ctrl.misc.oscillDiagram.addAxis("debug_2",0,400);
      mp.ctrl.misc.oscillDiagram.addAxis("custom",0,100);
    }
    
    // Obszary wykresu
    mp.ctrl.misc.oscillDiagram.addArea("fuel",new AxisBasic(3, 0, 1.11f, 1.0f), 
    		mp.ctrl.checkBox.oscFuel,
                         mp.ctrl.label.readFuel,
                         mp.mem.readings.mode,
                         new BooleanInterface() {
                           // Decides where the fuel area is drawn from the mode value, which
                           // arrives boxed as an Integer. It returns true for every mode except 6
                           // and 12. For example, mode 5 gives true and mode 12 gives false.
                           public boolean booleanMethod(Object pObject) {
                             int val = ((Integer)pObject).intValue();
                             return !(val==6||val==12);
                           } 
                         }
                        );
    
    // Linie wykresu    
    
    mp.ctrl.misc.oscillDiagram.addPlot("rpm",            mp.ctrl.misc.oscillDiagram.getAxisUnits(0 ), mp.ctrl.checkBox.oscRpm,             mp.ctrl.label.readRpm,               mp.mem.readings.rpm,  1.0f,                                 0.0f);
    // Pressure plots use the selected pressure unit's scale and offset. This keeps their values in
    // the same unit as axis 2, whose upper bound is 300 converted through the same unit.
    mp.ctrl.misc.oscillDiagram.addPlot("pressGas",       mp.ctrl.misc.oscillDiagram.getAxisUnits(2 ), mp.ctrl.checkBox.oscGasPressure,     mp.ctrl.label.readGasPressure,       mp.mem.readings.pressGas,  mp.ctrl.unitPressure.getUnit().scale,  mp.ctrl.unitPressure.getUnit().offset);
    mp.ctrl.misc.oscillDiagram.addPlot("pressMap",       mp.ctrl.misc.oscillDiagram.getAxisUnits(2 ), mp.ctrl.checkBox.oscMapPressure,     mp.ctrl.label.readMapPressure,       mp.mem.readings.pressMap,  mp.ctrl.unitPressure.getUnit().scale,  mp.ctrl.unitPressure.getUnit().offset);
    mp.ctrl.misc.oscillDiagram.addPlot("maf",            mp.ctrl.misc.oscillDiagram.getAxisUnits(13),  mp.ctrl.checkBox.oscMaf,      mp.ctrl.label.readMaf,                mp.mem.readings.pressMap,  0.01f,                                 0.0f);               
    mp.ctrl.misc.oscillDiagram.addPlot("engineLoadOBD",  mp.ctrl.misc.oscillDiagram.getAxisUnits(8 ), mp.ctrl.checkBox.oscEngineLoadOBD,   mp.ctrl.label.readEngineLoadOBD,     mp.mem.readings.pressMap,  1.0f,                                 0.0f);                                            
    // Raw lambda values are multiplied by 0.01 to fit the 0..5 V axis. A raw 450 is drawn as 4.5.
    mp.ctrl.misc.oscillDiagram.addPlot("lambda1",        mp.ctrl.misc.oscillDiagram.getAxisUnits(6 ), mp.ctrl.checkBox.oscLambda1,         mp.ctrl.label.readLambda1,           mp.mem.readings.lambda1,   0.01f,                                 0.0f);
    mp.ctrl.misc.oscillDiagram.addPlot("lambda2",        mp.ctrl.misc.oscillDiagram.getAxisUnits(6 ), mp.ctrl.checkBox.oscLambda2,         mp.ctrl.label.readLambda2,           mp.mem.readings.lambda2,   0.01f,                                 0.0f);    

    // Min/max plot fed by eight injection time variables at once, each scaled by 0.01 onto the
    // 0..25 ms axis. A raw 1250 is drawn as 12.5 ms.
    mp.ctrl.misc.oscillDiagram.addPlotMinMax("timePetrol",      mp.ctrl.misc.oscillDiagram.getAxisUnits(1 ), mp.ctrl.checkBox.oscPetrolIntection, mp.ctrl.label.readPetrolMainTime,   new VmVariable[]{mp.mem.readings.petrolTime1, mp.mem.readings.petrolTime2, mp.mem.readings.petrolTime3, mp.mem.readings.petrolTime4, mp.mem.readings.petrolTime5, mp.mem.readings.petrolTime6, mp.mem.readings.petrolTime7, mp.mem.readings.petrolTime8},      0.01f,  0.0f);
    mp.ctrl.misc.oscillDiagram.addPlotMinMax("timeGas",         mp.ctrl.misc.oscillDiagram.getAxisUnits(1 ), mp.ctrl.checkBox.oscGasInjection,    mp.ctrl.label.readGasMainTime,        new VmVariable[]{mp.mem.readings.gasTime1, mp.mem.readings.gasTime2,     mp.mem.readings.gasTime3,    mp.mem.readings.gasTime4,    mp.mem.readings.gasTime5,    mp.mem.readings.gasTime6,    mp.mem.readings.gasTime7,    mp.mem.readings.gasTime8},       0.01f,  0.0f);
    
    // Temperatures are converted with the selected temperature unit's scale and offset, matching
    // axis 4, whose bounds were converted from 0 and 100 with the same unit.
    mp.ctrl.misc.oscillDiagram.addPlot("tempGas",        mp.ctrl.misc.oscillDiagram.getAxisUnits(4 ), mp.ctrl.checkBox.oscGasTemperature,  mp.ctrl.label.readGasTemperature,    mp.mem.readings.tempGas,       mp.ctrl.unitTemperature.getUnit().scale,  mp.ctrl.unitTemperature.getUnit().offset);
    mp.ctrl.misc.oscillDiagram.addPlot("tempReducer",    mp.ctrl.misc.oscillDiagram.getAxisUnits(4 ), mp.ctrl.checkBox.oscReducerTemperature,mp.ctrl.label.readReducerTemperature, mp.mem.readings.tempReducer,  mp.ctrl.unitTemperature.getUnit().scale,  mp.ctrl.unitTemperature.getUnit().offset);
    
    // Supply voltage is scaled by 0.01 onto the 0..20 V axis. A raw 1380 is drawn as 13.8 V.
    mp.ctrl.misc.oscillDiagram.addPlot("power",          mp.ctrl.misc.oscillDiagram.getAxisUnits(7 ), mp.ctrl.checkBox.oscPowerSupply,     mp.ctrl.label.readPowerSupply,       mp.mem.readings.voltage,               0.01f,  0.0f);
    
    mp.ctrl.misc.oscillDiagram.addPlot("engineLoad",     mp.ctrl.misc.oscillDiagram.getAxisUnits(8 ), mp.ctrl.checkBox.oscEngineLoad    ,  mp.ctrl.label.readEngineLoad    ,    mp.mem.readings.engineLoad,       1.0f,  0.0f); 
    // Extra petrol times are scaled by 0.1 onto the millisecond axis. A raw 45 is drawn as 4.5 ms.
    mp.ctrl.misc.oscillDiagram.addPlot("extraPetrolAddTime",     mp.ctrl.misc.oscillDiagram.getAxisUnits(1 ), mp.ctrl.checkBox.oscExtraPetrolAddTime    ,  mp.ctrl.label.readExtraPetrolAddTime    ,    mp.mem.readings.extraPetrolAddTime,   0.1f,  0.0f);
    mp.ctrl.misc.oscillDiagram.addPlot("extraPetrolTimeToGas",     mp.ctrl.misc.oscillDiagram.getAxisUnits(1 ), mp.ctrl.checkBox.oscExtraPetrolTimeToGas    ,  mp.ctrl.label.readExtraPetrolTimeToGas    ,    mp.mem.readings.extraPetrolTimeToGas,   0.1f,  0.0f);    
    
    // Ustawienia dodatkowych nierejestrowanych linii
    // Custom - debug
    if (mp.args.debugMode)
     mp.ctrl.misc.oscillDiagram.addPlot("custom",mp.ctrl.misc.oscillDiagram.getAxisUnits(18 ), mp.ctrl.checkBox.oscCustom,  mp.ctrl.label.readCustom,               mp.mem.readings.lambda1,  0.03f,  7.35f);
    
    // This overload takes an extra boolean, and the value differs between the two areas. With
    // true, the predicate below casts its argument to the whole byte frame. fuelGas passes false
    // and casts to an Integer mode. Each predicate must therefore match what the chart hands over
    // for its flag.
    mp.ctrl.misc.oscillDiagram.addArea("fuelPetrol",new AxisBasic(3, -9, 1.0f, 1.0f), 
   		mp.ctrl.checkBox.oscFuelPetrol,         
                         mp.ctrl.label.readFuelPetrol,             
                         mp.mem.readings.mode,
                         true,
                         new BooleanInterface() {
                           // Reads mode and two condition words straight from the frame, using
                           // each variable's shift address as a byte offset.
                           public boolean booleanMethod(Object pObject) {
                             byte[] data = (byte[])pObject;
                             // Mode is a single byte, sign-extended to int. Values 6 and 12 still
                             // compare as expected because they are positive.
                             int mode = data[mp.mem.readings.mode.getShiftAddress()];
                             // Rebuilds a 16-bit little-endian word: the low byte is at the shift
                             // address and the high byte is one above. Masking with 0xFF stops
                             // sign extension. For example, bytes 0x34 and 0x12 give 0x1234.
                             int condition1=((data[mp.mem.readings.conditions1.getShiftAddress()+1]&0xFF)<<8)|(data[mp.mem.readings.conditions1.getShiftAddress()]&0xFF);
                             int condition4=((data[mp.mem.readings.conditions4.getShiftAddress()+1]&0xFF)<<8)|(data[mp.mem.readings.conditions4.getShiftAddress()]&0xFF);
                             // rpm is true when bit 0x40 of condition1 is clear. extraPetrol is
                             // true when bit 0x100 of condition4 is set, which is bit 0 of its
                             // high byte.
                             boolean rpm=(condition1&0x40)==0;
                             boolean extraPetrol=(condition4&0x100)!=0;
                               // Draws only while the condition1 bit is clear, and then either
                               // when the extra bit is set or when mode is not 6 or 12. For
                               // example, mode 6 with condition4 = 0x0100 and condition1 = 0 gives
                               // true. The same frame with condition4 = 0 gives false.
                               return (rpm && (extraPetrol||(!(mode==6||mode==12))));                         
                           } 
                         }
                        );
    
    mp.ctrl.misc.oscillDiagram.addArea("fuelGas",new AxisBasic(3, -9, 1.0f, 1.0f), 
   		mp.ctrl.checkBox.oscFuelGas,
                         mp.ctrl.label.readFuelGas,
                         mp.mem.readings.mode,
                         false,
                         new BooleanInterface() {
                           // Returns true for modes 5, 6, 8, 9 and 12. Modes 6 and 12 are exactly
                           // the ones the fuel area above leaves out. Mode 7 gives false.
                           public boolean booleanMethod(Object pObject) {
                             int mode = ((Integer)pObject).intValue();
                               return (mode==5 || mode==6 || mode==12 || mode==9 || mode==8 || mode==9);                         
                           } 
                         }
                        );
    
    // Runs when the end-face listeners fire and prints the number of registered plot lines through
    // the debug printer.
    mp.endFaceListeners.add(new ActionListener(){
                              public void actionPerformed(ActionEvent ae) {
                                mp.dc.dprint("Ilosc linii oscyloskopu = "+String.valueOf(mp.ctrl.misc.oscillDiagram.getPlotQty()));
                              }
                          });
    
    
    // These seven readings are handed to addZeroVar. It takes no scale or axis, unlike the plots
    // above.
    mp.ctrl.misc.oscillDiagram.addZeroVar(mp.mem.readings.calProgress);
    mp.ctrl.misc.oscillDiagram.addZeroVar(mp.mem.readings.calBitState);
    mp.ctrl.misc.oscillDiagram.addZeroVar(mp.mem.readings.testStatus);
    mp.ctrl.misc.oscillDiagram.addZeroVar(mp.mem.readings.testProgress);
    mp.ctrl.misc.oscillDiagram.addZeroVar(mp.mem.readings.gasMapChange);
    mp.ctrl.misc.oscillDiagram.addZeroVar(mp.mem.readings.petrolMapChange);
    mp.ctrl.misc.oscillDiagram.addZeroVar(mp.mem.readings.flags1);
    
    
    // One write monitor for each of the nine memory blocks, from settings through OBD commands.
    mp.ctrl.misc.oscillDiagram.addMemoryWriteMonitor(mp.mem.settings.memory);
    mp.ctrl.misc.oscillDiagram.addMemoryWriteMonitor(mp.mem.config.memory);
    mp.ctrl.misc.oscillDiagram.addMemoryWriteMonitor(mp.mem.maps.memory);
    mp.ctrl.misc.oscillDiagram.addMemoryWriteMonitor(mp.mem.cmd.memory);
    mp.ctrl.misc.oscillDiagram.addMemoryWriteMonitor(mp.mem.scan.memory);
    mp.ctrl.misc.oscillDiagram.addMemoryWriteMonitor(mp.mem.debug.memory);
    mp.ctrl.misc.oscillDiagram.addMemoryWriteMonitor(mp.mem.obdSettings.memory);
    mp.ctrl.misc.oscillDiagram.addMemoryWriteMonitor(mp.mem.elmSettings.memory);
    mp.ctrl.misc.oscillDiagram.addMemoryWriteMonitor(mp.mem.obdCmd.memory);
    
    mp.ctrl.misc.oscillDiagram.setAutoDumpTimeout(300);
    
    // Stops with all buttons set to the stopped look. setState only changes button selection, so
    // it can run before the timer exists.
    setState(0);
    tabbIndex = mp.ctrl.misc.tabbedPanel.getComponentZOrder(mp.ctrl.misc.oscillDiagram.getParent());
    // Every 500 ms the icon switches between the state icon and the default one. States 1 and 3
    // blink with a one-second period.
    timer = new Timer(500,new ActionListener() {
                            // Belongs to this listener only, and starts true so the first tick
                            // shows the state icon.
                            private boolean toggle = true;
                            
                            public void actionPerformed(ActionEvent ae) {
                              // Any state of zero or below, including -1, always shows the default
                              // icon.
                              if (toggle==true && state>0) {
                                if (state==1) mp.ctrl.misc.tabbedPanel.setIconAt(tabbIndex,tabRecIcon);
                                else if (state==2) mp.ctrl.misc.tabbedPanel.setIconAt(tabbIndex,tabPrevIcon);
                                else if (state==3) mp.ctrl.misc.tabbedPanel.setIconAt(tabbIndex,tabPlayIcon);
                              } else {
                                mp.ctrl.misc.tabbedPanel.setIconAt(tabbIndex,tabDefaultIcon);
                              }
                              toggle = !toggle;
                              // In preview the toggle is forced back to true, so the preview icon
                              // stays on without blinking.
                              if (state==2) toggle=true;
                              // The timer stops itself only on a tick after state becomes 0, so
                              // stop also sets the default icon directly. Resetting toggle makes
                              // the next start begin with the state icon. In state -1 the timer
                              // keeps running and keeps showing the default icon.
                              if (state==0) {timer.stop(); toggle=true;}
                            }
                          });
    // The disconnect and connect listeners below are registered only when there is a stop button,
    // because they act by clicking it.
    if (mp.ctrl.button.oscStop!=null) {
      mp.ctrl.button.oscStop.addActionListener(new ActionListener() {
                                          public void actionPerformed(ActionEvent ae) {
                                            // Lambda controls are set back to run state 1 only
                                            // while a connection exists. The chart leaves cursor
                                            // mode and stops, and the icon is reset at once rather
                                            // than waiting for the timer tick.
                                            setState(0);
                                            if (mp.connectManager.getConnectState()){
                                              if (mp.ctrl.iface.lambda1!=null) mp.ctrl.iface.lambda1.setRunState(1);
                                              if (mp.ctrl.iface.lambda2!=null) mp.ctrl.iface.lambda2.setRunState(1);
                                            }
                                            mp.ctrl.misc.oscillDiagram.cursorMode(false,false);
                                            mp.ctrl.misc.oscillDiagram.stop();
                                            mp.ctrl.misc.tabbedPanel.setIconAt(tabbIndex,tabDefaultIcon);
                                          }
                                        });
      // A disconnect during recording stops the chart, then arms state -1 so that the auto-start
      // listener restarts recording on the next connect. setState(-1) must come after doClick,
      // because stop sets state 0.
      mp.connectManager.addDisconnectListener(new ActionListener() {
                                                public void actionPerformed(ActionEvent ae) {
                                                  if (state==1){
                                                    mp.ctrl.button.oscStop.doClick();
                                                    setState(-1);
                                                  }
                                                }
                                              });
      // A connect during preview or replay ends that view by clicking stop. This leaves state 0,
      // not -1, so the auto-start listener will not start recording.
      mp.connectManager.addConnectListener(new ActionListener() {
     		                                        public void actionPerformed(ActionEvent e) {
		                                        	if (state==2||state==3 ) {
		                                        		mp.ctrl.button.oscStop.doClick();
		                                        	}
		                                        }
                                     	   	});
    }
    // The auto-start setting and its connect listener are set up only when there is a start
    // button.
    if (mp.ctrl.button.oscStart!=null) {
      mp.ctrl.button.oscStart.addActionListener(new ActionListener() {
                                          public void actionPerformed(ActionEvent ae) {  
                                            // The flag is set before the state check, so a click
                                            // during recording still sets it.
                                            MiscBind.runRecordOscilloscopeFlag=true;
                                            // Clicking start while already recording changes
                                            // nothing here.
                                            if (state==1) return;
                                            
                                            // Reconnect path: preview or replay saved a port, and
                                            // the manager's getState() returns 1. The saved port
                                            // is cleared at once so this branch runs only once per
                                            // saved port.
                                            if (previousConnectPortName!=null && mp.connectManager.getState() == 1)
	                                        {
                                            	
	                                            mp.connectManager.connect(previousConnectPortName);
	                                            previousConnectPortName=null;
	                                            recordConnected=false;
	                                          	// Polls the connection every 500 ms, starting now.
	                                          	// When connected it sets recordConnected and cancels
	                                          	// itself. connectState is stored but not read.
	                                          	new java.util.Timer().scheduleAtFixedRate( new TimerTask() {
	                                          													int connectState;
	                                                                                		public void run() {
	                                                                                			connectState=mp.connectManager.getState();
	                                          													if (mp.connectManager.getConnectState()) {
	                                          														recordConnected=true;
	                                          														this.cancel();
	                                          													}	 
	                                          												 }
	                                        			 								}, 
	                                          								0 , 500);
	    									
	                                          	// Waits on a background thread, checking every 100
	                                          	// ms, up to 200 times (about 20 s). It goes on as
	                                          	// soon as recordConnected is set, or on the last
	                                          	// pass in any case. The chart and button calls below
	                                          	// therefore run off the Swing event thread.
	                                          	new java.util.Timer().schedule( new TimerTask() {
					                                          		public void run() { 
					                                          												try {
						                                          											for (int i=0;i<200;i++){
						                                          												Thread.sleep(100);
						                                          												if (recordConnected||i==199){
							                                          												// Still not connected after the wait, so it stops
							                                          												// and arms state -1. The next connect then starts
							                                          												// recording through the auto-start listener, because
							                                          												// the saved port is already null.
							                                          												if (!mp.connectManager.getConnectState()) {
								                                              									mp.ctrl.misc.oscillDiagram.cursorMode(false,false);
								                                              									mp.ctrl.misc.oscillDiagram.stop();
																									setState(-1); 
								                                            							return;
							                                          												}  
							                                          												// Same start sequence as the direct path below:
							                                          												// state 1, lambdas to run state 1, normal cursor,
							                                          												// chart running and the icon blinking.
							                                          												setState(1);
							                                          												if (mp.ctrl.iface.lambda1 != null) mp.ctrl.iface.lambda1.setRunState(1);
		                                              									 										if (mp.ctrl.iface.lambda2 != null) mp.ctrl.iface.lambda2.setRunState(1);                                            	
						                                            										mp.ctrl.misc.oscillDiagram.cursorMode(false, false);
						                                            										mp.ctrl.misc.oscillDiagram.startOrResume();
						                                            										timer.start(); 
						                                            										return;
						                                          												}
					                                          												}
					                                          											} 
					                                          												catch (InterruptedException ex) {
							                                          												return;
					                                          												}
					                                          										}
                                        			 								}, 
                                          								0 );

	                                        }
                                            else {
	                                            // Direct path: with no connection, recording cannot
	                                            // start. The method arms state -1 and returns early,
	                                            // which also skips the ELM restore below.
	                                            if (!mp.connectManager.getConnectState()) {
	                                              mp.ctrl.misc.oscillDiagram.cursorMode(false,false);
	                                              mp.ctrl.misc.oscillDiagram.stop();
	                                              setState(-1); 
	                                              return;
	                                            }  
	                                            setState(1);
	                                            if (mp.ctrl.iface.lambda1 != null) mp.ctrl.iface.lambda1.setRunState(1);
	                          									if (mp.ctrl.iface.lambda2 != null) mp.ctrl.iface.lambda2.setRunState(1);                                            	
	                                            mp.ctrl.misc.oscillDiagram.cursorMode(false, false);
	                                            mp.ctrl.misc.oscillDiagram.startOrResume();
	                                            timer.start(); 
                                           }   
                                           
                                           // The ELM connection is restored only when both port
                                           // and baud rate were saved. On the reconnect path this
                                           // runs right away, without waiting for the background
                                           // tasks.
                                           if (previousElmPortName!=null&&previousElmBaudRate!=null)
                                       	    {
                        	                	ElmCommunicator.getElmCommunicator().runConnect(previousElmPortName,previousElmBaudRate);
                        	                	previousElmBaudRate=null;
                        	                	previousElmPortName=null;
                        	                }
                                        }
                                      });
      // Any setting other than "0" arms state -1 at startup. The first connect then starts
      // recording through the listener below.
      if (!mp.configSettings.getValue("autoStartOscilloscope").equals("0"))
    	  setState(-1);
      
      // Auto-start: clicks start when armed and no saved port is waiting. Start then takes the
      // direct path, because previousConnectPortName is null.
      mp.connectManager.addConnectListener(new ActionListener() {
		                                        public void actionPerformed(ActionEvent ae) {
		                                        	if (state==-1&&previousConnectPortName==null) {
		                                        		mp.ctrl.button.oscStart.doClick();
		                                        	}
		                                        }
                                     	   	});
    }
    
    
    // Preview drops the live connection, remembers where to reconnect, puts lambda controls in run
    // state 0, and shows the recorded data with a cursor.
    if (mp.ctrl.button.oscPreview!=null) {
      mp.ctrl.button.oscPreview.addActionListener(new ActionListener() {
                                            public void actionPerformed(ActionEvent ae) {
                                              setState(2);
                                              // The saved port is overwritten only when one is
                                              // known, so an earlier saved port survives a second
                                              // preview after the disconnect.
                                              if (mp.connectManager.getConnectPortName()!=null) previousConnectPortName=mp.connectManager.getConnectPortName();
                                              mp.connectManager.disconnect();
                                              // The ELM link is saved and closed only when it is
                                              // OBD-connected. Otherwise the earlier saved values
                                              // are left as they are.
                                              if (ElmCommunicator.getElmCommunicator().getConnectionStatus() == ElmCommunicatorStatus.OBD_CONNECTED)
                                          	  {
                                          		  previousElmPortName =ElmCommunicator.getElmCommunicator().getSelectedPortIdentifier();
                                          		  previousElmBaudRate = ElmCommunicator.getElmCommunicator().getSelectedBaudRate();
                                          		  ElmCommunicator.getElmCommunicator().runDisconnect();
                                          	  }
                                              if (mp.ctrl.iface.lambda1 != null) mp.ctrl.iface.lambda1.setRunState(0);
                                              if (mp.ctrl.iface.lambda2 != null) mp.ctrl.iface.lambda2.setRunState(0);
                                              mp.ctrl.misc.oscillDiagram.stop();
                                              mp.ctrl.misc.oscillDiagram.cursorMode(true,false);
                                              timer.start();
                                            }
                                          });
    }
    
    // Replay works like preview but does not touch the ELM link. It passes true as the second
    // cursorMode argument.
    if (mp.ctrl.button.oscReplay!=null) {
      mp.ctrl.button.oscReplay.addActionListener(new ActionListener() {
                                            public void actionPerformed(ActionEvent e) {
                                              setState(3);
                                              if (mp.connectManager.getConnectPortName()!=null) previousConnectPortName=mp.connectManager.getConnectPortName();
                                              mp.connectManager.disconnect();
                                              if (mp.ctrl.iface.lambda1 != null) mp.ctrl.iface.lambda1.setRunState(0);
                                              if (mp.ctrl.iface.lambda2 != null) mp.ctrl.iface.lambda2.setRunState(0);
                                              mp.ctrl.misc.oscillDiagram.stop();
                                              mp.ctrl.misc.oscillDiagram.cursorMode(true,true);
                                              timer.start();
                                            }
                                          });
    }
    

    
    // Needs the stop button, because it stops recording by clicking it before clearing the chart.
    if (mp.ctrl.button.oscNew!=null && mp.ctrl.button.oscStop!=null) {
      mp.ctrl.button.oscNew.addActionListener(new ActionListener() {
                                            public void actionPerformed(ActionEvent ae) {
                                              mp.ctrl.button.oscStop.doClick();
                                              mp.ctrl.misc.oscillDiagram.clear();
                                            }
                                          });
    }
    
    if (mp.ctrl.button.oscOpen!=null && mp.ctrl.button.oscStop!=null) {
      mp.ctrl.button.oscOpen.addActionListener(new ActionListener() {
                                            public void actionPerformed(ActionEvent ae) {
                                              // Shows the waiting indicator with id 51, stops and
                                              // clears, and then loads on a java.util.Timer after
                                              // 500 ms, so the blocking load runs off the Swing
                                              // event thread.
                                              if (mp.oscFileChoser.showOpenDialog(mp.ctrl.dialog.main)==JFileChooser.APPROVE_OPTION) {
                                                mp.waiting.on(51, mp.lang.getValue("waitLoadFile.value","Load file..."));
                                                mp.ctrl.button.oscStop.doClick();
                                                mp.ctrl.misc.oscillDiagram.clear();
                                                // This local timer is separate from the blink timer
                                                // field, which is not touched here.
                                                java.util.Timer timer = new java.util.Timer();
                                                timer.schedule( new TimerTask() {
                                                                  public void run() { 
                                                                    // Result codes: -1 or 2 mean a file error and 1
                                                                    // means the file was not found. Any other value
                                                                    // shows no message. The indicator is turned off by
                                                                    // the same id 51 in every case.
                                                                    int r = mp.ctrl.misc.oscillDiagram.load(mp.oscFileChoser.getSelectedFile().getAbsolutePath());
                                                                    mp.waiting.off(51);
                                                                    if (r==-1||r==2) {
                                                                      JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("fileError.value","File error."), mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE);
                                                                    }
                                                                    if (r==1) {
                                                                      JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("fileNotFoundMessage.value","File doesn't exist."), mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE);
                                                                    }
                                                                  }
                                                }, 500);
                                              }
                                            }
                                          });
    }
    
    // The chosen name is normalised to end in "." plus OSCILLOSCOPE_EXT plus ".zip". For example,
    // "trace.zip" becomes "trace", then "trace.<ext>", then "trace.<ext>.zip". A name already
    // ending in ".<ext>" only gains ".zip".
    if (mp.ctrl.button.oscSave!=null) {
        mp.ctrl.button.oscSave.addActionListener(new ActionListener() {
                                              public void actionPerformed(ActionEvent ae) {
                                              	String fileName;
                                                if (mp.oscFileChoser.showSaveDialog(mp.ctrl.dialog.main)==JFileChooser.APPROVE_OPTION) {
                                                	fileName=mp.oscFileChoser.getSelectedFile().getAbsolutePath();
                                                    if (fileName.endsWith(".zip"))
                                                	        fileName=fileName.substring(0,fileName.length()-4);
                                                	if (!fileName.endsWith("."+Const.OSCILLOSCOPE_EXT))
                                                		fileName=fileName+"."+Const.OSCILLOSCOPE_EXT;
                                                	fileName=fileName+".zip";
                                                  // The overwrite dialog appears only when the file
                                                  // exists, because of short-circuit evaluation.
                                                  // Answering No skips saving.
                                                  if (!new File(fileName).exists()||JOptionPane.showConfirmDialog(
                                                                                                             mp.ctrl.dialog.main, 
                                                                                                             mp.lang.getValue("fileExist.value","File already exists.")+"\n"+
                                                                                                             mp.lang.getValue("fileReplaceIt.value","Do you want to replace it?"), 
                                                                                                             mp.softConst.PROG_NAME_SHORT, 
                                                                                                             JOptionPane.YES_NO_OPTION
                                                                                                            )==JOptionPane.YES_OPTION) {
                                                                        int r;
                                                                        try {
                                                                        	// Any exception from save is turned into -1 so the
                                                                        	// user still gets the error dialog. Only a return of
                                                                        	// 0 counts as success and shows the waiting
                                                                        	// indicator with id 50.
                                                                        	r = mp.ctrl.misc.oscillDiagram.save(fileName);
       
                                                                         } catch (Exception e) {
                                                                        	 e.printStackTrace();
                                                                        	 r=-1;
                                                                         }
                                                        if (r==0) {
                                                          mp.waiting.on(50, mp.lang.getValue("waitSaveFile.value","Save file..."),1000);
                                                        } else {
                                                          JOptionPane.showMessageDialog(mp.ctrl.dialog.main, mp.lang.getValue("fileSaveError.value","Save error."), mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE);
                                                        }
                                                      }
                                                }
                                              }
                                            });
    }
    

    
    // Adds a marker to the chart. The current state is not checked.
    if (mp.ctrl.button.oscMarker!=null) mp.ctrl.button.oscMarker.addActionListener(new ActionListener() {
                                                                             public void actionPerformed(ActionEvent ae) {
                                                                               mp.ctrl.misc.oscillDiagram.addMarker();
                                                                             }
                                                                           });
    
  }
  
 
  
  /**
   * Stores the state and selects only the matching button, assuming it exists. For -1 or any value
   * outside 0..3, all four buttons are deselected. Blinking is not started here; the timer reads
   * state on each tick.
   */
  private void setState(int pState)
  {
    state = pState;
    
    if (mp.ctrl.button.oscStop!=null)    mp.ctrl.button.oscStop.setSelected(state==0);
    if (mp.ctrl.button.oscStart!=null)   mp.ctrl.button.oscStart.setSelected(state==1);
    if (mp.ctrl.button.oscPreview!=null) mp.ctrl.button.oscPreview.setSelected(state==2);
    if (mp.ctrl.button.oscReplay!=null)  mp.ctrl.button.oscReplay.setSelected(state==3);
  }
  
  
}
