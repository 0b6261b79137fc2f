/*
 * Singleton that holds one list of CloseListeners and, on notifyClose, calls them newest first. A
 * single try wraps the whole loop, so the first listener to throw ends the pass silently and the
 * older listeners are not called.
 */
package com.garnorio.ccpay.callback2;

import java.util.ArrayList;
import java.util.List;

public class CloseNotifier {

	public static CloseNotifier getInstance() {
		synchronized (CloseNotifier.class) {
			if (instance == null) {
				instance = new CloseNotifier();
			}
		}
		return instance;
	}

	protected static CloseNotifier instance = null;
	private List<CloseListener> listeners = new ArrayList<CloseListener>();

	protected CloseNotifier() {

	}

	public void addListener(CloseListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(CloseListener listener) {
		listeners.remove(listener);
	}

	public void notifyClose() {
		if (listeners.size() > 0) {
			try {
				// Walking backwards lets a listener remove itself during onClose without making
				// the loop skip the next one.
				for (int i = listeners.size() - 1; i >= 0; i--) {
					listeners.get(i).onClose();
				}
			} catch (Exception e) {

			}
		}
	}

	public interface CloseListener {
		public void onClose();
	}
}
