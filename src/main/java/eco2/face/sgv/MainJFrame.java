package eco2.face.sgv;

import eg.sway.icons.logo.SGVLogoIcon;
import eg.sway.icons.logo.SGVSwitchLogo;

/**
 * Main window of this brand: the gen1 window with the SGV toolbar (no TAP), the basic injectors tab and the
 * SGV switch logos.
 */
public class MainJFrame extends eco2.face.gen1.MainJFrame {

    public SwayToolBarPanel toolBarPanel2;
    public TTAdvBasInjectorsPanel tAdvBasInjectorsPanel;

    public MainJFrame() {
        super();
        toolBarPanel2 = new SwayToolBarPanel();
        replaceComponent(toolBarPanel1, toolBarPanel2);

        tAdvBasInjectorsPanel = new TTAdvBasInjectorsPanel();
        tAdvBasInjectorsPanel.setName("tAdvBasInjectorsPanel");
        advancedBasicoPanel.insertTab("Injectors", null, tAdvBasInjectorsPanel, null, 0);
        advancedBasicoPanel.setSelectedIndex(0);

        fileMenu.remove(updateTapMenuItem);
        windowMenu.remove(tapMenuItem);

        switch2PngPanel1.setRgbLogoIcon(new SGVLogoIcon(39));
        switch2PngPanel1.setLogoIcon(new SGVSwitchLogo());
    }
}
