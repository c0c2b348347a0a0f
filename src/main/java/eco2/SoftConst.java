package eco2;

import eg.plaf.subway.SwayTheme;

import java.util.ArrayList;
import java.util.Map;

//parametry oddzielajace poszczegolne wersje bazowego programu
public class SoftConst {

  //ustalenie liczbowego oznaczenia programu
  public int SOFT_NR = 0;
  //aliasy nr programu,
  //wykorzystywane przy konfiguracjach/ustawieniach zaleznych od wersji oprogramowania
  public int[] PRODUCT_IDS = {
    //SOFT_NR w starszym bajcie, typ 0x3 w młodszym
    (SOFT_NR << 8) | 0x3
  };
  //nazwa id, używana np w tekscie komunikatow o bledzie bazy danych
  public String SOFT_NAME = "softDefault";
  // domyślny plik konfiguracyjny z ustawieniami
  public String DEFAULT_CONFIG_SETTINGS = "conf/default_config_eg";
  // plik z logiem
  public String ICON_FILE = "/europegas/images/eg_35x35_biale.png";
  //plik ze splashsreenem
  public String SPLASHSCREEN_FILE = "/europegas/images/splashscreen_v2.jpg";
  //pełna nazwa programu
  public String PROG_NAME_FULL = "Eco2 Default";
  //skrócona nazwa programu
  public String PROG_NAME_SHORT = "Eco2";
  //nazwa katalogu ustawień
  public String SETTINGS_DIR = "eco2_default";
  //naglówek pliku ustawień
  public String SETTINGS_HEADER = "Settings file for Eco2 default";
  //naglówek pliku oscyloskopu
  public String OSCILLOSCOPE_HEADER = "Oscilloscope file for Eco2 default";
  //strona z repozytorium update/donwload etc
  public String REPO_URL = "http://repo.example/pliki/repository/eco2/main/index.php";
  //lokalizacja pliku ze spakowanymi wersjami językowymi
  public String LANGPACK_URL = null;
  // Over-ride lokalizacji pliku z logo dla zakładki "O Programie"
  public String ABOUTUS_LOGO = null;
  // lokalizacja pliku HTML dla zawartości figur zakładki "O Programie"
  public String ABOUTUS_HTML = null;
  //tablica nazw urządzen i jego edytorów, kolejne wiersze indeksy
  public String[][] DEV_NAMES = {
    {"OzGaz"},
    {"DYNAMIC 55"},
    {"AVANCE 32", "ViKARS 32"},
    {"BASICO 24", "OSCAR", "ViKARS 24"},
    {"AVANCE 48", "ViKARS 48"},
    {"SUPERIOR 48"},
    {"BASICO 32", "ViKARS 32"},
    {"QUICK 48"},
    {"SUPERIOR 3D 48"}
  };
  //lista zaleznosci zakladka - figura
  public ArrayList<FaceDefine> faceList = new ArrayList<>();
  
  //Domyślny schemat kolorów
  public SwayManager.ColorScheme defaultColorScheme = SwayManager.ColorScheme.SCHEME_VIOLET;
  
  //Zmiana fabrycznych kolorow
  public Map<SwayManager.ColorScheme, SwayTheme> schemeMap = null;

  /**
   * Pairs one face with the caption of its tab; instances go into faceList. As an inner class it
   * needs an enclosing SoftConst, e.g. softConst.new FaceDefine(face, "Caption"). Both fields are
   * public and not final, so callers can replace them after construction.
   */
  public class FaceDefine {

    public InterfaceFace face;
    public String caption;

    /**
     * Stores both arguments exactly as given; null is not rejected.
     */
    public FaceDefine(InterfaceFace pFace, String pCaption) {
      this.face = pFace;
      this.caption = pCaption;
    }
  }

}
