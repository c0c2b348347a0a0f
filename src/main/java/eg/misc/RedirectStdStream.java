/*
 * Replaces the JVM-wide standard output or error stream with an auto-flushing print stream that
 * turns every written chunk into text and appends it to a Swing text area. The caret then moves to
 * the end so the view follows new output.
 */
package eg.misc;

import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Redirects System.out / System.err into a text area.
 */
public class RedirectStdStream {

	public static void redirectOut(JTextArea pTextArea) {
		System.setOut(new PrintStream(new TextAreaStream(pTextArea), true));
	}

	public static void redirectErr(JTextArea pTextArea) {
		System.setErr(new PrintStream(new TextAreaStream(pTextArea), true));
	}

	private static class TextAreaStream extends OutputStream {
		private final JTextArea textArea;

		TextAreaStream(JTextArea pTextArea) {
			textArea = pTextArea;
		}

		@Override
		public void write(int b) {
			write(new byte[] {(byte) b}, 0, 1);
		}

		@Override
		public void write(byte[] b, int off, int len) {
			final String text = new String(b, off, len);
			// Appending goes through invokeLater because writes may come from any thread, while
			// the text area must only be changed on the event dispatch thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					textArea.append(text);
					textArea.setCaretPosition(textArea.getDocument().getLength());
				}
			});
		}
	}
}
