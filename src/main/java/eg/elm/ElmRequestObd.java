package eg.elm;

import eg.elm.obd.DiagnosticService;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The request which has been sent to ELM327 chip using OBD "Service commands" (OBD2 requests). Various services consist
 * of an byte code which represents request for ECU. This code is the main characteristics of
 * this class. Other extensive properties can be added.
 * 
 * 
 */
public abstract class ElmRequestObd<T extends ElmResponseObd> extends ElmRequest<ElmResponseObd>
{

    private static final Logger LOGGER = ElmLogger.getLogger();
    /**
     * How many bytes has one entry in ECU-availability table. It is used to decode response information from
     */
    protected static int AVAILABILITY_LENGHT = 0;
    /**
     * At which position in single line response ECU id begins
     */
    protected static int INDEX_ECUID_BEGIN = -1;
    /**
     * At which position in single line response ECU id ends
     */
    protected static int INDEX_ECUID_END = -1;
    /**
     * At which position in single line response after PCI data begins
     */
    protected static int INDEX_PCI_END = -1;
    /**
     * When non-null, only response lines whose characters INDEX_ECUID_BEGIN to INDEX_ECUID_END
     * equal this string are kept. The filter is static, so it applies to every OBD request. The
     * indexes must be set from their -1 defaults before this is set, otherwise substring throws.
     */
    protected static String ECU_ADDR_STRING = null;
    /**
     * Sorted list of IDs which make up values which make up ECU id (i.e. ecu partial id)
     */
    protected static List<String> ecuIdList = new ArrayList<>();
    /**
     * number of ECU which it's being selected as the one responding to OBD requests containing information about
     * real engine data values.
     */
    protected static int selectedEcu = 0;
    /**
     * Public and final; fixed at construction.
     */
    public final DiagnosticService service;

    /**
     * Constructs request by simply sending service.hexRepresentation + "\r\n" to ELM. 
     * @param service 
     */
    public ElmRequestObd(DiagnosticService service)
    {
        //add a trailing new line character
        super((service.getRequestHexString() + "\r\n").getBytes(), null);
        this.service = service;
    }

    /**
     * The bytes are the service hex string, then the suffix, then CR LF, encoded with the platform
     * default charset. elmReading is always null for OBD requests.
     */
    public ElmRequestObd(DiagnosticService service, String suffix)
    {
        //add the suffix request part and a trailing new line character
        super((service.getRequestHexString() + suffix + "\r\n").getBytes(), null);
        this.service = service;
    }

    /**
     * A response created from a request should reflect contents of elm response exactly.
     * Getting a normal response in ELM327 is equivalent to getting in this lib one of subclasses and more concrete ones
     * can exist, it's for further development.
     * 
     * @param errorMessages
     * @param responseLines
     * @return 
     */
    @Override
    public final T createResponse(ElmResponse.ElmErrorMessage errorMessages, String[] responseLines)
    {
        // Filtering applies only on NO_ERROR; error responses keep their lines. ECU_ADDR_STRING
        // takes precedence over selectedEcu. Final, so subclasses cannot bypass filtering and
        // implement createObdResponse instead.
        if (errorMessages == ElmResponse.ElmErrorMessage.NO_ERROR)
        {
            //if we have a response filter applied then remove those lines which don't 
            //pass the condition
            List<String> filteredResponse = new ArrayList<>();
            if (ECU_ADDR_STRING != null)
            {
                LOGGER.log(Level.FINEST, " >> Ecu Filter: {0}", ECU_ADDR_STRING);
                // Every line must be at least INDEX_ECUID_END characters long, otherwise
                // StringIndexOutOfBoundsException is thrown.
                for (String line : responseLines)
                {
                    //ECU address is the next byte afrter PCI, but respose starts with service id
                    //that's why response is longer by 1 and we add 1 to index values
                    //We can, however, use the same ECU_ADDR_STRING regardles of circumstances, whcih saves time.
                    if (line.substring(INDEX_ECUID_BEGIN, INDEX_ECUID_END).equals(ECU_ADDR_STRING))
                    {
                        filteredResponse.add(line);
                    }
                }
                // If no line matches, the subclass receives an empty array.
                responseLines = filteredResponse.toArray(new String[filteredResponse.size()]);
            } else if (selectedEcu == -1)
            {
                LOGGER.log(Level.FINEST, " >> Ecu Filter: ACCEPT NONE");
                // Every line is dropped but the status stays NO_ERROR.
                responseLines = new String[0];
            } else
            {
                LOGGER.log(Level.FINEST, " >> Ecu Filter: ACCEPT ALL");
            }
        }
        return createObdResponse(errorMessages, responseLines);
    }

    /**
     * Receives lines already passed through the ECU filter.
     */
    public abstract T createObdResponse(ElmResponse.ElmErrorMessage errorMessages, String[] responseLines);
}
