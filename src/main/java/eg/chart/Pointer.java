/*
 * Draws a crosshair marker at a point given in data coordinates, with a label showing its rounded
 * values. The position comes from the setters. With a plot attached, it can also come from linear
 * interpolation of that plot at a chosen x. paintOnChart maps the point to pixels and clamps it
 * into the chart rectangle. It then draws a full-width line, a full-height line, the marker and
 * finally the label beside it.
 */
package eg.chart;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.math.BigDecimal;

// -----------------------------------------------------------------------------
public class Pointer extends ChartComponent {
// -----------------------------------------------------------------------------

    private float pointX, pointY;
    /**
     * Line styles for lineType, with the same dash patterns the plot line type uses; NONE draws no
     * crosshair lines.
     */
    public static final int NONE = 0;
    public static final int DOT = 1;
    public static final int DASH = 2;
    public static final int LINE = 3;
    /**
     * Value of size that draws a ring with a centre dot instead of a plain dot.
     */
    public static final int DOUBLE_POINT = -1;
    public PlotType plot;
    public AxisType axisX;
    public AxisType axisY;
    public int lineType;
    public int size;
    public boolean valueVisible;
    /**
     * Decimal places shown for x and y in the label.
     */
    public int valueRoundX, valueRoundY;

// -----------------------------------------------------------------------------
    public Pointer(PlotType pPlot, int pSize, int pLineType) {
        plot = pPlot;
        // Takes the axes from the plot, so pPlot must not be null.
        axisX = plot.axisX;
        axisY = plot.axisY;
        size = pSize;
        lineType = pLineType;
        valueVisible = true;
        valueRoundX = 1;
        valueRoundY = 1;
        pointX = 0;
        pointY = 0;
        secoundColor = color;
    }

// -----------------------------------------------------------------------------
    public Pointer(AxisType pAxisX, AxisType pAxisY, int pSize, int pLineType) {
        // Without a plot, setPointerXY(float) returns at once, so the position comes only from the
        // setters that take the values directly.
        axisX = pAxisX;
        axisY = pAxisY;
        size = pSize;
        lineType = pLineType;
        valueVisible = true;
        valueRoundX = 1;
        valueRoundY = 1;
        pointX = 0;
        pointY = 0;
    }

// -----------------------------------------------------------------------------
    @Override
    public void paintOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2) {
        Graphics2D g2d = (Graphics2D) pGraphics;
        int x, y, si = 0;
        String s;

        if (lineType == DOT) {
            g2d.setStroke(new BasicStroke(1, 1, 2, 1, new float[]{1, 3}, 0));
        }
        if (lineType == DASH) {
            g2d.setStroke(new BasicStroke(1, 1, 2, 1, new float[]{4, 4}, 0));
        }
        if (lineType == LINE) {
            g2d.setStroke(new BasicStroke(1));
        }

        // e.g. pointX 50 on an X axis from 0 to 100 over pixels 0 to 400 gives 200; values past
        // the axis are clamped so the pointer sits on the chart edge.
        x = x1 + (int) ((pointX - axisX.getBegin()) * (x2 - x1) / (axisX.getEnd() - axisX.getBegin()));
        if (x > x2) {
            x = x2;
        }
        if (x < x1) {
            x = x1;
        }
        y = y1 - (int) ((pointY - axisY.getBegin()) * (y1 - y2) / (axisY.getEnd() - axisY.getBegin()));
        if (y > y1) {
            y = y1;
        }
        if (y < y2) {
            y = y2;
        }

        // The lines use whatever colour the graphics has on entry; the marker then uses
        // secoundColor and the label uses color.
        if (lineType != NONE) {
            g2d.drawLine(x, y1, x, y2);
            g2d.drawLine(x1, y, x2, y);
        }

        g2d.setColor(this.secoundColor);

        // si keeps the marker's diameter so the label can be placed clear of it.
        if (size > 0) {
            si = size;
            g2d.fillOval(x - size / 2, y - size / 2, size, size);
        }
        if (size == DOUBLE_POINT) {
            // Draws a 19-pixel ring with a 4-pixel stroke plus a 9-pixel filled centre.
            si = 19;
            g2d.setStroke(new BasicStroke(4));
            g2d.drawOval(x - si / 2, y - si / 2, si, si);
            g2d.fillOval(x - 4, y - 4, 9, 9);
        }

        g2d.setColor(color);

        if (valueVisible) {
            // The float's BigDecimal value is rounded half up to valueRoundX places, e.g. 2.25
            // with one place shows 2.3, and the label reads "(x; y)".
            s = "(" + new BigDecimal(pointX).setScale(valueRoundX, BigDecimal.ROUND_HALF_UP).toString();
            s += "; " + new BigDecimal(pointY).setScale(valueRoundY, BigDecimal.ROUND_HALF_UP).toString() + ")";

            // The label sits 2 pixels above the point, or one font height lower when it would
            // cross the top edge y2.
            if (y - g2d.getFontMetrics().getHeight() < y2) {
                y += g2d.getFontMetrics().getHeight();
            } else {
                y -= 2;
            }
            // The label goes right of the marker unless it would pass x2; then it goes to the
            // left.
            if ((x + 2 + si / 2 + g2d.getFontMetrics().stringWidth(s)) > x2) {
                x = x - 2 - si / 2 - g2d.getFontMetrics().stringWidth(s);
            } else {
                x = x + 2 + si / 2;
            }

            g2d.drawString(s, x, y);
        }
    }

// -----------------------------------------------------------------------------
    public void setPointerXY(float pX, float pY) {
        pointX = pX;
        pointY = pY;
    }

// -----------------------------------------------------------------------------
    public void setPointerXY(float pX) {
        float yRange, xRatio, xRange;
        int a, iMin = 0, iMax;

        // Uses the same interpolation as getY of the plot: with fewer than two points both
        // coordinates stay untouched; otherwise pointX is set and pointY is read from the segment
        // around it, or from the extended end segment when pX lies outside the points.
        if (plot == null) {
            return;
        }
        if (plot.point.size() <= 1) {
            return;
        }

        iMax = plot.point.size() - 1;
        pointX = pX;
        for (a = 0; a < plot.point.size(); a++) {
            if (pointX >= plot.point.get(a).x) {
                iMin = a;
            }
            if (pointX < plot.point.get(plot.point.size() - 1 - a).x) {
                iMax = plot.point.size() - 1 - a;
            }
        }

        if (iMax == 0) {
            iMax = 1;
        }
        if (iMin == plot.point.size() - 1) {
            iMin = plot.point.size() - 2;
        }

        yRange = plot.point.get(iMax).y - plot.point.get(iMin).y;
        xRange = plot.point.get(iMax).x - plot.point.get(iMin).x;

        xRatio = (pointX - plot.point.get(iMin).x) / xRange;

        pointY = plot.point.get(iMin).y + xRatio * yRange;
    }

// -----------------------------------------------------------------------------
    public void setPointerX(float pX) {
        pointX = pX;
    }

// -----------------------------------------------------------------------------
    public void setPointerY(float pY) {
        pointY = pY;
    }

// -----------------------------------------------------------------------------
}
////////////////////////////////////////////////////////////////////////////////
// -----------------------------------------------------------------------------
