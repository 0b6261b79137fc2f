/*
 * Gives the fragment a DialogHandler, created when the activity is bound in onCreate, through
 * which runnables are posted. Its queued messages are cleared on release before the subclass
 * onRelease hook.
 */
package com.garnorio.ccpay.fragment;

import android.os.Handler;
import android.os.Message;

import com.garnorio.ccpay.util.DialogHandler;
import com.garnorio.ccpay.util.HandlerUtils;

/**
 * 内置一个Handler的fragment
 */
public abstract class HandlerFragment extends BackPressFragment {

	private Handler mHandler;

	protected void handleMessage(Message msg) {
	}

	public final void post(Runnable r) {
		postDelayed(r, 0);
	}

	public final void postDelayed(Runnable r, long delayMillis) {
		HandlerUtils.postRunnableDelayed(mHandler, r, delayMillis);
	}

	@Override
	protected void bindActivity() {
		super.bindActivity();
		mHandler = new DialogHandler(this);
	}

	protected abstract void onRelease();

	@Override
	protected final void release() {
		// Messages are cleared before the subclass hook runs.
		releaseHandler();
		onRelease();
	}

	private final void releaseHandler() {
		HandlerUtils.removeAllMessages(mHandler);
		mHandler = null;
	}
}
