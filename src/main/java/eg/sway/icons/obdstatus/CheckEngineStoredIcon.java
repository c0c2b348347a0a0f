/*
 * Draws a fixed vector picture into a Swing icon, rendering it once into a cached ARGB image and
 * copying that image on every paint. The drawing is laid out in a 48 by 26 unit space. paintIcon
 * scales it uniformly to fit the requested size and hands the scaled Graphics2D to paint, which
 * fills three shapes in order, each over the ones before. The cache is built on the first
 * paintIcon call and never rebuilt, so the constructor alone fixes the size, and the Component
 * argument plays no part.
 */
package eg.sway.icons.obdstatus;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.swing.Icon;

public class CheckEngineStoredIcon implements Icon {
	/**
	 * Requested icon width in pixels, fixed at construction; it sizes the cached image and,
	 * together with height, sets the drawing scale.
	 */
	private int width;
	private int height;
	/**
	 * Raster cache, null until the first paintIcon call fills it; after that every paint reuses
	 * it, so the path code runs once per instance.
	 */
	private BufferedImage image;

	public CheckEngineStoredIcon() {
		// 48 by 26 matches the unit space of the path data, so the default icon draws at scale 1.
		this(48, 26);
	}

	/**
	 * Sizes are stored without a range check; a zero or negative value is accepted here, but the
	 * BufferedImage constructor throws IllegalArgumentException on the first paint.
	 */
	public CheckEngineStoredIcon(int width, int height) {
		this.width = width;
		this.height = height;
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
		// Lazy build: the paths are rendered only on the first call, and later calls go straight
		// to drawImage.
		if (image == null) {
			// TYPE_INT_ARGB leaves pixels outside the shapes fully transparent, so whatever is
			// behind the icon shows through.
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			// Uniform scale that fits 48 by 26 inside the requested box without distortion. For 96
			// by 26 it is min(2, 1) = 1, which leaves the drawing at native size in the top-left
			// with the right half empty. For 24 by 13 it is min(0.5, 0.5) = 0.5.
			double coef = Math.min(((double) width) / ((double) 48), ((double) height) / ((double) 26));
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// The scale is set before paint, so every path coordinate and both gradient end points
			// are multiplied by coef.
			g2d.scale(coef, coef);
			paint(g2d);
			// Releases only the image's own graphics context; paint has already restored the
			// transform, and the context is not used again.
			g2d.dispose();
		}
		// Copies the cached pixels to (x, y); a null observer is enough because a BufferedImage
		// has no pending image loading to report.
		g.drawImage(image, x, y, null);
	}

	/**
	 * Static and stateless: it works only on the context it is given and hands back that context's
	 * transform as it found it.
	 */
	private static void paint(Graphics2D g) {
		// Saves the incoming transform so it can be restored after drawing
		Shape shape = null;
		LinkedList<AffineTransform> transformations = new LinkedList<AffineTransform>();
		transformations.push(g.getTransform());
		// Multiplying by the identity keeps paintIcon's scale as the only transform, so every
		// coordinate below is in the 48 by 26 unit space.
		g.transform(new AffineTransform((float) 1, (float) 0.0, (float) 0, (float) 1, (float) 0.0, (float) 0.0));

		// First shape: one GeneralPath holding three subpaths, each started with moveTo and ended
		// with closePath. The main outline spans roughly x 7.36 to 40.66 and y 1.03 to 24.99, and
		// all three subpaths are filled together under GeneralPath's default non-zero winding
		// rule.
		shape = new GeneralPath();
		((GeneralPath) shape).moveTo((float) 17.136719, (float) 1.0273438);
		((GeneralPath) shape).curveTo((float) 16.943731, (float) 1.0273438, (float) 16.78711, (float) 1.183966,
				(float) 16.78711, (float) 1.376953);
		((GeneralPath) shape).lineTo((float) 16.78711, (float) 3.3769531);
		((GeneralPath) shape).curveTo((float) 16.787344, (float) 3.56994, (float) 16.943733, (float) 3.7265625,
				(float) 17.136719, (float) 3.7265625);
		((GeneralPath) shape).lineTo((float) 20.716797, (float) 3.7265625);
		((GeneralPath) shape).lineTo((float) 20.716797, (float) 6.0976562);
		((GeneralPath) shape).lineTo((float) 16.88086, (float) 6.0976562);
		((GeneralPath) shape).curveTo((float) 16.867159, (float) 6.097503, (float) 16.85346, (float) 6.098154, (float) 16.83984,
				(float) 6.099606);
		((GeneralPath) shape).lineTo((float) 16.80664, (float) 6.103516);
		((GeneralPath) shape).curveTo((float) 16.80464, (float) 6.1034994, (float) 16.80274, (float) 6.1034994,
				(float) 16.800741, (float) 6.103516);
		((GeneralPath) shape).curveTo((float) 16.320185, (float) 6.168994, (float) 16.024454, (float) 6.5621295,
				(float) 15.925741, (float) 7.0136724);
		((GeneralPath) shape).curveTo((float) 15.861981, (float) 7.0789576, (float) 15.8262415, (float) 7.1665597,
				(float) 15.826131, (float) 7.257813);
		((GeneralPath) shape).lineTo((float) 15.826131, (float) 7.269532);
		((GeneralPath) shape).lineTo((float) 15.826131, (float) 8.117188);
		((GeneralPath) shape).lineTo((float) 13.566364, (float) 8.117188);
		((GeneralPath) shape).curveTo((float) 12.519133, (float) 8.117188, (float) 12.645909, (float) 8.894276,
				(float) 12.585943, (float) 9.277344);
		((GeneralPath) shape).lineTo((float) 12.585943, (float) 12.667969);
		((GeneralPath) shape).lineTo((float) 10.466797, (float) 12.667969);
		((GeneralPath) shape).lineTo((float) 10.466797, (float) 9.417969);
		((GeneralPath) shape).curveTo((float) 10.466562, (float) 9.224982, (float) 10.310175, (float) 9.068594,
				(float) 10.117188, (float) 9.068359);
		((GeneralPath) shape).lineTo((float) 7.7070312, (float) 9.068359);
		((GeneralPath) shape).curveTo((float) 7.514045, (float) 9.068594, (float) 7.3576565, (float) 9.224982,
				(float) 7.357422, (float) 9.417969);
		((GeneralPath) shape).lineTo((float) 7.357422, (float) 19.876953);
		((GeneralPath) shape).curveTo((float) 7.3576565, (float) 20.06994, (float) 7.514045, (float) 20.226328,
				(float) 7.7070312, (float) 20.226562);
		((GeneralPath) shape).lineTo((float) 10.1171875, (float) 20.226562);
		((GeneralPath) shape).curveTo((float) 10.310173, (float) 20.226328, (float) 10.466561, (float) 20.069939,
				(float) 10.466797, (float) 19.876953);
		((GeneralPath) shape).lineTo((float) 10.466797, (float) 16.636719);
		((GeneralPath) shape).lineTo((float) 12.576172, (float) 16.636719);
		((GeneralPath) shape).lineTo((float) 12.576172, (float) 20.154297);
		((GeneralPath) shape).curveTo((float) 12.681912, (float) 20.967129, (float) 13.343176, (float) 21.13404,
				(float) 13.556675, (float) 21.17188);
		((GeneralPath) shape).curveTo((float) 14.507062, (float) 21.18593, (float) 15.468114, (float) 21.17778,
				(float) 16.42195, (float) 21.17778);
		((GeneralPath) shape).curveTo((float) 17.296452, (float) 22.278517, (float) 18.177864, (float) 23.497252,
				(float) 18.943462, (float) 24.525387);
		((GeneralPath) shape).curveTo((float) 19.174532, (float) 24.83483, (float) 19.559896, (float) 24.985916,
				(float) 19.86729, (float) 24.986324);
		((GeneralPath) shape).curveTo((float) 24.163385, (float) 24.986326, (float) 28.526266, (float) 24.986322,
				(float) 32.20323, (float) 24.986324);
		((GeneralPath) shape).curveTo((float) 32.858734, (float) 24.81699, (float) 33.2012, (float) 24.42669,
				(float) 33.373142, (float) 23.87106);
		((GeneralPath) shape).curveTo((float) 33.621414, (float) 22.979368, (float) 33.87282, (float) 22.0884,
				(float) 34.123135, (float) 21.19723);
		((GeneralPath) shape).lineTo((float) 34.8204, (float) 21.19723);
		((GeneralPath) shape).curveTo((float) 35.14004, (float) 22.218279, (float) 35.46373, (float) 23.257143,
				(float) 35.7872, (float) 24.269487);
		((GeneralPath) shape).curveTo((float) 35.962986, (float) 24.728437, (float) 36.456345, (float) 24.97448,
				(float) 36.73256, (float) 24.970652);
		((GeneralPath) shape).curveTo((float) 37.525414, (float) 24.98199, (float) 38.334908, (float) 24.977152,
				(float) 39.015766, (float) 24.976551);
		((GeneralPath) shape).curveTo((float) 39.66102, (float) 24.887161, (float) 39.911377, (float) 24.498396,
				(float) 40.09589, (float) 24.15038);
		((GeneralPath) shape).curveTo((float) 40.53163, (float) 22.026588, (float) 40.653683, (float) 19.588387,
				(float) 40.6566, (float) 17.757633);
		((GeneralPath) shape).lineTo((float) 40.6566, (float) 14.757633);
		((GeneralPath) shape).curveTo((float) 40.629444, (float) 12.942485, (float) 40.329056, (float) 10.719629,
				(float) 40.11914, (float) 9.136719);
		((GeneralPath) shape).curveTo((float) 40.054302, (float) 8.539024, (float) 39.51976, (float) 8.092723,
				(float) 38.91992, (float) 8.138672);
		((GeneralPath) shape).lineTo((float) 36.85547, (float) 8.138672);
		((GeneralPath) shape).curveTo((float) 36.18405, (float) 8.1571245, (float) 35.81981, (float) 8.562184,
				(float) 35.740234, (float) 8.957031);
		((GeneralPath) shape).lineTo((float) 35.738235, (float) 8.957031);
		((GeneralPath) shape).lineTo((float) 34.748, (float) 11.927734);
		((GeneralPath) shape).lineTo((float) 34.07808, (float) 11.927734);
		((GeneralPath) shape).curveTo((float) 33.794044, (float) 10.886299, (float) 33.45977, (float) 9.763763,
				(float) 33.13868, (float) 8.859375);
		((GeneralPath) shape).curveTo((float) 32.93561, (float) 8.459572, (float) 32.38682, (float) 8.167969,
				(float) 32.121094, (float) 8.167969);
		((GeneralPath) shape).lineTo((float) 30.945312, (float) 8.167969);
		((GeneralPath) shape).lineTo((float) 30.945312, (float) 7.296875);
		((GeneralPath) shape).curveTo((float) 30.945312, (float) 6.418077, (float) 30.361446, (float) 6.177734,
				(float) 29.716797, (float) 6.177734);
		((GeneralPath) shape).lineTo((float) 26.445312, (float) 6.177734);
		((GeneralPath) shape).lineTo((float) 26.445312, (float) 3.7265625);
		((GeneralPath) shape).lineTo((float) 29.617188, (float) 3.7265625);
		((GeneralPath) shape).curveTo((float) 29.810175, (float) 3.7265625, (float) 29.966797, (float) 3.5699399,
				(float) 29.966797, (float) 3.3769531);
		((GeneralPath) shape).lineTo((float) 29.966797, (float) 1.3769531);
		((GeneralPath) shape).curveTo((float) 29.966797, (float) 1.1839665, (float) 29.810175, (float) 1.0273439,
				(float) 29.617188, (float) 1.0273439);
		((GeneralPath) shape).closePath();
		((GeneralPath) shape).moveTo((float) 35.765625, (float) 8.892578);
		((GeneralPath) shape).curveTo((float) 35.761326, (float) 8.900538, (float) 35.747017, (float) 8.9350605,
				(float) 35.742184, (float) 8.947265);
		((GeneralPath) shape).lineTo((float) 35.742184, (float) 8.949215);
		((GeneralPath) shape).curveTo((float) 35.746082, (float) 8.939059, (float) 35.761265, (float) 8.900812,
				(float) 35.765625, (float) 8.892574);
		((GeneralPath) shape).closePath();
		((GeneralPath) shape).moveTo((float) 12.634766, (float) 12.660156);
		((GeneralPath) shape).curveTo((float) 12.622335, (float) 12.670676, (float) 12.6213455, (float) 12.667956,
				(float) 12.630866, (float) 12.667956);
		((GeneralPath) shape).curveTo((float) 12.630199, (float) 12.667954, (float) 12.629566, (float) 12.667954,
				(float) 12.628866, (float) 12.667956);
		((GeneralPath) shape).closePath();
		g.setPaint(new Color(241, 157, 0));
		// This fill comes first so the next two fills, which lie inside its bounds, paint over it.
		g.fill(shape);

		// Second shape: a vertical bar from x 21.39 to 25.46 and y 6.95 to 19.48, with both ends
		// rounded by curves through its corner control points.
		shape = new GeneralPath();
		((GeneralPath) shape).moveTo((float) 23.51265, (float) 6.946326);
		((GeneralPath) shape).lineTo((float) 23.34265, (float) 6.946326);
		((GeneralPath) shape).curveTo((float) 22.27679, (float) 6.972655, (float) 21.418978, (float) 7.830467,
				(float) 21.392649, (float) 8.896326);
		((GeneralPath) shape).lineTo((float) 21.392649, (float) 17.526325);
		((GeneralPath) shape).curveTo((float) 21.41898, (float) 18.592184, (float) 22.27679, (float) 19.449997,
				(float) 23.34265, (float) 19.476326);
		((GeneralPath) shape).lineTo((float) 23.51265, (float) 19.476326);
		((GeneralPath) shape).curveTo((float) 24.578508, (float) 19.449995, (float) 25.436321, (float) 18.592184,
				(float) 25.46265, (float) 17.526325);
		((GeneralPath) shape).lineTo((float) 25.46265, (float) 8.896326);
		((GeneralPath) shape).curveTo((float) 25.43632, (float) 7.830467, (float) 24.578508, (float) 6.9726553,
				(float) 23.51265, (float) 6.9463263);
		((GeneralPath) shape).closePath();
		g.setPaint(new Color(229, 39, 34));
		// Opaque fill, so wherever the bar overlaps the first shape its colour replaces the
		// earlier pixels.
		g.fill(shape);

		// Third shape sits below the bar, at y about 20.2 to 24.99; its bottom edge at y 24.986
		// and its left point at x 19.86 line up with the first outline's bottom edge.
		shape = new GeneralPath();
		((GeneralPath) shape).moveTo((float) 21.86265, (float) 24.986324);
		((GeneralPath) shape).lineTo((float) 19.86265, (float) 24.986324);
		((GeneralPath) shape).curveTo((float) 18.955984, (float) 24.986324, (float) 18.955984, (float) 23.626324,
				(float) 19.86265, (float) 23.626324);
		((GeneralPath) shape).lineTo((float) 21.76265, (float) 23.626324);
		((GeneralPath) shape).lineTo((float) 21.76265, (float) 22.036324);
		((GeneralPath) shape).curveTo((float) 21.75355, (float) 21.220943, (float) 22.331211, (float) 20.516739,
				(float) 23.13265, (float) 20.366323);
		((GeneralPath) shape).curveTo((float) 24.125677, (float) 20.20686, (float) 25.026974, (float) 20.97059,
				(float) 25.03265, (float) 21.976324);
		((GeneralPath) shape).curveTo((float) 25.03505, (float) 22.411789, (float) 24.925056, (float) 22.939814,
				(float) 24.55265, (float) 23.136324);
		((GeneralPath) shape).curveTo((float) 24.180243, (float) 23.332834, (float) 23.55418, (float) 23.373306,
				(float) 23.092651, (float) 23.149963);
		((GeneralPath) shape).lineTo((float) 23.092651, (float) 23.656271);
		((GeneralPath) shape).curveTo((float) 23.11527, (float) 24.361341, (float) 22.567339, (float) 24.953823,
				(float) 21.862652, (float) 24.98627);
		((GeneralPath) shape).closePath();
		// The gradient transform shifts the end points by (-184.14, -68.76), so in shape space the
		// gradient runs horizontally from x 19.20 to 25.06 at y 22.67, across the third shape's
		// width. Stop 0.11 falls near x 19.85 and stop 0.48 near x 22.01; with NO_CYCLE,
		// everything right of 22.01 keeps the last colour and everything left of 19.20 keeps the
		// first.
		g.setPaint(new LinearGradientPaint(new Point2D.Double(203.33999633789062D, 91.43000030517578D),
				new Point2D.Double(209.1999969482422D, 91.43000030517578D), new float[] { (float) 0,
						(float) 0.11, (float) 0.48 },
				new Color[] { new Color(242, 158, 3), new Color(239, 131, 11), new Color(229, 42, 35) },
				MultipleGradientPaint.CycleMethod.NO_CYCLE, MultipleGradientPaint.ColorSpaceType.SRGB,
				new AffineTransform((float) 1, (float) 0, (float) 0, (float) 1, (float) -184.13734, (float) -68.76367)));
		g.fill(shape);
		// Pops the transform saved at the start; it must come after the last fill, because every
		// path and the gradient are drawn under the transform in force until then.
		g.setTransform(transformations.pop());
	}


}
