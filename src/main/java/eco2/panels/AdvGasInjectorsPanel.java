/*
 * Builds a titled Swing panel of nine rows of gas injector settings, each a label with an on/off,
 * time, speed or threshold combo box and, on some rows, a unit label. The constructor lays
 * everything out. setControls then reads controlId to choose one of two wirings into the shared
 * Controls object. With CTRL_BAS, only four combo boxes are handed over under the Bas fields,
 * sixteen components are hidden, and the panel and its warming-up row are registered for feature
 * and expert-mode visibility. In every other case eleven combos are handed over and rows are
 * registered under their own feature numbers. Because the choice is made inside setControls,
 * setControlId has to be called first.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AdvGasInjectorsPanel extends JPanel implements InterfaceControls {
    
    /**
     * Starts as CTRL_DEFAULT. Only CTRL_BAS selects the reduced wiring in setControls.
     */
    private Controls.ControlId controlId = Controls.ControlId.CTRL_DEFAULT;
    private JComboBox enabledWarmingUpComboBox;
    private JLabel enabledWarmingUpLabel;
    private JComboBox gasInjOrdActivThresholdComboBox;
    private JLabel gasInjOrdActivThresholdLabel;
    private JLabel gasInjOrdActivThresholdUnitLabel;
    private JComboBox gasInjOrdConsiderIgnoreComboBox;
    private JLabel gasInjOrdConsiderIgnoreLabel;
    private JComboBox injectorsBuildInComboBox;
    private JLabel injectorsBuildInLabel;
    private JComboBox injectorsOffRememberComboBox;
    private JLabel injectorsOffRememberLabel;
    private JComboBox injectorsTestingComboBox;
    private JLabel injectorsTestingLabel;
    private JComboBox maxGasInjTimeComboBox;
    private JLabel maxGasInjTimeLabel;
    private JLabel maxGasInjTimeUnitLabel;
    private JComboBox minGasInjTimeComboBox;
    private JLabel minGasInjTimeLabel;
    private JLabel minGasInjTimeUnitLabel;
    private JLabel secondsLabel;
    private JComboBox shortenTimesComboBox;
    private JLabel shortenTimesLabel;
    /**
     * The two warming-up time combos have identical 0 to 120 second items and are laid into the
     * same grid cell, column 3 of row 0.
     */
    private JComboBox warmingUpTime2ComboBox;
    private JComboBox warmingUpTimeComboBox;
    private JLabel warmingUpTimeLabel;
    
    /** Creates new form AdvGasInjectorsPanel */
    public AdvGasInjectorsPanel() {
        initComponents();
    }
    
    @Override
    public void setControls(Controls ctrl) {
        // controlId is read only here. Any value other than CTRL_BAS, including CTRL_DEFAULT and
        // null, takes the general branch.
        if (controlId == Controls.ControlId.CTRL_BAS) {
            // Basico ECU: warming-up and injector state only, on the Bas variables
            ctrl.comboBox.advEnabledWarmingUpBas = enabledWarmingUpComboBox;
            ctrl.comboBox.advWarmingUpTimeBas = warmingUpTimeComboBox;
            ctrl.comboBox.advRememberGasInjStateBas = injectorsOffRememberComboBox;
            ctrl.comboBox.advBuildInCharacterBas = injectorsBuildInComboBox;
            // Hides sixteen components outright: the second warming-up time combo and every row
            // below the warming-up row except the remember and build-in rows. None of these is
            // assigned to a ctrl field in this branch.
            for (JComponent c : new JComponent[] { warmingUpTime2ComboBox, injectorsTestingLabel, injectorsTestingComboBox,
                    minGasInjTimeLabel, minGasInjTimeComboBox, minGasInjTimeUnitLabel, maxGasInjTimeLabel, maxGasInjTimeComboBox,
                    maxGasInjTimeUnitLabel, shortenTimesLabel, shortenTimesComboBox, gasInjOrdActivThresholdLabel,
                    gasInjOrdActivThresholdComboBox, gasInjOrdActivThresholdUnitLabel, gasInjOrdConsiderIgnoreLabel,
                    gasInjOrdConsiderIgnoreComboBox }) c.setVisible(false);
            // Registers the five visible warming-up row components under number 48 with flag true:
            // the enabled combo, its label, the "by" label, the first time combo and the seconds
            // label. The panel itself is registered under 36. The hidden second time combo is left
            // out.
            for (JComponent c : new JComponent[] { enabledWarmingUpLabel, enabledWarmingUpComboBox, warmingUpTimeLabel, warmingUpTimeComboBox, secondsLabel }) ctrl.visibleFeatures.addCmp(c, 48, true);
            ctrl.visibleFeatures.addCmp(this, 36, true);
            // The panel is also registered with visibleExpertMode, which the general branch does
            // not do.
            ctrl.visibleExpertMode.addCmp(this, true);
        } else {
            // In the general wiring, all eleven combos go to ctrl under fields without the Bas
            // suffix, and this branch calls setVisible on nothing itself.
            ctrl.comboBox.advEnabledWarmingUp = enabledWarmingUpComboBox;
            ctrl.comboBox.advWarmingUpTime = warmingUpTimeComboBox;
            ctrl.comboBox.advWarmingUpTime2 = warmingUpTime2ComboBox;
            ctrl.comboBox.advInjectorsTesting = injectorsTestingComboBox;
            ctrl.comboBox.advMinGasInjTime = minGasInjTimeComboBox;
            ctrl.comboBox.advMaxGasInjTime = maxGasInjTimeComboBox;
            ctrl.comboBox.advRememberGasInjState = injectorsOffRememberComboBox;
            ctrl.comboBox.advBuildInCharacter = injectorsBuildInComboBox;
            ctrl.comboBox.advShortenTimes = shortenTimesComboBox;
            ctrl.comboBox.advGasInjOrdActivThreshold = gasInjOrdActivThresholdComboBox;
            ctrl.comboBox.advGasInjOrdConsiderIgnore = gasInjOrdConsiderIgnoreComboBox;
            // both warming-up time combo boxes share one grid cell; the basico warming-up feature shows the second one
            ctrl.visibleFeatures.addCmp(warmingUpTimeComboBox, 48, false);
            ctrl.visibleFeatures.addCmp(warmingUpTime2ComboBox, 48, true);
            // Rows are registered as groups, so one feature number covers a label, its combo and
            // any unit label together. The numbers are 10 for testing, 25 for maximal time, 5 for
            // build-in, 37 for shorten times and 44 for both injection-order rows. The minimal
            // time and remember rows get no registration here.
            for (JComponent c : new JComponent[] { injectorsTestingLabel, injectorsTestingComboBox }) ctrl.visibleFeatures.addCmp(c, 10, true);
            for (JComponent c : new JComponent[] { maxGasInjTimeLabel, maxGasInjTimeComboBox, maxGasInjTimeUnitLabel }) ctrl.visibleFeatures.addCmp(c, 25, true);
            for (JComponent c : new JComponent[] { injectorsBuildInLabel, injectorsBuildInComboBox }) ctrl.visibleFeatures.addCmp(c, 5, true);
            for (JComponent c : new JComponent[] { shortenTimesLabel, shortenTimesComboBox }) ctrl.visibleFeatures.addCmp(c, 37, true);
            for (JComponent c : new JComponent[] { gasInjOrdActivThresholdLabel, gasInjOrdActivThresholdComboBox, gasInjOrdActivThresholdUnitLabel, gasInjOrdConsiderIgnoreLabel, gasInjOrdConsiderIgnoreComboBox }) ctrl.visibleFeatures.addCmp(c, 44, true);
        }
    }

    public Controls.ControlId getControlId() {
        return controlId;
    }
    
    /**
     * Must be called before setControls to select the CTRL_BAS wiring. Changing it afterwards
     * leaves the existing wiring and hidden components as they are.
     */
    public void setControlId(Controls.ControlId ctrlId) {
        controlId = ctrlId;
    }

    /**
     * Creates every component before adding any, then fills a GridBagLayout. Column 0 holds labels
     * with weightx 1.0 that take all extra width, column 1 holds combos, and columns 2 to 4 are
     * used only by row 0 and by unit labels.
     */
    private void initComponents() {
        enabledWarmingUpLabel = new JLabel();
        enabledWarmingUpComboBox = new JComboBox();
        warmingUpTimeLabel = new JLabel();
        warmingUpTimeComboBox = new JComboBox();
        warmingUpTime2ComboBox = new JComboBox();
        secondsLabel = new JLabel();
        injectorsTestingLabel = new JLabel();
        injectorsTestingComboBox = new JComboBox();
        minGasInjTimeLabel = new JLabel();
        minGasInjTimeComboBox = new JComboBox();
        minGasInjTimeUnitLabel = new JLabel();
        maxGasInjTimeLabel = new JLabel();
        maxGasInjTimeComboBox = new JComboBox();
        maxGasInjTimeUnitLabel = new JLabel();
        injectorsOffRememberLabel = new JLabel();
        injectorsOffRememberComboBox = new JComboBox();
        injectorsBuildInLabel = new JLabel();
        injectorsBuildInComboBox = new JComboBox();
        shortenTimesLabel = new JLabel();
        shortenTimesComboBox = new JComboBox();
        gasInjOrdActivThresholdLabel = new JLabel();
        gasInjOrdActivThresholdComboBox = new JComboBox();
        gasInjOrdActivThresholdUnitLabel = new JLabel();
        gasInjOrdConsiderIgnoreLabel = new JLabel();
        gasInjOrdConsiderIgnoreComboBox = new JComboBox();

        setBorder(new SecondaryTitledBorder("Gas injectors"));
        setName("advGasInjectorsPanel");
        setLayout(new GridBagLayout());

        enabledWarmingUpLabel.setText("Gas injectors warming");
        enabledWarmingUpLabel.setName("advEnabledWarmingUpLabel");
        // Each component gets its own GridBagConstraints, so weightx, fill or ipadx from one cell
        // never leak into the next.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(enabledWarmingUpLabel, gridBagConstraints);

        enabledWarmingUpComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        enabledWarmingUpComboBox.setName("advEnabledWarmingUpComboBox");
        enabledWarmingUpComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(enabledWarmingUpComboBox, gridBagConstraints);

        // The "by" label sits between the on/off combo and the time combo, so row 0 reads as one
        // phrase across five columns.
        warmingUpTimeLabel.setText("by");
        warmingUpTimeLabel.setName("advByLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(warmingUpTimeLabel, gridBagConstraints);

        // range(0, 120, 5) yields 25 items, "0", "5", ... "120", so index i stands for i * 5
        // seconds; index 3 is "15".
        warmingUpTimeComboBox.setModel(new DefaultComboBoxModel(range(0, 120, 5)));
        warmingUpTimeComboBox.setName("advWarmingUpTimeComboBox");
        warmingUpTimeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(warmingUpTimeComboBox, gridBagConstraints);

        // This combo has the same items and the same cell (3, 0) as the first time combo.
        // GridBagLayout draws the two over each other whenever both are visible.
        warmingUpTime2ComboBox.setModel(new DefaultComboBoxModel(range(0, 120, 5)));
        warmingUpTime2ComboBox.setName("advWarmingUpTimeComboBox");
        warmingUpTime2ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(warmingUpTime2ComboBox, gridBagConstraints);

        secondsLabel.setText("[s]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(secondsLabel, gridBagConstraints);

        injectorsTestingLabel.setText("Gas injectors testing");
        injectorsTestingLabel.setName("advInjectorsTestingLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(injectorsTestingLabel, gridBagConstraints);

        injectorsTestingComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        injectorsTestingComboBox.setName("advInjectorsTestingComboBox");
        injectorsTestingComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(injectorsTestingComboBox, gridBagConstraints);

        minGasInjTimeLabel.setText("Minimal gas injection time");
        minGasInjTimeLabel.setName("advMinGasInjTimeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(minGasInjTimeLabel, gridBagConstraints);

        // ms(200) gives 201 items from "0,00" to "2,00" in 0.01 ms steps, so the selected index is
        // the time in hundredths of a millisecond; index 150 shows "1,50".
        minGasInjTimeComboBox.setModel(new DefaultComboBoxModel(ms(200)));
        minGasInjTimeComboBox.setName("advMinGasInjTimeComboBox");
        minGasInjTimeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(minGasInjTimeComboBox, gridBagConstraints);

        minGasInjTimeUnitLabel.setText("[ms]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(minGasInjTimeUnitLabel, gridBagConstraints);

        maxGasInjTimeLabel.setText("Maximal gas injection time");
        maxGasInjTimeLabel.setName("advMaxGasInjTimeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(maxGasInjTimeLabel, gridBagConstraints);

        // off(range(20, 50, 1)) gives 32 items: "OFF" at index 0, then "20" to "50". Index i for i
        // >= 1 shows i + 19 ms, so index 1 is "20".
        maxGasInjTimeComboBox.setModel(new DefaultComboBoxModel(off(range(20, 50, 1))));
        maxGasInjTimeComboBox.setName("advMaxGasInjTimeComboBox");
        maxGasInjTimeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(maxGasInjTimeComboBox, gridBagConstraints);

        maxGasInjTimeUnitLabel.setText("[ms]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(maxGasInjTimeUnitLabel, gridBagConstraints);

        injectorsOffRememberLabel.setText("Remember turned-off gas injectors");
        injectorsOffRememberLabel.setName("advinjectorsOffRememberLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(injectorsOffRememberLabel, gridBagConstraints);

        injectorsOffRememberComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        injectorsOffRememberComboBox.setName("advInjectorsOffRememberComboBox");
        injectorsOffRememberComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(injectorsOffRememberComboBox, gridBagConstraints);

        injectorsBuildInLabel.setText("Build-in characteristics");
        injectorsBuildInLabel.setName("advinjBuildInLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(injectorsBuildInLabel, gridBagConstraints);

        injectorsBuildInComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        injectorsBuildInComboBox.setName("advInjBuildInComboBox");
        injectorsBuildInComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(injectorsBuildInComboBox, gridBagConstraints);

        shortenTimesLabel.setText("Allow shorter injection times");
        shortenTimesLabel.setName("advShortenTimesLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(shortenTimesLabel, gridBagConstraints);

        shortenTimesComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        shortenTimesComboBox.setName("advShortenTimesComboBox");
        shortenTimesComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(shortenTimesComboBox, gridBagConstraints);

        gasInjOrdActivThresholdLabel.setText("Injection order change above");
        gasInjOrdActivThresholdLabel.setName("advGasInjOrdActivThresholdLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(gasInjOrdActivThresholdLabel, gridBagConstraints);

        // range(0, 5000, 100) yields 51 items, and index i shows i * 100 rpm; index 25 is "2500".
        gasInjOrdActivThresholdComboBox.setModel(new DefaultComboBoxModel(range(0, 5000, 100)));
        gasInjOrdActivThresholdComboBox.setName("advGasInjOrdActivThresholdComboBox");
        gasInjOrdActivThresholdComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(gasInjOrdActivThresholdComboBox, gridBagConstraints);

        gasInjOrdActivThresholdUnitLabel.setText("[rpm]");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(gasInjOrdActivThresholdUnitLabel, gridBagConstraints);

        gasInjOrdConsiderIgnoreLabel.setText("Ignore injection order change during autocalibration");
        gasInjOrdConsiderIgnoreLabel.setName("advGasInjOrdConsiderIgnoreLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(gasInjOrdConsiderIgnoreLabel, gridBagConstraints);

        gasInjOrdConsiderIgnoreComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        gasInjOrdConsiderIgnoreComboBox.setName("advGasInjOrdConsiderIgnoreComboBox");
        gasInjOrdConsiderIgnoreComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(gasInjOrdConsiderIgnoreComboBox, gridBagConstraints);

    }

    /** Combo items from..to by step. */
    private static String[] range(int from, int to, int step) {
        // The length uses truncating division, so to is included only when step divides to - from.
        // range(0, 120, 5) gives (120 - 0) / 5 + 1 = 25 items. A step of 0 throws
        // ArithmeticException.
        String[] items = new String[(to - from) / step + 1];
        for (int i = 0; i < items.length; i++) items[i] = String.valueOf(from + i * step);
        return items;
    }

    /** Combo items for a time in 0.01 ms steps: index i is "i/100,i%100" [ms]. */
    private static String[] ms(int to) {
        String[] items = new String[to + 1];
        // i / 100 gives the whole milliseconds, and %02d pads i % 100 to two digits. So i = 5
        // gives "0,05" and i = 123 gives "1,23"; the comma comes from the format string.
        for (int i = 0; i <= to; i++) items[i] = String.format("%d,%02d", i / 100, i % 100);
        return items;
    }

    /** "OFF" followed by the given items (the binder's special index 0). */
    private static String[] off(String[] values) {
        // Shifts every item one place right, so item k of values lands at index k + 1.
        // off(range(20, 50, 1)) has 32 items with "20" at index 1, and an empty values array gives
        // just "OFF".
        String[] items = new String[values.length + 1];
        items[0] = "OFF";
        System.arraycopy(values, 0, items, 1, values.length);
        return items;
    }

}
