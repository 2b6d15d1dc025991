package jc.lib.io.files.finder;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import jc.lib.container.collection.list.array.JcArrayList;

public class JcFileFinder {

	/**
	 * Lists every file and folder below pDir, recursively, each folder before its contents. pDir
	 * itself is not listed.
	 *
	 * @param pFollowLinks whether to descend into folders reached through symbolic links
	 */
	public static JcArrayList<File> findInDir(final File pDir, final boolean pFollowLinks) throws IOException {
		final JcArrayList<File> ret = new JcArrayList<>();
		final FileVisitOption[] options = pFollowLinks ? new FileVisitOption[] { FileVisitOption.FOLLOW_LINKS } : new FileVisitOption[0];
		try (Stream<Path> paths = Files.walk(pDir.toPath(), options)) {
			paths.skip(1).forEach(p -> ret.addItem(p.toFile()));
		}
		return ret;
	}
}
