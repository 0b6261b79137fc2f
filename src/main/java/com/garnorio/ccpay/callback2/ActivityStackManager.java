package com.garnorio.ccpay.callback2;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton; the SDK's open pages register here and close when the session ends
 * (code 1010).
 */
public class ActivityStackManager {

	public static ActivityStackManager getInstance() {
		// The lock keeps two first callers from each creating an instance.
		synchronized (ActivityStackManager.class) {
			if (instance == null) {
				instance = new ActivityStackManager();
			}
		}
		return instance;
	}

	protected static ActivityStackManager instance = null;

	private List<ActivityDestroyListener> listeners = new ArrayList<ActivityDestroyListener>();

	protected ActivityStackManager() {

	}

	public void addListener(ActivityDestroyListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(ActivityDestroyListener listener) {
		listeners.remove(listener);
	}

	public void onActivityDestroy() {
		// Walks backwards so listeners may unregister themselves while notified. A listener that
		// throws does not stop the rest.
		for (int i = listeners.size() - 1; i >= 0; i--) {
			try {
				listeners.get(i).onActivityDestroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public interface ActivityDestroyListener {
		public void onActivityDestroy();
	}
}
