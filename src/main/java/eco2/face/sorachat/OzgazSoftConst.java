/*
 * Sets the OZ-GAZ product values on SoftConst: its ids, resources, names, file headers and
 * repository address. It then registers FaceOzgaz as the only face, named "Standard".
 */
package eco2.face.sorachat;

public class OzgazSoftConst extends eco2.SoftConst{

    public OzgazSoftConst() {
        SOFT_NR                     = 0;
        // SOFT_NR goes in the high byte and 3 in the low byte; with SOFT_NR 0 this gives the
        // single id 3.
        PRODUCT_IDS                 = new int[]{(SOFT_NR << 8) | 3};
        SOFT_NAME                   = "softOzgaz";
        DEFAULT_CONFIG_SETTINGS     = "conf/default_config";
        ICON_FILE                   = "/images/icon_35x35.png";
        SPLASHSCREEN_FILE           = "/images/splashscreen.png";    
        
        //soft names
        PROG_NAME_FULL      = "OZ-GAZ";
        PROG_NAME_SHORT     = "OZ-GAZ";
        //settings file
        SETTINGS_DIR        = "OZ-GAZ";
        // Built from PROG_NAME_SHORT, so that name must be assigned first, as it is just above.
        SETTINGS_HEADER     = "Settings file for " + PROG_NAME_SHORT;
        //oscilloscope file
        OSCILLOSCOPE_HEADER = "Oscilloscope file for " + PROG_NAME_SHORT;
        
        REPO_URL            = "http://repo.example/pliki/repository/eco2/oz_gaz/index.php";
        // The about box reuses the splash screen image as its logo.
        ABOUTUS_LOGO        = SPLASHSCREEN_FILE;
        ABOUTUS_HTML        = null;
        
        faceList.add(new FaceDefine(new FaceOzgaz(), "Standard"));        
    }
    
}
