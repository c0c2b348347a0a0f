/*
 * Provides a slate-gray palette with a red primary control to consumers of SwayTheme. Every color
 * is a static ColorUIResource built once at class load. Each overridden getter returns its field
 * directly, with no computation or state beyond those shared objects. Four getters return
 * inherited fields, so those colors stay the same as in the other shown themes.
 */
package eg.plaf.subway;

import javax.swing.plaf.ColorUIResource;

public class SwayThemeGray extends SwayTheme
{
	/**
	 * Opaque 0xRRGGBB value: 0x384951 is red 56, green 73, blue 81. As a ColorUIResource, Swing
	 * treats it as a replaceable look-and-feel default rather than a color the application set.
	 */
	protected static ColorUIResource primaryWindow = new ColorUIResource (0x384951);
	protected static ColorUIResource secondaryWindow = new ColorUIResource (0xd9dfe1);
	protected static ColorUIResource primaryContainer = new ColorUIResource (0xb1c4cd);
	protected static ColorUIResource secondaryContainer = new ColorUIResource (0xd4dee2);
	protected static ColorUIResource menu = new ColorUIResource (0xd9e3e7);
	protected static ColorUIResource primaryControl = new ColorUIResource (0xbb5252);
	protected static ColorUIResource secondaryControl = new ColorUIResource (0xeaeeef);
	protected static ColorUIResource focusControl = new ColorUIResource (0xc3d2d9);
	protected static ColorUIResource secondaryRolloverControl = new ColorUIResource (0xbed4df);
	/**
	 * Primary and secondary text are both white, yet held in separate objects, so an identity test
	 * between them fails.
	 */
	protected static ColorUIResource primaryText = new ColorUIResource (0xffffff);
	protected static ColorUIResource secondaryText = new ColorUIResource (0xffffff);
	protected static ColorUIResource tertiaryText = new ColorUIResource (0x0e3243);
	protected static ColorUIResource inactiveText = new ColorUIResource (0x738791);
	protected static ColorUIResource inactiveControl = new ColorUIResource (0x9cacb4);
	protected static ColorUIResource controlGray = new ColorUIResource (0x3c474d);
	/**
	 * The value equals primaryContainer, 0xb1c4cd, but the two are independent objects. Editing
	 * one leaves the other alone.
	 */
	protected static ColorUIResource chartControlDark = new ColorUIResource(0xb1c4cd);
	/**
	 * Each channel is 13 below chartControlDark: 0xb1 to 0xa4, 0xc4 to 0xb7 and 0xcd to 0xc0.
	 */
	protected static ColorUIResource chartControlDarker = new ColorUIResource(0xa4b7c0);

	protected static ColorUIResource progressBackground = new ColorUIResource(0x381a18);
	protected static ColorUIResource progressForeground = new ColorUIResource(0x68767d);
	protected static ColorUIResource disconnectedBackground = new ColorUIResource(0x586a73);

	/**
	 * The getter reads this class's static field, which is fixed when the code is compiled. A
	 * subclass that declares another primaryWindow must override this method for its own value to
	 * be used.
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
	 * Error and active colors come from inherited fields and do not vary with this palette.
	 */
	@Override
	public ColorUIResource getErrornousForeground(){ return errornousInjector; }

	@Override
	public ColorUIResource getActiveForeground(){ return activeInjector; }


	/**
	 * The time-control colors are inherited as well.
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
