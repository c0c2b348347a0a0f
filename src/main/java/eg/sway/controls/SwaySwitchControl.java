/*
 * Contract of the switch panel: setting its lamp states and color, and getting its push, on and
 * off buttons.
 */
package eg.sway.controls;

import java.awt.Color;

import javax.swing.JButton;

public  interface SwaySwitchControl {

    void setGasLevel(int level);

    void setPetrolOn(boolean on);

    void setGasOn(boolean on);

    void setRgbColor(Color color);

    JButton getPushButton();

    JButton getOnButton();

    JButton getOffButton();
}
