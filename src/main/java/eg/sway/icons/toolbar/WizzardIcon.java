/*
 * Renders a single open outline in the host component's foreground color into a cached size by
 * size ARGB image. paintIcon redraws it only when the foreground's ARGB value changes or no image
 * exists, and otherwise reuses the image. paint shifts its raw coordinates into the 34-unit design
 * space before stroking. After the shift the figure spans about 0.5 to 25.0 horizontally and 0.5
 * to 28.5 vertically.
 */
package eg.sway.icons.toolbar;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class WizzardIcon implements Icon {

	/**
	 * Used for both width and height; it must be positive for the BufferedImage to be created.
	 */
	private int size;
	private int colorRgb;
	private BufferedImage image;
	private float strokeWidth;

	public WizzardIcon() {
		this(34, 1f);
	}

	public WizzardIcon(int size, float strokeWidth) {
		this.size = size;
		this.strokeWidth = strokeWidth;
		colorRgb = 0xffffffff;
	}

	public int getIconHeight() {
		return size;
	}

	public int getIconWidth() {
		return size;
	}

	/**
	 * c and its foreground color must be non-null, since getRGB is read from that color.
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Color color = c.getForeground();
		// re-render the cached image only when the foreground color changes
		if (color.getRGB() != colorRgb || image == null) {
			colorRgb = color.getRGB();
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			// A size of 34 maps design units one to one.
			double coef = (double) size / 34;
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			paint(g2d, color, strokeWidth);
			g2d.dispose();
		}
		g.drawImage(image, x, y, null);
	}

	private static void paint(Graphics2D g, Color c, float w) {
		AffineTransform oldt = g.getTransform();
		// Moves coordinates that start near 14.9,81.4 back toward the origin. The translation
		// applies before paintIcon's scale: at size 17 the start point 35.87,94.38 becomes
		// 21.51,13.51 and then 10.75,6.75 pixels.
		g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, -14.366875f, -80.86944f));
		// A single subpath with no closePath, which ends at 32.88,106.37 instead of returning to
		// its start, so both ends receive caps.
		Shape s = new GeneralPath();
		((GeneralPath) s).moveTo(35.873787d, 94.37635d);
		((GeneralPath) s).lineTo(35.873787d, 83.38347d);
		((GeneralPath) s).curveTo(35.873787d, 82.16326d, 35.107925d, 81.384766d, 33.87508d, 81.384766d);
		((GeneralPath) s).lineTo(21.882854d, 81.384766d);
		((GeneralPath) s).curveTo(21.266436d, 81.384766d, 20.2951d, 81.87572d, 19.884148d, 82.38412d);
		((GeneralPath) s).lineTo(15.886741d, 86.38153d);
		((GeneralPath) s).curveTo(15.477894d, 86.79037d, 14.88739d, 87.77014d, 14.88739d, 88.38023d);
		((GeneralPath) s).lineTo(14.88739d, 107.367935d);
		((GeneralPath) s).curveTo(14.88899d, 108.58814d, 15.653245d, 109.36664d, 16.886093d, 109.36664d);
		((GeneralPath) s).lineTo(33.875084d, 109.36664d);
		((GeneralPath) s).curveTo(34.81728d, 109.36664d, 35.87379d, 108.31013d, 35.87379d, 107.367935d);
		((GeneralPath) s).lineTo(35.87379d, 104.36987d);
		((GeneralPath) s).lineTo(37.872494d, 104.36987d);
		((GeneralPath) s).curveTo(38.69439d, 104.36987d, 39.378326d, 103.689186d, 39.378326d, 102.8757d);
		((GeneralPath) s).curveTo(39.378326d, 102.06224d, 38.69439d, 101.37181d, 37.872494d, 101.37181d);
		((GeneralPath) s).lineTo(35.87379d, 101.37181d);
		((GeneralPath) s).lineTo(35.87379d, 99.3731d);
		((GeneralPath) s).curveTo(35.87379d, 98.55964d, 35.272476d, 97.88347d, 34.450584d, 97.88347d);
		((GeneralPath) s).curveTo(33.628685d, 97.88347d, 32.875736d, 98.55964d, 32.875736d, 99.3731d);
		((GeneralPath) s).lineTo(32.87592d, 101.37181d);
		((GeneralPath) s).lineTo(30.877031d, 101.37181d);
		((GeneralPath) s).curveTo(30.055143d, 101.37181d, 29.368608d, 102.06677d, 29.368608d, 102.88023d);
		((GeneralPath) s).curveTo(29.368608d, 103.69371d, 30.055323d, 104.36987d, 30.877213d, 104.36987d);
		((GeneralPath) s).lineTo(32.87592d, 104.36987d);
		((GeneralPath) s).lineTo(32.875736d, 106.368576d);
		
		g.setPaint(c);
		// Round caps (1) and miter joins (0) with a miter limit of 10.
		g.setStroke(new BasicStroke(w, 1, 0, 10f));
		g.draw(s);
		// Restores the scale-only transform that was saved before the translation.
		g.setTransform(oldt);
	}
}
