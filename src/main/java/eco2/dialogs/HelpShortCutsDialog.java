/*
 * A non-modal window showing a fixed, read-only two-column table of keyboard shortcuts and what
 * they do. The constructor first builds the form and then attaches a renderer. The renderer
 * stripes rows and bolds the first column, and it needs the finished table, so it can only be
 * created afterwards. A resize listener on the surrounding panel then spreads the panel's height
 * across the rows, so the table always fills the panel vertically.
 */
package eco2.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class HelpShortCutsDialog extends JDialog 
{
	private HelpTableLineRenderer renderer;
	
	/**
	 * One instance serves every column of the table it is given, painting even rows color1 and odd
	 * rows color2 and drawing column 0 in bold.
	 */
	private class HelpTableLineRenderer extends DefaultTableCellRenderer
	{
		private JTable table;
		public Color color1;
		public Color color2;
		
		public HelpTableLineRenderer(JTable pTable)
		{
			table = pTable;
			color1 = Color.LIGHT_GRAY;
			color2 = Color.WHITE;
		}
		
		/**
		 * Installs itself on each column currently in the column model, so it must run after the
		 * table model is set.
		 */
		public void setRenderer()
		{
			for(int column = 0; column < table.getColumnCount(); column++)
			{
				table.getColumnModel().getColumn(column).setCellRenderer(this);
			}
		}
		
		/**
		 * Sets row heights from a running float total rather than rounding the share each time, so
		 * the rounding leftovers are spread out and the heights add up to the component's height.
		 * For example, a height of 10 and 4 rows gives df 2.5, and the rows get 2, 3, 2, 3.
		 */
		public void setAutoRowHeight(Component pCmp)
		{
			// A height of 0 means the component has not been laid out yet, so no rows are sized to
			// zero.
			if (pCmp.getHeight() > 0)
			{
				float df = (float)pCmp.getHeight() / table.getRowCount();
				float wf = 0;
				int wi = 0;
				for(int row = 0; row < table.getRowCount(); row++)
				{
					wf += df;
					int di = (int)wf - wi;
					table.setRowHeight(row, di);
					wi += di;
				}
			}
		}
		
		public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column)
		{
			JLabel cell = (JLabel)super.getTableCellRendererComponent(table ,obj, isSelected, hasFocus, row, column);
			// Set after the super call, so the stripe colour also replaces the selection
			// highlight.
			if (row % 2 == 0) cell.setBackground(color1);
			else cell.setBackground(color2);
			if (column == 0)
			{
				Font f = cell.getFont();
				// A new Font is derived from the label's current font so that only the style
				// changes.
				cell.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));
			}
			return(cell);
		}
	}
	
	/** Creates new form HelpShortCutsDialog */
	public HelpShortCutsDialog(Frame parent) 
	{
		super(parent, false);
		initComponents();
		
		renderer = new HelpTableLineRenderer(jTable1);
		renderer.setRenderer();
		
		// Each resize of the panel re-divides its new height among the rows.
		jPanel1.addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent evt)
			{
				renderer.setAutoRowHeight(jPanel1);
			}
		});
	}
	
	private JPanel jPanel1;
	private JTable jTable1;
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
		//GEN-BEGIN:initComponents
		jPanel1 = new JPanel();
		jTable1 = new JTable();
		
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Shortcuts");
		setName("helpShortcutsDialog");
		getContentPane().setLayout(new GridBagLayout());
		
		jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		jPanel1.setLayout(new BorderLayout());
		
		jTable1.setModel(new DefaultTableModel(
				new Object[][] {
					{"~", "do petrol/gas changeover"},
					{"arrow left/right", "selection of point"},
					{"Shift + arrow left/right", "selection of group points"},
					{"Ctrl + A", "selection of all the points"},
					{"Page Up/Down", "moves the whole points in the Y axis"},
					{"Home/End", "moving points in the Y axis with a highes speed"},
					{"Alt + 1, 2, 3...", "switch between tabs"}
					},
					new String [] {
						"Title 1", "Title 2"
					}
		) {
			// Both entries are false, so no cell can be edited.
			boolean[] canEdit = new boolean [] {
				false, false
			};
			
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit [columnIndex];
			}
		});
		jTable1.setName("helpShortcutsTable");
		jTable1.getTableHeader().setReorderingAllowed(false);
		// The table is added straight to a panel rather than a JScrollPane, so its column header
		// is not shown.
		jPanel1.add(jTable1, BorderLayout.PAGE_START);
		
		// Minimum widths of 200 per column keep both columns readable when the dialog is narrowed.
		jTable1.getColumnModel().getColumn(0).setMinWidth(200);
		jTable1.getColumnModel().getColumn(0).setPreferredWidth(300);
		jTable1.getColumnModel().getColumn(1).setMinWidth(200);
		jTable1.getColumnModel().getColumn(1).setPreferredWidth(400);
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(jPanel1, gridBagConstraints);
		
		pack();
	}//GEN-END:initComponents
	
}
