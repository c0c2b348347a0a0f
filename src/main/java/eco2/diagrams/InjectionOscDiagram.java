/*
 * Draws an oscilloscope-style timing chart of injector signals for up to eight cylinders from a
 * 2000-byte sample buffer. The constructor builds the axes, the grids and two step plots per
 * cylinder. It also wires the scroll bar so that its value and visible amount set the time window
 * shown on the X axis. setData reads each buffer half as 1000 samples: the second half becomes the
 * blue gas trace and the first half the red petrol trace. For each cylinder, setBuff turns that
 * cylinder's bit into a square wave plus one filled rectangle per high pulse. setScaleSlider lets
 * an outside slider set the window width, and setLevelVisible limits how many cylinder rows are
 * shown and filled.
 */
package eco2.diagrams;

import eco2.InterfaceVisible;

import eg.chart.AxisBasic;
import eg.chart.Chart2D;
import eg.chart.GridArea;
import eg.chart.GridBasic;
import eg.chart.PlotBasic;
import eg.chart.Point;
import eg.chart.Rectangle;
import eg.plaf.subway.SwayLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class InjectionOscDiagram extends JPanel implements InterfaceVisible
{
  /**
   * Sizes both plot arrays, caps setLevelVisible, and keeps every cylinder mask 1 << n (n = 0..7)
   * within a byte.
   */
  private static final int CYL_QTY = 8;
  private static final Color TEXT_COLOR = SwayLookAndFeel.getPrimaryWindow();
  private static final Color GRID_LINES = SwayLookAndFeel.getChartControlDarker();
  /**
   * Rows currently shown and filled by setData, kept within 1..CYL_QTY by setLevelVisible.
   */
  private int cylNumbers;
  private AxisBasic axisX;
  private AxisBasic axisY;
  private AxisBasic axisNr;
  private GridArea gridHorizontal;
  private GridBasic gridVertical;
  private PlotBasic[] plotPetrol;
  private PlotBasic[] plotGas;
  private Chart2D chart;
  private JSlider scaleSlider;

  /** Creates new form InjectionOscDiagram */
  public InjectionOscDiagram()
  {
    this.initComponents();
    this.cylNumbers = CYL_QTY;
    // 0..200 ms matches the 1000 samples per half at 0.2 ms each that setBuff plots.
    this.axisX = new AxisBasic(2, 0.f, 200.f, 10.f);
    this.axisX.units = "ms";
    this.axisX.color = TEXT_COLOR;

    // One Y unit per cylinder row; this axis is not added to the chart but positions the plots,
    // rectangles and grid bands.
    this.axisY = new AxisBasic(3, 0.f, 8.0f, 1.f);
    // Shifted by half a unit, so the marks of this added axis fall in the middle of each row.
    this.axisNr = new AxisBasic(3, 0.5f, 8.5f, 1.f);
    this.axisNr.visibleScale = false;
    this.axisNr.color = TEXT_COLOR;
    this.axisNr.font = new java.awt.Font("SansSerif", 0, 12);

    // Band colours can be replaced later through setGridFirstColor and setGridSecondColor.
    this.gridHorizontal = new GridArea(this.axisY, new java.awt.Color(0xffffff), new java.awt.Color(0xdddddd));
    this.gridVertical = new GridBasic(this.axisX,0);
    this.gridVertical.color = GRID_LINES;
    this.chart = new Chart2D();
    this.chart.setOpaque(false);
    this.chart.padding[0] = 0;
    this.chart.padding[2] = 20;
    this.chart.padding[3] = 20;
    this.chart.padding[1] = 10;
    this.chart.axis.add(this.axisX);
    this.chart.axis.add(this.axisNr);
    this.chart.grid.add(this.gridHorizontal);
    this.chart.grid.add(this.gridVertical);
    this.plotPetrol = new PlotBasic[CYL_QTY];
    this.plotGas = new PlotBasic[CYL_QTY];

    for(int lCyt=0; lCyt<CYL_QTY; lCyt++)
    {
      this.plotPetrol[lCyt] = new PlotBasic(this.axisX, this.axisY, java.awt.Color.RED, 2, null);
      this.plotGas[lCyt] = new PlotBasic(this.axisX, this.axisY, java.awt.Color.BLUE, 2, null);

      this.chart.plot.add(this.plotGas[lCyt]);
      this.chart.plot.add(this.plotPetrol[lCyt]);
    }

    this.jPanel1.add(this.chart);
    // Shows the window [value, value + visible amount] and picks a finer step as it narrows; the
    // checks run in order, so with a visible amount of 40 the step ends at 2, and with 200 it
    // stays 10.
    this.positionScrollBar.addAdjustmentListener(new AdjustmentListener()
    {
      public void adjustmentValueChanged(AdjustmentEvent ae)
      {
        axisX.setBeginScale(positionScrollBar.getValue());
        axisX.setEndScale(positionScrollBar.getValue()+positionScrollBar.getVisibleAmount());
        axisX.step = 10;
        if(positionScrollBar.getVisibleAmount() < 100) axisX.step = 5;
        if(positionScrollBar.getVisibleAmount() < 50) axisX.step = 2;
        if(positionScrollBar.getVisibleAmount() < 21) axisX.step = 1;
        chart.repaint();
      }
    });
  }

  public void setLevelVisible(int pLevel)
  {
    // Out-of-range input is clamped, so setLevelVisible(12) gives 8 rows, a Y end of 8 and a label
    // axis end of 8.5.
    if(pLevel > this.CYL_QTY )
    {
      pLevel = this.CYL_QTY;
    }
    if(pLevel < 1)
    {
      pLevel = 1;
    }
    this.axisNr.setEndScale(pLevel + 0.5f);
    this.axisY.setEndScale(pLevel);
    // Only affects which rows the next setData call fills; traces already drawn stay.
    this.cylNumbers = pLevel;
    this.chart.repaint();
  }

  public int getLevelVisible()
  {
    return this.cylNumbers;
  }

  public void setScaleSlider(JSlider pSlider)
  {
    // A null slider is ignored; otherwise the window width is limited to 20..200 ms and starts at
    // the full 200.
    if(pSlider!=null)
    {
      this.scaleSlider = pSlider;
      this.scaleSlider.setMinimum(20);
      this.scaleSlider.setMaximum(200);
      this.scaleSlider.setValue(200);
      this.scaleSlider.addChangeListener(new ChangeListener()
      {
        public void stateChanged(ChangeEvent ce)
        {
          // Pulls the position back before widening so value + visible stays within the maximum:
          // with maximum 200, value 150 and slider 80, the sum 230 moves the value to 120.
          if(scaleSlider.getValue()+positionScrollBar.getValue() >= positionScrollBar.getMaximum())
          {
            positionScrollBar.setValue(positionScrollBar.getMaximum()-scaleSlider.getValue());
          }
          positionScrollBar.setVisibleAmount(scaleSlider.getValue());
        }
      });
    }
  }

  public void clear()
  {
    // Empties all CYL_QTY plots, not just the visible ones, together with every pulse rectangle.
    this.chart.misc.clear();

    for(int lCyl=0; lCyl<this.CYL_QTY; lCyl++)
    {
      this.plotPetrol[lCyl].point.clear();
      this.plotGas[lCyl].point.clear();
    }
    this.chart.repaint();
  }

  public void setData(byte[] buff)
  {
    // Any other length is ignored and the previous traces remain.
    if(buff.length != 2000) return;

    // Cleared once here because each setBuff call only appends rectangles.
    this.chart.misc.clear();

    for(int lCyl=0; lCyl<this.cylNumbers; lCyl++)
    {
      this.setBuff(lCyl, true, buff); // gas
      this.setBuff(lCyl, false, buff); // petrol
    }
    this.chart.repaint();
  }

  /**
   * The gas row spans pCylNr+0.1..0.4 and the petrol row pCylNr+0.6..0.9, so both traces share one
   * Y unit without overlapping.
   */
  private void setBuff(int pCylNr, boolean pGasMode, byte[] pBuff)
  {
    byte mask;
    byte lastData;
    float low, high;
    int shift;
    Point point;
    PlotBasic plot;
    Rectangle rect = null;

    // each buffer byte holds one bit per cylinder
    mask = (byte)(1 << pCylNr);
    if(pGasMode)
    {
      low = pCylNr + 0.1f;
      high = pCylNr + 0.4f;
      shift = 1000;
      plot = this.plotGas[pCylNr];
    }
    else
    {
      low = pCylNr + 0.6f;
      high = pCylNr + 0.9f;
      shift = 0;
      plot = this.plotPetrol[pCylNr];
    }
    plot.point.clear();

    // The level at time 0 starts the trace; if it is high, a rectangle opens at (0, high).
    lastData = pBuff[shift];
    if((lastData & mask) == 0)
    {
      plot.point.add(new Point(0, low));
    }
    else
    {
      point = new Point(0, high);
      plot.point.add(point);
      rect = this.createRectangle(pGasMode, point);
    }

    // Sample i sits at i × 0.2 ms; each change adds two points at the same x to draw a vertical
    // edge, so a rise at sample 25 adds (5.0, low) then (5.0, high) and opens a rectangle there.
    for(int lCyt=1; lCyt<1000; lCyt++)
    {
    if((lastData & mask) != (pBuff[lCyt+shift] & mask))
      {
        if((pBuff[lCyt+shift] & mask) == 0)
        {
          point = new Point(lCyt * 0.2f, low);
          plot.point.add(new Point(lCyt * 0.2f, high));
          plot.point.add(point);
          // Setting the lower-right corner closes the pulse opened at its upper-left, and only
          // then is the rectangle handed to the chart.
          rect.pointB = point; // nowa dolna granica
          this.chart.misc.add(rect);
        }
        else
        {
          point = new Point(lCyt * 0.2f, high);
          plot.point.add(new Point(lCyt * 0.2f, low));
          plot.point.add(point);
          rect = this.createRectangle(pGasMode, point);
        }
      }
      lastData = pBuff[lCyt+shift];
    }

    // Ends the trace at 200 ms; a pulse still high at the last sample is closed at the right edge.
    if((lastData & mask) == 0)
    {
      plot.point.add(new Point(1000 * 0.2f, low));
    }
    else
    {
        plot.point.add(new Point(1000 * 0.2f, high));
        rect.pointB = new Point(1000 * 0.2f, low);
        this.chart.misc.add(rect);
    }
  }

  /**
   * Copies the start coordinates into the rectangle's own pointA instead of keeping pPoint; the
   * caller sets pointB when the pulse ends.
   */
  private Rectangle createRectangle(boolean pGasMode, Point pPoint)
  {
    Rectangle retVal = new Rectangle(this.axisX, this.axisY);

    if(pGasMode)
    {
      retVal.color = java.awt.Color.BLUE;
      retVal.secoundColor = java.awt.Color.BLUE;
    }
    else
    {
      retVal.color = java.awt.Color.RED;
      retVal.secoundColor = java.awt.Color.RED;
    }
    retVal.gradientStart = 0;
    retVal.colorTransparent = 200;
    retVal.secoundColorTransparent = 0;
    retVal.pointA.x = pPoint.x;
    retVal.pointA.y = pPoint.y;
    return retVal;
  }

  public void setGridFirstColor(Color c)
  {
    this.gridHorizontal.firstColor = c;
  }
  public void setGridSecondColor(Color c)
  {
    this.gridHorizontal.secondColor = c;
  }

  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
  private void initComponents()
  {
    java.awt.GridBagConstraints gridBagConstraints;

    positionScrollBar = new javax.swing.JScrollBar();
    jPanel1 = new javax.swing.JPanel();

    // The chart panel sits in row 1 and takes all extra space; the scroll bar sits below it in row
    // 2.
    setLayout(new java.awt.GridBagLayout());

    // The range 0..200 matches the X axis, and a visible amount of 200 initially shows the whole
    // window.
    positionScrollBar.setMaximum(200);
    positionScrollBar.setOrientation(javax.swing.JScrollBar.HORIZONTAL);
    positionScrollBar.setVisibleAmount(200);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    add(positionScrollBar, gridBagConstraints);

    jPanel1.setOpaque(false);
    jPanel1.setLayout(new java.awt.BorderLayout());
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    add(jPanel1, gridBagConstraints);

  }
  // </editor-fold>//GEN-END:initComponents


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JPanel jPanel1;
  private javax.swing.JScrollBar positionScrollBar;
  // End of variables declaration//GEN-END:variables

}
