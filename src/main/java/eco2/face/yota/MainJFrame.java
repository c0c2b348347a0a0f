package eco2.face.yota;

import eco2.panels.SwayYotaSwitchPanel;

/**
 * Main window of this brand: the gen1 window with the Yota switch.
 */
public class MainJFrame extends eco2.face.gen1.MainJFrame {

    public SwayYotaSwitchPanel yotaSwitchPanel1;

    public MainJFrame() {
        super();
        yotaSwitchPanel1 = new SwayYotaSwitchPanel();
        yotaSwitchPanel1.setOpaque(false);
        replaceComponent(switch2PngPanel1, yotaSwitchPanel1);
    }
}
