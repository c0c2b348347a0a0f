/*
 * Displays five link load figures of the connection, each as a caption and a value label inside a
 * titled inner panel pinned to the top-left corner. Value labels start as "-" and get their text
 * from whoever holds them. setControls publishes the five labels to Controls, and bind only
 * forwards mp.ctrl to setControls, so a panel that is just bound still publishes them. Caption
 * texts, component names and value labels come from three parallel arrays that one layout loop
 * walks by index.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.InterfaceCustomBind;
import eco2.MainProgram;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** Link load of the ECU connection (InitBind writes the labels in debug mode). */
public class Debug1Panel extends JPanel implements InterfaceControls, InterfaceCustomBind {

    public JPanel linkPanel;
    /**
     * Each value label's component name equals the Controls field it is stored in; for example,
     * usageValue is named debugUsageValue and goes to ctrl.label.debugUsageValue.
     */
    public JLabel usageValue, regulatorValue, readingsValue, tapValue, obdValue;

    public Debug1Panel() {
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        ctrl.label.debugUsageValue = usageValue;
        ctrl.label.debugUsageRegulator = regulatorValue;
        ctrl.label.debugUsageReadings = readingsValue;
        ctrl.label.debugUsageTap = tapValue;
        ctrl.label.debugUsageObd = obdValue;
    }

    /** In the lazily built DebugDialog only bind() runs. */
    @Override
    public void bind(MainProgram mp) {
        setControls(mp.ctrl);
    }

    private void initComponents() {
        linkPanel = new JPanel();
        usageValue = new JLabel("-");
        regulatorValue = new JLabel("-");
        readingsValue = new JLabel("-");
        tapValue = new JLabel("-");
        obdValue = new JLabel("-");

        setName("debug1Panel");
        setLayout(new GridBagLayout());

        linkPanel.setBorder(new SecondaryTitledBorder("Link load"));
        linkPanel.setName("debugLinkPanel");
        linkPanel.setOpaque(false);
        linkPanel.setLayout(new GridBagLayout());
        // The three arrays are parallel and must keep the same length and order. The loop runs to
        // values.length, so a shorter texts or names array would throw
        // ArrayIndexOutOfBoundsException.
        String[] texts = {"Usage [%]", "Regulator [ms]", "Readings period [ms]", "TAP period [ms]", "OBD period [ms]"};
        String[] names = {"debugUsageValue", "debugUsageRegulator", "debugUsageReadings", "debugUsageTap", "debugUsageObd"};
        JLabel[] values = {usageValue, regulatorValue, readingsValue, tapValue, obdValue};
        for (int i = 0; i < values.length; i++) {
            JLabel label = new JLabel(texts[i]);
            // Captions take the value label's name plus "Label", e.g. debugUsageTapLabel.
            label.setName(names[i] + "Label");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            // The right inset of 10 leaves a wider gap between a caption and its value than the
            // inset of 4 used on the value side.
            gridBagConstraints.insets = new Insets(2, 4, 2, 10);
            linkPanel.add(label, gridBagConstraints);

            values[i].setName(names[i]);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.LINE_END;
            gridBagConstraints.insets = new Insets(2, 4, 2, 4);
            linkPanel.add(values[i], gridBagConstraints);
        }
        // No gridx or gridy is set, so the link panel takes the default relative cell. Weights of
        // 1.0 in both directions with the NORTHWEST anchor keep it in the top-left corner while
        // the spare space stays empty.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(linkPanel, gridBagConstraints);
    }
}
