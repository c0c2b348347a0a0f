/*
 * Holds a local byte copy of a span of device memory that starts at a given address, and converts
 * it to and from bits, bytes, shorts, ints, longs, strings and hex text in the owning memory's
 * byte order. Read responses are gathered through setReadData until the whole span is filled, and
 * only then copied into the main buffer. Setters compare old and new bytes and build an int change
 * mask covering the first four bytes, which runChangeListeners passes on. Change, read-end and
 * write-end notifications are posted as Runnables to the Swing event thread. Device reads and
 * writes go to the owning VmMemory, and block copies of the main buffer are made under mutexData.
 */
package eg.protocol;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

public class VmVariable{
  private VmMemory mem;									 //pamiêæ, do której ta zmienna nale¿y
  private int addr;                      //adres pocz¹tku zmiennej w pamiêci urz¹dzenia
  private int size;                      //wielkoœæ zmiennej
  private final Object mutexData = new Object(); //semafor dostêpu do danych      
  private byte[] mainData;  							 //dane zmiennej
  /**
   * Snapshot of mainData taken by saveBackupData and put back by restoreBackupData, which notifies
   * listeners of any bytes that differ.
   */
  private byte[] backupData;  
  /**
   * Snapshot of mainData taken by saveWriteData and put back by restoreWriteData, in the same way
   * as backupData.
   */
  private byte[] writeData;  
  /**
   * Count of bytes of the current read already placed in readData; a chunk that starts at or
   * before addr resets it to zero.
   */
  private int  readSize;
  /**
   * Staging buffer for read responses; it is copied into mainData only once readSize reaches size,
   * so a partial read never changes the visible value.
   */
  private byte[] readData;  
  /**
   * Running count of bytes confirmed as written, built up by checkConfirmWrite across confirmation
   * chunks.
   */
  private int  writeConfirmSize;
  
  /**
   * Bit n of this mask enables the listeners for bit n; ~0 sets all 32 bits, so every bit starts
   * enabled.
   */
  private int enabledChangeBitListenerMask = ~0; //maska wybieraj¹ca aktywne listenery zmian bitów
  private boolean enabledChangeListener = true;  //in¹cza wywo³ywanie wszystkich listenerów z listy listenerChangeList
  private boolean enabledReadListener = true;
  private boolean enabledWriteListener = true;
  
  /**
   * Parallel to listenerChangeBitList: entry i here is the bit number for listener i there, and
   * addChangeBitListener appends to both so the indexes stay in step.
   */
  private final ArrayList<Integer> listenerChangeBitNrList = new ArrayList<Integer>(); //lista numerów bitów, dla których ustanowione s¹ listenery
  private final ArrayList<VmListenerChangeBit> listenerChangeBitList = new ArrayList<VmListenerChangeBit>(); //listenery reagujace na zmianê wartoœci bitów
  private final ArrayList<VmListenerChange> listenerChangeList = new ArrayList<VmListenerChange>(); //listenery reagujace na zmianê wartoœci w zmiennej
  private final ArrayList<VmListenerEnd> listenerReadList = new ArrayList<VmListenerEnd>(); //listenery reagujace na zakoñczenie odczytu zmiennej
  private final ArrayList<VmListenerEnd> listenerWriteList = new ArrayList<VmListenerEnd>(); //listenery reagujace na zakoñczenie zapisu zmiennej
  /**
   * Each entry's index equals its bit number, because addVarBit numbers a new bit with the current
   * list size.
   */
  private final ArrayList<VmVariableBit> varBitList = new ArrayList<VmVariableBit>(); //lista definicji bitów 
  long readTimeStamp; //czas znacznika ostatniego odczytu zmiennej
  long writeTimeStamp; //czas znacznika ostatniego zapisu w zmiennej
  public String name;    //nazwa zmiennej 
  public boolean unsigned; //true - wartosc bez znaku
  
  /**
   * All four buffers get pSize bytes; the variable covers device addresses pAddress up to but not
   * including pAddress+pSize.
   */
  VmVariable(VmMemory pMemory, int pAddress, int pSize){
    mem = pMemory;
    addr = pAddress;
    size = pSize;
    
    mainData = new byte[size];
    backupData = new byte[size];
    readData = new byte[size];
    writeData = new byte[size];
    unsigned = false;
    for(int i=0; i<size; i++){ mainData[i]=0; backupData[i]=0;readData[i]=0;}
  }
  
  /**
   * Drops the memory reference, every listener and every bit definition; after this, methods that
   * dereference mem (read, write, getShiftAddress and the multi-byte setters and getters) throw
   * NullPointerException.
   */
  public void clean(){
    mem = null;
    listenerChangeBitList.clear();
    listenerChangeBitNrList.clear();
    listenerChangeList.clear();
    listenerReadList.clear();
    listenerWriteList.clear();
    varBitList.clear();
  }
  
  //zmienne bitowe--------------------------------------------------------------------------------------------------------
  public VmVariableBit addVarBit(){
    return addVarBit(null);
  }
  
  public VmVariableBit addVarBit(String pName){
    // Limited by the variable's bit count and by 32, since change masks are ints; for example,
    // size 2 allows 16 bits and size 8 still allows only 32.
    if(varBitList.size()>=size*8 || varBitList.size() >= 32) return null;
    VmVariableBit varBit = new VmVariableBit(this, varBitList.size());
    varBit.name = pName;
    varBitList.add(varBit);
    return varBit;
  }
  
  public VmVariableBit getVarBit(int pBitNr){
    // Returns null when no bit with that number has been defined yet.
    if(varBitList.size()<= pBitNr) return null; 
    return varBitList.get(pBitNr);
  }
  
  public VmVariableBit getVarBit(String pName){
    for(int i=0; i<varBitList.size(); i++){
      // pName must not be null; bits that were added without a name never match.
      if(pName.equals(varBitList.get(i).name)) return varBitList.get(i);
    }
    return null;
  }
  
  public int getVarBitQty(){
    return varBitList.size();
  }
  //---------------------------------------------------------------------------------------------------------------------
  
  void restoreBackupData(){
    setData(backupData,true);
  }
  
  void saveBackupData(){
    synchronized(mutexData){
      System.arraycopy(mainData, 0, backupData, 0, size);
    }
  }
  
  void restoreWriteData(){
    setData(writeData,true);
  }
  
  void saveWriteData(){
    synchronized(mutexData){
      System.arraycopy(mainData, 0, writeData, 0, size);
    }
  }
  
  /**
   * Counts bytes of this variable covered by write confirmations, resetting when a chunk starts at
   * or before addr. Example with addr 100 and size 8: confirming (100,4) returns 4, then (104,4)
   * returns 8, which equals size. A chunk that misses the span returns 0 and leaves the count
   * unchanged.
   */
  int checkConfirmWrite(int pAddress, int pSize){
    int sizeInRange = getSizeInRange(pAddress,pSize);
    
    if(sizeInRange > 0){   
      if(pAddress <= addr)writeConfirmSize = 0;
      writeConfirmSize += sizeInRange;
      return writeConfirmSize;
    }
    return 0;
  }
  
  /**
   * Places the part of a read chunk that overlaps this variable into readData and returns the
   * bytes gathered so far. Example with addr 100 and size 8: a chunk at 96 of length 8 copies
   * pData[4..8) to readData[0..4), giving readSize 4. A following chunk at 104 of length 8 copies
   * pData[0..4) to readData[4..8), giving 8, so setData applies the whole value and notifies
   * listeners. A null chunk or one with no overlap returns 0.
   */
  int setReadData(int pAddress, byte[] pData){
    
    if(pData == null) return 0;
    int sizeInRange = getSizeInRange(pAddress,pData.length);
    
    if(sizeInRange > 0){   
      if(pAddress <= addr){
        readSize = 0;
        System.arraycopy(pData, addr-pAddress, readData, 0, sizeInRange);
      }else{
        System.arraycopy(pData, 0, readData, pAddress-addr, sizeInRange);
      }

      readSize += sizeInRange;
      if(readSize == size) setData(readData,true);
      return readSize;
    }
    return 0;
  }
  
  /**
   * Returns how many bytes of the range pAddress..pAddress+pSize fall inside this variable.
   * Example with addr 100 and size 8: range (96,20) gives 20-4=16, capped to 8; range (104,2)
   * gives 8-4=4, capped to 2; range (108,4) gives 0.
   */
  int getSizeInRange(int pAddress, int pSize){
    int retVal;
    //sprawdz, czy dane nale¿¹ do pamiêci bie¿¹cej zmiennej
    if((pAddress+pSize <= addr) || (addr+size <= pAddress)) return 0;
    
    if(pAddress <= addr){
      retVal = pSize-(addr-pAddress);
      if(retVal > size) retVal = size;
      return retVal;
    }else{
      retVal = size-(pAddress-addr);
      if(retVal > pSize) retVal = pSize;
      return retVal;
    }
  }
  
  public long getWriteTimeStamp(){
    return writeTimeStamp;
  }
  
  public long getReadTimeStamp(){
    return readTimeStamp;
  }
      
  public VmMemory getMemory(){
    return mem;
  }
  
  public int getAddress(){
    return addr;
  }
  
  public int getShiftAddress(){
    // Offset of the variable from the start of its owning memory block.
    return addr - mem.getAddress();
  }
  
  public int getSize(){
    return size;
  }
  
  //addChangeListener----------------------------------------------------------------------------------------------------------------------
  //dodawanie listenera - referencja zmiennej przekazywana jest jako parametr listenera
  public void addChangeListener(VmListenerChange pListener, boolean pRunNow){
    // Null and already-registered listeners are ignored; with pRunNow the listener is called at
    // once on the calling thread, not through the Swing queue.
    if(pListener == null) return;
    if(!listenerChangeList.contains(pListener)){
      listenerChangeList.add(pListener);
      if(pRunNow) pListener.changeListener(this);
    }
  }
  
  public void addChangeListener(VmListenerChange pListener){
    addChangeListener(pListener, false);
  }
  
  public boolean removeChangeListener(VmListenerChange pListener){
    return listenerChangeList.remove(pListener);
  }
  
  public void removeAllChangeListeners(){
    listenerChangeList.clear();
  }
  
  public void addChangeBitListener(int pBitNr, VmListenerChangeBit pListener, boolean pRunNow){
    if(pListener == null) return;
    // The bit must be below 32 and inside the variable's bytes; for example, size 2 rejects bit
    // 16. A listener is not checked for duplicates here, so adding it twice makes it run twice.
    if(pBitNr>=32)  return;
    if(pBitNr/8>=size)  return;
    listenerChangeBitList.add(pListener);
    listenerChangeBitNrList.add(pBitNr);
    if(pRunNow) pListener.changeBitListener(this,pBitNr);
  }
  
  public void addChangeBitListener(int pBitNr, VmListenerChangeBit pListener){
    addChangeBitListener(pBitNr, pListener,false);
  }
  
  public void setChangeListenersEnabled(boolean pState){
    enabledChangeListener = pState;
  }
  
  //setChangeBitListenersEnabled(bitNr,state)---------------------------------------------------------------------------------
  //w³¹czanie listenerów zmiany bitów
  
  public void setChangeBitListenersEnabled(int pBitNr, boolean pState){
    // Clears the bit first, then sets it again only when enabling; for example, disabling bit 3
    // ANDs the mask with ~0x8.
    enabledChangeBitListenerMask = enabledChangeBitListenerMask & ~(1 << pBitNr);
    if(pState) enabledChangeBitListenerMask = enabledChangeBitListenerMask | (1 << pBitNr);
  }
  
  //runChangeListeners()---------------------------------------------------------------------------------------------
  //powiada komunikat o zmianie w zmiennej listenerom w³¹czonym dla zmiennej
  //zmiany s¹ zg³aszane w porcjach 32-bitowych, start od adresu okreœlonego przez zmienn¹
  
  public void runChangeListeners(int pBitMaskChange){
    // Nothing is posted when there are no listeners of either kind or change listeners are off;
    // the per-bit enable mask is checked later, when the posted task runs.
    if((listenerChangeList.isEmpty()) && (listenerChangeBitList.isEmpty()))return;
    if(!enabledChangeListener) return;
    SwingUtilities.invokeLater(new SyncChangeListener(this,pBitMaskChange));
  }
  
  /**
   * Runs on the Swing event thread. Every plain change listener is called whatever the mask holds.
   * A bit listener is called only when its bit is set both in the change mask and in
   * enabledChangeBitListenerMask as read at run time. For example, mask 0x0100 reaches only
   * listeners for bit 8.
   */
  private class SyncChangeListener implements Runnable{
    private VmVariable variable;
    private int bitMaskChange;
    SyncChangeListener(VmVariable pVariable, int pBitMaskChange){
      variable = pVariable;
      bitMaskChange = pBitMaskChange;
    }
    public void run() {
      int bit;
      for(int i = 0;i<variable.listenerChangeList.size();i++){
        variable.listenerChangeList.get(i).changeListener(variable);
      }
    
      for(int i = 0;i<variable.listenerChangeBitList.size();i++){
        bit=  variable.listenerChangeBitNrList.get(i);
        if((bitMaskChange & (1 << bit)) != 0){
          if((enabledChangeBitListenerMask & (1 << bit)) != 0){
            variable.listenerChangeBitList.get(i).changeBitListener(variable,bit);
          }
        }
      }
    }
  }
  
  //ReadListener---------------------------------------------------------------------------------------------------------------------
  //dodawanie listenera - referencja zmiennej i wynik odczytu przekazywane s¹ jako parametry listenera
  public void addReadListener(VmListenerEnd pListener){
    if(pListener == null) return;
    if(!listenerReadList.contains(pListener)) listenerReadList.add(pListener);
  }
  
  public boolean removeReadListener(VmListenerEnd pListener){
    return listenerReadList.remove(pListener);
  }
  
  public void removeAllReadListeners(){
    listenerReadList.clear();
  }
  
  public void setReadListenersEnabled(boolean pState){ 
    enabledReadListener = pState;
  }
  
  //runReadListeners()---------------------------------------------------------------------------------------------
  //powiadamia listenery o zakonczeniu odczytu zmiennej
  void runReadListeners(boolean pSuccess){
    // Nothing is posted when the list is empty or read listeners are off; the success flag is
    // passed to each listener on the event thread.
    if(listenerReadList.isEmpty()) return;
    if(!enabledReadListener) return;
    SwingUtilities.invokeLater(new SyncReadListener(this,pSuccess));
  }
  
  private class SyncReadListener implements Runnable{
    private VmVariable variable;
    private boolean success;
    SyncReadListener(VmVariable pVariable, boolean pSuccess){ variable = pVariable;  success = pSuccess;}
    public void run() {
      for(int i = 0;i<variable.listenerReadList.size();i++){
        variable.listenerReadList.get(i).endListener(variable, success);
      }
    }
  }
  
  //WriteListener---------------------------------------------------------------------------------------------------------------------
  //dodawanie listenera - referencja zmiennej i wynik zapisu przekazywane s¹ jako parametry listenera
  public void addWriteListener(VmListenerEnd pListener){
    if(pListener == null) return;
    if(!listenerWriteList.contains(pListener)) listenerWriteList.add(pListener);
  }
  
  public boolean removeWriteListener(VmListenerEnd pListener){
    return listenerWriteList.remove(pListener);
  }
  
  public void removeAllWriteListeners(){
    listenerWriteList.clear();
  }
  
  public void setWriteListenersEnabled(boolean pState){ 
    enabledWriteListener = pState;
  }
  
  //runWriteListeners()---------------------------------------------------------------------------------------------
  //powiadamia listenery o zakonczeniu zapisu zmiennej
  void runWriteListeners(boolean pSuccess){
    // Same rules as runReadListeners, applied to the write-end listeners.
    if(listenerWriteList.isEmpty()) return;
    if(!enabledWriteListener) return;
    SwingUtilities.invokeLater(new SyncWriteListener(this,pSuccess));
  }
  
  
  private class SyncWriteListener implements Runnable{
    private VmVariable variable;
    private boolean success;
    SyncWriteListener(VmVariable pVariable, boolean pSuccess){ variable = pVariable;  success = pSuccess; }
    public void run() {
      for(int i = 0;i<variable.listenerWriteList.size();i++){
        variable.listenerWriteList.get(i).endListener(variable ,success);
      }
    }
  }
  //---------------------------------------------------------------------------------------------------------------------------------
        
       
  //operacje na zmiennej-----------------------------------------------------------------------------
  public boolean write(int pPriority, boolean pConfirmation, boolean pWait){
    // Every read and write overload passes this variable and its arguments to the owning VmMemory,
    // and any returned boolean comes from there.
    return mem.write(this, pPriority, pConfirmation, pWait);
  }
  
  public void write(int pPriority, boolean pConfirmation){
    mem.write(this, pPriority, pConfirmation);
  }
  
  public void write(int pPriority){
    mem.write(this,pPriority);
  }
  
  public void write(){
    mem.write(this);
  }
  
  public boolean read(int pPriority, boolean pWait){
    return mem.read(this,pPriority, pWait);
  }
  
  public void read(int pPriority){
    mem.read(this, pPriority);
  }
  
  public void read(){
    mem.read(this);
  }
  
  /**
   * Zeroes every byte. Because the new value is zero, each old byte is itself the XOR change for
   * that byte, so the mask holds the old bits of bytes 0 to 3; for example, an old first byte of
   * 0x05 gives mask 0x05. Listeners run only if some byte was nonzero and pListenerMode is set.
   */
  public void clear(boolean pListenerMode){
    boolean change = false;
    int maskChange = 0;
    
    synchronized(mutexData){
      for(int i=0; i<size; i++){
        if(mainData[i] != (byte)0){
          if(i<4) maskChange = maskChange | ((mainData[i] & 0xFF) << i*8);
          change = true;
        }
        mainData[i] = 0;
      }
    }
    if(pListenerMode && change) runChangeListeners(maskChange);      
  }
  
  //ustawianie danych lokalnych---------------------------------------------------------------------------------
  public void setBit(int pBitNr, boolean pValue, boolean pListenerMode){
    // The byte index is pBitNr/8 and the in-byte mask is 1<<(pBitNr%8); for example, bit 10 means
    // byte 1 with mask 0x04. Since value is either 0 or mask, comparing the masked byte with value
    // tells whether the bit really changes. The change mask is set only for bits in bytes 0 to 3.
    boolean change = false;
    int maskChange = 0;
    byte mask;
    byte value = 0;
    int bajt = pBitNr/8;
    
    if(bajt >= size) return;
    if(bajt < 0) return;
    
    mask = (byte)(1<<(pBitNr%8));
    if(pValue) value = mask;
    synchronized(mutexData){
      if((mainData[bajt] & mask) != value){
        // Clears the target bit and then ORs in the new value, leaving the other seven bits of the
        // byte unchanged.
        mainData[bajt] = (byte)(mainData[bajt] & (mask ^ 0xFF));
        mainData[bajt] |= value;
        if(bajt < 4) maskChange = (1 << pBitNr);
        change = true;
      }
    }
    if(pListenerMode && change) runChangeListeners(maskChange);      
  }
    
  public int setData(byte[] pData, boolean pListenerMode){
    return setData(pData, 0, 0, pData.length, pListenerMode);
  }

  /**
   * Copies pSize bytes from pData[pStartGet] into the buffer at pStartSet, clamped to what both
   * arrays still hold, and returns the count copied or 0 for rejected arguments. Example: pData of
   * length 6, pStartGet 2, pStartSet 5 on an 8-byte variable and pSize 10 becomes min(4,3)=3.
   * Changed bytes at positions 0 to 3 put their XOR bits into the mask at that byte's position.
   */
  public int setData(byte[] pData, int pStartGet, int pStartSet, int pSize, boolean pListenerMode){
    if(pData == null) return 0;
    if(pStartGet < 0 || pStartGet >= pData.length) return 0;
    if(pStartSet < 0 || pStartSet >= size) return 0;
    if(pSize <= 0) return 0;
    boolean change = false;
    int maskChange = 0;
    
    if(pSize > (pData.length-pStartGet)) pSize = pData.length-pStartGet;
    if(pSize > (size-pStartSet)) pSize = size-pStartSet;

    synchronized(mutexData){
      for(int i=0; i<pSize; i++){
        if(mainData[i+pStartSet] != pData[i+pStartGet]){
          if(i+pStartSet<4)  maskChange = maskChange | ((mainData[i+pStartSet] ^ pData[i+pStartGet]) & 0xFF) << ((i+pStartSet)*8);
         change = true;
        }
        mainData[i+pStartSet] = pData[i+pStartGet];
      }
    }
    if(pListenerMode && change) runChangeListeners(maskChange);   
    return pSize;
  }
  
  /**
   * Only the low 8 bits of pValue are stored; a byte at index 4 or higher changes the value but
   * adds nothing to the change mask.
   */
  public void setByte(int pValue, int pNr, boolean pListenerMode){
    boolean change = false;
    int maskChange = 0;
    if(pNr<0 || pNr >= size) return;
    synchronized(mutexData){
      if(mainData[pNr] != (byte)pValue){
        if(pNr<4)  maskChange = ((mainData[pNr] ^ (byte)pValue) & 0xFF) << (pNr*8);
        mainData[pNr] = (byte)pValue;
        change = true;
      }
    }
    if(pListenerMode && change) runChangeListeners(maskChange);   
  }
  
  /**
   * A one-byte variable takes only the low byte. Otherwise two bytes are written at the start in
   * the memory's order, so 0x1234 becomes {0x12,0x34} big-endian or {0x34,0x12} little-endian, and
   * any bytes after the first two are left as they were.
   */
  public void setShort(int pValue, boolean pListenerMode){
    byte dane[];
    if(size == 1){
      setByte(pValue, 0, pListenerMode);
    }else{
      dane = new byte[2];
      
      if(mem.bigEndian){
        for(int i=0; i<2; i++) dane[1-i] = (byte)((pValue >> i*8) & 0xFF);
      }else{
        for(int i=0; i<2; i++) dane[i] = (byte)((pValue >> i*8) & 0xFF);
      } 
      setData(dane, pListenerMode);
    }
  }

  /**
   * Sizes 1 and 2 go to the narrower setters. Otherwise four bytes are built and setData clamps
   * them to size, so a three-byte variable receives only the first three of them.
   */
  public void setInt(int pValue, boolean pListenerMode){
    byte dane[];
    if(size == 1){
      setByte(pValue, 0, pListenerMode);
    }else if(size == 2){
      setShort(pValue, pListenerMode);
    }else{
      dane = new byte[4];
      
      if(mem.bigEndian){
        for(int i=0; i<4; i++) dane[3-i] = (byte)((pValue >> i*8) & 0xFF);
      }else{
        for(int i=0; i<4; i++) dane[i] = (byte)((pValue >> i*8) & 0xFF);
      } 
      setData(dane, pListenerMode);
    }
  }

  /**
   * Sizes 1, 2 and 4 go to the narrower setters with a truncated value; other sizes get eight
   * bytes clamped by setData to the variable's size.
   */
  public void setLong(long pValue, boolean pListenerMode){
    byte dane[];
    if(size == 1){
      setByte((int)pValue, 0, pListenerMode);
    }else if(size == 2){
      setShort((int)pValue, pListenerMode);
    }else if(size == 4){
      setInt((int)pValue, pListenerMode);
    }else{
      dane = new byte[8];
      
      if(mem.bigEndian){
        for(int i=0; i<8; i++) dane[7-i] = (byte)((pValue >> i*8) & 0xFF);
      }else{
        for(int i=0; i<8; i++) dane[i] = (byte)((pValue >> i*8) & 0xFF);
      } 
      setData(dane, pListenerMode);
    }
  }
  
  //getBit-----------------------------------------------------------------------------------------------------------
  public boolean getBit(int pBitNr){
    byte mask;
    int bajt = pBitNr/8;
  
    // Bits outside the variable read as false.
    if(bajt >= size) return false;
    if(bajt < 0) return false;
    
    mask = (byte)(1<<(pBitNr%8));
  
    if((mainData[bajt] & mask) != (byte)0) return true;
    return false;
  }
  
  public byte[] getData(){
    byte retVal[] = new byte[size];
    synchronized(mutexData){
      System.arraycopy(mainData, 0, retVal, 0, size);
    }
    return retVal;
  }

  public byte[] getData(int pStartGet, int pSize){
    byte retVal[];
        
    // Returns null for a negative length or a start outside the buffer; the length is clamped to
    // the end, and a length of 0 gives an empty array.
    if(pSize < 0 || pStartGet < 0 || pStartGet >= size) return null;
    
    if(pStartGet+pSize > size) pSize = size-pStartGet;
    retVal = new byte[pSize];
    synchronized(mutexData){
      System.arraycopy(mainData, pStartGet, retVal, 0, pSize);
    }

    return retVal;
  }

  
  public byte getByte(int pNr){
    if(pNr<0 || pNr >= size) return 0;
    synchronized(mutexData){
      return mainData[pNr];
    }
  }
    
  public short getShort(){
    short retVal = 0;
    byte buff[] = new byte[]{0,0};
    
    // A signed single byte is sign-extended, so 0xFF gives -1. Otherwise up to the first two bytes
    // are decoded. For an unsigned single byte, big-endian decoding puts it in the high half
    // (0xFF00), and shifting down and masking gives 0x00FF; little-endian decoding just masks.
    if(size==1 && !unsigned) return (short)getByte(0);
    
    synchronized(mutexData){
      for(int i=0; i<2; i++){
        if(i >= size) break;
        buff[i] = mainData[i];
      }      
    }
    
    if(mem.bigEndian){
      retVal = (short)((((short)buff[0] & 0xff) << 8) | (((short)buff[1] & 0xff)));
      if(size == 1 && unsigned) retVal = (short)((retVal >> 8) & 0xFF);
    }
    else{
      retVal = (short)((((short)buff[1] & 0xff) << 8) | (((short)buff[0] & 0xff)));
      if(size == 1 && unsigned) retVal = (short)(retVal & 0xFF);
    }
    
    return retVal;
  }
  
  public int getInt(){
    int retVal = 0;
    byte buff[] = new byte[]{0,0,0,0};
    // Signed one- and two-byte values are taken from the narrower getters so they are
    // sign-extended.
    if(!unsigned){
      if(size==1) return getByte(0);
      if(size==2) return getShort();
    }
    synchronized(mutexData){
      for(int i=0; i<4; i++){
        if(i >= size) break;
        buff[i] = mainData[i];
      }
    }
    
    // Big-endian decoding puts a short value in the top bytes, so unsigned sizes 1 and 2 are
    // shifted down. For example, {0xFF,0xFE} decodes to 0xFFFE0000, and >>16 with &0xFFFF gives
    // 65534.
    if(mem.bigEndian){
      for(int i=0; i<4; i++) retVal = retVal | ((buff[3-i] & 0xff) << i*8);
      if(unsigned){
        if(size == 1) retVal = (retVal >> 24) & 0xFF;
        if(size == 2) retVal = (retVal >> 16) & 0xFFFF;
      }
    }
    else{
      for(int i=0; i<4; i++) retVal = retVal | ((buff[i] & 0xff) << i*8);
      if(unsigned){
        if(size == 1) retVal = retVal & 0xFF;
        if(size == 2) retVal = retVal & 0xFFFF;
      }
    }
    return retVal;
  }
  
  /**
   * Always decodes little-endian from up to the first four bytes, whatever mem.bigEndian holds;
   * only unsigned sizes 1 and 2 are masked.
   */
  public int getLittleInt(){
    int retVal = 0;
    byte buff[] = new byte[]{0,0,0,0};
    synchronized(mutexData){
      for(int i=0; i<4; i++){
        if(i >= size) break;
        buff[i] = mainData[i];
      }
    }
    
    for(int i=0; i<4; i++){
      if(i >= size) break;
      retVal = retVal | ((buff[i] & 0xff) << i*8);
    }
    
    if(unsigned){
      if(size == 1) retVal = retVal & 0xFF;
      if(size == 2) retVal = retVal & 0xFFFF;
    }
    
    return retVal;
  }
    
  public long getLong(){
    long retVal = 0;
    byte buff[] = new byte[8];
    // Signed sizes 1, 2 and 4 go to the narrower getters for sign extension; other sizes decode
    // eight bytes, with bytes past size read as zero.
    if(!unsigned){
      if(size==1) return (long)getByte(0);
      if(size==2) return (long)getShort();
      if(size==4) return (long)getInt();
    }
    synchronized(mutexData){
      for(int i=0; i<8; i++){
        if(size > i)
          buff[i] = mainData[i];
        else
          buff[i] = 0;
      }      
    }
    
    if(mem.bigEndian){
      for(int i=0; i<8; i++) retVal = retVal | ((long)(buff[7-i] & 0xff) << i*8);
      if(unsigned){
        if(size == 1) retVal = (retVal >> 56) & 0xFF;
        if(size == 2) retVal = (retVal >> 48) & 0xFFFF;
        // An unsigned four-byte value is shifted out of the top half and masked with 0xFFFFFFFFL,
        // so it stays non-negative; for example, all 0xFF bytes give 4294967295.
        if(size == 4) retVal = (retVal >> 32) & 0xFFFFFFFFL;
      }
    }
    else{
      for(int i=0; i<8; i++) retVal = retVal | ((long)(buff[i] & 0xff) << i*8);
      if(unsigned){
        if(size == 1) retVal = retVal & 0xFF;
        if(size == 2) retVal = retVal & 0xFFFF;
        if(size == 4) retVal = retVal & 0xFFFFFFFFL;
      }
    }
    return retVal;
  }
  
  public String getString(){
    String retVal;
    
    synchronized(mutexData){
      // Decodes the whole buffer with the platform's default charset, then cuts it at the first
      // NUL character.
      retVal = new String(mainData);
    }
    int end = retVal.indexOf(0);
    if(end > 0) retVal = retVal.substring(0,end);
    // When the first character is NUL, indexOf returns 0 and the substring step is skipped, so
    // this check is what returns an empty string.
    if(retVal.charAt(0) == '\0') retVal = "";
    return retVal;
  }
  
  /**
   * Gives two hex digits per byte in buffer order, so {0x12,0xAB} gives "12AB"; getHexMsb walks
   * the bytes backwards and gives "AB12". The &0xf after >>4 drops the sign bits of negative
   * bytes.
   */
  public String getHexLsb(){
    char hexChar[] = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
    char dataBuff[] = new char[size*2];
    synchronized(mutexData){
      int start = 0;
      for(int i=0; i<size; i++){
        dataBuff[i*2]   = hexChar[(mainData[start+i] >> 4) & 0xf];
        dataBuff[i*2+1] = hexChar[mainData[start+i] & 0xf];
      }
    }
    return new String(dataBuff);
  }
  
  public String getHexMsb(){
    char hexChar[] = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
    char dataBuff[] = new char[size*2];
    synchronized(mutexData){
      int start = 0;
      for(int i=0; i<size; i++){
        dataBuff[i*2]   = hexChar[(mainData[(size-i-1)+start] >> 4) & 0xf];
        dataBuff[i*2+1] = hexChar[mainData[(size-i-1)+start] & 0xf];
      }
    }
    return new String(dataBuff);
  }
          
}
