/*
 * Draws a square Swing icon from one open stroked path, using the same per-color image cache as
 * the other icons in this package. paintIcon takes the Graphics color's ARGB value as the key. On
 * a miss it renders size/22-scaled output into a new transparent image through paint, then always
 * draws the cached image at x,y. The path's geometry and stroke are the only things that differ
 * from the other icons.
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

public class ChangeoverIcon implements Icon {

    private int size;
    /**
     * Holds one image per distinct ARGB color, including alpha, for the life of the instance.
     */
    private HashMap<Integer, BufferedImage> images = new HashMap<Integer, BufferedImage>();

    public ChangeoverIcon() {
        this(22);
    }

    public ChangeoverIcon(int size) {
        // Must be positive before the first paint, since the BufferedImage constructor rejects
        // zero or negative sizes.
        this.size = size;
    }

    public int getIconHeight() {
        return size;
    }

    public int getIconWidth() {
        return size;
    }

    /**
     * The Component argument is unused.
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
            // Floating-point division keeps small sizes visible: size 11 gives 0.5, so the
            // rightmost point at x = 18 maps to 9 px and the stroke to 0.6 px.
            g2d.scale(coef, coef);

            // The same color that formed the key is passed in, so each stored image matches its
            // key.
            paint(g2d, g.getColor());

            g2d.dispose();

            images.put(rgbKey, image);
        }

        g.drawImage(image, x, y, null);

    }
    private static void paint(Graphics2D g, Color c){

        // The open path starts at (8.8, 11.3) and has two pointed tips, one reaching x = 18 near y
        // = 13 and one reaching x = 1.5 near y = 5.8. Between them, straight runs step through
        // (7.5, 15.0), (7.5, 8.0) and (12.0, 4.3), and the path ends at (6.6, 7.6). It has no
        // closePath, so that end stays separate from the start.
        Shape shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(8.8, 11.3);
        ((GeneralPath) shape).lineTo(12.9, 11.3);
        ((GeneralPath) shape)
            .curveTo(13.099999, 11.3, 13.299999,
                     11.1, 13.299999, 10.900001);
        ((GeneralPath) shape).lineTo(13.299999, 9.1);
        ((GeneralPath) shape)
            .curveTo(13.299999, 8.700001, 13.799999,
                     8.5, 13.999999, 8.8);
        ((GeneralPath) shape).lineTo(18.0, 12.8);
        ((GeneralPath) shape)
            .curveTo(18.2, 13.0, 18.2,
                     13.2, 18.0, 13.400001);
        ((GeneralPath) shape).lineTo(14.0, 17.5);
        ((GeneralPath) shape)
            .curveTo(13.7, 17.8,
                     13.3, 17.6,
                     13.3, 17.2);
        ((GeneralPath) shape).lineTo(13.3, 15.4);
        ((GeneralPath) shape)
            .curveTo(13.3, 15.2,
                     13.1, 15.0,
                     12.9, 15.0);
        ((GeneralPath) shape).lineTo(7.8999996, 15.0);
        ((GeneralPath) shape)
            .curveTo(7.7, 15.0, 7.5,
                     14.8, 7.5,
                     14.6);
        ((GeneralPath) shape).lineTo(7.5, 11.8);
        ((GeneralPath) shape).lineTo(7.5, 8.0);
        ((GeneralPath) shape)
            .curveTo(7.5, 7.7, 7.7,
                     7.5, 8.0,
                     7.5);
        ((GeneralPath) shape).lineTo(11.6, 7.5);
        ((GeneralPath) shape)
            .curveTo(11.8, 7.5,
                     12.0, 7.3,
                     12.0, 7.1);
        ((GeneralPath) shape).lineTo(12.0, 4.3);
        ((GeneralPath) shape)
            .curveTo(12.0, 4.1, 11.8,
                     3.9, 11.6,
                     3.9);
        ((GeneralPath) shape).lineTo(6.6000004, 3.9);
        ((GeneralPath) shape)
            .curveTo(6.4, 3.9,
                     6.2, 3.7,
                     6.2, 3.5);
        ((GeneralPath) shape).lineTo(6.2, 1.7);
        ((GeneralPath) shape).curveTo(6.2, 1.3,
                                      5.7, 1.1,
                                      5.5, 1.4);
        ((GeneralPath) shape).lineTo(1.5, 5.5);
        ((GeneralPath) shape).curveTo(1.3, 5.7, 1.3, 5.9,
                                      1.5, 6.1);
        ((GeneralPath) shape).lineTo(5.5, 10.1);
        ((GeneralPath) shape)
            .curveTo(5.8, 10.400001,
                     6.2, 10.200001, 6.2,
                     9.8);
        ((GeneralPath) shape).lineTo(6.2, 8.0);
        ((GeneralPath) shape)
            .curveTo(6.2, 7.8, 6.4,
                     7.6, 6.6, 7.6);

        g.setPaint(c);
        // Round caps finish the two open ends. With JOIN_MITER the right-angle turns keep square
        // points, and the limit of 10 only bevels corners sharper than it allows.
        g.setStroke(new BasicStroke(1.2000000f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f));

        // Only the outline is stroked; nothing is filled, so the image stays transparent inside
        // the path.
        g.draw(shape);

    }

}
