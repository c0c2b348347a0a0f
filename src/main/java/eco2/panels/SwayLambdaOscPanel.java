/*
 * Draws two lambda-probe traces in one small chart and shows each probe's latest reading on a
 * ReadingButton. The value setters store a reading in hundredths and show it as text. While a run
 * is active, each osc call adds a point at the milliseconds elapsed since the run began, scaled
 * from 0 to 100 between the lean and rich values, then trims old points and scrolls the shared x
 * axis. setRunState starts a run by resetting the clock and clearing both traces, and property
 * listeners on the buttons keep each trace's colour equal to its button's colour.
 */
package eco2.panels;

import eco2.InterfaceLambda;

import eg.chart.AxisBasic;
import eg.chart.Chart2D;
import eg.chart.PlotBasicLimitX;
import eg.chart.Point;
import eg.plaf.subway.SwayLookAndFeel;
import eg.sway.border.SwayBorders;
import eg.sway.controls.ReadingButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SwayLambdaOscPanel extends JPanel implements InterfaceLambda {

    // Lambda oscillogramm
    public SwayLambdaOscPanel() {
       this(new ReadingButton("Lambda 1"),new ReadingButton("Lambda 2"));
    }

    // Lambda oscillogramm
    public SwayLambdaOscPanel(ReadingButton readingButtonRed, ReadingButton readingButtonBlue) {
        initComponents();
        lambda1Button = readingButtonRed;
        lambda2Button = readingButtonBlue;
        lambda2 = 0;
        lambda1 = 0;
        lean = 0;
        rich = 100;
        oscHeight = 30;
        oscWidth = 50;
        runState = 0;
        time = 0;
        // Time values are in milliseconds. The visible window starts at ten seconds, and the x
        // axis spans 0 to the window until that much time has passed.
        timeRange = 10*1000;
        timeStamp = System.currentTimeMillis();
        // Both plots share these axes. The y axis spans 0 to 100 to match the scaled values that
        // oscLambda1 and oscLambda2 plot.
        axisX = new AxisBasic(2,0,timeRange,1000);
        axisY = new AxisBasic(3,0,100,10);
        plotLambda1 = new PlotBasicLimitX(axisX,axisY,lambda1Button.getColor(),2,null);
        plotLambda2 = new PlotBasicLimitX(axisX,axisY,lambda2Button.getColor(),2,null);
        chart = new Chart2D();
        chart.setMinimumSize(new Dimension(oscWidth,oscHeight));
        chart.setPreferredSize(new Dimension(oscWidth,oscHeight));
        chart.padding[0]=0;
        chart.padding[2]=0;
        chart.padding[3]=2;
        chart.padding[1]=2;
        chart.axis.add(axisX);
        chart.plot.add(plotLambda1);
        chart.plot.add(plotLambda2);
        add(chart);
        // Any property change on a button runs this check, but the chart is repainted only when
        // the RGB value actually differs.
        lambda1Button.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent pce) {
               if (plotLambda1.color.getRGB() != lambda1Button.getColor().getRGB()) {
                   plotLambda1.color = lambda1Button.getColor();
                   chart.repaint();
               }
            }
        });
        lambda2Button.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent pce) {
               if (plotLambda2.color.getRGB() != lambda2Button.getColor().getRGB()) {
                   plotLambda2.color = lambda2Button.getColor();
                   chart.repaint();
               }
            }
        });
    }

    // Текущее состояние лямбда зонда 1
    private int lambda1;
    private int lambda2;
    private int lean;
    private int rich;

    private int timeRange;
    private int time;
    private long timeStamp;

    private int oscHeight;
    private int oscWidth;

    private int runState;

    // Chart
    private Chart2D chart;
    private AxisBasic axisX;
    private AxisBasic axisY;

    private PlotBasicLimitX plotLambda1;
    private PlotBasicLimitX plotLambda2;

    private final ReadingButton lambda1Button;
    private final ReadingButton lambda2Button;
    
    /**
    * Установка напряжения лямбда датчика 1
    */
    public void setLambda1(int pVoltage) {
        lambda1 = pVoltage;
        // The value is in hundredths and is shown with two decimals, so 45 gives "0.45" and 123
        // gives "1.23".
        lambda1Button.getValueLabel().setText(String.format("%d.%02d",pVoltage/100,pVoltage%100));
    }
    public int getLambda1() { return lambda1; }

    /**
    * Установка напряжения лямбда датчика 2
    */
    public void setLambda2(int pVoltage) {
        lambda2 = pVoltage;
        lambda2Button.getValueLabel().setText(String.format("%d.%02d",pVoltage/100,pVoltage%100));
    }
    public int getLambda2() { return lambda2; }

    /**
    * Добавление точки осциллограммы лямбда датчика 1
    */
    public void oscLambda1(int pVoltage, long pTimeStamp) {
        if (runState!=0) {
            // x is the number of milliseconds since the run started. y maps lambda1 linearly so
            // that lean becomes 0 and rich becomes 100: with lean 0 and rich 100, a value of 45
            // plots at 45. With lean 100 and rich 0 the scale runs the other way, so 30 plots at
            // 70.
            time = (int)(pTimeStamp - timeStamp);
            if (rich>lean)
                 plotLambda1.point.add(new Point(time,((lambda1 - lean) * 100) / (rich - lean)));
            else plotLambda1.point.add(new Point(time,((lean - lambda1) * 100) / (lean - rich)));
            while (plotLambda1.point.get(0).x < time - 2*timeRange) plotLambda1.point.remove(0);
            // The loop above keeps points no older than twice the window. With a 10000 ms window
            // at time 25000, points with x below 5000 are dropped. The list cannot be empty at
            // that point because a point was just added.
            recalcScaleAxis();
        }
    }

    /**
    * Добавление точки осциллограммы лямбда датчика 2
    */
    public void oscLambda2(int pVoltage, long pTimeStamp) {
    	// Visibility is copied from the button on every call, before the run check, so the trace's
    	// visible flag follows the button even while stopped.
    	plotLambda2.visible = lambda2Button.isVisible();
        if (runState!=0) {
            time = (int)(pTimeStamp - timeStamp);
            if (rich>lean)
                 plotLambda2.point.add(new Point(time,((lambda2 - lean) * 100) / (rich - lean)));
            else plotLambda2.point.add(new Point(time,((lean - lambda2) * 100) / (lean - rich)));
            while (plotLambda2.point.get(0).x < time - 2*timeRange) plotLambda2.point.remove(0);
            recalcScaleAxis();
        }
    }

    public void setLean(int pVoltage) { lean = pVoltage; }
    public int getLean() { return lean; }
    public void setRich(int pVoltage) { rich = pVoltage; }
    public int getRich() { return rich; }
    public void setRunState(int pState) {
        // Only a change from stopped (0) to running resets the clock and clears both traces.
        // Another nonzero value while running keeps the current data, and 0 stops new points from
        // being added without clearing the existing ones.
        if (pState!=0) {
            if (runState==0) {
              time = 0;
              timeStamp = System.currentTimeMillis();
              plotLambda1.point.clear();
              plotLambda2.point.clear();
            }
        }
        runState = pState;
    }
    public int getRunState() { return runState; }

    /**
    * Установка высоты осциллограммы
    */
    public void setOscHeight(int pHeight) {
        oscHeight = pHeight;
        chart.setMinimumSize(new Dimension(oscWidth,oscHeight));
        chart.setPreferredSize(new Dimension(oscWidth,oscHeight));
    }
    public int getOscHeight() { return oscHeight; }

    /**
    * Установка ширины осциллограммы
    */
    public void setOscWidth(int pWidth) {
        oscWidth = pWidth;
        chart.setMinimumSize(new Dimension(oscWidth,oscHeight));
        chart.setPreferredSize(new Dimension(oscWidth,oscHeight));
    }
    public int getOscWidth() { return oscWidth; }

    /**
    * Установка временного измерения
    */
    public void setOscTimeRange(int pTimeRange) {
       // Takes seconds and stores milliseconds, and getOscTimeRange divides back. So 15 is stored
       // as 15000 and reads back as 15.
       timeRange = pTimeRange * 1000;
       recalcScaleAxis();
    }
    public int getOscTimeRange() { return timeRange/1000; }

    // Установка интервала осциллограммы
    private void recalcScaleAxis() {
        // Until the run has lasted one window, the axis stays fixed at 0 to the window length.
        // After that it scrolls to show the most recent window; for example, time 12000 with a
        // 10000 window shows 2000 to 12000.
        if (time < timeRange) {
            axisX.setBeginRange(0);
            axisX.setEndRange(timeRange);
        }
        else {
            axisX.setBeginRange(time - timeRange);
            axisX.setEndRange(time);
        }
        chart.repaint();
    }
    /**
    * Установка цвета графика лямбда датчика 1
    */
    public void setColorLambda1(Color pColor) { lambda1Button.setColor(pColor); }
    public Color getColorLambda1() { return lambda1Button.getColor(); }
    /**
    * Установка цвета графика лямбда датчика 2
    */
    public void setColorLambda2(Color pColor) { lambda2Button.setColor(pColor); }
    public Color getColorLambda2() { return lambda2Button.getColor(); }
    
    public JComponent getLambda2Component() { return lambda2Button; }

    public Component getLambdaComponent() { return this; }

    public void setVisible(boolean aFlag) {
    	super.setVisible(aFlag);
    	// Only the first probe's button follows the panel's visibility; the second button keeps
    	// its own setting.
    	lambda1Button.setVisible(aFlag);
    }
    
    public void updateUI() {
       super.updateUI();
       // JPanel's constructor calls updateUI before the chart field is assigned, so chart is null
       // on that first call. The background is a new Color built from the look-and-feel colour's
       // RGB value.
       if (chart != null) {
           chart.setBackground(new Color(SwayLookAndFeel.getSecondaryContainer().getRGB()));
       }
    }
    
    public JLabel lambdaLeanLabel;
    public JLabel lambdaRichLabel;

    private void initComponents() {//GEN-BEGIN:initComponents
        lambdaLeanLabel = new JLabel();
        lambdaRichLabel = new JLabel();

        setBorder(SwayBorders.getTruncatedBorder());
        setOpaque(false);
        setLayout(new BorderLayout());

        lambdaLeanLabel.setFont(new Font("SansSerif", 0, 11));
        lambdaLeanLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        lambdaLeanLabel.setText("Lean");
        lambdaLeanLabel.setName("rLambdaLeanLabel");
        // "First" and "Last" are BorderLayout's page start and page end, so Rich sits above the
        // chart and Lean below it. The chart is added to the centre afterwards, in the
        // constructor.
        add(lambdaLeanLabel, "Last");

        lambdaRichLabel.setFont(new Font("SansSerif", 0, 11));
        lambdaRichLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        lambdaRichLabel.setText("Rich");
        lambdaRichLabel.setName("rLambdaRichLabel");
        add(lambdaRichLabel, "First");

    }//GEN-END:initComponents

}
