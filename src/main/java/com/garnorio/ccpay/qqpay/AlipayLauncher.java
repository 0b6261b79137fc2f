/*
 * Starts each Alipay payment on a new background thread, because the payment call in
 * AlipayPayRunnable waits for the result.
 */
package com.garnorio.ccpay.qqpay;

import android.app.Activity;

public class AlipayLauncher {

	private Thread payThread;

	public void pay(Activity activity, String payInfo) {
		payThread = new Thread(new AlipayPayRunnable(this, activity, payInfo));

		payThread.start();
	}

}
