/*
 * Draws a plot's points as a polyline, like the basic plot type, but narrows the requested index
 * range to the points that matter for the visible X axis span. The line starts at the last point
 * at or before the axis start and ends at the first point at or after the axis end. This relies on
 * the points being in ascending x order, as insertPointX keeps them. Segments running off the
 * chart are trimmed by the clip.
 */
package eg.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

// -----------------------------------------------------------------------------
public class PlotBasicLimitX extends PlotType {
// -----------------------------------------------------------------------------

    public int width;

// -----------------------------------------------------------------------------
    public PlotBasicLimitX(AxisType pAxisX, AxisType pAxisY, Color pColor, int pWidth, String pName) {
        axisX = pAxisX;
        axisY = pAxisY;
        color = pColor;
        width = pWidth;
        name = pName;
    }

// -----------------------------------------------------------------------------
    @Override
    public void paintIndexRangeOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2, int pIndexBegin, int pIndexEnd) {
        Graphics2D g2d = (Graphics2D) pGraphics;
        int qty, a, i;
        int indexBegin, indexEnd;
        int[] px, py;

        // Returns at once when there are no points.
        if (point.isEmpty()) {
            return;
        }

        if (pIndexBegin < 0) {
            pIndexBegin = 0;
        }
        if (pIndexEnd > point.size() - 1) {
            pIndexEnd = point.size() - 1;
        }

        // e.g. xs 0, 10, 20, 30, 40 with the X axis from 15 to 25 give indexBegin 1 (x = 10) and
        // indexEnd 3 (x = 30), so the line still reaches both edges.
        indexBegin = findBeforBeginAxisX(pIndexBegin);
        indexEnd = findAfterEndAxisX(pIndexEnd);

        qty = indexEnd - indexBegin + 1;

        if (qty > 0) {
            // Cap 1 is round and join 2 is bevel, as BasicStroke numbers them.
            g2d.setStroke(new BasicStroke(width, 1, 2));
            g2d.setClip(x1, y2, x2 - x1, y1 - y2);

            px = new int[qty];
            py = new int[qty];

            i = 0;
            for (a = indexBegin; a <= indexEnd; a++) {
                px[i] = x1 + (int) ((x2 - x1) * (point.get(a).x - axisX.getBegin()) / (axisX.getEnd() - axisX.getBegin()));
                py[i] = y1 - (int) ((y1 - y2) * (point.get(a).y - axisY.getBegin()) / (axisY.getEnd() - axisY.getBegin()));
                i++;
            }

            g2d.drawPolyline(px, py, qty);
            g2d.setClip(null);
        }
    }
// -----------------------------------------------------------------------------
}
////////////////////////////////////////////////////////////////////////////////
// -----------------------------------------------------------------------------
