package eco2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import eco2.controls.Controls;
import eco2.dialogs.RateDialog;
import eco2.dialogs.UpdateSoftwareDialogDecorator;
import eco2.face.main.MainSoftConst;
import eco2.memory.Memory;
import eg.components.RatingPanel;
import eg.components.UpdateSoftwareDialog;
import eg.misc.ConfigSettings;
import eg.misc.Languages;
import eg.misc.LicenceFile;
import eg.protocol.ConnectManager;
import eg.protocol.EcuMonitor;
import eg.protocol.EgProtocol;
import eg.protocol.FileMemory;
import eg.protocol.ReadManager;
import eg.protocol.layers.RsJsscLayer;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stubs.ecu.EcuStandIn;
import stubs.web.WebStandIn;

/** The maker's web services, through the program's own classes, against the web stand-in reached by the proxy setting. */
class WebServicesTest {

    /**
     * Supplies the program's constants: URLs, product IDs, the settings header and the software
     * name.
     */
    private static final SoftConst SC = new MainSoftConst();
    @TempDir
    static Path dir;
    private static WebStandIn web;

    @BeforeAll
    static void start() throws Exception {
        web = new WebStandIn(dir.resolve("web"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The proxy port is the one start returns.
        System.setProperty("http.proxyPort", String.valueOf(web.start(0)));
    }

    @AfterAll
    static void stop() {
        web.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static ConfigSettings config() {
        // A config file kept in the temp dir, built from the program's defaults.
        ConfigSettings c = new ConfigSettings(SC.DEFAULT_CONFIG_SETTINGS, dir.resolve("config.cfg").toString());
        c.setValue("checkForUpdates", "0");       // no timed checks: the tests start them
        return c;
    }

    /** Waits for a line holding the text in a record file of the stand-in. */
    private static String record(String file, String text, int seconds) throws Exception {
        Path f = dir.resolve("web").resolve(file);
        List<String> lines = List.of();
        // Tries about ten times a second, treats a missing file as empty, and returns the first
        // line that matches.
        for (int i = 0; i < seconds * 10; i++, Thread.sleep(100)) {
            lines = Files.exists(f) ? Files.readAllLines(f) : List.of();
            for (String l : lines) if (l.contains(text)) return l;
        }
        // fail throws before returning; its generic return type only lets it stand as a String.
        return fail("no '" + text + "' in " + file + ": " + lines);
    }

    /**
     * Called inside edt, so the component tree is walked on the event thread.
     */
    private static Stream<Component> tree(Container c) {
        return Stream.of(c.getComponents()).flatMap(x -> x instanceof Container ? Stream.concat(Stream.of(x), tree((Container) x)) : Stream.of(x));
    }

    @Test
    void updateCheckOffersTheNewerVersion() {
        UpdateSoftwareDialog d = new UpdateSoftwareDialogDecorator(null, SC.REPO_URL, "2.5.0", config(), "checkForUpdates", "lastCheckUpdateTime");
        assertEquals(1, d.checkForUpdate());
        assertTrue(d.isVisible());
        d.dispose();
    }

    @Test
    void newerLanguagePackIsDownloadedIntoLangAndOffered() throws Exception {
        MainProgram mp = ProgramFixture.program();
        mp.buildDate = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);  // the jar's Build-Date; the tests run without the jar
        Path lang = Files.createDirectories(Path.of(mp.settingsMainDir, "lang"));
        // The listing right after this call relies on the download being finished when the call
        // returns.
        new UpdateLanguagePackage(mp, SC.LANGPACK_URL, "checkForUpdates", "lastCheckUpdateTime", 0).runDownloadLanguagePackage();
        try (Stream<Path> s = Files.list(lang)) {
            // The name is lang_ followed by eight digits, the same digit count as BASIC_ISO_DATE.
            assertTrue(s.anyMatch(f -> f.getFileName().toString().matches("lang_\\d{8}\\.zip")));
        }
        assertTrue(ProgramFixture.answer(JOptionPane.OK_OPTION).contains("restart"));
    }

    @Test
    void statisticsArrive() throws Exception {
        Path data = Files.createDirectories(dir.resolve("data"));
        Files.writeString(data.resolve("statistics.sta"), "2.5.0\n1=700;2=3\n");  // earlier runs: 700 s of work
        // The constructor alone sends the statistics; "data=1=7" matches the start of the 1=700
        // entry in the file.
        new UserUseStatistics(new JFrame(), "2.5.0", LicenceFile.getPcIdString(), data.toString(), SC.REPO_URL);
        assertTrue(record("statistics.log", "stat&ver=2.5.0", 30).contains("data=1=7"));
    }

    @Test
    void ratingFromTheRateDialogArrives() throws Exception {
        MainProgram mp = ProgramFixture.program();
        ProgramFixture.user(mp.ctrl.button.menuRate::doClick);
        List<Component> all = ProgramFixture.edt(() -> Stream.of(Window.getWindows()).filter(w -> w instanceof RateDialog && w.isShowing())
                .flatMap(w -> tree(((RateDialog) w).getContentPane())).collect(Collectors.toList()));
        // A single click at x 80 on each rating panel; the log check below expects it to send
        // rate_value=4.
        ProgramFixture.edt(() -> all.stream().filter(c -> c instanceof RatingPanel)
                .forEach(c -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 80, 5, 1, false))));
        // The OK button is found by its component name, not by its text.
        JButton ok = (JButton) all.stream().filter(c -> "okButton".equals(c.getName())).findFirst().get();
        ProgramFixture.user(ok::doClick);
        assertTrue(ProgramFixture.answer(JOptionPane.OK_OPTION).contains("Thank"));
        assertTrue(record("ratings.log", "rate_key=5&rate_value=4", 15).contains("pcid=" + mp.pcIdString));
    }

    @Test
    void ecuReportArrivesAfterAConnect() throws Exception {
        EcuStandIn ecu = new EcuStandIn(0x0103, 41, 0x1014, true);
        EgProtocol egp = new EgProtocol(Const.BANDRATE, 200, 1, null, new RsJsscLayer());
        egp.setBlockSize(64);
        Memory mem = new Memory(egp);
        // The protocol stack is assembled by hand: the protocol over the jssc layer, memory
        // blocks, a connect manager, and a read manager that reads config and settings when
        // connecting.
        ConnectManager cm = new ConnectManager(egp, null, mem.config.prodId, SC.PRODUCT_IDS, mem.config.compId, Const.COMPATIBILITY_NR, null, null);
        ReadManager rm = new ReadManager(cm);
        rm.addConnectRead(mem.config.memory);
        rm.addConnectRead(mem.settings.memory);
        FileMemory fileMemory = new FileMemory(SC.SETTINGS_HEADER, "2.5.0", rm);
        rm.addConnectEndListener(new EcuMonitor("http://update.example/egproduction/insert.php", SC.SOFT_NAME, "2.5.0", "en",
                LicenceFile.getPcIdString(), dir.resolve("data").toString(), mem.config.serialNumber, mem.config.ecuVersion,
                mem.config.firmwareVersion, mem.config.allWorkingTime, mem.config.gasWorkingTime, fileMemory).getMonitorListener());
        // The address has the same host:port form as socketIpPort in the fixture's preferences.
        cm.connect("127.0.0.1:" + ecu.start(0));
        String line = record("ecu-reports.log", "allTime=1234567", 20);
        cm.disconnect();
        ecu.stop();
        // The serial is written in its MSB-first hex form and followed by a space, so a longer
        // serial cannot match.
        assertTrue(line.contains("serial=" + mem.config.serialNumber.getHexMsb() + " ") && line.contains(" settings=ecu_"), line);
    }

    @Test
    void remoteSupportStartsTeamViewer() throws Exception {
        MainProgram mp = ProgramFixture.program();
        // The stub executable is copied into the folder under the settings directory that the
        // program runs it from, then marked executable so it can start.
        Path tv = Files.createDirectories(Path.of(mp.settingsMainDir, "teamViewer", "teamviewerqs"));
        Files.copy(Path.of("stubs/teamviewer/teamviewerqs/teamviewer"), tv.resolve("teamviewer"), StandardCopyOption.REPLACE_EXISTING);
        tv.resolve("teamviewer").toFile().setExecutable(true);
        ProgramFixture.user(mp.ctrl.button.menuRemoteSupport::doClick);
        ProgramFixture.answer(JOptionPane.OK_OPTION);
        // Up to 60 s, because the program first tries to reach the internet, which is not
        // available here.
        assertTrue(ProgramFixture.answer(JOptionPane.YES_OPTION, 60).contains("Run TeamViewer"));  // no internet here
        assertTrue(ProgramFixture.answer(JOptionPane.OK_OPTION).contains("now running"));
        // The stub writes started.log when it runs, which proves the program launched it.
        ProgramFixture.waitFor(() -> Files.exists(tv.resolve("started.log")), 20);
    }

    @Test
    void licenceCheckIsRefused() throws Exception {
        assertFalse(LicenceFile.checkServer("eg_debug", LicenceFile.getPcIdString(), "http://licence.example/pliki/repository/eco2/main/index.php"));
        assertTrue(record("licence.log", "mode=eg_debug", 5).contains("refused"));
    }
}
