/*
 * Supplies the constant set for one product build: identifiers, resource paths, display names,
 * settings and file headers, update and language-pack addresses, the default colour scheme, and
 * the single selectable face, which is the dialog wiring in FaceVikars.
 */
package eco2.face.vikars;

import eco2.SoftConst;
import eco2.SwayManager;

public class VikarsSoftConst extends SoftConst {
    public VikarsSoftConst() {
        SOFT_NR = 4;
        // Packs SOFT_NR into the high byte and 3 into the low byte: 4 << 8 is 1024, and OR 3 gives
        // 1027.
        PRODUCT_IDS = new int[]{SOFT_NR << 8 | 3};    // 0x0403
        SOFT_NAME = "softViKARS";
        DEFAULT_CONFIG_SETTINGS = "conf/default_config";
        // Absolute classpath path; the openers in FaceVikars load it through getResource on every
        // show.
        ICON_FILE = "/images/icon_35x35.png";
        SPLASHSCREEN_FILE = "/images/splashscreen.png";
        PROG_NAME_FULL = "ViKARS Europe";
        PROG_NAME_SHORT = "ViKARS Europe";
        SETTINGS_DIR = "ViKARS_Europe";
        SETTINGS_HEADER = "Settings file for Eco2";
        OSCILLOSCOPE_HEADER = "Oscilloscope file for Eco2";
        REPO_URL = "http://repo.example/pliki/repository/eco2/vikars/index.php";
        LANGPACK_URL = "http://repo.example/pliki/repository/eco2/lang/getLatestLangPack.php";
        ABOUTUS_LOGO = "/images/aboutus_logo.png";
        ABOUTUS_HTML = "/info/aboutus_text.html";
        // color scheme
        defaultColorScheme = SwayManager.ColorScheme.SCHEME_BLUE;
        // face list
        faceList.add(new FaceDefine(new FaceVikars(), "Standard"));
    }
}
