/*
 * Turns raw PID responses into a typed value for one DataValue of one DataParameter and presents
 * it as text with a unit. processNewValue decodes a response through DataValue.calculateValue.
 * setCurrentValue mirrors the result into an optional VmVariable as a scaled int.
 * getFormattedValue reads back from that variable when it is present, and otherwise from the
 * current value or the response's error status.
 */
package eg.elm.obd;

import eg.elm.ElmCommunicator;
import eg.elm.ElmResponse;
import eg.elm.readings.ElmReading;
import eg.elm.utils.Unit;
import eg.misc.Units;
import eg.protocol.VmVariable;

import java.util.Arrays;
import java.util.logging.Level;

public class ElmReadingPid extends ElmReading {

    private final int indexOfValueInParameter;
    public final DataParameter dataParameter;
    public final DataValue dataValue;

    public ElmReadingPid(VmVariable vmVariable, DataParameter dataParameter, DataValue dataValue) {
        super(vmVariable);
        this.dataParameter = dataParameter;
        this.dataValue = dataValue;

        // Linear search for dataValue among the parameter's values; when it is absent, the index
        // ends up equal to the array length.
        int i = 0;
        while (i < dataParameter.getValues().length && dataParameter.getValues()[i] != dataValue) ++i;
        indexOfValueInParameter = i;
    }

    public static ElmReadingPid getElmDataReading(DataParameter dp, DataValue dv) {
        return ElmCommunicator.getObdMemory().getElmDataReading(dp, dv);
    }

    public static ElmReadingPid[] getElmDataReadingsForParameter(DataParameter parameter) {
        return  ElmCommunicator.getObdMemory().getElmDataReadingsForParameter(parameter);
    }

    public int getIndexOfValueInParameter() {
        return indexOfValueInParameter;
    }

    @Override
    public String getFormattedValue() {
        // A dash is shown while the owning request is either not firing responses or not updating.
        if(currentResponse != null && (!currentResponse.getElmRequest().isResponseFiring() || !currentResponse.getElmRequest().isUpdating())){
            return "-";
        }
        if (vmVariable != null) { //TODO: Yes, there is formatted value in memory, but shouldn't we use parsers anyway ?
            try {
                if (getUnit() == null) {
                    return dataValue.getParser().parseValue(vmVariable.getInt());
                } else {
                    // Stored ints are fixed point: with two decimal places, a stored 1234 is
                    // parsed as 12.34.
                    int decimalPlaces = (getUnit() == null) ? 0 : getUnit().decimalPlaces;
                    double d = vmVariable.getInt() / Math.pow(10, decimalPlaces);
                    return dataValue.getParser().parseValue(d);
                }
            } catch (Exception e) {
                LOG.severe(e.toString());
                return "PE!";
            }
        } else {
            String result = null;
            if (currentResponse != null && currentResponse.getErrorStatus() != ElmResponse.ElmErrorMessage.NO_ERROR) {
                result = currentResponse.getErrorStatus().toString();
            } else {
                try {
                    // DEFAULT_VALUE is compared by reference and printed with toString, bypassing
                    // the parser.
                    result = (currentValue != DEFAULT_VALUE) ?
                            dataValue.getParser().parseValue(currentValue) :
                            currentValue.toString();
                } catch (Exception ex) {
                    LOG.severe(ex.toString());
                    result = "PE!";
                }
            }
            return result;
        }
    }

    /**
     * Prefers the name from the eg.misc Units mapping, then the Unit's own name; returns null when
     * the parser is not a Unit.
     */
    @Override
    public String getUnitString() {
        final Units units = getEgMiscUnits();
        if (units != null) {
            return units.getUnit().name;
        }
        return (dataValue.getParser() instanceof Unit) ?
                ((Unit) dataValue.getParser()).getUnitName() : null;
    }

    /**
     * Returns DEFAULT_VALUE for a null response, an error status or a failing calculation. The
     * cast to ElmResponsePid happens before the status check, so any other response type throws
     * ClassCastException.
     */
    @Override
    protected Comparable processNewValue(ElmResponse response) {
        Comparable result = DEFAULT_VALUE;
        if (response == null) return result;
        ElmResponsePid dataResponse = (ElmResponsePid)response;
        if (response.getErrorStatus() == ElmResponse.ElmErrorMessage.NO_ERROR) { //TODO: ??? what about status response ERROR ???
            try {
                result = (Comparable) dataValue.calculateValue(dataResponse.getData());
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Error calculating Value: {0}%n{1} {2}",
                        new Object[]{dataValue.name(), e.toString(), Arrays.toString(dataResponse.getData())});
            }
        }
        return result;
    }


    @Override
    protected void setCurrentValue(Comparable newValue) {
        super.setCurrentValue(newValue);
        if (vmVariable != null) {
            int newInt;
            // Encodes the value for memory as follows: an Integer as is, and a Double scaled by
            // ten to the unit's decimal places and rounded (3.5 with one place becomes 35). true
            // becomes 1 and false becomes 2, enums become ordinal plus one, strings become 0xFF,
            // and anything else becomes 0.
            if (Integer.class.isInstance(newValue)) {
                newInt = (Integer) newValue;
            } else if (Double.class.isInstance(newValue)) {
                Double val = (Double) newValue;
                final Unit unit = getUnit();
                newInt = (int) Math.round(val * Math.pow(10, unit.decimalPlaces));
            } else if (Boolean.class.isInstance(newValue)) {
                newInt = ((Boolean) newValue) ? 1 : 2;
            } else if (Enum.class.isInstance(newValue)) {
                newInt = ((Enum) newValue).ordinal() + 1;
            } else if (String.class.isInstance(newValue)) {
                newInt = 0xFF;
            } else {
                newInt = 0;
            }
            LOG.log(Level.INFO, "Setting new value {0} into memory as: {1}",
                    new Object[]{newValue, newInt});
            vmVariable.setInt(newInt, true);
        }
    }

    public Units getEgMiscUnits() {
        return (dataValue.getParser() instanceof Unit) ?
                ((Unit) dataValue.getParser()).getEgmiscUnits() : null;
    }

    public Unit getUnit() {
        return (dataValue.getParser() instanceof Unit) ?
                ((Unit) dataValue.getParser()) : null;
    }

    public boolean isAvailable() {
        return available;
    }

    public int getBytesCount() {
        return dataValue.getBytesCount();
    }

    public String getName() {
        String name = String.format("_%s_%s", dataParameter.getHexString(), dataParameter.toString().toLowerCase());
        if (dataParameter.getValues().length > 1) {
            name = String.format("%s-%s", name, dataValue.name().toLowerCase());
        }
        return name;
    }


}
