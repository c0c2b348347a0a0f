/*
 * A non-modal "Emulators" window that places an EmulatorsPanel on top of a GradientPanel. The
 * inner panel is made non-opaque so the gradient behind it stays visible. Both panels are public
 * fields, so other code can reach them directly. The gradient panel fills the content pane through
 * a single GridBagLayout cell with full weights, so it grows with the dialog, with 5 pixels of
 * space above it.
 */
package eco2.dialogs;

import eco2.panels.EmulatorsPanel;

import eg.components.GradientPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.UIManager;

public class EmulatorsDialog extends JDialog
{
	public EmulatorsPanel emulatorsPanel1;
	public GradientPanel gradientPanel1;
	
	/** Creates new form EmulatorsDialog */
	public EmulatorsDialog(Frame parent)
	{
		super(parent, false);
		initComponents();
	}
	
	private void initComponents()
	{//GEN-BEGIN:initComponents
		gradientPanel1 = new GradientPanel();
		emulatorsPanel1 = new EmulatorsPanel();
		
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Emulators");
		setName("emulatorsDialog");
		getContentPane().setLayout(new GridBagLayout());
		
		// The "text" UIManager key gives the look and feel's text background colour; only the
		// begin colour of the gradient is set here.
		gradientPanel1.setBackground(UIManager.getColor("text"));
		gradientPanel1.setBeginColor(new Color(128, 128, 128));
		gradientPanel1.setOpaque(true);
		gradientPanel1.setLayout(new BorderLayout());
		
		emulatorsPanel1.setBackground(UIManager.getColor("text"));
		emulatorsPanel1.setName("emulatorsPanel");
		// Non-opaque so the gradient painted by its parent shows through around the emulator
		// controls.
		emulatorsPanel1.setOpaque(false);
		// BorderLayout.CENTER makes the emulator panel take the whole gradient area.
		gradientPanel1.add(emulatorsPanel1, BorderLayout.CENTER);
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		getContentPane().add(gradientPanel1, gridBagConstraints);
		
		pack();
	}//GEN-END:initComponents
	
}
