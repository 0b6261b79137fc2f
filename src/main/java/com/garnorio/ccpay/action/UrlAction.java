/*
 * Action tag for url; execute opens the tag's attribute value, not its visible text, through
 * ChannelUtil.openUrl.
 */
package com.garnorio.ccpay.action;

import android.content.Context;

import com.garnorio.ccpay.util.ChannelUtil;

public class UrlAction extends ActionTag {

	public UrlAction(String text, String action, int start, int end) {
		super(text, action, start, end);
	}

	@Override
	public void execute(Context context) {
		ChannelUtil.openUrl(context, value);
	}
}
