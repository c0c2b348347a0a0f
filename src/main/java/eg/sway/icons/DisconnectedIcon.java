/*
 * Paints two ring-ended plugs with pointed stubs held apart by a red cross as a Swing icon in the
 * look and feel's primary text color. paintIcon renders into a cached ARGB image the size of the
 * icon, scaled so the 45x12 design fits, and rebuilds it only when the text color changes. paint
 * draws in design units under that scale.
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

public class DisconnectedIcon implements Icon
{
	/**
	 * Icon size in pixels; both must be positive, or the BufferedImage built on the first paint
	 * throws.
	 */
	private int width;
	private int height;
	private int rgbVal = 0xffffff;
	/**
	 * Null until the first paint, which therefore always builds the image.
	 */
	private BufferedImage image;
	
	public DisconnectedIcon()
	{
		this(45, 12);
	}
	
	public DisconnectedIcon(int width, int height)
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
		// Fetched on every paint, so a theme color change is reflected the next time the icon is
		// drawn.
		int nRgb = SwayLookAndFeel.getPrimaryText().getRGB();
		
		if (rgbVal != nRgb || image == null)
		{
			rgbVal = nRgb;
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			 
			// The smaller of the two ratios keeps the aspect: 22x12 gives min(0.49, 1.0) = 0.49,
			// so the picture shrinks to about 22x6 at the top of the image.
			double coef = Math.min((double)width/45.0, (double)height/12.0);
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			// rgbVal already holds nRgb here, so the cache key matches the color drawn.
			paint(g2d, rgbVal);
			g2d.dispose();
		}
		
		g.drawImage(image, x, y, null);
	}
	
	private static void paint(Graphics2D g, int rgb)
	{
		Shape shape = null;
		GeneralPath generalPath = null;
		
		// Outlines of both plugs; the stubs end in points at (19, 5.6) and (24.8, 5.6), leaving a
		// gap for the cross.
		generalPath = new GeneralPath();
		generalPath.moveTo(4.800782f, 0.849903f);
		generalPath.curveTo(2.100782f, 0.849903f, 0.0f, 2.950685f, 0.0f, 5.650685f);
		generalPath.curveTo(1.0E-6f, 8.350685f, 2.200782f, 10.4495125f, 4.800782f, 10.4495125f);
		generalPath.curveTo(6.726673f, 10.4495125f, 8.426249f, 9.294717f, 9.181641f, 7.599902f);
		generalPath.lineTo(17.0f, 7.599902f);
		generalPath.lineTo(19.0f, 5.599902f);
		generalPath.lineTo(17.0f, 3.699512f);
		generalPath.lineTo(9.197266f, 3.699512f);
		generalPath.curveTo(8.465247f, 2.004937f, 6.800574f, 0.849903f, 4.800782f, 0.849903f);
		generalPath.closePath();
		generalPath.moveTo(39.800777f, 0.849903f);
		generalPath.curveTo(37.801018f, 0.849903f, 36.136326f, 2.004972f, 35.404297f, 3.699513f);
		generalPath.lineTo(26.800781f, 3.699513f);
		generalPath.lineTo(24.800781f, 5.599903f);
		generalPath.lineTo(26.699219f, 7.599903f);
		generalPath.lineTo(35.41797f, 7.599903f);
		generalPath.curveTo(36.173347f, 9.294753f, 37.87487f, 10.449513f, 39.800777f, 10.449513f);
		generalPath.curveTo(42.400776f, 10.449513f, 44.59961f, 8.350685f, 44.59961f, 5.6506853f);
		generalPath.curveTo(44.59961f, 2.9506853f, 42.50078f, 0.8499031f, 39.80078f, 0.8499031f);
		generalPath.closePath();
		// Inner circles run opposite to the outlines, so the non-zero winding rule turns each plug
		// end into a ring.
		generalPath.moveTo(4.800782f, 2.250294f);
		generalPath.curveTo(6.7007823f, 2.250294f, 8.300782f, 3.850294f, 8.300782f, 5.7502937f);
		generalPath.curveTo(8.300782f, 7.650294f, 6.7007823f, 9.250294f, 4.800782f, 9.250294f);
		generalPath.curveTo(2.900782f, 9.250294f, 1.3007822f, 7.650294f, 1.3007822f, 5.7502937f);
		generalPath.curveTo(1.3007822f, 3.8502936f, 2.900782f, 2.2502937f, 4.800782f, 2.2502937f);
		generalPath.closePath();
		generalPath.moveTo(39.800777f, 2.250294f);
		generalPath.curveTo(41.70078f, 2.250294f, 43.300777f, 3.850294f, 43.300777f, 5.7502937f);
		generalPath.curveTo(43.300777f, 7.650294f, 41.70078f, 9.250294f, 39.800777f, 9.250294f);
		generalPath.curveTo(37.900776f, 9.250294f, 36.300777f, 7.650294f, 36.300777f, 5.7502937f);
		generalPath.curveTo(36.300777f, 3.8502936f, 37.900776f, 2.2502937f, 39.800777f, 2.2502937f);
		generalPath.closePath();
		shape = generalPath;
		// Color(int) ignores alpha, so the plugs are filled opaque whatever the theme color's
		// transparency.
		g.setPaint(new Color(rgb));
	    g.fill(shape);
		// The cross is a single outline with four rounded arms meeting near (21.9, 5.6). It spans
		// x 16.2 to 27.7, so it is filled last to cover the stub tips, in a red that does not
		// follow the theme.
		generalPath = new GeneralPath();
		generalPath.moveTo(23.399899f, 5.6f);
		generalPath.lineTo(27.199898f, 1.8f);
		generalPath.curveTo(27.599897f, 1.4f, 27.599897f, 0.6999999f, 27.199898f, 0.29999995f);
		generalPath.curveTo(26.799898f, -0.10000005f, 26.099897f, -0.10000005f, 25.699898f, 0.29999995f);
		generalPath.lineTo(21.899899f, 4.1f);
		generalPath.lineTo(18.0999f, 0.29999995f);
		generalPath.curveTo(17.6999f, -0.10000005f, 16.999899f, -0.10000005f, 16.5999f, 0.29999995f);
		generalPath.curveTo(16.1999f, 0.6999999f, 16.1999f, 1.4f, 16.5999f, 1.8f);
		generalPath.lineTo(20.399899f, 5.6f);
		generalPath.lineTo(16.5999f, 9.4f);
		generalPath.curveTo(16.1999f, 9.799999f, 16.1999f, 10.5f, 16.5999f, 10.9f);
		generalPath.curveTo(16.7999f, 11.099999f, 17.0999f, 11.2f, 17.399899f, 11.2f);
		generalPath.curveTo(17.699898f, 11.2f, 17.999899f, 11.099999f, 18.199898f, 10.9f);
		generalPath.lineTo(21.899899f, 7.2f);
		generalPath.lineTo(25.699898f, 11.0f);
		generalPath.curveTo(25.899899f, 11.2f, 26.199898f, 11.3f, 26.499897f, 11.3f);
		generalPath.curveTo(26.799896f, 11.3f, 27.099897f, 11.2f, 27.299896f, 11.0f);
		generalPath.curveTo(27.699896f, 10.6f, 27.699896f, 9.9f, 27.299896f, 9.5f);
		generalPath.closePath();
		shape = generalPath;
		g.setPaint(new Color(0xB41918));
	    g.fill(shape);
		
	}
}
