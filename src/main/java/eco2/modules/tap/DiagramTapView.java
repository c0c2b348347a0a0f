/*
 * Draws one cycle of a switching pattern over 0 to 360 degrees. Each 16-bit little-endian value in
 * the data is the length of one segment in units of 1/65536 of a turn, and segments alternate
 * between levels 0 and 1. pAnalog chooses whether the first segment is high. The plot is grey
 * while disabled and blue when enabled. The grid shades alternate areas along X and draws lines
 * every 12 degrees.
 */
package eco2.modules.tap;

import eg.chart.AxisBasic;
import eg.chart.Chart2D;
import eg.chart.GridArea;
import eg.chart.GridBasic;
import eg.chart.PlotBasic;
import eg.chart.Point;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

public class DiagramTapView extends JPanel {

  private boolean plotEnabled = false;
  private Chart2D chart;
  private AxisBasic axisX;
  private AxisBasic axisY;
  private GridArea gridArea;
  private PlotBasic plot;

  /**
   * Creates new form diagramTapView
   */
  public DiagramTapView() {
    initComponents();

    chart = new Chart2D();
    chart.setOpaque(false);
    chart.padding[0] = 0;
    chart.padding[3] = 10;
    chart.padding[1] = 30;

    axisX = new AxisBasic(2, 0, 360, 60);
    axisX.units = "[']";
    axisY = new AxisBasic(3, -0.3f, 1.3f, 1);
    axisY.visible = false;
    chart.axis.add(axisX);
    chart.axis.add(axisY);

    gridArea = new GridArea(axisX);
    gridArea.firstColor = Color.WHITE;
    gridArea.secondColor = new Color(0xdddddd);
    chart.grid.add(gridArea);
    chart.grid.add(new GridBasic(new AxisBasic(2, 0, 360, 12), 0));

    plot = new PlotBasic(axisX, axisY, Color.GRAY, 2, "");
    chart.plot.add(plot);

    add(chart);
  }

  public void setData(boolean pAnalog, int pQty, byte[] pData) {
    int a;
    plot.point.clear();

    // Each segment needs a start and an end point at the same level, so there are two points per
    // value.
    float dataX[] = new float[pQty * 2];
    float dataY[] = new float[pQty * 2];
    int s = 0;
    int v;
    for (a = 0; a < pQty; a++) {
      // Example: a first value of 16384 makes the first segment run from 0 to 90 degrees.
      dataX[a * 2] = (s * 360) / 65536f;
      v = ((pData[a * 2 + 1] & 0xff) << 8) | (pData[a * 2] & 0xff);
      v &= 0xffff;
      s += v;
      dataX[a * 2 + 1] = (s * 360) / 65536f;

      // pAnalog makes even-numbered segments high; otherwise odd-numbered segments are high.
      if (pAnalog) {
        if (a % 2 == 0) {
          dataY[a * 2 + 1] = 1;
          dataY[a * 2] = 1;
        } else {
          dataY[a * 2 + 1] = 0;
          dataY[a * 2] = 0;
        }
      } else {
        if (a % 2 == 0) {
          dataY[a * 2 + 1] = 0;
          dataY[a * 2] = 0;
        } else {
          dataY[a * 2 + 1] = 1;
          dataY[a * 2] = 1;
        }
      }
    }

    for (a = 0; a < pQty * 2; a++) {
      plot.point.add(new Point(dataX[a], dataY[a]));
    }
    chart.repaint();
  }

  /**
   * Only the colour changes; the points stay as they are.
   */
  public void setPlotEnabled(boolean pState) {
    plotEnabled = pState;
    if (plotEnabled) {
      plot.color = Color.BLUE;
    } else {
      plot.color = Color.GRAY;
    }
    chart.repaint();
  }

  public boolean isPlotEnabled() {
    return plotEnabled;
  }

  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    setLayout(new BorderLayout());
  }// </editor-fold>//GEN-END:initComponents
}
