/*
 * Supplies a fixed blue palette to any code that asks a SwayTheme for its colors. Each color is
 * built once, as a static ColorUIResource, when the class loads. Every override hands back that
 * same shared object, so all instances report identical colors and the getters may be called in
 * any order. Four getters return fields this class does not declare, so those colors come from the
 * superclass and are the same for every shown theme.
 */
package eg.plaf.subway;

import javax.swing.plaf.ColorUIResource;

public class SwayThemeBlueSy extends SwayTheme
{
	/**
	 * The int is packed as 0xRRGGBB and the color is fully opaque, so 0x101f53 gives red 16, green
	 * 31, blue 83. Using ColorUIResource rather than plain Color marks the value as a
	 * look-and-feel default. Swing replaces such defaults when a look and feel is reinstalled but
	 * keeps colors an application set itself.
	 */
	protected static ColorUIResource primaryWindow = new ColorUIResource (0x101f53);
	protected static ColorUIResource secondaryWindow = new ColorUIResource (0xeceff7);
	protected static ColorUIResource primaryContainer = new ColorUIResource (0xc1c8e1);
	protected static ColorUIResource secondaryContainer = new ColorUIResource (0xdadeee);
	protected static ColorUIResource menu = new ColorUIResource (0xdaddea);
	protected static ColorUIResource primaryControl = new ColorUIResource (0x8490bc);
	protected static ColorUIResource secondaryControl = new ColorUIResource (0xecedf1);
	protected static ColorUIResource focusControl = new ColorUIResource (0xe5e7ef);
	protected static ColorUIResource secondaryRolloverControl = new ColorUIResource (0xc1c9e1);
	/**
	 * Both text colors are white but are separate objects, so equals is true while == is false
	 * between them.
	 */
	protected static ColorUIResource primaryText = new ColorUIResource (0xffffff);
	protected static ColorUIResource secondaryText = new ColorUIResource (0xffffff);
	protected static ColorUIResource tertiaryText = new ColorUIResource (0x372e5e);
	protected static ColorUIResource inactiveText = new ColorUIResource (0x767e98);
	protected static ColorUIResource inactiveControl = new ColorUIResource (0xacb2be);
	protected static ColorUIResource disconnectedBackground = new ColorUIResource(0x72788e);
	protected static ColorUIResource controlGray = new ColorUIResource (0x636c85);

	/**
	 * The darker chart color lowers each channel of this one: red by 14 (0xb1 to 0xa3), green by
	 * 15 (0xb9 to 0xaa) and blue by 15 (0xd1 to 0xc2).
	 */
	protected static ColorUIResource chartControlDark = new ColorUIResource(0xb1b9d1);
	protected static ColorUIResource chartControlDarker = new ColorUIResource(0xa3aac2);

	protected static ColorUIResource progressBackground = new ColorUIResource(0x1a223d);
	protected static ColorUIResource progressForeground = new ColorUIResource(0x6a7082);


	/**
	 * Static fields are bound when the code is compiled. A subclass that redeclares primaryWindow
	 * therefore changes nothing this getter returns unless it also overrides the getter.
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
	 * errornousInjector and activeInjector are inherited, so this theme has no say over these two
	 * colors.
	 */
	@Override
	public ColorUIResource getErrornousForeground(){ return errornousInjector; }

	@Override
	public ColorUIResource getActiveForeground(){ return activeInjector; }


	/**
	 * Both time-control colors are also inherited fields rather than colors set in this palette.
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
	public ColorUIResource getDisconnectedBackground(){ return disconnectedBackground; }

	@Override
	public ColorUIResource getControlGray(){ return controlGray; }

}
