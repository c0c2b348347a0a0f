/*
 * Extends the sgv toolbar with a TAP button in grid column 4 of the inherited GridBagLayout. To
 * make room, every existing component at column 4 or later moves one column right. The constructor
 * builds the parent toolbar first and then inserts the button. setControls registers the parent's
 * controls first and then the new button in the shared Controls.
 */
package eco2.panels;

import eco2.controls.Controls;

import eg.sway.controls.SToolBarButton;
import eg.sway.icons.toolbar.TapIcon;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/** The sgv toolbar plus the TAP button (gen1-family frames). */
public class SwayToolBarPanel extends eco2.face.sgv.SwayToolBarPanel {
    public SToolBarButton tapToolBarButton;

    public SwayToolBarPanel() {
        super();
        initComponents();
    }

    @Override
    public void setControls(Controls ctrl) {
        super.setControls(ctrl);
        ctrl.button.toolbarTap = tapToolBarButton;
        ctrl.visibleEcuVer.addCmp(obdToolBarButton, 4, true);
    }

    private void initComponents() {
        tapToolBarButton = new SToolBarButton();

        // make room for the TAP button after the emulators button
        GridBagLayout layout = (GridBagLayout) getLayout();
        // getConstraints returns a copy, so each moved component needs setConstraints. A button at
        // column 4 goes to 5 and one at 6 goes to 7, while columns 0-3 stay. The shift runs before
        // the TAP button is added, so the loop does not move the new button as well.
        for (Component c : getComponents()) {
            GridBagConstraints g = layout.getConstraints(c);
            if (g.gridx >= 4) {
                g.gridx++;
                layout.setConstraints(c, g);
            }
        }

        tapToolBarButton.setIcon(new TapIcon(34, 1.2f));
        tapToolBarButton.setText("TAP");
        tapToolBarButton.setName("tap.toolBarButtonOpen");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        add(tapToolBarButton, gridBagConstraints);
    }
}
