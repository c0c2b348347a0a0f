/*
 * Draws a horizontal gauge whose gradient is red at both ends, yellow between and green in the
 * middle, with a small outlined marker placed by a value from -100 to 100. setValue scales the
 * integer into [-1, 1], clamps it, maps it to a 0–1 fraction and repaints, and paintComponent
 * turns that fraction into the marker's x position. Two labels sit at the left and right ends over
 * the gradient. setControls publishes the panel through the Controls object as the holder of this
 * value.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.InterfaceValue;
import eco2.controls.Controls;

import eg.plaf.subway.SwayLookAndFeel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class NozzleSelectionIndicator extends JPanel  implements InterfaceControls, InterfaceValue
{
    private float indicatorValue = 0.0f;
    /**
     * Fraction of the track from the left edge, kept in step with indicatorValue; the starting
     * value 0 maps to 0.5, the centre.
     */
    private float displayValue = (indicatorValue + 1.0f) / 2.0f;

    public NozzleSelectionIndicator()
    {
        initComponents();
    }


    @Override
    public void setControls(Controls ctrl)
    {
        ctrl.iface.nozzleSelectionIndicatorValue = this;
    }

    
    @Override
    public void setValue(int pValue)
    {
        // Dividing by 100 maps -100..100 onto -1..1; for example 50 becomes 0.5.
        setIndicatorValue(pValue / 100f);
    }
    
    
    
    @Override
    public int getValue()
    {
        // Rounds back to the integer scale, so a clamped input comes back clamped: setValue(250)
        // followed by getValue returns 100.
        return Math.round(getIndicatorValue() * 100f);
    }

    
    
    private float getIndicatorValue()
    {
        return indicatorValue;
    }

    private void setIndicatorValue(float indicatorValue)
    {
        // Values outside [-1, 1] are pinned to the nearest limit, so the marker cannot be placed
        // past either end of the track.
        this.indicatorValue = indicatorValue > 1f ? 1f : indicatorValue < -1f ? -1f : indicatorValue;
        
        // Shifts -1..1 onto 0..1: -1 gives 0, 0.5 gives 0.75 and 1 gives 1.
        displayValue = (this.indicatorValue + 1f) / 2f;
        repaint();
    }

    
    
    int strokeWidth = 2;
    int indicWidth = 5;

    private JLabel largeLabel;
    private JLabel smallLabel;

    private void initComponents()
    {
        smallLabel = new JLabel();
        largeLabel = new JLabel();
        GridBagConstraints gridBagConstraints;

        setFont(getFont().deriveFont(getFont().getStyle() | Font.BOLD));
        setMinimumSize(new Dimension(200, 24));
        // Not opaque, so whatever lies behind shows around the rounded corners of the gauge.
        setOpaque(false);
        setPreferredSize(new Dimension(200, 24));
        setLayout(new GridBagLayout());

        smallLabel.setFont(smallLabel.getFont().deriveFont(smallLabel.getFont().getStyle() | Font.BOLD, smallLabel.getFont().getSize()-2));
        smallLabel.setText("TO SMALL");
        smallLabel.setName("calibToSmall");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        add(smallLabel, gridBagConstraints);

        largeLabel.setFont(largeLabel.getFont().deriveFont(largeLabel.getFont().getStyle() | Font.BOLD, largeLabel.getFont().getSize()-2));
        largeLabel.setText("TO LARGE");
        largeLabel.setName("calibToLarge");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        add(largeLabel, gridBagConstraints);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        int w = getWidth();
        int h = getHeight();

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);



        float epzilon = 0.1f;

        Color col1 = new Color(0xff0000);
        Color col2 = new Color(0xffff00);
        Color col3 = new Color(0x00ff00);

        Color col4 = new Color(0xffff00);
        Color col5 = new Color(0xffff00);

        // Stops 0 and 1 are red, 0.1 to 0.25 and 0.75 to 0.9 are yellow and 0.5 is green, so the
        // centre reads green and the colour turns red only within the outer tenth on each side.
        LinearGradientPaint  gradientPaint = new LinearGradientPaint(
                new Point(0, 0),
                new Point(w-1, 0),
                new float[]{0f, epzilon, 0.25f, 0.5f, 0.75f, 1f - epzilon, 1f},
                new Color[]{Color.RED, Color.YELLOW, col2, col3, col4, col5, Color.RED});

        g2.setPaint(gradientPaint);

        g2.fillRoundRect(0, 1, w-1, h-3, 10, 10);

        g2.setPaint(SwayLookAndFeel.getPrimaryWindow());
        // The outline uses the default stroke, because the two-pixel stroke is set only
        // afterwards, for the marker.
        g2.drawRoundRect(0, 1, w-1, h-3, 10, 10);


        // Leaves room for the marker width plus a small margin: with w 200 and displayValue 0.75
        // the span is 192 and pos is 144, so the marker is drawn from x 145 to 150; at 1.0 it runs
        // from 193 to 198, inside the 200-pixel width.
        int pos = (int) ((w - indicWidth - 3) * displayValue);
        
        g2.setStroke(new BasicStroke(2));
        g2.drawRoundRect(pos + 1, 0, indicWidth, h-1, 3, 3);
    }
}
