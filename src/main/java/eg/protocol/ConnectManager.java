package eg.protocol;

import eg.common.debug.Debug;
import eg.protocol.layers.AbstractRsLayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

/**
 *  Sprawdzanie poprawności połączenia i obsługa połączenia 
 *  z urządzeniami protokołu E&G
 */
public class ConnectManager extends Debug implements ConnectInterface
{
	/** status połączenia do sterownika: połączony  */
	public final static int STATE_CONNECT = 0;
	/** status połączenia do sterownika: rozłączony  */
	public final static int STATE_IDLE = 1;
	/** status połączenia do sterownika: połączony ręcznie */
	public final static int STATE_MANUAL = 2;
	/** status połączenia do sterownika: szukanie automatyczne */
	public final static int STATE_AUTO = 3;
	/** status połączenia do sterownika: sprawdzanie zgodności wersji */
	public final static int STATE_COMPATIBILITY = 4;
	
	
	private final static int MESSAGE_PRIORITY = 10000;
	private int connectState;
	private EgProtocol egProtocol;
	private JMenu portMenu;
	private final ArrayList<String> portList = new ArrayList<String>();
	private int portStartMenuIndex;
	private String connectPortName;
	private long connectTimeStamp;
	private JLabel connectPortNameLabel;
	
	
	private int standardTimeout;
	private int socketTimeout;
	
	
	// identyfikator sprawdzany podczas skanowania
	private VmVariable devIdVar;
	private int devIdValues[];
	
	// numer kompatybilnosci
	private VmVariable compatibilityVar;
	private int compatibilityMax;
	private int compatibilityNr;
	
	private Timer autoConnectTimer;
	private Timer devIdVarTimer;
	private int searchNr;
	private boolean permissionId;
	private boolean permissionNr;
	
	private boolean autoRadioMenuItem;
	
	//socket
	private String socketAlias;
	private String socketIpPort;
	private boolean socketEnabled;
	
	
	private final ArrayList<ActionListener> connectListeners = new ArrayList<ActionListener>();
	private final ArrayList<ActionListener> disconnectListeners = new ArrayList<ActionListener>();
	private final ArrayList<ConnectWrongListener> wrongIdListeners = new ArrayList<ConnectWrongListener>();
	private final ArrayList<ConnectWrongListener> wrongNrListeners = new ArrayList<ConnectWrongListener>();
	private final ArrayList<ActionListener> stateListeners = new ArrayList<ActionListener>();
	private final ArrayList<ActionListener> portListListeners = new ArrayList<ActionListener>();
	
	
/** 
 *  Konstruktor
 *  @pProtocol       zmienna protocol
 *  @pMenu           menu wyboru portów 
 *  @pDevIdVar       zmienna do odczytu identyfikatora
 *  @pDevIdValues    identyfikatory
 *  @pCompatibilityVar zmienna do odczytu numera kompatybilności
 *  @pCompatibilityMax maksymalny numer kompatybilności
 *  @pSocketAlias    nazwa socketa wyświetlana w spisie portów
 *  @pSocketIpPort   adres socketa (IP i port)  */
	public ConnectManager(EgProtocol pProtocol, JMenu pMenu, VmVariable pDevIdVar, int pDevIdValues[], VmVariable pCompatibilityVar, int pCompatibilityMax, String pSocketAlias, String pSocketIpPort)
	{
		init(pProtocol, pMenu, pDevIdVar, pDevIdValues, pCompatibilityVar, pCompatibilityMax, pSocketAlias, pSocketIpPort);
	}
	
/** 
 *  Konstruktor
 *  @pProtocol       zmienna protocol
 *  @pMenu           menu wyboru portów 
 *  @pDevIdVar       zmienna do odczytu identyfikatora
 *  @pDevIdValue     identyfikator
 *  @pCompatibilityVar zmienna do odczytu numera kompatybilności
 *  @pCompatibilityMax maksymalny numer kompatybilności
 *  @pSocketAlias    nazwa socketa wyświetlana w spisie portów
 *  @pSocketIpPort   adres socketa (IP i port)
 */
	public ConnectManager(EgProtocol pProtocol, JMenu pMenu, VmVariable pDevIdVar, int pDevIdValue, VmVariable pCompatibilityVar, int pCompatibilityMax, String pSocketAlias, String pSocketIpPort)
	{
		init(pProtocol, pMenu, pDevIdVar, new int[] {pDevIdValue}, pCompatibilityVar, pCompatibilityMax, pSocketAlias, pSocketIpPort);
	}

	
/*  Konstruktor
 *  @pProtocol       zmienna protocol
 *  @pMenu           menu wyboru portów 
 *  @pDevIdVar       zmienna do odczytu identyfikatora
 *  @pDevIdValue     identyfikator
 *  @pCompatibilityVar zmienna do odczytu numera kompatybilności
 *  @pCompatibilityMax maksymalny numer kompatybilności
 */
	public ConnectManager(EgProtocol pProtocol, JMenu pMenu, VmVariable pDevIdVar, int pDevIdValue, VmVariable pCompatibilityVar, int pCompatibilityMax)
	{
		init(pProtocol, pMenu, pDevIdVar, new int[] {pDevIdValue}, pCompatibilityVar, pCompatibilityMax, null, null);	
	}
	
/** 
 *  Konstruktor
 *  @pProtocol       zmienna protocol
 *  @pMenu           menu wyboru portów 
 *  @pDevIdVar       zmienna do odczytu identyfikatora
 *  @pDevIdValue     identyfikator   */
	public ConnectManager(EgProtocol pProtocol, JMenu pMenu, VmVariable pDevIdVar, int pDevIdValue)
	{
		init(pProtocol, pMenu, pDevIdVar, new int[] {pDevIdValue}, null, 0, null, null);	
	}
	
	
/** 
 *  Sprawdzenie czy sterownik jest połączony. Zwraca: 
 *  <code>true</code> - gdy sterownik jest połączony,
 *  <code>false</code> - gdy sterownik jest rozłączony.  */
	public boolean getConnectState()
	{
		if (connectState == STATE_CONNECT)
		{
			return true;
		}
		return false;
	}
	
/** 
 *  Pobranie statusu sterownika zgodnie ze stalymi klasy connectManager
 *  @return STATE_CONNECT, STATE_IDLE, STATE_MANUAL, STATE_AUTO, STATE_COMPATIBILITY
 */
	public int getState()
	{
		return connectState;
	}
	
/** 
 *  Znacznik czasu ostatniego połączenia w <code>[ms]</code>
 *  @return    gdy sterownik jest rozłączony zwraca <code>0</code>  */
	public long getConnectTimeStamp()
	{
		// The timestamp is meaningful only while connected.
		if (connectState == STATE_CONNECT) 
		{
			return connectTimeStamp;
		}
		return 0;
	}
	
/** 
 *  Aktualna nazwa portu na którym działa połączenie  */
	public String getConnectPortName()
	{
		return connectPortName;
	}
	
/** 
 *  Pobranie prędkości transmisji protokołu  */
	public int getBaudRate()
	{
		return egProtocol.getBaudRate();
	}

/** 
 *  Numer kompatybilności.    */
	public int getCompatibilityNr()
	{
		return compatibilityNr;
	}

	
/** 
 *  Pokazanie aktualnego połączenia, obiekt JLabel
 *  @pLabel  obiekt JLabel z textem z aktualnie podłączonym portem */
	public void setPortNameLabel(JLabel pLabel)
	{
		connectPortNameLabel = pLabel;
	}
	
/** 
 *  Ustawia czas timeout dla socketa.  */
	public void setSocketTimeout(int pTimeout)
	{
		socketTimeout = pTimeout;
	}
	
/** 
 *  Pobiera timeout dla socketa.  */
	public int getSocketTimeout()
	{
		return socketTimeout;
	}	
	
/** 
 *  Ustawa nazwę socketa do wyświetlenia ze spisie portów.  */
	public void setSocketAlias(String pSocketAlias)
	{
		socketAlias = pSocketAlias;
	}
	
/** 
 *  Podaje nazwę socketa do wyświetlenia ze spisie portów.  */
	public String getSocketAlias()
	{
		return socketAlias;
	}

/** 
 *  Ustawa nazwę socketa  (adres IP i port) do uzyskiwania połączenia.  */
	public void setSocketIpPort(String pSocketIpPort)
	{
		socketIpPort = pSocketIpPort;
	}
	
/** 
 *  Podaje nazwę socketa  (adres IP i port) do uzyskiwania połączenia.  */
	public String getSocketIpPort()
	{
		return socketIpPort;
	}

/** 
 *  Włączenie lub wyłączenie socketa.
 *  @param pState - włączenie lub wyłączenie  */
	public void setSocketEnabled(boolean pState)
	{
		// gdy nie podano żadnej z nazw (ip oraz alias), to ominięcie ustawienia
		if (socketAlias == null || socketIpPort == null)
		{
			pState = false;
		}
		
		// brak zmiany
		if (pState == socketEnabled) return;
		
		socketEnabled = pState;
		
		//dodanie socketa do menu
		if (socketEnabled)
		{
			// The socket address goes at the end of the list, where createPortList also puts it
			// when enabled.
			portList.add(socketIpPort);
			
			if (portMenu != null)
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						JRadioButtonMenuItem portRadioMenuItem = new JRadioButtonMenuItem(socketAlias);
						portRadioMenuItem.addActionListener(new ActionListener()
						{
							public void actionPerformed(ActionEvent ae)
							{
								connect(((JRadioButtonMenuItem)ae.getSource()).getText());
							}
						});
						portMenu.add(portRadioMenuItem);	
						portMenu.updateUI();
					}
				});
			}
		}
		else
		{
			portList.remove(socketIpPort);
			
			if (portMenu != null && socketAlias != null)
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						for (int i=0; i<portMenu.getItemCount(); i++)
						{
							if (portMenu.getItem(i).getText().equals(socketAlias))
							{
								portMenu.remove(i);
							}
						}
						
						portMenu.updateUI();
					}
				});
			}
		}
		
		for (int i=0; i<portListListeners.size(); i++)
		{
			portListListeners.get(i).actionPerformed(null);
		}
	}
	
/** 
 *  Wiadomosc o aktywacji socketa.  */
	public boolean isSocketEnabled()
	{
		return socketEnabled;
	}
	

/** 
 *  Konwersja nazwy portu na alias. Gdy port jest socketem, zwracany jest
 *  alias socketa.
 *  @param pPortName nazwa portu.
 *  @return    Gdy nazwa jest adresem socketa, zwracany jest jego alias.
 *     W pozostałych przypadkach zwracana jest nazwa niezmodyfikowana.   
 */
	public String getPortOrAliasName(String pPortName)
	{
		if (pPortName == null) return null;
		
		if (socketAlias != null && socketIpPort != null)
		{
			if (pPortName.equals(socketIpPort))
			{
				return socketAlias;
			}
		}
		
		return pPortName;
	}
	
/** 
 *  Konwersja aliasu portu na nazwę. W przypadku gdy to alias socketa,
 *  wówczas zwracany jest adres socketa.
 *  @param pPortName nazwa lub alias portu.
 *  @return Aktualna nazwa portu.  
 */
	public String getPortTrueName(String pPortName)
	{
		if (pPortName == null) return null;
		
		if (socketAlias != null && socketIpPort != null)
		{
			if (pPortName.equals(socketAlias))
			{
				return socketIpPort;
			}
		}
		
		return pPortName;
	}

	
/** 
 *  Pobranie listy dostepnych portów. Listę należy odświeżyć po uzyskaniu  wiadomości stanu  listenerem.
 *    Szybka zmiana listy portów może nie gwarantować ustabilizowania zawartości listy    
 */
	public ArrayList<String> getPortList()
	{
		// This returns the internal list itself, which is cleared and refilled by createPortList,
		// including from timer threads.
		return portList;
	}
	
	
/** 
 *  Otwieranie automatyczne pierwszych połączenia dostępnego interfesu, sprawdzenie
 *    czy istnieje komunikacja z interesującym urządzeniem, sprawdzenie numeru wersji
 *    sofware'u. W przypadku nieudanego połączenia lub nie zgodności numerów ciągła jest
 *    praca na dostępnych interfejsach    
 */
	public void runAutoConnect()
	{
		if (connectState != STATE_AUTO)
		{ 
			disconnect(); // zamknij poprzedni port
			setConnectState(STATE_AUTO);
			
			if (autoRadioMenuItem)
				portMenu.getItem(1).setSelected(true);
			
			searchNr = 0;
			autoConnectTimer = new Timer();
			// The first tick runs at once, then every 300 ms. This timer cancels itself once a
			// port opens, or when the state is no longer auto.
			autoConnectTimer.scheduleAtFixedRate(new TimerTask()
			{
				private long lastTime;
				
				public void run()
				{
					if (connectState == STATE_AUTO)
					{
						if (portList.isEmpty())
						{
							searchNr = 0;
							long nowTime = System.currentTimeMillis();
							// While no ports exist, the list is rebuilt at most every 2 s, even
							// though the task runs every 300 ms.
							if (nowTime - lastTime > 2000)
							{
								lastTime = nowTime;
								createPortList();	
							}
						}
						else
						{
							// zamknij poprzedni port
							debug(LEVEL_DEBUG, "autoConnectTimer", "zamykanie portu");
							// The state is checked again after close() because a menu action on
							// the Swing thread may change it while this timer thread is working.
							egProtocol.close();
							
							// sprawdz czy nie zmieniono recznie pracy
							if (connectState != STATE_AUTO)
							{
								debug(LEVEL_DEBUG, "autoConnectTimer", "zmiana stanu pracy managera podczas sekwencji ponownego otwierania portu");
							}
							else
							{
								// otworz port
								debug(LEVEL_DEBUG, "autoConnectTimer", "otwieranie portu: %s", portList.get(searchNr));
								
								if (connectPortNameLabel != null)
								{
									connectPortNameLabel.setText(portList.get(searchNr));
								}
								if (egProtocol.open(portList.get(searchNr)))
								{
									//Drobne rozróżnienie komunikacji RS i socket
									if (AbstractRsLayer.isSocketName(egProtocol.getPortName()) == true)
									{
										if (egProtocol.getTimeout() != socketTimeout)
										{
											egProtocol.setTimeout(socketTimeout);
										}
									}
									else
									{
										if (egProtocol.getTimeout() != standardTimeout)
										{
											egProtocol.setTimeout(standardTimeout);
										}
									}
	
									debug(LEVEL_DEBUG, "autoConnectTimer", "laczenie: %s", portList.get(searchNr));
									// The rest of the search happens in the devIdVar read
									// listener: a correct ID connects or checks compatibility, and
									// no answer moves on to the next port.
									devIdVar.read(MESSAGE_PRIORITY); // Gdy identyfikator poprawny zostanie wykonany
																	 // odczyt numeru kompatybilnocsi										
									autoConnectTimer.cancel();
								}
								else
								{
									debug(LEVEL_DEBUG, "autoConnectTimer", "nie udane otwarcie portu: %s", portList.get(searchNr));
									searchNr++;
									// The index wraps to 0 after the last port. A full
									// unsuccessful pass rebuilds the list, and setting lastTime
									// first makes an empty rebuilt list wait 2 s before the next
									// rebuild.
									searchNr %= portList.size();	
									// aktualizacja po przeszukaniu wszystkich portów
									if (searchNr == 0)
									{		
										lastTime = System.currentTimeMillis();								
										createPortList();
									}  
								}
							}
						}
					}
					else
					{
						autoConnectTimer.cancel();		
					}
				}
			}, 0, 300);

		}
		else 
		{	  
			if (autoRadioMenuItem)
				portMenu.getItem(1).setSelected(true);		
		}
	}
	
	
/** Połączenie do podanego portu
 *  @param pPortName nazwa portu do połączenia.  */
	public void connect(String pPortName)
	{
		disconnect(); // zamknij poprzedni port
		
		// zamiana aliasu portu na prawdziwą nazwe
		pPortName = getPortTrueName(pPortName);
		
		debug(LEVEL_DEBUG, "connect", "reczne polaczenie: %s", pPortName);
		
		//Aktualny stan
		if (connectPortNameLabel != null)
		{
			connectPortNameLabel.setText(pPortName);
		}
		
		// probuj otworzyc port
		if (!egProtocol.open(pPortName))
		{
			debug(LEVEL_DEBUG, "connect", "nieudana próba otwarcia portu: %s", pPortName);	
		}
		else
		{
			//Drobne rozróżnienie komunikacji RS i socket
			if (AbstractRsLayer.isSocketName(egProtocol.getPortName()) == true)
			{
				if (egProtocol.getTimeout() != socketTimeout)
				{
					egProtocol.setTimeout(socketTimeout);
				}
			}
			else
			{
				if (egProtocol.getTimeout() != standardTimeout)
				{
					egProtocol.setTimeout(standardTimeout);
				}
			}
		}
		
		selectMenuItem(pPortName);
		// Manual mode is set even if open() failed, so requestTimer keeps retrying and reopens the
		// port every 10 ticks. selectMenuItem stores the name that this reopen uses.
		setConnectState(STATE_MANUAL);
	}
	
	
/** 
 *  Rozłączenie procedury otwierania portów komunikacji na ich zamknięcie und reset
 *    wyboru portów komunikacji. Zamknięcie (zakończenie) aktualnie otwartego portu    */
	public void disconnect()
	{
		debug(LEVEL_DEBUG, "disconnect", "");
		
		// The state is set to idle before the port is closed, so timer tasks see a non-auto,
		// non-manual state and stop polling or reopening this port.
		setConnectState(STATE_IDLE);
		egProtocol.close();	
		
		//Aktualny stan
		if (connectPortNameLabel != null)
		{
			connectPortNameLabel.setText(" ");
		}
		
		selectMenuItem(null);
		
		//Reset znacznika wiadomosci o nieprawidlowosci sterownika
		permissionId = true;
		permissionNr = true;
		// -1 marks the compatibility number as not read.
		compatibilityNr = -1;
	}
	
/** 
 *  Utworzenie obsługi listenera ConnectWrongListener, który powoduje jednorazową
 *  informację o błędnej wersji sofwere'u. Drugorazowe wykonanie następuje po ponownym
 *  uzysasniu informacji o poprawnej kompatybilności i przy następnym sprawdzeniu
 *  wersji staje się nieprawidłowa.
 *  @pListener   referencja do obiektu  */
	public void addWrongCompatibilityListener(ConnectWrongListener pListener)
	{
		wrongNrListeners.add(pListener);
	}
	
/** 
 *  Mechanizm listenera ConnectWrongListener, który powoduje jednorazową
 *  informację o błędnym identyfiactorze sterownika. Drugorazowe wykonanie następuje po ponownym
 *  uzysasniu informacji o poprawnej identyfikatorze i przy następnym sprawdzeniu
 *  identyfikator staje się nieprawidłowy.
 *  @pListener   referencja do obiektu  */
	public void addWrongIdListener(ConnectWrongListener pListener)
	{
		wrongIdListeners.add(pListener);
	}
	
/** 
 *  Utworzenie obsługi listenera ActionListener, który powoduje wykonanie (tylko
 *  jednokrotne) przy przejściu z połączenia nieudanego, brak odpowiedzi na ramkę 
 *  wysłaną na ramkę poprawnej odpowiedzi otrzymanej na tą ramkę    */
	public void addConnectListener(ActionListener pListener)
	{
		connectListeners.add(pListener);
	}
	
/** 
 *  Iplementacja listenera ActionListener, który powoduje wykonanie (tylko
 *  jednokrotne) przy przejściu z prawidłowej odpowiedzi na nieudane połączenie
 *  czyli brak odpowiedzi na zaadresowaną ramkę.    */
	public void addDisconnectListener(ActionListener pListener)
	{
		disconnectListeners.add(pListener);
	}

/** 
 *  Utworzenie obsługi listenera ActionListener, który następuje po zmianie stanu
 *  połączenia.  W listenerze istnieje możliwość odczytania stanu połączenia 
 *  korzystając z metody @see #getState()   */
	public void addStateListener(ActionListener pListener)
	{
		stateListeners.add(pListener);
	}

/** 
 *  Utworzenie obsługi listenera ActionListener, który następuje po zmianie listy
 *  połączeń. W listenerze istnieje możliwość odczytania listy korzystając ze metody
 *  @see #getPortList()  */
	public void addPortListListener(ActionListener pListener)
	{
		portListListeners.add(pListener);
	}

	
	
	
/** Tworzenie listy portów	 */	
	private void createPortList()
	{
		portList.clear(); 
		String portNames[] = egProtocol.getPortNameList();
		
		if (portNames != null)
		{
			for (int i=0; i<portNames.length; i++)
			{
				portList.add(portNames[i]);
			}	
		}
		
		
		
		if (socketAlias != null && socketIpPort != null && socketEnabled)
		{
			portList.add(socketIpPort);
		}
		
		if (portMenu != null)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// usuniecie starych itemów						
					while (portMenu.getItemCount() > portStartMenuIndex)
					{
						portMenu.remove(portStartMenuIndex);
					}
					
					//uzupelnienie linii komunikacyjnych
					for (int i=0; i<portList.size(); i++)
					{
						// The socket is shown under its alias, and the click handler relies on
						// connect() to map it back.
						JRadioButtonMenuItem portRadioMenuItem = new JRadioButtonMenuItem(getPortOrAliasName(portList.get(i)));
						portRadioMenuItem.addActionListener(new ActionListener()
						{
							public void actionPerformed(ActionEvent ae)
							{
								connect(((JRadioButtonMenuItem)ae.getSource()).getText());
							}
						});
						portMenu.add(portRadioMenuItem);		
					}
						
					portMenu.updateUI();	
				}
			});
		}
		
		// wywolanie powiadomienia o zmianie listy
		for (int i=0; i<portListListeners.size(); i++)
		{
			portListListeners.get(i).actionPerformed(null);
		}
	}
	
	
	
	private void init(EgProtocol pProtocol, JMenu pMenu, VmVariable pDevIdVar, int pDevIdValues[], VmVariable pCompatibilityVar, int pCompatibilityMax, String pSocketAlias, String pSocketIpPort)
	{
		connectState = STATE_IDLE;
		egProtocol = pProtocol;
		
		// The protocol's timeout at construction becomes the timeout for non-socket ports. Socket
		// ports use the same value unless setSocketTimeout changes it.
		standardTimeout = egProtocol.getTimeout();	
		socketTimeout = standardTimeout;
		
		//przydzielenie parametrów obiektowi
		portMenu = pMenu;
		connectPortName = null;
		devIdValues = pDevIdValues;
		devIdVar = pDevIdVar;
		compatibilityVar = pCompatibilityVar;
		compatibilityMax = pCompatibilityMax;
				
		//Ustawienia socketa
		socketAlias = pSocketAlias;
		socketIpPort = pSocketIpPort;
		if (socketAlias != null && socketIpPort != null)
			socketEnabled = true;
		else
			socketEnabled = false;
		
		permissionId = true;
		permissionNr = true;
		compatibilityNr = -1;
		portStartMenuIndex = 0;
		
		//Ustawienie portów do komunikacji
		if (portMenu != null)
		{
			// The first menu item is taken over as "disconnect" and the second as "auto search".
			// Their old listeners are removed, and only items from portStartMenuIndex onward are
			// regenerated with the port list.
			if (portMenu.getItem(0) != null)
			{
				portStartMenuIndex = 1;
				ActionListener[] listeners = portMenu.getItem(0).getActionListeners();
				for (int i=0; i<listeners.length; i++)
				{
					portMenu.getItem(0).removeActionListener(listeners[i]); 
				}
				portMenu.getItem(0).addActionListener(new ActionListener()
				{  
					public void actionPerformed(ActionEvent ae)
					{
						disconnect();
					}
				});
			}
			
			autoRadioMenuItem = false;
			
			if (portMenu.getItem(1) != null)
			{
				portStartMenuIndex = 2;
				
				// Only a radio item can show that auto search is selected, so later selection
				// calls are made only in that case.
				if (JRadioButtonMenuItem.class.isInstance(portMenu.getItem(1)))
				{
					portMenu.getItem(1).setSelected(false);
					autoRadioMenuItem = true;
				}
				ActionListener[] listeners = portMenu.getItem(1).getActionListeners();
				for (int i=0; i<listeners.length; i++)
				{
					portMenu.getItem(1).removeActionListener(listeners[i]); 
				}
				portMenu.getItem(1).addActionListener(new ActionListener()
				{  
					public void actionPerformed(ActionEvent ae)
					{
						runAutoConnect();
					}
				});
			}
		}
		
		// The port list is built before the read listeners are registered. devIdVar must not be
		// null, because its listener is always added.
		createPortList();
		
		//Obsluga odpowiedzi odczytu identyfikatora
		devIdVar.addReadListener(new VmListenerEnd()
		{
			public void endListener(VmVariable pVar, boolean pSuccess)
			{
				boolean devIdCorrect = false;
				int devIdRead = pVar.getLittleInt();
				
				// identyfikator z górnym bajtem 0xFF porównywany jest tylko na dolnym bajcie
				int i;
				for (i=0; i<devIdValues.length; i++)
				{
					// A read ID matches when it equals an expected value exactly, or when the
					// expected value has 0xFF as its upper byte and the low bytes agree. For
					// example, an expected 0xFF12 accepts 0x0312 and 0x0012, but an expected
					// 0x0112 accepts only 0x0112.
					if (devIdRead != devIdValues[i] && ((devIdValues[i] & 0xFF00) != 0xFF00 || (devIdRead & 0xFF) != (devIdValues[i] & 0xFF)))
					{
						continue;
					}
					
					devIdCorrect = true;
					break;
				}
				
				if (connectState != STATE_CONNECT)
				{
					if (pSuccess == false)
					{
						debug(LEVEL_DEBUG, "devIdVar.readListener", "%s - not response", egProtocol.getPortName());
					}
					else
					{
						if (devIdCorrect)
						{
							debug(LEVEL_DEBUG, "devIdVar.readListener", "%s - id OK %04X", egProtocol.getPortName(), devIdRead);
						}
						else
						{
							debug(LEVEL_DEBUG, "devIdVar.readListener", "%s - wrong id %04X", egProtocol.getPortName(), devIdRead);	
						}
					}
				}
				
				// tryb automatycznego szukania
				if (connectState == STATE_AUTO)
				{
					if (pSuccess)
					{
						// The menu shows the port that answered, even when its ID turns out to be
						// wrong.
						selectMenuItem(portList.get(searchNr));
						
						if (devIdCorrect)
						{
							if (compatibilityVar == null)
							{
								setConnectState(STATE_CONNECT);
							}
							else
							{
								// sprawdz kompatybilnosc
								setConnectState(STATE_COMPATIBILITY);
								compatibilityVar.read(MESSAGE_PRIORITY);
							}
						}
						else
						{
							// A wrong ID in auto mode stops the search and keeps this port in
							// manual mode, where requestTimer keeps polling it. permissionId lets
							// the wrong-ID listeners fire only once until a disconnect or a
							// missing answer re-arms it.
							setConnectState(STATE_MANUAL);
							if (permissionId)
							{
								permissionId = false;
								
								for (i=0; i<wrongIdListeners.size(); i++)
								{
									wrongIdListeners.get(i).wrongListener(devIdValues[0], devIdRead);
								}
							}
						}
					}
					else
					{
						//Zamknij i tworz watek cykliczny dla tylko zamkniętego portu
						egProtocol.close();
						
						// With no answer in auto mode, the search continues on a new timer. Its
						// first run is 300 ms later, and it advances searchNr before opening, so
						// the silent port is skipped.
						devIdVarTimer = new Timer();
						devIdVarTimer.scheduleAtFixedRate(new TimerTask()
						{
							private long lastTime;
							public void run()
							{
								if (connectState == STATE_AUTO)
								{
									if (portList.isEmpty() == false)
									{
										// Advance first because the port at searchNr has just
										// failed to answer.
										searchNr ++;
										searchNr %= portList.size();
									}
									else
									{
										searchNr = 0;
									}
									
									if (searchNr == 0)
									{
										long nowTime = System.currentTimeMillis();
										if (nowTime - lastTime > 2000)
										{
											lastTime = nowTime;
											createPortList();
										}
									}
									
									//Jesli istnieja porty szukaj kolejnego
									if (portList.isEmpty() == false)
									{
										//zamknij poprzedni port
										debug(LEVEL_DEBUG, "devIdVarTimer", "zamykanie portu");
										egProtocol.close();
										
										//Sprawdz czy nie zmieniono recznie pracy
										if (connectState != STATE_AUTO)
										{
											debug(LEVEL_DEBUG, "devIdVarTimer", "zmiana stanu pracy managera podczas sekwencji ponownego otwierania portu");											
										}
										else
										{
											//Otwórz następny port
											debug(LEVEL_DEBUG, "devIdVarTimer", "otwaranie portu: %s", portList.get(searchNr));
											
											if (connectPortNameLabel != null)
											{
												connectPortNameLabel.setText(portList.get(searchNr));
											}
											if (egProtocol.open(portList.get(searchNr)))
											{
												//Drobne rozróżnienie komunikacji RS i socket
												if (AbstractRsLayer.isSocketName(egProtocol.getPortName()) == true)
												{
													if (egProtocol.getTimeout() != socketTimeout)
													{
														egProtocol.setTimeout(socketTimeout);
													}
												}
												else
												{
													if (egProtocol.getTimeout() != standardTimeout)
													{
														egProtocol.setTimeout(standardTimeout);
													}
												}
												
												//Ramka sprawdzająca
												debug(LEVEL_DEBUG, "devIdVarTimer", "laczenie: %s", portList.get(searchNr));
												devIdVar.read(MESSAGE_PRIORITY);
												
												//Zakończ wątek, zostaną powtórzone ramki zgodnie z watchDog'iem	
												devIdVarTimer.cancel();											
											}
											else
											{
												debug(LEVEL_DEBUG, "devIdVarTimer", "nie udane otwarcie portu: %s", portList.get(searchNr));
											}	
										}
									}
								}
								else
								{
									devIdVarTimer.cancel();
								}								
							}
						}, 300, 300);	
					}
				}

				//Tryb ręczny i otrzymana odpowiedź
				if (connectState == STATE_MANUAL && pSuccess)
				{
					if (devIdCorrect)
					{
						if (compatibilityVar == null)
						{
							setConnectState(STATE_CONNECT);
						}
						else
						{
							//sprawdz kompatybilnosc
							setConnectState(STATE_COMPATIBILITY);
							compatibilityVar.read(MESSAGE_PRIORITY);	
						}
					}
					else
					{
						if (permissionId == true)
						{
							permissionId = false;
							
							for (i=0; i<wrongIdListeners.size(); i++)
							{
								wrongIdListeners.get(i).wrongListener(devIdValues[0], devIdRead);
							}
						}
			
					}
				}
				
				// A missing answer in any mode drops a live connection to manual mode. The port
				// stays open, so requestTimer keeps retrying. The one-shot wrong-ID and
				// wrong-version notifications are re-armed, and the compatibility number goes back
				// to -1 (not read).
				if (pSuccess == false)
				{
					if (connectState == STATE_CONNECT)
					{
						setConnectState(STATE_MANUAL);
					}
					
					permissionId = true;
					permissionNr = true;
					compatibilityNr = -1;
				}
			}
		});

		//Obsluga odpowiedzi odczytu numeru kompatybilności
		if (compatibilityVar != null)
		{
			compatibilityVar.addReadListener(new VmListenerEnd()
			{
				public void endListener(VmVariable pVar, boolean pSuccess)
				{
					//Gdy jesteś w przejsciowym stanie sprawdzania kompatybilności
					if (connectState == STATE_COMPATIBILITY)
					{
						if (pSuccess)
						{
							compatibilityNr = pVar.getLittleInt();
							// Any number up to and including compatibilityMax is accepted. Without
							// compatibilityVar this check never runs, and a correct ID connects
							// directly.
							if (compatibilityNr <= compatibilityMax)
							{
								setConnectState(STATE_CONNECT);
							}
							else
							{
								setConnectState(STATE_MANUAL);
								//Wybór trybu ręcznego, gdy numer kompatybilności nieprawidłowy
								if (permissionNr)
								{
									permissionNr = false;
									
									debug(LEVEL_DEBUG, "", "wrong compatibility number");
									for (int i=0; i<wrongNrListeners.size(); i++)
									{
										wrongNrListeners.get(i).wrongListener(compatibilityMax, compatibilityNr);
									}
								}
							}
						}
						else
						{
							//Przejdz do trybu reczengo, gdy nie otrzymano odpowiedzi
							setConnectState(STATE_MANUAL);
						}
					}
				}
			});
		}
		
		//cykliczne odczytywanie identyfikatora
		Timer requestTimer;
		// This timer is never cancelled and runs every 500 ms for the life of the object. It polls
		// the ID only in the connected and manual states.
		requestTimer = new Timer();
		requestTimer.scheduleAtFixedRate(new TimerTask()
		{
			private int reopenCounter = 0;
			private int readCounter = 0;
			// This starts as the state at construction (idle), so the first switch to manual mode
			// always triggers an immediate read.
			private int lastConnectState = connectState;
			
			public void run()
			{
				// liczba okresów 500 ms potrzebna na odczyt z powtórzeniami, + 1 okres zapasu
				int counterLimit = (egProtocol.getTimeout() * (egProtocol.getReTransmit() + 1)/500) + 1; 
				
				//Licznik ilości okresów cyklu
				if (lastConnectState != connectState)
				{
					// Restarting the count on a state change makes every interval count from the
					// moment of the transition.
					readCounter = 0;
				}
				readCounter ++;
				
				//Odczytywanie identyfikatora przy połączeniu
				if (connectState == STATE_CONNECT && readCounter >= counterLimit)
				{
					readCounter = 0;
					
					// odczytaj identyfikator w kontrolnych odstępach czasu
					devIdVar.read(MESSAGE_PRIORITY);
				}
				
				//Odczytywanie identyfikatora w trybie ręcznym
				if (connectState == STATE_MANUAL)
				{
					//Próba odczytu przy przejsciu do trybu recznego lub po upływie counterLimit + 1 okresów
					if (readCounter >= (counterLimit +1) || lastConnectState != STATE_MANUAL)
					{
						readCounter = 0;

						//Co 10 razy otwórz ponownie port komunikacji
						if (reopenCounter >= 10)
						{
							reopenCounter = 0;
							
							debug(LEVEL_DEBUG, "requestTimer", "zamykanie portu: %s", connectPortName);
							egProtocol.close();
							
							// Sprawdz czy nie zmieniono recznie pracy
							if (connectState != STATE_MANUAL)
							{
								debug(LEVEL_DEBUG, "requestTimer", "zmiana stanu pracy managera podczas sekwencji ponownego otwierania portu");																
							}
							else
							{
								//Otworz ponownie port komunikacji
								debug(LEVEL_DEBUG, "requestTimer", "ponowne otwaranie portu: %s", connectPortName);
								
								if (connectPortNameLabel != null)
								{
									connectPortNameLabel.setText(connectPortName);
								}
								
								if (!egProtocol.open(connectPortName))
								{
									debug(LEVEL_DEBUG, "requestTimer", "nieudana proba otwarcia portu: %s", connectPortName);
								}
								else
								{
									//Drobne rozróżnienie komunikacji RS i socket
									if (AbstractRsLayer.isSocketName(egProtocol.getPortName()) == true)
									{
										if (egProtocol.getTimeout() != socketTimeout)
										{
											egProtocol.setTimeout(socketTimeout);
										}
									}
									else
									{
										if (egProtocol.getTimeout() != standardTimeout)
										{
											egProtocol.setTimeout(standardTimeout);
										}
									}
								}
							}
						}
						
						//Odczytaj identyfikator
						if (egProtocol.isOpen())
						{
							devIdVar.read(MESSAGE_PRIORITY);
						}
					}
				}
				else
				{
					//Dla timeout przy przejsciu do trybu recznego
					reopenCounter = 0;
				}
				
				// reopenCounter counts 500 ms ticks, not read attempts, and is zeroed on every
				// tick outside manual mode. The port is therefore reopened at the first manual
				// read that comes at least 10 ticks (5 s) after entering manual mode or after the
				// last reopen.
				reopenCounter ++;
				lastConnectState = connectState;
			}
		}, 0, 500);
	
	}
	
	
/** 
 *  Wybór elementu menu przy połączeniu ręcznym
 *  @param pPortName nazwa lub alias portu */
	private void selectMenuItem(String pPortName)
	{
		//Zamiana aliasu na prawdziwą nazwę portu
		connectPortName = getPortTrueName(pPortName);
		
		if (portMenu != null)
		{
			for (int i=0; i<portMenu.getItemCount(); i++)
			{
				JMenuItem menuItem = portMenu.getItem(i);
				
				if (menuItem != null)
				{
					if (connectPortName == null)
					{
						menuItem.setSelected(false);
					}
					else
					{
						// The comparison uses the display text because the socket item carries the
						// alias, not the address.
						if (getPortOrAliasName(connectPortName).equals(menuItem.getText()))
						{
							menuItem.setSelected(true);
						}
						else
						{
							menuItem.setSelected(false);
						}
					}
				}
			}
		}
	}
	
	
	
	//Zmiana stanu managera i uruchomienie zależnych od niego listenerów
	private void setConnectState(int pState)
	{
		// Transitions are worked out against the old state before it is overwritten. Listeners
		// then run in a fixed order: state, then disconnect, then connect. Setting the current
		// state again fires nothing.
		boolean stateFlag = false;
		boolean connectFlag = false;
		boolean disconnectFlag = false;
		
		if (pState != STATE_CONNECT && connectState == STATE_CONNECT)
		{
			disconnectFlag = true;
		}
		
		if (pState == STATE_CONNECT && connectState != STATE_CONNECT)
		{
			// The timestamp changes only on entering the connected state, not on repeated sets of
			// it.
			connectTimeStamp = System.currentTimeMillis();
			connectFlag = true;
		}
		
		if (connectState != pState)
		{
			stateFlag = true;
		}
		
		connectState = pState;
		
		if (stateFlag)
		{
			for (int i=0; i<stateListeners.size(); i++)
			{
				stateListeners.get(i).actionPerformed(null);
			}
		}
		
		if (disconnectFlag)
		{
			for (int i=0; i<disconnectListeners.size(); i++)
			{
				disconnectListeners.get(i).actionPerformed(null);
			}
		}
		
		if (connectFlag)
		{
			debug(LEVEL_DEBUG, "", "connect");
			for (int i=0; i<connectListeners.size(); i++)
			{
				connectListeners.get(i).actionPerformed(null);
			}
		}
	}	
}
