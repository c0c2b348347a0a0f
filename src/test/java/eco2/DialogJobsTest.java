/*
 * Opens dialogs that the program creates on first use: the installation wizard, the OBD wizard,
 * the extra petrol injection settings and About. Each is worked through its own named widgets, and
 * the test checks the effect on ProgramFixture.ECU or on the shown text. One connected MainProgram
 * is shared by every test. Each test closes its dialog and restores any ECU value it changed, most
 * of them in finally blocks. named and hasLabel search the component tree from
 * ProgramFixture.tree, and EcuToolJobsTest reuses named.
 */
package eco2;

import static eco2.ProgramFixture.ECU;
import static eco2.ProgramFixture.answer;
import static eco2.ProgramFixture.edt;
import static eco2.ProgramFixture.tree;
import static eco2.ProgramFixture.user;
import static eco2.ProgramFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Dialogs the program builds when first opened, used through their own widgets against the ECU stand-in. */
class DialogJobsTest {

    private static MainProgram mp;

    @BeforeAll
    static void connect() throws Exception {
        // Runs once before the tests; all of them share the returned program.
        mp = ProgramFixture.connect();
    }

    /** The component of that name under a container. */
    @SuppressWarnings("unchecked")
    static <T extends Component> T named(Container c, String name) {
        // The cast is unchecked, so a component of the wrong type fails with ClassCastException
        // where the caller assigns it, while a missing name fails here with an AssertionError that
        // names it.
        return (T) tree(c).filter(x -> name.equals(x.getName())).findFirst().orElseThrow(() -> new AssertionError("no " + name));
    }

    static boolean hasLabel(Container c, String text) {
        // Only showing labels count, so text on a hidden wizard page does not match.
        return tree(c).anyMatch(x -> x instanceof JLabel && x.isShowing() && text.equals(((JLabel) x).getText()));
    }

    @Test
    void installationWizardSetsCylindersAndStartsAutocalibration() throws Exception {
        // The wizard field is null until this first click creates the dialog, so the wait checks
        // both null and showing.
        user(mp.ctrl.button.toolbarWizard::doClick);
        waitFor(() -> mp.ctrl.dialog.wizard != null && mp.ctrl.dialog.wizard.isShowing(), 10);
        JDialog wizard = mp.ctrl.dialog.wizard;
        JComboBox<?> cylinders = named(wizard, "cylinderNumbersComboBox");
        // Picks a cylinder count other than the current one: 3 becomes 2, anything else becomes 3.
        int before = ECU.mem.settings.cylNumbers.getInt(), cyl = before == 3 ? 2 : 3;
        try {
            user(() -> cylinders.setSelectedItem(String.valueOf(cyl)));
            // cylWorking must become a mask with one bit per cylinder: for 3 cylinders, (1 << 3) -
            // 1 = 0b111.
            waitFor(() -> ECU.mem.settings.cylNumbers.getInt() == cyl && ECU.mem.settings.cylWorking.getInt() == (1 << cyl) - 1, 10);
            AbstractButton nextPage = named(wizard, "wizardNextButton"), start = named(wizard, "calibStartAutocalibrationButton");
            // Five Next clicks must reach the last page, where the autocalibration button is
            // checked.
            for (int i = 0; i < 5; i++) user(nextPage::doClick);
            assertTrue(edt(start::isShowing), "the wizard's last page has no autocalibration");
            // A non-zero gasPoints lets the later wait see the map reset to 0.
            ECU.mem.maps.gasPoints.setInt(5, false);                            // a collected gas map
            user(start::doClick);
            // The first message is answered with OK, and its returned text must mention idle.
            assertTrue(answer(JOptionPane.OK_OPTION).contains("idle"));
            waitFor(() -> ECU.mem.readings.calBitState.getInt() != 0, 10);     // command 9 runs the stand-in's calibration
            // The finished message gets a longer limit of 20, since the calibration runs first.
            assertTrue(answer(JOptionPane.OK_OPTION, 20).contains("Autocalibration has been finished"));
            waitFor(() -> ECU.mem.maps.gasPoints.getInt() == 0, 10);           // erased while the wizard shows
            user(((AbstractButton) named(wizard, "wizardFinishButton"))::doClick);
            assertTrue(edt(() -> !wizard.isShowing()));
        } finally {
            // Restores the cylinder count through the widget, so the program and the ECU agree
            // again even when the test failed midway.
            user(() -> cylinders.setSelectedItem(String.valueOf(before)));
            waitFor(() -> ECU.mem.settings.cylNumbers.getInt() == before, 10);
        }
    }

    @Test
    void obdWizardFindsTheProtocolAndTheEcus() throws Exception {
        // The OBD wizard button sits inside a tab, so it is brought to the front first.
        AdvancedJobsTest.reveal(mp, mp.ctrl.button.obdWizardConnection);
        user(mp.ctrl.button.obdWizardConnection::doClick);
        waitFor(() -> mp.ctrl.dialog.wizardObd != null && mp.ctrl.dialog.wizardObd.isShowing(), 10);
        JDialog wizard = mp.ctrl.dialog.wizardObd;
        user(((AbstractButton) named(wizard, "obdFindProtocolButton"))::doClick);
        // Bit 4 of bitReadings set on the ECU shows that the protocol search request arrived.
        waitFor(() -> ECU.mem.obdReadings.bitReadings.getBit(4), 5);          // the stand-in searches
        waitFor(() -> hasLabel(wizard, "Search completed OK.") && hasLabel(wizard, "KWP 2000 FAST"), 10);

        // A second entry, address 0x7E8 with PIDs 0xFF, makes the ECU search find two ECUs, so the
        // wizard asks which one is the engine's.
        ECU.mem.obdSettings.ecuAddress[1].setInt(0x7E8, false);             // the car has a second ECU
        ECU.mem.obdSettings.ecuPids[1].setInt(0xFF, false);
        try {
            user(((AbstractButton) named(wizard, "obdFindEcuButton"))::doClick);
            waitFor(() -> ECU.mem.obdReadings.bitReadings.getBit(6), 5);
            // The second ECU is offered as a showing button labelled 0x7E8 (8).
            waitFor(() -> hasLabel(wizard, "Select the engine ECU.") && tree(wizard)
                    .anyMatch(x -> x instanceof AbstractButton && x.isShowing() && "0x7E8 (8)".equals(((AbstractButton) x).getText())), 10);
            user(() -> tree(wizard).filter(x -> x instanceof AbstractButton && "0x7E8 (8)".equals(((AbstractButton) x).getText()))
                    .map(AbstractButton.class::cast).findFirst().get().doClick());
            // Choosing that button must write index 1 into ecuIndex.
            waitFor(() -> ECU.mem.obdSettings.ecuIndex.getInt() == 1, 10);
        } finally {
            // Removes the second entry and selects the first ECU again before closing the wizard.
            ECU.mem.obdSettings.ecuAddress[1].setInt(0, false);
            ECU.mem.obdSettings.ecuPids[1].setInt(0, false);
            ECU.mem.obdSettings.ecuIndex.setInt(0, false);
            user(((AbstractButton) named(wizard, "wizardFinishButton"))::doClick);
        }
    }

    @Test
    void extraPetrolInjectionCustomBands() throws Exception {
        // The first combo box of the extra petrol strategy list.
        JComboBox<?> strategy = mp.ctrl.comboBox.predefinedExtraPetrolSettings.get(0);
        AdvancedJobsTest.reveal(mp, strategy);
        // Going through OFF first means Custom is chosen from another entry, so the choice is a
        // change.
        user(() -> strategy.setSelectedItem("OFF"));
        user(() -> strategy.setSelectedItem("Custom"));
        waitFor(() -> mp.ctrl.dialog.extraPetrolInjection != null && mp.ctrl.dialog.extraPetrolInjection.isShowing(), 10);
        // Custom writes its start values to the ECU; extraTimeMid reaching 300 shows they have
        // arrived.
        waitFor(() -> ECU.mem.settings.extraTimeMid.getInt() == 300, 10);      // the custom strategy's start values
        user(() -> {
            mp.ctrl.comboBox.rpmActivationLow.setSelectedItem("2500");
            // The ECU holds these times in hundredths of a millisecond, so 3.0 ms arrives as 300
            // and 1.5 ms as 150, as the wait below checks.
            mp.ctrl.comboBox.petrolTimeActivationLow.setSelectedIndex(31);     // 3.0 ms
            mp.ctrl.comboBox.petrolInjectionHigh.setSelectedIndex(15);         // 1.5 ms
        });
        waitFor(() -> ECU.mem.settings.rpmLow.getInt() == 2500 && ECU.mem.settings.activationTimeLow.getInt() == 300
                && ECU.mem.settings.extraTimeHigh.getInt() == 150, 10);
        user(((AbstractButton) named(mp.ctrl.dialog.extraPetrolInjection, "epiCloseButton"))::doClick);
    }

    @Test
    void aboutUsShowsTheBrandText() throws Exception {
        String html;
        // Reads the brand's About HTML from the path in mp.softConst; try-with-resources closes
        // the stream.
        try (InputStream in = getClass().getResourceAsStream(mp.softConst.ABOUTUS_HTML)) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Keeps the first text run after the first <p>, skipping an optional <b>: from
        // <p><b>Welcome</b> it gives Welcome; (?s) lets the leading .*? span line breaks, and
        // without a match the HTML stays whole.
        String first = html.replaceAll("(?s).*?<p>(?:<b>)?([^<]+).*", "$1");
        user(mp.ctrl.button.menuAboutUs::doClick);
        waitFor(() -> mp.ctrl.dialog.aboutUs != null && mp.ctrl.dialog.aboutUs.isShowing(), 10);
        edt(() -> {
            JEditorPane text = tree(mp.ctrl.dialog.aboutUs).filter(x -> x instanceof JEditorPane).map(JEditorPane.class::cast).findFirst().get();
            assertTrue(text.isShowing());
            // The document's plain text has no tags, so the extracted run must appear in it; the
            // failure message is the expected text.
            assertTrue(text.getDocument().getText(0, text.getDocument().getLength()).contains(first), first);
            // Returns null so that the block is passed to edt as a lambda that returns a value.
            return null;
        });
        user(((AbstractButton) named(mp.ctrl.dialog.aboutUs, "aboutUsCloseButton"))::doClick);
        // Closing must hide the dialog, which is read on the event thread through edt.
        assertEquals(false, edt(mp.ctrl.dialog.aboutUs::isShowing));
    }
}
