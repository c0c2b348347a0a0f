/*
 * Renders a single filled vector shape at the requested square size in the host component's
 * foreground color, caching one off-screen image per color. On the first paint for a given color,
 * paintIcon builds the image by scaling the 82-unit design coordinates by size / 82 and filling
 * the path. On every call it then draws the cached image at (x, y).
 */
package eg.sway.icons.welcome;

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

public class LoadTestIcon implements Icon {

	private int size;
	private BufferedImage image;
	/**
	 * The cache gains one entry for each new foreground color the icon is painted with, and no
	 * entry is ever removed.
	 */
	private final Map<Color, BufferedImage> imageMap = new HashMap<>();

	public LoadTestIcon() {
		this(82);
	}

	public LoadTestIcon(int size) {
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

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Color color = c.getForeground();
		image = imageMap.get(color);
		if (image == null) {
			// The image is size by size, so a size of zero or less makes the BufferedImage
			// constructor throw on the first paint.
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			// Example: size 164 gives 164 / 82.0 = 2.0, doubling every coordinate, so the design
			// point (66.7, 47.4) is painted near pixel (133.4, 94.8).
			double coef = size / 82d;
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			paint(g2d, color);
			g2d.dispose();
			imageMap.put(color, image);
		}

		g.drawImage(image, x, y, null);
	}

	private static void paint(Graphics2D g, Color color) {
		// A single closed subpath; GeneralPath's default non-zero winding rule decides which
		// enclosed regions are filled. A few control points lie slightly outside the design
		// square, such as x = -2.1, and anything drawn outside the image bounds is clipped.
		Shape shape = new GeneralPath();
		((GeneralPath) shape).moveTo(35.0, 0.00195);
		((GeneralPath) shape).curveTo(24.0, -0.137, 13.2, 4.94, 6.5, 14.2);
		((GeneralPath) shape).curveTo(-0.898, 24.6, -2.1, 38.0, 3.5, 49.3);
		((GeneralPath) shape).curveTo(3.5, 49.3, 4.4, 50.8, 4.4, 50.9);
		((GeneralPath) shape).curveTo(10.4, 61.9, 22.0, 68.9, 34.7, 68.9);
		((GeneralPath) shape).curveTo(48.8, 68.9, 61.3, 60.5, 66.7, 47.4);
		((GeneralPath) shape).curveTo(67.1, 47.0, 66.7, 46.2, 66.1, 46.0);
		((GeneralPath) shape).curveTo(65.4, 45.7, 64.7, 46.0, 64.4, 46.7);
		((GeneralPath) shape).curveTo(59.5, 58.8, 47.9, 66.6, 34.8, 66.6);
		((GeneralPath) shape).curveTo(22.8, 66.6, 12.0, 60.0, 6.5, 49.5);
		((GeneralPath) shape).lineTo(6.0, 48.5);
		((GeneralPath) shape).curveTo(2.0, 39.6, 3.0, 29.6, 8.7, 21.6);
		((GeneralPath) shape).curveTo(16.4, 10.8, 31.1, 7.22, 42.9, 13.1);
		((GeneralPath) shape).curveTo(45.5, 14.4, 47.9, 16.1, 49.9, 18.2);
		((GeneralPath) shape).curveTo(50.3, 18.6, 51.0, 18.6, 51.5, 18.2);
		((GeneralPath) shape).curveTo(51.9, 17.8, 51.9, 17.1, 51.5, 16.6);
		((GeneralPath) shape).curveTo(49.3, 14.4, 46.7, 12.5, 43.9, 11.1);
		((GeneralPath) shape).curveTo(31.1, 4.72, 15.2, 8.62, 6.9, 20.3);
		((GeneralPath) shape).curveTo(5.0, 23.0, 3.5, 26.0, 2.6, 29.1);
		((GeneralPath) shape).curveTo(3.4, 24.4, 5.3, 19.9, 8.3, 15.7);
		((GeneralPath) shape).curveTo(17.4, 3.02, 34.7, -1.28, 48.6, 5.72);
		((GeneralPath) shape).curveTo(53.9, 8.42, 58.4, 12.4, 61.6, 17.4);
		((GeneralPath) shape).curveTo(61.8, 17.7, 61.7, 18.1, 61.5, 18.3);
		((GeneralPath) shape).lineTo(38.4, 36.1);
		((GeneralPath) shape).lineTo(38.3, 36.3);
		((GeneralPath) shape).curveTo(38.2, 36.4, 38.2, 36.6, 38.1, 36.7);
		((GeneralPath) shape).curveTo(37.4, 37.8, 36.3, 38.6, 35.0, 38.7);
		((GeneralPath) shape).curveTo(33.7, 38.9, 32.4, 38.5, 31.4, 37.6);
		((GeneralPath) shape).curveTo(30.2, 36.4, 29.7, 34.6, 30.3, 33.0);
		((GeneralPath) shape).curveTo(31.0, 31.1, 32.8, 30.0, 34.8, 30.2);
		((GeneralPath) shape).lineTo(35.1, 30.2);
		((GeneralPath) shape).lineTo(54.9, 21.3);
		((GeneralPath) shape).curveTo(55.5, 21.0, 55.7, 20.4, 55.5, 19.8);
		((GeneralPath) shape).curveTo(55.2, 19.2, 54.6, 19.0, 54.0, 19.2);
		((GeneralPath) shape).lineTo(34.7, 27.9);
		((GeneralPath) shape).curveTo(31.9, 27.7, 29.3, 29.4, 28.2, 32.1);
		((GeneralPath) shape).curveTo(27.3, 34.5, 27.9, 37.4, 29.8, 39.1);
		((GeneralPath) shape).curveTo(31.3, 40.5, 33.2, 41.1, 35.2, 40.8);
		((GeneralPath) shape).curveTo(37.2, 40.5, 38.9, 39.4, 39.9, 37.7);
		((GeneralPath) shape).curveTo(40.0, 37.6, 40.0, 37.5, 40.1, 37.3);
		((GeneralPath) shape).lineTo(62.7, 19.8);
		((GeneralPath) shape).curveTo(63.9, 18.9, 64.2, 17.3, 63.4, 16.0);
		((GeneralPath) shape).curveTo(60.0, 10.7, 55.3, 6.42, 49.6, 3.52);
		((GeneralPath) shape).curveTo(44.9, 1.21, 39.9, 0.0653, 35.0, 0.00195);
		((GeneralPath) shape).closePath();

		g.setPaint(color);
		// The shape is filled rather than stroked, so no stroke is set and the color covers the
		// whole enclosed area.
		g.fill(shape);
	}

}
