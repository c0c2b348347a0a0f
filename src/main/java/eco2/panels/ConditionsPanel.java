/*
 * Shows the set bits of four status words, read through the MainProgram passed to bind, as a
 * vertical, scrollable list of colored text lines, one line per bit. The constructor builds the
 * labels; bind must come afterwards: it groups the labels into four arrays whose index is the bit
 * number, attaches one listener per status word, and runs each listener once so the list shows the
 * current values. Each listener makes a label visible when its bit is set and hides it when the
 * bit is clear. Bit 10 of the third word is also gated by its label's enabled state, which starts
 * off and is changed only through enableFastAdaptationCondition; that method and the listener
 * share the last seen bit in a field.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.InterfaceCustomBind;
import eco2.MainProgram;
import eco2.controls.Controls;

import eg.plaf.subway.SwayLookAndFeel;
import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;
import eg.sway.border.SwayBorders;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel whose labels are all created up front and then only shown or hidden. The order in which
 * initComponents adds them sets the on-screen order, while the bind arrays set which bit drives
 * each one, so the two orders are independent.
 */
public class ConditionsPanel extends JPanel implements InterfaceCustomBind, InterfaceControls {

	/**
	 * Program handle kept from bind; its mem.readings fields are the status words being watched.
	 */
	private MainProgram mp;
	/**
	 * Labels driven by conditions1, where array index i is bit i (the digit in each label name).
	 * The arrays lab1, lab2 and lab3 follow the same rule for conditions2, conditions3 and
	 * conditions4.
	 */
	private JLabel[] lab;
	private JLabel[] lab1;
	private JLabel[] lab2;
	private JLabel[] lab3;

	/**
	 * Last raw value of bit 10 of conditions3, stored before the enabled gate is applied.
	 * enableFastAdaptationCondition can then show the label at once if the bit is already set,
	 * without waiting for a new value.
	 */
	private boolean fastAdaptationCondition = false;

	/** Creates new form ConditionsPanel */
	public ConditionsPanel() {
		// Creates every label and the scroll pane; the viewport call below and everything in bind
		// dereference these fields, so this must run first.
		initComponents();
		// The viewport is a separate component from the scroll pane; initComponents makes the
		// scroll pane and list panel non-opaque, but without this the viewport would still paint
		// its own background over the parent's.
		scrollPane.getViewport().setOpaque(false);
	}

	/**
	 * Wires this panel to live data. Call it only once the constructor has finished, because the
	 * arrays built here read the label fields created in initComponents.
	 */
	@Override
	public void bind(MainProgram pMp) {
		// Kept so the listener registration below can reach mp.mem.readings.
		mp = pMp;

		// Sixteen entries, index 0 to 15, so every bit of the low 16 bits of conditions1 has a
		// label; the same holds for lab1 and lab2.
		lab = new JLabel[] { condition1Label0, condition1Label1, condition1Label2, condition1Label3, condition1Label4,
				condition1Label5, condition1Label6, condition1Label7, condition1Label8, condition1Label9,
				condition1Label10, condition1Label11, condition1Label12, condition1Label13, condition1Label14,
				condition1Label15 };
		lab1 = new JLabel[] { condition2Label0, condition2Label1, condition2Label2, condition2Label3, condition2Label4,
				condition2Label5, condition2Label6, condition2Label7, condition2Label8, condition2Label9,
				condition2Label10, condition2Label11, condition2Label12, condition2Label13, condition2Label14,
				condition2Label15 };
		lab2 = new JLabel[] { condition3Label0, condition3Label1, condition3Label2, condition3Label3, condition3Label4,
				condition3Label5, condition3Label6, condition3Label7, condition3Label8, condition3Label9,
				condition3Label10, condition3Label11, condition3Label12, condition3Label13, condition3Label14,
				condition3Label15 };
		// There is no condition4Label10, so slot 10 is null and bit 10 of conditions4 changes
		// nothing. With only fifteen entries (0 to 14), bit 15 of conditions4 is never read.
		lab3 = new JLabel[] { condition4Label0, condition4Label1, condition4Label2, condition4Label3, condition4Label4,
				condition4Label5, condition4Label6, condition4Label7, condition4Label8, condition4Label9, null,
				condition4Label11, condition4Label12, condition4Label13, condition4Label14, };

		// Each status word gets its own listener bound to its own array; the listener keeps the
		// array reference, so swapping an array later would not affect it.
		mp.mem.readings.conditions1.addChangeListener(new ConditionsListener(lab));
		mp.mem.readings.conditions2.addChangeListener(new ConditionsListener(lab1));
		mp.mem.readings.conditions3.addChangeListener(new ConditionsListener(lab2));
		mp.mem.readings.conditions4.addChangeListener(new ConditionsListener(lab3));
		// Runs the listeners once right after registration so labels match the current values
		// instead of staying in their initial visible state until the first change; -1 is passed
		// as it stands.
		mp.mem.readings.conditions1.runChangeListeners(-1);
		mp.mem.readings.conditions2.runChangeListeners(-1);
		mp.mem.readings.conditions3.runChangeListeners(-1);
		mp.mem.readings.conditions4.runChangeListeners(-1);
	}

	/**
	 * Maps one status word onto one label array. The label array is the only state it owns, apart
	 * from writing the panel's fastAdaptationCondition field.
	 */
	private class ConditionsListener implements VmListenerChange {

		/**
		 * Index i holds the label for bit i; null entries are skipped.
		 */
		private JLabel[] labels;

		ConditionsListener(JLabel[] pLabels) {
			labels = pLabels;
		}

		/**
		 * Called with the changed status variable; every non-null label in the array is updated on
		 * each call, so a bit that clears hides its label again.
		 */
		@Override
		public void changeListener(VmVariable pVar) {
			// Example: val = 5 (binary 101) on conditions1 makes condition1Label0 and
			// condition1Label2 visible and hides the other fourteen labels in lab.
			int val = pVar.getInt();
			for (int i = 0; i < labels.length; i++) {
				// Keeps the null placeholder in lab3 from causing a NullPointerException.
				if (labels[i] == null)
					continue;
				// i never exceeds 15 here, so 1 << i stays within the positive range of an int.
				boolean f = (val & (1 << i)) != 0;
				// Identity check; condition3Label10 appears only in lab2 at index 10, so only the
				// conditions3 listener takes this branch.
				if (labels[i] == condition3Label10) {
					// Stores the raw bit before gating, so a later enable call can use it.
					fastAdaptationCondition = f;
					// Shown only if the label is enabled and its bit is set; while disabled the
					// label stays hidden whatever the bit is.
					f = labels[i].isEnabled() && f;
				}
				// Applied even when the value is unchanged, so repeated calls are harmless.
				labels[i].setVisible(f);
			}
		}
	}

	/**
	 * Turns the bit-10 label of conditions3 on or off and recomputes its visibility at once from
	 * the stored bit. With fastAdaptationCondition true, enable=true shows it and enable=false
	 * hides it; with the flag false it stays hidden either way. It also sets the enabled state
	 * that the listener checks on later updates.
	 */
	public void enableFastAdaptationCondition(boolean enable) {
		condition3Label10.setEnabled(enable);
		boolean visible = enable && fastAdaptationCondition;
		condition3Label10.setVisible(visible);
	}

	/**
	 * Publishes this panel to the shared controls object under misc.conditionsPanel so other code
	 * can reach it.
	 */
	@Override
	public void setControls(Controls ctrl) {
		ctrl.misc.conditionsPanel = this;
	}

	 /* This method is called from within the constructor to initialize the form. */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Generated layout: each label gets its text, color and font here and is added to one
        // vertical list, and bind later decides which ones are visible.
        scrollPane = new JScrollPane();
        conditionListPanel = new JPanel();
        condition4Label11 = new JLabel();
        condition1Label12 = new JLabel();
        condition3Label11 = new JLabel();
        condition4Label9 = new JLabel();
        condition4Label0 = new JLabel();
        condition1Label13 = new JLabel();
        condition1Label11 = new JLabel();
        condition1Label3 = new JLabel();
        condition3Label7 = new JLabel();
        condition3Label8 = new JLabel();
        condition3Label13 = new JLabel();
        condition1Label1 = new JLabel();
        condition1Label4 = new JLabel();
        condition1Label5 = new JLabel();
        condition1Label6 = new JLabel();
        condition1Label7 = new JLabel();
        condition1Label8 = new JLabel();
        condition4Label12 = new JLabel();
        condition1Label9 = new JLabel();
        condition1Label10 = new JLabel();
        condition2Label0 = new JLabel();
        condition2Label1 = new JLabel();
        condition2Label9 = new JLabel();
        condition2Label13 = new JLabel();
        condition2Label14 = new JLabel();
        condition2Label15 = new JLabel();
        condition3Label0 = new JLabel();
        condition3Label1 = new JLabel();
        condition4Label1 = new JLabel();
        condition4Label2 = new JLabel();
        condition4Label3 = new JLabel();
        condition4Label4 = new JLabel();
        condition4Label5 = new JLabel();
        condition4Label6 = new JLabel();
        condition4Label7 = new JLabel();
        condition3Label9 = new JLabel();
        condition1Label0 = new JLabel();
        condition1Label2 = new JLabel();
        condition2Label5 = new JLabel();
        condition4Label14 = new JLabel();
        condition3Label4 = new JLabel();
        condition3Label15 = new JLabel();
        condition1Label14 = new JLabel();
        condition2Label10 = new JLabel();
        condition1Label15 = new JLabel();
        condition2Label11 = new JLabel();
        condition3Label14 = new JLabel();
        condition2Label2 = new JLabel();
        condition2Label3 = new JLabel();
        condition2Label4 = new JLabel();
        condition2Label6 = new JLabel();
        condition3Label2 = new JLabel();
        condition3Label3 = new JLabel();
        condition3Label12 = new JLabel();
        condition4Label8 = new JLabel();
        condition4Label13 = new JLabel();
        condition2Label7 = new JLabel();
        condition2Label8 = new JLabel();
        condition2Label12 = new JLabel();
        condition3Label5 = new JLabel();
        condition3Label6 = new JLabel();
        condition3Label10 = new JLabel();

        // Non-opaque panel in a BorderLayout; the scroll pane added at the end fills the center.
        setBorder(SwayBorders.getTruncatedBorder());
        setOpaque(false);
        setLayout(new BorderLayout());

        scrollPane.setBackground(SwayLookAndFeel.getPrimaryContainer());
        scrollPane.setOpaque(false);
        conditionListPanel.setOpaque(false);
        // PAGE_AXIS stacks the labels top to bottom in the order they are added below.
        conditionListPanel.setLayout(new BoxLayout(conditionListPanel, BoxLayout.PAGE_AXIS));

        // Keeps whatever style the default font already has and adds bold.
        condition4Label11.setFont(condition4Label11.getFont().deriveFont(condition4Label11.getFont().getStyle() | java.awt.Font.BOLD));
        condition4Label11.setText("BETA firmware");
        condition4Label11.setName("condition4Label11"); // NOI18N
        conditionListPanel.add(condition4Label11);

        condition1Label12.setFont(condition1Label12.getFont().deriveFont(condition1Label12.getFont().getStyle() | java.awt.Font.BOLD));
        // The first block of labels is bold and red; the blocks that follow use brown, blue, bold
        // default color, plain default color and green, in that order.
        condition1Label12.setForeground(Color.red);
        condition1Label12.setText("ECU IS LOCK !!!");
        condition1Label12.setName("condition1Label12"); // NOI18N
        conditionListPanel.add(condition1Label12);

        condition3Label11.setFont(condition3Label11.getFont().deriveFont(condition3Label11.getFont().getStyle() | java.awt.Font.BOLD));
        condition3Label11.setForeground(Color.red);
        condition3Label11.setText("LOCKED - develop firmware");
        condition3Label11.setName("condition3Label11"); // NOI18N
        conditionListPanel.add(condition3Label11);

        condition4Label9.setFont(condition4Label9.getFont().deriveFont(condition4Label9.getFont().getStyle() | java.awt.Font.BOLD));
        condition4Label9.setForeground(Color.red);
        condition4Label9.setText("Memory checksum error");
        condition4Label9.setName("condition4Label9"); // NOI18N
        conditionListPanel.add(condition4Label9);

        condition4Label0.setFont(condition4Label0.getFont().deriveFont(condition4Label0.getFont().getStyle() | java.awt.Font.BOLD));
        condition4Label0.setForeground(Color.red);
        condition4Label0.setText("Errors memory full");
        condition4Label0.setName("condition4Label0"); // NOI18N
        conditionListPanel.add(condition4Label0);

        condition1Label13.setFont(condition1Label13.getFont().deriveFont(condition1Label13.getFont().getStyle() | java.awt.Font.BOLD));
        condition1Label13.setForeground(Color.red);
        condition1Label13.setText("Sotored errors exist");
        condition1Label13.setName("condition1Label13"); // NOI18N
        conditionListPanel.add(condition1Label13);

        condition1Label11.setFont(condition1Label11.getFont().deriveFont(condition1Label11.getFont().getStyle() | java.awt.Font.BOLD));
        condition1Label11.setForeground(Color.red);
        condition1Label11.setText("Permanent gas mode");
        condition1Label11.setName("condition1Label11"); // NOI18N
        conditionListPanel.add(condition1Label11);

        condition1Label3.setFont(condition1Label3.getFont().deriveFont(condition1Label3.getFont().getStyle() | java.awt.Font.BOLD));
        condition1Label3.setForeground(Color.red);
        condition1Label3.setText("Reducer temperature too high");
        condition1Label3.setName("condition1Label3"); // NOI18N
        conditionListPanel.add(condition1Label3);

        condition3Label7.setFont(condition3Label7.getFont().deriveFont(condition3Label7.getFont().getStyle() | java.awt.Font.BOLD));
        condition3Label7.setForeground(Color.red);
        condition3Label7.setText("Supply voltage too low");
        condition3Label7.setName("condition3Label7"); // NOI18N
        conditionListPanel.add(condition3Label7);

        condition3Label8.setFont(condition3Label8.getFont().deriveFont(condition3Label8.getFont().getStyle() | java.awt.Font.BOLD));
        condition3Label8.setForeground(Color.red);
        condition3Label8.setText("Supply volateg too high");
        condition3Label8.setName("condition3Label8"); // NOI18N
        conditionListPanel.add(condition3Label8);

        condition3Label13.setFont(condition3Label13.getFont().deriveFont(condition3Label13.getFont().getStyle() | java.awt.Font.BOLD));
        condition3Label13.setForeground(Color.red);
        condition3Label13.setText("Service required");
        condition3Label13.setName("condition3Label13"); // NOI18N
        conditionListPanel.add(condition3Label13);

        // Brown text, set with RGB 149, 78, 6, for this block of labels.
        condition1Label1.setForeground(new Color(149, 78, 6));
        condition1Label1.setText("Gas temperature too high");
        condition1Label1.setName("condition1Label1"); // NOI18N
        conditionListPanel.add(condition1Label1);

        condition1Label4.setForeground(new Color(149, 78, 6));
        condition1Label4.setText("RPM level below minimum");
        condition1Label4.setName("condition1Label4"); // NOI18N
        conditionListPanel.add(condition1Label4);

        condition1Label5.setForeground(new Color(149, 78, 6));
        condition1Label5.setText("RPM level above maximum");
        condition1Label5.setName("condition1Label5"); // NOI18N
        conditionListPanel.add(condition1Label5);

        condition1Label6.setForeground(new Color(149, 78, 6));
        condition1Label6.setText("No signal RPM");
        condition1Label6.setName("condition1Label6"); // NOI18N
        conditionListPanel.add(condition1Label6);

        condition1Label7.setForeground(new Color(149, 78, 6));
        condition1Label7.setText("Petrol injection time too low");
        condition1Label7.setName("condition1Label7"); // NOI18N
        conditionListPanel.add(condition1Label7);

        condition1Label8.setForeground(new Color(149, 78, 6));
        condition1Label8.setText("Petrol injection time too high");
        condition1Label8.setName("condition1Label8"); // NOI18N
        conditionListPanel.add(condition1Label8);

        condition4Label12.setForeground(new Color(149, 78, 6));
        condition4Label12.setText("Engine load too high");
        condition4Label12.setName("condition4Label12"); // NOI18N
        conditionListPanel.add(condition4Label12);

        condition1Label9.setForeground(new Color(149, 78, 6));
        condition1Label9.setText("Gas pressure too low");
        condition1Label9.setName("condition1Label9"); // NOI18N
        conditionListPanel.add(condition1Label9);

        condition1Label10.setForeground(new Color(149, 78, 6));
        condition1Label10.setText("Gas pressure too high");
        condition1Label10.setName("condition1Label10"); // NOI18N
        conditionListPanel.add(condition1Label10);

        condition2Label0.setForeground(new Color(149, 78, 6));
        condition2Label0.setText("Short petrol pulses");
        condition2Label0.setName("condition2Label0"); // NOI18N
        conditionListPanel.add(condition2Label0);

        condition2Label1.setForeground(new Color(149, 78, 6));
        condition2Label1.setText("Gas full opening");
        condition2Label1.setName("condition2Label1"); // NOI18N
        conditionListPanel.add(condition2Label1);

        condition2Label9.setForeground(new Color(149, 78, 6));
        condition2Label9.setText("Gas pressure is above cut-off pressure");
        condition2Label9.setName("condition2Label9"); // NOI18N
        conditionListPanel.add(condition2Label9);

        condition2Label13.setForeground(new Color(149, 78, 6));
        condition2Label13.setText("Low temperature to autocalibration");
        condition2Label13.setName("condition2Label13"); // NOI18N
        conditionListPanel.add(condition2Label13);

        condition2Label14.setForeground(new Color(149, 78, 6));
        condition2Label14.setText("Low temperature to autodetection");
        condition2Label14.setName("condition2Label14"); // NOI18N
        conditionListPanel.add(condition2Label14);

        condition2Label15.setForeground(new Color(149, 78, 6));
        condition2Label15.setText("Low temperature to collect map");
        condition2Label15.setName("condition2Label15"); // NOI18N
        conditionListPanel.add(condition2Label15);

        condition3Label0.setForeground(new Color(149, 78, 6));
        condition3Label0.setText("Low temperature Hot engine");
        condition3Label0.setName("condition3Label0"); // NOI18N
        conditionListPanel.add(condition3Label0);

        condition3Label1.setForeground(new Color(149, 78, 6));
        condition3Label1.setText("Cut off");
        condition3Label1.setName("condition3Label1"); // NOI18N
        conditionListPanel.add(condition3Label1);

        condition4Label1.setForeground(new Color(149, 78, 6));
        condition4Label1.setText("Reducer temperature sensor problem");
        condition4Label1.setName("condition4Label1"); // NOI18N
        conditionListPanel.add(condition4Label1);

        condition4Label2.setForeground(new Color(149, 78, 6));
        condition4Label2.setText("Gas temperature sensor problem");
        condition4Label2.setName("condition4Label2"); // NOI18N
        conditionListPanel.add(condition4Label2);

        condition4Label3.setForeground(new Color(149, 78, 6));
        condition4Label3.setText("Gas pressure sensor problem");
        condition4Label3.setName("condition4Label3"); // NOI18N
        conditionListPanel.add(condition4Label3);

        condition4Label4.setForeground(new Color(149, 78, 6));
        condition4Label4.setText("Map pressure sensor problem");
        condition4Label4.setName("condition4Label4"); // NOI18N
        conditionListPanel.add(condition4Label4);

        condition4Label5.setForeground(new Color(149, 78, 6));
        condition4Label5.setText("Supply voltage problem");
        condition4Label5.setName("condition4Label5"); // NOI18N
        conditionListPanel.add(condition4Label5);

        condition4Label6.setForeground(new Color(149, 78, 6));
        condition4Label6.setText("Injectors problem");
        condition4Label6.setName("condition4Label6"); // NOI18N
        conditionListPanel.add(condition4Label6);

        condition4Label7.setForeground(new Color(149, 78, 6));
        condition4Label7.setText("TAP communication problem");
        condition4Label7.setName("condition4Label7"); // NOI18N
        conditionListPanel.add(condition4Label7);

        condition3Label9.setForeground(new Color(149, 78, 6));
        condition3Label9.setText("RPM out of range to collect map");
        condition3Label9.setName("condition3Label9"); // NOI18N
        conditionListPanel.add(condition3Label9);

        // Blue text for this block of labels.
        condition1Label0.setForeground(Color.blue);
        condition1Label0.setText("Gas temperature too low");
        condition1Label0.setName("condition1Label0"); // NOI18N
        conditionListPanel.add(condition1Label0);

        condition1Label2.setForeground(Color.blue);
        condition1Label2.setText("Reducer temperature too low");
        condition1Label2.setName("condition1Label2"); // NOI18N
        conditionListPanel.add(condition1Label2);

        condition2Label5.setForeground(Color.blue);
        condition2Label5.setText("Waiting for rpm");
        condition2Label5.setName("condition2Label5"); // NOI18N
        conditionListPanel.add(condition2Label5);

        condition4Label14.setForeground(Color.blue);
        condition4Label14.setText("Completing petrol map");
        condition4Label14.setName("condition4Label14"); // NOI18N
        conditionListPanel.add(condition4Label14);

        // Bold text in the default color for this label and the next one.
        condition3Label4.setFont(condition3Label4.getFont().deriveFont(condition3Label4.getFont().getStyle() | java.awt.Font.BOLD));
        condition3Label4.setText("DEMO MODE");
        condition3Label4.setName("condition3Label4"); // NOI18N
        conditionListPanel.add(condition3Label4);

        condition3Label15.setFont(condition3Label15.getFont().deriveFont(condition3Label15.getFont().getStyle() | java.awt.Font.BOLD));
        condition3Label15.setText("Pending errors exist");
        condition3Label15.setName("condition3Label15"); // NOI18N
        conditionListPanel.add(condition3Label15);

        // Plain labels from here on keep the look and feel's default font and color.
        condition1Label14.setText("Petrol map is empty");
        condition1Label14.setName("condition1Label14"); // NOI18N
        conditionListPanel.add(condition1Label14);

        condition2Label10.setText("Petrol map not full");
        condition2Label10.setName("condition2Label10"); // NOI18N
        conditionListPanel.add(condition2Label10);

        condition1Label15.setText("Gas map is empty");
        condition1Label15.setName("condition1Label15"); // NOI18N
        conditionListPanel.add(condition1Label15);

        condition2Label11.setText("Gas map not full");
        condition2Label11.setName("condition2Label11"); // NOI18N
        conditionListPanel.add(condition2Label11);

        condition3Label14.setText("Enrchiment / Leaning");
        condition3Label14.setName("condition3Label14"); // NOI18N
        conditionListPanel.add(condition3Label14);

        condition2Label2.setText("Mazda mode");
        condition2Label2.setName("condition2Label2"); // NOI18N
        conditionListPanel.add(condition2Label2);

        condition2Label3.setText("First enrichment");
        condition2Label3.setName("condition2Label3"); // NOI18N
        conditionListPanel.add(condition2Label3);

        condition2Label4.setText("Emergency leaning");
        condition2Label4.setName("condition2Label4"); // NOI18N
        conditionListPanel.add(condition2Label4);

        condition2Label6.setText("Injectors warming up");
        condition2Label6.setName("condition2Label6"); // NOI18N
        conditionListPanel.add(condition2Label6);

        condition3Label2.setText("Cut off leaning");
        condition3Label2.setName("condition3Label2"); // NOI18N
        conditionListPanel.add(condition3Label2);

        condition3Label3.setText("Hot start leaning");
        condition3Label3.setName("condition3Label3"); // NOI18N
        conditionListPanel.add(condition3Label3);

        condition3Label12.setText("Low temperature warming");
        condition3Label12.setName("condition3Label12"); // NOI18N
        conditionListPanel.add(condition3Label12);

        condition4Label8.setText("Petrol extra injection");
        condition4Label8.setName("condition4Label8"); // NOI18N
        conditionListPanel.add(condition4Label8);

        condition4Label13.setText("Solenoid valves open");
        condition4Label13.setName("condition4Label13"); // NOI18N
        conditionListPanel.add(condition4Label13);

        // Green text, set with RGB 56, 148, 16, for the last block of labels.
        condition2Label7.setForeground(new Color(56, 148, 16));
        condition2Label7.setText("Autocalibration");
        condition2Label7.setName("condition2Label7"); // NOI18N
        conditionListPanel.add(condition2Label7);

        condition2Label8.setForeground(new Color(56, 148, 16));
        condition2Label8.setText("Autodetection");
        condition2Label8.setName("condition2Label8"); // NOI18N
        conditionListPanel.add(condition2Label8);

        condition2Label12.setForeground(new Color(56, 148, 16));
        condition2Label12.setText("Scanning");
        condition2Label12.setName("condition2Label12"); // NOI18N
        conditionListPanel.add(condition2Label12);

        condition3Label5.setForeground(new Color(56, 148, 16));
        condition3Label5.setText("Multiplier calculation");
        condition3Label5.setName("condition3Label5"); // NOI18N
        conditionListPanel.add(condition3Label5);

        condition3Label6.setForeground(new Color(56, 148, 16));
        condition3Label6.setText("Buzzer");
        condition3Label6.setName("condition3Label6"); // NOI18N
        conditionListPanel.add(condition3Label6);

        // This is the label that ConditionsListener and enableFastAdaptationCondition treat
        // specially.
        condition3Label10.setForeground(new Color(56, 148, 16));
        condition3Label10.setText("Fast adaptation");
        // Starts disabled, so the listener keeps it hidden even when bit 10 of conditions3 is set
        // until enableFastAdaptationCondition(true) is called.
        condition3Label10.setEnabled(false);
        condition3Label10.setName("condition3Label10"); // NOI18N
        conditionListPanel.add(condition3Label10);

        // The list panel becomes the scroll pane's view, so a long list of visible conditions
        // scrolls instead of being cut off.
        scrollPane.setViewportView(conditionListPanel);

        add(scrollPane, BorderLayout.CENTER);
    }//GEN-END:initComponents

    // Variables declaration//GEN-BEGIN:variables
    public JLabel condition1Label0;
    /**
     * Labels are public, but bind keeps its own array references, so replacing a field after bind
     * does not change which label a bit drives.
     */
    public JLabel condition1Label1;
    public JLabel condition1Label10;
    public JLabel condition1Label11;
    public JLabel condition1Label12;
    public JLabel condition1Label13;
    public JLabel condition1Label14;
    public JLabel condition1Label15;
    public JLabel condition1Label2;
    public JLabel condition1Label3;
    public JLabel condition1Label4;
    public JLabel condition1Label5;
    public JLabel condition1Label6;
    public JLabel condition1Label7;
    public JLabel condition1Label8;
    public JLabel condition1Label9;
    public JLabel condition2Label0;
    public JLabel condition2Label1;
    public JLabel condition2Label10;
    public JLabel condition2Label11;
    public JLabel condition2Label12;
    public JLabel condition2Label13;
    public JLabel condition2Label14;
    public JLabel condition2Label15;
    public JLabel condition2Label2;
    public JLabel condition2Label3;
    public JLabel condition2Label4;
    public JLabel condition2Label5;
    public JLabel condition2Label6;
    public JLabel condition2Label7;
    public JLabel condition2Label8;
    public JLabel condition2Label9;
    public JLabel condition3Label0;
    public JLabel condition3Label1;
    /**
     * The only label whose visibility depends on both its bit and its enabled state.
     */
    public JLabel condition3Label10;
    public JLabel condition3Label11;
    public JLabel condition3Label12;
    public JLabel condition3Label13;
    public JLabel condition3Label14;
    public JLabel condition3Label15;
    public JLabel condition3Label2;
    public JLabel condition3Label3;
    public JLabel condition3Label4;
    public JLabel condition3Label5;
    public JLabel condition3Label6;
    public JLabel condition3Label7;
    public JLabel condition3Label8;
    public JLabel condition3Label9;
    public JLabel condition4Label0;
    public JLabel condition4Label1;
    public JLabel condition4Label11;
    public JLabel condition4Label12;
    public JLabel condition4Label13;
    public JLabel condition4Label14;
    public JLabel condition4Label2;
    public JLabel condition4Label3;
    public JLabel condition4Label4;
    public JLabel condition4Label5;
    public JLabel condition4Label6;
    public JLabel condition4Label7;
    public JLabel condition4Label8;
    public JLabel condition4Label9;
    /**
     * Vertical container that holds every condition label.
     */
    public JPanel conditionListPanel;
    /**
     * Wraps conditionListPanel; the constructor makes its viewport non-opaque.
     */
    public JScrollPane scrollPane;
    // End of variables declaration//GEN-END:variables

}
