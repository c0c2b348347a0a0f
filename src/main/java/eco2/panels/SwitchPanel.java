/*
 * Draws a switch indicator: three stacked buttons (ON, OFF, AUTO) in the middle, a column of five
 * level lamps on the left and a gas lamp above a petrol lamp on the right. setSwitchState decodes
 * a packed int into a mode and a target state for each lamp group. A Swing timer firing every 250
 * ms then advances blinking and running sequences and recolors only the lamps whose on/off state
 * changed since the last tick. setControls hands this object and the three buttons to a Controls
 * instance, so other code can attach button actions and push switch states.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.InterfaceSwitch;
import eco2.controls.Controls;

import eg.components.GradientPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.Timer;

public class SwitchPanel extends JPanel implements InterfaceControls, InterfaceSwitch
{
    /**
     * Level bar mode: 0 and 1 keep levelStateNow steady, 2 toggles it between 0 and levelStateSet
     * once per second, 3 toggles it every tick, 4 swaps between 1 and 5 every tick, 5 runs a
     * rising and falling sequence.
     */
    private int levelMode;
    /**
     * Target level decoded from the low three bits plus one, so 1 to 8; in mode 5 it is reused as
     * a 0 to 9 step counter.
     */
    private int levelStateSet;
    /**
     * Level shown now: 0 all off, 1 reserve lamp only, and 2 to 5 light one to four level panels
     * from the bottom up; any value above 5 looks the same as 5.
     */
    private int levelStateNow;
    /**
     * Level last painted; the timer repaints the bar only when this differs from levelStateNow.
     */
    private int levelStateLast;
    /**
     * Gas lamp mode: 0 and 1 hold gasStateNow steady, 2 toggles it once per second, 3 toggles it
     * every 250 ms tick.
     */
    private int gasMode;
    private boolean gasStateNow;
    /**
     * Gas state last painted, compared with gasStateNow on each tick to decide whether to recolor.
     */
    private boolean gasStateLast;
    /**
     * Same mode numbering as gasMode, applied to the petrol lamp.
     */
    private int petrolMode;
    private boolean petrolStateNow;
    private boolean petrolStateLast;
    /**
     * Tick counter cycling 1, 2, 3, 0; mode 2 toggles only when it comes back to 0, that is on
     * every fourth tick.
     */
    private int counter = 0;
    /**
     * Last packed value accepted by setSwitchState; it starts at 0, so a first call with 0 changes
     * nothing and every mode stays 0.
     */
    private int switchState;
    /**
     * Width shared by the center panel and its three buttons; see setCenterWidth.
     */
    private int centerWidth;
    /**
     * Begin and end gradient colors given to a lamp when it is lit or off. The timer reads them
     * only when a lamp changes state, so a new color shows on a lamp at its next transition.
     */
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

    // Variables declaration - do not modify
    private JButton autoCenterButton;
    /**
     * Holds the ON, OFF and AUTO buttons stacked in one column.
     */
    private JPanel centerPanel;
    private GradientPanel gasPanel;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel leftPanel;
    private GradientPanel level1Panel;
    private GradientPanel level2Panel;
    private GradientPanel level3Panel;
    private GradientPanel level4Panel;
    private JButton offCenterButton;
    private JButton onCenterButton;
    private GradientPanel petrolPanel;
    private GradientPanel reservePanel;
    private JPanel rightPanel;
    // End of variables declaration

    /**
     * Creates new form SwitchPanel
     */
    public SwitchPanel()
    {
        // The lamp panels must exist before the timer starts, because its first tick may already
        // recolor them.
        initComponents();
        // default values
        switchState = 0;
        centerWidth = 90;
        colorPetrolBegin = new Color(90, 255, 90);
        colorPetrolEnd   = new Color( 0, 165, 0);
        colorGasBegin    = new Color(255, 255, 90);
        colorGasEnd      = new Color(165, 165, 0);
        colorOffBegin    = new Color( 60, 60, 60);
        colorOffEnd      = new Color(  0, 0, 0);
        colorReserveBegin= new Color(255, 90, 90);
        colorReserveEnd  = new Color(165, 0, 0);
        colorLevelBegin  = new Color( 90, 255, 90);
        colorLevelEnd    = new Color(  0, 165, 0);
        //
        // Flash of switch blinker as defined by the switch state modes
        //
        Timer timer = new Timer(250, new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ae)
            {
                counter++;
                // Wrapping at 4 keeps the counter in 0 to 3, so both the once-per-second and the
                // every-other-tick checks below stay in phase.
                if (counter == 4) counter = 0;
                // Mode 2 toggles once every four ticks, giving one second on and one second off;
                // mode 3 toggles on every tick for 250 ms phases. The parentheses limit the
                // counter check to mode 2.
                if ((petrolMode == 2) && (counter == 0) || (petrolMode == 3))
                {
                    petrolStateNow = !petrolStateNow;
                }
                if ((gasMode == 2) && (counter == 0) || (gasMode == 3))
                {
                    gasStateNow = !gasStateNow;
                }
                if ((levelMode == 2) && (counter == 0) || (levelMode == 3))
                {
                    // Alternates between dark and the decoded target; outside mode 5 levelStateSet
                    // is at least 1, so the two values always differ.
                    if (levelStateNow == 0)
                    {
                        levelStateNow = levelStateSet;
                    }
                    else
                    {
                        levelStateNow = 0;
                    }
                }
                // Flashes between reserve only (1) and the full bar (5) on every tick.
                if (levelMode == 4)
                {
                    if (levelStateNow == 1)
                    {
                        levelStateNow = 5;
                    }
                    else
                    {
                        levelStateNow = 1;
                    }
                }
                if (levelMode == 5)
                {
                    // Steps every other tick, every 500 ms. Trace: levelStateSet 1 to 5 gives
                    // levelStateNow 1 to 5, 6 to 9 gives 4 down to 1, and 0 gives 0. The bar
                    // therefore climbs and falls over ten steps, five seconds per cycle.
                    if (counter % 2 == 0)
                    {
                        levelStateSet++;
                        levelStateSet %= 10;
                        if (levelStateSet <= 5) levelStateNow = levelStateSet;
                        else levelStateNow = 10 - levelStateSet;
                    }
                }
                // change state petrolPanel?
                if (petrolStateNow != petrolStateLast)
                {
                    petrolStateLast = petrolStateNow;
                    if (petrolStateNow)
                    {
                        petrolPanel.setBeginColor(colorPetrolBegin);
                        petrolPanel.setEndColor(colorPetrolEnd);
                    }
                    else
                    {
                        petrolPanel.setBeginColor(colorOffBegin);
                        petrolPanel.setEndColor(colorOffEnd);
                    }
                }
                // change state gasPanel?
                if (gasStateNow != gasStateLast)
                {
                    gasStateLast = gasStateNow;
                    if (gasStateNow)
                    {
                        gasPanel.setBeginColor(colorGasBegin);
                        gasPanel.setEndColor(colorGasEnd);
                    }
                    else
                    {
                        gasPanel.setBeginColor(colorOffBegin);
                        gasPanel.setEndColor(colorOffEnd);
                    }
                }
                // change state levelPanels?
                if (levelStateNow != levelStateLast)
                {
                    levelStateLast = levelStateNow;
                    if (levelStateNow == 1)
                    {
                        reservePanel.setBeginColor(colorReserveBegin);
                        reservePanel.setEndColor(colorReserveEnd);
                    }
                    else
                    {
                        reservePanel.setBeginColor(colorOffBegin);
                        reservePanel.setEndColor(colorOffEnd);
                    }
                    // Thresholds 2 to 5 map onto level1Panel up to level4Panel; for example,
                    // levelStateNow 3 lights level1 and level2 and leaves reserve, level3 and
                    // level4 off.
                    if (levelStateNow >= 2)
                    {
                        level1Panel.setBeginColor(colorLevelBegin);
                        level1Panel.setEndColor(colorLevelEnd);
                    }
                    else
                    {
                        level1Panel.setBeginColor(colorOffBegin);
                        level1Panel.setEndColor(colorOffEnd);
                    }
                    if (levelStateNow >= 3)
                    {
                        level2Panel.setBeginColor(colorLevelBegin);
                        level2Panel.setEndColor(colorLevelEnd);
                    }
                    else
                    {
                        level2Panel.setBeginColor(colorOffBegin);
                        level2Panel.setEndColor(colorOffEnd);
                    }
                    if (levelStateNow >= 4)
                    {
                        level3Panel.setBeginColor(colorLevelBegin);
                        level3Panel.setEndColor(colorLevelEnd);
                    }
                    else
                    {
                        level3Panel.setBeginColor(colorOffBegin);
                        level3Panel.setEndColor(colorOffEnd);
                    }
                    if (levelStateNow >= 5)
                    {
                        level4Panel.setBeginColor(colorLevelBegin);
                        level4Panel.setEndColor(colorLevelEnd);
                    }
                    else
                    {
                        level4Panel.setBeginColor(colorOffBegin);
                        level4Panel.setEndColor(colorOffEnd);
                    }
                }
            }
        });
        timer.setRepeats(true);
        timer.start();
    }

    @Override
    public void setControls(Controls ctrl)
    {
        // Registers this panel as the switch-state target and exposes the three buttons, so that
        // actions for them can be set outside this class; call this after construction.
        ctrl.iface.switchStateControls = this;
        ctrl.button.switchOn = onCenterButton;
        ctrl.button.switchOff = offCenterButton;
        ctrl.button.switchAuto = autoCenterButton;
    }

    /**
     * Packed layout: bits 0 to 2 hold the level and bits 3 to 7 hold the mode code. A value equal
     * to the current one is ignored, so repeating a state does not restart any blinking or running
     * sequence.
     */
    @Override
    public void setSwitchState(int pState)
    {
        //  7 6 5 4 3  2 1 0
        // +-+-+-+-+-+ +-+-+-+
        // |  S-MODE | |L-ST.|
        // +-+-+-+-+-+ +-+-+-+
        if (switchState != pState)
        {
            switchState = pState;
            // For example, pState 34 (binary 100010) has low bits 2, so levelStateSet is 3.
            levelStateSet = (switchState & 0x07) + 1;
            // Shifting out the level bits and masking five bits gives the mode code; 34 >> 3 is 4,
            // which selects the case with both lamps steady on and two level panels lit. The tick
            // counter is not reset here, so a slow blink may start part way through its second.
            switch ((switchState >> 3) & 0x1F)
            {
                // Petrol steady on, gas blinking fast, level bar steady at the decoded target.
                case 1:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 3;
                    gasStateNow = true;
                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;
                // Petrol off, gas steady on, level bar steady at the target.
                case 2:
                    petrolMode = 0;
                    petrolStateNow = false;
                    gasMode = 1;
                    gasStateNow = true;
                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    
                    break;
                case 4:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 1;    // gas lamp on
                    gasStateNow = true;
                    levelMode = 1;  // levelStateSet
                    levelStateNow = levelStateSet;
                    break;
                // Petrol steady on, gas off; the level bar starts at reserve only and then flashes
                // against the full bar.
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
                // Like code 4, but the gas lamp blinks slowly.
                case 5:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 2;
                    gasStateNow = true;
                    levelMode = 1;  // levelStateSet
                    levelStateNow = levelStateSet;
                    break;
                // Gas blinks slowly with the level bar dark.
                case 6:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 2;
                    gasStateNow = true;
                    levelMode = 0;  // all LEDs off
                    levelStateNow = 0;
                    break;
                case 3:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 0;
                    gasStateNow = false;
                    levelMode = 0;    // all LEDs off
                    levelStateNow = 0;
                    break;
                // The decoded level is overwritten with 0, so the running sequence always starts
                // from an empty bar; petrol blinks fast and gas slowly.
                case 15:
                    petrolMode = 3;
                    petrolStateNow = true;
                    gasMode = 2;
                    gasStateNow = true;
                    levelMode = 5;
                    levelStateSet = 0;    // LEDs running sequence
                    levelStateNow = 0;
                    break;
                // Both lamps toggle on every tick but start in opposite states, so petrol and gas
                // flash in turn.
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
                // Any other mode code, including 0 and unlisted codes such as 7 or 9, turns every
                // lamp off and holds it there.
                default:
                    petrolMode = 0;             // switch state lamps
                    petrolStateNow = false;
                    gasMode = 0;                // switch state lamps
                    gasStateNow = false;
                    levelMode = 0;              // level state LEDs
                    levelStateNow = 0;
            }
        }
    }

    @Override
    public int getSwitchState()
    {
        // Returns the raw packed value, level bits included, as last accepted by setSwitchState.
        return switchState;
    }

    // Color of switch lamps
    public void setColorPetrolBegin(Color pColor)   { colorPetrolBegin = pColor; }
    /**
     * The color setters only store the value; a lamp that stays steadily lit or off keeps its old
     * gradient until its next on/off change.
     */
    public void setColorPetrolEnd(Color pColor)     { colorPetrolEnd = pColor; }
    public Color getColorPetrolBegin()              { return colorPetrolBegin; }
    public Color getColorPetrolEnd()                { return colorPetrolEnd; }
    public void setColorGasBegin(Color pColor)      { colorGasBegin = pColor; }
    public void setColorGasEnd(Color pColor)        { colorGasEnd = pColor; }
    public Color getColorGasBegin()                 { return colorGasBegin; }
    public Color getColorGasEnd()                   { return colorGasEnd; }
    public void setColorOffBegin(Color pColor)      { colorOffBegin = pColor; }
    public void setColorOffEnd(Color pColor)        { colorOffEnd = pColor; }
    public Color getColorOffBegin()                 { return colorOffBegin; }
    public Color getColorOffEnd()                   { return colorOffEnd; }
    public void setColorReserveBegin(Color pColor)  { colorReserveBegin = pColor; }
    public void setColorReserveEnd(Color pColor)    { colorReserveEnd = pColor; }
    public Color getColorReserveBegin()             { return colorReserveBegin; }
    public Color getColorReserveEnd()               { return colorReserveEnd; }

    // Color of level bar
    public void setColorLevelBegin(Color pColor)    { colorLevelBegin = pColor; }
    /**
     * Level colors apply to all four level panels alike, and only when the bar's level changes.
     */
    public void setColorLevelEnd(Color pColor)      { colorLevelEnd = pColor; }
    public Color getColorLevelBegin()               { return colorLevelBegin; }
    public Color getColorLevelEnd()                 { return colorLevelEnd; }

    // Settings of center menu
    public void setCenterWidth(int pWidth)
    {
        // Only the width changes; the heights stay at the 90 and 29 pixels set in initComponents.
        // Both minimum and preferred sizes are set, so the layout does not shrink the column below
        // this width.
        centerWidth = pWidth;
        centerPanel.setMinimumSize(new Dimension(centerWidth, 90));
        centerPanel.setPreferredSize(new Dimension(centerWidth, 90));
        autoCenterButton.setMinimumSize(new Dimension(centerWidth, 29));
        autoCenterButton.setPreferredSize(new Dimension(centerWidth, 29));
        offCenterButton.setMinimumSize(new Dimension(centerWidth, 29));
        offCenterButton.setPreferredSize(new Dimension(centerWidth, 29));
        onCenterButton.setMinimumSize(new Dimension(centerWidth, 29));
        onCenterButton.setPreferredSize(new Dimension(centerWidth, 29));
    }
    /**
     * Reports the stored width, which starts at 90, the same width initComponents gives the
     * column.
     */
    public int getCenterWidth()   { return centerWidth; }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the fixed layout. The lamps start as near-black gradients and are recolored later
        // only by the timer.
        leftPanel = new javax.swing.JPanel();
        level4Panel = new eg.components.GradientPanel();
        level3Panel = new eg.components.GradientPanel();
        level2Panel = new eg.components.GradientPanel();
        level1Panel = new eg.components.GradientPanel();
        reservePanel = new eg.components.GradientPanel();
        centerPanel = new javax.swing.JPanel();
        onCenterButton = new javax.swing.JButton();
        offCenterButton = new javax.swing.JButton();
        autoCenterButton = new javax.swing.JButton();
        rightPanel = new javax.swing.JPanel();
        gasPanel = new eg.components.GradientPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        petrolPanel = new eg.components.GradientPanel();

        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        setPreferredSize(new java.awt.Dimension(180, 150));
        // Places the three columns side by side, left to right.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        leftPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        leftPanel.setOpaque(false);
        leftPanel.setPreferredSize(new java.awt.Dimension(200, 20));
        // Five equal rows. level4Panel is added first and reservePanel last, so the reserve lamp
        // sits at the bottom and the bar grows upward.
        leftPanel.setLayout(new java.awt.GridLayout(5, 1, 0, 5));

        level4Panel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Begin and end colors are equal, so each lamp starts as a flat, almost black fill.
        level4Panel.setBeginColor(new java.awt.Color(1, 1, 1));
        level4Panel.setEndColor(new java.awt.Color(1, 1, 1));
        level4Panel.setLayout(null);
        leftPanel.add(level4Panel);

        level3Panel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        level3Panel.setBeginColor(new java.awt.Color(1, 1, 1));
        level3Panel.setEndColor(new java.awt.Color(1, 1, 1));
        level3Panel.setLayout(null);
        leftPanel.add(level3Panel);

        level2Panel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        level2Panel.setBeginColor(new java.awt.Color(1, 1, 1));
        level2Panel.setEndColor(new java.awt.Color(1, 1, 1));
        level2Panel.setLayout(null);
        leftPanel.add(level2Panel);

        level1Panel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        level1Panel.setBeginColor(new java.awt.Color(1, 1, 1));
        level1Panel.setEndColor(new java.awt.Color(1, 1, 1));
        level1Panel.setLayout(null);
        leftPanel.add(level1Panel);

        reservePanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        reservePanel.setBeginColor(new java.awt.Color(1, 1, 1));
        reservePanel.setEndColor(new java.awt.Color(1, 1, 1));
        reservePanel.setLayout(null);
        leftPanel.add(reservePanel);

        add(leftPanel);

        centerPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        centerPanel.setMinimumSize(new java.awt.Dimension(90, 90));
        centerPanel.setOpaque(false);
        centerPanel.setPreferredSize(new java.awt.Dimension(90, 90));
        // GridBag rows 0 to 2 stack the buttons with horizontal fill and 2 pixels above and below
        // each.
        centerPanel.setLayout(new java.awt.GridBagLayout());

        onCenterButton.setText("ON");
        onCenterButton.setMinimumSize(new java.awt.Dimension(90, 29));
        // setName gives each button a lookup name that is separate from its label.
        onCenterButton.setName("onSwitchButton"); // NOI18N
        onCenterButton.setPreferredSize(new java.awt.Dimension(90, 29));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 0);
        centerPanel.add(onCenterButton, gridBagConstraints);

        offCenterButton.setText("OFF");
        offCenterButton.setMinimumSize(new java.awt.Dimension(90, 29));
        offCenterButton.setName("offSwitchButton"); // NOI18N
        offCenterButton.setPreferredSize(new java.awt.Dimension(90, 29));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 0);
        centerPanel.add(offCenterButton, gridBagConstraints);

        autoCenterButton.setText("AUTO");
        autoCenterButton.setMinimumSize(new java.awt.Dimension(90, 29));
        autoCenterButton.setName("autoSwitchButton"); // NOI18N
        autoCenterButton.setPreferredSize(new java.awt.Dimension(90, 29));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 0);
        centerPanel.add(autoCenterButton, gridBagConstraints);

        add(centerPanel);

        rightPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        rightPanel.setOpaque(false);
        rightPanel.setPreferredSize(new java.awt.Dimension(200, 20));
        // Also five rows, like the left column: gas on top, three transparent spacers, petrol at
        // the bottom, so both lamps line up with the top and bottom of the level column.
        rightPanel.setLayout(new java.awt.GridLayout(5, 1, 0, 5));

        gasPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        gasPanel.setBeginColor(new java.awt.Color(1, 1, 1));
        gasPanel.setEndColor(new java.awt.Color(1, 1, 1));
        gasPanel.setLayout(null);
        rightPanel.add(gasPanel);

        jPanel6.setOpaque(false);
        jPanel6.setLayout(null);
        rightPanel.add(jPanel6);

        jPanel7.setOpaque(false);
        jPanel7.setLayout(null);
        rightPanel.add(jPanel7);

        jPanel8.setOpaque(false);
        jPanel8.setLayout(null);
        rightPanel.add(jPanel8);

        petrolPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        petrolPanel.setBeginColor(new java.awt.Color(1, 1, 1));
        petrolPanel.setEndColor(new java.awt.Color(1, 1, 1));
        petrolPanel.setLayout(null);
        rightPanel.add(petrolPanel);

        add(rightPanel);
    }// </editor-fold>//GEN-END:initComponents
}
