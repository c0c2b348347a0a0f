package eco2.panels.obd;

import eco2.InterfaceControls;
import eco2.controls.Controls;

public class ObdLoopStatusPanel extends javax.swing.JPanel implements InterfaceControls
{
	/** Creates new form ObdLoopStatusPanel */
	public ObdLoopStatusPanel()
	{
		initComponents();
	}

	@Override
	public void setControls(Controls ctrl)
	{
		// Binds the single label to ctrl.label.obdReadLoopStatus.
		ctrl.label.obdReadLoopStatus = jLabel1;
		ctrl.visibleEcuVer.addCmp(this, 4, true);
	}

	/** This method is called from within the constructor to initialize the form.
	 */
	private void initComponents()
	{

		jLabel1 = new javax.swing.JLabel();

		setLayout(new java.awt.GridBagLayout());

		// Style 1 is Font.BOLD.
		jLabel1.setFont(new java.awt.Font("SansSerif", 1, 14));
		jLabel1.setText("Unknown");
		jLabel1.setName("obdReadSystemStatusUnknown");
		add(jLabel1, new java.awt.GridBagConstraints());
	}

	private javax.swing.JLabel jLabel1;
}
