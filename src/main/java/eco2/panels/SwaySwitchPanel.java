/*
 * Draws a 108-pixel square switch indicator: a central push button, a row of level lamps, petrol
 * and gas lamps, and invisible click targets laid over the lamps, in one of two layouts chosen by
 * setSwitchType. A packed int given to setSwitchState picks a mode and a starting phase for each
 * lamp group. A 250 ms Swing timer started in the constructor advances the blinking and recolors a
 * lamp group only when its current state differs from the last one it applied. updateUI and
 * setSwitchColor force a full recolor on the next tick by putting those last-applied fields out of
 * step. setControls hands this panel and its buttons to a Controls object, and the nested Border
 * classes draw the button and the RGB-layout lamp shapes.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.InterfaceSwitch;
import eco2.InterfaceSwitchColor;
import eco2.controls.Controls;

import eg.plaf.subway.SwayLookAndFeel;
import eg.sway.icons.logo.EgSwitchLogo;
import eg.sway.icons.logo.EgSwitchRgbLogo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 *
 * @see InterfaceControls
 */
public class SwaySwitchPanel extends JPanel implements InterfaceControls, InterfaceSwitch, InterfaceSwitchColor {

/**
 * Layout selectors compared by setSwitchType and the paint code. Any other value leaves lamp
 * bounds untouched in setSwitchType, but it is drawn like the RGB layout, because every paint
 * check only tests for SWITCH_TYPE_NORMAL.
 */
private static final int SWITCH_TYPE_NORMAL = 0;
private static final int SWITCH_TYPE_RGB = 1;

/**
 * Aktualny typ przełącznika defaultowo wyświetlany jest przycisk z logo EG
 */
private static int currentSwitchtype = SWITCH_TYPE_NORMAL;

/**
 * Level lamp mode read by the timer: 0 and 1 leave levelStateNow as setSwitchState put it, 2 and 3
 * blink between levelStateSet and 0 (slow and fast), 4 alternates between 1 and 5 on every tick,
 * and 5 sweeps the row up and down.
 */
private int levelMode;
/**
 * Target level decoded by setSwitchState as the low three bits plus one, so 1 to 8. In level mode
 * 5 the same field serves as the sweep step, running 0 to 9.
 */
private int levelStateSet;
/**
 * Level shown by the lamps: 0 is all off, 1 makes the reserve lamp red, and each value from 2 to 5
 * adds one more green lamp from level1 to level4. Values above 5 look the same as 5.
 */
private int levelStateNow;
/**
 * Level value the lamps were last painted with. The timer recolors the level row only when
 * levelStateNow differs from it, so storing a value the level can never take forces a refresh.
 */
private int levelStateLast;
private int gasMode;          //0-off 1-onsteady 2-slow-blink 3-fast-blink
/**
 * Current on/off phase of the gas lamp, flipped by the timer in modes 2 and 3. In the RGB layout
 * it also decides whether the center button is filled with customRgbColor or gray.
 */
private boolean gasStateNow;
private boolean gasStateLast;
private int petrolMode;       //0-off 1-onsteady 2-slow-blink 3-fast-blink
private boolean petrolStateNow;
private boolean petrolStateLast;
/**
 * Tick counter cycling 0 to 3. With the 250 ms timer, counter 0 comes round once a second and even
 * values come round twice a second.
 */
private int counter = 0;
/**
 * Packed value last accepted by setSwitchState. A repeated call with the same value changes
 * nothing.
 */
private int switchState;

/**
 * Set in updateUI. When true, paintComponent strokes the body shape in outlineColor.
 */
private boolean paintOutlineNeeded = false;
private static final Color switchBackground = Color.BLACK;

/**
 * Lamp colors read once per instance at construction. Unlike grayControlColor, updateUI does not
 * refresh them.
 */
private final Color yellowContorlColor = SwayLookAndFeel.getControlYellow();
private final Color greenControlColor = SwayLookAndFeel.getControlGreen();
private final Color redControlColor = SwayLookAndFeel.getControlRed();
private Color grayControlColor = SwayLookAndFeel.getControlGray();

/**
 * Stroke color for the body outline, taken from the look and feel's primary text color on each
 * updateUI.
 */
private Color outlineColor = Color.WHITE;
/**
 * Accent set by setSwitchColor. It is the foreground of lit level lamps, of the reserve lamp once
 * the level reaches 2, and of the center button while gas is on.
 */
private Color customRgbColor = Color.WHITE;

/**
 * Center button icons for the normal and RGB layouts. updateUI and setSwitchType choose between
 * them by the current type.
 */
private javax.swing.Icon logoIcon = new EgSwitchLogo(Color.BLACK);
private javax.swing.Icon rgbLogoIcon = new EgSwitchRgbLogo();

/**
 * Shows the new normal-layout icon at once, even while the RGB layout is active. The RGB icon
 * returns on the next updateUI or switch into RGB.
 */
public void setLogoIcon(javax.swing.Icon logoIcon) {
    this.logoIcon = logoIcon;
    switchCenterButton.setIcon(logoIcon);
}

/**
 * Shows the new RGB icon at once, whatever the layout. Switching to the normal layout, or updateUI
 * in it, puts logoIcon back.
 */
public void setRgbLogoIcon(javax.swing.Icon logoIcon) {
    this.rgbLogoIcon = logoIcon;
    switchCenterButton.setIcon(rgbLogoIcon);
}

/**
 * Replaces the rhombus outline of the center button with the circle one. Each border holds a large
 * shape for the normal layout and a small one for RGB, and picks between them at paint time.
 */
public void setCirclePushButton() {
    switchCenterButton.setBorder(PushButtonBorder.getCirclePushButtonBorder());
}

/**
 * Makes an invisible click target: painting is suppressed and no border is drawn, yet the button
 * still takes clicks and fires its listeners. The constructor places these over lamps so that
 * clicking a lamp presses a button.
 */
private JButton createHollowButton(String name) {
    JButton button = new JButton() {
        protected void paintComponent(Graphics g) {
            // intentionally paints nothing
        }
    };
    button.setName(name);
    button.setBorderPainted(false);
    return button;
}

/**
 * Creates new form SwaySwitchPanel
 */
public SwaySwitchPanel() {

    initComponents();

    // The center button paints itself only through its border. The override skips the UI
    // delegate's painting, and PushButtonBorder fills the outline and then draws the icon. As a
    // result the "AUTO" text set below does not appear through this paint path.
    switchCenterButton = new JButton() {
        protected void paintComponent(Graphics g) {
            getBorder().paintBorder(this, g, 0, 0, getWidth(), getHeight());
        }
    };
    switchCenterButton.setUI(new BasicButtonUI());
    switchCenterButton.setIcon(logoIcon);
    switchCenterButton.setText("AUTO");

    switchCenterButton.setBorder(PushButtonBorder.getRhombusPushButtonBorder());

    switchCenterButton.setContentAreaFilled(false);
    switchCenterButton.setFocusable(false);
    switchCenterButton.setMinimumSize(new java.awt.Dimension(62, 62));
    switchCenterButton.setName("pressSwitchButton"); //NOI18N
    switchCenterButton.setOpaque(false);
    switchCenterButton.setPreferredSize(new java.awt.Dimension(62, 62));
    switchCenterButton.setForeground(Color.WHITE);

    // Bounds 17,26 with size 62 place the button inside the 108 square. setSwitchType restores
    // exactly these bounds for the normal layout and uses 35,35 with size 39 for RGB.
    jLayeredPane1.add(switchCenterButton);
    switchCenterButton.setBounds(17, 26, 62, 62);

    // Same bounds as gasPanel in the normal layout, so clicking the gas lamp presses this button.
    onCenterButton = createHollowButton("onSwitchButton");
    jLayeredPane1.add(onCenterButton);
    onCenterButton.setBounds(87, 90, 11, 11);

    // These four targets match the bounds setSwitchType gives level1Panel through level4Panel in
    // the RGB layout. They start hidden and are made visible only in that layout.
    onCenterButton_rgb1 = createHollowButton("onSwitchButton");
    jLayeredPane1.add(onCenterButton_rgb1);
    onCenterButton_rgb1.setBounds(86, 65, 12, 16);

    onCenterButton_rgb2 = createHollowButton("onSwitchButton");
    jLayeredPane1.add(onCenterButton_rgb2);
    onCenterButton_rgb2.setBounds(92, 46, 8, 18);

    onCenterButton_rgb3 = createHollowButton("onSwitchButton");
    jLayeredPane1.add(onCenterButton_rgb3);
    onCenterButton_rgb3.setBounds(85, 26, 15, 18);

    onCenterButton_rgb4 = createHollowButton("onSwitchButton");
    jLayeredPane1.add(onCenterButton_rgb4);
    onCenterButton_rgb4.setBounds(69, 9, 22, 21);

    // Each extra target forwards its click through doClick, so listeners on onCenterButton fire
    // from any point on the RGB level arc. In that layout onCenterButton itself sits over the
    // reserve lamp.
    ActionListener OnCenterButtonsListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            onCenterButton.doClick();
        }
    };
    onCenterButton_rgb1.addActionListener(OnCenterButtonsListener);
    onCenterButton_rgb2.addActionListener(OnCenterButtonsListener);
    onCenterButton_rgb3.addActionListener(OnCenterButtonsListener);
    onCenterButton_rgb4.addActionListener(OnCenterButtonsListener);
    onCenterButton_rgb1.setVisible(false);
    onCenterButton_rgb2.setVisible(false);
    onCenterButton_rgb3.setVisible(false);
    onCenterButton_rgb4.setVisible(false);

    // Same bounds as petrolPanel in the normal layout. In RGB, setSwitchType moves both of them to
    // the left side.
    offCenterButton = createHollowButton("offSwitchButton");
    jLayeredPane1.add(offCenterButton);
    offCenterButton.setBounds(9, 90, 11, 11);

    // Starting at 0 means a first setSwitchState(0) is ignored and every lamp stays off.
    switchState = 0;

    // The timer fires on the Swing event thread, so its listener can change components directly.
    // Each tick first advances the blink phases, then recolors only the lamp groups whose state
    // changed.
    javax.swing.Timer timer = new javax.swing.Timer(250, new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
            // Mode 2 flips a phase only when counter is 0, once a second, for a two-second blink.
            // Mode 3 flips it on every 250 ms tick, for a half-second blink.
            counter++;
            if (counter == 4) {
                counter = 0;
            }

            //petrol
            if ((petrolMode == 2 && counter == 0) || petrolMode == 3) {
                petrolStateNow = !petrolStateNow;
            }

            //gas
            if ((gasMode == 2 && counter == 0) || gasMode == 3) {
                gasStateNow = !gasStateNow;
            }

            //level
            if ((levelMode == 2 && counter == 0) || levelMode == 3) {
                // Blinking alternates between off and the decoded target. For example, a target of
                // 4 shows 4, 0, 4, 0.
                if (levelStateNow == 0) {
                    levelStateNow = levelStateSet;
                } else {
                    levelStateNow = 0;
                }

            }
            // Shows the reserve lamp alone (1), then the full row (5), switching on every tick.
            // Any other current value goes to 1 first.
            if (levelMode == 4) {
                if (levelStateNow == 1) {
                    levelStateNow = 5;
                } else {
                    levelStateNow = 1;
                }
            }
            // Every 500 ms the step moves through 0 to 9 and is folded into a triangle: steps 1 to
            // 5 give 1 to 5, steps 6 to 9 give 4 down to 1, and step 0 gives 0. The row fills and
            // empties over five seconds; for example, step 7 shows 10 - 7 = 3.
            if (levelMode == 5 && counter % 2 == 0) {
                levelStateSet++;
                levelStateSet %= 10;
                if (levelStateSet <= 5) {
                    levelStateNow = levelStateSet;
                } else {
                    levelStateNow = 10 - levelStateSet;
                }

            }

            // Petrol on gives a green gradient with a yellow foreground, and petrol off turns all
            // three gray. Petrol never uses customRgbColor.
            if (petrolStateNow != petrolStateLast) {
                petrolStateLast = petrolStateNow;
                if (petrolStateNow) {
                    petrolPanel.setBeginColor(greenControlColor);
                    petrolPanel.setEndColor(greenControlColor);
                    petrolPanel.setForeground(yellowContorlColor);
                } else {
                    petrolPanel.setBeginColor(grayControlColor);
                    petrolPanel.setEndColor(grayControlColor);
                    petrolPanel.setForeground(grayControlColor);
                }
            }

            // Gas on turns the gas lamp yellow and sets the center button's foreground. In the RGB
            // layout that foreground is the button's fill color.
            if (gasStateNow != gasStateLast) {
                gasStateLast = gasStateNow;
                if (gasStateNow) {
                    gasPanel.setBeginColor(yellowContorlColor);
                    gasPanel.setEndColor(yellowContorlColor);
                    switchCenterButton.setForeground(customRgbColor);
                } else {
                    gasPanel.setBeginColor(grayControlColor);
                    gasPanel.setEndColor(grayControlColor);
                    switchCenterButton.setForeground(grayControlColor);
                }
            }

            if (levelStateNow != levelStateLast) {
                levelStateLast = levelStateNow;

                // Reserve is red only at exactly 1. From 2 upward its gradient is gray, but the
                // next block sets its foreground to customRgbColor, which is the color its RGB
                // border paints with.
                if (levelStateNow == 1) {
                    reservePanel.setBeginColor(redControlColor);
                    reservePanel.setEndColor(redControlColor);
                    reservePanel.setForeground(redControlColor);
                } else {
                    reservePanel.setBeginColor(grayControlColor);
                    reservePanel.setEndColor(grayControlColor);
                    reservePanel.setForeground(grayControlColor);
                }
                // Each threshold lights one more lamp. For example, levelStateNow 3 turns level1
                // and level2 green and leaves level3 and level4 gray.
                if (levelStateNow >= 2) {
                    level1Panel.setBeginColor(greenControlColor);
                    level1Panel.setEndColor(greenControlColor);
                    reservePanel.setForeground(customRgbColor);
                    level1Panel.setForeground(customRgbColor);
                } else {
                    level1Panel.setBeginColor(grayControlColor);
                    level1Panel.setEndColor(grayControlColor);
                    level1Panel.setForeground(grayControlColor);
                }
                if (levelStateNow >= 3) {
                    level2Panel.setBeginColor(greenControlColor);
                    level2Panel.setEndColor(greenControlColor);
                    level2Panel.setForeground(customRgbColor);
                } else {
                    level2Panel.setBeginColor(grayControlColor);
                    level2Panel.setEndColor(grayControlColor);
                    level2Panel.setForeground(grayControlColor);
                }
                if (levelStateNow >= 4) {
                    level3Panel.setBeginColor(greenControlColor);
                    level3Panel.setEndColor(greenControlColor);
                    level3Panel.setForeground(customRgbColor);
                } else {
                    level3Panel.setBeginColor(grayControlColor);
                    level3Panel.setEndColor(grayControlColor);
                    level3Panel.setForeground(grayControlColor);
                }
                if (levelStateNow >= 5) {
                    level4Panel.setBeginColor(greenControlColor);
                    level4Panel.setEndColor(greenControlColor);
                    level4Panel.setForeground(customRgbColor);
                } else {
                    level4Panel.setBeginColor(grayControlColor);
                    level4Panel.setEndColor(grayControlColor);
                    level4Panel.setForeground(grayControlColor);
                }
            }
        }
    });

    timer.setRepeats(true);
    timer.start();

}

/**
 * Rereads the theme colors and makes every lamp group differ from its last-applied state, so the
 * next tick repaints all of them. This method also runs from the JPanel constructor, before
 * switchCenterButton exists, which is why the button is checked for null.
 */
public @Override
void updateUI() {

    // outline is drawn only when the primary window color is black
    paintOutlineNeeded = SwayLookAndFeel.getPrimaryWindow().getRGB() == 0xFF000000;
    // Rebuilding from getRGB keeps only the opaque color value that the look and feel returns.
    grayControlColor = new Color(SwayLookAndFeel.getControlGray().getRGB());
    outlineColor = SwayLookAndFeel.getPrimaryText();

    levelStateLast = Integer.MIN_VALUE; //to force set in timer action listener
    super.updateUI();

    if (switchCenterButton != null) {
        if (currentSwitchtype == SWITCH_TYPE_NORMAL) {
            switchCenterButton.setIcon(logoIcon);
        } else {
            switchCenterButton.setIcon(rgbLogoIcon);
            // In the RGB layout the button fill follows the gas phase at once instead of waiting
            // for the timer.
            switchCenterButton.setForeground(gasStateNow ? customRgbColor : grayControlColor);
        }
    }

    // Setting each last phase to the opposite of the current one makes the next tick see a change
    // and reapply colors, including the refreshed gray.
    petrolStateLast = !petrolStateNow;
    gasStateLast = !gasStateNow;
}

/**
 * Draws the body behind the layered pane. The normal layout gets a black rounded rectangle with a
 * white 16-pixel strip from x 85, behind the right-hand lamp column at x 87. The RGB layout gets a
 * black ellipse. Shapes are sized width-1 by height-1 so the optional outline stroke stays inside
 * the component.
 */
protected void paintComponent(Graphics g) {
    final int width = getWidth();
    final int height = getHeight();

    Graphics2D g2d = (Graphics2D) g;

    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    Shape shape;
    if (currentSwitchtype == SWITCH_TYPE_NORMAL) {
        shape = new RoundRectangle2D.Double(0.0d, 0.0d, width - 1, height - 1, 10.0d, 10.0d);

        g2d.setPaint(switchBackground);
        g2d.fill(shape);

        g2d.setPaint(Color.WHITE);
        g2d.fillRect(85, 0, 16, height - 1);

    } else {
        shape = new Ellipse2D.Double(0.0d, 0.0d, width - 1, height - 1);

        g2d.setPaint(switchBackground);
        g2d.fill(shape);
    }

    if (paintOutlineNeeded) {
        g2d.setPaint(outlineColor);
        g2d.draw(shape);
    }
}

// <editor-fold defaultstate="collapsed" desc="Generated Code">                          
private int nr = 0;
private eg.components.GradientPanel gasPanel;
private javax.swing.JLayeredPane jLayeredPane1;
private eg.components.GradientPanel level1Panel;
private eg.components.GradientPanel level2Panel;
private eg.components.GradientPanel level3Panel;
private eg.components.GradientPanel level4Panel;
private javax.swing.JLabel logoSwitchLabel;
private eg.components.GradientPanel petrolPanel;
private eg.components.GradientPanel reservePanel;
private javax.swing.JButton switchCenterButton;
private javax.swing.JButton onCenterButton;
private javax.swing.JButton onCenterButton_rgb1;
private javax.swing.JButton onCenterButton_rgb2;
private javax.swing.JButton onCenterButton_rgb3;
private javax.swing.JButton onCenterButton_rgb4;
private javax.swing.JButton offCenterButton;
// End of variables declaration                   


public void setControlsNr(int pNr) {
    // Selects the slots setControls fills: 0 fills the switch fields, 1 fills the switch2 fields,
    // and any other value makes setControls do nothing.
    nr = pNr;
}

public int getControlsNr() {
    return nr;
}

/**
 * Publishes this panel and its three click buttons into ctrl, choosing the slot from nr at the
 * time of the call, so setControlsNr must come first. Only slot 0 also registers the panel as the
 * RGB color control.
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

@Override
public void setSwitchState(int pState) {
    // Example: 0x23 (35) decodes to levelStateSet 3 + 1 = 4 and mode (35 >> 3) & 0x1F = 4. Case 4
    // then shows petrol and gas steady on, with level1 to level3 green.
    if (switchState != pState) {
        switchState = pState;
        // low 3 bits: level, bits 3..7: display mode
        levelStateSet = (switchState & 0x07) + 1;
        // Each case sets both a mode and a starting phase, so steady modes show on the next tick
        // and blinking modes start from a known phase. Mode values without a case fall to default
        // and turn every lamp off.
        switch ((switchState >> 3) & 0x1F) {
            case 17:
                petrolMode = 3;
                petrolStateNow = false;
                gasMode = 3;
                gasStateNow = true;
                levelMode = 0;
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
            case 15:
                petrolMode = 3;
                petrolStateNow = true;
                gasMode = 2;
                gasStateNow = true;
                // Overrides the decoded level with 0, because level mode 5 reuses levelStateSet as
                // its sweep step.
                levelMode = 5;
                levelStateSet = 0;
                levelStateNow = 0;
                break;
            case 12:
                petrolMode = 1;
                petrolStateNow = true;
                gasMode = 0;
                gasStateNow = false;
                levelMode = 1;
                levelStateNow = levelStateSet;
                break;
            case 8:
                petrolMode = 1;
                petrolStateNow = true;
                gasMode = 0;
                gasStateNow = false;
                levelMode = 4;
                // Starts the reserve/full-row alternation of level mode 4 from 1.
                levelStateNow = 1;
                break;
            case 6:
                petrolMode = 1;
                petrolStateNow = true;
                gasMode = 2;
                gasStateNow = true;
                levelMode = 0;
                levelStateNow = 0;
                break;
            case 5:
                petrolMode = 1;
                petrolStateNow = true;
                gasMode = 2;
                gasStateNow = true;
                levelMode = 1;
                levelStateNow = levelStateSet;
                break;
            case 4:
                petrolMode = 1;
                petrolStateNow = true;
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
            case 2:
                petrolMode = 0;
                petrolStateNow = false;
                gasMode = 1;
                gasStateNow = true;
                levelMode = 1;
                levelStateNow = levelStateSet;
                break;
            case 1:
                petrolMode = 1;
                petrolStateNow = true;
                gasMode = 3;
                gasStateNow = true;
                levelMode = 1;
                levelStateNow = levelStateSet;
                break;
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
 * This method is called from within the constructor to initialize the form.
 * WARNING: Do NOT modify this code. The content of this method is always
 * regenerated by the Form Editor.
 */
private void initComponents() {
    // Builds the lamps and the layered pane. The pane places every child at absolute bounds, and
    // the constructor adds the buttons to it after this method returns.
    jLayeredPane1 = new javax.swing.JLayeredPane();
    logoSwitchLabel = new javax.swing.JLabel();
    petrolPanel = new eg.components.GradientPanel();
    gasPanel = new eg.components.GradientPanel();
    level4Panel = new eg.components.GradientPanel();
    level3Panel = new eg.components.GradientPanel();
    level2Panel = new eg.components.GradientPanel();
    level1Panel = new eg.components.GradientPanel();
    reservePanel = new eg.components.GradientPanel();

    // Fixed 108-pixel square. The ipadx and ipady of 108 below give the layered pane the same
    // size.
    setMaximumSize(new java.awt.Dimension(108, 108));
    setMinimumSize(new java.awt.Dimension(108, 108));
    setPreferredSize(new java.awt.Dimension(108, 108));
    setLayout(new java.awt.GridBagLayout());

    logoSwitchLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    jLayeredPane1.add(logoSwitchLabel);
    logoSwitchLabel.setBounds(0, 0, 0, 0);

    petrolPanel.setBeginColor(grayControlColor);
    petrolPanel.setEndColor(grayControlColor);
    petrolPanel.setRadius(30);
    petrolPanel.setLayout(null);

    jLayeredPane1.add(petrolPanel);
    petrolPanel.setBounds(9, 90, 11, 11);

    gasPanel.setBeginColor(grayControlColor);
    gasPanel.setEndColor(grayControlColor);
    gasPanel.setRadius(30);
    gasPanel.setLayout(null);

    jLayeredPane1.add(gasPanel);
    gasPanel.setBounds(87, 90, 11, 11);

    // The level row runs along y 3 from reserve at x 9 to level4 at x 87, about 20 pixels apart.
    // setSwitchType moves these panels onto an arc for RGB.
    level4Panel.setBeginColor(grayControlColor);
    level4Panel.setEndColor(grayControlColor);
    level4Panel.setRadius(30);
    level4Panel.setLayout(null);

    jLayeredPane1.add(level4Panel);
    level4Panel.setBounds(87, 3, 11, 11);

    level3Panel.setBeginColor(grayControlColor);
    level3Panel.setEndColor(grayControlColor);
    level3Panel.setRadius(30);
    level3Panel.setLayout(null);

    jLayeredPane1.add(level3Panel);
    level3Panel.setBounds(68, 3, 11, 11);

    level2Panel.setBeginColor(grayControlColor);
    level2Panel.setEndColor(grayControlColor);
    level2Panel.setRadius(30);
    level2Panel.setLayout(null);

    jLayeredPane1.add(level2Panel);
    level2Panel.setBounds(48, 3, 11, 11);

    level1Panel.setBeginColor(grayControlColor);
    level1Panel.setEndColor(grayControlColor);
    level1Panel.setRadius(30);
    level1Panel.setLayout(null);

    jLayeredPane1.add(level1Panel);
    level1Panel.setBounds(28, 3, 11, 11);

    reservePanel.setBeginColor(grayControlColor);
    reservePanel.setEndColor(grayControlColor);
    reservePanel.setRadius(30);
    reservePanel.setLayout(null);

    jLayeredPane1.add(reservePanel);
    reservePanel.setBounds(9, 3, 11, 11);

    java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.ipadx = 108;
    gridBagConstraints.ipady = 108;
    add(jLayeredPane1, gridBagConstraints);
}// </editor-fold>                        

/**
 * Moves lamps and click targets between the two layouts, swaps the button icon and lamp borders,
 * and hides the gas lamp in RGB. currentSwitchtype is static and so shared by every instance: all
 * panels paint according to it, but only the panel called here is relaid out, and a call with the
 * type already in effect does nothing.
 */
@Override
public void setSwitchType(int type) {
    if (type != currentSwitchtype) {
        currentSwitchtype = type;
        switch (type) {
            case SWITCH_TYPE_NORMAL:
                switchCenterButton.setBounds(17, 26, 62, 62);
                switchCenterButton.setIcon(logoIcon);

                // Normal layout: removing the borders and re-enabling gradients undoes the RGB
                // settings. The bounds repeat those set in initComponents and the constructor.
                petrolPanel.setBounds(9, 90, 11, 11);
                petrolPanel.setBorder(null);
                petrolPanel.setEnabledGradient(true);

                reservePanel.setBounds(9, 3, 11, 11);
                reservePanel.setBorder(null);
                reservePanel.setEnabledGradient(true);

                level1Panel.setBounds(28, 3, 11, 11);
                level1Panel.setBorder(null);
                level1Panel.setEnabledGradient(true);

                level2Panel.setBounds(48, 3, 11, 11);
                level2Panel.setBorder(null);
                level2Panel.setEnabledGradient(true);

                level3Panel.setBounds(68, 3, 11, 11);
                level3Panel.setBorder(null);
                level3Panel.setEnabledGradient(true);

                level4Panel.setBounds(87, 3, 11, 11);
                level4Panel.setBorder(null);
                level4Panel.setEnabledGradient(true);

                offCenterButton.setBounds(9, 90, 11, 11);
                onCenterButton.setBounds(87, 90, 11, 11);
                gasPanel.setVisible(true);
                break;
            case SWITCH_TYPE_RGB:
                // RGB layout: each lamp gets a shape border that fills its outline in the
                // component's foreground, which is why the timer sets foregrounds as well as
                // gradient colors. Gas is hidden, so the gas state shows only through the center
                // button fill.
                switchCenterButton.setBounds(35, 35, 39, 39);
                switchCenterButton.setIcon(rgbLogoIcon);

                petrolPanel.setBounds(8, 46, 15, 18);
                petrolPanel.setEnabledGradient(false);
                petrolPanel.setBorder(RGB_PETROL_BORDER);

                reservePanel.setBounds(72, 81, 15, 12);
                reservePanel.setBorder(RGB_LEVEL0_BORDER);
                reservePanel.setEnabledGradient(false);

                level1Panel.setBounds(86, 65, 12, 16);
                level1Panel.setBorder(RGB_LEVEL1_BORDER);
                level1Panel.setEnabledGradient(false);

                level2Panel.setBounds(92, 46, 8, 18);
                level2Panel.setBorder(RGB_LEVEL2_BORDER);
                level2Panel.setEnabledGradient(false);

                level3Panel.setBounds(85, 26, 15, 18);
                level3Panel.setBorder(RGB_LEVEL3_BORDER);
                level3Panel.setEnabledGradient(false);

                level4Panel.setBounds(69, 9, 22, 21);
                level4Panel.setBorder(RGB_LEVEL4_BORDER);
                level4Panel.setEnabledGradient(false);

                // The click targets follow the lamps: off covers the petrol lamp and on covers the
                // reserve lamp. The four extra targets made visible below extend on along the arc.
                offCenterButton.setBounds(9, 46, 15, 18);
                onCenterButton.setBounds(72, 81, 15, 12);

                gasPanel.setVisible(false);
                break;

        }
        onCenterButton_rgb1.setVisible(type == SWITCH_TYPE_RGB);
        onCenterButton_rgb2.setVisible(type == SWITCH_TYPE_RGB);
        onCenterButton_rgb3.setVisible(type == SWITCH_TYPE_RGB);
        onCenterButton_rgb4.setVisible(type == SWITCH_TYPE_RGB);
        repaint();
    }
}

/**
 * Zmiana koloru kontrolki
 *
 * @param rgb wartość koloru
 */
public void setSwitchColor(int rgb) {
    // The Color(int) constructor ignores the alpha bits of rgb, so the stored color is always
    // opaque. Petrol is not refreshed here because it never uses this color.
    customRgbColor = new Color(rgb);

    //wymuszenie zmiany koloru ponownym przypisaniem poprzedniego stanu do kontorlki
    gasStateLast = !gasStateNow;
    // No level state the timer produces equals MAX_VALUE, so the level row picks up the new color
    // on the next tick.
    levelStateLast = Integer.MAX_VALUE;

    // Updated at once so the RGB button fill does not wait for the timer.
    switchCenterButton.setForeground(gasStateNow ? customRgbColor : grayControlColor);

    repaint();
}

/**
 * Klasa tworząca obrys przycisku Auto w dwu rozmiarach
 */
private static class PushButtonBorder implements Border {

    /**
     * Used only to size the insets; the shapes are fixed coordinates.
     */
    private final int radius = 10;
    private final Shape shape;
    private final Shape rgbShape;

    private PushButtonBorder(Shape normal, Shape rgbShape) {
        this.shape = normal;
        this.rgbShape = rgbShape;
    }

    /**
     * A rounded rhombus spanning about 0 to 62 for the 62-pixel normal button, paired with one
     * spanning about 0 to 39 for the 39-pixel RGB button.
     */
    public static PushButtonBorder getRhombusPushButtonBorder() {
        Shape normal = new GeneralPath();
        ((GeneralPath) normal).moveTo(60.175f, 27.175f);
        ((GeneralPath) normal).lineTo(34.675f, 1.575f);
        ((GeneralPath) normal).curveTo(32.575f, -0.52499986f, 29.175f, -0.52499986f, 27.074999f, 1.575f);
        ((GeneralPath) normal).lineTo(1.5749989f, 27.074999f);
        ((GeneralPath) normal).curveTo(-0.52500105f, 29.175f, -0.52500105f, 32.574997f, 1.5749989f, 34.675f);
        ((GeneralPath) normal).lineTo(27.074999f, 60.175f);
        ((GeneralPath) normal).curveTo(29.175f, 62.274998f, 32.574997f, 62.274998f, 34.675f, 60.175f);
        ((GeneralPath) normal).lineTo(60.175f, 34.675f);
        ((GeneralPath) normal).curveTo(62.274998f, 32.675f, 62.274998f, 29.275f, 60.175f, 27.175f);
        ((GeneralPath) normal).closePath();

        Shape rgbShape = new GeneralPath();
        ((GeneralPath) rgbShape).moveTo(19.4f, 38.88f);
        ((GeneralPath) rgbShape).curveTo(17.819239f, 38.862488f, 16.310905f, 38.214516f, 15.209999f, 37.08f);
        ((GeneralPath) rgbShape).lineTo(1.702f, 23.58f);
        ((GeneralPath) rgbShape).curveTo(-0.56759715f, 21.278791f, -0.56759715f, 17.581207f, 1.702f, 15.28f);
        ((GeneralPath) rgbShape).lineTo(15.21f, 1.725f);
        ((GeneralPath) rgbShape).curveTo(17.526192f, -0.5745017f, 21.26381f, -0.5745017f, 23.58f, 1.725f);
        ((GeneralPath) rgbShape).lineTo(37.11f, 15.28f);
        ((GeneralPath) rgbShape).curveTo(39.379597f, 17.581207f, 39.379597f, 21.278791f, 37.11f, 23.58f);
        ((GeneralPath) rgbShape).lineTo(23.61f, 37.08f);
        ((GeneralPath) rgbShape).curveTo(22.505535f, 38.221313f, 20.988188f, 38.87006f, 19.400002f, 38.88f);
        ((GeneralPath) rgbShape).closePath();

        return new PushButtonBorder(normal, rgbShape);
    }

    /**
     * Circle outlines for the same two sizes; the normal circle spans about 5.8 to 56 inside the
     * 62-pixel button.
     */
    public static PushButtonBorder getCirclePushButtonBorder() {
        Shape shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(30.9f, 5.78f);
        ((GeneralPath) shape).curveTo(17.0f, 5.78f, 5.78f, 17.0f, 5.78f, 30.9f);
        ((GeneralPath) shape).curveTo(5.78f, 44.7f, 17.0f, 56.0f, 30.9f, 56.0f);
        ((GeneralPath) shape).curveTo(44.7f, 56.0f, 56.0f, 44.7f, 56.0f, 30.9f);
        ((GeneralPath) shape).curveTo(56.0f, 17.0f, 44.7f, 5.78f, 30.9f, 5.78f);
        ((GeneralPath) shape).closePath();

        Shape rgbShape = new GeneralPath();
        ((GeneralPath) rgbShape).moveTo(19.4f, 0.0f);
        ((GeneralPath) rgbShape).curveTo(8.82f, 0.0f, 0.0f, 8.63f, 0.0f, 19.5f);
        ((GeneralPath) rgbShape).curveTo(0.0f, 30.0f, 8.82f, 38.9f, 19.4f, 38.9f);
        ((GeneralPath) rgbShape).curveTo(30.0f, 38.9f, 38.8f, 30.0f, 38.8f, 19.5f);
        ((GeneralPath) rgbShape).curveTo(38.8f, 8.63f, 30.0f, 0.0f, 19.4f, 0.0f);
        ((GeneralPath) rgbShape).closePath();

        return new PushButtonBorder(shape, rgbShape);
    }

    /**
     * The normal layout fills the large shape in white, and any other type fills the small shape
     * in the button's foreground. The icon is then painted at x,y. The shapes ignore x, y, width
     * and height, so they rely on the fixed button bounds from setSwitchType.
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {

        Graphics2D g2d = (Graphics2D) g;
        if (currentSwitchtype == SWITCH_TYPE_NORMAL) {
            g2d.setColor(Color.WHITE);
            g2d.fill(shape);
        } else {
            g2d.setColor(c.getForeground());
            g2d.fill(rgbShape);
        }

        //TODO wywalić z tej metody do cholery ale kiedy indziej
        JButton b = (JButton) c;
        if (b.getIcon() != null) {
            b.getIcon().paintIcon(c, g, x, y);
        }
    }

    /**
     * With radius 10 the insets are top 11, left 11, bottom 12 and right 10.
     */
    public Insets getBorderInsets(Component c) {
        return new Insets(this.radius + 1, this.radius + 1, this.radius + 2, this.radius);
    }

    public boolean isBorderOpaque() {
        return true;
    }
}

/**
 * Klasa tworząca obrys dla trybu RGB
 */
private static class RgbPetrolBorder implements Border {

    /**
     * The path is built once in the constructor. paintBorder takes its color from the component on
     * each call, so one static instance can serve any panel that holds the petrol lamp.
     */
    private final Shape shape = new GeneralPath();

    public RgbPetrolBorder() {
        super();
        ((GeneralPath) shape).moveTo(14.11f, 4.9f);
        ((GeneralPath) shape).lineTo(12.62f, 3.4f);
        ((GeneralPath) shape).lineTo(12.24f, 3.8000002f);
        ((GeneralPath) shape).lineTo(13.38f, 5.6000004f);
        ((GeneralPath) shape).curveTo(13.540516f, 5.759181f, 13.633617f, 5.974029f, 13.64f, 6.2000003f);
        ((GeneralPath) shape).lineTo(13.64f, 13.8f);
        ((GeneralPath) shape).curveTo(13.639746f, 14.291353f, 13.241354f, 14.68954f, 12.750001f, 14.68954f);
        ((GeneralPath) shape).curveTo(12.258647f, 14.68954f, 11.860255f, 14.291353f, 11.860001f, 13.8f);
        ((GeneralPath) shape).lineTo(11.860001f, 9.5f);
        ((GeneralPath) shape).curveTo(11.881741f, 8.978802f, 11.690474f, 8.471192f, 11.330195f, 8.093938f);
        ((GeneralPath) shape).curveTo(10.969918f, 7.716684f, 10.471646f, 7.5022635f, 9.95f, 7.5f);
        ((GeneralPath) shape).lineTo(9.84f, 7.5f);
        ((GeneralPath) shape).lineTo(9.84f, 0.0f);
        ((GeneralPath) shape).lineTo(1.19f, 0.0f);
        ((GeneralPath) shape).lineTo(1.19f, 15.7f);
        ((GeneralPath) shape).curveTo(0.5185583f, 15.837441f, 0.027474988f, 16.415188f, 0.0f, 17.1f);
        ((GeneralPath) shape).lineTo(0.0f, 17.7f);
        ((GeneralPath) shape).lineTo(11.0f, 17.7f);
        ((GeneralPath) shape).lineTo(11.0f, 17.1f);
        ((GeneralPath) shape).curveTo(10.972525f, 16.415188f, 10.4814415f, 15.837441f, 9.81f, 15.7f);
        ((GeneralPath) shape).lineTo(9.81f, 8.6f);
        ((GeneralPath) shape).lineTo(9.92f, 8.6f);
        ((GeneralPath) shape).curveTo(10.157785f, 8.599985f, 10.38569f, 8.695125f, 10.552887f, 8.864201f);
        ((GeneralPath) shape).curveTo(10.720085f, 9.033277f, 10.812672f, 9.26223f, 10.81f, 9.5f);
        ((GeneralPath) shape).lineTo(10.81f, 13.8f);
        ((GeneralPath) shape).curveTo(10.75814f, 14.517196f, 11.111373f, 15.203252f, 11.725273f, 15.577664f);
        ((GeneralPath) shape).curveTo(12.339174f, 15.952077f, 13.1108265f, 15.952077f, 13.724728f, 15.577664f);
        ((GeneralPath) shape).curveTo(14.338628f, 15.203252f, 14.691861f, 14.517196f, 14.64f, 13.8f);
        ((GeneralPath) shape).lineTo(14.64f, 6.2f);
        ((GeneralPath) shape).curveTo(14.627741f, 5.7107134f, 14.427139f, 5.2450304f, 14.08f, 4.9f);
        ((GeneralPath) shape).moveTo(7.8f, 5.0f);
        ((GeneralPath) shape).curveTo(7.8081675f, 5.154579f, 7.7531147f, 5.3058324f, 7.6474953f, 5.418996f);
        ((GeneralPath) shape).curveTo(7.5418763f, 5.5321593f, 7.3947744f, 5.5975f, 7.24f, 5.6f);
        ((GeneralPath) shape).lineTo(3.77f, 5.6f);
        ((GeneralPath) shape).curveTo(3.6142814f, 5.6003976f, 3.4654286f, 5.535939f, 3.3591785f, 5.4221f);
        ((GeneralPath) shape).curveTo(3.2529285f, 5.3082604f, 3.1988769f, 5.1553216f, 3.21f, 5.0f);
        ((GeneralPath) shape).lineTo(3.21f, 2.4f);
        ((GeneralPath) shape).curveTo(3.2407765f, 2.1143618f, 3.482713f, 1.8983468f, 3.77f, 1.9f);
        ((GeneralPath) shape).lineTo(7.27f, 1.9f);
        ((GeneralPath) shape).curveTo(7.5555634f, 1.9028503f, 7.7949433f, 2.1165822f, 7.83f, 2.4f);
        ((GeneralPath) shape).closePath();
    }

    /**
     * Fills the fixed shape from the component's origin in its foreground, ignoring the given
     * rectangle. The shape fits the 15 by 18 bounds that setSwitchType gives the petrol lamp.
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(c.getForeground());
        g2.fill(shape);
    }

    public Insets getBorderInsets(Component c) {
        return null;
    }

    public boolean isBorderOpaque() {
        return true;
    }
}

/**
 * Klasa tworząca obrys dla trybu RGB
 */
private static class RgbLevel0Border implements Border {

    /**
     * Path sized to the 15 by 12 bounds of the reserve lamp in the RGB layout; its color comes
     * from the component when painted.
     */
    private final Shape shape = new GeneralPath();

    public RgbLevel0Border() {
        super();

        ((GeneralPath) shape).moveTo(12.0f, 0.0f);
        ((GeneralPath) shape).curveTo(10.798595f, 1.4571766f, 9.495324f, 2.8272827f, 8.1f, 4.1f);
        ((GeneralPath) shape).curveTo(5.638793f, 6.3185053f, 2.9191842f, 8.232305f, 7.1054274E-15f, 9.8f);
        ((GeneralPath) shape).lineTo(0.7f, 11.5f);
        ((GeneralPath) shape).curveTo(3.9662938f, 10.188095f, 7.056692f, 8.474939f, 9.9f, 6.4f);
        ((GeneralPath) shape).curveTo(11.597849f, 5.1886706f, 13.202358f, 3.8515794f, 14.7f, 2.4f);
        ((GeneralPath) shape).closePath();
    }

    /**
     * Fills at the component's origin in its foreground color, ignoring x, y, width and height.
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(c.getForeground());
        g2.fill(shape);
    }

    public Insets getBorderInsets(Component c) {
        return null;
    }

    public boolean isBorderOpaque() {
        return true;
    }
}

/**
 * Klasa tworząca obrys dla trybu RGB
 */
private static class RgbLevel1Border implements Border {

    /**
     * Path sized to the 12 by 16 bounds of level1 in the RGB layout, drawn in the component's
     * foreground.
     */
    private final Shape shape = new GeneralPath();

    public RgbLevel1Border() {
        super();
        ((GeneralPath) shape).moveTo(6.3f, 0.0f);
        ((GeneralPath) shape).lineTo(6.3f, -1.0658141E-14f);
        ((GeneralPath) shape).curveTo(5.0689087f, 4.8873997f, 2.9319572f, 9.500502f, 2.842171E-14f, 13.6f);
        ((GeneralPath) shape).lineTo(2.9f, 16.1f);
        ((GeneralPath) shape).curveTo(6.7101293f, 11.799083f, 9.663108f, 6.8095675f, 11.6f, 1.4f);
        ((GeneralPath) shape).closePath();
    }

    /**
     * Same painting as the other RGB borders: a fixed shape at the origin in the foreground color.
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(c.getForeground());
        g2.fill(shape);
    }

    public Insets getBorderInsets(Component c) {
        return null;
    }

    public boolean isBorderOpaque() {
        return true;
    }
}

/**
 * Klasa tworząca obrys dla trybu RGB
 */
private static class RgbLevel2Border implements Border {

    /**
     * Path sized to the 8 by 18 bounds of level2 in the RGB layout.
     */
    private final Shape shape = new GeneralPath();

    public RgbLevel2Border() {
        super();
        ((GeneralPath) shape).moveTo(0.4f, 15.4f);
        ((GeneralPath) shape).curveTo(0.4f, 15.599999f, 0.3f, 15.799999f, 0.3f, 16.0f);
        ((GeneralPath) shape).lineTo(5.9f, 17.5f);
        ((GeneralPath) shape).curveTo(6.0f, 17.2f, 6.1f, 16.9f, 6.2f, 16.6f);
        ((GeneralPath) shape).curveTo(7.647326f, 11.192538f, 8.054541f, 5.5594044f, 7.4f, 8.881784E-15f);
        ((GeneralPath) shape).lineTo(0.0f, 1.4f);
        ((GeneralPath) shape).lineTo(7.1054274E-15f, 1.4f);
        ((GeneralPath) shape).curveTo(1.0087396f, 6.0004573f, 1.1444252f, 10.749452f, 0.4f, 15.4f);
        ((GeneralPath) shape).closePath();
    }

    /**
     * Fills the fixed shape at the origin in the component's current foreground, as set by the
     * timer.
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(c.getForeground());
        g2.fill(shape);
    }

    public Insets getBorderInsets(Component c) {
        return null;
    }

    public boolean isBorderOpaque() {
        return true;
    }
}

/**
 * Klasa tworząca obrys dla trybu RGB
 */
private static class RgbLevel3Border implements Border {

    /**
     * Path sized to the 15 by 18 bounds of level3 in the RGB layout.
     */
    private final Shape shape = new GeneralPath();

    public RgbLevel3Border() {
        super();
        ((GeneralPath) shape).moveTo(2.9f, 9.84f);
        ((GeneralPath) shape).curveTo(4.4377737f, 12.518094f, 5.6465235f, 15.372087f, 6.5f, 18.34f);
        ((GeneralPath) shape).lineTo(14.2f, 16.84f);
        ((GeneralPath) shape).curveTo(13.495434f, 13.029156f, 12.319748f, 9.320705f, 10.7f, 5.8f);
        ((GeneralPath) shape).curveTo(9.810351f, 3.7932353f, 8.7742195f, 1.8546662f, 7.6f, 2.4868996E-14f);
        ((GeneralPath) shape).lineTo(0.0f, 5.7f);
        ((GeneralPath) shape).curveTo(1.0633776f, 7.009666f, 2.032478f, 8.393141f, 2.9f, 9.84f);
        ((GeneralPath) shape).closePath();
    }

    /**
     * Fills the fixed shape at the origin in the component's current foreground.
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(c.getForeground());
        g2.fill(shape);
    }

    public Insets getBorderInsets(Component c) {
        return null;
    }

    public boolean isBorderOpaque() {
        return true;
    }
}

/**
 * Klasa tworząca obrys dla trybu RGB
 */
private static class RgbLevel4Border implements Border {

    /**
     * Path sized to the 22 by 21 bounds of level4 in the RGB layout.
     */
    private final Shape shape = new GeneralPath();

    public RgbLevel4Border() {
        super();
        ((GeneralPath) shape).moveTo(14.2f, 20.45f);
        ((GeneralPath) shape).lineTo(22.0f, 14.56f);
        ((GeneralPath) shape).curveTo(17.492683f, 8.420433f, 11.599492f, 3.4317787f, 4.8f, 0.0f);
        ((GeneralPath) shape).lineTo(0.0f, 10.81f);
        ((GeneralPath) shape).lineTo(5.3290705E-15f, 10.81f);
        ((GeneralPath) shape).curveTo(5.4152536f, 12.881734f, 10.276019f, 16.181578f, 14.2f, 20.45f);
        ((GeneralPath) shape).closePath();
    }

    /**
     * Fills the fixed shape at the origin in the component's current foreground.
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(c.getForeground());
        g2.fill(shape);
    }

    public Insets getBorderInsets(Component c) {
        return null;
    }

    public boolean isBorderOpaque() {
        return true;
    }
}

/**
 * One border per RGB lamp, created when the class loads and shared by every instance of the panel.
 * setSwitchType installs these in the RGB layout and removes them in the normal one.
 */
private static final RgbPetrolBorder RGB_PETROL_BORDER = new RgbPetrolBorder();
private static final RgbLevel0Border RGB_LEVEL0_BORDER = new RgbLevel0Border();
private static final RgbLevel1Border RGB_LEVEL1_BORDER = new RgbLevel1Border();
private static final RgbLevel2Border RGB_LEVEL2_BORDER = new RgbLevel2Border();
private static final RgbLevel3Border RGB_LEVEL3_BORDER = new RgbLevel3Border();
private static final RgbLevel4Border RGB_LEVEL4_BORDER = new RgbLevel4Border();
}
