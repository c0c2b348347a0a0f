/*
 * Fills a rectangle, optionally rounded and gradient-shaded, whose corners are given in axis units
 * and mapped to pixels when painted. setRectangle stores the two corners, and paintOnChart clips
 * to the plot area, converts the corners and fills the shape.
 */
package eg.chart;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;

public class Rectangle extends ChartComponent
{
  private AxisType axisX;
  private AxisType axisY;
  public Point   pointA;
  public Point   pointB;
  public int     radius;
  /**
   * Any other value, such as the default -1, sets no gradient, so the fill uses the paint already
   * on the Graphics.
   */
  public int     gradientStart; // 0-top to bottom | 1-right to left | 2-bottom to top | 3-left to right
  
  public Rectangle( AxisType pAxisX, AxisType pAxisY )
  {
    axisX = pAxisX;
    axisY = pAxisY;
    radius = 0;
    gradientStart = -1;
    pointA = new Point();
    pointB = new Point();
  }
  

  public Rectangle( AxisType pAxisX, AxisType pAxisY, Color pColor )
  {
    axisX = pAxisX;
    axisY = pAxisY;
    color = pColor;
    radius = 0;
    gradientStart = -1;
    pointA = new Point();
    pointB = new Point();
  }
  
  
  /**
   * Point A should be the corner with the lower x and higher y value; otherwise the computed width
   * or height is negative.
   */
  public void setRectangle( float xa, float ya, float xb, float yb )
  {
    pointA.x = xa;
    pointA.y = ya;
    pointB.x = xb;
    pointB.y = yb;
  }


  @Override public void paintOnChart( Graphics pGraphics, int x1, int y1, int x2, int y2 )
  {
    Graphics2D g2d = (Graphics2D)pGraphics;
    
    g2d.setClip( x1, y2, x2-x1, y1-y2 );
    
    float x = x1+(x2-x1)*(pointA.x -axisX.getBegin()) /(axisX.getEnd() -axisX.getBegin());
    float y = y1-(y1-y2)*(pointA.y -axisY.getBegin()) /(axisY.getEnd() -axisY.getBegin());
    float w =    (x2-x1)*(pointB.x -pointA.x        ) /(axisX.getEnd() -axisX.getBegin());
    // Uses pointA.y - pointB.y because pixel y grows downward from y1 while axis values grow
    // upward.
    float h =    (y1-y2)*(pointA.y -pointB.y        ) /(axisY.getEnd() -axisY.getBegin());

    if( gradientStart == 0 )
      g2d.setPaint( new GradientPaint(x, y, color, x, y+h, secoundColor));
    if( gradientStart == 2 )
      g2d.setPaint( new GradientPaint(x, y+h, color, x, y, secoundColor));
    if( gradientStart == 3 )
      g2d.setPaint( new GradientPaint(x, y, color, x+w, y, secoundColor));
    if( gradientStart == 1 )
      g2d.setPaint( new GradientPaint(x+w, y, color, x, y, secoundColor));
    
    g2d.fill( new RoundRectangle2D.Float(x, y, w, h, radius, radius ));
    
    // Clearing the clip keeps later painting from being confined to the plot area.
    g2d.setClip( null );
  }

}
