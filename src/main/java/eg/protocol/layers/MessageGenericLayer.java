package eg.protocol.layers;

import eg.common.debug.Debug;
import eg.protocol.Statistic;

import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Warstwa MessageLayer. Zajmuje się wysyłaniem wiadomości 
 * {@link eg.protocol.layers.AbstractMessageType}. i oczekiwaniem na 
 * odpowiedzi.
 *
 */
public class MessageGenericLayer extends Debug {
	/**
	 * Three worker threads share this layer. MessageSend sends queued messages one at a time and
	 * waits for replies. MessageReceive passes each received packet to the message in flight.
	 * MessagePerform reports each outcome on its own thread.
	 */
	private AbstractLayer lowerLayer;
	private int timeOut;
	private int noConfirmationSleep;
	private int reTransmit;
	private boolean isOpen;
	private MessageSend sendThread;
	private MessageReceive receiveThread;
	private MessagePerform performThread;
	private Statistic stat = new Statistic();
	/**
	 * Konstruktor klasy.
	 * @param pInterface Interfejs do niższej warstwy
	 * @param pTimeout Czas oczekiwania na odpowiedź
	 * @param pRetransmit Ilośc ponowień
	 */
	public MessageGenericLayer(final AbstractLayer pInterface, final int pTimeout, final int pRetransmit){
		super();
		lowerLayer=pInterface;
		timeOut=pTimeout;
		noConfirmationSleep=0;
		reTransmit=pRetransmit;
		// The threads start here, so a newly built layer already sends and receives.
		open();
	}

	/**
	 * 
	 * @return użyty obiekt {@link eg.protocol.Statistic}
	 */
	public Statistic getStatistic() {
		return stat;
	}
	
	/**
	 * obsolete
	 */
	@Deprecated
	public void setTimeouts(int pWriteTimeout, int pReadTimeout){
		// Only the larger of the two values is kept, as the single reply timeout.
		if (pWriteTimeout>pReadTimeout) timeOut=pWriteTimeout;
		else timeOut=pReadTimeout;
	}
	
	/**
	 * Ustawia czas oczekiwania na odpowiedź. 
	 * @param pTimeout czas odpowiedzi
	 */
	public void setTimeout(final int pTimeout){
		timeOut=pTimeout;
	}
	
	/**
	 * 
	 * @return ustawiony czas oczekiwania na odpowiedź
	 */
	public int getTimeout(){
		return timeOut;
	}
	
	/**
	 * Ustawia ilość ponowień
	 * @param pRetransmit ilość ponowień
	 */
	public void setRetransmit(int pRetransmit){
		reTransmit=pRetransmit;
	}
	
	/**
	 * 
	 * @return ustawienia ilości ponowień
	 */
	public int getRetransmit(){
		return reTransmit;
	}

	/**
	 * Ustawia czas przerwy po wysłaniu wiadomości, która nie wymaga potwierdzenia.
	 * @param pSleep czas przerwy po wysłaniu
	 */
	public void setNoConfirmationSleep(final int pSleep){
		noConfirmationSleep=pSleep;
	}
	
	/**
	 * Tworzy wątki sendThread, receiveThread, performThread
	 */
	public void open(){
		if (!isOpen){
			performThread = new MessagePerform();
			sendThread = new MessageSend();
			receiveThread = new MessageReceive();
			isOpen=true;
		}
	}

	/**
	 * Zwraca 'isOpen' i stan lowera 'isOpen()', jeżeli jeden z tych stanów.
	 * jest niepoprawny to zwraca niepoprawność
	 * @return zwraca poprawnosc lowera oraz bierzaćego interfejsu 
	 */
	public boolean isOpen() {
		// Both this layer and the lower layer must be open, and send refuses messages otherwise.
		if (!isOpen) return false;
		return lowerLayer.isOpen();	
	}

	/**
	 * Czyści tablicę nadawanych wiadomości
	 */
	public void clear() {
		if (isOpen)	sendThread.clear();		
	}
	
	/**
	 * Wygaszenie wetków. 
	 */
	public void close() {
		if (isOpen){
			debug(Debug.LEVEL_DEBUG,"close","rozpoczeto zamykanie");			
			isOpen=false;
			receiveThread.close();
			sendThread.close();
			performThread.close();
		}
	}

	/**
	 * Dodaje wiadomość do kolejki wysyłania.
	 * @param pMessage AbstractMessageType message
	 * @return Zwraca false, jeżeli wiadomość jest równa null lub warstwa nie jest otwarta
	 */
	public boolean send(AbstractMessageType pMessage) {
		if (pMessage==null) return false;
		if (!isOpen()) return false;
		return sendThread.add(pMessage);
	}

	/**
	 * wysyła przez lowera przesłane wiadomość
	 * @param pData dane z wiadomości {@link eg.protocol.layers.AbstractMessageType}
	 * @return int
	 */
	private synchronized int sendDown(byte[] pData){
		// Counts every transmission, resends included. Calls to the lower layer are serialized on
		// this layer.
		stat.incSend();
		return lowerLayer.send(pData);
	}

	//wątek informujący wiadomości o wyniku wysyłania
	private class MessagePerform implements Runnable {
		private Thread th;
		private volatile boolean thOn;
		private final LinkedBlockingQueue<AbstractMessageType> queue;

		MessagePerform(){
			thOn=false;
			queue = new LinkedBlockingQueue<AbstractMessageType>();
			th = new Thread(this);
			th.start();
		}
		void close(){
			thOn = false;
			th.interrupt();
			try {
				// Waits at most timeOut*2 ms for the thread to end. With timeOut 0, join waits
				// until the thread ends.
				th.join(timeOut*2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			queue.clear();			
		}

		@Override
		public void run() {
			thOn=true;
			AbstractMessageType message;
			while (thOn){
				message=null;
				try {
					// The limited poll lets the loop notice a cleared thOn within about 500 ms.
					message = queue.poll(500, TimeUnit.MILLISECONDS);
				} catch (InterruptedException ie) {//wyjście z blokowania
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (message==null) continue;
				if (!thOn) break;
				// Three outcomes: no confirmation needed, confirmed, or counted lost. Callbacks
				// run here, so a slow one does not hold up sending.
				if (!message.confirmation){
					stat.incConfirm();
					message.withoutConfirm();
					continue;
				}
				if (message.isConfirm){
					stat.incConfirm();
					message.confirm();
					continue;
				}
				stat.incLost();
				message.noResponse();//nie jest ustawiony 'isConfirm', poinformuj odbiorce
				continue;
			}
		}
		public void add(AbstractMessageType pMessage){
			if (pMessage == null) return;
			try{
				queue.put(pMessage);					
			}catch (Exception e){
				
			}			
		}
	}

	//wątek obsługujący status wysłania
	private class MessageSend implements Runnable {
		private Thread th;
		private volatile boolean thOn;
		private AbstractMessageType message;
		private final Object messageSync = new Object();
		private final LinkedList<AbstractMessageType> messList;
		private final Object messWait = new Object();

		MessageSend(){
			thOn=false;
			messList = new LinkedList<AbstractMessageType>();
			th = new Thread(this);
			th.start();			
		}
		void clear(){
			synchronized (messList){
				messList.clear();
			}
		}
		void close(){
			thOn = false;
			th.interrupt();
			try {
				th.join(timeOut*2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			messList.clear();
		}
		boolean add(AbstractMessageType pMessage){
			synchronized (messList){
				int i;
				for (i=0;i<messList.size();i++){
					// Each add ages all waiting messages by 10, then inserts the new one before
					// the first with strictly lower priority. Example: waiting 5 and 3 become 15
					// and 13, and a new 14 goes between them. Equal priorities keep arrival order.
					messList.get(i).priority+=10;
				}
				for (i=0;i<messList.size();i++){
					if (messList.get(i).priority<pMessage.priority) break;
				}
				messList.add(i,pMessage);	//dodaj wiadomosc				
			}
			synchronized(messWait){
				messWait.notifyAll();
			}
			return true;
		}
		synchronized boolean confirm(byte[] pData){
			// Checked again under messageSync because run clears message under that lock. Data
			// arriving when no message is in flight is dropped with false.
			if (message==null) return false;
			synchronized(messageSync){
				if (message==null) return false;
				message.rxData = new byte[pData.length];
				System.arraycopy(pData, 0, message.rxData, 0, message.rxData.length);
				try {					
					// If the check throws, isConfirm stays false and the sender is not woken, so
					// it waits out the timeout.
					message.isConfirm = message.isRxDataCorrect();
				} catch (Exception e) {
					return false;
				}
				synchronized(this){
					notifyAll();	//potwierdzenie otrzymania danych
				}
				return true;
			}
		}

		@Override
		public void run() {
			message = null;
			thOn=true;
			while(thOn){
				synchronized (messageSync){
					message = null;
					try {
						synchronized (messWait){
							boolean waitowac;
							synchronized(messList){
								if (messList.isEmpty())	waitowac = true;
								else waitowac = false;
							}
							// The wait is capped at 300 ms so thOn is checked again. add wakes it
							// sooner.
							if (waitowac) messWait.wait(300);
						}						
						synchronized (messList){
							if (!messList.isEmpty()) message = messList.pollFirst();
						}
					} catch (InterruptedException ie) {//wyjscie z czekania/blokowania					
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (message==null) continue;
				}
				if (!thOn) break;
				// Allows up to reTransmit+1 transmissions, e.g. reTransmit 2 gives 3. A message
				// with reTransmit false is sent once.
				for (int i=0;i<reTransmit+1;i++){//powtarzaj operacje do skutku (+ilość ponowień)
					if ((i>0)&&(!message.reTransmit)) break; //przerwij ponowienia							
					synchronized (messageSync) {//warunek wyścigu
						message.isConfirm = false; // nie potwierdzono
						if (i!=0){
							stat.incResend();
							message.resend();
						}
						else stat.setSendStamp();
						if (debugIsOpen()){ //log
							StringBuilder text = new StringBuilder("");
							if (i==0) text.append("send    ");
							else text.append("reSend  ");
							text.append(message.txString());
							debug(Debug.LEVEL_DEBUG,"message",text.toString());
						}
					}
					sendDown(message.txData);
					if (!thOn) break;
					if (!message.confirmation) {//wiadomość nie wymaga potwierdzenia
						if (noConfirmationSleep>0){//przerwa po wysłaniu
							try {
								Thread.sleep(noConfirmationSleep);
							} catch (Exception e){
								
							}							
						}
						break;
					}
					// A reply can arrive before the wait starts, and checking here avoids waiting
					// a full timeout for it.
					if (message.isConfirm) break;						
					try {
						synchronized(this){
							wait(timeOut);//czekaj na potwierdzenie
						}
					} catch (InterruptedException ie) {
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Any wake-up without confirmation, early or spurious, leads to the next
					// attempt.
					if ((message.isConfirm)||(!thOn)) break;		//potwierdzono
				}
				synchronized (messageSync) {
					if (debugIsOpen()){ //log
						StringBuilder text = new StringBuilder("");
						if (!message.confirmation) text.append("noConfirmation");
						else if (message.isConfirm){ 
							text.append("confirm ");
							text.append(message.rxString());
						} 
						else text.append("noRespo");
						debug(Debug.LEVEL_DEBUG,"message",text.toString());
					}
					stat.setConfirmStamp();
					// Outcomes are no longer reported once the thread is stopping.
					if (thOn) performThread.add(message);
					message = null;
				}
			}			
		}		
	}	
	//wątek obsługujący odbiór danych
	private class MessageReceive implements Runnable {
		private Thread th;
		private volatile boolean thOn;		

		MessageReceive(){
			thOn=false;
			th = new Thread(this);
			th.start();			
		}
		void close(){
			thOn = false;
			th.interrupt();
			try {
				th.join(timeOut*2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void run() {
			thOn=true;
			byte[] buff;	//od razu po zakonczeniu odbioru dane powinny byc przekazane
			while (thOn){
				if (!lowerLayer.isOpen()){	//komunikacja wyłączona
					try {
						Thread.sleep(200);
					} catch (InterruptedException ie) {//wyjście z blokowania 
					} catch (Exception e) {
						e.printStackTrace();
					}
					continue;
				}
				buff = lowerLayer.receive(250);
				if (!thOn) break;
				if (buff==null) continue;	//nie bylo zadnej paczki danych w czasie oczekiwania
				if (buff.length<=0) continue;
				// Each non-empty packet is offered only to the message in flight. Nothing is kept
				// for later.
				sendThread.confirm(buff);	//przekaż do wątku wysyłania
			}		
		}		
	}
}
