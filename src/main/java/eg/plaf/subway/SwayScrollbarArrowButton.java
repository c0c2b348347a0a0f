/*
 * Draws a scroll bar arrow as a filled circle with a chevron, rendered once per enabled state into
 * a square image as wide as the button and reused on later paints. The helper paint(Graphics2D,
 * ...) defines the chevron pointing up and rotates it to point left for horizontal directions. The
 * main paint mirrors the cached image to produce EAST and SOUTH. setDirection empties the cache so
 * that the next paint rebuilds the image. Enabled arrows use the background and shadow colours,
 * and disabled ones use darkShadow and highlight.
 */
package eg.plaf.subway;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Scroll bar arrow button Sway Look and Feel.
 */
public class SwayScrollbarArrowButton extends BasicArrowButton implements SwingConstants {

  private Color shadow, darkShadow, highlight;
  /**
   * Slot 1 holds the enabled image and slot 0 the disabled one, and each stays null until it is
   * first painted.
   */
  private BufferedImage[] images;

  public SwayScrollbarArrowButton(int direction,
                                 Color background,
                                 Color shadow,
                                 Color darkShadow,
                                 Color highlight) {
    super(direction);
    images = new BufferedImage[2];

    setOpaque(false);
    setRequestFocusEnabled(false);
    setDirection(direction);
    setBackground(background);

    this.shadow = shadow;
    this.darkShadow = darkShadow;
    this.highlight = highlight;
  }

  /**
   * Creates a new arrow button with the default control colors.
   */
  public SwayScrollbarArrowButton(int direction) {
    // The colours are read from the UIManager control keys once, here, and the fields are not
    // reassigned afterwards.
    this(direction, UIManager.getColor("control"),
            UIManager.getColor("controlShadow"),
            UIManager.getColor("controlDkShadow"),
            UIManager.getColor("controlLtHighlight"));
  }

  /***************************************************************************
   * Accessors
   **************************************************************************/

  /**
   * Returns the direction of the arrow.
   */
  public int getDirection() {
    return direction;
  }

  public void setDirection(int direction) {
    this.direction = direction;
    // images is still null if this runs before the constructor assigns it, so the check avoids a
    // NullPointerException in that case.
    if (images != null) {
      images[0] = null;
      images[1] = null;
    }
  }


  /***************************************************************************
   * Painting
   **************************************************************************/

  /**
   * Paints the arrow.
   */
  public void paint(Graphics g) {
    int w = getSize().width;
    int h = getSize().height;
    Color origColor = g.getColor();
    boolean isEnabled = isEnabled();

    // Below the 5 pixel minimum size, nothing is drawn.
    if (h < 5 || w < 5) {
      g.setColor(origColor);
      return;
    }

    // The height is used only in the size check, and once an image is built it keeps this width
    // until setDirection clears it.
    int size = w;
    int num = isEnabled ? 1 : 0;
    // the image is cached per enabled state
    if (images[num] == null) {
      images[num] = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
      // Drawing is scaled by a tenth of the width, so a 20 pixel button scales by 2.0, on top of
      // the fixed scale applied in the helper.
      double coef = size / 10.0;
      Graphics2D g2d = images[num].createGraphics();
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.scale(coef, coef);

      boolean isHorizontal = (direction == WEST || direction == EAST);
      if (isEnabled) {
        paint(g2d,
                getBackground(),
                shadow,
                isHorizontal);
      } else {
        paint(g2d,
                darkShadow,
                highlight,
                isHorizontal);
      }
      g2d.dispose();
    }

    switch (direction) {
      case NORTH:
        g.drawImage(images[num], 0, 0, null);
        break;
      case EAST:
        // A negative width draws the image flipped left to right, which turns the left-pointing
        // horizontal chevron to the right.
        g.drawImage(images[num], size, 0, -size, size, null);
        break;
      case SOUTH:
        // A negative height flips the image top to bottom, so the upward chevron points down.
        g.drawImage(images[num], 0, size, size, -size, null);
        break;
      case WEST:
        // The horizontal image already points left, so WEST draws it unflipped, just as NORTH does
        // with the upward image.
        g.drawImage(images[num], 0, 0, null);
        break;
    }
    g.setColor(origColor);
    return;
  }

  /**
   * The preferred size of the arrow.
   */
  public Dimension getPreferredSize() {
    return new Dimension(11, 11);
  }

  /**
   * The minimum size of the arrow.
   */
  public Dimension getMinimumSize() {
    return new Dimension(5, 5);
  }

  /**
   * The maximum size of the arrow.
   */
  public Dimension getMaximumSize() {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public boolean isFocusTraversable() {
    return false;
  }

  public void paint(Graphics2D g, Color background, Color foreground, boolean horizontal) {
    Shape shape = null;
    LinkedList<AffineTransform> transformations = new LinkedList<>();

    // The entry transform is saved first so it can be restored at the end.
    transformations.push(g.getTransform());
    g.transform(new AffineTransform(3.7795277f, 0f, 0f, 3.7795277f, 0f, 0f));

    if (horizontal) {
      // rotate the upward arrow for horizontal buttons
      transformations.push(g.getTransform());
      // This maps (x, y) to (y, 2.9104166 - x), a quarter turn that makes the chevron point left;
      // its tip at (1.455, 0.959) moves to (0.959, 1.455).
      g.transform(new AffineTransform(0f, -1f, 1f, 0f, 0f, 2.9104166f));
    }

    shape = new Ellipse2D.Double(0.2645832300186157, 0.2645832300186157, 2.3812501430511475, 2.3812501430511475);
    g.setPaint(background);
    g.fill(shape);
    shape = new GeneralPath();
    ((GeneralPath) shape).moveTo(2.2408657, 1.8061092);
    ((GeneralPath) shape).curveTo(2.2384312, 1.8651006, 2.2013617, 1.9170775, 2.1463797, 1.9385923);
    ((GeneralPath) shape).curveTo(2.0913975, 1.9601071, 2.0288966, 1.9470928, 1.9870718, 1.9054202);
    ((GeneralPath) shape).lineTo(1.4552077, 1.3801765);
    ((GeneralPath) shape).lineTo(0.9243368, 1.9109371);
    ((GeneralPath) shape).curveTo(0.8653644, 1.9618666, 0.77709484, 1.9586992, 0.7219245, 1.9036736);
    ((GeneralPath) shape).curveTo(0.6667542, 1.8486482, 0.66335475, 1.7603873, 0.71412915, 1.7012812);
    ((GeneralPath) shape).lineTo(1.4552077, 0.9594302);
    ((GeneralPath) shape).lineTo(2.1978312, 1.7012812);
    ((GeneralPath) shape).curveTo(2.2245343, 1.7276391, 2.2402985, 1.7631088, 2.241969, 1.8005922);
    ((GeneralPath) shape).closePath();
    g.setPaint(foreground);
    g.fill(shape);


    // Pops happen in reverse push order: for horizontal arrows the first pop gives the scaled
    // transform and the second the original, so both paths end on the entry transform.
    g.setTransform(transformations.pop());
    if (horizontal) {
      g.setTransform(transformations.pop());
    }
  }
}
