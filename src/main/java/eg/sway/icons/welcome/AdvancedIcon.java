/*
 * Draws a single-colour vector glyph as a Swing icon, rendering it once per foreground colour and
 * reusing it on later paints. The constructor fixes a square side length, and both size getters
 * report it. On each paint, paintIcon reads the component's foreground and looks for a cached
 * image in that colour. Only on a miss does it create an ARGB image, scale a Graphics2D from the
 * 82-unit design grid to the side length, and let the static paint method fill the path. The
 * finished image is stored in the per-colour map and then copied to the target graphics at the
 * requested position.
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
 * Square icon whose pixels depend only on the side length and on the foreground colour of the
 * component it is painted for, so components with different foregrounds get differently coloured
 * copies of the same outline.
 */
public class AdvancedIcon implements Icon {

    /**
     * Side length in pixels for both width and height; it also sets the scale factor size / 82.0.
     * It must be positive, because the BufferedImage constructor rejects a zero or negative width
     * or height with an IllegalArgumentException on the first paint.
     */
    private int size;
    /**
     * Image used by the current paintIcon call. Every paint overwrites it with the cache entry for
     * the current colour, so it carries nothing that matters beyond a single call.
     */
    private BufferedImage image;
    /**
     * Cache from foreground colour to its rendered image. Lookups use Color.equals, which compares
     * the packed RGBA value, so two distinct Color objects with the same components share one
     * entry. Entries are only added and never removed, so the map ends up holding one image for
     * each distinct foreground painted.
     */
    private final Map<Color, BufferedImage> imageMap = new HashMap<Color, BufferedImage>();

    /**
     * Uses 82, the side of the design grid, so the scale factor in paintIcon is exactly 1.0 and
     * the path is drawn at its native coordinates.
     */
    public AdvancedIcon() {
        this(82);
    }

    /**
     * Any positive side works because the path is scaled at render time. For example, 41 gives a
     * factor of 0.5, so the path's start point (28.4, 0.0) lands at (14.2, 0.0).
     */
    public AdvancedIcon(int size) {
        this.size = size;
    }

    /**
     * Width and height both return size, which keeps the icon square. Layout code can ask for them
     * before any image has been rendered.
     */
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
        // The component must not be null here, because its foreground is read directly. The
        // foreground alone picks the colour; any colour already set on g is ignored.
        Color color = c.getForeground();
        // Reuses the image rendered earlier for an equal colour; a hit skips all path construction
        // and rasterizing.
        this.image = imageMap.get(color);
        // Cache miss: render once into a new ARGB image. A new image of this type starts fully
        // transparent, so only the filled outline covers the background when it is drawn.
        if (this.image == null) {
            this.image = new BufferedImage(getIconWidth(), getIconHeight(),
                    BufferedImage.TYPE_INT_ARGB);
            // The path is drawn in an 82x82 design space and scaled to the icon size
            final double coef = size / 82.0;
            // This Graphics2D draws into the off-screen image, not onto g, so the scaling and hint
            // set below never change the caller's graphics state.
            Graphics2D g2d = this.image.createGraphics();
            // Antialiasing smooths the curved edges of the fill. It has to be set before paint
            // fills the shape, because hints only affect drawing done after them.
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            // Scaling before paint maps design coordinates onto the image. With size 16, coef is
            // 16 / 82.0, about 0.195, so the design corner (82, 82) lands at (16, 16), the image's
            // far corner.
            g2d.scale(coef, coef);
            // Fills the outline in the foreground colour. Because the transform is already scaled,
            // paint can use raw design-space numbers.
            paint(g2d, color);
            // Releases the off-screen graphics; the pixels already written stay in the image.
            g2d.dispose();
            // Stores the image only after rendering finishes, so every cached entry is a complete
            // image.
            imageMap.put(color, this.image);
        }
        // Copies the cached image with its top-left corner at (x, y). A null observer is enough
        // because a BufferedImage is fully in memory and never loads asynchronously.
        g.drawImage(this.image, x, y, null);
    }

    /**
     * Builds the outline as one GeneralPath in the 82x82 design space and fills it with the given
     * colour. It keeps no state, and the caller's transform decides the final pixel size.
     */
    private static void paint(Graphics2D g, Color color) {
        // The path holds three closed subpaths: a large irregular outer contour, then two nearly
        // circular loops around the point (31.7, 31.2). One loop spans roughly 19.5 to 43.6 and
        // the other roughly 21.9 to 41.1. Each closePath ends a subpath and the next moveTo starts
        // a new one. A new GeneralPath uses the non-zero winding rule, which decides which regions
        // enclosed by these loops are filled.
        Shape shape = new GeneralPath();
        ((GeneralPath)shape).moveTo(28.4, 0.0);
        ((GeneralPath)shape).curveTo(27.9, 0.1, 26.9, 0.397, 26.4, 1.2);
        ((GeneralPath)shape).lineTo(26.3, 1.4);
        ((GeneralPath)shape).curveTo(26.1, 1.6, 25.9, 1.9, 25.8, 2.2);
        ((GeneralPath)shape).curveTo(25.2, 3.7, 24.5, 5.3, 23.9, 6.8);
        ((GeneralPath)shape).curveTo(23.8, 7.1, 23.7, 7.3, 23.6, 7.6);
        ((GeneralPath)shape).curveTo(23.5, 7.9, 23.4, 8.3, 23.3, 8.4);
        ((GeneralPath)shape).curveTo(23.1, 8.5, 22.7, 8.7, 22.4, 8.8);
        ((GeneralPath)shape).curveTo(22.2, 8.9, 21.9, 9.0, 21.7, 9.1);
        ((GeneralPath)shape).lineTo(21.6, 9.1);
        ((GeneralPath)shape).curveTo(20.9, 8.8, 20.3, 8.6, 19.6, 8.3);
        ((GeneralPath)shape).curveTo(18.7, 7.9, 17.7, 7.5, 16.7, 7.1);
        ((GeneralPath)shape).curveTo(15.8, 6.8, 14.9, 6.5, 14.0, 6.3);
        ((GeneralPath)shape).lineTo(13.8, 6.3);
        ((GeneralPath)shape).curveTo(12.7, 6.1, 11.7, 7.0, 11.3, 7.5);
        ((GeneralPath)shape).lineTo(8.0, 10.7);
        ((GeneralPath)shape).curveTo(7.3, 11.2, 6.0, 12.5, 6.3, 13.9);
        ((GeneralPath)shape).curveTo(6.5, 14.6, 6.7, 15.2, 6.9, 15.7);
        ((GeneralPath)shape).lineTo(9.3, 21.1);
        ((GeneralPath)shape).curveTo(9.1, 21.3, 9.0, 21.6, 8.9, 21.9);
        ((GeneralPath)shape).curveTo(8.8, 22.2, 8.7, 22.4, 8.6, 22.6);
        ((GeneralPath)shape).curveTo(8.2, 22.8, 7.7, 22.9, 7.3, 23.1);
        ((GeneralPath)shape).curveTo(6.6, 23.4, 6.0, 23.6, 5.4, 23.9);
        ((GeneralPath)shape).curveTo(4.2, 24.5, 2.9, 25.1, 1.4, 25.8);
        ((GeneralPath)shape).curveTo(0.3, 26.3, 0.1, 27.8, 0.0, 28.2);
        ((GeneralPath)shape).lineTo(0.0, 28.3);
        ((GeneralPath)shape).lineTo(0.0, 34.0);
        ((GeneralPath)shape).lineTo(0.0, 34.1);
        ((GeneralPath)shape).curveTo(1.48e-16, 34.6, 0.203, 36.1, 1.3, 36.7);
        ((GeneralPath)shape).lineTo(1.5, 36.8);
        ((GeneralPath)shape).curveTo(1.7, 37.0, 2.0, 37.1, 2.2, 37.2);
        ((GeneralPath)shape).curveTo(2.7, 37.4, 3.1, 37.6, 3.6, 37.8);
        ((GeneralPath)shape).curveTo(4.9, 38.4, 6.2, 38.9, 7.6, 39.4);
        ((GeneralPath)shape).curveTo(8.7, 39.8, 8.9, 40.1, 9.0, 40.6);
        ((GeneralPath)shape).curveTo(9.1, 40.8, 9.2, 41.1, 9.3, 41.2);
        ((GeneralPath)shape).lineTo(9.3, 41.4);
        ((GeneralPath)shape).curveTo(9.1, 41.8, 8.9, 42.3, 8.7, 42.8);
        ((GeneralPath)shape).lineTo(7.8, 44.9);
        ((GeneralPath)shape).curveTo(7.3, 46.2, 6.8, 47.5, 6.4, 48.8);
        ((GeneralPath)shape).curveTo(6.1, 49.6, 6.4, 50.5, 7.0, 51.1);
        ((GeneralPath)shape).curveTo(8.6, 52.7, 11.8, 55.8, 11.8, 55.8);
        ((GeneralPath)shape).lineTo(12.1, 56.0);
        ((GeneralPath)shape).curveTo(12.6, 56.3, 13.1, 56.4, 13.5, 56.3);
        ((GeneralPath)shape).curveTo(14.2, 56.1, 15.0, 56.0, 15.7, 55.7);
        ((GeneralPath)shape).curveTo(16.9, 55.2, 18.0, 54.7, 19.2, 54.2);
        ((GeneralPath)shape).curveTo(20.0, 53.8, 20.7, 53.5, 21.5, 53.2);
        ((GeneralPath)shape).curveTo(22.0, 53.4, 22.6, 53.7, 23.1, 53.9);
        ((GeneralPath)shape).curveTo(23.3, 54.3, 23.4, 54.8, 23.6, 55.2);
        ((GeneralPath)shape).curveTo(23.9, 55.8, 24.1, 56.5, 24.4, 57.1);
        ((GeneralPath)shape).curveTo(25.0, 58.4, 25.7, 59.8, 26.3, 61.0);
        ((GeneralPath)shape).curveTo(26.9, 62.1, 28.3, 62.3, 29.0, 62.3);
        ((GeneralPath)shape).lineTo(34.9, 62.3);
        ((GeneralPath)shape).lineTo(35.0, 62.3);
        ((GeneralPath)shape).curveTo(35.5, 62.2, 36.6, 62.0, 37.1, 61.2);
        ((GeneralPath)shape).lineTo(37.2, 61.1);
        ((GeneralPath)shape).curveTo(37.4, 60.8, 37.6, 60.5, 37.7, 60.2);
        ((GeneralPath)shape).curveTo(38.0, 59.5, 38.6, 58.2, 39.2, 56.9);
        ((GeneralPath)shape).curveTo(39.9, 55.2, 40.7, 53.5, 41.1, 52.6);
        ((GeneralPath)shape).lineTo(41.9, 50.7);
        ((GeneralPath)shape).curveTo(42.0, 50.3, 42.3, 50.1, 42.7, 50.1);
        ((GeneralPath)shape).lineTo(56.4, 50.1);
        ((GeneralPath)shape).curveTo(57.4, 50.1, 58.3, 49.3, 58.3, 48.2);
        ((GeneralPath)shape).lineTo(58.3, 35.6);
        ((GeneralPath)shape).curveTo(58.3, 35.0, 58.5, 34.4, 59.0, 34.1);
        ((GeneralPath)shape).curveTo(59.3, 33.8, 59.9, 33.5, 60.7, 33.8);
        ((GeneralPath)shape).curveTo(61.4, 34.0, 61.9, 34.8, 61.9, 35.6);
        ((GeneralPath)shape).lineTo(61.9, 48.1);
        ((GeneralPath)shape).curveTo(61.9, 49.1, 62.7, 50.0, 63.8, 50.0);
        ((GeneralPath)shape).lineTo(77.3, 50.0);
        ((GeneralPath)shape).curveTo(77.9, 50.0, 78.5, 50.2, 78.8, 50.7);
        ((GeneralPath)shape).curveTo(79.1, 51.0, 79.4, 51.6, 79.1, 52.4);
        ((GeneralPath)shape).curveTo(78.9, 53.1, 78.1, 53.6, 77.3, 53.6);
        ((GeneralPath)shape).lineTo(63.1, 53.6);
        ((GeneralPath)shape).lineTo(62.9, 53.6);
        ((GeneralPath)shape).curveTo(62.4, 53.7, 61.9, 54.2, 61.9, 54.8);
        ((GeneralPath)shape).lineTo(61.9, 68.2);
        ((GeneralPath)shape).curveTo(61.9, 68.8, 61.7, 69.4, 61.2, 69.7);
        ((GeneralPath)shape).curveTo(60.9, 70.0, 60.3, 70.3, 59.5, 70.0);
        ((GeneralPath)shape).curveTo(58.8, 69.8, 58.3, 69.0, 58.3, 68.2);
        ((GeneralPath)shape).lineTo(58.3, 55.7);
        ((GeneralPath)shape).curveTo(58.3, 54.7, 57.5, 53.8, 56.4, 53.8);
        ((GeneralPath)shape).lineTo(47.9, 53.8);
        ((GeneralPath)shape).curveTo(47.2, 53.8, 46.7, 54.3, 46.7, 55.0);
        ((GeneralPath)shape).curveTo(46.7, 55.7, 47.2, 56.2, 47.9, 56.2);
        ((GeneralPath)shape).lineTo(56.0, 56.2);
        ((GeneralPath)shape).lineTo(56.0, 68.3);
        ((GeneralPath)shape).curveTo(56.0, 70.2, 57.2, 71.9, 58.9, 72.4);
        ((GeneralPath)shape).curveTo(59.3, 72.5, 59.8, 72.6, 60.2, 72.6);
        ((GeneralPath)shape).curveTo(61.1, 72.6, 62.0, 72.3, 62.9, 72.0);
        ((GeneralPath)shape).curveTo(64.0, 71.2, 64.6, 69.9, 64.6, 68.6);
        ((GeneralPath)shape).lineTo(64.6, 56.4);
        ((GeneralPath)shape).lineTo(77.6, 56.4);
        ((GeneralPath)shape).curveTo(79.5, 56.4, 81.2, 55.2, 81.7, 53.5);
        ((GeneralPath)shape).curveTo(82.1, 52.2, 81.9, 50.8, 81.1, 49.7);
        ((GeneralPath)shape).curveTo(80.3, 48.6, 79.0, 48.0, 77.7, 48.0);
        ((GeneralPath)shape).lineTo(64.6, 48.0);
        ((GeneralPath)shape).lineTo(64.6, 35.9);
        ((GeneralPath)shape).curveTo(64.6, 34.0, 63.4, 32.3, 61.7, 31.8);
        ((GeneralPath)shape).curveTo(60.4, 31.4, 59.0, 31.6, 57.9, 32.4);
        ((GeneralPath)shape).curveTo(56.8, 33.2, 56.2, 34.5, 56.2, 35.8);
        ((GeneralPath)shape).lineTo(56.2, 48.0);
        ((GeneralPath)shape).lineTo(43.0, 48.0);
        ((GeneralPath)shape).curveTo(41.6, 48.0, 40.4, 48.9, 39.9, 50.1);
        ((GeneralPath)shape).lineTo(39.1, 52.0);
        ((GeneralPath)shape).curveTo(38.7, 52.8, 38.0, 54.5, 37.2, 56.2);
        ((GeneralPath)shape).curveTo(36.6, 57.5, 36.0, 58.8, 35.7, 59.5);
        ((GeneralPath)shape).curveTo(35.6, 59.7, 35.5, 59.8, 35.4, 60.0);
        ((GeneralPath)shape).lineTo(35.4, 60.1);
        ((GeneralPath)shape).curveTo(35.3, 60.1, 35.2, 60.2, 35.0, 60.2);
        ((GeneralPath)shape).lineTo(29.3, 60.2);
        ((GeneralPath)shape).curveTo(29.1, 60.2, 28.8, 60.2, 28.6, 60.1);
        ((GeneralPath)shape).curveTo(28.0, 58.9, 27.4, 57.7, 26.8, 56.4);
        ((GeneralPath)shape).curveTo(26.5, 55.8, 26.2, 55.2, 26.0, 54.6);
        ((GeneralPath)shape).curveTo(25.8, 54.1, 25.6, 53.7, 25.4, 53.2);
        ((GeneralPath)shape).curveTo(25.2, 52.7, 24.8, 52.3, 24.3, 52.1);
        ((GeneralPath)shape).curveTo(23.6, 51.8, 23.0, 51.5, 22.3, 51.3);
        ((GeneralPath)shape).curveTo(21.8, 51.1, 21.3, 51.1, 20.8, 51.3);
        ((GeneralPath)shape).curveTo(20.0, 51.6, 19.2, 52.0, 18.4, 52.3);
        ((GeneralPath)shape).curveTo(17.2, 52.7, 16.1, 53.2, 14.9, 53.7);
        ((GeneralPath)shape).curveTo(14.4, 53.9, 13.9, 54.0, 13.4, 54.1);
        ((GeneralPath)shape).curveTo(12.8, 53.5, 10.2, 51.0, 8.8, 49.6);
        ((GeneralPath)shape).curveTo(9.2, 48.4, 9.6, 47.1, 10.1, 45.9);
        ((GeneralPath)shape).curveTo(10.3, 45.2, 10.6, 44.5, 10.9, 43.9);
        ((GeneralPath)shape).curveTo(11.2, 43.4, 11.4, 42.8, 11.6, 42.3);
        ((GeneralPath)shape).curveTo(11.8, 41.8, 11.8, 41.3, 11.7, 40.9);
        ((GeneralPath)shape).curveTo(11.6, 40.6, 11.5, 40.4, 11.4, 40.2);
        ((GeneralPath)shape).curveTo(11.0, 38.4, 9.7, 37.7, 8.5, 37.3);
        ((GeneralPath)shape).curveTo(7.2, 36.9, 5.9, 36.3, 4.6, 35.8);
        ((GeneralPath)shape).curveTo(4.1, 35.6, 3.7, 35.4, 3.2, 35.2);
        ((GeneralPath)shape).curveTo(3.1, 35.1, 3.0, 35.1, 2.9, 35.0);
        ((GeneralPath)shape).lineTo(2.7, 34.9);
        ((GeneralPath)shape).curveTo(2.6, 34.8, 2.5, 34.5, 2.5, 34.2);
        ((GeneralPath)shape).lineTo(2.5, 28.8);
        ((GeneralPath)shape).curveTo(2.6, 28.6, 2.6, 28.3, 2.7, 28.2);
        ((GeneralPath)shape).curveTo(4.1, 27.5, 5.3, 26.9, 6.5, 26.4);
        ((GeneralPath)shape).curveTo(7.1, 26.2, 7.7, 25.9, 8.3, 25.7);
        ((GeneralPath)shape).lineTo(9.8, 25.1);
        ((GeneralPath)shape).curveTo(10.3, 24.9, 10.7, 24.5, 10.9, 24.1);
        ((GeneralPath)shape).curveTo(11.0, 23.7, 11.2, 23.4, 11.3, 23.1);
        ((GeneralPath)shape).curveTo(11.4, 22.9, 11.5, 22.6, 11.6, 22.4);
        ((GeneralPath)shape).curveTo(11.9, 21.7, 11.9, 21.0, 11.6, 20.3);
        ((GeneralPath)shape).curveTo(10.8, 18.6, 10.0, 16.8, 9.2, 15.0);
        ((GeneralPath)shape).curveTo(9.1, 14.6, 8.9, 14.2, 8.8, 13.7);
        ((GeneralPath)shape).curveTo(8.9, 13.5, 9.3, 13.0, 9.7, 12.7);
        ((GeneralPath)shape).lineTo(13.1, 9.3);
        ((GeneralPath)shape).lineTo(13.5, 8.9);
        ((GeneralPath)shape).curveTo(14.3, 9.1, 15.1, 9.3, 15.8, 9.6);
        ((GeneralPath)shape).curveTo(16.8, 9.9, 17.7, 10.3, 18.7, 10.7);
        ((GeneralPath)shape).curveTo(19.4, 10.9, 20.1, 11.2, 20.8, 11.5);
        ((GeneralPath)shape).curveTo(21.3, 11.7, 21.6, 11.6, 21.9, 11.6);
        ((GeneralPath)shape).lineTo(22.0, 11.6);
        ((GeneralPath)shape).curveTo(22.4, 11.6, 22.6, 11.5, 22.7, 11.4);
        ((GeneralPath)shape).curveTo(22.8, 11.3, 23.0, 11.3, 23.2, 11.2);
        ((GeneralPath)shape).curveTo(23.8, 11.0, 24.5, 10.7, 25.0, 10.2);
        ((GeneralPath)shape).curveTo(25.5, 9.6, 25.7, 9.0, 25.9, 8.4);
        ((GeneralPath)shape).curveTo(26.0, 8.2, 26.0, 8.0, 26.1, 7.8);
        ((GeneralPath)shape).curveTo(26.7, 6.3, 27.4, 4.7, 28.0, 3.2);
        ((GeneralPath)shape).curveTo(28.1, 3.1, 28.2, 2.9, 28.3, 2.8);
        ((GeneralPath)shape).lineTo(28.4, 2.7);
        ((GeneralPath)shape).curveTo(28.4, 2.6, 28.6, 2.6, 28.8, 2.5);
        ((GeneralPath)shape).lineTo(34.7, 2.5);
        ((GeneralPath)shape).curveTo(34.8, 2.5, 35.0, 2.6, 35.1, 2.6);
        ((GeneralPath)shape).curveTo(35.9, 4.1, 36.5, 5.3, 37.0, 6.4);
        ((GeneralPath)shape).curveTo(37.3, 7.0, 37.6, 7.6, 37.8, 8.2);
        ((GeneralPath)shape).curveTo(38.0, 8.7, 38.2, 9.1, 38.4, 9.6);
        ((GeneralPath)shape).curveTo(38.6, 10.0, 38.9, 10.4, 39.4, 10.6);
        ((GeneralPath)shape).curveTo(40.1, 10.9, 40.8, 11.1, 41.5, 11.4);
        ((GeneralPath)shape).curveTo(42.0, 11.6, 42.6, 11.6, 43.0, 11.4);
        ((GeneralPath)shape).curveTo(43.8, 11.1, 44.5, 10.7, 45.3, 10.4);
        ((GeneralPath)shape).curveTo(46.5, 9.9, 47.6, 9.4, 48.8, 8.9);
        ((GeneralPath)shape).curveTo(49.2, 8.7, 49.6, 8.6, 50.1, 8.5);
        ((GeneralPath)shape).lineTo(50.2, 8.5);
        ((GeneralPath)shape).curveTo(50.3, 8.5, 50.3, 8.6, 50.4, 8.6);
        ((GeneralPath)shape).curveTo(51.0, 9.2, 53.5, 11.7, 54.9, 13.0);
        ((GeneralPath)shape).curveTo(54.5, 14.3, 54.1, 15.5, 53.6, 16.7);
        ((GeneralPath)shape).curveTo(53.1, 17.8, 52.7, 18.9, 52.2, 19.9);
        ((GeneralPath)shape).lineTo(52.0, 20.3);
        ((GeneralPath)shape).curveTo(51.8, 20.9, 51.9, 21.5, 52.0, 21.9);
        ((GeneralPath)shape).lineTo(52.1, 22.1);
        ((GeneralPath)shape).curveTo(52.1, 22.1, 52.2, 22.3, 52.2, 22.4);
        ((GeneralPath)shape).lineTo(52.3, 22.6);
        ((GeneralPath)shape).curveTo(52.9, 24.0, 53.7, 24.8, 55.2, 25.3);
        ((GeneralPath)shape).curveTo(56.5, 25.7, 57.8, 26.3, 59.1, 26.8);
        ((GeneralPath)shape).curveTo(59.5, 26.9, 59.9, 27.1, 60.4, 27.3);
        ((GeneralPath)shape).curveTo(60.6, 27.3, 60.7, 27.4, 60.8, 27.5);
        ((GeneralPath)shape).lineTo(61.0, 27.6);
        ((GeneralPath)shape).curveTo(61.1, 27.6, 61.2, 27.8, 61.2, 27.9);
        ((GeneralPath)shape).curveTo(61.2, 28.5, 61.7, 29.1, 62.4, 29.1);
        ((GeneralPath)shape).curveTo(63.1, 29.1, 63.6, 28.6, 63.6, 27.9);
        ((GeneralPath)shape).curveTo(63.6, 26.9, 63.1, 26.0, 62.2, 25.5);
        ((GeneralPath)shape).lineTo(62.0, 25.4);
        ((GeneralPath)shape).curveTo(61.8, 25.3, 61.6, 25.1, 61.3, 25.0);
        ((GeneralPath)shape).curveTo(60.9, 24.9, 60.4, 24.7, 60.0, 24.5);
        ((GeneralPath)shape).curveTo(58.7, 23.9, 57.3, 23.4, 55.9, 22.9);
        ((GeneralPath)shape).curveTo(55.2, 22.6, 54.8, 22.4, 54.5, 21.6);
        ((GeneralPath)shape).lineTo(54.2, 21.0);
        ((GeneralPath)shape).lineTo(54.3, 20.7);
        ((GeneralPath)shape).curveTo(54.8, 19.6, 55.3, 18.5, 55.7, 17.4);
        ((GeneralPath)shape).curveTo(56.2, 16.2, 56.6, 14.9, 57.0, 13.6);
        ((GeneralPath)shape).curveTo(57.3, 12.7, 57.1, 11.9, 56.4, 11.2);
        ((GeneralPath)shape).curveTo(54.9, 9.7, 51.8, 6.7, 51.8, 6.7);
        ((GeneralPath)shape).lineTo(51.6, 6.5);
        ((GeneralPath)shape).curveTo(51.2, 6.3, 50.4, 5.9, 49.7, 6.1);
        ((GeneralPath)shape).lineTo(49.5, 6.2);
        ((GeneralPath)shape).curveTo(48.9, 6.3, 48.4, 6.5, 47.8, 6.7);
        ((GeneralPath)shape).curveTo(46.7, 7.2, 45.5, 7.7, 44.3, 8.2);
        ((GeneralPath)shape).curveTo(43.5, 8.5, 42.8, 8.8, 42.1, 9.1);
        ((GeneralPath)shape).curveTo(41.6, 8.8, 41.0, 8.6, 40.5, 8.4);
        ((GeneralPath)shape).curveTo(40.3, 8.0, 40.2, 7.6, 40.0, 7.2);
        ((GeneralPath)shape).curveTo(39.7, 6.5, 39.5, 5.9, 39.2, 5.3);
        ((GeneralPath)shape).lineTo(37.2, 1.3);
        ((GeneralPath)shape).curveTo(36.8, 0.403, 35.6, 0.1, 35.1, 0.0);
        ((GeneralPath)shape).lineTo(28.7, 0.0);
        ((GeneralPath)shape).lineTo(28.4, 0.0);
        ((GeneralPath)shape).closePath();
        ((GeneralPath)shape).moveTo(31.8, 19.5);
        ((GeneralPath)shape).curveTo(25.2, 19.5, 20.0, 24.6, 19.9, 31.1);
        ((GeneralPath)shape).curveTo(19.8, 34.1, 21.0, 37.0, 23.2, 39.2);
        ((GeneralPath)shape).curveTo(25.4, 41.5, 28.5, 42.8, 31.7, 42.8);
        ((GeneralPath)shape).curveTo(38.2, 42.8, 43.5, 37.6, 43.6, 31.2);
        ((GeneralPath)shape).curveTo(43.6, 28.1, 42.4, 25.2, 40.2, 23.0);
        ((GeneralPath)shape).curveTo(38.0, 20.7, 35.0, 19.5, 31.8, 19.5);
        ((GeneralPath)shape).closePath();
        ((GeneralPath)shape).moveTo(31.7, 21.9);
        ((GeneralPath)shape).curveTo(34.3, 21.9, 36.7, 22.9, 38.4, 24.8);
        ((GeneralPath)shape).curveTo(40.2, 26.6, 41.1, 28.9, 41.1, 31.3);
        ((GeneralPath)shape).curveTo(41.1, 36.4, 36.8, 40.5, 31.6, 40.5);
        ((GeneralPath)shape).curveTo(29.0, 40.5, 26.6, 39.4, 24.8, 37.6);
        ((GeneralPath)shape).curveTo(23.1, 35.9, 22.2, 33.6, 22.2, 31.2);
        ((GeneralPath)shape).curveTo(22.2, 26.0, 26.4, 21.9, 31.7, 21.9);
        ((GeneralPath)shape).closePath();
        // Sets the fill to exactly the requested colour just before filling, so the shape takes
        // that colour regardless of the paint the Graphics2D started with.
        g.setPaint(color);
        // The shape is filled rather than stroked. The outer contour traces both edges of a band,
        // so the band's thickness comes from the path itself and scales with the transform instead
        // of depending on a stroke width.
        g.fill(shape);
    }

}
