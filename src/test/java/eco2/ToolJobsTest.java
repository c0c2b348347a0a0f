package eco2;

import static eco2.ProgramFixture.ECU;
import static eco2.ProgramFixture.edt;
import static eco2.ProgramFixture.user;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eco2.dialogs.CorrectionsDialog;
import eco2.dialogs.EmulatorsDialog;
import javax.swing.JComboBox;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Tool windows and panels (corrections, emulators, OBD correction): their controls reach the ECU stand-in. */
class ToolJobsTest {

    private static MainProgram mp;

    @BeforeAll
    static void connect() throws Exception {
        mp = ProgramFixture.connect();
    }

    @Test
    void emulatorsWindowFromTheToolbarSwitchesAnEmulator() throws Exception {
        user(mp.ctrl.button.toolbarEmulators::doClick);
        EmulatorsDialog emulators = (EmulatorsDialog) mp.ctrl.dialog.emulators;
        assertTrue(edt(emulators::isShowing));
        user(emulators.emulatorsPanel1.emulatorCheckBoxes[1]::doClick);
        ProgramFixture.waitFor(() -> ECU.mem.readings.injEmuState.getBit(1), 10);
        user(() -> emulators.setVisible(false));
    }

    @Test
    void correctionsWindowFromTheToolbarSetsACylinderCorrection() throws Exception {
        user(mp.ctrl.button.toolbarCorrections::doClick);
        CorrectionsDialog corrections = (CorrectionsDialog) mp.ctrl.dialog.corrections;
        assertTrue(edt(corrections::isShowing));
        // Item 320 of cylinder 1's combo is expected to store 20 in additiveCorrection[1], so the
        // index and the stored value differ.
        user(() -> corrections.additiveCorrectionsPanel.correctionComboBoxes[1].setSelectedIndex(320));
        ProgramFixture.waitFor(() -> ECU.mem.settings.additiveCorrection[1].getInt() == 20, 10);
        user(() -> corrections.setVisible(false));
    }

    @Test
    void obdTabSetsCylinderBanksAndCorrection() throws Exception {
        JComboBox<?> max = mp.ctrl.comboBox.obdMaxCorrection1;
        user(() -> mp.ctrl.comboBox.obdCylBank[1].setSelectedIndex(1));
        user(() -> max.setSelectedIndex(10));
        // The shown value of item 10 is read back, and the check requires it to be non-zero, so a
        // default of 0 cannot pass.
        int value = Integer.parseInt(String.valueOf(edt(max::getSelectedItem)));
        ProgramFixture.waitFor(() -> ECU.mem.obdSettings.banks.getBit(1) && value > 0
                && ECU.mem.obdSettings.maxCorrectionBank1.getInt() == value, 10);
    }
}
