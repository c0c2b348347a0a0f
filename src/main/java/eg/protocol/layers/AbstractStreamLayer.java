/*
 * Carries out the layer's byte operations over an input and output stream supplied by a subclass.
 * When the layer is closed they do nothing and return 0 or null. While debug output is open, bytes
 * received and sent are logged as hex.
 */
package eg.protocol.layers;

import eg.common.debug.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AbstractStreamLayer extends AbstractLayer
{
	public abstract InputStream getReceiveStream();
	
	public abstract OutputStream getSendStream();
	
	@Override
	public abstract boolean isOpen();
	
	@Override
	public int available()
	{
		int retVal = 0;
		if (isOpen())
		{
			try
			{
				retVal = getReceiveStream().available();
			}
			catch (IOException eio)
			{
				// An I/O failure is reported as no bytes available.
				retVal = 0;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				retVal = 0;
			}
		}
		return retVal;
	}
	
	@Override
	public byte[] receive(int pSize)
	{
		if (isOpen() && pSize > 0)
		{
			byte[] buff = new byte[pSize];
			int index = 0;
			try
			{
				// Reads one byte at a time and blocks until pSize bytes have arrived. At end of
				// stream it stops and returns the shorter array read so far.
				for (index = 0; index < pSize; index++)
				{
					int d = getReceiveStream().read();
					if (d < 0)
						break;
					if (d >= 0)
						buff[index] = (byte)d;
				}
			}
			catch (Exception e)
			{
				// A read error drops any partial data and returns null, unlike end of stream.
				return null;
			}
			byte[] retBuff = new byte[index];
			System.arraycopy(buff, 0, retBuff, 0, index);
			if (debugIsOpen() && retBuff.length > 0)
			{
				String str = "";
				for (int i = 0; i < retBuff.length; i++)
					str += String.format("%02X ", retBuff[i]);
				debug(Debug.LEVEL_DEBUG, "receive", str);
			}
			return retBuff;
		}
		return null;
	}
	
	@Override
	public int send(byte[] pData)
	{
		if (isOpen() && pData != null && pData.length != 0)
		{
			if (debugIsOpen())
			{
				String str = "";
				for (int i = 0; i < pData.length; i++)
					str += String.format("%02X ", pData[i]);
				debug(Debug.LEVEL_DEBUG, "send", str);
			}
			try
			{
				getSendStream().write(pData);
			}
			catch (IOException eio)
			{
				return 0;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return 0;
			}
			// Success reports the whole length, because write either writes every byte or throws.
			return pData.length;
		}
		return 0;
	}
	
	public void waitForSend()
	{
		if (isOpen())
		{
			try
			{
				// Flushes this layer's own stream. It replaces the base version, which delegates
				// to lowerLayer.
				getSendStream().flush();
			}
			catch (IOException eio) {}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
