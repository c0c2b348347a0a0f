/*
 * Drives a switch indicator made of a petrol lamp, a gas lamp, a reserve lamp and four level
 * lamps, each a gradient panel whose color pair means lit or dark. setSwitchState decodes a packed
 * state value into a mode and a starting state for each of the three groups. A 250 ms Swing timer
 * started in the constructor then advances those states, making lamps blink or the level bar
 * alternate or sweep. The timer recolors a group only when its Now field differs from its Last
 * field, so those pairs must move together. setControls places this panel and its three buttons
 * into a shared Controls object, in slot 0 or 1 as chosen by setControlsNr.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.InterfaceSwitch;
import eco2.controls.Controls;

import eg.components.GradientPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class Switch2PngPanel extends JPanel implements InterfaceControls, InterfaceSwitch {

    /**
     * Level bar behaviour read by the timer: 0 and 1 leave levelStateNow as set, 2 toggles it with
     * 0 once per second, 3 toggles every tick, 4 alternates 1 and 5, and 5 sweeps up and down.
     */
    private int levelMode;
    /**
     * Level chosen by setSwitchState, from 1 to 8; in level mode 5 the timer reuses it as a sweep
     * phase from 0 to 9.
     */
    private int levelStateSet;
    /**
     * Level shown now: 0 is all dark, 1 is the reserve lamp alone, and 2 to 5 light that many
     * minus one level lamps; values above 5 look the same as 5.
     */
    private int levelStateNow;
    /**
     * Level last painted; comparing it with levelStateNow lets the timer skip recoloring when
     * nothing changed.
     */
    private int levelStateLast;
    /**
     * 0 and 1 hold gasStateNow as set, 2 toggles it once every fourth tick, and 3 toggles it every
     * tick; petrolMode uses the same coding.
     */
    private int gasMode;
    private boolean gasStateNow;
    private boolean gasStateLast;
    private int petrolMode;
    private boolean petrolStateNow;
    private boolean petrolStateLast;
    /**
     * Runs 1, 2, 3, 0 and reaches 0 once per four ticks, which is once a second at 250 ms.
     */
    private int counter = 0;
    /**
     * Starts at 0, so a first setSwitchState(0) changes nothing and every mode stays 0.
     */
    private int switchState;
    /**
     * Lit colors per lamp group, plus the Off pair for dark lamps; a new color shows on a lamp
     * only at its next on/off change, since the timer sets colors only then.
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

    public Switch2PngPanel() {

        // Creates the lamp panels that the timer below recolors.
        initComponents();

        switchState = 0;

        colorPetrolBegin = new Color(90, 255, 90);
        colorPetrolEnd = new Color(0, 165, 0);
        colorGasBegin = new Color(255, 255, 90);
        colorGasEnd = new Color(165, 165, 0);
        colorOffBegin = new Color(80, 80, 80);
        colorOffEnd = new Color(0, 0, 0);
        colorReserveBegin = new Color(255, 90, 90);
        colorReserveEnd = new Color(165, 0, 0);
        colorLevelBegin = new Color(90, 255, 90);
        colorLevelEnd = new Color(0, 165, 0);

        // Swing timers fire on the event dispatch thread; each tick first advances the blinking
        // states, then recolors only the groups whose state changed.
        Timer timer = new Timer(250, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {

                counter++;
                if (counter == 4) {
                    counter = 0;
                }

                // Mode 2 toggles when counter is 0, giving one second on and one second off; mode
                // 3 toggles every tick, 250 ms each way.
                if (((petrolMode == 2) && (counter == 0)) || (petrolMode == 3)) {
                    petrolStateNow = !petrolStateNow;
                }

                if (((gasMode == 2) && (counter == 0)) || (gasMode == 3)) {
                    gasStateNow = !gasStateNow;
                }

                // Blinks the bar between dark (0) and levelStateSet.
                if (((levelMode == 2) && (counter == 0)) || (levelMode == 3)) {
                    if (levelStateNow == 0) {
                        levelStateNow = levelStateSet;
                    } 
                    else {
                        levelStateNow = 0;
                    }
                }

                // Swaps every tick between the reserve lamp alone (1) and all four level lamps
                // (5).
                if (levelMode == 4) {
                    if (levelStateNow == 1) {
                        levelStateNow = 5;
                    } 
                    else {
                        levelStateNow = 1;
                    }
                }

                // Steps on counter 2 and 0, so every 500 ms. Phases 0 to 9 map to levels
                // 0,1,2,3,4,5,4,3,2,1, so the bar climbs and falls back over five seconds.
                // Example: phase 7 gives 10 - 7 = 3.
                if ((levelMode == 5) && ((counter % 2) == 0)) {
                    levelStateSet++;
                    levelStateSet %= 10;
                    if (levelStateSet <= 5) {
                        levelStateNow = levelStateSet;
                    } 
                    else {
                        levelStateNow = 10 - levelStateSet;
                    }
                }

                // Recolors only on change, so the gradients are not set again on every tick.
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

                // Reserve lights only at exactly 1, while level lamps light cumulatively from 2
                // up. So at 1 the reserve lamp shows alone, and at 2 it goes dark as level1
                // lights.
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
        // Repeats so the blink and sweep states keep advancing.
        timer.setRepeats(true);
        timer.start();

    }

    /**
     * Accepts any path with ".png" anywhere in it, in any letter case, and throws otherwise.
     * Class.getResource resolves the path against this class's package, or against the classpath
     * root when it starts with a slash.
     */
    public void setImageIcon(String pSwitchImage) throws Exception {

        Boolean contains = pSwitchImage.toLowerCase().contains(".png");
        if (contains == false) {
            throw new Exception("Przekazany parametr do funkcji nie zawiera informacji o ścieżce do grafiki .png");
        }

        ImageIcon ikonka = new ImageIcon(getClass().getResource(pSwitchImage));
        logoSwitchLabel.setIcon(ikonka);
    }

    private int nr = 0;

    /**
     * Ustawia numer kontrolki (0 - pierwsza kontrolka w gui, 1 - druga
     * kontrolka w gui, ...).
     *
     * @param pNr
     */
    public void setControlsNr(int pNr) {
        // setControls reads this number to pick its slot, so set it first.
        nr = pNr;
    }

    /**
     * Odczytuje numer kontrolki (0 - pierwsza kontrolka w gui, 1 - druga
     * kontrolka w gui, ...).
     *
     * @return - numer kontrolki
     */
    public int getControlsNr() {
        return nr;
    }

    @Override
    public void setControls(Controls ctrl) {

        // Slot 0 fills the switch fields and slot 1 the switch2 fields; any other number registers
        // nothing.
        if (nr == 0) {
            ctrl.iface.switchStateControls = this;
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
        // An unchanged state is ignored, so repeated calls do not reset the blink phases or the
        // mode-5 sweep.
        if (switchState != pState) {
            switchState = pState;
            // bity 0-2: poziom, bity 3-7: tryb pracy
            levelStateSet = (switchState & 0x07) + 1;
            // Each case fixes a mode and a starting state for all three groups; unlisted codes, 0
            // included, darken every lamp and stop all blinking.
            switch ((switchState >> 3) & 0x1F) {
                case 0x01:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 3;
                    gasStateNow = true;   //drugi parametr nie ma tu znaczenia - bo mode=3
                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;
                case 0x02:
                    petrolMode = 0;
                    petrolStateNow = false;
                    gasMode = 1;
                    gasStateNow = true;
                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;
                case 0x11:
                    petrolMode = 3;
                    petrolStateNow = false;   //drugi parametr nie ma tu znaczenia - bo mode=3
                    gasMode = 3;
                    gasStateNow = true;
                    levelMode = 0;
                    levelStateNow = 0;
                    break;
                case 0x10:
                    petrolMode = 0;
                    petrolStateNow = false;
                    gasMode = 3;
                    gasStateNow = true;   //drugi parametr nie ma tu znaczenia - bo mode=3
                    levelMode = 0;
                    levelStateNow = 0;
                    break;
                case 0x03:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 0;
                    gasStateNow = false;
                    levelMode = 0;
                    levelStateNow = 0;
                    break;
                case 0x04:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 1;
                    gasStateNow = true;
                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;
                case 0x0C:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 0;
                    gasStateNow = false;
                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;
                case 0x06:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 2;
                    gasStateNow = true;
                    levelMode = 0;
                    levelStateNow = 0;
                    break;
                case 0x05:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 2;
                    gasStateNow = true;
                    levelMode = 1;
                    levelStateNow = levelStateSet;
                    break;
                case 0x08:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 0;
                    gasStateNow = false;
                    // The alternation starts from the reserve lamp alone.
                    levelMode = 4;
                    levelStateNow = 1;
                    break;
                case 0x0F:
                    petrolMode = 3;
                    petrolStateNow = true;   //drugi parametr nie ma tu znaczenia - bo mode=3
                    gasMode = 2;
                    gasStateNow = true;
                    levelMode = 5;
                    // Restarts the sweep phase at the bottom, so the level taken from bits 0-2 is
                    // not used in this mode.
                    levelStateSet = 0;
                    levelStateNow = 0;
                    break;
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
     * @param pColor the colorPetrolBegin to set
     */
    public void setColorPetrolBegin(Color pColor) {
        // Takes effect on the petrol lamp at its next on/off change.
        colorPetrolBegin = pColor;
    }

    /**
     * @param pColor the colorPetrolEnd to set
     */
    public void setColorPetrolEnd(Color pColor) {
        colorPetrolEnd = pColor;
    }

    /**
     * @return the colorPetrolBegin
     */
    public Color getColorPetrolBegin() {
        return colorPetrolBegin;
    }

    /**
     * @return the colorPetrolEnd
     */
    public Color getColorPetrolEnd() {
        return colorPetrolEnd;
    }

    /**
     * @param pColor the colorGasBegin to set
     */
    public void setColorGasBegin(Color pColor) {
        colorGasBegin = pColor;
    }

    /**
     * @param pColor the colorGasEnd to set
     */
    public void setColorGasEnd(Color pColor) {
        colorGasEnd = pColor;
    }

    /**
     * @return the colorGasBegin
     */
    public Color getColorGasBegin() {
        return colorGasBegin;
    }

    /**
     * @return the colorGasEnd
     */
    public Color getColorGasEnd() {
        return colorGasEnd;
    }

    /**
     * @param pColor the colorOffBegin to set
     */
    public void setColorOffBegin(Color pColor) {
        // The Off pair is shared by every dark lamp and is applied as each lamp next goes dark.
        colorOffBegin = pColor;
    }

    /**
     * @param pColor the colorOffEnd to set
     */
    public void setColorOffEnd(Color pColor) {
        colorOffEnd = pColor;
    }

    /**
     * @return the colorOffBegin
     */
    public Color getColorOffBegin() {
        return colorOffBegin;
    }

    /**
     * @return the colorOffEnd
     */
    public Color getColorOffEnd() {
        return colorOffEnd;
    }

    /**
     * @param pColor the colorReserveBegin to set
     */
    public void setColorReserveBegin(Color pColor) {
        colorReserveBegin = pColor;
    }

    /**
     * @param pColor the colorReserveEnd to set
     */
    public void setColorReserveEnd(Color pColor) {
        colorReserveEnd = pColor;
    }

    /**
     * @return the colorReserveBegin
     */
    public Color getColorReserveBegin() {
        return colorReserveBegin;
    }

    /**
     * @return the colorReserveEnd
     */
    public Color getColorReserveEnd() {
        return colorReserveEnd;
    }

    /**
     * @param pColor the colorLevelBegin to set
     */
    public void setColorLevelBegin(Color pColor) {
        colorLevelBegin = pColor;
    }

    /**
     * @param pColor the colorLevelEnd to set
     */
    public void setColorLevelEnd(Color pColor) {
        colorLevelEnd = pColor;
    }

    /**
     * @return the colorLevelBegin
     */
    public Color getColorLevelBegin() {
        return colorLevelBegin;
    }

    /**
     * @return the colorLevelEnd
     */
    public Color getColorLevelEnd() {
        return colorLevelEnd;
    }
    
    /**
     * Lays out a 120 by 120 area inside a layered pane. Five lamps sit along the top and the AUTO
     * button sits in the middle. The OFF and ON buttons sit at the bottom corners, overlapping the
     * petrol and gas lamps.
     */
    private void initComponents() {

        jLayeredPane1 = new JLayeredPane();
        logoSwitchLabel = new JLabel();
        petrolPanel = new GradientPanel();
        gasPanel = new GradientPanel();
        level4Panel = new GradientPanel();
        level3Panel = new GradientPanel();
        level2Panel = new GradientPanel();
        level1Panel = new GradientPanel();
        reservePanel = new GradientPanel();
        onCenterButton = new JButton();
        offCenterButton = new JButton();
        switchCenterButton = new JButton();

        setLayout(new GridBagLayout());

        logoSwitchLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // JLayeredPane has no layout manager, so each child's position and size come only from its
        // setBounds call.
        jLayeredPane1.add(logoSwitchLabel);
        logoSwitchLabel.setBounds(0, 0, 0, 0);

        // Lamps start in the same colors as the default Off pair, which matches the false and 0
        // values that the state fields start with.
        petrolPanel.setBeginColor(new Color(80, 80, 80));
        petrolPanel.setEndColor(new Color(0, 0, 0));
        petrolPanel.setRadius(30);
        petrolPanel.setLayout(null);
        jLayeredPane1.add(petrolPanel);
        petrolPanel.setBounds(5, 95, 24, 24);

        gasPanel.setBeginColor(new Color(80, 80, 80));
        gasPanel.setEndColor(new Color(0, 0, 0));
        gasPanel.setRadius(30);
        gasPanel.setLayout(null);
        jLayeredPane1.add(gasPanel);
        gasPanel.setBounds(92, 95, 24, 24);

        // From left to right: reserve at x 3, then level1 at 26, level2 at 48, level3 at 69 and
        // level4 at 93, each 24 pixels square.
        level4Panel.setBeginColor(new Color(80, 80, 80));
        level4Panel.setEndColor(new Color(0, 0, 0));
        level4Panel.setRadius(30);
        level4Panel.setLayout(null);
        jLayeredPane1.add(level4Panel);
        level4Panel.setBounds(93, 0, 24, 24);

        level3Panel.setBeginColor(new Color(80, 80, 80));
        level3Panel.setEndColor(new Color(0, 0, 0));
        level3Panel.setRadius(30);
        level3Panel.setLayout(null);
        jLayeredPane1.add(level3Panel);
        level3Panel.setBounds(69, 0, 24, 24);

        level2Panel.setBeginColor(new Color(80, 80, 80));
        level2Panel.setEndColor(new Color(0, 0, 0));
        level2Panel.setRadius(30);
        level2Panel.setLayout(null);
        jLayeredPane1.add(level2Panel);
        level2Panel.setBounds(48, 0, 24, 24);

        level1Panel.setBeginColor(new Color(80, 80, 80));
        level1Panel.setEndColor(new Color(0, 0, 0));
        level1Panel.setRadius(30);
        level1Panel.setLayout(null);
        jLayeredPane1.add(level1Panel);
        level1Panel.setBounds(26, 0, 24, 24);

        reservePanel.setBeginColor(new Color(80, 80, 80));
        reservePanel.setEndColor(new Color(0, 0, 0));
        reservePanel.setRadius(30);
        reservePanel.setLayout(null);
        jLayeredPane1.add(reservePanel);
        reservePanel.setBounds(3, 0, 24, 24);

        onCenterButton.setText("ON");
        // With no border or fill painted, the button shows only its text.
        onCenterButton.setBorderPainted(false);
        onCenterButton.setContentAreaFilled(false);
        onCenterButton.setFocusable(false);
        // Without a layout manager these sizes do not place the button; setBounds below makes it
        // 30 by 30.
        onCenterButton.setMinimumSize(new Dimension(90, 29));
        onCenterButton.setName("onSwitchButton");
        onCenterButton.setPreferredSize(new Dimension(90, 29));
        jLayeredPane1.add(onCenterButton);
        onCenterButton.setBounds(90, 90, 30, 30);

        offCenterButton.setText("OFF");
        offCenterButton.setBorderPainted(false);
        offCenterButton.setContentAreaFilled(false);
        offCenterButton.setFocusable(false);
        offCenterButton.setMinimumSize(new Dimension(90, 29));
        offCenterButton.setName("offSwitchButton");
        offCenterButton.setPreferredSize(new Dimension(90, 29));
        jLayeredPane1.add(offCenterButton);
        offCenterButton.setBounds(0, 90, 30, 30);

        switchCenterButton.setText("AUTO");
        switchCenterButton.setBorderPainted(false);
        switchCenterButton.setContentAreaFilled(false);
        switchCenterButton.setFocusable(false);
        switchCenterButton.setMinimumSize(new Dimension(90, 29));
        switchCenterButton.setName("pressSwitchButton");
        switchCenterButton.setPreferredSize(new Dimension(90, 29));
        jLayeredPane1.add(switchCenterButton);
        switchCenterButton.setBounds(20, 35, 70, 52);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The padding sizes the grid cell, and the absolutely placed children fit inside 120 by
        // 120: the ON button ends at 90 + 30 = 120 on both axes.
        gridBagConstraints.ipadx = 120;
        gridBagConstraints.ipady = 120;
        add(jLayeredPane1, gridBagConstraints);
    }
    /**
     * Created in initComponents and used afterwards by the timer and by setControls.
     */
    private GradientPanel gasPanel;
    private JLayeredPane jLayeredPane1;
    private GradientPanel level1Panel;
    private GradientPanel level2Panel;
    private GradientPanel level3Panel;
    private GradientPanel level4Panel;
    private JLabel logoSwitchLabel;
    private JButton offCenterButton;
    private JButton onCenterButton;
    private GradientPanel petrolPanel;
    private GradientPanel reservePanel;
    private JButton switchCenterButton;
}
