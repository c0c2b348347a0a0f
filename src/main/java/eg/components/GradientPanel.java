/*
 * Every setter stores its value and calls repaint, so property changes show at once.
 * paintComponent resolves missing colours to the background, chooses either a solid end colour or
 * a GradientPaint, and fills the whole component as a rectangle or a rounded rectangle. It paints
 * on a copy of the Graphics, which it disposes, so the antialiasing hint does not reach later
 * painting.
 */
package eg.components;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Panel painting its background as a begin-to-end colour gradient with rounded corners.
 * Direction: 0/1 top to bottom, 2 left to right, 3 top-left to bottom-right.
 * Dual mode mirrors the gradient (begin - end - begin). Unset colours fall back to the background.
 */
public class GradientPanel extends JPanel {

    private Color beginColor;
    private Color endColor;
    private int radius;
    private int direction;
    private boolean dualMode;
    private boolean enabledGradient = true;

    public void setBeginColor(Color c) { beginColor = c; repaint(); }
    public Color getBeginColor() { return beginColor; }
    public void setEndColor(Color c) { endColor = c; repaint(); }
    public Color getEndColor() { return endColor; }
    public void setRadius(int r) { radius = r; repaint(); }
    public int getRadius() { return radius; }
    public void setDirection(int d) { direction = d; repaint(); }
    public int getDirection() { return direction; }
    public void setDualMode(boolean b) { dualMode = b; repaint(); }
    public boolean isDualMode() { return dualMode; }
    public void setEnabledGradient(boolean b) { enabledGradient = b; repaint(); }
    public boolean isEnabledGradient() { return enabledGradient; }

    @Override
    protected void paintComponent(Graphics g) {
        // The normal background is painted first, so with a radius the corners outside the rounded
        // shape show it.
        super.paintComponent(g);
        int w = getWidth(), h = getHeight();
        Color b = beginColor != null ? beginColor : getBackground();
        Color e = endColor != null ? endColor : getBackground();
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (!enabledGradient) {
            // With the gradient off, the fill is the solid end colour, not the begin colour.
            g2.setColor(e);
        } else {
            // The end point is (w, 0) for direction 2, (w, h) for direction 3 and (0, h)
            // otherwise. Any other value, such as 5, behaves like 0; with w 200 and h 100,
            // direction 3 ends at (200, 100).
            float x2 = direction == 2 || direction == 3 ? w : 0;
            float y2 = direction == 2 ? 0 : h;
            if (dualMode) {
                // The distance is halved and the paint is cyclic, so the end colour is reached at
                // the midpoint and then reflects back. For direction 0 with h 100 this gives begin
                // at 0, end at 50 and begin at 100.
                x2 /= 2;
                y2 /= 2;
            }
            g2.setPaint(new GradientPaint(0, 0, b, x2, y2, e, dualMode));
        }
        if (radius > 0) {
            // The radius is used as both arc width and arc height.
            g2.fillRoundRect(0, 0, w, h, radius, radius);
        } else {
            g2.fillRect(0, 0, w, h);
        }
        g2.dispose();
    }
}
