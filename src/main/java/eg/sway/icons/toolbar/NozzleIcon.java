/*
 * Draws a fixed stroked outline, laid out on a 34-by-34 unit grid, as a square Swing icon in the
 * foreground color of the component it is painted on. paintIcon renders the outline once into an
 * ARGB image scaled to the icon size and keeps it, drawing a new image only when the foreground
 * RGB value changes. paint builds the path and strokes it with round caps and joins. The static
 * paint holds no state, so all caching lives in the instance fields.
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

public class NozzleIcon implements Icon {

	private int size;
	/**
	 * ARGB value of the color the cached image was drawn with. It starts at -1, but -1 is also
	 * opaque white, which is why paintIcon checks image for null as well.
	 */
	private int colorRgb;
	private float strokeWidth;
	/**
	 * Cached rendering, null until the first paintIcon call.
	 */
	private BufferedImage image;

	public NozzleIcon() {
		// 34 pixels matches the design grid, so the scale factor in paintIcon is exactly 1.
		this(34, 1f);
	}

	public NozzleIcon(int size, float strokeWidth) {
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

	public void paintIcon(Component c, Graphics g, int x, int y) {
		Color color = c.getForeground();
		// Draw a new image when the foreground changes (alpha included in the comparison) or
		// nothing is cached yet; otherwise the old image is reused unchanged.
		if (color.getRGB() != colorRgb || image == null) {
			colorRgb = color.getRGB();

			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			// The double literal avoids integer division: size 17 gives 0.5, whereas 17 / 34 would
			// give 0 and draw nothing. The stroke width is scaled too, so a 1-unit stroke at size
			// 17 is about half a pixel wide.
			double coef = size / 34.;
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			paint(g2d, color, strokeWidth);
			g2d.dispose();
		}
		// A BufferedImage is already fully loaded, so no image observer is needed.
		g.drawImage(image, x, y, null);
	}

	private static void paint(Graphics2D g, Color c, float w) {

		// == ICON ======================================
		Shape shape = new java.awt.geom.GeneralPath();
		((java.awt.geom.GeneralPath) shape).moveTo(10.5, 13.5);
		((java.awt.geom.GeneralPath) shape).lineTo(2.5, 13.5);
		((java.awt.geom.GeneralPath) shape).moveTo(7.8, 24.000002);
		((java.awt.geom.GeneralPath) shape).lineTo(7.8, 28.000002);
		((java.awt.geom.GeneralPath) shape).curveTo(7.8, 28.600002, 7.3, 29.100002, 6.7000003, 29.100002);
		((java.awt.geom.GeneralPath) shape).lineTo(6.3, 29.100002);
		((java.awt.geom.GeneralPath) shape).curveTo(5.7000003, 29.100002, 5.183381, 28.599771, 5.2000003, 28.000002);
		((java.awt.geom.GeneralPath) shape).lineTo(5.2000003, 24.000002);
		((java.awt.geom.GeneralPath) shape).lineTo(4.9, 24.000002);
		((java.awt.geom.GeneralPath) shape).curveTo(4.3, 24.000002, 3.9, 23.500002, 3.9, 23.000002);
		((java.awt.geom.GeneralPath) shape).lineTo(3.9, 20.300001);
		((java.awt.geom.GeneralPath) shape).curveTo(2.39093, 20.300611, 2.59093, 19.10061, 2.5, 18.5);
		((java.awt.geom.GeneralPath) shape).lineTo(2.5, 13.5);
		((java.awt.geom.GeneralPath) shape).curveTo(1.781429, 13.353696, 1.59093, 13.200612, 1.5, 12.5);
		((java.awt.geom.GeneralPath) shape).lineTo(1.5, 11.5);
		((java.awt.geom.GeneralPath) shape).curveTo(1.55581, 10.902602, 2.000423, 10.479429, 2.5, 10.5);
		((java.awt.geom.GeneralPath) shape).lineTo(3.5, 10.5);
		((java.awt.geom.GeneralPath) shape).lineTo(3.5, 8.5);
		((java.awt.geom.GeneralPath) shape).lineTo(4.9, 8.5);
		((java.awt.geom.GeneralPath) shape).lineTo(4.9, 6.799999);
		((java.awt.geom.GeneralPath) shape).curveTo(4.9, 6.599999, 5.0, 6.5, 5.2, 6.5);
		((java.awt.geom.GeneralPath) shape).lineTo(5.2, 6.5);
		((java.awt.geom.GeneralPath) shape).curveTo(5.3999996, 6.5, 5.5, 6.8, 5.5, 6.5);
		((java.awt.geom.GeneralPath) shape).lineTo(5.5, 1.5);
		((java.awt.geom.GeneralPath) shape).lineTo(7.5, 1.5);
		((java.awt.geom.GeneralPath) shape).lineTo(7.5, 6.5);
		((java.awt.geom.GeneralPath) shape).curveTo(7.4978, 6.699989, 7.7, 6.5, 7.9, 6.5);
		((java.awt.geom.GeneralPath) shape).lineTo(7.9, 6.5);
		((java.awt.geom.GeneralPath) shape).curveTo(8.1, 6.5, 8.186132, 6.6004815, 8.2, 6.799999);
		((java.awt.geom.GeneralPath) shape).lineTo(8.2, 8.5);
		((java.awt.geom.GeneralPath) shape).lineTo(8.5, 8.5);
		((java.awt.geom.GeneralPath) shape).lineTo(8.5, 10.5);
		((java.awt.geom.GeneralPath) shape).lineTo(10.5, 10.5);
		((java.awt.geom.GeneralPath) shape).lineTo(10.5, 3.5);
		((java.awt.geom.GeneralPath) shape).lineTo(14.5, 3.5);
		((java.awt.geom.GeneralPath) shape).lineTo(14.5, 11.5);
		((java.awt.geom.GeneralPath) shape).curveTo(14.5, 12.5, 13.5, 13.5, 12.5, 13.5);
		((java.awt.geom.GeneralPath) shape).lineTo(10.5, 13.5);
		((java.awt.geom.GeneralPath) shape).lineTo(10.5, 18.5);
		((java.awt.geom.GeneralPath) shape).curveTo(10.45738, 19.39899, 10.394495, 20.400612, 9.5, 20.500002);
		((java.awt.geom.GeneralPath) shape).lineTo(6.5, 20.500002);
		((java.awt.geom.GeneralPath) shape).moveTo(9.1, 22.200003);
		((java.awt.geom.GeneralPath) shape).lineTo(9.1, 23.000002);
		((java.awt.geom.GeneralPath) shape).curveTo(9.1, 23.600002, 8.6, 24.000002, 8.1, 24.000002);
		((java.awt.geom.GeneralPath) shape).lineTo(7.8, 24.000002);

		g.setPaint(c);
		// Round caps and joins soften the ends of the open subpaths and the many corners; the
		// miter limit of 10 has no effect with round joins.
		g.setStroke(new java.awt.BasicStroke(w, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10));
		g.draw(shape);
	}
}
