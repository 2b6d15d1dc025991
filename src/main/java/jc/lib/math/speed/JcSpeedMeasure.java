package jc.lib.math.speed;

import java.util.ArrayDeque;

import jc.lib.math.measurement.JcIMeasurementScale;

/**
 * Sums the samples added and measures their speed over the last window. Thread-safe.
 */
public class JcSpeedMeasure {
	private final long					mWindowMs;
	private final JcIMeasurementScale[]	mScales;
	/** {time ms, amount} of each sample within the window */
	private final ArrayDeque<long[]>	mSamples	= new ArrayDeque<>();
	private long						mWindowSum;
	private long						mTotal;
	private long						mMaxData;

	public JcSpeedMeasure(final long pWindowMs, final JcIMeasurementScale... pScales) {
		mWindowMs = pWindowMs;
		mScales = pScales;
	}

	public synchronized void setMaxData(final long pMaxData) {
		mMaxData = pMaxData;
	}

	public synchronized void addSample(final long pAmount) {
		final long now = System.currentTimeMillis();
		dropOldSamples(now);
		mSamples.add(new long[] { now, pAmount });
		mWindowSum += pAmount;
		mTotal += pAmount;
	}

	/** E.g. "3.2 MiB of 10.0 MiB (32%) @ 1.5 MiB/s". */
	public synchronized String getFullMessage() {
		dropOldSamples(System.currentTimeMillis());
		final long percent = mMaxData == 0 ? 0 : 100 * mTotal / mMaxData;
		return format(mTotal) + " of " + format(mMaxData) + " (" + percent + "%) @ " + format(1000.0 * mWindowSum / mWindowMs) + "/s";
	}

	private void dropOldSamples(final long pNow) {
		while (!mSamples.isEmpty() && mSamples.peekFirst()[0] <= pNow - mWindowMs) {
			mWindowSum -= mSamples.removeFirst()[1];
		}
	}

	/** In the largest scale that pAmount reaches. */
	private String format(final double pAmount) {
		JcIMeasurementScale scale = mScales[0];
		for (final JcIMeasurementScale s : mScales) {
			if (s.getFactor() <= pAmount) scale = s;
		}
		return String.format("%.1f %s", Double.valueOf(pAmount / scale.getFactor()), scale.getName_singular());
	}
}
