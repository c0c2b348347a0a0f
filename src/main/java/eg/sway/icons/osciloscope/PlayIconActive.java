/*
 * Paints a filled play triangle in the theme's green control colour. The drawing is cached in an
 * ARGB image and redrawn only when that colour changes.
 */
package eg.sway.icons.osciloscope;

import eg.plaf.subway.SwayLookAndFeel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class PlayIconActive implements Icon {

    /**
     * rgbCur is the packed colour the cached image was drawn with. The null-image check, not its
     * starting value, makes the first paint draw.
     */
    private int width, height, rgbCur = 0;
    private BufferedImage image;

    public PlayIconActive() {
        this(24, 24);
    }

    public PlayIconActive(int width, int height) {
        this.width = width;
        this.height = height;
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
        int rgb = SwayLookAndFeel.getControlGreen().getRGB();
        // Comparing packed ARGB ints catches a theme switch, which triggers a redraw on the next
        // paint.
        if (rgbCur != rgb || image == null) {
            rgbCur = rgb;
            image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);

            // Uses a 24-unit design grid with uniform scale: 48 by 48 gives 2.0, and 48 by 24
            // gives 1.0.
            double coef = Math.min(width / 24.0, height / 24.0);
            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.scale(coef, coef);

            paint(g2d, new Color(rgbCur));
            g2d.dispose();
        }
        g.drawImage(image, x, y, null);
    }

    // filled, rounded form of the PlayIcon triangle
    private static void paint(Graphics2D g, Color paint) {
        GeneralPath shape = new GeneralPath();
        shape.moveTo(1.0, 1.0);
        shape.lineTo(22.4, 11.7);
        shape.lineTo(1.0, 22.4);
        shape.closePath();
        g.setPaint(paint);
        // Stroking the filled path with a 2-unit round-joined pen rounds the corners and grows the
        // triangle by one unit outward. The 1.0 inset from the grid edge leaves room for that
        // growth.
        g.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g.fill(shape);
        g.draw(shape);
    }
}
