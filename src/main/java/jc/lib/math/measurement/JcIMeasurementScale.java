package jc.lib.math.measurement;

/** A unit in which an amount is shown, e.g. "MiB". */
public interface JcIMeasurementScale {
	String getName_singular();

	/** How many base units one of this unit is. */
	default long getFactor() {
		return 1L;
	}
}
