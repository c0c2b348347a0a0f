/*
 * Uses the same cache-and-draw scheme as the other icons. paintIcon keys a per-instance map by the
 * Graphics color's ARGB value, renders a miss into a size-by-size ARGB image scaled by size/22,
 * and draws the stored image at x,y. paint strokes one open path in the 22-unit design space.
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

public class CalibrationIcon implements Icon {

    private int size;
    /**
     * One rendered image per distinct ARGB color, including alpha, held for the life of the
     * instance.
     */
    private HashMap<Integer, BufferedImage> images = new HashMap<Integer, BufferedImage>();

    public CalibrationIcon() {
        this(22);
    }

    public CalibrationIcon(int size) {
        this.size = size;
    }

    public int getIconHeight() {
        return size;
    }

    public int getIconWidth() {
        return size;
    }

    /**
     * The Component argument is ignored; the result depends only on the Graphics color, size and
     * offset.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {

        // Rendered images are cached per foreground color
        int rgbKey = g.getColor().getRGB();

        BufferedImage image = images.get(rgbKey);
        if (image == null) {
            image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);

            // Path coordinates are designed for a 22px icon
            double coef = size/22.;

            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // For example, size 44 gives a factor of 2.0, so the horizontal run ending at x = 16.5
            // reaches 33 px and the stroke becomes 2.4 px wide.
            g2d.scale(coef, coef);

            paint(g2d, g.getColor());

            // Releases only the image's Graphics2D; the caller's g is unchanged.
            g2d.dispose();

            images.put(rgbKey, image);
        }

        g.drawImage(image, x, y, null);

    }
    private static void paint(Graphics2D g, Color c){

        // The single open path starts at (2.1, 4.9), rises to a rounded peak near (3.5, 1.0), runs
        // straight down x = 3.5 to y = 15.5, then across to x = 16.5, and out to a second rounded
        // point near (19.1, 15.9), ending at (15.1, 16.7). There is no closePath, so the two ends
        // stay apart.
        Shape shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(2.1, 4.9);
        ((GeneralPath) shape)
            .curveTo(1.9, 5.2, 1.5, 5.4,
                     1.1, 5.2);
        ((GeneralPath) shape).curveTo(0.9, 5.1, 0.7, 4.8, 0.7, 4.6);
        ((GeneralPath) shape).curveTo(0.7, 4.5, 0.7, 4.4, 0.8, 4.2);
        ((GeneralPath) shape).lineTo(2.5, 1.4);
        ((GeneralPath) shape).curveTo(2.6, 1.2, 2.8, 1.0, 3.1, 0.9);
        ((GeneralPath) shape).curveTo(3.6, 0.7, 4.2, 0.9, 4.5, 1.4);
        ((GeneralPath) shape).lineTo(6.1, 4.3);
        ((GeneralPath) shape).curveTo(6.3, 4.6, 6.2, 5.1, 5.9, 5.3);
        ((GeneralPath) shape).curveTo(5.6, 5.5, 5.1, 5.4, 4.9, 5.1);
        ((GeneralPath) shape).lineTo(3.9, 3.4);
        ((GeneralPath) shape).curveTo(3.8, 3.2, 3.5, 3.3, 3.5, 3.5);
        ((GeneralPath) shape).lineTo(3.5, 15.5);
        ((GeneralPath) shape).lineTo(16.5, 15.5);
        ((GeneralPath) shape)
            .curveTo(16.7, 15.5, 16.8, 15.2,
                     16.6, 15.1);
        ((GeneralPath) shape).lineTo(14.900001, 14.1);
        ((GeneralPath) shape)
            .curveTo(14.500001, 13.900001, 14.400001, 13.400001,
                     14.700001, 13.1);
        ((GeneralPath) shape)
            .curveTo(14.900001, 12.8, 15.300001,
                     12.700001, 15.700001, 12.900001);
        ((GeneralPath) shape).lineTo(18.6, 14.500001);
        ((GeneralPath) shape)
            .curveTo(19.1, 14.800001,
                     19.300001, 15.400001,
                     19.1, 15.900001);
        ((GeneralPath) shape)
            .curveTo(19.0, 16.1,
                     18.800001, 16.300001,
                     18.6, 16.5);
        ((GeneralPath) shape).lineTo(15.8, 18.0);
        ((GeneralPath) shape)
            .curveTo(15.7, 18.1,
                     15.6, 18.1, 15.400001, 18.1);
        ((GeneralPath) shape)
            .curveTo(15.200001, 18.1, 14.900001,
                     18.0, 14.8,
                     17.7);
        ((GeneralPath) shape)
            .curveTo(14.6, 17.400002,
                     14.7, 16.900002,
                     15.1, 16.7);

        g.setPaint(c);
        // Round caps finish both open ends, and JOIN_MITER gives the right-angle corner at (3.5,
        // 15.5) a square point; the limit of 10 bevels only corners sharp enough to exceed it.
        g.setStroke(new BasicStroke(1.2000000953674316f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10f));

        g.draw(shape);

    }

}
