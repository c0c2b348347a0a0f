package eg.elm;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.logging.Logger;

/**
 * Represents single response from ECU, it can be:
 * - data bytes of length > 0
 * - error status (one of many possibilities stated in ElmErrorMessage enumeration
 * ELM response is always a result of some ElmRequest object, so Response can be further interpreted
 * 
 * 
 */
public abstract class ElmResponse
{
    protected static final Logger logger = ElmLogger.getLogger();

    /**
     * Flag which is present in all OBD responses if only single one is received. However, if list of recepts is present
     * this flag is present only in last frame and should be treated as "response completed" status
     */
    protected boolean responseComplete = true;
    /**
     * Describing error status which corresponds to whole response
     */
    private final ElmErrorMessage errorStatus;
    /**
     * -1 when the three-argument constructor is used.
     */
    private final int internalErrorCode;
    /**
     * string array consisit of each line which has been received until prompt
     */
    private final String[] response;
    protected final ElmRequest elmRequest;

    public ElmResponse(ElmRequest elmRequest, ElmErrorMessage errorMessage, int errCode, String... response)
    {
        this.elmRequest = elmRequest;
        this.errorStatus = errorMessage;
        this.internalErrorCode = errCode;
        // The varargs array is kept without copying. getResponseStrings returns this same array.
        this.response = response;
    }

    public ElmResponse(ElmRequest elmRequest, ElmErrorMessage errorMessage, String... response)
    {
        this(elmRequest, errorMessage, -1, response);
    }

    public ElmRequest getElmRequest()
    {
        return elmRequest;
    }

    /**
     * Checks if trimmed response contains one of known error strings and returns resepctive
     * {@code ElmErrorMessage} object
     *
     * @param response
     * @return {@code ElmErrorMessage} object if any of the error strings are present in response
     * otherwise {@code ElmErrorMessage.NO_ERROR}; {@code ElmErrorMessage.NO_DATA} for {@code null}.
     */
    public static ElmErrorMessage verifyErrorStatus(String response)
    {

        // A null response counts as NO_DATA rather than an error in parsing.
        if (response == null)
        {
            return ElmErrorMessage.NO_DATA;
        }
        ElmErrorMessage errorMessage = ElmErrorMessage.NO_ERROR;
        // EnumSet iterates in declaration order, so the first match wins. For example, "<DATA
        // ERROR" also contains "DATA ERROR" and yields DATA_ERROR, never DATA_ERROR_2. Any
        // response containing "?" yields MISUNDERSTOOD_COMMAND.
        for (ElmResponse.ElmErrorMessage emVal : ElmErrorMessage.UNIQUE_ERROR_STRING)
        {
            if (response.contains(emVal.toString()))
            {
                errorMessage = emVal;
                break;
            }
        }

        // The "ERR" scan runs only when no unique text matched. "BUS ERROR", "CAN ERROR" and
        // others also contain "ERR" and are caught first.
        if (errorMessage == ElmErrorMessage.NO_ERROR)
        {
            //look for "ERR" followed by a two digit internal error code
            if (response.contains(ElmErrorMessage.INTERNAL_ERROR.toString()))
            {
                int i = 0;
                // Stops at length - 5 so two characters always follow "ERR". For example, "ERR94"
                // checks only i = 0. A trailing "ERR" followed by fewer than two characters gives
                // NO_ERROR.
                while (i <= response.length() - 5)
                {
                    String firstHalf = response.substring(i, i + 3);
                    if (firstHalf.equals(ElmErrorMessage.INTERNAL_ERROR.toString()))
                    {
                        //internal error from ELM reported
                        String secondHalf = response.substring(i + 3, i + 5);
                        // Throws NumberFormatException if the two characters are not digits. The
                        // code goes into a static shared by all responses, and each new internal
                        // error overwrites it.
                        ElmErrorMessage.internalErrorCode = Integer.parseInt(secondHalf);
                        errorMessage = ElmErrorMessage.INTERNAL_ERROR;
                        break;
                    }
                    ++i;
                }
            }
        }
        return errorMessage;
    }

    public ElmErrorMessage getErrorStatus()
    {
        return errorStatus;
    }

    public int getInternalErrorCode()
    {
        return internalErrorCode;
    }

    @Override
    public String toString()
    {
        return String.format("%s - {%s}", getClass().getSimpleName(), Arrays.toString(response));
    }

    public String[] getResponseStrings()
    {
        return response;
    }

    /**
     * Checks if this response is complete, i.e. no other frame follows it as a result of current request.
     * 
     * @return true if the response is complete
     */
    public boolean isResponseComplete()
    {
        return responseComplete;
    }

    public enum ElmErrorMessage
    {

        /**
         * No error, response is regarded positive
         */
        NO_ERROR(null),
        /**
         * ELM didn't understand the command it just received
         */
        MISUNDERSTOOD_COMMAND("?"),
        ATC_ALERT("ATC ALERT"),
        /**
         * InternalBuffer is full in ELM data chip
         */
        BUFFER_FULL("BUFFER FULL"),
        /**
         * Communication bus is occupied
         */
        BUS_BUSY("BUS BUSY"),
        BUS_ERROR("BUS ERROR"),
        CAN_ERROR("CAN ERROR"),
        DATA_ERROR("DATA ERROR"),
        /**
         * Treated the same as DATA_ERROR
         */
        DATA_ERROR_2("<DATA ERROR"),
        /**
         * Internal error reported by ELM, followed by a two digit code
         */
        INTERNAL_ERROR("ERR"),
        FB_ERROR("FB ERROR"),
        LP_ALERT("LP ALERT"),
        LV_RESET("LV RESET"),
        NO_DATA("NO DATA"),
        RX_ERROR("<RX ERROR"),
        STOPPED("STOPPED"),
        /**
         * No ECU is available to be communicated with using selected protocol.
         */
        UNABLE_TO_CONNECT("UNABLE TO CONNECT");
        /**
         * Text of error as receieved from OBD responses
         */
        private final String errorText;
        /**
         * Static and shared by all responses. It holds the last parsed code, and is -1 until one
         * is parsed.
         */
        private static int internalErrorCode = -1;
        /**
         * Errors which are recognised by their own text in the response
         */
        private static final EnumSet<ElmErrorMessage> UNIQUE_ERROR_STRING = EnumSet.of(
                MISUNDERSTOOD_COMMAND, ATC_ALERT, BUFFER_FULL,
                BUS_BUSY, BUS_ERROR, CAN_ERROR,
                DATA_ERROR, DATA_ERROR_2, FB_ERROR,
                LP_ALERT, LV_RESET, NO_DATA,
                RX_ERROR, STOPPED, UNABLE_TO_CONNECT);

        ElmErrorMessage(String errorText)
        {
            this.errorText = errorText;
        }

        public int getInternalErrorCode()
        {
            return internalErrorCode;
        }

        /**
         * Returns null for NO_ERROR, which is why that constant is left out of
         * UNIQUE_ERROR_STRING.
         */
        @Override
        public String toString()
        {
            return errorText;
        }
    };
}
