package eg.protocol;

import eg.common.debug.Debug;
import eg.protocol.layers.InterfaceVirtual;

import java.util.ArrayList;

/**
 * Klasa implementujaca pamiec wirtualna dla komunikacji z uzyciem protokolu
 * <br>
 * Obsluga:
 * <ul>
 * <li>grupowe (najlepiej) czytanie i zapis zmiennych</li>
 * <li>indywidualne czytanie i zapisy</li>
 * <li>odbior komunikatow potwierdzenia</li>
 * <li>przekazywanie nowych wartosci zmiennym</li>
 * <li>przekazywanie info o blednym potwierdzeniu do zmiennych</li>
 * <li>informowanie zmiennych o czasie transmisji</li>
 * <li>info o modus operandi - big/little endian</li>
 * </ul>
 * 
 *
 */

/**
 * Virtual memory management class to work with variables
 */
public class VmMemory extends Debug {

    /**
     * Interface to physical level via virtual layer
     */
    InterfaceVirtual virtualLayer;

    /**
     * Address of memory space
     */
    private int address;

    /** Size of memory space - automatically summed addresses of all variables */
    private int size;
    
    /** Maximum allowed memory space size. Zero means no limits. */
    private int maxSize;
    
    /** List of defined variables */
    private final ArrayList<VmVariable> varList = new ArrayList<VmVariable>();

    /** version of memory structure header variable */
    private VmVariable headerStructVer;

    /** size of memory structure header variable */
    private VmVariable headerStructSize;

    /** time of last successful read operation */
    private long readTimeStamp;
    
    /** time of last successful write operation */
    private long writeTimeStamp;
    
    /**
     * Flag of memory structure endian.
     * <ul>
     * <li><b>True</b> - big endian</li>
     * <li><b>False</b> - little endian (default)</li>
     * </ul>
     *
     */
    boolean bigEndian;
    
    /** space name */
    public String name;

    /**
     * Constructor for device with little endian and automatically recognized
     * variable sizes
     * 
     * @param pInterface
     *            data interface to device used by virtual memory space
     * @param pAddress
     *            memory space start address
     * @param pMaxSize
     *            maximum memory space size, zero means no limit
     */
    public VmMemory(InterfaceVirtual pInterface, int pAddress, int pMaxSize) {
        virtualLayer = pInterface;
        address = pAddress;
        maxSize = pMaxSize;
        size = 0;
        readTimeStamp = 0;
        writeTimeStamp = 0;
        // The space is little endian unless the four-argument constructor says otherwise.
        bigEndian = false;
    }
    
    /**
     * Constructor for device with automatically recognized variable sizes
     * 
     * @param pInterface
     *            data interface to device used by virtual memory space
     * @param pAddress
     *            memory space start address
     * @param pMaxSize
     *            maximum memory space size, zero means no limit
     * @param pBigEndian
     *            flag of memory structure endian (little or big endian)
     */
    public VmMemory(InterfaceVirtual pInterface, int pAddress, int pMaxSize, boolean pBigEndian) {
        virtualLayer = pInterface;
        address = pAddress;
        maxSize = pMaxSize;
        size = 0;
        readTimeStamp = 0;
        writeTimeStamp = 0;
        bigEndian = pBigEndian;
    }

    /**
     * Method for cleaning of all allocated resources
     */
    public void clean() {
        // Each variable is cleaned before the list is emptied. The header fields keep their
        // references, so getVarHeaderVer and getVarHeaderSize still return the old objects
        // afterwards.
        for (int i = 0; i < varList.size(); i++) {
            varList.get(i).clean();
        }
        varList.clear();
        size = 0;
    }
    
    /**
     * Zero means the space has no size limit.
     */
    int getMaxSize() {
        return maxSize;
    }

    /**
     * Method for checking of memory structure endian
     * @return returns:
     * <ul>
     * <li><b>True</b> - big endian
     * <li><b>False</b> - little endian
     * </ul>
     */
    public boolean isBigEndian() {
        return bigEndian;
    }

    /**
     * Method for adding new variable with name undefined and which isn't
     * unsigned integer
     * 
     * @param pSize
     *            size of created variable
     * @return reference to created variable
     */
    public VmVariable addVariable(int pSize) {
        return addVariable(pSize, null, false);
    }

    /**
     * Method for adding new variable with name undefined
     * 
     * @param pSize
     *            size of created variable
     * @param pUnsigned type of variable: or unsigned (true) or signed (false)
     * @return reference to created variable
     */
    public VmVariable addVariable(int pSize, boolean pUnsigned) {
        return addVariable(pSize, null, pUnsigned);
    }    
    
    /**
     * Method for adding new variable with signed type by default
     * 
     * @param pSize
     *            size of created variable
     * @param pName
     *            name of created variable
     * @return reference to created variable
     */
    public VmVariable addVariable(int pSize, String pName) {
        return addVariable(pSize, pName, false);
    }

    /**
     * Method for adding new variable
     * 
     * @param pSize
     *            size of created variable
     * @param pName
     *            name of created variable
     * @param pUnsigned flag of unsigned integer
     * @return reference to created variable or null if it exceeds maximum memory size
     */
    public VmVariable addVariable(int pSize, String pName, boolean pUnsigned) {
        synchronized (varList) {
        	// With maxSize zero the limit is skipped. When the new variable would pass the limit,
        	// nothing is added, size is unchanged and null is returned. Example: maxSize 8, size 6
        	// and pSize 4 give 10 > 8, so it is refused.
        	if (maxSize > 0 && size + pSize > maxSize) {
    			debug(Debug.LEVEL_ERROR, "addVariable", "ERROR - tworzona zmienna wychodzi poza zakres pamieci wirtualnej");
        		return null;
        	}
        	// Variables are packed back to back in the order they are added, each starting where
        	// the previous one ended. Example: address 0x100 and size 6 place the new variable at
        	// 0x106.
        	VmVariable var = new VmVariable(this, address + size, pSize);
	        var.name = pName;
	        var.unsigned = pUnsigned;
	        varList.add(var);
	        size += pSize;
	        return var;
		}
    }
    
    /**
     * Method for adding memory header containing some basic information about
     * last structure modification
     */
    public void addHeader() {
        // The header is added only to an empty space, so structVer sits at the start address and
        // structSize two bytes after it. With any variable already present the call does nothing.
        if (getVarQty() == 0) {
            headerStructVer = addVariable(2, "structVer", true);
            headerStructSize = addVariable(2, "structSize", true);
            headerStructSize.addChangeListener(new VmListenerChange() {
				@Override
				public void changeListener(VmVariable pVar) {
					// zero memory beyond the size reported in header
					int useSize = pVar.getLittleInt();
					// Whenever structSize changes, bytes from its reported value up to the end of
					// the defined space are zeroed, with change listeners run. The value is an
					// offset from the start address, not an absolute address. Example: size 20 and
					// a reported size 12 write 8 zero bytes at address + 12. A reported value not
					// below size leaves memory untouched.
					if (useSize < size) {
						byte [] buff = new byte[size-useSize];
						for (int i=0; i<buff.length; i++) {
							buff[i] = 0;
						}
						setData(address + useSize, buff, true); 
					}
				}              	
            });
        }
    }

    /**
     * Method for returning header's variable containing structure version
     * @return reference to variable or null if header hasn't been created yet
     */
    public VmVariable getVarHeaderVer() {
        return headerStructVer;
    }

    /**
     * Method for returning header's variable containing structure size
     * @return reference to variable or null if header hasn't been created yet
     */
    public VmVariable getVarHeaderSize() {
        return headerStructSize;
    }

    /**
     * Method for returning structure version
     * @return structure version or minus value if header hasn't been created
     */
    public int getHeaderVer() {
        if (headerStructVer == null) {
            return -1;
        }
        return headerStructVer.getLittleInt();
    }

    /**
     * Method for returning structure size
     * @return structure size or minus value if header hasn't been created
     */
    public int getHeaderSize() {
        if (headerStructSize == null) {
            return -1;
        }
        return headerStructSize.getLittleInt();
    }

    /**
     * Method for adding memory header containing version of modified memory
     * structure
     * 
     * @return reference to header or null in case if header has already been
     *         added or header doesn't have required position during adding
     */
    public VmVariable addHeaderVer() {
        // This succeeds only as the very first variable. Unlike addHeader it does not set
        // headerStructVer, so getHeaderVer keeps returning -1.
        if (getVarQty() != 0) {
            return null;
        }
        return addVariable(2, "structVer", true);
    }

    /**
     * Method for adding memory header containing size of modified memory
     * structure
     * 
     * @return reference to header or null in case if header has already been
     *         added or header doesn't have required position during adding
     */
    public VmVariable addHeaderSize() {
        // This succeeds only as the second variable. It neither sets headerStructSize nor
        // registers the zeroing listener that addHeader does.
        if (getVarQty() != 1) {
            return null;
        }
        return addVariable(2, "structSize", true);
    }

    /**
     * Method for finding variable by its name
     * 
     * @param pName
     *            variable name
     * @return reference to variable or null if variable with given name hasn't
     *         been found
     */
    public VmVariable getVar(String pName) {
        synchronized (varList) {
            for (int i = 0; i < varList.size(); i++) {
				// pName must not be null, or equals throws NullPointerException. Unnamed variables
				// never match, and with duplicate names the earliest added wins.
				if (pName.equals(varList.get(i).name)) {
					return varList.get(i);
				}
			}
		}
        return null;
    }

    /**
     * Method for finding variable by its order in structure definition
     * 
     * @param pNr
     *            number of variable in structure definition
     * @return reference to variable or null if variable with given number
     *         doesn't exist
     */
    public VmVariable getVar(int pNr) {
        synchronized (varList) {
			// Only the upper bound is checked; a negative pNr reaches ArrayList.get and throws
			// IndexOutOfBoundsException.
			if (pNr < varList.size()) {
				return varList.get(pNr);
			}
		}
        return null;
    }

    /**
     * Method returns number of variables in modified memory structure
     * @return number of variables in modified memory structure
     */
    public int getVarQty() {
        int size;
        synchronized (varList) {
			size = varList.size();
		}
        return size;
    }

    /**
     * Method for getting start address of modified memory structure
     * @return start address of modified memory structure
     */
    public int getAddress() {
        return address;
    }
    
    /**
     * Method for getting summary size of all memory structure variables
     * @return summary size of all memory structure variables
     */
    public int getSize() {
        return size;
    }

    /**
     * Method for getting contents of modus operandi memory space in given range
     * @param pAddress start address of output data
     * @param pSize needed data size
     * @return data in given range or null if address is out of memory range
     */
    public byte[] getData(int pAddress, int pSize) {
        int len;
        VmVariable var;
        byte[] retVal;

        // The end address itself is accepted and yields an empty array.
        if (pAddress < address || pAddress > address + size) {
            // address out of available range
            return null;
        }

        len = pSize;
		// Only the part up to the end of the space is kept. Example: address 100, size 10 and a
		// request at 105 for 10 bytes give len 5.
		if (pAddress + len > address + size) {
			// adjust size - cropping output size
			len = address - pAddress + size;
		}
		retVal = new byte[len];

		// The lock covers only each single get, not the whole pass. If the list shrinks meanwhile
		// (clean does not lock), get throws IndexOutOfBoundsException and the loop stops. The
		// buffer is then returned as filled so far, and bytes covered by no variable stay zero.
		for (int i = 0; i < varList.size(); i++) {
            try {
                synchronized (varList) {
					var = varList.get(i);
				}
				// The result is used as the count of the variable's bytes overlapping the range;
				// zero or less means no overlap.
				int sizeInRange = var.getSizeInRange(pAddress, len);
				if (sizeInRange > 0) {
					// var size of which is in output range
					if (var.getAddress() >= pAddress) {
						// var starts in output range
						System.arraycopy(var.getData(), 0, retVal, var.getAddress()
								- pAddress, sizeInRange);
					} else {
						// var starts before output range
						System.arraycopy(var.getData(), pAddress - var.getAddress(),
								retVal, 0, sizeInRange);
					}
				}
            } catch (IndexOutOfBoundsException ie) {
                break;
            }
        }
        return retVal;
    }

	/**
	 * Method for clear new modified data
	 * 
	 * @param pListenerMode
	 *            method set if called method should start listeners after set
	 *            variable values
	 */
	public void clear(boolean pListenerMode) {
		synchronized (varList) {
			for (int i = 0; i < varList.size(); i++) {
				varList.get(i).clear(pListenerMode);
			}
		}
	}    
    
	/**
     * Method for setting new values in modus operandi memory variables. Data
     * flows from given input buffer to variables in given range
     * 
     * @param pAddress
     *            memory structure address on which input data starts
     * @param pData
     *            input buffer
     * @param pListenerMode
     *            method set if called method should start listeners after set
     *            variable values
     * @return number of set bytes
     */
    public int setData(int pAddress, byte[] pData, boolean pListenerMode) {
        int sizeInRange;
        int retVal;
        VmVariable var;

        // Only the upper bound is checked, so data starting before the space still reaches
        // whichever variables it overlaps.
        if (pAddress > address + size) {
            // modification area is outside allocated memory
            return 0;
        }
        // Null or empty data sets nothing and returns 0.
        if (pData == null || pData.length == 0) {
            return 0;
        }

        // data to set in memory exists
        retVal = 0;
		for (int i = 0; i < varList.size(); i++) {
            try {
                synchronized (varList) {
					var = varList.get(i);
				}
				// The return value sums the byte counts each variable's setData reports.
				sizeInRange = var.getSizeInRange(pAddress, pData.length);
				if (sizeInRange > 0) {
					// get some part or whole variable 
					if (var.getAddress() >= pAddress) {
						// modified data block starts in or before variable
						retVal += var.setData(pData, var.getAddress() - pAddress, 0,
								sizeInRange, pListenerMode);
					} else {
						// var starts before modified data block
						retVal += var.setData(pData, 0, pAddress - var.getAddress(),
								sizeInRange, pListenerMode);
					}
				}
            } catch (IndexOutOfBoundsException ie) {
                break;
            }
        }

        return retVal;
    }

    /**
	 * Method for changing state of runnig every variables change listeners
	 * 
	 * @param pState
	 *            method state
	 *            <ul>
	 *            <li>true - method is working</li>
	 *            <li>false - method isn't working</li>
	 *            </ul>
	 */
    public void setChangeListenersEnabled(boolean pState) {
        synchronized (varList) {
			for (int i = 0; i < varList.size(); i++) {
				varList.get(i).setChangeListenersEnabled(pState);
			}
		}
    }
    
    /**
     * Method for sending data read request for whole modus operandi memory
     * space
     * @param pPriority priority (service) of request
     * <ul>
     * <li>default 0 - normal</li>
     * </ul>
     * @param pWait flag that method should wait for giving to queue or to abandon
     * if queue is full
     * @return request execution's result
     * <ul>
     * <li>true - execution finished with success</li>
     * <li>false - execution full or partially failed</li>
     * </ul>
     */
    public boolean read(int pPriority, boolean pWait) {
        return read(address, size, pPriority, pWait);
    }
    
    /**
     * Method for sending data read request for whole modus operandi memory
     * space
     * @param pPriority priority (service) of request
     * <ul>
     * <li>default 0 - normal</li>
     * </ul>
     */
    public void read(int pPriority) {
        read(address, size, pPriority, false);
    }

    /**
     * Method for sending data read request for the whole modus operandi memory
     * space with request priority equal 0 - low
     */
    public void read() {
        read(address, size, 0, false);
    }

	/**
	 * Method for sending data read request in given memory range
	 * 
	 * @param pAddress
	 *            start address in modus operandi memory space
	 * @param pSize
	 *            size of data which should be read
	 * @param pPriority
	 *            priority (service) of request
	 *            <ul>
	 *            <li>default 0 - normal</li>
	 *            </ul>
	 * @param pWait flag that method should wait for giving to queue or to abandon 
	 * if queue is full 
	 * @return request execution's result
	 * <ul>
	 * <li>true - execution finished with success</li>
	 * <li>false - execution full or partially failed</li>
	 * </ul>
	 */
    public boolean read(int pAddress, int pSize, int pPriority, boolean pWait) {
        // Variables in the range are grouped into as few requests as the block size allows.
        // Because variables are contiguous, a run of them is described by its first address and
        // summed length. Example: block size 8 and contiguous sizes 2, 2, 4, 3 give one 8-byte
        // request and one 3-byte request. A variable is always requested whole, even when the
        // range covers only part of it.
        int i, len;
        VmVariable var;
        int adr;
        boolean retVal = true;
		boolean inRange = false;

        adr = pAddress;
		len = 0;
        for (i = 0; i < varList.size(); i++) {
            try {
                synchronized (varList) {
					var = varList.get(i);
				}
				// A variable of at least block size goes alone through read(VmVariable), after the
				// pending run is flushed, so requests keep address order. Otherwise it joins the
				// run, or starts a new one when adding it would exceed the block size.
				if (var.getSizeInRange(pAddress, pSize) > 0) {
					// part or whole variable falls in the range of memory to
					// be read
					if (var.getSize() >= virtualLayer.getBlockSize()) {
						// variable too large for communication chunk
						if (len != 0) {
							// send earlier collected data to operand
							retVal &= virtualLayer.readRequest(this, adr, len,
									pPriority, pWait);
							inRange = true;
						}
                        // send current var data to operand
						retVal &= read(var, pPriority, pWait);
						inRange = true;
						// clear collector
						len = 0;
					} else if (len == 0) {
						// variable first in collector - add to it
						adr = var.getAddress();
						len = var.getSize();
					} else if (len + var.getSize() > virtualLayer.getBlockSize()) {
						// block size would be too small - send collected then add current var do new collector 
						retVal &= virtualLayer.readRequest(this, adr, len,
								pPriority, pWait);
						inRange = true;
						// start new collector with current var
						adr = var.getAddress();
						len = var.getSize();
					} else {
						// add current var to reading block
						len += var.getSize();
					}
				} else {
					// Variables are in ascending address order, so the first one outside the range
					// after a run ends that run and the run is sent.
					if (len != 0) {
						// current var is out of range, but there is data
						// to send in reading block
						retVal &= virtualLayer.readRequest(this, adr, len,
								pPriority, pWait);
						inRange = true;
						len = 0;
					}
				}
            } catch (IndexOutOfBoundsException ie) {
                break;
            }
        }
        if (len != 0) {
            // reading block still contains data - send it
            retVal &= virtualLayer.readRequest(this, adr, len, pPriority, pWait);
            inRange = true;
        }
        // This is a non-short-circuit &. The result is false when any request failed, and also
        // when nothing was requested, e.g. an empty space or a range overlapping no variable.
        return retVal & inRange;
    }

    /**
     * Method for sending data read request in given memory range
     * @param pAddress start address in modus operandi memory space
     * @param pSize size of data which should be read
     * @param pPriority priority (service) of request
     * <ul>
     * <li>default 0 - normal</li>
     * </ul>
     */
    public void read(int pAddress, int pSize, int pPriority) {
        read(pAddress, pSize, pPriority, false);
    }
    
    /**
     * Method for sending read request with priority 0 - low
     * @param pAddress start address in modus operandi memory space
     * @param pSize size of data which should be read
     */
    public void read(int pAddress, int pSize) {
        read(pAddress, pSize, 0, false);
    }

    /**
	 * Method for sending data read request for given variable
	 * 
	 * @param pVar
	 *            variable which needs new data from device
	 * @param pPriority
	 *            priority (service) of request
	 *            <ul>
	 *            <li>default 0 - normal</li>
	 *            </ul>
	 * @param pWait
	 *            flag that method should wait for giving to queue or to abandon
	 *            if queue is full
	 * @return request execution's result <ul> <li>true - execution finished
	 *         with success</li> <li>false - execution full or partially
	 *         failed</li> </ul>
	 */
    public boolean read(VmVariable pVar, int pPriority, boolean pWait) {
        int i, len;
        boolean retVal = true;

        // A null variable counts as success and sends no request.
        if (pVar == null) {
            // no variable
            return retVal;
        }

        // chop variable size to block-sized requests
        for (i = 0; i < pVar.getSize(); i += len) {
            // Each chunk is at most block size. Example: size 20 and block size 8 give requests at
            // offsets 0, 8 and 16 of 8, 8 and 4 bytes. getBlockSize must be positive; with zero,
            // len stays 0 and the loop never advances.
            len = pVar.getSize() - i;
            if (len > virtualLayer.getBlockSize()) {
                len = virtualLayer.getBlockSize();
            }
            retVal &= virtualLayer.readRequest(this, pVar.getAddress() + i, len,
                    pPriority, pWait);
        }
        return retVal;
    }

    /**
	 * Method for sending data read request for given variable
	 * 
	 * @param pVar
	 *            variable which needs new data from device
	 * @param pPriority
	 *            priority (service) of request
	 *            <ul>
	 *            <li>default 0 - normal</li>
	 *            </ul>
	 */
    public void read(VmVariable pVar, int pPriority) {
    	read(pVar, pPriority, false);
    }
    
    /**
	 * Method for sending data read request for given variable with priority 0 - low
	 * 
	 * @param pVar
	 *            variable which needs new data from device
	 */
    public void read(VmVariable pVar) {
    	read(pVar, 0, false);
    }
    
    /**
     * Method for sending all modified data of modus operandi memory space
     * @param pPriority priority (service) of request
     * <ul>
     * <li>default 0 - normal</li>
     * </ul>
     * @param pWait flag that method should wait for giving to queue or
     * to abandon if queue is full 
     * @return request execution's result
     * <ul>
     * <li>true - execution finished with success</li>
     * <li>false - execution full or partially failed</li>
     * </ul>
     */
    public boolean write(int pPriority, boolean pWait) {
        // Every write overload without the flag requires confirmation.
        return write(address, size, pPriority, true, pWait);
    }
    
    /**
     * Method for sending all modified data of modus operandi memory space
     * @param pPriority priority (service) of request
     * <ul>
     * <li>default 0 - normal</li>
     * </ul>
     */
    public void write(int pPriority) {
        write(address, size, pPriority, true, false);
    }

    /**
     * Method for sending all modified data of modus operandi memory space.
     * Priority equal 0 - low.
     */
    public void write() {
        write(address, size, 0, true, false);
    }

	/**
	 * Method for sending all modified data of memory structure. Particular
	 * request are sended as blocks if it's necessary due to communication
	 * buffer size. Method has additionally parameters defining parameters of
	 * writing transmission modus
	 * 
	 * @param pAddress
	 *            start address of in modus operandi memory space
	 * @param pSize
	 *            memory size
	 * @param pPriority
	 *            transmission priority
	 * @param pConfirmation
	 *            sending confirmation is required
	 * @param pWait
	 *            flag that method should wait for giving to queue or to abandon
	 *            if queue is full
	 * @return request execution's result
	 * <ul>
	 * <li>true - execution finished with success</li>
	 * <li>false - execution full or partially failed</li>
	 * </ul>
	 */
    public boolean write(int pAddress, int pSize, int pPriority, boolean pConfirmation,
            boolean pWait) {
        int i;
        VmVariable var;
        int adr;
        byte[] buff, oldBuff;
        boolean retVal, inRange;

        // This uses the same grouping as the range read, but the run carries bytes instead of a
        // length. Every variable overlapping the range is sent whole, whether or not its value
        // changed.
        retVal = true;
        inRange = false;
        adr = pAddress;
        buff = new byte[0];
		for (i = 0; i < varList.size(); i++) {
            try {
                synchronized (varList) {
					var = varList.get(i);
				}
				if (var.getSizeInRange(pAddress, pSize) > 0) {
					// variable is in the range of memory to write
					if (var.getSize() >= virtualLayer.getBlockSize()) {
						// variable too big for communication chunk
						if (buff.length != 0) {
							// send earlier collected data to operand
							retVal &= virtualLayer.writeRequest(this, adr, buff,
									pPriority, pConfirmation, pWait);
							inRange = true;
						}
                        // send current var data to operand
						retVal &= write(var, pPriority, pConfirmation, pWait);
						inRange = true;
						// clear buffer
						buff = new byte[0];
					} else {
						// add variable data to send buff
						var.saveWriteData();
						// Each collected variable gets saveWriteData before its bytes are taken,
						// in the same order as the single-variable write. writeConfirm later calls
						// restoreWriteData on the confirmed ones.
						if (buff.length == 0) {
							// current variable is first in buffer
							adr = var.getAddress();
							buff = var.getData();
						} else if (buff.length + var.getSize() > virtualLayer.getBlockSize()) {
							// block size would be too small
							retVal &= virtualLayer.writeRequest(this, adr, buff,
									pPriority, pConfirmation, pWait);
							inRange = true;
							// start new buffer with current var
							adr = var.getAddress();
							buff = var.getData();
						} else {
							// add current var to writing block
							oldBuff = new byte[buff.length];
							// The run grows by reallocation, with the previous bytes copied to the
							// front and the variable's bytes appended. Example: 4 collected bytes
							// plus a 3-byte variable give a 7-byte buffer.
							System.arraycopy(buff, 0, oldBuff, 0, buff.length);
							buff = new byte[oldBuff.length + var.getSize()];
							System.arraycopy(oldBuff, 0, buff, 0, oldBuff.length);
							System.arraycopy(var.getData(), 0, buff, oldBuff.length,
									var.getSize());
						}
					}
				} else {
					if (buff.length != 0) {
						// current var is out of range, but there is data
						// to send in writing block
						retVal &= virtualLayer.writeRequest(this, adr, buff,
								pPriority, pConfirmation, pWait);
						inRange = true;
						buff = new byte[0];
					}
				}
            } catch (IndexOutOfBoundsException ie) {
                break;
            }
        }
        if (buff.length != 0) {
            // writing block still contains data - send it
            retVal &= virtualLayer.writeRequest(this, adr, buff, pPriority, pConfirmation, pWait);
            inRange = true;
        }
        // As in read, false also results when nothing in the range was sent.
        return retVal & inRange;
    }

    /**
     * Method for sending all modified data of memory structure. Particular
     * request are sended as blocks if it's necessary due to communication
     * buffer size. Method has additionally parameters defining parameters of
     * writing transmission modus.
     * @param pAddress start address of in modus operandi memory space
     * @param pSize memory size
     * @param pPriority transmission priority
     * @param pConfirmation sending confirmation is required
     */
    public void write(int pAddress, int pSize, int pPriority, boolean pConfirmation) {
    	write(pAddress, pSize, pPriority, pConfirmation, false);
    }
    
    /**
     * Method for sending all modified data of memory structure. Particular
     * request are sended as blocks if it's necessary due to communication
     * buffer size. Method has additionally parameters defining parameters of
     * writing transmission modus. Sending confirmation is required.
     * @param pAddress start address of in modus operandi memory space
     * @param pSize memory size
     * @param pPriority transmission priority
     */
    public void write(int pAddress, int pSize, int pPriority) {
        write(pAddress, pSize, pPriority, true, false);
    }

    /**
     * Method for sending all modified data of memory structure. Particular
     * request are sended as blocks if it's necessary due to communication
     * buffer size. Sending confirmation is required. Priority level equals 0.
     * @param pAddress start address of in modus operandi memory space
     * @param pSize memory size
     */
    public void write(int pAddress, int pSize) {
        write(pAddress, pSize, 0, true, false);
    }
    
    /**
	 * Method for sending data write request for given variable
	 * 
	 * @param pVar
	 *            variable which contains data to send
	 * @param pPriority
	 *            priority (service) of request
	 *            <ul>
	 *            <li>default 0 - normal</li>
	 *            </ul>
	 * @param pConfirmation
	 *            flag of confirmation required
	 * @param pWait
	 *            flag that method should wait for giving to queue or to abandon
	 *            if queue is full
	 * @return request execution's result
	 *         <ul>
	 *         <li>true - execution finished with success</li>
	 *         <li>false - execution full or partially failed</li>
	 *         </ul>
	 */
    public boolean write(VmVariable pVar, int pPriority, boolean pConfirmation, boolean pWait) {
        int i, len;
        boolean retVal = true;

        if (pVar == null) {
            // variable nonexistent
            return retVal;
        }

        // This is called once before chunking, so every chunk comes from getData after it.
        pVar.saveWriteData();

        // chop variable data to block-sized requests
        for (i = 0; i < pVar.getSize(); i += len) {
            // Chunking works as in read(VmVariable): 20 bytes with block size 8 go out as 8, 8 and
            // 4 from offsets 0, 8 and 16. Block size must be positive here too.
            len = pVar.getSize() - i;
            if (len > virtualLayer.getBlockSize()) {
                len = virtualLayer.getBlockSize();
            }
            retVal &= virtualLayer.writeRequest(this, pVar.getAddress() + i,
                    pVar.getData(i, len), pPriority, pConfirmation, pWait);
        }
        return retVal;
    }

    /**
     * Method for sending data write request for given variable.
     * @param pVar Variable which contains data to send
     * @param pPriority priority (service) of request
     * <ul>
     * <li>default 0 - normal</li>
     * </ul>
     * @param pConfirmation flag of confirmation required
     */
    public void write(VmVariable pVar, int pPriority, boolean pConfirmation) {
    	write(pVar, pPriority, pConfirmation, false);
    }

    /**
     * Method for sending data write request with confirmation of written data.
     * @param pVar Variable which contains data to send
     * @param pPriority priority (service) of request
     * <ul>
     * <li>default 0 - normal</li>
     * </ul>
     */
    public void write(VmVariable pVar, int pPriority) {
        write(pVar, pPriority, true, false);
    }

    /**
     * Method for sending data write request with priority 0 - low and with confirmation of written data.
     * @param pVar Variable which contains data to send
     */
    public void write(VmVariable pVar) {
        write(pVar, 0, true, false);
    }
    
    /**
     * Method returning system time of last successful write operation of memory space
     * @return system time of last successful write operation of memory space
     */
    public long getWriteTimeStamp() {
        return writeTimeStamp;
    }
    
    /**
     * Method returning system time of last successful read operation of memory space
     * @return system time of last successful read operation of memory space
     */
    public long getReadTimeStamp() {
        return readTimeStamp;
    }
    
    /**
     * Method for setting read time stamp
     * @param pTimeStamp system time of last successful read operation
     */
    public void setReadTimeStamp(long pTimeStamp) {
    	readTimeStamp = pTimeStamp;
    }
    
    /**
     * Method for read confirmation processing. Data from virtual layer are send 
     * to all variables within read response range.
     * @param pRequestAddress read request starting address
     * @param pRequestSize request size
     * @param pConfirmAddress first byte read address
     * @param pConfirmData read data, null if read failed
     */
    public void readConfirm(int pRequestAddress, int pRequestSize,
			int pConfirmAddress, byte[] pConfirmData) {
    	VmVariable var;

    	// An address mismatch is handled as a failed read: the data is dropped, so no variable is
    	// updated and overlapping ones get failure listeners.
    	if (pConfirmAddress != pRequestAddress) {
    		// not coherency of read request and confirmation
			debug(Debug.LEVEL_ERROR, "ReadMessage.confirm",
					"Nie zgadza sie adres zapytania 0x%08X i odpowiedzi 0x%08X",
					pRequestAddress, pConfirmAddress);
			pConfirmData = null;
		}

    	if (pConfirmData != null) {
    		// Only responses carrying data move the timestamp, and this single value is copied
    		// into each fully updated variable.
    		readTimeStamp = System.currentTimeMillis();
    	}

		// Locking is per get, as elsewhere, so a list shrinking mid-pass ends the pass early.
		for (int i = 0; i < varList.size(); i++) {
            try {
                synchronized (varList) {
					var = varList.get(i);
				}
				// Every variable is offered the data, and success is signalled only when
				// setReadData reports the variable's whole size. Failure listeners run only for
				// variables overlapping the request, and only when the data is missing or its
				// length differs from the requested size. A variable only partly covered by a
				// complete response gets no listener call at all.
				if (pConfirmData != null
						&& var.setReadData(pConfirmAddress, pConfirmData) == var
								.getSize()) {
					// correctly read whole variable data
					var.saveBackupData();
					var.readTimeStamp = readTimeStamp;
					var.runReadListeners(true);
				} else if ((pConfirmData == null || pRequestSize != pConfirmData.length) &&
						var.getSizeInRange(pRequestAddress, pRequestSize) > 0) {
					// read failed AND variable is in range of read request
					var.runReadListeners(false);
				}
            } catch (IndexOutOfBoundsException ie) {
            	// some variable doesn't exist - finish memory read
                break;
            }
        }
    }

	/**
	 * Method for write confirmation processing. Data from virtual layer are
	 * sent to all variables within write response range.
	 * @param pRequestAddress write request starting address
	 * @param pRequestSize request size
	 * @param pConfirmAddress first byte written address
	 * @param pConfirmSize confirmed size, zero if write failed
	 */
	public void writeConfirm(int pRequestAddress, int pRequestSize,
			int pConfirmAddress, int pConfirmSize) {
    	VmVariable var;

		// A mismatched address counts as a failed write by forcing the confirmed size to zero.
		if (pConfirmAddress != pRequestAddress) {
			// not coherency of write request and confirmation
			debug(Debug.LEVEL_ERROR, "VmMemory.writeConfirm",
					"Nie zgadza sie adres zapisu 0x%08X i odpowiedzi 0x%08X\n",
					pRequestAddress, pConfirmAddress);
			pConfirmSize = 0;
		}

		if (pConfirmSize != 0) {
			// write continue correctly
			writeTimeStamp = System.currentTimeMillis();
		}

		for (int i = 0; i < varList.size(); i++) {
            try {
                synchronized (varList) {
					var = varList.get(i);
				}
				// Success needs the confirmation to cover the whole variable, and restoreWriteData
				// runs before saveBackupData. The failure branch (restoreBackupData, false
				// listeners) applies only to variables overlapping the request, and only when the
				// confirmed size differs from the requested one. A partly covered variable in a
				// complete confirmation is left alone.
				if (pConfirmSize != 0 && var.checkConfirmWrite(pConfirmAddress, pConfirmSize) == var.getSize()) {
                    // correct confirmation of write
					var.restoreWriteData();
					var.saveBackupData();
					var.writeTimeStamp = writeTimeStamp;
					var.runWriteListeners(true);
                } else if (pRequestSize != pConfirmSize
						&& var.getSizeInRange(pRequestAddress, pRequestSize) > 0) {
					// write failed AND variable is in range of write request
					var.restoreBackupData();
                    var.runWriteListeners(false);
                }
            } catch (IndexOutOfBoundsException ie) {
                break;
            }
        }
    }
}
