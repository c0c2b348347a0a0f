/*
 * Draws a Swing icon, 40x20 pixels by default, in two parts. On the left is an outline stroked in
 * the caller's current color. On the right is a triangular shape pointing right and filled with
 * the look and feel's control green. paintIcon renders the vector paths once per foreground color
 * into a transparent image, scaling them down from a 44x22 design grid, and caches that image.
 * Every later call with the same color only copies the cached image. The static paint method holds
 * all path data and runs only on a cache miss, on a Graphics2D that paintIcon has already scaled
 * and antialiased.
 */
package eg.sway.icons.tabs;

import eg.plaf.subway.SwayLookAndFeel;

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

public class OsciloscopePlay implements Icon {


    /**
     * Size in pixels, set once at construction; it is both the size reported to Swing and the size
     * of every cached image, and the drawing scale is derived from it.
     */
    private int width, height;

    // rendered icons cached by the RGB value of the foreground color
    private HashMap<Integer, BufferedImage> images = new HashMap<Integer, BufferedImage>();

    public OsciloscopePlay() {
        // With the 44x22 design grid, 40x20 gives 40/44 = 20/22 ≈ 0.909 on both axes, so the
        // drawing shrinks evenly with no spare margin.
        this(40, 20);
    }

    /**
     * No range check here: a zero or negative size only fails later, when the BufferedImage
     * constructor throws IllegalArgumentException on the first paint.
     */
    public OsciloscopePlay(int width, int height) {

        this.width = width;
        this.height = height;
    }

    @Override
    public int getIconHeight() {
        return height;
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {

        // getRGB packs alpha with red, green and blue, so the same hue at a different alpha builds
        // a separate image; only the stroke color is in the key, not the fill color.
        final int rgbKey = g.getColor().getRGB();
        BufferedImage image = images.get(rgbKey);
        if (image == null) {

            // ARGB pixels start fully transparent, so only the drawn shapes cover whatever lies
            // under the icon.
            image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);

            // the paths are designed for a 44x22 area
            double coef = Math.min(width/44.0, height/22.0);

            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // Taking the smaller ratio keeps the aspect ratio: a 40x30 icon gives min(0.909,
            // 1.364) = 0.909, so the drawing fills 40x20 from the top-left and leaves the bottom
            // 10 rows empty.
            g2d.scale(coef, coef);
            paint(g2d, g.getColor());

            // Disposed before caching, because the image is complete at this point and the context
            // is never used again.
            g2d.dispose();

            images.put(rgbKey, image);
        }

        // A null observer is enough because a BufferedImage is already fully in memory, so
        // drawImage needs no load callbacks.
        g.drawImage(image, x, y, null);
    }

    private static void paint(Graphics2D g, Color c) {
        // Open and closed subpaths in one path: a zig-zag line from (3.2, 8.9) to (10.5, 4.5), a
        // rounded bar running down-right to about (17.9, 17.9), an outer ring, and an inner circle
        // centered at (6.9, 6.9) with radius 4.4.
        Shape shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(3.1951864, 8.924333);
        ((GeneralPath) shape).lineTo(3.9, 7.6);
        ((GeneralPath) shape).curveTo(4.0, 7.4, 4.4, 7.4, 4.5, 7.6);
        ((GeneralPath) shape).lineTo(5.3, 8.9);
        ((GeneralPath) shape).curveTo(5.5, 9.1, 5.8, 9.1, 5.9, 8.8);
        ((GeneralPath) shape).lineTo(7.1, 5.7);
        ((GeneralPath) shape).curveTo(7.2, 5.4, 7.6, 5.4, 7.7, 5.6);
        ((GeneralPath) shape).lineTo(8.6, 7.0);
        ((GeneralPath) shape).curveTo(8.700001, 7.2, 9.1, 7.2, 9.200001, 7.0);
        ((GeneralPath) shape).lineTo(10.500001, 4.5);
        ((GeneralPath) shape).moveTo(13.400002, 11.599998);
        ((GeneralPath) shape).curveTo(13.800001, 11.599998, 14.200002, 11.799998, 14.400002, 12.099998);
        ((GeneralPath) shape).lineTo(17.3, 15.0);
        ((GeneralPath) shape).curveTo(17.9, 15.599999, 17.9, 16.599998, 17.3, 17.25);
        ((GeneralPath) shape).curveTo(16.699999, 17.9, 15.699999, 17.9, 14.999999, 17.3);
        ((GeneralPath) shape).lineTo(12.099998, 14.4);
        ((GeneralPath) shape).curveTo(11.499998, 13.799999, 11.499998, 12.9, 11.999998, 12.299999);
        ((GeneralPath) shape).lineTo(12.099998, 12.099999);
        ((GeneralPath) shape).moveTo(9.5, 12.4);
        ((GeneralPath) shape).curveTo(8.5, 12.9, 7.4, 13.099999, 6.2, 13.0);
        ((GeneralPath) shape).curveTo(3.3, 12.699999, 1.0, 10.4, 0.7, 7.5);
        ((GeneralPath) shape).curveTo(0.3, 3.6, 3.6, 0.29999995, 7.5, 0.7);
        ((GeneralPath) shape).curveTo(10.4, 1.0, 12.7, 3.3, 13.0, 6.2);
        ((GeneralPath) shape).curveTo(13.2, 8.0, 12.6, 9.799999, 11.4, 11.0);
        ((GeneralPath) shape).curveTo(11.299999, 11.1, 11.299999, 11.199999, 11.4, 11.3);
        ((GeneralPath) shape).lineTo(12.1, 12.0);
        ((GeneralPath) shape).moveTo(11.299992, 6.9000034);
        ((GeneralPath) shape).curveTo(11.299992, 9.330056, 9.330045, 11.300002, 6.8999915, 11.300002);
        ((GeneralPath) shape).curveTo(4.4699388, 11.300002, 2.4999914, 9.330056, 2.4999914, 6.9000034);
        ((GeneralPath) shape).curveTo(2.4999914, 4.4699507, 4.4699383, 2.5000033, 6.8999915, 2.5000033);
        ((GeneralPath) shape).curveTo(9.330045, 2.5000033, 11.299992, 4.4699507, 11.299992, 6.9000034);
        ((GeneralPath) shape).closePath();

        g.setPaint(c);
        // The width is in design units, so it scales too: 1.2 × 0.909 ≈ 1.09 pixels at the default
        // size; round caps finish the open ends of the zig-zag and bar.
        g.setStroke(new BasicStroke(1.2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f));
        g.draw(shape);

        // The variable is reused for a second path filled rather than stroked: a right-pointing
        // triangle wall about 1.65 units thick (outer edge x 24.7, inner edge x 26.4), traced out
        // along the outer edge and back along the inner edge, with a break in the upper edge
        // between about x 29.3 and x 32.3.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(26.71289, 2.453125);
        ((GeneralPath) shape).curveTo(25.807444, 1.9839492, 24.704437, 2.6638849, 24.716797, 3.6835938);
        ((GeneralPath) shape).lineTo(24.716797, 14.257812);
        ((GeneralPath) shape).curveTo(24.716797, 15.007859, 25.3306, 15.620494, 26.080078, 15.623047);
        ((GeneralPath) shape).curveTo(26.301664, 15.630047, 26.523214, 15.585277, 26.722656, 15.488281);
        ((GeneralPath) shape).lineTo(26.724657, 15.488281);
        ((GeneralPath) shape).lineTo(37.28911, 10.203125);
        ((GeneralPath) shape).curveTo(38.309788, 9.716038, 38.309788, 8.223415, 37.28911, 7.736328);
        ((GeneralPath) shape).lineTo(33.025436, 5.6035156);
        ((GeneralPath) shape).lineTo(33.019535, 5.601566);
        ((GeneralPath) shape).curveTo(32.797523, 5.4995894, 32.559483, 5.49997, 32.367188, 5.580078);
        ((GeneralPath) shape).curveTo(32.174892, 5.6601863, 32.029724, 5.80872, 31.94336, 5.982422);
        ((GeneralPath) shape).curveTo(31.856989, 6.1561236, 31.826714, 6.360831, 31.87891, 6.5625);
        ((GeneralPath) shape).curveTo(31.9311, 6.764169, 32.075718, 6.954852, 32.29102, 7.0703125);
        ((GeneralPath) shape).lineTo(32.29302, 7.0703125);
        ((GeneralPath) shape).lineTo(36.07427, 8.9765625);
        ((GeneralPath) shape).lineTo(26.373096, 13.810547);
        ((GeneralPath) shape).lineTo(26.373096, 4.1171875);
        ((GeneralPath) shape).lineTo(29.261768, 5.560547);
        ((GeneralPath) shape).lineTo(29.265669, 5.5624967);
        ((GeneralPath) shape).curveTo(29.487679, 5.664478, 29.727667, 5.666042, 29.919966, 5.5859337);
        ((GeneralPath) shape).curveTo(30.112265, 5.5058255, 30.255474, 5.3572946, 30.34184, 5.18359);
        ((GeneralPath) shape).curveTo(30.428211, 5.0098853, 30.460443, 4.803231, 30.40825, 4.6015587);
        ((GeneralPath) shape).curveTo(30.35605, 4.3998866, 30.211452, 4.2111564, 29.996141, 4.0956993);
        ((GeneralPath) shape).lineTo(29.99224, 4.0937495);
        ((GeneralPath) shape).closePath();

        // The green is read from the look and feel only when an image is built, so a cached image
        // keeps the value read at that moment.
        g.setPaint(SwayLookAndFeel.getControlGreen());
        g.fill(shape);
    }


}
