/*
 * Draws a minus bar inside an outlined filled circle on a 20-unit design grid. The drawing is
 * scaled to the icon size, rendered once into an ARGB image and then copied on every paint.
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

public class MapMinusIcon implements Icon {
	private int width;
	private int height;
	private BufferedImage image;
	
	public MapMinusIcon() {
		this(20, 20);
	}

	public MapMinusIcon(int width, int height) {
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
		// The image is built on the first paint only. The theme colours read in paint are kept
		// from then on, so a later theme change leaves this icon's colours as they were.
		if(image == null) {
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			
			// The scale uses the smaller axis so the shape stays round: 30 by 20 gives min(1.5,
			// 1.0) = 1.0, so the drawing stays 20 pixels wide and sits at the left.
			final double coef =  Math.min(width / 20d, height / 20d);
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			
			paint(g2d);
			
			g2d.dispose();
		}
		
		g.drawImage(image, x, y, null);
	}
	
	private static void paint(Graphics2D g) {
		Shape shape = null;
		// The circle is inset by half a unit so the 1-unit outline, which is centred on the edge,
		// ends exactly at 0 and 20.
		shape = new Ellipse2D.Double(0.50006103515625, 0.50006103515625, 18.9998779296875, 18.9998779296875);

        g.setPaint(SwayLookAndFeel.getPrimaryContainer());
        g.fill(shape);
		g.setPaint(SwayLookAndFeel.getPrimaryControl());
		g.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 4));
		g.draw(shape);

		g.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 4));
		g.setPaint(SwayLookAndFeel.getPrimaryWindow());

		// The bar runs from 3.8 to 16.2 at y 10, symmetric about the centre x 10.
		shape = new GeneralPath();
		((GeneralPath) shape).moveTo(3.8, 10);
		((GeneralPath) shape).lineTo(16.2, 10);
		g.draw(shape);

	}
}
