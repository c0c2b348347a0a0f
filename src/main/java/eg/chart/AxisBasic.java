/*
 * Draws a plain axis along one edge of the plot rectangle that the chart passes to paintOnChart.
 * The constructor sets the full range through setBeginRange and setEndRange, which also reset the
 * zoom and recompute the visible begin and end. It then derives a tick step. Painting squeezes the
 * rectangle onto the edge chosen by position and walks from a start value up to getEnd() in step
 * increments. Along the way it draws the line, tick marks, value labels and a units label.
 */
package eg.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.math.BigDecimal;

/** Zwykła oś */
public class AxisBasic extends AxisType {
	public String units;
	public boolean visibleScale;
	public boolean visibleValues;
	public boolean visibleUnits;
	public boolean syncToBegin;
	public boolean fractionalAllow;

	public AxisBasic(int pPosition, float pBegin, float pEnd, float pStep) {
		super();
		this.position = pPosition;
		setBeginRange(pBegin);
		setEndRange(pEnd);
		step = pStep;
		// A zero step is replaced with the end value, or with the span if end is not positive; for
		// example, 0..50 gives a step of 50, which puts ticks only at 0 and 50.
		if (step == 0) step = getEnd() > 0 ? getEnd() : getEnd() - getBegin();
		if (step == 0) step = 1;
		visibleScale = true;
		visibleValues = true;
		visibleUnits = true;
		syncToBegin = false;
		fractionalAllow = true;
		this.color = Color.BLACK;
	}

	public void paintOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2) {
		int x = 0, y = 0;
		String s = "";
		Graphics2D g2d = (Graphics2D) pGraphics;
		if (!visibleScale && !visibleValues) return;
		g2d.setStroke(new BasicStroke(1));
		boolean fractional;
		int dotPos = 0;
		// Labels get decimals only for a non-whole step: one digit, or two when the step is at
		// most 1 and step*10 is still not whole (0.25 gives 2, 0.5 gives 1).
		if (fractionalAllow && (int) step != step) {
			fractional = true;
			dotPos = 1;
			float value = step * 10;
			if (step <= 1 && (int) value != value) dotPos = 2;
		} else {
			fractional = false;
		}
		// Squeezes the rectangle onto one edge (0 top, 1 right, 2 bottom, 3 left), so the same
		// mapping below serves all four sides.
		if (position == 0) y1 = y2;
		if (position == 2) y2 = y1;
		if (position == 3) x2 = x1;
		if (position == 1) x1 = x2;
		if (visibleScale) g2d.drawLine(x1, y1, x2, y2);
		float value;
		if (syncToBegin) {
			value = getBegin();
		} else {
			// The start is truncated to a multiple of step; begin 3 with step 2 starts at 2, which
			// is skipped below, so the first tick is 4.
			value = (int) (getBegin() / step) * step;
		}
		while (value <= getEnd()) {
			if (!(value < getBegin())) {
				x = x1 + (int) ((value - getBegin()) * (x2 - x1) / (getEnd() - getBegin()));
				y = y1 - (int) ((value - getBegin()) * (y1 - y2) / (getEnd() - getBegin()));
				if (visibleScale) {
					if (position == 0) g2d.drawLine(x, y2 + 3, x, y2);
					if (position == 2) g2d.drawLine(x, y1 - 3, x, y1);
					if (position == 3) g2d.drawLine(x1, y, x1 + 3, y);
					if (position == 1) g2d.drawLine(x2, y, x2 - 3, y);
				}
				if (visibleValues) {
					if (fractional) {
						// Rounding mode 4 is ROUND_HALF_UP, which turns the exact binary expansion
						// of the float into a short label.
						s = new BigDecimal(value).setScale(dotPos, 4).toString();
					} else {
						s = Integer.toString((int) value);
					}
					if (position == 0) {
						y -= 3;
					} else if (position == 2) {
						y += g2d.getFontMetrics().getHeight() - 1;
					} else {
						y += g2d.getFontMetrics().getHeight() / 2 - 3;
					}
					if (position == 3) {
						x -= g2d.getFontMetrics().stringWidth(s) + 4;
					} else if (position == 1) {
						x += 4;
					} else {
						x -= g2d.getFontMetrics().stringWidth(s) / 2;
					}

					g2d.drawString(s, x, y);
				}
			}
			value += step;
		}
		// The units text is placed relative to the x and y left by the last tick label.
		if (visibleValues && visibleUnits && units != null && units.length() > 0) {
			if (position == 0 || position == 2) {
				x += g2d.getFontMetrics().stringWidth(s + " ");
			}
			if (position == 3 || position == 1) {
				y -= g2d.getFontMetrics().getHeight();
			}
			if (position == 3) {
				x = x1 - g2d.getFontMetrics().stringWidth(units) - 3;
			}
			g2d.drawString(units, x, y);
		}
	}
}
