/*
 * Draws one filled vector outline as a Swing icon, rendering it into a cached ARGB image that is
 * rebuilt only when the host component's foreground colour changes or nothing is cached yet.
 * paintIcon scales the 27 by 26 design space to the requested size and hands the scaled graphics
 * to the static paint method. paint saves g's transform, traces and fills the path, and then
 * restores the transform. Across calls, rgbCur and image are the only state kept.
 */
package eg.sway.icons.osciloscope;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.swing.Icon;

public class NewIcon implements Icon {
	private int width, height;
	/**
	 * Packed ARGB of the last rendered colour. Because image starts null, the first paint renders
	 * regardless, so the constructor's colour only seeds this comparison and is never the one
	 * drawn unless it equals the foreground.
	 */
	private int rgbCur;
	/**
	 * Cached raster at width by height pixels; null until the first paint.
	 */
	private BufferedImage image;

	public NewIcon() {
		// The default 27 by 26 size matches the design box, giving a scale factor of 1.0.
		this(27, 26, new Color(3616350));
	}

	public NewIcon(Color c) {
		this(27, 26, c);
	}

	/**
	 * w and h must be positive by the first paint, because BufferedImage rejects zero or negative
	 * sizes.
	 */
	public NewIcon(int w, int h, Color c) {
		width = w;
		height = h;
		rgbCur = c.getRGB();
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
		int rgb = c.getForeground().getRGB();
		// re-render the cached image when the foreground colour changes
		if (rgbCur != rgb || image == null) {
			rgbCur = rgb;
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			// The smaller ratio preserves the aspect ratio and keeps the shape inside the image.
			// At 54 by 52 both ratios are 2.0. At 27 by 52 they are 1.0 and 2.0, so the shape
			// stays at natural size in the top part and the rest is transparent.
			double coef = Math.min(width / 27.0, height / 26.0);
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			// rgbCur was just set to rgb, so this is the foreground colour. new Color(int) drops
			// its alpha, which makes the fill opaque.
			paint(g2d, new Color(rgbCur));
			g2d.dispose();
		}
		g.drawImage(image, x, y, null);
	}

	private static void paint(Graphics2D g, Color c) {
		// The list is used as a stack: the current transform is pushed here and popped after the
		// fill.
		LinkedList<AffineTransform> transformations = new LinkedList<>();
		transformations.push(g.getTransform());
		// Concatenating the identity matrix leaves the coef scale from paintIcon unchanged.
		g.transform(new AffineTransform(1, 0, 0, 1, 0, 0));

		// The path is in 27 by 26 design units and forms one closed outline, filled with the
		// default non-zero winding rule.
		Shape shape = new GeneralPath();
		((GeneralPath) shape).moveTo(18.85, 25.747084);
		((GeneralPath) shape).lineTo(1.68, 25.747084);
		((GeneralPath) shape).curveTo(0.7544328, 25.741623, 0.005460579, 24.992651, 2.220446e-16, 24.067083);
		((GeneralPath) shape).lineTo(0.0, 6.887084);
		((GeneralPath) shape).lineTo(2.220446e-16, 6.887084);
		((GeneralPath) shape).curveTo(0.0054608393, 5.961517, 0.754433, 5.212545, 1.68, 5.207084);
		((GeneralPath) shape).lineTo(15.39, 5.207084);
		((GeneralPath) shape).lineTo(19.710001, 1.0570841);
		((GeneralPath) shape).curveTo(20.67271, 0.12395848, 22.0602, -0.22450395, 23.349564, 0.14302322);
		((GeneralPath) shape).curveTo(24.638926, 0.5105504, 25.634163, 1.5381985, 25.960194, 2.8386738);
		((GeneralPath) shape).curveTo(26.286224, 4.139149, 25.89349, 5.514764, 24.93, 6.447084);
		((GeneralPath) shape).lineTo(24.23, 7.157084);
		((GeneralPath) shape).curveTo(23.71433, 7.656212, 22.895668, 7.656212, 22.38, 7.157084);
		((GeneralPath) shape).lineTo(19.97, 4.9570837);
		((GeneralPath) shape).curveTo(19.630344, 4.647804, 19.60572, 4.1217384, 19.914999, 3.7820833);
		((GeneralPath) shape).curveTo(20.22428, 3.442428, 20.750345, 3.417804, 21.09, 3.7270837);
		((GeneralPath) shape).lineTo(23.27, 5.7270837);
		((GeneralPath) shape).lineTo(23.76, 5.2370834);
		((GeneralPath) shape).curveTo(24.371065, 4.7392373, 24.650078, 3.9399567, 24.481585, 3.1699824);
		((GeneralPath) shape).curveTo(24.31309, 2.400008, 23.72575, 1.7903118, 22.962603, 1.5931855);
		((GeneralPath) shape).curveTo(22.199457, 1.3960592, 21.390316, 1.6450336, 20.87, 2.2370834);
		((GeneralPath) shape).lineTo(16.61, 6.3570833);
		((GeneralPath) shape).curveTo(16.281002, 6.677941, 15.839555, 6.857391, 15.380001, 6.8570833);
		((GeneralPath) shape).lineTo(1.67, 6.8570833);
		((GeneralPath) shape).lineTo(1.67, 24.047085);
		((GeneralPath) shape).lineTo(18.86, 24.047085);
		((GeneralPath) shape).lineTo(18.86, 12.557085);
		((GeneralPath) shape).curveTo(18.859438, 12.517077, 18.835083, 12.4812565, 18.798086, 12.466022);
		((GeneralPath) shape).curveTo(18.761087, 12.450788, 18.71857, 12.459073, 18.69, 12.487085);
		((GeneralPath) shape).lineTo(11.490001, 19.487085);
		((GeneralPath) shape).curveTo(11.223137, 19.749306, 10.864134, 19.896496, 10.490001, 19.897085);
		((GeneralPath) shape).lineTo(7.23, 19.897085);
		((GeneralPath) shape).curveTo(6.8526106, 19.903032, 6.489965, 19.750721, 6.23, 19.477085);
		((GeneralPath) shape).curveTo(5.9641147, 19.211838, 5.8132505, 18.852638, 5.81, 18.477085);
		((GeneralPath) shape).lineTo(5.81, 15.107085);
		((GeneralPath) shape).curveTo(5.8196144, 14.728895, 5.9776692, 14.369679, 6.25, 14.107085);
		((GeneralPath) shape).lineTo(12.79, 7.7870855);
		((GeneralPath) shape).curveTo(13.121438, 7.4671965, 13.649383, 7.4763513, 13.969531, 7.807539);
		((GeneralPath) shape).curveTo(14.289679, 8.138726, 14.280937, 8.666678, 13.95, 8.987085);
		((GeneralPath) shape).lineTo(7.51, 15.207084);
		((GeneralPath) shape).lineTo(7.51, 18.207085);
		((GeneralPath) shape).lineTo(10.440001, 18.207085);
		((GeneralPath) shape).lineTo(17.57, 11.297085);
		((GeneralPath) shape).curveTo(18.080473, 10.803772, 18.836296, 10.66317, 19.490019, 10.939913);
		((GeneralPath) shape).curveTo(20.143744, 11.216656, 20.56888, 11.857199, 20.57, 12.567085);
		((GeneralPath) shape).lineTo(20.57, 24.067085);
		((GeneralPath) shape).curveTo(20.567398, 24.51881, 20.384058, 24.950693, 20.060898, 25.266338);
		((GeneralPath) shape).curveTo(19.73774, 25.581982, 19.301662, 25.755112, 18.85, 25.747086);
		((GeneralPath) shape).closePath();
		// Setting the paint replaces whatever g held, so only c is used for the fill.
		g.setPaint(c);
		g.fill(shape);
		// Restoring the saved transform returns g to the scaled state paintIcon set up, undoing
		// any transform applied inside paint.
		g.setTransform(transformations.pop());
	}
}
