/*
 * Handles the state in which no port is open. connect does the real work: it checks who owns the
 * port, opens it for up to 2000 ms, configures 8 data bits, 1 stop bit and no parity at the
 * connection's baud rate, binds the streams and moves to Connected. disconnect, send and serial
 * events only log. sendRequest starts a reconnect instead.
 */
package eg.elm.conn.rxtx;

import eg.elm.ElmRequest;
import eg.elm.ElmResponse;
import eg.elm.conn.SerialRequest;

import gnu.io.CommPort;
import gnu.io.PortInUseException;
import gnu.io.RXTXPort;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.util.logging.Level;

public class SerialStateDisconnected extends RxtxConnection.SerialState
{

	static final RxtxConnection.SerialState INSTANCE = new SerialStateDisconnected();
	private static final String errorMessage = "Not connected to any port!";

	private SerialStateDisconnected()
	{
	}

	@Override
	protected boolean connect(RxtxConnection conn)
	{
		LOGGER.log(Level.INFO, "Trying to connect to port {0} with {1} baud.", new Object[]
		{
			conn.commPortIdentifier.getName(), conn.getBaudRate().toString()
		});
		boolean success = false;
		CommPort commPort;
		try
		{
			LOGGER.log(Level.WARNING, "About to check wheather port {0} is owned", conn.commPortIdentifier.getName());
			// A port owned under RxtxConnection's own class name is treated as this program's and
			// opening continues; any other owner aborts with false.
			if (conn.commPortIdentifier.isCurrentlyOwned())
			{
				String currentOwner = conn.commPortIdentifier.getCurrentOwner();
				if (!currentOwner.equals(RxtxConnection.class.getName()))
				{
					LOGGER.log(Level.SEVERE, "Port {0} is currently owned by: {1}", new Object[]
					{
						conn.commPortIdentifier.getName(), currentOwner
					});
					return false;
				}
				else
				{
					LOGGER.log(Level.SEVERE, "Port {0} is owned by Elms SerialConnection", conn.commPortIdentifier.getName());
				}
			}
			//TODO: close such disconnect?
			LOGGER.log(Level.WARNING, "About to open port {0} : Identifier: {1} ", new Object[]
			{
				conn.commPortIdentifier.getName(), conn.commPortIdentifier.hashCode()
			});

			// Opens under RxtxConnection's class name, the owner name the check above accepts,
			// waiting up to 2000 ms for the port.
			commPort = conn.commPortIdentifier.open(RxtxConnection.class.getName(), 2000);
			System.out.println();
			LOGGER.log(Level.FINE, "Port {0} opened successfully", conn.commPortIdentifier.getName());
		}
		catch (PortInUseException ex)
		{
			LOGGER.log(Level.SEVERE, ex.getMessage());
			return false;
		}
		catch (Throwable t)
		{
			LOGGER.log(Level.SEVERE, t.getMessage());
			return false;
		}

		try
		{
			// conn.serialPort has type RXTXPort, so any other port implementation is closed again
			// and refused.
			if (commPort instanceof RXTXPort)
			{
				conn.serialPort = (RXTXPort) commPort;
				conn.serialPort.setSerialPortParams(conn.getBaudRate().getRate(), SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
				conn.serialPort.setRTS(false);
				conn.serialPort.setDTR(false);
				conn.serialPort.enableReceiveTimeout(RxtxConnection.DEFAULT_RECEIVE_TIMEOUT);
				// input is assigned on the state, while output is stored on the connection.
				input = conn.serialPort.getInputStream();
				conn.output = conn.serialPort.getOutputStream();
				LOGGER.log(Level.FINE, "Successfully initialized IO stream for  {0}", conn.commPortIdentifier.getName());
				success = true;
			}
			else
			{
				LOGGER.log(Level.SEVERE, "Port: \"{0}\" is not RXTXPort", conn.commPortIdentifier.getName());
				// Each failure after opening closes the port before returning false, so it is not
				// left owned.
				commPort.close();
				return false;
			}
		}
		catch (UnsupportedCommOperationException ex)
		{
			LOGGER.log(Level.SEVERE, "Port: \"{0}\" is not RXTXPort", conn.commPortIdentifier.getName());
			commPort.close();
			return false;
		}
		catch (IOException ex)
		{
			LOGGER.log(Level.SEVERE, "I/O Streams failed to open: ({0}) ", ex.getMessage());
			commPort.close();
			return false;
		}
		// Only reached when every step succeeded, so success is true here.
		this.changeState(conn, SerialStateConnected.INSTANCE);
		return success;
	}

	@Override
	protected void disconnect(RxtxConnection conn)
	{
		LOGGER.log(Level.WARNING, errorMessage);
	}

	@Override
	protected ElmResponse sendRequest(RxtxConnection conn, ElmRequest request)
	{
		LOGGER.log(Level.WARNING, errorMessage + "Trying to reconnect");
		// The request itself is never transmitted; the caller gets null even if reconnecting works
		// and has to send again.
		this.connect(conn);
		return null;
	}

	@Override
	protected void handleSerialEvent(RxtxConnection conn, SerialPortEvent event, SerialRequest currentRequest)
	{
		LOGGER.log(Level.WARNING, errorMessage);
	}

	@Override
	protected void send(RxtxConnection conn, SerialRequest request)
	{
		LOGGER.log(Level.WARNING, errorMessage);
	}
}
