/*
 * Handles an open, idle serial link to the ELM adapter as one singleton state of RxtxConnection.
 * sendRequest does a blocking exchange. It marks the connection Communicating, transmits, reads
 * bytes into inherited buffer fields until a '>' prompt with nothing more pending, splits them
 * into lines at CR, and then restores this state. A SEARCHING line or BUS_INIT text seen mid-read
 * hands the rest of the read to the Searching or BusInit state. send switches to event-driven
 * Listening, and disconnect releases the port and moves to Disconnected.
 */
package eg.elm.conn.rxtx;

import eg.elm.ElmRequest;
import eg.elm.ElmRequestObd;
import eg.elm.ElmResponse;
import eg.elm.conn.ConnectionStateListener;
import eg.elm.conn.SerialRequest;

import gnu.io.SerialPortEvent;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

class SerialStateConnected extends RxtxConnection.SerialState
{

	static final RxtxConnection.SerialState INSTANCE = new SerialStateConnected();

	private SerialStateConnected()
	{

	}
	protected List<String> lines;
	/**
	 * Holds the status parsed from the last raw reply; since INSTANCE is a static singleton, every
	 * connection in this state shares it.
	 */
	protected ElmResponse.ElmErrorMessage errorMessage;
	protected long customSendInterval = 200;

	@Override
	protected boolean connect(RxtxConnection serialConnection)
	{
		// NOTE: this schould never happen
		LOGGER.severe("Trying to connect while already connected!");
		return false;
	}

	@Override
	protected void disconnect(RxtxConnection conn)
	{
		// Without a port identifier nothing was opened, so there is nothing to close.
		if (conn.commPortIdentifier == null)
		{
			LOGGER.info("Disconnect stopped no port identifier");
			return;
		}

		// Streams and port are released only when the identifier reports the port as owned;
		// otherwise the state stays Connected and only the owner is logged.
		if(conn.commPortIdentifier.isCurrentlyOwned()){
			try
			{
				input.close();
				conn.output.close();
			}
			catch (IOException ex)
			{
				LOGGER.log(Level.SEVERE, "Failed to close {0} ({1}){2}", new Object[]
				{
					conn.serialPort.getName(), ex.getMessage(), ex.getCause()
				});
			}
			// Runs even when closing a stream threw, so the listener and port are still released.
			conn.serialPort.removeEventListener();
			conn.serialPort.close();

			LOGGER.log(Level.INFO, "Port {0} closed.", conn.serialPort.getName());
			this.changeState(conn, SerialStateDisconnected.INSTANCE);
		}else{
			LOGGER.log(Level.INFO, "currently owned by: {0}", conn.commPortIdentifier.getCurrentOwner());
		}
	}

	@Override
	protected void send(RxtxConnection conn, SerialRequest request)
	{
		LOGGER.severe("send request ivoked");
		// The request goes out only when setAsListener returns true; otherwise it is dropped
		// without a log entry.
		if (conn.setAsListener())
		{
			this.changeState(conn, SerialStateListening.INSTANCE);
			conn.send(request);
		}
	}

	@Override
	protected ElmResponse sendRequest(RxtxConnection conn, ElmRequest request)
			throws IOException, UnsupportedCommOperationException
	{
		ElmResponse result = null;

		if (request instanceof ElmRequestObd)
		{
			// OBD requests get a 2000 ms receive timeout; other requests keep whatever timeout the
			// port already has.
			conn.serialPort.enableReceiveTimeout(2000);
		}

		LOGGER.log(Level.FINEST, "Sending request: {0}", request);
		this.changeState(conn, SerialStateCommunicating.INSTANCE);

		this.transmit(conn, request.getBytes());
		List<String> responseArray = new ArrayList<>();

		// These read cursors are not declared in this class and persist between calls, so they are
		// reset before each exchange.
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
				// The slice stops before the CR just stored: for "41 00\r" with lineStart 0, len
				// is 6 and bytes 0..4 become "41 00".
				currLine = Arrays.copyOfRange(buffer, lineStart, len - 1);
				String line = new String(currLine);
				if (line.equals(ConnectionStateListener.Keyword.SEARCHING.getText()))
				{
					conn.getKeywordListener().keywordEncountered(ConnectionStateListener.Keyword.SEARCHING);
					this.changeState(conn, SerialStateSearching.INSTANCE);
					// Searching goes on reading the same reply without transmitting again, and its
					// result is returned directly.
					return SerialStateSearching.INSTANCE.sendRequest(conn, request);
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
				// Moving lineStart past the LF keeps it out of the next line's slice.
				lineStart = len;
				break;
			case 0x3e: //>
				complete = true;
				break;
			default:
				// The unfinished line is checked on every ordinary byte, so BUS_INIT text is
				// caught before its line ends.
				line = new String(Arrays.copyOfRange(buffer, lineStart, len));
				if (line.contains(ConnectionStateListener.Keyword.BUS_INIT.getText()))
				{
					conn.getKeywordListener().keywordEncountered(ConnectionStateListener.Keyword.BUS_INIT);
					this.changeState(conn, SerialStateBusInit.INSTANCE);
					return SerialStateBusInit.INSTANCE.sendRequest(conn, request);
				}
			}

			// Reading stops only at a prompt with no bytes left waiting; a prompt followed by more
			// data keeps the loop going.
			if (d == 0x3e && input.available() == 0)
			{
				break;
			}
		}

		// len stays 0 when read returned -1 before any byte arrived; the state is restored and
		// null returned.
		if (len == 0) //probably timeout
		{
			LOGGER.log(Level.WARNING, "Received no data, timeout: {0}", conn.serialPort.getReceiveTimeout());
			this.changeState(conn, INSTANCE);
			return null;
		}

		String rawString = new String(Arrays.copyOfRange(buffer, 0, len));

		byte[] rawArray = Arrays.copyOfRange(buffer, 0, len);
		LOGGER.finest(Arrays.toString(rawArray));

		if (!complete)
		{
			LOGGER.log(Level.WARNING, "Received incoplete response: {0}", rawString);
		}

		errorMessage = ElmResponse.verifyErrorStatus(rawString);

		try
		{
			// If building the response throws, the error is logged and null is returned, but the
			// state is still restored below.
			result = request.createResponse(errorMessage, responseArray.toArray(new String[responseArray.size()]));
		}
		catch (Throwable t)
		{
			LOGGER.log(Level.SEVERE, "Error creating response {0}", t.toString());
		}
		this.changeState(conn, INSTANCE);

		return result;

	}

	@Override
	protected void handleSerialEvent(RxtxConnection conn, SerialPortEvent event, SerialRequest currentRequest)
	{
		LOGGER.log(Level.SEVERE, "Serial event while in Connected state");
	}
}
