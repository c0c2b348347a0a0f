/*
 * Runs a three-step OBD setup dialog that shows and edits values in mp.mem.obdSettings and watches
 * the state bits in mp.mem.obdReadings.bitReadings. The constructor only builds the widgets, so
 * bind must run once before use: it ties the connection combo and the ECU radio buttons to
 * settings variables, and registers the listeners that keep the status, protocol and ECU labels
 * current. Each find button sends an OBD command, raises its searching flag and locks both buttons
 * through setSearching. The matching busy-bit listener (bit 4 for protocol, bit 6 for ECUs) ends
 * the search when that bit clears, calls read() on obdSettings.memory and unlocks the buttons.
 * During a protocol search a repeating timer calls read() on the protocol and connection type so
 * their labels follow the device.
 */
package eco2.dialogs;

import eco2.InterfaceCustomBind;
import eco2.MainProgram;

import eg.components.GradientPanel;
import eg.plaf.subway.SwayLookAndFeel;
import eg.protocol.VmListenerChange;
import eg.protocol.VmListenerChangeBit;
import eg.protocol.VmVariable;
import eg.protocol.bind.BindComboBox;
import eg.protocol.bind.BindMethodActionListener;
import eg.sway.border.SecondaryTitledBorder;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.Timer;

/**
 * OBD connection wizard: OBD connection mode, protocol search (OBD command 5) and ECU search (OBD command 3)
 * with the choice of the ECU to read. Works on mem.obdSettings like the OBD settings tab.
 */
public class WizardObdDialog extends JDialog implements InterfaceCustomBind {

    /** Protocol names in the order of obdSettings.protocol 1..7 (as the OBD settings tab). */
    private static final String[] PROTOCOLS = {"CAN 250k 11b", "CAN 250k 29b", "CAN 500k 11b", "CAN 500k 29b",
        "KWP 2000 SLOW", "KWP 2000 FAST", "ISO 9141"};

    /**
     * Set only by bind; every listener and checkConnected reach settings, connection state and
     * texts through it, so none of them may run before bind.
     */
    private MainProgram mp;
    /**
     * True from a Find protocol click until the bit 4 listener sees that bit clear; without it the
     * listener would also react to bit 4 changes no search here started.
     */
    private boolean searchingProtocol;
    /**
     * Same role as searchingProtocol, for the ECU search and bit 6.
     */
    private boolean searchingEcus;
    /**
     * Created in bind with a 300 ms delay and started by Find protocol; the bit 4 listener is the
     * only place that stops it.
     */
    private Timer protocolTimer;
    /**
     * Indexed by ecuIndex plus one: slot 0 is None (ecuIndex -1), slots 1 to 4 show ecuAddress[0]
     * to ecuAddress[3].
     */
    private JRadioButton[] ecuButtons;

    public GradientPanel gradientPanel1;
    private JPanel connectionPanel;
    private JLabel connectionInfoLabel;
    private JLabel connectionLabel;
    private JComboBox connectionComboBox;
    private JLabel statusLabel;
    private JLabel statusValueLabel;
    private JPanel protocolPanel;
    private JLabel protocolInfoLabel;
    private JButton findProtocolButton;
    private JLabel protocolValueLabel;
    private JPanel ecuPanel;
    private JLabel ecuInfoLabel;
    private JButton findEcuButton;
    private ButtonGroup ecuButtonGroup;
    private JRadioButton noneRadioButton;
    private JRadioButton address1RadioButton;
    private JRadioButton address2RadioButton;
    private JRadioButton address3RadioButton;
    private JRadioButton address4RadioButton;
    private JProgressBar progressBar;
    private JLabel messageLabel;
    private JButton finishButton;

    /** Creates new form WizardObdDialog */
    public WizardObdDialog(Frame parent) {
        // Modeless, so the parent window stays usable while the wizard waits on the device.
        super(parent, false);
        initComponents();
        // Built after initComponents because the radio button fields are still null before it
        // runs.
        ecuButtons = new JRadioButton[] {noneRadioButton, address1RadioButton, address2RadioButton,
            address3RadioButton, address4RadioButton};
    }

    @Override
    public void bind(MainProgram pMp) {
        mp = pMp;
        // The combo's selected index is tied to connectionType, so the item order OFF, ON, AUTO is
        // the stored value 0, 1, 2.
        new BindComboBox(connectionComboBox, mp.mem.obdSettings.connectionType).bindIndex();

        mp.mem.obdReadings.bitReadings.addChangeListener(new VmListenerChange() {
            @Override
            public void changeListener(VmVariable pVar) {
                // Bits are tested in priority order: with bits 0 and 2 both set the label reads
                // CONNECTED, with only bits 0 and 3 set it reads INITIALIZED, and with none of
                // bits 0, 2, 3 it reads DISCONNECTED.
                if (pVar.getBit(2)) {
                    statusValueLabel.setText("CONNECTED");
                } else if (pVar.getBit(0)) {
                    statusValueLabel.setText("INITIALIZED");
                } else if (pVar.getBit(3)) {
                    statusValueLabel.setText("INITIALIZING");
                } else {
                    statusValueLabel.setText("DISCONNECTED");
                }
            }
        }, true);
        mp.mem.obdSettings.protocol.addChangeListener(new VmListenerChange() {
            @Override
            public void changeListener(VmVariable pVar) {
                int val = pVar.getInt();
                // Protocol 1 to 7 maps to PROTOCOLS[val - 1], e.g. 3 gives "CAN 500k 11b"; 0,
                // negatives or 8 and above show "-" instead of indexing out of range.
                protocolValueLabel.setText(val >= 1 && val <= PROTOCOLS.length ? PROTOCOLS[val - 1] : "-");
            }
        }, true);

        // protocol search: the ECU sets obdReadings bit 4 while searching, bit 5 on failure
        protocolTimer = new Timer(300, e -> {
            // A Swing Timer repeats by default, so both reads run every 300 ms on the event thread
            // until the bit 4 listener stops it.
            mp.mem.obdSettings.protocol.read();
            mp.mem.obdSettings.connectionType.read();
        });
        findProtocolButton.addActionListener(e -> {
            // Without a connection nothing is sent and no flag is set; checkConnected has already
            // put its message up.
            if (checkConnected()) {
                mp.mem.obdCmd.sendCommand(5);
                // setSearching disables both find buttons, so no other search can start until the
                // bit 4 listener re-enables them.
                searchingProtocol = true;
                setSearching(true, mp.lang.getValue("waitSearching.value", "Searching..."));
                protocolTimer.start();
            }
        });
        mp.mem.obdReadings.bitReadings.addChangeBitListener(4, new VmListenerChangeBit() {
            @Override
            public void changeBitListener(VmVariable pVar, int pBitNr) {
                // Acts only when bit 4 has cleared during a search started here; the rising edge
                // and changes outside a search fall through.
                if (!pVar.getBit(pBitNr) && searchingProtocol) {
                    searchingProtocol = false;
                    protocolTimer.stop();
                    // The settings memory is read before the result is reported; bit 5 then picks
                    // the text, set meaning failure and clear meaning success.
                    mp.mem.obdSettings.memory.read();
                    setSearching(false, pVar.getBit(5)
                            ? mp.lang.getValue("obdSearchError.value", "Searching finished unsuccessful.")
                            : mp.lang.getValue("obdSearchOk.value", "Search completed OK."));
                }
            }
        });

        // ECU search: obdReadings bit 6 while searching; the found addresses come in obdSettings.ecuAddress/ecuPids
        findEcuButton.addActionListener(e -> {
            if (checkConnected()) {
                mp.mem.obdCmd.sendCommand(3);
                // Setting ecuIndex to -1 selects None through the ecuIndex listener (-1 + 1 = 0)
                // before the new address list arrives; unlike the protocol search no timer runs
                // here.
                mp.mem.obdSettings.ecuIndex.setInt(-1, true);
                searchingEcus = true;
                setSearching(true, mp.lang.getValue("waitSearching.value", "Searching..."));
            }
        });
        mp.mem.obdReadings.bitReadings.addChangeBitListener(6, new VmListenerChangeBit() {
            @Override
            public void changeBitListener(VmVariable pVar, int pBitNr) {
                // Same falling-edge check as for bit 4, but no result bit is read, so the message
                // always asks the user to pick an ECU.
                if (!pVar.getBit(pBitNr) && searchingEcus) {
                    searchingEcus = false;
                    mp.mem.obdSettings.memory.read();
                    setSearching(false, mp.lang.getValue("obdWizSelectEcu.value", "Select the engine ECU."));
                }
            }
        });
        // Four settings slots feed the four address buttons; button idx + 1 is used because slot 0
        // of ecuButtons is None.
        for (int idx = 0; idx < 4; idx++) {
            final JRadioButton button = ecuButtons[idx + 1];
            final VmVariable address = mp.mem.obdSettings.ecuAddress[idx];
            final VmVariable pids = mp.mem.obdSettings.ecuPids[idx];
            // One listener serves both variables of a slot and reads them through the captured
            // finals, ignoring pVar, which is why it can be called with null below.
            VmListenerChange listener = new VmListenerChange() {
                @Override
                public void changeListener(VmVariable pVar) {
                    // A slot is hidden only when both its address and its pids value are 0.
                    button.setVisible(address.getInt() != 0 || pids.getInt() != 0);
                    // Shows the address in hex and the count of set bits in pids, e.g. address
                    // 2024 with pids 0x0000000F gives "0x7E8 (4)".
                    button.setText(String.format("0x%X (%d)", address.getInt(), Integer.bitCount(pids.getInt())));
                    // The dialog is not resizable, so pack is what makes room when a button
                    // appears or its text grows.
                    pack();
                }
            };
            address.addChangeListener(listener);
            pids.addChangeListener(listener);
            // Direct call so the buttons match the current values before any change arrives.
            listener.changeListener(null);
        }
        for (int idx = 0; idx < ecuButtons.length; idx++) {
            // Clicking button idx writes idx - 1 into ecuIndex: None writes -1, the address
            // buttons write 0 to 3.
            new BindMethodActionListener("addActionListener", ecuButtons[idx], mp.mem.obdSettings.ecuIndex).bindValue(idx - 1);
        }
        mp.mem.obdSettings.ecuIndex.addChangeListener(new VmListenerChange() {
            @Override
            public void changeListener(VmVariable pVar) {
                // Inverse of the click mapping; ecuIndex values outside -1 to 3 leave the
                // selection unchanged rather than indexing out of range.
                int val = pVar.getInt() + 1;
                if (val >= 0 && val < ecuButtons.length) ecuButtons[val].setSelected(true);
            }
        }, true);
    }

    /**
     * Returns the connection manager's state; on false it shows the no-connection text and packs
     * so the longer label fits, and the text stays until setSearching replaces it.
     */
    private boolean checkConnected() {
        if (!mp.connectManager.getConnectState()) {
            messageLabel.setText(mp.lang.getValue("obdWizNoConnection.value", "No connection with the gas ECU."));
            pack();
            return false;
        }
        return true;
    }

    /**
     * Single switch between busy and idle: both find buttons share one enabled state, so a search
     * can't start while the other runs, and the message is replaced in both directions.
     */
    private void setSearching(boolean pSearching, String pMessage) {
        progressBar.setIndeterminate(pSearching);
        progressBar.setVisible(pSearching);
        findProtocolButton.setEnabled(!pSearching);
        findEcuButton.setEnabled(!pSearching);
        messageLabel.setText(pMessage);
        pack();
    }

    /**
     * Builds and lays out the widgets only; bindings and listeners to the settings come from bind.
     */
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        gradientPanel1 = new GradientPanel();
        connectionPanel = new JPanel();
        connectionInfoLabel = new JLabel();
        connectionLabel = new JLabel();
        connectionComboBox = new JComboBox();
        statusLabel = new JLabel();
        statusValueLabel = new JLabel();
        protocolPanel = new JPanel();
        protocolInfoLabel = new JLabel();
        findProtocolButton = new JButton();
        protocolValueLabel = new JLabel();
        ecuPanel = new JPanel();
        ecuInfoLabel = new JLabel();
        findEcuButton = new JButton();
        ecuButtonGroup = new ButtonGroup();
        noneRadioButton = new JRadioButton();
        address1RadioButton = new JRadioButton();
        address2RadioButton = new JRadioButton();
        address3RadioButton = new JRadioButton();
        address4RadioButton = new JRadioButton();
        progressBar = new JProgressBar();
        messageLabel = new JLabel();
        finishButton = new JButton();

        // Closing the window and Finish both dispose the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBD connection wizard");
        setName("wizardObdDialog"); // NOI18N
        // Fixed size; the pack calls elsewhere resize it to the content instead.
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        gradientPanel1.setBackground(SwayLookAndFeel.getSecondaryWindow());
        gradientPanel1.setOpaque(true);
        gradientPanel1.setLayout(new GridBagLayout());

        // step 1: connection
        connectionPanel.setBorder(new SecondaryTitledBorder("1. Connection"));
        connectionPanel.setName("obdWizConnectionPanel"); // NOI18N
        connectionPanel.setOpaque(false);
        connectionPanel.setLayout(new GridBagLayout());

        connectionInfoLabel.setText("<html>Connect the gas ECU to the OBD socket of the car and turn the ignition on.</html>");
        connectionInfoLabel.setName("obdWizConnectionInfoLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 4, 4, 4);
        connectionPanel.add(connectionInfoLabel, gridBagConstraints);

        connectionLabel.setText("OBD connection");
        connectionLabel.setName("obdConnectionLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        connectionPanel.add(connectionLabel, gridBagConstraints);

        // Item order matters: bindIndex in bind stores the selected index in connectionType.
        connectionComboBox.setModel(new DefaultComboBoxModel<>(new String[] {"OFF", "ON", "AUTO"}));
        connectionComboBox.setName("obdWizConnectionComboBox"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        connectionPanel.add(connectionComboBox, gridBagConstraints);

        statusLabel.setText("Status");
        statusLabel.setName("obdStatusLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        connectionPanel.add(statusLabel, gridBagConstraints);

        // Shown until the bitReadings listener sets the real state.
        statusValueLabel.setText("DISCONNECTED");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        connectionPanel.add(statusValueLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        // Rows of gradientPanel1: 0 connection, 1 protocol, 2 ECU, 3 progress bar, 4 message with
        // Finish beside it.
        gradientPanel1.add(connectionPanel, gridBagConstraints);

        // step 2: protocol
        protocolPanel.setBorder(new SecondaryTitledBorder("2. Protocol"));
        protocolPanel.setName("obdWizProtocolPanel"); // NOI18N
        protocolPanel.setOpaque(false);
        protocolPanel.setLayout(new GridBagLayout());

        protocolInfoLabel.setText("<html>Find the OBD protocol of the car.</html>");
        protocolInfoLabel.setName("obdWizProtocolInfoLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 4, 4, 4);
        protocolPanel.add(protocolInfoLabel, gridBagConstraints);

        findProtocolButton.setText("Find protocol");
        findProtocolButton.setName("obdFindProtocolButton"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        protocolPanel.add(findProtocolButton, gridBagConstraints);

        // Same text the protocol listener uses for an out-of-range value.
        protocolValueLabel.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        protocolPanel.add(protocolValueLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        gradientPanel1.add(protocolPanel, gridBagConstraints);

        // step 3: ECUs
        ecuPanel.setBorder(new SecondaryTitledBorder("3. ECU"));
        ecuPanel.setName("obdWizEcuPanel"); // NOI18N
        ecuPanel.setOpaque(false);
        ecuPanel.setLayout(new GridBagLayout());

        ecuInfoLabel.setText("<html>Find the ECUs of the car and select the engine ECU.</html>");
        ecuInfoLabel.setName("obdWizEcuInfoLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 4, 4);
        ecuPanel.add(ecuInfoLabel, gridBagConstraints);

        findEcuButton.setText("Find ECUs");
        findEcuButton.setName("obdFindEcuButton"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        ecuPanel.add(findEcuButton, gridBagConstraints);

        noneRadioButton.setText("None");
        noneRadioButton.setName("obdNoneEcuRadioButton"); // NOI18N
        // Same order as ecuButtons, placing None then the four address buttons in rows 2 to 6
        // below the find button.
        JRadioButton[] radios = {noneRadioButton, address1RadioButton, address2RadioButton, address3RadioButton, address4RadioButton};
        for (int i = 0; i < radios.length; i++) {
            // The group keeps the choice exclusive, so setSelected in the ecuIndex listener also
            // clears the previously selected button.
            ecuButtonGroup.add(radios[i]);
            radios[i].setOpaque(false);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2 + i;
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            gridBagConstraints.insets = new Insets(0, 4, 0, 4);
            ecuPanel.add(radios[i], gridBagConstraints);
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        gradientPanel1.add(ecuPanel, gridBagConstraints);

        // Hidden until setSearching(true) shows it and makes it indeterminate.
        progressBar.setVisible(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        gradientPanel1.add(progressBar, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        // With weightx 1 the message takes the free width, which keeps Finish at the east edge of
        // row 4.
        gradientPanel1.add(messageLabel, gridBagConstraints);

        finishButton.setText("Finish");
        finishButton.setName("wizardFinishButton"); // NOI18N
        // Finish has no save step of its own; it only disposes the dialog.
        finishButton.addActionListener(e -> dispose());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gradientPanel1.add(finishButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Only child of the content pane, stretched in both directions.
        getContentPane().add(gradientPanel1, gridBagConstraints);

        // Sizes the dialog once before bind runs, with the progress bar still hidden.
        pack();
    }
}
