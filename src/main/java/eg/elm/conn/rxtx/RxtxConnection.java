/*
 * Serial connection to an ELM adapter over RXTX, built around a state object that receives every
 * open, close and request call. The nested SerialState base gives the states static parse fields
 * shared by all states and connections, plus transmit and changeState hooks back into the
 * connection. searchForPorts scans RXTX serial ports, keeps a static name-to-identifier map in
 * step with them and tells port listeners of arrivals and departures. When a request fails with an
 * I/O error, sendRequest disconnects, then probes RXTX to tell a vanished port from one still
 * present and throws PortGoneException for a vanished one.
 */
package eg.elm.conn.rxtx;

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

import gnu.io.CommPortIdentifier;
import gnu.io.CommPortOwnershipListener;
import gnu.io.NoSuchPortException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RxtxConnection extends Connection implements SerialPortEventListener {

    /**
     * Base class for serial states
     */
    abstract static class SerialState {

        /**
         * Static stream the states read from, shared by every connection.
         */
        protected static InputStream input;

        /**
         * 1024-byte receive buffer; each reply is stored from index 0 and len marks its end.
         */
        protected static final byte[] buffer = new byte[1024];
        protected static byte[] currLine;
        protected static String line;
        protected static int d;
        protected static int len;
        protected static int lineStart;
        protected static int lineCount;
        protected static boolean complete;

        protected int incomplCount = 0;

        private static int eventid = 0;

        protected static final Logger LOGGER = ElmLogger.getLogger();

        protected abstract boolean connect(RxtxConnection conn);

        protected abstract void disconnect(RxtxConnection conn);

        protected abstract ElmResponse sendRequest(RxtxConnection conn, ElmRequest request)
                throws java.io.IOException, UnsupportedCommOperationException;

        protected abstract void send(RxtxConnection conn, SerialRequest request);

        /**
         * Receives serial events from the connection together with the request being served.
         */
        protected abstract void handleSerialEvent(RxtxConnection conn, SerialPortEvent event, SerialRequest currentRequest);

        /**
         * The states are top-level classes and cannot reach the connection's private transmit and
         * changeState, so these final helpers forward to them.
         */
        protected final boolean transmit(RxtxConnection serialConnection, byte[] data) throws IOException {
            return serialConnection.transmit(data);
        }

        protected final void changeState(RxtxConnection serialConnection, SerialState serialState) {
            serialConnection.changeState(serialState);
        }

    }

    /**
     * Logger object
     */
    private static final Logger LOGGER = ElmLogger.getLogger();

    /**
     * Each new connection starts disconnected, and open() goes through that state's connect.
     */
    SerialState connState = SerialStateDisconnected.INSTANCE;

    static final int DEFAULT_RECEIVE_TIMEOUT = 100;

    /**
     * Serial port identifier associated with this serial connection
     */
    final CommPortIdentifier commPortIdentifier;

    /**
     * Enumeration from the latest scan, kept in a static field between calls.
     */
    private static Enumeration ports = null;

    /**
     * Serial port associated with this serial connection
     */
    SerialPort serialPort = null;

    /**
     * Serial port output stream
     */
    OutputStream output;

    SerialRequest currentRequest = null;

    /**
     * Refreshes the static port map from RXTX and returns every port it holds.
     */
    public static PortIdentifier[] searchForPorts() {

        LOGGER.log(Level.INFO, "Search for ports started");

        // RXTX lists every port type; only PORT_SERIAL entries go into newPortMap below.
        ports = CommPortIdentifier.getPortIdentifiers();

        HashMap newPortMap = new HashMap<String, CommPortIdentifier>();

        // Iterate through serial ports
        while (ports.hasMoreElements()) {
            CommPortIdentifier currPort = (CommPortIdentifier) ports.nextElement();
            String portName = currPort.getName();

            if (currPort.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                newPortMap.put(portName, currPort);

                // Ownership is read only when a port is first seen: one owned by another program
                // is registered, but listeners do not hear of its arrival from here.
                boolean owned = currPort.isCurrentlyOwned();

                LOGGER.log(Level.INFO, "Serial port found: {0}. Identifier: {1}. Owner: {2}",
                        new Object[]{portName, currPort.toString(), currPort.getCurrentOwner()});

                // A port already in the map is left as it is, so listeners are not told of it
                // again.
                if (RxtxPortIdentifier.identifierMap.containsKey(portName)) {
                    RxtxPortIdentifier rxtxIdentifier = RxtxPortIdentifier.identifierMap.get(portName);
                } else {
                    RxtxPortIdentifier rxtxIdentifier = new RxtxPortIdentifier(portName, currPort);

                    RxtxPortIdentifier.identifierMap.put(portName, rxtxIdentifier);

                    if (!owned) {
                        for (AvailablePortsChangeListener apcl : availablePortsListeners) {
                            apcl.availablePortArrived(rxtxIdentifier);
                        }
                    }

                }
            }
        }

        LOGGER.log(Level.INFO, "Invoking Port listeners");

        // Second pass: a mapped port missing from this scan has departed.
        for (Object key : RxtxPortIdentifier.identifierMap.keySet()) {
            String portName = (String) key;

            if (newPortMap.containsKey(portName)) {
                continue;
            }

            RxtxPortIdentifier rxtxIdentifier = RxtxPortIdentifier.identifierMap.get(key);

            LOGGER.log(Level.WARNING, "About to remove  {0}, instane: {1}", new Object[]{portName, rxtxIdentifier.commPortIdentifier.toString()});

            RxtxPortIdentifier.identifierMap.remove(portName);

            for (AvailablePortsChangeListener apcl : availablePortsListeners) {
                apcl.availablePortDeparted(rxtxIdentifier);
            }

            // Removing from the map while iterating its key set would make a further step throw
            // ConcurrentModificationException, so each call removes at most one departed port.
            break;
        }

        LOGGER.log(Level.INFO, "Search for ports finished");

        // The result holds ports kept from earlier scans, including ports owned by others.
        return RxtxPortIdentifier.identifierMap.values().toArray(new PortIdentifier[RxtxPortIdentifier.identifierMap.values().size()]);
    }

    public RxtxConnection(RxtxPortIdentifier portIdentifier, BaudRate baudRate, ConnectionStateListener keywordListener) {
        super(portIdentifier, baudRate, keywordListener);
        // The RXTX identifier is kept for the ownership and presence checks made after an I/O
        // error.
        commPortIdentifier = portIdentifier.commPortIdentifier;
    }

    @Override
    protected boolean open() {
        // Delegates to the current state, which alone decides whether opening is allowed.
        return connState.connect(this);
    }

    @Override
    protected void close() {
        connState.disconnect(this);
    }

    public ConnectionStateListener getKeywordListener() {
        return keywordListener;
    }

    @Override
    public ElmResponse sendRequest(ElmRequest request) throws PortGoneException {
        ElmResponse response = null;

        try {
            // An IOException or UnsupportedCommOperationException from the state triggers the
            // recovery below; other exceptions propagate.
            response = connState.sendRequest(this, request);
        } catch (IOException | UnsupportedCommOperationException ex) {
            LOGGER.log(Level.SEVERE, "Send request error: \"{0}\"", ex.getMessage());

            response = null;

            // Forces a disconnect through the connected state's logic, whatever the current state
            // is.
            SerialStateConnected.INSTANCE.disconnect(this);

            try {
                /*
                     * This just checks if port is still present in port list
                 */
                CommPortIdentifier.getPortIdentifiers();
                System.out.println();
                /*
                     * This checks if this app still claims port ownership in RXTX
                 */
                if (commPortIdentifier.isCurrentlyOwned()) {
                    // An owner equal to this class's name is reported as the application still
                    // holding the port.
                    String currentOwner = commPortIdentifier.getCurrentOwner();
                    if (currentOwner.equals(this.getClass().getName())) {
                        LOGGER.log(Level.SEVERE, "Port {0} is still owned by Elm serial connection", serialPort.getName());
                    } else {
                        LOGGER.log(Level.SEVERE, "Port {0} is currently owned by: {1}", new Object[]{serialPort.getName(), currentOwner});
                    }
                }
                /*
                     * This checks if port is still known to RXTX
                 */
                CommPortIdentifier.getPortIdentifier(serialPort.getName());
                // Reaching this line means RXTX still knows the port, so the method returns a null
                // response instead of throwing.
                LOGGER.log(Level.WARNING, "Port {0} is still connected !", serialPort.getName());
            } catch (NoSuchPortException nspe) {
                System.out.println();
                LOGGER.log(Level.SEVERE, "{0}", nspe.getClass().getName());

                // A failed lookup turns the I/O error into a PortGoneException for the caller.
                throw new PortGoneException("Port: " + serialPort.getName() + " is gone!");
            }
        }

        // Request and response are padded to 20 characters so the log columns line up; nulls print
        // as "null".
        LOGGER.log(Level.FINE, "Req: {0} Res: {1}", new Object[]{String.format("%-20s", request != null ? request.toString() : "null"), String.format("%-20s", response != null ? response.toString() : "null")});
        return response;
    }

    public void send(SerialRequest request) {

    }

    @Override
    public void serialEvent(SerialPortEvent spe) {
    }

    /**
     * Writes all bytes and then flushes; null data only flushes. It returns true whenever it
     * returns, and a write failure surfaces as IOException.
     */
    private boolean transmit(byte[] data) throws IOException {

        boolean succeed = false;

        if (data != null) {
            output.write(data);
        }

        output.flush();

        succeed = true;

        return succeed;
    }

    private void changeState(SerialState state) {
        // The next open, close or request call is routed to the new state.
        connState = state;
        LOGGER.log(Level.FINEST, "SerialConnection state changed to {0}", state.getClass().getSimpleName());
    }

    /**
     * Registers this connection as the port's RXTX event listener with data-available
     * notification; returns false if the port already has a listener.
     */
    boolean setAsListener() {

        try {
            serialPort.addEventListener(this);
            serialPort.notifyOnDataAvailable(true);
            LOGGER.log(Level.FINEST, "Serial Connection changed to listener mode");
            return true;
        } catch (TooManyListenersException ex) {
            LOGGER.log(Level.SEVERE, "{0}", ex);
            return false;
        }
    }

    void removeListener() {
        serialPort.removeEventListener();
        LOGGER.log(Level.FINEST, "Serial Connection changed to non listener mode");
    }

    /**
     * Tracks one port's ownership: the state at construction is stored, and later changes are only
     * logged.
     */
    private class MonitorablePort {

        private int ownershipState;
        private int connectAtempts = 0;
        private boolean elmDevice = false;
        private final CommPortIdentifier portIdentifier;

        private final CommPortOwnershipListener ownershipListener = new CommPortOwnershipListener() {

            @Override
            public void ownershipChange(int state) {
                // Codes other than the three known constants are logged as their number.
                String stateName = String.valueOf(state);

                switch (state) {
                    case CommPortOwnershipListener.PORT_OWNED:
                        stateName = "PORT_OWNED";
                        break;
                    case CommPortOwnershipListener.PORT_UNOWNED:
                        stateName = "PORT_UNOWNED";
                        break;
                    case CommPortOwnershipListener.PORT_OWNERSHIP_REQUESTED:
                        stateName = "PORT_OWNERSHIP_REQUESTED";
                        break;
                }

                LOGGER.log(Level.WARNING, "Port {0} ownership: {1}", new Object[]{portIdentifier.getName(), stateName});

            }
        };

        public MonitorablePort(CommPortIdentifier portIdentifier) {
            this.portIdentifier = portIdentifier;

            ownershipState = (portIdentifier.isCurrentlyOwned() ? CommPortOwnershipListener.PORT_OWNED : CommPortOwnershipListener.PORT_UNOWNED);
            this.portIdentifier.addPortOwnershipListener(ownershipListener);
        }

        public int getOwnershipState() {
            return ownershipState;
        }
    }

}
