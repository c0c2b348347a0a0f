/*
 * A connection state entered while the adapter reports a bus initialisation: it transmits nothing
 * and only reads the rest of a reply that is already under way. Bytes are read one at a time into
 * the shared buffer and split into lines at carriage returns until the '>' prompt arrives. The
 * lines and an error status become an ElmResponse. The connection then moves to
 * SerialStateObdInitialized on a clean reply, or back to SerialStateConnected on an error, on no
 * data, or on a failed response.
 */
package eg.elm.conn.jssc;

import eg.elm.ElmRequest;
import eg.elm.ElmResponse;
import eg.elm.conn.SerialRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import jssc.SerialPortException;
import jssc.SerialPortTimeoutException;

class SerialStateBusInit extends JsscConnection.ConnState {

    static final JsscConnection.ConnState INSTANCE = new SerialStateBusInit();
    /**
     * Each single-byte read waits up to 8000 ms, four times the 2000 ms used by
     * SerialStateConnected.
     */
    private static final int RECEIVE_TIMEOUT = 8000;
    protected ElmResponse.ElmErrorMessage errorMessage;

    private SerialStateBusInit() {
    }

    @Override
    protected boolean connect(JsscConnection conn) {
        LOGGER.info("Already connected.");
        return false;
    }

    @Override
    protected void disconnect(JsscConnection conn) {
        // Polls every 100 ms for at most 110 rounds, roughly 11 seconds, while this is still the
        // current state. The port is then closed whether or not the state has changed.
        int count = 0;
        while (conn.getState() == INSTANCE) {
            if (count >= 110) {
                break;
            }
            count++;
            try {
                LOGGER.info("Waiting to finish initialize before disconnect.");
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        conn.close();

    }

    @Override
    protected void send(JsscConnection conn, SerialRequest request) {
        LOGGER.severe("not iplemented");
    }

    @Override
    protected ElmResponse sendRequest(JsscConnection conn, ElmRequest request) throws SerialPortException {
        ElmResponse result = null;
        LOGGER.log(Level.FINEST, " request: {0}", request);
        List<String> responseArray = new ArrayList<>();

        // The cursor fields are reset, but the port is not written to: the request was already
        // transmitted by SerialStateConnected, which handed over mid-reply.
        len = 0;
        lineStart = 0;
        complete = false;
        try {
            // The loop ends when the buffer is full, when a read returns null, when the prompt
            // sets complete, or when a read timeout throws.
            while ((len < buffer.length) && (readValues = conn.serialPort.readIntArray(1, RECEIVE_TIMEOUT)) != null) {
                currentByte = readValues[0];
                buffer[len++] = (byte) currentByte;
                switch (currentByte) {
                    case '\r':
                        // len - 1 drops the '\r' just stored. For example, with buffer "OK\r",
                        // lineStart 0 and len 3, the line is "OK".
                        String line = new String(Arrays.copyOfRange(buffer, lineStart, len - 1));
                        if (line.contains("ERROR")) {
                            // Any line containing ERROR abandons this reply and returns to the
                            // connected state, which transmits the same request again.
                            changeState(conn, SerialStateConnected.INSTANCE);
                            return SerialStateConnected.INSTANCE.sendRequest(conn, request);
                        }
                        if (line.length() != 0) {//Skip a returns and Empty lines
                            responseArray.add(line);
                        }
                        LOGGER.log(Level.FINER, "''{0}''", new Object[]{line});
                        LOGGER.finest(Arrays.toString(Arrays.copyOfRange(buffer, lineStart, len - 1)));
                        lineStart = len;
                        break;
                    case '>':
                        complete = true;
                        break;
                    case '\n':
                        // The line start moves past a line feed so that it does not lead the next
                        // line.
                        lineStart = len;
                        break;

                }
                if (complete) {
                    break;
                }

            }
        } catch (SerialPortTimeoutException ex) {
            // what came before the timeout is handled below
        }
        // An empty reply, including an immediate timeout, returns the connection to the connected
        // state and yields null.
        if (len == 0) {
            LOGGER.log(Level.WARNING, "Received no data, timeout: {0}",
                    new Object[]{RECEIVE_TIMEOUT});
            changeState(conn, SerialStateConnected.INSTANCE);

            if (len == 0) {
                return null;
            }
        }

        byte[] rawArray = Arrays.copyOfRange(buffer, 0, len);
        LOGGER.finest(Arrays.toString(rawArray));
        String rawString = new String(Arrays.copyOfRange(buffer, 0, len));
        if (!complete) {

            LOGGER.log(Level.WARNING, "Received incoplete response: {0}", rawString);
        }
        // The error status is taken from the whole raw text, not from the kept lines.
        errorMessage = ElmResponse.verifyErrorStatus(rawString);
        try {
            result = request.createResponse(errorMessage, responseArray.toArray(new String[responseArray.size()]));

        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Failed to create response", e);
            changeState(conn, SerialStateConnected.INSTANCE);
            return null;
        }
        // Only a non-empty reply whose status is NO_ERROR advances to the OBD-initialized state.
        if (rawString.length() > 0 && errorMessage == ElmResponse.ElmErrorMessage.NO_ERROR) {
            changeState(conn, SerialStateObdInitialized.INSTANCE);
        } else {
            changeState(conn, SerialStateConnected.INSTANCE);
        }

        return result;
    }
}
