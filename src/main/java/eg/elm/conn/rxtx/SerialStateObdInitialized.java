/*
 * Handles the link after a search has succeeded, using blocking exchanges that skip the keyword
 * handoffs Connected performs. sendRequest marks the connection Communicating, transmits, and
 * reads until a '>' with nothing more pending. It then returns to this state with the parsed
 * response. disconnect and send reuse the Connected state's methods, and serial events are
 * ignored.
 */
package eg.elm.conn.rxtx;

import eg.elm.ElmRequest;
import eg.elm.ElmResponse;
import eg.elm.ElmUtils;
import eg.elm.conn.ConnectionStateListener;
import eg.elm.conn.SerialRequest;

import gnu.io.SerialPortEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

public class SerialStateObdInitialized extends RxtxConnection.SerialState
{

	static final RxtxConnection.SerialState INSTANCE = new SerialStateObdInitialized();

	private SerialStateObdInitialized()
	{
	}
	protected int incomplCount = 0;
	private int eventid = 0;
	protected final byte[] buffer = new byte[1024];
	protected int data;
	protected int len;
	protected boolean complete;
	protected int lineStart;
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
		//NOTE: same as connected
		SerialStateConnected.INSTANCE.disconnect(conn);
	}

	@Override
	protected void send(RxtxConnection conn, SerialRequest request)
	{
		//NOTE: same as connected
		SerialStateConnected.INSTANCE.send(conn, request);
	}

	@Override
	protected ElmResponse sendRequest(RxtxConnection conn, ElmRequest request)
			throws IOException
	{
		ElmResponse result = null;

		LOGGER.log(Level.FINEST, "Sending request: {0}", request);
		this.changeState(conn, SerialStateCommunicating.INSTANCE);

		this.transmit(conn, request.getBytes());
		List<String> responseArray = new ArrayList<>();

		// len, lineStart and complete are this class's fields, while d, line, lineCount and
		// currLine below are not declared here.
		len = 0;
		lineStart = 0;
		complete = false;
		lineCount = 0;

		while ((d = input.read()) > -1)
		{
			buffer[len++] = (byte) d;
			switch (d)
			{
				case 0x0d: //cr
					lineCount++;
					// Bytes from lineStart up to, but not including, the CR form the line.
					currLine = Arrays.copyOfRange(buffer, lineStart, len - 1);
					line = new String(currLine);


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
					lineStart = len;
					LOGGER.log(Level.FINER, "<LF>");
					break;
				case 0x3e: //>
					complete = true;
					break;
			}

			// Same stop rule as Connected: a prompt with nothing more available ends the read.
			if (d == 0x3e && input.available() == 0)
			{
				break;
			}
		}

		// An empty read keeps this state and returns null.
		if (len == 0) //probably timeout
		{
			LOGGER.log(Level.WARNING, "Received no data, timeout: {0}", conn.serialPort.getReceiveTimeout());
			this.changeState(conn, INSTANCE);
			return null;
		}


		String rawString = new String(Arrays.copyOfRange(buffer, 0, len));
		// A reply containing the ELM_ID keyword text drops back to Connected and yields null
		// instead of a response.
		if(rawString.contains(ConnectionStateListener.Keyword.ELM_ID.getText()))
		{
			this.changeState(conn, SerialStateConnected.INSTANCE);
			return null;
		}

		if (!complete)
		{
			LOGGER.log(Level.WARNING, "Received incoplete response: {0}", ElmUtils.formatBytes(Arrays.copyOfRange(buffer, 0, len)));
		}

		try
		{
			// Parsing the status sits inside the try too, so a throw from either step leaves
			// result null and still restores this state.
			errorMessage = ElmResponse.verifyErrorStatus(rawString);
			result = request.createResponse(errorMessage, responseArray.toArray(new String[responseArray.size()]));
		}
		catch (Throwable t)
		{
			LOGGER.log(Level.SEVERE, "Error while creating response: {0}", t.toString());
		}

		this.changeState(conn, INSTANCE);

		return result;
	}

	@Override
	protected void handleSerialEvent(RxtxConnection conn, SerialPortEvent event, SerialRequest currentRequest)
	{
	}
}
