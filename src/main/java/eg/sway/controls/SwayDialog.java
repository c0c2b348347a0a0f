/*
 * Gives the dialog rounded corners, a 20-pixel-radius round-rectangle window shape, when the
 * default screen supports both uniform translucency and per-pixel transparency. Each setSize call
 * rebuilds the shape from the new width and height, because a shape made in the constructor uses
 * the dialog's size at that moment.
 */
package eg.sway.controls;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JDialog;

public class SwayDialog extends JDialog {

    /**
     * Checked once at construction; when false, no shape is set at any point.
     */
    private boolean translucencySupport;

    public SwayDialog() {
        GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        translucencySupport = gd.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT)
                && gd.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSPARENT);

        if (translucencySupport) {
            setShape(new RoundRectangle2D.Float(0, 0, getWidth(), getHeight(), 20, 20));
        }
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        if (translucencySupport) {
            setShape(new RoundRectangle2D.Float(0, 0, getWidth(), getHeight(), 20, 20));
        }
    }

    @Override
    public void setSize(Dimension d) {
        super.setSize(d);
        if (translucencySupport) {
            setShape(new RoundRectangle2D.Float(0, 0, getWidth(), getHeight(), 20, 20));
        }
    }

}
