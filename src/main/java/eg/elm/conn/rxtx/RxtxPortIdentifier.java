/*
 * Pairs a port name with its RXTX identifier and keeps a static, name-keyed registry of the ports
 * found by RxtxConnection.searchForPorts.
 */
package eg.elm.conn.rxtx;

import eg.elm.conn.PortIdentifier;

import gnu.io.CommPortIdentifier;

import java.util.HashMap;
import java.util.Map;

public class RxtxPortIdentifier extends PortIdentifier {

    final CommPortIdentifier commPortIdentifier;

    public RxtxPortIdentifier(String portName, CommPortIdentifier commPortIdentifier){
        super(portName);
        this.commPortIdentifier = commPortIdentifier;
    }

    /**
     * Stores ports which have been searched
     */
    protected static Map<String, RxtxPortIdentifier> identifierMap = new HashMap<>();

    /**
     * Returns null for a name that no scan has added, or that a scan has since removed.
     */
    public static PortIdentifier getRxtxPortIdentifier(String portName) {
        return identifierMap.get(portName);
    }

}
