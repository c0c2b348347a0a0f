package eg.elm;

import eg.elm.conn.BaudRate;
import eg.elm.conn.ConnectionStateListener;
import eg.elm.conn.PortGoneException;
import eg.elm.conn.PortIdentifier;
import eg.elm.conn.jssc.JsscConnection;
import eg.elm.conn.jssc.JsscPortIdentifier;
import eg.elm.conn.rxtx.RxtxConnection;
import eg.elm.conn.rxtx.RxtxPortIdentifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents (not) ongoing connection over serial port through serial interface with ELM327.
 * All data sent to and received from ECU go through this class. Various subtypes of this class
 * provide the actual serial port implementations.
 *
 *
 */
public abstract class Connection
{

    /**
     * Selects which serial library backs createConnection and searchForPorts.
     */
    public static enum ConnectionType
    {

        JSSC, RXTX
    }
    /**
     * Nothing shown changes this, so JSSC is always used. Port identifiers must come from the same
     * library's searchForPorts, because createConnection casts them to that library's subtype.
     */
    private static ConnectionType CONNECTION_TYPE = ConnectionType.JSSC;

    public static ConnectionType getConnectinType()
    {
        return CONNECTION_TYPE;
    }
    /**
     * List of listeners which need to be notified when available serial ports state changes (either new ones appears
     * or old ones gets unavailable)
     */
    protected static final List<AvailablePortsChangeListener> availablePortsListeners
            = new ArrayList<>();
    /**
     * List of serial ports which are seen as available by OS
     */
    private PortIdentifier[] ports = null;
    /**
     * Flag which indicates that the port has been opened (successfully or otherwise).
     * It might be that open() has been executed but port doesn't connect.
     */
    protected boolean isOpen = false;
    /**
     * Identifier of serial port which is to be used for communication
     */
    protected final PortIdentifier identifier;
    /**
     * Baud rate on serial port.
     */
    protected final BaudRate baudRate;
    /**
     * Passed unchanged from createConnection to the concrete connection.
     */
    protected final ConnectionStateListener keywordListener;

    /**
     * Creates new connection object based on given serial port identifier and desired baudrate
     * @param identifier identifier of port which will be used for communication
     * @param baudRate baudrate on which communication is desired to be established
     */
    protected Connection(PortIdentifier identifier, BaudRate baudRate,
            ConnectionStateListener keywordListener)
    {
        this.identifier = identifier;
        this.baudRate = baudRate;
        this.keywordListener = keywordListener;
    }

    /**
     * The identifier must be the subtype that matches CONNECTION_TYPE, otherwise the cast throws
     * ClassCastException.
     */
    public static Connection createConnection(PortIdentifier identifier, BaudRate baudRate,
            ConnectionStateListener keywordListener)
    {
        switch (CONNECTION_TYPE)
        {
            case JSSC:
                return new JsscConnection((JsscPortIdentifier) identifier, baudRate,
                        keywordListener);
            case RXTX:
                return new RxtxConnection((RxtxPortIdentifier) identifier, baudRate,
                        keywordListener);
        }
        // Reached only if ConnectionType gains a constant without a matching case.
        return null;
    }

    /**
     * Returns identifiers of all ports which can be opened
     * @return identifiers of available ports
     */
    public static PortIdentifier[] searchForPorts()
    {
        switch (CONNECTION_TYPE)
        {
            case JSSC:
                return JsscConnection.searchForPorts();
            case RXTX:
                return RxtxConnection.searchForPorts();
        }
        // Reached only if ConnectionType gains a constant without a matching case.
        return null;
    }

    //*****************  methods  *****************
    /**
     * Returns name of serial port associated with object instance
     * @return name of serial port associated with object instance
     */
    protected String getPortName()
    {
        // Throws NullPointerException if the connection was built with a null identifier.
        return identifier.getName();
    }

    /**
     * Returns baud rate associated with object instance
     * @return baud rate associated with object instance
     */
    public BaudRate getBaudRate()
    {
        return baudRate;
    }

    /**
     * Opens serial port and enables object to communicate with ECU
     * @return {@code true} if port opened successfully otherwise {@code false}
     */
    protected abstract boolean open();

    /**
     * Closes serial port
     */
    protected abstract void close();

    /**
     * Sends one request and returns its response. Callers must handle PortGoneException.
     */
    protected abstract ElmResponse sendRequest(ElmRequest request)
            throws PortGoneException;
}
