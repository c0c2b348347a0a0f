/*
 * Fills the inherited SoftConst fields for the main program: product ids, names, resource paths,
 * settings headers and update addresses. It then registers FaceMain as its only face, under the
 * name Standard.
 */
package eco2.face.main;

import eco2.SoftConst;

/**
 * Stale dla softu glownego
 */
public class MainSoftConst extends SoftConst {

    public MainSoftConst() {
        SOFT_NR = 1;
        // The first id is computed from SOFT_NR, so SOFT_NR must be set first: 1 << 8 | 3 is 256 |
        // 3, giving 259.
        PRODUCT_IDS = new int[] {  SOFT_NR << 8 | 3,
                771 };
        SOFT_NAME = "softEg";
        DEFAULT_CONFIG_SETTINGS = "conf/default_config";
        ICON_FILE = "/images/icon_35x35.png";
        SPLASHSCREEN_FILE = "/images/splashscreen.png";
        PROG_NAME_FULL = "EG Configuration Center";
        PROG_NAME_SHORT = "EG Configuration";
        SETTINGS_DIR = "Eg_Configuration_Center";
        SETTINGS_HEADER = "Settings file for Eco2";
        OSCILLOSCOPE_HEADER = "Oscilloscope file for Eco2";
        REPO_URL = "http://updates.example/pliki/repository/eco2/main/index.php";
        LANGPACK_URL = "http://updates.example/pliki/repository/eco2/lang/getLatestLangPack.php";
        ABOUTUS_LOGO = "/images/aboutus_logo.png";
        ABOUTUS_HTML = "/info/aboutus_text.html";

        faceList.add(new FaceDefine(new FaceMain(), "Standard"));
    }

}
