package com.garnorio.ccpay.action;

import android.content.Context;

import com.garnorio.ccpay.util.launcher.CommentLauncher;

/**
 * Tag for subject_id markup: opens that post.
 */
public class SubjectAction extends ActionTag {

	public SubjectAction(String text, String action, int start, int end) {
		super(text, action, start, end);
	}

	@Override
	public void execute(Context context) {
		// The tag's value goes where the post id goes, and its text becomes the title.
		CommentLauncher.startSubject(context, value, text);
	}
}
