/*
 * Builds a Swing readout panel whose value labels are grouped into titled sections: pressure and
 * temperature side by side, a voltage section holding the lambda display, and revolutions beside
 * injection time. The sections are stacked as rows of one GridBagLayout column. The constructor
 * creates and lays out every component through initComponents. After that, setControls hands the
 * value labels, two caption labels and the lambda panel to a shared Controls object, so other code
 * changes the shown text through Controls and not through this panel. setControls needs a fully
 * built panel, because before initComponents runs every field is null.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Every component is a public field, so code holding the panel can reach any label directly, not
 * only the ones passed on in setControls.
 */
public class ReadingsOldPanel extends JPanel implements InterfaceControls {
    /**
     * An empty spacer with no children and no layout manager; its only job is to widen the panel
     * through the ipadx it gets at the end of initComponents.
     */
    public JPanel jPanel1;
    /**
     * Its lambda1Value and lambda2Value labels, and the panel itself, are all exposed through
     * setControls.
     */
    public LambdaProgressPanel lambdaProgressPanel1;
    public JPanel r1Panel;
    public JPanel r3Panel;
    public JLabel rGasTimeLabel;
    public JPanel rGasTimePanel;
    public JLabel rGasTimeValue;
    public JLabel rMafLabel;
    public JLabel rMafValue;
    public JLabel rPetrolTimeLabel;
    public JLabel rPetrolTimeValue;
    public JLabel rPowerSupplyLabel;
    public JLabel rPowerSupplyValue;
    public JLabel rPressureGasLabel;
    public JLabel rPressureGasValue;
    public JLabel rPressureMapLabel;
    public JLabel rPressureMapValue;
    public JPanel rPressurePanel;
    public JLabel rRpmLabel;
    public JPanel rRpmPanel;
    public JLabel rRpmValue;
    public JLabel rTemperatureGasLabel;
    public JLabel rTemperatureGasValue;
    public JPanel rTemperaturePanel;
    public JLabel rTemperatureReducerLabel;
    public JLabel rTemperatureReducerValue;
    public JPanel rVoltagePanel;

    /** Creates new form ReadingsOldPanel */
    public ReadingsOldPanel() {
        // Must run before setControls, because it assigns every field that setControls reads.
        initComponents();
    }

    /**
     * Only the readouts built here are wired in; which value each label shows is decided wherever
     * Controls is used.
     */
    @Override
    public void setControls(Controls ctrl) {
        // The first nine assignments give Controls the value labels whose text changes at run
        // time.
        ctrl.label.readGasPressure = rPressureGasValue;
        ctrl.label.readMapPressure = rPressureMapValue;
        ctrl.label.readMaf = rMafValue;
        ctrl.label.readGasTemperature = rTemperatureGasValue;
        ctrl.label.readReducerTemperature = rTemperatureReducerValue;
        ctrl.label.readPowerSupply = rPowerSupplyValue;
        ctrl.label.readPetrolMainTime = rPetrolTimeValue;
        ctrl.label.readGasMainTime = rGasTimeValue;
        ctrl.label.readRpm = rRpmValue;
        // Two caption labels are handed over as well, MAP and MAF, so code holding Controls can
        // change those captions too; the other captions stay reachable only through this panel's
        // fields.
        ctrl.label.readMapPressureLabel = rPressureMapLabel;
        ctrl.label.readMafLabel = rMafLabel;
        // The lambda value labels live inside LambdaProgressPanel and are read from its fields, so
        // that panel must already have created them when this runs.
        ctrl.label.readLambda1 = lambdaProgressPanel1.lambda1Value;
        ctrl.label.readLambda2 = lambdaProgressPanel1.lambda2Value;
        // The whole lambda panel is also handed over, separately from its two labels.
        ctrl.iface.lambda1 = lambdaProgressPanel1;
        // Only four labels are given to unit objects through addTextCmp: the two pressure values
        // and the two temperature values. MAF, power supply, RPM and the injection times are not.
        ctrl.unitPressure.addTextCmp(rPressureGasValue);
        ctrl.unitPressure.addTextCmp(rPressureMapValue);
        ctrl.unitTemperature.addTextCmp(rTemperatureGasValue);
        ctrl.unitTemperature.addTextCmp(rTemperatureReducerValue);
    }
	
    /**
     * All components are created first, then each one is configured and added to its parent. The
     * top level is one column: r1Panel at row 1, the voltage panel at row 2, r3Panel at row 3 and
     * the spacer at row 9. GridBagLayout gives empty rows zero height, so the unused rows 0 and 4
     * to 8 take no space.
     */
    private void initComponents() {
        r1Panel = new javax.swing.JPanel();
        rPressurePanel = new javax.swing.JPanel();
        rPressureGasLabel = new javax.swing.JLabel();
        rPressureGasValue = new javax.swing.JLabel();
        rPressureMapLabel = new javax.swing.JLabel();
        rPressureMapValue = new javax.swing.JLabel();
        rMafLabel = new javax.swing.JLabel();
        rMafValue = new javax.swing.JLabel();
        rTemperaturePanel = new javax.swing.JPanel();
        rTemperatureGasLabel = new javax.swing.JLabel();
        rTemperatureReducerLabel = new javax.swing.JLabel();
        rTemperatureGasValue = new javax.swing.JLabel();
        rTemperatureReducerValue = new javax.swing.JLabel();
        rVoltagePanel = new javax.swing.JPanel();
        rPowerSupplyLabel = new javax.swing.JLabel();
        rPowerSupplyValue = new javax.swing.JLabel();
        lambdaProgressPanel1 = new eco2.panels.LambdaProgressPanel();
        r3Panel = new javax.swing.JPanel();
        rRpmPanel = new javax.swing.JPanel();
        rRpmLabel = new javax.swing.JLabel();
        rRpmValue = new javax.swing.JLabel();
        rGasTimePanel = new javax.swing.JPanel();
        rGasTimeLabel = new javax.swing.JLabel();
        rGasTimeValue = new javax.swing.JLabel();
        rPetrolTimeLabel = new javax.swing.JLabel();
        rPetrolTimeValue = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();

        // Every child added below uses gridx 0, so this panel has a single column and its rows
        // decide the order from top to bottom.
        setLayout(new java.awt.GridBagLayout());

        // The outer groups are non-opaque with a 1-pixel empty border, so the parent's background
        // shows through around the titled sections.
        r1Panel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        r1Panel.setOpaque(false);
        r1Panel.setLayout(new java.awt.GridBagLayout());

        rPressurePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Pressure"));
        rPressurePanel.setName("rPressurePanel");
        rPressurePanel.setOpaque(false);
        rPressurePanel.setLayout(new java.awt.GridBagLayout());

        // The same component name, gasLabel, is also given to the Gas captions under Temperature
        // and Injection time.
        rPressureGasLabel.setText("Gas");
        rPressureGasLabel.setName("gasLabel");

        // Caption and value share one cell. The caption is anchored to the line start, with
        // weightx 1 and a 3-pixel left inset; the value is anchored to the line end, with a
        // 3-pixel right inset. In a cell 150 pixels wide the caption starts at x 3 and the value
        // ends at x 147, so the two sit at opposite edges of the same row.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        rPressurePanel.add(rPressureGasLabel, gridBagConstraints);

        // Style 1 is Font.BOLD, so every value label is bold at size 17, unlike the captions,
        // which keep the default font.
        rPressureGasValue.setFont(new java.awt.Font("DejaVu Sans", 1, 17));
        rPressureGasValue.setForeground(new java.awt.Color(15, 104, 0));
        rPressureGasValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        rPressureGasValue.setText("0");
        rPressureGasValue.setName("rPressureGasValue");

        // A fresh GridBagConstraints is built before each add, so settings such as weightx 1 or
        // the left inset from the previous component do not carry over.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        rPressurePanel.add(rPressureGasValue, gridBagConstraints);

        rPressureMapLabel.setText("MAP");
        rPressureMapLabel.setName("rPressureMapLabel");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        rPressurePanel.add(rPressureMapLabel, gridBagConstraints);

        // Unlike the gas pressure value, the MAP and MAF values set no foreground colour and use
        // the look-and-feel default.
        rPressureMapValue.setFont(new java.awt.Font("DejaVu Sans", 1, 17));
        rPressureMapValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        rPressureMapValue.setText("0");
        rPressureMapValue.setName("rPressureMapValue");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        rPressurePanel.add(rPressureMapValue, gridBagConstraints);

        rMafLabel.setText("MAF");
        rMafLabel.setName("rMafLabel");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        rPressurePanel.add(rMafLabel, gridBagConstraints);

        rMafValue.setFont(new java.awt.Font("DejaVu Sans", 1, 17));
        rMafValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // MAF and the voltage and time values start as "0.00", while pressure, temperature and RPM
        // start as "0"; whatever code updates them sets the format from then on.
        rMafValue.setText("0.00");
        rMafValue.setName("rMafValue");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        rPressurePanel.add(rMafValue, gridBagConstraints);

        // Pressure sits in column 0 and temperature in column 1 of r1Panel, both with weightx 1
        // and fill BOTH. Extra width is split evenly between the two sections, and each one fills
        // its cell.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        r1Panel.add(rPressurePanel, gridBagConstraints);

        rTemperaturePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Temperature"));
        rTemperaturePanel.setName("rTemperaturePanel");
        rTemperaturePanel.setOpaque(false);
        rTemperaturePanel.setLayout(new java.awt.GridBagLayout());

        rTemperatureGasLabel.setText("Gas");
        rTemperatureGasLabel.setName("gasLabel");

        // The temperature section uses two real columns instead of one shared cell. Captions sit
        // in column 0 with weightx 1, so they take up the spare width; values sit in column 1 with
        // gridwidth REMAINDER and end up against the right edge.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        rTemperaturePanel.add(rTemperatureGasLabel, gridBagConstraints);

        rTemperatureReducerLabel.setText("Reducer");
        rTemperatureReducerLabel.setName("rTemperatureReducerLabel");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        rTemperaturePanel.add(rTemperatureReducerLabel, gridBagConstraints);

        rTemperatureGasValue.setFont(new java.awt.Font("DejaVu Sans", 1, 17));
        rTemperatureGasValue.setForeground(new java.awt.Color(15, 104, 1));
        rTemperatureGasValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        rTemperatureGasValue.setText("0");
        rTemperatureGasValue.setName("rTemperatureGasValue");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        rTemperaturePanel.add(rTemperatureGasValue, gridBagConstraints);

        rTemperatureReducerValue.setFont(new java.awt.Font("DejaVu Sans", 1, 17));
        rTemperatureReducerValue.setForeground(new java.awt.Color(136, 0, 153));
        rTemperatureReducerValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        rTemperatureReducerValue.setText("0");
        rTemperatureReducerValue.setName("rTemperatureReducerValue");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        rTemperaturePanel.add(rTemperatureReducerValue, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        r1Panel.add(rTemperaturePanel, gridBagConstraints);

        // HORIZONTAL fill with weightx 1 stretches the pressure and temperature row to the full
        // panel width but leaves its height at the preferred size.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(r1Panel, gridBagConstraints);

        rVoltagePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Voltage"));
        rVoltagePanel.setName("rVoltagePanel");
        rVoltagePanel.setOpaque(false);
        rVoltagePanel.setLayout(new java.awt.GridBagLayout());

        rPowerSupplyLabel.setText("Power supply");
        rPowerSupplyLabel.setName("rPowerSupplyLabel");

        // The 10-pixel bottom inset on both power-supply components leaves a gap above the lambda
        // display in the row below.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 10, 0);
        rVoltagePanel.add(rPowerSupplyLabel, gridBagConstraints);

        rPowerSupplyValue.setFont(new java.awt.Font("DejaVu Sans", 1, 17));
        rPowerSupplyValue.setForeground(new java.awt.Color(177, 114, 1));
        rPowerSupplyValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        rPowerSupplyValue.setText("0.00");
        // Minimum and preferred size are both fixed at 60 by 20, so the layout keeps this label at
        // that size whatever text it holds. A change from "0.00" to a longer reading does not
        // resize the row.
        rPowerSupplyValue.setMinimumSize(new java.awt.Dimension(60, 20));
        rPowerSupplyValue.setName("rPowerSupplyValue");
        rPowerSupplyValue.setPreferredSize(new java.awt.Dimension(60, 20));

        // There is no anchor, so the value keeps the default CENTER placement inside column 1. The
        // caption's weightx 1 gives the extra width to column 0 instead.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 3);
        rVoltagePanel.add(rPowerSupplyValue, gridBagConstraints);

        // The lambda display gets the same bold size-17 font through its own setter, so its
        // readings match the other values.
        lambdaProgressPanel1.setFontLambda(new java.awt.Font("DejaVu Sans", 1, 17));
        lambdaProgressPanel1.setOpaque(false);

        // gridwidth 2 spans both columns of the voltage section, putting the lambda display under
        // the caption and value pair.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        rVoltagePanel.add(lambdaProgressPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(rVoltagePanel, gridBagConstraints);

        r3Panel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        r3Panel.setOpaque(false);
        r3Panel.setLayout(new java.awt.GridBagLayout());

        // The revolutions section uses the same shared-cell pattern as the pressure section:
        // caption at the line start, value at the line end.
        rRpmPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Revolutions"));
        rRpmPanel.setName("rRpmPanel");
        rRpmPanel.setOpaque(false);
        rRpmPanel.setLayout(new java.awt.GridBagLayout());

        rRpmLabel.setText("RPM");
        rRpmLabel.setName("rRpmLabel");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        rRpmPanel.add(rRpmLabel, gridBagConstraints);

        rRpmValue.setFont(new java.awt.Font("DejaVu Sans", 1, 17));
        rRpmValue.setForeground(new java.awt.Color(28, 1, 54));
        rRpmValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        rRpmValue.setText("0");
        rRpmValue.setName("rRpmValue");

        // The RPM value is the only one in its section, so r3Panel's even weight split gives it
        // half the row width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        rRpmPanel.add(rRpmValue, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        r3Panel.add(rRpmPanel, gridBagConstraints);

        // The gas components are added before the petrol ones, but the gridy values put petrol in
        // row 0 and gas in row 1. The order on screen comes from gridy, not from the order of the
        // add calls.
        rGasTimePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Injection time"));
        rGasTimePanel.setName("rGasTimePanel");
        rGasTimePanel.setOpaque(false);
        rGasTimePanel.setLayout(new java.awt.GridBagLayout());

        rGasTimeLabel.setText("Gas");
        rGasTimeLabel.setName("gasLabel");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        rGasTimePanel.add(rGasTimeLabel, gridBagConstraints);

        // Gas and petrol injection times share one cell per row in the same caption-left,
        // value-right way as the pressure section.
        rGasTimeValue.setFont(new java.awt.Font("DejaVu Sans", 1, 17));
        rGasTimeValue.setForeground(new java.awt.Color(0, 0, 255));
        rGasTimeValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        rGasTimeValue.setText("0.00");
        rGasTimeValue.setName("rGasTimeValue");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        rGasTimePanel.add(rGasTimeValue, gridBagConstraints);

        rPetrolTimeLabel.setText("Petrol");
        rPetrolTimeLabel.setName("petrolLabel");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        rGasTimePanel.add(rPetrolTimeLabel, gridBagConstraints);

        rPetrolTimeValue.setFont(new java.awt.Font("DejaVu Sans", 1, 17));
        rPetrolTimeValue.setForeground(new java.awt.Color(255, 0, 0));
        rPetrolTimeValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        rPetrolTimeValue.setText("0.00");
        rPetrolTimeValue.setName("rPetrolTimeValue");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        rGasTimePanel.add(rPetrolTimeValue, gridBagConstraints);

        // Injection time sits in column 1 of r3Panel with weightx 1, matching the revolutions
        // section in column 0, so the two share the width evenly.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        r3Panel.add(rGasTimePanel, gridBagConstraints);

        // r3Panel goes at row 3, under the voltage section, and stretches across like the other
        // groups.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(r3Panel, gridBagConstraints);

        // With a null layout and no children, this panel adds nothing visible; only its placement
        // matters.
        jPanel1.setOpaque(false);
        jPanel1.setLayout(null);

        // Row 9 lies below every occupied row, so the spacer ends up directly under r3Panel once
        // the empty rows collapse. ipadx 250 adds 250 pixels to the spacer's width, and that
        // widens the single column every section shares, so the panel stays at least that wide.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.ipadx = 250;
        add(jPanel1, gridBagConstraints);
    }
}
