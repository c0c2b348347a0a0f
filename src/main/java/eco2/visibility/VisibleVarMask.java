package eco2.visibility;

import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;

import java.awt.Component;
import java.util.ArrayList;

/** Grupa która zmienia widoczność komponentów na podstawie wartości maski całkowitoliczbowej zmiennej */
public class VisibleVarMask implements VisibleGroupInterface {
	private VisibleManager manager;
	private ArrayList<VisibleCmp> cmpList = new ArrayList<VisibleCmp>();

	/** Ustawia zmienną od wartości której ma być zależna widoczność komponentów */
	public void setVisibleVar(VmVariable pVar) {
		VmListenerChange listener = new VmListenerChange() {
			public void changeListener(VmVariable pVar) {
				for (int i = 0; i < cmpList.size(); i++) {
					if (cmpList.get(i).orMode) {
						// OR mode matches when any mask bit is set. The XOR with !visibleMode
						// inverts the result for components that are hidden on a match. Mask 6
						// with value 4 matches here but not in AND mode.
						cmpList.get(i).visible = ((pVar.getInt() & cmpList.get(i).mask) != 0) ^ !cmpList.get(i).visibleMode;
					} else {
						// AND mode needs every mask bit set, so a zero mask always matches.
						cmpList.get(i).visible = ((pVar.getInt() & cmpList.get(i).mask) == cmpList.get(i).mask) ^ !cmpList.get(i).visibleMode;
					}
				}
				manager.reload();
			}
		};
		// Runs once immediately so visibility reflects the current value. setVisibleManager must
		// be called first because reload is called here.
		listener.changeListener(pVar);
		pVar.addChangeListener(listener);
	}

	/**
	 * Dodaje komponent do grupy
	 * pVisibleMode - Czy komponent widoczny w sytuacji zgodności maski
	 * pOrMode - Czy maskowanie ma być dokonywane funkcją OR
	 **/
	public void addCmp(Component pCmp, int pMsk, boolean pVisibleMode, boolean pOrMode) {
		if (pCmp != null)
			cmpList.add(new VisibleCmp(pCmp, pMsk, pVisibleMode, pOrMode));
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
		private boolean visibleMode;
		private boolean orMode;
		private int mask;

		private VisibleCmp(Component pCmp, int pMask, boolean pVisibleMode, boolean pOrMode) {
			this.cmp = pCmp;
			this.visible = true;
			this.mask = pMask;
			this.visibleMode = pVisibleMode;
			this.orMode = pOrMode;
		}

		public Component getComponent() {
			return cmp;
		}

		public boolean isVisible() {
			return visible;
		}
	}
}
