/*
 * Draws a series of evenly spaced samples as a polyline, where sample a lies at x = a *
 * sampleSpacing and its value is the y. paintOnChart does not map every sample. From the X axis
 * range it derives the index window that covers the visible span, with one spare sample at the
 * start. Only those samples are mapped onto the chart rectangle, under a clip.
 */
package eg.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

////////////////////////////////////////////////////////////////////////////////
// -----------------------------------------------------------------------------
public class PlotSampled extends ChartComponent {
// -----------------------------------------------------------------------------

    public AxisType axisX;
    public AxisType axisY;
    public int width;
    /**
     * Distance along the X axis between consecutive samples, in axis units.
     */
    public float sampleSpacing;
    /**
     * Sample values; a value's index gives its x position.
     */
    public ArrayList<Float> sample;

// -----------------------------------------------------------------------------
    public PlotSampled(AxisType pAxisX, AxisType pAxisY, Color pColor, int pWidth, float pSampleSpacing) {
        axisX = pAxisX;
        axisY = pAxisY;
        color = pColor;
        width = pWidth;
        sampleSpacing = pSampleSpacing;
        sample = new ArrayList<Float>();
    }

// -----------------------------------------------------------------------------
    @Override
    public void paintOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2) {
        Graphics2D g2d = (Graphics2D) pGraphics;
        int indexBegin, indexEnd;
        int qty, a, i;
        int[] px, py;

        // e.g. spacing 0.5 with the X axis from 10 to 20 gives indexBegin 19 (x = 9.5), one sample
        // before the axis start; a negative result is clamped to 0.
        indexBegin = (int) (axisX.getBegin() / sampleSpacing) - 1;
        if (indexBegin < 0) {
            indexBegin = 0;
        }

        // In the same example, 19 + 20 + 1 = 40, i.e. x = 20; the end is clamped to the last
        // sample, and an empty list leaves qty not positive so nothing is drawn.
        indexEnd = indexBegin + (int) ((axisX.getEnd() - axisX.getBegin()) / sampleSpacing) + 1;
        if (indexEnd >= sample.size()) {
            indexEnd = sample.size() - 1;
        }

        qty = indexEnd - indexBegin + 1;

        if (qty > 0) {
            g2d.setStroke(new BasicStroke(width));
            g2d.setClip(x1, y2, x2 - x1, y1 - y2);

            px = new int[qty];
            py = new int[qty];

            i = 0;
            for (a = indexBegin; a <= indexEnd; a++) {
                // The x position comes from the index, not from stored data.
                px[i] = x1 + (int) ((x2 - x1) * (sampleSpacing * (float) a - axisX.getBegin()) / (axisX.getEnd() - axisX.getBegin()));
                py[i] = y1 - (int) ((y1 - y2) * (sample.get(a) - axisY.getBegin()) / (axisY.getEnd() - axisY.getBegin()));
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
