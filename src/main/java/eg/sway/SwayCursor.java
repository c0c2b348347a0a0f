/*
 * Builds one mouse cursor shaped as a white arrow with a black outline, drawn straight into this
 * image. The image is sized to the toolkit's best cursor size for a 32-pixel request, and the
 * arrow is scaled to fit. getDefaultCursor builds the image and the cursor on its first call and
 * hands back the same cached cursor on every later call.
 */
package eg.sway;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

public class SwayCursor extends BufferedImage {
  private static final float SIZE = 32;
  private static SwayCursor instance;
  private static Cursor defaultCursor = null;

  /**
   * Draws a closed four-point arrow whose tip is at (2, 2) in 32-pixel units, then multiplies
   * every coordinate and the stroke width by coef.
   */
  private SwayCursor(float width, float height) {
    super((int)width, (int)height, BufferedImage.TYPE_INT_ARGB);
    // Uses the smaller ratio so the arrow fits both sides. A 48x32 cursor gives min(1.5, 1.0) = 1,
    // so the arrow keeps its 32-pixel size.
    float coef = Math.min(width / SIZE, height / SIZE);
    Graphics2D g2 = (Graphics2D)getGraphics();

    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);

    Shape shape = new GeneralPath();
    ((GeneralPath)shape).moveTo(8f * coef, 17f * coef);
    ((GeneralPath)shape).lineTo(17f * coef, 17f * coef);
    ((GeneralPath)shape).lineTo(2f * coef, 2f * coef);
    ((GeneralPath)shape).lineTo(2f * coef, 23f * coef);
    ((GeneralPath)shape).closePath();

    g2.setPaint(Color.WHITE);
    g2.fill(shape);

    g2.setPaint(Color.BLACK);
    g2.setStroke(new BasicStroke(1.0f * coef));
    g2.draw(shape);
  }

  public static Cursor getDefaultCursor() {
    if (defaultCursor == null) {
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      // The toolkit may answer with a size other than 32x32, and that answer becomes the image
      // size.
      Dimension cursorSize = toolkit.getBestCursorSize((int)SwayCursor.SIZE,
          (int)SwayCursor.SIZE);

      instance = new SwayCursor((float)cursorSize.getWidth(),
          (float)cursorSize.getHeight());
      // The hotspot is pixel (2, 2) of the image, where the arrow tip lies at scale 1.
      defaultCursor = toolkit.createCustomCursor(instance,
          new Point(2, 2), "egCursor");
    }
    return defaultCursor;
  }
}
