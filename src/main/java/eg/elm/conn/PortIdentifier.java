/*
 * Base for a serial port identified by its name, with flags recording a past connection and
 * verification. The static factory picks the JSSC or RXTX subclass based on the connection type
 * set in Connection.
 */
package eg.elm.conn;

import eg.elm.Connection;
import eg.elm.conn.jssc.JsscPortIdentifier;
import eg.elm.conn.rxtx.RxtxPortIdentifier;

public abstract class PortIdentifier {

	private final String name;
	/**
	 * Both flags start false and change only through the setters or subclasses.
	 */
	protected boolean wasConnected = false;
	protected boolean verified = false;
	
	public PortIdentifier(String name) {
		this.name = name;
	}
	
	public static PortIdentifier getPortIdentifier(String name) {
		switch(Connection.getConnectinType()) {
			case JSSC:
				return JsscPortIdentifier.getJsscPortIdentifier(name);
			case RXTX:
				return RxtxPortIdentifier.getRxtxPortIdentifier(name);
			default:
				// Any other connection type produces no identifier.
				return null;
		}
	}
	
	public String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		return name;
	}

	public boolean isWasConnected() {
		return wasConnected;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setWasConnected(boolean wasConnected) {
		this.wasConnected = wasConnected;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}
	
}
