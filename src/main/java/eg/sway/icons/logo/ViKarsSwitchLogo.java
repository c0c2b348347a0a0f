/*
 * Renders a fixed round emblem as a square Swing icon in black, and caches the drawing as an
 * image. The path is a ring with a figure inside it. It is drawn with no extra enlargement, so it
 * sits in the middle of the 66-unit design box with a margin of about 10 units on each side.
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

public class ViKarsSwitchLogo implements Icon {

	private int size;
	private BufferedImage image;
	/**
	 * Color.black.getRGB() is 0xFF000000 because of its opaque alpha byte. It therefore differs
	 * from this 0x000000 start, and the first paint builds the image. After that the colour never
	 * changes, and the image is reused.
	 */
	private int rgbVal = 0x000000;

	public ViKarsSwitchLogo() {
		this(66);
	}

	public ViKarsSwitchLogo(int size) {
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
		// The colour is fixed, unlike the other logo icons, so the look and feel's text colour has
		// no effect on this one.
		int newRgb = Color.black.getRGB();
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
		// The outer circle spans about 9.9 to 51.8 units. The inner circle winds the other way, so
		// it is left as a hole under the non-zero rule. The third loop, wound like the outer
		// circle, fills a figure inside that hole.
		Shape shape = new GeneralPath();
		((GeneralPath) shape).moveTo(30.9, 9.94);
		((GeneralPath) shape).curveTo(19.3, 9.94, 9.97, 19.3, 9.97, 30.9);
		((GeneralPath) shape).curveTo(9.97, 42.6, 19.3, 51.8, 30.9, 51.8);
		((GeneralPath) shape).curveTo(42.5, 51.8, 51.8, 42.6, 51.8, 30.9);
		((GeneralPath) shape).curveTo(51.8, 19.3, 42.5, 9.94, 30.9, 9.94);
		((GeneralPath) shape).closePath();
		((GeneralPath) shape).moveTo(30.9, 13.4);
		((GeneralPath) shape).curveTo(40.6, 13.4, 48.4, 21.2, 48.4, 30.9);
		((GeneralPath) shape).curveTo(48.4, 40.6, 40.600002, 48.3, 30.900002, 48.3);
		((GeneralPath) shape).curveTo(21.2, 48.3, 13.400002, 40.6, 13.400002, 30.9);
		((GeneralPath) shape).curveTo(13.400002, 21.2, 21.2, 13.4, 30.900002, 13.4);
		((GeneralPath) shape).closePath();
		((GeneralPath) shape).moveTo(30.9, 16.8);
		((GeneralPath) shape).curveTo(28.384815, 16.784977, 26.102583, 18.162186, 25.099998, 20.3);
		((GeneralPath) shape).lineTo(28.3, 20.3);
		((GeneralPath) shape).lineTo(28.3, 41.5);
		((GeneralPath) shape).lineTo(25.099998, 41.5);
		((GeneralPath) shape).curveTo(26.102583, 43.637814, 28.384813, 45.015022, 30.899998, 45.0);
		((GeneralPath) shape).curveTo(33.41518, 45.015022, 35.69741, 43.637814, 36.699997, 41.5);
		((GeneralPath) shape).lineTo(33.5, 41.5);
		((GeneralPath) shape).lineTo(33.5, 20.3);
		((GeneralPath) shape).lineTo(36.7, 20.3);
		((GeneralPath) shape).curveTo(35.697414, 18.162188, 33.415184, 16.784979, 30.900002, 16.8);
		((GeneralPath) shape).closePath();

		g.setPaint(new Color(rgb));
		g.fill(shape);
	}

}
