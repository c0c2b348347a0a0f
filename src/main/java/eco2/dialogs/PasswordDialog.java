/*
 * Modal password prompt with a field, a hidden error line and OK and Cancel buttons. The dialog
 * adds no OK or Cancel behaviour itself: setControls hands the components to Controls, and the
 * only logic here sends a window close to the Cancel button. The error label stays invisible until
 * something else makes it visible.
 */
package eco2.dialogs;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.components.GradientPanel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Okno wpisania hasla ECU (obsluga w PasswordBind)
 */
public class PasswordDialog extends JDialog implements InterfaceControls
{
	public JButton cancelButton;
	public GradientPanel gradientPanel1;
	public JLabel incorrectLabel;
	public JLabel inputLabel;
	public JPanel jPanel1;
	public JButton okButton;
	public JPasswordField passwordField;
	
	/** Creates new form PasswordDialog */
	public PasswordDialog(Frame pParent)
	{
		// Modal: setVisible(true) blocks the caller until the dialog is hidden.
		super(pParent, true);
		initComponents();
		// zamkniecie okna = Cancel (ECU pozostaje zablokowane)
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				// doClick fires whatever action listeners Cancel has, so closing the window runs
				// exactly the Cancel path.
				cancelButton.doClick();
			}
		});
	}
	
	public void setControls(Controls ctrl)
	{
		// Publishes the field, both labels and both buttons; the two panels are layout only.
		ctrl.misc.passwordInput = passwordField;
		ctrl.label.passwordInput = inputLabel;
		ctrl.label.passwordIncorrect = incorrectLabel;
		ctrl.button.passwordOk = okButton;
		ctrl.button.passwordCancel = cancelButton;
	}
	
	private void initComponents()
	{//GEN-BEGIN:initComponents
		gradientPanel1 = new GradientPanel();
		inputLabel = new JLabel();
		passwordField = new JPasswordField();
		incorrectLabel = new JLabel();
		jPanel1 = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		
		// DO_NOTHING_ON_CLOSE leaves hiding to the Cancel path; windowClosing is still delivered
		// to the listener added in the constructor.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Password");
		setName("passwordDialog");
		// Fixed size, set by pack from the preferred sizes.
		setResizable(false);
		getContentPane().setLayout(new GridBagLayout());
		
		gradientPanel1.setBeginColor(new Color(238, 241, 255));
		gradientPanel1.setEndColor(new Color(131, 148, 192));
		gradientPanel1.setLayout(new GridBagLayout());
		
		inputLabel.setText("The ECU is password protected. Enter the password:");
		inputLabel.setName("passwordInputLabel");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(10, 10, 5, 10);
		gradientPanel1.add(inputLabel, gridBagConstraints);
		
		// Twelve columns set the preferred width; the field also fills its cell horizontally.
		passwordField.setColumns(12);
		passwordField.setName("passwordInputField");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 10, 5, 10);
		gradientPanel1.add(passwordField, gridBagConstraints);
		
		incorrectLabel.setForeground(new Color(204, 0, 0));
		incorrectLabel.setText("Incorrect password");
		incorrectLabel.setName("passwordIncorrectLabel");
		// Hidden at start; GridBagLayout skips invisible components, so its row takes no space
		// until it is shown.
		incorrectLabel.setVisible(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(0, 10, 5, 10);
		gradientPanel1.add(incorrectLabel, gridBagConstraints);
		
		jPanel1.setOpaque(false);
		jPanel1.setLayout(new GridBagLayout());
		
		okButton.setText("OK");
		okButton.setName("okButton");
		gridBagConstraints = new GridBagConstraints();
		// ipadx widens the button beyond its text, more for the short "OK" caption than for
		// "Cancel".
		gridBagConstraints.ipadx = 18;
		gridBagConstraints.insets = new Insets(6, 5, 6, 5);
		jPanel1.add(okButton, gridBagConstraints);
		
		cancelButton.setText("Cancel");
		cancelButton.setName("cancelButton");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 7;
		gridBagConstraints.insets = new Insets(6, 5, 6, 5);
		jPanel1.add(cancelButton, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		// The button panel uses the default CENTER anchor, so the buttons are centred under the
		// field.
		gradientPanel1.add(jPanel1, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		getContentPane().add(gradientPanel1, gridBagConstraints);
		
		pack();
	}//GEN-END:initComponents
	
}
