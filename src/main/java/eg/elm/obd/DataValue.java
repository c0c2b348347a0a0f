/*
 * Describes how each data value of a diagnostic parameter is decoded from a response payload. Each
 * constant pairs a parser (a Unit or BitParser constant) with a Formula, the byte positions it
 * reads and, optionally, bit positions. calculateValue pulls the selected bytes out of the raw
 * array as unsigned ints and hands them, with the bit positions, to the formula. getName asks the
 * parser for a label based on where the constant sits in a DataParameter's value list, and a few
 * constants override it with a fixed label.
 */
package eg.elm.obd;

import eg.elm.obd.Calculator.BitIndex;
import eg.elm.obd.Calculator.ByteIndex;
import eg.elm.utils.Parser;
import eg.elm.utils.Unit;

import static eg.elm.obd.Calculator.BitIndex.*;
import static eg.elm.obd.Calculator.ByteIndex.*;

public enum DataValue {

    /**
     * Single-bit values name one bit and one byte; MIL reads bit _7 of byte A and returns a fixed
     * label instead of asking its parser.
     */
    MIL(BitParser.STATUS_BIT, Formula.SINGLE_BIT, _7, A) {
        @Override
        public String getName(DataParameter dataParameter) {
            return "MIL";
        }
    },
    ACTIVE(BitParser.STATUS_BIT, Formula.SINGLE_BIT, _0, A),
    /**
     * Bit-range values store begin and end bits, here _6 down to _0 of byte A, which reach the
     * formula as a two-element bit array.
     */
    DTCS_AVAIL(Unit.NONE, Formula.BIT_RANGE, _6, _0, A) {
        @Override
        public String getName(DataParameter dataParameter) {
            return "DTC's available";
        }
    },

    ENCODED_FUEL_SYS_STAT_1(BitParser.FUEL_SYSTEM_STATUS, Formula.BIT_INDEX, A),
    ENCODED_FUEL_SYS_STAT_2(BitParser.FUEL_SYSTEM_STATUS, Formula.BIT_INDEX, B),
    ENCODED_OBD_STANDARD(BitParser.OBD_STANDARD, Formula.PLAIN_VALUE),
    ENCODED_FUEL_TYPE(BitParser.FUEL_TYPE, Formula.PLAIN_VALUE),
    ENCODED_SECONDARY_AIR_STATUS(BitParser.SECONDARY_AIR_STATUS, Formula.PLAIN_VALUE),

    O2_PRES_B1S1(BitParser.SENSOR_PRESENCE, Formula.SINGLE_BIT, _0, A),
    O2_PRES_B1S2(BitParser.SENSOR_PRESENCE, Formula.SINGLE_BIT, _1, A),
    O2_PRES_B1S3(BitParser.SENSOR_PRESENCE, Formula.SINGLE_BIT, _2, A),
    O2_PRES_B1S4(BitParser.SENSOR_PRESENCE, Formula.SINGLE_BIT, _3, A),

    O2_PRES_B2S1(BitParser.SENSOR_PRESENCE, Formula.SINGLE_BIT, _4, A),
    O2_PRES_B2S2(BitParser.SENSOR_PRESENCE, Formula.SINGLE_BIT, _5, A),
    O2_PRES_B2S3(BitParser.SENSOR_PRESENCE, Formula.SINGLE_BIT, _6, A),
    O2_PRES_B2S4(BitParser.SENSOR_PRESENCE, Formula.SINGLE_BIT, _7, A),

    O2_PRES_4B_B1S1(BitParser.SENSOR_PRESENCE_4B, Formula.SINGLE_BIT, _0, A),
    O2_PRES_4B_B1S2(BitParser.SENSOR_PRESENCE_4B, Formula.SINGLE_BIT, _1, A),
    O2_PRES_4B_B2S1(BitParser.SENSOR_PRESENCE_4B, Formula.SINGLE_BIT, _2, A),
    O2_PRES_4B_B2S2(BitParser.SENSOR_PRESENCE_4B, Formula.SINGLE_BIT, _3, A),
    O2_PRES_4B_B3S1(BitParser.SENSOR_PRESENCE_4B, Formula.SINGLE_BIT, _4, A),
    O2_PRES_4B_B3S2(BitParser.SENSOR_PRESENCE_4B, Formula.SINGLE_BIT, _5, A),
    O2_PRES_4B_B4S1(BitParser.SENSOR_PRESENCE_4B, Formula.SINGLE_BIT, _6, A),
    O2_PRES_4B_B4S2(BitParser.SENSOR_PRESENCE_4B, Formula.SINGLE_BIT, _7, A),

    ANGLE_TB(Unit.DEGREES, Formula.PLAIN_VALUE_DIV128_MIN210, A, B),
    FUEL_RATE_TB(Unit.LITER_PER_HOUR, Formula.PLAIN_VALUE_DIV20, A, B),

    PLAIN_SB(Unit.NONE, Formula.PLAIN_VALUE, A),
    PLAIN_FB(Unit.NONE, Formula.PLAIN_VALUE, A, B, C, D),
    /**
     * Constants that list no byte index read byte A by default, so PERCENT_SB and PERCENT_SB_B
     * differ only in which byte they take.
     */
    PERCENT_SB(Unit.PERCENT, Formula.PLAIN_VALUE_MUL100_DIV255),
    PERCENT_SB_MIN_125(Unit.PERCENT, Formula.PLAIN_VALUE_MIN125, true, A),
    PERCENT_SB_B(Unit.PERCENT, Formula.PLAIN_VALUE_MUL100_DIV255, B),
    PERCENT_SB_SIGN(Unit.PERCENT_SIG, Formula.PLAIN_VALUE_MUL100_DIV128_MIN100, true, A),
    PERCENT_SB_SIGN_B(Unit.PERCENT_SIG, Formula.PLAIN_VALUE_MUL100_DIV128_MIN100, true, B),

    PERCENT_SB_O2_TRIM(Unit.PERCENT_SIG, Formula.PLAIN_VALUE_MUL100_DIV128_MIN100, true, B) {
        @Override
        public String getName(DataParameter dataParameter) {
            return "Short Term Fuel Trim";
        }
    },
    PERCENT_TB(Unit.PERCENT, Formula.PLAIN_VALUE_MUL100_DIV255, A, B),
    TORQUE_TB(Unit.NEWTONMETER, Formula.PLAIN_VALUE, A, B),

    /**
     * Passing true selects the signed overload; with no byte indices listed, this value still
     * reads byte A.
     */
    TEMP_SB(Unit.CELCIUS_DEG, Formula.PLAIN_VALUE_MIN40, true),
    TEMP_TB_CAT(Unit.CELCIUS_DEG, Formula.PLAIN_VALUE_DIV10_MIN40, true, A, B),
    PRESS_SB(Unit.KILOPASCAL, Formula.PLAIN_VALUE),
    PRESS_SB_D(Unit.KILOPASCAL, Formula.PLAIN_VALUE_MUL10, D),
    PRESS_SB_GAUGE(Unit.KILOPASCAL, Formula.PLAIN_VALUE_MUL3),
    PRESS_TB_MIN_32767(Unit.PASCAL, Formula.PLAIN_VALUE_MIN32767, true, A, B),
    PRESS_TB_MUL_079(Unit.KILOPASCAL, Formula.PLAIN_VALUE_MUL079, A, B),
    PRESS_TB_MUL_10(Unit.KILOPASCAL, Formula.PLAIN_VALUE_MUL10, A, B),
    PRESS_TB_EVAP(Unit.PASCAL, Formula.PLAIN_VALUE_DIV4_TWOS_COMPLEMENT, true, A, B),

    PRESS_TB_DIV_200(Unit.KILOPASCAL, Formula.PLAIN_VALUE_DIV200, A, B),
    RPM(Unit.RPM, Formula.PLAIN_VALUE_DIV4, A, B),
    SPEED(Unit.KM_PER_HOUR, Formula.PLAIN_VALUE),
    TIMMING_ADVANCE(Unit.DEG_BEF_TDC, Formula.PLAIN_VALUE_DIV2_MIN64, true),
    AIR_FLOW_SB(Unit.GRAMS_PER_SEC, Formula.PLAIN_VALUE_MUL10, A),
    AIR_FLOW_TB(Unit.GRAMS_PER_SEC, Formula.PLAIN_VALUE_DIV100, A, B),

    VOLTAGE_SB_B(Unit.VOLT, Formula.PLAIN_VALUE, B),
    VOLTAGE_SB_O2(Unit.VOLT, Formula.PLAIN_VALUE_DIV200),
    VOLTAGE_TB_CTRL_MOD(Unit.VOLT, Formula.PLAIN_VALUE_DIV1000, A, B),
    VOLTAGE_TB_O2(Unit.VOLT, Formula.PLAIN_VALUE_MUL8_DIV65536, C, D),

    CURENT_SB_C(Unit.MILIAMPERE, Formula.PLAIN_VALUE, C),
    CURENT_TB_O2(Unit.MILIAMPERE, Formula.PLAIN_VALUE_DIV256_MIN128, C, D),

    RATIO_SB(Unit.RATIO, Formula.PLAIN_VALUE),
    RATIO_TB(Unit.RATIO, Formula.PLAIN_VALUE_MUL2_DIV65536, A, B),
    RATIO_TB_O2_AFR(Unit.RATIO, Formula.PLAIN_VALUE_MUL2_DIV65536, C, D),
    TIME_TB(Unit.SECOND, Formula.PLAIN_VALUE, A, B),
    DISTANCE_TB(Unit.KILOMETER, Formula.PLAIN_VALUE, A, B),
    COUNT(Unit.COUNT, Formula.PLAIN_VALUE);

    /**
     * Set only through the boolean constructor argument; every overload without that argument
     * leaves it false.
     */
    public final boolean signed;

    private final Parser parser;
    private final Formula formula;
    private final ByteIndex[] bytesIndices;
    private final BitIndex[] bitIndices;

    /**
     * Canonical constructor that all other overloads delegate to; bitIndex takes precedence over
     * the begin/end pair when both are given.
     */
    DataValue(boolean signed, Parser parser, Formula formula, BitIndex bitIndex, BitIndex beginBitIndex, BitIndex endBitIndex, ByteIndex... bytesIndices) {
        this.parser = parser;
        this.formula = formula;

        // Yields one bit for a single-bit value, [begin, end] for a range, and null for values
        // decoded from whole bytes only.
        if (bitIndex != null) bitIndices = new BitIndex[]{bitIndex};
        else if (beginBitIndex != null) bitIndices = new BitIndex[]{beginBitIndex, endBitIndex};
        else bitIndices = null;

        // An empty varargs array falls back to byte A, so getBytesCount is never below one.
        this.bytesIndices = (bytesIndices.length != 0) ? bytesIndices : new ByteIndex[]{A};
        this.signed = signed;
    }

    DataValue(Parser parser, Formula formula, ByteIndex... bytesIndices) {
        this(false, parser, formula, null, null, null, bytesIndices);
    }

    DataValue(Parser parser, Formula formula, boolean signed, ByteIndex... bytesIndices) {
        this(signed, parser, formula, null, null, null, bytesIndices);
    }

    DataValue(Parser parser, Formula formula, BitIndex beginBitIndex, BitIndex endBitIndex, ByteIndex byteIndex) {
        this(false, parser, formula, null, beginBitIndex, endBitIndex, byteIndex);
    }

    DataValue(Parser parser, Formula formula, BitIndex bitIndex, ByteIndex byteIndex) {
        this(false, parser, formula, bitIndex, null, null, byteIndex);
    }

    /**
     * The ordinal of each ByteIndex is the offset read from data, so data must reach the highest
     * listed index or an ArrayIndexOutOfBoundsException is thrown.
     */
    Object calculateValue(byte[] data) {
        int[] extrVariabs = new int[bytesIndices.length];
        for (int i = 0; i < extrVariabs.length; i++) {
            // Masking turns Java's signed byte into 0..255, e.g. a byte holding -56 becomes 200;
            // for RPM the two reads fill slots 0 and 1 in A, B order.
            extrVariabs[i] = data[bytesIndices[i].ordinal()] & 0xFF;
        }
        return formula.calculate(extrVariabs, bitIndices);
    }

    public Parser getParser() {
        return parser;
    }

    /**
     * The label depends on this constant's position within the given parameter's values; any
     * failure in the lookup or parsing yields a fixed error text instead of an exception.
     */
    public String getName(DataParameter dataParameter) {
        try {
            return parser.parseName(dataParameter.indexOf(this));
        } catch (Exception ex) {
            return "Error parsing name";
        }
    }

    /**
     * Counts bytes read, not bits; a single-bit value still reports one.
     */
    public int getBytesCount() {
        return bytesIndices.length;
    }
}
