package eg.sway.controls;

import java.awt.Color;

import javax.swing.JTabbedPane;

/* A JTabbedPane that also holds the foreground and background
colors of the selected tab.
 */
public class SwayTabbedPane extends JTabbedPane
{
	/**
	 * These are null until set. This class only stores them; it neither applies them to painting
	 * nor repaints when they change.
	 */
	Color selectedTabBackground;
	Color selectedTabForeground;

	public Color getSelectedTabBackground()
	{
		return selectedTabBackground;
	}

	public void setSelectedTabBackground(Color selectedTabBackground)
	{
		this.selectedTabBackground = selectedTabBackground;
	}

	public Color getSelectedTabForeground()
	{
		return selectedTabForeground;
	}

	public void setSelectedTabForeground(Color selectedTabForeground)
	{
		this.selectedTabForeground = selectedTabForeground;
	}
}
