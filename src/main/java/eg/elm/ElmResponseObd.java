package eg.elm;

/**
 * The Service response represent entire message which has been sent from ECU device to ELM327 chip as a response
 * for given OBD service request. It has entries containing extracted data from this message, but these are specific
 * to subclasses.
 * 
 *
 *
 */
public class ElmResponseObd extends ElmResponse
{

    /**
     * Never assigned here, so it stays null unless a subclass sets it.
     */
    protected byte[] data;

    public ElmResponseObd(ElmRequestObd elmRequestObd, ElmResponse.ElmErrorMessage errorMessage, String... response)
    {
        super(elmRequestObd, errorMessage, response);
    }

    @Override
    public String toString()
    {
        // With null data the error text is shown; for NO_ERROR that text is null.
        return data == null ? getErrorStatus().toString() : ElmUtils.toHexString(data);
    }

    @Override
    public ElmRequestObd getElmRequest()
    {
        // The cast holds because the only constructor takes an ElmRequestObd.
        return (ElmRequestObd) elmRequest;
    }

    /**
     * Extracts just raw data from response. This data is only from present line.
     * @return raw data from response
     */
    public byte[] getData()
    {
        return data;
    }
}
