/*
 * The idle state of an open port, where requests are sent and answered. sendRequest switches to
 * SerialStateCommunicating, transmits the request bytes, then reads the reply byte by byte with a
 * 2 s timeout, splitting lines at carriage returns until the '>' prompt. If the adapter reports
 * searching or bus initialisation, the keyword listener is told and the matching state continues
 * reading the same reply. Otherwise the lines and an error status become an ElmResponse, and the
 * connection returns to this state. disconnect closes the port and moves to
 * SerialStateDisconnected. send switches to SerialStateListening before handing the request to the
 * connection.
 */
package eg.elm.conn.jssc;

import eg.elm.ElmRequest;
import eg.elm.ElmResponse;
import eg.elm.conn.ConnectionStateListener;
import eg.elm.conn.SerialRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import jssc.SerialPortException;
import jssc.SerialPortTimeoutException;

class SerialStateConnected extends JsscConnection.ConnState {

    static final JsscConnection.ConnState INSTANCE = new SerialStateConnected();

    private SerialStateConnected() {
    }
    /**
     * Maximum wait in milliseconds for each single byte of a reply.
     */
    private final static int RECEIVE_TIMEOUT = 2000;

    protected List<String> lines;
    protected ElmResponse.ElmErrorMessage errorMessage;
    protected long customSendInterval = 200;

    @Override
    protected boolean connect(JsscConnection serialConnection) {
        LOGGER.severe("Trying to connect while already connected!");
        return false;
    }

    @Override
    protected void disconnect(JsscConnection conn) {
        // With no port, or a port that is not open, disconnect returns and leaves the state
        // unchanged.
        if (conn.serialPort == null) {
            LOGGER.info("Disconnect stopped no port identifier");
            return;
        }
        if (!conn.serialPort.isOpened()) {
            LOGGER.log(Level.INFO, "currently owned by: {0}", conn.serialPort.isOpened());
            return;
        }
        try {

            conn.serialPort.closePort();
        } catch (SerialPortException e) {
            LOGGER.log(Level.SEVERE, "Failed to close {0} ({1}){2}", new Object[]{conn.serialPort.getPortName(), e.getMessage(), e.getCause()});
        }
        // This is reached even when closePort threw, so the state still becomes disconnected after
        // a failed close.
        LOGGER.log(Level.INFO, "Port {0} closed.", conn.serialPort.getPortName());
        changeState(conn, SerialStateDisconnected.INSTANCE);
    }

    @Override
    protected ElmResponse sendRequest(JsscConnection conn, ElmRequest request) throws SerialPortException {
        ElmResponse result = null;
        LOGGER.log(Level.FINEST, "Sending request: {0}", request);
        // The state stays at communicating for the whole read. It goes back to this instance on a
        // timeout or at the end, and otherwise to whichever state takes over.
        changeState(conn, SerialStateCommunicating.INSTANCE);
        transmit(conn, request.getBytes());
        List<String> responseArray = new ArrayList<>();

        len = 0;
        lineStart = 0;
        complete = false;
        lineCount = 0;
        try {

            while ((len < buffer.length) && (readValues = conn.serialPort.readIntArray(1, RECEIVE_TIMEOUT)) != null) {
                currentByte = readValues[0];
                buffer[len++] = (byte) currentByte;
                String line;
                switch (currentByte) {
                    case '\r':
                        lineCount++;
                        // len - 1 excludes the '\r'. For example, with buffer "\nOK\r", lineStart
                        // 1 and len 4, the line is "OK".
                        currLine = Arrays.copyOfRange(buffer, lineStart, len - 1);
                        line = new String(currLine);
                        // SEARCHING must match the whole line. The lines gathered so far are
                        // dropped, and the searching state carries on with the same request.
                        if (line.equals(ConnectionStateListener.Keyword.SEARCHING.getText())) {
                            conn.getKeywordListener().keywordEncountered(ConnectionStateListener.Keyword.SEARCHING);
                            changeState(conn, SerialStateSearching.INSTANCE);
                            return SerialStateSearching.INSTANCE.sendRequest(conn, request);
                        }
                        if (line.length() != 0) {//Skip a returns and Empty lines
                            responseArray.add(line);
                        }
                        LOGGER.log(Level.FINEST, " > {0}: {1}", new Object[]{lineCount, Arrays.toString(currLine)});
                        LOGGER.log(Level.FINER, " > {0}:''{1}''", new Object[]{lineCount, line});

                        lineStart = len;
                        break;
                    case '>':
                        complete = true;
                        break;

                    // The line start moves past a line feed so that the next line starts clean.
                    case '\n':
                        lineStart = len;
                        break;
                    default:
                        // This runs on every ordinary byte and tests the partial current line, so
                        // BUS_INIT is spotted as soon as its text appears, before the line's '\r'
                        // arrives, and anywhere within the line.
                        line = new String(Arrays.copyOfRange(buffer, lineStart, len));
                        if (line.contains(ConnectionStateListener.Keyword.BUS_INIT.getText())) {
                            conn.getKeywordListener().keywordEncountered(ConnectionStateListener.Keyword.BUS_INIT);
                            changeState(conn, SerialStateBusInit.INSTANCE);
                            return SerialStateBusInit.INSTANCE.sendRequest(conn, request);
                        }
                        break;
                }
                if (complete) {
                    break;
                }

            }
        } catch (SerialPortTimeoutException ex) {
            // After a timeout the state returns here. Only a reply with no bytes at all yields
            // null; partial data goes on to be parsed.
            LOGGER.log(Level.WARNING, "Received no data, timeout: {0}", RECEIVE_TIMEOUT);
            changeState(conn, INSTANCE);
            if (len == 0) {
                return null;

            }

        }
        String rawString = new String(Arrays.copyOfRange(buffer, 0, len));

        byte[] rawArray = Arrays.copyOfRange(buffer, 0, len);
        LOGGER.finest(Arrays.toString(rawArray));
        if (!complete) {
            LOGGER.log(Level.WARNING, "Received incoplete response: {0}", rawString);
        }
        // The error status comes from the full raw text, including any lines that were empty.
        errorMessage = ElmResponse.verifyErrorStatus(rawString);

        try {
            result = request.createResponse(errorMessage, responseArray.toArray(new String[responseArray.size()]));
        } catch (Throwable t) {
            LOGGER.log(Level.SEVERE, "Error creating response {0}", t.toString());
        }

        changeState(conn, INSTANCE);
        return result;
    }

    @Override
    protected void send(JsscConnection conn, SerialRequest request) {
        LOGGER.severe("send request ivoked");
        // The state is switched first, so conn.send runs with the listening state already in
        // place.
        changeState(conn, SerialStateListening.INSTANCE);
        conn.send(request);
    }

}
