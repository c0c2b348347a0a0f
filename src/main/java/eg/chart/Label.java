/*
 * Draws a text string at a point given in chart coordinates, mapping it to screen pixels through
 * the X and Y axes. Drawing is clipped to the plot rectangle, so text that runs past its edges is
 * cut off.
 */
package eg.chart;

import java.awt.Graphics;
import java.awt.Graphics2D;

public class Label extends ChartComponent {
// ==============================================================================================

	private AxisType axisX;
	private AxisType axisY;

	public String text;
	public Point position;
// ----------------------------------------------------------------------------------------------
	public Label(AxisType pAxisX, AxisType pAxisY, String pText) {
		axisX=pAxisX;
		axisY=pAxisY;
		text=pText;
		position=new Point(0, 0);
	}
// ----------------------------------------------------------------------------------------------
	public Label(AxisType pAxisX, AxisType pAxisY, String pText, float pPositionX, float pPositionY) {
		axisX=pAxisX;
		axisY=pAxisY;
		text=pText;
		position=new Point(pPositionX, pPositionY);
	}
// ==============================================================================================
	public void paintOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2) {
		int x=0, y=0;
		Graphics2D g2d=(Graphics2D) pGraphics;
		// After drawing, the clip is set to null rather than to any clip the graphics had before.
		g2d.setClip(x1, y2, x2-x1, y1-y2);
		x=x1+(int)((position.x-axisX.getBegin())*(x2-x1)/(axisX.getEnd()-axisX.getBegin()));
		// The point marks the start of the text baseline. y is measured up from y1, the bottom
		// edge, because screen y grows downward.
		y=y1-(int)((position.y-axisY.getBegin())*(y1-y2)/(axisY.getEnd()-axisY.getBegin()));
		g2d.drawString(text, x, y);
		g2d.setClip(null);
	}// paintOnChart
//===============================================================================================
}// Label
