/*
 * A 108x108 switch panel with five fuel-level lamps across the top, a petrol lamp at the bottom
 * left, a gas lamp at the bottom right and a rhombus push button in the middle, each placed at
 * fixed pixel bounds. Each lamp is a transparent panel whose shared circular border fills a circle
 * in the panel's foreground color. The level and on/off setters therefore light or dim lamps only
 * by changing foreground colors. Two invisible buttons sit exactly over the petrol and gas lamps,
 * and they and the push button are handed out through the SwaySwitchControl getters.
 */
package eg.sway.controls;

import eg.plaf.subway.SwayLookAndFeel;
import eg.sway.icons.logo.EgSwitchLogo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class SwaySwitch extends JLayeredPane implements SwaySwitchControl {

    /**
     * The lamp colors are read from the look and feel once, when the switch is created.
     */
    private Color yellowContorlColor = SwayLookAndFeel.getControlYellow();
    private Color greenControlColor = SwayLookAndFeel.getControlGreen();
    private Color redControlColor = SwayLookAndFeel.getControlRed();
    private Color grayControlColor = SwayLookAndFeel.getControlGray();

    private Icon logoIcon = new EgSwitchLogo();

    private int level = 0;
    private boolean gasOn = false;
    private boolean petrolOn = false;
    private JPanel gasPanel;
    private JPanel level1Panel;
    private JPanel level2Panel;
    private JPanel level3Panel;
    private JPanel level4Panel;
    private JButton offHollowButton;
    private JButton onHollowButton;
    private JPanel petrolPanel;
    private JButton pushButton;
    private JPanel reservePanel;

    public SwaySwitch() {
        initComponents();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setPaint(getBackground());
        // Fills the black background with rounded corners, one pixel short on the right and bottom
        // edges.
        g2d.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 10, 10);

        g2d.setPaint(Color.WHITE);
        // A white 16-pixel strip from x 85 to 100, over the full height, lies behind the
        // right-hand column where the fourth level lamp (x 87) and the gas lamp sit. Child lamps
        // paint after it.
        g2d.fillRect(85, 0, 16, getHeight() - 1);

    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(108, 108);
    }

    @Override
    public void setGasLevel(int level) {
        // Level 1 lights only the red reserve lamp. Each level n of 2 or more lights n-1 green
        // lamps from the left and leaves the reserve lamp gray. Level 0 or below leaves every lamp
        // gray. For level 3, level1Panel and level2Panel turn green and the rest turn gray.
        // JComponent.setForeground repaints a lamp whose color changes, so no explicit repaint is
        // needed.
        level4Panel.setForeground(level >= 5 ? greenControlColor : grayControlColor);
        level3Panel.setForeground(level >= 4 ? greenControlColor : grayControlColor);
        level2Panel.setForeground(level >= 3 ? greenControlColor : grayControlColor);
        level1Panel.setForeground(level >= 2 ? greenControlColor : grayControlColor);
        reservePanel.setForeground(level == 1 ? redControlColor : grayControlColor);
        this.level = level;
    }

    @Override
    public void setPetrolOn(boolean on) {
        petrolPanel.setForeground(on ? greenControlColor : grayControlColor);
        petrolOn = on;
    }

    @Override
    public void setGasOn(boolean on) {
        // Gas is shown in yellow, where petrol uses green.
        gasPanel.setForeground(on ? yellowContorlColor : grayControlColor);
        gasOn = on;
    }

    @Override
    public void setRgbColor(Color color) {
    }

    @Override
    public JButton getPushButton() {
        return pushButton;
    }

    @Override
    public JButton getOnButton() {
        return onHollowButton;
    }

    @Override
    public JButton getOffButton() {
        return offHollowButton;
    }

    private void initComponents() {
        reservePanel = new JPanel();
        level1Panel = new JPanel();
        level2Panel = new JPanel();
        level3Panel = new JPanel();
        level4Panel = new JPanel();
        petrolPanel = new JPanel();
        gasPanel = new JPanel();
        pushButton = new JButton();
        onHollowButton = new JButton();
        offHollowButton = new JButton();

        // This black is the color paintComponent fills behind the lamps.
        setBackground(new Color(0, 0, 0));
        setMinimumSize(new Dimension(108, 108));
        // Every lamp shares one CircleBorder, which paints the whole lamp; zero insets and a
        // non-opaque panel leave nothing else drawn.
        reservePanel.setBorder(CircleBorder.getCircleBorder());
        reservePanel.setForeground(grayControlColor);
        reservePanel.setOpaque(false);

        add(reservePanel);
        // Top-row lamps are 11x11 at y 3, at x 9, 28, 48, 68 and 87.
        reservePanel.setBounds(9, 3, 11, 11);

        level1Panel.setBorder(CircleBorder.getCircleBorder());
        level1Panel.setForeground(grayControlColor);
        level1Panel.setOpaque(false);

        add(level1Panel);
        level1Panel.setBounds(28, 3, 11, 11);

        level2Panel.setBorder(CircleBorder.getCircleBorder());
        level2Panel.setForeground(grayControlColor);
        level2Panel.setOpaque(false);

        add(level2Panel);
        level2Panel.setBounds(48, 3, 11, 11);

        level3Panel.setBorder(CircleBorder.getCircleBorder());
        level3Panel.setForeground(grayControlColor);
        level3Panel.setOpaque(false);

        add(level3Panel);
        level3Panel.setBounds(68, 3, 11, 11);

        level4Panel.setBorder(CircleBorder.getCircleBorder());
        level4Panel.setForeground(grayControlColor);
        level4Panel.setOpaque(false);

        add(level4Panel);
        level4Panel.setBounds(87, 3, 11, 11);

        petrolPanel.setBorder(CircleBorder.getCircleBorder());
        petrolPanel.setForeground(grayControlColor);
        petrolPanel.setOpaque(false);

        add(petrolPanel);
        // Bottom row: the petrol lamp is on the left and the gas lamp on the right, both at y 90.
        petrolPanel.setBounds(9, 90, 11, 11);

        gasPanel.setBorder(CircleBorder.getCircleBorder());
        gasPanel.setForeground(grayControlColor);
        gasPanel.setOpaque(false);

        add(gasPanel);
        gasPanel.setBounds(87, 90, 11, 11);

        pushButton.setForeground(new Color(255, 255, 255));
        pushButton.setIcon(new EgSwitchLogo());
        // The rhombus border fills its shape in the button's white foreground and paints the icon
        // itself; with no content area filled and no focus painting, the border gives the button
        // its look.
        pushButton.setBorder(PushButtonBorder.getRhombusPushButtonBorder());
        pushButton.setContentAreaFilled(false);
        pushButton.setFocusPainted(false);
        pushButton.setFocusable(false);
        pushButton.setMinimumSize(new Dimension(90, 29));
        pushButton.setName("pressSwitchButton"); // NOI18N
        pushButton.setPreferredSize(new Dimension(90, 29));

        add(pushButton);
        // The 62x62 bounds at (17, 26) match the rhombus path, which spans about 0 to 62 on both
        // axes. The 90x29 sizes above do not affect placement, because bounds are set directly.
        pushButton.setBounds(17, 26, 62, 62);

        onHollowButton.setBorderPainted(false);
        onHollowButton.setContentAreaFilled(false);
        onHollowButton.setFocusable(false);
        onHollowButton.setMinimumSize(new Dimension(90, 29));
        onHollowButton.setName(""); // NOI18N
        onHollowButton.setPreferredSize(new Dimension(90, 29));

        add(onHollowButton);
        // Covers the gas lamp exactly; with no border or content area painted, it draws nothing of
        // its own over the lamp.
        onHollowButton.setBounds(87, 90, 11, 11);

        offHollowButton.setBorderPainted(false);
        offHollowButton.setContentAreaFilled(false);
        offHollowButton.setFocusable(false);
        offHollowButton.setMinimumSize(new Dimension(90, 29));
        offHollowButton.setName(""); // NOI18N
        offHollowButton.setPreferredSize(new Dimension(90, 29));

        add(offHollowButton);
        // Covers the petrol lamp in the same way.
        offHollowButton.setBounds(9, 90, 11, 11);
    }

    /**
     * Fills an oval over the whole component in its foreground color and ignores the x, y, width
     * and height it is passed; one lazily created instance is shared.
     */
    private static class CircleBorder implements Border {

        private static Border circleBorder;

        private Insets insets = new Insets(0, 0, 0, 0);

        private CircleBorder() {
        }

        public static Border getCircleBorder() {
            if (circleBorder == null) {
                circleBorder = new CircleBorder();
            }

            return circleBorder;
        }

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setColor(c.getForeground());
            g2d.fillOval(0, 0, c.getWidth(), c.getHeight());
        }

        @Override
        public Insets getBorderInsets(Component c) {
            return insets;
        }

        @Override
        public boolean isBorderOpaque() {
            return true;
        }
    }

    /**
     * Fills a fixed shape in the component's foreground color, then paints the button's icon at
     * the border origin. The shape is in component coordinates and is not scaled to the button's
     * size.
     */
    private static class PushButtonBorder implements Border {

        private final Shape shape;
        private Insets insets = new Insets(0, 0, 0, 0);

        private PushButtonBorder(Shape shape) {
            this.shape = shape;
        }

        private static Border rhombusBorder;

        /**
         * Lazily builds one shared rounded rhombus: straight edges between points near (31, 0),
         * (61, 31), (31, 62) and (0, 31), with each corner rounded by a short curve.
         */
        public static Border getRhombusPushButtonBorder() {
            if (rhombusBorder == null) {
                Shape normal = new GeneralPath();
                ((GeneralPath) normal).moveTo(60.175, 27.175);
                ((GeneralPath) normal).lineTo(34.675, 1.575);
                ((GeneralPath) normal).curveTo(32.575, -0.52499986, 29.175, -0.52499986, 27.074999, 1.575);
                ((GeneralPath) normal).lineTo(1.5749989, 27.074999);
                ((GeneralPath) normal).curveTo(-0.52500105, 29.175, -0.52500105, 32.574997, 1.5749989, 34.675);
                ((GeneralPath) normal).lineTo(27.074999, 60.175);
                ((GeneralPath) normal).curveTo(29.175, 62.274998, 32.574997, 62.274998, 34.675, 60.175);
                ((GeneralPath) normal).lineTo(60.175, 34.675);
                ((GeneralPath) normal).curveTo(62.274998, 32.675, 62.274998, 29.275, 60.175, 27.175);
                ((GeneralPath) normal).closePath();

                rhombusBorder = new PushButtonBorder(normal);
            }
            return rhombusBorder;
        }

        private static Border circularBorder;

        /**
         * Lazily builds one shared circle about 50 pixels across, centered near (31, 31).
         */
        public static Border getCirclePushButtonBorder() {
            if (circularBorder == null) {
                Shape shape = new GeneralPath();

                ((GeneralPath) shape).moveTo(30.9, 5.78);
                ((GeneralPath) shape).curveTo(17.0, 5.78, 5.78, 17.0, 5.78, 30.9);
                ((GeneralPath) shape).curveTo(5.78, 44.7, 17.0, 56.0, 30.9, 56.0);
                ((GeneralPath) shape).curveTo(44.7, 56.0, 56.0, 44.7, 56.0, 30.9);
                ((GeneralPath) shape).curveTo(56.0, 17.0, 44.7, 5.78, 30.9, 5.78);
                ((GeneralPath) shape).closePath();

                circularBorder = new PushButtonBorder(shape);
            }
            return circularBorder;
        }

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setColor(c.getForeground());
            g2d.fill(shape);
            // The cast means this border must only be set on JButton components.
            JButton b = (JButton) c;

            if (b.getIcon() != null) {
                b.getIcon().paintIcon(c, g, x, y);
            }

        }

        @Override
        public Insets getBorderInsets(Component c) {
            return insets;
        }

        @Override
        public boolean isBorderOpaque() {
            return true;
        }

    }
}
