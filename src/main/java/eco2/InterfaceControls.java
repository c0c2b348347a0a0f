/*
 * Single-method contract for being handed a Controls instance.
 */
package eco2;

import eco2.controls.Controls;

public interface InterfaceControls {
	void setControls(Controls ctrl);
}
