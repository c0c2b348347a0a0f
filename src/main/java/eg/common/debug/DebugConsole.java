/*
 * Console sink for Debug: it prints each line to standard output and reports the level given at
 * construction.
 */
package eg.common.debug;

//_______________________________________________________________________________________________
public class DebugConsole implements DebugInterface { 
  private int level;

  public DebugConsole(int pLevel) {
    level = pLevel;
  }

  //_______________________________________________________________________________________________
  // Metoda klas DebugInterface (lokalnie implementowana)
  @Override
  public void dprint(String pStr) {
    // Level 0 silences printing here as well as in Debug's filter; the flush pushes each line out
    // at once.
    if(level > Debug.LEVEL_OFF) {
      System.out.println(pStr);
      System.out.flush();
    }
  }

  //_______________________________________________________________________________________________
  @Override
  public int getLevel() {
    return level;
  }
}
