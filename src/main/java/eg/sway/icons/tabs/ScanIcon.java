/*
 * Implements a square Swing Icon whose image is one stroked path of three open polylines with
 * rounded corners. The path is drawn in the caller's current colour. Coordinates are in a 22 by 22
 * design space scaled by size/22. paintIcon renders the path once per distinct ARGB colour into a
 * transparent bitmap, caches it in a map, and afterwards only copies the cached bitmap to the
 * requested position.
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

public class ScanIcon implements Icon {

    private int size;

    /**
     * Cache from ARGB colour value to the rendered bitmap. It has one entry per colour seen and is
     * never cleared.
     */
    private HashMap<Integer, BufferedImage> images = new HashMap<Integer, BufferedImage>();

    public ScanIcon() {
        // The default equals the design size, so no scaling takes place.
        this(22);
    }

    public ScanIcon(int size) {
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
        // The key is taken from the colour that will be painted, so a cached bitmap always matches
        // the colour it is reused for.
        int rgbKey = g.getColor().getRGB();
        BufferedImage image = this.images.get(rgbKey);
        if (image == null) { //haven't rendered at this color before...
            image = new BufferedImage(getIconWidth(), getIconHeight(),
                BufferedImage.TYPE_INT_ARGB);
            // For example, a size of 11 gives coef = 0.5. Coordinates and the 1.2 unit stroke both
            // halve, so the stroke becomes 0.6 pixels.
            double coef = ((double) this.size) / 22d;
            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.scale(coef, coef);
            // The bitmap starts fully transparent, so anything outside the stroked lines shows
            // what lies beneath the icon.
            paint(g2d, g.getColor());
            g2d.dispose();
            this.images.put(rgbKey, image);
        }
        // The copy is unscaled and anchored at its top-left corner. The null observer is fine
        // because a BufferedImage is already fully available.
        g.drawImage(image, x, y, null);
    }

    private static void paint(Graphics2D g, Color c) {
        // Three subpaths, each begun with moveTo, run left to right at heights of about 3.7, 10.6
        // and 17. Short curves round the corners of each step. With no closePath, all three stay
        // open lines.
        Shape shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(0.7, 10.6);
        ((GeneralPath) shape).lineTo(7.2, 10.6);
        ((GeneralPath) shape).curveTo(7.5, 10.6, 7.7, 10.400001, 7.7, 10.1);
        ((GeneralPath) shape).lineTo(7.7, 7.9);
        ((GeneralPath) shape).curveTo(7.7, 7.6, 7.9, 7.4, 8.2, 7.4);
        ((GeneralPath) shape).lineTo(10.4, 7.4);
        ((GeneralPath) shape).curveTo(10.7, 7.4, 10.9, 7.6, 10.9, 7.9);
        ((GeneralPath) shape).lineTo(10.9, 10.1);
        ((GeneralPath) shape).curveTo(10.9, 10.400001, 11.099999, 10.6, 11.4, 10.6);
        ((GeneralPath) shape).lineTo(13.599999, 10.6);
        ((GeneralPath) shape).curveTo(13.9, 10.6, 14.099999, 10.400001, 14.099999, 10.1);
        ((GeneralPath) shape).lineTo(14.099999, 7.9);
        ((GeneralPath) shape).curveTo(14.099999, 7.6, 14.299999, 7.4, 14.599999, 7.4);
        ((GeneralPath) shape).lineTo(16.5, 7.4);
        ((GeneralPath) shape).curveTo(16.8, 7.4, 17.0, 7.6, 17.0, 7.9);
        ((GeneralPath) shape).lineTo(17.0, 10.7);
        ((GeneralPath) shape).moveTo(0.7, 3.7);
        ((GeneralPath) shape).lineTo(3.5, 3.7);
        ((GeneralPath) shape).curveTo(3.8, 3.7, 4.0, 3.5, 4.0, 3.2);
        ((GeneralPath) shape).lineTo(4.0, 1.0);
        ((GeneralPath) shape).curveTo(4.0, 0.7, 4.2, 0.5, 4.5, 0.5);
        ((GeneralPath) shape).lineTo(6.7, 0.5);
        ((GeneralPath) shape).curveTo(7.0, 0.5, 7.2, 0.7, 7.2, 1.0);
        ((GeneralPath) shape).lineTo(7.2, 3.2);
        ((GeneralPath) shape).curveTo(7.2, 3.5, 7.3999996, 3.7, 7.7, 3.7);
        ((GeneralPath) shape).lineTo(17.099998, 3.7);
        ((GeneralPath) shape).moveTo(0.7, 17.0);
        ((GeneralPath) shape).lineTo(3.5, 17.0);
        ((GeneralPath) shape).curveTo(3.8, 17.0, 4.0, 16.8, 4.0, 16.5);
        ((GeneralPath) shape).lineTo(4.0, 14.3);
        ((GeneralPath) shape).curveTo(4.0, 14.0, 4.2, 13.8, 4.5, 13.8);
        ((GeneralPath) shape).lineTo(6.7, 13.8);
        ((GeneralPath) shape).curveTo(7.0, 13.8, 7.2, 14.0, 7.2, 14.3);
        ((GeneralPath) shape).lineTo(7.2, 16.5);
        ((GeneralPath) shape).curveTo(7.2, 16.8, 7.3999996, 17.0, 7.7, 17.0);
        ((GeneralPath) shape).lineTo(9.9, 17.0);
        ((GeneralPath) shape).curveTo(10.2, 17.0, 10.4, 16.8, 10.4, 16.5);
        ((GeneralPath) shape).lineTo(10.4, 14.3);
        ((GeneralPath) shape).curveTo(10.4, 14.0, 10.599999, 13.8, 10.9, 13.8);
        ((GeneralPath) shape).lineTo(13.099999, 13.8);
        ((GeneralPath) shape).curveTo(13.4, 13.8, 13.599999, 14.0, 13.599999, 14.3);
        ((GeneralPath) shape).lineTo(13.599999, 16.5);
        ((GeneralPath) shape).curveTo(13.599999, 16.8, 13.799999, 17.0, 14.099999, 17.0);
        ((GeneralPath) shape).lineTo(16.9, 17.0);
        g.setPaint(c);
        // The round cap shapes both free ends of every open line. The miter limit only affects
        // corners, which the curves here already soften.
        g.setStroke(new BasicStroke(1.2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10f));
        // draw, not fill, is used, so the open subpaths are never joined into areas.
        g.draw(shape);
    }
}
