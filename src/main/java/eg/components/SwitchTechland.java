/*
 * Displays a switch picture with seven small gradient lamps, and turns a packed integer state into
 * lamp colours and blink patterns. setSwitchState decodes the value into a mode and an on/off
 * state for the petrol lamp, the gas lamp and the level column (a reserve lamp plus four level
 * lamps); it only writes those fields. A repeating 250 ms Swing timer, started in the constructor,
 * advances the blinks. The timer repaints a lamp group only when its state differs from what it
 * last painted, so a new state appears on the next tick. Pressing and releasing the centre button
 * swaps the switch picture between its pressed and unpressed images.
 */
package eg.components;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.Timer;

/**
 * Lamp layout set in initComponents: the level column is at the left, with reserve at the bottom
 * and level4 at the top. Gas is at the top right and petrol at the bottom right. All lamps are 8x8
 * panels inside the layered pane, over a 60x60 picture.
 */
public class SwitchTechland extends javax.swing.JPanel implements SwitchSasInterface {
     private BufferedImage image;
    
    /**
     * Field initialisers run before the constructor body, so both icons exist before
     * initComponents wires the mouse handlers. Either may be null if the resource is missing, in
     * which case the label shows no picture.
     */
    ImageIcon Switch_Not = createImageIcon("resources/NotPressed_neutralQ_1.png");
    ImageIcon Switch_Pressed = createImageIcon("resources/Pressed_neutralQ_1.png");
   
    /**
     * For level blinking, the column toggles between 0 (all level lamps dark) and levelStateSet.
     * Mode 4 instead flips between 1 and 5 on each tick.
     */
    private int levelMode;  // 0=Off, 1=Steady, 2=Slow blink, 3=Fast blink, 4=Alternate reserve/full
    /**
     * Lamp count requested by the low three bits of the switch state, 1 to 8 after setSwitchState
     * adds one. 1 lights only the reserve lamp; 2 darkens reserve and lights level1; each further
     * step adds one level lamp, so 5 and above light all four.
     */
    private int levelStateSet;
    /**
     * Value the level column should show now, written by setSwitchState and by the timer.
     * levelStateLast holds the value last painted, so ticks that change nothing are skipped.
     */
    private int levelStateNow;
    private int levelStateLast;
    private int gasMode;    // 0=Off, 1=Steady, 2=Slow blink, 3=Fast blink
    /**
     * gasStateNow is the wanted on/off state and gasStateLast is what was last painted. Both start
     * false, which matches the dark colours initComponents gives the panel, so nothing is
     * repainted until the state turns on.
     */
    private boolean gasStateNow;
    private boolean gasStateLast;
    private int petrolMode; // 0=Off, 1=Steady, 2=Slow blink, 3=Fast blink
    /**
     * Same now/last pairing as the gas lamp, starting dark.
     */
    private boolean petrolStateNow;
    private boolean petrolStateLast;
    /**
     * Tick counter that cycles 1, 2, 3, 0. Slow blinks toggle only on the tick where it returns to
     * 0, once every four 250 ms ticks (one second). Fast blinks toggle on every tick.
     */
    private int counter = 0;
    
    /**
     * Last packed value accepted by setSwitchState. Because it starts at 0, an initial
     * setSwitchState(0) returns early and all lamps stay dark.
     */
    private int switchState;
    
    /**
     * Each lamp is painted as a gradient from a Begin colour to an End colour. The timer applies
     * these pairs when a lamp's state changes.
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
    
    /**
     * These fields are public so the host can reach them directly. The constructor leaves
     * onSwitchButton and offSwitchButton null and points autoSwitchButton at the centre button.
     */
    public javax.swing.JButton onSwitchButton;
    public javax.swing.JButton offSwitchButton;
    public javax.swing.JButton autoSwitchButton;
    private javax.swing.JButton autoCenterButton;
    private eg.components.GradientPanel gasPanel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLayeredPane jLayeredPane1;
    private eg.components.GradientPanel level1Panel;
    private eg.components.GradientPanel level2Panel;
    private eg.components.GradientPanel level3Panel;
    private eg.components.GradientPanel level4Panel;
    private eg.components.GradientPanel petrolPanel;
    private eg.components.GradientPanel reservePanel;

    /**
     * Class.getResource looks up a relative path, like the two above, under this class's package.
     * A missing resource prints a message to standard error and returns null rather than throwing.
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
    
    public SwitchTechland() {
        initComponents();
        // Aliases the generated centre button, so getAutoButton returns the same JButton whose
        // press and release swap the switch picture.
        this.autoSwitchButton = this.autoCenterButton;
        
        this.switchState = 0;
        
        // By default the petrol and level lamps share one green gradient; reserve is red and gas
        // is yellow.
        this.colorPetrolBegin = new Color(90, 255, 90);
        this.colorPetrolEnd = new Color(0, 165, 0);
        
        this.colorGasBegin = new Color(255, 255, 90);
        this.colorGasEnd = new Color(165, 165, 0);
        
        // Same grey-to-black pair that initComponents already gives every lamp panel, so the first
        // repaint to off looks unchanged.
        this.colorOffBegin = new Color(60, 60, 60);
        this.colorOffEnd = new Color(0, 0, 0);
        
        this.colorReserveBegin = new Color(255, 90, 90);
        this.colorReserveEnd = new Color(165, 0, 0);
        
        this.colorLevelBegin = new Color(90, 255, 90);
        this.colorLevelEnd = new Color(0, 165, 0);
        
        
        // javax.swing.Timer calls its listener on the event dispatch thread, so the panel colour
        // changes below run on the Swing thread. Each tick first advances the blink states, then
        // repaints any lamp group whose state differs from what was last painted.
        Timer timer = new Timer(250, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                counter++;
                // The counter wraps before the checks, so ticks see 1, 2, 3, 0 and the first slow
                // toggle comes on the fourth tick, one second after start.
                if (counter == 4) counter = 0;
              
              // Fast blink (3) flips on every tick. With petrol and gas both fast and started in
              // opposite states, as setSwitchState's case 17 sets them, the two lamps stay out of
              // phase.
              if ((petrolMode == 2 && counter == 0) || petrolMode == 3) petrolStateNow = !petrolStateNow;
              if ((gasMode == 2 && counter == 0) || gasMode == 3) gasStateNow = !gasStateNow;
              
              // Level blinks swap between 0 (column dark) and the requested count. For example,
              // levelStateSet 3 shows level1 and level2 lit, then all dark.
              if ((levelMode == 2 && counter == 0) || levelMode == 3) {
                  if (levelStateNow == 0) {
                      levelStateNow = levelStateSet;
                  } else {
                      levelStateNow = 0;
                  }
              }
              // Mode 4 alternates on every tick between 1 (reserve lamp only) and 5 (four level
              // lamps, reserve dark). setSwitchState starts it at 1, so the first tick moves it to
              // 5.
              if (levelMode == 4) {
                  if (levelStateNow == 1) {
                      levelStateNow = 5;
                  } else {
                      levelStateNow = 1;
                  }
              }
              
              // Comparing against the last painted value means a steady lamp is repainted once,
              // not on every tick. Colours changed through the setters reach a lamp only at its
              // next state change.
              if (petrolStateNow != petrolStateLast) {
                  petrolStateLast = petrolStateNow;
                if (petrolStateNow == true) {
                    petrolPanel.setBeginColor(colorPetrolBegin);
                    petrolPanel.setEndColor(colorPetrolEnd);
                } else {
                    petrolPanel.setBeginColor(colorOffBegin);
                    petrolPanel.setEndColor(colorOffEnd);
                }
              }
              if (gasStateNow != gasStateLast) {
                  gasStateLast = gasStateNow;
                if (gasStateNow == true) {
                    gasPanel.setBeginColor(colorGasBegin);
                    gasPanel.setEndColor(colorGasEnd);
                } else {
                    gasPanel.setBeginColor(colorOffBegin);
                    gasPanel.setEndColor(colorOffEnd);
                }
              }
              
              // The whole column is recomputed together. Reserve lights only at exactly 1, and
              // level lamp n lights when the value is at least n+1. For example, 3 gives reserve
              // off, level1 and level2 on, and level3 and level4 off.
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
          timer.setRepeats(true);
          // The timer is held only in this local variable, so it keeps ticking for as long as it
          // runs, independent of any later call.
          timer.start();
    }

    /**
     * Decodes pState and sets each lamp group's mode and starting state without painting anything;
     * the timer applies the change on its next tick, up to 250 ms later. Repeating the current
     * value returns early and leaves blink phases untouched. Example: 34 has low bits 2, so
     * levelStateSet is 3, and its mode is 34 >> 3 = 4, so petrol, gas and level all go steady with
     * level1 and level2 lit.
     */
    @Override
    public void setSwitchState(int pState) {
        if (this.switchState != pState) {
            this.switchState = pState;
            
            // bits 0-2: fill level, bits 3-7: operating mode
            this.levelStateSet = (this.switchState & 7) + 1;
            
            // The mode is bits 3-7 (0 to 31). Values with no case, namely 0, 7, 9-11, 13, 14 and
            // 18-31, fall to the default and turn every lamp off.
            switch ((this.switchState >> 3) & 31) {
                case 1:
                    this.petrolMode = 1;
                    this.petrolStateNow = true;
                    
                    // Each case pairs a blink mode with a starting state. Most cases start a
                    // blinking lamp lit, so it first goes dark on a later tick.
                    this.gasMode = 3;
                    this.gasStateNow = true;
                    
                    this.levelMode = 1;
                    this.levelStateNow = this.levelStateSet;
                    
                    break;
                case 2:
                    this.petrolMode = 0;
                    this.petrolStateNow = false;
                    
                    this.gasMode = 1;
                    this.gasStateNow = true;
                    
                    this.levelMode = 1;
                    this.levelStateNow = this.levelStateSet;
                    
                    break;
                case 3:
                    this.petrolMode = 1;
                    this.petrolStateNow = true;
                    
                    this.gasMode = 0;
                    this.gasStateNow = false;
                    
                    // With level mode 0 the column stays dark whatever the low three bits held.
                    this.levelMode = 0;
                    this.levelStateNow = 0;
                    
                    break;
                case 4:
                    this.petrolMode = 1;
                    this.petrolStateNow = true;
                    
                    this.gasMode = 1;
                    this.gasStateNow = true;
                    
                    this.levelMode = 1;
                    this.levelStateNow = this.levelStateSet;
                    
                    break;
                case 5:
                    this.petrolMode = 1;
                    this.petrolStateNow = true;
                    
                    this.gasMode = 2;
                    this.gasStateNow = true;
                    
                    this.levelMode = 1;
                    this.levelStateNow = this.levelStateSet;
                    
                    break;
                case 6:
                    this.petrolMode = 1;
                    this.petrolStateNow = true;
                    
                    this.gasMode = 2;
                    this.gasStateNow = true;
                    
                    this.levelMode = 0;
                    this.levelStateNow = 0;
                    
                    break;
                case 8:
                    this.petrolMode = 1;
                    this.petrolStateNow = true;
                    
                    this.gasMode = 0;
                    this.gasStateNow = false;
                    
                    // Ignores levelStateSet: the column flashes between reserve only and all four
                    // level lamps, as handled by the timer's mode 4.
                    this.levelMode = 4;
                    this.levelStateNow = 1;
                    
                    break;
                case 12:
                    this.petrolMode = 1;
                    this.petrolStateNow = true;
                    
                    this.gasMode = 0;
                    this.gasStateNow = false;
                    
                    this.levelMode = 1;
                    this.levelStateNow = this.levelStateSet;
                    
                    break;
                case 15:
                    this.petrolMode = 3;
                    this.petrolStateNow = true;
                    
                    this.gasMode = 2;
                    this.gasStateNow = true;
                    
                    this.levelMode = 1;
                    // Overrides the decoded level, so mode 15 shows level1 alone regardless of the
                    // low bits.
                    this.levelStateSet = 2;
                    this.levelStateNow = this.levelStateSet;
                    
                    break;
                case 16:
                    this.petrolMode = 0;
                    this.petrolStateNow = false;
                    
                    this.gasMode = 3;
                    this.gasStateNow = true;
                    
                    this.levelMode = 0;
                    this.levelStateNow = 0;
                    
                    break;
                case 17:
                    // Petrol starts off while gas starts on, both fast, so the two lamps alternate
                    // every 250 ms.
                    this.petrolMode = 3;
                    this.petrolStateNow = false;
                    
                    this.gasMode = 3;
                    this.gasStateNow = true;
                    
                    this.levelMode = 0;
                    this.levelStateNow = 0;
                    
                    break;
                default: // Off
                    this.petrolMode = 0;
                    this.petrolStateNow = false;
                    
                    this.gasMode = 0;
                    this.gasStateNow = false;
                    
                    this.levelMode = 0;
                    this.levelStateNow = 0;
                    
            }
        }
    }

    /**
     * Returns the raw packed value last accepted, not the decoded modes or the lamps currently
     * lit.
     */
    @Override
    public int getSwitchState() {
        return this.switchState;
    }
    
    /**
     * Returns the public field's current value, which is null unless a caller has stored a button
     * there.
     */
    @Override
    public javax.swing.JButton getOnButton() {
        return this.onSwitchButton;
    }
    @Override
    public javax.swing.JButton getOffButton() {
        return this.offSwitchButton;
    }
    @Override
    public javax.swing.JButton getAutoButton() {
        return this.autoSwitchButton;
    }

    /**
     * Colour setters only store the value. A lamp picks it up at its next state change in the
     * timer, so a lamp held steady keeps its old colours.
     */
    public void setColorPetrolBegin(Color pColor) {
        this.colorPetrolBegin = pColor;
    }
    public void setColorPetrolEnd(Color pColor) {
        this.colorPetrolEnd = pColor;
    }
    public Color getColorPetrolBegin() {
        return this.colorPetrolBegin;
    }
    public Color getColorPetrolEnd() {
        return this.colorPetrolEnd;
    }
    
    public void setColorGasBegin(Color pColor) {
        this.colorGasBegin = pColor;
    }
    public void setColorGasEnd(Color pColor) {
        this.colorGasEnd = pColor;
    }
    public Color getColorGasBegin() {
        return this.colorGasBegin;
    }
    public Color getColorGasEnd() {
        return this.colorGasEnd;
    }
    
    /**
     * The off pair is shared by all seven lamps whenever they are dark.
     */
    public void setColorOffBegin(Color pColor) {
        this.colorOffBegin = pColor;
    }
    public void setColorOffEnd(Color pColor) {
        this.colorOffEnd = pColor;
    }
    public Color getColorOffBegin() {
        return this.colorOffBegin;
    }
    public Color getColorOffEnd() {
        return this.colorOffEnd;
    }
    
    public void setColorReserveBegin(Color pColor) {
        this.colorReserveBegin = pColor;
    }
    public void setColorReserveEnd(Color pColor) {
        this.colorReserveEnd = pColor;
    }
    public Color getColorReserveBegin() {
        return this.colorReserveBegin;
    }
    public Color getColorReserveEnd() {
        return this.colorReserveEnd;
    }
    
    public void setColorLevelBegin(Color pColor) {
        this.colorLevelBegin = pColor;
    }
    public void setColorLevelEnd(Color pColor) {
        this.colorLevelEnd = pColor;
    }
    public Color getColorLevelBegin() {
        return this.colorLevelBegin;
    }
    public Color getColorLevelEnd() {
        return this.colorLevelEnd;
    }

    // CHECKSTYLE:OFF
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // All parts sit in a JLayeredPane, whose default null layout places children by their
        // setBounds values, so the coordinates below fix each part's position and size.
        jLayeredPane1 = new javax.swing.JLayeredPane();
        jLabel1 = new javax.swing.JLabel();
        autoCenterButton = new javax.swing.JButton();
        petrolPanel = new eg.components.GradientPanel();
        gasPanel = new eg.components.GradientPanel();
        reservePanel = new eg.components.GradientPanel();
        level4Panel = new eg.components.GradientPanel();
        level3Panel = new eg.components.GradientPanel();
        level2Panel = new eg.components.GradientPanel();
        level1Panel = new eg.components.GradientPanel();

        setLayout(new java.awt.GridBagLayout());

        // Uses an absolute resource path to the same unpressed image that Switch_Not loads, and
        // builds the icon directly rather than through createImageIcon.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/eg/components/resources/NotPressed_neutralQ_1.png"))); // NOI18N
        jLabel1.setBounds(0, 0, 60, 60);
        // PALETTE_LAYER is above DEFAULT_LAYER, so any opaque part of the switch picture is drawn
        // over the button and lamps added to the lower layer.
        jLayeredPane1.add(jLabel1, javax.swing.JLayeredPane.PALETTE_LAYER);

        // These listeners only swap the picture. The button's own actions are reached through
        // getAutoButton.
        autoCenterButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                autoCenterButtonMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                autoCenterButtonMouseReleased(evt);
            }
        });

        // A 25-pixel-wide, full-height strip in the middle of the 60-pixel switch picture.
        autoCenterButton.setBounds(16, 0, 25, 60);
        jLayeredPane1.add(autoCenterButton, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // Every lamp starts with the grey-to-black off colours, matching the false/0 starting
        // states the timer compares against.
        petrolPanel.setBeginColor(new java.awt.Color(60, 60, 60));
        petrolPanel.setEndColor(new java.awt.Color(0, 0, 0));

        // A GroupLayout with a single 0-to-8-to-unbounded gap gives the childless panel an 8x8
        // preferred size; the absolute bounds below set its actual size.
        javax.swing.GroupLayout petrolPanelLayout = new javax.swing.GroupLayout(petrolPanel);
        petrolPanel.setLayout(petrolPanelLayout);
        petrolPanelLayout.setHorizontalGroup(
            petrolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 8, Short.MAX_VALUE)
        );
        petrolPanelLayout.setVerticalGroup(
            petrolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 8, Short.MAX_VALUE)
        );

        petrolPanel.setBounds(50, 50, 8, 8);
        jLayeredPane1.add(petrolPanel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        gasPanel.setBeginColor(new java.awt.Color(60, 60, 60));
        gasPanel.setEndColor(new java.awt.Color(0, 0, 0));
        // The layered pane's null layout does not use minimum or preferred sizes, so setBounds
        // still makes this lamp 8x8.
        gasPanel.setMinimumSize(new java.awt.Dimension(6, 6));
        gasPanel.setPreferredSize(new java.awt.Dimension(6, 6));

        javax.swing.GroupLayout gasPanelLayout = new javax.swing.GroupLayout(gasPanel);
        gasPanel.setLayout(gasPanelLayout);
        gasPanelLayout.setHorizontalGroup(
            gasPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 8, Short.MAX_VALUE)
        );
        gasPanelLayout.setVerticalGroup(
            gasPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 8, Short.MAX_VALUE)
        );

        gasPanel.setBounds(50, 4, 8, 8);
        jLayeredPane1.add(gasPanel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        reservePanel.setBeginColor(new java.awt.Color(60, 60, 60));
        reservePanel.setEndColor(new java.awt.Color(0, 0, 0));
        reservePanel.setMinimumSize(new java.awt.Dimension(8, 8));
        reservePanel.setPreferredSize(new java.awt.Dimension(8, 8));

        javax.swing.GroupLayout reservePanelLayout = new javax.swing.GroupLayout(reservePanel);
        reservePanel.setLayout(reservePanelLayout);
        reservePanelLayout.setHorizontalGroup(
            reservePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 8, Short.MAX_VALUE)
        );
        reservePanelLayout.setVerticalGroup(
            reservePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 8, Short.MAX_VALUE)
        );

        reservePanel.setBounds(3, 50, 8, 8);
        jLayeredPane1.add(reservePanel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        level4Panel.setBeginColor(new java.awt.Color(60, 60, 60));
        level4Panel.setEndColor(new java.awt.Color(0, 0, 0));

        javax.swing.GroupLayout level4PanelLayout = new javax.swing.GroupLayout(level4Panel);
        level4Panel.setLayout(level4PanelLayout);
        level4PanelLayout.setHorizontalGroup(
            level4PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 8, Short.MAX_VALUE)
        );
        level4PanelLayout.setVerticalGroup(
            level4PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 8, Short.MAX_VALUE)
        );

        level4Panel.setBounds(3, 4, 8, 8);
        jLayeredPane1.add(level4Panel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        level3Panel.setBeginColor(new java.awt.Color(60, 60, 60));
        level3Panel.setEndColor(new java.awt.Color(0, 0, 0));

        javax.swing.GroupLayout level3PanelLayout = new javax.swing.GroupLayout(level3Panel);
        level3Panel.setLayout(level3PanelLayout);
        level3PanelLayout.setHorizontalGroup(
            level3PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 8, Short.MAX_VALUE)
        );
        level3PanelLayout.setVerticalGroup(
            level3PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 8, Short.MAX_VALUE)
        );

        level3Panel.setBounds(3, 15, 8, 8);
        jLayeredPane1.add(level3Panel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        level2Panel.setBeginColor(new java.awt.Color(60, 60, 60));
        level2Panel.setEndColor(new java.awt.Color(0, 0, 0));

        javax.swing.GroupLayout level2PanelLayout = new javax.swing.GroupLayout(level2Panel);
        level2Panel.setLayout(level2PanelLayout);
        level2PanelLayout.setHorizontalGroup(
            level2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 8, Short.MAX_VALUE)
        );
        level2PanelLayout.setVerticalGroup(
            level2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 8, Short.MAX_VALUE)
        );

        level2Panel.setBounds(3, 27, 8, 8);
        jLayeredPane1.add(level2Panel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        level1Panel.setBeginColor(new java.awt.Color(60, 60, 60));
        level1Panel.setEndColor(new java.awt.Color(0, 0, 0));

        javax.swing.GroupLayout level1PanelLayout = new javax.swing.GroupLayout(level1Panel);
        level1Panel.setLayout(level1PanelLayout);
        level1PanelLayout.setHorizontalGroup(
            level1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 8, Short.MAX_VALUE)
        );
        level1PanelLayout.setVerticalGroup(
            level1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 8, Short.MAX_VALUE)
        );

        // level1 sits one pixel further left (x=2) than the other lamps in the column.
        level1Panel.setBounds(2, 38, 8, 8);
        jLayeredPane1.add(level1Panel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // The layered pane fills the whole panel, with full weight in both directions.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jLayeredPane1, gridBagConstraints);
    }//GEN-END:initComponents

    /**
     * Press shows the pressed picture and release restores the unpressed one. AWT delivers the
     * release to the pressed component even if the pointer has moved off it, so the picture
     * returns to normal.
     */
    private void autoCenterButtonMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_autoCenterButtonMousePressed
        jLabel1.setIcon(Switch_Pressed);
    }//GEN-LAST:event_autoCenterButtonMousePressed

    private void autoCenterButtonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_autoCenterButtonMouseReleased
        jLabel1.setIcon(Switch_Not);
    }//GEN-LAST:event_autoCenterButtonMouseReleased

 // CHECKSTYLE:ON
}
