/*
 * Paints a 25×25 design as a Swing icon, in whatever foreground colour the host component has at
 * paint time. paintIcon reads that colour on every call. It rebuilds the cached ARGB image through
 * paint only when the colour's value differs from the one last rendered, or when no image exists
 * yet; otherwise it copies the cache to the requested position. The constructor colour only seeds
 * the comparison and is never drawn.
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

public class SaveIcon implements Icon {

    private int width, height;
    /**
     * The last colour rendered into image, as packed ARGB. The constructor value is overwritten on
     * the first paint, because image is still null then.
     */
    private int rgbCur;
    private BufferedImage image;

    public SaveIcon() {
        // 25×25 matches the design space, giving a scale factor of 1. The colour must be non-null,
        // because its getRGB is called at once.
        this(25, 25, new Color(0x372e5e));
    }

    public SaveIcon(Color color) {
        this(25, 25, color);
    }

    public SaveIcon(int width, int height, Color color) {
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
        // c must be non-null with a non-null foreground, since getRGB is called on it directly.
        // Per Component.getForeground, an unset foreground is inherited from the parent.
        int rgb = (c.getForeground()).getRGB();
        // The comparison uses full ARGB values, so a change in alpha alone also triggers a
        // rebuild, for example 0x80FF0000 after 0xFFFF0000.
        if (rgbCur != rgb || image == null) {
            rgbCur = rgb;
            // A fresh image is allocated rather than cleared, so no pixels of the old colour
            // remain.
            image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);

            // For 20×40 the factor is min(0.8, 1.6) = 0.8, so the design is drawn 20 pixels square
            // at the top of the image.
            double coef = Math.min((double) width / (double) 25, (double) height / (double) 25);
            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.scale(coef, coef);

            // Color(int) ignores the top byte and builds an opaque colour, so a translucent
            // foreground is still filled opaque, while rgbCur keeps its alpha.
            paint(g2d, new Color(rgb));
            g2d.dispose();
        }
        g.drawImage(image, x, y, null);
    }

    private static void paint(Graphics2D g, Color paint) {
        Shape shape = null;
        // One contour traces both sides of a band about 1.75 units wide. The band runs up the left
        // edge to a top edge capped at x ≈ 15.3, then from the bottom-left along a ledge at y ≈
        // 15.4 to a rounded end near (21.2, 21.4).
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(3.2206614,24.37);
        ((GeneralPath) shape).lineTo(1.8906614,24.37);
        ((GeneralPath) shape).curveTo(1.3806176,24.37018,0.89215314,24.164206,0.5362364,23.798874);
        ((GeneralPath) shape).curveTo(0.18031964,23.43354,-0.012831908,22.939865,0.0006614945,22.43);
        ((GeneralPath) shape).lineTo(0.5506615,1.87);
        ((GeneralPath) shape).curveTo(0.56162506,0.8340007,1.4046042,-5.7977126E-5,2.4406614,-2.220446E-16);
        ((GeneralPath) shape).lineTo(14.440661,0.0);
        ((GeneralPath) shape).curveTo(14.92391,0.0,15.315661,0.39175084,15.315661,0.875);
        ((GeneralPath) shape).curveTo(15.315661,1.3582492,14.92391,1.75,14.440661,1.75);
        ((GeneralPath) shape).lineTo(2.4406614,1.75);
        ((GeneralPath) shape).curveTo(2.400879,1.75,2.3627257,1.7658035,2.3345954,1.793934);
        ((GeneralPath) shape).curveTo(2.306465,1.8220644,2.2906613,1.8602175,2.2906613,1.9);
        ((GeneralPath) shape).lineTo(1.7406614,22.48);
        ((GeneralPath) shape).curveTo(1.7406616,22.562841,1.8078188,22.63,1.8906614,22.63);
        ((GeneralPath) shape).lineTo(3.2206614,22.63);
        ((GeneralPath) shape).curveTo(3.303504,22.63,3.3706613,22.562841,3.3706615,22.48);
        ((GeneralPath) shape).lineTo(3.3706615,17.25);
        ((GeneralPath) shape).curveTo(3.376129,16.208454,4.219116,15.365467,5.2606616,15.36);
        ((GeneralPath) shape).lineTo(20.20066,15.36);
        ((GeneralPath) shape).curveTo(21.242207,15.365467,22.085194,16.208454,22.09066,17.25);
        ((GeneralPath) shape).lineTo(22.09066,20.5);
        ((GeneralPath) shape).curveTo(22.09066,20.98325,21.69891,21.375,21.21566,21.375);
        ((GeneralPath) shape).curveTo(20.73241,21.375,20.34066,20.98325,20.34066,20.5);
        ((GeneralPath) shape).lineTo(20.34066,17.25);
        ((GeneralPath) shape).curveTo(20.34066,17.167158,20.273502,17.1,20.19066,17.1);
        ((GeneralPath) shape).lineTo(5.2606616,17.1);
        ((GeneralPath) shape).curveTo(5.177819,17.1,5.1106615,17.167158,5.1106615,17.25);
        ((GeneralPath) shape).lineTo(5.1106615,22.48);
        ((GeneralPath) shape).curveTo(5.1051936,23.521544,4.2622066,24.36453,3.2206616,24.369999);
        ((GeneralPath) shape).closePath();
        g.setPaint(paint);
        g.fill(shape);
        
        // A second band, filled with the paint still set from the first: the bottom edge, the
        // right edge, a diagonal upper-right corner, and a top panel between x ≈ 3.4 and 17.9
        // reaching down to y ≈ 10.3, whose left side ends in a cap at y ≈ 3.0.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(23.02066,24.52);
        ((GeneralPath) shape).lineTo(7.5506616,24.52);
        ((GeneralPath) shape).curveTo(7.2523446,24.52,6.976689,24.360851,6.8275304,24.1025);
        ((GeneralPath) shape).curveTo(6.678372,23.84415,6.678372,23.52585,6.8275304,23.2675);
        ((GeneralPath) shape).curveTo(6.976689,23.00915,7.2523446,22.85,7.5506616,22.85);
        ((GeneralPath) shape).lineTo(23.02066,22.85);
        ((GeneralPath) shape).curveTo(23.071053,22.85,23.119379,22.829983,23.155012,22.794352);
        ((GeneralPath) shape).curveTo(23.190643,22.758718,23.21066,22.710392,23.21066,22.66);
        ((GeneralPath) shape).lineTo(23.21066,6.46);
        ((GeneralPath) shape).curveTo(23.211052,6.4119,23.193184,6.365442,23.160662,6.33);
        ((GeneralPath) shape).lineTo(18.710663,1.7599998);
        ((GeneralPath) shape).curveTo(18.676811,1.7238132,18.630163,1.7022828,18.580664,1.6999998);
        ((GeneralPath) shape).lineTo(18.050663,1.6999998);
        ((GeneralPath) shape).curveTo(18.00027,1.6999997,17.951944,1.7200174,17.916313,1.7556493);
        ((GeneralPath) shape).curveTo(17.88068,1.7912813,17.860662,1.8396087,17.860662,1.8899999);
        ((GeneralPath) shape).lineTo(17.860662,8.469999);
        ((GeneralPath) shape).curveTo(17.855196,9.489453,17.030117,10.314533,16.010662,10.32);
        ((GeneralPath) shape).lineTo(5.2606616,10.32);
        ((GeneralPath) shape).curveTo(4.2412076,10.314533,3.416128,9.489453,3.4106617,8.469999);
        ((GeneralPath) shape).lineTo(3.4106617,3.8699994);
        ((GeneralPath) shape).curveTo(3.4106617,3.4088416,3.784504,3.0349994,4.2456617,3.0349994);
        ((GeneralPath) shape).curveTo(4.7068195,3.0349994,5.080662,3.4088416,5.080662,3.8699994);
        ((GeneralPath) shape).lineTo(5.080662,8.48);
        ((GeneralPath) shape).curveTo(5.080662,8.584933,5.165728,8.669999,5.270662,8.669999);
        ((GeneralPath) shape).lineTo(16.01066,8.669999);
        ((GeneralPath) shape).curveTo(16.06105,8.669999,16.109379,8.6499815,16.14501,8.614349);
        ((GeneralPath) shape).curveTo(16.180643,8.578718,16.20066,8.530391,16.20066,8.48);
        ((GeneralPath) shape).lineTo(16.20066,1.9);
        ((GeneralPath) shape).curveTo(16.206127,0.88054585,17.031206,0.05546611,18.050661,0.049999952);
        ((GeneralPath) shape).lineTo(18.580662,0.049999952);
        ((GeneralPath) shape).curveTo(19.081293,0.050070804,19.560759,0.25195098,19.910662,0.60999995);
        ((GeneralPath) shape).lineTo(24.36066,5.1800003);
        ((GeneralPath) shape).curveTo(24.696096,5.5254035,24.882782,5.9885273,24.880661,6.4700003);
        ((GeneralPath) shape).lineTo(24.880661,22.670002);
        ((GeneralPath) shape).curveTo(24.87516,23.693344,24.044018,24.520018,23.02066,24.520002);
        ((GeneralPath) shape).closePath();
        g.fill(shape);
    }
}
