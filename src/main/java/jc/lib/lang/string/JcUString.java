package jc.lib.lang.string;

public class JcUString {

	/** Null-safe compare; null sorts before any string. */
	public static int _compareTo(final String pS1, final String pS2, final boolean pCaseSensitive) {
		if (pS1 == null || pS2 == null) return pS1 == pS2 ? 0 : pS1 == null ? -1 : 1;
		return pCaseSensitive ? pS1.compareTo(pS2) : pS1.compareToIgnoreCase(pS2);
	}

	/** E.g. "12 of 1024 MB (1%)"; 0% when pMax is 0. */
	public static String percent_mb(final long pCurrent, final long pMax) {
		final long percent = pMax == 0 ? 0 : 100 * pCurrent / pMax;
		return pCurrent / 1024 / 1024 + " of " + pMax / 1024 / 1024 + " MB (" + percent + "%)";
	}
}
