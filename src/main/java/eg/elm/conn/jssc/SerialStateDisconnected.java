/*
 * Opens the port and applies the line settings when a disconnected connection is opened, and moves
 * it to Connected on success. A request in this state only starts a reconnect attempt and returns
 * null, while disconnect and send just log that no port is connected.
 */
package eg.elm.conn.jssc;

import eg.elm.ElmRequest;
import eg.elm.ElmResponse;
import eg.elm.conn.SerialRequest;
import eg.elm.conn.rxtx.RxtxConnection;

import java.util.logging.Level;

import jssc.SerialPort;
import jssc.SerialPortException;

public class SerialStateDisconnected extends JsscConnection.ConnState {

    static final JsscConnection.ConnState INSTANCE = new SerialStateDisconnected();
    private final static String errorMessage = "Not connected to any port!";

    private SerialStateDisconnected() {
    }

    @Override
    protected boolean connect(JsscConnection conn) {

        LOGGER.log(Level.INFO, "Trying to connect to port {0} with {1} baud.", new Object[]{conn.serialPort.getPortName(), conn.getBaudRate().toString()});
        boolean success = false;
        try {

            LOGGER.log(Level.WARNING,
                    "About to check wheather port {0} is owned", conn.serialPort.getPortName());

            if (conn.serialPort.isOpened()) {
                String currentOwner = conn.serialPort.isOpened() + "";
                if (!currentOwner.equals(RxtxConnection.class.getName())) {
                    LOGGER.log(Level.SEVERE, "Port {0} is currently owned by: {1}", new Object[]{conn.serialPort.getPortName(), currentOwner});
                    return false;
                } else {
                    LOGGER.log(Level.SEVERE, "Port {0} is owned by Elms SerialConnection", conn.serialPort.getPortName());
                }
            }
            LOGGER.log(Level.WARNING,
                    "About to open port {0} : Identifier: {1} ",
                    new Object[]{conn.serialPort.getPortName(), conn.serialPort.hashCode()});

            boolean result = conn.serialPort.openPort();
            LOGGER.log(Level.FINE,
                    "Port {0} open status {1} ",
                    new Object[]{conn.serialPort.getPortName(), result});
        } catch (SerialPortException ex) {

            LOGGER.log(Level.SEVERE, ex.getMessage());
            return false;
        } catch (Exception t) {
            LOGGER.log(Level.SEVERE, t.getMessage());
            return false;

        }

        try {

            // The line is set to 8 data bits, 1 stop bit and no parity at the connection's baud
            // rate, with RTS and DTR held low.
            conn.serialPort.setParams(conn.getBaudRate().getRate(),
                    SerialPort.DATABITS_8,
                    SerialPort.STOPBITS_1,
                    SerialPort.PARITY_NONE);
            conn.serialPort.setRTS(false);
            conn.serialPort.setDTR(false);
            LOGGER.log(Level.FINE, "Successfully initialized IO stream for  {0}", conn.serialPort.getPortName());
            success = true;
        } catch (SerialPortException ex) {
            LOGGER.log(Level.SEVERE,
                    "Port: \"{0}\" is not RXTXPort", conn.serialPort.getPortName());
            try {
                conn.serialPort.closePort();

            } catch (SerialPortException ex1) {
                LOGGER.log(Level.SEVERE,
                        "Port: \"{0}\" is not RXTXPort", conn.serialPort.getPortName());
            }
            return false;
        }
        // This is reached only when every setting call succeeded, so success is true here.
        changeState(conn, SerialStateConnected.INSTANCE);
        return success;
    }

    @Override
    protected void disconnect(JsscConnection conn) {
        LOGGER.log(Level.WARNING, errorMessage);
    }

    @Override
    protected ElmResponse sendRequest(JsscConnection conn, ElmRequest request) {
        LOGGER.log(Level.WARNING, errorMessage + "Trying to reconnect");

        this.connect(conn);

        return null;
    }

    @Override
    protected void send(JsscConnection conn, SerialRequest request) {
        LOGGER.log(Level.WARNING, errorMessage);
    }

}
