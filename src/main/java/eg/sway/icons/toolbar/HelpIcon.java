/*
 * Produces a square Swing icon from a line drawing of separate strokes, colored with the host
 * component's foreground and cached as an ARGB image. paintIcon decides whether the cache is stale
 * by comparing foreground RGB values. When it is stale, it redraws through paint on a 34-unit grid
 * scaled to size pixels, then draws the stored image at the requested spot.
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
public class HelpIcon implements Icon {
//---------------------------------------------------------------------
	private int size;
	/**
	 * The RGB int is compared rather than the Color object, so equal colors from different Color
	 * instances still hit the cache.
	 */
	private int colorRgb;
	/**
	 * Given in design units and scaled with the path; for example, 2f at size 17 draws a line
	 * about 1 pixel wide.
	 */
	private float strokeWidth;
	private BufferedImage image;

	//-----------------------------------------------------------------
	public HelpIcon() {
		this(34, 1f);
	}

	//-----------------------------------------------------------------
	public HelpIcon(int size, float strokeWidth) {
		// Size drives both dimensions and the scale factor, and must be positive for the image
		// allocation in paintIcon to succeed.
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
			// For size 34 the factor is 1 and the path is drawn unscaled.
			double coef = (double) size / 34d;
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			paint(g2d, color, strokeWidth);
			// Disposed right after painting, before the image is drawn to the caller's Graphics.
			g2d.dispose();
		}
		// No observer is needed, since the BufferedImage is fully rendered in memory.
		g.drawImage(image, x, y, null);
	}

	// Path coordinates are given for a 34x34 canvas
	private static void paint(Graphics2D g, Color c, float strokeWidth) {
		// Eleven subpaths, none closed: the first eight are single straight segments, and the last
		// three are built from curves.
		Shape shape = new GeneralPath();
		((GeneralPath)shape).moveTo(18.99999, 3.4499743);
		((GeneralPath)shape).lineTo(15.90001, 8.949974);
		((GeneralPath)shape).moveTo(17.90001, 10.949975);
		((GeneralPath)shape).lineTo(23.40001, 7.8499737);
		((GeneralPath)shape).moveTo(23.099989, 19.449976);
		((GeneralPath)shape).lineTo(17.800009, 16.249975);
		((GeneralPath)shape).moveTo(15.699999, 18.149975);
		((GeneralPath)shape).lineTo(18.499989, 23.749975);
		((GeneralPath)shape).moveTo(7.90001, 3.5499744);
		((GeneralPath)shape).lineTo(10.99999, 9.0499735);
		((GeneralPath)shape).moveTo(8.99999, 11.049974);
		((GeneralPath)shape).lineTo(3.4999905, 7.949973);
		((GeneralPath)shape).moveTo(3.7, 19.549976);
		((GeneralPath)shape).lineTo(8.99999, 16.249977);
		((GeneralPath)shape).moveTo(11.200001, 18.149977);
		((GeneralPath)shape).lineTo(8.300011, 23.749977);
		((GeneralPath)shape).moveTo(14.4, 8.449974);
		((GeneralPath)shape).curveTo(16.8, 8.849974, 18.599998, 10.949975, 18.599998, 13.449976);
		((GeneralPath)shape).curveTo(18.599998, 16.249975, 16.3, 18.549976, 13.499998, 18.549976);
		((GeneralPath)shape).curveTo(10.699998, 18.549976, 8.399998, 16.249977, 8.399998, 13.449976);
		((GeneralPath)shape).curveTo(8.399998, 10.849975, 10.399998, 8.649974, 12.899998, 8.349974);
		((GeneralPath)shape).moveTo(11.6, 24.849976);
		((GeneralPath)shape).curveTo(6.2000003, 23.949976, 2.0, 19.249975, 2.0, 13.549975);
		((GeneralPath)shape).curveTo(2.0, 7.2499747, 7.1, 2.0499744, 13.5, 2.0499744);
		((GeneralPath)shape).curveTo(19.9, 2.0499744, 25.0, 7.149975, 25.0, 13.549976);
		((GeneralPath)shape).curveTo(25.0, 18.649977, 21.6, 23.049976, 17.0, 24.449976);
		((GeneralPath)shape).moveTo(13.5, 24.949976);
		((GeneralPath)shape).curveTo(12.9, 24.949976, 12.2, 24.849976, 11.6, 24.749975);
		g.setPaint(c);
		// Round caps matter here because every subpath has two free ends; miter joins only apply
		// where segments meet.
		g.setStroke(new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f));
		g.draw(shape);
	}
}
