/*
 * Paints a menu header as a filled rounded box with one centered line of text, built by joining an
 * ECU name and a firmware version with a fixed separator. The two labels only hold the text. A
 * shared listener reacts to their text changes by queuing updateUI, so setting a label's text
 * refreshes the display. Both the preferred size and the painted position come from measuring that
 * joined string.
 */
package eg.sway.controls;

import eg.plaf.subway.SwayLookAndFeel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class SwayEcuInfoMenu extends JMenu {

    protected JLabel ecuNameLabel;
    protected JLabel firmVersionLabel;

    public SwayEcuInfoMenu() {
        setContentAreaFilled(false);
        setOpaque(false);

        setFont(new Font("Ubuntu Bold", Font.BOLD, 14));
        ecuNameLabel = new JLabel();
        firmVersionLabel = new JLabel();
        // One listener serves both labels, and it is registered before the initial setText calls,
        // so those calls already queue an update.
        PropertyChangeListener textListener = new LabelsTextChangeListener();

        ecuNameLabel.addPropertyChangeListener(textListener);
        firmVersionLabel.addPropertyChangeListener(textListener);

        ecuNameLabel.setText("EcuName XX");
        firmVersionLabel.setText("0.00");
        // The 5-pixel left, right and bottom insets match the gaps that paintComponent leaves
        // around the filled box.
        setBorder(new EmptyBorder(0, 5, 5, 5));
    }

    private String getTextForDisplay() {
        return ecuNameLabel.getText() + "    f " + firmVersionLabel.getText();
    }

    @Override
    protected void paintComponent(Graphics g) {
        int w = getWidth();
        int h = getHeight();

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g2.setColor(SwayLookAndFeel.getSecondaryContainer());
        g2.fillRoundRect(5, 0, w - 10, h - 5, 10, 10);

        g2.setColor(SwayLookAndFeel.getTertiaryText());
        int ascend = g2.getFontMetrics().getAscent();

        String text = getTextForDisplay();
        FontMetrics fm = g2.getFontMetrics();

        Rectangle2D bounds = fm.getStringBounds(text, g2);
        int th = (int) bounds.getHeight();

        // The text is centered in the box, whose height is h-5. For w 200, text width 120, h 30,
        // text height 16 and ascent 13, x is (200-120)/2 = 40 and the baseline y is (30-5-16)/2 +
        // 13 = 4 + 13 = 17.
        g2.drawString(text, (int) (w - bounds.getWidth()) / 2, (h - 5 - th) / 2 + ascend);
    }

    @Override
    public void doLayout() {
        ecuNameLabel.setBounds(0, 0,
                ecuNameLabel.getPreferredSize().width, ecuNameLabel.getPreferredSize().height);

        firmVersionLabel.setBounds((int) (ecuNameLabel.getBounds().x + ecuNameLabel.getBounds().getWidth()), 0,
                firmVersionLabel.getPreferredSize().width, firmVersionLabel.getPreferredSize().height);
    }

    @Override
    public Dimension getPreferredSize() {
        Insets i = getInsets();
        Rectangle2D bounds = getFontMetrics(getFont()).getStringBounds(getTextForDisplay(),
                getGraphics());

        // Adds 10 to the measured text width for the 5-pixel margins beside the box, plus the
        // insets; the height is the text height plus the insets.
        Dimension size = new Dimension(
                (int) bounds.getWidth() + 10 + (i.left + i.right),
                (int) bounds.getHeight() + i.top + i.bottom);

        return size;
    }

    private class LabelsTextChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Only text changes count, and the update runs later on the event thread through
            // invokeLater.
            if ("text".equals(evt.getPropertyName())) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        updateUI();
                    }
                });
            }
        }

    }

}
