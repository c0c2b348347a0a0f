/*
 * Swing Icon that draws a glyph of thin filled bands on a solid 25 by 17 background, coloured from
 * SwayLookAndFeel. paintIcon renders the vector drawing once into a per-instance ARGB image and
 * afterwards only copies it. It re-renders when the current theme object differs from the one it
 * last used. The static paint method draws in design units, saving the incoming transform first
 * and restoring it at the end.
 */
package eg.sway.icons.titlebar;

import eg.plaf.subway.SwayLookAndFeel;
import eg.plaf.subway.SwayTheme;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.swing.Icon;

public class RestoreIcon implements Icon {

	private int width;
	private int height;
	
	private SwayTheme theme;
	private BufferedImage image;
	
	public RestoreIcon() {
		this(25, 17);
	}

	public RestoreIcon(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getIconHeight() {
		return height;
	}

	public int getIconWidth() {
		return width;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		if(SwayLookAndFeel.getCurrentTheme() != theme) {
			theme = SwayLookAndFeel.getCurrentTheme();
			image = new BufferedImage(getIconWidth(), getIconHeight(), 
					BufferedImage.TYPE_INT_ARGB);
			
			// Uniform fit scale for the 25 by 17 design. For example, 25 by 34 gives min(1, 2) =
			// 1, so the drawing keeps its size and the lower half of the image stays transparent.
			double coef = Math.min(width / 25.0, height / 17.0);
			
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);

			paint(g2d);
			
			g2d.dispose();
		}

		g.drawImage(image, x, y, null);
	}
	
    private static void paint(Graphics2D g) {
        Shape shape = null;

        LinkedList<AffineTransform> transformations = new LinkedList<AffineTransform>();
        transformations.push(g.getTransform());
        g.transform(new AffineTransform(1, 0, 0, 1, 0, 0));
        
        // The background covers the full design area and is painted first so that the glyph lands
        // on top of it.
        shape = new Rectangle2D.Double(0, 0, 25, 17);
        g.setPaint(SwayLookAndFeel.getPrimaryContainer());
        g.fill(shape);

        shape = new GeneralPath();
        ((GeneralPath)shape).moveTo(20.329895, 2.639176);
        ((GeneralPath)shape).lineTo(11.164947, 2.639176);
        ((GeneralPath)shape).lineTo(11.164947, 4.7010317);
        ((GeneralPath)shape).lineTo(8.072163, 4.7010317);
        ((GeneralPath)shape).lineTo(8.072163, 12.3092785);
        ((GeneralPath)shape).lineTo(17.23711, 12.3092785);
        ((GeneralPath)shape).lineTo(17.23711, 10.247423);
        ((GeneralPath)shape).lineTo(20.329893, 10.247423);
        ((GeneralPath)shape).closePath();
        ((GeneralPath)shape).moveTo(16.309277, 11.340206);
        ((GeneralPath)shape).lineTo(9.010307, 11.340206);
        ((GeneralPath)shape).lineTo(9.010307, 5.6288657);
        ((GeneralPath)shape).lineTo(16.309277, 5.6288657);
        ((GeneralPath)shape).closePath();
        ((GeneralPath)shape).moveTo(19.40206, 9.278351);
        ((GeneralPath)shape).lineTo(17.237112, 9.278351);
        ((GeneralPath)shape).lineTo(17.237112, 4.701031);
        ((GeneralPath)shape).lineTo(12.082472, 4.701031);
        ((GeneralPath)shape).lineTo(12.082472, 3.5670104);
        ((GeneralPath)shape).lineTo(19.381443, 3.5670104);
        ((GeneralPath)shape).closePath();
        // The first subpath runs one way round and the other two run the opposite way. Under
        // GeneralPath's default non-zero winding rule the inner two therefore cut holes, and only
        // the bands between their edges are filled.
        g.setPaint(SwayLookAndFeel.getTertiaryText());
        g.fill(shape);

        g.setTransform(transformations.pop());
    }
}
