/*
 * Draws a Swing icon, 40x20 pixels by default. Its left part is the same stroked outline as the
 * play variant, drawn in the caller's current color. Its right part is a filled almond shape with
 * nested rings, painted in the look and feel's control yellow. paintIcon builds one transparent
 * image per foreground color by scaling the 44x22 design grid to the requested size, keeps it in a
 * map, and copies it to the target on every call. The static paint method is reached only on a
 * cache miss, and it depends on the scale and antialiasing set up just before it.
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

public class OsciloscopePrev implements Icon {


    /**
     * Fixed at construction; used both as the size reported to layout managers and as the
     * dimensions of each cached image.
     */
    private int width, height;

    // rendered icons cached by the RGB value of the foreground color
    private HashMap<Integer, BufferedImage> images = new HashMap<Integer, BufferedImage>();

    public OsciloscopePrev() {
        // 40/44 and 20/22 are both ≈ 0.909, so at the default size the design fits exactly with no
        // unused border.
        this(40, 20);
    }

    /**
     * Sizes are stored unchecked; a width or height of zero or less makes the BufferedImage
     * constructor throw IllegalArgumentException in paintIcon.
     */
    public OsciloscopePrev(int width, int height) {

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

        // The key is the full ARGB value of the graphics color, so two colors that differ only in
        // alpha get separate images; the yellow fill is not part of the key.
        final int rgbKey = g.getColor().getRGB();
        // A hit skips all path building and rendering, which is the normal path once the icon has
        // been shown in a given color.
        BufferedImage image = images.get(rgbKey);
        if (image == null) {

            // The image type has an alpha channel, so untouched pixels stay transparent and the
            // component background shows through around the shapes.
            image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);

            // the paths are designed for a 44x22 area
            double coef = Math.min(width/44.0, height/22.0);

            // The context belongs to the cached image, not to the target Graphics, so settings
            // made on it never leak into the caller's painting.
            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // The smaller ratio is used on both axes: at 60x20 the ratios are 1.364 and 0.909, so
            // the scale is 0.909 and the drawing spans only about the left 40 pixels.
            g2d.scale(coef, coef);
            // The same color that formed the key is passed in, so the cached image always matches
            // its key.
            paint(g2d, g.getColor());

            g2d.dispose();

            // Stored only after the image is fully drawn and its context disposed.
            images.put(rgbKey, image);
        }

        // The observer can be null since the image is an in-memory BufferedImage with nothing left
        // to load.
        g.drawImage(image, x, y, null);
    }

    private static void paint(Graphics2D g, Color c) {
        // Several subpaths are stroked together: a zig-zag polyline, a rounded bar ending near
        // (17.9, 17.9), a loop around the upper left joined to that bar, and a circle of radius
        // 4.4 about (6.9, 6.9).
        Shape shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(3.1951864, 8.924333);
        ((GeneralPath) shape).lineTo(3.9, 7.6);
        ((GeneralPath) shape).curveTo(4.0, 7.4, 4.4, 7.4, 4.5, 7.6);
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
        // 1.2 design units becomes about 1.09 pixels at the default scale of 0.909; round caps
        // shape the open ends, and the miter limit of 10 only affects sharp joins.
        g.setStroke(new BasicStroke(1.2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f));
        g.draw(shape);

        // The second path holds six closed subpaths. The first is an almond outline from x 20.66
        // to x 42.14, spanning y 2.08 to 15.84. Inside it are an inner ring outline, two crescent
        // pieces to its right and left, and a pair of concentric circles centered near (31.38,
        // 8.97) with radii of about 2.32 and 0.91.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(31.878906, 2.0820312);
        ((GeneralPath) shape).lineTo(31.867186, 2.0839813);
        ((GeneralPath) shape).curveTo(30.454565, 2.2013712, 29.235146, 2.8262825, 28.205076, 3.6679657);
        ((GeneralPath) shape).curveTo(28.260157, 3.483436, 28.242426, 3.3003614, 28.183596, 3.1328094);
        ((GeneralPath) shape).curveTo(28.123896, 2.9628153, 28.023787, 2.803116, 27.86133, 2.6933563);
        ((GeneralPath) shape).curveTo(27.70194, 2.585668, 27.456902, 2.5589533, 27.253908, 2.6601534);
        ((GeneralPath) shape).curveTo(24.159409, 4.1167665, 21.747635, 6.3574777, 20.65821, 8.923826);
        ((GeneralPath) shape).curveTo(21.33487, 10.495765, 22.453297, 11.765137, 23.421965, 12.666015);
        ((GeneralPath) shape).curveTo(25.17543, 14.26688, 27.81853, 15.843748, 31.386808, 15.843748);
        ((GeneralPath) shape).curveTo(34.954586, 15.843748, 37.595512, 14.276723, 39.347744, 12.685545);
        ((GeneralPath) shape).curveTo(40.51791, 11.676357, 41.556835, 10.294255, 42.140675, 8.972653);
        ((GeneralPath) shape).curveTo(42.05512, 8.430321, 41.6915, 7.9452286, 41.41797, 7.5078125);
        ((GeneralPath) shape).curveTo(41.009083, 6.8852987, 40.40741, 6.0802894, 39.59961, 5.28125);
        ((GeneralPath) shape).curveTo(37.984013, 3.683171, 35.527657, 2.1016583, 32.160156, 2.0820312);
        ((GeneralPath) shape).lineTo(32.158157, 2.0820312);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(31.982422, 3.625);
        ((GeneralPath) shape).lineTo(32.158203, 3.625);
        ((GeneralPath) shape).curveTo(32.201633, 3.625, 32.230362, 3.647807, 32.273438, 3.648437);
        ((GeneralPath) shape).curveTo(32.098095, 3.7563567, 31.850199, 3.7844188, 31.804688, 3.9707026);
        ((GeneralPath) shape).curveTo(31.723417, 4.303346, 31.887138, 4.72097, 32.283203, 4.865234);
        ((GeneralPath) shape).lineTo(32.296875, 4.869144);
        ((GeneralPath) shape).lineTo(32.312504, 4.873054);
        ((GeneralPath) shape).curveTo(35.69645, 5.695229, 36.63337, 10.019516, 33.894535, 12.1699295);
        ((GeneralPath) shape).curveTo(31.1557, 14.320343, 27.179409, 12.382789, 27.183598, 8.900398);
        ((GeneralPath) shape).lineTo(27.183598, 8.751953);
        ((GeneralPath) shape).lineTo(27.183598, 8.730469);
        ((GeneralPath) shape).curveTo(27.280334, 6.0651135, 29.32885, 3.8867092, 31.982422, 3.625);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(33.546875, 3.9140625);
        ((GeneralPath) shape).curveTo(35.3844, 4.2405615, 36.953316, 4.97869, 38.066406, 5.9648438);
        ((GeneralPath) shape).curveTo(39.404408, 7.1502576, 40.155487, 8.397276, 40.472656, 8.958984);
        ((GeneralPath) shape).curveTo(39.846996, 9.953085, 37.41501, 13.140333, 33.21289, 13.9921875);
        ((GeneralPath) shape).curveTo(33.74952, 13.794723, 34.310986, 13.744558, 34.802734, 13.359375);
        ((GeneralPath) shape).curveTo(38.212746, 10.688326, 37.264103, 5.60648, 33.546875, 3.9140625);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(27.435547, 4.28125);
        ((GeneralPath) shape).curveTo(26.366375, 5.4513626, 25.688923, 6.9826717, 25.646484, 8.673828);
        ((GeneralPath) shape).lineTo(25.646484, 8.677738);
        ((GeneralPath) shape).lineTo(25.646484, 8.714848);
        ((GeneralPath) shape).lineTo(25.646484, 8.906254);
        ((GeneralPath) shape).curveTo(25.648584, 11.1566515, 26.934216, 12.885421, 28.642578, 13.812504);
        ((GeneralPath) shape).curveTo(27.193987, 13.370702, 25.8997, 12.749174, 24.933594, 11.953125);
        ((GeneralPath) shape).curveTo(23.45724, 10.736645, 22.617386, 9.454523, 22.285156, 8.904297);
        ((GeneralPath) shape).curveTo(23.368465, 6.768941, 25.211187, 5.152446, 27.435547, 4.28125);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(31.38086, 6.6523438);
        ((GeneralPath) shape).curveTo(30.103762, 6.6522636, 29.064373, 7.6936045, 29.064453, 8.970703);
        ((GeneralPath) shape).curveTo(29.064518, 9.991706, 29.690569, 10.780504, 30.49414, 11.113281);
        ((GeneralPath) shape).curveTo(31.297712, 11.446059, 32.299603, 11.331258, 33.021484, 10.609375);
        ((GeneralPath) shape).curveTo(33.743366, 9.887492, 33.856216, 8.887556, 33.523438, 8.083984);
        ((GeneralPath) shape).curveTo(33.19066, 7.280413, 32.401863, 6.6524076, 31.38086, 6.6523438);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(31.38086, 8.058594);
        ((GeneralPath) shape).curveTo(31.799213, 8.0585785, 32.091694, 8.3001795, 32.22461, 8.621094);
        ((GeneralPath) shape).curveTo(32.357525, 8.942007, 32.32312, 9.321414, 32.027344, 9.6171875);
        ((GeneralPath) shape).curveTo(31.73157, 9.912961, 31.354116, 9.94737, 31.033203, 9.814453);
        ((GeneralPath) shape).curveTo(30.71229, 9.681537, 30.468735, 9.389058, 30.46875, 8.970703);
        ((GeneralPath) shape).curveTo(30.468767, 8.463253, 30.87341, 8.058612, 31.38086, 8.058594);
        ((GeneralPath) shape).closePath();

        // Filled with GeneralPath's default non-zero winding rule, so whether each inner subpath
        // cuts a hole or adds fill depends on the direction in which it is traced; reversing a
        // subpath's point order changes the picture.
        g.setPaint(SwayLookAndFeel.getControlYellow());
        // The yellow is read from the look and feel only while an image is being built, so an
        // image already cached keeps the yellow read at that time.
        g.fill(shape);

    }


}
