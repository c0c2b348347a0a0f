/*
 * Formats log lines and passes them to a DebugInterface sink, filtered by level. A caller first
 * attaches a sink and an object name with setDebugInterface, and until then debug() drops every
 * message. A message is printed only if its level is from 1 to 4 and is no higher than both the
 * sink's level and this object's own level, so either side can silence it.
 */
package eg.common.debug;

//_______________________________________________________________________________________________
//      blok debug-a
//_______________________________________________________________________________________________
public class Debug {
  /**
   * Local threshold, compared against each message level in debug(); the two-argument setter
   * resets it to LEVEL_DEBUG.
   */
  private int           level;

  private DebugInterface debugInterface = null;
  private String         debugObjectName;
  /**
   * Indexed by message level; debug() rejects level 0, so only indexes 1 to 4 are used.
   */
  private final String[] debugCaption = {"OFF ", "ERROR ", "WARNING ", "INFO ", "DEBUG "};

  /**
   * A higher number means more verbose; a message at level L passes a threshold T only when L <=
   * T.
   */
  public static int LEVEL_DEBUG   = 4;
  public static int LEVEL_INFO    = 3;
  public static int LEVEL_WARNING = 2;
  public static int LEVEL_ERROR   = 1;
  public static int LEVEL_OFF     = 0;
  

  
  //_______________________________________________________________________________________________
  //      DEBUG
  public void setDebugInterface(String pObjectName, DebugInterface pInterface) {
    debugObjectName = pObjectName;
    debugInterface  = pInterface;
    
    // Full local verbosity, so only the sink's own level restricts output.
    level = LEVEL_DEBUG;
  }

  //_______________________________________________________________________________________________
  //      DEBUG
  public void setDebugInterface(String pObjectName, DebugInterface pInterface, int pLevel) {
    debugObjectName = pObjectName;
    debugInterface  = pInterface;
    
    level = pLevel;
  }

  //_______________________________________________________________________________________________
  //      DEBUG
  public void setDebugLevel(int pLevel) {
    level = pLevel;
  }
  
  //_______________________________________________________________________________________________
  //      DEBUG
  public DebugInterface getDebugInterface() {
    return debugInterface;
  }

  //_______________________________________________________________________________________________
  //      DEBUG
  public boolean debugIsOpen() {
    // Without a sink nothing is printed, whatever the levels are.
    return debugInterface != null;
  }

  //_______________________________________________________________________________________________
  //      DEBUG
  public void debug(int pLevel, String pMethodName, String pFormat, Object...pArg) {
    // Example: sink level 3 and local level 4 print WARNING (2) and INFO (3) but drop DEBUG (4).
    if(
      debugIsOpen()                        &&
      pLevel >  LEVEL_OFF                  &&
      pLevel <= debugInterface.getLevel()  &&  // poziom interfejsu
      pLevel <= level                      &&  // poziom lokalny
      pLevel <= LEVEL_DEBUG                    // globalny poziom deklarowany w klasie
    ) {
      // Line layout: millisecond timestamp, caption, "- ", object name, ".", method name, "(): ",
      // then pFormat applied to pArg; for level 2, method run and format "x=%d" with 5, the tail
      // reads "WARNING - name.run(): x=5".
      debugInterface.dprint(String.format("%d ", System.currentTimeMillis())
                            +debugCaption[pLevel]+
                            "- "+
                            debugObjectName+
                            "."+
                            pMethodName+
                            "(): "+
                            String.format(pFormat, pArg));
    }
  }
}
//_______________________________________________________________________________________________
//      koniec bloku DEBUG-a
//_______________________________________________________________________________________________
