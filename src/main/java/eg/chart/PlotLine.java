/*
 * Draws a plot as a polyline with a selectable dash style and optional round markers at each
 * point. The style constant picks the stroke first, and the clip is set to the chart rectangle.
 * Each point is then mapped to pixels and gets its marker during the loop. Last, the line is drawn
 * over the markers.
 */
package eg.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

////////////////////////////////////////////////////////////////////////////////
// -----------------------------------------------------------------------------
public class PlotLine extends PlotType {
// -----------------------------------------------------------------------------

    public static final int NONE = 0;
    /**
     * Line styles for type: NONE draws markers only, DOT and DASH give dashed strokes, and LINE is
     * solid.
     */
    public static final int DOT = 1;
    public static final int DASH = 2;
    public static final int LINE = 3;

    public int width;
    public int type;
    /**
     * Marker diameter in pixels; zero or less draws no markers.
     */
    public int pointsSize;

// -----------------------------------------------------------------------------
    public PlotLine(AxisType pAxisX, AxisType pAxisY, Color pColor, int pWidth, int pPointsSize, int pType) {
        axisX = pAxisX;
        axisY = pAxisY;
        color = pColor;
        width = pWidth;
        pointsSize = pPointsSize;
        type = pType;
    }

// -----------------------------------------------------------------------------
    @Override
    public void paintIndexRangeOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2, int pIndexBegin, int pIndexEnd) {
        Graphics2D g2d = (Graphics2D) pGraphics;
        int qty, a, i;
        int[] px, py;

        // An empty list or a reversed range leaves qty not positive, so nothing is drawn.
        if (pIndexBegin < 0) {
            pIndexBegin = 0;
        }
        if (pIndexEnd > point.size() - 1) {
            pIndexEnd = point.size() - 1;
        }
        qty = pIndexEnd - pIndexBegin + 1;

        if (qty > 0) {
            // A type outside the four constants keeps the graphics' current stroke, yet the line
            // is still drawn, since only NONE skips it.
            if (type == DOT) {
                // Dash arrays are on/off lengths in pixels: 1 on and 3 off for dots, 4 on and 4
                // off for dashes; round cap, bevel join, miter limit 1, phase 0.
                g2d.setStroke(new BasicStroke(width, 1, 2, 1, new float[]{1, 3}, 0));
            }
            if (type == DASH) {
                g2d.setStroke(new BasicStroke(width, 1, 2, 1, new float[]{4, 4}, 0));
            }
            if (type == LINE) {
                g2d.setStroke(new BasicStroke(width));
            }

            g2d.setClip(x1, y2, x2 - x1, y1 - y2);

            px = new int[qty];
            py = new int[qty];

            i = 0;
            for (a = pIndexBegin; a <= pIndexEnd; a++) {
                px[i] = x1 + (int) ((x2 - x1) * (point.get(a).x - axisX.getBegin()) / (axisX.getEnd() - axisX.getBegin()));
                py[i] = y1 - (int) ((y1 - y2) * (point.get(a).y - axisY.getBegin()) / (axisY.getEnd() - axisY.getBegin()));

                if (pointsSize > 0) {
                    // Centres the marker on the point; e.g. pointsSize 6 puts its corner 3 pixels
                    // up and left, and size 5 uses 2 by integer division.
                    g2d.fillOval(px[i] - pointsSize / 2, py[i] - pointsSize / 2, pointsSize, pointsSize);
                }
                i++;
            }

            // Drawn after the loop, so the line lies over the markers.
            if (type != NONE) {
                g2d.drawPolyline(px, py, qty);
            }
            g2d.setClip(null);
        }
    }
// -----------------------------------------------------------------------------
}
////////////////////////////////////////////////////////////////////////////////
// -----------------------------------------------------------------------------
