/*
 * Defines a red palette and hands it to SwayTheme callers through getter overrides. Each color is
 * a static ColorUIResource created once at class load and shared by every instance. The getters
 * hold no logic and keep no order of calls. Four of them return inherited fields, so those colors
 * do not change with this theme.
 */
package eg.plaf.subway;

import javax.swing.plaf.ColorUIResource;

public class SwayThemeRed extends SwayTheme
{
	/**
	 * 0x5a0606 is red 90, green 6, blue 6, opaque. A ColorUIResource marks it as a default that a
	 * look-and-feel reinstall may replace.
	 */
	protected static ColorUIResource primaryWindow = new ColorUIResource (0x5a0606);
	protected static ColorUIResource secondaryWindow = new ColorUIResource (0xead9df);
	protected static ColorUIResource primaryContainer = new ColorUIResource (0xf36262);
	protected static ColorUIResource secondaryContainer = new ColorUIResource (0xffa1a1);
	protected static ColorUIResource menu = new ColorUIResource (0xff8a8a);
	protected static ColorUIResource primaryControl = new ColorUIResource (0x8c0000);
	protected static ColorUIResource secondaryControl = new ColorUIResource (0xeddede);
	protected static ColorUIResource focusControl = new ColorUIResource (0xd49d9d);
	protected static ColorUIResource secondaryRolloverControl = new ColorUIResource (0xd9bcab);
	/**
	 * Primary and secondary text are both white and are distinct objects, so test them with
	 * equals.
	 */
	protected static ColorUIResource primaryText = new ColorUIResource (0xffffff);
	protected static ColorUIResource secondaryText = new ColorUIResource (0xffffff);
	/**
	 * The value matches primaryWindow, 0x5a0606, as a separate object, so a change to either must
	 * be repeated in the other to keep them alike.
	 */
	protected static ColorUIResource tertiaryText = new ColorUIResource (0x5a0606);
	protected static ColorUIResource inactiveText = new ColorUIResource (0x957373);
	protected static ColorUIResource inactiveControl = new ColorUIResource (0xc7b1b9);
	/**
	 * controlGray differs from inactiveControl only in blue: 0xb1 here against 0xb9 there, a gap
	 * of 8.
	 */
	protected static ColorUIResource controlGray = new ColorUIResource (0xc7b1b1);

	/**
	 * Stepping to chartControlDarker lowers red by 14 (0xcf to 0xc1), green by 12 (0xaf to 0xa3)
	 * and blue by 13 (0xba to 0xad).
	 */
	protected static ColorUIResource chartControlDark = new ColorUIResource(0xcfafba);
	protected static ColorUIResource chartControlDarker = new ColorUIResource(0xc1a3ad);

	protected static ColorUIResource progressBackground = new ColorUIResource(0x3c1a25);
	protected static ColorUIResource progressForeground = new ColorUIResource(0x7f6a72);
	protected static ColorUIResource disconnectedBackground = new ColorUIResource(0x996666);

	@Override
	public ColorUIResource getPrimaryWindow(){ return primaryWindow; }

	@Override
	public ColorUIResource getSecondaryWindow(){ return secondaryWindow; }

	@Override
	public ColorUIResource getPrimaryContainer(){ return primaryContainer; }

	@Override
	public ColorUIResource getSecondaryContainer(){ return secondaryContainer; }

	@Override
	public ColorUIResource getMenu(){ return menu; }

	@Override
	public ColorUIResource getPrimaryControl(){ return primaryControl; }

	@Override
	public ColorUIResource getSecondaryControl(){ return secondaryControl; }

	@Override
	public ColorUIResource getPrimaryText(){ return primaryText; }

	@Override
	public ColorUIResource getSecondaryText(){ return secondaryText; }

	@Override
	public ColorUIResource getTertiaryText(){ return tertiaryText; }

	@Override
	public ColorUIResource getInactiveText(){ return inactiveText; }

	@Override
	public ColorUIResource getInactiveControl(){ return inactiveControl; }

	@Override
	public ColorUIResource getFocusControl(){ return focusControl; }

	@Override
	public ColorUIResource getSecondaryRolloverControl()
	{ return secondaryRolloverControl; }


	/**
	 * These return inherited fields, so error and active colors are not tinted red.
	 */
	@Override
	public ColorUIResource getErrornousForeground(){ return errornousInjector; }

	@Override
	public ColorUIResource getActiveForeground(){ return activeInjector; }


	/**
	 * The gas and petrol time colors are inherited as well.
	 */
	@Override
	public ColorUIResource getGasTimeControl(){ return gasTimeControl; }

	@Override
	public ColorUIResource getPetrolTimeControl(){ return petrolTimeControl; }

	@Override
	public ColorUIResource getChartControlDark(){ return chartControlDark; }

	@Override
	public ColorUIResource getChartControlDarker(){ return chartControlDarker; }


	@Override
	public ColorUIResource getProgressBackground(){ return progressBackground; }

	@Override
	public ColorUIResource getProgressForeground(){ return progressForeground; }

	@Override
	public ColorUIResource getDisconnectedBackground()
	{ return disconnectedBackground; }

	@Override
	public ColorUIResource getControlGray(){ return controlGray; }

}
