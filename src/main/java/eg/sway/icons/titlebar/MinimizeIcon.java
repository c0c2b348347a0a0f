/*
 * Swing Icon that draws a short filled bar on a background whose bottom-left corner is rounded,
 * with colours from SwayLookAndFeel. paintIcon renders once into a per-instance ARGB image and
 * redraws only when the current theme object changes. It mirrors the image for right-to-left
 * components, so the rounded corner moves to the bottom-right.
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
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class MinimizeIcon implements Icon {

	private int width;
	private int height;
	
	/**
	 * Theme the cached image belongs to. A different object, compared by reference, forces a
	 * redraw.
	 */
	private SwayTheme theme;
	private BufferedImage image;
	
	public MinimizeIcon() {
		this(25, 17);
	}

	public MinimizeIcon(int width, int height) {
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
			
			double coef = Math.min(width / 25.0, height / 17.0);
			
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);

			paint(g2d);
			
			g2d.dispose();
		}

		if(c.getComponentOrientation().isLeftToRight()) {
			g.drawImage(image, x, y, null);
		} else {
			// The negative width flips the image horizontally. It is drawn from x + width back to
			// x, so it covers the same cells as the left-to-right case.
			g.drawImage(image, x + width, y, -width, height, null);
		}
	}
	
    private static void paint(Graphics2D g) {
        Shape shape = null;

        // Pixels cut off by the rounded corner are never painted, so they keep the transparent
        // initial value of the ARGB image.
        shape = new GeneralPath();
        ((GeneralPath)shape).moveTo(25.0, 17.0);
        ((GeneralPath)shape).lineTo(5.048485, 17.0);
        ((GeneralPath)shape).curveTo(2.2666667, 17.0, 0.0, 14.733333, 0.0, 11.951515);
        ((GeneralPath)shape).lineTo(0.0, 0.0);
        ((GeneralPath)shape).lineTo(25.0, 0.0);
        ((GeneralPath)shape).closePath();
        g.setPaint(SwayLookAndFeel.getPrimaryContainer());
        g.fill(shape);

        shape = new Rectangle2D.Double(8.139421463012695, 7.418181419372559, 8.242424011230469, 2.1636362075805664);
        g.setPaint(SwayLookAndFeel.getTertiaryText());
        g.fill(shape);
    }
}
