/*
 * Supplies the white palette of the Sway look and feel. Each getter overrides a SwayTheme method
 * and returns one of the static colors below, so a caller that holds a SwayTheme reference gets
 * these values without knowing the subclass. Four getters (error foreground, active foreground,
 * gas time and petrol time) return fields that are not declared here, so those colors come from
 * the superclass. Every color is a ColorUIResource, which Swing treats as installed by the look
 * and feel: it is replaced when the look and feel changes, while colors that an application sets
 * itself are kept.
 */
package eg.plaf.subway;

import javax.swing.plaf.ColorUIResource;

/**
 * SwayTheme for the Sway Look and Feel in a set of white colors.
 */
public class SwayThemeWhite extends SwayTheme {

  /**
   * Each int is an opaque 0xRRGGBB color. Here 0x000000 is black, while primaryText below is
   * 0xffffff, white. The fields are static and not final, so reassigning one changes the color
   * that every instance returns.
   */
  protected static ColorUIResource primaryWindow = new ColorUIResource(0x000000);
  /**
   * For example, 0xdddddd splits into red, green and blue of 0xdd = 221 each, which gives a light
   * gray.
   */
  protected static ColorUIResource secondaryWindow = new ColorUIResource(0xdddddd);
  protected static ColorUIResource primaryContainer = new ColorUIResource(0xd8d8d8);
  protected static ColorUIResource secondaryContainer = new ColorUIResource(0xeeeeee);
  protected static ColorUIResource menu = new ColorUIResource(0xe2e2e2);
  protected static ColorUIResource primaryControl = new ColorUIResource(0xbababa);
  protected static ColorUIResource secondaryControl = new ColorUIResource(0xf1f1f1);
  protected static ColorUIResource focusControl = new ColorUIResource(0xd2cfcf);
  protected static ColorUIResource secondaryRolloverControl = new ColorUIResource(0xc9c9c9);
  protected static ColorUIResource primaryText = new ColorUIResource(0xffffff);
  protected static ColorUIResource secondaryText = new ColorUIResource(0x000000);
  protected static ColorUIResource tertiaryText = new ColorUIResource(0x000000);
  protected static ColorUIResource inactiveText = new ColorUIResource(0x989898);
  protected static ColorUIResource inactiveControl = new ColorUIResource(0xcccccc);
  protected static ColorUIResource controlGray = new ColorUIResource(0x4b4b4c);
  protected static ColorUIResource chartControlDark = new ColorUIResource(0xd1d1d1);
  protected static ColorUIResource chartControlDarker = new ColorUIResource(0xc2c2c2);
  protected static ColorUIResource progressBackground = new ColorUIResource(0x3d3d3d);
  protected static ColorUIResource progressForeground = new ColorUIResource(0x828282);
  protected static ColorUIResource disconnectedBackground = new ColorUIResource(0x939393);

  @Override
  public ColorUIResource getPrimaryWindow() {
    return primaryWindow;
  }

  @Override
  public ColorUIResource getSecondaryWindow() {
    return secondaryWindow;
  }

  @Override
  public ColorUIResource getPrimaryContainer() {
    return primaryContainer;
  }

  @Override
  public ColorUIResource getSecondaryContainer() {
    return secondaryContainer;
  }

  @Override
  public ColorUIResource getMenu() {
    return menu;
  }

  @Override
  public ColorUIResource getPrimaryControl() {
    return primaryControl;
  }

  @Override
  public ColorUIResource getSecondaryControl() {
    return secondaryControl;
  }

  @Override
  public ColorUIResource getPrimaryText() {
    return primaryText;
  }

  @Override
  public ColorUIResource getSecondaryText() {
    return secondaryText;
  }

  @Override
  public ColorUIResource getTertiaryText() {
    return tertiaryText;
  }

  @Override
  public ColorUIResource getInactiveText() {
    return inactiveText;
  }

  @Override
  public ColorUIResource getInactiveControl() {
    return inactiveControl;
  }

  @Override
  public ColorUIResource getFocusControl() {
    return focusControl;
  }

  @Override
  public ColorUIResource getSecondaryRolloverControl() {
    return secondaryRolloverControl;
  }

  @Override
  public ColorUIResource getErrornousForeground() {
    // errornousInjector is not declared in this class, so this theme returns the inherited value
    // for the error foreground rather than one of its own.
    return errornousInjector;
  }

  @Override
  public ColorUIResource getActiveForeground() {
    return activeInjector;
  }

  @Override
  public ColorUIResource getGasTimeControl() {
    // gasTimeControl and, further down, petrolTimeControl are also inherited fields, so these two
    // colors are the same as the superclass's values.
    return gasTimeControl;
  }

  @Override
  public ColorUIResource getPetrolTimeControl() {
    return petrolTimeControl;
  }

  @Override
  public ColorUIResource getChartControlDark() {
    return chartControlDark;
  }

  @Override
  public ColorUIResource getChartControlDarker() {
    return chartControlDarker;
  }

  @Override
  public ColorUIResource getProgressBackground() {
    return progressBackground;
  }

  @Override
  public ColorUIResource getProgressForeground() {
    return progressForeground;
  }

  @Override
  public ColorUIResource getDisconnectedBackground() {
    return disconnectedBackground;
  }

  @Override
  public ColorUIResource getControlGray() {
    return controlGray;
  }
}
