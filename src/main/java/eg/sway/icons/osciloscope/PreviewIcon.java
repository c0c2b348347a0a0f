/*
 * Paints an eye in the foreground colour of the component it is painted on, cached in an image
 * that is redrawn when that colour changes. The package-level paint is shared: PreviewIconActive
 * calls it with pFilled true to get a solid eye with a see-through pupil.
 */
package eg.sway.icons.osciloscope;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class PreviewIcon implements Icon {

    private int width, height;
    private int rgbCur;
    private BufferedImage image;

    public PreviewIcon() {
        this(25, 25, new Color(0x372e5e));
    }

    public PreviewIcon(Color color) {
        this(25, 25, color);
    }

    public PreviewIcon(int width, int height, Color color) {
        this.width = width;
        this.height = height;
        // The constructor colour only seeds the cache key. The drawn colour always comes from
        // c.getForeground() in paintIcon.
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
        // c and its foreground must be non-null, otherwise this throws a NullPointerException.
        int rgb = (c.getForeground()).getRGB();
        if (rgbCur != rgb || image == null) {
            rgbCur = rgb;
            image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);

            // Uniform scale from the 25-unit grid: 50 by 30 gives min(2.0, 1.2) = 1.2.
            double coef = Math.min((double) width / (double) 25, (double) height / (double) 25);
            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.scale(coef, coef);

            paint(g2d, new Color(rgb), false);
            g2d.dispose();
        }
        g.drawImage(image, x, y, null);
    }

    /** eye: outline (pFilled false) or filled with the pupil left out (pFilled true) */
    static void paint(Graphics2D g, Color paint, boolean pFilled) {
        GeneralPath eye = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        eye.moveTo(1.0, 12.5);
        // Two quadratic curves from corner (1, 12.5) to corner (24, 12.5) form the lids. Their
        // control points at y -1.5 and 26.5 put the lid peaks halfway there, at y 5.5 and 19.5.
        eye.quadTo(12.5, -1.5, 24.0, 12.5);
        eye.quadTo(12.5, 26.5, 1.0, 12.5);
        eye.closePath();
        Ellipse2D pupil = new Ellipse2D.Double(8.5, 8.5, 8.0, 8.0);
        g.setPaint(paint);
        g.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        // Even-odd winding makes the appended pupil a hole, so the filled eye shows the background
        // through its pupil.
        if (pFilled) {
            eye.append(pupil, false);
            g.fill(eye);
        } else {
            g.draw(eye);
            // In the outline form the lids are only stroked, but the pupil is solid.
            g.fill(pupil);
        }
    }
}
