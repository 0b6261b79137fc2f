/*
 * Broadcasts info and error text to the registered LogListeners in the order they were added. An
 * exception thrown by one listener is printed, and the others still run.
 */
package com.garnorio.ccpay.callback.log;

import java.util.ArrayList;
import java.util.List;

public class LogNotifier {

	private List<LogListener> listeners = new ArrayList<LogListener>();

	protected LogNotifier() {
	}

	public void notifyInfo(String text) {
		for (int i = 0; i < listeners.size(); i++) {
			try {
				listeners.get(i).onInfo(text);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void notifyError(String text) {
		for (int i = 0; i < listeners.size(); i++) {
			try {
				listeners.get(i).onError(text);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void addListener(LogListener listener) {
		// Duplicates, judged by equals, are ignored, so a listener added twice is still called
		// once per message.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(LogListener listener) {
		listeners.remove(listener);
	}

	public interface LogListener {
		public void onInfo(String text);

		public void onError(String text);
	}

}
