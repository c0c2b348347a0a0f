/*
 * Pairs a port name with its JSSC SerialPort object and keeps a static name-to-identifier registry
 * that searchForPorts fills and prunes.
 */
package eg.elm.conn.jssc;

import eg.elm.conn.PortIdentifier;

import java.util.HashMap;
import java.util.Map;

import jssc.SerialPort;

public class JsscPortIdentifier extends PortIdentifier {

    final protected SerialPort serialPort;

    public JsscPortIdentifier(String name, SerialPort serialPort) {
        super(name);
        this.serialPort = serialPort;

    }
    protected static Map<String, JsscPortIdentifier> identifierMap = new HashMap<>();

    public static PortIdentifier getJsscPortIdentifier(String name) {
        return identifierMap.get(name);
    }
}
