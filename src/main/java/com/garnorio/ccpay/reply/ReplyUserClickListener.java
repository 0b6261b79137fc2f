package com.garnorio.ccpay.reply;

/**
 * A tap on a user's name in reply text: replying to that user (its name, the comment it wrote,
 * the user's id).
 */
public interface ReplyUserClickListener {
	/**
	 * Called with the three values held by the tapped text.
	 */
	void onTextAction(String userName, String key, String id);
}
