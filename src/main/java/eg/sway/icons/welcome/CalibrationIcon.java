/*
 * Renders one filled vector outline as a Swing icon, coloured with the host component's
 * foreground. paintIcon reads that color and looks for a prerendered bitmap in a per-instance map.
 * On a miss it creates a square ARGB image, scales the 82-unit coordinate space to the requested
 * size, lets paint fill the outline into it, and stores the result. Later calls with an equal
 * color only copy the cached bitmap to the given position, so the path is built once per distinct
 * color per instance.
 */
package eg.sway.icons.welcome;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * Square icon: both dimensions come from the one size value, so getIconWidth and getIconHeight
 * always agree.
 */
public class CalibrationIcon implements Icon
{

    /**
     * Edge length in pixels; it also sets the scale factor, so the shape grows or shrinks with it.
     */
    private int size;
    /**
     * Holds whichever bitmap was most recently fetched or rendered; paintIcon reassigns it at the
     * start of every call, so nothing carries over between calls except through the map.
     */
    private BufferedImage image;
    /**
     * Rendered bitmaps keyed by Color, whose equality compares the packed RGBA value, so separate
     * Color objects with the same components share one entry. Entries are never removed.
     */
    private final Map<Color,BufferedImage> imageMap = new HashMap<>();

    /**
     * Defaults to 82 pixels, the size the path was written for, so the scale factor is exactly 1.
     */
    public CalibrationIcon() {
        this(82);
    }

    /**
     * The value must be positive, because BufferedImage rejects a zero or negative width or height
     * when the icon is first painted.
     */
    public CalibrationIcon(int width) {
        this.size = width;
    }

    @Override
    public int getIconHeight() {
        return size;
    }

    @Override
    public int getIconWidth() {
        return size;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {

        // Read on every call, so a component whose foreground changes gets a rendering in the new
        // color rather than an earlier one.
        final Color color = c.getForeground();
        image = imageMap.get(color);
        if (image == null) {
            // Transparent ARGB pixels let everything outside the filled outline show the component
            // behind it.
            image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);

            // path coordinates are laid out for an 82-pixel icon
            final double coef = (size / 82.0);

            final Graphics2D g2d = image.createGraphics();
            // Hints affect only later drawing, so antialiasing must be on before paint runs to
            // smooth the curved edges.
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Example: size 41 gives coef 0.5, so the path point (65.5, 62.7) lands near pixel
            // (32.75, 31.35). The transform must be set before paint because it only affects later
            // drawing.
            g2d.scale(coef, coef);

            paint(g2d, color);

            // Releases the graphics context once the fill is done; the pixels stay in the image.
            g2d.dispose();

            // Stored only after drawing completes, so any cached image is fully painted.
            imageMap.put(color,image);
        }

        g.setColor(c.getForeground());
        // A BufferedImage is already in memory, so no image observer is needed.
        g.drawImage(image, x, y, null);
    }

    /**
     * Builds one closed outline from straight and cubic Bézier segments in the 82-unit space and
     * fills it solid; any transform already on g, such as the scale, applies to every point.
     */
    private static void paint(Graphics2D g, Color color) {

        // Coordinates stay roughly between 0 and 78 on both axes, so at the default scale the
        // outline fits inside the 82-pixel square.
        Shape shape = new GeneralPath();
        ((GeneralPath)shape).moveTo(12.6, 0);
        ((GeneralPath)shape).curveTo(11.9, 0.0125, 11.2, 0.151, 10.5, 0.426);
        ((GeneralPath)shape).curveTo(9.3, 0.926, 8.3, 1.83, 7.6, 3.03);
        ((GeneralPath)shape).lineTo(0.6, 14.9);
        ((GeneralPath)shape).curveTo(0.2, 15.5, 0, 16.3, 0, 17);
        ((GeneralPath)shape).curveTo(-2.96e-16, 18.5, 0.8, 19.9, 2.1, 20.6);
        ((GeneralPath)shape).curveTo(3.1, 21.1, 4.2, 21.3, 5.3, 21);
        ((GeneralPath)shape).curveTo(6.4, 20.8, 7.3, 20.1, 7.9, 19.1);
        ((GeneralPath)shape).lineTo(10, 15.4);
        ((GeneralPath)shape).curveTo(10.3, 14.9, 10.1, 14.1, 9.5, 13.8);
        ((GeneralPath)shape).curveTo(9, 13.5, 8.2, 13.7, 7.9, 14.3);
        ((GeneralPath)shape).lineTo(5.8, 18);
        ((GeneralPath)shape).curveTo(5.5, 18.4, 5.2, 18.7, 4.7, 18.8);
        ((GeneralPath)shape).curveTo(4.3, 18.9, 3.8, 18.8, 3.4, 18.6);
        ((GeneralPath)shape).curveTo(2.8, 18.3, 2.5, 17.7, 2.5, 17.1);
        ((GeneralPath)shape).curveTo(2.5, 16.8, 2.5, 16.5, 2.7, 16.2);
        ((GeneralPath)shape).lineTo(9.7, 4.33);
        ((GeneralPath)shape).curveTo(10.1, 3.63, 10.7, 3.03, 11.4, 2.73);
        ((GeneralPath)shape).curveTo(13, 2.03, 14.9, 2.73, 15.8, 4.23);
        ((GeneralPath)shape).lineTo(22.6, 16.2);
        ((GeneralPath)shape).curveTo(23.1, 17.1, 22.9, 18.2, 22.1, 18.7);
        ((GeneralPath)shape).curveTo(21.7, 18.9, 21.2, 19, 20.7, 18.9);
        ((GeneralPath)shape).curveTo(20.2, 18.8, 19.8, 18.5, 19.6, 18.1);
        ((GeneralPath)shape).lineTo(15.5, 10.9);
        ((GeneralPath)shape).curveTo(15, 10, 14.1, 9.73, 13.2, 9.93);
        ((GeneralPath)shape).curveTo(12.3, 10.2, 11.7, 11, 11.7, 11.9);
        ((GeneralPath)shape).lineTo(11.7, 62.7);
        ((GeneralPath)shape).lineTo(65.5, 62.7);
        ((GeneralPath)shape).curveTo(66.5, 62.7, 67.3, 62.1, 67.5, 61.2);
        ((GeneralPath)shape).curveTo(67.7, 60.3, 67.3, 59.4, 66.5, 58.9);
        ((GeneralPath)shape).lineTo(59.3, 54.8);
        ((GeneralPath)shape).curveTo(58.9, 54.6, 58.6, 54.2, 58.5, 53.7);
        ((GeneralPath)shape).curveTo(58.4, 53.2, 58.4, 52.7, 58.7, 52.3);
        ((GeneralPath)shape).curveTo(59.2, 51.5, 60.3, 51.3, 61.2, 51.8);
        ((GeneralPath)shape).lineTo(73.2, 58.6);
        ((GeneralPath)shape).curveTo(74.7, 59.5, 75.4, 61.4, 74.7, 63);
        ((GeneralPath)shape).curveTo(74.4, 63.6, 73.9, 64.3, 73.1, 64.7);
        ((GeneralPath)shape).lineTo(61.2, 71.7);
        ((GeneralPath)shape).curveTo(60.4, 72.2, 59.3, 71.9, 58.8, 71.1);
        ((GeneralPath)shape).curveTo(58.5, 70.7, 58.5, 70.3, 58.6, 69.8);
        ((GeneralPath)shape).curveTo(58.7, 69.3, 59, 68.9, 59.4, 68.7);
        ((GeneralPath)shape).lineTo(62.8, 66.8);
        ((GeneralPath)shape).curveTo(63.4, 66.5, 63.6, 65.8, 63.3, 65.2);
        ((GeneralPath)shape).curveTo(63, 64.6, 62.3, 64.4, 61.7, 64.7);
        ((GeneralPath)shape).lineTo(58.3, 66.6);
        ((GeneralPath)shape).curveTo(57.4, 67.1, 56.7, 68, 56.4, 69.1);
        ((GeneralPath)shape).curveTo(56.1, 70.2, 56.2, 71.3, 56.8, 72.3);
        ((GeneralPath)shape).curveTo(57.5, 73.6, 58.9, 74.4, 60.4, 74.4);
        ((GeneralPath)shape).curveTo(61.1, 74.4, 61.8, 74.2, 62.4, 73.7);
        ((GeneralPath)shape).lineTo(74.3, 66.7);
        ((GeneralPath)shape).curveTo(75.5, 66, 76.4, 65, 76.9, 63.8);
        ((GeneralPath)shape).curveTo(78.1, 61, 77, 57.9, 74.4, 56.4);
        ((GeneralPath)shape).lineTo(62.4, 49.6);
        ((GeneralPath)shape).curveTo(60.4, 48.5, 57.9, 49, 56.7, 50.9);
        ((GeneralPath)shape).curveTo(56.1, 51.9, 55.9, 53.1, 56.2, 54.2);
        ((GeneralPath)shape).curveTo(56.5, 55.3, 57.2, 56.2, 58.2, 56.8);
        ((GeneralPath)shape).lineTo(64.1, 60.2);
        ((GeneralPath)shape).lineTo(14.1, 60.2);
        ((GeneralPath)shape).lineTo(14.1, 13.2);
        ((GeneralPath)shape).lineTo(17.5, 19.1);
        ((GeneralPath)shape).curveTo(18, 20.1, 19, 20.8, 20.1, 21.1);
        ((GeneralPath)shape).curveTo(21.3, 21.4, 22.4, 21.2, 23.4, 20.6);
        ((GeneralPath)shape).curveTo(25.3, 19.4, 25.8, 16.9, 24.7, 14.9);
        ((GeneralPath)shape).lineTo(17.9, 2.93);
        ((GeneralPath)shape).curveTo(16.8, 1.05, 14.8, -0.0375, 12.6, 0);
        ((GeneralPath)shape).closePath();

        // A Color paint fills in one flat color, the same value used as the cache key, so each
        // cached bitmap matches its key.
        g.setPaint(color);
        // GeneralPath defaults to the non-zero winding rule, which decides which regions enclosed
        // by this single outline are filled.
        g.fill(shape);
    }



}
