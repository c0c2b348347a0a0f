/*
 * Checks, when an ECU connection finishes, whether the local firmware folder holds a newer
 * firmware than the ECU reports, and offers to start the firmware update. actionPerformed is the
 * entry point: it builds the ECU serial number and returns early for the ECU already checked. It
 * then calls getMostRecentVersion, which parses every .img file through readversion and keeps the
 * highest version via compareFirmwareVersions. That version is compared with the major and minor
 * bytes read from ECU memory, and a confirm dialog can trigger the update menu button.
 */
package eco2.binder;

import eco2.MainProgram;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;

import javax.swing.JOptionPane;

/**
 * if there is a new firmware version ask if it should be upgraded
 */
public class CheckVersionAtECUConnectListener implements ActionListener {

    /**
     * Mutable major/minor pair, filled either from an image file or from ECU bytes, and printed as
     * major, a dot and a two-digit minor, e.g. major 1, minor 5 gives "1.05".
     */
    class FirmVersion {

        private int major;
        private int minor;

        @Override
        public String toString() {
            return String.format("%d.%02d", major, minor);
        }
    }
    /**
     * Serial number of the ECU last checked; a repeated connect-end event for the same serial does
     * nothing.
     */
    String serialNumber = "";
    private final MainProgram mp;
    /**
     * Set by getMostRecentVersion to the best version it found, in addition to being returned.
     */
    private FirmVersion mrv = null;

    public CheckVersionAtECUConnectListener(MainProgram mainProgram) {
        this.mp = mainProgram;
    }

    /**
     * Reads hex-text records line by line and returns the version from the first record of type
     * 0x15; any count or checksum mismatch, or any I/O or parse error, gives null.
     */
    private FirmVersion readversion(String file) {

        FirmVersion version = null;
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));

            for (String src = br.readLine(); src != null; src = br.readLine()) {

                int calChkSum = 0;
                // With colons removed, characters 0-1 hold the byte count, 2-5 the address, 6-7
                // the record type, then data pairs, and the last two characters the checksum.
                src = src.replace(":", "");
                //size
                int byteCount = Integer.parseInt(src.substring(0, 2), 16);
                calChkSum += byteCount;
                //address
                calChkSum += Integer.parseInt(src.substring(2, 4), 16);
                calChkSum += Integer.parseInt(src.substring(4, 6), 16);
                //type
                int recordType = Integer.parseInt(src.substring(6, 8), 16);
                calChkSum += recordType;
                //data
                StringBuilder data = new StringBuilder();
                int i = 0;
                // Stops two characters before the end so the checksum pair is not treated as data;
                // i counts the data bytes actually present.
                for (int j = 8; j < src.length() - 2; j += 2) {
                    int read = Integer.parseInt(src.substring(j, j + 2), 16);
                    calChkSum += read;
                    // 0x2E = '.'
                    if (read == 0x2E && recordType == 0x15) {
                        // In a type 0x15 record the characters before '.' become major and the
                        // buffer restarts for minor, e.g. data "2.15" gives major 2 and then minor
                        // 15.
                        version = new FirmVersion();
                        version.major = Integer.parseInt(data.toString());
                        data = new StringBuilder();
                    } else {
                        data.append((char) read);
                    }
                    i++;
                }

                // The declared byte count must equal the number of data pairs on the line,
                // otherwise the whole file is rejected.
                if (byteCount != i) {
                    return version = null;
                }
                //checksum

                int checksum = Integer.parseInt(src.substring(src.length() - 2, src.length()), 16);
                // Two's complement of the low byte of the sum, e.g. a sum of 0x1F3 keeps 0xF3 and
                // gives 0x100 - 0xF3 = 0x0D.
                calChkSum = (0x100 - (calChkSum & 0xFF)) & 0xFF;
                if (calChkSum != checksum) {
                    return version = null;
                }
                // Records of other types are only validated; the first valid 0x15 record ends the
                // scan, returning null if it had no '.'.
                if (recordType == 0x15) {
                    if (version != null) {
                        version.minor = Integer.parseInt(data.toString());
                    }
                    return version;
                }
            }
        } catch (FileNotFoundException ex) {
            return null;
        } catch (IOException | NumberFormatException ex) {
            return null;
        }

        // Reached only when no type 0x15 record was found, so version is still null here.
        return version;
    }

    /**
     * True only when version2 is strictly newer, with major compared first, e.g. 1.20 vs 2.05 is
     * true, 2.10 vs 2.03 is false, and equal versions give false.
     */
    private boolean compareFirmwareVersions(FirmVersion version1, FirmVersion version2) {
        if (version2.major > version1.major) {
            return true;
        } else if (version2.major == version1.major) {
            if (version2.minor > version1.minor) {
                return true;
            }
        }
        return false;
    }

    private FirmVersion getMostRecentVersion() {
        // The folder is resolved against the working directory, not the location of the program.
        File dir = new File(System.getProperty("user.dir") + "/firmware");
        if (!dir.exists()) {
            return null;
        }

        File files[] = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".img");

            }
        });
        if (files.length == 0) {
            return null;
        }
        Queue<FirmVersion> versions = new LinkedList<FirmVersion>();
        for (File f : files) {
            // Files that fail to parse are dropped, so one bad image does not hide the others.
            FirmVersion version = readversion(f.getPath());
            if (version != null) {
                versions.add(version);
            }
        }

        if (versions.size() == 0) {
            return null;
        }

        // The first parsed version is the starting candidate and is replaced only by a strictly
        // newer one, so on a tie the earlier file wins; File.listFiles gives no guaranteed order.
        mrv = versions.poll();
        if (versions.size() > 0) {
            for (FirmVersion ver : versions) {
                if (compareFirmwareVersions(mrv, ver)) {
                    mrv = ver;
                }
            }
        }

        return mrv;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The check runs only when the setting is exactly "1".
        if (mp.configSettings.getValue("checkVersionAtECUConnect").equals("1")) {
            byte sn[] = mp.mem.config.serialNumber.getData();
            // Bytes 0-1 and 2-3 are each read as big-endian unsigned numbers, e.g. {0x00, 0x0C,
            // 0x01, 0x00} gives "0012-00256".
            String readSerialNumber = String.format("%04d-%05d", (((sn[0] & 0xFF) << 8) | (sn[1] & 0xFF)), (((sn[2] & 0xFF) << 8) | (sn[3] & 0xFF)));
            //if current firmware update check was for the same MCU as now stop further actions to avoid repeating dialog multiple times
            if (serialNumber.equals(readSerialNumber)) {
                return;
            }
            // Stored before the local lookup, so this ECU is not checked again even if no local
            // firmware is found.
            serialNumber = readSerialNumber;

            FirmVersion locFirmVersion = getMostRecentVersion();

            if (locFirmVersion == null) {
                return;
            }
            String localFirmVersionName = locFirmVersion.toString();

            byte[] d = mp.mem.config.firmwareVersion.getData();
            // Byte 0 holds the minor and byte 1 the major; adding 256 turns a negative signed byte
            // into 0..255, e.g. -2 becomes 254.
            int l = d[0];
            if (l < 0) {
                l += 256;
            }
            int h = d[1];
            if (h < 0) {
                h += 256;
            }
            String ecuFirmVersion = String.format("%d.%02d", h, l);
            FirmVersion fv = new FirmVersion();
            fv.major = h;
            fv.minor = l;

            // The dialog appears only when the local file is strictly newer than the ECU firmware.
            if (compareFirmwareVersions(fv, locFirmVersion)) {
                String[] message = {
                    mp.lang.getValue("ecuFirmwareUpdate1.value", " There is a newer firmware version for the ECU") + ": " + localFirmVersionName + ".",
                    mp.lang.getValue("ecuFirmwareUpdate2.value", "Version of the firmware present in the ECU") + ": " + ecuFirmVersion + ".",
                    mp.lang.getValue("ecuFirmwareUpdate3.value", "Do you Want to update firmware in ECU to the newer version?")};
                int choice = JOptionPane.showConfirmDialog(mp.ctrl.dialog.main, message, mp.softConst.PROG_NAME_SHORT, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                // With OK_CANCEL_OPTION the OK answer is OK_OPTION, which has the same value 0 as
                // YES_OPTION.
                if (choice == JOptionPane.YES_OPTION) {
                    mp.ctrl.button.menuUpdateFirmware.doClick();
                }
            }
        }
    }
}
