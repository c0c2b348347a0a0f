/*
 * Turns decoded OBD bit and integer values into display text, and bit positions into labels, for
 * the Parser interface. Each constant either overrides parseValue and parseName or relies on the
 * shared defaults. For values, the default looks an integer up in the constant's table of encoded
 * values. Byte-level parsing and byte counts throw UnsupportedOperationException, and getUnit and
 * the default parseName return null.
 */
package eg.elm.obd;

import eg.elm.obd.encoded.EncodedValue;
import eg.elm.obd.encoded.FuelSystemStatus;
import eg.elm.obd.encoded.FuelType;
import eg.elm.obd.encoded.MiscEncodedValues;
import eg.elm.obd.encoded.ObdStandards;
import eg.elm.obd.encoded.SecondaryAirStatus;
import eg.elm.utils.Parser;
import eg.elm.utils.Unit;

public enum BitParser implements Parser {
    /**
     * Boolean true or Integer 1 gives ON; any other Integer, such as 0 or 2, gives OFF, and any
     * other type gives ERROR.
     */
    STATUS_BIT {
        @Override
        public String parseValue(Object bitValue) {
            if (bitValue instanceof Boolean)
                return ((Boolean) bitValue) ? MiscEncodedValues.ON.toString() :
                        MiscEncodedValues.OFF.toString();
            else if (bitValue instanceof Integer)
                return (Integer) bitValue == 1 ? MiscEncodedValues.ON.toString() :
                        MiscEncodedValues.OFF.toString();
            else
                return MiscEncodedValues.ERROR.toString();
        }
    },
    SENSOR_PRESENCE {
        @Override
        public String parseValue(Object bitValue) {
            if (bitValue instanceof Boolean)
                return ((Boolean) bitValue) ? MiscEncodedValues.SENSOR_PRESENT.toString() :
                        MiscEncodedValues.SENSOR_ABSENT.toString();
            else if (bitValue instanceof Integer)
                return (Integer) bitValue == 1 ? MiscEncodedValues.SENSOR_PRESENT.toString() :
                        MiscEncodedValues.SENSOR_ABSENT.toString();
            else
                return MiscEncodedValues.ERROR.toString();
        }

        // Bits 0 to 3 map to bank 1 and higher bits to bank 2, with sensor equal to bit modulo 4
        // plus 1; bit 5 gives Bank 2 Sensor 2.
        @Override
        public String parseName(int bitNumber) {
            return String.format("Bank %d Sensor %d", bitNumber < 4 ? 1 : 2, (bitNumber % 4) + 1);
        }
    },
    /**
     * Accepts only Boolean, so an Integer 1 yields ERROR here, unlike SENSOR_PRESENCE.
     */
    SENSOR_PRESENCE_4B {
        @Override
        public String parseValue(Object bitValue) {
            return bitValue instanceof Boolean ? ((Boolean) bitValue) ? MiscEncodedValues.SENSOR_PRESENT.toString() :
                    MiscEncodedValues.SENSOR_ABSENT.toString() : MiscEncodedValues.ERROR.toString();
        }

        // Two bits per bank: bits 0-1 are bank 1, 2-3 bank 2, 4-5 bank 3, 6 and up bank 4; bit 5
        // gives Bank 3 Sensor 2.
        @Override
        public String parseName(int bitNumber) {
            return String.format("Bank %d Sensor %d", bitNumber < 2 ? 1 : bitNumber < 4 ? 2 : bitNumber < 6 ? 3 : 4, (bitNumber % 2) + 1);
        }
    },
    FUEL_SYSTEM_STATUS(FuelSystemStatus.values()) {
        // The bit number is used as given, so bit 0 is labelled Fuel system 0.
        @Override
        public String parseName(int bitNumber) {
            return String.format("Fuel system %d", bitNumber);
        }
    },
    SECONDARY_AIR_STATUS(SecondaryAirStatus.values()),
    OBD_STANDARD(ObdStandards.values()) {
        // Values count from 1, so 1 maps to the first table entry, while 0 becomes -1 and prints
        // as a dash.
        @Override
        public String parseValue(Object bitValue) {
            return bitValue instanceof Integer ? super.parseValue((Integer) bitValue - 1) : MiscEncodedValues.ERROR.toString();
        }
    },
    MONITOR_STATUS_DRIVE_CYCLE(FuelSystemStatus.values()),
    FUEL_TYPE(FuelType.values()) {
        @Override
        public String parseValue(Object bitValue) {
            return bitValue instanceof Integer ? super.parseValue((Integer) bitValue - 1) : MiscEncodedValues.ERROR.toString();
        }
    };

    /**
     * Table for the default parseValue; constants declared without arguments get
     * MiscEncodedValues.
     */
    private final EncodedValue[] values;

    BitParser() {
        this.values = MiscEncodedValues.values();
    }

    BitParser(EncodedValue[] values) {
        this.values = values;
    }

    @Override
    public String parseName(int bitNumber) {
        return null;
    }

    @Override
    public String parseValue(Object bitValue) {
        if (bitValue instanceof Integer) {
            final int intVal = (Integer) bitValue;
            // A negative value prints as a dash; a value at or beyond the table length throws
            // ArrayIndexOutOfBoundsException.
            return intVal < 0 ? "-" : values[intVal].toString();
        }
        return MiscEncodedValues.ERROR.toString();
    }

    @Override
    public Unit getUnit() {
        return null;
    }

    @Override
    public byte[] parseComparable(Comparable number) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Object parseData(byte[] data) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getByteCount() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
