/*
 * Draws two filled vector outlines in one colour as a Swing icon, rendered into a cached ARGB
 * image. paintIcon re-renders only when the host component's foreground colour differs from the
 * last one used, or when no image exists yet. It scales the 26 by 25 design space to the icon size
 * before calling the static paint method, which fills both paths and then restores the transform
 * it saved.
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

public class OpenIcon implements Icon {
	private int width, height;
	/**
	 * Packed ARGB of the last rendered colour. The null image forces the first render, so the
	 * colour drawn always comes from the component's foreground.
	 */
	private int rgbCur;
	/**
	 * Cached raster at width by height pixels; null until the first paint.
	 */
	private BufferedImage image;

	public OpenIcon() {
		this(26, 25, new Color(3616350));
	}

	public OpenIcon(Color c) {
		this(26, 25, c);
	}

	/**
	 * w and h must be positive by the first paint, because BufferedImage rejects zero or negative
	 * sizes.
	 */
	public OpenIcon(int w, int h, Color c) {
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
			// The smaller ratio fits the whole design inside the image. For 13 by 25, min(0.5,
			// 1.0) gives 0.5, so the shape is drawn about 13 by 12.5 pixels in the top half and
			// the lower half stays transparent.
			double coef = Math.min(width / 26.0, height / 25.0);
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			// new Color(int) ignores alpha, so the fill is opaque even for a translucent
			// foreground.
			paint(g2d, new Color(rgb));
			g2d.dispose();
		}
		g.drawImage(image, x, y, null);
	}

	private static void paint(Graphics2D g, Color c) {
		LinkedList<AffineTransform> transformations = new LinkedList<>();
		// The current transform is pushed so that it can be restored once both shapes are filled.
		transformations.push(g.getTransform());
		// Concatenating the identity matrix keeps the scale set by paintIcon as it is.
		g.transform(new AffineTransform(1, 0, 0, 1, 0, 0));

		// This is the first of two closed outlines, in 26 by 25 design units.
		Shape shape = new GeneralPath();
		((GeneralPath) shape).moveTo(23.88, 24.69);
		((GeneralPath) shape).lineTo(1.77, 24.69);
		((GeneralPath) shape).curveTo(0.82234216, 24.684538, 0.05546248, 23.91766, 0.049999952, 22.970001);
		((GeneralPath) shape).lineTo(0.049999952, 6.060001);
		((GeneralPath) shape).curveTo(0.049999952, 5.5877976, 0.4327965, 5.205001, 0.905, 5.205001);
		((GeneralPath) shape).curveTo(1.3772035, 5.205001, 1.76, 5.5877976, 1.76, 6.060001);
		((GeneralPath) shape).lineTo(1.76, 22.970001);
		((GeneralPath) shape).lineTo(23.93, 22.970001);
		((GeneralPath) shape).lineTo(23.93, 6.0500007);
		((GeneralPath) shape).lineTo(4.15, 6.0500007);
		((GeneralPath) shape).lineTo(4.15, 20.960001);
		((GeneralPath) shape).curveTo(4.15, 21.432205, 3.7672036, 21.815, 3.295, 21.815);
		((GeneralPath) shape).curveTo(2.8227966, 21.815, 2.44, 21.432205, 2.44, 20.960001);
		((GeneralPath) shape).lineTo(2.44, 6.060001);
		((GeneralPath) shape).curveTo(2.4454622, 5.112343, 3.212342, 4.3454633, 4.16, 4.340001);
		((GeneralPath) shape).lineTo(23.93, 4.340001);
		((GeneralPath) shape).curveTo(24.877659, 4.3454638, 25.644537, 5.1123433, 25.65, 6.0600014);
		((GeneralPath) shape).lineTo(25.65, 22.970001);
		((GeneralPath) shape).curveTo(25.647442, 23.434105, 25.458513, 23.877716, 25.125671, 24.201157);
		((GeneralPath) shape).curveTo(24.792828, 24.524597, 24.343985, 24.700739, 23.88, 24.69);
		((GeneralPath) shape).closePath();
		g.setPaint(c);
		g.fill(shape);

		// Reassigning shape starts an independent path. Each outline is filled on its own, so
		// where they overlap the result is simply their union.
		shape = new GeneralPath();
		((GeneralPath) shape).moveTo(0.85, 20.730001);
		((GeneralPath) shape).curveTo(0.62456596, 20.730001, 0.40836504, 20.640448, 0.24895911, 20.481043);
		((GeneralPath) shape).curveTo(0.08955318, 20.321636, -9.4848836e-08, 20.105434, -1.110223e-16, 19.880001);
		((GeneralPath) shape).lineTo(0.0, 1.7200007);
		((GeneralPath) shape).curveTo(0.0054621305, 0.7723427, 0.77234197, 0.005462841, 1.72, 7.042169e-07);
		((GeneralPath) shape).lineTo(8.91, 7.042169e-07);
		((GeneralPath) shape).curveTo(9.583347, -0.00060672365, 10.19587, 0.38953567, 10.48, 1.0000007);
		((GeneralPath) shape).lineTo(10.91, 1.9400008);
		((GeneralPath) shape).lineTo(21.91, 1.9400008);
		((GeneralPath) shape).curveTo(22.382204, 1.9400008, 22.765, 2.3227973, 22.765, 2.7950008);
		((GeneralPath) shape).curveTo(22.765, 3.2672043, 22.382204, 3.6500008, 21.91, 3.6500008);
		((GeneralPath) shape).lineTo(10.92, 3.6500008);
		((GeneralPath) shape).curveTo(10.246653, 3.6506083, 9.63413, 3.2604659, 9.35, 2.6500008);
		((GeneralPath) shape).lineTo(8.92, 1.7100008);
		((GeneralPath) shape).lineTo(1.77, 1.7100008);
		((GeneralPath) shape).lineTo(1.77, 19.880001);
		((GeneralPath) shape).curveTo(1.7708089, 20.118105, 1.6717122, 20.34563, 1.4968249, 20.507212);
		((GeneralPath) shape).curveTo(1.3219376, 20.668793, 1.0872959, 20.74961, 0.84999996, 20.730001);
		((GeneralPath) shape).closePath();
		// No new setPaint is needed, because c, set before the first fill, is still g's paint.
		g.fill(shape);
		// This pops the saved transform and returns g to the scaled state paintIcon created.
		g.setTransform(transformations.pop());
	}
}
