/*
 * Paints a filled vector outline in the host component's foreground colour as a fixed-size square
 * Swing Icon. paintIcon renders the path once into a cached transparent ARGB image, scaling from a
 * 34-unit design grid to the icon size, then copies that image to the target Graphics on every
 * call. The image is rebuilt only when the component's foreground RGB value differs from the one
 * last rendered, so a repaint with an unchanged colour is one image copy.
 */
package eg.sway.icons.toolbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

/**
 * Rate Icon
 */
public class RateIcon implements Icon
{
    /**
     * Edge length in pixels for both width and height; it also sets the drawing scale and the size
     * of the cached image.
     */
    private int size;
    /**
     * ARGB value of the colour the cached image was rendered with, compared with the foreground on
     * each paint to decide whether to re-render.
     */
    private int colorRgb;
    private float strokeWidth;
    /**
     * Rendered icon, null until the first paint and replaced whenever the foreground colour
     * changes.
     */
    private BufferedImage image;

    public RateIcon()
    {
        // 34 matches the design grid used by paint, so the default scale factor is exactly 1.0.
        this(34, 1.0f);
    }

    public RateIcon(int size, float strokeWidth)
    {
        this.size = size;
        this.strokeWidth = strokeWidth;

        // Starts at opaque white; since image is still null, the first paint renders even when the
        // foreground is opaque white.
        colorRgb = 0xFFFFFFFF;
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
    public void paintIcon(
            Component c,
            Graphics g,
            int x, int y)
    {
        Color color = c.getForeground();

        // getRGB includes alpha, so a change in transparency alone also re-renders; size cannot
        // change after construction, so it is not checked.
        if(color.getRGB() != colorRgb
                || image == null)
        {
            colorRgb = color.getRGB();

            // A new TYPE_INT_ARGB image starts fully transparent, so only the shape covers what
            // lies behind. A size of zero or less makes this constructor throw
            // IllegalArgumentException.
            image = new BufferedImage(getIconWidth(),
                    getIconHeight(), BufferedImage.TYPE_INT_ARGB);

            // Maps design units to pixels: for size 17 coef is 0.5, so the path point at x 29.52
            // lands near pixel 14.76.
            double coef = ((double) size) / 34d;

            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            // Scaling before paint lets the path constants stay in design units.
            g2d.scale(coef, coef);

            paint(g2d, color, strokeWidth);

            g2d.dispose();
        }

        // A BufferedImage is already fully loaded, so no image observer is needed.
        g.drawImage(image, x, y, null);
    }

    /**
     * Builds one closed outline from line and cubic Bezier segments in design coordinates,
     * spanning roughly x 0 to 30 and y 0 to 29 of the 34-unit grid.
     */
    private static void paint(Graphics2D g, Color c, float strokeWidth)
    {
        Shape shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(14.82, 0.0);
        ((GeneralPath) shape)
                .curveTo(13.92, 0.0, 13.22, 0.60039, 12.92, 1.4004);
        ((GeneralPath) shape).lineTo(10.619, 8.5996);
        ((GeneralPath) shape)
                .curveTo(10.519, 9.0996, 10.12, 9.4004, 9.6152, 9.4004);
        ((GeneralPath) shape).lineTo(2.0156, 9.4004);
        ((GeneralPath) shape)
                .curveTo(1.1156, 9.4004, 0.41483, 10.001, 0.11523, 10.801);
        ((GeneralPath) shape)
                .curveTo(-0.18477, 11.601, 0.11681, 12.5, 0.81641, 13.0);
        ((GeneralPath) shape).lineTo(6.916, 17.5);
        ((GeneralPath) shape)
                .curveTo(7.316, 17.8, 7.4145, 18.199, 7.3145, 18.699);
        ((GeneralPath) shape).lineTo(6.6152, 20.9);
        ((GeneralPath) shape)
                .curveTo(6.5152, 21.2, 6.716, 21.4, 6.916, 21.5);
        ((GeneralPath) shape)
                .curveTo(7.216, 21.6, 7.4156, 21.399, 7.5156, 21.199);
        ((GeneralPath) shape).lineTo(8.2148, 19.0);
        ((GeneralPath) shape)
                .curveTo(8.5148, 18.2, 8.2156, 17.301, 7.5156, 16.801);
        ((GeneralPath) shape).lineTo(1.416, 12.301);
        ((GeneralPath) shape)
                .curveTo(0.91627, 12.001, 0.91587, 11.5, 1.0156, 11.1);
        ((GeneralPath) shape)
                .curveTo(1.1156, 10.7, 1.4156, 10.301, 2.0156, 10.301);
        ((GeneralPath) shape).lineTo(9.6152, 10.301);
        ((GeneralPath) shape)
                .curveTo(10.52, 10.301, 11.22, 9.7004, 11.52, 8.9004);
        ((GeneralPath) shape).lineTo(13.82, 1.6992);
        ((GeneralPath) shape)
                .curveTo(13.92, 1.0992, 14.52, 0.90039, 14.82, 0.90039);
        ((GeneralPath) shape)
                .curveTo(15.12, 0.90039, 15.62, 1.0992, 15.82, 1.6992);
        ((GeneralPath) shape).lineTo(18.119, 8.9004);
        ((GeneralPath) shape)
                .curveTo(18.419, 9.7004, 19.12, 10.301, 20.02, 10.301);
        ((GeneralPath) shape).lineTo(27.619, 10.301);
        ((GeneralPath) shape)
                .curveTo(28.119, 10.301, 28.519, 10.7, 28.619, 11.1);
        ((GeneralPath) shape)
                .curveTo(28.719, 11.4, 28.721, 12.001, 28.221, 12.301);
        ((GeneralPath) shape).lineTo(22.119, 16.801);
        ((GeneralPath) shape)
                .curveTo(21.419, 17.301, 21.12, 18.2, 21.42, 19.0);
        ((GeneralPath) shape).lineTo(23.721, 26.199);
        ((GeneralPath) shape)
                .curveTo(23.921, 26.699, 23.62, 27.2, 23.32, 27.4);
        ((GeneralPath) shape)
                .curveTo(23.02, 27.6, 22.52, 27.7, 22.02, 27.4);
        ((GeneralPath) shape).lineTo(15.92, 22.9);
        ((GeneralPath) shape)
                .curveTo(15.22, 22.4, 14.319, 22.4, 13.619, 22.9);
        ((GeneralPath) shape).lineTo(7.5156, 27.4);
        ((GeneralPath) shape)
                .curveTo(7.0156, 27.7, 6.5148, 27.6, 6.2148, 27.4);
        ((GeneralPath) shape)
                .curveTo(5.9148, 27.2, 5.6145, 26.799, 5.8145, 26.199);
        ((GeneralPath) shape).lineTo(6.416, 24.4);
        ((GeneralPath) shape)
                .curveTo(6.516, 24.1, 6.3152, 23.901, 6.1152, 23.801);
        ((GeneralPath) shape)
                .curveTo(5.8152, 23.701, 5.6156, 23.9, 5.5156, 24.1);
        ((GeneralPath) shape).lineTo(4.916, 25.9);
        ((GeneralPath) shape)
                .curveTo(4.616, 26.7, 4.9152, 27.6, 5.6152, 28.1);
        ((GeneralPath) shape)
                .curveTo(6.3152, 28.6, 7.216, 28.6, 7.916, 28.1);
        ((GeneralPath) shape).lineTo(14.02, 23.6);
        ((GeneralPath) shape)
                .curveTo(14.42, 23.3, 14.92, 23.3, 15.32, 23.6);
        ((GeneralPath) shape).lineTo(21.42, 28.1);
        ((GeneralPath) shape)
                .curveTo(21.82, 28.4, 22.219, 28.5, 22.619, 28.5);
        ((GeneralPath) shape)
                .curveTo(23.019, 28.5, 23.42, 28.4, 23.92, 28.1);
        ((GeneralPath) shape)
                .curveTo(24.62, 27.6, 24.919, 26.7, 24.619, 25.9);
        ((GeneralPath) shape).lineTo(22.32, 18.699);
        ((GeneralPath) shape)
                .curveTo(22.22, 18.299, 22.321, 17.8, 22.721, 17.5);
        ((GeneralPath) shape).lineTo(28.82, 13.0);
        ((GeneralPath) shape)
                .curveTo(29.52, 12.5, 29.82, 11.601, 29.52, 10.801);
        ((GeneralPath) shape)
                .curveTo(29.22, 9.9008, 28.519, 9.4004, 27.619, 9.4004);
        ((GeneralPath) shape).lineTo(20.02, 9.4004);
        ((GeneralPath) shape)
                .curveTo(19.62, 9.4004, 19.12, 9.0996, 19.02, 8.5996);
        ((GeneralPath) shape).lineTo(16.721, 1.4004);
        ((GeneralPath) shape)
                .curveTo(16.421, 0.50039, 15.72, -2.9606e-16, 14.82, 0.0);
        ((GeneralPath) shape).closePath();

        g.setPaint(c);
        // Filled rather than stroked, using GeneralPath's default non-zero winding rule.
        g.fill(shape);
    }
}
