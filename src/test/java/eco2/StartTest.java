package eco2;

import static eco2.ProgramFixture.ECU;
import static eco2.ProgramFixture.edt;
import static eco2.ProgramFixture.user;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eco2.face.main.MainJFrame;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import javax.swing.AbstractButton;
import org.junit.jupiter.api.Test;

/** Start and connect: the program as its start class brings it up, on the ECU stand-in. */
class StartTest {

    @Test
    void startShowsTheMainWindowItsTabsAndTheStartPage() throws Exception {
        MainJFrame main = (MainJFrame) ProgramFixture.program().ctrl.dialog.main;
        assertTrue(main.getTitle().startsWith("EG Configuration Center"));
        // titleButton finds buttons by accessible name; it returns null when the look and feel
        // draws no such button.
        assertTrue(edt(() -> ProgramFixture.titleButton(main, "Iconify") != null && ProgramFixture.titleButton(main, "Close") != null));
        AbstractButton nozzle = ProgramFixture.program().ctrl.button.toolbarNozzle;
        assertTrue(edt(() -> nozzle.getIcon() == null && !nozzle.getText().isEmpty()));   // toolbar icons saved off, labels on
        assertEquals(List.of("Petrol", "Gas", "Changeover", "Calibration", "Map", "Advanced", "OBD", "Oscilloscope"),
                edt(() -> IntStream.range(0, 8).mapToObj(main.tabbPanel::getTitleAt).collect(Collectors.toList())));
        AbstractButton gas = edt(() -> ProgramFixture.tree(main.welcomePanel1).filter(c -> c instanceof AbstractButton
                && "Gas".equals(((AbstractButton) c).getText())).map(c -> (AbstractButton) c).findFirst().get());
        user(gas::doClick);
        // Index 1 is "Gas" in the tab order asserted above.
        assertTrue(edt(() -> main.tabbPanel.isShowing() && main.tabbPanel.getSelectedIndex() == 1 && !main.welcomePanel1.isVisible()));
    }

    @Test
    void connectReadsTheEcuAndShowsItsIdentityAndReadings() throws Exception {
        MainProgram mp = ProgramFixture.program();
        ProgramFixture.reconnect();
        assertEquals("2024-12345", edt(mp.ctrl.label.srvSerialNumberValue::getText));
        assertEquals("1.05", edt(mp.ctrl.label.menuFirmwareVersionValue::getText));
        ProgramFixture.waitFor(() -> Math.abs(Integer.parseInt(mp.ctrl.label.readRpm.getText()) - ECU.mem.readings.rpm.getInt()) <= 20, 5);
    }
}
