/*
 * Paints a rounded background of its own. installUI makes the field non-opaque so the basic UI
 * skips its rectangular fill. update then fills an antialiased rounded rectangle before the basic
 * painting draws the text on top.
 */
package eg.plaf.subway;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;

public class SwayTextFieldUI extends BasicTextFieldUI{
    /**
     * Read once when the class is initialized and shared by every field as its disabled
     * background.
     */
    private static Color inactiveControl = SwayLookAndFeel.getInactiveControl();

    public static ComponentUI createUI(final JComponent c){

        return new SwayTextFieldUI();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        LookAndFeel.installProperty((JTextField)c, "opaque", Boolean.FALSE);
    }

  @Override
    public void update(Graphics g,JComponent c) {
        // Without a Graphics2D the rounded fill is skipped and only the basic painting runs.
        if (g instanceof Graphics2D) {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
            if (c.isEnabled()) {
                g2d.setColor(c.getBackground());
            } else{
                g2d.setColor(inactiveControl);
            }
            g2d.fillRoundRect(0, 0, c.getWidth(), c.getHeight(), 10, 10);

        }
        super.update(g,c);
    }
}
