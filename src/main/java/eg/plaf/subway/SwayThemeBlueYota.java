/*
 * Holds a blue-gray palette as static ColorUIResource fields and exposes each one through a
 * SwayTheme getter override. The colors are built once, when the class loads. Because the fields
 * are static and not final, reassigning one changes the color that every instance of this theme
 * returns. Four getters pass through fields inherited from the superclass instead of colors
 * declared here.
 */
package eg.plaf.subway;

import javax.swing.plaf.ColorUIResource;

public class SwayThemeBlueYota extends SwayTheme
{
	/**
	 * 0x161f28 splits into red 22, green 31 and blue 40, an opaque near-black. Lowering the RGB
	 * value darkens the window background.
	 */
	protected static ColorUIResource primaryWindow = new ColorUIResource (0x161f28);
	protected static ColorUIResource secondaryWindow = new ColorUIResource (0xe1e8ee);
	protected static ColorUIResource primaryContainer = new ColorUIResource (0xc6bfbc);
	protected static ColorUIResource secondaryContainer = new ColorUIResource (0xd2ccca);
	protected static ColorUIResource menu = new ColorUIResource (0x9bc1d0);
	protected static ColorUIResource primaryControl = new ColorUIResource (0x989ea5);
	protected static ColorUIResource secondaryControl = new ColorUIResource (0xe5eff4);
	protected static ColorUIResource focusControl = new ColorUIResource (0x9ec0d3);
	protected static ColorUIResource secondaryRolloverControl = new ColorUIResource (0xabc7d8);
	/**
	 * Primary and secondary text share the value white but are distinct objects, so compare them
	 * with equals, not ==.
	 */
	protected static ColorUIResource primaryText = new ColorUIResource (0xffffff);
	protected static ColorUIResource secondaryText = new ColorUIResource (0xffffff);
	/**
	 * Tertiary text repeats the primary window color 0x161f28. Changing one of them does not
	 * change the other.
	 */
	protected static ColorUIResource tertiaryText = new ColorUIResource (0x161f28);
	protected static ColorUIResource inactiveText = new ColorUIResource (0x758a96);
	protected static ColorUIResource inactiveControl = new ColorUIResource (0xadbac3);
	protected static ColorUIResource controlGray = new ColorUIResource (0x5e7892);
	/**
	 * Each channel of chartControlDarker sits exactly 15 below this one: 0xb1 to 0xa2, 0xc3 to
	 * 0xb4 and 0xce to 0xbf.
	 */
	protected static ColorUIResource chartControlDark = new ColorUIResource(0xb1c3ce);
	protected static ColorUIResource chartControlDarker = new ColorUIResource(0xa2b4bf);

	protected static ColorUIResource progressBackground = new ColorUIResource(0x192e3a);
	protected static ColorUIResource progressForeground = new ColorUIResource(0x69777f);
	/**
	 * Declared after the other fields, but no initializer here reads another field, so the order
	 * of declaration does not affect any value.
	 */
	protected static ColorUIResource disconnectedBackground = new ColorUIResource(0x72808e);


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
	 * These getters return inherited fields, so the error and active colors do not follow this
	 * palette.
	 */
	@Override
	public ColorUIResource getErrornousForeground(){ return errornousInjector; }

	@Override
	public ColorUIResource getActiveForeground(){ return activeInjector; }


	/**
	 * Gas and petrol time colors are also inherited and stay unchanged by this theme.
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
