/*
 * Reads the adapter's reply while the OBD bus is being initialised, which can take several
 * seconds. sendRequest raises the receive timeout to 8 s and reads the stream into the shared
 * static buffer. If any line contains ERROR, it falls back to the connected state. Otherwise it
 * restores a 2 s timeout and moves the connection to the OBD-initialized state on an error-free
 * reply, or to connected on any other reply.
 */
package eg.elm.conn.rxtx;

import eg.elm.ElmRequest;
import eg.elm.ElmResponse;
import eg.elm.conn.SerialRequest;

import gnu.io.SerialPortEvent;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

class SerialStateBusInit extends RxtxConnection.SerialState {

    static final RxtxConnection.SerialState INSTANCE = new SerialStateBusInit();

    protected ElmResponse.ElmErrorMessage errorMessage;

    private SerialStateBusInit() {
    }

    @Override
    protected boolean connect(RxtxConnection conn) {
        LOGGER.info("Already connected.");
        return false;
    }

    @Override
    protected void disconnect(RxtxConnection conn) {

        int count = 0;
        // Polls every 100 ms, up to 110 times (about 11 s), for initialisation to leave this
        // state, then closes the connection.
        while (conn.connState == INSTANCE && count < 110) {
            count++;
            try {
                LOGGER.info("Waiting to finish initialize before disconnect." + count);
                Thread.sleep(100L);
            } catch (InterruptedException ex) {
                LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        conn.close();
    }

    @Override
    protected void send(RxtxConnection conn, SerialRequest request) {

        // Only logs; nothing is written to the port.
        LOGGER.severe("not iplemented");

    }

    @Override
    protected ElmResponse sendRequest(RxtxConnection conn, ElmRequest request) throws IOException, UnsupportedCommOperationException {

        ElmResponse result = null;
        LOGGER.log(Level.FINEST, " request: {0}", request);

        // 8000 ms receive timeout while the bus initialises; the success and response-failure
        // paths below set it back to 2000.
        conn.serialPort.enableReceiveTimeout(8000);
        List<String> responseArray = new ArrayList<>();
        len = 0;
        lineStart = 0;
        complete = false;

        // The loop ends only when read returns -1; a '>' sets complete but reading goes on.
        while ((d = input.read()) > -1) {

            buffer[len++] = (byte) d;

            switch (d) {
                case '\r':
                    // len - 1 leaves out the CR: for "OK\r" from lineStart 0, len is 3 and the
                    // line is bytes 0 and 1, "OK".
                    String line = new String(Arrays.copyOfRange(buffer, lineStart, len - 1));
                    if (line.contains("ERROR")) {
                        changeState(conn, SerialStateConnected.INSTANCE);

                        // The connected state is given the same request and its result is returned
                        // instead.
                        return (SerialStateConnected.INSTANCE.sendRequest(conn, request));
                    }
                    if (line.length() != 0) {
                        responseArray.add(line);
                    }

                    LOGGER.log(Level.FINER, "''{0}''", line);
                    LOGGER.finest(Arrays.toString(Arrays.copyOfRange(buffer, lineStart, len - 1)));

                    lineStart = len;
                    break;
                case '\n':
                    // LF belongs to no line; moving lineStart past it skips it.
                    lineStart = len;
                    break;
                case '>':
                    complete = true;
                    break;
            }

        }

        // Nothing was read before the stream ended, so the connection goes back to connected with
        // a null result.
        if (len == 0) {
            LOGGER.log(Level.WARNING, "Received no data, timeout: {0}", conn.serialPort.getReceiveTimeout());
            changeState(conn, SerialStateConnected.INSTANCE);
            return null;
        }

        byte[] rawArray = Arrays.copyOfRange(buffer, 0, len);
        LOGGER.finest(Arrays.toString(rawArray));

        String rawString = new String(Arrays.copyOfRange(buffer, 0, len));

        if (!complete) {
            LOGGER.log(Level.WARNING, "Received incoplete response: {0}", rawString);
        }

        errorMessage = ElmResponse.verifyErrorStatus(rawString);

        try {
            result = request.createResponse(errorMessage, responseArray.toArray(new String[responseArray.size()]));

        } catch (Exception e) {
            // A failing createResponse resets the timeout, leaves the connection in the connected
            // state and returns null.
            LOGGER.log(Level.WARNING, null, e);
            conn.serialPort.enableReceiveTimeout(2000);
            changeState(conn, SerialStateConnected.INSTANCE);
            return null;
        }
        conn.serialPort.enableReceiveTimeout(2000);

        // Success needs a non-empty reply and NO_ERROR.
        if (rawString.length() > 0 && errorMessage == ElmResponse.ElmErrorMessage.NO_ERROR) {
            changeState(conn, SerialStateObdInitialized.INSTANCE);
        } else {
            changeState(conn, SerialStateConnected.INSTANCE);
        }

        return result;
    }

    @Override
    protected void handleSerialEvent(RxtxConnection conn, SerialPortEvent event, SerialRequest currentRequest) {

    }
}
