/*
 * Draws a vector pictogram into a cached ARGB bitmap and implements Swing's Icon with it. The
 * pictogram is described in a fixed 44 by 22 design space. paintIcon takes the colour currently
 * set on the caller's Graphics and renders the paths once for that colour at a uniform scale. It
 * stores the bitmap per colour and then copies it to the target position. Part of the drawing
 * follows that colour, while two filled shapes always use SwayLookAndFeel.getControlRed().
 */
package eg.sway.icons.tabs;

import eg.plaf.subway.SwayLookAndFeel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.swing.Icon;

/**
 * The reported size comes only from the constructor arguments, and the drawing is scaled to fit
 * inside that box.
 */
public class OsciloscopeRec implements Icon {

    private int width;

    private int height;

    /**
     * Bitmaps are keyed by the ARGB value of the colour they were drawn in, with one entry per
     * distinct colour seen. Entries are never removed, so the map grows with the number of
     * different colours used.
     */
    private HashMap<Integer, BufferedImage> images = new HashMap<Integer, BufferedImage>();

    /**
     * With 40 by 20, both axes scale by the same factor, 40/44 = 20/22 ≈ 0.909.
     */
    public OsciloscopeRec() {
        this(40, 20);
    }

    public OsciloscopeRec(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getIconHeight() {
        return this.height;
    }

    @Override
    public int getIconWidth() {
        return this.width;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // getRGB includes alpha, so two colours with the same RGB but different transparency get
        // separate bitmaps.
        int rgbKey = g.getColor().getRGB();
        BufferedImage image = this.images.get(rgbKey);
        if (image == null) { //haven't rendered at this color before...
            // The bitmap has exactly the icon size and starts fully transparent, so only the
            // painted pixels show. BufferedImage rejects a zero or negative width or height with
            // an IllegalArgumentException on first paint.
            image = new BufferedImage(getIconWidth(), getIconHeight(),
                BufferedImage.TYPE_INT_ARGB);
            // Each factor maps the 44 by 22 design box onto one axis of the icon. For example, 88
            // by 22 gives coef1 = 2 and coef2 = 1.
            double coef1 = ((double) this.width) / 44d;
            double coef2 = ((double) this.height) / 22d;
            // Taking the smaller factor keeps the aspect ratio. In the 88 by 22 example, coef = 1,
            // so the drawing fills the left 44 pixels and the rest stays transparent.
            double coef = Math.min(coef1, coef2);
            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Scaling applies to stroke widths as well as coordinates, so the 1.2 unit line
            // becomes about 1.09 pixels at the default size.
            g2d.scale(coef, coef);
            // The caller's current colour is passed on, so the stroked outline matches the cache
            // key it is stored under.
            paint(g2d, g.getColor());
            // Disposing here only releases the bitmap's own Graphics2D, and the caller's Graphics
            // is left untouched.
            g2d.dispose();
            this.images.put(rgbKey, image);
        }
        // The bitmap is copied unscaled with its top-left corner at (x, y). The null observer is
        // enough because a BufferedImage needs no asynchronous loading.
        g.drawImage(image, x, y, null);
    }

    /**
     * Builds three paths in design units: one outlined in colour c, then two filled with the
     * control red. The order matters because the last fill reuses the paint set for the second
     * shape.
     */
    private static void paint(Graphics2D g, Color c) {
        // Several subpaths, each started by moveTo, are stroked as open lines. closePath only
        // joins the final subpath back to its own start.
        Shape shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(3.1951864, 8.924333);
        ((GeneralPath) shape).lineTo(3.9, 7.6);
        ((GeneralPath) shape).curveTo(4, 7.4, 4.4, 7.4, 4.5, 7.6);
        ((GeneralPath) shape).lineTo(5.3, 8.9);
        ((GeneralPath) shape).curveTo(5.5, 9.1, 5.8, 9.1, 5.9, 8.8);
        ((GeneralPath) shape).lineTo(7.1, 5.7);
        ((GeneralPath) shape).curveTo(7.2, 5.4, 7.6, 5.4, 7.7, 5.6);
        ((GeneralPath) shape).lineTo(8.6, 7.0);
        ((GeneralPath) shape).curveTo(8.700001, 7.2, 9.1, 7.2, 9.200001, 7.0);
        ((GeneralPath) shape).lineTo(10.500001, 4.5);
        ((GeneralPath) shape).moveTo(13.400002, 11.599998);
        ((GeneralPath) shape).curveTo(13.800001, 11.599998, 14.200002, 11.799998, 14.400002, 12.099998);
        ((GeneralPath) shape).lineTo(17.3, 15.0);
        ((GeneralPath) shape).curveTo(17.9, 15.599999, 17.9, 16.599998, 17.3, 17.25);
        ((GeneralPath) shape).curveTo(16.699999, 17.9, 15.699999, 17.9, 14.999999, 17.3);
        ((GeneralPath) shape).lineTo(12.099998, 14.4);
        ((GeneralPath) shape).curveTo(11.499998, 13.799999, 11.499998, 12.9, 11.999998, 12.299999);
        ((GeneralPath) shape).lineTo(12.099998, 12.099999);
        ((GeneralPath) shape).moveTo(9.5, 12.4);
        ((GeneralPath) shape).curveTo(8.5, 12.9, 7.4, 13.099999, 6.2, 13.0);
        ((GeneralPath) shape).curveTo(3.3, 12.699999, 1.0, 10.4, 0.7, 7.5);
        ((GeneralPath) shape).curveTo(0.3, 3.6, 3.6, 0.29999995, 7.5, 0.7);
        ((GeneralPath) shape).curveTo(10.4, 1.0, 12.7, 3.3, 13.0, 6.2);
        ((GeneralPath) shape).curveTo(13.2, 8.0, 12.6, 9.799999, 11.4, 11.0);
        ((GeneralPath) shape).curveTo(11.299999, 11.1, 11.299999, 11.199999, 11.4, 11.3);
        ((GeneralPath) shape).lineTo(12.1, 12.0);
        ((GeneralPath) shape).moveTo(11.299992, 6.9000034);
        ((GeneralPath) shape).curveTo(11.299992, 9.330056, 9.330045, 11.300002, 6.8999915, 11.300002);
        ((GeneralPath) shape).curveTo(4.4699388, 11.300002, 2.4999914, 9.330056, 2.4999914, 6.9000034);
        ((GeneralPath) shape).curveTo(2.4999914, 4.4699507, 4.4699383, 2.5000033, 6.8999915, 2.5000033);
        ((GeneralPath) shape).curveTo(9.330045, 2.5000033, 11.299992, 4.4699507, 11.299992, 6.9000034);
        ((GeneralPath) shape).closePath();
        g.setPaint(c);
        // Round caps soften the ends of the open subpaths. The miter limit of 10 only matters
        // where segments meet at sharp angles.
        g.setStroke(new BasicStroke(1.2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10f));
        g.draw(shape);

        // This outline lies roughly between x 23.5 and 40 and y 2 and 16, to the right of the
        // first drawing and within the 44 unit width.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(31.550781, 1.9589844);
        ((GeneralPath) shape).curveTo(28.411634, 1.8967344, 25.418983, 3.9713461, 24.59961, 7.2773438);
        ((GeneralPath) shape).curveTo(23.508116, 11.68128, 26.845871, 15.953177, 31.38086, 15.964844);
        ((GeneralPath) shape).lineTo(31.38086, 15.966844);
        ((GeneralPath) shape).lineTo(31.39258, 15.966844);
        ((GeneralPath) shape).lineTo(31.39258, 15.962944);
        ((GeneralPath) shape).curveTo(36.466446, 15.952204, 39.85898, 10.691571, 37.765625, 6.0664597);
        ((GeneralPath) shape).lineTo(37.763626, 6.0664597);
        ((GeneralPath) shape).curveTo(37.659847, 5.838393, 37.474617, 5.679744, 37.271484, 5.617188);
        ((GeneralPath) shape).curveTo(37.06835, 5.554632, 36.85735, 5.578245, 36.677734, 5.660157);
        ((GeneralPath) shape).curveTo(36.498123, 5.7420692, 36.341908, 5.88574, 36.25586, 6.080079);
        ((GeneralPath) shape).curveTo(36.16981, 6.2744184, 36.16766, 6.5200343, 36.27149, 6.748048);
        ((GeneralPath) shape).curveTo(36.588215, 7.443504, 36.751503, 8.198711, 36.750004, 8.962892);
        ((GeneralPath) shape).curveTo(36.749992, 11.70272, 34.965027, 13.5389, 32.818363, 14.134767);
        ((GeneralPath) shape).curveTo(30.6717, 14.730632, 28.195496, 14.076567, 26.783207, 11.73047);
        ((GeneralPath) shape).curveTo(25.37092, 9.384373, 25.951155, 6.8896394, 27.482428, 5.271485);
        ((GeneralPath) shape).curveTo(29.013699, 3.65333, 31.473307, 2.9364471, 33.894535, 4.2187505);
        ((GeneralPath) shape).curveTo(34.11617, 4.336455, 34.36105, 4.349564, 34.56055, 4.2753916);
        ((GeneralPath) shape).curveTo(34.76005, 4.2012186, 34.91118, 4.053516, 35.00391, 3.8789072);
        ((GeneralPath) shape).curveTo(35.09664, 3.7042985, 35.13426, 3.4958837, 35.08399, 3.2890635);
        ((GeneralPath) shape).curveTo(35.033714, 3.0822425, 34.885696, 2.8852825, 34.664062, 2.7675781);
        ((GeneralPath) shape).curveTo(33.659683, 2.2382107, 32.597164, 1.9797344, 31.550781, 1.9589844);
        ((GeneralPath) shape).closePath();
        // This paint replaces c, so everything filled after this point uses the look and feel's
        // control red instead of the caller's colour.
        g.setPaint(SwayLookAndFeel.getControlRed());
        g.fill(shape);

        // This path has no closePath, but fill treats an open subpath as closed, so it is still
        // filled as a solid area.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(31.525532, 4.9556875);
        ((GeneralPath) shape).curveTo(33.714535, 5.0282273, 35.439957, 6.8445106, 35.400154, 9.034354);
        ((GeneralPath) shape).curveTo(35.36035, 11.224198, 33.570072, 12.9765835, 31.379877, 12.969529);
        ((GeneralPath) shape).curveTo(29.189684, 12.962476, 27.410727, 11.198598, 27.38503, 9.008544);
        ((GeneralPath) shape).curveTo(27.359333, 6.8184905, 29.096413, 5.013358, 31.285837, 4.954916);
        // No setPaint call comes before this fill, so it reuses the control red set for the
        // previous shape.
        g.fill(shape);
    }
}
