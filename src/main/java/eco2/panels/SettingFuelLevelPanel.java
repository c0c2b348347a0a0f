/*
 * Edits four fuel-level thresholds on sliders ranging 0 to 255, and lights one indicator per
 * threshold plus a reserve mark from the reading passed to setLevelFuel. The sensor-type combo box
 * drives the panel: its index picks a column of the static LPG or CNG default table, and its
 * parity decides whether thresholds rise or fall from slider 1 to slider 4. The Default, Set max
 * and Set min actions write all four sliders in one batch. Before each write they raise a
 * per-slider flag, so that slider's change listener lets the write through instead of snapping it
 * back to a crossed neighbour.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.InterfaceFuelLevel;
import eco2.controls.Controls;

import eg.common.ActionDelayListener;
import eg.plaf.subway.SwayLookAndFeel;
import eg.sway.border.SecondaryTitledBorder;
import eg.sway.controls.SwayLevelIndicator;
import eg.sway.controls.SwayLevelIndicator.IndicatorState;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SettingFuelLevelPanel extends JPanel  implements InterfaceControls, InterfaceFuelLevel
{
    /**
     * One flag per slider, with index 0 for slider 1. A batch sets the flag just before a
     * programmatic setValue, and that slider's change listener then skips its ordering check once
     * and clears the flag. Without it, writing sliders one at a time could clamp a slider back to
     * a neighbour not yet updated, e.g. raising slider 1 from 20 to 75 while slider 2 still reads
     * 50.
     */
    private final boolean disableGasLevelRestrict[] = { false, false, false, false };
    /**
     * Shared by the combo box and the Default button. Its action loads the column of levelDefault
     * given by the selected sensor-type index into all four sliders.
     */
    private ActionDelayListener defaultGasSensorLevelListener;
    /**
     * Ordered from slider 1 to slider 4, the same order as the rows of levelDefault and the
     * entries of disableGasLevelRestrict, so one index addresses all three.
     */
    private JSlider levelSlider[];

    /**
     * Last value passed to setLevelFuel, in the same 0..255 scale as the sliders. Set max and Set
     * min read it back through getLevelFuel.
     */
    private int fuelLevel;
    /**
     * Besides its setter, offColor is also replaced by updateUI with the look-and-feel control
     * gray.
     */
    private Color offColor;
    private Color levelColor;
    private Color reserveColor;

    // Kolumny - żeby uprościć proces przełączania wartości zostawiam kolumny jako typ czujnika, a wiersze jako daną kolumnę
    private static final int LPG_LEVEL_DEFAULT[][] =
    {
      /*           0 ohm   90 ohm     0 kohm    50 kohm     0 v      5 v  <- wartości 0-90,110-0,0-50k,50-0k,0-5v,5-0v */
      /* 1 */     { 20,     110,       10,       160,        75,      110  },
      /* 2 */     { 50,     80,        50,       100,        90,      90   },
      /* 3 */     { 80,     50,        100,      50,         105,     70   },
      /* 4 */     { 110,    20,        160,      10,         120,     50   }
    };
    /**
     * Uses the same layout as LPG_LEVEL_DEFAULT: row r holds the default for slider r+1, and the
     * column is the sensor-type combo index, so the six columns line up with the six combo
     * entries. Even columns rise from row 1 to row 4 and odd columns fall, matching the parity
     * test the listeners use. Only the two voltage columns differ between the tables.
     */
    private static final int CNG_LEVEL_DEFAULT[][] =
    {
      /*           0 ohm    90 ohm     0 kohm    50 kohm     0 v      5 v  <- wartości 0-90,110-0,0-50k,50-0k,0-5v,5-0v */
      /* 1 */     { 20,      110,       10,       160,        70,      220     },
      /* 2 */     { 50,      80,        50,       100,        120,     170     },
      /* 3 */     { 80,      50,        100,      50,         170,     120     },
      /* 4 */     { 110,     20,        160,      10,         220,     70      }
    };

    /**
     * Static, so one table choice is shared by every instance of the panel. setFuelType swaps the
     * reference, and getFuelType compares references rather than contents.
     */
    private static int levelDefault[][] = LPG_LEVEL_DEFAULT;

    public SettingFuelLevelPanel()
    {
        // Must run first, because the levelSlider array and every listener below refer to the
        // components it creates.
        initComponents();
        fuelLevel = 0;
        // Wydaje mi się, że przyda się tutaj takie powiązanie slidera z początkowymi wartościami
        levelSlider = new JSlider[] { levelSensor1Slider, levelSensor2Slider, levelSensor3Slider, levelSensor4Slider }; 

        // kolorki
        offColor = new Color (50,50,50);
        levelColor = new Color (0,255,0);
        reserveColor = new Color (255,0,0);


        // actionnery
        defaultGasSensorLevelListener = new ActionDelayListener(300, new ActionListener() 
        {
            @Override
            public void actionPerformed(ActionEvent ae) 
            {
                // The selected combo index picks the column; e.g. index 1 on the LPG table sets
                // sliders 1 to 4 to 110, 80, 50, 20.
                int column = levelSensorTypeComboBox.getSelectedIndex();
                for ( int row = 0; row < 4; ++row ) 
                {
                  // Sliders are written one by one, so an intermediate state may be out of order;
                  // the flag makes this slider's next change event skip the check.
                  disableGasLevelRestrict[row] = true;
                  levelSlider[row].setValue(levelDefault[row][column]);
                }
            }
        });

        // Changing the sensor type reloads the defaults through the same listener, so a combo
        // switch overwrites any slider positions set by hand.
        levelSensorTypeComboBox.addActionListener(defaultGasSensorLevelListener);
        levelSensorDefaultButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Runs the defaults action through performNow, whereas the combo box reaches it as
                // an ordinary ActionListener and setDefaultLevels uses performLater.
                defaultGasSensorLevelListener.performNow();
            }
        });

        levelSensorSetMaxButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                boolean positive = false; // czy suwaki zmierzaja w gore - czy w dol
                // Even combo indexes mean thresholds increase from slider 1 to slider 4, as in the
                // even columns of the default tables; odd indexes mean they decrease.
                if((levelSensorTypeComboBox.getSelectedIndex()%2)==0) positive = true;

				       int val[] = new int[4];
               for (int i = 0; i < 4; i++ )
					        val[i] = levelSlider[i].getValue();

               // The current reading becomes the top threshold for slider 4. Slider 1 keeps its
               // value, and sliders 2 and 3 are spread between the two.
               val[3] = getLevelFuel();

               // oblicz przesuniecia
               if(positive) {
                  // The margin of 5 puts the top threshold just below the reading, clamped at 0.
                  // Example with sliders 20, 50, 80, 110 and reading 100: val[3] = 95.
                  val[3] -= 5;   // dodaj niedokladnosc 5
                  if(val[3]<0) val[3]=0;

                  // If slider 1 already sits at or above the new top value there is no room to
                  // spread them, so all four, slider 1 included, collapse to it; e.g. reading 10
                  // gives val[3] = 5 and all sliders at 5.
                  if(val[0]>=val[3]) {
                    // wszystko rowne, bo slider1 za daleko
                    val[0] = val[3]; val[1] = val[3]; val[2] = val[3];
                  } else {
                    // Continuing the example: delta = (95 - 20) / 4 = 18 by integer division, then
                    // val[3] = 77, val[2] = 59 and val[1] = 41. The result is 20, 41, 59, 77, so
                    // slider 4 ends one delta below the margin-adjusted reading.
                    int delta = (val[3]-val[0])/4;
                    val[3] -= delta;
                    if(val[3]< 0) val[3] = 0;
                    val[2] = val[3]-delta;
                    val[1] = val[2]-delta;
                  }
               } else {
                  // For falling sensors the margin goes the other way and is clamped at the slider
                  // maximum of 255; e.g. sliders 110, 80, 50, 20 and reading 30 give val[3] = 35.
                  val[3] += 5;   // dodaj niedokladnosc 5
                  if(val[3]>255) val[3]=255;

                  if(val[0]<=val[3]) {
                    val[0] = val[3]; val[1] = val[3]; val[2] = val[3];
                  } else {
                    // With that example, delta = (110 - 35) / 4 = 18, so val[3] = 53, val[2] = 71
                    // and val[1] = 89, giving 110, 89, 71, 53.
                    int delta = (val[0]-val[3])/4;
                    val[3] += delta;
                    if(val[3]>255) val[3] = 255;
                    val[2] = val[3]+delta;
                    val[1] = val[2]+delta;
                  }
               }

               // ustawiamy slidery
               for (int i = 0; i < 4; i++ ) {
                    // Each write gets past the ordering listeners once. Otherwise an intermediate
                    // state, such as a new slider 4 below the old slider 3, would be clamped.
                    disableGasLevelRestrict[i] = true;
                    levelSlider[i].setValue(val[i]);
               }
            }
        });


        levelSensorSetMinButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                boolean positive = false; // czy suwaki zmierzaja w gore - czy w dol
                if((levelSensorTypeComboBox.getSelectedIndex()%2)==0) positive = true;

				          int val[] = new int[4];
                  for (int i = 0; i < 4; i++ )
					            val[i] = levelSlider[i].getValue();
                  // The current reading becomes the bottom threshold for slider 1. Slider 4 keeps
                  // its value, and sliders 2 and 3 are spread in thirds between the two.
                  val[0] = getLevelFuel();

                  if(positive) {
                    // With sliders 20, 50, 80, 110 and reading 30, the margin gives val[0] = 35,
                    // clamped at 255.
                    val[0] += 5;   // dodaj niedokladnosc 5
                    if(val[0]>255) val[0]=255;

                    // If the new bottom reaches slider 4, sliders 2 to 4 are all set equal to it.
                    if(val[0]>=val[3]) {
                      // wszystko rowne, bo slider4 za daleko
                      val[1] = val[0]; val[2] = val[0]; val[3] = val[0];
                    } else {
                      // Example: delta = (110 - 35) / 3 = 25, so val[1] = 60 and val[2] = 85,
                      // giving 35, 60, 85, 110. Unlike Set max, the end value is not moved by a
                      // delta.
                      int delta = (val[3]-val[0])/3;
                      val[1] = val[0]+delta;
                      val[2] = val[1]+delta;
                    }
                  } else {
                    // For falling sensors, sliders 110, 80, 50, 20 with reading 100 give val[0] =
                    // 95, clamped at 0.
                    val[0] -= 5;   // dodaj niedokladnosc 5
                    if(val[0]< 0) val[0] = 0;

                    if(val[0]<=val[3]) {
                      val[1] = val[0]; val[2] = val[0]; val[3] = val[0];
                    } else {
                      // With that example, delta = (95 - 20) / 3 = 25, so val[1] = 70 and val[2] =
                      // 45, giving 95, 70, 45, 20.
                      int delta = (val[0]-val[3])/3;
                      val[1] = val[0]-delta;
                      val[2] = val[1]-delta;
                    }
                  }

                  // ustawiamy slidery
                  for (int i = 0; i < 4; i++ ) {
                        disableGasLevelRestrict[i] = true;
                        levelSlider[i].setValue(val[i]);
                  }
            }
        });

        // Teraz listenery do sliderów, aby nie wchodziły na siebie
        levelSensor4Slider.addChangeListener(new ChangeListener() {
            // Set while this listener corrects its own slider, so the nested change event from
            // that setValue returns early. It is cleared in a task queued with invokeLater, which
            // runs only after the current event has been handled.
            private boolean out = false;
            public void stateChanged(ChangeEvent ce) {
                // A flag raised by a batch write is consumed by this one event, and the ordering
                // check is skipped for it.
                if (disableGasLevelRestrict[3]) {
                  // wyłączony listener
                  disableGasLevelRestrict[3] = false;
                  return;
                }

                if (out) return;

                // Slider 4 has only a lower neighbour. For even types it may not fall below slider
                // 3, and for odd types it may not rise above it. A violation snaps it to slider
                // 3's value; e.g. dragging to 70 while slider 3 is at 80 leaves it at 80.
                if(( (levelSensorTypeComboBox.getSelectedIndex()%2)==0 && levelSensor4Slider.getValue() < levelSensor3Slider.getValue())
                   || (levelSensorTypeComboBox.getSelectedIndex()%2)==1 && levelSensor4Slider.getValue() > levelSensor3Slider.getValue()) {
                        out = true;
                        levelSensor4Slider.setValue(levelSensor3Slider.getValue());
                        // Calling updateUI and clearing out are deferred to a later turn of the
                        // event queue, so change events fired while this handler runs still see
                        // out as true.
                        SwingUtilities.invokeLater(new Runnable() {
                          public void run() {
                              levelSensor4Slider.updateUI();
                              out = false;
                          }
                       });
                  return;
                }

                // wszystko ok
            }
        });

        levelSensor3Slider.addChangeListener(new ChangeListener() {
            private boolean out = false;
            public void stateChanged(ChangeEvent ce) {
                if (disableGasLevelRestrict[2]) {
                  // wyłączony listener
                  disableGasLevelRestrict[2] = false;
                  return;
                }

                if (out) return;

                // Middle sliders are checked against both neighbours: first the slider 2 side,
                // then the slider 4 side, each snapping to that neighbour. The second check still
                // runs in the same call, because out only gates entry to the handler.
                if(( (levelSensorTypeComboBox.getSelectedIndex()%2)==0 && levelSensor3Slider.getValue() < levelSensor2Slider.getValue())
                  || (levelSensorTypeComboBox.getSelectedIndex()%2)==1 && levelSensor3Slider.getValue() > levelSensor2Slider.getValue()) {
                        out = true;
                        levelSensor3Slider.setValue(levelSensor2Slider.getValue());
                }

                if(( (levelSensorTypeComboBox.getSelectedIndex()%2)==0 && levelSensor3Slider.getValue() > levelSensor4Slider.getValue())
                   || (levelSensorTypeComboBox.getSelectedIndex()%2)==1 && levelSensor3Slider.getValue() < levelSensor4Slider.getValue()) {
                        out = true;
                        levelSensor3Slider.setValue(levelSensor4Slider.getValue());
                }

                // The reset is queued only when a correction happened; otherwise out was never
                // set.
                if (out) {
                  SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                            levelSensor3Slider.updateUI();
                            out = false;
                    }
                  });
                }
            }
        });

        levelSensor2Slider.addChangeListener(new ChangeListener() {
            private boolean out = false;
            public void stateChanged(ChangeEvent ce) {
                if (disableGasLevelRestrict[1]) {
                  // wyłączony listener
                  disableGasLevelRestrict[1] = false;
                  return;
                }

                if (out) return;

                // Applies the same two-sided rule to slider 2, which is bounded by slider 1 below
                // and slider 3 above for even types, and the reverse for odd types.
                if(( (levelSensorTypeComboBox.getSelectedIndex()%2)==0 && levelSensor2Slider.getValue() < levelSensor1Slider.getValue())
                   || (levelSensorTypeComboBox.getSelectedIndex()%2)==1 && levelSensor2Slider.getValue() > levelSensor1Slider.getValue()) {
                        out = true;
                        levelSensor2Slider.setValue(levelSensor1Slider.getValue());
                }

                if(( (levelSensorTypeComboBox.getSelectedIndex()%2)==0 && levelSensor2Slider.getValue() > levelSensor3Slider.getValue())
                      || (levelSensorTypeComboBox.getSelectedIndex()%2)==1 && levelSensor2Slider.getValue() < levelSensor3Slider.getValue()) {
                        out = true;
                        levelSensor2Slider.setValue(levelSensor3Slider.getValue());
                }

                if (out) {
                  SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                                levelSensor2Slider.updateUI();
                                out = false;
                        }
                  });
                }
            }
        });


      levelSensor1Slider.addChangeListener(new ChangeListener() {
            private boolean out = false;
            public void stateChanged(ChangeEvent ce) {
                if (disableGasLevelRestrict[0]) {
                  // wyłączony listener
                  disableGasLevelRestrict[0] = false;
                  return;
                }
                
                if (out) return;

                // Slider 1 has only an upper neighbour: for even types it may not exceed slider 2,
                // and for odd types it may not drop below it.
                if(( (levelSensorTypeComboBox.getSelectedIndex()%2)==0 && levelSensor1Slider.getValue() > levelSensor2Slider.getValue())
                   || (levelSensorTypeComboBox.getSelectedIndex()%2)==1 && levelSensor1Slider.getValue() < levelSensor2Slider.getValue()) {
                        out = true;
                        levelSensor1Slider.setValue(levelSensor2Slider.getValue());

                  SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                                levelSensor1Slider.updateUI();
                                out = false;
                        }
                  });
                }
            }
        });               
    }

    public void setColorOff(Color pColor)
    {
        offColor = pColor;
    }

    public Color getColorOff()
    {
        return offColor;
    }

    public void setColorLevel(Color pColor)
    {
        levelColor = pColor;
    }

    public Color getColorLevel()
    {
        return levelColor;
    }

    public void setColorReserve(Color pColor)
    {
        reserveColor = pColor;
    }
    public Color getColorReserve()
    {
        return reserveColor;
    }
    
    /**
     * Registers this panel as the fuel-level interface and puts its combo box, value label,
     * sliders, value fields and buttons into the matching slots of the Controls holder. Call it
     * after construction, since the components exist only once initComponents has run.
     */
    public void setControls(Controls ctrl)
    {
        ctrl.iface.levelFuel = this;

        ctrl.comboBox.levelSensorType = levelSensorTypeComboBox;

        ctrl.label.levelValue = levelSensorValue;

        ctrl.misc.levelSensor1Slider = levelSensor1Slider;
        ctrl.misc.levelSensor2Slider = levelSensor2Slider;
        ctrl.misc.levelSensor3Slider = levelSensor3Slider;
        ctrl.misc.levelSensor4Slider = levelSensor4Slider;
        ctrl.misc.levelSensor1TextField = levelSensor1Value;
        ctrl.misc.levelSensor2TextField = levelSensor2Value;
        ctrl.misc.levelSensor3TextField = levelSensor3Value;
        ctrl.misc.levelSensor4TextField = levelSensor4Value;

        ctrl.button.levelSensorDefault = levelSensorDefaultButton;
        ctrl.button.levelSensorSetMax = levelSensorSetMaxButton;
        ctrl.button.levelSensorSetMin = levelSensorSetMinButton;
    }

    /**
     * Recomputes the five indicators from the reading and the current slider positions. The slider
     * listeners here do not call it, so moving a slider alone leaves the indicators as they were.
     */
    public void setLevelFuel(int pLevel) 
    {
        fuelLevel = pLevel;

        if((levelSensorTypeComboBox.getSelectedIndex()%2)==0) {
          // For even types, reserve shows at or below slider 1 and indicator i lights above slider
          // i, so reserve and indicator 1 never light together. Example: sliders 20, 50, 80, 110
          // and reading 60 enable indicators 1 and 2, disable 3 and 4, and clear reserve.
          if(fuelLevel <= levelSensor1Slider.getValue()) 
                swayReserveIndicator5.setIndicatorState(IndicatorState.RESERVE);
            else
                swayReserveIndicator5.setIndicatorState(IndicatorState.DISABLED);

          if(fuelLevel > levelSensor1Slider.getValue()) 
                swayLevelIndicator1.setIndicatorState(IndicatorState.ENABLED);
            else
                swayLevelIndicator1.setIndicatorState(IndicatorState.DISABLED);

          if(fuelLevel > levelSensor2Slider.getValue()) 
                swayLevelIndicator2.setIndicatorState(IndicatorState.ENABLED);
            else
                swayLevelIndicator2.setIndicatorState(IndicatorState.DISABLED);

          if(fuelLevel > levelSensor3Slider.getValue()) 
                swayLevelIndicator3.setIndicatorState(IndicatorState.ENABLED);
            else
                swayLevelIndicator3.setIndicatorState(IndicatorState.DISABLED);

          if(fuelLevel > levelSensor4Slider.getValue()) 
                swayLevelIndicator4.setIndicatorState(IndicatorState.ENABLED);
            else
                swayLevelIndicator4.setIndicatorState(IndicatorState.DISABLED);

        } else {
          // Odd types invert every comparison: reserve shows at or above slider 1, and indicator i
          // lights below slider i. Example: sliders 110, 80, 50, 20 and reading 60 light
          // indicators 1 and 2 only.
          if(fuelLevel >= levelSensor1Slider.getValue()) 
                swayReserveIndicator5.setIndicatorState(IndicatorState.RESERVE);
            else
                swayReserveIndicator5.setIndicatorState(IndicatorState.DISABLED);

          if(fuelLevel < levelSensor1Slider.getValue()) 
                swayLevelIndicator1.setIndicatorState(IndicatorState.ENABLED);
            else
                swayLevelIndicator1.setIndicatorState(IndicatorState.DISABLED);

          if(fuelLevel < levelSensor2Slider.getValue()) 
                swayLevelIndicator2.setIndicatorState(IndicatorState.ENABLED);
            else
                swayLevelIndicator2.setIndicatorState(IndicatorState.DISABLED);

          if(fuelLevel < levelSensor3Slider.getValue()) 
                swayLevelIndicator3.setIndicatorState(IndicatorState.ENABLED);
            else
                swayLevelIndicator3.setIndicatorState(IndicatorState.DISABLED);

          if(fuelLevel < levelSensor4Slider.getValue()) 
                swayLevelIndicator4.setIndicatorState(IndicatorState.ENABLED);
            else
                swayLevelIndicator4.setIndicatorState(IndicatorState.DISABLED);
        }
    }

    public int getLevelFuel()
    {
        return fuelLevel;
    }

    /**
     * Schedules, through performLater, the same defaults action that the Default button runs at
     * once.
     */
    public void setDefaultLevels() {
        defaultGasSensorLevelListener.performLater();        
    }

    /**
     * Returns true when the CNG table is active and false for LPG, by comparing the static
     * reference set by setFuelType.
     */
    public boolean getFuelType() {
        return levelDefault == CNG_LEVEL_DEFAULT;
    }

    public void setFuelType(boolean fuelType) {
        // Only selects the table. Slider positions change on the next defaults action, e.g. a
        // later setDefaultLevels or a combo change.
        levelDefault = fuelType ? CNG_LEVEL_DEFAULT : LPG_LEVEL_DEFAULT;

    }

    @Override
    // gdy zmieniony zostanie LaF
    public void updateUI() {
        // Swing calls this on look-and-feel changes, and JPanel's constructor calls it too, before
        // this class's constructor body runs. At creation the 50,50,50 gray assigned in the
        // constructor therefore replaces this value. Later look-and-feel switches reset offColor
        // to the control gray.
        this.offColor = SwayLookAndFeel.getControlGray();
        super.updateUI();
    }

    public void setFuelTypeComboboxModel(String[] sensorTypes) {
        // Only relabels the entries. The count must stay equal to the six default-table columns,
        // because the selected index picks the column and its parity picks the threshold
        // direction; e.g. an array of five names throws.
        if(sensorTypes.length != this.levelSensorTypeComboBox.getModel().getSize()) {
            throw new UnsupportedOperationException("Ilość typów czujników nie zgadza się z ilością domyślną");
        }

        this.levelSensorTypeComboBox.setModel(new DefaultComboBoxModel<String>(sensorTypes));
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        sensorTypePanel = new JPanel();
        levelSensorTypeLabel = new JLabel();
        levelSensorTypeComboBox = new JComboBox<>();
        levelSensor4Slider = new JSlider();
        levelSensor3Slider = new JSlider();
        levelSensor2Slider = new JSlider();
        levelSensor1Slider = new JSlider();
        swayLevelIndicator1 = new SwayLevelIndicator();
        levelSensor4Value = new JTextField();
        levelSensor3Value = new JTextField();
        levelSensor2Value = new JTextField();
        levelSensor1Value = new JTextField();
        levelSensorReserveLabel = new JLabel();
        levelSensorValue = new JLabel();
        jPanel4 = new JPanel();
        levelSensorSetMaxButton = new JButton();
        levelSensorDefaultButton = new JButton();
        levelSensorSetMinButton = new JButton();
        swayReserveIndicator5 = new SwayLevelIndicator();
        swayLevelIndicator4 = new SwayLevelIndicator();
        swayLevelIndicator3 = new SwayLevelIndicator();
        swayLevelIndicator2 = new SwayLevelIndicator();

        // Grid layout: column 0 holds the sliders, with slider 4 at row 1 down to slider 1 at row
        // 4. Their indicators sit in column 1 and their value fields in column 2. The reserve row
        // is 5 and the button bar is row 6.
        setBorder(new SecondaryTitledBorder("Level sensor"));
        setLayout(new GridBagLayout());

        sensorTypePanel.setOpaque(false);
        sensorTypePanel.setLayout(new GridBagLayout());

        levelSensorTypeLabel.setText("Sensor Type");
        levelSensorTypeLabel.setName("levelSensorTypeLabel"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 0, 3, 5);
        sensorTypePanel.add(levelSensorTypeLabel, gridBagConstraints);

        levelSensorTypeComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "0-90 Ohm", "110-0 Ohm", "0-50 kOhm", "50-0 kOhm", "0-5V Hall", "5-0V Hall" }));
        levelSensorTypeComboBox.setName("levelSensorTypeComboBox"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(3, 0, 3, 3);
        sensorTypePanel.add(levelSensorTypeComboBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(sensorTypePanel, gridBagConstraints);

        // Each slider spans 0 to 255, with JSlider's default minimum of 0. Set max and Set min
        // clamp to this same range.
        levelSensor4Slider.setMaximum(255);
        levelSensor4Slider.setValue(0);
        levelSensor4Slider.setMinimumSize(new Dimension(300, 39));
        levelSensor4Slider.setName("levelSensor4Slider"); // NOI18N
        levelSensor4Slider.setOpaque(false);
        levelSensor4Slider.setPreferredSize(new Dimension(300, 39));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 3, 0, 3);
        add(levelSensor4Slider, gridBagConstraints);

        levelSensor3Slider.setMaximum(255);
        levelSensor3Slider.setValue(0);
        levelSensor3Slider.setMinimumSize(new Dimension(300, 39));
        levelSensor3Slider.setName("levelSensor3Slider"); // NOI18N
        levelSensor3Slider.setOpaque(false);
        levelSensor3Slider.setPreferredSize(new Dimension(300, 39));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 3, 0, 3);
        add(levelSensor3Slider, gridBagConstraints);

        levelSensor2Slider.setMaximum(255);
        levelSensor2Slider.setValue(0);
        levelSensor2Slider.setMinimumSize(new Dimension(300, 39));
        levelSensor2Slider.setName("levelSensor2Slider"); // NOI18N
        levelSensor2Slider.setOpaque(false);
        levelSensor2Slider.setPreferredSize(new Dimension(300, 39));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 3, 0, 3);
        add(levelSensor2Slider, gridBagConstraints);

        levelSensor1Slider.setMaximum(255);
        levelSensor1Slider.setValue(0);
        levelSensor1Slider.setMinimumSize(new Dimension(300, 39));
        levelSensor1Slider.setName("levelSensor1Slider"); // NOI18N
        levelSensor1Slider.setOpaque(false);
        levelSensor1Slider.setPreferredSize(new Dimension(300, 39));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 3, 5, 3);
        add(levelSensor1Slider, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        add(swayLevelIndicator1, gridBagConstraints);

        levelSensor4Value.setEditable(false);
        levelSensor4Value.setColumns(3);
        levelSensor4Value.setHorizontalAlignment(SwingConstants.CENTER);
        levelSensor4Value.setText("0");
        levelSensor4Value.setMinimumSize(new Dimension(37, 18));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(levelSensor4Value, gridBagConstraints);

        levelSensor3Value.setEditable(false);
        levelSensor3Value.setColumns(3);
        levelSensor3Value.setHorizontalAlignment(SwingConstants.CENTER);
        levelSensor3Value.setText("0");
        levelSensor3Value.setMinimumSize(new Dimension(37, 18));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(levelSensor3Value, gridBagConstraints);

        levelSensor2Value.setEditable(false);
        levelSensor2Value.setColumns(3);
        levelSensor2Value.setHorizontalAlignment(SwingConstants.CENTER);
        levelSensor2Value.setText("0");
        levelSensor2Value.setMinimumSize(new Dimension(37, 18));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(levelSensor2Value, gridBagConstraints);

        levelSensor1Value.setEditable(false);
        levelSensor1Value.setColumns(3);
        levelSensor1Value.setHorizontalAlignment(SwingConstants.CENTER);
        levelSensor1Value.setText("0");
        levelSensor1Value.setMinimumSize(new Dimension(37, 18));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(levelSensor1Value, gridBagConstraints);

        levelSensorReserveLabel.setText("Reserve");
        levelSensorReserveLabel.setName("levelSensorReserveLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(5, 0, 0, 15);
        add(levelSensorReserveLabel, gridBagConstraints);

        // The large reading label shares row 0 with the sensor-type panel, right-aligned across
        // columns 1 and 2.
        levelSensorValue.setFont(levelSensorValue.getFont().deriveFont(22.0f));
        levelSensorValue.setForeground(SwayLookAndFeel.getPrimaryWindow());
        levelSensorValue.setText("0");
        levelSensorValue.setName("levelSensorValue"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(3, 0, 3, 5);
        add(levelSensorValue, gridBagConstraints);

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new GridBagLayout());

        levelSensorSetMaxButton.setText("Set max");
        levelSensorSetMaxButton.setMaximumSize(new Dimension(200, 60));
        levelSensorSetMaxButton.setName("levelSensorSetMaxButton"); // NOI18N
        // Each button reports its property changes to buttonPropertyChange, which rewraps long
        // labels as HTML.
        levelSensorSetMaxButton.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                buttonPropertyChange(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        jPanel4.add(levelSensorSetMaxButton, gridBagConstraints);

        levelSensorDefaultButton.setText("Default");
        levelSensorDefaultButton.setMaximumSize(new Dimension(200, 60));
        levelSensorDefaultButton.setName("levelSensorDefaultButton"); // NOI18N
        levelSensorDefaultButton.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                buttonPropertyChange(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        jPanel4.add(levelSensorDefaultButton, gridBagConstraints);

        levelSensorSetMinButton.setText("Set min");
        levelSensorSetMinButton.setMaximumSize(new Dimension(200, 60));
        levelSensorSetMinButton.setName("levelSensorSetMinButton"); // NOI18N
        levelSensorSetMinButton.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                buttonPropertyChange(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 2);
        jPanel4.add(levelSensorSetMinButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(15, 5, 2, 5);
        add(jPanel4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        add(swayReserveIndicator5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        add(swayLevelIndicator4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        add(swayLevelIndicator3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        add(swayLevelIndicator2, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Rewraps a button's text as centred HTML, one word per line, when the new text is longer than
     * 9 characters, has more than one word and is not already HTML. For example, "Set default
     * values" becomes "<html><center>Set<br>default<br>values</center></html>", while "Set max" (7
     * characters) is left as it is.
     */
    private void buttonPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_buttonPropertyChange
        Object source = evt.getSource();
        String propertyName = evt.getPropertyName();
        
        // Other properties and sources that are not buttons pass through unchanged.
        if((propertyName.equals("text") && source instanceof JButton)) {
            JButton b = (JButton)source;  
            String newText = (String)evt.getNewValue();
            
             if(newText.length()>9) {
                // ustawiamy w html
                String words[] = newText.split(" ");
                // Text already converted starts with "<html>" in its first word, so the HTML this
                // method sets is not wrapped a second time.
                if(words.length>1 && !words[0].contains("<html>")) {
                    StringBuilder sb = new StringBuilder("<html><center>");
                    for(int i=0; i<words.length; i++) {
                        // A one-character word is joined to the next word instead of getting its
                        // own line. For "A long text", the words A, long, text merge to "A long",
                        // giving "<html><center>A long<br>text</center></html>".
                        if(words[i].length() == 1 && i < words.length-1) {
                            // wiersz tylko 1 znak - łączymy z następnym
                            words[i+1] = words[i]+" "+words[i+1];
                        } else {
                            sb.append(words[i]);
                            if(i!=words.length-1) {   // jak nie ostatnie słowo dodajemy wstawkę
                                sb.append("<br>");
                            }
                        }
                    }
                    sb.append("</center></html>");
                    

                    // Na czas setText'a usuwamy własny listener, żeby ta metoda nie wywołała się ponownie,
                    // a potem dodajemy go z powrotem

                    PropertyChangeListener[] pcls = b.getPropertyChangeListeners();                    
                    // A listener matches when its class name contains this panel's class name,
                    // which covers the anonymous listener classes nested in this panel. Only the
                    // last match is kept for re-adding.
                    PropertyChangeListener tmpPcl = null;
                    for(PropertyChangeListener pcl : pcls) {
                        if(pcl.getClass().getName().contains(this.getClass().getName())) {
                            tmpPcl = pcl; // zachowujemy referencję do potem
                            b.removePropertyChangeListener(tmpPcl);
                        }
                    }

                    b.setText(sb.toString());
                    
                    // When no listener matched, the text is simply set and nothing is re-added.
                    if(tmpPcl != null) {
                        b.addPropertyChangeListener(tmpPcl);
                    }
                }
            }
        }
        
    }//GEN-LAST:event_buttonPropertyChange


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel jPanel4;
    private JSlider levelSensor1Slider;
    private JTextField levelSensor1Value;
    private JSlider levelSensor2Slider;
    private JTextField levelSensor2Value;
    private JSlider levelSensor3Slider;
    private JTextField levelSensor3Value;
    private JSlider levelSensor4Slider;
    private JTextField levelSensor4Value;
    private JButton levelSensorDefaultButton;
    private JLabel levelSensorReserveLabel;
    private JButton levelSensorSetMaxButton;
    private JButton levelSensorSetMinButton;
    /**
     * Its selected index is the single switch for the whole panel: the default-table column and,
     * by parity, the direction of the thresholds.
     */
    private JComboBox levelSensorTypeComboBox;
    private JLabel levelSensorTypeLabel;
    private JLabel levelSensorValue;
    private JPanel sensorTypePanel;
    /**
     * setLevelFuel drives indicators 1 to 4 from sliders 1 to 4. swayReserveIndicator5 also
     * follows slider 1, as the reserve mark.
     */
    private SwayLevelIndicator swayLevelIndicator1;
    private SwayLevelIndicator swayLevelIndicator2;
    private SwayLevelIndicator swayLevelIndicator3;
    private SwayLevelIndicator swayLevelIndicator4;
    private SwayLevelIndicator swayReserveIndicator5;
    // End of variables declaration//GEN-END:variables
}
