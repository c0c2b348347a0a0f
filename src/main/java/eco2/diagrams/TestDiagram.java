/*
 * Swing panel that charts power and torque against rpm for three test runs held in nr. Each run
 * decodes a raw byte record with TestLoads.setData into one raw plot per line. calcAvgPlots
 * smooths each raw plot into a second plot, then scaleAxis rescales the shared axes and the chart
 * repaints. All runs share the rpm, power and torque axes, so scaling considers every run. Raw
 * points show only when both the panel-wide visiblePoints flag and the line's own flag are set.
 */
package eco2.diagrams;

import eg.chart.AxisBasic;
import eg.chart.Chart2D;
import eg.chart.CursorSingleAxis;
import eg.chart.GridArea;
import eg.chart.GridBasic;
import eg.chart.PlotLine;
import eg.chart.Point;
import eg.common.ActionDelayListener;
import eg.plaf.subway.SwayLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JPanel;

public class TestDiagram extends JPanel
{
    private boolean visiblePoints = false;
    /**
     * Width of the smoothing window in units of five sample steps; read by calcAvgPlots.
     */
    private float avgFactor = 2;

    private AxisBasic axisRpm;
    private AxisBasic axisPower;
    private AxisBasic axisTorque;

    private GridBasic gridHorizontal;
    private GridBasic gridVertical;

    private ActionDelayListener refreshLaterListener;

    private Chart2D chart;

    /**
     * Indices into nr, in the order the constructor adds the runs.
     */
    public static final int TEST_1 = 0;
    public static final int TEST_2 = 1;
    public static final int TEST_3 = 2;
    /**
     * Indices into TestLoads.line, in the order its constructor adds power and torque.
     */
    public static final int LINE_POWER = 0;
    public static final int LINE_TORQUE = 1;
    private final static Color TEXT_COLOR = Color.BLACK;
    private final static Color DIAGRAM_BACKGROUND = Color.WHITE;
    private final static Color LINES_COLOR = SwayLookAndFeel.getChartControlDarker();

    /**
     * Test runs; the constructor always adds three, and scaleAxis reads nr.get(0) without
     * checking.
     */
    public final ArrayList<TestLoads> nr = new ArrayList<TestLoads>();
    
    public CursorSingleAxis cursor;
    
    /**
     * One measured quantity of a run: a raw plot, hidden by default, and a smoothed plot, both
     * drawn against axisRpm.
     */
    public class TestLine
    {
        private boolean visible = true;
        private AxisBasic axis;
        private PlotLine plotData;
        private PlotLine plotAvg;
        /**
         * Bytes per value of this line in each record frame; setData and getValue accept 1 or 2.
         */
        private int dataSize;
        /**
         * Factor applied to each decoded value, such as 0.1 for the power and torque lines.
         */
        private float scale;

        TestLine (AxisBasic pAxis,Color pColor,int pLineWidth,int pLineType,
                  int pDataSize,float pScale)
        {
            // With no axis given, the line gets its own AxisBasic instead of a shared one.
            if (pAxis!=null)
            {
                axis = pAxis;
            }
            else
            {
                axis = new AxisBasic(1,0,1000,100);
            }
            plotData = new PlotLine(axisRpm,axis,pColor,0,pLineWidth*2+1,0);
            plotData.visible = false;
            plotAvg = new PlotLine(axisRpm,axis,pColor,pLineWidth,0,pLineType);
            dataSize = pDataSize;
            scale = pScale;
        }
        
        /**
         * Smoothed value at the cursor rpm, or 0 when the cursor lies outside this line's x range.
         */
        public float getCursor()
        {
            float x = cursor.getLocation();
            if (!plotAvg.isXInside(x)) return 0;
            return plotAvg.getY(x);
        }
        
        public void setVisible(boolean pValue)
        {
            visible = pValue;
            plotAvg.visible = visible;
            // Raw points need both this line's flag and the panel-wide flag.
            plotData.visible = visible && visiblePoints;
            refreshLater();
        }
        
        public boolean isVisible()
        {
            return visible;
        }
        
    }

    public class TestLoads
    {
        /**
         * Copy of the last record passed to setData.
         */
        public byte[] orginalData;
        public final ArrayList<TestLine> line = new ArrayList<TestLine>();
        
        TestLoads(int pLineWidth,int pLineType)
        {
            line.add(new TestLine(axisPower,Color.RED,pLineWidth,pLineType,2,0.1f));
            line.add(new TestLine(axisTorque,Color.BLUE,pLineWidth,pLineType,2,0.1f));
        }
        
        /**
         * Decodes a record of frames, each holding a 2-byte rpm and then one value per line. With
         * two 2-byte lines a frame is 6 bytes; frame 3 holds rpm at bytes 18–19, power at 20–21
         * and torque at 22–23. At most 29 frames are read. Decoding stops at the first rpm lower
         * than the one before. The array must reach every frame read, or getValue throws
         * ArrayIndexOutOfBoundsException.
         */
        public void setData(byte[] pData)
        {
            TestLine l;
            int a,c;
            int b;
            int dataFrame;
            int rpm;
            int lastRpm;
            int value;

            if ((pData==null) || (pData.length==0)) return;
            
            orginalData = new byte[pData.length];
            System.arraycopy(pData,0,orginalData,0,pData.length);
            
            lastRpm = 0;
            //pobierz rpm i tablicuj na wykresie
            dataFrame = 2;
            for (a=0;a<line.size();a++)
            {
                l = line.get(a);
                // Plots are taken off the chart and emptied before decoding and added back after,
                // so a run never shows up twice.
                chart.plot.remove(l.plotData);
                chart.plot.remove(l.plotAvg);
                l.plotData.point.clear();
                l.plotAvg.point.clear();
                dataFrame+=l.dataSize;
            }
            for (a=0;a<29;a++)
            {
                rpm = getValue(2,a*dataFrame,orginalData);
//
//spadek obrotow konczy tablicowanie
//
                if (rpm<lastRpm)
                {
                    break;
                }
                lastRpm = rpm;
                // A zero rpm adds no point. Once a nonzero rpm has been seen, a later 0, including
                // a 0xFFFF value, is lower and ends decoding, so only leading zero frames are
                // skipped.
                if (rpm!=0)
                {
                    c = 2;
                    for (b=0;b<line.size();b++)
                    {
                        l = line.get(b);
                        value = getValue(l.dataSize,a*dataFrame+c,orginalData);
                        c+=l.dataSize;
                        l.plotData.point.add(new Point(rpm,value*l.scale));
                    }
                }
            }
            calcAvgPlots();
            //dodaj ploty
            for (a=0;a<line.size();a++)
            {
                chart.plot.add(line.get(a).plotData);
                chart.plot.add(line.get(a).plotAvg);
            }
            scaleAxis();
            refresh();
        }
        
        private void calcAvgPlots()
        {
            float [] avg = new float[line.size()];
            float v,r;
            int a,i;
            float min;
            float max;
            float step;
            float range;
            
            for (a=0;a<line.size();a++)
            {
                line.get(a).plotAvg.point.clear();
            }
            if (!line.get(0).plotData.point.isEmpty())
            {
                min = line.get(0).plotData.point.get(0).x;
                max = line.get(0).plotData.point.get(line.get(0).plotData.point.size()-1).x;
                step = (max-min)/((line.get(0).plotData.point.size()+1)*5);
                // Returns when there is a single point or all x values are equal, since the step
                // would be 0 and the loop would not advance.
                if (!(step>0)) return;
                range = step*5*avgFactor;
                for (r=min;r<=max;r+=step)
                {
                    for (a=0;a<avg.length;a++)
                    {
                        avg[a] = 0;
                    }
                    i = 0;
                    for (v=r-range;v<r+range;v+=step)
                    {
                        for (a=0;a<avg.length;a++)
                        {
                            avg[a]+=line.get(a).plotData.getY(v);
                        }
                        i++;
                    }
                    for (a=0;a<avg.length;a++)
                    {
                        line.get(a).plotAvg.point.add(new Point(r,avg[a]/i));
                    }
                }
            }
        }
        
    }

    private void scaleAxis()
    {
        int a,b,c;
        float min = 100000;
        float max = 0;
        float v;

        for (a=0;a<nr.size();a++)
        {
            for (b=0;b<nr.get(a).line.get(0).plotData.point.size();b++)
            {
                v = nr.get(a).line.get(0).plotData.point.get(b).x;
                if (v>max)
                    max = v;
                if (v<min)
                    min = v;
            }
        }
        // Leaves the rpm axis alone when there are fewer than two distinct rpm values.
        if (min<max)
        {
            v = (max-min)/20;
            axisRpm.setBeginRange(min-v);
            axisRpm.setEndRange(max+v);
            axisRpm.calcOptimalStepOfRange();
        }

        for (a=0;a<nr.get(0).line.size();a++)
        {
            max = 0;
            for (b=0;b<nr.size();b++)
            {
                for (c=0;c<nr.get(b).line.get(a).plotData.point.size();c++)
                {
                    v = nr.get(b).line.get(a).plotData.point.get(c).y;
                    if (v>max)
                        max = v;
                }
            }
            if (max>0)
            {
                for (b=0;b<nr.size();b++)
                {
                    nr.get(b).line.get(a).axis.setEndRange(max+max/10);
                    nr.get(b).line.get(a).axis.calcOptimalStepOfRange();
                }
            }
        }

        
    }

    /**
     * Reads an unsigned value at pNr. Size 1 reads one byte; size 2 reads two bytes low byte
     * first, so bytes 0x10,0x27 give 10000. 0xFFFF reads as 0, and any other size gives 0.
     */
    private int getValue(int pSize,int pNr,byte[] pData)
    {
        int retVal = 0;
        if (pSize==1)
        {
            retVal = pData[pNr]&0xFF;
        }
        if (pSize==2)
        {
            retVal = ((pData[pNr+1]&0xFF)<<8)|(pData[pNr]&0xFF);
            retVal = retVal & 0xFFFF;
            if (retVal==65535) retVal = 0;
        }
        return retVal;
    }



    public TestDiagram()
    {
        initComponents();
        chart = new Chart2D();
        chart.setOpaque(false);
        chart.padding = new int[]{30,45,20,30};
        chart.focusOnMouseMove = true;

        axisRpm = new AxisBasic(2,0,10000,1000);
        axisRpm.color = TEXT_COLOR;
        axisPower = new AxisBasic(3,0,1000,50);
        axisPower.color = TEXT_COLOR;
        axisTorque = new AxisBasic(1,0,1000,50);
        axisTorque.color = TEXT_COLOR;
        axisRpm.units = "[rpm]";
        axisPower.units = "[kW]";
        axisTorque.units = "[Nm]";
        chart.axis.add(axisRpm);
        chart.axis.add(axisPower);
        chart.axis.add(axisTorque);

        gridHorizontal = new GridBasic(axisPower,1);
        gridVertical = new GridBasic(axisRpm,1);
        // Background grid on its own 0–100 axis, added before the line grids.
        chart.grid.add(new GridArea(new AxisBasic(0,0,100,100),DIAGRAM_BACKGROUND,DIAGRAM_BACKGROUND));
        chart.grid.add(gridHorizontal);
        chart.grid.add(gridVertical);

        // Arguments are line width and line type; the first run draws wider lines than the other
        // two.
        nr.add(new TestLoads(2,3));
        nr.add(new TestLoads(1,3));
        nr.add(new TestLoads(1,2));

        cursor = new CursorSingleAxis(chart,axisRpm,1,1);
        cursor.color = TEXT_COLOR;
        
        add(chart);

        // Repaints the chart; refresh triggers it through performNow and refreshLater through
        // performLater.
        refreshLaterListener = new ActionDelayListener(100,new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ae)
            {
                chart.repaint();
            }
        }) ;
        
        chart.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent evt)
            {
                // Here nr is the key code and hides the field of the same name.
                int nr = evt.getKeyCode();
                if (nr==KeyEvent.VK_LEFT)
                {
                    // Snaps the cursor to the next multiple of 50 rpm below or above; 1234 moves
                    // left to 1150 or right to 1250. The int cast truncates the location first.
                    cursor.setLocation((((int)cursor.getLocation()/50)-1)*50);
                }
                if (nr==KeyEvent.VK_RIGHT)
                {
                    cursor.setLocation((((int)cursor.getLocation()/50)+1)*50);
                }
            }
        });
    }

    public void setVisiblePoints(boolean pVisible)
    {
        int a,b;

        visiblePoints = pVisible;
        for (a=0;a<nr.size();a++)
        {
            for (b=0;b<nr.get(a).line.size();b++)
            {
                if ((visiblePoints) && 
                    (nr.get(a).line.get(b).isVisible()))
                {
                    nr.get(a).line.get(b).plotData.visible = true;
                }
                else
                {
                    nr.get(a).line.get(b).plotData.visible = false;
                }
            }
        }
        refreshLater();
    }

    public boolean getVisiblePoints()
    {
        return visiblePoints;
    }
    
    public void refresh()
    {
        refreshLaterListener.performNow();
    }
 
    public void refreshLater()
    {
        refreshLaterListener.performLater();
    }

    /**
     * Recomputes the smoothed plots of every run, then repaints at once rather than through the
     * delayed path.
     */
    public void setAvgFactor(float pFactor)
    {
        int a;
        avgFactor = pFactor;
        for (a=0;a<nr.size();a++)
        {
            nr.get(a).calcAvgPlots();
        }
        refresh();
    }
    
    public float getAvgFactor()
    {
        return avgFactor;
    }
    
    /**
     * Scans the visible rpm range in 1 rpm steps over the smoothed line _n of run _i. It writes
     * the peak value to _m[0] and its rpm to _m[1], so _m needs at least two slots. Ties keep the
     * lowest rpm, and with no positive value both entries are 0.
     */
    public void getMaximumResult(int _i,int _n,float[] _m)
    {
        float v;
        float r;
        float maxVal = 0;
        float maxRpm = 0;

        for (r = axisRpm.getBegin();r<axisRpm.getEnd();r+=1)
        {
            if (!nr.get(_i).line.get(_n).plotAvg.isXInside(r)) continue;
            v = nr.get(_i).line.get(_n).plotAvg.getY(r);
            if (v>maxVal)
            {
                maxVal = v;
                maxRpm = r;
            }
        }
        _m[0] = maxVal;
        _m[1] = maxRpm;
    }
    
    private void initComponents()
    {
        setLayout(new BorderLayout());
    }

}
