/*
 * Runs both transfers through the same checks. A transfer stopped before run copies nothing, a
 * fresh run makes the sink equal to the source, and a second run over the unchanged tree copies no
 * file. A further test makes the async writer fail, and expects run to return within 30 s and an
 * error dialog to appear.
 */
package jc.io.files.copier.logic.transfer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BiFunction;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jc.io.files.copier.TestTrees;
import jc.io.files.copier.logic.transfer.asyncold.AsyncOldTransfer;
import jc.io.files.copier.logic.transfer.impl.DirectOldTransfer;

class TransferTest {
	@TempDir Path mTmp;

	@Test void directCopiesChangedEntriesOnly() throws Exception {
		checkCopy(DirectOldTransfer::new);
	}

	@Test void asyncCopiesChangedEntriesOnly() throws Exception {
		checkCopy(AsyncOldTransfer::new);
	}

	@Test void asyncEndsAndShowsErrorWhenWriterFails() throws Exception {
		final Path source = Files.createDirectory(mTmp.resolve("source"));
		// Sparse, and larger than the 1 GiB queue, so a reader left alone fills the queue and blocks.
		try (RandomAccessFile big = new RandomAccessFile(source.resolve("big.bin").toFile(), "rw")) {
			// The size is 1 GiB plus 8 MiB.
			big.setLength((1L << 30) + (8L << 20));
		}
		// A folder where the file goes makes the writer fail on its first packet.
		final Path sink = Files.createDirectories(mTmp.resolve("sink/big.bin")).getParent();
		// Runs run on another thread and fails the test if it is still blocked after 30 s, for
		// example on a full queue.
		assertTimeoutPreemptively(Duration.ofSeconds(30), new AsyncOldTransfer(source, sink)::run);
		final JDialog dialog = TestTrees.awaitDialog();
		SwingUtilities.invokeAndWait(dialog::dispose);
		// "Error" is the title that JcUDialog.showError gives its dialog.
		assertEquals("Error", dialog.getTitle());
	}

	/**
	 * pTransfer is a constructor reference taking source and sink, so each step gets a new
	 * transfer over the same folders.
	 */
	private void checkCopy(final BiFunction<Path, Path, ITransfer> pTransfer) throws Exception {
		final Path source = TestTrees.make(mTmp.resolve("source"));
		final Path sink = Files.createDirectory(mTmp.resolve("sink"));

		final ITransfer stopped = pTransfer.apply(source, sink);
		// Stopping before run must leave the sink empty, as the next lines check.
		stopped.stop();
		stopped.run();
		try (var entries = Files.list(sink)) {
			assertEquals(0, entries.count());
		}

		pTransfer.apply(source, sink).run();
		TestTrees.assertSameTree(source, sink);

		final ITransfer second = pTransfer.apply(source, sink);
		second.run();
		// Contents and times already match after the previous run, and the test expects zero files
		// copied.
		assertEquals(0, second.getTotalFilesCopied());
	}
}
