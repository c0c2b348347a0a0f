/*
 * Writes a small Intel HEX image into a temporary file, with version (0x15), compatibility (0x14),
 * linear-base (0x04), data and end records, and reads it back through HexReadFree. The test checks
 * the version text and the compatibility number. It also checks partial reads, where getDataShift
 * reports where the returned bytes start inside the requested range.
 */
package eg.protocol;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Firmware image (Intel HEX with version 0x15 and compatibility 0x14 records). */
class HexReadFreeTest {

    /** Builds one record ":LLAAAATT<data>CC". */
    private static String rec(int addr, int type, int... data) {
        // The checksum covers the length, both address bytes, the type and then every data byte.
        int sum = data.length + (addr >> 8) + (addr & 0xff) + type;
        StringBuilder sb = new StringBuilder(String.format(":%02X%04X%02X", data.length, addr, type));
        for (int d : data) {
            sb.append(String.format("%02X", d));
            sum += d;
        }
        // The checksum is the low byte of the sum's two's complement. For rec(0, 0x14, 0x34, 0x12)
        // the sum is 2 + 0x14 + 0x34 + 0x12 = 92, giving 0xA4.
        return sb.append(String.format("%02X", -sum & 0xff)).toString();
    }

    @Test
    void readsVersionCompatibilityAndData(@TempDir File dir) throws Exception {
        File f = new File(dir, "fw.img");
        Files.write(f.toPath(), List.of(
                rec(0, 0x15, '2', '.', '5', '1'),
                rec(0, 0x14, 0x34, 0x12),
                rec(0, 0x04, 0x00, 0x01),           // linear base 0x10000
                rec(0x0010, 0x00, 0xA1, 0xA2, 0xA3),
                rec(0, 0x01)));
        HexReadFree hex = new HexReadFree(f.getAbsolutePath());
        assertEquals("2.51", hex.getVer());
        // The bytes 0x34, 0x12 are read low byte first, giving 0x1234.
        assertEquals(0x1234, hex.getCompEcu());
        // Reading 8 bytes from 0x10011 returns only the two bytes that exist there, starting at
        // the range's start, so the shift is 0.
        assertArrayEquals(new byte[]{(byte) 0xA2, (byte) 0xA3}, hex.readRange(0x10011, 8));
        assertEquals(0, hex.getDataShift());
        assertArrayEquals(new byte[]{(byte) 0xA1}, hex.readRange(0x1000C, 5));
        // The only byte in range sits at 0x10010, which is 4 past the requested start 0x1000C.
        assertEquals(4, hex.getDataShift());
    }
}
