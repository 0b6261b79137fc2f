/*
 * Singleton that tells each registered LoginListener of a state change, newest listener first.
 * Each call has its own try, so an exception from one listener is printed and the rest still run.
 */
package com.garnorio.ccpay.callback2;

import java.util.ArrayList;
import java.util.List;

public class LoginNotifier {

	public static LoginNotifier getInstance() {
		synchronized (LoginNotifier.class) {
			if (instance == null) {
				instance = new LoginNotifier();
			}
		}
		return instance;
	}

	protected static LoginNotifier instance = null;

	private List<LoginListener> listeners = new ArrayList<LoginListener>();

	protected LoginNotifier() {

	}

	public void addListener(LoginListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(LoginListener listener) {
		listeners.remove(listener);
	}

	public void notifyStateChanged() {
		// Counting down from the end keeps the index valid if a listener removes itself inside
		// onStateChanged.
		for (int i = listeners.size() - 1; i >= 0; i--) {
			try {
				listeners.get(i).onStateChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public interface LoginListener {
		public void onStateChanged();
	}
}
