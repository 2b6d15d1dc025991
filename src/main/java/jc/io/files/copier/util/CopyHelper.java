package jc.io.files.copier.util;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;

import jc.lib.lang.JcUFile;

public class CopyHelper {

	private final Path mSource;
	private final Path mSink;

	public CopyHelper(Path pSource, Path pSink) {
		mSource = pSource;
		mSink = pSink;
	}

	/**
	 * Recursively copies the contents of a directory using java.nio.file.
	 *
	 * @param pSource
	 * @param pSink
	 * @throws IOException
	 */
	public static void copyDirectory(Path pSource, Path pSink) throws IOException {
		System.out.println("FROM:\t" + pSource);
		System.out.println("TO:\t" + pSink);
		// Walks one level per call and recurses into subdirectories. The stream is closed before
		// returning to the parent level.
		try (DirectoryStream<Path> stream = Files.newDirectoryStream(pSource);) {
			for (Path source : stream) {
				final BasicFileAttributes sourceAttribs = Files.readAttributes(source, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
				final Path sink = JcUFile.translateSourcePathToSinkPath(pSource, pSink, source);
				
				System.out.println("\tSource:\t" + source);
				System.out.println("\tSink:\t" + sink);
				
				if (sourceAttribs.isSymbolicLink()) {
					checkCopySymbolicLink(source, sink);
				} else if (sourceAttribs.isDirectory()) {
					// The directory entry is created before recursing, so its children have a
					// parent to be copied into.
					checkCopyDirEntity(source, sink);
					copyDirectory(source, sink);
				} else if (sourceAttribs.isRegularFile()) checkCopyFile(source, sink);
			}
		}

	}
	
	private static boolean checkCopySymbolicLink(Path pSource, Path pSink) throws IOException {
		Path linkTarget = Files.readSymbolicLink(pSource);
		
		// A link left in the sink by an earlier copy is replaced.
		Files.deleteIfExists(pSink);
		//check if link target lies in the directory being copied, in which case the link target needs to be translated
		if (linkTarget.startsWith(pSource.getParent())) {
			// The link target is inside the copied directory tree, so the link has to be updated.
			Path newLinkTarget = JcUFile.translateSourcePathToSinkPath(pSource.getParent(), pSink.getParent(), linkTarget);
			Files.createSymbolicLink(pSink, newLinkTarget);
		} else {
			// The link target is outside the directory being copied, so just reuse the original link target.
			Files.createSymbolicLink(pSink, linkTarget);
		}
		// The times of the link itself, as its target may be missing or not copied yet.
		JcUFile.copyFileAttributes(pSource, pSink, LinkOption.NOFOLLOW_LINKS);
		return true;
	}


	/**
	 * Returns false and does nothing if the sink is already a directory. Otherwise Files.copy
	 * copies the entry itself, giving an empty directory for a directory, and replaces any
	 * existing sink.
	 */
	private static boolean checkCopyDirEntity(Path pSource, Path pSink) throws IOException {
		final BasicFileAttributes sourceAttribs = Files.readAttributes(pSource, BasicFileAttributes.class);
		final BasicFileAttributes sinkAttribs = Files.exists(pSink) ? Files.readAttributes(pSink, BasicFileAttributes.class) : null;
		if (sinkAttribs != null && sinkAttribs.isDirectory()) { return false; }
		System.out.println("CopyHelper.checkCopyDirEntity() copying " + pSource + " to " + pSink);
		Files.copy(pSource, pSink, StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING);
		Files.setLastModifiedTime(pSink, sourceAttribs.lastModifiedTime());
		return true;
	}

	/**
	 * Regular files follow the same rule, so a directory of the same name in the sink makes the
	 * file be skipped.
	 */
	private static boolean checkCopyFile(Path pSource, Path pSink) throws IOException {
		return checkCopyDirEntity(pSource, pSink);
	}

}
