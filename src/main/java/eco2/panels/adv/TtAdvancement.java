/*
 * Edits the petrol injector sequence bytes in an 8 x 8 grid. Each row has an order combo box (bits
 * 0-2), a bank combo box (bits 6-7) and a one-hot row of check boxes for bits 3-5. Other code
 * pushes byte values in through setInjectorByte and updateMatrixRowByte, which refresh the display
 * without firing listeners. A click on the matrix rewrites bits 3-5 of that row's VmVariable,
 * which bind must have supplied. setLevelVisible and setLevelEnabled limit how many rows and
 * columns are shown and usable.
 */
package eco2.panels.adv;

import eco2.InterfaceControls;
import eco2.InterfaceCustomBind;
import eco2.InterfaceEnabled;
import eco2.InterfaceVisible;
import eco2.MainProgram;
import eco2.controls.Controls;

import eg.protocol.VmVariable;
import eg.sway.border.SecondaryTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Petrol injectors advancement: one row per injector (byte injPetrolSequence[i]).
 * Bits 0-2 are the injection order and bits 6-7 the bank (combo boxes bound by MiscBind); the matrix shows
 * bits 3-5, the petrol injector whose signal opens this injector (column), while the advancement is on.
 */
public class TtAdvancement extends JPanel implements InterfaceControls, InterfaceVisible, InterfaceEnabled, InterfaceCustomBind {

    /**
     * Rows, columns and the size of every per-injector array; both levels are clamped to it.
     */
    private static final int INJ = 8;
    private JComboBox[] bankComboBoxes;
    private JLabel bankHeaderLabel;
    private JLabel[] colLabels;
    private JComboBox cyclesCountComboBox;
    private JLabel cyclesCountLabel;
    private JLabel injectorHeaderLabel;
    /**
     * Indexed [row][col]: the row is the injector whose byte is edited, and the column holds bits
     * 3-5 of that byte.
     */
    private JCheckBox[][] matrix;
    private JLabel matrixHeaderLabel;
    private JComboBox[] orderComboBoxes;
    private JLabel orderHeaderLabel;
    private JLabel[] rowLabels;
    private JButton scanInjectorOrderButton;
    /**
     * Both levels start at 8, matching the components, which are all created visible and enabled.
     */
    private int levelVisible = INJ, levelEnabled = INJ;
    /**
     * Null until bind. matrixActionPerformed indexes it by row.
     */
    private VmVariable[] injPetrolSequence;

    /** Creates new form TtAdvancement */
    public TtAdvancement() {
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        // This panel is registered in three roles: as the sequence display, as the visibility
        // target and as the enabled target. The matrix array itself is handed over, so other code
        // shares the same check box instances.
        ctrl.misc.advInjectorSequence = this;
        ctrl.iface.advAdvanceVisible = this;
        ctrl.iface.advAdvanceEnabled = this;
        ctrl.button.advAdvancementScanInjectorOrder = scanInjectorOrderButton;
        ctrl.comboBox.advAdvancementCyclesCountComB = cyclesCountComboBox;
        ctrl.comboBox.advAdvcmntInjOrder1 = orderComboBoxes[0];
        ctrl.comboBox.advAdvcmntInjOrder2 = orderComboBoxes[1];
        ctrl.comboBox.advAdvcmntInjOrder3 = orderComboBoxes[2];
        ctrl.comboBox.advAdvcmntInjOrder4 = orderComboBoxes[3];
        ctrl.comboBox.advAdvcmntInjOrder5 = orderComboBoxes[4];
        ctrl.comboBox.advAdvcmntInjOrder6 = orderComboBoxes[5];
        ctrl.comboBox.advAdvcmntInjOrder7 = orderComboBoxes[6];
        ctrl.comboBox.advAdvcmntInjOrder8 = orderComboBoxes[7];
        ctrl.comboBox.advAdvcmntInjBank1 = bankComboBoxes[0];
        ctrl.comboBox.advAdvcmntInjBank2 = bankComboBoxes[1];
        ctrl.comboBox.advAdvcmntInjBank3 = bankComboBoxes[2];
        ctrl.comboBox.advAdvcmntInjBank4 = bankComboBoxes[3];
        ctrl.comboBox.advAdvcmntInjBank5 = bankComboBoxes[4];
        ctrl.comboBox.advAdvcmntInjBank6 = bankComboBoxes[5];
        ctrl.comboBox.advAdvcmntInjBank7 = bankComboBoxes[6];
        ctrl.comboBox.advAdvcmntInjBank8 = bankComboBoxes[7];
        ctrl.checkBox.advAdvcmntChkBxs = matrix;
    }

    /** The matrix writes bits 3-5 of the injectors' bytes itself. */
    @Override
    public void bind(MainProgram mp) {
        // This call only keeps the array. The display is not refreshed here; that still needs
        // setInjectorByte and updateMatrixRowByte.
        injPetrolSequence = mp.mem.settings.injPetrolSequence;
    }

    /** Shows an injector's byte in its order and bank combo boxes, without writing it back. */
    public void setInjectorByte(int idx, int byteVal) {
        // For example, 0x8A (1000 1010) has order bits 010, which selects index 2 ("3"), and bank
        // bits 10, which selects index 2 ("3"). Its bits 3-5 (001) are shown only through
        // updateMatrixRowByte.
        setIndexQuietly(orderComboBoxes[idx], byteVal & 0x07);
        setIndexQuietly(bankComboBoxes[idx], (byteVal >> 6) & 0x03);
    }

    /** Shows bits 3-5 of an injector's byte in its matrix row; -1 clears the row. */
    public void updateMatrixRowByte(int row, int byteVal) {
        // For example, 0x8A gives col 1, so only the box under column label 2 stays ticked. A
        // value of -1 matches no column and clears the row. Any other value leaves exactly one box
        // selected, so the row acts like a radio group.
        int col = byteVal == -1 ? -1 : (byteVal >> 3) & 0x07;
        for (int c = 0; c < INJ; c++) matrix[row][c].setSelected(c == col);
    }

    /**
     * Action listeners are detached around setSelectedIndex because JComboBox fires an action
     * event for programmatic selection, and the listeners would otherwise react to a display-only
     * change. An index at or past the item count selects nothing. The masked order value 0-7 and
     * bank value 0-3 always fit the 8 and 4 items.
     */
    private static void setIndexQuietly(JComboBox comboBox, int index) {
        ActionListener[] list = comboBox.getActionListeners();
        for (ActionListener l : list) comboBox.removeActionListener(l);
        comboBox.setSelectedIndex(index < comboBox.getItemCount() ? index : -1);
        for (ActionListener l : list) comboBox.addActionListener(l);
    }

    private void matrixActionPerformed(int row, int col) {
        // Before bind, a click changes only the check box and nothing is written.
        if (injPetrolSequence == null) return;
        // The mask 0xC7 (1100 0111) keeps the order and bank bits and clears bits 3-5, and col <<
        // 3 then sets them. For example, 0x8A with col 5 gives 0x82 | 0x28 = 0xAA.
        int val = (injPetrolSequence[row].getInt() & 0xC7) | (col << 3);
        injPetrolSequence[row].setInt(val, true);
        injPetrolSequence[row].write();
        // A JCheckBox toggles itself on click. Refreshing from the new byte clears the other boxes
        // and re-ticks a box that was clicked while already selected.
        updateMatrixRowByte(row, val);
    }

    /** Number of ECU cylinders: rows and columns shown. */
    @Override
    public void setLevelVisible(int level) {
        // For example, level 4 shows rows 1-4 and column labels 1-4, and within those rows only
        // the matrix columns 1-4. A level of zero or below hides every row and column, while
        // headers and the top row stay.
        levelVisible = Math.min(level, INJ);
        for (int i = 0; i < INJ; i++) {
            boolean visible = i < levelVisible;
            rowLabels[i].setVisible(visible);
            orderComboBoxes[i].setVisible(visible);
            bankComboBoxes[i].setVisible(visible);
            colLabels[i].setVisible(visible);
            // A matrix cell is visible only when both its row and its column are below the level.
            for (int c = 0; c < INJ; c++) matrix[i][c].setVisible(visible && c < levelVisible);
        }
    }

    @Override
    public int getLevelVisible() {
        return levelVisible;
    }

    /** Number of car cylinders: rows and columns enabled. */
    @Override
    public void setLevelEnabled(int level) {
        // Enabling works independently of visibility. With level visible 6 and enabled 4, rows 5-6
        // are shown but greyed out.
        levelEnabled = Math.min(level, INJ);
        for (int i = 0; i < INJ; i++) {
            boolean enabled = i < levelEnabled;
            rowLabels[i].setEnabled(enabled);
            orderComboBoxes[i].setEnabled(enabled);
            bankComboBoxes[i].setEnabled(enabled);
            colLabels[i].setEnabled(enabled);
            for (int c = 0; c < INJ; c++) matrix[i][c].setEnabled(enabled && c < levelEnabled);
        }
    }

    @Override
    public int getLevelEnabled() {
        return levelEnabled;
    }

    private void initComponents() {
        scanInjectorOrderButton = new JButton();
        cyclesCountLabel = new JLabel();
        cyclesCountComboBox = new JComboBox();
        injectorHeaderLabel = new JLabel();
        orderHeaderLabel = new JLabel();
        bankHeaderLabel = new JLabel();
        matrixHeaderLabel = new JLabel();
        rowLabels = new JLabel[INJ];
        colLabels = new JLabel[INJ];
        orderComboBoxes = new JComboBox[INJ];
        bankComboBoxes = new JComboBox[INJ];
        matrix = new JCheckBox[INJ][INJ];

        // Grid: row 0 holds the scan button in columns 0-2, the cycles label right-aligned in
        // columns 3-7, and the cycles combo in columns 8-10. Rows 1-2 hold the headers. Rows 3-10
        // hold injectors 1-8, with the matrix in columns 3-10.
        setBorder(new SecondaryTitledBorder("Petrol injectors advancement"));
        setName("advAdvancementPanel");
        setLayout(new GridBagLayout());

        scanInjectorOrderButton.setText("Scan injectors order");
        scanInjectorOrderButton.setName("advAdvancementScanInjectorOrderButton");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 2, 5, 2);
        add(scanInjectorOrderButton, gridBagConstraints);

        cyclesCountLabel.setText("Advancement cycles");
        cyclesCountLabel.setName("advAdvancementCyclesCountLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 2, 5, 2);
        add(cyclesCountLabel, gridBagConstraints);

        // index 0 switches the advancement off, 1-7 send commands 50-56
        cyclesCountComboBox.setModel(new DefaultComboBoxModel(new String[] { "OFF", "1", "2", "3", "4", "5", "6", "7" }));
        cyclesCountComboBox.setName("advAdvancementCyclesCountComboBox");
        cyclesCountComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 2, 5, 2);
        add(cyclesCountComboBox, gridBagConstraints);

        injectorHeaderLabel.setText("Injector");
        injectorHeaderLabel.setName("advAdvcmntInjectorLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // The Injector, Order and Bank headers span rows 1-2. Column 3 onward holds the matrix
        // header in row 1 and the column numbers in row 2.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(injectorHeaderLabel, gridBagConstraints);

        orderHeaderLabel.setText("Order");
        orderHeaderLabel.setName("advAdvcmntOrderLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(orderHeaderLabel, gridBagConstraints);

        bankHeaderLabel.setText("Bank");
        bankHeaderLabel.setName("advAdvcmntBankLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(bankHeaderLabel, gridBagConstraints);

        matrixHeaderLabel.setText("Opened by petrol injector");
        matrixHeaderLabel.setName("advAdvcmntMatrixLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = INJ;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        add(matrixHeaderLabel, gridBagConstraints);

        for (int c = 0; c < INJ; c++) {
            // Column labels count from 1, while the stored bit value of column c is c itself.
            colLabels[c] = new JLabel(String.valueOf(c + 1));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 3 + c;
            gridBagConstraints.gridy = 2;
            add(colLabels[c], gridBagConstraints);
        }

        for (int i = 0; i < INJ; i++) {
            rowLabels[i] = new JLabel(String.valueOf(i + 1));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3 + i;
            gridBagConstraints.insets = new Insets(0, 2, 0, 2);
            add(rowLabels[i], gridBagConstraints);

            // Item index equals the bit value, so order bits 0-7 show as "1"-"8" and bank bits 0-3
            // as "1"-"4".
            orderComboBoxes[i] = new JComboBox(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }));
            orderComboBoxes[i].setOpaque(false);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 3 + i;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(0, 2, 3, 2);
            add(orderComboBoxes[i], gridBagConstraints);

            bankComboBoxes[i] = new JComboBox(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4" }));
            bankComboBoxes[i].setOpaque(false);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 3 + i;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(0, 2, 3, 2);
            add(bankComboBoxes[i], gridBagConstraints);

            for (int c = 0; c < INJ; c++) {
                // Final copies of the loop indices let each listener report its own cell.
                final int row = i, col = c;
                matrix[i][c] = new JCheckBox();
                matrix[i][c].setOpaque(false);
                matrix[i][c].addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        matrixActionPerformed(row, col);
                    }
                });
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 3 + c;
                gridBagConstraints.gridy = 3 + i;
                add(matrix[i][c], gridBagConstraints);
            }
        }
    }

}
