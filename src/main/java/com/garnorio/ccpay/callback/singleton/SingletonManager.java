/*
 * Lazily creates a single SingletonManager under a lock on the SingletonBase class and returns
 * that same object on each later call.
 */
package com.garnorio.ccpay.callback.singleton;

public class SingletonManager extends SingletonBase {

	public static SingletonManager getInstance() {
		synchronized (SingletonBase.class) {
			if (instance == null) {
				instance = new SingletonManager();
			}
		}
		return (SingletonManager) instance;
	}

	protected static SingletonBase instance = null;

}
