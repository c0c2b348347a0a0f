/*
 * Paints a round logo with a band of lettering as a Swing icon. The vectors are rendered at the
 * requested size into a cached ARGB image, and each paint call copies that image. On every call,
 * paintIcon compares the look-and-feel's current primary text RGB with the last value it saw, and
 * re-renders the cache only when they differ. This way the image is refreshed after theme changes
 * without redrawing the vectors on every repaint. The drawing uses a 66-unit design space: first a
 * white disc, then one compound path in a fixed colour on top.
 */
package eg.sway.icons.logo;

import eg.plaf.subway.SwayLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class YotaLogoIcon implements Icon {

  private int size;
  /**
   * Holds the latest rendering. When paintIcon sees a new primary text RGB, it replaces this image
   * rather than redrawing into it.
   */
  private BufferedImage image;
  /**
   * The primary text RGB that the cached image was last built for. Color.getRGB packs alpha with
   * the colour channels, so a change in any channel, including alpha, counts as a difference.
   */
  private int rgbVal = 16777215;
  
  public YotaLogoIcon() {
    // 66 is the width of the design space, so the default constructor draws at a scale of exactly
    // 1.0.
    this(66);
  }
  
  public YotaLogoIcon(int size) {
    this.size = size;
  }

  @Override
  public int getIconHeight() {
    return size;
  }

  @Override
  public int getIconWidth() {
    return size;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    
    // Read on every paint rather than stored once, so a theme switch that changes the primary text
    // colour is picked up at the next repaint.
    int newRgb = SwayLookAndFeel.getPrimaryText().getRGB();
    // Re-rendering happens only when the RGB has changed. Repeated paints under the same theme
    // reuse the existing image and cost a single drawImage.
    if(rgbVal != newRgb){
      rgbVal = newRgb;
      // A fresh transparent ARGB image each time, so no pixels from the previous rendering can
      // show through. Corners outside the disc stay transparent.
      image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
      // Scales the 66-unit design space to the icon. For example, size 33 gives 0.5, so the
      // 61.875-unit disc comes out about 30.9 pixels wide. The drawing never goes past 61.875
      // units, which leaves an empty margin of about 4.1 × coef pixels on the right and bottom.
      double coef = size / 66D;
      Graphics2D g2d = image.createGraphics();
      // Must be set before the fills in paint, because a rendering hint affects only drawing done
      // after it on this Graphics2D.
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.scale(coef, coef);
      paint(g2d, newRgb);
      // Releases the image's graphics context; the pixels already drawn stay in the image.
      g2d.dispose();
    }
    // Drawn unscaled at (x, y), because the image was already rendered at the icon's pixel size.
    g.drawImage(image, x, y, null);
  }

  /**
   * Works in design units; the caller's scale transform maps them to pixels. The order of the two
   * fills matters. The disc goes down first, so any part of the circle that the path leaves
   * unfilled shows white instead of the transparent background.
   */
  private static void paint(Graphics2D g, int rgb) {
    
    // Disc with the same centre (30.9375, 30.9375) and radius as the outer edge of the first
    // subpath below, so the two circles line up exactly.
    Shape shape = new Ellipse2D.Double(0, 0, 61.875, 61.875);
    g.setPaint(Color.WHITE);
    g.fill(shape);

    // Compound path of many closed subpaths. The first follows the disc's circle, with
    // indentations cut into its upper part by straight segments. Later ones form small outlines
    // between roughly y 36 and y 44, plus a rectangle from x 38.06 to 54.37. Because of the
    // non-zero winding rule, whether a nested outline fills or stays empty depends on which way
    // its points run relative to the outlines around it. Reversing a subpath's point order can
    // flip a hole into fill.
    shape = new GeneralPath();
    ((GeneralPath)shape).moveTo(30.9375,0);
    ((GeneralPath)shape).curveTo(21.882895, 0.002982298, 13.2840805, 3.9724894, 7.4084473, 10.861817);
    ((GeneralPath)shape).lineTo(18.251953, 17.786865);
    ((GeneralPath)shape).lineTo(42.25891, 24.829102);
    ((GeneralPath)shape).lineTo(33.03589, 25.438845);
    ((GeneralPath)shape).lineTo(15.831299, 22.69226);
    ((GeneralPath)shape).lineTo(6.2036133, 12.416382);
    ((GeneralPath)shape).curveTo(2.1899729, 17.758204, 0.013591156, 24.255873, 0.0, 30.937502);
    ((GeneralPath)shape).lineTo(0.0, 30.937502);
    ((GeneralPath)shape).curveTo(0.0, 48.02381, 13.8511915, 61.875, 30.9375, 61.875);
    ((GeneralPath)shape).curveTo(48.023808, 61.875, 61.875, 48.02381, 61.875, 30.937502);
    ((GeneralPath)shape).curveTo(61.866386, 24.909845, 60.09715, 19.01599, 56.784668, 13.980102);
    ((GeneralPath)shape).lineTo(50.881348, 19.854126);
    ((GeneralPath)shape).lineTo(40.08911, 19.689331);
    ((GeneralPath)shape).lineTo(54.402466, 10.795899);
    ((GeneralPath)shape).curveTo(48.529022, 3.9481144, 39.95911, 0.005220105, 30.9375, 0);
    ((GeneralPath)shape).closePath();
    ((GeneralPath)shape).moveTo(54.402466, 10.795899);
    ((GeneralPath)shape).curveTo(55.263996, 11.805115, 56.059708, 12.868712, 56.784668, 13.980103);
    ((GeneralPath)shape).lineTo(59.72351, 11.054078);
    ((GeneralPath)shape).lineTo(61.550903, 0.6481934);
    ((GeneralPath)shape).lineTo(56.246338, 9.649659);
    ((GeneralPath)shape).closePath();
    ((GeneralPath)shape).moveTo(6.2036133, 12.416382);
    ((GeneralPath)shape).curveTo(6.5886474, 11.885555, 6.990462, 11.367105, 7.4084473, 10.861816);
    ((GeneralPath)shape).lineTo(0.78552246, 6.63208);
    ((GeneralPath)shape).closePath();
    ((GeneralPath)shape).moveTo(52.51648, 20.703735);
    ((GeneralPath)shape).lineTo(53.963013, 21.31897);
    ((GeneralPath)shape).lineTo(56.674805, 21.756592);
    ((GeneralPath)shape).lineTo(56.26648, 23.219604);
    ((GeneralPath)shape).lineTo(55.929565, 22.82959);
    ((GeneralPath)shape).lineTo(44.07898, 24.82544);
    ((GeneralPath)shape).lineTo(31.062012, 20.802612);
    ((GeneralPath)shape).closePath();
    ((GeneralPath)shape).moveTo(50.923462, 24.325562);
    ((GeneralPath)shape).lineTo(41.85791, 27.70935);
    ((GeneralPath)shape).lineTo(35.147095, 28.170776);
    ((GeneralPath)shape).lineTo(36.621094, 29.33899);
    ((GeneralPath)shape).lineTo(34.625244, 31.032715);
    ((GeneralPath)shape).lineTo(33.55957, 28.201904);
    ((GeneralPath)shape).lineTo(33.085327, 31.607666);
    ((GeneralPath)shape).lineTo(30.584106, 31.690065);
    ((GeneralPath)shape).lineTo(32.250366, 28.233034);
    ((GeneralPath)shape).lineTo(28.692627, 31.6095);
    ((GeneralPath)shape).lineTo(26.068726, 31.098637);
    ((GeneralPath)shape).lineTo(30.551147, 28.27332);
    ((GeneralPath)shape).lineTo(24.589233, 30.889896);
    ((GeneralPath)shape).lineTo(21.727295, 29.66309);
    ((GeneralPath)shape).lineTo(33.02307, 26.361698);
    ((GeneralPath)shape).lineTo(43.29712, 25.568851);
    ((GeneralPath)shape).closePath();
    ((GeneralPath)shape).moveTo(18.890991, 36.35376);
    ((GeneralPath)shape).curveTo(20.025337, 36.35376, 20.927227, 36.68554, 21.57898, 37.353516);
    ((GeneralPath)shape).curveTo(22.230707, 38.021465, 22.554932, 38.946995, 22.554932, 40.10742);
    ((GeneralPath)shape).curveTo(22.554932, 41.264748, 22.230656, 42.18794, 21.57898, 42.855835);
    ((GeneralPath)shape).curveTo(20.927227, 43.52381, 20.025337, 43.85559, 18.890991, 43.85559);
    ((GeneralPath)shape).curveTo(17.7597, 43.85559, 16.854101, 43.52362, 16.19934, 42.855835);
    ((GeneralPath)shape).curveTo(15.547666, 42.18794, 15.22522, 41.264748, 15.22522, 40.10742);
    ((GeneralPath)shape).curveTo(15.22522, 38.94699, 15.547615, 38.021465, 16.19934, 37.353516);
    ((GeneralPath)shape).curveTo(16.854101, 36.68573, 17.759703, 36.35376, 18.890991, 36.35376);
    ((GeneralPath)shape).closePath();
    ((GeneralPath)shape).moveTo(38.05664, 36.35376);
    ((GeneralPath)shape).lineTo(54.367676, 36.35376);
    ((GeneralPath)shape).lineTo(54.367676, 43.85376);
    ((GeneralPath)shape).lineTo(38.05664, 43.85376);
    ((GeneralPath)shape).closePath();
    ((GeneralPath)shape).moveTo(8.007202, 36.480103);
    ((GeneralPath)shape).lineTo(10.184326, 36.480103);
    ((GeneralPath)shape).lineTo(11.716919, 38.917236);
    ((GeneralPath)shape).lineTo(13.251343, 36.480103);
    ((GeneralPath)shape).lineTo(15.43213, 36.480103);
    ((GeneralPath)shape).lineTo(12.7056875, 40.680542);
    ((GeneralPath)shape).lineTo(12.7056875, 43.71826);
    ((GeneralPath)shape).lineTo(10.731812, 43.71826);
    ((GeneralPath)shape).lineTo(10.731812, 40.680542);
    ((GeneralPath)shape).lineTo(8.100586, 36.624756);
    ((GeneralPath)shape).closePath();
    ((GeneralPath)shape).moveTo(22.895508, 36.480103);
    ((GeneralPath)shape).lineTo(29.481812, 36.480103);
    ((GeneralPath)shape).lineTo(29.481812, 38.04016);
    ((GeneralPath)shape).lineTo(27.176514, 38.04016);
    ((GeneralPath)shape).lineTo(27.176514, 43.71826);
    ((GeneralPath)shape).lineTo(25.202637, 43.71826);
    ((GeneralPath)shape).lineTo(25.202637, 38.04016);
    ((GeneralPath)shape).lineTo(22.895508, 38.04016);
    ((GeneralPath)shape).lineTo(22.895508, 36.573486);
    ((GeneralPath)shape).closePath();
    ((GeneralPath)shape).moveTo(31.25061, 36.480103);
    ((GeneralPath)shape).lineTo(33.511963, 36.480103);
    ((GeneralPath)shape).lineTo(36.152344, 43.71826);
    ((GeneralPath)shape).lineTo(34.158325, 43.71826);
    ((GeneralPath)shape).lineTo(33.718872, 42.43286);
    ((GeneralPath)shape).lineTo(31.04553, 42.43286);
    ((GeneralPath)shape).lineTo(30.604246, 43.71826);
    ((GeneralPath)shape).lineTo(28.61023, 43.71826);
    ((GeneralPath)shape).closePath();
    ((GeneralPath)shape).moveTo(39.607544, 37.679443);
    ((GeneralPath)shape).lineTo(39.607544, 42.456665);
    ((GeneralPath)shape).lineTo(40.308838, 42.456665);
    ((GeneralPath)shape).lineTo(40.308838, 40.438843);
    ((GeneralPath)shape).lineTo(41.070557, 40.438843);
    ((GeneralPath)shape).curveTo(41.34787, 40.438843, 41.56662, 40.48992, 41.726074, 40.594482);
    ((GeneralPath)shape).curveTo(41.887844, 40.699047, 42.053112, 40.90977, 42.22412, 41.22986);
    ((GeneralPath)shape).lineTo(42.88513, 42.456665);
    ((GeneralPath)shape).lineTo(43.637695, 42.456665);
    ((GeneralPath)shape).lineTo(42.929077, 41.151123);
    ((GeneralPath)shape).curveTo(42.7858, 40.882248, 42.642056, 40.671223, 42.49878, 40.51758);
    ((GeneralPath)shape).curveTo(42.357815, 40.363937, 42.211365, 40.262394, 42.061157, 40.215454);
    ((GeneralPath)shape).curveTo(42.35002, 40.138634, 42.570126, 40.001923, 42.720337, 39.803467);
    ((GeneralPath)shape).curveTo(42.872856, 39.60501, 42.94922, 39.35728, 42.94922, 39.056396);
    ((GeneralPath)shape).curveTo(42.94922, 38.595467, 42.804604, 38.250183, 42.513428, 38.02185);
    ((GeneralPath)shape).curveTo(42.22225, 37.79352, 41.779343, 37.679443, 41.187744, 37.679443);
    ((GeneralPath)shape).closePath();
    ((GeneralPath)shape).moveTo(44.544067, 37.679443);
    ((GeneralPath)shape).lineTo(44.544067, 42.456665);
    ((GeneralPath)shape).lineTo(47.878418, 42.456665);
    ((GeneralPath)shape).lineTo(47.878418, 41.91284);
    ((GeneralPath)shape).lineTo(45.24353, 41.91284);
    ((GeneralPath)shape).lineTo(45.24353, 40.180664);
    ((GeneralPath)shape).lineTo(47.70813, 40.180664);
    ((GeneralPath)shape).lineTo(47.70813, 39.63867);
    ((GeneralPath)shape).lineTo(45.24353, 39.63867);
    ((GeneralPath)shape).lineTo(45.24353, 38.223267);
    ((GeneralPath)shape).lineTo(47.816162, 38.223267);
    ((GeneralPath)shape).lineTo(47.816162, 37.679443);
    ((GeneralPath)shape).closePath();
    ((GeneralPath)shape).moveTo(49.035645, 37.679443);
    ((GeneralPath)shape).lineTo(49.035645, 42.456665);
    ((GeneralPath)shape).lineTo(50.474854, 42.456665);
    ((GeneralPath)shape).curveTo(51.47317, 42.456665, 52.208015, 42.264294, 52.679443, 41.87805);
    ((GeneralPath)shape).curveTo(53.15087, 41.49181, 53.38623, 40.887173, 53.38623, 40.063477);
    ((GeneralPath)shape).curveTo(53.38623, 39.24405, 53.152225, 38.642162, 52.683105, 38.258057);
    ((GeneralPath)shape).curveTo(52.21399, 37.871815, 51.477795, 37.679443, 50.474854, 37.679443);
    ((GeneralPath)shape).closePath();
    ((GeneralPath)shape).moveTo(18.890991, 37.855225);
    ((GeneralPath)shape).curveTo(18.367182, 37.855225, 17.976927, 38.043964, 17.69165, 38.432007);
    ((GeneralPath)shape).curveTo(17.40638, 38.820038, 17.25769, 39.376785, 17.25769, 40.10742);
    ((GeneralPath)shape).curveTo(17.25769, 40.834854, 17.406313, 41.38739, 17.69165, 41.775513);
    ((GeneralPath)shape).curveTo(17.976927, 42.163555, 18.367182, 42.354126, 18.890991, 42.354126);
    ((GeneralPath)shape).curveTo(19.41803, 42.354126, 19.806974, 42.163433, 20.092163, 41.775513);
    ((GeneralPath)shape).curveTo(20.377497, 41.38739, 20.526123, 40.834858, 20.526123, 40.10742);
    ((GeneralPath)shape).curveTo(20.526123, 39.376785, 20.377432, 38.820038, 20.092163, 38.432007);
    ((GeneralPath)shape).curveTo(19.806974, 38.044086, 19.41803, 37.855225, 18.890991, 37.855225);
    ((GeneralPath)shape).closePath();
    ((GeneralPath)shape).moveTo(40.308838, 38.21045);
    ((GeneralPath)shape).lineTo(41.187744, 38.21045);
    ((GeneralPath)shape).curveTo(41.52514, 38.210445, 41.780285, 38.281708, 41.951294, 38.424683);
    ((GeneralPath)shape).curveTo(42.12462, 38.56552, 42.209473, 38.77685, 42.209473, 39.056396);
    ((GeneralPath)shape).curveTo(42.209473, 39.33594, 42.12461, 39.546665, 41.951294, 39.691772);
    ((GeneralPath)shape).curveTo(41.780285, 39.83474, 41.52514, 39.906006, 41.187744, 39.906006);
    ((GeneralPath)shape).lineTo(40.308838, 39.906006);
    ((GeneralPath)shape).closePath();
    ((GeneralPath)shape).moveTo(49.735107, 38.21045);
    ((GeneralPath)shape).lineTo(50.581055, 38.21045);
    ((GeneralPath)shape).curveTo(51.295128, 38.21045, 51.817974, 38.36031, 52.148438, 38.659058);
    ((GeneralPath)shape).curveTo(52.481213, 38.955673, 52.648315, 39.423298, 52.648315, 40.063477);
    ((GeneralPath)shape).curveTo(52.648315, 40.707924, 52.481213, 41.18013, 52.148438, 41.47888);
    ((GeneralPath)shape).curveTo(51.817978, 41.77763, 51.29513, 41.92566, 50.581055, 41.92566);
    ((GeneralPath)shape).lineTo(49.735107, 41.92566);
    ((GeneralPath)shape).closePath();
    ((GeneralPath)shape).moveTo(32.382202, 38.510742);
    ((GeneralPath)shape).lineTo(31.556396, 40.94055);
    ((GeneralPath)shape).lineTo(33.206177, 40.94055);
    ((GeneralPath)shape).closePath();
    
    // Everything the compound path covers, including the areas over the white disc, is painted in
    // this single colour on top. The disc shows only where the path's winding count comes out
    // zero.
    g.setPaint(new Color(13779265));
    g.fill(shape);
  }

}
