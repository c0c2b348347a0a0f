/*
 * Lays out the OBD data area of a VmMemory after a header. The constructor creates one variable
 * per value of every DataParameter, then three two-byte trouble-code variables. Readings sit in a
 * nested map that the lookup methods read. readableParameters is a subset drawn from that same
 * map, so it reuses those reading objects instead of allocating more.
 */
package eg.elm.memory;

import eg.elm.obd.DataParameter;
import eg.elm.obd.DataValue;
import eg.elm.obd.ElmReadingPid;
import eg.elm.obd.ElmReadingTC;
import eg.protocol.VmMemory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElmObdMemory {
    public final VmMemory memory;
    /**
     * Outer key is the parameter and inner key one of its values. It is filled once with every
     * DataParameter, so lookups miss only for a null parameter or a value that parameter does not
     * have.
     */
    private final Map<DataParameter, Map<DataValue, ElmReadingPid>> readingMap = new HashMap<DataParameter, Map<DataValue, ElmReadingPid>>();
    private final List<ElmReadingPid> dataReadings = new ArrayList<ElmReadingPid>();
    public final ElmReadingPid[] readableParameters;
    public final ElmReadingTC pendingTCs;
    public final ElmReadingTC storedTCs;
    public final ElmReadingTC clearTCs;


    public ElmObdMemory(VmMemory memory) {
        this.memory = memory;
        memory.addHeader();

        for (DataParameter dp : DataParameter.values()) {
            Map<DataValue, ElmReadingPid> values = new HashMap<DataValue, ElmReadingPid>();
            for (DataValue dv : dp.getValues()) {
                // single-byte values are stored in two bytes
                ElmReadingPid readingPid = new ElmReadingPid(
                        memory.addVariable(dv.getBytesCount() == 1 ? 2 : dv.getBytesCount(), ! dv.signed),
                        dp, dv);
                readingPid.getVmVariable().name = readingPid.getName();
                dataReadings.add(readingPid);
                values.put(dv, readingPid);
            }
            readingMap.put(dp, values);
        }

        ArrayList<ElmReadingPid> readParList = new ArrayList<ElmReadingPid>();
        for (DataParameter dp : DataParameter.READABLE_PARAMETERS.values()) {
            for (DataValue dv : dp.getValues()) {
                readParList.add(readingMap.get(dp).get(dv));
            }
        }
        // Order follows READABLE_PARAMETERS and then each parameter's values, so a parameter with
        // two values adds two consecutive entries.
        readableParameters = readParList.toArray(new ElmReadingPid[readParList.size()]);

        // Allocated after the whole PID block, as the last three variables of this area.
        pendingTCs = new ElmReadingTC(memory.addVariable(2, "pendingT", true));
        storedTCs  = new ElmReadingTC(memory.addVariable(2, "storedTCs", true));
        clearTCs   = new ElmReadingTC(memory.addVariable(2, "clearTCs", true));
    }

    public ElmReadingPid getElmDataReading(DataParameter parameter, DataValue value) {
        Map<DataValue, ElmReadingPid> valueReadings = readingMap.get(parameter);
        if (valueReadings != null)
            return valueReadings.get(value);
        else
            return null;
    }

    /**
     * Gives the reading of the parameter's first value; a parameter whose getValues() is empty
     * throws ArrayIndexOutOfBoundsException here.
     */
    public ElmReadingPid getElmDataReading(DataParameter parameter) {
        Map<DataValue, ElmReadingPid> valueReadings = readingMap.get(parameter);
        if (valueReadings != null)
            return valueReadings.get(parameter.getValues()[0]);
        else
            return null;
    }

    /**
     * Entry i matches getValues()[i], and it is null only when the map holds no reading for that
     * value.
     */
    public ElmReadingPid[] getElmDataReadingsForParameter(DataParameter parameter) {
        ElmReadingPid[] result = new ElmReadingPid[parameter.getValues().length];
        int i = 0;
        for (DataValue dv : parameter.getValues()) {
            result[i] = getElmDataReading(parameter, dv);
            i++;
        }
        return result;
    }

    /**
     * Returns the internal list itself in allocation order, so changes made by a caller show up
     * here.
     */
    public List<ElmReadingPid> getDataReadings() {
        return dataReadings;
    }
}
