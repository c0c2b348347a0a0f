package eg.protocol.layers;

import eg.common.debug.Debug;

import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Warstwa komunikacyjna: port szeregowy (RXTX) lub gniazdko TCP.
 *
 */
public class RsLayer extends AbstractRsLayer {
	private SerialPort serial;
	private Socket socket;
	private InputStream receiveStream;
	private OutputStream sendStream;
	private String portName;
	private final ArrayList<CommPortIdentifier> commPortIdentifiers = new ArrayList<CommPortIdentifier>();
	
	/**
	 * bezargumentowy konstruktor.
	 */
	public RsLayer(){
		super();
	}
	
	/**
	 * Konstruktor klasy z argumentami.
	 * @param pPortName portName
	 * @param pBaudRate baudrate
	 * @param pTimeout timeout
	 * 
	 */
	public RsLayer(String pPortName, int pBaudRate, int pTimeout){
		super();
		open(pPortName,pBaudRate,pTimeout);
	}

	/**
	 * Sprawdza czy 'serial' lub 'socket' jest otwarte
	 * @return zwraca true jeżeli któreś z gniazdek jest otwarte
	 */
	@Override
	public boolean isOpen() {
		// A non-null serial counts as open without asking the port. close and a failed open set it
		// to null.
		if ((serial == null)&&((socket == null)||(socket.isClosed()))) return false;
		return true;
	}
	
	/**
	 * Zamyka 'serial' lub 'socket' jeżeli jest otwarty
	 */
	@Override
	public void close() {
		if (isOpen()){
			if (serial != null) serial.close();		

			if ((socket != null)&&(!socket.isClosed())) {
				try {
					socket.close();
				} catch (Exception e) {}				
			}
			
			serial=null;
			socket=null;			
		}		
	}
	
	/**
	 * Metoda zwraca strumień odbieranych danych
	 */
	@Override
	public InputStream getReceiveStream(){
		return receiveStream;
	}
	
	/**
	 * Metoda zwraca strumień wysyłanych danych
	 */
	@Override
	public OutputStream getSendStream(){
		return sendStream;
	}
	
	/**
	 * Otwiera nastawione gniazdko. 
	 * 
	 * Serial jest otwierany jeżeli w pPortName nie wystąpi znak ":", w takiej postaci
	 * {host:port}.
	 * Następnie jest ustawiany timeout.
	 * @param pPortName nazwa interfejsu komunikacyjnego
	 * @param pBaudRate ustawiana prędkość komunikacji
	 * @param pTimeout czas 
	 * @return zwraca true jeżeli otwórzy sie serial z nastawami bez wyjatku, w przeciwnym wypadku false
	 */
	@Override
	public final boolean open(String pPortName, int pBaudRate, int pTimeout){
		close();
		portName=pPortName;
		// A colon after the first character selects TCP, with the host before it and the port
		// number after.
		int separator = pPortName.indexOf(":");
		if (separator > 0){//wykorzystuje gniazdko zamiast portu, format "host:port"
			try {
				String hostName=pPortName.substring(0, separator);
				int portNr=Integer.valueOf(pPortName.substring(separator+1));
				socket = new Socket();
				// Connecting waits up to 3000 ms regardless of pTimeout. pTimeout becomes the
				// socket read timeout.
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
			} catch (Exception e){
				e.printStackTrace();
			}
		}else{
			try{
				// On Linux the device file must exist. Otherwise the lookup is skipped and the
				// no-such-port branch reports it. os.name must equal "Linux" exactly.
				if (System.getProperty("os.name").equals("Linux")){
					File pProbnyPort = new File(pPortName);		//sprawdzenie czy plik portu istnieje
					if (!pProbnyPort.exists()) throw new NoSuchPortException();					
				}
				CommPortIdentifier portIdentifier = null;
				int i;				
				// Reuses identifiers cached by getPortNameList. If none matches, i ends at the
				// list size and RXTX is asked directly. With an empty cache the direct lookup
				// always runs.
				for (i=0;i<commPortIdentifiers.size();i++){
					if(commPortIdentifiers.get(i).getName().equals(pPortName)){
						portIdentifier = commPortIdentifiers.get(i);
						break;
					}
				}
				if (i>=commPortIdentifiers.size()) portIdentifier = CommPortIdentifier.getPortIdentifier(pPortName);
				// A port owned by someone else is only logged, and open returns false.
				if (!portIdentifier.isCurrentlyOwned()){
					// Opens with the port name as owner, waiting up to 2000 ms for the port.
					CommPort commPort = portIdentifier.open(pPortName, 2000);
					if (commPort instanceof SerialPort){
						serial = (SerialPort)commPort;
						serial.setSerialPortParams(pBaudRate, SerialPort.DATABITS_8, 
							SerialPort.STOPBITS_1, SerialPort.PARITY_NONE );
						// pTimeout becomes the port's receive timeout.
						serial.enableReceiveTimeout(pTimeout);
						receiveStream = serial.getInputStream();
						sendStream = serial.getOutputStream();
						return true;
					}				
				}else{
					debug(Debug.LEVEL_WARNING, "open", "Nie jestes wlascicielem portu: %s\n", pPortName);
				}
			}catch (NoSuchPortException ne ){
				debug(Debug.LEVEL_WARNING, "open", "nie ma takiego portu: %s\n", pPortName);				
			}catch (PortInUseException ue ){
				debug(Debug.LEVEL_WARNING, "open", "port jest w uzyciu: %s\n", pPortName);				
			}catch (UnsupportedCommOperationException ce ){
				debug(Debug.LEVEL_WARNING, "open", "Brak mozliwosci ustawienia parametrow portu: %s\n", pPortName);				
			}catch (Exception e){
				e.printStackTrace();
			}

		}
		// Closes a port that was assigned but not fully set up, e.g. when setSerialPortParams
		// throws.
		if (serial != null) serial.close();
		serial=null;
		socket=null;
		return false;
	}

	/**
	 * Metoda zwraca listę nazw interfejsów komunikacyjnych, 
	 * zapisuje identyfikator portu komunikacyjnego w commPortIdentifiers
	 * (lista parametrów identyfikatora)
	 * @return tablicę nazw portów komunikacyjnych
	 */
	@Override
	public String[] getPortNameList() {
		ArrayList<String> retList = new ArrayList<String>();
		Enumeration portList = CommPortIdentifier.getPortIdentifiers();
		// The cache is rebuilt on each call and holds only serial ports, in the order RXTX lists
		// them.
		commPortIdentifiers.clear();
		while (portList.hasMoreElements())
		{
			CommPortIdentifier cpi = (CommPortIdentifier) portList.nextElement();
			if ( cpi.getPortType() == CommPortIdentifier.PORT_SERIAL )
			{	
				retList.add(cpi.getName());
				commPortIdentifiers.add(cpi);
			}
		}
		String[] retVal = new String[retList.size()];
		for (int i=0; i<retList.size();i++) retVal[i] = retList.get(i);
		return retVal;
	}

	/**
	 * Funkcja zwraca bieżącą nazwę portu, jeżeli interfejs komunikacyjny
	 * nie jest otwarty zwraca null
	 * @return nazwa portu lub null, gdy połączenie nie jest otwarte
	 */
	@Override
	public String getPortName(){
		if (!isOpen()) return null;
		return portName;
	}


}
