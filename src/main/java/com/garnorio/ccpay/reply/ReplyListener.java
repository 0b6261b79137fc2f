/*
 * Reply callback that also reports an enabled flag and supplies a ReplyUserSpan.
 */
package com.garnorio.ccpay.reply;

public interface ReplyListener extends ReplyCallback {
	public boolean isEnabled();
	public ReplyUserSpan getReplyUserSpan();
}
