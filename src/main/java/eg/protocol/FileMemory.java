package eg.protocol;

import eg.common.ArrayFile;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

/** Comunicaton with files
 */
public class FileMemory {
	
	private ReadManager readManager;
	private String fileKey;
	private String readKey;
	private String infoText;
	/**
	 * Registration order is kept: saveToFile writes lines in this order, and device loading writes
	 * memories in it.
	 */
	private final ArrayList <MemoryConfig> memoryList = new ArrayList <MemoryConfig>();
	private final ArrayList <ActionListener> loadBeginListener = new ArrayList <ActionListener>();
	private final ArrayList <ActionListener> loadEndListener = new ArrayList <ActionListener>();
	
	private class MemoryConfig {
		VmMemory memory;
		/**
		 * Zero excludes the memory from device loading. A positive value is the number of leading
		 * bytes compared and not written. A negative value compares 2 bytes, skips 4 and caps the
		 * length from the line.
		 */
		int headerSize;
		/**
		 * Set during loadFromFileToDevice to the file line matched to this memory, then used in
		 * the write pass.
		 */
		int fileLineNumber;
		
		MemoryConfig (VmMemory pMemory, int pHeaderSize) {
			memory=pMemory;
			headerSize=pHeaderSize;
			fileLineNumber=0;
		}
	}
	
	public FileMemory (String pFileKey, String pInfoText, ReadManager pReadManager) {
		fileKey=pFileKey;
		infoText=pInfoText;
		readManager = pReadManager;
	}
	
	public FileMemory (String pFileKey) {
		readManager = null;
		infoText = "";
		fileKey=pFileKey;
	}
	
	public void clean () {
		readManager = null;
		memoryList.clear();
		loadBeginListener.clear();
		loadEndListener.clear();
	}
	
	public void setFileKey (String pFileKey) {
		fileKey=pFileKey;
	}
	
	public String getFileKey () {
		return fileKey;
	}
	
	public String getReadKey () {
		return readKey;
	}
	
	public void setInfoText (String pInfoText) {
		infoText=pInfoText;
	}

	public void addMemory (VmMemory pMemory, int pHeaderSize) {
		memoryList.add(new MemoryConfig(pMemory, pHeaderSize));
	}

	public void setHeaderSize (VmMemory pMemory, int pHeaderSize) {
		// Matches by reference, so every entry registered with this same memory object is updated.
		for (int i=0; i<memoryList.size(); i++)
			if (pMemory==memoryList.get(i).memory)
				memoryList.get(i).headerSize=pHeaderSize;
	}

//pFileNmae:File or String
//return: 0=ok;-1=error;2=other file selected
	public int loadFromFileToDevice (Object pFileName) {
		int i,j,retVal;
		boolean err;
		byte[] buff, head, dane;
		ArrayFile fileLines = new ArrayFile();
		ArrayList <MemoryConfig> memoryToWrite = new ArrayList <MemoryConfig>();

		// Cleared first so that a failed read leaves getReadKey returning null.
		readKey=null;
		retVal = fileLines.readFromFile(pFileName);
		if (retVal!=0) return retVal;
		if (fileLines.isEmpty()) return -1;
		
		buff = (byte[])fileLines.get(0);
		readKey = new String(buff);
		if ((!fileKey.equals(""))&&(!Arrays.equals(buff, fileKey.getBytes())))
			return 2;
		err=false;
		for (i=2; i<fileLines.size(); i++) {
			buff = (byte[])fileLines.get(i);
			if (buff.length>=8) {
				int adr=0;
				// Little-endian address, e.g. bytes 00 10 00 00 give 0x1000.
				for (j=0; j<4; j++) adr |= (buff[j]&0xff)<<(j*8);
				for (j=0; j<memoryList.size(); j++) {
					if ((memoryList.get(j).memory.getAddress()==adr)&&(memoryList.get(j).headerSize!=0)) {
						memoryToWrite.add(memoryList.get(j));
						memoryList.get(j).fileLineNumber=i;
						// Negative header sizes compare only the first 2 bytes.
						if (memoryList.get(j).headerSize>0)
							head = new byte[memoryList.get(j).headerSize];
						else
							head = new byte[2];
						System.arraycopy(buff, 8, head, 0, head.length);
						// A header differing from the live memory marks the file as belonging to
						// another device. Scanning continues and 2 is returned afterwards.
						if (!Arrays.equals(head,memoryList.get(j).memory.getData(memoryList.get(j).memory.getAddress(), head.length))) {
							err=true;
						}
					}
				}
			}	
		}
		if (memoryToWrite.isEmpty()) return -1;
		if (err) return 2;
	
		// Periodic reading is turned off during the writes and turned back on in the end listener.
		if (readManager!=null) readManager.setPeriodEnabled(false);
	//start selection vrite to memories
		for (i=0; i<loadBeginListener.size(); i++) 
			loadBeginListener.get(i).actionPerformed(null);
		final VmMemory lastMemory=memoryToWrite.get(memoryToWrite.size()-1).memory;
	//finish selection write to memories
		lastMemory.getVar(lastMemory.getVarQty()-1).addWriteListener(new VmListenerEnd() {
			@Override
			public void endListener(VmVariable pVar, boolean pSuccess) {
				// Removed first so this listener fires only for this load.
				pVar.removeWriteListener(this);
				if (readManager!=null) readManager.setPeriodEnabled(true);
				for (int i=0; i<loadEndListener.size(); i++)
					loadEndListener.get(i).actionPerformed(null);
			}
		});
		for (i=0; i<memoryToWrite.size(); i++) {
			MemoryConfig mc = memoryToWrite.get(i);
			buff = (byte[])fileLines.get(mc.fileLineNumber);
			int hSize,dSize;
			
			if (mc.headerSize>0)
				hSize=mc.headerSize;
			else
				hSize=4;
			// E.g. size 100 with headerSize -1 gives hSize 4 and dSize 96.
			dSize=mc.memory.getSize()-hSize;
			if ((mc.headerSize<0)&&
				(mc.memory.getVarHeaderSize()!=null)&&
				(mc.memory.getHeaderSize()!=0)&&
				(dSize>mc.memory.getHeaderSize()-hSize)) {
				// Caps the data at the memory's own header-declared size, minus the skipped
				// header.
				dSize=mc.memory.getHeaderSize()-hSize;
			}
			// The data may not run past what the file line holds after its 8-byte prefix.
			if (dSize>buff.length-8-hSize) dSize=buff.length-8-hSize;
			if (mc.headerSize<0) {
				// Reads the length stored little-endian in the saved block's bytes 2 and 3, e.g.
				// 0x30 gives 48, capping dSize at 44.
				int lSize=buff[10]&0xff;
				lSize|=(buff[11]&0xff)<<8;
				if (dSize>lSize-hSize) dSize=lSize-hSize;
			}
			dane = new byte[dSize];
			System.arraycopy(buff, 8+hSize, dane, 0, dSize);
			mc.memory.setData(mc.memory.getAddress()+hSize,dane,true);
			// The whole range after the header is written. Bytes beyond dSize go out with the
			// values already in memory.
			mc.memory.write(mc.memory.getAddress()+hSize,
				mc.memory.getSize()-hSize);
		}	
		return 0;
	}
	
	public void addLoadBeginListener (ActionListener pListener) {
		loadBeginListener.add(pListener);
	}
	
	public void removeLoadBeginListener (ActionListener pListener) {
		loadBeginListener.remove(pListener);
	}

	public void addLoadEndListener (ActionListener pListener) {
		loadEndListener.add(pListener);
	}
	
	public void removeLoadEndListener (ActionListener pListener) {
		loadEndListener.remove(pListener);
	}
	
//FIXME: no listener for file load function
//pFileNmae:File or String
	public int loadFromFileToSoftware (Object pFileName, String pStartsKey) {
		int i,j,adr,retVal;
		byte[] buff,dane;
		ArrayFile fileLines = new ArrayFile();
		
		readKey=null;
		retVal = fileLines.readFromFile(pFileName);
		if (retVal!=0) return retVal;
		if (fileLines.isEmpty()) return -1;
		readKey =new String((byte[])fileLines.get(0));
		// A null prefix skips the key check.
		if (pStartsKey!=null) {
			if (!readKey.startsWith(pStartsKey))
				return 2;
		}
		for (i=2; i<fileLines.size(); i++) {
			buff = (byte[])fileLines.get(i);
			adr=0;
			for (j=0; j<4; j++) adr |= (buff[j]&0xff)<<(j*8);
			// All bytes after the 8-byte prefix are taken. The stored size field is not used.
			dane = new byte[buff.length-8];
			System.arraycopy(buff, 8, dane, 0, dane.length);
			for (j=0; j<memoryList.size(); j++) {
				// Every registered memory at this address receives the data.
				if (memoryList.get(j).memory.getAddress()==adr)
					memoryList.get(j).memory.setData(adr,dane,true);
			}
		}
		return 0;
	}
	
//FIXME: no listener for file load function
//pFileName:File or String
	public int loadFromFileToSoftware (Object pFileName) {
		return loadFromFileToSoftware(pFileName, null);
	}
	
	public int loadFromFileToMemory (Object pFileName, VmMemory pMemory) {
		int i,j,adr,retVal;
		byte[] buff,dane;
		ArrayFile fileLines = new ArrayFile();
		
		// Unlike the other loaders, the key is not checked and readKey is left unchanged.
		retVal = fileLines.readFromFile(pFileName);
		if (retVal!=0) return retVal;
		if (fileLines.isEmpty()) return -1;
		for (i=2; i<fileLines.size(); i++) {
			buff = (byte[])fileLines.get(i);
			adr=0;
			for (j=0; j<4; j++) adr |= (buff[j]&0xff)<<(j*8);
			dane = new byte[buff.length-8];
			System.arraycopy(buff, 8, dane, 0, dane.length);
			if (pMemory.getAddress()==adr)
				pMemory.setData(adr,dane,true);
		}
		return 0;
	}
	
//pFileNmae:File or String
	public int saveToFile (Object pFileName) {
		byte[] dane;
		ArrayFile fileLines = new ArrayFile();
		
		fileLines.add(fileKey.getBytes());
		fileLines.add(infoText.getBytes());
		for (int i=0; i<memoryList.size(); i++) {
			int size=memoryList.get(i).memory.getSize();
			int adr=memoryList.get(i).memory.getAddress();
			byte[]buff = new byte[size+8];
			// Address, then size, are stored little-endian, matching how the loaders decode them.
			for (int j=0; j<4; j++)
				buff[j]=(byte)((adr>>(j*8))&0xff);
			for (int j=0; j<4; j++)
				buff[j+4]=(byte)((size>>(j*8))&0xff);
			dane=memoryList.get(i).memory.getData(adr, size);
			System.arraycopy(dane, 0, buff, 8, size);
			fileLines.add(buff);
		}
		return fileLines.writeToFile(pFileName);
	}

}
