/*
 * Builds a Swing panel that lists each readable OBD parameter as a row. Each row has a "read"
 * check box and its value labels, plus a "visible on the oscilloscope" check box for each value
 * that has a unit. The constructor builds flat arrays of value labels and check boxes, indexed
 * through two maps, and setControls hands those arrays to the shared Controls object so other code
 * can write values and query selections. setLevelAvailable unpacks availability bit masks, builds
 * rows on first use through getParameterPanel, and shows each row that is available or still
 * checked. Listeners keep each row's boxes related and keep the two "All" boxes in step with the
 * rows.
 */
package eco2.panels.obd;

import eco2.InterfaceAvailable;
import eco2.InterfaceControls;
import eco2.InterfaceCustomBind;
import eco2.MainProgram;
import eco2.controls.Controls;

import eg.elm.obd.DataParameter;
import eg.elm.obd.ElmReadingPid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ElmObdReadingsPanel extends javax.swing.JPanel implements InterfaceControls, InterfaceCustomBind, InterfaceAvailable {

    // Interfaces vars
    // -------------------------------------------------------------------------
	private final int paramCount = DataParameter.READABLE_PARAMETERS.length;
    /**
     * One flag per readable parameter, in READABLE_PARAMETERS order, unpacked from availLevel by
     * setLevelAvailable; true means the parameter is reported available.
     */
    private boolean[] availBoolLevel = new boolean[paramCount];
    /**
     * Packed availability masks, 31 flags per int, starting with every parameter unavailable. It
     * holds the array last passed to setLevelAvailable, which the listeners pass back in to
     * refresh the rows.
     */
    private int[] availLevel = {0, 0, 0};
    // -------------------------------------------------------------------------
    // Controls Arrays
    private final int[] osciIndex;
    /**
     * Bold 16-point font for values that have a unit and for their unit labels.
     */
    private final Font valuesFont = new java.awt.Font("SansSerif", 1, 16);
    /**
     * Smaller bold font given at creation to unitless values, which are shown as wrapped HTML
     * text.
     */
    private final Font noUnitValuesFont = new java.awt.Font("SansSerif", 1, 12);
    /**
     * Subset of valueLabels for readings with a unit, in the same order as visibeCheckBoxs; each
     * entry is the same label object held in valueLabels.
     */
    private final JLabel[] valueOscLabels;
    /**
     * One label per reading of every readable parameter, addressed by the index stored in the
     * all-readings map; each starts as "-".
     */
    private JLabel[] valueLabels;
    /**
     * Oscilloscope visibility box for each reading with a unit, addressed through readingsOscMap;
     * hidden until setLevelAvailable shows its row.
     */
    private final JCheckBox[] visibeCheckBoxs;
    /**
     * One read box per readable parameter, indexed like READABLE_PARAMETERS; each is reused as the
     * parameterReadCB of that parameter's row.
     */
    private JCheckBox[] readCheckBoxs = new JCheckBox[DataParameter.READABLE_PARAMETERS.length];
    // -------------------------------------------------------------------------
    private final Map<ElmReadingPid, Integer> readingsMap = new HashMap<ElmReadingPid, Integer>();
    /**
     * Gives each reading with a unit its index in valueOscLabels and visibeCheckBoxs. Readings
     * without a unit have no entry, which is how the row panels decide that no visibility box
     * exists.
     */
    private final Map<ElmReadingPid, Integer> readingsOscMap = new HashMap<ElmReadingPid, Integer>();
    /**
     * Total readings over all readable parameters; sizes valueLabels.
     */
    private final int readingCount;
    /**
     * Readings with a unit; sizes the oscilloscope arrays.
     */
    private final int readingOscCount;
    /**
     * Recompute the two "All" boxes after a row box changes. Both are assigned at the end of the
     * constructor, but they are read only when an event fires.
     */
    private ActionListener visibleCheckBoxListener;
    private ActionListener readCheckBoxListener;
    /**
     * Shared by every instance of this class. Each parameter's row is built once, by the first
     * getParameterPanel call for it, and is reused afterwards.
     */
    private static final Map<DataParameter, ParameterPanel> parameterPanelsMap = new ConcurrentHashMap<DataParameter, ParameterPanel>();
    private GridBagConstraints gbc;

    /**
     * Set by bind; ParameterPanel reads it only when a row is built, so a row built before bind
     * keeps an empty name label.
     */
    private MainProgram mp;

    /**
     * Makes two passes over the same readings. The first counts them and fills the index maps so
     * the arrays can be sized; the second creates labels and boxes at those indices. Both passes
     * must visit readings in the same order, or the map indices would address the wrong labels.
     */
    public ElmObdReadingsPanel() {
        int readOscCount = 0;
        int readCount = 0;
        for (int i = 0; i < DataParameter.READABLE_PARAMETERS.length; i++) {
            DataParameter dp = DataParameter.READABLE_PARAMETERS.values()[i];
            readCheckBoxs[i] = new JCheckBox();
            readCheckBoxs[i].setVisible(false);
            for (ElmReadingPid er : ElmReadingPid.getElmDataReadingsForParameter(dp)) {
                readingsMap.put(er, readCount);
                // Only readings with a unit get an oscilloscope index. Example: after 5 earlier
                // readings, 3 of them with units, a reading A with a unit maps to 5 and
                // oscilloscope index 3, and a following unitless reading B maps to 6 only.
                if (er.getUnit() != null) {
                    readingsOscMap.put(er, readOscCount);
                    readOscCount++;
                }
                readCount++;
            }
        }

        readingOscCount = readOscCount;
        readingCount = readCount;
        valueOscLabels = new JLabel[readingOscCount];
        valueLabels = new JLabel[readingCount];
        visibeCheckBoxs = new JCheckBox[readingOscCount];
        osciIndex = new int[readingOscCount];
        // Reset both counters so the second pass reproduces the indices stored in the maps.
        readOscCount = 0;
        readCount = 0;
        for (int i = 0; i < paramCount; i++) {
            DataParameter dp = DataParameter.READABLE_PARAMETERS.values()[i];
            for (ElmReadingPid er : ElmReadingPid.getElmDataReadingsForParameter(dp)) {
                // Unitless readings get a wrapping HTML label and no visibility box.
                if (er.getUnit() == null) {
                    valueLabels[readCount] = new MultilineJLabel("-");
                    valueLabels[readCount].setFont(noUnitValuesFont);
                } else {
                    valueLabels[readCount] = new JLabel("-");
                    valueLabels[readCount].setFont(valuesFont);

                    visibeCheckBoxs[readOscCount] = new JCheckBox();
                    visibeCheckBoxs[readOscCount].setVisible(false);
                    // The oscilloscope array shares this label object, so a value written through
                    // either array appears in the same place.
                    valueOscLabels[readOscCount] = valueLabels[readCount];
                    // Records the READABLE_PARAMETERS index of the parameter each oscilloscope
                    // slot belongs to.
                    osciIndex[readOscCount] = i;
                    readOscCount++;
                }
                readCount++;
            }
        }

        gbc = new GridBagConstraints();
        initComponents();
        gbc.insets.bottom = 4;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        // Checking or unchecking "All" drives each shown read box to match. doClick still fires
        // that box's other listeners, such as the row relations and the value text.
        // readCheckBoxListener is detached during the click, so "All" is not recomputed and reset
        // partway through the loop. Hidden boxes are skipped.
        allReadCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                for (JCheckBox cb : readCheckBoxs) {
                    if (cb.isVisible() && cb.isSelected() != allReadCheckBox.isSelected()) {
                        cb.removeActionListener(readCheckBoxListener);
                        cb.doClick();
                        cb.addActionListener(readCheckBoxListener);
                    }
                }
            }
        });

        // Same as the read "All" box, applied to the shown visibility boxes with
        // visibleCheckBoxListener detached during each click.
        allVisibleCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                for (JCheckBox cb : visibeCheckBoxs) {
                    if (cb.isVisible() && cb.isSelected() != allVisibleCheckBox.isSelected()) {
                        cb.removeActionListener(visibleCheckBoxListener);
                        cb.doClick();
                        cb.addActionListener(visibleCheckBoxListener);
                    }
                }
            }
        });

        // Leaves allReadCheckBox selected only when every shown read box is checked. A shown,
        // unchecked row whose parameter is unavailable and has no visibility box checked is no
        // longer kept on screen. For such a row, setLevelAvailable is rerun with the stored masks
        // to hide it, and the row does not clear "All".
        readCheckBoxListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                boolean select = true;
                for (int a = 0; a < readCheckBoxs.length; a++) {
                    if (readCheckBoxs[a].isVisible() && !readCheckBoxs[a].isSelected()) {
                        boolean anySel = false;
                        // In this class a read box is made visible only by setLevelAvailable,
                        // which creates the row panel first, so this lookup finds a panel.
                        for (JCheckBox cb : parameterPanelsMap.get(DataParameter.READABLE_PARAMETERS.values()[a]).valueOscVisibleCbs) {
                            if (cb.isSelected()) {
                                anySel = true;
                            }
                        }
                        if (!availBoolLevel[a] && !anySel) {
                            setLevelAvailable(availLevel);
                        } else {
                            select = false;
                        }
                    }
                }
                allReadCheckBox.setSelected(select);
            }
        };
        // Applies the same rule to allVisibleCheckBox, row by row. A row only counts when it has a
        // shown visibility box and none of its boxes is checked. Rows whose readings are all
        // unitless have no visibility box and never clear "All".
        visibleCheckBoxListener = new ActionListener() {

            @Override
            public synchronized void actionPerformed(ActionEvent ae) {
                boolean select = true;
                for (DataParameter dp : parameterPanelsMap.keySet()) {
                    ParameterPanel pp = parameterPanelsMap.get(dp);
                    boolean anyVis = false;
                    boolean anySel = false;
                    for (JCheckBox cb : pp.valueOscVisibleCbs) {
                        if (cb.isVisible()) {
                            anyVis = true;
                        }
                        if (cb.isSelected()) {
                            anySel = true;
                        }
                    }
                    if (anyVis && !anySel) {
                        // An unavailable row with nothing checked is hidden by rerunning
                        // setLevelAvailable; any other such row keeps "All" cleared.
                        if (!availBoolLevel[DataParameter.READABLE_PARAMETERS.indexOf(dp)] && !pp.parameterReadCB.isSelected()) {
                            setLevelAvailable(availLevel);
                        } else {
                            select = false;
                        }
                    }
                }

                allVisibleCheckBox.setSelected(select);
            }
        };
    }

    /**
     * Gets the parameter panel.
     *
     * @param dataParameter the data parameter
     * @return the parameter panel
     */
    private synchronized ParameterPanel getParameterPanel(DataParameter dataParameter) {
        // Builds a row on first request and returns the stored one afterwards. The grid row equals
        // the parameter's index, so rows keep READABLE_PARAMETERS order whatever order they are
        // built in.
        ParameterPanel pp = parameterPanelsMap.get(dataParameter);
        if (pp == null) {
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = DataParameter.READABLE_PARAMETERS.indexOf(dataParameter);
            constraints.insets.bottom = 4;
            constraints.weightx = 1.0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            pp = new ParameterPanel(dataParameter);
            parameterPanelsMap.put(dataParameter, pp);
            centerPanel.add(pp, constraints);

            // Listeners are attached only here, once per row, when the row is first built.
            pp.parameterReadCB.addActionListener(readCheckBoxListener);
            // Unchecking the read box unchecks every checked visibility box of the row. Together
            // with the reverse relation below, a row never keeps a visibility box checked while
            // its read box is unchecked.
            pp.parameterReadCB.addActionListener(new RelationCheckBox(false, pp.parameterReadCB, pp.valueOscVisibleCbs.toArray(new JCheckBox[pp.valueOscVisibleCbs.size()])));
            for (JCheckBox visibleCB : pp.valueOscVisibleCbs) {
                visibleCB.addActionListener(visibleCheckBoxListener);
                // Checking a visibility box also checks the row's read box if it is not already
                // checked.
                visibleCB.addActionListener(new RelationCheckBox(true, visibleCB, pp.parameterReadCB));
            }

        }
        return pp;
    }

    @Override
    public void bind(MainProgram pMp) {
        // Must run before the first setLevelAvailable call for rows to get their localized names.
        mp = pMp;
    }

    /**
     * Pushes slave boxes into one state when the master reaches it. With relation false, an
     * unchecked master clicks each checked slave off. With relation true, a checked master clicks
     * each unchecked slave on. Any other combination does nothing. doClick fires each slave's own
     * listeners, so the change spreads to the "All" boxes and other relations.
     */
    private class RelationCheckBox implements ActionListener {

        private JCheckBox master;
        private JCheckBox[] slaves;
        private boolean relation;

        RelationCheckBox(boolean pRelation, JCheckBox pMaster, JCheckBox... pSlave) {
            master = pMaster;
            slaves = pSlave;
            relation = pRelation;
        }

        @Override
        public void actionPerformed(ActionEvent ae) {
            for (JCheckBox slave : slaves) {
                if (master.isSelected() == relation && slave.isSelected() != relation) {
                    slave.doClick();
                }
            }
        }
    }

    @Override
    public void setControls(Controls ctrl) {
        // Passes the arrays themselves, so other code must address a reading's label or box with
        // the indices held in readingsMap and readingsOscMap.
        ctrl.iface.elmObdReadingsAvailable = this;
        ctrl.label.elmObdOscValues = valueOscLabels;
        ctrl.label.elmObdValues = valueLabels;
        ctrl.checkBox.elmObdOscVisible = visibeCheckBoxs;
        ctrl.checkBox.elmObdToReadings = readCheckBoxs;
    }

    @Override
    public synchronized void setLevelAvailable(int[] availLevel) {
        /* ========================================= Metodo compatto di gestione delle componenti disponibili  */
        this.availLevel = availLevel;

        // Unpacks 31 flags per int from the most significant bit down, so bit 0 of each int is
        // never read. The flag index is i*31+j: bit 31 of availLevel[0] is parameter 0, and bit 29
        // of availLevel[1] (j=2) is parameter 33. The loop writes 93 flags, so availBoolLevel
        // needs at least 93 entries and availLevel at least 3 ints.
        int count = 0;
        for (int i = 0; i < 3; i++) {
            int lev = availLevel[i];
            for (int j = 0; j < 31; j++) {
                availBoolLevel[count] = ((lev & (1 << ((32 - 1) - j))) != 0);
                count++;
            }
        }
        boolean visibleAnyone = false;
        for (int i = 0; i < paramCount; i++) {
            boolean visible = availBoolLevel[i];
            visibleAnyone = visible ? visible : visibleAnyone;

            DataParameter dp = DataParameter.READABLE_PARAMETERS.values()[i];
            // Builds the row on its first call, so the first setLevelAvailable call creates every
            // row.
            ParameterPanel pp = getParameterPanel(dp);

            // A row counts as checked when its read box or any of its visibility boxes is
            // selected.
            boolean checked = false;
            for (JCheckBox cb : pp.valueOscVisibleCbs) {
                if (cb.isSelected()) {
                    checked = true;
                }
            }
            checked = checked ? checked : pp.parameterReadCB.isSelected();

            // An unavailable row stays shown while anything in it is checked. The listeners call
            // back here once it is fully unchecked, which hides it.
            pp.setVisible(visible || checked);

            pp.parameterReadCB.setVisible(visible || checked);
            for (JCheckBox cb : pp.valueOscVisibleCbs) {
                cb.setVisible(visible || checked);
            }
            // The name is dimmed only for a row that is unavailable yet still checked.
            pp.paramNameLabel.setEnabled(visible || !checked);

            if (visible || checked) {
                visibleAnyone = true;
            }
        }

        // With no row shown, only the "Not available" label remains; it covers the same grid area
        // as the components hidden here.
        notAvailableLabel.setVisible(!visibleAnyone);
        allVisibleCheckBox.setVisible(visibleAnyone);
        allReadCheckBox.setVisible(visibleAnyone);
        verticalLabel1.setVisible(visibleAnyone);
        verticalLabel2.setVisible(visibleAnyone);
        centerPanel.setVisible(visibleAnyone);
        centerScrollPane.setVisible(visibleAnyone);

    }

    @Override
    public int[] getLevelAvailable() {
        // Returns the stored array itself, so a caller that changes it also changes what the next
        // listener-triggered refresh uses.
        return availLevel;
    }

    /**
     * Lays out a fixed frame around the rows. Column 0 holds a vertical caption for the read boxes
     * and column 4 one for the visibility boxes. The two "All" boxes sit in row 0, and the
     * scrolling row area fills columns 1 to 3 of row 1.
     */
    private void initComponents() {

        allReadCheckBox = new javax.swing.JCheckBox();
        allVisibleCheckBox = new javax.swing.JCheckBox();
        // updateUI is replaced by an empty body, so whatever VerticalLabel would do on a
        // look-and-feel update is skipped for these labels.
        verticalLabel1 = new eg.components.VerticalLabel() {

            @Override
            public void updateUI() {
            }
        };
        verticalLabel2 = new eg.components.VerticalLabel() {

            @Override
            public void updateUI() {
            }
        };
        centerScrollPane = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        centerPanel = new javax.swing.JPanel();
        // Placed below centerPanel with weighty 1, this filler takes all extra height and keeps
        // the rows packed at the top of the scroll view.
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 32767));
        notAvailableLabel = new javax.swing.JLabel();

        setBorder(eg.sway.border.SwayBorders.getSecondaryRoundBorder());
        setPreferredSize(new java.awt.Dimension(680, 500));
        setLayout(new java.awt.GridBagLayout());

        allReadCheckBox.setText("All");
        allReadCheckBox.setContentAreaFilled(false);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 300;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(5, 4, 0, 0);
        add(allReadCheckBox, gridBagConstraints);

        allVisibleCheckBox.setText("All");
        allVisibleCheckBox.setContentAreaFilled(false);
        allVisibleCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        allVisibleCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 300;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
        add(allVisibleCheckBox, gridBagConstraints);

        verticalLabel1.setText("Read from OBD");
        verticalLabel1.setDirection(eg.components.VerticalLabel.Direction.VERTICAL_UP);
        verticalLabel1.setName("obdReadFromObd");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        add(verticalLabel1, gridBagConstraints);

        verticalLabel2.setText("Visible on the osciloscope");
        verticalLabel2.setDirection(eg.components.VerticalLabel.Direction.VERTICAL_UP);
        verticalLabel2.setName("obdVisibleOnOscilloscope");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        add(verticalLabel2, gridBagConstraints);

        // Only vertical scrolling is offered for the rows.
        centerScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.GridBagLayout());

        centerPanel.setOpaque(false);
        centerPanel.setLayout(new java.awt.GridBagLayout());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(centerPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(filler1, gridBagConstraints);

        centerScrollPane.setViewportView(jPanel1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(centerScrollPane, gridBagConstraints);

        // Spans all 5 columns and 3 rows over the other components; setLevelAvailable shows either
        // this label or them.
        notAvailableLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        notAvailableLabel.setText("Not available");
        notAvailableLabel.setName("obdReadNotAvailable");
        notAvailableLabel.setPreferredSize(new java.awt.Dimension(300, 14));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 4);
        add(notAvailableLabel, gridBagConstraints);
    }

    /**
     * One row for a parameter: its shared read box and localized name, followed by either one
     * inline value or one ValuePanel per reading beneath the name. valueOscVisibleCbs collects the
     * row's visibility boxes for the listeners and for setLevelAvailable.
     */
    private class ParameterPanel extends JPanel {

        private final DataParameter dataParameter;
        @SuppressWarnings("unused")
		private boolean available;
        private final boolean hasUnit;
        private final ElmReadingPid[] readings;
        private final JCheckBox parameterReadCB;
        private final JLabel paramNameLabel;

        private JLabel valueLabel = null;
        private JLabel unitLabel = null;
        private JCheckBox valueVisibleCB;

        private final List<ValuePanel> valuePanels = new ArrayList<ValuePanel>();
        private List<JCheckBox> valueOscVisibleCbs = new ArrayList<JCheckBox>();

        private ParameterPanel(DataParameter dataParameter) {
            this.dataParameter = dataParameter;
            readings = ElmReadingPid.getElmDataReadingsForParameter(dataParameter);
            setBorder(eg.sway.border.SwayBorders.getPrimaryRoundBorder());
            setOpaque(false);
            setLayout(new java.awt.GridBagLayout());

            GridBagConstraints gbc = new GridBagConstraints();

            // Takes the read box from readCheckBoxs rather than creating one, so Controls and this
            // row act on the same box.
            parameterReadCB = readCheckBoxs[DataParameter.READABLE_PARAMETERS.indexOf(dataParameter)];
            parameterReadCB.setContentAreaFilled(false);
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 0;
            gbc.weighty = 0;
            gbc.insets = new Insets(0, 4, 0, 4);
            add(parameterReadCB, gbc);

            paramNameLabel = new JLabel();
            // The key is "pid" plus the ordinal padded to four digits, so ordinal 7 gives
            // "pid0007"; the enum name is the fallback text.
            String paramName = "pid" + String.format("%04d", dataParameter.ordinal());
            if (mp != null) {
                paramNameLabel.setText(mp.lang.getValue(paramName + ".text", dataParameter.name()));
            }
            paramNameLabel.setName(paramName);
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.ipadx = 0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 1;
            gbc.weighty = 0;
            gbc.insets = new Insets(0, 0, 0, 0);
            add(paramNameLabel, gbc);

            if (readings.length == 1) {
                String unitString = readings[0].getUnitString();

                hasUnit = unitString != null;

                // The label and box come from the shared arrays by map index; a reading missing
                // from readingsOscMap gets no visibility box.
                valueLabel = valueLabels[readingsMap.get(readings[0])];
                Object index = readingsOscMap.get(readings[0]);
                valueVisibleCB = index == null ? null : visibeCheckBoxs[(Integer) index];

                if (valueVisibleCB != null) {
                    valueOscVisibleCbs.add(valueVisibleCB);
                }

                valueLabel.setBackground(Color.MAGENTA);
                // Replaces the smaller font that unitless labels got in the constructor, so a
                // single reading always uses the larger font.
                valueLabel.setFont(valuesFont);
                valueLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
                valueLabel.setPreferredSize(new Dimension(60, 20));

                // With a unit, the value sits beside the name in column 2. Without one, it goes
                // under the name on row 1 and spans the read-box and name columns.
                gbc.gridx = hasUnit ? 2 : 0;
                gbc.gridy = hasUnit ? 0 : 1;
                gbc.gridwidth = hasUnit ? 1 : 2;
                gbc.gridheight = 2;
                gbc.ipadx = 0;
                gbc.anchor = GridBagConstraints.EAST;
                gbc.weightx = 0;
                gbc.weighty = 1;
                gbc.insets = new Insets(0, 0, 0, 0);
                add(valueLabel, gbc);
                // Returning here also skips the value-text setup and the read-box listener at the
                // end of this constructor.
                if (!hasUnit) {
                    return;
                }

                unitLabel = new javax.swing.JLabel();
                unitLabel.setBackground(Color.GREEN);
                unitLabel.setFont(valuesFont);
                unitLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
                unitLabel.setText(readings[0].getUnitString());
                unitLabel.setPreferredSize(new java.awt.Dimension(65, 20));

                gbc.gridx = 3;
                gbc.gridheight = 1;
                gbc.ipadx = 0;
                gbc.insets = new Insets(0, 5, 0, 0);
                gbc.anchor = GridBagConstraints.WEST;
                gbc.weightx = 0;
                gbc.weighty = 1;
                add(unitLabel, gbc);

                valueVisibleCB.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
                valueVisibleCB.setContentAreaFilled(false);
                gbc.ipadx = 0;
                gbc.insets = new Insets(0, 0, 0, 0);
                gbc.gridx = 4;
                gbc.gridy = 0;
                gbc.anchor = GridBagConstraints.EAST;
                gbc.weightx = 0;
                gbc.weighty = 1;
                add(valueVisibleCB, gbc);

            } else {
                // With several readings, each gets its own ValuePanel under the name column, on
                // row 1 plus the reading's position within the parameter.
                hasUnit = false;
                for (ElmReadingPid reading : readings) {
                    ValuePanel valuePanel = new ValuePanel(reading);
                    if (valuePanel.valueVisibleCB != null) {
                        valueOscVisibleCbs.add(valuePanel.valueVisibleCB);
                    }
                    valuePanels.add(valuePanel);
                    valuePanel.setOpaque(false);
                    gbc.gridx = 1;
                    gbc.gridy = 1 + reading.getIndexOfValueInParameter();
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    gbc.fill = GridBagConstraints.BOTH;
                    gbc.ipadx = 0;
                    gbc.insets = new Insets(0, 0, 0, 0);
                    gbc.anchor = GridBagConstraints.EAST;
                    gbc.weightx = 1;
                    gbc.weighty = 1;
                    add(valuePanel, gbc);
                }
            }

            // Sets the value text from the read box: the formatted reading when selected, "-"
            // otherwise. The listener below repeats this on every toggle.
            boolean selected = parameterReadCB.isSelected();
            if (valueLabel != null) {
                valueLabel.setText(selected ? readings[0].getFormattedValue() : "-");
            } else {
                for (ValuePanel vp : valuePanels) {
                    vp.valueLabel.setText(selected ? vp.reading.getFormattedValue() : "-");
                }
            }

            parameterReadCB.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    boolean selected = parameterReadCB.isSelected();
                    if (valueLabel != null) {
                        valueLabel.setText(selected ? readings[0].getFormattedValue() : "-");
                    } else {
                        for (ValuePanel vp : valuePanels) {
                            vp.valueLabel.setText(selected ? vp.reading.getFormattedValue() : "-");
                        }
                    }
                }
            });
        }
    }

    /**
     * One reading line inside a multi-reading row: its name and value, plus the unit and
     * visibility box for a reading with a unit.
     */
    private class ValuePanel extends JPanel {

        private final boolean hasUnit;
        private final ElmReadingPid reading;
        private final JLabel valueNameLabel;
        private final JLabel valueLabel;
        private JLabel unitLabel = null;
        private JCheckBox valueVisibleCB;

        public ValuePanel(ElmReadingPid reading) {
            this.reading = reading;
            setOpaque(false);
            GridBagConstraints gbc = new GridBagConstraints();
            setLayout(new java.awt.GridBagLayout());

            valueNameLabel = new JLabel(reading.dataValue.getName(reading.dataParameter));
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.ipadx = 0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.weightx = 1;
            gbc.weighty = 0;
            gbc.insets = new Insets(0, 0, 0, 0);
            add(valueNameLabel, gbc);

            String unitString = reading.getUnitString();
            hasUnit = unitString != null;

            valueLabel = valueLabels[readingsMap.get(reading)];
            Object index = readingsOscMap.get(reading);
            valueVisibleCB = index == null ? null : visibeCheckBoxs[(Integer) index];

            valueLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
            // A fixed width lines up readings that have a unit; null lets a unitless, wrapped
            // label use its own preferred size.
            valueLabel.setPreferredSize(hasUnit ? new Dimension(60, 20) : null);
            gbc.ipadx = 0;
            gbc.gridx = 1;
            gbc.anchor = GridBagConstraints.EAST;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.insets = new Insets(0, 0, 0, 0);
            add(valueLabel, gbc);
            // A unitless reading ends here, with no unit label and no visibility box.
            if (!hasUnit) {
                return;
            }
            unitLabel = new javax.swing.JLabel();
            unitLabel.setFont(valuesFont);
            unitLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
            unitLabel.setText(reading.getUnitString());
            unitLabel.setPreferredSize(new java.awt.Dimension(65, 20));
            gbc.ipadx = 0;
            gbc.insets = new Insets(0, 5, 0, 0);
            gbc.gridx = 2;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 0;
            gbc.weighty = 1;
            add(unitLabel, gbc);

            valueVisibleCB.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
            valueVisibleCB.setContentAreaFilled(false);
            gbc.ipadx = 0;
            gbc.insets = new Insets(0, 0, 0, 0);
            gbc.gridx = 3;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.EAST;
            gbc.weightx = 0;
            gbc.weighty = 1;
            add(valueVisibleCB, gbc);
        }
    }

    /**
     * Wraps every text in HTML with a right-aligned body 180 pixels wide, so long unitless values
     * break over several lines. JLabel's constructor sets its text through setText, so the initial
     * "-" is wrapped too.
     */
    private class MultilineJLabel extends JLabel {

		private MultilineJLabel(String string) {
            super(string);
        }

        @Override
        public void setText(String text) {
            StringBuilder sb = new StringBuilder("<html>");
            sb.append("<body style='width: 180px; text-align: right'>");
            sb.append("<p>").append(text).append("</p>");
            sb.append("</body></html>");
            String htmlText = sb.toString();
            super.setText(htmlText);
        }
    }

    /**
     * Created by initComponents; apart from allReadCheckBox and allVisibleCheckBox, which also
     * carry listeners, setLevelAvailable switches their visibility together.
     */
    private javax.swing.JCheckBox allReadCheckBox;
    private javax.swing.JCheckBox allVisibleCheckBox;
    private javax.swing.JPanel centerPanel;
    private javax.swing.JScrollPane centerScrollPane;
    private Box.Filler filler1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel notAvailableLabel;
    private eg.components.VerticalLabel verticalLabel1;
    private eg.components.VerticalLabel verticalLabel2;

}
