/*
 * A Swing panel that shows a controller's error state and, for a chosen stored error, the freeze
 * frame of readings recorded with it. Once bind has run, a change listener on the error readings
 * rebuilds two views on every update. Stored errors go into a selectable list, and each list item
 * keeps its own freeze-frame bytes. Other errors become plain rows. Selecting an item decodes its
 * bytes into the side panel and shows that panel, repacking the owning dialog. Clearing the
 * selection or emptying the list hides it again. Check boxes and the erase button are tied to
 * settings bits and a command through binding helpers.
 */
package eco2.panels;

import eco2.Const;
import eco2.InterfaceCustomBind;
import eco2.MainProgram;

import eg.misc.Units;
import eg.plaf.subway.SwayLookAndFeel;
import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;
import eg.protocol.bind.BindCheckBox;
import eg.protocol.bind.BindMethodActionListener;
import eg.sway.border.SecondaryTitledBorder;
import eg.sway.border.SwayBorders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Owns the stored-error list, the active-error rows, the freeze-frame side panel and the setting
 * controls. The listener objects created in the field initializers are single instances, and each
 * one is registered on several components, so their behaviour is the same wherever the event comes
 * from.
 */
public class ErrorsDetailedPanel extends JPanel implements InterfaceCustomBind {

    /**
     * Set in bind. Every handler that reaches memory, language text or the unit controls goes
     * through it, so those handlers can only work once bind has been called.
     */
    private MainProgram mp;
    /**
     * One handler instance serves all nine freeze-frame name labels that the constructor registers
     * it on.
     */
    private PropertyChangeListener textChangeHandler = new TextUnitChangeHandler();
    /**
     * Static, so it is shared by every instance of the panel; the most recent call to bind decides
     * the unit name shown in both temperature unit labels.
     */
    private static Units.Unit tempUnit;
    /**
     * Static like tempUnit. Its dot field sets how many fraction digits pressFormat may print, and
     * its name fills both pressure unit labels.
     */
    private static Units.Unit presUnit;
    /**
     * Static and shared by every instance. bind sets its maximum fraction digits from the pressure
     * unit and forces US symbols, so a value of 3.14 with dot equal to 1 prints as "3.1", always
     * with a period as the separator.
     */
    private static DecimalFormat pressFormat = new DecimalFormat();

    /**
     * The error change listener removes this listener before it empties the model and adds it back
     * after the rebuild, so clearing and refilling the list does not run freeze-frame handling for
     * items that are being discarded.
     */
    private ErrorsDetailedPanel.StoredErrListSelectionListener storedErrListSelectionListener = new ErrorsDetailedPanel.StoredErrListSelectionListener();
    /**
     * Registered on the panel, the lists panel, the errors panel and every row, name label and
     * code label of the active errors. A click on any of them goes through one check that may
     * clear the stored-error selection.
     */
    private MouseListener mouseClickedOutsideStoredListener = new ErrorsDetailedPanel.MouseClickedOutsideStoredListListener();

    /**
     * Assigned once in the constructor from the list's selection. A freshly built list has nothing
     * selected, so the value it receives is -1.
     */
    private int lastSelIndex = -1;
    /**
     * Static flag that mirrors whether the freeze-frame side panel is showing. hideFreezePanel and
     * the selection listener set it whenever they change that panel's visibility.
     */
    private static boolean sidePanelVisible = false;

    /**
     * Filled in only when the panel is first shown, from the parent of its root pane. Showing and
     * hiding the side panel call doLayout and pack on it, so those paths depend on the panel
     * having been shown inside a JDialog.
     */
    private JDialog parentDialog;
    /**
     * A single delegate that the list's cell renderer uses to build each cell before it strips the
     * border.
     */
    protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

    /**
     * Components must exist before any listener can be attached, so initComponents runs before
     * every registration that follows, except the first mouse listener, which only needs the panel
     * itself.
     */
    public ErrorsDetailedPanel() {
        super();
        this.addMouseListener(this.mouseClickedOutsideStoredListener);


        this.initComponents();

                // componentShown is the first point at which the panel is known to sit in a
                // window, so the owning dialog is looked up here rather than in the constructor.
                this.addComponentListener(new ComponentAdapter() {
                    @Override
                    public void componentShown(ComponentEvent e) {
                  // The cast assumes the root pane's parent is a JDialog; hosting the panel in any
                  // other top-level container would throw a ClassCastException at this line.
                  parentDialog =
                            (JDialog) ErrorsDetailedPanel.this.getRootPane().getParent();
                  // Packing on show sizes the dialog to the panel's preferred size. At this point
                  // the side panel is still hidden, so that preferred size leaves the side panel
                  // out.
                  parentDialog.pack();
                }

              });

        this.errorsPanel.addMouseListener(this.mouseClickedOutsideStoredListener);


        this.lastSelIndex = this.errorList.getSelectedIndex();



        // Keeps the list's tooltip in step with the row under the pointer, because a JList has one
        // tooltip rather than one per row.
        this.errorList.addMouseMotionListener(this.new MouseMotionTooltipHandler());
        this.listsPanel.addMouseListener(this.mouseClickedOutsideStoredListener);
        // A ListItem is not an Icon, so the default renderer shows the result of its toString,
        // which is the HTML text with the code prefix and colour.
        this.errorList.setCellRenderer(new ListCellRenderer() {


            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {

                JLabel renderer = (JLabel) ErrorsDetailedPanel.this.defaultRenderer.getListCellRendererComponent(
                        list, value, index, isSelected, cellHasFocus);
                // Setting the border to null removes the border the default renderer applies,
                // including the one it draws for the focused cell, so no row is outlined.
                renderer.setBorder(null);
                return renderer;

            }
        });


        // Each of these name labels has any "[" suffix cut from new text. The labels registered
        // with the unit controls in bind are among them.
        this.gasTempNamLabel.addPropertyChangeListener(this.textChangeHandler);
        this.redTempNamLabel.addPropertyChangeListener(this.textChangeHandler);
        this.gasPressNamLabel.addPropertyChangeListener(this.textChangeHandler);
        this.mapPressNamLabel.addPropertyChangeListener(this.textChangeHandler);
        this.lambda1NamLabel.addPropertyChangeListener(this.textChangeHandler);
        this.lambda2NamLabel.addPropertyChangeListener(this.textChangeHandler);
        this.gasTimeNamLabel.addPropertyChangeListener(this.textChangeHandler);
        this.petrolTimeNamLabel.addPropertyChangeListener(this.textChangeHandler);
        this.supVolNamLabel.addPropertyChangeListener(this.textChangeHandler);


        // Single selection matters to the selection listener, which reads only the first selected
        // value.
        this.errorList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // This is the only registration made outside the error change listener. That listener
        // later removes and re-adds this same instance around each rebuild.
        this.errorList.addListSelectionListener(this.storedErrListSelectionListener);
        // Hidden until a stored error is selected, so the dialog first opens with only the main
        // column.
        this.sidePanel.setVisible(false);
    }

    /**
     * Must run once after construction and before any error data arrives: it stores the program
     * reference that every handler uses and subscribes to error changes. Unit names are copied in
     * only here, so a later unit change does not rename these unit labels unless bind runs again.
     */
    public void bind(MainProgram mp) {
        this.mp = mp;

        this.tempUnit = this.mp.ctrl.unitTemperature.getUnit();
        this.gasTempUnitLabel.setText(this.tempUnit.name);
        this.redTempUnitLabel.setText(this.tempUnit.name);

        this.presUnit = this.mp.ctrl.unitPressure.getUnit();
        // The pressure unit's dot value becomes the most digits pressFormat will print after the
        // decimal point. With dot equal to 0, pressures print as whole numbers.
        this.pressFormat.setMaximumFractionDigits(this.presUnit.dot);
        // US symbols keep the decimal separator a period whatever the default locale is.
        this.pressFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));

        this.gasPresUnitLabel.setText(this.presUnit.name);
        this.mapPresUnitLabel.setText(this.presUnit.name);


        // The two temperature and two pressure name labels are handed to the unit controls. Any
        // text later set on them passes through the "[" trimming handler attached in the
        // constructor.
        this.mp.ctrl.unitTemperature.addTextCmp(this.gasTempNamLabel);
        this.mp.ctrl.unitTemperature.addTextCmp(this.redTempNamLabel);
        this.mp.ctrl.unitPressure.addTextCmp(this.gasPressNamLabel);
        this.mp.ctrl.unitPressure.addTextCmp(this.mapPressNamLabel);


        // Runs on every change of the error readings. Each time, it discards and rebuilds both
        // error views from the new bytes. Existing items are not reused, so every update also
        // rereads the freeze frame of each stored error.
        mp.mem.readings.errors.addChangeListener( new VmListenerChange() {

            public void changeListener(VmVariable variable) {

                // The stored-error count before the rebuild. It is compared with the new count
                // later, so the scroll pane is resized only when the number of list rows changes.
                int oldStorCount = ErrorsDetailedPanel.this.errorList.getModel().getSize();

                byte[] data = variable.getData();

                // Detaching the selection listener first means emptying the model cannot reach the
                // freeze-frame handling with an empty or half-built list.
                ErrorsDetailedPanel.this.errorList.removeListSelectionListener(ErrorsDetailedPanel.this.storedErrListSelectionListener);
                ((DefaultListModel) ErrorsDetailedPanel.this.errorList.getModel()).removeAllElements();
                // Active errors are rebuilt as fresh rows each time, so the old rows must go
                // before the new ones are added.
                ErrorsDetailedPanel.this.errorsPanel.removeAll();

                // Each byte position is one error slot. Its position also picks the freeze frame
                // that belongs to a stored error, so positions and freeze-frame entries must
                // correspond.
                for (int pos = 0; pos < data.length; pos++) {

                    // A zero byte means an empty slot and adds nothing to either view.
                    if (data[pos] != 0) {
                        // The low seven bits hold a one-based error number. For example, 0x83 and
                        // 0x03 both give index 2, and 0x80 gives -1, which falls to the numbered
                        // fallback text "Error: 0" and gets no code.
                        int index = (data[pos] & 0x7F) - 1;

                        // stored errors (high bit set) carry a freeze frame and go to the selectable list
                        if ((data[pos] & 0x80) != 0) {

                            // The item itself carries the text, the tooltip and the freeze-frame
                            // bytes, so selecting it later needs no further lookup.
                            final ListItem li = new ListItem();

                            // Reads the freeze frame at the same slot position before copying its
                            // bytes. The item keeps the array returned here for decoding when it
                            // is selected.
                            ErrorsDetailedPanel.this.mp.mem.config.freezeFrames[pos].read(0, true);
                            li.freezeData = ErrorsDetailedPanel.this.mp.mem.config.freezeFrames[pos].getData();

                            // Only indexes within the name table get translated text, a tooltip
                            // and a component name. Anything else, including -1, falls back to a
                            // numbered label with no tooltip.
                            if (index >= 0 && index < Const.ERROR_LABEL_NAMES.length) {
                                li.setText(ErrorsDetailedPanel.this.mp.lang.getValue(Const.ERROR_LABEL_NAMES[index] + ".text", ""));
                                li.setToolTipText(ErrorsDetailedPanel.this.mp.lang.getValue(Const.ERROR_LABEL_NAMES[index] + ".toolTipText", ""));
                                li.setName(Const.ERROR_LABEL_NAMES[index]);
                            } else {
                                // The fallback shows the raw one-based number, so a byte of 0x8C
                                // beyond the table would read "Error: 12".
                                li.setText(String.format("Error: %d", index + 1));
                            }

                            // The code prefix is added only when the table has a non-null entry;
                            // otherwise errCodeText stays empty and toString shows the name alone.
                            if (index >= 0 &&  index < Const.ERROR_CODES.length) {
                                if (Const.ERROR_CODES[index] != null) {
                                    li.errCodeText = Const.ERROR_CODES[index] + " ";
                                }
                            }

                            // The change listener sets this flag on every list item it creates, so
                            // every stored error is rendered in red.
                            li.colouredRed = true;

                            ((DefaultListModel) ErrorsDetailedPanel.this.errorList.getModel())
                                    .addElement(li);

                        } else {
                            // Active errors become a plain row of labels rather than list items,
                            // so they cannot be selected and carry no freeze frame.
                            JLabel nameLabel;

                            if (index >= 0 && index < Const.ERROR_LABEL_NAMES.length) {
                                nameLabel = new JLabel(ErrorsDetailedPanel.this.mp.lang.
                                        getValue(Const.ERROR_LABEL_NAMES[index] + ".text", ""));
                                nameLabel.setToolTipText(ErrorsDetailedPanel.this.mp.lang.
                                        getValue(Const.ERROR_LABEL_NAMES[index] + ".toolTipText", ""));
                                nameLabel.setName(Const.ERROR_LABEL_NAMES[index]);
                            } else {
                                nameLabel = new JLabel(String.format("Error: %d", index + 1));
                            }
                            // The row's labels and panel all get the outside-click listener, so
                            // clicking an active error clears any stored-error selection just as
                            // clicking the background does.
                            nameLabel.addMouseListener(ErrorsDetailedPanel.this.mouseClickedOutsideStoredListener);

                            JLabel codeLabel;

                            // The code label follows the same rule as the list items: it holds
                            // text only for an in-range index with a non-null code, and is
                            // otherwise an empty label that keeps the row's layout the same.
                            if (index >= 0 && index < Const.ERROR_CODES.length) {
                                if (Const.ERROR_CODES[index] != null) {
                                    codeLabel = new JLabel(Const.ERROR_CODES[index] + " ");
                                } else {
                                    codeLabel = new JLabel();
                                }
                            } else {
                                codeLabel = new JLabel();
                            }
                            codeLabel.addMouseListener(ErrorsDetailedPanel.this.mouseClickedOutsideStoredListener);


                            JPanel panel = new JPanel();
                            panel.addMouseListener(ErrorsDetailedPanel.this.mouseClickedOutsideStoredListener);
                            panel.setOpaque(false);
                            panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));

                            // The filler has zero minimum and preferred size but can grow to 32767
                            // wide. It takes up the spare width so that the code and name stay at
                            // the left of the row.
                            Box.Filler filler = new Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(32767, 0));

                            panel.add(codeLabel);
                            panel.add(nameLabel);
                            panel.add(filler);

                            ErrorsDetailedPanel.this.errorsPanel.add(panel);


                        }
                    }
                }


                // The number of stored errors after the rebuild. It drives both the scroll pane
                // height and the choice of selection below.
                int compCount = ErrorsDetailedPanel.this.errorList.getModel().getSize();

                // The height is only recomputed when the stored count changed, so repeated updates
                // with the same number of stored errors leave the scroll pane size alone.
                if (oldStorCount != compCount) {
                    int prefHeight = 0;
                    if (compCount > 0) {
                        // At most nine rows set the height. With 3 items the bounds span cells 0
                        // to 2, and with 12 items they span cells 0 to 8, leaving the rest to
                        // scroll. With no items the height stays 0.
                        prefHeight = compCount > 8
                                ? (int) ErrorsDetailedPanel.this.errorList.getCellBounds(0, 8).getHeight()
                                : (int) ErrorsDetailedPanel.this.errorList.getCellBounds(0, compCount - 1).getHeight();

                    }

                    // The width stays fixed at 390; only the height follows the stored-error
                    // count.
                    ErrorsDetailedPanel.this.storedErrorScrollPane.setPreferredSize(new java.awt.Dimension(390, prefHeight));
                }

                // Re-attached before any selection is made below, so the selection that follows
                // does reach the freeze-frame handling.
                ErrorsDetailedPanel.this.errorList.addListSelectionListener(ErrorsDetailedPanel.this.storedErrListSelectionListener);



                // With no stored errors left, the side panel is hidden and the selection set to
                // none. When the list has items but nothing is selected, the first item is
                // selected, which shows its freeze frame through the listener.
                if (compCount < 1) {
                    ErrorsDetailedPanel.this.hideFreezePanel();
                    ErrorsDetailedPanel.this.errorList.setSelectedIndex(-1);
                } else if (ErrorsDetailedPanel.this.errorList.getSelectedIndex() == -1) {
                    ErrorsDetailedPanel.this.errorList.setSelectedIndex(0);
                }

                // Reinstalls the look-and-feel delegate of listsPanel after both error views have
                // been replaced.
                ErrorsDetailedPanel.this.listsPanel.updateUI();
            }

            
        });


        // Ties the continuous-signal box to one bit of bitSettings1, so the box and that bit
        // follow each other through the binding helper.
        new BindCheckBox(this.errorSignalContinousCheckBox, this.mp.mem.settings.bitSettings1).bindBit(13);

        // These two boxes are also bound to settings bits below, so the same component is handled
        // both by visibleEcuType and by a bit binding.
        this.mp.ctrl.visibleEcuType.addCmpFeature(this.jCheckBox6, 4, true);
        this.mp.ctrl.visibleEcuType.addCmpFeature(this.jCheckBox7, 2, true);

        // The seven "turn off gas" boxes map in order to bits 7 to 13 of bitSettings3, one bit per
        // box.
        new BindCheckBox(this.jCheckBox1, this.mp.mem.settings.bitSettings3).bindBit(7);
        new BindCheckBox(this.jCheckBox2, this.mp.mem.settings.bitSettings3).bindBit(8);
        new BindCheckBox(this.jCheckBox3, this.mp.mem.settings.bitSettings3).bindBit(9);
        new BindCheckBox(this.jCheckBox4, this.mp.mem.settings.bitSettings3).bindBit(10);
        new BindCheckBox(this.jCheckBox5, this.mp.mem.settings.bitSettings3).bindBit(11);

        new BindCheckBox(this.jCheckBox6, this.mp.mem.settings.bitSettings3).bindBit(12);
        new BindCheckBox(this.jCheckBox7, this.mp.mem.settings.bitSettings3).bindBit(13);

        // Binds the erase button, through its addActionListener method, to the command variable
        // with the value 7.
        new BindMethodActionListener("addActionListener", this.errorEraseButton, this.mp.mem.cmd.command).bindValue(7);

        // Each lambda row's name, value and unit labels are passed with identical arguments, so
        // the three parts of a row are governed by one rule. The first row uses feature 3 and the
        // second uses feature 0.
        this.mp.ctrl.visibleEcuType.addCmpFeature(this.lambda1NamLabel, 3, true);
        this.mp.ctrl.visibleEcuType.addCmpFeature(this.lambda1ValLabel, 3, true);
        this.mp.ctrl.visibleEcuType.addCmpFeature(this.lambda1UnitLabel, 3, true);

        this.mp.ctrl.visibleEcuType.addCmpFeature(this.lambda2NamLabel, 0, true);
        this.mp.ctrl.visibleEcuType.addCmpFeature(this.lambda2ValLabel, 0, true);
        this.mp.ctrl.visibleEcuType.addCmpFeature(this.lambda2UnitLabel, 0, true);

    }

    /**
     * Builds the whole component tree and its grid-bag layout. The outer grid holds mainPanel in
     * column 0 and sidePanel in column 1, and the side panel starts out hidden.
     */
    private void initComponents() {
        this.mainPanel = new JPanel();
        this.listsPanel = new JPanel();
        this.storedErrorScrollPane = new JScrollPane();
        this.errorList = new JList<>();
        this.jScrollPane2 = new JScrollPane();
        this.errorsPanel = new JPanel();
        this.errorsOffGasPanel = new JPanel();
        this.jCheckBox1 = new JCheckBox();
        this.jCheckBox2 = new JCheckBox();
        this.jCheckBox3 = new JCheckBox();
        this.jCheckBox4 = new JCheckBox();
        this.jCheckBox5 = new JCheckBox();
        this.jCheckBox6 = new JCheckBox();
        this.jCheckBox7 = new JCheckBox();
        this.errorSignalContinousCheckBox = new JCheckBox();
        this.errorEraseButton = new JButton();
        this.sidePanel = new JPanel();
        this.titlePanel = new JPanel();
        this.titleLabel = new JLabel();
        this.jPanel2 = new JPanel();
        this.workTimeNamLabel = new JLabel();
        this.ecuRunNamLabel = new JLabel();
        this.gasTempNamLabel = new JLabel();
        this.redTempNamLabel = new JLabel();
        this.gasPressNamLabel = new JLabel();
        this.mapPressNamLabel = new JLabel();
        this.lambda1NamLabel = new JLabel();
        this.lambda2NamLabel = new JLabel();
        this.gasTimeNamLabel = new JLabel();
        this.petrolTimeNamLabel = new JLabel();
        this.supVolNamLabel = new JLabel();
        this.rpmNamLabel = new JLabel();
        this.workTimeValLabel = new JLabel();
        this.ecuRunValLabel = new JLabel();
        this.gasTempValLabel = new JLabel();
        this.redTempValLabel = new JLabel();
        this.gasPresValLabel = new JLabel();
        this.lambda1ValLabel = new JLabel();
        this.lambda2ValLabel = new JLabel();
        this.gasTimeValLabel = new JLabel();
        this.petrolTimeValLabel = new JLabel();
        this.supVoltValLabel = new JLabel();
        this.rpmValLabel = new JLabel();
        this.gasTempUnitLabel = new JLabel();
        this.redTempUnitLabel = new JLabel();
        this.gasPresUnitLabel = new JLabel();
        this.mapPresUnitLabel = new JLabel();
        this.mapPresValLabel = new JLabel();
        this.lambda1UnitLabel = new JLabel();
        this.lambda2UnitLabel = new JLabel();
        this.gasTimeUnitLabel = new JLabel();
        this.petrolTimeUnitLabel = new JLabel();
        this.supVoltUnitLabel = new JLabel();

        setLayout(new GridBagLayout());

        this.mainPanel.setOpaque(false);
        this.mainPanel.setLayout(new GridBagLayout());

        // The lists panel stacks the stored-error scroll pane in row 0 above the active-error
        // scroll pane in row 1. Only row 1 has vertical weight, so it takes any extra height.
        this.listsPanel.setBorder(SwayBorders.getSecondaryRoundBorder());
        this.listsPanel.setMinimumSize(new java.awt.Dimension(400, 250));
        this.listsPanel.setOpaque(false);
        this.listsPanel.setPreferredSize(new java.awt.Dimension(400, 200));
        this.listsPanel.setLayout(new GridBagLayout());

        // The small minimum size lets the stored-error area shrink to nothing when the change
        // listener sets its preferred height to 0.
        this.storedErrorScrollPane.setMinimumSize(new java.awt.Dimension(22, 5));
        this.storedErrorScrollPane.setOpaque(false);
        this.storedErrorScrollPane.setPreferredSize(new java.awt.Dimension(390, 100));

        // The error change listener casts the model to DefaultListModel, so the list must keep a
        // model of that type.
        this.errorList.setModel(new DefaultListModel());
        this.errorList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.errorList.setOpaque(false);
        this.storedErrorScrollPane.setViewportView(this.errorList);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 2, 0);
        this.listsPanel.add(this.storedErrorScrollPane, gridBagConstraints);

        this.jScrollPane2.setOpaque(false);
        this.jScrollPane2.setPreferredSize(new java.awt.Dimension(390, 100));

        this.errorsPanel.setBackground(UIManager.getColor("menu"));

        this.errorsPanel.setForeground(new Color(255, 153, 153));
        this.errorsPanel.setOpaque(false);
        // PAGE_AXIS stacks the active-error rows that the change listener adds, one row under
        // another.
        this.errorsPanel.setLayout(new BoxLayout(this.errorsPanel, BoxLayout.PAGE_AXIS));
        this.jScrollPane2.setViewportView(this.errorsPanel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        this.listsPanel.add(this.jScrollPane2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        this.mainPanel.add(this.listsPanel, gridBagConstraints);

        // The seven check boxes in this panel sit in a single column, one per grid row from 0 to
        // 6. Their order matches the order of the settings bits they are bound to in bind.
        this.errorsOffGasPanel.setBorder(new SecondaryTitledBorder("Errors that turn off gas"));
        this.errorsOffGasPanel.setName("errorMistakeOffPanel");
        this.errorsOffGasPanel.setOpaque(false);
        this.errorsOffGasPanel.setLayout(new GridBagLayout());

        this.jCheckBox1.setText("Reducer temperature sensor");
        this.jCheckBox1.setContentAreaFilled(false);
        this.jCheckBox1.setMargin(new Insets(0, 0, 0, 0));
        this.jCheckBox1.setName("errorTempRedProblemCheckBox");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        this.errorsOffGasPanel.add(this.jCheckBox1, gridBagConstraints);

        this.jCheckBox2.setText("Gas temperature sensor");
        this.jCheckBox2.setContentAreaFilled(false);
        this.jCheckBox2.setMargin(new Insets(0, 0, 0, 0));
        this.jCheckBox2.setName("errorTempGasProblemCheckBox");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        this.errorsOffGasPanel.add(this.jCheckBox2, gridBagConstraints);

        this.jCheckBox3.setText("Gas pressure sensor");
        this.jCheckBox3.setContentAreaFilled(false);
        this.jCheckBox3.setMargin(new Insets(0, 0, 0, 0));
        this.jCheckBox3.setName("errorPressGasProblemCheckBox");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        this.errorsOffGasPanel.add(this.jCheckBox3, gridBagConstraints);

        this.jCheckBox4.setText("Map pressure sensor");
        this.jCheckBox4.setContentAreaFilled(false);
        this.jCheckBox4.setMargin(new Insets(0, 0, 0, 0));
        this.jCheckBox4.setName("errorPressMapProblemCheckBox");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        this.errorsOffGasPanel.add(this.jCheckBox4, gridBagConstraints);

        this.jCheckBox5.setText("Supply voltage");
        this.jCheckBox5.setContentAreaFilled(false);
        this.jCheckBox5.setMargin(new Insets(0, 0, 0, 0));
        this.jCheckBox5.setName("errorSupplyVoltageProblemCheckBox");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        this.errorsOffGasPanel.add(this.jCheckBox5, gridBagConstraints);

        this.jCheckBox6.setText("Injectors");
        this.jCheckBox6.setContentAreaFilled(false);
        this.jCheckBox6.setMargin(new Insets(0, 0, 0, 0));
        this.jCheckBox6.setName("errorInjectorsProblemCheckBox");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        this.errorsOffGasPanel.add(this.jCheckBox6, gridBagConstraints);

        this.jCheckBox7.setText("TAP communication");
        this.jCheckBox7.setContentAreaFilled(false);
        this.jCheckBox7.setMargin(new Insets(0, 0, 0, 0));
        this.jCheckBox7.setName("errorTapCommunicationProblemCheckBox");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        this.errorsOffGasPanel.add(this.jCheckBox7, gridBagConstraints);

        // The "turn off gas" group fills the width but gets no vertical weight, so extra height
        // goes to the lists panel above it.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        this.mainPanel.add(this.errorsOffGasPanel, gridBagConstraints);

        this.errorSignalContinousCheckBox.setText("Continous signal for errors");
        this.errorSignalContinousCheckBox.setContentAreaFilled(false);
        this.errorSignalContinousCheckBox.setName("errorSignalContinousCheckBox");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 0, 0, 0);
        this.mainPanel.add(this.errorSignalContinousCheckBox, gridBagConstraints);

        this.errorEraseButton.setText("Erase errors");
        this.errorEraseButton.setName("errorEraseButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        this.mainPanel.add(this.errorEraseButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // mainPanel fills column 0 of this panel. sidePanel is added to column 1 at the end of
        // this method.
        add(this.mainPanel, gridBagConstraints);


        this.sidePanel.setBorder(SwayBorders.getSecondaryRoundBorder());
        this.sidePanel.setLayout(new GridBagLayout());

        // The title panel uses a thick control-red line border around the bold red title, which
        // marks the freeze frame apart from the main column.
        this.titlePanel.setBorder(BorderFactory.createLineBorder(new Color(SwayLookAndFeel.getControlRed().getRGB()), 10));
        this.titlePanel.setName("");
        this.titlePanel.setOpaque(false);
        this.titlePanel.setLayout(new GridBagLayout());

        this.titleLabel.setFont(this.titleLabel.getFont().deriveFont(this.titleLabel.getFont().getStyle() | Font.BOLD, 20.0F));
        this.titleLabel.setForeground(new Color(SwayLookAndFeel.getControlRed().getRGB()));
        this.titleLabel.setText("FREEZE FRAME");
        this.titleLabel.setName("freezeTitle");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        this.titlePanel.add(this.titleLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(15, 15, 30, 15);
        this.sidePanel.add(this.titlePanel, gridBagConstraints);

        // The value grid has three columns: column 0 holds the names, column 1 the values and
        // column 2 the units. Rows 0 to 11 run from total work time down to RPM.
        this.jPanel2.setOpaque(false);
        this.jPanel2.setLayout(new GridBagLayout());

        this.workTimeNamLabel.setText("Total work time");
        this.workTimeNamLabel.setName("freezeTotalWorkTime");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        // No grid position is set here, so the relative defaults apply and this first label lands
        // in cell 0,0.
        this.jPanel2.add(this.workTimeNamLabel, gridBagConstraints);

        this.ecuRunNamLabel.setText("Ecu run time");
        this.ecuRunNamLabel.setName("freezeEcuRunTime");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        this.jPanel2.add(this.ecuRunNamLabel, gridBagConstraints);

        this.gasTempNamLabel.setText("Gas temp");
        this.gasTempNamLabel.setName("freezeGasTemp");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        this.jPanel2.add(this.gasTempNamLabel, gridBagConstraints);

        this.redTempNamLabel.setText("Red temp");
        this.redTempNamLabel.setName("freezeRedTemp");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        this.jPanel2.add(this.redTempNamLabel, gridBagConstraints);

        this.gasPressNamLabel.setText("Gas press");
        this.gasPressNamLabel.setName("freezeGasPress");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        this.jPanel2.add(this.gasPressNamLabel, gridBagConstraints);

        this.mapPressNamLabel.setText("Map press");
        this.mapPressNamLabel.setName("freezeMapPress");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        this.jPanel2.add(this.mapPressNamLabel, gridBagConstraints);

        this.lambda1NamLabel.setText("Lambda 1");
        this.lambda1NamLabel.setName("freezeLambda1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        this.jPanel2.add(this.lambda1NamLabel, gridBagConstraints);

        this.lambda2NamLabel.setText("Lambda 2");
        this.lambda2NamLabel.setName("freezeLambda2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        this.jPanel2.add(this.lambda2NamLabel, gridBagConstraints);

        this.gasTimeNamLabel.setText("Gas Time");
        this.gasTimeNamLabel.setName("freezeGasTime");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        this.jPanel2.add(this.gasTimeNamLabel, gridBagConstraints);

        this.petrolTimeNamLabel.setText("Petrol Time");
        this.petrolTimeNamLabel.setName("freezePetrolTime");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        this.jPanel2.add(this.petrolTimeNamLabel, gridBagConstraints);

        this.supVolNamLabel.setText("Supply voltage");
        this.supVolNamLabel.setName("freezeSuppVolt");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        this.jPanel2.add(this.supVolNamLabel, gridBagConstraints);

        this.rpmNamLabel.setText("RPM");
        this.rpmNamLabel.setName("freezeRpm");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        this.jPanel2.add(this.rpmNamLabel, gridBagConstraints);

        this.workTimeValLabel.setFont(this.workTimeValLabel.getFont().deriveFont(16.0F));
        this.workTimeValLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.workTimeValLabel.setText("0h 0m");
        this.workTimeValLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Work time, ECU run time and RPM have no unit label, so their values span columns 1 and
        // 2.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 20, 1, 0);
        this.jPanel2.add(this.workTimeValLabel, gridBagConstraints);

        this.ecuRunValLabel.setFont(this.ecuRunValLabel.getFont().deriveFont(16.0F));
        this.ecuRunValLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.ecuRunValLabel.setText("100s 0ms");
        this.ecuRunValLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 20, 1, 0);
        this.jPanel2.add(this.ecuRunValLabel, gridBagConstraints);

        this.gasTempValLabel.setFont(this.gasTempValLabel.getFont().deriveFont(16.0F));
        this.gasTempValLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.gasTempValLabel.setText("0");
        this.gasTempValLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 20, 1, 0);
        this.jPanel2.add(this.gasTempValLabel, gridBagConstraints);

        this.redTempValLabel.setFont(this.redTempValLabel.getFont().deriveFont(16.0F));
        this.redTempValLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.redTempValLabel.setText("0");
        this.redTempValLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.jPanel2.add(this.redTempValLabel, gridBagConstraints);

        this.gasPresValLabel.setFont(this.gasPresValLabel.getFont().deriveFont(16.0F));
        this.gasPresValLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.gasPresValLabel.setText("0");
        this.gasPresValLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.jPanel2.add(this.gasPresValLabel, gridBagConstraints);

        this.lambda1ValLabel.setFont(this.lambda1ValLabel.getFont().deriveFont(16.0F));
        this.lambda1ValLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.lambda1ValLabel.setText("0.00");
        this.lambda1ValLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.jPanel2.add(this.lambda1ValLabel, gridBagConstraints);

        this.lambda2ValLabel.setFont(this.lambda2ValLabel.getFont().deriveFont(16.0F));
        this.lambda2ValLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.lambda2ValLabel.setText("0.00");
        this.lambda2ValLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.jPanel2.add(this.lambda2ValLabel, gridBagConstraints);

        this.gasTimeValLabel.setFont(this.gasTimeValLabel.getFont().deriveFont(16.0F));
        this.gasTimeValLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.gasTimeValLabel.setText("0.00");
        this.gasTimeValLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.jPanel2.add(this.gasTimeValLabel, gridBagConstraints);

        this.petrolTimeValLabel.setFont(this.petrolTimeValLabel.getFont().deriveFont(16.0F));
        this.petrolTimeValLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.petrolTimeValLabel.setText("0.00");
        this.petrolTimeValLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.jPanel2.add(this.petrolTimeValLabel, gridBagConstraints);

        this.supVoltValLabel.setFont(this.supVoltValLabel.getFont().deriveFont(16.0F));
        this.supVoltValLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.supVoltValLabel.setText("0.00");
        this.supVoltValLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.jPanel2.add(this.supVoltValLabel, gridBagConstraints);

        this.rpmValLabel.setFont(this.rpmValLabel.getFont().deriveFont(16.0F));
        this.rpmValLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.rpmValLabel.setText("0");
        this.rpmValLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 20, 1, 0);
        this.jPanel2.add(this.rpmValLabel, gridBagConstraints);

        // Unit labels sit in column 2, anchored west, so each one sits just after the value in
        // column 1 that is anchored east.
        this.gasTempUnitLabel.setFont(this.gasTempUnitLabel.getFont().deriveFont(16.0F));
        this.gasTempUnitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.gasTempUnitLabel.setText("C");
        this.gasTempUnitLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.jPanel2.add(this.gasTempUnitLabel, gridBagConstraints);

        this.redTempUnitLabel.setFont(this.redTempUnitLabel.getFont().deriveFont(16.0F));
        this.redTempUnitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.redTempUnitLabel.setText("C");
        this.redTempUnitLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.jPanel2.add(this.redTempUnitLabel, gridBagConstraints);

        this.gasPresUnitLabel.setFont(this.gasPresUnitLabel.getFont().deriveFont(16.0F));
        this.gasPresUnitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.gasPresUnitLabel.setText("kPa");
        this.gasPresUnitLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.jPanel2.add(this.gasPresUnitLabel, gridBagConstraints);

        this.mapPresUnitLabel.setFont(this.mapPresUnitLabel.getFont().deriveFont(16.0F));
        this.mapPresUnitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.mapPresUnitLabel.setText("kPa");
        this.mapPresUnitLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.jPanel2.add(this.mapPresUnitLabel, gridBagConstraints);

        // Added after the unit labels, but its constraints put it in column 1 of row 5, beside the
        // map pressure unit label.
        this.mapPresValLabel.setFont(this.mapPresValLabel.getFont().deriveFont(16.0F));
        this.mapPresValLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.mapPresValLabel.setText("0");
        this.mapPresValLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.jPanel2.add(this.mapPresValLabel, gridBagConstraints);

        this.lambda1UnitLabel.setFont(this.lambda1UnitLabel.getFont().deriveFont(16.0F));
        this.lambda1UnitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.lambda1UnitLabel.setText("V");
        this.lambda1UnitLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.jPanel2.add(this.lambda1UnitLabel, gridBagConstraints);

        this.lambda2UnitLabel.setFont(this.lambda2UnitLabel.getFont().deriveFont(16.0F));
        this.lambda2UnitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.lambda2UnitLabel.setText("V");
        this.lambda2UnitLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.jPanel2.add(this.lambda2UnitLabel, gridBagConstraints);

        this.gasTimeUnitLabel.setFont(this.gasTimeUnitLabel.getFont().deriveFont(16.0F));
        this.gasTimeUnitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.gasTimeUnitLabel.setText("s");
        this.gasTimeUnitLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.jPanel2.add(this.gasTimeUnitLabel, gridBagConstraints);

        this.petrolTimeUnitLabel.setFont(this.petrolTimeUnitLabel.getFont().deriveFont(16.0F));
        this.petrolTimeUnitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.petrolTimeUnitLabel.setText("s");
        this.petrolTimeUnitLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.jPanel2.add(this.petrolTimeUnitLabel, gridBagConstraints);

        this.supVoltUnitLabel.setFont(this.supVoltUnitLabel.getFont().deriveFont(16.0F));
        this.supVoltUnitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.supVoltUnitLabel.setText("V");
        this.supVoltUnitLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.jPanel2.add(this.supVoltUnitLabel, gridBagConstraints);

        // The value grid sits below the title in row 1 of the side panel, anchored to the top.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 15, 0);
        this.sidePanel.add(this.jPanel2, gridBagConstraints);

        // The side panel takes column 1 next to mainPanel. While it is hidden, the grid leaves
        // that column empty and pack sizes the dialog without it.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 15, 0);
        add(this.sidePanel, gridBagConstraints);
    }
    

    /**
     * A list element that keeps its data in JLabel properties: the text holds the error name, the
     * tooltip holds the hover text and the name holds the table key. It is rendered through its
     * toString, not shown as a component.
     */
    private class ListItem extends JLabel {

        private boolean colouredRed = false;
        /**
         * The code prefix, including its trailing space. It stays empty when the error has no
         * code, so toString then starts directly with the name.
         */
        private String errCodeText = "";
        /**
         * The freeze-frame bytes copied from memory when the item was built. Decoding expects at
         * least 28 bytes in the layout read by displayFreezeValues.
         */
        private byte[] freezeData;

        /**
         * Decoded fields: each call to displayFreezeValues overwrites all of them from freezeData
         * before the labels are updated.
         */
        private int workTimeVal;
        private int ecuRunVal;
        public int gasTempVal;
        public int redTempVal;
        public int gasPresVal;
        public int mapPresVal;
        public int lambda1Val;
        public int lambda2Val;
        public int gasTimeVal;
        public int petrolTimeVal;
        public int supVoltVal;
        public int rpmVal;

        /**
         * The default renderer displays this HTML, so an item shows its code prefix and name in
         * red when colouredRed is set, otherwise in black.
         */
        public String toString() {

            String color = "black";
            if (colouredRed) {
            	color = "red";
            }
            return "<html><font color=" + color + ">"
            + this.errCodeText + super.getText() + "</font></html>";
        }
        /**
         * Decodes the item's bytes at fixed offsets and writes the formatted results straight into
         * the side panel labels. A buffer shorter than 28 bytes makes an absolute get throw
         * IndexOutOfBoundsException.
         */
        public void displayFreezeValues() {

            ByteBuffer buffer = ByteBuffer.wrap(this.freezeData);
            // The frame is read as little-endian. For example, the bytes 0x7D 0x00 at offset 26
            // give an RPM value of 125.
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            // Two four-byte integers come first, at offsets 0 and 4. Ten two-byte values follow,
            // from offset 8 to offset 26.
            this.workTimeVal = buffer.getInt(0);
            this.ecuRunVal = buffer.getInt(4);
            // getShort sign-extends into the int field, so a raw value of 0xFFF6 becomes -10
            // before it is converted to the chosen unit.
            this.gasTempVal = buffer.getShort(8);
            this.redTempVal = buffer.getShort(10);
            this.gasPresVal = buffer.getShort(12);
            this.mapPresVal = buffer.getShort(14);
            this.lambda1Val = buffer.getShort(16);
            this.lambda2Val = buffer.getShort(18);
            this.gasTimeVal = buffer.getShort(20);
            this.petrolTimeVal = buffer.getShort(22);
            this.supVoltVal = buffer.getShort(24);
            this.rpmVal = buffer.getShort(26);



            // The value is counted in minutes: 125 prints as "2h  5m", with the minutes padded to
            // two characters by the %2d format.
            ErrorsDetailedPanel.this.workTimeValLabel.setText(String.format("%dh %2dm", this.workTimeVal / 60, this.workTimeVal % 60));
            // The value is counted in milliseconds: 125000 gives 2 minutes and 5 remaining
            // seconds, shown as "2m  5s". Any leftover milliseconds are dropped.
            ErrorsDetailedPanel.this.ecuRunValLabel.setText(String.format("%dm %2ds", this.ecuRunVal / 60000, (this.ecuRunVal % 60000) / 1000));

            // The raw value is converted to the chosen temperature unit and then cast to int,
            // which truncates toward zero; a converted 21.7 shows as "21".
            ErrorsDetailedPanel.this.gasTempValLabel.setText(String.format("%d", (int) ErrorsDetailedPanel.this.mp.ctrl.unitTemperature.recalcValue(this.gasTempVal)));
            ErrorsDetailedPanel.this.redTempValLabel.setText(String.format("%d", (int) ErrorsDetailedPanel.this.mp.ctrl.unitTemperature.recalcValue(this.redTempVal)));

            // Pressures go through the unit conversion and then the shared pressFormat, so their
            // digit count follows the pressure unit's dot value set in bind.
            ErrorsDetailedPanel.this.gasPresValLabel.setText(ErrorsDetailedPanel.pressFormat.format(ErrorsDetailedPanel.this.mp.ctrl.unitPressure.recalcValue(this.gasPresVal)));
            ErrorsDetailedPanel.this.mapPresValLabel.setText(ErrorsDetailedPanel.pressFormat.format(ErrorsDetailedPanel.this.mp.ctrl.unitPressure.recalcValue(this.mapPresVal)));

            // values are stored in hundredths
            ErrorsDetailedPanel.this.lambda1ValLabel.setText(String.format("%d.%02d", this.lambda1Val / 100, this.lambda1Val % 100));
            ErrorsDetailedPanel.this.lambda2ValLabel.setText(String.format("%d.%02d", this.lambda2Val / 100, this.lambda2Val % 100));
            // A raw 250 shows as "2.50" and a raw 7 as "0.07", because the %02d format pads the
            // remainder to two digits.
            ErrorsDetailedPanel.this.gasTimeValLabel.setText(String.format("%d.%02d", this.gasTimeVal / 100, this.gasTimeVal % 100));
            ErrorsDetailedPanel.this.petrolTimeValLabel.setText(String.format("%d.%02d", this.petrolTimeVal / 100, this.petrolTimeVal % 100));
            ErrorsDetailedPanel.this.supVoltValLabel.setText(String.format("%d.%02d", this.supVoltVal / 100, this.supVoltVal % 100));
            // RPM is shown as the plain sign-extended short, with no scaling applied.
            ErrorsDetailedPanel.this.rpmValLabel.setText(String.format("%d", this.rpmVal));

        }

    }

    int num = 0;

    /**
     * Does nothing when the side panel is already hidden, so calling it repeatedly costs nothing
     * and causes no extra repack of the dialog.
     */
    private void hideFreezePanel() {
        if (this.sidePanel.isVisible()) {
            this.sidePanel.setVisible(false);
            // Laying out and packing the dialog shrinks it back to the main column once the side
            // panel is gone. Like the selection listener, this depends on parentDialog having been
            // set when the panel was shown.
            this.parentDialog.doLayout();
            this.parentDialog.pack();
            ErrorsDetailedPanel.sidePanelVisible = false;
        }
    }

    /**
     * The single path from list selection to the freeze-frame display: a selection shows that
     * item's values, and an empty selection hides the panel.
     */
    private class StoredErrListSelectionListener implements ListSelectionListener {

        int iter = 0;

        public void valueChanged(ListSelectionEvent e) {

            // Intermediate events during mouse dragging are skipped, so values are decoded once
            // per settled selection.
            if (!e.getValueIsAdjusting()) {

                final List<Object> selValList = ErrorsDetailedPanel.this.errorList.getSelectedValuesList();

                if (!selValList.isEmpty()) {

                    // Single selection means the first selected value is the only one, and every
                    // element the change listener adds is a ListItem, so the cast holds.
                    final ListItem li = (ListItem) selValList.get(0);

                    // Values are decoded again on every selection, so the labels always reflect
                    // the item just chosen.
                    li.displayFreezeValues();

                    // The dialog is laid out and packed only when the panel changes from hidden to
                    // shown. Switching between items updates the labels without resizing the
                    // dialog.
                    if (!ErrorsDetailedPanel.this.sidePanel.isVisible()) {
                        ErrorsDetailedPanel.this.sidePanel.setVisible(true);
                        ErrorsDetailedPanel.this.parentDialog.doLayout();
                        ErrorsDetailedPanel.this.parentDialog.pack();
                        ErrorsDetailedPanel.sidePanelVisible = true;
                    }

                } else {
                	// An empty selection, for example after an outside click, hides the freeze
                	// frame.
                	ErrorsDetailedPanel.this.hideFreezePanel();
                }
            }

        }
    }

    /**
     * Only pointer movement matters; dragging leaves the tooltip unchanged.
     */
    private class MouseMotionTooltipHandler implements MouseMotionListener {

        int i = 0;

        public void mouseDragged(MouseEvent e) {

        }

        public void mouseMoved(MouseEvent e) {

            // locationToIndex returns the closest cell, so a point below the last row still picks
            // the last item. It returns -1 only when the list is empty.
            int index = ErrorsDetailedPanel.this.errorList.locationToIndex(e.getPoint());

            Object source = e.getSource();

            // When the list is empty, the previous tooltip text stays on the list.
            if (index > -1) {
                ErrorsDetailedPanel.this.errorList.setToolTipText(
                        ((ListItem) ErrorsDetailedPanel.this.errorList.getModel().getElementAt(index)).
                        getToolTipText());
            }

        }
    }

    /**
     * Shared by the background panels and every active-error component, so clicks outside the
     * stored list drop its selection. Through the selection listener, that also hides the freeze
     * frame.
     */
    private class MouseClickedOutsideStoredListListener extends MouseAdapter {

        public void mouseClicked(MouseEvent e) {

            Point point = e.getLocationOnScreen();
            // The click's screen coordinates are compared with the rectangle returned by
            // getVisibleRect for the viewport. The selection is cleared whenever that rectangle
            // does not contain the point.
            Rectangle rect = ErrorsDetailedPanel.this.storedErrorScrollPane.getViewport().getVisibleRect();
            if (!rect.contains(point)) {
            	ErrorsDetailedPanel.this.errorList.clearSelection();
            }
        }
    }


    /**
     * Cuts unit suffixes from label text. It acts only on "text" property changes, so other
     * property events on the same labels pass through untouched.
     */
    private class TextUnitChangeHandler implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            if ("text".equals(evt.getPropertyName())) {
                final JLabel label = (JLabel) evt.getSource();
                final String text = (String) evt.getNewValue();
                // The cut happens at the first "[", and everything before it, trailing space
                // included, is kept: "Gas press [kPa]" becomes "Gas press ".
                final int index = text.indexOf("[");
                // Setting the text fires this handler once more. That second pass finds no "[" and
                // sets the same string again, and a property change with equal old and new values
                // is not fired, so the chain stops there.
                label.setText(index == -1 ? text : text.substring(0, index));
            }
        }
    }
    
    public JLabel ecuRunNamLabel;
    public JLabel ecuRunValLabel;
    public JButton errorEraseButton;
    /**
     * A raw list whose model holds ListItem elements only; the selection and tooltip handlers cast
     * to ListItem without checking.
     */
    public JList errorList;
    public JCheckBox errorSignalContinousCheckBox;
    public JPanel errorsOffGasPanel;
    /**
     * Holds one BoxLayout row per active error. The change listener empties and refills it on
     * every update.
     */
    public JPanel errorsPanel;
    public JLabel gasPresUnitLabel;
    public JLabel gasPresValLabel;
    public JLabel gasPressNamLabel;
    public JLabel gasTempNamLabel;
    public JLabel gasTempUnitLabel;
    public JLabel gasTempValLabel;
    public JLabel gasTimeNamLabel;
    public JLabel gasTimeUnitLabel;
    public JLabel gasTimeValLabel;
    public JCheckBox jCheckBox1;
    public JCheckBox jCheckBox2;
    public JCheckBox jCheckBox3;
    public JCheckBox jCheckBox4;
    public JCheckBox jCheckBox5;
    public JCheckBox jCheckBox6;
    public JCheckBox jCheckBox7;
    public JPanel jPanel2;
    public JScrollPane jScrollPane2;
    public JLabel lambda1NamLabel;
    public JLabel lambda1UnitLabel;
    public JLabel lambda1ValLabel;
    public JLabel lambda2NamLabel;
    public JLabel lambda2UnitLabel;
    public JLabel lambda2ValLabel;
    public JPanel listsPanel;
    public JPanel mainPanel;
    public JLabel mapPresUnitLabel;
    public JLabel mapPresValLabel;
    public JLabel mapPressNamLabel;
    public JLabel petrolTimeNamLabel;
    public JLabel petrolTimeUnitLabel;
    public JLabel petrolTimeValLabel;
    public JLabel redTempNamLabel;
    public JLabel redTempUnitLabel;
    public JLabel redTempValLabel;
    public JLabel rpmNamLabel;
    public JLabel rpmValLabel;
    /**
     * Holds the freeze-frame title and value grid. Only the selection listener and hideFreezePanel
     * change whether it is visible.
     */
    public JPanel sidePanel;
    public JScrollPane storedErrorScrollPane;
    public JLabel supVolNamLabel;
    public JLabel supVoltUnitLabel;
    public JLabel supVoltValLabel;
    public JLabel titleLabel;
    public JPanel titlePanel;
    public JLabel workTimeNamLabel;
    public JLabel workTimeValLabel;
}
