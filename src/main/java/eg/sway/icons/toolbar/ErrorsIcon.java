/*
 * Renders a two-part outline as a square Swing icon in the foreground color of whatever component
 * paints it. The rasterized image is kept in a field and rebuilt only when paintIcon sees a
 * foreground RGB different from the cached one or finds no image. A rebuild scales a fresh ARGB
 * context from the 34-unit grid to size pixels and calls paint; every call ends by drawing the
 * stored image at (x, y).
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
public class ErrorsIcon implements Icon {
//---------------------------------------------------------------------
	private int size;
	/**
	 * Initialized to white only as a starting value; it is overwritten before the first image is
	 * built.
	 */
	private int colorRgb;
	private float strokeWidth;
	/**
	 * Owned by this instance; its pixels are fixed once built and reused until the color changes.
	 */
	private BufferedImage image;

	//-----------------------------------------------------------------
	public ErrorsIcon() {
		this(34, 1f);
	}

	//-----------------------------------------------------------------
	public ErrorsIcon(int size, float strokeWidth) {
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
		// The color is looked up on every paint, so the icon follows the component's current
		// foreground.
		Color color = c.getForeground();
		// The cached image is rebuilt only when the foreground color changes
		if (color.getRGB() != colorRgb || image == null) {
			colorRgb = color.getRGB();
			// Width and height both come from size, so a non-positive size makes this allocation
			// throw.
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			double coef = (double) size / 34d;
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// The scale must come before paint; without it, the path would keep its 34-unit extent
			// and be clipped to a smaller image.
			g2d.scale(coef, coef);
			paint(g2d, color, strokeWidth);
			g2d.dispose();
		}
		g.drawImage(image, x, y, null);
	}

	// Path coordinates are given for a 34x34 canvas
	private static void paint(Graphics2D g, Color c, float strokeWidth) {
		// Two subpaths: the one from (17.5, 27.5) stays open and gets round end caps, and the one
		// from (17.5, 21.5) is closed.
		Shape shape = new GeneralPath();
		((GeneralPath)shape).moveTo(17.5, 27.5);
		((GeneralPath)shape).curveTo(18.283052, 27.254929, 18.568508, 26.72124, 18.56876, 26.146334);
		((GeneralPath)shape).curveTo(18.56904, 25.499826, 17.882366, 24.792585, 17.127373, 24.78701);
		((GeneralPath)shape).curveTo(16.339804, 24.781195, 15.5, 25.29306, 15.5, 26.5);
		((GeneralPath)shape).lineTo(15.5, 28.5);
		((GeneralPath)shape).curveTo(15.5, 29.0, 14.999999, 29.5, 14.499999, 29.5);
		((GeneralPath)shape).lineTo(2.5, 29.5);
		((GeneralPath)shape).curveTo(1.1, 29.5, 0.79999995, 27.7, 1.5, 26.5);
		((GeneralPath)shape).lineTo(15.5, 2.4999962);
		((GeneralPath)shape).curveTo(16.2, 1.2999961, 17.8, 1.2999961, 18.5, 2.4999962);
		((GeneralPath)shape).lineTo(32.5, 26.5);
		((GeneralPath)shape).curveTo(33.2, 27.7, 31.9, 29.5, 30.5, 29.5);
		((GeneralPath)shape).lineTo(17.499998, 29.5);
		((GeneralPath)shape).moveTo(17.5, 21.5);
		((GeneralPath)shape).lineTo(16.5, 21.5);
		((GeneralPath)shape).curveTo(16.028597, 21.5, 15.5, 21.099998, 15.5, 20.499998);
		((GeneralPath)shape).lineTo(15.4955, 7.5006075);
		((GeneralPath)shape).curveTo(15.4955, 7.0006075, 15.900001, 6.4999967, 16.5, 6.4999967);
		((GeneralPath)shape).lineTo(17.5, 6.4999967);
		((GeneralPath)shape).curveTo(18.0, 6.4999967, 18.5, 6.8999968, 18.5, 7.4999967);
		((GeneralPath)shape).lineTo(18.5, 20.499998);
		((GeneralPath)shape).curveTo(18.499838, 20.971397, 17.971407, 21.5, 17.5, 21.5);
		((GeneralPath)shape).closePath();
		g.setPaint(c);
		g.setStroke(new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f));
		g.draw(shape);
	}
}
