package eg.elm;

import java.nio.charset.Charset;

/**
 * Class which holds utility methods shared by other classes.
 * 
 * 
 */
public class ElmUtils
{

    public static final byte SPACE_ASCII = 32;
    public static final byte DASH_ASCII = 45;
    /**
     * Line feed, carriage return and the '>' character, used to delimit response text.
     */
    public static final byte LF_CHAR = 0x0A, CR_CHAR = 0x0D, PROMPT_CHAR = 0x3E;
    public static final byte RESP_PREF = 0x34;
    public static final Charset ASCII_CHARSET = Charset.forName("US-ASCII");

    /**
     * Converts byte array into single String representation with form: AAABAC...
     * @param bytes Array of bytes to be represented as String
     * @return String representation of array of bytes
     */
    public static String toHexString(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
        {
            // Masking gives an unsigned value, so {0x01, (byte) 0xFF} becomes "01FF". A null array
            // throws NullPointerException.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Returns bytes as characters with carriage return and line feed shown as &lt;cr&gt; and &lt;lf&gt;
     * @param bytes
     * @return 
     */
    public static String formatBytes(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
        {
            switch (b)
            {
                case CR_CHAR:
                    sb.append("<cr>");
                    break;
                case LF_CHAR:
                    sb.append("<lf>");
                    break;
                default:
                    // Masking maps negative bytes to chars 128 to 255 instead of sign-extending
                    // them.
                    sb.append((char) (b & 0xFF));
            }
        }
        return sb.toString();
    }
}
