/*
 * Draws one filled vector outline as a Swing icon, rendering it once into a cached ARGB image and
 * copying that image on each paint. paintIcon reads the host component's foreground colour. When
 * that colour differs from the last one rendered, or nothing is cached yet, it allocates a new
 * image, scales the 19 by 25 design space to the icon size and calls the static paint method to
 * trace and fill the path. The fields rgbCur and image carry state from one paint to the next, and
 * nothing synchronises them.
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

public class MarkIcon implements Icon {
	private int width, height;
	/**
	 * Packed ARGB of the colour last rendered into the image. The constructor seeds it, but image
	 * starts null, so the first paint renders anyway, and the colour actually drawn is always the
	 * component's foreground.
	 */
	private int rgbCur;
	/**
	 * Cached raster of the shape at width by height pixels; null until the first paint.
	 */
	private BufferedImage image;

	public MarkIcon() {
		// The default size equals the 19 by 25 design box, so the scale factor in paintIcon comes
		// out as exactly 1.0.
		this(19, 25, new Color(3616350));
	}

	public MarkIcon(Color c) {
		this(19, 25, c);
	}

	/**
	 * w and h must be positive before the first paint, because BufferedImage rejects zero or
	 * negative sizes. c must be non-null here, since getRGB is called on it.
	 */
	public MarkIcon(int w, int h, Color c) {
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
			// Taking the smaller ratio keeps the aspect ratio and fits the whole design inside the
			// image, anchored at the top-left. For a 38 by 25 icon, min(2.0, 1.0) gives 1.0, so
			// the shape is drawn at its natural size and the right half of the image stays
			// transparent.
			double coef = Math.min(width / 19.0, height / 25.0);
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			// new Color(int) ignores the alpha byte, so a translucent foreground is drawn fully
			// opaque.
			paint(g2d, new Color(rgb));
			// Disposing releases only the graphics context; the rendered image stays cached for
			// later paints.
			g2d.dispose();
		}
		// A null observer is enough because a BufferedImage is already fully loaded.
		g.drawImage(image, x, y, null);
	}

	private static void paint(Graphics2D g, Color c) {

		// Coordinates are in 19 by 25 design units and become pixels through the scale already set
		// on g. The path is a single closed outline, filled with GeneralPath's default non-zero
		// winding rule.
		Shape shape = new GeneralPath();
		((GeneralPath) shape).moveTo(9.199568, 24.89573);
		((GeneralPath) shape).lineTo(8.529568, 24.045729);
		((GeneralPath) shape).curveTo(8.2695675, 23.715729, 2.059568, 15.845729, 0.7495675, 12.805729);
		((GeneralPath) shape).curveTo(0.08323375, 11.25005, -0.14499766, 9.541772, 0.08956748, 7.8657293);
		((GeneralPath) shape).curveTo(0.6624734, 3.8114336, 3.8538182, 0.6282508, 7.909568, 0.06572914);
		((GeneralPath) shape).curveTo(8.650318, -0.021910194, 9.398818, -0.021910194, 10.139568, 0.06572914);
		((GeneralPath) shape).curveTo(10.443277, 0.09605676, 10.707729, 0.28612176, 10.833293, 0.56431675);
		((GeneralPath) shape).curveTo(10.958857, 0.8425117, 10.926452, 1.1665639, 10.748286, 1.4143859);
		((GeneralPath) shape).curveTo(10.570121, 1.662208, 10.273269, 1.7961425, 9.969568, 1.7657292);
		((GeneralPath) shape).curveTo(9.365007, 1.6942476, 8.754129, 1.6942476, 8.149569, 1.7657292);
		((GeneralPath) shape).curveTo(5.839821, 2.0953274, 3.8155847, 3.4824448, 2.6745272, 5.517526);
		((GeneralPath) shape).curveTo(1.5334698, 7.5526075, 1.4059314, 10.003192, 2.3295684, 12.145728);
		((GeneralPath) shape).curveTo(3.3295684, 14.415728, 7.549568, 19.995728, 9.209568, 22.14573);
		((GeneralPath) shape).curveTo(10.879568, 19.99573, 15.139568, 14.395729, 16.109568, 12.145729);
		((GeneralPath) shape).curveTo(17.35043, 9.165305, 16.544794, 5.725242, 14.109568, 3.605729);
		((GeneralPath) shape).curveTo(13.732537, 3.2993133, 13.208796, 3.2481203, 12.779568, 3.475729);
		((GeneralPath) shape).lineTo(7.5995674, 6.0457287);
		((GeneralPath) shape).curveTo(6.3052125, 6.730037, 5.607424, 8.17756, 5.8783007, 9.6164);
		((GeneralPath) shape).curveTo(6.149177, 11.055239, 7.325564, 12.149929, 8.780148, 12.316721);
		((GeneralPath) shape).curveTo(10.234731, 12.483513, 11.628374, 11.68352, 12.217912, 10.343341);
		((GeneralPath) shape).curveTo(12.807448, 9.003162, 12.455428, 7.4352617, 11.349567, 6.4757285);
		((GeneralPath) shape).curveTo(10.993493, 6.1664124, 10.955518, 5.627034, 11.264739, 5.2708774);
		((GeneralPath) shape).curveTo(11.57396, 4.9147205, 12.113328, 4.8766017, 12.469567, 5.1857285);
		((GeneralPath) shape).curveTo(13.882196, 6.4307623, 14.490269, 8.3550415, 14.049567, 10.185728);
		((GeneralPath) shape).curveTo(13.598402, 12.002041, 12.170677, 13.4143305, 10.349567, 13.845728);
		((GeneralPath) shape).curveTo(8.829252, 14.19487, 7.232817, 13.826178, 6.019567, 12.845728);
		((GeneralPath) shape).curveTo(4.664721, 11.797589, 3.9407322, 10.128839, 4.1009345, 8.423395);
		((GeneralPath) shape).curveTo(4.2611365, 6.717952, 5.2832294, 5.21322, 6.809567, 4.435728);
		((GeneralPath) shape).lineTo(12.009567, 1.8557281);
		((GeneralPath) shape).curveTo(13.060071, 1.3144995, 14.333911, 1.4648285, 15.229568, 2.2357283);
		((GeneralPath) shape).curveTo(18.196367, 4.8520064, 19.158718, 9.071852, 17.619568, 12.715728);
		((GeneralPath) shape).curveTo(16.319569, 15.7857275, 10.079568, 23.715729, 9.819568, 24.015728);
		((GeneralPath) shape).closePath();
		// setPaint replaces any paint g held before, so the fill uses only c.
		g.setPaint(c);
		g.fill(shape);
	}
}
