package eg.sway.controls;

import eg.sway.SwayConstants;
import eg.sway.icons.ConnectedIcon;
import eg.sway.icons.ConnectingIcon;
import eg.sway.icons.DisconnectedIcon;

/**
 * Connection status menu showing the state icon (SwayConstants.DISCONNECTED / CONNECTING / CONNECTED).
 */
public class SwayConnectionMenu extends ConnectionStatusMenu {

	/**
	 * Starts at -1 so that the constructor's first call changes the state and sets an icon.
	 */
	private int connectionState = -1;

	public SwayConnectionMenu() {
		super();
		setConnectionState(SwayConstants.DISCONNECTED);
	}

	public void setConnectionState(int pState) {
		if (pState != connectionState) {
			connectionState = pState;
			// Any value other than CONNECTED or CONNECTING shows the disconnected icon. A repeated
			// state keeps the existing icon object.
			setIcon(pState == SwayConstants.CONNECTED ? new ConnectedIcon()
					: pState == SwayConstants.CONNECTING ? new ConnectingIcon() : new DisconnectedIcon());
		}
	}
}
