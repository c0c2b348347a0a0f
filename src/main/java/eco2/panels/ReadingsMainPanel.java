/*
 * Builds and wires a Swing panel of live engine readings: each row pairs a checkbox with a value
 * label in one GridBagLayout cell inside a scroll pane, and a LambdaOscPanel sits below it. The
 * constructor only lays the widgets out. setControls must follow once the panel is inside a
 * JFrame: it publishes every label and checkbox into the shared Controls object, registers rows
 * with visibility and unit controllers, and attaches listeners. Frame resizes and the hiding or
 * showing of some checkboxes all end in a deferred calculatePrefferedSize call, which clamps the
 * height between the minimum size and a maximum that the hide/show handlers lower and raise.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Panel used through InterfaceControls: first build it, then add it to a JFrame, and only then
 * call setControls. setControls looks up the window ancestor and would fail on a panel that has no
 * JFrame above it.
 */
public class ReadingsMainPanel extends JPanel implements InterfaceControls{
    /**
     * Kept so the ECU-type listener registered in setControls can read the current ECU feature
     * mask when it fires, long after setControls has returned.
     */
    private Controls ct;
	/**
	 * Preferred height in pixels the panel gets when the frame is exactly
	 * DEFAULT_MAIN_FRAME_HEIGTH tall. setControls also uses it as the minimum height, so
	 * calculatePrefferedSize never goes below it.
	 */
	private static final int DEFAULT_PREFFERED_HEITH=387;
	/**
	 * Reference frame height for the resize formula. Each pixel the frame is taller or shorter
	 * than this adds to or takes from the panel's preferred height, one for one.
	 */
	private static final int DEFAULT_MAIN_FRAME_HEIGTH=683;
	private JScrollBar scrollBar;
	/**
	 * Set in setControls from the window ancestor. It is read only by calculatePrefferedSize to
	 * get the current frame height.
	 */
	JFrame mainFrame;

	/** Creates new form ReadingsMainPanel
     */
    public ReadingsMainPanel() {
        // Builds the widget tree with the initial sizes 263x364. setControls later replaces the
        // outer panel's minimum, preferred and maximum sizes.
        initComponents();
        // The scroll pane and jPanel1 are already non-opaque from initComponents. Clearing the
        // viewport's opacity as well lets this panel's background show through the whole scroll
        // area.
        jScrollPane1.getViewport().setOpaque(false);
    }
    
    /**
     * Each assignment below stores this panel's own widget instances in the shared Controls, so
     * any code that reads those fields works on these exact labels and checkboxes. The ECU and
     * resize listeners added here capture ct and mainFrame. The order matters: the size limits are
     * set before the resize listener can call calculatePrefferedSize.
     */
    @Override
    public void setControls(Controls ctrl){
        this.ct=ctrl;
        //1. Labels
        ctrl.label.readGasPressure=rPressureGasValue;
        ctrl.label.readMapPressure=rPressureMapValue;
        ctrl.label.readMaf=rMafValue;
        ctrl.label.readGasTemperature=rTemperatureGasValue;
        ctrl.label.readReducerTemperature=rTemperatureReducerValue;
        ctrl.label.readPowerSupply=rPowerSupplyValue;
        ctrl.label.readPetrolMainTime=rPetrolTimeValue;
        ctrl.label.readGasMainTime=rGasTimeValue;
        ctrl.label.readRpm=rRpmValue;
        // The two lambda value labels are not in the jPanel1 grid. They are public fields of the
        // nested LambdaOscPanel and are published here next to the grid labels.
        ctrl.label.readLambda1=lambdaOscPanel1.lambda1Value;
        ctrl.label.readLambda2=lambdaOscPanel1.lambda2Value;
        ctrl.label.readFuelPetrol=rFuelPetrolValue;
        ctrl.label.readFuelGas=rFuelGasValue;
        ctrl.label.readEngineLoad=rEngineLoad;
        ctrl.label.readEngineLoadOBD=rEngineLoadOBDValue;
        ctrl.label.readExtraPetrolAddTime=rExtraPetrolAddTimeValue;
        // The two extra-petrol labels published here are also registered further down with two
        // visibility controllers and have state savers on their checkboxes.
        ctrl.label.readExtraPetrolTimeToGas=rExtraPetrolTimeToGasValue;
        
        //2.check box oscills
        ctrl.checkBox.oscGasInjection=oscGasTimeCheckBox;
        // These are the same checkbox objects that createCheckboxStateSaver deselects while
        // hidden. Anything reading ctrl.checkBox therefore sees them unchecked for as long as they
        // stay hidden.
        ctrl.checkBox.oscGasPressure=oscGasPressCheckBox;
        ctrl.checkBox.oscGasTemperature=oscTempGasCheckBox;
        ctrl.checkBox.oscMapPressure=oscMapPressCheckBox;
        ctrl.checkBox.oscMaf=oscMafCheckBox;
        ctrl.checkBox.oscPetrolIntection=oscPetrolTimeCheckBox;
        ctrl.checkBox.oscPowerSupply=oscPowerSupplyCheckBox;
        ctrl.checkBox.oscReducerTemperature=oscTempRedCheckBox;
        ctrl.checkBox.oscRpm=oscRpmCheckBox;
        // The lambda checkboxes come from lambdaOscPanel1. They are the ones the ECU-type listener
        // below unchecks with doClick when their feature bit is clear.
        ctrl.checkBox.oscLambda1=lambdaOscPanel1.lambda1CheckBox;
        ctrl.checkBox.oscLambda2=lambdaOscPanel1.lambda2CheckBox;
        ctrl.checkBox.oscExtraPetrolAddTime=oscExtraPetrolAddTimeCheckBox;
        ctrl.checkBox.oscExtraPetrolTimeToGas=oscExtraPetrolTimeToGasCheckBox;
        ctrl.checkBox.oscFuelPetrol=oscFuelPetrolCheckBox;
        ctrl.checkBox.oscFuelGas=oscFuelGasCheckBox;
        ctrl.checkBox.oscEngineLoad=oscEngineLoadCheckBox;
        ctrl.checkBox.oscEngineLoadOBD=oscEngineLoadOBDCheckBox;

        //3. Osc
        ctrl.iface.lambda1=lambdaOscPanel1;
        
        //4. Visbile features
        ctrl.visibleFeatures.addCmp(oscEngineLoadCheckBox, 34, true);
        // Each checkbox and its value label are registered with the same number, so the reading's
        // caption and value go through visibleFeatures together. Registering only one of the pair
        // would leave a caption without its value, or a value without its caption.
        ctrl.visibleFeatures.addCmp(rEngineLoad, 34, true);
        // Both extra-petrol rows share feature number 37. They go through visibleFeatures as a
        // group, separately from the engine-load row registered under 34.
        ctrl.visibleFeatures.addCmp(oscExtraPetrolAddTimeCheckBox, 37, true);
        ctrl.visibleFeatures.addCmp(rExtraPetrolAddTimeValue, 37, true);
        ctrl.visibleFeatures.addCmp(oscExtraPetrolTimeToGasCheckBox, 37, true);
        ctrl.visibleFeatures.addCmp(rExtraPetrolTimeToGasValue, 37, true);

        // The same four extra-petrol components are registered a second time, here with
        // visibleBitSettings4 under 1. That puts them under two visibility controllers at once.
        ctrl.visibleBitSettings4.addCmp(oscExtraPetrolAddTimeCheckBox, 1, true);
        ctrl.visibleBitSettings4.addCmp(rExtraPetrolAddTimeValue, 1, true);
        ctrl.visibleBitSettings4.addCmp(oscExtraPetrolTimeToGasCheckBox, 1, true);
        ctrl.visibleBitSettings4.addCmp(rExtraPetrolTimeToGasValue, 1, true);

        // Only these five checkboxes get a saver. Hiding any other checkbox keeps its selection
        // and does not shrink jPanel1 or this panel's maximum height.
        createCheckboxStateSaver(oscExtraPetrolAddTimeCheckBox);	
        createCheckboxStateSaver(oscExtraPetrolTimeToGasCheckBox);	
        createCheckboxStateSaver(oscMapPressCheckBox);	
        createCheckboxStateSaver(oscMafCheckBox);	
        createCheckboxStateSaver(oscEngineLoadOBDCheckBox);	
        
        // Fires when the ECU type changes. It re-reads the feature mask from ct on every event, so
        // it always works from the newest type rather than the one current during setControls.
        ctrl.visibleEcuType.addChangeListener(new ActionListener() {
            // doClick is used instead of setSelected because it fires the checkbox's action
            // listeners as a real click would, so anything attached to the lambda checkbox reacts
            // to the uncheck. An already unchecked box is left alone, so the handler never turns
            // one on.
            @Override
            public void actionPerformed(ActionEvent ae) {
                //turn off a selected lambda oscillogram when the ECU feature bit for it is not set
                if((ct.visibleEcuType.getEcuFeature()&8)==0)
                    if(lambdaOscPanel1.lambda1CheckBox.isSelected())
                        lambdaOscPanel1.lambda1CheckBox.doClick();

                // Same test for the second lambda, using mask 1. For example, a feature mask of 9
                // has both bits set and leaves both boxes as they are, while a mask of 8 clears
                // the second lambda only.
                if((ct.visibleEcuType.getEcuFeature()&1)==0)
                    if(lambdaOscPanel1.lambda2CheckBox.isSelected())
                        lambdaOscPanel1.lambda2CheckBox.doClick();
            }
        });
        
        // Both the pressure checkbox captions and the two pressure value labels are registered, so
        // unitPressure reaches the text of the caption and of the number shown for each reading.
        ctrl.unitPressure.addTextCmp(oscGasPressCheckBox);
        ctrl.unitPressure.addTextCmp(oscMapPressCheckBox);
        ctrl.unitPressure.addTextCmp(rPressureGasValue);
        ctrl.unitPressure.addTextCmp(rPressureMapValue);

        // Same pairing for temperature: the two captions and the two value labels go to
        // unitTemperature.
        ctrl.unitTemperature.addTextCmp(oscTempRedCheckBox);
        ctrl.unitTemperature.addTextCmp(oscTempGasCheckBox);
        ctrl.unitTemperature.addTextCmp(rTemperatureReducerValue);
        ctrl.unitTemperature.addTextCmp(rTemperatureGasValue);
        // These replace the 263x364 sizes from initComponents. The width 279 equals jPanel1's
        // maximum width. The minimum equals DEFAULT_PREFFERED_HEITH, so the panel never shrinks
        // below its default. The maximum of 476 is a starting value that the checkbox savers lower
        // and raise.
        setMaximumSize(new Dimension(279, 476));
        setMinimumSize(new Dimension(279, DEFAULT_PREFFERED_HEITH));
        setPreferredSize(new Dimension(279, DEFAULT_PREFFERED_HEITH));
        // getWindowAncestor returns null for a panel not yet placed in a window, and the cast
        // fails if the top window is not a JFrame. Either case breaks the addComponentListener
        // call on the next line.
        this.mainFrame=(JFrame)SwingUtilities.getWindowAncestor(this);
        // The listener goes on the frame, not on this panel, because the panel's size follows from
        // the frame's height through calculatePrefferedSize.
        mainFrame.addComponentListener(new ComponentAdapter() {
			@Override
            public void componentResized(ComponentEvent e) {
                super.componentResized(e);
                // The recalculation is queued on the event thread instead of run inline, so it
                // reads the frame size after the current resize event has finished being handled.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        calculatePrefferedSize();
                    }
                });
            }
		});
    }
    /**
     * The preferred height moves one pixel for each pixel of frame height around
     * DEFAULT_MAIN_FRAME_HEIGTH, clamped to the current minimum and maximum heights. The width
     * stays at the current preferred width. Every call in this class comes from a Runnable queued
     * with SwingUtilities.invokeLater.
     */
    private synchronized void calculatePrefferedSize() {
        int mfHeight=this.mainFrame.getSize().height;
        int width=this.getPreferredSize().width;
        int maxHeight=this.getMaximumSize().height;
        int minHeight=this.getMinimumSize().height;
        // Worked example: a frame 700 tall gives a difference of 17, so the new height is 404 and
        // is used as is. A frame 600 tall gives -83 and 304, which is clamped up to the minimum
        // 387.
        int difference=mfHeight-DEFAULT_MAIN_FRAME_HEIGTH;
        int newPrefferedHeight=difference+DEFAULT_PREFFERED_HEITH;
        Dimension d;
        // Worked example with the starting maximum 476: a frame 783 tall gives 100 + 387 = 487,
        // which is at or above 476, so the height becomes 476. If a checkbox saver has lowered the
        // maximum by a 22-pixel row, the cap becomes 454 instead.
        if(newPrefferedHeight>=maxHeight)
        	d=new Dimension(width, maxHeight);
        else
        	if(newPrefferedHeight<=minHeight)
        		d=new Dimension(width, minHeight);
            else
            	d=new Dimension(width, newPrefferedHeight);
        // Only the preferred size changes here. In the checkbox saver paths, jPanel1.revalidate()
        // runs right after this call so the new size is laid out.
        this.setPreferredSize(d);
    }
    
    /**
     * Makes a hidden checkbox give up both its selection and its vertical space, and gives both
     * back when it is shown again. Each call creates its own adapter, so every registered checkbox
     * keeps a separate saved state.
     */
    private void createCheckboxStateSaver(final JCheckBox checkBox){
    	checkBox.addComponentListener(new ComponentAdapter(){
    		// Stays false until the first hide. This keeps componentShown from forcing an
    		// unchecked state onto a checkbox that was never hidden.
    		private boolean isStateSaved=false;
    		// Selection the checkbox had at the moment it was last hidden. It is meaningful only
    		// once isStateSaved is true.
    		private boolean savedState=false;
    		
    		@Override
    		public void componentHidden(ComponentEvent e){
    			super.componentHidden(e);
    			// The selection is saved before the checkbox is cleared. Reversing these two lines
    			// would always save false and lose the user's choice.
    			savedState=checkBox.isSelected();
    			isStateSaved=true;
    			// setSelected fires item and change events but no action events, unlike the
    			// doClick used by the ECU-type listener. A hidden reading is therefore unchecked
    			// without any action listener being told.
    			checkBox.setSelected(false);
    			// This is the laid-out height of the checkbox, not its preferred height. A
    			// checkbox that was never laid out has height 0, so hiding it changes no sizes.
    			// The value label shares the checkbox's grid row, so one row height covers both.
    			int cbHeight=checkBox.getSize().height;
    	        // Lowering jPanel1's preferred height by one row keeps the scroll view from
    	        // reserving space for the hidden row. For example, 329 becomes 307 with a 22-pixel
    	        // row.
    	        Dimension d1=new Dimension(jPanel1.getPreferredSize().width, jPanel1.getPreferredSize().height-cbHeight);
    	        jPanel1.setPreferredSize(d1);
    	        // Lowering this panel's maximum height by the same amount makes
    	        // calculatePrefferedSize clamp to the smaller size. For example, 476 becomes 454.
    	        Dimension d2=new Dimension(getMaximumSize().width, getMaximumSize().height-cbHeight);
    	        setMaximumSize(d2);
                // The recalculation and the revalidate are queued so they run after the hide event
                // has finished, using the maximum size just lowered.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                    	calculatePrefferedSize();
                        jPanel1.revalidate(); //to scrollPanel revalidate too
                    }
                });
    		}
    		// Mirrors componentHidden. A hide followed by a show returns jPanel1 and this panel's
    		// maximum to their earlier heights, as long as the checkbox's height is the same both
    		// times.
    		@Override
    		public void componentShown(ComponentEvent e){
    			super.componentShown(e);
    			// The saved selection comes back only after an earlier hide. Restoring with
    			// setSelected fires no action events, just as when it was cleared.
    			if(isStateSaved)
    				checkBox.setSelected(savedState);
    			// The height is read again at show time rather than reusing the height from the
    			// hide, so the amount added back matches the checkbox's present size.
    			int cbHeight=checkBox.getSize().height;
    	        Dimension d1=new Dimension(jPanel1.getPreferredSize().width, jPanel1.getPreferredSize().height+cbHeight);
    	        jPanel1.setPreferredSize(d1);
    	        // Raising the maximum again lets calculatePrefferedSize grow the panel back toward
    	        // the larger cap when the frame is tall enough.
    	        Dimension d2=new Dimension(getMaximumSize().width, getMaximumSize().height+cbHeight);
    	        setMaximumSize(d2);
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                    	calculatePrefferedSize();
                        jPanel1.revalidate(); //to scrollPanel revalidate too
                    }
                });
    		}
    	});
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Creation order here does not decide the layout. Each row's position comes from the gridy
        // value in its constraints, and the two top-level children are stacked in the order of the
        // add calls at the end.
        jScrollPane1 = new JScrollPane();
        jPanel1 = new JPanel();
        oscFuelPetrolCheckBox = new JCheckBox();
        rFuelPetrolValue = new JLabel();
        oscFuelGasCheckBox = new JCheckBox();
        rFuelGasValue = new JLabel();
        oscRpmCheckBox = new JCheckBox();
        rRpmValue = new JLabel();
        oscGasPressCheckBox = new JCheckBox();
        rPressureGasValue = new JLabel();
        oscMapPressCheckBox = new JCheckBox();
        rPressureMapValue = new JLabel();
        oscEngineLoadOBDCheckBox = new JCheckBox();
        rEngineLoadOBDValue = new JLabel();
        oscMafCheckBox = new JCheckBox();
        rMafValue = new JLabel();
        oscTempRedCheckBox = new JCheckBox();
        rTemperatureReducerValue = new JLabel();
        oscTempGasCheckBox = new JCheckBox();
        rTemperatureGasValue = new JLabel();
        oscPetrolTimeCheckBox = new JCheckBox();
        rPetrolTimeValue = new JLabel();
        oscGasTimeCheckBox = new JCheckBox();
        rGasTimeValue = new JLabel();
        oscEngineLoadCheckBox = new JCheckBox();
        rEngineLoad = new JLabel();
        oscPowerSupplyCheckBox = new JCheckBox();
        rPowerSupplyValue = new JLabel();
        oscExtraPetrolAddTimeCheckBox = new JCheckBox();
        rExtraPetrolAddTimeValue = new JLabel();
        oscExtraPetrolTimeToGasCheckBox = new JCheckBox();
        rExtraPetrolTimeToGasValue = new JLabel();
        lambdaOscPanel1 = new LambdaOscPanel();

        // Starting sizes only. setControls overwrites the minimum, preferred and maximum sizes
        // with width 279 and heights 387, 387 and 476.
        setMaximumSize(new Dimension(263, 364));
        setMinimumSize(new Dimension(263, 364));
        setOpaque(false);
        setPreferredSize(new Dimension(263, 364));
        // The vertical BoxLayout stacks the children in the order they are added: the scroll pane
        // with the readings on top, then the lambda panel.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // Horizontal scrolling is turned off. The vertical bar keeps the scroll pane default, so
        // it appears only when jPanel1 is taller than the visible area.
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // The 20-pixel minimum height lets BoxLayout squeeze the scroll pane well below jPanel1's
        // height, in which case the rows scroll.
        jScrollPane1.setMinimumSize(new Dimension(260, 20));
        jScrollPane1.setOpaque(false);
        jScrollPane1.setPreferredSize(new Dimension(260, 241));

        // The preferred height 329 is the base that the checkbox savers lower and raise one row at
        // a time. The maximum and minimum sizes are not changed by them.
        jPanel1.setMaximumSize(new Dimension(279, 329));
        jPanel1.setMinimumSize(new Dimension(240, 329));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(240, 329));
        // The grid uses a single column: every row puts a checkbox and its value label in the same
        // cell, x 0 and the same y.
        jPanel1.setLayout(new GridBagLayout());

        // Row 0. This pattern repeats for every row: a non-focusable checkbox with a transparent
        // content area as the caption, then a bold value label drawn over the right end of the
        // same cell.
        oscFuelPetrolCheckBox.setText("Petrol");
        oscFuelPetrolCheckBox.setContentAreaFilled(false);
        oscFuelPetrolCheckBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        oscFuelPetrolCheckBox.setFocusable(false);
        oscFuelPetrolCheckBox.setMaximumSize(new Dimension(100, 22));
        oscFuelPetrolCheckBox.setMinimumSize(new Dimension(100, 22));
        oscFuelPetrolCheckBox.setName("petrolLabel"); // NOI18N
        oscFuelPetrolCheckBox.setPreferredSize(new Dimension(100, 22));
        // Filling horizontally with weightx 1 stretches the checkbox across the cell. The 60-pixel
        // right inset keeps its hit area away from the value label anchored at the cell's right
        // end.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(0, 1, 0, 60);
        jPanel1.add(oscFuelPetrolCheckBox, gridBagConstraints);

        // Style 1 is Font.BOLD. The fuel labels start as the text OFF rather than a number and are
        // wider (100 to 160) than the 60-pixel numeric labels further down.
        rFuelPetrolValue.setFont(new Font("SansSerif", 1, 17)); // NOI18N
        rFuelPetrolValue.setForeground(Color.red);
        rFuelPetrolValue.setHorizontalAlignment(SwingConstants.TRAILING);
        rFuelPetrolValue.setText("OFF");
        rFuelPetrolValue.setMaximumSize(new Dimension(160, 22));
        rFuelPetrolValue.setMinimumSize(new Dimension(100, 22));
        rFuelPetrolValue.setName("offLabel"); // NOI18N
        rFuelPetrolValue.setPreferredSize(new Dimension(100, 22));
        // A fresh GridBagConstraints is made for the label. Reusing the checkbox's constraints
        // would carry over the horizontal fill, weightx and 60-pixel inset into the label's
        // placement.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // With no fill and anchored at the line end, the label keeps its own size and sits at the
        // right edge of the cell it shares with the checkbox.
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        jPanel1.add(rFuelPetrolValue, gridBagConstraints);

        // Row 1 repeats the row-0 pattern for the gas caption. Its value label differs only in its
        // blue text colour.
        oscFuelGasCheckBox.setText("Gas");
        oscFuelGasCheckBox.setContentAreaFilled(false);
        oscFuelGasCheckBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        oscFuelGasCheckBox.setFocusable(false);
        oscFuelGasCheckBox.setMaximumSize(new Dimension(100, 22));
        oscFuelGasCheckBox.setMinimumSize(new Dimension(100, 22));
        oscFuelGasCheckBox.setName("gasLabel"); // NOI18N
        oscFuelGasCheckBox.setPreferredSize(new Dimension(100, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(0, 1, 0, 60);
        jPanel1.add(oscFuelGasCheckBox, gridBagConstraints);

        rFuelGasValue.setFont(new Font("SansSerif", 1, 17)); // NOI18N
        rFuelGasValue.setForeground(Color.blue);
        rFuelGasValue.setHorizontalAlignment(SwingConstants.TRAILING);
        rFuelGasValue.setText("OFF");
        rFuelGasValue.setMaximumSize(new Dimension(160, 22));
        rFuelGasValue.setMinimumSize(new Dimension(100, 22));
        rFuelGasValue.setName("offLabel"); // NOI18N
        rFuelGasValue.setPreferredSize(new Dimension(100, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        jPanel1.add(rFuelGasValue, gridBagConstraints);

        // The RPM row uses gridy 3. Nothing is placed at gridy 2, and GridBagLayout gives an empty
        // row no height, so no visible gap appears between the gas row and this one.
        oscRpmCheckBox.setText("RPM");
        oscRpmCheckBox.setContentAreaFilled(false);
        oscRpmCheckBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        oscRpmCheckBox.setFocusable(false);
        oscRpmCheckBox.setMaximumSize(new Dimension(100, 22));
        oscRpmCheckBox.setMinimumSize(new Dimension(100, 22));
        oscRpmCheckBox.setName("oscRpmCheckBox"); // NOI18N
        oscRpmCheckBox.setPreferredSize(new Dimension(100, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(0, 1, 0, 60);
        jPanel1.add(oscRpmCheckBox, gridBagConstraints);

        // If the DejaVu Sans family is not installed, Java falls back to the default Dialog font.
        // The label still shows bold at size 17 but may look different from the fuel labels, which
        // use SansSerif.
        rRpmValue.setFont(new Font("DejaVu Sans", 1, 17)); // NOI18N
        rRpmValue.setForeground(new Color(28, 1, 54));
        rRpmValue.setHorizontalAlignment(SwingConstants.TRAILING);
        rRpmValue.setText("0");
        // Numeric value labels are fixed at 60x22 (minimum, preferred and maximum all equal), so
        // the row height stays 22 whatever number is shown.
        rRpmValue.setMaximumSize(new Dimension(60, 22));
        rRpmValue.setMinimumSize(new Dimension(60, 22));
        rRpmValue.setName("rRpmValue"); // NOI18N
        rRpmValue.setPreferredSize(new Dimension(60, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        jPanel1.add(rRpmValue, gridBagConstraints);

        // This caption includes its unit in brackets. setControls registers it with
        // ctrl.unitPressure, together with the gas-pressure value label below it.
        oscGasPressCheckBox.setText("Gas press. [kPa]");
        oscGasPressCheckBox.setContentAreaFilled(false);
        oscGasPressCheckBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        oscGasPressCheckBox.setFocusable(false);
        oscGasPressCheckBox.setMaximumSize(new Dimension(100, 22));
        oscGasPressCheckBox.setMinimumSize(new Dimension(100, 22));
        oscGasPressCheckBox.setName("oscGasPressCheckBox"); // NOI18N
        oscGasPressCheckBox.setPreferredSize(new Dimension(100, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(0, 1, 0, 60);
        jPanel1.add(oscGasPressCheckBox, gridBagConstraints);

        rPressureGasValue.setFont(new Font("DejaVu Sans", 1, 17)); // NOI18N
        rPressureGasValue.setForeground(new Color(15, 104, 0));
        rPressureGasValue.setHorizontalAlignment(SwingConstants.TRAILING);
        rPressureGasValue.setText("0");
        rPressureGasValue.setMaximumSize(new Dimension(60, 22));
        rPressureGasValue.setMinimumSize(new Dimension(60, 22));
        rPressureGasValue.setName("rPressureGasValue"); // NOI18N
        rPressureGasValue.setPreferredSize(new Dimension(60, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        jPanel1.add(rPressureGasValue, gridBagConstraints);

        // Row 5. This checkbox has a state saver, so hiding it unchecks it and removes one row
        // height from jPanel1 and from this panel's maximum height.
        oscMapPressCheckBox.setText("Map press. [kPa]");
        oscMapPressCheckBox.setContentAreaFilled(false);
        oscMapPressCheckBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        oscMapPressCheckBox.setFocusable(false);
        oscMapPressCheckBox.setMaximumSize(new Dimension(100, 22));
        oscMapPressCheckBox.setMinimumSize(new Dimension(100, 22));
        oscMapPressCheckBox.setName("oscMapPressCheckBox"); // NOI18N
        oscMapPressCheckBox.setPreferredSize(new Dimension(100, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(0, 1, 0, 60);
        jPanel1.add(oscMapPressCheckBox, gridBagConstraints);

        rPressureMapValue.setFont(new Font("DejaVu Sans", 1, 17)); // NOI18N
        rPressureMapValue.setHorizontalAlignment(SwingConstants.TRAILING);
        rPressureMapValue.setText("0");
        rPressureMapValue.setMaximumSize(new Dimension(60, 22));
        rPressureMapValue.setMinimumSize(new Dimension(60, 22));
        rPressureMapValue.setName("rPressureMapValue"); // NOI18N
        rPressureMapValue.setPreferredSize(new Dimension(60, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        jPanel1.add(rPressureMapValue, gridBagConstraints);

        // Row 6. This checkbox also has a state saver. Its value label is published in setControls
        // as the OBD engine-load reading.
        oscEngineLoadOBDCheckBox.setText("Engine load from OBD [%]");
        oscEngineLoadOBDCheckBox.setContentAreaFilled(false);
        oscEngineLoadOBDCheckBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        oscEngineLoadOBDCheckBox.setFocusable(false);
        oscEngineLoadOBDCheckBox.setMaximumSize(new Dimension(100, 22));
        oscEngineLoadOBDCheckBox.setMinimumSize(new Dimension(100, 22));
        oscEngineLoadOBDCheckBox.setName("oscEngineLoadOBD"); // NOI18N
        oscEngineLoadOBDCheckBox.setPreferredSize(new Dimension(100, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(0, 1, 0, 60);
        jPanel1.add(oscEngineLoadOBDCheckBox, gridBagConstraints);

        rEngineLoadOBDValue.setFont(new Font("DejaVu Sans", 1, 17)); // NOI18N
        rEngineLoadOBDValue.setHorizontalAlignment(SwingConstants.TRAILING);
        rEngineLoadOBDValue.setText("0");
        rEngineLoadOBDValue.setMaximumSize(new Dimension(60, 22));
        rEngineLoadOBDValue.setMinimumSize(new Dimension(60, 22));
        rEngineLoadOBDValue.setName("rPressureMapValue"); // NOI18N
        rEngineLoadOBDValue.setPreferredSize(new Dimension(60, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        jPanel1.add(rEngineLoadOBDValue, gridBagConstraints);

        // Row 7. This checkbox has a state saver. The value label starts at 0.00, showing two
        // decimal places from the outset.
        oscMafCheckBox.setText("MAF [gsu]");
        oscMafCheckBox.setContentAreaFilled(false);
        oscMafCheckBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        oscMafCheckBox.setFocusable(false);
        oscMafCheckBox.setMaximumSize(new Dimension(100, 22));
        oscMafCheckBox.setMinimumSize(new Dimension(100, 22));
        oscMafCheckBox.setName("oscMafCheckBox"); // NOI18N
        oscMafCheckBox.setPreferredSize(new Dimension(100, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(0, 1, 0, 60);
        jPanel1.add(oscMafCheckBox, gridBagConstraints);

        rMafValue.setFont(new Font("DejaVu Sans", 1, 17)); // NOI18N
        rMafValue.setHorizontalAlignment(SwingConstants.TRAILING);
        rMafValue.setText("0.00");
        rMafValue.setMaximumSize(new Dimension(60, 22));
        rMafValue.setMinimumSize(new Dimension(60, 22));
        rMafValue.setName("rMafValue"); // NOI18N
        rMafValue.setPreferredSize(new Dimension(60, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        jPanel1.add(rMafValue, gridBagConstraints);

        // Row 8. The caption and its value label are both registered with ctrl.unitTemperature in
        // setControls.
        oscTempRedCheckBox.setText("Reducer temp. [C]");
        oscTempRedCheckBox.setContentAreaFilled(false);
        oscTempRedCheckBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        oscTempRedCheckBox.setFocusable(false);
        oscTempRedCheckBox.setMaximumSize(new Dimension(100, 22));
        oscTempRedCheckBox.setMinimumSize(new Dimension(100, 22));
        oscTempRedCheckBox.setName("oscRedTempCheckBox"); // NOI18N
        oscTempRedCheckBox.setPreferredSize(new Dimension(100, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(0, 1, 0, 60);
        jPanel1.add(oscTempRedCheckBox, gridBagConstraints);

        rTemperatureReducerValue.setFont(new Font("DejaVu Sans", 1, 17)); // NOI18N
        rTemperatureReducerValue.setForeground(new Color(136, 0, 153));
        rTemperatureReducerValue.setHorizontalAlignment(SwingConstants.TRAILING);
        rTemperatureReducerValue.setText("0");
        rTemperatureReducerValue.setMaximumSize(new Dimension(60, 22));
        rTemperatureReducerValue.setMinimumSize(new Dimension(60, 22));
        rTemperatureReducerValue.setName("rTemperatureReducerValue"); // NOI18N
        rTemperatureReducerValue.setPreferredSize(new Dimension(60, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        jPanel1.add(rTemperatureReducerValue, gridBagConstraints);

        // Row 9. The second pair registered with ctrl.unitTemperature.
        oscTempGasCheckBox.setText("Gas temp. [C]");
        oscTempGasCheckBox.setContentAreaFilled(false);
        oscTempGasCheckBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        oscTempGasCheckBox.setFocusable(false);
        oscTempGasCheckBox.setMaximumSize(new Dimension(100, 22));
        oscTempGasCheckBox.setMinimumSize(new Dimension(100, 22));
        oscTempGasCheckBox.setName("oscGasTempCheckBox"); // NOI18N
        oscTempGasCheckBox.setPreferredSize(new Dimension(100, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(0, 1, 0, 60);
        jPanel1.add(oscTempGasCheckBox, gridBagConstraints);

        rTemperatureGasValue.setFont(new Font("DejaVu Sans", 1, 17)); // NOI18N
        rTemperatureGasValue.setForeground(new Color(15, 104, 1));
        rTemperatureGasValue.setHorizontalAlignment(SwingConstants.TRAILING);
        rTemperatureGasValue.setText("0");
        rTemperatureGasValue.setMaximumSize(new Dimension(60, 22));
        rTemperatureGasValue.setMinimumSize(new Dimension(60, 22));
        rTemperatureGasValue.setName("rTemperatureGasValue"); // NOI18N
        rTemperatureGasValue.setPreferredSize(new Dimension(60, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        jPanel1.add(rTemperatureGasValue, gridBagConstraints);

        // Row 10. The value label starts at 0.00 in red, the same colour as the petrol fuel label
        // in row 0.
        oscPetrolTimeCheckBox.setText("Petrol time [ms]");
        oscPetrolTimeCheckBox.setContentAreaFilled(false);
        oscPetrolTimeCheckBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        oscPetrolTimeCheckBox.setFocusable(false);
        oscPetrolTimeCheckBox.setMaximumSize(new Dimension(100, 22));
        oscPetrolTimeCheckBox.setMinimumSize(new Dimension(100, 22));
        oscPetrolTimeCheckBox.setName("oscPetrolTimeCheckBox"); // NOI18N
        oscPetrolTimeCheckBox.setPreferredSize(new Dimension(100, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(0, 1, 0, 60);
        jPanel1.add(oscPetrolTimeCheckBox, gridBagConstraints);

        rPetrolTimeValue.setFont(new Font("DejaVu Sans", 1, 17)); // NOI18N
        rPetrolTimeValue.setForeground(new Color(255, 0, 0));
        rPetrolTimeValue.setHorizontalAlignment(SwingConstants.TRAILING);
        rPetrolTimeValue.setText("0.00");
        rPetrolTimeValue.setMaximumSize(new Dimension(60, 22));
        rPetrolTimeValue.setMinimumSize(new Dimension(60, 22));
        rPetrolTimeValue.setName("rPetrolTimeValue"); // NOI18N
        rPetrolTimeValue.setPreferredSize(new Dimension(60, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        jPanel1.add(rPetrolTimeValue, gridBagConstraints);

        // Row 11. The value label is blue, matching the gas fuel label in row 1.
        oscGasTimeCheckBox.setText("Gas time [ms]");
        oscGasTimeCheckBox.setContentAreaFilled(false);
        oscGasTimeCheckBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        oscGasTimeCheckBox.setFocusable(false);
        oscGasTimeCheckBox.setMaximumSize(new Dimension(100, 22));
        oscGasTimeCheckBox.setMinimumSize(new Dimension(100, 22));
        oscGasTimeCheckBox.setName("oscGasTimeCheckBox"); // NOI18N
        oscGasTimeCheckBox.setPreferredSize(new Dimension(100, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(0, 1, 0, 60);
        jPanel1.add(oscGasTimeCheckBox, gridBagConstraints);

        rGasTimeValue.setFont(new Font("DejaVu Sans", 1, 17)); // NOI18N
        rGasTimeValue.setForeground(new Color(0, 0, 255));
        rGasTimeValue.setHorizontalAlignment(SwingConstants.TRAILING);
        rGasTimeValue.setText("0.00");
        rGasTimeValue.setMaximumSize(new Dimension(60, 22));
        rGasTimeValue.setMinimumSize(new Dimension(60, 22));
        rGasTimeValue.setName("rGasTimeValue"); // NOI18N
        rGasTimeValue.setPreferredSize(new Dimension(60, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        jPanel1.add(rGasTimeValue, gridBagConstraints);

        // Row 12. This pair is registered with visibleFeatures under 34 but has no state saver, so
        // hiding it keeps its selection and its space in the size calculations.
        oscEngineLoadCheckBox.setText("Engine load [%]");
        oscEngineLoadCheckBox.setContentAreaFilled(false);
        oscEngineLoadCheckBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        oscEngineLoadCheckBox.setFocusable(false);
        oscEngineLoadCheckBox.setMaximumSize(new Dimension(100, 22));
        oscEngineLoadCheckBox.setMinimumSize(new Dimension(100, 22));
        oscEngineLoadCheckBox.setName("oscEngineLoad"); // NOI18N
        oscEngineLoadCheckBox.setPreferredSize(new Dimension(100, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(0, 1, 0, 60);
        jPanel1.add(oscEngineLoadCheckBox, gridBagConstraints);

        rEngineLoad.setFont(new Font("DejaVu Sans", 1, 17)); // NOI18N
        rEngineLoad.setForeground(new Color(43, 88, 0));
        rEngineLoad.setHorizontalAlignment(SwingConstants.TRAILING);
        rEngineLoad.setText("0");
        rEngineLoad.setMaximumSize(new Dimension(60, 22));
        rEngineLoad.setMinimumSize(new Dimension(60, 22));
        rEngineLoad.setName("rEngineLoadComboBox"); // NOI18N
        rEngineLoad.setPreferredSize(new Dimension(60, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        jPanel1.add(rEngineLoad, gridBagConstraints);

        // Row 13. This pair has no extra visibility registration in setControls.
        oscPowerSupplyCheckBox.setText("Power supply [V]");
        oscPowerSupplyCheckBox.setContentAreaFilled(false);
        oscPowerSupplyCheckBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        oscPowerSupplyCheckBox.setFocusable(false);
        oscPowerSupplyCheckBox.setMaximumSize(new Dimension(100, 22));
        oscPowerSupplyCheckBox.setMinimumSize(new Dimension(100, 22));
        oscPowerSupplyCheckBox.setName("oscPowerSupply"); // NOI18N
        oscPowerSupplyCheckBox.setPreferredSize(new Dimension(100, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(0, 1, 0, 60);
        jPanel1.add(oscPowerSupplyCheckBox, gridBagConstraints);

        rPowerSupplyValue.setFont(new Font("DejaVu Sans", 1, 17)); // NOI18N
        rPowerSupplyValue.setForeground(new Color(177, 114, 1));
        rPowerSupplyValue.setHorizontalAlignment(SwingConstants.TRAILING);
        rPowerSupplyValue.setText("0.00");
        rPowerSupplyValue.setMaximumSize(new Dimension(60, 22));
        rPowerSupplyValue.setMinimumSize(new Dimension(60, 22));
        rPowerSupplyValue.setName("rPowerSupplyValue"); // NOI18N
        rPowerSupplyValue.setPreferredSize(new Dimension(60, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        jPanel1.add(rPowerSupplyValue, gridBagConstraints);

        // Row 14. This pair is registered with visibleFeatures under 37 and visibleBitSettings4
        // under 1, and the checkbox has a state saver.
        oscExtraPetrolAddTimeCheckBox.setText("Extra Petrol Inj [ms]");
        oscExtraPetrolAddTimeCheckBox.setContentAreaFilled(false);
        oscExtraPetrolAddTimeCheckBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        oscExtraPetrolAddTimeCheckBox.setFocusable(false);
        oscExtraPetrolAddTimeCheckBox.setMaximumSize(new Dimension(100, 22));
        oscExtraPetrolAddTimeCheckBox.setMinimumSize(new Dimension(100, 22));
        oscExtraPetrolAddTimeCheckBox.setName("oscExtraPetrolInjection"); // NOI18N
        oscExtraPetrolAddTimeCheckBox.setPreferredSize(new Dimension(100, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(0, 1, 0, 60);
        jPanel1.add(oscExtraPetrolAddTimeCheckBox, gridBagConstraints);

        rExtraPetrolAddTimeValue.setFont(new Font("DejaVu Sans", 1, 17)); // NOI18N
        rExtraPetrolAddTimeValue.setForeground(new Color(255, 109, 0));
        rExtraPetrolAddTimeValue.setHorizontalAlignment(SwingConstants.TRAILING);
        rExtraPetrolAddTimeValue.setText("0.00");
        rExtraPetrolAddTimeValue.setMaximumSize(new Dimension(60, 22));
        rExtraPetrolAddTimeValue.setMinimumSize(new Dimension(60, 22));
        rExtraPetrolAddTimeValue.setName("rAdditPetrInjValue"); // NOI18N
        rExtraPetrolAddTimeValue.setPreferredSize(new Dimension(60, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        jPanel1.add(rExtraPetrolAddTimeValue, gridBagConstraints);

        // Row 15 is the last grid row. It has the same visibility registrations and state saver as
        // row 14.
        oscExtraPetrolTimeToGasCheckBox.setText("Petrol Time Equiv, [ms]");
        oscExtraPetrolTimeToGasCheckBox.setContentAreaFilled(false);
        oscExtraPetrolTimeToGasCheckBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        oscExtraPetrolTimeToGasCheckBox.setFocusable(false);
        oscExtraPetrolTimeToGasCheckBox.setMaximumSize(new Dimension(100, 22));
        oscExtraPetrolTimeToGasCheckBox.setMinimumSize(new Dimension(100, 22));
        oscExtraPetrolTimeToGasCheckBox.setName("oscExtraPetrolTimeToGas"); // NOI18N
        oscExtraPetrolTimeToGasCheckBox.setPreferredSize(new Dimension(100, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(0, 1, 0, 60);
        jPanel1.add(oscExtraPetrolTimeToGasCheckBox, gridBagConstraints);

        rExtraPetrolTimeToGasValue.setFont(new Font("DejaVu Sans", 1, 17)); // NOI18N
        rExtraPetrolTimeToGasValue.setForeground(new Color(153, 153, 0));
        rExtraPetrolTimeToGasValue.setHorizontalAlignment(SwingConstants.TRAILING);
        rExtraPetrolTimeToGasValue.setText("0.00");
        rExtraPetrolTimeToGasValue.setMaximumSize(new Dimension(60, 22));
        rExtraPetrolTimeToGasValue.setMinimumSize(new Dimension(60, 22));
        rExtraPetrolTimeToGasValue.setName("rAdditPetrInjValue"); // NOI18N
        rExtraPetrolTimeToGasValue.setPreferredSize(new Dimension(60, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        jPanel1.add(rExtraPetrolTimeToGasValue, gridBagConstraints);

        // jPanel1 becomes the scrolled view. Its preferred height, kept up to date by the checkbox
        // savers, decides how far the view scrolls.
        jScrollPane1.setViewportView(jPanel1);

        // Added first, so it sits at the top of the vertical box.
        add(jScrollPane1);

        // The lambda readings get the same bold DejaVu Sans 17 font as the grid's numeric labels.
        lambdaOscPanel1.setFontLambda(new Font("DejaVu Sans", 1, 17)); // NOI18N
        // The minimum, maximum and preferred heights are all 121, so BoxLayout never stretches or
        // squeezes the lambda panel vertically. Only its width can vary, from 161 up to 1000.
        lambdaOscPanel1.setMaximumSize(new Dimension(1000, 121));
        lambdaOscPanel1.setMinimumSize(new Dimension(161, 121));
        lambdaOscPanel1.setOpaque(false);
        lambdaOscPanel1.setOscHeight(40);
        lambdaOscPanel1.setPreferredSize(new Dimension(220, 121));
        // Added second, so it sits below the scroll pane.
        add(lambdaOscPanel1);
    }// </editor-fold>

    // Variables declaration
    public JPanel jPanel1;
    /**
     * Public like every widget field here. Outside code can reach these instances directly, in
     * addition to the references published through Controls.
     */
    public JScrollPane jScrollPane1;
    /**
     * setControls reaches into this panel's public fields for the two lambda value labels and
     * checkboxes, and publishes the panel itself as ctrl.iface.lambda1.
     */
    public LambdaOscPanel lambdaOscPanel1;
    /**
     * All the checkbox fields below are published into ctrl.checkBox in setControls. The five with
     * state savers may be unchecked by this class while hidden.
     */
    public JCheckBox oscEngineLoadCheckBox;
    public JCheckBox oscEngineLoadOBDCheckBox;
    public JCheckBox oscExtraPetrolAddTimeCheckBox;
    public JCheckBox oscExtraPetrolTimeToGasCheckBox;
    public JCheckBox oscFuelGasCheckBox;
    public JCheckBox oscFuelPetrolCheckBox;
    public JCheckBox oscGasPressCheckBox;
    public JCheckBox oscGasTimeCheckBox;
    public JCheckBox oscMafCheckBox;
    public JCheckBox oscMapPressCheckBox;
    public JCheckBox oscPetrolTimeCheckBox;
    public JCheckBox oscPowerSupplyCheckBox;
    public JCheckBox oscRpmCheckBox;
    public JCheckBox oscTempGasCheckBox;
    public JCheckBox oscTempRedCheckBox;
    /**
     * All the label fields below are published into ctrl.label in setControls. The pressure and
     * temperature labels are also registered with the unit controllers.
     */
    public JLabel rEngineLoad;
    public JLabel rEngineLoadOBDValue;
    public JLabel rExtraPetrolAddTimeValue;
    public JLabel rExtraPetrolTimeToGasValue;
    public JLabel rFuelGasValue;
    public JLabel rFuelPetrolValue;
    public JLabel rGasTimeValue;
    public JLabel rMafValue;
    public JLabel rPetrolTimeValue;
    public JLabel rPowerSupplyValue;
    public JLabel rPressureGasValue;
    public JLabel rPressureMapValue;
    public JLabel rRpmValue;
    public JLabel rTemperatureGasValue;
    public JLabel rTemperatureReducerValue;
    // End of variables declaration
    
}
