package eg.protocol.layers;

import eg.common.debug.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortList;
import jssc.SerialPortTimeoutException;

/**
 * Warstwa komunikacyjna: port szeregowy (jSSC) lub gniazdko TCP.
 *
 */
public class RsJsscLayer extends AbstractRsLayer {
	private SerialPort serial;
	private Socket socket;
	private InputStream receiveStream;
	private OutputStream sendStream;
	private int timeout;
	private String portName;

	/**
	 * Konstruktor bez otwierania portu.
	 */
	public RsJsscLayer(){
		super();
	}
	
	/**
	 * 
	 * @param pPortName port który ma być otwarty
	 * @param pBaudRate baudRate nawiązywanego połączenia
	 * @param pTimeout czas oczekiwania na dane z wejścia szeregowego (gniazdka).
	 */
	public RsJsscLayer(String pPortName, int pBaudRate, int pTimeout){
		super();
		open(pPortName,pBaudRate,pTimeout);
	}

	/**
	 * @return jeżeli gniazdko istnieje i jest otwarte zwraca true, w przeciwnym razie false
	 */
	@Override
	public boolean isOpen() {
		// Open means a serial port reporting open or a socket not yet closed. close sets both to
		// null.
		if (!(((serial != null)&&(serial.isOpened()))||
			((socket != null)&&(!socket.isClosed())))) return false;
		return true;
	}
	
	/**
	 * zamyka gniazdko komunikacyjne jeżeli istnieje i jest otwarte 
	 */
	@Override
	public void close() {
		if (isOpen()){
			try {
				if (serial != null) serial.closePort();
			} catch (Exception e) {}		

			if ((socket != null)&&(!socket.isClosed())) {
				try {
					socket.close();
				} catch (Exception e) {}				
			}
			
			serial=null;
			socket=null;			
		}		
	}
	
	@Override
	public InputStream getReceiveStream(){
		return receiveStream;
	}
	
	@Override
	public OutputStream getSendStream(){
		return sendStream;
	}
	
	/**
	 * otwiera serial o nazwie pPortName 
	 * Serial jest otwierany jeżeli w pPortName nie wystąpi znak ":", w takiej postaci
	 * "host:port"
	 * Następnie jest ustawiany timeout.
	 * @param pPortName nazwa interfejsu komunikacyjnego do otwarcia
	 * @param pBaudRate baudRate ustawiony w serialu
	 * @param pTimeout ustawiany timeout na upływający czas, gdy program oczekuje pakietu.
	 * @return zwraca true jeżeli otwórzy sie serial z nastawami bez wyjatku, w przeciwnym wypadku false
	 */
	@Override
	public final boolean open(String pPortName, int pBaudRate, int pTimeout){
		// Any earlier port or socket is released first.
		close();
		portName=pPortName;
		timeout=pTimeout;			
		int separator = pPortName.indexOf(":");
		// A colon after the first character selects TCP. Text before the first colon is the host,
		// and the rest must be a whole number: "dev:4001" gives host dev, port 4001. A leading
		// colon falls to the serial branch.
		if (separator > 0){		//wykorzystuje gniazdko zamiast portu, format "host:port"
			try {
				String hostName=pPortName.substring(0, separator);
				int portNr=Integer.valueOf(pPortName.substring(separator+1));
				socket = new Socket();
				// Connecting waits up to 3000 ms whatever pTimeout is. pTimeout becomes the socket
				// read timeout.
				socket.connect(new InetSocketAddress(hostName, portNr), 3000);
				socket.setSoTimeout(pTimeout);
				sendStream = socket.getOutputStream();
				receiveStream = socket.getInputStream();
				return true;
			}catch (NumberFormatException e) {
				debug(Debug.LEVEL_WARNING, "open", "niewlasciwy format adresu: %s\n", pPortName);
			}catch (UnknownHostException e) {
				debug(Debug.LEVEL_WARNING, "open", "Nieznany host: %s\n", pPortName);
			} catch (ConnectException e) {
				debug(Debug.LEVEL_WARNING, "open", "Odrzucone polaczenie przez host: %s\n",pPortName);
			} catch (NoRouteToHostException e) {
				debug(Debug.LEVEL_WARNING, "open", "Brak drogi do hosta: %s\n", pPortName);
			} catch (SocketTimeoutException e) {
				debug(Debug.LEVEL_DEBUG, "open", "Timeout otwierania gniazdka: %s\n", pPortName);
			} catch (SocketException e) {
				debug(Debug.LEVEL_WARNING, "open", "Blad zakmnietego gniazdka podczas otwierania: %s\n", pPortName);				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else { //ponizej obsluga portu szeregowego
			serial = new SerialPort(portName);		
			try{
				serial.openPort();
				serial.setParams(pBaudRate, SerialPort.DATABITS_8,
					SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
				receiveStream = new InputStream() {			
					@Override
					public int read() throws IOException {
						// Checked on every call because close sets serial to null, so a stream
						// kept after close throws.
						if ((serial == null)||(!serial.isOpened())) throw new IOException();
						int[] buff;
						try {
							// timeout is read on each call, so it follows the latest open. 0 means
							// read with no time limit.
							if(timeout!=0){
								buff = serial.readIntArray(1,timeout);
							}else{
								buff = serial.readIntArray(1);
							}
						} catch (SerialPortException e) {
							throw new IOException();
						} catch (SerialPortTimeoutException e) {
							// A read timeout returns -1, which stream readers take as end of data.
							return -1;	
						} catch (Exception e) {
							e.printStackTrace();
							return -1;
						}
						if ((buff == null)||(buff.length<1)) return -1;
						return buff[0];
					}
					@Override
					public int available() throws IOException {
						if ((serial == null)||(!serial.isOpened())) throw new IOException();
						int retVal = 0;
						try{
							retVal = serial.getInputBufferBytesCount();
						}catch(Exception e){
							throw new IOException();
						}
						// A negative count is reported as 0.
						if (retVal<0) retVal=0;
						return retVal;
					}
				};
				sendStream = new OutputStream() {
					@Override
					public void write(int i) throws IOException {
						if ((serial == null)||(!serial.isOpened())) throw new IOException();
						try {
							if (!serial.writeInt(i)) throw new IOException();
						} catch (Exception e) {
							throw new IOException();
						}
					}
					@Override
					public void flush() throws IOException {
						if (serial == null) throw new IOException();
						try {
							// Polls every 1 ms until the output buffer is empty. Any error ends
							// the wait silently.
							while(serial.getOutputBufferBytesCount()>0) {
								try {
									Thread.sleep(1);
								} catch (InterruptedException ie) {//wyjście z blokowania
								} catch (Exception e) {
									e.printStackTrace();
								}						
							}
						} catch (Exception e) {
						}
					}
				};
				return true;			
			}catch (SerialPortException e) {
				// jSSC gives the reason as text, so it is matched by string.
				if (e.getExceptionType().equals("Port busy")){
					debug(Debug.LEVEL_WARNING, "open", "port jest w uzyciu: %s", pPortName);
				}else if (e.getExceptionType().equals("Port not found")){
					debug(Debug.LEVEL_WARNING, "open", "nie ma takiego portu: %s", pPortName);
				} else {
					debug(Debug.LEVEL_WARNING, "open", "portu: %s %s", pPortName, e.getExceptionType());				
				}		
			}catch (Exception e) {
				e.printStackTrace();
			}
			// setParams can fail after openPort succeeded, so the port is closed here.
			if (serial.isOpened()){
				try {
					serial.closePort();
				} catch (Exception e) {
				}
			}
		}
		// Every failed path leaves both fields null, so isOpen returns false.
		serial=null;
		socket=null;
		return false;
	}

	/**
	 * zwraca tablicę interfejsów komunikacyjnych
	 * @return String[] lista portów komunikacyjnych
	 */
	@Override
	public String[] getPortNameList() {
		return SerialPortList.getPortNames();
	}

	/**
	 * gdy połączenie nie jest otwarte to funkcja zwraca null, w przeciwnym razie
	 * obecną nazwę portu
	 * @return obecna nazwa portu
	 */
	@Override
	public String getPortName(){
		if (!isOpen()) return null;
		return portName;
	}


}
