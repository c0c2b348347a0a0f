/*
 * Supplies the yellow palette of the Sway look and feel. Each getter overrides a SwayTheme method
 * and returns one of the static colors below, so code that holds a SwayTheme reference receives
 * them without knowing the subclass. Four getters (error foreground, active foreground, gas time
 * and petrol time) return fields that this class does not declare, so those colors come from the
 * superclass. All values are ColorUIResource objects, which Swing replaces when the look and feel
 * changes but leaves in place when an application has set its own color on a component.
 */
package eg.plaf.subway;

import javax.swing.plaf.ColorUIResource;

/**
 * SwayTheme for the Sway Look and Feel in a set of yellow colors.
 */
public class SwayThemeYellow extends SwayTheme {

  /**
   * Each int is an opaque 0xRRGGBB color. For example, 0xe8e171 has red 232, green 225 and blue
   * 113, a pale yellow. The fields are static and not final, so reassigning one affects every
   * instance.
   */
  protected static ColorUIResource primaryWindow = new ColorUIResource(0xe8e171);
  protected static ColorUIResource secondaryWindow = new ColorUIResource(0xe5f3f2);
  protected static ColorUIResource primaryContainer = new ColorUIResource(0xe0ddc0);
  protected static ColorUIResource secondaryContainer = new ColorUIResource(0xedebda);
  protected static ColorUIResource menu = new ColorUIResource(0xabc6ec);
  protected static ColorUIResource primaryControl = new ColorUIResource(0xa1b222);
  protected static ColorUIResource secondaryControl = new ColorUIResource(0xf8ecba);
  protected static ColorUIResource focusControl = new ColorUIResource(0xedeae3);
  protected static ColorUIResource secondaryRolloverControl = new ColorUIResource(0xe0d6c0);
  /**
   * Primary text is black in this theme, whereas the white theme uses 0xffffff for the same slot,
   * so text drawn with getPrimaryText differs between the two themes.
   */
  protected static ColorUIResource primaryText = new ColorUIResource(0x000000);
  protected static ColorUIResource secondaryText = new ColorUIResource(0x08255c);
  protected static ColorUIResource tertiaryText = new ColorUIResource(0x115d8a);
  protected static ColorUIResource inactiveText = new ColorUIResource(0x938a73);
  protected static ColorUIResource inactiveControl = new ColorUIResource(0xc3b9a5);
  protected static ColorUIResource controlGray = new ColorUIResource(0x6b6726);
  protected static ColorUIResource chartControlDark = new ColorUIResource(0xcec5b1);
  protected static ColorUIResource chartControlDarker = new ColorUIResource(0xc1b8a4);
  protected static ColorUIResource progressBackground = new ColorUIResource(0x182c38);
  protected static ColorUIResource progressForeground = new ColorUIResource(0x7a7366);
  protected static ColorUIResource disconnectedBackground = new ColorUIResource(0xc4c490);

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
    // errornousInjector is not declared here, so the error foreground is the inherited value, not
    // one chosen by this theme.
    return errornousInjector;
  }

  @Override
  public ColorUIResource getActiveForeground() {
    return activeInjector;
  }

  @Override
  public ColorUIResource getGasTimeControl() {
    // gasTimeControl and, below it, petrolTimeControl are inherited fields as well, so this theme
    // does not set its own colors for them.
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
