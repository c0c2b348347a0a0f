/*
 * Draws a fixed vector outline as a square Swing icon, tinted with whatever colour the target
 * Graphics currently holds. The outline is defined on a 22-by-22 unit grid and scaled to the
 * requested size. paintIcon looks up a cached bitmap for the current colour, and only on a miss
 * renders one through paint into an off-screen ARGB image. The map of bitmaps is the only state
 * shared between calls, and it keeps one image for each distinct colour seen.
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
 * Reports the same value for width and height, so the icon is always square.
 */
public class ObdIcon implements Icon {

	/**
	 * Edge length in pixels, used for the bitmap dimensions and to derive the scale factor from
	 * the 22-unit design grid.
	 */
	private int size;
	
	/**
	 * Rendered bitmaps keyed by the packed ARGB int of the colour they were drawn in, so repeat
	 * paints in the same colour skip path construction.
	 */
	private HashMap<Integer, BufferedImage> images;

	/**
	 * 22 matches the design grid, so the default icon is drawn at scale 1.0.
	 */
	public ObdIcon() {
		this(22);
	}

	/**
	 * No bound is checked here; a size of zero or less would make the BufferedImage constructor
	 * below throw on the first paint.
	 */
	public ObdIcon(int size) {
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
		
		// getRGB includes alpha, so two colours with the same RGB but different transparency get
		// separate cache entries.
		int rgbKey = g.getColor().getRGB();
		BufferedImage image = images.get(rgbKey);
		
		// A miss happens only the first time each colour is painted; later calls go straight to
		// drawImage.
		if (image == null) {
		
			// The bitmap starts fully transparent, so only the stroked path shows when it is
			// composited onto the target.
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
					
			// Dividing by 22.0 rather than 22 keeps the fraction: a size of 16 gives about 0.727
			// instead of 0, and a size of 44 gives 2.0, doubling every path coordinate and the
			// stroke width.
			double coef = size / 22.0;
					
			Graphics2D g2d = image.createGraphics();
			// Antialiasing is set on the off-screen graphics, so the cached bitmap is smoothed
			// whatever hints the target Graphics carries.
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// Scaling must come before paint so the fixed 22-unit coordinates land inside a bitmap
			// of the requested size.
			g2d.scale(coef, coef);
			// The colour is read from the caller's Graphics again here, matching the key computed
			// above.
			paint(g2d, g.getColor());
			
			// Releases the off-screen graphics once drawing is done; the pixels stay in the image.
			g2d.dispose();
			
			// Stored only after painting has finished, so a cached bitmap is always complete.
			images.put(rgbKey, image);
		}
		
		// A null observer is enough because a BufferedImage is already fully loaded.
		g.drawImage(image, x, y, null);
	}
	
	/**
	 * Builds the whole outline as one path and strokes it once in the given colour; coordinates
	 * are in 22-unit design space and rely on the caller's transform for scaling.
	 */
	private static void paint(Graphics2D g, Color c) {
		
		// Holds closed rounded squares in two rows, about y 8.5 to 9.5 and y 11.5 to 12.5; an open
		// rounded outline spanning roughly x 3.5 to 18.5 and y 6.5 to 14.5; and two open corner
		// strokes near the top-left and bottom-right edges.
		Shape shape1 = new GeneralPath();
		((GeneralPath) shape1).moveTo(11.300935, 12.503115);
		((GeneralPath) shape1).lineTo(10.699066, 12.503115);
		((GeneralPath) shape1).curveTo(10.565317, 12.503115, 10.498444, 12.436245, 10.498444, 12.302492);
		((GeneralPath) shape1).lineTo(10.498444, 11.7006235);
		((GeneralPath) shape1).curveTo(10.498444, 11.5668745, 10.565313, 11.500001, 10.699066, 11.500001);
		((GeneralPath) shape1).lineTo(11.300935, 11.500001);
		((GeneralPath) shape1).curveTo(11.434684, 11.500001, 11.501557, 11.566871, 11.501557, 11.7006235);
		((GeneralPath) shape1).lineTo(11.501557, 12.302492);
		((GeneralPath) shape1).curveTo(11.501557, 12.436241, 11.434688, 12.503115, 11.300935, 12.503115);
		((GeneralPath) shape1).closePath();
		((GeneralPath) shape1).moveTo(8.900468, 12.503115);
		((GeneralPath) shape1).lineTo(8.298599, 12.503115);
		((GeneralPath) shape1).curveTo(8.16485, 12.503115, 8.097977, 12.436245, 8.097977, 12.302492);
		((GeneralPath) shape1).lineTo(8.097977, 11.700623);
		((GeneralPath) shape1).curveTo(8.097976, 11.566874, 8.164846, 11.5, 8.298599, 11.5);
		((GeneralPath) shape1).lineTo(8.900468, 11.5);
		((GeneralPath) shape1).curveTo(9.034217, 11.5, 9.10109, 11.56687, 9.10109, 11.700623);
		((GeneralPath) shape1).lineTo(9.10109, 12.302491);
		((GeneralPath) shape1).curveTo(9.10109, 12.43624, 9.034217, 12.503114, 8.900468, 12.503114);
		((GeneralPath) shape1).closePath();
		((GeneralPath) shape1).moveTo(16.10187, 12.503115);
		((GeneralPath) shape1).lineTo(15.5, 12.503115);
		((GeneralPath) shape1).curveTo(15.366251, 12.503115, 15.299377, 12.436245, 15.299377, 12.302492);
		((GeneralPath) shape1).lineTo(15.299377, 11.700623);
		((GeneralPath) shape1).curveTo(15.299377, 11.566874, 15.366247, 11.5, 15.5, 11.5);
		((GeneralPath) shape1).lineTo(16.10187, 11.5);
		((GeneralPath) shape1).curveTo(16.235619, 11.5, 16.302492, 11.56687, 16.302492, 11.700623);
		((GeneralPath) shape1).lineTo(16.302492, 12.302491);
		((GeneralPath) shape1).curveTo(16.302492, 12.43624, 16.235622, 12.503114, 16.10187, 12.503114);
		((GeneralPath) shape1).closePath();
		((GeneralPath) shape1).moveTo(6.500001, 12.503115);
		((GeneralPath) shape1).lineTo(5.898131, 12.503115);
		((GeneralPath) shape1).curveTo(5.764382, 12.503115, 5.697508, 12.436245, 5.697508, 12.302492);
		((GeneralPath) shape1).lineTo(5.697508, 11.700623);
		((GeneralPath) shape1).curveTo(5.697508, 11.566874, 5.764382, 11.5, 5.898131, 11.5);
		((GeneralPath) shape1).lineTo(6.5, 11.5);
		((GeneralPath) shape1).curveTo(6.633749, 11.5, 6.700623, 11.56687, 6.700623, 11.700623);
		((GeneralPath) shape1).lineTo(6.700623, 12.302491);
		((GeneralPath) shape1).curveTo(6.700623, 12.43624, 6.633749, 12.503114, 6.5, 12.503114);
		((GeneralPath) shape1).closePath();
		((GeneralPath) shape1).moveTo(16.10187, 9.503116);
		((GeneralPath) shape1).lineTo(15.5, 9.503116);
		((GeneralPath) shape1).curveTo(15.366251, 9.503116, 15.299377, 9.436242, 15.299377, 9.302492);
		((GeneralPath) shape1).lineTo(15.299377, 8.7006235);
		((GeneralPath) shape1).curveTo(15.299377, 8.5668745, 15.366247, 8.5, 15.5, 8.5);
		((GeneralPath) shape1).lineTo(16.10187, 8.5);
		((GeneralPath) shape1).curveTo(16.235619, 8.5, 16.302492, 8.566874, 16.302492, 8.7006235);
		((GeneralPath) shape1).lineTo(16.302492, 9.302493);
		((GeneralPath) shape1).curveTo(16.302492, 9.436242, 16.235622, 9.503117, 16.10187, 9.503117);
		((GeneralPath) shape1).closePath();
		((GeneralPath) shape1).moveTo(13.701403, 9.503116);
		((GeneralPath) shape1).lineTo(13.099534, 9.503116);
		((GeneralPath) shape1).curveTo(12.965785, 9.503116, 12.898911, 9.436242, 12.898911, 9.302492);
		((GeneralPath) shape1).lineTo(12.898911, 8.7006235);
		((GeneralPath) shape1).curveTo(12.89891, 8.5668745, 12.96578, 8.5, 13.099533, 8.5);
		((GeneralPath) shape1).lineTo(13.701402, 8.5);
		((GeneralPath) shape1).curveTo(13.835151, 8.5, 13.902024, 8.566874, 13.902024, 8.7006235);
		((GeneralPath) shape1).lineTo(13.902024, 9.302493);
		((GeneralPath) shape1).curveTo(13.902024, 9.436242, 13.835155, 9.503117, 13.701402, 9.503117);
		((GeneralPath) shape1).closePath();
		((GeneralPath) shape1).moveTo(11.300936, 9.503116);
		((GeneralPath) shape1).lineTo(10.699067, 9.503116);
		((GeneralPath) shape1).curveTo(10.565318, 9.503116, 10.498445, 9.436242, 10.498445, 9.302492);
		((GeneralPath) shape1).lineTo(10.498445, 8.7006235);
		((GeneralPath) shape1).curveTo(10.498443, 8.5668745, 10.565313, 8.5, 10.699066, 8.5);
		((GeneralPath) shape1).lineTo(11.300935, 8.5);
		((GeneralPath) shape1).curveTo(11.434684, 8.5, 11.501557, 8.566874, 11.501557, 8.7006235);
		((GeneralPath) shape1).lineTo(11.501557, 9.302493);
		((GeneralPath) shape1).curveTo(11.501557, 9.436242, 11.434688, 9.503117, 11.300935, 9.503117);
		((GeneralPath) shape1).closePath();
		((GeneralPath) shape1).moveTo(8.900469, 9.503116);
		((GeneralPath) shape1).lineTo(8.298599, 9.503116);
		((GeneralPath) shape1).curveTo(8.16485, 9.503116, 8.097976, 9.436242, 8.097976, 9.302492);
		((GeneralPath) shape1).lineTo(8.097976, 8.7006235);
		((GeneralPath) shape1).curveTo(8.097976, 8.5668745, 8.164849, 8.5, 8.298599, 8.5);
		((GeneralPath) shape1).lineTo(8.900469, 8.5);
		((GeneralPath) shape1).curveTo(9.034218, 8.5, 9.101092, 8.566874, 9.101092, 8.7006235);
		((GeneralPath) shape1).lineTo(9.101092, 9.302493);
		((GeneralPath) shape1).curveTo(9.101092, 9.436242, 9.034219, 9.503117, 8.900469, 9.503117);
		((GeneralPath) shape1).closePath();
		((GeneralPath) shape1).moveTo(13.5, 12.5);
		((GeneralPath) shape1).lineTo(13.099533, 12.5031);
		((GeneralPath) shape1).curveTo(12.899539, 12.504601, 12.8989105, 12.502478, 12.8989105, 12.302478);
		((GeneralPath) shape1).lineTo(12.8989105, 11.700609);
		((GeneralPath) shape1).curveTo(12.8989105, 11.500609, 12.899533, 11.499987, 13.099533, 11.499987);
		((GeneralPath) shape1).lineTo(13.7, 11.499987);
		((GeneralPath) shape1).curveTo(13.9, 11.499987, 14.0, 11.500609, 14.0, 11.700609);
		((GeneralPath) shape1).lineTo(14.0, 12.302492);
		((GeneralPath) shape1).lineTo(14.0, 14.0);
		((GeneralPath) shape1).curveTo(14.0, 14.3, 14.2, 14.5, 14.5, 14.5);
		((GeneralPath) shape1).lineTo(16.5, 14.5);
		((GeneralPath) shape1).curveTo(17.2, 14.5, 17.5, 14.2, 17.5, 13.5);
		((GeneralPath) shape1).lineTo(18.5, 7.5);
		((GeneralPath) shape1).curveTo(18.5, 6.8, 18.2, 6.5, 17.5, 6.5);
		((GeneralPath) shape1).lineTo(4.5, 6.5);
		((GeneralPath) shape1).curveTo(3.8, 6.5, 3.5, 6.8, 3.5, 7.5);
		((GeneralPath) shape1).lineTo(4.5, 13.5);
		((GeneralPath) shape1).curveTo(4.5, 14.2, 4.8, 14.5, 5.5, 14.5);
		((GeneralPath) shape1).lineTo(12.5, 14.5);
		((GeneralPath) shape1).moveTo(6.5, 9.503116);
		((GeneralPath) shape1).lineTo(5.898131, 9.503116);
		((GeneralPath) shape1).curveTo(5.764382, 9.503116, 5.697508, 9.436242, 5.697508, 9.302492);
		((GeneralPath) shape1).lineTo(5.697508, 8.7006235);
		((GeneralPath) shape1).curveTo(5.697508, 8.5668745, 5.764382, 8.5, 5.898131, 8.5);
		((GeneralPath) shape1).lineTo(6.5, 8.5);
		((GeneralPath) shape1).curveTo(6.633749, 8.5, 6.700623, 8.566874, 6.700623, 8.7006235);
		((GeneralPath) shape1).lineTo(6.700623, 9.302493);
		((GeneralPath) shape1).curveTo(6.700623, 9.436242, 6.633749, 9.503117, 6.5, 9.503117);
		((GeneralPath) shape1).closePath();
		((GeneralPath) shape1).moveTo(1.5, 4.9);
		((GeneralPath) shape1).lineTo(1.5, 1.5);
		((GeneralPath) shape1).lineTo(4.8, 1.5);
		((GeneralPath) shape1).moveTo(20.5, 15.5);
		((GeneralPath) shape1).lineTo(20.5, 19.5);
		((GeneralPath) shape1).lineTo(16.5, 19.5);
		
		// setPaint rather than setColor, though a Color works for either.
		g.setPaint(c);
		// The 1.2-unit width is scaled with the path, so at size 44 the line is 2.4 pixels wide.
		// Butt caps end the open corner strokes flush with their last point.
		g.setStroke(new BasicStroke(1.2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f));
		// Only the outline is stroked; nothing is filled, so the enclosed squares stay
		// transparent.
		g.draw(shape1);
	}

}
