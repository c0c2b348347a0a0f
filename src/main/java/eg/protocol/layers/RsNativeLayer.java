/*
 * Gives AbstractRsLayer a byte-stream link that is either a TCP socket or a serial port opened
 * through the jssc native interface, with open choosing between them from the port name. A name
 * with a colon after its first character is split into host and port number and connected as a
 * socket. Any other name is opened as a serial port and wrapped in anonymous InputStream and
 * OutputStream classes that poll the native buffers. Both paths fill the same receiveStream and
 * sendStream fields, and isOpen, close and getPortName treat the link as open while the serial
 * handle is non-negative or the socket is unclosed.
 */
package eg.protocol.layers;

import eg.common.debug.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.UnknownHostException;

import jssc.SerialNativeInterface;
import jssc.SerialPortList;

/**
 * Warstwa bezpośrednio korzystająca z modułu obsługi portu szeregowego.
 *
 */
public class RsNativeLayer extends AbstractRsLayer {
	/** interfejs natywny obsługi portu szeregowego */
	private SerialNativeInterface serial;
	/** uchwyt otwarcia portu szeregowego */
	private long handlePort = -1;
	/** Socket tcp (dla połączeń sieciowych) */
	private Socket socket;
	/** strumień odbioru danych */
	private InputStream receiveStream;
	/** strumień wysyłania danych */
	private OutputStream sendStream;
	/** ilość ms do wygaśnięcia komunikacji */
	private int timeout;
	/** nazwa portu do wyświetlenia */
	private String portName;

	/**
	 * Konstruktor domyślny
	 */
	public RsNativeLayer() {
		// Only the native interface is created here; no port is opened, so the handle stays -1 and
		// isOpen returns false until open succeeds.
		serial = new SerialNativeInterface();
	}

	/**
	 * Konstruktor tworzący warstwę natychmiast z otwarciem portu.
	 * 
	 * @param pPortName - parametry otwarcia portu
	 * @param pBaudRate
	 * @param pTimeout
	 */
	public RsNativeLayer(String pPortName, int pBaudRate, int pTimeout) {
		serial = new SerialNativeInterface();
		// The boolean result of open is dropped here, so callers must check isOpen to learn
		// whether the port opened.
		open(pPortName, pBaudRate, pTimeout);
	}

	@Override
	public boolean isOpen() {
		// The link counts as open when the serial handle is zero or more, or when a socket exists
		// and is not closed; both must fail for false.
		if ((handlePort < 0) && ((socket == null) || (socket.isClosed())))
			return false;
		else
			return true;
	}

	@Override
	public void close() {
		if (isOpen()) {
			// The handle is reset to -1 so the stream wrappers, which test handlePort on every
			// call, throw IOException instead of using a closed port.
			if (handlePort >= 0) {
				serial.closePort(handlePort);
				handlePort = -1;
			}
			if ((socket != null) && (!socket.isClosed())) {
				try {
					socket.close();
				} catch (Exception e) {
				}
			}
			socket = null;
		}
	}

	@Override
	public InputStream getReceiveStream() {
		return receiveStream;
	}

	@Override
	public OutputStream getSendStream() {
		return sendStream;
	}

	@Override
	public final boolean open(String pPortName, int pBaudRate, int pTimeout) {
		// The earlier link is closed first, so a layer never holds a socket and a serial handle at
		// once.
		close();
		portName = pPortName;
		timeout = pTimeout;
		int separator = pPortName.indexOf(":");
		// separator > 0 needs at least one character before the colon: "localhost:5000" gives host
		// "localhost" and port 5000, while ":5000" or "COM3" goes to the serial branch.
		if (separator > 0) {
			try {
				String hostName = pPortName.substring(0, separator);
				int portNr = Integer.valueOf(pPortName.substring(separator + 1));
				socket = new Socket(hostName, portNr);
				// The timeout becomes the socket read timeout in milliseconds, so reads on
				// receiveStream throw SocketTimeoutException when nothing arrives in time.
				socket.setSoTimeout(pTimeout);
				sendStream = socket.getOutputStream();
				receiveStream = socket.getInputStream();
				return true;
			} catch (NumberFormatException e) {
				debug(Debug.LEVEL_WARNING, "open", "niewlasciwy format adresu: %s\n", pPortName);
			} catch (UnknownHostException e) {
				debug(Debug.LEVEL_WARNING, "open", "Nieznany host: %s\n", pPortName);
			} catch (ConnectException e) {
				debug(Debug.LEVEL_WARNING, "open", "Odrzucone polaczenie przez host: %s\n", pPortName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			handlePort = serial.openPort(portName, true);
			if (handlePort >= 0) {
				// 8 bitów danych, 1 bit stopu, brak parzystości
				serial.setParams(handlePort, pBaudRate, 8, 1, 0, true, true, 0);
				receiveStream = new InputStream() {
					@Override
					public int read() throws IOException {
						if (handlePort < 0)
							throw new IOException();
						// limit oczekiwania liczony osobno dla każdego odczytu
						int waitLeft = timeout;
						// Index 0 of getBuffersBytesCount is the input byte count and index 1 the
						// output count. Each pass sleeps about 1 ms, so timeout acts as a rough
						// millisecond limit. A timeout of zero or less skips the wait and reads at
						// once.
						while ((waitLeft > 0) && (serial.getBuffersBytesCount(handlePort)[0] <= 0)) {
							waitLeft--;
							// The check comes after the decrement, so a timeout of 1 returns -1
							// without sleeping and a timeout of 3 sleeps at most twice.
							if (waitLeft == 0)
								return -1;
							try {
								Thread.sleep(1);
							} catch (InterruptedException ie) {
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						byte[] buff1 = serial.readBytes(handlePort, 1);
						if ((buff1 != null) && (buff1.length >= 1))
							return (buff1[0] & 0xFF);
						return -1;
					}

					@Override
					public int available() throws IOException {
						if (handlePort < 0)
							throw new IOException();
						int[] buff = serial.getBuffersBytesCount(handlePort);
						// A null, empty or negative count is reported as 0 instead of failing.
						if ((buff != null) && (buff.length >= 1) && (buff[0] >= 0))
							return buff[0];
						else
							return 0;
					}
				};
				sendStream = new OutputStream() {
					@Override
					public void write(int value) throws IOException {
						if (handlePort < 0)
							throw new IOException();
						// Each call sends one byte; array writes go through OutputStream's
						// default, which calls this once per byte.
						serial.writeBytes(handlePort, new byte[] { (byte) value });
					}

					@Override
					public void flush() throws IOException {
						if (handlePort < 0)
							throw new IOException();
						// Blocks with no time limit until the output buffer count reaches zero.
						while (serial.getBuffersBytesCount(handlePort)[1] > 0) {
							try {
								Thread.sleep(1);
							} catch (InterruptedException ie) {
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				};
				return true;
			} else {
				// Codes -1 to -4 each log their own warning and any other negative code logs a
				// generic one. The handle stays negative, so isOpen stays false.
				if (handlePort == -1)
					debug(Debug.LEVEL_WARNING, "open", "port jest zajety: %s", pPortName);
				else if (handlePort == -2)
					debug(Debug.LEVEL_WARNING, "open", "nie ma takiego portu: %s", pPortName);
				else if (handlePort == -3)
					debug(Debug.LEVEL_WARNING, "open", "brak dostepu do portu: %s", pPortName);
				else if (handlePort == -4)
					debug(Debug.LEVEL_WARNING, "open", "nieprawidlowy port: %s", pPortName);
				else
					debug(Debug.LEVEL_WARNING, "open", "blad otwierania portu: %s", pPortName);
			}
		}
		// Every failed path reaches this line. Clearing the socket keeps a partly set up socket
		// from making isOpen report true.
		socket = null;
		return false;
	}

	@Override
	public String[] getPortNameList() {
		return SerialPortList.getPortNames();
	}

	@Override
	public String getPortName() {
		// portName is kept after close, so this check is what returns null when no link is open.
		if (!isOpen())
			return null;
		return portName;
	}
}
