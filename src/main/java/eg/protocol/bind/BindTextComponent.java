/*
 * Shows a variable's string in a text component. When focus is lost and the text differs, it
 * writes the edited text back into the variable's fixed-size buffer. Only the first bind with a
 * non-null component registers listeners.
 */
package eg.protocol.bind;

import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

public class BindTextComponent {
	private JTextComponent textComponent;
	private VmVariable var;
	private boolean isBind;

	public BindTextComponent(JTextComponent pTextComponent, VmVariable pVar) {
		textComponent = pTextComponent;
		var = pVar;
		isBind = false;
	}

	/**
	 * shows the variable text, writes the edited text when the component loses focus
	 */
	public void bindTextUnfocus() {
		if (!isBind && textComponent != null) {
			isBind = true;
			VmListenerChange changeListener = new VmListenerChange() {
				public void changeListener(VmVariable pVar) {
					textComponent.setText(pVar.getString());
				}
			};
			var.addChangeListener(changeListener);
			changeListener.changeListener(var);

			textComponent.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent fe) {
					// Comparing first avoids a write when focus merely passes through without an
					// edit.
					if (!textComponent.getText().equals(var.getString())) {
						// A zero-filled buffer of the variable's size cuts longer text and pads
						// shorter text; e.g. "AB" in 4 bytes becomes 'A', 'B', 0, 0, with bytes in
						// the platform charset.
						byte[] data = new byte[var.getSize()];
						byte[] text = textComponent.getText().getBytes();
						System.arraycopy(text, 0, data, 0, Math.min(text.length, data.length));
						var.setData(data, true);
						var.write();
					}
				}
			});
		}
	}
}
