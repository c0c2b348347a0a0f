/*
 * Draws a marker line across the plot area at one value of an axis, optionally labelled with that
 * value. The axis position picks the direction: positions 0 and 2 map the value to an x coordinate
 * and draw a vertical line, while positions 1 and 3 map it to a y coordinate and draw a horizontal
 * line. The label is placed first so that the line can stop short of it.
 */
package eg.chart;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.math.BigDecimal;

public class PointerLine extends ChartComponent
{
  public static final int NONE = 0;
  public static final int DOT = 1;
  public static final int DASH = 2;
  public static final int LINE = 3;
  
  public AxisType axis;
  
  /**
   * One of NONE, DOT, DASH or LINE; any other value sets no stroke but still draws the line with
   * the stroke already on the Graphics.
   */
  public int lineType;

  public float value;

  public boolean valueVisible;
  public int valueRound;

  public PointerLine( AxisType pAxis, int pLineType )
  {
    axis      = pAxis;
    lineType  = pLineType;
    valueVisible = true;
    valueRound = 1;
    value = 0;
  }

  @Override public void paintOnChart( Graphics pGraphics, int x1, int y1, int x2, int y2 )
  {
    int x = 0;
    int y = 0;
    int si = 0;
    Graphics2D g2d = (Graphics2D)pGraphics;
    int sWidth = 0;
    int sHeight = 0;
    
    // horizontal axes: the value is mapped onto x
    if( (axis.position == 2) || (axis.position == 0) )
    {
      // Linear map from axis units to pixels, clamped to the plot; e.g. begin 0, end 100 and value
      // 25 over x1=0, x2=200 gives x=50.
      x = x1 + (int)((value-axis.getBegin())*(x2-x1)/(axis.getEnd()-axis.getBegin()));
      if( x > x2 )
        x = x2;
      if( x < x1 )
        x = x1;
    }
    
    // vertical axes: the value is mapped onto y
    if( (axis.position == 3) || (axis.position == 1) )
    {
      // y1 is the bottom edge and y2 the top, so larger values move up the plot.
      y = y1 - (int)((value-axis.getBegin())*(y1-y2)/(axis.getEnd()-axis.getBegin()));
      if( y > y1 )
        y = y1;
      if( y < y2 )
        y = y2;
    }

    if( valueVisible )
    {
      // Rounds half-up to valueRound decimals, e.g. 2.25 with valueRound 1 gives "2.3".
      String s = new BigDecimal( value ).setScale(valueRound,BigDecimal.ROUND_HALF_UP).toString();
      sWidth = g2d.getFontMetrics().stringWidth(s);
      sHeight = g2d.getFontMetrics().getHeight();
      
      int sx = 0;
      int sy = 0;
      if( axis.position == 2 )
      {
        sx = x - sWidth / 2;
        sy = y1 - 3;
      }
      if( axis.position == 0 )
      {
        sx = x - sWidth / 2;
        sy = y2 + sHeight;
      }
      if( axis.position == 3 )
      {
        sx = x1 + 2;
        sy = y + sHeight / 2 - 2;
      }
      if( axis.position == 1 )
      {
        sx = x2 - sWidth - 2;
        sy = y + sHeight / 2 - 2;
      }
      // Keeps the label inside the plot; when the label is wider than the plot, the right-edge
      // clamp wins because it runs second.
      if( sx < x1+1 )
        sx = x1+1;
      if( sx > x2-sWidth )
        sx = x2-sWidth;
      if( sy < y2+sHeight )
        sy = y2+sHeight;
      if( sy > y1-1 )
        sy = y1-1;

      g2d.drawString(s, sx, sy );
    }

    if( lineType == DOT )
      g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL, 1, new float[]{ 1, 3 }, 0 ));
    if( lineType == DASH )
      g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL, 1, new float[]{ 4, 4 }, 0 ));
    if( lineType == LINE )
      g2d.setStroke(new BasicStroke(1));

    // When the label is hidden, sWidth and sHeight stay 0, so the line spans the whole plot.
    if( lineType != NONE )
    {
      if( axis.position == 2 )
        g2d.drawLine( x, y1-sHeight-2, x, y2 );
      if( axis.position == 0 )
        g2d.drawLine( x, y1, x, y2+sHeight );
      if( axis.position == 3 )
        g2d.drawLine( x1+sWidth+3, y, x2, y );
      if( axis.position == 1 )
        g2d.drawLine( x1, y, x2-sWidth-3, y );
    }
  }
  
}
