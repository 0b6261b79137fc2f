package com.garnorio.ccpay.action;

import android.content.Context;

import com.garnorio.ccpay.util.launcher.CommentLauncher;

/**
 * Tag for user_id markup: searches the user's posts in the game's section.
 */
public class UserAction extends ActionTag {

	public UserAction(String text, String action, int start, int end) {
		super(text, action, start, end);
	}

	@Override
	public void execute(Context context) {
		// Only one leading @ is stripped, so "@name" searches "name" and "@@name" searches
		// "@name".
		CommentLauncher.startSearch(context, null, text.startsWith("@") ? text.substring(1) : text);
	}
}
