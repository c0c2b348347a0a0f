/*
 * Renders a vector outline as a square Swing icon in the host component's foreground color,
 * scaling from an 82-unit design grid to the requested pixel size. paintIcon takes the component's
 * foreground, checks a per-color image cache, and on a miss creates an ARGB image, applies
 * antialiasing and a uniform scale, and calls the static paint method to fill the path before
 * storing the result. Every later paint with an equal color only copies the stored image to the
 * target graphics. The cache map and the last-drawn image field are instance state that successive
 * paint calls share.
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

public class ScanIcon implements Icon
{
    /**
     * Used as both width and height, so the icon is always square.
     */
    private int size;
    private BufferedImage image;
    // Rendered images cached per foreground color
    private final Map<Color, BufferedImage> imageMap = new HashMap<>();

    /**
     * At 82 the computed scale factor is 1.0, so the design coordinates map one-to-one onto
     * pixels.
     */
    public ScanIcon()
    {
        this(82);
    }

    public ScanIcon( int size )
    {
        // No validation happens here; a zero or negative size surfaces later as an
        // IllegalArgumentException from the BufferedImage constructor on the first paint.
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
        // The foreground both selects the cached image and colors the fill, so a component whose
        // foreground changes gets a newly rendered image on its next paint; a null component
        // throws NullPointerException.
        Color color = c.getForeground();

        // This field is replaced on every call and ends up holding whichever image was last looked
        // up or created.
        image = imageMap.get( color );
        if( image == null )
        {
            // The alpha channel leaves everything outside the filled outline transparent, so the
            // icon can sit over any background.
            image = new BufferedImage(
                getIconWidth(),
                getIconHeight(),
                BufferedImage.TYPE_INT_ARGB );

            // The path is designed on an 82x82 grid
            double coef = size / 82.0;

            // Hints and scale are applied before paint is called because they only affect drawing
            // done after they are set.
            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON );
            g2d.scale( coef, coef );
            paint( g2d, color );
            // Disposing frees only the graphics context; the rendered image remains usable and is
            // cached below.
            g2d.dispose();

            // Colors are equal when their RGBA values match, so separate Color instances with the
            // same components reuse one image, while each distinct color adds an entry that stays
            // in the map as long as the icon exists.
            imageMap.put( color, image );
        }

        // The image is already at final size, so it is copied without scaling with its top-left
        // corner at (x, y).
        g.drawImage( image, x, y, null );
    }

    /**
     * Describes the outline in 82-unit grid coordinates and fills it; scaling comes entirely from
     * the transform the caller set.
     */
    private static void paint( Graphics2D g, Color color )
    {
        // Three closed subpaths follow, each a run of straight segments joined by short rounded
        // corners: the first spans y 0 to 16.4, the second y 29.5 to 45.9, and the third y 56.4 to
        // 72.8, leaving empty gaps between them. Their x values stay between 0 and 72.7, so the
        // right and bottom of the 82 grid remain transparent.
        Shape shape = new GeneralPath();
        ((GeneralPath)shape).moveTo( 17.5, 0.0 );
        ((GeneralPath)shape).curveTo( 15.6, 0.0, 14.0, 1.6, 14.0, 3.5 );
        ((GeneralPath)shape).lineTo( 14.0, 12.9 );
        ((GeneralPath)shape).curveTo( 14.0, 13.5, 13.5, 14.0, 12.9, 14.0 );
        ((GeneralPath)shape).lineTo( 1.199, 14.0 );
        ((GeneralPath)shape).curveTo( 0.4992, 14.0, 1.48e-16, 14.5, 0.0, 15.2 );
        ((GeneralPath)shape).curveTo( 0.0, 15.9, 0.4992, 16.4, 1.199, 16.4 );
        ((GeneralPath)shape).lineTo( 12.9, 16.4 );
        ((GeneralPath)shape).curveTo( 14.8, 16.4, 16.4, 14.8, 16.4, 12.9 );
        ((GeneralPath)shape).lineTo( 16.4, 3.5 );
        ((GeneralPath)shape).curveTo( 16.4, 2.9, 16.9, 2.4, 17.5, 2.4 );
        ((GeneralPath)shape).lineTo( 26.9, 2.4 );
        ((GeneralPath)shape).curveTo( 27.5, 2.4, 28.0, 2.9, 28.0, 3.5 );
        ((GeneralPath)shape).lineTo( 28.0, 12.9 );
        ((GeneralPath)shape).curveTo( 28.0, 14.8, 29.6, 16.4, 31.5, 16.4 );
        ((GeneralPath)shape).lineTo( 71.1, 16.4 );
        ((GeneralPath)shape).curveTo( 71.8, 16.4, 72.3, 15.9, 72.3, 15.2 );
        ((GeneralPath)shape).curveTo( 72.3, 14.5, 71.8, 14.0, 71.1, 14.0 );
        ((GeneralPath)shape).lineTo( 31.5, 14.0 );
        ((GeneralPath)shape).curveTo( 30.9, 14.0, 30.4, 13.5, 30.4, 12.9 );
        ((GeneralPath)shape).lineTo( 30.4, 3.5 );
        ((GeneralPath)shape).curveTo( 30.4, 1.6, 28.8, 0.0, 26.9, 0.0 );
        ((GeneralPath)shape).lineTo( 17.5, 0.0 );
        ((GeneralPath)shape).closePath();
        ((GeneralPath)shape).moveTo( 33.2, 29.5 );
        ((GeneralPath)shape).curveTo( 31.3, 29.5, 29.7, 31.1, 29.7, 33.0 );
        ((GeneralPath)shape).lineTo( 29.7, 42.4 );
        ((GeneralPath)shape).curveTo( 29.7, 43.0, 29.2, 43.5, 28.6, 43.5 );
        ((GeneralPath)shape).lineTo( 1.398, 43.5 );
        ((GeneralPath)shape).curveTo( 0.6984, 43.5, 0.1992, 44.0, 0.1992, 44.7 );
        ((GeneralPath)shape).curveTo( 0.1992, 45.4, 0.6984, 45.9, 1.398, 45.9 );
        ((GeneralPath)shape).lineTo( 28.6, 45.9 );
        ((GeneralPath)shape).curveTo( 30.5, 45.9, 32.1, 44.3, 32.1, 42.4 );
        ((GeneralPath)shape).lineTo( 32.1, 33.0 );
        ((GeneralPath)shape).curveTo( 32.1, 32.4, 32.6, 31.9, 33.2, 31.9 );
        ((GeneralPath)shape).lineTo( 42.6, 31.9 );
        ((GeneralPath)shape).curveTo( 43.2, 31.9, 43.7, 32.4, 43.7, 33.0 );
        ((GeneralPath)shape).lineTo( 43.7, 42.4 );
        ((GeneralPath)shape).curveTo( 43.7, 44.3, 45.3, 45.9, 47.2, 45.9 );
        ((GeneralPath)shape).lineTo( 56.6, 45.9 );
        ((GeneralPath)shape).curveTo( 58.5, 45.9, 60.1, 44.3, 60.1, 42.4 );
        ((GeneralPath)shape).lineTo( 60.1, 33.0 );
        ((GeneralPath)shape).curveTo( 60.1, 32.4, 60.6, 31.9, 61.2, 31.9 );
        ((GeneralPath)shape).lineTo( 69.2, 31.9 );
        ((GeneralPath)shape).curveTo( 69.8, 31.9, 70.3, 32.4, 70.3, 33.0 );
        ((GeneralPath)shape).lineTo( 70.3, 44.6 );
        ((GeneralPath)shape).curveTo( 70.3, 45.3, 70.8, 45.8, 71.5, 45.8 );
        ((GeneralPath)shape).curveTo( 72.2, 45.8, 72.7, 45.3, 72.7, 44.7 );
        ((GeneralPath)shape).lineTo( 72.7, 33.0 );
        ((GeneralPath)shape).curveTo( 72.7, 31.1, 71.1, 29.5, 69.2, 29.5 );
        ((GeneralPath)shape).lineTo( 61.2, 29.5 );
        ((GeneralPath)shape).curveTo( 59.3, 29.5, 57.7, 31.1, 57.7, 33.0 );
        ((GeneralPath)shape).lineTo( 57.7, 42.4 );
        ((GeneralPath)shape).curveTo( 57.7, 43.0, 57.2, 43.5, 56.6, 43.5 );
        ((GeneralPath)shape).lineTo( 47.2, 43.5 );
        ((GeneralPath)shape).curveTo( 46.6, 43.5, 46.1, 43.0, 46.1, 42.4 );
        ((GeneralPath)shape).lineTo( 46.1, 33.0 );
        ((GeneralPath)shape).curveTo( 46.1, 31.1, 44.5, 29.5, 42.6, 29.5 );
        ((GeneralPath)shape).lineTo( 33.2, 29.5 );
        ((GeneralPath)shape).closePath();
        ((GeneralPath)shape).moveTo( 17.7, 56.4 );
        ((GeneralPath)shape).curveTo( 15.8, 56.4, 14.2, 58.0, 14.2, 59.9 );
        ((GeneralPath)shape).lineTo( 14.2, 69.3 );
        ((GeneralPath)shape).curveTo( 14.2, 69.9, 13.7, 70.4, 13.1, 70.4 );
        ((GeneralPath)shape).lineTo( 1.299, 70.4 );
        ((GeneralPath)shape).curveTo( 0.5988, 70.4, 0.09961, 70.9, 0.09961, 71.6 );
        ((GeneralPath)shape).curveTo( 0.09961, 72.3, 0.5988, 72.8, 1.299, 72.8 );
        ((GeneralPath)shape).lineTo( 13.0, 72.8 );
        ((GeneralPath)shape).curveTo( 14.9, 72.8, 16.5, 71.2, 16.5, 69.3 );
        ((GeneralPath)shape).lineTo( 16.5, 59.9 );
        ((GeneralPath)shape).curveTo( 16.5, 59.3, 17.0, 58.8, 17.6, 58.8 );
        ((GeneralPath)shape).lineTo( 27.0, 58.8 );
        ((GeneralPath)shape).curveTo( 27.6, 58.8, 28.1, 59.3, 28.1, 59.9 );
        ((GeneralPath)shape).lineTo( 28.1, 69.3 );
        ((GeneralPath)shape).curveTo( 28.1, 71.2, 29.7, 72.8, 31.6, 72.8 );
        ((GeneralPath)shape).lineTo( 41.0, 72.8 );
        ((GeneralPath)shape).curveTo( 42.9, 72.8, 44.5, 71.2, 44.5, 69.3 );
        ((GeneralPath)shape).lineTo( 44.5, 59.9 );
        ((GeneralPath)shape).curveTo( 44.5, 59.3, 45.0, 58.8, 45.6, 58.8 );
        ((GeneralPath)shape).lineTo( 55.0, 58.8 );
        ((GeneralPath)shape).curveTo( 55.6, 58.8, 56.1, 59.3, 56.1, 59.9 );
        ((GeneralPath)shape).lineTo( 56.1, 69.3 );
        ((GeneralPath)shape).curveTo( 56.1, 71.2, 57.7, 72.8, 59.6, 72.8 );
        ((GeneralPath)shape).lineTo( 71.3, 72.8 );
        ((GeneralPath)shape).curveTo( 71.9, 72.8, 72.6, 72.3, 72.6, 71.6 );
        ((GeneralPath)shape).curveTo( 72.6, 70.9, 72.1, 70.4, 71.4, 70.4 );
        ((GeneralPath)shape).lineTo( 59.7, 70.4 );
        ((GeneralPath)shape).curveTo( 59.1, 70.4, 58.6, 69.9, 58.6, 69.3 );
        ((GeneralPath)shape).lineTo( 58.6, 59.9 );
        ((GeneralPath)shape).curveTo( 58.6, 58.0, 57.0, 56.4, 55.1, 56.4 );
        ((GeneralPath)shape).lineTo( 45.7, 56.4 );
        ((GeneralPath)shape).curveTo( 43.8, 56.4, 42.2, 58.0, 42.2, 59.9 );
        ((GeneralPath)shape).lineTo( 42.2, 69.3 );
        ((GeneralPath)shape).curveTo( 42.2, 69.9, 41.7, 70.4, 41.1, 70.4 );
        ((GeneralPath)shape).lineTo( 31.7, 70.4 );
        ((GeneralPath)shape).curveTo( 31.1, 70.4, 30.6, 69.9, 30.6, 69.3 );
        ((GeneralPath)shape).lineTo( 30.6, 59.9 );
        ((GeneralPath)shape).curveTo( 30.6, 58.0, 29.0, 56.4, 27.1, 56.4 );
        ((GeneralPath)shape).lineTo( 17.7, 56.4 );
        ((GeneralPath)shape).closePath();
        // The fill uses the path's default non-zero winding rule; since the three subpaths occupy
        // separate vertical bands, none overlaps another.
        g.setPaint( color );
        g.fill( shape );
    }
}
