package eco2.face.pvr;

/**
 * Main window of this brand: the gen1 window as it is.
 */
public class MainJFrame extends eco2.face.gen1.MainJFrame {

    public MainJFrame(boolean debugMode) {
        super(debugMode);
    }
}
