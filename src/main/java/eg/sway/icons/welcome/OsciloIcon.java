/*
 * Renders one filled vector path into a square Swing icon whose side is the size given at
 * construction. paintIcon reads the host component's foreground color and looks for a bitmap
 * already rendered in that color. On a miss it builds one by scaling the path from its 82-unit
 * design space to the requested size and filling it, then stores the bitmap under that color so
 * later paints in the same color only copy pixels. The shared state is the color-keyed cache plus
 * a field holding the bitmap chosen by the latest paint.
 */
package eg.sway.icons.welcome;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * Width and height both come from size, so the icon is square; size is set only in the
 * constructor, so every cached bitmap has the same dimensions.
 */
public class OsciloIcon implements Icon {
	private int size;
	/**
	 * Holds only the bitmap picked or built by the most recent paintIcon call; it is reassigned on
	 * every call, and the map is the lasting store.
	 */
	private BufferedImage image;
	/**
	 * One rendered bitmap per distinct foreground color seen; entries are never removed, so each
	 * new color adds one size-by-size image that is kept for the life of the icon.
	 */
	private final Map<Color, BufferedImage> imageMap = new HashMap<>();

	public OsciloIcon() {
		// 82 is the design size of the path, so this constructor gives a scale factor of exactly
		// 1.
		this( 82 );
	}

	public OsciloIcon( int size ) {
		super();
		this.size = size;
	}

	@Override
	public int getIconHeight() {
		return size;
	}

	@Override
	public int getIconWidth() {
		return size;
	}

	@ Override
	public void paintIcon( Component c, Graphics g, int x, int y ) {
		// Needs a non-null component; the color found here both tints the fill and keys the cache,
		// so a component whose foreground changes gets a fresh bitmap the first time the new color
		// is painted.
		Color color = c.getForeground();
		image = imageMap.get( color );

		if ( image == null ) {
			// TYPE_INT_ARGB pixels start fully transparent, so only the filled path shows when the
			// bitmap is drawn over the component's background.
			image = new BufferedImage( getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB );
			// Maps the 82-unit design coordinates onto pixels; for example size 41 gives coef 0.5,
			// so a path point at (26.6, 53.3) lands at about (13.3, 26.65). Dividing by 82.0 keeps
			// this in floating point, whereas integer division would give 0 for any size below 82.
			final double coef = size / 82.0;
			final Graphics2D g2d = image.createGraphics();
			// Set before filling so curved edges blend into the transparent background instead of
			// showing stepped pixels.
			g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
			// Must come before paint, because paint works purely in design units and never sees
			// size.
			g2d.scale( coef, coef );
			paint( g2d, color );
			// Releases the graphics context created above; the bitmap it drew into stays valid and
			// is what gets cached.
			g2d.dispose();
			imageMap.put( color, image );
		}

		// A BufferedImage is already fully in memory, so it draws completely without an image
		// observer.
		g.drawImage( image, x, y, null );
	}

	/**
	 * Builds one GeneralPath from four subpaths, each begun by moveTo and ended by closePath, and
	 * fills them in a single call, so where subpaths overlap the result follows the path's winding
	 * rule rather than separate fills.
	 */
	private static void paint( Graphics2D g , Color color){
		Shape shape = new GeneralPath();
		( ( GeneralPath )shape ).moveTo(26.4,0.00195);
		( ( GeneralPath )shape ).curveTo(19.5,0.0799,12.8,2.85,7.84,7.84);
		( ( GeneralPath )shape ).curveTo(2.14,13.5,-0.665,21.3,0.135,29.4);
		( ( GeneralPath )shape ).curveTo(1.33,41.9,11.3,51.9,23.8,53.2);
		( ( GeneralPath )shape ).curveTo(24.8,53.3,25.7,53.3,26.6,53.3);
		( ( GeneralPath )shape ).curveTo(30.6,53.3,34.6,52.4,38.1,50.6);
		( ( GeneralPath )shape ).curveTo(38.7,50.3,39.0,49.6,38.7,49.0);
		( ( GeneralPath )shape ).curveTo(38.4,48.4,37.7,48.1,37.1,48.4);
		( ( GeneralPath )shape ).curveTo(33.0,50.4,28.5,51.2,24.0,50.7);
		( ( GeneralPath )shape ).curveTo(12.6,49.6,3.64,40.5,2.44,29.1);
		( ( GeneralPath )shape ).curveTo(1.74,21.8,4.24,14.6,9.44,9.44);
		( ( GeneralPath )shape ).curveTo(14.6,4.24,21.8,1.74,29.1,2.44);
		( ( GeneralPath )shape ).curveTo(40.5,3.64,49.6,12.6,50.8,24.0);
		( ( GeneralPath )shape ).curveTo(51.5,31.0,49.3,37.7,44.6,42.9);
		( ( GeneralPath )shape ).curveTo(43.8,43.8,43.9,45.1,44.7,45.9);
		( ( GeneralPath )shape ).lineTo(46.9,48.1);
		( ( GeneralPath )shape ).curveTo(44.5,51.2,44.9,55.6,47.6,58.3);
		( ( GeneralPath )shape ).lineTo(59.6,70.3);
		( ( GeneralPath )shape ).curveTo(61.1,71.8,63.0,72.6,65.1,72.6);
		( ( GeneralPath )shape ).curveTo(67.2,72.6,69.1,71.8,70.7,70.4);
		( ( GeneralPath )shape ).lineTo(70.8,70.3);
		( ( GeneralPath )shape ).curveTo(73.8,67.2,73.8,62.2,70.8,59.2);
		( ( GeneralPath )shape ).lineTo(58.8,47.2);
		( ( GeneralPath )shape ).curveTo(57.4,45.8,55.6,45.0,53.7,44.9);
		( ( GeneralPath )shape ).curveTo(53.0,44.8,52.4,45.3,52.4,46.0);
		( ( GeneralPath )shape ).curveTo(52.3,46.7,52.8,47.3,53.5,47.3);
		( ( GeneralPath )shape ).curveTo(54.8,47.4,56.1,48.0,57.0,48.9);
		( ( GeneralPath )shape ).lineTo(69.0,60.9);
		( ( GeneralPath )shape ).curveTo(71.1,63.1,71.1,66.5,69.0,68.6);
		( ( GeneralPath )shape ).lineTo(68.9,68.7);
		( ( GeneralPath )shape ).curveTo(67.9,69.7,66.5,70.3,65.1,70.3);
		( ( GeneralPath )shape ).curveTo(63.7,70.3,62.3,69.7,61.3,68.7);
		( ( GeneralPath )shape ).lineTo(49.3,56.7);
		( ( GeneralPath )shape ).curveTo(47.4,54.7,47.2,51.6,48.9,49.5);
		( ( GeneralPath )shape ).lineTo(49.5,48.8);
		( ( GeneralPath )shape ).curveTo(49.9,48.3,49.9,47.5,49.4,47.1);
		( ( GeneralPath )shape ).lineTo(46.6,44.4);
		( ( GeneralPath )shape ).curveTo(51.6,38.8,54.0,31.3,53.2,23.8);
		( ( GeneralPath )shape ).curveTo(51.9,11.3,41.9,1.33,29.4,0.135);
		( ( GeneralPath )shape ).curveTo(28.4,0.0348,27.4,-0.00918,26.4,0.00195);
		( ( GeneralPath )shape ).closePath();
		( ( GeneralPath )shape ).moveTo(26.6,7.13);
		( ( GeneralPath )shape ).curveTo(15.9,7.13,7.13,15.8,7.13,26.6);
		( ( GeneralPath )shape ).curveTo(7.13,37.3,15.8,46.1,26.6,46.1);
		( ( GeneralPath )shape ).curveTo(37.4,46.1,46.1,37.4,46.1,26.6);
		( ( GeneralPath )shape ).curveTo(46.1,15.9,37.4,7.13,26.6,7.13);
		( ( GeneralPath )shape ).closePath();
		( ( GeneralPath )shape ).moveTo(26.6,9.54);
		( ( GeneralPath )shape ).curveTo(32.5,9.54,37.6,12.5,40.7,16.9);
		( ( GeneralPath )shape ).lineTo(35.7,26.7);
		( ( GeneralPath )shape ).curveTo(35.7,26.8,35.6,26.8,35.5,26.8);
		( ( GeneralPath )shape ).curveTo(35.4,26.8,35.4,26.8,35.3,26.7);
		( ( GeneralPath )shape ).lineTo(31.4,20.7);
		( ( GeneralPath )shape ).curveTo(30.9,19.8,29.9,19.4,28.9,19.5);
		( ( GeneralPath )shape ).curveTo(27.9,19.6,27.1,20.3,26.7,21.2);
		( ( GeneralPath )shape ).lineTo(21.8,34.1);
		( ( GeneralPath )shape ).curveTo(21.8,34.2,21.7,34.3,21.6,34.3);
		( ( GeneralPath )shape ).curveTo(21.5,34.3,21.5,34.3,21.4,34.2);
		( ( GeneralPath )shape ).lineTo(18.1,28.8);
		( ( GeneralPath )shape ).curveTo(17.7,28.0,16.8,27.5,15.9,27.5);
		( ( GeneralPath )shape ).curveTo(15.0,27.5,14.2,27.9,13.7,28.7);
		( ( GeneralPath )shape ).lineTo(10.9,33.3);
		( ( GeneralPath )shape ).curveTo(10.0,31.3,9.54,29.0,9.54,26.6);
		( ( GeneralPath )shape ).curveTo(9.54,17.2,17.2,9.54,26.6,9.54);
		( ( GeneralPath )shape ).closePath();
		( ( GeneralPath )shape ).moveTo(42.1,19.4);
		( ( GeneralPath )shape ).curveTo(43.1,21.6,43.7,24.1,43.7,26.6);
		( ( GeneralPath )shape ).curveTo(43.7,36.0,36.0,43.7,26.6,43.7);
		( ( GeneralPath )shape ).curveTo(20.6,43.7,15.2,40.5,12.2,35.7);
		( ( GeneralPath )shape ).lineTo(15.7,30.0);
		( ( GeneralPath )shape ).curveTo(15.8,29.9,15.8,29.9,15.9,29.9);
		( ( GeneralPath )shape ).curveTo(15.9,29.9,16.0,29.9,16.1,30.0);
		( ( GeneralPath )shape ).lineTo(19.4,35.4);
		( ( GeneralPath )shape ).curveTo(19.8,36.2,20.7,36.7,21.6,36.7);
		( ( GeneralPath )shape ).curveTo(21.7,36.7,21.8,36.7,21.9,36.6);
		( ( GeneralPath )shape ).curveTo(22.9,36.5,23.7,35.8,24.1,34.9);
		( ( GeneralPath )shape ).lineTo(29.0,22.0);
		( ( GeneralPath )shape ).curveTo(29.0,21.9,29.1,21.8,29.2,21.8);
		( ( GeneralPath )shape ).curveTo(29.3,21.8,29.3,21.8,29.4,21.9);
		( ( GeneralPath )shape ).lineTo(33.3,27.9);
		( ( GeneralPath )shape ).curveTo(33.9,28.7,34.7,29.1,35.7,29.1);
		( ( GeneralPath )shape ).curveTo(36.6,29.1,37.5,28.6,37.9,27.7);
		( ( GeneralPath )shape ).lineTo(42.1,19.4);
		( ( GeneralPath )shape ).closePath();
		// The caller's color is the only paint used here, so the whole icon comes out in one flat
		// color.
		g.setPaint( color );
		g.fill( shape );
	}

}
