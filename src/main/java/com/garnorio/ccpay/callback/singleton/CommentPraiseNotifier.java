package com.garnorio.ccpay.callback.singleton;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the shown comments that the player praised one, so each view of it updates.
 */
public class CommentPraiseNotifier {

	private static final List<PraiseListener> listeners = new ArrayList<PraiseListener>();

	public static void addListener(PraiseListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeListener(PraiseListener listener) {
		listeners.remove(listener);
	}

	public static void notifyPraise(Context context, String commentId, String userId) {
		for (int i = listeners.size() - 1; i >= 0; i--) {
			listeners.get(i).onPraise(commentId, userId);
		}
	}

	public interface PraiseListener {
		void onPraise(String commentId, String userId);
	}
}
