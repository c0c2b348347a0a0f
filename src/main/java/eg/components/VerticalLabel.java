/*
 * Measures and paints the label text itself in one of three orientations, defaulting to reading
 * upward. getPreferredSize swaps width and height for the vertical directions, and getMinimumSize
 * returns the same size so layouts do not squeeze the text. paintComponent moves the origin to the
 * baseline start and rotates a copy of the Graphics. setDirection revalidates as well as repaints
 * because the size changes with the orientation.
 */
package eg.components;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * Label painting its text rotated; paints itself, so it works without a UI delegate.
 */
public class VerticalLabel extends JLabel {

	public enum Direction { HORIZONTAL, VERTICAL_UP, VERTICAL_DOWN }

	private Direction direction = Direction.VERTICAL_UP;

	public VerticalLabel() {
		super();
	}

	public void setDirection(Direction pDirection) {
		direction = pDirection;
		revalidate();
		repaint();
	}

	@Override
	public Dimension getPreferredSize() {
		// An explicitly set preferred size, or a missing font, defers to JLabel's own computation.
		if (isPreferredSizeSet() || getFont() == null) {
			return super.getPreferredSize();
		}
		FontMetrics fm = getFontMetrics(getFont());
		// Text width + 4 by font height + 2, swapped when vertical. Text 60 px wide in a 16 px
		// font gives 64 x 18 horizontal and 18 x 64 vertical.
		int w = fm.stringWidth(getText() == null ? "" : getText()) + 4, h = fm.getHeight() + 2;
		return direction == Direction.HORIZONTAL ? new Dimension(w, h) : new Dimension(h, w);
	}

	@Override
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (getText() == null || getFont() == null) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(getFont());
		g2.setColor(getForeground());
		FontMetrics fm = g2.getFontMetrics();
		int tw = fm.stringWidth(getText());
		if (direction == Direction.VERTICAL_UP) {
			// Places the baseline so that after a -90° turn the text is centred both ways. With
			// width 20, height 100, font height 16, ascent 12 and text width 60, this translates
			// to (14, 80), and the text runs upward from y 80 to y 20.
			g2.translate((getWidth() - fm.getHeight()) / 2 + fm.getAscent(), (getHeight() + tw) / 2);
			g2.rotate(-Math.PI / 2);
		} else if (direction == Direction.VERTICAL_DOWN) {
			// This mirrors VERTICAL_UP. The origin starts at the top of the centred text span, and
			// the +90° turn makes it run downward with the ascent on the right.
			g2.translate((getWidth() + fm.getHeight()) / 2 - fm.getAscent(), (getHeight() - tw) / 2);
			g2.rotate(Math.PI / 2);
		} else {
			// Plain horizontal centring, with the baseline one ascent below the top of the centred
			// line box.
			g2.translate((getWidth() - tw) / 2, (getHeight() - fm.getHeight()) / 2 + fm.getAscent());
		}
		g2.drawString(getText(), 0, 0);
		g2.dispose();
	}
}
