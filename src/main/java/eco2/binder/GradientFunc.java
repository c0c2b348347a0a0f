/*
 * Keeps a list of gradient panels and recolors them from the selected color scheme and the
 * connection state. bind must run first, because setColor uses mp. bind applies the "colorV3"
 * setting and syncs the preference combo box, which saves every new choice. setColor applies a
 * scheme and its primary window color, and setActive repaints the panels with that color or with
 * the disconnected background.
 */
package eco2.binder;

import eco2.InterfaceBind;
import eco2.MainProgram;
import eco2.SwayManager;

import eg.components.GradientPanel;
import eg.plaf.subway.SwayLookAndFeel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

public class GradientFunc implements InterfaceBind {

    private MainProgram mp;
    /**
     * Panels recolored by updateColor; nulls are never added.
     */
    private final ArrayList<GradientPanel> panelList = new ArrayList<GradientPanel>();
    /**
     * beginColor and endColor are always assigned together by setColor, so they hold the same
     * color.
     */
    private Color beginColor = Color.WHITE;
    private Color endColor = Color.WHITE;
    private boolean enabledGradient = true;
    /**
     * Connection state last passed to setActive; setColor reuses it so a scheme change keeps the
     * disconnected look.
     */
    private boolean active = true;

    @Override
    public void bind(MainProgram pMp) {
        mp = pMp;
        // The saved value is clamped by setColor, and the clamped index is what the combo box
        // shows.
        int colorNr = setColor(Integer.valueOf(mp.configSettings.getValue("colorV3")));

        if (mp.ctrl.comboBox.prefColor != null) {
            // Selected before the listener is attached, so this initial selection does not save
            // the setting again.
            mp.ctrl.comboBox.prefColor.setSelectedIndex(colorNr);
            mp.ctrl.comboBox.prefColor.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    int colorNr = setColor(mp.ctrl.comboBox.prefColor.getSelectedIndex());
                    // Stores the clamped index, so an out-of-range selection is saved as 0.
                    mp.configSettings.setValue("colorV3", String.valueOf(colorNr));
                    mp.configSettings.saveLater();
                }
            });
        }
    }

    public void addPanel(GradientPanel pPanel) {
        // The panel gets no colors until the next setActive or setColor call.
        if (pPanel != null) {
            panelList.add(pPanel);
        }
    }

    public void addPanelAndSetColor(GradientPanel pPanel) {
        if (pPanel != null) {
            panelList.add(pPanel);
            // Uses the stored scheme colors and turns the gradient on even while inactive, unlike
            // setActive.
            pPanel.setEnabledGradient(true);
            pPanel.setBeginColor(beginColor);
            pPanel.setEndColor(endColor);
        }
    }

    public void setActive(boolean pState) {
        active = pState;
        if (active) {
            updateColor(beginColor, endColor, enabledGradient);
        } else {
            // When inactive, both ends get the disconnected background, while the stored scheme
            // colors stay unchanged for the return to active.
            Color disabledColor = SwayLookAndFeel.getDisconnectedBackground();
            updateColor(disabledColor, disabledColor, enabledGradient);
        }
    }

    public boolean isActive() {
        return active;
    }

    public int setColor(int pNr) {
        // Any index outside 0..6 falls back to scheme 0.
        if (pNr < 0 || pNr > 6) {
            pNr = 0;
        }
        mp.swayManager.setColorScheme(SwayManager.ColorScheme.values()[pNr]);

        beginColor = endColor = SwayLookAndFeel.getPrimaryWindow();

        // Repaints all panels with the new color, or keeps the disconnected color if currently
        // inactive.
        setActive(active);

        return pNr;
    }

    private void updateColor(Color pBeginColor, Color pEndColor, boolean pEnabledGradient) {
        // Panels always get the gradient flag; colors change only when the gradient is enabled,
        // and both ends receive pEndColor.
        for (int a = 0; a < panelList.size(); a++) {
            panelList.get(a).setEnabledGradient(pEnabledGradient);
            if (pEnabledGradient) {
                panelList.get(a).setBeginColor(pEndColor);
                panelList.get(a).setEndColor(pEndColor);
            }
        }
    }
}
