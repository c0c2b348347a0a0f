/*
 * Hands out rounded borders whose fill colour is looked up in SwayLookAndFeel on every paint, so a
 * theme switch shows on the next repaint without creating new borders. Each factory call returns a
 * new ThemedBorder, which delegates its painting to a fresh SwayBorder built from the truncated
 * flag, the arc and the primary or secondary container colour.
 */
package eg.sway.border;

import eg.plaf.subway.SwayLookAndFeel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

/**
 * Shared themed borders (rounded background shapes); colours are read from the current theme at paint time.
 */
public class SwayBorders {

	private static final int ARC = 10;

	public static Border getPrimaryRoundBorder() {
		return new ThemedBorder(false, true);
	}

	public static Border getSecondaryRoundBorder() {
		return new ThemedBorder(false, false);
	}

	public static Border getTruncatedBorder() {
		return new ThemedBorder(true, false);
	}

	private static class ThemedBorder extends AbstractBorder {
		private final boolean truncated, primary;

		ThemedBorder(boolean pTruncated, boolean pPrimary) {
			truncated = pTruncated;
			primary = pPrimary;
		}

		@Override
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			new SwayBorder(truncated, ARC, primary ? SwayLookAndFeel.getPrimaryContainer()
					: SwayLookAndFeel.getSecondaryContainer()).paintBorder(c, g, x, y, width, height);
		}

		@Override
		public Insets getBorderInsets(Component c, Insets insets) {
			// Every side gets half the arc, 5 pixels with ARC 10, which keeps content clear of the
			// rounded corners.
			insets.set(ARC / 2, ARC / 2, ARC / 2, ARC / 2);
			return insets;
		}
	}
}
