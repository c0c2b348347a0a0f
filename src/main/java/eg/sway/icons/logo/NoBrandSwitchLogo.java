/*
 * Draws a single small black closed outline near the middle of a square Swing icon, caching the
 * rendering in an ARGB image scaled from a 66-unit base.
 */
package eg.sway.icons.logo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class NoBrandSwitchLogo implements Icon{
	private int size;
	private BufferedImage image;
	/**
	 * Starts at 0, while Color.black.getRGB() is 0xff000000, so the first paint always renders.
	 * After that the two are always equal and the cached image is reused.
	 */
	private int rgbVal = 0x000000;

	public NoBrandSwitchLogo(){
		this(66);
	}

	public NoBrandSwitchLogo(int size){
		this.size = size;
	}

	@Override
	public int getIconHeight(){
		return size;
	}
	@Override
	public int getIconWidth(){
		return size;
	}
		
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		int newRgb = Color.black.getRGB();
		// newRgb is always the same opaque black, so this branch runs only on the first call.
		if(rgbVal != newRgb){
			rgbVal = newRgb;
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			// 66 is the coordinate base, so size 33 gives coef 0.5.
			double coef = size/66.0;
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
	        paint(g2d, newRgb);
	        g2d.dispose();
		}
	    g.drawImage(image, x, y, null);
	}

	private static void paint(Graphics2D g, int rgb){
		// A single subpath spanning about 23 to 39 units in each direction, so it covers roughly a
		// quarter of the icon's width.
		Shape shape = new GeneralPath();
		((GeneralPath)shape).moveTo(30.873781,23.20985);
		((GeneralPath)shape).curveTo(30.532406,23.20985,30.190836,23.340002,29.93015,23.600687);
        ((GeneralPath)shape).lineTo(23.599667,29.931654);
        ((GeneralPath)shape).curveTo(23.078295,30.45302,23.078295,31.29755,23.599667,31.818918);
        ((GeneralPath)shape).lineTo(29.93015,38.149883);
        ((GeneralPath)shape).curveTo(30.451523,38.67125,31.29604,38.67125,31.817413,38.149883);
        ((GeneralPath)shape).lineTo(38.148376,31.818918);
        ((GeneralPath)shape).curveTo(38.66975,31.322378,38.66975,30.478235,38.148376,29.956867);
        ((GeneralPath)shape).lineTo(31.817413,23.600685);
        ((GeneralPath)shape).curveTo(31.556726,23.340002,31.215157,23.20985,30.873781,23.20985);
        ((GeneralPath)shape).closePath();
	    g.setPaint(new Color(rgb));
	    g.fill(shape);
	}
}
