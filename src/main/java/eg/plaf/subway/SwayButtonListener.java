package eg.plaf.subway;

import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicButtonListener;

/** Button listener of the Sway button delegates. */
public class SwayButtonListener extends BasicButtonListener {

    public SwayButtonListener(AbstractButton b) {
        super(b);
    }
}
