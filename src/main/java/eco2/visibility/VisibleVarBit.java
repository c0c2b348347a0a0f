/*
 * Shows or hides components from bits of a VmVariable in three styles: one bit, a mask of several
 * bits that must all match, or a mask chosen by the value of a second selector variable. Each
 * binding method builds a listener that recomputes every registered component and then calls
 * manager.reload(). The method runs that listener at once and registers it for later changes, so
 * the manager must be set before binding. The listener from setVisibleVarAndSelector reads its two
 * captured variables rather than its argument, so a change of either gives the same result.
 */
package eco2.visibility;

import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Map;

public class VisibleVarBit implements VisibleGroupInterface {
	
	private VisibleManager manager; 	
	private ArrayList<VisibleCmp> cmpList = new ArrayList<VisibleCmp>();
	private boolean debugMode = false;
	
	public void setVisibleVar(VmVariable pVar) {
		VmListenerChange listener = new VmListenerChange() {			
			public void changeListener(VmVariable pVar) {  
				for(VisibleCmp vcmp : cmpList) { 
					if(vcmp.map == null) { // uplativzi sa mode Selector&Mask alebo normal
						// Visible when the bit equals mode: with mode false the component shows
						// while the bit is clear.
						vcmp.visible = !(pVar.getBit(vcmp.bitNr) ^ vcmp.mode);
					} else {      		 
						// ak medzi masky sa zhoduju vsetky obsaha priradi sa hodnota mode
						// v opocnom pripade opacna hodnota 
						boolean all = true;
						for (Map.Entry<Integer, Boolean> m : vcmp.map.entrySet()) {
							int bitNr = m.getKey();
							boolean mask= m.getValue();
							if(pVar.getBit(bitNr) != mask) {
								all = false; 
								break;
							}
						}
						// Unlike the check-box group, a mismatch here sets the opposite of mode
						// instead of keeping an earlier value; an empty map counts as a match.
						if(all) {	
							vcmp.visible = vcmp.mode;
						} else {
							vcmp.visible = !vcmp.mode;
						} 					
					}
				}		
				manager.reload();
			}			
		};	
		listener.changeListener(pVar); 
		pVar.addChangeListener(listener);			
	}			
	
	public void setVisibleVarAndSelector(final VmVariable _pVar, final VmVariable _pSelectorVar, boolean dbgMode) {		
		// Compared with the flag of entries added by addCmpMaskDbg; if the two differ, the mask
		// counts as not matching.
		debugMode = dbgMode;
		VmListenerChange listener = 	new VmListenerChange() {			
			public void changeListener(VmVariable pVar) {  
				for(VisibleCmp vcmp : cmpList) { 					 					
					if(vcmp.map == null && vcmp.mapSelector == null) { // normal	
						vcmp.visible = !(_pVar.getBit(vcmp.bitNr) ^ vcmp.mode);
						 
					} else if (vcmp.map != null && vcmp.mapSelector == null) { // mask
						// ak medzi masky sa zhoduju vsetky obsaha priradi sa hodnota mode 
						// v opocnom pripade opacna hodnota 
						boolean all = true;
						for (Map.Entry<Integer, Boolean> m : vcmp.map.entrySet()) {
							int bitNr = m.getKey();
							boolean mask= m.getValue();
							if(_pVar.getBit(bitNr) != mask) {
								all = false; 
								break;
							}						
						}												
						if(vcmp.dbgCheck) { // ak si vyzaduje sledovanie debugMode
							// With flag true and debugMode false, the component gets the opposite
							// of mode even when every bit matches.
							if(vcmp.debug != debugMode) {
								all = false;
							}
						}
						vcmp.visible = all ? vcmp.mode : !vcmp.mode;
						
					} else if (vcmp.map == null && vcmp.mapSelector != null) { // mask+selector
						// selector je ESO - zistim  nastavenu hodnotu z hlavnej premennej
						for (Map.Entry<Integer, Map<Integer, Boolean>> m : vcmp.mapSelector.entrySet()) {
							int selector= m.getKey();
							Map<Integer, Boolean> mapVal = m.getValue();
							// a porovnam ju z  hodnotou priradenou v danom Bite  
							if((_pSelectorVar.getInt() & 0xFFFF) == (selector  & 0xFFFF)) {
								// prepcham komponent patriaci selectoru
								boolean all = true;
								for (Map.Entry<Integer, Boolean> m2 : mapVal.entrySet()) {
									int bitNr = m2.getKey();
									boolean mask = m2.getValue();
									if(_pVar.getBit(bitNr) != mask) {
										all = false; 
										break;
									}
								}
								if(all) {	
									vcmp.visible = vcmp.mode;
									break;
								} else {
									vcmp.visible = !vcmp.mode;		
									break;
								}								
							}
							
						}
					}
				}
				manager.reload();
			}			
		};	
		// Run once for each variable so the initial state is set before either one changes; both
		// runs read the captured variables and give the same result.
		listener.changeListener(_pSelectorVar);
		_pSelectorVar.addChangeListener(listener);	
		listener.changeListener(_pVar);
		_pVar.addChangeListener(listener);	
	}	
	
 		
	public void addCmp(Component pCmp, int pBitNr, boolean pMode) {
		if(pCmp != null) 
			cmpList.add(new VisibleCmp(pCmp, pBitNr, pMode)); 		
	 }
	
	public void addCmpMask(Component pCmp, Map<Integer, Boolean> _map, boolean pMode) {
		if(pCmp != null) 
			cmpList.add(new VisibleCmp(pCmp, _map, pMode)); 		 
	 }
	
	public void addCmpMaskDbg(Component pCmp, Map<Integer, Boolean> pMap, boolean pDebug, boolean pMode) {
		if(pCmp != null) 
			cmpList.add(new VisibleCmp(pCmp, pDebug, pMap, pMode)); 		 
	}
	
	public void addCmpMaskSelector(Component pCmp, Map<Integer, Map<Integer, Boolean>> _map, boolean pMode) {
		if(pCmp != null) 
			cmpList.add(new VisibleCmp(pCmp, _map, true, pMode)); 		 
	}
	

		
	public ArrayList getComponentList() {		 
		return cmpList;
	}
	
	public void setVisibleManager(VisibleManager pManager) {
		manager = pManager;	
	}	
	
	
	/**
	 * Each constructor sets exactly one of bitNr, map or mapSelector to drive the entry and leaves
	 * the others at -1 or null.
	 */
	private class VisibleCmp implements VisibleComponentInterface {
		
		private Component cmp;		
		private boolean visible;
		private boolean mode;					
		private boolean selector;
		private int bitNr;
		private Map<Integer, Boolean> map;
		private Map<Integer, Map<Integer, Boolean>> mapSelector;
		private boolean dbgCheck = false;
		private boolean debug = false;
		
		// selector & mask
		private VisibleCmp(Component pCmp, Map<Integer, Map<Integer, Boolean>> _map, boolean _selector, boolean pMode) {
			cmp = pCmp;
			visible = true;		 			 
			mapSelector = _map;
			selector = _selector;
			mode = pMode;							
			bitNr = -1;
		}
		// mask
		private VisibleCmp(Component pCmp, Map<Integer, Boolean> _map, boolean pMode) {
			cmp = pCmp;
			visible = true;
			map = _map;			
			mode = pMode;
			selector = false;
			mapSelector = null;
			bitNr = -1;
		}
		// mask & dbg
		private VisibleCmp(Component pCmp, boolean pDebug, Map<Integer, Boolean> _map, boolean pMode) {
			cmp = pCmp;
			visible = true;
			map = _map;			
			mode = pMode;
			selector = false;
			mapSelector = null;
			bitNr = -1;
			dbgCheck = true;
			debug = pDebug;
		}
		// single bit
		private VisibleCmp(Component pCmp, int pBitNr, boolean pMode) {
			cmp = pCmp;
			visible = true;
			bitNr = pBitNr;
			mode = pMode;	
			selector = false;
			mapSelector = null;
			map = null; 
		}
		
						
		public Component getComponent() {
			return cmp;
		}
						
		public boolean isVisible() {
			return visible;
		}
	}	
	
}
