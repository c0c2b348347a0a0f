/*
 * State for a connection with an exchange in progress, in which calls made meanwhile wait.
 * sendRequest and disconnect poll the connection's state until another thread changes it, then
 * return null or close the connection. Connect is refused, while send and event handling throw
 * UnsupportedOperationException.
 */
package eg.elm.conn.rxtx;

import eg.elm.ElmRequest;
import eg.elm.ElmResponse;
import eg.elm.conn.SerialRequest;

import gnu.io.SerialPortEvent;

import java.util.logging.Level;

class SerialStateCommunicating extends RxtxConnection.SerialState {

    static final RxtxConnection.SerialState INSTANCE = new SerialStateCommunicating();

    private SerialStateCommunicating() {
    }

    @Override
    protected boolean connect(RxtxConnection conn) {
        LOGGER.severe("Trying to connect while already connected!");
        return false;
    }

    @Override
    protected void disconnect(RxtxConnection conn) {

        // There is no retry limit: the loop polls once a second until the state changes.
        while (conn.connState == INSTANCE) {
            try {
                LOGGER.warning("DISCONNECTING");
                Thread.sleep(1000L);
            } catch (InterruptedException ex) {
                LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        conn.close();
    }

    @Override
    protected ElmResponse sendRequest(RxtxConnection conn, ElmRequest request) {

        // Polls every 100 ms; the waiting request is never sent, and after the state changes the
        // caller still gets null.
        while (conn.connState == INSTANCE) {
            try {
                LOGGER.warning("Sending request canceled");
                Thread.sleep(100L);
            } catch (InterruptedException ex) {
                LOGGER.log(Level.SEVERE, null, ex);
            }
        }

        return null;
    }

    @Override
    protected void send(RxtxConnection conn, SerialRequest request) {

        throw new UnsupportedOperationException("Not supported yet.");

    }

    @Override
    protected void handleSerialEvent(RxtxConnection conn, SerialPortEvent event, SerialRequest currentRequest) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
