/*
 * Builds a Swing panel that shows eight per-cylinder petrol injection time readouts, in two
 * side-by-side columns of four rows. setControls registers this panel in the shared Controls
 * object as both the visibility and the enabled handler for petrol injection, and hands over the
 * eight value labels as an array so other code can write readings into them. setLevelVisible takes
 * a count, clamps it to 2..8, and hides every row above it. setLevelEnabled clamps its own count
 * and greys out the rows above it, leaving them on screen. Rows 1 and 2 are never hidden or
 * disabled by either method, and initComponents must run before either setter, which the
 * constructor ensures.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.InterfaceEnabled;
import eco2.InterfaceVisible;
import eco2.controls.Controls;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class InjectionTimePanel extends JPanel implements InterfaceControls, InterfaceVisible, InterfaceEnabled {

	/**
	 * Row count last passed to setLevelVisible, after clamping to 2..8; it starts at 8, matching
	 * the all-visible layout that initComponents builds.
	 */
	private int cylsEcu;
	/**
	 * Row count last passed to setLevelEnabled, after the same 2..8 clamp; it starts at 8 because
	 * every row is built enabled.
	 */
	private int cylsCar;

	/**
	 * Each cylinder row pairs a caption label with a value label, and only the value labels are
	 * exported through setControls.
	 */
	private JLabel injectionTime1Label;
    private JLabel injectionTime1Value;
	private JLabel injectionTime2Label;
    private JLabel injectionTime2Value;
	private JLabel injectionTime3Label;
    private JLabel injectionTime3Value;
	private JLabel injectionTime4Label;
    private JLabel injectionTime4Value;
	private JLabel injectionTime5Label;
    private JLabel injectionTime5Value;
	private JLabel injectionTime6Label;
    private JLabel injectionTime6Value;
	private JLabel injectionTime7Label;
    private JLabel injectionTime7Value;
	private JLabel injectionTime8Label;
    private JLabel injectionTime8Value;
    /**
     * jPanel2 is the left column holding rows 1 to 4, jPanel3 is the right column holding rows 5
     * to 8, and panel1 to panel8 each hold one row.
     */
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel panel1;
    private JPanel panel2;
    private JPanel panel3;
    private JPanel panel4;
    private JPanel panel5;
    private JPanel panel6;
    private JPanel panel7;
    private JPanel panel8;
    
    public InjectionTimePanel()
    {
    	// The components are built first so the row panels and labels are non-null. The counts are
    	// then assigned directly rather than through the setters, since Swing components start out
    	// visible and enabled.
    	initComponents();
        cylsEcu = 8;
        cylsCar = 8;
    }

    @Override
	public void setControls(Controls ctrl)
    {
    	// The same object fills both interface slots, so whoever drives petrol visibility and
    	// enabled state reaches this panel through the one Controls instance.
    	ctrl.iface.injectionPetrolVisible = this;
    	ctrl.iface.injectionPetrolEnabled = this;
        // Array index 0 is cylinder 1 and index 7 is cylinder 8. Because the array holds these
        // same label objects, text set through it shows up directly in this panel. Each call
        // replaces any array stored there before.
        ctrl.label.read2PetrolTimes = new JLabel[] {
        	injectionTime1Value,
        	injectionTime2Value,
        	injectionTime3Value,
        	injectionTime4Value,
        	injectionTime5Value,
        	injectionTime6Value,
        	injectionTime7Value,
        	injectionTime8Value
        };
    }

    @Override
	public void setLevelVisible(int pLevel) {
		// The request is clamped before use, so 10 becomes 8 and 0 becomes 2. A value of 5 shows
		// panels 3, 4 and 5 and hides 6, 7 and 8.
		cylsEcu = pLevel;
		if (cylsEcu > 8)
			cylsEcu = 8;
		if (cylsEcu < 2)
			cylsEcu = 2;
		// Only panels 3 to 8 are toggled, so the clamp floor of 2 means the first two rows always
		// stay shown.
		if (cylsEcu >= 3)
			panel3.setVisible(true);
		else
			panel3.setVisible(false);
		
		if (cylsEcu >= 4)
			panel4.setVisible(true);
		else
			panel4.setVisible(false);
		
		if (cylsEcu >= 5)
			panel5.setVisible(true);
		else
			panel5.setVisible(false);
		
		if (cylsEcu >= 6)
			panel6.setVisible(true);
		else
			panel6.setVisible(false);
		
		if (cylsEcu >= 7)
			panel7.setVisible(true);
		else
			panel7.setVisible(false);
		
		if (cylsEcu >= 8)
			panel8.setVisible(true);
		else
			panel8.setVisible(false);
		
	}

    /**
     * Returns the clamped value, not the raw request, so a call with 12 reads back as 8.
     */
    @Override
	public int getLevelVisible() { return cylsEcu; }
    
    @Override
	public void setLevelEnabled(int pLevel) {
		// This uses the same clamp as setLevelVisible but a separate field, so the two levels are
		// independent. With visible 6 and enabled 4, for example, rows 5 and 6 are shown but
		// greyed.
		cylsCar = pLevel;
		if (cylsCar > 8)
			cylsCar = 8;
		if (cylsCar < 2)
			cylsCar = 2;
		// The caption and the value are switched together, so a row never has one part enabled and
		// the other greyed.
		if (cylsCar >= 3) {
			injectionTime3Value.setEnabled(true);
			injectionTime3Label.setEnabled(true);
		} else {
			injectionTime3Value.setEnabled(false);
			injectionTime3Label.setEnabled(false);
		}
		
		if (cylsCar >= 4) {
			injectionTime4Value.setEnabled(true);
			injectionTime4Label.setEnabled(true);
		} else {
			injectionTime4Value.setEnabled(false);
			injectionTime4Label.setEnabled(false);
		}
		
		if (cylsCar >= 5) {
			injectionTime5Value.setEnabled(true);
			injectionTime5Label.setEnabled(true);
		} else {
			injectionTime5Value.setEnabled(false);
			injectionTime5Label.setEnabled(false);
		}
		
		if (cylsCar >= 6) {
			injectionTime6Value.setEnabled(true);
			injectionTime6Label.setEnabled(true);
		} else {
			injectionTime6Value.setEnabled(false);
			injectionTime6Label.setEnabled(false);
		}
		
		if (cylsCar >= 7) {
			injectionTime7Value.setEnabled(true);
			injectionTime7Label.setEnabled(true);
		} else {
			injectionTime7Value.setEnabled(false);
			injectionTime7Label.setEnabled(false);
		}
		
		if (cylsCar >= 8) {
			injectionTime8Value.setEnabled(true);
			injectionTime8Label.setEnabled(true);
		} else {
			injectionTime8Value.setEnabled(false);
			injectionTime8Label.setEnabled(false);
		}		
	}

    /**
     * Returns the clamped enabled count.
     */
    @Override
	public int getLevelEnabled() { return cylsCar; }

    /**
     * Creates all row components, then wires each caption and value into its row panel, each row
     * into its column, and both columns into this panel. Add order decides screen position.
     */
    private void initComponents() {
        jPanel2 = new javax.swing.JPanel();
        panel1 = new javax.swing.JPanel();
        injectionTime1Label = new javax.swing.JLabel();
        injectionTime1Value = new javax.swing.JLabel();
        panel2 = new javax.swing.JPanel();
        injectionTime2Label = new javax.swing.JLabel();
        injectionTime2Value = new javax.swing.JLabel();
        panel3 = new javax.swing.JPanel();
        injectionTime3Label = new javax.swing.JLabel();
        injectionTime3Value = new javax.swing.JLabel();
        panel4 = new javax.swing.JPanel();
        injectionTime4Label = new javax.swing.JLabel();
        injectionTime4Value = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        panel5 = new javax.swing.JPanel();
        injectionTime5Label = new javax.swing.JLabel();
        injectionTime5Value = new javax.swing.JLabel();
        panel6 = new javax.swing.JPanel();
        injectionTime6Label = new javax.swing.JLabel();
        injectionTime6Value = new javax.swing.JLabel();
        panel7 = new javax.swing.JPanel();
        injectionTime7Label = new javax.swing.JLabel();
        injectionTime7Value = new javax.swing.JLabel();
        panel8 = new javax.swing.JPanel();
        injectionTime8Label = new javax.swing.JLabel();
        injectionTime8Value = new javax.swing.JLabel();

        // A single-row GridLayout with zero columns takes as many columns as there are children,
        // so the two column panels sit side by side at equal width.
        setLayout(new java.awt.GridLayout(1, 0));

        jPanel2.setOpaque(false);
        // Four equal rows with a 1-pixel vertical gap. GridLayout keeps a cell for a hidden child,
        // so hiding a row leaves a gap instead of moving the rows below it up.
        jPanel2.setLayout(new java.awt.GridLayout(4, 1, 0, 1));

        panel1.setOpaque(false);
        // A LINE_AXIS BoxLayout places the caption to the left of its value within the row.
        panel1.setLayout(new javax.swing.BoxLayout(panel1, javax.swing.BoxLayout.LINE_AXIS));

        injectionTime1Label.setText("Cyl 1");
        // The empty border adds 10 pixels of padding on the left and right of the caption, and 1
        // pixel above and below.
        injectionTime1Label.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 10, 1, 10));
        // Setting the component name does not change what is drawn. The caption and value of each
        // row get names that follow different patterns.
        injectionTime1Label.setName("rPetrolCyl1TimeLabel");
        panel1.add(injectionTime1Label);

        // Value labels are bold, 17 point and red, and show "0.0" until a reading is written
        // through the exported array.
        injectionTime1Value.setFont(new java.awt.Font("DejaVu Sans", Font.BOLD, 17)); // NOI18N
        injectionTime1Value.setForeground(new java.awt.Color(255, 0, 0));
        injectionTime1Value.setText("0.0");
        injectionTime1Value.setName("aiCyl1PetrolLabel");
        panel1.add(injectionTime1Value);

        // Rows are added top to bottom, so panel1 becomes the first cell of the left column.
        jPanel2.add(panel1);

        panel2.setOpaque(false);
        panel2.setLayout(new javax.swing.BoxLayout(panel2, javax.swing.BoxLayout.LINE_AXIS));

        injectionTime2Label.setText("Cyl 2");
        injectionTime2Label.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 10, 1, 10));
        injectionTime2Label.setName("rPetrolCyl2TimeLabel");
        panel2.add(injectionTime2Label);

        injectionTime2Value.setFont(new java.awt.Font("DejaVu Sans", Font.BOLD, 17)); // NOI18N
        injectionTime2Value.setForeground(new java.awt.Color(255, 0, 0));
        injectionTime2Value.setText("0.0");
        injectionTime2Value.setName("aiCyl2PetrolLabel");
        panel2.add(injectionTime2Value);

        jPanel2.add(panel2);

        panel3.setOpaque(false);
        panel3.setLayout(new javax.swing.BoxLayout(panel3, javax.swing.BoxLayout.LINE_AXIS));

        injectionTime3Label.setText("Cyl 3");
        injectionTime3Label.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 10, 1, 10));
        injectionTime3Label.setName("rPetrolCyl3TimeLabel");
        panel3.add(injectionTime3Label);

        injectionTime3Value.setFont(new java.awt.Font("DejaVu Sans", Font.BOLD, 17)); // NOI18N
        injectionTime3Value.setForeground(new java.awt.Color(255, 0, 0));
        injectionTime3Value.setText("0.0");
        injectionTime3Value.setName("aiCyl3PetrolLabel");
        panel3.add(injectionTime3Value);

        jPanel2.add(panel3);

        panel4.setOpaque(false);
        panel4.setLayout(new javax.swing.BoxLayout(panel4, javax.swing.BoxLayout.LINE_AXIS));

        injectionTime4Label.setText("Cyl 4");
        injectionTime4Label.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 10, 1, 10));
        injectionTime4Label.setName("rPetrolCyl4TimeLabel");
        panel4.add(injectionTime4Label);

        injectionTime4Value.setFont(new java.awt.Font("DejaVu Sans", Font.BOLD, 17)); // NOI18N
        injectionTime4Value.setForeground(new java.awt.Color(255, 0, 0));
        injectionTime4Value.setText("0.0");
        injectionTime4Value.setName("aiCyl4PetrolLabel");
        panel4.add(injectionTime4Value);

        jPanel2.add(panel4);

        // The left column is added before the right one, which puts cylinders 1 to 4 on the left.
        add(jPanel2);

        // The right column repeats the left column's setup for cylinders 5 to 8.
        jPanel3.setOpaque(false);
        jPanel3.setLayout(new java.awt.GridLayout(4, 1, 0, 1));

        panel5.setOpaque(false);
        panel5.setLayout(new javax.swing.BoxLayout(panel5, javax.swing.BoxLayout.LINE_AXIS));

        injectionTime5Label.setText("Cyl 5");
        injectionTime5Label.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 10, 1, 10));
        injectionTime5Label.setName("rPetrolCyl5TimeLabel");
        panel5.add(injectionTime5Label);

        injectionTime5Value.setFont(new java.awt.Font("DejaVu Sans", Font.BOLD, 17)); // NOI18N
        injectionTime5Value.setForeground(new java.awt.Color(255, 0, 0));
        injectionTime5Value.setText("0.0");
        injectionTime5Value.setName("aiCyl5PetrolLabel");
        panel5.add(injectionTime5Value);

        jPanel3.add(panel5);

        panel6.setOpaque(false);
        panel6.setLayout(new javax.swing.BoxLayout(panel6, javax.swing.BoxLayout.LINE_AXIS));

        injectionTime6Label.setText("Cyl 6");
        injectionTime6Label.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 10, 1, 10));
        injectionTime6Label.setName("rPetrolCyl6TimeLabel");
        panel6.add(injectionTime6Label);

        injectionTime6Value.setFont(new java.awt.Font("DejaVu Sans", Font.BOLD, 17)); // NOI18N
        injectionTime6Value.setForeground(new java.awt.Color(255, 0, 0));
        injectionTime6Value.setText("0.0");
        injectionTime6Value.setName("aiCyl6PetrolLabel");
        panel6.add(injectionTime6Value);

        jPanel3.add(panel6);

        panel7.setOpaque(false);
        panel7.setLayout(new javax.swing.BoxLayout(panel7, javax.swing.BoxLayout.LINE_AXIS));

        injectionTime7Label.setText("Cyl 7");
        injectionTime7Label.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 10, 1, 10));
        injectionTime7Label.setName("rPetrolCyl7TimeLabel");
        panel7.add(injectionTime7Label);

        injectionTime7Value.setFont(new java.awt.Font("DejaVu Sans", Font.BOLD, 17)); // NOI18N
        injectionTime7Value.setForeground(new java.awt.Color(255, 0, 0));
        injectionTime7Value.setText("0.0");
        injectionTime7Value.setName("aiCyl7PetrolLabel");
        panel7.add(injectionTime7Value);

        jPanel3.add(panel7);

        panel8.setOpaque(false);
        panel8.setLayout(new javax.swing.BoxLayout(panel8, javax.swing.BoxLayout.LINE_AXIS));

        injectionTime8Label.setText("Cyl 8");
        injectionTime8Label.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 10, 1, 10));
        injectionTime8Label.setName("rPetrolCyl8TimeLabel");
        panel8.add(injectionTime8Label);

        injectionTime8Value.setFont(new java.awt.Font("DejaVu Sans", Font.BOLD, 17)); // NOI18N
        injectionTime8Value.setForeground(new java.awt.Color(255, 0, 0));
        injectionTime8Value.setText("0.0");
        injectionTime8Value.setName("aiCyl8PetrolLabel");
        panel8.add(injectionTime8Value);

        jPanel3.add(panel8);

        // The right column is added last, after the left column.
        add(jPanel3);
    }
}
