/*
 * Fills the SoftConst settings for the Imega build: names, resource paths, settings folder, file
 * headers and repository addresses. It then registers FaceImega as its only face, named
 * "Standard".
 */
package eco2.face.imega;

import eco2.SoftConst;

public class ImegaSoftConst extends SoftConst {

	public ImegaSoftConst() {
		SOFT_NR = 1;
		// The product id puts SOFT_NR in the high byte: (1 << 8) | 0x03 gives 0x103, that is 259.
		PRODUCT_IDS = new int[] {(SOFT_NR << 8) | 0x03};
		SOFT_NAME = "softImega";
		DEFAULT_CONFIG_SETTINGS = "conf/default_config";
		ICON_FILE = "/images/icon_35x35.png";
		SPLASHSCREEN_FILE = "/images/splashscreen.png";
		PROG_NAME_FULL = "Imega Configuration Center";
		PROG_NAME_SHORT = "Imega Configuration";
		SETTINGS_DIR = "Imega_Configuration_Center";
		SETTINGS_HEADER = "Settings file for Eco2";
		OSCILLOSCOPE_HEADER = "Oscilloscope file for Eco2";
		REPO_URL = "http://updates.example/pliki/repository/eco2/imega/index.php";
		LANGPACK_URL = "http://updates.example/pliki/repository/eco2/lang/getLatestLangPack.php";
		ABOUTUS_LOGO = "/images/aboutus_logo.png";
		ABOUTUS_HTML = "/info/aboutus_text.html";
		
		// The face list is filled in the constructor, so every ImegaSoftConst instance offers this
		// face.
		faceList.add(new FaceDefine(new FaceImega(), "Standard"));
	}
	
}
