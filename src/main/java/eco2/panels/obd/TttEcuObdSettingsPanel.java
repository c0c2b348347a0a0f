/*
 * Lays out the ECU OBD settings tab: four sub-panels in a two-by-two grid, plus a firmware-update
 * panel placed over the same cells. It does no wiring of its own. The public fields let callers
 * reach the sub-panels, for example to call setControls on those that implement it.
 */
package eco2.panels.obd;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/** Settings tab of TtEcuObdTabbedPane: OBD link, ECU address, banks and fuel-trim corrections of the gas ECU. */
public class TttEcuObdSettingsPanel extends JPanel {

    public EcuObdControlPanel obdControlPanel1;
    public EcuObdAddressPanel obdAddressPanel1;
    public EcuObdCylsBankPanel obdCylsBankPanel1;
    public EcuObdCorrectionPanel obdCorrectionPanel1;
    public ObdUpdateFirmwarePanel obdUpdateFirmwarePanel1;

    public TttEcuObdSettingsPanel() {
        initComponents();
    }

    private void initComponents() {
        obdControlPanel1 = new EcuObdControlPanel();
        obdAddressPanel1 = new EcuObdAddressPanel();
        obdCylsBankPanel1 = new EcuObdCylsBankPanel();
        obdCorrectionPanel1 = new EcuObdCorrectionPanel();
        obdUpdateFirmwarePanel1 = new ObdUpdateFirmwarePanel();

        setName("tObdSettingsPanel");
        setLayout(new GridBagLayout());

        // Array order sets the position through i % 2 and i / 2: control at (0,0), address at
        // (1,0), corrections at (0,1) and banks at (1,1).
        JPanel[] panels = {obdControlPanel1, obdAddressPanel1, obdCorrectionPanel1, obdCylsBankPanel1};
        for (int i = 0; i < panels.length; i++) {
            panels[i].setOpaque(false);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = i % 2;
            gridBagConstraints.gridy = i / 2;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            // With BOTH fill, the NORTH anchor has no effect unless a panel's cell is larger than
            // the panel can stretch to.
            gridBagConstraints.anchor = GridBagConstraints.NORTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(2, 2, 2, 2);
            add(panels[i], gridBagConstraints);
        }

        // shown instead of the others when the ECU firmware has no OBD model (feature 7)
        obdUpdateFirmwarePanel1.setOpaque(false);
        // Spans the whole two-by-two area. With no fill it keeps its preferred size, centred, with
        // 40 px of space above and below.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new Insets(40, 0, 40, 0);
        add(obdUpdateFirmwarePanel1, gridBagConstraints);
    }
}
