/*
 * Draws a round status lamp whose fill follows a three-value state: gray for disabled, green for
 * enabled and red for reserve. A white outline in the foreground color goes on top. The three
 * colors are static, so every indicator shares them, and an updateUI call on any one indicator
 * refreshes them for all.
 */
package eg.sway.controls;

import eg.plaf.subway.SwayLookAndFeel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

public class SwayLevelIndicator extends JComponent {

    private static Color enabledColor = SwayLookAndFeel.getControlGreen();
    private static Color disabledColor = SwayLookAndFeel.getControlGray();
    private static Color reserveColor = SwayLookAndFeel.getControlRed();
    /**
     * 19 pixels fits the outline, because drawOval with width 18 covers pixels 0 through 18.
     */
    private final int size = 19;

    public enum IndicatorState {
        DISABLED, ENABLED, RESERVE
    }
    private IndicatorState indicatorState = IndicatorState.DISABLED;

    public SwayLevelIndicator() {
        super();
        setBackground(disabledColor);
        setForeground(Color.WHITE);
        setOpaque(false);
    }

    @Override
    public void updateUI() {
        enabledColor = SwayLookAndFeel.getControlGreen();
        disabledColor = SwayLookAndFeel.getControlGray();
        reserveColor = SwayLookAndFeel.getControlRed();
        repaint();
    }

    @Override
    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        switch (indicatorState) {
            case DISABLED:
                g2d.setColor(disabledColor);
                break;
            case RESERVE:
                g2d.setColor(reserveColor);
                break;
            case ENABLED:
                g2d.setColor(enabledColor);
                break;
            default:
                g2d.setColor(disabledColor);
                break;
        }

        g2d.fillOval(0, 0, 18, 18);

        // The outline is drawn after the fill so that it sits on top of the fill's edge.
        g2d.setColor(getForeground());

        g2d.drawOval(0, 0, 18, 18);

    }

    public void setIndicatorState(IndicatorState levelState) {
        IndicatorState previousState = this.indicatorState;
        this.indicatorState = levelState;

        // Repaints only when the state actually changes.
        if (previousState != this.indicatorState) {
            this.repaint();
        }
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(size, size);
    }

    @Override
    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

}
