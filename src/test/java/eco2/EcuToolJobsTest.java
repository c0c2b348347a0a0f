/*
 * Works the program's ECU tools and checks each one against ProgramFixture.ECU and its tap memory.
 * The tools covered are actuator tests with their tightness and drain dialogs, reading, clearing
 * and automatic deletion of trouble codes, the TAP module's input scan and map, and the nozzle
 * helper. Several tools open modal dialogs, so their buttons are clicked through clickModal and
 * the new window is found with showing. Message boxes are answered by matching their text. The one
 * connected MainProgram and its ECU are shared, so tests that stop the engine or change pressures,
 * codes or TAP settings put the old values back in finally blocks.
 */
package eco2;

import static eco2.ProgramFixture.ECU;
import static eco2.ProgramFixture.edt;
import static eco2.ProgramFixture.tree;
import static eco2.ProgramFixture.user;
import static eco2.ProgramFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** ECU tools: actuator tests, DTCs, TAP scan and maps, nozzle helper, against the stand-in. */
class EcuToolJobsTest {

    private static MainProgram mp;

    @BeforeAll
    static void connect() throws Exception {
        // Runs once before the tests; all of them share the returned program.
        mp = ProgramFixture.connect();
    }

    /** Clicks a button that opens a modal dialog: does not wait for the click to return. */
    private static void clickModal(AbstractButton b) {
        // invokeLater returns at once, whereas doClick on the event thread would stay inside the
        // modal dialog's loop until it closed, leaving the test unable to reach the dialog.
        SwingUtilities.invokeLater(b::doClick);
    }

    private static <T extends Window> T showing(Class<T> type) throws Exception {
        // Polls until a showing window of the type exists, then fetches it; when several show, the
        // first in getWindows order is returned.
        waitFor(() -> Window.getWindows().length > 0 && java.util.Arrays.stream(Window.getWindows())
                .anyMatch(w -> type.isInstance(w) && w.isShowing()), 10);
        return edt(() -> java.util.Arrays.stream(Window.getWindows()).filter(w -> type.isInstance(w) && w.isShowing())
                .map(type::cast).findFirst().get());
    }

    private static boolean shows(Container c, String text) {
        // Part of a showing label's text is enough, which lets the tightness test match -30kpa
        // inside a longer message.
        return tree(c).anyMatch(x -> x instanceof JLabel && x.isShowing() && ((JLabel) x).getText() != null
                && ((JLabel) x).getText().contains(text));
    }

    private static AbstractButton button(Container c, String text) throws Exception {
        // Needs an exact, showing match and fails with AssertionError naming the text.
        return edt(() -> tree(c).filter(x -> x instanceof AbstractButton && x.isShowing() && text.equals(((AbstractButton) x).getText()))
                .map(AbstractButton.class::cast).findFirst().orElseThrow(() -> new AssertionError("no " + text)));
    }

    /** Waits for the message box whose message holds the text (not the program's waiting box) and answers it. */
    private static void answer(String text, int option) throws Exception {
        // Looks in every showing dialog for a JOptionPane whose message contains the text;
        // requiring the text keeps other boxes from matching.
        java.util.function.Supplier<JOptionPane> box = () -> java.util.Arrays.stream(Window.getWindows())
                .filter(w -> w.isShowing() && w instanceof JDialog).flatMap(w -> tree(((JDialog) w).getContentPane()))
                .filter(x -> x instanceof JOptionPane && String.valueOf(((JOptionPane) x).getMessage()).contains(text))
                .map(JOptionPane.class::cast).findFirst().orElse(null);
        waitFor(() -> box.get() != null, 10);
        // Setting the pane's value gives the answer that pressing that option would.
        edt(() -> box.get().setValue(option));
    }

    /** Opens the actuator tests from the Advanced tab's button (engine off). */
    private static JDialog actuators() throws Exception {
        // The actuator tests run with the engine off; the wait for the program's rpm reading of 0
        // makes sure the program has seen the stop before the button is used.
        ECU.engineOff = true;
        waitFor(() -> mp.mem.readings.rpm.getInt() == 0, 10);
        AdvancedJobsTest.reveal(mp, mp.ctrl.button.advActuatorsTests0);
        // The actuator tests dialog is modal, so it is opened without waiting for the click.
        clickModal(mp.ctrl.button.advActuatorsTests0);
        waitFor(() -> mp.ctrl.dialog.actuatorsTests != null && mp.ctrl.dialog.actuatorsTests.isShowing(), 10);
        return mp.ctrl.dialog.actuatorsTests;
    }

    @Test
    void actuatorTestOpensTheSolenoidValves() throws Exception {
        JDialog d = actuators();
        try {
            user(((AbstractButton) DialogJobsTest.named(d, "advActsolValveOpenButton"))::doClick);
            // Bit 13 of conditions4 must be set and then clear again, so the valves were opened
            // and then shut.
            waitFor(() -> ECU.mem.readings.conditions4.getBit(13), 5);        // command 40: the stand-in's valves open
            waitFor(() -> !ECU.mem.readings.conditions4.getBit(13), 5);
            // The dialog is closed with its title bar's Close button, found by
            // ProgramFixture.titleButton.
            user(ProgramFixture.titleButton(d, "Close")::doClick);              // closed by its title bar
            waitFor(() -> !d.isShowing(), 5);
        } finally {
            // Disposing and restarting the engine run even after a failure, so later tests see a
            // running engine.
            edt(d::dispose);
            ECU.engineOff = false;
        }
    }

    @Test
    void tightnessTestFailsWhenGasPressureFalls() throws Exception {
        JDialog d = actuators();
        // Both values are saved: press for restoring, and work as the pressure the program must
        // show while the valves are open.
        int press = ECU.mem.readings.pressGas.getInt(), work = ECU.mem.settings.workGasPress.getInt();
        try {
            clickModal(DialogJobsTest.named(d, "advActSolValveTightnessTestButton"));
            eco2.dialogs.TightnessDialog t = showing(eco2.dialogs.TightnessDialog.class);
            waitFor(() -> ECU.mem.readings.conditions4.getBit(13), 5);        // command 40 opened the valves
            waitFor(() -> tree(t).anyMatch(x -> x instanceof javax.swing.JProgressBar && x.isShowing()), 10);  // countdown runs
            assertEquals(work, mp.mem.readings.pressGas.getInt());            // the valves brought the working pressure
            // The ECU's gas pressure falls 30 below the working pressure, for example from 120 to
            // 90, which the dialog must report as a failure of -30kpa.
            ECU.mem.readings.pressGas.setInt(work - 30, false);                  // a leak
            waitFor(() -> shows(t, "Tightness test has failed.") && shows(t, "-30kpa"), 10);
            user(button(t, "OK")::doClick);
            waitFor(() -> !t.isShowing(), 5);
        } finally {
            ECU.mem.readings.pressGas.setInt(press, false);
            edt(d::dispose);
            ECU.engineOff = false;
        }
    }

    /** Each injector firing (commands 41..48, valves shut) lowers the stand-in's gas pressure by 10 kPa. */
    @Test
    void drainSystemFiresInjectorsUntilPressureFalls() throws Exception {
        JDialog d = actuators();
        int press = ECU.mem.readings.pressGas.getInt();
        try {
            // The pressure must start above 80 so that at least one firing is needed: from 95, it
            // goes to 85, then 75, then 65 and stops.
            assertTrue(press > 80, "gas pressure " + press);
            clickModal(DialogJobsTest.named(d, "advActDrainSystemButton"));
            eco2.dialogs.DrainSystemDialog t = showing(eco2.dialogs.DrainSystemDialog.class);
            user(((AbstractButton) DialogJobsTest.named(t, "drainStartButton"))::doClick);
            waitFor(() -> shows(t, "The gas system has been drained."), 20);
            // The result must be at most 70 and above 60, meaning firing stopped at the first
            // reading of 70 or below.
            int drained = ECU.mem.readings.pressGas.getInt();
            assertTrue(drained <= 70 && drained > 60, "gas pressure " + drained);   // fired until it reached 70, not further
            user(button(t, "OK")::doClick);
            waitFor(() -> !t.isShowing(), 5);
        } finally {
            ECU.mem.readings.pressGas.setInt(press, false);
            edt(d::dispose);
            ECU.engineOff = false;
        }
    }

    @Test
    void readAndClearTheCarsTroubleCodes() throws Exception {
        // The label for the first stored code, which must show after reading.
        JLabel stored = mp.ctrl.label.obdStoredError[0];
        AdvancedJobsTest.reveal(mp, mp.ctrl.button.obdReadDtc);
        // The code is kept as a short so that exactly its 16-bit value is written back.
        short code = (short) ECU.mem.obdReadings.storedErrors[0].getInt();
        try {
            user(mp.ctrl.button.obdReadDtc::doClick);
            waitFor(stored::isShowing, 10);
            assertTrue(stored.getText().startsWith("P0171"), stored.getText());
            // Clearing asks for a confirmation and then reports that the erase command was sent;
            // both boxes are answered by their text.
            user(mp.ctrl.button.obdClearDtc::doClick);
            answer("engine off", JOptionPane.OK_OPTION);                      // confirmation
            answer("Erase command is sent", JOptionPane.OK_OPTION);
            // After the erase, the ECU's stored count must be 0 and the program must hide the code
            // label.
            waitFor(() -> ECU.mem.obdReadings.storedCount.getInt() == 0 && !stored.isShowing(), 10);
        } finally {
            // Writes the saved code back, sets the count to 1 and sets bit 1 of bitReadings, so a
            // later read finds one code again.
            ECU.mem.obdReadings.storedErrors[0].setInt(code, false);
            ECU.mem.obdReadings.storedCount.setInt(1, false);
            ECU.mem.obdReadings.bitReadings.setBit(1, true, false);
        }
    }

    @Test
    void automaticDeletionListIsWrittenToTheEcu() throws Exception {
        // The selected-codes option is expert-only, so expert mode is switched on first and
        // restored at the end.
        JCheckBox expert = mp.ctrl.checkBox.prefExpertMode, selected = mp.ctrl.checkBox.obdAutoEraseSelectedDtc;
        boolean wasExpert = edt(expert::isSelected);
        if (!wasExpert) user(expert::doClick);
        try {
            AdvancedJobsTest.reveal(mp, selected);
            // Turning the option on asks for a warning confirmation; when it is already on, no box
            // appears, so the answer is awaited only after a click.
            if (!edt(selected::isSelected)) {
                user(selected::doClick);
                answer("may cause engine damage", JOptionPane.OK_OPTION);
            }
            // The option must set bit 2 of obdSettings.bitSettings, and the list button must
            // become enabled.
            waitFor(() -> ECU.mem.obdSettings.bitSettings.getBit(2) && mp.ctrl.button.obdDtcList.isEnabled(), 10);
            user(mp.ctrl.button.obdDtcList::doClick);
            waitFor(() -> mp.ctrl.dialog.obdAutoDeleteDTC != null && mp.ctrl.dialog.obdAutoDeleteDTC.isShowing(), 10);
            eco2.dialogs.ObdAutoDeleteDTCDialog d = (eco2.dialogs.ObdAutoDeleteDTCDialog) mp.ctrl.dialog.obdAutoDeleteDTC;
            user(() -> {
                javax.swing.ListModel<?> m = d.allDtcList.getModel();
                // Selects the matching entry, the last one if several start with P0171; with none,
                // the text field check below fails.
                for (int i = 0; i < m.getSize(); i++) if (String.valueOf(m.getElementAt(i)).startsWith("P0171")) d.allDtcList.setSelectedIndex(i);
            });
            user(((AbstractButton) DialogJobsTest.named(d, "obdDtcAddCodeButton"))::doClick);
            assertTrue(edt(() -> "P0171".equals(d.dtcTextField1.getText())), d.dtcTextField1.getText());
            user(((AbstractButton) DialogJobsTest.named(d, "obdDtcOkButton"))::doClick);
            // The first table entry's low 16 bits must equal 0x0171, the digits of P0171.
            waitFor(() -> (ECU.mem.obdSettings.obdDtcTable[0].getInt() & 0xFFFF) == 0x0171, 10);
        } finally {
            // Empties the table, turns the option off and waits for bit 2 to clear, then restores
            // expert mode.
            for (eg.protocol.VmVariable v : ECU.mem.obdSettings.obdDtcTable) v.setInt(0, false);
            if (edt(selected::isSelected)) user(selected::doClick);
            waitFor(() -> !ECU.mem.obdSettings.bitSettings.getBit(2), 10);
            if (!wasExpert) user(expert::doClick);
        }
    }

    /** Opens the TAP window and brings a page of it to the front. */
    private static void tapPage(java.awt.Component page) throws Exception {
        // Opens the TAP window only when it is not showing; the version label reading 1.2.3 marks
        // that the program has read the TAP module.
        if (!edt(mp.ctrl.dialog.tap::isShowing)) user(mp.ctrl.button.toolbarTap::doClick);
        waitFor(() -> mp.ctrl.dialog.tap.isShowing() && "1.2.3".equals(mp.ctrl.label.tapInfoVersion.getText()), 10);
        // page must be a direct child of a JTabbedPane.
        user(() -> ((javax.swing.JTabbedPane) page.getParent()).setSelectedComponent(page));
        waitFor(page::isShowing, 5);
    }

    @Test
    void tapInputScanShowsTheImpulses() throws Exception {
        eco2.dialogs.TapDialog tap = (eco2.dialogs.TapDialog) mp.ctrl.dialog.tap;
        int on = ECU.tap.tapSettings.analog.onOff.getInt(), qty = ECU.tap.tapSettings.analog.qty.getInt();
        // The scan button may be a tab page itself or lie deeper; in the second case, the tab page
        // that contains it is found in the TAP window's tree.
        tapPage(mp.ctrl.button.tapScanInductive.getParent() instanceof javax.swing.JTabbedPane ? mp.ctrl.button.tapScanInductive
                : tree(tap).filter(c -> c.getParent() instanceof javax.swing.JTabbedPane && tree((Container) c)
                .anyMatch(x -> x == mp.ctrl.button.tapScanInductive)).findFirst().get());
        try {
            // Entry 1 of the inductive connection box must set the analog onOff to 1 on the ECU's
            // TAP.
            user(() -> mp.ctrl.comboBox.tapConnectionInductive.setSelectedIndex(1));
            waitFor(() -> ECU.tap.tapSettings.analog.onOff.getInt() == 1, 10);
            // The label must not already show 29, so the later wait proves the scan changed it.
            assertFalse("29".equals(edt(mp.ctrl.label.tapImpInductive::getText)));
            clickModal(mp.ctrl.button.tapScanInductive);
            eco2.dialogs.TapScanDialog scan = showing(eco2.dialogs.TapScanDialog.class);
            user(((AbstractButton) DialogJobsTest.named(scan, "startButton"))::doClick);
            waitFor(() -> ECU.tap.tapSettings.analog.qty.getInt() == 58, 10);    // command 67 on channel 2 ran
            // The scan counts 58 impulses, and the label must show half of them: 58 / 2 = 29.
            waitFor(() -> "29".equals(mp.ctrl.label.tapImpInductive.getText()), 10);   // shown per revolution
        } finally {
            ECU.tap.tapSettings.analog.qty.setInt(qty, false);
            // Restores the entry through the widget only when it differs from 1, then waits for
            // the ECU to match.
            if (on != 1) user(() -> mp.ctrl.comboBox.tapConnectionInductive.setSelectedIndex(on));
            waitFor(() -> ECU.tap.tapSettings.analog.onOff.getInt() == on, 10);
            user(() -> mp.ctrl.dialog.tap.setVisible(false));
        }
    }

    @Test
    void tapMapClearIsWrittenToTheTapModule() throws Exception {
        eco2.dialogs.TapDialog tap = (eco2.dialogs.TapDialog) mp.ctrl.dialog.tap;
        eg.protocol.VmVariable map = ECU.tap.tapSettings.rpmMap;
        // Saves the map and writes one with 2 points, rpm as two bytes low first, then the angle
        // in tenths of a degree as two bytes: 1000 rpm at 50 and 3000 rpm at 100.
        byte[] before = map.getData();
        byte[] edited = new byte[map.getSize()];
        int[] cells = {2, 0, 1000 & 0xFF, 1000 >> 8, 50, 0, 3000 & 0xFF, 3000 >> 8, 100, 0};   // 2 points, 5.0 and 10.0 deg
        for (int i = 0; i < cells.length; i++) edited[i] = (byte) cells[i];
        map.setData(edited, false);
        try {
            // Reconnects so that the program reads the edited map instead of the copy it already
            // holds.
            ProgramFixture.reconnect();
            tapPage(tap.tapMapPanel1);
            // Byte 4, the first point's angle, must read 50 in the program's copy before the
            // clear.
            waitFor(() -> mp.tap.mem.tapSettings.rpmMap.getData()[4] == 50, 10);
            user(tap.tapMapPanel1.mapsClearButton::doClick);
            // Clearing keeps the count (byte 0 is 2) and the rpm (byte 6 is 3000 & 0xFF, that is
            // 184) but zeroes both angles, bytes 4 and 8.
            waitFor(() -> map.getData()[0] == 2 && map.getData()[4] == 0 && map.getData()[8] == 0 && (map.getData()[6] & 0xFF) == (3000 & 0xFF), 10);
        } finally {
            // Puts back the saved map and reconnects, so the program's TAP copy matches the module
            // again.
            map.setData(before, false);
            user(() -> mp.ctrl.dialog.tap.setVisible(false));
            ProgramFixture.reconnect();
        }
    }

    @Test
    void nozzleHelperShowsTheDiameter() throws Exception {
        user(mp.ctrl.button.toolbarNozzle::doClick);
        // The nozzle dialog is null until the toolbar click first creates it.
        waitFor(() -> mp.ctrl.dialog.nozzle != null && mp.ctrl.dialog.nozzle.isShowing(), 10);
        JDialog d = mp.ctrl.dialog.nozzle;
        try {
            javax.swing.JComboBox<?> power = DialogJobsTest.named(d, "nozzlePowerComboBox");
            user(() -> power.setSelectedItem("100"));
            // 4 cylinders, LPG, 100 kPa: 0.47 * sqrt(100 / 4) * (120 / 100)^(1/4)
            assertEquals(ECU.mem.settings.cylNumbers.getInt(), 4);
            // The formula gives sqrt(25) = 5 and 0.47 * 5 = 2.35; 1.2^(1/4) is about 1.0466, and
            // 2.35 * 1.0466 is about 2.4596, shown as 2.46 mm.
            waitFor(() -> shows(d, "2.46 mm"), 5);
        } finally {
            // Disposed even after a failure, so the next test starts without the nozzle dialog
            // open.
            edt(d::dispose);
        }
    }
}
