/*
 * Draws a cursor line across the plot at a value of one axis and moves it with the mouse. The
 * constructor adds itself to the chart's misc list and attaches its own mouse listeners to the
 * chart. Mouse pixels are turned into axis values with the same padded rectangle that
 * Chart2D.paint uses. setLocation then repaints and notifies the single listener. When moveOnPress
 * is false the cursor follows mouse movement; when it is true it jumps on a press and follows
 * drags.
 */
package eg.chart;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Timer;

/** Cursor umieszcaony na jedynej osi wykresu */
public class CursorSingleAxis extends ChartComponent {
	private AxisType axis;
	private Chart2D chart;
	private float location;
	private ActionListener listener;

	/** Stałe określające sposób rysowania */
	public static final int DOT = 0, DASH = 1, LINE = 2;

	public int width;
	public int type;
	public boolean moveOnPress; // Czy miejsce kursora nastawiane na podstawie kliknięcia myszy

	public CursorSingleAxis(Chart2D pChart, AxisType pAxis, int pWidth, int pType) {
		super();
		chart = pChart;
		axis = pAxis;
		width = pWidth;
		type = pType;
		location = axis.getBegin();
		moveOnPress = false;
		chart.misc.add(this);
		chart.addMouseMotionListener(new CursorMouseMotionListener());
		chart.addMouseListener(new CursorMouseListener());
	}

	/** Ustawia położenie kursora i ładuje zdarzenie */
	public void setLocation(float pValue) {
		// Unchanged values and values outside the current zoomed begin..end are ignored, so the
		// listener fires only on real moves inside the visible range.
		if (pValue != location && pValue >= axis.getBegin() && pValue <= axis.getEnd()) {
			location = pValue;
			chart.repaint();
			// The listener receives null, so it must not read the event.
			if (listener != null) listener.actionPerformed(null);
		}
	}

	/** Zwraca aktualne położenie kursora */
	public float getLocation() {
		return location;
	}

	/** Dodanie listenera do obsługi zmiany położenia kursora */
	public void addActionListener(ActionListener pListener) {
		// Replaces any earlier listener; only one is kept.
		listener = pListener;
	}

	/** Rysowanie komponentu */
	public void paintOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2) {
		Graphics2D g2d = (Graphics2D) pGraphics;
		if (type == DOT) g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL, 1, new float[]{1, 3}, 0));
		if (type == DASH) g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL, 1, new float[]{4, 4}, 0));
		if (type == LINE) g2d.setStroke(new BasicStroke(1));
		// Clipping to the plot area hides a cursor whose location lies outside the current zoom;
		// the clip is cleared afterwards.
		g2d.setClip(x1, y2, x2 - x1, y1 - y2);
		if ((axis.position == 2 || axis.position == 0)) {
			// For example, x1=30, x2=330, range 0..10 and location 2.5 give v=30+300*2.5/10=105.
			int v = x1 + (int) ((x2 - x1) * (location - axis.getBegin()) / (axis.getEnd() - axis.getBegin()));
			g2d.drawLine(v, y1, v, y2);
		}
		if ((axis.position == 3 || axis.position == 1)) {
			int v = y1 - (int) ((y1 - y2) * (location - axis.getBegin()) / (axis.getEnd() - axis.getBegin()));
			g2d.drawLine(x1, v, x2, v);
		}
		g2d.setClip(null);
	}

	/** MouseMotionListener ustawiajacy kursor na wykresie (zobacz moveOnPress) */
	private class CursorMouseMotionListener implements MouseMotionListener {
		private Timer timer;
		private MouseEvent mouseEvent;

		CursorMouseMotionListener() {
			super();
			// The one-shot timer fires 100 ms after the first event and reads the latest stored
			// event, so fast motion updates the cursor at most about ten times a second.
			timer = new Timer(100, new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					setCursorXY(mouseEvent.getPoint().x, mouseEvent.getPoint().y);
				}
			});
			timer.setRepeats(false);
		}

		public void mouseDragged(MouseEvent e) {
			mouseEvent = e;
			if (moveOnPress && !timer.isRunning()) {
				timer.start();
			}
		}

		public void mouseMoved(MouseEvent e) {
			mouseEvent = e;
			if (moveOnPress == false && !timer.isRunning()) {
				timer.start();
			}
		}
	}

	/** MouseListener ustawiajacy kursor na wykresie (zobacz moveOnPress) */
	private class CursorMouseListener implements MouseListener {
		public void mousePressed(MouseEvent e) {
			if (moveOnPress) setCursorXY(e.getPoint().x, e.getPoint().y);
		}

		public void mouseReleased(MouseEvent e) {}

		public void mouseEntered(MouseEvent e) {}

		public void mouseExited(MouseEvent e) {}

		public void mouseClicked(MouseEvent e) {}
	}

	/**
	 * Hidden or disabled cursors ignore the mouse, and pixels outside the plot area keep the old
	 * location, which makes setLocation do nothing.
	 */
	private void setCursorXY(int x, int y) {
		float newLocation = location;
		if (visible && enabled) {
			if (axis.position == 2 || axis.position == 0) {
				int x1 = chart.padding[3];
				int x2 = chart.getWidth() - chart.padding[1] - 1;
				if (x >= x1 && x <= x2) {
					// Reverses the painting map: x=180 with x1=30, x2=330 and range 0..10 gives
					// 150*10/300=5.
					newLocation = axis.getBegin() + (x - x1) * (axis.getEnd() - axis.getBegin()) / (x2 - x1);
				}
			}
			if ((axis.position == 3 || axis.position == 1)) {
				int y1 = chart.getHeight() - chart.padding[2] - 1;
				int y2 = chart.padding[0];
				if (y >= y2 && y <= y1) {
					// Screen y grows downward, so the bottom edge y1 maps to begin.
					newLocation = axis.getBegin() + (y1 - y) * (axis.getEnd() - axis.getBegin()) / (y1 - y2);
				}
			}
			setLocation(newLocation);
		}
	}
}
