package eg.protocol.layers;

import eg.common.debug.Debug;
import eg.common.debug.DebugInterface;
import eg.protocol.Statistic;
import eg.protocol.VmMemory;

/**
 * Warstwa wirtualna EG oparta na warstwie MessageGeneric
 */
public class EgVirtualLayer extends Debug implements InterfaceVirtual {

	//wysylane komunikatu po warstwie TransportLayer;
	private final static int MESSAGE_READ  = 36; // 0x24
	private final static int MESSAGE_WRITE = 58; // 0x3A
	
	//komponenty
	private TransportLayer tr;
	private SecurityLayer sc;
	
	/** Dla wysyłanych komunikatów */
	private MessageGenericLayer ms;
	/** Dla zapytań od vmobilea obsługuje warstwa ServerLayer, TransportLayer, SecurityLayer oraz właśnie ta
	 * i tworzy komunikat RouteMesage */
	private ServerService ss;
	
	//inf. o bufforze
	private int blockSize = 64;
	private int serverPortNr = 0;
	
	
	private int idCounter;
	
	/** Ustawienie numeru portu serwera VMMOBILE.
	 * @param pPortNr - numer portu,
	 * 					0 - wyłaczenie serwera
	 */
	public void setServerPortNr(int pPortNr){
		// Port 0 stops the server. A changed non-zero port is applied at once only while the
		// device link is open. Otherwise it is only stored and used by the next open().
		if(pPortNr == 0){
			ss.close();
		}else{
			if(pPortNr != serverPortNr)
				if(ms.isOpen())ss.open(pPortNr);
		}
		serverPortNr = pPortNr;
	}
	
	
	@Override
	public void setDebugInterface(String pObjectName, DebugInterface pDebugInterface) {
		super.setDebugInterface(pObjectName, pDebugInterface);
		
		// The message layer always gets the fixed name "EgVirtual", whatever pObjectName is.
		ms.setDebugInterface("EgVirtual", pDebugInterface);
	}

	/**
	 * init must run before any other method, since they all use the layers it builds. Calling it
	 * again replaces them without closing the old ones.
	 */
	@Override
	public void init(AbstractLayer pCom, int pTimeOut, int pReTransmit) {
		tr = new TransportLayer(pCom);
		sc = new SecurityLayer(tr);
		ms = new MessageGenericLayer(sc, pTimeOut,pReTransmit);
		ss = new ServerService(ms);
	}
	
	/**
	 * ustawienie rozmiaru bloku danych
	 * @param pBlockSize
	 */
	@Override
	public void setBlockSize(int pBlockSize){
		 // The value is only stored and returned; no request here is split by it.
		 this.blockSize = pBlockSize;
	}
	
	@Override
	public int getBlockSize(){
		return blockSize;		
	}
	
	@Override
	public Statistic getStatistic(){
	    return ms.getStatistic();
	}
	
	/** @Deprecated
	 * Ustawienie czasow oczekiwania na ramki
	 */
	@Override
	public void setTimeouts(int pWriteTimeout, int pReadTimeout){
		ms.setTimeouts(pWriteTimeout, pReadTimeout);
	}

	/**
	 * Ustawienie czasow oczekiwania na ramki
	 */
	@Override
	public void setTimeout(int pTimeout){
		ms.setTimeout(pTimeout);
	}

	/**
	 * Pobranie czasu oczekiwania na ramki
	 */
	@Override
	public int getTimeout(){
		return ms.getTimeout();
	}
	
	/**
	 * Liczba powtórzeń operacji
	 */
	@Override
	public void setReTransmit(int pReTransmit){
		ms.setRetransmit(pReTransmit);
	}
	
	/**
	 * Liczba powtórzeń operacji
	 */
	@Override
	public int getReTransmit(){
		return ms.getRetransmit();
	}



	@Override
	public void open() {
		// The device link opens before the server, because RouteMessage.perform drops frames while
		// it is closed. With serverPortNr 0 the server stays stopped.
		ms.open();
		ss.open(serverPortNr);
	}
	
	@Override
	public void clear() {
		ms.clear();
	}
	
	@Override
	public void close() {
		ms.close();
		ss.close();
	}
	
	@Override
	public boolean isOpen() {
		return ms.isOpen();
	}
	
	@Override
	public boolean readRequest(VmMemory pMemory, int pAddress, int pSize, int pPriority, boolean pWait) {
		// Returns false at once if the device link is closed. Otherwise it returns the result of
		// waitForEnd after sending.
		return new ReadMessage(pMemory, pAddress, pSize, pPriority, pWait).perform();
	}

	@Override
	public boolean writeRequest(VmMemory pMemory, int pAddress, byte[] pData, int pPriority, boolean pConfirmation, boolean pWait){
		return new WriteMessage(pMemory, pAddress, pData, pPriority, pConfirmation, pWait).perform();
	}

	/** Pobranie kolejnego identyfikatora komunikatu (id) */
	private int getNextId(){
		// Each id reserves retransmit+1 consecutive values, because every resend adds one to the
		// id. With retransmit 3 and a counter of 0, the message gets 4, its resends use 5, 6 and
		// 7, and the next message starts at 8. Only the low 8 bits are sent, so ids repeat modulo
		// 256.
		idCounter += ms.getRetransmit();
		//1 element id jest jeden do oryginalnie wysylanej wiadomosci (nie retransmisja)
		idCounter++;
		return (byte)idCounter;
		
	}

	//================================================================================================================
	/**
	 * Obsluga komunikatow z Eksci
	 */
	private class ServerService implements Runnable{
		
		private Thread th;
		private volatile boolean thOn;
		
		private ServerLayer sl;
		private TransportLayer tr;
		private SecurityLayer sc;
		private MessageGenericLayer mgl;
		
		public ServerService(MessageGenericLayer pMgl){
			mgl = pMgl;
			thOn = false;
			
			// A second transport and security stack over ServerLayer carries frames from the
			// external side. Forwarding to the device uses the shared MessageGenericLayer.
			sl = new ServerLayer();
			tr = new TransportLayer(sl);
			sc = new SecurityLayer(tr);
		}
		
		public void open(int pPortNr){
			// Closing first leaves at most one listener thread, and port 0 leaves the service
			// stopped.
			close();
			if(pPortNr != 0){
				sl.start(pPortNr);
				th = new Thread(this);
				th.start();
			}
		}
		
		public void close(){
			sl.stop();
			// thOn is set only inside run, so the thread is interrupted and joined only once run
			// has started. The join waits at most 500 ms.
			if(thOn) {
				thOn = false;
				th.interrupt();
				try {
					th.join(500);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public boolean isOpen() {
			return thOn;
		}

		@Override
		public void run() {
			thOn = true;
			while(thOn){
				if(!sc.isOpen()){
					//nie ma jeszcze polaczenia, ale spodziewany mus byc
					try {
						// Without a connection the loop polls every 200 ms. An interrupt from
						// close only ends the sleep, and the loop then stops on thOn.
						Thread.sleep(200);
					} catch (InterruptedException e) {
						//przerwanie przy zamykaniu - petla sprawdzi thOn
					}catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					byte[] buff = sc.receive(250);
					// thOn is checked again after receive so a frame read during close is not
					// forwarded.
					if(thOn && buff != null && buff.length > 0){
						//informacja skierowana do eksci
						new RouteMessage(buff).perform();
					}
				}
			}
		}
		
		//------------------------------------------------------------------------------------------------------------
		/**
		 * Komunikat wymiany informacji z ESKCI
		 */
		private class RouteMessage extends AbstractMessageType {
			//to jest oryginalny numer (counter) wiadomosci
			private byte originalId;
			/**
			 * @param pData - dane rozkazu (bez dodatków)
			 */
			RouteMessage(byte[] pData){
				//przekazywane i tak sa pakiety potwierdzajace
				super(pData,5,true,true,false);
				// The requester's id is kept so confirm can put it back. The forwarded frame gets
				// a local id from getNextId, so it cannot match a reply meant for a ReadMessage or
				// WriteMessage.
				originalId = txData[1];
				txData[1] = (byte)getNextId();//zeby unikalny byl (zeby zbly sie nie powielaly)
			}

			/**
			 * Wykonaj komende
			 */
			public boolean perform() {
				if(!mgl.isOpen()) return false;
				mgl.send(this);
				return true;
			}

			/**
			 * Test poprawnosci  odpowiedzi
			 */	
			@Override
			public boolean isRxDataCorrect() {
				if(rxData == null) return false;
				if(txData[0] != (byte)(~rxData[0])) throw new RuntimeException();
				//mozna sprawdzac jeszcze w innych miejscach
				if(rxData.length < 7) {
					debug(LEVEL_ERROR, "RouteMessage.isRxDataCorrect", "Zbyt krotka odpowiedz %d powinno byc >= 7", rxData.length);
					return false;
				}
				if(txData[1] != rxData[1]) {
					debug(LEVEL_ERROR, "RouteMessage.isRxDataCorrect", "Niewlasciwa counter odpowiedzi 0x%02X 0x%02X", txData[1], rxData[1]);
					throw new RuntimeException();
				}
				return true;
			}
	
			/**
			 * Komunikat zostal potwierdzony przez urzadzenie
			 */
			@Override
			public void confirm() {
				//tu zmienic id na wlasciwy
				rxData[1] = originalId;
				// The reply goes back through the server-side security layer, not over the device
				// link it arrived on.
				sc.send(rxData);
			}

			/** Komunikat zostal potwierdzony, ale bez oczekiwania na potwierdzenie */
			@Override
			public void withoutConfirm() {
				//tego tu być nie powinno
			}
			
			/**
			 * Brak odpowiedzii na komunikat
			 */
			@Override
			public void noResponse() {
				//tego tu byc nie powinno
			}
			
			/** 
			 * Postać komendy w celu transmisji 
			 */
			@Override
			public String txString(){				
			    StringBuilder str = new StringBuilder();
			    // Any opcode other than MESSAGE_READ is labelled R-WRITE.
			    if(txData[0] == MESSAGE_READ)
			    	str.append("R-READ ");
			    else
			    	str.append("R-WRITE");
				str.append(String.format(" adr: 0x%08X id: %02X pr: %d len: %d  "
						, (txData[5]&0xFF)<<24 | (txData[4]&0xFF)<<16 | (txData[3]&0xFF)<<8 | (txData[2]&0xFF)
				                      , txData[1]
				                      , priority
				                      , txData[6]&0xFF));					

				for(int i=7;i<txData.length;i++) str.append(String.format("%02X ",txData[i]));
				return str.toString();
			}
			
			/** Postać komendy znaleziona w odpowiedzi */
			@Override
			public String rxString(){
			    StringBuilder str = new StringBuilder();
			    if(txData[0] == MESSAGE_READ)
			    	str.append("R-READ ");
			    else
			    	str.append("R-WRITE");
			    // The address comes from the reply, but the length shown is the requested one from
			    // txData.
			    str.append(String.format(" adr: 0x%08X id: %02X pr: %d len: %d  "
			    						, (rxData[5]&0xFF)<<24 | (rxData[4]&0xFF)<<16 | (rxData[3]&0xFF)<<8 | (rxData[2]&0xFF)
			    						, rxData[1]
			    						, priority
			    						, txData[6]&0xFF));					
				for(int i=7;i<rxData.length;i++) str.append(String.format("%02X ",rxData[i]));
				return str.toString();
			}
			
			/**
			 * Zmiana id komunikatu
			 */
			@Override
			public void resend() {
				// Each resend moves to the next id in the range reserved by getNextId, so a reply
				// to an earlier attempt fails the id check.
				txData[1]++;
			}
		}
	}
	
	//================================================================================================================
	/**
	 * Komunikat sczytywania sygnałow 
	 */
	private class ReadMessage extends AbstractMessageType {
		//bufor w ktory odbiera dane
		private VmMemory memory;
		//sczytywany adres i jego wielkosc
		private int address;
		private int size;
		
		/**
		 * @param pMemory	 	- bufor w ktorym gromadzone sa dane
		 * @param pAddress 		- adres zmiennej
		 * @param pSize 		- liczba elementow zmiennej do odczytania
		 */
		ReadMessage(VmMemory pMemory, int pAddress, int pSize, int pPriority, boolean pWait){
			super(null,pPriority,true, pWait);
			memory = pMemory;
			// Frame layout shared by all messages: byte 0 is the opcode, byte 1 the id, bytes 2..5
			// the 32-bit address little-endian, byte 6 the length, and data starts at byte 7. The
			// length is one byte, so a pSize above 255 keeps only its low 8 bits.
			txData = new byte[]{MESSAGE_READ,(byte)getNextId(),(byte)(pAddress&0xFF),(byte)((pAddress>>8)&0xFF),(byte)((pAddress>>16)&0xFF),(byte)((pAddress>>24)&0xFF),(byte)pSize};
			address = pAddress;
			size = pSize;
		}

		/**
		 * Wykonaj komende (procedura synchroniczna)
		 */
		public boolean perform() {
			if(!ms.isOpen()) return false;
			ms.send(this);					//wysyla i czeka na potwierdzenie
			return waitForEnd();
		}

		/**
		 * Test poprawnosci odczytanej odpowiedzi
		 */
		@Override
		public boolean isRxDataCorrect() {
			if(rxData == null) return false;
			// A reply carries the bitwise complement of the request opcode. An opcode or id
			// mismatch throws, while a short or inconsistent frame only returns false.
			if(txData[0] != (byte)(~rxData[0])) throw new RuntimeException();
			//mozna sprawdzac jeszcze w innych miejscach
			if(rxData.length < 7) {
				debug(LEVEL_ERROR, "ReadMessage.isRxDataCorrect", "Zbyt krotka odpowiedz %d powinno byc >= 7", rxData.length);
				return false;
			}
			// Byte 6 of a read reply must equal the number of data bytes after the 7-byte header.
			// The comparison uses only the low 8 bits.
			if((byte)(rxData.length-7) != rxData[6]){
				debug(LEVEL_ERROR, "ReadMessage.isRxDataCorrect", "Niewlasciwa dlugosc odpowiedzi %d %d", rxData[6], rxData.length-7);
				return false;
			}
			if(txData[1] != rxData[1]) {
				debug(LEVEL_ERROR, "ReadMessage.isRxDataCorrect", "Niewlasciwa counter odpowiedzi 0x%02X 0x%02X", txData[1], rxData[1]);
				throw new RuntimeException();
			}
			return true;
		}
		
		/**
		 * Komunikat zostal potwierdzony przez urzadzenie 
		 */
		@Override
		public void confirm() {
			//32 bitowy adres
			int rxAdr = ((rxData[2]&0xFF) | (rxData[3]&0xFF)<<8 | (rxData[4]&0xFF)<<16 | (rxData[5]&0xFF)<<24);
			// A reply shorter than requested is still handed to memory, and the shortfall is
			// counted as lost bytes. For example, size 16 with 10 data bytes adds 6.
			byte[] data = new byte[rxData.length - 7];
			System.arraycopy(rxData,7,data,0,data.length);
			memory.readConfirm(address, size, rxAdr, data);
			if(size > data.length){
			    debug(LEVEL_DEBUG,"ReadMessage.confirm","Odczytano mniej danych niz tego chciano %d %d",size,data.length);
			    ms.getStatistic().incLostByte(size-data.length);
			}
			notifyEndOperation(true);
		}
		
		/**
		 * Brak odpowiedzii na komunikat
		 */
		@Override
		public void noResponse() {
			// On timeout memory still gets a readConfirm, with the requested address and null
			// data, and the wait ends with false.
			memory.readConfirm(address, size, address, null);
			notifyEndOperation(false);
		}

		/** Komunikat zostal potwierdzony, ale bez oczekiwania na potwierdzenie */
		@Override
		public void withoutConfirm() {
			notifyEndOperation(true);
		}
		
		/** 
		 * Postać komendy w celu transmisji 
		 */
		@Override
		public String txString(){
		    StringBuilder str = new StringBuilder();
			str.append(String.format("READ    adr: 0x%08X id: %02X pr: %d len: %d  "
									, (txData[5]&0xFF)<<24 | (txData[4]&0xFF)<<16 | (txData[3]&0xFF)<<8 | (txData[2]&0xFF)
			                        , txData[1]
			                        , priority
			                        , txData[6]&0xFF));					
			return str.toString();
		}

		/** 
		 * Postać komendy znaleziona w odpowiedzi 
		 */
		@Override
		public String rxString(){
		    StringBuilder str = new StringBuilder();
		    // The length shown is the requested one, not the reply's byte 6.
		    str.append(String.format("READ    adr: 0x%08X id: %02X pr: %d len: %d  "
									, (rxData[5]&0xFF)<<24 | (rxData[4]&0xFF)<<16 | (rxData[3]&0xFF)<<8 | (rxData[2]&0xFF)
			                        , rxData[1]
			                        , priority
			                        , txData[6]&0xFF
			                     	));					
			for(int i=7;i<rxData.length;i++) str.append(String.format("%02X ",rxData[i]));
			return str.toString();
		}

		/**
		 * Zmiana id komunikatu
		 */
		@Override
		public void resend() {
			txData[1]++;
		}
	}

	//================================================================================================================
	/**
	 * Komunikat zapisu do pamieci urzadzenia
	 */
	private class WriteMessage extends AbstractMessageType  {
		//bufor z ktorego zapisuje nastawy
		private VmMemory memory;
		//adres danych z bufora i ich wielkosc
		private int address;
		private int size;
		
		/**
		 * @param pMemory - bufor z ktorego odbiera dane
		 * @param pAddress - adres zmiennej
		 * @param pData - dane zapisu
		 */
		WriteMessage(VmMemory pMemory, int pAddress, byte[] pData, int pPriority, boolean pConfirmation, boolean pWait){
			super(null,pPriority,pConfirmation, pWait);
			memory = pMemory;
			address = pAddress;
			size = pData.length;
			txData = new byte[size+7];
			txData[0] = (byte)MESSAGE_WRITE;
			txData[1] = (byte)getNextId();
			txData[2] = (byte)(pAddress&0xFF);
			txData[3] = (byte)((pAddress>>8)&0xFF);
			txData[4] = (byte)((pAddress>>16)&0xFF);
			txData[5] = (byte)((pAddress>>24)&0xFF);
			// The header holds size modulo 256 while all of pData is copied after it. For example,
			// 300 bytes are announced as 44.
			txData[6] = (byte)size;
			//dalej dane
			System.arraycopy(pData,0,txData,7,size);
		}

		/**
		 * Wykonaj komende (procedura synchroniczna) 
		 */
		public boolean perform() {
			if(!ms.isOpen()) return false;
			ms.send(this);					//wysyla i czeka na potwierdzenie
			return waitForEnd();
		}

		/**
		 * Test poprawnosci odczytanej odpowiedzi
		 */
		@Override
		public boolean isRxDataCorrect() {
			if(rxData == null) return false;
			// A write reply is the 7-byte header only, with no data. A wrong opcode throws, as
			// does a wrong id below.
			if(txData[0] != (byte)(~rxData[0])) throw new RuntimeException();
			//mozna sprawdzac jeszcze w innych miejscach
			if(rxData.length != 7) {
				debug(LEVEL_ERROR, "WriteMessage.isRxDataCorrect", "Niewlasciwa dlugosc odpowiedzi %d powinno byc 7", rxData.length);
				return false;
			}
			if(txData[1] != rxData[1]) {
				debug(LEVEL_ERROR, "WriteMessage.isRxDataCorrect", "Niewlasciwa counter odpowiedzi 0x%02X 0x%02X", txData[1], rxData[1]);
				throw new RuntimeException();
			}
			return true;
		}
		
		/**
		 * Przebiega w przypadku poprawnej odpowiedzi
		 */
		@Override
		public void confirm() {
			//32 bitowy adres
			int rxAdr = ((rxData[2]&0xFF) | (rxData[3]&0xFF)<<8 | (rxData[4]&0xFF)<<16 | (rxData[5]&0xFF)<<24);
			int rxSize = rxData[6];
			memory.writeConfirm(address, size, rxAdr, rxSize);
			if(size > rxSize){
			    debug(LEVEL_DEBUG,"WriteMessage.confirm","Zapisano mniej danych niz tego chciano %d %d",size,rxSize);
			    ms.getStatistic().incLostByte(size-rxSize);
			}
			notifyEndOperation(true);
		}

		/**
		 * Przbiega w przypadku czasu oczekiwania na potwierdzenie (nie odebrano ramki)
		 */
		@Override
		public void noResponse() {
			// On timeout memory still gets a writeConfirm with the requested address and a size of
			// 0, and the wait ends with false.
			memory.writeConfirm(address, size, address, 0);
			notifyEndOperation(false);
		}

		/** 
		 * Komunikat zostal potwierdzony, ale bez oczekiwania na potwierdzenie 
		 */
		@Override
		public void withoutConfirm() {
			notifyEndOperation(true);
		}
		
		/**
		 * Postac ramki wysylanej
		 */
		@Override
		public String txString(){
		    StringBuilder str = new StringBuilder();
			str.append(String.format("WRITE  adr: 0x%08X id: %02X pr: %d len: %d  "
									, (txData[5]&0xFF)<<24 | (txData[4]&0xFF)<<16 | (txData[3]&0xFF)<<8 | (txData[2]&0xFF)
			                        , txData[1]
			                        , priority
			                        , txData[6]&0xFF));					
			for(int i=7;i<txData.length;i++) str.append(String.format("%02X ",txData[i]));
			return str.toString();
		}
		
		/**
		 * Postac ramki odebranej w odpowiedzi
		 */
		@Override
		public String rxString(){
		    StringBuilder str = new StringBuilder();
		    str.append(String.format("WRITE  adr: 0x%08X id: %02X pr: %d len: %d  "
									, (rxData[5]&0xFF)<<24 | (rxData[4]&0xFF)<<16 | (rxData[3]&0xFF)<<8 | (rxData[2]&0xFF)
			                        , rxData[1]
			                        , priority
			                        , txData[6]&0xFF
			                     	));					
			return str.toString();
		}

		@Override
		public void resend() {
			txData[1]++;
		}
	}
}
