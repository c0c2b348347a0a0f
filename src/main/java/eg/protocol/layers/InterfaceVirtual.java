package eg.protocol.layers;

import eg.protocol.Statistic;
import eg.protocol.VmMemory;

/**
 * Warstwa wirtualna
 */
public interface InterfaceVirtual {

	/**
	 * Must be called before any other method, because it builds the layers the others use.
	 */
	public void init(AbstractLayer pCom, int pTimeOut, int pReTransmit);

	/** @Deprecated
	 * Ustawienie czasow oczekiwania na ramki
	 */
	@Deprecated
	public void setTimeouts(int pWriteTimeout, int pReadTimeout);
	public void setTimeout(int pTimeout);
	public int getTimeout();
	/**
	 * Each request reserves retransmit+1 ids, so changing this changes how ids are spaced.
	 */
	public void setReTransmit(int pReTransmit);
	public int getReTransmit();

	/**
	 * ustawienie rozmiaru bloku danych
	 * @param pBlockSize
	 */
	public void setBlockSize(int pBlockSize);
	public int getBlockSize();

	public Statistic getStatistic();

	/**
	 * Requests fail with false while the link is not open.
	 */
	public void open();
	public void clear();
	public void close();
	public boolean isOpen();

	/**
	 * Readrequest
	 * @param pMemory - bufor przechowujacy dane
	 * @param pAddress - adres odczytywanych danych
	 * @param pSize - liczba odczytywanych bajtów
	 * @param pPriority - priorytet
	 * @param pWait - w trybie oczekiwania, czy nie
	 * @return - true jesli OK
	 */
	public boolean readRequest(VmMemory pMemory, int pAddress, int pSize, int pPriority, boolean pWait);

	/**
	 * Writerequest
	 * @param pMemory - bufor przechowujacy dane
	 * @param pAddress - adres zapisywanych danych
	 * @param pData - dane
	 * @param pPriority - priorytet
	 * @param pConfirm - czy wymagane jest potwierdzenie
	 * @param pWait - w trybie oczekiwania, czy nie
	 * @return - true jesli OK
	 */
	public boolean writeRequest(VmMemory pMemory, int pAddress, byte[] pData, int pPriority, boolean pConfirm, boolean pWait);
}
