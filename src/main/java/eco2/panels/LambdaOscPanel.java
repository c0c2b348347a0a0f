/*
 * Shows two lambda signals as numeric readouts and as two traces on a scrolling strip chart,
 * implementing InterfaceLambda. Callers push values with setLambda1/setLambda2, which store each
 * value and update its label. They then call oscLambda1/oscLambda2, which, only while runState is
 * nonzero, turn the stored value into a point scaled 0..100 between lean and rich, placed at the
 * time elapsed since timeStamp. Both channels share time and timeStamp, and each new point slides
 * the X axis window. Each trace takes its color from its value label through a property listener,
 * so recoloring the label recolors the line.
 */
package eco2.panels;

import eco2.InterfaceLambda;

import eg.chart.AxisBasic;
import eg.chart.Chart2D;
import eg.chart.PlotBasicLimitX;
import eg.chart.Point;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

/**
 * Lambda 2 channel oscilloscope panel.
 */

public class LambdaOscPanel extends JPanel implements InterfaceLambda
{
  // used parameters
  private int           lambda1;               // lambda 1 signal value
  private int           lambda2;               // lambda 2 signal value
  private int           lean;                  // lean limit value
  private int           rich;                  // rich limit value
  /**
   * Held in milliseconds; setOscTimeRange takes seconds and multiplies by 1000.
   */
  private int           timeRange;             // X time axis range
  /**
   * Milliseconds from timeStamp to the latest sample of either channel; recalcScaleAxis uses it to
   * place the X axis window.
   */
  private int           time;                  // oscillioscope's timer (common for both channels)
  private long          timeStamp;             // oscillioscope's time stamp (common for both channels)
  private int           oscHeight;             // display size
  private int           oscWidth;              // display size
  /**
   * Zero means stopped; a nonzero value lets oscLambda1 and oscLambda2 add points, and a change
   * from zero to nonzero restarts the traces in setRunState.
   */
  private int           runState;

  private Chart2D       chart;                 // eg.chart.Chart2D
  private AxisBasic     axisX;                 // X time axis
  private AxisBasic     axisY;                 // Y scale axis
  private PlotBasicLimitX plotLambda1;         // lambda 1
  private PlotBasicLimitX plotLambda2;         // lambda 2

  /**
   * Class constructor
   */
  public LambdaOscPanel()
  {
    // initialize visual components
    initComponents();
    
    // initialize parameters
    lambda2        = 0;
    lambda1        = 0;
    lean           = 0;
    rich           = 100;
    oscHeight      = 30;
    oscWidth       = 50;
    runState       = 0;
    time           = 0;
    timeRange      = 10000;                    // 10.0 [sec]
    timeStamp      = System.currentTimeMillis();

    // setup oscilloscope's axis and plot
    axisX = new AxisBasic(2, 0, this.timeRange, 1000);
    // The Y axis spans 0..100, the same range the oscLambda methods scale each sample into.
    axisY = new AxisBasic(3, 0, 100, 10);
    // Trace colors are read from the value labels, which exist only because initComponents ran
    // first; the property listeners below keep them in step afterwards.
    plotLambda1 = new PlotBasicLimitX(this.axisX, this.axisY, this.lambda1Value.getForeground(), 2, null);
    plotLambda2 = new PlotBasicLimitX(this.axisX, this.axisY, this.lambda2Value.getForeground(), 2, null);
    // setup chart
    chart              = new Chart2D();
    chart.setMinimumSize(new Dimension(oscWidth, oscHeight));
    chart.setPreferredSize(new Dimension(oscWidth, oscHeight));
    chart.setBackground(Color.white);
    chart.padding[0]   = 0;
    chart.padding[2]   = 0;
    chart.padding[3]   = 2;
    chart.padding[1]   = 2;
    // Only the X axis is registered with the chart; the Y axis reaches it through the two plots.
    chart.axis.add(this.axisX);
    chart.plot.add(this.plotLambda1);
    chart.plot.add(this.plotLambda2);
    // display chart
    this.oscPanel.add(chart);
    
    // add listeners for lambda value label color change (foreground)
    this.lambda1Value.addPropertyChangeListener(new PropertyChangeListener()
          {
            // Runs on every property change of the label, not just foreground changes, so the RGB
            // comparison filters out unrelated events such as text updates and avoids needless
            // repaints.
            public void propertyChange(PropertyChangeEvent pce)
            {
              if (plotLambda1.color.getRGB() != lambda1Value.getForeground().getRGB())
              {
                plotLambda1.color = lambda1Value.getForeground();
                chart.repaint();
              }
            }
          });
	// Same color sync for the lambda 2 label and trace.
	this.lambda2Value.addPropertyChangeListener(new PropertyChangeListener()
          {
            public void propertyChange(PropertyChangeEvent pce)
            {
              if (plotLambda2.color.getRGB() != lambda2Value.getForeground().getRGB())
              {
                plotLambda2.color = lambda2Value.getForeground();
                chart.repaint();
              }
            }
          });	
  }
  
  /**
   * Interface implementation: set Lambda 1 value
   */
  public void setLambda1(int pVoltage)
  {
    lambda1 = pVoltage;
    // The value is in hundredths and is shown with two decimals: 145 becomes "1.45" and 7 becomes
    // "0.07".
    lambda1Value.setText(String.format("%d.%02d", pVoltage /100, pVoltage %100));
  }

  public int getLambda1()
  {
    return lambda1;
  }

  /**
   * Interface implementation: set Lambda 2 value.
   */
  public void setLambda2(int pVoltage)
  {
    lambda2 = pVoltage;
    lambda2Value.setText(String.format("%d.%02d", pVoltage /100, pVoltage %100));
  }

  public int getLambda2()
  {
    return lambda2;
  }

  /**
   * Interface implementation: used to add to lambda 1 channel new value to oscilloscope
   */
  public void oscLambda1(int pVoltage, long pTimeStamp)
  {
    // Samples are ignored while stopped. The plotted y comes from lambda1 as last set by
    // setLambda1, so setLambda1 must come before this call for a new reading to appear.
    if (runState != 0)
    {
      // Elapsed milliseconds since the run started; the int cast holds spans up to about 24.8
      // days. time is shared, so this also moves the window for the other channel.
      time = (int)(pTimeStamp - timeStamp);
      // Scales into 0..100 between lean and rich, flipping direction when lean is above rich. With
      // lean 0, rich 100 and lambda1 45 the result is 45; with lean 90, rich 10 and lambda1 30 it
      // is (90-30)*100/80 = 75. Values outside the limits land outside 0..100, and equal limits
      // make the divisor zero, which throws ArithmeticException.
      if (rich > lean)
        this.plotLambda1.point.add(new Point(time, (lambda1-lean)*100/(rich-lean)));
      else
        this.plotLambda1.point.add(new Point(time, (lean-lambda1)*100/(lean-rich)));
      // Drops points older than twice the visible range: with timeRange 10000 and time 25000,
      // points before 5000 go. The point just added has x equal to time, so with a positive range
      // the list is never empty at get(0).
      while (this.plotLambda1.point.get(0).x < time-(timeRange*2))
        this.plotLambda1.point.remove(0);
      // Slides the X axis window to the new time and repaints.
      recalcScaleAxis();
    }
  }

  /**
   * Interface implementation: used to add to lambda 2 channel new value to oscilloscope
   */
  public void oscLambda2(int pVoltage, long pTimeStamp)
  {
    // The lambda 2 trace is drawn only while the panel holding the lambda 2 readout is visible;
    // this check runs on every call, even when stopped.
    plotLambda2.visible = jPanel2.isVisible();
 	  // The rest mirrors oscLambda1, using lambda2 and plotLambda2.
 	  if (runState != 0)
      {
    	  time = (int)(pTimeStamp - timeStamp);
        if (rich > lean)
          this.plotLambda2.point.add(new Point(time, (lambda2-lean)*100/(rich-lean)));
        else
          this.plotLambda2.point.add(new Point(time, (lean-lambda2)*100/(lean-rich)));
        while (this.plotLambda2.point.get(0).x < time-(timeRange*2))
          this.plotLambda2.point.remove(0);
        recalcScaleAxis();
      }
  }

  /**
   * Interface implementation: set lean parameter.
   */
  public void setLean(int pVoltage)
  {
    // Only samples scaled after this use the new limit; points already plotted keep their earlier
    // scaling, and the Y axis stays at 0..100.
    lean = pVoltage;
  }
  
  public int getLean()
  {
    return lean;
  }
  
  /**
   * Interface implementation: set rich parameter.
   */
  public void setRich(int pVoltage)
  {
    rich = pVoltage;
  }
  
  public int getRich()
  {
    return rich;
  }

  /**
   * Interface implementation: notify this panel about run state changes.
   */
  public void setRunState(int pState)
  {
    // reset time stamp value
    if ((pState != 0) && (runState == 0))
    {
      // Only a change from zero to nonzero restarts: time and the timestamp are rebased to now and
      // both traces are cleared. Moving from one nonzero state to another keeps the traces, and
      // stopping leaves them on screen.
      time = 0;
      timeStamp = System.currentTimeMillis();
      this.plotLambda1.point.clear();
      this.plotLambda2.point.clear();
    }
    runState = pState;
  }

  public int getRunState()
  {
    return runState;
  }

  /**
   * Set chart height.
   */
  public void setOscHeight(int pHeight)
  {
    oscHeight = pHeight;
    // Minimum and preferred size are both set, so the layout gives the chart this height together
    // with the current width.
    chart.setMinimumSize(new Dimension(oscWidth, oscHeight));
    chart.setPreferredSize(new Dimension(oscWidth, oscHeight));
  }
  
  /**
   * Get chart height.
   */
  public int getOscHeight()
  {
    return oscHeight;
  }

  /**
   * Set chart width.
   */
  public void setOscWidth(int pWidth)
  {
    oscWidth = pWidth;
    chart.setMinimumSize(new Dimension(oscWidth, oscHeight));
    chart.setPreferredSize(new Dimension(oscWidth, oscHeight));
  }

  /**
   * Get chart width
   */
  public int getOscWidth()
  {
    return oscWidth;
  }

  /**
   * Set oscilloscope's X time axis range.
   */
  public void setOscTimeRange(int pTimeRange)
  {
    // Seconds in, milliseconds stored: 5 becomes 5000. The axis is refit at once using the current
    // time.
    timeRange = pTimeRange *1000;
    recalcScaleAxis();
  }

  /**
   * Get oscilloscope's X time axis range.
   */
  public int getOscTimeRange()
  {
    // Divides back to whole seconds, so a range set in seconds reads back unchanged.
    return timeRange /1000;
  }

  /**
   * Calculate and re-set oscilloscope's X axis range.
   */
  private void recalcScaleAxis()
  {
    // Until a full range has elapsed, the axis stays at 0..timeRange; after that it slides so that
    // it ends at time. With timeRange 10000, time 4000 shows 0..10000 and time 13000 shows
    // 3000..13000.
    if (time < timeRange)
    {
      axisX.setBeginRange(0);
      axisX.setEndRange(timeRange);
    }
    else
    {
      axisX.setBeginRange(time-timeRange);
      axisX.setEndRange(time);
    }
    chart.repaint();
  }

  /**
   * Lambda 1 displayed value color setup.
   */
  public void setColorLambda1(Color pColor)
  {
    // The property listener in the constructor sees this change and recolors the lambda 1 trace as
    // well.
    this.lambda1Value.setForeground(pColor);
  }

  /**
   * Lambda 1 displayed value color.
   */
  public Color getColorLambda1()
  {
    return lambda1Value.getForeground();
  }

  /**
   * Lambda 2 displayed value color setup.
   */
  public void setColorLambda2(Color pColor)
  {
    // The constructor's listener carries this color to the lambda 2 trace.
    this.lambda2Value.setForeground(pColor);
	}

  /**
   * Lambda 2 displayed value color.
   */
  public Color getColorLambda2()
  {
    return lambda2Value.getForeground();
  }

  /**
   * Lambda values displayed font setup.
   */
  public void setFontLambda(Font pFont)
  {
    lambda1Value.setFont(pFont);
    lambda2Value.setFont(pFont);
  }

  /**
   * Lambda values displayed font.
   */
  public Font getFontLambda()
  {
    // Reads only the first label; setFontLambda keeps both the same.
    return lambda1Value.getFont();
  }

	public JPanel getLambda2Component() {
		// This panel holds the lambda 2 checkbox and readout; its visibility also decides whether
		// oscLambda2 draws the lambda 2 trace.
		return this.jPanel2;
	}

	public Component getLambdaComponent() {
		// The panel itself is the component to place in a layout.
		return this;
	}
  
  // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
  private void initComponents()
  {
    java.awt.GridBagConstraints gridBagConstraints;

    oscPanel = new javax.swing.JPanel();
    lambdaLeanLabel = new javax.swing.JLabel();
    lambdaRichLabel = new javax.swing.JLabel();
    jPanel1 = new javax.swing.JPanel();
    lambda1CheckBox = new javax.swing.JCheckBox();
    lambda1Value = new javax.swing.JLabel();
    jPanel2 = new javax.swing.JPanel();
    lambda2CheckBox = new javax.swing.JCheckBox();
    lambda2Value = new javax.swing.JLabel();

    // Rows from top: jPanel1 with channel 1 at row 0, jPanel2 with channel 2 at row 1, and the
    // chart area oscPanel at row 2.
    setLayout(new java.awt.GridBagLayout());

    oscPanel.setBackground(new java.awt.Color(255, 255, 255));
    // BorderLayout puts the Rich label above and the Lean label below. The constructor later adds
    // the chart with no constraint, which BorderLayout places in the center between them.
    oscPanel.setLayout(new java.awt.BorderLayout());

    lambdaLeanLabel.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
    lambdaLeanLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    lambdaLeanLabel.setText("Lean");
    lambdaLeanLabel.setName("rLambdaLeanLabel");
    oscPanel.add(lambdaLeanLabel, java.awt.BorderLayout.PAGE_END);

    lambdaRichLabel.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
    lambdaRichLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    lambdaRichLabel.setText("Rich");
    lambdaRichLabel.setName("rLambdaRichLabel");
    oscPanel.add(lambdaRichLabel, java.awt.BorderLayout.PAGE_START);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    add(oscPanel, gridBagConstraints);

    jPanel1.setOpaque(false);
    jPanel1.setLayout(new java.awt.GridBagLayout());

    lambda1CheckBox.setText("Lambda 1 [V]");
    lambda1CheckBox.setContentAreaFilled(false);
    lambda1CheckBox.setFocusable(false);
    lambda1CheckBox.setName("oscLambda1CheckBox");
    gridBagConstraints = new java.awt.GridBagConstraints();
    // The checkbox and the value label share cell 0,0. The checkbox fills the width from the
    // start, the value is anchored to the end, and the 60 pixel right inset keeps the checkbox
    // short of the right edge where the value sits.
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(0, 1, 0, 60);
    jPanel1.add(lambda1CheckBox, gridBagConstraints);

    lambda1Value.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
    // This starting color also becomes the lambda 1 trace color, since the constructor reads it
    // after initComponents.
    lambda1Value.setForeground(new java.awt.Color(255, 0, 255));
    lambda1Value.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    lambda1Value.setText("0.00");
    lambda1Value.setName("rLambda1Value");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
    gridBagConstraints.insets = new java.awt.Insets(0, 1, 0, 1);
    jPanel1.add(lambda1Value, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    add(jPanel1, gridBagConstraints);

    jPanel2.setOpaque(false);
    jPanel2.setLayout(new java.awt.GridBagLayout());

    lambda2CheckBox.setText("Lambda 2 [V]");
    lambda2CheckBox.setContentAreaFilled(false);
    lambda2CheckBox.setFocusable(false);
    lambda2CheckBox.setName("oscLambda2CheckBox");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(0, 1, 0, 60);
    jPanel2.add(lambda2CheckBox, gridBagConstraints);

    lambda2Value.setFont(new java.awt.Font("DejaVu Sans", 1, 14)); // NOI18N
    // This starting color also becomes the lambda 2 trace color.
    lambda2Value.setForeground(new java.awt.Color(128, 128, 0));
    lambda2Value.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    lambda2Value.setText("0.00");
    lambda2Value.setName("rLambda2Value");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
    gridBagConstraints.insets = new java.awt.Insets(0, 1, 0, 1);
    jPanel2.add(lambda2Value, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    add(jPanel2, gridBagConstraints);
  }// </editor-fold>//GEN-END:initComponents


   // Variables declaration - do not modify//GEN-BEGIN:variables
   public javax.swing.JPanel jPanel1;
   public javax.swing.JPanel jPanel2;
   public javax.swing.JCheckBox lambda1CheckBox;
   public javax.swing.JLabel lambda1Value;
   public javax.swing.JCheckBox lambda2CheckBox;
   public javax.swing.JLabel lambda2Value;
   public javax.swing.JLabel lambdaLeanLabel;
   public javax.swing.JLabel lambdaRichLabel;
   public javax.swing.JPanel oscPanel;
   // End of variables declaration//GEN-END:variables
}
