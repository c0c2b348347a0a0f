/*
 * Records, replays and shows time-stamped snapshots of device memory blocks as a scrollable chart
 * with a time axis. While recording, addData turns each memory read into an OscFrame with a
 * millisecond time relative to timeStart and appends it to dataList, and every OscPlot derives one
 * chart point from it; OscBreak shades long gaps, OscMarker keeps user text marks, and
 * OscMemoryDump brackets full snapshots with begin and end frames. A movable cursor picks the
 * nearest frame and writes its bytes back into the matching memories, and it replays a dump after
 * a jump. Frames, marks and plot visibility can be saved to and loaded from a line-based file,
 * optionally zipped, and exported to CSV. The scroll bar counts in tenths of a second and,
 * together with recalc, keeps the visible time window timeWidth seconds wide.
 */
package eg.components;

import eg.chart.AxisBasic;
import eg.chart.AxisType;
import eg.chart.Chart2D;
import eg.chart.ChartComponent;
import eg.chart.CursorSingleAxis;
import eg.chart.GridBasic;
import eg.chart.PlotArea;
import eg.chart.PlotBasic;
import eg.chart.PlotBasicLimitX;
import eg.chart.PlotType;
import eg.chart.Point;
import eg.common.ActionDelayListener;
import eg.common.ArrayFile;
import eg.common.BooleanInterface;
import eg.misc.ConfigSettings;
import eg.misc.Languages;
import eg.protocol.VmMemory;
import eg.protocol.VmVariable;
import eg.protocol.VmVariableBit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Plots are addressed by their position in plotList. The index a plot gets when it is added is the
 * one its popup menu actions, its separate window and its visibility byte in saved files refer to.
 */
public class OscilloscopeDiagram extends JPanel {

    private JComboBox axisSelector;
    private ActionListener axisSelectorListener;
    private String fileKey;
    /**
     * Read when a plot is created and on every separate-window refresh. Plots already on the main
     * chart keep the width they were built with.
     */
    private int lineWidth;
    /**
     * Width of the visible time window in seconds. The scroll bar counts in tenths of a second, so
     * the visible amount is timeWidth * 10, for example 200 units for the default 20 s.
     */
    private float timeWidth;
    private ConfigSettings configSettings;
    /**
     * One colour dialog serves every plot; openDialog stores the plot index that the Ok button
     * applies to.
     */
    private ColorChouseDialog colorDialog = new ColorChouseDialog(null);
    private ArrayList<OscSingleDialog> singleOscList = new ArrayList<>();
    /**
     * Epoch-millisecond origin that frame times are measured from. 0 means the next frame fixes
     * the origin, and -1 means a resume is pending, so addData places the next frame 5 s after the
     * last stored one.
     */
    private long timeStart;
    /**
     * When true, recalc pins the scroll bar to its maximum so the newest data stays in view. The
     * scroll listener sets it whenever the view touches the right end.
     */
    private boolean shiftMode;
    /**
     * True while recording. addData, dumps, markers and F3 act only while it is set, and scrolling
     * triggers recalc by itself only while it is clear.
     */
    private boolean enabled;
    private boolean coloringCheckBox;
    private boolean autoRunMode;
    /**
     * Set while a mouse button is held on the scroll bar, which makes the cursor follow the middle
     * of the view.
     */
    private boolean scrollPressed;
    /**
     * Cleared by setTimeWidth while it changes maximum, value and visible amount together, so the
     * scroll listener does not react to the in-between states.
     */
    private boolean scrollListEnabled = true;
    /**
     * False tells cursorListener to keep the cursorIndex chosen by the arrow keys or the replay
     * step instead of searching for the frame nearest the cursor. The listener sets it back to
     * true after each call.
     */
    private boolean calcIndex = true;
    /**
     * Requests a memory dump right after the next recorded frame, once the time origin is known;
     * start and startOrResume set it.
     */
    private boolean memoryDump = false;
    private AxisBasic axisTime;
    private GridBasic gridHorizontal;
    private GridBasic gridVertical;
    private ActionListener cursorListener;
    private ActionDelayListener delayListener;
    private CursorSingleAxis cursor;
    private ChartFileNameLabel fileNameLabel;
    private ChartTimeLabel timeLabel;
    /**
     * Index into dataList of the frame under the cursor, or -1 when none is selected.
     * cursorLastIndex holds the value from the previous cursor update and is used to detect jumps.
     */
    private int cursorIndex;
    private int cursorLastIndex;
    private Chart2D chart;
    private OscBreak oscBreak;
    private OscMarker oscMarker;
    private OscMemoryDump oscMemoryDump;
    private OscShortMarkPanel oscShortMarkPanel;
    private Color oscilloscopeBackground = Color.WHITE;
    private Color oscilloscopeForeground = Color.BLACK;
    private Color gridForeground = Color.GREEN;
    private final ArrayList<AxisBasic> axisYList = new ArrayList<>();
    private final ArrayList<OscPlot> plotList = new ArrayList<>();
    /**
     * All recorded frames in ascending time order: memory snapshots, marker frames and dump
     * begin/end frames, told apart by their address.
     */
    private final ArrayList<OscFrame> dataList = new ArrayList<>();
    /**
     * Variables and single bits listed here are cleared in every frame that addData records.
     */
    private final ArrayList<VmVariable> zeroVarList = new ArrayList<>();
    private final ArrayList<VmVariableBit> zeroVarBitList = new ArrayList<>();
    private JPanel descriptionPanel;
    private JPanel diagramPanel;
    private JPanel markPanel;
    private JTextField markTextField;
    private JLabel markTimeLabel;
    private JScrollBar scrollBar;

    /**
     * Walks up the parent chain recursively and returns the first JFrame, or null when the
     * component is not inside one; dialogs use it for placement.
     */
    private JFrame findParentFrame(Container pCont) {
        if (JFrame.class.isInstance(pCont)) {
            return (JFrame) pCont;
        }
        Container cont = pCont.getParent();
        if (cont == null) {
            return null;
        }
        return findParentFrame(cont);
    }

    /**
     * Chart overlay that prints the loaded or saved file name at the top left. load and save set
     * the text and make it visible, and clear hides it.
     */
    private class ChartFileNameLabel extends ChartComponent {

        String text = "";
        boolean visible = true;
        Font font;

        ChartFileNameLabel() {
            font = OscilloscopeDiagram.this.getFont().deriveFont(12.0f);
        }

        @Override
        public void paintOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2) {
            Graphics2D g2d = (Graphics2D) pGraphics;
            if (visible) {
                g2d.setFont(font);
                g2d.drawString(text, 10, 15);
            }
        }
    }

    /**
     * Chart overlay that prints the current time right-aligned at the right edge of the plot area,
     * at the same height as the file name.
     */
    private class ChartTimeLabel extends ChartComponent {

        String text = "0.000s";
        Font font;

        ChartTimeLabel() {
            visible = true;
            font = OscilloscopeDiagram.this.getFont().deriveFont(12.0f);
        }

        /**
         * Formats milliseconds as seconds with three decimals: 12345 gives 12.345s and 7 gives
         * 0.007s.
         */
        void setTime(int pTime) {
            text = String.format("%d.%03ds", pTime / 1000, pTime % 1000);
        }

        @Override
        public void paintOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2) {
            Graphics2D g2d = (Graphics2D) pGraphics;
            g2d.setFont(font);
            // Subtracting the text width from x2 right-aligns the string, so its end stays at the
            // plot edge as the number gets longer.
            g2d.drawString(text, x2 - g2d.getFontMetrics().stringWidth(text), 15);
        }
    }

    public OscilloscopeDiagram() {
        // initComponents must run first, because the scroll bar, mark panel and mark text field it
        // creates are used below and inside the OscMarker constructor.
        initComponents();
        lineWidth = 2;
        fileKey = "";
        timeWidth = 20;
        cursorIndex = -1;
        cursorLastIndex = -1;
        coloringCheckBox = false;
        autoRunMode = false;

        chart = new Chart2D();
        chart.setBackground(oscilloscopeBackground);
        chart.focusOnMouseMove = false;
        // Index 1 is the right padding and index 3 the left one; the pixel-to-time mapping in
        // OscMarker relies on this.
        chart.padding[1] = 40;
        chart.padding[3] = 10;
        // The time axis spans 0 to timeWidth seconds with step 1. recalc later widens its range as
        // data arrives and moves its visible scale with the scroll bar.
        axisTime = new AxisBasic(2, 0, timeWidth, 1);
        axisTime.units = "[s]";
        chart.axis.add(axisTime);
        // The horizontal grid uses its own fixed 0 to 10 axis, so its lines do not depend on which
        // Y axis is shown. The vertical grid follows the time axis.
        gridHorizontal = new GridBasic(new AxisBasic(3, 0, 10, 1), 1);
        gridHorizontal.color = gridForeground;
        gridVertical = new GridBasic(axisTime, 1);
        gridVertical.color = gridForeground;
        chart.grid.add(gridHorizontal);
        chart.grid.add(gridVertical);
        oscMarker = new OscMarker(Color.red);
        oscMemoryDump = new OscMemoryDump(Color.blue);
        oscShortMarkPanel = new OscShortMarkPanel();
        // The strip below the chart shows dump positions in blue and user marks in red, drawn
        // straight from the lists these two objects keep.
        oscShortMarkPanel.addMarkList(oscMemoryDump.markList, Color.blue);
        oscShortMarkPanel.addMarkList(oscMarker.markList, Color.red);
        markPanel.add(oscShortMarkPanel);
        fileNameLabel = new ChartFileNameLabel();
        timeLabel = new ChartTimeLabel();
        chart.misc.add(fileNameLabel);
        chart.misc.add(timeLabel);
        oscBreak = new OscBreak();
        oscBreak.addToChart(chart);
        // The cursor moves along the time axis in seconds and stays hidden until cursorMode turns
        // it on.
        cursor = new CursorSingleAxis(chart, axisTime, 1, 1);
        cursor.visible = false;
        cursor.moveOnPress = true;
        // Replay step for auto-run mode, scheduled by cursorListener with the time gap to the next
        // frame. Each run moves cursorIndex past the frames that share the current time and moves
        // the cursor there.
        delayListener = new ActionDelayListener(1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (cursorIndex != -1) {
                    int time;
                    // When the list has shrunk below the index, for example after clear, replay
                    // stops and the cursor is hidden.
                    if (cursorIndex >= dataList.size()) {
                        cursorMode(false, false);
                        return;
                    }

                    int initTime = dataList.get(cursorIndex).time;
                    // Moves at least one frame forward and stops at the first frame with a later
                    // time, or at the last frame. With times 100, 100, 100, 250 and the index at
                    // 0, it ends at index 3.
                    for (int delta = 0; delta <= 0 && cursorIndex < dataList.size() - 1; delta = dataList.get(cursorIndex).time - initTime) {
                        cursorIndex++;
                    }
                    time = dataList.get(cursorIndex).time;
                    timeLabel.setTime(time);
                    // The index is already known, so cursorListener must not search again from the
                    // cursor location.
                    calcIndex = false;
                    cursor.setLocation(time / 1000f);
                }
            }
        });
        // Runs when the cursor moves. It selects a frame, shows its time, writes its bytes back
        // into the matching memories and replays a memory dump after a jump; in auto-run mode it
        // also scrolls and schedules the next step. clear, load and cursorMode also call it
        // directly with a null event.
        cursorListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (cursor.visible) {
                    int time;
                    if (calcIndex) {
                        cursorIndex = -1;
                        // A frame more than 5 s from the cursor is never chosen, so cursorIndex
                        // stays -1 when no frame is that close and nothing is written back.
                        float tMin = 5f;
                        for (int i = 0; i < dataList.size(); i++) {
                            float t = dataList.get(i).time / 1000f;
                            // The 0.001 offset is added before taking the absolute value. With the
                            // cursor at 10.0 s and frames at 9.6 s and 10.4 s, the distances are
                            // 0.401 and 0.399, so of two equally distant frames the later one
                            // wins.
                            float dt = cursor.getLocation() - t + 0.001f;
                            if (dt < 0) {
                                dt = -dt;
                            }
                            if (dt < tMin) {
                                tMin = dt;
                                cursorIndex = i;
                            }
                        }
                    }
                    calcIndex = true;
                    if (cursorIndex != -1) {
                        time = dataList.get(cursorIndex).time;
                        timeLabel.setTime(time);
                        for (int i = 0; i < plotList.size(); i++) {
                            // Only the first plot whose variable's memory starts at the frame's
                            // address gets the bytes; the break keeps the same memory from being
                            // written once per plot.
                            if (plotList.get(i).var.getMemory() != null && plotList.get(i).var.getMemory().getAddress() == dataList.get(cursorIndex).address) {
                                plotList.get(i).var.getMemory().setData(plotList.get(i).var.getMemory().getAddress(), dataList.get(cursorIndex).data, true);
                                break;
                            }
                        }
                        // Dump-monitored memories with the same base address get the frame too, so
                        // stepping through ordinary frames keeps them current.
                        oscMemoryDump.checkAndSetDataToMemories(dataList.get(cursorIndex));
                        // deltaIndex compares with the previous update. 1 or -1 is a normal single
                        // step; anything else means the memories may be out of step with the
                        // cursor.
                        int deltaIndex = cursorIndex - cursorLastIndex;
                        // скачок индекса более чем на 1 или шаг назад с начала дампа
                        if (  (cursorLastIndex != -1)
                           && (  (deltaIndex > 1 || deltaIndex < -1)
                              || (  deltaIndex == -1
                                 && dataList.get(cursorLastIndex).address == OscMemoryDump.DUMP_BEGIN))) {
                            // найти ближайший START DUMP назад
                            for (int i = cursorIndex; i >= 0; i--) {
                                // Scanning back from the selected frame, the first DUMP_BEGIN
                                // found starts a replay of every frame up to the matching
                                // DUMP_END, even frames after the cursor, which restores a full
                                // memory snapshot. When no dump precedes the cursor, nothing extra
                                // is written.
                                if (dataList.get(i).address == OscMemoryDump.DUMP_BEGIN) {
                                    // прошить память
                                    i++;
                                    // Without a DUMP_END, the replay runs to the end of the list.
                                    while (i < dataList.size()) {
                                        if (dataList.get(i).address == OscMemoryDump.DUMP_END) {
                                            break;
                                        }
                                        oscMemoryDump.checkAndSetDataToMemories(dataList.get(i));
                                        i++;
                                    }
                                    break;
                                }
                            }
                        }
                        if (autoRunMode && cursorIndex < dataList.size() - 1) {
                            // Centres the view on the frame. Scroll units are tenths of a second,
                            // so 15000 ms with a 20 s window gives 150 - 100 = 50, a view from 5 s
                            // to 25 s. The result is then clamped to 0 and to maximum minus
                            // visible amount.
                            int sc = (time / 100) - ((int) (timeWidth * 10)) / 2;
                            if (sc < 0) {
                                sc = 0;
                            }
                            if (sc > scrollBar.getMaximum() - scrollBar.getVisibleAmount()) {
                                sc = scrollBar.getMaximum() - scrollBar.getVisibleAmount();
                            }
                            scrollBar.setValue(sc);
                            int nextTime = 0;
                            // Finds the gap to the first later frame, skipping frames with the
                            // same time. The loop stops before the last index, so nextTime stays 0
                            // when no frame before the last one has a later time.
                            for (int i = cursorIndex + 1; i < dataList.size() - 1; i++) {
                                nextTime = dataList.get(i).time - time;
                                if (nextTime > 0) {
                                    break;
                                }
                            }
                            delayListener.performLater(nextTime);
                        }
                    }
                    // Updated even when no frame was found; a value of -1 turns off the jump check
                    // on the next call.
                    cursorLastIndex = cursorIndex;
                }
            }
        };
        cursor.addActionListener(cursorListener);
        // Arrow keys step the cursor once a frame is selected. Left moves one frame back; right
        // skips past all frames that share the current time.
        chart.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                int nr = evt.getKeyCode();
                if ((cursorIndex == -1) || dataList.isEmpty()) {
                    return;
                }
                if (nr == KeyEvent.VK_LEFT) {
                    if (cursorIndex > 0) {
                        cursorIndex--;
                    }
                }
                if (nr == KeyEvent.VK_RIGHT) {
                    // пропустить фреймы с тем же временем
                    int initTime = dataList.get(cursorIndex).time;
                    for (int delta = 0; delta <= 0 && cursorIndex < dataList.size() - 1; delta = dataList.get(cursorIndex).time - initTime) {
                        cursorIndex++;
                    }
                }
                // Compared with the previous cursor update, not with the index before the key
                // press. When it differs, the label, cursor and view follow the new frame, with
                // the view centred on it.
                if (cursorLastIndex != cursorIndex) {
                    int time = dataList.get(cursorIndex).time;
                    timeLabel.setTime(time);
                    calcIndex = false;
                    cursor.setLocation(time / 1000f);
                    // Same centring as in auto-run: the time in ms divided by 100 gives scroll
                    // units, minus half the window width in those units.
                    int sc = (time / 100) - ((int) (timeWidth * 10)) / 2;
                    if (sc < 0) {
                        sc = 0;
                    }
                    if (sc > scrollBar.getMaximum() - scrollBar.getVisibleAmount()) {
                        sc = scrollBar.getMaximum() - scrollBar.getVisibleAmount();
                    }
                    scrollBar.setValue(sc);
                }
            }
        });
        diagramPanel.add(chart);
        // Until data arrives the scroll range equals the window, so there is nothing to scroll.
        scrollBar.setMaximum((int) (timeWidth * 10));
        scrollBar.setVisibleAmount((int) (timeWidth * 10));
        // Reacts to scrolling only when the position actually changed and setTimeWidth is not in
        // the middle of an update.
        scrollBar.addAdjustmentListener(new AdjustmentListener() {
            private int posLast = 0;

            @Override
            public void adjustmentValueChanged(AdjustmentEvent ae) {
                if (scrollListEnabled) {
                    int posNow = scrollBar.getValue();
                    if (posLast != posNow) {
                        // With maximum 300 and a 20 s window, values of 100 or more count as the
                        // right end. That turns on follow mode, so incoming frames keep the view
                        // at the end; scrolling back turns it off.
                        if (posNow + ((int) (timeWidth * 10)) >= scrollBar.getMaximum()) {
                            shiftMode = true;
                        } else {
                            shiftMode = false;
                        }
                        // While recording, addData calls recalc for each frame. When stopped, the
                        // scroll has to apply the new view itself.
                        if (!enabled) {
                            recalc();
                        }
                        if (scrollPressed) {
                            // Keeps the cursor in the middle of the view while the thumb is
                            // dragged: value 50 with a 20 s window puts it at 5.0 + 10 = 15.0 s.
                            cursor.setLocation(scrollBar.getValue() / 10f + timeWidth / 2f);
                        }
                    }
                    posLast = posNow;
                }
            }
        });
        scrollBar.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent me) {
            }

            @Override
            public void mousePressed(MouseEvent me) {
                scrollPressed = true;
            }

            @Override
            public void mouseReleased(MouseEvent me) {
                scrollPressed = false;
            }

            @Override
            public void mouseEntered(MouseEvent me) {
            }

            @Override
            public void mouseExited(MouseEvent me) {
            }
        });
        // Clicking the mark strip jumps there. The click's share of the strip width maps onto the
        // whole recorded range, the view is centred on that time and the cursor moves to it.
        oscShortMarkPanel.addMouseListener(new MouseListener() {


            @Override
            public void mouseClicked(MouseEvent e) {
            }

            @Override
            public void mousePressed(MouseEvent e) {
                // With a 600-pixel strip and a range ending at 60 s, a click at x = 150 gives 150
                // * 60 / 600 = 15 s.
                float time = e.getPoint().x * axisTime.getEndRange() / oscShortMarkPanel.getWidth();
                // 15 s is 150 scroll units; subtracting half of a 20 s window (100) gives 50,
                // which is then clamped to the scroll range.
                int sc = (int) (time * 10) - ((int) (timeWidth * 10)) / 2;
                if (sc < 0) {
                    sc = 0;
                }
                if (sc > scrollBar.getMaximum() - scrollBar.getVisibleAmount()) {
                    sc = scrollBar.getMaximum() - scrollBar.getVisibleAmount();
                }
                scrollBar.setValue(sc);
                if (!enabled) {
                    recalc();
                }
                cursor.setLocation(time);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }
        });
        // Registered with the global focus manager, so F3 adds a marker during recording wherever
        // the keyboard focus is in the application.
        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        focusManager.addKeyEventDispatcher(new KeyEventDispatcher() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent ke) {
                if (enabled) {
                    if (ke.getID() == KeyEvent.KEY_PRESSED) {
                        if (ke.getKeyCode() == KeyEvent.VK_F3) {
                            addMarker();
                        }
                    }
                }
                // Returning false lets the key event go on to its normal target.
                return false;
            }
        });
    }

    public Color getOscilloscopeBackground() {
        return oscilloscopeBackground;
    }

    /**
     * Applies the colour to the chart, scroll bar, mark strip and description row so the whole
     * panel matches.
     */
    public void setOscilloscopeBackground(Color oscilloscopeBackground) {
        this.oscilloscopeBackground = oscilloscopeBackground;
        chart.setBackground(oscilloscopeBackground);
        scrollBar.setBackground(oscilloscopeBackground);
        markPanel.setBackground(oscilloscopeBackground);
        oscShortMarkPanel.setBackground(oscilloscopeBackground);
        descriptionPanel.setBackground(oscilloscopeBackground);
    }

    public Color getOscilloscopeForeground() {
        return oscilloscopeForeground;
    }

    /**
     * Existing Y axes are recoloured here, and addAxis uses the stored colour for axes added
     * later.
     */
    public void setOscilloscopeForeground(Color oscilloscopeForeground) {
        this.oscilloscopeForeground = oscilloscopeForeground;
        axisTime.color = oscilloscopeForeground;
        for (AxisBasic ab : axisYList) {
            ab.color = oscilloscopeForeground;
        }
        timeLabel.color = oscilloscopeForeground;
        fileNameLabel.color = oscilloscopeForeground;
    }

    public Color getGridForeground() {
        return gridForeground;
    }

    /**
     * Both grid objects are also shared with separate windows, so those change colour too.
     */
    public void setGridForeground(Color gridForeground) {
        this.gridForeground = gridForeground;
        gridHorizontal.color = gridForeground;
        gridVertical.color = gridForeground;
    }

    /**
     * Full reset before the diagram is set up again. It stops cursor replay and recording and
     * clears the data, then drops every plot, axis, monitored memory and separate-window entry and
     * detaches the axis selector.
     */
    public void clean() {
        cursorMode(false, false);
        stop();
        clear();
        oscMemoryDump.memoryList.clear();
        // The strip's mark-list registrations go as well; in this class they are added only in the
        // constructor.
        oscShortMarkPanel.clean();
        dataList.clear();
        zeroVarList.clear();
        zeroVarBitList.clear();
        plotList.clear();
        singleOscList.clear();
        axisYList.clear();
        // The old listener has to be removed, or the external combo box would keep indexing into
        // the now empty axis list.
        if ((axisSelector != null) && (axisSelectorListener != null)) {
            axisSelector.removeActionListener(axisSelectorListener);
        }
        axisSelector = null;
    }

    /**
     * Only affects plots configured after the call, because configCheckBox reads it when a plot is
     * added. The Ok and default-colour actions read it each time they run.
     */
    public void setColoringCheckBox(boolean pState) {
        coloringCheckBox = pState;
    }

    public boolean isColoringCheckBox() {
        return coloringCheckBox;
    }

    public void setLineWidth(int pWidth) {
        lineWidth = pWidth;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    /**
     * A non-empty key must match the first line of a file for load to accept it; save writes it as
     * that first line.
     */
    public void setFileKey(String pKey) {
        fileKey = pKey;
    }

    public String getFileKey() {
        return fileKey;
    }

    /**
     * Colour of the shaded bands that mark gaps in the recording.
     */
    public void setBreakColor(Color pColor) {
        oscBreak.plotArea.color = pColor;
    }

    public Color getBreakColor() {
        return oscBreak.plotArea.color;
    }

    /**
     * Changes the visible window while keeping its centre in place, or the cursor when the cursor
     * is shown. With value 100 and visible amount 200 the centre is 200, so a 10 s width gives
     * value 200 - 50 = 150. The scroll maximum is at least both the new width and the recorded
     * range.
     */
    public void setTimeWidth(int pWidth) {
        timeWidth = pWidth;
        int posCentral = scrollBar.getValue() + scrollBar.getVisibleAmount() / 2;
        if (cursor.visible) {
            posCentral = (int) (cursor.getLocation() * 10);
        }
        int maxNew = (int) (timeWidth * 10);
        if (maxNew < (int) (axisTime.getEndRange() * 10)) {
            maxNew = (int) (axisTime.getEndRange() * 10);
        }
        int posNew = posCentral - (int) (timeWidth * 5);
        if (posNew < 0) {
            posNew = 0;
        }
        if (posNew > maxNew - (int) (timeWidth * 10)) {
            posNew = maxNew - (int) (timeWidth * 10);
        }
        // Twenty grid divisions per window, so a 10 s window gets a 0.5 s step.
        gridVertical.step = axisTime.step = timeWidth / 20;
        scrollListEnabled = false;
        scrollBar.setMaximum(maxNew);
        scrollBar.setValue(posNew);
        scrollBar.setVisibleAmount((int) (timeWidth * 10));
        scrollListEnabled = true;
        recalc();
    }

    public int getTimeWidth() {
        return (int) timeWidth;
    }

    /**
     * Fills the given combo box with the units of the existing Y axes in axisYList order, so that
     * selecting an entry shows only that axis. The first axis is selected at once when any exist.
     */
    public void setAxisSelector(JComboBox pAxisSelector) {
        DefaultComboBoxModel model;

        axisSelector = pAxisSelector;
        model = new DefaultComboBoxModel<>();
        for (int i = 0; i < axisYList.size(); i++) {
            model.addElement(axisYList.get(i).units);
        }
        axisSelector.setModel(model);
        axisSelectorListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                for (int i = 0; i < axisYList.size(); i++) {
                    axisYList.get(i).visible = false;
                }
                // The combo box index equals the position in axisYList because both are built in
                // the same order.
                axisYList.get(axisSelector.getSelectedIndex()).visible = true;
                refresh();
            }
        };
        axisSelector.addActionListener(axisSelectorListener);

        if (axisYList.size() > 0) {
            axisSelector.setSelectedIndex(0);
        }
    }

    public JComboBox getAxisSelector() {
        return axisSelector;
    }

    /**
     * @param pUnits Отображаемое наименование оси
     */
    public void addAxis(String pUnits, float pBegin, float pEnd) {
        // Y axes start hidden and get ten steps over their range; only the axis chosen in the
        // selector is drawn. The units string also serves as the key that findAxis, setPlotAxis
        // and setAxisRange match on.
        AxisBasic axis = new AxisBasic(1, pBegin, pEnd, (pEnd - pBegin) / 10);
        axis.visible = false;
        axis.units = pUnits;
        axis.visibleUnits = false;
        axis.color = oscilloscopeForeground;
        axisYList.add(axis);
        chart.axis.add(axis);
        if (axisSelector != null) {
            DefaultComboBoxModel model = new DefaultComboBoxModel<>();
            for (int i = 0; i < axisYList.size(); i++) {
                model.addElement(axisYList.get(i).units);
            }
            axisSelector.setModel(model);
            if (axisYList.size() == 1) {
                axisSelector.setSelectedIndex(0);
            }
        }
    }

    public String getAxisUnits(int pNr) {
        // Offset by one because chart.axis index 0 holds the time axis added in the constructor,
        // and addAxis appends Y axes after it.
        return ((AxisBasic) chart.axis.get(pNr + 1)).units;
    }

    public void setConfigSettings(ConfigSettings pConfigSettings) {
        configSettings = pConfigSettings;
    }

    public void setLangModule(Languages pLang) {
        pLang.addContainer(colorDialog, false);
    }

    public int getPlotQty() {
        return plotList.size();
    }

    /**
     * Adds a boolean channel drawn as a filled area, with each frame mapped to 1 or 0 through
     * pBooleanInterface. A null checkbox or label adds nothing.
     */
    public void addArea(String pName, AxisType pAxis, JCheckBox pVisibleCheckBox, JLabel pLabel, VmVariable pVar, BooleanInterface pBooleanInterface) {
        if ((pVisibleCheckBox == null) || (pLabel == null)) {
            return;
        }
        configCheckBox(pName, pVisibleCheckBox, pLabel);
        // configCheckBox runs before the add, so the plotList size it reads is the index this plot
        // receives.
        plotList.add(new OscPlot(pName, pVisibleCheckBox, pLabel, pAxis, pVar, pBooleanInterface, false));
    }

    /**
     * Works like the other addArea, except that with pMemoryMode the boolean test receives the
     * whole memory block instead of the variable's decoded integer.
     */
    public void addArea(String pName, AxisType pAxis, JCheckBox pVisibleCheckBox, JLabel pLabel, VmVariable pVar, boolean pMemoryMode, BooleanInterface pBooleanInterface) {
        if ((pVisibleCheckBox == null) || (pLabel == null)) {
            return;
        }
        configCheckBox(pName, pVisibleCheckBox, pLabel);
        plotList.add(new OscPlot(pName, pVisibleCheckBox, pLabel, pAxis, pVar, pBooleanInterface, pMemoryMode));
    }

    /**
     * Adds a line for pVar, scaled as raw * pMultiplier + pOffset, on the Y axis whose units equal
     * pAxisUnits. An unknown units string adds nothing.
     */
    public void addPlot(String pName, String pAxisUnits, JCheckBox pVisibleCheckBox, JLabel pLabel, VmVariable pVar, float pMultiplier, float pOffset) {
        if ((pVisibleCheckBox == null) || (pLabel == null)) {
            return;
        }
        AxisType axis = findAxis(pAxisUnits);
        if (axis == null) {
            return;
        }
        configCheckBox(pName, pVisibleCheckBox, pLabel);
        plotList.add(new OscPlot(pName, pVisibleCheckBox, pLabel, axis, pVar, pMultiplier, pOffset));
    }
    
    /**
     * Finds a plot by name and replaces its scaling; only the first match changes, and false means
     * no plot has that name. Points already recorded keep their old scaling.
     */
    public boolean setPlotScaling (String plotName, float multiplier, float offset) {
        if (plotList != null)
            for (OscPlot os : plotList) {
                if (os.name != null && os.name.equals(plotName)) {
                    os.multiplier = multiplier;
                    os.offset = offset;
                    return true;
                }
            }
        return false;
    }
    
    /**
     * Matches the axis by units and uses ten steps over the range, so 0 to 50 gives step 5; a
     * zero-width range gets step 1 instead of 0.
     */
    public boolean setAxisRange (String axisName, float pBegin, float pEnd) {
        for (AxisBasic axis : axisYList)
            if (axis.units != null && axis.units.equals(axisName)) {
                axis.step = (pEnd - pBegin) / 10.0f;                
                if (axis.step == 0) axis.step = 1;
                axis.setBeginRange(pBegin);
                axis.setEndRange(pEnd);
                return true;
            }
        return false;
    }

    /**
     * Adds a line for pVars[0] plus a shaded band between the smallest and largest nonzero values
     * of all of pVars in each frame.
     */
    public void addPlotMinMax(String pName, String pAxisUnits, JCheckBox pVisibleCheckBox, JLabel pLabel, VmVariable pVars[], float pMultiplier, float pOffset) {
        if ((pVisibleCheckBox == null) || (pLabel == null)) {
            return;
        }
        AxisType axis = findAxis(pAxisUnits);
        if (axis == null) {
            return;
        }
        configCheckBox(pName, pVisibleCheckBox, pLabel);
        plotList.add(new OscPlot(pName, pVisibleCheckBox, pLabel, axis, pVars, pMultiplier, pOffset));
    }

    public void addMemoryWriteMonitor(VmMemory pMemory) {
        oscMemoryDump.addMemory(pMemory);
    }

    public void removeMemoryWriteMonitor(VmMemory pMemory) {
        oscMemoryDump.removeMemory(pMemory);
    }

    /**
     * Takes a snapshot now, timed against the recording origin like incoming frames.
     */
    public void dumpMemories() {
        if (enabled) {
            oscMemoryDump.dump((int) (System.currentTimeMillis() - timeStart));
        }
    }

    public void setAutoDumpTimeout(int pTimeout) {
        oscMemoryDump.setDumpTimeout(pTimeout);
    }

    /**
     * Adds a user mark at the current recording time and selects it for text entry. If another
     * mark lies within the mark width, addOnTime refuses it and the selection is cleared.
     */
    public void addMarker() {
        if (enabled) {
            oscMarker.setSelectedMark(oscMarker.addOnTime((int) (System.currentTimeMillis() - timeStart), null));
        }
    }

    /**
     * Index-based counterpart of setPlotScaling; an index out of range is ignored.
     */
    public void setPlotScale(int pPlotNr, float pMultiplier, float pOffset) {
        if ((pPlotNr < 0) || (pPlotNr >= plotList.size())) {
            return;
        }
        plotList.get(pPlotNr).multiplier = pMultiplier;
        plotList.get(pPlotNr).offset = pOffset;
    }

    /**
     * Moves only the main line to the axis with the given units; min/max band lines keep their
     * axis. Unknown units or an out-of-range index change nothing.
     */
    public void setPlotAxis(int pPlotNr, String pAxisUnits) {
        if ((pPlotNr < 0) || (pPlotNr >= plotList.size())) {
            return;
        }
        AxisType axis = null;
        for (int i = 0; i < axisYList.size(); i++) {
            if (axisYList.get(i).units.equals(pAxisUnits)) {
                axis = axisYList.get(i);
                break;
            }
        }
        if (axis == null) {
            return;
        }
        plotList.get(pPlotNr).plot.axisY = axis;
    }

    /**
     * Returns the first Y axis whose units equal the string, or null.
     */
    private AxisType findAxis(String pAxisUnits) {
        AxisType axis = null;
        for (int i = 0; i < axisYList.size(); i++) {
            if (axisYList.get(i).units.equals(pAxisUnits)) {
                axis = axisYList.get(i);
                break;
            }
        }
        return axis;
    }

    /**
     * Binds the checkbox to the config key oscVisible.<name>, colours the label from
     * oscColor.<name>, and attaches a popup with colour and separate-window actions.
     */
    private void configCheckBox(String pName, JCheckBox pVisibleCheckBox, JLabel pLabel) {
        if (configSettings != null) {
            configSettings.addCheckBox(pVisibleCheckBox, "oscVisible." + pName);
            // Integer.decode reads the stored colour string; for example #00FF00 gives 65280,
            // which new Color turns into pure green.
            pLabel.setForeground(new Color(Integer.decode(configSettings.getValue("oscColor." + pName))));

            JPopupMenu popupMenu = new JPopupMenu();

            JMenuItem setColorMenuItem = new JMenuItem();
            setColorMenuItem.setText("Set color...");
            setColorMenuItem.setName("menuOscSetColor");
            // The menu actions capture plotList.size(), which is the index the plot about to be
            // added will take.
            setColorMenuItem.addActionListener(new OpenColorDialogListener(plotList.size()));

            JMenuItem setDefaultMenuItem = new JMenuItem();
            setDefaultMenuItem.setText("Default color");
            setDefaultMenuItem.setName("menuOscDefaultColor");
            setDefaultMenuItem.addActionListener(new DefaultColorListener(plotList.size()));

            JMenuItem setSingleMenuItem = new JMenuItem();
            setSingleMenuItem.setText("Separate window...");
            setSingleMenuItem.setName("menuOscSingle");
            setSingleMenuItem.addActionListener(new OpenSingleOsc(plotList.size()));

            popupMenu.add(setColorMenuItem);
            popupMenu.add(setDefaultMenuItem);
            popupMenu.add(setSingleMenuItem);
            pLabel.setComponentPopupMenu(popupMenu);
            // In colouring mode the checkbox shares the popup and, below, takes the label colour.
            if (coloringCheckBox) {
                pVisibleCheckBox.setComponentPopupMenu(popupMenu);
            }
        }
        if (coloringCheckBox) {
            pVisibleCheckBox.setForeground(pLabel.getForeground());
        }
    }

    /**
     * Opens the shared colour dialog for the plot at index nr.
     */
    private class OpenColorDialogListener implements ActionListener {

        private int nr;

        OpenColorDialogListener(int pNr) {
            nr = pNr;
        }

        @Override
        public void actionPerformed(ActionEvent ae) {
            colorDialog.openDialog(nr);
        }
    }

    /**
     * Resets the plot's stored colour to its configured default, saves the settings later, and
     * applies the colour to the label, checkbox, line and area.
     */
    private class DefaultColorListener implements ActionListener {

        private int nr;

        DefaultColorListener(int pNr) {
            nr = pNr;
        }

        @Override
        public void actionPerformed(ActionEvent ae) {
            configSettings.setDefaultValue("oscColor." + plotList.get(nr).name);
            configSettings.saveLater();
            Color color = new Color(Integer.decode(configSettings.getValue("oscColor." + plotList.get(nr).name)));
            plotList.get(nr).label.setForeground(color);
            if (coloringCheckBox) {
                plotList.get(nr).visibleCheckBox.setForeground(color);
            }
            plotList.get(nr).plot.color = color;
            if (plotList.get(nr).plotArea != null) {
                plotList.get(nr).plotArea.color = color;
            }
            refresh();
        }
    }

    /**
     * Opens a separate window for the plot at index nr and keeps it in singleOscList so that
     * refresh updates it.
     */
    private class OpenSingleOsc implements ActionListener {

        private int nr;

        OpenSingleOsc(int pNr) {
            nr = pNr;
        }

        @Override
        public void actionPerformed(ActionEvent ae) {
            singleOscList.add(new OscSingleDialog(findParentFrame(OscilloscopeDiagram.this), nr));
        }
    }

    public void addZeroVar(VmVariable pVar) {
        zeroVarList.add(pVar);
    }

    public void addZeroVarBit(VmVariableBit pVarBit) {
        zeroVarBitList.add(pVarBit);
    }

    public void addZeroVarBit(VmVariable pVar, int pBitNr) {
        zeroVarBitList.add(new VmVariableBit(pVar, pBitNr));
    }

    /**
     * Records one memory block while recording. It stamps the block with a time relative to
     * timeStart, clears the listed variables and bits, and forces times to increase. It then
     * appends the frame, which adds a point to every plot, and updates the gap bands and the view.
     */
    public void addData(VmMemory pMemory) {
        VmVariable var;
        VmVariableBit varBit;
        if (enabled) {
            // The later of the read and write timestamps is used, so a block written after its
            // last read is placed at the write.
            long memTime = pMemory.getReadTimeStamp();
            long memTimeWrite = pMemory.getWriteTimeStamp();
            if (memTime < memTimeWrite) {
                memTime = memTimeWrite;
            }
            // The first frame after start fixes the origin, so it lands at time 0.
            if (timeStart == 0) {
                timeStart = memTime;
            }
            // On resume, the origin is set so that this frame falls 5000 ms after the last stored
            // frame. That exceeds the 4900 ms gap threshold in OscBreak, so a band marks the
            // pause; with the last frame at 30000 ms the new frame gets 35000.
            if (timeStart == -1) {
                timeStart = memTime;
                timeStart -= dataList.get(dataList.size() - 1).time;
                timeStart -= 5000;
            }
            int time = (int) (memTime - timeStart);
            // A block with no timestamp gets time 0 and, when frames exist, is then moved just
            // after the last one by the check below.
            if (memTime == 0) {
                time = 0;
            }
            timeLabel.setTime(time);
            byte[] data;
            data = pMemory.getData(pMemory.getAddress(), pMemory.getSize());
            // Only variables whose memory starts at this block's address are cleared; their bytes
            // sit at the variable address minus the block address.
            for (int i = 0; i < zeroVarList.size(); i++) {
                var = zeroVarList.get(i);
                if (var.getMemory().getAddress() == pMemory.getAddress()) {
                    for (int j = 0; j < var.getSize(); j++) {
                        data[j + var.getAddress() - pMemory.getAddress()] = 0;
                    }
                }
            }
            for (int i = 0; i < zeroVarBitList.size(); i++) {
                varBit = zeroVarBitList.get(i);
                if (varBit.getVar().getMemory().getAddress() == pMemory.getAddress()) {
                    // The bit number picks the byte and the bit within it: bit 11 clears bit 3 of
                    // the byte one past the variable's start.
                    data[varBit.getBitNr() / 8 + varBit.getVar().getAddress() - pMemory.getAddress()] &= ~(1 << (varBit.getBitNr() % 8));
                }
            }
            // A frame at or before the last time is moved 1 ms after it, so two reads at 500 ms
            // become 500 and 501.
            if (!dataList.isEmpty()) {
                if (dataList.get(dataList.size() - 1).time >= time) {
                    time = dataList.get(dataList.size() - 1).time + 1;
                }
            }
            dataList.add(new OscFrame(pMemory.getAddress(), time, data));
            oscBreak.addTime(time);
            // The flag is cleared before dumping because dump calls addData again for each
            // monitored memory. It also means the first dump follows the first frame, after
            // timeStart is set.
            if (memoryDump) {
                memoryDump = false;
                oscMemoryDump.dump(time);
            }
            recalc();
        }
    }

    /**
     * Starts a fresh recording. It clears frames, marks, dumps, gap bands and plot points, then
     * turns on recording and follow mode and requests a dump for the first frame.
     */
    public void start() {
        stop();
        timeStart = 0;
        dataList.clear();
        oscBreak.clear();
        oscMarker.clear();
        oscMemoryDump.clear();
        for (int i = 0; i < plotList.size(); i++) {
            plotList.get(i).plot.point.clear();
            if (plotList.get(i).plotMin != null) {
                plotList.get(i).plotMin.point.clear();
            }
            if (plotList.get(i).plotMax != null) {
                plotList.get(i).plotMax.point.clear();
            }
        }
        memoryDump = true;
        enabled = true;
        shiftMode = true;
        recalc();
    }

    /**
     * Continues recording after the existing frames, if there are any; the -1 origin tells addData
     * to place the next frame 5 s after the last one.
     */
    public void startOrResume() {
        enabled = false;
        if (dataList.isEmpty()) {
            timeStart = 0;
        } else {
            timeStart = -1;
        }
        memoryDump = true;
        enabled = true;
        shiftMode = true;
        recalc();
    }

    /**
     * Empties the diagram without starting a recording.
     */
    public void clear() {
        // The cursor listener runs once at time 0 while the old frames still exist. The frame
        // nearest 0 s, if it is within 5 s, is written back to its memories before the list is
        // emptied.
        cursor.setLocation(0);
        cursor.visible = true;
        cursorListener.actionPerformed(null);
        cursor.visible = false;
        timeLabel.setTime(0);
        timeStart = 0;
        dataList.clear();
        oscBreak.clear();
        oscMarker.clear();
        oscMemoryDump.clear();
        for (int i = 0; i < plotList.size(); i++) {
            plotList.get(i).plot.point.clear();
            if (plotList.get(i).plotMin != null) {
                plotList.get(i).plotMin.point.clear();
            }
            if (plotList.get(i).plotMax != null) {
                plotList.get(i).plotMax.point.clear();
            }
        }
        fileNameLabel.visible = false;
        recalc();
    }

    public void stop() {
        enabled = false;
    }

    /**
     * Shows or hides the cursor and resets the selection; turning it on selects the frame nearest
     * its current position at once. The auto-run setting is left as it is.
     */
    public void cursorMode(boolean pOn) {
        cursorIndex = -1;
        cursorLastIndex = -1;
        cursor.visible = pOn;
        if (pOn) {
            cursorListener.actionPerformed(null);
        }
        refresh();
    }

    // автоматически сдвигать содержимое в случае достижения курсором
    // середину диаграммы
    public void cursorMode(boolean pOn, boolean pAutoRunMode) {
        // Like the one-argument form, but also sets auto-run mode; this class stops replay with
        // cursorMode(false, false).
        cursorIndex = -1;
        cursorLastIndex = -1;
        cursor.visible = pOn;
        autoRunMode = pAutoRunMode;
        if (pOn) {
            cursorListener.actionPerformed(null);
        }
        refresh();
    }

    /**
     * Replaces the diagram contents with a file. pFileName may be a file name, a .zip name whose
     * first entry is read, or another object passed straight to readFromFile. Returns 0 on
     * success, 2 when the file key does not match, -1 for an empty file or a zip error, or
     * readFromFile's own code.
     */
    public int load(Object pFileName) {
        int fileVer = 0;
        ArrayFile fileLines = new ArrayFile();
        String fileName = null;
        // Same reset as clear: the frame nearest 0 s is written back before the data is dropped,
        // and recording stops so addData ignores new blocks while loading.
        cursor.setLocation(0);
        cursor.visible = true;
        cursorListener.actionPerformed(null);
        cursor.visible = false;
        enabled = false;
        timeStart = 0;
        dataList.clear();
        oscBreak.clear();
        oscMarker.clear();
        oscMemoryDump.clear();
        int i;
        for (i = 0; i < plotList.size(); i++) {
            plotList.get(i).plot.point.clear();
            if (plotList.get(i).plotMin != null) {
                plotList.get(i).plotMin.point.clear();
            }
            if (plotList.get(i).plotMax != null) {
                plotList.get(i).plotMax.point.clear();
            }
        }
        fileNameLabel.visible = false;
        // A .zip name is opened and positioned at its first entry; only that entry is read.
        if (String.class.isInstance(pFileName)) {
            fileName = (String) pFileName;
            if (fileName.endsWith(".zip")) {
                try {
                    ZipInputStream zipStream = new ZipInputStream(new FileInputStream(fileName));
                    zipStream.getNextEntry();
                    pFileName = zipStream;
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
            }
        }
        int retVal = fileLines.readFromFile(pFileName);
        if (retVal != 0) {
            return retVal;
        }
        if (fileLines.isEmpty()) {
            return -1;
        }
        // An empty key accepts any file.
        if (!fileKey.equals("") && !Arrays.equals((byte[]) fileLines.get(0), fileKey.getBytes())) {
            return 2;
        }
        byte[] buff = (byte[]) fileLines.get(1);
        // Only as many checkboxes as both the byte count and the plot count allow are set; any
        // nonzero byte means visible.
        for (i = 0; (i < buff.length) && (i < plotList.size()); i++) {
            if (buff[i] == 0) {
                plotList.get(i).visibleCheckBox.setSelected(false);
            } else {
                plotList.get(i).visibleCheckBox.setSelected(true);
            }
        }
        if ((fileLines.size() > 2) && Arrays.equals((byte[]) fileLines.get(2), "ver-1".getBytes())) {
            fileVer = 1;
        }
        if ((fileLines.size() > 2) && Arrays.equals((byte[]) fileLines.get(2), "ver-2".getBytes())) {
            fileVer = 2;
        }
        i = 2;
        if (fileVer > 0) {
            i++;
        }
        for (; i < fileLines.size(); i++) {
            byte[] line = (byte[]) fileLines.get(i);
            // Building the frame already adds its points to every plot and may move its time to 1
            // ms after the previous frame.
            OscFrame of = new OscFrame(fileVer, line);
            if (fileVer == 2) {
                // Marker lines become marks through addOnTime, which inserts its own frame, so the
                // line is not added a second time.
                if (of.address == OscMarker.MARKER_BEGIN) {
                    oscMarker.addOnTime(of.time, new String(of.data));
                    continue;
                }
                // A dump start gets its blue mark, and the frame itself is kept so the cursor can
                // replay the dump.
                if (of.address == OscMemoryDump.DUMP_BEGIN) {
                    oscMemoryDump.addMarker(of.time);
                }
            }
            dataList.add(of);
            oscBreak.addTime(dataList.get(dataList.size() - 1).time);
        }
        if (fileName != null) {
            fileNameLabel.text = new File(fileName).getName();
            fileNameLabel.visible = true;
        }
        recalc();
        return 0;
    }

    /**
     * Writes the key, the visibility bytes, the ver-2 tag and every frame in the 8-byte-header
     * layout. A name ending in .zip is written as a single zip entry named after the file minus
     * .zip, so data.osc.zip holds data.osc. Returns writeToFile's code, or -1 if opening or
     * closing the zip fails.
     */
    public int save(Object pFileName) {
        FileOutputStream fileStream = null;
        ZipOutputStream zipStream = null;
        ArrayFile fileLines = new ArrayFile();
        String fileName = null;
        fileLines.add(fileKey.getBytes());
        // One byte per plot in plotList order, 1 for visible; load reads them back by the same
        // index.
        byte[] buff = new byte[plotList.size()];
        for (int i = 0; i < plotList.size(); i++) {
            if (plotList.get(i).visibleCheckBox.isSelected()) {
                buff[i] = 1;
            } else {
                buff[i] = 0;
            }
        }
        fileLines.add(buff);
        fileLines.add("ver-2".getBytes());
        for (int i = 0; i < dataList.size(); i++) {
            fileLines.add(dataList.get(i).getAllData());
        }
        if (String.class.isInstance(pFileName)) {
            fileName = (String) pFileName;
            if (fileName.endsWith(".zip")) {
                try {
                    fileStream = new FileOutputStream(fileName);
                    zipStream = new ZipOutputStream(fileStream);
                    zipStream.putNextEntry(new ZipEntry((new File(fileName.substring(0, fileName.length() - 4))).getName()));
                    pFileName = zipStream;
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
            }
        }
        int retVal = fileLines.writeToFile(pFileName);
        // The entry and the zip stream are closed here, because the archive is complete only once
        // it is closed.
        if (zipStream != null) {
            try {
                zipStream.closeEntry();
                zipStream.close();
                fileStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        if (fileName != null) {
            fileNameLabel.text = new File(fileName).getName();
            fileNameLabel.visible = true;
        }
        refresh();
        return retVal;
    }

    /**
     * Writes a semicolon-separated table with a header of checkbox texts and one row per frame,
     * using commas as decimal separators. Every frame in dataList becomes a row, marker and dump
     * frames included. A value that cannot be read from a frame leaves an empty cell.
     */
    public void exportToCsv(String pFileName) {
        try {
            BufferedWriter writeFile = new BufferedWriter(new FileWriter(pFileName));
            int i;
            StringBuilder s = new StringBuilder("\"Time [s]\";");
            for (i = 0; i < plotList.size(); i++) {
                s.append("\"");
                s.append(plotList.get(i).visibleCheckBox.getText());
                s.append("\";");
            }
            writeFile.write(s.toString());
            for (i = 0; i < dataList.size(); i++) {
                writeFile.newLine();
                OscFrame frame = dataList.get(i);
                // The time in seconds is rounded half up to three decimals, so 1234 ms gives
                // 1,234.
                s = new StringBuilder((new BigDecimal(frame.time / 1000f)).setScale(3, BigDecimal.ROUND_HALF_UP).toString().replace('.', ','));
                s.append(';');
                for (int j = 0; j < plotList.size(); j++) {
                    try {
                        // Values are rounded to five decimals, trailing zeros are dropped and the
                        // point is replaced: 2.50000 becomes 2,5 and 3.00000 becomes 3.
                        s.append((removeZeros((new BigDecimal(plotList.get(j).getValue(frame.address, frame.data))).setScale(5, BigDecimal.ROUND_HALF_UP).toString())).replace('.', ','));
                    } catch (Exception e) {
                    }
                    s.append(';');
                }
                writeFile.write(s.toString());
            }
            writeFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Strips trailing zeros after a decimal separator, then the separator itself if nothing
     * follows it: 12.500 gives 12.5 and 3.000 gives 3. 120 stays unchanged because it has no
     * separator.
     */
    private String removeZeros(String pS) {
        if ((pS.indexOf(".") == -1) && (pS.indexOf(",") == -1)) {
            return pS;
        }
        while (pS.endsWith("0") || pS.endsWith(".") || pS.endsWith(",")) {
            if (pS.endsWith(".") || pS.endsWith(",")) {
                pS = pS.substring(0, pS.length() - 1);
                break;
            }
            pS = pS.substring(0, pS.length() - 1);
        }
        return pS;
    }

    /**
     * Repaints the main chart and rebuilds every separate window.
     */
    private void refresh() {
        chart.repaint();
        for (int i = 0; i < singleOscList.size(); i++) {
            singleOscList.get(i).refresh();
        }
    }

    /**
     * Sets the time axis range from the last point of the first plot and sizes the scroll bar to
     * it. It follows the end in shift mode and applies the scroll position as the visible window.
     */
    private void recalc() {
        if (plotList.isEmpty()) {
            axisTime.setEndRange(timeWidth);
        } else {
            // Only the first plot's points decide the range, so an empty first plot keeps the
            // range at one window.
            PlotType plot = plotList.get(0).plot;
            if (plot.point.isEmpty()) {
                axisTime.setEndRange(timeWidth);
            } else {
                Point point = plot.point.get(plot.point.size() - 1);
                // The range never drops below one window and otherwise ends half a step past the
                // newest point. With a 20 s window, step 1 and the last point at 25.3 s, the range
                // ends at 25.8 s and the scroll maximum becomes 258.
                if (point.x < (timeWidth - axisTime.step / 2)) {
                    axisTime.setEndRange(timeWidth);
                } else {
                    axisTime.setEndRange(point.x + axisTime.step / 2);
                }
            }
        }
        scrollBar.setMaximum((int) (axisTime.getEndRange() * 10));
        if (shiftMode) {
            // The scroll bar clamps this value to maximum minus visible amount, which shows the
            // last window.
            scrollBar.setValue(scrollBar.getMaximum());
        }
        // Scroll units are tenths of a second, so value 58 with a 20 s window shows 5.8 s to 25.8
        // s.
        axisTime.setBeginScale(((float) (scrollBar.getValue())) / 10);
        axisTime.setEndScale(((float) (scrollBar.getValue())) / 10 + timeWidth);
        // The mark strip spans the whole range in milliseconds.
        oscShortMarkPanel.setMaxTime((int) (axisTime.getEndRange() * 1000));
        refresh();
    }

    //dataFormat 0 - 4 bytes
    //dataFormat 1 - 8 bytes
    //dataFormat 2 - 8 bytes
    private class OscFrame {

        /**
         * One recorded block: the memory base address or a marker or dump sentinel, the time in ms
         * since the recording origin, and the raw bytes.
         */
        int address;
        int time;
        byte[] data; //wo time

        /**
         * pSequence false keeps the given time; addOnTime uses this when it inserts a marker frame
         * in the middle of the list.
         */
        OscFrame(int pAddress, int pTime, byte[] pData, boolean pSequence) {
            address = pAddress;
            time = pTime;
            data = pData;
            addPoints(pSequence);
        }

        OscFrame(int pAddress, int pTime, byte[] pData) {
            this(pAddress, pTime, pData, true);
        }

        /**
         * Decodes one saved line. Format 0 holds a 4-byte little-endian time and then data, with
         * the address taken from the first plot's memory. Formats 1 and 2 hold a 4-byte address
         * and then a 4-byte time, both little-endian. A line too short for its format becomes a
         * frame at address 0 and time 0 with five zero bytes, which adds no points.
         */
        OscFrame(int pDataFormat, byte[] pAllData) {
            if ((pDataFormat == 0) && (pAllData.length >= 4)) {
                address = plotList.get(0).var.getMemory().getAddress();
                // Bytes 0x2C, 0x01, 0, 0 decode to time 300.
                time = pAllData[0] & 0xFF;
                time |= (pAllData[1] & 0xFF) << 8;
                time |= (pAllData[2] & 0xFF) << 16;
                time |= (pAllData[3] & 0xFF) << 24;
                data = new byte[pAllData.length - 4];
                System.arraycopy(pAllData, 4, data, 0, data.length);
                addPoints(true);
                return;
            }
            if (((pDataFormat == 1) || (pDataFormat == 2)) && (pAllData.length >= 8)) {
                address = pAllData[0] & 0xFF;
                address |= (pAllData[1] & 0xFF) << 8;
                address |= (pAllData[2] & 0xFF) << 16;
                address |= (pAllData[3] & 0xFF) << 24;
                time = pAllData[4] & 0xFF;
                time |= (pAllData[5] & 0xFF) << 8;
                time |= (pAllData[6] & 0xFF) << 16;
                time |= (pAllData[7] & 0xFF) << 24;
                data = new byte[pAllData.length - 8];
                System.arraycopy(pAllData, 8, data, 0, data.length);
                addPoints(true);
                return;
            }
            address = 0;
            time = 0;
            data = new byte[5];
        }

        /**
         * Inverse of the format 1/2 decoding: eight header bytes, lowest byte first, followed by
         * the data. Time 300 is written as 0x2C, 0x01, 0, 0.
         */
        byte[] getAllData() {
            byte[] retVal = new byte[data.length + 8];
            retVal[0] = (byte) (address & 0xFF);
            retVal[1] = (byte) ((address >> 8) & 0xFF);
            retVal[2] = (byte) ((address >> 16) & 0xFF);
            retVal[3] = (byte) ((address >> 24) & 0xFF);
            retVal[4] = (byte) (time & 0xFF);
            retVal[5] = (byte) ((time >> 8) & 0xFF);
            retVal[6] = (byte) ((time >> 16) & 0xFF);
            retVal[7] = (byte) ((time >> 24) & 0xFF);
            System.arraycopy(data, 0, retVal, 8, data.length);
            return retVal;
        }

        // время кадра должно быть больше времени последнего кадра
        private void addPoints(boolean pSequence) {
            // Compared with the last frame in dataList, which does not contain this one yet; each
            // plot then derives its own point from the frame.
            if (pSequence) {
                if (!dataList.isEmpty() && dataList.get(dataList.size() - 1).time >= time) {
                    time = dataList.get(dataList.size() - 1).time + 1;
                }
            }
            for (int i = 0; i < plotList.size(); i++) {
                plotList.get(i).addPoint(address, time, data);
            }
        }
        
    }

    /**
     * One channel on the chart: how to decode a value from a frame, and the plot objects that draw
     * it. The three constructors give a boolean area, a scaled line, or a line with a min/max
     * band.
     */
    private class OscPlot {

        PlotBasicLimitX plot;
        PlotBasicLimitX plotMin;
        PlotBasicLimitX plotMax;
        PlotArea plotArea;
        String name;
        JCheckBox visibleCheckBox;
        JLabel label;
        VmVariable var;
        /**
         * Set only for min/max channels, where var is vars[0].
         */
        VmVariable vars[];
        /**
         * Taken from the first variable when the channel is built and used for every variable of a
         * min/max channel.
         */
        boolean unsigned;
        float multiplier;
        float offset;
        BooleanInterface booleanValue;
        /**
         * For boolean channels only: the test receives the whole memory block instead of the
         * decoded integer.
         */
        boolean memoryMode;
        /**
         * Running state of the min/max computation over vars for the frame being added.
         */
        float minValue;
        float maxValue;
        int minMaxCounter;

        /**
         * Boolean channel: the line itself is not added to the chart, only the translucent area
         * under it, whose visibility follows the checkbox.
         */
        OscPlot(String pName, JCheckBox pVisibleCheckBox, JLabel pLabel, AxisType pAxis, VmVariable pVar, BooleanInterface pBooleanValue, boolean pMemoryMode) {
            plot = new PlotBasicLimitX(axisTime, pAxis, pLabel.getForeground(), lineWidth, "");
            plotArea = new PlotArea(plot);
            plotArea.color = plot.color;
            plotArea.colorTransparent = 80;
            chart.misc.add(plotArea);
            name = pName;
            visibleCheckBox = pVisibleCheckBox;
            label = pLabel;
            var = pVar;
            booleanValue = pBooleanValue;
            memoryMode = pMemoryMode;
            plotArea.visible = visibleCheckBox.isSelected();
            visibleCheckBox.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent ce) {
                    if (plotArea.visible != visibleCheckBox.isSelected()) {
                        plotArea.visible = visibleCheckBox.isSelected();
                        refresh();
                    }
                }
            });
        }

        /**
         * Scaled line channel; the checkbox toggles the line.
         */
        OscPlot(String pName, JCheckBox pVisibleCheckBox, JLabel pLabel, AxisType pAxis, VmVariable pVar, float pMultiplier, float pOffset) {
            plot = new PlotBasicLimitX(axisTime, pAxis, pLabel.getForeground(), lineWidth, "");
            chart.plot.add(plot);
            name = pName;
            visibleCheckBox = pVisibleCheckBox;
            label = pLabel;
            var = pVar;
            unsigned = pVar.unsigned;
            multiplier = pMultiplier;
            offset = pOffset;
            plot.visible = visibleCheckBox.isSelected();
            visibleCheckBox.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent ce) {
                    if (plot.visible != visibleCheckBox.isSelected()) {
                        plot.visible = visibleCheckBox.isSelected();
                        refresh();
                    }
                }
            });
        }

        /**
         * The band is drawn between the min and max lines, which are not added to the chart
         * themselves; the checkbox toggles the centre line and the band together.
         */
        OscPlot(String pName, JCheckBox pVisibleCheckBox, JLabel pLabel, AxisType pAxis, VmVariable pVars[], float pMultiplier, float pOffset) {
            plot = new PlotBasicLimitX(axisTime, pAxis, pLabel.getForeground(), lineWidth, "");
            plotMin = new PlotBasicLimitX(axisTime, pAxis, pLabel.getForeground(), lineWidth, "");
            plotMax = new PlotBasicLimitX(axisTime, pAxis, pLabel.getForeground(), lineWidth, "");
            plotArea = new PlotArea(plotMin, plotMax);
            plotArea.color = plot.color;
            plotArea.colorTransparent = 70;
            chart.misc.add(plotArea);
            chart.plot.add(plot);
            name = pName;
            visibleCheckBox = pVisibleCheckBox;
            label = pLabel;
            vars = pVars;
            var = vars[0];
            unsigned = pVars[0].unsigned;
            multiplier = pMultiplier;
            offset = pOffset;
            plot.visible = visibleCheckBox.isSelected();
            visibleCheckBox.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent ce) {
                    if (plot.visible != visibleCheckBox.isSelected()) {
                        plot.visible = visibleCheckBox.isSelected();
                        plotArea.visible = visibleCheckBox.isSelected();
                        refresh();
                    }
                }
            });
        }

        /**
         * Adds the frame's point at its time in seconds, and for min/max channels first builds the
         * band. A value that cannot be read from this frame is skipped without a point.
         */
        void addPoint(int pAddress, int pTime, byte[] pData) {
            float time = pTime / 1000f;
            if ((booleanValue == null) && (vars != null) && (vars.length > 1)) {
                for (int i = 0; i < vars.length; i++) {
                    try {
                        float value = getVarValue(vars[i], pAddress, pData);
                        if (i == 0) {
                            minMaxCounter = 0;
                            minValue = 0;
                            maxValue = 0;
                        }
                        minMaxCounter++;

                        // Zero counts as unset, so a zero value never replaces a nonzero minimum
                        // or maximum. For values 0, 5, 3 the band is 3 to 5; if all values are
                        // zero it is 0 to 0.
                        if (minValue == 0) {
                            minValue = value;
                        }
                        if (maxValue == 0) {
                            maxValue = value;
                        }
                        if (value != 0) {
                            if (minValue > value) {
                                minValue = value;
                            }
                            if (maxValue < value) {
                                maxValue = value;
                            }
                        }

                        // The band's point pair is added only once the counter, which vars[0]
                        // resets, reaches the number of variables.
                        if (minMaxCounter == vars.length) {
                            plotMin.point.add(new Point(time, minValue));
                            plotMax.point.add(new Point(time, maxValue));
                        }
                    } catch (Exception e) {
                    }
                }
            }
            try {
                plot.point.add(new Point(time, getValue(pAddress, pData)));
            } catch (Exception e) {
            }
        }

        float getValue(int pAddress, byte[] pData) throws Exception {
            return getVarValue(var, pAddress, pData);
        }

        /**
         * Decodes pVar from the bytes of a frame at pAddress. It throws when the variable lies
         * outside the frame, and callers use that to skip frames from other memories.
         */
        float getVarValue(VmVariable pVar, int pAddress, byte[] pData) throws Exception {
            int index = pVar.getAddress() - pAddress;
            int dataInt;
            // For a frame at 100 with 16 bytes, a 4-byte variable at 110 gives index 10 and fits;
            // one at 95 or at 114 throws.
            if ((index < 0) || (index + pVar.getSize() > pData.length)) {
                throw new Exception();
            }
            dataInt = 0;
            // Sizes other than 1, 2 and 4 decode as 0.
            if (pVar.getSize() == 1) {
                dataInt = pData[index];
                if (unsigned) {
                    dataInt &= 0xFF;
                }
            }
            if (pVar.getSize() == 2) {
                if (pVar.getMemory().isBigEndian()) {
                    // Big-endian bytes 0xFF, 0xFE give -2 through the short cast, and the unsigned
                    // mask below turns that into 65534.
                    dataInt = (short) ((pData[index] & 0xFF) << 8) | ((short) pData[index + 1] & 0xFF);
                } else {
                    dataInt = (short) ((pData[index + 1] & 0xFF) << 8) | ((short) pData[index] & 0xFF);
                }
                if (unsigned) {
                    dataInt &= 0xFFFF;
                }
            }
            // 4-byte values are not masked for unsigned, since they already fill the int.
            if (pVar.getSize() == 4) {
                if (pVar.getMemory().isBigEndian()) {
                    dataInt = ((pData[index] & 0xFF) << 24) | ((pData[index + 1] & 0xFF) << 16) | ((pData[index + 2] & 0xFF) << 8) | (pData[index + 3] & 0xFF);
                } else {
                    dataInt = ((pData[index + 3] & 0xFF) << 24) | ((pData[index + 2] & 0xFF) << 16) | ((pData[index + 1] & 0xFF) << 8) | (pData[index] & 0xFF);
                }
            }
            if (booleanValue != null) {
                if (memoryMode) {
                    byte[] data;
                    // When the frame is the variable's own memory block it is tested directly.
                    // Otherwise a block of the memory's size is rebuilt from the overlapping frame
                    // bytes, with zeros elsewhere.
                    if (pAddress == pVar.getMemory().getAddress()) {
                        data = pData;
                    } else {
                        data = new byte[pVar.getMemory().getSize()];
                        for (int i = 0; i < data.length; i++) {
                            data[i] = 0;
                            index = pVar.getMemory().getAddress() - pAddress + i;
                            if ((index >= 0) && (index < pData.length)) {
                                data[i] = pData[index];
                            }
                        }
                    }
                    if (booleanValue.booleanMethod(data)) {
                        return 1;
                    }
                } else if (booleanValue.booleanMethod(dataInt)) {
                    return 1;
                }
                return 0;
            }
            // Boolean channels return 1 or 0 unscaled. Others apply multiplier and offset, so raw
            // 250 with multiplier 0.1 and offset -5 gives 20.
            return dataInt * multiplier + offset;
        }
    }

    /**
     * A mark on the chart at a given time in ms. It adds a four-point trapezoid to a shared plot
     * and, when text is shown, draws the time and text vertically at that time.
     */
    class Mark extends ChartComponent {

        /**
         * Width in ms used for hit tests and overlap checks; the drawn shape spans 199 ms.
         */
        static final int MARKER_WIDTH = 200;

        int time;
        float floatTime;
        PlotType plot;
        String textTime;
        Point pointA;
        Point pointB;
        Point pointC;
        Point pointD;
        String text;
        Font rotatedFont;

        Mark(PlotType pPlotForArea, int pTime, String pText, boolean pShowText) {
            time = pTime;
            floatTime = ((float) time) / 1000;
            // The points rise over 1 ms to height 1 and fall back at +0.199 s, so a mark at 12.0 s
            // covers 12.000 to 12.199 s.
            pointA = new Point(floatTime - 0, 0);
            pointB = new Point(floatTime + 0.001f, 1);
            pointC = new Point(floatTime + 0.198f, 1);
            pointD = new Point(floatTime + 0.199f, 0);
            if (pText == null) {
                text = "";
            } else {
                text = pText;
            }
            if (pShowText) {
                // The time is shown in seconds with tenths, so 12345 ms gives 12.3:.
                textTime = String.format("%d.%d:", time / 1000, (time % 1000) / 100);
                font = OscilloscopeDiagram.this.getFont().deriveFont(Font.BOLD, 12.0f);
                AffineTransform affineTransform = new AffineTransform();
                // Rotating the font by 90 degrees makes the label run downward from the top of the
                // plot.
                affineTransform.rotate(Math.toRadians(90), 0, 0);
                rotatedFont = font.deriveFont(affineTransform);
            } else {
                // Dump marks are built without text and stay invisible; only their points show,
                // through the shared plot.
                visible = pShowText;
            }
            plot = pPlotForArea;

            plot.point.add(pointA);
            plot.point.add(pointB);
            plot.point.add(pointC);
            plot.point.add(pointD);
            chart.misc.add(this);
        }

        /**
         * Undoes the constructor: removes its four points from the shared plot and itself from the
         * chart overlays.
         */
        void remove() {
            plot.point.remove(pointA);
            plot.point.remove(pointB);
            plot.point.remove(pointC);
            plot.point.remove(pointD);
            chart.misc.remove(this);
        }

        @Override
        public void paintOnChart(Graphics pGraphics, int x1, int y1, int x2, int y2) {
            Graphics2D g2d = (Graphics2D) pGraphics;
            // Linear map of the mark time onto the pixels between x1 and x2 for the visible
            // window.
            int x = x1 + ((int) ((floatTime - axisTime.getBegin()) * (x2 - x1) / (axisTime.getEnd() - axisTime.getBegin())));
            if ((x < 0) || (x > x2)) {
                return;
            }
            // Restricts drawing to the plot rectangle during the call and removes the clip
            // afterwards.
            g2d.setClip(x1, y2, x2 - x1, y1 - y2);
            g2d.setFont(rotatedFont);
            g2d.drawString(textTime + text, x, y2 + 5);
            g2d.setClip(null);
        }
    }

    /**
     * User text marks. They are drawn on their own 0-to-1 axis in the grid layer, added, selected
     * and deleted with the mouse, and edited in the description row. Each is also stored as a
     * frame in dataList, so save and load keep it.
     */
    private class OscMarker {

        private PlotBasic plot;
        private PlotArea plotArea;
        private final ArrayList<Mark> markList = new ArrayList<>();
        private Mark selectedMark;
        private eg.chart.Rectangle selectedRectangle;

        /**
         * Sentinel address of a marker frame; its data bytes are the mark text.
         */
        static final int MARKER_BEGIN = -16777215;

        OscMarker(Color pColor) {
            // Marks use their own 0-to-1 Y axis, so their height does not depend on which Y axis
            // is shown.
            AxisBasic axisY = new AxisBasic(3, 0, 1, 1);
            plot = new PlotBasic(axisTime, axisY, oscilloscopeForeground, 0, "");
            plotArea = new PlotArea(plot);
            plotArea.color = pColor;
            plotArea.colorTransparent = 70;
            selectedRectangle = new eg.chart.Rectangle(axisTime, axisY, pColor);
            selectedRectangle.colorTransparent = 70;
            markTimeLabel.setVisible(false);
            chart.grid.add(selectedRectangle);
            chart.grid.add(plotArea);

            chart.addMouseListener(new MouseListener() {
                @Override
                public void mouseClicked(MouseEvent e) {
                }

                @Override
                public void mousePressed(MouseEvent e) {
                    float timeFloat = 0;
                    // Pixel to time uses the chart's left and right padding. With a width of 1051
                    // the plot spans x 10 to 1010, so a click at 510 over a 0-20 s view gives 10.0
                    // s. Clicks outside the plot map to 0.
                    int x = e.getPoint().x;
                    int x1 = chart.padding[3];
                    int x2 = chart.getWidth() - chart.padding[1] - 1;
                    if ((x >= x1) && (x <= x2)) {
                        timeFloat = axisTime.getBegin() + (x - x1) * (axisTime.getEnd() - axisTime.getBegin()) / (x2 - x1);
                    }
                    int time = (int) (timeFloat * 1000);
                    Mark sMark = null;
                    for (int i = 0; i < markList.size(); i++) {
                        Mark m = markList.get(i);
                        // A click hits a mark when it falls within the 200 ms after the mark's
                        // start.
                        if ((time - m.time > 0) && (time - m.time < Mark.MARKER_WIDTH)) {
                            sMark = m;
                            break;
                        }
                    }
                    // A double click deletes the hit mark and the frames that share its time, or
                    // adds a new mark when the click lies before the last frame. A single click
                    // only selects.
                    if (e.getClickCount() == 2) {
                        if (sMark != null) {
                            for (int j = 0; j < dataList.size(); j++) {
                                if (dataList.get(j).time == sMark.time) {
                                    dataList.remove(j);
                                }
                            }
                            sMark.remove();
                            markList.remove(sMark);
                            sMark = null;
                        } else if (!dataList.isEmpty() && (dataList.get(dataList.size() - 1).time > time)) {
                            sMark = addOnTime(time, null);
                        }
                        recalc();
                    }
                    setSelectedMark(sMark);
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                }

                @Override
                public void mouseExited(MouseEvent e) {
                }
            });
            // Enter stores the text in the selected mark and in its marker frame, so it is saved
            // with the file, and then ends the selection.
            markTextField.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (selectedMark != null) {
                        selectedMark.text = markTextField.getText();
                        for (int i = 0; i < dataList.size(); i++) {
                            OscFrame of = dataList.get(i);
                            if ((of.address == MARKER_BEGIN) && (of.time == selectedMark.time)) {
                                of.data = selectedMark.text.getBytes();
                            }
                        }
                        setSelectedMark(null);
                        recalc();
                    }
                }
            });
            markTextField.addKeyListener(new KeyListener() {
                @Override
                public void keyTyped(KeyEvent e) {
                }

                @Override
                public void keyPressed(KeyEvent e) {
                    // Escape ends editing without storing the text.
                    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                        setSelectedMark(null);
                    }
                }

                @Override
                public void keyReleased(KeyEvent e) {
                }
            });
        }

        /**
         * Selecting enables the text field with the mark's text, highlights the mark from pointB
         * to pointD and shows its time; null clears all of that.
         */
        void setSelectedMark(Mark pMark) {
            selectedMark = pMark;
            if (selectedMark != null) {
                markTextField.setEnabled(true);
                markTextField.setText(selectedMark.text);
                markTextField.requestFocus();
                selectedRectangle.pointA.x = selectedMark.pointB.x;
                selectedRectangle.pointA.y = selectedMark.pointB.y;
                selectedRectangle.pointB.x = selectedMark.pointD.x;
                selectedRectangle.pointB.y = selectedMark.pointD.y;
                selectedRectangle.visible = true;
                markTimeLabel.setText(selectedMark.textTime);
                markTimeLabel.setVisible(true);
            } else {
                selectedRectangle.visible = false;
                markTextField.setEnabled(false);
                markTextField.setText("");
                markTimeLabel.setVisible(false);
            }
            recalc();
        }

        /**
         * Removes every mark from the chart and empties the shared plot.
         */
        void clear() {
            while (!markList.isEmpty()) {
                markList.get(0).remove();
                markList.remove(0);
            }
            setSelectedMark(null);
            plot.point.clear();
        }

        /**
         * Inserts a mark and its frame at pTime, keeping dataList in time order. It returns null
         * and adds nothing when another marker frame lies within 200 ms on either side.
         */
        Mark addOnTime(int pTime, String pText) {
            int i;
            // Найти позицию вставки frame
            for (i = dataList.size() - 1; i >= 0; i--) {
                if (dataList.get(i).time < pTime) {
                    break;
                }
            }
            // i is now the first frame not earlier than pTime, and each frame that occupies pTime
            // pushes it forward 1 ms. With times 100, 200, 201, 300 and pTime 200, the mark goes
            // to index 3 with time 202.
            i++;
            for (; i < dataList.size(); i++, pTime++) {
                if (pTime != dataList.get(i).time) {
                    break;
                }
            }
            int scan;
            // Проверить справа пересечения Markers
            for (scan = i; scan < dataList.size(); scan++) {
                // Frames up to 200 ms later are checked for a marker.
                if (dataList.get(scan).time - pTime > Mark.MARKER_WIDTH) {
                    break;
                }
                if (dataList.get(scan).address == MARKER_BEGIN) {
                    return null;
                }
            }
            // Проверить слева пересечения Markers
            scan = i;
            // When inserting at the end, the backward scan starts at the last frame.
            if (i == dataList.size()) {
                scan--;
            }
            for (; scan >= 0; scan--) {
                if (scan >= dataList.size()) {
                    break;
                }
                if (pTime - dataList.get(scan).time > Mark.MARKER_WIDTH) {
                    break;
                }
                if (dataList.get(scan).address == MARKER_BEGIN) {
                    return null;
                }
            }
            Mark m = new Mark(plot, pTime, pText, true);
            markList.add(m);
            // pSequence false keeps pTime rather than moving the frame after the last one in the
            // list.
            dataList.add(i, new OscFrame(MARKER_BEGIN, pTime, m.text.getBytes(), false));
            return m;
        }
    }

    /**
     * Memory dumps. On request, on any write to a monitored memory, or after a timeout, every
     * monitored memory is recorded between DUMP_BEGIN and DUMP_END frames and marked on the chart
     * and strip. The cursor replays such a block to restore the full memory state.
     */
    private class OscMemoryDump {

        private PlotBasicLimitX plot;
        private PlotArea plotArea;
        private final ArrayList<VmMemory> memoryList = new ArrayList<>();
        private final ArrayList<Mark> markList = new ArrayList<>();
        private int autoDumpTimeout;
        private int lastDumpTimeStamp;
        static final int DUMP_BEGIN = -16777211; //0xFF000005;
        static final int DUMP_END = -16777210; //0xFF000006;

        /**
         * Starts a 200 ms Swing timer at construction that checks for writes and for the auto-dump
         * timeout.
         */
        OscMemoryDump(Color pColor) {
            plot = new PlotBasicLimitX(axisTime, new AxisBasic(3, 0, 1, 1), oscilloscopeForeground, 0, "");
            plotArea = new PlotArea(plot);
            plotArea.color = pColor;
            plotArea.colorTransparent = 70;
            chart.grid.add(plotArea);

            Timer timer = new Timer(200, new ActionListener() {
                private long lastTime = System.currentTimeMillis();

                @Override
                public void actionPerformed(ActionEvent e) {
                    long currentTime = System.currentTimeMillis();
                    int time = (int) (currentTime - timeStart);
                    // timeStart above 0 means the recording has received its first frame, so no
                    // dump is taken before the origin is known or while a resume is pending.
                    if (enabled && (timeStart > 0)) {
                        for (int i = 0; i < memoryList.size(); i++) {
                            // Any monitored memory written since the previous tick triggers one
                            // dump.
                            if (memoryList.get(i).getWriteTimeStamp() > lastTime) {
                                dump(time);
                                break;
                            }
                        }
                        // The timeout is in seconds: with 10, a dump is taken once more than 10000
                        // ms have passed since the last one, and 0 turns this off.
                        if (  (autoDumpTimeout > 0)
                           && ((time - lastDumpTimeStamp) > autoDumpTimeout * 1000)) {
                            dump(time);
                        }
                    }
                    lastTime = currentTime;
                }
            });
            timer.start();
        }

        void clear() {
            while (!markList.isEmpty()) {
                markList.get(0).remove();
                markList.remove(0);
            }
            plot.point.clear();
        }

        void addMemory(VmMemory pMemory) {
            memoryList.add(pMemory);
        }

        void removeMemory(VmMemory pMemory) {
            memoryList.remove(pMemory);
        }

        /**
         * Does nothing unless recording with monitored memories. Each addData call records one
         * memory as an ordinary frame between the two sentinel frames.
         */
        void dump(int pTime) {
            if (enabled && !memoryList.isEmpty()) {
                lastDumpTimeStamp = pTime;
                addMarker(pTime);
                //Добавляем маркер начала дампа
                dataList.add(new OscFrame(DUMP_BEGIN, pTime, new byte[0]));
                for (int i = 0; i < memoryList.size(); i++) {
                    addData(memoryList.get(i));
                }
                //Добавляем маркер окончания дампа
                dataList.add(new OscFrame(DUMP_END, pTime, new byte[0]));
            }
        }

        /**
         * Dump marks are invisible marks without text; their points draw the blue band.
         */
        void addMarker(int pTime) {
            markList.add(new Mark(plot, pTime, null, false));
        }

        /**
         * Writes the frame into the first monitored memory with the same base address, if there is
         * one.
         */
        void checkAndSetDataToMemories(OscFrame pFrame) {
            for (int i = 0; i < memoryList.size(); i++) {
                if (memoryList.get(i).getAddress() == pFrame.address) {
                    memoryList.get(i).setData(memoryList.get(i).getAddress(), pFrame.data, true);
                    break;
                }
            }
        }

        void setDumpTimeout(int pTimeout) {
            autoDumpTimeout = pTimeout;
        }
    }

    /**
     * Shading for gaps in the recording. Each recorded time adds a segment at height 1 when it
     * follows the previous time by more than 4900 ms, otherwise at height 0; the area is drawn in
     * the chart's pointer layer.
     */
    private class OscBreak {

        private PlotBasicLimitX plot;
        private PlotArea plotArea;
        private int lastTime;

        OscBreak() {
            plot = new PlotBasicLimitX(axisTime, new AxisBasic(3, 0, 1, 1), oscilloscopeForeground, lineWidth, "");
            plotArea = new PlotArea(plot);
            plotArea.color = new Color(0xf0f0f0);
        }

        void addToChart(Chart2D pChart) {
            pChart.pointer.add(plotArea);
        }

        void clear() {
            plot.point.clear();
        }

        void addTime(int pTime) {
            float floatLastTime = ((float) (lastTime + 1)) / 1000;
            float floatTime = ((float) pTime) / 1000;
            // With the previous time at 1000, a frame at 7000 adds (1.001, 1) and (7.0, 1),
            // shading 1.001 to 7.0 s; a frame at 1500 would add points at height 0.
            if (lastTime + 4900 < pTime) {
                plot.point.add(new Point(floatLastTime, 1));
                plot.point.add(new Point(floatTime, 1));
            } else {
                plot.point.add(new Point(floatLastTime, 0));
                plot.point.add(new Point(floatTime, 0));
            }
            lastTime = pTime;
        }
    }

    /**
     * Thin strip under the scroll bar that shows where marks lie across the whole recorded range.
     */
    private class OscShortMarkPanel extends JPanel {

        private class MarkType {

            ArrayList<Mark> markList;
            Color color;

            MarkType(ArrayList<Mark> pMarkList, Color pColor) {
                markList = pMarkList;
                color = pColor;
            }
        }

        private int maxTime;
        private final ArrayList<MarkType> markTypeList = new ArrayList<>();

        OscShortMarkPanel() {
        }

        void setMaxTime(int pTime) {
            maxTime = pTime;
            repaint();
        }

        /**
         * Colours are stored with alpha 150, so overlapping marks stay visible.
         */
        void addMarkList(ArrayList<Mark> pMarkList, Color pColor) {
            markTypeList.add(new MarkType(pMarkList, new Color(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), 150)));
        }

        void clean() {
            markTypeList.clear();
        }

        @Override
        public void paint(Graphics pGraphics) {
            super.paint(pGraphics);
            Graphics2D g2d = (Graphics2D) pGraphics;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            for (int i = 0; i < markTypeList.size(); i++) {
                MarkType mt = markTypeList.get(i);
                g2d.setColor(mt.color);
                for (int j = 0; j < mt.markList.size(); j++) {
                    // Each mark is a 3-pixel bar centred on its share of maxTime: on a 600-pixel
                    // strip with maxTime 60000, a mark at 30000 ms is drawn from x 299.
                    g2d.fill(new Rectangle((int) (((float) mt.markList.get(j).time) * getWidth() / maxTime) - 1, 0, 3, getHeight()));
                }
            }
        }

        @Override
        public void update(Graphics pGraphics) {
            paint(pGraphics);
        }
    }

    /**
     * Separate window with a copy of one plot's line. It shares the main time axis, grids and gap
     * bands, so it scrolls and zooms with the main view, and refresh rebuilds the copy.
     */
    private class OscSingleDialog extends JDialog {

        int nr;
        Chart2D charter;
        PlotType plot;
        javax.swing.JLabel label;
        javax.swing.JLabel parentLabel;
        javax.swing.Timer timer;

        OscSingleDialog(JFrame pParent, int pNr) {
            super(pParent, false);
            nr = pNr;
            setTitle(plotList.get(nr).visibleCheckBox.getText());
            charter = new Chart2D();
            charter.setOpaque(false);
            charter.setPreferredSize(new Dimension(480, 200));
            charter.padding[1] = 40;
            charter.padding[3] = 10;
            charter.padding[0] = 10;
            charter.axis.add(axisTime);
            // The Y axis is a new axis copying the plot's range at opening time, so later
            // setAxisRange calls do not reach it.
            charter.axis.add(new AxisBasic(1, plotList.get(nr).plot.axisY.getBegin(), plotList.get(nr).plot.axisY.getEnd(), plotList.get(nr).plot.axisY.step));
            charter.grid.add(gridHorizontal);
            charter.grid.add(gridVertical);
            plot = plotList.get(nr).plot;
            charter.setLayout(null);
            oscBreak.addToChart(charter);
            parentLabel = plotList.get(nr).label;

            label = new javax.swing.JLabel();
            // A large translucent label with the plot's label text shares the grid cell with the
            // chart and a white background panel; the timer below keeps its text current.
            label.setFont(new java.awt.Font("SeansSerif", 1, 90));
            label.setForeground(new java.awt.Color(0, 0, 0, 60));
            label.setText(parentLabel.getText());

            getContentPane().setLayout(new java.awt.GridBagLayout());

            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            getContentPane().add(label, gridBagConstraints);

            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            getContentPane().add(charter, gridBagConstraints);

            JPanel backgroundPanel = new JPanel();
            backgroundPanel.setBackground(Color.white);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            getContentPane().add(backgroundPanel, gridBagConstraints);

            pack();

            timer = new javax.swing.Timer(100, new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent ae) {
                    label.setText(parentLabel.getText());
                }
            });
            timer.start();

            setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
            // Closing stops the label timer and removes the window from singleOscList, so refresh
            // no longer updates it; opening draws the first copy.
            addWindowListener(new WindowAdapter()
            {
                @Override
                public void windowClosing(WindowEvent evt) {
                    timer.stop();
                    singleOscList.remove(OscSingleDialog.this);
                }

                @Override
                public void windowOpened(WindowEvent evt) {
                    refresh();
                }
            });
            setLocationRelativeTo(pParent);
            setVisible(true);
        }

        /**
         * Builds a fresh line from the plot's points between the time axis begin and end range,
         * starting with the point just before the range so the line enters from the edge. Stopping
         * at the first point past the range relies on the points being in time order.
         */
        void refresh() {
            PlotBasic p = new PlotBasic(plot.axisX, plot.axisY, plot.color, lineWidth, plot.name);

            boolean startCopy = false;
            for (int i = 0; i < plot.point.size(); i++) {
                Point point = plot.point.get(i);
                if (point.x > p.axisX.getEndRange()) {
                    break;
                }
                if (!startCopy) {
                    if (point.x < p.axisX.getBeginRange()) {
                        continue;
                    }
                    startCopy = true;
                    // начать линию с предыдущей точки вне диапазона
                    if (i > 0) {
                        p.point.add(new Point(plot.point.get(i - 1)));
                    }
                }
                p.point.add(new Point(point));
            }

            // Replaces the previous copy.
            charter.plot.clear();
            charter.plot.add(p);
            charter.repaint();
        }

    }

    /**
     * Modal colour picker for one plot at a time. Ok applies the colour wherever the plot appears
     * and stores it under oscColor.<name>.
     */
    private class ColorChouseDialog extends JDialog {

        private JButton cancelButton;
        private JColorChooser jColorChooser1;
        private JPanel jPanel1;
        private JButton okButton;
        private int nr;

        public ColorChouseDialog(Frame pParent) {
            super(pParent, true);
            initComponents();
            cancelButton.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent ae) {
                    dispose();
                }
            });
            okButton.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent ae) {
                    plotList.get(nr).label.setForeground(colorDialog.getColor());
                    plotList.get(nr).plot.color = colorDialog.getColor();
                    if (plotList.get(nr).plotArea != null) {
                        plotList.get(nr).plotArea.color = colorDialog.getColor();
                    }
                    if (coloringCheckBox) {
                        plotList.get(nr).visibleCheckBox.setForeground(colorDialog.getColor());
                    }
                    refresh();
                    // Stored as # followed by six hex digits of the low 24 bits of the colour's
                    // hash code, the string form configCheckBox decodes.
                    configSettings.setValue("oscColor." + plotList.get(nr).name, String.format("#%06X", 0xFFFFFF & colorDialog.getColor().hashCode()));
                    configSettings.saveLater();
                    dispose();
                }
            });
        }

        /**
         * Presets the chooser with the label colour and shows the modal dialog, which blocks until
         * Ok or Cancel.
         */
        public void openDialog(int pNr) {
            nr = pNr;
            jColorChooser1.setColor(plotList.get(nr).label.getForeground());
            colorDialog.setLocationRelativeTo(findParentFrame(OscilloscopeDiagram.this));
            setVisible(true);
        }

        public Color getColor() {
            return jColorChooser1.getColor();
        }

        private void initComponents() {
            jPanel1 = new JPanel();
            jColorChooser1 = new JColorChooser();
            okButton = new JButton();
            cancelButton = new JButton();

            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            setTitle("Chouse color");
            setName("colorDialog");
            setResizable(false);
            getContentPane().setLayout(new GridBagLayout());

            jPanel1.setLayout(new GridBagLayout());

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 2;
            jPanel1.add(jColorChooser1, gridBagConstraints);

            okButton.setText("Ok");
            okButton.setName("okButton");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(2, 4, 4, 2);
            jPanel1.add(okButton, gridBagConstraints);

            cancelButton.setText("Cancel");
            cancelButton.setName("cancelButton");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(2, 2, 4, 4);
            jPanel1.add(cancelButton, gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();gridBagConstraints.gridx = 0; gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            getContentPane().add(jPanel1, gridBagConstraints);

            pack();
        }
    }

    /**
     * Lays the panel out in one column: the chart panel in row 0 takes all extra space, the scroll
     * bar is row 1, the mark strip row 2, and the time label with the mark text field row 3.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        java.awt.GridBagConstraints gridBagConstraints;

        scrollBar = new javax.swing.JScrollBar();
        diagramPanel = new javax.swing.JPanel();
        descriptionPanel = new javax.swing.JPanel();
        markTextField = new javax.swing.JTextField();
        markTimeLabel = new javax.swing.JLabel();
        markPanel = new javax.swing.JPanel();

        setLayout(new java.awt.GridBagLayout());

        scrollBar.setOrientation(javax.swing.JScrollBar.HORIZONTAL);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        add(scrollBar, gridBagConstraints);

        diagramPanel.setLayout(new java.awt.BorderLayout());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(diagramPanel, gridBagConstraints);

        descriptionPanel.setLayout(new java.awt.GridBagLayout());

        markTextField.setFont(new java.awt.Font("SansSerif", 0, 12));
        markTextField.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 2);
        descriptionPanel.add(markTextField, gridBagConstraints);

        markTimeLabel.setFont(markTimeLabel.getFont().deriveFont(markTimeLabel.getFont().getStyle() | java.awt.Font.BOLD, 15));
        markTimeLabel.setText("0.0:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 2);
        descriptionPanel.add(markTimeLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
        add(descriptionPanel, gridBagConstraints);

        // The mark strip is held at 15 pixels high.
        markPanel.setMinimumSize(new java.awt.Dimension(15, 15));
        markPanel.setPreferredSize(new java.awt.Dimension(15, 15));
        markPanel.setLayout(new java.awt.BorderLayout());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 15, 0, 15);
        add(markPanel, gridBagConstraints);

    }//GEN-END:initComponents

}
