package eco2.face.techland;

import eco2.SoftConst;
import eco2.SwayManager;

/** Stałe programu - nazwy plików zasobów, adresów url, oraz inne stałe.
 */
public class TechlandSoftConst extends SoftConst {

    public TechlandSoftConst(){
        SOFT_NR = 5;
        // The software number goes in the high byte and the device number in the low byte:
        // (5<<8)|3 = 0x0503 = 1283. The device number must stay within 0..255 or it spills into
        // the software number.
        PRODUCT_IDS = new int[] {((SOFT_NR<<8) | 3)}; // ((id_oprogramowania<<8) | nr_urządzenia)
        SOFT_NAME = "softTechland";
        DEFAULT_CONFIG_SETTINGS = "conf/default_config"; // defaultowy plik konfiguracyjny
        ICON_FILE = "/images/icon_35x35.png"; // ikona okienek
        SPLASHSCREEN_FILE = "/images/splashscreen.png"; // splashscreen
        PROG_NAME_FULL = "Quick Software";
        PROG_NAME_SHORT = "Quick Software";
        SETTINGS_DIR = "Quick_Software"; // podkatalog ustawień
        SETTINGS_HEADER = "Settings file for Eco2"; // nagłówek pliku konfiguracji
        OSCILLOSCOPE_HEADER = "Oscilloscope file for Eco2"; // nagłówek pliku oscyloskopu
        REPO_URL = "http://updates.example/pliki/repository/eco2/techland/index.php"; // adres repozytorium programu
        LANGPACK_URL = "http://updates.example/pliki/repository/eco2/lang/getLatestLangPack.php"; // adres pakietu językowego
        ABOUTUS_LOGO = "/images/aboutus_logo.png"; // logo programu
        ABOUTUS_HTML = "/info/aboutus_text.html"; // tekst do okna "o programie"
        defaultColorScheme = SwayManager.ColorScheme.SCHEME_GRAY;
        // Only one face is registered, labelled "Standard".
        faceList.add(new SoftConst.FaceDefine(new FaceTechland(), "Standard"));
    }
}
