package eg.chart;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JPanel;

/** Komponent wykresów 2D */
public class Chart2D extends JPanel {
	private final ArrayList<ArrayList> list = new ArrayList<ArrayList>();

	/** Wymiary obszaru wykresu jaki ma być zostawiony z każdej ze stron komponentu **/
	public int[] padding = {20, 30, 20, 30};

	/** Domyślna czcionka */
	public Font font = new Font("SansSerif", Font.PLAIN, 10);

	public boolean focusOnMouseMove = false; // W zależności od wartości przechwytywać focus przy ruchu myszy

	/** Lista komponentów globalnych wykresu */
	public final ArrayList<ChartComponent> edit = new ArrayList<ChartComponent>();

	/** Lista wszystkich osi na wykresie */
	public final ArrayList<AxisType> axis = new ArrayList<AxisType>();

	/** Lista wszystkich siatek na wykresie */
	public final ArrayList<ChartComponent> grid = new ArrayList<ChartComponent>();

	/** Lista wszystkich wykresów */
	public final ArrayList<PlotType> plot = new ArrayList<PlotType>();

	/** Lista dodatkowych komponentów */
	public final ArrayList<ChartComponent> misc = new ArrayList<ChartComponent>();

	/** Lista Pointerów */
	public final ArrayList<ChartComponent> pointer = new ArrayList<ChartComponent>();


	/** Domyślny konstruktor bez parametrów */
	public Chart2D() {
		super();
		// The order of this list is the paint order: grids under axes, axes under plots, and
		// pointers last, on top.
		list.add(grid);
		list.add(axis);
		list.add(plot);
		list.add(edit);
		list.add(misc);
		list.add(pointer);
		// Focusable so a mouse press can take keyboard focus.
		setFocusable(true);
		addMouseListener(new ChartMouseAdapter());
		addMouseMotionListener(new ChartMouseMotionListener());
	}

	public void paint(Graphics pGraphics) {
		Graphics2D g2d = ((Graphics2D) pGraphics);
		int x1, y1, x2, y2;
		super.paint(pGraphics);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Plot area in pixels, with padding given as top, right, bottom, left. y1 is the bottom
		// edge and y2 the top, so vertical values grow upward.
		x1 = padding[3];
		x2 = getWidth() - padding[1] - 1;
		y1 = getHeight() - padding[2] - 1;
		y2 = padding[0];
		// Przechodzi po kolejnych listach
		for (int i = 0; i < list.size(); i++) {
			ArrayList<ChartComponent> compList = list.get(i);
			// Przechodzi po komponentach z listy
			for (int j = 0; j < compList.size(); j++) {
				// Alpha is refreshed before any painting so that enabled changes made since the
				// last paint take effect.
				compList.get(j).changeColor(); //Ustala kolory komponentów
			}
		}
		// Przechodzi po kolejnych listach. Najpierw komponenty nieaktywne
		for (int i = 0; i < list.size(); i++) {
			ArrayList<ChartComponent> compList = list.get(i);
			// Przechodzi po komponentach z listy
			for (int j = 0; j < compList.size(); j++) {
				// All disabled components are painted in this first pass, so every enabled one
				// ends up above them regardless of list order.
				if (compList.get(j).visible && compList.get(j).enabled == false) { // Jak widoczny i nieaktywny
					// A component without its own font uses the chart default.
					if (compList.get(j).font != null) {
						g2d.setFont(compList.get(j).font);
					} else {
						g2d.setFont(font);
					}
					pGraphics.setColor(compList.get(j).color);
					compList.get(j).paintOnChart(pGraphics, x1, y1, x2, y2); // Wykonuje operację
				}
			}
		}
		// Przechodzi po kolejnych listach. Następnie komponenty aktywne
		for (int i = 0; i < list.size(); i++) {
			ArrayList<ChartComponent> compList = list.get(i);
			// Przechodzi po komponentach z listy
			for (int j = 0; j < compList.size(); j++) {
				if (compList.get(j).visible && compList.get(j).enabled) { // Jak widoczny i aktywny
					if (compList.get(j).font != null) {
						g2d.setFont(compList.get(j).font);
					} else {
						g2d.setFont(font);
					}
					pGraphics.setColor(compList.get(j).color);
					compList.get(j).paintOnChart(pGraphics, x1, y1, x2, y2); // Wykonuje operację
				}
			}
		}
	}

	public void update(Graphics pGraphics) {
		// Repaints directly without clearing the background first.
		paint(pGraphics);
	}

	/** Zwraca daną osig na podstawie jej nazwy */
	public AxisType getAxis(String pName) {
		if (pName != null)
			for (int i = 0; i < axis.size(); i++)
				if (pName.equals(axis.get(i).name)) return axis.get(i);
		return null;
	}

	/** Zwraca dany wykresu (plot) na podstawie jego nazwy */
	public PlotType getPlot(String pName) {
		if (pName != null)
			for (int i = 0; i < plot.size(); i++)
				if (plot.get(i).name.equals(pName)) return plot.get(i);
		return null;
	}

	private class ChartMouseAdapter extends MouseAdapter {
		public void mousePressed(MouseEvent evt) {
			Chart2D.this.requestFocus();
		}
	}

	private class ChartMouseMotionListener implements MouseMotionListener {
		public void mouseDragged(MouseEvent me) {}

		public void mouseMoved(MouseEvent me) {
			if (focusOnMouseMove) {
				// Requests focus only when not already the owner, avoiding a request on every
				// move.
				if (!Chart2D.this.isFocusOwner()) {
					Chart2D.this.requestFocus();
				}
			}
		}
	}
}
