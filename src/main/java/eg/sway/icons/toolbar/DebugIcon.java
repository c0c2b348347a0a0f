/*
 * Strokes a set of separate open lines and curves as a square Swing icon tinted with the host
 * component's foreground. Every paintIcon call checks that color against the one the cached bitmap
 * was rendered with. It redraws only when they differ or no bitmap exists; otherwise it just
 * copies the bitmap to (x, y). A redraw creates a size-by-size ARGB image, scales its graphics
 * from the 34-unit grid and hands them to paint.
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

//---------------------------------------------------------------------
public class DebugIcon implements Icon {
//---------------------------------------------------------------------
	private int size;
	/**
	 * Compared as a packed int that includes alpha, so two colors that differ only in transparency
	 * also trigger a rebuild.
	 */
	private int colorRgb;
	/**
	 * Scaled with the path: at size 68 the default width of 1 draws a line about 2 pixels wide.
	 */
	private float strokeWidth;
	private BufferedImage image;

	//-----------------------------------------------------------------
	public DebugIcon() {
		this(34, 1f);
	}

	//-----------------------------------------------------------------
	public DebugIcon(int size, float strokeWidth) {
		// Size never changes after construction, so the cache only has to track the color.
		this.size = size;
		this.strokeWidth = strokeWidth;
		this.colorRgb = Color.WHITE.getRGB();
	}

	//-----------------------------------------------------------------
	public int getIconHeight() {
		return size;
	}
	//-----------------------------------------------------------------
	public int getIconWidth() {
		return size;
	}

	//-----------------------------------------------------------------
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Color color = c.getForeground();
		// The cached image is rebuilt only when the foreground color changes
		if (color.getRGB() != colorRgb || image == null) {
			colorRgb = color.getRGB();
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			// Integer division would give 0 for any size below 34; as doubles, size 24 gives about
			// 0.706.
			double coef = (double) size / 34d;
			Graphics2D g2d = image.createGraphics();
			// Antialiasing is set on the image's own context; the caller's Graphics is only used
			// to copy the finished bitmap.
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			paint(g2d, color, strokeWidth);
			// Releases the image context once drawing is done; the pixels stay in image.
			g2d.dispose();
		}
		g.drawImage(image, x, y, null);
	}

	// Path coordinates are given for a 34x34 canvas
	private static void paint(Graphics2D g, Color c, float strokeWidth) {
		// Nine subpaths, each opened with moveTo and none closed, so round caps shape all eighteen
		// free ends.
		Shape shape = new GeneralPath();
		((GeneralPath)shape).moveTo(27.5, 31.5);
		((GeneralPath)shape).curveTo(27.5, 31.5, 27.9, 28.3, 26.3, 26.9);
		((GeneralPath)shape).curveTo(24.699999, 25.4, 23.03124, 25.241405, 23.03124, 25.241405);
		((GeneralPath)shape).moveTo(2.9000008, 31.5);
		((GeneralPath)shape).curveTo(2.9000008, 31.5, 2.5000007, 28.3, 4.100001, 26.9);
		((GeneralPath)shape).curveTo(5.700001, 25.5, 7.700001, 25.199999, 7.700001, 25.199999);
		((GeneralPath)shape).moveTo(2.2000008, 19.599998);
		((GeneralPath)shape).lineTo(6.2929745, 19.599998);
		((GeneralPath)shape).moveTo(24.248432, 19.599998);
		((GeneralPath)shape).lineTo(28.3, 19.599998);
		((GeneralPath)shape).moveTo(15.2, 3.9999988);
		((GeneralPath)shape).curveTo(15.2, 3.5999987, 15.2, 3.1999989, 15.0, 2.7999988);
		((GeneralPath)shape).curveTo(14.8, 2.3999987, 14.5, 1.9999988, 14.1, 1.7999988);
		((GeneralPath)shape).curveTo(13.5, 1.4999988, 12.8, 1.4999988, 12.3, 1.7999988);
		((GeneralPath)shape).moveTo(15.3, 3.9999988);
		((GeneralPath)shape).curveTo(15.3, 3.5999987, 15.3, 3.1999989, 15.5, 2.7999988);
		((GeneralPath)shape).curveTo(15.7, 2.3999987, 16.0, 1.9999988, 16.4, 1.7999988);
		((GeneralPath)shape).curveTo(17.0, 1.4999988, 17.699999, 1.4999988, 18.199999, 1.7999988);
		((GeneralPath)shape).moveTo(23.599998, 13.099998);
		((GeneralPath)shape).lineTo(24.399998, 13.099998);
		((GeneralPath)shape).lineTo(24.599998, 13.099998);
		((GeneralPath)shape).curveTo(26.499998, 13.099998, 27.499998, 11.399999, 28.099998, 10.599998);
		((GeneralPath)shape).curveTo(29.699999, 8.299998, 29.3, 4.3999987, 29.3, 4.3999987);
		((GeneralPath)shape).moveTo(1.2000008, 4.3999987);
		((GeneralPath)shape).curveTo(1.2000008, 4.3999987, 0.7000007, 8.199999, 2.4000008, 10.599998);
		((GeneralPath)shape).curveTo(3.000001, 11.499998, 4.000001, 13.099998, 5.9000006, 13.099998);
		((GeneralPath)shape).lineTo(6.5000005, 13.099998);
		((GeneralPath)shape).curveTo(6.7000003, 13.099998, 6.9000006, 12.899999, 7.0000005, 12.699999);
		((GeneralPath)shape).lineTo(7.1000004, 12.499999);
		((GeneralPath)shape).curveTo(8.400001, 7.499999, 11.6, 3.899999, 15.3, 3.899999);
		((GeneralPath)shape).curveTo(20.2, 3.899999, 24.2, 10.099999, 24.2, 17.800001);
		((GeneralPath)shape).curveTo(24.2, 25.5, 20.2, 31.7, 15.300001, 31.7);
		((GeneralPath)shape).curveTo(10.400002, 31.7, 6.4000015, 25.5, 6.4000015, 17.800001);
		((GeneralPath)shape).curveTo(6.4000015, 17.1, 6.4000015, 16.400002, 6.5000014, 15.700001);
		((GeneralPath)shape).moveTo(9.400001, 13.099999);
		((GeneralPath)shape).lineTo(23.6, 13.099999);
		g.setPaint(c);
		// Round joins smooth the corners between segments; for this join type the miter limit of
		// 10 has no effect.
		g.setStroke(new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10.0f));
		g.draw(shape);
	}
}
