package eco2.panels;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.sway.border.SwayBorders;
import eg.sway.controls.SwayEcuInfoMenu;

import javax.swing.JLabel;

public class CurrentEcuInfoMenu extends SwayEcuInfoMenu implements InterfaceControls {

	/** Creates new form CurrentEcuInfoMenu */
	public CurrentEcuInfoMenu() {
		initComponents();
	}

	@Override
	public void setControls(Controls ctrl) {
		// The menu starts hidden. It is then registered as menuEcuInfo, and its ECU name and
		// firmware labels are placed on the Controls object.
		setVisible(false);
		ctrl.button.menuEcuInfo = this;
		ctrl.label.menuEcuTypeValue = ecuNameLabel;
		ctrl.label.menuFirmwareVersionValue = firmVersionLabel;
	}

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new JLabel();

        jLabel1.setText("jLabel1");

        setBorder(SwayBorders.getSecondaryRoundBorder());
        setText("dfsadfs");
    }//GEN-END:initComponents


    // Variables declaration//GEN-BEGIN:variables
    private JLabel jLabel1;
    // End of variables declaration//GEN-END:variables

}
