package eco2;

import static eco2.ProgramFixture.ECU;
import static eco2.ProgramFixture.answer;
import static eco2.ProgramFixture.edt;
import static eco2.ProgramFixture.user;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import eco2.face.main.MainJFrame;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** PDF reports (service report, load test and dyno report), written to the user folder's raports/. */
class ReportsTest {

    private static MainProgram mp;

    @BeforeAll
    static void connect() throws Exception {
        mp = ProgramFixture.program();
        // Written before reconnecting, because the program only reads the config block during the
        // connect reads.
        ECU.mem.config.carModel.setData("Octavia 1.6".getBytes(StandardCharsets.US_ASCII), false);
        // Without this reconnect, the service report would carry the car model read at the earlier
        // connect.
        ProgramFixture.reconnect();
    }

    /** Presses the report button and returns the text of the new report file (name prefix). */
    private static String report(AbstractButton button, String prefix) throws Exception {
        File dir = new File(mp.settingsMainDir, "raports");
        // The listing is taken before the click, so an older report with the same prefix is
        // skipped below; Files compare by path.
        File[] before = dir.listFiles();
        // user returns once the click has run or a message box is up, so the file may not exist
        // yet; hence the polling below.
        user(button::doClick);
        AtomicReference<String> text = new AtomicReference<>();
        ProgramFixture.waitFor(() -> {
            for (File f : dir.listFiles((d, n) -> n.startsWith(prefix) && n.endsWith(".pdf"))) {
                if (java.util.Arrays.asList(before).contains(f)) continue;
                // A PDF still being written fails to parse; returning false keeps waitFor polling
                // every 50 ms for up to 30 s.
                try (PdfReader r = new PdfReader(f.getPath())) {
                    text.set(new PdfTextExtractor(r).getTextFromPage(1));
                } catch (Exception e) {
                    return false;                               // still being written
                }
            }
            // If several new files match, the text of the last one parsed is kept.
            return text.get() != null;
        }, 30);
        return text.get();
    }

    @Test
    void serviceReportHoldsTheEcusData() throws Exception {
        String text = report(mp.ctrl.button.createPdfRaportService, "service_");
        // The serial and firmware texts are the ones StartTest reads from the labels after a
        // connect; the car model is the one written in setup.
        assertTrue(text.contains("2024-12345") && text.contains("1.05") && text.contains("Octavia 1.6"), text);
    }

    /** The stand-in's load test leaves a curve from the start to the stop RPM trigger in testMap1. */
    @Test
    void loadTestResultsGoIntoTheDynoReport() throws Exception {
        MainJFrame main = (MainJFrame) mp.ctrl.dialog.main;
        // Clicked only when off, so the click turns expert mode on; the finally block turns it off
        // again for the tests that follow.
        user(() -> { if (!mp.ctrl.checkBox.prefExpertMode.isSelected()) mp.ctrl.checkBox.prefExpertMode.doClick(); });
        try {
            ProgramFixture.showTab(main.tLoadTestPanel);
            user(() -> mp.ctrl.comboBox.testStopRpmTrigger.setSelectedItem("4500"));
            ProgramFixture.waitFor(() -> ECU.mem.settings.stopTestRpmTrigger.getInt() == 4500, 10);
            user(mp.ctrl.button.testStart1::doClick);
            answer(JOptionPane.OK_OPTION);
            // A non-zero first byte shows that curve 0 holds read results and not an empty buffer.
            ProgramFixture.waitFor(() -> mp.ctrl.misc.testDiagram.nr.get(0).orginalData != null
                    && mp.ctrl.misc.testDiagram.nr.get(0).orginalData[0] != 0, 20);
            byte[] results = ECU.mem.maps.testMap1.getData();
            assertArrayEquals(results, edt(() -> mp.ctrl.misc.testDiagram.nr.get(0).orginalData));
            // testMap1 is 29 records of three little-endian shorts (6 bytes each): RPM at i*6 and
            // power at i*6+2, in tenths of a kW. Offset 28*6 = 168 is the last record's RPM.
            java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(results).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            assertEquals(ECU.mem.settings.startTestRpmTrigger.getInt(), b.getShort(0));
            assertEquals(4500, b.getShort(28 * 6));            // below the curve's power peak
            int maxPower = java.util.stream.IntStream.range(0, 29).map(i -> b.getShort(i * 6 + 2)).max().getAsInt();
            float[] shown = new float[2];
            edt(() -> mp.ctrl.misc.testDiagram.getMaximumResult(0, 0, shown));
            // For a raw peak of 600, the expected value is 60.0 kW and the tolerance is 600/200 =
            // 3 kW.
            assertEquals(maxPower / 10f, shown[0], maxPower / 200f);            // the averaged curve's peak, within 5 %
            assertTrue(shown[1] <= 4500, "maximum at " + shown[1] + " RPM");  // not beyond the measured range
            String text = report(mp.ctrl.button.createPdfRaportDyno, "dyno_");
            // The dyno report prints the peak as power/RPM using the values getMaximumResult
            // filled in, e.g. 60.0kW/4500RPM.
            assertTrue(text.contains(String.format("%.1fkW/%dRPM", shown[0], (int) shown[1])) && text.contains("2024-12345"), text);
        } finally {
            user(() -> { if (mp.ctrl.checkBox.prefExpertMode.isSelected()) mp.ctrl.checkBox.prefExpertMode.doClick(); });
        }
    }

    /** A load test cut short leaves the rest of its testMap erased (0xFFFF); the curve ends there and is still shown. */
    @Test
    void loadTestCutShortStillShowsItsCurve() throws Exception {
        // 29 records × 6 bytes = 174 bytes.
        ByteBuffer b = ByteBuffer.allocate(174).order(ByteOrder.LITTLE_ENDIAN);
        // Records 0–14 hold RPM 1500, 1700 … 4300 with power 600; records 15–28 are all -1, which
        // is 0xFFFF as little-endian bytes.
        for (int i = 0; i < 29; i++) {
            b.putShort((short) (i < 15 ? 1500 + 200 * i : -1)).putShort((short) (i < 15 ? 600 : -1)).putShort((short) (i < 15 ? 1500 : -1));
        }
        // The reconnect below is what brings testMap2 into diagram curve 1; the wait then checks
        // that the bytes match exactly.
        ECU.mem.maps.testMap2.setData(b.array(), false);
        ProgramFixture.reconnect();
        ProgramFixture.waitFor(() -> Arrays.equals(b.array(), mp.ctrl.misc.testDiagram.nr.get(1).orginalData), 20);
        float[] shown = new float[2];
        // shown[0] receives the peak power in kW and shown[1] the RPM where it occurs; the raw
        // power of 600 gives 60.0 kW.
        edt(() -> mp.ctrl.misc.testDiagram.getMaximumResult(1, 0, shown));
        assertEquals(60f, shown[0], 1f);                                   // 60.0 kW, not an empty diagram
    }
}
