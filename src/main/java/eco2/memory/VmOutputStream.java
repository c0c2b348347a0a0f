/*
 * Sends a byte stream into a ring buffer in controller memory. It uses the same layout as the
 * input side: a header, softPointer as the write position, firmPointer as the controller's read
 * position, and one 1-byte variable per buffer byte. write() only queues bytes locally. flush()
 * first learns the buffer size from the 8-byte header and later polls firmPointer. The firmPointer
 * listener copies as many queued bytes as fit into the ring in block-sized parts, writes each part
 * and the new softPointer, and schedules another flush after 200 ms while bytes remain.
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
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Klasa bazowa odwzorowująca nadawanie danych do sterownika.
 */
public class VmOutputStream extends OutputStream {

  private Debug debug;

  /**
   * Parts written but not yet confirmed; flush skips polling while this is above zero and
   * decrements it instead.
   */
  private int lockCounter;
  private int buffSize;

  private LinkedList<Byte> byteList;

  private EgProtocol egp;
  private VmMemory memory;

  private VmVariable softPointer;
  private VmVariable firmPointer;

  private ArrayList<VmVariable> buffVarList;

  /**
   * Konstruktor, który powiązuje strumień wyjściowy pamięcią w sterowniku
   * poprzez obiekt EgProtocol.
   *
   * @param pEgp obiekt egProtocol
   * @param pStartAddress adres startu obszaru pamięci
   * @param pMaxSize rozmiar (długość bloku bufotu w bajtach), sugerowana wielokrotność bloku.
   */
  public VmOutputStream(EgProtocol pEgp, int pStartAddress, int pMaxSize) {
    egp = pEgp;
    memory = egp.addMemory(pStartAddress, pMaxSize);

    debug = new Debug();

    byteList = new LinkedList<Byte>();
    buffVarList = new ArrayList<VmVariable>();

    memory.addHeader();

    softPointer = memory.addVariable(2, "softPointer");
    firmPointer = memory.addVariable(2, "firmPointer");

    memory.getVarHeaderSize().addChangeListener(new VmListenerChange() {

      public void changeListener(VmVariable pVar) {
        buffSize = pVar.getInt() - 8;
        if (buffSize < 0) {
          buffSize = 0;
        }
        // Buffer byte variables are only appended, so the list index equals the offset inside the
        // ring.
        while (memory.getSize() < pVar.getInt()) {
          VmVariable var = memory.addVariable(1);
          buffVarList.add(var);
        }

        debug.debug(Debug.LEVEL_DEBUG, "headerSizeVar", "buffSize: %d", buffSize);
      }
    });

    firmPointer.addReadListener(new VmListenerEnd() {

      public void endListener(VmVariable pVar, boolean pSuccess) {
        int firmPoint = firmPointer.getInt();
        int softPoint = softPointer.getInt();
        int size = buffSize;

        if (pSuccess && buffSize > 0) {
          debug.debug(Debug.LEVEL_DEBUG, "firmPointer.readListener", "buffSize: %d softPoint: %d firmPoint: %d ilosc do nadania: %d", buffSize, softPoint, firmPoint, byteList.size());

          while (byteList.size() > 0) {
            // One slot is always kept empty so that equal pointers mean an empty ring. Example
            // with buffSize 100 and both pointers at 10: free space is 10+100-10-1 = 99.
            if (firmPoint > softPoint) {
              size = firmPoint - softPoint - 1;
            } else {
              size = firmPoint + buffSize - softPoint - 1;
            }

            // Zero free space means the ring is full; the remaining bytes wait for the timed retry
            // below.
            if (size == 0) {
              break;
            }

            if (size > byteList.size()) {
              size = byteList.size();
            }

            if (size > egp.getBlockSize()) {
              size = egp.getBlockSize();
            }
            // A part never crosses the end of the ring; the rest is sent on the next pass after
            // softPoint wraps to 0.
            if (softPoint + size > buffSize) {
              size = buffSize - softPoint;
            }

            writePart(softPoint, size);
            softPoint += size;
            softPoint %= buffSize;

          }

          if (byteList.size() > 0) {
            debug.debug(Debug.LEVEL_DEBUG, "firmPointer.readListener", "zostalo do zapisu %d danych", byteList.size());
            // A new Timer is created for each retry, and the retry simply repeats flush,
            // re-reading firmPointer to see how much space the controller has freed.
            Timer myTimer = new Timer();
            myTimer.schedule(new TimerTask() {

              @Override
              public void run() {
                flush();
              }
            }, 200);
          }
        }
      }
    });
  }

  public void setDebugInterface(String pObjectName, DebugInterface pInterface) {
    debug.setDebugInterface(pObjectName, pInterface);
  }

  private void writePart(int pPointer, int pSize) {
    debug.debug(Debug.LEVEL_DEBUG, "fwritePart", "zapis parti danych, start: %d rozmiar: %d", pPointer, pSize);

    lockCounter++;

    for (int a = 0; a < pSize; a++) {
      // Bytes leave the queue here, before the write completes, so a failed write does not put
      // them back.
      buffVarList.get(pPointer + a).setByte(byteList.poll(), 0, true);
    }

    memory.write(buffVarList.get(0).getAddress() + pPointer, pSize);
    // The new write position is set and written right after the data write is queued, and it wraps
    // to 0 when the part ends at buffSize.
    softPointer.setInt((pPointer + pSize) % buffSize, true);
    softPointer.write();

    buffVarList.get(pPointer + pSize - 1).addWriteListener(new BuffVarEndWriteListener(pPointer + pSize));
  }

  private class BuffVarEndWriteListener implements VmListenerEnd {

    private int pointer;

    BuffVarEndWriteListener(int pPointer) {
      pointer = pPointer % buffSize;
    }

    public void endListener(VmVariable pVar, boolean pSuccess) {
      pVar.removeWriteListener(this);

      lockCounter--;

      debug.debug(Debug.LEVEL_DEBUG, "BuffVarEndWriteListener", "softPoint: %d", pointer);
    }
  }

  @Override
  public void write(int b) throws IOException {
    if (!egp.isOpen()) {
      throw new IOException();
    }

    // Nothing is sent here; bytes stay queued until flush finds room in the ring.
    byteList.add((byte) b);
  }

  @Override
  public void flush() {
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

  public void initRead() {
    lockCounter = 0;
    memory.read(memory.getAddress(), 8);
  }
}
