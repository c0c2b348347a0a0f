/*
 * Swing Icon that draws a stroked rectangle outline on a solid 25 by 17 background, with colours
 * from SwayLookAndFeel. paintIcon renders once into a per-instance ARGB image and re-renders only
 * when the current theme object differs from the cached one. The static paint method works in
 * design units, which paintIcon scales to the icon size.
 */
package eg.sway.icons.titlebar;

import eg.plaf.subway.SwayLookAndFeel;
import eg.plaf.subway.SwayTheme;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.swing.Icon;

public class MaximizeIcon implements Icon {

	private int width;
	private int height;
	
	private BufferedImage image;
	private SwayTheme theme;
	
	public MaximizeIcon() {
		this(25, 17);
	}

	public MaximizeIcon(int width, int height) {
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
			
			// Fit scale for the 25 by 17 design: 50 by 34 gives 2, and 50 by 17 gives min(2, 1) =
			// 1.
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
        
        shape = new Rectangle2D.Double(0, 0, 25, 17);
        g.setPaint(SwayLookAndFeel.getPrimaryContainer());
        g.fill(shape);

        shape = new Rectangle2D.Double(8.551565170288086, 5.151516914367676, 8.242424011230469, 6.696969509124756);
        g.setPaint(SwayLookAndFeel.getTertiaryText());
        // The stroke width is in design units, so it grows with the scale applied in paintIcon.
        // The stroke stays on the image's Graphics2D, which paintIcon disposes.
        g.setStroke(new BasicStroke(0.9310849f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10f));
        g.draw(shape);

        g.setTransform(transformations.pop());
    }
}
