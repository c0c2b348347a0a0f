/*
 * Drives one ELM serial link through the JSSC library using a state pattern: the connection holds
 * a current ConnState singleton and forwards open, close and sendRequest to it, and each state
 * decides what the call means and which state comes next. Connections start Disconnected, and
 * opening moves them to Connected. A request passes through Communicating, and possibly the
 * bus-init or searching states, before it returns to Connected or an initialized state. The static
 * searchForPorts keeps a registry of known ports in JsscPortIdentifier and tells the availability
 * listeners about arrivals and departures. All states read replies into static fields declared on
 * ConnState, so every connection and state shares them.
 */
package eg.elm.conn.jssc;

import eg.elm.AvailablePortsChangeListener;
import eg.elm.Connection;
import eg.elm.ElmLogger;
import eg.elm.ElmRequest;
import eg.elm.ElmResponse;
import eg.elm.conn.BaudRate;
import eg.elm.conn.ConnectionStateListener;
import eg.elm.conn.PortGoneException;
import eg.elm.conn.PortIdentifier;
import eg.elm.conn.SerialRequest;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import jssc.SerialPort;
import jssc.SerialPortEvent;
import jssc.SerialPortEventListener;
import jssc.SerialPortException;
import jssc.SerialPortList;

public class JsscConnection extends Connection implements SerialPortEventListener {

    private static final Logger LOGGER = ElmLogger.getLogger();

    /**
     * Rescans the system port names and reconciles them with the shared identifier registry. A
     * name that is not yet registered gets a new identifier; if its SerialPort reports not opened,
     * each listener's availablePortArrived is called. A name that is already registered keeps its
     * existing identifier and SerialPort object. Registered names missing from the scan are then
     * treated as departed. The returned array holds every registered identifier after this pass,
     * new ones included.
     */
    public static PortIdentifier[] searchForPorts() {
        LOGGER.log(Level.INFO, "JSSC search for ports:");
        String[] portNames = SerialPortList.getPortNames();
        SerialPort[] ports = new SerialPort[portNames.length];
        for (int i = 0; i < portNames.length; i++) {
            ports[i] = new SerialPort(portNames[i]);
        }

        // Holds only the names seen in this scan; its identifiers serve membership tests in the
        // departure loop and are never returned.
        HashMap<String, PortIdentifier> newPortMap = new HashMap<>();
        for (SerialPort currPort : ports) {
            String portName = currPort.getPortName();
            newPortMap.put(portName, new JsscPortIdentifier(portName, currPort));
            boolean owned = currPort.isOpened();
            if (JsscPortIdentifier.identifierMap.containsKey(portName)) {
                JsscPortIdentifier identifier = JsscPortIdentifier.identifierMap.get(portName);
                LOGGER.log(Level.INFO,
                        " * Already known port: {0}; opened: {1}; was opened: {2}; was verified {3}. ",
                        new Object[]{portName, currPort.isOpened(), identifier.isWasConnected(), identifier.isVerified()});
            } else {
                final JsscPortIdentifier newIdentifier = new JsscPortIdentifier(portName, currPort);
                JsscPortIdentifier.identifierMap.put(portName, newIdentifier);
                LOGGER.log(Level.INFO,
                        " > New port found: {0}; is opened:{1}. ",
                        new Object[]{portName, currPort.isOpened()});
                if (!owned) {

                    for (AvailablePortsChangeListener listener : availablePortsListeners) {
                        listener.availablePortArrived(newIdentifier);
                    }

                }

            }
        }
        LOGGER.log(Level.INFO, "Invoking Port listeners");
        // Only one departed port is removed per call, so the map is not modified during further iteration
        for (Object key : JsscPortIdentifier.identifierMap.keySet()) {
            String portName = (String) key;
            if (newPortMap.containsKey(portName)) {
                continue;
            }
            JsscPortIdentifier jsscIdentifier = JsscPortIdentifier.identifierMap.get(key);
            LOGGER.log(Level.WARNING, "About to remove  {0}, instance: {1}", new Object[]{portName, jsscIdentifier.serialPort.toString()});
            // The entry is removed before listeners are told, so a listener that calls
            // getJsscPortIdentifier during the callback gets null for this name.
            JsscPortIdentifier.identifierMap.remove(portName);
            for (AvailablePortsChangeListener listener : availablePortsListeners) {
                listener.availablePortDeparted(jsscIdentifier);
            }
            break;

        }
        return JsscPortIdentifier.identifierMap.values().toArray(new PortIdentifier[JsscPortIdentifier.identifierMap.values().size()]);

    }
    /**
     * Every connection starts in the disconnected state, and only changeState replaces it.
     */
    private ConnState connState = SerialStateDisconnected.INSTANCE;

    ConnState getState() {
        return connState;
    }
    static final int DEFAULT_RECEIVE_TIMEOUT = 100;

    final SerialPort serialPort;

    /**
     * Takes the SerialPort reference held by the identifier, so connections built from the same
     * identifier work on one port object.
     */
    public JsscConnection(JsscPortIdentifier identifierJssc, BaudRate baudRate, ConnectionStateListener keywordListener) {
        super(identifierJssc, baudRate, keywordListener);

        serialPort = identifierJssc.serialPort;

    }

    /**
     * isOpen mirrors the state's connect result, so it stays false when the state refuses because
     * it is already connected or when opening fails.
     */
    @Override
    protected boolean open() {
        isOpen = connState.connect(this);
        return isOpen;
    }

    /**
     * Delegates to the current state's disconnect, which may wait for a running exchange or close
     * the port, and then clears isOpen whatever happened.
     */
    @Override
    protected void close() {
        connState.disconnect(this);
        isOpen = false;
    }

    protected ConnectionStateListener getKeywordListener() {
        return keywordListener;
    }

    /**
     * Forwards to the current state. If the write or read throws SerialPortException, the port is
     * closed through the Connected state's disconnect, which ends in Disconnected, and null is
     * returned. States may also return null on a timeout or when they send nothing.
     */
    @Override
    public ElmResponse sendRequest(ElmRequest request) throws PortGoneException {
        ElmResponse response = null;
        try {
            response = connState.sendRequest(this, request);

        } catch (SerialPortException ex) {
            LOGGER.log(Level.SEVERE, "Send request error: \"{0}\"", ex.getMessage());
            response = null;
            SerialStateConnected.INSTANCE.disconnect(this);
        }
        LOGGER.log(Level.FINE, "Req: {0} Res: {1}",
                new Object[]{String.format("%-20s", request != null ? request.toString() : "null"),
                    String.format("%-20s", response != null ? response.toString() : "null")
                });
        return response;

    }

    public void send(SerialRequest request) {
    }

    /**
     * Returns true once writeBytes returns; a write failure reaches the caller only as
     * SerialPortException.
     */
    private boolean transmit(byte[] data) throws SerialPortException {
        boolean succeed = false;
        serialPort.writeBytes(data);
        succeed = true;

        return succeed;
    }

    /**
     * Private, so the states in other classes reach it through ConnState.changeState; it only
     * swaps the reference and logs.
     */
    private void changeState(ConnState state) {
        connState = state;
        LOGGER.log(Level.FINEST, "SerialConnection state changed to {0}", state.getClass().getSimpleName());
    }

    /**
     * Closes the port when a connection is collected while still flagged open; the state reference
     * is left as it was.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (isOpen) {
            LOGGER.log(Level.INFO, "SerialConnection: {0} {1} is about to be closed - invoked by Garbage collector",
                    new Object[]{serialPort.getPortName(), baudRate});
            serialPort.closePort();
        }
    }

    /**
     * Base of the singleton states: each subclass keeps one INSTANCE that all connections use, so
     * its instance fields are shared as well.
     */
    abstract static class ConnState {

        /**
         * Raw reply bytes of the current exchange; len counts the bytes filled and lineStart marks
         * where the current text line begins.
         */
        protected final static byte[] buffer = new byte[1024];
        protected static byte[] currLine;
        protected static int[] readValues;
        protected static String line;
        protected static int currentByte;
        protected static int len;
        protected static int lineStart;
        protected static int lineCount;
        protected static boolean complete;
        protected int incomplCount = 0;
        private static int eventid = 0;

        protected static final Logger LOGGER = ElmLogger.getLogger();

        protected abstract boolean connect(JsscConnection conn);

        protected abstract void disconnect(JsscConnection conn);

        protected abstract ElmResponse sendRequest(JsscConnection conn, ElmRequest request) throws SerialPortException;

        protected abstract void send(JsscConnection conn, SerialRequest request);

        /**
         * These final helpers give states declared in other classes access to JsscConnection's
         * private transmit and changeState.
         */
        protected final boolean transmit(JsscConnection serialConnection, byte[] data) throws SerialPortException {
            return serialConnection.transmit(data);
        }

        protected final void changeState(JsscConnection serialConnection, ConnState serialState) {
            serialConnection.changeState(serialState);
        }
    }
    /**
     * The listening state records the first request it sends here and does not replace it while
     * one is set.
     */
    SerialRequest currentRequest = null;

    @Override
    public void serialEvent(SerialPortEvent spe) {
    }
}
