/*
 * Contract for switch panels: store and read a packed integer state, and expose on, off and auto
 * buttons.
 */
package eg.components;

import javax.swing.JButton;

/**
 * Interfejs dla panelu SwitchSAS
 */
public interface SwitchSasInterface {

    public void setSwitchState(int pState);

    public int getSwitchState();

    public JButton getOnButton();

    public JButton getOffButton();

    public JButton getAutoButton();
}
