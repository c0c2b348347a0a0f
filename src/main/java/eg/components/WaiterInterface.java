/*
 * Contract for a busy indicator keyed by integer ids. The on methods show a panel, optionally
 * timed to switch itself off; onProgress returns a bar for the caller to fill; off and offAll
 * remove panels; and addBlockade registers extra components to disable.
 */
package eg.components;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JProgressBar;

public interface WaiterInterface {
  
  void addBlockade(Component pCmp);
  void on(int pId, String pText);
  void on(int pId, String pText, int pOffDelay);
  void on(int pId, String pText, Component pCmp);
  void on(int pId, String pText, int pOffDelay, ActionListener pListener);
  JProgressBar onProgress(int pId, String pText, Component pComponent);
  JProgressBar onProgress(int pId, String pText);
  JProgressBar onProgress(int pId, String pText, Component pComponent, ActionListener pListener);
  boolean isOn(int pId);
  boolean off(int pId);
  void offAll();
  void setOffAllDisabledId(int pId);

}
