/*
 * Shows an undecorated frame with an image above a thin progress bar. The caller sets the image
 * with setSplashScreen, which sizes and centres the frame, then reports progress with setProgress.
 * The frame never calls setVisible itself, and it disposes itself once progress reaches 100.
 */
package eg.components;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Splash screen shown while the program starts; closes itself at progress 100.
 */
public class LaunchFrame extends JFrame {

	private JLabel imageLabel;
	private JProgressBar progressBar;

	/**
	 * @param pStringPainted show the percentage on the progress bar
	 */
	public LaunchFrame(boolean pStringPainted) {
		setUndecorated(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		imageLabel = new JLabel();
		progressBar = new JProgressBar(0, 100);
		progressBar.setStringPainted(pStringPainted);
		// Only the height of 6 takes effect; BorderLayout.SOUTH stretches the bar to the frame
		// width.
		progressBar.setPreferredSize(new Dimension(0, 6));
		progressBar.setBorderPainted(false);
		getContentPane().add(imageLabel, BorderLayout.CENTER);
		getContentPane().add(progressBar, BorderLayout.SOUTH);
	}

	public void setSplashScreen(ImageIcon pImage) {
		imageLabel.setIcon(pImage);
		// pack must follow setting the icon, so the frame is sized to the image before it is
		// centred on the screen.
		pack();
		setLocationRelativeTo(null);
	}

	public void setProgress(int pProgress) {
		progressBar.setValue(pProgress);
		// Any value of 100 or more closes the frame, so an overshooting caller still ends the
		// splash.
		if (pProgress >= 100) {
			dispose();
		}
	}
}
