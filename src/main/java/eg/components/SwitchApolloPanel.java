/*
 * Shows a fuel switch as a Swing panel: a top row with GAS, PETROL and AUTO buttons between two
 * round gradient lamps, and a bottom row of five lamps, one reserve lamp and four level lamps.
 * setSwitchState unpacks one int into a mode and a target state for the petrol lamp, the gas lamp
 * and the level bar. A repeating Swing Timer then advances blink phases and repaints a lamp only
 * when its state differs from what it last painted. The mode and state fields are shared between
 * those two paths. The constructor has to build the components before it aliases the buttons and
 * starts the timer, because the timer touches the lamp panels.
 */
package eg.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class SwitchApolloPanel extends JPanel implements SwitchSasInterface {
    /**
     * Level bar mode: the timer toggles the bar in modes 2 and 3, swaps between reserve and full
     * in mode 4, and leaves levelStateNow as setSwitchState put it in modes 0 and 1.
     */
    private int levelMode;
    /**
     * Decoded target level, 1 to 8, from the low three bits plus one; 1 lights the reserve lamp
     * alone, 2 to 5 light one to four level lamps, and 6 to 8 look the same as 5.
     */
    private int levelStateSet;
    /**
     * Level currently shown; 0 darkens all five bottom lamps.
     */
    private int levelStateNow;
    /**
     * Level last painted; the timer compares it with levelStateNow to skip repainting when nothing
     * changed.
     */
    private int levelStateLast;

    /**
     * Gas lamp mode: 0 and 1 hold the lamp steady, 2 toggles it every fourth tick, so a full
     * on-off cycle takes 2 s, and 3 toggles it every tick, a 500 ms cycle.
     */
    private int gasMode;
    private boolean gasStateNow;
    /**
     * Gas state last painted; starts false to match the unlit lamp.
     */
    private boolean gasStateLast;

    /**
     * Petrol lamp mode, using the same codes as gasMode.
     */
    private int petrolMode;
    private boolean petrolStateNow;
    private boolean petrolStateLast;
    /**
     * Tick counter cycling 0 to 3; it is shared by all three indicators, so every mode-2 lamp
     * toggles on the same tick and blinks in step.
     */
    private int counter = 0;

    /**
     * Last packed value accepted by setSwitchState; starting at 0 means a first call with 0
     * changes nothing, which matches the all-dark default case.
     */
    private int switchState;

    /**
     * Each lamp is painted with a begin/end gradient pair, and the off pair is used for any dark
     * lamp. A change made through the setters shows only when that lamp next changes state,
     * because the timer repaints only on change.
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


    public SwitchApolloPanel() {
        super();
        initComponents();

        // The public fields point at the same buttons that initComponents created, so this must
        // follow that call or the getters would return null.
        onSwitchButton = onCenterButton;
        offSwitchButton = offCenterButton;
        autoSwitchButton = autoCenterButton;

        switchState = 0;

        colorPetrolBegin = new Color(90, 255, 90);
        colorPetrolEnd = new Color(0, 165, 0);
        colorGasBegin = new Color(255, 255, 90);
        colorGasEnd = new Color(165, 165, 0);
        colorOffBegin = new Color(60, 60, 60);
        colorOffEnd = new Color(0, 0, 0);
        colorReserveBegin = new Color(255, 90, 90);
        colorReserveEnd = new Color(165, 0, 0);
        colorLevelBegin = new Color(90, 255, 90);
        colorLevelEnd = new Color(0, 165, 0);

        // Mode 2 blinks once per second, mode 3 toggles on every tick
        Timer timer = new Timer(250, new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Wraps at 4, so counter is 0 on every fourth 250 ms tick, once per second.
                counter++;
                if (counter == 4) counter = 0;

                // && binds tighter than ||, so this reads (mode 2 on a counter-0 tick) or mode 3
                // on any tick.
                if ((petrolMode == 2) && (counter == 0) || petrolMode == 3) {
                    petrolStateNow = !petrolStateNow;
                }

                if ((gasMode == 2) && (counter == 0) || gasMode == 3) {
                    gasStateNow = !gasStateNow;
                }

                // Toggles between dark (0) and the decoded level; any nonzero level, including one
                // left over from mode 4, goes to 0.
                if ((levelMode == 2) && (counter == 0) || levelMode == 3) {
                    if (levelStateNow == 0)
                        levelStateNow = levelStateSet;
                    else
                        levelStateNow = 0;
                }

                // Mode 4 swaps each tick between 1 (reserve only) and 5 (all four level lamps,
                // reserve dark), so the two ends of the bar alternate every 250 ms.
                if (levelMode == 4) {
                    if (levelStateNow == 1)
                        levelStateNow = 5;
                    else
                        levelStateNow = 1;
                }

                // Repainting only on a change keeps steady lamps from being recolored four times a
                // second.
                if (petrolStateNow != petrolStateLast) {
                    petrolStateLast = petrolStateNow;
                    if (petrolStateNow) {
                        petrolPanel.setBeginColor(colorPetrolBegin);
                        petrolPanel.setEndColor(colorPetrolEnd);
                    } else {
                        petrolPanel.setBeginColor(colorOffBegin);
                        petrolPanel.setEndColor(colorOffEnd);
                    }
                }
                if (gasStateNow != gasStateLast) {
                    gasStateLast = gasStateNow;
                    if (gasStateNow) {
                        gasPanel.setBeginColor(colorGasBegin);
                        gasPanel.setEndColor(colorGasEnd);
                    } else {
                        gasPanel.setBeginColor(colorOffBegin);
                        gasPanel.setEndColor(colorOffEnd);
                    }
                }
                // The reserve lamp is lit only at exactly 1, and the level lamps light
                // cumulatively from level1 upward. For example, 3 gives reserve dark, level1 and
                // level2 lit, and level3 and level4 dark.
                if (levelStateNow != levelStateLast) {
                    levelStateLast = levelStateNow;
                    if (levelStateNow == 1) {
                        reservePanel.setBeginColor(colorReserveBegin);
                        reservePanel.setEndColor(colorReserveEnd);
                    } else {
                        reservePanel.setBeginColor(colorOffBegin);
                        reservePanel.setEndColor(colorOffEnd);
                    }
                    if (levelStateNow >= 2) {
                        level1Panel.setBeginColor(colorLevelBegin);
                        level1Panel.setEndColor(colorLevelEnd);
                    } else {
                        level1Panel.setBeginColor(colorOffBegin);
                        level1Panel.setEndColor(colorOffEnd);
                    }
                    if (levelStateNow >= 3) {
                        level2Panel.setBeginColor(colorLevelBegin);
                        level2Panel.setEndColor(colorLevelEnd);
                    } else {
                        level2Panel.setBeginColor(colorOffBegin);
                        level2Panel.setEndColor(colorOffEnd);
                    }
                    if (levelStateNow >= 4) {
                        level3Panel.setBeginColor(colorLevelBegin);
                        level3Panel.setEndColor(colorLevelEnd);
                    } else {
                        level3Panel.setBeginColor(colorOffBegin);
                        level3Panel.setEndColor(colorOffEnd);
                    }
                    if (levelStateNow >= 5) {
                        level4Panel.setBeginColor(colorLevelBegin);
                        level4Panel.setEndColor(colorLevelEnd);
                    } else {
                        level4Panel.setBeginColor(colorOffBegin);
                        level4Panel.setEndColor(colorOffEnd);
                    }
                }
            }
        });
        // The timer fires on the Swing event thread, so every lamp color change happens there. It
        // starts at construction, before the panel is shown, and it reads the fields that
        // setSwitchState writes.
        timer.setRepeats(true);
        timer.start();
    }

    @Override
    public void setSwitchState(final int pState) {
        if (switchState != pState) {
            switchState = pState;
            // Bits 0-2 hold the level, bits 3-7 the indicator mode
            levelStateSet = (switchState & 0x7) + 1;
            // The mask keeps the mode code in 0 to 31 even for negative or wider inputs. Bits
            // above bit 7 are ignored, and codes not listed below fall to the all-dark default.
            switch ((switchState >> 3) & 0x1F) {
                // Petrol steady, gas fast blink, decoded level shown steady.
                case 1:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 3;
                    gasStateNow = true;
                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;
                // Gas steady, petrol dark, decoded level shown steady.
                case 2:
                    petrolMode = 0;
                    petrolStateNow = false;
                    gasMode = 1;
                    gasStateNow = true;
                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;
                // Petrol steady, with the gas lamp and the whole level bar dark.
                case 3:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 0;
                    gasStateNow = false;
                    levelMode = 0;
                    levelStateNow = 0;
                    break;
                // Petrol and gas both steady, decoded level shown.
                case 4:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 1;
                    gasStateNow = true;
                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;
                // Petrol steady, gas slow blink, decoded level shown.
                case 5:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 2;
                    gasStateNow = true;
                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;
                // Petrol steady, gas slow blink, level bar dark.
                case 6:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 2;
                    gasStateNow = true;
                    levelMode = 0;
                    levelStateNow = 0;
                    break;
                // Petrol steady, gas dark, and the level bar starts at reserve-only so the timer's
                // mode 4 swap begins from 1.
                case 8:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 0;
                    gasStateNow = false;
                    levelMode = 4;
                    levelStateNow = 1;
                    break;
                // Petrol steady, gas dark, decoded level shown.
                case 12:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 0;
                    gasStateNow = false;
                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;
                // Petrol fast blink and gas slow blink. The level is forced to 2, one level lamp,
                // whatever the low bits held; the next accepted value recomputes levelStateSet.
                case 15:
                    petrolMode = 3;
                    petrolStateNow = true;
                    gasMode = 2;
                    gasStateNow = true;
                    levelMode = 1;
                    levelStateSet = 2;
                    levelStateNow = levelStateSet;
                    break;
                // Gas fast blink alone; petrol and the level bar are dark.
                case 16:
                    petrolMode = 0;
                    petrolStateNow = false;
                    gasMode = 3;
                    gasStateNow = true;
                    levelMode = 0;
                    levelStateNow = 0;
                    break;
                // Both lamps blink fast but start in opposite states, petrol off and gas on, so
                // each tick lights one and darkens the other.
                case 17:
                    petrolMode = 3;
                    petrolStateNow = false;
                    gasMode = 3;
                    gasStateNow = true;
                    levelMode = 0;
                    levelStateNow = 0;
                    break;
                // Every other code darkens all lamps and stops all blinking.
                default:
                    petrolMode = 0;
                    petrolStateNow = false;
                    gasMode = 0;
                    gasStateNow = false;
                    levelMode = 0;
                    levelStateNow = 0;
            }
        }
    }

    @Override
    public int getSwitchState() {
        return switchState;
    }

    /**
     * Returns the button labelled GAS, through the public field set in the constructor.
     */
    @Override
    public JButton getOnButton() {
        return onSwitchButton;
    }

    /**
     * Returns the button labelled PETROL.
     */
    @Override
    public JButton getOffButton() {
        return offSwitchButton;
    }

    /**
     * Returns the button labelled AUTO.
     */
    @Override
    public JButton getAutoButton() {
        return autoSwitchButton;
    }

    /**
     * Like every color setter here, this stores the color without repainting; it appears at the
     * lamp's next state change.
     */
    public void setColorPetrolBegin(Color pColor) {
        colorPetrolBegin = pColor;
    }

    public void setColorPetrolEnd(Color pColor) {
        colorPetrolEnd = pColor;
    }

    public Color getColorPetrolBegin() {
        return colorPetrolBegin;
    }

    public Color getColorPetrolEnd() {
        return colorPetrolEnd;
    }

    public void setColorGasBegin(Color pColor) {
        colorGasBegin = pColor;
    }

    public void setColorGasEnd(Color pColor) {
        colorGasEnd = pColor;
    }

    public Color getColorGasBegin() {
        return colorGasBegin;
    }

    public Color getColorGasEnd() {
        return colorGasEnd;
    }

    public void setColorOffBegin(Color pColor) {
        colorOffBegin = pColor;
    }

    public void setColorOffEnd(Color pColor) {
        colorOffEnd = pColor;
    }

    public Color getColorOffBegin() {
        return colorOffBegin;
    }

    public Color getColorOffEnd() {
        return colorOffEnd;
    }

    public void setColorReserveBegin(Color pColor) {
        colorReserveBegin = pColor;
    }

    public void setColorReserveEnd(Color pColor) {
        colorReserveEnd = pColor;
    }

    public Color getColorReserveBegin() {
        return colorReserveBegin;
    }

    public Color getColorReserveEnd() {
        return colorReserveEnd;
    }

    public void setColorLevelBegin(Color pColor) {
        colorLevelBegin = pColor;
    }

    public void setColorLevelEnd(Color pColor) {
        colorLevelEnd = pColor;
    }

    public Color getColorLevelBegin() {
        return colorLevelBegin;
    }

    public Color getColorLevelEnd() {
        return colorLevelEnd;
    }

    /**
     * Public and reassignable, so the getters return whatever these currently hold, not
     * necessarily the buttons placed in the layout.
     */
    public JButton onSwitchButton;
    public JButton offSwitchButton;
    public JButton autoSwitchButton;
    private JButton autoCenterButton;
    private JPanel downPanel;
    private GradientPanel gasPanel;
    private JPanel gasUpPanel;
    private GradientPanel level1Panel;
    private JPanel level1UpPanel;
    private GradientPanel level2Panel;
    private JPanel level2UpPanel;
    private GradientPanel level3Panel;
    private JPanel level3UpPanel;
    private GradientPanel level4Panel;
    private JPanel level4UpPanel;
    private JButton offCenterButton;
    private JButton onCenterButton;
    private GradientPanel petrolPanel;
    private JPanel petrolUpPanel;
    private GradientPanel reservePanel;
    private JPanel reserveUpPanel;
    private JPanel upPanel;

    /**
     * Builds a two-row grid. The top row is a GridBag with the gas lamp in column 0, the three
     * 61x29 buttons in columns 1 to 3 and the petrol lamp in column 4; only the two lamp cells
     * have weight, so they take any spare width. The bottom row holds five equal lamp cells.
     */
    private void initComponents() {
        upPanel = new JPanel();
        gasUpPanel = new JPanel();
        gasPanel = new GradientPanel();
        onCenterButton = new JButton();
        offCenterButton = new JButton();
        autoCenterButton = new JButton();
        petrolUpPanel = new JPanel();
        petrolPanel = new GradientPanel();
        downPanel = new JPanel();
        reserveUpPanel = new JPanel();
        reservePanel = new GradientPanel();
        level1UpPanel = new JPanel();
        level1Panel = new GradientPanel();
        level2UpPanel = new JPanel();
        level2Panel = new GradientPanel();
        level3UpPanel = new JPanel();
        level3Panel = new GradientPanel();
        level4UpPanel = new JPanel();
        level4Panel = new GradientPanel();

        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        setMinimumSize(new Dimension(250, 90));
        setOpaque(false);
        setPreferredSize(new Dimension(250, 90));
        setLayout(new GridLayout(2, 1, 4, 4));

        upPanel.setOpaque(false);
        upPanel.setLayout(new GridBagLayout());

        // The 12-pixel top and bottom padding makes the lamp shorter than the row it sits in.
        gasUpPanel.setBorder(BorderFactory.createEmptyBorder(12, 1, 12, 1));
        gasUpPanel.setOpaque(false);
        gasUpPanel.setLayout(new BorderLayout());

        gasPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // A near-black starting color that stays until the timer first sees this lamp change
        // state, because the painted state also starts as off.
        gasPanel.setBeginColor(new Color(1, 1, 1));
        gasPanel.setEndColor(new Color(1, 1, 1));
        gasPanel.setPreferredSize(new Dimension(15, 15));
        gasPanel.setRadius(18);
        gasPanel.setLayout(null);
        gasUpPanel.add(gasPanel, BorderLayout.CENTER);

        // fill BOTH with weight 1 lets the lamp stretch, while the buttons keep their preferred
        // size.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 1);
        upPanel.add(gasUpPanel, gridBagConstraints);

        onCenterButton.setText("GAS");
        onCenterButton.setHorizontalTextPosition(SwingConstants.CENTER);
        onCenterButton.setMinimumSize(new Dimension(61, 29));
        // The component name matches the public field name, not the private field that holds the
        // button.
        onCenterButton.setName("onSwitchButton");
        onCenterButton.setPreferredSize(new Dimension(61, 29));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        upPanel.add(onCenterButton, gridBagConstraints);

        offCenterButton.setText("PETROL");
        offCenterButton.setHorizontalTextPosition(SwingConstants.CENTER);
        offCenterButton.setMinimumSize(new Dimension(61, 29));
        offCenterButton.setName("offSwitchButton");
        offCenterButton.setPreferredSize(new Dimension(61, 29));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        upPanel.add(offCenterButton, gridBagConstraints);

        autoCenterButton.setText("AUTO");
        autoCenterButton.setHorizontalTextPosition(SwingConstants.CENTER);
        autoCenterButton.setMinimumSize(new Dimension(61, 29));
        autoCenterButton.setName("autoSwitchButton");
        autoCenterButton.setPreferredSize(new Dimension(61, 29));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        upPanel.add(autoCenterButton, gridBagConstraints);

        petrolUpPanel.setBorder(BorderFactory.createEmptyBorder(12, 1, 12, 1));
        petrolUpPanel.setOpaque(false);
        petrolUpPanel.setLayout(new BorderLayout());

        petrolPanel.setBeginColor(new Color(1, 1, 1));
        petrolPanel.setEndColor(new Color(1, 1, 1));
        petrolPanel.setPreferredSize(new Dimension(15, 15));
        petrolPanel.setRadius(18);
        petrolPanel.setLayout(null);
        petrolUpPanel.add(petrolPanel, BorderLayout.CENTER);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        upPanel.add(petrolUpPanel, gridBagConstraints);

        add(upPanel);

        downPanel.setOpaque(false);
        // GridLayout gives all five cells equal width, left to right in the order added: reserve,
        // then level1 to level4.
        downPanel.setLayout(new GridLayout(1, 5, 4, 4));

        // No side padding here, unlike the top-row lamps, so the bottom lamps fill their cells
        // horizontally.
        reserveUpPanel.setBorder(BorderFactory.createEmptyBorder(12, 0, 12, 0));
        reserveUpPanel.setOpaque(false);
        reserveUpPanel.setLayout(new BorderLayout());

        reservePanel.setBeginColor(new Color(1, 1, 1));
        reservePanel.setEndColor(new Color(1, 1, 1));
        reservePanel.setRadius(18);
        reservePanel.setLayout(null);
        reserveUpPanel.add(reservePanel, BorderLayout.CENTER);

        downPanel.add(reserveUpPanel);

        level1UpPanel.setBorder(BorderFactory.createEmptyBorder(12, 0, 12, 0));
        level1UpPanel.setOpaque(false);
        level1UpPanel.setLayout(new BorderLayout());

        level1Panel.setBeginColor(new Color(1, 1, 1));
        level1Panel.setEndColor(new Color(1, 1, 1));
        level1Panel.setRadius(18);
        level1Panel.setLayout(null);
        level1UpPanel.add(level1Panel, BorderLayout.CENTER);

        downPanel.add(level1UpPanel);

        level2UpPanel.setBorder(BorderFactory.createEmptyBorder(12, 0, 12, 0));
        level2UpPanel.setOpaque(false);
        level2UpPanel.setLayout(new BorderLayout());

        level2Panel.setBeginColor(new Color(1, 1, 1));
        level2Panel.setEndColor(new Color(1, 1, 1));
        level2Panel.setRadius(18);
        level2Panel.setLayout(null);
        level2UpPanel.add(level2Panel, BorderLayout.CENTER);

        downPanel.add(level2UpPanel);

        level3UpPanel.setBorder(BorderFactory.createEmptyBorder(12, 0, 12, 0));
        level3UpPanel.setOpaque(false);
        level3UpPanel.setLayout(new BorderLayout());

        level3Panel.setBeginColor(new Color(1, 1, 1));
        level3Panel.setEndColor(new Color(1, 1, 1));
        level3Panel.setRadius(18);
        level3Panel.setLayout(null);
        level3UpPanel.add(level3Panel, BorderLayout.CENTER);

        downPanel.add(level3UpPanel);

        level4UpPanel.setBorder(BorderFactory.createEmptyBorder(12, 0, 12, 0));
        level4UpPanel.setOpaque(false);
        level4UpPanel.setLayout(new BorderLayout());

        level4Panel.setBeginColor(new Color(1, 1, 1));
        level4Panel.setEndColor(new Color(1, 1, 1));
        level4Panel.setRadius(18);
        level4Panel.setLayout(null);
        level4UpPanel.add(level4Panel, BorderLayout.CENTER);

        downPanel.add(level4UpPanel);

        // The bottom row goes into the second cell of the outer 2x1 grid, below upPanel.
        add(downPanel);
    }
}
