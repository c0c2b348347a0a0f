/*
 * Draws one closed vector outline into a Swing icon, caching the result as an ARGB image on the
 * first paint and copying that image on later paints. The path is defined in a 48 by 26 unit
 * space, and paintIcon scales it uniformly to the requested size before paint fills it with a
 * single solid colour. Only the constructor sets the size, and the cached image is never rebuilt.
 */
package eg.sway.icons.obdstatus;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.swing.Icon;

public class LoopCloseIcon implements Icon {
	private int width;
	private int height;
	/**
	 * Null until the first paintIcon call; from then on it holds the rendered pixels and is drawn
	 * unchanged.
	 */
	private BufferedImage image;

	public LoopCloseIcon() {
		this(48, 26);
	}

	/**
	 * Width and height are stored unchecked; a zero or negative value makes the BufferedImage
	 * constructor throw IllegalArgumentException on the first paint.
	 */
	public LoopCloseIcon(int width, int height) {
		this.width = width;
		this.height = height;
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
		if (image == null) {
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			// Fits the 48 by 26 path space inside the icon without stretching. A 48 by 52 icon
			// gives min(1, 2) = 1, so the outline stays at native size at the top and the lower
			// half stays transparent.
			double coef = Math.min(((double) width) / ((double) 48), ((double) height) / ((double) 26));
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			paint(g2d);
			// Disposes only the image's own context; the Graphics that Swing passes in is not
			// touched.
			g2d.dispose();
		}
		g.drawImage(image, x, y, null);
	}

	/**
	 * Restores the incoming transform before returning, so paintIcon's scale is the only transform
	 * applied to the path.
	 */
	private static void paint(Graphics2D g) {
		// Saves the incoming transform so it can be restored after drawing
		Shape shape = null;
		LinkedList<AffineTransform> transformations = new LinkedList<AffineTransform>();
		transformations.push(g.getTransform());
		g.transform(new AffineTransform((float) 1, (float) 0.0, (float) 0, (float) 1, (float) 0.0, (float) 0.0));

		// One closed contour forms a band about 2.86 units thick with rounded corners. Its outer
		// edge runs x 4.49 to 43.51 and y 3.34 to 25.5, and its inner edge runs x 7.38 to 40.65
		// and y 6.20 to 22.64. The top side breaks between x 18.76 and 27.89: the left end of the
		// break narrows to a point at (24.26, 4.82) with rounded flanks near x 18 to 20, and the
		// right end is rounded near x 26.46.
		shape = new GeneralPath();
		((GeneralPath) shape).moveTo((float) 19.27539, (float) 0.5019531);
		((GeneralPath) shape).curveTo((float) 18.891768, (float) 0.5245192, (float) 18.563164, (float) 0.69660205,
				(float) 18.320312, (float) 0.9394531);
		((GeneralPath) shape).curveTo((float) 18.077461, (float) 1.1823041, (float) 17.905378, (float) 1.5109084,
				(float) 17.882812, (float) 1.8945312);
		((GeneralPath) shape).curveTo((float) 17.860247, (float) 2.2781541, (float) 18.021065, (float) 2.7007508,
				(float) 18.320312, (float) 3.0);
		((GeneralPath) shape).lineTo((float) 18.324219, (float) 3.0058594);
		((GeneralPath) shape).lineTo((float) 18.671875, (float) 3.3398438);
		((GeneralPath) shape).lineTo((float) 9.111328, (float) 3.3398438);
		((GeneralPath) shape).curveTo((float) 6.568656, (float) 3.3398438, (float) 4.4902344, (float) 5.416312,
				(float) 4.4902344, (float) 7.9589844);
		((GeneralPath) shape).lineTo((float) 4.4902344, (float) 20.878906);
		((GeneralPath) shape).curveTo((float) 4.4902344, (float) 23.421577, (float) 6.568656, (float) 25.5,
				(float) 9.111328, (float) 25.5);
		((GeneralPath) shape).lineTo((float) 38.88867, (float) 25.5);
		((GeneralPath) shape).curveTo((float) 41.431343, (float) 25.5, (float) 43.509766, (float) 23.421577,
				(float) 43.509766, (float) 20.878906);
		((GeneralPath) shape).lineTo((float) 43.509766, (float) 7.9589844);
		((GeneralPath) shape).curveTo((float) 43.509766, (float) 5.416312, (float) 41.431343, (float) 3.3398438,
				(float) 38.88867, (float) 3.3398438);
		((GeneralPath) shape).lineTo((float) 27.888672, (float) 3.3398438);
		((GeneralPath) shape).curveTo((float) 27.474506, (float) 3.3398438, (float) 27.0711, (float) 3.522551,
				(float) 26.820312, (float) 3.8046875);
		((GeneralPath) shape).curveTo((float) 26.569525, (float) 4.086824, (float) 26.460938, (float) 4.4328647,
				(float) 26.460938, (float) 4.7695312);
		((GeneralPath) shape).curveTo((float) 26.460938, (float) 5.106198, (float) 26.569525, (float) 5.4541917,
				(float) 26.820312, (float) 5.736328);
		((GeneralPath) shape).curveTo((float) 27.0711, (float) 6.0184646, (float) 27.474506, (float) 6.1992188,
				(float) 27.888672, (float) 6.1992188);
		((GeneralPath) shape).lineTo((float) 38.88867, (float) 6.1992188);
		((GeneralPath) shape).curveTo((float) 39.868477, (float) 6.2041388, (float) 40.644554, (float) 6.9828153,
				(float) 40.648438, (float) 7.9628906);
		((GeneralPath) shape).lineTo((float) 40.648438, (float) 20.876953);
		((GeneralPath) shape).curveTo((float) 40.64454, (float) 21.857027, (float) 39.868477, (float) 22.635708,
				(float) 38.88867, (float) 22.640625);
		((GeneralPath) shape).lineTo((float) 9.121094, (float) 22.640625);
		((GeneralPath) shape).curveTo((float) 8.149573, (float) 22.62521, (float) 7.38562, (float) 21.850277,
				(float) 7.3808594, (float) 20.878906);
		((GeneralPath) shape).lineTo((float) 7.3808594, (float) 7.9628906);
		((GeneralPath) shape).curveTo((float) 7.3847437, (float) 6.982159, (float) 8.1638, (float) 6.203103,
				(float) 9.144531, (float) 6.1992188);
		((GeneralPath) shape).lineTo((float) 18.757812, (float) 6.1992188);
		((GeneralPath) shape).lineTo((float) 18.31836, (float) 6.640625);
		((GeneralPath) shape).curveTo((float) 18.020338, (float) 6.939761, (float) 17.860294, (float) 7.3613358,
				(float) 17.882812, (float) 7.7441406);
		((GeneralPath) shape).curveTo((float) 17.905382, (float) 8.127764, (float) 18.077461, (float) 8.4563675,
				(float) 18.320312, (float) 8.699219);
		((GeneralPath) shape).curveTo((float) 18.563164, (float) 8.94207, (float) 18.891768, (float) 9.114153,
				(float) 19.27539, (float) 9.136719);
		((GeneralPath) shape).curveTo((float) 19.659014, (float) 9.159285, (float) 20.08161, (float) 8.998468,
				(float) 20.38086, (float) 8.699219);
		((GeneralPath) shape).lineTo((float) 24.259766, (float) 4.8203125);
		((GeneralPath) shape).lineTo((float) 20.38086, (float) 0.9394531);
		((GeneralPath) shape).curveTo((float) 20.08161, (float) 0.64020395, (float) 19.659014, (float) 0.479387,
				(float) 19.27539, (float) 0.5019531);
		((GeneralPath) shape).closePath();
		g.setPaint(new Color(148, 144, 167));
		// Filled under GeneralPath's default non-zero winding rule; the inner edge belongs to the
		// same contour, so the hollow middle stays transparent.
		g.fill(shape);
		// Pops the transform pushed at the start, so the context is handed back as it came in.
		g.setTransform(transformations.pop());
	}


}
