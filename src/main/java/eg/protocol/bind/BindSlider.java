/*
 * Two-way binding between a slider and a variable. Variable changes set the slider position. User
 * moves store the value in the variable, call write on it and then the optional listener. Only the
 * first bind call with a non-null slider takes effect.
 */
package eg.protocol.bind;

import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.event.ActionListener;

public class BindSlider {
	private JSlider slider;
	private VmVariable var;
	private boolean isBind;
	private boolean updating;

	public BindSlider(JSlider pSlider, VmVariable pVar) {
		slider = pSlider;
		var = pVar;
		isBind = false;
	}

	public void bind() {
		bind(null);
	}

	/**
	 * @param pListener performed after the variable was written
	 */
	public void bind(final ActionListener pListener) {
		if (!isBind && slider != null) {
			isBind = true;
			VmListenerChange changeListener = new VmListenerChange() {
				public void changeListener(VmVariable pVar) {
					// The flag makes the slider change event raised by setValue skip the
					// write-back, so an incoming value is not echoed back with write.
					updating = true;
					slider.setValue(pVar.getInt());
					updating = false;
				}
			};
			var.addChangeListener(changeListener);
			changeListener.changeListener(var);

			slider.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent ce) {
					// The equality check skips writes when the slider already matches the
					// variable.
					if (!updating && var.getInt() != slider.getValue()) {
						var.setInt(slider.getValue(), true);
						var.write();
						if (pListener != null) {
							// The listener is passed a null event, so it must not use its
							// argument.
							pListener.actionPerformed(null);
						}
					}
				}
			});
		}
	}
}
