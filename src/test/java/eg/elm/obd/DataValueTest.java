package eg.elm.obd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import eg.elm.ElmResponse;
import org.junit.jupiter.api.Test;

/** Mode 01 replies decoded through DataValue and the J1979 formulas. */
class DataValueTest {

    private static Object decode(DataParameter pid, DataValue value, String reply) {
        ElmResponsePid r = new ElmResponsePid(ElmRequestPid.getDataRequest(pid),
                ElmResponse.ElmErrorMessage.NO_ERROR, new String[]{reply});
        return value.calculateValue(r.getData());
    }

    @Test
    void decodesMode01Replies() {
        assertEquals(1726.0, decode(DataParameter.ENGINE_RPM, DataValue.RPM, "410C1AF8"));   // (256A+B)/4
        assertEquals(83, decode(DataParameter.ENGINE_COOLANT_TEMP, DataValue.TEMP_SB, "41057B"));
        assertEquals(true, decode(DataParameter.MONITOR_STATUS, DataValue.MIL, "410183076504"));
        assertEquals(3, decode(DataParameter.MONITOR_STATUS, DataValue.DTCS_AVAIL, "410183076504"));
        assertEquals(-2.0, decode(DataParameter.EVAPORATION_SYS_VAP_PRESSURE, DataValue.PRESS_TB_EVAP, "4132FFF8"));
        assertEquals(1.5, decode(DataParameter.EX2_O2_SENSOR_1, DataValue.CURENT_TB_O2, "413480008180")); // (256C+D)/256-128 mA
        assertEquals(-12.5, decode(DataParameter.STSOST_1, DataParameter.STSOST_1.getValues()[1], "41558070")); // (B-128)*100/128
    }
}
