/*
 * Paints an open ring in the foreground colour of the component it is painted on. It is drawn on a
 * 25-unit grid into an ARGB image, and that image is rebuilt only when the foreground colour
 * changes.
 */
package eg.sway.icons.osciloscope;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class RecordIcon implements Icon {

    private int width, height;
    /**
     * This is the packed colour of the cached image. It is seeded from the constructor colour, but
     * the drawing always uses the component's foreground, and the null-image check forces the
     * first draw.
     */
    private int rgbCur;
    private BufferedImage image;

    public RecordIcon() {
        this(25, 25, new Color(0x372e5e));
    }

    public RecordIcon(Color color) {
        this(25, 25, color);
    }

    public RecordIcon(int width, int height, Color color) {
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
        // c and its foreground must be non-null, otherwise this throws a NullPointerException.
        int rgb = (c.getForeground()).getRGB();
        if (rgbCur != rgb || image == null) {
            rgbCur = rgb;
            image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);

            // Uniform scale from the 25-unit grid: 50 by 50 gives 2.0, and 50 by 25 gives 1.0.
            double coef = Math.min((double) width / (double) 25, (double) height / (double) 25);
            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.scale(coef, coef);

            paint(g2d, new Color(rgb));
            g2d.dispose();
        }
        g.drawImage(image, x, y, null);
    }

    // the ring of RecordIconActive without the filled centre
    private static void paint(Graphics2D g, Color paint) {
        Shape shape = null;
        // One closed outline, centred near (12.3, 12.3), traces a band about 2 units wide between
        // radii of about 12.3 and 10.3. It has a gap in the upper right between the ends near (18,
        // 2) and (22.5, 7.5), and the short curves at each end round off the band.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(12.299676,24.619995);
        ((GeneralPath) shape).curveTo(7.183726,24.615705,2.6036801,21.447641,0.7949849,16.66208);
        ((GeneralPath) shape).curveTo(-1.0137105,11.876521,0.32599637,6.471094,4.1602163,3.0841012);
        ((GeneralPath) shape).curveTo(7.9944363,-0.30289164,13.523864,-0.9653766,18.049675,1.4199944);
        ((GeneralPath) shape).curveTo(18.538446,1.6795683,18.724249,2.2862227,18.464674,2.7749946);
        ((GeneralPath) shape).curveTo(18.205101,3.2637665,17.598446,3.4495683,17.109674,3.1899943);
        ((GeneralPath) shape).curveTo(13.012889,1.0203034,7.972073,1.8486744,4.78509,5.2153273);
        ((GeneralPath) shape).curveTo(1.5981071,8.58198,1.0471632,13.660609,3.4380555,17.632366);
        ((GeneralPath) shape).curveTo(5.8289475,21.604122,10.57486,23.494184,15.041614,22.25349);
        ((GeneralPath) shape).curveTo(19.508368,21.012794,22.599651,16.945858,22.599674,12.309996);
        ((GeneralPath) shape).curveTo(22.602554,10.840398,22.288769,9.38743,21.679674,8.049995);
        ((GeneralPath) shape).curveTo(21.45084,7.5474854,21.672518,6.9546037,22.174902,6.725494);
        ((GeneralPath) shape).curveTo(22.677286,6.4963846,23.270288,6.7177367,23.499674,7.2199955);
        ((GeneralPath) shape).curveTo(25.22513,11.03227,24.89754,15.4597435,22.629799,18.976559);
        ((GeneralPath) shape).curveTo(20.362059,22.493376,16.464245,24.61867,12.279674,24.619995);
        ((GeneralPath) shape).closePath();
        // Filling the outline gives the band directly, so no stroke is set and the current stroke
        // does not matter.
        g.setPaint(paint);
        g.fill(shape);
    }
}
