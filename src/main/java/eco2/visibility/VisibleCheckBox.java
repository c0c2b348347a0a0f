/*
 * Derives each registered component's visibility from a check box's state, the group's enable flag
 * and optional per-component bit masks on a VmVariable. It then asks the shared VisibleManager to
 * apply the results of all groups and notifies extra action listeners. One listener,
 * checkBoxListener, does the whole recomputation. It is fired by the check box, by changes of the
 * bound variable, by setEnable and once when the box is attached. The manager must be set through
 * VisibleManager.addGroup before any of these, since the listener always calls manager.reload().
 */
package eco2.visibility;

import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JCheckBox;

public class VisibleCheckBox implements VisibleGroupInterface { 
	
	
	
	private boolean enable = true; 
	private VisibleManager manager;
	private ArrayList<VisibleCmp> cmpList = new ArrayList<VisibleCmp>();
	private ArrayList<ActionListener> listenerList = new ArrayList<ActionListener>();
	private JCheckBox checkBox;
	
	private VmVariable visibleVar = null; 
	
	public void setVisibleCheckBox(JCheckBox pCheckBox) {
		if(pCheckBox != null) {
			checkBox = pCheckBox;		
			// Run once right away so the components match the box's current state before any
			// click; the event argument is never read, so null is fine.
			checkBoxListener.actionPerformed(null);
			checkBox.addActionListener(checkBoxListener);	
		}
	}
	
	public void setVisibleVar(VmVariable pVar) {
		visibleVar = pVar;
		// Only later changes trigger a recompute; the variable's current bits are applied the next
		// time anything fires the listener.
		visibleVar.addChangeListener(new VmListenerChange() {
			@Override
			public void changeListener(VmVariable vv) {				
				checkBoxListener.actionPerformed(null);
			}			
		});
	}	
	
	private ActionListener checkBoxListener = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			for(int a=0; a<cmpList.size(); a++) {
				 
					// !(x ^ mode) is true when x equals mode, so a mode-true component shows while
					// x is true and a mode-false one while x is false. A disabled group uses x =
					// false, which hides mode-true components; an enabled group without a box uses
					// x = true.
					if(!enable) {			
						cmpList.get(a).visible = !(false ^ cmpList.get(a).mode);
					} else if(checkBox != null){
						cmpList.get(a).visible = !(checkBox.isSelected() ^ cmpList.get(a).mode);
					} else {

						 
						cmpList.get(a).visible = !(true ^ cmpList.get(a).mode);
					} 
				 	
				 
				// A mask only overrides: if every listed bit equals its mapped value the component
				// gets mode, otherwise it keeps the result computed above; an empty map always
				// matches.
				if(visibleVar !=null && cmpList.get(a).map != null) {
					boolean all = true;
					for (Map.Entry<Integer, Boolean> m : cmpList.get(a).map.entrySet()) {
						int bitNr = m.getKey();
						boolean mask= m.getValue();
						if(visibleVar.getBit(bitNr) != mask) {
							all = false; 
							break;
						}
					}
					if(all) {	
						cmpList.get(a).visible = cmpList.get(a).mode;
					} 					  
				}
			}		
			manager.reload();
			
			// Extra listeners run after reload, so they see the components already shown or
			// hidden.
			for(int a=0; a<listenerList.size(); a++) {
				listenerList.get(a).actionPerformed(null);
			}						
		}
	};
		
	public void addCmp(Component pCmp, boolean pMode) {
		if(pCmp != null)
			cmpList.add(new VisibleCmp(pCmp, pMode)); 
	 }
	
	public void addCmpMask(Component pCmp, Map<Integer, Boolean> _map, boolean pMode) {
		if(pCmp != null)
			cmpList.add(new VisibleCmp(pCmp, _map, pMode)); 
	 }
	
	public void addChangeListener(ActionListener pListener) {
		listenerList.add(pListener); 
	 }
	
	public boolean isVisible() {
		if(checkBox != null && enable) 
			return checkBox.isSelected();
		else
			return false; 
	}
	
	public void setEnable(boolean pState) {
		enable = pState;
		checkBoxListener.actionPerformed(null);	 
		if(checkBox != null)
			checkBox.setVisible(enable); 
	}
	
	public boolean isEnable() {
		return enable;		
	}
	
	public ArrayList getComponentList() {		 
		return cmpList;
	}

	public void setVisibleManager(VisibleManager pManager) {
		manager = pManager;	
	}	
	
	
	/**
	 * Per-component state read by VisibleManager.reload through VisibleComponentInterface; visible
	 * starts true until the first recompute.
	 */
	private class VisibleCmp implements VisibleComponentInterface {
		
		private Component cmp;
		private boolean visible;
		private boolean mode;					 
		private Map<Integer, Boolean> map;
		
		private VisibleCmp(Component pCmp, boolean pMode) {
			cmp = pCmp;
			visible = true;
			mode = pMode;	
			map = null; 
		}
		private VisibleCmp(Component pCmp,Map<Integer, Boolean> _map, boolean pMode) {
			cmp = pCmp;
			visible = true;
			mode = pMode;
			map = _map; 
		}
		public Component getComponent() {
			return cmp;
		}
						
		public boolean isVisible() {
			return visible;
		}
	}
	
}
