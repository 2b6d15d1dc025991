package jc.lib.container.queue.counting;

/**
 * A blocking queue whose capacity is counted in the sizes given to add, not in items.
 */
public interface JcCountingQueueIf<T> {
	/**
	 * Blocks while the queued sizes plus pSize would pass the max capacity; an empty queue takes
	 * any item. Blocks no more once the end is signalled.
	 */
	void add(long pSize, T pItem) throws InterruptedException;

	/** Blocks until an item comes. Returns null once the end is signalled and the queue is empty. */
	T take() throws InterruptedException;

	/** Wakes every waiting add and take. */
	void signalEnd();

	/** The sum of the sizes queued now. */
	long getCapacity();

	long getMaxCapacity();
}
