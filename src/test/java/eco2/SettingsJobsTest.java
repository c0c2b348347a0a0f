package eco2;

import static eco2.ProgramFixture.ECU;
import static eco2.ProgramFixture.answer;
import static eco2.ProgramFixture.edt;
import static eco2.ProgramFixture.user;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eco2.memory.MemSettings;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Settings jobs: a choice in the program's own controls reaches the ECU stand-in. */
class SettingsJobsTest {

    private static MainProgram mp;
    private static final MemSettings S = ECU.mem.settings;

    @BeforeAll
    static void connect() throws Exception {
        mp = ProgramFixture.connect();
    }

    /** Chooses the item as a user would and returns its text. */
    private static String choose(JComboBox<?> box, int index) throws Exception {
        // Going through user lets the combo's listeners run on the event thread and keeps the test
        // from blocking on any message box they open.
        user(() -> box.setSelectedIndex(index));
        // The item text can differ from the index; for example, index 1 of cylinderNumbers is "3",
        // and index 70 of workGasPress is "120".
        return edt(() -> String.valueOf(box.getSelectedItem()));
    }

    private static void ecuHolds(BooleanSupplier condition) throws Exception {
        // Polls every 50 ms for up to 10 s and fails the test if the condition never holds.
        ProgramFixture.waitFor(condition, 10);
    }

    @Test
    void cylinders() throws Exception {
        assertEquals("3", choose(mp.ctrl.comboBox.cylinderNumbers, 1));
        // 0x07 has its low three bits set, matching the three cylinders chosen.
        ecuHolds(() -> S.cylNumbers.getInt() == 3 && S.cylWorking.getInt() == 0x07);
    }

    @Test
    void rpmSourceAndAutodetection() throws Exception {
        choose(mp.ctrl.comboBox.rpmSource, 2);
        ecuHolds(() -> S.rpmSignalType.getInt() == 2);
        user(mp.ctrl.button.rpmAutodetect::doClick);
        // The "idle" prompt comes first and the finish message second; answer takes whichever box
        // is showing, so the order of these calls matters.
        assertTrue(answer(JOptionPane.OK_OPTION).contains("idle"));
        assertTrue(answer(JOptionPane.OK_OPTION).contains("Autodetection has been finished"));
    }

    @Test
    void injectorsType() throws Exception {
        choose(mp.ctrl.comboBox.injectorsType, 3);
        ecuHolds(() -> S.injectorsType.getInt() == 3);
    }

    @Test
    void pressures() throws Exception {
        assertEquals("60", choose(mp.ctrl.comboBox.minGasPress, 60));
        assertEquals("120", choose(mp.ctrl.comboBox.workGasPress, 70));
        ecuHolds(() -> S.minGasPress.getInt() == 60 && S.workGasPress.getInt() == 120);
    }

    @Test
    void sensors() throws Exception {
        choose(mp.ctrl.comboBox.pressSensorType, 1);
        choose(mp.ctrl.comboBox.tempReducerSensorType, 2);
        ecuHolds(() -> S.pressSensorType.getInt() == 1 && S.tempReducerSensorType.getInt() == 2);
    }

    @Test
    void changeoverToGas() throws Exception {
        int temp = Integer.parseInt(choose(mp.ctrl.comboBox.toGasTemp, 35));
        int rpm = Integer.parseInt(choose(mp.ctrl.comboBox.toGasRpm, 10));
        // Requiring rpm > 0 makes the test fail if index 10 names a zero value.
        ecuHolds(() -> S.minReducerTemp.getInt() == temp && S.minFirstRPM.getInt() == rpm && rpm > 0);
    }

    @Test
    void changeoverToPetrol() throws Exception {
        int max = Integer.parseInt(choose(mp.ctrl.comboBox.toPetrolMaxRpm, 20));
        int min = Integer.parseInt(choose(mp.ctrl.comboBox.toPetrolMinRpm, 5));
        ecuHolds(() -> S.maxRPM.getInt() == max && S.minRpm.getInt() == min && min > 0);
    }

    @Test
    void fuelOverlappingAndDisabling() throws Exception {
        choose(mp.ctrl.comboBox.fuelOverlappingOnOff, 1);
        int cycles = Integer.parseInt(choose(mp.ctrl.comboBox.overlappingCycles, 5));
        choose(mp.ctrl.comboBox.fuelDisablingOnOff, 1);
        // The two bits and the cycle count are all written into the same settings block and must
        // hold together.
        ecuHolds(() -> S.bitSettings4.getBit(Const.BitSettings4.changeoverFuelOverlapping) && S.bitSettings4.getBit(Const.BitSettings4.changeoverFuelDisable) && S.changeoverFuelOverlappingCycles.getInt() == cycles);
    }

    @Test
    void injectorOrderAndSwap() throws Exception {
        choose(mp.ctrl.comboBox.injOrder1, 2);
        choose(mp.ctrl.comboBox.injSwap1, 3);
        ecuHolds(() -> S.injOrder1.getInt() == 2 && S.injSwap1.getInt() == 3);
    }

    @Test
    void switchSettings() throws Exception {
        choose(mp.ctrl.comboBox.switchType, 1);
        choose(mp.ctrl.comboBox.rgbSwitchBrightness, 5);
        ecuHolds(() -> S.switchType.getInt() == 1 && S.switchBrightness.getInt() == 5);
    }

    @Test
    void autocalibrationRunsToItsEnd() throws Exception {
        user(mp.ctrl.button.calibStartAutocalibration::doClick);
        // The sequence runs: idle prompt OK, erase multiplier NO, progress above 0 while it runs,
        // finish box within 20 s, erase gas map CANCEL, petrol map OK, and finally progress at
        // 100.
        assertTrue(answer(JOptionPane.OK_OPTION).contains("idle"));
        assertTrue(answer(JOptionPane.NO_OPTION).contains("erase multiplier"));
        ecuHolds(() -> ECU.mem.readings.calProgress.getInt() > 0);
        assertTrue(ProgramFixture.answer(JOptionPane.OK_OPTION, 20).contains("Autocalibration has been finished"));
        assertTrue(answer(JOptionPane.CANCEL_OPTION).contains("erase gas map"));
        assertTrue(answer(JOptionPane.OK_OPTION).contains("petrol map"));
        assertEquals(100, ECU.mem.readings.calProgress.getInt());
    }

    @Test
    void multiplierCalculationInTheEcuThenGasMapErased() throws Exception {
        ECU.mem.maps.gasPoints.setInt(40, false);
        user(mp.ctrl.button.calibCalculateMultiplier::doClick);
        assertTrue(answer(JOptionPane.OK_OPTION).contains("erase gas map"));
        ecuHolds(() -> ECU.mem.maps.gasPoints.getInt() == 0);
    }

    @Test
    void multiplierErasedToTheFlatLine() throws Exception {
        // flat is every byte of the multiplier set to 100; raised is the same except that its
        // first 4 bytes are 120.
        byte[] flat = new byte[S.multiplier.getSize()];
        Arrays.fill(flat, (byte) 100);
        byte[] raised = flat.clone();
        Arrays.fill(raised, 0, 4, (byte) 120);
        S.multiplier.setData(raised, false);
        // Reconnecting loads the raised multiplier into the program, so the erase has something to
        // change.
        ProgramFixture.reconnect();
        user(mp.ctrl.button.calibEraseMultiplier::doClick);
        assertTrue(answer(JOptionPane.CANCEL_OPTION).contains("erase gas map"));
        // Both the multiplier and its reference copy must end up equal to the flat line.
        ecuHolds(() -> Arrays.equals(flat, S.multiplier.getData()) && Arrays.equals(flat, S.multiplierRef.getData()));
    }

    @Test
    void autoadaptationWithContinuousMaps() throws Exception {
        user(mp.ctrl.checkBox.calibAutoadaptation::doClick);
        // Confirming the prompt switches on autoadaptation and continuous mode for both the petrol
        // map and the gas map.
        assertTrue(answer(JOptionPane.OK_OPTION).contains("continuous mode"));
        ecuHolds(() -> S.bitSettings3.getBit(Const.BitSettings3.autoadaptation) && S.bitSettings2.getBit(Const.BitSettings2.petrolMapContinuos)
                && S.bitSettings2.getBit(Const.BitSettings2.gasMapContinuos));
    }

    @Test
    void settingChangedInTheEcuIsShownAfterReconnecting() throws Exception {
        S.workGasPress.setInt(130, false);
        ProgramFixture.reconnect();
        assertEquals("130", edt(mp.ctrl.comboBox.workGasPress::getSelectedItem));
    }
}
