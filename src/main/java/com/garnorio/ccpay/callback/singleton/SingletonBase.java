package com.garnorio.ccpay.callback.singleton;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide state of the community pages: the comments the player has praised.
 */
public class SingletonBase {

	private Map<String, Boolean> praised = new HashMap<String, Boolean>();

	protected SingletonBase() {
	}

	public void setPraised(String commentId, boolean isPraised) {
		// A later call for the same comment overwrites the earlier state.
		praised.put(commentId, isPraised);
	}
}
