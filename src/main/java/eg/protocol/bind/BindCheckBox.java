/*
 * Keeps one bit of a VmVariable and a JCheckBox in step in both directions. bindBit subscribes a
 * bit listener that copies the bit into the box and runs it once, so the box starts from the
 * current value. It then adds an action listener that copies the box's state back into the bit and
 * calls write. With disabled protection on, a disabled box neither takes nor sends changes.
 */
package eg.protocol.bind;

import eg.protocol.VmListenerChangeBit;
import eg.protocol.VmVariable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class BindCheckBox {
	private JCheckBox checkBox;
	private VmVariable var;
	private boolean isBind;
	/**
	 * 
	 * do not react to changes while the check box is disabled
	 */
	private boolean disabledProtection;
	private int bitNr;

	/**
	 * add protection against working when disabled
	 * 
	 * @param pCheckBox
	 * @param pVar
	 * @param pDisabledProtection
	 */
	public BindCheckBox(JCheckBox pCheckBox, VmVariable pVar, boolean pDisabledProtection) {
		init(pCheckBox, pVar, pDisabledProtection);
	}

	public BindCheckBox(JCheckBox pCheckBox, VmVariable pVar) {
		init(pCheckBox, pVar, false);
	}

	private void init(JCheckBox pCheckBox, VmVariable pVar, boolean pDisabledProtection) {
		checkBox = pCheckBox;
		var = pVar;
		isBind = false;
		disabledProtection = pDisabledProtection;

	}

	/**
	 * binding variable bit with check box
	 * 
	 * @param pBitNr
	 *            bit nr
	 */
	public void bindBit(int pBitNr) {
		// Binding happens at most once; later calls, or a null box, leave everything as it is, so
		// the bit number cannot be changed afterwards.
		if (!isBind && checkBox != null) {
			isBind = true;
			bitNr = pBitNr;

			ChangeListenerBitMode changeListener = new ChangeListenerBitMode();
			var.addChangeBitListener(bitNr, changeListener);
			changeListener.changeBitListener(var, pBitNr);

			checkBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					if (checkBox.isEnabled() || !disabledProtection) {
						var.setBit(bitNr, checkBox.isSelected(), true);
						var.write();
					}
				}
			});
		}
	}

	private class ChangeListenerBitMode implements VmListenerChangeBit {
		@Override
		public void changeBitListener(VmVariable pVar, int pBitNr) {
			if (checkBox.isEnabled() || !disabledProtection) {
				// Every action listener, including ones other code added, is detached while the
				// selection is set, so this programmatic update cannot run the write-back
				// listener; they are re-added in their original order.
				ActionListener[] list = checkBox.getActionListeners();
				for (int a = 0; a < list.length; a++) {
					checkBox.removeActionListener(list[a]);
				}
				checkBox.setSelected(pVar.getBit(bitNr));
				for (int a = 0; a < list.length; a++) {
					checkBox.addActionListener(list[a]);
				}
			}
		}
	}
}
