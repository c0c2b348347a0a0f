/*
 * Lets the user pick a baud rate and write it to the ELM adapter as a programmable parameter. The
 * combo box and button are built disabled. A status listener on the communicator enables them only
 * while the status is OBD_INITIALIZED. Pressing the button adds three AT requests in this order:
 * set the parameter value from the chosen rate, turn the parameter on, then reset all. The reply
 * to the reset triggers a disconnect.
 */
package eco2.panels.obd;

import eg.elm.ElmCommunicator;
import eg.elm.ElmCommunicatorStatus;
import eg.elm.ElmCommunicatorStatusListener;
import eg.elm.ElmResponse;
import eg.elm.at.AtCommand;
import eg.elm.conn.BaudRate;
import eg.elm.conn.ReceptionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Panel with controls to program OBD programmable parameters.
 */
public class ElmObdProgParPanel extends JPanel
{
	/**
	 * Obtained once at construction and used only to register the status listener; the button
	 * handler fetches the communicator again itself.
	 */
	ElmCommunicator elmCommunicator = ElmCommunicator.getElmCommunicator();

	/** Creates new form ElmObdProgParPanel */
	public ElmObdProgParPanel()
	{
		initComponents();

		elmCommunicator.addStatusChangeListener(new ElmCommunicatorStatusListener()
		{

			@Override
			public void statusChanged(ElmCommunicatorStatus status)
			{
				// Every status report sets both controls, so they are enabled for OBD_INITIALIZED
				// and disabled for any other status. A later OBD_INITIALIZED report re-enables the
				// button that a press disabled.
				progBaudRateButton.setEnabled(status == ElmCommunicatorStatus.OBD_INITIALIZED);
				progBaudRateComboBox.setEnabled(status == ElmCommunicatorStatus.OBD_INITIALIZED);
			}
		});
	}

	/** This method is called from within the constructor to initialize the
	 * form.
	 */
	private void initComponents()
	{

		progBaudRateLabel = new javax.swing.JLabel();
		progBaudRateButton = new javax.swing.JButton();
		progBaudRateComboBox = new JComboBox<>();

		setBorder(new eg.sway.border.SecondaryTitledBorder("Programmable parameters"));
		setLayout(new java.awt.GridBagLayout());

		progBaudRateLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		progBaudRateLabel.setText("Baud Rate:");
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
		add(progBaudRateLabel, gridBagConstraints);

		progBaudRateButton.setText("Program");
		// Starts disabled; only the status listener turns it on.
		progBaudRateButton.setEnabled(false);
		progBaudRateButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				progBaudRateButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
		add(progBaudRateButton, gridBagConstraints);

		// Six rates are listed. Their order must match the first six BaudRate constants, because
		// the handler uses the selected index directly as a position in BaudRate.values().
		progBaudRateComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]
		{ BaudRate._19200.toString(), BaudRate._38400.toString(), BaudRate._57600.toString(),
				BaudRate._115200.toString(), BaudRate._230400.toString(),
					BaudRate._500000.toString() }));
		progBaudRateComboBox.setEnabled(false);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
		add(progBaudRateComboBox, gridBagConstraints);
	}

	private void progBaudRateButtonActionPerformed(
			java.awt.event.ActionEvent evt)
	{

		// For example, choosing the third entry gives index 2 and picks BaudRate.values()[2],
		// whose parameter hex string is then sent.
		BaudRate br = BaudRate.values()[progBaudRateComboBox.getSelectedIndex()];
		final ElmCommunicator communicator = ElmCommunicator.getElmCommunicator();

		// set baud rate
		communicator.addPrimaryAtRequest(AtCommand.PROG_PAR_SET_VALUE, "0C", br.getPpHexString());

		// enable the programmable parameter
		communicator.addPrimaryAtRequest(AtCommand.PROG_PAR_ON, "0C");

		// reset, then disconnect once the reset is answered
		communicator.addPrimaryAtRequest(AtCommand.RESET_ALL, new String[]
		{}, new ReceptionListener()
		{
			// Runs when the reply to RESET_ALL arrives, so the disconnect follows the reset rather
			// than being issued together with the other requests.
			@Override
			public void responseReceived(ElmResponse response)
			{
				communicator.runDisconnect();
			}
		});

		// disable after programming
		progBaudRateButton.setEnabled(false);

	}

	private javax.swing.JButton progBaudRateButton;
	private javax.swing.JComboBox progBaudRateComboBox;
	private javax.swing.JLabel progBaudRateLabel;
}
