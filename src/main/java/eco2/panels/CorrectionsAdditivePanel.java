/*
 * Shows eight per-cylinder additive correction boxes under a checkbox that makes one correction
 * serve all cylinders, and binds them directly to settings memory. The constructor lays out the
 * checkbox row and eight label-and-box rows. bind then ties box i to
 * settings.additiveCorrection[i] and the checkbox to bit 0 of bitSettings1. One change listener is
 * registered on both cylNumbers and bitSettings1. It shows rows only up to the cylinder count and
 * enables rows past the first only while the common bit is clear. bind needs the arrays filled by
 * the constructor, and each call adds another set of bindings and listeners.
 */
package eco2.panels;

import eco2.InterfaceCustomBind;
import eco2.MainProgram;
import eco2.binder.ModelFactory;

import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;
import eg.protocol.bind.BindCheckBox;
import eg.protocol.bind.BindComboBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Per-cylinder additive corrections (settings.additiveCorrection1..8, [0.01 ms]); built lazily, so it binds itself. */
public class CorrectionsAdditivePanel extends JPanel implements InterfaceCustomBind {

    public JCheckBox commonCheckBox;
    public JLabel[] cylinderLabels = new JLabel[8];
    /**
     * Index i is cylinder i+1. Both arrays hold eight entries, filled in initComponents, and bind
     * and the listener index them without null checks.
     */
    public JComboBox[] correctionComboBoxes = new JComboBox[8];

    public CorrectionsAdditivePanel() {
        initComponents();
    }

    @Override
    public void bind(final MainProgram mp) {
        for (int i = 0; i < correctionComboBoxes.length; i++) {
            // Box i is bound to additiveCorrection[i], so the array order must match cylinder
            // order. The same argument, 300, is used for every cylinder.
            new BindComboBox(correctionComboBoxes[i], mp.mem.settings.additiveCorrection[i]).bindIndex(300);
        }
        // bitSettings1 bit 0: the correction of cylinder 1 is used for all cylinders
        new BindCheckBox(commonCheckBox, mp.mem.settings.bitSettings1).bindBit(0);
        VmListenerChange rowsListener = new VmListenerChange() {
            @Override
            public void changeListener(VmVariable pVar) {
                // The row state is recomputed from both variables on every event, so it does not
                // matter which one changed, and pVar is not read.
                int cyls = mp.mem.settings.cylNumbers.getInt();
                boolean separate = !mp.mem.settings.bitSettings1.getBit(0);
                for (int i = 0; i < correctionComboBoxes.length; i++) {
                    // Row 0 stays visible and enabled whatever the count or bit. Example:
                    // cylNumbers 4 shows rows 0 to 3 and hides 4 to 7, and with bit 0 set rows 1
                    // to 3 stay shown but disabled, leaving only cylinder 1 editable. A count of 0
                    // still shows row 0.
                    cylinderLabels[i].setVisible(i == 0 || i < cyls);
                    correctionComboBoxes[i].setVisible(i == 0 || i < cyls);
                    cylinderLabels[i].setEnabled(i == 0 || separate);
                    correctionComboBoxes[i].setEnabled(i == 0 || separate);
                }
            }
        };
        // The same listener instance serves both variables; only this registration passes the
        // extra true argument.
        mp.mem.settings.cylNumbers.addChangeListener(rowsListener, true);
        mp.mem.settings.bitSettings1.addChangeListener(rowsListener);
    }

    private void initComponents() {
        commonCheckBox = new JCheckBox("Same correction for all cylinders");

        setName("additiveCorrectionsPanel");
        setLayout(new GridBagLayout());

        commonCheckBox.setName("correctionCommonCheckBox");
        commonCheckBox.setOpaque(false);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(commonCheckBox, gridBagConstraints);

        // Row 0 holds the checkbox, so cylinder i goes on grid row i+1. Its label sits in column 0
        // with weightx 1.0 taking the spare width, and its box sits in column 1.
        for (int i = 0; i < correctionComboBoxes.length; i++) {
            cylinderLabels[i] = new JLabel("Cylinder " + (i + 1) + " [ms]");
            cylinderLabels[i].setName("additiveCorrection" + (i + 1) + "Label");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = i + 1;
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(2, 4, 2, 4);
            add(cylinderLabels[i], gridBagConstraints);

            correctionComboBoxes[i] = new JComboBox(ModelFactory.makeComboBoxModel(-3, 3, 0.01, 2));
            correctionComboBoxes[i].setName("additiveCorrection" + (i + 1) + "ComboBox");
            correctionComboBoxes[i].setOpaque(false);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = i + 1;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(2, 4, 2, 4);
            add(correctionComboBoxes[i], gridBagConstraints);
        }
    }
}
