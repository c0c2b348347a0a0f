/*
 * Binds a JComboBox to a VmVariable in one of four modes, chosen by the first successful bind
 * call: one bit (index 0 false, others true), a scaled index, the decimal text of the items, or an
 * index packed into a run of bits. Each mode registers a change listener that moves the selection
 * and runs it once at bind time. Each mode also adds an action listener that stores the selection
 * back. Bit mode writes at once; the other modes leave write and the optional extra listener to a
 * 300 ms one-shot timer.
 */
package eg.protocol.bind;

import eg.protocol.VmListenerChange;
import eg.protocol.VmListenerChangeBit;
import eg.protocol.VmVariable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.Timer;

public class BindComboBox {
	private JComboBox comboBox;
	private VmVariable var;
	private boolean isBind;
	/**
	 * 
	 * do not react to changes while the combo box is disabled
	 */
	private boolean disabledProtection;
	private Timer timer;
	private int offset;
	/**
	 * Index mode maps index to value as (index - offset) * divider and back as value / divider +
	 * offset; divider must not be 0, since the read path divides by it.
	 */
	private int divider = 1;
	/**
	 * -1 means no special index; otherwise selecting that index stores -1, and a stored -1 selects
	 * it.
	 */
	private int indexSpecialChar = -1;
	private int bitNr;
	private ActionListener listener;
	private int bitOffset;
	private int bitMask;
	private int bitLength;

	public BindComboBox(JComboBox pComboBox, VmVariable pVar, boolean pDisabledProtection, final ActionListener pListener) {
		init(pComboBox, pVar, pDisabledProtection, pListener);
	}

	public BindComboBox(JComboBox pComboBox, VmVariable pVar, boolean pDisabledProtection) {
		init(pComboBox, pVar, pDisabledProtection, null);
	}

	public BindComboBox(JComboBox pComboBox, VmVariable pVar) {
		init(pComboBox, pVar, false, null);
	}

	private void init(JComboBox pComboBox, VmVariable pVar, boolean pDisabledProtection, final ActionListener pListener) {
		comboBox = pComboBox;
		var = pVar;
		isBind = false;
		disabledProtection = pDisabledProtection;
		listener = pListener;
		offset = 0;
		// Non-repeating and restarted on every user change, so selections made 100 ms apart lead
		// to a single write 300 ms after the last one; the extra listener then gets a null event.
		timer = new Timer(300, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				var.write();
				if (listener != null) {
					listener.actionPerformed(null);
				}
			}
		});
		timer.setRepeats(false);
	}

	/**
	 * Bind variable bit and combo box. Index 0 means bit not set (false), any other index means bit set (true). In addition after changing combo box an
	 * event is performed.
	 * 
	 * @param pBitNr
	 *            bit nr
	 */
	public void bindBit(int pBitNr) {
		// Binding happens at most once per instance, whatever the mode; later bind calls and a
		// null box do nothing.
		if (!isBind && comboBox != null) {
			isBind = true;
			bitNr = pBitNr;

			ChangeListenerBitMode changeListener = new ChangeListenerBitMode();
			var.addChangeBitListener(pBitNr, changeListener);
			changeListener.changeBitListener(var, pBitNr);

			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					if (comboBox.isEnabled() || !disabledProtection) {
						// Any index other than 0, including -1 when nothing is selected, sets the
						// bit.
						if (comboBox.getSelectedIndex() == 0) {
							var.setBit(bitNr, false, true);
						} else {
							var.setBit(bitNr, true, true);
						}
						var.write();

						if (listener != null) {
							listener.actionPerformed(null);
						}
					}
				}
			});
		}
	}

	private class ChangeListenerBitMode implements VmListenerChangeBit {
		@Override
		public void changeBitListener(VmVariable pVar, int pBitNr) {
			if (comboBox.isEnabled() || !disabledProtection) {
				// The box fires action events when its selection is set, so every action listener
				// is detached here to keep this update from being stored back into the variable.
				ActionListener[] list = comboBox.getActionListeners();
				for (int a = 0; a < list.length; a++) {
					comboBox.removeActionListener(list[a]);
				}

				int val = 0;
				if (pVar.getBit(pBitNr)) {
					val = 1;
				}
				try {
					// With the default offset 0, a clear bit selects index 0 and a set bit index
					// 1; an index outside the list throws IllegalArgumentException and the
					// selection is cleared instead.
					comboBox.setSelectedIndex(val + offset);
				} catch (IllegalArgumentException e) {
					comboBox.setSelectedIndex(-1);
				}

				for (int a = 0; a < list.length; a++) {
					comboBox.addActionListener(list[a]);
				}
			}
		}
	}

	/*-------- Number -------- */
	/**
	 * variable index mode
	 * 
	 * @param pDivider
	 *            divider
	 * @param pOffset
	 *            offset
	 * @param pIndexSpecial
	 *            if combo box index like this, set -1
	 */
	public void bindIndex(int pDivider, int pOffset, int pIndexSpecial) {
		if (!isBind && comboBox != null) {
			divider = pDivider;
			offset = pOffset;
			indexSpecialChar = pIndexSpecial;
			bindIndex();
		}
	}

	/**
	 * variable index mode
	 * 
	 * @param pDivider
	 *            divider
	 * @param pOffset
	 *            offset
	 */
	public void bindIndex(int pDivider, int pOffset) {
		if (!isBind && comboBox != null) {
			divider = pDivider;
			offset = pOffset;
			bindIndex();
		}
	}

	/**
	 * variable index mode
	 * 
	 * @param pOffset
	 *            offset
	 */
	public void bindIndex(int pOffset) {
		if (!isBind && comboBox != null) {
			offset = pOffset;
		}
		bindIndex();
	}

	/**
	 * variable index mode
	 */
	public void bindIndex() {
		if (!isBind && comboBox != null) {
			isBind = true;
			ChangeListenerIndexMode changeListener = new ChangeListenerIndexMode();
			var.addChangeListener(changeListener);
			changeListener.changeListener(var);

			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					if (comboBox.isEnabled() || !disabledProtection) {
						// Only the special index stores -1; every other index, including -1 for no
						// selection, is scaled. Example: offset 1 and divider 10 turn index 3 into
						// (3 - 1) * 10 = 20.
						if (indexSpecialChar != -1 && comboBox.getSelectedIndex() == indexSpecialChar) {
							var.setInt(-1, true);
						} else {
							var.setInt((comboBox.getSelectedIndex() - offset) * divider, true);
						}
						if (timer.isRunning()) {
							timer.restart();
						} else {
							timer.start();
						}
					}
				}
			});
		}
	}

	private class ChangeListenerIndexMode implements VmListenerChange {
		@Override
		public void changeListener(VmVariable pVar) {
			if (comboBox.isEnabled() || !disabledProtection) {
				ActionListener[] list = comboBox.getActionListeners();
				for (int a = 0; a < list.length; a++) {
					comboBox.removeActionListener(list[a]);
				}

				int val = pVar.getInt();
				if (indexSpecialChar != -1 && val == -1) {
					try {
						comboBox.setSelectedIndex(indexSpecialChar);
					} catch (IllegalArgumentException e) {
						comboBox.setSelectedIndex(-1);
					}
				} else {
					try {
						// Integer division drops remainders: with offset 1 and divider 10, values
						// 20 and 25 both select index 3; a result outside the list clears the
						// selection.
						comboBox.setSelectedIndex(val / divider + offset);
					} catch (IllegalArgumentException e) {
						comboBox.setSelectedIndex(-1);
					}
				}
				for (int a = 0; a < list.length; a++) {
					comboBox.addActionListener(list[a]);
				}
			}
		}
	}

	/*-------- text -------- */
	/**
	 * @param pIndexSpecialValue
	 *            if combo box index like this, set -1
	 */
	public void bindValue(int pIndexSpecialValue) {
		if (!isBind && comboBox != null) {
			indexSpecialChar = pIndexSpecialValue;
		}
		bindValue();
	}

	public void bindValue() {
		if (!isBind && comboBox != null) {
			isBind = true;

			ChangeListenerValueMode changeListener = new ChangeListenerValueMode();
			var.addChangeListener(changeListener);
			changeListener.changeListener(var);

			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					if (comboBox.isEnabled() || !disabledProtection) {
						if (indexSpecialChar != -1 && comboBox.getSelectedIndex() == indexSpecialChar) {
							var.setInt(-1, true);
						} else {
							// Each item other than the special one must be a String with a decimal
							// integer, because the cast or Integer.valueOf throws otherwise, and
							// an empty selection throws as well.
							String str = (String) comboBox.getSelectedItem();
							var.setInt(Integer.valueOf(str), true);
						}
						if (timer.isRunning()) {
							timer.restart();
						} else {
							timer.start();
						}
					}
				}
			});
		}
	}

	private class ChangeListenerValueMode implements VmListenerChange {
		@Override
		public void changeListener(VmVariable pVar) {
			if (comboBox.isEnabled() || !disabledProtection) {
				ActionListener[] list = comboBox.getActionListeners();
				for (int a = 0; a < list.length; a++) {
					comboBox.removeActionListener(list[a]);
				}
				String setVal;
				int val = pVar.getInt();
				if (indexSpecialChar != -1 && val == -1) {
					try {
						comboBox.setSelectedIndex(indexSpecialChar);
					} catch (IllegalArgumentException e) {
						comboBox.setSelectedIndex(-1);
					}
				} else {
					setVal = String.valueOf(val);
					// On an editable box an unlisted text is shown as it is; otherwise it is
					// ignored and the old item stays, which the check below detects. Example:
					// value 42 with items "10" and "20" on a non-editable box ends with nothing
					// selected.
					comboBox.setSelectedItem(setVal);

					String getVal = (String) comboBox.getSelectedItem();
					if (getVal == null || !getVal.equals(setVal)) {
						comboBox.setSelectedIndex(-1);
					}
				}

				for (int a = 0; a < list.length; a++) {
					comboBox.addActionListener(list[a]);
				}
			}
		}
	}

	/* for bits */
	/**
	 * variable bit mode, gets a bits variable and sets him as index from combo box
	 * 
	 * @param pBitOffset
	 * @param length
	 */
	public void bindIndexToBits(int pBitOffset, int length) {
		bitOffset = pBitOffset;
		bitLength = length;
		for (int i = 0; i < length; i++) {
			// One mask bit per field bit: length 3 gives binary 111 = 7.
			bitMask |= 1 << i;
		}
		if (!isBind && comboBox != null) {
			isBind = true;

			ChangeListenerIndexToBitsMode changeListener = new ChangeListenerIndexToBitsMode();
			var.addChangeListener(changeListener);
			changeListener.changeListener(var);

			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					if (comboBox.isEnabled() || !disabledProtection) {
						// The special index leaves the bits untouched, yet the timer below still
						// starts, so a write follows either way.
						if (indexSpecialChar == -1 || comboBox.getSelectedIndex() != indexSpecialChar) {
							int value = (comboBox.getSelectedIndex() - offset) * divider;
							for (int i = 0; i < bitLength; i++) {
								// Each bit is stored on its own at bitOffset + i, lowest first:
								// with the default divider 1 and offset 0, index 5 (binary 101)
								// sets bitOffset and bitOffset + 2 and clears bitOffset + 1; value
								// bits above bitLength are dropped.
								var.setBit(bitOffset + i, ((value >> i) & 0x1) == 1, true);
							}
						}

						if (timer.isRunning()) {
							timer.restart();
						} else {
							timer.start();
						}
					}
				}
			});
		}
	}

	private class ChangeListenerIndexToBitsMode implements VmListenerChange {
		@Override
		public void changeListener(VmVariable pVar) {
			if (comboBox.isEnabled() || !disabledProtection) {
				ActionListener[] list = comboBox.getActionListeners();
				for (int a = 0; a < list.length; a++) {
					comboBox.removeActionListener(list[a]);
				}

				int val = pVar.getInt();
				// Example: stored 90 (binary 1011010) with bitOffset 3 and length 3 shifts to 1011
				// and masks to 011 = 3, which with the default divider 1 and offset 0 selects
				// index 3.
				val = (val >> bitOffset) & bitMask;
				if (indexSpecialChar != -1 && val == -1) {
					try {
						comboBox.setSelectedIndex(indexSpecialChar);
					} catch (IllegalArgumentException e) {
						comboBox.setSelectedIndex(-1);
					}
				} else {
					try {
						comboBox.setSelectedIndex(val / divider + offset);
					} catch (IllegalArgumentException e) {
						comboBox.setSelectedIndex(-1);
					}
				}
				for (int a = 0; a < list.length; a++) {
					comboBox.addActionListener(list[a]);
				}
			}
		}
	}
}
