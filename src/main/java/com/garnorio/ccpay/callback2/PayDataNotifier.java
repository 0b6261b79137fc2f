/*
 * Singleton that passes PayData items to each registered PayDataListener in the order added. Every
 * listener receives the same varargs array object, so a change one listener makes to it is seen by
 * the listeners after it. An exception from one listener is printed without stopping the rest.
 */
package com.garnorio.ccpay.callback2;

import com.garnorio.ccpay.bean.PayData;

import java.util.ArrayList;
import java.util.List;

public class PayDataNotifier {

	protected static PayDataNotifier instance = null;

	private List<PayDataListener> listeners = new ArrayList<PayDataListener>();

	protected PayDataNotifier() {
	}

	public static PayDataNotifier getInstance() {
		synchronized (PayDataNotifier.class) {
			if (instance == null) {
				instance = new PayDataNotifier();
			}
		}
		return instance;
	}

	public void addListener(PayDataListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void notifyPayData(PayData... arrays) {
		for (int i = 0; i < listeners.size(); i++) {
			try {
				listeners.get(i).onPayData(arrays);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void removeListener(PayDataListener listener) {
		listeners.remove(listener);
	}

	public interface PayDataListener {
		public void onPayData(PayData... arrays);
	}
}
