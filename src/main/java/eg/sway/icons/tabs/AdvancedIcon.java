/*
 * Draws a fixed vector outline as a square Swing icon, rendering it once per foreground color into
 * an antialiased ARGB image and drawing that stored image on later calls. paintIcon reads the
 * Graphics color and looks it up in the images map. On a miss it creates a size-by-size image,
 * scales a Graphics2D so the 22-unit path fills it, passes it to the static paint method and
 * stores the result. paint builds the outline and strokes it in the given color, so every pixel
 * outside the stroke stays transparent.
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

/**
 * Square icon whose width and height both equal size, which only the constructors assign, so every
 * cached image of an instance has the same dimensions.
 */
public class AdvancedIcon implements Icon {

    private int size;
    /**
     * Maps an ARGB integer from Color.getRGB to the image already rendered in that color. Alpha is
     * part of the key, so the same RGB at two opacities gets two entries.
     */
    private HashMap<Integer, BufferedImage> images = new HashMap<Integer, BufferedImage>();

    public AdvancedIcon() {
        // Defaults to 22, the size at which the scale factor in paintIcon is exactly 1.0 and path
        // units equal pixels.
        this(22);
    }

    /**
     * The size must be positive, because the first paintIcon call passes it to the BufferedImage
     * constructor, which rejects zero or negative dimensions. For example, new AdvancedIcon(16)
     * gives a 16x16 icon.
     */
    public AdvancedIcon(int size) {
        this.size = size;
    }

    public int getIconHeight() {
        return size;
    }

    public int getIconWidth() {
        return size;
    }

    /**
     * The Component argument is not used; only the Graphics color and the x,y offset affect what
     * is drawn.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {

        // Rendered images are cached per foreground color
        int rgbKey = g.getColor().getRGB();

        BufferedImage image = images.get(rgbKey);
        // A miss renders the icon from scratch. A hit goes straight to drawing, so each new color
        // costs one render and repeats reuse the stored image.
        if (image == null) {
            image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);

            // Path coordinates are designed for a 22px icon
            double coef = size/22.;

            Graphics2D g2d = image.createGraphics();
            // Antialiasing is set before painting so the scaled curves blend into the transparent
            // background instead of stepping.
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // The literal 22. forces floating-point division; integer division would make a size
            // of 16 give 0 and draw nothing. At size 16 the factor is 16/22 ≈ 0.727, so the path's
            // right edge at 20.5 lands near 14.9 px, and the 1.2 stroke narrows to about 0.87 px
            // because scaling also applies to stroke width.
            g2d.scale(coef, coef);

            // The color is read again from the caller's Graphics, the same value used as the key,
            // so the stored image matches its key.
            paint(g2d, g.getColor());

            // Only the image's own Graphics2D is released here; the caller's g keeps its state.
            g2d.dispose();

            images.put(rgbKey, image);
        }

        // A null observer is enough because a BufferedImage is fully available and never reports
        // loading progress.
        g.drawImage(image, x, y, null);

    }
    /**
     * Expects g to already carry any scaling, so coordinates are in the 22-unit design space. It
     * overwrites g's paint and stroke, so using the caller's Graphics here would leave those
     * settings changed.
     */
    private static void paint(Graphics2D g, Color c){

        // The path has two subpaths. The first is an open outline that starts at (12.5, 14.5),
        // traces three bars with rounded ends and then a long irregular edge, and stops at about
        // (14.3, 7.0) without rejoining its start. The second is a closed loop of four curves
        // around roughly (8.4, 8.2) with a radius of about 2.5; closePath affects only this second
        // loop.
        Shape shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(12.5, 14.5);
        ((GeneralPath) shape).lineTo(14.5, 14.5);
        ((GeneralPath) shape).lineTo(14.5, 17.5);
        ((GeneralPath) shape)
            .curveTo(14.5, 17.97, 14.95, 18.5, 15.5, 18.5);
        ((GeneralPath) shape)
            .curveTo(16.05, 18.5, 16.5, 17.97, 16.5, 17.5);
        ((GeneralPath) shape).lineTo(16.5, 14.5);
        ((GeneralPath) shape).lineTo(19.5, 14.5);
        ((GeneralPath) shape)
            .curveTo(19.97, 14.5, 20.5, 14.11, 20.5, 13.5);
        ((GeneralPath) shape)
            .curveTo(20.5, 12.89, 19.97, 12.5, 19.5, 12.5);
        ((GeneralPath) shape).lineTo(16.5, 12.5);
        ((GeneralPath) shape).lineTo(16.5, 9.5);
        ((GeneralPath) shape)
            .curveTo(16.5, 9.029, 16.05, 8.5, 15.5, 8.5);
        ((GeneralPath) shape)
            .curveTo(14.95, 8.5, 14.5, 9.029, 14.5, 9.5);
        ((GeneralPath) shape).lineTo(14.5, 12.5);
        ((GeneralPath) shape).lineTo(11.1, 12.5);
        ((GeneralPath) shape)
            .curveTo(10.900001, 12.5, 10.700001, 12.6,
                     10.6, 12.8);
        ((GeneralPath) shape).lineTo(9.490001, 15.3);
        ((GeneralPath) shape)
            .curveTo(9.39, 15.400001, 9.190001, 15.400001,
                     9.190001, 15.400001);
        ((GeneralPath) shape).lineTo(7.7900004, 15.400001);
        ((GeneralPath) shape)
            .curveTo(7.7900004, 15.400001, 7.4900002,
                     15.400001, 7.3900003, 15.200001);
        ((GeneralPath) shape)
            .curveTo(7.0520005, 14.6, 6.7460003,
                     13.920001, 6.4900002, 13.400001);
        ((GeneralPath) shape)
            .curveTo(6.2900004, 13.3, 6.19,
                     13.3, 5.9900002, 13.200001);
        ((GeneralPath) shape).lineTo(4.3900003, 13.800001);
        ((GeneralPath) shape)
            .curveTo(4.169, 13.900002, 3.8640003,
                     14.060001, 3.6900003, 13.900002);
        ((GeneralPath) shape).lineTo(2.49, 12.8);
        ((GeneralPath) shape)
            .curveTo(2.4, 12.7, 2.351,
                     12.6, 2.39, 12.5);
        ((GeneralPath) shape).lineTo(3.0900002, 10.7);
        ((GeneralPath) shape)
            .curveTo(3.183, 10.46, 3.03, 10.09,
                     2.797, 9.992);
        ((GeneralPath) shape).lineTo(1.0, 9.2);
        ((GeneralPath) shape)
            .curveTo(0.8636, 9.14, 0.8,
                     8.949, 0.8, 8.8);
        ((GeneralPath) shape).lineTo(0.8, 7.5);
        ((GeneralPath) shape)
            .curveTo(0.8, 7.5, 0.8,
                     7.2, 1.0, 7.1);
        ((GeneralPath) shape)
            .lineTo(2.79, 6.4);
        ((GeneralPath) shape)
            .curveTo(2.971, 6.329,
                     3.157, 6.082,
                     3.09, 5.9);
        ((GeneralPath) shape)
            .lineTo(2.39, 4.0);
        ((GeneralPath) shape)
            .curveTo(2.352, 3.898,
                     2.445, 3.779,
                     2.521, 3.701);
        ((GeneralPath) shape)
            .lineTo(3.49, 2.7);
        ((GeneralPath) shape)
            .curveTo(3.633, 2.552,
                     3.903, 2.506,
                     4.094, 2.58);
        ((GeneralPath) shape)
            .lineTo(5.69, 3.2);
        ((GeneralPath) shape)
            .curveTo(5.944, 3.306,
                     6.379, 3.25,
                     6.49, 3.0);
        ((GeneralPath) shape)
            .lineTo(7.29, 1.2);
        ((GeneralPath) shape)
            .curveTo(7.339, 1.09,
                     7.47, 1.0, 7.59,
                     1.0);
        ((GeneralPath) shape).lineTo(9.09, 1.0);
        ((GeneralPath) shape).curveTo(9.09, 1.0, 9.29, 1.0,
                                      9.39, 1.2);
        ((GeneralPath) shape)
            .lineTo(10.190001, 3.0);
        ((GeneralPath) shape)
            .curveTo(10.290001, 3.206,
                     10.59, 3.384,
                     10.8, 3.3);
        ((GeneralPath) shape).lineTo(12.3, 2.6999998);
        ((GeneralPath) shape)
            .curveTo(12.52, 2.61,
                     12.78, 2.61,
                     13.0, 2.6999998);
        ((GeneralPath) shape)
            .curveTo(13.48, 2.8979998,
                     14.1, 3.7999997,
                     14.1, 3.7999997);
        ((GeneralPath) shape)
            .curveTo(14.200001, 3.8999996,
                     14.200001, 3.9999998, 14.200001,
                     4.1);
        ((GeneralPath) shape)
            .lineTo(13.500001, 5.8999996);
        ((GeneralPath) shape)
            .curveTo(13.400001, 6.1119995,
                     14.100001, 6.8949995,
                     14.300001, 6.9849997);
        ((GeneralPath) shape).moveTo(11.0, 8.2);
        ((GeneralPath) shape)
            .curveTo(11.0, 6.8, 9.89, 5.7, 8.39, 5.7);
        ((GeneralPath) shape)
            .curveTo(6.9900002, 5.7, 5.7900004,
                     6.7999997, 5.7900004, 8.2);
        ((GeneralPath) shape)
            .curveTo(5.7900004, 9.599999, 6.8900003,
                     10.7, 8.39, 10.7);
        ((GeneralPath) shape)
            .curveTo(9.89, 10.8, 11.0,
                     9.6, 11.0, 8.2);
        ((GeneralPath) shape).closePath();

        g.setPaint(c);
        // Round caps finish the open ends of the first subpath and round joins smooth its corners;
        // the miter limit of 10 has no effect with JOIN_ROUND. The width 1.2000000953674316 is the
        // float value of 1.2.
        g.setStroke(new BasicStroke(1.2000000953674316f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10.0f));

        // Only the outline is stroked; the closed loop is not filled.
        g.draw(shape);

    }

}
