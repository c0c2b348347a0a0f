/*
 * Builds the Swing panel for OBD diagnostic trouble codes. It holds three auto-erase check boxes,
 * expert options for limiting and counting deletions, and a scrolling list of 24 labels: 12
 * pending entries in brown followed by 12 stored entries in red. It also shows pending and stored
 * counters and has read and erase buttons. The constructor builds and lays out every widget
 * through initComponents. No listener is attached and no value is changed after construction, so
 * the widgets are only driven once setControls has handed their references to the shared Controls
 * object and registered the optional ones for feature and expert-mode visibility.
 */
package eco2.panels.obd;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.sway.border.SwayBorders;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The panel is a three-column GridBagLayout. Rows 0–2 hold the auto-erase check boxes in columns
 * 0–1, with the counter panel in column 2 spanning those rows. Row 3 holds selective erase and the
 * DTC list button, row 4 the deletion limit, and row 5 the deletion counter. Row 6 is the
 * scrolling code list and row 7 the read/erase buttons.
 */
public class TttEcuObdErrorPanel extends JPanel implements InterfaceControls{
    
    private JCheckBox autoEraseSelDtcCheckBox;
    private JButton clearDtcCounter;
    private JCheckBox clearTcAfterIgnCB;
    private JLabel counterDtcDelLabel;
    private JLabel counterLabel;
    private JButton dtcListButton;
    private JButton jButton1;
    private JButton jButton2;
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    /**
     * jLabel1–jLabel12 form the pending group and jLabel17–jLabel28 the stored group; setControls
     * exposes each group as a 12-element array.
     */
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel3;
    private JLabel jLabel33;
    /**
     * jLabel34 and jLabel36 hold the pending and stored counts, while jLabel33 and jLabel35 are
     * their fixed captions.
     */
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabel36;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    /**
     * jPanel1 holds the counters, jPanel2 is the list inside jScrollPane1, and jPanel3 holds the
     * read/erase buttons.
     */
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JComboBox maxNumberDTCComboBox;
    private JLabel maximumNumberDTCLabel;
    
    /**
     * initComponents must run first because it creates jScrollPane1. Making the viewport
     * non-opaque, together with the non-opaque jPanel2, lets the list area show whatever lies
     * behind the viewport instead of a filled background.
     */
    public TttEcuObdErrorPanel(){
        initComponents();
        jScrollPane1.getViewport().setOpaque(false);
    }
    
    @Override
    public void setControls(Controls ctrl){
        ctrl.button.obdClearDtc = jButton1;
        ctrl.button.obdReadDtc = jButton2;
        // Array index i maps to the i-th label from the top of its group, so pending index 0 is
        // jLabel1 and stored index 0 is jLabel17. In the list, the whole pending group sits above
        // the stored group because of the order in which they were added.
        ctrl.label.obdPendingError = new JLabel[]{jLabel1, jLabel2, jLabel3, jLabel4, jLabel5, jLabel6, jLabel7, jLabel8, jLabel9, jLabel10, jLabel11, jLabel12};
        ctrl.label.obdStoredError = new JLabel[]{jLabel17, jLabel18, jLabel19, jLabel20, jLabel21, jLabel22, jLabel23, jLabel24, jLabel25, jLabel26, jLabel27, jLabel28};
        ctrl.label.obdPendingCount = jLabel34;
        ctrl.label.obdStoredCount = jLabel36;
        ctrl.checkBox.obdAutoEraseAftIgn = clearTcAfterIgnCB;
        ctrl.checkBox.obdAutoEraseFuelTrim = jCheckBox1;
        ctrl.checkBox.obdAutoEraseAll = jCheckBox2;        
        // jCheckBox1 is registered with the same number as the expert options but with false where
        // they pass true. clearTcAfterIgnCB, registered last, uses 51 instead of 30.
        ctrl.visibleFeatures.addCmp(jCheckBox1, 30 , false);
        ctrl.visibleFeatures.addCmp(autoEraseSelDtcCheckBox, 30 , true);
        ctrl.visibleFeatures.addCmp(dtcListButton , 30 , true);
        ctrl.visibleFeatures.addCmp(maximumNumberDTCLabel , 30 , true);
        ctrl.visibleFeatures.addCmp(maxNumberDTCComboBox , 30 , true);
        ctrl.visibleFeatures.addCmp(counterDtcDelLabel , 30 , true);
        ctrl.visibleFeatures.addCmp(counterLabel , 30 , true);
        ctrl.visibleFeatures.addCmp(clearDtcCounter , 30 , true);
        ctrl.visibleFeatures.addCmp(clearTcAfterIgnCB , 51 , true);
        
        // counterDtcDelLabel is the "Counter OBD deletions:" caption and counterLabel is the value
        // beside it, exposed as obdCounterDtcDel and obdCounterDtcDel2 respectively.
        ctrl.label.obdMaxNumDtc = maximumNumberDTCLabel;
        ctrl.label.obdCounterDtcDel = counterDtcDelLabel;
        ctrl.label.obdCounterDtcDel2 = counterLabel;
        ctrl.checkBox.obdAutoEraseSelectedDtc = autoEraseSelDtcCheckBox;
        ctrl.button.obdDtcList = dtcListButton;
        ctrl.comboBox.obdMaxNumDtcDeletions = maxNumberDTCComboBox;
        ctrl.button.obdClearDtcCounter = clearDtcCounter;
        // Every row-0 to row-5 option, including both auto-erase check boxes, is tied to expert
        // mode. The read/erase buttons, the code list and the two counters are not registered
        // here.
        ctrl.visibleExpertMode.addCmp(maximumNumberDTCLabel, true);
        ctrl.visibleExpertMode.addCmp(counterDtcDelLabel, true);
        ctrl.visibleExpertMode.addCmp(counterLabel, true);
        ctrl.visibleExpertMode.addCmp(autoEraseSelDtcCheckBox, true);
        ctrl.visibleExpertMode.addCmp(clearTcAfterIgnCB, true);
        ctrl.visibleExpertMode.addCmp(dtcListButton, true);
        ctrl.visibleExpertMode.addCmp(maxNumberDTCComboBox, true);
        ctrl.visibleExpertMode.addCmp(clearDtcCounter, true);
        ctrl.visibleExpertMode.addCmp(jCheckBox1, true);
        ctrl.visibleExpertMode.addCmp(jCheckBox2, true);
    }
    
    /**
     * Creates every component before configuring any, so all fields are non-null by the time they
     * are added or handed out. Position on screen comes from each component's gridx/gridy, not
     * from the order of the add calls.
     */
    private void initComponents() {

        clearTcAfterIgnCB = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        jLabel22 = new JLabel();
        jLabel23 = new JLabel();
        jLabel24 = new JLabel();
        jLabel25 = new JLabel();
        jLabel26 = new JLabel();
        jLabel27 = new JLabel();
        jLabel28 = new JLabel();
        jCheckBox1 = new JCheckBox();
        jPanel1 = new JPanel();
        jLabel33 = new JLabel();
        jLabel34 = new JLabel();
        jLabel35 = new JLabel();
        jLabel36 = new JLabel();
        jCheckBox2 = new JCheckBox();
        maximumNumberDTCLabel = new JLabel();
        autoEraseSelDtcCheckBox = new JCheckBox();
        counterDtcDelLabel = new JLabel();
        counterLabel = new JLabel();
        maxNumberDTCComboBox = new JComboBox();
        dtcListButton = new JButton();
        clearDtcCounter = new JButton();
        jPanel3 = new JPanel();
        jButton2 = new JButton();
        jButton1 = new JButton();

        // The names set here and on the child widgets are plain Component names; nothing in this
        // class reads them back.
        setBorder(SwayBorders.getPrimaryRoundBorder());
        setName("tObdErrorPanel"); // NOI18N
        setLayout(new GridBagLayout());

        clearTcAfterIgnCB.setText("Auto erase OBD errors on Ignition");
        clearTcAfterIgnCB.setContentAreaFilled(false);
        clearTcAfterIgnCB.setName("obdAutoEraseIgnitionCheckBox"); // NOI18N
        // A new constraints object is built for each component so that fill, weight or span left
        // over from the previous widget cannot leak into the next one.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(clearTcAfterIgnCB, gridBagConstraints);

        // PAGE_AXIS stacks the labels top to bottom in add order, which fixes the
        // pending-then-stored sequence in the list.
        jPanel2.setBorder(SwayBorders.getSecondaryRoundBorder());
        jPanel2.setOpaque(false);
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.PAGE_AXIS));

        // Pending entries use a brown foreground. Each label's initial text is just its field
        // name; the arrays given out in setControls are the route by which other code can replace
        // it.
        jLabel1.setForeground(new Color(149, 78, 6));
        jLabel1.setText("jLabel1");
        jPanel2.add(jLabel1);

        jLabel2.setForeground(new Color(149, 78, 6));
        jLabel2.setText("jLabel2");
        jPanel2.add(jLabel2);

        jLabel3.setForeground(new Color(149, 78, 6));
        jLabel3.setText("jLabel3");
        jPanel2.add(jLabel3);

        jLabel4.setForeground(new Color(149, 78, 6));
        jLabel4.setText("jLabel4");
        jPanel2.add(jLabel4);

        jLabel5.setForeground(new Color(149, 78, 6));
        jLabel5.setText("jLabel5");
        jPanel2.add(jLabel5);

        jLabel6.setForeground(new Color(149, 78, 6));
        jLabel6.setText("jLabel6");
        jPanel2.add(jLabel6);

        jLabel7.setForeground(new Color(149, 78, 6));
        jLabel7.setText("jLabel7");
        jPanel2.add(jLabel7);

        jLabel8.setForeground(new Color(149, 78, 6));
        jLabel8.setText("jLabel8");
        jPanel2.add(jLabel8);

        jLabel9.setForeground(new Color(149, 78, 6));
        jLabel9.setText("jLabel9");
        jPanel2.add(jLabel9);

        jLabel10.setForeground(new Color(149, 78, 6));
        jLabel10.setText("jLabel10");
        jPanel2.add(jLabel10);

        jLabel11.setForeground(new Color(149, 78, 6));
        jLabel11.setText("jLabel11");
        jPanel2.add(jLabel11);

        jLabel12.setForeground(new Color(149, 78, 6));
        jLabel12.setText("jLabel12");
        jPanel2.add(jLabel12);

        // Stored entries are drawn in red, matching the red "Stored errors:" caption and count in
        // jPanel1.
        jLabel17.setForeground(Color.red);
        jLabel17.setText("jLabel17");
        jPanel2.add(jLabel17);

        jLabel18.setForeground(Color.red);
        jLabel18.setText("jLabel18");
        jPanel2.add(jLabel18);

        jLabel19.setForeground(Color.red);
        jLabel19.setText("jLabel19");
        jPanel2.add(jLabel19);

        jLabel20.setForeground(Color.red);
        jLabel20.setText("jLabel20");
        jPanel2.add(jLabel20);

        jLabel21.setForeground(Color.red);
        jLabel21.setText("jLabel21");
        jPanel2.add(jLabel21);

        jLabel22.setForeground(Color.red);
        jLabel22.setText("jLabel22");
        jPanel2.add(jLabel22);

        jLabel23.setForeground(Color.red);
        jLabel23.setText("jLabel23");
        jPanel2.add(jLabel23);

        jLabel24.setForeground(Color.red);
        jLabel24.setText("jLabel24");
        jPanel2.add(jLabel24);

        jLabel25.setForeground(Color.red);
        jLabel25.setText("jLabel25");
        jPanel2.add(jLabel25);

        jLabel26.setForeground(Color.red);
        jLabel26.setText("jLabel26");
        jPanel2.add(jLabel26);

        jLabel27.setForeground(Color.red);
        jLabel27.setText("jLabel27");
        jPanel2.add(jLabel27);

        jLabel28.setForeground(Color.red);
        jLabel28.setText("jLabel28");
        jPanel2.add(jLabel28);

        // The list panel becomes the scroll pane's view, so more text than fits vertically can be
        // scrolled rather than pushing other rows off the panel.
        jScrollPane1.setViewportView(jPanel2);

        // Row 6 spans all three columns and is the only component with a non-zero weighty, so all
        // extra vertical space goes to the code list.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        add(jScrollPane1, gridBagConstraints);

        // Row 1, directly below the ignition auto-erase option in row 0.
        jCheckBox1.setText("Auto erase fuel trim error codes");
        jCheckBox1.setContentAreaFilled(false);
        jCheckBox1.setName("obdAutoEraseFuelTrimCheckBox"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(jCheckBox1, gridBagConstraints);

        // Counter strip: the four labels use default constraints (RELATIVE gridx), so they line up
        // left to right in add order: pending caption, pending count, stored caption, stored
        // count.
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new GridBagLayout());

        jLabel33.setFont(new Font("SansSerif", 0, 13)); // NOI18N
        jLabel33.setText("Pending errors:");
        jLabel33.setName("obdPendingErrorsLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        jPanel1.add(jLabel33, gridBagConstraints);

        // The style value 1 is Font.BOLD and 0 is Font.PLAIN, so the pending count stands out from
        // its plain caption at the same 13-point size.
        jLabel34.setFont(new Font("SansSerif", 1, 13)); // NOI18N
        jLabel34.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        jPanel1.add(jLabel34, gridBagConstraints);

        // The stored caption keeps the label's default style but grows two points; for example, a
        // 12-point default becomes 14.
        jLabel35.setFont(jLabel35.getFont().deriveFont(jLabel35.getFont().getSize()+2f));
        jLabel35.setForeground(Color.red);
        jLabel35.setText("Stored errors:");
        jLabel35.setName("obdStoredErrorsLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        // The 20-pixel left inset separates the stored pair from the pending pair in the same row.
        gridBagConstraints.insets = new Insets(0, 20, 0, 2);
        jPanel1.add(jLabel35, gridBagConstraints);

        // This adds bold to the default style and enlarges by two points, so a 12-point plain
        // default becomes 14-point bold.
        jLabel36.setFont(jLabel36.getFont().deriveFont(jLabel36.getFont().getStyle() | Font.BOLD, jLabel36.getFont().getSize()+2));
        jLabel36.setForeground(Color.red);
        jLabel36.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        jPanel1.add(jLabel36, gridBagConstraints);

        // Spanning rows 0–2 with a NORTH anchor keeps the counter strip at the top of column 2,
        // beside the three check boxes, however tall those rows become.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(jPanel1, gridBagConstraints);

        // Row 2 completes the three always-present auto-erase options stacked in columns 0–1.
        jCheckBox2.setText("Auto erase all error codes");
        jCheckBox2.setContentAreaFilled(false);
        jCheckBox2.setName("obdAutoEraseAllCheckBox"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(jCheckBox2, gridBagConstraints);

        // Row 4, columns 0–1. The 0.9 weight here against 0.1 on the combo box in column 2 gives
        // the label side most of any extra width in this row.
        maximumNumberDTCLabel.setText("Set maximum number of OBD deletions");
        maximumNumberDTCLabel.setName("obdSetMaxNumDtcLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 0.9;
        gridBagConstraints.insets = new Insets(0, 6, 0, 6);
        add(maximumNumberDTCLabel, gridBagConstraints);

        // Row 3. This check box uses setOpaque(false) where the other check boxes use
        // setContentAreaFilled(false).
        autoEraseSelDtcCheckBox.setText("Auto erase  OBD errors");
        autoEraseSelDtcCheckBox.setName("obdAutoEraseSelectedCheckBox"); // NOI18N
        autoEraseSelDtcCheckBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 0.9;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(autoEraseSelDtcCheckBox, gridBagConstraints);

        // Row 5 caption in column 0, with its value label in column 1 and the Clear button in
        // column 2.
        counterDtcDelLabel.setFont(new Font("SansSerif", 0, 13)); // NOI18N
        counterDtcDelLabel.setText("Counter OBD deletions:");
        counterDtcDelLabel.setName("obdCounterDtcDeletionsLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 6, 0, 6);
        add(counterDtcDelLabel, gridBagConstraints);

        counterLabel.setFont(new Font("SansSerif", 1, 13)); // NOI18N
        counterLabel.setText("0");
        // GridBagLayout falls back to the minimum size when space is short, so the value keeps at
        // least 40×24 pixels. The maximum size is not consulted by that layout.
        counterLabel.setMaximumSize(new Dimension(40, 24));
        counterLabel.setMinimumSize(new Dimension(40, 24));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(1, 2, 1, 2);
        add(counterLabel, gridBagConstraints);

        // Index 0 is "unlimited" and index n holds the text of n for n from 1 to 20. The selected
        // index therefore equals the numeric limit, with 0 meaning no limit; picking "5" gives
        // index 5.
        maxNumberDTCComboBox.setModel(new DefaultComboBoxModel(new String[]{"unlimited", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"}));
        maxNumberDTCComboBox.setName("obdMaxNumDtcComboBox"); // NOI18N
        maxNumberDTCComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(1, 2, 1, 5);
        add(maxNumberDTCComboBox, gridBagConstraints);

        // The button starts disabled, and nothing in this class enables it; other code can reach
        // it through ctrl.button.obdDtcList.
        dtcListButton.setText("Define your own DTC list");
        dtcListButton.setEnabled(false);
        dtcListButton.setName("obdDefineDtcListButton"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(1, 2, 1, 5);
        add(dtcListButton, gridBagConstraints);

        // No anchor is set, so the default CENTER applies, but the horizontal fill still stretches
        // the button across column 2 like the controls above it.
        clearDtcCounter.setText("Clear");
        clearDtcCounter.setName("obdClearButton"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(1, 2, 1, 5);
        add(clearDtcCounter, gridBagConstraints);


        // Button bar: with no gridx set, the two buttons sit side by side in add order, read first
        // and erase second.
        jPanel3.setOpaque(false);
        jPanel3.setLayout(new GridBagLayout());

        jButton2.setText("Read error codes");
        jButton2.setName("obdReadErrorsButton"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        // Both buttons have weightx 1.0 and horizontal fill, so any extra width in the bar is
        // split equally between them.
        jPanel3.add(jButton2, gridBagConstraints);

        jButton1.setText("Erase error codes");
        jButton1.setName("obdEraseErrorButton"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        // The 5-pixel left inset is the only gap between the read and erase buttons.
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        jPanel3.add(jButton1, gridBagConstraints);

        // Row 7 spans all three columns and fills only horizontally with no vertical weight, so
        // the buttons stay at the bottom at their natural height while the list above absorbs any
        // added height.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        add(jPanel3, gridBagConstraints);
    }
}
