/*
 * Handles event-driven traffic. send only records and transmits the request, and the reply is
 * parsed later in handleSerialEvent when the port reports DATA_AVAILABLE. Each event reads
 * everything available into this state's own buffer and splits it into lines at CR. It reports
 * SEARCHING, BUS_INIT_OK and BUS_INIT keywords to the request's keyword listener. On the '>'
 * prompt it passes an ElmResponse to the request's reception listener. sendRequest returns null
 * here, and disconnect removes the listener, restores Connected and closes the connection.
 */
package eg.elm.conn.rxtx;

import eg.elm.ElmRequest;
import eg.elm.ElmResponse;
import eg.elm.conn.ConnectionStateListener;
import eg.elm.conn.SerialRequest;

import gnu.io.SerialPortEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

/**
 * State during which awaiting for events in SerialEventListener, just proces
 * events and close. That implementation should lower locking times for
 * RxtxConnection.
 */
public class SerialStateListening extends RxtxConnection.SerialState
{

	static final RxtxConnection.SerialState INSTANCE = new SerialStateListening();

	private SerialStateListening()
	{
	}
	/**
	 * Counts events in a row that ended without a prompt; a complete event resets it to 0.
	 */
	protected int incomplCount = 0;
	private int eventid = 0;
	protected final byte[] buffer = new byte[1024];
	protected int d;
	protected int len;
	protected boolean complete;
	protected int lineStart;
	protected List<String> lines;
	protected ElmResponse.ElmErrorMessage errorMessage;

	@Override
	protected boolean connect(RxtxConnection conn)
	{
		// NOTE: this should never happen
		LOGGER.severe("Trying to connect while already connected!");
		return false;
	}

	@Override
	protected void disconnect(RxtxConnection conn)
	{
		conn.removeListener();
		this.changeState(conn, SerialStateConnected.INSTANCE);
		conn.close();
	}

	@Override
	protected void send(RxtxConnection conn, SerialRequest request)
	{
		// The first request stays current; later sends are transmitted without replacing it.
		if (conn.currentRequest == null)
		{
			conn.currentRequest = request;
		}
		
		try
		{
			this.transmit(conn, request.getBytes());
			LOGGER.fine(request.toString());
		}
		catch (IOException ex)
		{
			LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	@Override
	protected ElmResponse sendRequest(RxtxConnection conn, ElmRequest request)
	{
		//NOTE: at this state this should bycalled only via event listener event, so return null
		return null;
	}

	@Override
	protected void handleSerialEvent(RxtxConnection conn, SerialPortEvent event, SerialRequest currRequest)
	{
		complete = false;
		LOGGER.log(Level.FINEST, "Initial serial event {0}", event.getEventType());
		// Other event types are only logged.
		if (event.getEventType() == SerialPortEvent.DATA_AVAILABLE)
		{
			try
			{
				// Each event starts with an empty line list and buffer position, so nothing
				// carries over from an earlier event.
				lines = new ArrayList<>();
				len = 0;

				lineStart = 0;

				while ((d = input.read()) > -1)
				{
					buffer[len++] = (byte) d;
					switch (d)
					{
					case 0x3e: //>
						// Falls through into the CR case so the text before the prompt is still
						// closed as a line; len - 1 drops the '>' just as it drops a CR.
						complete = true;
						// the prompt also ends the current line
					case 0x0d: //cr -change line
						String line = new String(Arrays.copyOfRange(buffer, lineStart, len - 1));
						LOGGER.info(line);

						boolean obdInit = false;
						// Progress keywords go to the listener and are left out of the response
						// lines.
						if (line.equals(ConnectionStateListener.Keyword.SEARCHING.getText()))
						{
							currRequest.keywordListener.keywordEncountered(ConnectionStateListener.Keyword.SEARCHING);
							obdInit = true;
						}
						else if (line.equals(ConnectionStateListener.Keyword.BUS_INIT_OK.getText()))
						{
							currRequest.keywordListener.keywordEncountered(ConnectionStateListener.Keyword.BUS_INIT_OK);
							obdInit = true;
						}

						if (!obdInit)
						{
							if (line.length() != 0)
							{
								lines.add(line);
							}
						}
						lineStart = len;
						break;
					case 0x0a: //nl
						lineStart = len;
						break;
					default:
						line = new String(Arrays.copyOfRange(buffer, lineStart, len));
						// Checked on every byte of an unfinished line, so once BUS_INIT text is
						// present the listener hears it again for each further byte until the line
						// ends.
						if (line.contains(ConnectionStateListener.Keyword.BUS_INIT.getText()))
						{
							currRequest.keywordListener.keywordEncountered(ConnectionStateListener.Keyword.BUS_INIT);
						}

					}
				}

				if (complete)
				{
					incomplCount = 0;
					// The error status comes from the whole raw text, keywords and prompt
					// included, not from the filtered lines.
					errorMessage = ElmResponse.verifyErrorStatus(new String(Arrays.copyOfRange(buffer, 0, len)));
					LOGGER.log(Level.INFO, "{0}\t{1}", new Object[]
					{
						String.valueOf(currRequest),
						lines.toString()
					});

					if (currRequest != null)
					{
						// The request wrapped in the response comes from conn.currentRequest,
						// while the listener comes from the request passed with the event.
						ElmResponse er = new ElmResponse(conn.currentRequest.getElmRequest(), errorMessage,
								lines.toArray(new String[lines.size()]))
						{
							@Override
							public String toString()
							{
								return "response";
							}
						};
						currRequest.receptionListener.responseReceived(er);

						//TODO get listener from conn
					}
					else
					{
						LOGGER.log(Level.SEVERE, "Received data: {0} while no request", new String(Arrays.copyOfRange(buffer, 0, len)));
					}
				}
				else
				{
					// Lines from an event without a prompt are only logged and then dropped.
					incomplCount++;
					LOGGER.log(Level.WARNING, "INCOMPLETE RESPONSE: \"{0}\"", new String(Arrays.copyOfRange(buffer, 0, len)));
				}
			}
			catch (IOException ex)
			{
				LOGGER.log(Level.WARNING, "Receive data error{0}", ex.getClass().getName());

			}

		}
	}
}
