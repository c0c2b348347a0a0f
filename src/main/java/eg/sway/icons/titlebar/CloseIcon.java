/*
 * Swing Icon that draws a cross shape on a solid rectangle, with colours read from
 * SwayLookAndFeel. paintIcon renders the vector drawing once into a per-instance ARGB image and
 * after that only copies the image. It redraws when the current theme object differs from the one
 * it last rendered for. The static paint method draws in a fixed 43 by 17 design space, and
 * paintIcon scales that space to fit the requested size.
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

public class CloseIcon implements Icon {

	private int width;
	private int height;
	
	private BufferedImage image;
	
	/**
	 * Theme the cached image was rendered for. It is compared by reference, so a new theme object
	 * triggers a redraw even if its colours are the same.
	 */
	private SwayTheme theme;
	
	public CloseIcon() {
		this(43, 17);
	}

	public CloseIcon(int width, int height) {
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
			
			// Uniform scale that fits the 43 by 17 design into the icon. For example, 86 by 34
			// gives 2, while 86 by 17 gives min(2, 1) = 1, which leaves the right half of the
			// image transparent.
			double coef = Math.min(width / 43.0, height / 17.0);
			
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
        
        // Fills the whole unscaled design area first so that the cross drawn after it sits on top.
        shape = new Rectangle2D.Double(0, 0, 43, 17);
        g.setPaint(SwayLookAndFeel.getPrimaryContainer());
        g.fill(shape);
        
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(17.562984, 4.738991);
        ((GeneralPath) shape).lineTo(20.69367, 8.499999);
        ((GeneralPath) shape).lineTo(17.562984, 12.261009);
        ((GeneralPath) shape).lineTo(19.179586, 12.261009);
        ((GeneralPath) shape).lineTo(21.499998, 9.469933);
        ((GeneralPath) shape).lineTo(23.822384, 12.261009);
        ((GeneralPath) shape).lineTo(25.437014, 12.261009);
        ((GeneralPath) shape).lineTo(22.3083, 8.5);
        ((GeneralPath) shape).lineTo(25.437014, 4.7389917);
        ((GeneralPath) shape).lineTo(23.822384, 4.7389917);
        ((GeneralPath) shape).lineTo(21.499998, 7.5300665);
        ((GeneralPath) shape).lineTo(19.179586, 4.7389917);
        ((GeneralPath) shape).lineTo(17.562984, 4.7389917);
        ((GeneralPath) shape).closePath();

        g.setPaint(SwayLookAndFeel.getTertiaryText());
        g.fill(shape);
        
        g.setTransform(transformations.pop());
    }
}
