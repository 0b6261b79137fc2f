package com.garnorio.ccpay.callback.singleton;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the shown comments that the player praised one, so each view of it updates.
 */
public class CommentPraiseNotifier {

	/**
	 * The list is held statically, so a listener stays reachable until removeListener. Views must
	 * remove themselves when released.
	 */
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
		notifyPraise(context, commentId, userId, true);
	}

	/**
	 * counted: the praise is a new one (false when the server already held it, 10001), so each
	 * view adds it to the count only then.
	 */
	public static void notifyPraise(Context context, String commentId, String userId, boolean counted) {
		// Walks backwards so a listener may remove itself during its call without another being
		// skipped.
		for (int i = listeners.size() - 1; i >= 0; i--) {
			listeners.get(i).onPraise(commentId, userId, counted);
		}
	}

	public interface PraiseListener {
		void onPraise(String commentId, String userId, boolean counted);
	}
}
