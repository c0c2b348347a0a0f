/*
 * Shows a recorded sequence of 16-bit little-endian intervals as two plots on a shared X axis. The
 * blue plot is a 0/1 square wave that toggles at every interval boundary. The red plot, on its own
 * Y axis, shows each interval's raw value. X is the running sum of intervals in units of 65536
 * counts. The scroll bar picks where the visible window starts, and an external slider picks its
 * width. setData resets both controls to the full length, so setScaleSlider must be called before
 * setData.
 */
package eco2.modules.tap;

import eg.chart.AxisBasic;
import eg.chart.Chart2D;
import eg.chart.PlotBasicLimitX;
import eg.chart.Point;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DiagramTapRec extends JPanel {

  private AxisBasic axisX;
  private AxisBasic axisY;
  private AxisBasic axisYB;
  private PlotBasicLimitX plotA;
  private PlotBasicLimitX plotB;
  private Chart2D chart;
  private JSlider scaleSlider;

  // Variables declaration - do not modify
  private JPanel jPanel1;
  private JScrollBar positionScrollBar;

  // End of variables declaration
  /**
   * Creates new form DiagramTapRec
   */
  public DiagramTapRec() {
    initComponents();

    axisX = new AxisBasic(2, 0, 1000, 100);
    axisY = new AxisBasic(3, -1, 10, 1);
    axisYB = new AxisBasic(1, 0, 65536, 10000);

    plotA = new PlotBasicLimitX(axisX, axisY, Color.BLUE, 2, null);
    plotB = new PlotBasicLimitX(axisX, axisYB, Color.RED, 2, null);

    chart = new Chart2D();
    chart.setBackground(Color.white);
    chart.axis.add(axisX);
    chart.axis.add(axisY);
    chart.axis.add(axisYB);
    chart.plot.add(plotA);
    chart.plot.add(plotB);
    jPanel1.add(chart);

    // The visible X window runs from the scroll bar value across its visible amount, so the slider
    // changes width by changing that amount.
    positionScrollBar.addAdjustmentListener(new AdjustmentListener() {

      public void adjustmentValueChanged(AdjustmentEvent ae) {
        axisX.setBeginScale(positionScrollBar.getValue());
        axisX.setEndScale(positionScrollBar.getValue() + positionScrollBar.getVisibleAmount());
        chart.repaint();
      }
    });
  }

  public void setScaleSlider(JSlider pSlider) {
    if (pSlider != null) {
      scaleSlider = pSlider;
      scaleSlider.setMinimum(1);
      scaleSlider.setMaximum(1000);
      scaleSlider.setValue(1000);

      scaleSlider.addChangeListener(new ChangeListener() {

        //Funkcja wywoływana podczas przesuwania suwaka skali
        public void stateChanged(ChangeEvent ce) {

          // Moves the window back when widening it would run past the end. Example: with maximum
          // 1000, value 800 and width 300, the value becomes 700.
          if (scaleSlider.getValue() + positionScrollBar.getValue() >= positionScrollBar.getMaximum()) {
            positionScrollBar.setValue(positionScrollBar.getMaximum() - scaleSlider.getValue());
          }

          positionScrollBar.setVisibleAmount(scaleSlider.getValue());

        }
      });
    }
  }

  public void setData(byte[] buff) {

    int a;
    int x;
    float px = 0;
    float maxX = 0;
    boolean y = false;

    plotA.point.clear();
    plotB.point.clear();
    // The square wave starts low at the origin, so the first toggle at the first boundary goes
    // from 0 to 1.
    plotA.point.add(new Point(0, 0));

    for (a = 0; a < buff.length / 2; a++) {
      // Example: bytes 0x34, 0x12 give x = 0x1234 = 4660, which moves px forward by about 0.071;
      // an odd trailing byte is ignored.
      x = ((buff[a * 2 + 1] & 0xff) << 8) | (buff[a * 2] & 0xff);
      x &= 0xffff;

      px += x / 65536f;
      
      if(x > maxX) maxX = x;
      
      plotB.point.add(new Point(px, x));

      // Each boundary gets two points at the same px, drawing a vertical edge, and y records which
      // level the wave ended on.
      if (y) {
        plotA.point.add(new Point(px, 1));
        plotA.point.add(new Point(px, 0));
      } else {
        plotA.point.add(new Point(px, 0));
        plotA.point.add(new Point(px, 1));
      }
      y = !y;
    }

    axisYB.setEndRange(maxX);
    axisYB.calcOptimalStepOfRange();

    axisX.setEndRange(px);
    axisX.calcOptimalStepOfRange();

    // The cast truncates, so a recording shorter than one unit sets the maximum of both controls
    // to 0.
    scaleSlider.setMaximum((int) px);
    scaleSlider.setValue((int) px);

    positionScrollBar.setMaximum((int) px);
    positionScrollBar.setVisibleAmount((int) px);
    positionScrollBar.setValue((int) px);

    chart.repaint();
  }

  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    positionScrollBar = new JScrollBar();
    jPanel1 = new JPanel();

    setLayout(new GridBagLayout());

    positionScrollBar.setMaximum(1000);
    positionScrollBar.setOrientation(JScrollBar.HORIZONTAL);
    positionScrollBar.setVisibleAmount(1000);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    add(positionScrollBar, gridBagConstraints);

    jPanel1.setOpaque(false);
    jPanel1.setLayout(new BorderLayout());
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    add(jPanel1, gridBagConstraints);
  }// </editor-fold>//GEN-END:initComponents
}
