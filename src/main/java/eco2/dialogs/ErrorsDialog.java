/*
 * Non-modal dialog whose whole content is an ErrorsDetailedPanel over a gradient panel that fills
 * the content pane. The constructor builds the layout and then switches the panel's visibility off
 * and on once.
 */
package eco2.dialogs;

import eco2.panels.ErrorsDetailedPanel;

import eg.components.GradientPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JDialog;

/**
 * Okno bledow ECU (lista bledow, zamrozone ramki, kasowanie)
 */
public class ErrorsDialog extends JDialog
{
	public ErrorsDetailedPanel errorsDetailedPanel1;
	public GradientPanel gradientPanel;
	
	/** Creates new form ErrorsDialog */
	public ErrorsDialog(Frame parent)
	{
		super(parent, false);
		initComponents();
		// ErrorsDetailedPanel takes its dialog (for pack) in componentShown: fire it once now, before errors arrive
		errorsDetailedPanel1.setVisible(false);
		errorsDetailedPanel1.setVisible(true);
	}
	
	private void initComponents()
	{//GEN-BEGIN:initComponents
		gradientPanel = new GradientPanel();
		errorsDetailedPanel1 = new ErrorsDetailedPanel();
		
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Errors");
		setName("errorsDialog");
		getContentPane().setLayout(new GridBagLayout());
		
		// The gradient uses two fixed colours here, not the look-and-feel background used by the
		// other dialogs.
		gradientPanel.setBeginColor(new Color(238, 241, 255));
		gradientPanel.setEndColor(new Color(131, 148, 192));
		gradientPanel.setName("errorsGradientPanel");
		gradientPanel.setLayout(new BorderLayout());
		
		errorsDetailedPanel1.setName("errorsDetailedPanel");
		// Non-opaque so the gradient shows behind the panel.
		errorsDetailedPanel1.setOpaque(false);
		gradientPanel.add(errorsDetailedPanel1, BorderLayout.CENTER);
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		getContentPane().add(gradientPanel, gridBagConstraints);
		
		// pack sizes the dialog from the panel's preferred size at construction.
		pack();
	}//GEN-END:initComponents
	
}
