/*
 * Builds each category's scales when the enum loads; BI_BYTES gets factors 1, 1024, 1048576 and so
 * on.
 */
package jc.lib.math.measurement;

public enum JcEMeasurementCategory {
	BI_BYTES(1024L, "B", "KiB", "MiB", "GiB", "TiB");

	/** Smallest first; each is pBase times the one before. */
	public final JcIMeasurementScale[] Scales;

	JcEMeasurementCategory(final long pBase, final String... pNames) {
		Scales = new JcIMeasurementScale[pNames.length];
		long factor = 1L;
		for (int i = 0; i < pNames.length; i++, factor *= pBase) {
			final String name = pNames[i];
			// A final copy for the anonymous class to capture, because factor changes each round.
			final long f = factor;
			Scales[i] = new JcIMeasurementScale() {
				@Override public String getName_singular() { return name; }
				@Override public long getFactor() { return f; }
			};
		}
	}
}
