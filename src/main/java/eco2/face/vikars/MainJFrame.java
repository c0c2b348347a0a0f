package eco2.face.vikars;

import eg.sway.icons.logo.ViKarsSwitchLogo;
import eg.sway.icons.logo.ViKarsSwitchRgbLogo;

/**
 * Main window of this brand: the gen1 window with the ViKARS level sensor panel and switch logos.
 */
public class MainJFrame extends eco2.face.gen1.MainJFrame {

    public SettingFuelLevelPanel levelSensorPanel1;

    public MainJFrame() {
        super();
        levelSensorPanel1 = new SettingFuelLevelPanel();
        levelSensorPanel1.setBorder(levelSensorPanel.getBorder());
        levelSensorPanel1.setName("levelSensorPanel");
        levelSensorPanel1.setOpaque(false);
        replaceComponent(levelSensorPanel, levelSensorPanel1);

        switch2PngPanel1.setRgbLogoIcon(new ViKarsSwitchRgbLogo());
        switch2PngPanel1.setLogoIcon(new ViKarsSwitchLogo());
    }
}
