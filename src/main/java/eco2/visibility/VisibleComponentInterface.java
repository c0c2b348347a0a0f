/*
 * Exposes one managed component and the visibility its group computed for it.
 */
package eco2.visibility;

import java.awt.Component;

public interface VisibleComponentInterface {
	public Component getComponent();
	public boolean isVisible();
}
