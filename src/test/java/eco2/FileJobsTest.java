/*
 * Drives the File menu jobs through the program's real menus and dialogs against the ECU of
 * ProgramFixture, whose settings S the asserts read. Saved files go into a temp directory made in
 * connect and emptied in clean. pick clicks a menu item with invokeLater, because a modal chooser
 * would block the caller, then finds the showing JFileChooser among all windows and approves a
 * file; answer deals with the option dialogs that follow, in the order the job shows them. Tests
 * that alter ECU values put them back and reconnect, or call backToGas, so later tests see the ECU
 * as before.
 */
package eco2;

import static eco2.ProgramFixture.ECU;
import static eco2.ProgramFixture.answer;
import static eco2.ProgramFixture.edt;
import static eco2.ProgramFixture.tree;
import static eco2.ProgramFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eco2.memory.MemSettings;
import eg.protocol.EgProtocol;
import eg.protocol.VmMemory;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Settings files, factory settings, undo/redo and firmware update through the program's menus. */
class FileJobsTest {

    private static MainProgram mp;
    /**
     * The ECU's own settings; tests change them directly with setInt(..., false) so the program
     * sees a difference to act on.
     */
    private static final MemSettings S = ECU.mem.settings;
    private static Path dir;

    @BeforeAll
    static void connect() throws Exception {
        mp = ProgramFixture.connect();
        dir = Files.createTempDirectory("eco2-files");
    }

    @AfterAll
    static void clean() {
        // Only plain files are written here, so deleting each one empties the directory before it
        // is removed.
        for (File f : dir.toFile().listFiles()) f.delete();
        dir.toFile().delete();
    }

    /** Clicks the menu item (it may open a modal file chooser) and picks the file in the chooser it shows. */
    private static void pick(AbstractButton item, File file) throws Exception {
        // invokeLater because a click that opens a modal chooser would not return until the
        // chooser closed.
        SwingUtilities.invokeLater(item::doClick);
        pick(file);
    }

    private static void pick(File file) throws Exception {
        // The chooser appears after the click is handled, so it is awaited.
        waitFor(() -> chooser() != null, 10);
        edt(() -> {
            JFileChooser c = chooser();
            c.setSelectedFile(file);
            // approveSelection closes the chooser as if the user confirmed the file.
            c.approveSelection();
        });
    }

    private static JFileChooser chooser() {
        // Scans every window; the first showing JDialog holding a JFileChooser wins, and null
        // means none is open yet.
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog) {
                JFileChooser c = (JFileChooser) tree(((JDialog) w).getContentPane())
                        .filter(x -> x instanceof JFileChooser).findFirst().orElse(null);
                if (c != null) return c;
            }
        }
        return null;
    }

    /** Saves the ECU settings by the File menu and returns the file. */
    private static File save(String name) throws Exception {
        File f = dir.resolve(name).toFile();
        pick(mp.ctrl.button.menuSaveSettings, f);
        // A length above zero shows that writing began, not that it ended; the pause gives the
        // writer time to finish.
        waitFor(() -> f.length() > 0, 10);
        Thread.sleep(300);
        return f;
    }

    /** The settings a .set file holds, read by the program's FileMemory. */
    private static MemSettings fileSettings(File f) {
        // A separate EgProtocol with one 0x1000-byte memory at the settings address holds the
        // file's contents, so reading it touches neither the program's memory nor the ECU's.
        MemSettings view = new MemSettings(new EgProtocol(9600, 300, 1).addMemory(S.memory.getAddress(), 0x1000));
        // loadFromFileToMemory returns 0 on success.
        assertEquals(0, mp.fileMemory.loadFromFileToMemory(f.getAbsolutePath(), view.memory));
        return view;
    }

    private static void backToGas() {
        // Mode 6 is what the switchOn button leads to in MapScopeJobsTest.
        ECU.mem.readings.mode.setInt(6, false);
    }

    @Test
    void saveSettings() throws Exception {
        MemSettings file = fileSettings(save("saved.set"));
        assertEquals(S.workGasPress.getInt(), file.workGasPress.getInt());
        assertEquals(S.cylNumbers.getInt(), file.cylNumbers.getInt());
    }

    @Test
    void loadSettings() throws Exception {
        File f = save("load.set");
        int saved = S.workGasPress.getInt();
        // Moving the ECU value by 7 means only a successful load can bring it back to the saved
        // value.
        S.workGasPress.setInt(saved + 7, false);
        pick(mp.ctrl.button.menuLoadSettings, f);
        // The question about maps is answered No, and the load goes on.
        assertTrue(answer(JOptionPane.NO_OPTION).contains("maps"));
        waitFor(() -> S.workGasPress.getInt() == saved, 15);
        backToGas();
    }

    @Test
    void viewSettingsByMenu() throws Exception {
        File f = save("view.set");
        int saved = S.workGasPress.getInt();
        S.workGasPress.setInt(saved + 5, false);
        // The reconnect makes the program read the altered value, so the view that follows must
        // replace it with the file's.
        ProgramFixture.reconnect();
        assertEquals(saved + 5, mp.mem.settings.workGasPress.getInt());
        pick(mp.ctrl.button.menuViewSettings, f);
        waitFor(() -> mp.ctrl.dialog.main.getTitle().contains("view.set"), 10);
        assertEquals(saved, mp.mem.settings.workGasPress.getInt());
        // Viewing a file leaves the program disconnected, with the file named in the title.
        assertTrue(!mp.connectManager.getConnectState());
        S.workGasPress.setInt(saved, false);
        // The ECU value is restored and the program reconnected for later tests.
        ProgramFixture.reconnect();
    }

    @Test
    void viewSettingsByDrop() throws Exception {
        File f = save("drop.set");
        int saved = S.workGasPress.getInt();
        S.workGasPress.setInt(saved + 3, false);
        ProgramFixture.reconnect();
        DropTarget target = mp.ctrl.misc.calibrationDiagram.getDropTarget();
        // Offers only the Java file-list flavour, with the saved file as the one entry.
        Transferable files = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[]{DataFlavor.javaFileListFlavor};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return DataFlavor.javaFileListFlavor.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) {
                return List.of(f);
            }
        };
        // A drop event built by hand: acceptDrop does nothing, getTransferable gives the file
        // list, and dropComplete asserts that the drop succeeded.
        edt(() -> target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(5, 5),
                DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
            @Override
            public Transferable getTransferable() {
                return files;
            }

            @Override
            public void acceptDrop(int dropAction) {
            }

            @Override
            public void dropComplete(boolean success) {
                assertTrue(success);
            }
        }));
        assertEquals(saved, mp.mem.settings.workGasPress.getInt());
        // The title ends with the dropped file's absolute path in parentheses.
        assertTrue(!mp.connectManager.getConnectState() && mp.ctrl.dialog.main.getTitle().endsWith("(" + f.getAbsolutePath() + ")"));
        S.workGasPress.setInt(saved, false);
        ProgramFixture.reconnect();
    }

    @Test
    void restoreFactorySettings() throws Exception {
        // 5 differs from the default of 4, so only a real restore passes the wait below.
        S.cylNumbers.setInt(5, false);
        // invokeLater because the restore shows modal dialogs, answered below in order: the
        // question, then the backup-file notice.
        SwingUtilities.invokeLater(mp.ctrl.button.menuRestoreDeafault::doClick);
        assertTrue(answer(JOptionPane.OK_OPTION).contains("Restore default"));
        assertTrue(answer(JOptionPane.OK_OPTION).contains("before_restore_to_default"));
        waitFor(() -> S.cylNumbers.getInt() == 4, 15);                      // ecuVersion 0x1014: 4 cylinders
        backToGas();
    }

    @Test
    void undoRedo() throws Exception {
        JComboBox<?> box = mp.ctrl.comboBox.workGasPress;
        Thread.sleep(1000);                                              // the history starts 400 ms after the connect
        int before = S.workGasPress.getInt();
        // Picks 51 when 50 is selected and 50 otherwise, so the value always changes.
        int index = edt(() -> box.getSelectedIndex() == 50 ? 51 : 50);
        edt(() -> box.setSelectedIndex(index));
        waitFor(() -> S.workGasPress.getInt() != before, 10);
        int after = S.workGasPress.getInt();
        Thread.sleep(1500);                                              // the history takes a still value
        // Undo must bring back the value from before, and redo the changed one.
        edt(() -> mp.ctrl.button.menuUndo.doClick());
        waitFor(() -> S.workGasPress.getInt() == before, 10);
        edt(() -> mp.ctrl.button.menuRendo.doClick());
        waitFor(() -> S.workGasPress.getInt() == after, 10);
    }

    /** An Intel-HEX .img as HexReadFree reads it: compatibility (0x14), version (0x15), 16 data bytes at 0, end. */
    private static File img(String name) throws Exception {
        byte[] data = new byte[16];
        // Data bytes 0x40 to 0x4F, so the flash checks can test the first and last.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (0x40 + i);
        File f = dir.resolve(name).toFile();
        // The trailing empty string ends the file with a newline.
        Files.writeString(f.toPath(), String.join("\n", record(0x14, new byte[]{2, 0}),
                record(0x15, "1.06".getBytes()), record(0, data), record(1, new byte[0]), ""));
        return f;
    }

    /**
     * Builds one Intel-HEX line: ':' then length, address 0000, type, data, and a checksum that
     * makes all bytes sum to zero mod 256; an end record of type 1 with no data gives sum 1 and
     * ":00000001FF".
     */
    private static String record(int type, byte[] data) {
        StringBuilder s = new StringBuilder(":");
        int sum = data.length + type;
        s.append(String.format("%02X0000%02X", data.length, type));
        for (byte b : data) {
            s.append(String.format("%02X", b));
            // & 0xFF counts negative bytes as 0..255.
            sum += b & 0xFF;
        }
        return s.append(String.format("%02X", -sum & 0xFF)).toString();
    }

    /** The first flash bytes of the stand-in's bootloader space at the base. */
    @SuppressWarnings("unchecked")
    private static byte[] flash(int base) throws Exception {
        // The ECU keeps its memory areas in a private map named "areas", keyed by base address.
        java.lang.reflect.Field f = ECU.getClass().getDeclaredField("areas");
        f.setAccessible(true);
        // The bootloader space is the area at base + 0x10000; its first 16 bytes are read.
        return ((Map<Integer, VmMemory>) f.get(ECU)).get(base + 0x10000).getData(base + 0x10000, 16);
    }

    /**
     * The dialogs come in this order: engine-off warning, image chooser, a Yes/No question naming
     * version 1.06, and the backup notice; then the program disconnects, reconnects and must
     * finish its first read before the flash is checked.
     */
    private void update(AbstractButton item, int base, String backup) throws Exception {
        File f = img("fw.img");
        SwingUtilities.invokeLater(item::doClick);
        assertTrue(answer(JOptionPane.OK_OPTION).contains("engine is turned off"));
        pick(f);
        assertTrue(answer(JOptionPane.YES_OPTION).contains("1.06"));
        assertTrue(answer(JOptionPane.OK_OPTION).contains(backup));
        waitFor(() -> !mp.connectManager.getConnectState(), 20);
        waitFor(() -> mp.connectManager.getConnectState() && mp.readManager.isConnectReadEnd(), 60);
        assertEquals(0x40, flash(base)[0]);
        assertEquals(0x4F, flash(base)[15]);
        backToGas();
    }

    @Test
    void updateFirmware() throws Exception {
        update(mp.ctrl.button.menuUpdateFirmware, 0x03100000, "before_update_gas_firmware");
        update(mp.ctrl.button.menuUpdateFirmware, 0x03100000, "before_update_gas_firmware");   // again in the same session
    }

    @Test
    void updateTapFirmware() throws Exception {
        update(mp.ctrl.button.menuUpdateTapFirmware, 0x04100000, "before_update_tap_firmware");
    }
}
