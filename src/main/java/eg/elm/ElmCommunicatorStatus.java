package eg.elm;

/**
 * Represents state of interface with ELM327. When present version is set we don't really know when eache state occurs,
 * it's rather supposed to respresent connection progress so far. It might (probably will) change in
 * future towards more specific meaning.
 * 
 *
 */
public enum ElmCommunicatorStatus
{

    /**
     * Connection is not established.
     */
    DISCONNECTED,
    INTERIM,
    /**
     * Serial port is being scanned during "AUTO" procedure of OBD protocol choice
     */
    AUTO,
    /**
     * Communication with ELM327 chip over serial port is established. AT commands can be executed at this stage
     */
    ELM_CONNECTED,
    /**
     * The three OBD_ stages sit between ELM_CONNECTED and OBD_CONNECTED. Reordering constants
     * changes their ordinal values.
     */
    OBD_SEARCHING,
    OBD_INITIALIZING,
    OBD_INITIALIZED,
    /**
     * 
     * OBD protocol is executed
     */
    OBD_CONNECTED;
}
