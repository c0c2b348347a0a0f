/*
 * Contract for a device link: connect and disconnect listeners, current state, and a connect time
 * that callers compare against write timestamps.
 */
package eg.protocol;

import java.awt.event.ActionListener;

public interface ConnectBaseInterface {
	public abstract void addConnectListener(ActionListener pListener);
	public abstract void addDisconnectListener(ActionListener pListener);	
	public abstract boolean getConnectState();
	public abstract long getConnectTimeStamp();
	public abstract void connect(String pPortName);
	public abstract void disconnect();
	public abstract String getConnectPortName();
	public abstract int getBaudRate();
}
