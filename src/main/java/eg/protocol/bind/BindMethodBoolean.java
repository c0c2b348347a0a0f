/*
 * Finds a public one-boolean method by name through reflection. Once bound, it calls the method
 * with a masked comparison of the variable on every change, and once immediately. Failed
 * invocations are ignored.
 */
package eg.protocol.bind;

import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;

import java.lang.reflect.Method;

/**
 * bind method with boolean parameter (e.g. "setVisible") with a bit or masked value of variable
 */
public class BindMethodBoolean {
	private VmVariable var;
	private Object object;
	private Method method;
	private boolean isBind;

	public BindMethodBoolean(String pMethodName, Object pObject, VmVariable pVar) {
		object = pObject;
		var = pVar;
		// isBind stays true if the lookup fails, so bindBoolean then does nothing. After a
		// successful bind it blocks a second listener.
		isBind = true;
		try {
			method = pObject.getClass().getMethod(pMethodName, boolean.class);
			isBind = false;
		} catch (Exception e) {
		}
	}

	/**
	 * true when (variable & pMask) == pValue
	 */
	public void bindBoolean(final int pMask, final int pValue) {
		if (!isBind) {
			isBind = true;
			VmListenerChange listener = new VmListenerChange() {
				public void changeListener(VmVariable pVar) {
					try {
						method.invoke(object, (pVar.getInt() & pMask) == pValue);
					} catch (Exception e) {
					}
				}
			};
			var.addChangeListener(listener);
			listener.changeListener(var);
		}
	}

	public void bindBit(int pBitNr) {
		// For bit 3, mask and value are both 8, so the method gets true only while bit 3 is set.
		bindBoolean(1 << pBitNr, 1 << pBitNr);
	}
}
