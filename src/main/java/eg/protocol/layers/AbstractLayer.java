/*
 * Base of a stack of byte-transport layers. Open state and send flushing are passed down to
 * lowerLayer, and a layer with none reports itself closed.
 */
package eg.protocol.layers;

import eg.common.debug.Debug;

public abstract class AbstractLayer extends Debug
{
	protected AbstractLayer lowerLayer = null;
	
	public abstract int available();
	
	public abstract byte[] receive(int pSize);
	
	public abstract int send(byte[] pData);
	
	public boolean isOpen()
	{
		if (lowerLayer != null)
			return lowerLayer.isOpen();
		return false;
	}
	
	public void waitForSend()
	{
		if (lowerLayer != null)
			lowerLayer.waitForSend();
	}
}
