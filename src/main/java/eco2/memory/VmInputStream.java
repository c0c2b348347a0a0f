/*
 * Receives a byte stream from a ring buffer in controller memory. The constructor maps a header
 * and two 2-byte pointers, softPointer and firmPointer, and adds one 1-byte variable per buffer
 * byte once the header size is known. The caller polls prepareRead. While the size is unknown, it
 * reads the first 8 bytes of the area. After that it reads firmPointer, and that listener reads
 * every byte from softPointer up to firmPointer in block-sized parts. Each byte read successfully
 * is queued in byteList, and softPointer is written back after each part. read() and available()
 * only drain that queue.
 */
package eco2.memory;

import eg.common.debug.Debug;
import eg.common.debug.DebugInterface;
import eg.protocol.EgProtocol;
import eg.protocol.VmListenerChange;
import eg.protocol.VmListenerEnd;
import eg.protocol.VmMemory;
import eg.protocol.VmVariable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Klasa bazowa odwzorowująca odbiór danych ze sterownika.
 */
public class VmInputStream extends InputStream {

  private Debug debug;

  /**
   * Count of part reads started but not yet finished; prepareRead does not poll firmPointer while
   * this is above zero.
   */
  private int lockCounter;
  private int buffSize;

  private LinkedList<Byte> byteList;

  private EgProtocol egp;
  private VmMemory memory;

  private VmVariable softPointer;
  private VmVariable firmPointer;

  private ArrayList<VmVariable> buffVarList;

  private VmListenerEnd varReadListener;

  /**
   * Konstruktor powiązujący strumień wejściowy z obszarem pamięci w sterowniku
   * poprzez obiekt EgProtocol.
   *
   * @param pEgp obiekt egProtocol
   * @param pStartAddress adres startu obszaru pamięci
   * @param pMaxSize rozmiar (długość bloku bufotu w bajtach), sugerowana wielokrotność bloku.
   */
  public VmInputStream(EgProtocol pEgp, int pStartAddress, int pMaxSize) {
    egp = pEgp;
    memory = egp.addMemory(pStartAddress, pMaxSize);

    debug = new Debug();

    byteList = new LinkedList<Byte>();
    buffVarList = new ArrayList<VmVariable>();

    memory.addHeader();

    softPointer = memory.addVariable(2, "softPointer");
    firmPointer = memory.addVariable(2, "firmPointer");

    // One listener shared by all buffer byte variables: each successful read appends that byte, so
    // the queue fills in the order reads complete, and a failed byte is dropped.
    varReadListener = new VmListenerEnd() {

      public void endListener(VmVariable pVar, boolean pSuccess) {
        if (pSuccess) {
          byteList.add(pVar.getByte(0));
        }
      }
    };

    memory.getVarHeaderSize().addChangeListener(new VmListenerChange() {

      public void changeListener(VmVariable pVar) {
        // The first 8 bytes of the area are not part of the ring, so a reported size of 264 gives
        // buffSize 256; a size below 8 clamps to 0, which keeps prepareRead calling initRead.
        buffSize = pVar.getInt() - 8;
        if (buffSize < 0) {
          buffSize = 0;
        }
        // Variables are only ever appended, never removed, so the index in buffVarList equals the
        // byte's offset inside the ring.
        while (memory.getSize() < pVar.getInt()) {
          VmVariable var = memory.addVariable(1);
          var.addReadListener(varReadListener);
          buffVarList.add(var);
        }

        debug.debug(Debug.LEVEL_DEBUG, "headerSizeVar", "buffSize: %d", buffSize);
      }
    });

    firmPointer.addReadListener(new VmListenerEnd() {

      public void endListener(VmVariable pVar, boolean pSuccess) {
        int firmPoint = firmPointer.getInt();
        int softPoint = softPointer.getInt();
        int size;

        debug.debug(Debug.LEVEL_DEBUG, "firmPointer.readListener", "buffSize: %d softPoint: %d firmPoint: %d", buffSize, softPoint, firmPoint);

        if (pSuccess && buffSize > 0) {
          // Example with buffSize 100, softPoint 90 and firmPoint 20: size is 20+100-90 = 30, then
          // it is cut to 10 so the part stops at the end of the ring; softPoint wraps to 0, and
          // the next pass reads 20 bytes.
          while (firmPoint != softPoint) {
            if (firmPoint > softPoint) {
              size = (firmPoint - softPoint);
            } else {
              size = (firmPoint + buffSize - softPoint);
            }

            if (size > egp.getBlockSize()) {
              size = egp.getBlockSize();
            }
            if (softPoint + size > buffSize) {
              size = buffSize - softPoint;
            }

            readPart(softPoint, size);
            softPoint += size;
            softPoint %= buffSize;
          }
        }
      }
    });
  }

  public void setDebugInterface(String pObjectName, DebugInterface pInterface) {
    debug.setDebugInterface(pObjectName, pInterface);
  }

  private void readPart(int pPointer, int pSize) {
    debug.debug(Debug.LEVEL_DEBUG, "readPart", "odczyt parti danych, start: %d rozmiar: %d", pPointer, pSize);

    lockCounter++;

    memory.read(buffVarList.get(0).getAddress() + pPointer, pSize);
    // Completion is watched on the part's last byte, and the new read position wraps to 0 when the
    // part ends exactly at buffSize.
    buffVarList.get(pPointer + pSize - 1).addReadListener(new BuffVarEndReadListener((pPointer + pSize) % buffSize));
  }

  private class BuffVarEndReadListener implements VmListenerEnd {

    private int pointer;

    BuffVarEndReadListener(int pPointer) {
      pointer = pPointer;
    }

    public void endListener(VmVariable pVar, boolean pSuccess) {
      pVar.removeReadListener(this);

      lockCounter--;

      // Publishing the new position is what frees the consumed bytes; until it is written, the
      // reader side still owns them.
      softPointer.setInt(pointer, true);
      softPointer.write(500);

      debug.debug(Debug.LEVEL_DEBUG, "BuffVarEndReadListener", "softPoint: %d", pointer);
    }
  }

  @Override
  public int available() {
    return byteList.size();
  }

  @Override
  public int read() throws IOException {
    if (!egp.isOpen()) {
      throw new IOException();
    }

    if (byteList.size() == 0) {
      return -1;
    }

    // The mask turns the signed byte into 0..255 so -1 stays free for the empty case, which
    // returns at once instead of blocking.
    return byteList.poll() & 0xff;
  }

  public void initRead() {
    lockCounter = 0;
    memory.read(memory.getAddress(), 8);
  }

  /**
   * Call repeatedly. While parts are pending, each call decrements lockCounter instead of polling,
   * so after as many calls as there are pending parts, firmPointer is read again even if a
   * completion never arrived.
   */
  public void prepareRead() {
    if (buffSize == 0) {
      initRead();
    } else {
      if (lockCounter < 0) {
        lockCounter = 0;
      }

      if (lockCounter == 0) {
        firmPointer.read();
      } else {
        lockCounter--;
      }
    }
  }
}
