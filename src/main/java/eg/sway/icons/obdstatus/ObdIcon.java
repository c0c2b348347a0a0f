/*
 * A Swing Icon that draws a fixed one-color picture. The picture is a rounded outline band with
 * rows of small rounded squares, defined in a 48 by 26 unit space. On the first paintIcon call it
 * renders the picture into an ARGB image, scaled evenly to fit the icon size, and later calls copy
 * that cached image. paint builds each shape as a GeneralPath, fills it, and puts back the
 * caller's transform at the end. Size and color are set only by the constructors, and no code
 * clears the cache once it is made.
 */
package eg.sway.icons.obdstatus;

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

public class ObdIcon implements Icon {

	/**
	 * Reported to Swing layout and used as the cached image's pixel size; BufferedImage throws
	 * IllegalArgumentException at first paint if either is zero or negative.
	 */
	private int width;
	private int height;
	/**
	 * The single paint used for every filled shape.
	 */
	private Color color;
	/**
	 * Lazily built render cache; stays null until the first paintIcon call.
	 */
	private BufferedImage image;

	/**
	 * Default constructor corresponding to default svg size
	 */
	public ObdIcon() {
		// 48 by 26 matches the path coordinate space, so paintIcon's scale factor is exactly 1.
		this(48, 26, new Color(0x00A1DE));
	}
	
	/**
	 * Keeps the natural 48 by 26 size and only changes the color.
	 */
	public ObdIcon(Color color) {
		this.width = 48;
		this.height = 26;
		this.color = color;
	}
	
	/**
	 * The size need not keep the 48:26 ratio; the picture is scaled by the smaller factor and
	 * drawn from the top-left corner, so 96 by 26 gives min(2, 1) = 1 and leaves the right half
	 * transparent.
	 */
	public ObdIcon(int width, int height, Color color) {
		this.width = width;
		this.height = height;
		this.color = color;
	}
	
	@Override
	public int getIconHeight() {
		return height;
	}

	@Override
	public int getIconWidth() {
		return width;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Rendering is done only once; every later call reuses the pixels, even if it draws onto a
		// different Graphics.
		if (image == null) {
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			// Uniform fit factor: 24 by 13 gives min(0.5, 0.5) = 0.5, and 48 by 52 gives min(1, 2)
			// = 1. Floating-point division keeps fractions.
			double coef = Math.min(width / 48.0, height / 26.0);
			Graphics2D g2d = image.createGraphics();
			// Antialiasing is set on the off-screen image because drawImage later copies finished
			// pixels, so hints on the target Graphics would not smooth the curves.
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// Scaling before paint lets the fixed 48 by 26 coordinates map straight to the image's
			// pixels.
			g2d.scale(coef, coef);
			paint(g2d,color);
			g2d.dispose();
		}
		// A null observer is enough here because a BufferedImage is already fully loaded.
		g.drawImage(image, x, y, null);
	}

	/**
	 * Fills nine separate rounded squares and then one outline path. The caller's Graphics2D is
	 * left with the transform it had on entry.
	 */
	private static void paint(Graphics2D g,Color c) {
		// Stack of saved transforms: the single push here is matched by the pop at the end, which
		// restores the scale that paintIcon set.
		LinkedList<AffineTransform> transformations = new LinkedList<>();
		Shape shape = null;
		transformations.push(g.getTransform());
  		// Concatenating the identity matrix leaves the current scale unchanged.
  		g.transform(new AffineTransform(1f, 0f, 0f, 1f, 0f, 0f));
  		// Set once, so all ten fills share the same color.
  		g.setPaint(c);
  		// Top-left cell, about (7.8, 6.2) to (12.8, 11.2). Straight edges are joined by cubic
  		// curves that round each corner.
  		shape = new GeneralPath();
  		((GeneralPath)shape).moveTo(12.794497,7.578937);
  		((GeneralPath)shape).curveTo(12.794497,6.830953,12.19224,6.224592,11.44932,6.224592);
  		((GeneralPath)shape).lineTo(9.139674,6.224592);
  		((GeneralPath)shape).curveTo(8.396752,6.224592,7.794497,6.830953,7.794497,7.578937);
  		((GeneralPath)shape).lineTo(7.794497,9.870248);
  		((GeneralPath)shape).curveTo(7.794497,10.618231,8.396753,11.224592,9.139674,11.224592);
  		((GeneralPath)shape).lineTo(11.415478,11.224592);
  		((GeneralPath)shape).curveTo(12.1584,11.224592,12.760655,10.618232,12.760655,9.870248);
  		((GeneralPath)shape).closePath();
  		// GeneralPath defaults to the nonzero winding rule, which gives a solid fill for each of
  		// these simple closed cells.
  		g.fill(shape);
  		// A fresh path for each cell keeps earlier segments from being filled again. This is the
  		// second top-row cell, spanning x 14.6 to 19.6.
  		shape = new GeneralPath();
  		((GeneralPath)shape).moveTo(19.644693,7.828814);
  		((GeneralPath)shape).curveTo(19.644693,7.08083,19.038334,6.474469,18.290348,6.474469);
  		((GeneralPath)shape).lineTo(15.999038,6.474469);
  		((GeneralPath)shape).curveTo(15.251053,6.474469,14.644692,7.08083,14.644692,7.828814);
  		((GeneralPath)shape).lineTo(14.644692,10.120125);
  		((GeneralPath)shape).curveTo(14.644692,10.86811,15.251053,11.474469,15.999038,11.474469);
  		((GeneralPath)shape).lineTo(18.290348,11.474469);
  		((GeneralPath)shape).curveTo(19.038334,11.474469,19.644693,10.868111,19.644693,10.120125);
  		((GeneralPath)shape).closePath();
  		g.fill(shape);
  		// Third top-row cell, x 21.5 to 26.5.
  		shape = new GeneralPath();
  		((GeneralPath)shape).moveTo(26.48638,7.820419);
  		((GeneralPath)shape).curveTo(26.48178,7.079074,25.882929,6.47924,25.142843,6.474592);
  		((GeneralPath)shape).lineTo(22.846926,6.474592);
  		((GeneralPath)shape).curveTo(22.100214,6.474592,21.494884,7.080953,21.494884,7.828937);
  		((GeneralPath)shape).lineTo(21.494884,10.120248);
  		((GeneralPath)shape).curveTo(21.494886,10.868233,22.100214,11.474592,22.846926,11.474592);
  		((GeneralPath)shape).lineTo(25.142843,11.474592);
  		((GeneralPath)shape).curveTo(25.889555,11.474592,26.494883,10.868233,26.494884,10.120248);
  		((GeneralPath)shape).closePath();
  		g.fill(shape);
  		// Fourth top-row cell, x 28.3 to 33.3. It starts at the bottom-left straight edge instead
  		// of a corner curve.
  		shape = new GeneralPath();
  		((GeneralPath)shape).moveTo(29.699423,11.474592);
  		((GeneralPath)shape).lineTo(31.990734,11.474592);
  		((GeneralPath)shape).curveTo(32.738716,11.474592,33.345078,10.868233,33.345078,10.120248);
  		((GeneralPath)shape).lineTo(33.345078,7.828937);
  		((GeneralPath)shape).curveTo(33.345078,7.080953,32.738716,6.474592,31.990734,6.474592);
  		((GeneralPath)shape).lineTo(29.699423,6.474592);
  		((GeneralPath)shape).curveTo(28.951439,6.474592,28.345078,7.080953,28.345078,7.828937);
  		((GeneralPath)shape).lineTo(28.345078,10.120248);
  		((GeneralPath)shape).curveTo(28.345078,10.868233,28.951439,11.474592,29.699423,11.474592);
  		((GeneralPath)shape).closePath();
  		g.fill(shape);
  		// Fifth and last top-row cell, x 35.2 to 40.2.
  		shape = new GeneralPath();
  		((GeneralPath)shape).moveTo(36.518295,11.224592);
  		((GeneralPath)shape).lineTo(38.829292,11.224592);
  		((GeneralPath)shape).curveTo(39.583702,11.224592,40.19527,10.618232,40.19527,9.870248);
  		((GeneralPath)shape).lineTo(40.19527,7.578937);
  		((GeneralPath)shape).curveTo(40.19527,6.830953,39.583702,6.224592,38.829292,6.224592);
  		((GeneralPath)shape).lineTo(36.518295,6.224592);
  		((GeneralPath)shape).curveTo(35.780712,6.247602,35.19491,6.8472753,35.19527,7.578937);
  		((GeneralPath)shape).lineTo(35.19527,9.870248);
  		((GeneralPath)shape).curveTo(35.194904,10.601911,35.780712,11.201584,36.518295,11.224592);
  		((GeneralPath)shape).closePath();
  		g.fill(shape);
  		// Bottom row starts here, y 14.8 to 19.8, with columns aligned to the top row.
  		shape = new GeneralPath();
  		((GeneralPath)shape).moveTo(11.474224,14.765435);
  		((GeneralPath)shape).lineTo(9.148841,14.765435);
  		((GeneralPath)shape).curveTo(8.400857,14.765435,7.794497,15.372831,7.794497,16.12209);
  		((GeneralPath)shape).lineTo(7.794497,18.41731);
  		((GeneralPath)shape).curveTo(7.799097,19.163237,8.404172,19.765448,9.148841,19.765434);
  		((GeneralPath)shape).lineTo(11.440152,19.765434);
  		((GeneralPath)shape).curveTo(12.188137,19.765434,12.7944975,19.15804,12.7944975,18.40878);
  		((GeneralPath)shape).lineTo(12.7944975,16.113558);
  		((GeneralPath)shape).curveTo(12.789997,15.380743,12.205572,14.783857,11.474224,14.765435);
  		((GeneralPath)shape).closePath();
  		g.fill(shape);
  		// Second bottom-row cell, x 14.6 to 19.6.
  		shape = new GeneralPath();
  		((GeneralPath)shape).moveTo(18.290348,14.765435);
  		((GeneralPath)shape).lineTo(15.999038,14.765435);
  		((GeneralPath)shape).curveTo(15.254368,14.76542,14.649377,15.367632,14.644692,16.113558);
  		((GeneralPath)shape).lineTo(14.644692,18.40878);
  		((GeneralPath)shape).curveTo(14.644692,19.15804,15.251053,19.765434,15.999038,19.765434);
  		((GeneralPath)shape).lineTo(18.290348,19.765434);
  		((GeneralPath)shape).curveTo(19.038334,19.765434,19.644693,19.15804,19.644693,18.40878);
  		((GeneralPath)shape).lineTo(19.644693,16.113558);
  		((GeneralPath)shape).curveTo(19.640093,15.367632,19.035019,14.76542,18.290348,14.765435);
  		((GeneralPath)shape).closePath();
  		g.fill(shape);
  		// Third bottom-row cell, x 21.5 to 26.5.
  		shape = new GeneralPath();
  		((GeneralPath)shape).moveTo(25.142843,14.765435);
  		((GeneralPath)shape).lineTo(22.846926,14.765435);
  		((GeneralPath)shape).curveTo(22.100214,14.765435,21.494884,15.371796,21.494884,16.11978);
  		((GeneralPath)shape).lineTo(21.494884,18.41109);
  		((GeneralPath)shape).curveTo(21.494884,19.159075,22.100214,19.765434,22.846926,19.765434);
  		((GeneralPath)shape).lineTo(25.142843,19.765434);
  		((GeneralPath)shape).curveTo(25.889555,19.765434,26.494884,19.159073,26.494884,18.41109);
  		((GeneralPath)shape).lineTo(26.494884,16.11126);
  		((GeneralPath)shape).curveTo(26.490284,15.366606,25.886248,14.765421,25.142843,14.765434);
  		((GeneralPath)shape).closePath();
  		g.fill(shape);
  		// Last separate bottom cell, x 35.2 to 40.2. The cell in the x 28.3 to 33.3 column is
  		// drawn as part of the outline path below.
  		shape = new GeneralPath();
  		((GeneralPath)shape).moveTo(35.19527,18.413395);
  		((GeneralPath)shape).curveTo(35.19527,19.160107,35.801632,19.765436,36.549614,19.765436);
  		((GeneralPath)shape).lineTo(38.840923,19.765436);
  		((GeneralPath)shape).curveTo(39.58891,19.765436,40.195267,19.160107,40.195267,18.413395);
  		((GeneralPath)shape).lineTo(40.195267,16.117476);
  		((GeneralPath)shape).curveTo(40.195267,15.370765,39.588905,14.765435,38.840923,14.765435);
  		((GeneralPath)shape).lineTo(36.549614,14.765435);
  		((GeneralPath)shape).curveTo(35.80163,14.765435,35.19527,15.370764,35.19527,16.117476);
  		((GeneralPath)shape).closePath();
  		g.fill(shape);
  		// One closed subpath runs along the outer border, turns at a rounded cap near x 28 to 29,
  		// and returns along the inner edge about 2.3 units in. Because the return lies inside the
  		// outer edge, filling it gives a band rather than a solid plate. It also wraps the bottom
  		// cell at x 28.3 to 33.3 and joins it to the lower edge through a stem from x 31.2 to
  		// 33.3.
  		shape = new GeneralPath();
  		((GeneralPath)shape).moveTo(4.751953,0.0);
  		((GeneralPath)shape).curveTo(2.155365,0.0057,0.035795,2.084611,0.0,4.652344);
  		((GeneralPath)shape).curveTo(1.048031,10.44293,2.192665,16.601116,3.068359,21.310547);
  		((GeneralPath)shape).curveTo(3.110049,23.87407,5.227892,25.945583,7.820312,25.951172);
  		((GeneralPath)shape).lineTo(28.083984,25.951172);
  		((GeneralPath)shape).curveTo(28.43141,25.951172,28.75368,25.804756,28.955078,25.580078);
  		((GeneralPath)shape).curveTo(29.156477,25.3554,29.24414,25.077366,29.24414,24.804688);
  		((GeneralPath)shape).curveTo(29.24414,24.53201,29.156471,24.250069,28.955078,24.02539);
  		((GeneralPath)shape).curveTo(28.75368,23.800713,28.43141,23.654297,28.083984,23.654297);
  		((GeneralPath)shape).lineTo(7.820312,23.654297);
  		((GeneralPath)shape).curveTo(6.460388,23.654297,5.363282,22.57035,5.3632812,21.214844);
  		((GeneralPath)shape).curveTo(4.363487,15.693695,3.339912,10.171926,2.324219,4.652344);
  		((GeneralPath)shape).curveTo(2.370329,3.332393,3.443886,2.296407,4.771484,2.296875);
  		((GeneralPath)shape).lineTo(43.257812,2.296875);
  		((GeneralPath)shape).curveTo(44.58541,2.296407,45.65897,3.3323932,45.70508,4.6523438);
  		((GeneralPath)shape).curveTo(44.70986,10.204235,43.59397,15.745872,42.654297,21.302734);
  		((GeneralPath)shape).curveTo(42.654297,22.658241,41.559143,23.742188,40.19922,23.742188);
  		((GeneralPath)shape).lineTo(33.79883,23.742188);
  		((GeneralPath)shape).curveTo(33.62276,23.742188,33.345703,23.609291,33.345703,23.427734);
  		((GeneralPath)shape).lineTo(33.345703,18.410156);
  		((GeneralPath)shape).lineTo(33.345703,17.628906);
  		((GeneralPath)shape).lineTo(33.345703,16.111328);
  		((GeneralPath)shape).curveTo(33.341103,15.366674,32.73559,14.765612,31.992188,14.765625);
  		((GeneralPath)shape).lineTo(29.697266,14.765625);
  		((GeneralPath)shape).curveTo(28.950554,14.765625,28.345703,15.371157,28.345703,16.11914);
  		((GeneralPath)shape).lineTo(28.345703,18.410156);
  		((GeneralPath)shape).curveTo(28.345703,19.15814,28.950554,19.765625,29.697266,19.765625);
  		((GeneralPath)shape).lineTo(31.16211,19.765625);
  		((GeneralPath)shape).lineTo(31.16211,23.398438);
  		((GeneralPath)shape).lineTo(31.16211,23.400438);
  		((GeneralPath)shape).curveTo(31.168709,24.825249,32.343296,25.993496,33.78711,26.000048);
  		((GeneralPath)shape).lineTo(40.191406,26.000048);
  		((GeneralPath)shape).curveTo(42.783825,25.994448,44.89971,23.922943,44.941406,21.359423);
  		((GeneralPath)shape).curveTo(45.90407,16.219793,46.998985,10.243853,48.0,4.818407);
  		((GeneralPath)shape).lineTo(48.0,4.652391);
  		((GeneralPath)shape).curveTo(47.96414,2.080473,45.839108,-0.000201,43.23828,4.7e-05);
  		((GeneralPath)shape).closePath();
  		g.fill(shape);
		// Restores the transform saved at entry, so the scale stays as paintIcon set it when it
		// disposes the Graphics.
		g.setTransform(transformations.pop());
	}
}
