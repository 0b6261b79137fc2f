/*
 * Toggles a help row open or closed by reading the body's visibility: a visible body hides the
 * body and divider and shows the down arrow, while any other state shows both and the up arrow. It
 * acts on the holder it was built with, not on the clicked view.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;
import android.widget.ImageView;

import com.garnorio.pay.sdk.help.R;

class HelpToggleListener implements View.OnClickListener {
	
	final HelpAdapter adapter;
	final HelpAdapter.ViewHolder holder;
	
	HelpToggleListener(HelpAdapter adapter, HelpAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		if (holder.content.getVisibility() == View.VISIBLE) {
			holder.line.setVisibility(View.GONE);
			holder.content.setVisibility(View.GONE);
			holder.arrow
					.setImageResource(R.drawable.lion_arrow_bottom_gray);
		} else {
			holder.line.setVisibility(View.VISIBLE);
			holder.content.setVisibility(View.VISIBLE);
			holder.arrow.setImageResource(R.drawable.lion_arrow_top_gray);
		}
	}
}
