/*
 * Implements JcCountingQueueIf with one monitor: add and take wait on this object and call
 * notifyAll after each change, so blocked producers and consumers wake each other. mItems and
 * mSizes move in step, each size leaving with its item, and mCapacity is their sum.
 */
package jc.lib.container.queue.counting;

import java.util.ArrayDeque;

public class JcCountingQueue5<T> implements JcCountingQueueIf<T> {
	private final long				mMaxCapacity;
	private final ArrayDeque<T>		mItems	= new ArrayDeque<>();
	private final ArrayDeque<Long>	mSizes	= new ArrayDeque<>();
	private long					mCapacity;
	private boolean					mEnded;

	public JcCountingQueue5(final long pMaxCapacity) {
		mMaxCapacity = pMaxCapacity;
	}

	/**
	 * The isEmpty test lets an oversized item into an empty queue, e.g. 16 with a max of 10.
	 */
	@Override public synchronized void add(final long pSize, final T pItem) throws InterruptedException {
		while (!mEnded && !mItems.isEmpty() && mCapacity + pSize > mMaxCapacity) wait();
		mItems.add(pItem);
		mSizes.add(Long.valueOf(pSize));
		mCapacity += pSize;
		notifyAll();
	}

	@Override public synchronized T take() throws InterruptedException {
		while (!mEnded && mItems.isEmpty()) wait();
		// Reached only after signalEnd with nothing left, so queued items still drain before null.
		if (mItems.isEmpty()) return null;
		mCapacity -= mSizes.remove().longValue();
		notifyAll();
		return mItems.remove();
	}

	@Override public synchronized void signalEnd() {
		mEnded = true;
		notifyAll();
	}

	@Override public synchronized long getCapacity() {
		return mCapacity;
	}

	@Override public long getMaxCapacity() {
		return mMaxCapacity;
	}
}
