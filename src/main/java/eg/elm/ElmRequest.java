package eg.elm;

import eg.elm.readings.ElmReading;

import java.util.logging.Logger;

/**
 * Represents single command sent to ELM327: either "AT Command" or data request (OBD).
 * It contains interesting byte values of request and provides facility for better toString methods
 * Every ELM request has an bytes value it can produce to be used. This class is intended to be subclassed and it 
 * is in fact. Specific classes are using types of requests (i.e. "AT" requests or "OBD" requests).
 * 
 * Every request has one complementary object - ElmResponse, which stands for visible response from serial port after
 * Request has been sent. Connection object can formulate valid Response only when Request is valid instance.
 * 
 *
 */
public abstract class ElmRequest<T extends ElmResponse>
{

    /**
     * Obtaining this logger triggers ElmLogger's handler configuration.
     */
    protected static final Logger logger = ElmLogger.getLogger();
    /**
     * that reading which produced current request
     */
    protected final ElmReading elmReading;
    /**
     * Defaults to true and changes only through package-private enableFiringResponse.
     */
    protected boolean responseFiring = true;
    //bytes of this request
    protected final byte[] request;
    //Does this request ask for data value or update data associtated with this request.
    boolean updating = false;

    /**
     * The array is stored and returned by getBytes without copying, so callers must not modify it.
     */
    protected ElmRequest(byte[] request, ElmReading elmReading)
    {
        this.request = request;
        this.elmReading = elmReading;
    }

    /**
     * Returns bytes which chan be sent to ELM327 to execute this request.
     * @return bytes which chan be sent to ELM327 to execute this request.
     */
    public byte[] getBytes()
    {
        return request;
    }

    /**
     * Returns {@code true} if this command asks ELM to do something and {@code false}
     * if user want to receive some info
     * @return {@code true} if this command asks ELM to do something and {@code false}
     * if user want to receive some info
     */
    public boolean isUpdating()
    {
        return updating;
    }

    /**
     * Builds the typed response from the detected error status and the lines received.
     */
    public abstract T createResponse(ElmResponse.ElmErrorMessage errorMessages,
            String[] responseLines);

    @Override
    public String toString()
    {
        // For example, the bytes "ATZ\r" print as the class name followed by "ATZ<cr>".
        return String.format("%s %s", getClass().getSimpleName(), ElmUtils.formatBytes(request));
    }

    /**
     * Package-private, so only classes in eg.elm can toggle it.
     */
    void enableFiringResponse(boolean fireResponse)
    {
        this.responseFiring = fireResponse;
    }

    public boolean isResponseFiring()
    {
        return responseFiring;
    }
    
}
