/*
 * Startup contract with hooks taking the parsed Arguments and launch frame, the ControlsDialog, a
 * waiter with Controls, the gradient function, the password binder, and finishInit receiving
 * Controls.
 */
package eco2;

import eco2.binder.GradientFunc;
import eco2.binder.PasswordBind;
import eco2.controls.Controls;
import eco2.controls.ControlsDialog;
import eg.components.LaunchFrame;
import eg.components.WaiterInterface;

public interface InterfaceFace {
	void init(Arguments args, LaunchFrame launchFrame);
	void definedWindows(ControlsDialog dialog);
	void definedBlockOnWaitingDialogs(WaiterInterface waiter, Controls ctrl);
	void definedGradientPanels(GradientFunc gradient);
	void definedBlockOnProtectionObjects(PasswordBind passwordBind);
	void finishInit(Controls ctrl);
}
