package eg.protocol.layers;

import eg.common.debug.Debug;

/**
 * Warstwa transportowa, wykorzystująca znak specjalny ramki (0xfe) oraz zmianę
 * jego wystąpienia w przesyłanych danych. Max rozmiar pakietu danych 250B
 * 
 */
public class TransportLayer extends AbstractLayer {
	/** Znak specjalny oznaczający początek paczki oraz jego zmianę */
	private static byte specialChar = (byte) 0xFE;
	/** bufor odbioru danych */
	private byte[] recBuff;
	/**
	 * status odbioru danych: status 0 - oczekiwanie na rozpoczęcie 1 -
	 * nakładanie długości danych do odebrania. 2 - Normalne ładowanie danych 3 -
	 * wystąpienie znaku specjalnego w danych. 4 - paczka została odebrana.
	 */
	private int recStatus;
	/** długość aktualnie odbieranych danych */
	private int recLength;
	/** ilość danych odebranych do wewnętrznego bufora */
	private int recIndex;

	public TransportLayer(AbstractLayer pInterface) {
		lowerLayer = pInterface;
		// 256 bytes holds the largest frame of 250 data bytes.
		recBuff = new byte[256];
		recStatus = 0;
		recIndex = 0;
		recLength = 0;
	}

	/**
	 * @return - ilość danych która może odebrać aktualna warstwa
	 */
	@Override
	public int available() {
		// Pulls what the lower layer has now. The frame length is reported only once a whole frame
		// is in.
		if (dataAnalize(lowerLayer.available()) == 0)
			return recIndex;
		else
			return 0;
	}

	/**
	 * @see eg.protocol.layers.AbstractLayer receive
	 */
	@Override
	public byte[] receive(int pSize) {
		byte[] retBuff;
		int status;
		if (pSize == 0)
			return null;
		// Reads one byte at a time until a frame completes or the lower layer fails.
		while ((status = dataAnalize(1)) == 1)
			;
		if (status == -1)
			return null;
		// A frame longer than pSize is cut. The rest is lost because the state resets below.
		if (recIndex <= pSize)
			retBuff = new byte[recIndex];
		else
			retBuff = new byte[pSize];
		System.arraycopy(recBuff, 0, retBuff, 0, retBuff.length);
		recStatus = 0;
		if (debugIsOpen()) {
			String str = "";
			for (int i = 0; i < retBuff.length; i++)
				str += String.format("%02X ", retBuff[i]);
			debug(Debug.LEVEL_DEBUG, "receive", str);
		}
		return retBuff;
	}

	/**
	 * @see eg.protocol.layers.AbstractLayer send
	 */
	@Override
	public int send(byte[] pData) {
		if (pData == null)
			return 0;
		int size = pData.length;
		if (debugIsOpen()) {
			String str = "";
			for (int i = 0; i < pData.length; i++)
				str += String.format("%02X ", pData[i]);
			debug(Debug.LEVEL_DEBUG, "send", str);
		}
		if (size > 250)
			size = 250;
		int len = 2;
		// The worst case is 2 + 250*2 = 502 bytes when every byte is 0xFE.
		byte[] buff = new byte[512];
		buff[0] = specialChar;
		// The length counts unescaped bytes. Example: {01, FE} goes out as FE 02 01 FE FE.
		buff[1] = (byte) size;
		for (int idx = 0; idx < size; idx++) {
			buff[len] = pData[idx];
			len++;
			if (pData[idx] == specialChar) {
				buff[len] = specialChar;
				len++;
			}
		}
		byte[] sendBuff = new byte[len];
		System.arraycopy(buff, 0, sendBuff, 0, len);
		int retVal = lowerLayer.send(sendBuff);
		// This is wire bytes less the header, so doubled markers are counted; 5 sent gives 3.
		if (retVal > 2)
			retVal -= 2;
		else
			retVal = 0;
		return retVal;
	}

	/**
	 * Analiza otrzymanych danych, oraz przywrócenie transmisji danych.
	 * 
	 * @param pSize
	 *            - maksymalna ilość bajtów pobieranych z niższej warstwy
	 * @return 0 - istnieją dane do odebrania, 1 - Brak pojedynczej ramki do
	 *         odebrania, -1 - błąd odbioru danych przez niższą warstwę.
	 */
	private int dataAnalize(int pSize) {
		int l, i = 0;
		byte[] buff;
		// Stopping at state 4 keeps a finished frame until receive copies it.
		while ((i < pSize) && (recStatus < 4)) {
			i++;
			buff = lowerLayer.receive(1);
			// The partial frame state is kept when the lower layer returns nothing.
			if ((buff == null) || (buff.length == 0))
				return -1;
			if (recStatus == 0) { // wyczekiwanie na znak specjalny
				if (buff[0] == specialChar) {
					recStatus = 1;
				}
			}
			else if (recStatus == 1) { // nakładanie wielkości paczki
				l = buff[0] & 0xFF;
				// Length 0 or above 250 sends the layer back to hunting for the marker.
				if ((l > 0) && (l <= 250)) {
					recLength = l;
					recIndex = 0;
					recStatus = 2;
				}
				else
					recStatus = 0;
			}
			else if (recStatus == 2) { // normalne nakładanie paczki
				if (buff[0] == specialChar) {
					recStatus = 3;
				}
				else {
					recBuff[recIndex] = buff[0];
					recIndex++;
					if (recIndex >= recLength) {
						recStatus = 4;
						break;
					}
				}
			}
			else if (recStatus == 3) { // znak special w normalnych danych.
				// A doubled marker is one literal 0xFE.
				if (buff[0] == specialChar) {
					recBuff[recIndex] = buff[0];
					recIndex++;
					if (recIndex >= recLength) {
						recStatus = 4;
						break;
					}
				}
				else {
					// A marker followed by another byte starts a new frame. That byte is its
					// length, and the data so far is dropped.
					l = buff[0] & 0xFF;
					if ((l <= 0) || (l > 250)) {
						recStatus = 0;
						// continue skips the switch back to state 2, so hunting resumes.
						continue;
					}
					else {
						recLength = l;
						recIndex = 0;
					}
				}
				recStatus = 2;
			}
		}
		if (recStatus == 4)
			return 0;
		else
			return 1;
	}

}
