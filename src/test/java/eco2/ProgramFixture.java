package eco2;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import stubs.ecu.EcuStandIn;

/**
 * The program as the tests see it: started once per test JVM through its start class, with a temporary home,
 * quiet preferences (no autoconnect, start frame, wizard question, updates, statistics or toolbar icons) and the Wi-Fi port
 * pointing at an in-process ECU stand-in. Never close the main window: it ends the JVM.
 */
public final class ProgramFixture {

    /**
     * A single ECU object serves every test class in the JVM.
     */
    public static final EcuStandIn ECU = new EcuStandIn(0x0103, 41, 0x1014, true);
    /**
     * This counts connect ends, so reconnect can tell a new connect from an earlier one.
     */
    private static final AtomicInteger CONNECT_ENDS = new AtomicInteger();
    private static MainProgram mp;

    private ProgramFixture() {
    }

    /** The running program, started at the first call. */
    public static synchronized MainProgram program() throws Exception {
        // Thanks to synchronized, the program starts once even if several classes ask for it at
        // the same time.
        if (mp != null) return mp;
        Path home = Files.createTempDirectory("eco2-home");
        // The shutdown hook walks the tree in reverse order, so files are deleted before their
        // folders. If the walk fails, the temporary home is left in place.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try (Stream<Path> files = Files.walk(home)) {
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            } catch (Exception e) {
                // left in the temp dir
            }
        }));
        // This must be set before the settings folder is made and Main starts, so the program
        // reads and writes under the temporary home.
        System.setProperty("user.home", home.toString());
        Path data = Files.createDirectories(home.resolve(new eco2.face.main.MainSoftConst().SETTINGS_DIR).resolve("data"));
        Files.writeString(data.resolve("preferences.cfg"), String.join("\n", "autoconnect=0", "checkOnStartV2=0",
                "askRunWizard=0", "checkForUpdates=0", "checkVersionAtECUConnect=0", "statistics=0", "rateHide=1", "visibleToolbarIcons=0",
                "socketEnabled=1", "socketIpPort=127.0.0.1:" + ECU.start(0), ""));
        Main.main(new String[]{"-jsscMode"});
        mp = MainProgram.getMainProgram(null);
        waitFor(() -> mp.ctrl != null && mp.ctrl.dialog.main.isShowing() && mp.readManager != null, 60);
        // The listener is added only after the start, so it counts only connects made by the
        // tests.
        mp.readManager.addConnectEndListener(e -> CONNECT_ENDS.incrementAndGet());
        return mp;
    }

    /** Connects the program to the stand-in by the Port menu's Wi-Fi item unless connected; waits for the connect reads. */
    public static MainProgram connect() throws Exception {
        program();
        // The program counts as ready only when both the connection and its connect reads are
        // done.
        if (mp.connectManager.getConnectState() && mp.readManager.isConnectReadEnd()) return mp;
        reconnect();
        return mp;
    }

    /** Disconnects and connects again through the Port menu's Wi-Fi item. */
    public static void reconnect() throws Exception {
        int ends = CONNECT_ENDS.get();
        edt(() -> {
            mp.connectManager.disconnect();
            JMenuItem wifi = null;
            for (int i = 0; i < mp.ctrl.misc.portMenu.getItemCount(); i++) {
                JMenuItem item = mp.ctrl.misc.portMenu.getItem(i);
                // If several items are titled "Wifi", the last one is used.
                if (item != null && "Wifi".equals(item.getText())) wifi = item;
            }
            assertTrue(wifi != null, "no Wifi item in the Port menu");
            wifi.doClick();
        });
        // A higher count proves that this connect finished, not an older one.
        waitFor(() -> CONNECT_ENDS.get() > ends && mp.readManager.isConnectReadEnd(), 30);
        // This empty call lets events queued by the connect run before the caller goes on.
        edt(() -> { });
    }

    /** Shows a tab of the main tab pane as a user would: by its start-page button, or by the tab once the pane shows. */
    public static void showTab(Component tab) throws Exception {
        eco2.face.main.MainJFrame main = (eco2.face.main.MainJFrame) mp.ctrl.dialog.main;
        user(() -> {
            String title = main.tabbPanel.getTitleAt(main.tabbPanel.indexOfComponent(tab));
            // While the start page shows, the tab pane is hidden, so the start-page button with
            // the tab's title is clicked instead.
            if (!main.welcomePanel1.isVisible()) main.tabbPanel.setSelectedComponent(tab);
            else tree(main.welcomePanel1).filter(c -> c instanceof AbstractButton && title.equals(((AbstractButton) c).getText()))
                    .map(c -> (AbstractButton) c).findFirst().get().doClick();
        });
        waitFor(tab::isShowing, 5);
    }

    /** Runs the code on the event thread and waits for it. */
    public static void edt(Runnable r) throws Exception {
        edt(() -> {
            r.run();
            return null;
        });
    }

    public static <T> T edt(Callable<T> c) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(c.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        // Exceptions thrown on the event thread are thrown again here, on the caller's thread.
        if (error.get() != null) throw error.get();
        return result.get();
    }

    /**
     * A user's action on the event thread (a click, a choice) that may open message boxes: returns when it has
     * run or a message box waits for an answer.
     */
    public static void user(Runnable r) throws Exception {
        AtomicReference<RuntimeException> error = new AtomicReference<>();
        AtomicInteger done = new AtomicInteger();
        // invokeLater is used because a modal box opened by r would keep invokeAndWait from
        // returning.
        SwingUtilities.invokeLater(() -> {
            try {
                r.run();
            } catch (RuntimeException e) {
                error.set(e);
            }
            done.set(1);
        });
        waitFor(() -> done.get() == 1 || messageBox() != null, 30);
        if (error.get() != null) throw error.get();
    }

    /** Waits for the program's message box, answers it with the option (JOptionPane.OK_OPTION, ...) and returns its message. */
    public static String answer(int option) throws Exception {
        return answer(option, 10);
    }

    public static String answer(int option, int seconds) throws Exception {
        waitFor(() -> messageBox() != null, seconds);
        return edt(() -> {
            JOptionPane p = messageBox();
            // Setting the value closes a box shown by JOptionPane's show methods, which then
            // return this option.
            p.setValue(option);
            // String.valueOf also covers messages that are not strings.
            return String.valueOf(p.getMessage());
        });
    }

    private static JOptionPane messageBox() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog) {
                Optional<Component> p = tree(((JDialog) w).getContentPane()).filter(c -> c instanceof JOptionPane).findFirst();
                if (p.isPresent()) return (JOptionPane) p.get();
            }
        }
        return null;
    }

    /** Waits until the condition holds (checked on the event thread). */
    public static void waitFor(BooleanSupplier condition, int seconds) throws Exception {
        // The condition is polled every 50 ms until the time runs out.
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // Off the event thread the check is moved onto it, so a condition may read Swing
            // state.
            if (SwingUtilities.isEventDispatchThread() ? condition.getAsBoolean() : edt(condition::getAsBoolean)) return;
        }
        fail("condition not met in " + seconds + " s");
    }

    /** The button of a window's title bar that the look and feel draws ("Close", "Iconify", "Maximize"), or null. */
    public static AbstractButton titleButton(Window w, String name) {
        return tree(w).filter(c -> c instanceof AbstractButton && name.equals(((AbstractButton) c).getAccessibleContext().getAccessibleName()))
                .map(AbstractButton.class::cast).findFirst().orElse(null);
    }

    /** All components under a container. */
    public static Stream<Component> tree(Container c) {
        // The walk is depth-first, with each parent before its children; c itself is not included.
        return Stream.of(c.getComponents()).flatMap(x -> x instanceof Container
                ? Stream.concat(Stream.of(x), tree((Container) x)) : Stream.of(x));
    }
}
