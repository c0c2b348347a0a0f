/*
 * Draws an outline figure made of seven small circles and one open outer curve, in the host
 * component's foreground color, and caches the result as a size by size image. paintIcon rebuilds
 * the image through paint only when the foreground's ARGB value differs from the cached one or no
 * image exists yet, and then blits it. The path coordinates live in a 34-unit space but reach only
 * about 0.4 to 25.6 on each axis. At size 34 the figure therefore fills roughly the top-left 26 by
 * 26 pixels.
 */
package eg.sway.icons.toolbar;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class ThemesIcon implements Icon {

	/**
	 * Pixel edge for both dimensions; it must be positive for the BufferedImage to be created.
	 */
	private int size;
	/**
	 * Starts as opaque white; because image is still null, the first paint renders regardless of
	 * this value.
	 */
	private int colorRgb;
	private BufferedImage image;
	/**
	 * Measured in design units and scaled together with the path, so at size 68 a width of 1
	 * becomes 2 pixels.
	 */
	private float strokeWidth;

	public ThemesIcon() {
		this(34, 1f);
	}

	public ThemesIcon(int size, float strokeWidth) {
		this.size = size;
		this.strokeWidth = strokeWidth;
		colorRgb = 0xffffffff;
	}

	public int getIconHeight() {
		return size;
	}

	public int getIconWidth() {
		return size;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// The component and its foreground must be non-null, since the color's getRGB is called.
		Color color = c.getForeground();
		// re-render the cached image only when the foreground color changes
		if (color.getRGB() != colorRgb || image == null) {
			// The comparison uses full ARGB, so an alpha-only change also triggers a redraw.
			colorRgb = color.getRGB();
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			// Size 34 gives a scale of 1; size 51 gives 1.5, mapping the design point 25.55,14.15
			// to about 38.3,21.2.
			double coef = (double) size / 34;
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			paint(g2d, color, strokeWidth);
			g2d.dispose();
		}
		// The image is a fully loaded BufferedImage, so a null observer suffices.
		g.drawImage(image, x, y, null);
	}

	private static void paint(Graphics2D g, Color c, float w) {
		// Saves the transform holding paintIcon's scale so that it can be restored after drawing.
		AffineTransform oldt = g.getTransform();
		// The matrix is the identity, so the coordinates below are used exactly as written in the
		// 34-unit space.
		g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
		// Eight subpaths: seven closed circles, each made of four cubic curves whose control
		// points sit about 0.5523 of the radius from the ends. The first has center 6.55,16.71 and
		// radius 1.9, giving an offset of 1.05; the seventh has center 12.89,13.15 and radius
		// 2.95, giving about 1.63. Last comes an open curve from 25.55,14.15 round to 25.5,11.5.
		Shape s = new GeneralPath();
		((GeneralPath) s).moveTo(8.450014d, 16.709978d);
		((GeneralPath) s).curveTo(8.450014d, 17.75932d, 7.599355d, 18.609978d, 6.550014d, 18.609978d);
		((GeneralPath) s).curveTo(5.5006733d, 18.609978d, 4.650014d, 17.75932d, 4.650014d, 16.709978d);
		((GeneralPath) s).curveTo(4.650014d, 15.660637d, 5.500673d, 14.8099785d, 6.550014d, 14.8099785d);
		((GeneralPath) s).curveTo(7.5993547d, 14.8099785d, 8.450014d, 15.660638d, 8.450014d, 16.709978d);
		((GeneralPath) s).closePath();
		((GeneralPath) s).moveTo(7.739992d, 11.729998d);
		((GeneralPath) s).curveTo(7.739992d, 12.779339d, 6.8893332d, 13.629997d, 5.839992d, 13.629997d);
		((GeneralPath) s).curveTo(4.7906513d, 13.629997d, 3.939992d, 12.779338d, 3.939992d, 11.729998d);
		((GeneralPath) s).curveTo(3.939992d, 10.680656d, 4.790651d, 9.829998d, 5.839992d, 9.829998d);
		((GeneralPath) s).curveTo(6.889333d, 9.829998d, 7.739992d, 10.680657d, 7.739992d, 11.729998d);
		((GeneralPath) s).closePath();
		((GeneralPath) s).moveTo(10.099978d, 7.3700123d);
		((GeneralPath) s).curveTo(10.099978d, 8.4193535d, 9.24932d, 9.270012d, 8.199979d, 9.270012d);
		((GeneralPath) s).curveTo(7.1506376d, 9.270012d, 6.2999787d, 8.4193535d, 6.2999787d, 7.3700123d);
		((GeneralPath) s).curveTo(6.2999787d, 6.320671d, 7.1506376d, 5.470012d, 8.199979d, 5.470012d);
		((GeneralPath) s).curveTo(9.24932d, 5.470012d, 10.099978d, 6.320671d, 10.099978d, 7.3700123d);
		((GeneralPath) s).closePath();
		((GeneralPath) s).moveTo(23.09998d, 10.839983d);
		((GeneralPath) s).curveTo(23.09998d, 11.889324d, 22.249321d, 12.739983d, 21.19998d, 12.739983d);
		((GeneralPath) s).curveTo(20.150639d, 12.739983d, 19.29998d, 11.889323d, 19.29998d, 10.839983d);
		((GeneralPath) s).curveTo(19.29998d, 9.790642d, 20.150639d, 8.939983d, 21.19998d, 8.939983d);
		((GeneralPath) s).curveTo(22.249321d, 8.939983d, 23.09998d, 9.790642d, 23.09998d, 10.839983d);
		((GeneralPath) s).closePath();
		((GeneralPath) s).moveTo(19.940004d, 6.599993d);
		((GeneralPath) s).curveTo(19.940004d, 7.649334d, 19.089346d, 8.499992d, 18.040005d, 8.499993d);
		((GeneralPath) s).curveTo(16.990664d, 8.499993d, 16.140005d, 7.6493344d, 16.140005d, 6.599993d);
		((GeneralPath) s).curveTo(16.140005d, 5.5506525d, 16.990664d, 4.699993d, 18.040005d, 4.699993d);
		((GeneralPath) s).curveTo(19.089346d, 4.6999936d, 19.940004d, 5.5506525d, 19.940004d, 6.599993d);
		((GeneralPath) s).closePath();
		((GeneralPath) s).moveTo(14.78998d, 5.500017d);
		((GeneralPath) s).curveTo(14.78998d, 6.5493584d, 13.939321d, 7.4000173d, 12.88998d, 7.4000173d);
		((GeneralPath) s).curveTo(11.840639d, 7.4000173d, 10.989981d, 6.5493584d, 10.989981d, 5.500017d);
		((GeneralPath) s).curveTo(10.989981d, 4.450676d, 11.84064d, 3.600017d, 12.88998d, 3.600017d);
		((GeneralPath) s).curveTo(13.9393215d, 3.600017d, 14.78998d, 4.450676d, 14.78998d, 5.500017d);
		((GeneralPath) s).closePath();
		((GeneralPath) s).moveTo(15.83998d, 13.149981d);
		((GeneralPath) s).curveTo(15.83998d, 14.779221d, 14.51922d, 16.099981d, 12.88998d, 16.099981d);
		((GeneralPath) s).curveTo(11.26074d, 16.099981d, 9.9399805d, 14.779222d, 9.9399805d, 13.1499815d);
		((GeneralPath) s).curveTo(9.9399805d, 11.520741d, 11.26074d, 10.199982d, 12.88998d, 10.199982d);
		((GeneralPath) s).curveTo(14.51922d, 10.199982d, 15.83998d, 11.520741d, 15.83998d, 13.1499815d);
		((GeneralPath) s).closePath();
		((GeneralPath) s).moveTo(25.55d, 14.15d);
		((GeneralPath) s).curveTo(25.435278d, 15.145362d, 24.958307d, 16.06371d, 24.21d, 16.73d);
		((GeneralPath) s).curveTo(22.07d, 18.51d, 17.949999d, 16.22d, 15.969999d, 18.09d);
		((GeneralPath) s).curveTo(15.689341d, 18.403633d, 15.468982d, 18.766376d, 15.32d, 19.16d);
		((GeneralPath) s).curveTo(14.82d, 20.36d, 16.43d, 23.35d, 15.929999d, 24.420002d);
		((GeneralPath) s).curveTo(15.545432d, 24.998848d, 14.894933d, 25.344778d, 14.199999d, 25.340002d);
		((GeneralPath) s).curveTo(11.439999d, 25.520002d, 5.49d, 23.920002d, 2.92d, 19.240002d);
		((GeneralPath) s).curveTo(0.42346457d, 14.609765d, 1.133887d, 8.906317d, 4.690001d, 5.03d);
		((GeneralPath) s).curveTo(9.610001d, -0.05999983d, 18.21d, 0.8300001d, 22.24d, 5.09d);
		((GeneralPath) s).curveTo(23.923433d, 6.866624d, 25.055792d, 9.093131d, 25.5d, 11.5d);
		
		g.setPaint(c);
		// Cap 1 is round and join 0 is miter with limit 10, so each closed circle meets itself in
		// a join while the open curve ends in round caps.
		g.setStroke(new BasicStroke(w, 1, 0, 10f));
		g.draw(s);
		// Restoring the saved transform leaves g at paintIcon's scale alone for any later drawing.
		g.setTransform(oldt);
	}
}
