/*
 * A Swing panel that draws a single Chart2D holding an editable multiplier curve over injection
 * time, petrol and gas maps plotted against a hidden pressure axis, reference and level bands, two
 * pointers and 25 simulation plots. The constructor builds the axes and plots. addPanel then puts
 * them into the chart and attaches an EditPlotY to the multiplier, after which the constructor
 * wraps the chart's listeners so a static flag can block horizontal edit moves.
 * calculateMultiplier reshapes the multiplier from where the gas and petrol maps agree, and
 * symulate stretches the petrol map by it. Every repaint goes through one delayed listener over
 * chartList.
 */
package eco2.diagrams;

import eg.chart.AxisBasic;
import eg.chart.Chart2D;
import eg.chart.EditPlotY;
import eg.chart.GridBasic;
import eg.chart.PlotArea;
import eg.chart.PlotBasic;
import eg.chart.PlotLine;
import eg.chart.Point;
import eg.chart.Pointer;
import eg.chart.Rectangle;
import eg.common.ActionDelayListener;
import eg.misc.Units;
import eg.plaf.subway.SwayLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.JPanel;

public class CalibrationDiagram extends JPanel
{
   private static final Color CALIB_POINTER_COLOR           = new Color ( 10, 190,   0);
   private static final Color EXTRA_PETROL_POINTER_COLOR    = new Color (255, 109,   0);

   private static final Color CALIB_MULTIPLIER_PLOT_COLOR   = new Color (  0,   0, 100);
   private static final Color BUILDINCHAR_MUL_PLOT_COLOR    = new Color (  0,  20, 100);
   private static final Color BUILDINCHAR_MUL_PLOT_COLOR_CALC    = new Color (  0, 179, 100);
   private static final Color CALIB_MULTIPLIER_EDIT_COLOR   = new Color (  0, 160,   0);

   private static final Color CALIB_PETROL_COLOR         = new Color (255,   0,   0);
   private static final Color CALIB_GAS_COLOR            = new Color (50, 50, 255);

   private static final Color CALIB_IDLE_COLOR              = new Color (200, 200, 200);
   private static final Color CALIB_BACKGROUND_COLOR        = new Color (255, 255, 255);
   private static final Color CALIB_REFERENCE_COLOR         = new Color (200, 200,   0);

   private static final Color COMMON_AXES_COLOR             = SwayLookAndFeel.getPrimaryWindow ();

   private AxisBasic axisMultiplier;
   private AxisBasic axisPressure;
   private AxisBasic axisPressureVisible;
   private AxisBasic axisTime;
   private Rectangle rectIdle;
   private GridBasic gridHorizontal;
   private GridBasic gridVertical;

   /**
    * Gates calculateMultiplier: a slot changes only when its sample time exceeds this value plus
    * 1. It is also the width of the idle rectangle.
    */
   private float minTimeInjection;

   /**
    * Holds one of the MODE_* constants; setDisplayMode treats any other value like MODE_SOFT.
    */
   private int  displayMode = MODE_SOFT;

   private boolean turboMode = false;

   private boolean valvetronicMode    = false;
   private int     valvetronicSource  = 0;

   /**
    * Unit text and range set by setPressureUnits are kept here so rescale can restore them when
    * valvetronic mode is off.
    */
   private String pressureUnit;
   private float  pressureRange;

   /**
    * Kept apart from JPanel's own enabled state; isEnabled reports this flag.
    */
   private boolean enabledState;
   private boolean simulVisible;

   public static final int MODE_SOFT       = 0;
   public static final int MODE_FIRM       = 1;
   public static final int MODE_SOFT_FIRM  = 2;

   public EditPlotY        edit;
   public Pointer          pointer;
   public Pointer          extraPetrolPointer;
   public PlotBasic 		   multiplier;
   public MapX             petrolMap;
   public MapX             gasMap;
   public PlotLine         internalPetrolMap;
   public PlotLine         internalGasMap;
   public PlotBasic           refPlus;
   public PlotBasic           refMinus;
   public PlotArea            refArea;
   public PlotBasic           gasLevelPlus;
   public PlotBasic           gasLevelMinus;
   public PlotArea            gasLevelArea;
   public PlotBasic           petrolLevelPlus;
   public PlotBasic           petrolLevelMinus;
   public PlotArea            petrolLevelArea;
   /**
    * One plot per time slot, each holding two points at the same x.
    */
   public PlotBasic[]         simulMul;
   public PlotBasic multiplierBuildInPlot;

   /**
    * Only addPanel adds to these lists, so they hold one chart and one editor unless addPanel is
    * called again.
    */
   private final ArrayList <Chart2D> chartList = new ArrayList <Chart2D> ();
   private final ArrayList <EditPlotY>  editorList = new ArrayList <EditPlotY> ();

   /**
    * Repaints every chart in chartList; refresh runs it at once and refreshLater hands it to the
    * listener's delayed path.
    */
   private ActionDelayListener refreshLaterListener = new ActionDelayListener (50, new ActionListener ()
   {
      public void actionPerformed (ActionEvent ae)
      {
         for (int i = 0; i < chartList.size (); i++)
            chartList.get (i).repaint ();
      }
   });

   /**
    * Created by addPanel; the constructor's listener-wrapping loops read it, so addPanel must run
    * before them.
    */
   private Chart2D chart;

   public CalibrationDiagram ()
   {
      super ();
      // The layout is set before addPanel adds the chart to this panel.
      initComponents ();

      minTimeInjection = 0;

      setBackground (CALIB_BACKGROUND_COLOR);

      axisMultiplier = new AxisBasic (3, 0.51f, 1.5f, 0.1f);
      axisPressure = new AxisBasic (1, 0f, 240f, 10f);
      axisPressureVisible = new AxisBasic (1, 0f, 240f, 10f);
      axisTime = new AxisBasic (2, 0.2f, 25.8f, 1f);
      rectIdle = new Rectangle (axisTime, axisMultiplier);

      axisMultiplier.units = "[x]";
      axisMultiplier.color = COMMON_AXES_COLOR;

      axisPressure.setScale(50, 5);
      // This axis is only used for internal calculations
      axisPressure.visible = false;

      axisPressureVisible.units = "[kPa]";
      pressureUnit = "[kPa]";
      // 240 is the kPa range; setPressureUnits derives other ranges as 240 times the unit's scale.
      pressureRange = 240.0f;
      axisPressureVisible.setScale(50, 5);
      axisPressureVisible.color = COMMON_AXES_COLOR;

      axisTime.units = "[ms]";
      axisTime.color = COMMON_AXES_COLOR;

      rectIdle.color = CALIB_IDLE_COLOR;

      gridHorizontal = new GridBasic (axisMultiplier, 1);
      gridVertical = new GridBasic (axisTime, 1);

      multiplier = new PlotBasic (axisTime, axisMultiplier, CALIB_MULTIPLIER_PLOT_COLOR, 3, "");
      refPlus = new PlotBasic (axisTime, axisMultiplier, Color.GREEN, 1, "");
      refMinus = new PlotBasic (axisTime, axisMultiplier, Color.GREEN, 1, "");

      simulMul = new PlotBasic [25];
      multiplierBuildInPlot = new PlotBasic (axisTime, axisMultiplier, BUILDINCHAR_MUL_PLOT_COLOR, 3, "");
      multiplierBuildInPlot.colorTransparent = 145;

      // Slots are x = 1..25, all starting at multiplier 1.0, so an untouched curve leaves the maps
      // unchanged in symulate.
      for (int i = 0; i < 25; i++)
      {
         multiplier.point.add (new Point (i + 1, 1.0f));

         refPlus.point.add (new Point (i + 1, 1.0f));
         refMinus.point.add (new Point (i + 1, 1.0f));

         simulMul[i] = new PlotBasic (axisTime, axisMultiplier, CALIB_MULTIPLIER_PLOT_COLOR, 1, "");
         simulMul[i].point.add (new Point (i + 1, 1.0f));
         simulMul[i].point.add (new Point (i + 1, 1.0f));

         multiplierBuildInPlot.point.add (new Point (i + 1, 1.0f));
      }

      // chartList is still empty here, so the refreshLater calls inside these setters repaint
      // nothing yet.
      setSimulVisible (false);
      setBuildInCharVisible (false);
      multiplier.isChange ();

      refArea = new PlotArea (refPlus, refMinus);
      refArea.color = CALIB_REFERENCE_COLOR;
      refArea.colorTransparent = 100;
      refArea.visible = false;

      petrolMap = new MapX (axisTime, axisPressure, 1.2f, CALIB_PETROL_COLOR, 3);
      gasMap = new MapX (axisTime, axisPressure, 1.2f, CALIB_GAS_COLOR, 3);
      petrolMap.setRiseFilter (true, 0.9f);
      gasMap.setRiseFilter (true, 0.9f);

      internalPetrolMap = new PlotLine (axisTime, axisPressure, CALIB_PETROL_COLOR, 3, 0, 3);
      internalGasMap = new PlotLine (axisTime, axisPressure, CALIB_GAS_COLOR, 3, 0, 3);
      internalPetrolMap.visible = false;
      internalGasMap.visible = false;

      gasLevelPlus = new PlotBasic (axisTime, axisPressure, Color.GREEN, 1, "");
      gasLevelMinus = new PlotBasic (axisTime, axisPressure, Color.GREEN, 1, "");
      gasLevelArea = new PlotArea (gasLevelPlus, gasLevelMinus);
      gasLevelArea.color = CALIB_GAS_COLOR;
      gasLevelArea.colorTransparent = 90;

      petrolLevelPlus = new PlotBasic (axisTime, axisPressure, Color.GREEN, 1, "");
      petrolLevelMinus = new PlotBasic (axisTime, axisPressure, Color.GREEN, 1, "");
      petrolLevelArea = new PlotArea (petrolLevelPlus, petrolLevelMinus);
      petrolLevelArea.color = CALIB_PETROL_COLOR;
      petrolLevelArea.colorTransparent = 90;

      pointer = new Pointer (axisTime, axisPressure, -1, 2);
      pointer.valueVisible = true;
      pointer.valueRoundY = 0;
      pointer.secoundColor = CALIB_POINTER_COLOR;

      extraPetrolPointer = new Pointer (axisTime, axisMultiplier, 16, 0);
      extraPetrolPointer.visible = false;
      extraPetrolPointer.valueVisible = false;
      extraPetrolPointer.valueRoundY = 0;
      extraPetrolPointer.secoundColor = EXTRA_PETROL_POINTER_COLOR;

      // Builds the chart and places it in this panel; it must come before the loops below, which
      // read chart.
      addPanel (this);


      // Finds the editor's own mouse listener by canonical class name and swaps in an adapter. The
      // adapter forwards every event, but forwards mousePressed only while horizonEditMove is
      // true.
      for (MouseListener ml : chart.getMouseListeners ()) {
    	  if (ml.getClass ().getCanonicalName ().equals (
    			  "eg.chart.EditPlotY.EditMouseListener")) {
    		  // push followed by peek hands the chart the adapter that was just created.
    		  adaptedMouseListeners.push (new MouseAdapter () {
    			  public void mouseClicked(MouseEvent e){
    				  ml.mouseClicked (e);
    			  }
    			  public void mousePressed(MouseEvent e) {
    				  if (horizonEditMove)
    					  ml.mousePressed (e);
    			  }
    			  public void mouseReleased(MouseEvent e){
    				  ml.mouseReleased (e);
    			  }
    			  public void mouseEntered(MouseEvent e) {
    				  ml.mouseEntered (e);
    			  }
    			  public void mouseExited(MouseEvent e) {
    				  ml.mouseExited (e);
    			  }
    		  });
    		  chart.removeMouseListener (ml);
    		  chart.addMouseListener (adaptedMouseListeners.peek ());
    	  }
      }
      // remove (disable) built-in key adapters for left/right move
      for (KeyListener kl : chart.getKeyListeners ()) {
    	  adaptedKeyListeners.push (new KeyListener () {
    			public void keyTyped (KeyEvent e) {
    				if (!horizonEditMove && (e.getKeyCode () == KeyEvent.VK_LEFT || e.getKeyCode () == KeyEvent.VK_RIGHT))
    					return;
    				kl.keyTyped (e);
    			}
				public void keyPressed (KeyEvent e) {
					if (horizonEditMove || (e.getKeyCode () != KeyEvent.VK_LEFT && e.getKeyCode () != KeyEvent.VK_RIGHT))
						kl.keyPressed (e);
					// Set on every press and cleared on every release, even when the event is not
					// forwarded.
					keyPressed = true;
				}
				public void keyReleased (KeyEvent e) {
					if (horizonEditMove || (e.getKeyCode () != KeyEvent.VK_LEFT && e.getKeyCode () != KeyEvent.VK_RIGHT))
						kl.keyReleased (e);
					keyPressed = false;
				}
			});
    	  chart.removeKeyListener (kl);
    	  chart.addKeyListener (adaptedKeyListeners.peek ());
      }
   }

   /**
    * Builds a chart over the shared axes and plots, binds a fresh EditPlotY to multiplier, and
    * registers both in the lists. Calling it again replaces the chart field while the lists keep
    * the earlier chart too.
    */
   public void addPanel (JPanel pPanel)
   {
      chart = new Chart2D ();
      chart.font = getFont ().deriveFont (10.0f);
      chart.setBackground (Color.WHITE);

      chart.axis.add (axisMultiplier);
      chart.axis.add (axisPressure);
      chart.axis.add (axisPressureVisible);
      chart.axis.add (axisTime);

      chart.grid.add (rectIdle);
      chart.grid.add (gridHorizontal);
      chart.grid.add (gridVertical);

      chart.plot.add (multiplier);

      for (int i = 0; i < simulMul.length; i++)
         chart.plot.add (simulMul[i]);

      chart.plot.add (multiplierBuildInPlot);

      chart.plot.add (internalPetrolMap);
      chart.plot.add (internalGasMap);

      chart.misc.add (petrolMap);
      chart.misc.add (gasMap);
      chart.misc.add (refArea);
      chart.misc.add (gasLevelArea);
      chart.misc.add (petrolLevelArea);

      // The extra pointer goes into the grid list, not the pointer list.
      chart.grid.add (extraPetrolPointer);
      chart.pointer.add (pointer);

      edit = new EditPlotY (chart, multiplier, 7);
      edit.color = CALIB_MULTIPLIER_EDIT_COLOR;
      edit.valueVisible = true;
      edit.valueRoundY = 2;
      // Each editor step changes a multiplier value by 0.01, shown with 2 decimals.
      edit.stepY = 0.01f;
      edit.mouseChangeDragPoint = false;

      editorList.add (edit);
      chartList.add (chart);
      pPanel.add (chart);
   }

   /**
    * Overrides JPanel without calling super; only the editors' visibility and the stored flag
    * change.
    */
   public void setEnabled (boolean pState)
   {
      enabledState = pState;
      for (int i = 0; i < editorList.size (); i++)
         editorList.get (i).visible = pState;

      refreshLater ();
   }

   public boolean isEnabled ()
   {
      return enabledState;
   }

   public void setSimulVisible (boolean pState)
   {
      simulVisible = pState;
      for (int i = 0; i < simulMul.length; i++)
         simulMul[i].visible = simulVisible;

      refreshLater ();
   }

   public boolean isSimulVisible ()
   {
      return simulVisible;
   }

   /**
    * MODE_FIRM shows the internal maps and level bands and hides the measured maps. MODE_SOFT_FIRM
    * shows both groups, and any other value shows only the measured maps. It repaints at once.
    */
   public void setDisplayMode (int pMode)
   {
      displayMode = pMode;
      if (displayMode == MODE_FIRM)
      {
         internalPetrolMap.visible = true;
         internalGasMap.visible = true;
         petrolLevelArea.visible = true;
         gasLevelArea.visible = true;
         petrolMap.visibleMap = false;
         petrolMap.visibleAvgPoints = false;
         petrolMap.visibleProgress = false;
         gasMap.visibleMap = false;
         gasMap.visibleAvgPoints = false;
         gasMap.visibleProgress = false;
      }
      else if (displayMode == MODE_SOFT_FIRM)
      {
         internalPetrolMap.visible = true;
         internalGasMap.visible = true;
         petrolLevelArea.visible = true;
         gasLevelArea.visible = true;
         petrolMap.visibleMap = true;
         petrolMap.visibleAvgPoints = true;
         petrolMap.visibleProgress = true;
         gasMap.visibleMap = true;
         gasMap.visibleAvgPoints = true;
         gasMap.visibleProgress = true;
      }
      else
      {
         internalPetrolMap.visible = false;
         internalGasMap.visible = false;
         petrolLevelArea.visible = false;
         gasLevelArea.visible = false;
         petrolMap.visibleMap = true;
         petrolMap.visibleAvgPoints = true;
         petrolMap.visibleProgress = true;
         gasMap.visibleMap = true;
         gasMap.visibleAvgPoints = true;
         gasMap.visibleProgress = true;
      }

      refresh ();
   }

   public int getDisplayMode ()
   {
      return displayMode;
   }

   /**
    * For each slot x, it samples the petrol map at px = x + 0.5 and searches the gas map for the
    * time gs with the same pressure. It then scales y by 0.8·gs/px + 0.2·petrol(px)/gas(px),
    * clamps the result to the axis and smooths the curve. Example: at px 9.5 with gs 10.5 and a
    * pressure ratio of 1.1, the factor is 0.884 + 0.22 = 1.104, so y goes from 1.0 to 1.104.
    */
   public void calculateMultiplier ()
   {
      int i;
      float px,py,gx,gy,yd;
      float ydm1,ydm2;
      float gs1,gs2,gs;
      Point p,pfp,plp,gfp,glp;

      pfp = petrolMap.getFirstPoint ();
      plp = petrolMap.getLastPoint ();
      gfp = gasMap.getFirstPoint ();
      glp = gasMap.getLastPoint ();

      // PROTECT FOR EMPTY TABLES
      if (pfp == null || plp == null || gfp == null || glp == null) return;

      for (i = 0; i < multiplier.point.size (); i++)
      {
         p = multiplier.point.get (i);
         px = p.x + 0.5f;

         py = petrolMap.getY (px);

         // gs1 and gs2 start at px, so a search that never runs keeps px and gives a ratio of 1.
         gs1 = gs2 = gx = px;

         // first search to the right for the gas level closest to petrol
         for (ydm1 = 1000f; gx < 25.5f; gx = gx + 0.1f)
         {
            gy = gasMap.getY (gx);
            yd = gy - py;
            if (yd < 0) yd = -yd;
            if (yd > ydm1) break;
            ydm1 = yd;
            gs1  = gx;
            // It stops early once the gap is under 2% of the gas pressure.
            if (yd < gy * 0.02f) break;
         }

         // then search to the left
         gx = px;
         for (ydm2 = 1000f; gx > 1.5f; gx = gx - 0.1f)
         {
            gy = gasMap.getY (gx);
            yd = gy - py;
            if (yd < 0) yd = -yd;
            if (yd > ydm2) break;
            ydm2 = yd;
            gs2 = gx;
            if (yd < gy * 0.02f) break;
         }

         // Ties go to the left-hand match.
         if (ydm1 < ydm2) gs = gs1; else gs = gs2;

         // A slot changes only if px lies strictly inside both maps' x ranges and above
         // minTimeInjection + 1.
         if (minTimeInjection+1f < px && pfp.x < px && gfp.x < px && plp.x > px && glp.x > px)
            p.y = p.y * (gs/px*0.8f + (py / gasMap.getY (px))*0.2f);

			// The result is clamped to the multiplier axis bounds.
			if (p.y > multiplier.axisY.getEnd ())
			   p.y = multiplier.axisY.getEnd ();

			if (p.y < multiplier.axisY.getBegin ())
			   p.y = multiplier.axisY.getBegin ();
      }

      // A running filter: each point becomes 0.7 of itself plus 0.3 of the already smoothed
      // previous point; index 0 is left as is. Example: 1.104 after 1.0 gives 1.073.
      for (i = 1; i < multiplier.point.size (); i++)
      {
        p = multiplier.point.get (i);
        p.y = (p.y * 7.0f) + multiplier.point.get (i - 1).y * 3.0f;
        p.y = (p.y) / 10;
      }
   }

   /**
    * Scales each petrol map point's x in place by the multiplier of the nearest slot. For example,
    * x 8.0 with multiplier 1.1 becomes 8.8, and repeated calls compound the change.
    */
   public void symulate ()
   {
      for (int i = 0; i < petrolMap.points.size (); i++)
      {
         Point p = petrolMap.points.get (i);
         p.x *= multiplier.point.get (multiplier.findNearPointX (p.x)).y;
      }

      petrolMap.recalculate ();
      refresh ();
   }


   /**
    * Null is ignored. Range is 240 times the unit scale, and the tick step is the axis end divided
    * by 12. The scale is reset to 50 whatever turboMode is, until the next rescale.
    */
   public void setPressureUnits (Units pUnits)
   {
      if (pUnits != null)
      {
         pressureUnit = "[" + pUnits.getUnit ().name + "]";
         pressureRange = 240.0f * pUnits.getUnit ().scale;

         axisPressureVisible.units = pressureUnit;
         axisPressureVisible.setEndRange (pressureRange);
         axisPressureVisible.setScale(50, 5);
         axisPressureVisible.step = axisPressureVisible.getEnd () / 12f;
      }
   }

   public void setTurboMode (boolean pTurbo)
   {
      turboMode = pTurbo;
      rescale ();
   }

   public void setValvetronicMode (boolean pValvetronic)
   {
      valvetronicMode = pValvetronic;
      rescale ();
   }

   public void setValvetronicSource (int pValvetronicSource)
   {
      valvetronicSource = pValvetronicSource;
      rescale ();
   }

   /**
    * Valvetronic source 0 gives the "[gsu]" axis ending at 2.4, and any other source gives "[%]"
    * ending at 240. Otherwise the stored unit and range apply. Turbo selects scale 100 except for
    * the non-zero valvetronic source. Nothing is repainted here.
    */
   private void rescale ()
   {
      if (valvetronicMode)
      {
         if (valvetronicSource == 0)
         {
            axisPressureVisible.units = "[gsu]";
            axisPressureVisible.setEndRange (2.4f);
            if (turboMode)
            {
               axisPressure.setScale(100, 5);
               axisPressureVisible.setScale(100, 5);
            }
            else
            {
               axisPressure.setScale(50, 5);
               axisPressureVisible.setScale(50, 5);
            }
         }
         else
         {
            axisPressureVisible.units = "[%]";
            axisPressureVisible.setEndRange (240.0f);
            axisPressure.setScale(50, 5);
            axisPressureVisible.setScale(50, 5);
         }
      }
      else
      {
         axisPressureVisible.units = pressureUnit;
         axisPressureVisible.setEndRange (pressureRange);
         if (turboMode)
         {
            axisPressure.setScale(100, 5);
            axisPressureVisible.setScale(100, 5);
         }
         else
         {
            axisPressure.setScale(50, 5);
            axisPressureVisible.setScale(50, 5);
         }
      }

      // Every branch sets the step to end/12, so 240 gives 20 and 2.4 gives 0.2.
      if (valvetronicMode)
      {
         if (valvetronicSource == 0)
         {
            axisPressureVisible.step = axisPressureVisible.getEnd () / 12f;
         }
         else 
         {
            axisPressureVisible.step = axisPressureVisible.getEnd () / 12f;
         }
      }
      else
      {
         axisPressureVisible.step = axisPressureVisible.getEnd () / 12f;
      }
   }

   public void setMinTime (float pTime)
   {
      minTimeInjection = pTime;
      // Marks the idle region from time 0 up to the minimum time; no repaint follows.
      rectIdle.setRectangle (0.0f, 2f, minTimeInjection, 0.0f);
   }

   public void setTimeScale (int pScale)
   {
      // The scale is clamped to 10..100, so 150 becomes 100 and 5 becomes 10.
      if (pScale > 100) pScale = 100;
      if (pScale < 10) pScale = 10;
      axisTime.setScale (pScale, 5);

      refresh ();
   }

   public void refresh ()
   {
      refreshLaterListener.performNow ();
   }

   public void refreshLater ()
   {
      refreshLaterListener.performLater ();
   }
   
   

   public void requestFocus () 
   {
   	// Focus goes to the chart so the wrapped key listeners get the keys.
   	chart.requestFocus ();
   }
   
   private final LinkedList<MouseListener> adaptedMouseListeners = new LinkedList<MouseListener> ();
   private final LinkedList<KeyListener> adaptedKeyListeners = new LinkedList<KeyListener> ();
   /**
    * Static, so it is shared by every instance. The adapters read it on each event.
    */
   private static boolean horizonEditMove = true;
   public void disableEditPointSelection () 
   {
	   // Disabling also raises updateRequired; enabling does not clear it.
	   horizonEditMove = false;
	   updateRequired = true;
   }
   public void enableEditPointSelection () 
   {
	   horizonEditMove = true;
   }
   public boolean updateRequired = false;
   /**
    * Read-and-clear: it returns true only once after each raise.
    */
   public boolean isUpdateRequired () 
   {
	   if (!updateRequired)
		   return false;
	   updateRequired = false;
	   return true;
   }
   /**
    * Static as well, so it reflects the last key event on any instance's chart.
    */
   private static boolean keyPressed = false;
   public static boolean isKeyPressed () 
   {
	   return keyPressed;
   }

   private void initComponents() {
      setLayout(new BorderLayout());
   }

   public void setBInMulCalculating(boolean state) 
   {
	   // Switches the built-in plot to the "calculating" colour while state is true.
	   multiplierBuildInPlot.color = state ? BUILDINCHAR_MUL_PLOT_COLOR_CALC : BUILDINCHAR_MUL_PLOT_COLOR;
	   refreshLater ();
   }
public void setBuildInCharVisible (boolean selected)
{
	multiplierBuildInPlot.visible = selected;
	refreshLater ();
}

}
