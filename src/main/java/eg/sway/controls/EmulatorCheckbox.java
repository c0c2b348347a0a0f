/*
 * Draws a check box as a 70 by 70 rounded tile with a fixed vector figure and its text in a large
 * font, in place of the usual box and label. Each of the four enabled and selected combinations is
 * rendered once into its own image and reused. setText and updateUI drop those images so that the
 * next paint redraws them. Colors come from the UIManager into static fields that every instance
 * shares, and they are reloaded whenever any instance's updateUI runs.
 */
package eg.sway.controls;

import eg.plaf.subway.SwayLookAndFeel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

public class EmulatorCheckbox extends JCheckBox {

	private static Color backgroundActive = UIManager.getColor("window");

	private static Color backgroundInactive = UIManager.getColor("controlShadow");

	private static Color foreground = UIManager.getColor("menu");

	private static Color backgroundDisabled = SwayLookAndFeel.getInactiveControl();

	private static Color foregroundDisabled = UIManager.getColor("textInactiveText");

	/**
	 * Cache indexed by state (see paintComponent); a null slot is rendered on the next paint. The
	 * field has no initializer, so it keeps the array that setText or updateUI assigns while the
	 * superclass constructor runs.
	 */
	private BufferedImage[] images;

	/**
	 * @see javax.swing.AbstractButton#setText(java.lang.String)
	 */
	@Override
	public void setText(String text) {
		super.setText(text);
		// The text is baked into the images, so all four are discarded.
		images = new BufferedImage[4];
	}

	/**
	 * @see javax.swing.JComponent#updateUI()
	 */
	@Override
	public void updateUI() {
		super.updateUI();
		// The images depend on the UI colors, so they are discarded together with the color
		// reload.
		images = new BufferedImage[4];
		backgroundActive = UIManager.getColor("window");
		backgroundInactive = UIManager.getColor("controlShadow");
		foreground = UIManager.getColor("menu");
		backgroundDisabled = SwayLookAndFeel.getInactiveControl();
		foregroundDisabled = UIManager.getColor("textInactiveText");
	}

	/**
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	protected void paintComponent(Graphics g) {
		int imNum;
		final ButtonModel model = getModel();
		final boolean isSelected = model.isSelected();
		final boolean isEnabled = model.isEnabled();
		// State index: enabled gives 0 or 1 and disabled gives 2 or 3, the higher one when
		// selected, so disabled and selected is 3.
		if (isEnabled) {
			if (isSelected) {
				imNum = 1;
			} else {
				imNum = 0;
			}
		} else if (isSelected) {
			imNum = 3;
		} else {
			imNum = 2;
		}
		if (images[imNum] == null) {
			// The image takes the component's size at its first paint in this state, while the
			// drawing always uses 70 by 70 coordinates.
			images[imNum] = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
			final Graphics2D g2d = images[imNum].createGraphics();
			// Antialiasing is set only on the cached image's graphics, and its pixels are then
			// drawn onto g.
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			paint(g2d, getText(), isSelected, isEnabled, getFont());
			g2d.dispose();
		}
		g.drawImage(images[imNum], 0, 0, null);
	}

	private static void paint(Graphics2D g, String text, boolean active, boolean enabled, Font font) {
		Shape shape = null;
		// The background tile is 70 by 70 with corner arcs of 11.
		shape = new RoundRectangle2D.Double(0.0, 0.0, 70.0, 70.0, 11.0, 11.0);
		if (enabled) {
			// Enabled tiles use the window color when selected and the control shadow color when
			// not; disabled tiles use the inactive control color whatever their selection.
			g.setPaint(active ? backgroundActive : backgroundInactive);
		} else {
			g.setPaint(backgroundDisabled);
		}
		g.fill(shape);
		g.setPaint(enabled ? foreground : foregroundDisabled);
		shape = new GeneralPath();
		// Selection only moves the start of the first segment; the rest of the outline is the same
		// in both states.
		if (active) {
			((GeneralPath) shape).moveTo(9.5, 15.0);
		} else {
			((GeneralPath) shape).moveTo(15.5, 14.0);
		}
		((GeneralPath) shape).lineTo(18.5, 51.5);
		((GeneralPath) shape).lineTo(18.5, 60.0);
		((GeneralPath) shape).curveTo(18.5, 62.0, 19.5, 63.0, 21.5, 63.0);
		((GeneralPath) shape).lineTo(36.5, 63.0);
		((GeneralPath) shape).moveTo(36.5, 59.0);
		((GeneralPath) shape).lineTo(36.5, 70.0);
		((GeneralPath) shape).moveTo(15.5, 17.0);
		((GeneralPath) shape).lineTo(16.5, 17.0);
		((GeneralPath) shape).curveTo(17.5, 17.0, 18.5, 16.0, 18.5, 15.0);
		((GeneralPath) shape).lineTo(18.5, 9.0);
		((GeneralPath) shape).curveTo(18.5, 7.0, 19.5, 6.0, 21.5, 6.0);
		((GeneralPath) shape).lineTo(37.5, 6.0);
		((GeneralPath) shape).moveTo(37.5, 1.054687e-08);
		((GeneralPath) shape).lineTo(37.5, 10.0);
		((GeneralPath) shape).moveTo(26.619999, 10.0);
		((GeneralPath) shape).lineTo(46.379997, 10.0);
		((GeneralPath) shape).curveTo(48.10848, 10.0, 49.5, 11.365875, 49.5, 13.0);
		((GeneralPath) shape).lineTo(49.499996, 55.9375);
		((GeneralPath) shape).curveTo(49.5, 57.634125, 48.10848, 59.0, 46.38, 59.0);
		((GeneralPath) shape).lineTo(26.62, 59.0);
		((GeneralPath) shape).curveTo(24.89152, 59.0, 23.5, 57.634125, 23.5, 56.0);
		((GeneralPath) shape).lineTo(23.5, 13.0625);
		((GeneralPath) shape).curveTo(23.5, 11.365875, 24.89152, 10.0, 26.62, 10.0);
		((GeneralPath) shape).closePath();
		// Draws the outline with a 1.5-pixel stroke, butt caps and miter joins with a miter limit
		// of 4.
		g.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 4));
		g.draw(shape);
		shape = new GeneralPath();
		((GeneralPath) shape).moveTo(39.5, 6.0);
		((GeneralPath) shape).curveTo(39.5, 7.1045694, 38.60457, 8.0, 37.5, 8.0);
		((GeneralPath) shape).curveTo(36.39543, 8.0, 35.5, 7.1045694, 35.5, 6.0);
		((GeneralPath) shape).curveTo(35.5, 4.8954306, 36.39543, 4.0, 37.5, 4.0);
		((GeneralPath) shape).curveTo(38.60457, 4.0, 39.5, 4.8954306, 39.5, 6.0);
		((GeneralPath) shape).closePath();
		// Fills a circle of radius 2 centred at (37.5, 6); the next shape is the same circle
		// centred at (36.5, 63).
		g.fill(shape);
		shape = new GeneralPath();
		((GeneralPath) shape).moveTo(38.5, 63.0);
		((GeneralPath) shape).curveTo(38.5, 64.10457, 37.60457, 65.0, 36.5, 65.0);
		((GeneralPath) shape).curveTo(35.39543, 65.0, 34.5, 64.10457, 34.5, 63.0);
		((GeneralPath) shape).curveTo(34.5, 61.89543, 35.39543, 61.0, 36.5, 61.0);
		((GeneralPath) shape).curveTo(37.60457, 61.0, 38.5, 61.89543, 38.5, 63.0);
		((GeneralPath) shape).closePath();
		g.fill(shape);
		// The text is drawn at 46 points.
		g.setFont(font.deriveFont(46f));
		if (text != null && text.length() > 0) {
			// Centring uses only the first character's width: a 20-pixel first letter puts the
			// string at x = 25 + (26 - 20) / 2 = 28, on baseline 51. Null or empty text draws
			// nothing.
			final Rectangle2D bounds = g.getFontMetrics().getStringBounds(text.substring(0, 1), g);
			g.drawString(text, 25f + (float) (((26. - bounds.getWidth()) / 2)), 51f);
		}
	}

	/**
	 * @see javax.swing.JComponent#getPreferredSize()
	 */
	@Override
	public Dimension getPreferredSize() {
		// The preferred size equals the fixed 70 by 70 minimum, which matches the tile's drawing
		// coordinates.
		return getMinimumSize();
	}

	/**
	 * @see javax.swing.JComponent#getMinimumSize()
	 */
	@Override
	public Dimension getMinimumSize() {
		return new Dimension(70, 70);
	}
}
