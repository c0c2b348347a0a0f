/*
 * Finds a public one-String method by name and drives it with text formatted from a variable. The
 * first bind call registers one change listener and pushes the current value at once. Later calls
 * do nothing, as do all calls when the method was not found.
 */
package eg.protocol.bind;

import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;

import java.lang.reflect.Method;

/**
 * bind method with String parameter (e.g. "setText") showing the formatted variable value
 */
public class BindMethodString {
	private VmVariable var;
	private Object object;
	private Method method;
	private boolean isBind;

	public BindMethodString(String pMethodName, Object pObject, VmVariable pVar) {
		object = pObject;
		var = pVar;
		isBind = true;
		try {
			method = pObject.getClass().getMethod(pMethodName, String.class);
			isBind = false;
		} catch (Exception e) {
		}
	}

	private void bind(VmListenerChange pListener) {
		if (!isBind) {
			isBind = true;
			var.addChangeListener(pListener);
			pListener.changeListener(var);
		}
	}

	private void invoke(String pText) {
		try {
			method.invoke(object, pText);
		} catch (Exception e) {
		}
	}

	public void bindInt() {
		bindInt(0, 1000, 0);
	}

	public void bindInt(int pDotPos) {
		bindInt(pDotPos, 1000, 0);
	}

	public void bindInt(int pDotPos, int pScale) {
		bindInt(pDotPos, pScale, 0);
	}

	/**
	 * @param pDotPos digits after the dot
	 * @param pScale scale x1000
	 * @param pOffset offset x1000 (in units of the last digit)
	 */
	public void bindInt(final int pDotPos, final int pScale, final int pOffset) {
		bind(new VmListenerChange() {
			public void changeListener(VmVariable pVar) {
				// The long arithmetic avoids int overflow of value times scale. For example, value
				// 12345 with scale 1000 and 2 digits gives "123.45". A value of -5 gives digits
				// "5", padded to "005", then "0.05", then "-0.05".
				long val = ((long) pVar.getInt() * pScale + pOffset) / 1000L;
				// The sign is removed before padding so that zeros are inserted between the sign
				// and the digits.
				String s = String.valueOf(Math.abs(val));
				if (pDotPos > 0) {
					while (s.length() < pDotPos + 1)
						s = "0" + s;
					s = s.substring(0, s.length() - pDotPos) + "." + s.substring(s.length() - pDotPos);
				}
				invoke(val < 0 ? "-" + s : s);
			}
		});
	}

	public void bindHexMsb() {
		bindHexMsb(0);
	}

	/**
	 * @param pGroupBytes bytes per group separated by "-" (0 - no separator)
	 */
	public void bindHexMsb(final int pGroupBytes) {
		bind(new VmListenerChange() {
			public void changeListener(VmVariable pVar) {
				String s = pVar.getHexMsb();
				if (pGroupBytes > 0) {
					// Dashes are inserted from the right, so earlier indices stay valid; e.g.
					// "0A1B2C3D" with one byte per group becomes "0A-1B-2C-3D".
					for (int i = s.length() - 2 * pGroupBytes; i > 0; i -= 2 * pGroupBytes)
						s = s.substring(0, i) + "-" + s.substring(i);
				}
				invoke(s);
			}
		});
	}

	public void bindBit(final int pBitNr, final String pOnText, final String pOffText) {
		bind(new VmListenerChange() {
			public void changeListener(VmVariable pVar) {
				invoke(pVar.getBit(pBitNr) ? pOnText : pOffText);
			}
		});
	}
}
