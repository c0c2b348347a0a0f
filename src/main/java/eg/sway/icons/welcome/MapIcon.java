/*
 * Draws an outline made of two open stroked paths into a square image of the requested size,
 * colored with the host component's foreground. Rendered images are cached per foreground color.
 * On a cache miss, paintIcon scales the 82-unit design coordinates by size / 82 and strokes the
 * path once. After that it only draws the stored image at (x, y).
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

public class MapIcon implements Icon {

	private int size;
	private BufferedImage image;
	private final Map<Color, BufferedImage> imageMap = new HashMap<>();

	public MapIcon() {
		this(82);
	}

	public MapIcon(int size) {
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
		// Reading the foreground on every call lets the icon follow a color change in its host: a
		// new color misses the cache and produces a fresh image, while the earlier one stays
		// stored.
		Color color = c.getForeground();
		image = imageMap.get(color);
		if (image == null) {
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			double coef = size / 82d;
			Graphics2D g2d = image.createGraphics();
			// Antialiasing is set before scaling and drawing, so the curved stroke edges are
			// blended at every size.
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			paint(g2d, color);
			g2d.dispose();
			imageMap.put(color, image);
		}

		g.drawImage(image, x, y, null);
	}

	private static void paint(Graphics2D g, Color color) {
		// Two open subpaths, each begun by moveTo and never closed: the first starts at (14.79,
		// 72.34) and the second at (33.56, 51.03), so no segment joins one to the other.
		Shape shape = new GeneralPath();
		((GeneralPath) shape).moveTo(14.790014, 72.34155);
		((GeneralPath) shape).lineTo(18.317623, 71.341515);
		((GeneralPath) shape).curveTo(21.111582, 70.61308, 23.074423, 74.045074, 21.029898, 76.083885);
		((GeneralPath) shape).curveTo(20.678034, 76.4392, 20.235641, 76.69145, 19.750658, 76.8133);
		((GeneralPath) shape).lineTo(7.089204, 80.12632);
		((GeneralPath) shape).curveTo(6.1079836, 80.407906, 5.0611305, 80.35659, 4.1121583, 79.98037);
		((GeneralPath) shape).curveTo(2.032729, 79.12574, 0.91736925, 76.854355, 1.5125487, 74.68636);
		((GeneralPath) shape).lineTo(4.973649, 62.061543);
		((GeneralPath) shape).curveTo(5.34618, 60.56381, 6.8199234, 59.61462, 8.3376255, 59.89492);
		((GeneralPath) shape).curveTo(9.939686, 60.229435, 10.918031, 61.856853, 10.461968, 63.42864);
		((GeneralPath) shape).lineTo(8.389557, 71.0106);
		((GeneralPath) shape).curveTo(8.140993, 71.808556, 9.151561, 72.38565, 9.712493, 71.76607);
		((GeneralPath) shape).lineTo(26.261328, 53.59655);
		((GeneralPath) shape).curveTo(27.732813, 51.980957, 28.138319, 50.777534, 28.138319, 48.35507);
		((GeneralPath) shape).lineTo(28.138319, 11.360669);
		((GeneralPath) shape).curveTo(28.14769, 10.573268, 29.18522, 10.294208, 29.58832, 10.970669);
		((GeneralPath) shape).lineTo(33.47832, 17.800669);
		((GeneralPath) shape).curveTo(34.274273, 19.22451, 36.105965, 19.682434, 37.47832, 18.800669);
		((GeneralPath) shape).curveTo(38.747414, 17.92017, 39.118732, 16.207743, 38.32832, 14.880669);
		((GeneralPath) shape).lineTo(31.84832, 3.4506683);
		((GeneralPath) shape).curveTo(30.73412, 1.4943886, 28.336653, 0.6752181, 26.25832, 1.5406684);
		((GeneralPath) shape).curveTo(25.322563, 1.9474111, 24.546165, 2.650034, 24.04832, 3.5406685);
		((GeneralPath) shape).lineTo(17.428322, 14.870668);
		((GeneralPath) shape).curveTo(15.330047, 18.17215, 20.453283, 21.174702, 22.308323, 17.730669);
		((GeneralPath) shape).lineTo(24.308323, 14.230669);
		((GeneralPath) shape).moveTo(33.562607, 51.030037);
		((GeneralPath) shape).lineTo(68.91195, 51.030037);
		((GeneralPath) shape).curveTo(69.713684, 51.027885, 69.9909, 49.96278, 69.29195, 49.570038);
		((GeneralPath) shape).lineTo(62.461945, 45.68004);
		((GeneralPath) shape).curveTo(61.03277, 44.888176, 60.573547, 43.051296, 61.461945, 41.68004);
		((GeneralPath) shape).curveTo(62.335835, 40.407913, 64.04879, 40.03553, 65.37195, 40.83004);
		((GeneralPath) shape).lineTo(76.76195, 47.30004);
		((GeneralPath) shape).curveTo(78.71308, 48.41355, 79.53148, 50.804455, 78.67195, 52.880043);
		((GeneralPath) shape).curveTo(78.26149, 53.813393, 77.55982, 54.588734, 76.67195, 55.090042);
		((GeneralPath) shape).lineTo(65.40195, 61.700043);
		((GeneralPath) shape).curveTo(64.96936, 61.95706, 64.47513, 62.091854, 63.971947, 62.090042);
		((GeneralPath) shape).curveTo(61.09513, 62.07624, 60.07152, 58.27735, 62.55195, 56.82004);
		((GeneralPath) shape).lineTo(65.751945, 55.03004);

		g.setPaint(color);
		// The 2.4-unit width grows or shrinks with the scale, about 1.2 pixels at size 41; round
		// caps give the four loose path ends rounded tips.
		g.setStroke(new BasicStroke(2.4f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f));
		// Only the stroke is painted, which leaves every other pixel of the ARGB image
		// transparent.
		g.draw(shape);
	}

}
