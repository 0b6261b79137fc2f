/*
 * Lazily creates a single LogManager, locking on the LogNotifier class, and returns that same
 * object on each later call.
 */
package com.garnorio.ccpay.callback.log;

public class LogManager extends LogNotifier {

	public static LogManager getInstance() {
		synchronized (LogNotifier.class) {
			if (instance == null) {
				instance = new LogManager();
			}
		}
		return (LogManager) instance;
	}

	protected static LogNotifier instance = null;

}
