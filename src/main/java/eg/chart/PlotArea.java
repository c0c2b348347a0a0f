package eg.chart;

import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Fills the area under plotA down to the zero line, or between plotA and plotB.
 */
public class PlotArea extends ChartComponent {
// ==============================================================================================
	private PlotType plotA;
	private PlotType plotB;

// ----------------------------------------------------------------------------------------------
	public PlotArea(PlotType pPlotA, PlotType pPlotB) {
// проверяем, что у plot одинаковые оси
		if (!((pPlotA.axisX==pPlotB.axisX)&&(pPlotA.axisY==pPlotB.axisY))) return;
		plotA=pPlotA;
		plotB=pPlotB;
	}
// ----------------------------------------------------------------------------------------------
	public PlotArea(PlotType pPlot) {
		plotA=pPlot;
	}
// ==============================================================================================
	public void paintOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2) {		
		int beginA,endA; // начало и конец в plotA
		int beginB=0, endB=0; // начало и конец в plotB
		int qty,qA,qB; // общее количество на диаграмме, количество в A, количество в B
		int px[], py[]; // временные массивы для координат точек
		int zero; // нулевая высота диаграммы
		int i;
		int pointIndex; // индекс в plot
		Graphics2D g2d=(Graphics2D) pGraphics;
		
		if ((plotA==null)||(plotA.point.isEmpty())) return; // работаем только если есть что рисовать
// А есть в любом случае, проверяем что с B
		beginA=plotA.findBeforBeginAxisX(0); // находим начало и конец на А
		endA=plotA.findAfterEndAxisX(plotA.point.size()-1);
		// Each A point also gets a mirrored point on the zero line, which closes the polygon.
		qty=(endA-beginA+1)*2; // не 0 потому что выше проверили - есть чего рисовать, и 2 потому что плюс конец диаграммы до оси

// ищем в диаграмме B
		if (plotB!=null) {
			if (plotB.point.isEmpty()) return; // в B нет точек - общей области нет
			beginB=plotB.findBeforBeginAxisX(0);
			endB=plotB.findAfterEndAxisX(plotB.point.size()-1);
// оставляем только общий для A и B интервал по X
			if (plotA.point.get(beginA).x>plotB.point.get(beginB).x) beginB=plotB.findNearPointX(plotA.point.get(beginA).x);
			else beginA=plotA.findNearPointX(plotB.point.get(beginB).x);
			if (plotA.point.get(endA).x>plotB.point.get(endB).x) endA=plotA.findNearPointX(plotB.point.get(endB).x);
			else endB=plotB.findNearPointX(plotA.point.get(endA).x);
// количество A и B опять пересчитываем
			qA=endA-beginA+1;
			qB=endB-beginB+1;
// общее количество опять пересчитываем
			if((qA>0)&&(qB>0)) qty=qA+qB; else qty=0;
		}// if
// если есть что, то рисуем
		if (qty>0) {
			px=new int[qty];
			py=new int[qty];
// экранная высота нулевого значения
			zero=y1-(int)((y1-y2)*(0-plotA.axisY.getBegin())/(plotA.axisY.getEnd()-plotA.axisY.getBegin()));
// точки с диаграммы A
			i=0;
			for(pointIndex=beginA; pointIndex<=endA; pointIndex++) {			
				px[i]=x1+(int)((x2-x1)*(plotA.point.get(pointIndex).x-plotA.axisX.getBegin())/(plotA.axisX.getEnd()-plotA.axisX.getBegin())); // преобразование координат графика в экранные
				py[i]=y1-(int)((y1-y2)*(plotA.point.get(pointIndex).y-plotA.axisY.getBegin())/(plotA.axisY.getEnd()-plotA.axisY.getBegin()));
				if (plotB==null) {
					// The mirror fills the array from the back. Example: 3 points go in slots
					// 0,1,2 along the curve and 5,4,3 along zero, so the outline runs out and back
					// without crossing.
					px[px.length-i-1]=px[i];
					py[py.length-i-1]=zero;
				}
				i++;
			}
// точки с диаграммы B
			if (plotB!=null) {
				// B is walked in reverse so the outline returns along B and does not cross itself.
				for(pointIndex=endB; pointIndex>=beginB; pointIndex--) {			
					px[i]=x1+(int)((x2-x1)*(plotB.point.get(pointIndex).x-plotB.axisX.getBegin())/(plotB.axisX.getEnd()-plotB.axisX.getBegin())); // преобразование координат графика в экранные
					py[i]=y1-(int)((y1-y2)*(plotB.point.get(pointIndex).y-plotB.axisY.getBegin())/(plotB.axisY.getEnd()-plotB.axisY.getBegin()));
					i++;
				}
			}
// нарисуем
			g2d.setClip(x1, y2, x2-x1, y1-y2);
			g2d.fillPolygon(px, py, qty);
			g2d.setClip(null);
		}// if
	}// paintOnChart
//===============================================================================================
}// PlotArea
