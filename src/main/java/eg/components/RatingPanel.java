/*
 * Paints five stars in a row, 24 px each, filling the first rate stars in amber and outlining all
 * of them. A mouse click computes the star under the pointer, stores it as the rate and then
 * notifies every registered ActionListener. Clicks are ignored while the panel is disabled.
 */
package eg.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Rating with 5 stars; a click sets the rate 1..5 and fires an ActionEvent.
 */
public class RatingPanel extends JPanel {

	private static final int STARS = 5, SIZE = 24;
	private int rate;
	private final ArrayList<ActionListener> listeners = new ArrayList<ActionListener>();

	public RatingPanel() {
		setPreferredSize(new Dimension(STARS * SIZE, SIZE));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (isEnabled()) {
					// Integer division maps x to a star: x 0-23 gives 1 and x 50 gives 3. min caps
					// it at 5 when the panel is wider than 120 px. The rate is set before
					// listeners run, so getRate returns the new value.
					setRate(Math.min(STARS, e.getX() / SIZE + 1));
					for (ActionListener l : listeners) {
						// Each listener gets its own event with command "rate", even if the
						// clicked rate equals the old one.
						l.actionPerformed(new ActionEvent(RatingPanel.this, ActionEvent.ACTION_PERFORMED, "rate"));
					}
				}
			}
		});
	}

	public int getRate() {
		return rate;
	}

	/**
	 * No range check: values above 5 fill every star, and 0 or less fills none.
	 */
	public void setRate(int pRate) {
		rate = pRate;
		repaint();
	}

	public void addActionListener(ActionListener pListener) {
		listeners.add(pListener);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Color line = UIManager.getColor("controlDkShadow");
		for (int i = 0; i < STARS; i++) {
			Polygon star = new Polygon();
			for (int p = 0; p < 10; p++) {
				// The ten points alternate an outer radius of 10 (24 / 2 - 2) and an inner radius
				// of 4 (integer 24 / 5), at 36° steps starting from -90°, so the first point is
				// straight up. The centre is x = i * 24 + 12, y = 13.
				double r = (p % 2 == 0 ? SIZE / 2 - 2 : SIZE / 5), a = Math.PI * p / 5 - Math.PI / 2;
				star.addPoint(i * SIZE + SIZE / 2 + (int) Math.round(r * Math.cos(a)), SIZE / 2 + 1 + (int) Math.round(r * Math.sin(a)));
			}
			if (i < rate) {
				g2.setColor(new Color(255, 190, 0));
				g2.fill(star);
			}
			// The outline is drawn after the fill so it stays on top. Gray is used when the look
			// and feel has no "controlDkShadow" colour.
			g2.setColor(line != null ? line : Color.GRAY);
			g2.draw(star);
		}
	}
}
