/*
 * Renders a fixed round vector emblem as a square Swing icon in the look and feel's primary text
 * colour. The drawing is cached as an image and redrawn only when that colour changes. paintIcon
 * scales from a 66-unit design box to the icon size and calls the static paint routine. That
 * routine enlarges slightly, fills a three-loop path and restores the transform it started with.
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

public class ViKarsLogoIcon implements Icon {

	private int size;
	private BufferedImage image;
	/**
	 * Opaque colours have 0xFF in the top byte of getRGB, so the first paint with one never
	 * matches this value and builds the image.
	 */
	private int rgbVal = 0xFFFFFF;

	public ViKarsLogoIcon() {
		this(66);
	}

	public ViKarsLogoIcon(int size) {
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
		final LinkedList<AffineTransform> transformations = new LinkedList<AffineTransform>();

		transformations.push(g.getTransform());
		// A scale of about 1.0667 takes the 61.875-unit circle to about 66, filling the design box
		// edge to edge.
		g.transform(new AffineTransform(1.0666667f, 0.0f, 0.0f, 1.0666667f, 0.0f, 0.0f));

		// The two concentric circles are wound in opposite directions, which leaves a ring under
		// the default non-zero rule. The third loop lies inside the inner circle and winds like
		// the outer one, so it is filled as a separate figure within the ring.
		Shape shape = new GeneralPath();
		((GeneralPath) shape).moveTo(30.937807, 0.0);
		((GeneralPath) shape).curveTo(13.882366, 0.0, 0.0, 13.882366, 0.0, 30.937807);
		((GeneralPath) shape).curveTo(0.0, 47.993248, 13.882366, 61.875, 30.937807, 61.875);
		((GeneralPath) shape).curveTo(47.993248, 61.875, 61.875, 47.993248, 61.875, 30.937807);
		((GeneralPath) shape).curveTo(61.875, 13.882366, 47.993248, 0.0, 30.937807, 0.0);
		((GeneralPath) shape).closePath();
		((GeneralPath) shape).moveTo(30.937807, 5.216226);
		((GeneralPath) shape).curveTo(45.1742, 5.216226, 56.658775, 16.701416, 56.658775, 30.937809);
		((GeneralPath) shape).curveTo(56.658775, 45.174202, 45.174202, 56.658775, 30.937809, 56.658775);
		((GeneralPath) shape).curveTo(16.701418, 56.658775, 5.2162266, 45.174202, 5.2162266, 30.937809);
		((GeneralPath) shape).curveTo(5.2162266, 16.701418, 16.701416, 5.2162266, 30.937809, 5.2162266);
		((GeneralPath) shape).closePath();
		((GeneralPath) shape).moveTo(30.933504, 10.019432);
		((GeneralPath) shape).curveTo(27.077595, 10.024045, 23.627712, 12.241966, 22.27114, 15.588447);
		((GeneralPath) shape).lineTo(27.15916, 15.588447);
		((GeneralPath) shape).lineTo(27.15916, 46.28717);
		((GeneralPath) shape).lineTo(22.271137, 46.28717);
		((GeneralPath) shape).curveTo(23.62771, 49.63365, 27.077593, 51.851574, 30.933502, 51.856186);
		((GeneralPath) shape).curveTo(34.79211, 51.854416, 38.245716, 49.63599, 39.60324, 46.28717);
		((GeneralPath) shape).lineTo(34.715225, 46.28717);
		((GeneralPath) shape).lineTo(34.715225, 15.588447);
		((GeneralPath) shape).lineTo(39.60325, 15.588447);
		((GeneralPath) shape).curveTo(38.245724, 12.239628, 34.792114, 10.0212, 30.933508, 10.019432);
		((GeneralPath) shape).closePath();

		g.setPaint(new Color(rgb));
		g.fill(shape);

		// Restores the transform saved before the enlargement, so the caller's graphics keep only
		// their own scale.
		g.setTransform(transformations.pop());
	}

}
