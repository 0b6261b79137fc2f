/*
 * Toggles one row of CardChoiceAdapter. A click on an unselected row selects it, and a click on
 * the selected row sets -1. The adapter then redraws, and its listener gets the clicked position
 * even when the click deselected it.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final CardChoiceAdapter adapter;

	final int position;

	ItemClickListener(CardChoiceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// 再次点击已选中项则取消选中
		if (this.adapter.selectedPosition != this.position) {
			this.adapter.selectedPosition = this.position;
		} else {
			this.adapter.selectedPosition = -1;
		}
		this.adapter.notifyDataSetChanged();
		if (this.adapter.listener != null) {
			this.adapter.listener.onItemSelected(this.position);
		}
	}
}
