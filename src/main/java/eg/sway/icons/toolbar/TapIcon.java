/*
 * Draws a stroked line figure in the host component's foreground color and keeps it as a cached
 * image of size by size pixels. paintIcon reads the foreground color. When that color's ARGB value
 * differs from the cached one, or no image exists yet, it redraws the figure into a fresh ARGB
 * image through paint. It then copies the image to the requested position. paint builds one
 * GeneralPath in a 34-unit design space, which paintIcon scales to the requested size before the
 * path is stroked.
 */
package eg.sway.icons.toolbar;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class TapIcon implements Icon {

	/**
	 * Edge length in pixels for both width and height; it must be positive, since a BufferedImage
	 * cannot have a zero or negative dimension.
	 */
	private int size;
	/**
	 * ARGB value of the foreground the cached image was drawn with; it starts as opaque white, and
	 * the null image still forces the first render even for a white foreground.
	 */
	private int colorRgb;
	private BufferedImage image;
	/**
	 * Width in design units, so it is scaled with the path: width 1 at size 17 strokes about half
	 * a pixel.
	 */
	private float strokeWidth;

	public TapIcon() {
		this(34, 1f);
	}

	public TapIcon(int size, float strokeWidth) {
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

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// c must not be null, and neither may its foreground, because getRGB is called on that
		// color.
		Color color = c.getForeground();
		// re-render the cached image only when the foreground color changes
		if (color.getRGB() != colorRgb || image == null) {
			// getRGB includes alpha, so a foreground that differs only in transparency also causes
			// a redraw.
			colorRgb = color.getRGB();
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			// Design coordinates run from 0 to 34; size 17 gives 0.5, so the point 27.7,1.3 lands
			// near 13.85,0.65 in pixels.
			double coef = (double) size / 34;
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			paint(g2d, color, strokeWidth);
			g2d.dispose();
		}
		// A BufferedImage is already fully loaded, so no image observer is passed.
		g.drawImage(image, x, y, null);
	}

	private static void paint(Graphics2D g, Color c, float w) {
		// Each moveTo starts a new subpath and none is closed, so the figure is only outlined; the
		// last moveTo calls leave gaps, so the run from 7.8,25.3 to 31.1,16.9 is drawn as separate
		// pieces.
		Shape s = new GeneralPath();
		((GeneralPath) s).moveTo(4.6d, 4.500002d);
		((GeneralPath) s).lineTo(5.0d, 5.2000017d);
		((GeneralPath) s).curveTo(5.2d, 5.500002d, 5.6d, 5.7000017d, 6.0d, 5.500002d);
		((GeneralPath) s).curveTo(6.2d, 5.400002d, 6.4d, 5.100002d, 6.4d, 4.900002d);
		((GeneralPath) s).curveTo(6.4d, 4.800002d, 6.4d, 4.600002d, 6.3d, 4.500002d);
		((GeneralPath) s).lineTo(4.6d, 1.6000024d);
		((GeneralPath) s).curveTo(4.5d, 1.4000024d, 4.2999997d, 1.2000024d, 4.0d, 1.1000024d);
		((GeneralPath) s).curveTo(3.4d, 0.90000236d, 2.8d, 1.1000024d, 2.6d, 1.6000024d);
		((GeneralPath) s).lineTo(0.9d, 4.500002d);
		((GeneralPath) s).curveTo(0.7d, 4.800002d, 0.79999995d, 5.300002d, 1.1d, 5.500002d);
		((GeneralPath) s).curveTo(1.5d, 5.7000017d, 1.9000001d, 5.600002d, 2.1d, 5.2000017d);
		((GeneralPath) s).lineTo(3.1d, 3.400002d);
		((GeneralPath) s).curveTo(3.1999998d, 3.200002d, 3.5d, 3.300002d, 3.5d, 3.500002d);
		((GeneralPath) s).lineTo(3.5d, 24.5d);
		((GeneralPath) s).curveTo(3.5d, 24.9d, 4.0d, 25.20001d, 4.1d, 24.90001d);
		((GeneralPath) s).lineTo(8.1d, 18.400002d);
		((GeneralPath) s).curveTo(8.400001d, 17.900002d, 9.0d, 17.7d, 9.6d, 17.900002d);
		((GeneralPath) s).lineTo(12.8d, 19.100002d);
		((GeneralPath) s).curveTo(13.400001d, 19.300003d, 14.1d, 19.100002d, 14.3d, 18.500002d);
		((GeneralPath) s).lineTo(18.3d, 9.700001d);
		((GeneralPath) s).curveTo(18.599998d, 9.000001d, 19.599998d, 8.800001d, 20.199999d, 9.300001d);
		((GeneralPath) s).lineTo(20.8d, 9.800001d);
		((GeneralPath) s).curveTo(21.4d, 10.300001d, 22.199999d, 10.100001d, 22.599998d, 9.500001d);
		((GeneralPath) s).lineTo(27.7d, 1.3000025d);
		((GeneralPath) s).moveTo(27.6d, 29.5d);
		((GeneralPath) s).lineTo(26.8d, 30.0d);
		((GeneralPath) s).curveTo(26.4d, 30.2d, 26.3d, 30.7d, 26.5d, 31.0d);
		((GeneralPath) s).curveTo(26.76858d, 31.40277d, 27.168959d, 31.450926d, 27.5d, 31.3d);
		((GeneralPath) s).lineTo(30.5d, 29.5d);
		((GeneralPath) s).curveTo(30.7d, 29.3d, 30.8d, 29.2d, 30.9d, 29.0d);
		((GeneralPath) s).curveTo(31.1d, 28.5d, 30.9d, 27.9d, 30.4d, 27.6d);
		((GeneralPath) s).lineTo(27.5d, 25.9d);
		((GeneralPath) s).curveTo(27.2d, 25.699999d, 26.7d, 25.8d, 26.5d, 26.1d);
		((GeneralPath) s).curveTo(26.3d, 26.4d, 26.4d, 26.9d, 26.8d, 27.1d);
		((GeneralPath) s).lineTo(28.599998d, 28.1d);
		((GeneralPath) s).curveTo(28.8d, 28.2d, 28.699999d, 28.5d, 28.499998d, 28.5d);
		((GeneralPath) s).lineTo(3.499998d, 28.5d);
		((GeneralPath) s).lineTo(5.099998d, 27.50001d);
		((GeneralPath) s).moveTo(7.7999983d, 25.300009d);
		((GeneralPath) s).lineTo(8.899999d, 24.40001d);
		((GeneralPath) s).curveTo(9.399999d, 24.00001d, 9.919698d, 24.059858d, 10.520451d, 24.540537d);
		((GeneralPath) s).moveTo(12.679171d, 26.459106d);
		((GeneralPath) s).curveTo(13.319699d, 26.999634d, 14.1d, 27.10001d, 14.5d, 26.70001d);
		((GeneralPath) s).lineTo(16.35377d, 24.84624d);
		((GeneralPath) s).moveTo(18.625029d, 22.5182d);
		((GeneralPath) s).lineTo(21.3d, 19.900003d);
		((GeneralPath) s).curveTo(21.649057d, 19.560982d, 22.147552d, 19.520079d, 22.567629d, 19.768385d);
		((GeneralPath) s).moveTo(24.061731d, 21.351698d);
		((GeneralPath) s).curveTo(24.351316d, 21.60038d, 25.000753d, 21.609665d, 25.4d, 21.300009d);
		((GeneralPath) s).lineTo(28.199999d, 19.200008d);
		((GeneralPath) s).moveTo(29.699999d, 18.000008d);
		((GeneralPath) s).lineTo(31.100008d, 16.900007d);
		
		g.setPaint(c);
		// Cap code 1 and join code 1 give round caps and round joins, so every open end is
		// rounded; the miter limit of 10 has no effect with round joins.
		g.setStroke(new BasicStroke(w, 1, 1, 10f));
		g.draw(s);
	}
}
