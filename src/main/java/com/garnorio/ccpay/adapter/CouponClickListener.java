/*
 * Click handler for a change-log row: it opens the change-log screen for the ChangeLogBean it was
 * built with, using the context given at creation rather than the clicked view's.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;

import com.garnorio.ccpay.bean.ChangeLogBean;
import com.garnorio.ccpay.util.launcher.ChangeLogLauncher;

class CouponClickListener implements View.OnClickListener {
	
	final ChangeLogAdapter parent;
	final Context context;
	final ChangeLogBean item;
	
	CouponClickListener(ChangeLogAdapter parent, Context context, ChangeLogBean item) {
		this.parent = parent;
		this.context = context;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		ChangeLogLauncher.start(context, item);
	}
}
