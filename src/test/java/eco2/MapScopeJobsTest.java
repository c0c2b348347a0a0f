/*
 * Exercises map editing, the oscilloscope, the injection scan, the manual fuel switch and the
 * preferences through the GUI. Results are checked in the ECU memory of ProgramFixture, in the
 * program's copy under mp.mem, or in components' private fields read by reflection. field walks up
 * the class chain to the class that declares a name, so inherited private fields can be read too.
 * The oscilloscope tests count frames with recorded, and the preview test ends by connecting again
 * since preview lets the ECU go. Tests that change a preference, a mode or a map cell put it back
 * before they return.
 */
package eco2;

import static eco2.ProgramFixture.ECU;
import static eco2.ProgramFixture.edt;
import static eco2.ProgramFixture.user;
import static eco2.ProgramFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eg.components.GradientPanel;
import eg.plaf.subway.SwayLookAndFeel;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Map, oscilloscope, scan, manual fuel switch and colour scheme jobs against the ECU stand-in. */
class MapScopeJobsTest {

    private static MainProgram mp;

    @BeforeAll
    static void connect() throws Exception {
        mp = ProgramFixture.connect();
    }

    /** A private field of the program's component, to see what it draws or holds. */
    private static Object field(Object o, String name) throws Exception {
        Class<?> k = o.getClass();
        while (Arrays.stream(k.getDeclaredFields()).noneMatch(x -> x.getName().equals(name))) k = k.getSuperclass();
        Field f = k.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Frames the oscilloscope holds (call on the event thread). */
    private static int recorded() {
        try {
            // The checked exception is wrapped so recorded can be passed to waitFor and edt.
            return ((List<?>) field(mp.ctrl.misc.oscillDiagram, "dataList")).size();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks a button that opens the program's own file chooser and picks the file in it. */
    private static void chooseFile(Runnable click, File file) throws Exception {
        // invokeLater so a modal chooser does not block this thread; the chooser is then found in
        // any showing window and approved on the event thread.
        SwingUtilities.invokeLater(click);
        waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && ProgramFixture.tree(w)
                .anyMatch(c -> c instanceof JFileChooser)), 10);
        edt(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing).flatMap(ProgramFixture::tree)
                .filter(c -> c instanceof JFileChooser).map(JFileChooser.class::cast).findFirst().ifPresent(ch -> {
                    ch.setSelectedFile(file);
                    ch.approveSelection();
                }));
    }

    @Test
    void mapCellRaisedIsWrittenToTheEcu() throws Exception {
        AdvancedJobsTest.reveal(mp, mp.ctrl.misc.mapTableRes);
        // The map's cells are drawn in this private panel, which takes the mouse events and holds
        // the popup menu.
        javax.swing.JPanel table = (javax.swing.JPanel) field(mp.ctrl.misc.mapTableRes, "tablePanel");
        // Snapshot of the ECU's map bytes to compare against after the change.
        byte[] before = ECU.mem.settings.map3D.getData();
        user(() -> {                                                        // a click in the middle of the map
            int x = table.getWidth() / 2, y = table.getHeight() / 2;
            // A press and release at the centre select one cell; the release carries no
            // button-down mask since the button is up.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
        });
        // An array so the lambda on the event thread can hand the menu items back.
        JMenuItem[] inc = new JMenuItem[2];
        edt(() -> {
            for (Component c : table.getComponentPopupMenu().getComponents()) {
                if ("menuMapInc5p".equals(c.getName())) inc[0] = (JMenuItem) c;
                if ("menuMapDec5p".equals(c.getName())) inc[1] = (JMenuItem) c;
            }
        });
        user(inc[0]::doClick);
        waitFor(() -> !Arrays.equals(before, ECU.mem.settings.map3D.getData()), 10);
        byte[] after = ECU.mem.settings.map3D.getData();
        int changed = 0;
        // Exactly one byte may change, and by +5: e.g. 100 becomes 105.
        for (int i = 0; i < before.length; i++) if (after[i] != before[i]) { changed++; assertEquals(before[i] + 5, after[i]); }
        assertEquals(1, changed);
        user(inc[1]::doClick);                                              // back as it was
        waitFor(() -> Arrays.equals(before, ECU.mem.settings.map3D.getData()), 10);
    }

    @Test
    void oscilloscopeRecordsTheLiveReadingsThenPreviewKeepsThem() throws Exception {
        AdvancedJobsTest.reveal(mp, mp.ctrl.misc.oscillDiagram);
        user(mp.ctrl.button.oscNew::doClick);
        user(mp.ctrl.button.oscStart::doClick);
        // Readings frames carry this memory address, which the check below looks for.
        int address = ECU.mem.readings.memory.getAddress();
        waitFor(() -> recorded() > 5, 10);
        user(mp.ctrl.button.oscStop::doClick);
        int frames = edt(MapScopeJobsTest::recorded);
        List<?> data = edt(() -> (List<?>) field(mp.ctrl.misc.oscillDiagram, "dataList"));
        assertTrue(edt(() -> data.stream().anyMatch(f -> {
            try {
                return (int) field(f, "address") == address;
            } catch (Exception e) {
                return false;
            }
        })), "no readings frame recorded");
        // If the count still holds after this pause, Stop really ended the recording.
        Thread.sleep(500);
        assertEquals(frames, (int) edt(MapScopeJobsTest::recorded), "still recording after Stop");
        user(mp.ctrl.button.oscPreview::doClick);                           // preview: the ECU is let go, the record stays
        waitFor(() -> !mp.connectManager.getConnectState(), 10);
        assertEquals(frames, (int) edt(MapScopeJobsTest::recorded));
        user(mp.ctrl.button.oscStart::doClick);                             // Rec connects the previous port again
        waitFor(() -> mp.connectManager.getConnectState(), 20);
        user(mp.ctrl.button.oscStop::doClick);
        // Connects again so later tests find the program connected as before.
        ProgramFixture.connect();
    }

    @Test
    void oscilloscopeSavedAndOpenedAgain() throws Exception {
        AdvancedJobsTest.reveal(mp, mp.ctrl.misc.oscillDiagram);
        user(mp.ctrl.button.oscNew::doClick);
        user(mp.ctrl.button.oscStart::doClick);
        waitFor(() -> recorded() > 5, 10);
        user(mp.ctrl.button.oscStop::doClick);
        int frames = edt(MapScopeJobsTest::recorded);
        File dir = Files.createTempDirectory("osc").toFile();
        // The chooser gets the bare name "idle" and the file is expected as "idle.osc.zip".
        chooseFile(mp.ctrl.button.oscSave::doClick, new File(dir, "idle"));
        File saved = new File(dir, "idle.osc.zip");
        waitFor(saved::isFile, 10);
        user(mp.ctrl.button.oscNew::doClick);
        // New clears the record, so after Open the count must match the saved frames exactly.
        assertEquals(0, (int) edt(MapScopeJobsTest::recorded));
        chooseFile(mp.ctrl.button.oscOpen::doClick, saved);
        waitFor(() -> recorded() == frames, 10);
        saved.delete();
        dir.delete();
    }

    @Test
    void injectionScanDrawsTheScanMemory() throws Exception {
        JCheckBox expert = mp.ctrl.checkBox.prefExpertMode;
        boolean was = edt(expert::isSelected);
        // Expert mode is switched on only when it was off, and the finally block switches it back.
        if (!was) user(expert::doClick);
        try {
            AdvancedJobsTest.reveal(mp, mp.ctrl.button.scanStartButton);
            // Scan pointer and buffer are reset so the drawn points come from this run only.
            ECU.mem.scan.pointer.setInt(0, false);
            ECU.mem.scan.buff.clear(false);
            user(() -> java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(new java.awt.event.KeyEvent(
                    mp.ctrl.dialog.main, java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                    java.awt.event.KeyEvent.VK_F4, java.awt.event.KeyEvent.CHAR_UNDEFINED)));   // F4: Start, CMD 17: the stand-in scans
            eg.chart.PlotType[] gas = (eg.chart.PlotType[]) field(mp.ctrl.misc.injectionDiagram, "plotGas");
            // Waits for more than four gas points and for the program's scan buffer to match the
            // ECU's.
            waitFor(() -> gas[0].point.size() > 4 && Arrays.equals(ECU.mem.scan.buff.getData(), mp.mem.scan.buff.getData()), 10);
            // Picks 3 or 4, whichever differs from the shown order, so the combo change proves the
            // calculation ran.
            int order = edt(mp.ctrl.comboBox.injOrder2::getSelectedIndex) == 3 ? 4 : 3;
            ECU.mem.settings.injOrder2.setInt(order, false);                 // the order the ECU will find
            // Worked out before the click: the order-sequence question appears only when all three
            // settings hold, and it is then cancelled.
            boolean offer = edt(() -> !mp.mem.settings.bitSettings2.getBit(Const.BitSettings2.injOrderMode) && mp.mem.settings.minPetrolInjectionTime.getInt() == 0
                    && !mp.mem.settings.bitSettings1.getBit(Const.BitSettings1.gasFullOpening));
            user(mp.ctrl.button.scanCalculateButton::doClick);              // CMD 25
            if (offer) assertTrue(ProgramFixture.answer(JOptionPane.CANCEL_OPTION, 10).contains("order sequence"));
            waitFor(() -> mp.ctrl.comboBox.injOrder2.getSelectedIndex() == order, 10);
        } finally {
            if (!was) user(expert::doClick);
        }
    }

    @Test
    void fuelSwitchedByHand() throws Exception {
        // Kept so the mode can be switched back at the end.
        int mode = ECU.mem.readings.mode.getInt();
        user(mp.ctrl.button.switchOn::doClick);
        // Both the ECU and the program's copy must show 6 after On and 0 after Off.
        waitFor(() -> ECU.mem.readings.mode.getInt() == 6 && mp.mem.readings.mode.getInt() == 6, 10);
        user(mp.ctrl.button.switchOff::doClick);
        waitFor(() -> ECU.mem.readings.mode.getInt() == 0 && mp.mem.readings.mode.getInt() == 0, 10);
        if (mode == 6) user(mp.ctrl.button.switchOn::doClick);            // back as it was
    }

    @Test
    void colourSchemeAndPressureUnit() throws Exception {
        JComboBox<?> color = mp.ctrl.comboBox.prefColor;
        int was = edt(color::getSelectedIndex);
        // Next of the seven schemes, wrapping round: e.g. 6 gives 0.
        int other = (was + 1) % 7;
        GradientPanel panel = edt(() -> ProgramFixture.tree(mp.ctrl.dialog.main.getContentPane())
                .filter(c -> c instanceof GradientPanel).map(GradientPanel.class::cast).findFirst().orElseThrow());
        java.awt.Color before = edt(panel::getEndColor);
        user(() -> color.setSelectedIndex(other));
        // The end colour follows the scheme while the begin colour stays the primary window
        // colour.
        assertNotEquals(before, edt(panel::getEndColor));
        assertEquals(SwayLookAndFeel.getPrimaryWindow(), edt(panel::getBeginColor));
        // The choice is stored in the config under "colorV3".
        assertEquals(String.valueOf(other), mp.configSettings.getValue("colorV3"));
        user(() -> color.setSelectedIndex(was));
        JComboBox<?> press = mp.ctrl.comboBox.prefPressUnit;                // units: kept for the next start
        int unit = edt(press::getSelectedIndex);
        // Index 2 selects psi, saved as "2"; the program says a restart is needed, which is
        // answered OK.
        user(() -> press.setSelectedIndex(2));
        assertTrue(ProgramFixture.answer(JOptionPane.OK_OPTION).contains("restart"));
        assertEquals("psi", mp.ctrl.unitPressure.getUnit().name);
        assertEquals("2", mp.configSettings.getValue("unitsPressure"));
        user(() -> press.setSelectedIndex(unit));
        // Switching back shows the restart message again, and it is dismissed.
        ProgramFixture.answer(JOptionPane.OK_OPTION);
    }
}
