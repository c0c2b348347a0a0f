/*
 * Builds the load test tab as a two-column grid. The top row holds the legend, and the row below
 * holds the diagram, which takes all extra space. The right column spans both rows and stacks
 * three titled groups and the report button. The groups are test controls, line visibility and
 * values under the cursor. All components are created in the constructor and exposed through
 * public fields. setControls copies them into the shared Controls, so it must run after
 * construction.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.binder.ModelFactory;
import eco2.controls.Controls;
import eco2.diagrams.TestDiagram;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The Load Test tab: dyno diagram with its legend, cursor values and test controls. */
public class TestLoadPanel extends JPanel implements InterfaceControls {

    /**
     * The public fields are the only handles other code has on these components besides Controls.
     */
    public TestDiagram testDiagram;
    public JPanel legendPanel, rightPanel, controlPanel, visiblePanel, cursorPanel;
    public JButton carDataButton, start1Button, start2Button, start3Button, pdfButton;
    public JComboBox startRpmComboBox, stopRpmComboBox;
    public JCheckBox powerCheckBox, torqueCheckBox, test1CheckBox, test2CheckBox, test3CheckBox;
    public JLabel cursorRpmValue;
    /**
     * One label per test, index 0 for Test 1, filled by the cursor loop in initComponents.
     * setControls reads indices 0-2.
     */
    public JLabel[] cursorPowerValues = new JLabel[3], cursorTorqueValues = new JLabel[3];

    public TestLoadPanel() {
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        ctrl.misc.testDiagram = testDiagram;
        ctrl.misc.testDiagramLegend = legendPanel;
        ctrl.label.testCursorRpm = cursorRpmValue;
        ctrl.label.testCursorPower1 = cursorPowerValues[0];
        ctrl.label.testCursorPower2 = cursorPowerValues[1];
        ctrl.label.testCursorPower3 = cursorPowerValues[2];
        ctrl.label.testCursorTorque1 = cursorTorqueValues[0];
        ctrl.label.testCursorTorque2 = cursorTorqueValues[1];
        ctrl.label.testCursorTorque3 = cursorTorqueValues[2];
        ctrl.checkBox.testVisiblePower = powerCheckBox;
        ctrl.checkBox.testVisibleTorque = torqueCheckBox;
        ctrl.checkBox.testVisible1 = test1CheckBox;
        ctrl.checkBox.testVisible2 = test2CheckBox;
        ctrl.checkBox.testVisible3 = test3CheckBox;
        ctrl.button.testStart1 = start1Button;
        ctrl.button.testStart2 = start2Button;
        ctrl.button.testStart3 = start3Button;
        ctrl.button.testCarData = carDataButton;
        ctrl.button.createPdfRaportDyno = pdfButton;
        ctrl.comboBox.testStartRpmTrigger = startRpmComboBox;
        ctrl.comboBox.testStopRpmTrigger = stopRpmComboBox;
    }

    private void initComponents() {
        testDiagram = new TestDiagram();
        legendPanel = new JPanel();
        controlPanel = new JPanel();
        visiblePanel = new JPanel();
        cursorPanel = new JPanel();
        rightPanel = new JPanel();
        carDataButton = new JButton("Car data");
        start1Button = new JButton("Test 1");
        start2Button = new JButton("Test 2");
        start3Button = new JButton("Test 3");
        pdfButton = new JButton("Dyno report");
        // Both RPM triggers are built from the same model arguments, so they offer the same
        // choices.
        startRpmComboBox = new JComboBox(ModelFactory.makeComboBoxModel(500, 8000, 100, 0));
        stopRpmComboBox = new JComboBox(ModelFactory.makeComboBoxModel(500, 8000, 100, 0));
        // All five check boxes start selected, so power, torque and every test start as visible.
        powerCheckBox = new JCheckBox("Power", true);
        torqueCheckBox = new JCheckBox("Torque", true);
        test1CheckBox = new JCheckBox("Test 1", true);
        test2CheckBox = new JCheckBox("Test 2", true);
        test3CheckBox = new JCheckBox("Test 3", true);
        // The cursor RPM starts as "0", and the power and torque values start as "0.0".
        cursorRpmValue = new JLabel("0");

        setName("testLoadPanel");
        setLayout(new GridBagLayout());

        // legend: colours of the lines and line styles of the tests (also painted into the dyno PDF)
        legendPanel.setBackground(Color.WHITE);
        legendPanel.setLayout(new GridBagLayout());
        // legendTexts, legendNames and legendColors are parallel arrays, and label i goes to
        // column i of a single row. The last three names match those of the Visible check boxes
        // and the cursor column headers.
        String[] legendTexts = {"Power [kW]", "Torque [Nm]", "\u2501\u2501 Test 1", "\u2500\u2500 Test 2", "- - Test 3"};
        String[] legendNames = {"testPowerLegendLabel", "testTorqueLegendLabel", "test1Visible", "test2Visible", "test3Visible"};
        // Power and torque each get a colour, while the three tests share black and differ only by
        // the line style drawn in their text.
        Color[] legendColors = {Color.RED, Color.BLUE, Color.BLACK, Color.BLACK, Color.BLACK};
        for (int i = 0; i < legendTexts.length; i++) {
            JLabel label = new JLabel(legendTexts[i]);
            label.setName(legendNames[i]);
            label.setForeground(legendColors[i]);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = i;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.insets = new Insets(2, 6, 2, 6);
            legendPanel.add(label, gridBagConstraints);
        }
        // The legend fills the width of column 0 but has no weight, so its height stays at its
        // preferred size.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        add(legendPanel, gridBagConstraints);

        testDiagram.setName("testDiagram");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Only the diagram has weights, so resizing the tab changes only the diagram; the legend
        // and the right column keep their preferred sizes.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(testDiagram, gridBagConstraints);

        // test controls in one column right of the legend and the diagram
        rightPanel.setOpaque(false);
        rightPanel.setLayout(new GridBagLayout());

        // test: car data, RPM triggers and start buttons
        controlPanel.setBorder(new SecondaryTitledBorder("Load test"));
        controlPanel.setName("testControlPanel");
        controlPanel.setOpaque(false);
        controlPanel.setLayout(new GridBagLayout());
        carDataButton.setName("testCarDataButton");
        // Control rows are: row 0 the car data button across both columns, rows 1 and 2 the start
        // and stop label/combo pairs, and rows 3-5 the start buttons. For example, Test 2 has i =
        // 1 and lands on row 4.
        addCell(controlPanel, carDataButton, 0, 0, 2);
        JLabel startRpmLabel = new JLabel("Start RPM");
        startRpmLabel.setName("testStartRpmTriggerLabel");
        addCell(controlPanel, startRpmLabel, 0, 1, 1);
        startRpmComboBox.setName("testStartRpmTriggerComboBox");
        addCell(controlPanel, startRpmComboBox, 1, 1, 1);
        JLabel stopRpmLabel = new JLabel("Stop RPM");
        stopRpmLabel.setName("testStopRpmTriggerLabel");
        addCell(controlPanel, stopRpmLabel, 0, 2, 1);
        stopRpmComboBox.setName("testStopRpmTriggerComboBox");
        addCell(controlPanel, stopRpmComboBox, 1, 2, 1);
        JButton[] starts = {start1Button, start2Button, start3Button};
        for (int i = 0; i < starts.length; i++) {
            // Names follow the button number: i = 0 gives testStart1Button.
            starts[i].setName("testStart" + (i + 1) + "Button");
            addCell(controlPanel, starts[i], 0, 3 + i, 2);
        }
        addCell(rightPanel, controlPanel, 0, 0, 1);

        // visibility of the lines
        visiblePanel.setBorder(new SecondaryTitledBorder("Visible"));
        visiblePanel.setName("testVisiblePanel");
        visiblePanel.setOpaque(false);
        visiblePanel.setLayout(new GridBagLayout());
        JCheckBox[] checks = {powerCheckBox, torqueCheckBox, test1CheckBox, test2CheckBox, test3CheckBox};
        String[] checkNames = {"testPowerVisible", "testTorqueVisible", "test1Visible", "test2Visible", "test3Visible"};
        for (int i = 0; i < checks.length; i++) {
            checks[i].setName(checkNames[i]);
            checks[i].setOpaque(false);
            // Power and torque go to column 0 at rows 0-1, and the tests go to column 1 at rows
            // 0-2. For example, i = 2 (Test 1) gives (1, 0) and i = 4 (Test 3) gives (1, 2).
            addCell(visiblePanel, checks[i], i < 2 ? 0 : 1, i < 2 ? i : i - 2, 1);
        }
        addCell(rightPanel, visiblePanel, 0, 1, 1);

        // values under the cursor
        cursorPanel.setBorder(new SecondaryTitledBorder("Cursor"));
        cursorPanel.setName("testCursorPanel");
        cursorPanel.setOpaque(false);
        cursorPanel.setLayout(new GridBagLayout());
        JLabel rpmLabel = new JLabel("RPM");
        rpmLabel.setName("testCursorRpmLabel");
        addCell(cursorPanel, rpmLabel, 0, 0, 1);
        // The RPM value spans columns 1-3 under the three test columns. Row 1 of column 0 stays
        // empty because it holds only the test headers.
        addCell(cursorPanel, cursorRpmValue, 1, 0, 3);
        JLabel powerLabel = new JLabel("Power [kW]");
        powerLabel.setName("testCursorPowerLabel");
        addCell(cursorPanel, powerLabel, 0, 2, 1);
        JLabel torqueLabel = new JLabel("Torque [Nm]");
        torqueLabel.setName("testCursorTorqueLabel");
        addCell(cursorPanel, torqueLabel, 0, 3, 1);
        // Column 1 + i belongs to test i + 1. Row 1 holds its header, row 2 its power value and
        // row 3 its torque value, so Test 3 (i = 2) uses column 3.
        for (int i = 0; i < 3; i++) {
            JLabel testLabel = new JLabel("Test " + (i + 1));
            testLabel.setName("test" + (i + 1) + "Visible");
            addCell(cursorPanel, testLabel, 1 + i, 1, 1);
            cursorPowerValues[i] = new JLabel("0.0");
            addCell(cursorPanel, cursorPowerValues[i], 1 + i, 2, 1);
            cursorTorqueValues[i] = new JLabel("0.0");
            addCell(cursorPanel, cursorTorqueValues[i], 1 + i, 3, 1);
        }
        addCell(rightPanel, cursorPanel, 0, 2, 1);

        pdfButton.setName("createPdfRaportDynoButton");
        // The right column stacks its four children in rows 0-3: controls, visibility, cursor and
        // the report button.
        addCell(rightPanel, pdfButton, 0, 3, 1);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // The right column spans the legend row and the diagram row. It is anchored north with no
        // fill, so it stays at its preferred size at the top as the diagram grows.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        add(rightPanel, gridBagConstraints);
    }

    /**
     * Places pCmp at (pX, pY), spanning pWidth columns and filling the cell width with fixed
     * insets. No weights are set, so a panel filled only through addCell keeps its grid at
     * preferred size and GridBagLayout centres it.
     */
    private static void addCell(JPanel pPanel, java.awt.Component pCmp, int pX, int pY, int pWidth) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = pX;
        gridBagConstraints.gridy = pY;
        gridBagConstraints.gridwidth = pWidth;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        pPanel.add(pCmp, gridBagConstraints);
    }
}
