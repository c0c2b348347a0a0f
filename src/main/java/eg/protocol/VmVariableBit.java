/*
 * Names one bit of a VmVariable and forwards listener registration, enabling and manual firing to
 * that variable using the stored bit number.
 */
package eg.protocol;

public class VmVariableBit{
  private VmVariable var;
  private int bitNr;
  public String name;
  
  public VmVariableBit(VmVariable pVar, int pBitNr){
    var = pVar;
    bitNr = pBitNr;
  }
  
  public int getBitNr(){
    return bitNr;
  }
  
  public VmVariable getVar(){
    return var;
  }
  
  public void addChangeListener(VmListenerChangeBit pListener, boolean pRunNow){
    var.addChangeBitListener(bitNr, pListener, pRunNow);
  }
  
  public void addChangeListener(VmListenerChangeBit pListener){
    var.addChangeBitListener(bitNr, pListener, false);
  }
  
  public void setChangeListenersEnabled(boolean pState){
    var.setChangeBitListenersEnabled(bitNr, pState);
  }
  
  public void runChangeListener(){
    // A mask with only this bit set runs every plain change listener but only those bit listeners
    // registered for this bit number.
    var.runChangeListeners(1<<bitNr);
  }

}
