/*
 * Modal Swing dialog that runs actuator tests by writing command codes and settings through the
 * memory objects reached via MainProgram. The constructor builds the layout and wires most
 * buttons, but bind must run before the dialog is shown, because it sets mp and creates the rpm
 * listener that componentShown registers. While the dialog is visible, the fuel pump delay setting
 * is swapped for an on/off marker, and the original value is written back on hide and on close.
 * Any positive rpm reading closes the dialog with a warning. Firing an injector sends its command,
 * locks the other buttons and starts a timer that blinks that injector's bit in an interface state
 * until condition bit 13 clears.
 */
package eco2.dialogs;

import eco2.InterfaceCustomBind;
import eco2.InterfaceEnabled;
import eco2.MainProgram;

import eg.components.GradientPanel;
import eg.plaf.subway.SwayLookAndFeel;
import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;
import eg.sway.border.SecondaryTitledBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Also acts as a level-enabled component, where the level is the cylinder count that decides how
 * many injector buttons are visible.
 */
public class ActuatorsTestsDialog extends javax.swing.JDialog implements InterfaceCustomBind, InterfaceEnabled {

    MainProgram mp;
    private static int index = 0;
    /**
     * Command codes for injectors 0 to 7, indexed by injector number, so injector index 2 sends
     * 43.
     */
    private static final int[] fireInjCommands = {41, 42, 43, 44, 45, 46, 47, 48};
    private VmListenerChange rpmVmChangeListener;
    private JButton checkTightnessButton;
    private JButton drainSystemButton;
    private JButton fuelPumpButton;
    private JPanel fuelPumpPanel;
    public GradientPanel gradientPanel1;
    private JButton injector1Button;
    private JButton injector2Button;
    private JButton injector3Button;
    private JButton injector4Button;
    private JButton injector5Button;
    private JButton injector6Button;
    private JButton injector7Button;
    private JButton injector8Button;
    private JPanel injectorsActivationPanel;
    private JPanel jPanel3;
    private JButton switchTestButton;
    private JPanel switchTestPanel;
    private JButton valveButton;
    /**
     * Created on the first tightness-button click and reused after that.
     */
    private TightnessDialog tightnessDialog;
    /**
     * Fuel pump delay read when the dialog is shown; written back on hide and on close.
     */
    private int origFPState;
    /**
     * True when the delay holds -2 (pump on), false when it holds -1 (pump off).
     */
    private boolean fuelPumpState;
    /**
     * Cylinder count clamped to 2..8 by setLevelEnabled; it is the number of injector buttons
     * shown.
     */
    private int cylsCar;
    private JButton[] injButtons;
    private VmListenerChange cylNumChangeListener;

    public ActuatorsTestsDialog(java.awt.Frame parent) {
        super(parent, true);
        initComponents();
        getRootPane().setWindowDecorationStyle(JRootPane.PLAIN_DIALOG);
        // Index i holds the button for injector i, which lets setLevelEnabled and
        // setNonInjectorsEnabled loop over them.
        injButtons = new JButton[] {injector1Button, injector2Button, injector3Button, injector4Button,
                injector5Button, injector6Button, injector7Button, injector8Button};
        // Keeps the visible injector buttons in step with changes to the cylinder-count setting
        // while the dialog is open.
        cylNumChangeListener = new VmListenerChange() {
            @Override
            public void changeListener(VmVariable pVar) {
                setLevelEnabled(pVar.getInt());
            }
        };
        // On dispose, restores the original pump delay and detaches both listeners, so a disposed
        // dialog stops reacting to rpm or cylinder-count changes.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                super.windowClosed(e);
                mp.mem.settings.fuelPumpDelay.setInt(origFPState, true);
                mp.mem.settings.fuelPumpDelay.write();
                mp.mem.settings.cylNumbers.removeChangeListener(cylNumChangeListener);
                mp.mem.readings.rpm.removeChangeListener(rpmVmChangeListener);
            }
        });
        // Each time the dialog appears, it re-reads the state it depends on, because the same
        // instance can be shown many times.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                super.componentShown(e);
                // The pump panel appears only when the visible ECU type has feature 6; the pack is
                // deferred so that it runs after this visibility change has been processed.
                fuelPumpPanel.setVisible(mp.ctrl.visibleEcuType.isEcuFeature(6));
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        pack();
                    }
                });
                // rpmVmChangeListener exists only after bind, so bind must have run before the
                // first show.
                mp.mem.readings.rpm.addChangeListener(rpmVmChangeListener);
                mp.mem.settings.fuelPumpDelay.read();
                origFPState = mp.mem.settings.fuelPumpDelay.getInt();
                // -2 and -1 are treated as the pump markers. Any other value is an ordinary delay,
                // so it is replaced by -1 for the session: with an original value of 3, the code
                // writes -1, the state becomes off, and 3 is written back on hide or close.
                switch (origFPState) {
                    case -2:
                        fuelPumpState = true;
                        break;
                    case -1:
                        fuelPumpState = false;
                        break;
                    default:
                        mp.mem.settings.fuelPumpDelay.setInt(-1, true);
                        mp.mem.settings.fuelPumpDelay.write();
                        fuelPumpState = false;
                }
                setButtonText();
                // Applies the current cylinder count once before listening for changes, so the
                // buttons are right even when no change ever arrives.
                setLevelEnabled(mp.mem.settings.cylNumbers.getInt());
                mp.mem.settings.cylNumbers.addChangeListener(cylNumChangeListener);
                setLocationRelativeTo(mp.ctrl.dialog.main);
            }

            @Override
            public void componentHidden(ComponentEvent e) {
                super.componentHidden(e);
                // Hiding and closing both restore the saved delay, so the pump marker set in this
                // dialog does not outlive it.
                mp.mem.settings.fuelPumpDelay.setInt(origFPState, true);
                mp.mem.settings.fuelPumpDelay.write();
            }
        });
        // Toggles between the two markers, writing -1 when the pump is on and -2 when it is off,
        // and then flips the local state to match what was written.
        fuelPumpButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int nextValue;
                if (fuelPumpState) {
                    nextValue = -1;
                } else {
                    nextValue = -2;
                }
                mp.mem.settings.fuelPumpDelay.setInt(nextValue, true);
                mp.mem.settings.fuelPumpDelay.write();
                fuelPumpState = !fuelPumpState;
                setButtonText();
            }
        });
        switchTestButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Command 39 starts the switch test; nothing is read back here.
                mp.mem.cmd.command.setInt(39, false);
                mp.mem.cmd.command.write();
            }
        });
        valveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reads conditions4 before sending command 40, so the cached condition bits are
                // fresh when the valve command goes out.
                mp.mem.readings.conditions4.read();
                mp.mem.cmd.command.setInt(40, false);
                mp.mem.cmd.command.write();
            }
        });
        // Each injector button passes its zero-based index only after the drain check returns
        // true.
        injector1Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (checkIfDrained()) fireInjector(0);
            }
        });
        injector2Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (checkIfDrained()) fireInjector(1);
            }
        });
        injector3Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (checkIfDrained()) fireInjector(2);
            }
        });
        injector4Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (checkIfDrained()) fireInjector(3);
            }
        });
        injector5Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (checkIfDrained()) fireInjector(4);
            }
        });
        injector6Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (checkIfDrained()) fireInjector(5);
            }
        });
        injector7Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (checkIfDrained()) fireInjector(6);
            }
        });
        injector8Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (checkIfDrained()) fireInjector(7);
            }
        });
    }

    /**
     * The button's name is switched between two language keys, and the language container is
     * reloaded so that the button shows the enable or disable wording.
     */
    private void setButtonText() {
        if (fuelPumpState) {
            fuelPumpButton.setName("advActPumpDisable");
        } else {
            fuelPumpButton.setName("advActPumpEnable");
        }
        mp.lang.reloadContainer(this);
    }

    /**
     * Called once after construction. Besides storing mp, it wires the two buttons that open other
     * dialogs and builds the rpm listener, and all of these need mp.
     */
    @Override
    public void bind(MainProgram pMp) {
        mp = pMp;
        // Registers the pump panel with the ECU-type feature control under feature 6, so its
        // visibility also follows later ECU-type changes.
        mp.ctrl.visibleEcuType.addCmpFeature(fuelPumpPanel, 6, true);
        checkTightnessButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The tightness dialog is built and registered for password preview closing,
                // custom binding and translation only once, then reused.
                if (tightnessDialog == null) {
                    tightnessDialog = new TightnessDialog(mp.ctrl.dialog.main);
                    mp.passwordProtection.addPreviewCloseDialog(tightnessDialog);
                    mp.loadCustomBind(tightnessDialog);
                    mp.lang.addContainer(tightnessDialog, false);
                    mp.lang.reloadContainer(tightnessDialog);
                }
                tightnessDialog.setLocationRelativeTo(mp.ctrl.dialog.main);
                tightnessDialog.setVisible(true);
            }
        });
        drainSystemButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The drain dialog is kept in the shared dialog holder, so it is created once and
                // any other code that reads that field gets the same instance.
                if (mp.ctrl.dialog.drainSystem == null) {
                    mp.ctrl.dialog.drainSystem = new DrainSystemDialog(mp.ctrl.dialog.main);
                    mp.passwordProtection.addPreviewCloseDialog(mp.ctrl.dialog.drainSystem);
                    mp.loadCustomBind(mp.ctrl.dialog.drainSystem);
                    mp.lang.addContainer(mp.ctrl.dialog.drainSystem, false);
                    mp.lang.reloadContainer(mp.ctrl.dialog.drainSystem);
                }
                mp.ctrl.dialog.drainSystem.setLocationRelativeTo(mp.ctrl.dialog.main);
                // The rpm listener is detached before the drain dialog opens, so a later nonzero
                // rpm no longer closes this dialog. In this class, it is added back only by
                // componentShown or enableRpmCheck.
                mp.mem.readings.rpm.removeChangeListener(rpmVmChangeListener);
                mp.ctrl.dialog.drainSystem.setVisible(true);
            }
        });
        // Closes the dialog as soon as rpm reads above zero. It detaches itself first, so further
        // readings during the dispose do not fire it again.
        rpmVmChangeListener = new VmListenerChange() {
            @Override
            public void changeListener(VmVariable vv) {
                if (vv.getInt() > 0) {
                    mp.mem.readings.rpm.removeChangeListener(rpmVmChangeListener);
                    dispose();
                    showRpmDetectedMessageDialog(mp);
                }
            }
        };
    }

    /**
     * Static so that callers without an instance can show the same warning; the text comes from
     * the language table, with English defaults.
     */
    public static void showRpmDetectedMessageDialog(MainProgram mainProgram) {
        JOptionPane.showMessageDialog(mainProgram.ctrl.dialog.main, mainProgram.lang.getValue(
                "advActError.text",
                "Actuators tests should be performed when engine is turned off!"),
                mainProgram.lang.getValue("misc.advanced.actuatorsTests", "Actuators test"),
                JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Builds four bordered sections stacked in rows 0 to 3 of the gradient panel: switch, fuel
     * pump, injectors and solenoid valves.
     */
    private void initComponents() {
        gradientPanel1 = new GradientPanel();
        switchTestPanel = new JPanel();
        switchTestButton = new JButton();
        fuelPumpPanel = new JPanel();
        fuelPumpButton = new JButton();
        injectorsActivationPanel = new JPanel();
        drainSystemButton = new JButton();
        injector1Button = new JButton();
        injector2Button = new JButton();
        injector3Button = new JButton();
        injector4Button = new JButton();
        injector5Button = new JButton();
        injector6Button = new JButton();
        injector7Button = new JButton();
        injector8Button = new JButton();
        jPanel3 = new JPanel();
        checkTightnessButton = new JButton();
        valveButton = new JButton();
        // Disposing on close is what triggers the windowClosed handler that restores the pump
        // delay.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Actuators tests");
        setName("actuatorsTestsDialog");
        setUndecorated(true);
        setResizable(false);
        gradientPanel1.setBackground(SwayLookAndFeel.getSecondaryWindow());
        gradientPanel1.setOpaque(true);
        gradientPanel1.setLayout(new GridBagLayout());
        switchTestPanel.setBorder(new SecondaryTitledBorder("Switch"));
        switchTestPanel.setName("advActSwitchTestPanel");
        switchTestPanel.setOpaque(false);
        switchTestButton.setText("Switch test");
        switchTestButton.setName("advActSwitchTestButton");
        switchTestPanel.add(switchTestButton);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        gradientPanel1.add(switchTestPanel, gridBagConstraints);
        fuelPumpPanel.setBorder(new SecondaryTitledBorder("Fuel Pump"));
        fuelPumpPanel.setName("advActPumpTestPanel");
        fuelPumpPanel.setOpaque(false);
        fuelPumpButton.setText("Enable fuel pump");
        // The empty name is replaced by setButtonText each time the dialog is shown.
        fuelPumpButton.setName("");
        fuelPumpPanel.add(fuelPumpButton);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        gradientPanel1.add(fuelPumpPanel, gridBagConstraints);
        injectorsActivationPanel.setBorder(new SecondaryTitledBorder("Injectors activation test"));
        injectorsActivationPanel.setName("advActInjTestPanel");
        injectorsActivationPanel.setOpaque(false);
        injectorsActivationPanel.setLayout(new GridBagLayout());
        drainSystemButton.setText("Drain system");
        drainSystemButton.setName("advActDrainSystemButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The drain button spans all four injector columns in row 0, above the injector grid.
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.insets = new Insets(5, 0, 15, 0);
        injectorsActivationPanel.add(drainSystemButton, gridBagConstraints);
        injector1Button.setText("Wtryskiwacz 1");
        injector1Button.setName("gasInjectorTestButton1");
        gridBagConstraints = new GridBagConstraints();
        // The injector buttons fill a four-column, two-row grid, with injectors 2k+1 and 2k+2
        // sharing column k in rows 1 and 2.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        injectorsActivationPanel.add(injector1Button, gridBagConstraints);
        injector2Button.setText("Wtryskiwacz 2");
        injector2Button.setName("gasInjectorTestButton2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        injectorsActivationPanel.add(injector2Button, gridBagConstraints);
        injector3Button.setText("Wtrtyskiwacz 3");
        injector3Button.setName("gasInjectorTestButton3");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        injectorsActivationPanel.add(injector3Button, gridBagConstraints);
        injector4Button.setText("Wtryskiwacz 4");
        injector4Button.setName("gasInjectorTestButton4");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        injectorsActivationPanel.add(injector4Button, gridBagConstraints);
        injector5Button.setText("Wtryskiwacz 5");
        injector5Button.setName("gasInjectorTestButton5");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        injectorsActivationPanel.add(injector5Button, gridBagConstraints);
        injector6Button.setText("Wtryskiwacz 6");
        injector6Button.setName("gasInjectorTestButton6");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        injectorsActivationPanel.add(injector6Button, gridBagConstraints);
        injector7Button.setText("Wtryskiwacz 7");
        injector7Button.setName("gasInjectorTestButton7");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        injectorsActivationPanel.add(injector7Button, gridBagConstraints);
        injector8Button.setText("Wtryskiwacz 8");
        injector8Button.setName("gasInjectorTestButton8");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        injectorsActivationPanel.add(injector8Button, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        gradientPanel1.add(injectorsActivationPanel, gridBagConstraints);
        jPanel3.setBorder(new SecondaryTitledBorder("Solenoid Valves Tightnes Test"));
        jPanel3.setName("advActSolValveTestPanel");
        jPanel3.setOpaque(false);
        checkTightnessButton.setText("Check tightness");
        checkTightnessButton.setName("advActSolValveTightnessTestButton");
        jPanel3.add(checkTightnessButton);
        valveButton.setText("Open Solenoid Valves");
        valveButton.setName("advActsolValveOpenButton");
        jPanel3.add(valveButton);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gradientPanel1.add(jPanel3, gridBagConstraints);
        getContentPane().add(gradientPanel1, BorderLayout.CENTER);
        pack();
    }

    /**
     * Clamps the requested count to 2..8 and shows only the first cylsCar buttons: a count of 5
     * shows injectors 1 to 5, a count of 12 shows all 8, and 0 shows 2. The dialog is then
     * repacked to fit.
     */
    @Override
    public void setLevelEnabled(int pLevel) {
        cylsCar = pLevel;
        if (cylsCar > 8) cylsCar = 8;
        if (cylsCar < 2) cylsCar = 2;
        for (int i = 0; i < 8; i++) {
            if (cylsCar > i) {
                injButtons[i].setVisible(true);
            } else {
                injButtons[i].setVisible(false);
            }
        }
        validate();
        pack();
    }

    @Override
    public int getLevelEnabled() {
        return cylsCar;
    }

    /**
     * Checks rpm once with a fresh read. If the engine is already turning, it warns and disposes;
     * otherwise it arms the listener so that a later nonzero rpm closes the dialog.
     */
    public synchronized void enableRpmCheck() {
        mp.mem.readings.rpm.read();
        if (mp.mem.readings.rpm.getInt() > 0) {
            showRpmDetectedMessageDialog(mp);
            dispose();
        } else {
            mp.mem.readings.rpm.addChangeListener(rpmVmChangeListener);
        }
    }

    /**
     * Returns true only when gas pressure is at most 70 and the warning has been shown before.
     * Because injWarned starts false, the first injector click after construction always shows the
     * warning and fires nothing.
     */
    private boolean checkIfDrained() {
        if (mp.mem.readings.pressGas.getInt() > 70 || !injWarned) {
            JOptionPane.showMessageDialog(
                    mp.ctrl.dialog.actuatorsTests,
                    new JLabel("<html><body style='width: 600'>" + mp.lang.getValue(
                            "advActInjTestWarnMessage.value",
                            "Please make sure gas system is drained, and manual valve at gas tank is closed before testing injectors")
                            + "</body></html>"),
                    mp.lang.getValue("advActInjTestPanel", "Injectors activation test"),
                    JOptionPane.WARNING_MESSAGE);
            // After one warning, later clicks are blocked only by pressure above 70, and the
            // warning is shown again on each of those clicks.
            injWarned = true;
            return false;
        }
        return true;
    }

    private boolean injWarned = false;
    /**
     * Index of the injector under test, or -1 when none is active; setNonInjectorsEnabled uses it
     * to choose which injector buttons stay enabled.
     */
    private int injNum = -1;
    /**
     * Swing timer that ticks every 200 ms on the event thread, following condition bit 13 and
     * blinking the active injector's indicator.
     */
    private Timer timer = new Timer(200, new ActionListener() {
        // Carries over between runs because it is never reset when the timer stops, so a new run
        // may start on either phase of the blink.
        boolean previousState = false;
        boolean firstTry = true;
        boolean readSuccess;

        @Override
        public void actionPerformed(ActionEvent e) {
            // conditions4 is read only on the first tick of each run; later ticks test bit 13 on
            // whatever value conditions4 holds at that moment.
            if (firstTry) {
                mp.mem.readings.conditions4.read();
                try {
                    // This sleep blocks the event thread for half a second after the read.
                    Thread.sleep(500);
                } catch (InterruptedException ex) {}
                firstTry = false;
            }
            // When bit 13 is clear, the run ends: the indicator is cleared, injNum goes back to
            // -1, all buttons are re-enabled and the timer stops. firstTry is reset so that the
            // next run reads again.
            if (!mp.mem.readings.conditions4.getBit(13)) {
                mp.ctrl.iface.injectorsActiveState.setStateEmulator(0);
                firstTry = true;
                injNum = -1;
                setNonInjectorsEnabled(true);
                timer.stop();
                return;
            }
            // Alternates between the single-bit mask of the active injector and zero on each tick;
            // for injNum 3, the emulated state flips between 8 and 0 every 200 ms.
            if (previousState) {
                mp.ctrl.iface.injectorsActiveState.setStateEmulator(1 << injNum);
            } else {
                mp.ctrl.iface.injectorsActiveState.setStateEmulator(0);
            }
            previousState = !previousState;
        }
    });

    /**
     * 
     * @param injNumber number of injector from 0-7
     */
    private void fireInjector(int injNumber) {
        // A fresh read decides which case applies: bit 13 clear means no test is running.
        mp.mem.readings.conditions4.read(0, true);
        if (!mp.mem.readings.conditions4.getBit(13)) {
            // Starting a test: the injector's command is sent, injNum is recorded before the
            // buttons are locked so that this injector's button stays enabled, and then the timer
            // starts.
            mp.mem.cmd.command.setInt(fireInjCommands[injNumber], false);
            mp.mem.cmd.command.write(0, true, false);
            injNum = injNumber;
            setNonInjectorsEnabled(false);
            timer.start();
        } else {
            // While a test is running, only the active injector's button resends its command;
            // clicks on any other injector do nothing.
            if (injNumber == injNum) {
                mp.mem.cmd.command.setInt(fireInjCommands[injNumber], false);
                mp.mem.cmd.command.write(0, true, false);
            }
        }
    }

    /**
     * Toggles every non-injector button, and enables only the injector buttons whose index matches
     * injNum, or all of them when injNum is -1. Callers must set injNum before calling.
     */
    private void setNonInjectorsEnabled(boolean enabled) {
        switchTestButton.setEnabled(enabled);
        fuelPumpButton.setEnabled(enabled);
        drainSystemButton.setEnabled(enabled);
        valveButton.setEnabled(enabled);
        checkTightnessButton.setEnabled(enabled);
        for (int i = 0; i < injButtons.length; i++) {
            injButtons[i].setEnabled(i == injNum || injNum == -1);
        }
    }
}
