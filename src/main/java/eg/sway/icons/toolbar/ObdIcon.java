/*
 * Draws a fixed stroked outline on a 34-by-34 unit grid as a square Swing icon in the painting
 * component's foreground color. It caches the same way as its sibling icon: paintIcon renders into
 * an ARGB image sized to the icon, scaling the grid by size / 34, and reuses that image until the
 * foreground RGB value changes. paint builds a single GeneralPath out of many separate subpaths
 * and strokes them all in one call. Unlike the round-jointed sibling, it uses mitered joins, so
 * corners stay sharp.
 */
package eg.sway.icons.toolbar;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class ObdIcon implements Icon {

	/**
	 * Edge length in pixels; width and height both return it, so the icon is always square.
	 */
	private int size;
	/**
	 * RGB of the last rendering color; -1 only marks "not yet drawn", and the null check on image
	 * covers the case where the first color really is -1.
	 */
	private int colorRgb;
	/**
	 * Line width in design units, applied before scaling, so the on-screen width grows with size.
	 */
	private float strokeWidth;
	private BufferedImage image;

	public ObdIcon() {
		this(34, 1f);
	}

	/**
	 * Neither argument is checked; a size of zero or less makes the BufferedImage constructor in
	 * paintIcon throw IllegalArgumentException.
	 */
	public ObdIcon(int size, float strokeWidth) {
		this.size = size;
		this.strokeWidth = strokeWidth;
		this.colorRgb = -1;
	}

	public int getIconHeight() {
		return size;
	}

	public int getIconWidth() {
		return size;
	}

	/**
	 * c must be non-null because its foreground is read directly; x and y place the image's
	 * top-left corner in g's coordinate space.
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Color color = c.getForeground();
		// The comparison includes alpha, so a change in transparency alone also forces a new image
		// to be drawn.
		if (color.getRGB() != colorRgb || image == null) {
			colorRgb = color.getRGB();

			// The image is exactly size by size; the path reaches about 29.5 units of the 34-unit
			// grid, so the scaled drawing, stroke included, stays inside it.
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			double coef = size / 34.;
			Graphics2D g2d = image.createGraphics();
			// The hint affects only this image's graphics, not the caller's g.
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// Scale must come before paint so that every path coordinate and the stroke width are
			// multiplied; with size 68, coef is 2 and the corner point (29.5, 29.3) lands near
			// (59, 58.6).
			g2d.scale(coef, coef);
			paint(g2d, color, strokeWidth);
			// Releases the image's graphics context once drawing is done; the pixels stay in
			// image.
			g2d.dispose();
		}
		g.drawImage(image, x, y, null);
	}

	/**
	 * The path has three kinds of subpaths. There are two open three-point L shapes at opposite
	 * corners, from (0.5, 6.3) through (0.5, 0.3) and from (29.5, 23.3) through (29.5, 29.3).
	 * There are closed 2.5-unit squares with curved corners in two rows, near y 11.2 to 13.8 and y
	 * 15.8 to 18.4. One open outline runs from one square of the lower row around a larger rounded
	 * frame spanning x 2.5 to 27.5 and y 8.3 to 21.3.
	 */
	private static void paint(Graphics2D g, Color c, float w) {

		// == ICON ======================================
		Shape shape = new java.awt.geom.GeneralPath();
		((java.awt.geom.GeneralPath) shape).moveTo(0.5, 6.307563);
		((java.awt.geom.GeneralPath) shape).lineTo(0.5, 0.30756286);
		((java.awt.geom.GeneralPath) shape).lineTo(6.5, 0.30756286);
		((java.awt.geom.GeneralPath) shape).moveTo(23.5, 18.307564);
		((java.awt.geom.GeneralPath) shape).lineTo(22.0, 18.307564);
		((java.awt.geom.GeneralPath) shape).curveTo(21.7, 18.307564, 21.5, 18.107563, 21.5, 17.807564);
		((java.awt.geom.GeneralPath) shape).lineTo(21.5, 16.307564);
		((java.awt.geom.GeneralPath) shape).curveTo(21.5, 16.007565, 21.7, 15.807564, 22.0, 15.807564);
		((java.awt.geom.GeneralPath) shape).lineTo(23.5, 15.807564);
		((java.awt.geom.GeneralPath) shape).curveTo(23.8, 15.807564, 24.0, 16.007565, 24.0, 16.307564);
		((java.awt.geom.GeneralPath) shape).lineTo(24.0, 17.807564);
		((java.awt.geom.GeneralPath) shape).curveTo(24.0, 18.107563, 23.8, 18.307564, 23.5, 18.307564);
		((java.awt.geom.GeneralPath) shape).closePath();
		((java.awt.geom.GeneralPath) shape).moveTo(18.8, 18.407564);
		((java.awt.geom.GeneralPath) shape).lineTo(18.099998, 18.407564);
		((java.awt.geom.GeneralPath) shape).curveTo(17.8, 18.407564, 17.599998, 18.207563, 17.599998, 17.907564);
		((java.awt.geom.GeneralPath) shape).lineTo(17.599998, 16.407564);
		((java.awt.geom.GeneralPath) shape).curveTo(17.599998, 16.107565, 17.8, 15.907564, 18.099998, 15.907564);
		((java.awt.geom.GeneralPath) shape).lineTo(19.599998, 15.907564);
		((java.awt.geom.GeneralPath) shape).curveTo(19.899998, 15.907564, 20.099998, 16.107565, 20.099998, 16.407564);
		((java.awt.geom.GeneralPath) shape).lineTo(20.099998, 17.907564);
		((java.awt.geom.GeneralPath) shape).lineTo(20.099998, 20.407564);
		((java.awt.geom.GeneralPath) shape).curveTo(20.099998, 21.407564, 20.499998, 21.307564, 21.499998, 21.307564);
		((java.awt.geom.GeneralPath) shape).lineTo(24.499998, 21.307564);
		((java.awt.geom.GeneralPath) shape).curveTo(25.599998, 21.307564, 26.499998, 20.307564, 26.499998, 19.307564);
		((java.awt.geom.GeneralPath) shape).lineTo(27.499998, 10.307564);
		((java.awt.geom.GeneralPath) shape).curveTo(27.499998, 9.207564, 26.499998, 8.307563, 25.499998, 8.307564);
		((java.awt.geom.GeneralPath) shape).lineTo(4.499998, 8.307565);
		((java.awt.geom.GeneralPath) shape).curveTo(3.499998, 8.307564, 2.499998, 9.307564, 2.499998, 10.307564);
		((java.awt.geom.GeneralPath) shape).lineTo(3.499998, 19.307564);
		((java.awt.geom.GeneralPath) shape).curveTo(3.499998, 20.307564, 4.3999977, 21.307564, 5.499998, 21.307564);
		((java.awt.geom.GeneralPath) shape).lineTo(18.499998, 21.307564);
		((java.awt.geom.GeneralPath) shape).moveTo(15.499998, 18.407564);
		((java.awt.geom.GeneralPath) shape).lineTo(14.0, 18.407564);
		((java.awt.geom.GeneralPath) shape).curveTo(13.7, 18.407564, 13.5, 18.207563, 13.5, 17.907564);
		((java.awt.geom.GeneralPath) shape).lineTo(13.5, 16.407564);
		((java.awt.geom.GeneralPath) shape).curveTo(13.5, 16.107565, 13.7, 15.907564, 14.0, 15.907564);
		((java.awt.geom.GeneralPath) shape).lineTo(15.5, 15.907564);
		((java.awt.geom.GeneralPath) shape).curveTo(15.8, 15.907564, 16.0, 16.107565, 16.0, 16.407564);
		((java.awt.geom.GeneralPath) shape).lineTo(16.0, 17.907564);
		((java.awt.geom.GeneralPath) shape).curveTo(15.9, 18.207563, 15.7, 18.407564, 15.5, 18.407564);
		((java.awt.geom.GeneralPath) shape).closePath();
		((java.awt.geom.GeneralPath) shape).moveTo(11.499998, 18.307564);
		((java.awt.geom.GeneralPath) shape).lineTo(10.0, 18.307564);
		((java.awt.geom.GeneralPath) shape).curveTo(9.7, 18.307564, 9.5, 18.107563, 9.5, 17.807564);
		((java.awt.geom.GeneralPath) shape).lineTo(9.5, 16.307564);
		((java.awt.geom.GeneralPath) shape).curveTo(9.5, 16.007565, 9.7, 15.807564, 10.0, 15.807564);
		((java.awt.geom.GeneralPath) shape).lineTo(11.5, 15.807564);
		((java.awt.geom.GeneralPath) shape).curveTo(11.8, 15.807564, 12.0, 16.007565, 12.0, 16.307564);
		((java.awt.geom.GeneralPath) shape).lineTo(12.0, 17.807564);
		((java.awt.geom.GeneralPath) shape).curveTo(12.0, 18.107563, 11.8, 18.307564, 11.5, 18.307564);
		((java.awt.geom.GeneralPath) shape).closePath();
		((java.awt.geom.GeneralPath) shape).moveTo(7.499998, 18.407564);
		((java.awt.geom.GeneralPath) shape).lineTo(6.0, 18.407564);
		((java.awt.geom.GeneralPath) shape).curveTo(5.7, 18.407564, 5.5, 18.207563, 5.5, 17.907564);
		((java.awt.geom.GeneralPath) shape).lineTo(5.5, 16.407564);
		((java.awt.geom.GeneralPath) shape).curveTo(5.5, 16.107565, 5.7, 15.907564, 6.0, 15.907564);
		((java.awt.geom.GeneralPath) shape).lineTo(7.5, 15.907564);
		((java.awt.geom.GeneralPath) shape).curveTo(7.8, 15.907564, 8.0, 16.107565, 8.0, 16.407564);
		((java.awt.geom.GeneralPath) shape).lineTo(8.0, 17.907564);
		((java.awt.geom.GeneralPath) shape).curveTo(8.0, 18.207563, 7.8, 18.407564, 7.5, 18.407564);
		((java.awt.geom.GeneralPath) shape).closePath();
		((java.awt.geom.GeneralPath) shape).moveTo(23.499998, 13.707564);
		((java.awt.geom.GeneralPath) shape).lineTo(22.0, 13.707564);
		((java.awt.geom.GeneralPath) shape).curveTo(21.7, 13.707564, 21.5, 13.507565, 21.5, 13.207564);
		((java.awt.geom.GeneralPath) shape).lineTo(21.5, 11.707564);
		((java.awt.geom.GeneralPath) shape).curveTo(21.5, 11.407564, 21.7, 11.207564, 22.0, 11.207564);
		((java.awt.geom.GeneralPath) shape).lineTo(23.5, 11.207564);
		((java.awt.geom.GeneralPath) shape).curveTo(23.8, 11.207564, 24.0, 11.407564, 24.0, 11.707564);
		((java.awt.geom.GeneralPath) shape).lineTo(24.0, 13.207564);
		((java.awt.geom.GeneralPath) shape).curveTo(24.0, 13.507565, 23.8, 13.707564, 23.5, 13.707564);
		((java.awt.geom.GeneralPath) shape).closePath();
		((java.awt.geom.GeneralPath) shape).moveTo(19.499998, 13.807565);
		((java.awt.geom.GeneralPath) shape).lineTo(18.0, 13.807565);
		((java.awt.geom.GeneralPath) shape).curveTo(17.7, 13.807565, 17.5, 13.607565, 17.5, 13.307565);
		((java.awt.geom.GeneralPath) shape).lineTo(17.5, 11.807565);
		((java.awt.geom.GeneralPath) shape).curveTo(17.5, 11.507565, 17.7, 11.307565, 18.0, 11.307565);
		((java.awt.geom.GeneralPath) shape).lineTo(19.5, 11.307565);
		((java.awt.geom.GeneralPath) shape).curveTo(19.8, 11.307565, 20.0, 11.507565, 20.0, 11.807565);
		((java.awt.geom.GeneralPath) shape).lineTo(20.0, 13.307565);
		((java.awt.geom.GeneralPath) shape).curveTo(20.0, 13.607565, 19.8, 13.807565, 19.5, 13.807565);
		((java.awt.geom.GeneralPath) shape).closePath();
		((java.awt.geom.GeneralPath) shape).moveTo(15.499998, 13.807565);
		((java.awt.geom.GeneralPath) shape).lineTo(14.0, 13.807565);
		((java.awt.geom.GeneralPath) shape).curveTo(13.7, 13.807565, 13.5, 13.607565, 13.5, 13.307565);
		((java.awt.geom.GeneralPath) shape).lineTo(13.5, 11.807565);
		((java.awt.geom.GeneralPath) shape).curveTo(13.5, 11.507565, 13.7, 11.307565, 14.0, 11.307565);
		((java.awt.geom.GeneralPath) shape).lineTo(15.5, 11.307565);
		((java.awt.geom.GeneralPath) shape).curveTo(15.8, 11.307565, 16.0, 11.507565, 16.0, 11.807565);
		((java.awt.geom.GeneralPath) shape).lineTo(16.0, 13.307565);
		((java.awt.geom.GeneralPath) shape).curveTo(15.9, 13.607565, 15.7, 13.807565, 15.5, 13.807565);
		((java.awt.geom.GeneralPath) shape).closePath();
		((java.awt.geom.GeneralPath) shape).moveTo(11.499998, 13.707564);
		((java.awt.geom.GeneralPath) shape).lineTo(10.0, 13.707564);
		((java.awt.geom.GeneralPath) shape).curveTo(9.7, 13.707563, 9.5, 13.507563, 9.5, 13.207563);
		((java.awt.geom.GeneralPath) shape).lineTo(9.5, 11.707563);
		((java.awt.geom.GeneralPath) shape).curveTo(9.5, 11.407563, 9.7, 11.207563, 10.0, 11.207563);
		((java.awt.geom.GeneralPath) shape).lineTo(11.5, 11.207563);
		((java.awt.geom.GeneralPath) shape).curveTo(11.8, 11.207563, 12.0, 11.407563, 12.0, 11.707563);
		((java.awt.geom.GeneralPath) shape).lineTo(12.0, 13.207563);
		((java.awt.geom.GeneralPath) shape).curveTo(12.0, 13.507564, 11.8, 13.707563, 11.5, 13.707563);
		((java.awt.geom.GeneralPath) shape).closePath();
		((java.awt.geom.GeneralPath) shape).moveTo(7.499998, 13.807565);
		((java.awt.geom.GeneralPath) shape).lineTo(6.0, 13.807565);
		((java.awt.geom.GeneralPath) shape).curveTo(5.7, 13.807565, 5.5, 13.607565, 5.5, 13.307565);
		((java.awt.geom.GeneralPath) shape).lineTo(5.5, 11.807565);
		((java.awt.geom.GeneralPath) shape).curveTo(5.5, 11.507565, 5.7, 11.307565, 6.0, 11.307565);
		((java.awt.geom.GeneralPath) shape).lineTo(7.5, 11.307565);
		((java.awt.geom.GeneralPath) shape).curveTo(7.8, 11.307565, 8.0, 11.507565, 8.0, 11.807565);
		((java.awt.geom.GeneralPath) shape).lineTo(8.0, 13.307565);
		((java.awt.geom.GeneralPath) shape).curveTo(8.0, 13.607565, 7.8, 13.807565, 7.5, 13.807565);
		((java.awt.geom.GeneralPath) shape).closePath();
		((java.awt.geom.GeneralPath) shape).moveTo(29.499998, 23.307564);
		((java.awt.geom.GeneralPath) shape).lineTo(29.500048, 29.307514);
		((java.awt.geom.GeneralPath) shape).lineTo(23.500048, 29.307514);

		// setPaint with a Color has the same effect as setColor.
		g.setPaint(c);
		// At the 90-degree corners of the L shapes, the miter length is about 1.414 times the line
		// width, well under the limit of 10, so those corners are drawn sharp rather than beveled.
		g.setStroke(new java.awt.BasicStroke(w, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10));
		// A single draw strokes every subpath; closed ones are joined at their starting point,
		// while open ones receive round caps at both ends.
		g.draw(shape);
	}
}
