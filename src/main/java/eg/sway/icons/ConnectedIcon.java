/*
 * Paints two ring-ended plugs joined by a green right-pointing arrow as a Swing icon that follows
 * the look and feel's primary text color. paintIcon renders the shapes into a cached ARGB image
 * the size of the icon, scaled so the 45x12 design fits. It rebuilds that image only when the text
 * color changes, and otherwise just copies the cache. paint draws in design units and relies on
 * the scale paintIcon has already applied.
 */
package eg.sway.icons;

import eg.plaf.subway.SwayLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class ConnectedIcon implements Icon
{
	/**
	 * Icon size in pixels; both must be positive, because the BufferedImage built on the first
	 * paint rejects a zero or negative size.
	 */
	private int width;
	private int height;
	/**
	 * Full ARGB value of the color the cached image was drawn with; a different value on a later
	 * paint forces a rebuild.
	 */
	private int rgbVal = 0xffffff;
	/**
	 * Null until the first paint, which is what forces the first build whatever rgbVal holds.
	 */
	private BufferedImage image;
	
	public ConnectedIcon()
	{
		this(45, 12);
	}
	
	public ConnectedIcon(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
	
	@Override
	public int getIconHeight()
	{
		return height;
	}

	@Override
	public int getIconWidth()
	{
		return width;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		// Read on every paint, so a look-and-feel color switch shows up without creating a new
		// icon.
		int nRgb = SwayLookAndFeel.getPrimaryText().getRGB();
		
		if (rgbVal != nRgb || image == null)
		{
			rgbVal = nRgb;
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			 
			// The smaller ratio keeps the aspect and fits both ways: for 90x12, min(2.0, 1.0) =
			// 1.0, so the picture stays 45x12 at the left edge with transparent space to its
			// right.
			double coef = Math.min((double)width/45.0, (double)height/12.0);
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			paint(g2d, nRgb);
			g2d.dispose();
		}
		
		g.drawImage(image, x, y, null);
	}
	
	private static void paint(Graphics2D g, int rgb)
	{
		Shape shape = null;
		GeneralPath generalPath = null;
		
		// Both plug outlines go in one path; each inner circle is traced opposite to its outline,
		// so the default non-zero winding rule cuts it out and leaves a ring.
		generalPath = new GeneralPath();
		generalPath.moveTo(4.80078f, 0.899609f);
		generalPath.curveTo(2.10078f, 0.899609f, 0.0f, 3.000391f, 0.0f, 5.700391f);
		generalPath.curveTo(0.0f, 8.400391f, 2.20078f, 10.499219f, 4.80078f, 10.499219f);
		generalPath.curveTo(6.7267f, 10.499219f, 8.428209f, 9.344459f, 9.18359f, 7.6496086f);
		generalPath.lineTo(19.0f, 7.6496086f);
		generalPath.lineTo(20.80078f, 5.7492185f);
		generalPath.lineTo(18.80078f, 3.7492185f);
		generalPath.lineTo(9.19727f, 3.7492185f);
		generalPath.curveTo(8.46491f, 2.05545f, 6.79999f, 0.899609f, 4.80078f, 0.899609f);
		generalPath.closePath();
		generalPath.moveTo(39.80078f, 0.899609f);
		generalPath.curveTo(37.80159f, 0.899609f, 36.13666f, 2.055486f, 35.4043f, 3.7492192f);
		generalPath.lineTo(24.59961f, 3.7492192f);
		generalPath.lineTo(26.0f, 5.149609f);
		generalPath.lineTo(26.70117f, 5.749219f);
		generalPath.lineTo(26.0f, 6.450391f);
		generalPath.lineTo(24.80078f, 7.649609f);
		generalPath.lineTo(35.41797f, 7.649609f);
		generalPath.curveTo(36.173347f, 9.34446f, 37.87486f, 10.499219f, 39.800777f, 10.499219f);
		generalPath.curveTo(42.400776f, 10.499219f, 44.59961f, 8.400391f, 44.59961f, 5.700391f);
		generalPath.curveTo(44.59961f, 3.0003908f, 42.50078f, 0.8996086f, 39.80078f, 0.8996086f);
		generalPath.closePath();
		generalPath.moveTo(4.80078f, 2.3f);
		generalPath.curveTo(6.70078f, 2.3f, 8.300779f, 3.9f, 8.300779f, 5.8f);
		generalPath.curveTo(8.300779f, 7.7000003f, 6.7007794f, 9.3f, 4.8007793f, 9.3f);
		generalPath.curveTo(2.9007792f, 9.3f, 1.3007793f, 7.7000003f, 1.3007793f, 5.8f);
		generalPath.curveTo(1.3007793f, 3.9f, 2.9007792f, 2.3000002f, 4.8007793f, 2.3000002f);
		generalPath.closePath();
		generalPath.moveTo(39.80078f, 2.3f);
		generalPath.curveTo(41.700783f, 2.3f, 43.30078f, 3.9f, 43.30078f, 5.8f);
		generalPath.curveTo(43.30078f, 7.7000003f, 41.700783f, 9.3f, 39.80078f, 9.3f);
		generalPath.curveTo(37.90078f, 9.3f, 36.30078f, 7.7000003f, 36.30078f, 5.8f);
		generalPath.curveTo(36.30078f, 3.9f, 37.90078f, 2.3000002f, 39.80078f, 2.3000002f);
		generalPath.closePath();
		shape = generalPath;
		// Color(int) ignores the alpha byte, so the plugs are filled opaque even when the theme
		// color is translucent.
		g.setPaint(new Color(rgb));
	    g.fill(shape);
		// The arrow is filled after the plugs, so it covers the stub tips where they overlap, and
		// its green does not follow the theme.
		generalPath = new GeneralPath();
		generalPath.moveTo(19.10039f, 11.4f);
		generalPath.curveTo(18.80039f, 11.4f, 18.50039f, 11.299999f, 18.30039f, 11.099999f);
		generalPath.curveTo(17.90039f, 10.7f, 17.90039f, 9.999999f, 18.30039f, 9.599999f);
		generalPath.lineTo(22.20039f, 5.6999993f);
		generalPath.lineTo(18.30039f, 1.7999992f);
		generalPath.curveTo(17.90039f, 1.3999993f, 17.90039f, 0.6999992f, 18.30039f, 0.29999924f);
		generalPath.curveTo(18.70039f, -0.10000077f, 19.40039f, -0.10000077f, 19.80039f, 0.29999924f);
		generalPath.lineTo(25.30039f, 5.799999f);
		generalPath.lineTo(19.80039f, 11.299999f);
		generalPath.curveTo(19.60039f, 11.299999f, 19.30039f, 11.4f, 19.10039f, 11.4f);
		generalPath.closePath();
		shape = generalPath;
		g.setPaint(new Color(0x009640));
	    g.fill(shape);
		
	}

}
