/*
 * Drives the window through the event thread. A first Start with empty fields must only warn. Then
 * one copy with each transfer must end with a summary dialog, a sink equal to the source, the OK
 * symbol, and Start enabled again.
 */
package jc.io.files.copier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jc.lib.gui.panel.status.JcEStatusSymbol;

class JcFileCopierTest {
	@TempDir Path mTmp;
	private JcFileCopier mWindow;

	@Test void copiesWithEachTransferAndWarnsOnEmptyField() throws Exception {
		final Path source = TestTrees.make(mTmp.resolve("source"));
		SwingUtilities.invokeAndWait(() -> {
			mWindow = new JcFileCopier();
			mWindow.setVisible(true);
			mWindow.gBtnStart.doClick();
		});
		// An empty invokeAndWait returns only after the events queued before it have run.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(JcEStatusSymbol.WARNING.Symbol, mWindow.gPanStatus.getSymbol().getText());
		assertTrue(mWindow.gBtnStart.isEnabled());

		for (final int transfer : new int[] { 0, 1 }) {
			final Path sink = Files.createDirectory(mTmp.resolve("sink" + transfer));
			SwingUtilities.invokeAndWait(() -> {
				mWindow.gTxtSource.setText(source.toString());
				mWindow.gTxtSink.setText(sink.toString());
				mWindow.gCmbTransfer.setSelectedIndex(transfer);
				mWindow.gBtnStart.doClick();
			});
			// The dialog is modal and posted with invokeLater, so it is found by polling the open
			// windows.
			final JDialog dialog = TestTrees.awaitDialog();
			// The JOptionPane is the dialog's first content component, and its message is the
			// finish text.
			final String message = ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage().toString();
			SwingUtilities.invokeAndWait(dialog::dispose);
			// Seven is TestTrees.make's four files plus its folders a, a/b and a/b/c.
			assertTrue(message.startsWith("7 files checked.\n"), message);
			TestTrees.assertSameTree(source, sink);
			// Flushes the events already queued, so the symbol and Start are read after the
			// worker's updates.
			SwingUtilities.invokeAndWait(() -> {});
			assertEquals(JcEStatusSymbol.OK.Symbol, mWindow.gPanStatus.getSymbol().getText());
			assertTrue(mWindow.gBtnStart.isEnabled());
		}
		SwingUtilities.invokeAndWait(mWindow::dispose);
	}
}
