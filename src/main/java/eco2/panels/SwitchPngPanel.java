/*
 * Shows a fuel switch as a 120 by 120 picture with seven round gradient lamps (petrol, gas,
 * reserve and four level lamps) and three transparent buttons on top of it. setSwitchState turns
 * an int code into a mode and a starting state for the petrol lamp, the gas lamp and the level
 * column. A repeating 250 ms Swing timer started in the constructor advances a four-tick counter
 * and toggles or steps each lamp according to its mode. It sets a lamp's colours only when that
 * lamp's state differs from the last state it applied. setControls hands this panel and its
 * buttons to a Controls object in slot 0 or 1, so setControlsNr must be called first.
 */
package eco2.panels;

import eco2.controls.Controls;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class SwitchPngPanel extends javax.swing.JPanel implements eco2.InterfaceControls, eco2.InterfaceSwitch
{
    /**
     * Level animation mode read by the timer: 0 and 1 leave the level untouched, 2 toggles it once
     * per second, 3 toggles it every tick, 4 alternates between the reserve lamp and all level
     * lamps, and 5 sweeps it up and down.
     */
    private int levelMode;
    /**
     * Level chosen by setSwitchState, 1 to 8. In mode 5 it is reused as a 0 to 9 step counter for
     * the sweep.
     */
    private int levelStateSet;
    /**
     * Level currently shown: 0 is all dark, 1 is the reserve lamp alone, and 2 to 5 light that
     * many minus one level lamps from the bottom. Values 6 to 8 look the same as 5. levelStateLast
     * holds the value last applied, so the timer can tell when the level changed.
     */
    private int levelStateNow;
    private int levelStateLast;

    /**
     * Petrol and gas modes share one scheme: 0 off, 1 steady, 2 toggles once every fourth tick
     * (once per second), 3 toggles every tick (every 250 ms). The Now and Last flags work like the
     * level pair.
     */
    private int gasMode;
    private boolean gasStateNow;
    private boolean gasStateLast;

    private int petrolMode;
    private boolean petrolStateNow;
    private boolean petrolStateLast;

    /**
     * Tick counter that cycles 1, 2, 3, 0. It is shared by every lamp, so all slow blinkers toggle
     * on the same tick.
     */
    private int counter = 0;
    /**
     * Last accepted code. It starts at 0, which decodes to all lamps off, so a first call with 0
     * changes nothing.
     */
    private int switchState;

    private Color colorPetrolBegin;
    private Color colorPetrolEnd;
    private Color colorGasBegin;
    private Color colorGasEnd;
    private Color colorOffBegin;
    private Color colorOffEnd;
    private Color colorReserveBegin;
    private Color colorReserveEnd;
    private Color colorLevelBegin;
    private Color colorLevelEnd;

    public SwitchPngPanel ()
    {
        initComponents ();

        // All state flags start false or 0, which matches the grey and black colours set in
        // initComponents. The timer therefore does nothing visible until setSwitchState lights
        // something.
        switchState = 0;
        colorPetrolBegin = new Color (0x5a, 0xff, 0x5a);
        colorPetrolEnd = new Color (0x00, 0xa5, 0x00);
        colorGasBegin = new Color (0xff, 0xff, 0x5a);
        colorGasEnd = new Color (0xa5, 0xa5, 0x00);
        colorOffBegin = new Color (0x50, 0x50, 0x50);
        colorOffEnd = new Color (0x00, 0x00, 0x00);
        colorReserveBegin = new Color (0xff, 0x5a, 0x5a);
        colorReserveEnd = new Color (0xa5, 0x00, 0x00);
        colorLevelBegin = new Color (0x5a, 0xff, 0x5a);
        colorLevelEnd = new Color (0x00, 0xa5, 0x00);

        // Set up a timer that calls this object's action handler.
        Timer timer = new Timer (250, new ActionListener ()
        {
        // Runs on the Swing event thread once per timer tick. It first advances the lamp states
        // from their modes, then pushes colours for any lamp whose state changed since the
        // previous tick.
        @Override
            public void actionPerformed (ActionEvent ae)
            {
                // Counter reaches 0 on every fourth tick, so mode 2 lamps toggle once per second
                // and stay on or off for one second each.
                counter++;

                if (counter == 4)
                    counter = 0;

                // && binds tighter than ||, so this reads "(slow mode and counter is 0) or fast
                // mode". The same pattern is used for gas and level below.
                if (petrolMode == 2 && counter == 0 || petrolMode == 3)
                    petrolStateNow = ! petrolStateNow;

                if (gasMode == 2 && counter == 0 || gasMode == 3)
                    gasStateNow = ! gasStateNow;

                // A blinking level swaps between dark and the chosen level, so it keeps the same
                // number of lit lamps each time it comes back on.
                if (levelMode == 2 && counter == 0 || levelMode == 3)
                {
                    if (levelStateNow == 0)
                        levelStateNow = levelStateSet;
                    else
                        levelStateNow = 0;
                }

                // Alternates every tick between 1 (reserve lamp only) and 5 (all four level
                // lamps). The reserve lamp and the level column are never lit together.
                if (levelMode == 4)
                    if (levelStateNow == 1)
                        levelStateNow = 5;
                    else
                        levelStateNow = 1;

                // Runs on counter 0 and 2, so every 500 ms. The step counter wraps modulo 10 and
                // is folded into a triangle. Steps 1 to 9 and then 0 show 1, 2, 3, 4, 5, 4, 3, 2,
                // 1, 0, so one full sweep up and down takes five seconds.
                if (levelMode == 5 && counter % 2 == 0)
                {
                    levelStateSet ++;
                    levelStateSet %= 10;
                    if (levelStateSet <= 5)
                        levelStateNow = levelStateSet;
                    else
                        levelStateNow = 10 - levelStateSet;
                }

                // Colours are set only on a transition, not on every tick. A colour setter called
                // while a lamp is steady therefore shows only after that lamp next changes.
                if (petrolStateNow != petrolStateLast)
                {
                    petrolStateLast = petrolStateNow;
                    if (petrolStateNow)
                    {
                        petrolPanel.setBeginColor (colorPetrolBegin);
                        petrolPanel.setEndColor (colorPetrolEnd);
                    }
                    else
                    {
                        petrolPanel.setBeginColor (colorOffBegin);
                        petrolPanel.setEndColor (colorOffEnd);
                    }
                }

                if (gasStateNow != gasStateLast)
                {
                    gasStateLast = gasStateNow;
                    if (gasStateNow)
                    {
                        gasPanel.setBeginColor (colorGasBegin);
                        gasPanel.setEndColor (colorGasEnd);
                    }
                    else
                    {
                        gasPanel.setBeginColor (colorOffBegin);
                        gasPanel.setEndColor (colorOffEnd);
                    }
                }

                // Every level transition rewrites all five lamps in the column, so any jump (for
                // example 5 straight to 1) leaves no stale lamps lit.
                if (levelStateNow != levelStateLast)
                {
                    levelStateLast = levelStateNow;

                    // Reserve lights only at exactly 1. From 2 upward it goes dark while the level
                    // lamps take over.
                    if (levelStateNow == 1)
                    {
                        reservePanel.setBeginColor (colorReserveBegin);
                        reservePanel.setEndColor (colorReserveEnd);
                    }
                    else
                    {
                        reservePanel.setBeginColor (colorOffBegin);
                        reservePanel.setEndColor (colorOffEnd);
                    }

                    // Each higher lamp needs one more step: level1 at 2 or more, level2 at 3,
                    // level3 at 4, level4 at 5. For example, 3 lights level1 and level2 only.
                    if (levelStateNow >= 2)
                    {
                        level1Panel.setBeginColor (colorLevelBegin);
                        level1Panel.setEndColor (colorLevelEnd);
                    }
                    else
                    {
                        level1Panel.setBeginColor (colorOffBegin);
                        level1Panel.setEndColor (colorOffEnd);
                    }

                    if (levelStateNow >= 3)
                    {
                        level2Panel.setBeginColor (colorLevelBegin);
                        level2Panel.setEndColor (colorLevelEnd);
                    }
                    else
                    {
                        level2Panel.setBeginColor (colorOffBegin);
                        level2Panel.setEndColor (colorOffEnd);
                    }

                    if (levelStateNow >= 4)
                    {
                        level3Panel.setBeginColor (colorLevelBegin);
                        level3Panel.setEndColor (colorLevelEnd);
                    }
                    else
                    {
                        level3Panel.setBeginColor (colorOffBegin);
                        level3Panel.setEndColor (colorOffEnd);
                    }

                    if (levelStateNow >= 5)
                    {
                        level4Panel.setBeginColor (colorLevelBegin);
                        level4Panel.setEndColor (colorLevelEnd);
                    }
                    else
                    {
                        level4Panel.setBeginColor (colorOffBegin);
                        level4Panel.setEndColor (colorOffEnd);
                    }
                }
            }
        });

        // Start the timer.
        timer.setRepeats (true);
        // The timer repeats every 250 ms and starts before any code is set. Until then it only
        // cycles the counter.
        timer. start ();
    }

    /**
     * Slot number for setControls: 0 fills the first switch fields of Controls and 1 fills the
     * second. It defaults to 0.
     */
    private int nr = 0;

    /**
     * Has an effect only if called before setControls, because the slot is read only there.
     */
    public void setControlsNr (int pNr)
    {
        nr = pNr;
    }

    public int getControlsNr ()
    {
        return nr;
    }

    /**
     * Registers this panel as the switch state receiver and exposes its three buttons to the
     * Controls object. Any nr other than 0 or 1 leaves ctrl unchanged.
     */
    @Override
    public void setControls (Controls ctrl)
    {
        if (nr == 0)
        {
            ctrl. iface. switchStateControls = this;
            ctrl. button. switchOn = onCenterButton;
            ctrl. button. switchOff = offCenterButton;
            ctrl. button. switchButton = switchCenterButton;
        }

        if (nr == 1)
        {
            ctrl. iface. switch2StateControls = this;
            ctrl. button. switch2On = onCenterButton;
            ctrl. button. switch2Off = offCenterButton;
            ctrl. button. switch2Button = switchCenterButton;
        }
    }

    /* Set the state of switch and petrol, gas, reserve, level lamps
     * The state is coded in bits of parameter pState.
     * Bits 3..7 select the mode, the last 3 bits (xxx) give the level xxx + 1 (level 1 is the reserve lamp).
     * Numbers coded as follows:
     * 00001xxx - petrol on, gas blinks fast, levels set by xxx
     * 00010xxx - petrol off, gas on, levels set by xxx
     * 00011xxx - petrol on, gas off, levels off
     * 00100xxx - petrol and gas on, levels set by xxx
     * 00101xxx - petrol on, gas blinks, levels set by xxx
     * 00110xxx - petrol on, gas blinks, levels off
     * 01000xxx - petrol on, gas off, reserve and level lamps alternate
     * 01100xxx - petrol on, gas off, levels set by xxx
     * 01111xxx - petrol blinks fast, gas blinks, levels go around
     * 10000xxx - petrol off, gas blinks fast
     * 10001xxx - petrol and gas blink fast alternately
     * other    - all lamps off
     *
     * @param pState setting the state of the switch and lamps
     */

    @Override
    public void setSwitchState (final int pState)
    {
        // Repeating the current code is ignored, so a caller polling with the same value does not
        // reset blinking phases or the sweep.
        if (switchState != pState)
        {
            switchState = pState;

            // Example: pState 0x0B (00001011) has low bits 011, which gives levelStateSet 4 and
            // lights level1 to level3. Its mode bits decode to 1 below.
            levelStateSet = (switchState & 7) + 1;

            // The mask keeps bits 3 to 7 only, so anything above bit 7 is ignored. Example: 0x7A
            // (01111010) gives 15, the sweep mode.
            switch ((switchState >> 3) & 31)
            {
            // Gas starts lit and, in mode 3, flips every tick. Petrol and level stay steady.
            case 1:     // 00001 - petrol on, gas blinks fast
                    petrolMode = 1;
                    petrolStateNow = true;

                    gasMode = 3;
                    gasStateNow = true;

                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;

                // Petrol is dark and stays dark. Gas and the level column are steady.
                case 2:     // 00010 - gas on
                    petrolMode = 0;
                    petrolStateNow = false;

                    gasMode = 1;
                    gasStateNow = true;

                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;

                // Levels are forced dark here whatever the low three bits say.
                case 3:     // 00011 - petrol on
                    petrolMode = 1;
                    petrolStateNow = true;

                    gasMode = 0;
                    gasStateNow = false;

                    levelMode = 0;
                    levelStateNow = 0;
                    break;

                case 4:     // 00100 - petrol, gas, level lamps on
                    petrolMode = 1;
                    petrolStateNow = true;

                    gasMode = 1;
                    gasStateNow = true;

                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;

                // Gas mode 2 starts lit and first toggles on the next tick where the counter wraps
                // to 0, which can come anywhere from 250 ms to one second later.
                case 5:     // 00101 - petrol, level lamps on, gas blinks
                    petrolMode = 1;
                    petrolStateNow = true;

                    gasMode = 2;
                    gasStateNow = true;

                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;

                // Same as the previous case except the level column is forced dark.
                case  6:    // 00110 - petrol on, gas blinks, level lamps off
                    petrolMode = 1;
                    petrolStateNow = true;

                    gasMode = 2;
                    gasStateNow = true;

                    levelMode = 0;
                    levelStateNow = 0;
                    break;

                // The level starts at 1 so the reserve lamp lights first. The timer then
                // alternates it with 5 on every tick.
                case 8:     // 01000 - petrol on, reserve and level lamps alternate
                    petrolMode = 1;
                    petrolStateNow = true;

                    gasMode = 0;
                    gasStateNow = false;

                    levelMode = 4;
                    levelStateNow = 1;
                    break;

                case 12:    // 01100 - petrol, level lamps on
                    petrolMode = 1;
                    petrolStateNow = true;

                    gasMode = 0;
                    gasStateNow = false;

                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;

                // The step counter is reset to 0 so the sweep always starts dark and climbs,
                // whatever the low bits held.
                case 15:    // 01111 - petrol, gas blink, level lamps go around
                    petrolMode = 3;
                    petrolStateNow = true;

                    gasMode = 2;
                    gasStateNow = true;

                    levelMode = 5;
                    levelStateSet = 0;
                    levelStateNow = 0;
                    break;

                // Only gas is animated, flipping every tick. Petrol and the level column are dark.
                case 16:    // 10000 - gas blinks fast
                    petrolMode = 0;
                    petrolStateNow = false;

                    gasMode = 3;
                    gasStateNow = true;

                    levelMode = 0;
                    levelStateNow = 0;
                    break;

                // Petrol starts off and gas starts on. Both flip on every tick, so they stay
                // opposite: one lamp is always lit and they swap four times a second.
                case 17:    // 10001 - petrol and gas blink fast alternately
                    petrolMode = 3;
                    petrolStateNow = false;

                    gasMode = 3;
                    gasStateNow = true;

                    levelMode = 0;
                    levelStateNow = 0;
                    break;

                // Covers every unlisted mode value: 0, 7, 9, 10, 11, 13, 14 and 18 to 31.
                default:    // all lamps off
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

    /**
     * Returns the last accepted code, or 0 before any call.
     */
    @Override
    public int getSwitchState ()
    {
        return switchState;
    }

    /**
     * Colour setters only store the colour. Each is used the next time its lamp switches on (or
     * off, for the off colours), not immediately.
     */
    public void setColorPetrolBegin (Color pColor)
    {
        colorPetrolBegin = pColor;
    }

    public void setColorPetrolEnd (Color pColor)
    {
        colorPetrolEnd = pColor;
    }

    public Color getColorPetrolBegin ()
    {
        return colorPetrolBegin;
    }

    public Color getColorPetrolEnd ()
    {
        return colorPetrolEnd;
    }

    public void setColorGasBegin (Color pColor)
    {
        colorGasBegin = pColor;
    }

    public void setColorGasEnd (Color pColor)
    {
        colorGasEnd = pColor;
    }

    public Color getColorGasBegin ()
    {
        return colorGasBegin;
    }

    public Color getColorGasEnd ()
    {
        return colorGasEnd;
    }

    /**
     * The off colours are shared by all seven lamps whenever any of them goes dark.
     */
    public void setColorOffBegin (Color pColor)
    {
        colorOffBegin = pColor;
    }

    public void setColorOffEnd (Color pColor)
    {
        colorOffEnd = pColor;
    }

    public Color getColorOffBegin ()
    {
        return colorOffBegin;
    }

    public Color getColorOffEnd ()
    {
        return colorOffEnd;
    }

    /**
     * The reserve colours are used only while the level value is exactly 1.
     */
    public void setColorReserveBegin (Color pColor)
    {
        colorReserveBegin = pColor;
    }

    public void setColorReserveEnd (Color pColor)
    {
        colorReserveEnd = pColor;
    }

    public Color getColorReserveBegin ()
    {
        return colorReserveBegin;
    }

    public Color getColorReserveEnd ()
    {
        return colorReserveEnd;
    }

    /**
     * One level colour pair is shared by all four level lamps.
     */
    public void setColorLevelBegin (Color pColor)
    {
        colorLevelBegin = pColor;
    }

    public void setColorLevelEnd (Color pColor)
    {
        colorLevelEnd = pColor;
    }

    public Color getColorLevelBegin ()
    {
        return colorLevelBegin;
    }

    public Color getColorLevelEnd ()
    {
        return colorLevelEnd;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents ()
    {
        // Builds a layered pane with no layout manager, so every child is placed by the absolute
        // bounds given below on the 120 by 120 picture.
        java.awt.GridBagConstraints gridBagConstraints;

        jLayeredPane1 = new javax.swing.JLayeredPane ();
        jLabel1 = new javax.swing.JLabel ();
        petrolPanel = new eg.components.GradientPanel ();
        gasPanel = new eg.components.GradientPanel ();
        level4Panel = new eg.components.GradientPanel ();
        level3Panel = new eg.components.GradientPanel ();
        level2Panel = new eg.components.GradientPanel ();
        level1Panel = new eg.components.GradientPanel ();
        reservePanel = new eg.components.GradientPanel ();
        onCenterButton = new javax.swing.JButton ();
        offCenterButton = new javax.swing.JButton ();
        switchCenterButton = new javax.swing.JButton ();

        setLayout (new java.awt.GridBagLayout ());

        jLabel1.setHorizontalAlignment (javax.swing.SwingConstants.CENTER);
        jLabel1.setIcon (new javax.swing.ImageIcon (getClass ().getResource ("/images/wklejka_switcha_120x120.png"))); // NOI18N
        jLabel1.setBounds (0, 0, 120, 120);
        // The picture is added first in the same layer, so the lamps and buttons added later are
        // drawn above it.
        jLayeredPane1.add (jLabel1, javax.swing.JLayeredPane.DEFAULT_LAYER);

        petrolPanel.setBorder (null);
        petrolPanel.setBeginColor (new java.awt.Color (80, 80, 80));
        petrolPanel.setEndColor (new java.awt.Color (0, 0, 0));
        petrolPanel.setRadius (30);
        petrolPanel.setLayout (null);
        // Petrol lamp sits in the bottom-right corner and gas in the top-right. The level column
        // runs down the left edge from level4 at the top to reserve at the bottom.
        petrolPanel.setBounds (96, 96, 24, 24);
        jLayeredPane1.add (petrolPanel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        gasPanel.setBorder (null);
        gasPanel.setBeginColor (new java.awt.Color (80, 80, 80));
        gasPanel.setEndColor (new java.awt.Color (0, 0, 0));
        gasPanel.setRadius (30);
        gasPanel.setLayout (null);
        gasPanel.setBounds (96, 0, 24, 24);
        jLayeredPane1.add (gasPanel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        level4Panel.setBorder (null);
        level4Panel.setBeginColor (new java.awt.Color (80, 80, 80));
        level4Panel.setEndColor (new java.awt.Color (0, 0, 0));
        level4Panel.setRadius (30);
        level4Panel.setLayout (null);
        level4Panel.setBounds (0, 0, 24, 24);
        jLayeredPane1.add (level4Panel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        level3Panel.setBorder (null);
        level3Panel.setBeginColor (new java.awt.Color (80, 80, 80));
        level3Panel.setEndColor (new java.awt.Color (0, 0, 0));
        level3Panel.setRadius (30);
        level3Panel.setLayout (null);
        level3Panel.setBounds (0, 24, 24, 24);
        jLayeredPane1.add (level3Panel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        level2Panel.setBorder (null);
        level2Panel.setBeginColor (new java.awt.Color (80, 80, 80));
        level2Panel.setEndColor (new java.awt.Color (0, 0, 0));
        level2Panel.setRadius (30);
        level2Panel.setLayout (null);
        level2Panel.setBounds (0, 48, 24, 24);
        jLayeredPane1.add (level2Panel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        level1Panel.setBorder (null);
        level1Panel.setBeginColor (new java.awt.Color (80, 80, 80));
        level1Panel.setEndColor (new java.awt.Color (0, 0, 0));
        level1Panel.setRadius (30);
        level1Panel.setLayout (null);
        level1Panel.setBounds (0, 72, 24, 24);
        jLayeredPane1.add (level1Panel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        reservePanel.setBorder (null);
        reservePanel.setBeginColor (new java.awt.Color (80, 80, 80));
        reservePanel.setEndColor (new java.awt.Color (0, 0, 0));
        reservePanel.setRadius (30);
        reservePanel.setLayout (null);
        reservePanel.setBounds (0, 96, 24, 24);
        jLayeredPane1.add (reservePanel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        onCenterButton.setText ("ON");
        // The buttons paint no border or background, so only their text shows over the picture.
        // They are also not focusable.
        onCenterButton.setBorderPainted (false);
        onCenterButton.setContentAreaFilled (false);
        onCenterButton.setFocusable (false);
        onCenterButton.setMinimumSize (new java.awt.Dimension (90, 29));
        onCenterButton.setName ("onSwitchButton"); // NOI18N
        onCenterButton.setPreferredSize (new java.awt.Dimension (90, 29));
        // The ON button covers the gas lamp's corner and the OFF button covers the petrol lamp's
        // corner. The AUTO button sits roughly in the centre. The explicit bounds, not the minimum
        // and preferred sizes, decide their size here.
        onCenterButton.setBounds (85, 0, 35, 30);
        jLayeredPane1.add (onCenterButton, javax.swing.JLayeredPane.DEFAULT_LAYER);

        offCenterButton.setText ("OFF");
        offCenterButton.setBorderPainted (false);
        offCenterButton.setContentAreaFilled (false);
        offCenterButton.setFocusable (false);
        offCenterButton.setMinimumSize (new java.awt.Dimension (90, 29));
        offCenterButton.setName ("offSwitchButton"); // NOI18N
        offCenterButton.setPreferredSize (new java.awt.Dimension (90, 29));
        offCenterButton.setBounds (85, 90, 35, 30);
        jLayeredPane1.add (offCenterButton, javax.swing.JLayeredPane.DEFAULT_LAYER);

        switchCenterButton.setText ("AUTO");
        switchCenterButton.setBorderPainted (false);
        switchCenterButton.setContentAreaFilled (false);
        switchCenterButton.setFocusable (false);
        switchCenterButton.setMinimumSize (new java.awt.Dimension (90, 29));
        switchCenterButton.setName ("pressSwitchButton"); // NOI18N
        switchCenterButton.setPreferredSize (new java.awt.Dimension (90, 29));
        switchCenterButton.setBounds (30, 35, 50, 50);
        jLayeredPane1.add (switchCenterButton, javax.swing.JLayeredPane.DEFAULT_LAYER);

        gridBagConstraints = new java.awt.GridBagConstraints ();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The layered pane has no layout to report a size from its children, so this internal
        // padding is what gives it a 120 by 120 area in the grid bag layout.
        gridBagConstraints.ipadx = 120;
        gridBagConstraints.ipady = 120;
        add (jLayeredPane1, gridBagConstraints);
    }
    /**
     * Seven lamp panels and three buttons created in initComponents. The lamps are recoloured by
     * the timer and the buttons are handed out by setControls.
     */
    private eg.components.GradientPanel gasPanel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLayeredPane jLayeredPane1;
    private eg.components.GradientPanel level1Panel;
    private eg.components.GradientPanel level2Panel;
    private eg.components.GradientPanel level3Panel;
    private eg.components.GradientPanel level4Panel;
    private javax.swing.JButton offCenterButton;
    private javax.swing.JButton onCenterButton;
    private eg.components.GradientPanel petrolPanel;
    private eg.components.GradientPanel reservePanel;
    private javax.swing.JButton switchCenterButton;
}
