/*
 * Callback that takes a parent CommentBean and a ReplyBean when a reply happens.
 */
package com.garnorio.ccpay.reply;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.ReplyBean;

public interface ReplyCallback {
	public void onReply(CommentBean parentComment, ReplyBean toComment);
}
