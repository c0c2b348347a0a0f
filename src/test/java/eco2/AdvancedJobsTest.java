/*
 * Drives the Advanced tab's controls through their Swing widgets and checks that each change
 * reaches the matching setting in ProgramFixture.ECU. One MainProgram is connected once and shared
 * by every test in the class. reveal brings a control on screen and checks that it is enabled.
 * toggle and next then change a combo box and poll the ECU variable until it matches. Tests that
 * need expert mode or a different ECU wrap their job in inExpertMode or onEcu, whose finally
 * blocks restore the preference or the connection so the shared program stays as the other tests
 * expect.
 */
package eco2;

import static eco2.ProgramFixture.ECU;
import static eco2.ProgramFixture.edt;
import static eco2.ProgramFixture.user;
import static eco2.ProgramFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eco2.panels.WelcomePanel;
import eg.protocol.VmVariable;
import java.awt.Component;
import java.awt.Window;
import java.util.Optional;
import java.util.stream.Stream;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.ecu.EcuStandIn;

/** The Advanced tab: each function group's control writes the ECU stand-in's settings. */
class AdvancedJobsTest {

    /**
     * Shared by all tests of the class and set only in connect, so each test must leave the
     * program as it found it.
     */
    private static MainProgram mp;

    @BeforeAll
    static void connect() throws Exception {
        // Runs once before any test; the ECU the tests read and write is ProgramFixture.ECU, the
        // one this program is connected to.
        mp = ProgramFixture.connect();
    }

    /** Brings a control to the front as a user does (its tabs; the start page's button first) and checks it is usable. */
    static void reveal(MainProgram mp, Component c) throws Exception {
        // The block runs through edt, so the tab selections and the tree walk happen together,
        // before the wait below.
        edt(() -> {
            JTabbedPane tabs = mp.ctrl.misc.tabbedPanel;
            Component x = c;
            // Walks up from c to the direct child of the main tabbed pane, selecting c's branch in
            // each nested tab pane on the way; c must lie somewhere under that pane.
            for (; x.getParent() != tabs; x = x.getParent()) {
                if (x.getParent() instanceof JTabbedPane) ((JTabbedPane) x.getParent()).setSelectedComponent(x);
            }
            // The title is read before any selection because, on the start page, it is the only
            // link between the tab and its WelcomePanel button.
            String title = tabs.getTitleAt(tabs.indexOfComponent(x));
            // When the main tabs are hidden, the tab is reached by clicking the WelcomePanel
            // button whose text equals the tab's title; orElseThrow fails the test when there is
            // no such button.
            if (tabs.isVisible()) tabs.setSelectedComponent(x);
            else ProgramFixture.tree(mp.ctrl.dialog.main.getContentPane()).filter(b -> b.getParent() instanceof WelcomePanel
                    && title.equals(((AbstractButton) b).getText())).map(AbstractButton.class::cast).findFirst().orElseThrow().doClick();
        });
        // Showing can lag behind the selection, so this polls with a limit of 5 rather than
        // checking once.
        waitFor(c::isShowing, 5);
        // A disabled control fails here, with its name, instead of later as an ECU value that
        // never changed.
        assertTrue(edt(c::isEnabled), c.getName() + " is disabled");
    }

    /** Switches an OFF/ON combo box to its other entry; the stand-in's bit must follow. */
    private static void toggle(JComboBox<?> cb, VmVariable ecuBits, int bit) throws Exception {
        reveal(mp, cb);
        // Index 0 means OFF with the bit clear, so on is true when the box now shows OFF and the
        // bit must become set; for example, index 0 with the bit clear selects index 1 and waits
        // for the bit to be true.
        boolean on = edt(() -> cb.getSelectedIndex() == 0);
        // The widget must mirror the ECU before the change, or a wrong mapping could pass
        // unnoticed.
        assertEquals(!on, ecuBits.getBit(bit), "the combo box does not show the ECU's bit");
        user(() -> cb.setSelectedIndex(on ? 1 : 0));
        waitFor(() -> ecuBits.getBit(bit) == on, 10);
    }

    /** Picks the next entry of a combo box whose index is the value; the stand-in's variable must hold it. */
    private static void next(JComboBox<?> cb, VmVariable ecuVar) throws Exception {
        reveal(mp, cb);
        // The index wraps around: with 4 entries and index 3 selected, the next one is 0.
        int index = edt(() -> (cb.getSelectedIndex() + 1) % cb.getItemCount());
        // The ECU must not already hold the target, or the wait below would pass without any
        // write.
        assertTrue(ecuVar.getInt() != index);
        user(() -> cb.setSelectedIndex(index));
        waitFor(() -> ecuVar.getInt() == index, 10);
    }

    /** Runs a job with the Preferences' expert mode on, as the expert-only panels need. */
    private static void inExpertMode(ThrowingRunnable job) throws Exception {
        JCheckBox expert = mp.ctrl.checkBox.prefExpertMode;
        boolean was = edt(expert::isSelected);
        // Clicks only when expert mode was off, and the finally block clicks again only in that
        // case, so the preference ends as it started even when the job throws.
        if (!was) user(expert::doClick);
        try {
            job.run();
        } finally {
            if (!was) user(expert::doClick);
        }
    }

    /** Runs a job with the program connected (by the Wi-Fi address) to another stand-in, then back to the fixture's. */
    static void onEcu(EcuStandIn other, ThrowingRunnable job) throws Exception {
        // Saved so the finally block can point the program back at the fixture's ECU.
        String standard = mp.connectManager.getSocketIpPort();
        try {
            // The value other.start(0) returns is used as the port of the local address.
            mp.connectManager.setSocketIpPort("127.0.0.1:" + other.start(0));
            ProgramFixture.reconnect();
            job.run();
        } finally {
            // Restores the address and reconnects before stopping the other ECU, so the next tests
            // run against the fixture's ECU even when the job fails.
            mp.connectManager.setSocketIpPort(standard);
            ProgramFixture.reconnect();
            other.stop();
        }
    }

    private static Optional<Window> diagram() {
        // Matches only a showing window, so a hidden diagram left over from an earlier run is
        // ignored.
        return Stream.of(Window.getWindows()).filter(w -> "diagramCorrGasPress".equals(w.getName()) && w.isShowing()).findFirst();
    }

    /**
     * Unlike Runnable, this lets jobs throw checked exceptions such as those from reveal and
     * waitFor.
     */
    interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Test
    void gasInjectorsMinimumTime() throws Exception {
        next(mp.ctrl.comboBox.advMinGasInjTime, ECU.mem.settings.minGasInjectionTime);
    }

    @Test
    void pressureDropping() throws Exception {
        toggle(mp.ctrl.comboBox.pressureDroppingOnOff, ECU.mem.settings.bitSettings4, Const.BitSettings4.petrolFuelPressureDropping);
    }

    @Test
    void gasPressureCorrectionOpensItsDiagram() throws Exception {
        // After the setting is written, the gas pressure correction diagram must open on its own;
        // it is then hidden so that it stays out of the way of later tests.
        next(mp.ctrl.comboBox.advCorrectionPressure, ECU.mem.settings.gasPressCorrection);
        waitFor(() -> diagram().isPresent(), 10);
        user(() -> diagram().get().setVisible(false));
    }

    @Test
    void firstEnrichment() throws Exception {
        toggle(mp.ctrl.comboBox.advFirstEnrichment, ECU.mem.settings.bitSettings1, Const.BitSettings1.firstEnrichment);
    }

    @Test
    void cutOff() throws Exception {
        // The cut-off combo box is only usable in expert mode.
        inExpertMode(() -> toggle(mp.ctrl.comboBox.advEnabledCutOff, ECU.mem.settings.bitSettings1, Const.BitSettings1.cutOffPetrol));
    }

    @Test
    void hotStart() throws Exception {
        toggle(mp.ctrl.comboBox.advHotStartMode, ECU.mem.settings.bitSettings1, Const.BitSettings1.hotStart);
    }

    @Test
    void petrolExtraInjection() throws Exception {
        EcuStandIn withoutAeb = new EcuStandIn(0x0103, 41, 0x1014, true);      // the panel is for ECUs without feature 33
        // Clears the extraPetrolByAEB feature bit on this second ECU before the program connects
        // to it, so the program offers the petrol extra injection panel.
        withoutAeb.mem.config.firmFeatures.setBit(Const.BitFeatures.extraPetrolByAEB, false, false);
        onEcu(withoutAeb, () -> toggle(mp.ctrl.comboBox.advPetrolExtraEnabled, withoutAeb.mem.settings.bitSettings3, Const.BitSettings3.petrolExtraInjection));
    }

    @Test
    void fuelPumpDelay() throws Exception {
        // The fuel pump delay control is also expert-only.
        inExpertMode(() -> next(mp.ctrl.comboBox.advFuelPompDelay, ECU.mem.settings.fuelPumpDelay));
    }

    @Test
    void coldVag() throws Exception {
        toggle(mp.ctrl.comboBox.advColdVagEnable, ECU.mem.settings.bitSettings4, Const.BitSettings4.coldVagEnable);
    }

    @Test
    void petrolFullOpenMode() throws Exception {
        toggle(mp.ctrl.comboBox.advPetrolFullOpenMode, ECU.mem.settings.bitSettings1, Const.BitSettings1.gasFullOpening);
    }

    @Test
    void advancementMatrixSetsTheOpeningInjector() throws Exception {
        // Bits 3 to 5 of the first petrol sequence row hold the index of the opening injector.
        VmVariable row0 = ECU.mem.settings.injPetrolSequence[0];
        // The next injector, modulo the cylinder count: with 4 cylinders and bits 3 to 5 equal to
        // 2, col is 3; with 3 it wraps to 0.
        int col = (((row0.getInt() >> 3) & 7) + 1) % ECU.mem.settings.cylNumbers.getInt();   // the car's injectors
        JCheckBox cell = mp.ctrl.checkBox.advAdvcmntChkBxs[0][col];
        reveal(mp, cell);
        user(cell::doClick);
        // Clicking cell [0][col] must write col into bits 3 to 5 of row0.
        waitFor(() -> ((row0.getInt() >> 3) & 7) == col, 10);
    }

    @Test
    void basicoEcuHasMiscAndAdvancementTabs() throws Exception {
        // On an ECU built with 0x3014 instead of 0x1014, the Advanced tab must use the basic pane
        // with exactly two tabs, the advancement panel second, while the standard pane is not
        // showing.
        onEcu(new EcuStandIn(0x0103, 41, 0x3014, true), () -> {
            JTabbedPane pane = mp.ctrl.misc.advAdvancedBasicoPane;
            reveal(mp, mp.ctrl.misc.advAdvancemementPanel);
            edt(() -> {
                assertEquals(2, pane.getTabCount());
                assertSame(mp.ctrl.misc.advAdvancemementPanel, pane.getComponentAt(1));
                assertFalse(mp.ctrl.misc.advAdvancedStandardPane.isShowing());
            });
        });
    }
}
