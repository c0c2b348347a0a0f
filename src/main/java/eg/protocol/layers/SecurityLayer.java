/*
 * Wraps a lower AbstractLayer so each message travels as a two-byte header followed by a scrambled
 * payload. Byte 0 is a CRC-8 over every byte after it, and byte 1 is a random non-zero seed. The
 * remaining bytes are the data XORed with a key stream made by a fresh Crc8 that is fed the seed
 * repeatedly. send builds this frame and receive checks and reverses it, so both ends must use the
 * same polynomial and initial value.
 */
package eg.protocol.layers;

import eg.common.Crc8;
import eg.common.debug.Debug;

import java.util.Random;

/**
 * Classa warstwy szyfrującej przez zarządcę. Szyfrowanie odbywa się przez
 * dodanie kodu crc, oraz przez xor generowanego pseudo losowego ciągu oraz
 * danych do wysyłki.
 * 
 */
public class SecurityLayer extends AbstractLayer {
	/** wielomian używany do generowania crc8 */
	private static final byte CRC_POLYNOMINAL = 0x31;
	/** wartość początkowa generatora crc8 */
	private static final byte CRC_INIT_VALUE = 0x00;
	/** generator liczb losowych */
	private Random rand;

	/**
	 * Konstruktor warstwy szyfrującej.
	 * 
	 * @param pInterface
	 *            - warstwa którą dana warstwa ma obsłużyć.
	 */
	public SecurityLayer(AbstractLayer pInterface) {
		lowerLayer = pInterface;
		// Seeded from System.nanoTime, so separate instances draw different seed bytes.
		rand = new Random(System.nanoTime());
	}

	@Override
	public int available() {
		int len = lowerLayer.available();
		// The two header bytes are not payload; with 7 bytes available below, 5 is reported, and 2
		// or fewer gives 0.
		if (len > 2)
			return len - 2;
		return 0;
	}

	@Override
	public byte[] receive(int pSize) {
		if (pSize <= 0)
			return null;
		int idx;
		Crc8 crc = new Crc8(CRC_INIT_VALUE, CRC_POLYNOMINAL);
		Crc8 pseudoGen = new Crc8(CRC_INIT_VALUE, CRC_POLYNOMINAL);
		// Two extra bytes cover the header, so a pSize of 4 requests 6 bytes.
		byte[] buff = lowerLayer.receive(pSize + 2);
		if ((buff == null) || (buff.length < 2))
			return null;
		// The checksum starts at index 1 to skip the stored CRC byte, and any mismatch drops the
		// whole frame as null.
		for (idx = 1; idx < buff.length; idx++)
			crc.calc(buff[idx]);
		if (crc.getCrc() != buff[0])
			return null;
		byte[] retBuff = new byte[buff.length - 2];
		for (idx = 2; idx < buff.length; idx++) {
			// Each call feeds the same seed and advances pseudoGen, giving a new key byte per
			// position, so XOR with the same sequence restores the data. A two-byte frame yields
			// an empty array.
			retBuff[idx - 2] = (byte) (buff[idx] ^ pseudoGen.calc(buff[1]));
		}
		if (debugIsOpen()) {
			String str = "";
			for (int i = 0; i < retBuff.length; i++)
				str += String.format("%02X ", retBuff[i]);
			debug(Debug.LEVEL_DEBUG, "receive", str);
		}
		return retBuff;
	}

	@Override
	public int send(byte[] pData) {
		if (pData == null)
			return 0;
		int idx;
		byte[] sendBuff = new byte[pData.length + 2];
		Crc8 pseudoGen = new Crc8(CRC_INIT_VALUE, CRC_POLYNOMINAL);
		Crc8 crc = new Crc8(CRC_INIT_VALUE, CRC_POLYNOMINAL);
		if (debugIsOpen()) {
			String str = "";
			for (int i = 0; i < pData.length; i++)
				str += String.format("%02X ", pData[i]);
			debug(Debug.LEVEL_DEBUG, "send", str);
		}
		sendBuff[1] = 0;
		// The draw repeats until the seed is non-zero, so byte 1 of a frame is never 0.
		while (sendBuff[1] == 0)
			sendBuff[1] = (byte) rand.nextInt();
		for (idx = 0; idx < pData.length; idx++) {
			sendBuff[idx + 2] = (byte) (pData[idx] ^ pseudoGen.calc(sendBuff[1]));
		}
		// The CRC is taken after scrambling and covers the seed and scrambled bytes, the same
		// range that receive checks.
		for (idx = 1; idx < sendBuff.length; idx++)
			crc.calc(sendBuff[idx]);
		sendBuff[0] = crc.getCrc();
		int retVal = lowerLayer.send(sendBuff);
		// Only payload bytes are reported: a 3-byte message forms a 5-byte frame, and 5 accepted
		// bytes return 3, while 2 or fewer return 0.
		if (retVal > 2)
			retVal -= 2;
		else
			retVal = 0;
		return retVal;
	}
}
