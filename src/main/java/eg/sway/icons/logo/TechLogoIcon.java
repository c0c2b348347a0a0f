/*
 * Renders a fixed vector glyph as a square Swing icon in the look and feel's primary text colour.
 * The result is cached as an image that is rebuilt only when that colour changes. paintIcon scales
 * the graphics from a 66-unit design box to the icon size. The static paint routine then adds its
 * own enlargement, fills a two-loop outline and restores the transform it found.
 */
package eg.sway.icons.logo;

import eg.plaf.subway.SwayLookAndFeel;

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

public class TechLogoIcon implements Icon {

	private int size;
	private BufferedImage image;
	private int rgbVal = 0xFFFFFF;

	public TechLogoIcon() {
		this(66);
	}

	public TechLogoIcon(int size) {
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
		int newRgb = SwayLookAndFeel.getPrimaryText().getRGB();
		if (rgbVal != newRgb) {
			rgbVal = newRgb;
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			// Design units are based on a 66 by 66 box, so size 33 gives coef 0.5.
			double coef = size / 66d;
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			paint(g2d, newRgb);
			g2d.dispose();
		}

		g.drawImage(image, x, y, null);
	}

	private static void paint(Graphics2D g, int rgb) {
		LinkedList<AffineTransform> transformations = new LinkedList<AffineTransform>();

		// The transform is pushed before the extra scale and popped after filling, so the caller's
		// scale is back in place when paint returns.
		transformations.push(g.getTransform());
		// Uniform enlargement by about 1.0667. The outline's lowest point, at y 60.40, lands at
		// about 64.42, still inside the 66-unit box.
		g.transform(new AffineTransform(1.0666667f, 0.0f, 0.0f, 1.0666667f, 0.0f, 0.0f));

		// The second loop runs the opposite way round to the first, so under GeneralPath's default
		// non-zero winding rule it stays unfilled as a hole.
		Shape shape = new GeneralPath();
		((GeneralPath) shape).moveTo(32.265495, 51.5862);
		((GeneralPath) shape).lineTo(31.29379, 51.5862);
		((GeneralPath) shape).quadTo(19.341839, 51.5862, 12.701866, 44.97862);
		((GeneralPath) shape).quadTo(6.0618925, 38.371037, 6.0618925, 26.581034);
		((GeneralPath) shape).quadTo(6.0618925, 14.823422, 12.669476, 8.151058);
		((GeneralPath) shape).quadTo(19.309448, 1.4786949, 30.9375, 1.4786949);
		((GeneralPath) shape).quadTo(42.69511, 1.4786949, 49.237915, 8.086279);
		((GeneralPath) shape).quadTo(55.813107, 14.693861, 55.813107, 26.581034);
		((GeneralPath) shape).quadTo(55.813107, 34.743343, 52.314976, 40.638344);
		((GeneralPath) shape).quadTo(48.849236, 46.533344, 42.30643, 49.513237);
		((GeneralPath) shape).lineTo(52.055855, 60.39631);
		((GeneralPath) shape).lineTo(40.168682, 60.39631);
		((GeneralPath) shape).closePath();
		((GeneralPath) shape).moveTo(30.937502, 10.515535);
		((GeneralPath) shape).quadTo(25.236841, 10.515535, 22.095001, 14.72625);
		((GeneralPath) shape).quadTo(18.95316, 18.936964, 18.95316, 26.581032);
		((GeneralPath) shape).quadTo(18.95316, 34.35466, 22.03022, 38.500595);
		((GeneralPath) shape).quadTo(25.10728, 42.61414, 30.9375, 42.61414);
		((GeneralPath) shape).quadTo(36.67055, 42.61414, 39.812393, 38.403423);
		((GeneralPath) shape).quadTo(42.954235, 34.192707, 42.954235, 26.581032);
		((GeneralPath) shape).quadTo(42.954235, 18.936966, 39.812393, 14.726251);
		((GeneralPath) shape).quadTo(36.67055, 10.515535, 30.937502, 10.515535);
		((GeneralPath) shape).closePath();

		g.setPaint(new Color(rgb));
		g.fill(shape);

		g.setTransform(transformations.pop());
	}

}
