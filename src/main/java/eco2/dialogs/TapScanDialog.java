/*
 * Modal dialog that starts a sensor wave-form scan on one of three tap inputs and then reports its
 * progress and result. The constructor builds the form, and bind then connects it to the
 * MainProgram: Start stages a command with the channel and RPM, writes it and closes the dialog.
 * After that, a listener on tapReadings.scanState drives the progress bar, re-reads the scanned
 * channel's settings block when the scan ends, and shows one error message on failure. setValue
 * picks the channel before the dialog is shown and needs bind to have run first, because it reads
 * mp.
 */
package eco2.dialogs;

import eco2.InterfaceCustomBind;
import eco2.InterfaceValue;
import eco2.MainProgram;

import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.TitledBorder;

public class TapScanDialog extends JDialog implements InterfaceCustomBind, InterfaceValue {

    /**
     * Null until bind runs, so setValue and the Start button depend on bind having been called.
     */
    private MainProgram mp;
    private int scanChannel; //0 - digital input 1, 1 - digital input 2, 2 - analog input
    /**
     * Stays null until Start is pressed with a live connection, which is why the scanState
     * listener checks it before use.
     */
    private JProgressBar progressBar;
    /**
     * Set when a scan is started from this dialog and cleared after the first error message, so
     * later negative states, or ones not caused by Start, show no dialog.
     */
    private boolean messageEnable = false;

    private ButtonGroup buttonGroup1;
    private JButton cancelButton;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JComboBox rpmComboBox;
    private JButton startButton;

    /**
     * Modal child of the given dialog; Cancel only disposes it. Start gets its listener in bind,
     * so before bind it does nothing.
     */
    public TapScanDialog(JDialog parent) {
        super(parent, true);
        initComponents();
        scanChannel = 0;
        cancelButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent ae){
                TapScanDialog.this.dispose();
            }
        });
    }

    @Override
    public void bind(MainProgram pMp){
        mp = pMp;
        mp.ctrl.iface.tapScan = this;

        startButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent ae){
                // With no connection nothing is sent, and the dialog still closes below.
                if(mp.tap.getConnectInterface().getConnectState()){
                    messageEnable = true;
                    // The command, channel and RPM are staged first; then arg1, arg2 and finally
                    // cmd are written, in that order.
                    mp.tap.mem.tapCmd.cmd.setInt(67, true);
                    mp.tap.mem.tapCmd.arg1.setInt(scanChannel, true);
                    // Items are all numeric strings, so the parse succeeds; the default index 6
                    // gives "800", which becomes 800.
                    mp.tap.mem.tapCmd.arg2.setInt(
                        Integer.valueOf((String)rpmComboBox.getSelectedItem()), true);
                    mp.tap.mem.tapCmd.arg1.write();
                    mp.tap.mem.tapCmd.arg2.write();
                    mp.tap.mem.tapCmd.cmd.write();
                    // The same number is passed to mp.waiting.off in the listener, so the two must
                    // stay equal for the progress display to close.
                    progressBar = mp.waiting.onProgress(396520789, mp.lang.getValue(
                        "waitScanning.value", "Scanning..."));
                }
                // The dialog closes at once in both branches; results arrive later through the
                // scanState listener.
                dispose();
            }
        });

        mp.tap.mem.tapReadings.scanState.addChangeListener(new VmListenerChange(){
            @Override
            public void changeListener(VmVariable pVar){
                int state = pVar.getInt();
                if(progressBar != null && state >= 0){
                    progressBar.setValue(state);
                }
                // Both success (100) and any error end the scan: the scanned channel's settings
                // are re-read and the waiting display is turned off. For example, with state -3 on
                // channel 1, the digital2 block is read, waiting is turned off, then message 3 is
                // shown below.
                if(state == 100 || state < 0){
                    // Read only affected data
                    if(scanChannel == 0){
                        // Each channel reads 510 starting at its own onOff address; scanChannel
                        // values outside 0 to 2 read nothing.
                        mp.tap.mem.tapSettings.memory.read(
                            mp.tap.mem.tapSettings.digital1.onOff.getAddress(),
                            510);
                    }

                    if(scanChannel == 1){
                        mp.tap.mem.tapSettings.memory.read(
                            mp.tap.mem.tapSettings.digital2.onOff.getAddress(),
                            510);
                    }

                    if(scanChannel == 2){
                        mp.tap.mem.tapSettings.memory.read(
                            mp.tap.mem.tapSettings.analog.onOff.getAddress(),
                            510);
                    }
                    mp.waiting.off(396520789);
                }

                // Only the first negative state after Start produces a message, because
                // messageEnable is reset here before the dialog is shown.
                if(state < 0 && messageEnable){
                    messageEnable = false;

                    // Codes -1 to -7 each have a translated text looked up through mp.lang with an
                    // English fallback, prefixed with the code's absolute value.
                    if(state == -1){//error 1
                        JOptionPane.showMessageDialog(mp.ctrl.dialog.tap,
                            "1: "+mp.lang.getValue(
                            "tap.infoScanLabel.value.-1",
                            "No input impulses present."),
                            mp.softConst.PROG_NAME_SHORT,
                            JOptionPane.ERROR_MESSAGE);
                    }

                    if(state == -2){//error 2
                        JOptionPane.showMessageDialog(mp.ctrl.dialog.tap,
                            "2: "+mp.lang.getValue(
                            "tap.infoScanLabel.value.-2",
                            "Incorrect RPM value."),
                            mp.softConst.PROG_NAME_SHORT,
                            JOptionPane.ERROR_MESSAGE);
                    }

                    if(state == -3){//error 3
                        JOptionPane.showMessageDialog(mp.ctrl.dialog.tap,
                            "3: "+mp.lang.getValue(
                            "tap.infoScanLabel.value.-3",
                            "Unstable engine work during idlining."),
                            mp.softConst.PROG_NAME_SHORT,
                            JOptionPane.ERROR_MESSAGE);
                    }

                    if(state == -4){//error 4
                        JOptionPane.showMessageDialog(mp.ctrl.dialog.tap,
                            "4: "+mp.lang.getValue(
                            "tap.infoScanLabel.value.-4",
                            "Scanning error."),
                            mp.softConst.PROG_NAME_SHORT,
                            JOptionPane.ERROR_MESSAGE);
                    }

                    if(state == -5){//error 5
                        JOptionPane.showMessageDialog(mp.ctrl.dialog.tap,
                            "5: "+mp.lang.getValue(
                            "tap.infoScanLabel.value.-5",
                            "Scanning finished unsucessfully."),
                            mp.softConst.PROG_NAME_SHORT,
                            JOptionPane.ERROR_MESSAGE);
                    }

                    if(state == -6){//error 6
                        JOptionPane.showMessageDialog(mp.ctrl.dialog.tap,
                            "6: "+mp.lang.getValue(
                            "tap.infoScanLabel.value.-6",
                            "Incorrect actual reference RPM speed value given."),
                            mp.softConst.PROG_NAME_SHORT,
                            JOptionPane.ERROR_MESSAGE);
                    }

                    if(state == -7){//error 7
                        JOptionPane.showMessageDialog(mp.ctrl.dialog.tap,
                            "7: "+mp.lang.getValue(
                            "tap.infoScanLabel.value.-7",
                            "Error crankshaft signal reference."),
                            mp.softConst.PROG_NAME_SHORT,
                            JOptionPane.ERROR_MESSAGE);
                    }

                    // Codes below -7 have no text and show the raw number, e.g. -9 gives "Error:
                    // -9".
                    if(state < -7) JOptionPane.showMessageDialog(mp.ctrl.dialog.tap,
                        "Error: "+String.valueOf(state),
                        mp.softConst.PROG_NAME_SHORT,
                        JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        // Starts the state at 100, the value the listener treats as finished; messageEnable is
        // still false here, so no error message can follow from it.
        mp.tap.mem.tapReadings.scanState.setInt(100, false);
    }

    @Override
    public void setValue(int pValue){
        scanChannel = pValue;
        jPanel2.setVisible(
            (pValue == 0 && mp.ctrl.comboBox.tapConnectionDigital1.getSelectedIndex() == 1) ||
            (pValue == 1 && mp.ctrl.comboBox.tapConnectionDigital2.getSelectedIndex() == 1) ||
            (pValue == 2 && mp.ctrl.comboBox.tapConnectionInductive.getSelectedIndex() == 1) ||
            mp.tap.mem.tapConfig.compNr.getInt() < 4);
        // Re-packs because showing or hiding jPanel2 changes the dialog's preferred size.
        pack();
    }

    @Override
    public int getValue(){
        return scanChannel;
    }

    // This method is called from within the constructor to
    // initialize the form.
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jPanel2 = new JPanel();
        jLabel5 = new JLabel();
        rpmComboBox = new JComboBox<String>();
        jPanel3 = new JPanel();
        cancelButton = new JButton();
        startButton = new JButton();

        // Closing by the window frame disposes the dialog just like Cancel, without sending
        // anything.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Scanning of sensor wave form");
        setName("tap.scanBox"); // NOI18N
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "ATTENTION", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 12))); // NOI18N
        jPanel1.setName("tap.cautionScanPanel"); // NOI18N
        jPanel1.setLayout(new GridBagLayout());

        jLabel2.setText("During scanning");
        jLabel2.setName("tap.caution1ScanLabel"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        jPanel1.add(jLabel2, gridBagConstraints);

        jLabel3.setText("Engine must be on stable idle revolutions.");
        jLabel3.setName("tap.caution2ScanLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        // The second and third caution lines are indented by 20 so that they read under the first
        // line.
        gridBagConstraints.insets = new Insets(0, 20, 0, 2);
        jPanel1.add(jLabel3, gridBagConstraints);

        jLabel4.setText("Do not turn off software.");
        jLabel4.setName("tap.caution3ScanLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 20, 0, 2);
        jPanel1.add(jLabel4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        getContentPane().add(jPanel1, gridBagConstraints);

        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new GridBagLayout());

        jLabel5.setText("Please give the actual engine RPM value");
        jLabel5.setName("tap.config1ScanLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        jPanel2.add(jLabel5, gridBagConstraints);

        // RPM choices run from 500 to 1500 in steps of 50, which gives 21 entries; Start parses
        // the selected entry as an int.
        rpmComboBox.setModel(new DefaultComboBoxModel<String>(new String[]{"500", "550", "600", "650", "700", "750", "800", "850", "900", "950", "1000", "1050", "1100", "1150", "1200", "1250", "1300", "1350", "1400", "1450", "1500"}));
        // Index 6 selects "800" as the default RPM.
        rpmComboBox.setSelectedIndex(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel2.add(rpmComboBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 6, 2, 6);
        getContentPane().add(jPanel2, gridBagConstraints);

        jPanel3.setLayout(new GridBagLayout());

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Both buttons get the same extra width so that Cancel and Start line up evenly.
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel3.add(cancelButton, gridBagConstraints);

        startButton.setText("Start");
        startButton.setName("startButton"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel3.add(startButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 6, 2, 6);
        getContentPane().add(jPanel3, gridBagConstraints);

        // Sizes the dialog to the full form; setValue packs again after it may hide the RPM panel.
        pack();
    }
}
