/*
 * Draws a round 108-pixel switch face with a colored backdrop, a gloss highlight, a push button,
 * two invisible click zones and seven shaped indicator lamps (petrol, gas, a reserve lamp and four
 * level segments). A packed integer code passed to setSwitchState picks a blink pattern for the
 * petrol, gas and level lamps and a fill level. A repeating 250 ms Swing timer advances those
 * patterns and recolors a lamp only when its state differs from the last painted state. updateUI,
 * setSwitchType and setSwitchColor force a repaint by making the "last" values mismatch.
 * setControls hands this panel and its three buttons to a Controls object under one of two slots
 * chosen by the panel number.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.InterfaceSwitch;
import eco2.InterfaceSwitchColor;
import eco2.controls.Controls;

import eg.plaf.subway.SwayLookAndFeel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Acts as its own state, color and type controller: the same instance is registered as the
 * switch-state and RGB interface, and its buttons are exposed through setControls.
 */
public class SwayYotaSwitchPanel
        extends JPanel implements InterfaceControls, InterfaceSwitch, InterfaceSwitchColor {

    /**
     * Static, so the type is shared by every instance and by PushButtonBorder, which reads it when
     * painting the center button.
     */
    private static SwitchType currentSwitchtype = SwitchType.NORMAL;
    /**
     * Level pattern: 0 and 1 leave levelStateNow as set; 2 blinks it about once a second, 3 every
     * tick, 4 alternates between 1 and 5, and 5 sweeps it up and down.
     */
    private int levelMode;
    /**
     * Target fill from the low three bits of the code (1 to 8); in level mode 5 it instead holds
     * the sweep phase 0 to 9.
     */
    private int levelStateSet;
    private int levelStateNow;
    /**
     * Value last painted on the lamps; the timer repaints only when it differs from levelStateNow.
     */
    private int levelStateLast;
    /**
     * Same scheme for gas and petrol: 0 and 1 are steady, 2 toggles on every fourth tick (about
     * once a second), 3 toggles on every tick.
     */
    private int gasMode;
    private boolean gasStateNow;
    private boolean gasStateLast;
    private int petrolMode;
    private boolean petrolStateNow;
    private boolean petrolStateLast;
    /**
     * Tick counter cycling 0, 1, 2, 3 so slow patterns can act on a subset of the 250 ms ticks.
     */
    private int counter = 0;
    /**
     * Starts at 0, so a setSwitchState(0) call is ignored as unchanged.
     */
    private int switchState;
    /**
     * Set in updateUI when the window color is opaque black, so the face gets a visible rim.
     */
    private boolean paintOutlineNeeded = false;
    private static final Color switchBackground = Color.RED;
    /**
     * White with alpha 0x80 (128 of 255), shown for any lamp that is off.
     */
    private final Color inactiveColor = new Color(0x80FFFFFF, true);
    private final Color actPetrolBg = new Color(0xFFEA00);
    private final Color actPetrolFg = new Color(0xD1B21D);
    private final Color actGasBg = new Color(0x1FD924);
    private final Color actGasFg = new Color(0x0F9813);
    /**
     * Fill for lit level lamps: white in NORMAL mode, customRgbColor in RGB mode.
     */
    private Color indicatorColor = Color.WHITE;
    private Color customRgbColor = Color.WHITE;
    private final Color yellowContorlColor = SwayLookAndFeel.getControlYellow();
    private final Color greenControlColor = SwayLookAndFeel.getControlGreen();
    private final Color redControlColor = SwayLookAndFeel.getControlRed();
    private Color grayControlColor = SwayLookAndFeel.getControlGray();
    private Color outlineColor = Color.WHITE;

    /**
     * Returns a button whose paintComponent draws nothing and whose border is hidden, so it only
     * serves as a clickable area.
     */
    private JButton createHollowButton(String name) {
        JButton button = new JButton() {
            @Override
            protected void paintComponent(Graphics g) {
            }
        };
        button.setName(name);
        button.setBorderPainted(false);
        return button;
    }

    /**
     * initComponents must run first because the code below configures glossPane and jLayeredPane1,
     * which it creates.
     */
    public SwayYotaSwitchPanel() {

        initComponents();

        // Fully transparent so only the gloss border's gradient shows over the face.
        glossPane.setBackground(new Color(0, 0, 0, 0));

        // Paints the gloss as a fixed ellipse filled with a gradient from opaque white to
        // transparent white, in component coordinates regardless of x, y, width and height.
        glossPane.setBorder(new Border() {
            @Override
            public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
                Graphics2D g2d = (Graphics2D) g;
                Shape shape = new Ellipse2D.Double(5.470790863037109, 5.470790863037109, 97.05841827392578, 97.05841827392578);
                g2d.setPaint(new LinearGradientPaint(new Point2D.Double(45.59809112548828, -84.40169525146484), new Point2D.Double(48.1931037902832, 79.08413696289062), new float[]{0.0f, 1.0f}, new Color[]{Color.WHITE, new Color(255, 255, 255, 0)}, MultipleGradientPaint.CycleMethod.NO_CYCLE, MultipleGradientPaint.ColorSpaceType.SRGB, new AffineTransform(1.0334952f, 0.0f, 0.0f, 1.0334952f, 2.697774f, -1.2504218f)));
                g2d.fill(shape);
            }

            @Override
            public java.awt.Insets getBorderInsets(Component cmpnt) {
                // Zero insets so the gloss adds no padding to the pane.
                return new Insets(0, 0, 0, 0);
            }

            @Override
            public boolean isBorderOpaque() {
                return false;
            }
        });

        // Replaces normal button painting: only the border shape is drawn, so the button's look
        // comes from PushButtonBorder rather than the UI delegate.
        switchCenterButton = new JButton() {
            @Override
            protected void paintComponent(Graphics g) {
                getBorder().paintBorder(this, g, 0, 0, getWidth(), getHeight());
            }
        };
        switchCenterButton.setUI(new BasicButtonUI());
        switchCenterButton.setText("AUTO");
        switchCenterButton.setBorder(PushButtonBorder.getPushButtonBorder());
        switchCenterButton.setContentAreaFilled(false);
        switchCenterButton.setFocusable(false);
        switchCenterButton.setMinimumSize(new java.awt.Dimension(62, 62));
        switchCenterButton.setName("pressSwitchButton"); // NOI18N
        switchCenterButton.setOpaque(false);
        switchCenterButton.setPreferredSize(new java.awt.Dimension(62, 62));
        switchCenterButton.setForeground(Color.WHITE);
        jLayeredPane1.add(switchCenterButton);
        // Absolute bounds are needed because the layered pane has no layout manager.
        switchCenterButton.setBounds(30, 26, 48, 52);

        // Placed on the same bounds as gasIndicator, so a click on the gas lamp presses this
        // button.
        onCenterButton = createHollowButton("onSwitchButton");
        jLayeredPane1.add(onCenterButton);
        onCenterButton.setBounds(88, 47, 16, 22);

        // Placed on the same bounds as petrolIndicator, so a click on the petrol lamp presses this
        // button.
        offCenterButton = createHollowButton("offSwitchButton");
        jLayeredPane1.add(offCenterButton);
        offCenterButton.setBounds(8, 47, 16, 22);

        switchState = 0;

        // Runs on the Swing event thread every 250 ms, so it can change lamp colors directly;
        // setBackground on a component triggers its repaint.
        Timer timer = new Timer(250, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                counter++;
                // Wraps at 4, so counter == 0 holds on one tick in four, i.e. once per second.
                if (counter == 4) {
                    counter = 0;
                }
                // Mode 2 flips only when counter is 0 (1 s period per flip), mode 3 flips every
                // tick; modes 0 and 1 are left alone.
                if ((petrolMode == 2 && counter == 0) || petrolMode == 3) {
                    petrolStateNow = !petrolStateNow;
                }
                if ((gasMode == 2 && counter == 0) || gasMode == 3) {
                    gasStateNow = !gasStateNow;
                }
                if ((levelMode == 2 && counter == 0) || levelMode == 3) {
                    // Blink for level modes 2 and 3 alternates between dark (0) and the target
                    // fill levelStateSet.
                    if (levelStateNow == 0) {
                        levelStateNow = levelStateSet;
                    } else {
                        levelStateNow = 0;
                    }
                }
                // Toggles between reserve-only (1) and full (5) on every tick.
                if (levelMode == 4) {
                    if (levelStateNow == 1) {
                        levelStateNow = 5;
                    } else {
                        levelStateNow = 1;
                    }
                }
                // Runs on counters 0 and 2, i.e. every 500 ms. The phase runs 0 to 9 and maps to a
                // triangle: phase 3 gives 3, phase 6 gives 10 - 6 = 4, phase 9 gives 1, then phase
                // 0 gives 0.
                if (levelMode == 5 && counter % 2 == 0) {
                    levelStateSet++;
                    levelStateSet %= 10;
                    if (levelStateSet <= 5) {
                        levelStateNow = levelStateSet;
                    } else {
                        levelStateNow = 10 - levelStateSet;
                    }
                }
                // Colors are pushed only on a change, so the timer does no painting while a steady
                // pattern holds.
                if (petrolStateNow != petrolStateLast) {
                    petrolStateLast = petrolStateNow;
                    if (petrolStateNow) {
                        petrolIndicator.setBackground(actPetrolBg);
                        petrolIndicator.setForeground(actPetrolFg);
                    } else {
                        petrolIndicator.setBackground(inactiveColor);
                        petrolIndicator.setForeground(inactiveColor);
                    }
                }
                if (gasStateNow != gasStateLast) {
                    gasStateLast = gasStateNow;
                    if (gasStateNow) {
                        gasIndicator.setBackground(actGasBg);
                        gasIndicator.setForeground(actGasFg);
                    } else {
                        gasIndicator.setBackground(inactiveColor);
                        gasIndicator.setForeground(inactiveColor);
                    }
                }
                // Level lamps form a ladder: 1 lights only the reserve lamp in red; 2 or more
                // lights the reserve lamp and levelIndicator1 in indicatorColor; each further step
                // adds one segment, so 3 also lights levelIndicator2 and 5 or more lights all
                // four.
                if (levelStateNow != levelStateLast) {
                    levelStateLast = levelStateNow;
                    if (levelStateNow == 1) {
                        reserveIndicator.setBackground(redControlColor);
                        reserveIndicator.setForeground(Color.WHITE);
                    } else {
                        reserveIndicator.setBackground(inactiveColor);
                        reserveIndicator.setForeground(inactiveColor);
                    }
                    // This overrides the red set just above, so at 2 and higher the reserve lamp
                    // uses indicatorColor like the other segments.
                    if (levelStateNow >= 2) {
                        levelIndicator1.setBackground(indicatorColor);
                        levelIndicator1.setForeground(Color.WHITE);
                        reserveIndicator.setBackground(indicatorColor);
                        reserveIndicator.setForeground(Color.WHITE);
                    } else {
                        levelIndicator1.setBackground(inactiveColor);
                        levelIndicator1.setForeground(inactiveColor);
                    }
                    if (levelStateNow >= 3) {
                        levelIndicator2.setBackground(indicatorColor);
                        levelIndicator2.setForeground(Color.WHITE);
                    } else {
                        levelIndicator2.setBackground(inactiveColor);
                        levelIndicator2.setForeground(inactiveColor);
                    }
                    if (levelStateNow >= 4) {
                        levelIndicator3.setBackground(indicatorColor);
                        levelIndicator3.setForeground(Color.WHITE);
                    } else {
                        levelIndicator3.setBackground(inactiveColor);
                        levelIndicator3.setForeground(inactiveColor);
                    }
                    if (levelStateNow >= 5) {
                        levelIndicator4.setBackground(indicatorColor);
                        levelIndicator4.setForeground(Color.WHITE);
                    } else {
                        levelIndicator4.setBackground(inactiveColor);
                        levelIndicator4.setForeground(inactiveColor);
                    }
                }
            }
        });
        timer.setRepeats(true);
        // The timer is never stopped here, so it keeps running for the life of the panel.
        timer.start();
    }

    @Override
    public void updateUI() {
        // Outline is only drawn when the primary window color is exactly opaque black (ARGB
        // 0xFF000000).
        paintOutlineNeeded = SwayLookAndFeel.getPrimaryWindow().getRGB() == 0xFF000000;
        grayControlColor = new Color(SwayLookAndFeel.getControlGray().getRGB());
        outlineColor = SwayLookAndFeel.getPrimaryText();
        // MIN_VALUE never equals a real level, so the next tick repaints all level lamps with the
        // new look-and-feel colors.
        levelStateLast = Integer.MIN_VALUE;
        super.updateUI();
        // Negating the current state makes the next tick see a change and repaint the petrol lamp.
        petrolStateLast = !petrolStateNow;
        gasStateLast = !petrolStateNow;
    }

    @Override
    protected void paintComponent(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Width and height minus one keep the outline stroke inside the component bounds.
        Shape shape = new Ellipse2D.Double(0, 0, width - 1, height - 1);
        g2d.setPaint(switchBackground);
        g2d.fill(shape);
        if (paintOutlineNeeded) {
            g2d.setPaint(outlineColor);
            g2d.draw(shape);
        }
    }

    /**
     * Slot number read by setControls: 0 registers the primary switch, 1 the second one.
     */
    private int nr = 0;
    private javax.swing.JPanel gasIndicator;
    private javax.swing.JPanel glossPane;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JPanel levelIndicator1;
    private javax.swing.JPanel levelIndicator2;
    private javax.swing.JPanel levelIndicator3;
    private javax.swing.JPanel levelIndicator4;
    private javax.swing.JLabel logoSwitchLabel;
    private javax.swing.JPanel petrolIndicator;
    private javax.swing.JPanel reserveIndicator;

    /**
     * Final and assigned in the constructor after initComponents, which does not create these
     * buttons.
     */
    private final javax.swing.JButton switchCenterButton;
    private final JButton onCenterButton;
    private final JButton offCenterButton;

    public void setControlsNr(int pNr) {
        nr = pNr;
    }

    public int getControlsNr() {
        return nr;
    }

    /**
     * Values of nr other than 0 and 1 register nothing. Only slot 0 also registers this panel as
     * the RGB color control.
     */
    @Override
    public void setControls(Controls ctrl) {
        if (nr == 0) {
            ctrl.iface.switchStateControls = this;
            ctrl.iface.switchRGBControl = this;
            ctrl.button.switchOn = onCenterButton;
            ctrl.button.switchOff = offCenterButton;
            ctrl.button.switchButton = switchCenterButton;
        }
        if (nr == 1) {
            ctrl.iface.switch2StateControls = this;
            ctrl.button.switch2On = onCenterButton;
            ctrl.button.switch2Off = offCenterButton;
            ctrl.button.switch2Button = switchCenterButton;
        }
    }

    /**
     * Example: pState 0x22 (34) has pattern (34 >> 3) & 0x1F = 4 and low bits 2, so levelStateSet
     * is 3; case 4 lights petrol and gas steadily and the ladder up to levelIndicator2 on the next
     * tick.
     */
    @Override
    public void setSwitchState(int pState) {
        // A repeated code returns early, so calling again does not restart a blink phase.
        if (switchState != pState) {
            switchState = pState;
            // Low three bits 0 to 7 map to fill levels 1 to 8; anything above 5 lights every
            // segment.
            levelStateSet = (switchState & 0x07) + 1;
            // bits 3..7 select the indicator pattern, bits 0..2 the fill level
            switch ((switchState >> 3) & 0x1F) {
                case 1:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 3;
                    gasStateNow = true;
                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;
                case 2:
                    petrolMode = 0;
                    petrolStateNow = false;
                    gasMode = 1;
                    gasStateNow = true;
                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;
                case 3:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 0;
                    gasStateNow = false;
                    levelMode = 0;
                    levelStateNow = 0;
                    break;
                case 4:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 1;
                    gasStateNow = true;
                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;
                case 5:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 2;
                    gasStateNow = true;
                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;
                case 6:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 2;
                    gasStateNow = true;
                    levelMode = 0;
                    levelStateNow = 0;
                    break;
                // Level mode 4 starts at reserve-only and then alternates with full each tick.
                case 8:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 0;
                    gasStateNow = false;
                    levelMode = 4;
                    levelStateNow = 1;
                    break;
                case 12:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 0;
                    gasStateNow = false;
                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;
                // Resets the sweep phase to 0 so level mode 5 starts from an empty ladder and
                // climbs.
                case 15:
                    petrolMode = 3;
                    petrolStateNow = true;
                    gasMode = 2;
                    gasStateNow = true;
                    levelMode = 5;
                    levelStateSet = 0;
                    levelStateNow = 0;
                    break;
                case 16:
                    petrolMode = 0;
                    petrolStateNow = false;
                    gasMode = 3;
                    gasStateNow = true;
                    levelMode = 0;
                    levelStateNow = 0;
                    break;
                case 17:
                    petrolMode = 3;
                    // Petrol starts off and gas on, both toggling every tick, so the two lamps
                    // blink in opposite phase.
                    petrolStateNow = false;
                    gasMode = 3;
                    gasStateNow = true;
                    levelMode = 0;
                    levelStateNow = 0;
                    break;
                // Every pattern code not listed, including 0, turns all lamps off and stops their
                // animation.
                default:
                    petrolMode = 0;
                    petrolStateNow = false;
                    gasMode = 0;
                    gasStateNow = false;
                    levelMode = 0;
                    levelStateNow = 0;
                    break;
            }
        }
    }

    @Override
    public int getSwitchState() {
        return switchState;
    }
    /**
     * Built once in the static block below and shared by all instances, since each border holds
     * only an immutable path.
     */
    private static final Border PETROL_BORDER;
    private static final Border GAS_BORDER;
    private static final Border LEVEL0_BORDER;
    private static final Border LEVEL1_BORDER;
    private static final Border LEVEL2_BORDER;
    private static final Border LEVEL3_BORDER;
    private static final Border LEVEL4_BORDER;

    static {
        // Each path is in the lamp's own pixel coordinates, sized to the bounds given to that lamp
        // in initComponents.
        Shape shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(1.8015577, 0.49982974);
        ((GeneralPath) shape).lineTo(1.8015577, 6.9596696);
        ((GeneralPath) shape).lineTo(3.1632366, 8.333872);
        ((GeneralPath) shape).lineTo(1.7461646, 9.369418);
        ((GeneralPath) shape).lineTo(1.7461646, 20.301155);
        ((GeneralPath) shape).lineTo(0.49982974, 20.301155);
        ((GeneralPath) shape).lineTo(0.49982974, 21.500172);
        ((GeneralPath) shape).lineTo(11.500171, 21.500172);
        ((GeneralPath) shape).lineTo(11.500171, 20.301155);
        ((GeneralPath) shape).lineTo(10.169116, 20.301155);
        ((GeneralPath) shape).lineTo(10.169116, 9.369418);
        ((GeneralPath) shape).lineTo(9.08712, 8.280531);
        ((GeneralPath) shape).lineTo(10.222878, 6.9596696);
        ((GeneralPath) shape).lineTo(10.222878, 0.49982974);
        ((GeneralPath) shape).closePath();
        PETROL_BORDER = new IndicatorBorder(shape);
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(3.5139852, 0.49976507);
        ((GeneralPath) shape).lineTo(3.5139852, 2.2068524);
        ((GeneralPath) shape).lineTo(1.9845852, 4.931217);
        ((GeneralPath) shape).lineTo(0.49976507, 4.931217);
        ((GeneralPath) shape).lineTo(0.49976507, 21.500235);
        ((GeneralPath) shape).lineTo(11.500235, 21.500235);
        ((GeneralPath) shape).lineTo(11.500235, 4.9312177);
        ((GeneralPath) shape).lineTo(10.046425, 4.9312177);
        ((GeneralPath) shape).lineTo(8.643015, 2.5691974);
        ((GeneralPath) shape).lineTo(8.643015, 0.49976507);
        ((GeneralPath) shape).closePath();
        GAS_BORDER = new IndicatorBorder(shape);
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(10.2207, 0.0);
        ((GeneralPath) shape).curveTo(5.70655, 4.69034, 2.18133, 10.340632, 0.0, 16.615234);
        ((GeneralPath) shape).lineTo(7.60352, 18.873047);
        ((GeneralPath) shape).curveTo(9.37818, 13.884115, 12.17689, 9.385577, 15.74805, 5.630859);
        ((GeneralPath) shape).closePath();
        LEVEL0_BORDER = new IndicatorBorder(shape);
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(17.029297, 0.0);
        ((GeneralPath) shape).curveTo(10.66333, 1.885834, 4.87251, 5.125711, 0.0, 9.394531);
        ((GeneralPath) shape).lineTo(5.53906, 15.03711);
        ((GeneralPath) shape).curveTo(9.39994, 11.741734, 13.94378, 9.226309, 18.929688, 7.710938);
        ((GeneralPath) shape).closePath();
        LEVEL1_BORDER = new IndicatorBorder(shape);
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(9.066406, 0.0);
        ((GeneralPath) shape).curveTo(5.960975, 0.0, 2.931157, 0.324121, 0.0, 0.921875);
        ((GeneralPath) shape).lineTo(1.902344, 8.636718);
        ((GeneralPath) shape).curveTo(4.221058, 8.18988, 6.6141453, 7.9492188, 9.066406, 7.949218);
        ((GeneralPath) shape).curveTo(11.834038, 7.949218, 14.526446, 8.255087, 17.121094, 8.820312);
        ((GeneralPath) shape).lineTo(19.179688, 1.15039);
        ((GeneralPath) shape).curveTo(15.92468, 0.406862, 12.542902, 0.0, 9.066406, 0.0);
        ((GeneralPath) shape).closePath();
        LEVEL2_BORDER = new IndicatorBorder(shape);
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(2.05859, 0.0);
        ((GeneralPath) shape).lineTo(0.0, 7.673828);
        ((GeneralPath) shape).curveTo(4.8652, 9.281704, 9.28096, 11.859617, 13.02929, 15.173828);
        ((GeneralPath) shape).lineTo(18.62304, 9.572266);
        ((GeneralPath) shape).curveTo(13.89362, 5.29653, 8.26538, 1.996773, 2.05859, 0.0);
        ((GeneralPath) shape).closePath();
        LEVEL3_BORDER = new IndicatorBorder(shape);
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(5.58789, 0.0);
        ((GeneralPath) shape).lineTo(0.0, 5.59375);
        ((GeneralPath) shape).curveTo(3.538883, 9.446308, 6.273845, 14.047043, 7.957031, 19.132812);
        ((GeneralPath) shape).lineTo(15.558594, 16.875);
        ((GeneralPath) shape).curveTo(13.480226, 10.524605, 10.047048, 4.78019, 5.58789, 0.0);
        ((GeneralPath) shape).closePath();
        LEVEL4_BORDER = new IndicatorBorder(shape);
    }

    /**
     * Creates the layered pane and lamps; lamps are positioned absolutely inside it and given
     * their shaped borders.
     */
    private void initComponents() {

        jLayeredPane1 = new javax.swing.JLayeredPane();
        logoSwitchLabel = new javax.swing.JLabel();
        glossPane = new javax.swing.JPanel();
        petrolIndicator = new javax.swing.JPanel();
        gasIndicator = new javax.swing.JPanel();
        levelIndicator4 = new javax.swing.JPanel();
        levelIndicator3 = new javax.swing.JPanel();
        levelIndicator2 = new javax.swing.JPanel();
        levelIndicator1 = new javax.swing.JPanel();
        reserveIndicator = new javax.swing.JPanel();

        // Minimum, preferred and maximum are all 108 by 108, so layouts keep the face at a fixed
        // size.
        setMaximumSize(new java.awt.Dimension(108, 108));
        setMinimumSize(new java.awt.Dimension(108, 108));
        setPreferredSize(new java.awt.Dimension(108, 108));
        setLayout(new java.awt.GridBagLayout());

        logoSwitchLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(logoSwitchLabel);
        // Zero-size bounds, so this label takes no space and is not visible.
        logoSwitchLabel.setBounds(0, 0, 0, 0);

        glossPane.setOpaque(false);
        jLayeredPane1.add(glossPane);
        // Covers the whole face so the gloss gradient overlays the lamps and buttons.
        glossPane.setBounds(0, 0, 108, 108);

        // Each lamp is non-opaque so only its border shape, not a rectangle, is painted.
        petrolIndicator.setBorder(PETROL_BORDER);
        petrolIndicator.setMinimumSize(new java.awt.Dimension(16, 22));
        petrolIndicator.setOpaque(false);
        petrolIndicator.setPreferredSize(new java.awt.Dimension(16, 22));
        jLayeredPane1.add(petrolIndicator);
        petrolIndicator.setBounds(8, 47, 16, 22);

        gasIndicator.setBorder(GAS_BORDER);
        gasIndicator.setOpaque(false);
        jLayeredPane1.add(gasIndicator);
        gasIndicator.setBounds(88, 47, 16, 22);

        levelIndicator4.setBorder(LEVEL4_BORDER);
        levelIndicator4.setOpaque(false);
        jLayeredPane1.add(levelIndicator4);
        levelIndicator4.setBounds(82, 22, 16, 20);

        levelIndicator3.setBorder(LEVEL3_BORDER);
        levelIndicator3.setOpaque(false);
        jLayeredPane1.add(levelIndicator3);
        levelIndicator3.setBounds(66, 10, 19, 16);

        levelIndicator2.setBorder(LEVEL2_BORDER);
        levelIndicator2.setOpaque(false);
        jLayeredPane1.add(levelIndicator2);
        levelIndicator2.setBounds(45, 9, 20, 9);

        levelIndicator1.setBorder(LEVEL1_BORDER);
        levelIndicator1.setOpaque(false);
        jLayeredPane1.add(levelIndicator1);
        levelIndicator1.setBounds(24, 10, 19, 16);

        reserveIndicator.setBorder(LEVEL0_BORDER);
        reserveIndicator.setOpaque(false);
        jLayeredPane1.add(reserveIndicator);
        reserveIndicator.setBounds(11, 22, 16, 19);

        // The layered pane has no layout manager; the 108-pixel internal padding is what gives it
        // its 108 by 108 size in the grid.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 108;
        gridBagConstraints.ipady = 108;
        add(jLayeredPane1, gridBagConstraints);
    }

    /**
     * Type must be 0 or 1; values(): any other index throws ArrayIndexOutOfBoundsException.
     * Because currentSwitchtype is static, the comparison is against the type last set on any
     * instance.
     */
    @Override
    public void setSwitchType(int type) {
        if (type != currentSwitchtype.ordinal()) {
            currentSwitchtype = SwitchType.values()[type];
            switch (currentSwitchtype) {
                case NORMAL:
                    indicatorColor = Color.WHITE;
                    break;
                case RGB:
                    indicatorColor = customRgbColor;
                    break;
            }
            // MAX_VALUE forces the next tick to repaint the level lamps in the new indicatorColor.
            levelStateLast = Integer.MAX_VALUE;
        }
    }

    /**
     * The alpha byte of rgb is ignored because the single-argument Color constructor builds an
     * opaque color.
     */
    @Override
    public void setSwitchColor(int rgb) {
        customRgbColor = new Color(rgb);
        if (currentSwitchtype == SwitchType.RGB) {
            indicatorColor = customRgbColor;
        }
        // Both assignments force the next tick to repaint the gas and level lamps.
        gasStateLast = !gasStateNow;
        levelStateLast = Integer.MAX_VALUE;
    }

    public enum SwitchType {
        NORMAL,
        RGB
    }

    /**
     * Draws a lamp as a filled shape whose colors come from the component's background (fill) and
     * foreground (2-pixel round stroke), so the timer changes a lamp just by setting those colors.
     */
    private static class IndicatorBorder implements Border {

        private final Shape shape;
        private static final Insets insets = new Insets(2, 2, 2, 2);

        private IndicatorBorder(Shape shape) {
            this.shape = shape;
        }

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setColor(c.getBackground());
            g2.fill(shape);
            g2.setColor(c.getForeground());
            g2.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 4.0f));
            g2.draw(shape);
        }

        @Override
        public Insets getBorderInsets(Component c) {
            // One static Insets instance is returned to all callers.
            return insets;
        }

        @Override
        public boolean isBorderOpaque() {
            return false;
        }
    }

    /**
     * Paints the center button's shape, white in NORMAL mode and in the button's foreground color
     * otherwise.
     */
    private static class PushButtonBorder implements Border {

        private final int radius = 10;
        private final Shape shape;
        private final Shape rgbShape;

        private PushButtonBorder(Shape normal, Shape rgbShape) {
            this.shape = normal;
            this.rgbShape = rgbShape;
        }

        /**
         * Builds a two-part path: a rounded bar and a ring-like body around it with a gap for the
         * bar. The same shape is passed for both modes.
         */
        public static PushButtonBorder getPushButtonBorder() {
            Shape shape = new GeneralPath();
            ((GeneralPath) shape).moveTo(23.923431, 0.0005808904);
            ((GeneralPath) shape).curveTo(21.164585, 0.042664696, 18.96125, 2.314438, 19.000092, 5.076848);
            ((GeneralPath) shape).lineTo(19.000092, 28.923183);
            ((GeneralPath) shape).curveTo(18.974722, 30.728397, 19.922033, 32.407463, 21.479315, 33.317482);
            ((GeneralPath) shape).curveTo(23.036596, 34.2275, 24.962597, 34.2275, 26.519878, 33.317482);
            ((GeneralPath) shape).curveTo(28.07716, 32.407463, 29.024471, 30.728397, 28.999102, 28.923183);
            ((GeneralPath) shape).lineTo(28.999102, 5.076848);
            ((GeneralPath) shape).curveTo(29.018127, 3.7237659, 28.489288, 2.4206018, 27.533087, 1.4642868);
            ((GeneralPath) shape).curveTo(26.576883, 0.50797176, 25.274769, -0.020032834, 23.923431, 0.0005808904);
            ((GeneralPath) shape).closePath();
            ((GeneralPath) shape).moveTo(15.015625, 4.7753897);
            ((GeneralPath) shape).curveTo(5.9463177, 8.436695, 0.0059808297, 17.235163, 0.0, 27.015625);
            ((GeneralPath) shape).curveTo(3.5527137e-15, 40.27046, 10.745166, 51.015625, 24.0, 51.015625);
            ((GeneralPath) shape).curveTo(37.254833, 51.015625, 48.0, 40.27046, 48.0, 27.015625);
            ((GeneralPath) shape).curveTo(47.99322, 17.235874, 42.053024, 8.438382, 32.984375, 4.7773438);
            ((GeneralPath) shape).curveTo(32.988174, 4.9065957, 32.999874, 5.0336266, 32.998047, 5.1640615);
            ((GeneralPath) shape).lineTo(32.998047, 28.83789);
            ((GeneralPath) shape).curveTo(33.067905, 33.824955, 28.971003, 38.0, 23.998047, 38.0);
            ((GeneralPath) shape).curveTo(19.025093, 38.0, 14.93015, 33.824955, 15.0, 28.83789);
            ((GeneralPath) shape).lineTo(15.0, 5.164062);
            ((GeneralPath) shape).curveTo(14.9982, 5.033165, 15.01178, 4.905124, 15.01563, 4.77539);
            ((GeneralPath) shape).closePath();
            return new PushButtonBorder(shape, shape);
        }

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            Graphics2D g2d = (Graphics2D) g;
            if (currentSwitchtype == SwitchType.NORMAL) {
                g2d.setColor(Color.WHITE);
                g2d.fill(shape);
            } else {
                g2d.setColor(c.getForeground());
                g2d.fill(rgbShape);
            }
            JButton b = (JButton) c;
            // Any icon set on the button is painted at the border origin after the shape.
            if (b.getIcon() != null) {
                b.getIcon().paintIcon(c, g, x, y);
            }
        }

        @Override
        public java.awt.Insets getBorderInsets(Component c) {
            // With radius 10 the insets are top 11, left 11, bottom 12 and right 10.
            return new java.awt.Insets(radius + 1, radius + 1, radius + 2, radius);
        }

        @Override
        public boolean isBorderOpaque() {
            // Reported as opaque even though the shape only fills part of the button area.
            return true;
        }
    }
}
