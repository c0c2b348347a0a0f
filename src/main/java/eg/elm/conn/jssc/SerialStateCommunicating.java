/*
 * Marks an exchange in progress: SerialStateConnected.sendRequest sets this state before writing
 * and leaves it once the reply is read. In this state connect is refused, disconnect waits briefly
 * before closing, and new requests get null.
 */
package eg.elm.conn.jssc;

import eg.elm.ElmRequest;
import eg.elm.ElmResponse;
import eg.elm.conn.SerialRequest;

import java.util.logging.Level;

class SerialStateCommunicating extends JsscConnection.ConnState {

    static final JsscConnection.ConnState INSTANCE = new SerialStateCommunicating();

    private SerialStateCommunicating() {
    }

    @Override
    protected boolean connect(JsscConnection conn) {
        LOGGER.severe("Trying to connect while already connected!");
        return false;
    }

    /**
     * Polls at most three times, 100 ms apart, for the running exchange to move the state on. It
     * then closes through the Connected state's disconnect even if the exchange has not finished.
     */
    @Override
    protected void disconnect(JsscConnection conn) {
        int count = 0;
        while (conn.getState() == INSTANCE && count < 3) {
            try {
                LOGGER.warning("DISCONNECTING num:" + count);
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                LOGGER.log(Level.SEVERE, null, ex);
            } finally {
                count++;
            }
        }
        SerialStateConnected.INSTANCE.disconnect(conn);

    }

    /**
     * Returns null without transmitting anything, so a request made during another exchange gets
     * no reply.
     */
    @Override
    protected ElmResponse sendRequest(JsscConnection conn, ElmRequest request) {
        int count = 0;
        while (conn.getState() == INSTANCE && count > 3) {
            try {
                LOGGER.warning("Sending request canceled");
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                LOGGER.log(Level.SEVERE, null, ex);
            } finally {
                count++;
            }
        }
        return null;
    }

    @Override
    protected void send(JsscConnection conn, SerialRequest request) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
