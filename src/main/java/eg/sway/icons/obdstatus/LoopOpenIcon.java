/*
 * Draws one filled vector outline into a Swing icon, rendering it once into a cached ARGB image
 * and copying that image on each later paint. Coordinates are in a 48 by 26 unit space, which
 * paintIcon scales uniformly to the requested size before paint fills the path with one solid
 * colour. paint saves the scaled context's transform before the fill and restores it afterwards.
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

public class LoopOpenIcon implements Icon {
	private int width;
	private int height;
	/**
	 * Cached raster, built on the first paintIcon call from the width and height given at
	 * construction and then reused unchanged.
	 */
	private BufferedImage image;

	public LoopOpenIcon() {
		this(48, 26);
	}

	public LoopOpenIcon(int width, int height) {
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
			// The smaller of the two ratios keeps the aspect ratio. A 72 by 26 icon gives min(1.5,
			// 1) = 1, so the shape stays at native size on the left and the remaining 24 pixels of
			// width stay transparent.
			double coef = Math.min(((double) width) / ((double) 48), ((double) height) / ((double) 26));
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			paint(g2d);
			g2d.dispose();
		}
		// Draws the cached pixels at the caller's position; the Component argument is never read.
		g.drawImage(image, x, y, null);
	}

	private static void paint(Graphics2D g) {
		// Saves the incoming transform so it can be restored after drawing
		Shape shape = null;
		LinkedList<AffineTransform> transformations = new LinkedList<AffineTransform>();
		transformations.push(g.getTransform());
		g.transform(new AffineTransform((float) 1, (float) 0.0, (float) 0, (float) 1, (float) 0.0, (float) 0.0));

		// A single closed contour: a band about 2.86 units thick that runs down the left side,
		// around the bottom and up the right side, with its outer edge from x 4.51 to 43.53
		// reaching down to y 25.5. The right side stops near y 9.79 in a rounded end. The left
		// side ends in a point at (5.97, 9.19), flanked by rounded shoulders near x 1.6 and 10.3,
		// and the top between the two sides is left open.
		shape = new GeneralPath();
		((GeneralPath) shape).moveTo((float) 5.9714046, (float) 9.191297);
		((GeneralPath) shape).lineTo((float) 2.0612485, (float) 13.068251);
		((GeneralPath) shape).lineTo((float) 2.0592484, (float) 13.0702505);
		((GeneralPath) shape).curveTo((float) 1.7599984, (float) 13.369499, (float) 1.5991814, (float) 13.792096,
				(float) 1.6217484, (float) 14.175719);
		((GeneralPath) shape).curveTo((float) 1.6443185, (float) 14.559342, (float) 1.8163974, (float) 14.887946,
				(float) 2.0592484, (float) 15.130797);
		((GeneralPath) shape).curveTo((float) 2.3020995, (float) 15.373649, (float) 2.6307034, (float) 15.543778,
				(float) 3.0143266, (float) 15.566344);
		((GeneralPath) shape).curveTo((float) 3.3979497, (float) 15.588914, (float) 3.8205466, (float) 15.430046,
				(float) 4.119795, (float) 15.130797);
		((GeneralPath) shape).lineTo((float) 4.510421, (float) 14.740172);
		((GeneralPath) shape).lineTo((float) 4.510421, (float) 20.878845);
		((GeneralPath) shape).curveTo((float) 4.510421, (float) 23.421516, (float) 6.5868897, (float) 25.499939,
				(float) 9.12956, (float) 25.499939);
		((GeneralPath) shape).lineTo((float) 38.91081, (float) 25.499939);
		((GeneralPath) shape).curveTo((float) 41.45348, (float) 25.49994, (float) 43.52995, (float) 23.421516,
				(float) 43.52995, (float) 20.878845);
		((GeneralPath) shape).lineTo((float) 43.52995, (float) 11.218688);
		((GeneralPath) shape).curveTo((float) 43.52995, (float) 10.437805, (float) 42.881145, (float) 9.789,
				(float) 42.10026, (float) 9.789);
		((GeneralPath) shape).curveTo((float) 41.319378, (float) 9.789, (float) 40.670574, (float) 10.437805,
				(float) 40.670574, (float) 11.218688);
		((GeneralPath) shape).lineTo((float) 40.670574, (float) 20.876892);
		((GeneralPath) shape).curveTo((float) 40.666676, (float) 21.857624, (float) 39.887634, (float) 22.636679,
				(float) 38.906902, (float) 22.640564);
		((GeneralPath) shape).lineTo((float) 9.133467, (float) 22.640564);
		((GeneralPath) shape).curveTo((float) 8.153392, (float) 22.636663, (float) 7.3747115, (float) 21.85865,
				(float) 7.3697944, (float) 20.878845);
		((GeneralPath) shape).lineTo((float) 7.3697944, (float) 14.70111);
		((GeneralPath) shape).lineTo((float) 7.7858105, (float) 15.126892);
		((GeneralPath) shape).lineTo((float) 7.7897105, (float) 15.130792);
		((GeneralPath) shape).curveTo((float) 8.088961, (float) 15.43004, (float) 8.511557, (float) 15.588904,
				(float) 8.89518, (float) 15.566339);
		((GeneralPath) shape).curveTo((float) 9.278803, (float) 15.543769, (float) 9.607407, (float) 15.373643,
				(float) 9.850258, (float) 15.130792);
		((GeneralPath) shape).curveTo((float) 10.093109, (float) 14.88794, (float) 10.265192, (float) 14.559337,
				(float) 10.287758, (float) 14.175714);
		((GeneralPath) shape).curveTo((float) 10.310328, (float) 13.79209, (float) 10.149507, (float) 13.3694935,
				(float) 9.850258, (float) 13.070245);
		((GeneralPath) shape).closePath();
		g.setPaint(new Color(148, 144, 167));
		// Filled under the default non-zero winding rule; the contour never crosses itself, so the
		// area inside the band stays transparent.
		g.fill(shape);
		// Pops the saved transform so the image's context ends with the same transform it started
		// with.
		g.setTransform(transformations.pop());
	}


}
