/*
 * Draws a switch-state indicator: petrol and gas icons, a reserve icon and four level bars around
 * a centre button, all driven by one packed int. setSwitchState only decodes that int into a mode
 * and a target state for each indicator. The Swing Timer built in the constructor fires every 250
 * ms on the event thread, advances blink phases and copies any changed state into the label icons.
 * The "Last" fields record what the labels currently show, so an icon is replaced only on a real
 * change. initComponents has to run first in the constructor because the timer and the
 * autoSwitchButton alias both use the components it creates.
 */
package eg.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Implements SwitchSasInterface by exposing the packed state and three buttons; the on and off
 * buttons are public fields that this class never assigns itself.
 */
public class SwitchMirgazaPanel extends JPanel implements SwitchSasInterface {

    /**
     * Loaded through createImageIcon during field initialisation, before the constructor body
     * runs. A missing file leaves the field null, which the timer would pass to setIcon, leaving
     * that label without an icon.
     */
    ImageIcon Switch_gas_none = createImageIcon("resources/Mirgaza/gas_none.png");
    ImageIcon Switch_gas_yellow = createImageIcon("resources/Mirgaza/gas_yellow.png");
    ImageIcon Switch_benzyna_none = createImageIcon("resources/Mirgaza/benzyna_none.png");
    ImageIcon Switch_benzyna_red = createImageIcon("resources/Mirgaza/benzyna_red.png");
    ImageIcon Switch_benzyna_green = createImageIcon("resources/Mirgaza/benzyna_green.png");
    ImageIcon Switch_level1_green = createImageIcon("resources/Mirgaza/level1_green.png");
    ImageIcon Switch_level1_none = createImageIcon("resources/Mirgaza/level1_none.png");
    ImageIcon Switch_level2_green = createImageIcon("resources/Mirgaza/level2_green.png");
    ImageIcon Switch_level2_none = createImageIcon("resources/Mirgaza/level2_none.png");
    ImageIcon Switch_level3_green = createImageIcon("resources/Mirgaza/level3_green.png");
    ImageIcon Switch_level3_none = createImageIcon("resources/Mirgaza/level3_none.png");
    ImageIcon Switch_levelR_red = createImageIcon("resources/Mirgaza/levelR_red_new.png");
    ImageIcon Switch_levelR_none = createImageIcon("resources/Mirgaza/levelR_none_new.png");
    ImageIcon Switch_level0_green = createImageIcon("resources/Mirgaza/level0_green.png");
    ImageIcon Switch_level0_none = createImageIcon("resources/Mirgaza/level0_none.png");

    /**
     * Mode 4 is handled only for the level bar; in it the timer swaps levelStateNow between 1
     * (reserve only) and 5 (all four bars, reserve off) on every tick.
     */
    private int levelMode; // 0 - off; 1 - on; 2 - migajka wolna; 3 - migajka szybka; 4 - strzałka
    /**
     * Derived in setSwitchState as the low three bits plus one, so it ranges from 1 to 8 (case 15
     * forces 2); blink modes 2 and 3 alternate levelStateNow between 0 and this value.
     */
    private int levelStateSet; // 1-8 do manipulacji w pętli
    /**
     * Drawn as a threshold: 1 lights only the reserve icon, 2 lights bar 0, 3 bars 0 and 1, 4 bars
     * 0 to 2, and 5 through 8 all four bars; 0 lights nothing.
     */
    private int levelStateNow; // 0-8 aktualny stan
    /**
     * Starts at 0, matching the "none" icons set in initComponents, so nothing is redrawn until
     * levelStateNow moves away from 0.
     */
    private int levelStateLast; // 0-8 poprzedni

    /**
     * Modes 2 and 3 toggle gasStateNow in the timer, once every fourth tick (1 s) or on every tick
     * (250 ms); modes 0 and 1 leave it as setSwitchState set it.
     */
    private int gasMode; // 0 - off; 1 - on; 2 - migajka wolna; 3 - migajka szybka
    private boolean gasStateNow; // aktualny stan
    /**
     * Starts false to match the gas_none icon set at build time; the timer updates it together
     * with the icon.
     */
    private boolean gasStateLast; // poprzedni

    /**
     * Same blink rules as gasMode, applied to petrolStateNow; true shows the green icon and false
     * the none icon.
     */
    private int petrolMode; // 0 - off; 1 - on; 2 - migajka wolna; 3 - migajka szybka
    private boolean petrolStateNow; // aktualny stan
    private boolean petrolStateLast; // poprzedni

    /**
     * Resolves the path with Class.getResource, so a path without a leading slash is relative to
     * the package of the runtime class; on a miss it logs to standard error and returns null
     * instead of throwing.
     */
    protected ImageIcon createImageIcon(String path) {
        java.net.URL imgURL = getClass().getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            System.err.println("Couldn't find file: " + path);
            return null;
        }
    }
    
    /**
     * Tick phase shared by all blinking indicators; it cycles 1, 2, 3, 0, and slow blinks fire
     * only at 0, so slow petrol, gas and level blinks stay in step.
     */
    private int counter = 0;
    /**
     * Last value accepted by setSwitchState; it starts at 0, so a first call with 0 is ignored and
     * the display keeps its initial all-off look.
     */
    private int switchState;
    /**
     * Held for getCenterWidth; the constructor sets it to 90 without resizing anything, so
     * centerPanel keeps its 70 by 70 size until setCenterWidth is called.
     */
    private int centerWidth;
    public JButton onSwitchButton;
    public JButton offSwitchButton;
    public JButton autoSwitchButton;
    private JButton autoCenterButton;
    private JPanel centerPanel;
    private JLabel jGas;
    private JLabel jLvl0;
    private JLabel jLvl1;
    private JLabel jLvl2;
    private JLabel jLvl3;
    private JPanel jPanel1;
    private JLabel jPetrol;
    private JLabel jRez;
    
    public SwitchMirgazaPanel() {
        initComponents();
        // Replaces the line border set in initComponents, so the order of these two calls decides
        // which border shows.
        setBorder(new RoundEdgedBorder());
        // Aliases the centre button, so getAutoButton and this public field refer to the same
        // component the panel displays.
        autoSwitchButton = autoCenterButton;
        switchState = 0;
        centerWidth = 90;
        Timer timer = new Timer(250, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Example: from counter 3 the increment gives 4, which wraps to 0, so a mode 2
                // indicator toggles on this tick and then waits three more ticks.
                counter++;
                if (counter == 4)
                    counter = 0;
                if ((petrolMode == 2 && counter == 0) || petrolMode == 3)
                    petrolStateNow = !petrolStateNow;
                if ((gasMode == 2 && counter == 0) || gasMode == 3)
                    gasStateNow = !gasStateNow;
                // Level blink swaps between blank (0) and levelStateSet, starting from whichever
                // of the two is current.
                if ((levelMode == 2 && counter == 0) || levelMode == 3) {
                    if (levelStateNow == 0)
                        levelStateNow = levelStateSet;
                    else
                        levelStateNow = 0;
                }
                // Arrow animation: each tick flips between 1 and 5, which by the threshold tests
                // below shows only the red reserve icon, then the four green bars with the reserve
                // cleared. Any value other than 1 goes to 1 first.
                if (levelMode == 4){
                    if (levelStateNow == 1)
                        levelStateNow = 5;
                    else
                        levelStateNow = 1;
                }

                // setSwitchState never writes the Last fields, so a state it sets differs from
                // them and reaches the labels at the next tick, within 250 ms.
                if (petrolStateNow != petrolStateLast){
                    petrolStateLast = petrolStateNow;
                    if (petrolStateNow)
                        jPetrol.setIcon(Switch_benzyna_green);
                    else
                        jPetrol.setIcon(Switch_benzyna_none);
                }
                
                if (gasStateNow != gasStateLast){
                    gasStateLast = gasStateNow;
                    if(gasStateNow)
                        jGas.setIcon(Switch_gas_yellow);
                    else
                        jGas.setIcon(Switch_gas_none);
                }
                    
                // All five level icons are recomputed together from one number. Example:
                // levelStateNow 3 gives reserve none, bars 0 and 1 green, and bars 2 and 3 none.
                if (levelStateNow != levelStateLast){
                    levelStateLast = levelStateNow;
                    
                    if(levelStateNow == 1)
                        jRez.setIcon(Switch_levelR_red);
                    else
                        jRez.setIcon(Switch_levelR_none);
                    
                    if(levelStateNow >= 2)
                        jLvl0.setIcon(Switch_level0_green);
                    else
                        jLvl0.setIcon(Switch_level0_none);
                                        
                    if(levelStateNow >= 3)
                        jLvl1.setIcon(Switch_level1_green);
                    else
                        jLvl1.setIcon(Switch_level1_none);
                    
                    if(levelStateNow >= 4)
                        jLvl2.setIcon(Switch_level2_green);
                    else
                        jLvl2.setIcon(Switch_level2_none);
                    
                    if(levelStateNow >= 5)
                        jLvl3.setIcon(Switch_level3_green);
                    else
                        jLvl3.setIcon(Switch_level3_none);
                    
                }
            }
        });
        timer.setRepeats(true);
        timer.start();
    }
    
    /**
     * Ustawienie stanu przełącznika na wyświetlaczu.
     *
     * @param pState <p>
     * Bity 0-2 - Stan poziomu gazu w bazie<br>
     * 0 - BRAK GAZU<br>
     * 1 - REZERWA GAZU<br>
     * 2 - POZIOM 1<br>
     * 3 - POZIOM 2<br>
     * 4 - POZIOM 3<br>
     * 5 - POZIOM 3<br>
     * 6 - POZIOM 3<br>
     * 7 - POZIOM 3<br>
     * Bity 3-7 - Stan przełączników<br>
     * 1 - Benzyna<br>
     * 2 - Gaz<br>
     * 3 - Gaz + Strzałka<br>
     * 4 - Gaz + Benzyna<br>
     * 5 - Gaz + Benzyna Migajka<br>
     * 6 - Gaz Migajka + Benzyna<br>
     * 8 - Strzałka dolna<br>
     * 12 - Strzałka górna<br>
     * 15 - LoRa<br>
     * 16 - Strzałka Gaz<br>
     * 17 - Strzałka Benzyna Gaz <br>
     */
    @Override
    public void setSwitchState(int pState) {
        // Repeating the current value is ignored, so it neither resets blink phases nor reapplies
        // modes.
        if (switchState != pState) {
            switchState = pState;
            // Example: pState 34 (binary 100010) has low bits 2, so levelStateSet is 3, and a
            // switch code of 34 >> 3 = 4, which selects case 4 below: petrol and gas steady on,
            // with level bars 0 and 1 lit.
            levelStateSet = (switchState & 7) + 1;
            // Bits 3 to 7 select the switch code; codes without a case (0, 7, 9 to 11, 13, 14, 18
            // to 31) fall to default and turn everything off. Each case sets both a mode and its
            // Now state, so a steady mode shows at the next tick without waiting for a toggle.
            switch ((switchState >> 3) & 31) {
                // Petrol steady on, gas toggling on every tick, level shown steadily.
                case 1:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 3;
                    gasStateNow = true;
                    levelMode =1;
                    levelStateNow = levelStateSet;
                    break;
                case 2:
                    petrolMode = 0;
                    petrolStateNow = false;
                    gasMode = 1;
                    gasStateNow = true;
                    levelMode =1;
                    levelStateNow = levelStateSet;
                    break;
                // The level bar is cleared here (mode 0, state 0), so the low three bits have no
                // visible effect for this code.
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
                    levelMode =1;
                    levelStateNow = levelStateSet;
                    break;
                // Gas blinks slowly, starting from on; cases 5 and 6 differ only in whether the
                // level is shown.
                case 5:
                    petrolMode = 1;
                    petrolStateNow = true;
                    gasMode = 2;
                    gasStateNow = true;
                    levelMode =1;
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
                // Starts the arrow animation at state 1; the low bits are not shown, since mode 4
                // alternates only between 1 and 5.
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
                // Overrides the decoded level with 2, so this code lights only bar 0 whatever the
                // low bits hold, while petrol blinks fast and gas slowly.
                case 15:
                    petrolMode = 3;
                    petrolStateNow = true;
                    gasMode = 2;
                    gasStateNow = true;
                    levelMode = 1;
                    levelStateSet = 2;
                    levelStateNow = levelStateSet;
                    break;
                case 16:
                    petrolMode = 0;
                    petrolStateNow = false;
                    gasMode = 3;
                    gasStateNow = true;
                    levelMode =0;
                    levelStateNow = 0;
                    break;
                // Petrol and gas both toggle every tick but start in opposite states (false and
                // true), so they alternate.
                case 17:
                    petrolMode = 3;
                    petrolStateNow = false;
                    gasMode = 3;
                    gasStateNow = true;
                    levelMode =0;
                    levelStateNow = 0;
                    break;
                // Also covers code 0, the initial state.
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

    /**
     * Returns the last packed value that changed the display, not a value read back from the
     * icons.
     */
    @Override
    public int getSwitchState() {
        return switchState;
    }

    /**
     * Returns the public field as it stands; this class never assigns it, so it holds only what
     * other code stored there.
     */
    @Override
    public JButton getOnButton() {
        return onSwitchButton;
    }

    @Override
    public JButton getOffButton() {
        return offSwitchButton;
    }

    @Override
    public JButton getAutoButton() {
        return autoSwitchButton;
    }

    /**
     * The panel keeps a fixed height of 90 and the button 29, while both take the given width as
     * their minimum and preferred size; the maximum size is left unchanged.
     */
    public void setCenterWidth(int pWidth) {
        this.centerWidth = pWidth;
        centerPanel.setMinimumSize(new Dimension(centerWidth, 90));
        centerPanel.setPreferredSize(new Dimension(centerWidth, 90));
        autoCenterButton.setMinimumSize(new Dimension(centerWidth, 29));
        autoCenterButton.setPreferredSize(new Dimension(centerWidth, 29));
    }

    public int getCenterWidth() {
        return centerWidth;
    }

    /**
     * The panel holds centerPanel in a horizontal BoxLayout; centerPanel's GridBagLayout puts
     * petrol, the centre button and gas in row 0 (columns 0 to 2) and jPanel1 across all three
     * columns in row 1. Resources here use absolute paths passed to ImageIcon with no null check,
     * so they must be on the classpath for construction to succeed.
     */
    private void initComponents() {

        centerPanel = new JPanel();
        autoCenterButton = new JButton();
        jPetrol = new JLabel();
        jGas = new JLabel();
        jPanel1 = new JPanel();
        jRez = new JLabel();
        jLvl0 = new JLabel();
        jLvl1 = new JLabel();
        jLvl2 = new JLabel();
        jLvl3 = new JLabel();

        setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        setPreferredSize(new Dimension(180, 150));
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        centerPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        centerPanel.setMinimumSize(new Dimension(70, 70));
        centerPanel.setOpaque(false);
        centerPanel.setPreferredSize(new Dimension(70, 70));
        centerPanel.setLayout(new GridBagLayout());

        autoCenterButton.setBackground(new Color(1, 1, 1));
        autoCenterButton.setForeground(new Color(1, 1, 1));
        autoCenterButton.setIcon(new ImageIcon(getClass().getResource("/eg/components/resources/Mirgaza/Button_up_new.png"))); // NOI18N
        autoCenterButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        autoCenterButton.setPressedIcon(new ImageIcon(getClass().getResource("/eg/components/resources/Mirgaza/Button_up_Selected_new.png"))); // NOI18N
        autoCenterButton.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/eg/components/resources/Mirgaza/Button_up_Selected_new.png"))); // NOI18N
        // Clicks go to autoCenterButtonActionPerformed; listeners added through getAutoButton
        // receive the same events, since it returns this button.
        autoCenterButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                autoCenterButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        centerPanel.add(autoCenterButton, gridBagConstraints);

        jPetrol.setIcon(new ImageIcon(getClass().getResource("/eg/components/resources/Mirgaza/benzyna_none.png"))); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        centerPanel.add(jPetrol, gridBagConstraints);

        jGas.setIcon(new ImageIcon(getClass().getResource("/eg/components/resources/Mirgaza/gas_none.png"))); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        centerPanel.add(jGas, gridBagConstraints);

        jPanel1.setBackground(new Color(1, 1, 1));
        jPanel1.setLayout(new GridBagLayout());

        jRez.setIcon(new ImageIcon(getClass().getResource("/eg/components/resources/Mirgaza/levelR_none_new.png"))); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(3, 0, 0, 0);
        jPanel1.add(jRez, gridBagConstraints);

        jLvl0.setIcon(new ImageIcon(getClass().getResource("/eg/components/resources/Mirgaza/level0_none.png"))); // NOI18N
        // The bars leave gridx and gridy RELATIVE, so each follows the previous label in the same
        // row: reserve, bar 0, bar 1, bar 2, bar 3.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(3, 0, 0, 0); 
        jPanel1.add(jLvl0, gridBagConstraints);

        jLvl1.setIcon(new ImageIcon(getClass().getResource("/eg/components/resources/Mirgaza/level1_none.png"))); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(3, 0, 0, 0); 
        jPanel1.add(jLvl1, gridBagConstraints);

        jLvl2.setIcon(new ImageIcon(getClass().getResource("/eg/components/resources/Mirgaza/level2_none.png"))); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        // ipady adds 1 pixel of internal height to bar 2; bar 3 below adds 3 and uses its own
        // insets instead of the shared 3-pixel top gap.
        gridBagConstraints.ipady = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(3, 0, 0, 0); 
        jPanel1.add(jLvl2, gridBagConstraints);

        jLvl3.setIcon(new ImageIcon(getClass().getResource("/eg/components/resources/Mirgaza/level3_none.png"))); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 2, 5, 0);
        jPanel1.add(jLvl3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        centerPanel.add(jPanel1, gridBagConstraints);

        // Only centerPanel is added to the panel itself; jPanel1 and the labels are nested inside
        // it.
        add(centerPanel);
    }                        

    private void autoCenterButtonActionPerformed(ActionEvent evt) {                                                 
        
    }                                                

}
