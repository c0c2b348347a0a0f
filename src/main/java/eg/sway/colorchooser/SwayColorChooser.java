/*
 * Builds a modal JColorChooser dialog whose only chooser panel is a CircleColorChooserPanel and
 * whose preview is a two-swatch PreviewPanel, shows it, and reports the chosen color once the
 * dialog closes.
 */
package eg.sway.colorchooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.colorchooser.AbstractColorChooserPanel;

public class SwayColorChooser {

	/**
	 * Shows a customized modal dialog to pick an RGB color and returns it,
	 * or null if the dialog was cancelled.
	 */
	public static Color showRGBColorChooser(Component parent, String title,
			Color initialColor) {
		CircleColorChooserPanel circleColorChooserPanel = new CircleColorChooserPanel();
		AbstractColorChooserPanel[] chooserPanes = new AbstractColorChooserPanel[] { circleColorChooserPanel };
		JColorChooser pane = new JColorChooser(
				initialColor != null ? initialColor : Color.WHITE);
		CancelListener cl = new CancelListener();
		JDialog dialog = JColorChooser.createDialog(parent, title, true, pane,
				null,// no listener for the "ok" button
				cl);

		// Replaces the chooser's default panels with the single circle panel.
		pane.setChooserPanels(chooserPanes);
		pane.setPreviewPanel(new PreviewPanel());

		pane.doLayout();
		dialog.doLayout();
		dialog.pack();
		dialog.setResizable(false);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		// The dialog is modal, so this call blocks until the dialog is closed.
		dialog.setVisible(true);
		// Only the cancel button sets the flag, so any other way of closing returns the pane's
		// current color.
		return cl.isCaneled() ? null : pane.getColor();
	}

	/**
	 * Records whether the cancel button was pressed.
	 */
	private static class CancelListener implements ActionListener {

		private boolean caneled = false;

		@Override
		public void actionPerformed(ActionEvent e) {
			caneled = true;
		}

		public boolean isCaneled() {
			return caneled;
		}

	}

	private static class PreviewPanel extends JPanel {

		/**
		 * The foreground seen at the first paint, kept as the color for the top swatch.
		 */
		private Color oldColor = null;
		private int squareSize = 25;

		public PreviewPanel() {
			super();

		};

		@Override
		protected void paintComponent(Graphics g) {
			if (oldColor == null)
				oldColor = getForeground();

			g.setColor(oldColor);
			// The top swatch is the first color seen and the bottom swatch the current foreground,
			// each 50 by 25 pixels.
			g.fillRect(0, 0, squareSize * 2, squareSize);

			g.setColor(getForeground());
			g.fillRect(0, squareSize, squareSize * 2, squareSize);

		}

		/**
		 * @see javax.swing.JComponent#getPreferredSize()
		 */
		@Override
		public Dimension getPreferredSize() {
			getInsets();
			// Two 25-pixel rows, 50 pixels wide, plus 5 extra: 50 by 55.
			return new Dimension(squareSize * 2, squareSize * 2 + 5);
		}
	}
}
