/*
 * Shows each variable of a VmMemory as one row of a read-only four-column JTable and keeps the
 * value cells current. bind builds the model, fills type and name once, and gives each row a
 * change listener that rewrites its value and hex cells. Running that listener once fills those
 * cells at bind time.
 */
package eg.protocol.bind;

import eg.protocol.VmListenerChange;
import eg.protocol.VmMemory;
import eg.protocol.VmVariable;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class BindMemoryTable {
	private JTable table;
	private VmMemory memory;
	private boolean isBind;
	/**
	 * rows below this index show the little endian value, the rest the normal value
	 */
	private int littleRow;

	public BindMemoryTable(JTable pTable, VmMemory pMemory) {
		table = pTable;
		memory = pMemory;
		isBind = false;
		littleRow = 0;
	}

	public void bind(int pLittleRow) {
		if (!isBind) {
			isBind = true;
			littleRow = pLittleRow;
			table.setModel(tableDebugModel(memory.getVarQty()));
			for (int i = 0; i < memory.getVarQty(); i++) {
				VmVariable var = memory.getVar(i);
				if (var.unsigned) {
					// The type cell gives the byte offset from the memory's start address, the
					// size and the signedness: a 2-byte unsigned variable at 104 in a memory at
					// 100 reads "4 2B Uint".
					table.setValueAt(String.format("%d %dB Uint", (var.getAddress() - memory.getAddress()), var.getSize()), i, 0);
				} else {
					table.setValueAt(String.format("%d %dB Int", (var.getAddress() - memory.getAddress()), var.getSize()), i, 0);
				}
				table.setValueAt(var.name, i, 1);
				BindCellListener changeListener = new BindCellListener(i, 2);
				var.addChangeListener(changeListener);
				changeListener.changeListener(var);
			}
		}
	}

	public void bind() {
		// With littleRow 0 no row uses getLittleInt.
		bind(0);
	}

	private class BindCellListener implements VmListenerChange {
		private int row;
		private int col;

		BindCellListener(int pRow, int pCol) {
			row = pRow;
			col = pCol;
		}

		@Override
		public void changeListener(VmVariable pVar) {
			// Example: bind(3) makes rows 0 to 2 show getLittleInt and the rest getInt; the hex
			// text always goes one column to the right of the value.
			if (row < littleRow) {
				table.setValueAt(String.valueOf(pVar.getLittleInt()), row, col);
			} else {
				table.setValueAt(String.valueOf(pVar.getInt()), row, col);
			}
			table.setValueAt(pVar.getHexLsb(), row, col + 1);
		}
	}

	private DefaultTableModel tableDebugModel(int rowQty) {
		// isCellEditable returning false blocks user edits, so cells change only through
		// setValueAt.
		DefaultTableModel model = new DefaultTableModel() {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};

		model.addColumn("Type");
		model.addColumn("Name");
		model.addColumn("Value");
		model.addColumn("HEX");

		for (int i = 0; i < rowQty; i++) {
			model.addRow(new Object[]{null, null, null, null});
		}
		return model;
	}
}
