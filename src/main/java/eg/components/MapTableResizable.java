/*
 * Shows an editable grid of integer cells bounded by two float axes: a row axis down the left edge
 * and a column axis across the top, each with zoom labels and a scroll bar. Every paint maps axis
 * values to pixels in each AxisTable's position array. The mouse and key handlers hit-test against
 * those arrays, so they follow the last painted layout. Cells are tinted toward the high or low
 * color by their share of maxValue or minValue. Cell edits notify the user listeners, and moving
 * interior axis lines notifies the axis listeners. A pointer, an extra point and outlined areas
 * are drawn on top.
 */
package eg.components;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.Timer;
import javax.swing.WindowConstants;

public class MapTableResizable extends JPanel {

  /**
   * Drawing surface for cells, frames and labels. It alone gets the mouse, key and popup
   * listeners, and its size drives the pixel mapping.
   */
  private MapTablePanel tablePanel;
  /**
   * Delay level axis i.e time
   */
  private AxisTable rowAxis;
  /**
   * RPM levels table
   */
  private AxisTable colAxis;
  /**
   * Cell values indexed [row][column]. Each dimension is one smaller than its axis, because n axis
   * lines bound n-1 cells; initData replaces the whole array.
   */
  private int[][] data;
  /**
   * Notified with a null event after setSelectedValue changes at least one cell.
   */
  private final ArrayList<ActionListener> changeUserListener = new ArrayList<>();
  /**
   * Notified with a null event each time a drag or key step moves an axis line.
   */
  private final ArrayList<ActionListener> changeAxisListener = new ArrayList<>();
  /**
   * Single-shot 200 ms timer that repaints the table; repaintLater restarts it so bursts of setter
   * calls collapse into one repaint.
   */
  private javax.swing.Timer repaintLaterTimer;
  //point
  private boolean pointVisible = true;
  /**
   * The extra point reuses pointX and has only its own Y.
   */
  private boolean extraPointVisible = false;

  /**
   * Pointer position in axis units, column units for X and row units for Y, clamped by
   * setPointPosition; extraPointY is not clamped.
   */
  private float pointX = 0f, pointY = 0f, extraPointY = 0f;
  /**
   * Last clamped position, kept so setPointPosition repaints only on real movement.
   */
  private float pointLastX = 0f, pointLastY = 0f;
  private int pointSize = 9;
  //selected area
  private int sXbegin = -1, sYbegin = -1;
  /**
   * Selected block as cell indices; -1 in the begin fields means nothing is selected. The begin
   * corner is set on press and the end corner follows the drag, so either may be larger and
   * readers sort each pair first.
   */
  private int sXend = -1, sYend = -1;

  /**
   * Outlines drawn over the cells in list order; each is created by createRecangularArea and
   * edited through the returned object.
   */
  private final ArrayList<RectangularArea> rectangularAreas = new ArrayList<>();
  /**
   * Outline stroke in pixels; paint insets each rectangle by half of it so the line stays inside
   * the area's bounds.
   */
  private static final int EPI_STR_THICK = 6;
  //properties
  private boolean unsigned = false;
  /**
   * Implied decimal digits in cell text: with 2, a stored 1234 shows as 12.34, while the stored
   * value stays an integer.
   */
  private int dotPos = 0;
  /**
   * Inclusive limits for clamping edits, for tint scaling and for hiding out-of-range cells. A
   * cell is tinted only when it is non-zero and within them, so the tint divisor is never zero.
   */
  private int minValue = -50;
  private int maxValue = 50;
  /**
   * Added or removed by the plus and minus keys; stepPageUpDown plays the same role for Page Up
   * and Page Down.
   */
  private int stepPlusMinus = 1;
  private int stepPageUpDown = 5;
  /**
   * When set, cells whose stored value is zero get no text; their fill is unchanged.
   */
  private boolean hideZeros = false;
  /**
   * When false, axis lines can neither be selected by mouse nor stay selected by keys, so axis
   * values cannot be changed interactively.
   */
  private boolean enabledAxis = true;
  private Color borderColor = new Color(140, 140, 140);
  private Color textColor = new Color(50, 50, 50);
  private Color axisSelectedColor = Color.BLUE;
  private Color selectedColor = new Color(50, 50, 50);
  private Color defaultCellColor = new Color(255, 255, 255);
  private Color hiColor = new Color(240, 70, 70);
  private Color lowColor = new Color(70, 70, 240);
  private Color pointerColor = new Color(0, 0, 0);
  private Color extraPointerColor = new Color(0, 0, 0);

  /**
   * Builds two default axes, sizes the cell grid from them, and lays out the table with both axes'
   * zoom labels and scroll bars around it.
   */
  public MapTableResizable() {
    setBackground(Color.white);
    rowAxis = new AxisTable("ms", new float[]{0, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27});
    colAxis = new AxisTable("RPM", new float[]{0, 1000, 1500, 2000, 2500, 3000, 3500, 4000, 4500, 5000, 5500, 6000, 6500, 7000, 7500, 8000});
    // Must run after both axes exist, because it sizes data from their value counts: 26 row values
    // and 16 column values give 25 by 15 cells.
    initData();
    colAxis.frameColor = new Color(220, 220, 220);
    // One decimal makes the row axis scale by 10 for its scroll bar and print labels such as 12.0.
    // Row drags snap to 0.1 and column drags to 50.
    rowAxis.setDotPos(1);
    rowAxis.stepValue = 0.1f;
    colAxis.stepValue = 50;
    setLayout(new GridBagLayout());
    //---tablePanel---
    tablePanel = new MapTablePanel();
    tablePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    tablePanel.setLayout(null);
    // One object handles both press and drag, since the drag continues the selection the press
    // made.
    TableMouseListener mouseListener = new TableMouseListener();
    tablePanel.addMouseListener(mouseListener);
    tablePanel.addMouseMotionListener(mouseListener);
    // Key events arrive only while the panel has focus, which mousePressed requests on every
    // click.
    tablePanel.addKeyListener(new TabKeyListener());
    repaintLaterTimer = new javax.swing.Timer(200, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent ae) {
        tablePanel.repaint();
      }
    });
    repaintLaterTimer.setRepeats(false);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();

    // The table spans grid columns and rows 0 to 2 and takes all spare space. Column 3 holds the
    // row axis controls and row 3 the column axis controls.
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.gridheight = 3;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    add(tablePanel, gridBagConstraints);
    //---rowAxis.scroll---
    gridBagConstraints = new GridBagConstraints();
    // The row scroll bar sits under its two zoom labels and stretches vertically beside the table.
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 5, 0, 0);
    add(rowAxis.scroll, gridBagConstraints);
    //---rowAxis.plusButton---
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 5, 5, 0);
    add(rowAxis.plusButton, gridBagConstraints);
    //---rowAxis.minusButton---
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 5, 5, 0);
    add(rowAxis.minusButton, gridBagConstraints);
    //---colAxis.scroll---
    colAxis.scroll.setOrientation(JScrollBar.HORIZONTAL);
    // The column scroll bar takes grid column 2 of the bottom row, after the plus label in column
    // 0 and the minus label in column 1.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 0, 0, 0);
    add(colAxis.scroll, gridBagConstraints);

    //---colAxis.plusButton---
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints.insets = new Insets(5, 0, 0, 5);
    add(colAxis.plusButton, gridBagConstraints);
    //---colAxis.minusButton---
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints.insets = new Insets(5, 0, 0, 5);
    add(colAxis.minusButton, gridBagConstraints);

  }

  /**
   * Changes only how getValue reads stored values; existing data is not rewritten and nothing is
   * repainted.
   */
  public void setUnsigned(boolean pUnsigned) {
    unsigned = pUnsigned;
  }

  /**
   * Stores the value without clamping, repainting or notifying; indices outside the current data
   * size throw.
   */
  public void setValue(int pRow, int pCol, int pValue) {
    data[pRow][pCol] = pValue;
  }

  public void setDotPos(int pPos) {
    dotPos = pPos;
  }

  /**
   * Existing cells are not re-clamped; the limit applies to later edits and to painting.
   */
  public void setMinValue(int pMin) {
    minValue = pMin;
  }

  public void setMaxValue(int pMax) {
    maxValue = pMax;
  }

  public void setStepPlusMinus(int pStep) {
    stepPlusMinus = pStep;
  }

  public void setStepPageUpDown(int pStep) {
    stepPageUpDown = pStep;
  }

  /**
   * Uses repaintLater, as the color setters below do, so several calls in a row cost one repaint.
   */
  public void setHideZeros(boolean pState) {
    hideZeros = pState;
    repaintLater();
  }

  /**
   * Turning axes off also drops any axis selection, so a pending drag or key step cannot move a
   * line.
   */
  public void setEnableAxisRes(boolean pState) {
    enabledAxis = pState;
    if (!enabledAxis) {
      rowAxis.selected = colAxis.selected = -1;
    }
  }

  public void setColorBorder(Color pColor) {
    borderColor = pColor;
    repaintLater();
  }

  public void setColorText(Color pColor) {
    textColor = pColor;
    repaintLater();
  }

  public void setColorSelectedAxis(Color pColor) {
    axisSelectedColor = pColor;
    repaintLater();
  }

  public void setColorSelected(Color pColor) {
    selectedColor = pColor;
    repaintLater();
  }

  public void setDefaultCellColor(Color pColor) {
    defaultCellColor = pColor;
    repaintLater();
  }

  public void setColorHiValue(Color pColor) {
    hiColor = pColor;
    repaintLater();
  }

  public void setColorLowValue(Color pColor) {
    lowColor = pColor;
    repaintLater();
  }

  public void setColorPointer(Color pColor) {
    pointerColor = pColor;
    repaintLater();
  }

  public void setColorExtraPointer(Color pColor) {
    extraPointerColor = pColor;
    repaintLater();
  }

  /**
   * Only indices 1 to length-1 are written; index 0 and indices outside the array are ignored.
   * There is no repaint, ordering check or listener call.
   */
  public void setRowValue(int pNr, float pValue) {
    if ((pNr < rowAxis.value.length) && (pNr > 0)) {
      rowAxis.value[pNr] = pValue;
    }
  }

  /**
   * The array becomes the axis's value array. Data is rebuilt at the new size, so every cell
   * resets to zero, zoom returns to level 1 and the axis selection is cleared.
   */
  public void setRowModel(float[] pModel) {
    rowAxis.initModel(pModel);
    initData();
    rowAxis.recalcZoom();
    repaintLater();
  }

  public void setRowCaption(String pCaption) {
    rowAxis.caption = pCaption;
    repaintLater();
  }

  /**
   * recalcZoom must follow because the scroll bar works in values times 10 to the dot position,
   * and that multiplier just changed.
   */
  public void setRowDotPos(int pDotPos) {
    rowAxis.setDotPos(pDotPos);
    rowAxis.recalcZoom();
    repaintLater();
  }

  /**
   * Sets the snap grid and minimum line spacing for drags and key steps; it must be positive
   * because drag snapping divides by it.
   */
  public void setRowStep(float pStep) {
    rowAxis.stepValue = pStep;
  }

  public void setRowColor(Color pColor) {
    rowAxis.frameColor = pColor;
    repaintLater();
  }

  /**
   * Width in pixels of the left frame that holds row labels; paint and hit-testing pick it up on
   * their next run.
   */
  public void setRowWidth(int pWidth) {
    rowAxis.frameWidth = pWidth;
  }

  /**
   * Same rule as setRowValue: index 0 and out-of-range indices are ignored.
   */
  public void setColValue(int pNr, float pValue) {
    if ((pNr < colAxis.value.length) && (pNr > 0)) {
      colAxis.value[pNr] = pValue;
    }
  }

  /**
   * Like setRowModel, resets every cell to zero because the column count may change.
   */
  public void setColModel(float[] pModel) {
    colAxis.initModel(pModel);
    initData();
    colAxis.recalcZoom();
    repaintLater();
  }

  public void setColCaption(String pCaption) {
    colAxis.caption = pCaption;
    repaintLater();
  }

  public void setColDotPos(int pDotPos) {
    colAxis.setDotPos(pDotPos);
    colAxis.recalcZoom();
    repaintLater();
  }

  public void setColStep(float pStep) {
    colAxis.stepValue = pStep;
  }

  public void setColColor(Color pColor) {
    colAxis.frameColor = pColor;
    repaintLater();
  }

  public void setColWidth(int pWidth) {
    colAxis.frameWidth = pWidth;
  }

  /**
   * One icon is applied to the zoom-in labels of both axes.
   */
  public void setPlusButtonIcon(Icon icon) {
    rowAxis.plusButton.setIcon(icon);
    colAxis.plusButton.setIcon(icon);
  }

  public void setMinusButtonIcon(Icon icon) {
    rowAxis.minusButton.setIcon(icon);
    colAxis.minusButton.setIcon(icon);
  }

  /**
   * The new area is white, zero-sized and hidden until its setters and setVisible are called; it
   * stays in the list from then on.
   */
  public RectangularArea createRecangularArea() {
    RectangularArea area = new RectangularArea(0, 0, 0, 0, Color.WHITE);
    rectangularAreas.add(area);
    return area;
  }

  /**
   * Indices follow creation order; an index outside the list throws.
   */
  public RectangularArea getRectangularArea(int i) {
    return rectangularAreas.get(i);
  }

  public boolean isUnsigned() {
    return unsigned;
  }

  /**
   * In unsigned mode only the low 8 bits count, so a stored -1 reads as 255 and 300 reads as 44.
   */
  public int getValue(int pRow, int pCol) {
    return (unsigned) ? data[pRow][pCol] & 255 : data[pRow][pCol];
  }

  public int getDotPos() {
    return dotPos;
  }

  public int getMinValue() {
    return minValue;
  }

  public int getMaxValue() {
    return maxValue;
  }

  public int getStepPlusMinus() {
    return stepPlusMinus;
  }

  public int getStepPageUpDown() {
    return stepPageUpDown;
  }

  public boolean isHideZeros() {
    return hideZeros;
  }

  public boolean isEnableAxisRes() {
    return enabledAxis;
  }

  public Color getColorBorder() {
    return borderColor;
  }

  public Color getColorText() {
    return textColor;
  }

  public Color getColorSelectedAxis() {
    return axisSelectedColor;
  }

  public Color getColorSelected() {
    return selectedColor;
  }

  public Color getDefaultCellColor() {
    return defaultCellColor;
  }

  public Color getColorHiValue() {
    return hiColor;
  }

  public Color getColorLowValue() {
    return lowColor;
  }

  public Color getColorPointer() {
    return pointerColor;
  }

  /**
   * Indices at or past the end give 0; a negative index throws.
   */
  public float getRowValue(int pNr) {
    return (pNr >= rowAxis.value.length) ? 0 : rowAxis.value[pNr];
  }

  /**
   * Returns the live array, so writes through it move grid lines on the next paint without
   * notifying listeners.
   */
  public float[] getRowModel() {
    return rowAxis.value;
  }

  public String getRowCaption() {
    return rowAxis.caption;
  }

  public int getRowDotPos() {
    return rowAxis.dot;
  }

  public float getRowStep() {
    return rowAxis.stepValue;
  }

  public Color getRowColor() {
    return rowAxis.frameColor;
  }

  public int getRowWidth() {
    return rowAxis.frameWidth;
  }

  /**
   * Number of cell rows, one less than the number of row axis values.
   */
  public int getRowSize() {
    return rowAxis.value.length - 1;
  }

  public float getColValue(int pNr) {
    return (pNr >= colAxis.value.length) ? 0 : colAxis.value[pNr];
  }

  public float[] getColModel() {
    return colAxis.value;
  }

  public String getColCaption() {
    return colAxis.caption;
  }

  public int getColDotPos() {
    return colAxis.dot;
  }

  public float getColStep() {
    return colAxis.stepValue;
  }

  public Color getColColor() {
    return colAxis.frameColor;
  }

  public int getColWidth() {
    return colAxis.frameWidth;
  }

  public int getColSize() {
    return colAxis.value.length - 1;
  }

  /**
   * Stopping before starting resets the 200 ms delay, so the repaint comes 200 ms after the last
   * call; Swing timers fire on the event dispatch thread.
   */
  public void repaintLater() {
    if (repaintLaterTimer.isRunning()) {
      repaintLaterTimer.stop();
    }
    repaintLaterTimer.start();
  }

  @Override
  public void setComponentPopupMenu(JPopupMenu pMenu) {
    tablePanel.setComponentPopupMenu(pMenu);
  }

  /**
   * A listener already registered is not added again, so it runs once per change.
   */
  public void addChangeAxisListener(ActionListener pListener) {
    if (!(changeAxisListener.contains(pListener))) {
      changeAxisListener.add(pListener);
    }
  }

  /**
   * Called synchronously from drag and key handlers, once per moved line.
   */
  private void runChangeAxisListener() {
    ActionListener a;
    for (int a1 = 0; a1 < changeAxisListener.size(); a1++) {
      a = changeAxisListener.get(a1);
      a.actionPerformed(null);
    }

  }

  public void addChangeUserListener(ActionListener pListener) {
    if (!(changeUserListener.contains(pListener))) {
      changeUserListener.add(pListener);
    }
  }

  /**
   * Applies pValue to every selected cell, as an increment when pDelta is set or as a replacement
   * otherwise. Each result is clamped to minValue..maxValue, then the panel repaints and user
   * listeners run if any cell changed; with no selection nothing happens.
   */
  public void setSelectedValue(int pValue, boolean pDelta) {

    if (sXbegin == -1) {
      return;
    }
    boolean changed = false;
    int xb, xe;
    // Begin and end may be in either order after a drag, so each axis is sorted into an inclusive
    // range.
    if (sXend > sXbegin) {
      xb = sXbegin;
      xe = sXend;
    } else {
      xb = sXend;
      xe = sXbegin;
    }
    int yb, ye;
    if (sYend > sYbegin) {
      yb = sYbegin;
      ye = sYend;
    } else {
      yb = sYend;
      ye = sYbegin;
    }
    int lastData;

    for (int r = yb; r <= ye; r++) {
      for (int c = xb; c <= xe; c++) {
        // Raw stored value, compared below to decide whether this cell changed.
        lastData = data[r][c];
        if (pDelta) {
          // Adds to the value as getValue reads it, so in unsigned mode a stored -1 plus 1 becomes
          // 256 before clamping.
          data[r][c] = getValue(r, c) + pValue;
        } else {
          data[r][c] = pValue;
        }
        // Example with limits -50..50: 48 plus a Page Up step of 5 gives 53, which is clamped to
        // 50. A second press leaves 50 and reports no change.
        if (data[r][c] < minValue) {
          data[r][c] = minValue;
        }
        if (data[r][c] > maxValue) {
          data[r][c] = maxValue;
        }
        if (lastData != data[r][c]) {
          changed = true;
        }
      }
    }

    repaint();

    // Listeners run once per call, not once per cell.
    if (changed) {
      ActionListener a;
      for (int a1 = 0; a1 < changeUserListener.size(); a1++) {
        a = changeUserListener.get(a1);
        a.actionPerformed(null);
      }
    }
  }

  /**
   * Clamps X to the column axis range and Y to the row axis range, so with rows 0..27 a Y of 30
   * becomes 27. It uses the full range, not the zoomed window, so the pointer may lie outside the
   * visible area.
   */
  public void setPointPosition(float pX, float pY) {
    pointX = pX;
    pointY = pY;
    if (pointY < rowAxis.value[0]) {
      pointY = rowAxis.value[0];
    }
    if (pointY > rowAxis.value[rowAxis.value.length - 1]) {
      pointY = rowAxis.value[rowAxis.value.length - 1];
    }
    if (pointX < colAxis.value[0]) {
      pointX = colAxis.value[0];
    }
    if (pointX > colAxis.value[colAxis.value.length - 1]) {
      pointX = colAxis.value[colAxis.value.length - 1];
    }
    // Comparing with the last clamped position avoids repaints when a caller sends the same
    // position repeatedly.
    if ((pointX != pointLastX) || (pointY != pointLastY)) {
      repaint();
    }
    pointLastX = pointX;
    pointLastY = pointY;
  }

  public void setPointVisible(boolean pVisible) {
    if (pointVisible != pVisible) {
      pointVisible = pVisible;
      repaint();
    }
  }

  public boolean isPointvisible() {
    return pointVisible;
  }

  /**
   * Neither this nor setExtraPointY repaints; the change shows on the next paint.
   */
  public void setExtraPointVisible(boolean extraPointVisible) {
    this.extraPointVisible = extraPointVisible;
  }

  public void setExtraPointY(float extraPointY) {
    this.extraPointY = extraPointY;
  }

  /**
   * Allocates one less than each axis in each dimension and discards the old values.
   */
  private void initData() {
    data = new int[rowAxis.value.length - 1][colAxis.value.length - 1];
    for (int r = 0; r < data.length; r++) {
      for (int c = 0; c < data[r].length; c++) {
        data[r][c] = 0;
      }
    }
  }

  //--- GUI ----------------------------------------------------------------------------------------------------

  private class MapTablePanel extends JPanel {

    /**
     * Paints in layers: cell fills, frames and captions, grid lines with labels, areas, extra
     * point, pointer, cell text and last the selection overlay. It first recomputes every line's
     * pixel position, which the mouse and key handlers later read.
     */
    @Override
    public void paint(Graphics pGraphics) {
      // Length in pixels of the tick each grid line extends into its frame.
      int HANDLE = 3;
      Graphics2D g2d = (Graphics2D) pGraphics;
      super.paint(pGraphics);
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      // Copy rotated by 270 degrees for vertical text. A point (u, v) in it lands at device (v,
      // -u), so its y sets the device x and its negated x sets the device y.
      Graphics2D g90 = (Graphics2D) g2d.create();
      g90.rotate(Math.PI * 1.5d);
      //calc position
      int a, x1 = rowAxis.frameWidth, x2, y1 = colAxis.frameWidth, y2;
      int w, h;
      x2 = getWidth() - 1;
      y2 = getHeight() - 1;

      w = x2 - x1;
      h = y2 - y1;

      // Maps each value linearly from the window begin..end onto the table span. Example: height
      // 500, column frame 40, rows 0..27 unzoomed gives y1 40 and y2 499, so value 9 lands at 40 +
      // 9*459/27 = 193.
      for (a = 0; a < rowAxis.value.length; a++) {
        rowAxis.position[a] = y1 + ((int) ((rowAxis.value[a] - rowAxis.begin) * (y2 - y1) / (rowAxis.end - rowAxis.begin)));
      }
      for (a = 0; a < colAxis.value.length; a++) {
        colAxis.position[a] = x1 + ((int) ((colAxis.value[a] - colAxis.begin) * (x2 - x1) / (colAxis.end - colAxis.begin)));
      }

      //page boxes
      g2d.setClip(x1, y1, x2 - x1, y2 - y1);
      // The clip set just above cuts cells that a zoom has pushed partly out of the table area.
      Color lC, hC, tempColor;
      int r, extremeValue, red, green, blue, valProc, c, val;
      for (r = 0; r < data.length; r++) {
        for (c = 0; c < data[r].length; c++) {
          val = getValue(r, c);
          // Zero and out-of-range values get the plain cell color. Positive values scale toward
          // hiColor by val/maxValue and negative ones toward lowColor by val/minValue.
          if ((val != 0) && (val >= minValue) && (val <= maxValue)) {
            if (val > 0) {
              tempColor = hiColor;
              extremeValue = maxValue;
            } else {
              extremeValue = minValue;
              tempColor = lowColor;
            }

            lC = defaultCellColor;
            hC = tempColor;

            int begCol = lC.getRed();
            int endCol = hC.getRed();

            // Example for red with a white default, hiColor red 240, maxValue 50 and val 25:
            // (240-255)*25/50 truncates to -7, so red is 248. Green toward 70 gives 255-92 = 163.
            valProc = ((endCol - begCol) * val) / extremeValue;

            red = begCol + valProc;

            begCol = lC.getGreen();
            endCol = hC.getGreen();

            valProc = ((endCol - begCol) * val) / extremeValue;

            green = begCol + valProc;
            begCol = lC.getBlue();
            endCol = hC.getBlue();

            valProc = ((endCol - begCol) * val) / extremeValue;
            blue = begCol + valProc;

            Color finalColor = new Color(red, green, blue);

            g2d.setColor(finalColor);

          } else {
            g2d.setColor(defaultCellColor);
          }

          // A cell needs the line after it as its far edge, which is why data is one smaller than
          // each axis.
          g2d.fillPolygon(
                  new int[]{
                    colAxis.position[c], colAxis.position[c],
                    colAxis.position[c + 1], colAxis.position[c + 1]
                  },
                  new int[]{
                    rowAxis.position[r], rowAxis.position[r + 1],
                    rowAxis.position[r + 1], rowAxis.position[r]
                  },
                  4);

        }
      }
      // Frames and labels lie outside the table area, so the clip is lifted.
      g2d.setClip(null);
      //frame border
      g2d.setColor(rowAxis.frameColor);
      // The left and top frame strips meet on the diagonal of the top-left corner square.
      g2d.fillPolygon(new int[]{0, 0, x1, x1}, new int[]{0, y2 + 1, y2 + 1, y1}, 4);
      g2d.setColor(textColor);
      g2d.drawString(rowAxis.caption, 1, y1);

      g2d.setColor(colAxis.frameColor);
      g2d.fillPolygon(new int[]{0, x2 + 1, x2 + 1, x1}, new int[]{0, 0, y1, y1}, 4);
      g90.setColor(textColor);
      // Drawn with the rotated copy, so the caption reads bottom to top with its baseline at
      // device x = x1 and its end just below the top edge.
      g90.drawString(colAxis.caption, -g90.getFontMetrics().stringWidth(colAxis.caption) - 1, x1);
      int x, y;
      String s;
      //table lines + axis captions
      //row
      int xend;
      int yend;
      RectangularArea ra;
      // Only lines inside the zoomed window are drawn; the selected line gets the axis selection
      // color and a 2-pixel stroke.
      for (a = 0; a < rowAxis.value.length; a++) {
        if ((rowAxis.value[a] >= rowAxis.begin) && (rowAxis.value[a] <= rowAxis.end)) {
          setAxisSelectedParameter(g2d, borderColor, rowAxis.selected == a);
          g2d.drawLine(x1 - HANDLE, rowAxis.position[a], x2, rowAxis.position[a]);
          if (rowAxis.dot == 0) {
            s = Integer.toString((int) rowAxis.value[a]);
          } else {
            // Rounding mode 4 is BigDecimal half-up, so 12.25 printed with one decimal gives 12.3.
            s = new BigDecimal(rowAxis.value[a]).setScale(rowAxis.dot, 4).toString();
          }
          // Right-aligns the label 3 pixels left of the tick.
          x = x1 - HANDLE - g2d.getFontMetrics().stringWidth(s) - 3;
          y = rowAxis.position[a] + g2d.getFontMetrics().getHeight() / 2 - 3;
          // Keeps the baseline within the table's height so labels of the first and last lines
          // stay visible.
          if (y > y2) {
            y = y2;
          }
          if (y < y1 + g2d.getFontMetrics().getHeight() - 7) {
            y = y1 + g2d.getFontMetrics().getHeight() - 7;
          }
          setAxisSelectedParameter(g2d, textColor, rowAxis.selected == a);
          g2d.drawString(s, x, y);
        }
      }
      //col
      for (a = 0; a < colAxis.value.length; a++) {
        // Column lines follow the row-line pattern, with their labels drawn through the rotated
        // copy.
        if ((colAxis.value[a] >= colAxis.begin) && (colAxis.value[a] <= colAxis.end)) {
          setAxisSelectedParameter(g2d, borderColor, colAxis.selected == a);
          g2d.drawLine(colAxis.position[a], y1 - HANDLE, colAxis.position[a], y2);
          if (colAxis.dot == 0) {
            s = Integer.toString((int) colAxis.value[a]);
          } else {
            s = new BigDecimal(colAxis.value[a]).setScale(colAxis.dot, 4).toString();
          }
          // In rotated space this x starts the label HANDLE+3 pixels above the table top, with the
          // text running upward into the frame. The y is the line's device x plus half a font
          // height, centring the text on the line.
          x = -y1 + HANDLE + 3;
          y = colAxis.position[a] + g2d.getFontMetrics().getHeight() / 2 - 3;
          // Clamped between the table's left and right edges, as row labels are clamped
          // vertically.
          if (y > x2) {
            y = x2;
          }
          if (y < x1 + g2d.getFontMetrics().getHeight() - 7) {
            y = x1 + g2d.getFontMetrics().getHeight() - 7;
          }

          setAxisSelectedParameter(g90, textColor, colAxis.selected == a);
          g90.drawString(s, x, y);
        }
      }
      // The overlays that follow stay inside the table area.
      g2d.setClip(x1, y1, x2 - x1, y2 - y1);
      //point rectangular areas
      g2d.setStroke(new BasicStroke(EPI_STR_THICK));
      // Areas map their time and rpm bounds with the same linear formula as the grid lines.
      for (RectangularArea ra1 : rectangularAreas) {
        ra = ra1;
        if (ra.visible) {
          x = x1 + ((int) ((ra.rpmLevelMin - colAxis.begin) * w / (colAxis.end - colAxis.begin)));
          y = y1 + (int) ((ra.timeMin - rowAxis.begin) * h / (rowAxis.end - rowAxis.begin));
          xend = x1 + ((int) ((ra.rpmLevelMax - colAxis.begin) * w / (colAxis.end - colAxis.begin)));
          yend = y1 + (int) ((ra.timeMax - rowAxis.begin) * h / (rowAxis.end - rowAxis.begin));
          g2d.setColor(ra.color);
          // Insetting by half the stroke on each side keeps the 6-pixel outline within the area.
          g2d.drawRect(x + EPI_STR_THICK/2, y + EPI_STR_THICK/2, xend - x - EPI_STR_THICK, yend - y - EPI_STR_THICK);
        }
      }

      //extra point
      if (extraPointVisible) {
        // Uses the main pointer's X with the extra Y.
        x = x1 + ((int) ((pointX - colAxis.begin) * (x2 - x1) / (colAxis.end - colAxis.begin)));
        y = y1 + ((int) ((extraPointY - rowAxis.begin) * (y2 - y1) / (rowAxis.end - rowAxis.begin)));
        g2d.setColor(extraPointerColor);
        g2d.fillOval(x - pointSize / 2, y - pointSize / 2, pointSize, pointSize);
      }


      g2d.setStroke(new BasicStroke());
      //pointer
      if (pointVisible) {
        // Same value-to-pixel mapping as the grid lines.
        x = x1 + ((int) ((pointX - colAxis.begin) * (x2 - x1) / (colAxis.end - colAxis.begin)));
        y = y1 + ((int) ((pointY - rowAxis.begin) * (y2 - y1) / (rowAxis.end - rowAxis.begin)));
        //position in table
        for (r = 0; r < rowAxis.position.length - 2; r++) {
          // Finds the cell row containing the pointer; if none matches, the loop ends on the last
          // cell index. The column search below works the same way.
          if ((y >= rowAxis.position[r]) && (y < rowAxis.position[r + 1])) {
            break;
          }
        }
        for (c = 0; c < colAxis.position.length - 2; c++) {
          if ((x >= colAxis.position[c]) && (x < colAxis.position[c + 1])) {
            break;
          }
        }
        //hightlight
        g2d.setColor(pointerColor);
        // The cell highlight is drawn only when the pointer lies between the first and last lines
        // in both directions.
        if ((y >= rowAxis.position[0]) && (y <= rowAxis.position[rowAxis.position.length - 1])) {
          if ((x >= colAxis.position[0]) && (x <= colAxis.position[colAxis.position.length - 1])) {
            g2d.drawPolyline(
                    new int[]{
                      colAxis.position[c] + 1, colAxis.position[c] + 1,
                      colAxis.position[c + 1] - 1, colAxis.position[c + 1] - 1,
                      colAxis.position[c] + 1
                    },
                    new int[]{
                      rowAxis.position[r] + 1, rowAxis.position[r + 1] - 1,
                      rowAxis.position[r + 1] - 1, rowAxis.position[r] + 1,
                      rowAxis.position[r] + 1
                    },
                    5);
          }
        }
        //cross
        g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL, 1f, new float[]{4f, 4f}, 0f));
        // Dashed full-height and full-width lines through the pointer, then a solid dot pointSize
        // pixels wide.
        g2d.drawLine(x, y1, x, y2);
        g2d.drawLine(x1, y, x2, y);
        g2d.fillOval(x - pointSize / 2, y - pointSize / 2, pointSize, pointSize);
      }

      //text
      g2d.setColor(textColor);
      // Text is drawn after the areas and pointer so it stays readable over them.
      for (r = 0; r < data.length; r++) {
        for (c = 0; c < data[r].length; c++) {
          // The zero test looks at the raw stored value, while the range test uses getValue.
          if (!hideZeros || (data[r][c] != 0)) {
            if ((getValue(r, c) >= minValue) && (getValue(r, c) <= maxValue)) {
              s = String.valueOf(getValue(r, c));
              // Inserts the point dotPos digits from the right after padding with zeros. With
              // dotPos 1, 123 gives 12.3 and 5 gives 0.5; -5 gives -0.5 because the sign is
              // stripped, the digits padded and the sign restored.
              if (dotPos > 0) {
                if (getValue(r, c) >= 0) {
                  while (s.length() < dotPos + 1) {
                    s = "0" + s;
                  }
                } else {
                  s = s.substring(1, s.length());
                  while (s.length() < dotPos + 1) {
                    s = "0" + s;
                  }
                  s = "-" + s;
                }
                s = s.substring(0, s.length() - dotPos) + "." + s.substring(s.length() - dotPos, s.length());
              }
              // Centres the text in the cell horizontally and roughly vertically.
              g2d.drawString(s, colAxis.position[c] + (colAxis.position[c + 1] - colAxis.position[c]) / 2 - g2d.getFontMetrics().stringWidth(s) / 2, rowAxis.position[r] + (rowAxis.position[r + 1] - rowAxis.position[r]) / 2 + g2d.getFontMetrics().getHeight() / 2 - 3);
            }
          }
        }
      }
      // A translucent block over the sorted selection range, from the first cell's top-left lines
      // to the last cell's bottom-right lines.
      if ((sXbegin != -1) && (sYbegin != -1)) {
        int xb, xe, yb, ye;
        if (sXend > sXbegin) {
          xb = sXbegin;
          xe = sXend;
        } else {
          xb = sXend;
          xe = sXbegin;
        }
        if (sYend > sYbegin) {
          yb = sYbegin;
          ye = sYend;
        } else {
          yb = sYend;
          ye = sYbegin;
        }
        // Alpha 80 of 255 keeps the cells beneath visible.
        g2d.setColor(new Color(selectedColor.getRed(), selectedColor.getGreen(), selectedColor.getBlue(), 80));
        g2d.fillPolygon(
                new int[]{
                  colAxis.position[xb], colAxis.position[xb],
                  colAxis.position[xe + 1], colAxis.position[xe + 1]
                },
                new int[]{
                  rowAxis.position[yb], rowAxis.position[ye + 1],
                  rowAxis.position[ye + 1], rowAxis.position[yb]
                },
                4);
      }
      g2d.setClip(null);
    }

    /**
     * Paints directly without the default clear; paint itself begins with super.paint.
     */
    @Override
    public void update(Graphics pGraphics) {
      paint(pGraphics);
    }

    /**
     * Selected axis lines and labels get the selection color and a 2-pixel stroke; others get the
     * given color and 1 pixel.
     */
    private void setAxisSelectedParameter(Graphics2D pGraphics, Color pNormal, boolean pSelected) {
      if (pSelected) {
        pGraphics.setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
        pGraphics.setColor(axisSelectedColor);
      } else {
        pGraphics.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
        pGraphics.setColor(pNormal);
      }
    }
  }

  /**
   * Turns left-button presses into an axis line or cell selection, drags into moving that line or
   * growing the block, and hover into resize cursors, all using positions from the last paint.
   */
  private class TableMouseListener implements MouseListener, MouseMotionListener {

    /**
     * Set only by a left-button press, so drags with other buttons are ignored.
     */
    private boolean enableDrag = false;
    /**
     * Cursor type from the last hover, compared so the cursor is not set on every move.
     */
    private int cursorType;
    /**
     * A custom cursor a caller had set on the table, kept so it can return when the pointer leaves
     * a grid line.
     */
    private Cursor customCursor = null;

    /**
     * Focus is requested before the button check, so any click enables the keys. Axis lines are
     * tested first, then cells, each clearing its old selection.
     */
    @Override
    public void mousePressed(MouseEvent me) {
      int m = 10, x, y, d, a;
      x = me.getPoint().x;
      y = me.getPoint().y;
      tablePanel.requestFocus();
      if (me.getButton() != MouseEvent.BUTTON1) {
        return;
      }

      enableDrag = true;
      //det. axis selection
      rowAxis.selected = -1;
      if (isEnabled() && enabledAxis) {
        if (x < rowAxis.frameWidth) {
          if (y > colAxis.frameWidth) {
            for (a = 1; a < rowAxis.position.length - 1; a++) {
              d = rowAxis.position[a] - y;
              if (d < 0) {
                d = -d;
              }
              if (d < m) {
                rowAxis.selected = a;
                m = d;
              }
            }
          }
        }
      }

      // The row and column frame tests exclude each other, so at most one axis gets a selection
      // even though m is shared.
      colAxis.selected = -1;
      if (isEnabled() && enabledAxis) {
        if (y < colAxis.frameWidth) {
          if (x > rowAxis.frameWidth) {
            for (a = 1; a < colAxis.position.length - 1; a++) {
              d = colAxis.position[a] - x;
              if (d < 0) {
                d = -d;
              }
              if (d < m) {
                colAxis.selected = a;
                m = d;
              }
            }
          }
        }
      }

      //det. value selection

      sXbegin = sYbegin = sXend = sYend = -1;
      // A cell spans from just after its top or left line up to and including its bottom or right
      // line, so a click on the table's first line misses.
      if (isEnabled()) {
        for (a = 0; a < rowAxis.position.length - 1; a++) {
          if ((y > rowAxis.position[a]) && (y <= rowAxis.position[a + 1])) {
            sYbegin = sYend = a;
            break;
          }
        }
        for (a = 0; a < colAxis.position.length - 1; a++) {

          if ((x > colAxis.position[a]) && (x <= colAxis.position[a + 1])) {
            sXbegin = sXend = a;
            break;
          }
        }
        // If either axis missed, both are cleared, so a press selects a whole cell or nothing, and
        // clicks in a frame drop the cell selection.
        if (sXbegin == -1) {
          sYbegin = sYend = -1;
        }
        if (sYbegin == -1) {
          sXbegin = sXend = -1;
        }
      }

      repaint();

    }

    /**
     * Ends the drag; the selection stays.
     */
    @Override
    public void mouseReleased(MouseEvent me) {
      if (me.getButton() == MouseEvent.BUTTON1) {
        enableDrag = false;
      }
    }

    @Override
    public void mouseClicked(MouseEvent me) {
    }

    @Override
    public void mouseEntered(MouseEvent me) {
    }

    @Override
    public void mouseExited(MouseEvent me) {
    }

    /**
     * Moves a selected axis line to the pointer and extends the cell block to the cell under it,
     * repainting only when something changed.
     */
    @Override
    public void mouseDragged(MouseEvent me) {
      if (!enableDrag) {
        return;
      }
      int a, x, y;
      float v;
      x = me.getPoint().x;
      y = me.getPoint().y;
      boolean rp = false;

      //row
      if (rowAxis.selected > -1) {
        // Inverse of paint's value-to-pixel mapping over the visible window.
        v = rowAxis.begin + ((y - colAxis.frameWidth) * (rowAxis.end - rowAxis.begin) / (tablePanel.getHeight() - colAxis.frameWidth));
        if (v < rowAxis.value[rowAxis.selected - 1] + rowAxis.stepValue) {
          v = rowAxis.value[rowAxis.selected - 1] + rowAxis.stepValue;
        }
        if (v > rowAxis.value[rowAxis.selected + 1] - rowAxis.stepValue) {
          v = rowAxis.value[rowAxis.selected + 1] - rowAxis.stepValue;
        }
        // Truncates to whole steps: with step 50, 2037.6 becomes 2000.
        v = ((int) (v / rowAxis.stepValue)) * rowAxis.stepValue;
        // Listeners fire only when the snapped value changes, not on every mouse move.
        if (rowAxis.value[rowAxis.selected] != v) {
          rp = true;
          rowAxis.value[rowAxis.selected] = v;
          runChangeAxisListener();
        }
      }
      //col
      if (colAxis.selected > -1) {
        v = colAxis.begin + ((x - rowAxis.frameWidth) * (colAxis.end - colAxis.begin) / (tablePanel.getWidth() - rowAxis.frameWidth));
        if (v < colAxis.value[colAxis.selected - 1] + colAxis.stepValue) {
          v = colAxis.value[colAxis.selected - 1] + colAxis.stepValue;
        }
        if (v > colAxis.value[colAxis.selected + 1] - colAxis.stepValue) {
          v = colAxis.value[colAxis.selected + 1] - colAxis.stepValue;
        }
        v = ((int) (v / colAxis.stepValue)) * colAxis.stepValue;
        if (colAxis.value[colAxis.selected] != v) {
          rp = true;
          colAxis.value[colAxis.selected] = v;
          runChangeAxisListener();
        }
      }

      //table
      if ((sXbegin != -1) && (sYbegin != -1)) {
        // Only the end corner follows the pointer; outside the cells it stays where it was.
        for (a = 0; a < rowAxis.position.length - 1; a++) {
          if ((y > rowAxis.position[a]) && (y <= rowAxis.position[a + 1])) {
            sYend = a;
            rp = true;
            break;
          }
        }
        for (a = 0; a < colAxis.position.length - 1; a++) {
          if ((x > colAxis.position[a]) && (x <= colAxis.position[a + 1])) {
            sXend = a;
            rp = true;
            break;
          }
        }
      }
      if (rp) {
        repaint();
      }
    }

    /**
     * Shows a vertical resize cursor over row lines in the left frame and a horizontal one over
     * column lines in the top frame. It uses mousePressed's 10-pixel reach but stops at the first
     * line in reach.
     */
    @Override
    public void mouseMoved(MouseEvent me) {
      int m = 10, x, y, d, a;
      x = me.getPoint().x;
      y = me.getPoint().y;
      int lastCursor = cursorType;
      cursorType = Cursor.DEFAULT_CURSOR;
      //det. axis selection
      if (isEnabled() && enabledAxis) {
        if (x < rowAxis.frameWidth) {
          if (y > colAxis.frameWidth) {
            for (a = 1; a < rowAxis.position.length - 1; a++) {
              d = rowAxis.position[a] - y;
              if (d < 0) {
                d = -d;
              }
              if (d < m) {
                cursorType = Cursor.N_RESIZE_CURSOR;
                break;
              }
            }
          }
        }
      }

      if (isEnabled() && enabledAxis) {
        if (y < colAxis.frameWidth) {
          if (x > rowAxis.frameWidth) {
            for (a = 1; a < colAxis.position.length - 1; a++) {
              d = colAxis.position[a] - x;
              if (d < 0) {
                d = -d;
              }
              if (d < m) {
                cursorType = Cursor.E_RESIZE_CURSOR;
                break;
              }
            }
          }
        }
      }

      // Acts only when the cursor type changes. A custom cursor on the table is remembered and put
      // back instead of the default when the pointer leaves a line.
      if (lastCursor != cursorType) {
        if (tablePanel.getCursor().getType() == Cursor.CUSTOM_CURSOR) {
          customCursor = tablePanel.getCursor();
        }
        if (cursorType == Cursor.DEFAULT_CURSOR && customCursor != null) {
          tablePanel.setCursor(customCursor);
        } else {
          tablePanel.setCursor(new Cursor(cursorType));
        }
      }
    }
  }

  /**
   * Keyboard editing and navigation for cells and axis lines; each key code is tested in turn
   * within one call.
   */
  private class TabKeyListener implements KeyListener {

    /**
     * Plain arrows move a single-cell selection or an axis line selection, crossing between them
     * at the table edge. Shift steps a selected line and moves the begin corner, and Ctrl steps a
     * line and shifts its neighbours.
     */
    @Override
    public void keyPressed(KeyEvent ke) {
      boolean rp = false;
      // While disabled, any key press clears both selections and does nothing else.
      if (!isEnabled()) {
        sXbegin = sYbegin = sXend = sYend = -1;
        rowAxis.selected = colAxis.selected = -1;
        return;
      }

      // Page keys and plus/minus add their steps to every selected cell through setSelectedValue,
      // which clamps; Delete sets them to 0.
      if (ke.getKeyCode() == KeyEvent.VK_PAGE_UP) {
        setSelectedValue(stepPageUpDown, true);
      }
      if (ke.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
        setSelectedValue(-stepPageUpDown, true);
      }

      if ((ke.getKeyCode() == KeyEvent.VK_EQUALS) || (ke.getKeyCode() == KeyEvent.VK_ADD)) {
        setSelectedValue(stepPlusMinus, true);
      }
      if ((ke.getKeyCode() == KeyEvent.VK_MINUS) || (ke.getKeyCode() == KeyEvent.VK_SUBTRACT)) {
        setSelectedValue(-stepPlusMinus, true);
      }
      if (ke.getKeyCode() == KeyEvent.VK_DELETE) {
        setSelectedValue(0, false);
      }
      if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
        rp = true;
        rowAxis.selected = colAxis.selected = -1;
        sXbegin = sYbegin = sXend = sYend = -1;
      }
      // Modifiers are compared for equality, so Ctrl+A with Shift also held does nothing. The
      // arrow branches below fall to their plain case when Shift and Ctrl are both held.
      if ((ke.getKeyCode() == KeyEvent.VK_A) && (ke.getModifiers() == InputEvent.CTRL_MASK)) {
        rp = true;
        rowAxis.selected = colAxis.selected = -1;
        sXbegin = sYbegin = 0;
        // position.length - 2 is the last cell index, so this selects every cell.
        sXend = colAxis.position.length - 2;
        sYend = rowAxis.position.length - 2;
      }
      if (ke.getKeyCode() == KeyEvent.VK_RIGHT) {
        rp = true;
        // Steps the selected column line right if at least half a step will remain to the next
        // line, then moves the begin corner one column right.
        if (ke.getModifiers() == InputEvent.SHIFT_MASK) {
          if (colAxis.stepUp(colAxis.selected)) {
            runChangeAxisListener();
          }
          if ((sXbegin != -1) && (sXbegin < colAxis.position.length - 2)) {
            sXbegin = sXbegin + 1;
          }
        } else if (ke.getModifiers() == InputEvent.CTRL_MASK) {
          // Moves the selected column line right and pushes the lines up to the widest gap on its
          // right along with it.
          if (colAxis.stepUpShift(colAxis.selected)) {
            runChangeAxisListener();
          }
        } else {
          // Moves the column line selection to the next interior line, stopping at the last
          // movable one.
          if ((colAxis.selected > 0) && (colAxis.selected < colAxis.value.length - 2)) {
            colAxis.selected++;
          }
          // A cell selection collapses to the single cell right of its begin corner.
          if ((sXbegin != -1) && (sXbegin < colAxis.position.length - 2)) {
            sXbegin = sXend = sXbegin + 1;
            sYend = sYbegin;
          }

          // From a selected row line, Right enters column 0 in the cell whose lower edge is that
          // line.
          if (rowAxis.selected != -1) {
            sXbegin = sXend = 0;
            sYbegin = sYend = rowAxis.selected - 1;
            rowAxis.selected = -1;
          }
        }

      }
      if (ke.getKeyCode() == KeyEvent.VK_LEFT) {
        rp = true;
        // Mirror of Shift+Right; stepDown keeps the line at least half a step from the previous
        // one.
        if (ke.getModifiers() == InputEvent.SHIFT_MASK) {
          if (colAxis.stepDown(colAxis.selected)) {
            runChangeAxisListener();
          }
          if (sXbegin > 0) {
            sXbegin = sXbegin - 1;
          }
        } else if (ke.getModifiers() == InputEvent.CTRL_MASK) {
          if (colAxis.stepDownShift(colAxis.selected)) {
            runChangeAxisListener();
          }
        } else {
          // Left from column 0 selects the row line under the current row, capped at the last
          // movable line. The cell selection is dropped only when axes are enabled; otherwise the
          // check at the end removes the axis selection and the cell stays.
          if (sXbegin == 0) {
            rowAxis.selected = sYbegin + 1;
            if (rowAxis.selected > rowAxis.position.length - 2) {
              rowAxis.selected = rowAxis.position.length - 2;
            }
            if (enabledAxis) {
              sXbegin = sYbegin = sXend = sYend = -1;
            }
          }
          if (sXbegin > 0) {
            sXbegin = sXend = sXbegin - 1;
            sYend = sYbegin;
          }
          // Left from the first movable column line enters cell 0,0; from later lines it selects
          // the previous line.
          if (colAxis.selected == 1) {
            colAxis.selected = -1;
            sXbegin = sXend = sYbegin = sYend = 0;
          }
          if (colAxis.selected > 1) {
            colAxis.selected--;
          }

        }
      }
      if (ke.getKeyCode() == KeyEvent.VK_DOWN) {
        rp = true;
        if (ke.getModifiers() == InputEvent.SHIFT_MASK) {
          // Same test as AxisTable.stepUp, written inline; a larger row value moves the line down
          // on screen.
          if ((rowAxis.selected > -1) && (rowAxis.value[rowAxis.selected] < rowAxis.value[rowAxis.selected + 1] - rowAxis.stepValue * 1.5f)) {
            rowAxis.value[rowAxis.selected] += rowAxis.stepValue;
            runChangeAxisListener();
          }
          if ((sYbegin != -1) && (sYbegin < rowAxis.position.length - 2)) {
            sYbegin = sYbegin + 1;

          }
        } else if (ke.getModifiers() == InputEvent.CTRL_MASK) {
          // Ctrl+Down moves the row line down together with the lines below it up to the widest
          // gap.
          if (rowAxis.stepUpShift(rowAxis.selected)) {
            runChangeAxisListener();
          }
        } else {
          // Plain Down mirrors plain Right for the row axis.
          if ((rowAxis.selected > 0) && (rowAxis.selected < rowAxis.value.length - 2)) {
            rowAxis.selected++;
          }
          if ((sYbegin != -1) && (sYbegin < rowAxis.position.length - 2)) {
            sYbegin = sYend = sYbegin + 1;
            sXend = sXbegin;
          }
          // From a selected column line, Down enters row 0 in the cell whose right edge is that
          // line.
          if (colAxis.selected != -1) {
            sYbegin = sYend = 0;
            sXbegin = sXend = colAxis.selected - 1;
            colAxis.selected = -1;
          }
        }
      }
      if (ke.getKeyCode() == KeyEvent.VK_UP) {
        rp = true;
        if (ke.getModifiers() == InputEvent.SHIFT_MASK) {
          // Mirror of Shift+Down.
          if ((rowAxis.selected > -1) && (rowAxis.value[rowAxis.selected] > rowAxis.value[rowAxis.selected - 1] + rowAxis.stepValue * 1.5f)) {
            rowAxis.value[rowAxis.selected] -= rowAxis.stepValue;
            runChangeAxisListener();
          }
          if (sYbegin > 0) {
            sYbegin = sYbegin - 1;
          }
        } else if (ke.getModifiers() == InputEvent.CTRL_MASK) {
          if (rowAxis.stepDownShift(rowAxis.selected)) {
            runChangeAxisListener();
          }
        } else {
          // Up from row 0 selects the column line at the current cell's right edge, capped at the
          // last movable line.
          if (sYbegin == 0) {
            colAxis.selected = sXbegin + 1;
            if (colAxis.selected > colAxis.position.length - 2) {
              colAxis.selected = colAxis.position.length - 2;
            }
            if (enabledAxis) {
              sXbegin = sYbegin = sXend = sYend = -1;
            }
          }
          if (sYbegin > 0) {
            sYbegin = sYend = sYbegin - 1;
            sXend = sXbegin;
          }
          // From the first movable row line, Up enters cell 0,0.
          if (rowAxis.selected == 1) {
            rowAxis.selected = -1;
            sXbegin = sXend = sYbegin = sYend = 0;

          }
          if (rowAxis.selected > 1) {
            rowAxis.selected--;

          }

        }
      }
      // With axes disabled, any axis selection made above is dropped before painting.
      if (!enabledAxis) {
        rowAxis.selected = colAxis.selected = -1;
      }
      if (rp) {
        repaint();
      }
    }

    @Override
    public void keyTyped(KeyEvent ke) {
    }

    @Override
    public void keyReleased(KeyEvent ke) {
    }
  }

  /**
   * One axis: its line values, the visible zoom window over them, each line's pixel position from
   * the last paint, and the zoom and scroll controls that move the window.
   */
  private class AxisTable {

    /**
     * Line values in increasing order; interactive moves keep neighbours at least half a step
     * apart and never move the first or last value.
     */
    private float[] value;
    /**
     * Pixel coordinate of each line, rewritten by every paint and read by the mouse and key
     * handlers.
     */
    private int[] position;
    private String caption;
    /**
     * Visible window in axis units, set by the scroll bar and recalcZoom; paint maps begin..end
     * onto the table span.
     */
    private float begin, end;
    /**
     * Full axis range: the first and last values at initModel time.
     */
    private float beginRange, endRange;
    private int dot = 0;
    /**
     * 10 to the power of dot, letting the integer scroll bar hold fractions: with dot 1, 12.5
     * becomes 125.
     */
    private int multi = 1;
    /**
     * Zoom level from 1 to 7; each level above 1 divides the visible span by 1.5.
     */
    private int zoom;
    /**
     * Index of the selected interior line, or -1.
     */
    private int selected;
    /**
     * Frame thickness in pixels: the left frame's width for rows and the top frame's height for
     * columns.
     */
    private int frameWidth = 40;
    private float stepValue = 1f;
    private Color frameColor = new Color(200, 200, 200);
    private JScrollBar scroll;
    private JLabel plusButton;
    private JLabel minusButton;

    AxisTable(String pCaption, float[] pValues) {
      caption = pCaption;
      initModel(pValues);
      initCmp();
    }

    /**
     * Resets the window to the full range, zoom to 1 and the selection to none. The given array is
     * stored as is, and the new position array stays zero until the next paint.
     */
    void initModel(float[] pValues) {
      beginRange = begin = pValues[0];
      endRange = end = pValues[pValues.length - 1];
      value = pValues;
      position = new int[value.length];
      zoom = 1;
      selected = -1;
    }

    /**
     * Example: dot 2 gives multi 100; dot also sets the decimals in labels.
     */
    void setDotPos(int pDotPos) {
      dot = pDotPos;
      multi = 1;
      for (int a = 0; a < dot; a++) {
        multi = multi * 10;
      }
    }

    /**
     * Requires a gap of more than 1.5 steps to the next line, so at least half a step remains
     * afterwards; the first line, the last line and -1 are refused. Returns whether the line
     * moved.
     */
    boolean stepUp(int pNr) {
      if ((pNr > 0) && (pNr < value.length - 1) && (value[pNr] < value[pNr + 1] - stepValue * 1.5f)) {
        value[pNr] += stepValue;
        return true;
      }
      return false;
    }

    /**
     * Same rule toward the previous line; index 0 and -1 are refused.
     */
    boolean stepDown(int pNr) {
      if ((pNr > 0) && (value[pNr] > value[pNr - 1] + stepValue * 1.5f)) {
        value[pNr] -= stepValue;
        return true;
      }
      return false;
    }

    boolean stepUpShift(int pNr) {
      int a, nr = pNr;
      float val = 0;
      if (stepUp(pNr)) {
        for (a = pNr; a < value.length - 1; a++) {
          if (value[a + 1] - value[a] > val) {
            val = value[a + 1] - value[a];
            nr = a;
          }
        }
        // Runs in increasing index order; each line is checked against the next line's not yet
        // moved value, so a line too close to it stays put.
        for (a = pNr + 1; (a <= nr) && (a < value.length - 1); a++) {
          stepUp(a);
        }
        return true;
      }
      return false;
    }

    /**
     * Mirror of stepUpShift: finds the widest gap at or below pNr and steps the lines from pNr-1
     * down to that gap's upper line.
     */
    boolean stepDownShift(int pNr) {
      int a, nr = pNr;
      float val = 0;
      if (stepDown(pNr)) {
        for (a = pNr; a > 0; a--) {
          if (value[a] - value[a - 1] > val) {
            val = value[a] - value[a - 1];
            nr = a;
          }
        }
        for (a = pNr - 1; (a >= nr) && (a > 0); a--) {
          stepDown(a);
        }
        return true;
      }
      return false;
    }

    /**
     * Creates the scroll bar and the plus and minus zoom labels and wires them to the window
     * fields.
     */
    private void initCmp() {
      scroll = new JScrollBar();
      plusButton = new JLabel();
      plusButton.setIcon(new ImageIcon(getClass().getResource("/eg/components/resources/plus_20x20.png")));
      plusButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      minusButton = new JLabel();
      minusButton.setIcon(new ImageIcon(getClass().getResource("/eg/components/resources/minus_20x20.png")));
      minusButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      // Setting the visible amount to the maximum makes the bar span its whole range until
      // recalcZoom sets real bounds.
      scroll.setVisibleAmount(scroll.getMaximum());
      scroll.addAdjustmentListener(new AdjustmentListener() {
        private int lastPos;

        // Converts the scroll position back to axis units: with multi 10, position 120 and visible
        // amount 120 give a window of 12 to 24. lastPos skips repaints when the same value is
        // reported again.
        public void adjustmentValueChanged(AdjustmentEvent ae) {
          int pos = scroll.getValue();
          if (pos != lastPos) {
            begin = (float) pos / multi;
            end = begin + (float) scroll.getVisibleAmount() / multi;
            tablePanel.repaint();
          }
          lastPos = pos;
        }
      });
      plusButton.addMouseListener(new MouseListener() {
        public void mouseClicked(MouseEvent me) {
        }

        public void mousePressed(MouseEvent me) {
        }

        // Zooms in on a left-button release, up to level 7.
        public void mouseReleased(MouseEvent me) {
          if (me.getButton() == MouseEvent.BUTTON1) {
            if (zoom < 7) {
              zoom++;
              recalcZoom();
            }
          }
        }

        public void mouseEntered(MouseEvent me) {
        }

        public void mouseExited(MouseEvent me) {
        }
      });
      minusButton.addMouseListener(new MouseListener() {
        public void mouseClicked(MouseEvent me) {
        }

        public void mousePressed(MouseEvent me) {
        }

        // Zooms out on a left-button release, down to level 1.
        public void mouseReleased(MouseEvent me) {
          if (me.getButton() == MouseEvent.BUTTON1) {
            if (zoom > 1) {
              zoom--;
              recalcZoom();
            }
          }
        }

        public void mouseEntered(MouseEvent me) {
        }

        public void mouseExited(MouseEvent me) {
        }
      });
    }

    /**
     * Divides the full span by 1.5 once per level above 1, keeps begin, slides the window back
     * inside the range if needed and updates the scroll bar. Example: rows 0..27 at zoom 3 give a
     * span of 12; with begin 20 the end would be 32, so the window becomes 15..27.
     */
    private void recalcZoom() {
      AdjustmentListener[] listener;
      int a;
      float range = endRange - beginRange;
      for (a = 1; a < zoom; a++) {
        range = range / 1.5f;
      }
      end = begin + range;
      if (end > endRange) {
        end = endRange;
        begin = end - range;
      }
      if (begin < beginRange) {
        begin = beginRange;
        end = begin + range;
      }
      // Listeners are detached while the bar's bounds change so the intermediate adjustment events
      // cannot overwrite begin and end, then reattached.
      listener = scroll.getAdjustmentListeners();
      for (a = 0; a < listener.length; a++) {
        scroll.removeAdjustmentListener(listener[a]);
      }
      scroll.setMinimum((int) (beginRange * multi));
      scroll.setMaximum((int) (endRange * multi));
      scroll.setValue((int) (begin * multi));
      scroll.setVisibleAmount((int) (range * multi));
      for (a = 0; a < listener.length; a++) {
        scroll.addAdjustmentListener(listener[a]);
      }
      tablePanel.repaint();
    }

  }

  /*
    rectangular area
   */
  public class RectangularArea {

    /**
     * Outline bounds in axis units: time on the row axis, rpm level on the column axis. Only paint
     * reads them, so changes show on the next repaint.
     */
    private float timeMin;
    private float timeMax;
    private int rpmLevelMin;
    private int rpmLevelMax;
    private Color color;
    /**
     * New areas stay hidden until setVisible(true).
     */
    private boolean visible = false;

    /**
     * Stores the bounds as given, without ordering or range checks.
     */
    public RectangularArea(float timeMin, float timeMax, int rpmLevelMin, int rpmLevelMax, Color color) {
      this.timeMin = timeMin;
      this.timeMax = timeMax;
      this.rpmLevelMin = rpmLevelMin;
      this.rpmLevelMax = rpmLevelMax;
      this.color = color;

    }

    public void setVisible(boolean visible) {
      this.visible = visible;
    }

    public float getTimeMin() {
      return timeMin;
    }

    public void setTimeMin(float timeMin) {
      this.timeMin = timeMin;
    }

    public float getTimeMax() {
      return timeMax;
    }

    public void setTimeMax(float timeMax) {
      this.timeMax = timeMax;
    }

    public int getRpmLevelMin() {
      return rpmLevelMin;
    }

    public void setRpmLevelMin(int rpmLevelMin) {
      this.rpmLevelMin = rpmLevelMin;
    }

    public int getRpmLevelMax() {
      return rpmLevelMax;
    }

    public void setRpmLevelMax(int rpmLevelMax) {
      this.rpmLevelMax = rpmLevelMax;
    }

    public Color getColor() {
      return color;
    }

    public void setColor(Color color) {
      this.color = color;
    }

  }

  /**
   * Demo window with three areas split by rpm, a pointer at 3000 rpm and 13 on the row axis, and
   * an extra point at 12 in the same column position.
   */
  public static void main(String[] Args)
  {
    JFrame jFrame = new JFrame();

    MapTableResizable mtr = new MapTableResizable();
    // Each area must be made visible explicitly, since paint skips hidden ones.
    RectangularArea ra1 = mtr.createRecangularArea();
    ra1.setRpmLevelMin(0);
    ra1.setRpmLevelMax(2000);
    ra1.setTimeMin(11.0f);
    ra1.setTimeMax(27.0f);
    ra1.setColor(Color.yellow);
    ra1.setVisible(true);

    RectangularArea ra2 = mtr.createRecangularArea();
    ra2.setRpmLevelMin(2000);
    ra2.setRpmLevelMax(4500);
    ra2.setTimeMin(6.0f);
    ra2.setTimeMax(27.0f);
    ra2.setColor(Color.green);
    ra2.setVisible(true);

    RectangularArea ra3 = mtr.createRecangularArea();
    ra3.setRpmLevelMin(4500);
    ra3.setRpmLevelMax(8000);
    ra3.setTimeMin(7.0f);
    ra3.setTimeMax(27.0f);
    ra3.setColor(Color.blue);
    ra3.setVisible(true);

    mtr.setColorExtraPointer( new Color( Integer.decode("#FF6D00")));
    mtr.setPointPosition( 3000, 13f);

    mtr.setExtraPointVisible( true);
    mtr.setExtraPointY( 12f);


    jFrame.setLayout(new BorderLayout());
    jFrame.add(mtr);

    jFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    jFrame.setSize(new Dimension(1100,760));

    jFrame.setVisible(true);

  }
}
