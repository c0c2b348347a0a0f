/*
 * Hands a generated ActionListener to a named method of a target object through reflection; when
 * that listener fires, it rewrites masked bits of a VmVariable and calls write.
 */
package eg.protocol.bind;

import eg.protocol.VmVariable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

/**
 * bind method got as in parameter ActionListener
 * 
 */
public class BindMethodActionListener {
	private VmVariable var;
	private Object object;
	private Method method;
	private boolean isBind;
	private int mask;
	private int value;

	public BindMethodActionListener(String pMethodName, Object pObject, VmVariable pVar) {
		object = pObject;
		var = pVar;
		isBind = true;
		mask = -1;
		value = 0;
		try {
			// getMethod finds only a public method taking exactly one ActionListener; if lookup
			// fails, isBind stays true and bindValue does nothing.
			method = pObject.getClass().getMethod(pMethodName, ActionListener.class);
			isBind = false;
		} catch (NoSuchMethodException ex) {
		} catch (Exception e) {
		}
	}

	public void bindValue(int pMask, int pValue) {
		if (!isBind) {
			isBind = true;
			mask = pMask;
			value = pValue;
			try {
				// The method is called once here, and any exception it throws is swallowed.
				method.invoke(object, new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent ae) {
						int val = var.getInt();
						// Clears the masked bits, then ORs in value: mask 0x0F, value 0x05 and
						// current 0x3A give 0x35. Mask -1 replaces the whole value; bindBit uses a
						// one-bit mask to set or clear that bit.
						val &= ~mask;
						val |= value;
						var.setInt(val, true);
						var.write();
					}
				});
			} catch (Exception ex) {
			}
		}
	}

	public void bindValue(int pValue) {
		bindValue(-1, pValue);
	}

	public void bindBit(int pBitNr, boolean pBitValue) {
		if (pBitValue) {
			bindValue(1 << pBitNr, 1 << pBitNr);
		} else {
			bindValue(1 << pBitNr, 0);
		}
	}
}
