/*
 * Draws a stroked vector outline in the host component's foreground colour as a fixed-size square
 * Swing Icon. paintIcon renders the path once into a cached transparent ARGB image scaled from a
 * 34-unit design grid, re-renders only when the foreground RGB value changes, and otherwise just
 * copies the cached image.
 */
package eg.sway.icons.toolbar;

import java.awt.BasicStroke;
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
 * Service Icon
 */
public class ServiceIcon implements Icon
{
    private int size;
    /**
     * Foreground ARGB the cached image was drawn with; it starts as opaque white, but the null
     * image still forces the first render.
     */
    private int colorRgb;
    /**
     * Line width in design units; because the graphics are scaled before drawing, the on-screen
     * width is strokeWidth times size/34.
     */
    private float strokeWidth;
    private BufferedImage image;

    public ServiceIcon()
    {
        this(34, 1.0f);
    }

    public ServiceIcon(int size, float strokeWidth)
    {
        this.size = size;
        this.strokeWidth = strokeWidth;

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

        // Any change in the foreground's RGB or alpha re-renders; the size is fixed, so it is not
        // checked.
        if(color.getRGB() != colorRgb
                || image == null)
        {
            colorRgb = color.getRGB();

            image = new BufferedImage(getIconWidth(),
                    getIconHeight(), BufferedImage.TYPE_INT_ARGB);

            // For size 34 coef is 1.0; at size 17 a stroke of 1.0 comes out 0.5 pixel wide, since
            // the scale also applies to line width.
            double coef = ((double) size) / 34d;

            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.scale(coef, coef);

            paint(g2d, color, strokeWidth);

            g2d.dispose();
        }

        // The cached image is drawn as-is; no observer is needed because a BufferedImage is fully
        // loaded.
        g.drawImage(image, x, y, null);
    }

    private static void paint(
            Graphics2D g,
            Color c,
            float strokeWidth)
    {
        // The first subpath starts at (16.27, 6.86) and is never closed, so both its ends get
        // round caps; the later moveTo to (17.21, 16.1) starts a second subpath, and closePath
        // closes only that one.
        Shape shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(16.269999, 6.8599997);
        ((GeneralPath) shape)
                .curveTo(15.382605, 7.233718, 14.80952, 8.10718, 14.819999,
                        9.07);
        ((GeneralPath) shape).curveTo(15.012672, 12.037743, 19.377325,
                12.037743, 19.57, 9.07);
        ((GeneralPath) shape).curveTo(19.569235, 8.90874, 19.55249, 8.747954,
                19.52, 8.59);
        ((GeneralPath) shape).lineTo(19.33, 8.150001);
        ((GeneralPath) shape).lineTo(16.7, 2.0100007);
        ((GeneralPath) shape).lineTo(16.7, 2.0100007);
        ((GeneralPath) shape).curveTo(16.561691, 1.6814092, 16.82526, 1.3244932,
                17.18, 1.3600007);
        ((GeneralPath) shape).curveTo(26.985577, 2.5355785, 32.926373,
                12.671717, 28.5, 21.5);
        ((GeneralPath) shape).lineTo(30.5, 30.5);
        ((GeneralPath) shape).lineTo(21.5, 28.5);
        ((GeneralPath) shape).curveTo(13.743823, 32.426987, 4.7593503,
                28.273651, 2.0000114, 20.029549);
        ((GeneralPath) shape).curveTo(-0.7593277, 11.785444, 4.4426203,
                3.0132325, 12.999998, 1.4799997);
        ((GeneralPath) shape).moveTo(17.209997, 16.1);
        ((GeneralPath) shape)
                .curveTo(17.497719, 15.198489, 16.959839, 14.242257, 16.039997,
                        14.02);
        ((GeneralPath) shape)
                .curveTo(14.686035, 13.76643, 13.333375, 14.467503, 12.759997,
                        15.72);
        ((GeneralPath) shape).curveTo(12.579997, 16.220001, 12.669997, 16.66,
                13.199997, 16.85);
        ((GeneralPath) shape).curveTo(13.729997, 17.04, 13.809997, 17.390001,
                13.669997, 17.85);
        ((GeneralPath) shape)
                .curveTo(13.3499975, 18.94, 13.029997, 20.04, 12.729998,
                        21.130001);
        ((GeneralPath) shape).curveTo(12.509997, 21.890001, 12.309998,
                22.650002, 12.169997, 23.130001);
        ((GeneralPath) shape).curveTo(12.056404, 23.89965, 12.49919, 24.643196,
                13.229998, 24.910002);
        ((GeneralPath) shape)
                .curveTo(14.64879, 25.261448, 16.114359, 24.539225, 16.699997,
                        23.2);
        ((GeneralPath) shape).curveTo(16.913334, 22.780924, 16.698696, 22.270638,
                16.249996, 22.130001);
        ((GeneralPath) shape).curveTo(15.659996, 21.920002, 15.639997,
                21.560001, 15.789996, 21.050001);
        ((GeneralPath) shape).curveTo(16.283329, 19.43, 16.756662, 17.78,
                17.209995, 16.100002);
        ((GeneralPath) shape).closePath();

        g.setPaint(c);
        // JOIN_MITER with a miter limit of 4 keeps corners pointed unless the miter length would
        // exceed four times the line width, in which case the corner is beveled.
        g.setStroke(new BasicStroke(strokeWidth,
                BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_MITER,
                4.0f));
        // draw strokes centred on the path, so half the line width falls outside the given
        // coordinates.
        g.draw(shape);
    }
}
