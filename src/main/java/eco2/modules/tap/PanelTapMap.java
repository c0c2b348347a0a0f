/*
 * Shows and edits three curves on one shared Chart2D, but only one at a time: an RPM curve and two
 * multiplier curves named TPS and MAP. The constructor builds an axis set, grids, plot, pointer
 * and editor for each curve, seeds default points, adds everything to the chart and wires the
 * combo box, the 1–3 keys, the zoom sliders and the Clear button. bind must run after
 * construction. It connects each plot to a memory variable in both directions: incoming data is
 * decoded into the plot, and a 500 ms timer encodes edited plots and writes them back. Live
 * readings from memory move the pointers and schedule a delayed repaint.
 */
package eco2.modules.tap;

import eco2.InterfaceCustomBind;
import eco2.MainProgram;

import eg.chart.AxisBasic;
import eg.chart.Chart2D;
import eg.chart.EditPlotXY;
import eg.chart.GridArea;
import eg.chart.GridBasic;
import eg.chart.PlotBasic;
import eg.chart.PlotType;
import eg.chart.Point;
import eg.chart.Pointer;
import eg.common.ActionDelayListener;
import eg.components.GradientPanel;
import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;
import eg.sway.border.SwayBorders;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements InterfaceCustomBind so the program can hand over its MainProgram through bind once
 * the panel has been constructed.
 */
public class PanelTapMap extends GradientPanel implements InterfaceCustomBind{
  // --------------------------------------------------
  // Class: PROTECTED, PRIVATE
  // --------------------------------------------------
  private MainProgram mp;
  /**
   * Relabels the MAP X axis in the current pressure unit and rescales its range. With a unit scale
   * of 1 the end is 400 and the step is 400/20 = 20. Only the displayed axisX is changed here; the
   * plot stays on axisGhostX with its 0–400 range.
   */
  @Override
  public void bind(MainProgram pMp){
    mp=pMp;
    diagram.get(MAP).axisX.units="["+mp.ctrl.unitPressure.getUnit().name+"]";
    diagram.get(MAP).axisX.setEndRange(400f*mp.ctrl.unitPressure.getUnit().scale);
    diagram.get(MAP).axisX.step=diagram.get(MAP).axisX.getEndRange()/20f;
    // Reuses the ghost axis zoom so that relabelling does not reset the zoom the user sees.
    diagram.get(MAP).axisX.setScale(diagram.get(MAP).axisGhostX.getScale(),5);
    
    // The decode factors are the inverses of the encode factors used in sendPlot (10 and 1000).
    // RPM Y values therefore travel in tenths and TPS/MAP values in thousandths: a stored 90
    // becomes 9.0, and a stored 1050 becomes 1.05.
    mp.tap.mem.tapSettings.rpmMap.addChangeListener(new PrintPlotListener(diagram.get(RPM).plot,0.1f));
    mp.tap.mem.tapSettings.tpsCorr.addChangeListener(new PrintPlotListener(diagram.get(TPS).plot,0.001f));
    mp.tap.mem.tapSettings.mapCorr.addChangeListener(new PrintPlotListener(diagram.get(MAP).plot,0.001f));
    
    // javax.swing.Timer fires on the Swing event thread, so the plots are read on the same thread
    // that edits and paints them.
    Timer timer=new Timer(500,new ActionListener(){
      // Packs a plot as a 2-byte little-endian point count followed by 4 bytes per point: X as a
      // 16-bit integer, then Y×pScale as a 16-bit integer, both low byte first. The buffer length
      // comes from the variable, and an empty plot sends nothing. For example, (2000, 9) with
      // scale 10 gives D0 07 5A 00.
      private void sendPlot(VmVariable pVar,PlotType pPlot,float pScale){
        if(!pPlot.point.isEmpty()){
          int i=0;
          byte[] buff=new byte[pVar.getSize()];
          buff[i++]=(byte)(pPlot.point.size()&0xff);
          buff[i++]=(byte)((pPlot.point.size()>>>8)&0xff);
          for(int a=0;(a<pPlot.point.size())&&(i<buff.length);a++){
            int d=(int)pPlot.point.get(a).x;
            buff[i++]=(byte)(d&0xff);
            buff[i++]=(byte)((d>>>8)&0xff);
            // Negative values keep their low 16 bits of two's complement. An angle of −5 × 10 =
            // −50 is sent as CE FF, and PrintPlotListener sign-extends it back to −50.
            d=(int)(pPlot.point.get(a).y*pScale);
            buff[i++]=(byte)(d&0xff);
            buff[i++]=(byte)((d>>>8)&0xff);
          }
          // The new bytes are stored in the variable before write is called.
          pVar.setData(buff,true);
          pVar.write();
        }
      }
      
      @Override
      public void actionPerformed(ActionEvent ae){
        // A plot is encoded on a tick only when its isStopChange reports true. Each of the three
        // curves is checked independently on every tick.
        if(diagram.get(RPM).plot.isStopChange()){
          sendPlot(mp.tap.mem.tapSettings.rpmMap,diagram.get(RPM).plot,10f);
        }
        // Send TPS
        if(diagram.get(TPS).plot.isStopChange()){
          sendPlot(mp.tap.mem.tapSettings.tpsCorr,diagram.get(TPS).plot,1000f);
        }
        // Send MAP
        if(diagram.get(MAP).plot.isStopChange()){
          sendPlot(mp.tap.mem.tapSettings.mapCorr,diagram.get(MAP).plot,1000f);
        }
      }
    });
    timer.setRepeats(true);
    timer.start();
    
    // The rpm reading moves the RPM pointer horizontally. The repaint goes through refreshLater,
    // which the constructor has already created by the time bind runs.
    mp.tap.mem.tapReadings.rpm.addChangeListener(new VmListenerChange(){
      @Override
      public void changeListener(VmVariable pVar){
        diagram.get(RPM).pointer.setPointerX(pVar.getInt());
        refreshLater.performLater();
      }
    });
    mp.tap.mem.tapReadings.angle.addChangeListener(new VmListenerChange(){
      @Override
      public void changeListener(VmVariable pVar){
        // The angle arrives in tenths, so 125 places the pointer at 12.5.
        diagram.get(RPM).pointer.setPointerY(pVar.getInt()/10f);
        refreshLater.performLater();
      }
    });
    mp.tap.mem.tapReadings.tpsScal.addChangeListener(new VmListenerChange(){
      @Override
      public void changeListener(VmVariable pVar){
        diagram.get(TPS).pointer.setPointerX(pVar.getInt());
        refreshLater.performLater();
      }
    });
    mp.tap.mem.tapReadings.tpsMul.addChangeListener(new VmListenerChange(){
      @Override
      public void changeListener(VmVariable pVar){
        // The multiplier arrives in thousandths, so 1050 places the pointer at 1.05.
        diagram.get(TPS).pointer.setPointerY(pVar.getInt()/1000f);
        refreshLater.performLater();
      }
    });
    // Passes only the X value to setPointerXY. Nothing is done while the MAP plot has no points.
    VmListenerChange listenerMap=new VmListenerChange(){
      @Override
      public void changeListener(VmVariable pVar){
        if(diagram.get(MAP).plot.point.size()>0){
          diagram.get(MAP).pointer.setPointerXY(mp.tap.mem.tapReadings.map.getInt());
          refreshLater.performLater();
        }
      }
    };
    mp.tap.mem.tapReadings.map.addChangeListener(listenerMap);
    // Registered on mapCorr as well, so the pointer is placed again when the curve itself is
    // replaced, not only when the reading changes.
    mp.tap.mem.tapSettings.mapCorr.addChangeListener(listenerMap);
    mp.tap.mem.tapSettings.shiftMode.addChangeListener(new VmListenerChange(){
      @Override
      public void changeListener(VmVariable pVar){
        // shiftMode 0 selects the positive RPM Y range. Any other value selects the symmetric
        // negative range.
        if(pVar.getInt()==0){
          setPositiveAngle(true);
        }else{
          setPositiveAngle(false);
        }
      }
    });
  }
  /**
   * Decodes the same layout that sendPlot writes and replaces every point of its plot. A second
   * byte of 0x80 or above sign-extends, which makes qty negative, so the loop then adds no points.
   */
  private class PrintPlotListener implements VmListenerChange{
    private PlotType plot;
    private float scale;
    PrintPlotListener(PlotType pPlot,float pScale){
      plot=pPlot;
      scale=pScale;
    }
    @Override
    public void changeListener(VmVariable pVar){
      byte[] data=pVar.getData();
      // Counts are read low byte first. Bytes 05 00 give qty 5.
      int qty=(short)data[0]&0xff;
      qty|=(short)data[1]<<8;
      // The old points are cleared first so that a shorter incoming curve leaves no stale points
      // behind.
      plot.point.clear();
      for(int a=0;a<qty;a++){
        // Point a starts at offset a×4+2, just after the 2-byte count. Its X low and high bytes
        // come first, then its Y low and high bytes.
        int dX=(short)data[a*4+2]&0xff;
        dX|=(short)data[a*4+3]<<8;
        int dY=(short)data[a*4+4]&0xff;
        dY|=(short)data[a*4+5]<<8;
        // With scale 0.1, the bytes D0 07 5A 00 decode to the point (2000, 9.0).
        plot.point.add(new Point(dX,dY*scale));
      }
      // Called after the points change, the same way the constructor does after seeding the
      // default curves.
      plot.isChange();
      chart.repaint();
    }
  }
  // --------------------------------------------------
  // Class: PRIVATE
  // --------------------------------------------------
  /**
   * Stan aktywności panelu
   */
  private boolean enabledState=true;
  /**
   * Wykres
   */
  private Chart2D chart;
  /**
   * Number of active diagram / 0 - RPM; 1 - TPS; 2 - MAP
   */
  private int activeNr;
  /**
   * Positive or negative ignition timing (true;false)
   */
  private boolean positiveSign;
  /**
   * Pointer listeners call performLater instead of repainting directly. The actual repaint runs
   * through the listener built at the end of the constructor, with a delay of 50.
   */
  private ActionDelayListener refreshLater;
  /**
   * The RPM Y scale runs from −1 to 30 in positive mode and from −30 to 30 in negative mode. The
   * axis itself is built over the negative range.
   */
  private static final float POSITIVE_MIN=-1;
  private static final float POSITIVE_MAX=30;
  private static final float NEGATIVE_MIN=-30;
  private static final float NEGATIVE_MAX=30;
  // --------------------------------------------------
  // Statics: PUBLIC
  // --------------------------------------------------
  /*
   * ComboBox list order
   */
  /**
   * RPM MAP
   */
  public static final int RPM=0;
  /**
   * TPS
   */
  public static final int TPS=1;
  /**
   * MAP
   */
  public static final int MAP=2;
  // --------------------------------------------------
  // Class: PUBLIC
  // --------------------------------------------------
  @Override
  public void setEnabled(boolean pState){
    // Stores the flag and reapplies the current diagram, so the visible effect is to show or hide
    // its editor. super.setEnabled is not called.
    enabledState=pState;
    setActive(activeNr);
  }
  @Override
  public boolean isEnabled(){
    // Returns the flag kept by setEnabled.
    return enabledState;
  }
  /**
   * Indexed by RPM, TPS and MAP. The order must match the combo box entries and the 1–3 keys.
   */
  public ArrayList<Diagram> diagram;
  /**
   * Set by setActive, which the constructor calls, and read by the slider and Clear handlers.
   */
  public Diagram activeDiagram;
  /**
   * Groups everything drawn for one curve. The plot and pointer are bound to axisGhostX, while
   * axisX is the axis added to the chart and drawn, so axisX can be relabelled without moving the
   * plot data.
   */
  public class Diagram{
    // Axis
    public AxisBasic axisX;
    public AxisBasic axisGhostX;
    public AxisBasic axisY;
    // Grid
    public GridArea gridAreaHorizontal;
    public GridBasic gridHorizontal;
    public GridBasic gridVertical;
    // Plot
    public PlotBasic plot;
    // Pointer
    public Pointer pointer;
    // Editor
    public EditPlotXY editor;
  }
  /**
   * Konstruktor domyślny zapewniający konstrukcję klasy GUI Form'ki
   */
  public PanelTapMap(){
    // Must run first, because the chart panel, combo box, sliders and button it creates are used
    // below.
    this.initComponents();
    // -----------------------------------
    // Panel
    this.chart=new Chart2D();
    this.chart.setOpaque(false);
    this.chart.padding[1]=40;
    
    diagram=new ArrayList<Diagram>();
    diagram.add(new Diagram());
    diagram.add(new Diagram());
    diagram.add(new Diagram());
    
    {
      // RPM -------------------------------------------------------
      // Axis
      diagram.get(RPM).axisX=new AxisBasic(2,500,8000,500);
      diagram.get(RPM).axisGhostX=new AxisBasic(2,500,8000,500);
      diagram.get(RPM).axisX.units="[rpm]";
      diagram.get(RPM).axisX.setScale(74,5);
      diagram.get(RPM).axisGhostX.setScale(74,5);
      // The range is narrowed right away to POSITIVE_MIN..POSITIVE_MAX, matching
      // positiveSign=true, which is set later in the constructor.
      diagram.get(RPM).axisY=new AxisBasic(3,NEGATIVE_MIN,NEGATIVE_MAX,3);
      diagram.get(RPM).axisY.units="[']";
      diagram.get(RPM).axisY.setBeginScale(POSITIVE_MIN);
      diagram.get(RPM).axisY.setEndScale(POSITIVE_MAX);
      diagram.get(RPM).axisY.setScale(65,5);
      // Grid
      diagram.get(RPM).gridAreaHorizontal=new GridArea(diagram.get(RPM).axisY,new Color(255,0,0,15),new Color(50,255,0,10),POSITIVE_MAX);
      // Plot
      diagram.get(RPM).plot=new PlotBasic(diagram.get(RPM).axisGhostX,diagram.get(RPM).axisY,new Color(0xA500C3),2,"RPM");
      // Pointer
      diagram.get(RPM).pointer=new Pointer(diagram.get(RPM).plot,8,2);
      diagram.get(RPM).pointer.valueRoundX=0;
      diagram.get(RPM).pointer.valueRoundY=1;
      diagram.get(RPM).pointer.font=new Font("SansSerif",Font.PLAIN,12);
      // Editor
      diagram.get(RPM).editor=new EditPlotXY(chart,diagram.get(RPM).plot,8);
      diagram.get(RPM).editor.valueRoundX=0;
      diagram.get(RPM).editor.valueRoundY=1;
      diagram.get(RPM).editor.valuePosition=0;
      diagram.get(RPM).editor.valueAlign=1;
      // An X step of 10 and a Y step of 0.1 line up with the tenths resolution used when the RPM
      // curve is encoded.
      diagram.get(RPM).editor.stepX=10;
      diagram.get(RPM).editor.stepY=0.1f;
      diagram.get(RPM).editor.font=new Font("SansSerif",Font.PLAIN,12);
      diagram.get(RPM).editor.edgeChangeEnable=false;
      // TPS -------------------------------------------------------
      // Axis
      diagram.get(TPS).axisX=new AxisBasic(2,0,100,10);
      diagram.get(TPS).axisGhostX=new AxisBasic(2,0,100,10);
      diagram.get(TPS).axisX.units="[%]";
      diagram.get(TPS).axisY=new AxisBasic(3,0,2,0.1f);
      diagram.get(TPS).axisY.units="[x]";
      // Grid
      diagram.get(TPS).gridAreaHorizontal=new GridArea(diagram.get(TPS).axisY,new Color(0,0,0,0),new Color(0,0,0,0));
      // Plot
      diagram.get(TPS).plot=new PlotBasic(diagram.get(TPS).axisGhostX,diagram.get(TPS).axisY,new Color(0x202020),2,"TPS");
      // Pointer
      diagram.get(TPS).pointer=new Pointer(diagram.get(TPS).plot,8,2);
      diagram.get(TPS).pointer.valueRoundX=0;
      diagram.get(TPS).pointer.valueRoundY=2;
      diagram.get(TPS).pointer.font=new Font("SansSerif",Font.PLAIN,12);
      // Editor
      diagram.get(TPS).editor=new EditPlotXY(chart,diagram.get(TPS).plot,8);
      diagram.get(TPS).editor.valueRoundX=0;
      diagram.get(TPS).editor.valueRoundY=2;
      diagram.get(TPS).editor.valuePosition=0;
      diagram.get(TPS).editor.valueAlign=1;
      diagram.get(TPS).editor.stepX=1;
      // A Y step of 0.01 is coarser than the thousandths resolution of the encoding, so edited
      // values always round-trip exactly.
      diagram.get(TPS).editor.stepY=0.01f;
      diagram.get(TPS).editor.font=new Font("SansSerif",Font.PLAIN,12);
      diagram.get(TPS).editor.edgeChangeEnable=false;
      // MAP -------------------------------------------------------
      // Axis
      diagram.get(MAP).axisX=new AxisBasic(2,0,400,20);
      diagram.get(MAP).axisGhostX=new AxisBasic(2,0,400,20);
      diagram.get(MAP).axisX.units="[kPa]";
      diagram.get(MAP).axisX.setScale(50,5);
      diagram.get(MAP).axisGhostX.setScale(50,5);
      diagram.get(MAP).axisY=new AxisBasic(3,0,2,0.1f);
      diagram.get(MAP).axisY.units="[x]";
      // Grid
      diagram.get(MAP).gridAreaHorizontal=new GridArea(diagram.get(MAP).axisY,new Color(0,0,0,0),new Color(0,0,0,0));
      // Plot
      diagram.get(MAP).plot=new PlotBasic(diagram.get(MAP).axisGhostX,diagram.get(MAP).axisY,new Color(0x2020E0),2,"MAP");
      // Pointer
      diagram.get(MAP).pointer=new Pointer(diagram.get(MAP).plot,8,2);
      diagram.get(MAP).pointer.valueRoundX=0;
      diagram.get(MAP).pointer.valueRoundY=2;
      diagram.get(MAP).pointer.font=new Font("SansSerif",Font.PLAIN,12);
      // Editor
      diagram.get(MAP).editor=new EditPlotXY(chart,diagram.get(MAP).plot,8);
      diagram.get(MAP).editor.valueRoundX=0;
      diagram.get(MAP).editor.valueRoundY=2;
      diagram.get(MAP).editor.valuePosition=0;
      diagram.get(MAP).editor.valueAlign=1;
      diagram.get(MAP).editor.stepX=1;
      diagram.get(MAP).editor.stepY=0.01f;
      diagram.get(MAP).editor.font=new Font("SansSerif",Font.PLAIN,12);
      diagram.get(MAP).editor.edgeChangeEnable=false;
    }
    
    {
      // RPM -------------------------------------------------------
      diagram.get(RPM).plot.point.add(new Point(500,9));
      diagram.get(RPM).plot.point.add(new Point(2000,9));
      diagram.get(RPM).plot.point.add(new Point(4000,9));
      diagram.get(RPM).plot.point.add(new Point(6000,9));
      diagram.get(RPM).plot.point.add(new Point(8000,9));
      diagram.get(RPM).plot.isChange();
      // TPS -------------------------------------------------------
      diagram.get(TPS).plot.point.add(new Point(0,1));
      diagram.get(TPS).plot.point.add(new Point(20,1));
      diagram.get(TPS).plot.point.add(new Point(40,1));
      diagram.get(TPS).plot.point.add(new Point(60,1));
      diagram.get(TPS).plot.point.add(new Point(80,1));
      diagram.get(TPS).plot.point.add(new Point(100,1));
      diagram.get(TPS).plot.isChange();
      // MAP -------------------------------------------------------
      diagram.get(MAP).plot.point.add(new Point(0,1));
      diagram.get(MAP).plot.point.add(new Point(100,1));
      diagram.get(MAP).plot.point.add(new Point(200,1));
      diagram.get(MAP).plot.point.add(new Point(300,1));
      diagram.get(MAP).plot.point.add(new Point(400,1));
      diagram.get(MAP).plot.isChange();
    }
    
    // All three diagrams are added to the chart at once. setActive only toggles their visibility.
    // The vertical grid follows the displayed axisX, not the ghost axis.
    for(int a=0;a<diagram.size();a++){
      diagram.get(a).gridHorizontal=new GridBasic(diagram.get(a).axisY,0);
      diagram.get(a).gridVertical=new GridBasic(diagram.get(a).axisX,0);
      // Axis
      chart.axis.add(diagram.get(a).axisX);
      chart.axis.add(diagram.get(a).axisY);
      // Grid
      chart.grid.add(diagram.get(a).gridAreaHorizontal);
      chart.grid.add(diagram.get(a).gridHorizontal);
      chart.grid.add(diagram.get(a).gridVertical);
      // Plot
      chart.plot.add(diagram.get(a).plot);
      // Pointer
      chart.pointer.add(diagram.get(a).pointer);
    }
    // Must agree with the positive scale applied above, because setPositiveAngle only acts when
    // the sign changes.
    positiveSign=true;
    // -----------------------------------
    this.mapsChartPanel.add(chart);
    // Runs before the slider listeners are attached, so setting the initial slider values does not
    // feed back into setScaleX or setScaleY.
    this.setActive(RPM);
    // -----------------------------------
    // KeyListener
    this.chart.addKeyListener(new KeyAdapter(){
      @Override
      public void keyPressed(KeyEvent evt){
        // VK_1 to VK_3 are consecutive codes, so keys 1, 2 and 3 map to indices 0, 1 and 2.
        if((evt.getKeyCode()>=KeyEvent.VK_1)&&(evt.getKeyCode()<KeyEvent.VK_4)){
          setActive(evt.getKeyCode()-KeyEvent.VK_1);
          // Keeps the combo box in step. Its own listener then calls setActive again with the same
          // index.
          mapsComboBox.setSelectedIndex(activeNr);
        }
      }
    });
    this.mapsComboBox.addActionListener(new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent ae){
        // The combo box order is RPM, TPS, MAP, so the selected index is used directly as the
        // diagram number.
        setActive(mapsComboBox.getSelectedIndex());
      }
    });
    this.mapsScaleXSlider.addChangeListener(new ChangeListener(){
      @Override
      public void stateChanged(ChangeEvent ce){
        // Zooms whichever diagram is active. setActive updates activeDiagram before it moves the
        // sliders, so a slider change during a switch applies to the new diagram.
        setScaleX(mapsScaleXSlider.getValue());
      }
    });
    this.mapsScaleYSlider.addChangeListener(new ChangeListener(){
      @Override
      public void stateChanged(ChangeEvent ce){
        setScaleY(mapsScaleYSlider.getValue());
      }
    });
    
    this.mapsClearButton.addActionListener(new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent ae){
        // Acts only on the diagram that is currently active.
        restoreDefaultYPlotData();
      }
    });
    
    // Created last, but before bind can run, so the pointer listeners never see it as null.
    this.refreshLater=new ActionDelayListener(50,new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent ae){
        chart.repaint();
      }
    });
  }
  
  /**
   * Does nothing when the sign has not changed. Otherwise it swaps the RPM Y range and reapplies
   * the current zoom. It passes 5 for the positive range and 4 for the negative one, the same
   * choice setScaleY makes.
   */
  public void setPositiveAngle(boolean pPositiveSign){
    if(positiveSign!=pPositiveSign){
      positiveSign=pPositiveSign;
      if(this.positiveSign){
        diagram.get(RPM).axisY.setBeginScale(POSITIVE_MIN);
        diagram.get(RPM).axisY.setEndScale(POSITIVE_MAX);
        diagram.get(RPM).axisY.setScale(diagram.get(RPM).axisY.getScale(),5);
      }else{
        diagram.get(RPM).axisY.setBeginScale(NEGATIVE_MIN);
        diagram.get(RPM).axisY.setEndScale(NEGATIVE_MAX);
        diagram.get(RPM).axisY.setScale(diagram.get(RPM).axisY.getScale(),4);
      }
      chart.repaint();
    }
  }
  
  /**
   * Both X axes get the same zoom, so the drawn axis and the plotted data stay aligned.
   */
  public void setScaleX(int pScale){
    activeDiagram.axisX.setScale(pScale,5);
    activeDiagram.axisGhostX.setScale(pScale,5);
    chart.repaint();
  }
  
  public void setScaleY(int pScale){
    // Direction 5 is used only for the RPM diagram in positive mode, matching setPositiveAngle.
    // All other cases use 4.
    int direction=4;
    if((activeNr==RPM)&&(positiveSign)) direction=5;
    activeDiagram.axisY.setScale(pScale,direction);
    chart.repaint();
  }
  
  /**
   * Keeps every X value and resets only Y: to 0 on the RPM curve and to 1 on the multiplier
   * curves.
   */
  public void restoreDefaultYPlotData(){
    for(int a=0;a<activeDiagram.plot.point.size();a++){
      if(activeNr==RPM) activeDiagram.plot.point.get(a).y=0;
      else activeDiagram.plot.point.get(a).y=1;
    }
    chart.repaint();
  }
  
  public int getActive(){
    return this.activeNr;
  }
  
  public void setActive(int pNr){
    // Out-of-range numbers are ignored and the current diagram stays active. This covers any
    // unexpected index from a key or the combo box.
    if((pNr<0)||(pNr>=diagram.size())) return;
    
    for(int a=0;a<diagram.size();a++){
      if(a==pNr){
        diagram.get(a).axisX.visible=true;
        diagram.get(a).axisY.visible=true;
        diagram.get(a).gridAreaHorizontal.visible=true;
        diagram.get(a).gridHorizontal.visible=true;
        diagram.get(a).gridVertical.visible=true;
        // The editor appears only while the panel is enabled through setEnabled. Hidden diagrams
        // never show their editors.
        diagram.get(a).editor.visible=enabledState;
        diagram.get(a).plot.enabled=true;
        diagram.get(a).pointer.enabled=true;
        diagram.get(a).pointer.valueVisible=true;
        // The active pointer uses line type 2. Inactive pointers use 0 and hide their value.
        diagram.get(a).pointer.lineType=2;
      }else{
        diagram.get(a).axisX.visible=false;
        diagram.get(a).axisY.visible=false;
        diagram.get(a).gridAreaHorizontal.visible=false;
        diagram.get(a).gridHorizontal.visible=false;
        diagram.get(a).gridVertical.visible=false;
        diagram.get(a).editor.visible=false;
        diagram.get(a).plot.enabled=false;
        diagram.get(a).pointer.enabled=false;
        diagram.get(a).pointer.valueVisible=false;
        diagram.get(a).pointer.lineType=0;
      }
    }
    // Updated before the sliders are set, so any slider listener that fires already targets the
    // new diagram.
    activeDiagram=diagram.get(pNr);
    activeNr=pNr;
    
    // Moves the sliders to the new diagram's zoom. JSlider clamps values outside its range.
    this.mapsScaleXSlider.setValue(activeDiagram.axisX.getScale());
    this.mapsScaleYSlider.setValue(activeDiagram.axisY.getScale());
    this.chart.repaint();
  }
  /**
   * Metoda inicjalizująca
   */
  @SuppressWarnings("unchecked")
  private void initComponents(){
  	// Lays out the form on a GridBagLayout. The Clear button, combo box and horizontal X slider
  	// share row 0. The chart panel spans columns 0–2 over rows 1–2. The vertical Y slider sits in
  	// column 3, row 1, with jPanel1 below it.
  	mapsComboBox = new javax.swing.JComboBox();
  	mapsClearButton = new javax.swing.JButton();
  	mapsScaleXSlider = new javax.swing.JSlider();
  	mapsScaleYSlider = new javax.swing.JSlider();
  	jPanel1 = new javax.swing.JPanel();
  	mapsChartPanel = new javax.swing.JPanel();
  
  	setBorder(SwayBorders.getPrimaryRoundBorder());
  	setBeginColor(new java.awt.Color(238, 241, 255));
  	setEnabledGradient(false);
  	setEndColor(new java.awt.Color(131, 148, 192));
  	setName("Form"); // NOI18N
  	setOpaque(true);
  	setLayout(new java.awt.GridBagLayout());
  
  	// The entry order defines the RPM, TPS and MAP indices used throughout the class.
  	mapsComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "RPM", "TPS", "MAP" }));
  	mapsComboBox.setName("mapsComboBox"); // NOI18N
  	java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
  	gridBagConstraints.gridx = 1;
  	gridBagConstraints.gridy = 0;
  	gridBagConstraints.insets = new java.awt.Insets(5, 2, 0, 2);
  	add(mapsComboBox, gridBagConstraints);
  
  	mapsClearButton.setText("Clear");
  	mapsClearButton.setName("mapsClearButton"); // NOI18N
  	gridBagConstraints = new java.awt.GridBagConstraints();
  	gridBagConstraints.gridx = 0;
  	gridBagConstraints.gridy = 0;
  	gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 2);
  	add(mapsClearButton, gridBagConstraints);
  
  	// With the default JSlider maximum of 100, the zoom slider runs from 30 to 100. The initial
  	// scales of 74, 65 and 50 fall inside that range.
  	mapsScaleXSlider.setMinimum(30);
  	mapsScaleXSlider.setName("mapsScaleXSlider"); // NOI18N
  	mapsScaleXSlider.setOpaque(false);
  	gridBagConstraints = new java.awt.GridBagConstraints();
  	gridBagConstraints.gridx = 2;
  	gridBagConstraints.gridy = 0;
  	gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
  	gridBagConstraints.weightx = 1.0;
  	gridBagConstraints.insets = new java.awt.Insets(5, 2, 0, 2);
  	add(mapsScaleXSlider, gridBagConstraints);
  
  	mapsScaleYSlider.setMinimum(30);
  	mapsScaleYSlider.setOrientation(javax.swing.JSlider.VERTICAL);
  	mapsScaleYSlider.setName("mapsScaleYSlider"); // NOI18N
  	mapsScaleYSlider.setOpaque(false);
  	gridBagConstraints = new java.awt.GridBagConstraints();
  	gridBagConstraints.gridx = 3;
  	gridBagConstraints.gridy = 1;
  	gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
  	gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
  	gridBagConstraints.weighty = 1.0;
  	gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 2);
  	add(mapsScaleYSlider, gridBagConstraints);
  
  	jPanel1.setName("jPanel1"); // NOI18N
  	jPanel1.setOpaque(false);
  	jPanel1.setLayout(null);
  	gridBagConstraints = new java.awt.GridBagConstraints();
  	gridBagConstraints.gridx = 3;
  	gridBagConstraints.gridy = 2;
  	// jPanel1 has no content. It only takes up the cell under the Y slider, with 20 extra pixels
  	// of height.
  	gridBagConstraints.ipady = 20;
  	add(jPanel1, gridBagConstraints);
  
  	mapsChartPanel.setBackground(new java.awt.Color(254, 254, 254));
  	mapsChartPanel.setBorder(new eg.sway.border.SwayBorder(false, java.awt.Color.WHITE));
  	mapsChartPanel.setMinimumSize(new java.awt.Dimension(100, 100));
  	mapsChartPanel.setName("mapsChartPanel"); // NOI18N
  	mapsChartPanel.setOpaque(false);
  	mapsChartPanel.setLayout(new java.awt.BorderLayout());
  	gridBagConstraints = new java.awt.GridBagConstraints();
  	gridBagConstraints.gridx = 0;
  	gridBagConstraints.gridy = 1;
  	gridBagConstraints.gridwidth = 3;
  	gridBagConstraints.gridheight = 2;
  	gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
  	gridBagConstraints.weightx = 1.0;
  	gridBagConstraints.weighty = 1.0;
  	gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
  	add(mapsChartPanel, gridBagConstraints);
  }
  // Variables declaration - do not modify
  public JPanel jPanel1;
  public JPanel mapsChartPanel;
  public JButton mapsClearButton;
  public JComboBox mapsComboBox;
  public JSlider mapsScaleXSlider;
  public JSlider mapsScaleYSlider;
  // End of variables declaration
}
