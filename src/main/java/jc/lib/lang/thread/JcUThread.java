package jc.lib.lang.thread;

public class JcUThread {

	public static Thread startDaemonThread(final String pName, final Runnable pRunnable) {
		final Thread t = new Thread(pRunnable, pName);
		t.setDaemon(true);
		t.start();
		return t;
	}

	public static Thread startDaemonThread(final Class<?> pClass, final Runnable pRunnable) {
		return startDaemonThread(pClass.getSimpleName(), pRunnable);
	}

	/** Returns early, without an exception, when the thread is interrupted. */
	public static void sleep(final long pMs) {
		try {
			Thread.sleep(pMs);
		} catch (final InterruptedException e) {
			// woken up on purpose
		}
	}
}
