/*
 * Paints one open outline as a size-by-size Swing icon in the calling component's foreground
 * color, and keeps the rasterized result for reuse. paintIcon rebuilds that image when the
 * foreground RGB differs from the last one used or no image exists. A rebuild scales the 34-unit
 * design grid to the icon size before paint strokes the path; otherwise the call only draws the
 * stored image.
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
public class EmulatorsIcon implements Icon {
//---------------------------------------------------------------------
	private int size;
	private int colorRgb;
	private float strokeWidth;
	private BufferedImage image;

	//-----------------------------------------------------------------
	public EmulatorsIcon() {
		// Uses the design size of 34 pixels and a stroke one unit wide.
		this(34, 1f);
	}

	//-----------------------------------------------------------------
	public EmulatorsIcon(int size, float strokeWidth) {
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
		// Only the RGB value is compared, so painting on different components that share one
		// foreground reuses the same cached image.
		Color color = c.getForeground();
		// The cached image is rebuilt only when the foreground color changes
		if (color.getRGB() != colorRgb || image == null) {
			colorRgb = color.getRGB();
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			// At the default size of 34 this is 1.0; at size 51 it is 1.5, turning the design
			// point (18.5, 28.5) into (27.75, 42.75).
			double coef = (double) size / 34d;
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			paint(g2d, color, strokeWidth);
			g2d.dispose();
		}
		g.drawImage(image, x, y, null);
	}

	// Path coordinates are given for a 34x34 canvas
	private static void paint(Graphics2D g, Color c, float strokeWidth) {
		// A single subpath from (8.5, 4.5) that ends at (4.5, 4.5) without closePath, so round
		// caps finish both of its ends.
		Shape shape = new GeneralPath();
		((GeneralPath)shape).moveTo(8.5, 4.5);
		((GeneralPath)shape).lineTo(16.5, 4.5);
		((GeneralPath)shape).curveTo(18.495464, 4.5, 18.5, 3.442809, 18.5, 2.5);
		((GeneralPath)shape).curveTo(18.5, 1.557191, 18.4955, 0.5, 16.5, 0.5);
		((GeneralPath)shape).lineTo(2.5, 0.5);
		((GeneralPath)shape).curveTo(1.4, 0.5, 0.5, 1.3, 0.5, 2.5);
		((GeneralPath)shape).lineTo(0.5, 26.500002);
		((GeneralPath)shape).curveTo(0.5, 27.600002, 1.300035, 28.500002, 2.500035, 28.500002);
		((GeneralPath)shape).lineTo(16.500034, 28.500002);
		((GeneralPath)shape).curveTo(18.495464, 28.500002, 18.500004, 27.442802, 18.5, 26.500002);
		((GeneralPath)shape).curveTo(18.499996, 25.557194, 18.4955, 24.500002, 16.5, 24.500002);
		((GeneralPath)shape).lineTo(4.5, 24.500002);
		((GeneralPath)shape).lineTo(4.5, 15.5);
		((GeneralPath)shape).lineTo(15.5, 15.5);
		((GeneralPath)shape).curveTo(17.495464, 15.5, 17.5, 14.442809, 17.5, 13.5);
		((GeneralPath)shape).curveTo(17.5, 12.557191, 17.4955, 11.5, 15.5, 11.5);
		((GeneralPath)shape).lineTo(4.5, 11.5);
		((GeneralPath)shape).lineTo(4.5, 4.5);
		g.setPaint(c);
		// Miter joins keep the corners sharp unless a corner's miter length exceeds 10 times the
		// stroke width, where it is beveled instead.
		g.setStroke(new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f));
		g.draw(shape);
	}
}
