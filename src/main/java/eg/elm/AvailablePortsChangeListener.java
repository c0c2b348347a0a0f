package eg.elm;

import eg.elm.conn.PortIdentifier;

/**
 * Interface dedicated to track new ports which become available and ones which are no longer
 * available. Timing of these events is yet to be decided (possibly even before communication is established
 * over serial port)
 *
 */
public interface AvailablePortsChangeListener
{

    /**
     * Notifies the application about port which is reported as available by OS
     * @param port port which become available
     */
    void availablePortArrived(PortIdentifier port);
    
    /**
     * Notifies the application that communication using port is no longer possible, port will have to be
     * opened again in order to become available again
     * @param port port which is no longer usable
     */
    void availablePortDeparted(PortIdentifier port);
}
