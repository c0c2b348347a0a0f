/*
 * Draws one filled vector outline as a Swing icon, rendering it into a cached ARGB image. The
 * image is rebuilt only when the host component's foreground colour changes or on the first paint.
 * paintIcon scales the square 24 by 24 design space to the icon size and lets the static paint
 * method trace and fill the path in that colour.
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

public class PlayIcon implements Icon {
	private int width, height;
	/**
	 * Packed ARGB of the last rendered colour. The first paint always renders because image starts
	 * null, so the drawn colour comes from the foreground.
	 */
	private int rgbCur;
	private BufferedImage image;

	public PlayIcon() {
		this(24, 24, new Color(3616350));
	}

	public PlayIcon(Color c) {
		this(24, 24, c);
	}

	/**
	 * w and h must be positive by the first paint, because BufferedImage rejects zero or negative
	 * sizes.
	 */
	public PlayIcon(int w, int h, Color c) {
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
			// The design box is square, so the smaller ratio decides. At 48 by 48 the scale is
			// 2.0. At 48 by 24 it is 1.0, which leaves the right half transparent.
			double coef = Math.min(width / 24.0, height / 24.0);
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			// new Color(int) drops the alpha byte, so the fill is opaque.
			paint(g2d, new Color(rgb));
			g2d.dispose();
		}
		g.drawImage(image, x, y, null);
	}

	private static void paint(Graphics2D g, Color c) {

		// The path is in 24 by 24 design units and forms one closed outline, filled with the
		// default non-zero winding rule.
		Shape shape = new GeneralPath();
		((GeneralPath) shape).moveTo(2.0001469, 23.374237);
		((GeneralPath) shape).curveTo(0.8955774, 23.374237, 0.00014686584, 22.478807, 0.00014686584, 21.374237);
		((GeneralPath) shape).lineTo(0.00014686584, 2.0242383);
		((GeneralPath) shape).curveTo(-0.008368215, 1.3216786, 0.35240093, 0.6661784, 0.9505042, 0.2974846);
		((GeneralPath) shape).curveTo(1.5486075, -0.07120921, 2.2963119, -0.09901455, 2.920147, 0.22423828);
		((GeneralPath) shape).lineTo(8.920147, 3.2242384);
		((GeneralPath) shape).curveTo(9.396289, 3.4795756, 9.583516, 4.0669436, 9.342975, 4.5507283);
		((GeneralPath) shape).curveTo(9.102434, 5.0345135, 8.521115, 5.2397547, 8.030147, 5.0142384);
		((GeneralPath) shape).lineTo(2.0301466, 2.0142384);
		((GeneralPath) shape).lineTo(2.0301466, 21.364237);
		((GeneralPath) shape).lineTo(21.390148, 11.714238);
		((GeneralPath) shape).lineTo(13.590148, 7.784239);
		((GeneralPath) shape).curveTo(13.114006, 7.5289016, 12.926779, 6.9415336, 13.16732, 6.457749);
		((GeneralPath) shape).curveTo(13.407861, 5.9739637, 13.98918, 5.7687225, 14.480148, 5.994239);
		((GeneralPath) shape).lineTo(22.280148, 9.894239);
		((GeneralPath) shape).curveTo(22.975805, 10.22622, 23.418768, 10.928428, 23.418768, 11.69924);
		((GeneralPath) shape).curveTo(23.418768, 12.470051, 22.975805, 13.172258, 22.280148, 13.504239);
		((GeneralPath) shape).lineTo(2.950147, 23.174236);
		((GeneralPath) shape).curveTo(2.6547122, 23.317915, 2.3284335, 23.386606, 2.0001469, 23.374237);
		((GeneralPath) shape).closePath();
		// setPaint replaces g's previous paint, so only c is used for the fill.
		g.setPaint(c);
		g.fill(shape);
	}
}
