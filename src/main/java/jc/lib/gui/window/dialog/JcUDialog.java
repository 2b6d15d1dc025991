package jc.lib.gui.window.dialog;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class JcUDialog {

	/** Shows pThrowable in an error dialog on the Swing event thread; callable from any thread. */
	public static void showError(final Throwable pThrowable) {
		SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null, pThrowable.toString(), "Error", JOptionPane.ERROR_MESSAGE));
	}
}
