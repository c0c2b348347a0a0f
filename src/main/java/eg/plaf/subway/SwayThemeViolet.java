/*
 * Supplies a violet palette to code working through SwayTheme. The colors live in static
 * ColorUIResource fields, built once at class load and shared across instances. Since the fields
 * are not final, reassigning one alters every instance at once. Four getters return inherited
 * fields, so those colors are the same as in the other shown themes.
 */
package eg.plaf.subway;

import javax.swing.plaf.ColorUIResource;

public class SwayThemeViolet extends SwayTheme
{
	/**
	 * Hex literals ignore letter case, so 0x372E5E equals the lowercase 0x372e5e used for
	 * tertiaryText: red 55, green 46, blue 94.
	 */
	protected static ColorUIResource primaryWindow = new ColorUIResource (0x372E5E);
	protected static ColorUIResource secondaryWindow = new ColorUIResource (0xeeecf7);
	protected static ColorUIResource primaryContainer = new ColorUIResource (0xc8c1e1);
	protected static ColorUIResource secondaryContainer = new ColorUIResource (0xdddaee);
	protected static ColorUIResource menu = new ColorUIResource (0xdcdaea);
	protected static ColorUIResource primaryControl = new ColorUIResource (0x8e83bd);
	protected static ColorUIResource secondaryControl = new ColorUIResource (0xedecf1);
	protected static ColorUIResource focusControl = new ColorUIResource (0xe9e5ef);
	/**
	 * The value equals primaryContainer, 0xc8c1e1, in a separate object, so rollover and container
	 * stay alike only while both are edited together.
	 */
	protected static ColorUIResource secondaryRolloverControl = new ColorUIResource (0xc8c1e1);
	/**
	 * Both text colors are white but are not the same object, so == between them is false.
	 */
	protected static ColorUIResource primaryText = new ColorUIResource (0xffffff);
	protected static ColorUIResource secondaryText = new ColorUIResource (0xffffff);
	protected static ColorUIResource tertiaryText = new ColorUIResource (0x372e5e);
	protected static ColorUIResource inactiveText = new ColorUIResource (0x827698);
	protected static ColorUIResource inactiveControl = new ColorUIResource (0xaeacbe);
	/**
	 * chartControlDarker lowers red by 16 (0xb9 to 0xa9), green by 15 (0xb2 to 0xa3) and blue by
	 * 15 (0xd1 to 0xc2).
	 */
	protected static ColorUIResource chartControlDark = new ColorUIResource(0xb9b2d1);
	protected static ColorUIResource chartControlDarker = new ColorUIResource(0xa9a3c2);

	protected static ColorUIResource progressBackground = new ColorUIResource(0x1f1a3d);
	protected static ColorUIResource progressForeground = new ColorUIResource(0x6e6b82);
	protected static ColorUIResource disconnectedBackground = new ColorUIResource(0x77728e);

	/**
	 * Declared last, but no initializer reads another field, so the order of declaration changes
	 * no value.
	 */
	protected static ColorUIResource controlGray = new ColorUIResource (0x6a6485);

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
	 * Error and active colors are inherited fields and stay outside this violet palette.
	 */
	@Override
	public ColorUIResource getErrornousForeground(){ return errornousInjector; }

	@Override
	public ColorUIResource getActiveForeground(){ return activeInjector; }


	/**
	 * Gas and petrol time colors are inherited too.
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
