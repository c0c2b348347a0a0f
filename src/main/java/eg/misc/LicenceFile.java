/*
 * Builds a per-machine id and a licence file bound to it. The id is a CRC32 over fixed seed bytes
 * plus text from a system command, shown as two groups of four hex digits. A licence holds 16
 * lines, each the SHA-1 hex of the prefix key and the next value of a running CRC32 fed with the
 * id. genKey and checkFile must therefore derive lines the same way, and checkServer writes that
 * file when the server tells it to.
 */
package eg.misc;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

import javax.swing.JFileChooser;

public class LicenceFile {
        /**
         * Hashes the seed bytes 1 to 6 plus either the second line of 'dir c:\' off Linux, or the
         * UUID of each disk link ending in sda1 on Linux. If the command fails, only the seed is
         * hashed. The cast keeps the low 32 bits.
         */
        public static int getPcId() {
            CRC32 crc = new CRC32();
            int lineNo;
            
            crc.update(new byte[] {1, 2, 3, 4, 5, 6});
            try {
                if(!System.getProperty("os.name").equals("Linux")) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("cmd /c dir c:\\").getInputStream()));

                    lineNo = 0;
                    while (lineNo < 2) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        if(lineNo == 1) crc.update(line.getBytes());
                        lineNo++;
                    }
                }
                else {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("ls -l /dev/disk/by-uuid").getInputStream()));

                    String line;
                    while ((line = reader.readLine()) != null) {
                        if(line.endsWith("sda1")) {
                            // From a line like '... UUID -> ../../sda1', cutting at ' -> ' and
                            // then after the last space leaves the UUID.
                            line = line.substring(0, line.lastIndexOf(" -> "));
                            line = line.substring(line.lastIndexOf(" ") + 1);
                            crc.update(line.getBytes());
                        }
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            
            return (int) crc.getValue();
        }
        
        /**
         * Parses the 'XXXX-XXXX' form back, e.g. '12AB-34CD' gives 0x12AB34CD; it throws when the
         * dash or the hex digits are missing.
         */
        public static int getPcId(String pPcId) {
            String[] s = pPcId.split("-");
            return Integer.valueOf(s[0], 16) << 16 | Integer.valueOf(s[1], 16);
        }
        
        public static String getPcIdString() {
            int pcId = getPcId();
            // Each half is masked to 16 bits and zero-padded, e.g. 0x12AB34CD gives '12AB-34CD'.
            return String.format("%04X-%04X", (pcId >> 16) & 0xFFFF, pcId & 0xFFFF);
        }
        
        public static String getPcIdString(int pPcId) {
            return String.format("%04X-%04X", (pPcId >> 16) & 0xFFFF, pPcId & 0xFFFF);
        }
        
        
        /**
         * Queries pUrl with the id and prefix and reads the first byte of the reply. A '0' returns
         * true, and a '2' writes the licence file, named after the prefix plus '.lic', to
         * JFileChooser's default directory and returns true. Any other byte, an empty reply (buff
         * keeps '1') or any exception returns false.
         */
        public static boolean checkServer(String pPrefixKey, String pPcId, String pUrl) {
            boolean retVal = false;
            BufferedInputStream bufInput;
            byte[] buff = new byte[] {(byte)'1'};

            try {
                bufInput = new BufferedInputStream(new URL(pUrl + "?access&pcid=" + pPcId + "&mode=" + pPrefixKey).openStream());
                bufInput.read(buff, 0, 1);
                if(buff[0] == 0x30) retVal = true;
                else if(buff[0] == 0x32) {
                    JFileChooser fc = new JFileChooser();
                    String myDocumentsDir = fc.getFileSystemView().getDefaultDirectory().getAbsolutePath();

                    genKey(pPrefixKey, getPcId(pPcId), myDocumentsDir + "/" + pPrefixKey + ".lic");
                    retVal = true;
                }
                bufInput.close();
            } catch(Exception e) {
            }

            return retVal;
        }

        /**
         * True only when the first 16 lines all match what genKey writes for pPrefixKey and pPcId.
         * Extra lines are ignored, and a short file or any exception gives false.
         */
        public static boolean checkFile(String pPrefixKey, int pPcId, String pFileName) {
            BufferedReader readFile;
            try {
                readFile = new BufferedReader(new FileReader(pFileName));
                CRC32 crc = new CRC32();
                for(int i = 0; i < 16; i++) {
                    String line = readFile.readLine();

                    if(line == null) return false;
                    // CRC32.update(int) feeds only the low eight bits of the id, and the same CRC
                    // keeps running, so each line differs from the one before.
                    crc.update(pPcId);
                    String h = hash(String.format("%s%08X", pPrefixKey, crc.getValue()));
                    if(!line.equals(h)) return false;
                }
                readFile.close();
                return true;
            } catch(Exception e) {
            }
            return false;
        }

        /**
         * Writes 16 hash lines for the prefix and id; failures are ignored.
         */
        public static void genKey(String pPrefixKey, int pPcId, String pFileName) {
            BufferedWriter writeFile;
            CRC32 crc;
            
            try {
                writeFile = new BufferedWriter(new FileWriter(pFileName));
                crc = new CRC32();
                for(int i = 0; i < 16; i++) {
                    crc.update(pPcId);
                    String h = hash(String.format("%s%08X", pPrefixKey, crc.getValue()));
                    writeFile.write(h, 0, h.length());
                    writeFile.newLine();
                }
                writeFile.close();
            } catch(Exception e) {
            }
        }

        /**
         * Returns the SHA-1 of the UTF-8 bytes as 40 lowercase hex digits, or an empty string when
         * the algorithm is unavailable.
         */
        private static String hash(String pData) {
            MessageDigest md;
            try {
                md = MessageDigest.getInstance("SHA1");
                byte[] array = md.digest(pData.getBytes(Charset.forName("UTF8")));
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < array.length; ++i) {
                    // OR-ing in 0x100 and then dropping the first digit zero-pads, e.g. 0x0A gives
                    // '10a' and then '0a'.
                    sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
                }
                return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                return "";
            }
        }
    }
