/*
 * Fills the plot rectangle with bands of alternating color between successive steps along one
 * axis: vertical bands for an axis at position 0 or 2, horizontal bands for position 1 or 3. The
 * constructors set the axis, the colors and the step. The step is either copied from the axis or
 * fixed. paintOnChart walks values from a start point until one passes the axis end.
 */
package eg.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class GridArea extends ChartComponent {
// ==============================================================================================

	public float step;
	private AxisType axis;
	/**
	 * When true, step is re-read from axis.step at every paint, so a changed axis step is
	 * followed. Only the constructor that takes a step sets it false.
	 */
	private boolean stepFromAxis; // использовать шаг как из оси
	public boolean syncToBegin; // 	начало отсчета синхронизировать с началом координат

	public Color firstColor; // 1, 3, 5, ... окрашиваем этим цветом
	public Color secondColor; // 2, 4, 6, ... окрашиваем этим
	
// ----------------------------------------------------------------------------------------------
	public GridArea(AxisType pAxis) {
		axis=pAxis;
		step=axis.step;
		syncToBegin=false;
		stepFromAxis=true;
		firstColor=new Color(0x80eeeeee, true);
		secondColor=new Color(0x80cccccc, true);
	}
// ----------------------------------------------------------------------------------------------
	public GridArea(AxisType pAxis, Color pFirstColor, Color pSecondColor) {
		axis=pAxis;
		step=axis.step;
		syncToBegin=false;
		stepFromAxis=true;
		firstColor=pFirstColor;
		secondColor=pSecondColor;
	}
// ----------------------------------------------------------------------------------------------
	public GridArea(AxisType pAxis, Color pFirstColor, Color pSecondColor, float pStep) {
		axis=pAxis;
		step=pStep;
		syncToBegin=false;
		stepFromAxis=false;
		firstColor=pFirstColor;
		secondColor=pSecondColor;
	}
// ==============================================================================================
	public void paintOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2) {
		float value;
		int x, y, lx=x1, ly=y1;
		boolean first=true;
		Graphics2D g2d=(Graphics2D) pGraphics;
		
		if (stepFromAxis) step=axis.step;
// от какого начинать если всё сначала
		if(syncToBegin) value=axis.getBegin();
		else value=(int)(axis.getBegin()/step)*step;
// пошли; последняя полоса дорисовывается до конца оси
		while(true) {
			// The start value is begin/step truncated toward zero, so values below begin are
			// skipped. For example, begin 2.5 and step 1 start at 2.0, which is skipped. A value
			// equal to begin maps onto lx and draws nothing.
			if(!(value<axis.getBegin())) {
				if((axis.position==0)||(axis.position==2)) {
					x=x1+(int)((value-axis.getBegin())*(x2-x1)/(axis.getEnd()-axis.getBegin()));
					// Clamping to x2 makes the last band stop at the plot edge. The x!=lx check
					// skips zero-width bands, so the colors alternate only when a band is actually
					// filled.
					if (x>x2) x=x2;
					if (x!=lx) {
						if (first) g2d.setColor(firstColor); else g2d.setColor(secondColor); first=!first;
						g2d.fillRect(lx, y2, x-lx, y1-y2);
						lx=x;
					}//
				}//
				if((axis.position==3)||(axis.position==1)) {
					y=y1-(int)((value-axis.getBegin())*(y1-y2)/(axis.getEnd()-axis.getBegin()));
					if(y<y2) y=y2;
					if (y!=ly) {
						if (first) g2d.setColor(firstColor); else g2d.setColor(secondColor); first=!first;
						g2d.fillRect(x1, y, x2-x1, ly-y);					
						ly=y;
					}// if				
				}// if
				// The loop exits only here, after a value past the end has drawn the final band
				// clamped to the edge.
				if(value>axis.getEnd()) return;
			}// if
			value+=step;
		}// while
	}// paintOnChart	
//===============================================================================================
}// GridArea
