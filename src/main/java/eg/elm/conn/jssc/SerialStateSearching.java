/*
 * Reads the reply to a request made while the adapter may still be searching for a protocol and
 * can answer with a searching line before real data. It reads bytes with a long timeout into the
 * inherited buffer, and restarts the read whenever a line equals the searching keyword. At the end
 * it moves the connection to the OBD-initialized state on an error-free reply, or back to
 * connected otherwise. Disconnect waits briefly for the search to end, connect is refused and send
 * only logs.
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

class SerialStateSearching extends JsscConnection.ConnState {

    static final JsscConnection.ConnState INSTANCE = new SerialStateSearching();

    /**
     * Ten seconds per byte, against two in the initialized state, since a protocol search can keep
     * the adapter silent for a long time.
     */
    private static final int RECEIVE_TIMEOUT = 10000;

    protected List<String> responseLines;

    protected ElmResponse.ElmErrorMessage errorMessage;

    private SerialStateSearching() {
    }

    @Override
    protected boolean connect(JsscConnection conn) {
        LOGGER.severe("Trying to connect while already connected!");
        return false;
    }

    @Override
    protected void disconnect(JsscConnection conn) {
        int count = 0;
        // Polls every 100 ms, at most 10 times (about one second), for another thread to move the
        // connection out of this state, then closes it either way.
        while (conn.getState() == INSTANCE && count < 10) {
            count++;
            try {
                LOGGER.info("Waiting to finish searching before disconnect." + count);
                Thread.sleep(100L);
            } catch (InterruptedException ex) {
                LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        conn.close();
    }

    @Override
    protected void send(JsscConnection conn, SerialRequest request) {
        // Only logs; nothing is written to the port.
        LOGGER.severe("not iplemented");
    }

    @Override
    protected ElmResponse sendRequest(JsscConnection conn, ElmRequest request) throws SerialPortException {
        ElmResponse result = null;

        // This method writes nothing to the port; it only collects and parses the reply.
        List<String> responseArray = new ArrayList<>();
        len = 0;
        lineStart = 0;
        complete = false;
        lineCount = 0;

        try {
            while ((readValues = conn.serialPort.readIntArray(1, RECEIVE_TIMEOUT)) != null) {
                currentByte = readValues[0];

                buffer[len++] = (byte) currentByte;

                switch (currentByte) {
                    case '\r':
                        lineCount++;
                        currLine = Arrays.copyOfRange(buffer, lineStart, len - 1);
                        line = new String(currLine);

                        // Adapter is still searching for a protocol, keep reading
                        if (line.equals(ConnectionStateListener.Keyword.SEARCHING.getText())) {
                            // The recursive call resets len and the line list, so the searching
                            // line and everything read before it are dropped; each further
                            // searching line adds one stack frame.
                            changeState(conn, INSTANCE);
                            return (INSTANCE.sendRequest(conn, request));
                        }

                        if (line.length() != 0) {
                            responseArray.add(line);
                        }

                        LOGGER.log(Level.FINEST, " > {0}: {1}", new Object[]{lineCount, Arrays.toString(currLine)});
                        LOGGER.log(Level.FINER, " > {0}:''{1}''", new Object[]{lineCount, line});

                        lineStart = len;
                        break;

                    case '\n':
                        LOGGER.log(Level.FINER, "<LF>");
                        lineStart = len;
                        break;

                    case '>':
                        complete = true;
                        // line still holds the last line ended by a CR, so this checks the line
                        // just before the prompt.
                        if (line.contains(ElmResponse.ElmErrorMessage.UNABLE_TO_CONNECT.toString())) {
                            changeState(conn, SerialStateConnected.INSTANCE);
                            LOGGER.log(Level.WARNING, line);
                        }
                        break;
                }

                if (complete) {
                    break;
                }

            }
        } catch (SerialPortTimeoutException ex) {
            LOGGER.log(Level.WARNING, "Received no data, timeout: {0}", RECEIVE_TIMEOUT);

            // On timeout the connection drops back to connected; with no bytes read there is
            // nothing to parse.
            changeState(conn, SerialStateConnected.INSTANCE);

            if (len == 0) {
                return null;
            }
        }

        byte[] rawArray = Arrays.copyOfRange(buffer, 0, len);
        LOGGER.finest(Arrays.toString(rawArray));

        String rawString = new String(Arrays.copyOfRange(buffer, 0, len));

        if (!complete) {
            LOGGER.log(Level.WARNING, "Received incomplete response: {0}", ElmUtils.formatBytes(Arrays.copyOfRange(buffer, 0, len)));
        }

        // Unlike the initialized state, exceptions from parsing or response creation are not
        // caught here and reach the caller.
        errorMessage = ElmResponse.verifyErrorStatus(rawString);
        LOGGER.log(Level.FINE, "based on string: {0}, error status: {1}", new Object[]{rawString, errorMessage.name()});
        result = request.createResponse(errorMessage, responseArray.toArray(new String[responseArray.size()]));

        // Success needs some bytes and NO_ERROR; an empty reply takes the else branch even if it
        // is reported as NO_ERROR.
        if (rawString.length() > 0 && errorMessage == ElmResponse.ElmErrorMessage.NO_ERROR) {
            changeState(conn, SerialStateObdInitialized.INSTANCE);
        } else {
            changeState(conn, SerialStateConnected.INSTANCE);
        }

        return result;
    }

}
