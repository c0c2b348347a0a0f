/*
 * Acts as a shared registry of controls reached through the eco2 interface types rather than
 * concrete Swing classes. The fields are grouped by the kind of control each type names: window
 * openers, visibility, enabled state, switches, readings and status. Every field is public and
 * starts as null, and outside code assigns them and reads them directly.
 */
package eco2.controls;

import eco2.InterfaceAvailable;
import eco2.InterfaceConnectionStatus;
import eco2.InterfaceEnabled;
import eco2.InterfaceFuelLevel;
import eco2.InterfaceInjectorsState;
import eco2.InterfaceLambda;
import eco2.InterfaceOpenWindow;
import eco2.InterfaceSwitch;
import eco2.InterfaceSwitchColor;
import eco2.InterfaceValue;
import eco2.InterfaceVisible;

public class ControlsInterface implements InterfaceUpdateRef{
	public InterfaceOpenWindow
            wizardWindow, wizardObdWindow, nozzleWindow, shortcutsWindow,
            correctionWindow, advExtraPetrolInjectionWindow, actuatorsTestsWindow,
            debugWindow;

    public InterfaceVisible rpmPanel, injTypePanel, pressSensorsPanel;

    public InterfaceSwitch switchStateControls, switch2StateControls;
    public InterfaceSwitchColor settingSwitchColorControl, switchRGBControl;

    public InterfaceVisible injectionPetrolVisible, injectorsActiveVisible, injectorsOrderVisible, injectorsSwapVisible, emulatorsVisible, obdSettinsVisible, advAdvanceVisible, obdReadingsVisible;
  public InterfaceEnabled injectionPetrolEnabled, injectorsActiveEnabled, injectorsOrderEnabled, injectorsSwapEnabled, emulatorsEnabled, obdSettinsEnabled, advAdvanceEnabled;
    public InterfaceInjectorsState injectorsActiveState;
  public InterfaceAvailable elmObdReadingsAvailable;
 
	public InterfaceOpenWindow obdAutoDeleteDtcWindow;
    public InterfaceFuelLevel levelFuel;
    public InterfaceLambda lambda1, lambda2;

  /**
   * These readings all share the single InterfaceValue type, so any one of them can be given
   * another implementation without changing its callers.
   */
  public InterfaceValue tempReducer, tempGas, tachoRpm, pressMap, pressGas, timeGas, timePetrol, tapScan;
  public InterfaceValue nozzleSelectionIndicatorValue;

	public InterfaceVisible advFuelPumpPanel;
	public InterfaceConnectionStatus connectionStatusMenu;

  /**
   * The body is empty, so calling updateRef neither rebuilds nor checks these references, and
   * whatever was assigned stays in place.
   */
  @Override
	public void updateRef(){
        //TODO przepisac
	}
}
