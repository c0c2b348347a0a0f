/*
 * Paints a fixed multi-part vector logo in one built-in color as a square Swing icon that is size
 * pixels on a side. The first paintIcon call creates a transparent ARGB image, scales a Graphics2D
 * from the path's 66-unit grid to the icon size, and hands it to the static paint method, which
 * builds one GeneralPath and fills it once. Later calls skip all of that and copy the cached image
 * to the given position. The size field is set only by the constructors and drives both the
 * reported dimensions and the scale, so the two always agree.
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

public class SGVLogoIcon implements Icon {

    /**
     * Side length in pixels for both width and height; it is fixed once constructed, which is what
     * lets the cached image be reused.
     */
    private int size;
    /**
     * Holds the rendered logo; it is null until the first paintIcon call and is kept for the
     * icon's lifetime.
     */
    private BufferedImage image;

    public SGVLogoIcon() {
        // 66 equals the grid the path coordinates use, so the default renders at a scale of
        // exactly 1.0.
        this(66);
    }

    public SGVLogoIcon(int size) {
        // Not validated here; zero or negative values are first rejected by the BufferedImage
        // constructor during the first paint.
        this.size = size;
    }

    @Override
    public int getIconHeight() {
        return size;
    }

    @Override
    public int getIconWidth() {
        return size;
    }

    /**
     * The x and y arguments are used only for the final copy; the cached image does not depend on
     * where, or on which component, it is drawn.
     */
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Rendered once into a cached image, then reused on every paint
        if (image == null) {
            // A new TYPE_INT_ARGB image starts with every pixel fully transparent, so only the
            // pixels the path covers become visible and the icon blends over any background.
            image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);

            // The path is drawn on a 66x66 grid
            double coef = size / 66.0;

            // createGraphics gives a context bound to the cached image, so everything drawn
            // through it lands in that image and not on the caller's Graphics.
            Graphics2D g2d = image.createGraphics();
            // Antialiasing softens the curved and diagonal edges of the path.
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Scaling is applied before painting so that paint can work purely in grid units: size
            // 33 gives a factor of 0.5, which maps the top point (32.998955, 0.0) to about (16.5,
            // 0.0), and size 50 gives about 0.7576, which puts it near (25.0, 0.0).
            g2d.scale(coef, coef);

            // Must run after the scale call; painting first would place the path at its raw
            // 66-unit size regardless of the requested icon size.
            paint(g2d);

            // Releases the graphics context's resources; the pixels stay in the image for reuse.
            g2d.dispose();
        }

        // Only this copy happens on later calls, with x and y as the top-left corner; no image
        // observer is needed because a BufferedImage is already fully in memory.
        g.drawImage(image, x, y, null);
    }

    /**
     * Builds the whole logo as one GeneralPath of seven closed subpaths, each started by moveTo
     * and ended by closePath, then fills it with a single call. The first subpath is the outer
     * outline, whose extreme points sit near the middle of each grid edge, at about (33, 0), (0,
     * 33), (33, 66) and (66, 33). The other six lie in a band from about x 10.5 to 60 and y 21 to
     * 45, so at size 66 all the inner detail falls between pixel rows 21 and 45.
     */
    private static void paint(Graphics2D g) {
        // Typed as Shape, so each segment call below casts back to GeneralPath; the null is
        // replaced on the next line before any use.
        Shape shape = null;
        // The no-argument GeneralPath uses the non-zero winding rule, so each of the six inner
        // subpaths shows as a gap or as filled depending on whether its winding cancels that of
        // the subpaths around it, and reversing a subpath's point order changes what is filled.
        // Control points on the outer outline reach -0.561 and 66.561, yet the left corner's curve
        // midpoint works out to (2 × 1.6834095 + 6 × -0.5611365) / 8 = 0, so the outline just
        // touches the grid edge.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(32.998955, 0.0);
        ((GeneralPath) shape).curveTo(31.529314, 0.0, 30.05883, 0.5603056, 28.936558, 1.6825451);
        ((GeneralPath) shape).lineTo(1.6834095, 28.937271);
        ((GeneralPath) shape).curveTo(-0.5611365, 31.18175, -0.5611365, 34.81744, 1.6834095, 37.06192);
        ((GeneralPath) shape).lineTo(28.936558, 64.31664);
        ((GeneralPath) shape).curveTo(31.181105, 66.56112, 34.81681, 66.56112, 37.061356, 64.31664);
        ((GeneralPath) shape).lineTo(64.31659, 37.061916);
        ((GeneralPath) shape).curveTo(66.561134, 34.92432, 66.561134, 31.290298, 64.31659, 29.04582);
        ((GeneralPath) shape).lineTo(37.061356, 1.6825451);
        ((GeneralPath) shape).curveTo(35.939083, 0.5603056, 34.468597, 0.0, 32.998955, 0.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(32.303795, 21.07774);
        ((GeneralPath) shape).curveTo(35.15436, 21.012016, 38.003754, 21.447613, 40.71668, 22.372005);
        ((GeneralPath) shape).curveTo(43.372868, 23.27891, 45.77717, 24.803549, 47.730892, 26.818434);
        ((GeneralPath) shape).curveTo(47.997154, 27.055937, 48.230164, 27.330914, 48.42396, 27.630482);
        ((GeneralPath) shape).curveTo(48.733772, 28.20354, 49.173473, 28.308928, 49.78923, 28.308928);
        ((GeneralPath) shape).curveTo(52.11282, 28.281816, 54.436016, 28.308928, 56.759605, 28.308928);
        ((GeneralPath) shape).curveTo(57.053444, 28.297073, 57.347515, 28.312084, 57.63847, 28.354853);
        ((GeneralPath) shape).curveTo(59.427624, 28.699467, 60.252144, 30.281898, 59.477615, 31.939133);
        ((GeneralPath) shape).curveTo(59.30982, 32.28647, 59.100513, 32.608772, 58.84926, 32.90148);
        ((GeneralPath) shape).curveTo(56.359146, 35.882957, 53.842052, 38.84539, 51.367428, 41.84235);
        ((GeneralPath) shape).curveTo(50.870823, 42.47974, 50.16485, 42.91934, 49.373806, 43.084427);
        ((GeneralPath) shape).curveTo(48.08809, 43.35545, 46.8005, 43.56961, 45.499287, 43.314056);
        ((GeneralPath) shape).curveTo(44.804745, 43.185722, 44.192364, 42.78647, 43.793747, 42.20349);
        ((GeneralPath) shape).curveTo(43.698864, 42.081688, 43.556538, 41.999607, 43.403374, 41.980125);
        ((GeneralPath) shape).curveTo(42.24158, 41.95696, 41.081024, 41.946724, 39.919228, 41.946724);
        ((GeneralPath) shape).curveTo(39.740593, 41.96048, 39.572628, 42.033627, 39.443264, 42.157562);
        ((GeneralPath) shape).curveTo(37.592136, 43.946445, 35.326508, 44.714405, 32.81316, 44.896397);
        ((GeneralPath) shape).curveTo(29.645334, 45.12484, 26.8752, 44.12281, 24.404453, 42.18679);
        ((GeneralPath) shape).curveTo(24.246155, 42.040295, 24.007486, 42.017704, 23.826199, 42.1346);
        ((GeneralPath) shape).curveTo(21.227654, 43.358166, 18.469406, 43.538094, 15.661736, 43.359978);
        ((GeneralPath) shape).curveTo(14.038709, 43.236073, 12.451404, 42.810963, 10.985592, 42.103287);
        ((GeneralPath) shape).lineTo(10.50754, 41.877834);
        ((GeneralPath) shape).lineTo(11.851931, 37.139153);
        ((GeneralPath) shape).curveTo(11.87517, 37.05009, 11.890137, 36.957134, 11.924995, 36.87195);
        ((GeneralPath) shape).curveTo(12.127809, 36.363533, 12.127809, 35.793842, 11.924995, 35.28543);
        ((GeneralPath) shape).curveTo(11.355716, 33.690147, 11.7944, 32.250446, 12.901976, 31.02688);
        ((GeneralPath) shape).curveTo(13.2803335, 30.64106, 13.694726, 30.289183, 14.135726, 29.976854);
        ((GeneralPath) shape).curveTo(14.327061, 29.881857, 14.4191675, 29.66285, 14.35492, 29.459148);
        ((GeneralPath) shape).curveTo(14.172905, 28.615042, 14.548541, 27.958727, 15.156545, 27.405024);
        ((GeneralPath) shape).curveTo(16.362738, 26.31579, 17.694681, 25.37506, 19.122917, 24.59939);
        ((GeneralPath) shape).curveTo(22.328547, 22.858017, 25.833637, 21.741905, 29.45636, 21.311539);
        ((GeneralPath) shape).curveTo(30.402325, 21.177788, 31.353607, 21.099566, 32.3038, 21.077736);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(32.717133, 22.737322);
        ((GeneralPath) shape).curveTo(30.132126, 22.738295, 27.560482, 23.128918, 25.09126, 23.89381);
        ((GeneralPath) shape).curveTo(21.927206, 24.789663, 18.988462, 26.343754, 16.467533, 28.455051);
        ((GeneralPath) shape).curveTo(16.301275, 28.614647, 16.144075, 28.783854, 15.995744, 28.960232);
        ((GeneralPath) shape).lineTo(16.091772, 29.091745);
        ((GeneralPath) shape).curveTo(16.370604, 29.018156, 16.643791, 28.942549, 16.922623, 28.87673);
        ((GeneralPath) shape).curveTo(19.62816, 28.25482, 22.43101, 28.177637, 25.166412, 28.651278);
        ((GeneralPath) shape).curveTo(25.501755, 28.716654, 25.847595, 28.631153, 26.114166, 28.417475);
        ((GeneralPath) shape).curveTo(26.737509, 27.93707, 27.397877, 27.505554, 28.086914, 27.125298);
        ((GeneralPath) shape).curveTo(31.043194, 25.6061, 34.422714, 25.125893, 37.68553, 25.760056);
        ((GeneralPath) shape).curveTo(39.887188, 26.068163, 41.9757, 26.925707, 43.75617, 28.256735);
        ((GeneralPath) shape).curveTo(44.335808, 28.76773, 45.101185, 29.018827, 45.870872, 28.949793);
        ((GeneralPath) shape).curveTo(46.30461, 28.918808, 46.748734, 28.949793, 47.190212, 28.949793);
        ((GeneralPath) shape).lineTo(47.236137, 28.75774);
        ((GeneralPath) shape).curveTo(46.77142, 28.285349, 46.329597, 27.78977, 45.841644, 27.344486);
        ((GeneralPath) shape).curveTo(42.561512, 24.332039, 38.606735, 23.046543, 34.25775, 22.783245);
        ((GeneralPath) shape).curveTo(33.74483, 22.752659, 33.23096, 22.737259, 32.71713, 22.73732);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(37.053, 29.79733);
        ((GeneralPath) shape).curveTo(35.840866, 29.817173, 34.62906, 29.907482, 33.42273, 30.114635);
        ((GeneralPath) shape).curveTo(30.685638, 30.53969, 28.55037, 32.70734, 28.168331, 35.450348);
        ((GeneralPath) shape).curveTo(27.902359, 36.723915, 28.542032, 38.01484, 29.717304, 38.573284);
        ((GeneralPath) shape).curveTo(30.58617, 38.96466, 31.56222, 39.05387, 32.487503, 38.825874);
        ((GeneralPath) shape).curveTo(33.78871, 38.523853, 34.837147, 37.746525, 35.867268, 36.945015);
        ((GeneralPath) shape).curveTo(36.080265, 36.778515, 36.290672, 36.61229, 36.499798, 36.44192);
        ((GeneralPath) shape).lineTo(36.614613, 36.514984);
        ((GeneralPath) shape).curveTo(36.366764, 37.17323, 36.142223, 37.838978, 35.867264, 38.485607);
        ((GeneralPath) shape).curveTo(35.338135, 39.76694, 34.149887, 40.658302, 32.771408, 40.806934);
        ((GeneralPath) shape).curveTo(31.507158, 41.01477, 30.212158, 40.90632, 28.99918, 40.493805);
        ((GeneralPath) shape).curveTo(28.844275, 41.028145, 28.71303, 41.530697, 28.577492, 42.003086);
        ((GeneralPath) shape).curveTo(28.445822, 42.355442, 28.535522, 42.489304, 28.880188, 42.593857);
        ((GeneralPath) shape).curveTo(30.402632, 43.081097, 32.014668, 43.213936, 33.595993, 42.98005);
        ((GeneralPath) shape).curveTo(36.51984, 42.50766, 38.770927, 41.136074, 39.731342, 38.166218);
        ((GeneralPath) shape).curveTo(40.258022, 36.536087, 40.718994, 34.887363, 41.203075, 33.241745);
        ((GeneralPath) shape).curveTo(41.51676, 32.184677, 41.816875, 31.118536, 42.138306, 29.995644);
        ((GeneralPath) shape).curveTo(41.615498, 29.956913, 41.154552, 29.91868, 40.69371, 29.895443);
        ((GeneralPath) shape).curveTo(39.479633, 29.8296, 38.265137, 29.777376, 37.052998, 29.797329);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(21.419235, 29.826557);
        ((GeneralPath) shape).curveTo(19.77566, 29.808588, 18.151134, 29.995718, 16.574, 30.596853);
        ((GeneralPath) shape).curveTo(15.501275, 30.995674, 14.518819, 31.519836, 13.864342, 32.483974);
        ((GeneralPath) shape).curveTo(13.0472145, 33.684307, 13.307944, 35.04415, 14.469735, 35.748863);
        ((GeneralPath) shape).curveTo(14.811225, 35.96279, 15.18342, 36.12168, 15.574057, 36.220642);
        ((GeneralPath) shape).curveTo(17.049534, 36.55364, 18.53286, 36.842213, 20.012218, 37.155853);
        ((GeneralPath) shape).curveTo(20.525764, 37.251724, 21.032764, 37.38144, 21.529877, 37.542046);
        ((GeneralPath) shape).curveTo(21.736637, 37.62954, 21.89042, 37.81023, 21.943214, 38.02844);
        ((GeneralPath) shape).curveTo(21.910757, 38.24705, 21.782991, 38.43891, 21.594591, 38.554497);
        ((GeneralPath) shape).curveTo(21.304762, 38.730717, 20.989262, 38.861748, 20.659363, 38.94069);
        ((GeneralPath) shape).curveTo(18.880861, 39.3524, 17.037148, 39.399437, 15.240047, 39.078465);
        ((GeneralPath) shape).curveTo(14.566207, 38.97392, 13.902383, 38.769608, 13.240161, 38.61086);
        ((GeneralPath) shape).curveTo(13.214809, 38.63675, 13.192582, 38.664547, 13.1754465, 38.69645);
        ((GeneralPath) shape).curveTo(12.970197, 39.366314, 12.7976675, 40.03667, 12.584666, 40.783974);
        ((GeneralPath) shape).curveTo(12.968057, 40.91175, 13.312131, 41.04117, 13.672287, 41.153465);
        ((GeneralPath) shape).curveTo(15.7113495, 41.633854, 17.823849, 41.71325, 19.893227, 41.387268);
        ((GeneralPath) shape).curveTo(21.232224, 41.230545, 22.526066, 40.804737, 23.694681, 40.132668);
        ((GeneralPath) shape).curveTo(24.613676, 39.653652, 25.300589, 38.82487, 25.604803, 37.8343);
        ((GeneralPath) shape).curveTo(26.06952, 36.219658, 25.594393, 35.25621, 23.991116, 34.776077);
        ((GeneralPath) shape).curveTo(23.06168, 34.497288, 22.102613, 34.324944, 21.14994, 34.13521);
        ((GeneralPath) shape).curveTo(20.015255, 33.906757, 18.873547, 33.730534, 17.738861, 33.49434);
        ((GeneralPath) shape).curveTo(17.533611, 33.467236, 17.365282, 33.224266, 17.179394, 33.08101);
        ((GeneralPath) shape).curveTo(17.345917, 32.902893, 17.487377, 32.621376, 17.688759, 32.5633);
        ((GeneralPath) shape).curveTo(18.436481, 32.323963, 19.205147, 32.15853, 19.985079, 32.068558);
        ((GeneralPath) shape).curveTo(21.673042, 31.964645, 23.366348, 32.094383, 25.018196, 32.456837);
        ((GeneralPath) shape).curveTo(25.130503, 32.483925, 25.381458, 32.414986, 25.408571, 32.33367);
        ((GeneralPath) shape).curveTo(25.640932, 31.702528, 25.809616, 31.049847, 26.02649, 30.329647);
        ((GeneralPath) shape).curveTo(25.004112, 30.178638, 24.034788, 29.98123, 23.0705, 29.903791);
        ((GeneralPath) shape).curveTo(22.519617, 29.859262, 21.967096, 29.832657, 21.419237, 29.826553);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(55.801414, 29.926758);
        ((GeneralPath) shape).curveTo(55.349426, 29.932564, 54.895206, 29.945545, 54.438236, 29.945545);
        ((GeneralPath) shape).curveTo(54.577652, 30.627026, 54.234722, 31.098125, 53.847454, 31.555027);
        ((GeneralPath) shape).curveTo(52.17705, 33.576233, 50.50023, 35.59808, 48.81434, 37.619286);
        ((GeneralPath) shape).curveTo(48.72914, 37.727703, 48.631935, 37.82349, 48.46154, 38.005478);
        ((GeneralPath) shape).curveTo(48.4383, 37.76541, 48.42781, 37.651905, 48.396824, 37.508648);
        ((GeneralPath) shape).lineTo(48.396824, 31.843105);
        ((GeneralPath) shape).curveTo(48.396824, 31.564318, 48.423935, 31.28301, 48.396824, 31.008095);
        ((GeneralPath) shape).curveTo(48.346478, 30.36921, 48.090927, 29.945545, 47.622337, 29.945545);
        ((GeneralPath) shape).curveTo(46.607704, 29.918434, 45.590607, 29.945545, 44.56823, 29.945545);
        ((GeneralPath) shape).curveTo(44.558136, 30.021646, 44.558136, 30.099096, 44.56823, 30.175173);
        ((GeneralPath) shape).curveTo(44.909023, 31.468435, 44.787422, 32.79127, 44.787422, 34.103893);
        ((GeneralPath) shape).curveTo(44.814606, 36.008938, 44.80088, 37.910015, 44.83961, 39.811188);
        ((GeneralPath) shape).curveTo(44.862854, 41.131557, 45.390675, 41.594437, 46.69963, 41.52087);
        ((GeneralPath) shape).curveTo(47.377342, 41.482162, 48.052814, 41.39104, 48.726654, 41.305855);
        ((GeneralPath) shape).curveTo(49.251125, 41.236828, 49.7249, 40.95904, 50.04182, 40.535557);
        ((GeneralPath) shape).curveTo(52.055595, 38.10004, 54.0978, 35.693085, 56.127068, 33.273056);
        ((GeneralPath) shape).curveTo(56.676983, 32.622555, 57.230175, 32.011017, 57.749104, 31.302433);
        ((GeneralPath) shape).curveTo(58.26804, 30.593847, 58.0526, 29.99202, 57.15415, 29.945541);
        ((GeneralPath) shape).curveTo(56.70492, 29.922314, 56.253395, 29.920946, 55.801407, 29.926754);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(36.556164, 31.824318);
        ((GeneralPath) shape).curveTo(36.883923, 31.830608, 37.22938, 31.843105, 37.616646, 31.843105);
        ((GeneralPath) shape).curveTo(36.385143, 33.442257, 35.294968, 34.994457, 33.660713, 36.024418);
        ((GeneralPath) shape).curveTo(33.265217, 36.26321, 32.832497, 36.435608, 32.381035, 36.533775);
        ((GeneralPath) shape).curveTo(31.513561, 36.73899, 30.95629, 36.152435, 31.103445, 35.254124);
        ((GeneralPath) shape).curveTo(31.230068, 34.53283, 31.587534, 33.871563, 32.124264, 33.373264);
        ((GeneralPath) shape).curveTo(33.073296, 32.474754, 34.30671, 31.934631, 35.610497, 31.84311);
        ((GeneralPath) shape).curveTo(35.920307, 31.817945, 36.228405, 31.818031, 36.556164, 31.824322);
        ((GeneralPath) shape).closePath();

        // Color(int) reads the low 24 bits as red, green and blue and always sets alpha to 255, so
        // the fill is opaque; unlike the other logo here, the color is fixed rather than passed
        // in.
        g.setPaint(new Color(16185078));
        // fill applies the scale set in paintIcon, so grid coordinates land on icon pixels;
        // because this private method is called only from the cached branch, it runs once per icon
        // instance.
        g.fill(shape);
    }

}
