/*
 * Paints a 25×25 square outline with a gap in its top edge as a Swing icon, in the host
 * component's current foreground colour. The rendering is cached in an ARGB image. paintIcon
 * rebuilds it only when that colour's RGB value changes or no image exists yet, so the constructor
 * colour never reaches the output.
 */
package eg.sway.icons.osciloscope;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.swing.Icon;

public class StopIcon implements Icon {

    private int width, height;
    private int rgbCur;
    private BufferedImage image;

    public StopIcon() {
        this(25, 25, new Color(0x372e5e));
    }

    public StopIcon(Color color) {
        this(25, 25, color);
    }

    public StopIcon(int width, int height, Color color) {
        this.width = width;
        this.height = height;
        this.rgbCur = color.getRGB();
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
        // c and its foreground must be non-null, because getRGB is called on them directly.
        int rgb = (c.getForeground()).getRGB();
        if (rgbCur != rgb || image == null) {
            rgbCur = rgb;
            image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);

            double coef = Math.min((double) width / (double) 25, (double) height / (double) 25);
            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.scale(coef, coef);

            // Color(int) makes an opaque colour, dropping any alpha in the foreground.
            paint(g2d, new Color(rgb));
            g2d.dispose();
        }
        g.drawImage(image, x, y, null);
    }

    private static void paint(Graphics2D g, Color paint) {
        // The incoming transform, which carries the scale from paintIcon, is pushed here so it can
        // be restored after drawing. The matrix applied next is the identity, so it leaves that
        // scale unchanged.
        LinkedList ltransform = new LinkedList();
        ltransform.push(g.getTransform());
        g.transform(new AffineTransform(1,0,0,1,0,0));

        Shape shape = null;
        // A single contour traces both edges of a band 2 units wide. The outer corners are rounded
        // with radius 2, the inner corners are square at (2, 2) and (22.61, 22.61), and rounded
        // caps sit on either side of a top-edge gap from x ≈ 15.8 to 18.3.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(22.59,24.609997);
        ((GeneralPath) shape).lineTo(2.0,24.609997);
        ((GeneralPath) shape).curveTo(0.8954305,24.609997,2.220446E-16,23.714567,0.0,22.609997);
        ((GeneralPath) shape).lineTo(0.0,2.0);
        ((GeneralPath) shape).curveTo(0.0,0.8954305,0.8954305,2.220446E-16,2.0,0.0);
        ((GeneralPath) shape).lineTo(14.82,0.0);
        ((GeneralPath) shape).curveTo(15.372285,0.0,15.82,0.44771525,15.82,1.0);
        ((GeneralPath) shape).curveTo(15.82,1.5522847,15.372285,2.0,14.82,2.0);
        ((GeneralPath) shape).lineTo(2.0,2.0);
        ((GeneralPath) shape).lineTo(2.0,22.609997);
        ((GeneralPath) shape).lineTo(22.61,22.609997);
        ((GeneralPath) shape).lineTo(22.61,2.0);
        ((GeneralPath) shape).lineTo(19.33,2.0);
        ((GeneralPath) shape).curveTo(18.777716,2.0,18.33,1.5522847,18.33,1.0);
        ((GeneralPath) shape).curveTo(18.33,0.44771525,18.777716,1.110223E-16,19.33,0.0);
        ((GeneralPath) shape).lineTo(22.59,0.0);
        ((GeneralPath) shape).curveTo(23.69457,0.0,24.59,0.8954305,24.59,2.0);
        ((GeneralPath) shape).lineTo(24.59,22.589996);
        ((GeneralPath) shape).curveTo(24.595339,23.123886,24.386986,23.637747,24.011332,24.017157);
        ((GeneralPath) shape).curveTo(23.63568,24.396566,23.123917,24.610023,22.59,24.609997);
        ((GeneralPath) shape).closePath();
        g.setPaint(paint);
        g.fill(shape);        
        // Restores the transform saved at the start, so g keeps the scale it was given.
        g.setTransform((AffineTransform) ltransform.pop());
    }
}
