/*
 * Debounces an action: each request restarts a one-shot Swing timer, so a burst of requests runs
 * the wrapped listener once, after the delay that follows the last request. Registering the object
 * itself as a listener turns incoming events into such delayed requests.
 */
package eg.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class ActionDelayListener implements ActionListener
//Z tej klasy można korzystać jak z timera, ale w przypadku powtarzających się zdarzeń będzie wykonany tylko ostatni
{
  private int delay;
  private Timer timer;
  private ActionListener listener;
  
  public ActionDelayListener( int pDelay, ActionListener pListener )
  {
    if( pDelay < 0 )
      pDelay = 0;
    delay = pDelay;
    timer = new Timer( pDelay, pListener );
    timer.setRepeats( false );
    listener = pListener;
  }
  
  public void performLater()
  {
    if( timer.isRunning() )
      timer.stop();
    timer.setInitialDelay( delay );
    timer.start();
  }

  /**
   * The given delay applies to this start only; the next performLater() goes back to the delay
   * from the constructor.
   */
  public void performLater( int pDelay )
  {
    if( pDelay < 0 )
      pDelay = 0;
    if( timer.isRunning() )
      timer.stop();
    timer.setInitialDelay( pDelay );
    timer.start();
  }

  public void performNow()
  {
    if( timer.isRunning() )
      timer.stop();
    // Runs the listener directly on the calling thread, with a null event.
    listener.actionPerformed( null );
  }

  public void performCancel()
  {
    if( timer.isRunning() )
      timer.stop();
  }

@Override
  public void actionPerformed( ActionEvent ae )
  {
    performLater();
  }
  
}
