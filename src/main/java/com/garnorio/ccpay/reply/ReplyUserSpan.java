/*
 * Clickable text span for a user that passes the user name, display name and id to a listener when
 * clicked. It draws its text in its own color and size, with a background color while it is marked
 * pressed.
 */
package com.garnorio.ccpay.reply;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ReplyUserSpan extends ClickableSpan {
	
	private ReplyUserClickListener listener;
	
	private boolean pressed;
	
	private String displayName;
	private String mUserId;
	
	private int mTextColor;
	private int backgroundColor;
	
	private float textSize;

	private String userName;

	
	public ReplyUserSpan(ReplyUserClickListener listener, String displayName, String userId, String userName, int textColor, float textSize, int backgroundColor) {
		this.listener = listener;
		this.displayName = displayName;
		this.mUserId = userId;
		this.userName = userName;
		this.mTextColor = textColor;
		this.textSize = textSize;
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Leaves listener null and backgroundColor at 0, so a click only redraws the widget and a
	 * pressed span shows background color 0.
	 */
	public ReplyUserSpan(String displayName, String userId, String userName, int textColor, float textSize) {
		this.displayName = displayName;
		this.mUserId = userId;
		this.userName = userName;
		this.mTextColor = textColor;
		this.textSize = textSize;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public void setUserId(String userId) {
		this.mUserId = userId;
	}
	
	public String getUserId() {
		return mUserId;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	public void onClick(View widget) {		
		// Invalidating redraws the text, so a pressed state changed by setPressed becomes visible.
		// The listener call is skipped when no listener was given.
		widget.invalidate();
		if (listener != null) {
			listener.onTextAction(userName, displayName, mUserId);
		}
	}
	
	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * The superclass is not called, so ClickableSpan's default link color and underline are never
	 * applied. The background is set only while setPressed(true) is in effect, and the text color
	 * and size always replace the paint's values.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
		if (pressed) {
			ds.bgColor = backgroundColor;
		}
		ds.setColor(mTextColor);
		ds.setTextSize(textSize);
	}

	public String getDisplayName() {
		return displayName;
	}

}
