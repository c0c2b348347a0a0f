package eco2;

import static eco2.ProgramFixture.ECU;
import static eco2.ProgramFixture.answer;
import static eco2.ProgramFixture.edt;
import static eco2.ProgramFixture.user;
import static eco2.ProgramFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eco2.dialogs.ErrorsDialog;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.ecu.EcuStandIn;

/** Windows the program builds at start (errors, OBD readings, TAP, service, preferences, password) against the ECU stand-in. */
class WindowJobsTest {

    private static MainProgram mp;

    @BeforeAll
    static void connect() throws Exception {
        mp = ProgramFixture.connect();
    }

    /** Types into a field and leaves it, as a user does. */
    private static void type(JTextComponent field, String text) throws Exception {
        user(() -> {
            field.setText(text);
            // setText alone does not call focus listeners, so firing focusLost on each of them is
            // what makes code that reacts to leaving the field run.
            for (FocusListener l : field.getFocusListeners()) l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        });
    }

    @Test
    void errorsListedAndErased() throws Exception {
        // Both the stored error and the matching reading are set before the window opens, so the
        // list should hold exactly one entry when it appears.
        ECU.mem.config.errors.setByte(3, 0, false);                        // a past gas-pressure error (stand-in's start state)
        ECU.mem.readings.errors.setByte(0x80 | 3, 0, false);
        user(mp.ctrl.button.toolbarErros::doClick);
        // The dialog is taken from the program's controls after the toolbar click has opened it.
        ErrorsDialog errors = (ErrorsDialog) mp.ctrl.dialog.errors;
        JList<?> list = errors.errorsDetailedPanel1.errorList;
        try {
            // The entry is identified by its label's component name, not its text, so the check
            // does not depend on the translated wording.
            waitFor(() -> errors.isShowing() && list.getModel().getSize() == 1
                    && "errorPressGas".equals(((JLabel) list.getModel().getElementAt(0)).getName()), 10);
            user(errors.errorsDetailedPanel1.errorEraseButton::doClick);
            waitFor(() -> Arrays.equals(new byte[ECU.mem.config.errors.getSize()], ECU.mem.config.errors.getData()), 10);
            // The list empties only once the program has taken in the cleared memory, so this wait
            // comes after the memory check.
            waitFor(() -> list.getModel().getSize() == 0, 10);
        } finally {
            user(() -> errors.setVisible(false));
            ECU.mem.config.errors.setByte(3, 0, false);                    // back as it was for the other tests
            ECU.mem.readings.errors.setByte(0x80 | 3, 0, false);
        }
    }

    @Test
    void obdReadingsFromTheEcu() throws Exception {
        user(mp.ctrl.button.toolbarObd::doClick);
        JLabel coolant = mp.ctrl.label.obdValues[2];
        int now = ECU.mem.obdReadings.coolantTemp.getInt() == 87 ? 88 : 87;
        ECU.mem.obdReadings.coolantTemp.setInt(now, false);               // the engine warms up
        // Only the start of the text is compared, so anything shown after the number, such as a
        // unit, does not matter.
        waitFor(() -> coolant.isShowing() && coolant.getText().startsWith(String.valueOf(now)), 10);
        user(() -> mp.ctrl.dialog.obd.setVisible(false));
    }

    @Test
    void serviceCountersShownAndCleared() throws Exception {
        ECU.mem.config.filterWorkingTime.setInt(125, false);
        // The reconnect makes the program read the changed config again. The 125 minutes should
        // show as "2h 05m" (2 × 60 + 5).
        ProgramFixture.reconnect();
        user(mp.ctrl.button.toolbarService::doClick);
        assertEquals("2h 05m", edt(mp.ctrl.label.srvFilterWorkingTimeValue::getText));
        user(mp.ctrl.button.srvFilterWorkingTimeClear::doClick);
        // The clear button asks first; answer confirms with OK, and the question's text must
        // mention the gas filter.
        assertTrue(answer(JOptionPane.OK_OPTION).contains("gas filter"));
        waitFor(() -> ECU.mem.config.filterWorkingTime.getInt() == 0 && "0h 00m".equals(mp.ctrl.label.srvFilterWorkingTimeValue.getText()), 10);
        user(() -> mp.ctrl.dialog.service.setVisible(false));
    }

    @Test
    void installationDataSaved() throws Exception {
        user(mp.ctrl.button.toolbarService::doClick);
        String model = ECU.mem.config.carModel.getString().equals("Octavia II") ? "Golf V" : "Octavia II";
        type(mp.ctrl.misc.srvCarModelTextField, model);
        user(mp.ctrl.button.srvAssemblyToday::doClick);
        LocalDate today = LocalDate.now();
        // All three assembly-date fields must match today's date from LocalDate.now(), together
        // with the typed model name.
        waitFor(() -> ECU.mem.config.carModel.getString().equals(model) && ECU.mem.config.assemblyDateYear.getInt() == today.getYear()
                && ECU.mem.config.assemblyDateMonth.getInt() == today.getMonthValue() && ECU.mem.config.assemblyDateDay.getInt() == today.getDayOfMonth(), 10);
        user(() -> mp.ctrl.dialog.service.setVisible(false));
    }

    @Test
    void ecuLockedAfterItsTimeAndUnlocked() throws Exception {
        user(mp.ctrl.button.toolbarService::doClick);
        user(() -> mp.ctrl.comboBox.srvSetLockEcuTimeValue.setSelectedIndex(1));
        // The selected item's text is read back so that the expected stored value can be worked
        // out from it.
        String hours = edt(() -> (String) mp.ctrl.comboBox.srvSetLockEcuTimeValue.getSelectedItem());
        user(mp.ctrl.button.srvSetLockEcuTime::doClick);
        assertTrue(answer(JOptionPane.OK_OPTION).contains("report this fact"));
        waitFor(() -> ECU.mem.config.timeToLock.getInt() == Integer.parseInt(hours) * 60, 10);
        int mode = ECU.mem.readings.mode.getInt();
        try {
            ECU.mem.readings.mode.setInt(13, false);                          // the time ran out: the ECU locks itself
            // The locked state counts as shown when both the locked label and the unlock button
            // are visible.
            waitFor(() -> mp.ctrl.label.srvLockedLabel.isShowing() && mp.ctrl.button.srvUnlock.isShowing(), 10);
            user(mp.ctrl.button.srvUnlock::doClick);
            // Unlocking is expected to write -1 to the lock time and return the mode to 0.
            waitFor(() -> ECU.mem.config.timeToLock.getInt() == -1 && ECU.mem.readings.mode.getInt() == 0, 10);
            waitFor(() -> !mp.ctrl.button.srvUnlock.isShowing(), 10);
        } finally {
            ECU.mem.readings.mode.setInt(mode, false);
            user(() -> mp.ctrl.dialog.service.setVisible(false));
        }
    }

    @Test
    void protectedEcuAsksItsPasswordThenPasswordSetAndCleared() throws Exception {
        EcuStandIn other = new EcuStandIn(0x0103, 41, 0x1014, true);           // another car, protected by its installer
        other.mem.config.serialNumber.setData(new byte[]{0x07, (byte) 0xE8, 0x30, 0x3A}, false);
        // copyOf pads "abcd" with zero bytes up to 8, the same length the later password checks
        // compare against.
        other.mem.config.password.setData(Arrays.copyOf("abcd".getBytes(), 8), false);
        String standard = mp.connectManager.getSocketIpPort();
        try {
            Future<?> connected = connectLater("127.0.0.1:" + other.start(0));
            waitFor(() -> mp.ctrl.dialog.password.isShowing(), 30);
            user(() -> mp.ctrl.misc.passwordInput.setText("abce"));
            user(mp.ctrl.button.passwordOk::doClick);
            // A wrong password leaves the window open and shows the "incorrect" label.
            assertTrue(edt(mp.ctrl.label.passwordIncorrect::isShowing));
            user(mp.ctrl.button.passwordCancel::doClick);
            // Cancel lets the pending connection finish. get waits up to 30 s and rethrows any
            // failure from the reconnect.
            connected.get(30, TimeUnit.SECONDS);
            assertFalse(edt(mp.ctrl.comboBox.cylinderNumbers::isEnabled), "not locked without the password");

            user(mp.ctrl.button.toolbarService::doClick);
            // A modal window's show call does not return until the window closes, so the click is
            // only queued and the test goes on to fill in the window.
            SwingUtilities.invokeLater(mp.ctrl.button.passwordSignIn::doClick);        // the password window is modal
            waitFor(() -> mp.ctrl.dialog.password.isShowing(), 10);
            user(() -> mp.ctrl.misc.passwordInput.setText("abcd"));
            user(mp.ctrl.button.passwordOk::doClick);
            // The right password closes the window and unlocks the controls, seen here as the
            // cylinder combo box becoming enabled.
            waitFor(() -> !mp.ctrl.dialog.password.isShowing() && mp.ctrl.comboBox.cylinderNumbers.isEnabled(), 10);

            user(() -> {
                mp.ctrl.misc.passwordNew.setText("efgh");
                mp.ctrl.misc.passwordConfirm.setText("efgh");
            });
            user(mp.ctrl.button.passwordSet::doClick);
            assertTrue(answer(JOptionPane.OK_OPTION).contains("Password is set"));
            // The new password is expected in the ECU padded with zeros to 8 bytes, like the one
            // set up above.
            waitFor(() -> Arrays.equals(Arrays.copyOf("efgh".getBytes(), 8), other.mem.config.password.getData()), 10);
            user(mp.ctrl.button.passwordClear::doClick);
            assertTrue(answer(JOptionPane.OK_OPTION).contains("disabled"));
            waitFor(() -> Arrays.equals(new byte[8], other.mem.config.password.getData()), 10);
            user(() -> mp.ctrl.dialog.service.setVisible(false));
        } finally {
            connectLater(standard).get(30, TimeUnit.SECONDS);
            other.stop();
        }
    }

    @Test
    void tapWindowReadsAndSetsTheTapModule() throws Exception {
        user(mp.ctrl.button.toolbarTap::doClick);
        JLabel rpm = mp.ctrl.label.tapReadRpm;
        // Expects the TAP module's version "1.2.3" and a numeric RPM within 10 of 800.
        waitFor(() -> mp.ctrl.dialog.tap.isShowing() && "1.2.3".equals(mp.ctrl.label.tapInfoVersion.getText())
                && rpm.getText().matches("\\d+") && Math.abs(Integer.parseInt(rpm.getText()) - 800) <= 10, 10);
        JComboBox<?> rpmMin = mp.ctrl.comboBox.tapRpmMin;
        // Moves to the next item and wraps at the end: with 4 items and index 3 selected, the new
        // index is 0.
        int index = edt(() -> (rpmMin.getSelectedIndex() + 1) % rpmMin.getItemCount());
        user(() -> rpmMin.setSelectedIndex(index));
        // String.valueOf turns the selected item into text before parsing, whatever its type.
        int value = Integer.parseInt(edt(() -> String.valueOf(rpmMin.getSelectedItem())));
        waitFor(() -> ECU.tap.tapSettings.rpmDownOff.getInt() == value, 10);
        user(() -> mp.ctrl.dialog.tap.setVisible(false));
    }

    @Test
    void preferencesSaved() throws Exception {
        user(mp.ctrl.button.menuPreferences::doClick);
        JCheckBox saveOscilloscope = mp.ctrl.checkBox.prefSaveOscilloscope;
        assertTrue(edt(saveOscilloscope::isShowing));
        user(saveOscilloscope::doClick);
        // The expected line is built from the box's state after the click, 1 if ticked and 0 if
        // not, so the test works whichever way it started.
        String line = "saveOscilloscope=" + (edt(saveOscilloscope::isSelected) ? 1 : 0);
        Path file = Path.of(mp.settingsMainDir, "data", "preferences.cfg");
        waitFor(() -> {
            try {
                return Files.readAllLines(file).contains(line);
            } catch (IOException e) {
                return false;
            }
        }, 10);
        user(() -> mp.ctrl.dialog.preferences.setVisible(false));
    }

    /** Connects to the stand-in at that address in the background (a protected ECU's password window waits first). */
    private static Future<?> connectLater(String ipPort) {
        // The address is set before the task is submitted, so the background reconnect uses it.
        // The returned Future lets the caller wait for the connection and see any exception.
        mp.connectManager.setSocketIpPort(ipPort);
        return Executors.newSingleThreadExecutor().submit(() -> {
            ProgramFixture.reconnect();
            return null;
        });
    }
}
