/*
 * Reads and writes Intel HEX files as a flat byte stream at absolute 32-bit addresses. openHex
 * opens one file for writing, or opens it for reading after a first pass that finds the first data
 * address and the byte span. receive then returns bytes in address order and fills gaps between
 * records with 0xFF, while setAddress and send emit data and extended linear address records. Both
 * directions share the address counters and the rLine record buffer, so openHex first closes
 * whatever is open, and closeHex must run to flush the last record and write the end record.
 */
package eg.misc;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;

public class Hex {
    /**
     * Record type codes: 0x00 data, 0x01 end of file, 0x02 extended segment address, 0x04 extended
     * linear address.
     */
    private final static int HEX_DATA = 0x00;
    private final static int HEX_END = 0x01;
    private final static int HEX_EXT_SEG = 0x02;
    private final static int HEX_EXT_LIN = 0x04;
    /**
     * Most data bytes that send packs into one record before writing it out.
     */
    private final static int HEX_LINE_LEN = 16;
    
    /**
     * Reader and writer of the open file; HexLine.read and write use them directly, and a non-null
     * buffered one marks which mode is open.
     */
    private FileReader readFile;
    private FileWriter writeFile;
    private BufferedReader readBuffFile;
    private BufferedWriter writeBuffFile;
    /**
     * Absolute address of the next byte to receive or send.
     */
    private int rAddress;
    /**
     * Base from the latest extended record, added to the 16-bit address of later data records
     * while reading.
     */
    private int rExtAdr;
    /**
     * Absolute address of the first data record found by openHex in read mode; zero after opening
     * for write.
     */
    private int rStartAddress;
    /**
     * In read mode, the span from the start address to the end of the last data record; in write
     * mode, the count of bytes sent.
     */
    private int rDataSize;
    /**
     * Index of the next byte in rLine.data while reading, or -1 when a new record has to be read.
     */
    private int rDataIndex;
    /**
     * Count of 0xFF fill bytes still owed before the current record's data starts.
     */
    private int rDataFF;
    
    /**
     * Shared record buffer: the record being consumed while reading, or the pending data record
     * being filled while writing.
     */
    private HexLine rLine;
    
    public Hex() {
        rLine = new HexLine();
    }
    
    /**
     * Opens pFileName for writing when pReadWrite is 'w' or for reading when it is 'r'; any other
     * value only closes the previous file. Returns 0 on success, 1 when the file cannot be opened,
     * 2 on a checksum mismatch during the read scan and -1 on other errors.
     */
    public int openHex(String pFileName, int pReadWrite) {
        HexLine line = new HexLine();
        
        // Closing first flushes and ends any file still open for writing, because the counters
        // below are reset.
        closeHex();
        
        try {
            if(pReadWrite == 'w') {
                writeFile = new FileWriter(pFileName);
                writeBuffFile = new BufferedWriter(writeFile);
                rLine.clean();
                rAddress = 0;
                rExtAdr = 0;
                rStartAddress = 0;
                rDataSize = 0;
                rDataIndex = -1;
                rDataFF = 0;
            }
            if(pReadWrite == 'r') {
                readFile = new FileReader(pFileName);
                readBuffFile = new BufferedReader(readFile);
                rAddress = 0;
                rStartAddress = 0;
                rDataSize = 0;
                rExtAdr = 0;
                int status;
                // First pass over the whole file. It ends on the end-of-file record, or when read
                // returns anything but 0: end of input, a line without ':', or an error.
                do {
                    status = line.read();
                    if(status == 2) {
                        closeHex();
                        return 2;
                    }
                    
                    if(status == 0) {
                        // Until the first data record is seen, extended records set the start
                        // base, and the first data record adds its 16-bit address to it.
                        if (rDataSize == 0) {
                            if (line.type == HEX_EXT_SEG) {
                                // A segment base is the 16-bit value times 16, e.g. data 0x12 0x34
                                // gives 0x12340.
                                rStartAddress = ((line.data[0] & 0xFF) << 12) + ((line.data[1] & 0xFF) << 4);
                            }
                            if (line.type == HEX_EXT_LIN) {
                                // A linear base puts the value in the upper 16 bits, e.g. 0x08
                                // 0x00 gives 0x08000000.
                                rStartAddress = ((line.data[0] & 0xFF) << 24) + ((line.data[1] & 0xFF) << 16);
                            }
                            if (line.type == HEX_DATA) {
                                rStartAddress += line.address;
                            }
                        }

                        if (line.type == HEX_EXT_SEG) {
                            rExtAdr = ((line.data[0] & 0xFF) << 12) + ((line.data[1] & 0xFF) << 4);
                        }
                        if (line.type == HEX_EXT_LIN) {
                            rExtAdr = ((line.data[0] & 0xFF) << 24) + ((line.data[1] & 0xFF) << 16);
                        }
                        if (line.type == HEX_DATA) {
                            // The span runs to the end of this record, e.g. start 0x08000100 and a
                            // 16-byte record at 0x0100 under base 0x08000000 give 0x0100 +
                            // 0x08000000 - 0x08000100 + 16 = 16.
                            rDataSize = line.address + rExtAdr  - rStartAddress + line.dataSize;
                        }
                        if (line.type == HEX_END) {
                            break;
                        }
                    }
                } while(status == 0);
                
                // receive starts at the first data address; rExtAdr is cleared so the second pass
                // rebuilds it from the records.
                rAddress = rStartAddress;
                rExtAdr = 0;
                rDataIndex = -1;
                rDataFF = 0;
                
                // Reopening rewinds the reader to the first line for receive.
                readFile.close();
                readFile = new FileReader(pFileName);
                readBuffFile = new BufferedReader(readFile);
            }
        } catch (FileNotFoundException ef) {
            return 1;
        } catch (Exception e) {
            return -1;
        }

        return 0;
    }

    /**
     * Releases the open file. In write mode it writes the pending data record, if any, and then
     * the end-of-file record ':00000001FF'; errors are only printed.
     */
    public void closeHex() {
        HexLine line = new HexLine();

        try {
            if(readBuffFile != null) {
                readFile.close();
                readFile = null;
                readBuffFile = null;
            }
            if(writeBuffFile != null) {
                if(rLine.dataSize > 0) rLine.write();
                line.dataSize = 0x00;
                line.address = 0x0000;
                line.type = HEX_END;
                // This must run before the writer is nulled, since HexLine.write returns -1 once
                // writeFile is null.
                line.write();
                writeBuffFile.close();
                writeFile = null;
                writeBuffFile = null;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the rDataSize
     */
    public int getDataSize() {
        return rDataSize;
    }

    /**
     * @return the rStartAddress
     */
    public int getStartAddress() {
        return rStartAddress;
    }
    
    /**
     * Moves the write address to pAddress for later send calls. Returns -1 when no file is open
     * for writing or pAddress is not positive; otherwise returns the result of writing an extended
     * record, or 0.
     */
    public int setAddress(int pAddress) {
        int retVal = 0;
        HexLine line = new HexLine();
        
        if(writeBuffFile != null && pAddress > 0) {
            // A jump in address breaks the run of bytes, so the pending record is written first
            // and the next send starts a new one.
            if(rLine.dataSize != 0) {
                rLine.write();
                rLine.dataSize = 0x00;
            }
            // An extended linear record is needed only when the upper 16 bits change; e.g. moving
            // from 0x00000000 to 0x08000000 writes one with bytes 0x08 0x00.
            if((pAddress & 0xFFFF0000) != (rAddress & 0xFFFF0000)) {
                line.dataSize = 2;
                line.address = 0x0000;
                line.type = HEX_EXT_LIN;
                line.data[0] = (byte) ((pAddress >> 24) & 0xFF);
                line.data[1] = (byte) ((pAddress >> 16) & 0xFF);
                retVal = line.write();
            }
            rAddress = pAddress;
        }
        else return -1;
        
        return retVal;
    }

    /**
     * Bytes left to receive, e.g. start 0x08000100, span 16 and rAddress 0x08000104 leave 12.
     */
    public int available() {
        return rDataSize - (rAddress - rStartAddress);
    }
    
    /**
     * Returns up to pSize bytes from the current address onward, or null when pSize is not
     * positive. The result is shorter when the end record, end of input, a bad checksum or a read
     * error comes first.
     */
    public byte[] receive(int pSize) {
        byte[] buff;
        byte[] retBuff;
        
        int count;
        
        if(pSize <= 0) return null;
        
        buff = new byte[pSize];
        
        for(count = 0; count < pSize; count++) {
            // Reads records only when none is being consumed, and tracks extended bases until a
            // data record arrives.
            while(rDataIndex == -1 && rLine.read() == 0) {
                if(rLine.type == HEX_END) break;
                if(rLine.type == HEX_EXT_SEG) {
                    rExtAdr = ((rLine.data[0] & 0xFF) << 12) + ((rLine.data[1] & 0xFF) << 4);
                }
                if(rLine.type == HEX_EXT_LIN) {
                    rExtAdr = ((rLine.data[0] & 0xFF) << 24) + ((rLine.data[1] & 0xFF) << 16);
                }
                if(rLine.type == HEX_DATA) {
                    rDataIndex = 0x00;
                    // When the record starts past the current address, the gap is filled with
                    // 0xFF, e.g. rAddress 0x0110 and a record at 0x0120 give 16 fill bytes;
                    // otherwise the address jumps to the record.
                    if(rAddress < rLine.address + rExtAdr) {
                        rDataFF = rLine.address + rExtAdr - rAddress;
                    }
                    else rAddress = rLine.address + rExtAdr;
                    break;
                }
            }
            
            // No data record could be loaded, so the result is cut short here.
            if(rDataIndex == -1) break;
                
            if(rDataFF > 0) {
                rDataFF--;
                rAddress++;
                buff[count] = (byte) 0xFF;
            }
            else {
                buff[count] = rLine.data[rDataIndex];
                rAddress++;
                rDataIndex++;
                // Record used up, so the next byte triggers reading the next record.
                if(rDataIndex >= rLine.dataSize) rDataIndex = -1;
            }
        }
        
        // Copies only the bytes actually filled.
        retBuff = new byte[count];
        System.arraycopy(buff, 0, retBuff, 0, retBuff.length);
        
        return retBuff;
    }
    
    /**
     * Appends pData at the current address, packing bytes into data records of up to 16 bytes.
     * Returns pData.length, or 0 when no file is open for writing or pData is null.
     */
    public int send(byte[] pData) {
        HexLine line = new HexLine();
        int i;
        
        if(writeBuffFile != null && pData != null) {
            for(i = 0; i < pData.length; i++) {
                if(rLine.dataSize == 0) {
                    // A new record takes the low 16 bits of the address; the upper half comes from
                    // the last extended record written.
                    rLine.address = rAddress & 0xFFFF;
                    rLine.type = HEX_DATA;
                }
                rLine.data[rLine.dataSize] = pData[i];
                rLine.dataSize++;
                rAddress++;
                rDataSize++;
                // Crossing a 64 KiB boundary, e.g. 0x0000FFFF to 0x00010000, writes the pending
                // record and then an extended linear record with bytes 0x00 0x01.
                if((rAddress & 0xFFFF0000) != ((rAddress - 1) & 0xFFFF0000)) {
                    rLine.write();
                    rLine.dataSize = 0;
                    line.dataSize = 2;
                    line.address = 0x0000;
                    line.type = HEX_EXT_LIN;
                    line.data[0] = (byte) ((rAddress >> 24) & 0xFF);
                    line.data[1] = (byte) ((rAddress >> 16) & 0xFF);
                    line.write();
                }
                if(rLine.dataSize >= HEX_LINE_LEN) {
                    rLine.write();
                    rLine.dataSize = 0;
                }
            }
            return i;
        } 

        return 0;
    }
    
    /**
     * Parses a hexadecimal string; Integer.valueOf throws NumberFormatException for other text.
     */
    public static int toInt(String pValue) {
        return Integer.valueOf(pValue, 16);
    }
    
    /**
     * One record: byte count, 16-bit address, type, and up to 64 data bytes.
     */
    private class HexLine {
        public int dataSize;
        public int address;
        public int type;
        byte[] data = new byte[64];
        
        private void clean() {
            dataSize = 0;
            address = 0;
            type = 0;
            for(int i = 0; i < 64; i++) data[i] = 0;
        }        

        public HexLine() {
            clean();
        }

        /**
         * Parses the next line of the open reader into this record. Returns 0 when the checksum
         * matches, 1 at end of input or on a line not starting with ':', 2 on a checksum mismatch,
         * and -1 when no reader is open or parsing fails.
         */
        public int read() {
            int crc = 0;
            
            clean();

            try {
                if(readFile == null) return -1;
                    String dataLine = readBuffFile.readLine();

                    if(dataLine == null || dataLine.charAt(0) != ':') return 1;

                    dataSize = toInt(dataLine.substring(1, 3));
                    address = toInt(dataLine.substring(3, 7));
                    type = toInt(dataLine.substring(7, 9));

                    // The checksum is the two's complement of the byte sum, kept to its low byte;
                    // e.g. ':0100000041BE' gives -(1 + 0x41) & 0xFF = 0xBE. Signed data bytes
                    // yield the same low byte.
                    crc -= dataSize;
                    crc -= (address >> 8) & 0xFF;
                    crc -= (address >> 0) & 0xFF;
                    crc -= type;

                    for(int i = 0; i < dataSize; i++) {
                        data[i] = (byte) toInt(dataLine.substring(i*2 + 9, i*2 + 11));
                        crc -= data[i];
                    }

                    if((crc & 0xFF) == toInt(dataLine.substring(dataSize*2 + 9, dataSize*2 + 11))) return 0;
                    else return 2;
            } catch(Exception e) {
                e.printStackTrace();
            }
            return -1;
        }
        
        /**
         * Formats this record as one line with its checksum and writes it to the open writer.
         * Returns 0, or -1 when no writer is open or writing fails.
         */
        public int write() {
            int crc = 0;

            try {
                if(writeFile == null) return -1;
                    String dataLine = String.format(":%02X%04X%02X", dataSize, address & 0xFFFF, type);

                    crc -= dataSize;
                    crc -= (address >> 8) & 0xFF;
                    crc -= (address >> 0) & 0xFF;
                    crc -= type;

                    for(int i = 0; i < dataSize; i++) {
                        crc -= data[i];
                        // For a negative byte, %02X prints its unsigned value, so 0xFF bytes
                        // appear as FF.
                        dataLine += String.format("%02X", data[i]);
                    }

                    dataLine += String.format("%02X", crc & 0xFF);

                    writeBuffFile.write(dataLine, 0, dataLine.length());
                    writeBuffFile.newLine();
            } catch(Exception e) {
                e.printStackTrace();
                return -1;
            }
            return 0;
        }
    }
}
