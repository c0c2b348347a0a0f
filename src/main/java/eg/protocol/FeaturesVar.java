/*
 * Shows or hides Swing components from bits of feature variables. Each variable in the list is
 * numbered from 1 and gets a change listener. When a variable changes, every component bound to
 * that number is shown or hidden by its bit, then every action listener runs. setVarList must be
 * called before reloadVisible.
 */
package eg.protocol;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

//obsluga klasyczna wlaczanych/wylaczanych elementow
public class FeaturesVar {
	private VmVariable[] varList;
	/**
	 * Binds one component to a feature number, which is the 1-based index into the variable list,
	 * and to a bit. With mode true the component shows when the bit is set; with mode false it
	 * shows when the bit is clear.
	 */
	private class ComponentFeature {
		public Component cmp;
		public int nr;
		public int bit;
		public boolean mode;
		
		ComponentFeature(Component pCmp, int pNr, int pBit, boolean pMode) {
			cmp = pCmp;
			nr = pNr;
			bit = pBit;
			mode = pMode;
		}
	}

	private class FeatureChangeListener implements VmListenerChange {
		private int featureNr;
		
		FeatureChangeListener(int pNr) {
			featureNr = pNr;
		}
		
		public void changeListener(VmVariable pVar) {
			for (int i=0; i<componentList.size(); i++) {
				if (componentList.get(i).nr==featureNr) {
					if (componentList.get(i).mode) componentList.get(i).cmp.setVisible(pVar.getBit(componentList.get(i).bit));
					else componentList.get(i).cmp.setVisible(!pVar.getBit(componentList.get(i).bit));					
				}
			}
			
			for (int i=0; i<listenerList.size(); i++) {
				listenerList.get(i).actionPerformed(null);
			}
		}
	}

	private ArrayList<ComponentFeature> componentList = new ArrayList<ComponentFeature>();
	private ArrayList<ActionListener> listenerList = new ArrayList<ActionListener>();
	
	public FeaturesVar(VmVariable[] pVarFeatures) {
		setVarList(pVarFeatures);
	}

	public FeaturesVar() {
	}
	
	public void setVarList(VmVariable[] pVarFeatures) {
		varList = pVarFeatures;
		
		// Numbers start at 1, so the first variable drives components added with feature number 1.
		for (int i=0; i<varList.length; i++) varList[i].addChangeListener(new FeatureChangeListener(i+1));
	}
	
	public void addCmp(Component pCmp, int pFeatureNr, int pFeatureBit, boolean pMode) {
		if (pCmp!=null) componentList.add(new ComponentFeature(pCmp, pFeatureNr, pFeatureBit, pMode));
	}
	
	public void addListener(ActionListener pListener) {
		if (pListener!=null) listenerList.add(pListener);
	}
	
	public void reloadVisible() {
		for (int i=0; i<varList.length; i++) {
			// Makes each variable's change listeners run, so visibility is reapplied from the
			// current values.
			varList[i].runChangeListeners(0xFFFF);
		}
	}
	
	public void setAllVisible(boolean pVisible) {
		if (varList!=null) for (int i=0; i<varList.length; i++) {
			// -1 has all bits set and 0 has none, so every feature bit reads as on or off.
			if (pVisible) varList[i].setInt(-1, true);
			else varList[i].setInt(0, true);
		}
	}
	
	public ActionListener setAllVisibleListener() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				setAllVisible(true);
			}
		};
	}
}
