package eg.sway.controls;

import eg.plaf.subway.SwayIconButtonUI;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;

public class IconButton extends JButton {

	/**
	 * Returned by getUIClassID as the key UIManager looks up.
	 */
	private static final String uiClassID = "IconButtonUI";

	/**
	 * Always 5; no member here changes it.
	 */
	private int arc = 5;

	/**
	 * Constructor.
	 */
	public IconButton() {
		this("Button", (Icon) null);
		setRolloverEnabled(true);
	}

	/**
	 * Constructor.
	 */
	public IconButton(final String text, final Icon icon) {
		super(text, icon);
		setRolloverEnabled(true);
	}

	/**
	 * @see javax.swing.JComponent#getUIClassID()
	 */
	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	/**
	 * @see javax.swing.JComponent#updateUI()
	 */
	@Override
	public void updateUI() {
		super.updateUI();
		// Replaces whatever UI the superclass installed with a SwayIconButtonUI.
		setUI(new SwayIconButtonUI());
	}

	/**
	 * Returns the corner arc of the button.
	 * @return the corner arc of the button.
	 */
	public int getArc() {
		return arc;
	}

	/**
	 * Paints no border.
	 * @see javax.swing.JComponent#paintBorder(java.awt.Graphics)
	 */
	@Override
	protected void paintBorder(Graphics g) {
	}
}
