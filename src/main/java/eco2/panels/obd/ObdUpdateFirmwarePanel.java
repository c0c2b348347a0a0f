/*
 * Shows a single bold, centred message asking for a firmware update. setControls hands the panel
 * to ctrl.visibleFeatures with the arguments 7 and false.
 */
package eco2.panels.obd;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ObdUpdateFirmwarePanel extends JPanel implements InterfaceControls {

    public ObdUpdateFirmwarePanel() {
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        ctrl.visibleFeatures.addCmp(this, 7, false);
    }

    private void initComponents() {
        jLabel1 = new JLabel();

        setLayout(new BorderLayout());

        // Style value 1 is Font.BOLD.
        jLabel1.setFont(new Font("SansSerif", 1, 18));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("You need update firmware to OBD correct work.");
        add(jLabel1, BorderLayout.CENTER);
    }
    private JLabel jLabel1;
}
