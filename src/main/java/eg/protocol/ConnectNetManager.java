package eg.protocol;

import eg.common.ActionDelayListener;
import eg.common.debug.Debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * A port-level connect is not yet a connection. connectState becomes true only after the device
 * id, and the version if configured, are read and accepted.
 */
public class ConnectNetManager extends Debug implements ConnectInterface {
	//----------------------- Connect -----------------------------------------------------------------
	//parametry
	private static final int MESSAGE_PRIORITY = 990;
	
	//do transmisji
	private ConnectManager connectManager;
	//do odczytu identyczfikatora urzadzenia
	private VmVariable devIdVar;
	//wartosc identyfikatora
	private int devIdValue;
	//do odczytu wersji protokolu urzadzenia
	private VmVariable compatibilityVar;
	//wersja dostarczona ze sterowaniem
	private int compatibilityMax;
	//wersja z urzadzenia
	private int compatibilityNr;
	//flaga czy wykryto polaczenie
	private boolean connectState;
	//czas nawiazania ostatniego polaczenia
    private long connectTimeStamp;
	//lista listenerow dla connect/disconnect
	private final ArrayList<ActionListener> connectListeners = new ArrayList<ActionListener>();
	private final ArrayList<ActionListener> disconnectListeners = new ArrayList<ActionListener>();
	private final ArrayList<ActionListener> absentListeners = new ArrayList<ActionListener>();
	private final ArrayList<ConnectWrongListener> wrongIdListeners = new ArrayList<ConnectWrongListener>();
	private final ArrayList<ConnectWrongListener> wrongNrListeners = new ArrayList<ConnectWrongListener>();
	
	//konstruktor
	public ConnectNetManager(ConnectManager pConnectManager, VmVariable pDevIdVar, int pDevIdValue, VmVariable pCompatibilityVar, int pCompatibilityMax) {
		init(pConnectManager, pDevIdVar, pDevIdValue, pCompatibilityVar, pCompatibilityMax);
	}
	
	//konstruktor
	public ConnectNetManager(ConnectManager pConnectManager, VmVariable pDevIdVar, int pDevIdValue) {
		// Without a compatibility variable, a matching id alone confirms the connection and
		// compatibilityNr stays 0.
		init(pConnectManager, pDevIdVar, pDevIdValue, null, 0);
	}
	
	//inicjalizacja
	private void init(ConnectManager pConnectManager, VmVariable pDevIdVar, int pDevIdValue, VmVariable pCompatibilityVar, int pCompatibilityMax) {
		connectManager = pConnectManager;
		devIdVar = pDevIdVar;
		devIdValue = pDevIdValue;
		compatibilityVar = pCompatibilityVar;
		compatibilityMax = pCompatibilityMax;
		
		//gdy wykryto disconnect
		connectManager.addDisconnectListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				// Only the first disconnect after a confirmed connection notifies listeners;
				// repeated events are ignored.
				if (connectState) {
					debug(Debug.LEVEL_DEBUG, "", "disconnect");
					connectState = false;
					
					//uruchamianie listenerow
					for (int i=0; i<disconnectListeners.size(); i++) disconnectListeners.get(i).actionPerformed(null);
				} 
			}
		});	
		
		//gdy wykryto connect - czekanie 1s i zadawanie ID
		connectManager.addConnectListener(new ActionDelayListener(1000, new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				devIdVar.read(MESSAGE_PRIORITY);
			}
		}));
		
		//sprawdzanie czy id lub cos innego sie zgadza
		devIdVar.addReadListener(new VmListenerEnd() {
			public void endListener(VmVariable pVar, boolean pSuccess) {
				// Replies that arrive after the connection is confirmed are ignored, so later
				// reads of the id do not re-run the checks.
				if (connectState) return;
				
				//jesli nie jestesmy polaczeni i nie dostalismy odpowiedzi
				if (!pSuccess) {
					debug(Debug.LEVEL_DEBUG, "devIdVar.readListener", " 0x%08X- not response", pVar.getAddress());
					// No reply leaves the state disconnected and only notifies the absent
					// listeners.
					for (int i=0; i<absentListeners.size(); i++) absentListeners.get(i).actionPerformed(null);
					return;
				}
				
				//sprawdzanie czy identyfikator jest ten sam
				if (pVar.getInt()!=devIdValue) {
					debug(Debug.LEVEL_DEBUG, "devIdVar.readListener", "0x%08X - wrong id %04X", pVar.getAddress(), pVar.getInt());
					// Listeners get the expected id first, then the received one.
					for (int i=0; i<wrongIdListeners.size(); i++) wrongIdListeners.get(i).wrongListener(devIdValue, pVar.getInt());
					return;
				}
				
				debug(Debug.LEVEL_DEBUG, "devIdVar.readListener", "0x%08X - id OK %04X", pVar.getAddress(), pVar.getInt());
				
				//sprawdzanie wersji
				if (compatibilityVar!=null) {
				    //ID ok, wiec teraz pytanie o kompatybilnosc
					compatibilityVar.read(MESSAGE_PRIORITY);
				} else {
					//gdy nie ma kompatybilnosci, to od razu potwierdzenie polaczenia
	        		debug(Debug.LEVEL_DEBUG, "", "connected");
	        		connectState = true;
	        		// The time stamp marks the moment of confirmation, not of the port connect.
	        		connectTimeStamp = System.currentTimeMillis();
	        		for (int i=0; i<connectListeners.size(); i++) connectListeners.get(i).actionPerformed(null);
				}
			}
		});
		
		//sprawdzenie kompatybilnosci
		if (compatibilityVar!=null) compatibilityVar.addReadListener(new VmListenerEnd() {
			public void endListener(VmVariable pVar, boolean pSuccess) {
				// A failed version read notifies no one and leaves the state disconnected.
				if (connectState || !pSuccess) return;
				
				//jesli kompatybilnosc w porzadku
				compatibilityNr = pVar.getInt();
				// Devices at or below the supported version are accepted. For example, with max 3,
				// a device reporting 3 connects and one reporting 4 is rejected.
				if (compatibilityNr<=compatibilityMax) {
					//potwierdzenie polaczenia
	        		debug(Debug.LEVEL_DEBUG, "", "connected");
	        		connectState = true;
	        		connectTimeStamp = System.currentTimeMillis();
	        		for (int i=0; i<connectListeners.size(); i++) connectListeners.get(i).actionPerformed(null);					
				} else {
					debug(Debug.LEVEL_DEBUG, "", "wrong compatibility number");
					for (int i=0; i<wrongNrListeners.size(); i++) wrongNrListeners.get(i).wrongListener(compatibilityMax, compatibilityNr);
				}
			}
		});		
	}
	
	//listener do informowania o braku polaczenia (gdy nikt nie jest podlaczony)
	public void addAbsentListener(ActionListener pListener) {
		absentListeners.add(pListener);
	}
	
	//listener do informowania o nowym polaczeniu
	public void addConnectListener(ActionListener pListener) {
		connectListeners.add(pListener);
	}
	
	//listener do informowania o zerwaniu polaczenia
	public void addDisconnectListener(ActionListener pListener) {
		disconnectListeners.add(pListener);
	}
	
	//dodawanie listenera o zlej wersji urzadzenia
	public void addWrongCompatibilityListener(ConnectWrongListener pListener) {
		wrongNrListeners.add(pListener);
	}
	
	//dodawanie listenera o zlym id urzadzenia
	public void addWrongIdListener(ConnectWrongListener pListener) {
		wrongIdListeners.add(pListener);
	}
	
	//wersja kompatybilnosci z urzadzeniem
	public int getCompatibilityNr() {
		return compatibilityNr;
	}
	
	//metoda inforumje czy jkest nawiazane polaczenie z urzadzeniem
	public boolean getConnectState() {
		return connectState;
	}

	//pobranie czasu nawiazania ostatniego polaczenia
	@Override
	public long getConnectTimeStamp() {
		// Returns 0 while disconnected, so callers comparing time stamps must check the state
		// first.
		if (connectState) return connectTimeStamp;
		else return 0;
	}
	
	//polaczenie z portem
	public void connect(String pPortName) {
		connectManager.connect(pPortName);
	}
	
	//rozlaczenie aktualnie podlaczonego portu
	public void disconnect() {
		connectManager.disconnect();
	}	
	
	//pobieranie nazwy portu com dla polaczenia
	public String getConnectPortName() {
		return connectManager.getConnectPortName();
	}
	
	//pobieranie szybkosci portu com dla polaczenia
	public int getBaudRate() {
		return connectManager.getBaudRate();
	}
}
