/*
 * Draws grid lines at successive steps along one axis: vertical lines for an axis at position 0 or
 * 2, horizontal lines for position 1 or 3. The stroke is one pixel wide and dotted, dashed or
 * solid according to type. The step is re-read from the axis at each paint unless the constructor
 * was given a fixed step.
 */
package eg.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class GridBasic extends ChartComponent {
// ==============================================================================================
	public static final int DOT=0;
	public static final int DASH=1;
	public static final int LINE=2;

	public AxisType axis;
	public int type;
	private boolean stepFromAxis; // использовать шаг как из оси
	public float step;
	public boolean syncToBegin; // 	начало отсчета синхронизировать с началом координат
	
// ----------------------------------------------------------------------------------------------
	public GridBasic(AxisType pAxis, int pType) {
		axis=pAxis;
		type=pType;
		syncToBegin=false;
		step=axis.step;
		stepFromAxis=true;
		color=Color.LIGHT_GRAY;
	}
// ----------------------------------------------------------------------------------------------
	public GridBasic(AxisType pAxis, int pType, float pStep) {
		axis=pAxis;
		type=pType;
		syncToBegin=false;
		step=pStep;
		stepFromAxis=false;
		color=Color.LIGHT_GRAY;
	}
// ==============================================================================================
	public void paintOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2) {
		float value;
		int x, y;
		Graphics2D g2d=(Graphics2D) pGraphics;

// задаем линию выбранного типа
		if(type==DOT) g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL, 1.0f, new float[] {1.0f,3.0f}, 0.0f));
		// The DOT pattern above is 1 pixel on and 3 off, and DASH is 4 on and 4 off. A type other
		// than the three constants leaves whatever stroke the graphics already had.
		if(type==DASH) g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL, 1.0f, new float[] {4.0f,4.0f}, 0.0f));
		if(type==LINE) g2d.setStroke(new BasicStroke(1.0f));
// если нужно, то берем шаг из оси
		if (stepFromAxis) step=axis.step;
// от какого начинать если всё сначала
		if(syncToBegin) value=axis.getBegin();
		else value=(int)(axis.getBegin()/step)*step;
// пошли
		for(; value<=axis.getEnd(); value+=step) {
			// The start is begin/step truncated toward zero. For example, begin 2.5 with step 1
			// starts at 2.0, which is skipped here, so lines fall on 3.0, 4.0 and so on, up to and
			// including the axis end.
			if(value<axis.getBegin()) continue;
			if((axis.position==0)||(axis.position==2)) {
				x=x1+(int)((value-axis.getBegin())*(x2-x1)/(axis.getEnd()-axis.getBegin()));
				g2d.drawLine(x, y1, x, y2);
			}
			if((axis.position==3)||(axis.position==1)) {
				y=y1-(int)((value-axis.getBegin())*(y1-y2)/(axis.getEnd()-axis.getBegin()));
				g2d.drawLine(x1, y, x2, y);
			}
		}// for
	}// paint
//===============================================================================================
}// GridBasic
