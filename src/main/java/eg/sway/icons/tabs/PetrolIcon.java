/*
 * Implements a square Swing Icon that strokes a single multi-part path in the caller's current
 * colour. The path is defined in a 22 by 22 design space and scaled by size/22. paintIcon renders
 * the path into a transparent ARGB bitmap once per distinct colour, keeps that bitmap in a map,
 * and copies it to the requested position on each call.
 */
package eg.sway.icons.tabs;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.swing.Icon;

public class PetrolIcon implements Icon {

    private int size;

    /**
     * Bitmaps are keyed by the full ARGB value of the drawing colour. Entries are never evicted.
     */
    private HashMap<Integer, BufferedImage> images = new HashMap<Integer, BufferedImage>();

    public PetrolIcon() {
        // 22 is the design size, so the default icon is drawn at a scale of exactly 1.
        this(22);
    }

    public PetrolIcon(int size) {
        this.size = size;
    }

    @Override
    public int getIconHeight() {
        return this.size;
    }

    @Override
    public int getIconWidth() {
        return this.size;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // The colour is read before the lookup, so changing g's colour between calls produces and
        // caches a new bitmap.
        int rgbKey = g.getColor().getRGB();
        BufferedImage image = this.images.get(rgbKey);
        if (image == null) { //haven't rendered at this color before...
            image = new BufferedImage(getIconWidth(), getIconHeight(),
                BufferedImage.TYPE_INT_ARGB);
            // One factor serves both axes because the icon is square. For example, a size of 44
            // gives coef = 2, and the 1.2 unit stroke becomes 2.4 pixels.
            double coef = ((double) this.size) / 22d;
            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.scale(coef, coef);
            paint(g2d, g.getColor());
            g2d.dispose();
            this.images.put(rgbKey, image);
        }
        // The cached bitmap is drawn unscaled at (x, y). Any scaling already happened when the
        // bitmap was rendered.
        g.drawImage(image, x, y, null);
    }

    private static void paint(Graphics2D g, Color c) {
        // The path stays inside roughly x 0.5 to 17.5 and y 0.5 to 17.5 of the 22 unit box,
        // leaving a transparent margin at the right and bottom.
        Shape shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(5.5, 14.5);
        ((GeneralPath) shape).lineTo(12.5, 6.5);
        ((GeneralPath) shape).moveTo(5.5, 6.5);
        ((GeneralPath) shape).lineTo(13.5, 14.5);
        ((GeneralPath) shape).curveTo(13.8, 14.8, 14.62, 15.76, 14.5, 16.5);
        ((GeneralPath) shape).curveTo(14.4, 16.97, 13.97, 17.51, 13.5, 17.5);
        ((GeneralPath) shape).lineTo(4.5, 17.5);
        ((GeneralPath) shape).curveTo(3.5, 17.5, 2.5, 16.6, 2.5, 15.5);
        ((GeneralPath) shape).lineTo(2.5, 5.5);
        ((GeneralPath) shape).lineTo(5.5, 2.5);
        ((GeneralPath) shape).lineTo(6.5, 2.5);
        ((GeneralPath) shape).curveTo(7.991, 2.5, 9.009, 0.5, 10.5, 0.5);
        ((GeneralPath) shape).lineTo(13.5, 0.5);
        ((GeneralPath) shape).curveTo(14.5, 0.5, 15.5, 1.4, 15.5, 2.5);
        ((GeneralPath) shape).lineTo(15.5, 13.5);
        ((GeneralPath) shape).moveTo(10.5, 2.5);
        ((GeneralPath) shape).lineTo(13.5, 2.5);
        ((GeneralPath) shape).moveTo(3.5, 1.5);
        ((GeneralPath) shape).lineTo(1.5, 3.5);
        ((GeneralPath) shape).curveTo(1.4, 3.6, 1.2, 3.6, 1.1, 3.5);
        ((GeneralPath) shape).lineTo(0.8, 3.2);
        ((GeneralPath) shape).curveTo(0.7, 3.1, 0.7, 2.9, 0.8, 2.8);
        ((GeneralPath) shape).lineTo(2.8, 0.79999995);
        ((GeneralPath) shape).curveTo(2.8999999, 0.6999999, 3.1, 0.6999999, 3.2, 0.79999995);
        ((GeneralPath) shape).lineTo(3.5, 1.0999999);
        ((GeneralPath) shape).curveTo(3.6, 1.1999999, 3.6, 1.3999999, 3.5, 1.4999999);
        ((GeneralPath) shape).closePath();
        // Everything in this path is only stroked, never filled, so the caller's colour is the
        // only colour in the icon.
        g.setPaint(c);
        g.setStroke(new BasicStroke(1.2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10f));
        g.draw(shape);
    }
}
