/*
 * Measures how much time per second is spent between beginZone and endZone and prints that figure
 * once a second. The zone methods add elapsed nanoseconds to a shared sum, while a Swing timer
 * started in the constructor takes and zeroes that sum every 1000 ms. Both sides use the same
 * lock.
 */
package eg.common.debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintStream;

import javax.swing.Timer;

//_______________________________________________________________________________________________
public class DebugTimeUsage {
  /**
   * Lock guarding timeBegin and timeSum, which the zone calls and the timer thread share.
   */
  private final Object sync = new Object();
  private String       name;
  private PrintStream  stream;
  private long         timeBegin;
  private long         timeSum;
  

  //_______________________________________________________________________________________________
  public DebugTimeUsage(String pName, PrintStream pStream) {
    name   = pName;
    stream = pStream;

    timeSum = 0;

    new Timer(1000, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent ae) {
        long t;
        
        synchronized(sync) {
          t       = timeSum;
          timeSum = 0;
        }

        // Nanoseconds divided by 10000 gives hundredths of a millisecond; for example 12,345,678
        // ns becomes 1234 and prints "12.34 ms/s".
        t = t / 10000;
        stream.printf("%d %s: %d.%02d ms/s\n", System.currentTimeMillis(), name, t/100, t % 100);
      }
    }).start();
  }

  
  //_______________________________________________________________________________________________
  //      początek mierzonego odcinka czasu
  public void beginZone() {
    synchronized(sync) {
      // Zones must not nest: a second beginZone before endZone overwrites the start time.
      timeBegin = System.nanoTime();
    }
  }

  //_______________________________________________________________________________________________
  public void endZone() {
    synchronized(sync) {
      timeSum += System.nanoTime() - timeBegin;
    }
  }
}
