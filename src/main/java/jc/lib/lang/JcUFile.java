package jc.lib.lang;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributeView;

public class JcUFile {

	/** The path of pFile relative to pDir, e.g. "sub/a.txt". */
	public static String getRelativePath(final File pDir, final File pFile) {
		return pDir.toPath().relativize(pFile.toPath()).toString();
	}

	/** The path that pSource, lying below pSourceDir, has below pSinkDir. */
	public static Path translateSourcePathToSinkPath(final Path pSourceDir, final Path pSinkDir, final Path pSource) {
		return pSinkDir.resolve(pSourceDir.relativize(pSource));
	}

	/** Copies the last-modified time. Does nothing when either file is null. */
	public static void copyFileAttributes(final File pSource, final File pSink) throws IOException {
		if (pSource == null || pSink == null) return;
		copyFileAttributes(pSource.toPath(), pSink.toPath());
	}

	/** Copies the last-modified time; pOptions may say not to follow symbolic links. */
	public static void copyFileAttributes(final Path pSource, final Path pSink, final LinkOption... pOptions) throws IOException {
		Files.getFileAttributeView(pSink, BasicFileAttributeView.class, pOptions).setTimes(Files.getLastModifiedTime(pSource, pOptions), null, null);
	}
}
