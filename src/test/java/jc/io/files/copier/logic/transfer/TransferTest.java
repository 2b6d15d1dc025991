package jc.io.files.copier.logic.transfer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BiFunction;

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

	private void checkCopy(final BiFunction<Path, Path, ITransfer> pTransfer) throws Exception {
		final Path source = TestTrees.make(mTmp.resolve("source"));
		final Path sink = Files.createDirectory(mTmp.resolve("sink"));

		final ITransfer stopped = pTransfer.apply(source, sink);
		stopped.stop();
		stopped.run();
		try (var entries = Files.list(sink)) {
			assertEquals(0, entries.count());
		}

		pTransfer.apply(source, sink).run();
		TestTrees.assertSameTree(source, sink);

		final ITransfer second = pTransfer.apply(source, sink);
		second.run();
		assertEquals(0, second.getTotalFilesCopied());
	}
}
