package jc.io.files.copier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Random;
import java.util.stream.Stream;

import javax.swing.JDialog;

/** Makes source trees for the copy tests, compares a sink with its source, and awaits dialogs. */
public class TestTrees {

	/** The first dialog that shows within 10 s. */
	public static JDialog awaitDialog() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (final Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog");
	}

	/** Nested folders, several files, one of 5 MiB and one empty, with times in the past. */
	public static Path make(final Path pDir) throws IOException {
		final byte[] big = new byte[5 * 1024 * 1024];
		new Random(1).nextBytes(big);
		write(pDir.resolve("a/b/big.bin"), big);
		write(pDir.resolve("a/b/c/deep.txt"), "deep".getBytes());
		write(pDir.resolve("a/one.txt"), "one".getBytes());
		write(pDir.resolve("empty.txt"), new byte[0]);
		return pDir;
	}

	private static void write(final Path pFile, final byte[] pData) throws IOException {
		Files.createDirectories(pFile.getParent());
		Files.write(pFile, pData);
		Files.setLastModifiedTime(pFile, FileTime.fromMillis(1_600_000_000_000L + pData.length * 1000L));
	}

	/** Every file of pSource stands in pSink with the same contents and last-modified time. */
	public static void assertSameTree(final Path pSource, final Path pSink) throws IOException {
		try (Stream<Path> files = Files.walk(pSource)) {
			for (final Path source : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				final Path sink = pSink.resolve(pSource.relativize(source));
				assertEquals(-1L, Files.mismatch(source, sink), sink.toString());
				assertEquals(Files.getLastModifiedTime(source), Files.getLastModifiedTime(sink), sink.toString());
			}
		}
	}
}
