/*
 * Reads Intel HEX text. The constructor scans once for the custom records 0x14 and 0x15, keeping a
 * 16-bit value and a version string. readRange reopens the file and gathers data bytes falling
 * inside an address window. It applies segment and linear base records, then returns the span
 * between the lowest and highest bytes found. getDataShift reports that span's offset within the
 * window.
 */
package eg.protocol;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;

public class HexReadFree {
	private static final int HEX_DATA=0,HEX_END=1,HEX_EXT_SEG=2,HEX_EXT_LIN=4;
	private static final int HEX_SPEC_COMPATIBILITY=0x14,HEX_SPEC_VERSION=0x15;
	
	private class HexLine {
		private int address;
		private int type;
		private byte[] data;
	}
	
	private String fileName;
	private int dataShift;
	/**
	 * Stays -1 when no 0x14 record with at least 2 bytes appears.
	 */
	private int compEcu=-1;
	private String ver=null;
	
	public HexReadFree(String pFileName) throws Exception, FileNotFoundException {
		FileReader file;
		BufferedReader buffFile;
		HexLine line;
		
		fileName = pFileName;
		file =new FileReader(fileName);
		buffFile = new BufferedReader(file);
		try {
			while ((line=getLine(buffFile))!=null) {
				if ((line.type==HEX_SPEC_COMPATIBILITY)&&(line.data.length>=2))
					compEcu=(line.data[0]&0xff)|((line.data[1]&0xff)<<8);
				if (line.type==HEX_SPEC_VERSION)
					ver=new String(line.data);
				if (line.type==HEX_END) break;
			}
		} catch (Exception e) {
			file.close();
			throw new Exception();
		}
		file.close();
	}
	
	public int getCompEcu() {
		return compEcu;
	}

	public String getVer() {
		return ver;
	}


	public byte[] readRange(int pAddress, int pSize) {
		FileReader file;
		BufferedReader buffFile;
		HexLine line;
		byte[] data,retVal;
		int i,maxI,shiftAddress;
		
		try {
			file =new FileReader(fileName);
		} catch (Exception e) {
			return null;
		}
		buffFile = new BufferedReader(file);
		data = new byte[pSize];
		// Gaps inside the returned span read as 0xFF.
		for (i=0; i<data.length; i++) data[i] = (byte)-1;
		maxI=0;
		shiftAddress=0;
		dataShift=Integer.MAX_VALUE;
		try {
			while (((line=getLine(buffFile))!=null)&&(line.type!=HEX_END)) {
				if (line.type==HEX_EXT_SEG)
					shiftAddress=((line.data[0]&0xff)<<12)+((line.data[1]&0xff)<<4);
				if (line.type==HEX_EXT_LIN)
					shiftAddress=((line.data[0]&0xff)<<24)+((line.data[1]&0xff)<<16);
				if (line.type==HEX_DATA) {
					line.address+=shiftAddress;
					for (i=0; i<line.data.length; i++) {
						if ((line.address+i>=pAddress)&&(line.address+i<pAddress+pSize)) {
							int offset=line.address+i-pAddress;
							data[offset]=line.data[i];
							// Track the lowest and highest window offsets actually filled.
							if (offset<dataShift) dataShift=offset;
							if (offset>maxI) maxI=offset;
						}
					}
				}
			}
		} catch (Exception e) {
			try {
				file.close();
			} catch (Exception ee) {}
			return null;
		}
		try {
			file.close();
		} catch (Exception e) {}

		// dataShift is still MAX_VALUE when no byte fell in the window, so null is returned.
		if (dataShift>maxI) return null; 
		// E.g. offsets 4 to 9 give 6 bytes, and getDataShift returns 4.
		retVal = new byte[maxI-dataShift+1];
		System.arraycopy(data, dataShift, retVal, 0, retVal.length);
		return retVal;
	}

	public int getDataShift() {
		return dataShift;
	}

	private HexLine getLine(BufferedReader pBufferReader) throws Exception {
		String dataStrLine;
		byte[] dataLine;
		int i;
		HexLine retVal;
		
		// A line not starting with ':' ends reading like end of file. An empty line makes charAt
		// throw.
		if (((dataStrLine=pBufferReader.readLine())==null)||(dataStrLine.charAt(0)!=':')) return null;
		// A valid record is ':' plus whole hex pairs, so its length is odd.
		if (dataStrLine.length()%2!=1) throw new Exception();
		dataLine = new byte[(dataStrLine.length()-1)/2];
		for (i=0; i<dataLine.length; i++) {
			dataLine[i] = Integer.valueOf(dataStrLine.substring(i*2+1, i*2+3),16).byteValue();
		}
		i=0;
		int crc=0;
		while (i<dataLine.length-1) crc-=dataLine[i++];
		if ((byte)crc!=dataLine[dataLine.length-1]) throw new Exception();
		// Count byte plus 5 covers the count itself, 2 address bytes, the type and the checksum.
		if (dataLine[0]+5!=dataLine.length) throw new Exception();
		retVal = new HexLine();
		retVal.address = (((int)dataLine[1]&0xff)<<8)|((int)dataLine[2]&0xff);
		retVal.type=dataLine[3];
		retVal.data = new byte[dataLine[0]];
		System.arraycopy(dataLine, 4, retVal.data, 0, retVal.data.length);
		return retVal;
	}
	
}
