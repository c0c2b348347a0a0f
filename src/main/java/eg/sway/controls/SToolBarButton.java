/*
 * A rollover-enabled JButton that always installs SwayToolBarButtonUI, whatever UIManager maps its
 * UI class ID to.
 */
package eg.sway.controls;

import eg.plaf.subway.SwayToolBarButtonUI;

import javax.swing.JButton;

/**
 * Toolbar button painted by SwayToolBarButtonUI.
 */
public class SToolBarButton extends JButton {

	private static final String uiClassID = "ToolBarButtonUI";

	public SToolBarButton() {
		super();
		setRolloverEnabled(true);
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	@Override
	public void updateUI() {
		setUI(new SwayToolBarButtonUI());
	}
}
