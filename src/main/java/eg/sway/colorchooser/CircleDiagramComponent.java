/*
 * Paints a hue and saturation wheel by asking the AdjustmentPanel for a color at each pixel, and
 * turns presses and drags inside the wheel into hue and saturation on that panel. Pixels are
 * mapped to the square [-1, 1] x [-1, 1]: distance from the centre is saturation, and the angle in
 * turns is hue.
 */
package eg.sway.colorchooser;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class CircleDiagramComponent extends JComponent implements
		MouseListener, MouseMotionListener {

	private Dimension size = new Dimension(202, 202);

	private int width;

	private int height;

	private int[] array;

	private BufferedImage image;

	private AdjustmentPanel panel;
	
	private CircleColorChooserPanel colorChooserPanel;

	public CircleDiagramComponent(AdjustmentPanel panel) {
		this.colorChooserPanel = colorChooserPanel;
		this.panel = panel;
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	@Override
	protected void paintComponent(final Graphics g) {

		width = getWidth();
		height = getHeight();
		// The pixel buffer is rebuilt on each paint, and every pixel is recomputed from the panel.
		array = new int[width * height];
		if (image == null) {
			image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		}
		// The step puts the last pixel exactly on +1: a width of 202 gives 2 / 201, about 0.00995.
		float dx = 2f / (width - 1);
		float dy = 2f / (height - 1);
		int offset = 0;
		// map each pixel to the square [-1, 1] x [-1, 1]
		for (double y = -1, h = 0; h < height; h++, y += dy) {
			for (double x = -1, w = 0; w < width; w++, x += dx, offset++) {
				float distance = (float) Math.sqrt(x * x + y * y);
				// atan2 divided by 2π gives the angle in turns, in [-0.5, 0.5].
				float angle = (float) Math.atan2(y, x) / (float) (2 * Math.PI);
				array[offset] = panel.getColor(distance, angle);
			}
		}
		image.setRGB(0, 0, width, height, array, 0, width);
		g.drawImage(image, 0, 0, this);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// A press is handled as a drag, so a single click also picks a color.
		mouseDragged(e);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		Point p = e.getPoint();
		float dx = 2f / (getWidth() - 1);
		float dy = 2f / (getHeight() - 1);
		// Inverse of the mapping in paintComponent; points outside the unit circle change nothing.
		double x = p.getX() * dx - 1;
		double y = p.getY() * dy - 1;
		float distance = (float) Math.sqrt(x * x + y * y);
		if (distance <= 1) {
			float angle = (float) Math.atan2(y, x) / (float) (2 * Math.PI);
			// The angle goes in as hue and the distance as saturation; setValue wraps negative
			// angles.
			panel.setValue(angle, distance);
		}
		// A double click also disposes the window that holds this component.
		if (e.getClickCount() == 2) {
			final Window window = SwingUtilities.getWindowAncestor(this);
			window.dispose();
		}
	}

	@Override
	public Dimension getPreferredSize() {
		// Fixed at 202 by 202 for both preferred and minimum size.
		return size;
	}

	@Override
	public Dimension getMinimumSize() {
		return size;
	}
}
