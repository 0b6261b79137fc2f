/*
 * Forwards a cell tap to the adapter's ItemClickListener with the position captured at bind time,
 * and does nothing once release has nulled that listener.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;

class PhotoItemClickListener implements View.OnClickListener {

	final PhotoChoiceAdapter adapter;
	final int position;

	PhotoItemClickListener(PhotoChoiceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null)
			adapter.listener.onItemClick(position);
	}
}
