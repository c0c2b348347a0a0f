/*
 * Builds a non-modal, fixed-size dialog titled "Car data" that shows one TestCarDataPanel on a
 * grey gradient background, laid out once in initComponents and packed to its preferred size.
 */
package eco2.dialogs;

import eco2.panels.TestCarDataPanel;

import eg.components.GradientPanel;
import eg.plaf.subway.SwayLookAndFeel;
import eg.sway.border.SwayBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;

public class CarTestDataDialog extends JDialog {
    
    public GradientPanel gradientPanel1;
    public TestCarDataPanel testCarDataPanel1;
    
    /**
     * Passing false makes the dialog non-modal, so the parent frame stays usable while it is open.
     */
    public CarTestDataDialog(Frame parent) {
        super(parent, false);
        initComponents();
    }
    
    private void initComponents() {
        gradientPanel1 = new GradientPanel();
        testCarDataPanel1 = new TestCarDataPanel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Car data");
        setName("carTestDataDialog");
        setResizable(false);
        gradientPanel1.setBackground(SwayLookAndFeel.getSecondaryWindow());
        gradientPanel1.setBeginColor(new Color(128, 128, 128));
        gradientPanel1.setOpaque(true);
        gradientPanel1.setLayout(new GridBagLayout());

        // The panel is made non-opaque so the gradient behind it shows through, and its border
        // takes the look and feel's secondary control colour.
        testCarDataPanel1.setBorder(new SwayBorder(false, SwayLookAndFeel.getSecondaryControl()));
        testCarDataPanel1.setOpaque(false);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        gradientPanel1.add(testCarDataPanel1, gridBagConstraints);

        getContentPane().add(gradientPanel1, BorderLayout.CENTER);

        pack();
    }
    
}
