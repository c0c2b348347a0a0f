/*
 * Builds the injection order section. The top row has a Scan button and a slider, and the second
 * row has an OFF/ON sequence mode with a Calculate button. Below them, an inner panel holds eight
 * cylinder columns, each with a caption above a 1-to-8 choice. The constructor lays out every
 * component and then collects the eight captions and boxes into two arrays that both level setters
 * walk by index. setControls publishes the boxes, buttons and slider to Controls and registers the
 * panel as the injector-order visibility and enabled handler. It also passes four components to
 * visibleFeatures. The visible level hides cylinder columns, and the enabled level greys them out.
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
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * Implements InterfaceVisible and InterfaceEnabled, so the same panel takes two separate cylinder
 * counts, one for which columns exist and one for which can be edited.
 */
public class InjectionOrderPanel extends JPanel implements InterfaceControls, InterfaceVisible, InterfaceEnabled {

    private JComboBox injOrder1ComboBox;
    private JLabel injOrder1Label;
    private JComboBox injOrder2ComboBox;
    private JLabel injOrder2Label;
    private JComboBox injOrder3ComboBox;
    private JLabel injOrder3Label;
    private JComboBox injOrder4ComboBox;
    private JLabel injOrder4Label;
    private JComboBox injOrder5ComboBox;
    private JLabel injOrder5Label;
    private JComboBox injOrder6ComboBox;
    private JLabel injOrder6Label;
    private JComboBox injOrder7ComboBox;
    private JLabel injOrder7Label;
    private JComboBox injOrder8ComboBox;
    private JLabel injOrder8Label;
    private JComboBox injOrderModeComboBox;
    private JLabel injOrderModeLabel;
    private JPanel injOrderPanel;
    private JSlider injectionScaleSlider;
    private JButton scanCalculateButton;
    private JButton scanStartButton;
    private final JLabel[] orderLabels;
    /**
     * Index i is cylinder i+1 in both arrays. Both are final and filled once in the constructor.
     */
    private final JComboBox[] orderComboBoxes;
    /**
     * Both counts start at 8. Because the setters clamp to the range 2 to 8, the getters return
     * the clamped value, not the one passed in.
     */
    private int cylsEcu = 8;
    private int cylsCar = 8;

    /** Creates new form InjectionOrderPanel */
    public InjectionOrderPanel() {
        initComponents();
        // The arrays are filled after initComponents because the component fields are null until
        // it runs. Built earlier, they would hold eight nulls, and the first setter call would
        // throw NullPointerException.
        orderLabels = new JLabel[] { injOrder1Label, injOrder2Label, injOrder3Label, injOrder4Label, injOrder5Label, injOrder6Label, injOrder7Label, injOrder8Label };
        orderComboBoxes = new JComboBox[] { injOrder1ComboBox, injOrder2ComboBox, injOrder3ComboBox, injOrder4ComboBox, injOrder5ComboBox, injOrder6ComboBox, injOrder7ComboBox, injOrder8ComboBox };
    }

    @Override
    public void setControls(Controls ctrl) {
        // The panel itself is stored as both handlers, so other code changes column visibility and
        // enabled state through setLevelVisible and setLevelEnabled rather than touching the
        // boxes.
        ctrl.iface.injectorsOrderVisible = this;
        ctrl.iface.injectorsOrderEnabled = this;
        ctrl.comboBox.injOrderMode = injOrderModeComboBox;
        ctrl.comboBox.injOrder1 = injOrder1ComboBox;
        ctrl.comboBox.injOrder2 = injOrder2ComboBox;
        ctrl.comboBox.injOrder3 = injOrder3ComboBox;
        ctrl.comboBox.injOrder4 = injOrder4ComboBox;
        ctrl.comboBox.injOrder5 = injOrder5ComboBox;
        ctrl.comboBox.injOrder6 = injOrder6ComboBox;
        ctrl.comboBox.injOrder7 = injOrder7ComboBox;
        ctrl.comboBox.injOrder8 = injOrder8ComboBox;
        ctrl.button.scanStartButton = scanStartButton;
        ctrl.button.scanCalculateButton = scanCalculateButton;
        // The slider is published in the misc group under the name injectionScaleDiagram, not
        // under its component name.
        ctrl.misc.injectionScaleDiagram = injectionScaleSlider;

        // Only the mode caption, mode box, Calculate button and the whole cylinder grid are passed
        // with 9 and true. The Scan button and slider are not passed, so whatever visibleFeatures
        // does with them leaves those two untouched.
        ctrl.visibleFeatures.addCmp(injOrderModeLabel, 9, true);
        ctrl.visibleFeatures.addCmp(injOrderModeComboBox, 9, true);
        ctrl.visibleFeatures.addCmp(scanCalculateButton, 9, true);
        ctrl.visibleFeatures.addCmp(injOrderPanel, 9, true);
    }

    /** level: number of ECU cylinders */
    @Override
    public void setLevelVisible(int level) {
        // Clamping example: level 1 becomes 2, so cylinders 1 and 2 stay visible; level 12 becomes
        // 8; level 5 shows columns 1 to 5 and hides 6 to 8. Unlike EmulatorsPanel, at least two
        // columns always remain.
        cylsEcu = Math.max(2, Math.min(8, level));
        // The loop bound is the literal 8, which must stay equal to the length of the arrays built
        // in the constructor.
        for (int i = 0; i < 8; i++) {
            orderLabels[i].setVisible(i < cylsEcu);
            orderComboBoxes[i].setVisible(i < cylsEcu);
        }
    }

    @Override
    public int getLevelVisible() {
        return cylsEcu;
    }

    /** level: number of car cylinders */
    @Override
    public void setLevelEnabled(int level) {
        // Only the enabled state changes here, so a column can be visible but disabled. For
        // example, ECU 6 with car 4 shows six columns and greys out 5 and 6.
        cylsCar = Math.max(2, Math.min(8, level));
        // Same fixed bound of 8 as the visibility loop; both must change together if the array
        // size changes.
        for (int i = 0; i < 8; i++) {
            orderLabels[i].setEnabled(i < cylsCar);
            orderComboBoxes[i].setEnabled(i < cylsCar);
        }
    }

    @Override
    public int getLevelEnabled() {
        return cylsCar;
    }

    /**
     * All components are created first and then configured in layout order. Each add receives a
     * new GridBagConstraints, so no setting from an earlier component applies to a later one.
     */
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        scanStartButton = new JButton();
        injectionScaleSlider = new JSlider();
        injOrderModeLabel = new JLabel();
        injOrderModeComboBox = new JComboBox();
        scanCalculateButton = new JButton();
        injOrderPanel = new JPanel();
        injOrder1Label = new JLabel();
        injOrder1ComboBox = new JComboBox();
        injOrder2Label = new JLabel();
        injOrder2ComboBox = new JComboBox();
        injOrder3Label = new JLabel();
        injOrder3ComboBox = new JComboBox();
        injOrder4Label = new JLabel();
        injOrder4ComboBox = new JComboBox();
        injOrder5Label = new JLabel();
        injOrder5ComboBox = new JComboBox();
        injOrder6Label = new JLabel();
        injOrder6ComboBox = new JComboBox();
        injOrder7Label = new JLabel();
        injOrder7ComboBox = new JComboBox();
        injOrder8Label = new JLabel();
        injOrder8ComboBox = new JComboBox();

        setBorder(new SecondaryTitledBorder("Injection order"));
        setName("injectionOrderPanel");
        setLayout(new GridBagLayout());

        scanStartButton.setText("Scan");
        scanStartButton.setName("scanStartButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        // The Scan button takes column 0 of row 0, the same column as the mode caption below it,
        // so that column is as wide as the wider of the two.
        add(scanStartButton, gridBagConstraints);

        injectionScaleSlider.setName("injectionScaleSlider");
        injectionScaleSlider.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // The slider spans columns 1 to 3 with weightx 1.0 and no insets, so it takes the spare
        // width of the top row.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(injectionScaleSlider, gridBagConstraints);

        injOrderModeLabel.setText("Injection order sequence");
        injOrderModeLabel.setName("injOrderModeLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // The mode caption also carries weightx 1.0, so spare width is split between column 0 and
        // the slider's columns.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(injOrderModeLabel, gridBagConstraints);

        // The selected index is 0 for OFF and 1 for ON, following this array's order.
        injOrderModeComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "ON" }));
        injOrderModeComboBox.setName("injOrderModeComboBox");
        injOrderModeComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        add(injOrderModeComboBox, gridBagConstraints);

        scanCalculateButton.setText("Calculate injection order");
        scanCalculateButton.setName("scanCalculateButton");
        gridBagConstraints = new GridBagConstraints();
        // The Calculate button sits in column 2 of row 1, leaving column 3 of that row empty.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        add(scanCalculateButton, gridBagConstraints);

        // The inner panel has no border and is not opaque, so the outer panel's background shows
        // through; it uses its own GridBagLayout, independent of the outer grid.
        injOrderPanel.setOpaque(false);
        injOrderPanel.setLayout(new GridBagLayout());

        injOrder1Label.setText("Cyl. 1");
        injOrder1Label.setName("injOrder1Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Every caption has weightx 1.0, so the eight inner columns share spare width equally, and
        // the CENTER anchor keeps each caption centred above its box.
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        injOrderPanel.add(injOrder1Label, gridBagConstraints);

        // Each box lists "1" to "8" as strings, so the selected index is the value minus one
        // (index 2 is "3"). The list stays at eight entries even when fewer columns are visible.
        injOrder1ComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }));
        injOrder1ComboBox.setName("injOrder1ComboBox");
        injOrder1ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        // The box goes in row 1 of the same inner column as its caption; the bottom inset of 3
        // separates it from the panel edge.
        injOrderPanel.add(injOrder1ComboBox, gridBagConstraints);

        injOrder2Label.setText("Cyl. 2");
        injOrder2Label.setName("injOrder2Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        injOrderPanel.add(injOrder2Label, gridBagConstraints);

        injOrder2ComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }));
        injOrder2ComboBox.setName("injOrder2ComboBox");
        injOrder2ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        // Cylinder 2 repeats the pattern in column 1: caption in row 0, box in row 1.
        injOrderPanel.add(injOrder2ComboBox, gridBagConstraints);

        injOrder3Label.setText("Cyl. 3");
        injOrder3Label.setName("injOrder3Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        injOrderPanel.add(injOrder3Label, gridBagConstraints);

        injOrder3ComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }));
        injOrder3ComboBox.setName("injOrder3ComboBox");
        injOrder3ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        injOrderPanel.add(injOrder3ComboBox, gridBagConstraints);

        injOrder4Label.setText("Cyl. 4");
        injOrder4Label.setName("injOrder4Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        injOrderPanel.add(injOrder4Label, gridBagConstraints);

        injOrder4ComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }));
        injOrder4ComboBox.setName("injOrder4ComboBox");
        injOrder4ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        // Column 3 holds cylinder 4, the last column shown when the level is 4.
        injOrderPanel.add(injOrder4ComboBox, gridBagConstraints);

        injOrder5Label.setText("Cyl. 5");
        injOrder5Label.setName("injOrder5Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        injOrderPanel.add(injOrder5Label, gridBagConstraints);

        injOrder5ComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }));
        injOrder5ComboBox.setName("injOrder5ComboBox");
        injOrder5ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        injOrderPanel.add(injOrder5ComboBox, gridBagConstraints);

        injOrder6Label.setText("Cyl. 6");
        injOrder6Label.setName("injOrder6Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        injOrderPanel.add(injOrder6Label, gridBagConstraints);

        injOrder6ComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }));
        injOrder6ComboBox.setName("injOrder6ComboBox");
        injOrder6ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        // Column 5 holds cylinder 6; with levels of 6, columns 7 and 8 to its right are hidden.
        injOrderPanel.add(injOrder6ComboBox, gridBagConstraints);

        injOrder7Label.setText("Cyl. 7");
        injOrder7Label.setName("injOrder7Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        injOrderPanel.add(injOrder7Label, gridBagConstraints);

        injOrder7ComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }));
        injOrder7ComboBox.setName("injOrder7ComboBox");
        injOrder7ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        injOrderPanel.add(injOrder7ComboBox, gridBagConstraints);

        injOrder8Label.setText("Cyl. 8");
        injOrder8Label.setName("injOrder8Label");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        injOrderPanel.add(injOrder8Label, gridBagConstraints);

        // Column 7 holds cylinder 8, the last one. Adding a ninth would need new fields, new array
        // entries and a new loop bound in both setters.
        injOrder8ComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }));
        injOrder8ComboBox.setName("injOrder8ComboBox");
        injOrder8ComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.insets = new Insets(0, 2, 3, 2);
        injOrderPanel.add(injOrder8ComboBox, gridBagConstraints);

        // The inner panel sits at row 2, spanning columns 0 to 3, which is the full width of the
        // rows above. With weightx 1.0 and horizontal fill, it stretches to the panel width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(injOrderPanel, gridBagConstraints);
    }

}
