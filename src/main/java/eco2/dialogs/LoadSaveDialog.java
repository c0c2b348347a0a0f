/*
 * A modal, fixed-size dialog offering four actions as buttons on a gradient background: load
 * settings, save settings, restore manufacturers' settings and update firmware. No listeners are
 * attached here. setControls stores the four buttons in the Controls object so that their handling
 * can be connected from there. Load and save share one row inside an inner panel, and the other
 * two buttons sit in grid rows 1 and 2 of the gradient panel.
 */
package eco2.dialogs;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.components.GradientPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class LoadSaveDialog extends JDialog implements InterfaceControls
{
	public GradientPanel gradientPanel1;
	public JPanel jPanel1;
	public JButton loadButton;
	public JButton manufacturesSettingsButton;
	public JButton saveButton;
	public JButton updateButton;
	
	/** Creates new form LoadSaveDialog */
	public LoadSaveDialog(Frame pParent)
	{
		// true makes the dialog modal, blocking the parent until it is closed.
		super(pParent, true);
		initComponents();
	}
	
	/**
	 * manufacturesSettingsButton is stored as dialogRestoreDeafault, so search by that field name
	 * when tracing the restore action.
	 */
	public void setControls(Controls ctrl)
	{
		ctrl.button.dialogSaveSettings = saveButton;
		ctrl.button.dialogLoadSettings = loadButton;
		ctrl.button.dialogRestoreDeafault = manufacturesSettingsButton;
		ctrl.button.dialogUpdateFirmware = updateButton;
	}
	
	private void initComponents()
	{
		gradientPanel1 = new GradientPanel();
		manufacturesSettingsButton = new JButton();
		updateButton = new JButton();
		jPanel1 = new JPanel();
		loadButton = new JButton();
		saveButton = new JButton();
		
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Load/Save");
		setName("loadSaveDialog");
		setResizable(false);
		
		gradientPanel1.setBeginColor(new Color(238, 241, 255));
		gradientPanel1.setEndColor(new Color(131, 148, 192));
		gradientPanel1.setLayout(new GridBagLayout());
		
		manufacturesSettingsButton.setText("Manufacturers settings");
		manufacturesSettingsButton.setName("dialogManufacturesSettingsButton");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// HORIZONTAL fill stretches each button to the widest item in the column, so all rows line
		// up.
		gridBagConstraints.insets = new Insets(5, 10, 5, 10);
		gradientPanel1.add(manufacturesSettingsButton, gridBagConstraints);
		
		updateButton.setText("Firmware update");
		updateButton.setName("dialogUpdateButton");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 10, 10, 10);
		gradientPanel1.add(updateButton, gridBagConstraints);
		
		// Non-opaque so the gradient shows between the load and save buttons.
		jPanel1.setOpaque(false);
		// One row of two equal-width cells with an 8-pixel horizontal gap, so load and save always
		// have the same size.
		jPanel1.setLayout(new GridLayout(1, 2, 8, 0));
		
		loadButton.setText("Load settings");
		loadButton.setName("dialogLoadButton");
		jPanel1.add(loadButton);
		
		saveButton.setText("Save settings");
		saveButton.setName("dialogSaveButton");
		jPanel1.add(saveButton);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 10, 5, 10);
		gradientPanel1.add(jPanel1, gridBagConstraints);
		
		// A JDialog content pane uses BorderLayout by default, so CENTER makes the gradient panel
		// fill the dialog.
		getContentPane().add(gradientPanel1, BorderLayout.CENTER);
		
		pack();
	}
	
}
