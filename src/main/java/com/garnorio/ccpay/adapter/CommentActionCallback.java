package com.garnorio.ccpay.adapter;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.widget.community.CommunityCommentLayout;

/**
 * A comment row's reply button: opens the comment's floor to answer it.
 */
class CommentActionCallback implements CommunityCommentLayout.CommentLayoutListener {
    final CommentAdapter adapter;
    final CommentBean comment;

    CommentActionCallback(CommentAdapter adapter, CommentBean comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onCommentAction(CommentBean comment, boolean reply) {
        // The reply count is passed as text.
        adapter.onCommentAction(comment.commentId, comment.subjectId, comment.parentId,
                String.valueOf(comment.replyCount), reply, comment.deleted);
    }
}
