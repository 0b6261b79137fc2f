/*
 * Keeps a list of PayResultListeners but delivers a result code only to the one added most
 * recently. With no listener the code is dropped, and any exception that listener throws is
 * swallowed.
 */
package com.garnorio.ccpay.callback2;

import java.util.ArrayList;
import java.util.List;

import com.garnorio.ccpay.ui.PayWebFragment.PayResultListener;

public class PayResultNotifier {

	public static PayResultNotifier getInstance() {
		synchronized (PayResultNotifier.class) {
			if (instance == null) {
				instance = new PayResultNotifier();
			}
		}
		return instance;
	}

	protected static PayResultNotifier instance = null;
	private List<PayResultListener> listeners = new ArrayList<PayResultListener>();

	protected PayResultNotifier() {

	}

	public void addListener(PayResultListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Removing the newest listener makes the one added before it the receiver of later results.
	 */
	public void removeListener(PayResultListener listener) {
		listeners.remove(listener);
	}

	public void onPayResult(int code) {
		if (listeners.size() > 0) {
			try {
				listeners.get(listeners.size() - 1).onPayResult(code);
			} catch (Exception e) {
			}
		}
	}
}
