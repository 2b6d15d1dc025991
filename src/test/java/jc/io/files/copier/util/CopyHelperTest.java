/*
 * Checks CopyHelper.copyDirectory on small trees in a temp folder. An older sink file is replaced
 * with the source's text and time, nested files are created, and symbolic links are copied as
 * links, even on a second run over the same sink.
 */
package jc.io.files.copier.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CopyHelperTest {
	@TempDir Path mTmp;

	@Test void copiesTreeReplacingOlderFile() throws Exception {
		final Path source = Files.createDirectories(mTmp.resolve("source/sub"));
		Files.writeString(source.resolve("deep.txt"), "deep");
		// source here is source/sub, so resolveSibling puts top.txt beside sub in the copied
		// folder.
		Files.writeString(source.resolveSibling("top.txt"), "new");
		final Path sink = Files.createDirectory(mTmp.resolve("sink"));
		Files.writeString(sink.resolve("top.txt"), "older");
		// Epoch 0 makes the sink's top.txt older than the source's.
		Files.setLastModifiedTime(sink.resolve("top.txt"), FileTime.fromMillis(0));

		// The copied folder is source, the parent of source/sub.
		CopyHelper.copyDirectory(source.getParent(), sink);

		assertEquals("new", Files.readString(sink.resolve("top.txt")));
		assertEquals(Files.getLastModifiedTime(source.resolveSibling("top.txt")), Files.getLastModifiedTime(sink.resolve("top.txt")));
		assertEquals("deep", Files.readString(sink.resolve("sub/deep.txt")));
	}

	@Test void copiesLinksAsLinksAgain() throws Exception {
		final Path source = Files.createDirectories(mTmp.resolve("source/sub"));
		Files.writeString(source.resolveSibling("a.txt"), "a");
		Files.createSymbolicLink(source.resolveSibling("a.lnk"), source.resolveSibling("a.txt"));
		// A link from sub back to its ancestor would loop forever in a walk that follows links.
		Files.createSymbolicLink(source.resolve("up"), source.getParent());
		final Path sink = Files.createDirectory(mTmp.resolve("sink"));

		CopyHelper.copyDirectory(source.getParent(), sink);
		// A second run over links that already exist in the sink must not fail either.
		CopyHelper.copyDirectory(source.getParent(), sink);

		// A link into the copied folder points into the sink; one to an ancestor is kept, not walked.
		assertEquals(sink.resolve("a.txt"), Files.readSymbolicLink(sink.resolve("a.lnk")));
		assertEquals(source.getParent(), Files.readSymbolicLink(sink.resolve("sub/up")));
	}
}
