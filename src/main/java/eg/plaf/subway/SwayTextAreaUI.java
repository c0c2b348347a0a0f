/*
 * Marks the text area non-opaque at install, so the basic UI does not fill its background and
 * whatever lies behind it shows through; update only delegates.
 */
package eg.plaf.subway;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.JTextComponent;

public class SwayTextAreaUI extends BasicTextAreaUI{
    public static ComponentUI createUI(final JComponent c){
        return new SwayTextAreaUI();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        LookAndFeel.installProperty((JTextComponent)c, "opaque", Boolean.FALSE);
    }

    @Override
    public void update(Graphics g, JComponent c) {
        super.update(g,c);
    }
}
