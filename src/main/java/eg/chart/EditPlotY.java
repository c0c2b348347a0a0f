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

/**
 * Edits the Y values of a plot's points with the mouse and keyboard, and highlights the edited
 * range.
 */
public class EditPlotY extends ChartComponent {
// ==============================================================================================
	
	private Chart2D chart; // владелец данного компонента

	private int pressedMouseButton;
	private int pressIndex;
	private float backspaceValue;
	private boolean backspaceEnable;
	
	public PlotType plot; // plot с данными, которые редактируем
	
	public int size; // размер точки
	public float stepY; // шаг для редактирования значения Y
	
	public boolean valueVisible; // выводить значение редактируемой точки
	public int valueRoundY; // округлять значение до этого количества дробных знаков
	public int valuePosition; // положение вывода значения 0 - сверху, 2 - снизу, 4 - у курсора
	public int valueAlign; // 3 - слева, 1 - справа
	
	public int  maxPointQty; // максимальное количество точек (ограничение еще не сделано)
	public boolean mouseEditEnabled; // разрешить/запретить редактировать с помощью мыши
	public boolean mouseChangeDragPoint; // не только перемещать запомненную точку, но при перетаскивании и переключать текущую
	
	private int editIndexBegin; // индекс в первый элемент интервала который сейчас редактируется
	private int editIndexEnd; // индекс в последний элемент интервала который сейчас редактируется
	/**
	 * Shift+arrows move only one end of the range, and every other change collapses all three
	 * indices to one point.
	 */
	private int editIndex; // IndexBegin и IndexEnd меняются вместе, editIndex - тот который отдельно - он для ввода значения
// ----------------------------------------------------------------------------------------------
// конструктор
	public EditPlotY(Chart2D pChart, PlotType pPlot, int pSize) {
		plot=pPlot;
		size=pSize;
		
		color=Color.RED;
		stepY=0.1f;
		
		editIndexBegin=0;
		editIndexEnd=0;
		editIndex=0;
		
		valueVisible=true;
		valueRoundY=1;
		valuePosition=4;
		valueAlign=1;
		maxPointQty=30;
		mouseEditEnabled=true;
		mouseChangeDragPoint=true;
		
		pressedMouseButton=-1;
		pressIndex=0;
		
		backspaceEnable=false;
		
		chart=pChart;
		// Each instance registers itself and adds three new listeners to the chart. This class
		// never removes them.
		chart.edit.add(this);
		
		chart.addMouseMotionListener(new EditMouseMotionListener());
		chart.addMouseListener(new EditMouseListener());
		chart.addKeyListener(new EditKeyListener());
	}
// ----------------------------------------------------------------------------------------------
// задать значение, которое установится для всех точек при нажатии Backspace
	public void setBackspaceValue(float pValue) {
		backspaceValue=pValue;
		backspaceEnable=true;
	}
// ----------------------------------------------------------------------------------------------
// задать нужную точку, используемую для редактирования по X координате
	public void selectEditNearPointX(float pX) {
		// Picking a point this way drops any range built with Shift or Ctrl+A.
		editIndex=plot.findNearPointX(pX);
		editIndexBegin=editIndex;
		editIndexEnd=editIndex;
	}
// ==============================================================================================
// процедура вывода на экран
	public void paintOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2) {
		int pointIndex;
		int x, y, ix=0, iy=0; // x, y - экранные координаты точки в каждой итерации цикла, ix, iy - экранные координаты редактируемой точки
		Graphics2D g2d=(Graphics2D) pGraphics;

		// With no points nothing is drawn, not even the range segments.
		if (plot.point.isEmpty()) return;
		
		g2d.setStroke(new BasicStroke(1.0f));	
// для всех точек
		for(pointIndex=0; pointIndex<plot.point.size(); pointIndex++) {
			// Example: axis 0..10, x1=50, x2=250 and point x=2.5 give 50+200*2.5/10=100. The cast
			// truncates.
			x=x1+(int)((x2-x1)*(plot.point.get(pointIndex).x-plot.axisX.getBegin())/(plot.axisX.getEnd()-plot.axisX.getBegin())); // преобразование координат графика в экранные
			// Screen Y grows downward, so y1 is the bottom. Example: y1=300, y2=100, axis 0..5 and
			// y=1 give 300-200*1/5=260.
			y=(y1-(int)((y1-y2)*(plot.point.get(pointIndex).y-plot.axisY.getBegin())/(plot.axisY.getEnd()-plot.axisY.getBegin())));

			// ix stays 0 if the edited point is off screen.
			if ((x<=x2) && (x>=x1) && (y<=y1) && (y>=y2)) { // если точка на экране, то рисуем ее
				if ((pointIndex>=editIndexBegin)&&(pointIndex<=editIndexEnd)) { // если эта точка редактируемая
					if (pointIndex==editIndex)
					{ix=x; iy=y;}
					g2d.setColor(color); // то рисуем ее своим цветом, и сохраняем для отдельной обводки кругом, чтобы рисовалась поверх всех точек
					g2d.fillOval(x-size/2, y-size/2, size, size);
				}
				else {
					g2d.setColor(plot.color); // а если не редактируемая, то как обычно
					g2d.fillOval(x-size/2, y-size/2, size, size);
				}
			}// if
		}// for
// рисуем своим цветом отрезки между редактируемыми точками		
		g2d.setColor(color);
		plot.paintIndexRangeOnChart(pGraphics, x1, y1, x2, y2, editIndexBegin, editIndexEnd);
// обводим кружком текущую редактируемую точку и выводим ее значение
		if(ix!=0) {
			g2d.setColor(color);
			// The ring is drawn after all points so it stays on top. Example: size 6 gives an 8 px
			// circle.
			g2d.fillOval(ix-(size+2)/2, iy-(size+2)/2, size+2, size+2);
			if (valueVisible) {
				// Example: y=2.25 with valueRoundY=1 shows "(2.3)", because ROUND_HALF_UP rounds
				// the tie upward.
				String s="("+new BigDecimal(plot.point.get(editIndex).y).setScale(valueRoundY, BigDecimal.ROUND_HALF_UP).toString()+")";
				x=ix+2+size/2; y=iy-2;
				if(valuePosition==0) y=y2-3;
				if(valuePosition==2) y=y1+g2d.getFontMetrics().getHeight()-1;
				// Alignment applies only to the top and bottom positions. Unknown values keep the
				// text next to the point.
				if(valuePosition!=4) {
					if(valueAlign==3) x=x1+3;
					if(valueAlign==1) x=x2-g2d.getFontMetrics().stringWidth(s)-3;
				}
				g2d.drawString(s, x, y);
			}
		}// if
	}// paintOnChart
// ==============================================================================================
// слушатель для реакции на движение мышки
	private class EditMouseMotionListener implements MouseMotionListener {
		public void mouseDragged(MouseEvent e) {
			if((!visible)||(!enabled)||(!mouseEditEnabled)) return;
			
			int x,y;
			int x1,x2;
			int y1,y2;
			float dx,dy;
				
			x=e.getPoint().x; y=e.getPoint().y;
			// Plot bounds come from the padding: [3] left, [1] right, [2] bottom, [0] top. The -1
			// makes x2 and y1 the last pixels inside.
			x1=chart.padding[3]; x2=chart.getWidth()-chart.padding[1]-1; y1=chart.getHeight()-chart.padding[2]-1; y2=chart.padding[0];
			
			// This inverts the paint mapping. Example: x1=50, x2=250, axis 0..10 and x=100 give
			// dx=2.5.
			dx=plot.axisX.getBegin()+(x-x1)*(plot.axisX.getEnd()-plot.axisX.getBegin())/(x2-x1);
			dy=plot.axisY.getBegin()+(y1-y)*(plot.axisY.getEnd()-plot.axisY.getBegin())/(y1-y2);
			
			// Only left-button drags edit. mouseReleased does not reset pressedMouseButton.
			if((pressedMouseButton==MouseEvent.BUTTON1)&&(pressIndex>=0)) { // точка могла быть пере-выбрана при нажатии, тогда из нее и таскаем
				// Sweeping sideways re-picks the point under the cursor, so one drag can reshape
				// several points.
				if (mouseChangeDragPoint) editIndex=plot.findNearPointX(dx);
				
				plot.point.get(editIndex).y=dy;
				// The value is clamped to the Y axis range.
				if(plot.point.get(editIndex).y>plot.axisY.getEnd()) plot.point.get(editIndex).y=plot.axisY.getEnd();
				if(plot.point.get(editIndex).y<plot.axisY.getBegin()) plot.point.get(editIndex).y=plot.axisY.getBegin();
				editIndexBegin=editIndex;
				editIndexEnd=editIndex;
			}
			
			chart.repaint();
		}// mouseDragged
		public void mouseMoved(MouseEvent e) {}
	}// class
// ----------------------------------------------------------------------------------------------
// слушатель для реакции на нажатие мышки
	private class EditMouseListener implements MouseListener {
		public void mousePressed(MouseEvent e) {
			if((!visible)||(!enabled)||(!mouseEditEnabled)) return;
			
			int x;
			int x1,x2;
				
			pressedMouseButton=e.getButton();
			x=e.getPoint().x;
			x1=chart.padding[3]; x2=chart.getWidth()-chart.padding[1]-1;
			
			if(pressedMouseButton==MouseEvent.BUTTON1) {
				pressIndex=plot.findNearPointX(plot.axisX.getBegin()+(x-x1)*(plot.axisX.getEnd()-plot.axisX.getBegin())/(x2-x1));
				editIndex=pressIndex;
				editIndexBegin=editIndex;
				editIndexEnd=editIndex;
			}
	
			chart.repaint();
		}
		public void mouseClicked(final MouseEvent e) {}
		public void mouseEntered(final MouseEvent e) {}
		public void mouseExited(final MouseEvent e) {}
		public void mouseReleased(final MouseEvent e) {}
	}// class
// ----------------------------------------------------------------------------------------------
// слушатель для реакции на нажатие кнопок на клавиатуре
	private class EditKeyListener implements KeyListener {
		public void keyPressed(KeyEvent evt) {
			// Keys work even when mouseEditEnabled is false.
			if((!visible)||(!enabled)) return;
			boolean ok=false;
			
			// Backspace does nothing until setBackspaceValue is called. It then sets every point,
			// not just the range, clamped to the axis.
			if((backspaceEnable)&&(evt.getKeyCode()==KeyEvent.VK_BACK_SPACE)) {
				ok=true;
				for(int pointIndex=0; pointIndex<plot.point.size(); pointIndex++) {
					plot.point.get(pointIndex).y=backspaceValue;
					if(plot.point.get(pointIndex).y>plot.axisY.getEnd()) plot.point.get(pointIndex).y=plot.axisY.getEnd();
					if(plot.point.get(pointIndex).y<plot.axisY.getBegin()) plot.point.get(pointIndex).y=plot.axisY.getBegin();
				}
			}// if
			
			// The equality test means Ctrl must be the only modifier, so Ctrl+Shift+A is ignored.
			// On an empty plot editIndexEnd becomes -1 and the range loops do nothing.
			if((evt.getKeyCode()==KeyEvent.VK_A)&&(evt.getModifiers()==KeyEvent.CTRL_MASK)) {
				ok=true;
				editIndexBegin=0;
				editIndexEnd=plot.point.size()-1;
			}// if
			
			if (evt.getKeyCode()==KeyEvent.VK_RIGHT) {
				ok=true;
				if (editIndex<plot.point.size()-1) editIndex++;
				// Shift only grows the range end and never shrinks it. Without Shift the range
				// collapses to the moved point.
				if (evt.getModifiers()==KeyEvent.SHIFT_MASK) {
					if (editIndexEnd<editIndex) editIndexEnd=editIndex;
				}
				else {
					editIndexBegin=editIndex;
					editIndexEnd=editIndex;
				}
			}
			if (evt.getKeyCode()==KeyEvent.VK_LEFT) {
				ok=true;
				if (editIndex>0) editIndex--;
				if(evt.getModifiers()==KeyEvent.SHIFT_MASK) {
					if (editIndexBegin>editIndex) editIndexBegin=editIndex;
				}
				else {
					editIndexBegin=editIndex;
					editIndexEnd=editIndex;
				}
			}
			// Up and Down move the selected range by stepY, Home and End by ten steps. Each value
			// is clamped.
			if((evt.getKeyCode()==KeyEvent.VK_UP) ||
			   (evt.getKeyCode()==KeyEvent.VK_DOWN) ||
			   (evt.getKeyCode()==KeyEvent.VK_HOME) ||
			   (evt.getKeyCode()==KeyEvent.VK_END)) {
				ok=true;
				float step=0;
				if (evt.getKeyCode()==KeyEvent.VK_UP) step= stepY;
				if (evt.getKeyCode()==KeyEvent.VK_DOWN) step=-stepY;
				if (evt.getKeyCode()==KeyEvent.VK_HOME) step= stepY*10;
				if (evt.getKeyCode()==KeyEvent.VK_END) step=-stepY*10;
				for(int pointIndex=editIndexBegin; pointIndex<=editIndexEnd; pointIndex++) {
					plot.point.get(pointIndex).y+=step;
					if(plot.point.get(pointIndex).y>plot.axisY.getEnd()) plot.point.get(pointIndex).y=plot.axisY.getEnd();
					if(plot.point.get(pointIndex).y<plot.axisY.getBegin()) plot.point.get(pointIndex).y=plot.axisY.getBegin();
				}// for
			}// if
			// Page keys move all points, not just the range, by ten steps.
			if((evt.getKeyCode()==KeyEvent.VK_PAGE_UP) ||
			   (evt.getKeyCode()==KeyEvent.VK_PAGE_DOWN)) {
				ok=true;
				float step=0;
				if (evt.getKeyCode()==KeyEvent.VK_PAGE_UP) step= stepY*10;
				if (evt.getKeyCode()==KeyEvent.VK_PAGE_DOWN) step=-stepY*10;
				for(int pointIndex=0; pointIndex<plot.point.size(); pointIndex++) {
					plot.point.get(pointIndex).y+=step;
					if(plot.point.get(pointIndex).y>plot.axisY.getEnd()) plot.point.get(pointIndex).y=plot.axisY.getEnd();
					if(plot.point.get(pointIndex).y<plot.axisY.getBegin()) plot.point.get(pointIndex).y=plot.axisY.getBegin();
				}// for
			}// if
			// Repaint happens only for handled keys.
			if(ok) chart.repaint();
		}// keyPressed
		public void keyTyped(KeyEvent e) {}
		public void keyReleased(KeyEvent e) {}
	}// class
//===============================================================================================
}// EditPlotY
