/*
 * Merges the visibility decisions of all registered groups: reload lists each distinct component
 * once and shows it only if every group holding it reports it visible.
 */
package eco2.visibility;

import java.awt.Component;
import java.util.ArrayList;

public class VisibleManager {

	private final ArrayList<VisibleGroupInterface> groupList = new ArrayList<VisibleGroupInterface>();
	
	public void addGroup(VisibleGroupInterface pGroup) {		
		groupList.add(pGroup);
		// Groups call reload through this reference, so addGroup must come before binding their
		// variables or check boxes.
		pGroup.setVisibleManager(this);		
	}	
	
	protected void reload() {
		ArrayList<Component> cmp = new ArrayList<Component>();		
		ArrayList<Boolean> visible = new ArrayList<Boolean>();
		int a,b;		
		for(a=0; a<groupList.size(); a++) {			
			ArrayList<VisibleComponentInterface> cmpList = groupList.get(a).getComponentList();
			for(b=0; b<cmpList.size(); b++ ) {
				if(!cmp.contains(cmpList.get(b).getComponent())) {
					cmp.add(cmpList.get(b).getComponent());
					visible.add(true); 
				}
				if(!cmpList.get(b).isVisible()) {
					int i = cmp.indexOf(cmpList.get(b).getComponent());
					if(visible.get(i)) {
						visible.remove(i);
						visible.add(i, false);
					}
				}									
			}			 
		}
		for(a=0; a<cmp.size(); a++) {		
			cmp.get(a).setVisible(visible.get(a));
		}				
	}

}
