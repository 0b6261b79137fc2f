/*
 * Action tag for gift_id whose execute does nothing, so only its text and range are kept after
 * parsing.
 */
package com.garnorio.ccpay.action;

import android.content.Context;

public class GiftAction extends ActionTag {

	public GiftAction(String text, String action, int start, int end) {
		super(text, action, start, end);
	}

	@Override
	public void execute(Context context) {
	}
}
