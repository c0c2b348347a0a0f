/*
 * Maps each constant to a fixed byte count and converts between String values and byte arrays
 * using the ASCII charset from ElmUtils. The enum-level methods are the defaults: parseComparable
 * pads text into a zero-filled array of byteCount bytes, and parseData decodes bytes back into
 * text. VOLTAGE, STRING12, OBD and DEFAULT override some of these methods, while STRING28,
 * STRING32 and SUCCESS rely wholly on the defaults.
 */
package eg.elm.utils;

import eg.elm.ElmUtils;

public enum ATParser implements Parser
{

    DEFAULT(12)
    {

        @Override
        public String parseValue(Object o)
        {
            String s = (String) o;
            return s;
        }
    },
    VOLTAGE(2)
    {

        @Override
        public String parseValue(Object o)
        {
            String s = (String) o;
            // Keeps the text before the first 'V'; without a 'V', indexOf returns -1 and substring
            // throws StringIndexOutOfBoundsException.
            s = s.substring(0, s.indexOf('V'));
            // The parsed number is discarded; the call makes a non-numeric prefix throw
            // NumberFormatException before any text is returned.
            Double.parseDouble(s);

            return s;
        }

        @Override
        public Unit getUnit()
        {
            return Unit.VOLT;
        }

        @Override
        public byte[] parseComparable(Comparable value)
        {
            int val = 0;
            String s = (String) value;
            s = s.substring(0, s.indexOf('V'));
            double d = Double.parseDouble(s);
            // Stores tenths of a volt, truncated by the int cast, as two big-endian bytes: "13.5V"
            // gives 135, so the array is 0x00, 0x87.
            val = (int) (d * 10);

            return new byte[]
                    {
                        (byte) (val >> 8), (byte) val
                    };

        }

        @Override
        public String parseData(byte[] data)
        {
            return new String(data, ElmUtils.ASCII_CHARSET);
        }
    },
    STRING28(28)
    {

    },
    STRING32(32)
    {

    },
    STRING12(12)
    {
        @Override
        public String parseValue(Object o)
        {
            String s = (String) o;
            // A '?' anywhere in the text replaces the whole value with "NONE".
            if (s.contains("?"))
            {
                s = "NONE";
            }
            return s;
        }

        @Override
        public Object parseData(byte[] data)
        {
            return new String(data, ElmUtils.ASCII_CHARSET);
        }
    },
    OBD(2)
    {

        @Override
        public byte[] parseComparable(Comparable value)
        {
            String s = (String) value;
            byte[] b =
            {
                0, 0
            };
            int index = s.length() - 1;
            if (s.length() == 2 && s.charAt(0) == 'A')
            {
                b[0] = 0;

            }
            // Subtracts ASCII '0' from the last character, so "A5" yields {0, 5}; only a final
            // digit 0 to 9 maps to its own value.
            b[1] = (byte) (s.charAt(index) - 0x30);
            return b;
        }

        @Override
        public Object parseData(byte[] data)
        {
            throw new UnsupportedOperationException("Not supported yet.");
        }

    },
    SUCCESS(12)
    {
        
        
    };
    /**
     * Length of the array that parseComparable builds; getByteCount also reports it.
     */
    private final int byteCount;

    ATParser(int byteCount)
    {
        this.byteCount = byteCount;
    }

    @Override
    public String parseValue(Object o)
    {
        // Casts without a check, so non-String input throws ClassCastException.
        return (String) o;
    }

    @Override
    public Unit getUnit()
    {
        // Only VOLTAGE overrides this, so every other constant reports no unit.
        return null;
    }

    @Override
    public String parseName(int index)
    {
        return null;
    }

    @Override
    public byte[] parseComparable(Comparable value)
    {
        byte[] text = ((String) value).getBytes(ElmUtils.ASCII_CHARSET);
        byte[] result = new byte[byteCount];
        // Shorter text leaves trailing zero bytes: "ABC" in STRING12 gives 65, 66, 67 and then
        // nine zeros. Text longer than byteCount makes arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(text, 0, result, 0, text.length);
        return result;
    }

    @Override
    public Object parseData(byte[] data)
    {
        return new String(data, ElmUtils.ASCII_CHARSET);
    }

    @Override
    public int getByteCount()
    {
        return this.byteCount;
    }
}
