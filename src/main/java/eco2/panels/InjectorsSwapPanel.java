/*
 * Builds a panel holding an OFF/ON switch and eight per-injector selectors, each offering the
 * numbers 1 to 8, laid out as two columns of four under the switch. setControls publishes the
 * panel itself and all nine combo boxes into the shared Controls object, so other code reads and
 * writes the selections there rather than through this class. The panel serves as both the
 * visibility handler and the enabled handler. setLevelVisible shows only as many injector rows as
 * the ECU count, and setLevelEnabled separately enables only as many as the car count, so a row
 * can be shown yet disabled.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.InterfaceEnabled;
import eco2.InterfaceVisible;
import eco2.controls.Controls;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements InterfaceVisible and InterfaceEnabled with integer levels that mean cylinder counts
 * here. The switch row is in neither array, so the level setters never hide or disable it.
 */
public class InjectorsSwapPanel extends JPanel implements InterfaceControls, InterfaceVisible, InterfaceEnabled {

    /**
     * Each injector keeps its own field because setControls hands each one to its own field of
     * ctrl.comboBox. The arrays below alias the same objects so the setters can loop over them.
     */
    private JComboBox injSwap1ComboBox;
    private JLabel injSwap1Label;
    private JComboBox injSwap2ComboBox;
    private JLabel injSwap2Label;
    private JComboBox injSwap3ComboBox;
    private JLabel injSwap3Label;
    private JComboBox injSwap4ComboBox;
    private JLabel injSwap4Label;
    private JComboBox injSwap5ComboBox;
    private JLabel injSwap5Label;
    private JComboBox injSwap6ComboBox;
    private JLabel injSwap6Label;
    private JComboBox injSwap7ComboBox;
    private JLabel injSwap7Label;
    private JComboBox injSwap8ComboBox;
    private JLabel injSwap8Label;
    private JComboBox injSwapModeComboBox;
    private JLabel injSwapModeLabel;
    /**
     * Both arrays are ordered by injector number, so index i is injector i+1, which matches the i
     * < count tests in the level setters.
     */
    private final JLabel[] swapLabels;
    private final JComboBox[] swapComboBoxes;
    /**
     * The defaults of 8 match the freshly built state, where all eight rows are visible and
     * enabled. The getters therefore report that state before any setter runs.
     */
    private int cylsEcu = 8;
    private int cylsCar = 8;

    /** Creates new form InjectorsSwapPanel */
    public InjectorsSwapPanel() {
        // This must run before the arrays are built. The arrays copy the field references, and
        // before initComponents those fields are still null, which would make the level setters
        // throw NullPointerException.
        initComponents();
        swapLabels = new JLabel[] { injSwap1Label, injSwap2Label, injSwap3Label, injSwap4Label, injSwap5Label, injSwap6Label, injSwap7Label, injSwap8Label };
        swapComboBoxes = new JComboBox[] { injSwap1ComboBox, injSwap2ComboBox, injSwap3ComboBox, injSwap4ComboBox, injSwap5ComboBox, injSwap6ComboBox, injSwap7ComboBox, injSwap8ComboBox };
    }

    @Override
    public void setControls(Controls ctrl) {
        // The same instance is registered for both interfaces, so calls through either reference
        // reach the level setters of this panel.
        ctrl.iface.injectorsSwapVisible = this;
        ctrl.iface.injectorsSwapEnabled = this;
        ctrl.comboBox.injSwapMode = injSwapModeComboBox;
        ctrl.comboBox.injSwap1 = injSwap1ComboBox;
        ctrl.comboBox.injSwap2 = injSwap2ComboBox;
        ctrl.comboBox.injSwap3 = injSwap3ComboBox;
        ctrl.comboBox.injSwap4 = injSwap4ComboBox;
        ctrl.comboBox.injSwap5 = injSwap5ComboBox;
        ctrl.comboBox.injSwap6 = injSwap6ComboBox;
        ctrl.comboBox.injSwap7 = injSwap7ComboBox;
        ctrl.comboBox.injSwap8 = injSwap8ComboBox;
        ctrl.visibleFeatures.addCmp(this, 0, true);
    }

    /** level: number of ECU cylinders */
    @Override
    public void setLevelVisible(int level) {
        // Clamping to 2..8 keeps the loop inside the eight-element arrays and leaves at least two
        // rows showing. For example, 12 becomes 8 and 1 becomes 2. A level of 4 shows indices 0..3
        // (injectors 1 to 4, the left column) and hides injectors 5 to 8.
        cylsEcu = Math.max(2, Math.min(8, level));
        for (int i = 0; i < 8; i++) {
            // The label and the combo box of a row are always switched together. GridBagLayout
            // gives no space to invisible components, so a hidden row collapses.
            swapLabels[i].setVisible(i < cylsEcu);
            swapComboBoxes[i].setVisible(i < cylsEcu);
        }
    }

    @Override
    public int getLevelVisible() {
        // Returns the clamped count rather than the raw argument, so after setLevelVisible(10)
        // this reports 8.
        return cylsEcu;
    }

    /** level: number of car cylinders */
    @Override
    public void setLevelEnabled(int level) {
        // Uses the same 2..8 clamp as setLevelVisible but changes only the enabled state. With an
        // ECU count of 8 and a car count of 6, all eight rows show while injectors 7 and 8 are
        // greyed out.
        cylsCar = Math.max(2, Math.min(8, level));
        for (int i = 0; i < 8; i++) {
            swapLabels[i].setEnabled(i < cylsCar);
            swapComboBoxes[i].setEnabled(i < cylsCar);
        }
    }

    @Override
    public int getLevelEnabled() {
        return cylsCar;
    }

    /**
     * Creates every component and places it on a four-column GridBagLayout. The label columns
     * carry weightx 1.0, so extra width goes to the labels while the combo boxes keep their
     * preferred width plus the ipadx padding.
     */
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        injSwapModeLabel = new JLabel();
        injSwapModeComboBox = new JComboBox();
        injSwap1Label = new JLabel();
        injSwap1ComboBox = new JComboBox();
        injSwap2Label = new JLabel();
        injSwap2ComboBox = new JComboBox();
        injSwap3Label = new JLabel();
        injSwap3ComboBox = new JComboBox();
        injSwap4Label = new JLabel();
        injSwap4ComboBox = new JComboBox();
        injSwap5Label = new JLabel();
        injSwap5ComboBox = new JComboBox();
        injSwap6Label = new JLabel();
        injSwap6ComboBox = new JComboBox();
        injSwap7Label = new JLabel();
        injSwap7ComboBox = new JComboBox();
        injSwap8Label = new JLabel();
        injSwap8ComboBox = new JComboBox();

        setBorder(new SecondaryTitledBorder("Gas injectors order"));
        // The name gives the panel a fixed identifier readable through getName, and every child
        // below gets one too.
        setName("injectorsSwapPanel");
        setLayout(new GridBagLayout());

        injSwapModeLabel.setText("Change gas injectors order");
        injSwapModeLabel.setName("injSwapModeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Spanning columns 0 to 2 puts the switch's combo box in column 3, in line with the
        // right-hand selectors below.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(injSwapModeLabel, gridBagConstraints);

        // The model order fixes the indices: OFF is index 0 and ON is index 1.
        injSwapModeComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        injSwapModeComboBox.setName("injSwapModeComboBox");
        injSwapModeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        // The 3-pixel bottom inset on every combo box creates the vertical spacing between rows;
        // the labels have none.
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(injSwapModeComboBox, gridBagConstraints);

        injSwap1Label.setText("Injector 1");
        injSwap1Label.setName("injSwap1Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(injSwap1Label, gridBagConstraints);

        // Each selector offers 1 to 8 as strings, so selected index i corresponds to the text i+1,
        // whatever number of rows is visible or enabled.
        injSwap1ComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }));
        injSwap1ComboBox.setName("injSwap1ComboBox");
        injSwap1ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(injSwap1ComboBox, gridBagConstraints);

        injSwap2Label.setText("Injector 2");
        injSwap2Label.setName("injSwap2Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(injSwap2Label, gridBagConstraints);

        injSwap2ComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }));
        injSwap2ComboBox.setName("injSwap2ComboBox");
        injSwap2ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(injSwap2ComboBox, gridBagConstraints);

        injSwap3Label.setText("Injector 3");
        injSwap3Label.setName("injSwap3Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(injSwap3Label, gridBagConstraints);

        injSwap3ComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }));
        injSwap3ComboBox.setName("injSwap3ComboBox");
        injSwap3ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(injSwap3ComboBox, gridBagConstraints);

        injSwap4Label.setText("Injector 4");
        injSwap4Label.setName("injSwap4Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(injSwap4Label, gridBagConstraints);

        injSwap4ComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }));
        injSwap4ComboBox.setName("injSwap4ComboBox");
        injSwap4ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(injSwap4ComboBox, gridBagConstraints);

        injSwap5Label.setText("Injector 5");
        injSwap5Label.setName("injSwap5Label");
        gridBagConstraints = new GridBagConstraints();
        // Injectors 5 to 8 start again at row 1, in columns 2 and 3, so a level of 4 or less
        // empties the whole right column.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(injSwap5Label, gridBagConstraints);

        injSwap5ComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }));
        injSwap5ComboBox.setName("injSwap5ComboBox");
        injSwap5ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(injSwap5ComboBox, gridBagConstraints);

        injSwap6Label.setText("Injector 6");
        injSwap6Label.setName("injSwap6Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(injSwap6Label, gridBagConstraints);

        injSwap6ComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }));
        injSwap6ComboBox.setName("injSwap6ComboBox");
        injSwap6ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(injSwap6ComboBox, gridBagConstraints);

        injSwap7Label.setText("Injector 7");
        injSwap7Label.setName("injSwap7Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(injSwap7Label, gridBagConstraints);

        injSwap7ComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }));
        injSwap7ComboBox.setName("injSwap7ComboBox");
        injSwap7ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(injSwap7ComboBox, gridBagConstraints);

        injSwap8Label.setText("Injector 8");
        injSwap8Label.setName("injSwap8Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(injSwap8Label, gridBagConstraints);

        // This is the last of the eight matching row blocks. A ninth injector would also need new
        // fields, array entries, a ctrl.comboBox slot and a change to the bound of 8 in both
        // setters.
        injSwap8ComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }));
        injSwap8ComboBox.setName("injSwap8ComboBox");
        injSwap8ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(injSwap8ComboBox, gridBagConstraints);
    }

}
