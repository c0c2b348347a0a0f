package eg.protocol;

import eg.common.ActionDelayListener;
import eg.common.debug.Debug;
import eg.protocol.layers.AbstractRsLayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Obsluga zapisywania nowego oprogramowania przez bootloader.<br>
 * Przyklad uzycia:<br>
 * <code>
 * 		// przygotowanie uslugi bootloadera<br>
 * 		BootloaderService bootloader = new BootloaderService(egComBase, 0x1fc00000, bootloaderFinishListener);<br>
 * 		bootloader.setProgressBar(progressBar); // pasek statusu<br>
 * 		jesli bootloader ma obsluge zmiany predkosci transmisji<br>
 * 		  bootloader.setChangeBaudRate(115200);<br>
 * <br>
 * 		// zdarzenie obslugi potrzebujace rozpoczecie sciagania oprogramowania<br>
 * 		bootloader.upload("plik");<br>
 * <br>
 * 		Funkcja po zakonczeniu wgrywania oprogramowania. Jezeli nastapil blad,<br>
 * 		podawany jest jego kod. W zaleznosci od zdarzenia mozna podejmowac akcje.<br>
 * 		void bootloaderFinishListener(int state) {<br>
 * 		};<br>
 * </code>
 */
public class BootloaderService extends Debug {
	/**
	 * Wgrano oprogramowanie bez bledow
	 */
	public static final int FINISH_OK = 0;
	/**
	 * Nie znaleziono pliku
	 */
	public static final int FINISH_FILE_NOT_FOUND = -1;
	/**
	 * Blad pliku
	 */
	public static final int FINISH_FILE_ERROR = -2;
	/**
	 * Nie podano portu polaczenia
	 */
	public static final int FINISH_PORT_ISNT_SELECTED = -3;
	/**
	 * Nie udalo sie nawiazac polaczenia z bootloaderem
	 */
	public static final int FINISH_BOOTLOADER_CONNECT_ERR = -4;
	/**
	 * Blad bootloadera
	 */
	public static final int FINISH_BOOTLOADER_ERR = -5;
	/**
	 * Blad zapisu
	 */
	public static final int FINISH_WRITE_ERR = -6;
	/**
	 * Nieudana weryfikacja podczas zapisu
	 */
	public static final int FINISH_VERIFY_ERR = -7;
	/**
	 * Aktualizacja zostala anulowana
	 */
	public static final int FINISH_CANCEL = -8;
	/**
	 * Nie kompatybilny sterownik
	 */
	public static final int FINISH_COMPECU_ERR = -9;

	private static final int CMD_RUN_BOOT = 0x027b; // 635 - pozostaw
	private static final int CMD_CONFIRM_BOOT = 0x01ce; // 462 - potwierdz
	private static final int CMD_RUN_APL = 0x03d9; // 985 - uruchom
	private static final int CMD_SET_BAUDRATE = 0x04bb; // 1211 - zmien predkosc
	private static final int CMD_ERASE = 0x0138; // 312 - kasuj
	private static final int CMD_WRITE = 0x02ac; // 684 - zapisz

	private static final int DEFAULT_TIMEOUT = 400; // domyslny Timeout wiadomosci
	private static final int DEFAULT_RETRANSMIT = 4; // domyslna ilosc powtorzen wiadomosci
	private boolean withVerify; // czy wykonywac weryfikacje podczas zapisywania
	private boolean updateCancel; // aktualizacja do anulowania
	private JProgressBar progressBar; // pasek statu
	private JDialog turnOnIgnitionDialog; // dialog do wlaczenia zaplonu
	/**
	 * Tekst do dialogu wyswietlanego gdy ma zostac wlaczony zaplon.
	 */
	public String turnOnIgnitionText = "Turn on ignition.";
	private float progressCount; // ilosc procentow aktualizacji
	private float progressDelta; // skok procentow aktualizacji danych do wgrania
	private final ArrayList<FinishListener> finishListenerList = new ArrayList<>(); // lista zdarzen po zakonczeniu aktualizacji
	private int updateState; // obecny stan uslugi
	private ConnectBaseInterface connectBaseInterface; // polaczenie
	private int startAddress; // adres bootloadera w pamieci VM
	private int timeOut; // Timeout wiadomosci
	private String portName; // nazwa portu
	private EgProtocol egp; // procol EG
	private HexReadFree hex; // wgrywany plik
	private Timer timer; // timer do czekania na podanie portu przez system
	private Timer timerChangeBaud; // timer do czekania po zmianie predkosci
	private int baudRate; // obecna predkosc protocol EG
	private int changeBaudRate; // predkosc na ktora zmieniona ma byc obsluga bootloadera
	private int compEcuFile; // numer kompatybilnosci sterownika w pliku
	private int compEcuFileDefault; // domyslny numer kompatybilnosci gdy brak go w pliku
	private boolean compEcuFileCheck; // sprawdzac numer kompatybilnosci sterownika
	private ActionDelayListener delayReadStat; // czytanie statusu
	private ActionDelayListener delayReadCmd; // czytanie komendy
	private final ArrayList<WriteMemoryListener> writeListenerList = new ArrayList<>(); // lista zdarzen przy wgrywaniu danej pamieci
	private VmMemory memStatus; // pamiec statusu
	private VmMemory memCmd; // pamiec komend
	private VmMemory memInfo; // pamiec informacji
	private VmVariable varStatStatus; // zmienna statusu
	private VmVariable varStatCmd; // zmienna komendy
	private VmVariable varStatArg; // zmienna argumentu polecenia
	private VmVariable varStatFeatures; // zmienna cech bootloadera
	private VmVariable varStatSerialNumber; // zmienna numeru seryjnego
	private VmVariable varStatCompEcu; // numer kompatybilnosci sterownika
	private VmVariable varCmdNr; // numer pamieci
	private VmVariable varCmdCmd; // komenda dla pamieci
	SpaceService spaceService; // usluga pamieci

	/**
	 * Wspomaganie dla pamieci
	 */
	private class SpaceSupport {
		boolean empty = true;
		VmVariable varId; // zmienna ID
		VmVariable varCrypt; // zmienna szyfrowania
		VmVariable varSize; // zmienna rozmiaru
		VmVariable varVmAddress; // zmienna adresu vm procesora
		VmVariable varPhyAddress; // zmienna adresu fizycznego procesora
		VmMemory memUpload; // pamiec generowana do uploadu

		SpaceSupport() {
			varId = memInfo.addVariable(2);
			varCrypt = memInfo.addVariable(2);
			varSize = memInfo.addVariable(4);
			varVmAddress = memInfo.addVariable(4);
			varPhyAddress = memInfo.addVariable(4);
			// Only the last field of the record has a listener, so the handler runs once per
			// record read.
			varPhyAddress.addReadListener(new VmListenerEnd() {
				@Override
				public void endListener(VmVariable pVar, boolean pSuccess) {
					VmVariable lastVar = null;
					if (updateCancel) { // aktualizacja ma zostac zatrzymana
						runFinishListener(FINISH_CANCEL);
						return;
					}
					if (pSuccess == false) { // blad komunikacji
						debug(Debug.LEVEL_ERROR, "SpaceSupport", "Nieudany odczyt informacji o pamieci");
						runFinishListener(FINISH_BOOTLOADER_ERR);
					} else { // dane odczytane
						debug(Debug.LEVEL_DEBUG, "SpaceSupport",
								"pamiec - id: %d, crypt: %d, PhyAddress: 0x%08X, size: %d, VmAddress: 0x%08X",
								varId.getShort(), varCrypt.getShort(), varPhyAddress.getInt(), varSize.getInt(),
								varVmAddress.getInt());
						// A null result leaves empty true, and that memory is then skipped by
						// erase, write and verify.
						byte[] data = hex.readRange(varPhyAddress.getInt(), varSize.getInt());
						if (data != null) {
							empty = false;
							debug(Debug.LEVEL_DEBUG, "SpaceSupport", "Plik - adr: 0x%08X size: %d",
									varPhyAddress.getInt() + hex.getDataShift(), data.length);
							// wywolanie zdarzen dla danej pamieci o uruchomieniu obslugi
							for (int i = 0; i < writeListenerList.size(); i++) {
								// These listeners run while memory info is being read, before any
								// erase starts, and get a null event.
								if (writeListenerList.get(i).memoryNr == varId.getShort())
									writeListenerList.get(i).listener.actionPerformed(null);
							}
							memUpload = egp.addMemory(varVmAddress.getInt() + hex.getDataShift(), varSize.getInt());
							// The data is cut into 64-byte variables to match
							// egp.setBlockSize(64). For example, 150 bytes give chunks of 64, 64
							// and 22.
							for (int i = 0; i < data.length; i+= 64) {
								int chunkLen = 64;
								if (i+chunkLen > data.length) chunkLen = data.length - i;
								if (chunkLen == 0) break;
								byte buff[] = new byte[chunkLen];
								System.arraycopy(data, i, buff, 0, chunkLen);
								lastVar = memUpload.addVariable(chunkLen);
								lastVar.setData(buff, false);
								// dodanie wsparcia dla zapisu danych dla adresu vm procesora
								lastVar.addWriteListener(new VmListenerEnd() {
									@Override
									public void endListener(VmVariable pVar, boolean pSuccess) {
										if (updateCancel) { // aktualizacja ma zostac zatrzymana
											runFinishListener(FINISH_CANCEL);
											return;
										}
										if (pSuccess == false) { // blad komunikacji
											debug(Debug.LEVEL_ERROR, "memUpload.write", "Brak potwierdzenia zapisu");
											runFinishListener(FINISH_WRITE_ERR);
	
										} else { // dane zapisane
											// dopisanie wartosci progress w zaleznosci od podzielonego progresu
											// w ilosci danych z pamieci
											addProgress(progressDelta * pVar.getSize());
										}
									}
								});
								// dodanie wsparcia dla odczytu danych dla adresu vm procesora
								lastVar.addReadListener(new VmListenerEnd() {
									@Override
									public void endListener(VmVariable pVar, boolean pSuccess) {
										if (updateCancel) { // aktualizacja ma zostac zatrzymana
											runFinishListener(FINISH_CANCEL);
											return;
										}
										if (pSuccess == false) { // blad komunikacji
											debug(Debug.LEVEL_ERROR, "memUpload.read", "Brak potwierdzenia odczytu podczas weryfikacji");
											runFinishListener(FINISH_VERIFY_ERR);
	
										} else { // dane odczytane
											// po progresie z zapisu progres dla zweryfikowanych danych
											addProgress(progressDelta * pVar.getSize());
										}
									}
								});
								// sprawdzenie weryfikacji
								lastVar.addChangeListener(new VmListenerChange() {
									@Override
									public void changeListener(VmVariable pVar) {
										if (updateCancel) { // aktualizacja ma zostac zatrzymana
											runFinishListener(FINISH_CANCEL);
											return;
										}
										// A content change counts as a verify mismatch only once
										// finishReadData has set updateState to 10. The reported
										// range maps the VM address back to the physical address
										// in the file.
										if (updateState == 10) { // weryfikacja danych
											debug(Debug.LEVEL_ERROR, "memUpload.change",
													"Blad weryfikacji w zakresie pamieci 0x%08X - 0x%08X",
													pVar.getAddress()-varVmAddress.getInt()+varPhyAddress.getInt(),
													(pVar.getAddress()+pVar.getSize())-varVmAddress.getInt()+varPhyAddress.getInt());
											runFinishListener(FINISH_VERIFY_ERR);
										}
									}
								});
							}
							// Registered only on the final chunk, so the service moves to the next
							// memory once the whole memory has been written.
							lastVar.addWriteListener(new VmListenerEnd() {
								@Override
								public void endListener(VmVariable pVar, boolean pSuccess) {
									spaceService.finishWriteData();
								}
							});
							// The same applies to verification: the next memory is read only after
							// this memory's last chunk has been read back.
							lastVar.addReadListener(new VmListenerEnd() {
								@Override
								public void endListener(VmVariable pVar, boolean pSuccess) {
									spaceService.finishReadData();
								}
							});
						} else {
							debug(Debug.LEVEL_WARNING, "SpaceSupport", "Plik - nie ma danych dla tej pamieci id: %d",
									varId.getShort());
						}
						spaceService.finishReadInfo();
					}
				}
			});
		}

		// odczytanie informacji
		void readInfo() {
			// 16 bytes cover the whole record, 2+2+4+4+4. Records follow the 8-byte header in
			// order, so memory i starts at offset 8+16*i of the 256-byte info block, and at most
			// (256-8)/16 = 15 records fit.
			memInfo.read(varId.getAddress(), 16);
		}
	}

	/**
	 * Usluga pamieci
	 */
	private class SpaceService {
		
		private VmVariable varInfoQty; // zmienna ilosci obslugiwanych pamieci
		private VmVariable varInfoVer; // zmienna wersji bootloadera
		private ArrayList<SpaceSupport> spaceList; // zmienna listy pamieci
		/**
		 * State steps: 0 idle, 1 reading version and count, 2 reading per-memory info, 3 erase
		 * just ordered, 4 polling erase, 5 write command sent, 6 data being written and then
		 * command cleared, 7 move to next write, 8 verifying.
		 */
		private int state; // stan uslugi
		private int index; // indeks podawanej listy
		private int startIndex; // indeks na ktorym zostala wykryta pierwsza niepusta pamiec
		
		SpaceService() {
			state = 0;
			index = 0;
			startIndex = 0;
			spaceList = new ArrayList<SpaceSupport>();
			egp.removeMemory(memInfo); // skasowanie nie uzywanej juz pamieci
			// The spaceService field still holds the previous instance here, because it is
			// reassigned only after this constructor returns. Its upload memories are removed so
			// that repeated uploads do not pile up in egp.
			if (spaceService != null) for (SpaceSupport space : spaceService.spaceList) egp.removeMemory(space.memUpload);
			memInfo = egp.addMemory(startAddress + 512, 256);
			memInfo.addVariable(2, "structVer"); // wersja struktury
			memInfo.addVariable(2, "structSize"); // rozmiar struktury
			varInfoVer = memInfo.addVariable(2, "version");
			varInfoQty = memInfo.addVariable(2, "qty");
			varInfoVer.addReadListener(new VmListenerEnd() {
				@Override
				public void endListener(VmVariable pVar, boolean pSuccess) {
					// The version is printed as byte 1, a dot, then byte 0.
					debug(Debug.LEVEL_DEBUG, "varInfoVer.read", "Wersja bootloadera: %d.%d (0x%X)", (pVar.getByte(1) & 0xff), (pVar.getByte(0) & 0xff), pVar.getInt());
				}
			});
			varInfoQty.addReadListener(new VmListenerEnd() {
				@Override
				public void endListener(VmVariable pVar, boolean pSuccess) {
					if (updateCancel) { // aktualizacja ma zostac zatrzymana
						runFinishListener(FINISH_CANCEL);
						return;
					}
					if (state == 1) { // uslugi dzialajaca
						debug(Debug.LEVEL_DEBUG, "varInfoQty.read", "Ilosc obslugiwanych pamieci: %d", pVar.getInt());
						// A failed read or a count of 0 ends the update, since there is nothing to
						// write.
						if ((pSuccess == true) && (pVar.getInt() > 0)) {
							for (int i = 0; i < pVar.getInt(); i++)
								spaceList.add(new SpaceSupport());
							state = 2;
							// This starts at -1 because finishReadInfo increments before reading.
							index = -1;
							finishReadInfo();
						} else {
							debug(Debug.LEVEL_ERROR, "varInfoQty.read", "Bootloader nie obsluguje zadnej pamieci");
							runFinishListener(FINISH_BOOTLOADER_ERR);
						}
					}
				}
			});
			// wsparcie uslugi pamieci dla komendy
			varCmdCmd.removeAllReadListeners(); // pozbycie sie wparcia pozostawina tylko obsluga uslugi
			varCmdCmd.addReadListener(new VmListenerEnd() {
				private int counter;
				@Override
				public void endListener(VmVariable pVar, boolean pSuccess) {
					if (updateCancel) { // aktualizacja ma zostac zatrzymana
						runFinishListener(FINISH_CANCEL);
						return;
					}
					// State 3 is set only when an erase is ordered, so each memory gets its own
					// count of 30 polls. At 200 ms per poll that is about 6 s, plus read time.
					if (state == 3) { // usluga kasowania pamieci
						counter = 0;
						state = 4;
					}
					if (state == 4) {
						counter++;
						if (counter >= 30) { // jesli nie udalo sie skasowac pamieci po 30 odczytach
							// blad kasowania pamieci
							debug(Debug.LEVEL_ERROR, "varCmd.read", "Nieudane kasowanie pamieci id: %d", spaceList.get(index).varId.getInt());
							runFinishListener(FINISH_BOOTLOADER_ERR);
						} else { 
							// czytanie statusu komendy
							if ((pSuccess == true) && (pVar.getInt() == 0)) {
								debug(Debug.LEVEL_DEBUG, "varCmd.read", "Skasowana pamiec id: %d", spaceList.get(index).varId.getInt());
								finishErase(); // zakonczenie kasowania
							} else {
								debug(Debug.LEVEL_DEBUG, "varCmd.read", "Oczekiwanie na skasowanie pamieci (%d - raz)", counter);
								delayReadCmd.performLater();
							}
						}
					}
				}
			});
			varCmdCmd.removeAllWriteListeners();
			varCmdCmd.addWriteListener(new VmListenerEnd() {
				@Override
				public void endListener(VmVariable pVar, boolean pSuccess) {
					if (updateCancel) { // aktualizacja ma zostac zatrzymana
						runFinishListener(FINISH_CANCEL);
						return;
					}
					// CMD_WRITE has been written, so the data upload starts 200 ms later. The last
					// chunk's write listener then calls finishWriteData in state 6, which clears
					// the command, and that write completion moves the service to state 7.
					if (state == 5) { // ustawiono komende uploadu pamieci
						state = 6;  
						// po czasie wykonaj zapis danych dla obecnej pamieci
						new Timer().schedule(new TimerTask() {
							@Override
							public void run() {
								spaceList.get(index).memUpload.write();
							}
						}, 200);
					} else if (state == 6) { // ustawiono komende czyszczenia cmd uploadu pamieci
						state = 7;
						finishWriteData();
					}
				}
			});
		}
		
		// uruchomienie uslugi
		void startService() {
			if (updateCancel) { // aktualizacja ma zostac zatrzymana
				runFinishListener(FINISH_CANCEL);
				return;
			}
			if (state == 0) { // stan gotowosci
				state = 1;
				varInfoVer.read();
				varInfoQty.read();
			}
		}
		
		// zakonczenie czytania informacji o pamieciach
		void finishReadInfo() {
			if (updateCancel) { // aktualizacja ma zostac zatrzymana
				runFinishListener(FINISH_CANCEL);
				return;
			}
			if (state == 2) { // czytanie danych pamieci - czytaj info
				index++;
				if (index < spaceList.size()) { // czytaj nastepna pamiec
					spaceList.get(index).readInfo();
				} else { // czytanie informacji o pamieciach zakonczone - przejdz do kasowania pamieci
					// obliczenie ilosci danych do zapisu 
					int totalSize = 0;
					// The total counts only memories that hold file data. Progress runs 0 at
					// start, 7 in bootloader, 10 at service start, plus 45 for writing and 45 for
					// verifying. For example, 9000 bytes give 0.005 per byte, or 0.32 per 64-byte
					// chunk. Without verify the bar stops at 55.
					for (int i = 0; i < spaceList.size(); i++) {
						if (spaceList.get(i).empty == false) {
							totalSize += spaceList.get(i).memUpload.getSize();
						}
					}
					// na zapis danych przypada 45% paska postepu
					progressDelta = 45f/ (float)totalSize;
					debug(Debug.LEVEL_DEBUG, "SpaceService", "Ilosc wszystkich danych do zapisu: %d", totalSize);
					state = 4;
					index = 0;
					while ((index < spaceList.size()) && (spaceList.get(index).empty)) // pomin puste pamieci
						index++;
					if (index == spaceList.size()) { // jesli nie ma zadnej pamieci z danymi bootloadera
						debug(Debug.LEVEL_ERROR, "SpaceService", "Plik nie ma zadnych danych dla pamieci bootloadera.");
						runFinishListener(FINISH_FILE_ERROR);
					} else {
						// index is set one below the first non-empty memory because finishErase
						// increments before use.
						startIndex = index;
						index = startIndex-1;
						finishErase();
					}
				}
			}
		}
		
		// zakonczenie kasowania pamieci
		void finishErase() {
			if (updateCancel) { // aktualizacja ma zostac zatrzymana
				runFinishListener(FINISH_CANCEL);
				return;
			}
			if (state == 4) { // czytanie danych pamieci - kasowanie pamieci
				index++;
				while (index < spaceList.size()) { // kasowanie nastepnego pamieci hexow
					if (spaceList.get(index).empty)
						index++;
					else
						break;
				}
				if (index < spaceList.size()) {
					debug(Debug.LEVEL_DEBUG, "SpaceService", "Polecenie kasowania pamieci id: %d", spaceList.get(index).varId.getInt());
					state = 3;
					varCmdNr.setInt(spaceList.get(index).varId.getInt(), false); // ustaw numer pamieci
					varCmdNr.write();
					varCmdCmd.setInt(CMD_ERASE, false);
					varCmdCmd.write(0, false);
					delayReadCmd.performLater();
				} else { // wszystkie pamieci skasowane - wgraj pierwsza z nich
					// All erases are done before any write starts. Writing restarts from the first
					// non-empty memory.
					index = startIndex-1;
					state = 7;
					finishWriteData();
				}
			}
		}
		
		// zakonczenie zapisu pamieci
		void finishWriteData() {
			if (updateCancel) { // aktualizacja ma zostac zatrzymana
				runFinishListener(FINISH_CANCEL);
				return;
			}
			if (state == 7) { // czytanie danych pamieci - wgrywanie pamieci
				index++;
				while (index < spaceList.size()) { // wgrywanie nastepnego pamieci hexow
					if (spaceList.get(index).empty)
						index++;
					else
						break;
				}
				if (index < spaceList.size()) {
					debug(Debug.LEVEL_DEBUG, "SpaceService", "Zapis pamieci id: %d", spaceList.get(index).varId.getInt());
					state = 5;
					varCmdNr.setInt(spaceList.get(index).varId.getInt(), false); // ustaw numer pamieci
					varCmdNr.write();
					varCmdCmd.setInt(CMD_WRITE, false);
					varCmdCmd.write();
				} else { // wszystkie pamieci zapisane
					// jezeli wlaczona weryfikacja to teraz przejdz do weryfikacji
					index = startIndex-1;
					state = 8;
					// With verify on, reading back starts 2000 ms after the last write.
					if (withVerify == true) {
						// po czasie uruchom weryfikacje
						new ActionDelayListener(2000, new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent ae) {
								SpaceService.this.finishReadData();
							}
						}).performLater();
					} else {
						runFinishListener(FINISH_OK);
					}
				}
			}
			// This is not an else branch: it runs for the call made by the last chunk's write
			// listener, while state is still 6.
			if (state == 6) { // czytanie danych pamieci - czyszczenie komendy
				varCmdCmd.setInt(0, false);
				varCmdCmd.write();
			}
		}
		
		// zakonczenie odczytu pamieci
		void finishReadData() {
			if (updateCancel) { // aktualizacja ma zostac zatrzymana
				runFinishListener(FINISH_CANCEL);
				return;
			}
			// Read completions that arrive after the run has finished are ignored.
			if (updateState == 0) { // aktualizacja juz zakonczona
				return;
			}
			if (state == 8) { // weryfikacja pamieci
				index++;
				while (index < spaceList.size()) { // weryfikacja nastepnego pamieci hexow
					if (spaceList.get(index).empty == false) {
						debug(Debug.LEVEL_DEBUG, "SpaceService", "Weryfikacja pamieci id: %d", spaceList.get(index).varId.getInt());
						// This value turns on mismatch detection in the chunk change listeners.
						updateState = 10;
						// po czasie wykonaj weryfikacje dla obecnej pamieci
						new Timer().schedule(new TimerTask() {
							@Override
							public void run() {
								// index is read when the timer fires, and nothing moves it during
								// those 200 ms because the next step waits for this read to
								// finish.
								spaceList.get(index).memUpload.read();
							}
						}, 200);
						break;
					} else {
						index++;
					}
				}
				if (index >= spaceList.size()) {
					// wszystkie pamieci zweryfikowane - koniec wgrywania oprogramowania
					runFinishListener(FINISH_OK);
				}
			}
		}
	}

	// konstruktor - bez portu COM
	// bootloaderAddress - adres bootloadera na procesorze
	public BootloaderService(ConnectBaseInterface pConnectBaseInterface, int pAddress,
			FinishListener pListener) {
		// The port name stays null until upload takes it from the connection.
		init(pConnectBaseInterface, null, pConnectBaseInterface.getBaudRate(),
				DEFAULT_TIMEOUT, pAddress, null, pListener);
	}
	
	// konstruktor - bez portu COM
	// bootloaderAddress - adres bootloadera na procesorze
	public BootloaderService(ConnectBaseInterface pConnectBaseInterface, int pAddress,
			AbstractRsLayer pRs, FinishListener pListener) {
		init(pConnectBaseInterface, null, pConnectBaseInterface.getBaudRate(),
				DEFAULT_TIMEOUT, pAddress, pRs, pListener);
	}

	// konstruktor - bez portu COM oraz predkosci prootoku EG, z Timeoutem komunikacji
	// bootloaderAddress - adres bootloadera na procesorze
	public BootloaderService(ConnectBaseInterface pConnectBaseInterafce, int pTimeOut, int pAddress,
			FinishListener pListener) {
		init(pConnectBaseInterafce, null, pConnectBaseInterafce.getBaudRate(),
				pTimeOut, pAddress, null, pListener);
	}

	// konstruktor - bez portu COM oraz predkosci prootoku EG, z Timeoutem komunikacji
	// bootloaderAddress - adres bootloadera na procesorze
	public BootloaderService(ConnectBaseInterface pConnectBaseInterface, int pTimeOut, int pAddress,
			AbstractRsLayer pRs, FinishListener pListener) {
		init(pConnectBaseInterface, null, pConnectBaseInterface.getBaudRate(),
				pTimeOut, pAddress, pRs, pListener);
	}

	// konstruktor - z portem COM
	// bootloaderAddress - adres bootloadera na procesorze
	public BootloaderService(String pPortName, int pBaudRate, int pAddress,
			FinishListener pListener) {
		init(null, pPortName, pBaudRate, DEFAULT_TIMEOUT, pAddress, null,
				pListener);
	}

	// konstruktor - z portem COM oraz predkosci przez prootoku EG
	// bootloaderAddress - adres bootloadera na procesorze
	public BootloaderService(String pPortName, int pBaudRate, int pTimeOut,
			int pAddress, FinishListener pListener) {
		init(null, pPortName, pBaudRate, pTimeOut, pAddress, null, pListener);
	}

	// konstruktor - z portem COM oraz predkosci przez prootoku EG
	// bootloaderAddress - adres bootloadera na procesorze
	public BootloaderService(String pPortName, int pBaudRate, int pTimeOut,
			int pAddress, AbstractRsLayer pRs, FinishListener pListener) {
		init(null, pPortName, pBaudRate, pTimeOut, pAddress, pRs, pListener);
	}

	private void init(ConnectBaseInterface pConnectBaseInterface,
			String pPortName, int pBaudRate, int pTimeOut, int pAddress,
			AbstractRsLayer pRs, FinishListener pListener) {
		timeOut = pTimeOut; // domyslny Timeout
		connectBaseInterface = pConnectBaseInterface;
		portName = pPortName;
		baudRate = pBaudRate;
		if (pRs != null) {
			egp = new EgProtocol(baudRate, 200, 2, null, pRs);
		} else {
			egp = new EgProtocol(baudRate, 200, 2);
		}
		// Upload chunks in SpaceSupport use the same 64-byte size.
		egp.setBlockSize(64);
		startAddress = pAddress;
		// jezeli jest podany lister to dodaj do listy zdarzen
		if (pListener != null) {
			finishListenerList.add(pListener);
		}
		withVerify = true; // domyslnie zapisuj weryfikujac
		changeBaudRate = 0; // brak predkosci do zmiany
		compEcuFileCheck = false; // domyslnie wylaczone sprawdzanie
		compEcuFileDefault = 0; // domyslnie numer 0
		if ((connectBaseInterface != null) && (connectBaseInterface instanceof Debug)) {
			setDebugInterface("BootloaderService", ((Debug)connectBaseInterface).getDebugInterface());
			egp.setDebugInterface("BootloaderService.egp", ((Debug)connectBaseInterface).getDebugInterface());
		}
		// progress bar
		progressBar = null;
		progressCount = 0;
		progressDelta = 0f;
		updateState = 0; // nie wykonuj update'u
		// Pamiec statusu
		memStatus = egp.addMemory(startAddress, 256);
		// Pamiec komend
		memCmd = egp.addMemory(startAddress + 256, 256);
		// status
		memStatus.addVariable(2, "structVer"); // wersja struktury
		memStatus.addVariable(2, "structSize"); // rozmiar struktury
		varStatStatus = memStatus.addVariable(2, "status");
		varStatCmd = memStatus.addVariable(2, "cmd");
		varStatArg = memStatus.addVariable(4, "varStatArg");
		varStatFeatures = memStatus.addVariable(4, "varStatFeatures");
		varStatSerialNumber = memStatus.addVariable(24, "varStatSerialNumber");
		varStatCompEcu = memStatus.addVariable(2, "varStatCompEcu");
		// komendy
		memCmd.addVariable(2, "structVer"); // wersja struktury
		memCmd.addVariable(2, "structSize"); // rozmiar struktury
		varCmdNr = memCmd.addVariable(2, "nr");
		varCmdCmd = memCmd.addVariable(2, "cmd");
		memInfo = null;
		// opoznione czytanie statusu i komendy
		delayReadStat = new ActionDelayListener(100,
				new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						varStatStatus.read();
					}
				});
		delayReadCmd = new ActionDelayListener(200,
				new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						varCmdCmd.read();
					}
				});
		// wsparcie statusu uslugi
		varStatStatus.addReadListener(new VmListenerEnd() {
			private int counter;
			public void endListener(VmVariable pVar, boolean pSuccess) {
				if (updateCancel) { // aktualizacja ma zostac zatrzymana
					runFinishListener(FINISH_CANCEL);
					return;
				}
				if (updateState == 1) {
					counter = 0;
					// mozna sprobowac pozostac w bootloaderze
					updateState = 2;
					if (pSuccess == true) {
						if (pVar.getInt() == 0) // czesc aplikacyjna
							debug(Debug.LEVEL_DEBUG, "varStatus.read", "Status - aplikacja");
						else // czesc bootloadera
							debug(Debug.LEVEL_DEBUG, "varStatus.read", "Status - bootloader");
						// CMD_RUN_BOOT is sent whether the status read says application or
						// bootloader, and even when the read failed, polling goes on.
						varStatCmd.setInt(CMD_RUN_BOOT, false);
						varStatCmd.write(0, false);
					} else {
						debug(Debug.LEVEL_WARNING, "varStatus.read", "Nieudany odczyt statusu.");
					}
					delayReadStat.performLater();
					return;
				}
				if (updateState == 2) {
					// czytanie obecnego statusu
					if ((pSuccess == true) && (pVar.getInt() != 0)) {
						// udalo sie przejsc do bootloadera, potwierdz pozostanie
						// w nim.
						updateState = 3;
						debug(Debug.LEVEL_DEBUG, "varStatus.read", "Rozkaz pozostania w bootloaderze");
						varStatCmd.setInt(CMD_CONFIRM_BOOT, false);
						varStatCmd.write();
					} else {
						// oczekuj na bootloader
						counter++;
						// 30 polls at 100 ms are about 3 s, plus the 130 ms timeout and 2 retries
						// per read set in upload.
						if (counter >= 30) { // jesli nie udalo sie po 30 odczytach
							runFinishListener(FINISH_BOOTLOADER_CONNECT_ERR);
						} else {
							debug(Debug.LEVEL_DEBUG, "varStatus.read", "Oczekiwanie na bootloader (%d - raz)", counter);
							delayReadStat.performLater();
						}
					}
				}
				if (updateState == 4) {
					updateState = 5;
					// A status of 2 is the only value accepted as having stayed in the bootloader.
					if ((pSuccess == true) && (pVar.getInt() == 2)) { // udalo sie pozostac w bootloaderze
						// zamknij dialog do wlaczenia zaplonu
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if (turnOnIgnitionDialog != null)
									turnOnIgnitionDialog.dispose();
							}
						});
						debug(Debug.LEVEL_DEBUG, "varStatus.read", "Jest na stale w bootloaderze");
						// przywroc Timeout
						if (AbstractRsLayer.isSocketName(egp.getPortName()) == true)
							egp.setTimeout(2000);
						else
							egp.setTimeout(timeOut);
						egp.setReTransmit(DEFAULT_RETRANSMIT);
						// pobierz numer seryjny procesora
						setProgress(7);
						if (varStatSerialNumber.read(0, true) == true) {
							debug(Debug.LEVEL_DEBUG, "varStatSerialNumber.read", "Numer seryjny procesora: %s", varStatSerialNumber.getHexMsb());
						} else {
							debug(Debug.LEVEL_DEBUG, "varStatSerialNumber.read", "Brak numeru seryjnego procesora");
						}
						// sprawdz numer kompatybilnosci sterownika
						boolean err = false;
						if (compEcuFileCheck == true) {
							// The value is preset to -1 so that a failed read does not leave an
							// old number behind. A controller number above the file's number stops
							// the update, and an equal or lower number passes. If the read fails,
							// the update goes on unchecked.
							varStatCompEcu.setInt(-1, false);
							if (varStatCompEcu.read(0, true) == true) { // blokuj do potwierdzenia
								if (varStatCompEcu.getInt() > compEcuFile) {
									debug(Debug.LEVEL_DEBUG, "varStatCompEcu.read", "Numeru kompatybilnosci sterownika: %d przekracza numer kompatybilnosci pliku: %d",
											varStatCompEcu.getInt(), compEcuFile);
									err = true;
									runFinishListener(FINISH_COMPECU_ERR);
								} else {
									debug(Debug.LEVEL_DEBUG, "varStatCompEcu.read", "Numeru kompatybilnosci sterownika: %d - OK", varStatCompEcu.getInt());
								}
							} else {
								debug(Debug.LEVEL_DEBUG, "varStatCompEcu.read", "Brak numeru kompatybilnosci sterownika");								
							}
						}
						if (err == false) {
							if (changeBaudRate != 0)
								varStatFeatures.read();
							else
								runSpaceService();
						}
					} else {
						debug(Debug.LEVEL_ERROR, "varStatus.read", "Nie udalo sie pozostac w bootloaderze");
						runFinishListener(FINISH_BOOTLOADER_CONNECT_ERR);
					}
				}
				// updateState 7 is the first status read after reopening at the new speed.
				if (updateState == 7) {
					updateState = 8;
					if (pSuccess == true) {
						runSpaceService();
					} else {
						debug(Debug.LEVEL_ERROR, "varStateArg.write", "Nie udalo sie zmienic predkosci transmisji");
						runFinishListener(FINISH_BOOTLOADER_ERR);
					}
				}
			}
		});
		varStatFeatures.addReadListener(new VmListenerEnd() {
			public void endListener(VmVariable pVar, boolean pSuccess) {
				if (updateState == 5) {
					updateState = 6;
					// Bit 0 of the features marks support for changing the speed. Over a socket
					// the speed is never changed.
					if ((pSuccess == true) && (pVar.getBit(0) == true)
							&& (AbstractRsLayer.isSocketName(egp.getPortName()) == false)) { // mozna zmienic predkosc
						varStatArg.setInt(changeBaudRate, false);
						varStatArg.write();
					} else { // predkosci nie da sie zmienic
						if (AbstractRsLayer.isSocketName(egp.getPortName()) == true)
							debug(Debug.LEVEL_DEBUG, "varStateFeatures.read", "Zmiana predkosci transmisji niemozliwa - polaczenie sieciowe");
						else
							debug(Debug.LEVEL_DEBUG, "varStateFeatures.read", "Brak obslugi zmiany predkosci transmisji");
						runSpaceService();
					}
				}
			}
		});
		// zapis argumentu polecenia zmiany predkosci
		varStatArg.addWriteListener(new VmListenerEnd() {
			public void endListener(VmVariable pVar, boolean pSuccess) {
				if (updateState == 6) {
					updateState = 7;
					if (pSuccess == true) {
						debug(Debug.LEVEL_DEBUG, "varStateFeatures.read", "Zmiana predkosci transmisji na %d", changeBaudRate);
						varStatCmd.setInt(CMD_SET_BAUDRATE, false);
						varStatCmd.write(0, false);
						// nie czekamy na odpowiedz bootloadera, zamiast
						// tego probujemy otworzyc port z nowa predkoscia.
						timerChangeBaud = new Timer();
						timerChangeBaud.scheduleAtFixedRate(new TimerTask() {
							int attempts = 0;
							@Override
							public void run() {
								// po otwarciu portu z nowa predkoscia czytaj status
								if (egp.open(portName, changeBaudRate) == true) {
									timerChangeBaud.cancel();
									delayReadStat.performLater();
								} else {
									attempts++;
									debug(Debug.LEVEL_DEBUG, "varStateArg.write", "zmiana predkosci: %s %d (%d - raz)", portName, changeBaudRate, attempts);
									if (attempts == 10) {
										runFinishListener(FINISH_BOOTLOADER_ERR);
										timerChangeBaud.cancel();
									}
								}
							}
						}, 1000, 1000);
					} else {
						debug(Debug.LEVEL_ERROR, "varStateArg.write", "Nie udalo sie zapisac argumentu polecenia zmieniajacego predkosc transmisji");
						runFinishListener(FINISH_BOOTLOADER_ERR);
					}
				}
			}
		});
		// zapis komendy statusu
		varStatCmd.addWriteListener(new VmListenerEnd() {
			public void endListener(VmVariable pVar, boolean pSuccess) {
				// Cancel is ignored once updateState is 0, because that write is the final
				// CMD_RUN_APL from runFinishListener.
				if (updateCancel && (updateState != 0)) { // aktualizacja ma zostac zatrzymana
					runFinishListener(FINISH_CANCEL);
					return;
				}
				if (updateState == 3) {
					// udalo sie pozostac w bootloaderze
					updateState = 4;
					delayReadStat.performLater();
				}
				// This is the completion of the final command: egp lets go of the port and the
				// connection object can reconnect to it.
				if (updateState == 0) { // bootloader wykonal reset
					// zamknij odbieranie pakietow
					egp.close();
					if (connectBaseInterface != null) { // nastepnie daj moznosc
						// polaczenie
						connectBaseInterface.connect(portName);
					}
				}
			}
		});
	}

	// miedzy zdarzeniami generuj pamiec uploadu dla kazdej pamieci
	private void runSpaceService() {
		setProgress(10);
		spaceService = new SpaceService();
		spaceService.startService();
	}
	
	/**
	 * Wgraj oprogramowanie do sterownika
	 * @param pFileName nazwa pliku
	 */
	public void upload(String pFileName) {
		debug(Debug.LEVEL_DEBUG, "upload", "plik: %s", pFileName);
		setProgress(0);
		// This is set before the file is opened on purpose: runFinishListener notifies only while
		// updateState is not 0, so file and port errors below would otherwise reach no listener.
		updateState = 1;
		// A cancel from an earlier run must not stop this one.
		updateCancel = false; // ustaw brak anulowania aktualizacji
		try {
			hex = new HexReadFree(pFileName);
		} catch (FileNotFoundException fe) {
			runFinishListener(FINISH_FILE_NOT_FOUND);
			return;
		} catch (Exception e) {
			runFinishListener(FINISH_FILE_ERROR);
			return;
		}
		// pobierz numer kompatybilnosci procesora w pliku (uwaga jak nie ma
		// pozycji w pliku to zostanie ustawiona wartosc domyslna z compEcuFileDefault
		if (compEcuFileCheck == true) {
			compEcuFile = hex.getCompEcu();
			// A negative value means the file has no compatibility record.
			if (compEcuFile < 0) {
				compEcuFile = compEcuFileDefault;
			}
			debug(Debug.LEVEL_DEBUG, "upload", "numer kompatybilnosci w pliku: %d", compEcuFile);
		} else {
			debug(Debug.LEVEL_DEBUG, "upload", "sprawdzanie numeru kompatybilnosci pliku i sterownika wylaczone");			
		}
		// With a connection object, its current port replaces any name given before.
		if (connectBaseInterface != null)
			portName = connectBaseInterface.getConnectPortName();
		if (portName == null) {
			runFinishListener(FINISH_PORT_ISNT_SELECTED);
			return;
		}
		if (connectBaseInterface != null) {
			// jezeli zaplon nie jest wlaczony wyswietl dialog do wlaczenia go
			if (connectBaseInterface.getConnectState() == false) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane optionPanel = new JOptionPane(
								turnOnIgnitionText, JOptionPane.INFORMATION_MESSAGE);
						turnOnIgnitionDialog = optionPanel.createDialog( null);
						turnOnIgnitionDialog.setVisible(true);
					}
				});
			} else {
				turnOnIgnitionDialog = null;
			}
			// w kazdym razie zwolnij port
			connectBaseInterface.disconnect();
		}
		// czekanie 10 prob co sekunde na otwarcie portu
		// jak sie nie uda po tym czasie zglos blad
		timer = new Timer();
		// The first open attempt comes after 1 s, then one per second, and about 10 s without
		// success gives FINISH_BOOTLOADER_ERR.
		timer.scheduleAtFixedRate(new TimerTask() {
			int attempts = 0;
			@Override
			public void run() {
				// A short timeout and few retries keep status polling quick until the bootloader
				// is reached.
				egp.setTimeout(130); // szybki Timeout do czytania statusu
				egp.setReTransmit(2); // najwyzej dwa odczyty
				if (egp.open(portName, baudRate) == true) {
					timer.cancel();
					delayReadStat.performLater();
				} else {
					attempts++;
					debug(Debug.LEVEL_DEBUG, "upload", "proba otwarcia portu: %s (%d - raz)", portName, attempts);
					if (attempts == 10) {
						runFinishListener(FINISH_BOOTLOADER_ERR);
						timer.cancel();
					}
				}
			}
		}, 1000, 1000);
	}

	/**
	 * Anuluj trwajacy proces aktualizacji 
	 */
	public void cancel() {
		// This only sets a flag, and the next callback of the running process acts on it with
		// FINISH_CANCEL.
		updateCancel = true;
	}

	/**
	 * Czy w trakcie wgrywania oprogramowania podczas zapisu weryfikowac dane przez
	 * przes porownywainia zapisanych danych z danymi z hexa.
	 * @param pState czy weryfikowac
	 */
	public void setVerify(boolean pState) {
		withVerify = pState;
	}

	/**
	 * Czy podczas zapisu bedzie wykonywana weryfikacja danych po zapisie.
	 * @return <b>TRUE</b> jezeli wlaczona
	 */
	public boolean isVerify() {
		return withVerify;
	}
	
	/**
	 * Ustaw predkosc na ktora ma zostac zmieniona predkosc transmisji bootloadera.
	 * @param pBaudRate predkosc na ktora ma zostac zmieniona transmisja
	 */
	public void setChangeBaudRate(int pBaudRate) {
		changeBaudRate = pBaudRate;
	}

	/**
	 * Pobierz baudrate ktory zostanie ustawiony dla bootloadera pod protokolem RS w trakcie wgrywania oprogramowania
	 * Jak zero to przy wgrywaniu bedzie bez zmiany szybkosci
	 * @return predkosc do zmiany
	 */
	public int getChangeBaudRate() {
		return changeBaudRate;
	}

	/**
	 * Skorzystaj ze sprawdzenia numeru kompatybilnosci sterownika.
	 * @param pState <b>TRUE</b> - sprawdz
	 */
	public void setCompEcuFileCheck(boolean pState) {
		compEcuFileCheck = pState;
	}

	/**
	 * Czy sprawdzany jest numer kompatybilnosci sterownika z numerem w pliku.
	 * Wrtosc domyslna jest fałsz.
	 * @return <b>TRUE</b> jezeli ma zostac sprawdziony
	 */
	public boolean isCompEcuFileCheck() {
		return compEcuFileCheck;
	}

	/**
	 * Ustaw domyslny numer kompatybilnosci pliku. Zostanie uzyty jak w pliku
	 * nie bedzie takiego rekordu.
	 * @param pCompEcu domyslny numer kompatybilnosci
	 */
	public void setCompEcuFileDefault(int pCompEcu) {
		compEcuFileDefault = pCompEcu;
	}

	/**
	 * Pobierz domyslną wartość numeru kompatybilności gdy nie uda sie odczytac
	 * go z pliku.
	 * @return - domyslny numer kompatybilności (domyślnie 0).
	 */
	public int getCompEcuFileDefault() {
		return compEcuFileDefault;
	}

	/**
	 * Dodaj zdarzenie przy zakonczeniu aktualizacji.
	 * 
	 * @param pListener
	 *            zdarzenie
	 */
	public void addFinishListener(FinishListener pListener) {
		finishListenerList.add(pListener);
	}
	
	/**
	 * Dodaj listener wywolywany gdy plik zawiera dane dla danej pamieci,
	 * przed jej zapisem do procesora.
	 * @param pMemoryNr numer pamieci dla ktorej nalezy uruchomic wybrane zdarzenie.
	 * @param pListener zdarzenie do uruchomienia
	 */
	public void addWriteMemoryListener(int pMemoryNr, ActionListener pListener) {
		writeListenerList.add(new WriteMemoryListener(pMemoryNr, pListener));
	}

	/**
	 * Przechowuje numer pamieci i listener ktory ma zostac uruchomiony
	 */
	private class WriteMemoryListener {

		int memoryNr;
		ActionListener listener;

		WriteMemoryListener(int pMemoryNr, ActionListener pListener) {
			memoryNr = pMemoryNr;
			listener = pListener;
		}
	}

	/**
	 * Ustaw pasek stanu dla transferu
	 * @param pProgressBar obiekt JProgressBar ktory bedzie wypelniany postepem transferu
	 */
	public void setProgressBar(JProgressBar pProgressBar) {
		progressBar = pProgressBar;
		// The bar is used as a percentage scale.
		progressBar.setMaximum(100);
		progressBar.setMinimum(0);
	}
	
	/**
	 * Pobierz obiekt EgProtocol obsluugjacy ta usluge
	 * @return EgProtocol
	 */
	public EgProtocol getEgProtocol() {
		return egp;
	}

	// Ustaw postep
	private void setProgress(float pProgress) {
		if (progressBar != null) {
			progressCount = pProgress;
			// Only the upper bound is clamped. progressCount is updated only while a bar is set.
			if (progressCount > 100)
				progressCount = 100;
			progressBar.setValue((int) progressCount);
		}
	}

	// Zwieksz postep
	private void addProgress(float pDelta) {
		progressCount += pDelta;
		setProgress(progressCount);
	}

	// wykonaj zdarzenia po zakonczeniu
	private void runFinishListener(int pState) {
		// Only the first finish counts: many callbacks can report cancel or an error for the same
		// run, and clearing updateState here makes every later call do nothing. updateState must
		// be 0 before CMD_RUN_APL is written, so that the write listener sees 0 and closes the
		// port.
		if (updateState != 0) { // jesli nie zakonczono
			updateState = 0; // zakoncz kolejne zdarzenia
			if (portName != null) { 
				// wykonaj reset procesora
				egp.clear();
				varStatCmd.setInt(CMD_RUN_APL, false);
				varStatCmd.write();
			}
			for (int i = 0; i < finishListenerList.size(); i++) {
				finishListenerList.get(i).finishListener(pState);
			}
		}
	}

}
