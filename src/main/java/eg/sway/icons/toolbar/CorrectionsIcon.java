/*
 * Draws one fixed outline as a square Swing icon in the foreground color of the component it is
 * painted on, and keeps the rendered ARGB image between calls. paintIcon compares the current
 * foreground RGB with the color of that image. On a mismatch, or when no image exists yet, it
 * rebuilds the image by scaling a new graphics context from the 34-unit design grid to size pixels
 * and passing it to paint, which only strokes the path. Width, height and scale all come from the
 * single size field, so the image always matches the reported icon dimensions.
 */
package eg.sway.icons.toolbar;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

//---------------------------------------------------------------------
public class CorrectionsIcon implements Icon {
//---------------------------------------------------------------------
	private int size;
	/**
	 * Packed ARGB of the color the cached image was drawn in. It starts as white, so a white
	 * foreground would match on the first call; the null test on image is what forces the first
	 * build.
	 */
	private int colorRgb;
	/**
	 * Width in 34-unit design coordinates; it is set after the scale, so it grows and shrinks with
	 * the icon.
	 */
	private float strokeWidth;
	/**
	 * Null until the first paintIcon call, then replaced whole on every rebuild.
	 */
	private BufferedImage image;

	//-----------------------------------------------------------------
	public CorrectionsIcon() {
		// The default size equals the design grid, so the scale factor is exactly 1.
		this(34, 1f);
	}

	//-----------------------------------------------------------------
	public CorrectionsIcon(int size, float strokeWidth) {
		this.size = size;
		this.strokeWidth = strokeWidth;
		this.colorRgb = Color.WHITE.getRGB();
	}

	//-----------------------------------------------------------------
	public int getIconHeight() {
		return size;
	}

	//-----------------------------------------------------------------
	public int getIconWidth() {
		return size;
	}

	//-----------------------------------------------------------------
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Expects a component whose foreground is set; the color is read on every call, so a
		// changed foreground shows on the next repaint.
		Color color = c.getForeground();
		// The cached image is rebuilt only when the foreground color changes
		if (color.getRGB() != colorRgb || image == null) {
			colorRgb = color.getRGB();
			// A new TYPE_INT_ARGB image starts fully transparent, so only the stroked pixels are
			// visible. A size of zero or less makes this constructor throw.
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			// Double division keeps fractional ratios: size 17 gives 0.5, so the design point
			// (29.5, 27.5) lands at about (14.75, 13.75).
			double coef = (double) size / 34d;
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// Scaling before paint applies the factor to both the path coordinates and the stroke
			// width.
			g2d.scale(coef, coef);
			paint(g2d, color, strokeWidth);
			g2d.dispose();
		}
		g.drawImage(image, x, y, null);
	}

	// Path coordinates are given for a 34x34 canvas
	private static void paint(Graphics2D g, Color c, float strokeWidth) {
		// Three subpaths: the first two are closed, and the third ends open at (29.5, 4.5), so
		// only that one gets end caps.
		Shape shape = new GeneralPath();
		((GeneralPath)shape).moveTo(14.99999, 21.000208);
		((GeneralPath)shape).curveTo(14.99999, 20.230148, 15.72998, 19.500109, 16.50004, 19.500109);
		((GeneralPath)shape).lineTo(25.50004, 19.500109);
		((GeneralPath)shape).curveTo(26.2701, 19.500109, 26.99999, 20.230148, 26.99999, 21.000208);
		((GeneralPath)shape).curveTo(26.99999, 21.770267, 26.2701, 22.500109, 25.50004, 22.500109);
		((GeneralPath)shape).lineTo(16.50004, 22.500109);
		((GeneralPath)shape).curveTo(15.72998, 22.500109, 14.99999, 21.77027, 14.99999, 21.000208);
		((GeneralPath)shape).closePath();
		((GeneralPath)shape).moveTo(13.50004, 7.5001087);
		((GeneralPath)shape).lineTo(11.50004, 7.5001087);
		((GeneralPath)shape).curveTo(11.01403, 7.5001087, 10.50004, 6.986119, 10.50004, 6.5001087);
		((GeneralPath)shape).lineTo(10.50004, 4.5001087);
		((GeneralPath)shape).curveTo(10.50004, 3.5001087, 9.767665, 3.0002089, 8.99999, 3.0002089);
		((GeneralPath)shape).curveTo(8.232315, 3.0002089, 7.5000405, 3.500109, 7.5000405, 4.5001087);
		((GeneralPath)shape).lineTo(7.5000405, 6.5001087);
		((GeneralPath)shape).curveTo(7.5060406, 6.9884386, 6.9883704, 7.5057487, 6.5000405, 7.5001087);
		((GeneralPath)shape).lineTo(4.5000405, 7.5001087);
		((GeneralPath)shape).curveTo(3.5000405, 7.5001087, 2.9999704, 8.293089, 2.9999905, 9.000208);
		((GeneralPath)shape).curveTo(3.0000205, 9.707328, 3.5000405, 10.500109, 4.5000405, 10.500109);
		((GeneralPath)shape).lineTo(6.5400405, 10.500109);
		((GeneralPath)shape).curveTo(7.0260506, 10.500109, 7.5000405, 11.014099, 7.5000405, 11.500109);
		((GeneralPath)shape).lineTo(7.5000405, 13.500109);
		((GeneralPath)shape).curveTo(7.5000405, 14.500109, 8.232321, 15.000209, 8.99999, 15.000209);
		((GeneralPath)shape).curveTo(9.767671, 15.000209, 10.50004, 14.500109, 10.50004, 13.500109);
		((GeneralPath)shape).lineTo(10.50004, 11.500109);
		((GeneralPath)shape).curveTo(10.50504, 11.016358, 10.59624, 10.505519, 11.08004, 10.500109);
		((GeneralPath)shape).lineTo(13.50004, 10.500109);
		((GeneralPath)shape).curveTo(14.50004, 10.500109, 14.99999, 9.767888, 14.99999, 9.000208);
		((GeneralPath)shape).curveTo(14.99999, 8.232529, 14.50004, 7.5001082, 13.50004, 7.5001082);
		((GeneralPath)shape).closePath();
		((GeneralPath)shape).moveTo(0.50004005, 25.500109);
		((GeneralPath)shape).lineTo(0.50004005, 2.5001085);
		((GeneralPath)shape).curveTo(0.50004005, 1.5572994, 1.5572311, 0.5001085, 2.50004, 0.5001085);
		((GeneralPath)shape).lineTo(26.50004, 0.5001085);
		((GeneralPath)shape).curveTo(27.50004, 0.5001085, 28.50004, 1.5001085, 26.50004, 3.5001085);
		((GeneralPath)shape).lineTo(3.50004, 26.500109);
		((GeneralPath)shape).curveTo(1.50004, 28.500109, 2.50004, 29.500109, 3.50004, 29.500109);
		((GeneralPath)shape).lineTo(27.50004, 29.500109);
		((GeneralPath)shape).curveTo(28.442848, 29.500109, 29.50004, 28.442917, 29.50004, 27.500109);
		((GeneralPath)shape).lineTo(29.50004, 4.5001082);
		g.setPaint(c);
		g.setStroke(new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f));
		g.draw(shape);
	}
}
