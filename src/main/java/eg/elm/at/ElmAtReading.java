/*
 * Holds the raw first line of an AT reply as its value. The command's parser turns that text into
 * a display string and into bytes for the bound VM variable.
 */
package eg.elm.at;

import eg.elm.ElmResponse;
import eg.elm.readings.ElmReading;
import eg.protocol.VmVariable;

import java.util.logging.Level;

public class ElmAtReading extends ElmReading {

	private final ElmRequestAt requestAt;
	private final AtCommand command;

	public ElmAtReading(AtCommand command, VmVariable vmVariable) {
		super(vmVariable);
		// Uses no arguments, so a command with a nonzero argument count gets null back here. A
		// zero-argument command may get an already cached request.
		this.requestAt = ElmRequestAt.initializeRequest(this, command);
		this.command = command;
	}

	@Override
	public String getFormattedValue() {
		// This is a reference comparison, so only the exact sentinel object counts as unset.
		if (currentValue == DEFAULT_VALUE) {
			return DEFAULT_VALUE.toString();
		}
		String valString;
		try {
			valString = command.getParser().parseValue(currentValue);
		}
		catch (Exception ex) {
			// A reply that fails to parse is logged with the command name and shown as "-".
			LOG.log(Level.SEVERE,"{0} parsing error {1}", new Object[]{command.name(), ex.toString()});
			valString = "-";
		}
		return valString;
	}

	@Override
	public String getUnitString() {
		return command.getParser().getUnit().getUnitName();
	}

	@Override
	protected Comparable processNewValue(ElmResponse response) {
		return ((ElmResponseAt)response).getValueString();
	}

	@Override
	protected void setCurrentValue(Comparable newValue) {
		super.setCurrentValue(newValue);
		if (vmVariable != null) {
			byte[] val;
			try {
				val = command.getParser().parseComparable(newValue);
			}
			catch (Exception ex) {
				// If conversion fails, the variable receives a zero-filled array of its own size.
				val = new byte[vmVariable.getSize()];
			}
			vmVariable.setData(val, true);
		}
	}
}
