/*
 * Paints the filled eye from PreviewIcon.paint in the theme's yellow control colour, ignoring the
 * component's foreground. The drawing is cached in an image until that colour changes.
 */
package eg.sway.icons.osciloscope;

import eg.plaf.subway.SwayLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class PreviewIconActive implements Icon {

    private int width, height, rgbCur = 0;
    private BufferedImage image;

    public PreviewIconActive() {
        this(25, 25);
    }

    public PreviewIconActive(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getIconHeight() {
        return height;
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // The colour is read from SwayLookAndFeel on every paint, so a theme switch redraws the
        // cache on the next paint.
        int rgb = SwayLookAndFeel.getControlYellow().getRGB();
        if (rgbCur != rgb || image == null) {
            rgbCur = rgb;
            image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);

            // Uses the same 25-unit grid as PreviewIcon, so both eyes come out the same size at
            // equal icon sizes.
            double coef = Math.min((double) width / (double) 25, (double) height / (double) 25);
            Graphics2D g2d = image.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.scale(coef, coef);

            PreviewIcon.paint(g2d, new Color(rgbCur), true);
            g2d.dispose();
        }
        g.drawImage(image, x, y, null);
    }
}
