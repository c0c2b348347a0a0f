/*
 * Builds OBD requests for one data parameter, either as live data or as freeze-frame data, and
 * keeps one cached instance per parameter for each of the two services. When a response arrives,
 * createObdResponse wraps the received lines and, if firing is enabled, pushes that response to
 * the reading of every value the parameter carries.
 */
package eg.elm.obd;

import eg.elm.ElmLogger;
import eg.elm.ElmRequestObd;
import eg.elm.ElmResponse;
import eg.elm.ElmUtils;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ElmRequestPid extends ElmRequestObd<ElmResponsePid> {

    private final static Logger LOGGER = ElmLogger.getLogger();

    /**
     * Separate caches keep the live-data and freeze-frame requests for the same parameter as
     * distinct instances.
     */
    private static final Map<DataParameter, ElmRequestPid> dataRequests = new EnumMap<>(DataParameter.class);
    private static final Map<DataParameter, ElmRequestPid> freezeDataRequests = new EnumMap<>(DataParameter.class);

    public final DataParameter pid;
    /**
     * Defaults to false and changes only through setPidSupported.
     */
    private boolean pidSupported = false;

    private ElmRequestPid(DiagnosticService service, DataParameter parameterId) {
        super(service, parameterId.getHexString());
        pid = parameterId;
    }

    /**
     * Returns the cached request, creating it on first use; the lookup is repeated inside the
     * class lock so two threads creating the same entry do not each insert their own.
     */
    public static ElmRequestPid getDataRequest(DataParameter parameter) {
        ElmRequestPid request = dataRequests.get(parameter);
        if (request == null) {
            synchronized(ElmRequestPid.class){
                request = dataRequests.get(parameter);
                if (request == null) {
                    request = new ElmRequestPid(DiagnosticService.SHOW_DATA, parameter);
                    dataRequests.put(parameter, request);
                }
            }

        }
        return request;
    }

    public static ElmRequestPid getFreezeDataRequest(DataParameter parameter) {
        ElmRequestPid request = freezeDataRequests.get(parameter);
        if (request == null) {
            synchronized(ElmRequestPid.class){
                request = freezeDataRequests.get(parameter);
                if (request == null) {
                    request = new ElmRequestPid(DiagnosticService.SHOW_FREEZE_DATA, parameter);
                    freezeDataRequests.put(parameter, request);
                }
            }
        }
        return request;
    }

    public void setPidSupported(boolean pidSupported) {
        this.pidSupported = pidSupported;
    }

    @SuppressWarnings("UnusedDeclaration")
    public boolean isPidSupported() {
        return pidSupported;
    }

    @Override
    public ElmResponsePid createObdResponse(ElmResponse.ElmErrorMessage errorMessage, String[] lines) {
        ElmRequestPid.LOGGER.log(Level.FINER, " >>> Input   : {0}", Arrays.toString(lines));
        ElmResponsePid dataResponse = new ElmResponsePid(this, errorMessage, lines);
        if (responseFiring && lines.length > 0) { //only when there is a responseFiring and any received data
            // Each DataValue has its own reading, so a parameter with four values notifies four
            // readings with the same response object.
            for (DataValue dv : pid.getValues()) {
                ElmReadingPid.getElmDataReading(pid, dv).fireNewResponseReceived(dataResponse);
            }
        }
        ElmRequestPid.LOGGER.log(Level.FINER, " >>> Out data: {0}", Arrays.toString(dataResponse.getData()));
        return dataResponse;
    }

    /**
     * Service response code comes first, then the parameter's hex string.
     */
    public String getResponsePrefix() {
        return service.getResponseHexString() + pid.getHexString();
    }

    @Override
    public String toString() {
        return ElmUtils.formatBytes(request);
    }
}
