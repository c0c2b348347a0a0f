/*
 * Shows or hides components according to an ECU type read from a VmVariable. The type selects a
 * feature bit mask, and each component is tied either to one feature bit or to one exact type. The
 * change listener recomputes every component, calls manager.reload() and then notifies the extra
 * action listeners. setEcuTypeVar runs it once immediately, so the manager must be set first.
 */
package eco2.visibility;

import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;

public class VisibleEcuType implements VisibleGroupInterface { 
	
	private VisibleManager manager;	
	private final ArrayList<VisibleCmp> cmpList = new ArrayList<VisibleCmp>();
	private final ArrayList<ActionListener> listenerList = new ArrayList<ActionListener>();
	/**
	 * Starts at -1 (all bits set), so isEcuFeature is true for bits 0 to 31 until a listed type is
	 * read.
	 */
	private int ecuFeature = -1;
	private int ecuType = 0;
	
	public void setEcuTypeVar(VmVariable pVar) {
		VmListenerChange listener = new VmListenerChange() {
			public void changeListener(VmVariable pVar) {
				// Only bits 12 to 15 count: a raw value of 0x1234 gives type 0x1000 and then
				// feature mask 0x17F. A type not listed below leaves ecuFeature as it was.
				ecuType = pVar.getInt() & 0xf000;
				// feature bit set for each ECU type
				if(ecuType == 0x0000) ecuFeature = 0x139;
				if(ecuType == 0x1000) ecuFeature = 0x17F;
				if(ecuType == 0x2000) ecuFeature = 0x17A;
				if(ecuType == 0x3000) ecuFeature = 0x182;
				if(ecuType == 0x4000) ecuFeature = 0x17B;
				if(ecuType == 0x5000 || ecuType == 0x8000) ecuFeature = 0x17F;
				if(ecuType == 0x6000) ecuFeature = 0x18B;
				if(ecuType == 0x7000) ecuFeature = 0x13B;
				for(int a=0; a<cmpList.size(); a++) { 
					if(cmpList.get(a).featureNr != -1) {
						// Visible when the bit's presence equals mode; bit 0 is set in 0x17F, so a
						// mode-true component for feature 0 shows.
						cmpList.get(a).visible = !(((ecuFeature & (1<<cmpList.get(a).featureNr)) != 0) ^ cmpList.get(a).mode);
					}				
					// Entries from addCmpType carry featureNr -1 and entries from addCmpFeature
					// carry type -1, so only one of the two tests applies.
					if(cmpList.get(a).type != -1) {
						cmpList.get(a).visible = !((ecuType == cmpList.get(a).type) ^ cmpList.get(a).mode);
					}			 
				}				
				manager.reload();				
				for(int a=0; a<listenerList.size(); a++) {listenerList.get(a).actionPerformed(null);}						
			}
		};	
		listener.changeListener(pVar); 
		pVar.addChangeListener(listener);
	}
	
	public void addCmpFeature(Component pCmp, int pFeatureNr, boolean pMode) {
		if(pCmp != null)
			cmpList.add(new VisibleCmp(pCmp, pFeatureNr, -1, pMode)); 			 
	}
		
	public void addCmpType(Component pCmp, int pType, boolean pMode) {
		if(pCmp != null)		 
		 	cmpList.add(new VisibleCmp(pCmp, -1, pType, pMode)); 	 
	}	
	
	public void addChangeListener(ActionListener pListener) {
		listenerList.add(pListener); 
	}
	
	public int getEcuFeature() {		
		return ecuFeature;
	}
	
	public boolean isEcuFeature(int pFeature) {		
		return ((ecuFeature & (1<<pFeature)) != 0);
	}	
	
	public int getEcuType() {		
		return ecuType;
	}
	
	public ArrayList getComponentList() {		 	
		return cmpList;
	}

	public void setVisibleManager(VisibleManager pManager) {
		manager = pManager;	
	}
		
	
	private class VisibleCmp implements VisibleComponentInterface {
		
		private Component cmp;
		private boolean visible;
		private boolean mode;
		private int featureNr;
		private int type;
		
		private VisibleCmp(Component pCmp, int pFeatureNr, int pType, boolean pMode) {
			cmp = pCmp;
			visible = true;
			featureNr = pFeatureNr;
			type = pType;
			mode = pMode;	
		}
		
		public Component getComponent() {
			return cmp;
		}
						
		public boolean isVisible() {
			return visible;
		}
	}	
	
}
