package eco2.face.techland;

/**
 * Main window of this brand: the gen1 window as it is.
 */
public class MainJFrame extends eco2.face.gen1.MainJFrame {

    public MainJFrame() {
        super();
    }
}
