/*
 * Singleton that passes a logout state change to each registered LogoutListener, from the most
 * recently added back to the first. Every listener gets its own try, so one that throws has its
 * trace printed and the rest are still called.
 */
package com.garnorio.ccpay.callback2;

import java.util.ArrayList;
import java.util.List;

public class LogoutNotifier {

	public static LogoutNotifier getInstance() {
		synchronized (LogoutNotifier.class) {
			if (instance == null) {
				instance = new LogoutNotifier();
			}
		}
		return instance;
	}

	protected static LogoutNotifier instance = null;

	private List<LogoutListener> listeners = new ArrayList<LogoutListener>();

	protected LogoutNotifier() {

	}

	public void addListener(LogoutListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(LogoutListener listener) {
		listeners.remove(listener);
	}

	public void notifyStateChanged() {
		// Iterating from the last index down means a listener that removes itself during the call
		// does not cause another to be skipped.
		for (int i = listeners.size() - 1; i >= 0; i--) {
			try {
				listeners.get(i).onStateChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public interface LogoutListener {
		public void onStateChanged();
	}

}
