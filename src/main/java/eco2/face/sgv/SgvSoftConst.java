/*
 * Sets the program-wide constants for this variant and the single face it offers.
 */
package eco2.face.sgv;

import eco2.SoftConst;
import eco2.SwayManager;

/**
 * SGV project soft const
 * 
 */
public class SgvSoftConst extends SoftConst {
	
	public SgvSoftConst() {
		SOFT_NR = 2;
		// The soft number sits above the low byte: 2 << 8 gives 512, and OR 3 gives the single
		// product id 515.
		PRODUCT_IDS = new int[]{(SOFT_NR << 8) | 3};
		SOFT_NAME = "softSgv";
		DEFAULT_CONFIG_SETTINGS = "conf/default_config";
		ICON_FILE = "/images/icon_35x35.png";
		SPLASHSCREEN_FILE = "/images/splashscreen.png";
		PROG_NAME_FULL = "Sgas Configuration Center";
		PROG_NAME_SHORT = "Sgas Configuration";
		SETTINGS_DIR = "Sgas_Configuration_Center";
		SETTINGS_HEADER = "Settings file for Eco2";
		OSCILLOSCOPE_HEADER = "Oscilloscope file for Eco2";
		REPO_URL = "http://repo.example/pliki/repository/eco2/sgv/index.php";
		LANGPACK_URL = "http://repo.example/pliki/repository/eco2/lang/getLatestLangPack.php";
		ABOUTUS_LOGO = "/images/aboutus_logo.png";
		ABOUTUS_HTML = "/info/aboutus_text.html";
		
		defaultColorScheme = SwayManager.ColorScheme.SCHEME_RED;

		// Registers one face, FaceSgv, under the name Standard.
		faceList.add(new FaceDefine(new FaceSgv(), "Standard"));
	}
}
