/*
 * Shows a 60x60 switch picture with a button under it and seven small gradient lamps: petrol, gas,
 * reserve and four level bars. setSwitchState decodes one int code into an on, off or blink mode
 * and a start state for each lamp group, but it only writes fields. A 250 ms Swing timer started
 * in the constructor reads those fields, advances the blink phases and recolours a lamp only when
 * its state differs from what was last painted. Pressing and releasing the button swaps the
 * picture between the normal and pressed images.
 */
package eg.components;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.Timer;

/**
 * Serves SwitchSasInterface callers by holding the raw switch code and handing out the three
 * button references; all lamp animation stays inside this panel.
 */
public class SwitchMirgazaNew extends javax.swing.JPanel implements SwitchSasInterface {
    
    // loading icons
    ImageIcon Switch_Not = createImageIcon("resources/european/SwitchNot_smaller_60x60.png");
    ImageIcon Switch_Pressed = createImageIcon("resources/european/Pressed_smaller_60x60.png");
    
    /** Returns an ImageIcon, or null if the path was invalid. */
    protected ImageIcon createImageIcon(String path) {
        // The lookup goes through getClass(), so a subclass in another package would resolve the
        // path against its own package.
        URL imgURL = getClass().getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            System.err.println("Couldn't find file: " + path);
            return null;
        }
    }
    
    /**
     * Modes 2 and 3 switch between 0 and levelStateSet, and mode 4 switches between 1 and 5.
     * setSwitchState only ever assigns 0, 1 or 4.
     */
    private int levelMode;      // 0..off, 1..set state, 2..set- off, 3..off- set, 4..reserve- full cycle
    /**
     * The value comes from the low three bits of the code plus one, so it lies in 1..8. Anything
     * from 5 up lights all four bars, because the paint checks use >=.
     */
    private int levelStateSet;  // 0..off, 1..reserve, 2..5..level bars 1..4 lit
    /**
     * The timer compares this value with levelStateLast. setSwitchState writes here directly, so a
     * new steady level appears at the next tick, up to 250 ms later.
     */
    private int levelStateNow;  // 0..off, 1..reserve, 2..5..level bars 1..4 lit
    /**
     * Records what the lamps currently show. It starts at 0, which matches the dark colours given
     * in initComponents.
     */
    private int levelStateLast; // 0..off, 1..reserve, 2..5..level bars 1..4 lit
    
    /**
     * For modes 0 and 1, gasStateNow is set once by setSwitchState and the timer never toggles it.
     * Modes 2 and 3 are toggled by the timer.
     */
    private int gasMode;        // 0..off, 1..on, 2..on-off, 3..off-on
    private boolean gasStateNow;
    private boolean gasStateLast;
    
    private int petrolMode;     // 0..off, 1..on, 2..on-off, 3..off-on
    private boolean petrolStateNow;
    private boolean petrolStateLast;
    /**
     * Cycles 1, 2, 3, 0 on successive ticks. Only the tick that lands on 0 lets mode 2 toggle.
     */
    private int counter = 0;
    
    private BufferedImage image;
        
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
    public JButton onSwitchButton;
    public JButton offSwitchButton;
    public JButton autoSwitchButton;

    public SwitchMirgazaNew() {
        initComponents();
        
        // Only the auto button is wired to the designer-built button. The on and off fields are
        // not assigned in this constructor.
        autoSwitchButton = autoCenterButton;
        
        // Zero is also the value every decoded field already holds, so a first call of
        // setSwitchState(0) is skipped without changing anything.
        switchState = 0;
        // These colour fields are set after initComponents. That is why initComponents paints the
        // lamps with literal colours equal to the off pair here.
        colorPetrolBegin = new Color(90, 255, 90);
        colorPetrolEnd = new Color(0x00, 0xa5, 0);
        colorGasBegin = new Color(0xff, 0xff, 90);
        colorGasEnd = new Color(0xa5, 0xa5, 0);
        
        colorOffBegin = new Color(60, 60, 60);
        colorOffEnd = new Color(0x0, 0x0, 0x0);
        
        colorReserveBegin = new Color(255, 90, 90);
        colorReserveEnd = new Color(0xa5, 0, 0);
        
        colorLevelBegin = new Color(90, 255, 90);
        colorLevelEnd = new Color(0x00, 0xa5, 0);
        
        // A javax.swing.Timer runs its listener on the event dispatch thread. The timer is only
        // held by a local variable and keeps running once started.
        Timer timer = new Timer(250, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                
                // blink counter, wraps every 4 ticks (mode 2 toggles once per cycle, mode 3 every tick)
                counter++;
                // With 250 ms ticks, mode 2 flips once a second, giving a 2 s blink period. Mode 3
                // flips every tick, giving a 500 ms period.
                if (counter == 4) {
                    counter = 0;
                }
                
                // calculate Blinking State
                if (((petrolMode == 2) && (counter == 0)) || (petrolMode == 3))
                    petrolStateNow = !petrolStateNow;
                // Gas uses the same blink rule as petrol. Case 17 starts petrol false and gas true
                // in mode 3, so the two lamps alternate in opposite phase.
                if (((gasMode == 2) && (counter == 0)) || (gasMode == 3))
                    gasStateNow = !gasStateNow;
                // If levelStateNow is 0 it becomes levelStateSet, and otherwise it becomes 0. For
                // example, levelStateSet 3 alternates between bars 1 and 2 lit and everything
                // dark.
                if (((levelMode == 2) && (counter == 0)) || (levelMode == 3)) {
                    if (levelStateNow == 0)
                        levelStateNow = levelStateSet;
                    else
                        levelStateNow = 0;
                }                
                // Mode 4 ignores the counter and swaps every 250 ms between the reserve lamp alone
                // (1) and all four bars (5). Case 8 starts this cycle at 1.
                if (levelMode == 4) {
                    if (levelStateNow == 1)
                        levelStateNow = 5;
                    else
                        levelStateNow = 1;
                }
                
                
                // check petrol state        
                if (petrolStateNow != petrolStateLast) {
                    // Storing the new value before painting makes the next tick skip this block
                    // unless the state flips again. As a result, a colour changed through the
                    // setters shows only after a flip.
                    petrolStateLast = petrolStateNow;

                    // The lit pair comes from the colour fields and the dark pair from the shared
                    // off colours. So setColorOff* changes every lamp's dark look the next time
                    // that lamp is repainted.
                    if (petrolStateNow == true) {
                        petrolPanel.setBeginColor(colorPetrolBegin);
                        petrolPanel.setEndColor(colorPetrolEnd);       
                    } 
                    else {
                        petrolPanel.setBeginColor(colorOffBegin);
                        petrolPanel.setEndColor(colorOffEnd);       
                    }
                }
                
                // check gas state
                if (gasStateNow != gasStateLast) {
                    // Same change-only repaint as petrol, using the gas colour pair when lit.
                    gasStateLast = gasStateNow;

                    if (gasStateNow == true) {
                        gasPanel.setBeginColor(colorGasBegin);
                        gasPanel.setEndColor(colorGasEnd);
                    } 
                    else {
                        gasPanel.setBeginColor(colorOffBegin);
                        gasPanel.setEndColor(colorOffEnd);     
                    }
                }
                
                // check level state
                if (levelStateNow != levelStateLast) {
                    // state changed, paint
                    levelStateLast = levelStateNow;

                    // check reserve
                    if (levelStateNow == 1)                        {
                        // The reserve lamp is lit only at exactly 1. At 1 every level bar is dark,
                        // because all bar checks start at 2.
                        reservePanel.setBeginColor(colorReserveBegin);
                        reservePanel.setEndColor(colorReserveEnd);
                    }
                    else {
                        reservePanel.setBeginColor(colorOffBegin);
                        reservePanel.setEndColor(colorOffEnd);
                    }
                    
                    // check level1
                    if (levelStateNow >= 2) {
                        // The bars fill cumulatively: state k from 2 to 5 lights bars 1 to k-1.
                        // For example, state 3 lights bars 1 and 2, while bars 3 and 4 and the
                        // reserve lamp stay dark.
                        level1Panel.setBeginColor(colorLevelBegin);
                        level1Panel.setEndColor(colorLevelEnd);
                    }
                    else {
                        level1Panel.setBeginColor(colorOffBegin);
                        level1Panel.setEndColor(colorOffEnd);
                    }
                    
                    // check level2
                    if (levelStateNow >= 3) {
                        level2Panel.setBeginColor(colorLevelBegin);
                        level2Panel.setEndColor(colorLevelEnd);
                    }
                    else {
                        level2Panel.setBeginColor(colorOffBegin);
                        level2Panel.setEndColor(colorOffEnd);
                    }
                    
                    // check level3
                    if (levelStateNow >= 4) {
                        level3Panel.setBeginColor(colorLevelBegin);
                        level3Panel.setEndColor(colorLevelEnd);
                    }
                    else {
                        level3Panel.setBeginColor(colorOffBegin);
                        level3Panel.setEndColor(colorOffEnd);
                    }
                    
                    // check level4
                    if (levelStateNow >= 5) {
                        level4Panel.setBeginColor(colorLevelBegin);
                        level4Panel.setEndColor(colorLevelEnd);
                    }
                    else {
                        level4Panel.setBeginColor(colorOffBegin);
                        level4Panel.setEndColor(colorOffEnd);
                    }                    
                }
            }
        });
        // A repeating timer is required, because one-shot firing would stop blinking after the
        // first tick.
        timer.setRepeats(true);
        timer.start();
    }

    
    @Override
    public void setSwitchState(int pState) {
        // Repeating the stored code returns early. That keeps the running blink phases and counter
        // instead of restarting them.
        if (switchState != pState) {
            switchState = pState;
            // For example, code 35 (0b100011) has low bits 3, so levelStateSet becomes 4, meaning
            // bars 1 to 3 are lit. Its mode bits are 35 >> 3 = 4.
            levelStateSet = (switchState & 0b111) + 1;

            // This takes bits 3 to 7, a value in 0..31. Values not listed, including 0, fall
            // through to the default case and turn everything off. Bits above 7 are ignored here,
            // but they still count as a change at the check above.
            switch ((switchState >> 3) & 0x1f) {
                case 1:
                    // Petrol is steady on, gas blinks fast from on, and the level shows the
                    // low-bit value steadily.
                    petrolMode = 1; petrolStateNow = true;                  // on
                    gasMode = 3;    gasStateNow = true;                     // off-on
                    levelMode = 1;  levelStateNow = levelStateSet;          // fly level
                    break;
                case 2:
                    // Only gas and the level are lit; petrol is dark.
                    petrolMode = 0; petrolStateNow = false;                 // off
                    gasMode = 1;    gasStateNow = true;                     // on
                    levelMode = 1;  levelStateNow = levelStateSet;          // fly level
                    break;
                case 4:
                    // Petrol and gas are both steady on, together with the level bars.
                    petrolMode = 1; petrolStateNow = true;  // on
                    gasMode = 1;    gasStateNow = true;     // on
                    levelMode = 1;  levelStateNow = levelStateSet;          // fly level
                    break;
                case 12:
                    // Same lamps as case 8 except the level is steady instead of cycling.
                    petrolMode = 1; petrolStateNow = true;                  // on
                    gasMode = 0;    gasStateNow = false;                    // off
                    levelMode = 1;  levelStateNow = levelStateSet;          // fly level
                    break;
                case 6:
                    // Differs from case 5 only in the level lamps being dark. The low bits still
                    // set levelStateSet, but nothing reads it while levelMode is 0.
                    petrolMode = 1; petrolStateNow = true;                  // on
                    gasMode = 2;    gasStateNow = true;                     // on-off
                    levelMode = 0;  levelStateNow = 0;                      // off
                    break;
                case 5:
                    petrolMode = 1; petrolStateNow = true;                  // on
                    gasMode = 2;    gasStateNow = true;                     // on-off
                    levelMode = 1;  levelStateNow = levelStateSet;          // fly level
                    break;
                case 8:
                    // Petrol is steady and gas is dark, while the level lamps run the
                    // reserve-and-full cycle set by mode 4.
                    petrolMode = 1; petrolStateNow = true;                  // on
                    gasMode = 0;    gasStateNow = false;                    // off
                    levelMode = 4;  levelStateNow = 1;                      // reserve-full
                    break;
                case 3:
                    // Only petrol is lit; gas and every level lamp are dark.
                    petrolMode = 1; petrolStateNow = true;                  // on
                    gasMode = 0;    gasStateNow = false;                    // off
                    levelMode = 0;  levelStateNow = 0;                      // off
                    break;

                case 15:
                    // Petrol blinks fast from on, and gas blinks slowly, once a second, from on.
                    petrolMode = 3; petrolStateNow = true;  // off-on
                    gasMode = 2;    gasStateNow = true;     // on-off
                    // This overrides the low bits, so only bar 1 lights whatever the code carried.
                    // The override lasts until the next accepted code.
                    levelMode = 1;  levelStateNow = 2; levelStateSet = 2;   // fly level
                    break;
                case 16:
                    // Only gas is active, blinking fast; all other lamps are dark.
                    petrolMode = 0; petrolStateNow = false; // off
                    gasMode = 3;    gasStateNow = true;     // off-on
                    levelMode = 0;  levelStateNow = 0;      // off
                    break;
                case 17:
                    petrolMode = 3; petrolStateNow = false; // off-on
                    gasMode = 3;    gasStateNow = true;     // off-on
                    levelMode = 0;  levelStateNow = 0;      // off
                    break;
                default:
                    // The catch-all darkens every lamp on the next tick. It also covers the exact
                    // codes listed elsewhere when their mode bits are 0.
                    petrolMode = 0; petrolStateNow = false; // off
                    gasMode = 0;    gasStateNow = false;    // off
                    levelMode = 0;  levelStateNow = 0;      // off
                    break;
            }                     
        }
    }
    @Override
    public int getSwitchState() {
        // Returns the full stored code, including bits that the decoding ignores.
        return switchState;
    }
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
     * Like the other colour setters, this only stores the colour. A lamp held steady keeps its old
     * colours until its state next changes.
     */
    public void setColorPetrolBegin(Color pColor) {
        this.colorPetrolBegin = pColor;
    }

    public void setColorPetrolEnd(Color pColor) {
        this.colorPetrolEnd = pColor;
    }
    /**
     * Returns the stored petrol lit colour, which can differ from what the lamp shows until its
     * next repaint.
     */
    public Color getColorPetrolBegin() {
        return colorPetrolBegin;
    }

    public Color getColorPetrolEnd() {
        return colorPetrolEnd;
    }

    /**
     * Gas lit colours take effect on the next on-transition of the gas lamp.
     */
    public void setColorGasBegin(Color pColor) {
        this.colorGasBegin = pColor;
    }

    public void setColorGasEnd(Color pColor) {
        this.colorGasEnd = pColor;
    }


    public Color getColorGasBegin() {
        return colorGasBegin;
    }

    public Color getColorGasEnd() {
        return colorGasEnd;
    }

    /**
     * The off pair is shared by all seven lamps whenever they are painted dark.
     */
    public void setColorOffBegin(Color pColor) {
        this.colorOffBegin = pColor;
    }

    public void setColorOffEnd(Color pColor) {
        this.colorOffEnd = pColor;
    }

    public Color getColorOffBegin() {
        return colorOffBegin;
    }

    public Color getColorOffEnd() {
        return colorOffEnd;
    }

    /**
     * Used only when the level state becomes exactly 1.
     */
    public void setColorReserveBegin(Color pColor) {
        this.colorReserveBegin = pColor;
    }

    public void setColorReserveEnd(Color pColor) {
        this.colorReserveEnd = pColor;
    }

    public Color getColorReserveBegin() {
        return colorReserveBegin;
    }

    public Color getColorReserveEnd() {
        return colorReserveEnd;
    }


    /**
     * Shared by all four bars, so the bars cannot have different lit colours.
     */
    public void setColorLevelBegin(Color pColor) {
        this.colorLevelBegin = pColor;
    }

    public void setColorLevelEnd(Color pColor) {
        this.colorLevelEnd = pColor;
    }

    public Color getColorLevelBegin() {
        return colorLevelBegin;
    }

    public Color getColorLevelEnd() {
        return colorLevelEnd;
    }
    
    private JButton autoCenterButton;
    /**
     * Each lamp is a GradientPanel that is recoloured through its begin and end colour setters.
     */
    private GradientPanel gasPanel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLayeredPane jLayeredPane1;
    private GradientPanel level1Panel;
    private GradientPanel level2Panel;
    private GradientPanel level3Panel;
    private GradientPanel level4Panel;
    private GradientPanel petrolPanel;
    private GradientPanel reservePanel;
    
    /**
     * Builds the layered pane with absolute bounds, since JLayeredPane has no layout manager by
     * default. Every lamp is placed at 10x10 inside the 60x60 picture.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        jLayeredPane1 = new javax.swing.JLayeredPane();
        jLabel1 = new javax.swing.JLabel();
        autoCenterButton = new javax.swing.JButton();
        petrolPanel = new GradientPanel();
        gasPanel = new GradientPanel();
        reservePanel = new GradientPanel();
        level4Panel = new GradientPanel();
        level3Panel = new GradientPanel();
        level2Panel = new GradientPanel();
        level1Panel = new GradientPanel();

        setLayout(new java.awt.GridBagLayout());
        // This is the same image as Switch_Not, loaded here with an absolute resource path.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/eg/components/resources/european/SwitchNot_smaller_60x60.png")));
        jLabel1.setBounds(0, 0, 60, 60);
        // MODAL_LAYER sits above PALETTE_LAYER and DEFAULT_LAYER, so the picture is drawn over
        // both the button and the lamps wherever they overlap.
        jLayeredPane1.add(jLabel1, javax.swing.JLayeredPane.MODAL_LAYER);
        autoCenterButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                autoCenterButtonMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                autoCenterButtonMouseReleased(evt);
            }
        });
        autoCenterButton.setBounds(0, 0, 60, 60);
        // The button covers the same 0,0 to 60,60 area as the picture, so it reacts to presses
        // anywhere on the switch.
        jLayeredPane1.add(autoCenterButton, javax.swing.JLayeredPane.DEFAULT_LAYER);
        petrolPanel.setBeginColor(new Color(60, 60, 60));
        petrolPanel.setEndColor(new Color(0x0, 0x0, 0x0));

        GroupLayout petrolPanelLayout = new GroupLayout(petrolPanel);
        petrolPanel.setLayout(petrolPanelLayout);
        // The gap has minimum 0, preferred 10 and maximum Short.MAX_VALUE, so the panel's
        // preferred size is 10x10. The fixed bounds decide its real size.
        petrolPanelLayout.setHorizontalGroup(
            petrolPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        petrolPanelLayout.setVerticalGroup(
            petrolPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        // Petrol sits at the top right corner and gas at the top left.
        petrolPanel.setBounds(48, 0, 10, 10);
        jLayeredPane1.add(petrolPanel, javax.swing.JLayeredPane.PALETTE_LAYER);
        gasPanel.setBeginColor(new Color(60, 60, 60));
        gasPanel.setEndColor(new Color(0x0, 0x0, 0x0));

        GroupLayout gasPanelLayout = new GroupLayout(gasPanel);
        gasPanel.setLayout(gasPanelLayout);
        gasPanelLayout.setHorizontalGroup(
            gasPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        gasPanelLayout.setVerticalGroup(
            gasPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        gasPanel.setBounds(2, 2, 10, 10);
        jLayeredPane1.add(gasPanel, javax.swing.JLayeredPane.PALETTE_LAYER);
        reservePanel.setBeginColor(new Color(60, 60, 60));
        reservePanel.setEndColor(new Color(0x0, 0x0, 0x0));

        GroupLayout reservePanelLayout = new GroupLayout(reservePanel);
        reservePanel.setLayout(reservePanelLayout);
        reservePanelLayout.setHorizontalGroup(
            reservePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        reservePanelLayout.setVerticalGroup(
            reservePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        // Reserve sits at the bottom right. The bars run leftward along the bottom from bar 1 at
        // x=35 to bar 4 at x=2.
        reservePanel.setBounds(47, 47, 10, 10);
        jLayeredPane1.add(reservePanel, javax.swing.JLayeredPane.PALETTE_LAYER);
        level4Panel.setBeginColor(new Color(60, 60, 60));
        level4Panel.setEndColor(new Color(0x0, 0x0, 0x0));

        GroupLayout level4PanelLayout = new GroupLayout(level4Panel);
        level4Panel.setLayout(level4PanelLayout);
        level4PanelLayout.setHorizontalGroup(
            level4PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        level4PanelLayout.setVerticalGroup(
            level4PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        level4Panel.setBounds(2, 47, 10, 10);
        jLayeredPane1.add(level4Panel, javax.swing.JLayeredPane.PALETTE_LAYER);
        level3Panel.setBeginColor(new Color(60, 60, 60));
        level3Panel.setEndColor(new Color(0x0, 0x0, 0x0));

        GroupLayout level3PanelLayout = new GroupLayout(level3Panel);
        level3Panel.setLayout(level3PanelLayout);
        level3PanelLayout.setHorizontalGroup(
            level3PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        level3PanelLayout.setVerticalGroup(
            level3PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        level3Panel.setBounds(15, 47, 10, 10);
        jLayeredPane1.add(level3Panel, javax.swing.JLayeredPane.PALETTE_LAYER);
        level2Panel.setBeginColor(new Color(60, 60, 60));
        level2Panel.setEndColor(new Color(0x0, 0x0, 0x0));

        GroupLayout level2PanelLayout = new GroupLayout(level2Panel);
        level2Panel.setLayout(level2PanelLayout);
        level2PanelLayout.setHorizontalGroup(
            level2PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        level2PanelLayout.setVerticalGroup(
            level2PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        level2Panel.setBounds(25, 47, 10, 10);
        jLayeredPane1.add(level2Panel, javax.swing.JLayeredPane.PALETTE_LAYER);
        level1Panel.setBeginColor(new Color(60, 60, 60));
        level1Panel.setEndColor(new Color(0x0, 0x0, 0x0));

        GroupLayout level1PanelLayout = new GroupLayout(level1Panel);
        level1Panel.setLayout(level1PanelLayout);
        level1PanelLayout.setHorizontalGroup(
            level1PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        level1PanelLayout.setVerticalGroup(
            level1PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        level1Panel.setBounds(35, 47, 10, 10);
        jLayeredPane1.add(level1Panel, javax.swing.JLayeredPane.PALETTE_LAYER);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        // Both weights are 1, so the layered pane takes all extra space in the panel. Its children
        // keep their fixed pixel bounds and do not scale.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jLayeredPane1, gridBagConstraints);
    }

    private void autoCenterButtonMousePressed(java.awt.event.MouseEvent evt) {                                              
        // If the pressed image failed to load, the icon is null and the picture is cleared while
        // the button is held.
        jLabel1.setIcon(Switch_Pressed);
    }                                             

    private void autoCenterButtonMouseReleased(java.awt.event.MouseEvent evt) {                                               
        // Restores the normal image on release, including when the release happens outside the
        // button.
        jLabel1.setIcon(Switch_Not);
    }                                               

}
