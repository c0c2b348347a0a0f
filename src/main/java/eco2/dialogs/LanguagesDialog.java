/*
 * A modal, fixed-size dialog with a scrolling list of languages above an OK and a Cancel button.
 * It attaches no listeners and never fills the list itself. Instead, setControls stores the list
 * and both buttons in a Controls object, and they are reached from there.
 */
package eco2.dialogs;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class LanguagesDialog extends JDialog implements InterfaceControls
{
	public JButton cancelButton;
	public JPanel jPanel1;
	public JScrollPane jScrollPane1;
	public JList languagesList;
	public JButton okButton;
	
	/** Creates new form LanguagesDialog */
	public LanguagesDialog(Frame pParent)
	{
		// true makes the dialog modal, so showing it blocks input to the parent until it closes.
		super(pParent, true);
		initComponents();
	}
	
	/**
	 * Publishes the list and both buttons through ctrl.misc and ctrl.button; until this runs,
	 * those Controls fields do not point at this dialog.
	 */
	public void setControls(Controls ctrl)
	{
		ctrl.misc.languageList = languagesList;
		ctrl.button.languageCancel = cancelButton;
		ctrl.button.languageOk = okButton;
	}
	
	private void initComponents()
	{//GEN-BEGIN:initComponents
		jScrollPane1 = new JScrollPane();
		languagesList = new JList();
		jPanel1 = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Languages");
		setMinimumSize(new Dimension(200, 300));
		setName("languagesDialog");
		setResizable(false);
		getContentPane().setLayout(new GridBagLayout());
		
		jScrollPane1.setViewportView(languagesList);
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// Only the list's scroll pane has weights, so it takes all spare space while the button
		// row keeps its preferred size.
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		getContentPane().add(jScrollPane1, gridBagConstraints);
		
		jPanel1.setOpaque(false);
		jPanel1.setLayout(new GridBagLayout());
		
		okButton.setText("OK");
		okButton.setName("okButton");
		gridBagConstraints = new GridBagConstraints();
		// ipadx widens each button past its preferred width: 18 extra pixels for OK and 7 for
		// Cancel.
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
		gridBagConstraints.gridy = 1;
		// Row 1 with no fill, so the button panel stays centred under the list.
		getContentPane().add(jPanel1, gridBagConstraints);
		
		pack();
	}//GEN-END:initComponents
	
}
