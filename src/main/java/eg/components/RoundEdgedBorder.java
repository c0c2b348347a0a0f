/*
 * Draws a one-pixel gray rounded rectangle with arc 10 around the component and reserves 2 px on
 * every side for it.
 */
package eg.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

/** Thin rounded outline around the switch panels. */
public class RoundEdgedBorder extends AbstractBorder {

    private static final int ARC = 10;

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.GRAY);
        // One is subtracted because drawRoundRect covers width + 1 pixels; without it the right
        // and bottom edges would be clipped.
        g2.drawRoundRect(x, y, width - 1, height - 1, ARC, ARC);
        g2.dispose();
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // Fills the caller's Insets object instead of allocating a new one.
        insets.set(2, 2, 2, 2);
        return insets;
    }
}
