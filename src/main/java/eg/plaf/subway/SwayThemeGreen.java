/*
 * Gives SwayTheme users a green palette held in static ColorUIResource fields. The fields are
 * created once, when the class loads, and the getter overrides return them unchanged. No instance
 * state exists, so any number of instances report the same colors. Four getters return fields not
 * declared here, taken from the superclass.
 */
package eg.plaf.subway;

import javax.swing.plaf.ColorUIResource;

public class SwayThemeGreen extends SwayTheme
{
	/**
	 * 0x0e4424 is red 14, green 68, blue 36, fully opaque. The ColorUIResource type lets Swing
	 * swap this default out on a look-and-feel change while leaving application-set colors in
	 * place.
	 */
	protected static ColorUIResource primaryWindow = new ColorUIResource (0x0e4424);
	protected static ColorUIResource secondaryWindow = new ColorUIResource (0xd7e8de);
	protected static ColorUIResource primaryContainer = new ColorUIResource (0xafd6ab);
	protected static ColorUIResource secondaryContainer = new ColorUIResource (0xd0ebcf);
	protected static ColorUIResource menu = new ColorUIResource (0xdae8e0);
	protected static ColorUIResource primaryControl = new ColorUIResource (0x006d2e);
	protected static ColorUIResource secondaryControl = new ColorUIResource (0xc8dfd2);
	protected static ColorUIResource focusControl = new ColorUIResource (0x9ed3b4);
	protected static ColorUIResource secondaryRolloverControl = new ColorUIResource (0xabd8be);
	/**
	 * Both text colors are white, stored as separate objects, so equals holds and == does not.
	 */
	protected static ColorUIResource primaryText = new ColorUIResource (0xffffff);
	protected static ColorUIResource secondaryText = new ColorUIResource (0xffffff);
	/**
	 * Tertiary text has the same value as primaryWindow, 0x0e4424. Keeping the two alike requires
	 * editing both.
	 */
	protected static ColorUIResource tertiaryText = new ColorUIResource (0x0e4424);
	protected static ColorUIResource inactiveText = new ColorUIResource (0x739381);
	protected static ColorUIResource inactiveControl = new ColorUIResource (0x9eb7a9);
	protected static ColorUIResource controlGray = new ColorUIResource (0x3e4f45);
	/**
	 * chartControlDarker is this color lowered by 13 in each channel: 0xb1 to 0xa4, 0xce to 0xc1
	 * and 0xbd to 0xb0.
	 */
	protected static ColorUIResource chartControlDark = new ColorUIResource(0xb1cebd);
	protected static ColorUIResource chartControlDarker = new ColorUIResource(0xa4c1b0);

	protected static ColorUIResource progressBackground = new ColorUIResource(0x193a27);
	protected static ColorUIResource progressForeground = new ColorUIResource(0x697f72);
	protected static ColorUIResource disconnectedBackground = new ColorUIResource(0x4e8263);

	/**
	 * Static fields are bound when the code is compiled, so this getter keeps returning
	 * SwayThemeGreen.primaryWindow even if a subclass declares its own field of that name.
	 */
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
	 * Error and active foregrounds are inherited fields and are not shaded by this palette.
	 */
	@Override
	public ColorUIResource getErrornousForeground(){ return errornousInjector; }

	@Override
	public ColorUIResource getActiveForeground(){ return activeInjector; }


	/**
	 * Gas and petrol time colors are likewise inherited unchanged.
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
