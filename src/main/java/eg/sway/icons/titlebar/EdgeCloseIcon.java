/*
 * Swing Icon that draws a rounded outline with a cross cut out of it, using SwayLookAndFeel's
 * tertiary text colour. paintIcon renders the drawing once into a per-instance ARGB image and
 * re-renders only when the current theme object changes. It copies the image offset by one pixel,
 * mirrored horizontally for right-to-left components. The static paint method draws in a 43 by 17
 * design space and fills no background, so everything outside the outline stays transparent.
 */
package eg.sway.icons.titlebar;

import eg.plaf.subway.SwayLookAndFeel;
import eg.plaf.subway.SwayTheme;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class EdgeCloseIcon implements Icon {

	private int width;
	private int height;
	
	private BufferedImage image;
	
	private SwayTheme theme;
	
	public EdgeCloseIcon() {
		this(43, 17);
	}

	public EdgeCloseIcon(int width, int height) {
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
			
			// Scale that fits the 43 by 17 design into the icon without distortion; the default
			// size gives 1.
			double coef = Math.min(width / 43.0, height / 17.0);
			
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);

			paint(g2d);
			
			g2d.dispose();
		}

		// In left-to-right layout the image is drawn one pixel left and one pixel down. Otherwise
		// the negative width mirrors it horizontally: with width 43 and x 0 it spans from 44 back
		// to 1, so the horizontal offset becomes one pixel right.
		if(c.getComponentOrientation().isLeftToRight()) {
			g.drawImage(image, x - 1, y + 1, null);
		} else {
			g.drawImage(image, x + width + 1, y + 1, -width, height, null);
		}
	}
	
    private static void paint(Graphics2D g) {
        Shape shape = null;

        // Rounded outline and the cross are one path, filled together
        shape = new GeneralPath();
        ((GeneralPath)shape).moveTo(31.289062, 1.0);
        ((GeneralPath)shape).lineTo(31.289062, 1.00977);
        ((GeneralPath)shape).lineTo(1.0, 1.00977);
        ((GeneralPath)shape).lineTo(1.0, 9.00977);
        ((GeneralPath)shape).curveTo(1.00589, 12.751429, 4.0376387, 15.7831745, 7.779297, 15.789066);
        ((GeneralPath)shape).lineTo(41.679688, 15.789066);
        ((GeneralPath)shape).lineTo(41.679688, 11.390625);
        ((GeneralPath)shape).curveTo(41.67452, 5.6541834, 37.025505, 1.0051682, 31.289062, 1.0);
        ((GeneralPath)shape).closePath();
        ((GeneralPath)shape).moveTo(17.439453, 4.6796875);
        ((GeneralPath)shape).lineTo(19.050781, 4.6796875);
        ((GeneralPath)shape).lineTo(21.33789, 7.4121094);
        ((GeneralPath)shape).lineTo(23.63086, 4.6796875);
        ((GeneralPath)shape).lineTo(25.230469, 4.6796875);
        ((GeneralPath)shape).lineTo(22.140625, 8.371094);
        ((GeneralPath)shape).lineTo(25.230469, 12.060547);
        ((GeneralPath)shape).lineTo(23.63086, 12.060547);
        ((GeneralPath)shape).lineTo(21.33789, 9.328125);
        ((GeneralPath)shape).lineTo(19.050781, 12.060547);
        ((GeneralPath)shape).lineTo(17.439453, 12.060547);
        ((GeneralPath)shape).lineTo(20.535156, 8.371094);
        ((GeneralPath)shape).closePath();
        // The cross subpath runs the opposite way round to the outline. Under GeneralPath's
        // default non-zero winding rule it therefore becomes a transparent hole in this single
        // fill instead of being painted over.
        g.setPaint(SwayLookAndFeel.getTertiaryText());
        g.fill(shape);
    }
}
