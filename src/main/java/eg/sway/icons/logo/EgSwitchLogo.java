/*
 * Draws a fixed two-part vector shape as a square Swing icon in a single colour chosen at
 * construction. paintIcon renders the shape once into an ARGB image scaled from a 62-unit base and
 * reuses that image on every later call. The colour and size therefore stay fixed after the first
 * paint.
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

public class EgSwitchLogo implements Icon{
	private int size;
	/**
	 * Fill colour; it stays black unless the Color constructor is used, and that constructor also
	 * fixes the size at the default 62.
	 */
	private Color color = Color.BLACK;
	/**
	 * Lazily built rendering. Once it is set it is never rebuilt, since nothing in this class
	 * changes size or color afterwards.
	 */
	private BufferedImage image;

	public EgSwitchLogo(){
		this(62);
	}

	/**
	 * size must be positive, since BufferedImage rejects a zero or negative width or height with
	 * an IllegalArgumentException on the first paint.
	 */
	public EgSwitchLogo(int size){
		this.size = size;
	}
	
	/**
	 * No constructor takes both a size and a colour, so a coloured icon is always 62 pixels
	 * square.
	 */
	public EgSwitchLogo(Color color){
		this();
		this.color = color;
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
		// The null check means the first call pays for rendering and every later call is a plain
		// image copy.
		if(image == null){
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			// Coordinates are laid out on a 62-unit base: size 31 gives coef 0.5, so the point at
			// x 29.77 lands near pixel 14.9.
			double coef = size/62.0;
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
	        paint(g2d);
	        g2d.dispose();
		}
	    g.drawImage(image, x, y, null);
	}

	/**
	 * This is an instance method because it reads the color field. It does not restore the
	 * transform, and paintIcon disposes the graphics right after it returns.
	 */
	private void paint(Graphics2D g){
		Shape shape = null;
		// Two subpaths make up the shape: the outer one and the inner one starting at 29.77,
		// 23.07. Both are filled together under GeneralPath's default non-zero winding rule.
		shape = new GeneralPath();
		((GeneralPath)shape).moveTo(29.773878,19.875088);
		((GeneralPath)shape).curveTo(21.67389,19.875088,15.574275,28.474197,20.174269,37.07409);
		((GeneralPath)shape).curveTo(20.974266,38.574074,22.17427,39.77405,23.674269,40.574043);
		((GeneralPath)shape).curveTo(28.474262,43.174015,33.37427,42.375195,36.67427,39.775223);
		((GeneralPath)shape).curveTo(39.874268,42.275192,44.474274,43.075184,49.17427,40.77521);
		((GeneralPath)shape).curveTo(50.57427,40.075222,51.77427,39.074062,52.67427,37.57408);
		((GeneralPath)shape).curveTo(54.374268,34.874115,54.87427,32.175323,54.67427,29.775352);
		((GeneralPath)shape).lineTo(51.57271,29.775352);
		((GeneralPath)shape).lineTo(45.9731,29.775352);
		((GeneralPath)shape).lineTo(43.67427,32.07415);
		((GeneralPath)shape).lineTo(51.4731,32.07415);
		((GeneralPath)shape).curveTo(50.9731,35.874104,47.674263,38.87485,43.67427,38.87485);
		((GeneralPath)shape).curveTo(41.87427,38.87485,40.273098,38.37485,38.9731,37.374866);
		((GeneralPath)shape).curveTo(38.0731,36.774876,37.37388,35.874886,36.77388,34.874897);
		((GeneralPath)shape).curveTo(36.17388,33.67491,35.77388,32.37454,35.77388,30.974556);
		((GeneralPath)shape).curveTo(35.77388,29.574574,36.07388,28.274199,36.77388,27.074215);
		((GeneralPath)shape).curveTo(36.87388,26.774218,36.97427,26.575003,37.17427,26.375006);
		((GeneralPath)shape).curveTo(37.37427,26.175009,37.47427,25.9754,37.67427,25.775404);
		((GeneralPath)shape).curveTo(37.97427,25.375408,38.473488,24.975805,38.87349,24.67581);
		((GeneralPath)shape).curveTo(40.17349,23.775822,41.87271,23.175829,43.57271,23.175829);
		((GeneralPath)shape).curveTo(46.372704,23.175829,48.774273,24.575811,50.17427,26.675785);
		((GeneralPath)shape).lineTo(53.87349,26.675785);
		((GeneralPath)shape).curveTo(52.173492,22.675835,48.172703,19.87509,43.57271,19.87509);
		((GeneralPath)shape).curveTo(40.97271,19.87509,38.57427,20.775467,36.67427,22.275448);
		((GeneralPath)shape).curveTo(34.774273,20.775467,32.373875,19.87509,29.77388,19.87509);
		((GeneralPath)shape).closePath();
		((GeneralPath)shape).moveTo(29.773878,23.074265);
		((GeneralPath)shape).curveTo(31.573875,23.074265,33.17349,23.67582,34.37349,24.675808);
		((GeneralPath)shape).curveTo(33.07349,26.475784,32.37349,28.674194,32.37349,31.074163);
		((GeneralPath)shape).curveTo(32.37349,33.474133,33.07349,35.674496,34.37349,37.474472);
		((GeneralPath)shape).curveTo(32.97349,38.37446,31.374268,38.97445,29.67427,38.97445);
		((GeneralPath)shape).curveTo(25.774275,38.97445,22.473488,36.07527,21.87349,32.27532);
		((GeneralPath)shape).lineTo(27.473099,32.27532);
		((GeneralPath)shape).lineTo(29.77388,29.974566);
		((GeneralPath)shape).lineTo(21.87349,29.974566);
		((GeneralPath)shape).curveTo(22.473488,26.074615,25.773884,23.07426,29.77388,23.07426);
		((GeneralPath)shape).closePath();
		g.setPaint(color);
		g.fill(shape);
	}
	
	
}
