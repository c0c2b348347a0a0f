/*
 * Fills in the inherited constants that distinguish this program variant, covering names, resource
 * paths, the settings directory, colour theme and device labels. It also registers the single face
 * it offers.
 */
package eco2.face.yota;

import eco2.SoftConst;
import eco2.SwayManager;

import eg.plaf.subway.SwayThemeBlueYota;

import java.util.HashMap;

public class YotaSoftConst extends SoftConst {

    public YotaSoftConst() {
        SOFT_NR = 1;
        PRODUCT_IDS = new int[] {259, 771};
        SOFT_NAME = "softYota";
        DEFAULT_CONFIG_SETTINGS = "conf/default_config";
        ICON_FILE = "/images/icon_35x35.png";
        SPLASHSCREEN_FILE = "/images/splashscreen.png";
        PROG_NAME_FULL = "YOTA RED";
        PROG_NAME_SHORT = "YOTA RED";
        SETTINGS_DIR = "Yota_Red";
        SETTINGS_HEADER = "Settings file for Eco2";
        OSCILLOSCOPE_HEADER = "Oscilloscope file for Eco2";
        REPO_URL = "http://repo.example/pliki/repository/eco2/yota/index.php";
        LANGPACK_URL = "http://repo.example/pliki/repository/eco2/lang/getLatestLangPack.php";
        ABOUTUS_LOGO = "/images/aboutus_logo.png";
        ABOUTUS_HTML = "/info/aboutus_text.html";
        defaultColorScheme = SwayManager.ColorScheme.SCHEME_BLUE;
        // Replaces the map with a fresh one holding only the blue theme, so the default scheme set
        // above always has an entry.
        schemeMap = new HashMap<>();
        schemeMap.put(SwayManager.ColorScheme.SCHEME_BLUE, new SwayThemeBlueYota());
        // Only the first column of rows 3 and 6 is overwritten; the rest of the array keeps
        // whatever the superclass constructor placed there.
        DEV_NAMES[3][0] = "PHOENIX 4";
        DEV_NAMES[6][0] = "FALCON 6";
        // Adds FaceYota under the label "Standard" as this variant's window set.
        faceList.add(new FaceDefine(new FaceYota(), "Standard"));
    }

}
