/*
 * Paints two ring-ended plugs with a row of small orange dots in the gap between them as a Swing
 * icon in the look and feel's primary text color. paintIcon renders into a cached ARGB image the
 * size of the icon, scaled so the 45x16 design fits, and redraws only when the text color changes.
 * paint saves and restores the Graphics2D transform on a stack around each rotated dot, so every
 * shape starts from the scaling paintIcon set.
 */
package eg.sway.icons;

import eg.plaf.subway.SwayLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.swing.Icon;

public class ConnectingIcon implements Icon
{
	private int width;
	private int height;
	/**
	 * Full ARGB value last rendered; compared on each paint, and a change rebuilds the image.
	 */
	private int rgbVal = 0xffffff;
	private BufferedImage image;
	
	public ConnectingIcon()
	{
		// The design is 45x16, taller than the 12 of the other plug icons, so this size gives a
		// scale of 1.
		this(45, 16);
	}
	
	public ConnectingIcon(int width, int height)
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
		int nRgb = SwayLookAndFeel.getPrimaryText().getRGB();
		
		if (rgbVal != nRgb || image == null)
		{
			rgbVal = nRgb;
			image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			 
			// For 45x32 the ratios are 1.0 and 2.0, so coef is 1.0 and the 16-high picture sits at
			// the top of a 32-high image.
			double coef = Math.min((double)width/45.0, (double)height/16.0);
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.scale(coef, coef);
			paint(g2d, rgbVal);
			g2d.dispose();
		}
		
		g.drawImage(image, x, y, null);
	}
	
	private static void paint(Graphics2D g, int rgb)
	{
		Shape shape = null;
		GeneralPath generalPath = null;
		
		// Stack of saved transforms; each push is matched by a pop, so rotations never carry over
		// from one dot to the next.
		LinkedList<AffineTransform> transformations = new LinkedList<AffineTransform>();
		transformations.push(g.getTransform());
		g.transform(new AffineTransform(1.0f, 0.0f,0.0f, 1.0f, -813.81604f, -12.97929f));
		
		
		// The saved transform is restored before anything is drawn, so the plug path below is
		// drawn in the scaled design space paintIcon set up.
		g.setTransform(transformations.pop());
		// The last two subpaths are the inner circles, traced opposite to the outlines so the
		// non-zero fill rule leaves the ends hollow.
		generalPath = new GeneralPath();
		generalPath.moveTo(4.798828f, 3.0289145f);
		generalPath.curveTo(2.098828f, 3.0289145f, 0.0f, 5.127743f, 0.0f, 7.8277426f);
		generalPath.curveTo(0.0f, 10.527743f, 2.198828f, 12.628525f, 4.798828f, 12.628525f);
		generalPath.curveTo(6.819051f, 12.628525f, 8.502597f, 11.451156f, 9.222656f, 9.728134f);
		generalPath.lineTo(14.199219f, 9.728134f);
		generalPath.curveTo(13.599218f, 9.428134f, 13.099609f, 8.627743f, 13.099609f, 7.8277435f);
		generalPath.curveTo(13.099609f, 7.0277433f, 13.499218f, 6.3273535f, 14.199219f, 5.9273534f);
		generalPath.lineTo(9.222656f, 5.9273534f);
		generalPath.curveTo(8.502597f, 4.2043304f, 6.819051f, 3.0289145f, 4.798828f, 3.0289145f);
		generalPath.closePath();
		generalPath.moveTo(39.79883f, 3.0289145f);
		generalPath.curveTo(37.7786f, 3.0289145f, 36.095055f, 4.2043233f, 35.375f, 5.9273524f);
		generalPath.lineTo(29.59961f, 5.9273524f);
		generalPath.curveTo(30.19961f, 6.3273525f, 30.699219f, 7.0277424f, 30.699219f, 7.8277426f);
		generalPath.curveTo(30.699219f, 8.627743f, 30.29961f, 9.328134f, 29.59961f, 9.728133f);
		generalPath.lineTo(35.38867f, 9.728133f);
		generalPath.curveTo(36.132156f, 11.451205f, 37.853394f, 12.628524f, 39.79883f, 12.628524f);
		generalPath.curveTo(42.49883f, 12.628524f, 44.59961f, 10.527742f, 44.59961f, 7.827742f);
		generalPath.curveTo(44.59961f, 5.127742f, 42.49883f, 3.028914f, 39.79883f, 3.028914f);
		generalPath.closePath();
		generalPath.moveTo(4.798828f, 4.4273524f);
		generalPath.curveTo(6.798828f, 4.4273524f, 8.298828f, 6.0273523f, 8.298828f, 7.9273524f);
		generalPath.curveTo(8.298828f, 9.827353f, 6.698828f, 11.427352f, 4.798828f, 11.427352f);
		generalPath.curveTo(2.898828f, 11.427352f, 1.2988281f, 9.827352f, 1.2988281f, 7.9273524f);
		generalPath.curveTo(1.2988281f, 6.0273523f, 2.898828f, 4.4273524f, 4.798828f, 4.4273524f);
		generalPath.closePath();
		generalPath.moveTo(39.79883f, 4.4273524f);
		generalPath.curveTo(41.79883f, 4.4273524f, 43.29883f, 6.0273523f, 43.29883f, 7.9273524f);
		generalPath.curveTo(43.29883f, 9.827353f, 41.69883f, 11.427352f, 39.79883f, 11.427352f);
		generalPath.curveTo(37.898827f, 11.427352f, 36.29883f, 9.827352f, 36.29883f, 7.9273524f);
		generalPath.curveTo(36.29883f, 6.0273523f, 37.898827f, 4.4273524f, 39.79883f, 4.4273524f);
		generalPath.closePath();
		shape = generalPath;
		// Color(int) drops the alpha byte, so the outline is filled opaque.
		g.setPaint(new Color(rgb));
		g.fill(shape);
		
		
		transformations.push(g.getTransform());
		// A pure rotation about the origin with no translation; rotating a circle only moves its
		// center, so the dot stays round. Here the center (9.48, 27.85) lands near (26.70, 12.35)
		// in the design.
		g.transform(new AffineTransform(0.68990237f, -0.72390246f,0.72390246f, 0.68990237f, 0.0f, 0.0f));
		shape = new Ellipse2D.Double(8.178224563598633, 26.54943084716797, 2.5999910831451416, 2.5999910831451416);
		// This orange stays the paint for every later dot, so it has to be set before any of them
		// is filled.
		g.setPaint(new Color(0xee7f45));        g.fill(shape);
		g.setTransform(transformations.pop());
		
		
		transformations.push(g.getTransform());
		g.transform(new AffineTransform(0.72390246f, -0.68990237f,0.68990237f, 0.72390246f, 0.0f, 0.0f));
		shape = new Ellipse2D.Double(9.161375045776367, 12.962414741516113, 2.5999910831451416, 2.5999910831451416);
		g.fill(shape);
		g.setTransform(transformations.pop());
		
		

		// Unrotated dots are placed directly; this one is centred at (28.5, 7.8), on the plugs'
		// axis.
		shape = new Ellipse2D.Double(27.199316024780273, 6.500001907348633, 2.5999999046325684, 2.5999999046325684);
		g.fill(shape);
		
		
	    transformations.push(g.getTransform());
		g.transform(new AffineTransform(0.68990237f, -0.72390246f,0.72390246f, 0.68990237f, 0.0f, 0.0f));
		shape = new Ellipse2D.Double(14.659947395324707, 19.963754653930664, 2.5999910831451416, 2.5999910831451416);
		g.fill(shape);
		g.setTransform(transformations.pop());
		
		
		transformations.push(g.getTransform());
		g.transform(new AffineTransform(0.006436017f, -0.9999793f, 0.9999793f, 0.006436017f, 0.0f, 0.0f));
		// Close to a quarter turn, which is why the x coordinate is negative in the rotated frame;
		// the center (-14.2, 22.0) lands near (21.9, 14.4).
		shape = new Ellipse2D.Double(-15.515142440795898, 20.667015075683594, 2.6000537872314453, 2.6000537872314453);
		g.fill(shape);
		g.setTransform(transformations.pop());
		
		
		transformations.push(g.getTransform());
		g.transform(new AffineTransform(0.7283292f, -0.6852274f,0.6852274f, 0.7283292f, 0.0f, 0.0f));
		shape = new Ellipse2D.Double(2.657991409301758, 19.410823822021484, 2.599895715713501, 2.599895715713501);
		g.fill(shape);
		g.setTransform(transformations.pop());
		
		shape = new Ellipse2D.Double(20.599279403686523, 0.0, 2.5999999046325684, 2.5999999046325684);
		g.fill(shape);
		
		shape = new Ellipse2D.Double(14.099279403686523, 6.500001907348633, 2.5999999046325684, 2.5999999046325684);
		g.fill(shape);
		
	}

}
