/*
 * Fills the inherited `SoftConst` fields with the GEN1 program's name, resources, settings names
 * and repository addresses, and registers `FaceGen1` as its single "Standard" face.
 */
package eco2.face.gen1;

import eco2.SoftConst;

public class Gen1SoftConst extends SoftConst {
	public Gen1SoftConst() {

		SOFT_NR = 1;
		// Software number in the high byte and 3 in the low byte: (1 << 8) | 3 = 259.
		final int prodID = (SOFT_NR << 8) | 3;
		PRODUCT_IDS = new int[] { prodID };
		SOFT_NAME = "softGen1";
		DEFAULT_CONFIG_SETTINGS = "conf/default_config";

		ICON_FILE = "/images/icon_35x35.png";
		SPLASHSCREEN_FILE = "/images/splashscreen.png";
		PROG_NAME_FULL = "GEN1 Revolution Configuration Center";
		PROG_NAME_SHORT = "GEN1 Revolution";

		SETTINGS_DIR = "Gen1_Configuration_Center";
		SETTINGS_HEADER = "Settings file for Eco2";
		OSCILLOSCOPE_HEADER = "Oscilloscope file for Eco2";
		REPO_URL = "http://downloads.example/pliki/repository/eco2/gen1/index.php";
		LANGPACK_URL = "http://downloads.example/pliki/repository/eco2/lang/getLatestLangPack.php";

		ABOUTUS_LOGO = "/images/aboutus_logo.png";
		ABOUTUS_HTML = "/info/aboutus_text.html";

		// face interfaces...
		faceList.add(new SoftConst.FaceDefine(new FaceGen1(), "Standard"));
	}
}
