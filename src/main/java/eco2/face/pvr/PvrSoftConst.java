/*
 * Fills the SoftConst fields for this variant: product id, resource paths, names, settings folder
 * and update locations. It then registers FacePvr as the face named "Standard".
 */
package eco2.face.pvr;

import eco2.SoftConst;

public class PvrSoftConst extends SoftConst
{
public PvrSoftConst()
{
SOFT_NR = 1;
// The soft number goes in the high byte and 0x03 in the low byte: 1 << 8 = 256, and 256 | 3 = 259
// (0x103).
PRODUCT_IDS = new int[]{(SOFT_NR << 8) | 0x03};
SOFT_NAME = "softPvr";
DEFAULT_CONFIG_SETTINGS = "conf/default_config";
ICON_FILE = "/images/icon_35x35.png";
SPLASHSCREEN_FILE = "/images/splashscreen.png";
PROG_NAME_FULL = "PVR Configuracion Center";
PROG_NAME_SHORT = "PVR Configuracion";
SETTINGS_DIR = "PVR_Configuracion_Center";
SETTINGS_HEADER = "Settings file for Eco2";
OSCILLOSCOPE_HEADER = "Oscilloscope file for Eco2";
REPO_URL = "http://updates.example/pliki/repository/eco2/pvr/index.php";
LANGPACK_URL = "http://updates.example/pliki/repository/eco2/lang/getLatestLangPack.php";
ABOUTUS_LOGO = "/images/aboutus_logo.png";
ABOUTUS_HTML = "/info/aboutus_text.html";
// Each PvrSoftConst creates its own FacePvr instance here.
faceList.add(new FaceDefine(new FacePvr(), "Standard"));
}
}
