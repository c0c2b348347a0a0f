/*
 * Paints a progress bar as a circle, using the current Sway theme's colours. A full ring is drawn
 * in the progress background colour, then an arc in the foreground colour over it, and finally the
 * bar's string is centred on top. Determinate bars fill clockwise from twelve o'clock in
 * proportion to the percent complete. Indeterminate bars show a quarter arc whose position follows
 * the basic delegate's animation frame. The theme is read at every paint, so a theme change shows
 * on the next repaint.
 */
package eg.plaf.subway;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Circular progress bar: a ring with the progress arc (a turning arc when indeterminate)
 * and the string painted in the middle. Set by name through WaiterDialog.setProgresBarUI.
 */
public class ProgressCircleUI extends BasicProgressBarUI {

	private static final int SIZE = 180, STROKE = 10;

	public static ComponentUI createUI(JComponent c) {
		return new ProgressCircleUI();
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		// The border is removed so nothing is drawn around the square area the circle is fitted
		// into.
		progressBar.setBorder(null);
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		return new Dimension(SIZE, SIZE);
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The diameter fits the shorter side minus the stroke and 2 pixels, so the half stroke on
		// each side stays inside; e.g. 180x180 gives d = 168 at offset 6, leaving a 1-pixel margin
		// outside the ring.
		int d = Math.min(c.getWidth(), c.getHeight()) - STROKE - 2;
		double x = (c.getWidth() - d) / 2.0, y = (c.getHeight() - d) / 2.0;
		g2.setStroke(new BasicStroke(STROKE, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2.setColor(SwayLookAndFeel.getCurrentTheme().getProgressBackground());
		g2.draw(new Arc2D.Double(x, y, d, d, 0, 360, Arc2D.OPEN));
		g2.setColor(SwayLookAndFeel.getCurrentTheme().getProgressForeground());
		if (progressBar.isIndeterminate()) {
			// Each animation frame moves the quarter arc clockwise by its share of 360 degrees,
			// and Math.max guards against a zero frame count; e.g. frame 5 of 20 starts at 0
			// degrees, three o'clock.
			double start = 90 - 360.0 * getAnimationIndex() / Math.max(1, getFrameCount());
			g2.draw(new Arc2D.Double(x, y, d, d, start, -90, Arc2D.OPEN));
		} else {
			// A negative extent draws clockwise from the top; 25 percent complete gives an extent
			// of -90, a quarter ring.
			g2.draw(new Arc2D.Double(x, y, d, d, 90, -360 * progressBar.getPercentComplete(), Arc2D.OPEN));
		}
		if (progressBar.isStringPainted() && progressBar.getString() != null) {
			g2.setFont(progressBar.getFont());
			g2.setColor(progressBar.getForeground());
			FontMetrics fm = g2.getFontMetrics();
			String s = progressBar.getString();
			g2.drawString(s, (c.getWidth() - fm.stringWidth(s)) / 2, (c.getHeight() - fm.getHeight()) / 2 + fm.getAscent());
		}
		g2.dispose();
	}
}
