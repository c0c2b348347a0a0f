/*
 * Contract for Debug's sinks: dprint receives a fully formatted line, and getLevel caps the levels
 * Debug forwards.
 */
package eg.common.debug;

//_______________________________________________________________________________________________
//      interfejs wyjścia komunikatów debug-a
//_______________________________________________________________________________________________
public interface DebugInterface {
  public void dprint(String pStr);
  public int  getLevel();
}
