/*
 * Runs the program's ELM327 jobs end to end over a real serial path. A socat process links two
 * pseudo-terminals: the program opens the one at PORT, and a daemon thread hands the other to
 * ADAPTER. All tests share static state: the MainProgram from ProgramFixture.connect, the
 * ElmCommunicator ELM whose status marks when a connect or disconnect is done, and ADAPTER, whose
 * parameter maps are checked after programming. Each test starts with elmConnected, which returns
 * at once when already OBD_CONNECTED, so tests can run in any order and the one that ends
 * disconnected is followed by a fresh connect. stop disconnects and resets the OBD tab selections,
 * then removes socat and its files in a finally block.
 */
package eco2;

import static eco2.ProgramFixture.answer;
import static eco2.ProgramFixture.edt;
import static eco2.ProgramFixture.tree;
import static eco2.ProgramFixture.user;
import static eco2.ProgramFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eco2.panels.obd.ElmObdReadingsPanel;
import eg.elm.ElmCommunicator;
import eg.elm.ElmCommunicatorStatus;
import eg.elm.obd.DataParameter;
import java.awt.Container;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.elm.Elm327StandIn;

/** The OBD tab's and readings window's ELM327 jobs against the ELM327 stand-in on a socat pty linked to /dev/ttyUSB58 (root). */
class ElmJobsTest {

    /**
     * The program sees this path as a serial port; socat creates it as a symlink to a pty.
     */
    private static final Path PORT = Paths.get("/dev/ttyUSB58");
    private static final ElmCommunicator ELM = ElmCommunicator.getElmCommunicator();
    /**
     * Answers the program's commands on the second pty; its pp and ppOn maps are read after the
     * adapter is programmed.
     */
    private static final Elm327StandIn ADAPTER = new Elm327StandIn();
    private static MainProgram mp;
    private static Process socat;
    /**
     * The second pty link, placed in a fresh temp directory so stop can delete the link and then
     * the directory.
     */
    private static Path car;

    @BeforeAll
    static void standIn() throws Exception {
        mp = ProgramFixture.connect();
        if (Files.isSymbolicLink(PORT) && !Files.exists(PORT)) Files.delete(PORT); // left behind by a killed socat
        // Files.exists follows the link, so this fails only when the path leads to a live pty or
        // device.
        assertFalse(Files.exists(PORT), PORT + " is in use");
        car = Files.createTempDirectory("elm").resolve("standin");
        // raw,echo=0 on both ends passes bytes unaltered and does not echo commands back;
        // inheritIO sends socat's messages to the test output.
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + PORT, "pty,raw,echo=0,link=" + car).inheritIO().start();
        // socat makes the links after start returns, so both are awaited before anything opens
        // them.
        waitFor(() -> Files.exists(PORT) && Files.exists(car), 10);
        Thread t = new Thread(() -> {
            try {
                // Separate input and output streams on the same pty; serve keeps this thread busy
                // for the whole run.
                ADAPTER.serve(new FileInputStream(car.toFile()), new FileOutputStream(car.toFile()));
            } catch (Exception e) {
                // An exception here ends only this thread and fails no test directly; the tests
                // then time out in their waits.
                throw new RuntimeException(e);
            }
        }, "elm-stand-in");
        // Daemon, so the blocked serve call does not keep the JVM alive after the tests.
        t.setDaemon(true);
        t.start();
    }

    @AfterAll
    static void stop() throws Exception {
        try {
            // The connect button is clicked again to disconnect when the status shows any
            // connection.
            if (ELM.getConnectionStatus() != ElmCommunicatorStatus.DISCONNECTED) user(mp.ctrl.button.elmConnectButton::doClick);
            waitFor(() -> ELM.getConnectionStatus() == ElmCommunicatorStatus.DISCONNECTED, 10);
            user(() -> { // back on the ECU's OBD pages, as the other tests expect
                mp.ctrl.misc.tabbedObdPanel.setSelectedIndex(0);
                mp.ctrl.misc.tabbedObdReadingsPanel.setSelectedIndex(0);
            });
        } finally {
            // In finally so the ptys and temp files go even if the UI cleanup throws.
            socat.destroy();
            // Bounded wait so a socat that does not exit cannot hang the run.
            socat.waitFor(5, TimeUnit.SECONDS);
            Files.deleteIfExists(PORT);
            Files.deleteIfExists(car);
            // The parent is deleted last; a directory that still holds the link could not be
            // removed.
            Files.deleteIfExists(car.getParent());
        }
    }

    /** Connects the ELM as a user does on the OBD tab's ELM 327 settings: opens the port list, picks the port, Connect. */
    private static void elmConnected() throws Exception {
        // Early return lets every test call this helper without reconnecting.
        if (ELM.getConnectionStatus() == ElmCommunicatorStatus.OBD_CONNECTED) return;
        AbstractButton connect = mp.ctrl.button.elmConnectButton;
        AdvancedJobsTest.reveal(mp, connect);
        // The port list is the sibling of the button whose first item is "Autoconnect";
        // orElseThrow fails the test if none is found.
        JComboBox<?> ports = (JComboBox<?>) tree(connect.getParent()).filter(c -> c instanceof JComboBox
                && "Autoconnect".equals(((JComboBox<?>) c).getItemAt(0))).findFirst().orElseThrow();
        user(() -> ports.setPopupVisible(true)); // opening the list searches the ports
        // PORT is only among the items once the search has finished, so the selection waits for
        // it.
        waitFor(() -> IntStream.range(0, ports.getItemCount()).anyMatch(i -> PORT.toString().equals(ports.getItemAt(i))), 10);
        user(() -> {
            ports.setSelectedItem(PORT.toString());
            ports.setPopupVisible(false);
        });
        user(connect::doClick);
        waitFor(() -> ELM.getConnectionStatus() == ElmCommunicatorStatus.OBD_CONNECTED, 30);
    }

    @Test
    void elmSettingsConnectAndShowTheAdapter() throws Exception {
        elmConnected();
        // The protocol label is filled after the connect, so it is awaited rather than read at
        // once.
        waitFor(() -> mp.ctrl.label.elmProtocolLabel.getText().contains("ISO 15765-4 (CAN 11/500)"), 10);
        // Expected texts are what ADAPTER reports; the voltage uses %.1f in the default locale so
        // it matches the program's own formatting, e.g. "14.1" or "14,1".
        assertEquals(List.of("ELM327 v1.5", "OBDII to RS232 Interpreter", "ELMSTANDIN01", String.format("%.1f", 14.1f)),
                edt(() -> Stream.of(mp.ctrl.label.elmDeviceIdLabel, mp.ctrl.label.elmDevDescLabel, mp.ctrl.label.elmDevIdentLabel,
                        mp.ctrl.label.elmBattVoltLabel).map(l -> l.getText().trim()).collect(Collectors.toList()))); // fields NUL-padded
    }

    @Test
    void obdReadingsFromTheElm() throws Exception {
        elmConnected();
        // The toolbar button opens the OBD readings dialog, which the finally block hides again.
        user(mp.ctrl.button.toolbarObd::doClick);
        try {
            waitFor(() -> mp.ctrl.misc.tabbedObdReadingsPanel.getSelectedComponent() instanceof ElmObdReadingsPanel, 10);
            for (DataParameter p : List.of(DataParameter.ENGINE_RPM, DataParameter.VEHICLE_SPEED)) {
                // The checkbox array is indexed in READABLE_PARAMETERS order.
                JCheckBox read = mp.ctrl.checkBox.elmObdToReadings[DataParameter.READABLE_PARAMETERS.indexOf(p)];
                waitFor(read::isShowing, 10);
                // Clicked only when clear, since a click on a selected box would turn its reading
                // off.
                if (!edt(read::isSelected)) user(read::doClick);
            }
            // Each reading's value label sits in the same container as its checkbox.
            Container rpm = mp.ctrl.checkBox.elmObdToReadings[DataParameter.READABLE_PARAMETERS.indexOf(DataParameter.ENGINE_RPM)].getParent();
            Container speed = mp.ctrl.checkBox.elmObdToReadings[DataParameter.READABLE_PARAMETERS.indexOf(DataParameter.VEHICLE_SPEED)].getParent();
            // RPM is matched by prefix and speed exactly, as ADAPTER's answers give 1726 and 50.
            waitFor(() -> tree(rpm).anyMatch(c -> c instanceof JLabel && ((JLabel) c).getText().startsWith("1726"))
                    && tree(speed).anyMatch(c -> c instanceof JLabel && ((JLabel) c).getText().equals("50")), 15);
            JCheckBox all = (JCheckBox) ((Container) edt(mp.ctrl.misc.tabbedObdReadingsPanel::getSelectedComponent)).getComponent(0); // "All" over the read boxes
            JCheckBox rpmRead = mp.ctrl.checkBox.elmObdToReadings[DataParameter.READABLE_PARAMETERS.indexOf(DataParameter.ENGINE_RPM)];
            // "All" is selected only while every read box is: clearing one clears it, selecting
            // that one again sets it, and the last click leaves none selected.
            if (!edt(all::isSelected)) user(all::doClick);             // every PID the car has
            user(rpmRead::doClick);                                    // but one
            assertFalse(edt(all::isSelected));
            user(rpmRead::doClick);
            assertTrue(edt(all::isSelected));
            user(all::doClick);                                        // none again
        } finally {
            user(() -> mp.ctrl.dialog.obd.setVisible(false));
        }
    }

    @Test
    void troubleCodesReadAndClearedThroughTheElm() throws Exception {
        elmConnected();
        // Page 1 of the OBD tabs holds the ELM pages, and page 1 of those the trouble codes; that
        // page is enabled only after the connect.
        JTabbedPane elmPages = (JTabbedPane) mp.ctrl.misc.tabbedObdPanel.getComponentAt(1);
        Container dtc = (Container) elmPages.getComponentAt(1);
        waitFor(() -> elmPages.isEnabledAt(1), 10);
        AdvancedJobsTest.reveal(mp, dtc);
        JList<?> codes = (JList<?>) tree(dtc).filter(c -> c instanceof JList).findFirst().orElseThrow();
        // The buttons are found by component name, so their labels may change freely.
        AbstractButton read = (AbstractButton) tree(dtc).filter(c -> "obdReadErrorsButton".equals(c.getName())).findFirst().orElseThrow();
        AbstractButton clear = (AbstractButton) tree(dtc).filter(c -> "obdEraseErrorButton".equals(c.getName())).findFirst().orElseThrow();
        user(read::doClick);
        // ADAPTER reports three stored codes.
        waitFor(() -> codes.getModel().getSize() == 3, 10);
        // String.valueOf is used because the list's element type is not known here.
        String listed = edt(() -> IntStream.range(0, 3).mapToObj(i -> String.valueOf(codes.getModel().getElementAt(i)))
                .collect(Collectors.joining("\n")));
        assertTrue(listed.contains("P0301") && listed.contains("P0171") && listed.contains("P0420"), listed);
        // Erasing shows two messages in order: an engine-off warning, then the confirmation that
        // the command went out.
        user(clear::doClick);
        assertTrue(answer(JOptionPane.OK_OPTION).contains("engine off"));
        assertEquals("Erase command is sent.", answer(JOptionPane.OK_OPTION));
        // The list empties once the erase has run.
        waitFor(() -> codes.getModel().getSize() == 0, 10);
    }

    /** Program (ELM settings, ECU "None"): the baud rate goes into programmable parameter 0C, then reset and disconnect. */
    @Test
    void adapterBaudRateProgrammed() throws Exception {
        elmConnected();
        AdvancedJobsTest.reveal(mp, mp.ctrl.button.elmEcusList[0]);
        user(mp.ctrl.button.elmEcusList[0]::doClick);
        // Picking the first ECU entry moves the status to OBD_INITIALIZED, which the programming
        // panel needs.
        waitFor(() -> ELM.getConnectionStatus() == ElmCommunicatorStatus.OBD_INITIALIZED, 10);
        Container prog = (Container) tree(mp.ctrl.dialog.main.getContentPane())
                .filter(c -> c instanceof eco2.panels.obd.ElmObdProgParPanel).findFirst().orElseThrow();
        AbstractButton program = (AbstractButton) tree(prog).filter(c -> c instanceof AbstractButton
                && "Program".equals(((AbstractButton) c).getText())).findFirst().orElseThrow();
        // The first combo box in the panel is taken as the baud-rate list.
        JComboBox<?> rate = (JComboBox<?>) tree(prog).filter(c -> c instanceof JComboBox).findFirst().orElseThrow();
        waitFor(program::isEnabled, 10);
        user(() -> rate.setSelectedItem("115200"));
        user(program::doClick);
        // Programming ends with the program disconnecting, so the status marks when it is done.
        waitFor(() -> ELM.getConnectionStatus() == ElmCommunicatorStatus.DISCONNECTED, 15);
        // pp holds the value the program wrote for each programmable parameter and ppOn the ones
        // it switched on; 115200 must arrive as "23".
        assertEquals("23", ADAPTER.pp.get("0C"));
        assertTrue(ADAPTER.ppOn.contains("0C"));
    }
}
