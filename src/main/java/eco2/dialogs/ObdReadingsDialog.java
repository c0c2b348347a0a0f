/*
 * Non-modal window that holds two readings panels as tabs of one tabbed pane over a gradient
 * background. Its only link to the rest of the program is setControls, which hands the tabbed pane
 * to Controls; the panels themselves are reachable only through the public fields.
 */
package eco2.dialogs;

import eco2.InterfaceControls;
import eco2.controls.Controls;
import eco2.panels.obd.EcuObdReadingsPanel;
import eco2.panels.obd.ElmObdReadingsPanel;

import eg.components.GradientPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

/**
 * Odczyty OBD: zakladka 0 z ECU, zakladka 1 z ELM327 (przelaczane przez ObdBind)
 */
public class ObdReadingsDialog extends JDialog implements InterfaceControls
{
	public EcuObdReadingsPanel ecuObdReadingsPanel1;
	public ElmObdReadingsPanel elmObdReadingsPanel1;
	public GradientPanel gradientPanel1;
	public JTabbedPane obdReadingsTabbedPane;
	
	/** Creates new form ObdReadingsDialog */
	public ObdReadingsDialog(Frame parent)
	{
		super(parent, false);
		initComponents();
	}
	
	public void setControls(Controls ctrl)
	{
		// Only the tabbed pane is published, so tab indexes follow the addTab order below;
		// reordering the tabs changes which panel an index selects.
		ctrl.misc.tabbedObdReadingsPanel = obdReadingsTabbedPane;
	}
	
	private void initComponents()
	{//GEN-BEGIN:initComponents
		gradientPanel1 = new GradientPanel();
		obdReadingsTabbedPane = new JTabbedPane();
		ecuObdReadingsPanel1 = new EcuObdReadingsPanel();
		elmObdReadingsPanel1 = new ElmObdReadingsPanel();
		
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("OBD readings");
		setName("obdReadingsDialog");
		getContentPane().setLayout(new GridBagLayout());
		
		gradientPanel1.setBeginColor(new Color(238, 241, 255));
		gradientPanel1.setEndColor(new Color(131, 148, 192));
		gradientPanel1.setName("obdReadingsGradientPanel");
		gradientPanel1.setLayout(new BorderLayout());
		
		obdReadingsTabbedPane.setName("obdReadingsTabbedPane");
		// The transparent tab pane and panels let the gradient show behind them.
		obdReadingsTabbedPane.setOpaque(false);
		// The preferred size sets the window size that pack produces, 560 x 600 px.
		obdReadingsTabbedPane.setPreferredSize(new Dimension(560, 600));
		
		ecuObdReadingsPanel1.setName("obdEcuReadingsPanel");
		ecuObdReadingsPanel1.setOpaque(false);
		obdReadingsTabbedPane.addTab("ECU", ecuObdReadingsPanel1);
		
		elmObdReadingsPanel1.setName("obdElmReadingsPanel");
		elmObdReadingsPanel1.setOpaque(false);
		obdReadingsTabbedPane.addTab("ELM 327", elmObdReadingsPanel1);
		
		gradientPanel1.add(obdReadingsTabbedPane, BorderLayout.CENTER);
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		// Leaves a 5 px gap above the gradient panel, which fills the rest of the content pane.
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		getContentPane().add(gradientPanel1, gridBagConstraints);
		
		pack();
	}//GEN-END:initComponents
	
}
