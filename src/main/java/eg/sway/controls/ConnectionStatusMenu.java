/*
 * A JMenu subclass whose four constructors pass their arguments straight to the matching JMenu
 * constructors and add nothing else.
 */
package eg.sway.controls;

import javax.swing.Action;
import javax.swing.JMenu;

public class ConnectionStatusMenu extends JMenu {

	public ConnectionStatusMenu(){
		super();
	}

	public ConnectionStatusMenu(String text) {
		super(text);
	}

	public ConnectionStatusMenu(Action action) {
		super(action);
	}

	public ConnectionStatusMenu(String text, boolean tearOff) {
		super(text, tearOff);
	}
}
