/*
 * Exercises JcCountingQueue5 with a max of 10, using helper threads. An add that would pass the
 * max blocks until a take frees room. signalEnd releases a blocked take and a blocked add, after
 * which take drains the queue and then returns null.
 */
package jc.lib.container.queue.counting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class JcCountingQueue5Test {
	private final JcCountingQueue5<String> mQueue = new JcCountingQueue5<>(10L);

	@Test void addBlocksWhileSizesWouldPassTheMax() throws Exception {
		// 16 exceeds the max but enters, since the queue is empty.
		mQueue.add(16L, "larger than max, into the empty queue");
		// 16 + 6 passes 10, so this add waits.
		final Thread adder = start(() -> mQueue.add(6L, "waits"));
		adder.join(300);
		assertTrue(adder.isAlive());
		assertEquals(16L, mQueue.getCapacity());

		// After the take, 0 + 6 fits within 10.
		mQueue.take();
		adder.join(2000);
		assertFalse(adder.isAlive());
		assertEquals(6L, mQueue.getCapacity());
	}

	@Test void signalEndReleasesWaitersAndTakeThenDrainsToNull() throws Exception {
		final JcCountingQueue5<String> empty = new JcCountingQueue5<>(10L);
		final String[] taken = { "none" };
		final Thread taker = start(() -> taken[0] = empty.take());
		mQueue.add(10L, "a");
		// 10 + 1 passes the max, so this add waits until signalEnd.
		final Thread adder = start(() -> mQueue.add(1L, "b"));
		adder.join(300);
		assertTrue(taker.isAlive() && adder.isAlive());

		empty.signalEnd();
		mQueue.signalEnd();
		taker.join(2000);
		adder.join(2000);
		assertNull(taken[0]);
		// Once the end is signalled, add stops waiting and still queues b, so a and b both come
		// out before null.
		assertFalse(adder.isAlive());
		assertEquals("a", mQueue.take());
		assertEquals("b", mQueue.take());
		assertNull(mQueue.take());
	}

	private interface Action {
		void run() throws InterruptedException;
	}

	/**
	 * Wraps the checked InterruptedException, so the action fits a Runnable.
	 */
	private static Thread start(final Action pAction) {
		final Thread t = new Thread(() -> {
			try {
				pAction.run();
			} catch (final InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		t.start();
		return t;
	}
}
