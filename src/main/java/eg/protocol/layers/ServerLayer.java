package eg.protocol.layers;

import eg.common.debug.Debug;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Warstwa serwera tcp/ip. Nawiązywane jest połączenie z tylko jednym klientem.
 * Klient pracuje w trybie keep-alive. Jeśli ilość klientów przekroczy wartość
 * równą 1, serwer zamyka połączenie do poprzedniego klienta.
 * 
 */
public class ServerLayer extends AbstractStreamLayer implements Runnable {
	/** strumień odbioru danych */
	private InputStream receiveStream;
	/** strumień wysyłania danych */
	private OutputStream sendStream;
	/** obiekt serwera */
	private ServerSocket serverSocket;
	/** obiekt klienta */
	private Socket clientSocket;
	/** obiekt wątku */
	private Thread th;
	/** zmienna logiczna pracy wątka */
	private volatile boolean thOn;

	/**
	 * Konstruktor domyślny serwera
	 */
	public ServerLayer() {
		thOn = false;
		clientSocket = null;
		serverSocket = null;
	}

	/**
	 * Uruchomienie serwera na określonym porcie.
	 * 
	 * @param pPortNr
	 *            - numer portu na którym uruchamiamy serwer
	 * @return - czy rozpoczęcie pracy się poprawnie wykonało
	 */
	public boolean start(int pPortNr) {
		stop();
		try {
			serverSocket = new ServerSocket(pPortNr);
			// The 1 s accept timeout makes the loop recheck thOn at least every second.
			serverSocket.setSoTimeout(1000);

			th = new Thread(this);
			th.start();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Zatrzymanie serwera
	 */
	public void stop() {
		if (isStarted()) {
			debug(Debug.LEVEL_DEBUG, "stop", "Rozpoczecie zatrzymywania");
			thOn = false;
			th.interrupt();
			try {
				// Waits up to 2 s, longer than one accept timeout, so the thread normally ends
				// before the sockets close.
				th.join(2000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				clientSocket.close();
			} catch (Exception e) {
			}
			try {
				serverSocket.close();
			} catch (Exception e) {
			}
			clientSocket = null;
			serverSocket = null;
			debug(Debug.LEVEL_INFO, "stop", "Zatrzymanie serwera");
		}
	}

	/**
	 * @return - czy serwer jest uruchomiony
	 */
	public boolean isStarted() {
		return thOn;
	}

	/**
	 * @return czy aktualnie jest nawiązane połączenie przez serwer.
	 */
	@Override
	public boolean isOpen() {
		// Open means a client is connected, regardless of whether the accept thread runs.
		return ((clientSocket != null) && (!clientSocket.isClosed()));
	}

	/**
	 * @return strumień odbioru danych
	 */
	@Override
	public InputStream getReceiveStream() {
		return receiveStream;
	}

	/**
	 * @return strumień wysyłania danych
	 */
	@Override
	public OutputStream getSendStream() {
		return sendStream;
	}

	/**
	 * Metoda wywoływana w wątku w trakcie pracy serwera
	 */
	@Override
	public void run() {
		// isStarted() becomes true only once this thread runs, not when start() returns.
		thOn = true;
		Socket lastClientSocket;
		clientSocket = null;
		debug(Debug.LEVEL_INFO, "runThread", "Start serwera");
		while (thOn) {
			try {
				lastClientSocket = clientSocket;
				// A new client replaces the previous one. The streams switch to the new socket
				// before the old socket is closed.
				clientSocket = serverSocket.accept();
				// Reads from the client give up after 200 ms.
				clientSocket.setSoTimeout(200);
				clientSocket.setKeepAlive(true);
				// Disable Nagle so small frames go out without delay.
				clientSocket.setTcpNoDelay(true);
				sendStream = clientSocket.getOutputStream();
				receiveStream = clientSocket.getInputStream();
				if (lastClientSocket != null) {
					lastClientSocket.close();
				}
				debug(Debug.LEVEL_INFO, "runThread", "Polaczenie klienta");
			} catch (SocketTimeoutException se) {
			} catch (Exception e) {
				// Any other error drops the current client reference; the loop keeps accepting.
				clientSocket = null;
				e.printStackTrace();
			}
		}
	}
}
