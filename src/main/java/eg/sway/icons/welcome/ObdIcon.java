/*
 * Draws a fixed vector outline as a Swing icon, filled in the foreground colour of the component
 * it is painted on. paintIcon looks up a cached ARGB image for that colour. Only when none exists
 * does it render the path through paint onto a new image, scaled from an 82-unit design grid to
 * the icon size. Every distinct colour keeps its own image in imageMap for all later paints, so
 * the path is built once per colour rather than on each repaint.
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

public class ObdIcon implements Icon {
    /**
     * Edge length in pixels. It is assigned only in a constructor, so images cached at first paint
     * keep the right size for the life of the icon. It must be positive, because BufferedImage
     * rejects a zero or negative width or height when the first image is built.
     */
    private int size;

    /**
     * Holds the image used by the most recent paintIcon call and is overwritten on every call, so
     * the map, not this field, is what keeps images between calls.
     */
    private BufferedImage image;

    // Rendered images, one per foreground colour
    private final Map<Color, BufferedImage> imageMap = new HashMap<Color, BufferedImage>();

    /**
     * Uses 82 pixels, the same as the design grid, so the scale factor in paintIcon is exactly 1.0
     * and the path is drawn at its own coordinates.
     */
    public ObdIcon() {
        this(82);
    }

    /**
     * Any positive size works because the path is scaled proportionally; for example, 41 halves
     * every coordinate and 164 doubles it.
     */
    public ObdIcon(int size) {
        this.size = size;
    }

    /**
     * The icon is square, so both dimensions report size, and the cached image fills exactly that
     * area from its top-left corner.
     */
    @Override
    public int getIconHeight() {
        return size;
    }

    @Override
    public int getIconWidth() {
        return size;
    }

    /**
     * The colour is read from the component at paint time. The same icon on components with
     * different foregrounds therefore shows in each one's colour, and a new foreground only costs
     * a lookup, plus one render if that colour is new.
     */
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Color compares equal by its RGBA value, so distinct Color objects with the same
        // components share one cache entry.
        Color color = c.getForeground();

        image = imageMap.get(color);

        // On a miss the image is rendered once here and stored, so later paints for this colour
        // only copy pixels.
        if (image == null) {
            // A TYPE_INT_ARGB image starts fully transparent, so only the filled path is visible
            // and the component background shows through everywhere else.
            image = new BufferedImage(getIconWidth(), getIconHeight(),
                    BufferedImage.TYPE_INT_ARGB);
            // The path is drawn on an 82x82 canvas and scaled to the icon size
            double coef = size / 82.0;
            Graphics2D g2d = image.createGraphics();
            // Antialiasing blends the curved and diagonal edges; without it, small sizes would
            // show stair steps along the rounded corners.
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // The scale must be set before paint so every path coordinate is transformed. With
            // size 41, coef is 41 / 82.0 = 0.5, and the frame's far corner at (70.6, 54.9) lands
            // on (35.3, 27.45). The 82.0 literal keeps the division in floating point, since an
            // integer divisor would make coef 0 for any size below 82.
            g2d.scale(coef, coef);
            paint(g2d, color);
            // Releases the graphics context once drawing is done; the pixels stay in the image.
            g2d.dispose();

            // Entries are never removed, so the map grows by one image for each distinct
            // foreground colour seen.
            imageMap.put(color, image);
        }

        // The image is drawn unscaled at (x, y); a null observer is enough because a BufferedImage
        // is already fully loaded.
        g.drawImage(image, x, y, null);
    }

    /**
     * Builds one GeneralPath from many closed subpaths on the 82-unit grid and fills it in a
     * single call. The subpaths are an L-shaped bracket at the top-left corner and a thin rounded
     * frame spanning about 5.4 to 70.6 across and 19.7 to 54.9 down. Inside the frame sit five
     * rounded squares in an upper row and four in a lower row, each with a small square inside it.
     * A matching bracket closes the path at the bottom-right corner.
     */
    private static void paint(Graphics2D g, Color color) {
        // Declared as Shape but built through GeneralPath casts; new GeneralPath uses the non-zero
        // winding rule, which decides what becomes a hole. Each small inner square is traced
        // right, down, left, up, opposite to its rounded square, so their windings cancel and
        // leave a ring. The frame is one subpath tracing its outer and inner edges, so only the
        // band between them fills. Its bottom edge also hooks inward around 42.5 to 50.9 across
        // and 38.8 to 47.3 down, forming the fifth lower cell as part of the frame.
        Shape shape = new GeneralPath();

        ((GeneralPath) shape).moveTo(0.000, 0.000);

        ((GeneralPath) shape).lineTo(0.000, 15.000);
        ((GeneralPath) shape).curveTo(0.000, 15.700, 0.499, 16.200, 1.200, 16.200);
        ((GeneralPath) shape).curveTo(1.900, 16.200, 2.400, 15.600, 2.400, 15.000);
        ((GeneralPath) shape).lineTo(2.400, 2.400);
        ((GeneralPath) shape).lineTo(15.000, 2.400);
        ((GeneralPath) shape).curveTo(15.700, 2.400, 16.200, 1.900, 16.200, 1.200);
        ((GeneralPath) shape).curveTo(16.200, 0.499, 15.700, -1.48e-16, 15.000, 0.000);
        ((GeneralPath) shape).lineTo(0.000, 0.000);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(11.500, 19.700);
        ((GeneralPath) shape).curveTo(8.200, 19.700, 5.400, 22.400, 5.400, 25.800);
        ((GeneralPath) shape).lineTo(9.600, 48.900);
        ((GeneralPath) shape).curveTo(9.600, 52.200, 12.400, 54.900, 15.700, 54.900);
        ((GeneralPath) shape).lineTo(43.600, 54.900);
        ((GeneralPath) shape).curveTo(44.300, 54.900, 44.800, 54.400, 44.800, 53.700);
        ((GeneralPath) shape).curveTo(44.800, 53.000, 44.300, 52.500, 43.600, 52.500);
        ((GeneralPath) shape).lineTo(15.700, 52.500);
        ((GeneralPath) shape).curveTo(13.700, 52.500, 12.000, 50.900, 12.000, 48.800);
        ((GeneralPath) shape).lineTo(7.800, 25.700);
        ((GeneralPath) shape).curveTo(7.800, 23.700, 9.500, 22.100, 11.500, 22.100);
        ((GeneralPath) shape).lineTo(64.400, 22.100);
        ((GeneralPath) shape).curveTo(66.400, 22.100, 68.000, 23.700, 68.100, 25.700);
        ((GeneralPath) shape).lineTo(63.900, 48.600);
        ((GeneralPath) shape).lineTo(63.900, 48.800);
        ((GeneralPath) shape).curveTo(63.900, 50.800, 62.300, 52.500, 60.200, 52.500);
        ((GeneralPath) shape).lineTo(51.700, 52.500);
        ((GeneralPath) shape).curveTo(51.300, 52.500, 50.900, 52.200, 50.900, 51.700);
        ((GeneralPath) shape).lineTo(50.900, 41.200);
        ((GeneralPath) shape).curveTo(50.900, 39.900, 49.800, 38.800, 48.500, 38.800);
        ((GeneralPath) shape).lineTo(44.900, 38.800);
        ((GeneralPath) shape).curveTo(43.600, 38.800, 42.500, 39.900, 42.500, 41.200);
        ((GeneralPath) shape).lineTo(42.500, 44.900);
        ((GeneralPath) shape).curveTo(42.500, 46.200, 43.600, 47.300, 44.900, 47.300);
        ((GeneralPath) shape).lineTo(46.700, 47.300);
        ((GeneralPath) shape).curveTo(47.400, 47.300, 47.900, 46.800, 47.900, 46.100);
        ((GeneralPath) shape).curveTo(47.900, 45.400, 47.400, 44.900, 46.700, 44.900);
        ((GeneralPath) shape).lineTo(44.900, 44.900);
        ((GeneralPath) shape).lineTo(44.900, 41.200);
        ((GeneralPath) shape).lineTo(48.600, 41.200);
        ((GeneralPath) shape).lineTo(48.600, 51.700);
        ((GeneralPath) shape).curveTo(48.600, 53.500, 50.000, 54.900, 51.800, 54.900);
        ((GeneralPath) shape).lineTo(60.300, 54.900);
        ((GeneralPath) shape).curveTo(63.700, 54.900, 66.400, 52.200, 66.400, 48.900);
        ((GeneralPath) shape).lineTo(70.600, 26.000);
        ((GeneralPath) shape).lineTo(70.600, 25.800);
        ((GeneralPath) shape).curveTo(70.600, 22.500, 67.900, 19.700, 64.500, 19.700);
        ((GeneralPath) shape).lineTo(11.500, 19.700);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(17.700, 27.400);
        ((GeneralPath) shape).curveTo(16.400, 27.400, 15.300, 28.500, 15.300, 29.800);
        ((GeneralPath) shape).lineTo(15.300, 33.400);
        ((GeneralPath) shape).curveTo(15.300, 34.700, 16.400, 35.800, 17.700, 35.800);
        ((GeneralPath) shape).lineTo(21.300, 35.800);
        ((GeneralPath) shape).curveTo(22.700, 35.800, 23.800, 34.700, 23.700, 33.400);
        ((GeneralPath) shape).lineTo(23.700, 29.800);
        ((GeneralPath) shape).curveTo(23.700, 28.500, 22.600, 27.400, 21.300, 27.400);
        ((GeneralPath) shape).lineTo(17.700, 27.400);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(26.500, 27.400);
        ((GeneralPath) shape).curveTo(25.200, 27.400, 24.100, 28.500, 24.100, 29.800);
        ((GeneralPath) shape).lineTo(24.100, 33.400);
        ((GeneralPath) shape).curveTo(24.100, 34.700, 25.200, 35.8, 26.500, 35.8);
        ((GeneralPath) shape).lineTo(30.2, 35.8);
        ((GeneralPath) shape).curveTo(31.5, 35.800, 32.6, 34.700, 32.5, 33.400);
        ((GeneralPath) shape).lineTo(32.5, 29.8);
        ((GeneralPath) shape).curveTo(32.5, 28.5, 31.4, 27.400, 30.1, 27.400);
        ((GeneralPath) shape).lineTo(26.5, 27.4);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(35.7, 27.400);
        ((GeneralPath) shape).curveTo(34.4, 27.400, 33.3, 28.500, 33.3, 29.800);
        ((GeneralPath) shape).lineTo(33.3, 33.4);
        ((GeneralPath) shape).curveTo(33.3, 34.7, 34.4, 35.8, 35.7, 35.8);
        ((GeneralPath) shape).lineTo(39.3, 35.8);
        ((GeneralPath) shape).curveTo(40.6, 35.800, 41.7, 34.700, 41.7, 33.400);
        ((GeneralPath) shape).lineTo(41.7, 29.8);
        ((GeneralPath) shape).curveTo(41.7, 28.5, 40.6, 27.4, 39.3, 27.4);
        ((GeneralPath) shape).lineTo(35.7, 27.4);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(45.0, 27.400);
        ((GeneralPath) shape).curveTo(43.7, 27.400, 42.6, 28.500, 42.6, 29.800);
        ((GeneralPath) shape).lineTo(42.6, 33.4);
        ((GeneralPath) shape).curveTo(42.6, 34.7, 43.7, 35.8, 45.0, 35.8);
        ((GeneralPath) shape).lineTo(48.6, 35.8);
        ((GeneralPath) shape).curveTo(50.0, 35.800, 51.0, 34.700, 51.0, 33.400);
        ((GeneralPath) shape).lineTo(51.0, 29.8);
        ((GeneralPath) shape).curveTo(51.0, 28.5, 49.9, 27.400, 48.6, 27.4);
        ((GeneralPath) shape).lineTo(45.0, 27.4);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(54.9, 27.400);
        ((GeneralPath) shape).curveTo(53.6, 27.400, 52.5, 28.500, 52.5, 29.800);
        ((GeneralPath) shape).lineTo(52.5, 33.4);
        ((GeneralPath) shape).curveTo(52.5, 34.7, 53.6, 35.8, 54.9, 35.8);
        ((GeneralPath) shape).lineTo(58.5, 35.8);
        ((GeneralPath) shape).curveTo(59.8, 35.800, 60.9, 34.700, 60.9, 33.400);
        ((GeneralPath) shape).lineTo(60.9, 29.8);
        ((GeneralPath) shape).curveTo(60.900, 28.500, 59.8, 27.400, 58.5, 27.4);
        ((GeneralPath) shape).lineTo(54.9, 27.4);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(17.7, 29.7);
        ((GeneralPath) shape).lineTo(21.4, 29.8);
        ((GeneralPath) shape).lineTo(21.4, 33.4);
        ((GeneralPath) shape).lineTo(17.7, 33.4);
        ((GeneralPath) shape).lineTo(17.7, 29.7);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(26.5, 29.7);
        ((GeneralPath) shape).lineTo(30.2, 29.8);
        ((GeneralPath) shape).lineTo(30.2, 33.4);
        ((GeneralPath) shape).lineTo(26.5, 33.4);
        ((GeneralPath) shape).lineTo(26.5, 29.7);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(35.6, 29.7);
        ((GeneralPath) shape).lineTo(39.3, 29.8);
        ((GeneralPath) shape).lineTo(39.3, 33.4);
        ((GeneralPath) shape).lineTo(35.6, 33.4);
        ((GeneralPath) shape).lineTo(35.6, 29.7);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(45.0, 29.7);
        ((GeneralPath) shape).lineTo(48.7, 29.8);
        ((GeneralPath) shape).lineTo(48.7, 33.4);
        ((GeneralPath) shape).lineTo(45.0, 33.4);
        ((GeneralPath) shape).lineTo(45.0, 29.7);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(54.9, 29.7);
        ((GeneralPath) shape).lineTo(58.6, 29.8);
        ((GeneralPath) shape).lineTo(58.6, 33.4);
        ((GeneralPath) shape).lineTo(54.9, 33.4);
        ((GeneralPath) shape).lineTo(54.9, 29.7);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(17.7, 38.8);
        ((GeneralPath) shape).curveTo(16.4, 38.8, 15.3, 39.900, 15.3, 41.200);
        ((GeneralPath) shape).lineTo(15.3, 44.9);
        ((GeneralPath) shape).curveTo(15.3, 46.2, 16.4, 47.3, 17.7, 47.3);
        ((GeneralPath) shape).lineTo(21.3, 47.3);
        ((GeneralPath) shape).curveTo(22.7, 47.3, 23.8, 46.2, 23.7, 44.8);
        ((GeneralPath) shape).lineTo(23.7, 41.2);
        ((GeneralPath) shape).curveTo(23.700, 39.9, 22.6, 38.8, 21.3, 38.8);
        ((GeneralPath) shape).lineTo(17.7, 38.800);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(26.5, 38.8);
        ((GeneralPath) shape).curveTo(25.2, 38.8, 24.1, 39.900, 24.1, 41.200);
        ((GeneralPath) shape).lineTo(24.1, 44.9);
        ((GeneralPath) shape).curveTo(24.1, 46.2, 25.2, 47.3, 26.5, 47.3);
        ((GeneralPath) shape).lineTo(30.2, 47.3);
        ((GeneralPath) shape).curveTo(31.5, 47.3, 32.6, 46.2, 32.5, 44.8);
        ((GeneralPath) shape).lineTo(32.5, 41.2);
        ((GeneralPath) shape).curveTo(32.5, 39.9, 31.4, 38.800, 30.1, 38.800);
        ((GeneralPath) shape).lineTo(26.5, 38.800);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(35.7, 38.8);
        ((GeneralPath) shape).curveTo(34.4, 38.8, 33.3, 39.900, 33.3, 41.200);
        ((GeneralPath) shape).lineTo(33.3, 44.9);
        ((GeneralPath) shape).curveTo(33.3, 46.2, 34.4, 47.3, 35.7, 47.3);
        ((GeneralPath) shape).lineTo(39.3, 47.3);
        ((GeneralPath) shape).curveTo(40.6, 47.3, 41.7, 46.2, 41.7, 44.8);
        ((GeneralPath) shape).lineTo(41.7, 41.2);
        ((GeneralPath) shape).curveTo(41.7, 39.9, 40.6, 38.8, 39.3, 38.8);
        ((GeneralPath) shape).lineTo(35.7, 38.8);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(54.9, 38.8);
        ((GeneralPath) shape).curveTo(53.6, 38.8, 52.5, 39.900, 52.5, 41.200);
        ((GeneralPath) shape).lineTo(52.5, 44.9);
        ((GeneralPath) shape).curveTo(52.5, 46.2, 53.6, 47.3, 54.9, 47.3);
        ((GeneralPath) shape).lineTo(58.5, 47.3);
        ((GeneralPath) shape).curveTo(59.8, 47.3, 60.9, 46.2, 60.9, 44.8);
        ((GeneralPath) shape).lineTo(60.9, 41.2);
        ((GeneralPath) shape).curveTo(60.900, 39.9, 59.8, 38.8, 58.5, 38.8);
        ((GeneralPath) shape).lineTo(54.9, 38.8);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(17.7, 41.2);
        ((GeneralPath) shape).lineTo(21.4, 41.2);
        ((GeneralPath) shape).lineTo(21.4, 44.9);
        ((GeneralPath) shape).lineTo(17.7, 44.9);
        ((GeneralPath) shape).lineTo(17.7, 41.2);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(26.5, 41.2);
        ((GeneralPath) shape).lineTo(30.2, 41.2);
        ((GeneralPath) shape).lineTo(30.2, 44.9);
        ((GeneralPath) shape).lineTo(26.5, 44.9);
        ((GeneralPath) shape).lineTo(26.5, 41.2);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(35.6, 41.2);
        ((GeneralPath) shape).lineTo(39.3, 41.2);
        ((GeneralPath) shape).lineTo(39.3, 44.9);
        ((GeneralPath) shape).lineTo(35.6, 44.9);
        ((GeneralPath) shape).lineTo(35.6, 41.2);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(54.9, 41.2);
        ((GeneralPath) shape).lineTo(58.6, 41.2);
        ((GeneralPath) shape).lineTo(58.6, 44.9);
        ((GeneralPath) shape).lineTo(54.9, 44.9);
        ((GeneralPath) shape).lineTo(54.9, 41.2);
        ((GeneralPath) shape).closePath();

        ((GeneralPath) shape).moveTo(74.6, 58.500);
        ((GeneralPath) shape).curveTo(73.9, 58.500, 73.4, 59.000, 73.4, 59.700);
        ((GeneralPath) shape).lineTo(73.4, 72.300);
        ((GeneralPath) shape).lineTo(60.8, 72.300);
        ((GeneralPath) shape).curveTo(60.1, 72.300, 59.6, 72.800, 59.6, 73.500);
        ((GeneralPath) shape).curveTo(59.6, 74.200, 60.1, 74.700, 60.8, 74.7);
        ((GeneralPath) shape).lineTo(75.8, 74.7);
        ((GeneralPath) shape).lineTo(75.8, 59.7);
        ((GeneralPath) shape).curveTo(75.8, 59.000, 75.3, 58.500, 74.6, 58.5);
        ((GeneralPath) shape).closePath();

        // A plain Color paints solidly; any alpha in the foreground colour carries into the
        // image's alpha channel.
        g.setPaint(color);
        // Filling the whole path at once applies the winding rule across all subpaths together,
        // which is what turns the inner squares into holes; filling each subpath separately would
        // paint them solid.
        g.fill(shape);
    }
}
