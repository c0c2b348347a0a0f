package eg.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Abstrakcyjna klasa bazowa dla komponentów rysowanych na wykresie
 */
public abstract class ChartComponent {
	public boolean visible = true;
	public boolean enabled = true;
	public Color color = Color.BLACK;
	public int colorTransparent = 255;
	public Color secoundColor = Color.RED;
	public int secoundColorTransparent = 255;
	public int disabledColorTransparent = 50;
	public Font font; // Czionka, która ma być stosowana domyslnie do rysowania komponentu. Jak null jest stosowana default

	/**
	 * Rebuilds both colours with the alpha that matches the enabled state on every paint. Disabled
	 * uses one shared alpha (default 50) for both colours. Enabled restores each colour's own
	 * alpha.
	 */
	void changeColor() {
		if (enabled) {
			color = new Color(color.getRed(), color.getGreen(), color.getBlue(), colorTransparent);
			secoundColor = new Color(secoundColor.getRed(), secoundColor.getGreen(), secoundColor.getBlue(), secoundColorTransparent);
		} else {
			color = new Color(color.getRed(), color.getGreen(), color.getBlue(), disabledColorTransparent);
			secoundColor = new Color(secoundColor.getRed(), secoundColor.getGreen(), secoundColor.getBlue(), disabledColorTransparent);
		}
	}

	/** Metoda abstrakcyjna odpowiedzialna za właściwą operację komponentu na wykresie */
	public abstract void paintOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2);
}
