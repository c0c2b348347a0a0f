/*
 * Adds a download-and-install handler to an update dialog from the `eg` library. The constructor
 * walks the dialog's component tree to find the button named "downloadButton". `bind` then
 * replaces that button's listeners with its own. The new handler checks the HTTP response, asks
 * for a save location, and streams the file to disk on a worker thread while a progress bar is
 * shown. After a complete download it offers to start the file as a process and then clicks the
 * main program's exit menu item.
 */
package eco2.dialogs;

import eco2.InterfaceCustomBind;
import eco2.MainProgram;

import eg.components.UpdateSoftwareDialog;
import eg.misc.ConfigSettings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class UpdateSoftwareDialogDecorator extends UpdateSoftwareDialog implements InterfaceCustomBind {

	public UpdateSoftwareDialogDecorator(Frame pParent, String pServerUrl, String pProgVer,
	        ConfigSettings pConfigSettings, String pParamCheckForUpdates, String pParamLastCheckUpdateTime) {
		super(pParent, pServerUrl, pProgVer, pConfigSettings, pParamCheckForUpdates, pParamLastCheckUpdateTime);
		// Runs after `super` so the inherited components already exist; `bind` uses the button
		// found here.
		findJButtons(super.getRootPane().getLayeredPane());
	}

	/**
	 * Depth-first search for a `JButton` whose name equals "downloadButton", stored in
	 * `downloadButton`. The `break` stops only the current container's loop, so enclosing levels
	 * keep scanning their other children. Components with a null name are skipped.
	 */
	private void findJButtons(final Container c) {
		for (final Component tmp : c.getComponents()) {
			if (JButton.class.isInstance(tmp)) {
				final JButton b = (JButton) tmp;
				if (null != b.getName() && b.getName().equals("downloadButton")) {
					downloadButton = b;
					break;
				}
			}
			// A `JButton` is itself a `Container`, so buttons are descended into as well.
			if (Container.class.isInstance(tmp)) {
				findJButtons((Container) tmp);
			}
		}
	}

	/**
	 * Needs `downloadButton` to have been found by the constructor, or the listener loop throws
	 * `NullPointerException`. Stores `pMp` for the language strings, dialogs and waiting overlay
	 * used by the handler.
	 */
	@Override
	public void bind(final MainProgram pMp) {
		this.mp = pMp;

		// Removing every existing listener leaves the handler below as the only action on the
		// button.
		for (final ActionListener al : this.downloadButton.getActionListeners()) {
			this.downloadButton.removeActionListener(al);
		}

		this.downloadButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				try {
					// The request is sent by `getResponseCode`, on the event thread, before any
					// dialog is shown. The same connection is read later by the worker thread.
					final URL url = new URL(UpdateSoftwareDialogDecorator.this.fileUrl);
					final HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
					httpConn.setReadTimeout(10000);
					final int responseCode = httpConn.getResponseCode();

					// always check HTTP response code first
					if (responseCode == HttpURLConnection.HTTP_OK) {
						final int contentLength = httpConn.getContentLength();
						final String fileURL = httpConn.getURL().getPath();
						// Takes the text after the last slash of the URL path as the suggested
						// file name; "/a/b/setup.exe" gives "setup.exe".
						final String fileName = fileURL.substring(fileURL.lastIndexOf("/") + 1, fileURL.length());

						final JFileChooser jFileChooser = new JFileChooser();
						jFileChooser.setSelectedFile(new File(fileName));
						jFileChooser.setDialogTitle(UpdateSoftwareDialogDecorator.this.mp.lang.getValue("downloadLocationChooser.title", "Select download location"));
						jFileChooser.setAcceptAllFileFilterUsed(false);
						if (jFileChooser.showSaveDialog(UpdateSoftwareDialogDecorator.this.mp.ctrl.dialog.main) == JFileChooser.APPROVE_OPTION) {
							final File selectedFile = jFileChooser.getSelectedFile();
							// Any answer other than Yes to the replace prompt abandons the
							// download before anything is written.
							if (selectedFile.exists()) {
								final int option = JOptionPane.showConfirmDialog(UpdateSoftwareDialogDecorator.this.mp.ctrl.dialog.main, new String[] {
										selectedFile.getPath(),
										UpdateSoftwareDialogDecorator.this.mp.lang.getValue("fileExist.value", "File already exists."),
										UpdateSoftwareDialogDecorator.this.mp.lang.getValue("fileReplaceIt.value", "Do you want to replace it?") }, "",
										JOptionPane.YES_NO_OPTION);

								if (option != JOptionPane.YES_OPTION) {
									return;
								}
							}

							// Blocks this dialog and the preferences dialog while the download
							// runs. The same number passed to `onProgress` is passed to `off` in
							// the `finally` block.
							UpdateSoftwareDialogDecorator.this.mp.waiting.addBlockade(UpdateSoftwareDialogDecorator.this);
							UpdateSoftwareDialogDecorator.this.mp.waiting.addBlockade(UpdateSoftwareDialogDecorator.this.mp.ctrl.dialog.preferences);
							final JProgressBar progressBar = UpdateSoftwareDialogDecorator.this.mp.waiting.onProgress(8946234, "Downloading: " + selectedFile.getName() + "  ");
							new Thread(new Runnable() {
								@Override
								public void run() {
									boolean allBytesRead = false;
									try {
										// opens an input stream to save into
										// file
										final InputStream inputStream = httpConn.getInputStream();
										final FileOutputStream outputStream = new FileOutputStream(selectedFile);

										int bytesRead = -1;
										final byte[] buffer = new byte[BUFFER_SIZE];
										int totalBytesRead = 0;
										while ((bytesRead = inputStream.read(buffer)) != -1) {
											totalBytesRead += bytesRead;
											// Computed in double so `totalBytesRead * 100` cannot
											// overflow `int` on large files. For example, 2048 of
											// 8192 bytes gives 25.
											final int progress = (int) (totalBytesRead * 100.0 / contentLength);
											progressBar.setValue(progress);
											outputStream.write(buffer, 0, bytesRead);
										}

										outputStream.close();
										inputStream.close();

										// Stays false when the server sent no length
										// (`getContentLength` returns -1) or fewer bytes arrived.
										// In either case the installer prompt is skipped.
										allBytesRead = totalBytesRead == contentLength;

									} catch (final IOException ex) {
										JOptionPane.showMessageDialog(UpdateSoftwareDialogDecorator.this.mp.ctrl.dialog.main, ex.getMessage());
									} finally {
										// Runs on success and on `IOException`, so the progress
										// overlay is always switched off.
										UpdateSoftwareDialogDecorator.this.mp.waiting.off(8946234);
									}

									if (allBytesRead) {
										UpdateSoftwareDialogDecorator.this.dispose();
										final int option = JOptionPane.showConfirmDialog(
												UpdateSoftwareDialogDecorator.this.mp.ctrl.dialog.main,
												UpdateSoftwareDialogDecorator.this.mp.lang.getValue("runInstallerPrompt.value",
														"Do you want to run installer now?"),
												selectedFile.getName(), JOptionPane.OK_CANCEL_OPTION);
										if (option == JOptionPane.YES_OPTION) {
											try {
												// Starts the downloaded file as a process, then
												// triggers the exit menu item. If start fails, the
												// exception message is shown and the program stays
												// open.
												new ProcessBuilder(selectedFile.getPath()).start();
												UpdateSoftwareDialogDecorator.this.mp.ctrl.button.menuExit.doClick();
											} catch (final IOException ex) {
												JOptionPane.showMessageDialog(UpdateSoftwareDialogDecorator.this.mp.ctrl.dialog.main, ex.getMessage());
											}
										}
									}
								}
							}).start();
						}
					} else {
						JOptionPane.showMessageDialog(UpdateSoftwareDialogDecorator.this.mp.ctrl.dialog.main, "Server response: " + responseCode);
					}
				} catch (final IOException ex) {
					JOptionPane.showMessageDialog(UpdateSoftwareDialogDecorator.this.mp.ctrl.dialog.main, ex.getMessage());
				}
			}
		});
	}

	private JButton downloadButton = null;
	private MainProgram mp;
	/**
	 * Size of each chunk read from the HTTP stream and written to the file.
	 */
	private static final int BUFFER_SIZE = 4096;
}
