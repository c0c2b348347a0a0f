/*
 * Finishes a reply whose adapter is still searching for a protocol, taking over a read that the
 * Connected state started. sendRequest transmits nothing. It raises the receive timeout to 10000
 * ms, reads until the stream returns a negative value, parses the lines and sets the timeout back
 * to 2000 ms. A reply with NO_ERROR status moves the connection to ObdInitialized, and anything
 * else moves it back to Connected. disconnect waits for a running search to leave this state
 * before closing.
 */
package eg.elm.conn.rxtx;

import eg.elm.ElmRequest;
import eg.elm.ElmResponse;
import eg.elm.ElmUtils;
import eg.elm.conn.ConnectionStateListener;
import eg.elm.conn.SerialRequest;

import gnu.io.SerialPortEvent;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

class SerialStateSearching extends RxtxConnection.SerialState
{

	static final RxtxConnection.SerialState INSTANCE = new SerialStateSearching();

	private SerialStateSearching()
	{
	}
	
	
	protected int incomplCount = 0;
	private int eventid = 0;
	protected List<String> responseLines;
	protected ElmResponse.ElmErrorMessage errorMessage;
	protected long customSendInterval = 200;

	@Override
	protected boolean connect(RxtxConnection conn)
	{
		// NOTE: this schould never happen
		LOGGER.severe("Trying to connect while already connected!");
		return false;
	}

	@Override
	protected void disconnect(RxtxConnection conn)
	{
		//need to wait for send task to finish
		int count = 0;
		// Polls at most 110 times at 100 ms, about 11 s, longer than the 10000 ms timeout
		// sendRequest sets; the connection is closed afterwards whether or not the state changed.
		while (conn.connState == INSTANCE && count < 110)
		{
			try
			{
				count++;
				LOGGER.log(Level.INFO, "Waiting to finish initialize before disconnect.{0}", count);
				Thread.sleep(100);
			}
			catch (InterruptedException ex)
			{
				// An interrupt is logged and the waiting goes on.
				LOGGER.log(Level.SEVERE, null, ex);
			}
		}

		conn.close();
	}
	

	@Override
	protected void send(RxtxConnection conn, SerialRequest request)
	{
		LOGGER.severe("not iplemented");
	}

	@Override
	protected void handleSerialEvent(RxtxConnection conn, SerialPortEvent event, SerialRequest currentRequest)
	{
	}
	
	@Override
	protected ElmResponse sendRequest(RxtxConnection conn, ElmRequest request)
			throws UnsupportedCommOperationException, IOException
	{
		ElmResponse result = null;

		// The 10000 ms timeout applies to every read below until parsing finishes and it is set
		// back to 2000 ms.
		conn.serialPort.enableReceiveTimeout(10000);

		List<String> responseArray = new ArrayList<>();

		len = 0;
		lineStart = 0;
		complete = false;
		lineCount = 0;
		// Unlike the other states, a '>' does not end this loop; reading stops only when read
		// returns a negative value.
		while ((d = input.read()) > -1)
		{

			buffer[len++] = (byte) d;
			switch (d)
			{
			case 0x0d: //cr
				
				lineCount++;
				currLine = Arrays.copyOfRange(buffer, lineStart, len - 1);
				String line = new String(currLine);
				if (line.equals(ConnectionStateListener.Keyword.SEARCHING.getText()))
				{
					this.changeState(conn, INSTANCE);
					// Another SEARCHING line restarts the read with fresh cursors, dropping the
					// bytes gathered so far.
					return INSTANCE.sendRequest(conn, request); //RECURSION
				}
				if (line.length() != 0)
				{
					responseArray.add(line);
				}
				LOGGER.log(Level.FINEST, " > {0}: {1}", new Object[]
				{
					lineCount, Arrays.toString(currLine)
				});
				LOGGER.log(Level.FINER, " > {0}:''{1}''", new Object[]
				{
					lineCount, line
				});
				lineStart = len;
				break;
			case 0x0a: //nl
				LOGGER.log(Level.FINER, "<LF>");
				lineStart = len;
				break;
			case 0x3e: //>
				complete = true;
			}
		}
		// With no bytes at all this falls back to Connected and returns null, leaving the timeout
		// at 10000 ms.
		if (len == 0) //probably timeout
		{
			LOGGER.log(Level.WARNING, "Received no data, timeout: {0}", conn.serialPort.getReceiveTimeout());
			this.changeState(conn, SerialStateConnected.INSTANCE);
			return null;
		}

		byte[] rawArray = Arrays.copyOfRange(buffer, 0, len);
		LOGGER.finest(Arrays.toString(rawArray));

		String rawString = new String(Arrays.copyOfRange(buffer, 0, len));
		if (!complete)
		{
			LOGGER.log(Level.WARNING, "Received incoplete response: {0}", ElmUtils.formatBytes(Arrays.copyOfRange(buffer, 0, len)));
		}
		errorMessage = ElmResponse.verifyErrorStatus(rawString);

		result = request.createResponse(errorMessage, responseArray.toArray(new String[responseArray.size()]));

		conn.serialPort.enableReceiveTimeout(2000);

		// rawString is non-empty here because len is above 0, so the error status alone decides
		// the next state.
		if (rawString.length() > 0 && errorMessage == ElmResponse.ElmErrorMessage.NO_ERROR)
		{
			this.changeState(conn, SerialStateObdInitialized.INSTANCE);
		}
		else
		{
			this.changeState(conn, SerialStateConnected.INSTANCE);
		}
		return result;
	}
}
