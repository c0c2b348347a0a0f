/*
 * A reading for trouble-code responses: each response stores the complete code count in the
 * VmVariable and makes the received count the reading's value. Both the formatted value and the
 * unit string are null.
 */
package eg.elm.obd;

import eg.elm.ElmResponse;
import eg.elm.readings.ElmReading;
import eg.protocol.VmVariable;

public class ElmReadingTC extends ElmReading {
    public ElmReadingTC(VmVariable vmVariable) {
        super(vmVariable);
    }

    @Override
    public String getFormattedValue() {
        return null;
    }

    @Override
    public String getUnitString() {
        return null;
    }

    @Override
    protected Comparable processNewValue(ElmResponse response) {
        // Expects a non-null ElmResponseTC and a non-null vmVariable; the memory write happens
        // before the value is returned.
        final ElmResponseTC responseTC = (ElmResponseTC) response;
        vmVariable.setInt(responseTC.getCompleteTCCount(), true);
        return ((ElmResponseTC)response).getReceivedTCCount();
    }

    public boolean isAvailable() {
        return available;
    }

    @Override
    public ElmResponseTC getCurrentDataResponse() {
        return (ElmResponseTC) super.getCurrentDataResponse();
    }
}
