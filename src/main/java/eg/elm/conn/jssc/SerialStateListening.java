/*
 * Represents a connection that only writes outgoing SerialRequests without reading replies: send
 * transmits the bytes, sendRequest answers null and connect is refused.
 */
package eg.elm.conn.jssc;

import eg.elm.ElmRequest;
import eg.elm.ElmResponse;
import eg.elm.conn.SerialRequest;

import java.util.logging.Level;

import jssc.SerialPortException;

public class SerialStateListening extends JsscConnection.ConnState {

    static final JsscConnection.ConnState INSTANCE = new SerialStateListening();

    private SerialStateListening() {
    }

    @Override
    protected boolean connect(JsscConnection conn) {
        LOGGER.severe("Trying to connect while already connected!");
        return false;
    }

    /**
     * Moving to Connected first makes conn.close run Connected's disconnect, which closes the port
     * and ends in Disconnected.
     */
    @Override
    protected void disconnect(JsscConnection conn) {
        changeState(conn, SerialStateConnected.INSTANCE);
        conn.close();
    }

    @Override
    protected void send(JsscConnection conn, SerialRequest request) {
        // Only the first request is kept; later ones are transmitted but not recorded.
        if (conn.currentRequest == null) {
            conn.currentRequest = request;
        }
        try {
            this.transmit(conn, request.getBytes());
            LOGGER.fine(request.toString());
        } catch (SerialPortException ex) {
            LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    @Override
    protected ElmResponse sendRequest(JsscConnection conn, ElmRequest request) {
        return null;
    }
}
