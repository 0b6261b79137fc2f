/*
 * Toggles single selection in the adapter: tapping the selected position clears it to -1, tapping
 * any other selects it. The list is redrawn first, then the listener, if set, gets the tapped
 * position even when it was just deselected.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
	
	final GameCardAdapter adapter;
	final int position;
	
	SelectClickListener(GameCardAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.selectedPosition = (adapter.selectedPosition != position) ? position : -1;
		adapter.notifyDataSetChanged();
		if (adapter.listener != null) {
			adapter.listener.onItemSelected(position);
		}
	}
}
