package com.garnorio.ccpay.community.subject;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.widget.community.CommunityCommentLayout;

/**
 * The floor's comment: its reply button answers the comment's author.
 */
class CommentLayoutCallback implements CommunityCommentLayout.CommentLayoutListener {
    final SubjectCommentFragment fragment;

    CommentLayoutCallback(SubjectCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommentAction(CommentBean comment, boolean reply) {
        // Only the reply action is handled, and other actions are ignored.
        if (reply) {
            // The reply addresses the comment's author, by name and user id, under this comment's
            // id.
            fragment.onTextAction(comment.userName, comment.commentId, comment.userId);
        }
    }
}
