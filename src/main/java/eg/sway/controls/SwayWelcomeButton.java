/*
 * A JButton subclass whose constructor, setUI and paintComponent only call on to JButton's own
 * behaviour.
 */
package eg.sway.controls;

import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.plaf.ButtonUI;

public class SwayWelcomeButton extends JButton
{

	public SwayWelcomeButton()
	{
	}

	@Override
	public void setUI(ButtonUI ui)
	{
		super.setUI(ui);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
	}


}
