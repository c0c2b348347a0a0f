/*
 * Lets the user edit the points of an XY plot on a Chart2D with the mouse and keyboard, and draws
 * the current selection over the plot. Mouse presses pick, add or remove points, drags move them,
 * and key presses move the selection or shift, add or remove points. The listeners share three
 * pieces of state: the selected index range editIndexBegin..editIndexEnd, the current point
 * editIndex, and the index picked at mouse press. Each change keeps y between the limits from
 * getMaxRangeY and getMinRangeY and keeps x inside the X axis, then repaints the chart.
 */
package eg.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.math.BigDecimal;

public class EditPlotXY extends ChartComponent{
    /**
     * First index of the inclusive selection range; it is painted in this component's color and is
     * what the Ctrl+arrow, Up/Down/Home/End and Delete keys act on.
     */
    private int editIndexBegin=0;
    private int editIndexEnd=0;
    /**
     * The single current point; it gets the larger marker and the value label.
     */
    private int editIndex=0;
    private Chart2D chart;
    private int pressedMouseButton;
    /**
     * Point index chosen in mousePressed; drags act only while it is non-negative, and a left
     * press on empty space leaves it at whatever value findNearPointXY returned.
     */
    private int pressIndex;
    /**
     * Y value applied to every point by Backspace; that key is ignored until setBackspaceValue has
     * been called.
     */
    private float backspaceValue;
    private boolean backspaceEnable;
    public PlotType plot;
    public int size;
    public float stepX;
    public float stepY;
    public boolean valueVisible=true;
    public int valueRoundX=1;
    public int valueRoundY=1;
    /**
     * 0 puts the label at the top edge, 2 at the bottom edge and 4 next to the point; any other
     * value keeps it next to the point but still applies valueAlign.
     */
    public int valuePosition=4;
    /**
     * 3 aligns the label to the left edge and 1 to the right edge; neither applies when
     * valuePosition is 4.
     */
    public int valueAlign=1;
    public int maxPointQty=30;
    public boolean edgeChangeEnable=true;
    public boolean freePointMove=false;
    public boolean mouseEditEnabled=true;
    public boolean maxRangeYEnabled=false;
    public boolean minRangeYEnabled=false;
    public float maxRangeYValue;
    public float minRangeYValue;
    public PlotType maxRangeYPlot;
    public PlotType minRangeYPlot;
    /**
     * Upper y limit at pX. It starts at the Y axis end and, when enabled, is lowered to
     * maxRangeYValue and to maxRangeYPlot's y at pX. For example, with axis end 10, maxRangeYValue
     * 8 and a bound plot at 6, the result is 6.
     */
    private float getMaxRangeY(float pX){
        float retVal = plot.axisY.getEnd();
        if( maxRangeYEnabled ){
            if( maxRangeYValue < retVal) retVal = maxRangeYValue;
            if( maxRangeYPlot != null){
                float vY = maxRangeYPlot.getY(pX);
                if( vY < retVal) retVal = vY;
            }
        }
        return retVal;
    }
    /**
     * Lower y limit at pX, built like getMaxRangeY but raised to the larger of the Y axis begin,
     * minRangeYValue and minRangeYPlot's y.
     */
    private float getMinRangeY(float pX){
        float retVal = plot.axisY.getBegin();
        if( minRangeYEnabled ){
            if( minRangeYValue > retVal) retVal = minRangeYValue;
            if( minRangeYPlot != null){
                float vY = minRangeYPlot.getY(pX);
                if( vY > retVal) retVal = vY;
            }
        }
        return retVal;
    }
    /**
     * Registers this editor in the chart's edit list and adds three new listeners to the chart, so
     * every instance built on one chart reacts to the same input events.
     */
    public EditPlotXY(Chart2D pChart, PlotType pPlot, int pSize){
        super();       
        plot = pPlot;
        size = pSize;
        color = Color.RED;
        stepX = 0.1f;
        stepY = 0.1f;
        chart = pChart;
        chart.edit.add(this);
        chart.addMouseMotionListener(new EditMouseMotionListener());
        chart.addMouseListener(new EditMouseListener());
        chart.addKeyListener(new EditKeyListener());
        backspaceEnable = false;
    }
    /**
     * Setting a value also switches on the Backspace reset; there is no call here that turns it
     * off again.
     */
    public void setBackspaceValue(float pValue){        
        backspaceValue = pValue;
        backspaceEnable = true;
    }
    /**
     * x1,y1 is the bottom-left pixel of the plot area and x2,y2 the top-right, so y grows downward
     * from y1.
     */
    public void paintOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2){
        int x,y,ix=0,iy=0;
        Graphics2D g2d=(Graphics2D)pGraphics;
        if( plot.point.isEmpty() ) return;
        g2d.setStroke(new BasicStroke(1f));
        for(int a=0; a < plot.point.size(); a++){
            // Linear map from axis value to pixel. With an X axis of 0..10, x1=50 and x2=550, a
            // point at x=5 lands at 50+500*5/10=300.
            x = x1 + (int)((x2-x1)*(plot.point.get(a).x-plot.axisX.getBegin())/(plot.axisX.getEnd()-plot.axisX.getBegin()));
            y = y1 - (int)((y1-y2)*(plot.point.get(a).y-plot.axisY.getBegin())/(plot.axisY.getEnd()-plot.axisY.getBegin()));
            // Points that map outside the plot area are skipped, so they get no marker and can't
            // become the highlighted point.
            if(x > x2 || x < x1 || y > y1 || y < y2) continue;
            if(a >= editIndexBegin && a <= editIndexEnd){
                if( a == editIndex ){
                    ix = x;
                    iy = y;                    
                }
                g2d.setColor(color);
                g2d.fillOval(x-size/2,y-size/2,size,size);
            } else {
                g2d.setColor(plot.color);
                g2d.fillOval(x-size/2,y-size/2,size,size);
            }
        }
        g2d.setColor(color);
        // The plot draws its own segments for the selected index range on top of the markers.
        plot.paintIndexRangeOnChart(pGraphics, x1, y1, x2, y2, editIndexBegin,  editIndexEnd);       
        // ix stays 0 unless the editIndex point was drawn in the loop above.
        if(ix != 0){
            g2d.setColor(color);
            g2d.fillOval(ix-(size+2)/2,iy-(size+2)/2,size+2,size+2);
            if(valueVisible){
                String s="(";
                // The float is widened exactly into BigDecimal and then rounded half-up to
                // valueRoundX decimals, so with valueRoundX=1 the value 2.25f shows as 2.3.
                s +=  (new BigDecimal(plot.point.get(editIndex).x)).setScale(valueRoundX,BigDecimal.ROUND_HALF_UP).toString();
                s += "; ";
                s += (new BigDecimal(plot.point.get(editIndex).y)).setScale(valueRoundY,BigDecimal.ROUND_HALF_UP).toString();
                s += ")";
                x = ix + 2 + size/2;
                y = iy - 2;
                if( valuePosition == 0 ) y = y2 - 3;
                if( valuePosition  == 2 ) y = y1 + g2d.getFontMetrics().getHeight() - 1;
                if( valuePosition != 4 ){
                    if( valueAlign == 3 ) x = x1 + 3;
                    if( valueAlign == 1 ) x = x2 - g2d.getFontMetrics().stringWidth(s) - 3;
                }
                g2d.drawString(s,x,y);
            }
        }
    }
    private class EditMouseMotionListener implements MouseMotionListener{
        /**
         * Drags use the button and index saved by mousePressed and turn the cursor back into axis
         * values with the inverse of the painting map.
         */
        public void mouseDragged(MouseEvent e){
            if( !visible || !enabled || !mouseEditEnabled ) return;
            float v;
            int x = e.getPoint().x;
            int y = e.getPoint().y;
            // padding is read as top, right, bottom, left at indices 0..3; the same bounds are
            // computed in mousePressed and must stay in step with the ones passed to paintOnChart.
            int x1 = chart.padding[3];
            int x2 = chart.getWidth() - chart.padding[1]  - 1;
            int y1 = chart.getHeight() - chart.padding[2] - 1;
            int y2 = chart.padding[0];
            float dx = plot.axisX.getBegin() + ((x - x1) * ((plot.axisX.getEnd() - plot.axisX.getBegin())) / (x2 - x1));
            float dy = plot.axisY.getBegin() + ((y1 - y) * ((plot.axisY.getEnd() - plot.axisY.getBegin())) / (y1 - y2));
            // Right-drag picks the point nearest in x on every event, so sweeping across the chart
            // sets the y of each point passed over to the cursor's y.
            if( pressedMouseButton == MouseEvent.BUTTON3 && pressIndex >= 0){                
                editIndex = plot.findNearPointX(dx);
                plot.point.get(editIndex).y = dy;
                v = getMaxRangeY(plot.point.get(editIndex).x);
                if( plot.point.get(editIndex).y > v ) plot.point.get(editIndex).y = v;
                v = getMinRangeY(plot.point.get(editIndex).x);
                if( plot.point.get(editIndex).y < v ) plot.point.get(editIndex).y = v;
                editIndexBegin = editIndex;
                editIndexEnd =  editIndex;
            }
            // Left-drag moves the point chosen at press time. y is set and clamped first, so even
            // a locked edge point still follows the cursor vertically.
            if( pressedMouseButton == MouseEvent.BUTTON1 && (pressIndex >= 0) ){             
               editIndex = pressIndex;
               editIndexBegin = editIndex;
               editIndexEnd =  editIndex;
               plot.point.get(editIndex).y = dy;
               v = getMaxRangeY(plot.point.get(editIndex).x);
               if( plot.point.get(editIndex).y > v ) plot.point.get(editIndex).y = v;
               v = getMinRangeY(plot.point.get(editIndex).x);
               if( plot.point.get(editIndex).y < v ) plot.point.get(editIndex).y = v;
               // With edgeChangeEnable off, a first or last point that sits within 1e-6 of the X
               // axis range edge keeps its x, and the method returns after the y update.
               if( (!edgeChangeEnable && (editIndex == 0 || editIndex == plot.point.size() - 1) ) &&
                   ( (plot.point.get(editIndex).x <= (plot.axisX.getBeginRange() + 0.000001f)) ||
                     (plot.point.get(editIndex).x >= (plot.axisX.getEndRange() - 0.000001f)) )
               ){
                   chart.repaint();
                   return;
               }
               plot.point.get(editIndex).x = dx;
               if( plot.point.get(editIndex).x > plot.axisX.getEnd() ) plot.point.get(editIndex).x = plot.axisX.getEnd();
               if( plot.point.get(editIndex).x < plot.axisX.getBegin() ) plot.point.get(editIndex).x = plot.axisX.getBegin();
               // In free-move mode, dragging more than stepX past a neighbour swaps places with
               // it. The point takes the neighbour's x, the neighbour is shifted by -stepX, their
               // y values are exchanged, and pressIndex follows so later drags move the swapped-in
               // point.
               if( freePointMove ){
                 if( editIndex > 0 && plot.point.get(editIndex).x < plot.point.get(editIndex-1).x - stepX){
                    plot.point.get(editIndex).x = plot.point.get(editIndex-1).x;
                    plot.point.get(editIndex-1).x -= stepX;
                    v = plot.point.get(editIndex).y;
                    plot.point.get(editIndex).y = plot.point.get(editIndex-1).y;
                    plot.point.get(editIndex-1).y = v;
                    pressIndex--;
                 } else if( editIndex < plot.point.size() - 1 && plot.point.get(editIndex).x > plot.point.get(editIndex+1).x + stepX){
                    plot.point.get(editIndex).x = plot.point.get(editIndex+1).x;
                    plot.point.get(editIndex+1).x -= stepX;
                    v = plot.point.get(editIndex).y;
                    plot.point.get(editIndex).y = plot.point.get(editIndex+1).y;
                    plot.point.get(editIndex+1).y = v;
                    pressIndex++;
                 }
                 editIndex = pressIndex;
                 editIndexBegin = editIndex;
                 editIndexEnd =  editIndex;
              }                      
              // Keeps at least stepX between neighbours. With neighbours at 1.0 and 2.0 and stepX
              // 0.1, a drag to 2.5 is held at 1.9.
              if( editIndex > 0 && plot.point.get(editIndex).x < plot.point.get(editIndex-1).x + stepX){
                  plot.point.get(editIndex).x = plot.point.get(editIndex-1).x + stepX;
              }
              if( editIndex < plot.point.size() - 1 && plot.point.get(editIndex).x > plot.point.get(editIndex+1).x - stepX){
                  plot.point.get(editIndex).x = plot.point.get(editIndex+1).x - stepX;
              }
            }
            chart.repaint();
        }
        public void mouseMoved(MouseEvent e){}
    }
    private class EditMouseListener implements MouseListener{
        public void mouseClicked(MouseEvent e){}
        /**
         * The button is stored even when it is neither left nor right, so later drags with it do
         * nothing.
         */
        public void mousePressed(MouseEvent e){            
          if( !visible || !enabled || !mouseEditEnabled ) return;
          pressedMouseButton = e.getButton();
          int x = e.getPoint().x;
          int y = e.getPoint().y;
          int x1 = chart.padding[3];
          int x2 = chart.getWidth() - chart.padding[1]  - 1;
          int y1 = chart.getHeight() - chart.padding[2] - 1;
          int y2 = chart.padding[0];
          if( pressedMouseButton == MouseEvent.BUTTON3 ){
               // Right press selects the point nearest in x to the cursor; y is ignored.
               pressIndex =  plot.findNearPointX(plot.axisX.getBegin()+((x-x1)*((plot.axisX.getEnd()-plot.axisX.getBegin()))/(x2-x1)) );
               editIndex = pressIndex;
               editIndexBegin = editIndex;
               editIndexEnd =  editIndex;
          }          
          if( pressedMouseButton == MouseEvent.BUTTON1 ){
               float dx,dy,rangeX,rangeY;
               dx = plot.axisX.getBegin()+((x-x1)*((plot.axisX.getEnd()-plot.axisX.getBegin()))/(x2-x1));
               dy = plot.axisY.getBegin()+((y1-y)*((plot.axisY.getEnd()-plot.axisY.getBegin()))/(y1-y2));
               // The hit tolerance is 2*size pixels turned into axis units. With size 6 and a
               // 0..10 axis over 500 pixels, rangeX is 12*10/500=0.24.
               rangeX = size * 2 * (plot.axisX.getEnd()-plot.axisX.getBegin())/(x2-x1);
               rangeY = size * 2 * (plot.axisY.getEnd()-plot.axisY.getBegin())/(y1-y2);
               pressIndex = plot.findNearPointXY(dx,dy,rangeX,rangeY);
               if( pressIndex >= 0 ){
                   editIndex = pressIndex;
                   // A double click on a point removes it only while more than two points remain,
                   // and only interior points when edgeChangeEnable is off. The selection then
                   // moves to the previous index.
                   if( e.getClickCount() > 1 && plot.point.size() > 2 &&
                       (
                         (edgeChangeEnable) ||
                         ( (!edgeChangeEnable && (editIndex > 0 && editIndex < plot.point.size() - 1 ) )  )
                       )
                   ){
                      plot.point.remove(editIndex);
                      if( editIndex > 0) editIndex--;
                   }
                   editIndexBegin = editIndex;
                   editIndexEnd =  editIndex;
               } else if( e.getClickCount() > 1 && plot.point.size() < maxPointQty) {
                   if( dx > plot.axisX.getEnd() ) dx = plot.axisX.getEnd();
                   if( dx < plot.axisX.getBegin() ) dx = plot.axisX.getBegin();
                   float v;
                   v = getMaxRangeY(dx);
                   if( dy > v ) dy = v;
                   v = getMinRangeY(dx);
                   if( dy < v ) dy = v;
                   editIndex = plot.insertPointX(dx,dy,stepX);
                   editIndexBegin = editIndex;
                   editIndexEnd =  editIndex;
               }
          }
          chart.repaint();
        }
        public void mouseReleased(MouseEvent e){}
        public void mouseEntered(MouseEvent e){}
        public void mouseExited(MouseEvent e){}
    }
    private class EditKeyListener implements KeyListener{
        public void keyTyped(KeyEvent e){}
        public void keyPressed(KeyEvent evt){
            // Unlike the mouse listeners, key handling ignores mouseEditEnabled. rp records
            // whether any handled key changed something, so other keys cause no repaint.
            if( !visible || !enabled ) return;
            boolean rp=false;
            if( backspaceEnable && evt.getKeyCode() == evt.VK_BACK_SPACE){
                rp = true;
                for(int a=0;a<plot.point.size();a++){
                    plot.point.get(a).y = backspaceValue;
                    // Backspace clamps only to the Y axis, not to the getMaxRangeY and
                    // getMinRangeY limits.
                    if( plot.point.get(a).y > plot.axisY.getEnd() ) plot.point.get(a).y = plot.axisY.getEnd();
                    if( plot.point.get(a).y < plot.axisY.getBegin() ) plot.point.get(a).y = plot.axisY.getBegin();
                }
            }
            // getModifiers must equal the mask exactly, so Ctrl+Shift+A or Ctrl+Alt+Right do not
            // match these branches.
            if( evt.getKeyCode() == evt.VK_A && evt.getModifiers() == evt.CTRL_MASK){
                   rp = true;
                   editIndexBegin = 0;
                   editIndexEnd = plot.point.size() - 1;
            }
            if( evt.getKeyCode() == evt.VK_RIGHT){
                rp = true;
                if( evt.getModifiers() == evt.CTRL_MASK){
                    float v;
                    // Ctrl+Right shifts each selected point by stepX and stops it stepX short of
                    // its right neighbour and at the X axis end. y is re-clamped because the
                    // limits depend on x. A locked edge point is skipped only while it sits at the
                    // range begin.
                    for(int a=editIndexBegin;a<=editIndexEnd;a++){
                        if( (!edgeChangeEnable && (a == 0 || a == plot.point.size() - 1) ) &&
                            (plot.point.get(a).x <= (plot.axisX.getBeginRange() + 0.000001f))
                        ) continue;
                        plot.point.get(a).x += stepX;
                        if( a < plot.point.size() - 1 && plot.point.get(a).x > plot.point.get(a+1).x - stepX){
                            plot.point.get(a).x = plot.point.get(a+1).x - stepX;
                        }
                        if( plot.point.get(a).x > plot.axisX.getEnd() ) plot.point.get(a).x = plot.axisX.getEnd();
                        v = getMaxRangeY(plot.point.get(a).x);
                        if( plot.point.get(a).y > v) plot.point.get(a).y = v;
                        v = getMinRangeY(plot.point.get(a).x);
                        if( plot.point.get(a).y < v) plot.point.get(a).y = v;
                    }
                } else {
                  // Plain Right moves the current point; with Shift the range end grows to include
                  // it and the begin stays where it was.
                  if(editIndex < plot.point.size() - 1) editIndex++;
                  if( evt.getModifiers() == evt.SHIFT_MASK ){
                      if(editIndexEnd < editIndex) editIndexEnd = editIndex;
                  } else {
                     editIndexBegin = editIndex;
                     editIndexEnd =  editIndex;
                  }
                }                
            }
            if( evt.getKeyCode() == evt.VK_LEFT){
                rp = true;
                if( evt.getModifiers() == evt.CTRL_MASK){
                    float v;
                    // Mirror of Ctrl+Right. Each selected point moves left by stepX, stays stepX
                    // past its left neighbour and not below the X axis begin, and a locked edge
                    // point at the range end is skipped.
                    for(int a=editIndexBegin;a<=editIndexEnd;a++){
                        if( (!edgeChangeEnable && (a == 0 || a == plot.point.size() - 1) ) &&
                            (plot.point.get(a).x >= (plot.axisX.getEndRange() - 0.000001f))
                        ) continue;
                        plot.point.get(a).x -= stepX;
                        if( a > 0 && plot.point.get(a).x < plot.point.get(a-1).x + stepX){
                            plot.point.get(a).x = plot.point.get(a-1).x + stepX;
                        }
                        if( plot.point.get(a).x < plot.axisX.getBegin() ) plot.point.get(a).x = plot.axisX.getBegin();
                        v = getMaxRangeY(plot.point.get(a).x);
                        if( plot.point.get(a).y > v) plot.point.get(a).y = v;
                        v = getMinRangeY(plot.point.get(a).x);
                        if( plot.point.get(a).y < v) plot.point.get(a).y = v;
                    }
                } else {
                  if(editIndex > 0 ) editIndex--;
                  if( evt.getModifiers() == evt.SHIFT_MASK ){
                      if(editIndexBegin > editIndex) editIndexBegin = editIndex;
                  } else {
                     editIndexBegin = editIndex;
                     editIndexEnd =  editIndex;
                  }
                }
            }
            // Up/Down change the selected points' y by stepY and Home/End by ten times stepY, each
            // result re-clamped at the point's own x.
            if( evt.getKeyCode() == evt.VK_UP || evt.getKeyCode() == evt.VK_DOWN || evt.getKeyCode() == evt.VK_HOME || evt.getKeyCode() == evt.VK_END){
               rp = true;
               float v;
               float step=0.0f;
               if(evt.getKeyCode()==evt.VK_UP) step = stepY;
               if(evt.getKeyCode()==evt.VK_DOWN) step = -stepY;
               if(evt.getKeyCode()==evt.VK_HOME) step = stepY * 10;
               if(evt.getKeyCode()==evt.VK_END) step = -stepY * 10;
               for(int a=editIndexBegin;a<=editIndexEnd;a++){
                   plot.point.get(a).y += step;
                   v = getMaxRangeY(plot.point.get(a).x);
                   if( plot.point.get(a).y > v) plot.point.get(a).y = v;
                   v = getMinRangeY(plot.point.get(a).x);
                   if( plot.point.get(a).y < v) plot.point.get(a).y = v;
               }
            }
            // Page Up/Down act on every point, not just the selection, with ten times stepY.
            if( evt.getKeyCode() == evt.VK_PAGE_UP || evt.getKeyCode() == evt.VK_PAGE_DOWN){
                rp = true;
                float v;
                float step=0.0f;
                if(evt.getKeyCode()==evt.VK_PAGE_UP) step = stepY * 10;
                if(evt.getKeyCode()==evt.VK_PAGE_DOWN) step = -stepY * 10;
                for(int a=0;a<plot.point.size();a++){
                    plot.point.get(a).y += step;
                    v = getMaxRangeY(plot.point.get(a).x);
                    if( plot.point.get(a).y > v) plot.point.get(a).y = v;
                    v = getMinRangeY(plot.point.get(a).x);
                    if( plot.point.get(a).y < v) plot.point.get(a).y = v;
                }
            }
            // Delete removes the selection in three stages. Selected inner points are removed from
            // index begin+1 until only the ends remain, then one end, then the other. For a 2..6
            // selection in 10 points, three removals at index 3 leave end=3, then index 3 and
            // index 2 go, leaving 5 points with editIndex 1.
            if( evt.getKeyCode() == evt.VK_DELETE && plot.point.size() > 2){
                rp = true;
                editIndex = editIndexBegin + 1;
                int a,b;
                b = editIndexEnd - editIndexBegin + 1;
                for(a=b;a>2;a--){
                    plot.point.remove(editIndex);
                    editIndexEnd--;
                }
                editIndex = editIndexBegin;
                // After the loop, a is 2 when two or more points were selected; the end point is
                // removed unless it is the last point, in which case the begin point is removed if
                // it isn't the first.
                if(plot.point.size() > 2 && a == 2){
                    if( editIndexEnd < plot.point.size() - 1){
                        plot.point.remove(editIndexEnd);
                        a--;
                    } else if( editIndexBegin > 0 ){
                        plot.point.remove(editIndexBegin);
                        a--;
                    }
                }
                // A single remaining selected point is removed under the same rules as the
                // double-click delete.
                if(plot.point.size() > 2 && a == 1 && ( (edgeChangeEnable) ||
                    (!edgeChangeEnable && (editIndex > 0 && editIndex < plot.point.size() - 1 ) ) ))
                {
                      plot.point.remove(editIndex);
                      if(editIndex > 0) editIndex--;
                }
                editIndexBegin = editIndex;
                editIndexEnd =  editIndex;
            }
            // Insert adds a point halfway in x and y between the current point and the next one,
            // so it needs a next point and room under maxPointQty. The new point is clamped after
            // insertion and then selected.
            if( evt.getKeyCode() == evt.VK_INSERT && plot.point.size() < maxPointQty && editIndex < plot.point.size() - 1){
                rp = true;
                editIndex = plot.insertPointX((plot.point.get(editIndex + 1).x+plot.point.get(editIndex).x)/2,(plot.point.get(editIndex + 1).y+plot.point.get(editIndex).y)/2f,stepX);
                float v;
                v = getMaxRangeY(plot.point.get(editIndex).x);
                if( plot.point.get(editIndex).y > v ) plot.point.get(editIndex).y = v;
                v = getMinRangeY(plot.point.get(editIndex).x);
                if( plot.point.get(editIndex).y < v ) plot.point.get(editIndex).y = v;
                editIndexBegin = editIndex;
                editIndexEnd =  editIndex;
            }
            if(rp) chart.repaint();
        }
        public void keyReleased(KeyEvent e){}
    }
}
