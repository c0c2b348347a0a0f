package eg.protocol;

import eg.common.debug.Debug;
import eg.common.debug.DebugInterface;
import eg.protocol.layers.AbstractRsLayer;
import eg.protocol.layers.EgVirtualLayer;
import eg.protocol.layers.InterfaceVirtual;
import eg.protocol.layers.RsLayer;

import java.util.ArrayList;

/**
 * Owns the serial layer and the packet layer, and keeps the memories, whose address ranges never
 * overlap.
 */
public class EgProtocol extends Debug {
	private int baudRate;
	private AbstractRsLayer rs;
	//warstwa wirtualna - wysyla/odbiera gotowe pakiety
	private InterfaceVirtual vr;
    private int timeout;
	//lista pamieci
	private final ArrayList<VmMemory> memoryList = new ArrayList<VmMemory>();
	
	//konstruktor z domyslnymi warstwami
	public EgProtocol(int pBaudRate, int pTimeOut, int pReTransmit) {
		this(pBaudRate, pTimeOut, pReTransmit, null, null);
	}

	public EgProtocol(int pBaudRate, int pTimeOut, int pReTransmit, InterfaceVirtual pVirtualInterface) {
		this(pBaudRate, pTimeOut, pReTransmit, pVirtualInterface, null);
	}

	//pReTransmit: ilosc retransmisji
    public EgProtocol(int pBaudRate, int pTimeOut, int pReTransmit, InterfaceVirtual pVirtualInterface, AbstractRsLayer pRs) {
		//parametry portu
		baudRate = pBaudRate;
		timeout = pTimeOut;
		
		// Null layers are replaced by the default implementations.
		if (pRs!=null) rs = pRs;
		else rs = new RsLayer();
		
		//uruchamianie warstwy wirtualnej
		if (pVirtualInterface!=null) vr = pVirtualInterface;
		else vr = new EgVirtualLayer();
		
		// Every timeout, retransmit and block setting below goes through vr, so it must be set up
		// here.
		vr.init(rs, timeout, pReTransmit);
	}

    //czyszczenie pamieci i listy pamieci
    public void clean() {
	    // Each memory is cleaned before the list is dropped.
	    for (int i=0; i<memoryList.size(); i++) {
            memoryList.get(i).clean();
	    }
        memoryList.clear();
    }

    /**
     * pobieranie statystyk warstwy wirtualnej
    */
    public Statistic getStatistic() {
        return vr.getStatistic();
    }

    //ustawianie timeoutow
    @Deprecated
    public void setTimeouts(int pWriteTimeout, int pReadTimeout) {
        vr.setTimeouts(pWriteTimeout, pReadTimeout);
    }

	//ustawianie timeouta w ms
	public void setTimeout(int pTimeout) {
		// Only a different value is passed on and logged.
		if (pTimeout!=vr.getTimeout()) {
			debug(Debug.LEVEL_DEBUG, "setTimeout", "Zmiana timeoutu na: %dms", pTimeout);
			vr.setTimeout(pTimeout);
		}
	}
	
	//pobieranie timeoutu w ms 
	public int getTimeout() {
		return vr.getTimeout();
	}

	/**
	 * ilosc retransmisji
	 */
	public void setReTransmit(int pReTransmit) {
		if (pReTransmit!=vr.getReTransmit()) {
			debug(Debug.LEVEL_DEBUG, "setReTransmit", "Zmiana ilosci retransmisji na: %d", pReTransmit);
			vr.setReTransmit(pReTransmit);
		}
	}

	/**
	 * ilosc retransmisji
	 */
	public int getReTransmit() {
		return vr.getReTransmit();
    }
	
	//ustawianie interfejsu do pisania do logu
	public void setDebugInterface(String pObjectName, DebugInterface pDebugInterface) {
		super.setDebugInterface(pObjectName, pDebugInterface);
		
		//ustawianie dla warstwy wirtualnej
		if (Debug.class.isInstance(vr)) ((Debug)vr).setDebugInterface("EgProtocol.VirtualLayer", pDebugInterface);
	}
	
	//dodawanie elementu
	public VmMemory addMemory(int pAddress, int pMaxSize, boolean pBigEndian) {
		//sprawdzanie czy tworzona pamiec nie pokrywa sie z juz istniejaca
		for (int i=0; i<memoryList.size(); i++) {
			// Ranges are half-open [address, address+size). An existing 0x100 with size 0x10 ends
			// at 0x10F, so a new memory at 0x110 is accepted and one at 0x108 returns null.
			if (!( ((memoryList.get(i).getAddress()+memoryList.get(i).getSize())<=pAddress) ||
				 ((pAddress+pMaxSize)<=memoryList.get(i).getAddress()) )) {
				System.err.println("ERROR - tworzona pamiec pokrywa sie z juz istniejaca");
				return null;
			}
		}
		VmMemory mem = new VmMemory(vr, pAddress, pMaxSize, pBigEndian);
		memoryList.add(mem);
		// The log name holds the address in hex, e.g. 0x1A0 gives "EgProtocol.mem(1A0)".
		mem.setDebugInterface(String.format("EgProtocol.mem(%X)", pAddress), getDebugInterface());

		return mem;
	}
	
	//dodawanie elementu
	public VmMemory addMemory(int pAddress, int pMaxSize) {
		return addMemory(pAddress, pMaxSize, false);
	}
	
	//dodawanie elementu - dla pamieci z ktora nie bedziemy uzywali bloku
	public VmMemory addMemory(int pAddress) {
		return addMemory(pAddress, 0, false);
	}
	
	//pobieranie pamieci z listy po nazwie
	public VmMemory getMemory(String pName) {
		// pName must not be null. The first memory with that name wins.
		for (int i=0; i<memoryList.size(); i++) if (pName.equals(memoryList.get(i).name)) return memoryList.get(i);
		return null;
	}

	//pobieranie pamieci z listy po numerze
	public VmMemory getMemory(int pNr) {
		// An index at or past the end gives null.
		if (pNr<memoryList.size()) return memoryList.get(pNr);
		else return null;
	}
	
	//pobieranie wielkosci listy
	public int getMemoryQty() {
		return memoryList.size();
	}
	
	//kasowanie pamieci z listy
	public void removeMemory(VmMemory pMemory) {
		if ((pMemory!=null) && (memoryList.contains(pMemory))) memoryList.remove(pMemory);
	}

	//ustawianie wielkosci bloku do wysylki
	public void setBlockSize(int pSize) {
		vr.setBlockSize(pSize);
	}
	
	//pobieranie wielkosci bloku do wysylki
	public int getBlockSize() {
		return vr.getBlockSize();
	}

	// ------------------------- PORTY COM --------------------------------------------------------
	
	/** 
	 * Zwraca array ze wszystkimi portami COM
	 * @return array ze nazwami portow
	 */
	public String[] getPortNameList() {	
		debug(Debug.LEVEL_DEBUG, "getPortNameList", "Pobieranie listy portow");
		String [] portList = rs.getPortNameList();
		
		// The serial layer must return a non-null array.
		for (int i=0; i<portList.length; i++) {
			debug(Debug.LEVEL_DEBUG, "getPortNameList", portList[i]);
		}
		
		return portList;
	}

	/**
	*  Pobiera nazwe portu com
	*  @return string nazwy portu com
	*/
	public String getPortName() {
		return rs.getPortName();
	}
	
	/**
	 * pobiera predkosc portu
	 * @return predkosc portu
	 */
	public int getBaudRate() {
		return baudRate;
	}
	
	/**
	*  Uruchamia port com
	*  @param pPortName nazwa portu
	*  @return czy udalo sie otworzyc port
	*/
	public boolean open(String pPortName) {
		return open(pPortName, baudRate);
	}
	
	/**
	*  Uruchamia port com
	*  @param pPortName nazwa portu
	*  @param pBaudRate szybkosc portu
	*  @return czy udalo sie otworzyc port
	*/	
	public boolean open(String pPortName, int pBaudRate) {
		// An open port is closed first. The baud rate is stored even if opening fails.
		if (isOpen()) close();
		vr.open();
		baudRate = pBaudRate;
		
		debug(Debug.LEVEL_DEBUG, "open", "%s", pPortName);
		return rs.open(pPortName, baudRate, 200);
	}
	
    //czyszczenie warstwy wirtualnej
    public void clear() {
        vr.clear();
    }

	//zamykanie portu com
	public void close() {
		// Packet sending is stopped before the port is closed. The caller then blocks for 350 ms,
		// and an interrupt during that wait is swallowed.
		if (isOpen()) {
			//zamykanie procedury wysylki pakietow
			vr.close();
			
			//zamykanie portu com
			rs.close();

			try {
				Thread.sleep(350);
			} catch (Exception ex) {}

			debug(Debug.LEVEL_DEBUG, "close", "zakonczono zamykanie");
		} else {
			debug(Debug.LEVEL_DEBUG, "close", "byl juz zamkniety");
		}
	}
	
	//metoda informuje czy port aplikacji jest wlaczony
	public boolean isOpen() {
		return vr.isOpen();
	}
	
	//ustawienie portu serwera
	public void setServerPortNr(int pPortNr) {
		// Ignored unless vr is an EgVirtualLayer.
		if (EgVirtualLayer.class.isInstance(vr)) ((EgVirtualLayer)vr).setServerPortNr(pPortNr);
	}
}
