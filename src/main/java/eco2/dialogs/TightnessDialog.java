/*
 * Runs a gas-system tightness test in a modal dialog and reports how far gas and MAP pressure
 * drifted. Showing the dialog calls start(), which stops the test if RPM is above zero; otherwise
 * it watches RPM and bit 13 of conditions4, derives a tolerance and writes command 40. When bit 13
 * goes false, the bit listener records baseline pressures and, if the gas baseline is above 70,
 * starts a 120-tick, one-second countdown. Meanwhile the pressure listeners raise a stop flag when
 * a reading leaves baseline ± tolerance. bind() must run before the dialog is shown, because
 * start() and the listeners use mp and the listener objects it creates; closing or disposing the
 * dialog runs finish(), which resets widgets and listener state.
 */
package eco2.dialogs;

import eco2.InterfaceCustomBind;
import eco2.MainProgram;

import eg.protocol.VmListenerChange;
import eg.protocol.VmListenerChangeBit;
import eg.protocol.VmVariable;
import eg.protocol.bind.BindMethodString;

import java.awt.Frame;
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
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Class is responsible to perform and control tightness test and to display all necessary information on dialog.
 */
public class TightnessDialog extends JDialog implements InterfaceCustomBind {
    /**
     * VmVariable listener checking if RPM value is grater them zero.
     */
    private static VmListenerChange rpmVmChangeListener;
    /**
     * Static, so one listener object is shared by every instance and replaced each time bind()
     * runs; it reacts to bit 13 only while sVBitListenerActive is true.
     */
    private static VmListenerChangeBit solenoidValveBitListener;
    /**
     * Registered on gas pressure only after the baseline gasPress2 is taken; it raises the stop
     * flag and unregisters itself on the first reading outside gasPress2 ± tol.
     */
    private static VmListenerChange gasPressVmChangeListener;
    /**
     * Same role as the gas listener, but for MAP pressure compared against mapPress2.
     */
    private static VmListenerChange mapPressVmChangeListener;
    /**
     * Flag indicating if solenoid valve bit listener is active.
     */
    private static boolean sVBitListenerActive = false;

    private JLabel gasPressLabel;
    private JLabel gasPressValueLabel;
    private JPanel jPanel1;
    private JLabel mapPressLabel;
    private JLabel mapPressValueLabel;
    private JLabel messageLabel;
    private JLabel messageLabel1;
    private JLabel messageLabel2;
    private JButton okButton;
    private JProgressBar progressBar;
    /**
     * Created anew by each startCountdown call; finish() stops it when it exists.
     */
    private Timer timer;
    /**
     * Assigned only in bind(); start(), finish() and all listeners dereference it without a check.
     */
    private MainProgram mp;

    private int gasPress1;
    private int mapPress1;
    /**
     * Baseline readings taken one second after bit 13 goes false; they are the centre of the
     * tolerance window and the reference for the reported change.
     */
    private int gasPress2;
    private int mapPress2;
    /**
     * Latest readings, written by the change listeners, the bit listener and (for gas) each
     * countdown tick; displayEndMessage reports them relative to the baseline.
     */
    private int gasPress3;
    private int mapPress3;

    /**
     * Constructor.
     *
     * @param parent parent frame.
     */
    public TightnessDialog(Frame parent) {
        // The true argument makes the dialog modal, so the caller's setVisible(true) blocks until
        // the dialog is disposed.
        super(parent, true);
        initComponents();
        // Result widgets stay hidden until the countdown or the end message needs them, while the
        // live pressure labels stay visible.
        progressBar.setVisible(false);
        okButton.setVisible(false);
        messageLabel1.setVisible(false);
        messageLabel2.setVisible(false);

        gasPressLabel.setVisible(true);
        gasPressValueLabel.setVisible(true);
        mapPressLabel.setVisible(true);
        mapPressValueLabel.setVisible(true);

        // Packing after the visibility changes sizes the dialog to the visible components only.
        pack();

        // windowClosed follows dispose(), so the close button (DISPOSE_ON_CLOSE), the OK button
        // and the abort paths that call dispose() all lead to finish().
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                finish();
            }
        });

        // componentShown fires each time the dialog becomes visible, so each showing begins a
        // fresh test run.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                super.componentShown(e);
                start();
            }
        });
    }

    /**
     * Method binds pressure labels and creates pressure and solenoid valve listeners.
     *
     * @param pMp an instance of Main Program class
     */
    @Override
    public void bind(MainProgram pMp) {
        // Stored first because the bindings and listeners below reach the memory map through mp.
        mp = pMp;

        // Links gasPressValueLabel's setText to the gas pressure variable through
        // BindMethodString, so the label is driven by that variable rather than by this class.
        new BindMethodString("setText", gasPressValueLabel, mp.mem.readings.pressGas).bindInt();

        new BindMethodString("setText", mapPressValueLabel, mp.mem.readings.pressMap).bindInt();
        // Example with gasPress2 = 200 and tol = 35: readings from 165 to 235 keep the test
        // running, while 164 or 236 stop it. The reading is stored before the check so the end
        // message shows the value that broke the window, and self-removal means only the first
        // excursion counts.
        gasPressVmChangeListener = new VmListenerChange() {
            @Override
            public void changeListener(VmVariable pVar) {
                setGasPress3(pVar.getInt());
                if (gasPress3 < gasPress2 - tol || gasPress3 > gasPress2 + tol) {
                    setCountdownStop(true);
                    mp.mem.readings.pressGas.removeChangeListener(gasPressVmChangeListener);
                }
            }
        };

        // Same window check for MAP pressure; for example, mapPress2 = 100 with tol = 35 accepts
        // 65 to 135.
        mapPressVmChangeListener = new VmListenerChange() {
            @Override
            public void changeListener(VmVariable pVar) {
                setMapPress3(pVar.getInt());
                if (mapPress3 < mapPress2 - tol || mapPress3 > mapPress2 + tol) {
                    setCountdownStop(true);
                    mp.mem.readings.pressMap.removeChangeListener(mapPressVmChangeListener);
                }
            }
        };

        // Created here but registered only in start(), which also arms the sVBitListenerActive
        // flag it checks.
        solenoidValveBitListener = new VmListenerChangeBit() {
            @Override
            public void changeBitListener(VmVariable pVar, int pBitNr) {
                // The flag makes the listener ignore bit changes before start() arms it, after the
                // first handled falling edge, and after finish() clears it.
                if (sVBitListenerActive) {
                    if (pBitNr == 13) {

                        // Only a false value of bit 13 advances the test; changes to true, or to
                        // other bits, are ignored.
                        boolean value = pVar.getBit(13);

                        if (!value) {
                            // Cleared before the pause so further bit-13 changes during the pause
                            // or countdown cannot take a second baseline or start a second timer.
                            sVBitListenerActive = false;

                            //needs small pause, wait for gas pressure increase
                            try {
                                // Blocks the thread delivering this callback for one second so gas
                                // pressure can rise before the baseline is read; an interrupt is
                                // swallowed and the test simply continues early.
                                Thread.sleep(1000);
                            } catch (InterruptedException ex) {
                            }

                            //read GAS pressure and MAP value
                            mp.mem.readings.pressGas.read(0, true);
                            // Each read(0, true) precedes getInt here, the same refresh-then-get
                            // pattern used throughout this class.
                            gasPress2 = mp.mem.readings.pressGas.getInt();

                            mp.mem.readings.pressMap.read(0, true);
                            mapPress2 = mp.mem.readings.pressMap.getInt();

                            //add change listeners to GAS and MAP pressure values
                            mp.mem.readings.pressGas.addChangeListener(gasPressVmChangeListener);
                            // Adding the listeners only after both baselines are set keeps them
                            // from comparing against stale gasPress2 or mapPress2 values.
                            mp.mem.readings.pressMap.addChangeListener(mapPressVmChangeListener);

                            //force pressure reading refresh to obtain current values
                            mp.mem.readings.pressGas.read(0, true);
                            // Seeds gasPress3 and mapPress3 so the end message has current values
                            // even if neither change listener ever fires.
                            setGasPress3(mp.mem.readings.pressGas.getInt());

                            mp.mem.readings.pressMap.read(0, true);
                            setMapPress3(mp.mem.readings.pressMap.getInt());

                            //check if GAS pressure has increased
                            if (gasPress2 <= 70) {
                                JOptionPane.showMessageDialog(mp.ctrl.dialog.main, new JLabel("<html><body style='width: 600'>" + "<p>"
                                        + mp.lang.getValue("advActSolTightIncrError.value", " After opening Solenoid valves gas pressure has not increased. Make sure that manual valve at gas tank is open.") + "</p>"
                                        + "<p>" + mp.lang.getValue("advActTestStopError.text", "Test was stopped!") + "</p>"
                                        + "</body></html>"),
                                        mp.lang.getValue("advActSolValveTightnessTestButton.text", "Tightness test"), JOptionPane.OK_OPTION);
                                dispose();
                            } else {
                                startCountdown();
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Method displays information dialog.
     */
    private void displayRpmDetectedDialog() {
        //show error dialog
        JOptionPane.showMessageDialog(mp.ctrl.dialog.main, new String[]{mp.lang.getValue("advActSolTightRpmError.text", "Thightness test should be performed when engine is turned off!"),
                    mp.lang.getValue("advActTestStopError.text", "Test was stopped!")},
                mp.lang.getValue("advActSolValveTightnessTestButton.text", "Tightness test"), JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Method starts performs required operation to prepare and start test.
     */
    private void start() {
        // Reset on every run because a previous run may have left the success or failure text
        // here.
        messageLabel.setText(mp.lang.getValue("advActTestTightInProg.text", "Please wait while Tightness Test is performed."));
        //check if the engine is running
        mp.mem.readings.rpm.read(0, true);
        int rpmValue = mp.mem.readings.rpm.getInt();
        // Any positive RPM stops the test before any listener is registered or any command is
        // written.
        if (rpmValue > 0) {
            displayRpmDetectedDialog();
            dispose();
        } else {
            //init variable change listener
            rpmVmChangeListener = new VmListenerChange() {
                @Override
                public void changeListener(VmVariable vv) {
                    //check if engine is running
                    vv.read(0, true);
                    // The variable is refreshed with read(0, true) just before this value is
                    // taken.
                    int value = vv.getInt();
                    if (value > 0) {
                        //remove variable change listener
                        mp.mem.readings.rpm.removeChangeListener(rpmVmChangeListener);
                        // The listener has already removed itself, so it cannot fire again;
                        // dispose() triggers finish(), and then the warning is shown.
                        dispose();
                        displayRpmDetectedDialog();
                    }
                }
            };

            //add VmVariable change listener
            mp.mem.readings.rpm.addChangeListener(rpmVmChangeListener);

            //add variable bit change listener to solenoid valve feedback
            mp.mem.readings.conditions4.addChangeBitListener(13, solenoidValveBitListener, true);
            //bit has to be active
            sVBitListenerActive = true;

            //get GAS tightness threshold
            //working gas pressure divided by 10 provides tightness tolerance
            mp.mem.settings.workGasPress.read(0, true);
            // Tolerance is workGasPress / 10 rounded: 350 gives 35, 345 gives 34.5, which rounds
            // to 35, and 0 gives 0, so any change at all stops the countdown.
            tol = (int) Math.round(mp.mem.settings.workGasPress.getInt() / 10.0);

            //read GAS pressure and MAP value
            mp.mem.readings.pressGas.read(0, true);
            gasPress1 = mp.mem.readings.pressGas.getInt();

            mp.mem.readings.pressMap.read(0, true);
            mapPress1 = mp.mem.readings.pressMap.getInt();

            //send command to open solenoid valves
            mp.mem.cmd.command.setInt(40, false);
            // Command 40 is set and then written; the bit listener, already armed above, waits for
            // bit 13 to turn false afterwards.
            mp.mem.cmd.command.write();
        }
    }

    /**
     * Method starts performs required operation to prepare and start test countdown.
     */
    private void startCountdown() {
        // The progress-bar and timer setup is queued on the Swing event thread, since this method
        // is reached from the bit listener callback.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                progressBar.setValue(0);
                // Initial text showing the full 120 seconds remaining before the first tick.
                progressBar.setString("120 s. ");
                progressBar.setVisible(true);
                pack();
                ActionListener listener = new ActionListener() {
                    // The counter lives in this listener instance, so each countdown starts from
                    // zero.
                    int counter = 0;

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // One tick per second, with the bar maximum of 120 set in initComponents;
                        // after tick 1 the text reads "119 s.".
                        counter++;
                        progressBar.setValue(counter);
                        progressBar.setString((120 - counter) + " s.");

                        //force pressure read to obtain current values
                        mp.mem.readings.pressGas.read(0, true);
                        gasPress3 = mp.mem.readings.pressGas.getInt();

                        // The stop flag is checked before the time limit, so an excursion seen by
                        // the tick that reaches 120 still ends in failure.
                        if (isCountdownStop()) {
                            timer.stop();
                            displayEndMessage(false);
                        } else if (counter > 119) {
                            mp.mem.readings.pressGas.removeChangeListener(gasPressVmChangeListener);
                            mp.mem.readings.pressMap.removeChangeListener(mapPressVmChangeListener);

                            timer.stop();
                            displayEndMessage(true);
                        }
                    }
                };
                // javax.swing.Timer calls the listener on the event dispatch thread every 1000 ms
                // until stopped.
                timer = new Timer(1000, listener);
                timer.start();
            }
        });
    }

    /**
     * Method displays message indicating final (end) state of the performed test.
     */
    private void displayEndMessage(boolean success) {
        // The success flag comes from the countdown: true after all 120 ticks pass, false when a
        // pressure listener raised the stop flag.
        if (success) {
            messageLabel.setText(mp.lang.getValue("advActTestTightSucc.text", "Tightness test successfully completed."));
        } else {
            messageLabel.setText(mp.lang.getValue("advActTestTightFail.text", "Tightness test has failed."));
        }

        int gasChange;
        // Both branches give gasPress3 - gasPress2: 200 to 190 reports -10 and 190 to 200 reports
        // +10.
        if (gasPress3 > gasPress2) {
            gasChange = gasPress3 - gasPress2;
        } else {
            gasChange = -(gasPress2 - gasPress3);
        }

        int mapChange;
        // Same signed difference for MAP: mapPress3 - mapPress2.
        if (mapPress3 > mapPress2) {
            mapChange = mapPress3 - mapPress2;
        } else {
            mapChange = -(mapPress2 - mapPress3);
        }

        // The change is shown after a colon with the unit "kpa" appended.
        messageLabel1.setText(mp.lang.getValue("advActTestTightFinalMess.text", "Gas pressure has changed its value by") + ": " + gasChange + "kpa");
        messageLabel1.paintImmediately(messageLabel1.getVisibleRect());
        messageLabel1.setVisible(true);

        messageLabel2.setText(mp.lang.getValue("advActTestTightFinalMess1.text", "Map pressure has changed its value by") + ": " + mapChange + "kpa");
        messageLabel2.paintImmediately(messageLabel2.getVisibleRect());
        messageLabel2.setVisible(true);

        // The live pressure rows are swapped for the result rows, and the OK button becomes the
        // way to close the dialog.
        gasPressLabel.setVisible(false);
        gasPressValueLabel.setVisible(false);
        mapPressLabel.setVisible(false);
        mapPressValueLabel.setVisible(false);

        progressBar.setVisible(false);
        okButton.setVisible(true);

        // The dialog is recentred on the main dialog now, while pack is deferred so layout
        // reflects the new visibility states.
        setLocationRelativeTo(mp.ctrl.dialog.main);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                pack();
            }
        });

    }

    /**
     * Method finishes all operations and retunrs dialog to initial state.
     */
    private void finish() {
        //stop countdown timer
        if (timer != null) {
            // timer is null when the test stopped before any countdown was created.
            timer.stop();
        }

        //set message label to initial state
        messageLabel.setText(mp.lang.getValue("advActTestTightInProg.text", "Please wait while Tightness Test is performed."));
        //inactivate listener
        sVBitListenerActive = false;

        // Widgets return to the layout set in the constructor, so the next showing starts from the
        // same state.
        progressBar.setVisible(false);
        messageLabel1.setVisible(false);
        messageLabel2.setVisible(false);

        gasPressLabel.setVisible(true);
        gasPressValueLabel.setVisible(true);
        mapPressLabel.setVisible(true);
        mapPressValueLabel.setVisible(true);

        progressBar.setVisible(false);
        okButton.setVisible(false);

        //remove change listener
        mp.mem.readings.rpm.removeChangeListener(rpmVmChangeListener);
        // Cleared so the next run does not fail on its first tick because of a flag left from a
        // failed run.
        countdownStop = false;

        // Pack and recentre are deferred to the event queue so they follow the visibility changes
        // above.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                pack();
                setLocationRelativeTo(mp.ctrl.dialog.main);
            }
        });

        // The pressure listeners also remove themselves or are removed on success; removing them
        // here covers runs closed mid-countdown.
        mp.mem.readings.pressGas.removeChangeListener(gasPressVmChangeListener);
        mp.mem.readings.pressMap.removeChangeListener(mapPressVmChangeListener);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Builds a GridBagLayout panel with rows 0 to 6: message, two result lines, gas row, MAP
        // row, progress bar and OK button.
        jPanel1 = new JPanel();
        messageLabel = new JLabel();
        messageLabel1 = new JLabel();
        messageLabel2 = new JLabel();
        gasPressLabel = new JLabel();
        gasPressValueLabel = new JLabel();
        mapPressLabel = new JLabel();
        mapPressValueLabel = new JLabel();
        progressBar = new JProgressBar();
        okButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Minimum size keeps the dialog from shrinking below 350x117 when the hidden rows collapse
        // on pack.
        setMinimumSize(new java.awt.Dimension(350, 117));
        setName("advActThightnesTestPanel"); // NOI18N
        setResizable(false);

        jPanel1.setLayout(new java.awt.GridBagLayout());

        messageLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Initial texts for the three message labels; start() and displayEndMessage replace them
        // with language values at runtime.
        messageLabel.setText("Proszę czekać. Trwa test szczelności.");
        messageLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        messageLabel.setMaximumSize(new java.awt.Dimension(400, 25));
        messageLabel.setMinimumSize(new java.awt.Dimension(300, 14));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(messageLabel, gridBagConstraints);

        messageLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        messageLabel1.setText("Wartość ciśnienia osiągnęła wartość: ");
        messageLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        messageLabel1.setMaximumSize(new java.awt.Dimension(400, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(messageLabel1, gridBagConstraints);

        messageLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        messageLabel2.setText("Wartość ciśnienia osiągnęła wartość: ");
        messageLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        messageLabel2.setMaximumSize(new java.awt.Dimension(400, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(messageLabel2, gridBagConstraints);

        gasPressLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        gasPressLabel.setText("Gas pressure [kPa]");
        gasPressLabel.setAlignmentX(1.0F);
        gasPressLabel.setAlignmentY(0.0F);
        gasPressLabel.setMaximumSize(new java.awt.Dimension(400, 25));
        gasPressLabel.setName("tightGasPress"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(gasPressLabel, gridBagConstraints);

        gasPressValueLabel.setFont(new java.awt.Font("DejaVu Sans", 1, 17));
        gasPressValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        gasPressValueLabel.setText("0");
        gasPressValueLabel.setAlignmentY(0.0F);
        gasPressValueLabel.setName("tightGasPressure"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(gasPressValueLabel, gridBagConstraints);

        mapPressLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        mapPressLabel.setText("Map pressure [kPa]");
        mapPressLabel.setAlignmentX(1.0F);
        mapPressLabel.setAlignmentY(0.0F);
        mapPressLabel.setMaximumSize(new java.awt.Dimension(400, 25));
        mapPressLabel.setName("tightMapPress"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(mapPressLabel, gridBagConstraints);

        mapPressValueLabel.setFont(new java.awt.Font("DejaVu Sans", 1, 17));
        mapPressValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        mapPressValueLabel.setText("0");
        mapPressValueLabel.setAlignmentY(0.0F);
        mapPressValueLabel.setName("tightMapPressure"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(mapPressValueLabel, gridBagConstraints);

        // The maximum of 120 matches the countdown's 120 ticks, so the bar fills exactly when the
        // test succeeds.
        progressBar.setMaximum(120);
        progressBar.setString("");
        progressBar.setStringPainted(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(progressBar, gridBagConstraints);

        okButton.setText("OK");
        okButton.setAlignmentY(0.0F);
        okButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        // Pressing OK disposes the dialog, which leads to finish() through the window listener.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(okButton, gridBagConstraints);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Static default of 10, overwritten by start() before any pressure listener is registered.
     */
    private static int tol = 10;

    /**
     * @return the countdownStop
     */
    public synchronized boolean isCountdownStop() {
        // The synchronized accessors guard countdownStop and the latest readings with the dialog's
        // monitor, since they are written from listener callbacks and read by the timer.
        return countdownStop;
    }

    /**
     * @param gasPress3 the gasPress3 to set
     */
    public synchronized void setGasPress3(int gasPress3) {
        this.gasPress3 = gasPress3;
    }

    /**
     * @param mapPress3 the mapPress3 to set
     */
    public synchronized void setMapPress3(int mapPress3) {
        this.mapPress3 = mapPress3;
    }

    /**
     * @param countdownStop the countdownStop to set
     */
    public synchronized void setCountdownStop(boolean countdownStop) {
        // Set to true by either pressure listener on an excursion; only finish() sets it back to
        // false.
        this.countdownStop = countdownStop;
    }
    /**
     * Read on every countdown tick; once true, the next tick stops the timer and reports failure.
     */
    private boolean countdownStop = false;
}
