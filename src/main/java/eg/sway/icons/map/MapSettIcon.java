/*
 * Paints a circular badge holding a gear with a round hole as a Swing icon, caching the rendered
 * image on first paint. paintIcon builds the image once, scaling a 20 by 20 unit drawing to the
 * icon size, and every later call only copies that image to the target position. paint fills and
 * outlines the circle, then fills the gear over it in another look-and-feel color.
 */
package eg.sway.icons.map;

import eg.plaf.subway.SwayLookAndFeel;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class MapSettIcon implements Icon {
	/**
	 * Fixed at construction; the cached image is sized from these values and is never rebuilt.
	 */
	private int width;
	private int height;
	/**
	 * Null until the first paintIcon call, after which it holds the finished drawing, so later
	 * look-and-feel color changes do not reach this icon.
	 */
	private BufferedImage image;
	
	public MapSettIcon() {
		this(20, 20);
	}

	public MapSettIcon(int width, int height) {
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
		if(image == null) {
			// A width or height of zero or less makes the BufferedImage constructor throw
			// IllegalArgumentException on the first paint.
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			
			final double coef =  Math.min(width / 20d, height / 20d);
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			
			paint(g2d);
			
			// This graphics object belongs to the cached image, so it is released here; the
			// caller's Graphics is left untouched.
			g2d.dispose();
		}
		
		g.drawImage(image, x, y, null);
	}
	
	private static void paint(Graphics2D g) {
		Shape shape = null;
		// The circle spans about 0.5 to 19.5. The 1 unit stroke adds half a unit on each side, so
		// its outer edge lands near 0 and 20, just inside the scaled image.
		shape = new Ellipse2D.Double(0.50006103515625, 0.50006103515625, 18.9998779296875, 18.9998779296875);

        g.setPaint(SwayLookAndFeel.getPrimaryContainer());
        g.fill(shape);
		g.setPaint(SwayLookAndFeel.getPrimaryControl());
		g.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 4));
		g.draw(shape);

		// The gear outline and its central hole share one path. The outer toothed edge runs top,
		// left, bottom, right, while the inner circle of radius about 3.47 around 10,10 runs top,
		// right, bottom, left. With the default non-zero winding rule the opposite directions
		// cancel, so the fill leaves the center open and the circle color shows through.
		shape = new GeneralPath();
		((GeneralPath) shape).moveTo(10, 3);
		((GeneralPath) shape).curveTo(9.763997, 3.0007355, 9.527922, 3.0166278, 9.292969, 3.0429688);
		((GeneralPath) shape).lineTo(8.650391, 4.845703);
		((GeneralPath) shape).curveTo(8.181219, 4.969757, 7.730946, 5.156552, 7.3125, 5.4023438);
		((GeneralPath) shape).lineTo(5.578125, 4.578125);
		((GeneralPath) shape).curveTo(5.212294, 4.87722, 4.876385, 5.213568, 4.578125, 5.580078);
		((GeneralPath) shape).lineTo(5.4023438, 7.3125);
		((GeneralPath) shape).curveTo(5.158133, 7.7311897, 4.9722257, 8.18145, 4.8496094, 8.650391);
		((GeneralPath) shape).lineTo(3.0332031, 9.294922);
		((GeneralPath) shape).curveTo(3.009973, 9.529276, 2.999513, 9.764501, 3, 10);
		((GeneralPath) shape).curveTo(3.0025, 10.236415, 3.0166266, 10.472075, 3.0429688, 10.707031);
		((GeneralPath) shape).lineTo(4.845703, 11.349609);
		((GeneralPath) shape).curveTo(4.969558, 11.81957, 5.1563616, 12.270294, 5.4023438, 12.689453);
		((GeneralPath) shape).lineTo(4.578125, 14.421875);
		((GeneralPath) shape).curveTo(4.8771014, 14.788499, 5.2134547, 15.12485, 5.580078, 15.423828);
		((GeneralPath) shape).lineTo(7.310547, 14.599609);
		((GeneralPath) shape).curveTo(7.7299476, 14.844011, 8.180665, 15.029927, 8.650391, 15.152344);
		((GeneralPath) shape).lineTo(9.294922, 16.966797);
		((GeneralPath) shape).curveTo(9.529274, 16.990007, 9.764499, 17.00047, 10, 17);
		((GeneralPath) shape).curveTo(10.236376, 16.9982, 10.472037, 16.984564, 10.707031, 16.958984);
		((GeneralPath) shape).lineTo(11.349609, 15.158203);
		((GeneralPath) shape).curveTo(11.819707, 15.033632, 12.270417, 14.844431, 12.689453, 14.597656);
		((GeneralPath) shape).lineTo(14.421875, 15.423828);
		((GeneralPath) shape).curveTo(14.788497, 15.124849, 15.124855, 14.788499, 15.423828, 14.421875);
		((GeneralPath) shape).lineTo(14.597656, 12.689453);
		((GeneralPath) shape).curveTo(14.841867, 12.270763, 15.027753, 11.820504, 15.150391, 11.351562);
		((GeneralPath) shape).lineTo(16.966797, 10.705078);
		((GeneralPath) shape).curveTo(16.990017, 10.470728, 17.00048, 10.2355, 17, 10);
		((GeneralPath) shape).curveTo(16.9982, 9.763625, 16.984564, 9.52796, 16.958984, 9.292969);
		((GeneralPath) shape).lineTo(15.158203, 8.652344);
		((GeneralPath) shape).curveTo(15.03363, 8.182268, 14.844431, 7.7315364, 14.597656, 7.3125);
		((GeneralPath) shape).lineTo(15.423828, 5.580078);
		((GeneralPath) shape).curveTo(15.124851, 5.2134547, 14.788499, 4.8771024, 14.421875, 4.578125);
		((GeneralPath) shape).lineTo(12.689453, 5.4023438);
		((GeneralPath) shape).curveTo(12.270764, 5.1581297, 11.820507, 4.9722276, 11.351562, 4.8496094);
		((GeneralPath) shape).lineTo(10.705078, 3.0390625);
		((GeneralPath) shape).curveTo(10.4708, 3.0143094, 10.236003, 2.999264, 10, 3);
		((GeneralPath) shape).closePath();
		((GeneralPath) shape).moveTo(10, 6.529297);
		((GeneralPath) shape).curveTo(11.916778, 6.529391, 13.470609, 8.083222, 13.470703, 10);
		((GeneralPath) shape).curveTo(13.470609, 11.916778, 11.916778, 13.470609, 10, 13.470703);
		((GeneralPath) shape).curveTo(8.083222, 13.470609, 6.529391, 11.916778, 6.529297, 10);
		((GeneralPath) shape).curveTo(6.529391, 8.083222, 8.083222, 6.529391, 10, 6.529297);
		((GeneralPath) shape).closePath();
		
		g.setPaint(SwayLookAndFeel.getPrimaryWindow());
		g.fill(shape);
	}
}
