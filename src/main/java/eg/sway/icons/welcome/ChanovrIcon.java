/*
 * Draws a single filled outline as a Swing icon, tinted with the foreground color of the component
 * it is painted on. Each instance keeps a map from color to a finished bitmap. paintIcon checks
 * that map first; only on a miss does it allocate a square transparent image, scale the drawing
 * surface from the 82-unit design space to the icon size, and call paint to fill the path. The
 * bitmap is then cached, so repeated paints in the same color just copy pixels to the requested
 * position.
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
 * Square icon whose width and height are both the single size value.
 */
public class ChanovrIcon implements Icon
{

    /**
     * Pixel edge length; dividing it by 82 gives the scale applied to every path coordinate.
     */
    private int size;
    /**
     * Reassigned on every paintIcon call from the map or a fresh rendering, so its previous value
     * is never read.
     */
    private BufferedImage image;
    /**
     * One bitmap per distinct foreground color; Color equality compares RGBA components, so equal
     * colors from different objects hit the same entry. Nothing removes entries.
     */
    private final Map<Color,BufferedImage> imageMap = new HashMap<>();

    /**
     * The 82-pixel default matches the design space, giving a scale of exactly 1.
     */
    public ChanovrIcon() {
        this(82);
    }

    /**
     * Needs a positive value: BufferedImage throws on a zero or negative dimension, which would
     * surface on the first paint.
     */
    public ChanovrIcon(int width) {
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

        // Taken fresh on every call, so a foreground change produces a new rendering on the next
        // paint.
        final Color color = c.getForeground();
        image = imageMap.get(color);
        if (image == null) {
            // TYPE_INT_ARGB keeps an alpha channel, so pixels outside the outline remain fully
            // transparent.
            image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);

            // path coordinates are laid out for an 82-pixel icon
            final double coef = (size / 82.0);

            final Graphics2D g2d = image.createGraphics();
            // Enabled before drawing, since rendering hints only affect later operations; it
            // smooths the curved edges of the fill.
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Example: size 164 gives coef 2.0, so the path point (45.6, 26.2) is drawn at (91.2,
            // 52.4). The scale must come before paint, or the path would be filled at its unscaled
            // 82-unit size.
            g2d.scale(coef, coef);

            paint(g2d, color);

            // Frees the image's graphics context after the fill; the drawn pixels remain in the
            // image.
            g2d.dispose();

            // Cached only after drawing finishes, so a later hit always returns a complete bitmap.
            imageMap.put(color,image);
        }

        // BufferedImage data is already loaded, so a null observer is enough.
        g.drawImage(image, x, y, null);
    }


    /**
     * Traces one closed outline of straight lines and cubic Bézier curves in the 82-unit space,
     * then fills it in the given color; the caller's scale on g maps each coordinate to pixels.
     */
    private static void paint(Graphics2D g, Color color) {

        // Coordinates run roughly from 0 to 75 horizontally and 0 to 73 vertically, leaving a
        // transparent margin at the right and bottom of the square at any scale.
        Shape shape = new GeneralPath();
        ((GeneralPath)shape).moveTo(19.9, 0.00391);
        ((GeneralPath)shape).curveTo(19.2, 0.0439, 18.5, 0.334, 17.9, 0.896);
        ((GeneralPath)shape).lineTo(0.9, 18.2);
        ((GeneralPath)shape).curveTo(-0.3, 19.3, -0.3, 21.2, 0.9, 22.4);
        ((GeneralPath)shape).lineTo(17.9, 39.6);
        ((GeneralPath)shape).curveTo(18.8, 40.5, 20.1, 40.8, 21.2, 40.3);
        ((GeneralPath)shape).curveTo(22.4, 39.8, 23.1, 38.7, 23.1, 37.5);
        ((GeneralPath)shape).lineTo(23.1, 29.8);
        ((GeneralPath)shape).curveTo(23.1, 29.5, 23.4, 29.2, 23.7, 29.2);
        ((GeneralPath)shape).curveTo(24.4, 29.2, 24.9, 28.7, 24.9, 28);
        ((GeneralPath)shape).curveTo(24.9, 27.3, 24.4, 26.8, 23.7, 26.8);
        ((GeneralPath)shape).curveTo(22.1, 26.8, 20.7, 28.1, 20.7, 29.8);
        ((GeneralPath)shape).lineTo(20.7, 37.5);
        ((GeneralPath)shape).curveTo(20.7, 37.9, 20.4, 38.1, 20.3, 38.1);
        ((GeneralPath)shape).curveTo(20.2, 38.2, 19.9, 38.3, 19.6, 38);
        ((GeneralPath)shape).lineTo(2.6, 20.8);
        ((GeneralPath)shape).curveTo(2.4, 20.5, 2.4, 20.1, 2.6, 19.9);
        ((GeneralPath)shape).lineTo(19.6, 2.6);
        ((GeneralPath)shape).curveTo(19.9, 2.4, 20.2, 2.5, 20.3, 2.5);
        ((GeneralPath)shape).curveTo(20.4, 2.6, 20.7, 2.7, 20.7, 3.1);
        ((GeneralPath)shape).lineTo(20.7, 10.8);
        ((GeneralPath)shape).curveTo(20.7, 12.4, 22, 13.8, 23.7, 13.8);
        ((GeneralPath)shape).lineTo(45, 13.8);
        ((GeneralPath)shape).curveTo(45.3, 13.8, 45.6, 14.1, 45.6, 14.4);
        ((GeneralPath)shape).lineTo(45.6, 26.2);
        ((GeneralPath)shape).curveTo(45.6, 26.5, 45.3, 26.8, 45, 26.8);
        ((GeneralPath)shape).lineTo(29.6, 26.8);
        ((GeneralPath)shape).curveTo(27.7, 26.8, 26.1, 28.4, 26.1, 30.3);
        ((GeneralPath)shape).lineTo(26.1, 58.3);
        ((GeneralPath)shape).curveTo(26.1, 59.9, 27.4, 61.3, 29.1, 61.3);
        ((GeneralPath)shape).lineTo(50.4, 61.3);
        ((GeneralPath)shape).curveTo(50.7, 61.3, 51, 61.6, 51, 61.9);
        ((GeneralPath)shape).lineTo(51, 69.7);
        ((GeneralPath)shape).curveTo(51, 70.9, 51.8, 72, 52.9, 72.5);
        ((GeneralPath)shape).curveTo(53.2, 72.6, 53.6, 72.7, 54, 72.7);
        ((GeneralPath)shape).curveTo(54.8, 72.7, 55.6, 72.3, 56.2, 71.7);
        ((GeneralPath)shape).lineTo(73.2, 54.4);
        ((GeneralPath)shape).curveTo(74.4, 53.3, 74.4, 51.4, 73.2, 50.2);
        ((GeneralPath)shape).lineTo(56.2, 33);
        ((GeneralPath)shape).curveTo(55.3, 32.1, 54.1, 31.8, 52.9, 32.3);
        ((GeneralPath)shape).curveTo(51.7, 32.8, 51, 33.9, 51, 35.1);
        ((GeneralPath)shape).lineTo(51, 42.8);
        ((GeneralPath)shape).curveTo(51, 43.1, 50.7, 43.4, 50.4, 43.4);
        ((GeneralPath)shape).lineTo(33.1, 43.4);
        ((GeneralPath)shape).curveTo(32.4, 43.4, 31.9, 43.9, 31.9, 44.6);
        ((GeneralPath)shape).curveTo(31.9, 45.3, 32.4, 45.8, 33.1, 45.8);
        ((GeneralPath)shape).lineTo(50.4, 45.8);
        ((GeneralPath)shape).curveTo(52, 45.8, 53.4, 44.5, 53.4, 42.8);
        ((GeneralPath)shape).lineTo(53.4, 35.1);
        ((GeneralPath)shape).curveTo(53.4, 34.7, 53.7, 34.6, 53.8, 34.5);
        ((GeneralPath)shape).curveTo(53.9, 34.4, 54.2, 34.3, 54.5, 34.6);
        ((GeneralPath)shape).lineTo(71.5, 51.8);
        ((GeneralPath)shape).curveTo(71.7, 52.1, 71.7, 52.5, 71.5, 52.7);
        ((GeneralPath)shape).lineTo(54.5, 70);
        ((GeneralPath)shape).curveTo(54.2, 70.2, 53.9, 70.1, 53.8, 70.1);
        ((GeneralPath)shape).curveTo(53.7, 70, 53.4, 69.9, 53.4, 69.5);
        ((GeneralPath)shape).lineTo(53.4, 61.8);
        ((GeneralPath)shape).curveTo(53.4, 60.2, 52.1, 58.8, 50.4, 58.8);
        ((GeneralPath)shape).lineTo(29.1, 58.8);
        ((GeneralPath)shape).curveTo(28.8, 58.8, 28.5, 58.5, 28.5, 58.2);
        ((GeneralPath)shape).lineTo(28.5, 30.2);
        ((GeneralPath)shape).curveTo(28.5, 29.6, 29, 29.1, 29.6, 29.1);
        ((GeneralPath)shape).lineTo(45, 29.1);
        ((GeneralPath)shape).curveTo(46.6, 29.1, 48, 27.8, 48, 26.1);
        ((GeneralPath)shape).lineTo(48, 14.3);
        ((GeneralPath)shape).curveTo(48, 12.7, 46.7, 11.3, 45, 11.3);
        ((GeneralPath)shape).lineTo(23.7, 11.3);
        ((GeneralPath)shape).curveTo(23.4, 11.3, 23.1, 11, 23.1, 10.7);
        ((GeneralPath)shape).lineTo(23.1, 3);
        ((GeneralPath)shape).curveTo(23.1, 1.8, 22.3, 0.697, 21.2, 0.197);
        ((GeneralPath)shape).curveTo(20.8, 0.0485, 20.3, -0.0201, 19.9, 0.00391);
        ((GeneralPath)shape).closePath();

        // Setting the paint to the same Color used as the map key keeps each cached bitmap
        // consistent with its entry.
        g.setPaint(color);
        // The path uses GeneralPath's default non-zero winding rule to decide which enclosed
        // regions of this single outline are filled.
        g.fill(shape);
    }


}
