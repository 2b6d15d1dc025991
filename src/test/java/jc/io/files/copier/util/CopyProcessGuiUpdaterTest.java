/*
 * Runs an AsyncOldTransfer over a folder holding files of 2048 and 1024 bytes. It then checks the
 * texts that CopyProcessGuiUpdater puts into the five panels, and its summary.
 */
package jc.io.files.copier.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jc.io.files.copier.logic.transfer.ITransfer;
import jc.io.files.copier.logic.transfer.asyncold.AsyncOldTransfer;
import jc.lib.gui.panel.status.JcCStatusPanel;

class CopyProcessGuiUpdaterTest {
	@TempDir Path mTmp;

	@Test void showsProgressAndSummary() throws Exception {
		// source is source/dir, and its parent is copied, so the entries are dir, a.bin and b.bin:
		// three.
		final Path source = Files.createDirectories(mTmp.resolve("source/dir"));
		Files.write(source.resolve("a.bin"), new byte[2048]);
		Files.write(source.resolve("b.bin"), new byte[1024]);
		final ITransfer transfer = new AsyncOldTransfer(source.getParent(), Files.createDirectory(mTmp.resolve("sink")));
		final JcCStatusPanel status = new JcCStatusPanel(), fileRead = new JcCStatusPanel(), dataRead = new JcCStatusPanel(),
				fileWrite = new JcCStatusPanel(), dataWrite = new JcCStatusPanel();

		// try-with-resources closes the updater when the checks end.
		try (CopyProcessGuiUpdater updater = new CopyProcessGuiUpdater(transfer, status, fileRead, dataRead, fileWrite, dataWrite)) {
			// Before run, the updater shows the transfer's own status text.
			assertEquals(transfer.getStatusText(), updater.getStatusText());
			transfer.run();
			awaitText(status, "File 3 of 3: ");
			// 3072 bytes in whole MB round down to 0 of 0 MB.
			assertTrue(updater.getStatusText().startsWith("File 3 of 3: 0 of 0 MB (100%) in "), updater.getStatusText());
			assertTrue(updater.getFinishText().startsWith("3 files checked.\n2 files copied.\n"), updater.getFinishText());
			// Two of the three entries are files, giving 2 of 3, and 200 / 3 is 66 by integer
			// division.
			awaitText(fileRead, "2.0 file of 3.0 file (66%) @ ");
			// 2048 + 1024 bytes make 3.0 KiB.
			awaitText(dataRead, "3.0 KiB of 3.0 KiB (100%) @ ");
			awaitText(fileWrite, "2.0 file of 3.0 file (66%) @ ");
			awaitText(dataWrite, "3.0 KiB of 3.0 KiB (100%) @ ");
		}
	}

	/**
	 * Polls up to 50 times at 100 ms, then asserts with the current text as the failure message.
	 */
	private static void awaitText(final JcCStatusPanel pPanel, final String pStart) throws InterruptedException {
		for (int i = 0; i < 50 && !pPanel.getStatus().getText().startsWith(pStart); i++) Thread.sleep(100);
		assertTrue(pPanel.getStatus().getText().startsWith(pStart), pPanel.getStatus().getText());
	}
}
