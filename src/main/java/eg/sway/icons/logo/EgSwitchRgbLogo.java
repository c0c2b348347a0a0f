/*
 * Draws a fixed vector shape as a square Swing icon in a colour and size chosen by the caller. On
 * the first paintIcon the shape is rendered into an ARGB image, scaled from a 39-unit base to the
 * requested size, and that image is reused unchanged for every later call. paint is static and
 * takes its colour as a parameter, so its output depends only on its arguments.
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

public class EgSwitchRgbLogo implements Icon{
	private int size;
	/**
	 * Fill colour passed to paint; it is read only once, when the cached image is built.
	 */
	private Color color;
	private BufferedImage image;

	/**
	 * The default is 39 pixels, the same as the coordinate base, so coef is exactly 1.0 and the
	 * path is drawn unscaled.
	 */
	public EgSwitchRgbLogo(){
		this(39, Color.BLACK);
	}

	/**
	 * size must be positive, as BufferedImage rejects a zero or negative width or height with an
	 * IllegalArgumentException on the first paint.
	 */
	public EgSwitchRgbLogo(int size, Color color){
		this.size = size;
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

		// Renders only on the first call; later calls just draw the cached image at x, y.
		if(image == null){
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			// For example, size 78 gives coef 2.0, so the outer outline, which spans about 2 to 37
			// units, covers about 4 to 74 pixels.
			double coef = size/39.0;
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			paint(g2d, color);
			g2d.dispose();
		}
	    g.drawImage(image, x, y, null);
	}

	private static void paint(Graphics2D g, Color color){
		// Three subpaths: the outer outline, then two inner contours starting at 18.55, 12.56 and
		// at 18.65, 14.59. They are filled together under GeneralPath's default non-zero winding
		// rule, so whether an inner contour shows as a hole depends on its drawing direction.
		Shape shape = new GeneralPath();
		((GeneralPath)shape).moveTo(19.501953,1.9140625);
		((GeneralPath)shape).curveTo(18.449368,1.9231571,17.44235,2.343916,16.697266,3.0859375);
		((GeneralPath)shape).lineTo(3.0703125,16.636719);
		((GeneralPath)shape).curveTo(1.4724251,18.207964,1.4724251,20.780317,3.0703125,22.351562);
		((GeneralPath)shape).lineTo(16.697266,35.890625);
		((GeneralPath)shape).curveTo(18.26872,37.466812,20.825027,37.466812,22.396484,35.890625);
		((GeneralPath)shape).lineTo(35.98242,22.351562);
		((GeneralPath)shape).curveTo(37.58031,20.780317,37.58031,18.207964,35.98242,16.636719);
		((GeneralPath)shape).lineTo(22.345703,3.0859375);
		((GeneralPath)shape).curveTo(21.591017,2.3344328,20.568087,1.9128957,19.501953,1.9140625);
		((GeneralPath)shape).closePath();
		((GeneralPath)shape).moveTo(18.552734,12.558594);
		((GeneralPath)shape).curveTo(20.191319,12.499088,21.798275,13.019291,23.089844,14.027344);
		((GeneralPath)shape).curveTo(26.708332,11.224359,32.006798,12.617519,33.771484,16.835938);
		((GeneralPath)shape).lineTo(31.460938,16.835938);
		((GeneralPath)shape).curveTo(30.559984,15.471814,29.03747,14.645014,27.40039,14.630859);
		((GeneralPath)shape).curveTo(26.36052,14.614046,25.342628,14.930298,24.496094,15.533203);
		((GeneralPath)shape).curveTo(24.213345,15.734369,23.95681,15.969907,23.732422,16.234375);
		((GeneralPath)shape).lineTo(23.40039,16.636719);
		((GeneralPath)shape).curveTo(23.30226,16.797478,23.21483,16.964506,23.138672,17.136719);
		((GeneralPath)shape).curveTo(22.717245,17.869608,22.49569,18.699938,22.496094,19.544922);
		((GeneralPath)shape).curveTo(22.496277,20.387953,22.714228,21.216702,23.128906,21.951172);
		((GeneralPath)shape).curveTo(23.487013,22.542076,23.962206,23.053822,24.52539,23.455078);
		((GeneralPath)shape).curveTo(25.357672,24.090298,26.372269,24.442188,27.419922,24.458984);
		((GeneralPath)shape).curveTo(29.855017,24.439865,31.912006,22.650782,32.26367,20.246094);
		((GeneralPath)shape).lineTo(27.419922,20.246094);
		((GeneralPath)shape).lineTo(28.847656,18.841797);
		((GeneralPath)shape).lineTo(34.273438,18.841797);
		((GeneralPath)shape).curveTo(34.288475,19.075932,34.288475,19.310787,34.273438,19.544922);
		((GeneralPath)shape).curveTo(34.212048,25.263279,27.628231,28.450554,23.089844,24.958984);
		((GeneralPath)shape).curveTo(19.36978,27.864704,13.8914585,26.302647,12.271188,21.874279);
		((GeneralPath)shape).curveTo(10.650918,17.445913,13.831728,12.728636,18.552734,12.558594);
		((GeneralPath)shape).closePath();
		((GeneralPath)shape).moveTo(18.648438,14.59375);
		((GeneralPath)shape).curveTo(16.253105,14.678338,14.266729,16.471766,13.943359,18.841797);
		((GeneralPath)shape).lineTo(18.81836,18.841797);
		((GeneralPath)shape).lineTo(17.421875,20.246094);
		((GeneralPath)shape).lineTo(13.955078,20.246094);
		((GeneralPath)shape).curveTo(14.525445,23.879244,18.745901,25.622822,21.722656,23.455078);
		((GeneralPath)shape).curveTo(20.061161,21.074734,20.061161,17.913548,21.722656,15.533203);
		((GeneralPath)shape).curveTo(20.832106,14.885622,19.749641,14.554831,18.648438,14.59375);
		((GeneralPath)shape).closePath();
		// The transform is not restored after filling; paintIcon disposes the graphics straight
		// away, so nothing draws with it afterwards.
		g.setPaint(color);
		g.fill(shape);
	}
	
	
}
