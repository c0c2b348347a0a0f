/*
 * Contract for receiving one of three states: disconnected, connecting or connected.
 */
package eco2;

public interface InterfaceConnectionStatus {
	enum ConnectionStatus { DISCONNECTED, CONNECTING, CONNECTED }

	void setConnectionStatus(ConnectionStatus connectionStatus);
}
