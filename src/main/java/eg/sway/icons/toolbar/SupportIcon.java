/*
 * Draws a stroked vector outline in the host component's foreground colour as a fixed-size square
 * Swing Icon. paintIcon renders the path once into a cached transparent ARGB image, scaled from a
 * 34-unit design grid to the icon size, and re-renders only when the foreground RGB value differs
 * from the cached one; otherwise each call just copies the image.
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
 * Support Icon
 */
public class SupportIcon implements Icon
{
    private int size;
    /**
     * ARGB of the colour last rendered; opaque white at start, but the null image still forces the
     * first render.
     */
    private int colorRgb;
    /**
     * Line width in design units, scaled with the drawing, so at size 17 a width of 1.0 shows as
     * 0.5 pixel.
     */
    private float strokeWidth;
    /**
     * Cached rendering, null until the first paint and replaced on each colour change.
     */
    private BufferedImage image;

    public SupportIcon()
    {
        this(34, 1.0f);
    }

    public SupportIcon(int size, float strokeWidth)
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

        // getRGB includes alpha, so a transparency change alone also re-renders; size is fixed
        // after construction and is not part of the check.
        if(color.getRGB() != colorRgb
                || image == null)
        {
            colorRgb = color.getRGB();

            // The fresh ARGB image is fully transparent, so only the stroked lines cover the
            // component behind. A size of zero or less makes this constructor throw
            // IllegalArgumentException.
            image = new BufferedImage(getIconWidth(),
                    getIconHeight(), BufferedImage.TYPE_INT_ARGB);

            // Design coordinates assume a 34-unit square: size 34 gives 1.0, size 68 gives 2.0,
            // doubling both positions and line width.
            double coef = ((double) size) / 34d;

            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.scale(coef, coef);

            // paint must run after scale so the path constants and stroke width are both
            // interpreted in design units.
            paint(g2d, color, strokeWidth);

            g2d.dispose();
        }

        g.drawImage(image, x, y, null);
    }

    /**
     * Strokes the path with round caps; no closePath is used, so both subpaths stay open and each
     * has two free ends.
     */
    private static void paint(
            Graphics2D g,
            Color c,
            float strokeWidth)
    {
        // The first subpath runs from (19.6, 11.5) to (3.5, 15.0); the moveTo to (23.8, 9.8) lifts
        // the pen, so no segment joins it to the second subpath.
        Shape shape = new GeneralPath();
        ((GeneralPath) shape)
                .moveTo(19.6, 11.499998);
        ((GeneralPath) shape)
                .curveTo(19.1, 10.799998, 18.1, 10.099998, 16.4, 10.099998);
        ((GeneralPath) shape).curveTo(12.599999, 10.099998,
                9.5, 12.999998, 9.5, 12.999998);
        ((GeneralPath) shape).curveTo(9.5, 12.999998,
                8.8, 11.999998, 9.4, 10.899998);
        ((GeneralPath) shape).curveTo(9.9, 9.999997,
                10.599999, 9.199997, 10.599999, 9.199997);
        ((GeneralPath) shape).curveTo(10.599999, 9.199997,
                8.9, 9.099997, 6.5999994, 10.699997);
        ((GeneralPath) shape).curveTo(4.799999, 11.899997,
                3.4999995, 13.099997, 3.4999995, 13.099997);
        ((GeneralPath) shape).lineTo(3.4999995, 12.799996);
        ((GeneralPath) shape)
                .curveTo(3.7, 7.4999976, 5.8, 3.2999978, 12.0, 3.2999978);
        ((GeneralPath) shape).lineTo(12.2, 3.2999978);
        ((GeneralPath) shape).curveTo(18.8, 3.2999978,
                20.8, 7.9999976, 20.8, 13.799997);
        ((GeneralPath) shape).curveTo(20.8, 19.6, 15.599999, 24.2,
                12.199999, 24.2);
        ((GeneralPath) shape).lineTo(12.0, 24.2);
        ((GeneralPath) shape).curveTo(8.9, 24.2, 4.2, 20.2,
                3.5, 14.999998);
        ((GeneralPath) shape).moveTo(23.8, 9.799997);
        ((GeneralPath) shape)
                .curveTo(24.199999, 9.999997, 24.5, 10.399998, 24.5, 10.799997);
        ((GeneralPath) shape).lineTo(24.5, 16.199997);
        ((GeneralPath) shape)
                .curveTo(24.5, 16.799997, 24.0, 17.299997, 23.3, 17.299997);
        ((GeneralPath) shape).lineTo(22.699999, 17.299997);
        ((GeneralPath) shape).lineTo(22.599998, 17.299997);
        ((GeneralPath) shape).lineTo(22.599998, 16.999998);
        ((GeneralPath) shape).lineTo(22.599998, 9.899998);
        ((GeneralPath) shape)
                .curveTo(22.599998, 4.8999977, 18.499998, 0.8999977,
                        13.399999, 0.8999977);
        ((GeneralPath) shape).lineTo(11.399999, 0.8999977);
        ((GeneralPath) shape).curveTo(6.3999987, 0.8999977,
                2.3999987, 4.799998, 2.1999989, 9.5999975);
        ((GeneralPath) shape).lineTo(1.8, 9.5999975);
        ((GeneralPath) shape).lineTo(1.7, 9.5999975);
        ((GeneralPath) shape).curveTo(1.1, 9.5999975, 0.5, 10.0999975,
                0.5, 10.699998);
        ((GeneralPath) shape)
                .lineTo(0.5, 16.099998);
        ((GeneralPath) shape)
                .curveTo(0.5, 16.699999, 1.0, 17.199999, 1.7, 17.199999);
        ((GeneralPath) shape).lineTo(1.9000001, 17.199999);
        ((GeneralPath) shape).lineTo(2.3000002, 17.199999);
        ((GeneralPath) shape)
                .lineTo(2.3000002, 18.599998);
        ((GeneralPath) shape)
                .curveTo(2.3000002, 23.100002, 5.6000004, 26.800001,
                        10.0, 27.500002);
        ((GeneralPath) shape).lineTo(10.0, 27.500002);
        ((GeneralPath) shape)
                .curveTo(10.1, 28.100002, 10.6, 28.500002, 11.2, 28.500002);
        ((GeneralPath) shape).lineTo(13.7, 28.500002);
        ((GeneralPath) shape).curveTo(14.4, 28.500002,
                14.9, 28.000002, 14.9, 27.300001);
        ((GeneralPath) shape).lineTo(14.9, 26.6);
        ((GeneralPath) shape).curveTo(14.9, 25.9,
                14.4, 25.4, 13.7, 25.4);
        ((GeneralPath) shape).lineTo(11.2, 25.4);
        ((GeneralPath) shape).curveTo(10.7, 25.4,
                10.2, 25.699999, 10.099999, 26.199999);

        g.setPaint(c);
        // With the default width of 1.0 at size 34, the vertical segment at x 0.5 has its outer
        // edge at 0.5 minus half of 1.0, which is 0, so the line just reaches the image's left
        // edge. The miter limit of 10 keeps corners pointed until the miter length reaches ten
        // times the line width.
        g.setStroke(new BasicStroke(strokeWidth,
                BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_MITER,
                10.0f));
        // Only the outline is coloured; the enclosed area stays transparent.
        g.draw(shape);
    }
}
