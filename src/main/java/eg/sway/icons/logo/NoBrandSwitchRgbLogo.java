/*
 * Paints a fixed vector outline with one inner closed subpath, filled in a caller-chosen color, as
 * a square Swing icon that is size pixels on a side. The first paintIcon call rasterizes the path
 * into a private ARGB image scaled from the path's 39-unit grid, and each call then copies that
 * image to the requested spot. Size and color are set only in the constructors, so the cached
 * image never goes out of step with them.
 */
package eg.sway.icons.logo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class NoBrandSwitchRgbLogo implements Icon {

    private int size;
    private Color color;

    /**
     * Null until the first paint and never rebuilt afterwards.
     */
    private BufferedImage image;

    public NoBrandSwitchRgbLogo() {
        // 39 matches the path's grid, giving a scale factor of exactly 1.0.
        this(39, Color.BLACK);
    }

    public NoBrandSwitchRgbLogo(int size, Color color) {
        this.size = size;
        this.color = color;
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
        // Rendered once into a cached image, then reused on every paint
        if (image == null) {
            // Needs a positive size, because BufferedImage rejects a zero or negative width or
            // height; a new ARGB image starts fully transparent.
            image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);

            // The path is drawn on a 39x39 grid
            double coef = size / 39.0;

            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Size 78 gives a factor of 2.0, so the point 19.5 lands at pixel 39; dividing by 39.0
            // keeps size 20 at about 0.513 instead of truncating it to 0.
            g2d.scale(coef, coef);

            paint(g2d, color);

            g2d.dispose();
        }
        g.drawImage(image, x, y, null);
    }

    private static void paint(Graphics2D g, Color color) {
        // Under GeneralPath's default non-zero winding rule, the second subpath shows as a gap
        // only if it is wound opposite to the outline.
        Shape shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(19.501953, 1.9140625);
        ((GeneralPath) shape).curveTo(18.449368, 1.9231524, 17.44235, 2.343916, 16.697266, 3.0859375);
        ((GeneralPath) shape).lineTo(3.0703125, 16.636719);
        ((GeneralPath) shape).curveTo(1.4724257, 18.207964, 1.4724257, 20.780317, 3.0703125, 22.351562);
        ((GeneralPath) shape).lineTo(16.697266, 35.890625);
        ((GeneralPath) shape).curveTo(18.268723, 37.46681, 20.825027, 37.46681, 22.396484, 35.890625);
        ((GeneralPath) shape).lineTo(35.98242, 22.351562);
        ((GeneralPath) shape).curveTo(37.580307, 20.780317, 37.580307, 18.207964, 35.98242, 16.636719);
        ((GeneralPath) shape).lineTo(22.345703, 3.0859375);
        ((GeneralPath) shape).curveTo(21.591017, 2.3344328, 20.568087, 1.9128956, 19.501953, 1.9140625);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(19.5, 15.263672);
        ((GeneralPath) shape).curveTo(19.83019, 15.263672, 20.158873, 15.389652, 20.41211, 15.640625);
        ((GeneralPath) shape).lineTo(23.365234, 18.59375);
        ((GeneralPath) shape).curveTo(23.860792, 19.094824, 23.860792, 19.90127, 23.365234, 20.402344);
        ((GeneralPath) shape).lineTo(20.419922, 23.34375);
        ((GeneralPath) shape).curveTo(20.179785, 23.59211, 19.847109, 23.73415, 19.5, 23.736328);
        ((GeneralPath) shape).curveTo(19.155073, 23.736328, 18.826077, 23.58993, 18.585938, 23.34375);
        ((GeneralPath) shape).lineTo(15.636719, 20.402344);
        ((GeneralPath) shape).curveTo(15.140286, 19.90127, 15.140286, 19.094824, 15.636719, 18.59375);
        ((GeneralPath) shape).lineTo(18.585938, 15.640625);
        ((GeneralPath) shape).curveTo(18.839174, 15.389652, 19.16981, 15.263672, 19.5, 15.263672);
        ((GeneralPath) shape).closePath();

        g.setPaint(color);
        g.fill(shape);
    }
}
