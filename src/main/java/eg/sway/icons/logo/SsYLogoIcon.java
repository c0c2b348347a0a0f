/*
 * Draws a fixed vector logo as a Swing icon in the look and feel's primary text colour, and caches
 * the drawing as an image. The icon is wider than it is tall, in a 108 to 66 ratio. On every call,
 * paintIcon reads the current text colour. Only when that colour differs from the last one does it
 * rebuild the cached image: it scales a graphics context and passes it to the static paint
 * routine, which fills one closed outline. Between colour changes, each paint is a single image
 * copy.
 */
package eg.sway.icons.logo;

import eg.plaf.subway.SwayLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class SsYLogoIcon implements Icon {

	/**
	 * Set once in the constructor. The cached image is sized from these and is never resized
	 * afterwards.
	 */
	private int width;
	private int height;
	/**
	 * Null until the first paint that sees a colour different from rgbVal. After that it holds the
	 * logo drawn in rgbVal's colour.
	 */
	private BufferedImage image;
	/**
	 * Colour the cached image was drawn with, as an ARGB int. An opaque colour's getRGB has 0xFF
	 * in its top byte, so it cannot equal this starting value, and the first paint with such a
	 * colour builds the image.
	 */
	private int rgbVal = 0xFFFFFF;

	public SsYLogoIcon() {
		// 66 is the height of the outline's design box, so the default draws it at one unit per
		// pixel, giving 108 by 66.
		this(66);
	}

	public SsYLogoIcon(int size) {
		height = size;
		// Width keeps the 108:66 design ratio. The product is taken before dividing, so integer
		// truncation happens only once. For example, size 33 gives 3564 / 66 = 54, and size 20
		// gives 2160 / 66 = 32, rounded down from about 32.7.
		width = 108 * size / 66;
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
		// Reading the colour on every paint lets a look-and-feel colour change appear on the next
		// repaint without the icon being told.
		int newRgb = SwayLookAndFeel.getPrimaryText().getRGB();
		if (rgbVal != newRgb) {
			rgbVal = newRgb;
			// A transparent ARGB image leaves everything outside the outline see-through when it
			// is drawn over the component.
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			// The smaller of the two axis scales keeps the whole 108 by 66 outline inside the
			// image. For size 20, width/108 is about 0.296 and height/66 is about 0.303, so 0.296
			// is used, because the width was rounded down.
			double coef = Math.min(width / 108d, height / 66d);
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			paint(g2d, newRgb);
			// Releases the image's own graphics context. The caller's g is not touched by the
			// scaling above.
			g2d.dispose();
		}

		// The observer can be null because a BufferedImage is already fully loaded.
		g.drawImage(image, x, y, null);
	}

	private static void paint(Graphics2D g, int rgb) {
		// The outline is given in design units spanning roughly 0 to 108 across and 0 to 66 down,
		// with a few points slightly below zero. The caller's scale maps these units to pixels.
		Shape shape = new GeneralPath();
		((GeneralPath) shape).moveTo(60.80437, 62.415264);
		((GeneralPath) shape).curveTo(63.161003, 60.755646, 64.92019, 60.88842, 67.02788, 58.797314);
		((GeneralPath) shape).curveTo(68.96961, 56.855583, 66.33085, 54.58194, 64.339325, 53.121475);
		((GeneralPath) shape).curveTo(62.21504, 51.54485, 63.50952, 51.26272, 66.214676, 50.748238);
		((GeneralPath) shape).curveTo(73.84885, 49.25461, 84.0388, 46.765198, 88.2874, 45.58688);
		((GeneralPath) shape).curveTo(98.89226, 42.649384, 108.25241, 35.13139, 108.16943, 26.518051);
		((GeneralPath) shape).curveTo(108.11962, 20.676256, 103.97063, 15.631056, 99.63908, 12.0961);
		((GeneralPath) shape).curveTo(95.29092, 8.561146, 90.64403, 6.5032396, 89.16698, 6.088352);
		((GeneralPath) shape).curveTo(86.09672, 5.208763, 87.72313, 7.25007, 87.72313, 7.25007);
		((GeneralPath) shape).curveTo(87.72313, 7.25007, 90.47807, 8.229236, 96.27009, 12.560802);
		((GeneralPath) shape).curveTo(100.53526, 15.7472315, 104.56811, 20.593262, 104.61789, 25.854214);
		((GeneralPath) shape).curveTo(104.750656, 39.496155, 86.12991, 43.61195, 86.12991, 43.61195);
		((GeneralPath) shape).curveTo(86.12991, 43.61195, 103.00807, 38.61656, 102.89191, 25.870813);
		((GeneralPath) shape).curveTo(102.84212, 20.443907, 97.11647, 13.373996, 89.34954, 8.245835);
		((GeneralPath) shape).curveTo(83.6239, 4.461931, 76.9855, 2.3542442, 75.57484, 2.1218934);
		((GeneralPath) shape).curveTo(71.575195, 1.4746552, 73.500336, 3.416387, 73.500336, 3.416387);
		((GeneralPath) shape).curveTo(73.500336, 3.416387, 78.74468, 4.7274623, 85.532455, 9.374356);
		((GeneralPath) shape).curveTo(91.092125, 13.158243, 96.35306, 19.24899, 96.41944, 26.385277);
		((GeneralPath) shape).curveTo(96.50238, 35.513092, 87.341415, 40.276165, 83.32518, 42.284275);
		((GeneralPath) shape).curveTo(77.16806, 45.371143, 70.513054, 46.897972, 70.513054, 46.897972);
		((GeneralPath) shape).curveTo(70.513054, 46.897972, 78.11403, 44.889843, 84.15498, 41.056175);
		((GeneralPath) shape).curveTo(89.664856, 37.55442, 94.46111, 31.646214, 94.41132, 26.401876);
		((GeneralPath) shape).curveTo(94.31175, 16.64342, 84.0554, 8.876473, 75.49186, 4.412152);
		((GeneralPath) shape).curveTo(70.94454, 2.0389154, 66.82873, 0.6614444, 65.052956, 0.26313832);
		((GeneralPath) shape).curveTo(63.04483, -0.1683646, 60.15713, -0.2845225, 63.55931, 1.8231639);
		((GeneralPath) shape).curveTo(66.08191, 3.3997881, 69.63346, 5.690047, 72.62074, 8.444987);
		((GeneralPath) shape).curveTo(78.03105, 13.440391, 82.86049, 20.443905, 82.92688, 26.78358);
		((GeneralPath) shape).curveTo(83.00991, 34.915634, 77.499985, 41.25531, 71.30967, 43.777924);
		((GeneralPath) shape).curveTo(65.716805, 46.068165, 60.206924, 46.698822, 58.46434, 47.047348);
		((GeneralPath) shape).curveTo(55.875366, 47.57841, 56.024723, 49.719296, 56.439625, 50.21718);
		((GeneralPath) shape).curveTo(57.750713, 51.793804, 61.103107, 53.005318, 61.103107, 55.743664);
		((GeneralPath) shape).curveTo(61.103107, 60.47352, 54.763424, 61.0212, 54.000008, 61.0212);
		((GeneralPath) shape).curveTo(53.23659, 61.0212, 46.896908, 60.47352, 46.896908, 55.743664);
		((GeneralPath) shape).curveTo(46.896908, 53.00532, 50.24931, 51.793804, 51.56039, 50.21718);
		((GeneralPath) shape).curveTo(51.975292, 49.719296, 52.141254, 47.57841, 49.535683, 47.047348);
		((GeneralPath) shape).curveTo(47.809692, 46.698822, 42.28322, 46.068165, 36.690353, 43.777924);
		((GeneralPath) shape).curveTo(30.516636, 41.23873, 25.006748, 34.899036, 25.073133, 26.783583);
		((GeneralPath) shape).curveTo(25.139534, 20.443905, 29.968964, 13.440391, 35.379265, 8.444988);
		((GeneralPath) shape).curveTo(38.366554, 5.6900473, 41.90151, 3.3997884, 44.440697, 1.8231645);
		((GeneralPath) shape).curveTo(47.842884, -0.28452182, 44.955177, -0.18494654, 42.947056, 0.2631389);
		((GeneralPath) shape).curveTo(41.15468, 0.644846, 37.03886, 2.0389154, 32.50814, 4.412152);
		((GeneralPath) shape).curveTo(23.928, 8.876473, 13.671656, 16.660019, 13.588674, 26.401876);
		((GeneralPath) shape).curveTo(13.538894, 31.646214, 18.351734, 37.55442, 23.845016, 41.05618);
		((GeneralPath) shape).curveTo(29.869377, 44.889847, 37.486954, 46.897972, 37.486954, 46.897972);
		((GeneralPath) shape).curveTo(37.486954, 46.897972, 30.831951, 45.371143, 24.674818, 42.284275);
		((GeneralPath) shape).curveTo(20.658579, 40.276165, 11.49758, 35.513092, 11.580553, 26.385277);
		((GeneralPath) shape).curveTo(11.646953, 19.265587, 16.924477, 13.174842, 22.467552, 9.374355);
		((GeneralPath) shape).curveTo(29.25533, 4.7440605, 34.499664, 3.4163861, 34.499664, 3.4163861);
		((GeneralPath) shape).curveTo(34.499664, 3.4163861, 36.408215, 1.4746541, 32.425167, 2.1218925);
		((GeneralPath) shape).curveTo(31.014502, 2.3542442, 24.376095, 4.461931, 18.65046, 8.245835);
		((GeneralPath) shape).curveTo(10.883524, 13.373996, 5.157895, 20.443907, 5.108107, 25.870813);
		((GeneralPath) shape).curveTo(4.991932, 38.599964, 21.87009, 43.61195, 21.87009, 43.61195);
		((GeneralPath) shape).curveTo(21.87009, 43.61195, 3.2493496, 39.512753, 3.3821201, 25.854214);
		((GeneralPath) shape).curveTo(3.43192, 20.60986, 7.464742, 15.747231, 11.729921, 12.5608015);
		((GeneralPath) shape).curveTo(17.521933, 8.229235, 20.276875, 7.2500696, 20.276875, 7.2500696);
		((GeneralPath) shape).curveTo(20.276875, 7.2500696, 21.886688, 5.208763, 18.833023, 6.088352);
		((GeneralPath) shape).curveTo(17.355976, 6.519839, 12.709082, 8.561146, 8.360928, 12.0961);
		((GeneralPath) shape).curveTo(4.01277, 15.631056, -0.11964197, 20.676256, -0.16942897, 26.518051);
		((GeneralPath) shape).curveTo(-0.25240898, 35.147987, 9.107749, 42.649384, 19.71261, 45.58688);
		((GeneralPath) shape).curveTo(23.961193, 46.765198, 34.167747, 49.25461, 41.785324, 50.748238);
		((GeneralPath) shape).curveTo(44.490475, 51.27932, 45.784966, 51.54485, 43.660675, 53.121475);
		((GeneralPath) shape).curveTo(41.68575, 54.581944, 39.030388, 56.855583, 40.972122, 58.797314);
		((GeneralPath) shape).curveTo(43.079823, 60.88842, 44.838993, 60.755646, 47.19563, 62.415264);
		((GeneralPath) shape).curveTo(49.55226, 64.07487, 50.431854, 66.0, 54.04979, 66.0);
		((GeneralPath) shape).curveTo(57.63453, 66.0, 58.44774, 64.07487, 60.804375, 62.415264);
		((GeneralPath) shape).closePath();
		// The int constructor builds an opaque colour from the low 24 bits, so any alpha in the
		// text colour is dropped here.
		g.setPaint(new Color(rgb));
		g.fill(shape);
	}

}
