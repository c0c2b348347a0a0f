/*
 * Fills a band of constant half-height around a plot's line. paintOnChart takes the plot's points
 * from the last one at or before the X axis start to the first one at or past its end. It offsets
 * each point up and down by the band half-height. It then closes one polygon that runs along the
 * upper edge and back along the lower edge, clipped to the chart rectangle.
 */
package eg.chart;

import java.awt.Graphics;
import java.awt.Graphics2D;

// -----------------------------------------------------------------------------
public class PlotAureole extends ChartComponent {
// -----------------------------------------------------------------------------

    private PlotType plot;
    /**
     * Half-height of the band in Y-axis data units, not pixels.
     */
    public float width;

// -----------------------------------------------------------------------------
    public PlotAureole(PlotType pPlot, float pWidth
) {
        plot = pPlot;
        width = pWidth;
    }

// -----------------------------------------------------------------------------
    @Override
    public void paintOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2) {
        Graphics2D g2d;
        int qty, a, y, w;
        int[] px, py;
        int beginA, endA, i;

        if (plot == null) {
            return;
        }
        if (plot.point.isEmpty()) {
            return;
        }

        g2d = (Graphics2D) pGraphics;

        // Reaching out to the neighbouring points beyond the visible X range lets the band touch
        // both chart edges; the clip trims the overhang.
        beginA = plot.findBeforBeginAxisX(0);
        endA = plot.findAfterEndAxisX(plot.point.size() - 1);

        // Two vertices per point: one on the upper edge and one on the lower edge.
        qty = (endA - beginA + 1) * 2;
        if (qty > 0) {
            px = new int[qty];
            py = new int[qty];

            // Converts width to pixels with the Y scale; e.g. a 200-pixel tall area, a Y axis from
            // 0 to 10 and width 0.5 give w = 10.
            w = (int) (((float) (y1 - y2) * width) / (plot.axisY.getEnd() - plot.axisY.getBegin()));

            i = 0;

            for (a = beginA; a <= endA; a++) {
                y = y1 - (int) ((float) (y1 - y2) * (plot.point.get(a).y - plot.axisY.getBegin()) / (plot.axisY.getEnd() - plot.axisY.getBegin()));
                px[i] = x1 + (int) ((float) (x2 - x1) * (plot.point.get(a).x - plot.axisX.getBegin()) / (plot.axisX.getEnd() - plot.axisX.getBegin()));
                py[i] = y - w;

                // Lower-edge vertices fill the arrays from the end, so reading them in order
                // traces the upper edge left to right and then the lower edge back; e.g. 3 points
                // put the upper edge at 0, 1, 2 and the lower at 5, 4, 3.
                px[px.length - i - 1] = px[i];
                py[py.length - i - 1] = y + w;

                i++;
            }

            g2d.setClip(x1, y2, x2 - x1, y1 - y2);
            g2d.fillPolygon(px, py, qty);
            g2d.setClip(null);
        }
    }
// -----------------------------------------------------------------------------
}
////////////////////////////////////////////////////////////////////////////////
// -----------------------------------------------------------------------------
