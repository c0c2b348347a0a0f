/*
 * Paints a fixed vector outline, scaled to a square of the requested side, in the foreground color
 * of whatever component hosts it. paintIcon reads that color and looks it up in a per-instance
 * cache. On a miss, it renders the path once into a transparent off-screen image through the
 * static paint method, and it then draws the cached image at the requested position. The path
 * coordinates are written for an 82-unit design square, so the scale factor is the requested size
 * divided by 82.
 */
package eg.sway.icons.welcome;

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
import java.util.Map;

import javax.swing.Icon;

/**
 * Swing Icon whose width and height are both the single size value; it adapts to each host's
 * foreground color rather than fixing one.
 */
public class GasIcon implements Icon {

	/**
	 * Side length in pixels, used for both dimensions and for the scale factor; it must be
	 * positive, because BufferedImage rejects a zero or negative width or height on the first
	 * paint.
	 */
	private int size;
	/**
	 * Holds whichever image the latest paintIcon call looked up or built; the lasting cache is the
	 * map below.
	 */
	private BufferedImage image;
	/**
	 * One rendered image per distinct foreground color, keyed by Color equality (same RGB and
	 * alpha values), kept for the life of the icon.
	 */
	private final Map<Color, BufferedImage> imageMap = new HashMap<>();

	/**
	 * The default of 82 matches the design square, giving a scale factor of exactly 1.
	 */
	public GasIcon() {
		this(82);
	}

	public GasIcon(int size) {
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
	 * Component c must be non-null because its foreground is read first; the image is drawn with
	 * its top-left corner at (x, y).
	 */
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Color color = c.getForeground();
		// On a hit all rendering is skipped, and a repeat paint costs only the final drawImage.
		image = imageMap.get(color);
		if (image == null) {
			// ARGB keeps every pixel the stroke does not touch fully transparent, so the host's
			// background shows through.
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			// The d suffix forces floating-point division: size 41 gives 41 / 82.0 = 0.5, where
			// integer division would give 0.
			double coef = size / 82d;
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// Scaling must come before paint so that the path coordinates and the stroke width are
			// mapped together; at size 41 the point x = 80.19 lands near pixel 40.1.
			g2d.scale(coef, coef);
			paint(g2d, color);
			g2d.dispose();
			imageMap.put(color, image);
		}

		g.drawImage(image, x, y, null);
	}

	/**
	 * Depends only on its arguments, so the same color always yields the same pixels; the caller
	 * has already set scaling and antialiasing on g.
	 */
	private static void paint(Graphics2D g, Color color) {
		// One closed contour followed by four open subpaths, each started by its own moveTo
		// without a closePath, so each is stroked as a separate line.
		Shape shape = new GeneralPath();
		((GeneralPath) shape).moveTo(19.12, 27.91);
		((GeneralPath) shape).curveTo(17.468626, 30.270313, 16.230959, 32.894436, 15.460001, 35.67);
		((GeneralPath) shape).curveTo(15.133326, 36.853886, 15.679601, 38.1049, 16.77, 38.67);
		((GeneralPath) shape).curveTo(18.178347, 39.47738, 19.047003, 40.97664, 19.047003, 42.6);
		((GeneralPath) shape).curveTo(19.047003, 44.22336, 18.178347, 45.72262, 16.77, 46.53);
		((GeneralPath) shape).curveTo(15.68547, 47.10057, 15.14133, 48.346695, 15.460001, 49.53);
		((GeneralPath) shape).curveTo(16.232962, 52.304817, 17.470474, 54.928616, 19.12, 57.29);
		((GeneralPath) shape).curveTo(19.005722, 57.371094, 18.895584, 57.45787, 18.79, 57.55);
		((GeneralPath) shape).curveTo(17.638903, 58.700253, 17.189089, 60.37734, 17.610073, 61.949245);
		((GeneralPath) shape).curveTo(18.031057, 63.52115, 19.25885, 64.74894, 20.830755, 65.16993);
		((GeneralPath) shape).curveTo(22.402662, 65.59091, 24.079748, 65.1411, 25.230001, 63.989998);
		((GeneralPath) shape).curveTo(25.330002, 63.89, 25.410002, 63.769997, 25.500002, 63.67);
		((GeneralPath) shape).curveTo(28.529333, 65.75716, 31.975136, 67.16277, 35.600002, 67.79);
		((GeneralPath) shape).curveTo(35.600002, 67.93, 35.600002, 68.07, 35.600002, 68.21);
		((GeneralPath) shape).curveTo(35.600002, 70.72289, 37.637108, 72.76, 40.15, 72.76);
		((GeneralPath) shape).curveTo(42.6629, 72.76, 44.700005, 70.72289, 44.700005, 68.21);
		((GeneralPath) shape).curveTo(44.700005, 68.07, 44.700005, 67.93, 44.700005, 67.79);
		((GeneralPath) shape).curveTo(48.330486, 67.14162, 51.776684, 65.71196, 54.8, 63.6);
		((GeneralPath) shape).curveTo(54.89, 63.699997, 54.969997, 63.82, 55.07, 63.92);
		((GeneralPath) shape).curveTo(56.201042, 65.14446, 57.911102, 65.65243, 59.527187, 65.24399);
		((GeneralPath) shape).curveTo(61.143276, 64.83555, 62.40665, 63.576096, 62.820114, 61.961285);
		((GeneralPath) shape).curveTo(63.233578, 60.346478, 62.730934, 58.634846, 61.51, 57.5);
		((GeneralPath) shape).curveTo(61.404415, 57.40787, 61.294277, 57.321095, 61.179996, 57.24);
		((GeneralPath) shape).curveTo(67.340996, 48.441288, 67.340996, 36.728714, 61.179996, 27.930002);
		((GeneralPath) shape).curveTo(61.294277, 27.848907, 61.404415, 27.762133, 61.51, 27.670002);
		((GeneralPath) shape).curveTo(63.28724, 25.891455, 63.286713, 23.00908, 61.508816, 21.231184);
		((GeneralPath) shape).curveTo(59.730923, 19.453289, 56.84855, 19.452759, 55.07, 21.230001);
		((GeneralPath) shape).curveTo(54.974674, 21.332058, 54.88456, 21.43886, 54.8, 21.550001);
		((GeneralPath) shape).curveTo(51.77341, 19.437275, 48.32379, 18.00761, 44.69, 17.36);
		((GeneralPath) shape).curveTo(44.699837, 17.230186, 44.699837, 17.099815, 44.69, 16.970001);
		((GeneralPath) shape).curveTo(44.768734, 15.288113, 43.916283, 13.699166, 42.47143, 12.834666);
		((GeneralPath) shape).curveTo(41.026585, 11.970167, 39.22341, 11.970167, 37.778564, 12.834666);
		((GeneralPath) shape).curveTo(36.333714, 13.699166, 35.481262, 15.288113, 35.559998, 16.970001);
		((GeneralPath) shape).curveTo(35.559998, 17.12, 35.559998, 17.260002, 35.559998, 17.400002);
		((GeneralPath) shape).curveTo(31.950663, 18.026709, 28.519165, 19.425232, 25.499996, 21.500002);
		((GeneralPath) shape).curveTo(25.415438, 21.38886, 25.325323, 21.282059, 25.229996, 21.180002);
		((GeneralPath) shape).curveTo(23.45164, 19.401646, 20.568352, 19.401646, 18.789995, 21.180002);
		((GeneralPath) shape).curveTo(17.011639, 22.958359, 17.011639, 25.841646, 18.789995, 27.620003);
		((GeneralPath) shape).curveTo(18.894848, 27.722374, 19.005, 27.819174, 19.119995, 27.910004);
		((GeneralPath) shape).closePath();
		((GeneralPath) shape).moveTo(35.6, 10.5);
		((GeneralPath) shape).lineTo(35.6, 6.27);
		((GeneralPath) shape).curveTo(35.60266, 5.144668, 35.156803, 4.0646596, 34.361073, 3.2689273);
		((GeneralPath) shape).curveTo(33.565342, 2.473195, 32.485332, 2.0273373, 31.36, 2.0300002);
		((GeneralPath) shape).lineTo(15.23, 2.0300002);
		((GeneralPath) shape).curveTo(14.515917, 2.029979, 13.9354925, 2.6059382, 13.929999, 3.3200002);
		((GeneralPath) shape).lineTo(13.929999, 9.25);
		((GeneralPath) shape).curveTo(13.9354925, 9.964062, 14.515917, 10.540021, 15.23, 10.54);
		((GeneralPath) shape).lineTo(22.89, 10.54);
		((GeneralPath) shape).curveTo(24.014517, 10.54, 25.092978, 10.986713, 25.888132, 11.781867);
		((GeneralPath) shape).curveTo(26.683287, 12.577022, 27.13, 13.655482, 27.13, 14.78);
		((GeneralPath) shape).lineTo(27.13, 16.63);
		((GeneralPath) shape).moveTo(53.15, 16.63);
		((GeneralPath) shape).lineTo(53.15, 14.779999);
		((GeneralPath) shape).curveTo(53.13664, 13.649495, 53.57639, 12.560688, 54.37112, 11.756562);
		((GeneralPath) shape).curveTo(55.165855, 10.9524355, 56.249416, 10.499919, 57.38, 10.499998);
		((GeneralPath) shape).lineTo(65.04, 10.499998);
		((GeneralPath) shape).curveTo(65.75408, 10.500021, 66.33451, 9.924061, 66.340004, 9.209998);
		((GeneralPath) shape).lineTo(66.340004, 3.3200002);
		((GeneralPath) shape).curveTo(66.33451, 2.605937, 65.75408, 2.0299773, 65.04, 2.0300002);
		((GeneralPath) shape).lineTo(48.91, 2.0300002);
		((GeneralPath) shape).curveTo(47.78548, 2.0299997, 46.70702, 2.4767125, 45.911865, 3.2718668);
		((GeneralPath) shape).curveTo(45.11671, 4.067021, 44.67, 5.1454816, 44.67, 6.27);
		((GeneralPath) shape).lineTo(44.67, 10.5);
		((GeneralPath) shape).moveTo(68.869995, 46.69);
		((GeneralPath) shape).curveTo(70.57414, 47.28135, 71.717575, 48.88617, 71.71999, 50.69);
		((GeneralPath) shape).lineTo(71.71999, 58.34);
		((GeneralPath) shape).curveTo(71.71999, 58.68478, 71.85696, 59.01544, 72.10075, 59.25924);
		((GeneralPath) shape).curveTo(72.34455, 59.503036, 72.67522, 59.64, 73.02, 59.64);
		((GeneralPath) shape).lineTo(78.89, 59.64);
		((GeneralPath) shape).curveTo(79.23478, 59.64, 79.565445, 59.503036, 79.80924, 59.25924);
		((GeneralPath) shape).curveTo(80.05304, 59.01544, 80.19, 58.68478, 80.19, 58.34);
		((GeneralPath) shape).lineTo(80.19, 42.22);
		((GeneralPath) shape).curveTo(80.19266, 41.09375, 79.747116, 40.01272, 78.951675, 39.2154);
		((GeneralPath) shape).curveTo(78.15623, 38.418083, 77.07625, 37.969997, 75.95, 37.97);
		((GeneralPath) shape).lineTo(68.8, 37.97);
		((GeneralPath) shape).moveTo(14.6, 27.22);
		((GeneralPath) shape).curveTo(13.56211, 27.491621, 12.5563545, 27.873808, 11.6, 28.359999);
		((GeneralPath) shape).curveTo(10.471158, 26.719578, 8.405101, 26.006226, 6.504611, 26.600702);
		((GeneralPath) shape).curveTo(4.604121, 27.19518, 3.3128383, 28.958715, 3.3200006, 30.949999);
		((GeneralPath) shape).curveTo(3.3314958, 32.342846, 3.9845283, 33.6526, 5.0900006, 34.5);
		((GeneralPath) shape).curveTo(2.14352, 39.476574, 2.14352, 45.663425, 5.0900006, 50.64);
		((GeneralPath) shape).curveTo(3.6371675, 51.723507, 2.9679372, 53.567287, 3.3875334, 55.330425);
		((GeneralPath) shape).curveTo(3.8071296, 57.093563, 5.235155, 58.438232, 7.020315, 58.751156);
		((GeneralPath) shape).curveTo(8.805474, 59.06408, 10.605722, 58.285297, 11.6, 56.77);
		((GeneralPath) shape).curveTo(12.55789, 57.252716, 13.563271, 57.634758, 14.6, 57.91);

		g.setPaint(color);
		// Width 2.4 is in design units and scales with the path, about 1.2 pixels at size 41;
		// round caps finish the loose ends of the open subpaths, and corners use miter joins with
		// limit 10.
		g.setStroke(new BasicStroke(2.4f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f));
		// Only the outline is stroked; nothing is filled, so the interior stays transparent.
		g.draw(shape);
	}

}
