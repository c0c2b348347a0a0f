/*
 * Contract for a port-style stream layer that is opened by name, speed and byte size.
 */
package eg.protocol.layers;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class AbstractRsLayer extends AbstractStreamLayer
{
	public abstract boolean open(String pPortName, int pSpeed, int pByteSize);
	
	public abstract void close();
	
	public abstract boolean isOpen();
	
	public abstract String[] getPortNameList();
	
	public abstract String getPortName();
	
	public abstract InputStream getReceiveStream();
	
	public abstract OutputStream getSendStream();
	
	public static boolean isSocketName(String pPortName)
	{
		if (pPortName == null)
			return false;
		// A colon at index 0 does not count: ":80" is not a socket name, but "host:80" is.
		return (pPortName.indexOf(":") > 0);
	}
}
