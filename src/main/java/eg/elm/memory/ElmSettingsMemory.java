/*
 * Allocates, on a VmMemory after a header, the area for adapter and vehicle information. It holds
 * seven AT-command readings, each sized by its command parser's byte count, then four ECU blocks
 * of address and PID variables. After those come an ECU index, three parameter words, a
 * bit-settings word and two DTC-deletion counters. Everything is allocated in the constructor in
 * that statement order. The flat fields and the grouping arrays refer to the same VmVariable
 * objects, so either reaches the same slot.
 */
package eg.elm.memory;

import eg.elm.at.AtCommand;
import eg.elm.at.ElmAtReading;
import eg.protocol.VmMemory;
import eg.protocol.VmVariable;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the memory for settings and readings concerning
 * Elm itself or deviceInformation about the car.
 */
public class ElmSettingsMemory {
    public final VmMemory memory;
    public final ElmAtReading versionId;
    public final ElmAtReading protocol;
    public final ElmAtReading deviceDesc;
    public final ElmAtReading deviceIdent;
    public final ElmAtReading battVoltage;
    public final ElmAtReading ignMon;
    public final ElmAtReading protocolDesc;

    public final VmVariable ecuIndex;
    public final VmVariable ecu1Address;
    public final VmVariable ecu1Pids1;
    public final VmVariable ecu1Pids2;
    public final VmVariable ecu1Pids3;
    public final VmVariable ecu2Address;
    public final VmVariable ecu2Pids1;
    public final VmVariable ecu2Pids2;
    public final VmVariable ecu2Pids3;
    public final VmVariable ecu3Address;
    public final VmVariable ecu3Pids1;
    public final VmVariable ecu3Pids2;
    public final VmVariable ecu3Pids3;
    public final VmVariable ecu4Address;
    public final VmVariable ecu4Pids1;
    public final VmVariable ecu4Pids2;
    public final VmVariable ecu4Pids3;
    /**
     * ecuAddress[i] and ecuPids[i] describe the same ECU for i from 0 to 3, so ecuPids[1][2] is
     * ecu2Pids3.
     */
    public final VmVariable[] ecuAddress;
    public final VmVariable[] ecu1Pids;
    public final VmVariable[] ecu2Pids;
    public final VmVariable[] ecu3Pids;
    public final VmVariable[] ecu4Pids;
    public final VmVariable[][] ecuPids;
    public final VmVariable parameters1;
    public final VmVariable parameters2;
    public final VmVariable parameters3;
    public final VmVariable[] parameters;
    public final VmVariable bitSettings;
    /**
     * Unlike the fields above, these are not final, so code holding this object can replace them
     * after construction.
     */
    public VmVariable maxDtcDel;
    public VmVariable counterDtcDel;
    public VmVariable readings;

    /**
     * Readings in the same order as their variables were allocated, with protocol last;
     * getAllReadings exposes this list directly.
     */
    private final List<ElmAtReading> allReadings = new ArrayList<ElmAtReading>();

    public ElmSettingsMemory(VmMemory memory) {
        this.memory = memory;
        memory.addHeader();

        // Each size comes from that command's parser. The string passed is the variable's name and
        // need not match the field, as with battVolt for battVoltage.
        versionId   = new ElmAtReading(AtCommand.IDENTYFY_YOURSELF,
                memory.addVariable(AtCommand.IDENTYFY_YOURSELF.getParser().getByteCount(), "versionId"));
        deviceDesc  = new ElmAtReading(AtCommand.DEVICE_DESCRIPTION,
                memory.addVariable(AtCommand.DEVICE_DESCRIPTION.getParser().getByteCount(), "deviceDesc"));
        deviceIdent = new ElmAtReading(AtCommand.DEVICE_IDENTIFIER,
                memory.addVariable(AtCommand.DEVICE_IDENTIFIER.getParser().getByteCount(), "deviceIdent"));
        battVoltage = new ElmAtReading(AtCommand.READ_VOLTAGE,
                memory.addVariable(AtCommand.READ_VOLTAGE.getParser().getByteCount(), "battVolt"));
        ignMon      = new ElmAtReading(AtCommand.IGN,
                memory.addVariable(AtCommand.IGN.getParser().getByteCount(), "ignMon"));
        protocolDesc = new ElmAtReading(AtCommand.DESCRIBE_PROTOCOL,
                memory.addVariable(AtCommand.DESCRIBE_PROTOCOL.getParser().getByteCount(), "protocolDesc"));
        protocol = new ElmAtReading(AtCommand.DESCRIBE_PROTOCOL_NUMBER,
                memory.addVariable(AtCommand.DESCRIBE_PROTOCOL_NUMBER.getParser().getByteCount(), "protocol"));

        allReadings.add(versionId);
        allReadings.add(deviceDesc);
        allReadings.add(deviceIdent);
        allReadings.add(battVoltage);
        allReadings.add(ignMon);
        allReadings.add(protocolDesc);
        allReadings.add(protocol);

        // Each ECU gets four 4-byte variables, the address first and then its three PID variables.
        ecu1Address = memory.addVariable(4, "ecu1Address");
        ecu1Pids1 = memory.addVariable(4, "ecu1Pids1");
        ecu1Pids2 = memory.addVariable(4, "ecu1Pids2");
        ecu1Pids3 = memory.addVariable(4, "ecu1Pids3");
        ecu1Pids = new VmVariable[]{ecu1Pids1, ecu1Pids2, ecu1Pids3};

        ecu2Address = memory.addVariable(4, "ecu2Address");
        ecu2Pids1 = memory.addVariable(4, "ecu2Pids1");
        ecu2Pids2 = memory.addVariable(4, "ecu2Pids2");
        ecu2Pids3 = memory.addVariable(4, "ecu2Pids3");
        ecu2Pids = new VmVariable[]{ecu2Pids1, ecu2Pids2, ecu2Pids3};

        ecu3Address = memory.addVariable(4, "ecu3Address");
        ecu3Pids1 = memory.addVariable(4, "ecu3Pids1");
        ecu3Pids2 = memory.addVariable(4, "ecu3Pids2");
        ecu3Pids3 = memory.addVariable(4, "ecu3Pids3");
        ecu3Pids = new VmVariable[]{ecu3Pids1, ecu3Pids2, ecu3Pids3};

        ecu4Address = memory.addVariable(4, "ecu4Address");
        ecu4Pids1 = memory.addVariable(4, "ecu4Pids1");
        ecu4Pids2 = memory.addVariable(4, "ecu4Pids2");
        ecu4Pids3 = memory.addVariable(4, "ecu4Pids3");
        ecu4Pids = new VmVariable[]{ecu4Pids1, ecu4Pids2, ecu4Pids3};

        // Built only after all four blocks are assigned, because the array initializers read the
        // current field values.
        ecuAddress = new VmVariable[]{ecu1Address, ecu2Address, ecu3Address, ecu4Address};
        ecuPids = new VmVariable[][]{ecu1Pids, ecu2Pids, ecu3Pids, ecu4Pids};

        // Two bytes, allocated after all four ECU blocks rather than inside one.
        ecuIndex = memory.addVariable(2, "ecuIndex");

        parameters1 = memory.addVariable(4, "parameters1");
        parameters2 = memory.addVariable(4, "parameters2");
        parameters3 = memory.addVariable(4, "parameters3");

        parameters = new VmVariable[]{parameters1, parameters2, parameters3};

        // These two-byte variables are allocated last, after the parameter words.
        bitSettings = memory.addVariable(2, "bitSettings");

        maxDtcDel = memory.addVariable(2, "maxDtcDel");
        counterDtcDel = memory.addVariable(2, "counterDtcDel");
    }

    /**
     * Returns the internal list, so callers see and can change the same list.
     */
    public List<ElmAtReading> getAllReadings() {
        return allReadings;
    }
}
