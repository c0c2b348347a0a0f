/*
 * Draws a correction curve for one of the three TYPE_ constants, with the percentage correction
 * plotted against a value in kPa or C. Two VmVariables drive it: when either changes, one shared
 * listener rebuilds the plot points, moves the boundary between a red area left of the current
 * value and a blue area right of it, and asks for a delayed repaint. A single-axis cursor reads
 * the curve at its x position and writes the result into a label at the top. The constructor must
 * call initComponents first, because the chart and label code use jPanel1 and valueLabel.
 */
package eco2.dialogs;

import eg.chart.AxisBasic;
import eg.chart.Chart2D;
import eg.chart.CursorSingleAxis;
import eg.chart.GridBasic;
import eg.chart.PlotBasic;
import eg.chart.Point;
import eg.chart.Rectangle;
import eg.common.ActionDelayListener;
import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;
import eg.sway.border.SwayBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CorrectionDiagramDialog extends JDialog {

    /**
     * The type picks axes, colour, curve formula and label format; any value other than
     * TYPE_GAS_TEMP or TYPE_RED_TEMP gets the pressure axes, but points and label text are
     * produced only for the three listed values.
     */
    public static final int TYPE_GAS_PRESS = 0;
    public static final int TYPE_GAS_TEMP = 1;
    public static final int TYPE_RED_TEMP = 2;
    
    private int type;
    private VmVariable varValue, varCorr;
    private AxisBasic axisX, axisY;
    private Rectangle leftRect, rightRect;
    private GridBasic gridHorizontal, gridVertical;
    private PlotBasic plot;
    private CursorSingleAxis cursor;
    private Chart2D chart;
    private ActionDelayListener chartRefresh;
    
// Construction
    public CorrectionDiagramDialog(Frame pParent, int pType, VmVariable pValue, VmVariable pCorr) {
        super(pParent, false);
        
        initComponents();
        
        type = pType;
        varValue = pValue;
        varCorr = pCorr;
        
        chart = new Chart2D();
        chart.setOpaque(false);
        
        if (pType == TYPE_GAS_TEMP) {
            axisX = new AxisBasic(2, 0, 100, 10);
        }
        if (pType == TYPE_RED_TEMP) {
            axisX = new AxisBasic(2, 0, 150, 20);
        }
        // In the pressure case the end of axisX is not kept: the listener resets it from the
        // current value on every change.
        if (pType == TYPE_GAS_TEMP || pType == TYPE_RED_TEMP) {
            axisY = new AxisBasic(3, -40, 40, 10);
            axisX.units = "[C]";
        } else {
            axisX = new AxisBasic(2, 10, 3000, 100);
            axisY = new AxisBasic(3, -100, 200, 20);
            axisX.units = "[kPa]";
        }
        axisY.units = "[%]";
        
        // The rectangles' corners are set in the listener, not here; they shade the plot either
        // side of the current value.
        leftRect = new Rectangle(axisX, axisY, new Color(255, 0, 0));
        leftRect.colorTransparent = 30;
        rightRect = new Rectangle(axisX, axisY, new Color(0, 0, 255));
        rightRect.colorTransparent = 30;
        
        gridHorizontal = new GridBasic(axisX, 1);
        gridVertical = new GridBasic(axisY, 1);
        
        plot = new PlotBasic(axisX, axisY, Color.blue, 2, null);
        // Colors
        if (pType == TYPE_GAS_PRESS)
            plot.color = new Color(64, 128, 128);
        if (pType == TYPE_GAS_TEMP)
            plot.color = new Color(0, 128, 0);
        if (pType == TYPE_RED_TEMP)
            plot.color = new Color(128, 0, 255);
        
        chart.axis.add(axisX);
        chart.axis.add(axisY);
        chart.grid.add(leftRect);
        chart.grid.add(rightRect);
        chart.grid.add(gridHorizontal);
        chart.grid.add(gridVertical);
        chart.plot.add(plot);
        
        cursor = new CursorSingleAxis(chart, axisX, 1, 1);

        chart.setLayout(new BorderLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(chart, gridBagConstraints);
        
        // The listener below requests repaints through performLater on this object instead of
        // calling chart.repaint directly.
        chartRefresh = new ActionDelayListener(100, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                chart.repaint();
            }

        });
        
        VmListenerChange varListener = new VmListenerChange() {

            public void changeListener(VmVariable pVar) {
                // varCorr is read in tenths, so a stored 35 becomes 3.5.
                float val = varValue.getInt(),
                        corr = varCorr.getInt() / 10.0f;
                
                plot.point.clear();
                if (type == TYPE_GAS_TEMP || type == TYPE_RED_TEMP) {
                    // The line through (0, val*corr) and (150, (val-150)*corr) is y = corr*(val -
                    // x), which crosses zero at x = val; for val 40 and a stored correction of 35,
                    // corr becomes 3.5 * -0.25714287 = -0.9, giving points (0, -36) and (150, 99).
                    corr *= -0.25714287f;
                    plot.point.add(new Point(0, val * corr));
                    plot.point.add(new Point(150, (val - 150) * corr));
                }
                
                if (type == TYPE_GAS_PRESS) {
                    // The axis end is twice the value but at least 305, so val 100 gives 305 and
                    // val 400 gives 800.
                    float range = val * 2.0f;
                    if (range < 305)
                        range = 305;
                    axisX.setEndRange(range);
                    axisX.calcOptimalStepOfScale();
                    
                    // One point per whole unit of x; y = (val/x - 1) * corr * 100 is zero at x =
                    // val and is clamped to -100..300, so with val 100 and corr 2.0, x 50 gives
                    // 200, x 200 gives -100, and x 10 gives 1800, clamped to 300.
                    for (float x = axisX.getBegin(); x <= axisX.getEnd(); x++ ) {
                        float y = ((val / x) - 1) * corr * 100;
                        if (y < -100)
                            y = -100;
                        if (y > 300)
                            y = 300;
                        plot.point.add(new Point(x, y));
                    }
                }
                
                // Both rectangles span the full vertical range and meet at x = val, so the shading
                // boundary follows the current value.
                leftRect.pointA.x = axisX.getBegin();
                leftRect.pointA.y = axisY.getEnd();
                leftRect.pointB.x = val;
                leftRect.pointB.y = axisY.getBegin();
                
                rightRect.pointA.x = val;
                rightRect.pointA.y = axisY.getEnd();
                rightRect.pointB.x = axisX.getEnd();
                rightRect.pointB.y = axisY.getBegin();
                
                chartRefresh.performLater();
            }

        };
        
        // One listener serves both variables because the curve depends on both; calling it once
        // with null builds the first curve, which works because the body never reads its argument.
        varValue.addChangeListener(varListener);
        varCorr.addChangeListener(varListener);
        varListener.changeListener(null);
        
        ActionListener cursorListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                float x = cursor.getLocation();
                float y = plot.getY(x);
                if (type == TYPE_GAS_TEMP || type == TYPE_RED_TEMP)
                    valueLabel.setText(String.format("%dC: %d%%", (int)x, (int)y));
                if (type == TYPE_GAS_PRESS)
                    valueLabel.setText(String.format("%dkPa: %d%%", (int)x, (int)y));
            }

        };
        
        cursor.addActionListener(cursorListener);
        cursor.moveOnPress = true;
        // This fills the label for the cursor's starting position instead of leaving the
        // placeholder text from initComponents.
        cursorListener.actionPerformed(null);
        
        // Removes every mouse and motion listener registered on the chart so far, including any
        // added while building the chart or cursor above, so the chart does not react to the mouse
        // itself; setCursorLocation still moves the cursor from code.
        for (MouseListener ml : chart.getMouseListeners())
            chart.removeMouseListener(ml);
        
        for (MouseMotionListener m : chart.getMouseMotionListeners())
            chart.removeMouseMotionListener(m);
    
    }

// Instance methods
    // Set the location of the cursor
    public void setCursorLocation(float x) {
        cursor.setLocation(x);
    }
    
// This method is called from within the constructor to
// initialize the form.
    private void initComponents() {
        jPanel1 = new JPanel();
        valueLabel = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Because the dialog's preferred size is fixed, pack at the end gives 450 x 300; the chart
        // itself is added to jPanel1 after this pack, in the constructor.
        setMinimumSize(new Dimension(450, 300));
        setPreferredSize(new Dimension(450, 300));
        jPanel1.setBackground(new Color(254, 254, 254));
        jPanel1.setBorder(new SwayBorder(false, Color.WHITE));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new GridBagLayout());

        valueLabel.setText("0C : 0%");
        valueLabel.setVerticalAlignment(SwingConstants.TOP);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The label shares cell (0, 0) with the chart added later; anchored north with weighty 1,
        // it stays at the top of the cell, over the chart, rather than centred.
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 0, 0, 0);
        jPanel1.add(valueLabel, gridBagConstraints);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }

// Variables declaration
    private JPanel jPanel1;
    private JLabel valueLabel;
// End of variables declaration


}
