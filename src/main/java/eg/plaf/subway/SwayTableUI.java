/*
 * After the basic defaults, sets the table's row height from the "Table.rowHeight" UI default;
 * installProperty leaves alone a height the application has set itself.
 */
package eg.plaf.subway;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

public class SwayTableUI extends BasicTableUI{
    public static ComponentUI createUI(final JComponent c) {
        return new SwayTableUI();
    }

    @Override
    protected void installDefaults() {
        super.installDefaults();
        LookAndFeel.installProperty(table, "rowHeight", UIManager.get("Table.rowHeight"));
    }

    @Override
    protected void uninstallDefaults() {
        super.uninstallDefaults();
    }

}
