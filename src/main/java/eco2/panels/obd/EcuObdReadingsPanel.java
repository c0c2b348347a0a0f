/*
 * Shows up to 28 OBD readings as rows made of a read checkbox, a name label with a value label,
 * and an oscilloscope-visibility checkbox, and keeps those checkboxes consistent with one another.
 * The constructor gathers each column into four parallel arrays, all indexed the same way, and
 * wires the listeners. RelationCheckBox forces a read tick whenever a visible tick is set, and
 * clears the visible tick when reading is turned off. Two aggregate listeners keep each 'All'
 * header box in step with the rows that are shown. setLevelVisible takes a bit mask in which bit a
 * stands for array index a, and shows a row when its bit is set or either of its boxes is ticked.
 * setControls hands the arrays and several labels to a shared Controls object, so other code works
 * through the same index order.
 */
package eco2.panels.obd;

import eco2.InterfaceControls;
import eco2.InterfaceVisible;
import eco2.controls.Controls;

import eg.components.VerticalLabel;
import eg.sway.border.SwayBorders;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Swing panel that plays two roles: InterfaceControls, through setControls, which publishes its
 * components, and InterfaceVisible, through setLevelVisible and getLevelVisible, which receives
 * the mask that decides which readings are shown.
 */
public class EcuObdReadingsPanel extends JPanel implements InterfaceControls, InterfaceVisible {

    /**
     * Bit mask of the readings to show, where bit a matches index a of the four arrays, so the 28
     * readings use bits 0 to 27 of the int. The initial 1 sets only bit 0, which is index 0, the
     * system status row; a mask of 5 (binary 101) would select indexes 0 and 2, system status and
     * coolant temperature. The value only acts on the rows once setLevelVisible runs, and the
     * constructor never calls it, so a new panel shows every row.
     */
    private int visibleLevel=1;

    /**
     * Value label of each reading, in the index order fixed in the constructor; setControls passes
     * this very array on as ctrl.label.obdValues.
     */
    private JLabel valueLabels[];
    /**
     * Name label of each reading, with the same indexes as valueLabels; setLevelVisible shows,
     * hides and greys nameLabels[a] together with valueLabels[a].
     */
    private JLabel nameLabels[];
    /**
     * Read-column checkbox of each reading, with the same indexes; passed on as
     * ctrl.checkBox.obdToReadings.
     */
    private JCheckBox readCheckBoxs[];
    /**
     * Oscilloscope-visibility checkbox of each reading, with the same indexes; passed on as
     * ctrl.checkBox.obdOscVisible.
     */
    private JCheckBox visibeCheckBoxs[];
    /**
     * Shared listener on every visible box that recomputes the visible 'All' box and hides rows
     * that nothing keeps shown any more; it is attached to all 28 boxes and briefly detached by
     * the 'All' listener.
     */
    private ActionListener visibleCheckBoxListener;
    /**
     * Shared listener on every read box, the counterpart of visibleCheckBoxListener for the read
     * column.
     */
    private ActionListener readCheckBoxListener;

    //<editor-fold defaultstate="collapsed" desc=" Builder generated code ">
    private JLabel airFlowLabel;
    private JCheckBox airFlowRead;
    private JLabel airFlowValue;
    private JCheckBox airFlowVisible;
    private JLabel airTempLabel;
    private JCheckBox airTempRead;
    private JLabel airTempValue;
    private JCheckBox airTempVisible;
    /**
     * Header box above the read column; clicking it pushes its state onto every read box that is
     * shown.
     */
    private JCheckBox allReadCheckBox;
    /**
     * Header box above the visible column; clicking it pushes its state onto every visible box
     * that is shown.
     */
    private JCheckBox allVisibleCheckBox;
    private JLabel catalTempB1S1Label;
    private JCheckBox catalTempB1S1Read;
    private JLabel catalTempB1S1Value;
    private JCheckBox catalTempB1S1Visible;
    private JLabel catalTempB1S2Label;
    private JCheckBox catalTempB1S2Read;
    private JLabel catalTempB1S2Value;
    private JCheckBox catalTempB1S2Visible;
    private JLabel catalTempB2S1Label;
    private JCheckBox catalTempB2S1Read;
    private JLabel catalTempB2S1Value;
    private JCheckBox catalTempB2S1Visible;
    private JLabel catalTempB2S2Label;
    private JCheckBox catalTempB2S2Read;
    private JLabel catalTempB2S2Value;
    private JCheckBox catalTempB2S2Visible;
    /**
     * Holds all reading rows and the bottom filler; it is the scroll pane's view.
     */
    private JPanel centerPanel;
    /**
     * Scrolls the rows vertically; setLevelVisible hides it when no row is shown.
     */
    private JScrollPane centerScrollPane;
    private JLabel coolantTempLabel;
    private JCheckBox coolantTempRead;
    private JLabel coolantTempValue;
    private JCheckBox coolantTempVisible;
    private JCheckBox engRpmRead;
    private JLabel engineRpmLabel;
    private JCheckBox engineRpmVisible;
    /**
     * Stretchable filler below the last row that takes up the spare height of the center panel.
     */
    private Box.Filler filler1;
    private JCheckBox fuelPresRead;
    private JLabel fuelPressLabel;
    private JLabel fuelPressValue;
    private JCheckBox fuelPressureVisible;
    private JLabel fuelRailPresLabel;
    private JCheckBox fuelRailPresRead;
    private JLabel fuelRailPresValue;
    private JCheckBox fuelRailPresVisible;
    private JCheckBox ignTimingRead;
    private JLabel ignTimingValue;
    private JCheckBox ignTimingVisible;
    private JLabel ignitionTimingLabel;
    /**
     * Message that replaces the whole list when setLevelVisible finds no row to show.
     */
    private JLabel jLabelNotAvailable;
    private JCheckBox loadValRead;
    private JLabel loadValueLabel;
    private JLabel loadValueValue;
    private JCheckBox loadValueVisible;
    private JLabel ltft1Label;
    private JCheckBox ltft1LabelRead;
    private JLabel ltft1Value;
    private JCheckBox ltft1Visible;
    private JLabel ltft2Label;
    private JCheckBox ltft2LabelRead;
    private JLabel ltft2Value;
    private JCheckBox ltft2Visible;
    private JCheckBox manifPresRead;
    private JLabel manifPressValue;
    private JLabel manifoldPressLabel;
    private JCheckBox manifoldPressVisible;
    private JLabel oxyCurS1Label;
    private JCheckBox oxyCurS1Read;
    private JLabel oxyCurS1Value;
    private JCheckBox oxyCurS1Visible;
    private JLabel oxyCurS2Label;
    private JCheckBox oxyCurS2Read;
    private JLabel oxyCurS2Value;
    private JCheckBox oxyCurS2Visible;
    private JLabel oxySenB1S1Label;
    private JCheckBox oxySenB1S1Read;
    private JLabel oxySenB1S1Value;
    private JCheckBox oxySenB1S1Visible;
    private JLabel oxySenB1S2Label;
    private JCheckBox oxySenB1S2Read;
    private JLabel oxySenB1S2Value;
    private JCheckBox oxySenB1S2Visible;
    private JLabel oxySenB2S1Label;
    private JCheckBox oxySenB2S1Read;
    private JLabel oxySenB2S1Value;
    private JCheckBox oxySenB2S1Visible;
    private JLabel oxySenB2S2Label;
    private JCheckBox oxySenB2S2Read;
    private JLabel oxySenB2S2Value;
    private JCheckBox oxySenB2S2Visible;
    private JLabel oxyVolS1Label;
    private JCheckBox oxyVolS1Read;
    private JLabel oxyVolS1Value;
    private JCheckBox oxyVolS1Visible;
    private JLabel oxyVolS2Label;
    private JCheckBox oxyVolS2Read;
    /**
     * Value label of the oxygen voltage S2 row, array index 26; the arrays and setControls refer
     * to it under this exact name.
     */
    private JLabel oxyVolS2Valule;
    private JCheckBox oxyVolS2Visible;
    private JLabel rpmValue;
    private JLabel speedLabel;
    private JCheckBox speedRead;
    private JLabel speedValue;
    private JCheckBox speedVisible;
    private JLabel stft1Label;
    private JCheckBox stft1LabelRead;
    private JLabel stft1Value;
    private JCheckBox stft1Visible;
    private JLabel stft2Label;
    private JCheckBox stft2LabelRead;
    private JLabel stft2Value;
    private JCheckBox stft2Visible;
    private JLabel systemStatusLabel;
    private JCheckBox systemStatusRead;
    private JLabel systemStatusValue;
    private JCheckBox systemStatusVisible;
    private JLabel throttlePosLabel;
    private JCheckBox throttlePosRead;
    private JLabel throttlePosValue;
    private JCheckBox throttlePosVisible;
    /**
     * Vertical caption on the right-hand side, over the visible column.
     */
    private VerticalLabel verticalLabel1;
    /**
     * Vertical caption on the left-hand side, over the read column.
     */
    private VerticalLabel verticalLabel2;
    //</editor-fold>

    public EcuObdReadingsPanel(){
        // Must run first, because the array initializers below copy the field references, and
        // those fields are null until initComponents assigns them.
        initComponents();
        // The message starts hidden, so a new panel shows the list, the captions and both header
        // boxes.
        jLabelNotAvailable.setVisible(false);

        // This index order fixes the bit each reading uses in visibleLevel and the slot that other
        // code sees through setControls. It matches the grid rows for indexes 0 to 21, but the
        // last six differ: the catalyst temperatures are indexes 22 to 25 yet sit in rows 24 to
        // 27, and oxyVolS2Valule and oxyCurS2Value are indexes 26 and 27 yet sit in rows 22 and
        // 23.
        valueLabels= new JLabel[]{systemStatusValue, loadValueValue, coolantTempValue, stft1Value, ltft1Value, stft2Value, ltft2Value, fuelPressValue,
            manifPressValue, rpmValue, speedValue, ignTimingValue, airTempValue, airFlowValue, throttlePosValue, oxySenB1S1Value, oxySenB1S2Value, oxySenB2S1Value, oxySenB2S2Value,
            fuelRailPresValue, oxyVolS1Value, oxyCurS1Value, catalTempB1S1Value, catalTempB1S2Value, catalTempB2S1Value, catalTempB2S2Value, oxyVolS2Valule, oxyCurS2Value};

        // Must list the name labels in exactly the order of valueLabels; a swapped entry would
        // make setLevelVisible show one reading's name while hiding its value, and the reverse for
        // the other reading.
        nameLabels= new JLabel[]{systemStatusLabel, loadValueLabel, coolantTempLabel, stft1Label, ltft1Label, stft2Label, ltft2Label, fuelPressLabel,
            manifoldPressLabel, engineRpmLabel, speedLabel, ignitionTimingLabel, airTempLabel, airFlowLabel, throttlePosLabel, oxySenB1S1Label, oxySenB1S2Label, oxySenB2S1Label, oxySenB2S2Label,
            fuelRailPresLabel, oxyVolS1Label, oxyCurS1Label, catalTempB1S1Label, catalTempB1S2Label, catalTempB2S1Label, catalTempB2S2Label, oxyVolS2Label, oxyCurS2Label};

        // Same order again; both aggregate listeners test visibeCheckBoxs[a] against
        // readCheckBoxs[a] and bit a of visibleLevel, so the three must refer to the same reading.
        visibeCheckBoxs = new JCheckBox[]{systemStatusVisible, loadValueVisible, coolantTempVisible, stft1Visible, ltft1Visible, stft2Visible, ltft2Visible, fuelPressureVisible,
            manifoldPressVisible, engineRpmVisible, speedVisible, ignTimingVisible, airTempVisible, airFlowVisible, throttlePosVisible, oxySenB1S1Visible, oxySenB1S2Visible, oxySenB2S1Visible, oxySenB2S2Visible,
            fuelRailPresVisible, oxyVolS1Visible, oxyCurS1Visible, catalTempB1S1Visible, catalTempB1S2Visible, catalTempB2S1Visible, catalTempB2S2Visible, oxyVolS2Visible, oxyCurS2Visible};
        
        // Pairs with visibeCheckBoxs by index: the registration loops at the end link
        // readCheckBoxs[a] and visibeCheckBoxs[a] through RelationCheckBox.
        readCheckBoxs = new JCheckBox[]{systemStatusRead, loadValRead, coolantTempRead, stft1LabelRead, ltft1LabelRead, stft2LabelRead, ltft2LabelRead, fuelPresRead,
            manifPresRead, engRpmRead, speedRead, ignTimingRead, airTempRead, airFlowRead, throttlePosRead, oxySenB1S1Read, oxySenB1S2Read, oxySenB2S1Read, oxySenB2S2Read,
            fuelRailPresRead, oxyVolS1Read, oxyCurS1Read, catalTempB1S1Read, catalTempB1S2Read, catalTempB2S1Read, catalTempB2S2Read, oxyVolS2Read, oxyCurS2Read};

        // Clicking the visible 'All' box pushes its new state onto every shown visible box. The
        // listener reads the visibleCheckBoxListener field at event time, so it can be added here
        // even though that field is only assigned further down.
        allVisibleCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Hidden rows are skipped, so readings outside the current level keep their state.
                // Only boxes that differ from All are clicked, because doClick toggles and would
                // flip a box that is already in the wanted state.
                for (int a = 0; a < visibeCheckBoxs.length; a++) if (visibeCheckBoxs[a].isVisible() && visibeCheckBoxs[a].isSelected() != allVisibleCheckBox.isSelected()) {
                    // The aggregate listener is detached during the click because it would rewrite
                    // allVisibleCheckBox from the partly updated rows while the loop is still
                    // comparing against it. For example, turning All on with three shown, unticked
                    // rows would set All back off after the first click, and the other two rows
                    // would then no longer differ from All and would stay unticked.
                    visibeCheckBoxs[a].removeActionListener(visibleCheckBoxListener);
                    // doClick toggles the box and fires its remaining listeners, including its
                    // RelationCheckBox. That listener can click the matching read box and so run
                    // readCheckBoxListener; turning the visible All on therefore also ticks the
                    // read box of each shown row.
                    visibeCheckBoxs[a].doClick();
                    // Re-attaching restores the per-box update of All for later user clicks; at
                    // this point the All box already holds the state that every shown box was just
                    // moved to.
                    visibeCheckBoxs[a].addActionListener(visibleCheckBoxListener);
                }
            }
        });
        // Mirror of the visible 'All' listener for the read column, with readCheckBoxListener
        // detached for the same reason. Turning it off clicks each ticked read box off, and each
        // read box's RelationCheckBox then clears its visible box, which runs
        // visibleCheckBoxListener and recomputes the visible 'All' box as well.
        allReadCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                for (int a = 0; a < readCheckBoxs.length; a++) if (readCheckBoxs[a].isVisible() && readCheckBoxs[a].isSelected() != allReadCheckBox.isSelected()) {
                    // Detached so that the loop keeps comparing against the All state the user
                    // just clicked, not one recomputed halfway through the loop.
                    readCheckBoxs[a].removeActionListener(readCheckBoxListener);
                    readCheckBoxs[a].doClick();
                    readCheckBoxs[a].addActionListener(readCheckBoxListener);
                }
            }
        });

        // Runs after any click on a visible box, and also from setLevelVisible with a null event,
        // which works because ae is never read. It ticks the visible 'All' box only when every
        // shown visible box is ticked; when no row is shown the loop finds nothing and All ends up
        // ticked.
        visibleCheckBoxListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Starts true and is cleared by the first shown, unticked box whose row must stay;
                // a pass that finds no such box leaves it true.
                boolean select = true;
                for (int a = 0; a < visibeCheckBoxs.length; a++) if (visibeCheckBoxs[a].isVisible() && !visibeCheckBoxs[a].isSelected()) {
                    // A shown but unticked row whose level bit is clear and whose read box is also
                    // unticked has nothing left to keep it on screen, so setLevelVisible
                    // re-applies the current mask, which hides it. The nested setLevelVisible
                    // calls this listener again, but that row is now hidden and skipped, so the
                    // recursion ends. Example: with visibleLevel 1, a coolant row (index 2, bit 2
                    // clear) that only ticks kept shown disappears once both of its boxes are off.
                    if ((visibleLevel & (1 << a)) == 0 && !readCheckBoxs[a].isSelected()) setLevelVisible(visibleLevel);
                    else select = false;
                }
                // Written after the full pass. setSelected fires no action event, so this does not
                // trigger the All box's own listener and does not push anything back to the rows.
                allVisibleCheckBox.setSelected(select);
            }
        };
        // Counterpart of visibleCheckBoxListener for the read column, also run from
        // setLevelVisible with a null event that is never read.
        readCheckBoxListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                boolean select = true;
                for (int a = 0; a < readCheckBoxs.length; a++) if (readCheckBoxs[a].isVisible() && !readCheckBoxs[a].isSelected()) {
                    // Example: coolant row, index 2, with visibleLevel 1 and only its read box
                    // ticked, so the row is shown but greyed. Unticking the read box makes this
                    // test true (bit 2 clear, visible box off), and setLevelVisible hides the row.
                    // If the visible box were still ticked, the row would stay and All would be
                    // cleared instead.
                    if ((visibleLevel & (1 << a)) == 0 && !visibeCheckBoxs[a].isSelected()) setLevelVisible(visibleLevel);
                    else select = false;
                }
                // Same rule as the visible column: ticked only when no shown read box is unticked,
                // and ticked when nothing is shown.
                allReadCheckBox.setSelected(select);
            }
        };

        // Each read box gets the column's aggregate listener and a RelationCheckBox that, with
        // relation false, clears visibeCheckBoxs[a] whenever the read box is unticked.
        for (int a = 0; a < readCheckBoxs.length; a++) {
            readCheckBoxs[a].addActionListener(readCheckBoxListener);
            readCheckBoxs[a].addActionListener(new RelationCheckBox(readCheckBoxs[a], visibeCheckBoxs[a], false));
        }
        // Each visible box gets the column's aggregate listener and a RelationCheckBox with
        // relation true, which ticks readCheckBoxs[a] whenever the visible box is ticked.
        for (int a = 0; a < visibeCheckBoxs.length; a++) {
            visibeCheckBoxs[a].addActionListener(visibleCheckBoxListener);
            // Together with the read-side link this keeps the rule that, as long as changes come
            // through clicks, a visible tick is never left on a row whose read box is off.
            visibeCheckBoxs[a].addActionListener(new RelationCheckBox(visibeCheckBoxs[a], readCheckBoxs[a], true));
        }
    }

    /**
     * Couples two boxes in one direction: when master reaches the state relation and slave is not
     * in it, it clicks slave so that slave follows. Using doClick rather than setSelected makes
     * the slave fire its own listeners, so the aggregate 'All' state of the slave's column is
     * recomputed as well.
     */
    private class RelationCheckBox implements ActionListener{
        /**
         * master is the box this listener is attached to; slave is the box in the same row of the
         * other column.
         */
        private JCheckBox master, slave;
        /**
         * The state that master must reach for slave to be forced into the same state: true for
         * visible-to-read, false for read-to-visible.
         */
        private boolean relation;

        RelationCheckBox(JCheckBox pMaster, JCheckBox pSlave, boolean pRelation){
            master = pMaster;
            slave = pSlave;
            relation = pRelation;
        }

        @Override
        public void actionPerformed(ActionEvent ae) {
            // Traced for one row: with relation true, ticking visible while read is off clicks
            // read on, and read's own link (relation false) then sees read ticked and does
            // nothing, so the pair never bounces. With relation false, unticking read while
            // visible is on clicks visible off, and visible's link (relation true) sees visible
            // off and stops.
            if(master.isSelected() == relation && slave.isSelected() != relation) slave.doClick();
        }
    }

    /**
     * Publishes this panel's components into the shared Controls object. The arrays are passed as
     * references, so code that works through ctrl.label.obdValues or the two ctrl.checkBox arrays
     * acts on these very components at the indexes fixed in the constructor. It reads the arrays,
     * so it only works after the constructor has built them.
     */
    @Override
    public void setControls(Controls ctrl) {
        // Registers the panel as the InterfaceVisible object for the OBD readings, through which
        // setLevelVisible and getLevelVisible can be reached.
        ctrl.iface.obdReadingsVisible = this;
        ctrl.label.obdValues = valueLabels;
        ctrl.checkBox.obdOscVisible = visibeCheckBoxs;
        ctrl.checkBox.obdToReadings = this.readCheckBoxs;

        // Only the name labels whose text carries a pressure unit are registered; the value labels
        // are not passed to unitPressure.
        ctrl.unitPressure.addTextCmp(fuelPressLabel);
        ctrl.unitPressure.addTextCmp(manifoldPressLabel);
        ctrl.unitPressure.addTextCmp(fuelRailPresLabel);

        // Coolant and intake air temperature name labels, both with a temperature unit in their
        // text.
        ctrl.unitTemperature.addTextCmp(coolantTempLabel);
        ctrl.unitTemperature.addTextCmp(airTempLabel);

        // The four catalyst temperature name labels go to the same unitTemperature object as the
        // other temperature labels.
        ctrl.unitTemperature.addTextCmp(catalTempB1S1Label);
        ctrl.unitTemperature.addTextCmp(catalTempB1S2Label);
        ctrl.unitTemperature.addTextCmp(catalTempB2S1Label);
        ctrl.unitTemperature.addTextCmp(catalTempB2S2Label);

        // Speed is the only label registered with unitSpeed.
        ctrl.unitSpeed.addTextCmp(speedLabel);

        // The four components of the oxygen voltage S2 row (index 26) are registered under the key
        // 0x28 with the flag true. setLevelVisible also sets the visibility of the labels and
        // checkboxes of this row, so both mechanisms act on these same components.
        ctrl.visibleFeatures.addCmp(oxyVolS2Visible, 0x28, true);
        ctrl.visibleFeatures.addCmp(oxyVolS2Label, 0x28, true);
        ctrl.visibleFeatures.addCmp(oxyVolS2Valule, 0x28, true);
        ctrl.visibleFeatures.addCmp(oxyVolS2Read, 0x28, true);

        // Same registration under the same key for the oxygen current S2 row, index 27, so the two
        // rows are handled together.
        ctrl.visibleFeatures.addCmp(oxyCurS2Visible, 0x28, true);
        ctrl.visibleFeatures.addCmp(oxyCurS2Label, 0x28, true);
        ctrl.visibleFeatures.addCmp(oxyCurS2Value, 0x28, true);
        ctrl.visibleFeatures.addCmp(oxyCurS2Read, 0x28, true);
    }

    //<editor-fold defaultstate="collapsed" desc=" Visible Manager ">
    @Override
    public void setLevelVisible(int pLevel){
        // The mask is stored first because the aggregate listeners called at the end read
        // visibleLevel. No range check is made: the loop only tests bits 0 to 27, so higher bits
        // have no effect.
        visibleLevel = pLevel;
        // Records whether any row ends up shown, to choose between the list and the 'Not
        // available' message.
        boolean visibleAnyone = false;
        for (int a = 0; a < valueLabels.length; a++){
            // Example: with pLevel 0x204 (bits 2 and 9), index 2 (coolant temperature) and index 9
            // (engine RPM) are shown. For a = 9, 1 << 9 is 512, and 0x204 & 512 is 512, which is
            // not zero, so visible is true.
            boolean visible = (visibleLevel & (1 << a)) != 0;
            // A row ticked in either column stays shown even when its bit is clear, so a selection
            // that is on is never hidden from the user.
            boolean checked = visibeCheckBoxs[a].isSelected() || readCheckBoxs[a].isSelected();
            if(visible || checked) visibleAnyone = true;
            // All four components of a row share one visibility. GridBagLayout leaves out
            // invisible components, so a hidden row takes no space in the center panel.
            valueLabels[a].setVisible(visible || checked);
            nameLabels[a].setVisible(visible || checked);
            visibeCheckBoxs[a].setVisible(visible || checked);
            readCheckBoxs[a].setVisible(visible || checked);
            // Name and value are greyed only when the bit is clear and a tick alone keeps the row
            // shown (visible false, checked true); every other shown row is enabled. The
            // checkboxes are not disabled, so the user can still untick such a row, after which
            // the aggregate listeners hide it.
            valueLabels[a].setEnabled(visible || !checked);
            nameLabels[a].setEnabled(visible || !checked);
        }

        // With no row shown, the 'Not available' label, which spans the whole outer grid, takes
        // the place of the header boxes, the two vertical captions and the scroll pane.
        jLabelNotAvailable.setVisible(!visibleAnyone);
        allVisibleCheckBox.setVisible(visibleAnyone);
        allReadCheckBox.setVisible(visibleAnyone);
        verticalLabel1.setVisible(visibleAnyone);
        verticalLabel2.setVisible(visibleAnyone);
        centerScrollPane.setVisible(visibleAnyone);
        // Re-runs both aggregate listeners with a null event to refresh the two All boxes for the
        // new set of shown rows, and to hide any row whose only reason to stay is gone. The null
        // checks skip this step while a listener field is still unset.
        if(visibleCheckBoxListener != null) visibleCheckBoxListener.actionPerformed(null);
        if(readCheckBoxListener != null) readCheckBoxListener.actionPerformed(null);
    }

    @Override
    public int getLevelVisible(){
        // Returns the last mask passed to setLevelVisible, or 1 if it has never been called.
        return visibleLevel;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Builder generated code ">
    private void initComponents() {

        // Builds and lays out every component. Creation order has no effect on layout; position
        // comes only from the grid constraints given when each component is added.
        allVisibleCheckBox = new JCheckBox();
        allReadCheckBox = new JCheckBox();
        // Anonymous subclass whose updateUI body is empty, so any call to updateUI on this caption
        // does nothing.
        verticalLabel1 = new VerticalLabel(){
            @Override
            public void updateUI() {
            }
        };
        // Same empty updateUI override for the left-hand caption.
        verticalLabel2 = new VerticalLabel(){
            @Override
            public void updateUI() {
            }
        };
        centerScrollPane = new JScrollPane();
        centerPanel = new JPanel();
        systemStatusVisible = new JCheckBox();
        loadValueVisible = new JCheckBox();
        coolantTempVisible = new JCheckBox();
        stft1Visible = new JCheckBox();
        ltft1Visible = new JCheckBox();
        stft2Visible = new JCheckBox();
        ltft2Visible = new JCheckBox();
        fuelPressureVisible = new JCheckBox();
        manifoldPressVisible = new JCheckBox();
        engineRpmVisible = new JCheckBox();
        speedVisible = new JCheckBox();
        ignTimingVisible = new JCheckBox();
        airTempVisible = new JCheckBox();
        airFlowVisible = new JCheckBox();
        throttlePosVisible = new JCheckBox();
        oxySenB1S1Visible = new JCheckBox();
        oxySenB1S2Visible = new JCheckBox();
        oxySenB2S1Visible = new JCheckBox();
        oxySenB2S2Visible = new JCheckBox();
        fuelRailPresVisible = new JCheckBox();
        oxyVolS1Visible = new JCheckBox();
        oxyCurS1Visible = new JCheckBox();
        oxyVolS2Visible = new JCheckBox();
        oxyCurS2Visible = new JCheckBox();
        catalTempB1S1Visible = new JCheckBox();
        catalTempB1S2Visible = new JCheckBox();
        catalTempB2S1Visible = new JCheckBox();
        catalTempB2S2Visible = new JCheckBox();
        systemStatusLabel = new JLabel();
        loadValueLabel = new JLabel();
        coolantTempLabel = new JLabel();
        stft1Label = new JLabel();
        ltft1Label = new JLabel();
        stft2Label = new JLabel();
        ltft2Label = new JLabel();
        fuelPressLabel = new JLabel();
        manifoldPressLabel = new JLabel();
        engineRpmLabel = new JLabel();
        speedLabel = new JLabel();
        ignitionTimingLabel = new JLabel();
        airTempLabel = new JLabel();
        airFlowLabel = new JLabel();
        throttlePosLabel = new JLabel();
        oxySenB1S1Label = new JLabel();
        oxySenB1S2Label = new JLabel();
        oxySenB2S1Label = new JLabel();
        oxySenB2S2Label = new JLabel();
        fuelRailPresLabel = new JLabel();
        oxyVolS1Label = new JLabel();
        oxyCurS1Label = new JLabel();
        oxyVolS2Label = new JLabel();
        oxyCurS2Label = new JLabel();
        catalTempB1S1Label = new JLabel();
        catalTempB1S2Label = new JLabel();
        catalTempB2S1Label = new JLabel();
        catalTempB2S2Label = new JLabel();
        systemStatusValue = new JLabel();
        loadValueValue = new JLabel();
        coolantTempValue = new JLabel();
        stft1Value = new JLabel();
        ltft1Value = new JLabel();
        stft2Value = new JLabel();
        ltft2Value = new JLabel();
        fuelPressValue = new JLabel();
        manifPressValue = new JLabel();
        rpmValue = new JLabel();
        speedValue = new JLabel();
        ignTimingValue = new JLabel();
        airTempValue = new JLabel();
        airFlowValue = new JLabel();
        throttlePosValue = new JLabel();
        oxySenB1S1Value = new JLabel();
        oxySenB1S2Value = new JLabel();
        oxySenB2S1Value = new JLabel();
        oxySenB2S2Value = new JLabel();
        fuelRailPresValue = new JLabel();
        oxyVolS1Value = new JLabel();
        oxyCurS1Value = new JLabel();
        oxyVolS2Valule = new JLabel();
        oxyCurS2Value = new JLabel();
        catalTempB1S1Value = new JLabel();
        catalTempB1S2Value = new JLabel();
        catalTempB2S1Value = new JLabel();
        catalTempB2S2Value = new JLabel();
        systemStatusRead = new JCheckBox();
        loadValRead = new JCheckBox();
        coolantTempRead = new JCheckBox();
        stft1LabelRead = new JCheckBox();
        ltft1LabelRead = new JCheckBox();
        stft2LabelRead = new JCheckBox();
        ltft2LabelRead = new JCheckBox();
        fuelPresRead = new JCheckBox();
        manifPresRead = new JCheckBox();
        engRpmRead = new JCheckBox();
        speedRead = new JCheckBox();
        ignTimingRead = new JCheckBox();
        airTempRead = new JCheckBox();
        airFlowRead = new JCheckBox();
        throttlePosRead = new JCheckBox();
        oxySenB1S1Read = new JCheckBox();
        oxySenB1S2Read = new JCheckBox();
        oxySenB2S1Read = new JCheckBox();
        oxySenB2S2Read = new JCheckBox();
        fuelRailPresRead = new JCheckBox();
        oxyVolS1Read = new JCheckBox();
        oxyCurS1Read = new JCheckBox();
        oxyVolS2Read = new JCheckBox();
        oxyCurS2Read = new JCheckBox();
        catalTempB1S1Read = new JCheckBox();
        catalTempB1S2Read = new JCheckBox();
        catalTempB2S1Read = new JCheckBox();
        catalTempB2S2Read = new JCheckBox();
        // Filler with zero minimum and preferred size and a maximum height of 32767 pixels, so it
        // can grow tall but asks for no space of its own.
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 32767));
        jLabelNotAvailable = new JLabel();

        // The outer panel is a five-column GridBagLayout: column 0 holds the 'Read from OBD'
        // caption, columns 1 to 3 the header boxes and the scroll pane, and column 4 the 'Visible
        // on oscilloscope' caption.
        setBorder(SwayBorders.getSecondaryRoundBorder());
        setLayout(new GridBagLayout());

        // The text is placed to the left of the box, and the box is anchored at the line end of
        // its cells, gridx 2 and 3 in row 0, with 5 pixels above it.
        allVisibleCheckBox.setText("All");
        allVisibleCheckBox.setContentAreaFilled(false);
        allVisibleCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        add(allVisibleCheckBox, gridBagConstraints);

        // The text is placed to the right of the box, which is anchored at the line end of cells 1
        // and 2 in row 0.
        allReadCheckBox.setText("All");
        allReadCheckBox.setContentAreaFilled(false);
        allReadCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        add(allReadCheckBox, gridBagConstraints);

        // Caption drawn upwards in column 4; it is hidden together with the list when no row is
        // shown.
        verticalLabel1.setText("Visible on oscilloscope");
        verticalLabel1.setDirection(VerticalLabel.Direction.VERTICAL_UP);
        // The name string is an identifier separate from the displayed text; the other captions
        // and name labels follow the same naming pattern.
        verticalLabel1.setName("obdVisibleOnOscilloscope");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        // gridheight 2 lets the caption run beside both the header row and the scroll pane.
        gridBagConstraints.gridheight = 2;
        add(verticalLabel1, gridBagConstraints);

        // Left-hand caption, drawn upwards in column 0.
        verticalLabel2.setText("Read from OBD");
        verticalLabel2.setDirection(VerticalLabel.Direction.VERTICAL_UP);
        verticalLabel2.setName("obdReadFromObd");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        add(verticalLabel2, gridBagConstraints);

        // No horizontal scroll bar, so rows wider than the viewport are cut off instead of
        // scrolled; vertical scrolling keeps its default as-needed policy.
        centerScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        centerScrollPane.setOpaque(false);

        // The center panel has its own GridBagLayout: column 0 holds the read boxes, column 1 the
        // name and value labels sharing one cell, and column 2 the visible boxes, with one row per
        // reading.
        centerPanel.setOpaque(false);
        centerPanel.setLayout(new GridBagLayout());

        // Visible boxes fill their cell in column 2. gridy gives the screen row, which is not
        // always the array index (see the oxygen S2 and catalyst rows).
        systemStatusVisible.setContentAreaFilled(false);
        systemStatusVisible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(systemStatusVisible, gridBagConstraints);

        loadValueVisible.setContentAreaFilled(false);
        loadValueVisible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(loadValueVisible, gridBagConstraints);

        coolantTempVisible.setContentAreaFilled(false);
        coolantTempVisible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(coolantTempVisible, gridBagConstraints);

        stft1Visible.setContentAreaFilled(false);
        stft1Visible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(stft1Visible, gridBagConstraints);

        ltft1Visible.setContentAreaFilled(false);
        ltft1Visible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(ltft1Visible, gridBagConstraints);

        stft2Visible.setContentAreaFilled(false);
        stft2Visible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(stft2Visible, gridBagConstraints);

        ltft2Visible.setContentAreaFilled(false);
        ltft2Visible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(ltft2Visible, gridBagConstraints);

        fuelPressureVisible.setContentAreaFilled(false);
        fuelPressureVisible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(fuelPressureVisible, gridBagConstraints);

        manifoldPressVisible.setContentAreaFilled(false);
        manifoldPressVisible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(manifoldPressVisible, gridBagConstraints);

        engineRpmVisible.setContentAreaFilled(false);
        engineRpmVisible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(engineRpmVisible, gridBagConstraints);

        speedVisible.setContentAreaFilled(false);
        speedVisible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(speedVisible, gridBagConstraints);

        ignTimingVisible.setContentAreaFilled(false);
        ignTimingVisible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(ignTimingVisible, gridBagConstraints);

        airTempVisible.setContentAreaFilled(false);
        airTempVisible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(airTempVisible, gridBagConstraints);

        airFlowVisible.setContentAreaFilled(false);
        airFlowVisible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(airFlowVisible, gridBagConstraints);

        throttlePosVisible.setContentAreaFilled(false);
        throttlePosVisible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(throttlePosVisible, gridBagConstraints);

        oxySenB1S1Visible.setContentAreaFilled(false);
        oxySenB1S1Visible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(oxySenB1S1Visible, gridBagConstraints);

        oxySenB1S2Visible.setContentAreaFilled(false);
        oxySenB1S2Visible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(oxySenB1S2Visible, gridBagConstraints);

        oxySenB2S1Visible.setContentAreaFilled(false);
        oxySenB2S1Visible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 17;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(oxySenB2S1Visible, gridBagConstraints);

        oxySenB2S2Visible.setContentAreaFilled(false);
        oxySenB2S2Visible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(oxySenB2S2Visible, gridBagConstraints);

        fuelRailPresVisible.setContentAreaFilled(false);
        fuelRailPresVisible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 19;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(fuelRailPresVisible, gridBagConstraints);

        oxyVolS1Visible.setContentAreaFilled(false);
        oxyVolS1Visible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 20;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(oxyVolS1Visible, gridBagConstraints);

        oxyCurS1Visible.setContentAreaFilled(false);
        oxyCurS1Visible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 21;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(oxyCurS1Visible, gridBagConstraints);

        oxyVolS2Visible.setContentAreaFilled(false);
        oxyVolS2Visible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        // Screen row 22, but index 26 in the arrays and bit 26 in visibleLevel.
        gridBagConstraints.gridy = 22;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(oxyVolS2Visible, gridBagConstraints);

        oxyCurS2Visible.setContentAreaFilled(false);
        oxyCurS2Visible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        // Screen row 23, but index 27 in the arrays and bit 27 in visibleLevel.
        gridBagConstraints.gridy = 23;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(oxyCurS2Visible, gridBagConstraints);

        catalTempB1S1Visible.setContentAreaFilled(false);
        catalTempB1S1Visible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        // Catalyst rows 24 to 27 on screen hold array indexes 22 to 25, so bit 22 of visibleLevel
        // controls this row.
        gridBagConstraints.gridy = 24;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(catalTempB1S1Visible, gridBagConstraints);

        catalTempB1S2Visible.setContentAreaFilled(false);
        catalTempB1S2Visible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 25;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(catalTempB1S2Visible, gridBagConstraints);

        catalTempB2S1Visible.setContentAreaFilled(false);
        catalTempB2S1Visible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 26;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(catalTempB2S1Visible, gridBagConstraints);

        catalTempB2S2Visible.setContentAreaFilled(false);
        catalTempB2S2Visible.setName("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 27;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        centerPanel.add(catalTempB2S2Visible, gridBagConstraints);

        // Name labels go in column 1 with horizontal fill and weightx 1, so this column takes all
        // extra width. The right inset of 60 pixels leaves room at the right end of the cell,
        // where the value label sits in the same cell.
        systemStatusLabel.setText("System status");
        systemStatusLabel.setName("obdReadSystemStatus");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(systemStatusLabel, gridBagConstraints);

        loadValueLabel.setText("Load value [%]");
        loadValueLabel.setName("obdReadLoad");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(loadValueLabel, gridBagConstraints);

        // Temperature label with the unit in brackets; setControls hands it to
        // ctrl.unitTemperature.
        coolantTempLabel.setText("Coolant temp [C]");
        coolantTempLabel.setName("obdReadCoolantTemp");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(coolantTempLabel, gridBagConstraints);

        stft1Label.setText("Short term fuel trim 1 [%]");
        stft1Label.setName("obdReadStft1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(stft1Label, gridBagConstraints);

        ltft1Label.setText("Long term fuel trim 1 [%]");
        ltft1Label.setName("obdReadLtft1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(ltft1Label, gridBagConstraints);

        stft2Label.setText("Short term fuel trim 2 [%]");
        stft2Label.setName("obdReadStft2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(stft2Label, gridBagConstraints);

        ltft2Label.setText("Long term fuel trim 2 [%]");
        ltft2Label.setName("obdReadLtft2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(ltft2Label, gridBagConstraints);

        // Pressure label with the unit in brackets; setControls hands it to ctrl.unitPressure, as
        // it does the manifold and fuel rail pressure labels.
        fuelPressLabel.setText("Fuel pressure [kPa]");
        fuelPressLabel.setName("obdReadFuelPressure");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(fuelPressLabel, gridBagConstraints);

        manifoldPressLabel.setText("Manifold pressure [kPa]");
        manifoldPressLabel.setName("obdReadMap");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(manifoldPressLabel, gridBagConstraints);

        engineRpmLabel.setText("Engine RPM");
        engineRpmLabel.setName("obdReadRpm");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(engineRpmLabel, gridBagConstraints);

        // Speed label with the unit in brackets; setControls hands it to ctrl.unitSpeed.
        speedLabel.setText("Speed [km/h]");
        speedLabel.setName("obdReadSpeed");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(speedLabel, gridBagConstraints);

        ignitionTimingLabel.setText("Ignition timing [deg]");
        ignitionTimingLabel.setName("obdReadTimingAdvance");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(ignitionTimingLabel, gridBagConstraints);

        airTempLabel.setText("Air temp. [C]");
        airTempLabel.setName("obdReadAirTemp");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(airTempLabel, gridBagConstraints);

        airFlowLabel.setText("Air flow [g/s]");
        airFlowLabel.setName("obdReadAirFlow");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(airFlowLabel, gridBagConstraints);

        throttlePosLabel.setText("Throttle position [%]");
        throttlePosLabel.setName("obdReadThrottle");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(throttlePosLabel, gridBagConstraints);

        oxySenB1S1Label.setText("Oxygen sensor B1 S1 [V]");
        oxySenB1S1Label.setName("obdReadO2B1S1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(oxySenB1S1Label, gridBagConstraints);

        oxySenB1S2Label.setText("Oxygen sensor B1 S2 [V]");
        oxySenB1S2Label.setName("obdReadO2B1S2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(oxySenB1S2Label, gridBagConstraints);

        oxySenB2S1Label.setText("Oxygen sensor B2 S1 [V]");
        oxySenB2S1Label.setName("obdReadO2B2S1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 17;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(oxySenB2S1Label, gridBagConstraints);

        oxySenB2S2Label.setText("Oxygen sensor B2 S2 [V]");
        oxySenB2S2Label.setName("obdReadO2B2S2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(oxySenB2S2Label, gridBagConstraints);

        fuelRailPresLabel.setText("Fuel rail press. [kPa]");
        fuelRailPresLabel.setName("obdReadFuelRailPress");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 19;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(fuelRailPresLabel, gridBagConstraints);

        oxyVolS1Label.setText("Oxygen voltage S1 [V]");
        oxyVolS1Label.setName("obdReadOxVolt1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 20;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(oxyVolS1Label, gridBagConstraints);

        oxyCurS1Label.setText("Oxygen current S1 [mA]");
        oxyCurS1Label.setName("obdReadOxCurrent1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 21;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(oxyCurS1Label, gridBagConstraints);

        // Screen row 22 for index 26, the row that setControls also registers under key 0x28.
        oxyVolS2Label.setText("Oxygen voltage S2 [V]");
        oxyVolS2Label.setName("obdReadOxVolt2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 22;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(oxyVolS2Label, gridBagConstraints);

        oxyCurS2Label.setText("Oxygen current S2 [mA]");
        oxyCurS2Label.setName("obdReadOxCurrent2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 23;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(oxyCurS2Label, gridBagConstraints);

        // Catalyst temperature labels sit in rows 24 to 27 and are all handed to
        // ctrl.unitTemperature by setControls.
        catalTempB1S1Label.setText("Catalyst temp. B1 S1 [C]");
        catalTempB1S1Label.setName("obdReadCatalystTempB1S1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 24;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(catalTempB1S1Label, gridBagConstraints);

        catalTempB1S2Label.setText("Catalyst temp. B1 S2 [C]");
        catalTempB1S2Label.setName("obdReadCatalystTempB1S2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 25;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(catalTempB1S2Label, gridBagConstraints);

        catalTempB2S1Label.setText("Catalyst temp. B2 S1 [C]");
        catalTempB2S1Label.setName("obdReadCatalystTempB2S1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 26;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(catalTempB2S1Label, gridBagConstraints);

        catalTempB2S2Label.setText("Catalyst temp. B2 S2 [C]");
        catalTempB2S2Label.setName("obdReadCatalystTempB2S2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 27;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 60);
        centerPanel.add(catalTempB2S2Label, gridBagConstraints);

        // Value labels share the name label's cell (column 1, same gridy) but use no fill and a
        // LINE_END anchor, so each one sits at the right edge. Font style 1 is Font.BOLD, at size
        // 17.
        systemStatusValue.setFont(new java.awt.Font("SansSerif", 1, 17));
        systemStatusValue.setHorizontalAlignment(SwingConstants.RIGHT);
        // Starts as a dash until its text is changed; setControls exposes this label through
        // ctrl.label.obdValues at index 0.
        systemStatusValue.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        // Insets of 1 pixel on the left and 4 on the right keep the value off the cell edge,
        // inside the 60-pixel space the name label leaves free.
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(systemStatusValue, gridBagConstraints);

        loadValueValue.setFont(new java.awt.Font("SansSerif", 1, 17));
        loadValueValue.setHorizontalAlignment(SwingConstants.RIGHT);
        loadValueValue.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(loadValueValue, gridBagConstraints);

        coolantTempValue.setFont(new java.awt.Font("SansSerif", 1, 17));
        coolantTempValue.setHorizontalAlignment(SwingConstants.RIGHT);
        coolantTempValue.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(coolantTempValue, gridBagConstraints);

        stft1Value.setFont(new java.awt.Font("SansSerif", 1, 17));
        stft1Value.setHorizontalAlignment(SwingConstants.RIGHT);
        stft1Value.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(stft1Value, gridBagConstraints);

        ltft1Value.setFont(new java.awt.Font("SansSerif", 1, 17));
        ltft1Value.setHorizontalAlignment(SwingConstants.RIGHT);
        ltft1Value.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(ltft1Value, gridBagConstraints);

        stft2Value.setFont(new java.awt.Font("SansSerif", 1, 17));
        stft2Value.setHorizontalAlignment(SwingConstants.RIGHT);
        stft2Value.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(stft2Value, gridBagConstraints);

        ltft2Value.setFont(new java.awt.Font("SansSerif", 1, 17));
        ltft2Value.setHorizontalAlignment(SwingConstants.RIGHT);
        ltft2Value.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(ltft2Value, gridBagConstraints);

        fuelPressValue.setFont(new java.awt.Font("SansSerif", 1, 17));
        fuelPressValue.setHorizontalAlignment(SwingConstants.RIGHT);
        fuelPressValue.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(fuelPressValue, gridBagConstraints);

        manifPressValue.setFont(new java.awt.Font("SansSerif", 1, 17));
        manifPressValue.setHorizontalAlignment(SwingConstants.RIGHT);
        manifPressValue.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(manifPressValue, gridBagConstraints);

        rpmValue.setFont(new java.awt.Font("SansSerif", 1, 17));
        rpmValue.setHorizontalAlignment(SwingConstants.RIGHT);
        rpmValue.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(rpmValue, gridBagConstraints);

        speedValue.setFont(new java.awt.Font("SansSerif", 1, 17));
        speedValue.setHorizontalAlignment(SwingConstants.RIGHT);
        speedValue.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(speedValue, gridBagConstraints);

        ignTimingValue.setFont(new java.awt.Font("SansSerif", 1, 17));
        ignTimingValue.setHorizontalAlignment(SwingConstants.RIGHT);
        ignTimingValue.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(ignTimingValue, gridBagConstraints);

        airTempValue.setFont(new java.awt.Font("SansSerif", 1, 17));
        airTempValue.setHorizontalAlignment(SwingConstants.RIGHT);
        airTempValue.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(airTempValue, gridBagConstraints);

        airFlowValue.setFont(new java.awt.Font("SansSerif", 1, 17));
        airFlowValue.setHorizontalAlignment(SwingConstants.RIGHT);
        airFlowValue.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(airFlowValue, gridBagConstraints);

        throttlePosValue.setFont(new java.awt.Font("SansSerif", 1, 17));
        throttlePosValue.setHorizontalAlignment(SwingConstants.RIGHT);
        throttlePosValue.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(throttlePosValue, gridBagConstraints);

        oxySenB1S1Value.setFont(new java.awt.Font("SansSerif", 1, 17));
        oxySenB1S1Value.setHorizontalAlignment(SwingConstants.RIGHT);
        oxySenB1S1Value.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(oxySenB1S1Value, gridBagConstraints);

        oxySenB1S2Value.setFont(new java.awt.Font("SansSerif", 1, 17));
        oxySenB1S2Value.setHorizontalAlignment(SwingConstants.RIGHT);
        oxySenB1S2Value.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(oxySenB1S2Value, gridBagConstraints);

        oxySenB2S1Value.setFont(new java.awt.Font("SansSerif", 1, 17));
        oxySenB2S1Value.setHorizontalAlignment(SwingConstants.RIGHT);
        oxySenB2S1Value.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 17;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(oxySenB2S1Value, gridBagConstraints);

        oxySenB2S2Value.setFont(new java.awt.Font("SansSerif", 1, 17));
        oxySenB2S2Value.setHorizontalAlignment(SwingConstants.RIGHT);
        oxySenB2S2Value.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(oxySenB2S2Value, gridBagConstraints);

        fuelRailPresValue.setFont(new java.awt.Font("SansSerif", 1, 17));
        fuelRailPresValue.setHorizontalAlignment(SwingConstants.RIGHT);
        fuelRailPresValue.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 19;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(fuelRailPresValue, gridBagConstraints);

        oxyVolS1Value.setFont(new java.awt.Font("SansSerif", 1, 17));
        oxyVolS1Value.setHorizontalAlignment(SwingConstants.RIGHT);
        oxyVolS1Value.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 20;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(oxyVolS1Value, gridBagConstraints);

        oxyCurS1Value.setFont(new java.awt.Font("SansSerif", 1, 17));
        oxyCurS1Value.setHorizontalAlignment(SwingConstants.RIGHT);
        oxyCurS1Value.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 21;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(oxyCurS1Value, gridBagConstraints);

        // Value label for screen row 22, which is index 26 in valueLabels.
        oxyVolS2Valule.setFont(new java.awt.Font("SansSerif", 1, 17));
        oxyVolS2Valule.setHorizontalAlignment(SwingConstants.RIGHT);
        oxyVolS2Valule.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 22;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(oxyVolS2Valule, gridBagConstraints);

        oxyCurS2Value.setFont(new java.awt.Font("SansSerif", 1, 17));
        oxyCurS2Value.setHorizontalAlignment(SwingConstants.RIGHT);
        oxyCurS2Value.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 23;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(oxyCurS2Value, gridBagConstraints);

        catalTempB1S1Value.setFont(new java.awt.Font("SansSerif", 1, 17));
        catalTempB1S1Value.setHorizontalAlignment(SwingConstants.RIGHT);
        catalTempB1S1Value.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 24;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(catalTempB1S1Value, gridBagConstraints);

        catalTempB1S2Value.setFont(new java.awt.Font("SansSerif", 1, 17));
        catalTempB1S2Value.setHorizontalAlignment(SwingConstants.RIGHT);
        catalTempB1S2Value.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 25;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(catalTempB1S2Value, gridBagConstraints);

        catalTempB2S1Value.setFont(new java.awt.Font("SansSerif", 1, 17));
        catalTempB2S1Value.setHorizontalAlignment(SwingConstants.RIGHT);
        catalTempB2S1Value.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 26;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(catalTempB2S1Value, gridBagConstraints);

        catalTempB2S2Value.setFont(new java.awt.Font("SansSerif", 1, 17));
        catalTempB2S2Value.setHorizontalAlignment(SwingConstants.RIGHT);
        catalTempB2S2Value.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 27;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 4);
        centerPanel.add(catalTempB2S2Value, gridBagConstraints);

        // Read boxes take column 0 with default constraints, centred in their cell and not
        // stretched.
        systemStatusRead.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        centerPanel.add(systemStatusRead, gridBagConstraints);

        loadValRead.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        centerPanel.add(loadValRead, gridBagConstraints);

        coolantTempRead.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        centerPanel.add(coolantTempRead, gridBagConstraints);

        stft1LabelRead.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        centerPanel.add(stft1LabelRead, gridBagConstraints);

        ltft1LabelRead.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        centerPanel.add(ltft1LabelRead, gridBagConstraints);

        stft2LabelRead.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        centerPanel.add(stft2LabelRead, gridBagConstraints);

        ltft2LabelRead.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        centerPanel.add(ltft2LabelRead, gridBagConstraints);

        fuelPresRead.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        centerPanel.add(fuelPresRead, gridBagConstraints);

        manifPresRead.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        centerPanel.add(manifPresRead, gridBagConstraints);

        engRpmRead.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        centerPanel.add(engRpmRead, gridBagConstraints);

        speedRead.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        centerPanel.add(speedRead, gridBagConstraints);

        ignTimingRead.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        centerPanel.add(ignTimingRead, gridBagConstraints);

        airTempRead.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        centerPanel.add(airTempRead, gridBagConstraints);

        airFlowRead.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        centerPanel.add(airFlowRead, gridBagConstraints);

        throttlePosRead.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 14;
        centerPanel.add(throttlePosRead, gridBagConstraints);

        oxySenB1S1Read.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 15;
        centerPanel.add(oxySenB1S1Read, gridBagConstraints);

        oxySenB1S2Read.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 16;
        centerPanel.add(oxySenB1S2Read, gridBagConstraints);

        oxySenB2S1Read.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 17;
        centerPanel.add(oxySenB2S1Read, gridBagConstraints);

        oxySenB2S2Read.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 18;
        centerPanel.add(oxySenB2S2Read, gridBagConstraints);

        fuelRailPresRead.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 19;
        centerPanel.add(fuelRailPresRead, gridBagConstraints);

        oxyVolS1Read.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 20;
        centerPanel.add(oxyVolS1Read, gridBagConstraints);

        oxyCurS1Read.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 21;
        centerPanel.add(oxyCurS1Read, gridBagConstraints);

        // Read box for screen row 22, which is index 26 in readCheckBoxs.
        oxyVolS2Read.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 22;
        centerPanel.add(oxyVolS2Read, gridBagConstraints);

        oxyCurS2Read.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 23;
        centerPanel.add(oxyCurS2Read, gridBagConstraints);

        // Catalyst read boxes in rows 24 to 27 correspond to indexes 22 to 25 of readCheckBoxs.
        catalTempB1S1Read.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 24;
        centerPanel.add(catalTempB1S1Read, gridBagConstraints);

        catalTempB1S2Read.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 25;
        centerPanel.add(catalTempB1S2Read, gridBagConstraints);

        catalTempB2S1Read.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 26;
        centerPanel.add(catalTempB2S1Read, gridBagConstraints);

        catalTempB2S2Read.setContentAreaFilled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 27;
        centerPanel.add(catalTempB2S2Read, gridBagConstraints);

        // No gridy is given, so GridBagLayout places the filler below the components already in
        // columns 0 to 3, after row 27; gridwidth 4 spans those columns.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        // weighty 1 is the only vertical weight in the center panel, so all spare height goes to
        // the filler and the rows stay packed at the top.
        gridBagConstraints.weighty = 1.0;
        centerPanel.add(filler1, gridBagConstraints);

        // The center panel becomes the scroll pane's view, so its rows scroll vertically inside
        // the outer panel.
        centerScrollPane.setViewportView(centerPanel);

        // The scroll pane sits in row 1 across columns 1 to 3, between the two captions and below
        // the header boxes, and takes all spare space of the outer panel.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(centerScrollPane, gridBagConstraints);

        // The 'Not available' label covers all five columns and both rows of the outer grid. The
        // constructor hides it, and setLevelVisible shows it only when no row is shown, so in
        // normal use it does not share space with the list.
        jLabelNotAvailable.setForeground(new java.awt.Color(51, 0, 51));
        jLabelNotAvailable.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelNotAvailable.setText("Not available");
        jLabelNotAvailable.setName("obdReadNotAvailable");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        add(jLabelNotAvailable, gridBagConstraints);
    }
    //</editor-fold>

}
