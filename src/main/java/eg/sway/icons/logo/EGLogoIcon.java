/*
 * Draws a fixed vector shape as a square Swing icon, filled with the look and feel's primary text
 * colour. paintIcon renders the shape once into a cached ARGB image at the requested size and then
 * draws that image on every call. It rebuilds the image only when the colour reported by
 * SwayLookAndFeel.getPrimaryText changes. paint works in a fixed coordinate space that paintIcon
 * scales to the icon size, so the path data never depends on size.
 */
package eg.sway.icons.logo;

import eg.plaf.subway.SwayLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.swing.Icon;

public class EGLogoIcon implements Icon{
	private int size;
	/**
	 * Cached rendering, created on the first paintIcon call and replaced whenever the colour
	 * changes; it stays null until then.
	 */
	private BufferedImage image;
	/**
	 * Colour the cached image was drawn with. It starts at 0xffffff, whose alpha byte is zero, so
	 * it differs from the getRGB value of any opaque colour and forces a render on the first
	 * paint.
	 */
	private int rgbVal = 0xffffff;

	public EGLogoIcon(){
		this(66);
	}

	/**
	 * size must be positive: BufferedImage rejects a zero or negative width or height with an
	 * IllegalArgumentException when the image is first built.
	 */
	public EGLogoIcon(int size){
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
		// Re-render the cached image only when the theme's text colour changes
		int newRgb = SwayLookAndFeel.getPrimaryText().getRGB();
		// The comparison uses the full ARGB int, so a change in alpha alone also triggers a
		// re-render.
		if(rgbVal != newRgb){
			rgbVal = newRgb;
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			// The path is laid out on a 66-unit base, so size 33 gives coef 0.5 and size 132 gives
			// 2.0.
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
		LinkedList<AffineTransform> transformations = new LinkedList<AffineTransform>();
		// Saves the incoming transform, which holds the coef scale, so it can be put back after
		// the extra scale below.
		transformations.push(g.getTransform());

		// The path's coordinates run from about 0 to 62, so this uniform 1.0666667 scale stretches
		// them to roughly 66 units, matching the base that coef divides by.
		g.transform(new AffineTransform(1.0666667f,0.0f,0.0f,1.0666667f,0.0f,0.0f));
		// Three subpaths, each opened by moveTo and ended by closePath, are filled as one shape
		// under GeneralPath's default non-zero winding rule. Whether an inner subpath shows as a
		// hole therefore depends on its drawing direction relative to the outer one.
		Shape shape = new GeneralPath();
		((GeneralPath)shape).moveTo(30.87578,0.0);
		((GeneralPath)shape).curveTo(29.50078,0.0,28.125,0.5242186,27.075,1.5742188);
		((GeneralPath)shape).lineTo(1.5750002,27.074219);
		((GeneralPath)shape).curveTo(-0.5250002,29.17422,-0.5250002,32.575783,1.5750002,34.67578);
		((GeneralPath)shape).lineTo(27.075,60.17578);
		((GeneralPath)shape).curveTo(29.175001,62.275784,32.57656,62.275784,34.676563,60.17578);
		((GeneralPath)shape).lineTo(60.176563,34.67578);
		((GeneralPath)shape).curveTo(62.276566,32.67578,62.276566,29.275782,60.176563,27.175781);
		((GeneralPath)shape).lineTo(34.676563,1.5742188);
		((GeneralPath)shape).curveTo(33.62656,0.5242186,32.250782,0.0,30.87578,0.0);
		((GeneralPath)shape).closePath();
		((GeneralPath)shape).moveTo(29.77617,19.875);
		((GeneralPath)shape).curveTo(32.37617,19.875,34.77656,20.77539,36.67656,22.27539);
		((GeneralPath)shape).curveTo(38.57656,20.77539,40.975,19.875,43.574997,19.875);
		((GeneralPath)shape).curveTo(48.174995,19.875,52.175777,22.675781,53.87578,26.675781);
		((GeneralPath)shape).lineTo(50.17656,26.675781);
		((GeneralPath)shape).curveTo(48.776558,24.57578,46.374996,23.175781,43.574997,23.175781);
		((GeneralPath)shape).curveTo(41.874996,23.175781,40.175777,23.775782,38.87578,24.675781);
		((GeneralPath)shape).curveTo(38.475777,24.97578,37.97656,25.375391,37.67656,25.77539);
		((GeneralPath)shape).curveTo(37.47656,25.975391,37.37656,26.175,37.17656,26.375);
		((GeneralPath)shape).curveTo(36.97656,26.575,36.87617,26.77422,36.77617,27.074219);
		((GeneralPath)shape).curveTo(36.076168,28.27422,35.77617,29.574608,35.77617,30.97461);
		((GeneralPath)shape).curveTo(35.77617,32.37461,36.17617,33.675,36.77617,34.875);
		((GeneralPath)shape).curveTo(37.376167,35.875,38.075386,36.775,38.975388,37.375);
		((GeneralPath)shape).curveTo(40.275387,38.375,41.87656,38.875,43.67656,38.875);
		((GeneralPath)shape).curveTo(47.67656,38.875,50.975388,35.874218,51.475388,32.07422);
		((GeneralPath)shape).lineTo(43.67656,32.07422);
		((GeneralPath)shape).lineTo(45.975388,29.77539);
		((GeneralPath)shape).lineTo(51.574997,29.77539);
		((GeneralPath)shape).lineTo(54.67656,29.77539);
		((GeneralPath)shape).curveTo(54.87656,32.175392,54.37656,34.874218,52.67656,37.57422);
		((GeneralPath)shape).curveTo(51.776558,39.07422,50.57656,40.07539,49.17656,40.77539);
		((GeneralPath)shape).curveTo(44.47656,43.07539,39.87656,42.27539,36.67656,39.77539);
		((GeneralPath)shape).curveTo(33.37656,42.37539,28.47656,43.174217,23.67656,40.57422);
		((GeneralPath)shape).curveTo(22.17656,39.77422,20.976559,38.57422,20.17656,37.07422);
		((GeneralPath)shape).curveTo(15.576559,28.474216,21.676168,19.875,29.776169,19.875);
		((GeneralPath)shape).closePath();
		((GeneralPath)shape).moveTo(29.77617,23.074219);
		((GeneralPath)shape).curveTo(25.776169,23.074219,22.47578,26.074608,21.87578,29.97461);
		((GeneralPath)shape).lineTo(29.77617,29.97461);
	    ((GeneralPath)shape).lineTo(27.47539,32.27539);
	    ((GeneralPath)shape).lineTo(21.87578,32.27539);
	    ((GeneralPath)shape).curveTo(22.47578,36.07539,25.776562,38.97461,29.676561,38.97461);
	    ((GeneralPath)shape).curveTo(31.376562,38.97461,32.97578,38.37461,34.375782,37.47461);
	    ((GeneralPath)shape).curveTo(33.075783,35.67461,32.375782,33.47422,32.375782,31.074219);
	    ((GeneralPath)shape).curveTo(32.375782,28.674217,33.075783,26.47578,34.375782,24.675781);
	    ((GeneralPath)shape).curveTo(33.17578,23.675781,31.576174,23.074219,29.776173,23.074219);
	    ((GeneralPath)shape).closePath();
	    g.setPaint(new Color(rgb));
	    g.fill(shape);
	    // Restores the saved transform so later drawing on this Graphics2D uses only the scale set
	    // in paintIcon.
	    g.setTransform(transformations.pop());
	}
}
