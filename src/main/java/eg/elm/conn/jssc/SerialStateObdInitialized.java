/*
 * Sends one ELM request over a jssc serial port once the OBD link is up, and turns the adapter's
 * reply into an ElmResponse. sendRequest moves the connection to the communicating state for the
 * exchange. It reads bytes into the inherited shared buffer until the '>' prompt, then returns the
 * connection to this state. Connect is refused here, while disconnect and send are handed to the
 * connected state.
 */
package eg.elm.conn.jssc;

import eg.elm.ElmRequest;
import eg.elm.ElmResponse;
import eg.elm.ElmUtils;
import eg.elm.conn.ConnectionStateListener;
import eg.elm.conn.SerialRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import jssc.SerialPortException;
import jssc.SerialPortTimeoutException;

public class SerialStateObdInitialized extends JsscConnection.ConnState {

    /**
     * Singleton passed to changeState; the private constructor keeps it the only instance.
     */
    static final JsscConnection.ConnState INSTANCE = new SerialStateObdInitialized();

    /**
     * Milliseconds each single-byte read waits before a SerialPortTimeoutException is thrown.
     */
    private static final int RECEIVE_TIMEOUT = 2000;

    protected int data;
    protected List<String> responseLines;

    protected ElmResponse.ElmErrorMessage errorMessage;

    private SerialStateObdInitialized() {
    }

    @Override
    protected boolean connect(JsscConnection conn) {
        LOGGER.severe("Trying to connect while already connected!");
        return false;
    }

    @Override
    protected void disconnect(JsscConnection conn) {
        // Closing works the same as from the connected state, so it is delegated there.
        SerialStateConnected.INSTANCE.disconnect(conn);
    }

    @Override
    protected ElmResponse sendRequest(JsscConnection conn, ElmRequest request) throws SerialPortException {
        ElmResponse result = null;

        LOGGER.log(Level.FINEST, "Sending request: {0}", request);

        // The switch to the communicating state comes before transmitting, so calls made during
        // the exchange find the connection busy.
        changeState(conn, SerialStateCommunicating.INSTANCE);

        transmit(conn, request.getBytes());

        List<String> responseArray = new ArrayList<>();
        // Resets the inherited parse counters; the buffer is reused, so stale bytes past len are
        // ignored.
        len = 0;
        lineStart = 0;
        complete = false;
        lineCount = 0;

        try {
            while ((readValues = conn.serialPort.readIntArray(1, RECEIVE_TIMEOUT)) != null) {
                currentByte = readValues[0];

                // The byte is stored before the switch, so len already counts the terminator when
                // a line is cut.
                buffer[len++] = (byte) currentByte;

                switch (currentByte) {
                    case '\r':
                        lineCount++;
                        // len - 1 drops the CR itself: for "41 00\r" read from lineStart 0, len is
                        // 6 and the line is bytes 0 to 4, "41 00".
                        currLine = Arrays.copyOfRange(buffer, lineStart, len - 1);
                        line = new String(currLine);
                        // Empty lines, such as the one a CR right after an LF produces, are not
                        // kept.
                        if (line.length() != 0) {
                            responseArray.add(line);
                        }

                        LOGGER.log(Level.FINEST, " > {0}: {1}", new Object[]{lineCount, Arrays.toString(currLine)});
                        LOGGER.log(Level.FINER, " > {0}:''{1}''", new Object[]{lineCount, line});

                        lineStart = len;
                        break;

                    case '\n':
                        // LF belongs to no line; moving lineStart past it keeps it out of the next
                        // one.
                        lineStart = len;
                        LOGGER.log(Level.FINER, "<LF>");
                        break;

                    case '>':
                        // The prompt ends the reply, and reading stops right after the switch.
                        complete = true;
                        break;
                }

                if (complete) {
                    break;
                }

            }
        } catch (SerialPortTimeoutException ex) {
            LOGGER.log(Level.WARNING, "Received no data, timeout: {0}", RECEIVE_TIMEOUT);

            // On timeout the connection returns to this state; with no bytes at all there is
            // nothing to parse.
            changeState(conn, SerialStateObdInitialized.INSTANCE);

            if (len == 0) {
                return null;
            }
        }

        String rawString = new String(Arrays.copyOfRange(buffer, 0, len));
        // If the raw reply contains the adapter's identification text, the state falls back to
        // connected and no response is built.
        if (rawString.contains(ConnectionStateListener.Keyword.ELM_ID.getText())) {

            changeState(conn, SerialStateConnected.INSTANCE);

            return null;
        }

        if (!complete) {
            // A reply cut short by the timeout is still parsed, and its bytes are logged through
            // ElmUtils.formatBytes.
            LOGGER.log(Level.WARNING, "Received incoplete response: {0}", ElmUtils.formatBytes(Arrays.copyOfRange(buffer, 0, len)));
        }

        try {
            // Any throwable from error detection or response creation is logged and leaves result
            // null.
            errorMessage = ElmResponse.verifyErrorStatus(rawString);
            result = request.createResponse(errorMessage, responseArray.toArray(new String[responseArray.size()]));
        } catch (Throwable t) {
            LOGGER.log(Level.SEVERE, "Error while creating response: {0}", t.toString());
        }

        // Every path that gets here ends back in this state, ready for the next request.
        changeState(conn, SerialStateObdInitialized.INSTANCE);

        return result;

    }

    @Override
    protected void send(JsscConnection conn, SerialRequest request) {
        SerialStateConnected.INSTANCE.send(conn, request);
    }

}
