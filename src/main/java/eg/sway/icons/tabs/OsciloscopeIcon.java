/*
 * Draws a fixed vector outline as a square Swing icon in the target Graphics' current colour,
 * scaled from a 22-unit design grid. It caches one rendered ARGB bitmap per colour and rebuilds
 * the path only on a cache miss. The path is a zigzag polyline, a large ring with an open tail, a
 * smaller inner circle and a rounded bar running down to the lower right.
 */
package eg.sway.icons.tabs;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.swing.Icon;

/**
 * Square icon whose width and height both equal the configured size.
 */
public class OsciloscopeIcon implements Icon {

	private int size;
	
	/**
	 * One bitmap per packed ARGB colour value, including alpha.
	 */
	private HashMap<Integer, BufferedImage> images;

	public OsciloscopeIcon() {
		// Size 22 renders at scale 1.0 against the design grid.
		this(22);
	}

	public OsciloscopeIcon(int size) {
		this.images = new HashMap<Integer, BufferedImage>();
		this.size = size;
	}
	
	@Override
	public int getIconHeight() {
		return size;
	}

	@Override
	public int getIconWidth() {
		return size;
	}
	
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		
		int rgbKey = g.getColor().getRGB();
		BufferedImage image = images.get(rgbKey);
		
		if (image == null) {
		
			// Transparent ARGB background, so only the stroke shows on the target.
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
					
			// Floating-point division: size 33 gives 1.5, so the point at 17.9 lands near pixel
			// 26.85.
			double coef = size / 22.0;
					
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			paint(g2d, g.getColor());
			
			g2d.dispose();
			
			// Added after rendering is finished so only complete images are reused.
			images.put(rgbKey, image);
		}
		
		g.drawImage(image, x, y, null);
	}
	
	private static void paint(Graphics2D g, Color c) {
		
		// Four subpaths share one path; only the last, the inner circle, is closed, so the others
		// are open strokes.
		Shape shape1 = new GeneralPath();
		
		((GeneralPath) shape1).moveTo(3.1951864, 8.924333);
		((GeneralPath) shape1).lineTo(3.9, 7.6);
		((GeneralPath) shape1).curveTo(4.0, 7.4, 4.4, 7.4, 4.5, 7.6);
		((GeneralPath) shape1).lineTo(5.3, 8.9);
		((GeneralPath) shape1).curveTo(5.5, 9.1, 5.8, 9.1, 5.9, 8.8);
		((GeneralPath) shape1).lineTo(7.1, 5.7);
		((GeneralPath) shape1).curveTo(7.2, 5.4, 7.6, 5.4, 7.7, 5.6);
		((GeneralPath) shape1).lineTo(8.6, 7.0);
		((GeneralPath) shape1).curveTo(8.700001, 7.2, 9.1, 7.2, 9.200001, 7.0);
		((GeneralPath) shape1).lineTo(10.500001, 4.5);
		((GeneralPath) shape1).moveTo(13.400002, 11.599998);
		((GeneralPath) shape1).curveTo(13.800001, 11.599998, 14.200002, 11.799998, 14.400002, 12.099998);
		((GeneralPath) shape1).lineTo(17.3, 15.0);
		((GeneralPath) shape1).curveTo(17.9, 15.599999, 17.9, 16.599998, 17.3, 17.25);
		((GeneralPath) shape1).curveTo(16.699999, 17.9, 15.699999, 17.9, 14.999999, 17.3);
		((GeneralPath) shape1).lineTo(12.099998, 14.4);
		((GeneralPath) shape1).curveTo(11.499998, 13.799999, 11.499998, 12.9, 11.999998, 12.299999);
		((GeneralPath) shape1).lineTo(12.099998, 12.099999);
		((GeneralPath) shape1).moveTo(9.5, 12.4);
		((GeneralPath) shape1).curveTo(8.5, 12.9, 7.4, 13.099999, 6.2, 13.0);
		((GeneralPath) shape1).curveTo(3.3, 12.699999, 1.0, 10.4, 0.7, 7.5);
		((GeneralPath) shape1).curveTo(0.3, 3.6, 3.6, 0.29999995, 7.5, 0.7);
		((GeneralPath) shape1).curveTo(10.4, 1.0, 12.7, 3.3, 13.0, 6.2);
		((GeneralPath) shape1).curveTo(13.2, 8.0, 12.6, 9.799999, 11.4, 11.0);
		((GeneralPath) shape1).curveTo(11.299999, 11.1, 11.299999, 11.199999, 11.4, 11.3);
		((GeneralPath) shape1).lineTo(12.1, 12.0);
		((GeneralPath) shape1).moveTo(11.299992, 6.9000034);
		((GeneralPath) shape1).curveTo(11.299992, 9.330056, 9.330045, 11.300002, 6.8999915, 11.300002);
		((GeneralPath) shape1).curveTo(4.4699388, 11.300002, 2.4999914, 9.330056, 2.4999914, 6.9000034);
		((GeneralPath) shape1).curveTo(2.4999914, 4.4699507, 4.4699383, 2.5000033, 6.8999915, 2.5000033);
		((GeneralPath) shape1).curveTo(9.330045, 2.5000033, 11.299992, 4.4699507, 11.299992, 6.9000034);
		((GeneralPath) shape1).closePath();
				
		g.setPaint(c);
		// Round caps soften the ends of the open subpaths; width 1.2 scales with the icon like the
		// coordinates.
		g.setStroke(new BasicStroke(1.2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f));
		g.draw(shape1);
	}

}
