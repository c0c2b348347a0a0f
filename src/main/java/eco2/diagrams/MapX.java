/*
 * Turns raw measurement points into a smoothed curve and draws it on a chart. Callers fill the
 * public points list, then call recalculate. recalculate runs four stages in order, each reading
 * the last one's output: raw window averages in tmpPoint, filtered averages in avgPoint, a fitted
 * curve in mapPoint and per-sector bands in collectLevel. getY, getFirstPoint, getLastPoint and
 * painting read only those lists, so recalculate must run again after the points or the settings
 * change.
 */
package eco2.diagrams;

import eg.chart.AxisType;
import eg.chart.ChartComponent;
import eg.chart.Point;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

public class MapX extends ChartComponent
{
    /**
     * Stroke width in pixels for every drawn shape, and also the radius of the average-point dots.
     */
    private int width;
    /**
     * Half-width of the x window averaged in the first two stages, and the x spacing between
     * fitted curve points.
     */
    private float resolution;
    /**
     * When on, points that jump too far above or below their neighbouring averages are left out of
     * the averages, with riseFilterValue as the tolerance factor.
     */
    private boolean riseFilterEnabled;
    private float riseFilterValue;
    private AxisType axisX;
    private AxisType axisY;
    /**
     * One raw average per step position, with (0,0) for empty windows, so its indices line up with
     * the counter i of the second stage.
     */
    private final ArrayList<Point> tmpPoint = new ArrayList<Point>();
    /**
     * Filtered averages with x strictly ascending, each more than half a step right of the one
     * before.
     */
    private final ArrayList<Point> avgPoint = new ArrayList<Point>();
    /**
     * Fitted curve sampled every resolution along x, ascending in x; calcY relies on that order.
     */
    private final ArrayList<Point> mapPoint = new ArrayList<Point>();
    /**
     * Bands drawn when visibleProgress is set; rebuilt only by recalculate.
     */
    private final ArrayList<CollectLevel> collectLevel = new ArrayList<CollectLevel>();
    public final ArrayList<Point> points = new ArrayList<Point>();
    public boolean visibleAvgPoints;
    public boolean visibleAllPoints;
    public boolean visibleProgress;
    public boolean visibleMap;

    /**
     * One x sector [beginRange, endRange) one axisX.step wide, with the count of input points
     * inside it and a band from yBottom to yTop around the curve.
     */
    private class CollectLevel
    {
        float beginRange;
        float endRange;
        float yTop;
        float yBottom;
        int qty;
        CollectLevel(float pBegin,float pEnd)
        {
            beginRange = pBegin;
            endRange = pEnd;
            qty = 0;
            yTop = 0;
            yBottom = 0;
        }
    }

    /**
     * Starts with the second colour equal to the main one and the rise filter off.
     */
    public MapX(AxisType pAxisX,AxisType pAxisY,float pResolution,Color pColor,int pWidth)
    {
        axisX = pAxisX;
        axisY = pAxisY;
        color = pColor;
        secoundColor = color;
        secoundColorTransparent = 150;
        width = pWidth;
        resolution = pResolution;
        visibleAvgPoints = true;
        visibleAllPoints = false;
        visibleProgress = true;
        visibleMap = true;
        riseFilterEnabled = false;
        riseFilterValue = 0.9f;
    }

    /**
     * Takes effect only at the next recalculate.
     */
    public void setRiseFilter(boolean pOnOff,float pValue)
    {
        riseFilterEnabled = pOnOff;
        riseFilterValue = pValue;
    }
    
    public void recalculate()
    {
        float n,x,y;
        float yn,yp;
        // Window centres sit 0.8 resolution apart while each window spans 2 resolution, so windows
        // overlap; for example resolution 100 gives centres 80 apart and windows 200 wide.
        float step = resolution * 0.8f;
        float e,ws,wsp,errMin;
        Point p[] = new Point[3];
        float w[] = new float[2];
        int i,mi,q;
//
//tablice robocza skalibrowana
//
        tmpPoint.clear();
        avgPoint.clear();
        mapPoint.clear();
        for (n=axisX.getBeginRange();n<axisX.getEndRange()-0;n+=step)
        {
            x = 0;
            y = 0;
            q = 0;
            for (i = 0;i<points.size();i++)
            {
                Point point = points.get(i);
                // Open interval: a point exactly resolution away from the centre is left out.
                if ((point.x>n-resolution) && (point.x<n+resolution))
                {
                        if ((!avgPoint.isEmpty()) && (riseFilterEnabled))
                        {
                            if (point.y>avgPoint.get(avgPoint.size()-1).y*riseFilterValue)
                            {
                                y+=point.y;
                                x+=point.x;
                                q++;
                            }
                        }
                        else
                        {
                            y+=point.y;
                            x+=point.x;
                            q++;
                        }
                }
            }
            // An empty window stays at (0,0); the second stage treats a zero next average as no
            // upper limit.
            if (q>0)
            {
                x/=q;
                y/=q;
            }
            tmpPoint.add(new Point(x,y));
        }
//
//tablica wynikowa aproksymacji.
//
        i = 0;
        for (n=axisX.getBeginRange();n<axisX.getEndRange();n+=step)
        {
            x = 0;
            y = 0;
            q = 0;
            yp = 0;
            yn = 0;
            // yp is the next raw average and yn the previous one, both taken from tmpPoint.
            if (i<tmpPoint.size()-1)
            {
                yp = tmpPoint.get(i+1).y;
            }
            if (i>0)
            {
                yn = tmpPoint.get(i-1).y;
            }
            for (int c = 0;c<points.size();c++)
            {
                Point point = points.get(c);
                // With the filter on, a point is dropped if it lies above yp/riseFilterValue or
                // below yn*riseFilterValue; for example yp = yn = 50 with factor 0.9 keeps only y
                // from 45 to about 55.6.
                if ((!riseFilterEnabled) || (i>=tmpPoint.size()-1) || (yp==0) || !(point.y>yp/riseFilterValue))
                {
                    if ((!riseFilterEnabled) || (i<=0) || !(point.y<yn*riseFilterValue))
                    {
                        if ((point.x>n-resolution) && (point.x<n+resolution))
                        {
                            // Also drops points below the last accepted average times the factor,
                            // so the curve cannot fall sharply from one average to the next.
                            if ((!avgPoint.isEmpty()) && (riseFilterEnabled))
                            {
                                if (point.y>avgPoint.get(avgPoint.size()-1).y*riseFilterValue)
                                {
                                    y+=point.y;
                                    x+=point.x;
                                    q++;
                                }
                            }
                            else
                            {
                                y+=point.y;
                                x+=point.x;
                                q++;
                            }
                        }
                    }
                }
            }
            // A window needs at least four surviving points to yield an average.
            if (q>3)
            {
                x/=q;
                y/=q;
                // Keeps avgPoint ascending and spaced out: overlapping windows that land within
                // half a step of the last average add nothing.
                if ((avgPoint.isEmpty()) || ((!avgPoint.isEmpty()) && (x>avgPoint.get(avgPoint.size()-1).x+step/2)))
                {
                    avgPoint.add(new Point(x,y));
                }
            }
            i++;
        }
//        
//Aproszymacja dwa punkty prosta
//
        if (avgPoint.size()>=3)
        {
            for (n=axisX.getBeginRange();n<axisX.getEndRange();n+=resolution)
            {
                errMin = 1000000;
                mi = 0;
                // Finds the average nearest to n; mi is its index and errMin its distance.
                for (i = 0;i<avgPoint.size();i++)
                {
                    e = avgPoint.get(i).x-n;
                    if (e<0) e = -e;
                    if (e<errMin)
                    {
                        mi = i;
                        errMin = e;
                    }
                }
                // Grid positions farther than resolution from every average get no curve point, so
                // the curve covers only x ranges with data.
                if (errMin<resolution)
                {
                    // Takes the three averages around mi, shifted inward at either end so all
                    // three indices exist.
                    if (mi == 0)
                    {
                        for (int c = 0;c<3;c++)
                        {
                            p[c] = avgPoint.get(c);
                        }
                    }
                    else
                    {
                        if (mi == avgPoint.size()-1)
                        {
                            for (int c = 0;c<3;c++)
                            {
                                p[c] = avgPoint.get(avgPoint.size()-3+c);
                            }
                        }
                        else
                        {
                            for (int c = 0;c<3;c++)
                            {
                                p[c] = avgPoint.get(mi-1+c);
                            }                            
                        }
                    }
                    // Starts from the line through the outer two of the three points: w[1] is the
                    // slope, w[0] the intercept.
                    w[1] = (p[2].y-p[0].y)/(p[2].x-p[0].x);
                    w[0] = p[0].y-p[0].x*w[1];
                    // Coordinate search: first the intercept, then the slope, each moved in steps
                    // of 1% of its own start value. It moves up while the mean squared error
                    // drops, then from the start down, and keeps the best value. step is reused
                    // here and no longer holds the window spacing. A zero coefficient gets step 0
                    // and stays put.
                    for (i = 0;i<2;i++)
                    {
                        errMin = avgErr(p,w);
                        ws = wsp = w[i];
                        step = w[i]/100f;
                        for (int c = 0;c<100;c++)
                        {
                            w[i]+=step;
                            e = avgErr(p,w);
                            if (e<errMin)
                            {
                                errMin = e;
                                wsp = w[i];
                            }
                            else
                                break;
                        }
                        // Restarts from the original value; errMin still holds the best error from
                        // the upward walk, so the downward walk wins only if it does better.
                        w[i] = ws;
                        for (int c = 0;c<100;c++)
                        {
                            w[i]-=step;
                            e = avgErr(p,w);
                            if (e<errMin)
                            {
                                errMin = e;
                                wsp = w[i];
                            }
                            else
                                break;
                        }
                        w[i] = wsp;
                    }
                    // Evaluates the local line at n itself, so every curve point comes from its
                    // own three-point fit.
                    mapPoint.add(new Point(n,w[0]+w[1]*n));
                }
            }
        }
        collectLevel.clear();
        if (!mapPoint.isEmpty())
        {
            // Sectors start at multiples of axisX.step; the int cast truncates toward zero, so a
            // begin range that is not a multiple starts one sector low and the first check below
            // skips it.
            i = (int)(axisX.getBeginRange()/axisX.step);
            while (true)
            {
                n = i*axisX.step;
                if (n>axisX.getEndRange())
                    break;
                //sektory poza zakresem aproksymacji sa pomijane
                if (!(n<axisX.getBeginRange()) &&
                    !(mapPoint.get(0).x>n) &&
                    !(mapPoint.get(mapPoint.size()-1).x-axisX.step<n))
                {
                    CollectLevel b = new CollectLevel(n,n+axisX.step);
                    for (int a=0;a<points.size();a++)
                    {
                        Point point = points.get(a);
                        if ((point.x>=b.beginRange) && (point.x<b.endRange))
                            b.qty++;
                    }
                    y = calcY(mapPoint,n+axisX.step/2);
                    // Band half-height is max(0, 10 − qty) × 0.3 × axisY.step; for example 4
                    // points and a y step of 50 give 6 × 15 = 90 either side of the curve. Ten or
                    // more points give a flat band.
                    q = 10-b.qty;
                    if (q<0) q = 0;
                    b.yTop = y+q*axisY.step*0.3f;
                    b.yBottom = y-q*axisY.step*0.3f;
                    collectLevel.add(b);
                }
                i++;
            }
        }
    }

    /**
     * Leaves tmpPoint and collectLevel as they are, so bands from the last recalculate still paint
     * until it runs again.
     */
    public void clear()
    {
        points.clear();
        avgPoint.clear();
        mapPoint.clear();
    }
    
    /**
     * Reads the fitted curve by linear interpolation; returns 0 while the curve is empty.
     */
    public float getY(float pX)
    {
        return calcY(mapPoint,pX);
    }
    
    public Point getFirstPoint()
    {
        if (mapPoint.isEmpty()) return null;
        return mapPoint.get(0);
    }
    
    public Point getLastPoint()
    {
        if (mapPoint.isEmpty()) return null;
        return mapPoint.get(mapPoint.size()-1);
    }    
    
    /**
     * Mean squared vertical distance of the points from the line pW[0] + pW[1]·x.
     */
    private float avgErr(Point[]pP,float[]pW)
    {
        float retVal = 0;
        float e;
        int a;
        for (a = 0;a<pP.length;a++)
        {
            e = (pW[0] + pW[1] * pP[a].x - pP[a].y);
            retVal += e * e;
        }
        retVal/=pP.length;
        return retVal;
    }    


    /**
     * Linear interpolation over points sorted by ascending x, extrapolating from the first or last
     * segment outside their range. An empty list gives 0 and a single point gives its y. For
     * points (0,0),(10,20) and pX 5: iMin 0, iMax 1, ratio 0.5, result 10.
     */
    private float calcY(ArrayList<Point> pPoints,float pX)
    {
        int a;
        int iMin = 0;
        int iMax = pPoints.size()-1;
        float xRatio;
        float retVal;
        float yRange;
        float xRange;

        if (pPoints.isEmpty()) return 0;
        if (pPoints.size()==1) return pPoints.get(0).y;
        // iMin ends as the last index with x ≤ pX; iMax ends as the first index with x > pX, or
        // stays the last index if there is none.
        for (a = 0;a<pPoints.size();a++)
        {
            if (pX>=pPoints.get(a).x)
            {
                iMin = a;
            }
            if (pX<pPoints.get(pPoints.size()-1-a).x)
            {
                iMax = pPoints.size()-1-a;
            }
        }
        // Keeps iMin and iMax on distinct neighbours, so values left of all points use the first
        // segment and values right of them use the last.
        if (iMax==0) iMax = 1;
        if (iMin==pPoints.size()-1) iMin = pPoints.size()-2;
        yRange = pPoints.get(iMax).y-pPoints.get(iMin).y;
        xRange = pPoints.get(iMax).x-pPoints.get(iMin).x;
        xRatio = (pX-pPoints.get(iMin).x) /xRange;
        retVal = pPoints.get(iMin).y+xRatio*yRange;
        return retVal;
    }    
    
    @Override
    public void paintOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2)
    {
        Graphics2D g2d = (Graphics2D) pGraphics;
        int x = 0;
        int y = 0;
        int lx;
        int ly;
        int lastX = 0;
        int w = 0;
        int h;
        int d;
        int a;
        CollectLevel levelSector;        

        // y1 is the bottom pixel row and y2 the top, because values map upward from y1.
        g2d.setClip(x1, y2, x2-x1, y1-y2);
        g2d.setStroke(new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
        if (visibleAllPoints)
        {
            for (a = 0;a<points.size();a++)
            {
                // Linear map from axis range to pixels; y is subtracted from y1 so larger values
                // draw higher.
                x = x1+(int)((x2-x1)*(points.get(a).x-axisX.getBegin())/(axisX.getEnd()-axisX.getBegin()));
                y = y1-(int)((y1-y2)*(points.get(a).y-axisY.getBegin())/(axisY.getEnd()-axisY.getBegin()));
                g2d.fillOval(x-1,y-1, 3, 3);
            }
        }
        if (visibleAvgPoints)
        {
            for (a = 0;a<avgPoint.size();a++)
            {
                x = x1+(int)((x2-x1)*(avgPoint.get(a).x-axisX.getBegin())/(axisX.getEnd()-axisX.getBegin()));
                y = y1-(int)((y1-y2)*(avgPoint.get(a).y-axisY.getBegin())/(axisY.getEnd()-axisY.getBegin()));
                g2d.fillOval(x-width,y-width, 2*width+1, 2*width+1);
            }
        }
        if (visibleMap)
        {
            for (a = 0;a<mapPoint.size();a++)
            {
                // lx and ly keep the previous curve point; on the first pass they hold leftovers
                // from the loops above, but nothing is drawn for a == 0.
                lx = x;
                ly = y;
                x = x1+(int)((x2-x1)*(mapPoint.get(a).x-axisX.getBegin())/(axisX.getEnd()-axisX.getBegin()));
                y = y1-(int)((y1-y2)*(mapPoint.get(a).y-axisY.getBegin())/(axisY.getEnd()-axisY.getBegin()));
                if (a>0)
                {
                    g2d.drawLine(lx,ly,x,y);
                }
            }
        }
        if (visibleProgress)
        {
            for (a = 0;a<collectLevel.size();a++)
            {
                levelSector = collectLevel.get(a);
                // 0.4 biases the truncation toward rounding. d is the gap or overlap against the
                // right edge of the previous sector. The sector is shifted left by d and widened
                // by d, so neighbouring rectangles meet exactly despite pixel rounding.
                x = x1+(int)(0.4f+(x2-x1)*(levelSector.beginRange-axisX.getBegin())/(axisX.getEnd()-axisX.getBegin()));
                if (a>0)
                {
                    d = x-(lastX+w);
                }
                else
                    d = 0;
                x -=d;
                lastX = x;
                y = y1-(int)((y1-y2)*(levelSector.yTop-axisY.getBegin())/(axisY.getEnd()-axisY.getBegin()));
                w = d+(int)((x2-x1)*(levelSector.endRange-levelSector.beginRange)/(axisX.getEnd()-axisX.getBegin()));
                h = (int)((y1-y2)*(levelSector.yTop-levelSector.yBottom)/(axisY.getEnd()-axisY.getBegin()));
                // Each band fades from transparent at its top to secoundColor at its centre line
                // and back to transparent at its bottom.
                g2d.setPaint(new GradientPaint(x,y,new Color(255,255,255,0),x,y+h/2,secoundColor));
                g2d.fillRect(x,y,w,h/2);
                g2d.setPaint(new GradientPaint(x,y+h/2,secoundColor,x,y+h,new Color(255,255,255,0)));
                g2d.fillRect(x,y+h/2,w,h/2);
            }
        }
        // Removes the clip so later painting on the same Graphics is not confined to the plot
        // area.
        g2d.setClip(null);
    }

}
