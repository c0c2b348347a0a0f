/*
 * Paints a single filled outline shape in a fixed color as a Swing icon, independent of the look
 * and feel. The shape is laid out on a 48 by 26 unit grid. paintIcon scales that grid to the icon
 * size, renders it once into a cached ARGB image and then copies the image on each call. paint
 * saves the incoming transform, fills one path built from straight and curved segments, and
 * restores the transform before returning.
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

public class CheckEnginePendingIcon implements Icon {
	private int width;
	private int height;
	private BufferedImage image;
	
	public CheckEnginePendingIcon() {
		// The default size matches the drawing grid, so the scale factor is exactly 1.
		this(48, 26);
	}

	public CheckEnginePendingIcon(int width, int height) {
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
		if(image == null) {
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			
			// Width and height are scaled by the same factor to keep the proportions. For 96 by 26
			// the ratios are 2 and 1, so the factor is 1 and the shape keeps its 48 by 26 size at
			// the left, leaving the right half transparent.
			final double coef =  Math.min(width / 48d, height / 26d);
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			
			paint(g2d);
			
			g2d.dispose();
		}
		
		// No image observer is passed, since a BufferedImage is already fully in memory and there
		// is no progressive loading to report.
		g.drawImage(image, x, y, null);
	}
	
	private static void paint(Graphics2D g) {
		// The transform is saved on a LinkedList used as a stack, with push and pop both working
		// at the front, so the caller's scale from paintIcon is back in place once paint returns.
		LinkedList<AffineTransform> transformations = new LinkedList<>();
		transformations.push(g.getTransform());
		// The matrix given is the identity, so composing it leaves the current scale unchanged and
		// the path coordinates are used as written.
		g.transform(new AffineTransform(1, 0, 0, 1, 0, 0));

		Shape shape = null;
		// The first subpath is the outline, starting near 17.14,1.03 and closing back there. Its
		// points stay within about 7.36 to 40.66 across and 1.03 to 24.99 down, inside the 48 by
		// 26 grid. The two later subpaths are tiny closed pieces, each under a tenth of a unit
		// wide, near 35.76,8.89 and 12.63,12.66.
		shape = new GeneralPath();
		((GeneralPath) shape).moveTo(17.136719, 1.0273438);
		((GeneralPath) shape).curveTo(16.943731, 1.0273438, 16.78711, 1.183966, 16.78711, 1.376953); 
		((GeneralPath) shape).lineTo(16.78711, 3.3769531);
		((GeneralPath) shape).curveTo(16.787344, 3.56994, 16.943733, 3.7265625, 17.136719, 3.7265625); 
		((GeneralPath) shape).lineTo(20.716797, 3.7265625);
		((GeneralPath) shape).lineTo(20.716797, 6.0976562);
		((GeneralPath) shape).lineTo(16.88086, 6.0976562);
		((GeneralPath) shape).curveTo(16.867159, 6.097503, 16.85346, 6.098154, 16.83984, 6.099606);
		((GeneralPath) shape).lineTo(16.80664, 6.103516);
		((GeneralPath) shape).curveTo(16.80464, 6.1034994, 16.80274, 6.1034994, 16.800741, 6.103516);
		((GeneralPath) shape).curveTo(16.320185, 6.168994, 16.024454, 6.5621295, 15.925741, 7.0136724); 
		((GeneralPath) shape).curveTo(15.861981, 7.0789576, 15.8262415, 7.1665597, 15.826131, 7.257813);
		((GeneralPath) shape).lineTo(15.826131, 7.269532);
		((GeneralPath) shape).lineTo(15.826131, 8.117188);
		((GeneralPath) shape).lineTo(13.566364, 8.117188);
		((GeneralPath) shape).curveTo(12.519133, 8.117188, 12.645909, 8.894276, 12.585943, 9.277344); 
		((GeneralPath) shape).lineTo(12.585943, 12.667969);
		((GeneralPath) shape).lineTo(10.466797, 12.667969);
		((GeneralPath) shape).lineTo(10.466797, 9.417969);
		((GeneralPath) shape).curveTo(10.466562, 9.224982, 10.310175, 9.068594, 10.117188, 9.068359); 
		((GeneralPath) shape).lineTo(7.7070312, 9.068359);
		((GeneralPath) shape).curveTo(7.514045, 9.068594, 7.3576565, 9.224982, 7.357422, 9.417969); 
		((GeneralPath) shape).lineTo(7.357422, 19.876953);
		((GeneralPath) shape).curveTo(7.3576565, 20.06994, 7.514045, 20.226328, 7.7070312, 20.226562); 
		((GeneralPath) shape).lineTo(10.1171875, 20.226562);
		((GeneralPath) shape).curveTo(10.310173, 20.226328, 10.466561, 20.069939, 10.466797, 19.876953); 
		((GeneralPath) shape).lineTo(10.466797, 16.636719);
		((GeneralPath) shape).lineTo(12.576172, 16.636719);
		((GeneralPath) shape).lineTo(12.576172, 20.154297);
		((GeneralPath) shape).curveTo(12.681912, 20.967129, 13.343176, 21.13404, 13.556675, 21.17188); 
		((GeneralPath) shape).curveTo(14.507062, 21.18593, 15.468114, 21.17778, 16.42195, 21.17778);
		((GeneralPath) shape).curveTo(17.296452, 22.278517, 18.177864, 23.497252, 18.943462, 24.525387);
		((GeneralPath) shape).curveTo(19.174532, 24.83483, 19.559896, 24.985916, 19.86729, 24.986324);
		((GeneralPath) shape).curveTo(24.163385, 24.986326, 28.526266, 24.986322, 32.20323, 24.986324);
		((GeneralPath) shape).curveTo(32.858734, 24.81699, 33.2012, 24.42669, 33.373142, 23.87106); 
		((GeneralPath) shape).curveTo(33.621414, 22.979368, 33.87282, 22.0884, 34.123135, 21.19723);
		((GeneralPath) shape).lineTo(34.8204, 21.19723);
		((GeneralPath) shape).curveTo(35.14004, 22.218279, 35.46373, 23.257143, 35.7872, 24.269487); 
		((GeneralPath) shape).curveTo(35.962986, 24.728437, 36.456345, 24.97448, 36.73256, 24.970652); 
		((GeneralPath) shape).curveTo(37.525414, 24.98199, 38.334908, 24.977152, 39.015766, 24.976551); 
		((GeneralPath) shape).curveTo(39.66102, 24.887161, 39.911377, 24.498396, 40.09589, 24.15038); 
		((GeneralPath) shape).curveTo(40.53163, 22.026588, 40.653683, 19.588387, 40.6566, 17.757633);
		((GeneralPath) shape).lineTo(40.6566, 14.757633);
		((GeneralPath) shape).curveTo(40.629444, 12.942485, 40.329056, 10.719629, 40.11914, 9.136719); 
		((GeneralPath) shape).curveTo(40.054302, 8.539024, 39.51976, 8.092723, 38.91992, 8.138672);
		((GeneralPath) shape).lineTo(36.85547, 8.138672);
		((GeneralPath) shape).curveTo(36.18405, 8.1571245, 35.81981, 8.562184, 35.740234, 8.957031); 
		((GeneralPath) shape).lineTo(35.738235, 8.957031);
		((GeneralPath) shape).lineTo(34.748, 11.927734);
		((GeneralPath) shape).lineTo(34.07808, 11.927734);
		((GeneralPath) shape).curveTo(33.794044, 10.886299, 33.45977, 9.763763, 33.13868, 8.859375); 
		((GeneralPath) shape).curveTo(32.93561, 8.459572, 32.38682, 8.167969, 32.121094, 8.167969);
		((GeneralPath) shape).lineTo(30.945312, 8.167969);
		((GeneralPath) shape).lineTo(30.945312, 7.296875);
		((GeneralPath) shape).curveTo(30.945312, 6.418077, 30.361446, 6.177734, 29.716797, 6.177734);
		((GeneralPath) shape).lineTo(26.445312, 6.177734);
		((GeneralPath) shape).lineTo(26.445312, 3.7265625);
		((GeneralPath) shape).lineTo(29.617188, 3.7265625); 
		((GeneralPath) shape).curveTo(29.810175, 3.7265625, 29.966797, 3.5699399, 29.966797, 3.3769531); 
		((GeneralPath) shape).lineTo(29.966797, 1.3769531);
		((GeneralPath) shape).curveTo(29.966797, 1.1839665, 29.810175, 1.0273439, 29.617188, 1.0273439); 
		((GeneralPath) shape).closePath();
		((GeneralPath) shape).moveTo(35.765625, 8.892578); 
		((GeneralPath) shape).curveTo(35.761326, 8.900538, 35.747017, 8.9350605, 35.742184, 8.947265); 
		((GeneralPath) shape).lineTo(35.742184, 8.949215);
		((GeneralPath) shape).curveTo(35.746082, 8.939059, 35.761265, 8.900812, 35.765625, 8.892574); 
		((GeneralPath) shape).closePath();
		((GeneralPath) shape).moveTo(12.634766, 12.660156); 
		((GeneralPath) shape).curveTo(12.622335, 12.670676, 12.6213455, 12.667956, 12.630866, 12.667956); 
		((GeneralPath) shape).curveTo(12.630199, 12.667954, 12.629566, 12.667954, 12.628866, 12.667956); 
		((GeneralPath) shape).closePath();

		// The single-int Color constructor ignores the top eight bits and sets alpha to 255, so
		// this fill is fully opaque whatever the leading byte.
		g.setPaint(new Color(0x00f19d00));
		g.fill(shape);

		// Puts back the transform pushed at the start, so the Graphics2D leaves paint with exactly
		// the scale paintIcon set before the call.
		g.setTransform(transformations.pop());
	}
}
