/*
 * Renders a vector outline as a square Swing icon in the host component's foreground color,
 * scaling from an 82-unit design grid to the requested pixel size. paintIcon reads the component's
 * foreground, looks up a cached image for that color, and only on a miss allocates an ARGB image,
 * scales a Graphics2D and lets the static paint method fill the path. Later calls with an equal
 * color skip the rendering and just copy the stored image. The cache and the last-drawn image are
 * per-instance state shared between calls.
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

public class PetrolIcon implements Icon
{
    private int size;
    private BufferedImage image;
    // Rendered images cached per foreground color
    private final Map<Color, BufferedImage> imageMap = new HashMap<>();

    /**
     * With 82 the scale factor in paintIcon works out to exactly 1.0, so the path is drawn at its
     * design coordinates.
     */
    public PetrolIcon()
    {
        this(82);
    }

    public PetrolIcon( int size )
    {
        // The size is not checked here; a zero or negative value only fails at the first paint,
        // when the BufferedImage constructor throws IllegalArgumentException.
        this.size = size;
    }

    @Override
    public int getIconHeight()
    {
        return size;
    }

    @Override
    public int getIconWidth()
    {
        return size;
    }

    @Override
    public void paintIcon( Component c, Graphics g, int x, int y )
    {
        // The foreground serves both as the cache key and as the fill paint, so changing a
        // component's foreground makes the next paint render a fresh image; a null component
        // throws NullPointerException here.
        Color color = c.getForeground();

        // The image field is overwritten on every call and only ever holds the image most recently
        // looked up or built.
        image = imageMap.get( color );
        if( image == null )
        {
            // ARGB keeps every pixel outside the filled shape fully transparent, so whatever lies
            // under the icon shows through.
            image = new BufferedImage(
                getIconWidth(),
                getIconHeight(),
                BufferedImage.TYPE_INT_ARGB );

            // The path is designed on an 82x82 grid
            double coef = size / 82.0;

            // Antialiasing and scaling must be set on this context before paint runs, because the
            // transform and hints apply at fill time; for size 41 the factor is 0.5 and the corner
            // point (58.1, 9.0) lands at (29.05, 4.5).
            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON );
            g2d.scale( coef, coef );
            paint( g2d, color );
            // Only the drawing context is released; the image itself stays valid and is stored in
            // the map next.
            g2d.dispose();

            // Color equality compares the packed RGBA value, so distinct Color objects with the
            // same components share one cached image, and each new color adds an entry that is
            // kept for the life of the icon.
            imageMap.put( color, image );
        }

        // The cached image already has the final pixel size, so it is copied unscaled with its
        // top-left corner at (x, y).
        g.drawImage( image, x, y, null );
    }

    /**
     * Builds the outline in 82-unit grid coordinates and fills it; the caller's transform does all
     * scaling.
     */
    private static void paint( Graphics2D g, Color color )
    {
        // Four closed subpaths follow: a large outline spanning roughly x 6 to 58 and y 0 to 72.8,
        // a small rounded quadrilateral near the top-left, a smaller one inside it, and a short
        // rounded bar near the top. Every control point stays within 58.1 in x and 72.8 in y, so
        // the filled area leaves the right and bottom of the 82 grid empty.
        Shape shape = new GeneralPath();
        ((GeneralPath)shape).moveTo( 38.6, 0.0 );
        ((GeneralPath)shape).curveTo( 36.6, 0.0, 34.7, 0.7, 33.1, 1.9 );
        ((GeneralPath)shape).lineTo( 25.4, 7.8 );
        ((GeneralPath)shape).curveTo( 24.3, 8.7, 22.9, 9.2, 21.4, 9.2 );
        ((GeneralPath)shape).lineTo( 18.2, 9.2 );
        ((GeneralPath)shape).curveTo( 17.7, 9.2, 17.3, 9.4, 17.0, 9.7 );
        ((GeneralPath)shape).lineTo( 6.36, 21.0 );
        ((GeneralPath)shape).curveTo( 6.16, 21.3, 5.96, 21.7, 5.96, 22.1 );
        ((GeneralPath)shape).lineTo( 5.96, 63.8 );
        ((GeneralPath)shape).curveTo( 5.96, 68.8, 9.96, 72.8, 15.0, 72.8 );
        ((GeneralPath)shape).lineTo( 49.1, 72.8 );
        ((GeneralPath)shape).curveTo( 50.8, 72.8, 52.5, 72.3, 53.9, 71.4 );
        ((GeneralPath)shape).curveTo( 55.0, 70.6, 55.7, 69.5, 55.8, 68.2 );
        ((GeneralPath)shape).curveTo( 56.0, 66.9, 55.5, 65.6, 54.6, 64.7 );
        ((GeneralPath)shape).lineTo( 33.7, 43.8 );
        ((GeneralPath)shape).lineTo( 46.7, 30.8 );
        ((GeneralPath)shape).curveTo( 47.2, 30.3, 47.2, 29.6, 46.7, 29.1 );
        ((GeneralPath)shape).curveTo( 46.2, 28.6, 45.5, 28.6, 45.0, 29.1 );
        ((GeneralPath)shape).lineTo( 32.0, 42.1 );
        ((GeneralPath)shape).lineTo( 19.1, 29.2 );
        ((GeneralPath)shape).curveTo( 18.6, 28.7, 17.9, 28.7, 17.4, 29.2 );
        ((GeneralPath)shape).curveTo( 16.9, 29.7, 16.9, 30.4, 17.4, 30.9 );
        ((GeneralPath)shape).lineTo( 30.3, 43.8 );
        ((GeneralPath)shape).lineTo( 17.5, 56.6 );
        ((GeneralPath)shape).curveTo( 17.0, 57.1, 17.0, 57.8, 17.5, 58.3 );
        ((GeneralPath)shape).curveTo( 17.7, 58.6, 18.0, 58.7, 18.3, 58.7 );
        ((GeneralPath)shape).curveTo( 18.6, 58.7, 18.9, 58.6, 19.2, 58.3 );
        ((GeneralPath)shape).lineTo( 32.0, 45.5 );
        ((GeneralPath)shape).lineTo( 52.9, 66.4 );
        ((GeneralPath)shape).curveTo( 53.4, 66.8, 53.6, 67.4, 53.5, 68.0 );
        ((GeneralPath)shape).curveTo( 53.4, 68.6, 53.1, 69.1, 52.6, 69.4 );
        ((GeneralPath)shape).curveTo( 51.5, 70.0, 50.3, 70.4, 49.0, 70.4 );
        ((GeneralPath)shape).lineTo( 14.9, 70.4 );
        ((GeneralPath)shape).curveTo( 11.3, 70.4, 8.26, 67.5, 8.26, 63.8 );
        ((GeneralPath)shape).lineTo( 8.26, 22.4 );
        ((GeneralPath)shape).lineTo( 18.5, 11.6 );
        ((GeneralPath)shape).lineTo( 21.4, 11.6 );
        ((GeneralPath)shape).curveTo( 23.4, 11.6, 25.3, 10.9, 26.9, 9.7 );
        ((GeneralPath)shape).lineTo( 34.6, 3.8 );
        ((GeneralPath)shape).curveTo( 35.7, 2.9, 37.1, 2.4, 38.6, 2.4 );
        ((GeneralPath)shape).lineTo( 49.1, 2.4 );
        ((GeneralPath)shape).curveTo( 52.7, 2.4, 55.7, 5.3, 55.7, 9.0 );
        ((GeneralPath)shape).lineTo( 55.7, 56.0 );
        ((GeneralPath)shape).curveTo( 55.7, 56.7, 56.2, 57.2, 56.9, 57.2 );
        ((GeneralPath)shape).curveTo( 57.6, 57.2, 58.1, 56.7, 58.1, 56.0 );
        ((GeneralPath)shape).lineTo( 58.1, 9.0 );
        ((GeneralPath)shape).curveTo( 58.1, 4.0, 54.1, 0.0, 49.1, 0.0 );
        ((GeneralPath)shape).lineTo( 38.6, 0.0 );
        ((GeneralPath)shape).closePath();
        ((GeneralPath)shape).moveTo( 10.3, 3.5 );
        ((GeneralPath)shape).curveTo( 9.56, 3.5, 8.96, 3.7, 8.56, 4.2 );
        ((GeneralPath)shape).lineTo( 0.662, 12.3 );
        ((GeneralPath)shape).curveTo( -0.238, 13.2, -0.236, 14.8, 0.764, 15.7 );
        ((GeneralPath)shape).lineTo( 1.96, 16.8 );
        ((GeneralPath)shape).curveTo( 2.46, 17.3, 3.06, 17.5, 3.66, 17.5 );
        ((GeneralPath)shape).curveTo( 4.36, 17.5, 4.96, 17.3, 5.36, 16.8 );
        ((GeneralPath)shape).lineTo( 13.3, 8.7 );
        ((GeneralPath)shape).curveTo( 14.2, 7.8, 14.2, 6.2, 13.2, 5.3 );
        ((GeneralPath)shape).lineTo( 12.0, 4.2 );
        ((GeneralPath)shape).curveTo( 11.6, 3.7, 10.9, 3.5, 10.3, 3.5 );
        ((GeneralPath)shape).closePath();
        ((GeneralPath)shape).moveTo( 10.4, 5.8 );
        ((GeneralPath)shape).lineTo( 11.6, 6.9 );
        ((GeneralPath)shape).lineTo( 3.66, 15.0 );
        ((GeneralPath)shape).lineTo( 2.46, 13.9 );
        ((GeneralPath)shape).lineTo( 10.4, 5.8 );
        ((GeneralPath)shape).closePath();
        ((GeneralPath)shape).moveTo( 39.3, 7.3 );
        ((GeneralPath)shape).curveTo( 38.6, 7.3, 38.1, 7.8, 38.1, 8.5 );
        ((GeneralPath)shape).curveTo( 38.1, 9.2, 38.6, 9.7, 39.3, 9.7 );
        ((GeneralPath)shape).lineTo( 48.5, 9.7 );
        ((GeneralPath)shape).curveTo( 49.1, 9.7, 49.7, 9.2, 49.7, 8.5 );
        ((GeneralPath)shape).curveTo( 49.7, 7.8, 49.2, 7.3, 48.5, 7.3 );
        ((GeneralPath)shape).lineTo( 39.3, 7.3 );
        ((GeneralPath)shape).closePath();
        // The fill uses the path's default non-zero winding rule, so whether a nested subpath
        // appears as a hole depends on its drawing direction.
        g.setPaint( color );
        g.fill( shape );
    }
}
