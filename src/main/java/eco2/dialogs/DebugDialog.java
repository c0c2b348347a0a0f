/*
 * A non-modal dialog whose only content is a Debug1Panel, given 800 by 600 as both its minimum and
 * preferred size. pack therefore opens it at that size plus 3 pixels of internal padding and
 * 5-pixel insets, and the BOTH fill with full weights lets the panel grow as the window is
 * resized.
 */
package eco2.dialogs;

import eco2.panels.Debug1Panel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;

public class DebugDialog extends JDialog 
{
	private Debug1Panel debug1Panel1;
	
	/** Creates new form DebugDialog */
	public DebugDialog(Frame parent) 
	{
		super(parent, false);
		initComponents();
	}
	
	private void initComponents() 
	{
		GridBagConstraints gridBagConstraints;
		
		debug1Panel1 = new Debug1Panel();
		
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new GridBagLayout());
		
		debug1Panel1.setMinimumSize(new Dimension(800, 600));
		debug1Panel1.setPreferredSize(new Dimension(800, 600));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(debug1Panel1, gridBagConstraints);
		
		pack();
	}
	
}
