/*
 * Formats durations as H:MM:SS with unwrapped hours, e.g. 360_000_000 ms gives "100:00:00".
 */
package jc.lib.lang.date;

public class JcUDate {

	/** E.g. 3_723_000 ms gives "1:02:03". */
	public static String toHMS(final long pMs) {
		final long s = pMs / 1000;
		return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}
}
