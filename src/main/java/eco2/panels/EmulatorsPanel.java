/*
 * Shows eight cylinder emulator checkboxes in two rows of four, each bound to one bit of
 * readings.injEmuState. Two cylinder counts drive them: the visible level hides boxes at or past
 * it, and the enabled level greys them out. Both setters store their count and then recompute
 * every box from the two stored counts through updateCylinders. setControls registers the panel
 * itself in Controls as both the visibility and the enabled handler. bind reads the box array, so
 * it relies on the constructor having filled it.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.InterfaceCustomBind;
import eco2.InterfaceEnabled;
import eco2.InterfaceVisible;
import eco2.MainProgram;
import eco2.controls.Controls;

import eg.protocol.bind.BindCheckBox;
import eg.sway.controls.EmulatorCheckbox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/** Per-cylinder petrol injector emulator switches (bits of readings.injEmuState). */
public class EmulatorsPanel extends JPanel implements InterfaceControls, InterfaceCustomBind, InterfaceVisible, InterfaceEnabled {

    public EmulatorCheckbox[] emulatorCheckBoxes = new EmulatorCheckbox[8];
    /**
     * Both counts start at 8, so every box shows and is enabled until a setter runs. The counts
     * are not clamped: 0 hides every box, and anything above 8 acts like 8.
     */
    private int cylsEcu = 8;
    private int cylsCar = 8;

    public EmulatorsPanel() {
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        ctrl.iface.emulatorsVisible = this;
        ctrl.iface.emulatorsEnabled = this;
    }

    @Override
    public void bind(MainProgram mp) {
        for (int i = 0; i < emulatorCheckBoxes.length; i++) {
            // Checkbox i is tied to bit i, so the box labelled 1 is bit 0.
            new BindCheckBox(emulatorCheckBoxes[i], mp.mem.readings.injEmuState).bindBit(i);
        }
    }

    @Override
    public void setLevelVisible(int level) {
        cylsEcu = level;
        updateCylinders();
    }

    @Override
    public int getLevelVisible() {
        return cylsEcu;
    }

    @Override
    public void setLevelEnabled(int level) {
        cylsCar = level;
        updateCylinders();
    }

    @Override
    public int getLevelEnabled() {
        return cylsCar;
    }

    /** Rows up to the ECU cylinders are shown, rows up to the car cylinders are enabled. */
    private void updateCylinders() {
        for (int i = 0; i < emulatorCheckBoxes.length; i++) {
            emulatorCheckBoxes[i].setVisible(i < cylsEcu);
            emulatorCheckBoxes[i].setEnabled(i < cylsCar);
        }
    }

    private void initComponents() {
        setName("emulatorsPanel");
        setLayout(new GridBagLayout());

        for (int i = 0; i < emulatorCheckBoxes.length; i++) {
            emulatorCheckBoxes[i] = new EmulatorCheckbox();
            emulatorCheckBoxes[i].setText(String.valueOf(i + 1));
            emulatorCheckBoxes[i].setToolTipText("Cylinder " + (i + 1));
            emulatorCheckBoxes[i].setName("emulator" + (i + 1) + "CheckBox");
            emulatorCheckBoxes[i].setOpaque(false);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            // i % 4 and i / 4 place boxes 1 to 4 on row 0 and boxes 5 to 8 on row 1; for example,
            // box 6 (i = 5) lands at column 1, row 1.
            gridBagConstraints.gridx = i % 4;
            gridBagConstraints.gridy = i / 4;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            add(emulatorCheckBoxes[i], gridBagConstraints);
        }
    }
}
