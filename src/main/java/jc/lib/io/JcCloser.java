package jc.lib.io;

import java.io.Closeable;
import java.io.IOException;

public class JcCloser {

	/** Closes pCloseable if it is not null, ignoring any IOException. */
	public static void closeSilently(final Closeable pCloseable) {
		if (pCloseable == null) return;
		try {
			pCloseable.close();
		} catch (final IOException e) {
			// silently
		}
	}
}
