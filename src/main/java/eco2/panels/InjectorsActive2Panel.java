/*
 * Builds and drives a row of eight injector cells, one per cylinder, each holding a selectable
 * checkbox icon, a colored gradient panel with a petrol and a gas time label, a number and a lower
 * icon. The constructor lays out all eight cells, then gathers their per-cylinder parts into
 * parallel arrays indexed 0 to 7, where index i is the cell numbered i+1. setControls hands this
 * panel and those arrays to a Controls object so other code can reach the same components.
 * setLevelVisible and setLevelEnabled add, remove, enable or disable the leading cells by count,
 * while setStateEmulator and setStateTest take bit masks that setPanelsColor turns into per-cell
 * colors.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.InterfaceEnabled;
import eco2.InterfaceInjectorsState;
import eco2.InterfaceVisible;
import eco2.controls.Controls;

import eg.components.GradientPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The class implements the four eco2 interfaces itself, so setControls can register this one
 * instance as the visible, enabled and injectors-state handler at once.
 */
public class InjectorsActive2Panel extends JPanel implements InterfaceControls, InterfaceVisible, InterfaceEnabled,
		InterfaceInjectorsState {

	/**
	 * Number of cells currently added to the panel, kept in 2..8 by setLevelVisible; it starts at
	 * 8 because initComponents adds all eight.
	 */
	private int cylsEcu;
	/**
	 * Number of leading cells left enabled, kept in 2..8 by setLevelEnabled.
	 */
	private int cylsCar;
	/**
	 * Bit masks where bit i refers to the cell at array index i; a set bit in stateTest wins over
	 * the same bit in stateEmu in setPanelsColor.
	 */
	private int stateEmu;
	private int stateTest;
	/**
	 * Start colors that setPanelsColor gives each gradient panel for the inactive, working and
	 * error cases.
	 */
	private Color colorInactive;
	private Color colorWork;
	private Color colorError;
	/**
	 * Parallel arrays of length 8; entry i of each belongs to the same cell, so a loop over one
	 * array indexes the others with the same i.
	 */
	private JPanel[] panel;
	private JCheckBox[] checkBox;
	private GradientPanel[] gradients;
	private JLabel[] petrolLabels;
	private JLabel[] gasLabels;


	public InjectorsActive2Panel() {
		// initComponents must run first, since the array initializers below read the component
		// fields it assigns and would otherwise collect nulls.
		initComponents();

		// These defaults match the state initComponents leaves: all eight cells added and enabled,
		// and no state bit set.
		cylsEcu = 8;
		cylsCar = 8;
		stateEmu = 0;
		stateTest = 0;
		// The inactive default equals the begin color initComponents gives every gradient panel,
		// so the cells look the same before and after the first state update with empty masks.
		colorInactive = new Color(155,155,155);
		colorWork = new Color(78,200,46);
		colorError = new Color(253,116,116);
		panel = new JPanel[] { jPanel1, jPanel2, jPanel3, jPanel4, jPanel5,
				jPanel6, jPanel7, jPanel8 };
		checkBox = new JCheckBox[] { aiCyl1CheckBox, aiCyl2CheckBox,
				aiCyl3CheckBox, aiCyl4CheckBox, aiCyl5CheckBox, aiCyl6CheckBox,
				aiCyl7CheckBox, aiCyl8CheckBox };
		// Each checkbox gets its own listener holding that box and its last seen selection;
		// because registration follows initComponents, the deselect icon set there stays until the
		// first selection change.
		for (int i = 0; i < checkBox.length; i++) {
			checkBox[i].addChangeListener(new CheckBoxSelectListener(checkBox[i]));
		}
		gradients = new GradientPanel[] { aiCyl1Panel, aiCyl2Panel,
				aiCyl3Panel, aiCyl4Panel, aiCyl5Panel, aiCyl6Panel, aiCyl7Panel,
				aiCyl8Panel };
		petrolLabels = new JLabel[] { aiCyl1PetrolLabel, aiCyl2PetrolLabel,
				aiCyl3PetrolLabel, aiCyl4PetrolLabel, aiCyl5PetrolLabel,
				aiCyl6PetrolLabel, aiCyl7PetrolLabel, aiCyl8PetrolLabel };
		gasLabels = new JLabel[] { aiCyl1GasLabel, aiCyl2GasLabel,
				aiCyl3GasLabel, aiCyl4GasLabel, aiCyl5GasLabel, aiCyl6GasLabel,
				aiCyl7GasLabel, aiCyl8GasLabel };
	}

	/**
	 * The color setters only store the value; gradient panels pick it up the next time
	 * setPanelsColor runs, which happens through setStateEmulator or setStateTest.
	 */
	public void setColorInactive(Color pColor) {
		colorInactive = pColor;
	}

	public Color getColorInactive() {
		return colorInactive;
	}

	public void setColorWork(Color pColor) {
		colorWork = pColor;
	}

	public Color getColorWork() {
		return colorWork;
	}

	public void setColorError(Color pColor) {
		colorError = pColor;
	}

	public Color getColorError() {
		return colorError;
	}

	/**
	 * Publishes this instance into three interface slots of ctrl and hands over the checkbox and
	 * label arrays by reference, so code holding ctrl works on the very components shown here. It
	 * relies on the arrays the constructor built.
	 */
	@Override
	public void setControls(Controls ctrl) {
		ctrl.iface.injectorsActiveVisible = this;
		ctrl.iface.injectorsActiveEnabled = this;
		ctrl.iface.injectorsActiveState = this;
		ctrl.checkBox.activeInjector = checkBox;
		ctrl.label.readPetrolTimes = petrolLabels;
		ctrl.label.readGasTimes = gasLabels;
	}

	/**
	 * Clamps the requested count into 2..8, then makes the first cylsEcu cells children of this
	 * panel and removes the rest. For pLevel 10 the count becomes 8 and every cell is added; for
	 * pLevel 4 cells 1 to 4 stay and cells 5 to 8 are removed; for pLevel 0 the count becomes 2.
	 */
	@Override
	public void setLevelVisible(int pLevel) {
		cylsEcu = pLevel;
		if (cylsEcu > 8)
			cylsEcu = 8;
		if (cylsEcu < 2)
			cylsEcu = 2;
		// The loop covers all eight cells regardless of the count, so cells past it are removed
		// even if an earlier call had added them.
		for (int i = 0; i < 8; i++) {
			if (cylsEcu > i) {
				// Adding a component that is already a child moves it to the end, and since the
				// loop runs upward from index 0 the kept cells end in ascending order; under the
				// one-row GridLayout they then share the width.
				add(panel[i]);
			} else {
				// Removing a cell that is not currently a child does nothing, so repeated calls
				// with the same or a smaller count leave the panel unchanged.
				remove(panel[i]);
			}
		}
	}

	@Override
	public int getLevelVisible() {
		return cylsEcu;
	}

	/**
	 * Clamps the count into 2..8 the same way, then enables every component inside the first
	 * cylsCar cells and disables those inside the rest. This acts on all eight cells whether or
	 * not setLevelVisible has removed them, so a cell added back later keeps the enabled state
	 * last set here.
	 */
	@Override
	public void setLevelEnabled(int pLevel) {
		cylsCar = pLevel;
		if (cylsCar > 8)
			cylsCar = 8;
		if (cylsCar < 2)
			cylsCar = 2;
		for (int i = 0; i < 8; i++) {
			if (cylsCar > i) {
				setEnabledContainer(panel[i], true);
			} else {
				setEnabledContainer(panel[i], false);
			}
		}
	}

	@Override
	public int getLevelEnabled() {
		return cylsCar;
	}

	/**
	 * Stores the mask and recolors at once; bits above index 7 have no effect because
	 * setPanelsColor only loops over the eight gradient panels.
	 */
	@Override
	public void setStateEmulator(int pState) {
		stateEmu = pState;
		setPanelsColor();
	}

	@Override
	public int getStateEmulator() {
		return stateEmu;
	}

	/**
	 * Works like setStateEmulator but for the test mask, which takes priority when both bits of a
	 * cell are set.
	 */
	@Override
	public void setStateTest(int pState) {
		stateTest = pState;
		setPanelsColor();
	}

	@Override
	public int getStateTest() {
		return stateTest;
	}

	/**
	 * Picks each cell's gradient start color from bit i of the two masks: a test bit gives the
	 * error color, else an emulator bit gives the work color, else the inactive color. For
	 * stateTest 4 and stateEmu 6, index 0 has no bit and is inactive, index 1 has only the
	 * emulator bit and is working, and index 2 has both bits and shows the error color.
	 */
	private void setPanelsColor() {
		for (int i = 0; i < gradients.length; i++) {
			if ((stateTest & (1 << i)) != 0) {
				gradients[i].setBeginColor(colorError);
			} else {
				if ((stateEmu & (1 << i)) != 0) {
					gradients[i].setBeginColor(colorWork);
				} else {
					gradients[i].setBeginColor(colorInactive);
				}
			}
			// The gas label turns blue exactly in the work case and gray otherwise, so in the
			// example above only index 1 is blue. Petrol labels keep the red set in
			// initComponents.
			if (((stateTest & (1 << i)) == 0) && ((stateEmu & (1 << i)) != 0)){
				gasLabels[i].setForeground(Color.BLUE);
			} else {
				gasLabels[i].setForeground(Color.GRAY);
			}
		}
	}

	/**
	 * Walks the component tree below pCont depth-first, recursing into each child before setting
	 * that child's own enabled flag; pCont itself is not changed. For a cell this reaches the
	 * layered pane, its labels and checkbox, the gradient panel and the two time labels inside it.
	 */
	private void setEnabledContainer(Container pCont, boolean pEnable) {
		for (int i = 0; i < pCont.getComponentCount(); i++) {
			Object child = pCont.getComponent(i);
			
			// Swing components are also Containers, so labels and checkboxes are recursed into
			// too; for a childless one the call finds nothing and returns at once.
			if (Container.class.isInstance(child))
				setEnabledContainer((Container)child, pEnable);
			
			if (Component.class.isInstance(child)) {
				((Component)child).setEnabled(pEnable);
			}
		}
	}
	
	
	/**
	 * Swaps a checkbox icon between the select and deselect images when its selection flips. A
	 * ChangeListener on a button fires for many model changes such as rollover, press and arm, so
	 * the last seen selection is kept and compared to skip events that leave the selection as it
	 * was.
	 */
	private class CheckBoxSelectListener implements ChangeListener{
		private JCheckBox    check;
		/**
		 * Starts false to match the unselected box and the deselect icon set in initComponents.
		 */
		private boolean state;
		
		CheckBoxSelectListener(JCheckBox pCheckBox){
			check = pCheckBox;
			state = false;
		}

		@Override
		public void stateChanged(ChangeEvent ce) {
			// Only a real change in selection passes, whether it comes from a click or from code
			// that sets the selection.
			if(state != check.isSelected()){
				if(check.isSelected()){
					// A fresh ImageIcon is loaded from the classpath on each change; the leading
					// slash makes the path absolute, so the inner class resolves it the same way
					// the outer one does.
					check.setIcon(new ImageIcon(getClass().getResource("/images/wtryskiwacz_gora_select.png")));
				}else{
					check.setIcon(new ImageIcon(getClass().getResource("/images/wtryskiwacz_gora_deselect.png")));
				}
			}
			// Updated on every event so the next comparison uses the latest selection.
			state = check.isSelected();
		}
	}

	/**
	 * Builds the eight cells in cell order, each as a transparent JPanel with GridBagLayout
	 * holding one JLayeredPane whose pieces are placed by absolute bounds. Apart from the number
	 * text the blocks are nearly identical, so a change to one cell's look has to be repeated in
	 * the other seven blocks to keep them alike.
	 */
	private void initComponents() {

		java.awt.GridBagConstraints gridBagConstraints;

		jPanel1 = new JPanel();
		jLayeredPane1 = new JLayeredPane();
		jLabel2 = new JLabel();
		jLabel1 = new JLabel();
		aiCyl1CheckBox = new JCheckBox();
		aiCyl1Panel = new GradientPanel();
		aiCyl1PetrolLabel = new JLabel();
		aiCyl1GasLabel = new JLabel();
		jPanel2 = new JPanel();
		jLayeredPane2 = new JLayeredPane();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		aiCyl2CheckBox = new JCheckBox();
		aiCyl2Panel = new GradientPanel();
		aiCyl2PetrolLabel = new JLabel();
		aiCyl2GasLabel = new JLabel();
		jPanel3 = new JPanel();
		jLayeredPane3 = new JLayeredPane();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();
		aiCyl3CheckBox = new JCheckBox();
		aiCyl3Panel = new GradientPanel();
		aiCyl3PetrolLabel = new JLabel();
		aiCyl3GasLabel = new JLabel();
		jPanel4 = new JPanel();
		jLayeredPane4 = new JLayeredPane();
		jLabel7 = new JLabel();
		jLabel8 = new JLabel();
		aiCyl4CheckBox = new JCheckBox();
		aiCyl4Panel = new GradientPanel();
		aiCyl4PetrolLabel = new JLabel();
		aiCyl4GasLabel = new JLabel();
		jPanel5 = new JPanel();
		jLayeredPane5 = new JLayeredPane();
		jLabel9 = new JLabel();
		jLabel10 = new JLabel();
		aiCyl5CheckBox = new JCheckBox();
		aiCyl5Panel = new GradientPanel();
		aiCyl5PetrolLabel = new JLabel();
		aiCyl5GasLabel = new JLabel();
		jPanel6 = new JPanel();
		jLayeredPane6 = new JLayeredPane();
		jLabel11 = new JLabel();
		jLabel12 = new JLabel();
		aiCyl6CheckBox = new JCheckBox();
		aiCyl6Panel = new GradientPanel();
		aiCyl6PetrolLabel = new JLabel();
		aiCyl6GasLabel = new JLabel();
		jPanel7 = new JPanel();
		jLayeredPane7 = new JLayeredPane();
		jLabel13 = new JLabel();
		jLabel14 = new JLabel();
		aiCyl7CheckBox = new JCheckBox();
		aiCyl7Panel = new GradientPanel();
		aiCyl7PetrolLabel = new JLabel();
		aiCyl7GasLabel = new JLabel();
		jPanel8 = new JPanel();
		jLayeredPane8 = new JLayeredPane();
		jLabel15 = new JLabel();
		jLabel16 = new JLabel();
		aiCyl8CheckBox = new JCheckBox();
		aiCyl8Panel = new GradientPanel();
		aiCyl8PetrolLabel = new JLabel();
		aiCyl8GasLabel = new JLabel();

		// One row with as many columns as children, so each added cell gets an equal share of the
		// width.
		setLayout(new GridLayout(1, 0));

		// The cell panel is transparent so this panel's background shows around it, and a
		// GridBagLayout with one child and default constraints centers the layered pane in it.
		jPanel1.setOpaque(false);
		jPanel1.setLayout(new GridBagLayout());

		jLayeredPane1.setFocusable(false);
		// A JLayeredPane has no layout manager by default, so every child below gets explicit
		// bounds; a child without setBounds would have zero size and not appear.
		jLayeredPane1.setMinimumSize(new Dimension(100, 100));

		// Style 1 is Font.BOLD, so the text in each cell is bold at 17 points.
		jLabel2.setFont(new Font("DejaVu Sans", 1, 17));
		jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel2.setText("1");
		// Within one layer a child added earlier is painted above later ones, so this number label
		// sits on top of the icon label added next, whose bounds it overlaps.
		jLayeredPane1.add(jLabel2);
		jLabel2.setBounds(10, 76, 30, 20);

		jLabel1.setFont(new Font("DejaVu Sans", 1, 17));
		jLabel1.setIcon(new ImageIcon(getClass().getResource(
				"/images/wtryskiwacz_dol.png"))); // NOI18N
		jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
		jLayeredPane1.add(jLabel1);
		jLabel1.setBounds(3, 77, 44, 34);

		// The checkbox draws no box of its own: a 1-pixel empty border and no filled content area
		// leave just the icon, which the listener swaps on selection.
		aiCyl1CheckBox.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl1CheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,
				1, 1, 1));
		aiCyl1CheckBox.setContentAreaFilled(false);
		aiCyl1CheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
		aiCyl1CheckBox.setIcon(new ImageIcon(getClass().getResource(
				"/images/wtryskiwacz_gora_deselect.png"))); // NOI18N
		aiCyl1CheckBox.setName("aiCyl1CheckBox");
		// Any text would sit centered above the icon; none is set here.
		aiCyl1CheckBox.setVerticalTextPosition(SwingConstants.TOP);
		jLayeredPane1.add(aiCyl1CheckBox);
		// The checkbox fills the top 38 pixels of the cell and overlaps the gradient panel below
		// by one pixel; being added earlier, it is drawn over that pixel.
		aiCyl1CheckBox.setBounds(0, 0, 61, 38);

		// setPanelsColor later replaces this begin color while the white end color stays. The
		// two-row GridLayout stacks the petrol label above the gas label.
		aiCyl1Panel.setBeginColor(new Color(155, 155, 155));
		aiCyl1Panel.setDirection(2);
		aiCyl1Panel.setDualMode(true);
		aiCyl1Panel.setEndColor(new Color(255, 255, 255));
		aiCyl1Panel.setLayout(new GridLayout(2, 1));

		// Petrol text is red and setPanelsColor never recolors it; the "0.0" text is a start
		// value, and the label is reachable from ctrl.label.readPetrolTimes after setControls.
		aiCyl1PetrolLabel.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl1PetrolLabel.setForeground(new Color(255, 0, 0));
		aiCyl1PetrolLabel.setHorizontalAlignment(SwingConstants.CENTER);
		aiCyl1PetrolLabel.setText("0.0");
		aiCyl1PetrolLabel.setName("aiCyl1PetrolLabel");
		aiCyl1Panel.add(aiCyl1PetrolLabel);

		aiCyl1GasLabel.setFont(new Font("DejaVu Sans", 1, 17));
		// Gray is the same result setPanelsColor gives when the cell has no state bit set.
		aiCyl1GasLabel.setForeground(Color.gray);
		aiCyl1GasLabel.setHorizontalAlignment(SwingConstants.CENTER);
		aiCyl1GasLabel.setText("0.0");
		aiCyl1GasLabel.setName("aiCyl1GasLabel");
		aiCyl1Panel.add(aiCyl1GasLabel);

		jLayeredPane1.add(aiCyl1Panel);
		// The gradient panel sits between the checkbox and the number label, from y 37 to 77.
		aiCyl1Panel.setBounds(1, 37, 48, 40);

		// A fresh constraints object per cell; ipadx and ipady add internal padding to the layered
		// pane's size, which it does not derive from its children because it has no layout
		// manager.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 58;
		gridBagConstraints.ipady = 113;
		jPanel1.add(jLayeredPane1, gridBagConstraints);

		// Cells are appended in order, so cell 1 is the leftmost column and index 0 of every
		// array.
		add(jPanel1);

		// Cells 2 to 8 repeat the cell 1 construction with their own fields and number text.
		jPanel2.setOpaque(false);
		jPanel2.setLayout(new GridBagLayout());

		jLayeredPane2.setFocusable(false);
		jLayeredPane2.setMinimumSize(new Dimension(100, 100));

		jLabel3.setFont(new Font("DejaVu Sans", 1, 17));
		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel3.setText("2");
		jLayeredPane2.add(jLabel3);
		jLabel3.setBounds(10, 76, 30, 20);

		jLabel4.setFont(new Font("DejaVu Sans", 1, 17));
		jLabel4.setIcon(new ImageIcon(getClass().getResource(
				"/images/wtryskiwacz_dol.png"))); // NOI18N
		jLabel4.setHorizontalTextPosition(SwingConstants.CENTER);
		jLayeredPane2.add(jLabel4);
		jLabel4.setBounds(3, 77, 44, 34);

		aiCyl2CheckBox.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl2CheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,
				1, 1, 1));
		aiCyl2CheckBox.setContentAreaFilled(false);
		aiCyl2CheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
		aiCyl2CheckBox.setIcon(new ImageIcon(getClass().getResource(
				"/images/wtryskiwacz_gora_deselect.png"))); // NOI18N
		aiCyl2CheckBox.setName("aiCyl2CheckBox");
		aiCyl2CheckBox.setVerticalTextPosition(SwingConstants.TOP);
		jLayeredPane2.add(aiCyl2CheckBox);
		aiCyl2CheckBox.setBounds(0, 0, 61, 38);

		aiCyl2Panel.setBeginColor(new Color(155, 155, 155));
		aiCyl2Panel.setDirection(2);
		aiCyl2Panel.setDualMode(true);
		aiCyl2Panel.setEndColor(new Color(255, 255, 255));
		aiCyl2Panel.setLayout(new GridLayout(2, 1));

		aiCyl2PetrolLabel.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl2PetrolLabel.setForeground(new Color(255, 0, 0));
		aiCyl2PetrolLabel.setHorizontalAlignment(SwingConstants.CENTER);
		aiCyl2PetrolLabel.setText("0.0");
		aiCyl2PetrolLabel.setName("aiCyl2PetrolLabel");
		aiCyl2Panel.add(aiCyl2PetrolLabel);

		aiCyl2GasLabel.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl2GasLabel.setForeground(Color.gray);
		aiCyl2GasLabel.setHorizontalAlignment(SwingConstants.CENTER);
		aiCyl2GasLabel.setText("0.0");
		aiCyl2GasLabel.setName("aiCyl2GasLabel");
		aiCyl2Panel.add(aiCyl2GasLabel);

		jLayeredPane2.add(aiCyl2Panel);
		aiCyl2Panel.setBounds(1, 37, 48, 40);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 58;
		gridBagConstraints.ipady = 113;
		jPanel2.add(jLayeredPane2, gridBagConstraints);

		add(jPanel2);

		jPanel3.setOpaque(false);
		jPanel3.setLayout(new GridBagLayout());

		jLayeredPane3.setMinimumSize(new Dimension(100, 100));

		jLabel5.setFont(new Font("DejaVu Sans", 1, 17));
		jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel5.setText("3");
		jLayeredPane3.add(jLabel5);
		jLabel5.setBounds(10, 76, 30, 20);

		jLabel6.setFont(new Font("DejaVu Sans", 1, 17));
		jLabel6.setIcon(new ImageIcon(getClass().getResource(
				"/images/wtryskiwacz_dol.png"))); // NOI18N
		jLabel6.setHorizontalTextPosition(SwingConstants.CENTER);
		jLayeredPane3.add(jLabel6);
		jLabel6.setBounds(3, 77, 44, 34);

		aiCyl3CheckBox.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl3CheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,
				1, 1, 1));
		aiCyl3CheckBox.setContentAreaFilled(false);
		aiCyl3CheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
		aiCyl3CheckBox.setIcon(new ImageIcon(getClass().getResource(
				"/images/wtryskiwacz_gora_deselect.png"))); // NOI18N
		aiCyl3CheckBox.setName("aiCyl3CheckBox");
		aiCyl3CheckBox.setVerticalTextPosition(SwingConstants.TOP);
		jLayeredPane3.add(aiCyl3CheckBox);
		aiCyl3CheckBox.setBounds(0, 0, 61, 38);

		aiCyl3Panel.setBeginColor(new Color(155, 155, 155));
		aiCyl3Panel.setDirection(2);
		aiCyl3Panel.setDualMode(true);
		aiCyl3Panel.setEndColor(new Color(255, 255, 255));
		aiCyl3Panel.setLayout(new GridLayout(2, 1));

		aiCyl3PetrolLabel.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl3PetrolLabel.setForeground(new Color(255, 0, 0));
		aiCyl3PetrolLabel.setHorizontalAlignment(SwingConstants.CENTER);
		aiCyl3PetrolLabel.setText("0.0");
		aiCyl3PetrolLabel.setName("aiCyl3PetrolLabel");
		aiCyl3Panel.add(aiCyl3PetrolLabel);

		aiCyl3GasLabel.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl3GasLabel.setForeground(Color.gray);
		aiCyl3GasLabel.setHorizontalAlignment(SwingConstants.CENTER);
		aiCyl3GasLabel.setText("0.0");
		aiCyl3GasLabel.setName("aiCyl3GasLabel");
		aiCyl3Panel.add(aiCyl3GasLabel);

		jLayeredPane3.add(aiCyl3Panel);
		aiCyl3Panel.setBounds(1, 37, 48, 40);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 58;
		gridBagConstraints.ipady = 113;
		jPanel3.add(jLayeredPane3, gridBagConstraints);

		add(jPanel3);

		jPanel4.setOpaque(false);
		jPanel4.setLayout(new GridBagLayout());

		jLayeredPane4.setMinimumSize(new Dimension(100, 100));

		jLabel7.setFont(new Font("DejaVu Sans", 1, 17));
		jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel7.setText("4");
		jLayeredPane4.add(jLabel7);
		jLabel7.setBounds(10, 76, 30, 20);

		jLabel8.setFont(new Font("DejaVu Sans", 1, 17));
		jLabel8.setIcon(new ImageIcon(getClass().getResource(
				"/images/wtryskiwacz_dol.png"))); // NOI18N
		jLabel8.setHorizontalTextPosition(SwingConstants.CENTER);
		jLayeredPane4.add(jLabel8);
		jLabel8.setBounds(3, 77, 44, 34);

		aiCyl4CheckBox.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl4CheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,
				1, 1, 1));
		aiCyl4CheckBox.setContentAreaFilled(false);
		aiCyl4CheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
		aiCyl4CheckBox.setIcon(new ImageIcon(getClass().getResource(
				"/images/wtryskiwacz_gora_deselect.png"))); // NOI18N
		aiCyl4CheckBox.setName("aiCyl4CheckBox");
		aiCyl4CheckBox.setVerticalTextPosition(SwingConstants.TOP);
		jLayeredPane4.add(aiCyl4CheckBox);
		aiCyl4CheckBox.setBounds(0, 0, 61, 38);

		aiCyl4Panel.setBeginColor(new Color(155, 155, 155));
		aiCyl4Panel.setDirection(2);
		aiCyl4Panel.setDualMode(true);
		aiCyl4Panel.setEndColor(new Color(255, 255, 255));
		aiCyl4Panel.setLayout(new GridLayout(2, 1));

		aiCyl4PetrolLabel.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl4PetrolLabel.setForeground(new Color(255, 0, 0));
		aiCyl4PetrolLabel.setHorizontalAlignment(SwingConstants.CENTER);
		aiCyl4PetrolLabel.setText("0.0");
		aiCyl4PetrolLabel.setName("aiCyl4PetrolLabel");
		aiCyl4Panel.add(aiCyl4PetrolLabel);

		aiCyl4GasLabel.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl4GasLabel.setForeground(Color.gray);
		aiCyl4GasLabel.setHorizontalAlignment(SwingConstants.CENTER);
		aiCyl4GasLabel.setText("0.0");
		aiCyl4GasLabel.setName("aiCyl4GasLabel");
		aiCyl4Panel.add(aiCyl4GasLabel);

		jLayeredPane4.add(aiCyl4Panel);
		aiCyl4Panel.setBounds(1, 37, 48, 40);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 58;
		gridBagConstraints.ipady = 113;
		jPanel4.add(jLayeredPane4, gridBagConstraints);

		add(jPanel4);

		jPanel5.setOpaque(false);
		jPanel5.setLayout(new GridBagLayout());

		jLayeredPane5.setMinimumSize(new Dimension(100, 100));

		jLabel9.setFont(new Font("DejaVu Sans", 1, 17));
		jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel9.setText("5");
		jLayeredPane5.add(jLabel9);
		jLabel9.setBounds(10, 76, 30, 20);

		jLabel10.setFont(new Font("DejaVu Sans", 1, 17));
		jLabel10.setIcon(new ImageIcon(getClass().getResource(
				"/images/wtryskiwacz_dol.png"))); // NOI18N
		jLabel10.setHorizontalTextPosition(SwingConstants.CENTER);
		jLayeredPane5.add(jLabel10);
		jLabel10.setBounds(3, 77, 44, 34);

		aiCyl5CheckBox.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl5CheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,
				1, 1, 1));
		aiCyl5CheckBox.setContentAreaFilled(false);
		aiCyl5CheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
		aiCyl5CheckBox.setIcon(new ImageIcon(getClass().getResource(
				"/images/wtryskiwacz_gora_deselect.png"))); // NOI18N
		aiCyl5CheckBox.setName("aiCyl5CheckBox");
		aiCyl5CheckBox.setVerticalTextPosition(SwingConstants.TOP);
		jLayeredPane5.add(aiCyl5CheckBox);
		aiCyl5CheckBox.setBounds(0, 0, 61, 38);

		aiCyl5Panel.setBeginColor(new Color(155, 155, 155));
		aiCyl5Panel.setDirection(2);
		aiCyl5Panel.setDualMode(true);
		aiCyl5Panel.setEndColor(new Color(255, 255, 255));
		aiCyl5Panel.setLayout(new GridLayout(2, 1));

		aiCyl5PetrolLabel.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl5PetrolLabel.setForeground(new Color(255, 0, 0));
		aiCyl5PetrolLabel.setHorizontalAlignment(SwingConstants.CENTER);
		aiCyl5PetrolLabel.setText("0.0");
		aiCyl5PetrolLabel.setName("aiCyl5PetrolLabel");
		aiCyl5Panel.add(aiCyl5PetrolLabel);

		aiCyl5GasLabel.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl5GasLabel.setForeground(Color.gray);
		aiCyl5GasLabel.setHorizontalAlignment(SwingConstants.CENTER);
		aiCyl5GasLabel.setText("0.0");
		aiCyl5GasLabel.setName("aiCyl5GasLabel");
		aiCyl5Panel.add(aiCyl5GasLabel);

		jLayeredPane5.add(aiCyl5Panel);
		aiCyl5Panel.setBounds(1, 37, 48, 40);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 58;
		gridBagConstraints.ipady = 113;
		jPanel5.add(jLayeredPane5, gridBagConstraints);

		add(jPanel5);

		jPanel6.setOpaque(false);
		jPanel6.setLayout(new GridBagLayout());

		jLayeredPane6.setMinimumSize(new Dimension(100, 100));

		jLabel11.setFont(new Font("DejaVu Sans", 1, 17));
		jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel11.setText("6");
		jLayeredPane6.add(jLabel11);
		jLabel11.setBounds(10, 76, 30, 20);

		jLabel12.setFont(new Font("DejaVu Sans", 1, 17));
		jLabel12.setIcon(new ImageIcon(getClass().getResource(
				"/images/wtryskiwacz_dol.png"))); // NOI18N
		jLabel12.setHorizontalTextPosition(SwingConstants.CENTER);
		jLayeredPane6.add(jLabel12);
		jLabel12.setBounds(3, 77, 44, 34);

		aiCyl6CheckBox.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl6CheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,
				1, 1, 1));
		aiCyl6CheckBox.setContentAreaFilled(false);
		aiCyl6CheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
		aiCyl6CheckBox.setIcon(new ImageIcon(getClass().getResource(
				"/images/wtryskiwacz_gora_deselect.png"))); // NOI18N
		aiCyl6CheckBox.setName("aiCyl6CheckBox");
		aiCyl6CheckBox.setVerticalTextPosition(SwingConstants.TOP);
		jLayeredPane6.add(aiCyl6CheckBox);
		aiCyl6CheckBox.setBounds(0, 0, 61, 38);

		aiCyl6Panel.setBeginColor(new Color(155, 155, 155));
		aiCyl6Panel.setDirection(2);
		aiCyl6Panel.setDualMode(true);
		aiCyl6Panel.setEndColor(new Color(255, 255, 255));
		aiCyl6Panel.setLayout(new GridLayout(2, 1));

		aiCyl6PetrolLabel.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl6PetrolLabel.setForeground(new Color(255, 0, 0));
		aiCyl6PetrolLabel.setHorizontalAlignment(SwingConstants.CENTER);
		aiCyl6PetrolLabel.setText("0.0");
		aiCyl6PetrolLabel.setName("aiCyl6PetrolLabel");
		aiCyl6Panel.add(aiCyl6PetrolLabel);

		aiCyl6GasLabel.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl6GasLabel.setForeground(Color.gray);
		aiCyl6GasLabel.setHorizontalAlignment(SwingConstants.CENTER);
		aiCyl6GasLabel.setText("0.0");
		aiCyl6GasLabel.setName("aiCyl6GasLabel");
		aiCyl6Panel.add(aiCyl6GasLabel);

		jLayeredPane6.add(aiCyl6Panel);
		aiCyl6Panel.setBounds(1, 37, 48, 40);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 58;
		gridBagConstraints.ipady = 113;
		jPanel6.add(jLayeredPane6, gridBagConstraints);

		add(jPanel6);

		jPanel7.setOpaque(false);
		jPanel7.setLayout(new GridBagLayout());

		jLayeredPane7.setMinimumSize(new Dimension(100, 100));

		jLabel13.setFont(new Font("DejaVu Sans", 1, 17));
		jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel13.setText("7");
		jLayeredPane7.add(jLabel13);
		jLabel13.setBounds(10, 76, 30, 20);

		jLabel14.setFont(new Font("DejaVu Sans", 1, 17));
		jLabel14.setIcon(new ImageIcon(getClass().getResource(
				"/images/wtryskiwacz_dol.png"))); // NOI18N
		jLabel14.setHorizontalTextPosition(SwingConstants.CENTER);
		jLayeredPane7.add(jLabel14);
		jLabel14.setBounds(3, 77, 44, 34);

		aiCyl7CheckBox.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl7CheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,
				1, 1, 1));
		aiCyl7CheckBox.setContentAreaFilled(false);
		aiCyl7CheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
		aiCyl7CheckBox.setIcon(new ImageIcon(getClass().getResource(
				"/images/wtryskiwacz_gora_deselect.png"))); // NOI18N
		aiCyl7CheckBox.setName("aiCyl7CheckBox");
		aiCyl7CheckBox.setVerticalTextPosition(SwingConstants.TOP);
		jLayeredPane7.add(aiCyl7CheckBox);
		aiCyl7CheckBox.setBounds(0, 0, 61, 38);

		aiCyl7Panel.setBeginColor(new Color(155, 155, 155));
		aiCyl7Panel.setDirection(2);
		aiCyl7Panel.setDualMode(true);
		aiCyl7Panel.setEndColor(new Color(255, 255, 255));
		aiCyl7Panel.setLayout(new GridLayout(2, 1));

		aiCyl7PetrolLabel.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl7PetrolLabel.setForeground(new Color(255, 0, 0));
		aiCyl7PetrolLabel.setHorizontalAlignment(SwingConstants.CENTER);
		aiCyl7PetrolLabel.setText("0.0");
		aiCyl7PetrolLabel.setName("aiCyl7PetrolLabel");
		aiCyl7Panel.add(aiCyl7PetrolLabel);

		aiCyl7GasLabel.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl7GasLabel.setForeground(Color.gray);
		aiCyl7GasLabel.setHorizontalAlignment(SwingConstants.CENTER);
		aiCyl7GasLabel.setText("0.0");
		aiCyl7GasLabel.setName("aiCyl7GasLabel");
		aiCyl7Panel.add(aiCyl7GasLabel);

		jLayeredPane7.add(aiCyl7Panel);
		aiCyl7Panel.setBounds(1, 37, 48, 40);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 58;
		gridBagConstraints.ipady = 113;
		jPanel7.add(jLayeredPane7, gridBagConstraints);

		add(jPanel7);

		jPanel8.setOpaque(false);
		jPanel8.setLayout(new GridBagLayout());

		jLayeredPane8.setMinimumSize(new Dimension(100, 100));

		jLabel15.setFont(new Font("DejaVu Sans", 1, 17));
		jLabel15.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel15.setText("8");
		jLayeredPane8.add(jLabel15);
		jLabel15.setBounds(10, 76, 30, 20);

		jLabel16.setFont(new Font("DejaVu Sans", 1, 17));
		jLabel16.setIcon(new ImageIcon(getClass().getResource(
				"/images/wtryskiwacz_dol.png"))); // NOI18N
		jLabel16.setHorizontalTextPosition(SwingConstants.CENTER);
		jLayeredPane8.add(jLabel16);
		jLabel16.setBounds(3, 77, 44, 34);

		aiCyl8CheckBox.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl8CheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,
				1, 1, 1));
		aiCyl8CheckBox.setContentAreaFilled(false);
		aiCyl8CheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
		aiCyl8CheckBox.setIcon(new ImageIcon(getClass().getResource(
				"/images/wtryskiwacz_gora_deselect.png"))); // NOI18N
		aiCyl8CheckBox.setName("aiCyl8CheckBox");
		aiCyl8CheckBox.setVerticalTextPosition(SwingConstants.TOP);
		jLayeredPane8.add(aiCyl8CheckBox);
		aiCyl8CheckBox.setBounds(0, 0, 61, 38);

		aiCyl8Panel.setBeginColor(new Color(155, 155, 155));
		aiCyl8Panel.setDirection(2);
		aiCyl8Panel.setDualMode(true);
		aiCyl8Panel.setEndColor(new Color(255, 255, 255));
		aiCyl8Panel.setLayout(new GridLayout(2, 1));

		aiCyl8PetrolLabel.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl8PetrolLabel.setForeground(new Color(255, 0, 0));
		aiCyl8PetrolLabel.setHorizontalAlignment(SwingConstants.CENTER);
		aiCyl8PetrolLabel.setText("0.0");
		aiCyl8PetrolLabel.setName("aiCyl8PetrolLabel");
		aiCyl8Panel.add(aiCyl8PetrolLabel);

		aiCyl8GasLabel.setFont(new Font("DejaVu Sans", 1, 17));
		aiCyl8GasLabel.setForeground(Color.gray);
		aiCyl8GasLabel.setHorizontalAlignment(SwingConstants.CENTER);
		aiCyl8GasLabel.setText("0.0");
		aiCyl8GasLabel.setName("aiCyl8GasLabel");
		aiCyl8Panel.add(aiCyl8GasLabel);

		jLayeredPane8.add(aiCyl8Panel);
		aiCyl8Panel.setBounds(1, 37, 48, 40);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 58;
		gridBagConstraints.ipady = 113;
		jPanel8.add(jLayeredPane8, gridBagConstraints);

		// After this last add all eight cells are children, which matches the cylsEcu value of 8
		// the constructor sets.
		add(jPanel8);
	}

	/**
	 * Per-cylinder component fields assigned in initComponents; the constructor copies their
	 * references into the checkBox, gradients, petrolLabels and gasLabels arrays.
	 */
	private javax.swing.JCheckBox aiCyl1CheckBox;
	private javax.swing.JLabel aiCyl1GasLabel;
	private GradientPanel aiCyl1Panel;
	private javax.swing.JLabel aiCyl1PetrolLabel;
	private javax.swing.JCheckBox aiCyl2CheckBox;
	private javax.swing.JLabel aiCyl2GasLabel;
	private GradientPanel aiCyl2Panel;
	private javax.swing.JLabel aiCyl2PetrolLabel;
	private javax.swing.JCheckBox aiCyl3CheckBox;
	private javax.swing.JLabel aiCyl3GasLabel;
	private GradientPanel aiCyl3Panel;
	private javax.swing.JLabel aiCyl3PetrolLabel;
	private javax.swing.JCheckBox aiCyl4CheckBox;
	private javax.swing.JLabel aiCyl4GasLabel;
	private GradientPanel aiCyl4Panel;
	private javax.swing.JLabel aiCyl4PetrolLabel;
	private javax.swing.JCheckBox aiCyl5CheckBox;
	private javax.swing.JLabel aiCyl5GasLabel;
	private GradientPanel aiCyl5Panel;
	private javax.swing.JLabel aiCyl5PetrolLabel;
	private javax.swing.JCheckBox aiCyl6CheckBox;
	private javax.swing.JLabel aiCyl6GasLabel;
	private GradientPanel aiCyl6Panel;
	private javax.swing.JLabel aiCyl6PetrolLabel;
	private javax.swing.JCheckBox aiCyl7CheckBox;
	private javax.swing.JLabel aiCyl7GasLabel;
	private GradientPanel aiCyl7Panel;
	private javax.swing.JLabel aiCyl7PetrolLabel;
	private javax.swing.JCheckBox aiCyl8CheckBox;
	private javax.swing.JLabel aiCyl8GasLabel;
	private GradientPanel aiCyl8Panel;
	private javax.swing.JLabel aiCyl8PetrolLabel;
	/**
	 * Number and lower-icon labels of each cell; they are kept in no array and are reached only
	 * through the enable walk in setEnabledContainer.
	 */
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel12;
	private javax.swing.JLabel jLabel13;
	private javax.swing.JLabel jLabel14;
	private javax.swing.JLabel jLabel15;
	private javax.swing.JLabel jLabel16;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	/**
	 * Layered panes inside each cell; each of their children is positioned by setBounds.
	 */
	private javax.swing.JLayeredPane jLayeredPane1;
	private javax.swing.JLayeredPane jLayeredPane2;
	private javax.swing.JLayeredPane jLayeredPane3;
	private javax.swing.JLayeredPane jLayeredPane4;
	private javax.swing.JLayeredPane jLayeredPane5;
	private javax.swing.JLayeredPane jLayeredPane6;
	private javax.swing.JLayeredPane jLayeredPane7;
	private javax.swing.JLayeredPane jLayeredPane8;
	/**
	 * Outer cell panels, collected into panel so setLevelVisible and setLevelEnabled can act on
	 * whole cells by index.
	 */
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JPanel jPanel5;
	private javax.swing.JPanel jPanel6;
	private javax.swing.JPanel jPanel7;
	private javax.swing.JPanel jPanel8;

}
