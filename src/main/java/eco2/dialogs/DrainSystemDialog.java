/*
 * Modal dialog that runs the drain on a 500 ms Swing timer. bind has to run before the dialog is
 * shown: it stores mp and creates the pressure label binding, the RPM listener, the timer and the
 * Start action, and start (on every componentShown) and finish (on windowClosed) rely on them.
 * Showing resets the controls and closes the dialog when RPM is above zero, either at once or
 * later through the listener. Start resets the counters and starts the timer, whose ticks call
 * drainStep until end stops it. Closing stops the timer and removes the listener, and the static
 * flag decides whether enableRpmCheck is called.
 */
package eco2.dialogs;

import eco2.InterfaceCustomBind;
import eco2.MainProgram;

import eg.components.GradientPanel;
import eg.plaf.subway.SwayLookAndFeel;
import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;
import eg.protocol.bind.BindMethodString;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Drains the gas system before the injector tests: with the manual valve at the tank closed it fires the gas
 * injectors one after another (CMD 41..48) until the gas pressure falls to the drained level. Modal child of
 * ActuatorsTestsDialog (twin of TightnessDialog); on closing it gives the RPM check back to ActuatorsTestsDialog.
 */
public class DrainSystemDialog extends JDialog implements InterfaceCustomBind {

    /** Gas pressure [kPa] counted as drained (as ActuatorsTestsDialog.checkIfDrained). */
    private static final int DRAINED_PRESS = 70;
    /** Time limit of draining in timer ticks of 500 ms. */
    private static final int TICKS_LIMIT = 240;
    /**
     * Indexed by injector number from 0; drainStep cycles over only the first cylNumbers entries,
     * clamped to 1..8.
     */
    private static final int[] fireInjCommands = {41, 42, 43, 44, 45, 46, 47, 48};
    /** false: closing does not give the RPM check back to ActuatorsTestsDialog (connection lost). */
    private static boolean enableRpmCheckWhenClosing = true;
    /**
     * Static, so one slot is shared by all instances; bind overwrites it and finish removes
     * whatever it holds at that time.
     */
    private static VmListenerChange rpmVmChangeListener;

    private MainProgram mp;
    private Timer timer;
    /**
     * Timer ticks since Start; also the progress bar value.
     */
    private int ticks;
    /**
     * Index into fireInjCommands of the last fired injector; -1 before the first shot.
     */
    private int injector;

    public GradientPanel gradientPanel1;
    private JLabel messageLabel;
    private JLabel gasPressLabel;
    private JLabel gasPressValueLabel;
    private JProgressBar progressBar;
    private JButton startButton;
    private JButton okButton;

    public static void setEnableRpmCheckWhenClosing(boolean pEnable) {
        enableRpmCheckWhenClosing = pEnable;
    }

    /** Creates new form DrainSystemDialog */
    public DrainSystemDialog(Frame parent) {
        // Modal, so setVisible(true) blocks its caller until the dialog is disposed.
        super(parent, true);
        initComponents();
        // windowClosed fires after dispose, so the OK button, the window button and the RPM
        // listener all reach finish.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                finish();
            }
        });
        // componentShown fires on each showing, so every opening starts from a reset state.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                super.componentShown(e);
                start();
            }
        });
    }

    @Override
    public void bind(MainProgram pMp) {
        mp = pMp;
        new BindMethodString("setText", gasPressValueLabel, mp.mem.readings.pressGas).bindInt();
        // Any RPM above zero closes the dialog, even while draining.
        rpmVmChangeListener = new VmListenerChange() {
            @Override
            public void changeListener(VmVariable pVar) {
                // closing gives the check back to ActuatorsTestsDialog, which reports the running engine
                if (pVar.getInt() > 0) dispose();
            }
        };
        // With 500 ms ticks, TICKS_LIMIT of 240 is a limit of 120 s.
        timer = new Timer(500, e -> drainStep());
        startButton.addActionListener(e -> {
            // Disabled so the timer cannot be started twice in one run; the button stays disabled
            // after end until the next showing re-enables it.
            startButton.setEnabled(false);
            messageLabel.setText(mp.lang.getValue("drainInProgress.value", "Please wait while the gas system is drained."));
            ticks = 0;
            // Set to -1 so the first fire in drainStep lands on index 0, command 41.
            injector = -1;
            progressBar.setValue(0);
            progressBar.setVisible(true);
            // Repacks because the progress bar has just become visible.
            pack();
            timer.start();
        });
    }

    private void start() {
        // A setEnableRpmCheckWhenClosing(false) made before this showing is dropped here.
        enableRpmCheckWhenClosing = true;
        messageLabel.setText(mp.lang.getValue("drainInfo.value",
                "<html>Close the manual valve at the gas tank and press Start.<br>The gas injectors will be fired until the gas pressure drops.</html>"));
        progressBar.setVisible(false);
        startButton.setEnabled(true);
        okButton.setVisible(false);
        pack();
        // RPM is read and tested before the listener is added, so an engine already running closes
        // the dialog at once instead of waiting for a change.
        mp.mem.readings.rpm.read(0, true);
        if (mp.mem.readings.rpm.getInt() > 0) {
            dispose();
        } else {
            mp.mem.readings.rpm.addChangeListener(rpmVmChangeListener);
        }
    }

    /** One timer tick: ends when drained or out of time, else fires the next injector once the previous one is done. */
    private void drainStep() {
        // Counted before the checks, so the bar reaches its maximum on the tick that hits the
        // limit.
        ticks++;
        progressBar.setValue(ticks);
        mp.mem.readings.pressGas.read(0, true);
        mp.mem.readings.conditions4.read(0, true);
        // Pressure is checked first, so a drained reading on the last tick still ends as success;
        // 70 kPa ends the run, 71 kPa goes on.
        if (mp.mem.readings.pressGas.getInt() <= DRAINED_PRESS) {
            end(mp.lang.getValue("drainSucc.value", "The gas system has been drained."));
        } else if (ticks >= TICKS_LIMIT) {
            end(mp.lang.getValue("drainFail.value", "The gas system has not been drained. Make sure that the manual valve at the gas tank is closed."));
        } else if (!mp.mem.readings.conditions4.getBit(13)) { // actuator not busy
            // cylNumbers 4 cycles through indices 0,1,2,3,0...; 0 or less gives 1, so only command
            // 41 is sent; anything above 8 gives 8.
            int cyls = Math.max(1, Math.min(fireInjCommands.length, mp.mem.settings.cylNumbers.getInt()));
            // From -1 the first value is 0; with 4 cylinders, index 3 wraps back to 0.
            injector = (injector + 1) % cyls;
            // The command value is set first and then written.
            mp.mem.cmd.command.setInt(fireInjCommands[injector], false);
            mp.mem.cmd.command.write(0, true, false);
        }
    }

    private void end(String pMessage) {
        // Stopping the timer ends the ticks; the dialog stays open with OK shown until the user
        // closes it.
        timer.stop();
        messageLabel.setText("<html>" + pMessage + "</html>");
        progressBar.setVisible(false);
        okButton.setVisible(true);
        pack();
    }

    private void finish() {
        // timer is null until bind runs.
        if (timer != null) timer.stop();
        mp.mem.readings.rpm.removeChangeListener(rpmVmChangeListener);
        // instanceof also fails on null, so no call is made when that dialog does not exist.
        if (enableRpmCheckWhenClosing && mp.ctrl.dialog.actuatorsTests instanceof ActuatorsTestsDialog) {
            ((ActuatorsTestsDialog) mp.ctrl.dialog.actuatorsTests).enableRpmCheck();
        }
        // Reset so that a false flag affects this one close only.
        enableRpmCheckWhenClosing = true;
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        gradientPanel1 = new GradientPanel();
        messageLabel = new JLabel();
        gasPressLabel = new JLabel();
        gasPressValueLabel = new JLabel();
        progressBar = new JProgressBar();
        startButton = new JButton();
        okButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Drain system");
        setMinimumSize(new java.awt.Dimension(350, 117));
        setName("advActDrainSystemPanel"); // NOI18N
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        gradientPanel1.setBackground(SwayLookAndFeel.getSecondaryWindow());
        gradientPanel1.setOpaque(true);
        gradientPanel1.setLayout(new GridBagLayout());

        messageLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gradientPanel1.add(messageLabel, gridBagConstraints);

        gasPressLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        gasPressLabel.setText("Gas pressure [kPa]");
        gasPressLabel.setName("tightGasPress"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gradientPanel1.add(gasPressLabel, gridBagConstraints);

        gasPressValueLabel.setFont(new java.awt.Font("DejaVu Sans", 1, 17));
        gasPressValueLabel.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gradientPanel1.add(gasPressValueLabel, gridBagConstraints);

        // The maximum equals TICKS_LIMIT, so the tick count maps directly onto the bar.
        progressBar.setMaximum(TICKS_LIMIT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gradientPanel1.add(progressBar, gridBagConstraints);

        startButton.setText("Start");
        startButton.setName("drainStartButton"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gradientPanel1.add(startButton, gridBagConstraints);

        okButton.setText("OK");
        okButton.addActionListener(e -> dispose());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gradientPanel1.add(okButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(gradientPanel1, gridBagConstraints);

        pack();
    }
}
