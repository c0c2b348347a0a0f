/*
 * Keeps a JList's selection and a VmVariable in step, either as the selected index or as the
 * selected entry read as a decimal integer. Each bind call subscribes a variable listener that
 * sets the selection with all selection listeners detached, and runs it once. It also adds a
 * selection listener that stores the value and leaves the write to a 300 ms one-shot timer. Only
 * the first bind call has any effect.
 */
package eg.protocol.bind;

import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class BindList {
	private JList lista;
	private VmVariable var;
	private boolean isBind;
	private Timer timer;

	public BindList(JList pList, VmVariable pVar) {
		lista = pList;
		var = pVar;
		isBind = false;
		// Selection events can come in bursts, for example while dragging, so each one restarts
		// the timer and a single write runs 300 ms after the last event.
		timer = new Timer(300, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				var.write();
			}
		});
		timer.setRepeats(false);
	}

	/**
	 * variable index mode
	 */
	public void bindIndex() {
		if (!isBind) {
			isBind = true;
			ChangeListenerIndexMode changeListener = new ChangeListenerIndexMode();
			var.addChangeListener(changeListener);
			changeListener.changeListener(var);

			lista.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent lse) {
					// With nothing selected the index is -1, and that is stored as well.
					var.setInt(lista.getSelectedIndex(), true);
					if (timer.isRunning()) {
						timer.restart();
					} else {
						timer.start();
					}
				}
			});
		}
	}

	private class ChangeListenerIndexMode implements VmListenerChange {
		@Override
		public void changeListener(VmVariable pVar) {
			// Detaching every selection listener keeps this programmatic change from being stored
			// back into the variable.
			ListSelectionListener[] listeners = lista.getListSelectionListeners();
			for (int a = 0; a < listeners.length; a++) {
				lista.removeListSelectionListener(listeners[a]);
			}
			// An IllegalArgumentException from setting the index is ignored.
			try {
				lista.setSelectedIndex(pVar.getInt());
			} catch (IllegalArgumentException e) {
			}
			for (int a = 0; a < listeners.length; a++) {
				lista.addListSelectionListener(listeners[a]);
			}
		}
	}

	public void bindValue() {
		if (!isBind) {
			isBind = true;
			ChangeListenerValueMode changeListener = new ChangeListenerValueMode();
			var.addChangeListener(changeListener);
			changeListener.changeListener(var);

			lista.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent lse) {
					// Every entry must be a String with a decimal integer; an empty selection
					// yields null, which Integer.valueOf rejects with NumberFormatException.
					var.setInt(Integer.valueOf((String) lista.getSelectedValue()), true);
					if (timer.isRunning()) {
						timer.restart();
					} else {
						timer.start();
					}
				}
			});
		}
	}

	private class ChangeListenerValueMode implements VmListenerChange {
		@Override
		public void changeListener(VmVariable pVar) {
			ListSelectionListener[] listeners = lista.getListSelectionListeners();
			for (int a = 0; a < listeners.length; a++) {
				lista.removeListSelectionListener(listeners[a]);
			}
			// The value is matched by its decimal text; true scrolls the matching entry into view.
			lista.setSelectedValue(String.valueOf(pVar.getInt()), true);
			for (int a = 0; a < listeners.length; a++) {
				lista.addListSelectionListener(listeners[a]);
			}
		}
	}
}
