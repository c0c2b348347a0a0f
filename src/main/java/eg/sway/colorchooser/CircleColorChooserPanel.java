/*
 * Fits a colour wheel and an adjustment panel into a JColorChooser as one chooser panel.
 * buildChooser creates the adjustment panel first and passes it to the wheel, then stacks the
 * wheel above the panel. updateChooser pushes the model's colour into the adjustment panel.
 */
package eg.sway.colorchooser;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.colorchooser.AbstractColorChooserPanel;

/** Colour chooser panel: HSB colour wheel with hue/saturation sliders. */
public class CircleColorChooserPanel extends AbstractColorChooserPanel {

    private AdjustmentPanel adjustmentPanel;
    private CircleDiagramComponent circleDiagram;

    public void setSelectedColor(Color c) {
        getColorSelectionModel().setSelectedColor(c);
    }

    @Override
    public void updateChooser() {
        // adjustmentPanel only exists after buildChooser has run. Swing calls buildChooser when
        // the panel is installed in a chooser, before any updateChooser.
        adjustmentPanel.setColor(getColorFromModel());
    }

    @Override
    protected void buildChooser() {
        adjustmentPanel = new AdjustmentPanel();
        adjustmentPanel.setOpaque(false);
        circleDiagram = new CircleDiagramComponent(adjustmentPanel);
        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(circleDiagram, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        // Row 1 stretches the adjustment panel to the full width, while the wheel in row 0 keeps
        // its preferred size.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(adjustmentPanel, gridBagConstraints);
    }

    @Override
    public String getDisplayName() {
        return "Color";
    }

    @Override
    public Icon getSmallDisplayIcon() {
        return null;
    }

    @Override
    public Icon getLargeDisplayIcon() {
        return null;
    }
}
