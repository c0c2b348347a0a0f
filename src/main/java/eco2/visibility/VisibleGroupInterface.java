/*
 * Lets VisibleManager collect a group's components and register itself with that group.
 */
package eco2.visibility;

import java.util.ArrayList;

public interface VisibleGroupInterface {
	public ArrayList<VisibleComponentInterface> getComponentList(); 
	public void setVisibleManager(VisibleManager pManager);
}
