/*
 * Builds and drives a Swing panel for opening a link to an ELM scanner: the user picks a port or
 * the first entry, "Autoconnect", then a baud rate and an OBD protocol, and presses a toggle
 * button to connect or disconnect. The constructor lays out the widgets. setControls then attaches
 * the panel to the shared ElmCommunicator, registers listeners for port arrivals, port departures
 * and status changes, and starts a port search. Every status change re-derives which controls are
 * enabled and which status label is shown. The baudRate field is shared state: radio-button clicks
 * write it, a status report writes it, and the connect action reads it. bind must supply the
 * MainProgram before the toggle button changes state, because relabelling the button reads
 * translated text from it.
 */
package eco2.panels.obd;

import eco2.InterfaceControls;
import eco2.InterfaceCustomBind;
import eco2.MainProgram;
import eco2.controls.Controls;

import eg.elm.AvailablePortsChangeListener;
import eg.elm.ElmCommunicator;
import eg.elm.ElmCommunicatorStatus;
import eg.elm.ElmCommunicatorStatusListener;
import eg.elm.conn.BaudRate;
import eg.elm.conn.PortIdentifier;
import eg.elm.obd.ObdProtocol;
import eg.elm.readings.ElmReadingsManager;
import eg.plaf.subway.SwayLookAndFeel;
import eg.sway.border.SecondaryTitledBorder;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * The panel on which devices are selected and connections created to them
 */
public class ElmObdConnectionPanel extends JPanel implements InterfaceControls,
        InterfaceCustomBind {
    /**
     * Set only by bind; the toggle button's item handler reads its lang object for the Connect and
     * Disconnect captions.
     */
    private MainProgram mp;
    /**
     * Rate passed to runConnect for a manual port. It starts at 38.4 kbps to match the radio
     * button the constructor preselects, and each radio button's action handler overwrites it.
     */
    private BaudRate baudRate = BaudRate._38400;
    /**
     * Obtained in setControls, so every method that uses it, including the connect action and the
     * port-popup rescan, needs setControls to have run first.
     */
    private ElmCommunicator elmCommunicator;
    private JFrame mainJFrame;
    private JRadioButton _115_2_baudRadioButton;
    private JRadioButton _19_2_baudRadioButton;
    private JRadioButton _230_4_baudRadioButton;
    private JRadioButton _38_4_baudRadioButton;
    private JRadioButton _500_baudRadioButton;
    private JRadioButton _57_6_baudRadioButton;
    private JLabel baudRateNameLabel;
    private JPanel baudRatePanel;
    private ButtonGroup baudRateRadioButtonGroup;
    private JToggleButton connectToggleButton;
    private JLabel elmAutoLabel;
    private JLabel elmConnectedLabel;
    private JLabel elmDisconnectedLabel;
    private JLabel elmWaitLabel;
    private JLabel obdConnectedLabel;
    private JLabel obdInitializedLabel;
    private JLabel obdInitializingLabel;
    private JLabel obdSearchingLabel;
    private JComboBox portComboBox;
    private JLabel portLabel;
    private JLabel protocolNameLabel;
    private JComboBox protocolSelectComboBox;
    private JLabel statusNameLabel;
    private JPanel statusPanel;

    /**
     * Creates new form
     */
    public ElmObdConnectionPanel() {

        initComponents();

        // All the status labels share one grid cell in statusPanel, so only the DISCONNECTED label
        // stays visible. The status listener later shows exactly one label per status.
        elmWaitLabel.setVisible(false);
        elmAutoLabel.setVisible(false);
        elmConnectedLabel.setVisible(false);
        obdSearchingLabel.setVisible(false);
        obdInitializingLabel.setVisible(false);
        obdInitializedLabel.setVisible(false);
        obdConnectedLabel.setVisible(false);

        // Keeps the selected button in step with the field default of 38400. Selecting through the
        // group does not fire the button's action handler, so baudRate is not rewritten here.
        baudRateRadioButtonGroup.setSelected(_38_4_baudRadioButton.getModel(), true);

        // The port box starts on index 0, "Autoconnect", which needs no rate, so the rate row
        // stays hidden until a concrete port is chosen.
        baudRatePanel.setVisible(false);
        baudRateNameLabel.setVisible(false);

        portComboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Index 0 is the Autoconnect entry, and any other index, including -1 for no
                // selection, shows the rate choices. This also fires when the status listener
                // selects the connected port programmatically, so the rate row reappears.
                boolean visible = portComboBox.getSelectedIndex() != 0;
                baudRatePanel.setVisible(visible);
                baudRateNameLabel.setVisible(visible);

            }
        });

        // Registered on the global UIManager, so it runs on every look-and-feel switch for as long
        // as the panel exists. Until the first switch, the labels keep the colors set in
        // initComponents, for example pink for WAIT and AUTO instead of the control yellow.
        UIManager.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Each color is copied into a plain Color. A plain Color is not a UIResource, so
                // when the new look and feel installs its defaults on the labels it leaves these
                // foregrounds in place.
                if ("lookAndFeel".equals(evt.getPropertyName())) {
                    // Update statusLabels
                    elmDisconnectedLabel.setForeground(new Color(SwayLookAndFeel.getControlRed().getRGB()));
                    elmWaitLabel.setForeground(new Color(SwayLookAndFeel.getControlYellow().getRGB()));
                    elmAutoLabel.setForeground(new Color(SwayLookAndFeel.getControlYellow().getRGB()));
                    elmConnectedLabel.setForeground(new Color(SwayLookAndFeel.getControlBlue().getRGB()));
                    obdSearchingLabel.setForeground(new Color(SwayLookAndFeel.getControlBlue().getRGB()));
                    obdInitializingLabel.setForeground(new Color(SwayLookAndFeel.getControlBlue().getRGB()));
                    obdInitializedLabel.setForeground(new Color(SwayLookAndFeel.getControlGreen().getRGB()));
                    obdConnectedLabel.setForeground(new Color(SwayLookAndFeel.getControlGreen().getRGB()));
                }
            }
        });
    }

    /**
     * Enables the toggle only in statuses where pressing it does something useful. DISCONNECTED
     * allows a connect, and OBD_INITIALIZED, OBD_CONNECTED and AUTO allow a disconnect. During
     * INTERIM, ELM_CONNECTED, OBD_SEARCHING and OBD_INITIALIZING it is disabled. The method is
     * synchronized on the panel, so overlapping calls from the port and status listeners run one
     * at a time.
     */
    private synchronized void verifyConnectButtonEnabled() {
        ElmCommunicatorStatus status = elmCommunicator.getConnectionStatus();

        // Because && binds tighter than ||, the item-count test applies only to DISCONNECTED. The
        // count includes the Autoconnect entry, so it is zero only if every entry has been
        // removed.
        connectToggleButton.setEnabled(
                status == ElmCommunicatorStatus.DISCONNECTED && portComboBox.getItemCount() != 0
                || status == ElmCommunicatorStatus.OBD_INITIALIZED
                || status == ElmCommunicatorStatus.OBD_CONNECTED
                || status == ElmCommunicatorStatus.AUTO
        );
    }

    @Override
    public void setControls(Controls ctrl) {

        // Takes the main frame and publishes the toggle button through the shared Controls object,
        // so other code can reach this same button.
        mainJFrame = ctrl.dialog.main;

        ctrl.button.elmConnectButton = connectToggleButton;

        // The communicator and readings manager come from static accessors and are not created by
        // this panel. The readings manager call is made only for its side effect, and its result
        // is discarded.
        elmCommunicator = ElmCommunicator.getElmCommunicator();
        ElmReadingsManager.getElmReadingManager(); // Makes sure the readings manager exists

        // Ports are added and removed by display name. The connect action later turns the selected
        // name back into a PortIdentifier, so the name must be enough to look the port up again.
        elmCommunicator.addAvailablePortsChangeListeners(new AvailablePortsChangeListener() {

            @Override
            public void availablePortArrived(PortIdentifier newcomerPort) {
                portComboBox.addItem(newcomerPort.getName());
                verifyConnectButtonEnabled();
            }

            @Override
            public void availablePortDeparted(PortIdentifier departingPort) {
                // removeItem matches by equals on the name string. Removing the selected port
                // moves the selection, and the port box's action listener then re-evaluates
                // whether the rate row is visible.
                portComboBox.removeItem(departingPort.getName());
                verifyConnectButtonEnabled();
            }
        });

        elmCommunicator.addStatusChangeListener(new ElmCommunicatorStatusListener() {

            @Override
            public void statusChanged(ElmCommunicatorStatus status) {
                // Port and protocol choices, and the rate buttons below, can only be changed while
                // fully disconnected, so they cannot change under a live link.
                portComboBox.setEnabled(status == ElmCommunicatorStatus.DISCONNECTED);
                verifyConnectButtonEnabled();

                // Mirrors the status into the toggle so its caption stays correct when the
                // communicator disconnects by itself. setSelected fires only an item event, not an
                // action event, so this does not call runConnect or runDisconnect again.
                connectToggleButton.setSelected(status != ElmCommunicatorStatus.DISCONNECTED);

                // ButtonGroup returns its buttons in the order they were added: 19.2, 38.4, 57.6,
                // 115.2, 230.4, 500.
                Enumeration<AbstractButton> al = baudRateRadioButtonGroup.getElements();

                // The counter i is the button's position in that add order. A match is made by
                // comparing i with the BaudRate ordinal, so the enum's constants must be declared
                // in the same order. For example, ordinal 3 selects the fourth button added, 115.2
                // kbps.
                for (int i = 0; al.hasMoreElements(); i++) {
                    AbstractButton ab = al.nextElement();
                    ab.setEnabled(status == ElmCommunicatorStatus.DISCONNECTED);

                    if (status == ElmCommunicatorStatus.ELM_CONNECTED) {
                        BaudRate br = elmCommunicator.getSelectedBaudRate();

                        if (i == br.ordinal()) {
                            baudRateRadioButtonGroup.setSelected(ab.getModel(), true);
                            // Storing the reported rate means a later manual reconnect reuses the
                            // rate that actually worked, for example one found while
                            // autoconnecting.
                            baudRate = br;
                        }
                    }
                }

                if (status == ElmCommunicatorStatus.ELM_CONNECTED) {
                    // Selects the port box entry whose text equals the port now in use. If nothing
                    // matches, the selection is left as it was. Selecting an entry fires the port
                    // box's action listener, which shows the rate row for any index other than 0.
                    String portName = elmCommunicator.getSelectedPortName();

                    for (int i = 0; i < portComboBox.getItemCount(); i++) {
                        Object o = portComboBox.getItemAt(i);
                        if (portName.equals(o.toString())) {
                            portComboBox.setSelectedItem(o);
                        }
                    }
                }

                protocolSelectComboBox.setEnabled(status == ElmCommunicatorStatus.DISCONNECTED);

                elmDisconnectedLabel.setVisible(status == ElmCommunicatorStatus.DISCONNECTED);

                // In AUTO the label adds the port currently being tried when the communicator
                // reports one. For example, a port named COM3 gives "AUTO (COM3)", and no name
                // gives plain "AUTO".
                if (status == ElmCommunicatorStatus.AUTO) {
                    String name = elmCommunicator.getSelectedPortName();
                    elmAutoLabel.setText(name != null ? "AUTO (" + name + ")" : "AUTO");
                    elmAutoLabel.setVisible(true);
                } else {
                    elmAutoLabel.setVisible(false);
                }

                // Each remaining label is tied to exactly one status, so together with the two
                // labels above, at most one status label is visible at a time.
                elmWaitLabel.setVisible(status == ElmCommunicatorStatus.INTERIM);
                elmConnectedLabel.setVisible(status == ElmCommunicatorStatus.ELM_CONNECTED);
                obdSearchingLabel.setVisible(status == ElmCommunicatorStatus.OBD_SEARCHING);
                obdInitializingLabel.setVisible(status == ElmCommunicatorStatus.OBD_INITIALIZING);
                obdInitializedLabel.setVisible(status == ElmCommunicatorStatus.OBD_INITIALIZED);
                obdConnectedLabel.setVisible(status == ElmCommunicatorStatus.OBD_CONNECTED);
            }
        });

        // The search starts only after both listeners are registered, so every port it reports
        // reaches the port box and the enable check.
        elmCommunicator.invokeSearchForPorts();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every widget and places it on the panel's GridBagLayout: status in row 0, port
        // in row 1, baud rate in row 2, protocol in row 3 and the toggle in row 4, column 2.
        // Labels sit in column 0 and inputs span columns 1 to 2.
        baudRateRadioButtonGroup = new ButtonGroup();
        statusNameLabel = new JLabel();
        statusPanel = new JPanel();
        elmDisconnectedLabel = new JLabel();
        elmWaitLabel = new JLabel();
        elmAutoLabel = new JLabel();
        elmConnectedLabel = new JLabel();
        obdSearchingLabel = new JLabel();
        obdInitializingLabel = new JLabel();
        obdInitializedLabel = new JLabel();
        obdConnectedLabel = new JLabel();
        portLabel = new JLabel();
        portComboBox = new JComboBox<>();
        baudRateNameLabel = new JLabel();
        baudRatePanel = new JPanel();
        _19_2_baudRadioButton = new JRadioButton();
        _38_4_baudRadioButton = new JRadioButton();
        _57_6_baudRadioButton = new JRadioButton();
        _115_2_baudRadioButton = new JRadioButton();
        _230_4_baudRadioButton = new JRadioButton();
        _500_baudRadioButton = new JRadioButton();
        protocolNameLabel = new JLabel();
        protocolSelectComboBox = new JComboBox<>();
        connectToggleButton = new JToggleButton();

        setBorder(new SecondaryTitledBorder("Connection"));
        setName("obdConnectionPanel");
        setLayout(new GridBagLayout());

        statusNameLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        statusNameLabel.setText("Status:");
        statusNameLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        statusNameLabel.setName("obdStatusLabel");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 50;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        add(statusNameLabel, gridBagConstraints);

        statusPanel.setOpaque(false);
        statusPanel.setLayout(new GridBagLayout());

        // Each status label derives a bold font three points larger than the label's current
        // default font.
        elmDisconnectedLabel.setFont(elmDisconnectedLabel.getFont().deriveFont(elmDisconnectedLabel.getFont().getStyle() | Font.BOLD, elmDisconnectedLabel.getFont().getSize() + 3));
        elmDisconnectedLabel.setForeground(SwayLookAndFeel.getControlRed());
        elmDisconnectedLabel.setText("DISCONNECTED");
        elmDisconnectedLabel.setName("disconnectToolbarLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();

        // All eight status labels use gridx 1 and gridy 0 inside statusPanel, so they overlap.
        // Visibility, not position, decides which one is seen.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 2, 2, 4);
        statusPanel.add(elmDisconnectedLabel, gridBagConstraints);

        elmWaitLabel.setFont(elmWaitLabel.getFont().deriveFont(elmWaitLabel.getFont().getStyle() | Font.BOLD, elmWaitLabel.getFont().getSize() + 3));
        elmWaitLabel.setForeground(Color.pink);
        elmWaitLabel.setText("WAIT");
        elmWaitLabel.setName(""); // NOI18N
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 2, 2, 4);
        statusPanel.add(elmWaitLabel, gridBagConstraints);

        elmAutoLabel.setFont(elmAutoLabel.getFont().deriveFont(elmAutoLabel.getFont().getStyle() | Font.BOLD, elmAutoLabel.getFont().getSize() + 3));
        elmAutoLabel.setForeground(Color.pink);
        elmAutoLabel.setText("AUTO");
        elmAutoLabel.setName(""); // NOI18N
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 2, 2, 4);
        statusPanel.add(elmAutoLabel, gridBagConstraints);

        elmConnectedLabel.setFont(elmConnectedLabel.getFont().deriveFont(elmConnectedLabel.getFont().getStyle() | Font.BOLD, elmConnectedLabel.getFont().getSize() + 3));
        elmConnectedLabel.setForeground(new Color(163, 128, 0));
        elmConnectedLabel.setText("CONNECTED TO SCANNER");
        elmConnectedLabel.setName("obdElmConnectedLabel");
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 2, 2, 4);
        statusPanel.add(elmConnectedLabel, gridBagConstraints);

        obdSearchingLabel.setFont(obdSearchingLabel.getFont().deriveFont(obdSearchingLabel.getFont().getStyle() | Font.BOLD, obdSearchingLabel.getFont().getSize() + 3));
        obdSearchingLabel.setForeground(new Color(163, 128, 0));
        obdSearchingLabel.setText("SEARCHING");
        obdSearchingLabel.setName("obdSearchingLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 2, 2, 4);
        statusPanel.add(obdSearchingLabel, gridBagConstraints);

        obdInitializingLabel.setFont(obdInitializingLabel.getFont().deriveFont(obdInitializingLabel.getFont().getStyle() | Font.BOLD, obdInitializingLabel.getFont().getSize() + 3));
        obdInitializingLabel.setForeground(new Color(163, 128, 0));
        obdInitializingLabel.setText("INITIALIZING");
        obdInitializingLabel.setName("obdInitializingLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 2, 2, 4);
        statusPanel.add(obdInitializingLabel, gridBagConstraints);

        obdInitializedLabel.setFont(obdInitializedLabel.getFont().deriveFont(obdInitializedLabel.getFont().getStyle() | Font.BOLD, obdInitializedLabel.getFont().getSize() + 3));
        obdInitializedLabel.setForeground(new Color(173, 173, 0));
        obdInitializedLabel.setText("INITIALIZED");
        obdInitializedLabel.setName("obdInitializedLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 2, 2, 4);
        statusPanel.add(obdInitializedLabel, gridBagConstraints);

        obdConnectedLabel.setFont(obdConnectedLabel.getFont().deriveFont(obdConnectedLabel.getFont().getStyle() | Font.BOLD, obdConnectedLabel.getFont().getSize() + 3));
        obdConnectedLabel.setForeground(new Color(0, 153, 0));
        obdConnectedLabel.setText("CONNECTED");
        obdConnectedLabel.setName("connectToolbarLabel");
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 2, 2, 4);
        statusPanel.add(obdConnectedLabel, gridBagConstraints);

        // statusPanel itself takes grid cell (1,0) of the outer panel and spans two columns with
        // horizontal fill, so the longest status text gets the full width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 3, 3);
        add(statusPanel, gridBagConstraints);

        portLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        portLabel.setText("Port:");
        portLabel.setName("portMenu");
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        add(portLabel, gridBagConstraints);

        // The model starts with only "Autoconnect" at index 0. Real ports are appended after it by
        // the arrival listener, and the code treats index 0 as "no specific port".
        portComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Autoconnect"}));
        portComboBox.addPopupMenuListener(new PopupMenuListener() {

            @Override
            public void popupMenuCanceled(PopupMenuEvent evt) {
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
            }

            // Each time the drop-down opens, a fresh port search starts. Ports found by it arrive
            // through the AvailablePortsChangeListener, not in this call.
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
                portComboBoxPopupMenuWillBecomeVisible(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        add(portComboBox, gridBagConstraints);

        baudRateNameLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        baudRateNameLabel.setText("Baud Rate:");
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 2, 2, 2);
        add(baudRateNameLabel, gridBagConstraints);

        baudRatePanel.setOpaque(false);
        baudRatePanel.setLayout(new GridBagLayout());

        // Every rate button joins the same group, so selecting one clears the others. Each has its
        // own action handler that writes the matching BaudRate into the field.
        baudRateRadioButtonGroup.add(_19_2_baudRadioButton);
        _19_2_baudRadioButton.setText("19.2 kbps");
        _19_2_baudRadioButton.setName(""); // NOI18N
        _19_2_baudRadioButton.setOpaque(false);
        _19_2_baudRadioButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                _19_2_baudRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();

        // Rate buttons form a two-column grid inside baudRatePanel: 19.2, 38.4 and 57.6 in column
        // 1, and 115.2, 230.4 and 500 in column 2, rows 1 to 3.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        baudRatePanel.add(_19_2_baudRadioButton, gridBagConstraints);

        baudRateRadioButtonGroup.add(_38_4_baudRadioButton);
        _38_4_baudRadioButton.setText("38.4 kbps");
        _38_4_baudRadioButton.setOpaque(false);
        _38_4_baudRadioButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                _38_4_baudRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        baudRatePanel.add(_38_4_baudRadioButton, gridBagConstraints);

        baudRateRadioButtonGroup.add(_57_6_baudRadioButton);
        _57_6_baudRadioButton.setText("57.6 kbps");
        _57_6_baudRadioButton.setOpaque(false);
        _57_6_baudRadioButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                _57_6_baudRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        baudRatePanel.add(_57_6_baudRadioButton, gridBagConstraints);

        baudRateRadioButtonGroup.add(_115_2_baudRadioButton);
        _115_2_baudRadioButton.setText("115.2 kbps");
        _115_2_baudRadioButton.setOpaque(false);
        _115_2_baudRadioButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                _115_2_baudRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        baudRatePanel.add(_115_2_baudRadioButton, gridBagConstraints);

        baudRateRadioButtonGroup.add(_230_4_baudRadioButton);
        _230_4_baudRadioButton.setText("230.4 kbps");
        _230_4_baudRadioButton.setOpaque(false);
        _230_4_baudRadioButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                _230_4_baudRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        baudRatePanel.add(_230_4_baudRadioButton, gridBagConstraints);

        baudRateRadioButtonGroup.add(_500_baudRadioButton);
        _500_baudRadioButton.setText("500 kbps");
        _500_baudRadioButton.setOpaque(false);
        _500_baudRadioButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                _500_baudRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        baudRatePanel.add(_500_baudRadioButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        add(baudRatePanel, gridBagConstraints);

        protocolNameLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        protocolNameLabel.setText("Protocol:");
        protocolNameLabel.setName("obdProtocolLabel");
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        add(protocolNameLabel, gridBagConstraints);

        // The index of each entry is converted back to a protocol with
        // ObdProtocol.values()[index], so this list must keep the enum's declaration order. The
        // listener is added after setModel, so building the model sends no protocol to the
        // communicator.
        protocolSelectComboBox.setModel(new DefaultComboBoxModel<>(new String[]{ObdProtocol.AUTO.toString(), ObdProtocol.SAE_J1850_PWM.toString(), ObdProtocol.SAE_J1850_VPW.toString(), ObdProtocol.ISO_9141_2.toString(), ObdProtocol.ISO_14230_4_KWP.toString(), ObdProtocol.ISO_14230_4_KWP_FAST.toString(), ObdProtocol.ISO_15765_4_CAN_11_500.toString(), ObdProtocol.ISO_15765_4_CAN_29_500.toString(), ObdProtocol.ISO_15765_4_CAN_11_250.toString(), ObdProtocol.ISO_15765_4_CAN_29_250.toString(), ObdProtocol.SAE_J1939_CAN.toString()}));
        protocolSelectComboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                protocolSelectComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        add(protocolSelectComboBox, gridBagConstraints);

        connectToggleButton.setText("Connect");
        connectToggleButton.setName("fx.pcConnectButton");
        // Two listeners split the work: the item listener relabels the button on any state change,
        // including programmatic ones, and the action listener, fired only by clicks, starts a
        // connect or disconnect.
        connectToggleButton.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent evt) {
                connectToggleButtonItemStateChanged(evt);
            }
        });
        connectToggleButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                connectToggleButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        add(connectToggleButton, gridBagConstraints);

    } // </editor-fold>//GEN-END:initComponents

    /**
     * When this runs, isSelected already holds the state the click produced, so selected means the
     * user asked to connect. Index 0 starts an autoconnect. Any other index connects to the named
     * port at the current baudRate, for example a selected port at index 2 with the 57.6 button
     * chosen calls runConnect with BaudRate._57600. The communicator's next status report then
     * resets the toggle if the attempt fails.
     */
    private void connectToggleButtonActionPerformed(ActionEvent evt) {
        if (connectToggleButton.isSelected()) {
            if (portComboBox.getSelectedIndex() == 0) {
                elmCommunicator.runAutoconnect();
            } else {
                elmCommunicator.runConnect(
                        PortIdentifier.getPortIdentifier(portComboBox.getSelectedItem().toString()),
                        (baudRate));
            }
        } else {
            elmCommunicator.runDisconnect();
        }
    }

    private void connectToggleButtonItemStateChanged(ItemEvent evt) {
        // The name holds the language key of the current text
        switch (evt.getStateChange()) {
            case ItemEvent.SELECTED:
                // The text comes from the language table with an English fallback. Storing the key
                // as the name keeps the key for the caption now shown beside it.
                connectToggleButton.setText(mp.lang.getValue("fx.pcDisconnectButton", "Disconnect"));
                connectToggleButton.setName("fx.pcDisconnectButton");
                break;
            // mp must already be set through bind, because any state change, including one caused
            // by the status listener, reaches this code.
            case ItemEvent.DESELECTED:
                connectToggleButton.setText(mp.lang.getValue("fx.pcConnectButton", "Connect"));
                connectToggleButton.setName("fx.pcConnectButton");
                break;
        }
    }

    /**
     * Fills the port list lazily. The popup may open before the search reports anything, so new
     * ports can appear after the list is already shown.
     */
    private void portComboBoxPopupMenuWillBecomeVisible(PopupMenuEvent evt) {
        elmCommunicator.invokeSearchForPorts();
    }

    private void protocolSelectComboBoxActionPerformed(ActionEvent evt) {
        // Sends the choice to the communicator as soon as it changes. It takes effect on the next
        // connection, because the combo box is disabled in every status except DISCONNECTED.
        elmCommunicator.setUserProtocol(ObdProtocol.values()[protocolSelectComboBox.getSelectedIndex()]);
    }

    /**
     * The six handlers below each map one radio button to its BaudRate constant. The value is used
     * only when the next manual connection starts.
     */
    private void _19_2_baudRadioButtonActionPerformed(ActionEvent evt) {
        baudRate = BaudRate._19200;
    }

    private void _38_4_baudRadioButtonActionPerformed(ActionEvent evt) {
        baudRate = BaudRate._38400;
    }

    private void _57_6_baudRadioButtonActionPerformed(ActionEvent evt) {
        baudRate = BaudRate._57600;
    }

    private void _115_2_baudRadioButtonActionPerformed(ActionEvent evt) {
        baudRate = BaudRate._115200;
    }

    private void _230_4_baudRadioButtonActionPerformed(ActionEvent evt) {
        baudRate = BaudRate._230400;
    }

    private void _500_baudRadioButtonActionPerformed(ActionEvent evt) {
        baudRate = BaudRate._500000;
    }

    /**
     * Stores the program reference used for translated button captions. It must be called before
     * the toggle button first changes state.
     */
    @Override
    public void bind(MainProgram mp) {
        this.mp = mp;
    }
}
